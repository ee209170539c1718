/*
 * Serves InfirmaryOutcome entities. Inherited CRUD runs against the InfirmaryOutcomeDAO that
 * getBaseDAO supplies, and findAllByType lists the outcomes for one InfirmaryType in a read-only
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InfirmaryOutcomeDAO;
import in.oblaro.academia.server.entity.InfirmaryOutcome;
import in.oblaro.academia.server.service.InfirmaryOutcomeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("infirmaryOutcomeService")
public class InfirmaryOutcomeServiceImpl extends GenericServiceImpl<InfirmaryOutcome> implements InfirmaryOutcomeService {

    @Autowired
    @Qualifier("infirmaryOutcomeDAO")
    private InfirmaryOutcomeDAO infirmaryOutcomeDAO;

    InfirmaryOutcomeServiceImpl(){

    }

    /**
     * GenericServiceImpl's inherited operations use the DAO returned here.
     */
    @Override
    public GenericDAO<InfirmaryOutcome, Long> getBaseDAO() {
        return infirmaryOutcomeDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly=true)
    public List<InfirmaryOutcome> findAllByType(InfirmaryType type) {
        // The DAO does all of the filtering by type. This method only adds a read-only
        // transaction, which joins the caller's transaction if one is open.
        return infirmaryOutcomeDAO.findAllByType(type);
    }


}
