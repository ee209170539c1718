/*
 * JAX-RS base resource for service requests, with endpoints that record follow-ups and approvals,
 * list them as paged grids, and withdraw, cancel or read the status of a request. It also has
 * helpers that subclasses use to build a request entity and to turn its documents back into web
 * objects. Incoming web objects are converted to entities through the Dozer mapper and then handed
 * to the injected service beans, which persist them. populateDocumentToSave always sets both
 * document sets on the request, and populateServiceRequestStageStatus walks those sets without
 * null checks, so the document sets must be filled first. The class keeps no per-request fields;
 * its only state is the injected beans.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.ApprovalDetailModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSApprovalDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFollowUpRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSFollowupDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequest;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.FeeAndToolsEventsService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.RequestStatusService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.AbstractServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestVoluntaryDocument;
import in.oblaro.academia.server.servicerequest.service.ApprovalDetailService;
import in.oblaro.academia.server.servicerequest.service.FollowupDetailService;
import in.oblaro.academia.server.servicerequest.service.PersonalDataChangeServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ProgramWithdrawalServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;

/**
 * Every endpoint declared here requires the COREERP authority. Subclasses inherit these endpoints
 * and the protected helpers.
 */
public abstract class BaseServiceRequestResource {

    /**
     * Used for every web-to-entity conversion here. Where a mapping id such as
     * "FollowUpMapCodeNameOfUser" is passed, the mapper applies that named mapping definition
     * instead of the default field-by-field mapping.
     */
    @Autowired
    protected DozerBeanMapper mapper;

    @Autowired
    protected PersonRelationshipService personRelationshipService;
    @Autowired
    protected PersonalDataChangeServiceRequestService personalDataChangeServiceRequestService;
    @Autowired
    protected ServiceRequestService serviceRequestService;
    @Autowired
    protected ServiceRequestSettingService serviceRequestSettingService;
    @Autowired
    protected FollowupDetailService followupDetailService;
    @Autowired
    protected ApprovalDetailService approvalDetailService;
    @Autowired
    protected RequestStatusService requestStatusService;
    @Autowired
    protected DocumentTypeService documentTypeService;
    /**
     * Only reached from saveApprovalDetails, when the setting's request type id is 50.
     */
    @Autowired
    private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;
    /**
     * Receives the cancellation event for FREE_FORM requests, called from a separate thread in
     * withdrawRequest.
     */
    @Autowired
    private FeeAndToolsEventsService feeAndToolsEventsService;
    /**
     * Called by cancelRequest to reverse journey effects when a Closed or Completed request of one
     * of the listed types is cancelled.
     */
    @Autowired
    private StudentJourneyService studentJourneyService;
    
    /**
     * Receives a GENERIC_SERVICE_REQUEST_STATUS_CHANGE event on each cancelRequest call.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    /**
     * Supplies the admission for a program withdrawal request that has none when it is cancelled.
     */
    @Autowired
    private ProgramWithdrawalServiceRequestService programWithdrawalServiceRequestService;

    @POST
    @Path("/saveFollowup")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSFollowupDetail saveFollowUpDetails(WSFollowUpRequest followUpRequest) {

        WSFollowupDetail wsFollowUpDetail = followUpRequest.getFollowupDetail();
        FollowupDetail followupDetail = mapper.map(wsFollowUpDetail, FollowupDetail.class);

        // Each newly saved follow-up is stored with the latest flag set.
        followupDetail.setWhetherLatest(true);

        // Missing dates default to the current time. If both are null, they get two separately
        // created Date objects, which can differ by a few milliseconds.
        if (followupDetail.getActualFollowupDate() == null) followupDetail.setActualFollowupDate(new Date());
        if (followupDetail.getPlannedFollowupDate() == null) followupDetail.setPlannedFollowupDate(new Date());

        // The status id and the auto-approve flag come from the wrapper object rather than from
        // the follow-up detail itself.
        serviceRequestService.saveFollowUpDetails(followupDetail, followUpRequest.getRequestStatusId(), followUpRequest.getWhetherAutoApprove());

        return wsFollowUpDetail;
    }

