package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.model.ProjectedBillingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

  /**
   * Returns non-installment schedules for one student, using the person-specific rules first and
   * falling back to plan-wide rules. feeplanId, billFrom, billTo and academyLocIds are optional
   * filters; a null value skips that filter.
   */
  @Override
  public List<ProjectedBillingModel> findAllProjectedBillDetails(Long feeplanId, Long activeStudentIds,
      Date billFrom, Date billTo,List<String> stages,
      DataListCriteria dataListCriteria, List<Long> academyLocIds) {
    // Stays empty, and is returned as such, when neither query runs with results.
    List<ProjectedBillingModel> list = new ArrayList<>();
    {
      Criteria criteria = getCriteria(FeePlanSubmissionSchedule.class);
      // All joins are left outer, but a restriction on a joined alias (student.id,
      // feePlanRule.feeSpecificLinkType, feePlanStage.stageName) drops every row where that join
      // found nothing. In effect those joins are inner.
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
      // Matches one student id, despite the plural parameter name.
      criteria.add(Restrictions.eq("student.id", activeStudentIds));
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
      // Installment schedules are left to findInstallmentFlowForSpeceficPerson. Under SQL's "<>",
      // rows whose payment period is null are also excluded.
      criteria.add(Restrictions.ne("feeStageHeadConfiguration.paymentPeriod", PaymentPeriod.INSTALLMENTS));
      // stages is applied unconditionally, so only schedules whose stage name is in that list are
      // returned.
      criteria.add(Restrictions.in("feePlanStage.stageName", stages));
      // A fee plan with a null isVisible counts as visible here. The installment query accepts
      // only TRUE.
      criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE),
          Restrictions.isNull("feePlan.isVisible")));
      // Sorted by the covered user's print name, then by billing date, so each student's schedules
      // come out in date order.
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
      // Only this branch projects studentFeePlanEnrollmentDate. The fallback has no
      // persons-covered join, so that field stays unset there.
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

      // Grouping on schedule id and admission id gives one row per schedule per admission. The
      // location and person joins fan rows out, and this grouping folds them back. A student with
      // two admissions still gets each schedule twice.
      projectionList.add(Projections.groupProperty("id"));
      projectionList.add(Projections.groupProperty("admissions.id"));
      DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ProjectedBillingModel.class);
      list = this.executeCriteria(criteria);
    }

    // Fallback, run only when the person-specific query finds nothing. Here the student is reached
    // through the fee plan's academy locations, their seat configuration and its admissions, not
    // through the persons covered, and only rules with link type NOT_APPLICABLE match.
    // academyLocIds, visibility and payment period are not filtered in this branch, so installment
    // schedules can appear here.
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

      criteria25.add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.NOT_APPLICABLE));
      criteria25.add(Restrictions.in("feePlanStage.stageName", stages));
      criteria25.addOrder(Order.asc("student.printName"));
      criteria25.addOrder(Order.asc("billingDate"));
      Map<String, String> projections2 = DAOUtil.getProjectionInstance();
      projections2.put("id", "id");
      projections2.put("admissions.code", "admissionCode");
      // The fallback takes the name fields from the student, because no user alias exists in this
      // branch.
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
      // Grouping is set up before the last projection entries are added. That order is harmless,
      // since map and list are passed together at the transform call.
      ProjectionList projectionList2 = Projections.projectionList();
      projectionList2.add(Projections.groupProperty("id"));
      projectionList2.add(Projections.groupProperty("admissions.id"));

      projections2.put("currency.currencyCode", "currencyCode");
      projections2.put("currency.name", "currencyName");
      projections2.put("currency.id", "feeCurrencyId");
      projections2.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
      projections2.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
      projections2.put("groupingFeeHead.id", "groupingFeeHeadId");
      projections2.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
      projections2.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");

      DAOUtil.transformResultListToBeanClass(criteria25, projections2, projectionList2, ProjectedBillingModel.class);
      // When dataListCriteria is null, the fallback query is built but never executed, and the
      // empty list from the first query is returned.
      if (dataListCriteria != null) {
        list = this.executeCriteria(criteria25);
      }
    }

    return list;
  }

  /**
   * Counts schedule rows for the projected billing report. It has no stage, link-type or
   * payment-period filter.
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
    // The four conditions are OR-ed, so a row is counted if it matches any one of them, for
    // example any visible plan regardless of student or dates.
    criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlan.id", feeplanId))
        .add(Restrictions.eq("feePlan.isVisible", Boolean.TRUE)).add(Restrictions.eq("student.id", studentId))
        .add(Restrictions.between("billingDate", billFrom, billTo)));
    // rowCount counts joined rows before any grouping, so fan-out from admissions and persons
    // covered adds to the total. The ORDER BY clauses set above have no effect on a count.
    Long count = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    return count;
  }

  /**
   * Returns installment schedules of rules linked to specific persons, with the same ordering and
   * grouping as findAllProjectedBillDetails. It adds dueDays and leaves out currency.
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

      // Either the plan id or a listed student qualifies a row. Schedules of other plans are
      // therefore included for the given students, subject to the other filters.
      if (activeStudentIds != null && activeStudentIds.size() > 0) {
        criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlan.id", feeplanId))
            .add(Restrictions.in("student.id", activeStudentIds)));
      } else {
        // A one-element disjunction is the same as an equality on the plan id.
        criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlan.id", feeplanId)));
      }
      if (academyLocIds != null && !academyLocIds.isEmpty()) {
        criteria.add(Restrictions.in("academyLocation.id", academyLocIds));
      }
      criteria.add(Restrictions.conjunction()
          .add(Restrictions.eq("feePlanRule.feeSpecificLinkType", FeeSpecificLinkType.SPECIFIC_PERSON))
          .add(Restrictions.eq("paymentPeriod", PaymentPeriod.INSTALLMENTS)));
      // Rows without an admission are dropped. This effectively makes the admissions join
      // required, which keeps the admission-id grouping free of nulls.
      criteria.add(Restrictions.isNotNull("admissions.id"));
      criteria.addOrder(Order.asc("user.printName"));
      criteria.addOrder(Order.asc("billingDate"));
      // Only plans explicitly marked visible; a null isVisible is excluded here.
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
      // dueDays is projected only in the installment flow.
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
   * Returns currencies whose status flag is true, in database order.
   */
  @Override
  public List<Currency> findAllActiveCurrency() {
    Criteria criteria = getCriteria(Currency.class);
    criteria.add(Restrictions.eq("status", true));
    return executeCriteria(criteria);
  }
}
