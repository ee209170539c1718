/*
 * Declares the service-request reports. The criteria-based methods mirror the complaint reports
 * but take a ServiceRequestCriteria. The raised, pending-action and executed queries take a user
 * id, group ids and each filter as a separate parameter, and each is split into a paged list
 * method and a count method. The last three methods look up documents for one service request id.
 */
package in.oblaro.academia.server.report.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestCriteria;
import in.oblaro.academia.server.report.model.ServiceRequestDetailResponse;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionServiceRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface ServiceRequestReportService {

    List<ServiceRequestReportResponse> findServiceLevelGraph(ServiceRequestCriteria searchCriteria);

    List<ReportResponseModel> findReqestClosureRate(ServiceRequestCriteria searchCriteria);

    List<ServiceRequestReportResponse> findRequestCount(ServiceRequestCriteria searchCriteria);

    /**
     * start and limit page this result. findServiceRequestRaisedCount takes the same filters
     * without them, so both calls need matching filter values for a page and its total to agree.
     */
    List<ServiceRequestDetailResponse> findServiceRequestRaised(Long userId, ArrayList<Long> groupIds, int start, int limit, boolean isSelfRaised, String requestNumber, String subject, Long moduleId, String status, Long departmentId, Long categoryId, String updateBy, Long subCategoryId, String searchText, Long typeId, String sortField, String sortOrder);

    Long findServiceRequestRaisedCount(Long userId, ArrayList<Long> groupIds, boolean isSelfRaised, String requestNumber, String subject, Long moduleId, String status, Long departmentId, Long categoryId, String updateBy, Long subCategoryId, String searchText, Long typeId, String sortField, String sortOrder);

    /**
     * Uses the same list-and-count pairing, with added created-on date bounds and assignee and
     * overdue filters. findPendingActionCount repeats every argument here except start and limit.
     */
    List<ServiceRequestDetailResponse> findPendingAction(Long userId, ArrayList<Long> groupIds, int start, int limit, String requestNumber, String subject, Long moduleId, String status, Long departmentId, Long categoryId, String updateBy, Long subCategoryId, String searchText, Date createdOnFrom, Date createdOnTo, Long typeId, String sortField, String sortOrder, Long assignedTo, Boolean isOverdue);

    Long findPendingActionCount(Long userId, ArrayList<Long> groupIds, String requestNumber, String subject, Long moduleId, String status, Long departmentId, Long categoryId, String updateBy, Long subCategoryId, String searchText, Date createdOnFrom, Date createdOnTo, Long typeId, String sortField, String sortOrder, Long assignedTo, Boolean isOverdue);

    /**
     * Pairs with findExecutedRequestCount in the same way, but unlike the pending-action pair it
     * has no date range or overdue filter.
     */
    List<ServiceRequestDetailResponse> findExecutedRequest(Long userId, ArrayList<Long> groupIds, int start, int limit, String requestNumber, String subject, Long moduleId, String status, Long departmentId, Long categoryId, String updateBy, Long subCategoryId, String searchText, Long typeId, String sortField, String sortOrder, Long assignedTo);

    Long findExecutedRequestCount(Long userId, ArrayList<Long> groupIds, String requestNumber, String subject, Long moduleId, String status, Long departmentId, Long categoryId, String updateBy, Long subCategoryId, String searchText, Long typeId, String sortField, String sortOrder, Long assignedTo);

    List<ServiceRequestGridModel> findFollowupScheduled(ServiceRequestCriteria searchCriteria);

    Long findFollowupScheduledCount(ServiceRequestCriteria searchCriteria);

    List<ServiceRequestGridModel> findUnassignedRequest(ServiceRequestCriteria searchCriteria);

    Long findUnassignedRequestCount(ServiceRequestCriteria searchCriteria);

    List<ServiceRequestReportResponse> findClosureReasonCount(ServiceRequestCriteria searchCriteria);

    /**
     * Two of these lookups return name-value pairs for one service request id, and the readmission
     * variant returns a ReadmissionServiceRequest entity.
     */
    List<WSNameValue> findDocumentByServiceReqId(Long serviceRequestId);

    List<WSNameValue> findValDocumentByServiceReqId(Long serviceRequestId);

    ReadmissionServiceRequest findDocumentByServiceReqIdForReAdmission(Long serviceRequestId);
}
