package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentSectionModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Repository for ProgramBatchStudent rows. Most queries treat a row as a student's current
 * enrolment only when isCurrentPeriod and isCurrentSection are true, isPeriodCompleted is false
 * and exitDate is null.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/**
	 * Period-by-period rank data (program, period, location, cpa, credit sum), ordered by
	 * ascending period id. A null studentId or programId adds no filter on that field.
	 */
	@Override
	public List<EvaluationPlanRankCourseModel> findAllPeriodLevelExamData(Long studentId, Long programId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRank", JoinType.LEFT_OUTER_JOIN);

		// Only enrolments that have a section assigned.
		criteria.add(Restrictions.isNotNull("section"));
		// The rank alias joins through the period, so it brings in ranks of every admission in
		// that period. This keeps only the student's own rank. Because the check runs in the where
		// clause, a period with no rank row for the admission is dropped despite the left join.
		criteria.add(Restrictions.eqProperty("evaluationPeriodRank.admission.id", "admission.id"));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.programCode", "programName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("academyLocation.locationName", "academyLocationName");
		// The rank's cpa is exposed as the model's spa field.
		projections.put("evaluationPeriodRank.cpa", "spa");
		projections.put("evaluationPeriodRank.obtainedCreditSum", "obtainedCreditSum");
		criteria.addOrder(Order.asc("period.id"));
		// Grouping by rank id gives one row per rank, however many rows the joins produce for it.
		proList.add(Projections.groupProperty("evaluationPeriodRank.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanRankCourseModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Current open enrolment of an admission in the last period of a program that is not a
	 * succeeding program, with pass-out and award details. Returns null when nothing matches.
	 */
	@Override
	public PassOutDataModel findByStudentAdmissionCode(String admissionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.evaluationPeriodRanks", "evaluationPeriodRanks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.completions", "completions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programCompletionDetails", "programCompletionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCompletionDetails.awardTypeId", "awardTypeId", JoinType.LEFT_OUTER_JOIN);
		// A null code adds no admission filter.
		if (admissionCode != null) {
			criteria.add(Restrictions.eq("admission.code", admissionCode));
		}

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isLastPeriodOfProgram", true));
		criteria.add(Restrictions.eq("program.whetherSucceedingProgram", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("intakeYear.value", "batchYear");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "currentPeriod");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("id", "pbsId");
		projections.put("evaluationPeriodRanks.status", "passFailStatus");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("batch.id", "batchId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("person.id", "personId");
		projections.put("completions.passingOutStatus", "passingOutStatus");
		projections.put("awardTypeId.id", "awardTypeId");
		projections.put("awardTypeId.value", "awardType");
		// Hibernate's uniqueResult throws when more than one row comes back. The outer joins to
		// completions, completion details and ranks can yield several rows, so the result is
		// capped at one.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, PassOutDataModel.class);
		PassOutDataModel model = (PassOutDataModel) criteria.uniqueResult();
		// The textual pass-out status is set only when a status was found.
		if (model != null && model.getPassingOutStatus() != null) {
			model.setCurrentPassoutStatus(model.getPassingOutStatus().toString());
		}
		return model;
	}

	/**
	 * Current period, batch and section of a student's active enrolment. Each null argument leaves
	 * its filter out.
	 */
	@Override
	public ProgramBatchPeriodStudentSectionModel findCurrentProgramBatchPeriodDetails(
			Long academyLocationId, Long studentId, Long admissionId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		// Left join, so an enrolment without a section is still returned, with null section
		// fields.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// The disjunction holds one term, so this requires both an active admission and an active
		// student.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.status", true));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.addOrder(Order.desc("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.printName", "batchPrintName");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatTypeId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.printName", "periodPrintName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("section.alternateName", "alternateName");

		// Together with the descending id order, this returns the matching row with the highest
		// id.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchPeriodStudentSectionModel.class);
		return (ProgramBatchPeriodStudentSectionModel) criteria.uniqueResult();
	}

	/**
	 * Current period, batch and program of an enrolment, found by admission id, enrolment id or
	 * both.
	 */
	@Override
	public NameValueModel findStudentCurrentPeriodSectionByAdmissionOrId(Long admissionId, Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		// Inner join, so enrolments without a section are never returned.
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// NameValueModel fields are reused here: id carries the period configuration id, longValue
		// the program id, and programBatchStudentId the admission id.
		projections.put("programBatchPeriodConfiguration.id", "id");
		projections.put("batch.id", "batchId");
		projections.put("program.id", "longValue");
		projections.put("admission.id", "programBatchStudentId");

		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		// Grouping by period configuration id, with the one-row cap below, yields a single current
		// period.
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * With both arguments null every row is returned. The inner joins drop rows that lack a period
	 * or seat configuration.
	 */
	@Override
	public List<ProgramBatchStudent> findByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Current sectioned enrolment per admission, with batch, program and period joined.
	 */
	@Override
	public Map<Long, ProgramBatchStudent> findStudentCurrentSectionByAdmissionId(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.isNull("exitDate"));
		// The outer joins can repeat a root row. This collapses them to distinct entities.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<ProgramBatchStudent> results = criteria.list();
		Map<Long, ProgramBatchStudent> map = new HashMap<Long, ProgramBatchStudent>();
		// Keyed by admission id. If an admission has more than one matching row, the later one in
		// the list replaces the earlier.
		for (ProgramBatchStudent programBatchStudent : results) {
			Long admissionId = programBatchStudent.getAdmission().getId();
			map.put(admissionId, programBatchStudent);
		}
		return map;

	}

	@Override
	public List<ExamEligibleStudentModel> getElibleStudentForOtherType(Long evaluationPlanId, Long eventId, Long academicTermId, Long admissionId,
			Long studentId, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Boolean isMap) {
		Criteria criteria = getCriteria(EvaluationTypeProgram.class);
		// The term check sits in the join condition. Because the join is inner, periods of other
		// academic terms drop out.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN, Restrictions.eq("period.academicTerm.id", academicTermId));
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Only enrolments whose section matches the EvaluationTypeProgram's own section are
		// joined.
		criteria.createAlias("period.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.eqProperty("this.section.id", "programBatchStudents.section.id"));

		criteria.createAlias("programBatchStudents.admission", "admission");

		// Results count only for this event and for the enrolment's own period and section. The
		// left join keeps students without one, and their result fields then project as null.
		criteria.createAlias("admission.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN, Restrictions.and(
				Restrictions.eq("examinationResults.evaluationSequenceDetail.id", eventId),
				Restrictions.eqProperty("examinationResults.period.id", "programBatchStudents.programBatchPeriodConfiguration.id"),
				Restrictions.eqProperty("examinationResults.section.id", "programBatchStudents.section.id")));

		criteria.add(Restrictions.eq("this.evaluationPlan.id", evaluationPlanId));
		// isMap selects students without (true) or with (false) a result; null applies no result filter
		if (isMap != null) {
			criteria.add(isMap ? Restrictions.isNull("examinationResults.id") : Restrictions.isNotNull("examinationResults.id"));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("programBatchStudents.admission.id", admissionId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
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
		// A null or empty list applies no section filter.
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchStudents.section.id", sectionIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examinationResults.id", "id");
		projections.put("period.id", "periodId");
		projections.put("programBatchStudents.section.id", "sectionId");
		projections.put("examinationResults.evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.student.id", "studentId");
		projections.put("examinationResults.finalGrade", "finalGrade");
		projections.put("examinationResults.finalMarks", "finalMarks");
		projections.put("examinationResults.whetherExamAttended", "whetherExamCompleted");
		projections.put("examinationResults.examResultStatus", "examResultStatus");
		projections.put("admission.activeStatus", "activeStatus");

		ProjectionList proList = Projections.projectionList();
		// One row per admission, period and section, so several results do not repeat a student.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("programBatchStudents.section.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, ProgramBatchStudent> findCurrentSectionOnlyByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// An empty id list returns an empty map before an in restriction is built from it.
		if (admissionIds.isEmpty()) {
			return new HashMap<Long, ProgramBatchStudent>();
		}
		criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<ProgramBatchStudent> results = criteria.list();
		Map<Long, ProgramBatchStudent> map = new HashMap<Long, ProgramBatchStudent>();
		// Keyed by admission id. A later row for the same admission replaces an earlier one.
		for (ProgramBatchStudent programBatchStudent : results) {
			Long admissionId = programBatchStudent.getAdmission().getId();
			map.put(admissionId, programBatchStudent);
		}
		return map;
	}

}
