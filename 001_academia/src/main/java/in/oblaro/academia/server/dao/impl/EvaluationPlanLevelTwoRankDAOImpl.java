/*
 * Reads and writes level-two evaluation rank rows, each tying one admission, period, section,
 * optional course variant and EvaluationPlanLevelTwo to marks, grade, grade point, status and
 * publish state. Most readers build a Hibernate Criteria over the rank and join admission, period,
 * batch, program, variant, course and the level-one and plan chain. They add each filter only for
 * a non-null or non-empty argument, then return entities or project named columns into report
 * models through DAOUtil. Null-variant rows are the OTHER evaluations. Writers are HQL and native
 * SQL bulk statements, plus updateParentCalculation, which saves loaded rows one by one and sends
 * mark sheets through the injected MarkSheetDAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.model.EvaluationPlanRankModel;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.IIMTGazetteReportModel;
import org.hibernate.criterion.Property;
import org.springframework.beans.factory.annotation.Autowired;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.ArrayList;
import java.util.HashMap;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.BuzzCalulationDroolModel;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import java.util.Arrays;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.server.model.LevelTwoRankDataModel;
import in.oblaro.academia.server.model.LevelTwoRankParamModel;
import java.util.Collections;
import org.springframework.util.CollectionUtils;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.BatchPeriodRankModel;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;
import org.hibernate.criterion.Disjunction;

/**
 * Data access for level-two evaluation plan ranks.
 */
@Repository("evaluationPlanLevelTwoRankDAO")
public class EvaluationPlanLevelTwoRankDAOImpl extends GenericDAOImpl<EvaluationPlanLevelTwoRank, Long> implements EvaluationPlanLevelTwoRankDAO {

	/**
	 * Binds the generic base class to EvaluationPlanLevelTwoRank, so the inherited findAll and
	 * update used in updateParentCalculation load and save rank entities.
	 */
	public EvaluationPlanLevelTwoRankDAOImpl() {
		super(EvaluationPlanLevelTwoRank.class);
	}

	/**
	 * Lists the rank entities of students who must repeat a level two. The level two must be
	 * passing-critical and have a fail mark or grade to award. The rank's status must be FAIL,
	 * ABSENT or a dash, or DETAIN when the level two has an auto-detain sequence detail. Course
	 * variant, period, section and admission lists narrow the result, and the variant list also
	 * decides whether variant-less rows come back, as traced at its filter below.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public List<EvaluationPlanLevelTwoRank> findAllStudentForRepetition(List<Long> courseVariantIds, List<Long> periodIds, List<Long> sectionIds, List<Long> admissionIds, boolean whetherAutoDetainTrue) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);

		// Left outer joins keep ranks whose course variant is null, which the variant filter
		// further down depends on; an inner join would drop every variant-less row before that
		// filter could let it through.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.repeatedEvent", "repeatedEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		// Joins the matching level-one rank of the same admission, section, period and variant.
		// The variant test is spelled out as equal ids or both null because SQL equality never
		// holds for NULL, so two variant-less rows would otherwise not pair up. Nothing is
		// selected from this join, and being left outer it keeps ranks that have no match.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("evaluationPlanLevelOneRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelOneRanks.courseVariant.id", "this.courseVariant.id"), Restrictions.and(Restrictions.isNull("evaluationPlanLevelOneRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanLevelOneRanks.period.id", "this.period.id")}));

		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// Same null-aware pairing as the level-one join above, this time with the plan-level rank
		// of the same admission, variant, section and period.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"), Restrictions.and(Restrictions.isNull("evaluationPlanRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")}));

		// Pairs the rank with the student's enrollment in the same variant, section and period;
		// the enrollment stores the period as its programBatchPeriodConfiguration, which is why
		// that column is compared with this.period.id.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"), Restrictions.eqProperty("studentCourseEnrollments.section.id", "this.section.id"),
						Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.period.id")}));

		// Correlated subquery: it refers to the outer evaluationPlanLevelTwo alias, so it yields
		// rows only when some sequence detail of a sequence under this rank's own level two has
		// autoDetainTheStudent set. It is used as an EXISTS test, so the projected id is never
		// read.
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationSequenceDetail.class, "esd").createAlias("evaluationSequence", "es").createAlias("es.evaluationPlanLevelTwo", "ep2")
				.add(Restrictions.eqProperty("ep2.id", "evaluationPlanLevelTwo.id")).add(Restrictions.eq("esd.autoDetainTheStudent", true)).setProjection(Projections.property("esd.id"));

		// Status test. FAIL and ABSENT compare ignoring case, the dash compares exactly, and
		// DETAIN uses ilike without wildcards, which matches the word itself in any letter case.
		// For example a row with status "Detain" is kept only when the auto-detain subquery finds
		// a detail, while a row with "Pass" never matches.
		criteria.add(Restrictions.or(new Criterion[]{Restrictions.eq("status", ExamResultStatusEnum.FAIL.toValue()).ignoreCase(), Restrictions.eq("status", AbsentDashStatusEnum.ABSENT.toValue()).ignoreCase(),
				Restrictions.eq("status", "-"), Restrictions.and(Subqueries.exists(detachedCriteria), Restrictions.ilike("status", "DETAIN"))}));

		// Both level-two settings must hold at once; a passing-critical level with no fail mark or
		// grade configured yields no rows at all.
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherPassingCritical", true));

		criteria.add(Restrictions.isNotNull("evaluationPlanLevelTwo.failMarksGradeToBeAwarded"));

		// With variant ids given, ranks in those variants and all variant-less ranks are returned;
		// with a null or empty list, only variant-less ranks. For example [5, 8] keeps variants 5
		// and 8 plus rows whose variant is null, while an empty list keeps just the null-variant
		// rows.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds), Restrictions.isNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}

		// The remaining filters are optional: a null or empty list adds no restriction, and each
		// given list is ANDed with everything above.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));

		}

		return executeCriteria(criteria);
	}

	/**
	 * Moves a student's rank rows of one level two from one section to another during a section
	 * transfer and returns how many rows changed. It runs native SQL through createSQLQuery, so
	 * the statement names table columns rather than entity properties and bypasses entities
	 * already loaded in the session. Every id is bound with setLong, which takes a primitive long,
	 * so a null periodId, admissionId, fromSectionId, evaluationPlanLevelTwoId or toSection makes
	 * the call throw before anything is written.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Long updateSectionAndCVForSectionTransfer(Long courseVariantId, Long admissionId, Long periodId, Long fromSectionId, Long toCourseVariantId, Section toSection, Long evaluationPlanLevelTwoId) {
		String hql = null;
		Query query = null;
		// With a source variant the rows of that variant are also moved to toCourseVariantId,
		// which then must be non-null. Without one only the section changes, and rows of every
		// variant in the old section are matched, since no variant condition is added.
		if (courseVariantId != null) {
			hql = "UPDATE evaluation_plan_level_two_rank as eplt SET eplt.courseVariantId= :toCourseVariantId, eplt.sectionId= :toSection WHERE eplt.periodId = :periodId and eplt.admissionId = :admissionId and eplt.courseVariantId = :courseVariantId and eplt.sectionId = :fromSectionId and evaluationPlanLevelTwoId= :evaluationPlanLevelTwoId";
			query = getCrntSession().createSQLQuery(hql);
			query.setLong("toCourseVariantId", toCourseVariantId);
			query.setLong("courseVariantId", courseVariantId);
		} else {
			hql = "UPDATE evaluation_plan_level_two_rank as eplt SET eplt.sectionId= :toSection WHERE eplt.periodId = :periodId and eplt.admissionId = :admissionId and eplt.sectionId = :fromSectionId and evaluationPlanLevelTwoId= :evaluationPlanLevelTwoId";
			query = getCrntSession().createSQLQuery(hql);
		}
		// Bindings shared by both statements come after the branch because both SQL strings use
		// these five parameter names.
		query.setLong("toSection", toSection.getId());
		query.setLong("periodId", periodId);
		query.setLong("admissionId", admissionId);
		query.setLong("fromSectionId", fromSectionId);
		query.setLong("evaluationPlanLevelTwoId", evaluationPlanLevelTwoId);
		// executeUpdate gives the row count as an int; it is widened and boxed to match the Long
		// return. Zero means no row had the given period, admission, source section and level two.
		return (long) query.executeUpdate();

	}

	/**
	 * Bulk HQL delete of every rank under the given level-two ids, for all admissions, periods,
	 * sections and variants. Being a bulk statement it goes straight to the database, skipping
	 * cascades and leaving any rank already loaded in the session unchanged.
	 */
	@Override
	public void deleteEvaluationPlanLevelTwoRankCriteria(Set<Long> subTypeId) {
		String hql = "DELETE FROM EvaluationPlanLevelTwoRank a WHERE a.evaluationPlanLevelTwo.id in( :subTypeId)";
		Query query = getCrntSession().createQuery(hql);
		query.setParameterList("subTypeId", subTypeId);
		query.executeUpdate();
	}

