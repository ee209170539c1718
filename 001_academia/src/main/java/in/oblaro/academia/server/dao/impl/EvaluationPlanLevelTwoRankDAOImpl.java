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

/**
 * Data access for level-two evaluation plan ranks.
 */
@Repository("evaluationPlanLevelTwoRankDAO")
public class EvaluationPlanLevelTwoRankDAOImpl extends GenericDAOImpl<EvaluationPlanLevelTwoRank, Long> implements EvaluationPlanLevelTwoRankDAO {

	/**
	 * Returns level-two ranks needing repetition: failed, absent, dashed, or detained under an
	 * auto-detain rule, for passing-critical levels that define a fail mark or grade. Null or
	 * empty period, section and admission lists apply no filter.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public List<EvaluationPlanLevelTwoRank> findAllStudentForRepetition(List<Long> courseVariantIds, List<Long> periodIds, List<Long> sectionIds, List<Long> admissionIds, boolean whetherAutoDetainTrue) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.repeatedEvent", "repeatedEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		// Level-one ranks are joined only for the same admission, section and period as this rank.
		// Course variants must be equal or both null, because a plain equality never matches two
		// nulls and would drop rows that have no course variant.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("evaluationPlanLevelOneRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelOneRanks.courseVariant.id", "this.courseVariant.id"), Restrictions.and(Restrictions.isNull("evaluationPlanLevelOneRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanLevelOneRanks.period.id", "this.period.id")}));

		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// Plan ranks are matched to this rank on the same keys as the level-one ranks above,
		// including the null-safe course variant comparison.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"), Restrictions.and(Restrictions.isNull("evaluationPlanRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")}));

		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(new Criterion[]{Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"), Restrictions.eqProperty("studentCourseEnrollments.section.id", "this.section.id"),
						Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.period.id")}));

		// This is correlated to the outer rank's level two, so it exists only when some sequence
		// detail of that level two has autoDetainTheStudent set.
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationSequenceDetail.class, "esd").createAlias("evaluationSequence", "es").createAlias("es.evaluationPlanLevelTwo", "ep2")
				.add(Restrictions.eqProperty("ep2.id", "evaluationPlanLevelTwo.id")).add(Restrictions.eq("esd.autoDetainTheStudent", true)).setProjection(Projections.property("esd.id"));

		// Fail and absent are matched case-insensitively, and "-" is matched exactly. DETAIN
		// counts only when the correlated subquery below finds an auto-detain sequence detail for
		// this rank's level two. The ilike pattern has no wildcards, so it is a case-insensitive
		// exact match.
		criteria.add(Restrictions.or(new Criterion[]{Restrictions.eq("status", ExamResultStatusEnum.FAIL.toValue()).ignoreCase(), Restrictions.eq("status", AbsentDashStatusEnum.ABSENT.toValue()).ignoreCase(),
				Restrictions.eq("status", "-"), Restrictions.and(Subqueries.exists(detachedCriteria), Restrictions.ilike("status", "DETAIN"))}));

		// Filtering on level-two fields also drops ranks without a level two, despite the outer
		// join.
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherPassingCritical", true));

		criteria.add(Restrictions.isNotNull("evaluationPlanLevelTwo.failMarksGradeToBeAwarded"));

		// With course variant ids given, rows with no course variant are still returned alongside
		// the listed variants. With none given, only rows with no course variant are returned, so
		// an empty list does not mean "all variants".
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds), Restrictions.isNull("courseVariant.id")));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}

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

	@SuppressWarnings("unchecked")
	@Override
	public Long updateSectionAndCVForSectionTransfer(Long courseVariantId, Long admissionId, Long periodId, Long fromSectionId, Long toCourseVariantId, Section toSection, Long evaluationPlanLevelTwoId) {
		String hql = null;
		Query query = null;
		if (courseVariantId != null) {
			// This is native SQL, so it uses column names rather than entity properties. Like any
			// bulk update it bypasses the session, so rank entities already loaded keep their old
			// section and course variant.
			hql = "UPDATE evaluation_plan_level_two_rank as eplt SET eplt.courseVariantId= :toCourseVariantId, eplt.sectionId= :toSection WHERE eplt.periodId = :periodId and eplt.admissionId = :admissionId and eplt.courseVariantId = :courseVariantId and eplt.sectionId = :fromSectionId and evaluationPlanLevelTwoId= :evaluationPlanLevelTwoId";
			query = getCrntSession().createSQLQuery(hql);
			query.setLong("toCourseVariantId", toCourseVariantId);
			query.setLong("courseVariantId", courseVariantId);
		} else {
			// Without a source course variant, the course variant column is left untouched and
			// rows match whatever course variant they have.
			hql = "UPDATE evaluation_plan_level_two_rank as eplt SET eplt.sectionId= :toSection WHERE eplt.periodId = :periodId and eplt.admissionId = :admissionId and eplt.sectionId = :fromSectionId and evaluationPlanLevelTwoId= :evaluationPlanLevelTwoId";
			query = getCrntSession().createSQLQuery(hql);
		}
		// toSection and every id bound here must be non-null, since setLong takes a primitive
		// long.
		query.setLong("toSection", toSection.getId());
		query.setLong("periodId", periodId);
		query.setLong("admissionId", admissionId);
		query.setLong("fromSectionId", fromSectionId);
		query.setLong("evaluationPlanLevelTwoId", evaluationPlanLevelTwoId);
		// Returns the number of rank rows moved, which may be zero.
		return (long) query.executeUpdate();

	}

	@Override
	public void deleteEvaluationPlanLevelTwoRankCriteria(Set<Long> subTypeId) {
		// This is a bulk delete of every rank under the given level-two ids, whatever its
		// admission, period or section. The set should not be empty.
		String hql = "DELETE FROM EvaluationPlanLevelTwoRank a WHERE a.evaluationPlanLevelTwo.id in( :subTypeId)";
		Query query = getCrntSession().createQuery(hql);
		query.setParameterList("subTypeId", subTypeId);
		query.executeUpdate();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentAverageCourseListModel> findLevelTwoCourseDetailByAdmissionId(Long admissionId, List<Long> evalPlanLevelTwoIds, Long periodId, Set<Long> admissionIds, String levelValue) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// This is an inner join restricted to the rank's own period and section, so a rank with no
		// matching course parameters is omitted. Child credits, cut-off and max marks come from
		// that period and section.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchCourses.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		// When both admissionId and admissionIds are given, both filters apply together.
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
		if (levelValue != null && !levelValue.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelValue));
		}
		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		// Ranks carrying any absent or dash status are left out.
		criteria.add(Restrictions.isNull("absentDashStatus"));

		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("subjectType.value", "subjectType");
		projections.put("programBatchCourseParams.courseCredits", "childCredits");
		// Credits are taken from the parent course, so they are null for a course without a
		// parent. The course's own credits come through childCredits.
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

		// Sorting by effective marks descending puts each student's highest-scoring courses first.
		criteria.addOrder(Order.desc("effectiveMarks"));

		// Grouping by admission, course and level two keeps one row per student-course-level.
		// Without it, one course in several batch courses would yield duplicate rows.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAverageCourseListModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Boolean deleteMarkEntryFromSubType(Set<Long> subTypeIds, Set<Long> courseVariantIds, Set<Long> periodIds, Set<Long> sectionIds, Set<Long> admissionIds, EvaluationTypeEnum planType) {
		// planType must be non-null. ACADEMICS removes only course-variant rows and OTHER only
		// rows without a course variant. Any other type deletes nothing, yet the method still
		// returns true.
		if (planType.equals(EvaluationTypeEnum.ACADEMICS)) {
			// Every set bound below must be non-empty to form a usable IN list.
			String hql1 = "DELETE FROM EvaluationPlanLevelTwoRank WHERE evaluationPlanLevelTwo.id in(:subTypeIds) and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL";
			Query query1 = getCrntSession().createQuery(hql1);
			query1.setParameterList("subTypeIds", subTypeIds);
			query1.setParameterList("courseVariantIds", courseVariantIds);
			query1.setParameterList("periodIds", periodIds);
			query1.setParameterList("sectionIds", sectionIds);
			query1.setParameterList("admissionIds", admissionIds);
			query1.executeUpdate();

			// Only mark sheets with no level-three plan are removed, so level-three entries
			// survive for the same keys.
			String hql = "DELETE FROM MarkSheet WHERE evaluationPlanLevelTwo.id in(:subTypeIds) and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL and evaluationPlanThree.id is NULL";
			Query query6 = getCrntSession().createQuery(hql);
			query6.setParameterList("subTypeIds", subTypeIds);
			query6.setParameterList("courseVariantIds", courseVariantIds);
			query6.setParameterList("periodIds", periodIds);
			query6.setParameterList("sectionIds", sectionIds);
			query6.setParameterList("admissionIds", admissionIds);
			query6.executeUpdate();
		} else if (planType.equals(EvaluationTypeEnum.OTHER)) {
			// Course variant ids are not used here; the null course variant condition replaces
			// them.
			String hql = "DELETE FROM EvaluationPlanLevelTwoRank WHERE evaluationPlanLevelTwo.id in(:subTypeIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL";
			Query query = getCrntSession().createQuery(hql);
			query.setParameterList("subTypeIds", subTypeIds);
			query.setParameterList("periodIds", periodIds);
			query.setParameterList("sectionIds", sectionIds);
			query.setParameterList("admissionIds", admissionIds);
			query.executeUpdate();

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
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Outer joins keep ranks whose associations are missing, unless a filter below touches
		// that association.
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
			// A course id matches the course itself or any course whose parent it is, so child
			// courses of a parent are listed too.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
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
		// Only levels evaluated by marks are listed, since moderation adjusts marks.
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

		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		proList.add(Projections.groupProperty("period.id"));

		// Pagination is applied only when a criteria object is supplied; otherwise every matching
		// row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageMarksModerationModel.class);

		return executeCriteria(criteria);
	}
}
