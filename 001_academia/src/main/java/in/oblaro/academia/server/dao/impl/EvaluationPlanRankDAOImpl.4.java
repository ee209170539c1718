package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.GradeWiseReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This builds Hibernate Criteria queries over evaluation plan ranks. In every method a null filter
 * argument adds no restriction.
 */
@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl  extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {


    /**
     * This returns one name/value entry per admission (id, admission code, print name), sorted by
     * print name. Every null or empty argument leaves its filter out.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<NameValueModel> findAllStudents(String studentName, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId,List<Long> academyLocationIdList, StudentResultStatusEnum studentTypeEnum) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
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
        if (sectionId != null) {
            // The path goes through the rank's own section reference, so no section alias is
            // needed.
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        // Both branches below keep only ranks whose status is not PASS. The EX branch requires an
        // equivalent sequence detail. The other branch requires a live current-period enrolment.
        if(studentTypeEnum!=null) {
            if(studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
                criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
                // This restriction is in WHERE on a left-joined alias, so ranks with no equivalent
                // sequence detail are dropped, as with an inner join.
                criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
            }else {
                // The enrolment is joined only for the rank's own period. Lines 64-67 then keep
                // current, uncompleted enrolments with no exit date.
                criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
                criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
                criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
                criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
                criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
                criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
            }
            // This applies only when a student type is given. With a null type, ranks of every
            // status are returned.
            criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()));
        }
        if (facultyId != null) {
            // These collection joins can repeat a rank once per matching faculty row. The grouping
            // at line 97 removes the repeats.
            criteria.createAlias("courseVariant.programBatchCourseParams", "courseParams",JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("courseParams.programBatchCourseFacultys", "courseFacultys",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("courseFacultys.facultyId.id", facultyId));
        }
        // A null or empty list means all locations, not none.
        if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
        }
        // A blank name skips the search. Otherwise the text matches case-insensitively anywhere in
        // any name field, the student code or the admission code.
        if (StringUtils.isNotBlank(studentName)) {
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("admission.code", studentName, MatchMode.ANYWHERE));
            criteria.add(disjunction);
        }
        // Inactive admissions are always excluded, whatever other filters are given.
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("admission.id", "id");
        projections.put("admission.code", "code");
        projections.put("student.printName", "value");
        criteria.addOrder(Order.asc("student.printName"));
        // The collection joins above can repeat an admission, so grouping on admission.id returns
        // one entry per admission.
        proList.add(Projections.groupProperty("admission.id"));
        DAOUtil.transformResultListToBeanClass(criteria,projections,proList, NameValueModel.class);
        return executeCriteria(criteria);
    }


    /**
     * Each row is one rank (grouped by id). The inner joins on admission, student, period, batch,
     * program and academy location drop ranks that lack any of them.
     */
    @SuppressWarnings({ "unchecked"})
    @Override
    public List<RosterReportModel> findAllRosterReport(List<Long> academyLocationIdList,Long courseId, Long programId, Long batchId, Long periodId, Long sectionId,
                                                       Long facultyId, Long admissionId, Long intakeYearId,Long academicTermId, Long courseVariantId, DataListCriteria dataListCriteria,Boolean studentStatus) {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period","period");
        criteria.createAlias("period.batch","batch");
        criteria.createAlias("batch.program","program");
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // The join condition sits in the ON clause, so only course params for the rank's own
        // period and section are matched, and ranks without such params still appear with null
        // credit and parameter id.
        criteria.createAlias("courseVariant.programBatchCourseParams","programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
        // The enrolment row is matched on the rank's period and section inside the join, which
        // keeps ranks without a matching enrolment in the result with a null seat configuration.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),Restrictions.eqProperty("programBatchStudents.section.id", "this.section.id")));
        criteria.createAlias("program.academyLocation","academyLocation");
        criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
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
        if (facultyId != null) {
            // The faculty restriction is in WHERE on a left-joined alias. Ranks whose matched
            // course params have no such faculty are dropped.
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys","programBatchCourseFacultys",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            // This filters on the program's academy location, while findAllStudents filters on the
            // admission's.
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (intakeYearId != null) {
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.createAlias("period.academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("programBatchCourseParams.id", "programBatchCourseParameterId");
        projections.put("student.person.id", "personId");
        projections.put("programBatchStudents.programBatchSeatConfiguration.id", "progBatchSeatConfigId");
        projections.put("status", "examResult");
        projections.put("grade", "grade");
        projections.put("section.sectionCode", "sectionName");
        projections.put("section.id", "sectionId");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("programBatchCourseParams.courseCredits", "courseCredit");
        projections.put("gradePoint", "gradePoint");
        proList.add(Projections.groupProperty("id"));
        // Without dataListCriteria the full result is returned unpaged.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, RosterReportModel.class);
        return executeCriteria(criteria);
    }


    /**
     * This must apply the same filters as findAllRosterReport so the total matches the pages it
     * returns. It counts distinct rank ids.
     */
    @Override
    public long findAllRosterReportCount(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId, Long courseVariantId,Boolean studentStatus) {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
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
            // The section alias is created only when filtering by section. The faculty join below
            // refers to the rank's own section.id through "this" and does not need that alias.
            criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (facultyId != null) {
            // This join repeats the period and section condition of the list query, so the faculty
            // filter matches the same course params.
            criteria.createAlias("courseVariant.programBatchCourseParams","programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys","programBatchCourseFacultys",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
        }

        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (intakeYearId != null) {
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.createAlias("period.academicTerm","academicTerm", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
        }
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        // The count is read as Number and narrowed to int before it is widened to long.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("id")).uniqueResult()).intValue();
        return Long.valueOf(totalRecord);
    }


    /**
     * This reports grades with a student count per group. Null filters are ignored, and a null
     * whetherCourse selects the per-student mode.
     */
    @SuppressWarnings({ "unchecked"})
    @Override
    public List<GradeWiseReportModel> findGradeWiseReport(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId,
                                                          Boolean whetherCourse, DataListCriteria dataListCriteria, String grade, Long intakeYearId, Long academicTermId, Long admissionId, Long programCatagoryId, Long courseVariantId, Double gradePoint, Boolean status) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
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
        if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
        }
        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if(grade!=null) {
            criteria.add(Restrictions.eq("grade", grade));
        }
        // The grade point is compared for exact equality as a Double.
        if(gradePoint!=null) {
            criteria.add(Restrictions.eq("gradePoint", gradePoint));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseCodeName", "courseName");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
        projections.put("admission.academyLocation.id", "academyLocationId");
        projections.put("status", "status");
        projections.put("admission.id", "admissionId");
        projections.put("program.programCategory.id", "programCategoryId");
        projections.put("course.courseGradeType", "courseGradeType");
        projections.put("whetherSpecialGrade", "whetherSpecialGrade");
        // Only ranks whose course has a grade type are reported, in both modes.
        criteria.add(Restrictions.isNotNull("course.courseGradeType"));
        // When whetherCourse is true there is one row per course. Otherwise there is one row per
        // admission, section and course variant, with the student and mark columns added.
        if (whetherCourse!=null && whetherCourse) {
            proList.add(Projections.groupProperty("course.id"));
        }
        else {  
            // This is an inner join, so detail rows for ranks without a section are left out.
            criteria.createAlias("section", "section");
            projections.put("section.sectionCode", "sectionCode");
            projections.put("effectiveMarks", "marksObtained");
            projections.put("grade", "grade");
            projections.put("gradePoint", "gradePoint");
            projections.put("courseRank", "courseRank");
            projections.put("admission.code", "enrollmentNo");
            projections.put("student.printName", "studentName");
            projections.put("student.code", "studentCode");
            projections.put("student.status", "studentStatus");
            proList.add(Projections.groupProperty("admission.id"));
            proList.add(Projections.groupProperty("section.id"));
            proList.add(Projections.groupProperty("courseVariant.id"));
        }
        // Criteria restrictions are applied when the query runs, so the filters added below still
        // narrow the paged result.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        if(admissionId!=null) {
            criteria.add(Restrictions.eq("admission.id",admissionId));
        }
        if(programCatagoryId!=null) {
            criteria.add(Restrictions.eq("program.programCategory.id",programCatagoryId));
        }
        
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (status != null) {
            criteria.add(Restrictions.eq("student.status", status));
        }
        // This counts distinct admissions per group. In course mode a course with 40 ranks from 35
        // admissions gives 35. In detail mode each group holds one admission, so it gives 1.
        proList.add(Projections.countDistinct("admission.id"),"noOfStudent");
        // Rows are ordered by course name. Any order from dataListCriteria is added before this
        // one.
        criteria.addOrder(Order.asc("course.courseCodeName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeWiseReportModel.class);
        return executeCriteria(criteria);
    }
    
    /**
     * This counts distinct admissions, not report rows. The argument order differs from
     * findGradeWiseReport, so callers must match parameters by name. The location filter here uses
     * the admission's location rather than the program's.
     */
    @Override
    public Long findGradeWiseReportCount(List<Long> academyLocationIdList, Long courseId, Long periodId, String grade, Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long courseVariantId,Long admissionId, Long programCategoryId, Double gradePoint, Boolean status) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batches");
        criteria.createAlias("batches.program", "program");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");

        if (courseId != null) {
            criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
        }

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        if(grade != null) {
            criteria.add(Restrictions.eq("grade", grade));
        }
        if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
            criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdList));
        }

        if (intakeYearId != null) {
            criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
        }

        if (academicTermId != null) {
            criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (programCategoryId != null) {
            // The category is joined only when filtering by it. The list query instead compares
            // the program's category id directly.
            criteria.createAlias("program.programCategory","programCategory",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batches.id", batchId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        } 
        if (status != null) {
            criteria.add(Restrictions.eq("student.status", status));
        }
        // countDistinct yields a Long, so the cast holds. Restrictions on the joined alias are
        // applied in the query itself.
        return (Long) criteria.setProjection(Projections.countDistinct("admission.id")).uniqueResult();
    }
}
