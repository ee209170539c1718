/*
 * Serves the documents a program selection process requires. It reads them through its DAO and
 * turns them into web-service objects. Listing, counting, lookup and delete calls pass through to
 * the DAO. findByApplicationIdAndPBST resolves the process from a batch seat configuration, maps
 * each application-stage document with Dozer, fills in an uploaded file from the application's
 * pending documents, and filters reference letters. findDocuments over a list of configuration ids
 * groups the found documents by configuration id in a MultiMap.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDocumentDAO;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.model.ApplicationDetailModel;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programSelectionProcessDocumentService")
public class ProgramSelectionProcessDocumentServiceImpl extends GenericServiceImpl<ProgramSelectionProcessDocument> implements ProgramSelectionProcessDocumentService {
	
	ProgramSelectionProcessDocumentServiceImpl() {}
	
	@Autowired
	@Qualifier("programSelectionProcessDocumentDAO")
	private ProgramSelectionProcessDocumentDAO programSelectionProcessDocumentDAO;
	
	/**
	 * Resolves a batch seat configuration id to the process details used by
	 * findByApplicationIdAndPBST.
	 */
	@Autowired
	ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	/**
	 * Dozer mapper that turns document entities into WSProgramSelectionProcessDocument objects.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Supplies an application's pending documents, whose extended document fills in the file
	 * details.
	 */
	@Autowired
	ApplicationRequiredDocumentsService applicationRequiredDocumentsService;
	
	@Override
	public GenericDAO<ProgramSelectionProcessDocument, Long> getBaseDAO() {
		return programSelectionProcessDocumentDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcessDocument> findByCriteria(String searchText, DataListCriteria dataListCriteria, Long programSelectionProcessId, ApplicableAt applicableAt) {
		return programSelectionProcessDocumentDAO.findByCriteria(searchText ,dataListCriteria, programSelectionProcessId, applicableAt);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public Long findTotalProgramSelectionProcessCount(String searchText, Long programSelectionProcessId, ApplicableAt applicableAt) {
		return programSelectionProcessDocumentDAO.findTotalProgramSelectionProcessCount(searchText, programSelectionProcessId, applicableAt);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public void saveAll(List<ProgramSelectionProcessDocument> programSelectionProcessDocuments) {
		for(ProgramSelectionProcessDocument programSelectionProcessDocument: programSelectionProcessDocuments) {
			programSelectionProcessDocumentDAO.create(programSelectionProcessDocument);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcessDocument> findDocuments(Long programBatchSeatConfigId, ApplicableAt applicableAt) {
		return programSelectionProcessDocumentDAO.findDocuments(programBatchSeatConfigId, applicableAt);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessIds(List<Long> programSelectionProcessIds, ApplicableAt applicableAt) {
		return programSelectionProcessDocumentDAO.findDocumentsByPrgmSlctnProcessIds(programSelectionProcessIds, applicableAt);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public ProgramSelectionProcessDocument findDocumentsByPrgmSlctnProcessId(Long programSelectionProcessId, ApplicableAt applicableAt, Long documentTypeId, Long programSelectionProcessDocId) {
		List<ProgramSelectionProcessDocument> programSelProDocList = programSelectionProcessDocumentDAO.findDocumentsByPrgmSlctnProcessId(programSelectionProcessId, applicableAt, documentTypeId, programSelectionProcessDocId);
		// Only the first match is returned. CollectionUtils.isNotEmpty treats null as empty, so a
		// null or empty result gives null.
		if(CollectionUtils.isNotEmpty(programSelProDocList)){
			return programSelProDocList.get(0);
		}
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<WSProgramSelectionProcessDocument> findByApplicationIdAndPBST(Long programBatchSeatConfigurationId,Long applicationId,Boolean isReferenceDocumentsNeeded,Long applicantReferenceOrder) {
		// If no details come back, or they carry no process id, the method returns an empty list.
		ApplicationDetailModel basicDetails=programBatchSeatConfigurationService.findProgramSelectionProcessByPBSID(programBatchSeatConfigurationId);
		List<WSProgramSelectionProcessDocument> wsProgramSelectionProcessDocuments=new ArrayList<WSProgramSelectionProcessDocument>();
		// These codes mark reference letter documents. The filter below keeps or drops each
		// document by its membership in this list.
		List<String> referenceLetterDocumentList = Arrays.asList("REFERENCE_LETTER_1","REFERENCE_LETTER_2","REFERENCE_LETTER_3");
        
		if (basicDetails != null) {
			if (basicDetails.getProgramSelectionProcessId() != null) {
				// Passes no search text and no list criteria, asking only for the process's
				// documents at the APPLICATION stage.
				List<ProgramSelectionProcessDocument> programSelectionProcessDocuments = findByCriteria(null, null, basicDetails.getProgramSelectionProcessId(), ApplicableAt.APPLICATION);
				for (ProgramSelectionProcessDocument programSelectionProcessDocument : programSelectionProcessDocuments) {
					WSProgramSelectionProcessDocument ws = mapper.map(programSelectionProcessDocument, WSProgramSelectionProcessDocument.class);
					// Without an application id, the mapped document is kept without any file
					// details.
					if (applicationId != null) {
						Long documentTypeId = ws.getDocumentType().getId();
						Long programSelectionProcessId = ws.getProgramSelectionProcessId();
						List<ApplicationRequiredDocuments> applicationRequiredDocumentsList = applicationRequiredDocumentsService.findPendingDocuments(applicationId, documentTypeId, programSelectionProcessId);
						if(applicationRequiredDocumentsList!=null && !applicationRequiredDocumentsList.isEmpty()) {
							// Only the first pending document is used. Its extended document's id
							// is stored in the document type's sequence, narrowed from Long to
							// int, and its name becomes the file name.
							ApplicationRequiredDocuments applicationRequiredDocuments = applicationRequiredDocumentsList.get(0);
							if (applicationRequiredDocuments != null) {
								if (applicationRequiredDocuments.getExtendedDocument() != null) {
									Long documentId = applicationRequiredDocuments.getExtendedDocument().getId();
									ws.getDocumentType().setSequence(documentId.intValue());
									ws.setDocumentFileName(applicationRequiredDocuments.getExtendedDocument().getName());
								}
							}
						}
					}
					// An explicit FALSE keeps every document that is not a reference letter. Null
					// and TRUE both take the else branch.
					if(isReferenceDocumentsNeeded!=null && isReferenceDocumentsNeeded.equals(Boolean.FALSE)) {
						if (!referenceLetterDocumentList.contains(ws.getDocumentType().getCode())) {
							wsProgramSelectionProcessDocuments.add(ws);
						}
					} else {
						// Keeps only reference letters whose code contains the applicant's
						// reference order. For example, order 2 keeps REFERENCE_LETTER_2 and drops
						// the other two. The order is read only after the code matches the list,
						// and all non-reference documents are dropped in this branch.
						if (referenceLetterDocumentList.contains(ws.getDocumentType().getCode()) && ws.getDocumentType().getCode().contains(applicantReferenceOrder.toString())) {
						     wsProgramSelectionProcessDocuments.add(ws);
						}
					}
				}
			}
		}
		return wsProgramSelectionProcessDocuments;
	}
	
	@Override
	public MultiMap findDocuments(List<Long> programBatchSeatConfigIds, ApplicableAt applicableAt) {
		// MultiValueMap collects every value put under a key, so each configuration id maps to a
		// collection of all its documents rather than only the last one.
		MultiMap map = new MultiValueMap();
		List<ProgramSelectionProcessDocument> list = programSelectionProcessDocumentDAO.findDocuments(programBatchSeatConfigIds, applicableAt);
		// The key is the id of the batch seat configuration reached through each document's
		// process.
		list.forEach(document -> {map.put(document.getProgramSelectionProcess().getProgramBatchSeatConfiguration().getId(), document);});
		return map;
	}
	
	@Override
	public void deleteProgramSelectionProcessDocumentOnResend(Long programSelectionProcessId) {
		programSelectionProcessDocumentDAO.deleteProgramSelectionProcessDocumentOnResend(programSelectionProcessId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=true)
	public List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessId(Long programSelectionProcessIds,Long documentTypeId) {
		// Passes null for the stage and the document id, so only the process id and document type
		// are given as filters. Unlike the four-argument variant, it returns the whole list rather
		// than the first element.
		return programSelectionProcessDocumentDAO.findDocumentsByPrgmSlctnProcessId(programSelectionProcessIds, null, documentTypeId, null);
	}
}