    @GET
    @Path("/gridDataFollowup")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFollowupDetail> findAllFollowupDetails(@QueryParam("page") Long page,
                                                             @QueryParam("limit") int limit,
                                                             @QueryParam("sort") String sort,
                                                             @QueryParam("serviceRequestId") Long serviceRequestId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        // Both the list and the count calls pass the same null first argument and the same request
        // id, so the total matches the filter used for the page.
        List<FollowupDetail> followupDetails = followupDetailService.findAll(null, dataListCriteria, serviceRequestId);
        List<WSFollowupDetail> wsFollowupDetails = new ArrayList<>(followupDetails.size());
        Long totalCount = followupDetailService.findAllCount(null, serviceRequestId);
        for (FollowupDetail followupDetail : followupDetails)
            wsFollowupDetails.add(mapper.map(followupDetail, WSFollowupDetail.class, "FollowUpMapCodeNameOfUser"));
        return new GridData<>(page, totalCount, wsFollowupDetails, limit);
    }

    @POST
    @Path("/saveApprovalDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveApprovalDetails(ApprovalDetailModel approvalDetailModel) {

        ApprovalDetail approvalDetail = mapper.map(approvalDetailModel.getApprovalDetail(), ApprovalDetail.class);
        ServiceRequestSetting serviceRequestSetting = mapper.map(approvalDetailModel.getServiceRequestSetting(), ServiceRequestSetting.class);

        approvalDetail.setWhetherLatest(true);
        // The null checks run before the comparison, so unboxing the Long id cannot throw. A
        // missing setting, request type or id falls through to the generic service.
        if (null != serviceRequestSetting && null != serviceRequestSetting.getRequestType()
                && null != serviceRequestSetting.getRequestType().getId()
                && serviceRequestSetting.getRequestType().getId() == 50) {
            return schoolLeavingServiceRequestService.approveSchoolLeavingServiceRequest(approvalDetail, serviceRequestSetting);
        } else {
            return serviceRequestService.saveApprovalDetails(approvalDetail, serviceRequestSetting);
        }
    }

    @GET
    @Path("/gridDataApproval")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApprovalDetail> findAllApprovalDetails(@QueryParam("page") Long page,
                                                             @QueryParam("limit") int limit,
                                                             @QueryParam("sort") String sort,
                                                             @QueryParam("serviceRequestId") Long serviceRequestId) {

        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<ApprovalDetail> approvalDetails = approvalDetailService.findAll(null, dataListCriteria, serviceRequestId);
        List<WSApprovalDetail> wsApprovalDetails = new ArrayList<>(approvalDetails.size());
        Long totalCount = approvalDetailService.findAllCount(null, serviceRequestId);

        for (ApprovalDetail approvalDetail : approvalDetails) {
            WSApprovalDetail wsApprovalDetail = mapper.map(approvalDetail, WSApprovalDetail.class, "ApproverDetailMapCodeNameOfUser");
            // Every listed approval must carry a request status, because its value is read here
            // without a null check.
            wsApprovalDetail.setActionType(approvalDetail.getRequestStatus().getValue());

            wsApprovalDetails.add(wsApprovalDetail);
        }
        return new GridData<>(page, totalCount, wsApprovalDetails, limit);
    }

    @POST
    @Path("/withdrawRequest")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void withdrawRequest(WSNameValue wsNameValue) {
        ServiceRequest serviceRequest = serviceRequestService.findById(wsNameValue.getId());
        serviceRequest.setIsWithdrawn(true);
        // A fresh status holding only the WITHDRAW id is attached, so no status lookup is needed
        // here.
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.setId(ServiceRequestStatusEnum.WITHDRAW.getId());
        serviceRequest.setRequestStatus(requestStatus);

        // An empty reason is stored as null, just like an absent one, so both clear any previous
        // reason.
        if (StringUtils.isNotEmpty(wsNameValue.getCode())) {
            serviceRequest.setWithdrawalReason(wsNameValue.getCode());
        } else {
            serviceRequest.setWithdrawalReason(null);
        }
        serviceRequestService.update(serviceRequest);
        
        // Calling equals on the literal means a null discriminator simply skips the event. Because
        // the event runs on its own thread, the response does not wait for it, and any exception
        // it throws does not reach the caller.
        if("FREE_FORM".equals(serviceRequest.getDecriminatorValue())) {
		    new Thread(()-> feeAndToolsEventsService.serviceRequestEvent(serviceRequest.getRequestId(), "SERVICE_REQUEST_CANCELLED", "SERVICE REQUEST CANCELLED")).start();
        }
    }

