/*
 * Handles temporary terminations, built on AbstractCompletionResource with
 * TemporaryTerminationService as its generic service. findByServiceRequestId assembles a view from
 * the linked debarment service request: its reasons, remarks, period and approver. The update
 * endpoints mark a termination COMPLETED and copy its effective and till dates onto the debarment
 * request detail. Each termination is then passed with its debarment request to one service update
 * call.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTemporaryTermination;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;
import in.oblaro.academia.server.entity.TemporaryTermination;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.TemporaryTerminationService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ApprovalDetailService;
import in.oblaro.academia.server.servicerequest.service.DebarmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/tempTermination")
public class TemporaryTerminationResource extends
		AbstractCompletionResource<TemporaryTermination, WSTemporaryTermination> {
	
	@Autowired
	private TemporaryTerminationService tempTerminationService;
	
	@Autowired
	protected ServiceRequestSettingService serviceRequestSettingService;
	
	@Autowired
	private DebarmentServiceRequestService debarmentServiceRequestService;
	
	@Autowired
	private ApprovalDetailService approvalDetailService;
	
	@Autowired
	private DozerBeanMapper mapper;

	public TemporaryTerminationResource() {
		super(TemporaryTermination.class, WSTemporaryTermination.class);
	}

	/**
	 * Supplies the service that the base class works through.
	 */
	@Override
	protected GenericService<TemporaryTermination> getService() {
		return tempTerminationService;
	}
	
	/**
	 * When no debarment request exists for the id, an empty WSTemporaryTermination is returned
	 * rather than null or an error.
	 */
	@GET
	@Path("/findByServiceRequestId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSTemporaryTermination findByServiceRequestId(@QueryParam("serviceRequestId") Long serviceRequestId) {
		DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestService.findByServiceRequestId(serviceRequestId);
		WSTemporaryTermination wsTemporaryTermination = new WSTemporaryTermination();
		if(debarmentServiceRequest != null) {
			DebarmentRequestDetail details = debarmentServiceRequest.getDetail(); 
			// The detail is dereferenced without a check, so every debarment request is expected
			// to have one.
			Set<DebarmentRequestDetailMultipleReason> debarmentRequestDetailMultipleReason = details.getDebarmentRequestDetailMultipleReason();
			List<WSNameValue> reasonLst = new ArrayList<WSNameValue>();
			if(debarmentRequestDetailMultipleReason != null && !debarmentRequestDetailMultipleReason.isEmpty()) {
				for (DebarmentRequestDetailMultipleReason debarmentMultReason : debarmentRequestDetailMultipleReason) {
					DebarmentReason debarmentReason = debarmentMultReason.getDebarmentReason();
					// Dozer maps each reason to a name-value, and that reason's own remark is
					// carried in displayOtherLanguage.
					WSNameValue reason = mapper.map(debarmentReason, WSNameValue.class);
					reason.setDisplayOtherLanguage(debarmentMultReason.getReasonRemark());	
					reasonLst.add(reason);	
					// The request remark is set inside the loop, so it is filled only when at
					// least one reason exists; repeating it per reason rewrites the same value.
					wsTemporaryTermination.setRemark(debarmentServiceRequest.getRemarks());
				}
			}
			wsTemporaryTermination.setReasonLst(reasonLst);
			wsTemporaryTermination.setStudentRemark(debarmentServiceRequest.getDetail().getStudentRemark());
			// tillDate and effectiveDate come from the detail's toDate and fromDate respectively.
			wsTemporaryTermination.setTillDate(debarmentServiceRequest.getDetail().getToDate());
			wsTemporaryTermination.setEffectiveDate(debarmentServiceRequest.getDetail().getFromDate());
			
			
			// Approval details are fetched before the auto-approve check but used only on the
			// manual branch.
			List<ApprovalDetail> approvalDetails = approvalDetailService.findByServiceRequestId(serviceRequestId);
			Long settingId = debarmentServiceRequest.getServiceRequestSetting().getId();
			ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);
			
			// For an auto-approved setting, the request's assignee is reported as the approver;
			// otherwise the approver comes from the approval details flagged as latest.
			if(serviceRequestSetting.getIsAutoApprove()) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(debarmentServiceRequest.getAssignee().getId());
				wsNameValue.setValue(debarmentServiceRequest.getAssignee().getPrintName());
				wsTemporaryTermination.setApprovedBy(wsNameValue);
			}else {
			for (ApprovalDetail detail : approvalDetails) {
				 // If several details are flagged latest, the one iterated last wins because each
				 // match overwrites approvedBy; if none is flagged, approvedBy stays unset.
				 if(detail.getWhetherLatest()) {
					 WSNameValue wsNameValue = new WSNameValue();
					 wsNameValue.setId(detail.getUser().getId());
					 wsNameValue.setValue(detail.getUser().getPrintName());
					 wsTemporaryTermination.setApprovedBy(wsNameValue);
				 }
			}	
		 }// else
		}
		return wsTemporaryTermination;
	}
	
	/**
	 * Completes one termination: loads it by id and, if found, sets its dates and COMPLETED
	 * status, then mirrors the dates onto the debarment detail and marks that detail completed
	 * too.
	 */
	@Override
	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSTemporaryTermination wsTemporaryTermination) {
		
		TemporaryTermination temporaryTermination = tempTerminationService.findById(wsTemporaryTermination.getId());
		if(temporaryTermination != null) {
			// The debarment request is looked up by the posted serviceRequest id and used without
			// a null check, so an existing termination must have a matching request.
			DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestService.findByRequestId(wsTemporaryTermination.getServiceRequest().getId());	
			temporaryTermination.setEffectiveDate(wsTemporaryTermination.getEffectiveDate());	
			temporaryTermination.setTillDate(wsTemporaryTermination.getTillDate());
			temporaryTermination.setStatus(CompletionStatus.COMPLETED);	
				debarmentServiceRequest.getDetail().setWhetherCompleted(true);			
				debarmentServiceRequest.getDetail().setFromDate(wsTemporaryTermination.getEffectiveDate());
				debarmentServiceRequest.getDetail().setToDate(wsTemporaryTermination.getTillDate());		
				// The termination and the debarment request are handed to a single service update
				// call.
				tempTerminationService.update(temporaryTermination,debarmentServiceRequest);		
		}
		// The posted id is returned whether or not a termination was found, so an unknown id
		// produces no error.
		return wsTemporaryTermination.getId();
	}
	
	/**
	 * Applies the same completion steps as update to each element; ids without a termination are
	 * skipped, and "SUCCESS" is returned regardless.
	 */
	@PUT
	@Path("/updateMultipleDebarmentReason")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateMultipleReasons(List<WSTemporaryTermination> wsTemporaryTerminationList) {
		// Elements are handled one at a time in list order, each with its own lookup and service
		// update call.
		for (WSTemporaryTermination wsTemporaryTermination : wsTemporaryTerminationList) {
			TemporaryTermination temporaryTermination = tempTerminationService.findById(wsTemporaryTermination.getId());
			if (temporaryTermination != null) {
				DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestService
						.findByRequestId(wsTemporaryTermination.getServiceRequest().getId());
				temporaryTermination.setEffectiveDate(wsTemporaryTermination.getEffectiveDate());
				temporaryTermination.setTillDate(wsTemporaryTermination.getTillDate());
				temporaryTermination.setStatus(CompletionStatus.COMPLETED);
				debarmentServiceRequest.getDetail().setWhetherCompleted(true);
				debarmentServiceRequest.getDetail().setFromDate(wsTemporaryTermination.getEffectiveDate());
				debarmentServiceRequest.getDetail().setToDate(wsTemporaryTermination.getTillDate());
				tempTerminationService.update(temporaryTermination, debarmentServiceRequest);
			}
		}
		return "SUCCESS";
	}

	
}
