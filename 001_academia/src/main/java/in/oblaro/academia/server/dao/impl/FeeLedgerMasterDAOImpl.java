/*
 * Runs Hibernate Criteria queries against FeeLedgerMaster rows for the fee ledger DAO. Each query
 * starts from the base class's getCriteria and filters on status equal to true, except the lookup
 * by id. Optional filters are added only for non-null ids and non-blank names, and all added
 * restrictions combine with AND. The list query and the count query use nearly the same filters,
 * so a page of results and its total can be computed side by side.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeLedgerMasterDAO;
import in.oblaro.academia.server.entity.FeeLedgerMaster;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Provides dao layer APIS
 *
 * @see in.oblaro.academia.server.dao.FeeLedgerMasterDAO
 */
@Repository("feeLedgerMasterDAO")
public class FeeLedgerMasterDAOImpl extends GenericDAOImpl<FeeLedgerMaster, Long> implements FeeLedgerMasterDAO {

    public FeeLedgerMasterDAOImpl() {
        super(FeeLedgerMaster.class);
    }

    @Override
    public FeeLedgerMaster findById(Long id) {
        // The academyLocation, academy and location joins are left outer joins, so a ledger with
        // no academyLocation is still found. The method does not check status, so inactive ledgers
        // are returned too. uniqueResult gives null when no row matches.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (FeeLedgerMaster) criteria.uniqueResult();
    }

    @Override
    public List<FeeLedgerMaster> findByCriteria(DataListCriteria dataListCriteria, Long academyId, Long locationId,
                                                String ledgerName, Long academyLocationId) {
        // Each filter applies only when its argument is present. For example, academyId=3 with
        // blank ledgerName restricts to academy 3 and ignores the name. ledgerName must match
        // exactly.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("status", true));
         if(academyId != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", academyId));
        }
        if(locationId != null) {
            criteria.add(Restrictions.eq("academyLocation.location.id", locationId));
        }
        if(academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if(StringUtils.isNotBlank(ledgerName)) {
            criteria.add(Restrictions.eq("ledgerName", ledgerName));
        }
        // With null dataListCriteria no paging or sorting is applied, and every matching row is
        // returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return this.executeCriteria(criteria);
    }

    @Override
    public Long findTotalRecordCountByFeePlanId(Long academyId, Long locationId, String ledgerName) {
        // Has no academyLocationId filter, so its total matches findByCriteria only when that
        // argument is null. The row count comes back as a Number and is widened to long.
        Criteria criteria = this.getCriteria();
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("status", true));
        if(academyId != null) {
            criteria.add(Restrictions.eq("academyLocation.academy.id", academyId));
        }
        if(locationId != null) {
            criteria.add(Restrictions.eq("academyLocation.location.id", locationId));
        }
        if(StringUtils.isNotBlank(ledgerName)) {
            criteria.add(Restrictions.eq("ledgerName", ledgerName));
        }
        return ((Number)criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    @Override
    public List<FeeLedgerMaster> findAllFeeLedgersByAcademyLocationId(Long academyLocationId, String ledgerName) {
        Criteria criteria = this.getCriteria();
        if(academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (StringUtils.isNotBlank(ledgerName)) {
            // Substring match: "bus" matches a ledger named "School Bus Fee".
            criteria.add(Restrictions.like("ledgerName", "%" + ledgerName + "%"));
        }
        criteria.add(Restrictions.eq("status", true));
        // Sorted ascending by ledgerName. With both arguments null, this lists every ledger whose
        // status is true.
        criteria.addOrder(Order.asc("ledgerName"));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<FeeLedgerMaster> findAllFeeLedgersForAccounting() {
        // Returns every ledger whose status is true, with no location filter and no ordering.
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("status", true));
        return this.executeCriteria(criteria);
    }

}
