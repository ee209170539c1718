/*
 * Manages the rows that link academic topics in an application to uploaded documents.
 * documentDelete removes one link row and its Document row. It deletes the stored file only under
 * the base directory, and it does so without first checking that the file exists. An exception
 * from that file delete is logged and swallowed, so the Document row is still deleted in the same
 * transaction. findDocumentById is a read-only pass-through to
 * ApplicationAcademicTopicDocumentDAO, which is also handed to GenericServiceImpl through
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationAcademicTopicDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicationAcademicTopicDocumentService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "applicationAcademicTopicDocumentService")
public class ApplicationAcademicTopicDocumentServiceImpl extends GenericServiceImpl<ApplicationAcademicTopicDocument>
		implements ApplicationAcademicTopicDocumentService {

	ApplicationAcademicTopicDocumentServiceImpl() {
	}

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentDAO documentDAO;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	@Qualifier(value = "applicationAcademicTopicDocumentDAO")
	private ApplicationAcademicTopicDocumentDAO applicationAcademicTopicDocumentDAO;

	/**
	 * Records file-delete failures in documentDelete, which are logged instead of being thrown.
	 */
	private static final Logger LOGGER = LogManager.getLogger(ApplicationAcademicTopicDocumentServiceImpl.class);

	@Override
	public GenericDAO<ApplicationAcademicTopicDocument, Long> getBaseDAO() {
		return applicationAcademicTopicDocumentDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void documentDelete(Long fileDocumentId) {
		ApplicationAcademicTopicDocument applicantAcademicTopicDocument = applicationAcademicTopicDocumentDAO
				.findById(fileDocumentId);
		if (applicantAcademicTopicDocument != null && applicantAcademicTopicDocument.getDocument() != null
				&& applicantAcademicTopicDocument.getDocument().getId() != null) {
			Document document1 = documentDAO.findById(applicantAcademicTopicDocument.getDocument().getId());
			if (document1 != null) {
				// This map holds at most one entry. A Document without a path has no file to
				// remove and only its row is deleted below.
				Map<Long, String> documentMap = new HashMap<>();
				if (document1.getId() != null && StringUtils.isNotEmpty(document1.getPath())) {
					documentMap.put(document1.getId(), document1.getPath());
				}
				// The link row is deleted before the Document row it points to, and the path has
				// already been read into the map.
				final ApplicationAcademicTopicDocument entity = getBaseDAO()
						.load(fileDocumentId);
				applicationAcademicTopicDocumentDAO.delete(entity);

				if (documentMap != null && !documentMap.isEmpty()) {
					for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
						// Any exception from the file delete, including one for a missing file, is
						// caught and logged. Rows are still deleted and the transaction can commit
						// with the file left in place.
						try {
							fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
						} catch (Exception e) {
							LOGGER.error(
									"This is an ERROR log from ApplicationAcademicTopicDocumentServiceImpl - documentDelete()",
									e);
						}
						final Document document = documentDAO.load(entry.getKey());
						documentDAO.delete(document);
					}
				} else {
					// A Document with an empty or null path has no file to delete, so only its row
					// is removed.
					final Document document = documentDAO.load(document1.getId());
					documentDAO.delete(document);
				}
			}
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<ApplicationAcademicTopicDocument> findDocumentById(Long id) {
		// Passes the id unchanged to the DAO method of the same name and returns its list as is.
		return applicationAcademicTopicDocumentDAO.findDocumentById(id);
	}
}