    /**
     * Sets the initial status and stage from the setting. With a default assignee, the request
     * becomes ASSIGNED at stage INITIATED and gets that assignee. Without one, it becomes
     * SUBMITTED at stage UNASSIGNED and any existing assignee is left untouched. Faculty-category
     * settings also mark the requester as FACULTY; other categories leave the requester type as it
     * was.
     */
    protected void populateServiceRequestStageStatus(AbstractServiceRequestSetting serviceRequestSetting, ServiceRequest serviceRequest) {
        RequestStatus requestStatus = new RequestStatus();
        if (serviceRequestSetting.getDefaultAssignee() != null) {
            requestStatus.setId(ServiceRequestStatusEnum.ASSIGNED.getId());
            serviceRequest.setServiceRequestStage(ServiceRequestStage.INITIATED);
        } else {
            requestStatus.setId(ServiceRequestStatusEnum.SUBMITTED.getId());
            serviceRequest.setServiceRequestStage(ServiceRequestStage.UNASSIGNED);
        }
        serviceRequest.setRequestStatus(requestStatus);

        if (serviceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.FACULTY_REQUEST) {
            serviceRequest.setRequesterType(RequesterType.FACULTY);
        }

        // Points each voluntary document back at this request. The set must be non-null, as it is
        // iterated directly.
        for (ServiceRequestVoluntaryDocument document : serviceRequest.getVoluntaryDocuments()) {
            document.setServiceRequest(serviceRequest);
        }

        // Fills in a missing due date. If the request date is also missing, both become now.
        // Otherwise the due date copies the request date, so a request dated on some day with no
        // due date ends up due on that same day. An existing due date is never changed.
        if (serviceRequest.getDueDate() == null) {
            if(serviceRequest.getRequestDate() == null) {
                serviceRequest.setDueDate(new Date());
                serviceRequest.setRequestDate(new Date());
            } else {
                serviceRequest.setDueDate(serviceRequest.getRequestDate());
            }
        }

        // Points each mandatory document back at this request. As with the voluntary set, this set
        // must be non-null.
        for (ServiceRequestDocument document : serviceRequest.getDocuments()) {
            document.setServiceRequest(serviceRequest);
        }
        Staff defaultAssignee = serviceRequestSetting.getDefaultAssignee();
        if (null != defaultAssignee) {
            // Only the assignee's id is copied into a new Staff object, so the request refers to
            // the assignee by id and does not share the setting's Staff instance.
            Staff staff = new Staff();
            staff.setId(defaultAssignee.getId());
            serviceRequest.setAssignee(staff);
        }
    }

    /**
     * Rebuilds both document sets of the entity from the web request, replacing whatever sets it
     * held before. A null web list yields an empty set rather than leaving the old one in place.
     * Every built document is linked back to the given request.
     */
    public void populateDocumentToSave(WSServiceRequest wsServiceRequest, ServiceRequest serviceRequest) {

        Set<ServiceRequestDocument> mandatoryDocuments = new HashSet<>();
        if (null != wsServiceRequest.getDocuments()) {
            for (WSExtendedDocument document : wsServiceRequest.getDocuments()) {
            	
            	// A mandatory document without a name takes the value of its document type, which
            	// is looked up by id. In that case the document type must be present. The name is
            	// set on the incoming web object before mapping so that the mapped entity carries
            	// it.
            	if(document.getName() == null) {
            		DocumentType documentType = documentTypeService.findById(document.getDocumentType().getId());
                    String documentName = documentType.getValue();
                    document.setName(documentName);
            	}
            	
                ExtendedDocument extendedDocument = mapper.map(document, ExtendedDocument.class);
                ServiceRequestDocument serviceRequestDocument = new ServiceRequestDocument();
                serviceRequestDocument.setDocument(extendedDocument);
                serviceRequestDocument.setServiceRequest(serviceRequest);
                mandatoryDocuments.add(serviceRequestDocument);
            }
        }
        Set<ServiceRequestVoluntaryDocument> voluntaryDocuments = new HashSet<>();
        if (null != wsServiceRequest.getVoluntaryDocuments()) {
            for (WSDocument document : wsServiceRequest.getVoluntaryDocuments()) {
                Document voluntaryDocument = mapper.map(document, Document.class);
                // The check reads the web document, but the current-time default is written to the
                // mapped entity.
                if (document.getSubmissionDate() == null)
                    voluntaryDocument.setSubmissionDate(new Date());
                ServiceRequestVoluntaryDocument serviceRequestVoluntaryDocument = new ServiceRequestVoluntaryDocument();
                serviceRequestVoluntaryDocument.setDocument(voluntaryDocument);
                serviceRequestVoluntaryDocument.setServiceRequest(serviceRequest);
                voluntaryDocuments.add(serviceRequestVoluntaryDocument);

            }
        }
        serviceRequest.setVoluntaryDocuments(voluntaryDocuments);
        serviceRequest.setDocuments(mandatoryDocuments);
    }

