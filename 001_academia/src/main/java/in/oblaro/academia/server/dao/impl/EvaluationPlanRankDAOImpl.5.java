package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamGradeTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long>
        implements EvaluationPlanRankDAO {

    @Override
    public List<EvaluationPlanRank> findByAllCriteria(final Set<Long> batchIds, final Set<Long> periodIds,
            final Set<Long> sectionIds, final Set<Long> plans) {
        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        // The period is outer-joined so that ranks without a period can still match on section or
        // plan.
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        boolean isCriteria = false;
        // The given filters are OR-ed, not AND-ed. A rank matches if it satisfies any one of them,
        // so adding a filter widens the result.
        final Disjunction nameDisjunction = Restrictions.disjunction();
        if (batchIds != null && !batchIds.isEmpty()) {
            // The batch alias is created only when batch ids are given, since only this filter
            // uses it.
            criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            nameDisjunction.add(Restrictions.in("batch.id", batchIds));
            isCriteria = true;
        }
        if (periodIds != null && !periodIds.isEmpty()) {
            nameDisjunction.add(Restrictions.in("period.id", periodIds));
            isCriteria = true;
        }
        if (sectionIds != null && !sectionIds.isEmpty()) {
            // section.id and evaluationPlan.id need no alias, because only the foreign key id of
            // the association is compared.
            nameDisjunction.add(Restrictions.in("section.id", sectionIds));
            isCriteria = true;
        }
        if (plans != null && !plans.isEmpty()) {
            nameDisjunction.add(Restrictions.in("evaluationPlan.id", plans));
            isCriteria = true;
        }

        if (isCriteria) {
            criteria.add(nameDisjunction);
            return this.executeCriteria(criteria);
        }
        // With every filter null or empty, no query runs and an empty list is returned instead of
        // every rank.
        return new ArrayList<EvaluationPlanRank>();
    }

    @Override
    public List<EvaluationPlanRank> planLevelMarkentryReport(final List<Long> admissionIds, final Long programId,
            final Long batchId, final Long periodId, final List<Long> sectionIdss, final Long courseId,
            final Long courseVariantId, final Long evaluationPlanId, final Long intakeYearId, final Long academicTermId,
            final DataListCriteria dataListCriteria, final List<Long> courseVariantIds, final Boolean studentStatus) {
        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        // These aliases are inner joins, so ranks without an admission, student, person, period,
        // batch or plan are never returned. Course variant and course are outer-joined so ranks
        // without a course variant are kept.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("student.person", "person");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan");

        // Every filter given is AND-ed. Null or empty arguments are skipped, so all of them null
        // returns every rank that survives the joins.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionIdss != null && !sectionIdss.isEmpty()) {
            criteria.add(Restrictions.in("section.id", sectionIdss));
        }

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Rows come out by student, then period sequence, course and plan number, which groups
        // each student's marks together.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> forRecalculation(final List<Long> admissionIds, final Long programId,
            final Long batchId, final Long periodId, final List<Long> sectionIdss, final Long courseId,
            final Long courseVariantId, final Long evaluationPlanId, final List<Long> courseVariantIds) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionIdss != null && !sectionIdss.isEmpty()) {

            criteria.add(Restrictions.in("section.id", sectionIdss));
        }
        if (courseId != null) {
            // Filters by course through the outer-joined course variant. Setting a course id
            // therefore excludes ranks without a course variant.
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        return this.executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> forRecalculation(final List<Long> admissionIds, final List<Long> periodId,
            final List<Long> courseVariantIds) {
        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        // Only null is skipped here. Unlike the admission and course variant lists, the period
        // list is passed on even when empty.
        if (periodId != null) {
            criteria.add(Restrictions.in("period.id", periodId));
        }

        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }

        return this.executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRank> findAllSpecilalGradeStudent(final ExamSpecialGradeModel model) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        // None of the model's values is checked for null, so the caller must supply period,
        // admission and section ids and a course variant id. Results are ordered by admission id.
        criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
        criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
        criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
        criteria.add(Restrictions.in("section.id", model.getSectionIds()));
        criteria.addOrder(Order.asc("admission.id"));

        return this.executeCriteria(criteria);
    }

    @Override
    public GradeDisributionModel findTotalNoOfStudentByEP(final Long evaluationPlanId,
            final Long evaluationDetailSequneceId, final String gradeType) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        return (GradeDisributionModel) this.executeCriteria(criteria);
    }

    @Override
    public List<EvalSeqDetailFieldList> findAllCoursesMarkToGrade(final DataListCriteria dataListCriteria,
            final String sectionType, final Long courseId, final Long courseVariantId, final Long programId,
            final Long batchId, final Long periodId, final Long sectionId, final String gradeStatus,
            final List<Long> courseVariantIds, final Long academicTermId, final List<Long> academyLocationIds) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        // The join condition keeps only the course parameter row for this rank's own period.
        // Without it, a course variant configured in several periods would repeat each rank once
        // per period.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
                JoinType.LEFT_OUTER_JOIN,
                Restrictions.eqProperty("programBatchCourseParam.programBatchPeriodConfiguration.id", "this.period.id"));
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes",
                JoinType.LEFT_OUTER_JOIN);
        // The draft distribution chain is left-joined, so courses with no draft distribution still
        // appear, with null draft id, status, entry date and user.
        criteria.createAlias("courseVariant.draftGradeDistributionDetail", "draftGradeDistributionDetail",
                JoinType.LEFT_OUTER_JOIN,
                Restrictions.eqProperty("this.courseVariant.id", "draftGradeDistributionDetail.courseVariant.id"));
        criteria.createAlias("draftGradeDistributionDetail.draftGradeDistribution", "draftGradeDistributions",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("draftGradeDistributions.user", "user", JoinType.LEFT_OUTER_JOIN);
        final ProjectionList proList = Projections.projectionList();
        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        // Filtering on a left-joined alias in the WHERE clause drops ranks whose plan has no
        // level-one row, so this acts as an inner join. Only plans whose level-one rows are marked
        // as marks are kept.
        criteria.add(Restrictions.eq("evaluationPlanLevelOnes.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

        // The section type filter applies to the course, so ranks without a course variant are
        // excluded once it is set.
        if (sectionType != null) {
            criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
        }

        // A course id matches the course itself or any course whose parent is that course.
        if (courseId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
                    Restrictions.eq("course.parentCourse.id", courseId)));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        // Location is taken from the course variant here, whereas the grade roster filters by the
        // program's location.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        // Subquery listing the grade types of type RELATIVE. It is used twice below, so both the
        // period's course parameter and the course itself must use a relative grade type.
        final DetachedCriteria detachedCriteria = DetachedCriteria.forClass(GradeType.class);
        detachedCriteria.add(Restrictions.eq("type", ExamGradeTypeEnum.RELATIVE));
        detachedCriteria.setProjection(Projections.property("gradeType"));
        // The course parameter for the period must be set to grades ("G") while the plan level is
        // in marks. These are the courses whose marks still need converting to grades.
        criteria.add(Restrictions.eq("programBatchCourseParam.courseMarksGrades", "G"));

        criteria.add(Property.forName("programBatchCourseParam.courseGradeType").in(detachedCriteria));

        criteria.add(Property.forName("course.courseGradeType").in(detachedCriteria));

        projections.put("course.courseCodeName", "courseName");
        projections.put("programBatchCourseParam.courseMarksGrades", "evalInMarksOrGrade");
        projections.put("evaluationPlan.id", "evalPlanId");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        projections.put("programBatchCourseParam.courseGradeType", "gradeType");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("draftGradeDistributions.id", "draftGradeDistributionId");
        projections.put("draftGradeDistributions.distributionStatus", "distributionStatus");
        projections.put("draftGradeDistributions.entryDate", "distributionEntryDate");
        projections.put("draftGradeDistributions.type", "type");
        projections.put("user.printName", "gradeBy");
        projections.put("programBatchCourseParam.courseCutOff", "minGrade");

        projections.put("course.assignSectionType", "courseSectionType");

        // periodName, marksObtainedFrom and gradeObtainedFrom are read from the rank itself, not
        // from a joined entity.
        projections.put("periodName", "periodName");
        projections.put("marksObtainedFrom", "marksObtainedFrom");
        projections.put("gradeObtainedFrom", "gradeObtainedFrom");
        projections.put("period.id", "periodId");
        projections.put("academicTerm.value", "academicTerm");
        projections.put("academicTerm.id", "academicTermId");

        // Results are grouped by course, parameter grade type and academic term. The distinct
        // count gives the number of course variants in each group: for example, three sections of
        // one course in one term give 3.
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("programBatchCourseParam.courseGradeType"));
        proList.add(Projections.groupProperty("academicTerm.value"));
        proList.add(Projections.countDistinct("courseVariant.id"), "totalCourseVaraint");
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvalSeqDetailFieldList.class);
        return this.executeCriteria(criteria);

    }

    @Override
    public List<Grade> findGradeTypeByCourseVariantId(final String gradeType, final Long courseVariantId,
            final Long evaluationPlanId, final List<Long> courseVariantIds, final Long periodId,
            final Long academicTermId) {

        final Criteria criteria = this.getCriteria(Grade.class);
        criteria.add(Restrictions.eq("gradeType", gradeType));
        criteria.addOrder(Order.desc("gradePoint"));
        return this.executeCriteria(criteria);
    }

    @Override
    public List<ExamAttendanceModel> generateGradeRosterReports(final Long admissionId, final Long programId,
            final Long batchId, final Long periodId, final Long sectionId, final Long courseId,
            final Long inTakeYearId, final Long academicTermId, final Long facultyId,
            final List<Long> academyLocationIdList, final Long courseVariantId, final Boolean isFacultyWise) {

        final Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        final ProjectionList proList = Projections.projectionList();
        final Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

        // These three conditions are in the WHERE clause, not in the join, so a rank with no
        // enrolment row or course parameter for its period and section is dropped even though the
        // joins are outer.
        criteria.add(Restrictions.eqProperty("period.id", "programBatchStudents.programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
        criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParams.section.id"));

        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("student.code", "studentCode");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("section.id", "sectionId");
        projections.put("programGroup.id", "programGroupId");
        projections.put("grade", "finalGrade");
        projections.put("effectiveMarks", "finalMarks");
        projections.put("status", "status");
        projections.put("academicTerm.value", "academicYear");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");
        projections.put("person.gender", "gender");

        // Only course variants whose exam is not yet marked completed appear on the roster.
        criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));

        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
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
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }

        // isFacultyWise is unboxed here and again below, so it must not be null. In faculty-wise
        // mode, inner joins keep only ranks whose course parameter has an assigned faculty, and
        // the facultyId alias is needed for the ordering at the end.
        if (isFacultyWise) {
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
                    JoinType.INNER_JOIN);
            criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.INNER_JOIN);
            if (facultyId != null) {
                criteria.add(Restrictions.eq("facultyId.id", facultyId));
            }
        }

        // Outside faculty-wise mode, the faculty join is only made when a faculty is given. The
        // equality filter on it then drops ranks without that faculty, despite the outer join.
        if (isFacultyWise.equals(false) && facultyId != null) {
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
                    JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        // Location filtering uses the admission's program, not the batch's program.
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }

        if (inTakeYearId != null) {
            criteria.add(Restrictions.eq("intakeYear.id", inTakeYearId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
        }

        // Results are grouped on the rank id.
        proList.add(Projections.groupProperty("id"));
        // Ordering by faculty name is only possible when the faculty alias was created above, so
        // it depends on the same flag.
        if (isFacultyWise) {
            criteria.addOrder(Order.asc("facultyId.printName"));
        }
        // After the optional faculty name, rows are ordered by course code and name, then student
        // code.
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("student.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamAttendanceModel.class);
        return this.executeCriteria(criteria);
    }
}
