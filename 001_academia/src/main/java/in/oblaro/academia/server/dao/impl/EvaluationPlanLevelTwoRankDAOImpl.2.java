package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Data access for level-two evaluation ranks. It reads ranks for parent-course calculation and for
 * report exports, and writes the parent-course results back onto ranks and marksheets.
 */
@Repository("evaluationPlanLevelTwoRankDAO")
public class EvaluationPlanLevelTwoRankDAOImpl extends GenericDAOImpl<EvaluationPlanLevelTwoRank, Long> implements EvaluationPlanLevelTwoRankDAO {

	@Autowired
	private MarkSheetDAO markSheetDAO;

	/**
	 * Returns every level-two rank whose course shares a parent course with any of the given
	 * course variants. Sibling component courses therefore come back too, not only the variants
	 * passed in.
	 */
	@Override
	public List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(
		Set<Long> admissionIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> courseVariantIds) {
		// Subquery that yields the parent courses of the requested variants. The main query is
		// matched against these parents at line 90.
		DetachedCriteria query = DetachedCriteria.forClass(CourseVariant.class);
		query.createAlias("course", "course");
		query.add(Restrictions.in("id", courseVariantIds));
		query.setProjection(Projections.property("course.parentCourse"));

		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.component", "component");
		criteria.createAlias("course.parentCourse", "parentCourse");
		criteria.createAlias("admission", "admission");
		// The outer join keeps a rank even when it has no marksheet. In that case marksheetId is
		// null. A marksheet only matches when it has the same variant, level two, period and
		// section as the rank, and no level-three plan.
		criteria.createAlias("admission.markSheets", "markSheets", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
			Restrictions.eqProperty("markSheets.courseVariant.id", "this.courseVariant.id"),
			Restrictions.eqProperty("markSheets.evaluationPlanLevelTwo.id", "this.evaluationPlanLevelTwo.id"),
			Restrictions.eqProperty("markSheets.period.id", "this.period.id"),
			Restrictions.eqProperty("markSheets.section.id", "this.section.id"),
			Restrictions.isNull("markSheets.evaluationPlanThree"),
			Restrictions.isNotNull("markSheets.evaluationPlanLevelTwo.id")
		));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("markSheets.id", "marksheetId");
		projections.put("id", "id");
		projections.put("evaluationPlanLevelTwo.levelName", "subTypeName");
		projections.put("evaluationPlanLevelTwo.marksOrGrade", "levelMarksOrGrade");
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
		projections.put("evaluationPlanLevelTwo.marksOrGrade", "courseMarksGrades");
		projections.put("evaluationPlanLevelTwo.gradeType", "courseGradeType");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "courseCutOff");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "courseMaxMark");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("parentCourse.calculationRule", "calculationRule");
		projections.put("component.weighting", "weighting");
		projections.put("evaluationPlanLevelTwo.roundingMode", "roundingMode");
		projections.put("evaluationPlanLevelTwo.roundingCount", "roundingCount");
		projections.put("evaluationPlan.resultCalculationMethod", "resultCalculationMethod");
		criteria.add(Property.forName("parentCourse.id").in(query));
		// A null or empty set means no period filter. The same holds for admissions below.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Only courses that have a parent course are included in the calculation.
		criteria.add(Restrictions.isNotNull("parentCourse.id"));
		// The sort keeps all rows of one admission and parent course together, ordered by level
		// two within that group.
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("parentCourse.id"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.id"));
		// The rank id is the grouping key, so the marksheet join should not repeat a rank.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanRankModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Copies the parent-course result held in modelForUpdate onto every listed rank and marksheet.
	 * Empty id lists update nothing. The method always returns true.
	 */
	@Override
	public Boolean updateParentCalculation(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds, List<Long> marksheetIds) {
		List<EvaluationPlanLevelTwoRank> ranks = findAll(rankIds);
		for (EvaluationPlanLevelTwoRank rank : ranks) {
			// A Course holding only its id is enough to set the parent-course reference, and
			// nothing is loaded. A fresh instance is made for each row.
			Course parentCourse = new Course();
			parentCourse.setId(modelForUpdate.getParentCourseId());
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			// Ranks take the obtained-from values and the obtained marks. Marksheets instead take
			// the parent name and courseMaxMark as their maximum.
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());
			update(rank);
		}
		List<MarkSheet> marksheetList = markSheetDAO.findAll(marksheetIds);
		for (MarkSheet markSheet : marksheetList) {
			Course parentCourse = new Course();
			parentCourse.setId(modelForUpdate.getParentCourseId());
			markSheet.setParentCourse(parentCourse);
			markSheet.setParentCourseName(modelForUpdate.getParentCourseName());
			markSheet.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			markSheet.setParentCourseGrade(modelForUpdate.getGrade());
			markSheet.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			markSheet.setParentCourseStatus(modelForUpdate.getStatus());
			markSheet.setParentCourseMaxMarksOrGrade(modelForUpdate.getCourseMaxMark());
			markSheetDAO.update(markSheet);
		}
		return true;
	}

	/**
	 * Builds grade-average export rows per course, admission and level two.
	 */
	@Override
	public List<GradeAverageExportReportModel> findGradeAverageExportLevelTwoCourseDetail(
		List<Long> evalPlanLevelIds, Long periodId, Long courseId, List<Long> sectionIds, List<String> levelNames, Boolean studentStatus) {

		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// Inner join: a rank is dropped when its variant has no course parameters for the rank's
		// own period and section.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN, Restrictions.and(
			Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
			Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")
		));
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Faculty joins can give several rows per rank. The grouping at 213 to 215 collapses them.
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		// Inner join: only students placed in a section for the rank's period are returned.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(
			Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
			Restrictions.isNotNull("programBatchStudents.section.id")
		));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsSection.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "person", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			// courseId matches either the course itself or its parent. Passing a parent course
			// returns all of its child courses.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		}
		// The section filter uses the student's section for the period, not the rank's section.
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
		}
		if (levelNames != null && !levelNames.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", levelNames));
		}
		// The student status filter is applied only when courseId is given. With no courseId,
		// students of every status pass.
		if (courseId != null) {
			criteria.add(Restrictions.eq("student.status",studentStatus));
		}
		// Only courses flagged for promotion appear in the export.
		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "assessmentSchemeLevelName");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "assessmentSchemeLevelOne");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.lastName", "studentLastName");
		projections.put("course.id", "courseId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("effectiveMarks", "studentMarks");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("pbsSection.sectionCode", "section");
		projections.put("person.printName", "facultyName");
		projections.put("pbsSection.alternateName", "newSection");
		projections.put("course.nameToBePrinted", "childCoursePrintName");

		// Rows are sorted by student code, then by parent course name. Rows without a parent sort
		// by the database's null ordering.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("parentCourse.nameToBePrinted"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageExportReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds gazette rows for level-two ranks. Program, batch, period and admission are optional
	 * filters, and null skips each one.
	 */
	@Override
	public List<IIMTGazetteReportModel> findByPeriodId(Long programId, Long batchId, Long periodId, Long admissionId, StudentResultStatusEnum studentType) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// These two are inner joins, unlike the joins above. Ranks whose level two lacks a level
		// one or a plan are left out.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
			Restrictions.isNotNull("programBatchStudents.section.id")
		));
		// This filter needs a matching programBatchStudents row, so only students with a sectioned
		// record for the period and the given result status are returned.
		criteria.add(Restrictions.eq("programBatchStudents.studentResultStatus",studentType));
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "subTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "levelName");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "subTypeMinMarks");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "subTypeMaxMarks");
		projections.put("evaluationPlanLevelTwo.marksOrGrade", "subTypeMarkOrGrade");
		projections.put("evaluationPlan.printNameInMarksheet", "planPrintName");
		projections.put("evaluationPlan.evaluationPlanNumber", "planName");
		projections.put("absentDashStatus", "subTypeAbsentDashStatus");
		projections.put("obtainedMarks", "subTypeMarksObtained");
		projections.put("grade", "subTypeMarkOrGradeObtained");
		criteria.addOrder(Order.asc("student.printName"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		// An empty projection list means no grouping, so every matching joined row becomes a
		// report row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IIMTGazetteReportModel.class);
		return executeCriteria(criteria);
	}
}
