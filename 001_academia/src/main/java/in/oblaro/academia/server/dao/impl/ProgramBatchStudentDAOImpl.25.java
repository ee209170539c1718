package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.BuzzProgramDetailModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.ProgressionStatusModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over program batch student rows. A current enrollment is usually a row with
 * isCurrentSection and isCurrentPeriod true, isPeriodCompleted false and no exitDate, but some
 * methods check only part of this.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long>
		implements ProgramBatchStudentDAO {

	/**
	 * checks whether any of the admissions has a current, not completed enrollment in one of the periods
	 * @param admissionIds
	 * @param periodIds
	 * @return Boolean
	 */
	@Override
	public Boolean findByPeriodIdsByAdmissionId(List<Long> admissionIds, List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// These inner joins drop rows without a student, period, seat configuration or seat type.
		// That makes the left join on admission behave as an inner join.
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		// Null or empty lists add no condition. With both empty, the check is whether any current
		// enrollment exists at all.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
		criteria.add(Restrictions.isNull("exitDate"));
		// One row is enough to answer the existence check, and it keeps uniqueResult from throwing
		// on several matches.
		criteria.setMaxResults(1);
		return criteria.uniqueResult() != null;
	}

	/**
	 * Returns the student's earliest admission as admission id, student id and entry date, or null
	 * when the student has no admission.
	 */
	@Override
	public ProgramBatchStudentModel findAdmissionDateByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("id").as("admissionId"))
				.add(Projections.property("student.id").as("studentId"))
				.add(Projections.property("admissionDate").as("entryDate")));

		// Ascending order with one row keeps the earliest admission date.
		criteria.addOrder(Order.asc("admissionDate"));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(Transformers.aliasToBean(ProgramBatchStudentModel.class));
		return (ProgramBatchStudentModel) criteria.uniqueResult();
	}

	/**
	 * to get program batch students current AdmissionId
	 */
	@Override
	public Long findCurrentProgramBatchByAdmissionId(Long studentId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setProjection(Projections.property("admission.id"));
		// There is no row limit, so the filters must match at most one current enrollment;
		// uniqueResult throws if more than one row comes back. If every argument is null, any
		// single current enrollment matches.
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findPeriodEnrollmentByAdmissionIdAndPeriodId(Long admissionId, Long studentId,
			List<Long> periodIds, Boolean isCureentRecord) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
			// The active-admission condition is applied only when an admission id is given.
			criteria.add(Restrictions.eq("admission.activeStatus", true));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		// isCureentRecord is unboxed here, so a null value throws NullPointerException. When true,
		// rows only need the current-period flag and no exit date; the section and completion
		// flags are not checked.
		if (isCureentRecord) {
			criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.isNull("exitDate"));
		} else {
			criteria.add(Restrictions.eq("isCurrentPeriod", false));
			criteria.add(Restrictions.eq("isCurrentSection", false));
			criteria.add(Restrictions.eq("isPeriodCompleted", true));
			criteria.add(Restrictions.isNotNull("exitDate"));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Grouping on the period id gives one entry per period, listed by print name.
		criteria.setProjection(Projections.groupProperty("period.id"));
		criteria.addOrder(Order.asc("period.printName"));
		projections.put("period.id", "id");
		projections.put("period.printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<BuzzProgramDetailModel> findPBSByStudentId(Collection<Long> programIds, Long studentID) {
		Criteria criteria = getCriteria();

		// Default aliases are inner joins, so rows lacking an admission, student, period, batch or
		// program are left out. heqfLevel is outer joined, so nqfLevel may be null.
		criteria.createAlias("admission", "admission")
				.createAlias("admission.student", "student")
				.createAlias("programBatchPeriodConfiguration", "period")
				.createAlias("batch", "batch")
				.createAlias("batch.program", "program")
				.createAlias("program.heqfLevel", "heqfLevel", JoinType.LEFT_OUTER_JOIN);
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", programIds));
		}
		if (studentID != null) {
			criteria.add(Restrictions.eq("student.id", studentID));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("heqfLevel.value", "nqfLevel");
		projections.put("program.saqaId", "saqaId");
		projections.put("batch.minProgramCredits", "minProgramCredits");
		projections.put("batch.startDate", "batchStartDate");
		projections.put("period.programPeriodEnd", "periodEndDate");
		projections.put("exitDate", "exitDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, BuzzProgramDetailModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<ProgramBatchPeriodStudentModel> getProgramBatchForSP(Long studentId, Boolean onlyCurrentRecords,
			Long academyLocationId, Long periodId, Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// Without the current-only flag, every row that has a section is included, whatever its
		// exit or period state.
		if (onlyCurrentRecords != null && onlyCurrentRecords == Boolean.TRUE) {
			criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
			criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.isNull("exitDate"));
		} else {
			criteria.add(Restrictions.isNotNull("section"));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("batch.id", "batchId");
		projections.put("program.programShortName", "code");
		projections.put("section.id", "sectionId");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfiId");
		projections.put("period.registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		ProjectionList proList = Projections.projectionList();
		// Results are grouped by program and batch.
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchPeriodStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findProgramEnrollmentBillGeneratedByAdmissionId(Long admissionId, Boolean status) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// Inner join: enrollments whose period has no academic term are dropped even when status
		// is not false.
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// A null status adds neither block, so the only conditions are the admission and an
		// existing bill header.
		if (Boolean.TRUE.equals(status)) {
			criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
			criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		if (Boolean.FALSE.equals(status)) {
			criteria.add(Restrictions.eq("admission.activeStatus", Boolean.FALSE));
			criteria.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
		}
		criteria.add(Restrictions.isNotNull("billHeader"));
		// Takes the first matching bill header id with no ordering, or null when none exists.
		return (Long) criteria.setProjection(Projections.property("billHeader.id")).setMaxResults(1).uniqueResult();
	}

	@Override
	public ProgramBatchStudent findInActiveStudentRecord(Long admissionId, Long programId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);

		// The association id can be used without an alias because Hibernate resolves admission.id
		// from the foreign key column.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));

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

		// There is no filter on active or exit state; the highest id among the matches is
		// returned.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (ProgramBatchStudent) criteria.uniqueResult();
	}

	@Override
	public ProgressionStatusModel findByAdmissionCode(String admissionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN);
		// evaluationPeriodRanks is a collection, so this join can return several rows per
		// enrollment. setMaxResults(1) then keeps one, and with no ordering passFailStatus may
		// come from any of the ranks.
		criteria.createAlias("programBatchPeriodConfiguration.evaluationPeriodRanks", "evaluationPeriodRanks",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);

		// A null admission code adds no filter, so the first current enrollment found is returned.
		if (admissionCode != null) {
			criteria.add(Restrictions.eq("admission.code", admissionCode));
		}
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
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
		projections.put("batch.batchName", "batchName");
		projections.put("intakeYear.value", "batchYear");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "currentPeriod");
		projections.put("periodYear.itemValue", "periodYear");
		projections.put("id", "pbsId");
		projections.put("evaluationPeriodRanks.status", "passFailStatus");
		projections.put("programGroup.groupName", "programGroup");
		// Limiting to one row keeps uniqueResult from failing when the joins produce several rows.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgressionStatusModel.class);
		return (ProgressionStatusModel) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchStudent> findProgBatchStudentForDemotion(Long periodDemotedId, Long fromAdmissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		if (fromAdmissionId != null) {
			criteria.add(Restrictions.eq("admission.id", fromAdmissionId));
		}
		if (periodDemotedId != null) {
			criteria.add(Restrictions.eq("period.id", periodDemotedId));
		}
		// These are the reverse of the current-enrollment flags and select periods already
		// completed and exited.
		criteria.add(Restrictions.eq("isCurrentPeriod", false));
		criteria.add(Restrictions.eq("isCurrentSection", false));
		criteria.add(Restrictions.eq("isPeriodCompleted", true));
		criteria.add(Restrictions.isNotNull("exitDate"));
		// The admission must be active with no inactive reason. The student must also be not
		// temporarily inactive (false or null) or have no inactive reason code.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("admission.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		disjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		criteria.addOrder(Order.desc("id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudent> findProgBatchStdByPeriodAndAdmission(Long periodId, List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		// admissionIds must not be null. An empty list means every admission enrolled in the
		// period.
		if (!admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchStudentModel> findEnrolledStudentByPeriodIds(List<Long> programBatchPeriodIds,
			String studentNameOrCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("period.id", programBatchPeriodIds));
		// A null studentNameOrCode is concatenated as the text "null", so it does not act as "no
		// filter". The match is case-insensitive and accepts either the code or the print name.
		criteria.add(Restrictions.or(
				Restrictions.conjunction().add(Restrictions.ilike("student.code", "%" + studentNameOrCode + "%")),
				(Restrictions.disjunction().add(Restrictions.ilike("student.printName", "%" + studentNameOrCode + "%"))))

		);
		criteria.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
		criteria.add(Restrictions.isNull("exitDate"));
		// Both the admission and the student must be active, on top of the current-enrollment
		// flags.
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "programBatchPeriodConfigurationId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		ProjectionList proList = Projections.projectionList();
		// The projection list is empty, so there is no grouping and each enrollment yields its own
		// row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramBatchStudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean isStudentEnrollenrdInAcadmicTerm(Long admissionId, Long acadmicTermId, Long periodYearId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// periodYearId takes precedence; the academic term is compared only when no period year is
		// given. Enrollments count whatever their current or completed flags are.
		if (periodYearId != null) {
			criteria.add(Restrictions.eq("period.periodYear.id", periodYearId));
		} else {
			criteria.add(Restrictions.eq("period.academicTerm.id", acadmicTermId));
		}

		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count != null && count > 0;
	}

	@Override
	public List<ProgramBatchStudent> findAllProgramBatchStudentsForJobByPassRule(List<Long> ids) {

		Criteria criteria = getCriteria();
		// A null or empty list adds no filter and loads every row.
		if (ids != null && !ids.isEmpty()) {
			criteria.add(Restrictions.in("id", ids));

		}

		return executeCriteria(criteria);
	}
}
