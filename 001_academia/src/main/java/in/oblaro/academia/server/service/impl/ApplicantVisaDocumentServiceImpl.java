/*
 * Manages the rows that link visa records to uploaded documents. The read queries pass straight
 * through to ApplicantVisaDocumentDAO. documentDelete removes one link row, then its Document row,
 * then any file stored for it. The deletes run in a single read-write transaction: the link row
 * goes first, then the file copies found under the configured base and temp directories, then the
 * Document row. GenericServiceImpl reaches this table through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantVisaDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantVisaDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantVisaDocumentService;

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

@Service(value = "applicantVisaDocumentService")
public class ApplicantVisaDocumentServiceImpl extends GenericServiceImpl<ApplicantVisaDocument> implements ApplicantVisaDocumentService {

	ApplicantVisaDocumentServiceImpl() {
	}

	@Autowired
	@Qualifier(value = "applicantVisaDocumentDAO")
	private ApplicantVisaDocumentDAO applicantVisaDocumentDAO;

	/**
	 * Both roots are joined to a Document's stored path with the platform separator. For example,
	 * a base of "/data" and a path of "visa/a.pdf" give "/data/visa/a.pdf" on a system that uses
	 * "/".
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentDAO documentDAO;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Inherited generic operations, and the load call in documentDelete, act on the visa-document
	 * link table through this DAO.
	 */
	@Override
	public GenericDAO<ApplicantVisaDocument, Long> getBaseDAO() {
		return applicantVisaDocumentDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ApplicantVisaDocument> findApplicantVisaDocumentByVisaId(Long visaId, DataListCriteria dataListCriteria) {
		return applicantVisaDocumentDAO.findApplicantVisaDocumentByVisaId(visaId, dataListCriteria);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ApplicantVisaDocument> findDocumentByApplicantVisaDetails(Long id, DataListCriteria dataListCriteria) {
		return applicantVisaDocumentDAO.findDocumentByApplicantVisaDetails(id, dataListCriteria);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void documentDelete(Long fileDocumentId) {
		ApplicantVisaDocument applicantVisaDocument = applicantVisaDocumentDAO.findById(fileDocumentId);
		if (applicantVisaDocument != null && applicantVisaDocument.getDocument() != null
				&& applicantVisaDocument.getDocument().getId() != null) {
			Document document1 = documentDAO.findById(applicantVisaDocument.getDocument().getId());
			if (document1 != null) {
				// This map holds at most one entry. A Document with no path is never put in it, so
				// it has no file to remove and only its row is deleted below.
				Map<Long, String> documentMap = new HashMap<>();
				if (document1.getId() != null && StringUtils.isNotEmpty(document1.getPath())) {
					documentMap.put(document1.getId(), document1.getPath());
				}
				// The Document's path is read into the map before any row is deleted. The link row
				// is then removed before its Document row.
				final ApplicantVisaDocument entity = getBaseDAO().load(fileDocumentId);
				applicantVisaDocumentDAO.delete(entity);

				if (documentMap != null && !documentMap.isEmpty()) {
					for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
						// The base copy and the temp copy are each checked and deleted separately,
						// so a file that exists in only one place is still removed. The Document
						// row is deleted whether or not any file was found.
						File file = new File(baseDir + File.separatorChar + entry.getValue());
						if (fileHandler.isFileExists(file)) {
							fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
						}
						File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
						if (fileHandler.isFileExists(tempFile)) {
							fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
						}
						final Document document = documentDAO.load(entry.getKey());
						documentDAO.delete(document);
					}
				} else {
					// This branch covers a Document with an empty or null path: only its row is
					// deleted and no file lookup happens.
					final Document document = documentDAO.load(document1.getId());
					documentDAO.delete(document);
				}
			}
		}
	}

}
