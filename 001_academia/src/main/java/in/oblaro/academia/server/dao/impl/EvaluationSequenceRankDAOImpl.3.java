package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("evaluationSequenceRankDAO")
public class EvaluationSequenceRankDAOImpl extends GenericDAOImpl<EvaluationSequenceRank, Long>
        implements EvaluationSequenceRankDAO {

    /**
     * Used only by updateParentCalculation to load and update the linked mark sheets.
     */
    @Autowired
    private MarkSheetDAO markSheetDAO;

    @Override
    public Boolean deleteMarkEntryFromMethod(Set<Long> methodIds, Set<Long> courseVariantIds,
                                             Set<Long> periodIds, Set<Long> sectionIds, Set<Long> admissionIds, EvaluationTypeEnum planType) {
        // Only rows with a course variant are deleted on this path, so rows with no variant for
        // the same method, period, section and admission survive an ACADEMICS delete.
        if (planType.equals(EvaluationTypeEnum.ACADEMICS)) {
            String rankDeleteHql = "DELETE FROM EvaluationSequenceRank " +
                    "WHERE evaluationSequence.id in(:methodIds) " +
                    "and courseVariant.id in(:courseVariantIds) " +
                    "and period.id in(:periodIds) " +
                    "and section.id in(:sectionIds) " +
                    "and admission.id in(:admissionIds) " +
                    "and courseVariant.id is not NULL";

            Query rankDeleteQuery = getCrntSession().createQuery(rankDeleteHql);
            rankDeleteQuery.setParameterList("methodIds", methodIds);
            rankDeleteQuery.setParameterList("courseVariantIds", courseVariantIds);
            rankDeleteQuery.setParameterList("periodIds", periodIds);
            rankDeleteQuery.setParameterList("sectionIds", sectionIds);
            rankDeleteQuery.setParameterList("admissionIds", admissionIds);
            // This is a bulk HQL delete: it runs straight against the table, so
            // EvaluationSequenceRank entities already loaded in the session keep their state and
            // entity cascades do not run.
            rankDeleteQuery.executeUpdate();
            // MarkSheet links to the method through evaluationPlanThree, while the rank uses
            // evaluationSequence. The same methodIds are bound to both.
            String markSheetDeleteHql = "DELETE FROM MarkSheet " +
                    "WHERE evaluationPlanThree.id in(:methodIds) " +
                    "and courseVariant.id in(:courseVariantIds) " +
                    "and period.id in(:periodIds) " +
                    "and section.id in(:sectionIds) " +
                    "and admission.id in(:admissionIds) " +
                    "and courseVariant.id is not NULL";
            Query markSheetDeleteQuery = getCrntSession().createQuery(markSheetDeleteHql);
            markSheetDeleteQuery.setParameterList("methodIds", methodIds);
            markSheetDeleteQuery.setParameterList("courseVariantIds", courseVariantIds);
            markSheetDeleteQuery.setParameterList("periodIds", periodIds);
            markSheetDeleteQuery.setParameterList("sectionIds", sectionIds);
            markSheetDeleteQuery.setParameterList("admissionIds", admissionIds);
            markSheetDeleteQuery.executeUpdate();
        } else if (planType.equals(EvaluationTypeEnum.OTHER)) {
            String rankDeleteHql = "DELETE FROM EvaluationSequenceRank " +
                    "WHERE evaluationSequence.id in(:methodIds) " +
                    "and period.id in(:periodIds) " +
                    "and section.id in(:sectionIds) " +
                    "and admission.id in(:admissionIds) " +
                    "and courseVariant.id is NULL";

            Query rankDeleteQuery = getCrntSession().createQuery(rankDeleteHql);
            rankDeleteQuery.setParameterList("methodIds", methodIds);
            rankDeleteQuery.setParameterList("periodIds", periodIds);
            rankDeleteQuery.setParameterList("sectionIds", sectionIds);
            rankDeleteQuery.setParameterList("admissionIds", admissionIds);
            rankDeleteQuery.executeUpdate();
            String markSheetDeleteHql = "DELETE FROM MarkSheet " +
                    "WHERE evaluationPlanThree.id in(:methodIds) " +
                    "and period.id in(:periodIds) " +
                    "and section.id in(:sectionIds) " +
                    "and admission.id in(:admissionIds) " +
                    "and courseVariant.id is NULL";
            Query markSheetDeleteQuery = getCrntSession().createQuery(markSheetDeleteHql);
            markSheetDeleteQuery.setParameterList("methodIds", methodIds);
            markSheetDeleteQuery.setParameterList("periodIds", periodIds);
            markSheetDeleteQuery.setParameterList("sectionIds", sectionIds);
            markSheetDeleteQuery.setParameterList("admissionIds", admissionIds);
            markSheetDeleteQuery.executeUpdate();

        }
        // Returns true for any plan type. A type other than ACADEMICS or OTHER deletes nothing,
        // and a null planType fails at the first equals call.
        return true;
    }

    @Override
    public List<ManageMarksModerationModel> findAllManageMarksModerationByLevelSeq(DataListCriteria dataListCriteria,
                                                                                   Long programId, Long batchId, Long courseId, List<Long> courseVariantIds, Long evaluationPlanId,
                                                                                   Long periodId, Long academyLocationId, Long levelId) {

        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // Every join is a left outer join, so ranks with no course variant still appear. Those
        // rows come back with null course and variant columns.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

        if (programId != null)
            criteria.add(Restrictions.eq("program.id", programId));
        if (batchId != null)
            criteria.add(Restrictions.eq("batch.id", batchId));
        if (periodId != null)
            criteria.add(Restrictions.eq("period.id", periodId));
        if (courseId != null) {
            // A course filter matches ranks of that course and also ranks of its child courses.
            criteria.add(Restrictions.or(
                    Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (evaluationPlanId != null)
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
        if (academyLocationId != null)
            criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
        if (levelId != null)
            criteria.add(Restrictions.eq("evaluationSequence.id", levelId));

        // Only sequences scored by marks are listed. Grade-based sequences never reach moderation
        // here.
        criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programName", "programName");
        projections.put("program.id", "programId");
        projections.put("section.sectionCode", "sectionName");
        projections.put("section.id", "sectionId");
        projections.put("batch.batchName", "batchName");
        projections.put("batch.id", "batchId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.courseVariantCode", "courseVariantCode");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.id", "courseId");
        projections.put("course.courseCodeName", "courseName");
        projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
        projections.put("sequenceHeader.sequenceName", "LevelName");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("evaluationSequence.minMarksOrGrade", "minMarks");
        projections.put("evaluationSequence.maxMarksOrGrade", "maxMarks");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("moderationReason", "moderationReason");
        // Sorting by student code and then course code comes before pagination, so pages are cut
        // from this order.
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("course.courseCode"));

        // Rows are grouped by admission, program, batch and period.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("program.id"));
        proList.add(Projections.groupProperty("batch.id"));
        proList.add(Projections.groupProperty("period.id"));
        // Pagination is applied only when criteria are given. A null value returns every matching
        // row.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageMarksModerationModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(Set<Long> admissionIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> courseVariantIds) {
        // The subquery collects the parent courses of the given variants. The main query then
        // returns ranks for every child course under those parents, not only the given variants,
        // so all sibling components are available for the parent calculation.
        DetachedCriteria query = DetachedCriteria.forClass(CourseVariant.class);
        query.createAlias("course", "course");
        query.add(Restrictions.in("id", courseVariantIds));
        query.setProjection(Projections.property("course.parentCourse"));

        // These aliases are inner joins, so ranks with no course variant, component, parent course
        // or full plan chain are left out.
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("course.component", "component");
        criteria.createAlias("course.parentCourse", "parentCourse");
        criteria.createAlias("admission", "admission");
        // This is a left join, so a rank with no matching mark sheet still comes back with a null
        // marksheetId. The join matches only a sheet with the same variant, sequence, period and
        // section that has a level-three plan and no level-four plan.
        criteria.createAlias("admission.markSheets", "markSheets", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(Restrictions.eqProperty("markSheets.courseVariant.id", "this.courseVariant.id"),
                        Restrictions.eqProperty("markSheets.evaluationPlanThree.id", "this.evaluationSequence.id"),
                        Restrictions.eqProperty("markSheets.period.id", "this.period.id"),
                        Restrictions.eqProperty("markSheets.section.id", "this.section.id"),
                        Restrictions.isNull("markSheets.evaluationPlanFour"),
                        Restrictions.isNotNull("markSheets.evaluationPlanThree.id")
                ));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("markSheets.id", "marksheetId");
        projections.put("id", "id");
        projections.put("sequenceHeader.sequenceName", "methodName");
        projections.put("admission.id", "admissionId");
        projections.put("section.id", "sectionId");
        projections.put("period.id", "periodId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("component.id", "componentId");
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("parentCourse.nameToBePrinted", "parentCourseName");
        projections.put("gradePoint", "gradePoint");
        projections.put("grade", "grade");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("status", "status");
        projections.put("marksObtainedFrom", "marksObtainedFrom");
        projections.put("gradeObtainedFrom", "gradeObtainedFrom");
        //setting course MarksGrades
        projections.put("evaluationSequence.marksOrGrade", "courseMarksGrades");
        projections.put("evaluationSequence.gradeType", "courseGradeType");
        projections.put("evaluationSequence.minMarksOrGrade", "courseCutOff");
        projections.put("evaluationSequence.maxMarksOrGrade", "courseMaxMark");

        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("parentCourse.calculationRule", "calculationRule");
        projections.put("component.weighting", "weighting");
        projections.put("evaluationSequence.roundingMode", "roundingMode");
        projections.put("evaluationSequence.roundingCount", "roundingCount");
        projections.put("evaluationPlan.resultCalculationMethod", "resultCalculationMethod");

        // Period and admission filters are added only when their sets are non-empty. The
        // parent-course subquery is always applied.
        criteria.add(Property.forName("parentCourse.id").in(query));
        if (periodIds != null && !periodIds.isEmpty()) {
            criteria.add(Restrictions.in("period.id", periodIds));
        }
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.isNotNull("parentCourse.id"));
        // Rows are sorted by admission, then parent course, then sequence, so all components of
        // one student's parent course for a level come out next to each other.
        criteria.addOrder(Order.asc("admission.id"));
        criteria.addOrder(Order.asc("parentCourse.id"));
        criteria.addOrder(Order.asc("evaluationSequence.id"));
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanRankModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Boolean updateParentCalculation(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds, List<Long> marksheetIds) {
        // Every rank and mark sheet passed in gets the same parent-course values from one model.
        // Callers must pass only ids that belong to that one parent result.
        List<EvaluationSequenceRank> ranks = findAll(rankIds);
        for (EvaluationSequenceRank rank : ranks) {
            // A new Course holding only the id is used as the association value, so no parent
            // course is loaded here.
            Course parentCourse = new Course();
            parentCourse.setId(modelForUpdate.getParentCourseId());
            rank.setParentCourse(parentCourse);
            rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
            rank.setParentCourseGrade(modelForUpdate.getGrade());
            rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
            // Ranks take their max marks and max grade from marksObtainedFrom and
            // gradeObtainedFrom. Mark sheets instead get the parent name and courseMaxMark.
            rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
            rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
            rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
            rank.setParentCourseStatus(modelForUpdate.getStatus());
            update(rank);
        }
        List<MarkSheet> marksheetList = markSheetDAO.findAll(marksheetIds);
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
            markSheetDAO.update(rank);
        }
        // Always returns true. It does not report how many ids matched.
        return true;
    }

    @Override
    public List<GradeAverageExportReportModel> findGradeAverageExportSeqCourseDetail(List<Long> evalPlanLevelIds, Long periodId, Long courseId,
                                                                                     List<String> levelNames, List<Long> sectionIds, Boolean studentStatus) {
        Criteria criteria = getCriteria(EvaluationSequenceRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("evaluationSequence", "evaluationSequence");
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");

        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course");
        // This inner join keeps only ranks whose variant has course params for the same period and
        // section as the rank.
        criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
                JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));

        criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        // A course param can have several faculties. This left join can therefore give several
        // rows per rank before grouping by course, admission and sequence.
        criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);

        // The student must have a batch record for the rank's period with a section assigned.
        // Ranks without one are dropped.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents",
                JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("pbsSection.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("classTeacher.person", "person", JoinType.LEFT_OUTER_JOIN);

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        // courseId matches either the course itself or its parent, so a parent course returns all
        // its children.
        if (courseId != null) {
            criteria.add(Restrictions.or(
                    Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
        }
        if (levelNames != null && !levelNames.isEmpty())
            criteria.add(Restrictions.in("sequenceHeader.sequenceName", levelNames));
        // The section filter and the printed section come from the student's batch section
        // (pbsSection), not from the rank's own section.
        if (sectionIds != null && !sectionIds.isEmpty()) {
            criteria.add(Restrictions.in("pbsSection.id", sectionIds));
        }
        // A null studentStatus leaves students of any status in the report.
        if (studentStatus != null) {
            criteria.add(Restrictions.eq("student.status", studentStatus));
        }
        // Only courses marked for inclusion in promotion are reported.
        criteria.add(Restrictions.eq("course.includeinPromotion", true));
        projections.put("evaluationSequence.printNameInMarksheet", "assessmentSchemeLevelName");
        projections.put("evaluationPlanLevelOne.printNameInMarksheet", "assessmentSchemeLevelOne");
        projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "assessmentSchemeLevelTwo");

        //marks-courses
        projections.put("absentDashStatus", "absentDashStatus");

        //student
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "studentFirstName");
        projections.put("student.lastName", "studentLastName");
        //course
        projections.put("course.id", "courseId");
        projections.put("course.nameToBePrinted", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("effectiveMarks", "studentMarks");
        //admission
        projections.put("admission.id", "admissionId");
        //period
        projections.put("period.id", "periodId");
        //seq Details
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        //parent Course
        projections.put("parentCourse.id", "parentCourseId");
        projections.put("parentCourse.nameToBePrinted", "parentCourseName");
        projections.put("parentCourse.courseCode", "parentCourseCode");
        projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
        //batch
        projections.put("batch.id", "batchId");
        projections.put("batch.printName", "batchName");
        //program
        projections.put("program.programNameToBePrint", "programName");

        projections.put("pbsSection.sectionCode", "section");
        projections.put("pbsSection.alternateName", "newSection");
        projections.put("person.printName", "facultyName");
        projections.put("evaluationPlanLevelTwo.id", "levelTwoId");
        projections.put("course.nameToBePrinted", "childCoursePrintName");

        // Rows are sorted by level name first, then student code, then parent course name, so each
        // level's rows stay together.
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        criteria.addOrder(Order.asc("student.code"));
        criteria.addOrder(Order.asc("parentCourse.nameToBePrinted"));

        proList.add(Projections.groupProperty("course.id"));
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("evaluationSequence.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageExportReportModel.class);
        return executeCriteria(criteria);
    }
}
