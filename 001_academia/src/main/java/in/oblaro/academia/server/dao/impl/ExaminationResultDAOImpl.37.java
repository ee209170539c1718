package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.CourseWiseMarksReportModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over ExaminationResult. Each projection map pairs a property path
 * with the field name it fills on the result model.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	@Override
	public List<NameValueModel> whetherEquivalentEventInCourseTabulution(Set<Long> admissionIds, Set<Long> courseVariantIds, Set<Long> periodIds,
			Long evaluationPlanId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// A null or empty set adds no filter, so it matches every admission rather than none. The
		// same holds for the other two sets.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		// With a plan id, rows are limited to that plan and to passing-critical levels. Without
		// one, only rows whose status is RESULT_ENTERED are read, compared case-insensitively.
		if (evaluationPlanId != null) {

			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

			// A result counts if any level from the detail up to level one is marked passing
			// critical. The plan filter alone does not require this.
			criteria.add(Restrictions.or(Restrictions.eq("evaluationSequence.whetherPassingCritical", true),
					Restrictions.eq("evaluationPlanLevelTwo.whetherPassingCritical", true),
					Restrictions.eq("evaluationPlanLevelOne.whetherPassingCritical", true),
					Restrictions.eq("evaluationSequenceDetail.whetherPassingCritical", true)));

		} else {
			criteria.add(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase());
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("finalMarks", "doubleValue");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");
		// This filter applies on both branches, so only equivalent detail rows are read and the
		// projected check flag is always true.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		// Grouping by admission and course variant gives one row per pair. For example, two
		// equivalent details for one student and course collapse into one row.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminationResult> findExaminationResultOfEvent(Long periodId, Set<Long> courseVariantIds, Set<Long> admissionIds, List<String> eventNames) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		// The equivalent flag sits in the join condition. Because the join is inner, details
		// marked equivalent drop out entirely.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.INNER_JOIN,
				Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", Boolean.FALSE));
		criteria.add(Restrictions.eq("period.id", periodId));
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Unlike the two optional sets, eventNames is always applied and is matched against the
		// detail sequence number.
		criteria.add(Restrictions.in("evaluationSequenceDetail.detailSequenceNumber", eventNames));
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationStudentRemarkModel> findAllExaminationResultForGenRemark(Long courseVariantId, Long evaluationPlanId, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("section", "section");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		// The period is aliased as programBatchPeriodConfiguration, and the projections below
		// refer to it by that alias.
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// These outer joins keep results that have no course variant, course or gender value.
		// Their projected fields come back null.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

		if (courseVariantId != null) {
			// When a course variant is given, rows are read only while that variant's exam is not
			// completed.
			criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
			projections.put("evaluationSequence.id", "evaluationSequenceId");
			projections.put("evaluationSequence.remarkOnlyAssessment", "remarkOnlyAssessment");
			// rank row of the same admission, course variant (or both without one), section and period
			criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRank", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationSequenceRank.admission.id", "this.admission.id"),
							Restrictions.or(Restrictions.eqProperty("evaluationSequenceRank.courseVariant.id", "this.courseVariant.id"),
									Restrictions.and(Restrictions.isNull("evaluationSequenceRank.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
							Restrictions.eqProperty("evaluationSequenceRank.section.id", "this.section.id"),
							Restrictions.eqProperty("evaluationSequenceRank.period.id", "this.period.id")));
			projections.put("evaluationSequence.marksOrGrade", "marksOrGrade");
			projections.put("evaluationSequenceRank.effectiveMarks", "marksAverage");
			projections.put("evaluationSequenceRank.grade", "grade");
		}

		// The sequence, level-two and level-one blocks all fill the same bean fields
		// (remarkOnlyAssessment, marksOrGrade, marksAverage, grade). The level id passed decides
		// which level's rank supplies them.
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
			projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
			projections.put("evaluationPlanLevelTwo.remarkOnlyAssessment", "remarkOnlyAssessment");
			// The rank row is matched the same way as for the sequence: same admission, same
			// course variant or both without one, same section and same period. The outer join
			// keeps students who have no rank row yet, with null marks and grade.
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRank", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelTwoRank.admission.id", "this.admission.id"),
							Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelTwoRank.courseVariant.id", "this.courseVariant.id"),
									Restrictions.and(Restrictions.isNull("evaluationPlanLevelTwoRank.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
							Restrictions.eqProperty("evaluationPlanLevelTwoRank.section.id", "this.section.id"),
							Restrictions.eqProperty("evaluationPlanLevelTwoRank.period.id", "this.period.id")));
			projections.put("evaluationPlanLevelTwo.marksOrGrade", "marksOrGrade");
			projections.put("evaluationPlanLevelTwoRank.effectiveMarks", "marksAverage");
			projections.put("evaluationPlanLevelTwoRank.grade", "grade");
		}

		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
			projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
			projections.put("evaluationPlanLevelOne.remarkOnlyAssessment", "remarkOnlyAssessment");
			// This uses the same rank matching as level two, applied to level-one ranks.
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRank", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelOneRank.admission.id", "this.admission.id"),
							Restrictions.or(Restrictions.eqProperty("evaluationPlanLevelOneRank.courseVariant.id", "this.courseVariant.id"),
									Restrictions.and(Restrictions.isNull("evaluationPlanLevelOneRank.courseVariant.id"), Restrictions.isNull("this.courseVariant.id"))),
							Restrictions.eqProperty("evaluationPlanLevelOneRank.section.id", "this.section.id"),
							Restrictions.eqProperty("evaluationPlanLevelOneRank.period.id", "this.period.id")));
			projections.put("evaluationPlanLevelOne.marksOrGrade", "marksOrGrade");
			projections.put("evaluationPlanLevelOneRank.effectiveMarks", "marksAverage");
			projections.put("evaluationPlanLevelOneRank.grade", "grade");
		}

		// The plan is reached through the level-one alias, which is always joined above, so this
		// filter needs no extra alias.
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("admission.code", "admissionCode");
		projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("student.code", "studentCode");
		projections.put("genderCSM.value", "gender");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		ProjectionList proList = Projections.projectionList();
		// Grouping only by admission yields one remark row per admission, whatever the number of
		// details matched.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationStudentRemarkModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseWiseMarksReportModel> generateCourseWiseMarksReport(Long programId, Long batchId, Long periodId, Long academicTermId, Long academyLocationId,
			Long courseVaraintId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Course parameters are matched to the result's own period, so credits and faculty come
		// from the configuration of that period.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("this.period.id", "programBatchCourseParams.programBatchPeriodConfiguration.id"));
		criteria.createAlias("period", "period");
		// This matches the period rank row of the same admission. It is an outer join, so a
		// missing rank does not drop the result.
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("evaluationPeriodRank.admission.id", "this.admission.id"));
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		// These rank joins require equal course variant ids with no null-to-null case. Results
		// without a course variant therefore get null rank marks at every level.
		criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationSequenceRanks.admission.id", "this.admission.id"),
						(Restrictions.and(Restrictions.eqProperty("evaluationSequenceRanks.courseVariant.id", "this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationSequenceRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationSequenceRanks.period.id", "this.period.id")));
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelTwoRanks.admission.id", "this.admission.id"),
						(Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelTwoRanks.courseVariant.id", "this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelTwoRanks.period.id", "this.period.id")));
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRanks", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelOneRanks.admission.id", "this.admission.id"),
						(Restrictions.and(Restrictions.eqProperty("evaluationPlanLevelOneRanks.courseVariant.id", "this.courseVariant.id"))),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.section.id", "this.section.id"),
						Restrictions.eqProperty("evaluationPlanLevelOneRanks.period.id", "this.period.id")));
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
				(Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id"))),
				Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
				Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id")));
		// The inner join keeps only admissions that have a programBatchStudents row for the
		// result's own period.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id")));
		// Faculty joins are outer joins, so courses without assigned faculty still appear with a
		// null faculty name.
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (courseVaraintId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVaraintId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("person.id", "studentId");
		projections.put("student.code", "enrollmentNo");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("programBatchCourseParams.courseCredits", "courseCredits");
		projections.put("facultyId.printName", "facultyName");
		projections.put("student.printName", "studentName");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "subtypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "subTypeKey");
		projections.put("evaluationPlanLevelTwoRanks.effectiveMarks", "subtypeTotalMarks");
		projections.put("evaluationSequence.printNameInMarksheet", "methodName");
		projections.put("sequenceHeader.sequenceName", "methodKey");
		projections.put("evaluationSequenceRanks.effectiveMarks", "methodTotalMarks");
		projections.put("evaluationSequenceRanks.absentDashStatus", "absentDashStatus");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "subtypeName");
		projections.put("evaluationPlanRank.grade", "grade");
		projections.put("evaluationPlanRank.effectiveMarks", "typeTotalMarks");
		projections.put("evaluationSequence.printNameInMarksheet", "methodName");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("id", "id");
		// Grouping by the result id as well as the admission gives one row per examination result,
		// even when several faculty rows join to it.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("id"));
		// The ordering groups the report by program, then period, then student, then course, with
		// the hall ticket last.
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("course.id"));
		criteria.addOrder(Order.asc("hallticket"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseWiseMarksReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findHallTicketNoByAdmissionIds(List<Long> admissionIds, List<Long> periodIds) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		// Results without a hall ticket are skipped, so admissions that have none are absent from
		// the list.
		criteria.add(Restrictions.isNotNull("hallticket"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "id");
		projections.put("period.id", "secondId");
		projections.put("hallticket", "value");
		criteria.addOrder(Order.asc("hallticket"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by hall ticket returns one row per distinct ticket, sorted by ticket value.
		proList.add(Projections.groupProperty("hallticket"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
