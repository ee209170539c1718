/*
 * Reads and updates student journey rows: each row places one student, under one admission, in a
 * program, batch, period and academic term, and carries result, period and job statuses. Nearly
 * every method builds a fresh Hibernate Criteria on StudentJourney, joins the associations it
 * needs through aliases, and adds a filter only for each argument that is not null. It then
 * returns either full entities, flat models filled through a projection map given to DAOUtil,
 * single scalar values, or row counts. A few methods write back instead, either through native SQL
 * UPDATE statements, a database procedure call, or by reloading entities and changing their result
 * status. The class keeps no fields, so calls share nothing but the inherited session and need no
 * particular order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSAttestationStudentJourneyRecords;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentPromotionPenal;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.entity.StudentJourneyAttributes;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this DAO under the bean name studentJourneyDAO. The generic base class bound to
 * StudentJourney with Long keys supplies getCriteria, findById, update, executeCriteria and the
 * session accessors used below.
 */
@Repository(value = "studentJourneyDAO")
public class StudentJourneyDAOImpl extends GenericDAOImpl<StudentJourney, Long> implements StudentJourneyDAO {

	/**
	 * Hands the entity class to the generic base, so inherited lookups such as findById and update
	 * work on StudentJourney rows.
	 */
	public StudentJourneyDAOImpl() {
		super(StudentJourney.class);
	}

