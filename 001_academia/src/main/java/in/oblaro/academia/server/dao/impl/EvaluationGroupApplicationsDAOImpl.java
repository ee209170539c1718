/*
 * Reads evaluation-group applications with Hibernate Criteria queries. Each method builds its own
 * Criteria from getCriteria, joins the associations it filters or projects on, and adds an
 * equality or IN restriction only for arguments that are non-null or non-empty; one method also
 * applies a fixed status restriction. The query then runs through executeCriteria. Most methods
 * group by id columns and shape the rows into flat model beans, either with Hibernate's
 * aliasToBean transformer or through DAOUtil, while findApplicationsByAdmissionAndGroup returns
 * whole entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupApplicationsDAO;
import in.oblaro.academia.server.entity.EvaluationGroupApplications;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamGroupCourseGridModel;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Registered with Spring under this bean name, so injection by that name resolves to this
 * implementation.
 */
@Repository("evaluationGroupApplicationsDAO")
public class EvaluationGroupApplicationsDAOImpl extends GenericDAOImpl<EvaluationGroupApplications, Long> implements EvaluationGroupApplicationsDAO {

    public EvaluationGroupApplicationsDAOImpl() {
        super(EvaluationGroupApplications.class);
    }


    /**
     * Lists applications for a screen, joined out to student, program, batch, period, course and
     * fee data, with optional filters, optional pagination and a fixed descending order on
     * admission code.
     */
    @Override
    public List<ApplyForEvaluationGroupListingModel> findAllEvaluationGroupApplications(DataListCriteria dataListCriteria, Long academyLocationId, Long academicTermId, Long groupId, Long programId, Long batchId, String applicationStatus, String groupStatus) {
        Criteria criteria = this.getCriteria(EvaluationGroupApplications.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // createAlias without a join type is an inner join, so applications lacking an evaluation
        // sequence detail or an evaluation group are dropped. The other joins are left outer, so a
        // missing admission, course, period or fee chain leaves nulls in the row instead of
        // removing it.
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanRules", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        // Keys are property paths through the aliases above. Values are the names the results are
        // exposed under, handed to DAOUtil together with the grouping list below.
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("program.id", "programId");
        projections.put("program.programName", "programName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
        projections.put("evaluationGroup.examdateFrom", "examdateFrom");
        projections.put("evaluationGroup.examdateTill", "examdateTill");
        projections.put("evaluationGroup.applicationFlag", "applicationFlag");
        projections.put("applicationStatus", "applicationStatus");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("course.courseCodeName", "courseName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("feePlan.id", "feePlanId");
        projections.put("feePlan.feePlanName", "feePlanName");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("currency.currencyCode", "currencyCode");

        ProjectionList proList = Projections.projectionList();

        // Each filter is added only when its argument is given; with every argument null, all
        // joined applications are listed.
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        if (groupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", groupId));
        }

        // Only null and the empty string skip this filter; a value made of spaces is still applied
        // as an exact match.
        if (applicationStatus != null && !applicationStatus.equals("")) {
            criteria.add(Restrictions.eq("applicationStatus", applicationStatus));

        }

        if (groupStatus != null && !groupStatus.equals("")) {
            criteria.add(Restrictions.eq("evaluationGroup.evaluationGroupStatus", groupStatus));

        }

        if (academicTermId != null) {
            // Filters on the id of the group's academic term through the path itself, without a
            // separate alias.
            criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
        }
        // Without a DataListCriteria no paging is applied and the whole filtered list is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        }

        // Groups the projected rows by admission id and evaluation group id.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("evaluationGroup.id"));
        // Ordering is by the code value, so for text codes B2, A9 and A10 the result runs B2, A9,
        // A10.
        criteria.addOrder(Order.desc("admission.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplyForEvaluationGroupListingModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the ids of applications linking the given admission to the given evaluation group;
     * an empty list means no such application exists. A null argument drops that condition, so
     * both null returns every application id.
     */
    @Override
    public List<Long> findExistingRecords(Long admissionId, Long evaluationGroupId) {
        Criteria criteria = this.getCriteria(EvaluationGroupApplications.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("admission", "admission");

        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        // Projecting the single id property makes each result row a Long, not an entity.
        criteria.setProjection(Projections.property("id"));

        return executeCriteria(criteria);
    }

    /**
     * All six aliases are inner joins, so applications without a period, section, course variant
     * or evaluation sequence detail are left out.
     */
    @Override
    public List<ExamPlanRankBasicModel> findAllExistingGroupApplications(Long evaluationGroupId, Long admissionId) {
        Criteria criteria = this.getCriteria(EvaluationGroupApplications.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("period", "period");
        criteria.createAlias("section", "section");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        // Grouping on the four ids yields one row per distinct combination. Each alias names the
        // bean property that aliasToBean sets, so the evaluation sequence detail id lands in
        // examinationResultId.
        ProjectionList projectionList = Projections.projectionList().add(Projections.groupProperty(
                        "courseVariant.id"), "courseVariantId").add(Projections.groupProperty("evaluationSequenceDetail.id"),
                "examinationResultId").add(Projections.groupProperty("period.id"), "periodId").add(Projections.groupProperty("section.id"), "sectionId");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(ExamPlanRankBasicModel.class));

        return executeCriteria(criteria);
    }

    /**
     * Returns the distinct application statuses per admission and group, e.g. an admission with
     * rows APPLIED, APPLIED and PARTIALLYAPPLIED in one group gives two rows.
     */
    @Override
    public List<ExamPlanRankBasicModel> findAllGroupApplicationStatus(Long evaluationGroupId, Long admissionId) {
        Criteria criteria = this.getCriteria(EvaluationGroupApplications.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("admission", "admission");

        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();
        projections.put("admission.id", "admissionId");
        projections.put("evaluationGroup.id", "courseVariantId");
        projections.put("applicationStatus", "status");

        // Status is part of the grouping, so differing statuses within one admission and group
        // stay as separate rows.
        projectionList.add(Projections.groupProperty("admission.id"));
        projectionList.add(Projections.groupProperty("evaluationGroup.id"));
        projectionList.add(Projections.groupProperty("applicationStatus"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ExamPlanRankBasicModel.class);
        return executeCriteria(criteria);

    }

    /**
     * Gathers the course variants an admission has applied for in a group, for fee calculation.
     * Student and sequence detail are inner-joined, so applications without them are excluded.
     */
    @Override
    public List<EvaluationGroupApplications> findAllCourseForFeeCalculation(Long admissionId, Long evalGroupId) {
        Criteria criteria = this.getCriteria(EvaluationGroupApplications.class);
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

        criteria.createAlias("evaluationGroup", "evaluationGroup");

        // Applied on every call regardless of the arguments, so applications in any other status
        // are never returned.
        criteria.add(Restrictions.in("applicationStatus", new String[]{"APPLIED", "PARTIALLYAPPLIED"}));

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (evalGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evalGroupId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "id");
        projections.put("courseVariant.id", "courseId");
        // The prefix this refers to the Criteria root, i.e. the application's own status column.
        projections.put("this.applicationStatus", "applicationStatus");

        // One row per distinct admission, sequence detail and course variant triple.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationResult.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns one grouped row per admission and course variant within a group, with the group id
     * carried along. A null group id lists these pairs across all groups.
     */
    @Override
    public List<ExamPlanRankBasicModel> findAllCourseCountByEvaluationGroup(Long evaluationGroupId) {

        Criteria criteria = this.getCriteria(EvaluationGroupApplications.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("admission", "admission");

        if (evaluationGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationGroup.id", "examinationResultId");

        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("evaluationGroup.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamPlanRankBasicModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Lists the course variants with course code and name for an admission in a group, optionally
     * by status and with paging.
     */
    @Override
    public List<ExamGroupCourseGridModel> findAllCoursesForEvalGroup(DataListCriteria dataListCriteria,
                                                                     Long admissionId, Long evalGroupId, String applicationStatus) {
        Criteria criteria = getCriteria(EvaluationGroupApplications.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("admission", "admission");

        // isNotBlank skips null, empty and whitespace-only values, and the value is trimmed before
        // matching, so a status of " APPLIED " filters on APPLIED.
        if (StringUtils.isNotBlank(applicationStatus)) {
            criteria.add(Restrictions.eq("applicationStatus", applicationStatus.trim()));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (evalGroupId != null) {
            criteria.add(Restrictions.eq("evaluationGroup." + "id", evalGroupId));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.courseCode", "courseName");
        projections.put("course.courseName", "courseVariantCode");

        // Grouping includes admission and group, so without the admission or group filters the
        // same course variant can appear once per admission or group.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("evaluationGroup.id"));
        // Paging is set after the restrictions and before the result shaping.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamGroupCourseGridModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns grouped course, sequence detail, period and section ids for a set of admissions
     * within a group.
     */
    @Override
    public List<ExamPlanRankBasicModel> findAllCoursesByAdmissionAndGroup(Set<Long> admissionIds, Long evaluationGroupId) {
        Criteria criteria = this.getCriteria(EvaluationGroupApplications.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("admission", "admission");

        // A null or empty set skips this restriction, which also keeps an empty IN list out of the
        // query; the result then covers all admissions, e.g. an empty set with group 5 returns
        // every application row group of group 5.
        if (!CollectionUtils.isEmpty(admissionIds)) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (evaluationGroupId!=null){
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }

        // Each alias sets the bean property of that name through aliasToBean, so the evaluation
        // group id goes into admissionId.
        ProjectionList projectionList = Projections.projectionList()
                .add(Projections.groupProperty("courseVariant.id"), "courseVariantId")
                .add(Projections.groupProperty("evaluationSequenceDetail.id"), "examinationResultId")
                .add(Projections.groupProperty("period.id"), "periodId")
                .add(Projections.groupProperty("section.id"), "sectionId")
                .add(Projections.groupProperty("evaluationGroup.id"), "admissionId");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(ExamPlanRankBasicModel.class));
        return executeCriteria(criteria);

    }

    /**
     * Same filters as findAllCoursesByAdmissionAndGroup, but returns full application entities
     * instead of projected ids. A null or empty set with a null group id returns every
     * application.
     */
    @Override
    public List<EvaluationGroupApplications> findApplicationsByAdmissionAndGroup(Set<Long> admissionIds, Long evaluationGroupId) {
        Criteria criteria = this.getCriteria(EvaluationGroupApplications.class);
        criteria.createAlias("evaluationGroup", "evaluationGroup");
        criteria.createAlias("admission", "admission");

        if (!CollectionUtils.isEmpty(admissionIds)) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (evaluationGroupId!=null){
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        }

        return executeCriteria(criteria);    }
}
