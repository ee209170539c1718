/*
 * Spring service for LanguageDocument records that passes reads and plain deletes to the injected
 * LanguageDocumentDAO, and whose documentDelete also removes the linked Document row and its
 * stored file. Read methods run in read-only transactions and write methods in read-write ones,
 * each joining a caller's transaction if one is already open. The base and temp directory
 * properties are used only to build file paths during that delete.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LanguageDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.LanguageDocument;
import in.oblaro.academia.server.service.LanguageDocumentService;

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

@Service("languageDocumentService")
public class LanguageDocumentServiceImpl extends GenericServiceImpl<LanguageDocument> implements LanguageDocumentService{
	
	/**
	 * Returned by getBaseDAO, so the inherited generic operations also act through this DAO.
	 */
	@Autowired
	@Qualifier("languageDocumentDAO")
	private LanguageDocumentDAO languageDocumentDAO;
	
	/**
	 * Root directory that stored Document paths are resolved against; the temp directory below is
	 * searched with the same relative path.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;

	LanguageDocumentServiceImpl() {}

	@Override
	public GenericDAO<LanguageDocument, Long> getBaseDAO() {
		return languageDocumentDAO;
	}	

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<LanguageDocument> findDocumentByStudentLanguageDetail(Long id, DataListCriteria dataListCriteria) {
		return languageDocumentDAO.findDocumentByStudentLanguageDetail(id, dataListCriteria);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void documentDelete(Long fileDocumentId) {
		LanguageDocument languageDocumentDetail = languageDocumentDAO.findById(fileDocumentId);
		if(languageDocumentDetail != null && languageDocumentDetail.getDocument() != null
				&& languageDocumentDetail.getDocument().getId() != null) {
			Document documentDetail = documentDAO.findById(languageDocumentDetail.getDocument().getId());
			if (documentDetail != null) {
				Map<Long, String> documentMap = new HashMap<Long, String>();
				if (documentDetail.getId() != null && StringUtils.isNotEmpty(documentDetail.getPath())) {
					documentMap.put(documentDetail.getId(), documentDetail.getPath());
				}
				final LanguageDocument entity = this.getBaseDAO().load(fileDocumentId);
				languageDocumentDAO.delete(entity);
				/** Once all records deleted from database now delete files from disk **/
				if (documentMap != null && !documentMap.isEmpty()) {
					for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
						final File file = new File(baseDir + File.separatorChar + entry.getValue());
						// Missing files are skipped, so a path whose file is already gone still
						// lets the Document row be deleted.
						if (file.exists()) {
							file.delete();
						}
						final File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
						if (tempFile.exists()) {
							tempFile.delete();
						}
						final Document document = this.documentDAO.load(entry.getKey());
						documentDAO.delete(document);
					}
				} else {
					final Document document = this.documentDAO.load(documentDetail.getId());
					documentDAO.delete(document);
				}
			}
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public LanguageDocument findDocumentByLanguageIdDocId(Long languageid, Long documentid) {
		return languageDocumentDAO.findDocumentByLanguageIdDocId(languageid, documentid);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void removeLanguageDocument(LanguageDocument languageDocument) {
		languageDocumentDAO.delete(languageDocument);
	}
}
