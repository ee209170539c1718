/*
 * Spring service for FDItemDocument records. Read-only lookups go to FDItemDocumentDAO, and delete
 * removes an item document together with its stored document. Before deleting, delete writes a
 * HardDeleteFiles record holding the document path. It uses three DAOs inside one read-write
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FDItemDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.FDItemDocument;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.service.FDItemDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("fdItemDocumentService")
public class FDItemDocumentServiceImpl extends GenericServiceImpl<FDItemDocument> implements FDItemDocumentService {

    @Autowired
    @Qualifier("fdItemDocumentDAO")
    private FDItemDocumentDAO fdItemDocumentDAO;

    @Autowired
    private DocumentDAO documentDAO;

    @Autowired
    private HardDeleteFilesDAO hardDeleteFilesDAO;

    FDItemDocumentServiceImpl() {
    }

    /**
     * @see GenericServiceImpl#getBaseDAO()
     */
    @Override
    public GenericDAO<FDItemDocument, Long> getBaseDAO() {
        return fdItemDocumentDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FDItemDocument> findByCriteria(Long fdManagementItemId, DataListCriteria dataListCriteria) {
        return fdItemDocumentDAO.findByCriteria(fdManagementItemId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void delete(Long id) {
        // The record is loaded first, because both the file path and the linked document are read
        // from it.
        FDItemDocument doc = fdItemDocumentDAO.findById(id);
        // When the item has no linked document, the method returns without deleting anything.
        if(doc.getDocument() != null) {
            // The path goes into both fileName and filePath, and the record carries the module
            // name set below. It is created before the deletes, so it shares their transaction and
            // rolls back with them.
            HardDeleteFiles entity =  new HardDeleteFiles();
            entity.setFileName(doc.getDocument().getPath());
            entity.setFilePath(doc.getDocument().getPath());
            entity.setModuleName("QUESTION_PAPER_BANK");
            hardDeleteFilesDAO.create(entity);
            fdItemDocumentDAO.delete(doc);
            // The item row is deleted before the document it refers to.
            documentDAO.delete(doc.getDocument());
        }
    }
}
