/*
 * Exposes REST endpoints under /feeRelatedServiceRequest for creating, reading, updating and
 * closing fee-related service requests, such as fee concessions and installment plans for
 * students. Each endpoint maps between web entities and persistent entities with the injected
 * Dozer mapper and hands persistence to the injected services. Creation and lookup both work out a
 * default assignee and approver. They take them first from the request's setting and then from any
 * program-group configuration matched through the student's program batches. Approval updates
 * write approved amounts or installments per detail and then mark the owning service request
 * CLOSED.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSFeeRelatedRequestDetailUpdate;
import in.oblaro.academia.common.wsentity.WSFeeRelatedServiceRequestGrid;
import in.oblaro.academia.common.wsentity.WSInstallmentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSFeeRelatedExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSFeeRelatedServiceRequest;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestSetting;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestModel;
import in.oblaro.academia.server.service.FeeRelatedRequestDetailService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.service.FeeRelatedServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.FeeRelatedServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.InstallmentDetailService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
@Path("/feeRelatedServiceRequest")
public class FeeRelatedServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private FeeRelatedServiceRequestService feeRelatedServiceRequestService;

	@Autowired
	private FeeRelatedServiceRequestSettingService feeRelatedServiceRequestSettingService;

	@Autowired
	private FeeRelatedRequestDetailService feeRelatedRequestDetailService;

	@Autowired
	private InstallmentDetailService installmentDetailService;

	/**
	 * Protected, unlike the other fields; used only by updateFeeRelatedRequestDetails to load and
	 * close the parent ServiceRequest.
	 */
	@Autowired
	protected ServiceRequestService serviceRequestService;

	/**
	 * Converts both ways between WS* transfer objects and entities or models; every endpoint goes
	 * through it.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	/**
	 * Creates a request from the posted transfer object and returns the id produced by the
	 * service's create call. The whole detail and installment graph is prepared in memory first,
	 * so a single create persists it with its back-references set.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveFeeRelatedRequestDetails(WSFeeRelatedServiceRequest wsFeeRelatedServiceRequest) {
		Long id = null;
		FeeRelatedServiceRequest feeRelatedServiceRequest = mapper.map(wsFeeRelatedServiceRequest,
				FeeRelatedServiceRequest.class);
		// Only the setting id from the posted data is used to load the stored setting; the posted
		// setting object itself is read later only for fallback assignee and approver values.
		Long settingId = feeRelatedServiceRequest.getServiceRequestSetting().getId();

		FeeRelatedServiceRequestSetting feeRelatedServiceRequestSetting = feeRelatedServiceRequestSettingService.findById(settingId);
		// May be null; each check below treats null as not auto-approved.
		Boolean autoApproveStatus = feeRelatedServiceRequestSetting.getIsAutoApprove();
		// Must run before the detail loop, because each detail copies getServiceRequestStage()
		// from the request.
		populateServiceRequestStageStatus(feeRelatedServiceRequestSetting, feeRelatedServiceRequest);
		Set<FeeRelatedRequestDetail> requestDetails = feeRelatedServiceRequest.getDetail();
		for(FeeRelatedRequestDetail feeRelatedRequestDetail : requestDetails) {
			
			// With auto-approve on, the requested waiver is approved as is, e.g. requested 500
			// gives approved 500.
			if(autoApproveStatus != null && autoApproveStatus) {
				feeRelatedRequestDetail.setWaiverAmountApproved(feeRelatedRequestDetail.getWaiverAmountRequested());
			}
			
			
			Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetail.getInstallmentDetails();
			for(InstallmentDetail installmentDetail : installmentDetails) {
				// Copies the installment amount and status fields supplied by the client into the
				// amount and status fields, so the posted values become the recorded ones.
				installmentDetail.setAmount(installmentDetail.getInstallmentAmount());
				installmentDetail.setStatus(installmentDetail.getInstallmentStatus());
				// Auto-approve overrides the status copied just above with APPROVED.
				if(autoApproveStatus != null && autoApproveStatus) {
					installmentDetail.setStatus(ApprovalStatus.APPROVED);
				}
				installmentDetail.setWhetherBillGenerated(false);
				installmentDetail.setWhetherBillGenerated(false);
				// Links each installment back to its detail so the relation is set on both sides
				// before persisting.
				installmentDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
			}
			
			
			
			feeRelatedRequestDetail.setStatus(feeRelatedServiceRequest.getServiceRequestStage());
			feeRelatedRequestDetail.setServiceRequest(feeRelatedServiceRequest);
			 
			// Runs inside the per-detail loop, so once an earlier detail's pass leaves an assignee
			// on the loaded setting, later details skip this block.
			if(feeRelatedServiceRequestSetting.getDefaultAssignee()==null) {
				
				if(feeRelatedServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				
				feeRelatedServiceRequestSetting.setDefaultAssignee(feeRelatedServiceRequest.getServiceRequestSetting().getDefaultAssignee());
				}
				// An approver is looked up only when none is stored and the setting is not
				// auto-approve; Boolean.TRUE.equals treats a null flag as false.
				if(feeRelatedServiceRequestSetting.getDefaultApprover()==null&&!Boolean.TRUE.equals(feeRelatedServiceRequestSetting.getIsAutoApprove())) {
					if(feeRelatedServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
						feeRelatedServiceRequestSetting.setDefaultApprover(feeRelatedServiceRequest.getServiceRequestSetting().getDefaultApprover());
					}}
				
				// Program-group routing needs a student; details without one keep whatever
				// assignee and approver were set so far.
				if(feeRelatedRequestDetail.getStudent()!=null) {
				// Loads every program batch enrollment of the student; each one whose program has
				// a program group is checked against this setting's configuration.
				List<ProgramBatchStudent> programBatchStudents = programBatchStudentService
						.findByStudentId(feeRelatedRequestDetail.getStudent().getId(), null, true);

				for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
					Program program = programBatchStudent.getBatch().getProgram();
					if(program!=null) {
					if(program.getProgramGroup()!=null) {
					Set<ServiceRequestProgramGroupConfig>srProgGrpGnfg=srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(feeRelatedServiceRequestSetting.getId(),
			program.getProgramGroup().getId(),null);
				// With several matching configurations, each overwrites the approver and assignee
				// in turn, so the last one iterated decides; an empty set leaves the earlier
				// values.
				if(srProgGrpGnfg.size()>0) {
				for(ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig:srProgGrpGnfg) {
					
						feeRelatedServiceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
						feeRelatedServiceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
					
				
				}
				
				// Attaches the matched configurations to the loaded setting; when several batches
				// match, the last batch's set replaces the earlier ones.
				feeRelatedServiceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);}}
				}}}}}
		// The routing above changes only the loaded setting object, not the mapped request, and
		// the id from create is what the endpoint returns.
		id = feeRelatedServiceRequestService.create(feeRelatedServiceRequest);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFeeRelatedServiceRequest findById(@QueryParam("requestId") Long id) {
		// Stays 0 when the setting has no default assignee, so clients always receive a number.
		Long assignId = 0l;
		FeeRelatedServiceRequest feeRelatedServiceRequest = feeRelatedServiceRequestService.findById(id);
		FeeRelatedServiceRequestSetting serviceRequestSetting=feeRelatedServiceRequest.getServiceRequestSetting();
		 
				// Routing is worked out again only when the stored setting lacks an assignee, or
				// lacks an approver while not auto-approving; otherwise the stored values are
				// returned unchanged.
				if(serviceRequestSetting.getDefaultAssignee()==null||(serviceRequestSetting.getDefaultApprover()==null&&!Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
						
						if(feeRelatedServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
						
							serviceRequestSetting.setDefaultAssignee(feeRelatedServiceRequest.getServiceRequestSetting().getDefaultAssignee());
						}
						if(serviceRequestSetting.getDefaultApprover()==null&&!Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
							if(feeRelatedServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
								serviceRequestSetting.setDefaultApprover(feeRelatedServiceRequest.getServiceRequestSetting().getDefaultApprover());
							}}
						
						// Same enrollment-to-program-group lookup as in
						// saveFeeRelatedRequestDetails: for each student's batches, matching
						// configurations overwrite approver and assignee, last one wins.
						Set<FeeRelatedRequestDetail> requestDetails = feeRelatedServiceRequest.getDetail();
						for(FeeRelatedRequestDetail feeRelatedRequestDetail : requestDetails) {
							if(feeRelatedRequestDetail.getStudent()!=null) {
							List<ProgramBatchStudent> programBatchStudents = programBatchStudentService
									.findByStudentId(feeRelatedRequestDetail.getStudent().getId(), null, true);

							for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
								Program program = programBatchStudent.getBatch().getProgram();
								if(program!=null) {
								if(program.getProgramGroup()!=null) {
								Set<ServiceRequestProgramGroupConfig>srProgGrpGnfg=srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),
										program.getProgramGroup().getId(),null);
							
							if(srProgGrpGnfg.size()>0) {
							for(ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig:srProgGrpGnfg) {
								// Clears the principal on each configuration's program-group
								// details before the configurations are attached and mapped into
								// the response.
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
								
									serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
									serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
								
							
							}
							
							serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);}
							}
								}
							}}}feeRelatedServiceRequest.setServiceRequestSetting(serviceRequestSetting);
							}
				
				
		
		// The mapping is taken after routing, so the response carries the chosen assignee and
		// approver and any attached configurations.
		WSFeeRelatedServiceRequest wsFeeRelatedServiceRequest = mapper.map(feeRelatedServiceRequest,
				WSFeeRelatedServiceRequest.class);
		WSServiceRequestSetting requestSetting = wsFeeRelatedServiceRequest.getServiceRequestSetting();
		// Flattens the assignee's id into assigneeId, e.g. an assignee with id 7 gives 7, and no
		// assignee gives 0.
		WSNameValue value = requestSetting.getDefaultAssignee();
		if (value != null) {
			assignId = value.getId();
		}
		wsFeeRelatedServiceRequest.setAssigneeId(assignId);
		return wsFeeRelatedServiceRequest;

	}

	@POST
	@Path("/saveFeeRelatedExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveFeeRelatedExecutionDetails(WSFeeRelatedExecutionDetail wsFeeRelatedExecutionDetail) {
		// Maps the posted execution detail and returns whatever id the service's save returns.
		FeeRelatedExecutionDetail feeRelatedExecutionDetail = mapper.map(wsFeeRelatedExecutionDetail,
				FeeRelatedExecutionDetail.class);
		return feeRelatedServiceRequestService.saveExecutionDetails(feeRelatedExecutionDetail);
	}

	/**
	 * Replaces a request with the posted state; unlike create, it applies no auto-approve and no
	 * assignee or approver routing.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSFeeRelatedServiceRequest wsFeeRelatedServiceRequest) {
	
		FeeRelatedServiceRequest feeRelatedServiceRequest = mapper.map(wsFeeRelatedServiceRequest,FeeRelatedServiceRequest.class);
		Long settingId = feeRelatedServiceRequest.getServiceRequestSetting().getId();
		FeeRelatedServiceRequestSetting feeRelatedServiceRequestSetting = feeRelatedServiceRequestSettingService.findById(settingId);
		// Recomputes stage and status from the stored setting before details copy the stage below.
		populateServiceRequestStageStatus(feeRelatedServiceRequestSetting, feeRelatedServiceRequest);
		Set<FeeRelatedRequestDetail> requestDetails = feeRelatedServiceRequest.getDetail();
		for(FeeRelatedRequestDetail feeRelatedRequestDetail : requestDetails) {
			Set<InstallmentDetail> installmentDetails = feeRelatedRequestDetail.getInstallmentDetails();
			for(InstallmentDetail installmentDetail : installmentDetails) {
				// Restores the back-references that the mapped graph needs before the service's
				// update call.
				installmentDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
			}
			feeRelatedRequestDetail.setStatus(feeRelatedServiceRequest.getServiceRequestStage());
			feeRelatedRequestDetail.setServiceRequest(feeRelatedServiceRequest);
		}
		feeRelatedServiceRequestService.update(feeRelatedServiceRequest);
		// Returns the id carried in the posted data, not a value produced by the update.
		return feeRelatedServiceRequest.getId();
		}

	@GET
	@Path("/findAllFeeRelatedServiceRequestDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFeeRelatedServiceRequestGrid> findAllFeeRelatedServiceRequestDetails(
			@QueryParam("serviceRequestId") Long serviceRequestId) {
		List<FeeRelatedServiceRequestModel> feeRelatedServiceRequestModels = feeRelatedServiceRequestService
				.findAllFeeRelatedServiceRequestDetails(serviceRequestId);
		// Presized to the model count; the result keeps the service's order, one grid row per
		// model.
		List<WSFeeRelatedServiceRequestGrid> detailView = new ArrayList<>(feeRelatedServiceRequestModels.size());
		for (FeeRelatedServiceRequestModel detailModel : feeRelatedServiceRequestModels) {
			WSFeeRelatedServiceRequestGrid gridRow = mapper.map(detailModel, WSFeeRelatedServiceRequestGrid.class);
			detailView.add(gridRow);
		}
		return detailView;
	}

	/**
	 * Applies approver decisions per detail and closes each referenced service request; returns
	 * the service request id of the last entry, or 0 for an empty list.
	 */
	@POST
	@Path("/updateFeeRelatedRequestDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateFeeRelatedRequestDetails(
			List<WSFeeRelatedRequestDetailUpdate> wsFeeRelatedRequestDetailUpdates) {
		Long serviceRequestId = 0l;
		// Declared outside the loop, so installments accumulate across all entries and a later
		// entry's checks and calls also see earlier entries' rows.
		List<InstallmentDetail> installmentDetails = new ArrayList<>();
		for (WSFeeRelatedRequestDetailUpdate requestDetails : wsFeeRelatedRequestDetailUpdates) {
			Long feeRelatedReqDetailId = requestDetails.getFeeRelatedReqestDetailId();
			// Entries without a detail id skip all detail handling but still close their service
			// request below.
			if (feeRelatedReqDetailId != null) {
				FeeRelatedRequestDetail feeRelatedRequestDetail = feeRelatedRequestDetailService
						.findById(feeRelatedReqDetailId);
				Double approvedAmount = requestDetails.getApprovedAmount();

				if (approvedAmount != null) {
					feeRelatedRequestDetail.setWaiverAmountApproved(requestDetails.getApprovedAmount());
				}

				// Links the discount code by id only through a new DiscountCode carrying just that
				// id; the discount type is set only together with a code.
				if (requestDetails.getDiscountCodeId() != null) {
					DiscountCode discountCode = new DiscountCode();
					discountCode.setId(requestDetails.getDiscountCodeId());
					feeRelatedRequestDetail.setDiscountCode(discountCode);
					feeRelatedRequestDetail.setDiscountType(requestDetails.getDiscountType());
				}

				// Each posted installment becomes a new InstallmentDetail with the posted id,
				// APPROVED status and no bill generated yet.
				if (requestDetails.getInstallmentDetails() != null) {
					for (WSInstallmentDetails wsInstallmentDetail : requestDetails.getInstallmentDetails()) {
						InstallmentDetail installmentDetail = new InstallmentDetail();
						installmentDetail.setId(wsInstallmentDetail.getId());
						installmentDetail.setAmount(wsInstallmentDetail.getAmount());
						installmentDetail.setFeeRelatedRequestDetail(feeRelatedRequestDetail);
						installmentDetail.setInstallmentDueDate(wsInstallmentDetail.getInstallmentDueDate());
						installmentDetail.setStatus(ApprovalStatus.APPROVED);								
						installmentDetail.setWhetherBillGenerated(false);
						installmentDetails.add(installmentDetail);

					}
				}

				// The branch is picked from request-against and category; e.g. approved 1000 on
				// PENDING_BILLS with FEE_CONCESSION passes the rule stage id and 1000 to the
				// service and saves the detail. Only the first matching branch runs.
				if (approvedAmount != null && feeRelatedRequestDetail.getFeeRequestAgainst() == FeeRequestAgainst.PENDING_BILLS
						&& feeRelatedRequestDetail.getCategory() == FeeRelatedCategory.FEE_CONCESSION) {
					feeRelatedServiceRequestService.updateBillFeePlanRuleStageDetails(
							feeRelatedRequestDetail.getBillFeePlanRuleStage().getId(),
							feeRelatedRequestDetail.getWaiverAmountApproved());
					feeRelatedRequestDetailService.update(feeRelatedRequestDetail);
				}
				else if (installmentDetails.size() > 0
						&& feeRelatedRequestDetail.getFeeRequestAgainst() == FeeRequestAgainst.PENDING_BILLS
						&& feeRelatedRequestDetail.getCategory() == FeeRelatedCategory.INSTALLMENT) {
					// Pending-bill installments go to the service together with the detail, and no
					// detail update is made here.
					feeRelatedServiceRequestService.createInstallmentBillDetails(feeRelatedRequestDetail,
							installmentDetails);
				}

				else if (approvedAmount != null && feeRelatedRequestDetail.getFeeRequestAgainst() == FeeRequestAgainst.FUTURE_BILLING
						&& feeRelatedRequestDetail.getCategory() == FeeRelatedCategory.FEE_CONCESSION) {
					// A future-billing concession only stores the approved amount on the detail.
					feeRelatedRequestDetailService.update(feeRelatedRequestDetail);
				}
				
				
				else if (installmentDetails.size() > 0
						&& feeRelatedRequestDetail.getFeeRequestAgainst() == FeeRequestAgainst.FUTURE_BILLING
						&& feeRelatedRequestDetail.getCategory() == FeeRelatedCategory.INSTALLMENT) {
					
					// Future-billing installments are updated one by one, then the detail itself
					// is saved.
					for (InstallmentDetail detail : installmentDetails) {
						installmentDetailService.update(detail);
					}
					feeRelatedRequestDetailService.update(feeRelatedRequestDetail);
				}
				

			}
			// Runs for every entry, including ones without a detail id; an entry whose
			// serviceRequestId is null still reaches findById.
			serviceRequestId = requestDetails.getServiceRequestId();
			ServiceRequest serviceRequest = serviceRequestService.findById(serviceRequestId);
			// Closes the request both ways, by setting the stage enum and by a RequestStatus that
			// refers only to the CLOSED status id.
			serviceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
			RequestStatus requestStatus = new RequestStatus();
			requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
			serviceRequest.setRequestStatus(requestStatus);
			serviceRequestService.update(serviceRequest);

		}
		return serviceRequestId;
	}

}
