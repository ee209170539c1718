/*
 * Queries student payment-plan enrollments through Hibernate Criteria for a Spring repository
 * bean, and inherits its common operations from GenericDAOImpl, which is typed to the enrollment
 * entity with a Long key. Each method builds a fresh Criteria rooted at the enrollment, at
 * PaymentPlan or at Student, and joins associations through left-outer aliases. Optional filters
 * are added only for non-null arguments, and the query then either returns entities or projects
 * chosen paths into result beans through DAOUtil. The same status sets recur: ENROLLED, APPROVED
 * and STUDENT_ENROLLED act as the active set, some lists add WAITING_FOR_APPROVAL, and others drop
 * UNENROLLED or REJECTED. The class holds only four string constants, so no state is shared
 * between calls and they may run in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPlanStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentPaymentPlanEnrollment;
import in.oblaro.academia.server.batch.util.PaymentPlanPersonsCoveredModel;
import in.oblaro.academia.server.dao.StudentPaymentPlanEnrollmentDAO;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ManageDebitOrderGridModel;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean named studentPaymentPlanEnrollmentDAO; the generic
 * parent works on StudentPaymentPlanEnrollment rows keyed by Long.
 */
@Repository(value = "studentPaymentPlanEnrollmentDAO")
public class StudentPaymentPlanEnrollmentDAOImpl extends GenericDAOImpl<StudentPaymentPlanEnrollment, Long>
		implements StudentPaymentPlanEnrollmentDAO {


	/**
	 * Bean property name that carries the admission code in StudentPaymentPlanModel projections;
	 * the three student-list queries share it so the alias stays identical.
	 */
	private static final String ADMISSION_CODE = "admissionCode";
	/**
	 * Bean alias for the seat-configuration id in StudentPaymentPlanModel results, reused by every
	 * projection that fills that model's seat configuration field.
	 */
	private static final String PROG_BAT_SEAT_CONFIG_ID = "progBatchSeatConfigId";
	/**
	 * Association path from the enrollment's student to that student's admissions, joined in the
	 * loader query that lists covered students.
	 */
	private static final String STUDENT_ADMISSIONS = "student.admissions";
	/**
	 * Name of the enrollment's own seat-configuration association; queries either alias it or
	 * append ".id" to it to filter and project the configuration id.
	 */
	private static final String PROG_BAT_SEAT_CONFIG = "progBatchSeatConfig";

	/**
	 * Hands the entity class to the generic parent so its inherited operations act on enrollment
	 * rows.
	 */
	public StudentPaymentPlanEnrollmentDAOImpl() {
		super(StudentPaymentPlanEnrollment.class);
	}

	/**
	 * Returns raw enrollment entities for a grid. No status or plan restriction is added here, so
	 * every enrollment row is a candidate, limited only by whatever
	 * DAOUtil.populatePaginationCriteria takes from dataListCriteria.
	 */
	@Override
	public List<StudentPaymentPlanEnrollment> gridData(final DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	/**
	 * Lists active payment plans mapped to one seat configuration, each with a count of enrollment
	 * rows. The query starts at PaymentPlan and left-joins both enrollments and location mappings,
	 * and then restricts on the mapping alias, so only plans with a MAPPED location for
	 * programBatchConfigId remain. Counting the enrollment's student id skips the null rows of the
	 * left join. A plan with no enrollments therefore shows studentsEnrolled 0, and one with three
	 * enrollment rows of any status shows 3.
	 */
	@Override
	public List<WSStudentPaymentPlanEnrollment> findByApplicationOrStudentId(
			DataListCriteria dataListCriteria, Long applicationOrStudentId,
			Long programBatchConfigId) {
		final Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.createAlias("studentPaymentPlanEnrollments",
				"studentPaymentPlanEnrollment",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.programBatchSeatConfiguration.id", programBatchConfigId));
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		// Each entry pairs a PaymentPlan path with the property it fills on
		// WSStudentPaymentPlanEnrollment; the plan id is exposed as paymentPlanId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("noOfInstallments", "noOfInstallments");
		projections.put("id", "paymentPlanId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.count("studentPaymentPlanEnrollment.student.id"), "studentsEnrolled");
		// Grouping on the plan id gives one output row per plan, so the count above is taken per
		// plan.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		// Converts each projected row into a WSStudentPaymentPlanEnrollment bean instead of an
		// Object array.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentPaymentPlanEnrollment.class);
		return executeCriteria(criteria);
	}
	/**
	 * Groups active payment plans by id and counts the joined rows per plan. The
	 * seat-configuration filter is added only when applicationOrStudentId is non-null, so a null
	 * id returns every active plan, whatever its mappings.
	 */
	@Override
	public List<StudentPaymentPlanEnrollment> findTotalCount(Long applicationOrStudentId, Long programBatchConfigId) {
		final Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);

		if (applicationOrStudentId != null) {
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.programBatchSeatConfiguration.id", programBatchConfigId));
		}
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("noOfInstallments", "noOfInstallments");

		ProjectionList proList = Projections.projectionList();
		// Counts joined rows per plan. Because the location join is left outer, an unfiltered plan
		// with two location mappings counts 2, and a plan with none still counts 1.
		proList.add(Projections.count("id"), "studentsEnrolled");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Looks for an ENROLLED enrollment that ties the student to the plan; APPROVED,
	 * STUDENT_ENROLLED and other statuses do not match. setMaxResults(1) caps the query at one
	 * row, so uniqueResult returns that row, or null when nothing matches, even if several rows
	 * qualify.
	 */
	@Override
	public StudentPaymentPlanEnrollment checkWhetherStudentEnrolled(Long studentId, Long paymentPlanId) {
		final Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id",  studentId));
		criteria.add(Restrictions.eq("paymentPlan.id",  paymentPlanId));
		criteria.add(Restrictions.eq("enrollmentStatus",  EnrollmentStatus.ENROLLED));

		return (StudentPaymentPlanEnrollment) criteria.setMaxResults(1).uniqueResult();
	}
	/**
	 * Returns the student's enrollment in the plan with the highest id, in any status. Rows are
	 * sorted by id descending and capped at one, so with enrollment ids 4 and 9 the row with id 9
	 * comes back; the result is null when none exist.
	 */
	@Override
    public StudentPaymentPlanEnrollment findEnrollmentDetailByStudentId(final Long studentId,Long paymentPlanId) {
        final Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        return (StudentPaymentPlanEnrollment) criteria.uniqueResult();
    }
	/**
	 * this method is use to check that what are the payment plan who is enrolled or not
	 */
	@Override
	public List<WSStudentPaymentPlanEnrollment> findEnrolledStudentByApplicationOrStudentId(
			final DataListCriteria dataListCriteria, final Long admissionStudentId,
			final Long programBatchConfigId) {
		// Rooted at PaymentPlan with left joins, but the IN test on the enrollment status drops
		// rows where the enrollment side is null, so plans with no enrollment in the three listed
		// statuses are absent. A given admissionStudentId keeps only that student's enrollments. A
		// null programBatchConfigId lets any MAPPED location pass.
		final Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.createAlias("studentPaymentPlanEnrollments",
				"studentPaymentPlanEnrollment",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);
		// The three statuses this query treats as active; WAITING_FOR_APPROVAL, REJECTED and
		// UNENROLLED are not in the list.
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(
				0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		if (admissionStudentId != null) {
			criteria.add(Restrictions.eq("studentPaymentPlanEnrollment.student.id", admissionStudentId));
		}
		if (programBatchConfigId != null) {
			criteria.add(Restrictions.eq("paymentPlanAcadLocations.programBatchSeatConfiguration.id", programBatchConfigId));
		}
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		// This restriction on the left-joined enrollment alias makes the enrollment join act as a
		// required match.
		criteria.add(Restrictions.in("studentPaymentPlanEnrollment.enrollmentStatus", enrollmentStatus));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("noOfInstallments", "noOfInstallments");
		projections.put("id", "paymentPlanId");
		// Enrollment id, status and interest start date come from the joined enrollment row, so
		// each result carries both plan data and enrollment data.
		projections.put("studentPaymentPlanEnrollment.id", "studentPaymentPlanEnrollId");
		projections.put("studentPaymentPlanEnrollment.enrollmentStatus", "enrollmentStatus");
		projections.put("studentPaymentPlanEnrollment.effectiveIntrestStartDate", "effectiveIntrestDate");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.count("studentPaymentPlanEnrollment.student.id"), "studentsEnrolled");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSStudentPaymentPlanEnrollment.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the PaymentPlan with the given id; uniqueResult yields null when no plan has that id.
	 */
	@Override
	public PaymentPlan ifPaymentPlanChangePossible(Long paymentPlanId) {
		final Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.add(Restrictions.eq("id", paymentPlanId));
		return (PaymentPlan) criteria.uniqueResult();
	}

	/**
	 * True when the student has at least one enrollment in the plan whose status is ENROLLED,
	 * APPROVED or STUDENT_ENROLLED. An enrollment that is only WAITING_FOR_APPROVAL or REJECTED
	 * gives false. The full list of matches is loaded only to test whether it is empty.
	 */
	@Override
	public Boolean checkStatusOfEnrollmentForPaymentPlan(Long studentId, Long paymentPlanId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(
				0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
		List<StudentPaymentPlanEnrollment> studentPaymentPlan = executeCriteria(criteria);
		if(!studentPaymentPlan.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Lists students who have an enrollment in the active status set, optionally limited to one
	 * plan. A null paymentPlanId spans all plans, so a student enrolled in two plans yields two
	 * rows.
	 */
	@Override
	public List<WSStudentPaymentPlanEnrollment> findStudentsEnrolledDetails(DataListCriteria dataListCriteria, Long paymentPlanId) {
		final Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));

		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		}
		// Paging is applied only when dataListCriteria exists and its list has entries; otherwise
		// all matching rows are returned.
		if(dataListCriteria != null && !dataListCriteria.getList().isEmpty()) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Student id, code and print name come from the student alias, and the admission code from
		// the admission alias. No ProjectionList is passed here, unlike the grouped student
		// queries further down.
		Map<String,String> projections = new HashMap<String,String>();
		projections.put("student.id", "id");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", "aadmissionId");
		projections.put("student.printName", "studentName");
		projections.put("enrollmentDate", "enrollmentDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentPaymentPlanEnrollment.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts enrollment rows in the three active statuses by joining plans to their enrollments
	 * and taking a row count; the IN test removes plans that have no enrollment. For a plan whose
	 * enrollments are ENROLLED, APPROVED and REJECTED the result is 2. A null payPlanId counts
	 * across every plan. rowCount comes back as a Number and is narrowed with intValue.
	 */
	@Override
	public Integer findEnrolledStudentsExactCount(Long admissionStudentId, Long payPlanId)
	{
	    final Criteria criteria = getCriteria(PaymentPlan.class);
	    criteria.createAlias("studentPaymentPlanEnrollments", "studentPaymentPlanEnrollment",JoinType.LEFT_OUTER_JOIN);
	    List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(
		    0);
	    enrollmentStatus.add(EnrollmentStatus.ENROLLED);
	    enrollmentStatus.add(EnrollmentStatus.APPROVED);
	    enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
	    criteria.add(Restrictions.in("studentPaymentPlanEnrollment.enrollmentStatus", enrollmentStatus));
	    if (payPlanId != null) {
		criteria.add(Restrictions.eq("id", payPlanId));
	    }

	    return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	/**
	 * Finds students who hold a current placement in a program batch and are not in the excluded
	 * id list, optionally narrowed by program, batch and seat configuration. A current placement
	 * here is one in the current period and section, with the period not completed and no exit
	 * date. All joins run from Student through admissions and programBatchStudents, so one student
	 * can produce several joined rows; the results are grouped by student id.
	 */
	@Override
	public List<StudentPaymentPlanModel> findUnenrolledStudent(StudentPaymentPlanModel searchModel) {

		final Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

		if(searchModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", searchModel.getProgramId()));
		}
		if(searchModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", searchModel.getBatchId()));
		}
		if(searchModel.getSeatTypeId() != null) {
			// The seat-type argument is compared with the seat configuration's id, not with the
			// seatType alias.
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", searchModel.getSeatTypeId()));
		}
		if(searchModel.getEnrolledStudentIds() != null && !searchModel.getEnrolledStudentIds().isEmpty()) {
			// Students whose ids are in getEnrolledStudentIds are excluded. A null or empty list
			// skips the NOT IN, so every matching student is returned.
			criteria.add(Restrictions.not(Restrictions.in("id",searchModel.getEnrolledStudentIds())));
		}
		// Together these four conditions pick the placement row: current period, current section,
		// period not completed, and no exit date recorded.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		Map<String,String> projections = new HashMap<String,String>();
		projections.put("code", "studentCode");
		projections.put("admission.code", ADMISSION_CODE);
		projections.put("printName", "studentName");
		projections.put("programBatchSeatConfiguration.id", PROG_BAT_SEAT_CONFIG_ID);
		projections.put("programBatchPeriodConfiguration.id", "progBatchPeriodConfigId");
		projections.put("admission.id", "admissionId");
		projections.put("id", "studentId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPaymentPlanModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists students whose enrollment matches the program, batch, seat configuration and plan
	 * filters, joined through the enrollment's own seat configuration. If a status is given it
	 * replaces the default set of ENROLLED, APPROVED, STUDENT_ENROLLED and WAITING_FOR_APPROVAL.
	 * Results are grouped by student id.
	 */
	@Override
	public List<StudentPaymentPlanModel> findEnrolledStudent(StudentPaymentPlanModel searchModel) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PROG_BAT_SEAT_CONFIG, "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);

		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(
				0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.WAITING_FOR_APPROVAL);
		

		if(searchModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", searchModel.getProgramId()));
		}
		if(searchModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", searchModel.getBatchId()));
		}
		if(searchModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", searchModel.getSeatTypeId()));
		}
		// The two plan conditions exclude each other, so exactly one is applied. With no plan id,
		// only plans whose status is not INACTIVE are searched. With a plan id, that plan is used
		// whatever its status.
		if (searchModel.getPaymentPlanId() == null) {
			criteria.add(Restrictions.ne("paymentPlan.planStatus", PaymentPlanStatus.INACTIVE));
		}
		if (searchModel.getPaymentPlanId() != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", searchModel.getPaymentPlanId()));
		}
		if (searchModel.getStatus() != null) {
			criteria.add(Restrictions.eq("enrollmentStatus", searchModel.getStatus()));
		} else {
			criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
		}
		// This test is applied on top of either status branch above. Passing status UNENROLLED
		// therefore gives both "equals UNENROLLED" and "not UNENROLLED", which no row satisfies,
		// so the list comes back empty.
		criteria.add(Restrictions.ne("enrollmentStatus", EnrollmentStatus.UNENROLLED));

		Map<String,String> projections = new HashMap<String,String>();
		projections.put("id", "id");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", ADMISSION_CODE);
		projections.put("student.printName", "studentName");
		projections.put("programBatchSeatConfiguration.id", PROG_BAT_SEAT_CONFIG_ID);
		projections.put("student.id", "studentId");
		projections.put("enrollmentStatus", "status");
		

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPaymentPlanModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns ENROLLED enrollment entities for the given plan and students, dropping either filter
	 * when it is absent. With a null plan id and an empty id list, every ENROLLED enrollment is
	 * returned. DISTINCT_ROOT_ENTITY keeps each enrollment only once in the list.
	 */
	@Override
	public List<StudentPaymentPlanEnrollment> findByPlanAndStudent(StudentPaymentPlanModel searchModel) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

		if(searchModel.getPaymentPlanId() != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", searchModel.getPaymentPlanId()));
		}
		if(searchModel.getStudentIds() != null && !searchModel.getStudentIds().isEmpty()) {
			criteria.add(Restrictions.in("student.id", searchModel.getStudentIds()));
		}

		criteria.add(Restrictions.eq("enrollmentStatus", EnrollmentStatus.ENROLLED));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the programs that a plan's location mappings point to, walking from mapping to seat
	 * configuration to batch to program. Mapping status is not checked, so any mapping counts.
	 * Grouping on program id gives one row per program even when several batches or seat
	 * configurations share it.
	 */
	@Override
	public List<StudentPaymentPlanModel> findMappedProgramsByPaymentPlan(Long paymentPlanId) {
		final Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", paymentPlanId));
		Map<String,String> projections = new HashMap<String,String>();
		projections.put("program.id", "programId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("program.id"));
		// Sorts by program sequence first, with program name breaking ties between programs of
		// equal sequence.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPaymentPlanModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads enrollments by id; DISTINCT_ROOT_ENTITY keeps each entity only once in the returned
	 * list.
	 */
	@Override
	public List<StudentPaymentPlanEnrollment> findByIds(List<Long> ids) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", ids));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns every enrollment of the student, in any status and any plan.
	 */
	@Override
	public List<StudentPaymentPlanEnrollment> findByStudentId(final Long studentId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Expects at most one enrollment for the student in ENROLLED, WAITING_FOR_APPROVAL, APPROVED
	 * or STUDENT_ENROLLED across all plans, because no row limit is set. uniqueResult returns null
	 * when there is none, and Hibernate raises an error when more than one row matches.
	 */
	@Override
	public StudentPaymentPlanEnrollment findPaymentPlanIdByStudentId(final Long studentId) {
		final Criteria criteria = getCriteria();
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.WAITING_FOR_APPROVAL);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
		return (StudentPaymentPlanEnrollment) criteria.uniqueResult();
	}

	/**
	 * True only when the student has an ENROLLED enrollment in a plan that allows plan changes and
	 * the date from DAOUtil.CurrentDate falls inside that plan's change window. Both ends of the
	 * window are inclusive: with a window from day 1 to day 10, a check on day 10 passes and one
	 * on day 11 fails.
	 */
	@Override
	public Boolean checkStatusOfEnrollmentForPlanEnrollment(Long studentId, Long paymentPlanId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("enrollmentStatus", EnrollmentStatus.ENROLLED));
		// Plans with isPlanChangePossible false never qualify, whatever their change window holds.
		criteria.add(Restrictions.eq("paymentPlan.isPlanChangePossible", true));
		criteria.add(Restrictions.le("paymentPlan.planChangeFromDate", DAOUtil.CurrentDate()));
		criteria.add(Restrictions.ge("paymentPlan.planChangeTillDate", DAOUtil.CurrentDate()));
		List<StudentPaymentPlanEnrollment> studentPaymentPlan = executeCriteria(criteria);
		if(!studentPaymentPlan.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the ENROLLED enrollment entities that belong to any of the given plan ids; other
	 * statuses are left out.
	 */
	@Override
	public List<StudentPaymentPlanEnrollment> getEnrolledStudentsInExpiredPlans(List<Long> list) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("paymentPlan.id", list));
		criteria.add(Restrictions.eq("enrollmentStatus", EnrollmentStatus.ENROLLED));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the student id of each ENROLLED enrollment in the plan, projected through
	 * DAOUtil.createProjection rather than loading entities.
	 */
	@Override
	public List<Long> findPaymentPlanEnrolledStudentId(Long paymentPlanId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		criteria.add(Restrictions.eq("enrollmentStatus", EnrollmentStatus.ENROLLED));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		DAOUtil.createProjection(criteria, projections);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists students with an enrollment in any status but UNENROLLED, so WAITING_FOR_APPROVAL and
	 * REJECTED rows are included. Filters on program, batch, seat configuration and plan work as
	 * in findEnrolledStudent. Rows come back as PaymentPlanPersonsCoveredModel, grouped by student
	 * id.
	 */
	@Override
	public List<PaymentPlanPersonsCoveredModel> findEnrolledStudentsForLoader(List<Long> acadLocIds,
			Long paymentPlanId, Long programId, Long batchId, Long seatTypeId) {

		final Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(STUDENT_ADMISSIONS, "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PROG_BAT_SEAT_CONFIG, "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);

		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));	
		}
		// With no plan id, only plans that are not INACTIVE are searched. With a plan id, that
		// plan is used whatever its status.
		if (paymentPlanId == null) {
			criteria.add(Restrictions.ne("paymentPlan.planStatus", PaymentPlanStatus.INACTIVE));
		}
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		}
		criteria.add(Restrictions.ne("enrollmentStatus", EnrollmentStatus.UNENROLLED));

		Map<String,String> projections = new HashMap<String,String>();
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		// The seat configuration id goes into pbstId, the property name this model uses for it.
		projections.put("programBatchSeatConfiguration.id", "pbstId");
		projections.put("student.id", "studentId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PaymentPlanPersonsCoveredModel.class);
		return executeCriteria(criteria);
	
	
	}

	/**
	 * Loader counterpart of findUnenrolledStudent, with the same current-placement filters and the
	 * same NOT IN exclusion of enrolledIds. Its rows also carry program and batch ids, and the
	 * seat configuration goes into pbstId.
	 */
	@Override
	public List<PaymentPlanPersonsCoveredModel> findUnrolledStudentsForLoader(List<Long> acadLocIds,
			List<Long> enrolledIds, Long paymentPlanId, Long programId, Long batchId, Long seatTypeId) {
		final Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		}
		// A null or empty enrolledIds list skips the exclusion, so every student in a matching
		// current placement is returned.
		if(enrolledIds != null && !enrolledIds.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("id",enrolledIds)));
		}

		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));


		Map<String,String> projections = new HashMap<String,String>();
		projections.put("code", "studentCode");
		projections.put("printName", "studentName");
		projections.put("programBatchSeatConfiguration.id", "pbstId");
		projections.put("id", "studentId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PaymentPlanPersonsCoveredModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Lists the student's enrollments in active plans mapped to the given seat configuration,
	 * leaving out REJECTED and UNENROLLED rows; ENROLLED, APPROVED, STUDENT_ENROLLED and
	 * WAITING_FOR_APPROVAL all appear. Unlike the queries rooted at PaymentPlan, it groups by
	 * enrollment id, so two qualifying enrollments of one student in one plan give two rows. A
	 * null admissionStudentId drops the student filter.
	 */
	@Override
	public List<WSStudentPaymentPlanEnrollment> findStudentEnrollmentInPaymentPlan(
			final DataListCriteria dataListCriteria, final Long admissionStudentId,
			final Long programBatchConfigId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlan",
				"paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan.paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);
		if (admissionStudentId != null) {
			criteria.add(Restrictions.eq("student.id", admissionStudentId));
		}
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(
				0);
		enrollmentStatus.add(EnrollmentStatus.REJECTED);
		enrollmentStatus.add(EnrollmentStatus.UNENROLLED);
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.programBatchSeatConfiguration.id",
				programBatchConfigId));
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("paymentPlan.planStatus", PaymentPlanStatus.ACTIVE));
		// NOT IN over the two excluded statuses lets every other status through, including any not
		// named in this class.
		criteria.add(Restrictions.not(Restrictions.in("enrollmentStatus", enrollmentStatus)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentPlan.paymentPlanName", "paymentPlanName");
		projections.put("paymentPlan.noOfInstallments", "noOfInstallments");
		projections.put("paymentPlan.id", "paymentPlanId");
		projections.put("enrollmentStatus", "enrollmentStatus");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentPaymentPlanEnrollment.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same joins, filters and projection as findEnrolledStudent, except that no default status set
	 * applies when no status is given. In that case every status but UNENROLLED qualifies,
	 * including REJECTED and WAITING_FOR_APPROVAL.
	 */
	@Override
	public List<StudentPaymentPlanModel> findRequestReceivedForPaymentPlan(StudentPaymentPlanModel searchModel) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PROG_BAT_SEAT_CONFIG, "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);

		if(searchModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", searchModel.getProgramId()));
		}
		if(searchModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", searchModel.getBatchId()));
		}
		if(searchModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", searchModel.getSeatTypeId()));
		}
		if (searchModel.getPaymentPlanId() == null) {
			criteria.add(Restrictions.ne("paymentPlan.planStatus", PaymentPlanStatus.INACTIVE));
		}
		if (searchModel.getPaymentPlanId() != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", searchModel.getPaymentPlanId()));
		}
		if (searchModel.getStatus() != null) {
			criteria.add(Restrictions.eq("enrollmentStatus", searchModel.getStatus()));
		}
		// Applied even when a status was given above, so a status of UNENROLLED returns nothing.
		criteria.add(Restrictions.ne("enrollmentStatus", EnrollmentStatus.UNENROLLED));

		Map<String,String> projections = new HashMap<String,String>();
		projections.put("id", "id");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", ADMISSION_CODE);
		projections.put("student.printName", "studentName");
		projections.put("programBatchSeatConfiguration.id", PROG_BAT_SEAT_CONFIG_ID);
		projections.put("student.id", "studentId");
		projections.put("enrollmentStatus", "status");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPaymentPlanModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists REJECTED enrollments as StudentPaymentPlanModel rows grouped by student id. Unlike the
	 * lists around it, this query never checks the plan's status, so rejections in INACTIVE plans
	 * are returned too.
	 */
	@Override
	public List<StudentPaymentPlanModel> findRejectedRequestByPaymentPlanId(StudentPaymentPlanModel searchModel) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias(PROG_BAT_SEAT_CONFIG, "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);

		if(searchModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", searchModel.getProgramId()));
		}
		if(searchModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", searchModel.getBatchId()));
		}
		if(searchModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", searchModel.getSeatTypeId()));
		}
		if (searchModel.getPaymentPlanId() != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", searchModel.getPaymentPlanId()));
		}
		criteria.add(Restrictions.eq("enrollmentStatus", EnrollmentStatus.REJECTED));
		Map<String,String> projections = new HashMap<String,String>();
		projections.put("id", "id");
		projections.put("student.code", "studentCode");
		projections.put("admission.code", ADMISSION_CODE);
		projections.put("student.printName", "studentName");
		projections.put("programBatchSeatConfiguration.id", PROG_BAT_SEAT_CONFIG_ID);
		projections.put("student.id", "studentId");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPaymentPlanModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Reports the state as a string: "WAITING_FOR_APPROVAL" when the student has at least one such
	 * enrollment in the plan, otherwise "UNENROLLED". Other statuses, ENROLLED included, also give
	 * "UNENROLLED".
	 */
	@Override
	public String checkStatusOfEnrollmentForWaitingForApproval(Long studentId, Long paymentPlanId) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("enrollmentStatus", EnrollmentStatus.WAITING_FOR_APPROVAL));
		List<StudentPaymentPlanEnrollment> studentPaymentPlan = executeCriteria(criteria);
		if(!studentPaymentPlan.isEmpty()) {
			return "WAITING_FOR_APPROVAL";
		}
		return "UNENROLLED";
	}

	/**
	 * Same query as findEnrolledStudentByApplicationOrStudentId, except that the enrollment must
	 * be WAITING_FOR_APPROVAL and the seat-configuration filter is always applied. Because the
	 * query is rooted at PaymentPlan, the equality on enrollment status removes plans that have no
	 * waiting enrollment.
	 */
	@Override
	public List<WSStudentPaymentPlanEnrollment> findWaitingForApprovalByApplicationOrStudentId(
			final DataListCriteria dataListCriteria, final Long admissionStudentId,
			final Long programBatchConfigId) {
		final Criteria criteria = getCriteria(PaymentPlan.class);
		criteria.createAlias("studentPaymentPlanEnrollments",
				"studentPaymentPlanEnrollment",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanAcadLocations", "paymentPlanAcadLocations",
				JoinType.LEFT_OUTER_JOIN);
		if (admissionStudentId != null) {
			criteria.add(Restrictions.eq(
					"studentPaymentPlanEnrollment.student.id",
					admissionStudentId));
		}
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.programBatchSeatConfiguration.id", programBatchConfigId));
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("planStatus", PaymentPlanStatus.ACTIVE));
		criteria.add(Restrictions.eq("studentPaymentPlanEnrollment.enrollmentStatus", EnrollmentStatus.WAITING_FOR_APPROVAL));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentPlanName", "paymentPlanName");
		projections.put("noOfInstallments", "noOfInstallments");
		projections.put("id", "paymentPlanId");
		projections.put("studentPaymentPlanEnrollment.id", "studentPaymentPlanEnrollId");
		projections.put("studentPaymentPlanEnrollment.enrollmentStatus", "enrollmentStatus");
		projections.put("studentPaymentPlanEnrollment.effectiveIntrestStartDate", "effectiveIntrestDate");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.count("studentPaymentPlanEnrollment.student.id"), "studentsEnrolled");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria,projections,WSStudentPaymentPlanEnrollment.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the WAITING_FOR_APPROVAL enrollment entities of any of the given students; other
	 * statuses are ignored.
	 */
	@Override
	public List<StudentPaymentPlanEnrollment> findStudentPaymentPlanEnrollmentByStudentIds(
			Set<Long> studentIds) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("enrollmentStatus", EnrollmentStatus.WAITING_FOR_APPROVAL));
		return executeCriteria(criteria);
	}

	/**
	 * Produces WSNameValue pairs of student id and plan name for students with an active-status
	 * enrollment in an ACTIVE plan, narrowed to one plan when the report model names one. A
	 * student in two qualifying plans yields two pairs.
	 */
	@Override
	public List<WSNameValue> findPaymentPlanNameForPaymentPlanReport(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
		criteria.add(Restrictions.eq("paymentPlan.planStatus", PaymentPlanStatus.ACTIVE));
		Map<String,String> projections = new HashMap<String,String>();
		if (feeReportModel.getPaymentPlanId() != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", feeReportModel.getPaymentPlanId()));
		}
		ProjectionList proList = Projections.projectionList();
		projections.put("student.id", "id");
		projections.put("paymentPlan.paymentPlanName", "value");
		// proList is passed empty here, so this method adds no grouping.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);

	}

	/**
	 * Builds rows for the debit-order grid from enrollments in an active status, on ACTIVE plans
	 * with a MAPPED location, combined with those plans' schedules whose payment mode is "Debit
	 * Order". Each non-null argument adds one restriction. The join chain reaches the student's
	 * fee payer detail, bank, branch code and debit order date so they can be filtered on.
	 */
	@Override
	public List<ManageDebitOrderGridModel> findManageDebitOrderDetailsByPaymentPlan(
			DataListCriteria dataListCriteria,
			Long debitOrderDateId,
			Date paymentFromDate,
			Date paymentEndDate,
			Long paymentPlanId,
			Long programId,
			Long batchId,
			Long seatTypeId,
			Long studentId, String debitOrderStatus,
			Long feePayerId,
			Long accountNo,
			Long bankId,
			Long bankCodeId,
			List<Long> academyLocationList) {
		final Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan.paymentPlanSchedules", "paymentPlanSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlanSchedules.schedulePaymentModes", "schedulePaymentModes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schedulePaymentModes.feePaymentMode", "feePaymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan.paymentPlanAcadLocations", "paymentPlanAcadLocations", JoinType.LEFT_OUTER_JOIN);
		// Program, batch and seat type are reached through the enrollment's own seat
		// configuration, not through the plan's location mappings.
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.bank", "bank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.branchCode", "branchCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetail.debitOrderDateCSM", "debitOrderDateCSM", JoinType.LEFT_OUTER_JOIN);

		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(
				0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
		criteria.add(Restrictions.eq("paymentPlanAcadLocations.mappingStatus", MappingStatus.MAPPED));
		criteria.add(Restrictions.eq("paymentPlan.planStatus", PaymentPlanStatus.ACTIVE));
		// Schedules qualify only when one of their payment modes is named exactly "Debit Order";
		// the match is on the mode name string.
		criteria.add(Restrictions.eq("feePaymentMode.paymentModeName", "Debit Order"));

		Map<String,String> projections = new HashMap<String,String>();
		ProjectionList proList = Projections.projectionList();


		if (debitOrderDateId != null) {
			criteria.add(Restrictions.eq("debitOrderDateCSM.id", debitOrderDateId));
		}
		// paymentFromDate and paymentEndDate bound the schedule payment date inclusively; either
		// may be null to leave that side open.
		if (paymentFromDate != null) {
			criteria.add(Restrictions.ge("paymentPlanSchedules.paymentDate", paymentFromDate));
		}
		if (paymentEndDate != null) {
			criteria.add(Restrictions.le("paymentPlanSchedules.paymentDate", paymentEndDate));
		}
		if (paymentPlanId != null) {
			criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			// As elsewhere in this class, the seat-type argument is matched against the seat
			// configuration id.
			criteria.add(Restrictions.eq("progBatchSeatConfig.id", seatTypeId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (feePayerId != null) {
			criteria.add(Restrictions.eq("feePayerDetail.id", feePayerId));
		}

		if (accountNo != null) {
			// accountNo is compared with feePayerDetail.id, the same column feePayerId uses, so
			// when both are given they must hold the same value for any row to match.
			criteria.add(Restrictions.eq("feePayerDetail.id", accountNo));
		}

		if (bankId != null) {
			criteria.add(Restrictions.eq("bank.id", bankId));
		}

		if (bankCodeId != null) {
			criteria.add(Restrictions.eq("branchCode.id", bankCodeId));
		}

		// The primary-payer condition is added only when one of these five fee-payer filters is
		// set. With none set, students whose fee payer detail is missing still appear through the
		// left joins.
		if(feePayerId != null || accountNo != null || bankId != null || bankCodeId != null || debitOrderDateId != null) {
			criteria.add(Restrictions.eq("feePayerDetail.isPrimaryFeePayer", Boolean.TRUE));
		}

		// A null or empty location list leaves every academy location in scope.
		if(academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}

		// The student code fills studentId and the numeric student id fills stuId, so
		// ManageDebitOrderGridModel's studentId holds the code.
		projections.put("student.code", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("paymentPlan.paymentPlanName", "paymentPlanName");
		projections.put("paymentPlanSchedules.sequence", "installmentNo");
		projections.put("paymentPlanSchedules.amount", "amount");
		projections.put("paymentPlanSchedules.paymentDate", "paymentDate");
		projections.put("student.id", "stuId");
		projections.put("paymentPlan.id", "paymentPlanId");
		projections.put("paymentPlanSchedules.id", "paymentPlanScheduleId");
		projections.put("id", "studentPaymentPlanEnrollmentId");

		// Paging is added after all filters, and only when dataListCriteria has entries.
		if(dataListCriteria != null && !dataListCriteria.getList().isEmpty()) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// proList is still empty here, so this method adds no grouping.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageDebitOrderGridModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Reduces the given enrollment ids to those whose student's primary fee payer has a bank
	 * recorded. Ids whose student has no primary payer, or whose primary payer has no bank, are
	 * dropped, and ids that match no enrollment are simply absent.
	 */
	@Override
	public List<Long> findStudentPaymentPlanEnrollmentWithBankDetails(List<Long> ids) {
		Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.feePayerDetail", "feePayerDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", ids));
		criteria.add(Restrictions.eq("feePayerDetail.isPrimaryFeePayer", Boolean.TRUE));
		criteria.add(Restrictions.isNotNull("feePayerDetail.bank.id"));

		// Include record only once
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);

		return executeCriteria(criteria);
	}
	
	/**
	 * Returns each id among studentsIds that has an ENROLLED or STUDENT_ENROLLED enrollment in any
	 * of the listed plans. APPROVED is not counted here, unlike most active-status lists in this
	 * class. Grouping on student id reduces several qualifying enrollments to one id.
	 */
	@Override
	public List<Long> findAllEnrolledStudentInPaymentPlan(List<Long> studentsIds,List<Long> paymentPlanEnrolledIds){

		final Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("paymentPlan.id", paymentPlanEnrolledIds));
		criteria.add(Restrictions.in("student.id", studentsIds));
		
		Disjunction enrollmentDisjunction = Restrictions.disjunction();
		enrollmentDisjunction.add(Restrictions.eq("enrollmentStatus", EnrollmentStatus.STUDENT_ENROLLED));
		enrollmentDisjunction.add(Restrictions.eq("enrollmentStatus", EnrollmentStatus.ENROLLED));
		criteria.add(enrollmentDisjunction);
		criteria.setProjection(Projections.property("student.id"));
		criteria.setProjection(Projections.groupProperty("student.id"));
		
		return criteria.list();
	
	}
	/**
	 * Lists enrollment rows for one plan that is not INACTIVE, limited to the seat configurations
	 * in getMatchesPbstIdsFromAndToPaymentPlan. A given status replaces the default four-status
	 * set, and UNENROLLED is always excluded. Rows carry the enrollment, student, admission, seat
	 * and period configuration, and plan ids, grouped by student id.
	 */
	@Override
	public List<StudentPaymentPlanModel> findPaymentPlanEnrolledStudent(StudentPaymentPlanModel searchModel) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);

		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(
				0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.WAITING_FOR_APPROVAL);

		criteria.add(Restrictions.eq("paymentPlan.id", searchModel.getPaymentPlanId()));
		criteria.add(Restrictions.ne("paymentPlan.planStatus", PaymentPlanStatus.INACTIVE));

		if (searchModel.getStatus() != null) {
			criteria.add(Restrictions.eq("enrollmentStatus", searchModel.getStatus()));
		} else {
			criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
		}
		criteria.add(Restrictions.ne("enrollmentStatus", EnrollmentStatus.UNENROLLED));

		// An absent or empty seat configuration list returns an empty list straight away, before
		// any query runs.
		if( searchModel.getMatchesPbstIdsFromAndToPaymentPlan() != null && !searchModel.getMatchesPbstIdsFromAndToPaymentPlan().isEmpty()) {
			criteria.add(Restrictions.in(PROG_BAT_SEAT_CONFIG + ".id", searchModel.getMatchesPbstIdsFromAndToPaymentPlan()));
		}else return new ArrayList<StudentPaymentPlanModel>(0);

		Map<String,String> projections = new HashMap<String,String>();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put(PROG_BAT_SEAT_CONFIG + ".id", PROG_BAT_SEAT_CONFIG_ID);
		projections.put("progBatchPeriodConfig.id", "progBatchPeriodConfigId");
		projections.put("paymentPlan.id", "paymentPlanId");


		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPaymentPlanModel.class);
		return executeCriteria(criteria);
	}
	/**
	 * Like the two-argument overload but limited to the given statuses; among the matches, the
	 * enrollment with the highest id is returned, or null if there is none. With statuses
	 * [ENROLLED] and rows id 4 ENROLLED and id 9 REJECTED, id 4 is returned.
	 */
	@Override
    public StudentPaymentPlanEnrollment findEnrollmentDetailByStudentId(final Long studentId , Long paymentPlanId,List<EnrollmentStatus> enrollmentStatus) {
        final Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
	criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
	criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
        criteria.add(Restrictions.eq("student.id", studentId));
	criteria.add(Restrictions.eq("paymentPlan.id", paymentPlanId));
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        return (StudentPaymentPlanEnrollment) criteria.uniqueResult();
    }

	/**
	 * Lists students in a current placement who have no enrollment row or an UNENROLLED one, for
	 * the loader. Filters are optional: program, batch, one seat configuration id, and a list of
	 * seat configuration ids. Each row carries names, codes, seat type, academy location and
	 * interest start date, grouped by student id.
	 */
	@Override
	public List<PaymentPlanPersonsCoveredModel> findAllUnrolledStudentsForLoader(List<Long> acadLocIds,
			Long paymentPlanId, Long programId, Long batchId, Long seatTypeId, List<Long> pbstIds) {
		final Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// The student's enrollment association is joined so the OR condition below can test for a
		// missing enrollment.
		criteria.createAlias("studentPaymentPlanEnrollment", "studentPaymentPlanEnrollment", JoinType.LEFT_OUTER_JOIN);
		// The returned sub-criteria is discarded; later restrictions still go to the root
		// criteria, and academyLocation is used only by alias in the projections.
		criteria.createCriteria("program.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);

		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		}
		// Applied in addition to the single seatTypeId filter, so when both are given the id must
		// satisfy both.
		if(pbstIds != null && !pbstIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id",pbstIds));
		}

		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		// The test runs on each joined enrollment row. A student appears if at least one joined
		// enrollment is missing or UNENROLLED, and a student with no enrollment at all passes
		// through the null side of the left join.
		criteria.add(Restrictions.or(Restrictions.isNull("studentPaymentPlanEnrollment.id"), Restrictions.eq("studentPaymentPlanEnrollment.enrollmentStatus", EnrollmentStatus.UNENROLLED)));


		Map<String,String> projections = new HashMap<String,String>();
		projections.put("code", "studentCode");
		projections.put("printName", "studentName");
		projections.put("programBatchSeatConfiguration.id", "pbstId");
		projections.put("id", "studentId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batch");
		projections.put("program.programName", "program");
		projections.put("program.programCode", "programCode");
		projections.put("seatType.seatName", "seatType");
		projections.put("academyLocation.id", "acadLocId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("studentPaymentPlanEnrollment.effectiveIntrestStartDate", "effectiveIntrestStartDate");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PaymentPlanPersonsCoveredModel.class);
		return executeCriteria(criteria);

	}
	/**
	 * Lists students who have an active-status enrollment in an interest-applicable plan and whose
	 * student status flag is true, grouped by student id. Each row carries the enrollment,
	 * admission, seat and period configuration, and plan ids.
	 */
	@Override
	public List<StudentPaymentPlanModel> findAllEnrolledStudentsDetails() {

		final Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		
		List<EnrollmentStatus> enrollmentStatus = new ArrayList<EnrollmentStatus>(0);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatus));
		criteria.add(Restrictions.eq("paymentPlan.isInterestApplicable", true));
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		
		Map<String,String> projections = new HashMap<String,String>();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("progBatchSeatConfig.id", PROG_BAT_SEAT_CONFIG_ID);
		projections.put("progBatchPeriodConfig.id", "progBatchPeriodConfigId");
		projections.put("paymentPlan.id", "paymentPlanId");


		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPaymentPlanModel.class);
		return executeCriteria(criteria);
	
	  
	}
	
	/**
	 * Reads effectiveIntrestStartDate from one of the student's ENROLLED or STUDENT_ENROLLED
	 * enrollments in an interest-applicable plan. No ordering is set before the single-row limit,
	 * so which enrollment supplies the date is not fixed when several match. Returns null when
	 * none matches.
	 */
	@Override
	public Date findIntrestApplicableStartDateByStudentId(Long studentId) {
	    Criteria criteria = getCriteria(StudentPaymentPlanEnrollment.class).createAlias("student", "student",
		    JoinType.LEFT_OUTER_JOIN).createAlias("paymentPlan", "paymentPlan", JoinType.LEFT_OUTER_JOIN);

	    List<EnrollmentStatus> enrollmentStatusList = Arrays.asList(EnrollmentStatus.ENROLLED, EnrollmentStatus.STUDENT_ENROLLED);
	    criteria.add(Restrictions.in("enrollmentStatus", enrollmentStatusList)).add(Restrictions.eq("paymentPlan.isInterestApplicable", Boolean.TRUE));
	    criteria.add(Restrictions.eq("student.id", studentId));
	    Object result = criteria.setProjection(Projections.property("effectiveIntrestStartDate")).setMaxResults(1).uniqueResult();
	    if (result == null) {
		return null;
	    }
	    // The projected value is converted to java.util.Date: a Date comes back as it is, a Long
	    // is read as epoch milliseconds (86400000 becomes one day after the epoch), and any other
	    // type gives null.
	    if (result instanceof Date) {
		return (Date) result;
	    } else if (result instanceof Timestamp) {
		return new Date(((Timestamp) result).getTime());
	    } else if (result instanceof Long) {
		return new Date((Long) result);
	    } else {
		return null;
	    }
	}
}
