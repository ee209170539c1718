package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProofOfActivityDao;
import in.oblaro.academia.server.entity.ProofOfActivity;
import in.oblaro.academia.server.service.ProofOfActivityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of the ProofOfActivityService interface.
 */
@Service("proofOfActivityService")
public class ProofOfActivityServiceImpl extends GenericServiceImpl<ProofOfActivity> implements ProofOfActivityService {

    /**
     * Data access object for proof of activity entities.
     */
    @Autowired
    @Qualifier("proofOfActivityDao")
    private ProofOfActivityDao proofOfActivityDao;

    /**
     * Constructor for the class.
     */
    ProofOfActivityServiceImpl() {
    }

    /**
     * Returns the base DAO for this service.
     *
     * @return The base DAO.
     */
    @Override
    public GenericDAO<ProofOfActivity, Long> getBaseDAO() {
        // Inherited generic operations from GenericServiceImpl use this DAO. It is the bean named
        // in the qualifier above, so that name must match the DAO's bean name.
        return proofOfActivityDao;
    }

    /**
     * Finds proof of activity details by person ID.
     *
     * @param personId          The ID of the person.
     * @param dataListCriteria  Criteria for filtering the activities.
     * @return A list of proof of activity entities.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProofOfActivity> findProofOfActivityDetails(Long personId, DataListCriteria dataListCriteria) {
        // Read-only transaction, joining any open one. The person id and criteria go to the DAO
        // unchanged, and nothing is written.
        return proofOfActivityDao.findProofOfActivityDetails(personId, dataListCriteria);
    }

}
