/*
 * Read-side service for finance hold criteria. Each query method opens a read-only transaction
 * with REQUIRED propagation, so it joins a caller's transaction if one exists. It then passes its
 * arguments unchanged to FinanceHoldCriteriaDAO and returns that DAO's result as is. The same DAO
 * is also returned from getBaseDAO as the GenericDAO the inherited base service asks for.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FinanceHoldCriteriaDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;
import in.oblaro.academia.server.service.FinanceHoldCriteriaService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "FinanceHoldCriteriaService", with a capital F, so any lookup by
 * name must use that exact spelling.
 */
@Service("FinanceHoldCriteriaService")
public class FinanceHoldCriteriaServiceImpl extends GenericServiceImpl<FinanceHoldCriteria> implements FinanceHoldCriteriaService {

    @Autowired
    @Qualifier("financeHoldCriteriaDAO")
    private FinanceHoldCriteriaDAO financeHoldCriteriaDAO;

    /**
     * Package-private constructor; Spring can still create the bean through reflection.
     */
    FinanceHoldCriteriaServiceImpl() {
    }

    @Override
    public GenericDAO<FinanceHoldCriteria, Long> getBaseDAO() {
        return financeHoldCriteriaDAO;
    }

    /**
     * Paging, sorting and filtering come entirely from the criteria object, which is handed to the
     * DAO untouched.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FinanceHoldCriteria> gridData(DataListCriteria dataListCriteria) {
        return financeHoldCriteriaDAO.gridData(dataListCriteria);
    }

    /**
     * Yields raw maps built by the DAO query for all the given hold ids at once; callers must read
     * whatever keys that query sets.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findFinanceHoldCriteriaCountById(List<Long> financeHoldIds) {
        return financeHoldCriteriaDAO.findFinanceHoldCriteriaCountById(financeHoldIds);
    }

    /**
     * Both the hold id and the hold type are forwarded as given, so any filtering on them is done
     * by the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FinanceHoldCriteria> findByFinanceHoldCriteriaByFinanceHoldAndHoldType(Long id, FinanceHoldType financeHoldType) {
        return financeHoldCriteriaDAO.findByFinanceHoldCriteriaByFinanceHoldAndHoldType(id, financeHoldType);
    }
}
