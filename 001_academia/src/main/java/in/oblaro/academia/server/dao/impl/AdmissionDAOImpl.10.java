package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentStatusDetail;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ActiveStatusBatchModel;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.StudentAdmissionModel;
import in.oblaro.academia.server.model.WSAdmissionModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over Admission. Most methods project selected columns into small
 * models rather than loading whole entities.
 */
@Repository("admissionDAO")
public class AdmissionDAOImpl extends GenericIDGenDAOImpl<Admission, Long> implements AdmissionDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public List<WSStudentStatusDetail> findStudentStatusDetails(Long programId, Long batchId, Long periodId,
			Long sectionId) {

		Criteria criteria = getCriteria(Admission.class);

		// Outer joins keep admissions whose optional associations are empty. Their projected
		// fields come back null.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentStatus", "studentStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);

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
			// The section is taken from programBatchStudents, so this matches only through the
			// section rows kept by the filters below.
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// These conditions are on the outer-joined programBatchStudents alias. A null joined row
		// fails them, so admissions without a current, open section row drop out entirely. Each
		// remaining admission then yields one row per matching current section row.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("code", "admissionCode");
		projections.put("student.code", "studentId");
		projections.put("person.externalSysRefOne", "suNumber");
		projections.put("person.printName", "printName");

		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");

		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectonName");

		projections.put("studentStatus.value", "studentStatus");
		projections.put("person.id", "personId");

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSStudentStatusDetail.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ActiveStatusBatchModel> findActiveStatusforPbsByApplicationId(long applicationId) {
		Criteria criteria = getApplicationCriteria(applicationId);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "admissionId");
		projections.put("activeStatus", "activeStatus");
		projections.put("batch.batchPartTime", "isBatchPartTime");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ActiveStatusBatchModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EnrollmentModel> getStudentAdmisionStatus(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// A null studentId lists every admission.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("activeStatus", "activeStatus");
		ProjectionList projectionList = Projections.projectionList();
		// Highest admission id first.
		criteria.addOrder(Order.desc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, EnrollmentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean findInactiveAdmissionThroughProgramTransferForTermination(Long admissionId) {
		Criteria criteria = getCriteria(Admission.class);
		// This is true only when the admission exists, is inactive, and has the program-transfer
		// reason. A null admissionId matches no row and gives false.
		criteria.add(Restrictions.eq("id", admissionId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
		criteria.add(Restrictions.eq("inactiveReasonCode", AdmissionInactiveReason.PROGRAM_TRANSFER));
		List<Admission> results = criteria.list();
		return !results.isEmpty();
	}

	@Override
	public List<Long> getStudentPBSIds(List<Long> applicationAdmissionDetailIds) {

		Criteria criteria = getCriteria();

		criteria.createAlias("applicationAdmissionDetail", "applicationAdmissionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

		// programBatchStudents is an outer-joined collection. An admission with several rows
		// contributes several ids, and one with none contributes a null entry.
		criteria.add(Restrictions.in("applicationAdmissionDetail.id", applicationAdmissionDetailIds));

		criteria.setProjection(Projections.property("programBatchStudents.id"));

		return criteria.list();
	}

	@Override
	public List<Long> getStudentPBSIdsByAdmissionIds(List<Long> admissionIds) {
		// Native SQL returns, for each given admission, the id of its current
		// program_batch_students row plus the ids of rows that are completed, exited and have an
		// exitDate equal to the current row's entryDate. That second group is the row the current
		// one directly follows. The flags are compared to 1 and 0 because the columns hold
		// numbers, not booleans. An admission with no current row contributes nothing. Pass at
		// least one id, because an empty list expands to an empty IN list, which most databases
		// reject.
		String sql = "SELECT pbs.id\r\n" + "FROM program_batch_students pbs\r\n" + "JOIN (\r\n"
				+ "    SELECT admissionId, entryDate\r\n" + "    FROM program_batch_students\r\n"
				+ "    WHERE isCurrentPeriod = 1\r\n" + "      AND isCurrentSection = 1\r\n"
				+ "      AND isPeriodCompleted = 0\r\n" + "      AND exitDate IS NULL\r\n"
				+ "      AND admissionId IN (:admissionIds)\r\n" + ") AS current_row\r\n"
				+ "ON pbs.admissionId = current_row.admissionId\r\n" + "WHERE (\r\n" + "    pbs.isCurrentPeriod = 1 AND\r\n"
				+ "    pbs.isCurrentSection = 1 AND\r\n" + "    pbs.isPeriodCompleted = 0 AND\r\n"
				+ "    pbs.exitDate IS NULL\r\n" + ")\r\n" + "OR (\r\n" + "    pbs.isCurrentPeriod = 0 AND\r\n"
				+ "    pbs.isCurrentSection = 0 AND\r\n" + "    pbs.isPeriodCompleted = 1 AND\r\n"
				+ "    pbs.exitDate IS NOT NULL AND\r\n" + "    pbs.exitDate = current_row.entryDate\r\n" + ")";
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameterList("admissionIds", admissionIds);

		return query.list();
	}

	@Override
	public List<Long> findByProgramBatchSeatPeriod(Long programId, Long batchId, Long seatTypeId, Long periodId) {

		Criteria criteria = getCriteria();
		// Program and batch are reached through the seat configuration, not through the
		// admission's own program and batch. The filters therefore match the seat configuration's
		// batch and that batch's program.
		criteria.createAlias("programBatchSeatConfiguration", "pbsc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsc.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("pbpc.id", periodId));
		}

		criteria.setProjection(Projections.property("id"));

		List<Long> admissionIds = criteria.list();
		return admissionIds;
	}

	@Override
	public Admission findAdmissionByIdForProgramWithdrawal(Long admissionId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", admissionId));
		// The joins pull these associations into the same query. The collection join repeats the
		// root row, but the repeats are the same Admission instance, which uniqueResult accepts.
		// It returns null when no admission has this id.
		return (Admission) criteria.uniqueResult();
	}

	@Override
	public Set<Long> getActiveALByStudent(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// A null studentId gathers locations from every active admission.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.setProjection(Projections.property("academyLocation.id"));
		List<Long> resultList = criteria.list();
		// The set drops repeated locations when a student has several active admissions at one
		// location.
		return new HashSet<>(resultList);
	}

	@Override
	public Set<Long> getAllAdmissionByStudentIdForAngularPortal(Long studentId, Boolean isCurrentPeriod) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// When isCurrentPeriod is true, only active admissions are returned. When it is false or
		// null, all of the student's admissions are returned. A null studentId returns an empty
		// set without running the query.
		if (studentId != null && isCurrentPeriod != null && isCurrentPeriod) {
			criteria.add(Restrictions.eq("student.id", studentId));
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
			criteria.setProjection(Projections.property("id"));
			List<Long> resultList = criteria.list();
			return new HashSet<>(resultList);
		} else if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
			criteria.setProjection(Projections.property("id"));
			List<Long> resultList = criteria.list();
			return new HashSet<>(resultList);
		}
		return new HashSet<>();
	}

	@Override
	public WSNameValue findStudentIdAndStatusByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", admissionId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		// Carries the student's status, not the admission's activeStatus, even though the target
		// property is named activeStatus.
		projections.put("student.status", "activeStatus");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public List<Admission> findAdmissionDetailsByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);

		// Active admissions always match. Inactive ones match only while the student record itself
		// is still active.
		Criterion active = Restrictions.eq("activeStatus", Boolean.TRUE);
		Criterion inactiveWithActiveStudent = Restrictions.and(Restrictions.eq("activeStatus", Boolean.FALSE),
				Restrictions.eq("student.status", Boolean.TRUE));
		Criterion orCondition = Restrictions.or(active, inactiveWithActiveStudent);

		// A null studentId matches no row, so the list is empty.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(orCondition);
		return criteria.list();
	}

	@Override
	public WSAdmissionModel getAdmissionDetailByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria();
		// Inner joins mean an admission missing its program, batch or period configuration gives
		// null.
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("id", admissionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAdmissionModel.class);
		return (WSAdmissionModel) criteria.uniqueResult();
	}

	@Override
	public List<Admission> findAdmissionProgramDetailsByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.eq("student.id", studentId));
		return criteria.list();
	}

	@Override
	public List<StudentAdmissionModel> searchByStudentIdOptimize(String name, Boolean restrictToAL, Long studentId,
			Long periodId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// An empty or null name applies no text filter. Otherwise the text can appear anywhere in
		// the admission code, student print name or student code.
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		if (restrictToAL != null && restrictToAL) {
			// Limits results to the academy location of the logged-in user.
			criteria.add(Restrictions.eq("academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// only active admissions without an inactive reason whose student is not temporarily inactive
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("inactiveReasonCode"));
		conjuction.add(Restrictions.eq("activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		// A null temporaryInActive is treated the same as false.
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "admissionId");
		projections.put("code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		// Without paging criteria, every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentAdmissionModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getActiveAdmissionsByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Admission.class);
		// Only ids of active admissions are returned, in no set order.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}

}
