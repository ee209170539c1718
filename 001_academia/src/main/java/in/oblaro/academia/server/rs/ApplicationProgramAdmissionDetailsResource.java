/*
 * Exposes REST endpoints under /applicationProgramAdmissionDetails that read and write admission
 * offer records for an application program, the conditions and documents attached to each offer,
 * and the escalation state of the offer. Each write endpoint maps the incoming web model to an
 * ApplicationProgramAdmissionDetails entity with Dozer and copies selected fields from the
 * program's previous record. It saves the entity as the new latest version, demotes the old one,
 * and stores one AdmissionConditionDetail per requested condition and per requested document type,
 * each pointing at the new record. A "Send" action goes through
 * issueOfferLetterFromApplicationProgramScreen, which checks limits, status and configuration,
 * marks the program OFFER_LETTER_ISSUED and calls issueOfferLetterByEmail with a formatted fee.
 * After the database work, some endpoints push the application to Freshsales on a new thread and
 * to DigsConnect through a shared single-thread executor.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.OfferTypeEnum;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationProgramAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSApplicationProgramPreferences;
import in.oblaro.academia.common.wsentity.WSApplicationProgramSendOfferModel;
import in.oblaro.academia.common.wsentity.WSReassignEscalationModel;
import in.oblaro.academia.server.digsconnect.DigsConnectIntegrationProperties;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestWrapper;
import in.oblaro.academia.server.digsconnect.service.DigsConnectService;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AdmissionConditionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramAdmissionDetailsService;
import in.oblaro.academia.server.service.ApplicationProgramDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.docgen.service.DocumentTemplateConfService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Api("Application Program Admission Details")
@Component
@Path("/applicationProgramAdmissionDetails")
public class ApplicationProgramAdmissionDetailsResource {

	/**
	 * Dozer mapper used in both directions: entity to WSApplicationProgramAdmissionDetails for
	 * reads, and web model to a fresh entity for each write, which is then completed by hand
	 * before create.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicationProgramAdmissionDetailsService applicationProgramAdmissionDetailsService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	AdmissionConditionDetailService admissionConditionDetailService;

	@Autowired
	ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;

	@Autowired
	ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	DocumentTemplateConfService documentTemplateConfService;

	@Autowired
	ApplicationProgramDetailService applicationProgramDetailService;

	@Autowired
	FeePlanService feePlanService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

	/**
	 * Named logger, so Freshsales push attempts from this resource go wherever the logging
	 * configuration routes that shared logger name.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * Pattern for fee amounts in the "R" currency branch; grouping commas are later replaced by
	 * spaces, so 12000 is shown as "12 000.00".
	 */
	private static final String DECIMAL_FORMAT = "#,##0.00";
	/**
	 * Detail type passed both when reading the most recent program detail and when creating one on
	 * offer issue, so the expiry read back comes from the detail written with the offer.
	 */
	private static final String ADMISSION = "ADMISSION";

	@Autowired
	private DigsConnectIntegrationProperties digsConnectIntegrationProperties;

	@Autowired
	private DigsConnectService digsConnectService;

	/**
	 * Static, so every instance of this resource shares one worker thread: DigsConnect pushes from
	 * resend and update run one at a time, in submission order, off the request thread.
	 */
	private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();
	private static final Logger DIGSCONNECT_LOGGER = LogManager.getLogger("DigsConnectLogger");
	private static final Logger LOGGER = LogManager.getLogger(ApplicationProgramAdmissionDetailsResource.class);

	/**
	 * Returns the current admission details of one application program, with condition details,
	 * expiry date and document owner configuration filled in, or null when the service finds no
	 * record. The condition set is attached or removed by the isActive rule below, satisfaction
	 * dates from the list are copied onto set members with equal ids, and only then is the entity
	 * mapped to the web model.
	 */
	@GET
	@Path("/findApplicationProgramsAdmissionDetailsById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSApplicationProgramPreferences.class)
	public WSApplicationProgramAdmissionDetails findApplicationProgramsAdmissionDetailsById(
			@ApiParam("Application Program ID") @QueryParam("applicationProgramID") Long applicationProgramID) {

		WSApplicationProgramAdmissionDetails wsApplicationProgramAdmissionDetails = null;

		ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails = applicationProgramAdmissionDetailsService
				.findByApplicationProgramId(applicationProgramID);

		if (applicationProgramAdmissionDetails != null) {

			List<AdmissionConditionDetail> admissionConditionDetailList = admissionConditionDetailService
					.findByAppProgramAdmDetailsId(applicationProgramAdmissionDetails.getId());

			if (admissionConditionDetailList != null && admissionConditionDetailList.size() > 0) {

				// A LinkedHashSet keeps the service's list order while matching the Set type the
				// entity setter takes.
				Set<AdmissionConditionDetail> admissionConditionDetail = new LinkedHashSet<>();

				admissionConditionDetail.addAll(admissionConditionDetailList);

				/*
				 * the active flag of the last condition decides whether the conditions are set in the response
				 */
				for (AdmissionConditionDetail dataList : admissionConditionDetailList) {

					// Rows without an admission condition, such as the document-type rows the
					// write endpoints create, are skipped and do not change the decision.
					if (dataList.getAdmissionCondition() != null) {
						if (dataList.getAdmissionCondition().getIsActive().equals(Boolean.TRUE)) {

							applicationProgramAdmissionDetails.setAdmissionConditionDetail(admissionConditionDetail);
						} else {
							applicationProgramAdmissionDetails.setAdmissionConditionDetail(null);
						}

					}
				}

			}
			for (AdmissionConditionDetail list : admissionConditionDetailList) {
				// copy the condition satisfaction date onto the matching condition detail
				if (applicationProgramAdmissionDetails.getAdmissionConditionDetail() != null) {
					for (AdmissionConditionDetail admCdnDtl : applicationProgramAdmissionDetails
							.getAdmissionConditionDetail()) {
						if (list.getId().equals(admCdnDtl.getId())) {
							admCdnDtl.setConditionSatisfactionDate(list.getConditionSatisfactionDate());
						}
					}
				}

			}

			// Mapping happens only after the condition set and dates are final, so the response
			// reflects the active-flag decision.
			wsApplicationProgramAdmissionDetails = mapper.map(applicationProgramAdmissionDetails,
					WSApplicationProgramAdmissionDetails.class);
			
			// Uses the ADMISSION type so the expiry comes from the detail created when the offer
			// was issued; with no such detail the expiry is left as the mapper produced it.
			ApplicationProgramDetail applicationProgramDetail = applicationProgramDetailService
					.findRecentByApplicationProgramId(
							applicationProgramAdmissionDetails.getApplicationProgram().getId(), ADMISSION, false);

			if (applicationProgramDetail != null) {
				wsApplicationProgramAdmissionDetails.setExpiryDate(applicationProgramDetail.getExpiryDate());
			} 
			// Copies the owner configuration id from the program, where
			// issueOfferLetterFromApplicationProgramScreen stores it when a letter is issued.
			wsApplicationProgramAdmissionDetails
					.setDocumentOwnerConfigurationId(applicationProgramAdmissionDetails.getApplicationProgram()
							.getDocumentOwnerConfigurationId());
		}
		return wsApplicationProgramAdmissionDetails;
	}

	/**
	 * Builds one offer history row per admission details record of the program, in the order the
	 * service returns them. It returns an empty list, never null, when the id is null or the
	 * service returns null.
	 */
	@GET
	@Path("/findApplicationProgramsAdmissionDetailsHistoryById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", responseContainer = "List", response = WSApplicationProgramPreferences.class)
	public List<WSApplicationProgramSendOfferModel> findApplicationProgramsAdmissionDetailsHistoryById(
			@ApiParam("Application Program ID") @QueryParam("applicationProgramID") Long applicationProgramID) {

		List<WSApplicationProgramSendOfferModel> wsApplicationProgramSendOfferModelList = new ArrayList<>();

		if (applicationProgramID != null) {

			List<ApplicationProgramAdmissionDetails> applicationProgramAdmissionDetailsList = applicationProgramAdmissionDetailsService
					.findAllByApplicationProgramId(applicationProgramID);

			if (applicationProgramAdmissionDetailsList != null) {

				for (ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails : applicationProgramAdmissionDetailsList) {
					// conditions and documents stay null, not empty strings, for records with no
					// condition rows; with condition values "A" and "B" the join gives "A,B".
					String conditions = null;
					String documents = null;
					List<String> conditionsList = new ArrayList<>();
					List<String> documentsList = new ArrayList<>();

					List<AdmissionConditionDetail> admissionConditionDetailList = admissionConditionDetailService
							.findByAppProgramAdmDetailsId(applicationProgramAdmissionDetails.getId());

					if (admissionConditionDetailList != null && admissionConditionDetailList.size() > 0) {

						for (AdmissionConditionDetail AdmissionConditionDetail : admissionConditionDetailList) {

							// Both checks run for every row, so a row holding both a condition and
							// a document type contributes to both strings.
							if (AdmissionConditionDetail.getAdmissionCondition() != null) {
								conditionsList.add(AdmissionConditionDetail.getAdmissionCondition().getValue());
							}
							if (AdmissionConditionDetail.getDocumentType() != null) {
								documentsList.add(AdmissionConditionDetail.getDocumentType().getValue());
							}

						}
						// Joining an empty list gives an empty string, which happens when every
						// row lacked a condition or, for documents, a document type.
						conditions = String.join(",", conditionsList);
						documents = String.join(",", documentsList);

					}

					WSApplicationProgramAdmissionDetails wsApplicationProgramAdmissionDetails = mapper
							.map(applicationProgramAdmissionDetails, WSApplicationProgramAdmissionDetails.class);

					WSApplicationProgramSendOfferModel wsApplicationProgramSendOfferModel = new WSApplicationProgramSendOfferModel();
					// Only FIRM and PROVISIONAL get a label; any other offer type leaves
					// admissionOfferType unset.
					if (applicationProgramAdmissionDetails.getOfferType().equals(OfferTypeEnum.FIRM)) {
						wsApplicationProgramSendOfferModel.setAdmissionOfferType("Firm Offer");

					}
					if (applicationProgramAdmissionDetails.getOfferType().equals(OfferTypeEnum.PROVISIONAL)) {
						wsApplicationProgramSendOfferModel.setAdmissionOfferType("Provisional Offer");

					}
					wsApplicationProgramSendOfferModel.setApplicationProgramAdmissionDetails(wsApplicationProgramAdmissionDetails);
					// Reviewer and escalator are shown as "code/value" of the mapped user, so code
					// "E1" and value "Reviewer" give "E1/Reviewer".
					if(wsApplicationProgramAdmissionDetails.getUsers() != null) {
						wsApplicationProgramSendOfferModel.setReviewer(wsApplicationProgramAdmissionDetails.getUsers().getCode() + "/" + wsApplicationProgramAdmissionDetails.getUsers().getValue());
					}
					wsApplicationProgramSendOfferModel.setConditions(conditions);
					wsApplicationProgramSendOfferModel.setDocuments(documents);
					// Comments and escalation date come from the mapped record itself, so each
					// history row shows the escalation data stored on that version.
					wsApplicationProgramSendOfferModel.setComments(wsApplicationProgramAdmissionDetails.getEscalationComments());
					wsApplicationProgramSendOfferModel.setEscalatedByDate(wsApplicationProgramAdmissionDetails.getEscalatedDate());
					if(wsApplicationProgramAdmissionDetails.getEscalatedBy() != null) {
						wsApplicationProgramSendOfferModel.setEscalatedByUser(wsApplicationProgramAdmissionDetails.getEscalatedBy().getCode()+"/"+wsApplicationProgramAdmissionDetails.getEscalatedBy().getValue());
					}
					
					wsApplicationProgramSendOfferModelList.add(wsApplicationProgramSendOfferModel);
				}
			}
		}
		return wsApplicationProgramSendOfferModelList;
	}

	/**
	 * Stores a new offer version for a program and, for a "Send" action, reissues the letter with
	 * sendOfferLetter false, which skips the issuance-limit check. It throws DETAILS_NOT_FOUND
	 * with INSUFFICIENT_PARAMETERS when the model or its application program id is null.
	 */
	@POST
	@Path("/resendApplicationProgramOfferDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT')")
	public void resendApplicationProgramOfferDetail(WSApplicationProgramSendOfferModel wsApplicationProgramSendOfferModel) {
		
		if(wsApplicationProgramSendOfferModel != null && wsApplicationProgramSendOfferModel.getApplicationProgramId() != null) {
		
		Date offerValidDate = wsApplicationProgramSendOfferModel.getOfferValidDate();
		List<AdmissionConditionDetail> admissionConditionDetailList = new ArrayList<>();
		// The program is reloaded through the service by id rather than taken from the request, so
		// the status and seat configuration used later come from the service.
		ApplicationProgram applicationProgram = applicationProgramService.findByApplicationProgramID(wsApplicationProgramSendOfferModel.getApplicationProgramId());


		WSApplicationProgramAdmissionDetails wsApplicationProgramAdmissionDetails = wsApplicationProgramSendOfferModel.getApplicationProgramAdmissionDetails();
		ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails = mapper.map(wsApplicationProgramAdmissionDetails, ApplicationProgramAdmissionDetails.class);		
		// Condition details are cleared on the mapped entity because they are saved separately
		// below, as new rows pointing at the new record.
		applicationProgramAdmissionDetails.setAdmissionConditionDetail(null);
		applicationProgramAdmissionDetails.setApplicationProgram(applicationProgram);
		// The new record is flagged latest here; the previous latest is demoted only after this
		// one has been created.
		applicationProgramAdmissionDetails.setIsLatest(Boolean.TRUE);
		// Looked up before the new record is saved, so this is the prior version whose approval,
		// escalation, reviewer and condition fields are carried forward.
		ApplicationProgramAdmissionDetails applicationProgramAdmissionDetailsLatest = applicationProgramAdmissionDetailsService
				.findLatestRecordsByApplicationProgramId(applicationProgram.getId());

		if (applicationProgramAdmissionDetailsLatest != null) {
			applicationProgramAdmissionDetails.setApprovalRequiredBy(applicationProgramAdmissionDetailsLatest.getApprovalRequiredBy());
			applicationProgramAdmissionDetails.setFirstEscalatedBy(applicationProgramAdmissionDetailsLatest.getFirstEscalatedBy());
			applicationProgramAdmissionDetails.setUsers(applicationProgramAdmissionDetailsLatest.getUsers());
			applicationProgramAdmissionDetails.setAdditionalCondition(applicationProgramAdmissionDetailsLatest.getAdditionalCondition());
			applicationProgramAdmissionDetails.setConditionSatisfactionDate(applicationProgramAdmissionDetailsLatest.getConditionSatisfactionDate());
			// The generated id is set back on the entity so the condition rows built below
			// reference the persisted record.
			Long id = applicationProgramAdmissionDetailsService.create(applicationProgramAdmissionDetails);
			applicationProgramAdmissionDetails.setId(id);
			applicationProgramAdmissionDetailsLatest.setIsLatest(Boolean.FALSE);
			applicationProgramAdmissionDetailsService.update(applicationProgramAdmissionDetailsLatest);

		}else {
			// With no earlier version, the caller from the security context is recorded as first
			// escalator; only the id is set on this User.
			User firstEscalatedBy = new User();
			firstEscalatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
			applicationProgramAdmissionDetails.setFirstEscalatedBy(firstEscalatedBy);
			Long id = applicationProgramAdmissionDetailsService.create(applicationProgramAdmissionDetails);
			applicationProgramAdmissionDetails.setId(id);
		}

		// Each requested condition becomes a new row with its check flag reset to FALSE, copying
		// only the condition, additional condition, satisfaction date and applicant person.
		if (CollectionUtils.isNotEmpty(wsApplicationProgramSendOfferModel.getAdmissionConditionIds())) {

			List<AdmissionConditionDetail> admissionConditionList = wsApplicationProgramSendOfferModel
					.getAdmissionConditionIds();

			for (AdmissionConditionDetail admissionCondition : admissionConditionList) {
				AdmissionConditionDetail admissionConditionDetail = new AdmissionConditionDetail();
				admissionConditionDetail.setAdmissionCondition(admissionCondition.getAdmissionCondition());
				admissionConditionDetail.setConditionCheck(Boolean.FALSE);
				admissionConditionDetail.setApplicationProgramAdmissionDetails(applicationProgramAdmissionDetails);
				admissionConditionDetail.setAdditionalCondition(admissionCondition.getAdditionalCondition());
				admissionConditionDetail.setConditionSatisfactionDate(admissionCondition.getConditionSatisfactionDate());
				admissionConditionDetail.setApplicantPerson(admissionCondition.getApplicantPerson());
				admissionConditionDetailList.add(admissionConditionDetail);

			}
		}

		// Each requested document type becomes its own unchecked row with no admission condition.
		if (CollectionUtils.isNotEmpty(wsApplicationProgramSendOfferModel.getApplicableDocuemntIds())) {
			List<DocumentType> applicableDocumentsList = wsApplicationProgramSendOfferModel.getApplicableDocuemntIds();
			for (DocumentType documentType : applicableDocumentsList) {

				AdmissionConditionDetail admissionConditionDetail = new AdmissionConditionDetail();
				admissionConditionDetail.setDocumentType(documentType);
				admissionConditionDetail.setConditionCheck(Boolean.FALSE);
				admissionConditionDetail.setApplicationProgramAdmissionDetails(applicationProgramAdmissionDetails);
				admissionConditionDetailList.add(admissionConditionDetail);

			}
		}

		// Rows are saved in one call, and only when at least one was built.
		if (CollectionUtils.isNotEmpty(admissionConditionDetailList)) {
			admissionConditionDetailService.createAll(admissionConditionDetailList);
		}
		// The action type is compared ignoring case; any value other than "Send" stores the
		// records without issuing a letter.
		if (wsApplicationProgramSendOfferModel.getActionType().equalsIgnoreCase("Send")) {
			// Passing false skips the offer-letter count limit, so a resend is not blocked when
			// the batch is at capacity; the status, process and configuration checks still apply.
			issueOfferLetterFromApplicationProgramScreen( applicationProgram, offerValidDate, wsApplicationProgramSendOfferModel.getDocumentOwnerConfigurationId(), false);
			// Runs after the issue step, so it is reached only when issuing did not throw.
			admissionConditionDetailService.addAdmissionDocumentsForApplicationResend(wsApplicationProgramSendOfferModel,applicationProgram);
			
		}
		
		// The integration switch is a string property compared with "true" ignoring case; any
		// other value, including null, disables the push.
		if ("true".equalsIgnoreCase(digsConnectIntegrationProperties.getIsIntegrationEnabled())) {

			Long applicationId = wsApplicationProgramSendOfferModel.getApplicationId();
			if(applicationId != null) {			
				// The push is queued on the shared executor and the endpoint returns without
				// waiting; failures inside the task are not seen by this method.
				SINGLE_THREAD_EXECUTOR.submit( () -> {

					DIGSCONNECT_LOGGER.info("Initiating Digsconnect message from applicationProgramAdmissionDetailsResource:resendApplicationProgramOfferDetail for applicationId={}.", applicationId);

					// push the application with the offer letter flag to DigsConnect
					DigsConnectRequestWrapper dCWrapper = new DigsConnectRequestWrapper();
					dCWrapper.setApplicationId(applicationId);
					Map<String,Boolean> dCadditionFieldMap = new HashMap<>() ; 
					dCadditionFieldMap.put("isOfferLetter", true);
					dCWrapper.setAdditionalField(dCadditionFieldMap);

					digsConnectService.validateAndPushToDigsConnect(dCWrapper);
				});	
			} 

		}
		
	 }else {
			throw new AcademiaApplicationException("DETAILS_NOT_FOUND",
					ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
	 }
	}

	/**
	 * Stores a new offer version and acts on the action type, ignoring case. "Escalate" marks the
	 * program ESCALATED and calls escalateApplicationOffer; "Send" issues the letter with the
	 * issuance limit enforced and may call the SLMS integration; any other value only stores the
	 * record and its rows. It throws DETAILS_NOT_FOUND when the model or program id is missing.
	 */
	@POST
	@Path("/updateApplicationProgramOfferDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT')")
	public void updateApplicationProgramOfferDetail(WSApplicationProgramSendOfferModel wsApplicationProgramSendOfferModel) {
		if(wsApplicationProgramSendOfferModel != null && wsApplicationProgramSendOfferModel.getApplicationProgramId() != null) {
		Date offerValidDate = wsApplicationProgramSendOfferModel.getOfferValidDate();
		List<AdmissionConditionDetail> admissionConditionDetailList = new ArrayList<>();
		ApplicationProgram applicationProgram = applicationProgramService.findByApplicationProgramID(wsApplicationProgramSendOfferModel.getApplicationProgramId());


		WSApplicationProgramAdmissionDetails wsApplicationProgramAdmissionDetails = wsApplicationProgramSendOfferModel.getApplicationProgramAdmissionDetails();
		ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails = mapper.map(wsApplicationProgramAdmissionDetails, ApplicationProgramAdmissionDetails.class);
		
		// The status change and escalation stamp happen before the new record is created, so the
		// escalated-by user and date are saved on this version.
		if(wsApplicationProgramSendOfferModel.getActionType().equalsIgnoreCase("Escalate")) {
			applicationProgram.setCurrentStatus(ApplicationProgramStatus.ESCALATED);
					
			User escalatedBy = new User();
			escalatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
			applicationProgramAdmissionDetails.setEscalatedBy(escalatedBy);
			applicationProgramAdmissionDetails.setEscalatedDate(new Date());
			applicationProgramService.update(applicationProgram);			
		}
		
		applicationProgramAdmissionDetails.setAdmissionConditionDetail(null);
		applicationProgramAdmissionDetails.setApplicationProgram(applicationProgram);
		applicationProgramAdmissionDetails.setIsLatest(Boolean.TRUE);

		ApplicationProgramAdmissionDetails applicationProgramAdmissionDetailsLatest = applicationProgramAdmissionDetailsService
				.findLatestRecordsByApplicationProgramId(applicationProgram.getId());

		if (applicationProgramAdmissionDetailsLatest != null) {
			applicationProgramAdmissionDetails.setApprovalRequiredBy(applicationProgramAdmissionDetailsLatest.getApprovalRequiredBy());
			// On escalation the first escalator is kept from the prior version, or set to the
			// current user when none exists yet; reviewer users are not copied in this branch.
			if(wsApplicationProgramSendOfferModel.getActionType().equalsIgnoreCase("Escalate")) {
			
			if(applicationProgramAdmissionDetailsLatest.getFirstEscalatedBy() == null) {
				User firstEscalatedBy = new User();
				firstEscalatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
				applicationProgramAdmissionDetails.setFirstEscalatedBy(firstEscalatedBy);
			}else {
				applicationProgramAdmissionDetails.setFirstEscalatedBy(applicationProgramAdmissionDetailsLatest.getFirstEscalatedBy());
 			}
		
			
			}else {
				// For non-escalate actions both the first escalator and the reviewer users are
				// carried over unchanged.
				applicationProgramAdmissionDetails.setFirstEscalatedBy(applicationProgramAdmissionDetailsLatest.getFirstEscalatedBy());
			applicationProgramAdmissionDetails.setUsers(applicationProgramAdmissionDetailsLatest.getUsers());
			}
			applicationProgramAdmissionDetails.setAdditionalCondition(applicationProgramAdmissionDetailsLatest.getAdditionalCondition());
			applicationProgramAdmissionDetails.setConditionSatisfactionDate(applicationProgramAdmissionDetailsLatest.getConditionSatisfactionDate());
			Long id = applicationProgramAdmissionDetailsService.create(applicationProgramAdmissionDetails);
			applicationProgramAdmissionDetails.setId(id);
			applicationProgramAdmissionDetailsLatest.setIsLatest(Boolean.FALSE);
			applicationProgramAdmissionDetailsService.update(applicationProgramAdmissionDetailsLatest);

		}else {
			// With no prior version, the current user is stored as first escalator whatever the
			// action type.
			User firstEscalatedBy = new User();
			firstEscalatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
			applicationProgramAdmissionDetails.setFirstEscalatedBy(firstEscalatedBy);
			Long id = applicationProgramAdmissionDetailsService.create(applicationProgramAdmissionDetails);
			applicationProgramAdmissionDetails.setId(id);
		}

		// Built the same way as in resend: one unchecked row per condition and per document type,
		// all pointing at the newly created record.
		if (CollectionUtils.isNotEmpty(wsApplicationProgramSendOfferModel.getAdmissionConditionIds())) {

			List<AdmissionConditionDetail> admissionConditionList = wsApplicationProgramSendOfferModel
					.getAdmissionConditionIds();

			for (AdmissionConditionDetail admissionCondition : admissionConditionList) {
				AdmissionConditionDetail admissionConditionDetail = new AdmissionConditionDetail();
				admissionConditionDetail.setAdmissionCondition(admissionCondition.getAdmissionCondition());
				admissionConditionDetail.setConditionCheck(Boolean.FALSE);
				admissionConditionDetail.setApplicationProgramAdmissionDetails(applicationProgramAdmissionDetails);
				admissionConditionDetail.setAdditionalCondition(admissionCondition.getAdditionalCondition());
				admissionConditionDetail.setConditionSatisfactionDate(admissionCondition.getConditionSatisfactionDate());
				admissionConditionDetail.setApplicantPerson(admissionCondition.getApplicantPerson());
				admissionConditionDetailList.add(admissionConditionDetail);

			}
		}

		if (CollectionUtils.isNotEmpty(wsApplicationProgramSendOfferModel.getApplicableDocuemntIds())) {
			List<DocumentType> applicableDocumentsList = wsApplicationProgramSendOfferModel.getApplicableDocuemntIds();
			for (DocumentType documentType : applicableDocumentsList) {

				AdmissionConditionDetail admissionConditionDetail = new AdmissionConditionDetail();
				admissionConditionDetail.setDocumentType(documentType);
				admissionConditionDetail.setConditionCheck(Boolean.FALSE);
				admissionConditionDetail.setApplicationProgramAdmissionDetails(applicationProgramAdmissionDetails);
				admissionConditionDetailList.add(admissionConditionDetail);

			}
		}

		if (CollectionUtils.isNotEmpty(admissionConditionDetailList)) {
			admissionConditionDetailService.createAll(admissionConditionDetailList);
		}
		
		if (wsApplicationProgramSendOfferModel.getActionType().equalsIgnoreCase("Send")) {
			// Passing true enforces the offer-letter issuance limit; unlike resend, documents are
			// then added through addAdmissionDocumentsForApplication.
			issueOfferLetterFromApplicationProgramScreen( applicationProgram, offerValidDate, wsApplicationProgramSendOfferModel.getDocumentOwnerConfigurationId(), true);
			admissionConditionDetailService.addAdmissionDocumentsForApplication(wsApplicationProgramSendOfferModel,applicationProgram);
			
		}
		
		// The first "SLMSCall" drop-down entry acts as a switch; only a value of "YES" (any case)
		// together with a "Send" action calls the SLMS service.
		List<DropDown> dropDownList = dropDownService.getDropDownListByType("SLMSCall");
		if (CollectionUtils.isNotEmpty(dropDownList)) {
			DropDown dropDown = dropDownList.get(0);
			if (dropDown.getValue().equalsIgnoreCase("YES")
					&& wsApplicationProgramSendOfferModel.getActionType().equalsIgnoreCase("Send")) {
				String status = applicationProgramService.getDetailsForSLMSIntegration(applicationProgram,
						"Send");
				// An "API_FAILURE" status becomes a validation error; by then the record,
				// condition rows and offer letter steps above have already been called.
				if (StringUtils.isNotBlank(status) && status.equals("API_FAILURE")) {
					throw new AcademiaApplicationException("problem_with_slms_api_connection",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		// escalateApplicationOffer gets the record after its id and condition rows have been
		// saved.
		if (wsApplicationProgramSendOfferModel.getActionType().equalsIgnoreCase("Escalate")) {
			
			applicationProgramAdmissionDetailsService.escalateApplicationOffer(applicationProgramAdmissionDetails);
		}
	
		
		// The try covers only creating and starting the thread; exceptions thrown inside
		// readAndPushApplicationToFreshsales occur on that thread and are not caught here.
		try {

		    if (wsApplicationProgramSendOfferModel.getApplicationId() != null) {

			        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] ApplicationProgramAdmissionDetailsResource updateApplicationProgramOfferDetail triggered for Freshsales");
			        // Each call starts a new, unpooled thread carrying one application id and this
			        // program's id.
			        Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(
							wsApplicationProgramSendOfferModel.getApplicationId()), Arrays.asList(applicationProgram.getId())));
			        thread.start();
		    }

	    } catch (Exception e) {
           ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] ApplicationProgramAdmissionDetailsResource updateApplicationProgramOfferDetail Exception occured while processing the application:: ", e);
	   }
		
		// Same DigsConnect push as in resend, queued on the shared single-thread executor.
		if ("true".equalsIgnoreCase(digsConnectIntegrationProperties.getIsIntegrationEnabled())) {

			Long applicationId = wsApplicationProgramSendOfferModel.getApplicationId();
			if(applicationId != null) {			
				SINGLE_THREAD_EXECUTOR.submit( () -> {

					DIGSCONNECT_LOGGER.info("Initiating Digsconnect message from AcademiaFreshsalesApplicationIntegration for applicationId={}.", applicationId);

					// push the application with the offer letter flag to DigsConnect
					DigsConnectRequestWrapper dCWrapper = new DigsConnectRequestWrapper();
					dCWrapper.setApplicationId(applicationId);
					Map<String,Boolean> dCadditionFieldMap = new HashMap<>() ; 
					dCadditionFieldMap.put("isOfferLetter", true);
					dCWrapper.setAdditionalField(dCadditionFieldMap);

					digsConnectService.validateAndPushToDigsConnect(dCWrapper);
				});	
			} 

		}
	
	}else {
		throw new AcademiaApplicationException("DETAILS_NOT_FOUND",
				ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
 }
}

	/**
	 * @param applicationProgram
	 * @param offerValidTill
	 * @param documentOwnerConfigurationId
	 * @param sendOfferLetter
	 */
	private void issueOfferLetterFromApplicationProgramScreen(ApplicationProgram applicationProgram,
			Date offerValidTill, Long documentOwnerConfigurationId, Boolean sendOfferLetter) {
		// Does nothing for a null program or one without an id. The selection process and its
		// admission configuration are found through the program's batch seat configuration and
		// feed both the issuance limit and the letter checks below.
		if (applicationProgram != null && applicationProgram.getId() != null) {
			ProgramSelectionProcess seatSelectionProcess = programSelectionProcessService
					.findByProgramBatchSeatConfiguration(
							applicationProgram.getProgramBatchSeatConfiguration().getId());
			// With no selection process there is no admission configuration, which skips both the
			// limit check and the letter issue block.
			ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = seatSelectionProcess == null ? null
					: programSelectionProcesAdmissionConfigurationService
							.findByProgramSelectionProcessId(seatSelectionProcess.getId());

			List<ProgramSelectionProcesAdmissionConfiguration> programSelectionProcesAdmissionConfigurationList = new ArrayList<>();

			if (admissionConfiguration != null && admissionConfiguration.getOfferLetterIssuancePotential() != null
					&& applicationProgram.getProgramBatchSeatConfiguration() != null) {
				// The limit check runs only when the caller passes true. Example: a potential of
				// 50 with 50 letters already issued throws
				// OFFER_LETTER_ISSUANCE_MAXIMUM_LIMIT_REACHED, while 49 issued lets the send go
				// on.
				if (sendOfferLetter) {
					Long findOfferLetterIssuedCount = applicationProgramService.findOfferLetterIssuedCount(
							applicationProgram.getProgramBatchSeatConfiguration().getId());

					if (admissionConfiguration.getOfferLetterIssuancePotential().intValue() <= findOfferLetterIssuedCount) {
						throw new AcademiaApplicationException("OFFER_LETTER_ISSUANCE_MAXIMUM_LIMIT_REACHED", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}

			if (applicationProgram != null) {
				ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
						.findByProgramBatchSeatConfiguration(
								applicationProgram.getProgramBatchSeatConfiguration().getId());

				// Letters are issued only from these four statuses; for any other status the
				// method makes no change and raises no error.
				if (applicationProgram.getCurrentStatus() == ApplicationProgramStatus.OFFER_LETTER_DUE
						|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.OFFER_LETTER_ISSUED
						|| applicationProgram.getCurrentStatus() == ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED
						||applicationProgram.getCurrentStatus()==ApplicationProgramStatus.OFFER_EXPIRED) {
					if (programSelectionProcess != null) {
						// A selection process whose admission offer status is false blocks
						// issuing; when no process is found this check is skipped.
						if (!programSelectionProcess.getAdmissionOfferStatus()) {
							throw new AcademiaApplicationException("ADMISSION_OFFER_PROCESS_NOT_OPENED", ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
					// Boolean.TRUE.equals treats a null flag as false, so a configuration that
					// does not mark the letter applicable leaves the program untouched.
					if (admissionConfiguration != null && Boolean.TRUE.equals(admissionConfiguration.getWhetherofferLetterApplicable())) {
						try {
							// Thrown inside the try but passed on unchanged by the first catch, so
							// the caller gets this code and not the generic one.
							if (documentOwnerConfigurationId == null) {
								throw new AcademiaApplicationException("cant_send_offer_letter_document_not_mapped",
										ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
							// Status, issue date and owner configuration are saved before the
							// detail record and the email call, which both receive this updated
							// program object.
							applicationProgram.setCurrentStatus(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
							applicationProgram.setOfferLetterIssueDate(new Date());
							applicationProgram.setDocumentOwnerConfigurationId(documentOwnerConfigurationId);

							applicationProgramService.update(applicationProgram);


							// Creates the ADMISSION detail with the offer validity date;
							// findApplicationProgramsAdmissionDetailsById later reads the expiry
							// of the most recent ADMISSION detail.
							applicationProgramDetailService.createFromApplicationProgram(applicationProgram,
									ADMISSION, offerValidTill);


							// The fee for the "Admission commitment" stage is looked up by batch
							// seat configuration and shown net of any discount.
							WSApplicationPortalFee wsApplicationPortalFee = feePlanService
									.findAmountByPBSTAndStage(
											applicationProgram.getProgramBatchSeatConfiguration().getId(),
											"Admission commitment");

							String amount = null;
							if (wsApplicationPortalFee != null) {
								// Example: amount 12500 and discount 500 give 12000; with currency
								// "R" this formats as "12,000.00", commas become spaces, and the
								// text is "R 12 000.00". For any other currency value the
								// difference is appended as Java prints a double, such as
								// "12000.0".
								if (wsApplicationPortalFee.getDiscountValue() != null) {
									Double amt =  wsApplicationPortalFee.getAmount() - wsApplicationPortalFee.getDiscountValue();

									if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {

										String amtFormat = new DecimalFormat(DECIMAL_FORMAT).format(amt)
												.replace(",", " ");
										amount = wsApplicationPortalFee.getCurrencyValue() + " " + amtFormat;
									} else {
										amount = wsApplicationPortalFee.getCurrencyValue() + " "
												+ (wsApplicationPortalFee.getAmount()
														- wsApplicationPortalFee.getDiscountValue());
									}

								} else {
									if (wsApplicationPortalFee.getCurrencyValue().equalsIgnoreCase("R")) {

										amount = wsApplicationPortalFee.getCurrencyValue() + " "
												+ new DecimalFormat(DECIMAL_FORMAT)
														.format(wsApplicationPortalFee.getAmount()).replace(",", " ");

									} else {

										amount = wsApplicationPortalFee.getCurrencyValue() + " "
												+ wsApplicationPortalFee.getAmount();
									}
								}

							}
							// With no fee found, "0.00" is passed as the amount.
							if (amount != null) {

								applicationProgramService.issueOfferLetterByEmail(applicationProgram, amount);
							} else {

								applicationProgramService.issueOfferLetterByEmail(applicationProgram, "0.00");
							}
							applicationProgramService.processOfferBasedDocuments(applicationProgram);
						} catch (AcademiaApplicationException e) {
							throw e;
						} catch (Exception e) {
							LOGGER.error("Issuing offer letter failed for applicationProgramId={}.", applicationProgram.getId(), e);
							throw new AcademiaApplicationException("cant_send_offer_letter_document_not_mapped",
									ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
				}
			}
			if (!programSelectionProcesAdmissionConfigurationList.isEmpty()) {
				programSelectionProcesAdmissionConfigurationService.updateAll(programSelectionProcesAdmissionConfigurationList);
			}
		}
	}

	/**
	 * Stores a reviewer's decision on an offer as a new latest version and moves the program
	 * through the escalation statuses. The request must carry at least one admission condition,
	 * otherwise DETAILS_NOT_FOUND is thrown.
	 */
	@POST
	@Path("/updateApplicationProgramAdmissionDetailsByReviewer")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT')")
	public void updateApplicationProgramAdmissionDetailsByReviewer(WSApplicationProgramSendOfferModel wsApplicationProgramSendOfferModel) {
		
		if (wsApplicationProgramSendOfferModel != null && !CollectionUtils.isEmpty(wsApplicationProgramSendOfferModel.getAdmissionConditionIds())) {


			List<AdmissionConditionDetail> admissionConditionDetailList = new ArrayList<>();

			ApplicationProgram applicationProgram;
			// Without a program id, the program is resolved from the application id; the loop
			// overwrites appProgramId on each pass, so the last program the service returns is the
			// one reloaded below.
			if(wsApplicationProgramSendOfferModel.getApplicationProgramId() == null) {
				List<ApplicationProgram> appProgram = applicationProgramService.findByApplicationID(wsApplicationProgramSendOfferModel.getApplicationId());
				ApplicationProgram appProgramId = new ApplicationProgram();
				for(ApplicationProgram appProgramIds :appProgram) {
					appProgramId.setId(appProgramIds.getId());
					appProgramId.setApplication(appProgramIds.getApplication());
					appProgramId.setCurrentStatus(appProgramIds.getCurrentStatus());


				}
				applicationProgram = applicationProgramService.findByApplicationProgramID(appProgramId.getId());


			}else {
				applicationProgram  = applicationProgramService.findByApplicationProgramID(wsApplicationProgramSendOfferModel.getApplicationProgramId());
			}

			// This record is treated as the previous version: its offer type, condition fields and
			// first escalator are carried onto the new record, and it is demoted after the create.
			ApplicationProgramAdmissionDetails applicationProgramAdmissionDetailsLastObject = applicationProgramAdmissionDetailsService
					.findByApplicationProgramId(applicationProgram.getId());
			WSApplicationProgramAdmissionDetails wsApplicationProgramAdmissionDetails = wsApplicationProgramSendOfferModel.getApplicationProgramAdmissionDetails();
			ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails = mapper.map(wsApplicationProgramAdmissionDetails, ApplicationProgramAdmissionDetails.class);
			
			if (applicationProgramAdmissionDetailsLastObject != null) {

				applicationProgramAdmissionDetails.setOfferType(applicationProgramAdmissionDetailsLastObject.getOfferType());
				applicationProgramAdmissionDetails.setConditionApplicable(applicationProgramAdmissionDetailsLastObject.getConditionApplicable());
				applicationProgramAdmissionDetails.setAdditionalCondition(applicationProgramAdmissionDetailsLastObject.getAdditionalCondition());
				applicationProgramAdmissionDetails.setConditionSatisfactionDate(applicationProgramAdmissionDetailsLastObject.getConditionSatisfactionDate());
				if(applicationProgramAdmissionDetailsLastObject.getFirstEscalatedBy() != null) {
					applicationProgramAdmissionDetails.setFirstEscalatedBy(applicationProgramAdmissionDetailsLastObject.getFirstEscalatedBy());
				}

			}else {
				User firstEscalatedBy = new User();
				firstEscalatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
				applicationProgramAdmissionDetails.setFirstEscalatedBy(firstEscalatedBy);
			}
			// Forced to TRUE after the copy above, so the value carried from the previous version
			// is always replaced.
			applicationProgramAdmissionDetails.setConditionApplicable(Boolean.TRUE);


			// escalationRequired FALSE means the reviewer closes the escalation. ESCALATED becomes
			// ESCALATED_OFFER_REVIEWED; any other status, such as ESCALATION_AFTER_ACCEPTANCE,
			// becomes ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE and gets a reassign date.
			if (wsApplicationProgramSendOfferModel.getApplicationProgramAdmissionDetails().getEscalationRequired() !=null && wsApplicationProgramSendOfferModel.getApplicationProgramAdmissionDetails().getEscalationRequired().equals(Boolean.FALSE)) {
				 if(applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.ESCALATED)) {
					 applicationProgram.setCurrentStatus(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED);
				 }
				 else
				 {
				 applicationProgram.setCurrentStatus(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE);
				 applicationProgramAdmissionDetails.setReassignDate(new Date());
				 }
				applicationProgramService.update(applicationProgram);
				// Reviewer users are carried over only when closing; on escalation the value
				// mapped from the request is kept.
				if (applicationProgramAdmissionDetailsLastObject != null  ) {
					applicationProgramAdmissionDetails.setUsers(applicationProgramAdmissionDetailsLastObject.getUsers());
				}	

			} else {
				
				// A null or TRUE escalationRequired is handled as escalation: the caller is
				// stamped as escalator, and only an OFFER_LETTER_ACCEPTED program changes status,
				// to ESCALATION_AFTER_ACCEPTANCE; any other status is saved unchanged.
				User escalatedBy = new User();
				escalatedBy.setId(academiaHelper.getUserIdFromTheSecurityContext());
				
				if(applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED)) {
					applicationProgram.setCurrentStatus(ApplicationProgramStatus.ESCALATION_AFTER_ACCEPTANCE);
					applicationProgramAdmissionDetails.setReassignDate(new Date());
				}
					
				applicationProgramService.update(applicationProgram);
				
				applicationProgramAdmissionDetails.setEscalatedBy(escalatedBy);
				applicationProgramAdmissionDetails.setEscalatedDate(new Date());

			}

			applicationProgramAdmissionDetails.setAdmissionConditionDetail(null);
			applicationProgramAdmissionDetails.setApplicationProgram(applicationProgram);
			applicationProgramAdmissionDetails.setIsLatest(Boolean.TRUE);
			// The generated id is set back only after the prior version is demoted, but it must be
			// on the entity before the condition rows below are built, since they reference it.
			Long id = applicationProgramAdmissionDetailsService.create(applicationProgramAdmissionDetails);
			
			if (applicationProgramAdmissionDetailsLastObject != null) {
				applicationProgramAdmissionDetailsLastObject.setIsLatest(Boolean.FALSE);
				applicationProgramAdmissionDetailsService.update(applicationProgramAdmissionDetailsLastObject);
			}

			applicationProgramAdmissionDetails.setId(id);

			// Always true here, since the method entry already required a non-empty condition
			// list.
			if (CollectionUtils.isNotEmpty(wsApplicationProgramSendOfferModel.getAdmissionConditionIds())) {

				List<AdmissionConditionDetail> admissionConditionList = wsApplicationProgramSendOfferModel
						.getAdmissionConditionIds();

				for (AdmissionConditionDetail admissionCondition : admissionConditionList) {
					AdmissionConditionDetail admissionConditionDetail = new AdmissionConditionDetail();
					admissionConditionDetail.setAdmissionCondition(admissionCondition.getAdmissionCondition());
					admissionConditionDetail.setConditionCheck(Boolean.FALSE);
					admissionConditionDetail.setApplicationProgramAdmissionDetails(applicationProgramAdmissionDetails);
					admissionConditionDetail.setAdditionalCondition(admissionCondition.getAdditionalCondition());
					admissionConditionDetail.setConditionSatisfactionDate(admissionCondition.getConditionSatisfactionDate());
					admissionConditionDetail.setApplicantPerson(admissionCondition.getApplicantPerson());
					admissionConditionDetailList.add(admissionConditionDetail);

				}
			}

			if (CollectionUtils.isNotEmpty(wsApplicationProgramSendOfferModel.getApplicableDocuemntIds())) {
				List<DocumentType> applicableDocumentsList = wsApplicationProgramSendOfferModel
						.getApplicableDocuemntIds();
				for (DocumentType documentType : applicableDocumentsList) {

					AdmissionConditionDetail admissionConditionDetail = new AdmissionConditionDetail();
					admissionConditionDetail.setDocumentType(documentType);
					admissionConditionDetail.setConditionCheck(Boolean.FALSE);
					admissionConditionDetail.setApplicationProgramAdmissionDetails(applicationProgramAdmissionDetails);
					admissionConditionDetailList.add(admissionConditionDetail);

				}
			}

			if (CollectionUtils.isNotEmpty(admissionConditionDetailList)) {
				admissionConditionDetailService.createAll(admissionConditionDetailList);
			}

			// The notification is chosen from the status after the transition above. Example:
			// ESCALATED with escalationRequired FALSE becomes ESCALATED_OFFER_REVIEWED and calls
			// applicationOfferReviewed; a program still ESCALATED after an escalation calls
			// escalateApplicationOffer.
			if (wsApplicationProgramSendOfferModel.getApplicationProgramAdmissionDetails() != null
					&& wsApplicationProgramSendOfferModel.getApplicationProgramAdmissionDetails()
							.getEscalationRequired() != null
					&& wsApplicationProgramSendOfferModel.getApplicationProgramAdmissionDetails().getEscalationRequired()
							.equals(Boolean.FALSE)
					&& applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED)) {

				applicationProgramAdmissionDetailsService.applicationOfferReviewed(applicationProgramAdmissionDetails);
			}
			else if(applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.ESCALATED)) {
				applicationProgramAdmissionDetailsService.escalateApplicationOffer(applicationProgramAdmissionDetails);
			}
			
			// A second, separate check covers the after-acceptance states: an escalated
			// OFFER_LETTER_ACCEPTED program, now ESCALATION_AFTER_ACCEPTANCE, calls
			// escalationAfterAcceptance, and a closed after-acceptance review calls
			// escalatedOfferReviewedAfter.
			if(applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.ESCALATED_OFFER_REVIEWED_AFTER_ACCEPTANCE)) {
				applicationProgramAdmissionDetailsService.escalatedOfferReviewedAfter(applicationProgramAdmissionDetails);
			}else if(applicationProgram.getCurrentStatus().equals(ApplicationProgramStatus.ESCALATION_AFTER_ACCEPTANCE)) {

				applicationProgramAdmissionDetailsService.escalationAfterAcceptance(applicationProgramAdmissionDetails);
			}
			
		// As in updateApplicationProgramOfferDetail, only the thread start is inside the try; the
		// Freshsales push itself runs, and can fail, on the new thread.
		try {
                if (wsApplicationProgramSendOfferModel.getApplicationId() != null) {

					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] updateApplicationProgramAdmissionDetailsByReviewer triggered for Freshsales");
					Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(
							wsApplicationProgramSendOfferModel.getApplicationId()), Arrays.asList(applicationProgram.getId())));
					thread.start();
		     }

	    } catch (Exception e) {
      ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] updateApplicationProgramAdmissionDetailsByReviewer Exception occured while processing the application:: ", e);
	   }

		
		}
		else{
			throw new AcademiaApplicationException("DETAILS_NOT_FOUND",
					ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
    }
  }
	
	
	/**
	 * Reassigns escalations in bulk through the service and raises one REASSIGN_ESCALATION event
	 * per id it returns, each with a one-element context array holding that id. An empty or null
	 * program id list does nothing.
	 */
	@POST
	@Path("/reassignEscalationUser")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT')")
	public void reassignEscalationUser(WSReassignEscalationModel wsReassignEscalationModel){
		
		if(CollectionUtils.isNotEmpty(wsReassignEscalationModel.getApplicationProgramIds())){
		// Events fire only after the bulk reassignment returns, one processEvent call at a time on
		// the request thread.
		List<Long> idList = applicationProgramAdmissionDetailsService.reassignEscalationUserInBulk(wsReassignEscalationModel);
		for(Long id : idList) {
			Object[] contextData = new Object[1];
			contextData[0] = id;
			userTriggeredEventProcessorService.processEvent("REASSIGN_ESCALATION", contextData);
			 
		   }
		}
	}
}
