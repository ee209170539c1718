package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamSpecialGradeModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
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
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("evaluationSequenceRankDAO")
public class EvaluationSequenceRankDAOImpl extends GenericDAOImpl<EvaluationSequenceRank, Long> implements EvaluationSequenceRankDAO {

	/**
	 * Returns sequence ranks for the mark entry report. Each filter applies only when its argument
	 * is non-null, and list filters apply only when the list is also non-empty. With no filters,
	 * every rank row is returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationSequenceRank> methodLevelMarkEntryReport(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long intakeYearId, Long academicTermId, DataListCriteria dataListCriteria, Boolean studentStatus) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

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
		// course is left-joined, so filtering on course.id drops rows without a course variant.
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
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
		// Pagination is applied here, and the ordering below fixes which rows land on each page.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Report order is student, period sequence, course, plan, level one, level two, then
		// sequence name.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationSequenceRank> findAllSpecilalGradeStudent(ExamSpecialGradeModel model) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.add(Restrictions.in("period.id", model.getPeriodIds()));
		criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		criteria.add(Restrictions.in("admission.id", model.getAdmissionIds()));
		criteria.add(Restrictions.in("section.id", model.getSectionIds()));
		criteria.addOrder(Order.asc("admission.id"));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationSequenceRank> findAllStudentForRepetition(List<Long> courseVariantIds, List<Long> periodIds, List<Long> sectionIds, List<Long> admissionIds, boolean whetherAutoDetainTrue) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.repeatedEvent", "repeatedEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// The join condition keeps only level-two rank rows for the same admission, section,
		// period and course variant as this row, so ranks of other students or periods do not
		// multiply the result. Course variants count as matching when both are null, because SQL
		// equality is never true for nulls.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.admission.id", "this.admission.id"),
						Restrictions.or(
								Restrictions.eqProperty("evaluationPlanLevelTwoRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanLevelTwoRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.period.id", "this.period.id")));
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelOneRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelOneRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanLevelOneRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanLevelOneRanks.period.id", "this.period.id")));
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id"),
						Restrictions.or(Restrictions.eqProperty("evaluationPlanRanks.courseVariant.id", "this.courseVariant.id"),
								Restrictions.and(Restrictions.isNull("evaluationPlanRanks.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanRanks.section.id", "this.section.id"), Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id")));
		// Enrollment rows are joined only for the same admission, section and period, the period
		// being stored as programBatchPeriodConfiguration.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id", "this.admission.id"),
						Restrictions.eqProperty("studentCourseEnrollments.section.id", "this.section.id"),
						Restrictions.eqProperty("studentCourseEnrollments.programBatchPeriodConfiguration.id", "this.period.id")));

		// a DETAIN status only counts when the sequence has a detail that auto-detains the student
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationSequenceDetail.class, "esd").createAlias("evaluationSequence", "es").add(Restrictions.eqProperty("es.id", "evaluationSequence.id"))
				.add(Restrictions.eq("esd.autoDetainTheStudent", true)).setProjection(Projections.property("esd.id"));

		// FAIL and ABSENT match in any letter case, and "-" matches exactly. A DETAIN status
		// counts only when the EXISTS subquery finds an auto-detain detail for this row's
		// sequence.
		criteria.add(Restrictions.or(Restrictions.eq("status", ExamResultStatusEnum.FAIL.toValue()).ignoreCase(), Restrictions.eq("status", AbsentDashStatusEnum.ABSENT.toValue()).ignoreCase(),
				Restrictions.eq("status", "-"), Restrictions.and(Subqueries.exists(detachedCriteria), Restrictions.ilike("status", "DETAIN"))));
		// Only passing-critical sequences that award a fail grade qualify.
		criteria.add(Restrictions.eq("evaluationSequence.whetherPassingCritical", true));
		criteria.add(Restrictions.isNotNull("evaluationSequence.failMarksGradeToBeAwarded"));
		// A non-empty list keeps the listed course variants plus rows that have no course variant.
		// An empty or null list keeps only rows without a course variant.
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
	public List<RosterReportModel> generateCrossListForExamDept(List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long admissionId, StudentResultStatusEnum studentTypeEnum, Boolean isJasperReport) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Batch-student rows are joined only for this row's period, so the filters below test the
		// student's state in that period.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"));
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);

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
		// For EX, rows are kept by equivalent sequence detail. Otherwise the student must be
		// active in this period: current period and section, period not completed and no exit
		// date. These WHERE conditions on a left-joined alias also drop rows with no matching
		// programBatchStudents row.
		if (studentTypeEnum != null && studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		} else {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "period.id"));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}
		// Rows with a null status are excluded as well, because SQL inequality is not true for
		// null.
		criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id", "courseId");

		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("grade", "grade");
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));
		// Grouping yields one row per course code, admission, program, batch and period.
		proList.add(Projections.groupProperty("course.courseCode"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		proList.add(Projections.groupProperty("period.id"));
		// The projection and result transformer must be set before execution, so the list holds
		// RosterReportModel beans.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, RosterReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Native SQL update that moves one admission's rows for one sequence from one section to
	 * another. Without a course variant, only the section changes and the course variant is
	 * neither matched nor touched. Returns the number of rows updated.
	 */
	@Override
	public Long updateSectionAndCVForSectionTransfer(Long courseVariantId, Long admissionId, Long periodId, Long fromSectionId, Long toCourseVariantId, Section toSection, Long evaluationSequenceId) {
		String hql = null;
		Query query = null;
		if (courseVariantId != null) {
			hql = "UPDATE evaluation_sequence_rank as esr SET esr.courseVariantId= :toCourseVariantId, esr.sectionId= :toSection WHERE esr.periodId = :periodId and esr.admissionId = :admissionId and esr.courseVariantId = :courseVariantId and esr.sectionId = :fromSectionId and evaluationSequenceId= :evaluationSequenceId";
			query = getCrntSession().createSQLQuery(hql);
			query.setLong("toCourseVariantId", toCourseVariantId);
			query.setLong("courseVariantId", courseVariantId);
		} else {
			hql = "UPDATE evaluation_sequence_rank as esr SET esr.sectionId= :toSection WHERE esr.periodId = :periodId and esr.admissionId = :admissionId and esr.sectionId = :fromSectionId and evaluationSequenceId= :evaluationSequenceId";
			query = getCrntSession().createSQLQuery(hql);
		}
		// setLong takes a primitive, so a null id here throws NullPointerException. toSection,
		// periodId, admissionId, fromSectionId and evaluationSequenceId must all be non-null.
		// toCourseVariantId must also be non-null whenever courseVariantId is given.
		query.setLong("toSection", toSection.getId());
		query.setLong("periodId", periodId);
		query.setLong("admissionId", admissionId);
		query.setLong("fromSectionId", fromSectionId);
		query.setLong("evaluationSequenceId", evaluationSequenceId);
		return (long) query.executeUpdate();
	}

