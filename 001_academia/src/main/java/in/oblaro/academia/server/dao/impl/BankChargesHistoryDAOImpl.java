/*
 * Queries the dated history of bank charges, keyed by payment mode, drawn-on bank and parent
 * charge, with applicableDate deciding which entry applies. The lookups compare applicableDate for
 * exact equality against a given or current date, so dates passed in must have the same form as
 * the stored ones. The listing method orders entries by date and pages them through DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BankChargesHistoryDAO;
import in.oblaro.academia.server.entity.BankChargesHistory;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("bankChargesHistoryDAO")
public class BankChargesHistoryDAOImpl extends GenericDAOImpl<BankChargesHistory, Long> implements BankChargesHistoryDAO {

    public BankChargesHistoryDAOImpl() {
        super(BankChargesHistory.class);
    }

    @Override
    public List<BankChargesHistory> findAllHistory(Long paymentModeId, Long bankMasterId) {
        Criteria criteria = getCriteria(BankChargesHistory.class);

        criteria.createAlias("feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("bankDrawnOnMaster", "bankDrawnOnMaster", JoinType.LEFT_OUTER_JOIN);

        // Both ids are required filters, so rows that lack either association cannot satisfy them
        // even with the left joins.
        criteria.add(Restrictions.eq("feePaymentMode.id", paymentModeId));
        criteria.add(Restrictions.eq("bankDrawnOnMaster.id", bankMasterId));

        return executeCriteria(criteria);
    }

    @Override
    public List<BankChargesHistory> findBankChargesHistory(DataListCriteria dataListCriteria, Long id) {
        Criteria criteria = getCriteria(BankChargesHistory.class);

        criteria.createAlias("bankcharge", "bankcharge", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("bankDrawnOnMaster", "bankDrawnOnMaster", JoinType.LEFT_OUTER_JOIN);

        // Ascending applicableDate lists the history oldest first before DAOUtil applies paging.
        criteria.addOrder(Order.asc("applicableDate"));

        criteria.add(Restrictions.eq("bankcharge.id", id));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        return executeCriteria(criteria);
    }


    @Override
    public BankChargesHistory findBankCharges(Long id) {
        Criteria criteria = getCriteria(BankChargesHistory.class);

        // Only an entry whose applicableDate equals the value from
        // DateUtil.getTodaysDateWithoutTime() matches. bankcharge.id is read from the foreign key,
        // so no alias is needed, and several matching entries make uniqueResult throw.
        criteria.add(Restrictions.eq("applicableDate", DateUtil.getTodaysDateWithoutTime()));
        criteria.add(Restrictions.eq("bankcharge.id", id));

        return (BankChargesHistory) criteria.uniqueResult();
    }

    @Override
    public BankChargesHistory findBankCharges(Date receiptDate, Long bankDrawnOnMasterId, Long feePaymentModeId) {
        Criteria criteria = getCriteria(BankChargesHistory.class);

        criteria.createAlias("bankcharge", "bankcharge", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("bankDrawnOnMaster", "bankDrawnOnMaster", JoinType.LEFT_OUTER_JOIN);

        // Because uniqueResult follows, this ordering does not change the outcome: one row is
        // returned, no row gives null, and two or more rows throw.
        criteria.addOrder(Order.asc("applicableDate"));

        criteria.add(Restrictions.eq("feePaymentMode.id", feePaymentModeId));
        criteria.add(Restrictions.eq("bankDrawnOnMaster.id", bankDrawnOnMasterId));
        // The match is exact, so a receipt date that carries a time of day only matches an entry
        // stored with that same time.
        criteria.add(Restrictions.eq("applicableDate", receiptDate));

        return (BankChargesHistory) criteria.uniqueResult();
    }


    @Override
    public BankChargesHistory findBankChargeApplicableAndThresholdLimitByBankId(Long bankId, Date currentDate) {
        Criteria criteria = getCriteria();
        // This inner join on bankcharge drops history rows that have no parent charge.
        criteria.createAlias("bankcharge", "bankcharge");
        criteria.createAlias("bankDrawnOnMaster", "bankDrawnOnMaster", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("bankDrawnOnMaster.id", bankId));
        criteria.add(Restrictions.eq("applicableDate", currentDate));
        // When several entries match, one is returned, and with no ordering the chosen one is not
        // fixed.
        criteria.setMaxResults(1);
        return (BankChargesHistory) criteria.uniqueResult();
    }
}
