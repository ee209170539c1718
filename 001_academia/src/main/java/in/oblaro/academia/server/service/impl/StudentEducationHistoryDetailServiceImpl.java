/*
 * Deletes a student's education history record together with its graduation documents, and passes
 * list and lookup queries straight to the education history DAO. delete first collects each
 * attached document's id and stored path, then removes the record. After that, for each collected
 * document it removes the file from the base and temporary directories and deletes the document
 * row through the document DAO. Reads run in read-only transactions and delete in a writable one,
 * so its database work commits or rolls back as a unit.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentEducationHistoryDetailDao;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetail;
import in.oblaro.academia.server.entity.StudentEducationHistoryDetailDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.StudentEducationHistoryDetailService;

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

@Service("studentEducationHistoryDetailService")
public class StudentEducationHistoryDetailServiceImpl extends GenericServiceImpl<StudentEducationHistoryDetail>
        implements StudentEducationHistoryDetailService {

    @Autowired
    @Qualifier("studentEducationHistoryDetailDao")
    private StudentEducationHistoryDetailDao studentEducationHistoryDetailDao;

    /**
     * Root directory for stored document files; a document's stored relative path is appended to
     * it after a separator to locate the file.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Temporary directory root; the same relative path is also checked here, so a copy left in the
     * temporary area is removed along with the stored one.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    private DocumentDAO documentDAO;

    @Autowired
    private FileHandler fileHandler;

    StudentEducationHistoryDetailServiceImpl() {

    }

    /**
     * Hands the base class this entity's DAO; delete below also loads through it, so it must be
     * the same DAO the delete call acts on.
     */
    @Override
    public GenericDAO<StudentEducationHistoryDetail, Long> getBaseDAO() {
        return studentEducationHistoryDetailDao;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentEducationHistoryDetail> findStudentEducationHistoryDetail(final Long id, final DataListCriteria dataListCriteria) {
        return this.studentEducationHistoryDetailDao.findStudentEducationHistoryDetail(id, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void delete(final Long id) {
        // Looks the record up first; if no record matches the id, the method does nothing and
        // raises no error.
        final StudentEducationHistoryDetail studentEducationHistoryDetail = this.studentEducationHistoryDetailDao.findStudentEducationHistoryDetailById(id);
        if (studentEducationHistoryDetail != null) {
            // Keyed by document id, so a document linked twice is handled once; paths are gathered
            // before the record is deleted so they are still at hand afterwards.
            final Map<Long, String> documentMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(studentEducationHistoryDetail.getGraduationDocument())) {
                for (final StudentEducationHistoryDetailDocument studentEducationHistoryDetailDocument : studentEducationHistoryDetail.getGraduationDocument()) {
                    // Documents lacking an id or a non-empty path are skipped, so their files and
                    // rows are left in place.
                    if (studentEducationHistoryDetailDocument.getDocument() != null && studentEducationHistoryDetailDocument.getDocument().getId() != null && StringUtils.isNotEmpty(studentEducationHistoryDetailDocument.getDocument().getPath())) {
                        documentMap.put(studentEducationHistoryDetailDocument.getDocument().getId(), studentEducationHistoryDetailDocument.getDocument().getPath());
                    }
                }
            }
            final StudentEducationHistoryDetail entity = this.getBaseDAO().load(id);

            this.studentEducationHistoryDetailDao.delete(entity);

            if (documentMap != null && !documentMap.isEmpty()) {
                for (final Map.Entry<Long, String> entry : documentMap.entrySet()) {

                    // For example, with baseDir "/store", stored path "a/b.pdf" and '/' as the
                    // separator, the file checked is "/store/a/b.pdf"; a missing file is skipped
                    // rather than treated as an error.
                    File file = new File(baseDir + File.separatorChar + entry.getValue());
                    if (this.fileHandler.isFileExists(file)) {
                        this.fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
                    }

                    File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
                    if (this.fileHandler.isFileExists(tempFile)) {
                        this.fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
                    }

                    // The document row is deleted only after its files, inside the same
                    // transaction as the record's deletion.
                    final Document document = this.documentDAO.load(entry.getKey());

                    this.documentDAO.delete(document);
                }
            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DocumentModel> getDocumentsByStudentId(final Long studentid, final Long admissionId) {
        return this.studentEducationHistoryDetailDao.getDocumentsByStudentId(studentid, admissionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public StudentEducationHistoryDetail findEducationDetailByPersonIdDocId(Long personid, Long documentid) {
        return this.studentEducationHistoryDetailDao.findEducationDetailByPersonIdDocId(personid, documentid);
    }
}
