package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Queries over student placements in program batches, periods and sections. Unless noted,
 * "current" means both the isCurrentPeriod and isCurrentSection flags are true.
 */
@Repository(value="programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Returns marksheet rows for placed students. Each null filter argument is ignored, and rows
	 * are ordered by admission code.
	 */
	@Override
	public List<MarksheetJobDetailsModel> getStudentListBySpecificCriteria(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId,
			Long sectionId, List<Long> sectionIds, Set<Long> admissionIdNotIn, Boolean studentStatus, Boolean isCurrentSection, Boolean admissionStatus) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("section", "section");
		criteria.add(Restrictions.isNotNull("section.id"));
		// An empty or null set means no exclusion. The check also avoids an empty IN list.
		if (admissionIdNotIn != null && !admissionIdNotIn.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("admission.id", admissionIdNotIn)));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
			// isCurrentSection is unboxed here, so it must be non-null whenever sectionIds is
			// non-empty. The current-placement filter applies only when a section list is given.
			if (isCurrentSection) {
				criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
				criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
				criteria.add(Restrictions.isNull("exitDate"));
			}

		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}

		if (admissionStatus != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", admissionStatus));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("student.person.id", "personId");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		criteria.addOrder(Order.asc("admission.code"));
		// Within one admission code, rows with isCurrentSection true come before those with false.
		criteria.addOrder(Order.desc("isCurrentSection"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarksheetJobDetailsModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Returns the ids of period configurations whose kys window includes now.
	 */
	@Override
	public List<Long> findDisctinctPBPC() {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The current time must fall inside the configuration's kys start/end window. Rows with no
		// configuration fail the comparison and are dropped despite the outer join.
		criteria.add(Restrictions.le("programBatchPeriodConfiguration.kysStartDate", new Date()));
		criteria.add(Restrictions.ge("programBatchPeriodConfiguration.kysEndDate", new Date()));
		criteria.setProjection(Projections.property("programBatchPeriodConfiguration.id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists active, non-exited students placed in a section that has the plan's evaluation type
	 * program, ordered by admission code.
	 */
	@Override
	public List<ProgramBatchStudent> findAllByEvalPlanId(Long planId, Long programId, Long batchId, Long periodId, Long sectionId, Long admissionId,
			String studentName, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.evaluationTypePrograms", "evaluationTypePrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypePrograms.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// With no location given, the logged-in user's academy location is used, so results never
		// span locations.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		} else {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// This ties the evaluation type program to the student's own section. Because both sides
		// must be non-null, rows with no evaluation type program drop out despite the outer joins.
		criteria.add(Restrictions.eqProperty("evaluationTypePrograms.section.id", "section.id"));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if (programId != null || batchId != null || periodId != null || sectionId != null) {
			if (sectionId != null) {
				criteria.add(Restrictions.eq("section.id", sectionId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
			}
		}
		// An empty name skips the filter. A whitespace-only name is still applied as a pattern.
		if (studentName != null && !studentName.equalsIgnoreCase("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Case-insensitive substring match on any name part, the print name, the student code
			// or the admission code. For example, "ram" matches a first name "Ramesh" or an
			// admission code containing "RAM".
			nameDisjunction.add(Restrictions.ilike("student.firstName", studentName, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.middleName", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.lastName", studentName, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.printName", studentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("student.code", studentName, MatchMode.ANYWHERE)).add(Restrictions.ilike("admission.code", studentName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.addOrder(Order.asc("admission.code"));
		criteria.add(Restrictions.isNotNull("section"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findByIdForImportUtil(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		// A student can have several current-period rows. Limiting to one keeps uniqueResult from
		// throwing, and null is returned when none match.
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Returns section/period pairs that still take enrolment, limited to rows updated at or after
	 * the given time when one is given.
	 */
	@Override
	public List<ProgramBatchStudent> findAllUpdatedOrInsertedAfter(Date dt) {
		Criteria criteria = getCriteria();
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram", true));
		// Keeps only the current program period whose enrolment last date is today or later.
		criteria.add(Restrictions.ge("programBatchPeriodConfiguration.enrollmentLastDate", new Date()));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		if (dt != null) {
			criteria.add(Restrictions.ge("lastUpdate", dt));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("programBatchPeriodConfiguration"), "programBatchPeriodConfiguration");
		projectionList.add(Projections.property("section"), "section");
		// One row per section. Each result is a new, unmanaged object with only its period
		// configuration and section set.
		projectionList.add(Projections.groupProperty("section.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(ProgramBatchStudent.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findProgramBatchStudentByProgrmAndBatch(List<Long> programIds, List<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		// batchIds must be non-null. Only current-period, current-section rows of those batches
		// are returned.
		criteria.add(Restrictions.in("batch.id", batchIds));
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findByProgramPeriodSeatTypeAndAdmission(Long batchId, Long admissionId, Long progBatchPeriodConfigId, Long progBatchSeatConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", progBatchPeriodConfigId));
		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", progBatchSeatConfigId));
		// Expects at most one row for this combination. A second match makes uniqueResult throw,
		// and no match returns null.
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Lists student/event pairs for auto-enrol events that are pending or conducted, where the
	 * student has no result and no event enrolment yet, ordered by section.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentEventMappingModel> findAllWhichIsNotMappedWithOtherExam(Date lastJobRunTimestamp, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("section", "section");
		// The ON condition keeps only evaluation type programs for the same period as this row, so
		// a section's programs for other periods do not produce events.
		criteria.createAlias("section.evaluationTypePrograms", "evaluationTypePrograms", JoinType.INNER_JOIN
				,Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "evaluationTypePrograms.programBatchPeriodConfiguration.id"));
		criteria.createAlias("evaluationTypePrograms.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOnes");
		criteria.createAlias("evaluationPlanLevelOnes.evaluationPlanLevelTwos", "evaluationPlanLevelTwos");		
		criteria.createAlias("evaluationPlanLevelTwos.evaluationSequences", "evaluationSequences");
		criteria.createAlias("evaluationSequences.evaluationSequenceDetails", "evaluationSequenceDetails");
		// This join and the next are anti-joins. The extra ON conditions match a result only for
		// this row's own period, section and admission, and the isNull checks below then keep only
		// events where the student has neither an examination result nor an event-student record.
		criteria.createAlias("evaluationSequenceDetails.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "examinationResults.period.id"),
					Restrictions.eqProperty("this.section.id", "examinationResults.section.id"),
					Restrictions.eqProperty("this.admission.id", "examinationResults.admission.id")));		
		criteria.createAlias("evaluationSequenceDetails.examResultEventStudents", "examResultEventStudents", JoinType.LEFT_OUTER_JOIN
				,Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id", "examResultEventStudents.period.id"),
					Restrictions.eqProperty("this.section.id", "examResultEventStudents.section.id"),
					Restrictions.eqProperty("this.admission.id", "examResultEventStudents.admission.id")));
		criteria.createAlias("evaluationSequenceDetails.courseVariantEventMappings","courseVariantEventMapping", JoinType.LEFT_OUTER_JOIN, 
				Restrictions.eqProperty("courseVariantEventMapping.evaluationTypeProgram.id", "evaluationTypePrograms.id"));
		
		criteria.add(Restrictions.isNull("examinationResults.id"));
		criteria.add(Restrictions.isNull("examResultEventStudents.id"));
		// The left-joined mapping must exist and have a pending or conducted status, compared
		// case-insensitively. A missing mapping has a null status, fails both comparisons and
		// drops the row, so this acts like an inner join.
		criteria.add(Restrictions.or(
		        Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase(),
		        Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase()));
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("evaluationSequenceDetails.whetherAutoEnrollStudent", true));
		// With a timestamp, the query is incremental: a row qualifies if the student row, the
		// evaluation type program or the event changed at or after the last run. With null, every
		// unmapped pair is returned.
		if (lastJobRunTimestamp != null) {
			criteria.add(Restrictions.or(Restrictions.ge("lastUpdate", lastJobRunTimestamp)
				,Restrictions.ge("evaluationTypePrograms.lastUpdate", lastJobRunTimestamp)
				,Restrictions.ge("evaluationSequenceDetails.createdDate", lastJobRunTimestamp)));
		}
		criteria.addOrder(Order.asc("section.id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("id", "id");
		projections.put("evaluationSequenceDetails.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("evaluationSequenceDetails.id", "eventId");
		// The plan, level and sequence joins repeat each student/event pair. Grouping on event,
		// admission, period and section collapses these to one row per pair.
		proList.add(Projections.groupProperty("evaluationSequenceDetails.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		proList.add(Projections.groupProperty("section.id"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEventMappingModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchStudent> findAllStudents(Long sectionId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);		
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		
		// Only rows still in a section and not exited, for active admissions. Without a section
		// id, all sections are covered.
		criteria.add(Restrictions.isNull("exitDate"));		
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.addOrder(Order.asc("admission.id"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchStudent findAdmissionByAdmissionCode(String admissionCodeFromFS) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// Looks up the current placement for an admission code. At most one row is returned, and
		// null if none match.
		criteria.add(Restrictions.eq("admission.code", admissionCodeFromFS));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNotNull("isCurrentSection"));
		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.isNull("exitDate"));		
	
		criteria.setMaxResults(1);

		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public ProgramBatchStudent findCurrentRecordByAdmissionId(Long admissionId, Boolean isStdRequied) {
		Criteria criteria = getCriteria();

		// Student, person and location are joined only on request. The admission.id filter below
		// works either way, since it reads the foreign key.
		if (isStdRequied != null && isStdRequied) {
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		
		
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		// Newest id first, so with the one-row limit the latest current record is returned.
		criteria.addOrder(Order.desc("id"));
		
		criteria.setMaxResults(1);

		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	/**
	 * Returns the student ids of active students currently placed in the given section.
	 */
	@Override
	public List<Map> findBySectionId(Long sectionId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.isNull("exitDate"));		
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		
		// A student counts as active when there is no inactive reason, the admission is active,
		// and temporaryInActive is false or unset. Null is treated as not temporarily inactive.
		Conjunction conjuction = Restrictions.conjunction();
		
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
	}
}