	/**
	 * Builds flat WSStudentJourneyModel rows for one student, optionally narrowed to a location,
	 * program and batch. Every join is a left outer join, so a journey with no campus, seat type,
	 * term or progression status still comes back, with nulls in those fields. With every argument
	 * null, the only filter left is the active one, and it matches rows of all students.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentJourneyModel> findAllStudentDetailByStudentId(Long studentId, Long alId, Long programId,
			Long batchId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		// The journey's seatType property points at a program batch seat record, aliased
		// progBatchSeat, and that record's own seatType is aliased seatType. In the projections,
		// "seatType.seatName" therefore reads the inner seat type, while "progBatchSeat.id" gives
		// the seat record id.
		criteria.createAlias("seatType", "progBatchSeat", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeat.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progressionStatusId", "progressionStatusId", JoinType.LEFT_OUTER_JOIN);

		// A row counts as active when isActive is TRUE or NULL, so only rows explicitly set to
		// FALSE are dropped. Example: three rows with TRUE, NULL and FALSE yield the first two.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("isActive", Boolean.TRUE));
		disjunction.add(Restrictions.isNull("isActive"));
		criteria.add(disjunction);

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (alId != null)
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		// Ordering by journey id ascending gives callers a stable sequence. A caller that reads
		// the rows in order sees them by id, not by period sequence or term sequence.
		criteria.addOrder(Order.asc("id"));

		// Each key is a property path through the aliases created above, and each value is the
		// property name on the returned model. A key must use an alias that exists on this
		// criteria, or the query cannot resolve it.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("academyLocation.academyLocationName", "academicLocationName");
		projections.put("academyLocation.id", "academicLocationId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("campus.value", "campusName");
		projections.put("campus.id", "campusId");
		// This key was already put a few lines earlier with the same value, so this put only
		// replaces that entry and adds no extra column.
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.programBatchPrefix", "programBatchPrefix");
		projections.put("batch.programBatchSeq", "programBatchSeq");
		projections.put("resultStatus", "resultStatus");
		projections.put("periodStatus", "periodStatus");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("progBatchSeat.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("enrollmentStatus", "progressionStatus");
		projections.put("programJourneySeq", "programJourneySeq");
		projections.put("progressionStatusId.id", "progressionStatusId");
		projections.put("academyLocationCampus.id", "academyLocationCampusId");
		projections.put("transectionVersion", "transectionVersion");
		// The unchecked list cast depends on DAOUtil having set the projection and result mapping
		// on this criteria, so this call has to come before list().
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentJourneyModel.class);
		return criteria.list();

	}

	/**
	 * Loads full StudentJourney entities for one admission, ordered by id; the period is not
	 * filtered here. The inner joins on location, term, admission and student drop any journey
	 * that lacks one of them. With a null admissionId, the method returns every active-or-null
	 * journey in the table.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentDetailByAdmissionIdAndPeriodId(Long admissionId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("fromPeriodId", "fromPeriodId", JoinType.LEFT_OUTER_JOIN);
		// If this association holds several rows per journey, the join repeats the journey once
		// for each row. The distinct transformer set below folds those repeats back into one
		// entity each.
		criteria.createAlias("studentJourneyAddedStatusDetails", "studentJourneyAddedStatusDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatchId", "fromBatchId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("homeAcademyLocation", "homeAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "progBatchSeat", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeat.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("isActive", Boolean.TRUE));
		disjunction.add(Restrictions.isNull("isActive"));
		criteria.add(disjunction);

		criteria.addOrder(Order.asc("id"));
		// The distinct step runs in memory after the rows are fetched and keeps the first
		// occurrence of each entity. That preserves the id-ascending order set just above.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	//for Exchange Semester Job
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentDetailByPeriodStatus() {
		// Picks journeys for the exchange semester job. The inner joins on fromBatchId and
		// fromPeriodId mean that only journeys which record their origin batch and period qualify.
		// The row must also have the exchange-semester period status, a result status other than
		// the completed code, and studentStatus FALSE.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("fromBatchId", "fromBatchId", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("fromPeriodId", "fromPeriodId", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()));
		// Both conditions must hold. In SQL, a NULL resultStatus fails the not-equal test, so
		// journeys with no result status are left out as well.
		criteria.add(Restrictions.and(
				Restrictions.ne("resultStatus", EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()),
				Restrictions.eq("studentStatus", Boolean.FALSE)));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentDetailByStudentId(Long studentId) {
		// Returns full entities for one student, ordered by id, with no isActive filter, so
		// inactive journeys are included. A null studentId applies no filter at all and returns
		// every journey that has the inner-joined associations.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		criteria.addOrder(Order.asc("id"));
		return criteria.list();
	}

	@Override
	public void updateStudentJourney(Long studentJourneyId) {
		// Sets isReturn on exactly one row by id. The exchange-return job query below only picks
		// rows whose isReturn is FALSE, so a row marked here drops out of that job. Because this
		// is native SQL, a StudentJourney already loaded in the current session does not see the
		// new value.
		String exchangeSemServiceReq = "UPDATE student_journey SET isReturn = 1 WHERE id=:studentJourneyId";
		SQLQuery query = getCrntSession().createSQLQuery(exchangeSemServiceReq);
		query.setParameter("studentJourneyId", studentJourneyId);
		query.executeUpdate();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentForOutOfSequence() {
		// Selects rows by periodStatusForJob rather than periodStatus, and only those with
		// studentStatus FALSE. The results are ordered by id so that the de-duplication step below
		// keeps the lowest-id journey of each admission.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("periodStatusForJob", PeriodStatusForStudentJourneyEnum.OUT_OF_SEQUENCE.getCodeName()));
		criteria.add(Restrictions.eq("studentStatus", Boolean.FALSE));
		criteria.addOrder(Order.asc("id"));
		List<StudentJourney> allResults = criteria.list();

		// keep the first journey per admission, preserving order
		Collection<StudentJourney> uniqueByAdmission = allResults.stream()
				.collect(Collectors.toMap(
						sj -> sj.getAdmission().getId(),
						sj -> sj,
						(existing, replacement) -> existing,
						LinkedHashMap::new
				)).values();

		// Example: rows with id 5 (admission 10), id 7 (admission 11) and id 9 (admission 10) come
		// back as journeys 5 and 7. The merge function keeps the existing entry, and the
		// LinkedHashMap keeps the order of first arrival.
		return new ArrayList<>(uniqueByAdmission);
	}

	@Override
	public StudentJourney findStudentDetailByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		// Finds an active journey for an admission and period; here a NULL isActive does not count
		// as active. setMaxResults(1) makes uniqueResult return the first match, or null if none,
		// instead of throwing when several rows match. No order is set, so the database decides
		// which match comes first.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		criteria.setMaxResults(1);
		return (StudentJourney) criteria.uniqueResult();
	}

	@SuppressWarnings({ "unused", "unchecked" })
	@Override
	public List<StudentJourney> getEligibleLeaveOfAbsenceStudentForActive() {
		// Finds journeys that are ready to return from leave of absence. The row must be flagged
		// as a leave-of-absence period, carry both the leave period status and the result "Leave
		// of Absence", not yet be enrolled or returned, and belong to an inactive admission.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// The batch's seat configurations are inner-joined, so a batch with none removes the
		// journey. If a batch has several configurations, the same journey can come back once for
		// each, which the map below collapses.
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("isLeaveOfAbsencePeriod", true));
		criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName()));
		criteria.add(Restrictions.eq("resultStatus", "Leave of Absence"));
		criteria.add(Restrictions.eq("isPeriodEnrolled", false));
		criteria.add(Restrictions.eq("isReturn", false));
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		List<StudentJourney> studentJourneys = criteria.list();

		// Keeps one journey per admission, namely the first one met. The query sets no order, so
		// which journey that is depends on the order the database returns.
		Map<Long, StudentJourney> uniqueStudentJourneysMap = new LinkedHashMap<>();

		for (StudentJourney journey : studentJourneys) {
			if (!uniqueStudentJourneysMap.containsKey(journey.getAdmission().getId())) {
				uniqueStudentJourneysMap.put(journey.getAdmission().getId(), journey);
			}
		}

		return new ArrayList<>(uniqueStudentJourneysMap.values());
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long studentId, Long admissionId,
			Boolean isEditRequest) {
		// Lists academic terms for a student's journeys as WSNameValue entries. With isEditRequest
		// FALSE, it keeps only live journeys of the given admission. With TRUE or null, it applies
		// no status filter and no admission filter, and only the student filter remains.
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// Applies only when isEditRequest is exactly FALSE. The not-equal tests also drop rows
		// whose resultStatus or isActive is NULL, because a comparison with NULL is not true in
		// SQL.
		if (isEditRequest != null && !isEditRequest) {
			criteria.add(Restrictions.and(Restrictions.ne("resultStatus", "Completed"),
					Restrictions.ne("resultStatus", "Exempt"), Restrictions.ne("resultStatus", "Suspended"),
					Restrictions.ne("resultStatus", "Leave of Absence"),
					Restrictions.ne("resultStatus", "Withdrawn"), Restrictions.ne("isActive", Boolean.FALSE)));
		}

		// Boolean.TRUE.equals(!isEditRequest) reduces to isEditRequest being FALSE. Example: with
		// admissionId 12 and isEditRequest TRUE, the admission filter is skipped and terms from
		// all of the student's admissions are listed.
		if (admissionId != null && (isEditRequest != null && Boolean.TRUE.equals(!isEditRequest))) {
			criteria.add(Restrictions.eq("admission.id", admissionId));

		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academicTerm.value", "value");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.id", "id");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long studentId,
			Long admissionId, Long programId, Long batchId) {
		// Returns active journeys, whose result is not Completed, Exempt or Exempted, as models
		// that include the program code. All arguments are optional filters, and the joins are
		// left outer, so missing associations show up as null fields.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "progBatchSeat", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeat.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		// A row with a NULL resultStatus fails all three not-equal tests and is excluded along
		// with the named statuses.
		criteria.add(Restrictions.and(Restrictions.ne("resultStatus", "Completed"),
				Restrictions.ne("resultStatus", "Exempt"), Restrictions.ne("resultStatus", "Exempted")));
		criteria.add(Restrictions.eq("isActive", true));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("academyLocation.academyLocationName", "academicLocationName");
		projections.put("academyLocation.id", "academicLocationId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("campus.value", "campusName");
		projections.put("campus.id", "campusId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("resultStatus", "resultStatus");
		projections.put("periodStatus", "periodStatus");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("progBatchSeat.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("enrollmentStatus", "progressionStatus");
		projections.put("programJourneySeq", "programJourneySeq");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentJourneyModel.class);
		return criteria.list();
	}

	@Override
	public String updateStudentJourney(List<StudentJourney> journey) {
		// Each incoming journey supplies only its id. The stored row is reloaded and only its
		// result status is set to the enrolled code, so any other changes on the passed objects
		// are not written. The method returns "success" whenever the loop completes.
		for (StudentJourney journrylist : journey) {
			StudentJourney studentJourney = findById(journrylist.getId());
			studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
			update(studentJourney);
		}
		return "success";

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentDetailByStudentIdAndPeriodSeq(Long studentId, Integer periodSeq) {
		// Finds a student's journeys in periods after a given sequence, ignoring completed ones,
		// with no isActive filter. Example: periodSeq 2 keeps the journeys in periods with
		// sequence 3, 4 and so on, while sequence 2 itself is excluded because the test is
		// strictly greater.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.ne("resultStatus", "Completed"));

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (periodSeq != null)
			criteria.add(Restrictions.gt("period.programPeriodSeq", periodSeq));
		return criteria.list();
	}

	// for Exchange Semester Returning Job
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentDetailforExchSemReturnningJob() {
		// Picks exchange-semester journeys for the returning job. They must record their origin
		// batch and period (inner joins), have isReturn FALSE, and hold the enrolled result code.
		// The campus is not joined in this query, unlike the outbound exchange query.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("fromBatchId", "fromBatchId", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("fromPeriodId", "fromPeriodId", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()));
		// isReturn is the flag that updateStudentJourney(Long) sets, so rows already marked as
		// returned are not picked up again.
		criteria.add(Restrictions.eq("isReturn", Boolean.FALSE));
		criteria.add(Restrictions.and(
				Restrictions.eq("resultStatus", EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()),
				Restrictions.ne("resultStatus", EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()),
				Restrictions.ne("resultStatus", EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())));

		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> getLeaveOfAbsenceForInactive() {
		// Finds leave-of-absence journeys on admissions that are still active, where the journey
		// is not enrolled into its period and the period has already begun. The period is aliased
		// periodId here, so the start-date test uses that alias.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("period", "periodId", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("periodStatus", "LEAVE_OF_ABSENCE"));
		criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName()));
		criteria.add(Restrictions.eq("isPeriodEnrolled", false));
		// Uses a start date on or before the date that DateUtil.getDateWithOutTime derives from
		// the current moment. A period that begins later than that is left for a later run.
		criteria.add(Restrictions.le("periodId.programPeriodStart", DateUtil.getDateWithOutTime(new Date())));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllForStudentJourneyTransferJob() {
		// Picks program-transfer journeys whose period has begun and that are not yet enrolled,
		// where the old admission (fromAdmission) is still active and the new one is not. Every
		// join is inner, so rows with no source admission, source location or source period are
		// skipped.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("fromPeriodId", "fromPeriodId", JoinType.INNER_JOIN);
		criteria.createAlias("fromAdmission", "fromAdmission", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("fromAcademyLocation", "fromAcademyLocation", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("periodStatus", "PROGRAM_TRANSFER"));
		criteria.add(Restrictions.eq("isPeriodEnrolled", false));
		criteria.add(Restrictions.le("period.programPeriodStart", DateUtil.getDateWithOutTime(new Date())));
		criteria.add(Restrictions.eq("fromAdmission.activeStatus", true));
		criteria.add(Restrictions.eq("admission.activeStatus", false));

		return criteria.list();
	}

	@Override
	public WSStudentJourneyModel findByCriteria(Long admissionId, Long periodId, Long academicTermId) {
		// Returns a single model for the admission, period and term. No row limit is set, so the
		// filters must match at most one row, or Hibernate's uniqueResult throws. With all three
		// arguments null, it spans the whole table. There is no isActive filter.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("academyLocation.id", "academicLocationId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("resultStatus", "resultStatus");
		projections.put("periodStatus", "periodStatus");
		projections.put("admission.id", "admissionId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("enrollmentStatus", "progressionStatus");
		projections.put("programJourneySeq", "programJourneySeq");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentJourneyModel.class);
		return (WSStudentJourneyModel) criteria.uniqueResult();
	}

	@Override
	public StudentJourney findByAdmissionPeriodSequenceLeaveOfAbsence(Long admissionId, Integer programPeriodSeq) {
		// Finds the one regular, pre-enrolled, not-yet-enrolled journey flagged as a
		// leave-of-absence period for an admission. admissionId is always applied, even when null.
		// uniqueResult expects at most one such row and throws if several exist.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("periodStatus", "REGULAR"));
		criteria.add(Restrictions.eq("resultStatus", "Pre-Enrolled"));
		criteria.add(Restrictions.eq("isPeriodEnrolled", false));
		criteria.add(Restrictions.eq("isLeaveOfAbsencePeriod", true));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return (StudentJourney) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentDetailByAdmissionIdWithPeriodStatus(Long admissionId) {
		// Returns an admission's journeys except Exempt and Completed ones. NOT IN also drops rows
		// with a NULL resultStatus, since the test then evaluates to unknown.
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> resultStatus = new ArrayList<String>();
		resultStatus.add("Exempt");
		resultStatus.add("Completed");
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.not(Restrictions.in("resultStatus", resultStatus)));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentJorneyByProgramBatchAndPeriodId(Long programId, Long batchId,
			Long periodId) {
		// Lists out-of-sequence journeys by the periodStatus column, optionally narrowed to a
		// program, batch and period. The other out-of-sequence query filters on periodStatusForJob
		// instead, so the two can return different rows.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		criteria.add(Restrictions.eq("periodStatus", "OUT_OF_SEQUENCE"));
		return criteria.list();
	}

	@Override
	public StudentJourney findProgressionStatusByIdAndAdmissionId(Long id, Long studentId, Long admissionId) {
		// Loads one journey with its source admission, location, period and batch, for
		// progression-status work. All filters are optional. If the given ones match more than one
		// row, or if all three are null on a table with several rows, uniqueResult throws.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "progBatchSeat", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromPeriodId", "fromPeriodId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatchId", "fromBatchId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAdmission", "fromAdmission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAcademyLocation", "fromAcademyLocation", JoinType.LEFT_OUTER_JOIN);

		if (id != null)
			criteria.add(Restrictions.eq("id", id));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		return (StudentJourney) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentJorneyByProgramBatchAndPeriodId(List<Long> academyLocationIds,
			Long studentId) {
		// Lists a student's journeys whose period ends at or after the current moment, that is,
		// current and future periods. Batch is left-joined, so journeys without a batch stay in. A
		// null or empty location list applies no location filter.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.ge("period.programPeriodEnd", new Date()));
		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findStudentJourneyDetailsByStudentIdAndPeriodId(List<Long> studentList, Long periodId) {
		// Loads journeys of several students, optionally for one period. Unlike other list filters
		// in this class, studentList is applied without a null or empty check, so a usable list
		// has to be supplied.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("student.id", studentList));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		return criteria.list();
	}

	@Override
	public StudentJourney findStudentJourneyDetailByStudentIdAndPeriodId(Long studentId, Long periodId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("progressionStatusId", "progressionStatusId", JoinType.INNER_JOIN);
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("isPublishedEnrollmentStatus", true));
		return (StudentJourney) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllEnrolledPeriodStatusRecordByAdmissionAndStudentId(Long admissionId,
			Long StudentId) {
		// Returns journeys whose result is Exempt, Completed or Enrolled, using literal strings
		// rather than the enum codes used elsewhere. Both the admission and student filters are
		// optional.
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> resultStatus = new ArrayList<String>();
		resultStatus.add("Exempt");
		resultStatus.add("Completed");
		resultStatus.add("Enrolled");
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (StudentId != null)
			criteria.add(Restrictions.eq("student.id", StudentId));
		criteria.add(Restrictions.in("resultStatus", resultStatus));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentDetailByStudentIdAndAdmIdForTerminationImpact(Long studentId,
			Long admissionId) {
		// Loads every journey of a student or admission, active or not, with added-status details
		// joined, for termination impact. The rows are ordered by id and de-duplicated to one
		// entity each.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentJourneyAddedStatusDetails", "studentJourneyAddedStatusDetails", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.addOrder(Order.asc("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramBatchPeriodConfiguration> findAllSuccessivePeriodsByStudentJourneyId(Long id, Long admissionId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);

		// The test is greater-or-equal, so the given journey's own period is included. Example: id
		// 40 yields the periods of journeys 40, 41 and so on. No order is set on the result.
		if (id != null)
			criteria.add(Restrictions.ge("id", id));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("period.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchPeriodConfiguration.class);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findAllStudentJorneyByALProgramBatchId(Long alId, Long programId, Long batchId) {
		// Lists journeys for a location, program and batch, each filter optional, with no status
		// or active filter.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		if (alId != null)
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		return criteria.list();
	}

	@Override
	public WSStudentJourneyModel findStudentJourneyForLOARequest(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "progBatchSeat", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeat.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progressionStatusId", "progressionStatusId", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("academyLocation.academyLocationName", "academicLocationName");
		projections.put("academyLocation.id", "academicLocationId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("campus.value", "campusName");
		projections.put("campus.id", "campusId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("resultStatus", "resultStatus");
		projections.put("periodStatus", "periodStatus");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("progBatchSeat.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("enrollmentStatus", "progressionStatus");
		projections.put("programJourneySeq", "programJourneySeq");
		projections.put("progressionStatusId.id", "progressionStatusId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentJourneyModel.class);
		return (WSStudentJourneyModel) criteria.uniqueResult();
	}

	@Override
	public StudentJourney getDebarmentForInactive(Long admissionId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("resultStatus", PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeValue()));
		criteria.add(Restrictions.eq("isPeriodEnrolled", false));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.setMaxResults(1);
		return (StudentJourney) criteria.uniqueResult();
	}

	@Override
	public StudentJourney getEligibleDebarmentStudentForActive(Long admissionId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("isPeriodEnrolled", false));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.le("period.programPeriodStart", new Date()));
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.setMaxResults(1);
		return (StudentJourney) criteria.uniqueResult();
	}

	@Override
	public StudentJourney findStudentJourneyDetailByAdmissionIdAndJourneyId(Long admissionId, Long StudentJourneyId,
			Boolean checkWheterLOA) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("periodStatus", PeriodStatusForStudentJourneyEnum.EXEMPT.getCodeName()));
		// Debarment branch: the period must have begun and the status must be REGULAR, and no
		// order is set, so which later row is returned is left to the database. Leave branch:
		// ordering by id makes the single row the nearest later journey.
		if (!checkWheterLOA) { // Debarment
			criteria.add(Restrictions.le("period.programPeriodStart", new Date()));
			criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName()));

		} else {
			criteria.addOrder(Order.asc("id"));
		}
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		// Strictly greater than the given id, so the journey itself is skipped. Example: journeys
		// 8, 9 and 12 with StudentJourneyId 8 give journey 9 in the leave branch.
		if (StudentJourneyId != null)
			criteria.add(Restrictions.gt("id", StudentJourneyId));
		criteria.setMaxResults(1);
		return (StudentJourney) criteria.uniqueResult();
	}

	@Override
	public WSStudentJourneyModel findStudentJourneyForDebarmentLOARequest(Long admissionId, Long periodId,
			Long acadmicTerm) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "progBatchSeat", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeat.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progressionStatusId", "progressionStatusId", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.ne("resultStatus", "Exempted"));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("isActive", Boolean.TRUE));
		disjunction.add(Restrictions.isNull("isActive"));
		criteria.add(disjunction);

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (acadmicTerm != null)
			criteria.add(Restrictions.eq("academicTerm.id", acadmicTerm));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("academyLocation.academyLocationName", "academicLocationName");
		projections.put("academyLocation.id", "academicLocationId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("campus.value", "campusName");
		projections.put("campus.id", "campusId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("resultStatus", "resultStatus");
		projections.put("periodStatus", "periodStatus");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("progBatchSeat.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("enrollmentStatus", "progressionStatus");
		projections.put("programJourneySeq", "programJourneySeq");
		projections.put("progressionStatusId.id", "progressionStatusId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentJourneyModel.class);
		return (WSStudentJourneyModel) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findStudentJourneyBYAdmissionId(Long admissionId) {
		// Returns an admission's journeys whose result is the enrolled or the completed enum code.
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> journeyStatusLst = new ArrayList<>();
		journeyStatusLst.add(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
		journeyStatusLst.add(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.in("resultStatus", journeyStatusLst));
		return criteria.list();
	}

	@Override
	public WSStudentJourneyModel findStudentJourneyForCampusOnMarksheet(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		if (admissionId != null && periodId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
			criteria.add(Restrictions.eq("period.id", periodId));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("id", "id");
			projections.put("campus.value", "campusName");
			projections.put("campus.id", "campusId");

			DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentJourneyModel.class);
			return (WSStudentJourneyModel) criteria.uniqueResult();
		} else {
			return new WSStudentJourneyModel();
		}

	}

	@Override
	public Integer getJourneyVersionByAdmissionId(Long admissionId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.setProjection(Projections.max("transectionVersion"));
		Integer maxVersion = (Integer) criteria.uniqueResult();
		// Example: stored versions 1, 2 and 3 give 4, and an admission with no journeys gives 1.
		return maxVersion != null ? maxVersion + 1 : 1;
	}

	@Override
	public Integer findTransectionVersionByadmIdPeriodIdAndBatchId(Long admissionId, Long periodId,
			Long academicTermId) {
		// Reads the version of one journey row. It returns null when no row matches, and
		// uniqueResult throws if the admission, period and term match several rows.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		criteria.setProjection(Projections.property("transectionVersion"));
		return (Integer) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSAttestationStudentJourneyRecords> findDetailsByStudentId(Long studentId) {
		// Lists a student's journeys, active or with a NULL active flag, ordered by id, as
		// attestation records. The location name, period dates, program name, the HEQF level value
		// as programDuration, and the result status as remark are copied into each record.
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.heqfLevel", "heqfLevel", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("isActive", Boolean.TRUE));
		disjunction.add(Restrictions.isNull("isActive"));
		criteria.add(disjunction);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "studentJourneyId");
		projections.put("academyLocation.locationName", "location");
		projections.put("period.programPeriodName", "period");
		projections.put("period.programPeriodStart", "fromDate");
		projections.put("period.programPeriodEnd", "toDate");
		projections.put("program.programName", "program");
		projections.put("heqfLevel.value", "programDuration");
		projections.put("resultStatus", "remark");
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSAttestationStudentJourneyRecords.class);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findByAdmissionIds(List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("fromPeriodId", "fromPeriodId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentJourneyAddedStatusDetails", "studentJourneyAddedStatusDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatchId", "fromBatchId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("homeAcademyLocation", "homeAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "progBatchSeat", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeat.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		// A null or empty list adds no admission filter, so the query then returns every active
		// journey.
		if (admissionIds != null && !admissionIds.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.addOrder(Order.asc("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAcademicTermByStudentId(Long studentId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> resultStatus = new ArrayList<String>();
		resultStatus.add("Completed");
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.not(Restrictions.in("resultStatus", resultStatus)));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.addOrder(Order.desc("value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academicTerm.id", "id");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.value", "value");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAcademyLocationByacademicTermId(Long academicTermId, Long studentId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> resultStatus = new ArrayList<String>();
		resultStatus.add("Completed");
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.add(Restrictions.not(Restrictions.in("resultStatus", resultStatus)));
		criteria.addOrder(Order.desc("value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academyLocation.id", "id");
		projections.put("academyLocation.locationName", "code");
		projections.put("academyLocation.academyName", "value");
		proList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findStudentProgramByAcademicTermAndStudentId(Long academicTermId, Long studentId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> resultStatus = new ArrayList<String>();
		resultStatus.add("Completed");
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.add(Restrictions.not(Restrictions.in("resultStatus", resultStatus)));
		criteria.addOrder(Order.desc("value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findStudentJouneryBatchByAcademicTermAndStudentId(Long academicTermId, Long studentId,
			Long programId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> resultStatus = new ArrayList<String>();
		resultStatus.add("Completed");
		resultStatus.add("Exempted");
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.not(Restrictions.in("resultStatus", resultStatus)));
		criteria.addOrder(Order.desc("value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		proList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findStudentJouneryPeriodByAcademicTermAndStudentId(Long academicTermId, Long studentId,
			Long programId, Long batchId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> resultStatus = new ArrayList<String>();
		resultStatus.add("Completed");
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("isActive", true));
		criteria.add(Restrictions.ne("resultStatus", "Exempted"));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.not(Restrictions.in("resultStatus", resultStatus)));
		criteria.addOrder(Order.desc("value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findStudentJouneryByAcademicTermAndAdmissionId(Long programId, Long batchId,
			Long periodId, Long studentId, Long admissionId, Boolean isPreEnrolled) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		// Any non-null isPreEnrolled, FALSE included, adds the Pre-Enrolled filter; only null
		// leaves it out.
		if (isPreEnrolled != null)
			criteria.add(Restrictions.eq("resultStatus", "Pre-Enrolled"));

		return criteria.list();
	}

	@Override
	public void updateStudentJourney(Long admissionId, Long studentJourneyId, String resultStatus) {
		String studentJourneyUpdate = "UPDATE student_journey SET admissionId = :admissionId, resultStatus = :resultStatus WHERE id = :studentJourneyId";
		SQLQuery query = getCrntSession().createSQLQuery(studentJourneyUpdate);
		query.setParameter("admissionId", admissionId);
		query.setParameter("resultStatus", resultStatus);
		query.setParameter("studentJourneyId", studentJourneyId);
		query.executeUpdate();

	}

	@Override
	public StudentJourney findStudentJouneryByProgramAndBatch(Long programId, Long batchId, Long periodId, Long studentId,
			Long admissionId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("resultStatus", "Enrolled"));
		criteria.setMaxResults(1);
		return (StudentJourney) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getStudentJournyByPeriodStatus(Long admissionId, Long studentId, String periodStatus,
			Boolean isStudentTransfer, Boolean isProgramTransfer, Boolean isExchangeSemester) {
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> resultStatus = new ArrayList<String>();
		resultStatus.add("Completed");
		resultStatus.add("COMPLETED");
		resultStatus.add("Enrolled");
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);

		// Each branch filters on a different column. OUT_OF_SEQUENCE and ADD_ENROLLMENT use
		// periodStatusForJob, the retake case uses enrollmentStatus, and the rest use
		// periodStatus. A value matching no branch adds no status filter at all.
		if (periodStatus.equals(PeriodStatusForStudentJourneyEnum.OUT_OF_SEQUENCE.getCodeName())) {
			criteria.add(Restrictions.eq("periodStatusForJob", PeriodStatusForStudentJourneyEnum.OUT_OF_SEQUENCE.getCodeName()));
		} // Leave of absence Period status
		else if (periodStatus.equals(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName())) {
			criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName()));
		} // for Program transfer job
		else if (periodStatus.equals(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName())) {
			criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName()));
		} // for Student transfer job
		else if (periodStatus.equals(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())) {
			criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName()));
		} // for Exchange Semester
		else if (periodStatus.equals(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())) {
			criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()));
		} // Retake
		else if (periodStatus.equals(PromotionStatus.RETAKE.getCodeName())) {
			criteria.add(Restrictions.eq("enrollmentStatus", PromotionStatus.RETAKE.getCodeValue()));
			criteria.add(Restrictions.in("resultStatus", resultStatus));
		} // Deferred retake
		else if (periodStatus.equals(PeriodStatusForStudentJourneyEnum.DEFERRED_RETAKE.getCodeName())) {
			criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.DEFERRED_RETAKE.getCodeName()));
			criteria.add(Restrictions.in("resultStatus", resultStatus));
		} // for Add Enrollment Job
		else if (periodStatus.equals(PeriodStatusForStudentJourneyEnum.ADD_ENROLLMENT.getCodeName())) {
			// Add-enrollment rows count only once a transaction version is stored, so rows with a
			// NULL version are skipped.
			criteria.add(Restrictions.eq("periodStatusForJob", PeriodStatusForStudentJourneyEnum.ADD_ENROLLMENT.getCodeName()));
			criteria.add(Restrictions.isNotNull("transectionVersion"));
		}

		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		// The projection makes each row a single period id, so the list holds Long values, one per
		// matching journey.
		criteria.setProjection(Projections.property("period.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentJourneyModel> findActiveProgramBatchPeriodByAcadmicTerm(Long academicTermId, Long studentId,
			Long admissionId, Long programId, Long batchId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "progBatchSeat", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeat.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.and(Restrictions.ne("resultStatus", "Completed"),
				Restrictions.ne("resultStatus", "Exempt"), Restrictions.ne("resultStatus", "Exempted")));
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("isActive", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.id", "programId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("academyLocation.academyLocationName", "academicLocationName");
		projections.put("academyLocation.id", "academicLocationId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("campus.value", "campusName");
		projections.put("campus.id", "campusId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("resultStatus", "resultStatus");
		projections.put("periodStatus", "periodStatus");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("progBatchSeat.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("enrollmentStatus", "progressionStatus");
		projections.put("programJourneySeq", "programJourneySeq");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentJourneyModel.class);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentPromotionPenal> getPromotionPenalData(Long academyLocationId, Long programId, Long periodId,
			Long promotionStatus, Long academicTermId, Long studentId, Boolean isFromPromotion, String enrollmentStatus,
			String periodStatus, String progressionStatus, Boolean isNonPanelStudent, Long progressionPanelId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentJourney.class);
		// The evaluation rank join has an extra condition on the same admission, so only that
		// admission's rank for the period is attached. Being a left join, journeys without a rank
		// keep null averageSpa and obtainedCredit.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN).createAlias("program", "program", JoinType.INNER_JOIN)
				.createAlias("batch", "batch", JoinType.INNER_JOIN).createAlias("period", "period", JoinType.INNER_JOIN)
				.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN).createAlias("admission", "admission", JoinType.INNER_JOIN)
				.createAlias("student", "student", JoinType.INNER_JOIN).createAlias("student.person", "person", JoinType.INNER_JOIN)
				.createAlias("period.evaluationPeriodRanks", "evaluationPeriodRanks", JoinType.LEFT_OUTER_JOIN,
						Restrictions.eqProperty("evaluationPeriodRanks.admission.id", "this.admission.id"));
		criteria.add(Restrictions.eq("isActive", true));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (enrollmentStatus != null && !enrollmentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("resultStatus", enrollmentStatus));
		}
		if (periodStatus != null && !periodStatus.isEmpty()) {
			criteria.add(Restrictions.eq("periodStatus", periodStatus));
		}
		// Keeps admissions that have any panel decision with the given progression status id, in
		// any period, because this subquery is not tied to the journey's period.
		if (promotionStatus != null) {
			DetachedCriteria subQuery = DetachedCriteria.forClass(ProgressionPanelDecision.class, "progressionPanelDecision")
					.createAlias("progressionPanelDecision.admission", "admissionn", JoinType.INNER_JOIN).setProjection(Projections.property("admissionn.id"))
					.add(Restrictions.eq("progressionStatus.id", promotionStatus));

			criteria.add(Subqueries.propertyIn("admission.id", subQuery));
		}

		// Drops students who take part in any committee linked to the requested period
		// configuration. This branch reads periodId, so it needs a period to compare against.
		if (isNonPanelStudent) {

			// Exclude students who are participants of a panel covering this period
			DetachedCriteria subQuery = DetachedCriteria.forClass(CommitteeParticipant.class, "committeeParticipant")
					.createAlias("committeeParticipant.participant", "participant").createAlias("committeeParticipant.committee", "committee")
					.createAlias("committee.committeeAcademyLocations", "committeeAcademyLocations")
					.createAlias("committeeAcademyLocations.programBatchPeriodConfiguration", "programBatchPeriodConfiguration")
					.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId)).setProjection(Projections.property("participant.id"));

			criteria.add(Subqueries.propertyNotIn("student.id", subQuery));
		}
		Set<Long> panelPeriodids = null;
		// Narrows to participants of the chosen committee. The second query collects the period
		// configuration ids that the committee covers within the requested academic term.
		if (!isNonPanelStudent && progressionPanelId != null) {
			DetachedCriteria subQuery = DetachedCriteria.forClass(CommitteeParticipant.class, "committeeParticipant")
					.createAlias("committeeParticipant.participant", "participant").createAlias("committeeParticipant.committee", "committee")
					.setProjection(Projections.property("participant.id")).add(Restrictions.eq("committee.id", progressionPanelId));

			criteria.add(Subqueries.propertyIn("student.id", subQuery));
			Criteria criteria21 = getCriteria(Committee.class);
			criteria21.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.INNER_JOIN)
					.createAlias("committeeAcademyLocations.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN)
					.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.INNER_JOIN).add(Restrictions.eq("academicTerm.id", academicTermId))
					.add(Restrictions.eq("id", progressionPanelId)).setProjection(Projections.property("programBatchPeriodConfiguration.id"));
			List<Long> resultList = criteria21.list();
			if (resultList != null && !resultList.isEmpty()) {
				panelPeriodids = new HashSet<>(resultList);
			}

		}
		// Panel period
		if (panelPeriodids != null && !panelPeriodids.isEmpty() && periodId == null) {

			criteria.add(Restrictions.in("period.id", panelPeriodids));
		}

		if (progressionStatus != null && !progressionStatus.isEmpty()) {

			// Comparison trims and ignores case, so " pending " selects the pending branch. Any
			// other value keeps admissions with a decision of that progressionValue for the
			// journey's own period, correlated through this.period.id.
			if (!progressionStatus.toString().trim().equalsIgnoreCase("Pending")) {
				DetachedCriteria subQuery = DetachedCriteria.forClass(ProgressionPanelDecision.class, "progressionPanelDecision")
						.createAlias("progressionPanelDecision.admission", "admissionn", JoinType.INNER_JOIN)
						.createAlias("progressionPanelDecision.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN,
								Restrictions.eqProperty("programBatchPeriodConfiguration.id", "this.period.id"))
						.setProjection(Projections.property("admissionn.id")).add(Restrictions.eq("progressionValue", progressionStatus));

				criteria.add(Subqueries.propertyIn("admission.id", subQuery));
			} else {

				// Pending means no decision exists yet: admissions with any decision for the
				// journey's period are excluded, whatever the decision's value.
				DetachedCriteria subQuery = DetachedCriteria.forClass(ProgressionPanelDecision.class, "progressionPanelDecision")
						.createAlias("admission", "admissionn", JoinType.INNER_JOIN)
						.createAlias("progressionPanelDecision.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN,
								Restrictions.eqProperty("programBatchPeriodConfiguration.id", "this.period.id"))
						.setProjection(Projections.property("admissionn.id"));

				criteria.add(Subqueries.propertyNotIn("admission.id", subQuery));
			}
		}

		// The keys come from the aliases set at the top. The evaluation rank fields stay null
		// where the left join found no rank for the admission.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodName");
		projections.put("periodStatus", "periodStatus");
		projections.put("resultStatus", "enrollmentStatus");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academicTerm.code", "academicTerm");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("person.id", "personId");
		projections.put("student.emailId", "emailId");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("evaluationPeriodRanks.cpa", "averageSpa");
		projections.put("evaluationPeriodRanks.obtainedCreditSum", "obtainedCredit");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentPromotionPenal.class);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findAdmIdStudentDetailByStudentIdAndProgramId(Long studentId, Set<Long> programIds) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (programIds != null && !programIds.isEmpty())
			criteria.add(Restrictions.in("program.id", programIds));
		criteria.addOrder(Order.asc("id"));
		criteria.setProjection(Projections.property("admission.id"));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AcademicTerm> findAcademicTermByStudentId(Long programId, Long studentId, Boolean isEditRequest) {
		Criteria criteria = getCriteria(StudentJourney.class);
		List<String> resultStatus = new ArrayList<String>();
		if (isEditRequest != null && !isEditRequest) {
			resultStatus.add("Completed");
			resultStatus.add("Leave of Absence");
			resultStatus.add("Suspended");
			resultStatus.add("Exempt");
		}
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// The exclusion list is empty unless isEditRequest is FALSE. The check skips adding a NOT
		// IN with no values.
		if (!resultStatus.isEmpty()) {
			criteria.add(Restrictions.not(Restrictions.in("resultStatus", resultStatus)));
		}
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		if (isEditRequest != null && !isEditRequest)
			criteria.add(Restrictions.ge("period.programPeriodEnd", new Date()));
		criteria.addOrder(Order.desc("value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academicTerm.id", "id");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.value", "value");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	@Override
	public StudentJourney findStudentJouneryByProgramAndBatchAndAcademicTermId(Long programId, Long batchId,
			Long academicTermId, Long admissionId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		criteria.setMaxResults(1);
		return (StudentJourney) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findStudentJouneryByAcademicTermAndAdmissionIds(Long programId, Long batchId,
			Long studentId, List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.and(Restrictions.ne("resultStatus", "Completed"),
				Restrictions.ne("resultStatus", "Exempt")));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		// Only null is checked here, so an empty list is still passed to the IN restriction.
		if (admissionIds != null)
			criteria.add(Restrictions.in("admission.id", admissionIds));
		return criteria.list();
	}

	@Override
	public String updateStudentJourneyByIds(List<Long> ids) {

		for (Long id : ids) {
			StudentJourney studentJourney = findById(id);
			studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue());
			update(studentJourney);
		}
		return "success";
	}

	@Override
	public StudentJourney findStudentJourneyDetailByAdmissionIdAndJourneyIdForDebarment(Long studentId,
			Long StudentJourneyId, Boolean checkWheterLOA) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		if (!checkWheterLOA) { // Debarment
			criteria.add(Restrictions.le("period.programPeriodStart", new Date()));
			criteria.add(Restrictions.eq("periodStatus", PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName()));

		} else {
			criteria.addOrder(Order.asc("id"));
		}
		if (studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));

		if (StudentJourneyId != null)
			criteria.add(Restrictions.gt("id", StudentJourneyId));
		criteria.setMaxResults(1);
		return (StudentJourney) criteria.uniqueResult();

	}

	@Override
	public void setStudentJourneyAttributes() {
		Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL setStudentJourneyAttributes(NULL, NULL)");
		callStoredProcedure_MYSQL.executeUpdate();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findStudentJourneyAttributes(List<Long> studentJournyIds) {
		Criteria criteria = getCriteria(StudentJourneyAttributes.class);
		criteria.createAlias("studentJourneyId", "studentJourneyId");
		if (studentJournyIds != null && !studentJournyIds.isEmpty()) {
			criteria.add(Restrictions.in("studentJourneyId.id", studentJournyIds));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("studentJourneyId.id", "id");
			projections.put("attributeValue", "value");
			ProjectionList proList = Projections.projectionList();
			criteria.setProjection(proList);
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return criteria.list();
		} else
			return new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSStudentJourneyModel> findDetailsByProgBatchPeriodStCodeAlAcadmicTerm(String studentCode, String academyLoc,
			String progCode, String progName, String batch, String period, String AcademicTerm) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("program", "program");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("period", "period");
		criteria.createAlias("academicTerm", "academicTerm");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("student", "student");

		criteria.add(Restrictions.and(Restrictions.ne("resultStatus", "Completed"),
				Restrictions.ne("resultStatus", "Exempt")));

		criteria.add(Restrictions.eq("student.code", studentCode));
		criteria.add(Restrictions.eq("academyLocation.displayName", academyLoc));
		criteria.add(Restrictions.eq("program.programCode", progCode));
		criteria.add(Restrictions.eq("program.programName", progName));
		criteria.add(Restrictions.eq("batch.batchName", batch));
		criteria.add(Restrictions.eq("period.programPeriodName", period));
		criteria.add(Restrictions.eq("academicTerm.value", AcademicTerm));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("program.id", "programId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academyLocation.id", "academicLocationId");
		projections.put("period.id", "periodId");
		projections.put("batch.id", "batchId");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStudentJourneyModel.class);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPeriodDateModel> findPeriodDetailsByAcademicTermIdAndProgramId(Long programId, Long academicTermId,
			Long studentId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("program", "program");
		criteria.createAlias("period", "period");
		criteria.createAlias("student", "student");
		criteria.createAlias("academicTerm", "academicTerm");

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("period.isCurrentPeriodOfProgram", "isCurrentPeriod");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodStart", "periodStartDate");
		projections.put("period.programPeriodEnd", "periodEndDate");
		projections.put("periodStatus", "periodStatus");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentPeriodDateModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public NameValueModel findByAdmissionIdAtId(Long admissionId, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("program.id", "id");
		projections.put("programGroup.id", "longValue"); // program group id
		projections.put("period.id", "periodYearId");

		criteria.setMaxResults(1);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return (NameValueModel) criteria.uniqueResult();
	}

	@Override
	public Integer findTransectionVersionByadmIdesPeriodIdAndBatchId(List<Long> admissionId, Long periodId,
			Long academicTermId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.add(Restrictions.ne("resultStatus", "Exempted"));

		// A null or empty list adds no admission filter, so the maximum is then taken over every
		// admission in the period and term.
		if (admissionId != null && !admissionId.isEmpty())
			criteria.add(Restrictions.in("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		criteria.setProjection(Projections.max("transectionVersion"));
		return (Integer) criteria.uniqueResult();

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAcademicTermByStudentIdAndLocationId(Long studentId, Long academyLocationId,
			Boolean isEditRequest) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (isEditRequest != null && !isEditRequest) {
			List<String> resultStatus = Arrays.asList("Completed", "Exempt", "Suspended", "Leave of Absence", "Withdrawn");
			criteria.add(Restrictions.not(Restrictions.in("resultStatus", resultStatus)));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Because && binds tighter than ||, the location filter is added when an id is given on a
		// non-edit request, and also whenever isEditRequest is null, whatever the id. With
		// isEditRequest TRUE, it is never added.
		if (academyLocationId != null && (isEditRequest != null && !isEditRequest) || isEditRequest == null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.addOrder(Order.desc("value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academicTerm.id", "id");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.value", "value");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentJourney> findByAdmissionIdsWithIsActiveFalseAndTrue(List<Long> admissionIds) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("fromPeriodId", "fromPeriodId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentJourneyAddedStatusDetails", "studentJourneyAddedStatusDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromBatchId", "fromBatchId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("homeAcademyLocation", "homeAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "progBatchSeat", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeat.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);

		if (admissionIds != null)
			criteria.add(Restrictions.in("admission.id", admissionIds));
		criteria.addOrder(Order.asc("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Long getPromotionPenalDataCount(Long academyLocationId, Long programId, Long periodId, Long promotionStatus,
			Long academicTermId, Long studentId, Boolean isFromPromotion, String enrollmentStatus, String periodStatus,
			String progressionStatus, Boolean isNonPanelStudent, Long progressionPanelId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN)
				.createAlias("period", "period", JoinType.INNER_JOIN)
				.createAlias("academicTerm", "academicTerm", JoinType.INNER_JOIN).createAlias("admission", "admission", JoinType.INNER_JOIN)
				.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("isActive", true));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.createAlias("program", "program", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (enrollmentStatus != null && !enrollmentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("resultStatus", enrollmentStatus));
		}
		if (periodStatus != null && !periodStatus.isEmpty()) {
			criteria.add(Restrictions.eq("periodStatus", periodStatus));
		}
		if (promotionStatus != null) {
			DetachedCriteria subQuery = DetachedCriteria.forClass(ProgressionPanelDecision.class, "progressionPanelDecision")
					.createAlias("progressionPanelDecision.admission", "admissionn", JoinType.INNER_JOIN).setProjection(Projections.property("admissionn.id"))
					.add(Restrictions.eq("progressionStatus.id", promotionStatus));

			criteria.add(Subqueries.propertyIn("admission.id", subQuery));
		}

		if (isNonPanelStudent) {

			// Exclude students who are participants of a panel covering this period
			DetachedCriteria subQuery = DetachedCriteria.forClass(CommitteeParticipant.class, "committeeParticipant")
					.createAlias("committeeParticipant.participant", "participant").createAlias("committeeParticipant.committee", "committee")
					.createAlias("committee.committeeAcademyLocations", "committeeAcademyLocations")
					.createAlias("committeeAcademyLocations.programBatchPeriodConfiguration", "programBatchPeriodConfiguration")
					.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId)).setProjection(Projections.property("participant.id"));

			criteria.add(Subqueries.propertyNotIn("student.id", subQuery));
		}
		Set<Long> panelPeriodids = null;
		if (!isNonPanelStudent && progressionPanelId != null) {
			DetachedCriteria subQuery = DetachedCriteria.forClass(CommitteeParticipant.class, "committeeParticipant")
					.createAlias("committeeParticipant.participant", "participant").createAlias("committeeParticipant.committee", "committee")
					.setProjection(Projections.property("participant.id")).add(Restrictions.eq("committee.id", progressionPanelId));

			criteria.add(Subqueries.propertyIn("student.id", subQuery));
			Criteria criteria21 = getCriteria(Committee.class);
			criteria21.createAlias("committeeAcademyLocations", "committeeAcademyLocations", JoinType.INNER_JOIN)
					.createAlias("committeeAcademyLocations.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN)
					.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.INNER_JOIN).add(Restrictions.eq("academicTerm.id", academicTermId))
					.add(Restrictions.eq("id", progressionPanelId)).setProjection(Projections.property("programBatchPeriodConfiguration.id"));
			@SuppressWarnings("unchecked")
			List<Long> resultList = criteria21.list();
			if (resultList != null && !resultList.isEmpty()) {
				panelPeriodids = new HashSet<>(resultList);
			}

		}
		// Panel period
		if (panelPeriodids != null && !panelPeriodids.isEmpty() && periodId == null) {

			criteria.add(Restrictions.in("period.id", panelPeriodids));
		}

		if (progressionStatus != null && !progressionStatus.isEmpty()) {

			if (!progressionStatus.toString().trim().equalsIgnoreCase("Pending")) {
				DetachedCriteria subQuery = DetachedCriteria.forClass(ProgressionPanelDecision.class, "progressionPanelDecision")
						.createAlias("progressionPanelDecision.admission", "admissionn", JoinType.INNER_JOIN)
						.createAlias("progressionPanelDecision.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN,
								Restrictions.eqProperty("programBatchPeriodConfiguration.id", "this.period.id"))
						.setProjection(Projections.property("admissionn.id")).add(Restrictions.eq("progressionValue", progressionStatus));

				criteria.add(Subqueries.propertyIn("admission.id", subQuery));
			} else {

				DetachedCriteria subQuery = DetachedCriteria.forClass(ProgressionPanelDecision.class, "progressionPanelDecision")
						.createAlias("admission", "admissionn", JoinType.INNER_JOIN)
						.createAlias("progressionPanelDecision.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN,
								Restrictions.eqProperty("programBatchPeriodConfiguration.id", "this.period.id"))
						.setProjection(Projections.property("admissionn.id"));

				criteria.add(Subqueries.propertyNotIn("admission.id", subQuery));
			}
		}

		// Replacing the projection with rowCount makes the query return a single Long, the number
		// of matching journeys.
		criteria.setProjection(Projections.rowCount());

		return (Long) criteria.uniqueResult();
	}

	@Override
	public StudentJourney findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(StudentJourney.class);
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		criteria.setMaxResults(1);
		return (StudentJourney) criteria.uniqueResult();
	}

}
