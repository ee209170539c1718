package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.FeeSpecificLinkType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.StudentInstallmentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("feePlanDAO")
public class FeePlanDAOImpl extends GenericIDGenDAOImpl<FeePlan, Long> implements FeePlanDAO {

    @Autowired
    private OrganizationDAO organizationDAO;

    @SuppressWarnings({ "deprecation", "unchecked" })
    @Override
    public List<FeePlanModel> findAllAmountforStudentCourseRegistration(List<Long> billIds) {
        Organization organization = this.organizationDAO.findOrganization();

        // The root is the fee head configuration, so each result row is one head line. The left
        // join to billFeePlanRuleStages repeats a line once per linked bill stage. A line with no
        // bill stage still appears once, with a null bill id, unless billIds filters it out.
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

        // A null or empty list adds no bill filter at all, so every bill is matched instead of
        // none.
        if (billIds != null && !billIds.isEmpty()) {
            criteria.add(Restrictions.in("billHeader.id", billIds));
        }

        // A null parent keeps only top-level fee heads, which leaves out child heads.
        criteria.add(Restrictions.isNull("parentFeeHead"));
        // Rows are sorted by plan id, so all head lines of one plan come out next to each other.
        criteria.addOrder(Order.asc("feePlan.id"));
        // Only fee plans whose type id is 4 qualify. This filter, like the others on joined
        // aliases, also drops the rows the outer joins would have left without a plan.
        criteria.add(Restrictions.eq("feePlanType.id", 4L));
        criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.in("feePlanRules.feeSpecificLinkType", feeSpecificLinkList));
        // A null visibility counts as visible. The same rule is repeated in the other plan
        // queries.
        criteria.add(Restrictions.or(Restrictions.eq("feePlan.isVisible", Boolean.TRUE), Restrictions.isNull("feePlan.isVisible")));
        // The organization's credit fee mapping flag must not be null, because both checks call
        // equals on it. When the flag is false, only head lines with a positive configured amount
        // are kept. When it is true, zero-amount lines are kept, since the amount is then taken
        // from the bill stage instead.
        if (organization.getWhetherCreditFeeMappingConfig().equals(Boolean.FALSE)) {
            criteria.add(Restrictions.gt("feeAmount", 0.0));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlanRules.id", "feePlanRuleId");
        projections.put("paymentTerm.id", "paymentTermId");
        projections.put("paymentTerm.name", "paymentTerm");
        projections.put("id", "feeStageHeadConfigurationsId");
        projections.put("feeHead.feeHeadName", "feeHeadName");

        // The projected amount comes from a different place depending on the same flag. When
        // credit fee mapping is on, the amount is the one stored on the bill stage. Otherwise it
        // is the amount configured on the head.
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

    @Override
    public Currency findCurrencyByCurrencyId(Long currencyId) {
        Criteria criteria = this.getCriteria(Currency.class);
        criteria.add(Restrictions.eq("status", true));
        criteria.add(Restrictions.eq("id", currencyId));
        // This returns null when no currency has this id or when that currency's status is false.
        return (Currency) criteria.uniqueResult();
    }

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

        // A null flag is treated as false. At period level, students are matched through the
        // period configuration, and pbstId is not applied. Otherwise, students must belong to the
        // plan's seat configuration, optionally narrowed to pbstId.
        if (mappingAtPeriodLevel != null && mappingAtPeriodLevel) {
            criteria.createAlias("feePlanAcademyLocations.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "progBatchPeriodConfig.id"));
        } else {
            criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchSeatConfiguration.id", "programBatchSeatConfiguration.id"));
            if (pbstId != null) {
                criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
            }
        }

        criteria.add(Restrictions.eq("student.status", true));
        // Only the student's current period and section are used, and that period must not be
        // completed. This prevents earlier or finished enrolments from matching.
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
        criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
        criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
        // A null or empty list means academy locations are not restricted.
        if (alIds != null && !alIds.isEmpty()) {
            criteria.add(Restrictions.in("feePlanAcademyLocations.academyLocation.id", alIds));
        }
        // A null intake means batches of every intake year are included.
        if (intakeId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeId));
        }
        criteria.add(Restrictions.or(
                Restrictions.eq("isVisible", Boolean.TRUE),
                Restrictions.isNull("isVisible"))
        );
        // The import list is sorted by the student's print name.
        criteria.addOrder(Order.asc("student.printName"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanPersonImportModel.class);
        return executeCriteria(criteria);
    }


