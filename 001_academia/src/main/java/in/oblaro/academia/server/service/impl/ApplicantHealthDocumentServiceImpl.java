/*
 * Manages documents attached to an applicant health record: a read-only paged lookup by health id,
 * and a delete that removes the link row, the stored files and the Document row. documentDelete
 * reads the health document and its Document through two DAOs. It deletes the link first, then
 * removes the file under both the configured base and temp directories, and finally deletes the
 * Document itself. All of this runs in one writable transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantHealthDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantHealthDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantHealthDocumentService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantHealthDocumentService")
public class ApplicantHealthDocumentServiceImpl extends GenericServiceImpl<ApplicantHealthDocument>
		implements ApplicantHealthDocumentService {

	@Autowired
    @Qualifier("applicantHealthDocumentDAO")
	private ApplicantHealthDocumentDAO applicantHealthDocumentDAO;
	
	/**
	 * Root folder for stored files, read from the document.constant.base.dir property; each
	 * document's stored path is joined to it.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	@Autowired
	private FileHandler fileHandler;
	
	ApplicantHealthDocumentServiceImpl() {
	}
	
	@Override
	public GenericDAO<ApplicantHealthDocument, Long> getBaseDAO() {
		return applicantHealthDocumentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantHealthDocument> findApplicantHealthDocumentByHealthId(Long healthId,
			DataListCriteria dataListCriteria) {
		return applicantHealthDocumentDAO.findApplicantHealthDocumentByHealthId(healthId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void documentDelete(Long fileDocumentId) {
		ApplicantHealthDocument applicantHealthDocument = applicantHealthDocumentDAO.findById(fileDocumentId);
		// If any piece is missing (no health document for the id, no linked Document, or no
		// Document id), the call ends without deleting anything.
		if (applicantHealthDocument != null && applicantHealthDocument.getDocument() != null
				&& applicantHealthDocument.getDocument().getId() != null) {
			Document document = documentDAO.findById(applicantHealthDocument.getDocument().getId());
			if (document != null) {
				Map<Long, String> documentMap = new HashMap<>();
				// A Document with a null or empty path leaves the map empty. In that case the link
				// row is still deleted, but no file is touched and the Document row stays.
				if (document.getId() != null && StringUtils.isNotEmpty(document.getPath())) {
					documentMap.put(document.getId(), document.getPath());
				}
				ApplicantHealthDocument entity = null;
				// The link row is deleted before its Document, so the Document is never removed
				// while the link still points to it.
				entity = getBaseDAO().load(fileDocumentId);
				applicantHealthDocumentDAO.delete(entity);
				if (documentMap != null && !documentMap.isEmpty()) {
					for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
						// Joins the directory, the platform separator and the stored path; for
						// example, base "/data" and path "a/b.pdf" give "/data/a/b.pdf" on a Unix
						// system.
						File file = new File(baseDir + File.separatorChar + entry.getValue());
						if (fileHandler.isFileExists(file)) {
							fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
						}
						File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
						if (fileHandler.isFileExists(tempFile)) {
							fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
						}
						Document documentObj = documentDAO.load(entry.getKey());
						documentDAO.delete(documentObj);
					}
				}
			}
		}
	}
			

}
