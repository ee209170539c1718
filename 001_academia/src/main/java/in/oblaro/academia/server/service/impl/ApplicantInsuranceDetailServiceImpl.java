/*
 * Manages applicant insurance detail records and, on delete, cleans up the documents attached to
 * them. Finders delegate to ApplicantInsuranceDetailDAO in read-only transactions. delete gathers
 * the attached Document ids and paths, then removes the detail row. After that it removes each
 * document's file from the base and temp directories and deletes its Document row, all inside one
 * read-write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantInsuranceDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantInsuranceDetail;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantInsuranceDetailService;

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

@Service("applicantInsuranceDetailService")
public class ApplicantInsuranceDetailServiceImpl extends GenericServiceImpl<ApplicantInsuranceDetail> implements ApplicantInsuranceDetailService {
    /**
     * Qualified by bean name, so exactly the applicantInsuranceDetailDAO bean is injected.
     */
    @Autowired
    @Qualifier("applicantInsuranceDetailDAO")
    private ApplicantInsuranceDetailDAO applicantInsuranceDetailDAO;
    /**
     * Root directory against which stored document paths are resolved when files are removed.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;
    /**
     * A second directory is checked for the same relative path, so a copy left there is removed
     * too.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    private DocumentDAO documentDAO;
    @Autowired
    private FileHandler fileHandler;
    /**
     * Package-private no-argument constructor; Spring creates the bean through it and injects the
     * fields afterwards.
     */
    ApplicantInsuranceDetailServiceImpl() {
    }

    @Override
    public GenericDAO<ApplicantInsuranceDetail, Long> getBaseDAO() {
        return applicantInsuranceDetailDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantInsuranceDetail> findApplicantInsuranceDetail(Long id, DataListCriteria dataListCriteria) {
        return applicantInsuranceDetailDAO.findApplicantInsuranceDetail(id,dataListCriteria);
    }

    /**
     * Does nothing when no detail exists for the id.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void delete(Long id) {
        ApplicantInsuranceDetail applicantInsuranceDetail = applicantInsuranceDetailDAO.findById(id);
        if (applicantInsuranceDetail != null) {
            // Maps document id to stored path; keying by id means a document linked twice is
            // cleaned up once.
            Map<Long, String> documentMap = new HashMap<Long, String>();
            if(CollectionUtils.isNotEmpty(applicantInsuranceDetail.getApplicantInsuranceDocument())) {
                for (ApplicantInsuranceDocument applicantInsuranceDocument : applicantInsuranceDetail.getApplicantInsuranceDocument()) {
                    // Documents without an id or a non-empty path are left out, so their files and
                    // Document rows are not touched here.
                    if (applicantInsuranceDocument.getDocument() != null &&
                            applicantInsuranceDocument.getDocument().getId() != null && StringUtils.isNotEmpty(applicantInsuranceDocument.getDocument().getPath())) {
                        documentMap.put(applicantInsuranceDocument.getDocument().getId(), applicantInsuranceDocument.getDocument().getPath());
                    }
                }
            }
            // The paths were copied into the map before this delete, so they are still at hand for
            // the file and Document cleanup that follows.
            ApplicantInsuranceDetail entity = getBaseDAO().load(id);
            applicantInsuranceDetailDAO.delete(entity);
            if (documentMap != null && !documentMap.isEmpty()) {
                for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
                    // The path is the directory, the platform separator, then the stored relative
                    // path, e.g. base dir docs and path a.pdf give docs/a.pdf on Unix.
                    File file = new File(baseDir + File.separatorChar + entry.getValue());
                    if (fileHandler.isFileExists(file)) {
                        fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
                    }
                    File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
                    if (fileHandler.isFileExists(tempFile)) {
                        fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
                    }
                    // The Document row is deleted after its files, once per map entry.
                    Document document = documentDAO.load(entry.getKey());
                    documentDAO.delete(document);
                }
            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantInsuranceDetail> findApplicantInsuranceDetailAIM(Long id, DataListCriteria dataListCriteria) {
        return applicantInsuranceDetailDAO.findApplicantInsuranceDetailAIM(id,dataListCriteria);
    }
}
