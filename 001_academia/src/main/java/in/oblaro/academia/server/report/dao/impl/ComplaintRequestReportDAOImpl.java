/*
 * Runs native MySQL report queries over service requests of type COMPLAINT or GRIEVANCE:
 * service-level buckets per month, closure-time buckets, open-request counts per month,
 * closure-reason counts, and paged lists with matching totals for scheduled follow-ups and
 * unassigned requests. Each public method builds SQL text in a StringBuilder, appends the shared
 * filters through applycomplaintRequestCriteria, turns the text into a Hibernate SQLQuery with the
 * inherited getSQLQueryObject, binds named parameters, declares scalar column types and maps rows
 * onto model beans by alias. The text must be complete before binding, and each bind must match a
 * placeholder that the same criteria put into the text. populateFollowupScheduledQuery can write a
 * default end date into the criteria, and the later date binding then reads it.
 */
package in.oblaro.academia.server.report.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.report.dao.ComplaintRequestReportDAO;
import in.oblaro.academia.server.report.model.ComplaintRequestCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DateType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring repository bean "complaintRequestReportDAO"; it holds no fields, so
 * every query is built fresh from the criteria passed in.
 */
@Repository("complaintRequestReportDAO")
public class ComplaintRequestReportDAOImpl extends GenericReportDAOImpl
implements ComplaintRequestReportDAO{

	/**
	 * Counts requests per request-month name and per service-level bucket, where the bucket
	 * compares days taken against the SLA of the request's complaint type settings.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ServiceRequestReportResponse> findServiceLevelGraph(ComplaintRequestCriteria complaintRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder(100);
		stringBuilder.append(" SELECT CRSData.requestMonth month, (CASE WHEN CRSData.dateDiff < 0   THEN 'BEFORE' ");
		stringBuilder.append(" WHEN CRSData.dateDiff = 0 THEN 'ONDATE' ");
		// The CASE tests run in order, so a difference of 0 is already taken by ONDATE; BEYOND
		// therefore covers 1 up to dayLimit, and anything larger falls to BEYOND_LIMIT.
		stringBuilder.append(" WHEN CRSData.dateDiff BETWEEN 0 AND :dayLimit THEN 'BEYOND' ");
		stringBuilder.append(" ELSE 'BEYOND_LIMIT' END) property ,COUNT(*) as count ");
		stringBuilder.append(" FROM ");
		stringBuilder.append(" (SELECT DISTINCT(SR.id), DATE_FORMAT(SR.requestDate, '%M') AS requestMonth, ");
		// Days from the request date to the execution date, or to today when there is no execution
		// row, minus the SLA. Example: requested on the 1st, executed on the 10th, SLA 7 gives 9 -
		// 7 = 2, which is BEYOND when dayLimit is 5 and BEYOND_LIMIT when dayLimit is 1.
		stringBuilder.append(" (DATEDIFF(IFNULL (ED.executionDate , CURDATE()), SR.requestDate) - CRS.sla)AS dateDiff  ");
		stringBuilder.append("  FROM service_requests SR ");
		stringBuilder.append(" INNER JOIN complaint_type_settings CRS ON CRS.id = SR.complaintTypeSettingId ");
		stringBuilder.append(" LEFT JOIN execution_details ED ON ED.serviceRequestId=SR.id ");
		// The ct alias is joined only when a complaint type is given, because that is the only
		// case in which applycomplaintRequestCriteria can refer to ct.id.
		if(complaintRequestCriteria.getComplaintTypeId()!=null) {
			stringBuilder.append("  LEFT JOIN `complaint_types` ct ON ct.id=CRS.complaintTypeId");
		}
		// This condition must cover every filter that makes applycomplaintRequestCriteria refer to
		// the cd or ir aliases; otherwise the SQL would name tables that were never joined.
		if(complaintRequestCriteria.getResourceGroup()!=null||complaintRequestCriteria.getResourceId()!=null
				||complaintRequestCriteria.getResourceTypeId()!=null||complaintRequestCriteria.getComplaintAgainst()!=null
				||complaintRequestCriteria.getComplaintBy()!=null) {
			stringBuilder.append("  LEFT JOIN `complaint_details` cd ON cd.serviceRequestId=SR.id ");
			stringBuilder.append("  LEFT JOIN  `resources` ir ON ir.`id`= cd.`internalResourceId` ");
		}
		stringBuilder.append(" WHERE ");
		stringBuilder.append("SR.type IN ('COMPLAINT', 'GRIEVANCE') ");
		// Each clause appended by applycomplaintRequestCriteria starts with "and", so it needs the
		// fixed type condition in front of it.
		applycomplaintRequestCriteria(complaintRequestCriteria, stringBuilder);
		stringBuilder.append(" ) AS CRSData GROUP BY CRSData.requestMonth,property ");
		SQLQuery sqlQueryObject = this.getSQLQueryObject(stringBuilder.toString());
		// dayLimit is always present in the CASE text, so it is bound on every call, as a string.
		sqlQueryObject.setString("dayLimit", complaintRequestCriteria.getDayLimit());
		setCriteriaParameters(sqlQueryObject, complaintRequestCriteria);
		// The scalar names must equal the SQL aliases and the bean property names, because
		// aliasToBean sets bean properties by alias.
		sqlQueryObject.addScalar("month",new StringType());
		sqlQueryObject.addScalar("property",new StringType());
		sqlQueryObject.addScalar("count", new LongType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestReportResponse.class));
		return (List<ServiceRequestReportResponse>) sqlQueryObject.list();
	}
	/**
	 * Groups executed requests by how many days passed between request and execution; the inner
	 * join on execution_details drops requests that have no execution row.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ReportResponseModel> findReqestClosureRate(ComplaintRequestCriteria complaintRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder(100);
		// Example buckets: 0 or 1 day gives '<=1', 2 days gives '>1;<=2', 4 days gives '>2;<=5', 6
		// days gives '>5'; a NULL difference matches no WHEN and also lands in '>5'.
		stringBuilder.append("SELECT ( CASE WHEN CRSData.dateDiff <=1 THEN '<=1' ");
		stringBuilder.append(" WHEN (CRSData.dateDiff > 1 AND CRSData.dateDiff <=2 )THEN '>1;<=2' ");
		stringBuilder.append(" WHEN (CRSData.dateDiff > 2 AND CRSData.dateDiff <=5 )THEN '>2;<=5' ");
		stringBuilder.append(" ELSE '>5' END) property , ");
		stringBuilder.append(" COUNT(serviceRequestId) AS COUNT ");
		stringBuilder.append(" FROM ");
		// The inner column is aliased DATEDIFF and the outer query reads CRSData.dateDiff; MySQL
		// column names ignore case, so the two refer to the same column.
		stringBuilder.append(" (SELECT DISTINCT(SR.id) as serviceRequestId, DATEDIFF(exeDtil.executionDate,SR.requestDate) AS DATEDIFF ,exeDtil.executionDate,SR.requestDate ");
		stringBuilder.append(" FROM service_requests SR ");
		stringBuilder.append(" INNER JOIN complaint_type_settings CRS ON CRS.id = SR.complaintTypeSettingId ");
		stringBuilder.append(" INNER JOIN execution_details exeDtil ON exeDtil.serviceRequestId=SR.id ");
		if(complaintRequestCriteria.getComplaintTypeId()!=null) {
			stringBuilder.append("  LEFT JOIN `complaint_types` ct ON ct.id=CRS.complaintTypeId");
		}
		if(complaintRequestCriteria.getResourceGroup()!=null||complaintRequestCriteria.getResourceId()!=null
				||complaintRequestCriteria.getResourceTypeId()!=null||complaintRequestCriteria.getComplaintAgainst()!=null
				||complaintRequestCriteria.getComplaintBy()!=null) {
			stringBuilder.append("  LEFT JOIN `complaint_details` cd ON cd.serviceRequestId=SR.id ");
			stringBuilder.append("  LEFT JOIN  `resources` ir ON ir.`id`= cd.`internalResourceId` ");
		}
		stringBuilder.append(" WHERE ");
		stringBuilder.append("SR.type IN ('COMPLAINT', 'GRIEVANCE') ");
		// Unlike the request-count query, this range filters on the execution date, so the report
		// is about requests closed within the window.
		if (complaintRequestCriteria.getStartDate() != null) {
			stringBuilder.append(" and exeDtil.executionDate >=  ");
			stringBuilder.append(":startDate");
		}
		if (complaintRequestCriteria.getEndDate() != null) {
			stringBuilder.append(" and exeDtil.executionDate <=  ");
			stringBuilder.append(":endDate");
		}
		applycomplaintRequestCriteria(complaintRequestCriteria, stringBuilder);
		stringBuilder.append(") AS CRSData GROUP BY property ");
		SQLQuery sqlQueryObject = this.getSQLQueryObject(stringBuilder.toString());
		setDateParameters(sqlQueryObject, complaintRequestCriteria);
		setCriteriaParameters(sqlQueryObject, complaintRequestCriteria);
		sqlQueryObject.addScalar("property", new StringType());
		sqlQueryObject.addScalar("count", new LongType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ReportResponseModel.class));
		return (List<ReportResponseModel>) sqlQueryObject.list();
	}
	/**
	 * Counts distinct open requests per month name of the request date, with the date range
	 * applied to the request date.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ServiceRequestReportResponse> findRequestCount(ComplaintRequestCriteria complaintRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder(100);
		stringBuilder.append(" SELECT DATE_FORMAT(SR.requestDate, '%M') AS property, ");
		stringBuilder.append(" COUNT(DISTINCT(SR.id)) AS count  ");
		stringBuilder.append("  FROM service_requests SR  ");
		stringBuilder.append(" INNER JOIN complaint_type_settings CRS ON CRS.id = SR.complaintTypeSettingId ");
		if(complaintRequestCriteria.getComplaintTypeId()!=null) {
			stringBuilder.append("  LEFT JOIN `complaint_types` ct ON ct.id=CRS.complaintTypeId");
		}
		if(complaintRequestCriteria.getResourceGroup()!=null||complaintRequestCriteria.getResourceId()!=null
				||complaintRequestCriteria.getResourceTypeId()!=null||complaintRequestCriteria.getComplaintAgainst()!=null
				||complaintRequestCriteria.getComplaintBy()!=null) {
			stringBuilder.append("  LEFT JOIN `complaint_details` cd ON cd.serviceRequestId=SR.id ");
			stringBuilder.append("  LEFT JOIN  `resources` ir ON ir.`id`= cd.`internalResourceId` ");
		}
		stringBuilder.append(" WHERE ");
		stringBuilder.append("SR.type IN ('COMPLAINT', 'GRIEVANCE') ");
		// Requests in the CLOSURE, PRECLOSURE or CLOSED stage are excluded, leaving only open ones
		// in the count.
		stringBuilder.append(" and SR.serviceRequestStage != 'CLOSURE'");
		stringBuilder.append(" and SR.serviceRequestStage != 'PRECLOSURE'");
		stringBuilder.append(" and SR.serviceRequestStage != 'CLOSED'");
		if (complaintRequestCriteria.getStartDate() != null) {
			stringBuilder.append(" and SR.requestDate >=  ");
			stringBuilder.append(":startDate");
		}
		if (complaintRequestCriteria.getEndDate() != null) {
			stringBuilder.append(" and SR.requestDate <=  ");
			stringBuilder.append(":endDate");
		}
		applycomplaintRequestCriteria(complaintRequestCriteria, stringBuilder);
		stringBuilder.append(" GROUP BY property ");
		SQLQuery sqlQueryObject = this.getSQLQueryObject(stringBuilder.toString());
		setDateParameters(sqlQueryObject, complaintRequestCriteria);
		setCriteriaParameters(sqlQueryObject, complaintRequestCriteria);
		sqlQueryObject.addScalar("property", new StringType());
		sqlQueryObject.addScalar("count", new LongType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ReportResponseModel.class));
		return (List<ServiceRequestReportResponse>) sqlQueryObject.list();
	}
	/**
	 * Returns one page of open requests whose follow-up falls due, with the default assignee's
	 * print name and a computed follow-up plan date.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ServiceRequestGridModel> findFollowupScheduled(ComplaintRequestCriteria complaintRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT DISTINCT(SR.id) AS serviceRequestId,SR.requestId AS requestId,SR.requesterType AS requesterType,ct.itemValue AS requestType,SR.requestDate AS requestDate,");
		stringBuilder.append("T13.printName AS requestAssignedTo,RS.itemValue AS serviceRequestStatus,SR.type AS serviceRequestType,CRS.complaintTypeId AS requestTypeId,SR.requestStatusId AS requestStatusId,");
		// followupPlanDate takes the latest planned follow-up date, else the latest approval
		// action date, else the request date when the stage is INITIATED, and is NULL otherwise.
		stringBuilder.append("SR.serviceRequestStage AS serviceRequestStage,FD.nextFollowupDate AS nextFollowupDate,(CASE WHEN FD.plannedFollowupDate IS NOT NULL THEN FD.plannedFollowupDate WHEN AD.actionDate IS NOT NULL THEN AD.actionDate WHEN SR.serviceRequestStage='INITIATED' THEN SR.requestDate END ) AS followupPlanDate ");
		populateFollowupScheduledQuery(stringBuilder,complaintRequestCriteria);
		Long start =0L;
		// Example: page 3 with limit 10 gives start (3 - 1) * 10 = 20, so MySQL skips 20 rows and
		// returns 10; a page of 0 or less starts at row 0.
		if (complaintRequestCriteria.getPage() > 0L) {
			start = (complaintRequestCriteria.getPage() - 1L) * complaintRequestCriteria.getLimit().intValue();
		}
		// Closes the parenthesis that populateFollowupScheduledQuery opened after WHERE, before
		// LIMIT is added.
		stringBuilder.append(" ) ");
		stringBuilder.append(" limit " + start + " , " + complaintRequestCriteria.getLimit());
		SQLQuery sqlQueryObject = this.getSQLQueryObject(stringBuilder.toString());
		// the date range is only part of the query when a start date is given
		if (complaintRequestCriteria.getStartDate() != null) {
			setDateParameters(sqlQueryObject, complaintRequestCriteria);
		}
		setCriteriaParameters(sqlQueryObject, complaintRequestCriteria);
		sqlQueryObject.addScalar("serviceRequestId", new LongType());
		sqlQueryObject.addScalar("requestId", new StringType());
		sqlQueryObject.addScalar("requesterType", new StringType());
		sqlQueryObject.addScalar("requestType", new StringType());
		sqlQueryObject.addScalar("requestDate", new DateType());
		sqlQueryObject.addScalar("requestAssignedTo", new StringType());
		sqlQueryObject.addScalar("serviceRequestStatus", new StringType());
		sqlQueryObject.addScalar("serviceRequestType", new StringType());
		sqlQueryObject.addScalar("requestTypeId",new LongType());
		sqlQueryObject.addScalar("requestStatusId", new LongType());
		sqlQueryObject.addScalar("serviceRequestStage", new StringType());
		sqlQueryObject.addScalar("followupPlanDate", new DateType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestGridModel.class));
		return (List<ServiceRequestGridModel>) sqlQueryObject.list();
	}
	/**
	 * Total for findFollowupScheduled: it shares the same FROM and WHERE builder without LIMIT, so
	 * the page list and this count stay consistent.
	 */
	@Override
	public Long findFollowupScheduledCount(ComplaintRequestCriteria complaintRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT count(DISTINCT(SR.id)) count");
		populateFollowupScheduledQuery(stringBuilder,complaintRequestCriteria);
		stringBuilder.append(" ) ");
		SQLQuery sqlQueryObject = this.getSQLQueryObject(stringBuilder.toString());
		if (complaintRequestCriteria.getStartDate() != null) {
			setDateParameters(sqlQueryObject, complaintRequestCriteria);
		}
		setCriteriaParameters(sqlQueryObject, complaintRequestCriteria);
		sqlQueryObject.addScalar("count", new LongType());
		return (Long) sqlQueryObject.uniqueResult();
	}
	/**
	 * Returns one page of complaint or grievance requests that have no assignee, using the same
	 * page arithmetic as findFollowupScheduled.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ServiceRequestGridModel> findUnassignedRequest(ComplaintRequestCriteria complaintRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT DISTINCT(SR.id) AS serviceRequestId,SR.requestId AS requestId,SR.requesterType AS requesterType,ct.itemValue AS requestType,SR.requestDate AS requestDate,RS.itemValue AS serviceRequestStatus,SR.type AS serviceRequestType,");
		stringBuilder.append("CRS.complaintTypeId AS requestTypeId,SR.requestStatusId AS requestStatusId,SR.serviceRequestStage AS serviceRequestStage,CRS.academyLocationId");
		populateUnassignedRequestQuery(stringBuilder,complaintRequestCriteria);
		Long start =0L;
		if (complaintRequestCriteria.getPage() > 0L) {
			start = (complaintRequestCriteria.getPage() - 1L) * complaintRequestCriteria.getLimit().intValue();
		}
		stringBuilder.append(" ) ");
		stringBuilder.append(" limit " + start + " , " + complaintRequestCriteria.getLimit());
		SQLQuery sqlQueryObject = this.getSQLQueryObject(stringBuilder.toString());
		// No date parameters are bound because populateUnassignedRequestQuery adds no date clause.
		setCriteriaParameters(sqlQueryObject, complaintRequestCriteria);
		sqlQueryObject.addScalar("serviceRequestId", new LongType());
		sqlQueryObject.addScalar("requestId", new StringType());
		sqlQueryObject.addScalar("requesterType", new StringType());
		sqlQueryObject.addScalar("requestType", new StringType());
		sqlQueryObject.addScalar("requestDate", new DateType());
		sqlQueryObject.addScalar("serviceRequestStatus", new StringType());
		sqlQueryObject.addScalar("serviceRequestType", new StringType());
		sqlQueryObject.addScalar("requestTypeId",new LongType());
		sqlQueryObject.addScalar("requestStatusId", new LongType());
		sqlQueryObject.addScalar("serviceRequestStage", new StringType());
		sqlQueryObject.addScalar("academyLocationId", new LongType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestGridModel.class));
		return (List<ServiceRequestGridModel>) sqlQueryObject.list();
	}
	/**
	 * Total row count for findUnassignedRequest, built from the same FROM and WHERE text with the
	 * open parenthesis closed.
	 */
	@Override
	public Long findUnassignedRequestCount(ComplaintRequestCriteria complaintRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT count(DISTINCT(SR.id)) count");
		populateUnassignedRequestQuery(stringBuilder,complaintRequestCriteria);
		stringBuilder.append(" ) ");
		SQLQuery sqlQueryObject = this.getSQLQueryObject(stringBuilder.toString());
		setCriteriaParameters(sqlQueryObject, complaintRequestCriteria);
		sqlQueryObject.addScalar("count", new LongType());
		return (Long) sqlQueryObject.uniqueResult();
	}
	/**
	 * Appends the FROM and WHERE text shared by the unassigned list and count; it leaves the WHERE
	 * parenthesis open, so each caller must append " ) " afterwards.
	 */
	private void populateUnassignedRequestQuery(StringBuilder stringBuilder,
			ComplaintRequestCriteria complaintRequestCriteria) {
		stringBuilder.append(" FROM service_requests SR");
		stringBuilder.append(" INNER JOIN complaint_type_settings CRS ON CRS.id = SR.complaintTypeSettingId ");
		stringBuilder.append(" LEFT JOIN complaint_types ct ON ct.id = CRS.complaintTypeId ");
		stringBuilder.append("  INNER JOIN request_status RS ON RS.id = SR.requestStatusId ");
		stringBuilder.append(" WHERE (");
		stringBuilder.append(" SR.assigneeId IS NULL ");
		stringBuilder.append(" AND SR.type IN ('COMPLAINT', 'GRIEVANCE') ");
		applycomplaintRequestCriteria(complaintRequestCriteria,stringBuilder);  
	}
	/**
	 * Appends the FROM and WHERE text shared by the follow-up list and count, leaving the WHERE
	 * parenthesis open for the caller to close.
	 */
	private void populateFollowupScheduledQuery(StringBuilder stringBuilder,
			ComplaintRequestCriteria complaintRequestCriteria) {
		stringBuilder.append(" FROM service_requests SR");
		stringBuilder.append("  INNER JOIN complaint_type_settings CRS ON CRS.id = SR.complaintTypeSettingId ");
		stringBuilder.append("  LEFT JOIN `complaint_types` ct ON ct.id=CRS.complaintTypeId");
		// T3 is the staff record of the complaint type's default assignee, and T13 is that user,
		// whose printName becomes requestAssignedTo.
		stringBuilder.append("  LEFT JOIN staffs T3 ON T3.userId=CRS.defaultAssigneeUserId ");
		stringBuilder.append(" INNER JOIN request_status RS  ON RS.id = SR.requestStatusId  ");
		stringBuilder.append(" LEFT JOIN  users T13  ON T13.id = T3.userId   ");
		// Only the follow-up and approval rows flagged whetherLatest are joined, so the plan-date
		// CASE reads the current row and not older ones.
		stringBuilder.append(" LEFT JOIN followup_details FD ON FD.serviceRequestId=SR.id AND FD.whetherLatest=true");
		stringBuilder.append(" LEFT JOIN approval_details AD ON AD.serviceRequestId=SR.id AND AD.whetherLatest=true");
		if(complaintRequestCriteria.getResourceGroup()!=null||complaintRequestCriteria.getResourceId()!=null
				||complaintRequestCriteria.getResourceTypeId()!=null||complaintRequestCriteria.getComplaintAgainst()!=null
				||complaintRequestCriteria.getComplaintBy()!=null) {
			stringBuilder.append("  LEFT JOIN `complaint_details` cd ON cd.serviceRequestId=SR.id ");
			stringBuilder.append("  LEFT JOIN  `resources` ir ON ir.`id`= cd.`internalResourceId` ");
		}
		stringBuilder.append(" WHERE (");
		stringBuilder.append(" SR.serviceRequestStage NOT IN ('CLOSED','UNASSIGNED')"); 
		// The REJECTED and WITHDRAW status ids are written into the text as quoted literals, and
		// matching requests are left out.
		stringBuilder.append("AND SR.requestStatusId NOT IN ('"+ServiceRequestStatusEnum.REJECTED.getId()+"','"+ServiceRequestStatusEnum.WITHDRAW.getId()+"')");
		stringBuilder.append("AND SR.type IN ('COMPLAINT', 'GRIEVANCE') ");
		if (complaintRequestCriteria.getStartDate() != null ) {
			// The date window below always names both :startDate and :endDate, so a missing end
			// date is replaced with today as yyyy-MM-dd. The value is written into the criteria
			// object itself, which lets setDateParameters bind it later and keeps it set for any
			// later call with the same criteria.
			if(complaintRequestCriteria.getEndDate()==null) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
				String formattedDate = formatter.format(new Date());
				complaintRequestCriteria.setEndDate(formattedDate);
			}
			// The date each request is checked against depends on its stage: INPROGRESS uses the
			// planned follow-up date, PRECLOSURE the approval action date, INITIATED the request
			// date; requests in other stages drop out whenever a start date is given.
			stringBuilder.append(" AND (((FD.plannedFollowupDate BETWEEN :startDate AND :endDate) AND SR.serviceRequestStage='INPROGRESS')"
					+ "OR ((AD.actionDate BETWEEN :startDate AND :endDate) AND SR.serviceRequestStage='PRECLOSURE')"
					+ "OR ((SR.requestDate BETWEEN :startDate AND :endDate) AND SR.serviceRequestStage= 'INITIATED'))");
		}
		applycomplaintRequestCriteria(complaintRequestCriteria,stringBuilder); 
	}
	/**
	 * Counts distinct executed requests per closure reason code, with the date range applied to
	 * the execution date.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ServiceRequestReportResponse> findClosureReasonCount(ComplaintRequestCriteria complaintRequestCriteria) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("SELECT T14.reasonCode AS property, COUNT(DISTINCT(SR.id)) AS count ");
		stringBuilder.append(" FROM service_requests SR");
		stringBuilder.append(" INNER JOIN execution_details T15  ON T15.serviceRequestId=SR.id ");
		// Left join, so an execution without a closure reason still counts, under a NULL property.
		stringBuilder.append(" LEFT JOIN closure_reason T14  ON T14.id = T15.closureReasonId  ");
		stringBuilder.append(" INNER JOIN complaint_type_settings CRS ON CRS.id = SR.complaintTypeSettingId ");
		if(complaintRequestCriteria.getComplaintTypeId()!=null) {
			stringBuilder.append("  LEFT JOIN `complaint_types` ct ON ct.id=CRS.complaintTypeId");
		}
		if(complaintRequestCriteria.getResourceGroup()!=null||complaintRequestCriteria.getResourceId()!=null
				||complaintRequestCriteria.getResourceTypeId()!=null||complaintRequestCriteria.getComplaintAgainst()!=null
				||complaintRequestCriteria.getComplaintBy()!=null) {
			stringBuilder.append("  LEFT JOIN `complaint_details` cd ON cd.serviceRequestId=SR.id ");
			stringBuilder.append("  LEFT JOIN  `resources` ir ON ir.`id`= cd.`internalResourceId` ");
		}
		stringBuilder.append(" WHERE (");
		stringBuilder.append("SR.type IN ('COMPLAINT', 'GRIEVANCE') ");
		applycomplaintRequestCriteria(complaintRequestCriteria,stringBuilder);
		// These clauses come after the shared criteria but still inside the WHERE parenthesis,
		// which the appended " ) " closes.
		if (complaintRequestCriteria.getStartDate() != null) {
			stringBuilder.append(" and T15.executionDate >=  ");
			stringBuilder.append(":startDate");
		}
		if (complaintRequestCriteria.getEndDate() != null) {
			stringBuilder.append(" and T15.executionDate <=  ");
			stringBuilder.append(":endDate");
		}
		stringBuilder.append(" ) ");
		stringBuilder.append("  GROUP BY property");
		SQLQuery sqlQueryObject = this.getSQLQueryObject(stringBuilder.toString());
		setDateParameters(sqlQueryObject, complaintRequestCriteria);
		setCriteriaParameters(sqlQueryObject, complaintRequestCriteria);
		sqlQueryObject.addScalar("count", new LongType());
		sqlQueryObject.addScalar("property", new StringType());
		sqlQueryObject.setResultTransformer(Transformers.aliasToBean(ServiceRequestReportResponse.class));
		return (List<ServiceRequestReportResponse>) sqlQueryObject.list();
	}
	// binds :startDate and :endDate for whichever of them is set
	private void setDateParameters(SQLQuery sqlQueryObject, ComplaintRequestCriteria complaintRequestCriteria) {
		if (complaintRequestCriteria.getStartDate() != null) {
			sqlQueryObject.setString("startDate", String.valueOf(complaintRequestCriteria.getStartDate()));
		}
		if (complaintRequestCriteria.getEndDate() != null) {
			sqlQueryObject.setString("endDate", String.valueOf(complaintRequestCriteria.getEndDate()));
		}
	}
	// binds the text parameters added by applycomplaintRequestCriteria
	private void setCriteriaParameters(SQLQuery sqlQueryObject, ComplaintRequestCriteria complaintRequestCriteria) {
		// Each bind sits under the same null check that made applycomplaintRequestCriteria add the
		// matching placeholder, so a placeholder and its bind always appear together.
		if (complaintRequestCriteria.getResourceGroup() != null) {
			sqlQueryObject.setString("resourceGroup", String.valueOf(complaintRequestCriteria.getResourceGroup()));
		}
		if (complaintRequestCriteria.getComplaintAgainst() != null) {
			sqlQueryObject.setString("complaintAgainst", String.valueOf(complaintRequestCriteria.getComplaintAgainst()));
		}
		if (complaintRequestCriteria.getComplaintBy() != null) {
			sqlQueryObject.setString("complaintBy", String.valueOf(complaintRequestCriteria.getComplaintBy()));
		}
	}
	/**
	 * Joins ids with commas by adding a trailing comma after each and then cutting the last one
	 * off. Example: [3, 7, 9] becomes "3,7,9,", then "3,7,9"; an empty list stays "" because its
	 * length is 0.
	 */
	private String getCommaSeperatedString(List<Long> statusIn) {
		String s ="";
		for(Long id : statusIn) {
			s  =s +id +",";
		}
		int length = s.length();
		if(length>1) {
			s = s.substring(0, length -1);
		}
		return s;
	}
	/**
	 * Appends the optional filters shared by every query, each starting with "and", so the caller
	 * must already have written a WHERE with at least one condition.
	 */
	private void applycomplaintRequestCriteria(ComplaintRequestCriteria complaintRequestCriteria , StringBuilder stringBuilder){
		// The complaint-type filter sits inside the location check, so it only applies when at
		// least one academy location id is given.
		if(complaintRequestCriteria.getAcademyLocationIds().size()>0) {
			stringBuilder.append(" and CRS.academyLocationId IN  ");
			stringBuilder.append(" ( "+ getCommaSeperatedString(new ArrayList<>(complaintRequestCriteria.getAcademyLocationIds()))+ " ) ");
			if(complaintRequestCriteria.getComplaintTypeId()!=null) {
				stringBuilder.append(" and ct.id =  ");
				stringBuilder.append(complaintRequestCriteria.getComplaintTypeId());
			}
		}
		if(complaintRequestCriteria.getResourceGroup()!=null) {
			stringBuilder.append("  and ir.resourceGroup =");
			stringBuilder.append(":resourceGroup");
		}
		// Resource type, resource id, complaint type, location ids and assignTo are written
		// straight into the SQL text; only resourceGroup, complaintAgainst and complaintBy go
		// through named parameters.
		if(complaintRequestCriteria.getResourceTypeId()!=null) {
			stringBuilder.append("  and ir.resourceTypeId =");
			stringBuilder.append(complaintRequestCriteria.getResourceTypeId());
		}
		if(complaintRequestCriteria.getResourceId()!=null) {
			stringBuilder.append("  and ir.id =");
			stringBuilder.append(complaintRequestCriteria.getResourceId());
		}
		// Matches a user who is the latest follow-up assignee of an INPROGRESS request, the latest
		// escalated approver of a PRECLOSURE request, or the direct assignee of an INITIATED
		// request. The EXISTS subqueries declare their own FD and AD aliases, so this filter works
		// whether or not the caller joined those tables.
		if(complaintRequestCriteria.getAssignTo()!=null) {
			stringBuilder.append(" and (( EXISTS (SELECT 1 FROM followup_details FD WHERE FD.serviceRequestId=SR.id AND FD.assigneeUserId =  ");
			stringBuilder.append(complaintRequestCriteria.getAssignTo());
			stringBuilder.append(" and SR.serviceRequestStage =  ");
			stringBuilder.append("'" + ServiceRequestStage.INPROGRESS + "'");
			stringBuilder.append(" and FD.whetherLatest =  ");
			stringBuilder.append("true ))");
			stringBuilder.append(" OR ( EXISTS (SELECT 1 FROM approval_details AD WHERE AD.serviceRequestId=SR.id AND AD.escalatedApproverUserId =  ");
			stringBuilder.append(complaintRequestCriteria.getAssignTo());
			stringBuilder.append(" and SR.serviceRequestStage =  ");
			stringBuilder.append("'" + ServiceRequestStage.PRECLOSURE + "'");
			stringBuilder.append(" and AD.whetherLatest =  ");
			stringBuilder.append("true ))");
			stringBuilder.append(" OR ( SR.assigneeId =  ");
			stringBuilder.append(complaintRequestCriteria.getAssignTo());
			stringBuilder.append(" and SR.serviceRequestStage =  ");
			stringBuilder.append("'" + ServiceRequestStage.INITIATED + "' ))");
		}
		// These clauses use the cd alias, which the caller joins only when one of the resource or
		// complaint filters is set.
		if(complaintRequestCriteria.getComplaintAgainst()!=null) {
			stringBuilder.append(" and cd.against =  ");
			stringBuilder.append(":complaintAgainst");
		}
		if(complaintRequestCriteria.getComplaintBy()!=null) {
			stringBuilder.append(" and cd.complaintBy =  ");
			stringBuilder.append(":complaintBy");
		}
	} 
}