    /**
     * Replaces the web request's voluntary documents with a set built from the entity. Only id,
     * encrypted id, name and path are copied, so other document fields stay unset in the response.
     * Each voluntary entry must have a document attached.
     */
    protected void populateDocuments(ServiceRequest serviceRequest, WSServiceRequest wsServiceRequest) {
        Set<WSDocument> voluntaryDocuments = new HashSet<>();
        for (ServiceRequestVoluntaryDocument serviceRequestVoluntaryDocument : serviceRequest.getVoluntaryDocuments()) {
            WSDocument wsDocument = new WSDocument();
            wsDocument.setId(serviceRequestVoluntaryDocument.getDocument().getId());
            // The encrypted id is derived from the numeric document id by DAOUtil and sent
            // alongside the plain id.
            wsDocument.setEncryptedDocId(DAOUtil.encryptData(serviceRequestVoluntaryDocument.getDocument().getId()));
            wsDocument.setName(serviceRequestVoluntaryDocument.getDocument().getName());
            wsDocument.setPath(serviceRequestVoluntaryDocument.getDocument().getPath());
            voluntaryDocuments.add(wsDocument);
        }
        wsServiceRequest.setVoluntaryDocuments(voluntaryDocuments);
    }

    /**
     * Converts each mandatory document entity into a web document field by field. Referenced users
     * and types are reduced to name/value objects that carry the id, plus a display value only in
     * some of the branches below.
     */
    protected Set<WSExtendedDocument> populateMandatoryDocument(Set<ServiceRequestDocument> serviceRequestDocuments) {
        Set<WSExtendedDocument> documents = new HashSet<>(serviceRequestDocuments.size());
        for (ServiceRequestDocument serviceRequestDocument : serviceRequestDocuments) {
            WSExtendedDocument wsExtendedDocument = new WSExtendedDocument();
            ExtendedDocument extendedDocument = serviceRequestDocument.getDocument();
            wsExtendedDocument.setId(extendedDocument.getId());
            wsExtendedDocument.setEncryptedDocId(DAOUtil.encryptData(extendedDocument.getId()));
            if (extendedDocument.getDocumentType() != null) {
                WSNameValue documentType = new WSNameValue();
                documentType.setId(extendedDocument.getDocumentType().getId());
                if (serviceRequestDocument.getIsFollowupDocument() != null && serviceRequestDocument.getIsFollowupDocument()) {
                    documentType.setValue(extendedDocument.getDocumentType().getValue());
                } else if (extendedDocument.getDocumentType().getValue() != null) {
                    documentType.setValue(extendedDocument.getDocumentType().getValue());
                }
                wsExtendedDocument.setDocumentType(documentType);
            }
            wsExtendedDocument.setInspectionDate(extendedDocument.getInspectionDate());
            if (extendedDocument.getInspectionDoneBy() != null) {
                WSNameValue inspectionDoneBy = new WSNameValue();
                inspectionDoneBy.setId(extendedDocument.getInspectionDoneBy().getId());
                wsExtendedDocument.setInspectionDoneBy(inspectionDoneBy);
            }
            wsExtendedDocument.setIsElectronic(extendedDocument.getIsElectronic());
            wsExtendedDocument.setIsInspectionDone((extendedDocument.getIsInspectionDone()));
            wsExtendedDocument.setIsInspectionRequired(extendedDocument.getIsInspectionRequired());
            wsExtendedDocument.setIsReturnable(extendedDocument.getIsReturnable());
            wsExtendedDocument.setModeOfReturn(extendedDocument.getModeOfReturn());
            wsExtendedDocument.setModeOfSubmission(extendedDocument.getModeOfSubmission());
            if (extendedDocument.getDocumentNote() != null) {
                wsExtendedDocument.setRemark(extendedDocument.getDocumentNote());
            }
            if (extendedDocument.getResponsibleUser() != null) {
                WSNameValue responsibleUser = new WSNameValue();
                responsibleUser.setId(extendedDocument.getResponsibleUser().getId());
                wsExtendedDocument.setResponsibleUser(responsibleUser);
            }
            if (extendedDocument.getReturnedBy() != null) {
                WSNameValue returnBy = new WSNameValue();
                returnBy.setId(extendedDocument.getReturnedBy().getId());
                wsExtendedDocument.setReturnedBy(returnBy);
            }
            wsExtendedDocument.setReturnedDate(extendedDocument.getReturnedDate());
            if (extendedDocument.getReturnedToUser() != null) {
                WSNameValue returnedToUser = new WSNameValue();
                returnedToUser.setId(extendedDocument.getReturnedToUser().getId());
                wsExtendedDocument.setReturnedToUser(returnedToUser);
            }
            // The last updater becomes createdBy in the web object. Its print name is added only
            // for follow-up or execution documents; every other document sends the id alone.
            if (extendedDocument.getLastUpdatedBy() != null) {
                WSNameValue lastUpdatedBy = new WSNameValue();
                lastUpdatedBy.setId(extendedDocument.getLastUpdatedBy().getId());
                if (serviceRequestDocument.getIsFollowupDocument() != null && serviceRequestDocument.getIsFollowupDocument()) {
                    lastUpdatedBy.setValue(extendedDocument.getLastUpdatedBy().getPrintName());
                }else if(serviceRequestDocument.getIsExecutionDocument() != null && serviceRequestDocument.getIsExecutionDocument()) {
                	lastUpdatedBy.setValue(extendedDocument.getLastUpdatedBy().getPrintName());
                }
                wsExtendedDocument.setCreatedBy(lastUpdatedBy);
            }
            if (extendedDocument.getName() != null) {
                String name = extendedDocument.getName();
                wsExtendedDocument.setName(name);
            }
            // When there is no submission date, a follow-up document falls back to its last-update
            // time, while other documents leave it unset. A real submission date always wins,
            // because the next block overwrites the value.
            if (extendedDocument.getLastUpdate() != null && extendedDocument.getSubmissionDate() == null) {
                Date submissionDate = extendedDocument.getLastUpdate();
                if (serviceRequestDocument.getIsFollowupDocument() != null && serviceRequestDocument.getIsFollowupDocument())
                    wsExtendedDocument.setSubmissionDate(submissionDate);
            }
            if (extendedDocument.getSubmissionDate() != null) {
                wsExtendedDocument.setSubmissionDate(extendedDocument.getSubmissionDate());
            }
            // Both flags are copied only when non-null, so a null flag leaves the web object's
            // default value in place.
            if (serviceRequestDocument.getIsFollowupDocument() != null) { 
                wsExtendedDocument.setIsFollowupDocument(serviceRequestDocument.getIsFollowupDocument());
            }
            if (serviceRequestDocument.getIsExecutionDocument() != null) 
                wsExtendedDocument.setIsExecutionDocument(serviceRequestDocument.getIsExecutionDocument());
            if(serviceRequestDocument.getDocument().getPath() != null) {
            	wsExtendedDocument.setPath(serviceRequestDocument.getDocument().getPath());
            }
            documents.add(wsExtendedDocument);
        }
        return documents;
    }


