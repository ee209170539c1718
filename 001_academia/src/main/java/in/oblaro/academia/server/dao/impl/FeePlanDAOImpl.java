/*
 * Builds and runs Hibernate Criteria queries that read fee plans and the data around them: rules,
 * rule stages, fee head configurations, submission schedules, location and seat configuration
 * mappings, applications, admissions, students, discounts and sponsorships. Each method creates a
 * fresh Criteria, usually rooted at FeePlan through getCriteria(), and sometimes at another entity
 * passed to getCriteria. It joins associations by alias (mostly left outer), adds restrictions for
 * the non-null arguments, and then either returns entities or hands a property-path-to-alias map
 * and an optional group-by list to DAOUtil to fill model beans. Methods share no mutable state;
 * they read only the two injected collaborators and the constant property names. A few methods
 * regroup the query result after it runs, into maps keyed by id or by a composite string, and one
 * of them also fills sets the caller passes in.
 */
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
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;
import java.util.ArrayList;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.server.model.FeePlanGridModel;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.ApplicantFeePlanDetailsModel;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.model.FeePlanStagesModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.server.model.StudentInstallmentModel;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.model.ProjectedBillingModel;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.type.StandardBasicTypes;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.model.FeePlanPrintMasterModel;
import java.util.HashMap;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.model.FeePlanReportCriteriaModel;
import in.oblaro.academia.server.model.FeePlanSummaryReportModel;
import in.oblaro.academia.server.model.ProgramFeePlanMappingReportModel;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.model.ProjectedSponsoredModel;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Disjunction;
import in.oblaro.academia.server.model.BillGenerationModel;
import java.util.Set;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import org.hibernate.criterion.Projection;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.common.wsentity.WSFeePlan;

/**
 * Data access queries that look up fee plans, their stages and admission fee details.
 */
