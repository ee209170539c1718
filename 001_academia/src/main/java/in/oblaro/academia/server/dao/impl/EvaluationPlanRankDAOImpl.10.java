package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.ConsolidatedMarksheetReportModel;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository(value = "evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {

    @Autowired
    private MarkSheetDAO markSheetDAO;
    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Override
    public Boolean updateParentCalculation(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds, List<Long> marksheetIds) {
        // Every rank found for rankIds gets the same parent-course values from modelForUpdate. The
        // enrollment is then updated once per rank, right after that rank is saved.
        List<EvaluationPlanRank> ranks = this.findAll(rankIds);
        for (EvaluationPlanRank rank : ranks) {
            // Only the id is set, so the rank points at the parent course by key. A fresh Course
            // is built for each rank, so no instance is shared between them.
            Course parentCourse = new Course();
            parentCourse.setId(modelForUpdate.getParentCourseId());
            rank.setParentCourse(parentCourse);
            rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
            rank.setParentCourseGrade(modelForUpdate.getGrade());
            rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
            rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
            rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
            rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
            rank.setParentCourseStatus(modelForUpdate.getStatus());
            this.update(rank);

            // A null status counts as not passed. The match against the PASS value ignores case.
            Boolean whetherPassedInParentCourse = modelForUpdate.getStatus() != null && modelForUpdate.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toValue());
            // The result text falls back in order: the grade, then the model's effective marks,
            // then this rank's own obtained marks, else null. For example, with no grade and
            // effective marks 72.5 the text is "72.5".
            String parentCourseObtainedMarkGrade = modelForUpdate.getGrade() != null ? modelForUpdate.getGrade() : modelForUpdate.getEffectiveMarks() != null ? modelForUpdate.getEffectiveMarks().toString() : rank.getObtainedMarks() != null ? rank.getObtainedMarks().toString() : null;
            // Each rank must have its admission, period, course variant and section set, or
            // building these ids throws.
            studentCourseEnrollmentDAO.updateResultInEnrollmentForParentCourseExamJob(
                    rank.getAdmission().getId(),rank.getPeriod().getId(),
                    rank.getCourseVariant().getId(),rank.getSection().getId(),
                    whetherPassedInParentCourse,parentCourseObtainedMarkGrade
            );
        }
        // Marksheets get the same parent values as the ranks. They also get the parent course name
        // and max marks or grade, but not the obtained marks or max-from values the ranks get.
        List<MarkSheet> marksheetList = this.markSheetDAO.findAll(marksheetIds);
        for (MarkSheet rank : marksheetList) {
            Course parentCourse = new Course();
            parentCourse.setId(modelForUpdate.getParentCourseId());
            rank.setParentCourse(parentCourse);
            rank.setParentCourseName(modelForUpdate.getParentCourseName());
            rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
            rank.setParentCourseGrade(modelForUpdate.getGrade());
            rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
            rank.setParentCourseStatus(modelForUpdate.getStatus());
            rank.setParentCourseMaxMarksOrGrade(modelForUpdate.getCourseMaxMark());
            this.markSheetDAO.update(rank);
        }
        // Always true. A failure shows up only as an exception thrown from the loops.
        return true;
    }

    @Override
    public Map<Object, Object> findStudentDetailByCouseId(Long programId, Long batchId, Long periodId, Set<Long> courseList, List<Long> sectionIdList, Long intakeYear, Long programGroupId, String levelValue, EvaluationLevelEnum levelName, Boolean status) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);

        criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan","evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course","course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period","period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // The join condition ties the student's batch record to this rank's period and requires a
        // section. Because it is a left join, ranks with no such record still count unless the
        // section filter below is used.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("this.period.id", "programBatchStudents.programBatchPeriodConfiguration.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        // No join type is given, so this is an inner join. Ranks whose admission has no student
        // are left out.
        criteria.createAlias("admission.student","student");

        if (courseList != null && !courseList.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseList));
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
        if (sectionIdList != null && !sectionIdList.isEmpty()) {
            criteria.add(Restrictions.in("pbsSection.id", sectionIdList));
        }
        if (intakeYear != null) {
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
        }
        if (programGroupId != null) {
            criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        Map<Object, Object> courseDetails = new HashMap<>();
        projections.put("course.id", "courseId");
        projections.put("pbsSection.sectionCode", "section");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
        // Students are counted once per period, course and evaluation plan number, even if a
        // student has several rank rows.
        proList.add(Projections.countDistinct("admission.id"), "noOfStudent");
        criteria.addOrder(Order.asc("course.courseCodeName"));
        proList.add(Projections.groupProperty("period.id"));
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("evaluationPlan.evaluationPlanNumber"));
        DAOUtil.createProjection(criteria, projections, proList);
        List<Map> mapList = this.executeCriteria(criteria);
        // Keys come in three forms: the course id alone, id + "_section", and id + "_" + plan
        // number. The bare id key is the course id object, while the others are strings. Rows for
        // one course overwrite each other under the bare id and "_section" keys, so the last row
        // wins. For example, course 5 with plan 1 (30 students) then plan 2 (28 students) gives
        // 5_1=30, 5_2=28 and 5=28.
        for (Map map : mapList) {
            if (map.get("courseId") != null) {
                courseDetails.put(map.get("courseId"), map.get("noOfStudent"));
                courseDetails.put(map.get("courseId") + "_section", map.get("section"));
                courseDetails.put(map.get("courseId") + "_" + map.get("evaluationPlanNumber"), map.get("noOfStudent"));
            }
        }
        return courseDetails;
    }

    @Override
    public List<GradeAverageReportModel> findSubjectListGradeAverageReport(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long courseId, List<Long> sectionIds, Boolean status, List<String> levelValues) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        criteria.createAlias("admission","admission",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student","student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course","course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period","period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch","batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan","evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        // This is an inner join, unlike the other queries' left joins here. Ranks with no
        // batch-student record for the rank's period are dropped, and that record may have no
        // section.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

        if (programId!=null) {
            criteria.add(Restrictions.eq("program.id",programId));
        }
        if (batchId!=null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId!=null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseId!=null) {
            // The parent alias is created only when a course filter is used. Matching on the
            // parent id also returns every child course of the given course.
            criteria.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }
        if (sectionIds!=null && sectionIds.size()>0) {
            criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("course.id", "courseId");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "firstName");
        projections.put("student.lastName", "lastName");
        projections.put("student.middleName", "middleName");
        projections.put("pbsSection.sectionCode","sectionName" );
        criteria.addOrder(Order.asc("student.code"));
        proList.add(Projections.groupProperty("evaluationPlan.evaluationPlanNumber"));
        // Grouping by the rank id keeps one row per rank. The plan number grouping then adds
        // nothing further.
        proList.add(Projections.groupProperty("id"));
        // Pagination applies only when criteria are passed. Otherwise every matching row is
        // returned.
        if(dataListCriteria!=null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList, GradeAverageReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findRecordToCheckCourseRepetition(Set<Long> admissionIds, Set<Long> courseIds)
    {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

        // Unlike courseIds, the admission filter is always applied.
        criteria.add(Restrictions.in("admission.id", admissionIds));
        if(courseIds != null && !courseIds.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseIds));
        }

        // NameValueModel fields are reused: id is the admission, secondId the course, batchId the
        // course variant and longValue the period. Callers read them by these meanings.
        projections.put("admission.id", "id");
        projections.put("course.id", "secondId");
        projections.put("courseVariant.id", "batchId");
        projections.put("period.id", "longValue");

        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<GradeAverageExportReportModel> findGradeAverageExportPlanLevelCourseDetail(List<Long> evalPlanLevelIds, Long periodId, Long courseId, String levelName, List<Long> sectionIds, Boolean studentStatus)
    {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // These aliases give no join type, so they are inner joins. A rank missing any of these
        // links is left out.
        criteria.createAlias("admission","admission");
        criteria.createAlias("admission.student","student");
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant","courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        // Course parameters must match both the rank's period and the rank's own section. Ranks
        // with no such parameter row are excluded.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
        criteria.createAlias("course.parentCourse","parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period","period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch","batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
        // The student's batch record must belong to the rank's period and have a section. Its
        // section, not the rank's, is what the section filter below uses.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id","this.period.id"),Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("pbsSection.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("classTeacher.person","person", JoinType.LEFT_OUTER_JOIN);


        if(evalPlanLevelIds!=null && !evalPlanLevelIds.isEmpty())
        {
            criteria.add(Restrictions.in("evaluationPlan.id", evalPlanLevelIds));
        }
        if(periodId!=null)
        {
            criteria.add(Restrictions.eq("period.id",periodId));
        }
        if(courseId!=null) {
            // Matching on the parent id also returns child courses, each as its own row under the
            // parent.
            criteria.add(Restrictions.or(Restrictions.eq("course.id",courseId),Restrictions.eq("parentCourse.id",courseId)));
        }
        if(levelName!=null && !levelName.isEmpty()){
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber",levelName));
        }
        if(sectionIds!=null && !sectionIds.isEmpty()){
            criteria.add(Restrictions.in("pbsSection.id",sectionIds));
        }
        if(studentStatus!=null) {
            criteria.add(Restrictions.eq("student.status",studentStatus));
        }
        // Only courses flagged for promotion appear, whatever the other filters are.
        criteria.add(Restrictions.eq("course.includeinPromotion",true));
        projections.put("absentDashStatus","absentDashStatus");
        projections.put("student.printName","studentName");
        projections.put("student.code","studentCode");
        projections.put("student.firstName","studentFirstName");
        projections.put("student.lastName","studentLastName");
        projections.put("evaluationPlan.printNameInMarksheet","assessmentSchemeLevelName");
        projections.put("course.id","courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("effectiveMarks","studentMarks");
        projections.put("admission.id","admissionId");
        projections.put("period.id","periodId");
        projections.put("parentCourse.id","parentCourseId");
        projections.put("parentCourse.nameToBePrinted","parentCourseName");
        projections.put("parentCourseEffectiveMarks","parentCourseEffectiveMarks");
        projections.put("evaluationPlan.id","evaluationPlanId");
        projections.put("batch.id","batchId");
        projections.put("batch.printName","batchName");
        projections.put("program.programNameToBePrint", "programName" );
        projections.put("pbsSection.sectionCode","section");
        projections.put("person.printName","facultyName");
        projections.put("pbsSection.alternateName","newSection");
        projections.put("course.nameToBePrinted", "childCoursePrintName");

        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("parentCourse.nameToBePrinted"));
        // One row per course, admission and evaluation plan.
        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("evaluationPlan.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections,proList, GradeAverageExportReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ConsolidatedMarksheetReportModel> findConsolidatedReportCourseDetail(Long programId, Long batchId, Long periodId, Long admissionId, List<Long> sectionIds, Long courseId, Long courseVariantId, Boolean isActiveStatus)
    {
        Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        // Rows without a course variant are left out even though the join above is a left join.
        criteria.add(Restrictions.isNotNull("courseVariant.id"));

        if(programId!=null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if(batchId!=null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if(periodId!=null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if(admissionId!=null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if(sectionIds != null && !sectionIds.isEmpty()) {
            // This filters on the rank's own section, not a batch-student section as the other
            // queries do.
            criteria.add(Restrictions.in("section.id", sectionIds));
        }
        if(courseId!=null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if(courseVariantId!=null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if(isActiveStatus!=null) {
            criteria.add(Restrictions.eq("student.status", isActiveStatus));
        }
        projections.put("programCategory.categoryName", "programCategory");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("period.printName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("intakeYear.value", "academicYear");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "studentFirstName");
        projections.put("student.lastName", "studentLastName");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseCredits", "courseCredits");
        projections.put("admission.id", "admissionId");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "effectiveMarksDb");
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlan.roundingMode", "roundingMode");
        projections.put("evaluationPlan.roundingCount", "roundingCount");
        criteria.addOrder(Order.asc("student.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, ConsolidatedMarksheetReportModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> getPeriodTotalWithOtherSchemes(Long admissionId, Long batchId)
    {
        Criteria criteria = this.getCriteria();
        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch","batch", JoinType.LEFT_OUTER_JOIN);

        // Both filters are always applied, so the batch and admission ids are both required.
        criteria.add(Restrictions.eq("batch.id", batchId));
        criteria.add(Restrictions.eq("admission.id", admissionId));

        projections.put("period.id", "id");
        projections.put("period.programPeriodSeq", "sequence");
        // The sums are taken per period: doubleValue is the effective marks total and
        // secondDoubleValue the marks-obtained-from total. For example, ranks of 40 of 50 and 35
        // of 50 give 75 and 100.
        proList.add(Projections.sum("effectiveMarks"), "doubleValue");
        proList.add(Projections.sum("marksObtainedFrom"), "secondDoubleValue");
        proList.add(Projections.groupProperty("period.id"));
        // Rows come back in the program's period sequence, not in period id order.
        criteria.addOrder(Order.asc("period.programPeriodSeq"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

}
