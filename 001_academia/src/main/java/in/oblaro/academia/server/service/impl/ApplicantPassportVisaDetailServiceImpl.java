/*
 * Keeps applicant passport and visa details: the two listing queries pass to the DAO, and delete
 * removes a passport record along with the passport copies attached to it. delete looks the record
 * up and, if it exists, collects each attached document's id and path, then deletes the record.
 * After that it removes any matching files from the base and temp directories and deletes each
 * Document row. Every step of delete runs in one read-write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPassportVisaDetailDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;
import in.oblaro.academia.server.entity.ApplicantPassportDetail;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantPassportVisaDetailService;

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

@Service("applicantPassportVisaDetailService")
public class ApplicantPassportVisaDetailServiceImpl extends GenericServiceImpl<ApplicantPassportDetail> implements ApplicantPassportVisaDetailService {

	@Autowired
	@Qualifier("applicantPassportVisaDetailDao")
	private ApplicantPassportVisaDetailDao applicantPassportVisaDetailDao;
	
	/**
	 * Root for stored files; each copy's relative path is joined to it with the platform
	 * separator.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	/**
	 * Second root where the same relative path is looked for and removed.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	@Autowired
	private FileHandler	fileHandler;
	
	ApplicantPassportVisaDetailServiceImpl() {
	}

	@Override
	public GenericDAO<ApplicantPassportDetail, Long> getBaseDAO() {
		return applicantPassportVisaDetailDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPassportDetail> findApplicantPassportDetail(Long id, DataListCriteria dataListCriteria) {
		// The id and criteria are passed to the DAO unchanged.
		return applicantPassportVisaDetailDao.findApplicantPassportDetail(id ,dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		// Found through a dedicated DAO query rather than findById; a null result skips all
		// deletion.
		ApplicantPassportDetail applicantPassportDetail = applicantPassportVisaDetailDao.findApplicantPassportDetailById(id);
		if(applicantPassportDetail != null) {
			// One entry per document id, so a document linked twice is cleaned up only once.
			Map<Long, String> documentMap = new HashMap<>();
			if(CollectionUtils.isNotEmpty(applicantPassportDetail.getCopyOfPassports())) {
				for(ApplicantDetailsDocument applicantPassportDetailDocument : applicantPassportDetail.getCopyOfPassports()) {
					// Copies with no document, no id or an empty path are left out, so their rows
					// and files survive the delete.
					if(applicantPassportDetailDocument.getDocument() != null && applicantPassportDetailDocument.getDocument().getId() != null && StringUtils.isNotEmpty(applicantPassportDetailDocument.getDocument().getPath())) {
						documentMap.put(applicantPassportDetailDocument.getDocument().getId(), applicantPassportDetailDocument.getDocument().getPath());						
					}
				}
			}
			// The record is loaded again through the base DAO for the actual delete, after the
			// copies' paths have been captured.
			ApplicantPassportDetail entity = getBaseDAO().load(id);
			applicantPassportVisaDetailDao.delete(entity);
			if(documentMap != null && !documentMap.isEmpty()) {				
				for (Entry<Long, String> entry : documentMap.entrySet()) {					
					 // Example: base /srv/docs and path passport/p.pdf give
					 // /srv/docs/passport/p.pdf where the separator is '/'.
					 File file = new File(baseDir + File.separatorChar + entry.getValue());
					 if(fileHandler.isFileExists(file)) {
						 fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
					 }
					 // The same relative path is tried under the temp root, so a file present in
					 // only one root is still removed.
					 File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
					 if(fileHandler.isFileExists(tempFile)) {
						 fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
					 }
					 // Each Document row is deleted after its files, with one load and delete per
					 // collected id.
					 Document document =  documentDAO.load(entry.getKey());
				     documentDAO.delete(document);
				}
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPassportDetail> findApplicantPassportDetailAIM(Long id, DataListCriteria dataListCriteria) {
		// Same delegation as findApplicantPassportDetail, to the DAO's AIM query.
		return applicantPassportVisaDetailDao.findApplicantPassportDetailAIM(id ,dataListCriteria);
	}

}