    /**
     * Converts plain Document entities into WSExtendedDocument instances typed as WSDocument. Only
     * id, type id, last-updater id (sent as createdBy), name and submission date are copied;
     * unlike the mandatory-document conversion, no encrypted id or path is included.
     */
    protected Set<WSDocument> populateServiceRequestDocument(Set<Document> serviceRequestDocuments) {
        Set<WSDocument> documents = new HashSet<>(serviceRequestDocuments.size());
        for (Document serviceRequestDocument : serviceRequestDocuments) {
            WSDocument wsDocument = new WSExtendedDocument();
            Document doc = serviceRequestDocument;
            wsDocument.setId(doc.getId());
            if (doc.getDocumentType() != null) {
                WSNameValue documentType = new WSNameValue();
                documentType.setId(doc.getDocumentType().getId());
                wsDocument.setDocumentType(documentType);
            }
            if (doc.getLastUpdatedBy() != null) {
                WSNameValue lastUpdatedBy = new WSNameValue();
                lastUpdatedBy.setId(doc.getLastUpdatedBy().getId());
                wsDocument.setCreatedBy(lastUpdatedBy);
            }
            if (doc.getName() != null) {
                String name = doc.getName();
                wsDocument.setName(name);
            }
            if (doc.getSubmissionDate() != null) {
                wsDocument.setSubmissionDate(doc.getSubmissionDate());
            }
            documents.add(wsDocument);
        }
        return documents;
    }

