/*
 * Reads the dependant fee rows recorded on a bill: a paged list flattened into
 * BillDependantDetailsModel beans, a row count for the same bill header, and a single entity by
 * id. The list query walks from each row to its bill header and currency. It also goes through the
 * dependant head configuration to the stage head configuration, the dependant fee head, the
 * stage's fee head and the third parties. Left joins are used throughout, so rows with missing
 * links still appear with null fields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillDependantDetailsDAO;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.model.BillDependantDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("billDependantDetailsDAO")
public class BillDependantDetailsDAOImpl extends GenericDAOImpl<BillDependantDetails, Long> implements BillDependantDetailsDAO {

    public BillDependantDetailsDAOImpl() {
        super(BillDependantDetails.class);
    }

    /**
     * Builds one model per dependant detail row of the bill header. Each model carries the bill
     * number and date, the currency name, both fee head names, the row's own amount beside the
     * configured and stage amounts, the amount type and the inclusive flag.
     */
    @Override
    public List<BillDependantDetailsModel> findByCriteria(DataListCriteria dataListCriteria, Long billHeaderId) {
        // Create Criteria instance
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeDependantHeadConfig", "feeDependantHeadConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeDependantHeadConfig.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeDependantHeadConfig.dependantFeeHead", "dependantFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeDependantHeadConfig.feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
        // feeHead is reached through the feeStageHeadConfiguration alias, not from the root
        // entity.
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));


        // Each key is a path through the aliases above and each value a model field. LinkedHashMap
        // keeps the columns in insertion order.
        Map<String, String> projections = new LinkedHashMap<>();
        projections.put("id", "id");
        projections.put("billHeader.billNo", "billNo");
        projections.put("dependantFeeHead.feeHeadName", "dependentFeeHeadName");
        projections.put("feeAmount", "billDependentFeeAmount");
        projections.put("feeDependantHeadConfig.whetherInclusive","whetherInclusive");
        projections.put("feeThirdParties.printName","thirdPartyName");
        projections.put("feeHead.feeHeadName", "feeStageFeeHeadName");
        projections.put("feeDependantHeadConfig.amountType", "amountType");
        projections.put("billHeader.billingDate", "billingDate");
        projections.put("currency.name", "currencyName");
        projections.put("feeDependantHeadConfig.amount", "feeDependentHeadAmount");
        projections.put("feeStageHeadConfiguration.feeAmount", "feeStageHeadFeeAmount");

        //Pagination apply with filters
        DAOUtil.transformResultListToBeanClass(criteria, projections, BillDependantDetailsModel.class);
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        return executeCriteria(criteria);
    }

    /**
     * Counts the detail rows of the bill header with a rowCount projection and no joins. The
     * projection yields one number, 0 when nothing matches.
     */
    @Override
    public Long findTotalRecordCount(Long billHeaderId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("billHeader.id",billHeaderId));
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    /**
     * Joins the header and the dependant configuration paths for one detail. Returns null when no
     * detail has this id.
     */
    @Override
    public BillDependantDetails findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeDependantHeadConfig", "feeDependantHeadConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeDependantHeadConfig.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeDependantHeadConfig.dependantFeeHead", "dependantFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (BillDependantDetails) criteria.uniqueResult();
    }

}
