/*
 * Serves a person's research detail records. It overrides findById and adds a per-person list
 * query and a lookup by employee code. Each of these is a read-only transactional delegation to
 * the qualified PersonResearchDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.aim.AIMResearchDetailModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonResearchDAO;
import in.oblaro.academia.server.entity.PersonResearchDetails;
import in.oblaro.academia.server.service.PersonResearchService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <code>PersonResearchService</code> for finding detail of the employee service implementer. It extends <code>GenericServiceImpl</code> with <code>PersonResearchDetails</code> service implementers.
 *
 * @see in.oblaro.academia.server.service.PersonResearchService
 */
@Service("personResearchService")
public class PersonResearchServiceImpl extends GenericServiceImpl<PersonResearchDetails> implements PersonResearchService {

    /**
     * @see in.oblaro.academia.server.dao.PersonResearchDAO
     */
    @Autowired
    @Qualifier("personResearchDAO")
    private PersonResearchDAO personResearchDAO;

    /**
     * Package-private no-argument constructor for Spring; personResearchDAO is set by field
     * injection only after this returns.
     */
    PersonResearchServiceImpl() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericDAO<PersonResearchDetails, Long> getBaseDAO() {
        // The base class runs its inherited operations through this DAO.
        return personResearchDAO;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public PersonResearchDetails findById(Long id) {
        // Overrides the inherited lookup so that it reads through personResearchDAO inside a
        // read-only transaction.
        return personResearchDAO.findById(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PersonResearchDetails> findAllPersonResearch(Long personId, DataListCriteria dataListCriteria) {
        // The person id and criteria object are handed to the DAO unchanged.
        return personResearchDAO.findAllPersonResearch(personId, dataListCriteria);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AIMResearchDetailModel> getPersonResearchDetailList(String empCode) {
        // Looks research up by employee code rather than by id, returning the
        // AIMResearchDetailModel objects built by the DAO.
        return personResearchDAO.getPersonResearchDetailList(empCode);
    }
}
