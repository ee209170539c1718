/*
 * Reads student period enrollments and related placement data for service code. An enrollment ties
 * a student and an admission to a program period, optionally with a payment term. Most lookups
 * build a Hibernate Criteria over StudentPeriodEnrollment, join associations through aliases and
 * add a restriction only for each filter that is present. They then return entities or project
 * selected columns into model beans through DAOUtil. Two methods instead assemble native SQL whose
 * optional WHERE clauses and parameter bindings must stay in step, and one merges enrollment,
 * placement and seat configuration rows into a map keyed by period id; the class holds no fields,
 * so calls share no state.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.model.StudentEnrollmentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository under the name studentPeriodEnrollmentDAO; criteria, query and
 * execution helpers come from GenericDAOImpl, typed here to StudentPeriodEnrollment with Long ids.
 */
@Repository("studentPeriodEnrollmentDAO")
public class StudentPeriodEnrollmentDAOImpl extends GenericDAOImpl<StudentPeriodEnrollment, Long> implements StudentPeriodEnrollmentDAO {


	/**
	 * The base class is given the entity type it works with.
	 */
	public StudentPeriodEnrollmentDAOImpl() {
		super(StudentPeriodEnrollment.class);
	}


	/**
	 * Returns the enrollment of one student in one period, or null when there is none; the payment
	 * term is left-joined, so enrollments without a term still match.
	 */
	@Override
	public StudentPeriodEnrollment findByPeriodIdAndStudentId(Long periodId, Long studentId) {
		Criteria criteria = getCriteria(StudentPeriodEnrollment.class);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("student.id", studentId));
		// Capping the query at one row keeps uniqueResult from throwing when duplicate enrollments
		// exist for the same student and period; with no ordering, which duplicate comes back is
		// undefined.
		criteria.setMaxResults(1);
		return (StudentPeriodEnrollment) criteria.uniqueResult();
	}

	/**
	 * Finds an enrollment by admission rather than by student: the join runs through
	 * student.admissions, so it matches an enrollment whose student holds the given admission, and
	 * the payment term and its group are joined in as well.
	 */
	@Override
	public StudentPeriodEnrollment findByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm.paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// A null periodId drops the period filter, so the result is any one enrollment of that
		// admission's student.
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// Same one-row cap as above, so uniqueResult never sees more than one row.
		criteria.setMaxResults(1);
		return (StudentPeriodEnrollment) criteria.uniqueResult();
	}

	/**
	 * Same lookup as findByAdmissionIdAndPeriodId, but restricted to enrollments that have no
	 * payment term yet.
	 */
	@Override
	public StudentPeriodEnrollment findByAdmissionIdAndPeriodIdWithoutPaymentTerm(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm.paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// Because paymentTerm is an outer join, its id is null when the enrollment has no term, so
		// this keeps only enrollments without one.
		criteria.add(Restrictions.isNull("paymentTerm.id"));
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.setMaxResults(1);
		return (StudentPeriodEnrollment) criteria.uniqueResult();
	}


	/**
	 * Returns one NameValueModel per period, with the period id in id and a payment term id in
	 * secondId; the inner join on paymentTerm drops enrollments that have no term.
	 */
	@Override
	public List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentId(List<Long> periodId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.INNER_JOIN);
		// Null or empty filters add no restriction, so an empty period list widens the search to
		// all of the student's periods instead of returning nothing.
		if (periodId != null && !periodId.isEmpty())
			criteria.add(Restrictions.in("period.id", periodId));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("paymentTerm.id", "secondId");
		ProjectionList proList = Projections.projectionList();
		// Grouping by period id collapses several enrollments in the same period into one row; for
		// example, two enrollments in period 5 give a single entry for 5.
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Builds one EnrollmentModel holding the payment term, student and period ids for a student's
	 * enrollment in a period, counting only enrollments that have a payment term.
	 */
	@Override
	public EnrollmentModel findPaymentTermByPeriodIdAndStudentId(Long periodId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		// Together with the outer join, this requires a term to be present, so an enrollment
		// without one yields null.
		criteria.add(Restrictions.isNotNull("paymentTerm.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("paymentTerm.id", "paymentTermId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		ProjectionList proList = Projections.projectionList();
		// Groups by period; if periodId is null and the student has enrollments with terms in
		// several periods, there are several groups and uniqueResult throws.
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EnrollmentModel.class);
		return (EnrollmentModel) criteria.uniqueResult();
	}

	/**
	 * Lists period ids of enrollments matching any mix of admission, admission list, student and
	 * period list; each filter that is present narrows the result, and the filters combine with
	 * AND.
	 */
	@Override
	public List<Long> findPeriodIdByAdmissionAndPeriod(Long admissionId, Long studentId, List<Long> periodIds, List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		// Aliases created without a join type are inner joins, so enrollments whose student has no
		// admission are never returned.
		criteria.createAlias("student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("student.admissions", "admissions");
		if (admissionId != null)
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		if (admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		// Projecting a single property makes each result element the period id itself; no distinct
		// is applied, so one period can appear more than once.
		Projection projection = Projections.property("period.id");
		criteria.setProjection(projection);
		return executeCriteria(criteria);
	}


	/**
	 * Lists enrollments open for registration using native SQL, one OptionalPeriodEnrollmentModel
	 * per row, filtered by whichever of the seven arguments are non-null.
	 */
	@Override
	public List<OptionalPeriodEnrollmentModel> findByProgramId(Long programId, PeriodEnrollmentStatus status, Long periodId, Long batchId, Long academicTermId, Long academyLocationId, Long studentId) {
		// Fixed filters apply to every call. The period must require the registration process and
		// the batch end date must be today or later. The enrollment must not be promoted, and the
		// admission must be active. The student must have no inactive reason and must not be
		// temporarily inactive. Payment term and group are outer joins, so enrollments without a
		// term still appear with null ids.
		String sql = "  select std.id AS studentId,\r\n" +
				"\t   adm.id AS admissionId,\r\n" +
				"    std.printName AS studentName,\r\n" +
				"    std.code AS studentCode,\r\n" +
				"    adm.code AS admissionCode,\r\n" +
				"    pr.programName AS programName,\r\n" +
				"    b.printName AS batchName,\r\n" +
				"    period.printName AS periodName,\r\n" +
				"    period.id AS periodId,\r\n" +
				"\t   spe.status As promotionPeriodStatus,\r\n" +
				"\t   pg.id as paymentGroup,\r\n" +
				"\t   spe.id as studentPeridoEnrollmentId,\r\n" +
				"\t   pt.id AS paymentTerm     from student_period_enrollment spe\r\n" +
				"    INNER JOIN prog_batch_period_config period ON spe.periodId = period.id\r\n" +
				"    INNER JOIN batches b ON b.id = period.programBatchId\r\n" +
				"    INNER JOIN programs pr ON pr.id = b.programId\r\n" +
				"    INNER JOIN admission adm ON adm.id = spe.admissionId\r\n" +
				"    LEFT OUTER JOIN payment_term pt ON pt.id = spe.paymentTermId\r\n" +
				"    LEFT OUTER JOIN payment_group pg on pg.id = pt.groupId  \r\n" +
				"    INNER JOIN users std on std.id\t= spe.studentId WHERE\r\n" +
				"period.registrationProcessReq IS TRUE \r\n AND b.tillDate >= now() \r\n" +
				"AND whetherPromoted != TRUE \r\n" +
				"AND std.inactiveReasonCode IS NULL \r\n" +
				"AND adm.activeStatus = true \r\n" +
				"AND (std.temporaryInActive = false OR std.temporaryInActive IS NULL)";

		// Each optional clause begins with a space and has a matching setParameter below under the
		// same null test; adding a clause without its binding, or the reverse, makes the query
		// fail when it runs.
		if (periodId != null) {
			sql += " AND period.id = :periodId ";
		}
		if (batchId != null) {
			sql += " AND b.id = :batchId ";
		}
		if (programId != null) {
			sql += " AND pr.id = :programId ";
		}
		if (studentId != null) {
			sql += " AND std.id = :studentId ";
		}
		if (status != null) {
			sql += " AND spe.status = :status ";
		}
		if (academicTermId != null) {
			sql += " AND period.academicTermId = :academicTermId";
		}

		if (academyLocationId != null) {
			sql += " AND pr.academyLocationId = :academyLocationId ";
		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(sql);

		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (status != null) {
			// Status is bound as the enum constant's name, so the column is compared with the name
			// string of the PeriodEnrollmentStatus value.
			query.setParameter("status", status.name());
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}

		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}
		// Each scalar alias must match both a column alias in the SELECT and a property of
		// OptionalPeriodEnrollmentModel for aliasToBean to fill it; the declared types make every
		// id a Long whatever numeric type the driver returns.
		query.addScalar("studentId", LongType.INSTANCE)
				.addScalar("admissionId", LongType.INSTANCE)
				.addScalar("studentCode", StringType.INSTANCE)
				.addScalar("studentName", StringType.INSTANCE)
				.addScalar("admissionCode", StringType.INSTANCE)
				.addScalar("batchName", StringType.INSTANCE)
				.addScalar("programName", StringType.INSTANCE)
				.addScalar("periodName", StringType.INSTANCE)
				.addScalar("periodId", LongType.INSTANCE)
				.addScalar("promotionPeriodStatus", StringType.INSTANCE)
				.addScalar("paymentGroup", LongType.INSTANCE)
				.addScalar("paymentTerm", LongType.INSTANCE)
				.addScalar("studentPeridoEnrollmentId", LongType.INSTANCE)
				.setResultTransformer(Transformers.aliasToBean(OptionalPeriodEnrollmentModel.class));

		return executeHQLSelectQuery(query);
	}

	/**
	 * Maps each period id to a small map describing the student's current placement. The map
	 * always holds seatTypeId, and on the student-portal path also paymentTermId. isStudentPortal
	 * must be non-null because it is compared with equals.
	 */
	@Override
	public Map<Long, Map> findPaymentTermByAdmissionStudentAndPeriodIds(Long admissionId, Long studentId, List<Long> periodIds, Boolean isStudentPortal) {
		Map<Long, Map> newMap = new HashMap<>();
		// map3 is filled only on the non-portal path; on the portal path it stays empty, so the
		// final loop adds nothing there.
		List<Map> map3 = new ArrayList<>();
		if (isStudentPortal.equals(Boolean.TRUE)) {
			// Portal path, first query: enrollments that have a payment term, joined through the
			// admission's batch-student rows to their seat configuration and seat type.
			Criteria criteria = getCriteria(StudentPeriodEnrollment.class);
			criteria.createAlias("period", "period", JoinType.INNER_JOIN);
			criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
			criteria.createAlias("paymentTerm", "paymentTerm", JoinType.INNER_JOIN);
			criteria.createAlias("student", "student", JoinType.INNER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			if (admissionId != null) {
				criteria.add(Restrictions.eq("admission.id", admissionId));
			}
			if (periodIds != null && !periodIds.isEmpty())
				criteria.add(Restrictions.in("period.id", periodIds));

			if (studentId != null)
				criteria.add(Restrictions.eq("student.id", studentId));

			// These four conditions pick the placement that is current in period and section, not
			// completed and not exited; the same four conditions recur in each placement query of
			// this class.
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("paymentTerm.id", "paymentTermId");
			projections.put("seatType.id", "seatTypeId");
			projections.put("period.id", "periodId");
			ProjectionList proList = Projections.projectionList();
			// Rows come back as maps, and the loops below read them by the property names put into
			// projections.
			DAOUtil.createProjection(criteria, projections, proList);
			List<Map> map1 = executeCriteria(criteria);
			List<Map> map2 = new ArrayList<>();
			if (map1 != null || map1.isEmpty()) {
				// Second query reads the same fields straight from ProgramBatchStudent rows,
				// taking the payment term stored on the placement and the period from its period
				// configuration.
				Criteria criteria13 = getCriteria(ProgramBatchStudent.class);
				criteria13.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
				criteria13.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria13.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria13.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
				criteria13.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
				criteria13.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
				if (admissionId != null) {
					criteria13.add(Restrictions.eq("admission.id", admissionId));
				}
				if (periodIds != null && !periodIds.isEmpty())
					criteria13.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));

				if (studentId != null)
					criteria13.add(Restrictions.eq("student.id", studentId));

				criteria13.add(Restrictions.eq("isCurrentPeriod", true));
				criteria13.add(Restrictions.eq("isCurrentSection", true));
				criteria13.add(Restrictions.eq("isPeriodCompleted", false));
				criteria13.add(Restrictions.isNull("exitDate"));
				Map<String, String> projections1 = DAOUtil.getProjectionInstance();
				projections1.put("paymentTerm.id", "paymentTermId");
				projections1.put("seatType.id", "seatTypeId");
				projections1.put("programBatchPeriodConfiguration.id", "periodId");
				ProjectionList proList1 = Projections.projectionList();
				DAOUtil.createProjection(criteria13, projections1, proList1);
				map2 = executeCriteria(criteria13);
			}
			// Enrollment rows are written first and placement rows second, so for a period present
			// in both, the placement values win. For example, enrollment {periodId 7,
			// paymentTermId 3, seatTypeId 2} followed by placement {periodId 7, paymentTermId
			// null, seatTypeId 2} leaves 7 mapped to a null term.
			for (Map map : map1) {
				Map m = new HashMap();
				m.put("paymentTermId", map.get("paymentTermId"));
				m.put("seatTypeId", map.get("seatTypeId"));

				newMap.put((Long) map.get("periodId"), m);
			}
			for (Map map : map2) {
				Map m = new HashMap();
				m.put("paymentTermId", map.get("paymentTermId"));
				m.put("seatTypeId", map.get("seatTypeId"));

				newMap.put((Long) map.get("periodId"), m);
			}
		} else {
			// Non-portal path starts from seat configurations and reaches students through their
			// batch-student rows, returning only the seat type per period, with no payment term.
			Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
			criteria.createAlias("programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.admission", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			if (admissionId != null) {
				criteria.add(Restrictions.eq("admissions.id", admissionId));
			}
			if (periodIds != null && !periodIds.isEmpty())
				criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));

			if (studentId != null)
				criteria.add(Restrictions.eq("student.id", studentId));

			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("seatType.id", "seatTypeId");
			projections.put("programBatchPeriodConfiguration.id", "periodId");
			ProjectionList proList = Projections.projectionList();
			DAOUtil.createProjection(criteria, projections, proList);
			map3 = executeCriteria(criteria);
		}
		// Later rows for the same period overwrite earlier ones, so each period id ends up with
		// exactly one entry.
		for (Map map1 : map3) {
			Map m = new HashMap();
			m.put("seatTypeId", map1.get("seatTypeId"));
			newMap.put((Long) map1.get("periodId"), m);
		}

		return newMap;
	}

	/**
	 * Lists an admission's enrollments, one model per period, then stamps every model with the
	 * seat configuration id of the admission's current placement; a null admissionId returns null
	 * rather than an empty list.
	 */
	@Override
	public List<PeriodEnrollmentDeatailsModel> findAllPeriodEnrollmentsByAdmissionId(Long admissionId, Long periodId) {
		if (admissionId == null)
			return null;
		Criteria criteria = getCriteria(StudentPeriodEnrollment.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		// The inner join on registrationTermSetupDetail drops enrollments whose period has no
		// registration setup.
		criteria.createAlias("period.registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.programPeriodStart", "periodStartDate");
		projections.put("period.programPeriodEnd", "periodEndDate");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("status", "status");
		projections.put("registrationTermSetupDetail.id", "registrationSetupId");

		ProjectionList proList = Projections.projectionList();
		// Grouping by period id yields one row per period even if the admission has several
		// enrollments in it.
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PeriodEnrollmentDeatailsModel.class);
		List<PeriodEnrollmentDeatailsModel> list1 = criteria.list();
		// Returning early skips the placement query when there is nothing to stamp.
		if (list1 == null || list1.isEmpty()) {
			return list1;
		}
		// The placement query uses the same four current-placement conditions; more than one
		// matching placement makes uniqueResult throw, and no match leaves the id null on every
		// model.
		Criteria criteria21 = getCriteria(ProgramBatchStudent.class);

		criteria21.createAlias("admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria21.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

		criteria21.add(Restrictions.eq("admission.id", admissionId));
		criteria21.add(Restrictions.eq("isCurrentPeriod", true));
		criteria21.add(Restrictions.eq("isCurrentSection", true));
		criteria21.add(Restrictions.eq("isPeriodCompleted", false));
		criteria21.add(Restrictions.isNull("exitDate"));

		Projection projection = Projections.property("programBatchSeatConfiguration.id");
		criteria21.setProjection(projection);
		Long pbstId = (Long) criteria21.uniqueResult();
		// All returned periods share the one seat configuration id; for example, enrollments in
		// periods 3 and 4 both get the id of the current placement's configuration.
		list1.forEach(o -> o.setProgramBatchSeatConfigId(pbstId));

		return list1;
	}


	/**
	 * Reports whether the admission has at least one enrollment in a period of the given period
	 * year or, when no year is given, of the given academic term.
	 */
	@Override
	public Boolean isStudentEnrollenrdInAcadmicTerm(Long admissionId, Long acadmicTermId, Long periodYearId) {
		Criteria criteria = getCriteria(StudentPeriodEnrollment.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// A non-null periodYearId takes precedence, and acadmicTermId is then ignored.
		if (periodYearId != null) {
			criteria.add(Restrictions.eq("period.periodYear.id", periodYearId));
		} else {
			criteria.add(Restrictions.eq("period.academicTerm.id", acadmicTermId));
		}

		// rowCount yields a Long; a null result is treated as false, and any positive count
		// returns true.
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count != null && count > 0;
	}

	/**
	 * Like findByPeriodIdAndStudentId, but also requires the student to hold the given admission
	 * through student.admissions; all three ids are applied without null checks.
	 */
	@Override
	public StudentPeriodEnrollment findByPeriodIdAndStudentIdAndAdmissionID(Long periodId, Long studentId,
			Long admissionId) {
		Criteria criteria = getCriteria(StudentPeriodEnrollment.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentTerm", "paymentTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.setMaxResults(1);
		return (StudentPeriodEnrollment) criteria.uniqueResult();
	}

	/**
	 * Builds one StudentEnrollmentModel per requested enrollment id, carrying student contact,
	 * period, intake, program, location, department, academic term, admission and seat type
	 * fields.
	 */
	@Override
    public List<StudentEnrollmentModel> findStudentFuturePeriodEnrollmentEvent(Set<Long> admissionIds, Set<Long> studentPeriodEnrollmentIds) {
        Criteria criteria = getCriteria(StudentPeriodEnrollment.class);
        // Aliases without a join type are inner joins. An enrollment missing its admission seat
        // configuration, period, batch, intake year, program, academy location, student or person
        // is left out. The other joins are outer joins and leave their fields null.
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.periodYear", "periodYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.intakeYear", "intakeYear");
        criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("program.academyLocation", "academyLocation");
        criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programOtherDetails", "programOtherDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.computerUserArea", "computerUserArea", JoinType.LEFT_OUTER_JOIN);
        // Admission ids are optional, but the enrollment id set is always applied, so callers must
        // provide it.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        criteria.add(Restrictions.in("id", studentPeriodEnrollmentIds));
        // Keys are entity paths and values are model properties; several paths appear twice with
        // different target properties.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("student.printName", "preferredName");
		projections.put("person.emailId", "emailAddressPrimary");
		projections.put("person.alternateEmailId", "emailAddressAlternate");
		projections.put("person.mobileCountryCode", "mobileNumberCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("correspondenceLanguage.itemValue", "correspondenceLanguage");
        projections.put("period.programPeriodName", "periodCode");
        projections.put("period.programPeriodName", "periodNameEng");
        projections.put("period.programPeriodStart", "perStartDate");
        projections.put("period.programPeriodEnd", "perEndDate");
        projections.put("periodYear.itemCode", "periodPeriodYearCode");
        projections.put("periodYear.itemValue", "periodPeriodYearValue");
        projections.put("batch.batchName", "intakeCode");
        projections.put("batch.batchName", "intakeNameEng");
        projections.put("intakeYear.code", "intakeIntakeYearCode");
        projections.put("intakeYear.value", "intakeIntakeYearValue");
        projections.put("modeOfDelivery.code", "intakeModeOfDeliveryCode");
        projections.put("modeOfDelivery.value", "intakeModeOfDeliveryNameEng");
        projections.put("program.programCode", "programeCode");
        projections.put("program.programName", "programmeNameEng");
        projections.put("programGroup.groupName", "programeGroupCode");
        projections.put("programGroup.groupName", "programmeGroupNameEng");
        projections.put("academyLocation.displayName", "facultyCampusNameEng");
        projections.put("academyLocation.academyCode", "facultyCode");
        projections.put("academyLocation.academyName", "facultyNameEng");
        projections.put("academyLocation.locationCode", "campusCode");
        projections.put("academyLocation.locationName", "campusNameEng");
        projections.put("academyLocation.id", "facultyCampusCode");
        projections.put("department.shortCode", "departmentCode");
        projections.put("department.deptName", "departmentNameEng");
        projections.put("id", "periodEnrolmentID");
        projections.put("academicTerm.code", "periodAcademicTermID");
        projections.put("academicTerm.value", "periodAcademicTermValue");
        projections.put("admission.code", "admissionID");
        projections.put("admission.admissionDate", "admDate");
        projections.put("seatType.seatCode", "admissionSeatTypeCode");
        projections.put("seatType.seatName", "admissionSeatTypeNameEng");
		projections.put("computerUserArea.itemCode", "programCUA");
        ProjectionList proList = Projections.projectionList();
        // Grouping by enrollment id gives one row per enrollment; the three explicit properties
        // add aliased columns for periodCode, intakeCode and programmeGroupCode alongside the
        // mapped ones.
        proList.add(Projections.groupProperty("id"));
        proList.add(Projections.property("period.programPeriodName"), "periodCode");
        proList.add(Projections.property("batch.batchName"), "intakeCode");
        proList.add(Projections.property("programGroup.groupName"), "programmeGroupCode");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEnrollmentModel.class);
        return executeCriteria(criteria);
    }

	/**
	 * Criteria counterpart of the native findByProgramId, taking lists of programs, statuses,
	 * periods and batches. It does not filter on promotion or return payment fields. It adds
	 * program, registration setup, location and academic term details.
	 */
	@Override
	public List<OptionalPeriodEnrollmentModel> findByProgramId(List<Long> programIds, List<String> status, List<Long> periodIds, List<Long> batchIds, Long academicTermId, Long academyLocationId) {
		Criteria criteria = getCriteria(StudentPeriodEnrollment.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// As in the native version, only periods that require the registration process and batches
		// whose tillDate is not before the current time are included.
		criteria.add(Restrictions.eq("period.registrationProcessReq", Boolean.TRUE));
		criteria.add(Restrictions.ge("batch.tillDate", new Date()));
		if (programIds != null && !programIds.isEmpty())
			criteria.add(Restrictions.in("program.id", programIds));
		if (periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		if (batchIds != null && !batchIds.isEmpty())
			criteria.add(Restrictions.in("batch.id", batchIds));
		// Status strings are converted with valueOf, so each must be an exact
		// PeriodEnrollmentStatus constant name, or an IllegalArgumentException is thrown before
		// the query runs.
		if (status != null && !status.isEmpty()) {
			List<PeriodEnrollmentStatus> statusList = status.stream()
					.map(PeriodEnrollmentStatus::valueOf)
					.collect(Collectors.toList());
			criteria.add(Restrictions.in("status", statusList));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// Equivalent to: inactive reason null AND admission active AND (temporaryInActive false OR
		// null); the disjunction keeps students whose flag was never set.
		Conjunction conjunction = Restrictions.conjunction();
		conjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjunction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjunction.add(disjunction);
		criteria.add(conjunction);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		// The enrollment's own id fills the programBatchStudentId property.
		projections.put("id", "programBatchStudentId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.whetherOptionalPeriod", "whetherOptionalPeriod");
		projections.put("period.id", "periodId");
		projections.put("period.registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("person.externalSysRefOne", "excterNalRefNo");
		projections.put("status", "status");


		// No grouping is added here, so each matching enrollment gives its own row.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, OptionalPeriodEnrollmentModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Counts enrollments under the same fixed and optional filters as the native findByProgramId,
	 * without the payment term and group outer joins, which filter nothing.
	 */
	@Override
	public Long countByProgramId(Long programId, PeriodEnrollmentStatus status, Long periodId, Long batchId, Long academicTermId, Long academyLocationId, Long studentId) {
		String sql = "  select count(*)     from student_period_enrollment spe\r\n" +
				"    INNER JOIN prog_batch_period_config period ON spe.periodId = period.id\r\n" +
				"    INNER JOIN batches b ON b.id = period.programBatchId\r\n" +
				"    INNER JOIN programs pr ON pr.id = b.programId\r\n" +
				"    INNER JOIN admission adm ON adm.id = spe.admissionId\r\n" +
				"    INNER JOIN users std on std.id\t= spe.studentId WHERE\r\n" +
				"period.registrationProcessReq IS TRUE \r\n AND b.tillDate >= now() \r\n" +
				"AND whetherPromoted != TRUE \r\n" +
				"AND std.inactiveReasonCode IS NULL \r\n" +
				"AND adm.activeStatus = true \r\n" +
				"AND (std.temporaryInActive = false OR std.temporaryInActive IS NULL)";

		// Clauses and bindings follow the same pairing as in the listing query; changing a filter
		// there needs the same change here to keep counts and lists aligned.
		if (periodId != null) {
			sql += " AND period.id = :periodId ";
		}
		if (batchId != null) {
			sql += " AND b.id = :batchId ";
		}
		if (programId != null) {
			sql += " AND pr.id = :programId ";
		}
		if (studentId != null) {
			sql += " AND std.id = :studentId ";
		}
		if (status != null) {
			sql += " AND spe.status = :status ";
		}
		if (academicTermId != null) {
			sql += " AND period.academicTermId = :academicTermId";
		}

		if (academyLocationId != null) {
			sql += " AND pr.academyLocationId = :academyLocationId ";
		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(sql);

		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (studentId != null) {
			query.setParameter("studentId", studentId);
		}
		if (status != null) {
			query.setParameter("status", status.name());
		}
		if (academicTermId != null) {
			query.setParameter("academicTermId", academicTermId);
		}

		if (academyLocationId != null) {
			query.setParameter("academyLocationId", academyLocationId);
		}

		// count(*) returns a numeric type that depends on the driver, so it is read as Number and
		// converted; a null result counts as zero.
		Number result = (Number) query.uniqueResult();
		return result != null ? result.longValue() : 0L;
	}
}
