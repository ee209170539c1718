/*
 * Handles program-withdrawal requests: completing them, reading back their reasons, and triggering
 * withdrawal notifications. Both update routes load the linked withdrawal service request by the
 * id in the payload, mark its detail completed, and pass the payload and the request to the
 * withdrawal service. The list route also clears reasonId first. findByServiceRequestId builds one
 * web-service object for each stored reason of a request, filled in with the request, its remarks
 * and the latest approver. The email route optionally sends certificates, then fires a
 * user-triggered event and reports the outcome as a status string.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramWithdrawal;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.entity.ProgramWithdrawlMultipleReason;
import in.oblaro.academia.server.entity.ReasonForWithdrawalFromProgram;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.ProgramWithdrawalService;
import in.oblaro.academia.server.service.ProgramWithdrawlMultipleReasonService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.service.ProgramWithdrawalServiceRequestService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programWithdrawal")
public class ProgramWithdrawalResource
		extends AbstractCompletionResource<ProgramWithdrawal, WSProgramWithdrawal> {

	@Autowired
	private ProgramWithdrawalService programWithdrawalService;

	@Autowired
	private ProgramWithdrawlMultipleReasonService programWithdrawlMultipleReasonService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramWithdrawalServiceRequestService programWithdrawalServiceRequestService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private CompletionService completionService;
	
	/**
	 * Failures in the email route are logged through this named logger, and the caller receives a
	 * status code instead of the exception.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	

	public ProgramWithdrawalResource() {
		// The entity and web-service classes are handed to AbstractCompletionResource for its
		// inherited behaviour.
		super(ProgramWithdrawal.class, WSProgramWithdrawal.class);
	}

	@Override
	protected GenericService<ProgramWithdrawal> getService() {
		return programWithdrawalService;
	}

	@Override
	@PUT
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSProgramWithdrawal wsProgramWithdrawal) {
		// The payload must carry a service request with an id, and a stored request must exist for
		// that id. If either is missing, a NullPointerException is thrown here or on the next
		// line.
		final ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = programWithdrawalServiceRequestService
				.findByRequestId(wsProgramWithdrawal.getServiceRequest().getId());
		// The completed flag is set on the loaded detail before the service call, so
		// updateWithDrawl receives the request already marked.
		programWithdrawalServiceRequest.getDetail().setWhetherCompleted(true);
		programWithdrawalService.updateWithDrawl(wsProgramWithdrawal, programWithdrawalServiceRequest);
		return wsProgramWithdrawal.getId();
	}

	@PUT
	@Path("/updateWithdrawal")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> updatewithdrawal(List<WSProgramWithdrawal> wsProgramWithdrawalList) {
		List<Long> programWithdrawlIds = new ArrayList<>();
		for (WSProgramWithdrawal wsProgramWithdrawal : wsProgramWithdrawalList) {
			// Each payload is handled in input order. Note that this loop calls updateWithDrawal,
			// a different service method from the updateWithDrawl used by update.
			final ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = programWithdrawalServiceRequestService
					.findByRequestId(wsProgramWithdrawal.getServiceRequest().getId());
			programWithdrawalServiceRequest.getDetail().setWhetherCompleted(true);
			// reasonId is cleared on every payload before it reaches the service.
			wsProgramWithdrawal.setReasonId(null);
			programWithdrawalService.updateWithDrawal(wsProgramWithdrawal, programWithdrawalServiceRequest);
			// The collected ids are the payloads' own ids, in input order. An empty input produces
			// an empty list.
			programWithdrawlIds.add(wsProgramWithdrawal.getId());
		}
		if (programWithdrawlIds != null && !programWithdrawlIds.isEmpty()) {
			return programWithdrawlIds;
		}
		return new ArrayList<>();
	}

	@GET
	@Path("/findByServiceRequest")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgramWithdrawal> findByServiceRequestId(
			@QueryParam("serviceRequestId") final Long serviceRequestId) {
		final ProgramWithdrawalServiceRequest programWithdrawal = programWithdrawalServiceRequestService
				.findByRequestId(serviceRequestId);

		List<WSProgramWithdrawal> wsProgramWithdrawalList = new ArrayList<>();
		// An unknown service request id yields an empty list, not an error.
		if (programWithdrawal != null) {
			final Long programWithdrawalRequestDetailId = programWithdrawal.getDetail().getId();
			List<ProgramWithdrawlMultipleReason> programWithdrawlMultipleReasonList = programWithdrawlMultipleReasonService
					.findByProgramWithdrawlRequestDetailId(programWithdrawalRequestDetailId);
			// One result entry is built per stored reason. For example, a request with three
			// reasons returns three objects that share the service request, withdrawal remarks and
			// approver, and differ only in reasonId and remark.
			for (ProgramWithdrawlMultipleReason programWithdrawlMultipleReason : programWithdrawlMultipleReasonList) {
				WSProgramWithdrawal wsprogramWithdrawal = new WSProgramWithdrawal();
				ReasonForWithdrawalFromProgram programWithdrawlReason = programWithdrawlMultipleReason
						.getProgramWithdrawalReason();
				WSNameValue reason = mapper.map(programWithdrawlReason, WSNameValue.class);
				// The service request is mapped again on every pass, even though it is the same
				// for all reasons of this request.
				WSNameValue serviceRequest = mapper.map(programWithdrawal.getDetail().getServiceRequest(), WSNameValue.class);
				wsprogramWithdrawal.setReasonId(reason.getId());
				wsprogramWithdrawal.setRemark(programWithdrawlMultipleReason.getReasonRemark());
				wsprogramWithdrawal.setServiceRequest(serviceRequest);
				// Only the first approval detail flagged as latest is used. If none is flagged,
				// approvedBy stays unset. getWhetherLatest is unboxed, so a null flag would throw.
				for (ApprovalDetail approvalDetail : programWithdrawal.getApprovalDetails()) {
					if (approvalDetail.getWhetherLatest()) {
						WSNameValue wsApproverDetail = mapper.map(approvalDetail.getUser(), WSNameValue.class);
						wsprogramWithdrawal.setApprovedBy(wsApproverDetail);
						break;
					}
				}
				// withdrawalRemarks comes from the service request, while remark above holds the
				// remark for this particular reason.
				wsprogramWithdrawal.setWithdrawalRemarks(programWithdrawal.getDetail().getServiceRequest().getRemarks());
				wsProgramWithdrawalList.add(wsprogramWithdrawal);
			}
		}
		return wsProgramWithdrawalList;
	}
	
	
	@GET
	@Path("/sendEmailCertificateWithdrawFromProgram")
	@Consumes({ "application/json" })
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String sendProgramWithdrawEmailCertificate(@QueryParam("completionIds") Long completionId,
			@QueryParam("certificateIds") String certificateIds) {
		String result = "";
		// Without a completion id, nothing is sent and the caller gets a prompt message instead.
		if (completionId != null) {
			try {
				// Certificates are sent only when certificateIds is non-empty. The event below
				// fires either way.
				if (certificateIds != null && !StringUtils.isEmpty(certificateIds)) {
					completionService.sendCertificateToStudent(completionId.toString(), certificateIds, false);
				}
				// The event receives the completion id as its only context item.
				Object[] contextData = new Object[] { completionId };
				userTriggeredEventProcessorService.processEvent("EC_WITHDRAW_FROM_PROGRAM", contextData);
				result = "SUCCESS";
			} catch (Exception e) {
				PROGRAMANDCOURSEMODULELOGGER.error(e);
				result = "NO_TEMPLATE_MAPPING";
			}
		} else {
			result = "Please Select A Record";
		}
		return result;
	}

}
