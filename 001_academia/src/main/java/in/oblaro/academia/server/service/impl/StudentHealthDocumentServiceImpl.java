/*
 * Manages documents attached to a student's health record, where a StudentHealthDocument row links
 * the record to a Document row whose path names a file on disk. Lookups pass straight to
 * StudentHealthDocumentDAO in read-only transactions. documentDelete removes the link row, the
 * Document row and the file under both the base and the temporary directory. removeHealthDocument
 * deletes only the link entity it is given.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentHealthDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentHealthDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentHealthDocumentService;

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

@Service("studentHealthDocumentService")
public class StudentHealthDocumentServiceImpl extends GenericServiceImpl<StudentHealthDocument>
        implements StudentHealthDocumentService {

    @Autowired
    @Qualifier("studentHealthDocumentDAO")
    private StudentHealthDocumentDAO studentHealthDocumentDAO;

    /**
     * Both directories come from properties, and a Document path is resolved against each of them
     * when its files are deleted.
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
     * Constructor
     */
    StudentHealthDocumentServiceImpl() {
    }

    /**
     * Provide the instance of the Generic DAO
     *
     * @return - references to the Generic DAO.
     */
    @Override
    public GenericDAO<StudentHealthDocument, Long> getBaseDAO() {
        return studentHealthDocumentDAO;
    }

    /**
     * findStudentHealthDocumentByHealthId
     *
     * @param healthId
     * @return List<StudentHealthDocument>
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentHealthDocument> findStudentHealthDocumentByHealthId(Long healthId, DataListCriteria dataListCriteria) {
        // This and findStudentHealthDocument both take a health id and paging criteria but call
        // different DAO queries. Which rows each one picks is decided in the DAO.
        return studentHealthDocumentDAO.findStudentHealthDocumentByHealthId(healthId, dataListCriteria);
    }

    /**
     * documentDelete
     *
     * @param fileDocumentId
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void documentDelete(Long fileDocumentId) {
        // Deletes nothing at all when the linked Document is not found, not even the link row.
        // When its path is empty, there are no files to remove and only the link row and the
        // Document row are deleted.
        StudentHealthDocument studentHealthDocument = studentHealthDocumentDAO.findById(fileDocumentId);
        // Nothing happens unless the link row exists and points at a Document that has an id.
        if (studentHealthDocument != null && studentHealthDocument.getDocument() != null
                && studentHealthDocument.getDocument().getId() != null) {
            Document document = documentDAO.findById(studentHealthDocument.getDocument().getId());
            if (document != null) {
                // The map only ever receives this one document, so the loop below runs at most
                // once.
                Map<Long, String> documentMap = new HashMap<Long, String>();
                if (document.getId() != null && StringUtils.isNotEmpty(document.getPath())) {
                    documentMap.put(document.getId(), document.getPath());
                }
                // The link is loaded through getBaseDAO(), which is studentHealthDocumentDAO
                // itself. It is deleted before any file and before the Document row it references.
                StudentHealthDocument entity = getBaseDAO().load(fileDocumentId);
                studentHealthDocumentDAO.delete(entity);
                if (documentMap != null && !documentMap.isEmpty()) {
                    for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
                        // The path is joined with the platform separator; for example, base dir
                        // /data and path health/x.pdf give /data/health/x.pdf. The file is removed
                        // only if present, so a missing copy does not stop the deletion.
                        File file = new File(baseDir + File.separatorChar + entry.getValue());
                        if (fileHandler.isFileExists(file)) {
                            fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
                        }
                        // The same relative path is checked and removed under the temporary
                        // directory as well.
                        File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
                        if (fileHandler.isFileExists(tempFile)) {
                            fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
                        }
                        Document documentObj = documentDAO.load(entry.getKey());
                        documentDAO.delete(documentObj);
                    }
                } else {
                    // Reached when the path is empty. The Document row is still deleted, using the
                    // id read above.
                    Document documentObj = documentDAO.load(document.getId());
                    documentDAO.delete(documentObj);
                }
            }
        }
    }

    /**
     * find StudentHealthDocument grid List
     *
     * @param healthId
     * @param dataListCriteria
     * @return
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentHealthDocument> findStudentHealthDocument(Long healthId, DataListCriteria dataListCriteria) {
        return this.studentHealthDocumentDAO.findStudentHealthDocument(healthId, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public StudentHealthDocument findDocumentByHealthIdDocId(Long healthid, Long documentid) {
        // Matches on a health id and a document id together, passing the DAO's answer back
        // unchanged.
        return this.studentHealthDocumentDAO.findDocumentByHealthIdDocId(healthid, documentid);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void removeHealthDocument(StudentHealthDocument permitDetailDocument) {
        // Deletes just the given link entity, leaving the Document row and files in place, unlike
        // documentDelete.
        this.studentHealthDocumentDAO.delete(permitDetailDocument);
    }
}
