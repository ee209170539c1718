package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.model.ConsolidatedInternalMarksReportModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodLevelMarksheetReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Report and lookup queries over EvaluationSequenceRank, one row per student, course variant and
 * evaluation sequence. In every method a null filter argument adds no restriction.
 */
@Repository(value = "evaluationSequenceRankDAO")
public class EvaluationSequenceRankDAOImpl extends GenericDAOImpl<EvaluationSequenceRank, Long> implements
		EvaluationSequenceRankDAO {

	/**
	 * Builds the period marksheet rows. The joins to admission, student, person, period, batch,
	 * program, location, department and the plan chain are inner joins, so a rank missing any of
	 * these links is left out.
	 */
	@Override
	public List<PeriodLevelMarksheetReportModel> generatePeriodLevelMarksheetReport(Long programId, Long batchId, Long periodId,
																					Long academicTermId, Long academyLocationId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		// Left join, so a student with no gender value still appears, with a null gender.
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Credits offered come from the course params row whose period configuration id equals
		// this rank's period id. It is a left join, so creditsOffered is null when no such row
		// exists.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("this.period.id","programBatchCourseParams.programBatchPeriodConfiguration.id"));
		criteria.createAlias("period", "period");
		// Only the period rank of the same admission is joined, so the period totals, SGPA and
		// CGPA belong to this student. They are null when that student has no period rank yet.
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("evaluationPeriodRank.admission.id", "this.admission.id"));
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("program.departmentByProgramDepartmentId", "department");
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// Inner join: a sequence rank is kept only if the plan rank exists for the same admission,
		// course variant, section and period. Course grade and course total come from that plan
		// rank.
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.admission.id", "this.admission.id"),
				Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.courseVariant.id", "this.courseVariant.id")),
				Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id"),
				Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id")));

		// When every argument is null, ranks of all programs, batches and periods are returned.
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
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("person.id", "studentId");
		projections.put("student.id", "stId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "enrollmentNo");
		projections.put("genderCSM.value", "gender");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("programBatchCourseParams.courseCredits", "creditsOffered");
		projections.put("program.programNameToBePrint", "program");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("evaluationSequence.printNameInMarksheet", "methodName");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanRank.gradePoint", "gradePoint");
		projections.put("evaluationPlanRank.grade", "grades");
		projections.put("evaluationPlanRank.effectiveMarks", "courseTotal");
		projections.put("evaluationPlanRank.courseCredit", "obtainedCredits");
		projections.put("evaluationPeriodRank.creditSum", "totalCredits");
		projections.put("evaluationPeriodRank.obtainedCreditSum", "earnedCredits");
		projections.put("evaluationPeriodRank.creditGradePointSum", "obtainedGradePointSum");
		projections.put("evaluationPeriodRank.sgpa", "sgpa");
		projections.put("evaluationPeriodRank.accumulatedPeriodObtCreditSum", "cumulativeEarnedCredits");
		projections.put("evaluationPeriodRank.accumulatedCreditGradePointSum", "cumulativeGPV");
		projections.put("evaluationPeriodRank.accumulatedCGPA", "cGPA");
		projections.put("evaluationPeriodRank.status", "result");
		projections.put("department.deptName", "department");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("id", "id");
		
		// Grouping by admission, course variant and evaluation sequence gives one row per student,
		// course variant and evaluation method.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		// The report reads rows in this order: program, period, student, course, then method by
		// sequence header.
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("admission.id"));
		criteria.addOrder(Order.asc("course.id"));
		criteria.addOrder(Order.asc("sequenceHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodLevelMarksheetReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the recorded moderation points of one period and admission, per course variant and
	 * evaluation sequence.
	 */
	@Override
	public List<NameValueModel> findAllMarksModeration(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// NameValueModel fields are reused. id holds the admission, secondId the course variant,
		// longValue the period, doubleValue the moderation points, firstName the method name and
		// programBatchStudentId the evaluation sequence id. Callers must read them with these
		// meanings.
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("moderationPoints", "doubleValue");
		projections.put("evaluationSequence.printNameInMarksheet", "firstName");
		projections.put("evaluationSequence.id", "programBatchStudentId");

		// Ranks with no moderation points are skipped.
		criteria.add(Restrictions.isNotNull("moderationPoints"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct students per period, course and sequence name, and returns them keyed by
	 * course for lookup.
	 */
	@Override
	public Map<Object, Object> findCountOfStudentByLavel(Long programId, Long batchId, Long periodId, Long courseId,
			List<Long> evalSeqIds, List<Long> levelIds, Long intakeYear, Long programGroupId, String levelValue,
			EvaluationLevelEnum levelName, List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Only the placement whose period configuration matches this rank's period and that has a
		// section is joined. It is a left join, so students without one still count, with a null
		// section.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN, 
				Restrictions.and(
						Restrictions.eqProperty("this.period.id","programBatchStudents.programBatchPeriodConfiguration.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		// Inner join by default, so admissions with no student are not counted even though
		// admission itself is left-joined.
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
			// the "program" alias is already joined above
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		// When sequence ids are given, only sequences flagged to count in the average are kept.
		if (evalSeqIds != null && !evalSeqIds.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", true));
			criteria.add(Restrictions.in("evaluationSequence.id", evalSeqIds));
		}
		// For the EVALUATION_METHOD level, only sequences flagged for the average are counted.
		if (levelName != null && !levelName.equals("") && levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
			criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", true));
			// The name filter runs only when levelValue is non-empty, and it matches against the
			// levelValues list.
			if (levelValue != null && !levelValue.isEmpty()) {
				criteria.add(Restrictions.in("sequenceHeader.sequenceName", levelValues));
			}
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		Map<Object, Object> courseDetails = new HashMap<Object, Object>();
		projections.put("course.id", "courseId");
		projections.put("pbsSection.sectionCode", "section");
		projections.put("sequenceHeader.sequenceName", "sequenceName");
		// Distinct admissions are counted, so a student with several ranks in one group counts
		// once.
		proList.add(Projections.countDistinct("admission.id"), "noOfStudent");
		criteria.addOrder(Order.asc("course.courseCodeName"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("sequenceHeader.sequenceName"));
		
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> mapList = executeCriteria(criteria);

		// keys: courseId, courseId_section and courseId_sequenceName
		for (Map map : mapList) {
			// Course is left-joined, so rows without a course are skipped rather than stored under
			// a null key.
			if (map.get("courseId") != null) {
				courseDetails.put(map.get("courseId"), map.get("noOfStudent"));
				courseDetails.put(map.get("courseId") + "_section", map.get("section"));
				courseDetails.put(map.get("courseId") + "_" + map.get("sequenceName"), map.get("noOfStudent"));
			}
		}
		return courseDetails;
	}

	/**
	 * Lists students per rank for the grade average report, ordered by student code and paged when
	 * criteria are given.
	 */
	@Override
	public List<GradeAverageReportModel> findSubjectListGradeAverageReportSequence(DataListCriteria dataListCriteria,
																				   Long programId, Long batchId, Long periodId, Long courseId, List<Long> sectionIds, Boolean status,
																				   List<String> levelValues) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Inner join: a student with no placement in this rank's period is excluded.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, 
				Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id","this.period.id"));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (courseId != null) {
			// Matches the course itself or any course whose parent is that course. The parent
			// alias is only needed for this filter.
			criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),Restrictions.eq("parentCourse.id", courseId)));
		}
		
		if (sectionIds != null && sectionIds.size() > 0) {
			// Filters on the placement's section for this period, not on the rank's own section.
			criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
		}

		if (levelValues != null && !levelValues.isEmpty())
			criteria.add(Restrictions.in("sequenceHeader.sequenceName", levelValues));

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
		// Grouping by the rank id keeps one row per rank.
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.groupProperty("sequenceHeader.sequenceName"));

		if (dataListCriteria != null) {
			// Paging is set before the result transformer and runs on the grouped rows.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the consolidated internal marks rows, one per student, course variant and method,
	 * with the matching level-one rank marks.
	 */
	@Override
	public List<ConsolidatedInternalMarksReportModel> generateConsolidatedInternalMarksReport(Long programId,
			Long batchId, Long periodId, Long academicTermId, Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("this.period.id","programBatchCourseParams.programBatchPeriodConfiguration.id"));
		criteria.createAlias("period", "period");
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("evaluationPeriodRank.admission.id", "this.admission.id"));
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// The level-one rank is matched on the same admission, course variant, section and period.
		// It is a left join, so typeEffectiveMarks is null when no such rank exists.
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanlevelOneRank", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationPlanlevelOneRank.admission.id", "this.admission.id"),
				Restrictions.and(Restrictions.eqProperty("evaluationPlanlevelOneRank.courseVariant.id", "this.courseVariant.id")),
				Restrictions.eqProperty("evaluationPlanlevelOneRank.section.id", "this.section.id"),
				Restrictions.eqProperty("evaluationPlanlevelOneRank.period.id", "this.period.id")
				));
		// Inner join, and the placement must have a section, so students with no section in this
		// period are left out of the report.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, 
				Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id","this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")
						));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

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
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("person.id", "studentId");
		projections.put("student.id", "stId");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "examRollNumber");
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("programBatchCourseParams.courseCredits", "creditsOffered");
		projections.put("program.programNameToBePrint", "program");
		projections.put("program.id", "programId");
		projections.put("batch.printName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("evaluationSequence.printNameInMarksheet", "methodName");
		projections.put("evaluationSequence.id", "evaluationMethodId");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("id", "id");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanlevelOneRank.effectiveMarks", "typeEffectiveMarks");
		projections.put("evaluationPlanlevelOneRank.id", "evaluationPlanlevelOneRankId");
		projections.put("pbsSection.alternateName", "alternateName");
		projections.put("resultPublishDate", "resultPublishDate");
		
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		criteria.addOrder(Order.asc("program.id"));
		criteria.addOrder(Order.asc("period.id"));
		criteria.addOrder(Order.asc("admission.id"));
		// Unlike the period marksheet, rows within a student are ordered by course variant, not
		// course.
		criteria.addOrder(Order.asc("courseVariant.id"));
		criteria.addOrder(Order.asc("sequenceHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ConsolidatedInternalMarksReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the single rank matching the given ids, or null when none matches.
	 */
	@Override
	public EvaluationSequenceRank findAllMarksModerationByCourseVariant(Long periodId, Long admissionId, Long courseVariantId, Long evalSqnceId) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evalSqnceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evalSqnceId));
		}
		// Hibernate's uniqueResult throws when more than one row matches. With null arguments
		// fewer restrictions apply, so several ranks can match.
		return	(EvaluationSequenceRank) criteria.uniqueResult();
	}
	
}
