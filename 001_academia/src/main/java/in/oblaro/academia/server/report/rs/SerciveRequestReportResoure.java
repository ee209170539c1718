/*
 * Exposes a JAX-RS resource under /serviceRequestReport that serves service request reports, and
 * every endpoint requires the COREERP authority. Most endpoints pass their filters straight to
 * ServiceRequestReportService. The grid endpoints pair one page of rows with a total count from a
 * matching count query and wrap both in GridData. The service-level graph pivots flat (month,
 * property, count) rows into one map per month and sorts them by date. The document endpoints
 * number the returned documents from 1 and attach an encrypted id or URI. The readmission variant
 * also appends file entries read from the readmission request detail, continuing the same
 * numbering.
 */
package in.oblaro.academia.server.report.rs;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReadmissionRequestChildDetail;
import in.oblaro.academia.server.entity.ReadmissionRequestParentDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.report.model.ReportResponseModel;
import in.oblaro.academia.server.report.model.ServiceRequestCriteria;
import in.oblaro.academia.server.report.model.ServiceRequestDetailResponse;
import in.oblaro.academia.server.report.model.ServiceRequestGridModel;
import in.oblaro.academia.server.report.model.ServiceRequestReportResponse;
import in.oblaro.academia.server.report.service.ServiceRequestReportService;
import in.oblaro.academia.server.service.RequestStatusService;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered both as a Spring component and as a JAX-RS root resource, so the autowired fields
 * below are filled by Spring before any request method runs.
 */
@Path("/serviceRequestReport")
@Component
public class SerciveRequestReportResoure {
  // ===================================================================================================================
  // Fields
  // ===================================================================================================================
  private static final String MONTH = "MONTH";
  /**
   * Runs every report query and count query this resource exposes; the resource itself only shapes
   * parameters and results.
   */
  @Autowired
  private ServiceRequestReportService serviceRequestReportService;
  /**
   * Supplies the logged-in user's academy location id, which only the executed-request report
   * passes on as a filter.
   */
  @Autowired
  private AcademiaHelper academiaHelper;
  /**
   * Resolves the "Completed" status item code to a RequestStatus whose id is added to the status
   * filters of three grid endpoints.
   */
  @Autowired
  private RequestStatusService requestStatusService;

