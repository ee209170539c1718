/*
 * Reads the detail lines of one voucher and maps them to lightweight models instead of entities.
 * Both queries join the voucher and filter on its id. They hand a property-to-name map and a
 * grouping on id to DAOUtil.transformResultListToBeanClass, which fits the criteria to fill the
 * model class. Only the name pairs and the model class differ between them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.VoucherDetailDAO;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.LedgerDataModel;
import in.oblaro.academia.server.model.VoucherDetailModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class VoucherDetailDAOImpl.
 */
@Repository("voucherDetailDAO")
public class VoucherDetailDAOImpl extends GenericDAOImpl<VoucherDetail, Long> implements VoucherDetailDAO {

    /**
     * Instantiates a new voucher detail dao impl.
     */
    public VoucherDetailDAOImpl() {

        super(VoucherDetail.class);
    }

    /** {@inheritDoc} */
    @Override
    public List<VoucherDetailModel> findAllVoucherDetailsByVoucherId(Long voucherId) {

        // Returns one VoucherDetailModel per detail line of the voucher, carrying ledger name,
        // debit, credit and sub-ledger key.
        final Criteria criteria = getCriteria();
        criteria.createAlias("voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("voucher.id", voucherId));
        // Each pair names a detail property and the model property it fills: controlAccountKey
        // becomes ledgerName, debit becomes debitAmount.
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("controlAccountKey", "ledgerName");
            projections.put("debit", "debitAmount");
            projections.put("credit", "creditAmount");
            projections.put("subLedgerAccountKey", "subLedgerAccountKey");
        final ProjectionList proList = Projections.projectionList();
            // Grouping on id keeps one row per detail line.
            proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, VoucherDetailModel.class);

        return executeCriteria(criteria);
    }

    /** {@inheritDoc} */
    @Override
    public List<LedgerDataModel> findAllLedgerDataModelByVoucherId(Long voucherId) {
        
        // Returns ledger entries for a voucher only if its sub-ledgers have been created. For any
        // other voucher the list is empty.
        final Criteria criteria = getCriteria();
        criteria.createAlias("voucher", "voucher", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("voucher.subLedgerCreated", true));
        criteria.add(Restrictions.eq("voucher.id", voucherId));
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
            // Here the control account key fills parent and the sub-ledger key fills name, pairing
            // each sub-ledger with its parent account.
            projections.put("controlAccountKey", "parent");
            projections.put("subLedgerAccountKey", "name");
        final ProjectionList proList = Projections.projectionList();
            proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LedgerDataModel.class);

        return executeCriteria(criteria);
    }

}
