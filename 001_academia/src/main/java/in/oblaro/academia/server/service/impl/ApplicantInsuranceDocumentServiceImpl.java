/*
 * Manages applicant insurance document links and removes one link together with its stored file
 * and Document record. documentDelete looks up the link and then its Document, and deletes the
 * link row. It then deletes the file under the base and temp directories when present and deletes
 * the Document row, all in one read-write transaction. The listing method only delegates to
 * ApplicantInsuranceDocumentDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantInsuranceDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantInsuranceDocumentService;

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

@Service("applicantInsuranceDocumentService")
public class ApplicantInsuranceDocumentServiceImpl extends GenericServiceImpl<ApplicantInsuranceDocument> implements ApplicantInsuranceDocumentService {

    /**
     * Qualified by bean name, so exactly the applicantInsuranceDocumentDAO bean is injected.
     */
    @Autowired
    @Qualifier("applicantInsuranceDocumentDAO")
    private ApplicantInsuranceDocumentDAO applicantInsuranceDocumentDAO;
    @Value("${document.constant.base.dir}")
    private String baseDir;
    @Value("${document.constant.temp.dir}")
    private String tempDir;
    @Autowired
    private DocumentDAO documentDAO;
    @Autowired
    private FileHandler fileHandler;
    ApplicantInsuranceDocumentServiceImpl() {
    }

    @Override
    public GenericDAO<ApplicantInsuranceDocument, Long> getBaseDAO() {
        return applicantInsuranceDocumentDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantInsuranceDocument> findDocumentByApplicantInsuranceDetails(Long id, DataListCriteria dataListCriteria) {
        return applicantInsuranceDocumentDAO.findDocumentByApplicantInsuranceDetails(id,dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED,readOnly = false)
    public void documentDelete(Long fileDocumentId) {

        // Nothing is deleted unless the link exists, has a Document with an id, and that Document
        // is found.
        ApplicantInsuranceDocument applicantInsuranceDocument = applicantInsuranceDocumentDAO.findById(fileDocumentId);
        if (applicantInsuranceDocument != null && applicantInsuranceDocument.getDocument() != null
                && applicantInsuranceDocument.getDocument().getId() != null) {
            Document document1 = documentDAO.findById(applicantInsuranceDocument.getDocument().getId());
            if (document1 != null) {
                // Holds at most one entry: the Document's id and path.
                Map<Long, String> documentMap = new HashMap<Long, String>();
                // With an empty path the map stays empty, so the link row is still deleted but no
                // file or Document row is.
                if (document1.getId() != null && StringUtils.isNotEmpty(document1.getPath())) {
                    documentMap.put(document1.getId(), document1.getPath());
                }
                // The link row goes first; the Document's id and path were copied into the map
                // beforehand.
                ApplicantInsuranceDocument entity = getBaseDAO().load(fileDocumentId);
                applicantInsuranceDocumentDAO.delete(entity);
                if (documentMap != null && !documentMap.isEmpty()) {
                    for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
                        File file = new File(baseDir + File.separatorChar + entry.getValue());
                        // Each directory is checked separately, so a file present in only one of
                        // them is still removed.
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
                }
            }
        }

    }
}
