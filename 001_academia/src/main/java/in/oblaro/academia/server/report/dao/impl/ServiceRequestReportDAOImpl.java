/*
 * Builds native SQL report and worklist queries over service requests and runs each one through
 * the Hibernate SQLQuery that getSQLQueryObject, inherited from GenericReportDAOImpl, returns.
 * Every public method builds its text in a StringBuilder, adding the SELECT, then FROM with joins,
 * then the WHERE filters, then any grouping or paging. List methods declare scalar types and let
 * aliasToBean copy each row into a response bean by column alias, while count methods read back a
 * single Long. Optional joins are added only when a matching criterion is set, and the shared
 * helpers applyServiceRequestCriteria, executeRequestCriteria, requestRaisedCriteria and
 * pendingActionCriteria append filters that read those join aliases, so joins and filters must
 * change together. The worklist methods come in list/count pairs that reuse the same filter code,
 * and populateFollowupScheduledQuery may write a default end date back into the criteria object it
 * receives.
 */
package in.oblaro.academia.server.report.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.report.dao.ServiceRequestReportDAO;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestCriteria;
import in.oblaro.academia.server.report.model.ServiceRequestDetailResponse;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DateType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this class as the bean named serviceRequestReportDAO. It keeps no fields of its
 * own, so each call builds its query from its arguments alone, apart from the end date that
 * populateFollowupScheduledQuery may store in the criteria.
 */
@Repository("serviceRequestReportDAO")
public class ServiceRequestReportDAOImpl extends GenericReportDAOImpl implements ServiceRequestReportDAO {

