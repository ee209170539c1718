/*
 * Completes termination requests and reports their reasons over JSON endpoints limited to the core
 * ERP authority, on top of a generic completion base that is given the termination service.
 * Reasons come from the termination service request's detail, with one response entry for each
 * recorded reason. Updates set the effective date and COMPLETED status on the termination and mark
 * the request detail completed, and one service call saves both. The email endpoint sends
 * certificates only when some are given, then fires a user-triggered event, and turns any failure
 * into a fixed result string.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTermination;
import in.oblaro.academia.server.entity.Termination;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.entity.TerminationRequestMultipleReason;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.service.TerminationRequestMultipleReasonService;
import in.oblaro.academia.server.service.TerminationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.service.TerminationServiceRequestService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/termination")
public class TerminationResource extends AbstractCompletionResource<Termination,WSTermination>{

	@Autowired
	private TerminationService terminationService;
	
	@Autowired
	private TerminationServiceRequestService  terminationServiceRequestService;
	
	@Autowired
	private TerminationRequestMultipleReasonService terminationRequestMultipleReasonService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private CompletionService completionService;
	
	/**
	 * Errors from the certificate email endpoint are logged to this named log4j logger.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");
	
	public TerminationResource() {
		super(Termination.class, WSTermination.class);
	}

	@Override
	protected GenericService<Termination> getService() {
		// Supplies the termination service to the generic base class.
		return terminationService;
	}
	
	@GET
	@Path("/findByServiceRequestId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSTermination> findCompetionByServiceRequestId(@QueryParam("serviceRequestId")Long serviceRequestId) {
		TerminationServiceRequest terminationServiceRequest=terminationServiceRequestService.findByServiceRequestId(serviceRequestId);
		List<WSTermination> wsTerminationList=new ArrayList<WSTermination>();
		WSTermination wsTermination=null;
		// With no matching service request the empty list is returned.
		if(terminationServiceRequest != null) {
			Long terminationDetailId=terminationServiceRequest.getDetail().getId();
			List<TerminationRequestMultipleReason> terminationRequestMultipleReasonList=terminationRequestMultipleReasonService.findByTerminationRequestDetailId(terminationDetailId);
			// One entry per recorded reason: a request with three reasons yields three entries
			// that share the same student remark, termination remark and approver.
			for(TerminationRequestMultipleReason terminationRequestMultipleReason : terminationRequestMultipleReasonList) {
				wsTermination=new WSTermination();
				TerminationReason terminationReason=terminationRequestMultipleReason.getTerminationReason();
				WSNameValue reason=mapper.map(terminationReason,WSNameValue.class);
				// The reason's free-text remark travels in the displayOtherLanguage field of the
				// mapped reason.
				reason.setDisplayOtherLanguage(terminationRequestMultipleReason.getReasonRemark());
				wsTermination.setReasonId(reason);
				wsTermination.setStudentRemark(terminationServiceRequest.getDetail().getStudentRemark());
				wsTermination.setRemark(terminationServiceRequest.getDetail().getTerminationRemark());
				for(ApprovalDetail detail : terminationServiceRequest.getApprovalDetails()) {
					// Every approval detail marked latest overwrites approvedBy, so if several are
					// flagged the last one in iteration order wins, and with none flagged
					// approvedBy stays unset.
					if(detail.getWhetherLatest()) {
						 WSNameValue wsNameValue = mapper.map(detail.getUser(),WSNameValue.class);
						 wsTermination.setApprovedBy(wsNameValue);
					}
				}
				wsTerminationList.add(wsTermination);
			}
		}
		return wsTerminationList;
	}

	@Override
	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSTermination wsTermination) {
		Termination termination=terminationService.findById(wsTermination.getId());
		// The service request is looked up by the request id nested in the payload, so the payload
		// must carry a serviceRequest with an id.
		TerminationServiceRequest terminationServiceRequest=terminationServiceRequestService.findByRequestId(wsTermination.getServiceRequest().getId());
		// The completed flag is set on the detail before the update call so that it is saved
		// together with the termination changes.
		terminationServiceRequest.getDetail().setWhetherCompleted(true);
		termination.setEffectiveDate(wsTermination.getEffectiveDate());
		termination.setStatus(CompletionStatus.COMPLETED);
		terminationService.update(termination,terminationServiceRequest);
		// Returns the id from the payload, not one read back after saving.
		return wsTermination.getId();
	}
	
	@PUT
	@Path("/updateMultipleReason")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateMultipleReason(List<WSTermination> wsTerminationList) {
		Termination termination=null;
		TerminationServiceRequest terminationServiceRequest=null;
		// Each list element is completed exactly as in update, with one service call per element;
		// an empty list changes nothing and still returns SUCCESS.
		for(WSTermination wsTermination : wsTerminationList) {
			termination=terminationService.findById(wsTermination.getId());
			terminationServiceRequest=terminationServiceRequestService.findByRequestId(wsTermination.getServiceRequest().getId());
			terminationServiceRequest.getDetail().setWhetherCompleted(true);
			termination.setEffectiveDate(wsTermination.getEffectiveDate());
			termination.setStatus(CompletionStatus.COMPLETED);
			terminationService.update(termination,terminationServiceRequest);
		}
		return "SUCCESS";
	}
	
	
	@GET
	@Path("/sendEmailCertificateForTermination")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String sendEmailCertificateForTermination(@QueryParam("completionIds") Long completionId,
			@QueryParam("certificateIds") String certificateIds) {
		String result = "";
		try {
			// A null completion id short-circuits to the prompt message without sending anything.
			if (completionId != null) {
				// Certificates are sent only when certificate ids are given; the termination email
				// event is processed in either case, with the completion id as its only context
				// value.
				if (certificateIds != null && !StringUtils.isEmpty(certificateIds)) {
					completionService.sendCertificateToStudent(completionId.toString(), certificateIds, false);
				}
				Object[] contextData = { completionId };
				userTriggeredEventProcessorService.processEvent("EMAIL_CERTIFICATE_TERMINATION", contextData);
				result = "SUCCESS";
			} else {
				result = "Please Select A Record";
			}

		} catch (Exception e) {
			PROGRAMANDCOURSEMODULELOGGER.error(e);
			result = "NO_TEMPLATE_MAPPING";
		}

		return result;
	}
	

	
	
}
