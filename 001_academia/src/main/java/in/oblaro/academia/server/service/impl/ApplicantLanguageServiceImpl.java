/*
 * Keeps an applicant's language records: the two listing calls pass straight to
 * ApplicantLanguageDAO, and delete removes a record together with its attached documents. delete
 * first collects the id and path of each attached document, deletes the record, then removes any
 * file at that path under the base and temp directories and deletes the Document row. Every step
 * of delete runs in one read-write transaction, which joins a caller's transaction if one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantLanguageDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;
import in.oblaro.academia.server.entity.ApplicantLanguage;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantLanguageService;

import java.io.File;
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

@Service("applicantLanguageService")
public class ApplicantLanguageServiceImpl extends GenericServiceImpl<ApplicantLanguage> implements ApplicantLanguageService{
	
	@Autowired
	@Qualifier("applicantLanguageDAO")
	private ApplicantLanguageDAO applicantLanguageDAO;
	
	/**
	 * Root directory for stored files; each document's relative path is appended after a separator
	 * to form the file location.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	/**
	 * Second root checked for the same relative path, so a copy found there is removed too.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	@Autowired
	private FileHandler	fileHandler;
	
	ApplicantLanguageServiceImpl() {
	}

	@Override	
	public GenericDAO<ApplicantLanguage, Long> getBaseDAO() {
		return applicantLanguageDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantLanguage> findApplicantLanguageDetails(Long applicantPersonId,
			DataListCriteria dataListCriteria) {
		
		// The person id and criteria reach the DAO unchanged; no filtering or sorting happens
		// here.
		return applicantLanguageDAO.findApplicantLanguageDetails(applicantPersonId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// A missing id makes the whole method a no-op: no row, document or file is touched.
		ApplicantLanguage applicantLanguageDetail = applicantLanguageDAO.findById(id);
		if(applicantLanguageDetail != null) {
			// Keyed by document id, so two links to the same document give one entry and one
			// cleanup, with the later path kept.
			Map<Long, String> documentMap = new HashMap<>();
			if(CollectionUtils.isNotEmpty(applicantLanguageDetail.getLanguageDocument())) {
				for(ApplicantDetailsDocument applicantLanguageDocument : applicantLanguageDetail.getLanguageDocument()) {
					// Links with no document, no document id or an empty path are skipped, so
					// their Document rows and files are left in place.
					if(applicantLanguageDocument.getDocument() != null && applicantLanguageDocument.getDocument().getId() != null && StringUtils.isNotEmpty(applicantLanguageDocument.getDocument().getPath())) {
						documentMap.put(applicantLanguageDocument.getDocument().getId(), applicantLanguageDocument.getDocument().getPath());						
					}
				}
			}
			// The paths are already captured above, so the record can be deleted before the files
			// it referred to.
			ApplicantLanguage entity = getBaseDAO().load(id);
			applicantLanguageDAO.delete(entity);
			if(documentMap != null && !documentMap.isEmpty()) {				
				for (Entry<Long, String> entry : documentMap.entrySet()) {					
					 // Example: base dir /srv/docs and path lang/cert.pdf give
					 // /srv/docs/lang/cert.pdf where the separator is '/'.
					 File file = new File(baseDir + File.separatorChar + entry.getValue());
					 // Checking existence first means a file that is already gone is skipped, and
					 // the Document row below is still deleted.
					 if(fileHandler.isFileExists(file)) {
						 fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
					 }
					 File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
					 if(fileHandler.isFileExists(tempFile)) {
						 fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
					 }
					 // The Document row is loaded again by the collected id and removed only after
					 // its files have been handled.
					 Document document =  documentDAO.load(entry.getKey());
				     documentDAO.delete(document);
				}
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantLanguage> findApplicantLanguageDetailsAIM(Long applicantPersonId,
			DataListCriteria dataListCriteria) {
		// Same delegation as findApplicantLanguageDetails, to the DAO's AIM query.
		return applicantLanguageDAO.findApplicantLanguageDetailsAIM(applicantPersonId, dataListCriteria);
	}

}