@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

  /**
   * Property name of the fee plan's visibility flag. findById and findAllFeePlans require it to be
   * exactly TRUE, while most other queries accept TRUE or NULL, so there only an explicit false
   * hides a plan.
   */
  private static final String IS_VISIBLE = "isVisible";
  /**
   * The same visibility flag written as a path through an alias named feePlan, built by prefixing
   * IS_VISIBLE.
   */
  private static final String FEEPLAN_ISVISIBLE = "feePlan." + IS_VISIBLE;

  /**
   * Supplies the logged-in academy location id, which findCurrencyByFeePlanId uses to keep only
   * plans mapped at the caller's location.
   */
  @Autowired
  AcademiaHelper academiaHelper;
  /**
   * Read by findAllAmountforStudentCourseRegistration to fetch the organization, whose credit fee
   * mapping flag decides where the fee amount comes from and whether zero amounts are filtered.
   */
  @Autowired
  private OrganizationDAO organizationDAO;

  /**
   * Association path from a seat configuration to its batch student rows, kept as a string
   * constant.
   */
  private static final String PROGRAM_BATCH_STUDENT = "programBatchSeatConfiguration.programBatchStudents";
  /**
   * Property name of a stage's fee head configurations, kept as a string constant.
   */
  private static final String FEE_STAGE_HEAD_CONFIG = "feeStageHeadConfigurations";

  /**
   * Passes FeePlan.class to the generic base. Every getCriteria() call without an argument in this
   * class restricts FeePlan properties such as feePlanName and feePlanStatus at its root; methods
   * that query other entities pass that entity's class to getCriteria instead.
   */
  public FeePlanDAOImpl() {
    super(FeePlan.class);
  }

  /**
   * Loads one fee plan by primary key, joining its user, currency, type, service, course,
   * scholarship, copy source and academy location in the same query. It returns null when the id
   * does not exist or when the plan's visibility flag is not exactly TRUE.
   */
  @Override
  public FeePlan findById(Long id) {

    Criteria criteria = getCriteria();
    // Every join here is left outer, so a plan that lacks any of these optional associations (for
    // example no scholarship or no course) is still found; an inner join would drop it.
    criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("copyFromFeePlanId", "copyFromFeePlanId", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
    criteria.add(Restrictions.eq("id", id));
    // Strict equality on the flag: unlike most queries further down, a plan whose isVisible is
    // NULL is not returned here.
    criteria.add(Restrictions.eq(IS_VISIBLE, Boolean.TRUE));
    // uniqueResult gives null when no row matches; callers must handle the null for a hidden or
    // missing plan.
    return (FeePlan) criteria.uniqueResult();
  }

  /**
   * Lists active, strictly visible fee plans as maps of id, name, code, academy location id,
   * service-receivable flag and mapping status. Type, scholarship, bill type with category, and
   * applicability each narrow the list only when given. The location mapping join is not grouped
   * here, so a plan mapped at three locations comes back as three maps, one per academy location
   * id.
   */
  @Override
  public List<Map> findAllFeePlans(Long feePlanTypeId, RaiseBillType raiseBillType, RaiseBillCategory raiseBillCategory, Long scholarshipId, String applicableFor) {

    Criteria criteria = getCriteria();
    // Joined only so the projection can read each mapping's academy location id; the left join
    // keeps plans with no mapping, whose academyLocationId is then null.
    criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
    if (feePlanTypeId != null) {
      criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
    }
    if (scholarshipId != null) {
      criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
    }

    // The receivable flag is filtered only when both bill type and bill category are given and the
    // type is one of the two service types; any other bill type leaves it unfiltered.
    if (raiseBillType != null && raiseBillCategory != null) {
      // Starts as false, so a service bill type with a category other than payable or receivable
      // still filters on false. Example: SERVICE_PROVIDED with BILL_PAYABLE filters
      // whetherServiceReceivable = true; SERVICE_RECEIVED with BILL_RECEIVABLE filters it to
      // false.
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
      // A null applicableFor adds no filter in either branch, so interest bills then match plans
      // of any name and other bills plans of any applicability.
      if (applicableFor != null) {
        criteria.add(Restrictions.eq("feePlanName", applicableFor));
      }
    } else if (applicableFor != null) {
      criteria.add(Restrictions.eq("applicableFor", applicableFor));
    }
    // Status and strict visibility apply whatever optional filters were given; plans in any other
    // status never appear.
    criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
    criteria.add(Restrictions.eq(IS_VISIBLE, Boolean.TRUE));
    // A LinkedHashMap keeps the puts in insertion order; keys are property paths on the root or
    // its aliases, values are the aliases each column is returned under.
    Map<String, String> projections = new LinkedHashMap<String, String>();
    projections.put("id", "id");
    projections.put("feePlanName", "feePlanName");
    projections.put("feePlanId", "feePlanId");
    projections.put("feePlanAcademyLocations.academyLocation.id", "academyLocationId");
    projections.put("whetherServiceReceivable", "whetherServiceReceivable");
    projections.put("mappingStatus","mappingStatus");

    // Turns the path-to-alias map into the criteria's projection.
    DAOUtil.createProjection(criteria, projections);
    // Runs criteria.list() directly instead of executeCriteria, and the result goes back as a raw
    // List<Map>.
    return criteria.list();
  }

  /**
   * Finds active, strictly visible fee plans of a named type that are mapped to a seat
   * configuration of the given batch and have a rule stage with the given stage name. The result
   * is FeePlan beans holding only id, name and code.
   */
  @Override
  public List<FeePlan> findAllFeePlanDetailsByBatchId(String feePlanType, String stageName, Long programBatchId) {

    Criteria criteria = getCriteria();
    criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
    // The batch is reached through the location mapping's seat configuration, so a plan counts for
    // the batch only through a mapping row, not through any property on the plan itself.
    criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
    // All five conditions are combined in one conjunction; since the type, stage and batch
    // conditions sit on left-joined aliases, plans without a matching mapping, rule stage or type
    // row drop out.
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
    // Group by fee plan id: a plan with two rules of three stages each would otherwise come back
    // six times.
    ProjectionList projectionList = Projections.projectionList();
    projectionList.add(Projections.groupProperty("id"));

    // Fills FeePlan beans from the grouped projection rather than loading managed entities, so
    // only the three projected fields are set.
    DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeePlan.class);
    return criteria.list();
  }

  /**
   * Builds the admission application grid. Each row is one seat configuration of an active fee
   * plan with an active rule, joined to the applications, applicants, batch, program, seat type
   * and academy location on that seat configuration, with the plan's fee head amounts summed.
   * Blank string filters and a null applicationId are skipped, and dataListCriteria, when present,
   * adds paging.
   */
  @Override
  public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetails(DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token, Long applicationId, String applicantName, String code, String receiptNo) {
    Criteria criteria = getCriteria();
    criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
    // Fee head configurations of each rule stage; their feeAmount column is what the SUM below
    // adds up, and each one's fee head gives the head name.
    criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
    // From the seat configuration to its application programs and on to each application and
    // applicant; because these joins are left outer, a seat configuration without applications
    // still yields a row whose application fields are null.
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
    // Receipt of the fee detail kept by the join above, so receiptNo shows and filters on the
    // receipt the requested application paid at this stage; it stays null when nothing was paid.
    criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);

    // StringUtils.isNotBlank skips null, empty and whitespace-only values, so "  " adds no type
    // filter.
    if (StringUtils.isNotBlank(feePlanType)) {
      criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
    }
    if (StringUtils.isNotBlank(stageName)) {
      criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
    }
    // Rows are ordered by applicant print name; rows with no applicant carry a null name.
    criteria.addOrder(Order.asc("person.printName"));
    if (StringUtils.isNotBlank(token)) {
      criteria.add(Restrictions.eq("applicationForm.token", token));
    }

    if (applicationId != null) {
      criteria.add(Restrictions.eq("application.id", applicationId));
    }

    // Both the plan and its rule must be ACTIVE; the rule condition sits on a left-joined alias,
    // so plans with no active rule drop out of the grid entirely.
    criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE)).
        add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE)));

    if (StringUtils.isNotBlank(applicantName)) {
      // MatchMode.ANYWHERE wraps the value in wildcards, so "ram" matches any print name
      // containing "ram", such as "Ramesh" or "Sriram" depending on the database's case rules.
      criteria.add(Restrictions.like("person.printName", applicantName, MatchMode.ANYWHERE));
    }
    if (StringUtils.isNotBlank(code)) {
      criteria.add(Restrictions.like("application.code", code, MatchMode.ANYWHERE));
    }
    if (StringUtils.isNotBlank(receiptNo)) {
      criteria.add(Restrictions.like("receiptHeader.receiptNo", receiptNo, MatchMode.ANYWHERE));
    }
    // Visibility keeps plans whose flag is TRUE or NULL and hides only an explicit false.
    criteria.add(Restrictions.or(Restrictions.eq(IS_VISIBLE, Boolean.TRUE), Restrictions.isNull(IS_VISIBLE)));

    // Keys are property paths and values the bean property names of
    // AdmissionApplicationListingDetails they are written to.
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
    // feeAmount is the SUM over the head configurations grouped under the seat configuration.
    // Example: for one application on a stage whose heads are 1000 and 250, the row shows
    // feeAmount 1250.
    projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
    // Only the seat configuration id is grouped, so there is one row per seat configuration; the
    // other projected columns come from the rows inside that group.
    projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
    DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdmissionApplicationListingDetails.class);
    // Paging is added only when a DataListCriteria is passed; with null the whole result is
    // returned.
    if (dataListCriteria != null) {
      DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
    }
    return executeCriteria(criteria);

  }

  /**
   * Uses the same joins and optional filters as findAllAdmissionApplicationDetails and returns one
   * [seat configuration id, row count] pair per seat configuration, so the list size matches the
   * number of rows that grid has. Although typed List<FeePlan>, each element is an Object[]
   * because a plain ProjectionList is set without a bean transformer.
   */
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
    // Join condition limited to the requested application's fee details, the same as in the
    // listing query, so receipt filtering behaves the same in both.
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

    // Requires ACTIVE status and a validTill on or after the current moment; a plan whose
    // validTill was yesterday is not counted.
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
    // rowCount counts the joined rows inside each seat configuration group, so the second element
    // reflects the head, stage and application fan-out rather than a number of distinct plans.
    projectionList.add(Projections.rowCount());
    criteria.setProjection(projectionList);
    // The caller reads the group count from the list size or each element's count column.
    return executeCriteria(criteria);
  }

  /**
   * Pages through visible fee plans with their summed fee head amount, optionally for one plan id.
   * The type filter applies only when feePlanType is "Exam" in any case, and the stage filter only
   * when feePlanType is "Assessment group". For example, feePlanType "Program" with stageName
   * "Default stage" adds neither filter.
   */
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
    // A null feePlanId leaves the id unfiltered, so every visible plan is listed.
    if (feePlanId != null) {
      criteria.add(Restrictions.eq("id", feePlanId));
    }
    // equalsIgnoreCase makes "EXAM" and "exam" filter too, but the restriction then compares the
    // type name with the argument exactly as passed.
    if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
      criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
    }
    // The stage filter depends on the type argument, not on stageName alone: a stage name passed
    // with type "Exam" is ignored.
    if (StringUtils.isNotBlank(stageName) && "Assessment group".equalsIgnoreCase(feePlanType)) {
      criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
    }

    // Status is not restricted here, so pending and inactive plans are listed alongside active
    // ones.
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
    // Sum of every head amount across the plan's rules and stages; a plan with heads 500, 300 and
    // 200 yields feeAmount 1000.
    proList.add(Projections.sum("feeStageHeadConfigurationsForFeePlanRuleStageId.feeAmount"), "feeAmount");
    // Grouped by plan id under the same alias as the projected id, so there is one row per plan.
    proList.add(Projections.groupProperty("id"), "feeplanId");
    DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanModel.class);
    // Paging is applied here without a null check on dataListCriteria, unlike the admission
    // listings above.
    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
    return executeCriteria(criteria);
  }



    /**
     * Total-count companion of findByCriteriaForFeePlanDetails, with the same joins and the same
     * type and stage conditions. It returns one [row count, fee plan id] Object[] per plan, so the
     * list size is the number of plans the listing pages through.
     */
    @Override
    public List<FeePlan> findTotalCountForFeePlanDetails(Long feePlanId, String feePlanType, String stageName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("evaluationGroups", "evaluationGroups", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

        if(feePlanId!=null){
            criteria.add(Restrictions.eq("id", feePlanId));
        }
        if(StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")){
            criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
        }
        if(StringUtils.isNotBlank(stageName) && "Assessment group".equalsIgnoreCase(feePlanType)) {
            criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
        }
        // Written with the literal "isVisible" rather than IS_VISIBLE; it names the same property.
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        ProjectionList proList = Projections.projectionList();
        // rowCount is listed first, so the count is element 0 and the plan id element 1 of each
        // array.
        proList.add(Projections.rowCount());
        proList.add(Projections.groupProperty("id"), "feePlanId");
        criteria.setProjection(proList);
        return executeCriteria(criteria);
    }

    /**
     * Returns the ids of students currently enrolled through the plan's seat configurations. The
     * batch student row must be the current period and section, not completed, with no exit date;
     * the student and admission must both be active. The list is typed List<FeePlan>, but with a
     * single group projection and no transformer its elements are student id values.
     */
    @Override
    public List<FeePlan> findAllActiveStudents(Long feePlanId, Long studentId, List<Long> academyLocIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // These conditions sit on left-joined aliases, so seat configurations without a current
        // batch student drop out; once filtered, the joins behave like inner joins.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        // A null feePlanId gives the active students of every visible plan.
        if(feePlanId!=null) {
            criteria.add(Restrictions.eq("id", feePlanId));
        }
        // A null or empty location list adds no location filter; otherwise the admission's academy
        // location must be one of the ids.
        if( academyLocIds!=null && !academyLocIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
        }
        criteria.add(Restrictions.eq("student.status", true));
        // The admission flag is compared with Boolean.TRUE, so an admission whose activeStatus is
        // NULL is excluded.
        criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        ProjectionList proList = Projections.projectionList();
        // Grouping by student id returns a student once even when they are enrolled through two
        // seat configurations of the plan.
        proList.add(Projections.groupProperty("student.id"));
        criteria.setProjection(proList);

        // executeCriteria runs the built criteria and returns its list.
        return executeCriteria(criteria);
    }

    /**
     * Collects, for automatic billing, the active plans with active rules whose submission
     * schedules bill on the given date, excluding plans marked for ad hoc billing dates. The three
     * lists must be non-null because size() is called on each; an empty list skips its filter.
     */
    @Override
    public List<FeePlanModel> findAllfeePlanIdsForAutoBilling(Date billingDate, List<String> stageList, List<String> list, List<PaymentPeriod> periodlist) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStageId.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);

        // The plan status, rule status and ad hoc flag conditions always apply, whatever lists are
        // passed.
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
        // whetherBillingDateForAdhoc must be exactly FALSE; a plan whose flag is NULL does not
        // match.
        criteria.add(Restrictions.eq("whetherBillingDateForAdhoc", Boolean.FALSE));

        // list holds fee plan type names, matched against feePlanType.feePlanType with IN.
        if (list.size() >0) {
            criteria.add(Restrictions.in("feePlanType.feePlanType", list));
        }
        if(stageList.size() >0) {
            criteria.add(Restrictions.in("feePlanStage.stageName", stageList));
        }
        if(periodlist.size() >0) {
            criteria.add(Restrictions.in("feePlanSubmissionSchedules.paymentPeriod", periodlist));
        }
        if(billingDate!=null) {
            // Exact equality with the schedule's billing date: a schedule dated one day later is
            // not picked up, and a null billingDate leaves schedules of any date.
            criteria.add(Restrictions.eq("feePlanSubmissionSchedules.billingDate", billingDate));
        }
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        //Set Projections
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "feeplanId");
        projections.put("feePlanRuleStages.id", "feePlanRuleStagesId");
        projections.put("feePlanRules.id", "feePlanRuleId");
        projections.put("feePlanType.feePlanType", "feePlanType");
        projections.put("course.id", "courseId");
        projections.put("feePlanRuleStages.whetherGenerateBillForPaymentSchedule", "whetherGenerateBillForPaymentSchedule");
        projections.put("feePlanStage.stageName", "stageName");
        // The amount projected is the schedule entry's amount, not the head configuration's
        // configured feeAmount.
        projections.put("feePlanSubmissionSchedules.amount", "feeAmount");
        projections.put("feeStageHeadConfigurationsForFeePlanRuleStageId.id", "feeStageHeadConfigurationsId");
        //Set group by property.
        ProjectionList proList = Projections.projectionList();
        // Grouped by plan id only, so there is one row per plan and the rule, stage, course and
        // amount columns come from the rows inside that group.
        proList.add(Projections.groupProperty("id"), "feeplanId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the ids of visible fee plans mapped to a seat configuration, optionally narrowed by
     * stage name and type name; the plan's status is not checked. Each FeePlanModel carries only
     * its id, and grouping by id returns each plan once.
     */
    @Override
    public List<FeePlanModel> findAllFeePlanDetailsAndGenerateBill(Long programBatchSeatConfigId, String stageName, String feePlanType) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        // A null seat configuration id leaves the mapping unfiltered, so plans at any seat
        // configuration, or none, qualify.
        if(programBatchSeatConfigId!=null ) {
            criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId));
        }
        if(StringUtils.isNotBlank(stageName)) {
            criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
        }
        if(StringUtils.isNotBlank(feePlanType)) {
            criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
        }
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"), "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Reads a fee plan's stage fee details for a seat configuration and a selection stage: plan
     * name, type, stage name, a head's amount, name and id, and any receipt number. After grouping
     * by plan id, uniqueResult throws when two plans match and returns null when none does; the
     * head columns come from a single row of the group, not a total.
     */
    @Override
    public StageFeeFeePlanModel findStageFeeDetails(Long selectionStageId, Long programBatchSeatTypeId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanAcademyLocations","feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType","feePlanType",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules","feePlanRules",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages","feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId","feeStageHeadConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfig.feeHead","feeHead",JoinType.LEFT_OUTER_JOIN);
        // The application fee plan details and their fee details lead to the receipt header; with
        // no payment recorded, receiptNo is null.
        criteria.createAlias("applicationFeePlanDetails","applicationFeePlanDetails",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationFeePlanDetails.applicationFeeDetails","applicationFeeDetails",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationFeeDetails.receiptHeader","receiptHeader",JoinType.LEFT_OUTER_JOIN);
        // The seat configuration id is compared through the mapping path directly;
        // programBatchSeatTypeId is that id despite its name.
        criteria.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",programBatchSeatTypeId));
        // selectionStage is reached directly on the rule stage alias; rule stages not tied to this
        // selection stage are dropped.
        criteria.add(Restrictions.eq("feePlanRuleStages.selectionStage.id",selectionStageId));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "feePlanId");
        projections.put("feePlanName", "feePlanName");
        projections.put("feeStageHeadConfig.feeAmount", "feeAmount");
        projections.put("receiptHeader.receiptNo", "receiptNo");
        projections.put("feePlanType.feePlanType", "feePlanType");
        projections.put("feePlanStage.stageName", "stageName");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("feeHead.id", "feeHeadId");
        ProjectionList projectionList=Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, StageFeeFeePlanModel.class);
        // A bean, not an entity, comes back; only the projected fields are set.
        return (StageFeeFeePlanModel)criteria.uniqueResult();
    }

    /**
     * Pages a student's fee plan rules: plans mapped to seat configurations the student was
     * admitted through, optionally limited to a comma-separated list of seat configuration ids.
     * Each row is one fee plan rule with its sequence, a stage, academy, location, batch and
     * program.
     */
    @Override
    public List<FeePlanDetailModel> findAllStudentFeePlanDetails(DataListCriteria dataListCriteria, String programBatchSeatConfigId, Long studentId) {
        Criteria criteria = getCriteria();
        // Collects the parsed seat configuration ids for the IN filter; it stays empty when the
        // string is blank and is then not used.
        List<Long> list = new ArrayList<>();
        criteria.createAlias("feePlanAcademyLocations","feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType","feePlanType",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules","feePlanRules",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages","feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId","feeStageHeadConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.admissions","admissions",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.student","student",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id",studentId));
        // Example: "12,15" filters seat configurations 12 and 15. Each part is parsed with new
        // Long, so "12, 15" throws NumberFormatException on the leading space and a trailing comma
        // gives no empty part because split drops trailing empties.
        if(StringUtils.isNotBlank(programBatchSeatConfigId)){
            for (String s : programBatchSeatConfigId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("programBatchSeatConfiguration.id", list));
        }
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanId", "feePlanNo");
        projections.put("feePlanName", "feePlanName");
        projections.put("feePlanType.feePlanType", "feePlanType");
        projections.put("feePlanRules.feePlanSequence", "sequence");
        projections.put("feePlanRules.id", "feePlanRuleId");
        projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
        projections.put("feePlanStage.stageName", "stageName");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");

        ProjectionList projectionList=Projections.projectionList();
        // Grouping by rule id gives one row per rule even when the rule has several stages or
        // heads; stage columns come from one row of the group.
        projectionList.add(Projections.groupProperty("feePlanRules.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList, FeePlanDetailModel.class);
        // Paging is added only when a DataListCriteria is passed.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /**
     * Uses the same joins and filters as findAllStudentFeePlanDetails and returns one [row count,
     * rule id] Object[] per fee plan rule, so the list size equals the number of rows that listing
     * pages through.
     */
    @Override
    public List<FeePlan> totalCountOfStudentFeePlanDetails(String programBatchSeatConfigId, Long studentId) {
        Criteria criteria = getCriteria();
        List<Long> list = new ArrayList<>();
        criteria.createAlias("feePlanAcademyLocations","feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType","feePlanType",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules","feePlanRules",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages","feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId","feeStageHeadConfig",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.admissions","admissions",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.student","student",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id",studentId));
        if(StringUtils.isNotBlank(programBatchSeatConfigId)){
            for (String s : programBatchSeatConfigId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("programBatchSeatConfiguration.id", list));
        }
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        ProjectionList projectionList=Projections.projectionList();
        // rowCount comes first, so each array is [count, rule id].
        projectionList.add(Projections.rowCount());
        projectionList.add(Projections.groupProperty("feePlanRules.id"));
        criteria.setProjection(projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Lists id and name of active, visible fee plans of type "Program" that have a "Course
     * execution" rule stage and are mapped to the seat configuration of the given admission. No
     * grouping is set, so a plan with two such rule stages comes back twice.
     */
    @Override
    public List<FeePlan> findAllFeePlanNamesBasedOnAdmssionId(Long id, Long feePlanTypeId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanAcademyLocations","feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.admissions","admissions",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules","feePlanRules",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages","feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage","feePlanStage",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType","feePlanType",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("admissions.id",id));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        // Stage and type names are fixed string literals that must match the stored names exactly.
        criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
        criteria.add(Restrictions.eq("feePlanType.feePlanType", "Program"));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

        //Set Projections
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("feePlanName", "feePlanName");
        // The three-argument transform sets no group-by.
        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlan.class);
        return executeCriteria(criteria);

    }


	/**
	 * Lists the active, visible fee plans of one service with their total fee head amount,
	 * optionally narrowed by applicability, academy location and a comma-separated list of seat
	 * configuration ids parsed the same way as in findAllStudentFeePlanDetails.
	 */
	@Override
	public List<FeePlanModel> findAllFeePlanAndFeeAmountDetailsByServiceId(final Long serviceId,
			final Long id, final String billedUserType, final String programBatchSeatConfigId,
			final Long academyLocationId)
	{
		List<Long> list = new ArrayList<Long>();
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		// A blank string skips the seat configuration filter; "7,8" keeps only mappings at seat
		// configurations 7 and 8.
		if (StringUtils.isNotBlank(programBatchSeatConfigId))
		{
			for (String s : programBatchSeatConfigId.split(","))
			{
				list.add(new Long(s));
			}
			criteria.add(
					Restrictions.in("programBatchSeatConfiguration.id", list));
		}
		// The service condition is unconditional; a plan with no service never matches.
		criteria.add(Restrictions.eq("serviceId.id", serviceId));
		if (billedUserType != null)
		{
			criteria.add(Restrictions.eq("applicableFor", billedUserType));
		}

		if (academyLocationId != null)
		{
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");

		ProjectionList projectionList = Projections.projectionList();
		// Example: a plan with heads 300 and 700 reports feeAmount 1000; the next line groups the
		// sum per plan id.
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeePlanModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the fee plans whose seat configurations the student was admitted through and returns
	 * id, name and the six term and registration start and end dates. Grouping by id returns each
	 * plan once however many admissions or mappings lead to it.
	 */
	@Override
	public List<FeePlan> findAllFeePlansByStudentIdAndFeePlanType(Long id, Long pbstId,
			String feePlanType, Boolean isActive)
	{
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions",
				JoinType.LEFT_OUTER_JOIN);
		// Status is enforced only when isActive is TRUE; null or false returns plans in any
		// status.
		if (isActive != null && isActive)
		{
			criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		}
		criteria.add(Restrictions.eq("admissions.student.id", id));
		// Substring match on the type name: "Program" also matches any type whose name contains
		// "Program".
		criteria.add(Restrictions.like("feePlanType.feePlanType", feePlanType, MatchMode.ANYWHERE));
		if (pbstId != null)
		{
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");
		projections.put("changingCurrentTermStartDate", "changingCurrentTermStartDate");
		projections.put("changingCurrentTermEndDate", "changingCurrentTermEndDate");
		projections.put("newRegisteredStudentStartDate", "newRegisteredStudentStartDate");
		projections.put("newRegisteredStudentEndDate", "newRegisteredStudentEndDate");
		projections.put("newPaymentTermStartDate", "newPaymentTermStartDate");
		projections.put("newPaymentTermEndDate", "newPaymentTermEndDate");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeePlan.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists id and name of visible plans whose type name contains feePlanType and which apply to
	 * "Faculty"; plans in any status are included.
	 */
	@Override
	public List<FeePlan> findAllServiceRequestFacultyFeePlans(String feePlanType)
	{
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		// MatchMode.ANYWHERE turns this into a contains test rather than equality.
		criteria.add(Restrictions.like("feePlanType.feePlanType", feePlanType, MatchMode.ANYWHERE));
		criteria.add(Restrictions.eq("applicableFor", "Faculty"));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlan.class);
		return executeCriteria(criteria);
	}

	/**
	 * Pages the fee plan grid. Every filter argument is optional and each non-null one adds an
	 * equality; rows are grouped to one per plan and carry its type, validity dates, status,
	 * mapping status, currency, approver, a document, course, service and course fee definition
	 * ids.
	 */
	@Override
	public List<FeePlanGridModel> findByCriteria(DataListCriteria dataListCriteria, Long programId,
			Long batchId, Long seatTypeId, Long feePlanTypeId, Long feePlanId, Long stageId,
			MappingStatus mappingStatus, FeePlanStatus status, Long currencyId,
			Long academyLocationId)
	{
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments", "feePlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
		{
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null)
		{
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null)
		{
			// seatTypeId is compared with the seat configuration id, not with a seat type.
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		}
		if (feePlanTypeId != null)
		{
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		if (feePlanId != null)
		{
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		if (stageId != null)
		{
			// A stage filter keeps plans that have at least one rule stage of that stage id.
			criteria.add(Restrictions.eq("feePlanRuleStages.feePlanStage.id", stageId));
		}
		if (mappingStatus != null)
		{
			criteria.add(Restrictions.eq("mappingStatus", mappingStatus));
		}
		if (status != null)
		{
			criteria.add(Restrictions.eq("feePlanStatus", status));
		}
		if (currencyId != null)
		{
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));
		// With a location, a plan is listed if any of its mappings is at that location or it is
		// UNMAPPED; for example, an unmapped plan appears in the grid at every location.
		if (academyLocationId != null)
		{
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id",
							academyLocationId))
					.add(Restrictions.eq("mappingStatus", MappingStatus.UNMAPPED)));
		}

		// Projection keys include course, service and fee definition aliases joined only for
		// display.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanId", "feePlanId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanType.id", "feePlanTypeId");
		projections.put("validFrom", "validFrom");
		projections.put("validTill", "validTill");
		projections.put("feePlanStatus", "feePlanStatus");
		projections.put("mappingStatus", "mappingStatus");
		projections.put("currency.name", "cuurencyName");
		projections.put("applicableFor", "applicableFor");
		projections.put("user.id", "approverId");
		projections.put("document.name", "documentName");
		projections.put("document.id", "documentId");
		projections.put("feePlanDocuments.id", "feePlanDocumentId");
		projections.put("course.courseName", "courseName");
		projections.put("serviceId.serviceName", "serviceName");
		projections.put("whetherServiceReceivable", "wheatherServiceReceivable");
		projections.put("courseFeeDefination.id", "courseFeeDefinitionId");
		projections.put("courseRepetitionFeeDefination.id", "courseFeeRepId");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by id keeps one row per plan despite the location, rule stage and document
		// joins; a plan with several documents shows one of them.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				FeePlanGridModel.class);

		// Paging is applied without a null check on dataListCriteria.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	/**
	 * Count companion of findByCriteria with the same filters, without the course, service and fee
	 * definition joins that findByCriteria only projects. It returns one [plan id, row count]
	 * Object[] per plan, so the list size is the grid's total.
	 */
	@Override
	public List<FeePlan> findTotalCountFeePlanGrid(Long programId, Long batchId, Long seatTypeId,
			Long feePlanTypeId, Long feePlanId, Long stageId, MappingStatus mappingStatus,
			FeePlanStatus status, Long currencyId, Long academyLocationId)
	{
		final Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments", "feePlanDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
		{
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null)
		{
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null)
		{
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		}
		if (feePlanTypeId != null)
		{
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		if (feePlanId != null)
		{
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		if (stageId != null)
		{
			criteria.add(Restrictions.eq("feePlanRuleStages.feePlanStage.id", stageId));
		}
		if (mappingStatus != null)
		{
			criteria.add(Restrictions.eq("mappingStatus", mappingStatus));
		}
		if (status != null)
		{
			criteria.add(Restrictions.eq("feePlanStatus", status));
		}
		if (currencyId != null)
		{
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
		// Same location rule as the grid: plans mapped at the location or UNMAPPED plans both
		// count.
		if (academyLocationId != null)
		{
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id",
							academyLocationId))
					.add(Restrictions.eq("mappingStatus", MappingStatus.UNMAPPED)));
		}
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);

	}

	/**
	 * Totals the "Application" type fee for one applicant per seat configuration and rule stage,
	 * together with the plan currency and the program's academy location. Rows are ordered by
	 * applicant print name.
	 */
	@Override
	public List<AdmissionApplicationListingDetails> findApplicantFeeAmount(Long applicantId,
			String stageName, String feePlanType)
	{
		final Criteria criteria = getCriteria();

		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms",
				"applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("application.applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("application.applicationFeeDetails", "applicationFeeDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader",
				JoinType.LEFT_OUTER_JOIN);
		// Reaches the plan again through its location mapping only to expose its currency; the
		// mapping's plan is the root plan itself.
		criteria.createAlias("feePlanAcademyLocations.feePlan", "feePlan",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency",
				JoinType.LEFT_OUTER_JOIN);

		// The type is fixed to "Application"; a non-blank feePlanType adds a second equality on
		// the same column, so any other value, e.g. "Program", leaves no rows.
		criteria.add(Restrictions.eq("feePlanType.feePlanType", "Application"));
		criteria.addOrder(Order.asc("person.printName"));

		// applicantId is compared unconditionally; it selects the single application whose fees
		// are summed.
		criteria.add(Restrictions.eq("application.id", applicantId));
		
		if (StringUtils.isNotBlank(feePlanType))
		{
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		if (StringUtils.isNotBlank(stageName))
		{
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE)));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
				Restrictions.isNull("isVisible")));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "feeId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("feePlanRules.id", "feePlanRuleId");
		// Both "id" and "feePlan.id" are projected under alias feeId; they name the same plan, so
		// the value is the same either way.
		projections.put("feePlan.id", "feeId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("academyLocation.id", "academyLocationId");

		ProjectionList projectionList = Projections.projectionList();
		// Sum per seat configuration and rule stage: heads of 200 and 50 on the application stage
		// give feeAmount 250 for that rule stage.
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				AdmissionApplicationListingDetails.class);
		return executeCriteria(criteria);
	}


	/**
	 * Finds active, visible plans for one course mapped to one seat configuration that have a
	 * "Repetition" rule stage, returning id, name and code. No grouping is set, so a plan repeats
	 * once per matching rule stage.
	 */
	@Override
	public List<FeePlan> findAllRepetitionFeePlanDetails(Long courseId, Long programBatchSeatConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		// All five conditions are combined in one conjunction; the course is read from the plan's
		// own course property.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
				.add(Restrictions.eq("course.id", courseId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("feePlanStage.stageName", "Repetition"))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanId", "feePlanId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlan.class);
		return executeCriteria(criteria);
	}

	/**
	 * Head-wise variant of the admission application listing: rows are grouped by fee stage head
	 * configuration, so each row is one head with its own amount rather than a seat configuration
	 * total. It also returns academy location, program, plan currency and the location's base
	 * currency ids. Filters match findAllAdmissionApplicationDetails except that the rule status
	 * is not checked.
	 */
	@Override
	public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetailsHeadWise(
			DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token,
			Long applicationId, String applicantName, String code, String receiptNo) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationProgram",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		// The fee detail join is limited to the requested application in its ON condition, so
		// other applicants' receipts never attach to these rows.
		criteria.createAlias("feePlanStage.applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("applicationFeeDetails.application.id", applicationId));
		criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// The academy location's own currency is aliased baseCurrency so it can sit beside the
		// plan currency in each row.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(feePlanType))
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));

		if (StringUtils.isNotBlank(stageName)) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		}
		criteria.addOrder(Order.asc("person.printName"));

		if (StringUtils.isNotBlank(token))
			criteria.add(Restrictions.eq("applicationForm.token", token));
		if (applicationId != null)
			criteria.add(Restrictions.eq("application.id", applicationId));
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE)));

		if (StringUtils.isNotBlank(applicantName))
			criteria.add(Restrictions.like("person.printName", applicantName, MatchMode.ANYWHERE));

		if (StringUtils.isNotBlank(code))
			criteria.add(Restrictions.like("application.code", code, MatchMode.ANYWHERE));

		if (StringUtils.isNotBlank(receiptNo))
			criteria.add(Restrictions.like("receiptHeader.receiptNo", receiptNo, MatchMode.ANYWHERE));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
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
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfig.feeAmount", "feeAmount");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("applicationProgram.id", "applicationProgramId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("program.id", "programId");
		projections.put("currency.id", "currencyId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by head configuration id yields one row per head; feeAmount is that head's
		// configured amount, not a sum.
		projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				AdmissionApplicationListingDetails.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Pages the fee plan rules that apply to the given applicants: active, MAPPED, visible plans
	 * mapped to the applicants' seat configurations with a rule stage named in feeStageMasters.
	 * Each row is one rule with location, program, batch, seat type, plan name and id, rule
	 * description and sequence.
	 */
	@Override
	public List<ApplicantFeePlanDetailsModel> findAllApplicantFeePlanDetails(DataListCriteria dataListCriteria,
			String programBatchSeatConfigId, List<String> feeStageMasters, List<Long> applicantIds) {
		Criteria criteria = getCriteria();
		List<Long> list = new ArrayList<Long>();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		// feeStageMasters holds stage names, matched against feePlanStage.stageName with IN inside
		// the same conjunction as status and mapping.
		criteria.add(
				Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
						.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
						.add(Restrictions.in("feePlanStage.stageName", feeStageMasters)));

		if (StringUtils.isNotBlank(programBatchSeatConfigId)) {
			for (String s : programBatchSeatConfigId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", list));
		}
		// The applicant filter is unconditional; only applications in applicantIds are matched.
		criteria.add(Restrictions.in("application.id", applicantIds));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlanName", "feePlanName");
		projections.put("id", "feePlanId");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("feePlanRules.feeRuleDesc", "sequenceRuleDesc");
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feePlanRules.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ApplicantFeePlanDetailsModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Counts, for one applicant, the fee plan rules in the given stages on the applicant's seat
	 * configurations, optionally limited to programBatchSeatConfigIdList. The value returned is
	 * the size of the grouped result list, one entry per rule.
	 */
	@Override
	public Long totalCountApplicantFeePlanDetails(Long applicantId, List<String> feeStageMasters, List<Long> programBatchSeatConfigIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationPrograms.application.id", applicantId));
		// A null or empty list of seat configuration ids adds no seat configuration filter.
		if(programBatchSeatConfigIdList != null && !programBatchSeatConfigIdList.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIdList));
		}
		ProjectionList proList = Projections.projectionList();
		// The rule joins and the status, mapping and visibility conditions are all inside this
		// branch, so they apply only when stage names are given.
		if (feeStageMasters != null && feeStageMasters.size() > 0) {
			criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
			criteria.add(
					Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
							.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
							.add(Restrictions.in("feePlanStage.stageName", feeStageMasters)).add(Restrictions
									.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));

			proList.add(Projections.groupProperty("feePlanRules.id"));
		}
		proList.add(Projections.rowCount());
		criteria.setProjection(proList);
		// Counts list entries, not the count column: with stages, two matching rules 11 and 12
		// give 2.
		return Long.valueOf(criteria.list().size());
	}

	/**
	 * Counts the fee stage head configurations across all rules and rule stages of one visible
	 * plan.
	 */
	@Override
	public Long findFeeHeadCountByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "stages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		criteria.add(Restrictions.eq("id", feePlanId));
		// COUNT on stages.id skips the nulls the left joins produce: a plan with rules but no
		// heads returns 0, and one with two stages holding 3 and 2 heads returns 5.
		return ((Number) criteria.setProjection(Projections.count("stages.id")).uniqueResult()).longValue();
	}

	/**
	 * Selects ACTIVE, visible plans whose validTill is before currentDate. It only reads; no
	 * status is written here. Example: validTill on the 1st and currentDate on the 2nd selects the
	 * plan, while a plan with a null validTill is never selected.
	 */
	@Override
	public List<FeePlan> changeFeePlanStatus(Date currentDate) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.lt("validTill", currentDate))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));
		return executeCriteria(criteria);
	}

	/**
	 * Lists applications with their program seat configurations, rooted at Application, without
	 * touching any fee plan. The token, application id, applicant name and code filters are
	 * optional; each row is one application program with seat type, location, program and batch
	 * details.
	 */
	@Override
	public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetailsByWithoutFeePlan(
			DataListCriteria dataListCriteria, String stageName, String feePlanType, String gridType, String token,
			Long applicationId, String applicantName, String code, String receiptNo) {
		// getCriteria(Application.class) roots this query at Application, so "id" and "code" below
		// are the application's own properties.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "applicationPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(token))
			criteria.add(Restrictions.eq("applicationForm.token", token));
		if (applicationId != null)
			criteria.add(Restrictions.eq("id", applicationId));
		if (StringUtils.isNotBlank(applicantName))
			criteria.add(Restrictions.like("applicationPerson.printName", applicantName, MatchMode.ANYWHERE));
		if (StringUtils.isNotBlank(code))
			criteria.add(Restrictions.like("code", code, MatchMode.ANYWHERE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.id", "seatTypeId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("id", "applicationId");
		projections.put("applicationPerson.printName", "printName");
		projections.put("code", "applicationCode");
		projections.put("seatType.seatName", "seatName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.batchName", "batchName");
		projections.put("applicationForm.token", "token");
		projections.put("applicationPrograms.id", "applicationProgramId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, AdmissionApplicationListingDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the stages, as FeeStageMaster beans with id and name, used by the rule stages of one
	 * active, visible plan. Without grouping, a stage used by two rules appears twice.
	 */
	@Override
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("id", feePlanId))
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanStage.id", "id");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageMaster.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the stage ids used by other active, visible plans on the same seat configuration,
	 * excluding feePlanId itself. Example: plans 4 and 9 both mapped to seat configuration 20,
	 * called with feePlanId 4, returns the stage ids of plan 9's rule stages.
	 */
	@Override
	public List<FeeStageMaster> allFeePlanStages(Long programBatchSeatConfigId, Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id", programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanStage.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageMaster.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists seat configuration id and course id pairs from the location mappings of active,
	 * MAPPED, visible plans with the given type name and stage name; a mapping repeats once per
	 * matching rule stage.
	 */
	@Override
	public List<StudentCourseEnrollmentModel> findAllStudentCourseEnrollmentDetails(String feePlanType,
			String stageName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
				.add(Restrictions.eq("feePlanStage.stageName", stageName))
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanAcademyLocations.programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("feePlanAcademyLocations.course.id", "courseId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentCourseEnrollmentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the currency of the plan that owns a fee stage head configuration, returned as a
	 * Currency bean holding only its id. No status or visibility check applies.
	 */
	@Override
	public Currency findCurrencyByfeeSatgeHeadConfigId(Long feeSatgeHeadConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeSatgeHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeSatgeHeadConfig.id", feeSatgeHeadConfigId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("currency.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, Currency.class);
		// uniqueResult gives null when no plan owns the head and throws if more than one row comes
		// back.
		return (Currency) criteria.uniqueResult();
	}

	/**
	 * Lists students covered individually by active, MAPPED, visible plans of the given type whose
	 * active rule is SPECIFIC_PERSON or RULE_BASED, on a "Course execution" rule stage that
	 * generates bills from the payment schedule, where the covered person is a STUDENT whose
	 * installments are not yet posted. Each row holds the student with a rule stage and the
	 * program, course and fee plan enrollment dates.
	 */
	@Override
	public List<StudentInstallmentModel> findAllSpecificPersonStudentDetails(String feePlanType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.studentCourseEnrollments", "studentCourseEnrollments",
				JoinType.LEFT_OUTER_JOIN);
		// Both link types are accepted, matched with IN against the rule's feeSpecificLinkType.
		List<FeeSpecificLinkType> feeSpecificLinkList = new ArrayList<>(0);
		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		feeSpecificLinkList.add(FeeSpecificLinkType.RULE_BASED);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
				.add(Restrictions.eq("feePlanType.feePlanType", feePlanType))
				.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList))
				.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE))
				.add(Restrictions.eq("feePlanStage.stageName", "Course execution"))
				.add(Restrictions.eq("feePlanRuleStages.whetherGenerateBillForPaymentSchedule", true))
				.add(Restrictions.eq("feePlanPersonsCovereds.feePersonIdType", FeePersonIdType.STUDENT))
				.add(Restrictions.eq("feePlanPersonsCovereds.whetherInstallmentPosted", false))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("admissions.admissionDate", "programErollmentDate");
		projections.put("studentCourseEnrollments.enrollmentDate", "courseErollmentDate");
		projections.put("feePlanPersonsCovereds.id", "feePlanPersonCoveredId");
		projections.put("feePlanPersonsCovereds.joinDate", "feePlanErollmentDate");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by student id keeps one row per student; a student covered by two rules gets
		// the rule stage and dates of one of them.
		projectionList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentInstallmentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the active, MAPPED, visible plan entities mapped to one academy location. No
	 * distinct transformer is set, so a plan mapped to that location through several mapping rows
	 * comes back once per row.
	 */
	@Override
	public List<FeePlan> findAllFeePlansForAccountConfiguration(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the service ids, as NameValueModel ids, of other active, visible plans on the same
	 * seat configuration with the same applicability, excluding feePlanId. Plans without a service
	 * give a null id.
	 */
	@Override
	public List<NameValueModel> getAllServiceIdsByProgramBatchSeatConfigId(Long programBatchSeatConfigId,
			Long feePlanId, String applicableFor) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",
						programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("applicableFor", applicableFor))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("serviceId.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the course ids, as NameValueModel ids, of other active, visible plans on the same
	 * seat configuration, excluding feePlanId; the rule and stage joins add no filter, so each
	 * plan repeats once per rule stage.
	 */
	@Override
	public List<NameValueModel> findAllCousrseFeePlanCourseIdsByProgramBatchSeatType(Long programBatchSeatConfigId,
			Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",
						programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns stage id, selection stage id and stage name for each rule stage of other active,
	 * visible plans on the seat configuration, excluding feePlanId.
	 */
	@Override
	public List<FeePlanStagesModel> allProgramFeePlanStages(Long programBatchSeatConfigId, Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",
						programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanStage.id", "feeStageMasterId");
		projections.put("feePlanRuleStages.selectionStage.id", "selectionProcessId");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanStagesModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns stage id, selection stage id, stage name and number of courses for each rule stage
	 * of one active, visible plan. The location join adds no filter, so a plan with two mapping
	 * rows lists each stage twice.
	 */
	@Override
	public List<FeePlanStagesModel> cureentFeePlanStageAndSelectionStagesByFeePlanId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("id", feePlanId))
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanStage.id", "feeStageMasterId");
		projections.put("feePlanRuleStages.selectionStage.id", "selectionProcessId");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRuleStages.noOfCourses", "noOfCourses");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanStagesModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the visible plan tied to a scholarship, or null when there is none; uniqueResult
	 * throws if two visible plans share the scholarship.
	 */
	@Override
	public FeePlan findByScholarshipFeePlan(Long scholarshipId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		return (FeePlan) criteria.uniqueResult();
	}

	/**
	 * Returns the ids of active students covered by the plan's rules through persons covered, one
	 * per student. Typed List<FeePlan>, the list holds student id values from the single group
	 * projection; a null feePlanId covers every visible plan.
	 */
	@Override
	public List<FeePlan> findAllActiveStudentsForServiceFeePlan(Long feePlanId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns active, MAPPED, visible plan entities whose type name is in feePlanTpyes; the
	 * location join can return a plan once per mapping row since no distinct transformer is set.
	 */
	@Override
	public List<FeePlan> findAllProgramAndServiceFeePlans(List<String> feePlanTpyes) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feePlanType.feePlanType", feePlanTpyes));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}

	/**
	 * Returns active, MAPPED, visible plans of one type id, optionally at given locations, that
	 * have a rule stage named "Course execution" when the type id is 2 and "Default stage" for any
	 * other type id.
	 */
	@Override
	public List<FeePlan> findAllProgramAndServiceFeePlansByFeePlanTypeId(Long feePlanTypeId,
			List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", academyLocationIds));
		}
		// feePlanTypeId must be non-null: the Long is unboxed for this comparison and a null
		// throws NullPointerException.
		if (feePlanTypeId == 2) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		}
		else {
			criteria.add(Restrictions.eq("feePlanStage.stageName", "Default stage"));
		}

		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct seat configuration ids the plan is mapped to, or those of every visible
	 * plan when feePlanId is null. The elements are id values although the list is typed
	 * List<FeePlan>; an unmapped plan contributes a null id.
	 */
	@Override
	public List<FeePlan> findAllProgramBatchSeatTypesByFeeId(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		if (feePlanId != null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct ids of active students admitted through any of the given seat
	 * configurations of visible plans, as scalar values.
	 */
	@Override
	public List<FeePlan> findAllActiveStudentsByProgramBatchSeatType(List<Long> programbatchSeatTypeList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programbatchSeatTypeList));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", true), Restrictions.isNull("isVisible")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

  /**
   * Builds projected billing rows for one student from submission schedules. It first looks for
   * the student's own SPECIFIC_PERSON schedules in the given stages, excluding installment heads;
   * only when that returns nothing does it try NOT_APPLICABLE schedules reached through the seat
   * configurations the student is admitted on. Rows are ordered by student name and billing date.
   */
  @Override
  public List<ProjectedBillingModel> findAllProjectedBillDetails(Long feeplanId, Long activeStudentIds,
      Date billFrom, Date billTo,List<String> stages,
      DataListCriteria dataListCriteria, List<Long> academyLocIds) {
    List<ProjectedBillingModel> list = new ArrayList<>();
    {
      // Rooted at FeePlanSubmissionSchedule: each row starts from one schedule entry and climbs to
      // its head configuration, rule stage, rule and plan.
      Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
      criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
          JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
      // In this branch the student comes from the rule's persons covered, and program and batch
      // from that student's admissions.
      criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
          JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

      if (feeplanId != null) {
        criteria.add(Restrictions.eq("feePlan.id", feeplanId));
      }
      // activeStudentIds is a single student id despite its plural name, and the condition is
      // unconditional.
      criteria.add(Restrictions.eq("student.id", activeStudentIds));
      // billFrom and billTo each bound billingDate inclusively; either may be null to leave that
      // side open.
      if (billFrom != null) {
        criteria.add(Restrictions.ge("billingDate", billFrom));
      }
      if (billTo != null) {
        criteria.add(Restrictions.le("billingDate", billTo));
      }
      if (academyLocIds != null && !(academyLocIds.isEmpty())) {
        criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
      }
      criteria.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
      // Installment heads are excluded here; findInstallmentFlowForSpeceficPerson lists
      // installment schedules.
      criteria.add(Restrictions.ne("feeStageHeadConfiguration.paymentPeriod", PaymentPeriod.INSTALLMENTS));
      criteria.add(Restrictions.in("feePlanStage.stageName", stages));
      criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE),
          Restrictions.isNull("feePlan.isVisible")));
      criteria.addOrder(Order.asc("user.printName"));
      criteria.addOrder(Order.asc("billingDate"));
      Map<String, String> projections = DAOUtil.getProjectionInstance();
      projections.put("id", "id");
      projections.put("admissions.code", "admissionCode");
      projections.put("user.printName", "studentName");
      projections.put("program.programName", "programName");
      projections.put("batch.batchName", "batchName");
      projections.put("feePlan.feePlanName", "feePlanName");
      projections.put("feePlanRule.feeRuleDesc", "feeRuleDesc");
      projections.put("feePlanRule.feePlanSequence", "feePlanSequence");
      projections.put("feeHead.feeHeadName", "feeHeadName");
      projections.put("billingDate", "billingDate");
      projections.put("dueDate", "dueDate");
      projections.put("amount", "amount");
      projections.put("student.id", "studentId");
      projections.put("student.code", "studentCode");
      projections.put("program.id", "programId");
      projections.put("batch.id", "batchId");
      projections.put("feePlan.id", "feePlanId");
      projections.put("feePlanRule.id", "feePlanRuleId");
      projections.put("noOfDays", "noOfDays");
      projections.put("feeStageHeadConfiguration.effectiveEnrollmentDate", "effectiveEnrollmentDate");
      projections.put("feePlanPersonsCovereds.joinDate", "studentFeePlanEnrollmentDate");
      projections.put("admissions.admissionDate", "studentEnrollmentDate");
      projections.put("paymentPeriod", "paymentPeriod");
      projections.put("feePlanRule.feeSpecificLinkType", "feeSpecificLinkType");
      projections.put("user.firstName", "studentFirstName");
      projections.put("user.middleName", "studentMiddleName");
      projections.put("user.lastName", "studentLastName");
      projections.put("currency.currencyCode", "currencyCode");
      projections.put("currency.name", "currencyName");
      projections.put("currency.id", "feeCurrencyId");
      projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
      projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
      projections.put("groupingFeeHead.id", "groupingFeeHeadId");
      projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
      projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");

      ProjectionList projectionList = Projections.projectionList();

      // Grouped by schedule id and admission id, so a schedule repeats once per admission of the
      // student; a student with two admissions gets each schedule twice.
      projectionList.add(Projections.groupProperty("id"));
      projectionList.add(Projections.groupProperty("admissions.id"));
      DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProjectedBillingModel.class);
      list = this.executeCriteria(criteria);
    }

    // Fallback query, taken only when the specific-person query returned no rows.
    if (list.size() == 0) {
      Criteria criteria25 = getCriteria(FeePlanSubmissionSchedule.class);
      criteria25.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
          JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
          "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
      // Here the student is reached through the plan's seat configuration admissions rather than
      // persons covered, so there is no user alias and names come from the student.
      criteria25.createAlias("programBatchSeatConfiguration.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
      criteria25.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

      if (feeplanId != null) {
        criteria25.add(Restrictions.eq("feePlan.id", feeplanId));
      }
      criteria25.add(Restrictions.eq("student.id", activeStudentIds));
      if (billFrom != null) {
        criteria25.add(Restrictions.ge("billingDate", billFrom));
      }
      if (billTo != null) {
        criteria25.add(Restrictions.le("billingDate", billTo));
      }

      // This branch applies neither the location filter nor the visibility condition of the first
      // query, and requires NOT_APPLICABLE rules instead.
      criteria25.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
      criteria25.add(Restrictions.in("feePlanStage.stageName", stages));
      criteria25.addOrder(Order.asc("student.printName"));
      criteria25.addOrder(Order.asc("billingDate"));
      Map<String, String> projections2 = DAOUtil.getProjectionInstance();
      projections2.put("id", "id");
      projections2.put("admissions.code", "admissionCode");
      projections2.put("student.printName", "studentName");
      projections2.put("program.programName", "programName");
      projections2.put("batch.batchName", "batchName");
      projections2.put("feePlan.feePlanName", "feePlanName");
      projections2.put("feePlanRule.feeRuleDesc", "feeRuleDesc");
      projections2.put("feePlanRule.feePlanSequence", "feePlanSequence");
      projections2.put("feeHead.feeHeadName", "feeHeadName");
      projections2.put("billingDate", "billingDate");
      projections2.put("dueDate", "dueDate");
      projections2.put("amount", "amount");
      projections2.put("student.id", "studentId");
      projections2.put("student.code", "studentCode");
      projections2.put("program.id", "programId");
      projections2.put("batch.id", "batchId");
      projections2.put("feePlan.id", "feePlanId");
      projections2.put("feePlanRule.id", "feePlanRuleId");
      projections2.put("noOfDays", "noOfDays");
      projections2.put("feeStageHeadConfiguration.effectiveEnrollmentDate", "effectiveEnrollmentDate");
      projections2.put("admissions.admissionDate", "studentEnrollmentDate");
      projections2.put("paymentPeriod", "paymentPeriod");
      projections2.put("feePlanRule.feeSpecificLinkType", "feeSpecificLinkType");
      projections2.put("student.firstName", "studentFirstName");
      projections2.put("student.middleName", "studentMiddleName");
      projections2.put("student.lastName", "studentLastName");
      ProjectionList projectionList2 = Projections.projectionList();
      projectionList2.add(Projections.groupProperty("id"));
      projectionList2.add(Projections.groupProperty("admissions.id"));

      // These projections are put into projections2 after projectionList2 is built; the map is
      // only read at the transform call below, so they are still included.
      projections2.put("currency.currencyCode", "currencyCode");
      projections2.put("currency.name", "currencyName");
      projections2.put("currency.id", "feeCurrencyId");
      projections2.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
      projections2.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
      projections2.put("groupingFeeHead.id", "groupingFeeHeadId");
      projections2.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
      projections2.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");

      DAOUtil.transformResultListToBeanClass(criteria25, projections2, projectionList2, ProjectedBillingModel.class);
      if (dataListCriteria != null) {
        list = this.executeCriteria(criteria25);
      }
    }

    return list;
  }

  /**
   * Counts schedule rows joined to persons covered, students and admissions, using one rowCount
   * projection read with uniqueResult.
   */
  @Override
  public Long totalCountForProjectedBillingReport(Long feeplanId, Long studentId, Date billFrom, Date billTo) {
    Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
    criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
        JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
        JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
    criteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
    criteria.addOrder(Order.asc("user.printName"));
    criteria.addOrder(Order.asc("billingDate"));
    // The four conditions are in a disjunction, so a row is counted when any one of them holds,
    // for example any schedule of plan feeplanId whatever its student or date.
    criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlan.id", feeplanId))
        .add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE)).add(Restrictions.eq("student.id", studentId))
        .add(Restrictions.between("billingDate", billFrom, billTo)));
    // rowCount on an ungrouped criteria returns a single number, read through Number so any
    // numeric type converts to long.
    return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
  }

  /**
   * Lists installment schedule rows of SPECIFIC_PERSON rules for strictly visible plans, with
   * student, admission, program, batch and head details, one row per schedule and admission,
   * ordered by student name and billing date.
   */
  @Override
  public List<ProjectedBillingModel> findInstallmentFlowForSpeceficPerson(Long feeplanId,
      List<Long> activeStudentIds, Date billFrom, Date billTo, DataListCriteria dataListCriteria,
      List<Long> academyLocIds) {
    {
      Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
      criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
          JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
          JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

      // With students given, a row matches when its plan is feeplanId or its student is in the
      // list; with a null or empty list only the plan id condition remains.
      if (activeStudentIds != null && activeStudentIds.size() > 0) {
        criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlan.id", feeplanId))
            .add(Restrictions.in("student.id", activeStudentIds)));
      } else {
        criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlan.id", feeplanId)));
      }
      if (academyLocIds != null && !academyLocIds.isEmpty()) {
        criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
      }
      criteria.add(Restrictions.conjunction()
          .add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON))
          .add(Restrictions.eq("paymentPeriod", PaymentPeriod.INSTALLMENTS)));
      // Drops covered persons that have no admission, so program and batch columns are filled on
      // every row returned.
      criteria.add(Restrictions.isNotNull("admissions.id"));
      criteria.addOrder(Order.asc("user.printName"));
      criteria.addOrder(Order.asc("billingDate"));
      // Strict TRUE visibility: a plan whose flag is NULL is excluded here, unlike the projected
      // billing query above.
      criteria.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));
      Map<String, String> projections = DAOUtil.getProjectionInstance();
      projections.put("id", "id");
      projections.put("admissions.code", "admissionCode");
      projections.put("user.printName", "studentName");
      projections.put("program.programName", "programName");
      projections.put("batch.batchName", "batchName");
      projections.put("feePlan.feePlanName", "feePlanName");
      projections.put("feePlanRule.feeRuleDesc", "feeRuleDesc");
      projections.put("feePlanRule.feePlanSequence", "feePlanSequence");
      projections.put("feeHead.feeHeadName", "feeHeadName");
      projections.put("billingDate", "billingDate");
      projections.put("dueDate", "dueDate");
      projections.put("amount", "amount");
      projections.put("student.id", "studentId");
      projections.put("student.code", "studentCode");
      projections.put("program.id", "programId");
      projections.put("batch.id", "batchId");
      projections.put("feePlan.id", "feePlanId");
      projections.put("feePlanRule.id", "feePlanRuleId");
      projections.put("noOfDays", "noOfDays");
      projections.put("dueDays", "dueDays");
      projections.put("feeStageHeadConfiguration.effectiveEnrollmentDate", "effectiveEnrollmentDate");
      projections.put("feePlanPersonsCovereds.joinDate", "studentFeePlanEnrollmentDate");
      projections.put("admissions.admissionDate", "studentEnrollmentDate");
      projections.put("paymentPeriod", "paymentPeriod");
      projections.put("feePlanRule.feeSpecificLinkType", "feeSpecificLinkType");
      projections.put("user.firstName", "studentFirstName");
      projections.put("user.middleName", "studentMiddleName");
      projections.put("user.lastName", "studentLastName");
      projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
      projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
      projections.put("groupingFeeHead.id", "groupingFeeHeadId");
      projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
      projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
      ProjectionList projectionList = Projections.projectionList();

      projectionList.add(Projections.groupProperty("id"));
      projectionList.add(Projections.groupProperty("admissions.id"));
      DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProjectedBillingModel.class);
      List<ProjectedBillingModel> list = this.executeCriteria(criteria);

      return list;
    }
  }

  /**
   * Returns every Currency row whose status is true.
   */
  @Override
  public List<Currency> findAllActiveCurrency() {
    Criteria criteria = getCriteria(Currency.class);
    criteria.add(Restrictions.eq("status", true));
    return executeCriteria(criteria);
  }


	/**
	 * Returns one of the applicant's fee detail rows for a fee stage head configuration, as an
	 * ApplicationFeeDetails bean holding its id and the receipt header amount in feeAmount; null
	 * when the applicant has no such fee detail.
	 */
	@Override
	public ApplicationFeeDetails findApplicantReceiptAmount(final Long appplicantId, Long feeStageHeadConfigId)
	{
		Criteria criteria = this.getCriteria(ApplicationFeeDetails.class);
		criteria.createAlias("applicationFeePlanDetails", "applicationFeePlanDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", appplicantId));
		criteria.add(Restrictions.eq("applicationFeePlanDetails.feeStageHeadConfiguration.id", feeStageHeadConfigId ));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		 
		Map<String, String> projection = DAOUtil.getProjectionInstance();
		projection.put("id", "id");
		projection.put("receiptHeader.amount", "feeAmount");
		DAOUtil.transformResultListToBeanClass(criteria,projection,projectionList,ApplicationFeeDetails.class);
		
		
		// setMaxResults(1) caps the grouped rows at one, so uniqueResult does not throw even when
		// several fee details exist.
		return (ApplicationFeeDetails) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Lists active, visible fee plans as maps of id, name, code, location id, receivable flag and
	 * mapping status, optionally narrowed by seat configurations, type, scholarship,
	 * applicability, currency and bill type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findAllFeePlansByProgramBatchSeatConfig(final Long feePlanTypeId, RaiseBillType raiseBillType, RaiseBillCategory raiseBillCategory,
			final Long scholarshipId, final List programBatchSeatConfigIds, final String applicableFor, final Long currencyId) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		// A null list skips the seat configuration filter; any non-null list is applied as given.
		if(programBatchSeatConfigIds != null)
		{	
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}
		if(feePlanTypeId != null)
		{	
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		if(scholarshipId != null)
		{
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if(applicableFor != null)
		{
			criteria.add(Restrictions.eq("applicableFor", applicableFor));
		}
		if(currencyId != null)
		{
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
	
		// Only SERVICE_RECEIVED sets the receivable filter, true for BILL_PAYABLE and false for
		// BILL_RECEIVABLE; SERVICE_PROVIDED or a null category leaves it unfiltered, unlike
		// findAllFeePlans.
		if(raiseBillType != null && raiseBillType == RaiseBillType.SERVICE_RECEIVED)
		{
			if(raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_PAYABLE)
			{
				criteria.add(Restrictions.eq("whetherServiceReceivable", true));
			}
			else if(raiseBillCategory != null && raiseBillCategory == RaiseBillCategory.BILL_RECEIVABLE)
			{
				criteria.add(Restrictions.eq("whetherServiceReceivable", false));
			}
		}
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));

		Map<String, String> projections = new LinkedHashMap<String, String>();
        projections.put("id", "id");       
        projections.put("feePlanName", "feePlanName");       
        projections.put("feePlanId", "feePlanId");
        projections.put("feePlanAcademyLocations.academyLocation.id", "academyLocationId");
        projections.put("whetherServiceReceivable", "whetherServiceReceivable");
        projections.put("mappingStatus", "mappingStatus");

        DAOUtil.createProjection(criteria, projections);
        return executeCriteria(criteria);	
	}

	/**
	 * Lists installment schedule rows of SPECIFIC_PERSON rules for one student, optionally one
	 * plan, ordered by student name and billing date. No visibility or status check is applied.
	 */
	@Override
	public List<ProjectedBillingModel> findAllProjectedBillDetailsForInstallment(Long feeplanId, Long activeStudentIds,
			Date billFrom, Date billTo, List<String> stages,DataListCriteria dataListCriteria) {
		List<ProjectedBillingModel> list = new ArrayList<ProjectedBillingModel>();
		
		
			Criteria criteria = this.getCriteria(FeePlanSubmissionSchedule.class);
			criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feePlanPersonsCovereds.user", "user", JoinType.LEFT_OUTER_JOIN);
			
			if (feeplanId != null)
				criteria.add(Restrictions.eq("feePlan.id", feeplanId));
		
			criteria.add(Restrictions.eq("student.id", activeStudentIds));
			criteria.add(Restrictions.eq("feeStageHeadConfiguration.paymentPeriod", PaymentPeriod.INSTALLMENTS));
			criteria.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
			criteria.addOrder(org.hibernate.criterion.Order.asc("user.printName"));
			criteria.addOrder(org.hibernate.criterion.Order.asc("billingDate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admissions.code", "admissionCode");
		projections.put("user.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlanRule.feeRuleDesc", "feeRuleDesc");
		projections.put("feePlanRule.feePlanSequence", "feePlanSequence");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billingDate", "billingDate");
		projections.put("amount", "amount");
		projections.put("student.id", "studentId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("noOfDays", "noOfDays");
		projections.put("feeStageHeadConfiguration.effectiveEnrollmentDate", "effectiveEnrollmentDate");
		projections.put("feePlanPersonsCovereds.joinDate", "studentFeePlanEnrollmentDate");
		projections.put("admissions.admissionDate", "studentEnrollmentDate");
		projections.put("paymentPeriod", "paymentPeriod");
		projections.put("feePlanRule.feeSpecificLinkType", "feeSpecificLinkType");

		ProjectionList projectionList = Projections.projectionList();
		// Only the admission id is grouped, so each admission yields one row even when the student
		// has several installment schedules; schedule columns come from one row of the group.
		projectionList.add(Projections.groupProperty("admissions.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProjectedBillingModel.class);

		list = executeCriteria(criteria);
			return list;
		}

	/**
	 * Lists active, strictly visible plans mapped to any of the given locations as maps of id,
	 * name, code, location id, receivable flag and mapping status, grouped to one map per plan id.
	 */
	@Override
	public List<Map> findAllFeePlansByAcademyLocationIds(final Long feePlanTypeId, final List<Long> academyLocationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		if(feePlanTypeId != null)
		{	
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", academyLocationIds));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("isVisible", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");       
        projections.put("feePlanName", "feePlanName");       
        projections.put("feePlanId", "feePlanId");
        projections.put("feePlanAcademyLocations.academyLocation.id", "academyLocationId");
        projections.put("whetherServiceReceivable", "whetherServiceReceivable");
        projections.put("mappingStatus", "mappingStatus");

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return criteria.list();	
	}

	/**
	 * Returns the fee total for one seat configuration and stage over active, visible plans whose
	 * rule is NOT_APPLICABLE, with currency and the rule's online payment flag. Grouped by rule
	 * stage and read with uniqueResult, so one matching rule stage is expected: two throw, none
	 * gives null. Example: heads 400 and 100 on that rule stage give amount 500.
	 */
	@Override
	public WSApplicationPortalFee findTotalAmountByProgramBatchSeatTypeIds(Long programBatchSeatId,String stageName){
		
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatTypeId");
		projections.put("currency.currencyCode", "currencyValue");
		projections.put("currency.id", "currencyId");
		projections.put("feePlanRules.whetherOLPaymentAvailable", "whetherOnlinePayment");
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "amount"); 
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria,projections,projectionList,WSApplicationPortalFee.class);
				
		// The bean is cast straight from uniqueResult; null passes through when nothing matched.
		return (WSApplicationPortalFee) criteria.uniqueResult();
	}

	/**
	 * Returns the plan owning the given rule id, or null; no status or visibility check is
	 * applied.
	 */
	@Override
	public FeePlan findByFeePlanRuleId(Long feePlanRuleId) {
		final Criteria criteria= this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanRules.id", feePlanRuleId));
		return (FeePlan) criteria.uniqueResult();
	}

	/**
	 * Returns active, visible plans of type id 3 whose service is named "Hostel", optionally
	 * limited by the plan's own academy location.
	 */
	@Override
	public List<FeePlan> findAllHostelFeePlansByAcademyLocationIds(final List<Long> academyLocationIds)
	{
		final Criteria criteria= this.getCriteria();
		criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		// academyLocationIds must be non-null because isEmpty() is called on it; an empty list
		// skips the location filter.
		if(!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		criteria.add(Restrictions.eq("serviceId.serviceName","Hostel"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));  
		criteria.add(Restrictions.eq("feePlanType.id", 3l));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
		
	}

	/**
	 * Returns active, visible plans of type id 3 applicable to "Student", optionally at given
	 * academy locations and for one service id; academyLocationIds must be non-null because
	 * isEmpty() is called.
	 */
	@Override
	public List<FeePlan> findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(final List<Long> academyLocationIds, Long serviceTypeId)
	{
		final Criteria criteria= this.getCriteria();
		criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		if(!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		criteria.add(Restrictions.eq("applicableFor","Student"));

		if(serviceTypeId != null) {
			criteria.add(Restrictions.eq("serviceId.id", serviceTypeId));
		}	
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));  
		criteria.add(Restrictions.eq("feePlanType.id", 3l));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}

	/**
	 * Returns maps of summed discount value and rule id per rule stage, over active, visible
	 * NOT_APPLICABLE rules of plans mapped to one seat configuration and stage. Example: discounts
	 * of 50 and 25 on one rule stage give discountValue 75.
	 */
	@Override
	public List<Map> findTotalDiscountByProgramBatchSeatTypeIdAndStageName(Long programBatchSeatId,String stageName){
		
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));

		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");		
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();		
		projections.put("feePlanRules.id", "feePlanRuleId");
		DAOUtil.createProjection(criteria, projections, projectionList);
		
		return executeCriteria(criteria);
	}

	/**
	 * Finds a plan whose SQL value feePlanId + "/" + feePlanName matches feeplanNoFromFS under
	 * LIKE, at most one plan.
	 */
	@Override
	public FeePlan findFeePlanByFeePlanIdAndNameSearch(String feeplanNoFromFS) {
		Criteria criteria = this.getCriteria(FeePlan.class);
		// Raw SQL: this_ is the alias Hibernate gives the root table and the names are column
		// names. With no wildcard, "FP01/Tuition" matches that plan exactly, while "%" or "_"
		// inside the argument act as LIKE wildcards.
		criteria.add(Restrictions.sqlRestriction(" concat(this_.feePlanId,'/',this_.feePlanName) like ?", feeplanNoFromFS, StandardBasicTypes.STRING));
		criteria.setMaxResults(1);
		return (FeePlan) criteria.uniqueResult();
	}

	/**
	 * Returns distinct active, MAPPED, visible plans of type id 2 with a "Course execution" rule
	 * stage on the given seat configurations. When isRefundable is TRUE only plans having a
	 * refundable head qualify.
	 */
	@Override
	public List<FeePlan> findAllProgramFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,Boolean isRefundable)
	{
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN); 
		// isRefundable must be non-null: the Boolean is unboxed here.
		if(isRefundable)
		{
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible",Boolean.TRUE),Restrictions.isNull("isVisible")));
		// DISTINCT_ROOT_ENTITY removes in memory the duplicate plan objects the rule and stage
		// joins produce.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
				
		return executeCriteria(criteria);	
	}


	/**
	 * Service counterpart of findAllProgramFeePlansByProgBatchSeatType: type id 3, "Default
	 * stage", applicable to "Student", with the same refundable option and distinct plan entities.
	 * isRefundable must be non-null because it is unboxed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlan> findAllServiceFeePlansByProgBatchSeatType(List<Long> programBatchSeatConfigurationIds,
			Boolean isRefundable) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		if (isRefundable) {
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
					"feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		// fee plan type id of service fee plans
		criteria.add(Restrictions.eq("feePlanType.id", 3L));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Default stage"));
		criteria.add(Restrictions.eq("applicableFor", "Student"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<FeePlan>) this.executeCriteria(criteria);
	}

	/**
	 * Returns the plan with the given id regardless of status or visibility, or null.
	 */
	@Override
	public FeePlan findFeePlanPrintingByFeePlanId(Long feeplanId) {

		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("id", feeplanId));
		criteria.setMaxResults(1);

		return (FeePlan) criteria.uniqueResult();
	}

	/**
	 * Lists the visible plans of one type mapped at one location as NameValueModel beans, with the
	 * plan name in value; grouping by id returns each plan once. Status is not checked.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findParentFeePlansByFeePlanTypeId(Long feePlanTypeId, Long academyLocationId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		projections.put("feePlanName", "value");
		projections.put("id", "id");

		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (List<NameValueModel>) this.executeCriteria(criteria);
	}

	/**
	 * Totals, per seat configuration and rule stage, the head amounts of active, visible plans on
	 * one seat configuration, optionally restricted by type name and stage name, with the plan's
	 * currency id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdmissionApplicationListingDetails> findFeeAmountForApplicantByProgramBatchSeatType(
			String applicationFormSaleFeePlanStage, String applicationFeePlanType, Long academyLoactionId,
			Long programBatchSeatId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(applicationFeePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", applicationFeePlanType));
		}
		if (StringUtils.isNotBlank(applicationFormSaleFeePlanStage)) {
			criteria.add(Restrictions.eq("feePlanStage.stageName", applicationFormSaleFeePlanStage));
		}

		criteria.add(Restrictions.conjunction().add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));

		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feeId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("currency.id", "currencyId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				AdmissionApplicationListingDetails.class);

		return (List<AdmissionApplicationListingDetails>) this.executeCriteria(criteria);
	}

	/**
	 * Flattens one visible plan, or every visible plan when feePlanId is null, for printing. Each
	 * row combines a rule, stage, head, schedule entry, discount, dependant head and third party.
	 * No grouping is set, so rows multiply: a head with 3 schedule entries and 2 discounts yields
	 * 6 rows, and callers regroup them using the projected ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlanPrintMasterModel> printFeePlanDetails(Long feePlanId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feePlanSubmissionSchedules", "feePlanSubmissionSchedules",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feeDependantHeadConfig", "feeDependantHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfigurations.feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDependantHeadConfig.dependantFeeHead", "dependantFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDependantHeadConfig.feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feePlanId");
		projections.put("feePlanId", "feePlanID");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("validTill", "validTill");
		projections.put("course.courseName", "courseName");
		projections.put("serviceId.serviceName", "serviceName");
		projections.put("feePlanStatus", "feePlanStatusEnum");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.feePlanSequence", "feePlanSequence");
		projections.put("feePlanRules.feeRuleDesc", "feeRuleDesc");
		projections.put("feePlanRules.feeSpecificLinkType", "feeSpecificLinkTypeEnum");
		projections.put("feePlanRules.rule", "droolsName");
		projections.put("feePlanRuleStages.noOfCourses", "noOfCourses");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfigurations.feeAmount", "feeAmount");
		projections.put("feeStageHeadConfigurations.whetherRefundAvailable", "whetherRefundAvailable");
		projections.put("feeStageHeadConfigurations.whetherInstallPostDated", "whetherPDC");
		projections.put("feeStageHeadConfigurations.discountType", "discountTypeEnum");
		projections.put("feeDiscounts.discountValue", "discountValue");
		projections.put("feeStageHeadConfigurations.id", "feeStageHeadConfigurationId");
		projections.put("dependantFeeHead.feeHeadName", "dependentFeeHead");
		projections.put("feeDependantHeadConfig.amount", "dependentFeeHeadAmount");
		projections.put("feeThirdParties.printName", "thirdPartyName");
		projections.put("feeDependantHeadConfig.id", "feeDependantHeadConfigId");
		projections.put("feeDependantHeadConfig.whetherInclusive", "showInBill");
		projections.put("feePlanSubmissionSchedules.id", "feePlanSubmissionScheduleId");
		projections.put("feePlanSubmissionSchedules.billingDate", "billingDate");
		projections.put("feePlanSubmissionSchedules.dueDate", "dueDate");
		projections.put("feePlanSubmissionSchedules.amount", "amount");
		projections.put("feePlanSubmissionSchedules.dueDays", "dueDays");

		// An empty ProjectionList adds no group-by or aggregate, only the mapped properties.
		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeePlanPrintMasterModel.class);

		return (List<FeePlanPrintMasterModel>) this.executeCriteria(criteria);
	}

	@Override
	public WSApplicationPortalFee findAmountByPBSTAndStage(Long programBatchSeatId, String stageName) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatId));
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		// Projections.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatTypeId");
		projections.put("currency.currencyCode", "currencyValue");
		projections.put("currency.id", "currencyId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "amount");
		projectionList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSApplicationPortalFee.class);

		return (WSApplicationPortalFee) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Returns ids of active students covered by the plan's rules who have a current, uncompleted
	 * batch student row and, when billingDate is given, were admitted and joined the plan on or
	 * before it; optionally limited to given rule ids. The list is typed List<FeePlan> but holds
	 * student id values.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlan> findSpecificStudentForProgramFeePlan(Long feePlanId, Long studentId, Date billingDate,
			List<Long> feePlanRuleIds) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));

		criteria.add(Restrictions.eq("student.status", true));

		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));

		// Example: billingDate of the 10th keeps a student admitted on the 5th who joined the plan
		// on the 8th, but not one who joined on the 12th.
		if (billingDate != null)
			criteria.add(Restrictions.le("admissions.admissionDate", billingDate));

		if (billingDate != null)
			criteria.add(Restrictions.le("feePlanPersonsCovereds.joinDate", billingDate));
		if (feePlanRuleIds != null && !feePlanRuleIds.isEmpty())
			criteria.add(Restrictions.in("feePlanRules.id", feePlanRuleIds));

		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));

		criteria.setProjection(proList);

		return (List<FeePlan>) this.executeCriteria(criteria);
	}

	/**
	 * Lists program and batch of the seat configurations of active, MAPPED, visible plans,
	 * optionally by plan, locations, type, program and batch. No grouping is set, so a program
	 * repeats once per seat configuration.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteria(List<Long> alIds, Long feePlanTypeId, Long feePlanId,
			Long intakeId, Long programId, Long batchId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		// Ordered by program sequence then name, then newest batch first by start date, then batch
		// name.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");
		projections.put("program.programSequence", "programSequence");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batch");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
		return (List<FeePlanPersonImportModel>) this.executeCriteria(criteria);
	}


	/**
	 * Import-utility variant that also returns the period configuration id and seat configuration
	 * id, grouped by program id so each program appears once with the batch, period and seat
	 * configuration of one of its rows.
	 */
	@Override
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtility(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId, Long programId, Long batchId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batch");
		projections.put("progBatchPeriodConfig.id", "progBatchPeriodId");
		projections.put("programBatchSeatConfiguration.id", "pbstId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("program.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getpersonCoveredSID(Long feePlanId) {

		Criteria criteria = this.getCriteria();

		return executeCriteria(criteria);
	}

	/**
	 * Lists persons covered rows, one per student, for plans narrowed by plan, locations, type,
	 * program and batch, with student, program, batch, seat type, plan and rule details; only
	 * admissions with activeStatus true are joined into the result.
	 */
	@Override
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtilityUpdate(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long intakeId, Long programId, Long batchId) {

		Criteria criteria = this.getCriteria(FeePlanPersonsCovered.class);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (feePlanId != null)
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "feePlanPersonCoveredId");
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batch");
		projections.put("person.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("seatType.seatName", "seattype");
		projections.put("feePlan.feePlanId", "feePlanId");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feePlanRule.feeRuleDesc", "feePlanRule");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists student code, name and seat configuration id for current, uncompleted batch students
	 * on the seat configurations of plans that have persons covered rows, optionally narrowed by
	 * plan, locations, seat configuration and intake year, ordered by student name.
	 */
	@Override
	public List<FeePlanPersonImportModel> getStudentsFromFeePlan(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long pbstId, Long intakeId) {

		Criteria criteria = this.getCriteria(FeePlanPersonsCovered.class);
		criteria.createAlias("feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The student is reached through the seat configuration's batch students, not through the
		// covered person, so the row lists whoever sits on that seat configuration.
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (feePlanId != null)
			criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", alIds));
		if (pbstId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		if (intakeId != null)
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeId));
		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE), Restrictions.isNull("feePlan.isVisible")));

		criteria.addOrder(Order.asc("student.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("programBatchSeatConfiguration.id", "pbstId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists batches as name, id and program id on the seat configurations of active, MAPPED,
	 * visible plans, newest first. No grouping is set, so a batch repeats once per seat
	 * configuration.
	 */
	@Override
	public List<FeePlanPersonImportModel> getbatch(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long programId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (alIds != null && !alIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.batchName", "batch");
		projections.put("batch.id", "batchId");
		projections.put("batch.program.id", "programId");

		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists seat configurations with seat type name, batch, program and their ids for active,
	 * MAPPED, visible plans with the optional program, location, type, plan and batch filters.
	 */
	@Override
	public List<FeePlanPersonImportModel> getSeatType(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long programId, Long batchId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (alIds != null && !alIds.isEmpty()) {
			criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", alIds));
		}
		if (feePlanTypeId != null)
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		if (feePlanId != null)
			criteria.add(Restrictions.eq("id", feePlanId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.seatName", "seattype");
		projections.put("batch.batchName", "batch");
		projections.put("batch.id", "batchId");
		projections.put("batch.program.id", "programId");
		projections.put("programBatchSeatConfiguration.id", "pbstId");
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Produces one row per fee head of each rule stage and location mapping of active, MAPPED,
	 * visible plans for the summary report, optionally at one location, with plan currency
	 * columns.
	 */
	@Override
	public List<FeePlanSummaryReportModel> generateFeePlanSummaryReport(FeePlanReportCriteriaModel feeReportModel) {

		Criteria criteria = this.getCriteria();

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "fshc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fshc.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "feePlanCurrency", JoinType.LEFT_OUTER_JOIN);

		if (feeReportModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", feeReportModel.getAcademyLocationId()));
		}
        // Drops rows where the left joins found no head, heads that have a parent head, and
        // payable discount heads, so only top-level ordinary heads are reported.
        criteria.add(Restrictions.isNotNull("feeHead.feeHeadName"));
        criteria.add(Restrictions.isNull("fshc.parentFeeHead"));
		criteria.add(Restrictions.eq("fshc.whetherPayableDiscount", Boolean.FALSE));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanRules.feeRuleDesc", "feePlanRule");
		projections.put("feePlanStage.stageName", "feePlanRuleStage");
		projections.put("feePlanRules.status", "feePlanRuleStatus");
		projections.put("feeHead.feeHeadName","feeHeadName");
		projections.put("fshc.feeAmount", "feeAmount");
		projections.put("feePlanCurrency.id", "feePlanCurrencyId");
		projections.put("feePlanCurrency.name", "feePlanCurrencyName");
		projections.put("feePlanCurrency.currencyCode", "feePlanCurrencyCode");
		
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("batch.id"));
		criteria.addOrder(Order.asc("seatType.seatName"));
		criteria.addOrder(Order.asc("feePlanType.feePlanType"));
		criteria.addOrder(Order.asc("feePlanName"));
		criteria.addOrder(Order.asc("feePlanRules.id"));
		criteria.addOrder(Order.asc("feePlanStage.stageName"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanSummaryReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Rooted at the location mapping rows: lists location, program, batch, seat type, stage, rule
	 * status, service and type for each mapping that has a seat configuration, for strictly
	 * visible plans only.
	 */
	@Override
	public List<ProgramFeePlanMappingReportModel> generateProgramFeePlanMappingReport(ProgramFeePlanMappingReportModel reportModel) {

		Criteria criteria = this.getCriteria(FeePlanAcademyLocation.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		if (reportModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", reportModel.getAcademyLocationId()));
		}

		criteria.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));
		// Raw SQL using the mapping table's column name, not a property path; it drops mappings
		// without a seat configuration.
		criteria.add(Restrictions.sqlRestriction(" progBatchSeatConfigId is not null "));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanRules.status", "status");
		projections.put("serviceId.serviceName", "serviceName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanStage.id", "stageMasterId");
		projections.put("serviceId.id", "serviceId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramFeePlanMappingReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists every Service as id with serviceName in value; no restriction is added.
	 */
	@Override
	public List<NameValueModel> findAllServiceForServiceFeePlan(Long academyLocationId) {

		Criteria criteria = this.getCriteria(Service.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("serviceName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

/**
 * Hibernate criteria queries for fee plans: fee plan stages, projected discount and sponsor reports,
 * and fee plan lookups by batch seat configuration.
 */

	@Override
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanIdAndCourseId(Long feePlanId, Long courseId) {
		// Returns the stages, as FeeStageMaster id and name, used by one active, visible plan that
		// is tied to the given course; a stage used by two rules appears twice.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("id", feePlanId))
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
						Restrictions.isNull("isVisible")))
				.add(Restrictions.eq("course.id", courseId)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanStage.id", "id");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageMaster.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<FeeStageMaster> allFeePlanStagesByCourseId(Long programBatchSeatConfigId, Long feePlanId,
			Long courseId) {
		// Returns stage ids of other active, visible plans on the seat configuration for the same
		// course, excluding feePlanId.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanAcademyLocations.programBatchSeatConfiguration.id",
						programBatchSeatConfigId))
				.add(Restrictions.ne("id", feePlanId)).add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE),
						Restrictions.isNull("isVisible")))
				.add(Restrictions.eq("course.id", courseId)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanStage.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeeStageMaster.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists approved student discounts with student, batch, program, intake year and amount,
	 * optionally filtered by student, locations, program group, program, batch and intake year.
	 */
	@Override
	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReport(DataListCriteria dataListCriteria,
			List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId,
			Long intakeYear, Date billFrom, Date billTo) {
		Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        // applicant.id must be null, keeping discounts granted to students rather than to
        // applicants.
        criteria.add(Restrictions.isNull(("applicant.id")));
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (academyLocationdIds != null && !academyLocationdIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationdIds));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (intakeYear != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.id", "id");
        projections.put("person.printName", "studentName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("intakeYear.id", "intakeYear");
		projections.put("discountAmount", "discountAmount");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));
		
        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedDiscountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Aggregates sponsorship installments per billing date and plan currency: admissionCount
	 * counts installment rows and amount sums them. Every join is inner, so an installment missing
	 * a schedule, sponsor, admission, program group or currency is dropped. Example: installments
	 * of 500 and 700 billed on the same date in one currency give admissionCount 2 and amount
	 * 1200.
	 */
	@Override
	public List<ProjectedSponsoredModel> fetchTheProjectedSponsorReport(DataListCriteria dataListCriteria,
			List<Long> academyLocIds, Long programGroupId, Long programId, Long batchId, Long sponsorId,
			Long intakeYear, Date billFrom, Date billTo) {
		Criteria criteria = getCriteria(SponsorshipInstallment.class);

		// Rooted at SponsorshipInstallment; the billing date comes from the linked submission
		// schedule.
		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem", "sponsorshipAwardedItem", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.sponsor", "sponsor", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.admission", "admission", JoinType.INNER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("admission.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
        criteria.createAlias("sponsorshipAwardedItem.feePlan", "feePlan", JoinType.INNER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);

		if (sponsorId != null) {
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		}
		// academyLocIds must be non-null because size() is called on it; an empty list skips the
		// filter.
		if (academyLocIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (intakeYear != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
        }

        if (billFrom != null) {
			criteria.add(Restrictions.ge("feePlanSubmissionSchedule.billingDate", billFrom));
		}
		if (billTo != null) {
			criteria.add(Restrictions.le("feePlanSubmissionSchedule.billingDate", billTo));
		}
		
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Counts admission ids in each group, which counts installment rows since the admission
        // join is inner.
        projectionList.add(Projections.count("admission.id"), "admissionCount");
        projectionList.add(Projections.groupProperty("feePlanSubmissionSchedule.billingDate"), "billingDate");
        projectionList.add(Projections.groupProperty("currency.id"), "feeCurrencyId");
        projectionList.add(Projections.sum("amount"), "amount");
        criteria.setProjection(projectionList);

        projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
        projections.put("sponsor.sponsorName", "sponsorName");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedSponsoredModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists per-student sponsorship installments for one sponsorship code and one billing date,
	 * optionally narrowed by currency and locations, with head, intake code, student, program,
	 * amount and currency.
	 */
	@Override
	public List<ProjectedSponsoredModel> studentSpecificProjectedSponsor(DataListCriteria dataListCriteria,
			List<Long> academyLocIds, String sponsor, String billingDate, Long currencyId) {
		Criteria criteria = getCriteria(SponsorshipInstallment.class);

		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem", "sponsorshipAwardedItem", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.feeHead", "feeHead", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.sponsor", "sponsor", JoinType.INNER_JOIN);
		criteria.createAlias("sponsorshipAwardedItem.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("admission.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
        criteria.createAlias("sponsorshipAwardedItem.feePlan", "feePlan", JoinType.INNER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("sponsor.sponsorshipCode", sponsor));
		// The billing date arrives as a string and is converted by DAOUtil.stringToDateConvertion
		// before the equality test.
		criteria.add(Restrictions.eq("feePlanSubmissionSchedule.billingDate", DAOUtil.stringToDateConvertion(billingDate)));
		if (currencyId != null) {
			criteria.add(Restrictions.eq("currency.id", currencyId));
		}
		if (academyLocIds.size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
		}

        Map<String, String> projections = DAOUtil.getProjectionInstance();
		
        projections.put("feeHead.feeHeadName", "feeHead");
        projections.put("intakeYear.code", "studentIntake");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
        projections.put("program.programName", "studentProgram");
		projections.put("amount", "specificAmount");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("currency.name", "currencyName");
		projections.put("currency.id", "feeCurrencyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedSponsoredModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct active, visible plans on the given seat configurations whose active
	 * NOT_APPLICABLE rules bill from the payment schedule and carry an active payable discount
	 * head that points to a discount fee head, limited to stage ids 6 and 9.
	 */
	@Override
	public List<FeePlan> findSchedulingOfPlanByPBSTId(List<Long> pbstIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		// Schedules and fee head are reached through the parent head of the payable discount
		// configuration, not through the discount configuration itself.
		criteria.createAlias("feeStageHeadConfigurations.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead.feePlanSubmissionSchedules", "feePlanSubmissionSchedules",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentFeeHead.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		criteria.add(Restrictions.eq("feeStageHeadConfigurations.whetherPayableDiscount", Boolean.TRUE));
		criteria.add(Restrictions.isNotNull("feeStageHeadConfigurations.payableDiscountFeehead"));
		criteria.add(Restrictions.eq("feeStageHeadConfigurations.isActive", Boolean.TRUE));
		List<Long> feeStageIds = new ArrayList<Long>(0);
		// Stage ids are matched by id, not by name.
		feeStageIds.add(6l);
		feeStageIds.add(9l);
		criteria.add(Restrictions.in("feePlanStage.id", feeStageIds));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.eq("feePlanRuleStages.whetherGenerateBillForPaymentSchedule", Boolean.TRUE));
		criteria.add(Restrictions.eq("isVisible", Boolean.TRUE));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct active, MAPPED, visible plans of type id 2 on the seat configurations with
	 * a "Course execution" rule stage and at least one refundable head.
	 */
	@Override
	public List<FeePlan> findAllRefundableProgramFeePlansByProgBatchSeatType(
			List<Long> programBatchSeatConfigurationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));

		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		// The refund restriction is added after the result transformer; restrictions and
		// transformer are independent, so the order does not change the result.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("feeStageHeadConfigurationsForFeePlanRuleStageId.whetherRefundAvailable", true));

		return executeCriteria(criteria);
	}

	/**
	 * Service counterpart: distinct active, MAPPED, visible type-3 plans applicable to "Student"
	 * with a "Default stage" and a refundable head.
	 */
	@Override
	public List<FeePlan> findAllRefundableServiceFeePlansByProgBatchSeatType(
			List<Long> programBatchSeatConfigurationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId",
				"feeStageHeadConfigurationsForFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		criteria.add(Restrictions.eq("feePlanType.id", 3l));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Default stage"));
		criteria.add(Restrictions.eq("applicableFor", "Student"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("feeStageHeadConfigurationsForFeePlanRuleStageId.whetherRefundAvailable", true));

		return executeCriteria(criteria);
	}


    /**
     * Projected discount rows for approved student discounts on active heads whose payment period
     * is neither installments nor one-time, for active NOT_APPLICABLE rules of active, visible
     * plans that bill from the payment schedule. A subquery gathers the discounted head ids at the
     * locations and the main query lists each discount with its schedule billing dates and
     * amounts; students in studentids are excluded.
     */
    @Override
    public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportAdhoc(DataListCriteria qbo, List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId, Long intakeYear, Date billFrom, Date billTo, List<Long> studentids) {
        // Fee stage head configs that carry approved student (non-applicant) discounts at the given locations
        DetachedCriteria dc3 = DetachedCriteria
                .forClass(ApplicantStudentDiscountMaster.class);
        dc3.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        dc3.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        dc3.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

        dc3.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        dc3.add(Restrictions.isNull("applicant.id"));

        // academyLocationdIds is applied without a null or empty check, both here and in the main
        // query.
        dc3.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        // A distinct list of head configuration ids; the main query keeps only heads in this set.
        dc3.setProjection(Projections.distinct(Projections.property("feeStageHeadConfig.id")));

        Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        criteria.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        // Inner joins from the head to its rule stage and rule drop discounts whose head is not
        // part of a plan rule.
        criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));


        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        criteria.add(Restrictions.isNotNull("feeStageHeadConfig.discountType"));
        criteria.add(Restrictions.eq("feeStageHeadConfig.isActive", Boolean.TRUE));

        // Adhoc heads only: neither installment nor one-time payment periods
        criteria.add(Restrictions.not(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.INSTALLMENTS)));
        criteria.add(Restrictions.not(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.ONE_TIME)));

        // Membership test against the subquery, rendered as an IN subselect on the head
        // configuration id.
        criteria.add(Property.forName("feeStageHeadConfig.id").in(dc3));

        criteria.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));

        criteria.add(Restrictions.eq("feePlanRuleStage.whetherGenerateBillForPaymentSchedule", Boolean.TRUE));


        if (studentids != null && !studentids.isEmpty()) {
            criteria.add(Restrictions.not(Restrictions.in("student.id", studentids)));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (intakeYear != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("person.id", "id");
        projections.put("person.printName", "studentName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("intakeYear.id", "intakeYear");
        projections.put("discountAmount", "discountAmount");
        projections.put("discountPercentage", "discountPercentage");
        projections.put("student.id", "studentId");
        projections.put("feePlanSubmissionSchedules.billingDate", "billingDate");
        projections.put("feePlanSubmissionSchedules.amount", "billingAmount");
        projections.put("validTill", "validTill");
        projections.put("applicableFrom", "applicableFrom");
        projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
        projections.put("student.code", "studentCode");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Projected discount rows for approved student discounts on active installment heads of
     * active, visible plans with active rules at the given locations. Billing dates and amounts
     * come from the installment details of the head's fee related request rather than from
     * submission schedules.
     */
    @Override
    public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportInstallments(DataListCriteria qbo, List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId, Long intakeYear, Date billFrom, Date billTo) {

        // Fee stage head configs that carry approved student (non-applicant) discounts at the given locations
        DetachedCriteria dc3 = DetachedCriteria
                .forClass(ApplicantStudentDiscountMaster.class);
        dc3.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        dc3.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        dc3.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        dc3.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

        dc3.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        dc3.add(Restrictions.isNull("applicant.id"));

        dc3.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        dc3.setProjection(Projections.distinct(Projections.property("feeStageHeadConfig.id")));

        Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.INNER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        criteria.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        // Left joins to the fee related request and its installment details keep heads with no
        // installments, whose billing columns are then null.
        criteria.createAlias("feeStageHeadConfig.feeRelatedRequestDetail", "feeRelatedRequestDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeRelatedRequestDetail.installmentDetails", "installmentDetails", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
        // The inner join to persons covered keeps only rules that cover individual persons and
        // repeats each row per covered person.
        criteria.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));

        criteria.add(Restrictions.isNotNull("feeStageHeadConfig.discountType"));

        criteria.add(Restrictions.eq("feeStageHeadConfig.isActive", Boolean.TRUE));
        criteria.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.INSTALLMENTS));
        criteria.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));
        criteria.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
        criteria.add(Property.forName("feeStageHeadConfig.id").in(dc3));


        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (intakeYear != null) {
            criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("person.id", "id");
        projections.put("person.printName", "studentName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("intakeYear.id", "intakeYear");
        projections.put("discountAmount", "discountAmount");
        projections.put("discountPercentage", "discountPercentage");
        projections.put("student.id", "studentId");
        projections.put("installmentDetails.installmentDueDate", "billingDate");
        projections.put("installmentDetails.amount", "billingAmount");
        projections.put("validTill", "validTill");
        projections.put("applicableFrom", "applicableFrom");
        projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
        projections.put("student.code", "studentCode");
        projections.put("feePlanRule.id", "feeRuleId");
        projections.put("feePlan.feePlanType.id", "feePlanTypeId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria);
    }


    /**
     * Projected discount rows for approved student discounts on active one-time heads of
     * NOT_APPLICABLE rules of active, visible plans, requiring a schedule billing date; students
     * in studentIds are excluded.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportOneTime(DataListCriteria dataListCriteria, List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId, Long intakeYear, Date stringToDateConvertion, Date stringToDateConvertion2, List<Long> studentIds) {

        DetachedCriteria subQuery = DetachedCriteria.forClass(ApplicantStudentDiscountMaster.class);
        subQuery.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        subQuery.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        subQuery.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

        subQuery.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        subQuery.add(Restrictions.isNull("applicant.id"));
        subQuery.add(Restrictions.in("academyLocation.id", academyLocationdIds));
        subQuery.setProjection(Projections.distinct(Projections.property("feeStageHeadConfig.id")));


        Criteria criteria17 = getCriteria(ApplicantStudentDiscountMaster.class);
        criteria17.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria17.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria17.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("programBatchSeatConfig.batch", "batch", JoinType.INNER_JOIN);
        criteria17.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria17.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria17.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
        criteria17.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        // The schedule join is left outer, so this check drops heads that have no schedule entry.
        criteria17.add(Restrictions.isNotNull("feePlanSubmissionSchedules.billingDate"));

        criteria17.add(Restrictions.eq("feeStageHeadConfig.isActive", Boolean.TRUE));
        criteria17.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.ONE_TIME));

        // Only heads with an approved student discount at the given locations, as found by the
        // subquery, are kept.
        criteria17.add(Property.forName("feeStageHeadConfig.id").in(subQuery));
        criteria17.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria17.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));
        criteria17.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));

        if (studentIds != null && !studentIds.isEmpty()) {
            criteria17.add(Restrictions.not(Restrictions.in("student.id", studentIds)));
        }

        if (studentId != null) {
            criteria17.add(Restrictions.eq("student.id", studentId));
        }
        if (academyLocationdIds != null && !academyLocationdIds.isEmpty()) {
            criteria17.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        }
        if (programGroupId != null) {
            criteria17.add(Restrictions.eq("programGroup.id", programGroupId));

        }
        if (programId != null) {
            criteria17.add(Restrictions.eq("program.id", programId));

        }
        if (batchId != null) {
            criteria17.add(Restrictions.eq("batch.id", batchId));

        }
        if (intakeYear != null) {
            criteria17.add(Restrictions.eq("intakeYear.id", intakeYear));

        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("person.id", "id");
        projections.put("person.printName", "studentName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("intakeYear.id", "intakeYear");
        projections.put("discountAmount", "discountAmount");
        projections.put("discountPercentage", "discountPercentage");
        projections.put("student.id", "studentId");
        projections.put("feePlanSubmissionSchedules.billingDate", "billingDate");
        projections.put("feePlanSubmissionSchedules.amount", "billingAmount");
        projections.put("validTill", "validTill");
        projections.put("applicableFrom", "applicableFrom");
        projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
        projections.put("student.code", "studentCode");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria17, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria17);
    }

    /**
     * Projected discount rows for SPECIFIC_PERSON rules on active heads whose payment period is
     * one-time, ad hoc or fixed-time, for active, visible plans of type ids 2, 3 and 4 at the
     * given locations.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportAdhocSpecific(DataListCriteria dataListCriteria, List<Long> academyLocationdIds, Long programGroupId, Long programId, Long batchId, Long studentId, Long intakeYear, Date stringToDateConvertion, Date stringToDateConvertion2) {

        List<Long> feePlanTypes = new ArrayList<Long>(0);
        feePlanTypes.add(2l);
        feePlanTypes.add(3l);
        feePlanTypes.add(4l);

        // Built empty here and filled below with the three payment periods; a head matches when
        // its period is any one of them.
        Disjunction or = Restrictions.disjunction();

        DetachedCriteria subQuery = DetachedCriteria.forClass(ApplicantStudentDiscountMaster.class);
        subQuery.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("discountMaster", "discountMaster", JoinType.INNER_JOIN);
        subQuery.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.INNER_JOIN);
        subQuery.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.INNER_JOIN);
        subQuery.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.INNER_JOIN);
        subQuery.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
        subQuery.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.INNER_JOIN);
        subQuery.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        subQuery.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

        subQuery.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        subQuery.add(Restrictions.isNull("applicant.id"));
        subQuery.add(Restrictions.in("academyLocation.id", academyLocationdIds));

        subQuery.setProjection(Projections.distinct(Projections.property("feeStageHeadConfig.id")));


        Criteria criteria21 = getCriteria(ApplicantStudentDiscountMaster.class);
        criteria21.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria21.createAlias("student.person", "person", JoinType.INNER_JOIN);
        criteria21.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("programBatchSeatConfig.batch", "batch", JoinType.INNER_JOIN);
        criteria21.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("discountMaster.feePlanTypeStages", "feePlanTypeStages", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feePlanTypeStages.feeStageHeadConfig", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feeStageHeadConfig.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feeStageHeadConfig.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feePlanRule.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.INNER_JOIN);
        criteria21.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria21.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria21.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON));
        criteria21.add(Restrictions.eq("studentDiscountStatus", StudentDiscountStatus.APPROVED));
        criteria21.add(Restrictions.isNotNull("feePlanSubmissionSchedules.billingDate"));

        criteria21.add(Restrictions.eq("feeStageHeadConfig.isActive", Boolean.TRUE));
        or.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.ONE_TIME));
        or.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.ADHOC_PERIODS));
        or.add(Restrictions.eq("feeStageHeadConfig.paymentPeriod", PaymentPeriod.FIXED_TIME_PERIODS));
        criteria21.add(or);

        criteria21.add(Property.forName("feeStageHeadConfig.id").in(subQuery));
        criteria21.add(Restrictions.in("academyLocation.id", academyLocationdIds));
        criteria21.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria21.add(Restrictions.eq("feePlanRule.status", SequenceStatus.ACTIVE));
        criteria21.add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE));
        criteria21.add(Restrictions.in("feePlan.feePlanType.id", feePlanTypes));

        if (studentId != null) {
            criteria21.add(Restrictions.eq("student.id", studentId));
        }

        if (programGroupId != null) {
            criteria21.add(Restrictions.eq("programGroup.id", programGroupId));

        }
        if (programId != null) {
            criteria21.add(Restrictions.eq("program.id", programId));

        }
        if (batchId != null) {
            criteria21.add(Restrictions.eq("batch.id", batchId));

        }
        if (intakeYear != null) {
            criteria21.add(Restrictions.eq("intakeYear.id", intakeYear));

        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("person.id", "id");
        projections.put("person.printName", "studentName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("intakeYear.id", "intakeYear");
        projections.put("discountAmount", "discountAmount");
        projections.put("discountPercentage", "discountPercentage");
        projections.put("student.id", "studentId");
        projections.put("feePlanSubmissionSchedules.billingDate", "billingDate");
        projections.put("feePlanSubmissionSchedules.amount", "billingAmount");
        projections.put("validTill", "validTill");
        projections.put("applicableFrom", "applicableFrom");
        projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
        projections.put("student.code", "studentCode");
        projections.put("feePlanRule.id", "feeRuleId");
        projections.put("feePlan.feePlanType.id", "feePlanTypeId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria21, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria21);
    }

    /**
     * Lists persons covered rows of the given students with the rule id and the plan currency;
     * inner joins drop rows missing a rule, plan or currency.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ProjectedDiscountModel> fetchThefeePlanPersonCovered(List<Long> ids) {
        Criteria criteria = getCriteria(FeePlanPersonsCovered.class);
        criteria.createAlias("student", "student", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRule", "feePlanRule", JoinType.INNER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.INNER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("student.id", ids));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("student.id", "studentId");
        projections.put("feePlanRule.id", "feeRuleId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "feeCurrencyId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, ProjectedDiscountModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns distinct plans mapped to a seat configuration. The currency alias has no join type,
     * so it is an inner join and plans without a currency are left out; no status or visibility
     * check applies.
     */
    @Override
    public List<FeePlan> findByPBSTID(Long pbstId) {
        Criteria criteria = getCriteria();
        // createAlias without a join type uses an inner join.
        criteria.createAlias("currency", "currency");
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Lists the receipt currencies, as id and name, that currency settlements allow for an invoice
     * currency, reached through fee plans' currencies. No grouping is set, so a currency repeats
     * once per fee plan that uses the invoice currency.
     */
    @Override
    public List<Currency> findBillCurrency(Long currencyId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("currency", "currency");
        criteria.createAlias("currency.currencySettlements", "currencySettlements", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currencySettlements.invoiceCurrency", "invoiceCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currencySettlements.receiptCurrency", "receiptCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("invoiceCurrency.id", currencyId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("receiptCurrency.id", "id");
        projections.put("receiptCurrency.name", "name");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, Currency.class, proList);
        return executeCriteria(criteria);
    }

    /**
     * Returns distinct active, visible plans on the given seat configurations that are mapped at
     * the logged-in academy location; the mapping, seat configuration and currency joins are
     * inner.
     */
    @Override
    public List<FeePlan> findCurrencyByFeePlanId(List<Long> programBatchSeatConfigurationIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations");
        criteria.createAlias("feePlanAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("currency", "currency");
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        // The location comes from academiaHelper at call time rather than from an argument.
        criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);
    }


	/**
	 * Returns the first "Application" type plan on a seat configuration, or null. No status or
	 * visibility check applies and no order is set, so with several matches the plan returned
	 * depends on the database's row order.
	 */
	@Override
	public FeePlan findApplicationFeePlanByPBSTId(Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency");
		criteria.createAlias("feePlanType", "fpt");
		criteria.createAlias("feePlanAcademyLocations", "fpal");
		criteria.createAlias("fpal.programBatchSeatConfiguration", "pbsc");
		criteria.add(Restrictions.eq("pbsc.id", pbstId));
		criteria.add(Restrictions.eq("fpt.feePlanType", "Application"));
		List<FeePlan> feePlans = executeCriteria(criteria);
		if (!feePlans.isEmpty()) {
			return feePlans.get(0);
		}
		return null;
	}

	/**
	 * Lists the "Application" type plans on a seat configuration that are active, MAPPED and
	 * visible; the joins are inner.
	 */
	@Override
	public List<FeePlan> findApplicationFeePlanByPBSTIdForSunshine(Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency");
		criteria.createAlias("feePlanType", "fpt");
		criteria.createAlias("feePlanAcademyLocations", "fpal");
		criteria.createAlias("fpal.programBatchSeatConfiguration", "pbsc");
		criteria.add(Restrictions.eq("pbsc.id", pbstId));
		criteria.add(Restrictions.eq("fpt.feePlanType", "Application"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		return executeCriteria(criteria);
	}

	/**
	 * Lists, one row per fee stage head configuration, the head amount with its rule stage, stage,
	 * seat configuration, application and plan code for active, visible plans with active rules,
	 * optionally narrowed by rule stage ids, type, stage, application and seat configuration.
	 */
	@Override
	public List<BillGenerationModel> findBillGenerationModel(String stageName, String feePlanType, Long applicationId, Long programBatchSeatConfigurationId, List<Long> feeplanRuleStageIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		
		if(CollectionUtils.isNotEmpty(feeplanRuleStageIds))
			criteria.add(Restrictions.in("feePlanRuleStages.id", feeplanRuleStageIds));
		
		if(StringUtils.isNotBlank(feePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		
		if (StringUtils.isNotBlank(stageName))
			criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

		if (applicationId != null)
			criteria.add(Restrictions.eq("application.id", applicationId));

		if (programBatchSeatConfigurationId != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigurationId));
		

		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE)));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("application.id", "applicationId");
		projections.put("feePlanId", "feePlanId");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanStage.id", "feeStageId");
		projections.put("feeStageHeadConfig.feeAmount", "feeHeadAmount");
		
		ProjectionList projectionList = Projections.projectionList();
		
		projectionList.add(Projections.groupProperty("feeStageHeadConfig.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, BillGenerationModel.class);
		
		return executeCriteria(criteria);
	}	

	/**
	 * Lists one student's heads on type-2 plans with a "Course execution" stage for one seat
	 * configuration, requiring a current batch student row, an active admission and an active,
	 * non-deleted student with no inactive reason; program, batch and location narrow it further
	 * when given.
	 */
	@Override
	public List<FeePlanDetailModel> findAllFeePlanDetailsByStudentIdProbatchseat(Long programBatchSeatConfigId, Long studentId, Long programId, Long batchId,
			Long AcademyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("feeHead.feeStageHeadConfigurations", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));
		criteria.add(Restrictions.eq("feePlanType.id", 2l));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(AcademyLocationId != null) {
			criteria.add(Restrictions.eq("admissions.academyLocation.id", AcademyLocationId));
		}
		
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));	
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanId", "feePlanNo");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("feePlanRules.feeRuleDesc", "feeRuleDesc");
		projections.put("feePlanRules.id", "feePlanRuleId");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeStageHeadConfigurations.feeAmount", "feeAmount");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanDetailModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Lists id and name of active plans of type "Courses" with a "Course execution" stage; no
	 * visibility check applies.
	 */
	@Override
	public List<FeePlan> findAllCourseFeePlanNames(Long id, Long feePlanTypeId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));	
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course execution"));
		criteria.add(Restrictions.eq("feePlanType.feePlanType", "Courses"));
		
		Map<String, String> projection = DAOUtil.getProjectionInstance();
		projection.put("id", "id");
		projection.put("feePlanName", "feePlanName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projection, FeePlan.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Loads admission application rows for many applications at once and groups them in a MultiMap
	 * under the key applicationId + "_" + applicationProgramId. It also fills the two
	 * caller-supplied sets with every head configuration id and rule id seen, so they must be
	 * mutable; they are appended to, not cleared.
	 */
	@Override
	public MultiMap findAllAdmissionApplicationDetailsConsolidated(List<String> stageName, String feePlanType, List<Long> applicationIds,Set<Long> feePlanRuleIds,Set<Long> feeStageHeadConfigIds) {

		Criteria criteria = getCriteria();
		// Aliases without a join type are inner joins: plans lacking a location mapping, rule,
		// stage, head, type, batch, seat type, program or location are excluded, while the
		// application side stays left outer.
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations");
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("feePlanRules", "feePlanRules");
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages");
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage",JoinType.INNER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig");
		criteria.createAlias("feeStageHeadConfig.feeHead", "feeHead");
		criteria.createAlias("feePlanType", "feePlanType");
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("application.applicationForm","applicationForm",JoinType.LEFT_OUTER_JOIN);

		if(StringUtils.isNotBlank(feePlanType)) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		
		if (CollectionUtils.isNotEmpty(stageName))
			criteria.add(Restrictions.in("feePlanStage.stageName", stageName));
		
		if(CollectionUtils.isNotEmpty(applicationIds))
			criteria.add(Restrictions.in("application.id", applicationIds));
		criteria.addOrder(Order.asc("person.printName"));
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE)));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "feeId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("feeStageHeadConfig.id", "feeStageHeadConfigId");
		projections.put("application.id", "applicationId");
		projections.put("person.printName", "printName");
		projections.put("application.code", "applicationCode");
		projections.put("feePlanName","feePlanName");
		projections.put("seatType.seatName","seatName");
		projections.put("feePlanId","feePlanId");
		projections.put("feePlanType.feePlanType","feePlanType");
		projections.put("feePlanStage.stageName","stageName");
		projections.put("feePlanStage.id","feeStageId");
		projections.put("academyLocation.academyName","academyName");
		projections.put("academyLocation.locationName","locationName");
		projections.put("program.programNameToBePrint","programNameToBePrint");
		projections.put("batch.batchName","batchName");
		
		projections.put("applicationForm.token", "token");
		projections.put("feePlanRules.id","feePlanRuleId");
		projections.put("feePlanRules.feePlanSequence","feePlanSequence");
		projections.put("feeHead.feeHeadName","feeHeadName");
		projections.put("applicationPrograms.id","applicationProgramId");
		
		ProjectionList projectionList = Projections.projectionList();
		
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "feeAmount");
		// Grouped by application, seat configuration and stage name; feeAmount is the sum of heads
		// per stage for that application.
		projectionList.add(Projections.groupProperty("application.id"));
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));
		projectionList.add(Projections.groupProperty("feePlanStage.stageName"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdmissionApplicationListingDetails.class);
		
		List<AdmissionApplicationListingDetails> details = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		for(AdmissionApplicationListingDetails a : details) {
		
			// Example: application 5 on application program 9 gives key "5_9"; several stages of
			// that program all go under that key, since a MultiValueMap keeps every value.
			map.put(a.getApplicationId()+"_"+a.getApplicationProgramId(), a);
			// The id sets are filled from the grouped rows, so each holds one of the ids in each
			// group.
			feeStageHeadConfigIds.add(a.getFeeStageHeadConfigId());
			feePlanRuleIds.add(a.getFeePlanRuleId());
		}
		return map;
	}

	/**
	 * Loads fee details for many applicants and head configurations and keys them applicationId +
	 * "_" + feeStageHeadConfigId, with receipt amount and number; when two details share a key,
	 * the later one in the list replaces the earlier.
	 */
	@Override
	public Map<String, ApplicationFeeDetails> findApplicantReceiptAmountByApplicantIds(List<Long> appplicantIds,Set<Long> feeStageHeadConfigIds) {
		Criteria criteria = getCriteria(ApplicationFeeDetails.class);

		criteria.createAlias("applicationFeePlanDetails", "applicationFeePlanDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		

		criteria.add(Restrictions.in("application.id",appplicantIds));
		criteria.add(Restrictions.in("applicationFeePlanDetails.feeStageHeadConfiguration.id",feeStageHeadConfigIds));
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projection = DAOUtil.getProjectionInstance();
		
		projection.put("id","id");
		projection.put("receiptHeader.amount", "feeAmount");
		projection.put("application.id", "applicationId");
		projection.put("applicationFeePlanDetails.feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projection.put("receiptHeader.receiptNo", "receiptNo");
		DAOUtil.transformResultListToBeanClass(criteria, projection, projectionList, ApplicationFeeDetails.class);
		Map<String,ApplicationFeeDetails> map = new HashMap<>();
		List<ApplicationFeeDetails> feeDetails = executeCriteria(criteria);
		
		// Example: application 5 with head configuration 40 is stored under "5_40".
		for(ApplicationFeeDetails details : feeDetails)
			map.put(details.getApplicationId().toString()+"_"+details.getFeeStageHeadConfigId().toString(),details);
		
		return map;
	}

	/**
	 * Loads the plans with the given ids, with their currency joined, into a map keyed by plan id;
	 * a plan that comes back more than once just overwrites its own entry.
	 */
	@Override
	public Map<Long, FeePlan> findByIds(List<Long> feePlanIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", feePlanIds));
		Map<Long, FeePlan> map = new HashMap<>();
		
		List<FeePlan> feePlans = executeCriteria(criteria);
		
		feePlans.forEach(a -> {
			FeePlan plan = map.put(a.getId(), a);
		});
		return map;
	}

/**
 * Fee plan DAO implementation: query methods that look up fee plans, their rules and
 * stages, and related application and fee data.
 */

	@Override
	public MultiMap findAllAdmissionApplicationDetailsByWithoutFeePlanConsolidated(List<String> stageName,
			String feePlanType, List<Long> applicationId) {	
		// Lists application program rows, rooted at Application with no fee plan involved, and
		// groups them in a MultiMap keyed by the Long application id, unlike the string key of
		// findAllAdmissionApplicationDetailsConsolidated. A null or empty id list leaves the
		// applications unfiltered.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "applicationPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(applicationId)) {
			criteria.add(Restrictions.in("id", applicationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.id", "seatTypeId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("id", "applicationId");
		projections.put("applicationPerson.printName", "printName");
		projections.put("code", "applicationCode");
		projections.put("seatType.seatName", "seatName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.batchName", "batchName");
		projections.put("applicationForm.token", "token");
		projections.put("applicationPrograms.id", "applicationProgramId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, AdmissionApplicationListingDetails.class);

		List<AdmissionApplicationListingDetails> list = executeCriteria(criteria );
		MultiMap map = new MultiValueMap( );
		// Each application id collects all its application program rows, since a MultiValueMap
		// keeps every value put under a key.
		list.forEach(a->map.put(a.getApplicationId(), a)); 
		return map;
	}

	/**
	 * Returns distinct active, MAPPED plans of type ids 2 or 3 that have a "Default stage" or
	 * "Course execution" rule stage on the seat configurations, optionally only those with a
	 * refundable head. isRefundable must be non-null because it is unboxed; no visibility check
	 * applies.
	 */
	@Override
	public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIds(List<Long> programBatchSeatConfigurationIds,
			Boolean isRefundable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		if(isRefundable) {
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
		List<Long> feePlanTypeIds = new ArrayList<>(0);
		feePlanTypeIds.add(Long.valueOf(2L));
		feePlanTypeIds.add(Long.valueOf(3L));
		List<String> stageNames = new ArrayList<>(0);
		stageNames.add("Default stage");
		stageNames.add("Course execution");
		criteria.add(Restrictions.in("feePlanType.id", feePlanTypeIds));
		criteria.add(Restrictions.in("feePlanStage.stageName", stageNames));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Totals head amounts and discounts per rule stage and seat configuration for several seat
	 * configurations and one stage, then maps the rows by seat configuration id. If a seat
	 * configuration has two matching rule stages, the row later in the list overwrites the earlier
	 * one.
	 */
	@Override
	public Map<Long, WSApplicationPortalFee> findAmountByPBSTAndStageByIds(Set<Long> programBatchSeatIds,
			String stageName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfig.feeDiscounts", "feeDiscounts", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatIds));
		criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatTypeId");
		projections.put("currency.currencyCode", "currencyValue");
		projections.put("currency.id", "currencyId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeStageHeadConfig.feeAmount"), "amount");
		projectionList.add(Projections.sum("feeDiscounts.discountValue"), "discountValue");
		projectionList.add(Projections.groupProperty("feePlanRuleStages.id"));
		projectionList.add(Projections.groupProperty("programBatchSeatConfiguration.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSApplicationPortalFee.class);

		List<WSApplicationPortalFee> list = executeCriteria(criteria);

		Map<Long, WSApplicationPortalFee> map = new HashMap<>();
		// Map.put replaces the earlier value on a repeated seat configuration id; its return value
		// is not used.
		list.forEach(a -> {
			WSApplicationPortalFee fee = map.put(a.getProgramBatchSeatTypeId(), a);
		});
		return map;
	}

	/**
	 * Counts plans with exactly this name, excluding the plan with the given id when one is
	 * passed. Example: renaming plan 7 to a name plan 3 already uses returns 1, while re-saving
	 * plan 7 under its own name returns 0. No visibility or status check applies.
	 */
	@Override
	public Long isDuplicateFeePlanName(Long id, String feePlanName) {
		Criteria criteria = getCriteria();
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		criteria.add(Restrictions.eq("feePlanName", feePlanName));
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns the first plan with exactly this name, or null, in any status or visibility.
	 */
	@Override
	public FeePlan findFeePlanByFeePlanName(String feePlanName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feePlanName", feePlanName));
		List<FeePlan> feePlans = executeCriteria(criteria);
		if (!feePlans.isEmpty()) {
			return feePlans.get(0);
		}
		return null;
	}

	/**
	 * Collects active, MAPPED plans of type id 4 whose isVisible is false and that have a billing
	 * entry not yet done and dated before now, keyed by plan id.
	 */
	@Override
	public Map<Long, FeePlan> findForStudentCourseEnrollmentAutoBillingJob() {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanBillings", "feePlanBillings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("isVisible", false));
		criteria.add(Restrictions.eq("feePlanType.id", 4l));
		criteria.add(Restrictions.eq("feePlanBillings.billingDone", false));
		criteria.add(Restrictions.lt("feePlanBillings.dateOfBilling", new Date()));
		// The billing join can return a plan once per pending billing entry; putting the plans
		// into a map by id keeps one object per plan.
		List<FeePlan> listOfMap = executeCriteria(criteria);
		Map<Long, FeePlan> coursefeePlan = new HashMap<>(0);
		for(FeePlan map : listOfMap) {
			coursefeePlan.put(map.getId(), map);
		}
		return coursefeePlan;
	}

	/**
	 * Lists id, name and code maps of visible plans, optionally by type and plan ids; with a
	 * location, plans mapped there and UNMAPPED plans are both kept.
	 */
	@Override
	public List<Map> findAllFeePlansNames(Long feePlanTypeId, List<Long> feePlanIds, Long logggedInAL) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		if (feePlanTypeId != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
		}
		if (feePlanIds != null && !feePlanIds.isEmpty()) {
			criteria.add(Restrictions.in("id", feePlanIds));
		}
		if(logggedInAL != null) {
			criteria.add(	Restrictions.disjunction()
					.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", logggedInAL))
					.add(Restrictions.eq("mappingStatus", MappingStatus.UNMAPPED))
					);
		}
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("id", "id");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanId", "feePlanId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Returns PENDING, visible plans whose validFrom is set and not after now. The rule, stage and
	 * head joins add no filter, so a plan can repeat once per head row.
	 */
	@Override
	public List<FeePlan> findAllFeePlanWithPendingAndValidFormDatePassed() {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "stages", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.PENDING));
		criteria.add(Restrictions.isNotNull("validFrom"));
		criteria.add(Restrictions.le("validFrom", new Date()));
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct active, MAPPED, visible plans of type id 4 with a "Course enrollment" rule
	 * stage, optionally for given courses and seat configurations and only with refundable heads;
	 * isRefundable must be non-null because it is unboxed.
	 */
	@Override
	public List<FeePlan> findAllCourseFeePlansByProgBatchSeatType(List<Long> coursesIds, List<Long> pbstIds,Boolean isRefundable) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		if(isRefundable) {
			criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
		}
		if(coursesIds != null && !coursesIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", coursesIds));
		}
		if(pbstIds != null && !pbstIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbstIds));
		}
		
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		criteria.add(Restrictions.eq("feePlanStage.stageName", "Course enrollment"));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists currency, stage, type, plan and rule stage ids for the active rules of active type-1
	 * plans on a seat configuration at an academy location.
	 */
	@Override
	public List<FeePlanDetailModel> findApplicationFeePlanByPBSTIdAndALId(Long pbstId, Long alId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "fpal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fpal.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fpal.programBatchSeatConfiguration", "pbsc", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.add(Restrictions.eq("pbsc.id", pbstId));
		criteria.add(Restrictions.eq("feePlanType.id", 1L));
		criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("currency.id", "currencyId");
		projections.put("feePlanStage.id", "feePlanStageId");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("feePlanType.feePlanType", "feePlanType");
		projections.put("id", "feePlanId");
		projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanDetailModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Lists top-level head configurations of active, MAPPED, visible type-4 plans with active
	 * SPECIFIC_PERSON or NOT_APPLICABLE rules, ordered by plan id, each with its rule, payment
	 * term, head name, amount, currency, course and stage. Rooted at FeeStageHeadConfiguration, so
	 * each row starts from one head.
	 */
	@Override
	public List<FeePlanModel> findAllAmountforCourseRegistration(Long pbstId, List<Long> courseId, Long paymentTermId, Long periodId) {

		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);

		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);


		List<FeeSpecificLinkType> feeSpecificLinkList=new ArrayList<FeeSpecificLinkType>(0);

		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		feeSpecificLinkList.add(FeeSpecificLinkType.NOT_APPLICABLE);

		if (pbstId!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));

		}
		// courseId is a list matched with IN; a null list skips the filter.
		if (courseId!=null) {
			criteria.add(Restrictions.in("course.id", courseId));

		}if (paymentTermId!=null) {
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));

		}
		// Batch and period aliases are created only when periodId is given, since only this
		// restriction refers to them.
		if (periodId!=null) {
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
		}
		// Only heads without a parent head are returned, so child heads never add to the amounts.
		criteria.add(Restrictions.isNull("parentFeeHead"));
		criteria.addOrder( Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));

		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", true), 
								     Restrictions.isNull("feePlan.isVisible")));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id" , "feePlanRuleId");
		projections.put("paymentTerm.id" , "paymentTermId");
		projections.put("paymentTerm.name" , "paymentTerm");
		projections.put("id" , "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName" , "feeHeadName");
		projections.put("feeAmount" , "feeAmount");
		projections.put("feePlan.id" , "feeplanId");
		projections.put("currency.id" , "currencyId");
		projections.put("feePlanAcademyLocations.course.id" , "courseId");
		projections.put("feePlanStage.stageName" , "stageName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Single-course version of the registration amount query, limited to SPECIFIC_PERSON rules and
	 * to heads with an amount above zero; the rule status is not checked.
	 */
	@Override
	public List<FeePlanModel> findAmountforCourseRegistration(Long pbstId, Long courseId, Long paymentTermId) {

		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);

		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);


		List<FeeSpecificLinkType> feeSpecificLinkList=new ArrayList<FeeSpecificLinkType>(0);

		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);

		if (pbstId!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));

		}
		if (courseId!=null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (paymentTermId!=null) {
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
		}

		criteria.add(Restrictions.isNull("parentFeeHead"));
		criteria.addOrder( Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", true), 
								     Restrictions.isNull("feePlan.isVisible")));
		
		/*
		 * Query should return only FeePlans having amount greater than zero.
		 */
		criteria.add(Restrictions.gt("feeAmount", new Double(0)));


		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id" , "feePlanRuleId");
		projections.put("paymentTerm.id" , "paymentTermId");
		projections.put("paymentTerm.name" , "paymentTerm");
		projections.put("id" , "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName" , "feeHeadName");
		projections.put("feeAmount" , "feeAmount");
		projections.put("feePlan.id" , "feeplanId");
		projections.put("currency.id" , "currencyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the first plan matching the repetition fee definition and/or the period id given.
	 * With both arguments null no filter is added, so the first plan of all is returned, or null
	 * when there are none.
	 */
	@Override
	public FeePlan findFeePlanByCourseRepDefAndSeatType(Long courseFeeRepDefId, Long programCoursePerId) {
		Criteria criteria=getCriteria();

		if (courseFeeRepDefId!=null) {
			criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseRepetitionFeeDefination.id", courseFeeRepDefId));

		}

		if (programCoursePerId!=null) {
			criteria.createAlias("prograCoursePeriod", "prograCoursePeriod", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("prograCoursePeriod.id", programCoursePerId));
		}
		List<FeePlan> feePlans=executeCriteria(criteria);
		if(!feePlans.isEmpty()) {
			return feePlans.get(0);
		}else {
			return null;
		}
	}

	/**
	 * Returns one seat configuration id from a plan's location mappings, narrowed by student
	 * admission, applicant, location and plan when given. The mapping and seat configuration joins
	 * are inner, and setMaxResults(1) keeps uniqueResult from throwing; null when nothing matches.
	 */
	@Override
	public Long findPbscIdbyAlIdAndFeePlanId(Long academyLocationId, Long feePlanId, Long studentId, Long applicantId) {
		Criteria criteria=getCriteria();

		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.INNER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);

		if(studentId!=null) {
			criteria.createAlias("programBatchSeatConfiguration.admissions", "admissions", JoinType.INNER_JOIN);
			criteria.createAlias("admissions.student", "student", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if(applicantId!=null) {
			criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicationPrograms.application.id", applicantId));

		}

		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", academyLocationId));
		}


		if(feePlanId!=null) {
			criteria.add(Restrictions.eq("id", feePlanId));
		}
		// Caps the result at one row, so with several matching mappings the id returned depends on
		// row order.
		criteria.setMaxResults(1);

		Projection projection = Projections.property("programBatchSeatConfiguration.id");
		criteria.setProjection(projection);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists positive-amount top-level heads of active, MAPPED, visible type-4 plans with
	 * SPECIFIC_PERSON rules billed on one bill header, reached through billFeePlanRuleStages.
	 */
	@Override
	public List<FeePlanModel> findAmountforCourseRegistrationRepeating(Long billId) {
		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);

		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);		
	
		// Head configurations are tied to bills through their bill rule stage rows; a null billId
		// leaves heads of any bill, or none.
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		
		List<FeeSpecificLinkType> feeSpecificLinkList=new ArrayList<FeeSpecificLinkType>(0);

		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
		
		if (billId!=null) {
			criteria.add(Restrictions.eq("billHeader.id", billId));
		}
		

		criteria.add(Restrictions.isNull("parentFeeHead"));
		criteria.addOrder( Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", true), 
								     Restrictions.isNull("feePlan.isVisible")));
		
		/*
		 * Query should return only FeePlans having amount greater than zero.
		 */
		criteria.add(Restrictions.gt("feeAmount", new Double(0)));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id" , "feePlanRuleId");
		projections.put("paymentTerm.id" , "paymentTermId");
		projections.put("paymentTerm.name" , "paymentTerm");
		projections.put("id" , "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName" , "feeHeadName");
		projections.put("feeAmount" , "feeAmount");
		projections.put("feePlan.id" , "feeplanId");
		projections.put("currency.id" , "currencyId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Variant of findAllAmountforCourseRegistration limited to SPECIFIC_PERSON rules and to stage
	 * id 12.
	 */
	@Override
	public List<FeePlanModel> findAllAmountforCourseRegistrationRosebankSpecific(Long pbstId, List<Long> courseId, Long paymentTermId, Long periodId) {

		Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);

		criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);


		List<FeeSpecificLinkType> feeSpecificLinkList=new ArrayList<FeeSpecificLinkType>(0);

		feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);

		if (pbstId!=null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));

		}
		if (courseId!=null) {
			criteria.add(Restrictions.in("course.id", courseId));

		}if (paymentTermId!=null) {
			criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));

		}
		if (periodId!=null) {
			criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
		}
		criteria.add(Restrictions.isNull("parentFeeHead"));
		criteria.addOrder( Order.asc("feePlan.id"));
		criteria.add(Restrictions.eq("feePlanType.id", 4L));
		// Stage id 12 is matched by id, not by name.
		criteria.add(Restrictions.eq("feePlanStage.id", 12L));
		criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
		criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));

		criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", true), 
								     Restrictions.isNull("feePlan.isVisible")));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePlanRules.id" , "feePlanRuleId");
		projections.put("paymentTerm.id" , "paymentTermId");
		projections.put("paymentTerm.name" , "paymentTerm");
		projections.put("id" , "feeStageHeadConfigurationsId");
		projections.put("feeHead.feeHeadName" , "feeHeadName");
		projections.put("feeAmount" , "feeAmount");
		projections.put("feePlan.id" , "feeplanId");
		projections.put("currency.id" , "currencyId");
		projections.put("feePlanAcademyLocations.course.id" , "courseId");
		projections.put("feePlanStage.stageName" , "stageName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);
		return executeCriteria(criteria);
	}

    /**
     * Lists top-level heads of active, MAPPED, visible type-4 plans with SPECIFIC_PERSON rules
     * billed on the given bill headers. The organization's credit fee mapping flag chooses the
     * amount: when TRUE the amount on the bill's rule stage row is used and zero amounts are kept;
     * when FALSE the configured head amount is used and heads of 0 are dropped.
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    @Override
    public List<FeePlanModel> findAllAmountforStudentCourseRegistration(List<Long> billIds) {
        // Read once before building the query; its credit fee mapping flag must be non-null since
        // equals is called on it.
        Organization organization = this.organizationDAO.findOrganization();

        Criteria criteria = this.getCriteria(FeeStageHeadConfiguration.class);
        criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

        List<FeeSpecificLinkType> feeSpecificLinkList = new ArrayList<>(0);
        feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);

        // A null or empty list leaves the bill filter off.
        if (billIds != null && !billIds.isEmpty()) {
            criteria.add(Restrictions.in("billHeader.id", billIds));
        }

        criteria.add(Restrictions.isNull("parentFeeHead"));
        criteria.addOrder(Order.asc("feePlan.id"));
        criteria.add(Restrictions.eq("feePlanType.id", 4L));
        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
        criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE), Restrictions.isNull("feePlan.isVisible")));
        if (organization.getWhetherCreditFeeMappingConfig().equals(Boolean.FALSE)) {
            criteria.add(Restrictions.gt("feeAmount", 0.0));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanRules.id", "feePlanRuleId");
        projections.put("paymentTerm.id", "paymentTermId");
        projections.put("paymentTerm.name", "paymentTerm");
        projections.put("id", "feeStageHeadConfigurationsId");
        projections.put("feeHead.feeHeadName", "feeHeadName");

        // Example: a head configured at 900 billed with 600 on the bill's rule stage row reports
        // 600 when the flag is TRUE and 900 when it is FALSE.
        if (organization.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
            projections.put(
                    "billFeePlanRuleStages.feeAmount", "feeAmount"
            );
        } else {
            projections.put("feeAmount", "feeAmount");
        }
        projections.put("feePlan.id", "feeplanId");
        projections.put("currency.id", "currencyId");
        projections.put("billHeader.id", "registrationCourseBillId");

        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the currency with this id only when its status is true; otherwise null.
     */
    @Override
    public Currency findCurrencyByCurrencyId(Long currencyId) {
        Criteria criteria = this.getCriteria(Currency.class);
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("id", currencyId));
        return (Currency) criteria.uniqueResult();
    }

    /**
     * Lists current, uncompleted students for plan mappings in two modes. With
     * mappingAtPeriodLevel TRUE, a student's batch student period configuration must equal the
     * mapping's period configuration; otherwise their seat configurations must be equal and
     * pbstId, if given, narrows them. pbstId is not read in period mode.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlanPersonImportModel> getStudentsFromFeePlanForPersonCover(List<Long> alIds, Long feePlanTypeId, Long feePlanId, Long pbstId, Long intakeId, Long progBatchPeriodConfigId, Boolean mappingAtPeriodLevel) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.admission", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);

        if (feePlanId != null) {
            criteria.add(Restrictions.eq("id", feePlanId));
        }

        if (mappingAtPeriodLevel != null && mappingAtPeriodLevel) {
            criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
            // eqProperty compares two columns in the same row, tying each student row to the
            // mapping it was reached from.
            criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "progBatchPeriodConfig.id"));
        } else {
            criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchSeatConfiguration.id", "programBatchSeatConfiguration.id"));
            if (pbstId != null) {
                criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
            }
        }

        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        if (alIds != null && !alIds.isEmpty()) {
            criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", alIds));
        }
        if (intakeId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeId));
        }
        criteria.add(Restrictions.or(
                Restrictions.eq("isVisible", Boolean.TRUE),
                Restrictions.isNull("isVisible"))
        );
        criteria.addOrder(Order.asc("student.printName"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns active, MAPPED, visible plan entities whose type name is in the list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<FeePlan> findAllProgramTypeFeePlans(List<String> feePlanTpyes) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("feePlanType.feePlanType", feePlanTpyes));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        return executeCriteria(criteria);
    }

    /**
     * Returns active, MAPPED, visible plans whose type name is in the list and whose service code
     * is "Committee"; the location join can repeat a plan per mapping row.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<FeePlan> findAllServiceTypeFeePlans(List<String> feePlanTpyes) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("feePlanType.feePlanType", feePlanTpyes));
        criteria.add(Restrictions.eq("serviceId.serviceCode", "Committee"));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        return executeCriteria(criteria);
    }

    /**
     * Returns the currency id of an active, MAPPED plan, or null when the plan is missing or not
     * in that state.
     */
    @Override
    public Long findCurrencyByFeePlanIdForLate(Long feePlanId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", feePlanId));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.setProjection(Projections.property("currency.id"));
        return (Long) criteria.uniqueResult();

    }

    /**
     * Lists students covered individually by active, MAPPED, visible plans of type "Program" or
     * "Courses" with active SPECIFIC_PERSON or RULE_BASED rules on a billing "Course execution"
     * stage, where installments are not yet posted; one row per student.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public List<StudentInstallmentModel> findAllSpecificPersonStudentDetailsOptimized() {
        List<String> feePlanType = new ArrayList<>();
        feePlanType.add("Program");
        feePlanType.add("Courses");

        Criteria criteria = this.getCriteria();
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN);

        List<FeeSpecificLinkType> feeSpecificLinkList = new ArrayList<>(0);
        feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
        feeSpecificLinkList.add(FeeSpecificLinkType.RULE_BASED);


        criteria.add(Restrictions.conjunction()
                .add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
                .add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
                .add(Restrictions.in("feePlanType.feePlanType", feePlanType))
                .add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList))
                .add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE))
                .add(Restrictions.eq("feePlanStage.stageName", "Course execution"))
                .add(Restrictions.eq("feePlanRuleStages.whetherGenerateBillForPaymentSchedule", true))
                .add(Restrictions.eq("feePlanPersonsCovereds.feePersonIdType", FeePersonIdType.STUDENT))
                .add(Restrictions.eq("feePlanPersonsCovereds.whetherInstallmentPosted", false))
                .add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible"))));

        // Descending type name puts "Program" rows before "Courses" rows, since "P" sorts after
        // "C".
        criteria.addOrder(Order.desc("feePlanType.feePlanType"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.id", "studentId");
        projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
        projections.put("admissions.admissionDate", "programErollmentDate");
        projections.put("studentCourseEnrollments.enrollmentDate", "courseErollmentDate");
        projections.put("feePlanPersonsCovereds.id", "feePlanPersonCoveredId");
        projections.put("feePlanPersonsCovereds.joinDate", "feePlanErollmentDate");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentInstallmentModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Returns distinct plans linked to any of the given course repetition fee definitions, in any
     * status or visibility.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<FeePlan> findFeePlansByCourseRepFeeDefinationIds(List<Long> courseRepFeeDefIds) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("courseRepetitionFeeDefination.id", courseRepFeeDefIds));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

    /**
     * Repeat-course amounts: top-level heads of active, MAPPED, visible type-4 plans with active
     * SPECIFIC_PERSON or NOT_APPLICABLE rules, optionally by seat configuration, courses and
     * period.
     */
    @SuppressWarnings({"deprecation", "unchecked"})
    @Override
    public List<FeePlanModel> findAllAmountforRepeatCourseRegistration(Long pbstId, List<Long> courseId, Long paymentTermId, Long periodId) {

        Criteria criteria = this.getCriteria(FeeStageHeadConfiguration.class);
        criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);


        List<FeeSpecificLinkType> feeSpecificLinkList = new ArrayList<>(0);
        feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
        feeSpecificLinkList.add(FeeSpecificLinkType.NOT_APPLICABLE);
        if (pbstId != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        // The "Repetition" stage condition is added only together with a payment term, so without
        // paymentTermId heads of every stage are returned.
        if (paymentTermId != null) {
            criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
            criteria.add(Restrictions.eq("feePlanStage.stageName", "Repetition"));
        }
        if (periodId != null) {
            criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
        }
        criteria.add(Restrictions.isNull("parentFeeHead"));
        criteria.addOrder(Order.asc("feePlan.id"));
        criteria.add(Restrictions.eq("feePlanType.id", 4L));
        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
        criteria.add(Restrictions.eq("feePlanRules.status", SequenceStatus.ACTIVE));
        criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE), Restrictions.isNull("feePlan.isVisible")));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanRules.id", "feePlanRuleId");
        projections.put("paymentTerm.id", "paymentTermId");
        projections.put("paymentTerm.name", "paymentTerm");
        projections.put("id", "feeStageHeadConfigurationsId");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("feeAmount", "feeAmount");
        projections.put("feePlan.id", "feeplanId");
        projections.put("currency.id", "currencyId");
        projections.put("feePlanAcademyLocations.course.id", "courseId");
        projections.put("feePlanStage.stageName", "stageName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);

        return executeCriteria(criteria);
    }