  // ===================================================================================================================
  // Methods
  // ===================================================================================================================
  @POST
  @Path("/serviceLevelGraph")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public List<Map<String, String>> getReportTest(ServiceRequestCriteria serviceRequestCriteria) {
    // Each returned row carries a month label, a property name and a count, one row per (month,
    // property) pair.
    List<ServiceRequestReportResponse> serviceReportResponse = this.serviceRequestReportService
        .findServiceLevelGraph(serviceRequestCriteria);
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    // Groups the counts by month label; each inner map goes from property name to its count as a
    // string.
    Map<String, Map<String, String>> monthMap = new HashMap<String, Map<String, String>>();
    for (ServiceRequestReportResponse serviceRequestReportResponse : serviceReportResponse) {
      // A month seen for the first time gets a fresh map, and the put below stores it; for a month
      // already present the put just stores the same map again.
      Map<String, String> countMap = monthMap.get(serviceRequestReportResponse.getMonth());
      if (countMap == null) {
        countMap = new HashMap<String, String>();
      }
      // If the same month and property appear twice, the later row's count replaces the earlier
      // one rather than being added to it.
      countMap.put(serviceRequestReportResponse.getProperty(), "" + serviceRequestReportResponse.getCount());
      monthMap.put(serviceRequestReportResponse.getMonth(), countMap);
    }
    // Flattens the grouping into one map per month. For example, rows (Jan-2024, Open, 3) and
    // (Jan-2024, Closed, 5) become {"MONTH":"Jan-2024","Open":"3","Closed":"5"}.
    for (String key : monthMap.keySet()) {
      Map<String, String> resultMap = new HashMap<String, String>();
      Map<String, String> countMap = monthMap.get(key);
      if (countMap != null) {
        resultMap.put(MONTH, key);
        // putAll runs after the label is stored, so a property literally named MONTH would replace
        // the month label in that row.
        resultMap.putAll(countMap);
      }
      list.add(resultMap);
    }
    // HashMap key order is arbitrary, so this sort is what puts the rows in chronological order
    // for the graph.
    Collections.sort(list, new Comparator<Map<String, String>>() {
      @Override
      public int compare(Map<String, String> obj1, Map<String, String> obj2) { // ## Ascending
        // Labels must match the MMM-yyyy pattern, for example Jan-2024. Month abbreviations are
        // parsed in the JVM default locale, so labels in another language fail to parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-yyyy");
        try {
          Date date1 = simpleDateFormat.parse(obj1.get(MONTH));
          Date date2 = simpleDateFormat.parse(obj2.get(MONTH));
          if (date1 != null && date2 != null) {
            return date1.compareTo(date2);
          } else {
            return 0;
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
        return 0;
      }
    });
    return list;
  }

  @POST
  @Path("/serviceRequestClosureRateGraph")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public List<ReportResponseModel> findReqestClosureRate(ServiceRequestCriteria serviceRequestCriteria) {
    // Thin pass-through: the criteria go to the service unchanged and its list is returned as the
    // JSON body.
    return serviceRequestReportService.findReqestClosureRate(serviceRequestCriteria);
  }

  @POST
  @Path("/serviceRequestCount")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public List<ServiceRequestReportResponse> findRequestCount(ServiceRequestCriteria serviceRequestCriteria) {
    // Thin pass-through: the per-request counts come straight from the service.
    return serviceRequestReportService.findRequestCount(serviceRequestCriteria);
  }

  @GET
  @Path("/serviceRequestRaised")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public GridData<ServiceRequestDetailResponse> findServiceRequestRaised(@QueryParam("page") int page,
      @QueryParam("limit") int limit, @QueryParam("personId") Long requester,
      @QueryParam("requestId") String requestId, @QueryParam("status") String status,
      @QueryParam("requestTypeId") Long requestTypeId, @QueryParam("subRequestType") String subRequestType,
      @QueryParam("freeFormRequestCat") Long freeFormRequestCat,
      @QueryParam("freeFormRequestId") Long freeFormRequestId,
      @QueryParam("certificateCat") String certificateCat, @QueryParam("certificateId") Long certificateId,
      @QueryParam("serviceRequestGroup") String serviceRequestGroup, @QueryParam("SLA") Long beyondSLA,
      @QueryParam("fromDate") String executionDateFrom, @QueryParam("toDate") String executionDateTo) {
    // An absent limit query parameter binds to 0 for an int, so the page size falls back to 10.
    if (limit == 0)
      limit = 10;
    // Zero-based offset of the first row: page 3 with limit 10 gives (3 - 1) * 10 = 20. Page 0,
    // page 1 or an absent page all give 0.
    int firstRec = 0;
    if (page > 1) {
      firstRec = (page - 1) * limit;
    }
    // Status ids handed to the service as its statusIn filter: CLOSED, CANCELLED and the id stored
    // for item code Completed.
    ArrayList<Long> statusIn = new ArrayList<Long>();
    // convert Item Code to status Ids both record must filtered
    RequestStatus requestStatusData = requestStatusService.findStatusByItemCode("Completed", null);
    statusIn.add(new Long(ServiceRequestStatusEnum.CLOSED.getId()));
    statusIn.add(new Long(ServiceRequestStatusEnum.CANCELLED.getId()));
    statusIn.add(requestStatusData.getId());
    // The false flag is the only switch that sets this query apart from the pending-request
    // endpoint, which passes true. The SLA and execution date filters apply only here.
    List<ServiceRequestDetailResponse> serviceRequestDetailResponses = this.serviceRequestReportService
        .findServiceRequestRaised(requester, statusIn, firstRec, limit, false, requestId, status, requestTypeId,
            subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat, certificateId,
            serviceRequestGroup, beyondSLA, executionDateFrom, executionDateTo);
    // The count query gets the same filters, minus paging, so the total matches the rows the grid
    // pages through.
    Long count = this.serviceRequestReportService.findServiceRequestRaisedCount(requester, statusIn, false, requestId,
        status, requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat, certificateId,
        serviceRequestGroup, beyondSLA, executionDateFrom, executionDateTo);
    // The grid response carries the requested page number, the total count, the current page of
    // rows and the effective page size.
    return new GridData<ServiceRequestDetailResponse>(new Long(page), count,
        serviceRequestDetailResponses, limit);
  }

  @GET
  @Path("/serviceRequestpendingRequest")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public GridData<ServiceRequestDetailResponse> findPendingRequest(@QueryParam("page") int page,
      @QueryParam("limit") int limit, @QueryParam("personId") Long requester,
      @QueryParam("requestId") String requestId, @QueryParam("status") String status,
      @QueryParam("requestTypeId") Long requestTypeId, @QueryParam("subRequestType") String subRequestType,
      @QueryParam("freeFormRequestCat") Long freeFormRequestCat,
      @QueryParam("freeFormRequestId") Long freeFormRequestId,
      @QueryParam("certificateCat") String certificateCat, @QueryParam("certificateId") Long certificateId,
      @QueryParam("serviceRequestGroup") String serviceRequestGroup) {
    // Same paging defaults as the raised-request report: limit 0 becomes 10 and the offset is
    // (page - 1) * limit for pages above 1.
    if (limit == 0)
      limit = 10;
    int firstRec = 0;
    if (page > 1) {
      firstRec = (page - 1) * limit;
    }
    // Unlike the raised-request report, this list also holds REJECTED, so four status ids go to
    // the service.
    ArrayList<Long> statusIn = new ArrayList<Long>();
    // convert Item Code to status Ids both record must filtered
    RequestStatus requestStatusData = requestStatusService.findStatusByItemCode("Completed", null);
    statusIn.add(new Long(ServiceRequestStatusEnum.CLOSED.getId()));
    statusIn.add(new Long(ServiceRequestStatusEnum.REJECTED.getId()));
    statusIn.add(new Long(ServiceRequestStatusEnum.CANCELLED.getId()));
    statusIn.add(requestStatusData.getId());
    // Passes true for the flag that the raised-request report sets to false, and null for the SLA
    // and both date filters, so those filters take no value from this endpoint.
    List<ServiceRequestDetailResponse> serviceRequestDetailResponses = this.serviceRequestReportService
        .findServiceRequestRaised(requester, statusIn, firstRec, limit, true, requestId, status, requestTypeId,
            subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat, certificateId,
            serviceRequestGroup, null, null, null);
    // The count call mirrors the list call's arguments so the grid total and the rows agree.
    Long count = this.serviceRequestReportService.findServiceRequestRaisedCount(requester, statusIn, true, requestId,
        status, requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat, certificateId,
        serviceRequestGroup, null, null, null);
    return new GridData<ServiceRequestDetailResponse>(new Long(page), count,
        serviceRequestDetailResponses, limit);
  }

  @GET
  @Path("/serviceRequestPendingAction")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public GridData<ServiceRequestDetailResponse> findPendingAction(@QueryParam("page") int page,
      @QueryParam("limit") int limit, @QueryParam("personId") Long requester,
      @QueryParam("requestId") String requestId, @QueryParam("status") String status,
      @QueryParam("requestTypeId") Long requestTypeId, @QueryParam("subRequestType") String subRequestType,
      @QueryParam("freeFormRequestCat") Long freeFormRequestCat,
      @QueryParam("freeFormRequestId") Long freeFormRequestId,
      @QueryParam("certificateCat") String certificateCat, @QueryParam("certificateId") Long certificateId,
      @QueryParam("serviceRequestGroup") String serviceRequestGroup, @QueryParam("fromDate") DateParam fromDate,
      @QueryParam("toDate") DateParam toDate, @QueryParam("start") int firstRec,
      @QueryParam("studentId") Long studentId, @QueryParam("requestBy") String requestBy,
      @QueryParam("requesterType") String requesterType, @QueryParam("employeeId") Long employeeId,
      @QueryParam("autoFollowupCheck") Boolean autoFollowupCheck) {
      // The DateParam wrappers are unwrapped only when present; absent fromDate or toDate
      // parameters reach the service as null dates.
      Date requestFromDate = null;
      Date requestToDate = null;
      if(fromDate != null) {
           requestFromDate = fromDate.getDate();
      }
      if(toDate != null) {
         requestToDate = toDate.getDate();
      }
    // The status ids here are CLOSED, REJECTED and Completed, without CANCELLED.
    ArrayList<Long> statusIn = new ArrayList<Long>();
    // convert Item Code to status Ids both record must filtered
    RequestStatus requestStatusData = requestStatusService.findStatusByItemCode("Completed", null);
    statusIn.add(new Long(ServiceRequestStatusEnum.CLOSED.getId()));
    statusIn.add(new Long(ServiceRequestStatusEnum.REJECTED.getId()));
    statusIn.add(requestStatusData.getId());
    // Paging is not derived from page here: the raw start parameter is the offset and limit goes
    // through as given, with no default of 10, so an absent limit reaches the service as 0.
    List<ServiceRequestDetailResponse> serviceRequestDetailResponses = this.serviceRequestReportService
        .findPendingAction(requester, statusIn, firstRec, limit, requestId, status, requestTypeId, subRequestType,
            freeFormRequestCat, freeFormRequestId, certificateCat, certificateId, serviceRequestGroup,
            requestFromDate, requestToDate, studentId, requestBy, requesterType, employeeId, autoFollowupCheck);
    // The count query takes the same filters and dates as the list query, without start and limit.
    Long count = this.serviceRequestReportService.findPendingActionCount(requester, statusIn, requestId, status,
        requestTypeId, subRequestType, freeFormRequestCat, freeFormRequestId, certificateCat, certificateId,
        serviceRequestGroup, requestFromDate, requestToDate, studentId, requestBy, requesterType, employeeId,
        autoFollowupCheck);
    // The page number in the response is echoed from the page parameter, even though the offset
    // came from start.
    return new GridData<ServiceRequestDetailResponse>(new Long(page), count,
        serviceRequestDetailResponses, limit);
  }

  @GET
  @Path("/serviceRequestExecuted")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public GridData<ServiceRequestDetailResponse> findExecutedRequest(@QueryParam("page") int page,
      @QueryParam("limit") int limit, @QueryParam("personId") Long requester,
      @QueryParam("requestId") String requestId, @QueryParam("status") String status,
      @QueryParam("requestTypeId") Long requestTypeId, @QueryParam("subRequestType") String subRequestType,
      @QueryParam("freeFormRequestCat") Long freeFormRequestCat,
      @QueryParam("freeFormRequestId") Long freeFormRequestId,
      @QueryParam("certificateCat") String certificateCat, @QueryParam("certificateId") Long certificateId,
      @QueryParam("serviceRequestGroup") String serviceRequestGroup, @QueryParam("SLA") Long beyondSLA,
      @QueryParam("fromDate") String executionDateFrom, @QueryParam("toDate") String executionDateTo,
      @QueryParam("start") int firstRec) {
    // The status list stays empty, so this report sends no status ids to the service.
    ArrayList<Long> statusIn = new ArrayList<Long>();
    // Results are limited to the logged-in user's academy location, read again for the count query
    // below.
    List<ServiceRequestDetailResponse> serviceRequestDetailResponses = this.serviceRequestReportService
        .findExecutedRequest(requester, statusIn, firstRec, limit, requestId, status, requestTypeId, subRequestType,
            freeFormRequestCat, freeFormRequestId, certificateCat, certificateId, serviceRequestGroup, beyondSLA,
            executionDateFrom, executionDateTo,this.academiaHelper.getLoggedInAcademyLocationId());
    // For display, a row with a null, empty or whitespace-only group shows its request type in the
    // group column instead. This fix-up touches only the returned page, not the rows fetched for
    // counting.
    serviceRequestDetailResponses.forEach(action -> {
      if (StringUtils.isBlank(action.getServiceRequestGroup())) {
        action.setServiceRequestGroup(action.getServiceRequestType());
      }
    }); 
    // The total comes from running the same query again with limit -1 and counting the returned
    // list, so producing it loads every matching row rather than running a separate count query.
    Long count = (long) this.serviceRequestReportService
        .findExecutedRequest(requester, statusIn, firstRec, -1, requestId, status, requestTypeId, subRequestType,
            freeFormRequestCat, freeFormRequestId, certificateCat, certificateId, serviceRequestGroup, beyondSLA,
            executionDateFrom, executionDateTo,this.academiaHelper.getLoggedInAcademyLocationId())
                .size();
    return new GridData<ServiceRequestDetailResponse>(new Long(page), count,
        serviceRequestDetailResponses, limit);
  }

  @POST
  @Path("/followupReport")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public GridData<ServiceRequestGridModel> findFollowupScheduled(ServiceRequestCriteria serviceRequestCriteria) {
    // The criteria object carries the filters and the paging, so the same object drives both the
    // list query and the count query.
    List<ServiceRequestGridModel> serviceReportResponse = this.serviceRequestReportService
        .findFollowupScheduled(serviceRequestCriteria);
    Long count = this.serviceRequestReportService.findFollowupScheduledCount(serviceRequestCriteria);
    // The page and limit are echoed from the criteria. A null limit makes intValue() throw a
    // NullPointerException after both queries have already run.
    return new GridData<ServiceRequestGridModel>(
        serviceRequestCriteria.getPage(), count, serviceReportResponse, serviceRequestCriteria.getLimit().intValue());
  }

  @POST
  @Path("/unassignedRequest")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public GridData<ServiceRequestGridModel> findUnassignedRequest(ServiceRequestCriteria serviceRequestCriteria) {
    // Same list-plus-count pattern as the follow-up report, driven by one criteria object.
    List<ServiceRequestGridModel> serviceReportResponse = this.serviceRequestReportService
        .findUnassignedRequest(serviceRequestCriteria);
    Long count = this.serviceRequestReportService.findUnassignedRequestCount(serviceRequestCriteria);
    // As with the follow-up report, a criteria object without a limit fails here with a
    // NullPointerException.
    return new GridData<ServiceRequestGridModel>(
        serviceRequestCriteria.getPage(), count, serviceReportResponse, serviceRequestCriteria.getLimit().intValue());
  }

  @POST
  @Path("/closureReasonCount")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public List<ServiceRequestReportResponse> findClosureReasonCount(ServiceRequestCriteria serviceRequestCriteria) {
    // Thin pass-through returning the service's closure reason counts.
    return serviceRequestReportService.findClosureReasonCount(serviceRequestCriteria);
  }

  @GET
  @Path("/findValDocumentByServiceReqId")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public List<WSNameValue> findValDocumentByServiceReqId(@QueryParam("serviceReqId") Long serviceReqId) {
    // The service's list is changed in place and returned, so the sequence and encrypted fields
    // are set on the same objects the service produced.
    List<WSNameValue> document = this.serviceRequestReportService.findValDocumentByServiceReqId(serviceReqId);
    long as = document.size();
    int documentIdCount = 0;
    // Numbers the documents 1..n in list order and stores the encrypted document id in
    // displayOtherLanguage. An empty list comes back unchanged.
    for (int i = 0; i < as; i++) {
      ++documentIdCount;
      document.get(i).setSequence(documentIdCount);
      document.get(i).setDisplayOtherLanguage(DAOUtil.encryptData(document.get(i).getId()));
    }
    return document;
  }

  @GET
  @Path("/findDocumentByServiceReqId")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public List<WSNameValue> findDocumentByServiceReqId(@QueryParam("serviceReqId") Long serviceReqId) {
    // Same numbering and id encryption as the validation-document endpoint, but the list comes
    // from a different service query.
    List<WSNameValue> document = this.serviceRequestReportService.findDocumentByServiceReqId(serviceReqId);
    long as = document.size();
    int documentIdCount = 0;
    for (int i = 0; i < as; i++) {
      ++documentIdCount;
      document.get(i).setSequence(documentIdCount);
      document.get(i).setDisplayOtherLanguage(DAOUtil.encryptData(document.get(i).getId()));
    }
    return document;
  }

  @GET
  @Path("/findDocumentByServiceReqIdForReAdmission")
  @Produces({ MediaType.APPLICATION_JSON })
  @Consumes({ MediaType.APPLICATION_JSON })
  @PreAuthorize("hasAuthority('COREERP')")
  public List<WSNameValue> findDocumentByServiceReqIdForReAdmission(
      @QueryParam("serviceReqId") Long serviceReqId) {
    // Starts from the ordinary document list for the request, numbered 1..n exactly as in the
    // endpoint above.
    List<WSNameValue> document = this.serviceRequestReportService.findDocumentByServiceReqId(serviceReqId);
    long as = document.size();
    int documentIdCount = 0;
    for (int i = 0; i < as; i++) {
      ++documentIdCount;
      document.get(i).setSequence(documentIdCount);
      document.get(i).setDisplayOtherLanguage(DAOUtil.encryptData(document.get(i).getId()));
    }
    // The readmission lookup is separate. When it returns null, only the ordinary documents are
    // returned.
    ReadmissionServiceRequest reAdmissiondocument = serviceRequestReportService
        .findDocumentByServiceReqIdForReAdmission(serviceReqId);
    if (reAdmissiondocument != null) {
      // Each detail file below becomes an entry only when its path is non-null and non-empty.
      // Numbering continues from the ordinary documents: with 3 ordinary documents the assistance
      // document gets sequence 4. getDetail() is called without a null check, so a readmission
      // request without a detail throws a NullPointerException.
      if (reAdmissiondocument.getDetail().getAssistanceDoc() != null
          && !reAdmissiondocument.getDetail().getAssistanceDoc().isEmpty()) {
      WSNameValue assistanceDoc = new WSNameValue();
      ++documentIdCount;
      assistanceDoc.setSequence(documentIdCount);
      String filePath = reAdmissiondocument.getDetail().getAssistanceDoc();
      // replaceFirst removes only the first occurrence, wherever it sits: "readmission/a.pdf"
      // becomes "a.pdf" and "x/readmission/a.pdf" becomes "x/a.pdf". The pattern has no regex
      // metacharacters, so it matches literally.
      if (filePath != null && filePath.contains("readmission/")) {
        filePath = filePath.replaceFirst("readmission/", "");
      }
      // value holds the shortened path for display, while code and the encrypted URI keep the full
      // stored path.
      assistanceDoc.setValue(filePath);
      assistanceDoc.setCode(reAdmissiondocument.getDetail().getAssistanceDoc());
      assistanceDoc.setDisplayOtherLanguage(DAOUtil.encryptURI(reAdmissiondocument.getDetail().getAssistanceDoc()));
      // Unlike the ordinary documents, these appended entries get no encrypted id; they are marked
      // isConfigure false and carry an encrypted URI of the file path.
      assistanceDoc.setIsConfigure(false);
      document.add(assistanceDoc);
      }
      if (reAdmissiondocument.getDetail().getFutureSucceedDoc() != null
          && !reAdmissiondocument.getDetail().getFutureSucceedDoc().isEmpty()) {
      // Same handling as the assistance document, next in sequence when present.
      WSNameValue futureSucceedDoc = new WSNameValue();
      ++documentIdCount;
      futureSucceedDoc.setSequence(documentIdCount);
      String filePath = reAdmissiondocument.getDetail().getFutureSucceedDoc();
      if (filePath != null && filePath.contains("readmission/")) {
        filePath = filePath.replaceFirst("readmission/", "");
      }
      futureSucceedDoc.setValue(filePath);
      futureSucceedDoc.setCode(reAdmissiondocument.getDetail().getFutureSucceedDoc());
      futureSucceedDoc.setDisplayOtherLanguage(DAOUtil.encryptURI(reAdmissiondocument.getDetail().getFutureSucceedDoc()));
      futureSucceedDoc.setIsConfigure(false);
      document.add(futureSucceedDoc);
      }
      if (reAdmissiondocument.getDetail().getProgramChangeMotivationDoc() != null
          && !reAdmissiondocument.getDetail().getProgramChangeMotivationDoc().isEmpty()) {
      // Same handling, numbered after whichever earlier files were present.
      WSNameValue programChangeMotivationDoc = new WSNameValue();
      ++documentIdCount;
      programChangeMotivationDoc.setSequence(documentIdCount);
      String filePath = reAdmissiondocument.getDetail().getProgramChangeMotivationDoc();
      if (filePath != null && filePath.contains("readmission/")) {
        filePath = filePath.replaceFirst("readmission/", "");
      }
      programChangeMotivationDoc.setValue(filePath);
      programChangeMotivationDoc.setCode(reAdmissiondocument.getDetail().getProgramChangeMotivationDoc());
      programChangeMotivationDoc.setDisplayOtherLanguage(DAOUtil.encryptURI(reAdmissiondocument.getDetail().getProgramChangeMotivationDoc()));
      programChangeMotivationDoc.setIsConfigure(false);
      document.add(programChangeMotivationDoc);
      }
      if (reAdmissiondocument.getDetail().getProofOfPaymentDoc() != null
          && !reAdmissiondocument.getDetail().getProofOfPaymentDoc().isEmpty()) {
      // Same handling; empty or null paths are skipped without using a sequence number.
      WSNameValue proofOfPaymentDoc = new WSNameValue();
      ++documentIdCount;
      proofOfPaymentDoc.setSequence(documentIdCount);
      String filePath = reAdmissiondocument.getDetail().getProofOfPaymentDoc();
      if (filePath != null && filePath.contains("readmission/")) {
        filePath = filePath.replaceFirst("readmission/", "");
      }
      proofOfPaymentDoc.setValue(filePath);
      proofOfPaymentDoc.setCode(reAdmissiondocument.getDetail().getProofOfPaymentDoc());
      proofOfPaymentDoc.setDisplayOtherLanguage(DAOUtil.encryptURI(reAdmissiondocument.getDetail().getProofOfPaymentDoc()));
      proofOfPaymentDoc.setIsConfigure(false);
      document.add(proofOfPaymentDoc);
      }
      if (reAdmissiondocument.getDetail().getUnRegAchievementDoc() != null
          && !reAdmissiondocument.getDetail().getUnRegAchievementDoc().isEmpty()) {
      // Same handling, the last of the five fixed detail files.
      WSNameValue unRegAchievementDoc = new WSNameValue();
      ++documentIdCount;
      unRegAchievementDoc.setSequence(documentIdCount);
      String filePath = reAdmissiondocument.getDetail().getUnRegAchievementDoc();
      if (filePath != null && filePath.contains("readmission/")) {
        filePath = filePath.replaceFirst("readmission/", "");
      }
      unRegAchievementDoc.setValue(filePath);
      unRegAchievementDoc.setCode(reAdmissiondocument.getDetail().getUnRegAchievementDoc());
      unRegAchievementDoc.setDisplayOtherLanguage(DAOUtil.encryptURI(reAdmissiondocument.getDetail().getUnRegAchievementDoc()));
      unRegAchievementDoc.setIsConfigure(false);
      document.add(unRegAchievementDoc);
      }
      // Reason documents from the nested child details come last, ordered by parent and then by
      // child. A parent whose child list is null is skipped.
      if (reAdmissiondocument.getDetail().getReadmissionRequestParentDetail() != null
          && !reAdmissiondocument.getDetail().getReadmissionRequestParentDetail().isEmpty()) {
      for (ReadmissionRequestParentDetail parent : reAdmissiondocument.getDetail()
          .getReadmissionRequestParentDetail()) {
        if (parent.getReadmissionRequestChildDetail() != null) {
          for (ReadmissionRequestChildDetail child : parent.getReadmissionRequestChildDetail()) {
            // Each non-empty child reason path gets the next sequence number and the same path
            // shortening and URI encryption as the fixed files.
            if (child.getReadmissionReasondoc() != null && !child.getReadmissionReasondoc().isEmpty()) {
              WSNameValue readmissionReasondoc = new WSNameValue();
              ++documentIdCount;
              readmissionReasondoc.setSequence(documentIdCount);
              String filePath = child.getReadmissionReasondoc();
              if (filePath != null && filePath.contains("readmission/")) {
                filePath = filePath.replaceFirst("readmission/", "");
              }
              readmissionReasondoc.setValue(filePath);
              readmissionReasondoc.setCode(child.getReadmissionReasondoc());
              readmissionReasondoc.setDisplayOtherLanguage(DAOUtil.encryptURI(child.getReadmissionReasondoc()));
              readmissionReasondoc.setIsConfigure(false);
              document.add(readmissionReasondoc);
            }
          }
        }
      }
      }
    }
    // Returns the ordinary documents followed by any readmission files, numbered consecutively
    // across both.
    return document;
  }
}
