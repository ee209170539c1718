/*
 * Reads BankCharges rows for a paged grid, and finds the single charge set for a pair of payment
 * mode and drawn-on bank.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BankChargesDAO;
import in.oblaro.academia.server.entity.BankCharges;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("bankChargesDAO")
public class BankChargesDAOImpl extends GenericDAOImpl<BankCharges, Long> implements BankChargesDAO {

    public BankChargesDAOImpl() {
        super(BankCharges.class);
    }

    @Override
    public List<BankCharges> gridData(DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(BankCharges.class);

        // With null criteria the grid gets every row, without paging.
        if (dataListCriteria != null) {

            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        return executeCriteria(criteria);
    }

    @Override
    public BankCharges findByPaymentModeAndBankMaster(BankCharges bankCharges) {
        Criteria criteria = getCriteria();
        // createAlias defaults to an inner join, so charges that lack either association never
        // match.
        criteria.createAlias("feePaymentMode", "feePaymentMode");
        criteria.createAlias("bankDrawnOnMaster", "bankDrawnOnMaster");
        // bankCharges and both of its associations must be non-null here, or a
        // NullPointerException is thrown.
        criteria.add(Restrictions.eq("feePaymentMode.id", bankCharges.getFeePaymentMode().getId()));
        criteria.add(Restrictions.eq("bankDrawnOnMaster.id", bankCharges.getBankDrawnOnMaster().getId()));

        // More than one matching row makes uniqueResult throw, and no match gives null.
        return (BankCharges) criteria.uniqueResult();
    }
}
