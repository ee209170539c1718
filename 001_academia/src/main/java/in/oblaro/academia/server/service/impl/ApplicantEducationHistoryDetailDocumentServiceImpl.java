/*
 * Service for documents attached to an applicant's education history entries. Link rows go through
 * applicantEducationHistoryDetailDocumentDao, and Document rows go through DocumentDAO. The finder
 * is a read-only pass-through. documentDelete, in one write transaction, loads a link and its
 * Document, deletes the link, removes the file under the base and temp directories if the Document
 * has a path, and finally deletes the Document row.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDetailDocumentDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetailDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantEducationHistoryDetailDocumentService;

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

@Service("applicantEducationHistoryDetailDocumentService")
public class ApplicantEducationHistoryDetailDocumentServiceImpl
		extends GenericServiceImpl<ApplicantEducationHistoryDetailDocument>
		implements ApplicantEducationHistoryDetailDocumentService {

	@Autowired
	@Qualifier("applicantEducationHistoryDetailDocumentDao")
	private ApplicantEducationHistoryDetailDocumentDao applicantEducationHistoryDetailDocumentDao;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root for stored files. A Document's relative path is appended after File.separatorChar.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * The same relative path is also looked for under this root and removed there if present.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentDAO documentDAO;

	ApplicantEducationHistoryDetailDocumentServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ApplicantEducationHistoryDetailDocument, Long> getBaseDAO() {
		return applicantEducationHistoryDetailDocumentDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantEducationHistoryDetailDocument> findDocumentByApplicantEducationHistoryDetail(Long id,
			DataListCriteria dataListCriteria) {
		return applicantEducationHistoryDetailDocumentDao.findDocumentByApplicantEducationHistoryDetail(id,
				dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void documentDelete(Long fileDocumentId) {
		// A missing link, or a link without a Document id, ends the call quietly with nothing
		// deleted.
		ApplicantEducationHistoryDetailDocument applicantEducationHistoryDetailDocument = applicantEducationHistoryDetailDocumentDao
				.findById(fileDocumentId);
		if (applicantEducationHistoryDetailDocument != null && applicantEducationHistoryDetailDocument.getDocument() != null
				&& applicantEducationHistoryDetailDocument.getDocument().getId() != null) {
			// The Document is re-read through DocumentDAO, and if that returns null the link row
			// is not deleted either.
			Document document1 = documentDAO
					.findById(applicantEducationHistoryDetailDocument.getDocument().getId());
			if (document1 != null) {
				Map<Long, String> documentMap = new HashMap<Long, String>();
				// Only a Document with an id and a non-empty path is queued. Otherwise it has no
				// file to remove and only its row is deleted below.
				if (document1.getId() != null && StringUtils.isNotEmpty(document1.getPath())) {
					documentMap.put(document1.getId(), document1.getPath());
				}
				// The link is deleted first, before any file work, whether or not a path was
				// queued.
				ApplicantEducationHistoryDetailDocument entity = getBaseDAO()
						.load(fileDocumentId);
				applicantEducationHistoryDetailDocumentDao.delete(entity);
				if (documentMap != null && !documentMap.isEmpty()) {
					for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
						// For example, baseDir /srv/docs with path edu/2.pdf checks
						// /srv/docs/edu/2.pdf. Deleted files are not brought back if the
						// transaction later rolls back.
						File file = new File(baseDir + File.separatorChar + entry.getValue());
						if (fileHandler.isFileExists(file)) {
							fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
						}
						File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
						if (fileHandler.isFileExists(tempFile)) {
							fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
						}
						// There is at most one entry here, so this deletes the Document that was
						// read above.
						Document document = documentDAO.load(entry.getKey());
						documentDAO.delete(document);
					}
				} else {
					Document document = documentDAO.load(document1.getId());
					documentDAO.delete(document);
				}

			}
		}

	}

}
