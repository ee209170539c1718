/*
 * Spring service that records status changes on a thesis, with their documents, and builds the
 * status rows for a thesis grid. The grid read loads models from ThesisManagementStatusDAO, gives
 * each a display label from its status enum, and counts its accepted documents through
 * ThesisManagementDocumentDAO. The save path works in steps. It loads the parent thesis and copies
 * the new status onto it, then creates the status row. It replaces that status's documents with
 * the incoming ones, updates the thesis, and raises a user-triggered event for submitted or
 * approved theses. Each public method runs inside a REQUIRED transaction, so the save's steps
 * commit or roll back together with the caller's transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSThesisManagementDocument;
import in.oblaro.academia.common.wsentity.WSThesisManagementStatus;
import in.oblaro.academia.common.wsentity.WSThesisManagementStatusModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ThesisManagementDocumentDAO;
import in.oblaro.academia.server.dao.ThesisManagementStatusDAO;
import in.oblaro.academia.server.entity.ThesisManagement;
import in.oblaro.academia.server.entity.ThesisManagementDocument;
import in.oblaro.academia.server.entity.ThesisManagementStatus;
import in.oblaro.academia.server.service.ThesisManagementDocumentService;
import in.oblaro.academia.server.service.ThesisManagementService;
import in.oblaro.academia.server.service.ThesisManagementStatusService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("thesisManagementStatusService")
public class ThesisManagementStatusServiceImpl extends GenericServiceImpl<ThesisManagementStatus> implements ThesisManagementStatusService {

	@Autowired
	private ThesisManagementStatusDAO thesisManagementStatusDAO;
	
	@Autowired
	private ThesisManagementDocumentDAO thesisManagementDocumentDAO;
	
	@Autowired
	private ThesisManagementDocumentService thesisManagementDocumentService;
	
	@Autowired
	private ThesisManagementService thesisManagementService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	ThesisManagementStatusServiceImpl() {
	}

	@Override
	public GenericDAO<ThesisManagementStatus, Long> getBaseDAO() {
		return thesisManagementStatusDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSThesisManagementStatusModel> getThesisManagementStatusGrid(Long thesisManagementId, DataListCriteria dataListCriteria) {
		List<WSThesisManagementStatusModel> thesisManagementStatusList= thesisManagementStatusDAO.getThesisManagementStatusGrid(thesisManagementId, dataListCriteria);

		for(WSThesisManagementStatusModel thesisManagementStatusModel:thesisManagementStatusList) {
			// The label comes from a case-insensitive match on the enum's toString. For example,
			// APPROVED becomes "Approved". A null enum, or a value outside these five, leaves
			// thesisStatus as the DAO returned it.
			if(thesisManagementStatusModel.getThesisStatusEnum()!=null && thesisManagementStatusModel.getThesisStatusEnum().toString().equalsIgnoreCase("NOMINATED")) {
				thesisManagementStatusModel.setThesisStatus("Nominated");
			}else if(thesisManagementStatusModel.getThesisStatusEnum()!=null && thesisManagementStatusModel.getThesisStatusEnum().toString().equalsIgnoreCase("APPROVED")) {
				thesisManagementStatusModel.setThesisStatus("Approved");
			}else if(thesisManagementStatusModel.getThesisStatusEnum()!=null && thesisManagementStatusModel.getThesisStatusEnum().toString().equalsIgnoreCase("CANCELLED")) {
				thesisManagementStatusModel.setThesisStatus("Cancelled");
			}else if(thesisManagementStatusModel.getThesisStatusEnum()!=null && thesisManagementStatusModel.getThesisStatusEnum().toString().equalsIgnoreCase("REJECTED")) {
				thesisManagementStatusModel.setThesisStatus("Rejected");
			}else if(thesisManagementStatusModel.getThesisStatusEnum()!=null && thesisManagementStatusModel.getThesisStatusEnum().toString().equalsIgnoreCase("SUBMITTED")) {
				thesisManagementStatusModel.setThesisStatus("Submitted");
			}
			// The count query filters by this thesis, the "ACCEPTED_DOCUMENT" type and the label
			// just set on the row. A row whose status fell through the chain above is therefore
			// looked up with whatever thesisStatus it already carried.
			List l=thesisManagementDocumentDAO.findThesisManagementStatusDocuments(thesisManagementId,"ACCEPTED_DOCUMENT",thesisManagementStatusModel.getThesisStatus());
			// The count is set only when at least one document matches; three matching documents
			// give 3. With none, acceptedDocCount keeps the value the model already held.
			if(l!=null && l.size()>0) {
				thesisManagementStatusModel.setAcceptedDocCount(l.size());
			}
		}
		return thesisManagementStatusList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveThesisManagementStatusWithDocument(WSThesisManagementStatus wsThesisManagementStatus) {
		// The thesis id must be present on the incoming status, because the loaded thesis is used
		// directly. Its new status enum is saved only by the update call after the documents are
		// handled.
		ThesisManagement thesisManagement = thesisManagementService.findById(wsThesisManagementStatus.getThesisManagement().getId()); 
				thesisManagement.setThesisStatusEnum(wsThesisManagementStatus.getThesisStatusEnum());
		ThesisManagementStatus thesisManagementStatus = mapper.map(wsThesisManagementStatus, ThesisManagementStatus.class); 
				
		// The status row is created before any documents are touched, so it is stored even when
		// the request carries no documents.
		thesisManagementStatusDAO.create(thesisManagementStatus);
		Set<WSThesisManagementDocument> wsThesisManagementDocuments = wsThesisManagementStatus.getWsThesisManagementDocuments();
		// Documents are replaced only when the request carries at least one. A null or empty set
		// leaves the stored documents for this status unchanged.
		if(wsThesisManagementDocuments!=null && !wsThesisManagementDocuments.isEmpty()) {
			// The lookup passes null for the document type, so it gathers every document of this
			// thesis under the status code name. They are deleted so the incoming set replaces
			// them instead of being added beside them.
			List<ThesisManagementDocument> thesisManagementDocumentlist = thesisManagementDocumentService.findThesisManagementStatusDocuments(wsThesisManagementStatus.getThesisManagement().getId(),null,wsThesisManagementStatus.getThesisStatusEnum().toCodeName());
			if(thesisManagementDocumentlist!=null && !thesisManagementDocumentlist.isEmpty()) {
				thesisManagementDocumentService.deleteAllInstance(thesisManagementDocumentlist);
			}

			List<ThesisManagementDocument> thesisManagementDocumentList = new ArrayList<>();
					
			for (WSThesisManagementDocument wsThesisManagementDocument : wsThesisManagementDocuments) {			
				// The document value holds either a plain numeric id, which is parsed directly, or
				// a non-numeric string that DAOUtil.decryptData turns into the id. A null value
				// leaves the id as it came in.
				if(wsThesisManagementDocument.getDocument().getValue()!=null) {
					if(StringUtils.isNumeric(wsThesisManagementDocument.getDocument().getValue())) {
							wsThesisManagementDocument.getDocument().setId(Long.parseLong(wsThesisManagementDocument.getDocument().getValue()));
						}
					else{
							wsThesisManagementDocument.getDocument().setId(DAOUtil.decryptData(wsThesisManagementDocument.getDocument().getValue()));
						}
				}
						
				// Mapping happens after the id is resolved, so the new entity carries the parsed
				// or decrypted document id.
				ThesisManagementDocument thesisManagementDocument = mapper.map(wsThesisManagementDocument, ThesisManagementDocument.class);
				thesisManagementDocumentList.add(thesisManagementDocument);
			}
					
			if(!thesisManagementDocumentList.isEmpty()) {
				thesisManagementDocumentService.createAll(thesisManagementDocumentList);
			}
		}
		// This update stores the status enum set on the thesis at the start of the method.
		thesisManagementService.update(thesisManagement);	
		//User Triggered event processor
		Object[] contextData = new Object[] {thesisManagement.getId()};
		// The event follows the enum on the created status row, which was mapped from the request.
		// Only SUBMITTED and APPROVED raise an event, and each passes the thesis id as context.
		// Any other status raises none.
		if(thesisManagement.getId()!=null && thesisManagementStatus.getThesisStatusEnum()==ThesisStatusEnum.SUBMITTED) {
			userTriggeredEventProcessorService.processEvent("THESIS_SUBMISSION", contextData);
		}else if(thesisManagement.getId()!=null && thesisManagementStatus.getThesisStatusEnum()==ThesisStatusEnum.APPROVED) {
			userTriggeredEventProcessorService.processEvent("THESIS_APPROVAL", contextData);
		}
		// The method returns this constant on completion, and failures surface as exceptions from
		// the calls above.
		return "SUCCESS";
	}
}