    @POST
    @Path("/cancelRequest")
    @Consumes("application/x-www-form-urlencoded")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void cancelRequest(@FormParam("serviceRequestId") Long serviceRequestId, @FormParam("cancellationReason") String cancellationReason, @FormParam("requestType") String requestType) {
        ServiceRequest serviceRequest = serviceRequestService.findById(serviceRequestId);
        // The status is looked up by its item code with a null request id, which is the opposite
        // argument pattern from completeRequest.
        RequestStatus requestStatusData = requestStatusService.findStatusByItemCode("Cancelled", null);
        serviceRequest.setIsWithdrawn(true);
        if (cancellationReason != null) {
            serviceRequest.setCancellationReason(cancellationReason);
        }
        // The current status and its code must both be present. requestType must be supplied
        // whenever the status is Closed or Completed, since it is dereferenced in that case.
        if (serviceRequest.getRequestStatus().getCode().equals("Closed") || serviceRequest.getRequestStatus().getCode().equals("Completed")) {
            if(requestType.toString().equals("DEBARMENT")
                    || requestType.equals("TERMINATION")
                    || requestType.equals("EXCHANGE_SEMESTER")
                    || requestType.equals("LEAVE_OF_ABSENCE")
                    || requestType.equals("STUDENT_TRANSFER")
                    || requestType.equals("PROGRAM_WITHDRAWAL")
                    || requestType.equals("PROGRAM_TRANSFER")) {
    			// A program withdrawal request with no admission takes the admission stored in its
    			// withdrawal details before the journey is reversed.
    			if (serviceRequest.getAdmission() == null && requestType.equals("PROGRAM_WITHDRAWAL")) {
    				ProgramWithdrawalRequestDetail details = programWithdrawalServiceRequestService.findDetailsByServiceRequest(serviceRequestId);
    				serviceRequest.setAdmission(details.getAdmission());
    			}
    			// For the other listed types, the requester, program and admission must all be
    			// set, because their ids are read directly.
    			if (!requestType.equals("PROGRAM_WITHDRAWAL")) {
    			serviceRequestService.findAllServiceRequestByStudentIdAndProgramId
			              (serviceRequest.getRequester().getId(), serviceRequest.getProgram().getId(), serviceRequest.getAdmission().getId(), serviceRequestId);
    			}
    			studentJourneyService.performStudentJourneyCancellation(serviceRequest.getId(), requestType);
    		}
    	}
        // A new status object is built carrying both the id and the code of the looked-up
        // Cancelled status.
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.setId(requestStatusData.getId());
        requestStatus.setCode(requestStatusData.getCode());
        serviceRequest.setRequestStatus(requestStatus);
        
        // The event context holds only the request id. The event is raised before update is called
        // for the cancelled request.
        Object context[] = new Object[] { serviceRequestId };
        userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", context);
        
        serviceRequestService.update(serviceRequest);
    }

    @GET
    @Path("/completeRequest")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSNameValue completeRequest(@QueryParam("serviceRequestId") Long serviceRequestId, @QueryParam("serviceRequestStatus") String serviceRequestStatus) {
        RequestStatus requestStatusData = requestStatusService.findStatusByItemCode(null, serviceRequestId);
        WSNameValue requestStatus = new WSNameValue();
        requestStatus.setId(requestStatusData.getId());
        requestStatus.setCode(requestStatusData.getCode());
        requestStatus.setValue(requestStatusData.getValue());
        return requestStatus;
    }

    @GET
    @Path("/cancelRequestForStudentPortal")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void cancelRequestForStudentPortal(@QueryParam("serviceRequestId") Long serviceRequestId) {
        ServiceRequest serviceRequest = serviceRequestService.findById(serviceRequestId);
        RequestStatus requestStatusData = requestStatusService.findStatusByItemCode("Cancelled", null);
        serviceRequest.setIsWithdrawn(true);
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.setId(requestStatusData.getId());
        serviceRequest.setRequestStatus(requestStatus);
        serviceRequestService.update(serviceRequest);
    }
}
