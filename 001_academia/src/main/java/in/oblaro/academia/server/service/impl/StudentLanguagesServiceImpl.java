/*
 * Manages student language records. Deletion is the part that needs care: removing a language also
 * removes its attached documents, both their files on disk and their Document rows. Document paths
 * are read from the entity's LanguageDocument links before the entity is deleted. They are then
 * resolved under two configured directories, base and temp, and removed through FileHandler. The
 * other methods are read-only DAO pass-throughs.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentLanguagesDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.LanguageDocument;
import in.oblaro.academia.server.entity.StudentLanguage;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentLanguagesService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentLanguagesService")
public class StudentLanguagesServiceImpl extends GenericServiceImpl<StudentLanguage>
		implements StudentLanguagesService {
	@Autowired
	@Qualifier("studentLanguagesDAO")
	private StudentLanguagesDAO studentLanguagesDAO;

	/**
	 * Root directory that stored document paths are resolved against, taken from the
	 * document.constant.base.dir property.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Second root, taken from document.constant.temp.dir; delete also looks for each document path
	 * here.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentDAO documentDAO;

	@Autowired
	private FileHandler fileHandler;

	StudentLanguagesServiceImpl() {

	}

	@Override
	public GenericDAO<StudentLanguage, Long> getBaseDAO() {
		return studentLanguagesDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentLanguage> findStudentLanguageDetails(Long id, DataListCriteria dataListCriteria) {
		return studentLanguagesDAO.findStudentLanguageDetails(id, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) {
		StudentLanguage studentLanguageDetail = studentLanguagesDAO.findById(id);
		if (studentLanguageDetail != null) {
			// Keyed by document id, so a document linked twice is handled once. Only documents
			// with both an id and a non-empty path are collected; any others are left in place.
			Map<Long, String> documentMap = new HashMap<Long, String>();
			if (CollectionUtils.isNotEmpty(studentLanguageDetail.getLanguageDocument())) {
				for (LanguageDocument studentLanguageDocument : studentLanguageDetail.getLanguageDocument()) {
					if (studentLanguageDocument.getDocument() != null
							&& studentLanguageDocument.getDocument().getId() != null
							&& StringUtils.isNotEmpty(studentLanguageDocument.getDocument().getPath())) {
						documentMap.put(studentLanguageDocument.getDocument().getId(),
								studentLanguageDocument.getDocument().getPath());
					}
				}
			}
			// Paths are gathered before the language row is deleted, so they are still on hand for
			// the file and Document cleanup that follows.
			StudentLanguage entity = getBaseDAO().load(id);
			studentLanguagesDAO.delete(entity);

			if (documentMap != null && !documentMap.isEmpty()) {
				for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
					// With base dir /data and a path docs/lang.pdf, this becomes
					// /data/docs/lang.pdf where the separator is '/'. The same relative path is
					// then tried under the temp dir.
					File file = new File(this.baseDir + File.separatorChar + entry.getValue());
					// The existence check means a file missing from either directory is skipped
					// rather than passed to delete.
					if (fileHandler.isFileExists(file)) {
						fileHandler.delete(this.baseDir + File.separatorChar + entry.getValue());
					}

					File tempFile = new File(this.tempDir + File.separatorChar + entry.getValue());
					if (fileHandler.isFileExists(tempFile)) {
						fileHandler.delete(this.tempDir + File.separatorChar + entry.getValue());
					}

					// Each collected Document row is loaded by id and deleted after its files have
					// been handled.
					Document document = documentDAO.load(entry.getKey());
					documentDAO.delete(document);
				}
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId) {
		return studentLanguagesDAO.getDocumentsByStudentId(studentid, admissionId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public StudentLanguage findLanguagesDetailByPersonIdDocId(Long personid, Long documentid) {
		return studentLanguagesDAO.findLanguagesDetailByPersonIdDocId(personid, documentid);
	}

}
