/*
 * Serves the /employeeLeaveServiceRequest REST endpoints, all requiring the COREERP authority, by
 * mapping JSON web entities to persistence entities with Dozer and handing them to
 * EmployeeLeaveServiceRequestService. Saving walks a list of leave requests. Each one gets its
 * stored setting, stage status and documents before creation, and each create call receives the id
 * returned by the previous one. Reads map entities back to web entities. Follow-up, approval and
 * execution saves fill in defaults such as the current date or the latest flag before delegating.
 * The approval grid gathers approval details through the leave requests found for a service
 * request id.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.servicerequest.ApprovalDetailModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSApprovalDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSEmployeeLeaveServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFollowUpRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSFollowupDetail;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.EmployeeLeaveServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path ("/employeeLeaveServiceRequest")
public class  EmployeeLeaveServiceRequestResource extends BaseServiceRequestResource {
    @Autowired
    private DozerBeanMapper          mapper;
    @Autowired
    private ServiceRequestSettingService serviceRequestSettingService;

    @Autowired
    private EmployeeLeaveServiceRequestService employeeLeaveServiceRequestService;

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(List<WSEmployeeLeaveServiceRequest> wsLeaveServiceRequest){
        ServiceRequestSetting serviceRequestSetting = null;
        Long id = null;
        for(WSEmployeeLeaveServiceRequest wsEmployeeLeaveServiceRequest : wsLeaveServiceRequest){
            EmployeeLeaveServiceRequest leaveServiceRequest = mapper.map(wsEmployeeLeaveServiceRequest,EmployeeLeaveServiceRequest.class);
            EmployeeLeaveRequestDetail leaveRequestDetail = leaveServiceRequest.getDetail();
            // The detail is optional. When present it needs a back-reference to its owning
            // request, because Dozer fills the parent-to-child link but not the reverse.
            if(leaveRequestDetail != null) {
                leaveRequestDetail.setServiceRequest(leaveServiceRequest);
            }
            //Creating a leave service request
            Long settingId = leaveServiceRequest.getServiceRequestSetting().getId();
            // The full setting is reloaded by id rather than trusting the fields mapped from the
            // payload. Stage status and creation both work on this loaded copy.
            serviceRequestSetting = serviceRequestSettingService.findById(settingId);
            populateServiceRequestStageStatus(serviceRequestSetting, leaveServiceRequest);
            populateDocumentToSave(wsEmployeeLeaveServiceRequest, leaveServiceRequest);
            id = employeeLeaveServiceRequestService.create(leaveServiceRequest,serviceRequestSetting, id);
        }
        return id;
    }


    @GET
    @Path ("/findByRequestId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSEmployeeLeaveServiceRequest findByRequestId(@QueryParam (value = "requestId") Long requestId){
        EmployeeLeaveServiceRequest leaveServiceRequest =employeeLeaveServiceRequestService.findByRequestId(requestId);
        WSEmployeeLeaveServiceRequest wsLeaveServiceRequest = mapper.map(leaveServiceRequest,WSEmployeeLeaveServiceRequest.class);
        populateDocuments(leaveServiceRequest, wsLeaveServiceRequest);
        return wsLeaveServiceRequest;
    }

    @GET
    @Path ("/findEmployeeLeaveByReqId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEmployeeLeaveServiceRequest> findEmployeeLeaveByReqId(@QueryParam (value = "requestId") Long requestId) {
        List<EmployeeLeaveServiceRequest> leaveServiceRequests =
        employeeLeaveServiceRequestService.findEmployeeLeaveByReqId(requestId);
      
        List<WSEmployeeLeaveServiceRequest> returnList = new ArrayList<>();
        for(EmployeeLeaveServiceRequest employeeLeaveServiceRequest:leaveServiceRequests){
            WSEmployeeLeaveServiceRequest leaveServiceRequest = mapper.map(employeeLeaveServiceRequest,WSEmployeeLeaveServiceRequest.class);
            returnList.add(leaveServiceRequest);
        }
        return returnList;
    }




    @POST
    @Path ("/saveEmpLeaveFollowup")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSFollowupDetail saveEmpLeaveFollowup(WSFollowUpRequest followUpRequest) {
        WSFollowupDetail wsFollowUpDetail = followUpRequest.getFollowupDetail();
        FollowupDetail followupDetail = mapper.map(wsFollowUpDetail, FollowupDetail.class);
        // Missing actual and planned follow-up dates both default to the time of this call.
        if(followupDetail.getActualFollowupDate() == null) {
            followupDetail.setActualFollowupDate(new Date());
        }
        if(followupDetail.getPlannedFollowupDate() == null) {
            followupDetail.setPlannedFollowupDate(new Date());
        }
        followupDetail.setWhetherLatest(true);
        employeeLeaveServiceRequestService.saveFollowUpDetails(followupDetail, followUpRequest.getRequestStatusId(), followUpRequest.getWhetherAutoApprove());
        return wsFollowUpDetail;
    }

    @POST
    @Path ("/saveEmployeeApprovalDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveEmployeeApprovalDetails(ApprovalDetailModel approvalDetailModel) {
        // The setting is mapped straight from the payload and not reloaded, so the service
        // receives whatever fields the client sent.
        ApprovalDetail approvalDetail = mapper.map(approvalDetailModel.getApprovalDetail(), ApprovalDetail.class);
        ServiceRequestSetting serviceRequestSetting = mapper.map(approvalDetailModel.getServiceRequestSetting(),ServiceRequestSetting.class);
        approvalDetail.setWhetherLatest(true);
        return employeeLeaveServiceRequestService.saveApprovalDetails(approvalDetail, serviceRequestSetting);
    }

    @GET
    @Path ("/gridDataEmployeeApproval")
    @Produces (MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApprovalDetail> gridDataEmployeeApproval(@QueryParam ("page") Long page, @QueryParam ("limit") int limit, @QueryParam ("sort") String sort, @QueryParam ("serviceRequestId") Long serviceRequestId){
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<EmployeeLeaveServiceRequest> serviceRequests = employeeLeaveServiceRequestService.findEmployeeLeaveByReqId(serviceRequestId);
        ServiceRequest serviceRequest = new ServiceRequest();
        // When several leave rows match, only the service request reached through the last row's
        // detail is kept.
        for(EmployeeLeaveServiceRequest request:serviceRequests){
               serviceRequest = request.getDetail().getServiceRequest();
        }

        List<ApprovalDetail> approvalDetails = new ArrayList<>(serviceRequest.getApprovalDetails());
        List<WSApprovalDetail> wsApprovalDetails = new ArrayList<>(approvalDetails.size());
        Long totalCount = (long) approvalDetails.size();
        for (ApprovalDetail approvalDetail : approvalDetails) {
            // Uses the named Dozer mapping ApproverDetailMapCodeNameOfUser rather than the default
            // field mapping. The action type is then copied from the approval's request status
            // value.
            WSApprovalDetail wsApprovalDetail = mapper.map(approvalDetail, WSApprovalDetail.class, "ApproverDetailMapCodeNameOfUser");
            wsApprovalDetail.setActionType(approvalDetail.getRequestStatus().getValue());
            wsApprovalDetails.add(wsApprovalDetail);
        }
        return new GridData<>(page, totalCount, wsApprovalDetails, limit);
    }

    @POST
    @Path ("/saveExecutionDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
        ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
        // The execution date defaults to now only when the mapped entity has none.
        if(executionDetail.getExecutionDate() == null) {
            executionDetail.setExecutionDate(new Date());
        }
        return employeeLeaveServiceRequestService.saveExecutionDetails(executionDetail);
    }

}
