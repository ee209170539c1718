/*
 * JAX-RS endpoints under hostelOfferDetail that move an applicant's hostel requirement through
 * offer, acceptance, decline, revocation and cancellation, plus a scheduled job that rechecks
 * acceptance. Each handler loads the ApplicantHostelRequirement, changes its status or flags,
 * saves it through ApplicantHostelRequirementService, and only then fires a named event through
 * UserTriggeredEventProcessorService. The accept, decline and revoke handlers first require the
 * requirement's hostel application setup to resolve to a record with an id, and otherwise throw a
 * validation error. When a fee applies, acceptance depends on a receipt found by
 * ReceiptHeaderService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelOfferDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.WaitingListDetailModel;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.HostelApplicationSetupService;
import in.oblaro.academia.server.service.HostelOfferDetailService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Path("hostelOfferDetail")
public class HostelOfferDetailResource {

	@Autowired
	private HostelOfferDetailService hostelOfferDetailService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	
	@Autowired
	private ApplicantPersonService applicantPersonService;

	/**
	 * Only save uses this field; the other handlers use userTriggeredEventProcessorService below.
	 */
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private HostelApplicationSetupService hostelApplicationSetupService;

	/**
	 * Gates the scheduled job, which does work only when this property is "0".
	 */
	@Value("${isJobTomcat}")
	private String isJobTomcat;

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSHostelOfferDetail wsHostelOfferDetail) {

		// The offer is created before the event fires, and the id read from the entity afterwards
		// is the event's only context value; the endpoint itself returns 1, not that id.
		HostelOfferDetail hostelOfferDetail = mapper.map(wsHostelOfferDetail, HostelOfferDetail.class);
		hostelOfferDetailService.create(hostelOfferDetail);

		Object[] contextData = new Object[1];
		contextData[0] = hostelOfferDetail.getId();

		userTriggerEventProcessorService.processEvent("APPLICANT_HOSTEL_OFFER_LETTER", contextData);
		return 1L;
	}

	@POST
	@Path("/acceptOffer")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long acceptOffer(WaitingListDetailModel waitingListDetailModel) {

		ApplicantHostelRequirement applicantHostelRequirement = applicantHostelRequirementService
				.findById(waitingListDetailModel.getId());

		// A setup that is missing or lacks an id rejects the request with a validation error
		// saying the setup date has passed.
		WSNameValue setUp = hostelApplicationSetupService
				.findHostelApplicationSetupById(applicantHostelRequirement.getHostelApplicationSetup().getId());
		if (setUp != null && setUp.getId() != null) {
			// Acceptance rule: a zero fee accepts at once, while a positive fee accepts only if a
			// receipt exists for the applicant person and the offer issue date. Example: fee 0
			// gives OFFER_LETTER_ACCEPTED; fee 500 with no receipt leaves the status unchanged.
			if (waitingListDetailModel.getHostelFeeAmount() == 0) {
				applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED);
			}

			// Weather Offer Accepted
			if (waitingListDetailModel.getHostelFeeAmount() > 0) {
				List<WSNameValue> receiptList = receiptHeaderService.findReceiptByOfferIssueDateandApplicantPersonId(
						waitingListDetailModel.getOfferLetterIssueDate(), applicantHostelRequirement.getPerson().getId());

				if (!receiptList.isEmpty()) {
					applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED);
				}

			}

			// The accepted flag is set and saved even when the status stays unchanged because no
			// receipt was found.
			applicantHostelRequirement.setWeatherOfferAccepted(true);
			applicantHostelRequirementService.update(applicantHostelRequirement);

			// The event fires only after the update has been made, and only when the saved status
			// is OFFER_LETTER_ACCEPTED.
			if (applicantHostelRequirement.getApplicationStatus()
					.equals(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED)) {
				Object[] contextData = new Object[1];
				contextData[0] = applicantHostelRequirement.getId();

				userTriggeredEventProcessorService.processEvent("HOSTEL_OFFER_LETTER_ACCEPTANCE", contextData);
			}

			return 0L;

		} else {
			throw new AcademiaApplicationException("Hostel Application Setup Date has been passed",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Spring's six-field cron runs this at minute zero of every fourth hour, with the whole batch
	 * in one read-write transaction. Unlike the endpoint, it skips the setup check and does not
	 * set the accepted flag, and a zero fee leaves the status as it is. Each listed requirement is
	 * saved, and fires the acceptance event if its status is OFFER_LETTER_ACCEPTED.
	 */
	@org.springframework.scheduling.annotation.Scheduled(cron = "0 0 */4 ? * *")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void acceptOffer() {
		if (isJobTomcat != null && isJobTomcat.equalsIgnoreCase("0")) {
			// Candidates come from ApplicantPersonService. Each model's id is used as a
			// requirement id, and the model carries the fee and the offer issue date used below.
			List<WaitingListDetailModel> waitingListDetailModelList = applicantPersonService.findWeatherOfferAccepted();

			for (WaitingListDetailModel waitingListDetailModel : waitingListDetailModelList) {
				ApplicantHostelRequirement applicantHostelRequirement = applicantHostelRequirementService
						.findById(waitingListDetailModel.getId());

				// Weather Offer Accepted
				if (waitingListDetailModel.getHostelFeeAmount() > 0) {
					List<WSNameValue> receiptList = receiptHeaderService.findReceiptByOfferIssueDateandApplicantPersonId(
							waitingListDetailModel.getOfferLetterIssueDate(),
							applicantHostelRequirement.getPerson().getId());

					if (!receiptList.isEmpty()) {
						applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED);
					} 
				}

				applicantHostelRequirementService.update(applicantHostelRequirement);

				if (applicantHostelRequirement.getApplicationStatus()
						.equals(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED)) {
					Object[] contextData = new Object[1];
					contextData[0] = applicantHostelRequirement.getId();

					userTriggeredEventProcessorService.processEvent("HOSTEL_OFFER_LETTER_ACCEPTANCE", contextData);
				}
			}
		}
	}

	@POST
	@Path("/declineOffer")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long declineOffer(WaitingListDetailModel waitingListDetailModel) {
		ApplicantHostelRequirement applicantHostelRequirement = applicantHostelRequirementService
				.findById(waitingListDetailModel.getId());
		WSNameValue setUp = hostelApplicationSetupService
				.findHostelApplicationSetupById(applicantHostelRequirement.getHostelApplicationSetup().getId());
		if (setUp != null && setUp.getId() != null) {
			// Declining marks the requirement OFFER_LETTER_DECLINED and inactive, and saves it
			// before the follow-up event starts.
			applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.OFFER_LETTER_DECLINED);
			applicantHostelRequirement.setWeatherActive(false);
			applicantHostelRequirementService.update(applicantHostelRequirement);
			// The declined event runs on a new thread, so the request returns 0 without waiting
			// for it, and an exception thrown there does not reach the caller.
			new Thread(() -> {
				if (applicantHostelRequirement != null && applicantHostelRequirement.getId() != null) {
					applicantHostelRequirementService.applicantHostelOfferLetterDeclinedEvent(applicantHostelRequirement.getId());
				}
			}).start();

			return 0L;
		} else {
			throw new AcademiaApplicationException("Hostel Application Setup Date has been passed",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@POST
	@Path("/revokeOffer")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long revokeOffer(WaitingListDetailModel waitingListDetailModel) {
		ApplicantHostelRequirement applicantHostelRequirement = applicantHostelRequirementService
				.findById(waitingListDetailModel.getId());

		WSNameValue setUp = hostelApplicationSetupService
				.findHostelApplicationSetupById(applicantHostelRequirement.getHostelApplicationSetup().getId());
		if (setUp != null && setUp.getId() != null) {
			// Revoking sets CANCELLED and makes the requirement inactive, then fires the same
			// cancellation event as the bulk cancel below.
			applicantHostelRequirement.setApplicationStatus(HostelApplicationStatusEnum.CANCELLED);
			applicantHostelRequirement.setWeatherActive(false);
			applicantHostelRequirementService.update(applicantHostelRequirement);

			Object[] contextData = new Object[1];
			contextData[0] = applicantHostelRequirement.getId();

			userTriggeredEventProcessorService.processEvent("HOSTEL_APPLICATION_CANCEL_UI_APPLICANT", contextData);
			return 0L;
		} else {
			throw new AcademiaApplicationException("Hostel Application Setup Date has been passed",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@POST
	@Path("/cancelApplicationForHostelApplicantApplication")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long cancelApplicationForHostelApplicantApplication(
			StudentHostelApplicationModel studentHostelApplicationModel) {
		// The requirement ids are converted by DAOUtil.toLongArray and then loaded with a single
		// findByIds call.
		List<Long> ids = new ArrayList<>(
				Arrays.asList(DAOUtil.toLongArray(studentHostelApplicationModel.getApplicantHostelRequirementIds())));
		List<ApplicantHostelRequirement> applicantHostelRequirementList = applicantHostelRequirementService
				.findByIds(ids);

		// A User holding only the canceller's id serves as the cancelledBy reference; no user
		// record is loaded.
		User user = new User();
		user.setId(studentHostelApplicationModel.getCancelledById());

		applicantHostelRequirementList.forEach(action -> {
			action.setCancelledBy(user);
			// On each record, cancelling clears the ranking, records the reason and sets
			// CANCELLED; unlike revokeOffer, it leaves the active flag alone.
			action.setRanking(null);
			action.setCancellationReason(studentHostelApplicationModel.getCancellationReason());
			action.setApplicationStatus(HostelApplicationStatusEnum.CANCELLED);
		});
		// All records are saved together before any event fires, then one cancellation event is
		// sent per record.
		applicantHostelRequirementService.updateAll(applicantHostelRequirementList);
		applicantHostelRequirementList.forEach(action -> {
			Object[] contextData = new Object[1];
			contextData[0] = action.getId();
			userTriggeredEventProcessorService.processEvent("HOSTEL_APPLICATION_CANCEL_UI_APPLICANT", contextData);
		});
		// Returns the first loaded record's id; with no matching records, get(0) throws
		// IndexOutOfBoundsException.
		return applicantHostelRequirementList.get(0).getId();
	}

	@POST
	@Path("/issueOfferLetterCoreERP")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long issueOfferLetterCoreERP(WSHostelOfferDetail wsHostelOfferDetail) {
		// Issuing the offer letter is handed entirely to the service, whose result is returned as
		// is.
		return hostelOfferDetailService.issueOfferLetterCERP(wsHostelOfferDetail);
	}
}
