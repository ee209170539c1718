/*
 * Deletes an infirmary detail's document attachment together with its stored file, and lists the
 * attachments of one infirmary detail by criteria. Plain CRUD comes from GenericServiceImpl
 * through getBaseDAO. delete uses three DAOs in one transaction: it queues the file's path in
 * HardDeleteFiles, removes the attachment row, and then removes the linked Document row.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.dao.InfirmaryDetailDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.InfirmaryDetailDocument;
import in.oblaro.academia.server.service.InfirmaryDetailDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("infirmaryDetailDocumentService")
public class InfirmaryDetailDocumentServiceImpl extends GenericServiceImpl<InfirmaryDetailDocument> implements
        InfirmaryDetailDocumentService {

    @Autowired
    @Qualifier("infirmaryDetailDocumentDAO")
    private InfirmaryDetailDocumentDAO infirmaryDetailDocumentDAO;

    @Autowired
    private DocumentDAO documentDAO;

    @Autowired
    private HardDeleteFilesDAO hardDeleteFilesDAO;

    InfirmaryDetailDocumentServiceImpl() {

    }

    /**
     * GenericServiceImpl runs its inherited operations on InfirmaryDetailDocument through the DAO
     * returned here.
     */
    @Override
    public GenericDAO<InfirmaryDetailDocument, Long> getBaseDAO() {
        return infirmaryDetailDocumentDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<InfirmaryDetailDocument> findByCriteria(Long infirmaryDetailId, DataListCriteria dataListCriteria) {
        // Whatever dataListCriteria carries goes to the DAO unchanged, and infirmaryDetailId
        // limits the rows to one infirmary detail.
        return infirmaryDetailDocumentDAO.findByCriteria(infirmaryDetailId, dataListCriteria);
    }
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void delete(Long id) {
        InfirmaryDetailDocument document = infirmaryDetailDocumentDAO.findById(id);
        // A HardDeleteFiles entry is made only for an attachment that has a Document. The stored
        // path fills both the file name and the file path fields, under the module name set below.
        if(document.getDocument() != null) {
            HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
            hardDeleteFiles.setFileName(document.getDocument().getPath());
            hardDeleteFiles.setFilePath(document.getDocument().getPath());
            hardDeleteFiles.setModuleName("QUESTION_PAPER_BANK");
            hardDeleteFilesDAO.create(hardDeleteFiles);
        }
        // The attachment row is deleted before its Document, so the row that refers to the
        // Document does not outlive it.
        infirmaryDetailDocumentDAO.delete(document);
        if(document.getDocument() != null) {
            documentDAO.delete(document.getDocument());
        }
    }
}
