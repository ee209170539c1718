package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.dao.QuestionPaperBankDocumentDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.QuestionPaperBankDocument;
import in.oblaro.academia.server.service.QuestionPaperBankDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of the QuestionPaperBankDocumentService interface.
 */
@Service("questionPaperBankDocumentService")
public class QuestionPaperBankDocumentServiceImpl extends GenericServiceImpl<QuestionPaperBankDocument> implements QuestionPaperBankDocumentService {

    /**
     * Data access object for question paper bank document entities.
     */
    @Autowired
    @Qualifier("questionPaperBankDocumentDAO")
    private QuestionPaperBankDocumentDAO questionPaperBankDocumentDAO;

    /**
     * Data access object for document entities.
     */
    @Autowired
    private DocumentDAO documentDAO;

    /**
     * Data access object for hard delete files.
     */
    @Autowired
    private HardDeleteFilesDAO hardDeleteFilesDAO;

    /**
     * Constructor for the class.
     */
    QuestionPaperBankDocumentServiceImpl() {
    }

    /**
     * Returns the base DAO for this service.
     *
     * @return The base DAO.
     */
    @Override
    public GenericDAO<QuestionPaperBankDocument, Long> getBaseDAO() {
        return questionPaperBankDocumentDAO;
    }

    /**
     * Finds documents by question paper bank ID.
     *
     * @param questionPaperBankId The ID of the question paper bank.
     * @param dataListCriteria Criteria for filtering the data.
     * @return A list of documents.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<QuestionPaperBankDocument> findByCriteria(Long questionPaperBankId, DataListCriteria dataListCriteria) {
        return questionPaperBankDocumentDAO.findByCriteria(questionPaperBankId, dataListCriteria);
    }

    /**
     * Deletes a document by ID.
     *
     * @param id The ID of the document to delete.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void delete(Long id) {
        // The id must match an existing row, since the result is used without a null check.
        QuestionPaperBankDocument questionPaperBankDocument = questionPaperBankDocumentDAO.findById(id);
        // A row with no linked Document is not deleted at all. The method returns without changing
        // anything.
        if (questionPaperBankDocument.getDocument() != null) {
            // The file on disk is not removed here. Only a HardDeleteFiles row naming its stored
            // path is created.
            HardDeleteFiles hardDeleteFiles = new HardDeleteFiles();
            // The document's path is used as both the file name and the file path.
            hardDeleteFiles.setFileName(questionPaperBankDocument.getDocument().getPath());
            hardDeleteFiles.setFilePath(questionPaperBankDocument.getDocument().getPath());
            // Tags the entry with its owning module.
            hardDeleteFiles.setModuleName("QUESTION_PAPER_BANK");
            hardDeleteFilesDAO.create(hardDeleteFiles);
            // The link row is deleted before the Document it references. Both deletes and the
            // hard-delete record commit or roll back together in this transaction.
            questionPaperBankDocumentDAO.delete(questionPaperBankDocument);
            documentDAO.delete(questionPaperBankDocument.getDocument());
        }
    }

}
