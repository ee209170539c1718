/*
 * Read-only service over the seat configurations attached to finance holds. Every query runs in a
 * read-only transaction with REQUIRED propagation and delegates straight to
 * FinanceHoldProgBatchSeatConfigDAO, which does all selection and shaping. findByFinanceHold
 * returns WSFinanceHoldMappingGrid rows rather than entities, for grid display. The count query
 * returns raw maps keyed by the DAO's own query. getBaseDAO returns the same injected DAO as the
 * generic DAO for the inherited base service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFinanceHoldMappingGrid;
import in.oblaro.academia.server.dao.FinanceHoldProgBatchSeatConfigDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FinanceHoldProgBatchSeatConfig;
import in.oblaro.academia.server.service.FinanceHoldProgBatchSeatConfigService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Bean name starts in lower case, unlike the criteria service's, so lookups by name must match
 * each name exactly.
 */
@Service("financeHoldProgBatchSeatConfigService")
public class FinanceHoldProgBatchSeatConfigServiceImpl extends GenericServiceImpl<FinanceHoldProgBatchSeatConfig> implements FinanceHoldProgBatchSeatConfigService {

    /**
     * The qualifier selects the DAO bean named "financeHoldProgBatchSeatConfigDAO" when several
     * GenericDAO implementations exist.
     */
    @Autowired
    @Qualifier("financeHoldProgBatchSeatConfigDAO")
    private FinanceHoldProgBatchSeatConfigDAO financeHoldProgBatchSeatConfigDAO;

    /**
     * Package-private constructor; Spring can still create the bean through reflection.
     */
    FinanceHoldProgBatchSeatConfigServiceImpl() {
    }

    @Override
    public GenericDAO<FinanceHoldProgBatchSeatConfig, Long> getBaseDAO() {
        return financeHoldProgBatchSeatConfigDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FinanceHoldProgBatchSeatConfig> gridData(DataListCriteria dataListCriteria) {
        return financeHoldProgBatchSeatConfigDAO.gridData(dataListCriteria);
    }

    /**
     * The seat, period and hold id lists are passed through in that order, and the DAO decides
     * what counts as active.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FinanceHoldProgBatchSeatConfig> findActiveByPeriodandBatches(List<Long> seatIds, List<Long> periodIds,List<Long> finanaceHoldIds) {
        return financeHoldProgBatchSeatConfigDAO.findActiveByPeriodandBatches(seatIds, periodIds,finanaceHoldIds);
    }

    /**
     * The hold id narrows the rows and the criteria object carries paging and filters; both go to
     * the DAO untouched.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSFinanceHoldMappingGrid> findByFinanceHold(Long financeHoldId, DataListCriteria dataListCriteria) {
        return financeHoldProgBatchSeatConfigDAO.findByFinanceHold(financeHoldId, dataListCriteria);
    }

    /**
     * One call covers every hold id in the list, so callers group the returned maps themselves.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findFinanceHoldProgBatchSeatConfigCountById(List<Long> financeHoldIds) {
        return financeHoldProgBatchSeatConfigDAO.findFinanceHoldProgBatchSeatConfigCountById(financeHoldIds);
    }
}