    @SuppressWarnings("unchecked")
    @Override
    public List<FeePlan> findAllProgramTypeFeePlans(List<String> feePlanTpyes) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        // Plans are matched by the name of their type, not by its id.
        criteria.add(Restrictions.in("feePlanType.feePlanType", feePlanTpyes));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        return executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FeePlan> findAllServiceTypeFeePlans(List<String> feePlanTpyes) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("feePlanType.feePlanType", feePlanTpyes));
        // Only plans whose service has the code "Committee" are returned.
        criteria.add(Restrictions.eq("serviceId.serviceCode", "Committee"));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.add(Restrictions.or(Restrictions.eq("isVisible", Boolean.TRUE), Restrictions.isNull("isVisible")));
        return executeCriteria(criteria);
    }

    @Override
    public Long findCurrencyByFeePlanIdForLate(Long feePlanId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", feePlanId));
        criteria.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE));
        criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
        criteria.setProjection(Projections.property("currency.id"));
        // This returns null when the plan is missing, inactive or unmapped, or has no currency,
        // because the currency is left-joined.
        Long currencyId = (Long) criteria.uniqueResult();
        return currencyId;

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public List<StudentInstallmentModel> findAllSpecificPersonStudentDetailsOptimized() {
        // Plan types are matched by the names "Program" and "Courses".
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


        // Every condition in this conjunction must hold. A row needs an active, mapped, visible
        // plan and an active rule linked to a specific person or by rule. Its stage must be
        // "Course execution" and must be set to generate bills for the payment schedule. The
        // covered person must be a student whose installment has not yet been posted.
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

        // Sorting by type name in descending order puts "Program" before "Courses", because "P"
        // sorts after "C".
        criteria.addOrder(Order.desc("feePlanType.feePlanType"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.id", "studentId");
        projections.put("feePlanRuleStages.id", "feePlanRuleStageId");
        // These aliases carry the three different enrolment dates: admission, course enrolment and
        // fee plan join.
        projections.put("admissions.admissionDate", "programErollmentDate");
        projections.put("studentCourseEnrollments.enrollmentDate", "courseErollmentDate");
        projections.put("feePlanPersonsCovereds.id", "feePlanPersonCoveredId");
        projections.put("feePlanPersonsCovereds.joinDate", "feePlanErollmentDate");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("student.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentInstallmentModel.class);
        return this.executeCriteria(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FeePlan> findFeePlansByCourseRepFeeDefinationIds(List<Long> courseRepFeeDefIds) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("courseRepetitionFeeDefination", "courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("courseRepetitionFeeDefination.id", courseRepFeeDefIds));
        // The join to the repetition fee definition can return the same plan more than once.
        // Distinct root entity collapses those duplicates after the rows are read.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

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


        // Repeat registration accepts rules with either a specific-person link or no applicable
        // link. Registration by bill accepts only specific-person rules.
        List<FeeSpecificLinkType> feeSpecificLinkList = new ArrayList<>(0);
        feeSpecificLinkList.add(FeeSpecificLinkType.SPECIFIC_PERSON);
        feeSpecificLinkList.add(FeeSpecificLinkType.NOT_APPLICABLE);
        if (pbstId != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
        }
        // A null list means courses are not restricted.
        if (courseId != null) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        // The "Repetition" stage is required only when a payment term is given. Without a payment
        // term, head lines of every stage are returned.
        if (paymentTermId != null) {
            criteria.add(Restrictions.eq("paymentTerm.id", paymentTermId));
            criteria.add(Restrictions.eq("feePlanStage.stageName", "Repetition"));
        }
        // The batch and period joins are added only when a period is given, so queries without a
        // period do not carry these extra joins.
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
        // Unlike the registration-by-bill query, this one also requires the rule itself to be
        // active.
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
        // The course id is read from the plan's academy location. Callers can use it to tell apart
        // lines that belong to different requested courses.
        projections.put("feePlanAcademyLocations.course.id", "courseId");
        projections.put("feePlanStage.stageName", "stageName");

        DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanModel.class);

        return executeCriteria(criteria);
    }


}
