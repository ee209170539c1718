package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProofOfActivityDocumentDao;
import in.oblaro.academia.server.entity.ProofOfActivityDocument;
import in.oblaro.academia.server.service.ProofOfActivityDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of the ProofOfActivityDocumentService interface.
 */
@Service("proofOfActivityDocumentService")
public class ProofOfActivityDocumentServiceImpl extends GenericServiceImpl<ProofOfActivityDocument> implements ProofOfActivityDocumentService {

    /**
     * Data access object for proof of activity documents.
     */
    @Autowired
    @Qualifier("proofOfActivityDocumentDao")
    private ProofOfActivityDocumentDao proofOfActivityDocumentDao;

    /**
     * Constructor for the class.
     */
    ProofOfActivityDocumentServiceImpl() {
    }

    /**
     * Returns the base DAO for this service.
     *
     * @return The base DAO.
     */
    @Override
    public GenericDAO<ProofOfActivityDocument, Long> getBaseDAO() {
        // Inherited generic operations from GenericServiceImpl use this DAO. It is the bean chosen
        // by the qualifier above, so renaming that bean breaks both the injection and every
        // inherited call.
        return proofOfActivityDocumentDao;
    }

    /**
     * Finds documents by proof of activity details.
     *
     * @param id                The ID of the proof of activity details.
     * @param dataListCriteria  Criteria for filtering the documents.
     * @return A list of documents.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProofOfActivityDocument> findDocumentByProofOfActivityDetails(Long id, DataListCriteria dataListCriteria) {
        // Read-only transaction that joins the caller's if one is open. The id and the criteria go
        // to the DAO unchanged, so any filtering is done there.
        return proofOfActivityDocumentDao.findDocumentByProofOfActivityDetails(id, dataListCriteria);
    }

}
