package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	@Override
	public List<StudentEnrollmentStatusReportModel> studentEnrollmentReport(Long academyLocationId, Long programGroupId, Long programId, String reportType, List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		// This inner join on a collection repeats a batch once per period config. It also leaves
		// out every batch that has no config at all.
		criteria.createAlias("progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// When both the single location and the location list are given, both restrictions apply
		// together.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// intake year filter: this year or next year, matched on the start of the intake year value
		String intakeYear = null;
		// The year comes from the JVM clock and SimpleDateFormat's default time zone, so it can
		// differ from the database's idea of the current year around New Year.
		Date today = new Date();
		// reportType must not be null. A value other than the two handled here leaves intakeYear
		// null, so no year filter is applied.
		if (reportType.equals("CURRENT_YEAR")) {
			intakeYear = new SimpleDateFormat("yyyy").format(today);
		}
		if (reportType.equals("SUCCEEDING_YEAR")) {

			intakeYear = new SimpleDateFormat("yyyy").format(today);
			int currentYearInt = Integer.parseInt(intakeYear);
			int succeedingYearInt = currentYearInt + 1;
			intakeYear = succeedingYearInt + "";
		}
		if (intakeYear != null) {
			// Case-insensitive prefix match: any intake year value that begins with the four year
			// digits qualifies.
			criteria.add(Restrictions.ilike("intakeYear.value", intakeYear, MatchMode.START));
		}

		criteria.addOrder(Order.asc("academyLocation.displayName"));
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("startDate", "batchStartDate");
		projections.put("tillDate", "batchEndDate");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.code", "intakeYearCode");
		projections.put("intakeYear.value", "intakeYearValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Students whose admission in the batch is inactive and has an exit date, ordered by exit date
	 * and then first name.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentLeftReport(Long batchId) {
		// students that still have an active admission in the batch
		DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		subquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
		subquery.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		subquery.add(Restrictions.eq("batch.id", batchId));
		subquery.add(Restrictions.eq("admission.activeStatus", true));
		subquery.setProjection(Projections.property("student.id"));

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// A student is listed only if there is no active admission for them in this batch, so a
		// student who left and was re-admitted to the same batch is not shown as left.
		criteria.add(Property.forName("student.id").notIn(subquery));
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.isNotNull("exitDate"));
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));
		criteria.addOrder(Order.asc("exitDate"));
		criteria.addOrder(Order.asc("student.firstName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("exitDate", "leavingDate");
		projections.put("exitDate", "exitDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, Long> studentLeftReportCount(List<Long> batchIds) {
		if (batchIds.isEmpty()) {
			// Adds 0L to the caller's own list when it is empty, so the IN clauses below always
			// get at least one value.
			batchIds.add(0L);
		}

		DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		subquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
		subquery.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		subquery.add(Restrictions.in("batch.id", batchIds));
		subquery.add(Restrictions.eq("admission.activeStatus", true));
		// Only admissions with no exit date count as still active here. An active admission that
		// already has an exit date does not keep its student out of the left count.
		subquery.add(Restrictions.isNull("exitDate"));
		subquery.setProjection(Projections.property("student.id"));

		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		// Unlike the single-batch query, this subquery covers every listed batch. A student still
		// active with no exit date in any one of them is left out of the counts for all of them.
		criteria.add(Property.forName("student.id").notIn(subquery));
		criteria.add(Restrictions.eq("admission.activeStatus", false));
		criteria.add(Restrictions.in("batch.id", batchIds));
		criteria.add(Restrictions.isNotNull("exitDate"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("batch.id"), "batchId");
		// Each student is counted once per batch, however many exited admissions they have there.
		projectionList.add(Projections.countDistinct("student.id"), "leftStudents");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));
		List<StudentEnrollmentStatusReportModel> results = (criteria.list());
		Map<Long, Long> countMap = new HashMap<>();
		if (results != null && results.size() > 0) {
			for (StudentEnrollmentStatusReportModel result : results) {
				countMap.put(result.getBatchId(), result.getLeftStudents());
			}
		}
		return countMap;
	}

	/**
	 * Students with a closed transfer request out of the batch's program that is not yet effective
	 * and not cancelled.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentLeavingReport(Long batchId) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromProgram", "fromProgram", JoinType.INNER_JOIN);
		// Rows come through the from-program's active admissions in the given batch, so the batch
		// filter applies to those admissions.
		criteria.createAlias("fromProgram.admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus", true));
		criteria.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		// Only transfers whose effective date is still in the future count as leaving. Transfers
		// already in effect are not returned.
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		// requestStatus is outer-joined, but a not-equal test on a NULL code is never true in SQL.
		// Requests with no status are therefore dropped along with the cancelled ones.
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.code", "studentCode");
		projections.put("requester.id", "studentId");
		projections.put("requester.firstName", "firstName");
		projections.put("requester.lastName", "LastName");
		projections.put("executionDetail.effectiveTransferDate", "leavingDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentReport(Long batchId, String type) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// type must not be null. Any value other than "CONFIRMED" selects active admissions whose
		// admission date is strictly before now.
		if (type.equals("CONFIRMED")) {
			criteria.add(Restrictions.eq("admission.status", AdmissionStatusType.ADMISSION_CONFIRMED));
		} else {
			criteria.add(Restrictions.lt("admission.admissionDate", new Date()));
		}
		criteria.add(Restrictions.eq("batch.id", batchId));
		// Distinct on the admission id, not the student id, so a student with two active
		// admissions in the batch gives two rows.
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		if (type.equals("CONFIRMED")) {
			criteria.addOrder(Order.asc("admission.admissionDate"));
		}
		criteria.addOrder(Order.asc("student.firstName"));
		criteria.addOrder(Order.asc("student.lastName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.lastName", "lastName");
		projections.put("admission.admissionDate", "admissionDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, Long> studentCurrentReportCount(List<Long> batchIds, String type, String reportype) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (type.equals("CONFIRMED")) {
			criteria.add(Restrictions.eq("admission.status", AdmissionStatusType.ADMISSION_CONFIRMED));
		} else {
			criteria.add(Restrictions.lt("admission.admissionDate", new Date()));
		}
		// Adds 0L to the caller's list when it is empty, so the IN clause on batch.id always has a
		// value.
		if (batchIds.size() == 0) {
			batchIds.add(0L);
		}
		criteria.add(Restrictions.in("batch.id", batchIds));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("batch.id"), "batchId");
		// Counts distinct admissions, not students, per batch.
		projectionList.add(Projections.countDistinct("admission.id"), "currentStudents");
		projectionList.add(Projections.property("student.id"), "studentId");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));
		List<StudentEnrollmentStatusReportModel> results = (criteria.list());
		Map<Long, Long> countMap = new HashMap<>();
		if (results != null && results.size() > 0) {
			for (StudentEnrollmentStatusReportModel result : results) {
				countMap.put(result.getBatchId(), result.getCurrentStudents());
			}
		}
		return countMap;
	}

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentRepeatReport(Long programId, List<Long> notInStudentIds) {
		// counts the admissions of the same student to the same program
		DetachedCriteria innerQuery = DetachedCriteria.forClass(Admission.class, "inner");
		innerQuery.setProjection(Projections.rowCount());
		innerQuery.add(Restrictions.eqProperty("student.id", "outer.student.id"));
		innerQuery.add(Restrictions.eqProperty("program.id", "outer.program.id"));
		Criteria c = getCrntSession().createCriteria(Admission.class, "outer");
		c.createAlias("student", "student", JoinType.INNER_JOIN);
		c.setProjection(Projections.property("student.id"));
		// Subqueries.lt(1, inner) reads as "1 < count", so only admissions whose student has at
		// least two admissions to the same program are kept. A student admitted twice has count 2
		// and qualifies; one admitted once has count 1 and is dropped.
		c.add(Subqueries.lt(Long.valueOf(1l), innerQuery));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("student.id")));
		projectionList.add(Projections.property("program.id"), "programId");
		projectionList.add(Projections.property("student.id"), "studentId");
		projectionList.add(Projections.property("student.code"), "studentCode");
		projectionList.add(Projections.property("student.firstName"), "firstName");
		projectionList.add(Projections.property("student.lastName"), "lastName");
		projectionList.add(Projections.property("admissionDate"), "admissionDate");
		c.setProjection(projectionList);
		if (notInStudentIds != null && !notInStudentIds.isEmpty()) {
			c.add(Restrictions.not(Restrictions.in("student.id", notInStudentIds)));
		}
		c.add(Restrictions.eq("program.id", programId));

		c.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportDetailModel.class));
		c.addOrder(Order.asc("student.firstName"));
		c.addOrder(Order.asc("student.lastName"));

		List<StudentEnrollmentStatusReportDetailModel> results = (List<StudentEnrollmentStatusReportDetailModel>) c.list();
		List<StudentEnrollmentStatusReportDetailModel> uniqueResults = new ArrayList<>();
		// Keeps one row per student id: a later row overwrites an earlier one for the same
		// student, so only the last row returned per student survives.
		Map<Long, StudentEnrollmentStatusReportDetailModel> mapenrollment = new HashMap<>();
		for (StudentEnrollmentStatusReportDetailModel model : results) {
			mapenrollment.put(model.getStudentId(), model);
		}
		uniqueResults.addAll(mapenrollment.values());
		return uniqueResults;
	}

	@Override
	public Map<Long, Long> studentRepeatReportCount(List<Long> programIds, List<Long> batchIds, List<Long> notInStudentIds) {
		DetachedCriteria innerQuery = DetachedCriteria.forClass(Admission.class, "inner");
		innerQuery.setProjection(Projections.rowCount());
		innerQuery.add(Restrictions.eqProperty("student.id", "outer.student.id"));
		innerQuery.add(Restrictions.eqProperty("program.id", "outer.program.id"));
		Criteria c = getCrntSession().createCriteria(Admission.class, "outer");
		c.setProjection(Projections.property("student.id"));

		c.add(Subqueries.lt(Long.valueOf(1l), innerQuery));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("student.id")));
		projectionList.add(Projections.property("program.id"), "programId");
		c.setProjection(projectionList);
		// Adds 0L to the caller's list when it is empty, so the IN clause on program.id is never
		// built from an empty list.
		if (programIds.isEmpty()) {
			programIds.add(0L);
		}
		if (notInStudentIds != null && !notInStudentIds.isEmpty()) {
			c.add(Restrictions.not(Restrictions.in("student.id", notInStudentIds)));
		}
		c.add(Restrictions.in("program.id", programIds));
		c.setResultTransformer(Transformers.aliasToBean(StudentEnrollmentStatusReportModel.class));

		// Each row is a distinct (student, program) pair, so the loop counts repeating students
		// per program. Two rows for program 5 with students 10 and 11 give 5 -> 2.
		List<StudentEnrollmentStatusReportModel> results = (c.list());
		Map<Long, Long> countMap = new HashMap<>();
		if (results != null && results.size() > 0) {
			for (StudentEnrollmentStatusReportModel result : results) {
				Long oldCount = countMap.get(result.getProgramId());
				Long newCount = 1l;
				if (oldCount != null) {
					newCount = oldCount + 1l;
				}
				countMap.put(result.getProgramId(), newCount);
			}
		}
		return countMap;
	}

	/**
	 * Students with a closed transfer request into the batch that is not yet effective.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentStartingReport(Long batchId) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.gt("executionDetail.effectiveTransferDate", new Date()));
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.INNER_JOIN);
		// Incoming transfers are matched on the target batch of the request detail. As with
		// leaving, only closed requests not yet effective are returned.
		criteria.add(Restrictions.eq("detail.toBatch.id", batchId));
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.code", "studentCode");
		projections.put("requester.id", "studentId");
		projections.put("requester.firstName", "firstName");
		projections.put("requester.lastName", "LastName");
		projections.put("executionDetail.effectiveTransferDate", "startingDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Active admissions in the given batches, minus students listed in leavingIds.
	 */
	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentTotalReport(Set<Long> leavingIds, List<Long> batchId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchId));
		criteria.add(Restrictions.eq("activeStatus", true));
		if (leavingIds != null && leavingIds.size() > 0) {
			// Students in leavingIds are left out, so the totals show only those staying in the
			// listed batches.
			criteria.add(Restrictions.not(Restrictions.in("student.id", leavingIds)));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "LastName");
		projections.put("admissionDate", "admissionDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> studentConfirmedReportId(Long batchId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("admission.status", AdmissionStatusType.ADMISSION_CONFIRMED));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admission.id", "admissionId");
		// Returns the distinct admission ids of active, confirmed admissions in the batch. These
		// are admission ids, not student ids.
		return criteria.list();
	}

	@Override
	public List<StudentEnrollmentStatusReportDetailModel> studentConfirmedTotalReport(Set<Long> leavingIds, List<Long> confirmedIds,
			List<Long> batchId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// Adds 0L to the caller's list when it is empty, so the IN clause on batch.id always has a
		// value.
		if (batchId.isEmpty()) {
			batchId.add(0L);
		}
		criteria.add(Restrictions.in("batch.id", batchId));
		criteria.add(Restrictions.eq("activeStatus", true));
		if (leavingIds != null && leavingIds.size() > 0) {
			criteria.add(Restrictions.not(Restrictions.in("student.id", leavingIds)));
		}
		if (confirmedIds != null && confirmedIds.size() > 0) {
			// confirmedIds are admission ids, matched against Admission.id here. Already-confirmed
			// admissions are left out and only the rest of the active ones are returned.
			criteria.add(Restrictions.not(Restrictions.in("id", confirmedIds)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "LastName");
		projections.put("admissionDate", "admissionDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentEnrollmentStatusReportDetailModel.class);

		return executeCriteria(criteria);
	}

}