	/**
	 * Counts requests per request month and per SLA bucket. dateDiff is the number of days from
	 * requestDate to the execution date, or to today if no execution row exists, minus the
	 * setting's sla. With sla 5 and dayLimit 7: executed on day 3 gives -2 (BEFORE), day 5 gives 0
	 * (ONDATE), day 8 gives 3 (BEYOND) and day 19 gives 14 (BEYOND_LIMIT). The inner query filters
	 * and the outer query groups, so one row comes back for each month and bucket that has
	 * requests.
	 */
	@Override
	public List<ServiceRequestReportResponse> findServiceLevelGraph(ServiceRequestCriteria serviceRequestCriteria) {
		// 100 is only the starting capacity; the builder grows as clauses are appended.
		StringBuilder stringBuilder = new StringBuilder(100);
		stringBuilder.append(" SELECT srsData.requestMonth month, (CASE WHEN srsData.dateDiff < 0" + "   THEN 'BEFORE' ");
		stringBuilder.append(" WHEN srsData.dateDiff = 0" + " THEN 'ONDATE' ");
		// CASE branches are tried in order, so a dateDiff of 0 is taken by ONDATE first and this
		// branch in effect covers 1 up to :dayLimit.
		stringBuilder.append(" WHEN srsData.dateDiff BETWEEN 0 AND :dayLimit" + " THEN 'BEYOND' ");
		stringBuilder.append(" ELSE 'BEYOND_LIMIT' END) property ,COUNT(*) as count ");
		stringBuilder.append(" FROM ");

		// The derived table srsData exists because the bucket label is computed from dateDiff and
		// then grouped on. DISTINCT applies to the whole selected row, so duplicate rows from the
		// optional joins collapse, while each request keeps one row for each distinct dateDiff.
		stringBuilder.append(
				" (SELECT DISTINCT(SR.id), DATE_FORMAT(SR.requestDate, '%M-%Y') AS requestMonth, ");
		// IFNULL puts CURDATE() in place of a missing execution date, so open requests are
		// measured against today and move into the later buckets as they age.
		stringBuilder.append(" (DATEDIFF(IFNULL (ED.executionDate , CURDATE()), SR.requestDate) - SRS.sla)AS dateDiff  ");
		stringBuilder.append("  FROM service_requests SR ");
		stringBuilder.append(" INNER JOIN service_request_settings SRS ON SR.serviceRequestSettingId=SRS.id ");

		// These joins exist only to give applyServiceRequestCriteria the certificate, ffrt,
		// batches/pbs, requester, FD and AD aliases its filters read. A criterion set without its
		// join would reference an unknown alias.
		if (serviceRequestCriteria.getCertificateCategory() != null) {
			stringBuilder.append(" LEFT JOIN certificates certificate ON SRS.certificateId=certificate.id ");
		}
		if (serviceRequestCriteria.getFreeFormRequestCategoryId() != null) {
			stringBuilder.append(" LEFT JOIN free_form_request_types ffrt ON SRS.freeFormRequestTypeId=ffrt.id ");
		}
		if (serviceRequestCriteria.getProgramId() != null) {
			// The requester id is joined as a student id here, walking from admission through
			// program_batch_students to batches, so the program, batch and section filters can
			// apply.
			stringBuilder.append(" LEFT JOIN admission adm ON adm.studentId=SR.requester ");
			stringBuilder.append(" LEFT JOIN program_batch_students pbs ON pbs.admissionId=adm.id ");
			stringBuilder.append(" LEFT JOIN batches batches ON batches.id=pbs.programBatchId ");
		}

		// A LEFT join keeps requests that have not been executed, which the IFNULL above then
		// measures against today.
		stringBuilder.append(" LEFT JOIN execution_details ED ON ED.serviceRequestId=SR.id ");

		if (serviceRequestCriteria.getDepartmentId() != null) {
			stringBuilder.append(" LEFT JOIN staffs requester ON requester.userId=SR.requester ");
		}
		if (serviceRequestCriteria.getAssignTo() != null) {
			// FD and AD are joined here without a whetherLatest condition. The assignTo clause in
			// applyServiceRequestCriteria adds whetherLatest = true itself, which limits the match
			// to the latest rows.
			stringBuilder.append(" LEFT JOIN followup_details FD ON FD.serviceRequestId=SR.id ");
			stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id ");
		}
		// The category condition written next is the first condition after WHERE, which lets every
		// clause from applyServiceRequestCriteria start with "and".
		stringBuilder.append(" WHERE");

		// Only STUDENT selects the student-side categories; FACULTY and a null requester type both
		// fall through to FACULTY_REQUEST.
		if (serviceRequestCriteria.getRequesterType() != null
				&& serviceRequestCriteria.getRequesterType() == RequesterType.STUDENT) {
			stringBuilder.append(
					" SRS.serviceRequestCategory IN ( 'STUDENT_REQUEST' ,'TERMINATION_REQUEST' ,'TRANSFER_REQUEST','DEBRAMENT_REQUEST','WITHDRAWAL_REQUEST','FEE_RELATED_REQUEST') ");
		} else {
			stringBuilder.append(" SRS.serviceRequestCategory IN ( 'FACULTY_REQUEST') ");
		}

		applyServiceRequestCriteria(serviceRequestCriteria, stringBuilder);
		// Closes the derived table opened in the FROM and groups on the month and on the CASE
		// alias property.
		stringBuilder.append(" ) AS srsData GROUP BY srsData.requestMonth,property ");
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		// getDayLimit is bound with setString to the :dayLimit placeholder. It is the one value in
		// this file passed as a query parameter rather than concatenated into the text.
		sqlQueryObject.setString("dayLimit", serviceRequestCriteria.getDayLimit());
		// Once addScalar is used, Hibernate returns only the declared columns, and aliasToBean
		// sets the bean property of the same name. Each name here must therefore match both a
		// SELECT alias and a ServiceRequestReportResponse property.
		sqlQueryObject.addScalar("month", new StringType());
		sqlQueryObject.addScalar("property", new StringType());
		sqlQueryObject.addScalar("count", new LongType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestReportResponse.class));
		return sqlQueryObject.list();
	}

	/**
	 * Buckets executed requests by whole days between request and execution: 1 day or fewer gives
	 * '<=1', 2 gives '>1 & <=2', 3 to 5 gives '>2 & <=5', and anything larger gives '>5'. A
	 * request executed 4 days after it was raised lands in '>2 & <=5'. Requests without an
	 * execution row are never counted, and the date range filters on the execution date rather
	 * than the request date.
	 */
	@Override
	public List<ReportResponseModel> findReqestClosureRate(ServiceRequestCriteria serviceRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder(100);
		// The thresholds 1, 2 and 5 are Java int literals concatenated into the SQL text.
		stringBuilder.append("SELECT ( CASE WHEN srsData.dateDiff <=" + 1 + " THEN '<=1' ");
		stringBuilder.append(" WHEN (srsData.dateDiff > 1 AND srsData.dateDiff <=" + 2 + " )THEN '>1 & <=2' ");
		stringBuilder.append(" WHEN (srsData.dateDiff > 2 AND srsData.dateDiff <=" + 5 + " )THEN '>2 & <=5' ");
		stringBuilder.append(" ELSE '>5' END) property , ");
		stringBuilder.append(" COUNT(serviceRequestId) AS COUNT ");
		stringBuilder.append(" FROM ");

		// The inner column is aliased DATEDIFF while the outer CASE reads srsData.dateDiff. This
		// works because MySQL, whose DATE_FORMAT and LIMIT syntax this file uses, matches column
		// names without regard to case.
		stringBuilder.append(
				" (SELECT DISTINCT(SR.id) AS serviceRequestId, DATEDIFF(exeDtil.executionDate,SR.requestDate) AS DATEDIFF ,exeDtil.executionDate,SR.requestDate ");
		stringBuilder.append(" FROM service_requests SR ");
		stringBuilder.append(" INNER JOIN service_request_settings SRS ON SRS.id = SR.serviceRequestSettingId ");

		if (serviceRequestCriteria.getCertificateCategory() != null) {
			stringBuilder.append(" LEFT JOIN certificates certificate ON SRS.certificateId=certificate.id ");
		}
		if (serviceRequestCriteria.getFreeFormRequestCategoryId() != null) {
			stringBuilder.append(" LEFT JOIN free_form_request_types ffrt ON SRS.freeFormRequestTypeId=ffrt.id ");
		}

		if (serviceRequestCriteria.getProgramId() != null) {
			stringBuilder.append(" LEFT JOIN admission adm ON adm.studentId=SR.requester ");
			stringBuilder.append(" LEFT JOIN program_batch_students pbs ON pbs.admissionId=adm.id ");
			stringBuilder.append(" LEFT JOIN batches batches ON batches.id=pbs.programBatchId ");
		}
		// An inner join, so a request needs an execution row to be counted by this query.
		stringBuilder.append(" INNER JOIN execution_details exeDtil ON exeDtil.serviceRequestId=SR.id ");
			if (serviceRequestCriteria.getDepartmentId() != null) {
			stringBuilder.append(" LEFT JOIN staffs requester ON requester.userId=SR.requester ");
		}

		if (serviceRequestCriteria.getAssignTo() != null) {
			stringBuilder.append(" LEFT JOIN followup_details FD ON FD.serviceRequestId=SR.id ");
			stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id ");
		}
		// 1=1 gives every later filter, including those from applyServiceRequestCriteria, a
		// condition to attach its leading AND to.
		stringBuilder.append(" WHERE 1=1 ");
		// Unlike findServiceLevelGraph, a null requester type adds no category filter here, so all
		// categories are counted.
		if (serviceRequestCriteria.getRequesterType() == RequesterType.STUDENT) {
			stringBuilder.append(
					" AND SRS.serviceRequestCategory IN ( 'STUDENT_REQUEST' ,'TERMINATION_REQUEST' ,'TRANSFER_REQUEST','DEBRAMENT_REQUEST','WITHDRAWAL_REQUEST','FEE_RELATED_REQUEST') ");
		}
		if (serviceRequestCriteria.getRequesterType() == RequesterType.FACULTY) {
			stringBuilder.append(" AND SRS.serviceRequestCategory IN ( 'FACULTY_REQUEST') ");
		}
		// Start and end dates are escaped, quoted text compared against executionDate, and both
		// bounds are inclusive.
		if (serviceRequestCriteria.getStartDate() != null) {
			stringBuilder.append(" and exeDtil.executionDate >=  ");
			stringBuilder.append("'" + escapeSql(serviceRequestCriteria.getStartDate()) + "'");
		}
		if (serviceRequestCriteria.getEndDate() != null) {
			stringBuilder.append(" and exeDtil.executionDate <=  ");
			stringBuilder.append("'" + escapeSql(serviceRequestCriteria.getEndDate()) + "'");
		}

		applyServiceRequestCriteria(serviceRequestCriteria, stringBuilder);
		// Closes the derived table; only buckets with at least one request produce a row.
		stringBuilder.append(") AS srsData GROUP BY property ");
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		sqlQueryObject.addScalar("property", new StringType());
		sqlQueryObject.addScalar("count", new LongType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ReportResponseModel.class));
		return sqlQueryObject.list();
	}

	/**
	 * Counts distinct requests per request month. The month is labelled by DATE_FORMAT '%M-%Y' as
	 * the full month name, a hyphen and the four-digit year. There is no derived table here, so
	 * the filters and the GROUP BY go straight onto the main query.
	 */
	@Override
	public List<ServiceRequestReportResponse> findRequestCount(ServiceRequestCriteria serviceRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder(100);
		stringBuilder.append(" SELECT ");
		stringBuilder.append(" DATE_FORMAT(SR.requestDate, '%M-%Y') AS property, ");
		// DISTINCT inside COUNT stops a request with several joined follow-up, approval or batch
		// rows from being counted more than once.
		stringBuilder.append(" COUNT(DISTINCT(SR.id)) AS count  ");
		stringBuilder.append("  FROM service_requests SR  ");
		stringBuilder.append(" INNER JOIN service_request_settings SRS ON SRS.id = SR.serviceRequestSettingId  ");
		if (serviceRequestCriteria.getCertificateCategory() != null) {
			stringBuilder.append(" LEFT JOIN certificates certificate ON SRS.certificateId=certificate.id ");
		}
		if (serviceRequestCriteria.getFreeFormRequestCategoryId() != null) {
			stringBuilder.append(" LEFT JOIN free_form_request_types ffrt ON SRS.freeFormRequestTypeId=ffrt.id ");
		}

		if (serviceRequestCriteria.getAssignTo() != null) {
			// Unlike the two chart queries above, FD and AD are restricted to their latest rows in
			// the join itself.
			stringBuilder.append(" LEFT JOIN followup_details FD  ON FD.serviceRequestId=SR.id AND FD.whetherLatest=true");
			stringBuilder.append("  LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id AND AD.whetherLatest=true");
		}

		if (serviceRequestCriteria.getProgramId() != null) {

			stringBuilder.append(" LEFT JOIN admission admsn  ON admsn.studentId=SR.requester ");
			stringBuilder.append(" LEFT JOIN program_batch_students pbs  ON pbs.admissionId=admsn.id ");
			stringBuilder.append(" LEFT JOIN batches batches ON batches.id=pbs.programBatchId ");
			stringBuilder.append(" LEFT JOIN sections section  ON section.id=pbs.sectionId ");
		}

		if (serviceRequestCriteria.getDepartmentId() != null) {
			stringBuilder.append(" LEFT JOIN staffs requester ON requester.userId=SR.requester ");
		}

		// The category condition is written right after WHERE so that the "and" clauses that
		// follow have something to attach to.
		stringBuilder.append(" WHERE ");

		if (serviceRequestCriteria.getRequesterType() != null
				&& serviceRequestCriteria.getRequesterType() == RequesterType.STUDENT) {
			stringBuilder.append(
					" SRS.serviceRequestCategory IN ( 'STUDENT_REQUEST' ,'TERMINATION_REQUEST' ,'TRANSFER_REQUEST','DEBRAMENT_REQUEST','WITHDRAWAL_REQUEST','FEE_RELATED_REQUEST') ");
		} else {
			stringBuilder.append(" SRS.serviceRequestCategory IN ( 'FACULTY_REQUEST') ");
		}
		// With assignTo set, a request must pass both this default-assignee check and the assignee
		// OR-block that applyServiceRequestCriteria appends below.
		if (serviceRequestCriteria.getAssignTo() != null) {
			stringBuilder.append(" and SRS.defaultAssigneeUserId  =  ");
			stringBuilder.append(serviceRequestCriteria.getAssignTo());
		}

		// The range here is on the request date, inclusive at both ends.
		if (serviceRequestCriteria.getStartDate() != null) {
			stringBuilder.append(" and SR.requestDate >=  ");
			stringBuilder.append("'" + escapeSql(serviceRequestCriteria.getStartDate()) + "'");
		}
		if (serviceRequestCriteria.getEndDate() != null) {
			stringBuilder.append(" and SR.requestDate <=  ");
			stringBuilder.append("'" + escapeSql(serviceRequestCriteria.getEndDate()) + "'");
		}
		applyServiceRequestCriteria(serviceRequestCriteria, stringBuilder);
		// Grouping on the property alias gives one row per month label.
		stringBuilder.append(" GROUP BY property ");
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		sqlQueryObject.addScalar("property", new StringType());
		sqlQueryObject.addScalar("count", new LongType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ReportResponseModel.class));
		return sqlQueryObject.list();
	}

	/**
	 * Lists the requests raised by one requester, one row per request. Each row carries the latest
	 * approver's name, the status code, the SLA, the execution date and a document count. Filters
	 * come from requestRaisedCriteria, which always writes the requester equality and may add a
	 * status inclusion or exclusion. Paging adds LIMIT firstRec, lastRec only when lastRec is
	 * positive; in that form the first number is the offset and the second the row count, so 20
	 * and 10 return rows 21 to 30.
	 */
	@Override
	public List<ServiceRequestDetailResponse> findServiceRequestRaised(Long requester, ArrayList<Long> statusIn,
			int firstRec, int lastRec, boolean whetherNotIn, String requestId, String status, Long requestTypeId,
			String subRequestType, Long freeFormRequestCat, Long freeFormRequestId, String certificateCat,
			Long certificateId, String serviceRequestGroup, Long beyondSLA, String executionDateFrom,
			String executionDateTo) {
		// requester is concatenated into the WHERE text, so a null would yield the clause
		// SR.requester = null. The method refuses it up front with REQUESTER_NULL.
		if (requester == null) {
			throw new AcademiaApplicationException("REQUESTER_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		StringBuilder stringBuilder = new StringBuilder(100);
		// The two document joins multiply each other's rows, so both counts use DISTINCT. A
		// request with 2 rows in service_request_documents and 3 in service_request_vol_documents
		// produces 6 joined rows, but noOfDoc is 2 + 3 = 5.
		stringBuilder.append(
				" SELECT  count(distinct SRDOC.id)+count(distinct SRVDOC.id) AS noOfDoc,SR.id AS id, SR.requestId AS requestId, SR.type AS requestType,");
		stringBuilder.append(
				"SRS.subRequestType AS subRequestType, SR.requester AS requester, SR.requestDate AS requestDate,");
		stringBuilder.append(" ED.executionDate AS executionDate, RS.itemCode AS requestStatus,");
		stringBuilder.append(
				"approver.printName as approver,SR.serviceRequestStage AS serviceRequestStage, SR.remarks AS remarks,");
		stringBuilder.append(
				" SRS.requestTypeId AS requestTypeId, SRS.serviceRequestGroup AS serviceRequestGroup, SR.type AS serviceRequestType,");
		stringBuilder.append(" SRS.sla AS SLA,FFRC.itemValue AS srsRequestType ");
		stringBuilder.append(" FROM service_requests SR");
		stringBuilder.append(
				" INNER JOIN service_request_settings SRS ON SR.serviceRequestSettingId=SRS.id AND SRS.id IS NOT NULL  ");
		// whetherLatest = TRUE keeps only the latest approval row, so approver names the current
		// approver.
		stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id AND AD.whetherLatest=TRUE ");
		stringBuilder.append(" LEFT JOIN execution_details ED ON ED.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN users approver ON AD.userId=approver.id  ");
		stringBuilder.append(" LEFT JOIN request_types RT ON SRS.requestTypeId=RT.id");
		stringBuilder.append(" LEFT JOIN free_form_request_types FFRT ON SRS.freeFormRequestTypeId=FFRT.id");
		stringBuilder.append(" LEFT JOIN free_form_request_categories FFRC ON FFRT.categoryId=FFRC.id");
		stringBuilder.append(" LEFT JOIN request_status RS ON SR.requestStatusId=RS.id ");
		stringBuilder.append(" LEFT JOIN certificates CERT ON SRS.certificateId=CERT.id ");
		stringBuilder.append(" LEFT JOIN service_request_documents SRDOC ON SRDOC.serviceRequestId=SR.id ");
		stringBuilder.append(
				"LEFT JOIN service_request_vol_documents SRVDOC ON SRVDOC.serviceRequestId=SR.id ");

		// The parenthesis opened here is closed after requestRaisedCriteria. That helper writes
		// each filter followed by AND and then the requester clause, so the chain always ends on a
		// condition.
		stringBuilder.append(" WHERE (");
		requestRaisedCriteria(requester, statusIn, whetherNotIn, requestId, status, requestTypeId, subRequestType,
				freeFormRequestCat, freeFormRequestId, certificateCat, certificateId, serviceRequestGroup, beyondSLA,
				executionDateFrom, executionDateTo, stringBuilder);
		stringBuilder.append(" ) ");
		// Grouping on SR.id folds the extra rows from the document joins back into one row per
		// request; noOfDoc is counted over that group.
		stringBuilder.append("group by SR.id");
		// A lastRec of zero or less returns every matching row.
		if (lastRec > 0) {
			stringBuilder.append(" limit " + firstRec + " , " + lastRec);
		}
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		// The shared addScalar registers the four columns this query has in common with the other
		// detail and grid queries; the lines below add the columns specific to this SELECT.
		addScalar(sqlQueryObject);
		sqlQueryObject.addScalar("id", new LongType());
		sqlQueryObject.addScalar("approver", new StringType());
		sqlQueryObject.addScalar("SLA", new LongType());
		sqlQueryObject.addScalar("executionDate", new DateType());
		sqlQueryObject.addScalar("requestStatus", new StringType());
		sqlQueryObject.addScalar("remarks", new StringType());
		sqlQueryObject.addScalar("serviceRequestGroup", new StringType());
		sqlQueryObject.addScalar("serviceRequestType", new StringType());
		sqlQueryObject.addScalar("serviceRequestStage", new StringType());
		sqlQueryObject.addScalar("requestTypeId", new LongType());
		sqlQueryObject.addScalar("requester", new LongType());
		sqlQueryObject.addScalar("noOfDoc", new LongType());
		sqlQueryObject.addScalar("srsRequestType", new StringType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestDetailResponse.class));
		return sqlQueryObject.list();
	}

	/**
	 * Counts the requests that findServiceRequestRaised filters, using the same
	 * requestRaisedCriteria call so the two WHERE clauses stay aligned. It makes no document joins
	 * and applies no GROUP BY, and it rejects a null requester in the same way.
	 */
	@Override
	public Long findServiceRequestRaisedCount(Long requester, ArrayList<Long> statusIn, boolean whetherNotIn,
			String requestId, String status, Long requestTypeId, String subRequestType, Long freeFormRequestCat,
			Long freeFormRequestId, String certificateCat, Long certificateId, String serviceRequestGroup,
			Long beyondSLA, String executionDateFrom, String executionDateTo) {
		if (requester == null) {
			throw new AcademiaApplicationException("REQUESTER_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		StringBuilder stringBuilder = new StringBuilder(100);
		stringBuilder.append(" SELECT Count(*) as count ");
		stringBuilder.append(" FROM service_requests SR ");
		stringBuilder.append(
				" INNER JOIN service_request_settings SRS ON SR.serviceRequestSettingId=SRS.id AND SRS.id IS NOT NULL ");
		stringBuilder.append(" LEFT JOIN execution_details ED ON ED.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id AND AD.whetherLatest=TRUE ");
		stringBuilder.append(" LEFT JOIN users approver ON AD.userId=approver.id  ");
		// Here request_status is an inner join, so a request whose status id matches no
		// request_status row is not counted.
		stringBuilder.append(" INNER JOIN request_status RS ON SR.requestStatusId=RS.id ");
		stringBuilder.append(" LEFT JOIN certificates CERT ON SRS.certificateId=CERT.id ");
		stringBuilder.append(" LEFT JOIN free_form_request_types FFRT ON SRS.freeFormRequestTypeId=FFRT.id");
		stringBuilder.append(" LEFT JOIN free_form_request_categories FFRC ON FFRT.categoryId=FFRC.id");
		stringBuilder.append(" WHERE (");
		requestRaisedCriteria(requester, statusIn, whetherNotIn, requestId, status, requestTypeId, subRequestType,
				freeFormRequestCat, freeFormRequestId, certificateCat, certificateId, serviceRequestGroup, beyondSLA,
				executionDateFrom, executionDateTo, stringBuilder);
		stringBuilder.append(" ) ");

		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		sqlQueryObject.addScalar("count", new LongType());
		// uniqueResult returns the single count row as the Long declared by the scalar.
		return (Long) sqlQueryObject.uniqueResult();
	}

	/**
	 * Lists the requests waiting on the given user, highest id first. A request qualifies when the
	 * user is on the latest follow-up row while it is INPROGRESS, CLOSURE or PRECLOSURE, or is the
	 * latest or escalated approver while PRECLOSURE. It also qualifies when the user is the latest
	 * follow-up assignee or approver at any stage, or the direct assignee while INITIATED. The
	 * caller's filters then apply, along with the statusIn exclusion, the auto-follow-up flag, the
	 * request-date range, the requester and user-group limits and the requester type.
	 */
	@Override
	public List<ServiceRequestDetailResponse> findPendingAction(Long requester, ArrayList<Long> statusIn, int firstRec,
			int lastRec, String requestId, String status, Long requestTypeId, String subRequestType,
			Long freeFormRequestCat, Long freeFormRequestId, String certificateCat, Long certificateId,
			String serviceRequestGroup, Date requestFromDate, Date requestToDate, Long studentId, String requestBy,
			String requesterType, Long employeeId,Boolean isAutoFollowUp) {
		if (requester == null) {
			throw new AcademiaApplicationException("REQUESTER_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		StringBuilder stringBuilder = new StringBuilder(100);
		stringBuilder.append(" SELECT SR.id AS id, SR.requestId AS requestId, SR.type AS requestType,"
				+"SRS.subRequestType AS subRequestType,SR.serviceRequestStage AS serviceRequestStage,SR.requesterType AS requestBy,");
		stringBuilder.append(" SR.requestDate AS requestDate,ED.executionDate AS executionDate, RS.itemCode AS requestStatus, SR.requester AS requester,");
		stringBuilder.append(" SR.remarks AS remarks , SRS.requestTypeId AS requestTypeId,"
					+" approver.printName as approver,"
				 + " SRS.serviceRequestGroup AS serviceRequestGroup, SR.type AS serviceRequestType,");
		stringBuilder.append( "TRD.studentRemark AS studentRemark , TRD.terminationRemark AS terminationRemark,SRS.requestType AS srsRequestType,");
		// The requester's printName is returned twice, once as requesterName and once as userName.
		stringBuilder.append("USR.printName AS requesterName ,  USR.printName AS userName,"
				+ "PRG.programNameToBePrint AS programName,SEC.sectionCode AS sectionName,SRDOC.id AS documentId,VD.id AS valDocumentId,SR.withdrawalReason as withdrawalReason");

		// The EXAM_RELATED columns added here rely on the doc1/doc2 joins below and on the
		// matching scalars near the end. All three checks must stay in agreement, or the query
		// names an unknown alias or reads a column that was not selected.
		if (serviceRequestGroup != null && serviceRequestGroup.equalsIgnoreCase("EXAM_RELATED")) {
			stringBuilder.append(",doc1.path AS applicationForm,");
			stringBuilder.append("doc2.path AS approvalLetter,");
			stringBuilder.append("doc2.id AS approvalLetterIds ");
		}
		stringBuilder.append(" FROM service_requests SR ");
		stringBuilder.append(
				" INNER JOIN service_request_settings SRS ON SR.serviceRequestSettingId=SRS.id AND SRS.id IS NOT NULL ");
		stringBuilder.append(" LEFT JOIN followup_details FD ON FD.serviceRequestId=SR.id AND FD.whetherLatest=TRUE");
		stringBuilder.append(" LEFT JOIN request_types RT ON SRS.requestTypeId=RT.id");
		stringBuilder.append(" LEFT JOIN execution_details ED ON ED.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id AND AD.whetherLatest=TRUE");
		stringBuilder.append(" LEFT JOIN users approver ON AD.userId=approver.id  ");
		stringBuilder.append(" LEFT JOIN free_form_request_types FFRT ON SRS.freeFormRequestTypeId=FFRT.id");
		stringBuilder.append(" LEFT JOIN free_form_request_categories FFRC ON FFRT.categoryId=FFRC.id");
		stringBuilder.append(" LEFT JOIN request_status RS ON SR.requestStatusId=RS.id ");
		stringBuilder.append(" LEFT JOIN certificates CERT ON SRS.certificateId=CERT.id ");
		// These joins feed columns only this list returns: termination remarks, requester name,
		// program and section names, and document ids.
		stringBuilder.append(" LEFT JOIN termination_request_details TRD ON TRD.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN users USR ON USR.id=SR.requester ");
		stringBuilder.append(" LEFT JOIN programs PRG ON PRG.id=SR.currentProgram ");
		stringBuilder.append(" LEFT JOIN sections SEC ON SEC.id=SR.currentSection ");
		
		// UG gives the requester's user group, which the requesterType filter further down
		// restricts.
		stringBuilder.append(" LEFT JOIN user_groups UG on UG.id = USR.userGroupId ");
		stringBuilder.append(" LEFT JOIN service_request_documents SRDOC ON SRDOC.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN service_request_vol_documents VD ON VD.serviceRequestId=SR.id");
		
		if (serviceRequestGroup != null && serviceRequestGroup.equalsIgnoreCase("EXAM_RELATED")) {
			
			// Two document joins: application form (doc1) and approval letter (doc2)
			stringBuilder.append(" LEFT JOIN exam_concession_details ECD ON ECD.serviceRequestId=SR.id ");
			stringBuilder.append(" LEFT JOIN documents doc1 ON doc1.id=ECD.documentId ");
			stringBuilder.append(" LEFT JOIN documents doc2 ON doc2.id=ECD.approvalLetterId");
		}

		// pendingActionCriteria writes each filter followed by AND, and the OR group that follows
		// supplies the condition that ends that chain. The closing ")))" on the last OR line
		// closes both the group and this parenthesis.
		stringBuilder.append(" WHERE (");
		pendingActionCriteria(requestId, status, requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId,
				certificateCat, certificateId, serviceRequestGroup, stringBuilder);
		// Here requester is the acting user, compared against follow-up, approval and assignee
		// columns. It is concatenated as a number, which the null check above requires.
		stringBuilder.append("((FD.userId = " + requester + " AND SR.serviceRequestStage='INPROGRESS')");
		stringBuilder.append(" OR (AD.userId = " + requester + " AND SR.serviceRequestStage='PRECLOSURE')");
		stringBuilder.append(" OR (AD.escalatedApproverUserId = " + requester + " AND SR.serviceRequestStage='PRECLOSURE')");
		stringBuilder.append(" OR (FD.userId = " + requester + " AND SR.serviceRequestStage='CLOSURE')");
		stringBuilder.append(" OR (FD.userId = " + requester + " AND SR.serviceRequestStage='PRECLOSURE')");
		stringBuilder.append(" OR (FD.assigneeUserId = " + requester + ")");
		stringBuilder.append(" OR (FD.assigneeUserId = " + requester + ")");
		stringBuilder.append(" OR (FD.approverUserId = " + requester + ")");
		stringBuilder.append(" OR (FD.approverUserId = " + requester + ")");
		stringBuilder.append(" OR (SR.assigneeId = " + requester + " AND SR.serviceRequestStage='INITIATED')))");
		// In this query statusIn is always an exclusion list; there is no switch to turn it into
		// an inclusion, as requestRaisedCriteria has.
		if (statusIn != null && statusIn.size() > 0) {
			stringBuilder.append(" AND RS.id not in ( " + getCommaSeperatedString(statusIn) + " ) ");
		}
		// A null flag counts as false, so only requests with isAutofollowUp 0 are listed unless
		// true is passed.
		if(isAutoFollowUp!=null && isAutoFollowUp) {
			stringBuilder.append(" AND SR.isAutofollowUp in ( 1 ) ");
		}
		else {
			stringBuilder.append(" AND SR.isAutofollowUp in ( 0 ) ");
		}
		// Both dates go through DateUtil.formatDate. The upper bound gets " 23:59:00" appended, so
		// when the formatted text carries only a date, requests made later on the end day still
		// fall within the range.
		if (requestFromDate != null) {
			stringBuilder.append(" AND SR.requestDate >= '" + DateUtil.formatDate(requestFromDate) + "'");
		}
		if (requestToDate != null) {
			stringBuilder.append(" AND SR.requestDate <= '" + DateUtil.formatDate(requestToDate) + " 23:59:00'");
		}
		// studentId and employeeId filter the same column, so passing both with different values
		// returns nothing.
		if (studentId != null) {
			stringBuilder.append(" AND SR.requester = " + studentId);
		}
		if(employeeId != null) {
			stringBuilder.append(" AND SR.requester = " + employeeId);
		}
		// "Employee" in any letter case selects user groups 1, 2 and 5; any other value, null
		// included, selects group 3.
		if(requesterType != null && requesterType.equalsIgnoreCase("Employee")) {
			stringBuilder.append(" AND UG.id in (1,2,5) ");
		}
		else {
			stringBuilder.append(" AND UG.id in (3) ");
		}
		
		// requestBy is escaped and matched exactly against SR.requesterType.
		if (requestBy != null) {
			stringBuilder.append(" AND SR.requesterType ='" + escapeSql(requestBy) + "'");
		}
		// GROUP BY folds the rows multiplied by the document and exam joins into one row per
		// request. ORDER BY puts the highest id first, and paging is applied after that.
		stringBuilder.append(" GROUP BY SR.id ");
		stringBuilder.append(" ORDER BY SR.id DESC ");
		// Uses the same LIMIT offset, count form as findServiceRequestRaised; a lastRec of zero or
		// less returns all rows.
		if (lastRec > 0) {
			stringBuilder.append(" limit " + firstRec + " , " + lastRec);
		}
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		addScalar(sqlQueryObject);
		sqlQueryObject.addScalar("id", new LongType());
		sqlQueryObject.addScalar("approver", new StringType());
		sqlQueryObject.addScalar("executionDate", new DateType());
		sqlQueryObject.addScalar("requestStatus", new StringType());
		sqlQueryObject.addScalar("serviceRequestGroup", new StringType());
		sqlQueryObject.addScalar("serviceRequestType", new StringType());
		sqlQueryObject.addScalar("serviceRequestStage", new StringType());
		sqlQueryObject.addScalar("requestTypeId", new LongType());
		sqlQueryObject.addScalar("requester", new LongType());
		sqlQueryObject.addScalar("remarks", new StringType());
		sqlQueryObject.addScalar("studentRemark", new StringType());
		sqlQueryObject.addScalar("requestBy", new StringType());
		sqlQueryObject.addScalar("requesterName", new StringType());
		sqlQueryObject.addScalar("userName", new StringType());
		sqlQueryObject.addScalar("programName", new StringType());
		sqlQueryObject.addScalar("sectionName", new StringType());
		sqlQueryObject.addScalar("terminationRemark", new StringType());
		sqlQueryObject.addScalar("srsRequestType", new StringType());
		sqlQueryObject.addScalar("valDocumentId", new LongType());
		sqlQueryObject.addScalar("documentId", new LongType());
		sqlQueryObject.addScalar("withdrawalReason", new StringType());
		// This is the same EXAM_RELATED test as above, written with StringUtils; for a non-null
		// value the two checks agree. The three extra scalars are declared only when the SELECT
		// names those columns.
		if (StringUtils.isNotBlank(serviceRequestGroup)
				&& StringUtils.equalsIgnoreCase(serviceRequestGroup, "EXAM_RELATED")) {
			sqlQueryObject.addScalar("applicationForm", new StringType());
			sqlQueryObject.addScalar("approvalLetter", new StringType());
			sqlQueryObject.addScalar("approvalLetterIds", new LongType());
		}

		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestDetailResponse.class));
		return sqlQueryObject.list();
	}

	/**
	 * Counts what findPendingAction would list, using the same joins, the same
	 * pendingActionCriteria call and the same appended conditions, so a change to one WHERE must
	 * be copied to the other. COUNT(DISTINCT SR.id) takes the place of the GROUP BY, and there is
	 * no ordering or paging.
	 */
	@Override
	public Long findPendingActionCount(Long requester, ArrayList<Long> statusIn, String requestId, String status,
			Long requestTypeId, String subRequestType, Long freeFormRequestCat, Long freeFormRequestId,
			String certificateCat, Long certificateId, String serviceRequestGroup, Date requestFromDate,
			Date requestToDate, Long studentId, String requestBy, String requesterType, Long employeeId,Boolean autoFollowupCheck) {
		if (requester == null) {
			throw new AcademiaApplicationException("REQUESTER_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		StringBuilder stringBuilder = new StringBuilder(100);
		// Counting distinct ids stops the extra rows from the document and exam joins from
		// inflating the total.
		stringBuilder.append(" SELECT count(DISTINCT SR.id) as count ");
		stringBuilder.append(" FROM service_requests SR ");
		stringBuilder.append(
				" INNER JOIN service_request_settings SRS ON SR.serviceRequestSettingId=SRS.id AND SRS.id IS NOT NULL ");
		stringBuilder.append(" LEFT JOIN followup_details FD ON FD.serviceRequestId=SR.id AND FD.whetherLatest=TRUE");
		stringBuilder.append(" LEFT JOIN request_types RT ON SRS.requestTypeId=RT.id");
		stringBuilder.append(" LEFT JOIN execution_details ED ON ED.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id AND AD.whetherLatest=TRUE");
		stringBuilder.append(" LEFT JOIN users approver ON AD.userId=approver.id  ");
		stringBuilder.append(" LEFT JOIN free_form_request_types FFRT ON SRS.freeFormRequestTypeId=FFRT.id");
		stringBuilder.append(" LEFT JOIN free_form_request_categories FFRC ON FFRT.categoryId=FFRC.id");
		stringBuilder.append(" LEFT JOIN request_status RS ON SR.requestStatusId=RS.id ");
		stringBuilder.append(" LEFT JOIN certificates CERT ON SRS.certificateId=CERT.id ");
		stringBuilder.append(" LEFT JOIN termination_request_details TRD ON TRD.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN users USR ON USR.id=SR.requester ");
		
		stringBuilder.append(" LEFT JOIN programs PRG ON PRG.id=SR.currentProgram ");
		stringBuilder.append(" LEFT JOIN sections SEC ON SEC.id=SR.currentSection ");
		stringBuilder.append(" LEFT JOIN user_groups UG on UG.id = USR.userGroupId ");
		stringBuilder.append(" LEFT JOIN service_request_documents SRDOC ON SRDOC.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN service_request_vol_documents VD ON VD.serviceRequestId=SR.id");
		
		// The exam joins are kept even though no exam column is selected, so the joined row set
		// matches the list query.
		if (serviceRequestGroup != null && serviceRequestGroup.equalsIgnoreCase("EXAM_RELATED")) {
			
			// Two document joins: application form (doc1) and approval letter (doc2)
			stringBuilder.append(" LEFT JOIN exam_concession_details ECD ON ECD.serviceRequestId=SR.id ");
			stringBuilder.append(" LEFT JOIN documents doc1 ON doc1.id=ECD.documentId ");
			stringBuilder.append(" LEFT JOIN documents doc2 ON doc2.id=ECD.approvalLetterId");
		}

		stringBuilder.append(" WHERE (");
		// As in findPendingAction, the OR group below ends the AND chain that
		// pendingActionCriteria leaves open.
		pendingActionCriteria(requestId, status, requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId,
				certificateCat, certificateId, serviceRequestGroup, stringBuilder);
		stringBuilder.append("((FD.userId = " + requester + " AND SR.serviceRequestStage='INPROGRESS')");
		stringBuilder.append(" OR (AD.userId = " + requester + " AND SR.serviceRequestStage='PRECLOSURE')");
		stringBuilder.append(" OR (AD.escalatedApproverUserId = " + requester + " AND SR.serviceRequestStage='PRECLOSURE')");
		stringBuilder.append(" OR (FD.userId = " + requester + " AND SR.serviceRequestStage='CLOSURE')");
		stringBuilder.append(" OR (FD.userId = " + requester + " AND SR.serviceRequestStage='PRECLOSURE')");
		stringBuilder.append(" OR (FD.assigneeUserId = " + requester + ")");
		stringBuilder.append(" OR (FD.assigneeUserId = " + requester + ")");
		stringBuilder.append(" OR (FD.approverUserId = " + requester + ")");
		stringBuilder.append(" OR (FD.approverUserId = " + requester + ")");
		stringBuilder.append(" OR (SR.assigneeId = " + requester + " AND SR.serviceRequestStage='INITIATED')))");
		if (statusIn != null && statusIn.size() > 0) {
			stringBuilder.append(" AND RS.id not in ( " + getCommaSeperatedString(statusIn) + " ) ");
		}
		
		// A null autoFollowupCheck counts as false, the same way the list query treats its flag.
		if(autoFollowupCheck != null && autoFollowupCheck) {
			stringBuilder.append(" AND SR.isAutofollowUp in ( 1 ) ");
		}
		else {
			stringBuilder.append(" AND SR.isAutofollowUp in ( 0 ) ");
		}
		
		if (requestFromDate != null) {
			stringBuilder.append(" AND SR.requestDate >= '" + DateUtil.formatDate(requestFromDate) + "'");
		}
		if (requestToDate != null) {
			stringBuilder.append(" AND SR.requestDate <= '" + DateUtil.formatDate(requestToDate) + " 23:59:00'");
		}
		if (studentId != null) {
			stringBuilder.append(" AND SR.requester = " + studentId);
		}
		if(employeeId != null) {
			stringBuilder.append(" AND SR.requester = " + employeeId);
		}
		if(requesterType != null && requesterType.equalsIgnoreCase("Employee")) {
			stringBuilder.append(" AND UG.id in (1,2,5) ");
		}
		else {
			stringBuilder.append(" AND UG.id in (3) ");
		}
		
		if (requestBy != null) {
			stringBuilder.append(" AND SR.requesterType ='" + escapeSql(requestBy) + "'");
		}
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		sqlQueryObject.addScalar("count", new LongType());
		return (Long) sqlQueryObject.uniqueResult();
	}

	/**
	 * Lists requests the given user has taken part in as follow-up assignee, approver or direct
	 * assignee, one row per request. FD and AD are joined without whetherLatest, so any past
	 * follow-up or approval row links the user to the request, not just the latest one. Filters
	 * come from executeRequestCriteria, including academy location, SLA and execution-date range.
	 * Paging works as in findServiceRequestRaised.
	 */
	@Override
	public List<ServiceRequestDetailResponse> findExecutedRequest(Long requester, ArrayList<Long> statusIn,
			int firstRec, int lastRec, String requestId, String status, Long requestTypeId, String subRequestType,
			Long freeFormRequestCat, Long freeFormRequestId, String certificateCat, Long certificateId,
			String serviceRequestGroup, Long beyondSLA, String executionDateFrom, String executionDateTo,
			Long academyLocationId) {
		if (requester == null) {
			throw new AcademiaApplicationException("REQUESTER_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		StringBuilder stringBuilder = new StringBuilder(100);
		stringBuilder.append(" SELECT SR.id AS id, SR.requestId AS requestId, SR.type AS requestType,");
		stringBuilder.append("SRS.subRequestType AS subRequestType, SR.requestDate AS requestDate,"
				+"RS.itemCode AS requestStatus,SR.serviceRequestStage AS serviceRequestStage,");
		stringBuilder.append(
				"ED.executionDate AS executionDate,SR.requester AS requester,SR.remarks AS remarks ,");
		stringBuilder.append(" SRS.requestTypeId AS requestTypeId, approver.printName as approver,"
				+ " SR.remarks AS remarks,");
		// This query reads serviceRequestGroup from request_types, whereas the other detail
		// queries read it from the setting.
		stringBuilder.append(" RT.serviceRequestGroup AS serviceRequestGroup, SR.type AS serviceRequestType,");
		stringBuilder.append(" SRS.sla AS SLA,FFRC.itemValue AS srsRequestType");

		stringBuilder.append(" FROM service_requests SR ");
		stringBuilder.append(
				" INNER JOIN service_request_settings SRS ON SR.serviceRequestSettingId=SRS.id AND SRS.id IS NOT NULL ");
		// Without whetherLatest, several history rows per request can join here; the GROUP BY
		// SR.id at the end of the WHERE folds them back into one row.
		stringBuilder.append(" LEFT JOIN followup_details FD ON FD.serviceRequestId=SR.id");
		stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id");

		stringBuilder.append(" LEFT JOIN request_status RS ON SR.requestStatusId=RS.id ");
		stringBuilder.append(" LEFT JOIN request_types RT ON SRS.requestTypeId=RT.id");
		stringBuilder.append(" LEFT JOIN execution_details ED ON ED.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN users approver ON AD.userId=approver.id  ");
		stringBuilder.append(" LEFT JOIN free_form_request_types FFRT ON SRS.freeFormRequestTypeId=FFRT.id");
		stringBuilder.append(" LEFT JOIN free_form_request_categories FFRC ON FFRT.categoryId=FFRC.id");
		stringBuilder.append(" LEFT JOIN certificates CERT ON SRS.certificateId=CERT.id");
		// executeRequestCriteria writes each filter followed by AND, and the parenthesised OR
		// group that follows ends the chain. Because AND binds tighter than OR, the outer
		// parentheses are what make every filter apply to all three alternatives.
		stringBuilder.append(" WHERE ");
		executeRequestCriteria(requestId, status, requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId,
				certificateCat, certificateId, serviceRequestGroup, beyondSLA, executionDateFrom, executionDateTo,
				stringBuilder, academyLocationId);
		stringBuilder.append(" ((FD.assigneeUserId = " + requester + ")");
		stringBuilder.append(" OR (AD.userId = " + requester + ")");
		// The GROUP BY comes after the closing parenthesis, so it sits outside the WHERE, and
		// paging is appended after it.
		stringBuilder.append(" OR (SR.assigneeId = " + requester + ")) group by SR.id");
		if (lastRec > 0) {
			stringBuilder.append(" limit " + firstRec + " , " + lastRec);
		}
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		addScalar(sqlQueryObject);
		sqlQueryObject.addScalar("id", new LongType());
		sqlQueryObject.addScalar("approver", new StringType());
		sqlQueryObject.addScalar("SLA", new LongType());
		sqlQueryObject.addScalar("executionDate", new DateType());
		sqlQueryObject.addScalar("requestStatus", new StringType());
		sqlQueryObject.addScalar("serviceRequestGroup", new StringType());
		sqlQueryObject.addScalar("serviceRequestType", new StringType());
		sqlQueryObject.addScalar("serviceRequestStage", new StringType());
		sqlQueryObject.addScalar("requestTypeId", new LongType());
		sqlQueryObject.addScalar("requester", new LongType());
		sqlQueryObject.addScalar("remarks", new StringType());
		sqlQueryObject.addScalar("srsRequestType", new StringType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestDetailResponse.class));
		return sqlQueryObject.list();
	}

	/**
	 * Registers the four columns that the detail and grid queries all select. Any query passed
	 * here must select requestId, requestType, subRequestType and requestDate under exactly those
	 * aliases.
	 */
	private void addScalar(SQLQuery sqlQueryObject) {
		sqlQueryObject.addScalar("requestId", new StringType());
		sqlQueryObject.addScalar("requestType", new StringType());
		sqlQueryObject.addScalar("subRequestType", new StringType());
		// DateType reads requestDate as a date without its time of day.
		sqlQueryObject.addScalar("requestDate", new DateType());
	}

	/**
	 * Counts distinct requests for the same user, alternatives and executeRequestCriteria filters
	 * as findExecutedRequest. Here request_status is an inner join, and the list's users and
	 * request_types joins are left out because none of the filters here read them.
	 */
	@Override
	public Long findExecutedRequestCount(Long requester, ArrayList<Long> statusIn, String requestId, String status,
			Long requestTypeId, String subRequestType, Long freeFormRequestCat, Long freeFormRequestId,
			String certificateCat, Long certificateId, String serviceRequestGroup, Long beyondSLA,
			String executionDateFrom, String executionDateTo, Long academyLocationId) {
		if (requester == null) {
			throw new AcademiaApplicationException("REQUESTER_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		StringBuilder stringBuilder = new StringBuilder(100);
		stringBuilder.append(" SELECT count(DISTINCT SR.id) count");
		stringBuilder.append(" FROM service_requests SR ");
		stringBuilder.append(
				" INNER JOIN service_request_settings SRS ON SR.serviceRequestSettingId=SRS.id AND SRS.id IS NOT NULL ");
		stringBuilder.append(" LEFT JOIN followup_details FD ON FD.serviceRequestId=SR.id");
		stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id");
		stringBuilder.append(" INNER JOIN request_status RS ON SR.requestStatusId=RS.id ");
		stringBuilder.append(" LEFT JOIN execution_details ED ON ED.serviceRequestId=SR.id ");
		stringBuilder.append(" LEFT JOIN certificates CERT ON SRS.certificateId=CERT.id ");
		stringBuilder.append(" LEFT JOIN free_form_request_types FFRT ON SRS.freeFormRequestTypeId=FFRT.id");
		stringBuilder.append(" LEFT JOIN free_form_request_categories FFRC ON FFRT.categoryId=FFRC.id");

		stringBuilder.append(" WHERE ");
		executeRequestCriteria(requestId, status, requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId,
				certificateCat, certificateId, serviceRequestGroup, beyondSLA, executionDateFrom, executionDateTo,
				stringBuilder, academyLocationId);
		stringBuilder.append(" ((FD.assigneeUserId = " + requester + ")");
		stringBuilder.append(" OR (AD.userId = " + requester + ")");
		stringBuilder.append(" OR (SR.assigneeId = " + requester + "))");
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		sqlQueryObject.addScalar("count", new LongType());
		return (Long) sqlQueryObject.uniqueResult();
	}

	/**
	 * Lists open requests with who holds each one now and when its next action is planned.
	 * requestAssignedTo takes the latest follow-up assignee's name, otherwise the escalated
	 * approver on the latest approval, otherwise for an INITIATED request the direct assignee.
	 * followupPlanDate takes the next follow-up date, otherwise the approval action date,
	 * otherwise for INITIATED the request date. A request matching none of these cases gets null
	 * in that column.
	 */
	@Override
	public List<ServiceRequestGridModel> findFollowupScheduled(ServiceRequestCriteria serviceRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(
				"SELECT DISTINCT(SR.id) AS serviceRequestId,SR.requestId AS requestId,SR.requesterType AS requesterType,SR.type AS requestType,");
		stringBuilder.append(
				"SRS.subRequestType AS subRequestType,SR.requestDate AS requestDate,T7.printName AS requesterName,");
		stringBuilder.append("(CASE WHEN followupAssignee.printName IS NOT NULL THEN followupAssignee.printName "
				+ "WHEN approverAssignee.printName IS NOT NULL THEN approverAssignee.printName "
				+ "WHEN SR.serviceRequestStage='INITIATED' THEN T13.printName "
				+ " END ) AS requestAssignedTo,");
		stringBuilder.append(
				"RS.itemValue AS serviceRequestStatus,");
		stringBuilder.append(
				"SR.type AS serviceRequestType,SRS.requestTypeId AS requestTypeId,SR.requestStatusId AS requestStatusId,SR.serviceRequestStage AS serviceRequestStage,T5.serviceRequestGroup AS serviceRequestGroup,requester.userId AS requester,requester.personId AS personId, ");
		stringBuilder.append(
				"(CASE WHEN FD.nextFollowupDate IS NOT NULL THEN FD.nextFollowupDate WHEN AD.actionDate IS NOT NULL THEN AD.actionDate "
				+ "WHEN SR.serviceRequestStage='INITIATED' THEN SR.requestDate "
				+ " END ) AS followupPlanDate");

		// The helper appends FROM, the joins and an open "WHERE (" with all filters. The
		// parenthesis is closed a few lines below, after the paging values are worked out.
		populateFollowupScheduledQuery(stringBuilder, serviceRequestCriteria);

		// Pages are counted from 1: page 3 with limit 20 gives start (3 - 1) * 20 = 40 and "limit
		// 40 , 20". A page of 0 or below starts at row 0. getLimit() is dereferenced, so the
		// criteria must carry a limit.
		Long start = 0L;
		if (serviceRequestCriteria.getPage() > 0L) {
			start = (serviceRequestCriteria.getPage() - 1L) * serviceRequestCriteria.getLimit().intValue();
		}
		stringBuilder.append(" ) ");
		// Only a positive limit adds LIMIT; a limit of 0 or a negative value returns every
		// matching row.
		if (serviceRequestCriteria.getLimit().intValue() > 0) {
			stringBuilder.append(" limit " + start + " , " + serviceRequestCriteria.getLimit());
		}
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		addScalar(sqlQueryObject);
		sqlQueryObject.addScalar("serviceRequestId", new LongType());
		sqlQueryObject.addScalar("requesterType", new StringType());
		sqlQueryObject.addScalar("requesterName", new StringType());
		sqlQueryObject.addScalar("requestAssignedTo", new StringType());
		sqlQueryObject.addScalar("serviceRequestStatus", new StringType());
		sqlQueryObject.addScalar("serviceRequestType", new StringType());
		sqlQueryObject.addScalar("requestTypeId", new LongType());
		sqlQueryObject.addScalar("requestStatusId", new LongType());
		sqlQueryObject.addScalar("serviceRequestStage", new StringType());
		sqlQueryObject.addScalar("serviceRequestGroup", new StringType());
		sqlQueryObject.addScalar("requester", new LongType());
		sqlQueryObject.addScalar("personId", new LongType());
		sqlQueryObject.addScalar("followupPlanDate", new DateType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestGridModel.class));
		return sqlQueryObject.list();
	}

	/**
	 * Counts what findFollowupScheduled lists, using the same populateFollowupScheduledQuery call
	 * so both apply the same filters. If an earlier list call stored a default end date in the
	 * criteria, this call reuses it.
	 */
	@Override
	public Long findFollowupScheduledCount(ServiceRequestCriteria serviceRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT count(DISTINCT(SR.id)) count");
		populateFollowupScheduledQuery(stringBuilder, serviceRequestCriteria);
		stringBuilder.append(" ) ");
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		sqlQueryObject.addScalar("count", new LongType());
		return (Long) sqlQueryObject.uniqueResult();
	}

	/**
	 * Lists requests that have no assignee and were not withdrawn, showing the setting's default
	 * assignee as requestAssignedTo. After the shared filters, a name filter is added, but only
	 * for the first of first, middle and last name that is non-null, and only as a prefix match.
	 */
	@Override
	public List<ServiceRequestGridModel> findUnassignedRequest(ServiceRequestCriteria serviceRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(
				"SELECT DISTINCT(SR.id) AS serviceRequestId,SR.requestId AS requestId,SR.requesterType AS requesterType,SR.type AS requestType,");
		stringBuilder.append(
				"SRS.subRequestType AS subRequestType,SR.requestDate AS requestDate,T7.printName AS requesterName,T13.printName AS requestAssignedTo,");
		stringBuilder.append("RS.itemValue AS serviceRequestStatus,");
		// academyLocationId is selected without AS; the column name itself is the label that the
		// scalar and the bean property match.
		stringBuilder.append(
				"SR.type AS serviceRequestType,SRS.requestTypeId AS requestTypeId,SR.requestStatusId AS requestStatusId,SR.serviceRequestStage AS serviceRequestStage,T5.serviceRequestGroup AS serviceRequestGroup,requester.userId AS requester,requester.personId AS personId,SRS.academyLocationId ");

		populateUnassignedRequestQuery(stringBuilder, serviceRequestCriteria);

		// Because of the else-if chain, a middle or last name is ignored whenever a first name is
		// given. Each is a prefix LIKE on the escaped value, so "ab" matches names starting with
		// ab.
		if (serviceRequestCriteria.getFirstName() != null) {
			stringBuilder.append(" and T7.firstName  LIKE  ");
			stringBuilder.append(" '" + escapeSql(serviceRequestCriteria.getFirstName()) + "%' ");
		} else if (serviceRequestCriteria.getMiddleName() != null) {
			stringBuilder.append(" and T7.middleName  LIKE  ");
			stringBuilder.append(" '" + escapeSql(serviceRequestCriteria.getMiddleName()) + "%' ");
		} else if (serviceRequestCriteria.getLastName() != null) {
			stringBuilder.append(" and T7.lastName  LIKE  ");
			stringBuilder.append(" '" + escapeSql(serviceRequestCriteria.getLastName()) + "%' ");
		}

		// Uses the same page arithmetic as findFollowupScheduled: page 2 with limit 10 starts at
		// row 10.
		Long start = 0L;
		if (serviceRequestCriteria.getPage() > 0L) {
			start = (serviceRequestCriteria.getPage() - 1L) * serviceRequestCriteria.getLimit().intValue();
		}
		stringBuilder.append(" ) ");
		// Here only a limit of exactly -1 turns paging off; any other value, zero included, is
		// written into LIMIT.
		if (serviceRequestCriteria.getLimit().intValue() != -1) {
			stringBuilder.append(" limit " + start + " , " + serviceRequestCriteria.getLimit());
		}
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		addScalar(sqlQueryObject);
		sqlQueryObject.addScalar("serviceRequestId", new LongType());
		sqlQueryObject.addScalar("requesterType", new StringType());
		sqlQueryObject.addScalar("requesterName", new StringType());
		sqlQueryObject.addScalar("requestAssignedTo", new StringType());
		sqlQueryObject.addScalar("serviceRequestStatus", new StringType());
		sqlQueryObject.addScalar("serviceRequestType", new StringType());
		sqlQueryObject.addScalar("requestTypeId", new LongType());
		sqlQueryObject.addScalar("requestStatusId", new LongType());
		sqlQueryObject.addScalar("serviceRequestStage", new StringType());
		sqlQueryObject.addScalar("serviceRequestGroup", new StringType());
		sqlQueryObject.addScalar("requester", new LongType());
		sqlQueryObject.addScalar("personId", new LongType());
		sqlQueryObject.addScalar("academyLocationId", new LongType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestGridModel.class));
		return sqlQueryObject.list();
	}

	/**
	 * Counts what findUnassignedRequest lists, repeating its name filter so the total matches the
	 * listed rows before paging.
	 */
	@Override
	public Long findUnassignedRequestCount(ServiceRequestCriteria serviceRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT count(DISTINCT(SR.id)) count");

		populateUnassignedRequestQuery(stringBuilder, serviceRequestCriteria);
		if (serviceRequestCriteria.getFirstName() != null) {
			stringBuilder.append(" and T7.firstName  LIKE  ");
			stringBuilder.append(" '" + escapeSql(serviceRequestCriteria.getFirstName()) + "%' ");
		} else if (serviceRequestCriteria.getMiddleName() != null) {
			stringBuilder.append(" and T7.middleName  LIKE  ");
			stringBuilder.append(" '" + escapeSql(serviceRequestCriteria.getMiddleName()) + "%' ");
		} else if (serviceRequestCriteria.getLastName() != null) {
			stringBuilder.append(" and T7.lastName  LIKE  ");
			stringBuilder.append(" '" + escapeSql(serviceRequestCriteria.getLastName()) + "%' ");
		}
		stringBuilder.append(" ) ");
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		sqlQueryObject.addScalar("count", new LongType());
		return (Long) sqlQueryObject.uniqueResult();
	}

	/**
	 * Appends FROM, the joins and "WHERE ( SR.assigneeId IS NULL AND SR.whetherWithdrawn=false",
	 * followed by the category and shared filters. It leaves the parenthesis open so the caller
	 * can add the name filter before closing it. The fixed first condition gives the "and" clauses
	 * that follow something to attach to.
	 */
	private void populateUnassignedRequestQuery(StringBuilder stringBuilder,
			ServiceRequestCriteria serviceRequestCriteria) {
		stringBuilder.append(" FROM service_requests SR");
		stringBuilder.append(" INNER JOIN service_request_settings SRS ON SRS.id = SR.serviceRequestSettingId");

		if (serviceRequestCriteria.getCertificateCategory() != null) {
			stringBuilder.append(" LEFT JOIN certificates certificate ON SRS.certificateId=certificate.id ");
		}
		if (serviceRequestCriteria.getFreeFormRequestCategoryId() != null) {
			stringBuilder.append(" LEFT JOIN free_form_request_types ffrt ON SRS.freeFormRequestTypeId=ffrt.id ");
		}
		// T3 finds the staff record of the setting's default assignee, and T13 the matching user,
		// whose printName the list shows as requestAssignedTo.
		stringBuilder.append(" LEFT JOIN staffs T3 ON T3.userId=SRS.defaultAssigneeUserId");
		stringBuilder.append(" INNER JOIN request_status RS  ON RS.id = SR.requestStatusId");
		stringBuilder.append(" LEFT JOIN request_types T5 ON T5.id = SRS.requestTypeId ");
		stringBuilder.append(" LEFT JOIN  users T7 ON T7.id = SR.requester");
		stringBuilder.append("  LEFT JOIN users T13 ON T13.id = T3.userId  ");

		if (serviceRequestCriteria.getProgramId() != null) {
			stringBuilder.append(" LEFT JOIN admission adm ON adm.studentId=SR.requester ");
			stringBuilder.append(" LEFT JOIN program_batch_students pbs ON pbs.admissionId=adm.id ");
			stringBuilder.append(" LEFT JOIN batches batches ON batches.id=pbs.programBatchId ");
		}

		// The requester alias is bound to students or to staffs depending on the requester type.
		// The department filters in applyServiceRequestCriteria read requester.departmentId and
		// requester.subDepartmentId through this alias.
		if (serviceRequestCriteria.getRequesterType() == RequesterType.STUDENT) {
			stringBuilder.append(" LEFT JOIN students requester ON requester.userId=SR.requester ");
		}
		if (serviceRequestCriteria.getRequesterType() == RequesterType.FACULTY) {
			stringBuilder.append(" LEFT JOIN staffs requester ON requester.userId=SR.requester ");
		}

		// The latest-row conditions on these joins match the whetherLatest terms in the assignTo
		// clause of applyServiceRequestCriteria.
		if (serviceRequestCriteria.getAssignTo() != null) {
			stringBuilder.append(" LEFT JOIN followup_details FD  ON FD.serviceRequestId=SR.id AND FD.whetherLatest=true");
			stringBuilder.append("  LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id AND AD.whetherLatest=true");
		}

		stringBuilder.append(" WHERE (");
		stringBuilder.append(" SR.assigneeId IS NULL ");
		stringBuilder.append(" AND SR.whetherWithdrawn=false");

		if (serviceRequestCriteria.getRequesterType() == RequesterType.STUDENT) {
			stringBuilder.append(
					" AND SRS.serviceRequestCategory IN ( 'STUDENT_REQUEST' ,'TERMINATION_REQUEST' ,'TRANSFER_REQUEST','DEBRAMENT_REQUEST','WITHDRAWAL_REQUEST','FEE_RELATED_REQUEST') ");
		}
		if (serviceRequestCriteria.getRequesterType() == RequesterType.FACULTY) {
			stringBuilder.append(" AND SRS.serviceRequestCategory IN ( 'FACULTY_REQUEST') ");
		}
		applyServiceRequestCriteria(serviceRequestCriteria, stringBuilder);
	}

	/**
	 * Appends FROM, joins and an open "WHERE (" for the follow-up schedule, and the caller closes
	 * the parenthesis. Stages CLOSED and UNASSIGNED and statuses REJECTED and WITHDRAW are
	 * excluded, and names are matched as substrings. An optional date window is checked against
	 * whichever date fits each stage.
	 */
	private void populateFollowupScheduledQuery(StringBuilder stringBuilder,
			ServiceRequestCriteria serviceRequestCriteria) {
		stringBuilder.append(" FROM service_requests SR");
		stringBuilder.append(" INNER JOIN service_request_settings SRS ON SRS.id = SR.serviceRequestSettingId");

		if (serviceRequestCriteria.getCertificateCategory() != null) {
			stringBuilder.append(" LEFT JOIN certificates certificate ON SRS.certificateId=certificate.id ");
		}
		if (serviceRequestCriteria.getFreeFormRequestCategoryId() != null) {
			stringBuilder.append(" LEFT JOIN free_form_request_types ffrt ON SRS.freeFormRequestTypeId=ffrt.id ");
		}
		stringBuilder.append(" INNER JOIN request_status RS ON RS.id = SR.requestStatusId ");
		stringBuilder.append(" LEFT JOIN request_types T5 ON T5.id = SRS.requestTypeId ");
		stringBuilder.append(" LEFT JOIN users T7 ON T7.id = SR.requester ");
		stringBuilder.append(" LEFT JOIN users T13 ON T13.id = SR.assigneeId ");

		// FD and AD are always joined here, restricted to latest rows, because the SELECT's CASE
		// expressions and the date window read them even when no assignTo criterion is set.
		stringBuilder.append(
				"  LEFT JOIN followup_details FD ON FD.serviceRequestId=SR.id AND FD.whetherLatest=true");
		stringBuilder.append("  LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id AND AD.whetherLatest=true");
		// followupAssignee and approverAssignee supply the printNames that the requestAssignedTo
		// CASE chooses between.
		stringBuilder.append(" LEFT JOIN users followupAssignee ON followupAssignee.id=FD.assigneeUserId ");
		stringBuilder.append(" LEFT JOIN users approverAssignee ON approverAssignee.id=AD.escalatedApproverUserId ");

		if (serviceRequestCriteria.getProgramId() != null) {
			stringBuilder.append(" LEFT JOIN admission adm ON adm.studentId=SR.requester ");
			stringBuilder.append(" LEFT JOIN program_batch_students pbs ON pbs.admissionId=adm.id ");
			stringBuilder.append(" LEFT JOIN batches batches ON batches.id=pbs.programBatchId ");
		}
		if (serviceRequestCriteria.getRequesterType() == RequesterType.STUDENT) {
			stringBuilder.append(" LEFT JOIN students requester ON requester.userId=SR.requester ");
		}
		if (serviceRequestCriteria.getRequesterType() == RequesterType.FACULTY) {
			stringBuilder.append(" LEFT JOIN staffs requester ON requester.userId=SR.requester ");
		}
		stringBuilder.append(" WHERE (");
		stringBuilder.append(" SR.serviceRequestStage NOT IN ('CLOSED','UNASSIGNED')");
		// The status ids come from ServiceRequestStatusEnum and are written as quoted text.
		stringBuilder.append("AND SR.requestStatusId NOT IN ('"
				+ ServiceRequestStatusEnum.REJECTED.getId() + "','" + ServiceRequestStatusEnum.WITHDRAW.getId() + "')");

		// Each non-empty name adds its own condition, so first, last and middle names all narrow
		// the result together. The value is wrapped in % on both sides, so it may appear anywhere
		// in the lowercased column.
		if (serviceRequestCriteria.getFirstName() != null && !serviceRequestCriteria.getFirstName().equals("")
				&& !serviceRequestCriteria.getFirstName().isEmpty()) {
			stringBuilder.append("AND lower(T7.firstName) like '%" + escapeSql(serviceRequestCriteria.getFirstName()) + "%'");
		}

		if (serviceRequestCriteria.getLastName() != null && !serviceRequestCriteria.getLastName().equals("")
				&& !serviceRequestCriteria.getLastName().isEmpty()) {
			stringBuilder.append("AND lower(T7.lastName) like '%" + escapeSql(serviceRequestCriteria.getLastName()) + "%'");
		}

		if (serviceRequestCriteria.getMiddleName() != null && !serviceRequestCriteria.getMiddleName().equals("")
				&& !serviceRequestCriteria.getMiddleName().isEmpty()) {
			stringBuilder.append("AND lower(T7.middleName) like '%" + escapeSql(serviceRequestCriteria.getMiddleName()) + "%'");
		}

		if (serviceRequestCriteria.getRequesterType() == RequesterType.STUDENT) {
			stringBuilder.append(
					" AND SRS.serviceRequestCategory IN ( 'STUDENT_REQUEST' ,'TERMINATION_REQUEST' ,'TRANSFER_REQUEST','DEBRAMENT_REQUEST','WITHDRAWAL_REQUEST','FEE_RELATED_REQUEST') ");
		}
		if (serviceRequestCriteria.getRequesterType() == RequesterType.FACULTY) {
			stringBuilder.append(" AND SRS.serviceRequestCategory IN ( 'FACULTY_REQUEST') ");
		}
		// Without an end date the window runs to today. The date is formatted as yyyy-MM-dd in the
		// JVM's default time zone and stored back into the criteria, so a later count call with
		// the same object uses the same end date.
		if (serviceRequestCriteria.getStartDate() != null) {
			if (serviceRequestCriteria.getEndDate() == null) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String formattedDate = formatter.format(new Date());
				serviceRequestCriteria.setEndDate(formattedDate);
			}
		

			// The window is checked against the planned follow-up date for INPROGRESS, the
			// approval action date for PRECLOSURE and the request date for INITIATED. When a start
			// date is given, requests in any other stage drop out. BETWEEN includes both bounds.
			stringBuilder.append(" AND (((FD.plannedFollowupDate BETWEEN '" + escapeSql(serviceRequestCriteria.getStartDate())
					+ "' AND '" + escapeSql(serviceRequestCriteria.getEndDate()) + "') AND SR.serviceRequestStage='INPROGRESS')"
					+ "OR ((AD.actionDate BETWEEN '" + escapeSql(serviceRequestCriteria.getStartDate()) + "' AND '"
					+ escapeSql(serviceRequestCriteria.getEndDate()) + "') AND SR.serviceRequestStage='PRECLOSURE')" + ""
					+ "OR ((SR.requestDate BETWEEN '" + escapeSql(serviceRequestCriteria.getStartDate()) + "' AND '"
					+ escapeSql(serviceRequestCriteria.getEndDate()) + "') AND SR.serviceRequestStage= 'INITIATED'))");
		}
		// The shared filters are appended inside the parenthesis, which is still open.
		applyServiceRequestCriteria(serviceRequestCriteria, stringBuilder);
	}

	/**
	 * Counts closed requests per closure reason code, over requests that have an execution row
	 * with a closure reason; the date range is on the execution date. The requester joins here are
	 * inner joins, so when a requester type is given only requesters with a matching student or
	 * staff row are counted. No request category filter is applied.
	 */
	@Override
	public List<ServiceRequestReportResponse> findClosureReasonCount(ServiceRequestCriteria serviceRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT T14.reasonCode AS property, COUNT(DISTINCT(SR.id)) AS count ");
		stringBuilder.append(" FROM service_requests SR");
		stringBuilder.append(" INNER JOIN service_request_settings SRS ON SRS.id = SR.serviceRequestSettingId");

		if (serviceRequestCriteria.getCertificateCategory() != null) {
			stringBuilder.append(" LEFT JOIN certificates certificate ON SRS.certificateId=certificate.id ");
		}
		if (serviceRequestCriteria.getFreeFormRequestCategoryId() != null) {
			stringBuilder.append(" LEFT JOIN free_form_request_types ffrt ON SRS.freeFormRequestTypeId=ffrt.id ");
		}
		stringBuilder.append(" INNER JOIN execution_details T15  ON T15.serviceRequestId=SR.id ");
		stringBuilder.append(" INNER JOIN closure_reason T14  ON T14.id = T15.closureReasonId  ");
		if (serviceRequestCriteria.getProgramId() != null) {
			stringBuilder.append(" LEFT JOIN admission adm ON adm.studentId=SR.requester ");
			stringBuilder.append(" LEFT JOIN program_batch_students pbs ON pbs.admissionId=adm.id ");
			stringBuilder.append(" LEFT JOIN batches batches ON batches.id=pbs.programBatchId ");
		}
		if (serviceRequestCriteria.getRequesterType() == RequesterType.STUDENT) {
			stringBuilder.append(" INNER JOIN students requester ON requester.userId=SR.requester ");
		}
		if (serviceRequestCriteria.getRequesterType() == RequesterType.FACULTY) {
			stringBuilder.append(" INNER JOIN staffs requester ON requester.userId=SR.requester ");
		}
		if (serviceRequestCriteria.getAssignTo() != null) {
			stringBuilder.append(" LEFT JOIN followup_details FD ON FD.serviceRequestId=SR.id ");
			stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id ");
		}
		stringBuilder.append(" WHERE (");
		// A fixed first condition after "WHERE (" lets applyServiceRequestCriteria and the date
		// bounds start with "and".
		stringBuilder.append(" SR.serviceRequestStage IN ('CLOSED')");
		applyServiceRequestCriteria(serviceRequestCriteria, stringBuilder);
		if (serviceRequestCriteria.getStartDate() != null) {
			stringBuilder.append(" and T15.executionDate >=  ");
			stringBuilder.append("'" + escapeSql(serviceRequestCriteria.getStartDate()) + "'");
		}
		if (serviceRequestCriteria.getEndDate() != null) {
			stringBuilder.append(" and T15.executionDate <=  ");
			stringBuilder.append("'" + escapeSql(serviceRequestCriteria.getEndDate()) + "'");
		}
		stringBuilder.append(" ) ");

		stringBuilder.append("  GROUP BY property");
		SQLQuery sqlQueryObject = getSQLQueryObject(stringBuilder.toString());
		// aliasToBean matches by alias, so these scalars need not follow the order of the SELECT.
		sqlQueryObject.addScalar("count", new LongType());
		sqlQueryObject.addScalar("property", new StringType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestReportResponse.class));
		return sqlQueryObject.list();
	}

	/**
	 * Joins ids into comma-separated text for an IN list. [4, 7, 9] builds "4,7,9," (6
	 * characters), and the trailing comma is cut to give "4,7,9". An empty list returns "", so
	 * callers test the size before using the result.
	 */
	private String getCommaSeperatedString(List<Long> statusIn) {
		String s = "";
		for (Long id : statusIn) {
			s += id + ",";
		}
		int length = s.length();
		// Any non-empty list yields at least one character plus a comma, so this test removes the
		// trailing comma whenever there is one.
		if (length > 1) {
			s = s.substring(0, length - 1);
		}
		return s;
	}

	// Escapes a value for use inside a single-quoted SQL literal.
	private String escapeSql(Object value) {
		// Backslashes and single quotes are both doubled, so a'b\c becomes a''b\\c and stays
		// inside the quoted literal. String.valueOf turns null into the text null, which is why
		// callers test for null before calling.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Appends optional filters taken from the criteria, each starting with "and", so the caller
	 * must already have written a condition after WHERE. Numeric ids are appended as they are, and
	 * text values are quoted through escapeSql. Several filters read aliases that exist only when
	 * the caller added the matching join: certificate, ffrt, batches, pbs, FD, AD and requester.
	 */
	private void applyServiceRequestCriteria(ServiceRequestCriteria serviceRequestCriteria,
			StringBuilder stringBuilder) {
		// getAcademyLocationIds() is dereferenced, so the criteria must hold a collection, though
		// it may be empty; an empty one adds no location filter. The collection is copied into an
		// ArrayList for getCommaSeperatedString.
		if (serviceRequestCriteria.getAcademyLocationIds().size() > 0) {
			stringBuilder.append(" and SRS.academyLocationId IN  ");
			stringBuilder.append(" ( " + getCommaSeperatedString(new ArrayList<>(serviceRequestCriteria.getAcademyLocationIds())) + " ) ");
		}
		if (serviceRequestCriteria.getRequestTypeId() != null) {
			stringBuilder.append(" and SRS.requestTypeId =  ");
			stringBuilder.append(serviceRequestCriteria.getRequestTypeId());
		}
		if (serviceRequestCriteria.getCertificateId() != null) {
			stringBuilder.append(" and SRS.certificateId  =  ");
			stringBuilder.append(serviceRequestCriteria.getCertificateId());
		}
		if (serviceRequestCriteria.getCertificateCategory() != null) {
			stringBuilder.append(" and certificate.certificateCategory  =  ");
			stringBuilder.append("'" + escapeSql(serviceRequestCriteria.getCertificateCategory()) + "'");
		}
		if (serviceRequestCriteria.getFreeFormRequestCategoryId() != null) {
			stringBuilder.append(" and ffrt.categoryId  =  ");
			stringBuilder.append(serviceRequestCriteria.getFreeFormRequestCategoryId());
		}
		if (serviceRequestCriteria.getServiceRequestGroup() != null) {
			stringBuilder.append(" and SRS.serviceRequestGroup  =  ");
			stringBuilder.append("'" + escapeSql(serviceRequestCriteria.getServiceRequestGroup()) + "'");
		}

		if (serviceRequestCriteria.getFreeFormRequestId() != null) {
			stringBuilder.append(" and SRS.freeFormRequestTypeId  =  ");
			stringBuilder.append(serviceRequestCriteria.getFreeFormRequestId());
		}
		if (serviceRequestCriteria.getProgramId() != null) {
			stringBuilder.append(" and batches.programId =  ");
			stringBuilder.append(serviceRequestCriteria.getProgramId());
		}
		if (serviceRequestCriteria.getBatchId() != null) {
			stringBuilder.append(" and batches.id =  ");
			stringBuilder.append(serviceRequestCriteria.getBatchId());
		}
		if (serviceRequestCriteria.getSectionId() != null) {
			stringBuilder.append(" and pbs.sectionId =  ");
			stringBuilder.append(serviceRequestCriteria.getSectionId());
		}
		if (serviceRequestCriteria.getRequesterId() != null) {
			stringBuilder.append(" and SR.requester =  ");
			stringBuilder.append(serviceRequestCriteria.getRequesterId());

		}
		// assignTo matches when the user is the latest follow-up assignee while INPROGRESS, the
		// escalated approver on the latest approval while PRECLOSURE, or the direct assignee while
		// INITIATED. The whetherLatest terms matter for callers that join FD and AD without them.
		// The stage names are written by concatenating the enum constants.
		if (serviceRequestCriteria.getAssignTo() != null) {
			stringBuilder.append(" and (( FD.assigneeUserId =  ");
			stringBuilder.append(serviceRequestCriteria.getAssignTo());
			stringBuilder.append(" and SR.serviceRequestStage =  ");
			stringBuilder.append("'" + ServiceRequestStage.INPROGRESS + "'");
			stringBuilder.append(" and FD.whetherLatest =  ");
			stringBuilder.append("true )");
			stringBuilder.append(" OR ( AD.escalatedApproverUserId =  ");
			stringBuilder.append(serviceRequestCriteria.getAssignTo());
			stringBuilder.append(" and SR.serviceRequestStage =  ");
			stringBuilder.append("'" + ServiceRequestStage.PRECLOSURE + "'");
			stringBuilder.append(" and AD.whetherLatest =  ");
			stringBuilder.append("true )");
			stringBuilder.append(" OR ( SR.assigneeId =  ");
			stringBuilder.append(serviceRequestCriteria.getAssignTo());
			stringBuilder.append(" and SR.serviceRequestStage =  ");
			stringBuilder.append("'" + ServiceRequestStage.INITIATED + "' ))");
		}
		// Reads the requester alias, which the caller joins to staffs or students.
		if (serviceRequestCriteria.getDepartmentId() != null) {
			stringBuilder.append(" and requester.departmentId =  ");
			stringBuilder.append(serviceRequestCriteria.getDepartmentId());
		}
		if (serviceRequestCriteria.getSubDepartmentId() != null) {
			stringBuilder.append(" and requester.subDepartmentId =  ");
			stringBuilder.append(serviceRequestCriteria.getSubDepartmentId());
		}
	}

	/**
	 * Writes each filter that is set as "condition AND ", so the caller must append a condition
	 * after it; with no filters set it writes nothing. academyLocationId and status are written as
	 * quoted text. beyondSLA keeps requests whose setting's sla is greater than the given number.
	 */
	private void executeRequestCriteria(String requestId, String status, Long requestTypeId, String subRequestType,
			Long freeFormRequestCat, Long freeFormRequestId, String certificateCat, Long certificateId,
			String serviceRequestGroup, Long beyondSLA, String executionDateFrom, String executionDateTo,
			StringBuilder stringBuilder , Long academyLocationId) {
		if (requestId != null) {
			stringBuilder.append(" SR.requestId =  '" + escapeSql(requestId) + "' AND ");
		}

		if (academyLocationId != null) {
			stringBuilder.append(" SRS.academyLocationId =  '" + academyLocationId + "' AND ");
		}
		
		if (status != null) {
			stringBuilder.append(" SR.requestStatusId =  '" + escapeSql(status) + "' AND ");
		}
		if (requestTypeId != null) {
			stringBuilder.append(" SRS.requestTypeId =  " + requestTypeId + " AND ");
		}
		if (subRequestType != null) {
			stringBuilder.append(" SRS.subRequestType =  '" + escapeSql(subRequestType) + "'  AND ");
		}
		if (beyondSLA != null) {

			stringBuilder.append(" SRS.sla >  " + beyondSLA + " AND ");
		}
		// Both execution-date bounds are needed; a single bound adds no date condition.
		if ((executionDateFrom != null && executionDateTo!=null)) {
			stringBuilder.append(
					" ED.executionDate BETWEEN '" + escapeSql(executionDateFrom) + "' AND '" + escapeSql(executionDateTo) + "' AND ");
		}
		if (freeFormRequestCat != null) {
			stringBuilder.append(" FFRC.id =  " + freeFormRequestCat + " AND ");
		}
		if (freeFormRequestId != null) {
			stringBuilder.append(" FFRT.id =  " + freeFormRequestId + " AND ");
		}
		if (certificateCat != null) {
			stringBuilder.append(" CERT.certificateCategory =  '" + escapeSql(certificateCat) + "' AND ");
		}
		if (certificateId != null) {
			stringBuilder.append(" CERT.id =  " + certificateId + " AND ");
		}
		if (serviceRequestGroup != null) {
			stringBuilder.append(" SRS.serviceRequestGroup =  '" + escapeSql(serviceRequestGroup) + "' AND ");
		}
	}

	/**
	 * Writes the optional filters as "condition AND " and then always writes SR.requester =
	 * requester, which ends the chain. statusIn then adds an inclusion or an exclusion: [2, 3]
	 * with whetherNotIn false gives "AND RS.id in ( 2,3 )", and with true gives "not in". A null
	 * or empty list adds no status condition.
	 */
	private void requestRaisedCriteria(Long requester, ArrayList<Long> statusIn, boolean whetherNotIn,
			String requestId, String status, Long requestTypeId, String subRequestType, Long freeFormRequestCat,
			Long freeFormRequestId, String certificateCat, Long certificateId, String serviceRequestGroup,
			Long beyondSLA, String executionDateFrom, String executionDateTo, StringBuilder stringBuilder) {
		if (requestId != null) {
			stringBuilder.append(" SR.requestId =  '" + escapeSql(requestId) + "' AND ");
		}
		if (status != null) {
			stringBuilder.append(" SR.requestStatusId =  '" + escapeSql(status) + "' AND ");
		}
		if (requestTypeId != null) {
			stringBuilder.append(" SRS.requestTypeId =  " + requestTypeId + " AND ");
		}
		if (subRequestType != null) {
			stringBuilder.append(" SRS.subRequestType =  '" + escapeSql(subRequestType) + "' AND ");
		}
		if (freeFormRequestCat != null) {
			stringBuilder.append(" FFRC.id =  " + freeFormRequestCat + " AND ");
		}
		if (freeFormRequestId != null) {
			stringBuilder.append(" FFRT.id =  " + freeFormRequestId + " AND ");
		}
		if (certificateCat != null) {
			stringBuilder.append(" CERT.certificateCategory =  '" + escapeSql(certificateCat) + "' AND ");
		}
		if (certificateId != null) {
			stringBuilder.append(" CERT.id =  " + certificateId + " AND ");
		}
		if (serviceRequestGroup != null) {
			stringBuilder.append(" SRS.serviceRequestGroup =  '" + escapeSql(serviceRequestGroup) + "' AND ");
		}
		if (beyondSLA != null) {

			stringBuilder.append(" SRS.sla >  " + beyondSLA + " AND ");
		}
		if ((executionDateFrom != null && executionDateTo!=null)) {
			stringBuilder.append(
					" ED.executionDate BETWEEN '" + escapeSql(executionDateFrom) + "' AND '" + escapeSql(executionDateTo) + "' AND ");
		}
		stringBuilder.append(" SR.requester = " + requester);
		// Status ids are numbers and are appended without quotes.
		if (statusIn != null && statusIn.size() > 0 && !whetherNotIn) {
			stringBuilder.append(" AND RS.id in ( " + getCommaSeperatedString(statusIn) + " ) ");
		} else if (statusIn != null && statusIn.size() > 0) {
			stringBuilder.append(" AND RS.id not in ( " + getCommaSeperatedString(statusIn) + " ) ");
		}
	}

	/**
	 * Follows the same "condition AND " pattern as executeRequestCriteria, but without the SLA,
	 * date and location filters. The OR group of assignment checks that the callers append
	 * supplies the condition that ends the chain.
	 */
	private void pendingActionCriteria(String requestId, String status, Long requestTypeId, String subRequestType,
			Long freeFormRequestCat, Long freeFormRequestId, String certificateCat, Long certificateId,
			String serviceRequestGroup, StringBuilder stringBuilder) {
		if (requestId != null) {
			stringBuilder.append(" SR.requestId =  '" + escapeSql(requestId) + "' AND ");
		}
		if (status != null) {
			stringBuilder.append(" SR.requestStatusId =  '" + escapeSql(status) + "' AND ");
		}
		if (requestTypeId != null) {
			stringBuilder.append(" SRS.requestTypeId =  " + requestTypeId + " AND ");
		}
		if (subRequestType != null) {
			stringBuilder.append(" SRS.subRequestType =  '" + escapeSql(subRequestType) + "'  AND ");
		}
		if (freeFormRequestCat != null) {
			stringBuilder.append(" FFRC.id =  " + freeFormRequestCat + " AND ");
		}
		if (freeFormRequestId != null) {
			stringBuilder.append(" FFRT.id =  " + freeFormRequestId + " AND ");
		}
		if (certificateCat != null) {
			stringBuilder.append(" CERT.certificateCategory =  '" + escapeSql(certificateCat) + "' AND ");
		}
		if (certificateId != null) {
			stringBuilder.append(" CERT.id =  " + certificateId + " AND ");
		}
		if (serviceRequestGroup != null) {
			stringBuilder.append(" SRS.serviceRequestGroup =  '" + escapeSql(serviceRequestGroup) + "' AND ");
		}
	}

}
