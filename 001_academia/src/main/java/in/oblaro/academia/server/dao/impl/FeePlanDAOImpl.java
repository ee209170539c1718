package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data access queries that look up fee plans, their stages and admission fee details.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

  private static final String IS_VISIBLE = "isVisible";
  private static final String FEEPLAN_ISVISIBLE = "feePlan." + IS_VISIBLE;

  @Autowired
  AcademiaHelper academiaHelper;
  @Autowired
  private OrganizationDAO organizationDAO;

  private static final String PROGRAM_BATCH_STUDENT = "programBatchSeatConfiguration.programBatchStudents";
  private static final String FEE_STAGE_HEAD_CONFIG = "feeStageHeadConfigurations";

  /**
   * Passes the entity class to the generic DAO that builds the criteria.
   */
  public FeePlanDAOImpl() {
    super(FeePlan.class);
  }

  @Override
  public FeePlan findById(Long id) {

    Criteria criteria = getCriteria();
    // Left outer joins keep plans whose optional associations are null, and they load those
    // associations in the same query.
    criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("copyFromFeePlanId", "copyFromFeePlanId", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
    criteria.add(Restrictions.eq("id", id));
    criteria.add(Restrictions.eq(IS_VISIBLE, Boolean.TRUE));
    // Returns null when no visible plan has this id.
    return (FeePlan) criteria.uniqueResult();
  }

  @Override
  public List<Map> findAllFeePlans(Long feePlanTypeId, RaiseBillType raiseBillType, RaiseBillCategory raiseBillCategory, Long scholarshipId, String applicableFor) {

    Criteria criteria = getCriteria();
    // This left join yields one row per academy location. A plan with no locations still appears
    // once, with a null academyLocationId.
    criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
    if (feePlanTypeId != null) {
      criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
    }
    if (scholarshipId != null) {
      criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
    }

    // The receivable filter is added only when both the bill type and the category are given and
    // the type is SERVICE_RECEIVED or SERVICE_PROVIDED.
    if (raiseBillType != null && raiseBillCategory != null) {
      // For service bill types, BILL_PAYABLE selects receivable plans. Every other category,
      // including BILL_RECEIVABLE, selects non-receivable plans.
      boolean isServiceReceivable = Boolean.FALSE;
      if (raiseBillType == RaiseBillType.SERVICE_RECEIVED || raiseBillType == RaiseBillType.SERVICE_PROVIDED) {
        if (raiseBillCategory == RaiseBillCategory.BILL_PAYABLE) {
          isServiceReceivable = Boolean.TRUE;
        } else if (raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE) {
          isServiceReceivable = Boolean.FALSE;
        }
        criteria.add(Restrictions.eq("whetherServiceReceivable", isServiceReceivable));
      }
    }

    // Interest bills match the fee plan by name, all others by their applicability
    if (raiseBillType != null && raiseBillType == RaiseBillType.INTEREST) {
      // With no applicableFor, interest bills are not narrowed by plan name.
      if (applicableFor != null) {
        criteria.add(Restrictions.eq("feePlanName", applicableFor));
      }
    } else if (applicableFor != null) {
      criteria.add(Restrictions.eq("applicableFor", applicableFor));
    }
    criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
    criteria.add(Restrictions.eq(IS_VISIBLE, Boolean.TRUE));
    // A LinkedHashMap keeps the projection entries in the order they are put.
    Map<String, String> projections = new LinkedHashMap<String, String>();
    projections.put("id", "id");
    projections.put("feePlanName", "feePlanName");
    projections.put("feePlanId", "feePlanId");
    projections.put("feePlanAcademyLocations.academyLocation.id", "academyLocationId");
    projections.put("whetherServiceReceivable", "whetherServiceReceivable");
    projections.put("mappingStatus","mappingStatus");

    DAOUtil.createProjection(criteria, projections);
    return criteria.list();
  }

  @Override
  public List<FeePlan> findAllFeePlanDetailsByBatchId(String feePlanType, String stageName, Long programBatchId) {

    Criteria criteria = getCriteria();
    criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
    // Conditions on left-joined aliases drop the rows where those joins found nothing, so only
    // plans linked to the batch and the named stage remain.
    criteria.add(Restrictions.conjunction()
        .add(Restrictions.eq("programBatchSeatConfiguration.batch.id", programBatchId))
        .add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
        .add(Restrictions.eq("feePlanStage.stageName", stageName))
        .add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
        .add(Restrictions.eq(IS_VISIBLE, Boolean.TRUE)));

    Map<String, String> projections = DAOUtil.getProjectionInstance();
    projections.put("id", "id");
    projections.put("feePlanName", "feePlanName");
    projections.put("feePlanId", "feePlanId");
    ProjectionList projectionList = Projections.projectionList();
    // Grouping on the plan id keeps each plan once, even though the rule and stage joins repeat
    // it.
    projectionList.add(Projections.groupProperty("id"));

    DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeePlan.class);
    return criteria.list();
  }

  @Override
  public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetails(DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token, Long applicationId, String applicantName, String code, String receiptNo) {
    Criteria criteria = getCriteria();
    criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("application.applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
    // Only fee details of the requested application are joined
    criteria.createAlias("feePlanStage.applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("applicationFeeDetails.application.id", applicationId));
    criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);

    // Blank or null filter strings are treated as absent, so they add no restriction.
    if (StringUtils.isNotBlank(feePlanType)) {
      criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
    }
    if (StringUtils.isNotBlank(stageName)) {
      criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
    }
    // Rows are sorted by applicant name. The sort applies before any page is cut.
    criteria.addOrder(Order.asc("person.printName"));
    if (StringUtils.isNotBlank(token)) {
      criteria.add(Restrictions.eq("applicationForm.token", token));
    }

    // When given, applicationId limits both the applications and the fee details joined above.
    if (applicationId != null) {
      criteria.add(Restrictions.eq("application.id", applicationId));
    }

    criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE)).
        add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE)));

    if (StringUtils.isNotBlank(applicantName)) {
      // The applicant name, application code and receipt number filters match their value anywhere
      // in the field.
      criteria.add(Restrictions.like("person.printName", applicantName, MatchMode.ANYWHERE));
    }
    if (StringUtils.isNotBlank(code)) {
      criteria.add(Restrictions.like("application.code", code, MatchMode.ANYWHERE));
    }
    if (StringUtils.isNotBlank(receiptNo)) {
      criteria.add(Restrictions.like("receiptHeader.receiptNo", receiptNo, MatchMode.ANYWHERE));
    }
    // A null isVisible counts as visible here. findById and findAllFeePlans accept only TRUE.
    criteria.add(Restrictions.or(Restrictions.eq(IS_VISIBLE, Boolean.TRUE), Restrictions.isNull(IS_VISIBLE)));

    Map<String, String> projections = DAOUtil.getProjectionInstance();
    projections.put("id", "feeId");
    projections.put("seatType.id", "seatTypeId");
    projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
    projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
    projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
    projections.put("application.id", "applicationId");
    projections.put("person.printName", "printName");
    projections.put("application.code", "applicationCode");
    projections.put("feePlanName", "feePlanName");
    projections.put("seatType.seatName", "seatName");
    projections.put("feePlanId", "feePlanId");
    projections.put("feePlanType.feePlanType", "feePlanType");
    projections.put("feePlanStage.stageName", "stageName");
    projections.put("feePlanStage.id", "feeStageId");
    projections.put("academyLocation.academyName", "academyName");
    projections.put("academyLocation.locationName", "locationName");
    projections.put("program.programNameToBePrint", "programNameToBePrint");
    projections.put("batch.batchName", "batchName");
    projections.put("applicationForm.token", "token");
    projections.put("feePlanRules.id", "feePlanRuleId");
    projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
    projections.put("feeHead.feeHeadName", "feeHeadName");
    projections.put("receiptHeader.receiptNo", "receiptNo");
    projections.put("applicationProgram.id", "applicationProgramId");
    ProjectionList projectionList = Projections.projectionList();
    // The fee amount is summed over the fee stage head configurations in each seat configuration
    // group. For example, heads of 500 and 250 under one seat configuration give a feeAmount of
    // 750.
    projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
    projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
    DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdmissionApplicationListingDetails.class);
    // Without list criteria, every matching row is returned unpaged.
    if (dataListCriteria != null) {
      DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
    }
    return executeCriteria(criteria);

  }

  @Override
  public List<FeePlan> findTotalCountAdmissionDetails(String stageName, String feePlanType, String gridType, String token, Long applicationId, String applicantName, String code, String receiptNo) {

    Criteria criteria = getCriteria();
    criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("application.applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
    // The fee details join uses the same application condition as the listing, so the counts
    // follow the same rows.
    criteria.createAlias("feePlanStage.applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN, Restrictions.eq("applicationFeeDetails.application.id", applicationId));
    criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);

    if (StringUtils.isNotBlank(feePlanType)) {
      criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
    }
    if (StringUtils.isNotBlank(stageName)) {
      criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
    }
    criteria.addOrder(Order.asc("person.printName"));
    if (StringUtils.isNotBlank(token)) {
      criteria.add(Restrictions.eq("applicationForm.token", token));
    }

    if (applicationId != null) {
      criteria.add(Restrictions.eq("application.id", applicationId));
    }

    // This count keeps active plans whose validTill is now or later. The listing instead keeps
    // active plans whose rules have status ACTIVE, so the two methods filter on different columns.
    criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE)).
        add(Restrictions.ge("validTill",new Date())));

    if (StringUtils.isNotBlank(applicantName)) {
      criteria.add(Restrictions.like("person.printName", applicantName, MatchMode.ANYWHERE));
    }
    if (StringUtils.isNotBlank(code)) {
      criteria.add(Restrictions.like("application.code", code, MatchMode.ANYWHERE));
    }
    if (StringUtils.isNotBlank(receiptNo)) {
      criteria.add(Restrictions.like("receiptHeader.receiptNo", receiptNo, MatchMode.ANYWHERE));
    }
    criteria.add(Restrictions.or(Restrictions.eq(IS_VISIBLE, Boolean.TRUE), Restrictions.isNull(IS_VISIBLE)));
    // One row count per seat configuration
    ProjectionList projectionList = Projections.projectionList();
    projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
    projectionList.add(Projections.rowCount());
    // Each returned row is an Object array holding the seat configuration id and its row count, so
    // the list size is the number of seat configurations, not the number of applications.
    criteria.setProjection(projectionList);
    return executeCriteria(criteria);
  }

  @Override
  public List<FeePlanModel> findByCriteriaForFeePlanDetails(DataListCriteria dataListCriteria, String feePlanType, String stageName, Long feePlanId) {

    Criteria criteria = getCriteria();
    criteria.createAlias("evaluationGroups", "evaluationGroups", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
    if (feePlanId != null) {
      criteria.add(Restrictions.eq("id", feePlanId));
    }
    // The plan type filter applies only when the type is "Exam", compared case-insensitively. Any
    // other type returns plans of every type.
    if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
      criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
    }
    // The stage filter applies only when feePlanType is "Assessment group" and a stage name is
    // given. Otherwise rows for all stages are returned.
    if (StringUtils.isNotBlank(stageName) && "Assessment group".equalsIgnoreCase(feePlanType)) {
      criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
    }

    criteria.add(Restrictions.or(Restrictions.eq(IS_VISIBLE, Boolean.TRUE), Restrictions.isNull(IS_VISIBLE)));
    Map<String, String> projections = DAOUtil.getProjectionInstance();
    projections.put("id", "feeplanId");
    projections.put("feePlanRuleStages.id", "feePlanRuleStagesId");
    projections.put("feePlanRules.id", "feePlanRuleId");
    projections.put("feePlanType.feePlanType", "feePlanType");
    projections.put("feeStageHeadConfigurationsForFeePlanRuleStageId.id", "feeStageHeadConfigurationsId");
    projections.put("feeHead.feeHeadName", "feeHeadName");
    projections.put("feePlanName", "feePlanName");
    projections.put("feePlanId", "feePlanId");
    projections.put("feePlanStage.stageName", "stageName");
    ProjectionList proList = Projections.projectionList();
    proList.add(Projections.sum("feeStageHeadConfigurationsForFeePlanRuleStageId.feeAmount"), "feeAmount");
    // Grouping by plan id sums feeAmount over all head configurations of the plan's rules and
    // stages.
    proList.add(Projections.groupProperty("id"), "feeplanId");
    DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanModel.class);
    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
    return executeCriteria(criteria);
  }

}
