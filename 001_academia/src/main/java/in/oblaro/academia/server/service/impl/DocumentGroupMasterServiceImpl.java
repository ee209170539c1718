/*
 * Service for document group masters. Three of its methods forward lookups to the DAO unchanged.
 * findDocumentGroupMasterByCriteria also reshapes the DAO's grid rows: it collapses them to one
 * entry per group id and rewrites each group's status along the way, so callers see a single
 * summary row per group.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BulkDocumentRequestForEnum;
import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;
import in.oblaro.academia.common.wsentity.WSDocumentGroupMasterGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DocumentGroupMasterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DocumentGroupMaster;
import in.oblaro.academia.server.service.DocumentGroupMasterService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("documentGroupMasterService")
public class DocumentGroupMasterServiceImpl extends GenericServiceImpl<DocumentGroupMaster>
		implements DocumentGroupMasterService {

	@Autowired
	private DocumentGroupMasterDAO documentGroupMasterDAO;

	@Override
	public GenericDAO<DocumentGroupMaster, Long> getBaseDAO() {
		return documentGroupMasterDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDocumentGroupMasterGrid> findDocumentGroupMasterByCriteria(List<Long> academyLocationIds,
			Long documentGroupMasterId, BulkDocumentRequestForEnum applicableTo, Boolean status, Date dueOnBefore,
			Date dueOnAfter, Long personId, Long applicantPersonId) {

		// All eight filter arguments are passed through unchanged, and how a null filter is
		// treated is decided by the DAO.
		List<WSDocumentGroupMasterGrid> documentGroupMasterGrids = documentGroupMasterDAO
				.getPendingSubmittedDocumentGroupMaster(academyLocationIds, documentGroupMasterId, applicableTo, status,
						dueOnBefore, dueOnAfter, personId, applicantPersonId);
		// Keyed by group id. A later row with the same id replaces the earlier entry, so the last
		// row seen decides each group's final status.
		Map<Long, WSDocumentGroupMasterGrid> map = new HashMap<Long, WSDocumentGroupMasterGrid>();

		// Submitted counts as completed; a group seen in more than one row is only partially completed
		for (WSDocumentGroupMasterGrid documentGroupMasterGrid : documentGroupMasterGrids) 
		{
			if(documentGroupMasterGrid.getDocumentStatus()!=null)
			{
				if(documentGroupMasterGrid.getDocumentStatus().equals(DocumentGroupMasterDocumentStatusEnum.SUBMITTED))
				{
					documentGroupMasterGrid.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.COMPLETED);
				}
				// Example: rows (id 5, SUBMITTED) then (id 5, SUBMITTED). The first becomes
				// COMPLETED and is stored. The second also becomes COMPLETED, then finds id 5
				// already mapped, so it is switched to PARTIALLYCOMPLETED, has completedOn
				// cleared, and replaces the first. A row with a null status skips both checks and
				// overwrites the entry unchanged.
				if (map.containsKey(documentGroupMasterGrid.getId())) 
				{
					documentGroupMasterGrid.setDocumentStatus(DocumentGroupMasterDocumentStatusEnum.PARTIALLYCOMPLETED);
					documentGroupMasterGrid.setCompletedOn(null);
				} 
			}
			map.put(documentGroupMasterGrid.getId(), documentGroupMasterGrid);
		}
		// The result holds one row per distinct id, in HashMap iteration order rather than the
		// DAO's order.
		return new ArrayList<WSDocumentGroupMasterGrid>(map.values());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findByAcademyLocationId(String groupName, Long academyLocationId,
			BulkDocumentRequestForEnum applicableTo) {

		return documentGroupMasterDAO.findByAcademyLocationId(groupName, academyLocationId, applicableTo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DocumentGroupMaster findDocumentGroupMasterById(Long documentGroupMasterId, List<Long> docGrpMasterReqIds,
			String requestFor) {
		return documentGroupMasterDAO.findDocumentGroupMasterById(documentGroupMasterId, docGrpMasterReqIds, requestFor);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public DocumentGroupMaster findByGroupName(Long id, String groupName) {
		return documentGroupMasterDAO.findByGroupName(id, groupName);
	}
}
