/*
 * Declares service-request report queries. Graph, closure-rate, count, follow-up, unassigned and
 * closure-reason lookups take a ServiceRequestCriteria. The raised, pending and executed lookups
 * instead take long positional parameter lists, and each pairs a paged list method with a count
 * method. groupIdList is declared as ArrayList, so callers cannot pass another List type.
 */
package in.oblaro.academia.server.report.dao;

import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestCriteria;
import in.oblaro.academia.server.report.model.ServiceRequestDetailResponse;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface ServiceRequestReportDAO extends GenericReportDAO{
	List<ServiceRequestReportResponse> findServiceLevelGraph(ServiceRequestCriteria criteria);
	
	List<ReportResponseModel> findReqestClosureRate(ServiceRequestCriteria criteria);
	
	List<ServiceRequestReportResponse> findRequestCount(ServiceRequestCriteria criteria);
	
	/**
	 * Paging comes from pageSize and pageNumber. The matching count drops those two parameters and
	 * also reorders the rest.
	 */
	List<ServiceRequestDetailResponse> findServiceRequestRaised(Long userId, ArrayList<Long> groupIdList, int pageSize, int pageNumber, boolean isClosed, String columnName, String sortDirection, Long campusId, String status, Long feature, Long requestCategoryId, String description, Long moduleId, String title, Long requestedDepartmentId, String freshFromDate, String freshToDate);
	/**
	 * After status, the order here is moduleId, requestCategoryId, requestTitle, id, title, but
	 * the list method has feature, requestCategoryId, description, moduleId, title. Both moduleId
	 * and requestCategoryId are Long, so swapping them between the two calls compiles without
	 * error.
	 */
	Long findServiceRequestRaisedCount(Long userId, ArrayList<Long> groupIdList, boolean isClosed, String columnName, String sortDirection, Long campusId, String status, Long moduleId, Long requestCategoryId, String requestTitle, Long id, String title, Long requestedDepartmentId, String freshFromDate, String freshToDate);
	
	/**
	 * The pending range is passed twice, as Dates and as Strings, and showDeadline is a nullable
	 * Boolean.
	 */
	List<ServiceRequestDetailResponse> findPendingAction(Long userId, ArrayList<Long> groupIdList, int pageSize, int pageNumber, String columnName, String sortDirection, Long campusId, String status, Long feature, Long requestCategoryId, String description, Long moduleId, String title, Date pendingFromDate, Date pendingToDate, Long requestedDepartmentId, String pendingFromDateStr, String pendingToDateStr, Long assignedUserId, Boolean showDeadline);
	/**
	 * Keeps columnName and sortDirection even though it returns a single count. It adds id and
	 * eventName where the list method has feature and description.
	 */
	Long findPendingActionCount(Long userId, ArrayList<Long> groupIdList, String columnName, String sortDirection, Long campusId, String status, Long moduleId, Long requestCategoryId, String title, Long id, String eventName, Date pendingFromDate, Date pendingToDate, Long requestedDepartmentId, String pendingFromDateStr, String pendingToDateStr, Long assignedUserId, Boolean showDeadline);
	
	/**
	 * Same shape as findServiceRequestRaised, with assignedUserId added last and without isClosed.
	 */
	List<ServiceRequestDetailResponse> findExecutedRequest(Long userId, ArrayList<Long> groupIdList, int pageSize, int pageNumber, String columnName, String sortDirection, Long campusId, String status, Long feature, Long requestCategoryId, String description, Long moduleId, String title, Long requestedDepartmentId, String freshFromDate, String freshToDate, Long assignedUserId);
	/**
	 * Ends with assignedUserId like its list method, but takes moduleId before requestCategoryId,
	 * as findServiceRequestRaisedCount does.
	 */
	Long findExecutedRequestCount(Long userId, ArrayList<Long> groupIdList, String columnName, String sortDirection, Long campusId, String status, Long moduleId, Long requestCategoryId, String requestTitle, Long id, String title, Long requestedDepartmentId, String freshFromDate, String freshToDate, Long assignedUserId);
	
	List<ServiceRequestGridModel> findFollowupScheduled(ServiceRequestCriteria criteria);
	
	Long findFollowupScheduledCount(ServiceRequestCriteria criteria);
	
	List<ServiceRequestGridModel> findUnassignedRequest(ServiceRequestCriteria criteria);
	
	Long findUnassignedRequestCount(ServiceRequestCriteria criteria);
	
	List<ServiceRequestReportResponse> findClosureReasonCount(ServiceRequestCriteria criteria);
	
	
}