/**
 * Fee plan DAO implementation. Holds query methods that look up fee plans,
 * fee stage configurations and billing students by criteria.
 */

    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlanModel> findAmountforBacklogAndAdditional(final Long pbstId, final List<Long> courseId, final Long paymentTermId, final Long periodId, final String stageName,
            final Long secondId) {
        // Heads for backlog and additional registration, built like the repeat-course query but
        // with an optional seat type id in secondId, a payment term that may also be absent on the
        // rule, and an optional stage name.
        final Criteria criteria = getCriteria(FeeStageHeadConfiguration.class);
        // Association Aliases
        criteria.createAlias("parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("feePlanAcademyLocations.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        // Restrictions
        final List<FeeSpecificLinkType> feeSpecificLinkList = new ArrayList<>(0);
        feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
        feeSpecificLinkList.add(FeeSpecificLinkType.NOT_APPLICABLE);
        if (pbstId != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
        }
        if (secondId != null) {
            // secondId is compared with the seat type id of the mapping's seat configuration.
            criteria.add(Restrictions.eq("seatType.id", secondId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        // A rule with no payment term also matches, so with paymentTermId 3 both term-3 heads and
        // term-independent heads are returned.
        if (paymentTermId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("paymentTerm.id", paymentTermId), Restrictions.isNull("paymentTerm.id")));
        }
        if (periodId != null) {
            criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
        }
        if (stageName != null) {

            // "repeat" in any case maps to the stored stage name "Repetition"; any other value is
            // matched exactly as given.
            if (stageName.equalsIgnoreCase("repeat")) {
                criteria.add(Restrictions.eq("feePlanStage.stageName", "Repetition"));
            } else {
                criteria.add(Restrictions.eq("feePlanStage.stageName", stageName));
            }

        }
        criteria.add(Restrictions.isNull("parentFeeHead"));
        criteria.addOrder(Order.asc("feePlan.id"));
        criteria.add(Restrictions.eq("feePlanType.id", 4L));
        criteria.add(Restrictions.eq("feePlan.feePlanStatus", in.oblaro.academia.common.enumeration.FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.mappingStatus", in.oblaro.academia.common.enumeration.MappingStatus.MAPPED));
        criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
        criteria.add(Restrictions.eq("feePlanRules.status", in.oblaro.academia.common.enumeration.SequenceStatus.ACTIVE));
        criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE), Restrictions.isNull("feePlan.isVisible")));
        // Projections
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanRules.id", "feePlanRuleId");
        projections.put("paymentTerm.id", "paymentTermId");
        projections.put("paymentTerm.name", "paymentTerm");
        projections.put("id", "feeStageHeadConfigurationsId");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("feeAmount", "feeAmount");
        projections.put("feePlan.id", "feeplanId");
        projections.put("currency.id", "currencyId");
        projections.put("feePlanAcademyLocations.course.id", "courseId");
        projections.put("feePlanStage.stageName", "stageName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);

        return this.executeCriteria(criteria);
    }

    /**
     * Lists active, MAPPED, visible plans with a course fee definition mapped at one location,
     * optionally by type, currency and a case-insensitive search in name or code.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<WSFeePlan> findAllFeePlanForModuleFeeDef(final Long feePlanTypeId, final Long currencyId, final Long academyLocationId, final Boolean isModouleFeeDef,
            final String query) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        if (feePlanTypeId != null) {
            criteria.add(Restrictions.eq("feePlanType.id", feePlanTypeId));
        }

        if (currencyId != null) {
            // "this" is the Criteria root alias, so this.currency.id is the plan's own currency.
            criteria.add(Restrictions.eq("this.currency.id", currencyId));
        }
        if (StringUtils.isNotEmpty(query)) {
            final Disjunction nameDisjunction = Restrictions.disjunction();
            // ilike with ANYWHERE ignores case: "fp0" matches code "FP01" as well as any name
            // containing "FP0".
            nameDisjunction.add(Restrictions.ilike("feePlanName", query, MatchMode.ANYWHERE)).add(Restrictions.ilike("feePlanId", query, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);

        }
        criteria.add(Restrictions.eq("feePlanStatus", in.oblaro.academia.common.enumeration.FeePlanStatus.ACTIVE)).add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")))
                .add(Restrictions.isNotNull("courseFeeDefination")).add(Restrictions.eq("feePlanAcademyLocations.academyLocation.id", academyLocationId))
                .add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        final Map<String, String> projections = new LinkedHashMap<>();
        projections.put("id", "id");
        projections.put("feePlanName", "feePlanName");
        projections.put("feePlanId", "feePlanId");
        projections.put("mappingStatus", "mappingStatus");
        projections.put("feePlanAcademyLocations.academyLocation.id", "periodId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSFeePlan.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the course id of the plan's course fee definition; the inner joins mean a plan
     * without one gives null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Long findCourseIdByFeePlanId(final Long feePlanId) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("courseFeeDefination", "courseFeeDefination").createAlias("courseFeeDefination.course", "course");
        if (feePlanId != null) {
            criteria.add(Restrictions.eq("id", feePlanId));
        }
        criteria.setProjection(Projections.property("course.id"));

        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns the plan with this code. With a null code no filter is added and uniqueResult throws
     * unless at most one plan exists.
     */
    @Override
    @SuppressWarnings("unchecked")
    public FeePlan findByFeePlanId(final String feePlanId) {
        final Criteria criteria = getCriteria();

        if (feePlanId != null) {
            criteria.add(Restrictions.eq("feePlanId", feePlanId));
        }
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return (FeePlan) criteria.uniqueResult();
    }

    /**
     * Returns the id of the plan for a course fee definition, optionally with a given name; null
     * when none, and uniqueResult throws when two plans match.
     */
    @Override
    public Long findFeePlanIdByCourseFeeDefId(final Long courseFeeDefinationId, final String feePlanName) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", courseFeeDefinationId));
        if (feePlanName != null) {
            criteria.add(Restrictions.eq("feePlanName", feePlanName));
        }
        criteria.setProjection(Projections.property("id"));
        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns the id of the plan linked to course fee definition cfdId, or null; uniqueResult
     * throws when two plans share it.
     */
    @Override
    public Long findByCFDId(final Long cfdId) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("courseFeeDefination", "courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseFeeDefination.id", cfdId));

        criteria.setProjection(Projections.property("id"));
        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns the id of the plan linked to course repetition fee definition crfdId, or null;
     * uniqueResult throws when two plans share it.
     */
    @Override
    public Long findByCRFDId(final Long crfdId) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseRepetitionFeeDefination.id", crfdId));

        criteria.setProjection(Projections.property("id"));
        return (Long) criteria.uniqueResult();
    }

    /**
     * Returns ids of active students whose current, uncompleted batch student row belongs to both
     * the seat configuration and the period configuration of one of the plan's mappings, with no
     * exit date and an active admission. Only mappings that have both a seat configuration and a
     * period configuration count.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> findAllStudentsForBillingByFeePlanId(final Long FeePlanId) {
        final Criteria criteria = getCriteria();

        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("progBatchPeriodConfig.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.isNotNull("progBatchPeriodConfig.id"));
        criteria.add(Restrictions.isNotNull("programBatchSeatConfiguration.id"));
        // Both eqProperty tests tie the student's batch student row to the exact mapping it was
        // reached from.
        criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchSeatConfiguration.id", "programBatchSeatConfiguration.id"));
        criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "progBatchPeriodConfig.id"));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        if (FeePlanId != null) {
            criteria.add(Restrictions.eq("id", FeePlanId));
        }
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
        final ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("student.id"));
        criteria.setProjection(proList);
        return executeCriteria(criteria);
    }

    /**
     * Returns ids of active students covered by the plan's rules with a current, uncompleted batch
     * student row who, when billingDate is given, were admitted and joined on or before it; the
     * location mapping and period configuration joins carry no restriction.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlan> findSpecificStudent(final Long feePlanId, final Long studentId, final Date billingDate, final List<Long> feePlanRuleIds) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanPersonsCovereds", "feePlanPersonsCovereds", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanPersonsCovereds.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
        if (feePlanId != null) {
            criteria.add(Restrictions.eq("id", feePlanId));
        }
        criteria.add(Restrictions.eq("student.status", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        if (billingDate != null) {
            criteria.add(Restrictions.le("admissions.admissionDate", billingDate));
        }
        if (billingDate != null) {
            criteria.add(Restrictions.le("feePlanPersonsCovereds.joinDate", billingDate));
        }
        if (feePlanRuleIds != null && !feePlanRuleIds.isEmpty()) {
            criteria.add(Restrictions.in("feePlanRules.id", feePlanRuleIds));
        }

        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        final ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("student.id"));
        criteria.setProjection(proList);
        return executeCriteria(criteria);
    }

    /**
     * Returns distinct active, MAPPED, visible plans of type ids 1 or 2 that have one of the four
     * application stages on the seat configurations, optionally only those with refundable heads;
     * isRefundable must be non-null because it is unboxed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlan> findAllApplicationFeePlansByProgBatchSeatType(final List<Long> programBatchSeatConfigurationIds, final Boolean isRefundable) {
        final Criteria criteria = this.getCriteria();
        final List<Long> feePlanType = new ArrayList<>();
        feePlanType.add(1L);
        feePlanType.add(2L);
        final List<String> satages = new ArrayList<>();
        satages.add("Application form sale");
        satages.add("Application submission");
        satages.add("Selection process");
        satages.add("Admission commitment");
        //Aliases
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        if (isRefundable) {
            criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
        }
        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
        criteria.add(Restrictions.in("feePlanType.id", feePlanType));
        criteria.add(Restrictions.in("feePlanStage.stageName", satages));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns distinct active, MAPPED type-1 plans on the seat configurations, optionally only
     * those with refundable heads; no stage or visibility filter is added. isRefundable must be
     * non-null because it is unboxed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlan> findFeePlanBySeatTypeIdsForApplication(final List<Long> programBatchSeatConfigurationIds, final Boolean isRefundable) {
        final Criteria criteria = getCriteria();
        //Aliases
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        if (isRefundable) {
            criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
        }
        //Restrictions
        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
        final List<Long> feePlanTypeIds = new ArrayList<>(0);
        feePlanTypeIds.add(Long.valueOf(2));
        feePlanTypeIds.add(Long.valueOf(3));
        final List<String> stageNames = new ArrayList<>(0);
        stageNames.add("Default stage");
        stageNames.add("Course execution");
        criteria.add(Restrictions.eq("feePlanType.id", 1L));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Returns distinct active, MAPPED plans of type ids 2 or 3 that have one of the four
     * application stages on the seat configurations, optionally only those with refundable heads;
     * no visibility check applies.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIdsForApplicant(final List<Long> programBatchSeatConfigurationIds, final Boolean isRefundable) {
        final Criteria criteria = getCriteria();
        //Aliases
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        if (isRefundable) {
            criteria.createAlias("feePlanRuleStages.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("feeStageHeadConfig.whetherRefundAvailable", true));
        }
        //Restrictions
        criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigurationIds));
        final List<Long> feePlanTypeIds = new ArrayList<>(0);
        feePlanTypeIds.add(Long.valueOf(2));
        feePlanTypeIds.add(Long.valueOf(3));
        final List<String> stageNames = new ArrayList<>(0);
        stageNames.add("Application form sale");
        stageNames.add("Application submission");
        stageNames.add("Selection process");
        stageNames.add("Admission commitment");
        criteria.add(Restrictions.in("feePlanType.id", feePlanTypeIds));
        criteria.add(Restrictions.in("feePlanStage.stageName", stageNames));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }
}
