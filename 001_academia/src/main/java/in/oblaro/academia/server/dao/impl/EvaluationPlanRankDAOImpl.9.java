package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamGradeTypeEnum;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long>
	implements EvaluationPlanRankDAO {

	@Override
	public List<StudentAverageCourseListModel> findCourseDetailByAdmissionId(Long admissionId, List<Long> evaluationPlanIds, Long periodId, Set<Long> admissionIds, String levelValue) {
		Criteria criteria = getCriteria(
			EvaluationPlanRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// Inner join: only params of the rank's own period and section qualify, and ranks without
		// such params are dropped.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		// These are left joins, so courses with no batch course, subject type, group or parent
		// still appear with nulls in those columns.
		criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchCourses.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// Left join to the plan-level mark sheet of the same variant, plan, period and section.
		// Ranks without one still appear, with a null marksheetId.
		criteria.createAlias("admission.markSheets", "markSheet", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("markSheet.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("markSheet.evaluationPlan.id", "this.evaluationPlan.id"),
						Restrictions.eqProperty("markSheet.period.id", "this.period.id"),
						Restrictions.eqProperty("markSheet.section.id", "this.section.id"),
						Restrictions.isNull("markSheet.evaluationPlanLevelOne"),
						Restrictions.isNotNull("markSheet.evaluationPlan.id")));
		// Inner join: the student must be enrolled in this variant for the rank's period and
		// section.
		criteria.createAlias("admission.studentCourseEnrollments", "studentCourseEnrollment", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("studentCourseEnrollment.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.eqProperty("studentCourseEnrollment.section.id", "this.section.id"),
						Restrictions.eqProperty("studentCourseEnrollment.courseVariant.id", "this.courseVariant.id")));
		// Only enrolments with no exit date count, so students who have left the course drop out.
		criteria.add(Restrictions.isNull("studentCourseEnrollment.exitDate"));
		// When both admissionId and admissionIds are given, both filters apply. An id outside the
		// set then yields no rows.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		// Ranks with any absentDashStatus are left out.
		criteria.add(Restrictions.isNull("absentDashStatus"));
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("subjectType.value", "subjectType");
		projections.put("programBatchCourseParams.courseCredits", "childCredits");
		projections.put("parentCourse.courseCredits", "courseCredits");
		projections.put("programBatchCourseParams.courseMarksGrades", "courseMarksGrades");
		projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "obtainedMarks");
		// Always true in the results, because of the includeinPromotion filter above.
		projections.put("course.includeinPromotion", "isPromotionalPeriod");
		projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
		projections.put("evaluationPlan.id", "levelId");
		projections.put("programBatchCourseParams.courseCutOff", "courseCutOff");
		projections.put("programBatchCourseParams.courseMaxMark", "courseMaxMark");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("evaluationPlan.evaluationPlanNumber", "levelValue");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("status", "resultStatus");
		projections.put("revisedStatus", "revisedResultStatus");
		projections.put("id", "evalPlanRankId");
		projections.put("markSheet.id", "marksheetId");
		projections.put("parentCourseStatus", "revisedPromotionStatus");
		projections.put("course.courseShortName", "courseShortName");
		// The highest effective marks come first.
		criteria.addOrder(Order.desc("effectiveMarks"));
		// Grouping by admission, course and evaluation plan collapses the extra rows made by the
		// one-to-many joins, such as batchCourses.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				StudentAverageCourseListModel.class);
		return executeCriteria(criteria);		
	}

	@Override
	public List<Long> findAllCV(List<Long> studentIdss, List<Long> batchIds) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// The restrictions on period.batch and admission.student below drop rows with no period or
		// admission, so these left joins act like inner joins.
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		ProjectionList  proList= Projections.projectionList();
		criteria.add(Restrictions.in("admission.student.id", studentIdss));
		criteria.add(Restrictions.in("period.batch.id", batchIds));
		proList.add(Projections.groupProperty("courseVariant.id"));
		// Returns each course variant id once across the given students and batches.
		criteria.setProjection(Projections.distinct(proList));
		return executeCriteria(criteria);
	}

	@Override
	public Boolean deleteMarkEntryFromPlan(Long evaluationPlanId, Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> admissionIds, EvaluationTypeEnum planType) {
		// A null planType throws here before anything is deleted.
		if(planType.equals(EvaluationTypeEnum.ACADEMICS)) {
			String rankHql = "DELETE FROM EvaluationPlanRank WHERE evaluationPlan.id = :evaluationPlanId and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL";

			Query rankQuery = getCrntSession().createQuery(rankHql);
			rankQuery.setParameter("evaluationPlanId", evaluationPlanId);
			rankQuery.setParameterList("courseVariantIds", courseVariantIds);
			rankQuery.setParameterList("periodIds", periodIds);
			rankQuery.setParameterList("sectionIds", sectionIds);
			rankQuery.setParameterList("admissionIds", admissionIds);
			// Bulk HQL deletes skip the session cache and cascades, so EvaluationPlanRank or
			// MarkSheet objects already loaded in this session keep their old state.
			rankQuery.executeUpdate();
			
			// Only plan-level mark sheets (no level-one plan) are removed, the same rows the read
			// queries join as the plan's mark sheet.
			String markSheetHql = "DELETE FROM MarkSheet WHERE evaluationPlan.id = :evaluationPlanId and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL and evaluationPlanLevelOne.id is NULL";

			Query markSheetQuery = getCrntSession().createQuery(markSheetHql);
			markSheetQuery.setParameter("evaluationPlanId", evaluationPlanId);
			markSheetQuery.setParameterList("courseVariantIds", courseVariantIds);
			markSheetQuery.setParameterList("periodIds", periodIds);
			markSheetQuery.setParameterList("sectionIds", sectionIds);
			markSheetQuery.setParameterList("admissionIds", admissionIds);
			markSheetQuery.executeUpdate();
			
		} else if(planType.equals(EvaluationTypeEnum.OTHER)) {
			// For OTHER plans courseVariantIds is ignored, and only rows without a course variant
			// are deleted.
			String rankHql = "DELETE FROM EvaluationPlanRank WHERE evaluationPlan.id = :evaluationPlanId and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL";

			Query rankQuery = getCrntSession().createQuery(rankHql);
			rankQuery.setParameter("evaluationPlanId", evaluationPlanId);
			rankQuery.setParameterList("periodIds", periodIds);
			rankQuery.setParameterList("sectionIds", sectionIds);
			rankQuery.setParameterList("admissionIds", admissionIds);
			rankQuery.executeUpdate();
			
			String markSheetHql = "DELETE FROM MarkSheet WHERE evaluationPlan.id = :evaluationPlanId and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL and evaluationPlanLevelOne.id is NULL";

			Query markSheetQuery = getCrntSession().createQuery(markSheetHql);
			markSheetQuery.setParameter("evaluationPlanId", evaluationPlanId);
			markSheetQuery.setParameterList("periodIds", periodIds);
			markSheetQuery.setParameterList("sectionIds", sectionIds);
			markSheetQuery.setParameterList("admissionIds", admissionIds);
			markSheetQuery.executeUpdate();
		}
		
		// Plan types other than ACADEMICS and OTHER delete nothing but still return true.
		return true;
	}

	@Override
	public List<NameValueModel> findAllRelativeGradeTypeCourses(String name, Long academicTermId, Long courseId,
			List<Long> courseVariantIds, String type, Long courseVariantId, Long periodId, List<Long> academyLocationIds) {
		// grade type codes of relative grade types
		DetachedCriteria gradeTypeQuery = DetachedCriteria.forClass(GradeType.class);
		// The subquery collects the gradeType codes of all RELATIVE grade types. A course
		// qualifies only if its courseGradeType is one of them.
		gradeTypeQuery.add(Restrictions.eq("type", ExamGradeTypeEnum.RELATIVE));
		gradeTypeQuery.setProjection(Projections.property("gradeType"));
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = new HashMap<String, String>();
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// A null or empty name adds no name filter. Otherwise a match anywhere in either the
		// code-name or the print name is enough.
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.nameToBePrinted", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The type only changes how columns map onto NameValueModel. Any value other than COURSE
		// or COURSE_VARIANT_DETAIL, including null, puts the course name into secondValue.
		if (type != null && type.equalsIgnoreCase("COURSE")) {
			projections.put("course.id", "id");
			projections.put("course.courseCodeName", "value");
			projections.put("course.courseGradeType", "code");
		} else if (type != null && type.equalsIgnoreCase("COURSE_VARIANT_DETAIL")) {
			projections.put("courseVariant.id", "id");
			projections.put("courseVariant.courseVariantCode", "value");
			projections.put("course.courseName", "code");
		} else {
			projections.put("courseVariant.id", "id");
			projections.put("courseVariant.courseVariantCode", "value");
			projections.put("course.courseName", "secondValue");
		}
		// The variant list and the single variant id both apply when given, so a single id outside
		// the list returns nothing.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.academyLocation.id", academyLocationIds));
		}
		// Only ranks whose plan has at least one level-one entry marked as MARK are kept. This
		// also makes the left joins above behave as inner joins.
		criteria.add(Restrictions.eq("evaluationPlanLevelOnes.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));
		 criteria.add(Property.forName("course.courseGradeType").in(gradeTypeQuery));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public String maxPassingGrade(Long evaluationPlanId, Long courseVariantId, List<Long> courseVariantIds) {
		Criteria criteria = getCriteria(
				EvaluationPlanRank.class);
		// A zero id is treated the same as null and adds no filter.
		if(evaluationPlanId != null && evaluationPlanId != 0L) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(courseVariantId != null && courseVariantId != 0L) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		
		criteria.setProjection(Projections.property("maxMarksOrGrade"));
		// This second setProjection replaces the property projection above, so only the max is
		// selected. The column is compared as text, so "9" ranks above "10". With no matching rows
		// the result is null.
		criteria.setProjection(Projections.max("maxMarksOrGrade"));
		return (String) criteria.uniqueResult();
	}

	@Override
	public List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(Set<Long> admissionIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> courseVariantIds) {
		// parent courses of the given course variants
		DetachedCriteria courseVariantQuery = DetachedCriteria.forClass(CourseVariant.class);
		courseVariantQuery.createAlias("course", "course");
		courseVariantQuery.add(Restrictions.in("id", courseVariantIds));
		courseVariantQuery.setProjection(Projections.property("course.parentCourse"));
		Criteria criteria = getCriteria(
				EvaluationPlanRank.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.component", "component");
		criteria.createAlias("course.parentCourse", "parentCourse");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.markSheets", "markSheets", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("markSheets.courseVariant.id", "this.courseVariant.id"),
						Restrictions.eqProperty("markSheets.evaluationPlan.id", "this.evaluationPlan.id"),
						Restrictions.eqProperty("markSheets.period.id", "this.period.id"),
						Restrictions.eqProperty("markSheets.section.id", "this.section.id"),
						Restrictions.isNull("markSheets.evaluationPlanLevelOne"),
						Restrictions.isNotNull("markSheets.evaluationPlan.id")));
		// This is a left join, so ranks with no params for their own period and section still
		// appear, with a null courseGradeType.
		criteria.createAlias("courseVariant.programBatchCourseParams", "params", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("params.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.and(Restrictions.eqProperty("params.section.id", "this.section.id"))));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("markSheets.id", "marksheetId");
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("component.id", "componentId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("status", "status");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("gradeObtainedFrom", "gradeObtainedFrom");
		projections.put("parentCourse.courseMarksGrades", "courseMarksGrades");
		projections.put("params.courseGradeType", "courseGradeType");
		projections.put("parentCourse.courseGradeType", "parentCourseGradeType");
		projections.put("parentCourse.nameToBePrinted", "parentCourseName");
		projections.put("parentCourse.courseCutOff", "courseCutOff");
		projections.put("parentCourse.courseMaxMark", "courseMaxMark");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("parentCourse.calculationRule", "calculationRule");
		projections.put("component.weighting", "weighting");
		projections.put("evaluationPlan.roundingMode", "roundingMode");
		projections.put("evaluationPlan.roundingCount", "roundingCount");
		projections.put("evaluationPlan.resultCalculationMethod", "resultCalculationMethod");
		// The subquery gives the parent courses of the given variants, so ranks of every sibling
		// component under those parents are returned, not just the listed variants.
		criteria.add(Property.forName("parentCourse.id").in(courseVariantQuery));
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds)); 
		}
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds)); 
		}
		criteria.add(Restrictions.isNotNull("parentCourse.id"));
		// Ordering by admission and then parent course keeps all components of one student's
		// parent course in adjacent rows.
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("parentCourse.id"));
		// Grouping on the rank id keeps one row per rank even when the mark sheet or params join
		// matches more than once.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				EvaluationPlanRankModel.class);
		return executeCriteria(criteria);
	}
	
}
