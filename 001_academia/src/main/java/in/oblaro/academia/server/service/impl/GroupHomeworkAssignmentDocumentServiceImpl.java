/*
 * Spring service for documents attached to group homework assignments, passing queries and bulk
 * deletes to GroupHomeworkAssignmentDocumentDAO. Its one piece of logic,
 * deleteGroupAssignmentDocument, keeps the documents whose ids the caller lists and deletes every
 * other document with the same assignment, type and uploader.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupHomeworkAssignmentDocumentDAO;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentDocuments;
import in.oblaro.academia.server.service.GroupHomeworkAssignmentDocumentService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("groupHomeworkAssignmentDocumentService")
public class GroupHomeworkAssignmentDocumentServiceImpl extends GenericServiceImpl<GroupHomeworkAssignmentDocuments> implements GroupHomeworkAssignmentDocumentService {

	@Autowired
	@Qualifier("groupHomeworkAssignmentDocumentDAO")
	private GroupHomeworkAssignmentDocumentDAO groupHomeworkAssignmentDocumentDAO;

	GroupHomeworkAssignmentDocumentServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<GroupHomeworkAssignmentDocuments, Long> getBaseDAO() {
		return groupHomeworkAssignmentDocumentDAO;
	}

	/**
	 * Overload keyed by course assignment and admission; the one below is keyed by group
	 * assignment with document type and uploader.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GroupHomeworkAssignmentDocuments> findByCriteria(Long courseHomeworkAssignmentId,
			DataListCriteria dataListCriteria, Long admissionId) {
		return groupHomeworkAssignmentDocumentDAO
				.findByCriteria(courseHomeworkAssignmentId, dataListCriteria, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GroupHomeworkAssignmentDocuments> findByCriteria(Long groupHomeworkAssignmentId,
			DataListCriteria dataListCriteria, String docType, String uploadedBy) {
		return groupHomeworkAssignmentDocumentDAO
				.findByCriteria(groupHomeworkAssignmentId, dataListCriteria, docType, uploadedBy);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GroupHomeworkAssignmentDocuments> getListOfAssignmentDocument(List<Long> groupHWAssignmentIds) {
		// Loads documents for several group assignments in one query.
		return groupHomeworkAssignmentDocumentDAO.getListOfAssignmentDocument(groupHWAssignmentIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteGroupAssignmentDocument(Long groupHWAssignmentId, String docType, String uploadedBy,
			List<Long> groupHWAssignmentDocumentids) {
		// Stored document ids that match this assignment, type and uploader; only these can be
		// deleted.
		List<Long> ids = groupHomeworkAssignmentDocumentDAO.getIdsOfAssignmentDocument(groupHWAssignmentId, docType,
				uploadedBy);
		// False when no stored documents match, true once filtering ran, even when nothing was
		// deleted. Example: stored [5, 6, 7] with kept [6] deletes 5 and 7 and returns true.
		Boolean b = false;
		List<Long> deleteIds=new ArrayList<>();
		try {
		if (ids != null && !ids.isEmpty()) {
			// sequential: deleteIds is a plain ArrayList
			ids.stream().forEach(id -> {
				if(!groupHWAssignmentDocumentids.contains(id)) {
					deleteIds.add(id);
				}
			});
			// Skips deleteAll when the caller kept every stored id.
			if(deleteIds!=null && !deleteIds.isEmpty()) {
			groupHomeworkAssignmentDocumentDAO.deleteAll(deleteIds);
			}
			b = true;
		}
		}catch(Exception e) {
			// Any exception, including one from a null keep list or from deleteAll, is swallowed
			// and reported only as false.
			b=false;
		}
		return b;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteGroupHwAssignmentDocByGroupHWAssignmentIds(List<Long> groupHomeworkAssignmentIds) {
		// Deletes every document of the listed group assignments, whatever their type or uploader.
		groupHomeworkAssignmentDocumentDAO.deleteGroupHwAssignmentDocByGroupHWAssignmentIds(groupHomeworkAssignmentIds);
	}

}
