package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ExamStudentHierarchyAIM;
import in.oblaro.academia.server.model.MappedEventModelForLoader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over ExaminationResult. Filter arguments are optional: a null argument, or an
 * empty collection where checked, drops that condition. Projection keys are paths through the
 * aliases each method creates, so alias names and those paths must change together.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

    @SuppressWarnings("unchecked")
    @Override
    public List<ExamStudentHierarchyAIM> getExamStudentHierarchyAIM(Long courseVariantId, Long programId, Long batchId,
                                                                    Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("admission.academyLocation", "academyLocation");
        // The left join keeps results that have no mapping for their period and section. "this"
        // compares against the root ExaminationResult row.
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse",
                JoinType.LEFT_OUTER_JOIN, Restrictions.and(
                Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
                Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")
        ));
        if (courseVariantId != null)
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        if (studentId != null)
            criteria.add(Restrictions.eq("student.id", studentId));
        if (programId != null)
            criteria.add(Restrictions.eq("program.id", programId));
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlan.evaluationPlanNumber", "assessmentSchemeName");
        projections.put("evaluationPlan.id", "assessmentSchemeId");
        projections.put("academyLocation.displayName", "academyLocation");
        projections.put("program.programCode", "programCode");
        projections.put("batch.batchName", "intakeCode");
        projections.put("period.printName", "periodCode");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "assessmentTaskName");
        projections.put("evaluationSequenceDetail.minMarks", "minMarks");
        projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
        projections.put("id", "assessmentTaskCode");
        projections.put("course.courseCode", "moduleCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("student.code", "mappedStudentId");
        proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamStudentHierarchyAIM.class);
        return this.executeCriteria(criteria);
    }

    @Override
    public Boolean checkCourseVariantIsOpenForMarkEntry(Long evaluationSeqDetailId, Long courseVariantId) {
        Criteria criteria = getCriteria(CourseVariantEventMapping.class);
        criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Restricting on the joined course variant makes the left joins act as inner ones.
        // Mappings without an evaluationTypeCourse can never count.
        criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        // "this" is the CourseVariantEventMapping root, not the joined evaluationTypeCourse.
        criteria.add(Restrictions.eq("this.evaluationSequenceDetail.id", evaluationSeqDetailId));
        // Only the exact value "CONDUCTED" counts. Any other status means the check fails.
        criteria.add(Restrictions.eq("eventStatus", "CONDUCTED"));
        // True when at least one mapping matches. Every matching row is loaded just to count them.
        return criteria.list().size() > 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NameValueModel> findFirstATKTMappingWithSAG(Set<Long> courseVariantIds, Long studentId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        // A null or empty set means no course-variant filter.
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // The or wraps a single term, so this condition reduces to finalMarks being null and
        // calculationDone being true.
        criteria.add(Restrictions.and(Restrictions.or(Restrictions.isNull("finalMarks")),
                Restrictions.eq("calculationDone", true)));
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
        // Restrict to the lowest equivalent event per course variant and student
        DetachedCriteria subquery = DetachedCriteria.forClass(ExaminationResult.class, "subEr");
        subquery.createAlias("subEr.evaluationSequenceDetail", "subEsd");
        subquery.createAlias("subEr.courseVariant", "subCv");
        subquery.createAlias("subEr.admission", "subAd");
        subquery.createAlias("subAd.student", "subStudent");
        // These point at the outer query's courseVariant and student aliases. Renaming those
        // aliases above breaks the correlation.
        subquery.add(Restrictions.eqProperty("subCv.id", "courseVariant.id"));
        subquery.add(Restrictions.eqProperty("subStudent.id", "student.id"));
        subquery.add(Restrictions.eq("subEsd.whetherDetailSeqEquivalent", true));
        // "Lowest" means the smallest evaluationSequenceDetail id, not a sequence number or a
        // date.
        subquery.setProjection(Projections.min("subEsd.id"));
        // The subquery ignores finalMarks and calculationDone. If the smallest equivalent event
        // for a variant and student already has marks, that pair returns nothing rather than
        // moving on to the next event.
        criteria.add(Property.forName("evaluationSequenceDetail.id").eq(subquery));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("courseVariant.id", "secondId");
        projections.put("period.id", "periodSequence");
        // Every row carries the literal "SAG" in value. The column alias must stay "value" to land
        // on the bean property.
        proList.add(
                Projections.sqlProjection("'SAG' as value", new String[]{"value"}, new StringType[]{StringType.INSTANCE}));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return this.executeCriteria(criteria);

    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NameValueModel> findMaxCappingMarks(Long courseVariantId, Long admissionId, Long periodId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // With courseVariantId given, this left join behaves as an inner one. Without it, results
        // lacking a course variant are returned too.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("period", "period");
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The projection list stays empty, so there is no grouping and each result gives one row.
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("status", "code");
        projections.put("courseVariant.id", "secondId");
        // periodSequence carries the period id, not a sequence. Callers read the capping mark,
        // event id, max marks and equivalence flag from the generic slots doubleValue, longValue,
        // secondDoubleValue and check.
        projections.put("period.id", "periodSequence");
        projections.put("finalMarks", "obtainedMarks");
        projections.put("evaluationSequenceDetail.maxCappingMark", "doubleValue");
        projections.put("evaluationSequenceDetail.id", "longValue");
        projections.put("evaluationSequenceDetail.maxMarks", "secondDoubleValue");
        projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Every filter is optional. With all arguments null, any result can match.
     */
    @Override
    public ExaminationResult findExaminationResultData(Long eventId, Long admissionId, Long courseVariantId,
                                                       Long sectionId, Long periodId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        criteria.setResultTransformer(Criteria.ROOT_ENTITY);
        // One row at most, so uniqueResult does not throw when several results match. No order is
        // set, so which row returns is not fixed. Null comes back when nothing matches.
        criteria.setMaxResults(1);
        return (ExaminationResult) criteria.uniqueResult();
    }

    @Override
    public List<StudentResultReportCourseLevelModel> findAllStudentResultDataEventLevelForAngular(Long programId,
                                                                                                  Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {

        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // Event details join only through the evaluationTypeCourse chosen by the join below, which
        // has the same course variant, period and section. Otherwise the dynamic columns are null.
        criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail",
                JoinType.LEFT_OUTER_JOIN,
                Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id"));
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse",
                JoinType.LEFT_OUTER_JOIN, Restrictions.and(
                Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
                Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")
        ));
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }

        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // Rows pass when the status equals RESULT_ENTERED ignoring case, or when the exam was not
        // attended or attendance is unrecorded. Absentees therefore appear whatever their status.
        criteria.add(Restrictions.or(
                Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase(),
                Restrictions.eq("whetherExamAttended", false), Restrictions.isNull("whetherExamAttended")));

        // This applies on top of the condition above, so unpublished results never appear.
        criteria.add(Restrictions.eq("whetherPublish", true));

        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "treeNode");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.course.id", "courseId");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("finalMarks", "obtainedMarks");
        projections.put("finalGrade", "grade");
        projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
        projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
        projections.put("evaluationSequenceDetail.weightage", "weightage");
        projections.put("whetherExamAttended", "whetherExamAttended");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("examEventDetail.eventName", "dynamicEvent");
        projections.put("examEventDetail.weightage", "dynamicWeightage");
        projections.put("examEventDetail.maxMarks", "dynamicMaxMarks");
        projections.put("examEventDetail.maxGrade", "dynamicMaxGrade");
        projections.put("evaluationSequenceDetail.resultPublishMode", "resultPublishMode");
        projections.put("evaluationSequenceDetail.isResultPublish", "isResultPublish");
        projections.put("status", "examStatus");
        projections.put("id", "nodeId");
        projections.put("whetherPublish", "isStudentResultPublish");
        projections.put("finalDescription", "typeRemark");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        // Using examEventDetail.id as a key keeps each dynamic event separate. Results with no
        // event detail group under a null id.
        proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("examEventDetail.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
                StudentResultReportCourseLevelModel.class);
        return executeCriteria(criteria);

    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NameValueModel> findAllCourseForExamReportbyEvent(Long planId, String name,
                                                                  List<Long> academyLocationIdses) {
        Criteria criteria = getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        // Inner join: admissions without an academy location are excluded even when no location
        // filter is given.
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        // The plan chain uses left joins, so results without a plan stay in unless planId filters
        // on them.
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        if (planId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", planId));
        }
        if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
        }
        // A blank name skips the filter. Otherwise the match is a case-insensitive substring on
        // the variant code or the course code-name, and % or _ in name act as SQL wildcards.
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "id");
        // secondId is null for courses without a parent, through the left join on parentCourse.
        projections.put("course.parentCourse.id", "secondId");
        projections.put("course.courseCode", "code");
        projections.put("course.courseCodeName", "value");
        // Grouping by course gives one row per course even when several of its variants or
        // students match.
        proList.add(Projections.groupProperty("course.id"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * This only reads; nothing is updated here. Each null or empty id set drops its filter, so
     * with all of them empty every result with a listed grade type comes back.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ExaminationResult> updateSecondayGradePoints(Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds,
                                                             Set<Long> finalSectionIds, Set<Long> finalPeriodIds, List<String> secodaryEnabledGrades) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        if (!CollectionUtils.isEmpty(finalAdmissionIds)) {
            criteria.add(Restrictions.in("admission.id", finalAdmissionIds));
        }
        if (!CollectionUtils.isEmpty(finalCourseVariantIds)) {
            criteria.add(Restrictions.in("courseVariant.id", finalCourseVariantIds));
        }
        if (!CollectionUtils.isEmpty(finalSectionIds)) {
            criteria.add(Restrictions.in("section.id", finalSectionIds));
        }
        if (!CollectionUtils.isEmpty(finalPeriodIds)) {
            criteria.add(Restrictions.in("period.id", finalPeriodIds));
        }
        // The grade-type filter always applies, unlike the id sets.
        criteria.add(Restrictions.in("evaluationSequenceDetail.gradeType", secodaryEnabledGrades));

        return executeCriteria(criteria);

    }

    @SuppressWarnings("unchecked")
    @Override
    public List<MappedEventModelForLoader> getEventForStudentForLoader(List<Long> studentIds,
                                                                       List<Long> courseVariantIds) {
        // This is an inner join with period and section matched to the result. Results with no
        // evaluationTypeCourse for their own period and section are dropped. A null section never
        // matches, because SQL equality on null is not true.
        Criteria criteria = this.getCriteria(ExaminationResult.class).createAlias("courseVariant", "courseVariant")
                .createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.INNER_JOIN,
                        Restrictions.and(
                                Restrictions.eqProperty("this.period.id", "evaluationTypeCourses.period.id"),
                                Restrictions.eqProperty("this.section.id", "evaluationTypeCourses.section.id")))
                .createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
                        Restrictions.eqProperty("this.evaluationSequenceDetail.id",
                                "examEventDetail.evaluationSequenceDetail.id"))
                .createAlias("evaluationSequenceDetail", "evaluationSequenceDetail")
                .createAlias("admission", "admission")
                .createAlias("evaluationTypeCourses.evaluationPlan", "evaluationPlan")
                .createAlias("admission.student", "student")
                .createAlias("student.person", "person");
        // Null or empty lists skip their filter. With both empty, every result that has a matching
        // mapping returns.
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (studentIds != null && !studentIds.isEmpty()) {
            criteria.add(Restrictions.in("student.id", studentIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlan.whetherDynamicScheme", "check");
        projections.put("examEventDetail.id", "dynamicEventId");
        projections.put("examEventDetail.eventName", "dynamicEvent");
        projections.put("evaluationSequenceDetail.id", "nonDynamicEventId");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "nonDynamicEvent");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("person.id", "personId");
        projections.put("student.code", "studentCode");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
                MappedEventModelForLoader.class);
        return this.executeCriteria(criteria);
    }
}
