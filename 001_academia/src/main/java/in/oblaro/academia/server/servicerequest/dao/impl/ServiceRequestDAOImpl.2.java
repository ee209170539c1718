package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Repository for student exit reports. Each query returns StudentTransferReportModel rows, and
 * each fills transferDate from a different date: validTill, exitDate, dateOfTransfer or the
 * completion's effectiveDate.
 */
@Repository("serviceRequestDAO")
public class ServiceRequestDAOImpl extends GenericIDGenDAOImpl<ServiceRequest, Long> implements ServiceRequestDAO {

	/**
	 * Lists admissions that went inactive because the person's validTill passed. The
	 * fromDate/toDate range applies to that same validTill.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentValidTill(DataListCriteria dataListCriteria, Long studentId, Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup, Long intakeYear, Long al, List<Long> programIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(Admission.class).setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// These associations are inner joins, so an admission without a student, batch, intake
		// year, program, program group, person or period configuration is left out. Only the
		// academy location is optional.
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("inactiveReasonCode", AdmissionInactiveReason.EXPIRE_BY_VALID_TILL));
		// Compared against the current time, so a validTill still in the future never matches,
		// even if toDate is later.
		criteria.add(Restrictions.lt("person.validTill", new Date()));
		criteria.add(Restrictions.eq("inactiveReasonCode", AdmissionInactiveReason.EXPIRE_BY_VALID_TILL));
		criteria.add(Restrictions.eq("activeStatus", false));

		// A single programId takes precedence, and programIds is ignored whenever it is set. An
		// empty list adds no filter.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		// Boolean.parseBoolean gives true only for "true" in any letter case. Any other non-empty
		// text, such as "yes", filters on false.
		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("student.status", Boolean.parseBoolean(studentStatus)));
		}

		// Unlike the program filters, al and academyLocationIds both apply when given, and a row
		// must match both.
		if (al != null) {
			criteria.add(Restrictions.eq("academyLocation.id", al));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		// SQL BETWEEN includes both ends. A Date carries a time, so a toDate at midnight excludes
		// later times on that day.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("person.validTill", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("person.validTill", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("person.validTill", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Keys are property paths over the aliases above, and values are
		// StudentTransferReportModel property names. Renaming an alias means changing both. The
		// bean's "id" holds the student id, and the admission id goes to admissionId.
		projections.put("id", "admissionId");
		projections.put("student.id", "id");

		projections.put("code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		projections.put("person.validTill", "transferDate");
		projections.put("academyLocation.displayName", "fromAlName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentTransferReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists inactive admissions of inactive students that have a transfer service request.
	 * transferDate comes from the program batch student's exitDate.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentAdmissionCancellation(DataListCriteria dataListCriteria,
			Long studentId, Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup,
			Long intakeYear, Long al, List<Long> programIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(TransferServiceRequest.class);

		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.INNER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.INNER_JOIN);
		// Inner join to a collection, so an admission with several programBatchStudents entries
		// can yield one row per entry.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		// Inner join, so a request with no followup entries is not listed.
		criteria.createAlias("serviceRequest.followupDetails", "followupDetail", JoinType.INNER_JOIN);
		// Outer join, so a final followup without an approver still gives a row, with null
		// usedIdClosed and closedBy.
		criteria.createAlias("followupDetail.approver", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.activeStatus", false));
		// Fixed here, so a studentStatus of "true" below adds a contradicting condition and the
		// result is empty.
		criteria.add(Restrictions.eq("student.status", false));
		// Only followup entries with no next followup date are kept. These supply the approver
		// shown as closedBy.
		criteria.add(Restrictions.isNull("followupDetail.nextFollowupDate"));

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("student.status", Boolean.parseBoolean(studentStatus)));
		}

		if (al != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", al));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}

		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("programBatchStudents.exitDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("programBatchStudents.exitDate", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("programBatchStudents.exitDate", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		projections.put("programBatchStudents.exitDate", "transferDate");
		projections.put("staff.code", "usedIdClosed");
		projections.put("staff.printName", "closedBy");
		projections.put("academyLocation.displayName", "fromAlName");
		projections.put("serviceRequest.requestDate", "requestDate");
		projections.put("serviceRequest.remarks", "remarks");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentTransferReportModel.class);

		return executeCriteria(criteria);
	}


	/**
	 * Lists school-leaving requests that are completed or closed. The admission is found through
	 * the program on the request detail rather than a direct link. transferDate is the detail's
	 * dateOfTransfer.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentLeaver(DataListCriteria dataListCriteria, Long studentId,
			Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup,
			Long intakeYear, Long al, List<Long> programIds, List<Long> studentIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(SchoolLeavingServiceRequest.class);

		// Outer joins here still drop rows with no request status, final followup or period
		// configuration. The WHERE conditions below compare those columns, and a null never
		// matches them.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("detail.programId", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromProgram.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// The join condition keeps only the admission of the requesting student in the request's
		// program. It is an inner join, so a request with no such admission is not listed. If the
		// student has several admissions in that program, each gives its own row.
		criteria.createAlias("fromProgram.admissions", "admission", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("serviceRequest.requester.id", "admission.student.id"), Restrictions.eqProperty("fromProgram.id", "admission.program.id")));

		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// "requester" is the admission's student, and the student filters below use it. It always
		// matches serviceRequest.requester through the join condition above.
		criteria.createAlias("admission.student", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.followupDetails", "followupDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followupDetail.approver", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "progBatchPeriodConfigs",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.reasonForLeaving", "reasonForLeaving", JoinType.LEFT_OUTER_JOIN);

		Disjunction or = Restrictions.disjunction();
		// Either condition is enough: status code "Completed" or stage CLOSED.
		or.add(Restrictions.eq("requestStatus.code", "Completed"));
		or.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));

		criteria.add(or);
		criteria.add(Restrictions.isNull("followupDetail.nextFollowupDate"));
		// Rows whose period configuration is a placement period are excluded.
		criteria.add(Restrictions.eq("progBatchPeriodConfigs.whetherPlacementPeriod", false));

		if (programId != null) {
			criteria.add(Restrictions.eq("fromProgram.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("fromProgram.id", programIds));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}

		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("requester.status", Boolean.parseBoolean(studentStatus)));
		}

		if (al != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", al));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}

		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("detail.dateOfTransfer", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("detail.dateOfTransfer", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("detail.dateOfTransfer", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("requester.code", "studentCode");
		projections.put("requester.printName", "studentName");
		projections.put("fromProgram.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		projections.put("detail.dateOfTransfer", "transferDate");
		projections.put("staff.code", "usedIdClosed");
		projections.put("staff.printName", "closedBy");
		projections.put("academyLocation.displayName", "fromAlName");
		projections.put("detail.leavingTo", "leavingTo");
		projections.put("detail.schoolLeavingTo", "schoolLeavingTo");
		projections.put("reasonForLeaving.value", "reasonForLeaving");
		projections.put("serviceRequest.remarks", "remarks");
		projections.put("detail.termEndDate", "termEndDate");
		projections.put("serviceRequest.requestDate", "requestDate");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferReportModel.class);

		return executeCriteria(criteria);
	}


	/**
	 * Lists inactive admissions of inactive students that have a termination request. transferDate
	 * is the effectiveDate of the admission's completion.
	 */
	@Override
	public List<StudentTransferReportModel> getStudentTermination(DataListCriteria dataListCriteria, Long studentId,
			Long programId, String studentStatus, Long batchId, Long periodId, Long academicTerm, Long programGroup,
			Long intakeYear, Long al, List<Long> programIds, List<Long> academyLocationIds, Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(TerminationServiceRequest.class);

		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("admission.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		// Inner join to completions, so an admission without one is not listed. An admission with
		// several completions yields one row per completion.
		criteria.createAlias("admission.completions", "completion", JoinType.INNER_JOIN);

		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.followupDetails", "followupDetail", JoinType.INNER_JOIN);
		criteria.createAlias("followupDetail.approver", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.terminationReason", "terminationReason", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.activeStatus", false));
		// Fixed to false, so studentStatus "true" below makes the result empty.
		criteria.add(Restrictions.eq("student.status", false));
		criteria.add(Restrictions.isNull("followupDetail.nextFollowupDate"));

		// Without a toDate, completions dated after now are excluded. A given toDate replaces this
		// cap, so future effective dates up to toDate are included. With only fromDate, both the
		// lower bound and this cap apply.
		if (toDate == null) {
			criteria.add(Restrictions.le("completion.effectiveDate", new Date()));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (academicTerm != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTerm));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}

		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		if (programGroup != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroup));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if (studentStatus != null && !studentStatus.isEmpty()) {
			criteria.add(Restrictions.eq("student.status", Boolean.parseBoolean(studentStatus)));
		}

		if (al != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", al));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}

		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("completion.effectiveDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("completion.effectiveDate", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("completion.effectiveDate", toDate));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfigs.printName", "periodName");
		projections.put("completion.effectiveDate", "transferDate");
		projections.put("staff.code", "usedIdClosed");
		projections.put("staff.printName", "closedBy");
		projections.put("academyLocation.displayName", "fromAlName");
		projections.put("serviceRequest.requestDate", "requestDate");
		projections.put("serviceRequest.remarks", "remarks");
		projections.put("terminationReason.value", "reasonForLeaving");

		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentTransferReportModel.class);

		return executeCriteria(criteria);
	}

}