	@Override
	public void deleteEvaluationSequenceRankCriteria(Set<Long> methodId) {
		// A bulk HQL delete runs directly in the database. It does not cascade and does not update
		// entities already loaded in the session.
		String hql = "DELETE FROM EvaluationSequenceRank a WHERE a.evaluationSequence.id in( :methodIds)";
		Query query = getCrntSession().createQuery(hql);
		query.setParameterList("methodIds", methodId);
		query.executeUpdate();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentAverageCourseListModel> findSeqCourseDetailByAdmissionId(Long admissionId, List<Long> evalSeqIds, Long periodId, Set<Long> admissionIds, String levelValue) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// The inner join drops any row that has no course parameters for its own period and
		// section. The credits, cut-off and max-mark projections come from that period-and-section
		// row.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
		criteria.createAlias("course.batchCourses", "batchCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchCourses.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (evalSeqIds != null && !evalSeqIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequence.id", evalSeqIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (levelValue != null) {
			criteria.add(Restrictions.eq("sequenceHeader.sequenceName", levelValue));
		}
		// Only courses included in promotion count, and rows carrying an absent or dash status are
		// left out.
		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		criteria.add(Restrictions.isNull("absentDashStatus"));

		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("subjectType.value", "subjectType");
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
		projections.put("evaluationSequence.id", "levelId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourseEffectiveMarks", "parentCourseEffectiveMarks");
		projections.put("programBatchCourseParams.courseCutOff", "courseCutOff");
		projections.put("programBatchCourseParams.courseMaxMark", "courseMaxMark");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("sequenceHeader.sequenceName", "levelValue");
		projections.put("parentCourse.courseName", "parentCourseName");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("status", "resultStatus");
		projections.put("course.courseShortName", "courseShortName");

		// Grouping gives one row per admission, course and sequence, ordered by effective marks
		// from highest to lowest.
		criteria.addOrder(Order.desc("effectiveMarks"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentAverageCourseListModel.class);
		return executeCriteria(criteria);
	}

}