	/**
	 * Lists one row per admission, course and level two for promotion calculations. Credits, grade
	 * settings, cut-off and maximum marks come from the course parameters of the rank's period and
	 * section, alongside marks, grade, grade point, status and the student, batch and program
	 * names. Only courses counted in promotion and ranks without an absent-or-dash status are
	 * included, highest effective marks first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentAverageCourseListModel> findLevelTwoCourseDetailByAdmissionId(Long admissionId, List<Long> evalPlanLevelTwoIds, Long periodId, Set<Long> admissionIds, String levelValue) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// createAlias without a join type makes inner joins, so ranks with no course variant, or
		// whose admission, student, period, batch or program is missing, never appear here.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// Course parameters are taken for the rank's own period and section only. A rank whose
		// variant has no parameters for that pair is dropped by the inner join, so credits and
		// cut-off never come from another section's settings.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		// Batch course, subject type, course group and parent course are optional, so these joins
		// are left outer and their projected fields come back null when absent.
		criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchCourses.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		// admissionId and admissionIds are independent filters, and passing both keeps only their
		// intersection: admission 7 with the set {7, 9} keeps 7, while admission 9 with the set
		// {7} keeps nothing.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (evalPlanLevelTwoIds != null && !evalPlanLevelTwoIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", evalPlanLevelTwoIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// levelValue is compared with the level two's levelName, the same field projected back
		// under the name levelValue below.
		if (levelValue != null && !levelValue.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelValue));
		}
		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		// Only ranks whose absentDashStatus is null are kept; an absent or dashed rank adds no
		// row.
		criteria.add(Restrictions.isNull("absentDashStatus"));

		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("subjectType.value", "subjectType");
		// Two credit figures are returned: childCredits from the period-and-section course
		// parameters and courseCredits from the parent course, which is null when the course has
		// no parent.
		projections.put("programBatchCourseParams.courseCredits", "childCredits");
		projections.put("parentCourse.courseCredits", "courseCredits");
		projections.put("programBatchCourseParams.courseMarksGrades", "courseMarksGrades");
		projections.put("programBatchCourseParams.courseGradeType", "courseGradeType");
		projections.put("gradePoint", "gradePoint");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("course.includeinPromotion", "isPromotionalPeriod");
		projections.put("programBatchCourseParams.whetherOptional", "whetherOptional");
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("evaluationPlanLevelTwo.id", "levelId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
		projections.put("programBatchCourseParams.courseCutOff", "courseCutOff");
		projections.put("programBatchCourseParams.courseMaxMark", "courseMaxMark");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("evaluationPlanLevelTwo.levelName", "levelValue");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("status", "resultStatus");
		projections.put("course.courseShortName", "courseShortName");

		// Rows arrive with the best effective marks first; rows with equal marks keep no defined
		// order among themselves.
		criteria.addOrder(Order.desc("effectiveMarks"));

		// Grouping by admission, course and level two, handed to DAOUtil with the projections,
		// gives one row per such triple even when the left outer joins above match several batch
		// courses or course groups.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAverageCourseListModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Deletes the level-two ranks and then the level-two mark sheet rows for the given level twos,
	 * variants, periods, sections and admissions. ACADEMICS removes only rows that have a course
	 * variant. OTHER removes only variant-less rows and ignores courseVariantIds. Any other plan
	 * type deletes nothing, yet true is returned in every case, and a null planType throws at the
	 * first equals call.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Boolean deleteMarkEntryFromSubType(Set<Long> subTypeIds, Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> admissionIds, EvaluationTypeEnum planType) {
		if (planType.equals(EvaluationTypeEnum.ACADEMICS)) {
			// All five conditions are ANDed, so a row goes only when its level two, variant,
			// period, section and admission are each in their sets; the extra not-null test keeps
			// variant-less rows of the same admission untouched.
			String hql1 = "DELETE FROM EvaluationPlanLevelTwoRank WHERE evaluationPlanLevelTwo.id in(:subTypeIds) and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL";
			Query query1 = getCrntSession().createQuery(hql1);
			query1.setParameterList("subTypeIds", subTypeIds);
			query1.setParameterList("courseVariantIds", courseVariantIds);
			query1.setParameterList("periodIds", periodIds);
			query1.setParameterList("sectionIds", sectionIds);
			query1.setParameterList("admissionIds", admissionIds);
			query1.executeUpdate();

			// Mark sheets are cleared with the same keys, and the null evaluationPlanThree
			// condition limits this to level-two mark sheet rows; rows recorded at that deeper
			// level survive.
			String hql = "DELETE FROM MarkSheet WHERE evaluationPlanLevelTwo.id in(:subTypeIds) and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL and evaluationPlanThree.id is NULL";
			Query query6 = getCrntSession().createQuery(hql);
			query6.setParameterList("subTypeIds", subTypeIds);
			query6.setParameterList("courseVariantIds", courseVariantIds);
			query6.setParameterList("periodIds", periodIds);
			query6.setParameterList("sectionIds", sectionIds);
			query6.setParameterList("admissionIds", admissionIds);
			query6.executeUpdate();
		} else if (planType.equals(EvaluationTypeEnum.OTHER)) {
			// OTHER evaluations have no variant, so only the null-variant rows of the given level
			// twos, periods, sections and admissions are removed.
			String hql = "DELETE FROM EvaluationPlanLevelTwoRank WHERE evaluationPlanLevelTwo.id in(:subTypeIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL";
			Query query = getCrntSession().createQuery(hql);
			query.setParameterList("subTypeIds", subTypeIds);
			query.setParameterList("periodIds", periodIds);
			query.setParameterList("sectionIds", sectionIds);
			query.setParameterList("admissionIds", admissionIds);
			query.executeUpdate();

			// Matching mark sheet cleanup for OTHER, again limited to variant-less, level-two
			// rows.
			String hql1 = "DELETE FROM MarkSheet WHERE evaluationPlanLevelTwo.id in(:subTypeIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL and evaluationPlanThree.id is NULL";
			Query query11 = getCrntSession().createQuery(hql1);
			query11.setParameterList("subTypeIds", subTypeIds);
			query11.setParameterList("periodIds", periodIds);
			query11.setParameterList("sectionIds", sectionIds);
			query11.setParameterList("admissionIds", admissionIds);
			query11.executeUpdate();
		}

		return true;
	}

	/**
	 * Retrieves Marks Moderation Data List for LevelTwo.
	 * @param dataListCriteria
	 * @param programId
	 * @param batchId
	 * @param courseId
	 * @param courseVariantIds
	 * @param evaluationPlanId
	 * @param periodId
	 * @param academyLocationId
	 * @param levelId
	 * @return List of ManageMarksModerationModel.
	 */
	@SuppressWarnings({"unchecked"})
	@Override
	public List<ManageMarksModerationModel> findAllManageMarksModerationLevelTwo(DataListCriteria dataListCriteria, Long programId, Long batchId, Long courseId, List<Long> courseVariantIds, Long evaluationPlanId, Long periodId, Long academyLocationId, Long levelId) {
		// Every join here is left outer. Filters placed on joined fields below still drop rows
		// whose association is null, but unfiltered associations keep their rows, with nulls in
		// the projected columns.
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			// A course id matches the rank's own course or any course whose parent is that course,
			// so asking for a parent course lists the moderation rows of all its child courses
			// too.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (evaluationPlanId != null) {
			// The plan is reached through the level one, since a level two belongs to a level one
			// and that level one to a plan.
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (levelId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelId));
		}
		// Only level twos whose marksOrGrade is the MARK value are listed, so grade-based levels
		// never appear in this moderation list.
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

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
		projections.put("evaluationPlanLevelTwo.levelName", "LevelName");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "minMarks");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarks");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("moderationReason", "moderationReason");

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));

		// The rank id is among the group columns, so grouping never merges two ranks and each rank
		// yields exactly one row.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("id"));

		// Paging from dataListCriteria applies only when it is given; with null every matching row
		// comes back.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageMarksModerationModel.class);

		return executeCriteria(criteria);
	}


	/**
	 * Used only by updateParentCalculation, to load mark sheets by id and save the parent-course
	 * values copied onto them.
	 */
	@Autowired
	private MarkSheetDAO markSheetDAO;

	/**
	 * Lists rank rows of component courses for the parent-course calculation. The parent courses
	 * come from the given variants, and every rank whose course has one of those parents is
	 * returned, not only ranks in the given variants: variant 7 whose course has parent 3 brings
	 * back the ranks of all child courses of 3. Each row carries the matching level-two mark sheet
	 * id, the component weighting, the parent's calculation rule, rounding settings and the plan's
	 * result calculation method.
	 */
	@Override
	public List<EvaluationPlanRankModel> findAllForcourseComponentLevelCalculation(
		Set<Long> admissionIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> courseVariantIds) {
		// Subquery listing the parent course of each given variant's course; it is matched against
		// the rank's parent course further down.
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
		// Inner joins to component and parent course drop any rank whose course has no component
		// or no parent course.
		criteria.createAlias("course.component", "component");
		criteria.createAlias("course.parentCourse", "parentCourse");
		criteria.createAlias("admission", "admission");
		// Left outer join to the admission's mark sheet for the same variant, level two, period
		// and section that has no evaluationPlanThree, that is the level-two mark sheet row of
		// this exact slot. When none exists the rank is still returned, with a null marksheetId.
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
		// Filtering by the subquery's parent courses is what widens the result from the given
		// variants to all their sibling components.
		criteria.add(Property.forName("parentCourse.id").in(query));
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.isNotNull("parentCourse.id"));
		// Sorting by admission, parent course and level two places all components of one parent
		// for one admission next to each other, ready to be combined.
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("parentCourse.id"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.id"));
		// Grouping on the rank id alone collapses any repeats the mark sheet join could produce,
		// leaving one row per rank.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanRankModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Writes one computed parent-course result onto every listed rank and mark sheet. Both kinds
	 * get the effective marks, grade, grade point and status. Ranks also get obtained marks and
	 * the marks and grade maxima. Mark sheets get the parent's name and maximum mark. Rows are
	 * loaded through findAll and saved one at a time, and the method always returns true.
	 */
	@Override
	public Boolean updateParentCalculation(EvaluationPlanRankModel modelForUpdate, List<Long> rankIds, List<Long> marksheetIds) {
		List<EvaluationPlanLevelTwoRank> ranks = findAll(rankIds);
		for (EvaluationPlanLevelTwoRank rank : ranks) {
			// A fresh Course carrying only the parent's id is enough to point the association at
			// the existing course row; no course is loaded for it.
			Course parentCourse = new Course();
			parentCourse.setId(modelForUpdate.getParentCourseId());
			rank.setParentCourse(parentCourse);
			rank.setParentCourseEffectiveMarks(modelForUpdate.getEffectiveMarks());
			rank.setParentCourseGrade(modelForUpdate.getGrade());
			rank.setParentCourseGradePoint(modelForUpdate.getGradePoint());
			// Ranks keep the marks-from and grade-from maxima of the parent result, while mark
			// sheets further down receive the course maximum mark instead.
			rank.setParentCourseMaxMarksFrom(modelForUpdate.getMarksObtainedFrom());
			rank.setParentCourseMaxGradeFrom(modelForUpdate.getGradeObtainedFrom());
			rank.setParentCourseObtainedMarks(modelForUpdate.getParentCourseObtainedMarks());
			rank.setParentCourseStatus(modelForUpdate.getStatus());
			update(rank);
		}
		// Mark sheets are handled after all ranks, through MarkSheetDAO, each receiving its own
		// new Course reference.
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
	 * Lists grade-average export rows, one per course, admission and level two, for courses
	 * counted in promotion. The section, its alternate name and the class teacher's name come from
	 * the student's enrollment for the rank's period, not from the rank's own section. The course
	 * filter matches the course itself or its parent.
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
		// Course parameters of the rank's own period and section; a rank without such parameters
		// is dropped by the inner join.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN, Restrictions.and(
			Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"),
			Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")
		));
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		// Inner join to the student's enrollment of the same period that has a section. Admissions
		// with no sectioned enrollment for the period disappear, and the section filter below
		// applies to this enrollment's section.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(
			Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
			Restrictions.isNotNull("programBatchStudents.section.id")
		));
		// From the enrollment section to its class teacher's person, whose print name is reported
		// as facultyName; all three joins are left outer, so a section without a teacher still
		// gives a row.
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsSection.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("classTeacher.person", "person", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Matches the course or any child of it, so one parent course id exports every child
		// course together with its parent's name and marks.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("parentCourse.id", courseId)));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIds));
		}
		if (levelNames != null && !levelNames.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", levelNames));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("student.status",studentStatus));
		}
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

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("parentCourse.nameToBePrinted"));
		// Grouping by course, admission and level two gives one row per triple even when the
		// faculty or enrollment joins match several rows.
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageExportReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists one row per matching rank for the students whose period enrollment has the given
	 * result status. Each row carries plan, level and course names, the level's min and max marks,
	 * and the student's obtained marks and grade. No grouping is set, so a rank appears once per
	 * matching enrollment row.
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
		// Level one and plan are inner joins, so a rank is reported only when its full plan chain
		// exists.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
			Restrictions.isNotNull("programBatchStudents.section.id")
		));
		// Although the enrollment join is left outer, this condition on its column drops every
		// rank without an enrollment of that status, so the join behaves like an inner one.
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
		// Sorted by printed student name, then admission code, then plan number, so two students
		// who share a name still have their rows kept apart.
		criteria.addOrder(Order.asc("student.printName"));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IIMTGazetteReportModel.class);
		return executeCriteria(criteria);
	}


    /**
     * Lists, per level two and course variant, the marks, grade, moderation points, weightage and
     * both publish flags for the student result view. A rank counts only when its level two has a
     * sequence detail with an examination result for the same admission, period and variant. That
     * result must be entered, not attended, or of unknown attendance.
     */
    @Override
    public List<StudentResultReportCourseLevelModel> findAllStudentResultDataLevelTwo(Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
        Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationSubType", "evaluationSubType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanOtherSubCategory", "evaluationPlanOtherSubCategory", JoinType.LEFT_OUTER_JOIN);
        // Inner joins from sequence to sequence details and on to examination results drop level
        // twos with no sequence detail or no matching result.
        criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetails");
        // The examination result must belong to this rank's admission, period and variant; a
        // result for another variant of the same student does not count.
        criteria.createAlias("evaluationSequenceDetails.examinationResults", "examinationResults", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("examinationResults.admission.id", "this.admission.id"),
                Restrictions.eqProperty("examinationResults.period.id", "this.period.id"), Restrictions.eqProperty("examinationResults.courseVariant.id", "this.courseVariant.id"
        )));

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
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // Keeps results marked entered, compared ignoring case, as well as exams marked not
        // attended or with attendance left null, so absences still show up in the result view.
        criteria.add(Restrictions.or(Restrictions.eq("examinationResults.examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase(), Restrictions.eq(
                "examinationResults.whetherExamAttended", false), Restrictions.isNull("examinationResults.whetherExamAttended")));

        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "treeNode");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarksOrGrade");
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("grade", "grade");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
        projections.put("evaluationSubType.isResultPublish", "isResultPublish");
        projections.put("evaluationPlanOtherSubCategory.isResultPublish", "isResultPublishOther");
        projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
        projections.put("evaluationPlanLevelTwo.resultPublishMode", "resultPublishMode");
        projections.put("isResultPublish", "isStudentResultPublish");
        projections.put("status", "subTypeStatus");
        projections.put("id", "nodeId");

        // Grouping by level two and course variant gives one row per such pair within the filtered
        // ranks.
        proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
        return this.executeCriteria(criteria);
    }

    /**
     * Returns rank entities for z-score processing, narrowed by admissions, course, plan and
     * variants whenever each is given.
     */
    @Override
    public List<EvaluationPlanLevelTwoRank> findZscoreCalculationData(Set<Long> admissionIds, Long courseId, Long evaluationPlanId, List<Long> courseVariantIds, Boolean isSessional) {
        Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

        // isSessional picks which level twos take part. True or null keeps levels with
        // whetherZScore false, and false keeps levels with whetherZScore true. For example, a call
        // with isSessional false returns only ranks whose level two has z-score enabled.
        if (isSessional != null) {
            if (isSessional == true) {
                criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherZScore", false));
            } else {
                criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherZScore", true));
            }
        } else {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherZScore", false));
        }

        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        return this.executeCriteria(criteria);
    }

    /**
     * Lists result-publish rows for level-two ranks. Each row carries the student, program, batch,
     * period and enrollment section, course and variant, the plan, level-one and level-two names,
     * grade and marks, and who published and when. Filters apply only when given. Sections are
     * matched against the student's enrollment section for the period, not the rank's section.
     */
    @Override
    public List<ExamResultPublishModel> subTypeLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId, String evaluationLevelName, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Inner join to the student's sectioned enrollment of the rank's period; it supplies
		// pbsSection, which both the section filter and the sectionName column use.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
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
		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIdss));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (evaluationLevelName != null && !evaluationLevelName.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", evaluationLevelName));
		}
		// A null resultPublishStatus lists published and unpublished rows alike.
		if (resultPublishStatus != null) {
			criteria.add(Restrictions.eq("isResultPublish", resultPublishStatus));
		}
		// Keeps enrollment rows that are closed with the period completed, and rows still open in
		// the student's current section of a running period. Other enrollment rows of the same
		// period supply no section.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "marksObtained");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("pbsSection.sectionCode", "sectionName");
		projections.put("resultPublishBy.printName", "resultPublishBy");
		projections.put("resultPublishDate", "resultPublishDate");
		projections.put("isResultPublish", "resultPublishStatus");
		projections.put("id", "levelId");
		projections.put("absentDashStatus", "absentDashStatus");
		// Ordered by student code, period sequence, course code name, plan number, level-one name
		// and level-two name, placing each student's results in period and course order.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));

		// Paging applies only when dataListCriteria is given; with null every matching row comes
		// back.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamResultPublishModel.class);
		return this.executeCriteria(criteria);
	}


	/**
	 * Builds tabulation register rows, one per admission, course and level two, for the program's
	 * current period when no period is given. Each row carries the level-two marks, grade and
	 * absent status, the level-one grade, and the plan-level credit, status, grade, marks, grade
	 * point and special-grade flag of the same slot. Student, gender, program, university,
	 * category, seat type and course group details come along. An evaluation group, when given,
	 * keeps only ranks with an examination result in that group.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForRGI(Long programId, Long batchId, Long periodId,
			List<Long> admissionIds, Boolean isGroupByCourseShortName, Long evaluationGroupId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// Plan-level rank of the same admission, section, period and variant, with two null
		// variants counted as a match. The join is left outer, so ranks with no plan-level result
		// still appear with empty plan fields.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] { Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanRank.courseVariant.id"),
										Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id") }));
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// Inner join, so programs without an affiliated university produce no rows, while
		// category, course groups, parameters and seat type are optional.
		criteria.createAlias("program.affiliatedUniversity", "affiliatedUniversity");
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// Level-one rank of the same slot, paired the same null-aware way; it supplies
		// typeGradeObtained.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[] { Restrictions.eqProperty("evaluationPlanLevelOneRank.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelOneRank.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanLevelOneRank.courseVariant.id"),
										Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.period.id", "this.period.id") }));

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Without a period id only ranks of the program's current period are taken, so the
		// register never mixes periods by default.
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// These joins are added only for an evaluation group. They walk from the level two through
		// its sequences and sequence details to examination results of the same variant, all
		// inner, so a rank without any result in the group is dropped.
		if (evaluationGroupId != null) {
			criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail");
			criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResult", JoinType.INNER_JOIN, 
					Restrictions.eqProperty("examinationResult.courseVariant.id", "this.courseVariant.id"));
			criteria.add(Restrictions.eq("examinationResult.evaluationGroup.id", evaluationGroupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("person.id", "studentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("genderCSM.value", "gender");
		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.courseGradeType", "courseGradeType");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		projections.put("programBatchCourseParams.courseCredits", "creditsOffered");
		projections.put("program.programNameToBePrint", "program");
		projections.put("affiliatedUniversity.value", "affiliatedUniversity");
		projections.put("programCategory.categoryName", "programGroupName");
		projections.put("batch.printName", "batchName");
		projections.put("batch.minProgramCredits", "minProgramCredits");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.printName", "periodName");
		projections.put("evaluationPlan.id", "evalutionPlanId");
		projections.put("evaluationPlanLevelTwo.id", "subTypeId");
		projections.put("evaluationPlanLevelTwo.marksOrGrade", "markOrGrade");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "subTypeMinMarksOrGrade");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "subTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationPlanTwoName");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "subTypeGrade");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "typeName");
		projections.put("evaluationPlanRank.courseCredit", "obtainedCredits");
		projections.put("evaluationPlanRank.status", "courseExamStatus");
		projections.put("evaluationPlanRank.grade", "grade");
		projections.put("evaluationPlanRank.marksObtainedFrom", "typeCourseTotalMarks");
		projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanRank.gradePoint", "gradePointObtained");
		projections.put("effectiveMarks", "subTypeMarksObtained"); 
		projections.put("absentDashStatus", "subTypeAbsentDashStatus");
		projections.put("courseGroup.code", "courseGroupCode");
		projections.put("courseGroup.groupName", "courseGroupName");
		projections.put("courseGroup.id", "courseGroupId");
		projections.put("evaluationPlanRank.whetherSpecialGrade", "whetherSpecialGrade");
		projections.put("seatType.seatCode", "remarks");
		projections.put("programBatchCourseParams.courseSequence", "subListCount");
		projections.put("grade", "subTypeGradeObtained");
		projections.put("evaluationPlanLevelOneRank.grade", "typeGradeObtained");
		projections.put("admission.code", "admissionCode");
		projections.put("evaluationPlanLevelOne.maxMarksOrGrade", "typeNameForSorting");
		projections.put("evaluationPlanLevelOne.minMarksOrGrade", "typeGrade");
		// Grouping by admission, course and level two collapses the rows multiplied by course
		// group, course parameter and examination result joins into one per triple.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		// Null counts as false. With short names, the paper code and the first sort key use the
		// course short name; otherwise they use the printed course code. Both sort descending,
		// then by printed level-two name descending, then by level-one and level-two names
		// ascending.
		if (Boolean.TRUE.equals(isGroupByCourseShortName)) {
			projections.put("course.courseShortName", "paperCode");
			criteria.addOrder(Order.desc("course.courseShortName"));
			criteria.addOrder(Order.desc("evaluationPlanLevelTwo.printNameInMarksheet"));
		} else {
			projections.put("course.courseCodeToBePrinted", "paperCode");
			criteria.addOrder(Order.desc("course.courseCodeToBePrinted"));
			criteria.addOrder(Order.desc("evaluationPlanLevelTwo.printNameInMarksheet"));
		}
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists moderation points per admission, variant and level two, packed into NameValueModel. id
	 * is the admission, secondId the variant, longValue the period, doubleValue the points and
	 * firstName the level name. Only ranks with moderation points recorded are returned.
	 */
	@Override
	public List<NameValueModel> findAllMarksModeration(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("moderationPoints", "doubleValue");
		projections.put("evaluationPlanLevelTwo.levelName", "firstName");
		criteria.add(Restrictions.isNotNull("moderationPoints"));
		// One row per admission, variant and level two.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct admissions per period, course and level name and folds the rows into one map
	 * with three kinds of keys. The course id, as a Long, maps to the count. The course id
	 * followed by _section maps to a section code. The course id, an underscore and the level name
	 * map to that level's count. For course 12, level Mid, section A and 30 students, the map gets
	 * 12 to 30, "12_section" to A and "12_Mid" to 30.
	 */
	@Override
	public Map<Object, Object> findCountOfStudentByLavelTwo(Long programId, Long batchId, Long periodId, Long courseId,
			List<Long> evaluationPlanLevelTwoIds, List<Long> levelIds, Long intakeYear, Long programGroupId,
			String levelValue, EvaluationLevelEnum levelName, List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Left outer join to the student's sectioned enrollment of the rank's period; it only
		// supplies the section code and does not drop ranks.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.period.id", "programBatchStudents.programBatchPeriodConfiguration.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));	
		criteria.createAlias("programBatchStudents.section", "pbsSection",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student");
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
		}
		
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		// Given level-two ids restrict the rows to those ids and, at the same time, to levels
		// flagged whetherCalculateAverage.
		if (!(evaluationPlanLevelTwoIds == null || evaluationPlanLevelTwoIds.isEmpty())) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true));
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoIds));
		}
		// levelName must not be null, since equals is called on it. For EVALUATION_SUB_TYPE only
		// averaged levels count, optionally narrowed to the given level names.
		if (levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true));
			if (!(levelValues == null || levelValues.isEmpty())) {
				criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", levelValues));
			}
		}
         
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		Map<Object, Object> courseDetails = new HashMap<>();
		projections.put("course.id", "courseId");
		projections.put("pbsSection.sectionCode", "section");
		projections.put("evaluationPlanLevelTwo.levelName", "levelName");
		// countDistinct on the admission id means a student counts once per group even when the
		// enrollment join yields several rows for them.
		proList.add(Projections.countDistinct("admission.id"), "noOfStudent");
		criteria.addOrder(Order.asc("course.courseCodeName"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.levelName"));
		DAOUtil.createProjection(criteria, projections, proList);
		
		List<Map> mapList = executeCriteria(criteria);

		// Rows are read in course code name order and written into the map in turn. When one
		// course has rows for several periods or level names, the plain course-id key and the
		// section key end up holding the values of the last row read. Each course-and-level key
		// keeps its own count.
		for (Map map : mapList) {
			// Rows without a course, which come from variant-less ranks, are skipped.
			if (map.get("courseId") != null) {
				courseDetails.put(map.get("courseId"), map.get("noOfStudent"));
				courseDetails.put(map.get("courseId") + "_section", map.get("section"));
				courseDetails.put(map.get("courseId") + "_" + map.get("levelName"), map.get("noOfStudent"));
			}
		}
		return courseDetails;
	}

	/**
	 * Lists the students behind a grade-average report, one row per rank, with name parts and the
	 * enrollment section of the rank's period. Rows are sorted by student code and paged when
	 * dataListCriteria is given.
	 */
	@Override
	public List<GradeAverageReportModel> findSubjectListGradeAverageReportLevelTwo(DataListCriteria dataListCriteria, 
			Long programId,Long batchId,Long periodId,Long courseId, List<Long> sectionIds,Boolean status,List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Inner join to the enrollment of the rank's period. Unlike the other enrollment joins
		// here it does not require a section, so enrollments without one still count and give a
		// null sectionName.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
		criteria.createAlias("programBatchStudents.section", "pbsSection",JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The parent-course alias is created only when a course is asked for; the filter then
		// matches the course or any of its children.
		if (courseId != null) {
			criteria.createAlias("course.parentCourse","parentCourse",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("course.id",courseId),Restrictions.eq("parentCourse.id", courseId)));
		}

		if (sectionIds != null && sectionIds.size() > 0) {
			criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
		}
		
		if (levelValues != null && !levelValues.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", levelValues));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "courseId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.middleName", "middleName");
		projections.put("pbsSection.sectionCode", "sectionName");
		
		criteria.addOrder(Order.asc("student.code"));
		
		// Grouping on the rank id keeps one row per rank, so the level-name group column merges
		// nothing further.
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.levelName"));
		proList.add(Projections.groupProperty("id"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns keys of the courses that take part in final promotion for the given admissions and
	 * period. With isTypeLevel true it reads level-one ranks of levels flagged
	 * whetherFinalPromotionLevel, otherwise level-two ranks of such levels. Each admission and
	 * course row adds two strings. The first is the admission id and the parent course id (or the
	 * course id when there is no parent) joined by an underscore, and the second is the admission
	 * id alone.
	 */
	@Override
	public List<String> findAllDataForFinalPromotion(Set<Long> admissionIds, Long periodId, Boolean isTypeLevel) {
		Criteria criteria = null;
		ProjectionList proList = Projections.projectionList();
		// Null is treated as false, so level-two ranks are used unless true is passed explicitly.
		if (Boolean.TRUE.equals(isTypeLevel)) {
			criteria = getCriteria(EvaluationPlanLevelOneRank.class);
			criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherFinalPromotionLevel", true));
			proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
		}else {
			criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherFinalPromotionLevel", true));
			proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		}
			
		// These aliases come after the branch because both rank kinds have courseVariant, period
		// and admission fields; the inner joins drop variant-less ranks.
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("course.id", "secondId");
		projections.put("parentCourse.id", "longValue");

		// Together with the level id added in the branch, rows are grouped by level, admission and
		// course, so a course reached through two final-promotion levels gives two rows.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		List<NameValueModel> list2 = executeCriteria(criteria);
		List<String> returnList = new ArrayList<>();
		if (list2 != null && !list2.isEmpty()) {
			// For admission 4 in course 9 whose parent is 3, the list gains "4_3" and "4"; without
			// a parent it gains "4_9" and "4". The bare admission id is added once per row, so it
			// repeats across courses.
			list2.stream().forEach(model -> {
				returnList.add(model.getId()+"_"+ (model.getLongValue()!=null?model.getLongValue():model.getSecondId()));
				returnList.add(String.valueOf(model.getId()));
			});
		}
		return returnList;
	}

	/**
	 * Returns every rank of the admission, across all periods when periodId is null.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findAllRecordBasedOnAdmissionIdPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));	
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists, for one admission, section and period, each level-two rank's level id, printed name,
	 * effective marks, status, absent status and minimum marks, packed into
	 * BuzzCalulationDroolModel. A level-one id narrows the rows to that level one's ranks. A null
	 * variant id restricts the rows to variant-less ranks rather than lifting the filter.
	 */
	@Override
	public List<BuzzCalulationDroolModel> findAllForBuzzStatusDrool(Long levelOneId, Long admissionId, Long sectionId, Long courseVariantId, Long periodId) {
		final Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		
		// The level-one alias is created only when that filter is needed.
		if ( levelOneId != null) {
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelOneId));
		}
		if ( admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if ( sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		
		if ( periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		// A null variant is an explicit condition here: only null-variant rows match, never every
		// row.
		if ( courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		
		projections.put("evaluationPlanLevelTwo.id", "id");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "levelName");
		
		projections.put("effectiveMarks", "marks");
		projections.put("status", "status");
		projections.put("absentDashStatus", "absentDashStatus");

		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "minMarksOrGrade");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BuzzCalulationDroolModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists rank rows whose status is not PASS, sorted by admission and packed into
	 * NameValueModel. id is the rank, longValue the admission, secondId the variant, periodYearId
	 * the period and programBatchStudentId the section.
	 */
	@Override
	public List<NameValueModel> findAllForDetentionOpt(Long subTypeId) {

		final Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		
		if ( subTypeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subTypeId));
		}
		// ne with ignoreCase excludes PASS in any letter case. Ranks with a null status also drop
		// out, because an SQL inequality against NULL is never true.
		criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()).ignoreCase());
		
		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("admission.id", "longValue");
		
		projections.put("courseVariant.id", "secondId");
		
		projections.put("period.id", "periodYearId");
		projections.put("section.id", "programBatchStudentId");
		
		criteria.addOrder(Order.asc("admission.id"));
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Builds tabulation register rows like generateTabulationRegisterForRGI, one per admission,
	 * course and level two. It adds the related person's names, the period-level SGPA, accumulated
	 * CGPA and status, level-one obtained marks and totals, course credits and the program short
	 * name. Without a period id the program's current period is used. An evaluation group keeps
	 * only ranks with a result in that group.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> generateTabulationRegisterForDIT(Long programId, Long batchId, Long periodId, List<Long> admissionIds, 
			Boolean isGroupByCourseShortName, Long evaluationGroupId) {

		
		final Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// Related persons are optional; the first and last name of a related person are returned
		// as motherName and fatherName.
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		// Period-level rank of the same admission for the rank's period, supplying SGPA,
		// accumulated CGPA and status. The join is left outer, so a missing period rank leaves
		// those fields null.
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id"));
		
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseGroupsCourse", "courseGroupsCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroupsCourse.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		
		
		// Level-one rank of the same admission, section, period and variant, with two null
		// variants counted as equal; it supplies the level-one grade, absent status, marks and
		// totals.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanLevelOneRank.admission.id", "this.admission.id"),
						Restrictions.or(
								Restrictions.eqProperty("evaluationPlanLevelOneRank.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(
											Restrictions.isNull("evaluationPlanLevelOneRank.courseVariant.id"),
											Restrictions.isNull("this.courseVariant.id")
								)		
						),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRank.period.id", "this.period.id")
			));
		
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// Plan-level rank of the same slot, paired the same null-aware way; its status and grade
		// are reported as methodConName and grade.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
						Restrictions.or(
										Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"),
										Restrictions.and(
											Restrictions.isNull("evaluationPlanRank.courseVariant.id"),
											Restrictions.isNull("this.courseVariant.id")
										)
								),
						Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id")
					));

		if ( programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if ( batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if ( periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			
		}
		
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
	
		// Same evaluation-group narrowing as in generateTabulationRegisterForRGI: inner joins from
		// sequences to examination results of the same variant, keeping only ranks with a result
		// in the group.
		if (evaluationGroupId != null) {

			criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail");
			criteria.createAlias("evaluationSequenceDetail.examinationResults", "examinationResult", JoinType.INNER_JOIN,
					Restrictions.eqProperty("examinationResult.courseVariant.id", "this.courseVariant.id"));
			
			criteria.add(Restrictions.eq("examinationResult.evaluationGroup.id", evaluationGroupId));
			
		}
		
		
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("person.id", "studentId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		
		
		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		
		
		projections.put("program.programShortName", "program");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.programPeriodName", "periodName");
		
		
		projections.put("evaluationPlanLevelTwo.id", "subTypeId");
		projections.put("evaluationPlanLevelTwo.marksOrGrade", "markOrGrade");
		
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "subTypeMinMarksOrGrade");
		
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "subTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationPlanTwoName");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "subTypeGrade");
		
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "typeName");
	
		
		
		projections.put("evaluationPlanRank.status", "methodConName");
		projections.put("effectiveMarks", "subTypeMarksObtained");
		projections.put("absentDashStatus", "subTypeAbsentDashStatus");
		projections.put("evaluationPlanLevelOneRank.absentDashStatus", "typeAbsentDashStatus");
		projections.put("grade", "subTypeGradeObtained");
		

		projections.put("evaluationPlanLevelOneRank.grade", "typeGradeObtained");
		
		projections.put("evaluationPlanLevelOneRank.obtainedMarks", "typeMarksObtained");
		projections.put("evaluationPlanLevelOneRank.marksObtainedFrom", "typeMinMarks");
		projections.put("admission.code", "admissionCode");
		
		
        projections.put("relatedPerson.firstName", "motherName");
        projections.put("relatedPerson.lastName", "fatherName");
        projections.put("evaluationPlanLevelOne.minMarksOrGrade", "typeGrade");
        
        projections.put("evaluationPeriodRank.status", "status");
        projections.put("evaluationPlanLevelOneRank.marksObtainedFrom", "eventTotalMarks");
        projections.put("evaluationPeriodRank.accumulatedCGPA", "accumulatedCGPA");
        projections.put("evaluationPeriodRank.sgpa", "sgpa");
		
		projections.put("evaluationPlanRank.grade", "grade");
		// The rank's marksObtainedFrom is returned under gradePointObtained and the plan rank's
		// grade under grade, next to the level-one marks and totals.
		projections.put("marksObtainedFrom", "gradePointObtained");
		projections.put("programBatchCourseParams.courseCredits", "credits");

		// Grouping by admission, course and level two collapses the rows multiplied by
		// relationship, course group and course parameter joins into one per triple.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		
		// Null counts as false; the paper code and the first sort key come from the course short
		// name or from the printed course code accordingly.
		if (Boolean.TRUE.equals(isGroupByCourseShortName)) {
			projections.put("course.courseShortName", "paperCode");
			criteria.addOrder(Order.desc("course.courseShortName"));
			criteria.addOrder(Order.desc("evaluationPlanLevelTwo.printNameInMarksheet"));
		}	else {
			projections.put("course.courseCodeToBePrinted", "paperCode");
			criteria.addOrder(Order.desc("course.courseCodeToBePrinted"));
			criteria.addOrder(Order.desc("evaluationPlanLevelTwo.printNameInMarksheet"));
		}
			

		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	
	}

	/**
	 * Reads plan-level ranks (EvaluationPlanRank), not level-two ranks, for a student's mark
	 * sheet. It gives one row per admission and course with grade, marks, term and period year,
	 * sorted by printed course code descending. Student, batch and period narrow the rows only
	 * when given.
	 */
	@Override
	public List<MarksheetStudentLevelThreeModel> getDataForLPMarksheet(Long studentId, Long batchId, Long periodId) {
		
		final Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "period");
		// The academic term is an inner join, so periods without a term yield no rows, while the
		// period year is optional.
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
	
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
	
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("student.printName", "studentName");
		
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("academicTerm.value", "academicTerm");
		
		projections.put("periodYear.id", "portalId");
		projections.put("periodYear.itemValue", "periodYear");
		
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "paperCode");
		projections.put("grade", "grade");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("course.nameToBePrinted", "paperName");
		projections.put("course.includeinPromotion", "whetherConsiderInPromotion");
		
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("period.programPeriodName", "periodName");
		
		// The plan rank's obtainedMarks is returned as gradePoint and its marksObtainedFrom as
		// gradePointObtained; the plan's remarkOnlyAssessment flag comes back as whetherPublish.
		projections.put("this.obtainedMarks", "gradePoint");
		projections.put("evaluationPlan.remarkOnlyAssessment", "whetherPublish");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("absentDashStatus", "subTypeAbsentDashStatus");
		projections.put("grade", "grade");
		projections.put("admission.code", "admissionCode");
		projections.put("marksObtainedFrom", "gradePointObtained");
		
		// One row per admission and course.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		
		projections.put("course.courseCodeToBePrinted", "paperCode");
		
		criteria.addOrder(Order.desc("course.courseCodeToBePrinted"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetStudentLevelThreeModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists rows for the bulk result-publish grid with the same columns and ordering as
	 * subTypeLevelExamResultPublish. It filters by academy location, academic term, a list of
	 * courses and a single level two instead of admissions, sections and intake year.
	 */
	@Override
	public List<BulkExamResultPublishModel> subTypeLevelResultGridData(Long academicTermId, Long academyLocationId,
			Long evaluationPlanId, Long evaluationPlanTwoId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel,
			List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
		
		final Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")
						));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
		
		
		// The single location and the location list are both applied when given, so together they
		// keep only a location found in both.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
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
		
		// Course ids match the rank's own course only; child courses are not included.
		if (courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));
		}
		
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		if (evaluationPlanTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanTwoId));
		}
		
		// The academic term is the plan's term, not the period's.
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		}
		
		// Either a completed period enrolment, or the current section of a period still running
		criteria.add(Restrictions.or(
				Restrictions.and(
						Restrictions.isNotNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", true)
				),
				Restrictions.and(
						Restrictions.isNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", false),
						Restrictions.eq("programBatchStudents.isCurrentSection", true)
		)));
		
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "marksObtained");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("pbsSection.sectionCode", "sectionName");
		projections.put("resultPublishBy.printName", "resultPublishBy");
		projections.put("resultPublishDate", "resultPublishDate");
		projections.put("isResultPublish", "resultPublishStatus");
		projections.put("id", "levelId");
		projections.put("absentDashStatus", "absentDashStatus");
		
		
		// Ordered by student code, period sequence, course code name, plan number, level-one name
		// and level-two name, the same order as the single-publish list.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		
		// Paging applies only when dataListCriteria is given; with null every matching row comes
		// back.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
		return executeCriteria(criteria);
		
	}


    /**
     * Returns rank ids, wrapped in BulkExamResultPublishModel as levelId, for ranks whose publish
     * flag equals wheatherResultPublish. It uses the same enrollment and filter rules as
     * subTypeLevelResultGridData, minus the location filters. A null flag counts as false, so by
     * default unpublished ranks come back.
     */
    @Override
    public List<BulkExamResultPublishModel> subTypeLevelResult(Long academicTermId, Long evaluationPlanId, Long evaluationPlanTwoId,
                                                               Long programId, Long batchId, Long periodId, List<Long> courseId,
                                                               String evaluationLevel, Boolean wheatherResultPublish) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (courseId != null && !courseId.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (evaluationPlanTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanTwoId));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
        }
        // Null becomes false here, so a call without a flag lists unpublished ranks.
        wheatherResultPublish = wheatherResultPublish == null ? Boolean.FALSE : wheatherResultPublish;
        if (Boolean.TRUE.equals(wheatherResultPublish)) {
            criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));
        } else {
            criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));
        }
        // only completed periods, or the student's current section in an ongoing period
        criteria.add(Restrictions.or(
                Restrictions.and(
                        Restrictions.isNotNull("programBatchStudents.exitDate"),
                        Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.TRUE)
                ),
                Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate")
                                , Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.FALSE)
                                , Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE)
                )
        ));
        // Only the rank id is projected; the sort keys come from joined tables and are not
        // returned.
        projections.put("id", "levelId");
        criteria.addOrder(org.hibernate.criterion.Order.asc("student.code"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("period.programPeriodSeq"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("course.courseCodeName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlan.evaluationPlanNumber"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlanLevelOne.levelName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlanLevelTwo.levelName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the ids of the level-two ranks that a bulk publish or unpublish acts on, read from
     * the web-service model. With whetherResultUnpublish true only currently published ranks
     * match. Otherwise it takes ranks not yet published or with no publisher recorded. Course and
     * academy location ids arrive as strings and are parsed with DAOUtil.toLongArray.
     */
    @Override
    public List<Long> subTypeLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        if (publishModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", publishModel.getProgramId()));
        }
        if (publishModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", publishModel.getBatchId()));
        }
        if (publishModel.getPeriodId() != null) {
            criteria.add(Restrictions.eq("period.id", publishModel.getPeriodId()));
        }
        List<Long> courseId = new ArrayList<>();
        if (StringUtils.isNotEmpty(publishModel.getCourseIds())) {
            // The course aliases are created only when course ids are given, since nothing else in
            // this query refers to them.
            courseId = Arrays.asList(DAOUtil.toLongArray(publishModel.getCourseIds()));
            if (courseId != null && !courseId.isEmpty()) {
                criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
                criteria.add(Restrictions.in("course.id", courseId));
            }
        }
        if (Boolean.TRUE.equals(whetherResultUnpublish)) {
            criteria.add(Restrictions.eq("isResultPublish", whetherResultUnpublish));
        } else {
            // A rank with no resultPublishBy is taken whatever its flag, so rows flagged published
            // but without a recorded publisher are also picked up.
            criteria.add(Restrictions.or(
                    Restrictions.eq("isResultPublish", whetherResultUnpublish),
                    Restrictions.isNull("resultPublishBy")
            ));
        }
        if (publishModel.getEvaluationPlanId() != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", publishModel.getEvaluationPlanId()));
        }
        if (publishModel.getEvaluationPlanTwoId() != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", publishModel.getEvaluationPlanTwoId()));
        }
        if (publishModel.getAcademicTermId() != null) {
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", publishModel.getAcademicTermId()));
        }

        List<Long> locationIds = new ArrayList<>();
        if (StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
            // Locations are matched through the program, not through the admission.
            locationIds = Arrays.asList(DAOUtil.toLongArray(publishModel.getAcademyLocationIds()));
            if (locationIds != null && !locationIds.isEmpty()) {
                criteria.add(Restrictions.in("program.academyLocation.id", locationIds));
            }
        }

        // only completed periods, or the student's current section in an ongoing period
        criteria.add(Restrictions.or(
                Restrictions.and(
                        Restrictions.isNotNull("programBatchStudents.exitDate"),
                        Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.TRUE)
                ),
                Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate")
                                , Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.FALSE)
                                , Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE)
                )
        ));
        // Only the id is projected, so each element of the result is a Long rank id.
        criteria.setProjection(Projections.property("id"));
        return executeCriteria(criteria);
    }

    /**
     * Lists mark-moderation rows for the loader from the web-service model. Each row carries codes
     * and names of student, course, variant, program, batch and period, the level name, obtained
     * marks, moderation marks and reason, with the rank id as levelId. Only MARK level twos are
     * returned, and the inner join on courseVariant leaves out variant-less ranks.
     */
    @Override
    public List<MarkModerationModel> findDataForLoader(WSMarkModerationModel model) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        if (model.getAcademicTermId() != null) {
            // The academic term here is the period's term, unlike the bulk-publish queries, which
            // use the plan's term.
            criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
        }
        if (model.getAcademyLocationId() != null) {
            criteria.add(Restrictions.eq("program.academyLocation.id", model.getAcademyLocationId()));
        }
        if (model.getEvaluationPlanId() != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));
        }
        if (model.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", model.getProgramId()));
        }
        if (model.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
        }
        if (model.getPeriodId() != null) {
            criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
        }
        if (model.getSubTypeId() != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", model.getSubTypeId()));
        }
        // Course and variant ids arrive as strings and are parsed into Long lists before the IN
        // filters.
        if (StringUtils.isNotEmpty(model.getCourseIds())) {
            List<Long> courseIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseIds()));
            criteria.add(Restrictions.in("course.id", courseIds));
        }
        if (StringUtils.isNotEmpty(model.getCourseVariantIds())) {
            List<Long> courseVariantIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseVariantIds()));
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.marksOrGrade", "MARK"));

        Map<String, String>    projections = DAOUtil.getProjectionInstance();
        ProjectionList proList    = Projections.projectionList();
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("evaluationPlanLevelTwo.levelName", "levelName");
        projections.put("this.obtainedMarks", "obtainedMarks");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batch");
        projections.put("period.printName", "period");
        projections.put("id", "levelId");
        projections.put("moderationPoints", "moderationMarks");
        projections.put("moderationReason", "reason");
        // Ordered by student code, period sequence, course code name, plan number and level-one
        // name; level twos under one level one keep no defined order.
        criteria.addOrder(org.hibernate.criterion.Order.asc("student.code"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("period.programPeriodSeq"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("course.courseCodeName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlan.evaluationPlanNumber"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlanLevelOne.levelName"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Loads the loader row of one rank, adding the level's maximum marks and the admission,
     * variant, period and plan ids. The result is a list, and with a null rankId no id filter is
     * added, so every MARK rank with a variant is returned.
     */
    @Override
    public List<MarkModerationModel> findDataByRankIdForLoader(Long rankId) {
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

        if (rankId != null) {
            criteria.add(Restrictions.eq("this.id", rankId));
        }

        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.marksOrGrade", "MARK"));

        Map<String, String>    projections = DAOUtil.getProjectionInstance();
        ProjectionList proList    = Projections.projectionList();

        projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarks");
        projections.put("admission.id", "admissionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("period.id", "periodId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("id", "levelId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("evaluationPlanLevelTwo.levelName", "levelName");
        projections.put("this.obtainedMarks", "obtainedMarks");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batch");
        projections.put("period.printName", "period");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the single MARK-level rank matching the given slot, or null when none matches.
     * uniqueResult throws when more than one row matches, so a call with filters left null can
     * fail on a wide match.
     */
    @Override
    public EvaluationPlanLevelTwoRank findAllManageMarksModerationLevelTwoByAdmissionId(Long courseVariantId, Long periodId, Long admissionId,
                                                                                        Long planLevelTwoId, Long sectionId) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);

        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (planLevelTwoId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", planLevelTwoId));
        }
        criteria.add(Restrictions.eq("evaluationPlanLevelTwo.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));
        projections.put("id", "id");

        return (EvaluationPlanLevelTwoRank) criteria.uniqueResult();
    }

    /**
     * Returns the ranks of level twos under the given level one that have both effective and
     * obtained marks, ordered by level-two id so they come in a stable level order.
     */
    @Override
    public List<EvaluationPlanLevelTwoRank> findSubTypeRankByTypeId(Long typeId, Long admissionId, Long courseVariantId, Long periodId, Long sectionId) {
        final Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

        if (typeId != null) {
            criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (courseVariantId != null) {
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (sectionId != null) {
            criteria.add(Restrictions.eq("section.id", sectionId));
        }
        criteria.add(Restrictions.isNotNull("effectiveMarks"));
        criteria.add(Restrictions.isNotNull("obtainedMarks"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("this.evaluationPlanLevelTwo.id"));

        return executeCriteria(criteria);
    }


	/**
	 * Lists marks-moderation rows like findAllManageMarksModerationLevelTwo, for MARK level twos
	 * only. It takes a list of course ids, each matched against the course or its parent, and adds
	 * academic-term and admission filters.
	 */
	@Override
	public List<ManageMarksModerationModel> findAllMarksModerationLevelTwoByProgramId(DataListCriteria dataListCriteria,
			Long programId, Long batchId, List<Long> courseIds, List<Long> courseVariantIds, Long evaluationPlanId,
			Long periodId, Long academyLocationId, Long levelId, Long academicTermId, Long admissionId) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds),
					Restrictions.in("course.parentCourse.id", courseIds)));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (levelId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelId));
		}
		if (academicTermId != null) {
			// The academic term is taken from the period.
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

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
		projections.put("evaluationPlanLevelTwo.levelName", "LevelName");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "minMarks");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarks");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("moderationReason", "moderationReason");
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));
		// Grouping on the root id alone keeps one row per rank.
		proList.add(Projections.groupProperty("this.id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ManageMarksModerationModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns level-two rank data for one level one and an optional variant, admission, section
	 * and period. Each row has the ids, grade, grade point, marks, section and course ranks,
	 * status, marks and grade maxima, level name and its weightage. A null model gives an empty
	 * list without querying.
	 */
	@Override
	public List<LevelTwoRankDataModel> findAllLevelTwoDataByType(LevelTwoRankParamModel model) {
		if(model == null) {
			return Collections.emptyList();
		}
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each filter is optional, so a model with every field null returns all ranks.
		if(model.getCourseVariantId() != null ) {
			criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		}
		if(model.getTypeId() != null ) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", model.getTypeId()));
		}
		if(model.getAdmissionId() != null ) {
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}
		if(model.getSectionId()!=null) {
			criteria.add(Restrictions.eq("section.id", model.getSectionId()));
		}
		if(model.getPeriodId()!= null) {
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		}
		projections.put("id", "id");
		projections.put("evaluationPlanLevelTwo.id", "levelTwoId");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("grade", "grade");
		projections.put("gradePoint", "gradePoint");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("sectionRank", "sectionRank");
		projections.put("courseRank", "courseRank");
		projections.put("status", "status");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("gradeObtainedFrom", "gradeObtainedFrom");
		projections.put("evaluationPlanLevelTwo.levelName", "levelName");
		projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
		// This overload passes no grouping list, so each rank yields its own row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, LevelTwoRankDataModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * True when a rank of a level two named CASS, in any letter case, exists for the admission and
	 * variant with status FAIL or ABSENT, or with any absent-or-dash status set. The status values
	 * are compared exactly as written. A null admission or variant widens the search to all of
	 * them.
	 */
	@Override
	public boolean findResultStatusOfCass(Long admissionId, Long courseVariantId) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// ilike without wildcards matches the name CASS itself, such as Cass or cass, and not
		// names that merely contain it.
		criteria.add(Restrictions.ilike("evaluationPlanLevelTwo.levelName", "CASS"));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.add(Restrictions.or(Restrictions.in("status", new String[] {"FAIL", "ABSENT"}),
				Restrictions.isNotNull("absentDashStatus")));
		// Only distinct ids are fetched, as just the emptiness of the list is used.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return !this.executeCriteria(criteria).isEmpty();
	}

	/**
	 * Returns the id, status (as value) and absent-or-dash status (as code) of one rank for the
	 * slot, optionally narrowed to a Continuous Assessment or Final Assessment level. The subtype
	 * text is compared ignoring case, but the level's print name or level name must equal it
	 * exactly. Any other text, or null, adds no level filter. Returns null when nothing matches.
	 */
	@Override
	public NameValueModel findEvaluationPlanLevelTwoRank(Long cvId,
			Long admissionId, Long periodId, Long sectionId, String assessmentSubType) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		if("Continuous Assessment".equalsIgnoreCase(assessmentSubType)) {
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationPlanLevelTwo.printNameInMarksheet", "Continuous Assessment"),
					Restrictions.eq("evaluationPlanLevelTwo.levelName", "Continuous Assessment")));
		}else if("Final Assessment".equalsIgnoreCase(assessmentSubType)) {
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationPlanLevelTwo.printNameInMarksheet", "Final Assessment"),
					Restrictions.eq("evaluationPlanLevelTwo.levelName", "Final Assessment")));
		}
		if(cvId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", cvId));
		}
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(sectionId!=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("status", "value");
		projections.put("absentDashStatus", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		// Capping the query at one row keeps uniqueResult from throwing when several ranks match;
		// with no ordering, which one comes back is up to the database.
		criteria.setMaxResults(1);
		return (NameValueModel)criteria.uniqueResult();
	}

	/**
	 * Returns the ranks of the given level twos in one slot. Unless admission, section, variant,
	 * period and mehotdIds are all non-null and subTypeIds is non-empty, it returns an empty list
	 * without querying.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findAllSubTypeLevelDataForSpecilalGrade(Long admissionId, Long sectionId,
			Long courseVariantId, Long periodId, Set<Long> mehotdIds, Set<Long> subTypeIds) {
		if(admissionId!=null && sectionId!=null &&courseVariantId!=null && periodId!=null && mehotdIds!=null && subTypeIds!=null && !subTypeIds.isEmpty()) {
			Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			criteria.add(Restrictions.eq("admission.id", admissionId));
			criteria.add(Restrictions.eq("section.id", sectionId));
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
			return this.executeCriteria(criteria);
		}
		return Collections.emptyList();
	}

	/**
	 * Builds the same rows as findAllStudentResultDataLevelTwo but without the examination-result
	 * join and its status filter, so every rank whose level two has at least one sequence detail
	 * is listed.
	 */
	@Override
	public List<StudentResultReportCourseLevelModel> findAllStudentResultDataLevelTwoForAngular(Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		criteria.createAlias("evaluationPlanLevelTwo.evaluationSubType", "evaluationSubType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanOtherSubCategory", "evaluationPlanOtherSubCategory", JoinType.LEFT_OUTER_JOIN);

		// Inner join: a level two without sequence details gives no rows.
		criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetails");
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
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "treeNode");

		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");

		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarksOrGrade");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("grade", "grade");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");

		projections.put("evaluationSubType.isResultPublish", "isResultPublish");
		projections.put("evaluationPlanOtherSubCategory.isResultPublish", "isResultPublishOther");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");

		projections.put("evaluationPlanLevelTwo.levelValue", "weightage");

		projections.put("evaluationPlanLevelTwo.resultPublishMode", "resultPublishMode");
		projections.put("isResultPublish", "isStudentResultPublish");
		projections.put("status", "subTypeStatus");
		projections.put("id", "nodeId");

		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns rank entities whose level two has a gradeType in secondaryEnabledTypes, narrowed by
	 * the admission, variant, section and period sets when they are non-empty. The type list is
	 * always applied, so it must be given.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findDataForSecondayGradePoints(
			Set<Long> finalPlanIds, Set<Long> finalAdmissionIds,
			Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds,
			Set<Long> finalPeriodIds, List<String> secondaryEnabledTypes) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		if (!CollectionUtils.isEmpty(finalAdmissionIds)) {
			criteria.add(Restrictions.in("admission.id", finalAdmissionIds));
		}
		if (!CollectionUtils.isEmpty(finalCourseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", finalCourseVariantIds));
		}
		if (!CollectionUtils.isEmpty(finalSectionIds)) {
			criteria.add(Restrictions.in("section.id", finalSectionIds));
		}
		if(!CollectionUtils.isEmpty(finalPeriodIds)) {
			criteria.add(Restrictions.in("period.id", finalPeriodIds));
		}
		criteria.add(Restrictions.in("evaluationPlanLevelTwo.gradeType", secondaryEnabledTypes));
		return this.executeCriteria(criteria);
	}

	/**
	 * The admission's rank for the level two, turned into an unsaved MarkSheet. Null when the
	 * admission has no rank for it; when it has several, the one with the highest id is used.
	 */
	@Override
	public MarkSheet findAllRecordsByLevel2Id(Long evaluationPlanLevelTwoId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		// Without an admission, the newest rank of the level two across all admissions is taken.
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		// Descending id with a one-row limit picks the highest id and keeps uniqueResult from
		// throwing when several ranks match.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank = (EvaluationPlanLevelTwoRank) criteria.uniqueResult();
		if (evaluationPlanLevelTwoRank == null) {
			return null;
		}
		return transformToMarksheetRecord(evaluationPlanLevelTwoRank);
	}

	/**
	 * Builds an unsaved MarkSheet from a level-two rank by walking level two, level one and plan.
	 * The course variant is the admission's enrolled variant among the plan's type courses.
	 */
	private MarkSheet transformToMarksheetRecord(EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank) {
		MarkSheet markSheet = new MarkSheet();
		markSheet.setAdmission(evaluationPlanLevelTwoRank.getAdmission());
		markSheet.setRemark(evaluationPlanLevelTwoRank.getRemark());

		EvaluationPlanLevelTwo evaluationPlanLevelTwo = evaluationPlanLevelTwoRank.getEvaluationPlanLevelTwo();
		// The chain from rank to level two, level one and plan is walked through entity getters,
		// so the rank must have a level two with a level one and a plan; a null anywhere throws
		// here.
		EvaluationPlanLevelOne evaluationPlanLevelOne = evaluationPlanLevelTwo.getEvaluationPlanLevelOne();
		EvaluationPlan plan = evaluationPlanLevelOne.getEvaluationPlan();

		markSheet.setCourse(plan.getCourse());
		// The plan's course may be null; the association is still set, but code and name are
		// copied only when it is present.
		if (plan.getCourse() != null) {
			markSheet.setCourseCode(plan.getCourse().getCourseCode());
			markSheet.setCourseName(plan.getCourse().getNameToBePrinted());
		}

		// Nested scan over the plan's type courses and the admission's enrollments; when several
		// enrolled variants match, the last one met wins, and with no match the mark sheet keeps
		// no course variant.
		Set<StudentCourseEnrollment> studentCourseEnrollments = evaluationPlanLevelTwoRank.getAdmission()
				.getStudentCourseEnrollments();
		for (EvaluationTypeCourse evaluationTypeCourse : plan.getEvaluationTypeCourses()) {
			for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
				if (evaluationTypeCourse.getCourseVariant().getId()
						.equals(studentCourseEnrollment.getCourseVariant().getId())) {
					markSheet.setCourseVariant(studentCourseEnrollment.getCourseVariant());
					if (studentCourseEnrollment.getCourseVariant() != null)
						markSheet.setCourseVariantName(studentCourseEnrollment.getCourseVariant().getCourseVariantCode());
				}
			}
		}

		markSheet.setEvaluationPlan(plan);
		markSheet.setEvaluationPlanName(plan.getEvaluationPlanNumber());
		markSheet.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
		markSheet.setEvaluationLevelOneName(evaluationPlanLevelOne.getLevelName());
		markSheet.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
		markSheet.setEvaluationLevelTwoName(evaluationPlanLevelTwo.getLevelName());
		markSheet.setLevelTwoPrintName(evaluationPlanLevelTwo.getPrintNameInMarksheet());
		markSheet.setLevelOnePrintName(evaluationPlanLevelOne.getPrintNameInMarksheet());
		markSheet.setPlanPrintName(plan.getPrintNameInMarksheet());
		markSheet.setWhetherShowInMarksheet(evaluationPlanLevelTwo.getWhetherShowInMarksheet());
		markSheet.setMarksOrGrade(evaluationPlanLevelTwo.getMarksOrGrade());
		markSheet.setMinMarksOrGrade(evaluationPlanLevelTwo.getMinMarksOrGrade());
		markSheet.setMaxMarksOrGrade(evaluationPlanLevelTwo.getMaxMarksOrGrade());
		// Result fields come from the rank itself, while limits and names come from the level
		// definitions copied above.
		markSheet.setGradePoint(evaluationPlanLevelTwoRank.getGradePoint());
		markSheet.setEffectiveMarks(evaluationPlanLevelTwoRank.getEffectiveMarks());
		markSheet.setGrade(evaluationPlanLevelTwoRank.getGrade());
		markSheet.setStatus(evaluationPlanLevelTwoRank.getStatus());
		markSheet.setHallticket(evaluationPlanLevelTwoRank.getHallticket());
		markSheet.setAbsentDashStatus(evaluationPlanLevelTwoRank.getAbsentDashStatus());
		return markSheet;
	}

	/**
	 * The admission's level-two ranks under the given level one.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findAllTwoRankByLevelOneId(Long evaluationPlanLevelOneId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// The level-one id is read through the level two's own reference, and both arguments are
		// always applied as filters.
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return executeCriteria(criteria);
	}

	/**
	 * With a null courseVariantId only variant-less (OTHER) rows are looked for. Throws if more
	 * than one row matches.
	 */
	@Override
	public EvaluationPlanLevelTwoRank findAllRecordBasedOnAdmissionIdAndLevelTwoId(Long levelTwoId, Long admissionId,
			Long sectionId, Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelTwoId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		else
			criteria.add(Restrictions.isNull("courseVariant.id"));
		return (EvaluationPlanLevelTwoRank) criteria.uniqueResult();
	}

	/**
	 * Ranks with marks or a grade point, grouped by level two and section, best first, so section
	 * ranks can be assigned by walking the list. A null or empty set means every level two.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findAllRecordsForSectionRankCalculation(Set<Long> subTypeIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		if (subTypeIds != null && !subTypeIds.isEmpty())
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
		// A rank needs marks or a grade point to be ranked; rows with neither are left out.
		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoint")));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.id"));
		criteria.addOrder(Order.asc("section.id"));
		// Within a level two and section, 78.5 marks come before 65, and equal marks fall back to
		// grade point, highest first.
		criteria.addOrder(Order.desc("effectiveMarks"));
		criteria.addOrder(Order.desc("gradePoint"));
		return executeCriteria(criteria);
	}

	/**
	 * Rank rows with marks or a grade point, grouped by level two, course and academy location,
	 * best first, for course ranks. The level-two id is returned as rankId.
	 */
	@Override
	public List<BatchPeriodRankModel> findAllRecordsForCourseRankCalculation(Set<Long> subTypeIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationPlanLevelTwo.id", "rankId");
		projections.put("courseVariant.course.id", "courseId");
		projections.put("admission.academyLocation.id", "academyLocationId");
		projections.put("evaluationPlanLevelTwo.marksOrGrade", "marksOrGrade");
		// effectiveMarks is returned as obtainedMarks, and the sort below uses the same column.
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("gradePoint", "gradePoint");

		if (subTypeIds != null && !subTypeIds.isEmpty())
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
		// Same eligibility as the section ranking: marks or a grade point must be present.
		criteria.add(Restrictions.or(Restrictions.isNotNull("effectiveMarks"), Restrictions.isNotNull("gradePoint")));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.id"));
		// Course and location follow the level two, so a new group starts whenever level two,
		// course or academy location changes; the same course at two locations yields two runs
		// ranked separately.
		criteria.addOrder(Order.asc("courseVariant.course.id"));
		criteria.addOrder(Order.asc("admission.academyLocation.id"));
		criteria.addOrder(Order.desc("effectiveMarks"));
		criteria.addOrder(Order.desc("gradePoint"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, BatchPeriodRankModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Ranks of the level two whose status is not PASS (ignoring case), by admission. A null id
	 * scans every level two; rows with no status are left out.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findAllForDetention(Long subTypeId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		if (subTypeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subTypeId));
		}
		criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()).ignoreCase());
		criteria.addOrder(Order.asc("admission.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Ranks matching any one of the given batch, period, section or level-two id sets (the
	 * filters are OR-ed). With no set given an empty list is returned.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findByAllCriteria(Set<Long> batchIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> subTypeIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		// The disjunction collects each given filter. For example, batch {1} and section {5}
		// return ranks in batch 1 plus ranks in section 5, not only those in both.
		Disjunction nameDisjunction = Restrictions.disjunction();
		boolean isCriteria = false;
		if (batchIds != null && !batchIds.isEmpty()) {
			// The batch alias is created only for a batch filter.
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			nameDisjunction.add(Restrictions.in("batch.id", batchIds));
			isCriteria = true;
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("period.id", periodIds));
			isCriteria = true;
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("section.id", sectionIds));
			isCriteria = true;
		}
		if (subTypeIds != null && !subTypeIds.isEmpty()) {
			nameDisjunction.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
			isCriteria = true;
		}
		// Without any filter no query runs, so an all-empty call never loads the whole table.
		if (isCriteria) {
			criteria.add(nameDisjunction);
			return executeCriteria(criteria);
		}
		return new ArrayList<>();
	}

	/**
	 * Level-two ranks for the mark entry report, each filter applied only when given, sorted by
	 * student, period, course, plan, level one and level two.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> subTypeLevelMarkEntryReport(List<Long> admissionIds, Long programId,
			Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long intakeYearId,
			Long academicTermId, DataListCriteria dataListCriteria, Boolean studentStatus) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		// Default inner joins mean ranks missing their admission, student, person, period, batch
		// or level-one and plan chain are not listed. Variant and course are left outer, so
		// variant-less ranks stay.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		if (admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		// Program is checked through the batch's program id, without a join to program.
		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (sectionIdss != null && !sectionIdss.isEmpty())
			criteria.add(Restrictions.in("section.id", sectionIdss));
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if (evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		if (evaluationPlanLevelOneId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		if (evaluationPlanLevelTwoId != null)
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		if (intakeYearId != null)
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		if (studentStatus != null)
			criteria.add(Restrictions.eq("student.status", studentStatus));
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		// The sort puts each student's rows in period, course, plan and level order, matching the
		// result-publish lists.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		return executeCriteria(criteria);
	}

	/**
	 * Level-two rows for the tabulation register summary: one row per admission, level two and
	 * course variant, with the plan's course (or the variant's course as child course), the
	 * level's marks-or-grade setting and maximum, and the student's result. Rows of one course
	 * come together, as the summary totals the maximum marks per course. Without a period only
	 * the program's current period is reported.
	 */
	@Override
	public List<TabulationRegisterModel> generateTabulationRegister(Long programId, Long batchId, Long periodId,
			Long admissionId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		// Level chain, period, batch and admission are inner joins. The plan's course, the
		// variant, its course and the student are left outer, so variant-less ranks still appear
		// with null child course columns.
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.INNER_JOIN);
		criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "childCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		else
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("childCourse.courseCode", "childCourseCode");
		projections.put("childCourse.nameToBePrinted", "childCourseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationPlanLevelOne.printNameInMarksheet", "levelOneName");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "levelName");
		projections.put("evaluationPlanLevelTwo.levelName", "levelSortName");
		projections.put("evaluationPlanLevelTwo.marksOrGrade", "marksOrGrade");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "levelMaxMarks");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "levelMinMarks");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("grade", "levelObtainedGrade");
		projections.put("gradePoint", "gradePoint");
		// The rank status is reported under the name detainStatus.
		projections.put("status", "detainStatus");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("isCarryforward", "isCarryforward");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");

		// Grouping by admission, level two and variant gives one row per such triple.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));

		// Sorted by student code, then the plan's course code and the child course code, then plan
		// and level names, which keeps each course's rows adjacent.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));
		criteria.addOrder(Order.asc("childCourse.courseCode"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TabulationRegisterModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Level-two ranks of the given admissions, periods and sections for the model's course
	 * variant, by admission. Every id list in the model must be non-empty.
	 */
	@Override
	public List<EvaluationPlanLevelTwoRank> findAllSpecilalGradeStudent(ExamSpecialGradeModel model) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
		criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
		criteria.add(Restrictions.in("section.id", model.getSectionIds()));
		criteria.addOrder(Order.asc("admission.id"));
		return executeCriteria(criteria);
	}
}
