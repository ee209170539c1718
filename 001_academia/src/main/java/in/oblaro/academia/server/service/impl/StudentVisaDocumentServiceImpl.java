/*
 * Manages the files linked to a student visa: it lists links through two id-based DAO queries,
 * finds one link by visa and document ids, and removes links. documentDelete is the one method
 * here that also touches disk. It removes the stored file from both the base and the temp
 * directory before deleting the Document row. removeVisaDocument drops only the link row. Both
 * directories come from properties, so the paths stored on a Document are relative to them.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentVisaDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentVisaDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentVisaDocumentService;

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

/**
 * Spring MVC Service for the JPA entity StudentVisaDocument.
 * 
 */
@Service("studentVisaDocumentService")
public class StudentVisaDocumentServiceImpl extends GenericServiceImpl<StudentVisaDocument>
		implements StudentVisaDocumentService {

	@Autowired
	@Qualifier("studentVisaDocumentDAO")
	private StudentVisaDocumentDAO studentVisaDocumentDAO;

	/**
	 * This is the prefix for a Document's stored relative path when its file is located for
	 * deletion.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * This is a second root checked for a copy at the same relative path, and a file found there
	 * is deleted too.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentDAO documentDAO;
	@Autowired
	private FileHandler fileHandler;

	StudentVisaDocumentServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<StudentVisaDocument, Long> getBaseDAO() {
		return studentVisaDocumentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentVisaDocument> findStudentVisaDocumentByVisaId(Long visaId, DataListCriteria dataListCriteria) {
		return studentVisaDocumentDAO.findStudentVisaDocumentByVisaId(visaId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentVisaDocument> findDocumentByStudentVisaDetails(Long id, DataListCriteria dataListCriteria) {
		return studentVisaDocumentDAO.findDocumentByStudentVisaDetails(id, dataListCriteria);
	}
	
	/**
	 * Removes one visa document link, its files and its Document row. Nothing is deleted if the
	 * id has no link or its link holds no Document.
	 */
	@Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void documentDelete(Long fileDocumentId) {
        // The id is the link's own id, not the Document's, so an id with no link makes the method
        // do nothing.
        StudentVisaDocument studentVisaDocument = studentVisaDocumentDAO.findById(fileDocumentId);
        if (studentVisaDocument != null && studentVisaDocument.getDocument() != null
                && studentVisaDocument.getDocument().getId() != null) {
            // The Document is fetched again through its own DAO, so its id and path are read from
            // the Document row itself.
            Document document1 = documentDAO.findById(studentVisaDocument.getDocument().getId());
            if (document1 != null) {

                // Holds at most one entry here. A Document with an empty path is never added, so
                // it has no file to remove and only its row is deleted below.
                Map<Long, String> documentMap = new HashMap<>();
                // Document Map which needs to be deleted from FS
                if (document1.getId() != null && StringUtils.isNotEmpty(document1.getPath())) {
                    documentMap.put(document1.getId(), document1.getPath());
                }
                // The link is loaded and deleted first, and the Document it points to is removed
                // only after its files.
                StudentVisaDocument entity = getBaseDAO().load(fileDocumentId);
                studentVisaDocumentDAO.delete(entity);
                if (documentMap != null && !documentMap.isEmpty()) {
                    for (Map.Entry<Long, String> entry : documentMap.entrySet()) {

                        // The path is the root, the platform separator and the stored path; with
                        // root /data and path visa/a.pdf on Unix this gives /data/visa/a.pdf. Each
                        // copy is deleted only if present, so a missing file does not stop the row
                        // delete.
                        File file = new File(baseDir + File.separatorChar + entry.getValue());
                        if (fileHandler.isFileExists(file)) {
                            fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
                        }
                        File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
                        if (fileHandler.isFileExists(tempFile)) {
                            fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
                        }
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
	
	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudentVisaDocument findDocumentByVisaIdDocId(Long visaid, Long documentid) {
        return studentVisaDocumentDAO.findDocumentByVisaIdDocId(visaid, documentid);
    }
	/**
	 * This deletes the given link only, and its Document row and any file stay in place, unlike
	 * documentDelete.
	 */
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void removeVisaDocument(StudentVisaDocument studentVisaDocument) {
        studentVisaDocumentDAO.delete(studentVisaDocument);
    }
	

}
