/*
 * Lists permit detail documents and deletes them in bulk. deleteApplicantPermitDocuments loads
 * every link row for the given ids and keeps the documents that have an id and a non-empty path.
 * It deletes all the link rows, then those Document rows, in two bulk calls, and finally removes
 * each document's file from the base and temp directories. All of this happens in one read-write
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPermitDetailDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantPermitDetailDocumentService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantPermitDetailDocumentService")
public class ApplicantPermitDetailDocumentServiceImpl extends GenericServiceImpl<ApplicantPermitDetailDocument> implements ApplicantPermitDetailDocumentService{
	
	@Autowired
	@Qualifier("applicantPermitDetailDocumentDAO")
	private ApplicantPermitDetailDocumentDAO applicantPermitDetailDocumentDAO;
	
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	@Autowired
	private FileHandler	fileHandler;
	
	ApplicantPermitDetailDocumentServiceImpl() {
	}

	@Override
	public GenericDAO<ApplicantPermitDetailDocument, Long> getBaseDAO() {
		return applicantPermitDetailDocumentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPermitDetailDocument> findDocumentByApplicantPermitDetailId(Long id , DataListCriteria dataListCriteria) {
		// The id and criteria go to the DAO unchanged.
		return applicantPermitDetailDocumentDAO.findDocumentByApplicantPermitDetailId(id , dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteApplicantPermitDocuments(List<Long> ids) {
		// The map holds id-to-path pairs for file cleanup; the list holds the Document entities
		// for the bulk row delete.
		Map<Long, String> documentMap = new HashMap<>();
		List<Document> documentList =  new ArrayList<>();
		// Link rows are fetched for all ids in one query; an empty result skips every delete
		// below.
		List<ApplicantPermitDetailDocument> permitDetailDocumentList = applicantPermitDetailDocumentDAO.findDocumentByApplicantPermitDetailIds(ids);
		if(CollectionUtils.isNotEmpty(permitDetailDocumentList)) {
			for(ApplicantPermitDetailDocument permitDetailDocument : permitDetailDocumentList) {
				// A document missing an id or path is not collected, so its row and file stay even
				// though its link row is deleted.
				if(permitDetailDocument.getDocument() != null && permitDetailDocument.getDocument().getId() != null && StringUtils.isNotEmpty(permitDetailDocument.getDocument().getPath())) {
					documentMap.put(permitDetailDocument.getDocument().getId(), permitDetailDocument.getDocument().getPath());	
					documentList.add(permitDetailDocument.getDocument());
				}
			}
			// Link rows are removed before the Document rows they reference, using the loaded list
			// rather than a second query.
			applicantPermitDetailDocumentDAO.deleteAllInstance(permitDetailDocumentList);
			documentDAO.deleteAllInstance(documentList);
			
			if(documentMap != null && !documentMap.isEmpty()) {				
				// Example: with base /srv/docs and path permits/p1.pdf, /srv/docs/permits/p1.pdf
				// is deleted if present, then the same path under the temp root.
				for (Entry<Long, String> entry : documentMap.entrySet()) {					
					 File file = new File(baseDir + File.separatorChar + entry.getValue());
					 if(fileHandler.isFileExists(file)) {
						 fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
					 }
					 File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
					 if(fileHandler.isFileExists(tempFile)) {
						 fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
					 }
				}
			}
		}
	}

}
