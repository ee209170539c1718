/*
 * Runs Hibernate Criteria queries that read exam late fee configurations through their fee stage
 * head configuration, keeping only stage head configurations whose whetherLateFee flag is false.
 * The three list queries build the same bean shape (id, amount, startDate, endDate and the stage's
 * fee head id exposed as lateFeeHeadId), grouped by id and ordered by start date, and differ only
 * in how they pick rows: by parent fee head plus stage head configuration, by fee plan, or by
 * stage head configuration alone. findLatestFshcIdForBillGeneration returns a single stage head
 * configuration id, the same kind of id that findAllExamLateFeeConfigByLatestFshcId takes.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamLateFeeConfigurationDAO;
import in.oblaro.academia.server.entity.ExamLateFeeConfiguration;
import in.oblaro.academia.server.model.ExamLateFeeConfigModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * FIND THE EXAM LATE FEE CONFIGURATIONS
 */
@Repository("examLateFeeConfigurationDAO")
public class ExamLateFeeConfigurationDAOImpl extends GenericDAOImpl<ExamLateFeeConfiguration, Long> implements ExamLateFeeConfigurationDAO {

    /**
     * Hands the entity class to the generic base so that getCriteria and executeCriteria work on
     * ExamLateFeeConfiguration rows.
     */
    public ExamLateFeeConfigurationDAOImpl() {
        super(ExamLateFeeConfiguration.class);
    }

    /**
     * get exam late fee configurations by parent fee head and fee stage head configuration, ordered by start date
     *
     * @param parentFeeHeadId
     * @param fshcId
     */
    @Override
    public List<ExamLateFeeConfigModel> findAllExamLateFeeConfig(Long parentFeeHeadId, Long fshcId) {
        Criteria criteria = getCriteria();
        // The joins are left outer, but the equality restrictions below on joined aliases still
        // drop rows whose joined side is null, because comparing null with a value never matches.
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
        // A null parentFeeHeadId makes this an equality against null, which matches no row, so the
        // caller is expected to pass an id.
        criteria.add(Restrictions.eq("parentFeeHead.id", parentFeeHeadId));
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherLateFee", false));
        criteria.addOrder(Order.asc("startDate"));
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", fshcId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("amount", "amount");
        projections.put("startDate", "startDate");
        projections.put("endDate", "endDate");
        // The fee head of the stage head configuration comes out under the bean property
        // lateFeeHeadId, not as feeHead.id.
        projections.put("feeHead.id", "lateFeeHeadId");
        ProjectionList proList = Projections.projectionList();
        // Grouping on the configuration id gives one row per configuration even if the joins
        // repeat it.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamLateFeeConfigModel.class);
        return executeCriteria(criteria);
    }

    /**
     * get exam late fee configurations by fee plan id, ordered by start date.
     *
     * @param feePlanID
     */
    @Override
    public List<ExamLateFeeConfigModel> findAllExamLateFeeConfigByFeePlanId(Long feePlanID) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        // Walks stage head configuration, then plan rule stage, then plan rule, then fee plan, so
        // the fee plan id can be tested.
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlan.id", feePlanID));
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherLateFee", false));
        criteria.addOrder(Order.asc("startDate"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("amount", "amount");
        projections.put("startDate", "startDate");
        projections.put("endDate", "endDate");
        projections.put("feeHead.id", "lateFeeHeadId");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamLateFeeConfigModel.class);
        return executeCriteria(criteria);
    }

    /**
     * get the fee stage head configuration id of the latest exam late fee configuration by fee plan id.
     *
     * @param feePlanId
     */
    @Override
    public Long findLatestFshcIdForBillGeneration(Long feePlanId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("feePlan.id", feePlanId));
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherLateFee", false));
        // Descending id with a limit of one picks the configuration with the highest id; for ids
        // 4, 9 and 12 that is 12.
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        // Returns only that row's stage head configuration id, or null when no configuration
        // matches the fee plan.
        return (Long) criteria.setProjection(Projections.property("feeStageHeadConfiguration.id")).uniqueResult();
    }

    /**
     * get exam late fee configurations by fee stage head configuration id, ordered by start date
     *
     * @param fshcId
     */
    @Override
    public List<ExamLateFeeConfigModel> findAllExamLateFeeConfigByLatestFshcId(Long fshcId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        // Rows are selected by stage head configuration id alone; the fee plan joins above add no
        // condition of their own.
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", fshcId));
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherLateFee", false));
        criteria.addOrder(Order.asc("startDate"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("amount", "amount");
        projections.put("startDate", "startDate");
        projections.put("endDate", "endDate");
        projections.put("feeHead.id", "lateFeeHeadId");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamLateFeeConfigModel.class);
        return executeCriteria(criteria);
    }


}
