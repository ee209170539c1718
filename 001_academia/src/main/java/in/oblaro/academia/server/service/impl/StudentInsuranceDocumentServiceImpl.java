/*
 * Spring service for the links between insurance details and documents, offering DAO-backed
 * lookups and two ways to remove a link. documentDelete removes one link together with its
 * Document row and stored files. removeInsuranceDocument deletes only the given link entity.
 * Writes run in read-write transactions that join any transaction the caller holds.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentInsuranceDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentInsuranceDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentInsuranceDocumentService;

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

@Service("studentInsuranceDocumentService")

public class StudentInsuranceDocumentServiceImpl extends GenericServiceImpl<StudentInsuranceDocument>
implements StudentInsuranceDocumentService {

	@Autowired
	@Qualifier("studentInsuranceDocumentDAO")
	private StudentInsuranceDocumentDAO studentInsuranceDocumentDAO;
	
	/**
	 * Configured document root; paths stored on Document are joined to it, and to tempDir, with
	 * the platform separator.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Autowired
	private DocumentDAO documentDAO;
	
	@Autowired
	private FileHandler fileHandler;
	
	StudentInsuranceDocumentServiceImpl() {
		super();
	}
	
	@Override
	public GenericDAO<StudentInsuranceDocument,Long> getBaseDAO(){
		return studentInsuranceDocumentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentInsuranceDocument> findDocumentBystudentInsuranceDetails(final Long id,
			final DataListCriteria dataListCriteria) {
		return studentInsuranceDocumentDAO.findDocumentBystudentInsuranceDetails(id,dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void documentDelete(final Long fileDocumentId) {
		// Nothing is deleted when the link is missing, has no document, or its document has no id.
		// The link also stays if the Document lookup below returns null.
		final StudentInsuranceDocument studentInsuranceDocument = studentInsuranceDocumentDAO.findById(fileDocumentId);
		if(studentInsuranceDocument != null && studentInsuranceDocument.getDocument() != null
				&& studentInsuranceDocument.getDocument().getId() != null) {
			final Document document1 = documentDAO.findById(studentInsuranceDocument.getDocument().getId());
			if(document1 != null) {
				// remember the stored file path before the link is removed
				final Map<Long, String> documentMap = new HashMap<>();
				// With an empty path the map stays empty, so only the link is deleted and the
				// Document row is kept.
				if(document1.getId() != null && StringUtils.isNotEmpty(document1.getPath())) {
					documentMap.put(document1.getId(), document1.getPath());
				}
				// The link goes first, then the files and the Document row it pointed to.
				final StudentInsuranceDocument entity = getBaseDAO().load(fileDocumentId);
				studentInsuranceDocumentDAO.delete(entity);
				if(documentMap != null && !(documentMap.isEmpty())) {
					for (final Map.Entry<Long, String> entry : documentMap.entrySet()) {
						// The same relative path is tried under both configured directories. Each
						// file is removed only if FileHandler reports that it exists, so a missing
						// file is simply skipped before the row deletion.
						File file = new File(baseDir + File.separatorChar + entry.getValue());
						if(fileHandler.isFileExists(file)) {
							fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
						}
						File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
						if(fileHandler.isFileExists(tempFile)) {
							fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
						}
						final Document document = documentDAO.load(entry.getKey());
						documentDAO.delete(document);
					}
				}
			}
		}
		
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public StudentInsuranceDocument findDocumentByInsuranceIdDocId(Long insurancedetailId,
			Long documentid) {
		// Forwards both ids to the DAO, which returns the link matching that insurance detail and
		// document.
		return studentInsuranceDocumentDAO.findDocumentByInsuranceIdDocId(insurancedetailId,documentid);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeInsuranceDocument(StudentInsuranceDocument studentInsuranceDocument) {
		// Deletes only the passed link; its Document row and files are left in place.
		studentInsuranceDocumentDAO.delete(studentInsuranceDocument);
	}

}
