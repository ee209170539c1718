/*
 * Receives application messages from a queue, validates and maps them, creates or updates the
 * application, and replies on success or error queues. It also pushes outbound application data to
 * another queue. processApplication parses the body, validateAndMapNewApplication gathers every
 * field error from its two mapping helpers, and createUpdateApplication signs the application up
 * and, when one already exists, overwrites it through updateApplication. createLoggerEntry records
 * each reply. The raw body and the event id sit in thread-locals that processApplication sets
 * first and clears last, so every reply and logging method must run on that thread.
 */
package in.oblaro.academia.server.service.impl;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.enumeration.RelatedPersonAddressType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.FreshsalesApplicationSuccessResponseModel;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonDisablility;
import in.oblaro.academia.common.wsentity.WSApplicantPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSApplicationProgramWithdrawReasons;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSFreshsalesNewApplicationModel;
import in.oblaro.academia.common.wsentity.WSIDType;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNationality;
import in.oblaro.academia.common.wsentity.WSProgramGroup;
import in.oblaro.academia.common.wsentity.WSSalutation;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.common.wsentity.aim.AIMAcademyLocationModel;
import in.oblaro.academia.common.wsentity.aim.AIMCityModel;
import in.oblaro.academia.common.wsentity.aim.AIMCountryModel;
import in.oblaro.academia.common.wsentity.aim.AIMCountryRegionModel;
import in.oblaro.academia.common.wsentity.aim.AIMEnquireRequireDataModel;
import in.oblaro.academia.common.wsentity.aim.AIMProgramModel;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.AcademiaFreshsalesApplicationIntegrationDAO;
import in.oblaro.academia.server.dao.ApplicantAddressDAO;
import in.oblaro.academia.server.dao.ApplicantHostelRequirementDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.digsconnect.DigsConnectIntegrationProperties;
import in.oblaro.academia.server.digsconnect.DigsConnectRequestWrapper;
import in.oblaro.academia.server.digsconnect.service.DigsConnectService;
import in.oblaro.academia.server.entity.AcademiaFreshsalesApplicationIntegration;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.FreshsalesApplicationErrorDetail;
import in.oblaro.academia.server.entity.FreshsalesEventLogger;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AIMEnquireRequireDataHelper;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.FreshsalesApplicationErrorResponseModel;
import in.oblaro.academia.server.model.FreshsalesApplicationRequestModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FreshsalesEventLoggerService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;

import io.netty.util.internal.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.hibernate.StaleObjectStateException;
import org.hibernate.StaleStateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.OptimisticLockingFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean that holds both directions of the application integration. It extends
 * GenericServiceImpl, and getBaseDAO hands that base class the integration DAO. The instance
 * fields are only injected collaborators; per-message state lives in the static thread-locals
 * further down.
 */
@Service("academiaFreshsalesApplicationIntegrationService")
public class AcademiaFreshsalesApplicationIntegrationServiceImpl extends GenericServiceImpl<AcademiaFreshsalesApplicationIntegration> implements AcademiaFreshsalesApplicationIntegrationService {

	/**
	 * Returned by getBaseDAO; no method shown here calls it directly.
	 */
	@Autowired
	@Qualifier("academiaFreshsalesApplicationIntegrationDAO")
	private AcademiaFreshsalesApplicationIntegrationDAO academiaFreshsalesApplicationIntegrationDAO;

	/**
	 * Supplies the queue access key and secret, the contacts, contacts-success, contacts-error and
	 * application queue URLs, and the on/off flag read by the outbound loop.
	 */
	@Autowired
	private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

	/**
	 * Used by closeEnquiry to load the enquiry and the rows of application data tied to it.
	 */
	@Autowired
	private EnquiryService enquiryService;
	
	/**
	 * getCampaignSchoolId reads the whole school table through it to resolve the current or last
	 * school by name.
	 */
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	/**
	 * Stores the audit rows that writeToSQSEventDetaisTable writes after each outbound push,
	 * whether the push succeeded or failed.
	 */
	@Autowired
	private SQSEventDetailService sQSEventDetailService;
	
	/**
	 * Resolves the owner code from the request to a user id. A code it cannot resolve becomes an
	 * applicationOwner error.
	 */
	@Autowired
	private UserService userService;
	
	/**
	 * Performs the signup, finds existing applications by code, saves updates and supplies the
	 * data for the outbound path.
	 */
	@Autowired
	private ApplicationService applicationService;

	/**
	 * After signup, loads the new external user and raises the login-credentials message with the
	 * plain password that the signup result carries.
	 */
	@Autowired
	private ExternalUserService externalUserService;

	/**
	 * Called only from the two background threads started in createUpdateApplication, never on the
	 * message thread.
	 */
	@Autowired
	private ApplicationProgramService applicationProgramService;

	/**
	 * Used only in the background thread that handles signups returning the status SUBMITTED.
	 */
	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;

	/**
	 * This and the next two services serve closeEnquiry. They create the closure record, find and
	 * save each admission enquiry detail, and supply the closure reason.
	 */
	@Autowired
	private EnquiryClosureReasonService enqcloserReasonService;

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

	@Autowired
	private ClosureReasonService closerReasonService;

	/**
	 * getIdTypeId reads every ID type through it to resolve parent and guardian ID types. The
	 * student's ID type is matched against the reference model instead.
	 */
	@Autowired
	private IDTypeService idTypeService;
	
	/**
	 * Updates or creates the hostel requirement inside updateApplication.
	 */
	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;
	
	@Autowired
	private ApplicantHostelRequirementDAO applicantHostelRequirementDAO;

	/**
	 * Dozer mapper that copies web-model objects into entities in updateApplication, both directly
	 * and through MappingUtil.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Supplies the reference lists that every text field of the request is matched against:
	 * genders, salutations, academy locations, countries and the rest. processApplication fetches
	 * them once per message.
	 */
	@Autowired
	private AIMEnquireRequireDataHelper aIMEnquireRequireDataHelper;
	
	/**
	 * Deletes the stored parent and guardian links before updateApplication attaches the new ones.
	 */
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	/**
	 * Deletes the stored education history rows when updateApplication replaces or clears them.
	 */
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;

	AcademiaFreshsalesApplicationIntegrationServiceImpl() {

	}

	/**
	 * Hands the injected integration DAO to the generic base class through this override.
	 */
	@Override
	public GenericDAO<AcademiaFreshsalesApplicationIntegration, Long> getBaseDAO() {
		return academiaFreshsalesApplicationIntegrationDAO;
	}

	/**
	 * Raw body of the message being handled on this thread. compileErrorResponse,
	 * compileErrorResponseInternalError and createLoggerEntry read it, and it is invisible to the
	 * background threads and executor tasks started later.
	 */
	private static final ThreadLocal<String> jsonString = new ThreadLocal<>();

	/**
	 * Called at the start of processApplication, before parsing, so the body is there even when
	 * parsing fails.
	 */
	public static void setJsonString(String value) {
		jsonString.set(value);
	}

	public static String getJsonString() {
		return jsonString.get();
	}

	/**
	 * remove() rather than set(null), so a pooled thread keeps no entry at all between messages.
	 */
	public static void clearJsonString() {
		jsonString.remove();
	}

	/**
	 * Event id of the message being handled on this thread. Log lines and logger entries read it
	 * through getEventId. It stays null until parsing succeeds.
	 */
	private static final ThreadLocal<String> eventId = new ThreadLocal<>();

	public static void setEventId(String id) {
		eventId.set(id);
	}

	public static String getEventId() {
		return eventId.get();
	}

	public static void clearEventId() {
		eventId.remove();
	}
	
	private static SQSEventDetail sqsEventDetail = new SQSEventDetail();
	
	/**
	 * Persists the per-event audit entries that createLoggerEntry builds for every reply sent or
	 * attempted.
	 */
	@Autowired
	private FreshsalesEventLoggerService freshsalesEventLoggerService;

	/**
	 * Named log4j logger for this integration. Each message carries the [APPLICATION] tag and,
	 * where set, the thread-local event id.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	
	@Autowired
	ApplicationDAO applicatoinDAO;
	
	/**
	 * Deletes the stored addresses before updateApplication replaces or clears them.
	 */
	@Autowired
	private ApplicantAddressService applicantAddressService;
	
	@Autowired
	private ApplicantAddressDAO applicantAddressDAO;
	
	/**
	 * Its isIntegrationEnabled string gates the follow-up push after a successful create or
	 * update. Only the text true, in any letter case, turns it on.
	 */
	@Autowired
	private DigsConnectIntegrationProperties digsConnectIntegrationProperties;
	
	/**
	 * Receives the application code for that follow-up push, always from the single-thread
	 * executor.
	 */
	@Autowired
	private DigsConnectService digsConnectService;

	/**
	 * One static worker thread shared by every instance, so the follow-up pushes run one at a time
	 * in submission order, after the triggering method has returned.
	 */
	private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();
	private static final Logger DIGSCONNECT_LOGGER = LogManager.getLogger("DigsConnectLogger");

	/**
	 * Entry point for one received message. It parses the body, maps and validates it, and creates
	 * or updates the application. Every failure becomes a reply on the error queue instead of an
	 * exception. The thread-locals are set here first and cleared in finally, so everything it
	 * calls can read them.
	 */
	@Override
	public void processApplication(Message message) {
		// Starts as an empty model, so the generic catch below can still build an internal-error
		// reply when a later step fails. The event fields in that reply are then whatever parsing
		// filled in.
		FreshsalesApplicationRequestModel freshsalesApplicationRequestModel = new FreshsalesApplicationRequestModel();

		try {
			// A new Jackson mapper per message. Malformed JSON, or a body that does not fit the
			// request model, raises JsonProcessingException and takes the 400 branch.
			ObjectMapper mapper = new ObjectMapper();
			setJsonString(message.getBody());
			freshsalesApplicationRequestModel = mapper.readValue(getJsonString(), FreshsalesApplicationRequestModel.class);
			// From here on, log lines and logger entries carry this id. After a parse failure it
			// is never set, so they show null.
			setEventId(freshsalesApplicationRequestModel.getEventID());

			WSFreshsalesNewApplicationModel toNewApplication = new WSFreshsalesNewApplicationModel();
			// Reference data is fetched per message, so changes to the master lists take effect on
			// the next message without a restart.
			AIMEnquireRequireDataModel aimEnquireRequireDataModel = aIMEnquireRequireDataHelper.getAIMEnquireRequireDataModel();
			// Boolean.TRUE.equals treats a null result as false. A false result means validation
			// has already sent the error reply, so nothing more happens here.
			if (Boolean.TRUE.equals(validateAndMapNewApplication(freshsalesApplicationRequestModel, toNewApplication, aimEnquireRequireDataModel))) {
				createUpdateApplication(toNewApplication);
			} 
			
		} catch (JsonProcessingException e) {
			// Parse failures get the 400 JSON_PARSER_ERROR reply, which echoes the raw body but
			// has no event type or code.
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.error("[APPLICATION] " + getEventId() + " Exception occured while parsig the JSON:: ", e);

			FreshsalesApplicationErrorResponseModel errrrorResponse = compileErrorResponse(getJsonString());
			pushToErrorQueueFailed(errrrorResponse);
		} catch (Exception e) {
			// Every other exception, including those that createUpdateApplication rethrows and a
			// null event type, becomes a 500 INTERNAL_SERVER_ERROR reply built from the partly
			// filled request model.
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.error("[APPLICATION] " + getEventId() + " Exception occured during processing the message:: ", e);

			FreshsalesApplicationErrorResponseModel errorResponse = compileErrorResponseInternalError(
					freshsalesApplicationRequestModel, getJsonString());

			pushToErrorQueueFailed(errorResponse);

		} finally {
			// Cleared on every path so that a pooled thread does not carry this message's id or
			// body into the next one.
			clearEventId();
			clearJsonString();
		}
	}

	/**
	 * Builds a new SQS client with the static key and secret from the properties, fixed to the US
	 * East 1 region. The caller owns the client and must shut it down, as deleteQueueMessage does
	 * in its finally block.
	 */
	private AmazonSQS getAmazonSQS() {
		AWSCredentials credentials = new BasicAWSCredentials(academiaFreshsalesIntegrationProperties.getQueueKey(),
				academiaFreshsalesIntegrationProperties.getQueuePassword());
		return AmazonSQSClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(credentials))
				.withRegion(Regions.US_EAST_1)
				.build();
	}

	private void deleteQueueMessage(Message message) {

		AmazonSQS sqs = getAmazonSQS();

		try {
			// The receipt handle of this particular receipt identifies the message to delete on
			// the contacts queue. The client is shut down even if the delete throws.
			sqs.deleteMessage(academiaFreshsalesIntegrationProperties.getContactsQueueUrl(), message.getReceiptHandle());
		} finally {
			sqs.shutdown();
		}

		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
				.info("[APPLICATION] " + getEventId() + " deleteQueueMessage completed ");
	}

	/**
	 * Copies the event header into the outgoing model and runs both mapping helpers, which share
	 * one error list. If any error was collected, it sends a single VALIDATION_ERROR reply listing
	 * every entry and returns false. Otherwise it returns true and the model is ready for
	 * createUpdateApplication.
	 */
	public Boolean validateAndMapNewApplication(FreshsalesApplicationRequestModel reqFromFreshsales,
			WSFreshsalesNewApplicationModel toNewApplication, AIMEnquireRequireDataModel aimEnquireRequireDataModel)
			throws Exception {
		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
				.info("[APPLICATION] " + getEventId() + " validateAndMapNewApplication ..");

		// The header is copied before any check so that the model carries the event id, contact
		// and opportunity ids into signup and into the success reply.
		toNewApplication.setEventID(reqFromFreshsales.getEventID());
		toNewApplication.setEventTime(reqFromFreshsales.getEventTime());
		toNewApplication.setEventType(reqFromFreshsales.getEventType());
		toNewApplication.setTrigger(reqFromFreshsales.getTrigger());
		toNewApplication.setContactId(reqFromFreshsales.getContactId());
		toNewApplication.setOpportunityId(reqFromFreshsales.getOpportunityId());
		toNewApplication.setEnquiryCode(reqFromFreshsales.getEnquiryCode());
		toNewApplication.setApplicationID(reqFromFreshsales.getApplicationID());
		toNewApplication.setApplicationDate(reqFromFreshsales.getApplicationDate());
		
		List<FreshsalesApplicationErrorDetail> applicationErrorDetailList = new ArrayList<>();
		
		// A null event type throws here. For an update, a missing applicationID is recorded, but
		// mapping still goes on so the reply lists every problem at once.
		if (reqFromFreshsales.getEventType().equalsIgnoreCase("APPLICATION_UPDATE")) {
			if(StringUtil.isNullOrEmpty(reqFromFreshsales.getApplicationID())) {
				FreshsalesApplicationErrorDetail applicationErrorDetail = new FreshsalesApplicationErrorDetail();
				applicationErrorDetail.setField("applicationID");
				applicationErrorDetail.setErrorCode("INVALID_VALUE");
				applicationErrorDetail.setMessage("For APPLICATION_UPDATE applicationID field is mandatory.");
				applicationErrorDetailList.add(applicationErrorDetail);
			}
		}

		// The application helper runs first, so its errors appear before any address errors in the
		// reply.
		setApplicationFromNewApplicationRequest(reqFromFreshsales, aimEnquireRequireDataModel, toNewApplication, applicationErrorDetailList);
		
		setApplicantAddresseFromNewApplicationRequest(reqFromFreshsales,toNewApplication,aimEnquireRequireDataModel,applicationErrorDetailList);

		// Marks the model as coming from this integration before it reaches applicantSignup.
		toNewApplication.setCallFrom("INTEGRATION");
		
		// A single entry is enough to stop. The reply is sent here and the caller skips
		// createUpdateApplication entirely.
		if(!applicationErrorDetailList.isEmpty()) {

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] " + getEventId() + " VALIDATION_ERROR!");
			
			FreshsalesApplicationErrorResponseModel applicationErrorResponseModel = new FreshsalesApplicationErrorResponseModel();
			// Validation failures use code 500 with errorCode VALIDATION_ERROR. Only unparseable
			// JSON uses 400.
			applicationErrorResponseModel.setCode("500");
			applicationErrorResponseModel.setStatus("error");
			applicationErrorResponseModel.setErrorCode("VALIDATION_ERROR");
			applicationErrorResponseModel.setEventType(reqFromFreshsales.getEventType());
			applicationErrorResponseModel.setEventCode(reqFromFreshsales.getEventID());
			applicationErrorResponseModel.setMessage("There were errors in processing the enquiry creation/updation request. Please review the details.");
			applicationErrorResponseModel.setErrors(applicationErrorDetailList);
			applicationErrorResponseModel.setTimestamp(DateUtil.formatDateTime(new Date()));
			pushToErrorQueue(applicationErrorResponseModel);
			
			return false;
		}
		
		return true;
	}

	/**
	 * Signs up the mapped application, closes any linked enquiry, raises the credentials message
	 * and starts background follow-ups. It then branches on the text value of the signup result.
	 * SUCCESS sends a 200 reply. NEW PROGRAM or DUPLICATE overwrite the stored application, with
	 * retries, and send a 201 reply. SEAT TYPE NOT FOUND and INVALID_APPLICATION_ID send
	 * validation errors. Any other value sends nothing.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WSSignupNewBuzzResponseModel createUpdateApplication(WSFreshsalesNewApplicationModel wsApplicantNewSignUpBuzzModel) {
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();

		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[APPLICATION] " + getEventId() + " createUpdateApplication ..");

		try {

			// The value field of this result decides the branch below. It is compared without
			// regard to case.
			wsSignupNewBuzzResponseModel = applicationService.applicantSignup(wsApplicantNewSignUpBuzzModel);

			if(wsSignupNewBuzzResponseModel.getEnquiryId() != null) {
				// Runs only when signup linked an enquiry. closeEnquiry closes each still-open
				// admission detail of that enquiry against this application id.
				closeEnquiry(wsSignupNewBuzzResponseModel.getEnquiryId(), wsSignupNewBuzzResponseModel.getId());
			}

			// Copied into locals because the lambdas below need effectively final values.
			Long applicationId = wsSignupNewBuzzResponseModel.getId();
			String applicationStatus = wsSignupNewBuzzResponseModel.getApplicationStutus();
			Long applicationProgramId = wsSignupNewBuzzResponseModel.getApplicationProgramId();
			
			try {
				//Application Signup - Applicant Credentials Communication.
				if(wsSignupNewBuzzResponseModel.getExternalUserId() != null && wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword() != null) {

					// Runs only when signup returned both a user id and a plain password.
					ExternalUser externalUser =  externalUserService.findById(wsSignupNewBuzzResponseModel.getExternalUserId());

					externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsSignupNewBuzzResponseModel.getExternalUserUnencryptedPassword());
				}	
			} catch (Exception e) {
				// A failure in the credentials message is logged and swallowed, so it cannot stop
				// the reply from being sent.
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] " + getEventId() + " createUpdateApplication ERROR ", e);
			}

			/**
			 * For a submitted application, mark the application program as submitted/paid
			 * and trigger the application owner event.
			 */
			new Thread(() -> {
				
				// Runs on a new thread, outside this method's transaction and without the
				// thread-local event id. It acts only when an id came back and the returned status
				// reads SUBMITTED.
				if(applicationId != null && applicationStatus.equalsIgnoreCase("SUBMITTED")) {
					applicationProgramService.applicationSubmitOrPaidForBuzz(applicationProgramId);
					applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
				}

			}).start();

			//Mark the application request as in process.
			new Thread(() -> {

				// Also on its own thread, with no ordering against the thread above. It runs for
				// every signup that returned an id.
				if(applicationId != null) {
					applicationProgramService.applicationRequestInProcessForBuzz(applicationId);
				}
			}).start();
			
			// SUCCESS replies with code 200 and event type APPLICATION_CREATE.
			if (wsSignupNewBuzzResponseModel.getValue().equalsIgnoreCase("SUCCESS")) {

				FreshsalesApplicationSuccessResponseModel successResponseModel = new FreshsalesApplicationSuccessResponseModel();

				// SimpleDateFormat is built per use because it is not thread-safe. The current
				// instant is written in UTC as year-month-day hour:minute:second.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				String formattedEventTime = dateFormat.format(new Date());

				successResponseModel.setCode("200");
				successResponseModel.setEventID(wsApplicantNewSignUpBuzzModel.getEventID());
				successResponseModel.setEventTime(formattedEventTime);
				successResponseModel.setEventType("APPLICATION_CREATE");
				successResponseModel.setTrigger("APPLICATION");
				successResponseModel.setMessage("Application Created/Updated successfully");
				// The reply's applicationId is the application code from the signup result, not
				// the numeric id.
				successResponseModel.setApplicationId(wsSignupNewBuzzResponseModel.getCode());
				successResponseModel.setContactId(wsApplicantNewSignUpBuzzModel.getContactId());
				successResponseModel.setOpportunityId(wsApplicantNewSignUpBuzzModel.getOpportunityId());
			
				pushToSuccessQueue(successResponseModel);
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[APPLICATION] " + getEventId() + " pushToSuccessQueue completed for APPLICATION_CREATE! ");
				// Comparing against the literal true means a null or any other flag value skips
				// the push.
				if ("true".equalsIgnoreCase(this.digsConnectIntegrationProperties.getIsIntegrationEnabled())) {
					String spplicationCode = wsSignupNewBuzzResponseModel.getCode();
					// Queued on the shared single-thread executor, so this push runs after the
					// reply, behind any earlier pushes still waiting.
					SINGLE_THREAD_EXECUTOR.submit(() -> {
						DIGSCONNECT_LOGGER.error(
								"Initiating Digsconnect message from AcademiaFreshsalesApplicationIntegration for applicationCode={}.",
								spplicationCode);
						DigsConnectRequestWrapper dCWrapper = new DigsConnectRequestWrapper();
						dCWrapper.setApplicationCode(spplicationCode);
						this.digsConnectService.validateAndPushToDigsConnect(dCWrapper);
						});
				}
				
			} else if(wsSignupNewBuzzResponseModel.getValue().equalsIgnoreCase("NEW PROGRAM") || wsSignupNewBuzzResponseModel.getValue().equalsIgnoreCase("DUPLICATE")) {
				
				// For NEW PROGRAM or DUPLICATE, updateApplication overwrites the stored
				// application under the returned code with the request data.
				try {
					updateApplication(wsSignupNewBuzzResponseModel.getCode(),wsApplicantNewSignUpBuzzModel);
				} catch (Exception e) {
				    // Only optimistic-lock failures are retried, wherever they sit in the cause
				    // chain. Trace: the first update hits a stale version; retry 1 fails the same
				    // way and the thread sleeps 100 ms; retry 2 fails too and, being the last,
				    // rethrows. That is at most three calls to updateApplication and 100 ms of
				    // waiting in total. Any success breaks out and the 201 reply follows.
				    if (isOptimisticLockingException(e)) {
				        int maxRetries = 2;
				        boolean success = false;
				        
				        for (int i = 1; i <= maxRetries; i++) {
				            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.warn(
				                "[APPLICATION] {} Optimistic locking conflict during update (attempt {} of {}). Retrying...",
				                getEventId(), i, maxRetries);
				            
				            try {
								updateApplication(wsSignupNewBuzzResponseModel.getCode(),
										wsApplicantNewSignUpBuzzModel);
				                success = true;
				                break;
				            } catch (Exception retryEx) {
				                // Any other failure during a retry is rethrown at once, with no
				                // further attempts.
				                if (!isOptimisticLockingException(retryEx)) {
				                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(
				                        "[APPLICATION] {} Retry attempt {} failed due to NON-optimistic lock exception: ",
				                        getEventId(), i, retryEx
				                    );
				                    throw retryEx;
				                }
				                // After the last retry the optimistic-lock error itself is
				                // rethrown, with no sleep after it.
				                if (i == maxRetries) {
				                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(
				                        "[APPLICATION] {} Optimistic lock exception persisted after {} retries: ",
				                        getEventId(), maxRetries, retryEx
				                    );
				                    throw retryEx;
				                }
				                try {
				                    Thread.sleep(100); // backoff
				                } catch (InterruptedException ie) {
				                    // Restores the interrupt flag so the interruption stays
				                    // visible to callers while the retry error is rethrown.
				                    Thread.currentThread().interrupt();
				                    throw retryEx;
				                }
				            }
				        }
				        
				        if (!success) {
				            throw e;
				        }
				        
				    } else {
				        throw e;
				    }
				}
				
				// Reached only after the first update or one of the retries succeeded.
				FreshsalesApplicationSuccessResponseModel successResponseModel = new FreshsalesApplicationSuccessResponseModel();

				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				String formattedEventTime = dateFormat.format(new Date());

				// Updates reply with code 201 and their own event type text; creates reply with
				// 200.
				successResponseModel.setCode("201");
				successResponseModel.setEventID(wsApplicantNewSignUpBuzzModel.getEventID());
				successResponseModel.setEventTime(formattedEventTime);
				successResponseModel.setEventType("Update_contact_With_ Application_Creation_Updation");
				successResponseModel.setTrigger("APPLICATION");
				successResponseModel.setMessage("Application Updated successfully");
				successResponseModel.setApplicationId(wsSignupNewBuzzResponseModel.getCode());
				successResponseModel.setContactId(wsApplicantNewSignUpBuzzModel.getContactId());
				successResponseModel.setOpportunityId(wsApplicantNewSignUpBuzzModel.getOpportunityId());
				
				pushToSuccessQueue(successResponseModel);
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[APPLICATION] " + getEventId() + " pushToSuccessQueue completed for Update_contact_With_ Application_Creation_Updation! ");
				if ("true".equalsIgnoreCase(this.digsConnectIntegrationProperties.getIsIntegrationEnabled())) {
					String spplicationCode = wsSignupNewBuzzResponseModel.getCode();
					SINGLE_THREAD_EXECUTOR.submit(() -> {
						DIGSCONNECT_LOGGER.error(
								"Initiating Digsconnect message from AcademiaFreshsalesApplicationIntegration for applicationCode={}.",
								spplicationCode);
						DigsConnectRequestWrapper dCWrapper = new DigsConnectRequestWrapper();
						dCWrapper.setApplicationCode(spplicationCode);
						this.digsConnectService.validateAndPushToDigsConnect(dCWrapper);
						});
				}
			} else if(wsSignupNewBuzzResponseModel.getValue().equalsIgnoreCase("SEAT TYPE NOT FOUND")) {
				
				// Signup rejected the seat type passed through from the request. The reply reports
				// it against the field pbs.
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] " + getEventId() + " VALIDATION_ERROR!");
				
				List<FreshsalesApplicationErrorDetail> applicationErrorDetailList = new ArrayList<>();
				FreshsalesApplicationErrorDetail freshsalesApplicationErrorDetail = new FreshsalesApplicationErrorDetail();
				freshsalesApplicationErrorDetail.setErrorCode("INVALID_VALUE");
				freshsalesApplicationErrorDetail.setField("pbs");
				freshsalesApplicationErrorDetail.setMessage("Provided PBS details are invalid.");
				
				applicationErrorDetailList.add(freshsalesApplicationErrorDetail);
				
				FreshsalesApplicationErrorResponseModel applicationErrorResponseModel = new FreshsalesApplicationErrorResponseModel();
				applicationErrorResponseModel.setCode("500");
				applicationErrorResponseModel.setStatus("error");
				applicationErrorResponseModel.setErrorCode("VALIDATION_ERROR");
				applicationErrorResponseModel.setEventType(wsApplicantNewSignUpBuzzModel.getEventType());
				applicationErrorResponseModel.setEventCode(wsApplicantNewSignUpBuzzModel.getEventID());
				applicationErrorResponseModel.setMessage("There were errors in processing the Application creation/updation request. Please review the details.");
				applicationErrorResponseModel.setErrors(applicationErrorDetailList);
				applicationErrorResponseModel.setTimestamp(DateUtil.formatDateTime(new Date()));
				
				pushToErrorQueue(applicationErrorResponseModel);
				
				
			} else if(wsSignupNewBuzzResponseModel.getValue().equalsIgnoreCase("INVALID_APPLICATION_ID")) {
				
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] VALIDATION_ERROR!");
				
				// The application id did not resolve on the signup side. The reply names the field
				// applicationId.
				List<FreshsalesApplicationErrorDetail> applicationErrorDetailList = new ArrayList<>();
				FreshsalesApplicationErrorDetail freshsalesApplicationErrorDetail = new FreshsalesApplicationErrorDetail();
				freshsalesApplicationErrorDetail.setErrorCode("INVALID_VALUE");
				freshsalesApplicationErrorDetail.setField("applicationId");
				freshsalesApplicationErrorDetail.setMessage("Provided applicationId details are invalid.");
				
				applicationErrorDetailList.add(freshsalesApplicationErrorDetail);
				
				FreshsalesApplicationErrorResponseModel applicationErrorResponseModel = new FreshsalesApplicationErrorResponseModel();
				applicationErrorResponseModel.setCode("500");
				applicationErrorResponseModel.setStatus("error");
				applicationErrorResponseModel.setErrorCode("VALIDATION_ERROR");
				applicationErrorResponseModel.setEventType(wsApplicantNewSignUpBuzzModel.getEventType());
				applicationErrorResponseModel.setEventCode(wsApplicantNewSignUpBuzzModel.getEventID());
				applicationErrorResponseModel.setMessage("There were errors in processing the Application creation/updation request. Please review the details.");
				applicationErrorResponseModel.setErrors(applicationErrorDetailList);
				applicationErrorResponseModel.setTimestamp(DateUtil.formatDateTime(new Date()));
				
				pushToErrorQueue(applicationErrorResponseModel);
				
				
			}

			// Returned for callers that need the ids and codes; processApplication does not use
			// it.
			return wsSignupNewBuzzResponseModel;
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
			.error("[APPLICATION] " + getEventId() + " Exception occured during processing the message:: ", e);
			// Rethrown so that processApplication sends the internal-error reply.
			throw e;
		}
	}
	
	/**
	 * Builds the application, the student, the parent and guardian links, one program and the
	 * delivery mode from the request. Each text value is matched without case against the
	 * reference model or the database. Absent required values and unmatched names both add an
	 * INVALID_VALUE entry, and mapping goes on. The one exception is an unknown brand and campus
	 * pair, which adds its own error and returns early.
	 */
	private void setApplicationFromNewApplicationRequest(FreshsalesApplicationRequestModel req,
			AIMEnquireRequireDataModel aimEnquireRequireDataModel,
			WSFreshsalesNewApplicationModel wsApplicantNewSignUpBuzzModel,
			List<FreshsalesApplicationErrorDetail> applicationErrorDetailList) throws Exception{
		
		WSApplication application = new WSApplication();
		
		// A missing date falls back to the current time.
		if(!StringUtil.isNullOrEmpty(req.getApplicationDate())) {
			application.setSubmissionDate(DateUtil.getDateWithoutTime(req.getApplicationDate()));
		} else {
			application.setSubmissionDate(new Date());
		}
	
		application.setId(null);
		application.setEnquiryStudentDetailId(null);
		
		// An enquiry code marks the sale as ENQUIRED_EARLIER with the code as its reference.
		// Without a code both are null, and updateApplication then clears them on the stored
		// application.
		if(!StringUtil.isNullOrEmpty(req.getEnquiryCode())) {
			application.setSaleRefType("ENQUIRED_EARLIER");
			application.setSaleRefId(req.getEnquiryCode());
		}else {
			application.setSaleRefType(null);
			application.setSaleRefId(null);
		}
		
		application.setToken(null);
		// Every incoming application is mapped with status SUBMITTED.
		application.setCurrentStatus(ApplicationStatus.SUBMITTED);
		
		// The boarding flag later decides whether updateApplication sets a hostel requirement.
		wsApplicantNewSignUpBuzzModel.setWhetherHostelApplicable(req.getBoardingRequired());	
		
		if(!StringUtil.isNullOrEmpty(req.getApplicationOwner()) && !StringUtil.isNullOrEmpty(req.getApplicationOwner()) ) {
			// An unknown owner code is an error. An absent owner leaves none, and
			// updateApplication turns that into clearing the stored owner.
			Long userId = userService.findUserIdByCode(req.getApplicationOwner());
			
			if(userId!=null) {
				application.setApplicationOwner(new WSNameValue(userId));
			}else {
				addToErrorList("applicationOwner",applicationErrorDetailList);
			}
		}
		
      if(!StringUtil.isNullOrEmpty(req.getSchoolPhase())) {
			
			Long programGroupId = null;
			
			// Matched without case against the program group names; the first match wins.
			List<WSNameValue> programGroupList = aimEnquireRequireDataModel.getProgramGroupList();
			for (WSNameValue wsNameValue : programGroupList) {
				if (wsNameValue.getValue().equalsIgnoreCase(req.getSchoolPhase())) {
					WSProgramGroup progGroup =new WSProgramGroup();
					programGroupId = wsNameValue.getId();
					progGroup.setId(programGroupId);
					application.setProgramGroup(progGroup);
					break;
				}
			}

			if(programGroupId==null) {
				addToErrorList("schoolPhase",applicationErrorDetailList);
			}
		}
		
		Set<WSApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode = new HashSet<>();
		
		if(!StringUtil.isNullOrEmpty(req.getSourceOfEntry())) {
			try {
				// Commas inside parentheses do not split. For example, "Web, Walk in (desk,
				// kiosk)" gives the two items "Web" and "Walk in (desk, kiosk)".
				List<String> sourceOfEntryList = splitIgnoringComma(req.getSourceOfEntry());
				if (sourceOfEntryList != null && !sourceOfEntryList.isEmpty()) {
					// setValidEnquiryModes removes each matched name from the list and returns
					// what is left. Example: "Web, Phone" with only Web known adds Web's id to the
					// set and returns ["Phone"], which triggers the error.
					List<String> invalidSourceOfEntry = setValidEnquiryModes(aimEnquireRequireDataModel, sourceOfEntryList, applicationEnquiryMultipleMode);
					if(!invalidSourceOfEntry.isEmpty()) {
						addToErrorList("sourceOfEntry", applicationErrorDetailList);
					}

				}
				application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleMode);

			} catch (NumberFormatException e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] " + getEventId()
						+ " Exception occured during processing the message:: ", e);
			}
		}
		
		WSApplicantPerson person = new WSApplicantPerson();
		person.setId(null);

		// checkAndAddToErrorList both tests for presence and records the missing-value error. That
		// makes salutation, first name, surname, mobile country code, mobile number and email
		// required for the student.
		if (checkAndAddToErrorList(req.getStudentSalutation(),"studentSalutation",applicationErrorDetailList)) {
			
			Long salutationId = getSalutationId(aimEnquireRequireDataModel,req.getStudentSalutation());
			if(salutationId!=null) {
				person.setSalutation(new WSNameValue(salutationId));
			} else {
				addToErrorList("studentSalutation",applicationErrorDetailList);
			}
		}
		
		if (checkAndAddToErrorList(req.getStudentFirstName(),"studentFirstName",applicationErrorDetailList)) {
			person.setFirstName(req.getStudentFirstName());
		}
		
		if(!StringUtil.isNullOrEmpty(req.getStudentMiddleName())) {
			person.setMiddleName(req.getStudentMiddleName());
		}
		
		if (checkAndAddToErrorList(req.getStudentSurname(),"studentSurname",applicationErrorDetailList)) {
			person.setLastName(req.getStudentSurname());
		}
		
		if (checkAndAddToErrorList(req.getStudentMobileCountryCode(),"studentMobileCountryCode",applicationErrorDetailList)) {
			person.setMobileCountryCode(req.getStudentMobileCountryCode());
		}
		
		if (checkAndAddToErrorList(req.getStudentMobileNo(),"studentMobileNo",applicationErrorDetailList)) {
			
			try {
				// The number must be 6 to 11 digits before parsing. For example, "012345" passes
				// and is stored as 12345, because the leading zero is lost as a long. "12345" has
				// only five digits and is rejected.
				if(isValidMobile(req.getStudentMobileNo())) {
					person.setMobileNumber((Long.parseLong(req.getStudentMobileNo())));
				}else {
					addToErrorList("studentMobileNo",applicationErrorDetailList);
				}
			} catch (NumberFormatException e) {
				addToErrorList("studentMobileNo",applicationErrorDetailList);
			}
		}
		
		if (checkAndAddToErrorList(req.getStudentEmail(),"studentEmail",applicationErrorDetailList)) {
			
			// Checked against the pattern in isValidEmail; a present but malformed address is an
			// error.
			if(isValidEmail(req.getStudentEmail())) {
				person.setEmailId(req.getStudentEmail());
			}else {
				addToErrorList("studentEmail",applicationErrorDetailList);
			}
		}
		
		// The alternate number is copied without validation.
		person.setAlternateMobileCountryCode(req.getStudentAlternateCountryCode());
		person.setAlternateMobileNo(req.getStudentAlternateNo());
		
		if(!StringUtil.isNullOrEmpty(req.getStudentDisabilities())) {
			// Split on every comma, unlike the source and intervention lists, which keep commas
			// inside parentheses.
			String[] parts = req.getStudentDisabilities().split(",");

			// getDisabilityList keeps only the parts that match the reference list and records its
			// own error when none of them does.
			Set<WSApplicantPersonDisablility> disabilityList = getDisabilityList(parts,aimEnquireRequireDataModel,applicationErrorDetailList);
			if(!disabilityList.isEmpty()) {
				person.setApplicantPersonDisability(disabilityList);
			}else {
				addToErrorList("studentDisabilities",applicationErrorDetailList);
			}
		}
		
		// Separately, the whole trimmed string is compared with each entry to set the single
		// haveDisabilities value. A list such as "A, B" matches nothing here.
		for(WSNameValue wsHaveDisability : aimEnquireRequireDataModel.getHaveDisabilitiesList()) {
			
			if(req.getStudentDisabilities() != null && wsHaveDisability.getValue().equalsIgnoreCase(req.getStudentDisabilities().trim())) {
				person.setHaveDisabilities(wsHaveDisability);
			}
		}
		
		// These flags and the external reference are copied as sent, nulls included.
		person.setIsLearnerSACitizen(req.getIsStudentSACitizen());
		person.setIsPermanentResident(req.getIsPermanentResident());
		person.setIsAsylumSeeker(req.getIsAsylumSeeker());
		person.setExternalSysRefOne(req.getExternalReferenceNumber());
		
		if (!StringUtil.isNullOrEmpty(req.getStudentReligion())) {

			Long religionId = null;

			// A missing or empty religion list counts as no match and produces the error.
			List<WSNameValue> religionList = aimEnquireRequireDataModel.getReligionList();
			if (religionList != null && !religionList.isEmpty()) {
				for (WSNameValue religion : religionList) {
					if (religion.getValue().equalsIgnoreCase(req.getStudentReligion())) {
						religionId = religion.getId();
						person.setReligion(religion);
						break;
					}
				}
			}

			if (religionId == null) {
				addToErrorList("studentReligion",applicationErrorDetailList);
			}
		}
		
		//ID Type
		if(!StringUtil.isNullOrEmpty(req.getStudentIdType())) {
			
			Boolean isValidIdType = false;
			
			// The student's ID type is matched against the reference model and the whole matched
			// object is kept. Parent and guardian ID types go through getIdTypeId and keep only
			// the id.
			for(WSIDType nameValueModel : aimEnquireRequireDataModel.getIdTypes()) {
				
				if(req.getStudentIdType().equalsIgnoreCase(nameValueModel.getIdTypeName())) {
					person.setIDType(nameValueModel);
					isValidIdType = true;
					break;
				}
			}
			
			if(!isValidIdType) {
				addToErrorList("studentIdType",applicationErrorDetailList);
			}
			
		}
		
		person.setIsPermanentResident(req.getIsPermanentResident());
		
		if (checkAndAddToErrorList(req.getStudentNationalID(),"studentNationalID",applicationErrorDetailList)) {
			person.setNationalID(req.getStudentNationalID());
		}
		
		if (!StringUtil.isNullOrEmpty(req.getStudentNationality())) {

			// Returns null for an unknown name; the caller then records the error.
			Long nationalityId = getNationalityId(aimEnquireRequireDataModel,req.getStudentNationality());
			if (nationalityId != null) {
				person.setNationality(new WSNameValue(nationalityId));
			} else {
				addToErrorList("studentNationality",applicationErrorDetailList);
			}
		}
		
		if (!StringUtil.isNullOrEmpty(req.getStudentCastCategory())) {
			
			Long castCategoryId = getCastCategoryId(aimEnquireRequireDataModel,req.getStudentCastCategory());
			
			if(castCategoryId!=null) {
				person.setCasteCategory(new WSNameValue(castCategoryId));
			}else {
				addToErrorList("studentCastCategory",applicationErrorDetailList);
			}
		}
		
		person.setBirthDate(DateUtil.parseDate(req.getStudentDateOfBirth()));
		
		// Gender is required. The loop does not break, so if several entries share a name the last
		// one wins.
		if (checkAndAddToErrorList(req.getStudentGender(),"studentGender",applicationErrorDetailList)) {
			
			Long genderId = null;
			
			List<WSNameValue> genderList = aimEnquireRequireDataModel.getGenderList();
			for (WSNameValue gender : genderList) {
				if (gender.getValue().equalsIgnoreCase(req.getStudentGender())) {
					genderId = gender.getId();
					person.setGenderCSM(new WSNameValue(genderId));
				}
			}
			if(genderId==null) {
				addToErrorList("studentGender",applicationErrorDetailList);
			}
		}

		// Matched against the campaign schools in the reference model, unlike the current-or-last
		// school below, which reads the database.
		if(!StringUtil.isNullOrEmpty(req.getCampaignSchoolName())) {
			Boolean isValidCampaignSchool = false;

			for(WSIdNameValueModel nameValueModel : aimEnquireRequireDataModel.getCampaignSchools()) {

				if(req.getCampaignSchoolName().equalsIgnoreCase(nameValueModel.getValue())) {
					person.setCampaignSchool(new WSNameValue(nameValueModel.getId()));
					isValidCampaignSchool = true;
					break;
				}
			}

			if(!isValidCampaignSchool) {
				addToErrorList("campaignSchoolName",applicationErrorDetailList);
			}
		}


		if (!StringUtil.isNullOrEmpty(req.getSchoolPriorityName())) {
			// fromCodeName returns null for an unrecognised name, which is recorded as an error; a
			// match stores the enum's code name.
			CampaignSchoolPriorityEnum schoolPriorityEnum = CampaignSchoolPriorityEnum
					.fromCodeName(req.getSchoolPriorityName());

			if (schoolPriorityEnum != null) {
				person.setApplicantSchoolPriority(schoolPriorityEnum.getCodeName());
			} else {
				addToErrorList("schoolPriorityName",applicationErrorDetailList);
			}
		}

		//Education History
		if (!StringUtil.isNullOrEmpty(req.getExamPassedName())) {
			// Exactly one history entry is built per request.
			Set<WSApplicantEducationHistory> educationHistorySet = new HashSet<>();

			//Exam Passed Data
			Boolean isValidExampassed = false;

			WSApplicantEducationHistory wsEduHistory = new WSApplicantEducationHistory();

			// Year and institute are copied only when the exam name matches. A known board with an
			// unknown exam still produces an entry, but the examPassedName error fails the
			// request.
			for (WSNameValue wsNameValue : aimEnquireRequireDataModel.getExamPassedList()) {

				if (req.getExamPassedName().equalsIgnoreCase(wsNameValue.getValue())) {
					wsEduHistory.setExamPassed(new WSNameValue(wsNameValue.getId()));
					wsEduHistory.setYearOfExamination(req.getYearOfCompletion());
					wsEduHistory.setInstituteName(req.getInstituteName());
					isValidExampassed = true;
					break;
				}
			}

			//Exam Board Data
			if (!StringUtil.isNullOrEmpty(req.getExamBoardName())) {
				Boolean isValidExamBoard = false;

				for(WSIdNameValueModel wsNameValue : aimEnquireRequireDataModel.getExamBoardMasterList()) {

					if(req.getExamBoardName().equalsIgnoreCase(wsNameValue.getValue())) {
						wsEduHistory.setExamBoard(new WSNameValue(wsNameValue.getId()));
						isValidExamBoard = true;
						break;
					}
				}
				if(!isValidExamBoard) {
					addToErrorList("examBoardName",applicationErrorDetailList);
				}
			}

			//Validation Check for exam passed
			if(!isValidExampassed) {
				addToErrorList("examPassedName",applicationErrorDetailList);
			}

			educationHistorySet.add(wsEduHistory);
			wsApplicantNewSignUpBuzzModel.setEducationHistories(educationHistorySet);
		}

		//Enquiry Source
		if (!StringUtil.isNullOrEmpty(req.getPointOfEntry())) {

			Long enquirySourceId = null;

			List<WSNameValue> enquirySourceList = aimEnquireRequireDataModel.getEnquirySourceList();
			// Point of entry resolves to an enquiry source, and the whole matched reference value
			// is stored.
			for (WSNameValue enqSource : enquirySourceList) {
				if (enqSource.getValue().equalsIgnoreCase(req.getPointOfEntry())) {
					enquirySourceId = enqSource.getId();
					person.setEnquirySource(enqSource);
					break;
				}
			}

			if(enquirySourceId == null) {
				addToErrorList("pointOfEntry",applicationErrorDetailList);
			}

		}
		
		person.setComments(req.getComment());
		person.setStatus(Status.ACTIVE);

		// Example: "Ana", empty middle name, "Lee" gives "Ana Lee" for both the short and the
		// print name.
		String printName = getPrintName(req.getStudentFirstName(), req.getStudentMiddleName(), req.getStudentSurname());
		person.setShortName(printName);
		person.setPrintName(printName);

		// Emergency contact values are copied without validation.
		person.setEmergencyFirstName(req.getEmergencyContactfirstName());
		person.setEmergencyLastName(req.getEmergencyContactsurname());
		person.setEmergencyMobileCountryCode(req.getEmergencyContactcontactNumberCountryCode());
		person.setEmergencyMobileNumber(req.getEmergencyContactcontactNumber());

		//Education Intervention
		Set<WSApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<>();

		if (!StringUtil.isNullOrEmpty(req.getStudentCurrentEducationInterventions())) {
			try {
				// Same parenthesis-aware split as the source of entry.
				// setCurrentEducationInterventions removes matched names and returns the unknown
				// ones.
				List<String> currentEducationInterventionList = splitIgnoringComma(req.getStudentCurrentEducationInterventions());
				if (currentEducationInterventionList != null && !currentEducationInterventionList.isEmpty()) {
					List<String> invalidEducationIntervention = setCurrentEducationInterventions(aimEnquireRequireDataModel,currentEducationInterventionList, applicantPersonEducationInterventions);
					if(!invalidEducationIntervention.isEmpty()) {
						addToErrorList("studentCurrentEducationInterventions",applicationErrorDetailList);
					}
				}
				person.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
			} catch (NumberFormatException e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] " + getEventId()
						+ " Exception occured during processing the message:: ", e);
			}
		}
		
		if (!StringUtil.isNullOrEmpty(req.getStudentCurrentOrLastSchoolAttended())) {

			// Looks up the school table through campaignSchoolService rather than the reference
			// model.
			Long campaignSchoolId = getCampaignSchoolId(req.getStudentCurrentOrLastSchoolAttended());

			if (campaignSchoolId != null) {
				person.setCurrentOrLastSchoolAttended(new WSNameValue(campaignSchoolId));
			} else {
				addToErrorList("studentCurrentOrLastSchoolAttended",applicationErrorDetailList);
			}
		}
		
		//Parent Information Person Data
		Set<WSApplicantPersonRelationship> personRelationships = new HashSet<>(0);

		//For Father Data
		if (!StringUtil.isNullOrEmpty(req.getFatherFirstName())) {
			// A father block is built only when a father first name is present. Inside it the
			// salutation is required, the gender and ID type must match when sent, and the mobile
			// number must parse as a long.
			WSApplicantPersonRelationship wsApplicantPersonRelationshipFather = new WSApplicantPersonRelationship();
			wsApplicantPersonRelationshipFather.setRelationship(Relationship.FATHER);
			wsApplicantPersonRelationshipFather.setId(null);

			WSApplicantPerson relatedPersonFather = new WSApplicantPerson();
			relatedPersonFather.setId(null);
			relatedPersonFather.setIsDeleted(false);
			relatedPersonFather.setStatus(Status.ACTIVE);

			if(checkAndAddToErrorList(req.getFatherSalutation(), "fatherSalutation", applicationErrorDetailList)) {
				
				Long salutationId = getSalutationId(aimEnquireRequireDataModel,req.getFatherSalutation());
				
				if(salutationId!=null) {
					relatedPersonFather.setSalutation(new WSNameValue(salutationId));
				}else {
					addToErrorList("fatherSalutation",applicationErrorDetailList);
				}
			}
			
			relatedPersonFather.setFirstName(req.getFatherFirstName());
			relatedPersonFather.setMiddleName(req.getFatherMiddleNames());
			relatedPersonFather.setLastName(req.getFatherSurname());

			if(!StringUtil.isNullOrEmpty(req.getFatherGender())) {
				
				Boolean isFatherGender = false;
				
				List<WSNameValue> genderList = aimEnquireRequireDataModel.getGenderList();
				for (WSNameValue gender : genderList) {
					// No break, so if several gender entries share the value the last one wins.
					if (req.getFatherGender().equalsIgnoreCase(gender.getValue())) {
						relatedPersonFather.setGenderCSM(gender);
						isFatherGender = true;
					}
				}
				
				if(!isFatherGender) {
					addToErrorList("fatherGender",applicationErrorDetailList);
				}
			}
			
			
			
			relatedPersonFather.setEmailId(req.getFatherEmailAddress());
			relatedPersonFather.setMobileCountryCode(req.getFatherMobileNumberCountryCode());
			
			// Only checks that the number parses as a long. The 6-to-11-digit rule used for the
			// student is not applied.
			if(!StringUtil.isNullOrEmpty(req.getFatherMobileNumber())) {
				try {
					relatedPersonFather.setMobileNumber((Long.parseLong(req.getFatherMobileNumber())));
				}catch(NumberFormatException e) {
					addToErrorList("fatherMobileNumber",applicationErrorDetailList);
				}
			}
			
			relatedPersonFather.setAlternateMobileCountryCode(req.getFatherWhatsappNumberCountryCode());
			relatedPersonFather.setAlternateMobileNo(req.getFatherWhatsappNumber());
			
			if (!StringUtil.isNullOrEmpty(req.getFatherIdType())) {
				
				// Reads every ID type from the database on each call.
				Long idType = getIdTypeId(req.getFatherIdType());
				if(idType!=null) {
					relatedPersonFather.setIDType(new WSIDType(idType));
				}else {
					addToErrorList("fatherIdType",applicationErrorDetailList);
				}
			}

			// The school attended is kept only for alumni; otherwise the alumni flag is stored as
			// false.
			if (req.getIsFatherAlumniOfADvTECHSchool()) {
				relatedPersonFather.setIsAlumnus(req.getIsFatherAlumniOfADvTECHSchool());
				relatedPersonFather.setSchoolAttended(req.getFatherSchoolAttended());
			} else {
				relatedPersonFather.setIsAlumnus(false);
			}

			relatedPersonFather.setNationalID(req.getFatherNationalIDOrPassport());

			// Every related person is stored as not an employee of the organisation and as having
			// access to the learner.
			relatedPersonFather.setIsEmployeeOfOrganization(false);
			relatedPersonFather.setHaveAccessToLearner(true);

			wsApplicantPersonRelationshipFather.setRelatedPerson(relatedPersonFather);
			personRelationships.add(wsApplicantPersonRelationshipFather);
		}

		//For Mother Data
		if (!StringUtil.isNullOrEmpty(req.getMotherFirstName())) {
			// The mother block follows the father block, except that the first name is set only
			// inside the salutation branch. Without a salutation the recorded error fails the
			// request anyway.
			WSApplicantPersonRelationship wsApplicantPersonRelationshipMother = new WSApplicantPersonRelationship();
			wsApplicantPersonRelationshipMother.setRelationship(Relationship.MOTHER);
			wsApplicantPersonRelationshipMother.setId(null);

			WSApplicantPerson relatedPersonMother = new WSApplicantPerson();
			relatedPersonMother.setId(null);
			relatedPersonMother.setIsDeleted(false);
			relatedPersonMother.setStatus(Status.ACTIVE);

			if(checkAndAddToErrorList(req.getMotherSalutation(), "motherSalutation", applicationErrorDetailList)) {
				
				Long salutationId = getSalutationId(aimEnquireRequireDataModel,req.getMotherSalutation());
				
				if(salutationId!=null) {
					relatedPersonMother.setSalutation(new WSNameValue(salutationId));
				}else {
					addToErrorList("motherSalutation",applicationErrorDetailList);
				}
				
				relatedPersonMother.setFirstName(req.getMotherFirstName());
			}
			
			relatedPersonMother.setMiddleName(req.getMotherMiddleNames());
			relatedPersonMother.setLastName(req.getMotherSurname());
			
			if(!StringUtil.isNullOrEmpty(req.getMotherGender())) {
				
				Boolean isMotherGender = false;
				
				List<WSNameValue> genderList = aimEnquireRequireDataModel.getGenderList();
				for (WSNameValue gender : genderList) {
					if (req.getMotherGender().equalsIgnoreCase(gender.getValue())) {
						relatedPersonMother.setGenderCSM(gender);
						isMotherGender = true;
					}
				}
				
				if(!isMotherGender) {
					addToErrorList("motherGender",applicationErrorDetailList);
				}
			}
			
			
			
			relatedPersonMother.setEmailId(req.getMotherEmailAddress());
			relatedPersonMother.setMobileCountryCode(req.getMotherMobileNumberCountryCode());
			
			if(!StringUtil.isNullOrEmpty(req.getMotherMobileNumber())) {
				try {
					relatedPersonMother.setMobileNumber((Long.parseLong(req.getMotherMobileNumber())));
				}catch(NumberFormatException e) {
					addToErrorList("motherMobileNumber",applicationErrorDetailList);
				}
			}
			
			relatedPersonMother.setAlternateMobileCountryCode(req.getMotherAlternateNumberCountryCode());
			relatedPersonMother.setAlternateMobileNo(req.getMotherAlternateNumber());
			
			if (!StringUtil.isNullOrEmpty(req.getMotherIdType())) {
				
				Long idType = getIdTypeId(req.getMotherIdType());
				if(idType!=null) {
					relatedPersonMother.setIDType(new WSIDType(idType));
				}
				else {
					addToErrorList("motherIdType",applicationErrorDetailList);
				}
			}
			
			if (req.getIsMotherAlumniOfADvTECHSchool()) {
				relatedPersonMother.setIsAlumnus(req.getIsMotherAlumniOfADvTECHSchool());
				relatedPersonMother.setSchoolAttended(req.getMotherSchoolAttended());
			} else {
				relatedPersonMother.setIsAlumnus(false);
			}

			relatedPersonMother.setNationalID(req.getMotherNationalIDOrPassport());

			relatedPersonMother.setIsEmployeeOfOrganization(false);
			relatedPersonMother.setHaveAccessToLearner(true);

			wsApplicantPersonRelationshipMother.setRelatedPerson(relatedPersonMother);

			personRelationships.add(wsApplicantPersonRelationshipMother);
		}

		//For Guardian Data
		if (!StringUtil.isNullOrEmpty(req.getParentGuardian3FirstName())) {
			// The guardian block mirrors the father block, keyed on the guardian's first name,
			// with relationship GUARDIAN.
			WSApplicantPersonRelationship wsApplicantPersonRelationshipGuardian3 = new WSApplicantPersonRelationship();
			wsApplicantPersonRelationshipGuardian3.setRelationship(Relationship.GUARDIAN);
			wsApplicantPersonRelationshipGuardian3.setId(null);

			WSApplicantPerson relatedPersonGuardian3 = new WSApplicantPerson();
			relatedPersonGuardian3.setId(null);
			relatedPersonGuardian3.setIsDeleted(false);
			relatedPersonGuardian3.setStatus(Status.ACTIVE);

			if(checkAndAddToErrorList(req.getParentGuardian3Salutation(), "parentGuardian3Salutation", applicationErrorDetailList)) {
				
				Long salutationId = getSalutationId(aimEnquireRequireDataModel,req.getParentGuardian3Salutation());
				
				if (salutationId != null) {
					relatedPersonGuardian3.setSalutation(new WSNameValue(salutationId));
				} else {
					addToErrorList("parentGuardian3Salutation",applicationErrorDetailList);
				}
			}
			
			relatedPersonGuardian3.setFirstName(req.getParentGuardian3FirstName());
			relatedPersonGuardian3.setMiddleName(req.getParentGuardian3MiddleName());
			relatedPersonGuardian3.setLastName(req.getParentGuardian3Surname());

			if (!StringUtil.isNullOrEmpty(req.getParentGuardian3Gender())) {
				
				Boolean isParentGuardian3Gender = false;
				
				List<WSNameValue> genderList = aimEnquireRequireDataModel.getGenderList();
				for (WSNameValue gender : genderList) {
					if (req.getParentGuardian3Gender().equalsIgnoreCase(gender.getValue())) {
						relatedPersonGuardian3.setGenderCSM(gender);
						isParentGuardian3Gender = true;
					}
				}
				
				if(!isParentGuardian3Gender) {
					addToErrorList("guardian3Gender",applicationErrorDetailList);
				}
			}

			relatedPersonGuardian3.setEmailId(req.getParentGuardian3EmailAddress());
			relatedPersonGuardian3.setMobileCountryCode(req.getParentGuardian3MobileNumberCountryCode());

			if(!StringUtil.isNullOrEmpty(req.getParentGuardian3MobileNumber())) {
				try {
					relatedPersonGuardian3.setMobileNumber((Long.parseLong(req.getParentGuardian3MobileNumber())));
				} catch (NumberFormatException e) {
					addToErrorList("parentGuardian3MobileNumber",applicationErrorDetailList);
				}
			}
			
			relatedPersonGuardian3.setAlternateMobileCountryCode(req.getParentGuardian3WhatsappNumberCountryCode());
			relatedPersonGuardian3.setAlternateMobileNo(req.getParentGuardian3WhatsappNumber());

			if (!StringUtil.isNullOrEmpty(req.getParentGuardian3IdType())) {
				
				Long idType = getIdTypeId(req.getParentGuardian3IdType());
				if(idType!=null) {
					relatedPersonGuardian3.setIDType(new WSIDType(idType));
				}
				else {
					addToErrorList("parentGuardian3IdType",applicationErrorDetailList);
				}
			}

			if (req.getParentGuardian3AlumniOfADvTECHSchool()) {
				relatedPersonGuardian3.setIsAlumnus(req.getParentGuardian3AlumniOfADvTECHSchool());
				relatedPersonGuardian3.setSchoolAttended(req.getParentGuardian3SchoolAttended());
			} else {
				relatedPersonGuardian3.setIsAlumnus(false);
			}

			relatedPersonGuardian3.setNationalID(req.getParentGuardian3NationalIDOrPassport());
			relatedPersonGuardian3.setIsEmployeeOfOrganization(false);
			relatedPersonGuardian3.setHaveAccessToLearner(true);

			wsApplicantPersonRelationshipGuardian3.setRelatedPerson(relatedPersonGuardian3);
			personRelationships.add(wsApplicantPersonRelationshipGuardian3);
		}
		
		// The set is attached even when empty. updateApplication treats an empty set as clearing
		// the stored links.
		person.setPersonRelationships(personRelationships);
		
		//Home Language
		if(!StringUtil.isNullOrEmpty(req.getStudentHomeLanguage())) {
			
			Long homeLanguageId = null;
			
			List<WSDropDown> homeLanguageList = aimEnquireRequireDataModel.getHomeLanguage();
			for (WSDropDown hl : homeLanguageList) {
				// No break, so if several entries share the name the last one wins. The second
				// language below works the same way.
				if (hl.getValue().equalsIgnoreCase(req.getStudentHomeLanguage())) {
					homeLanguageId = hl.getId();
					person.setHomeLanguage(new WSNameValue(homeLanguageId));
				}
			}

			if(homeLanguageId==null) {
				addToErrorList("studentHomeLanguage",applicationErrorDetailList);
			}
		}
		
		//Second Language
		if(!StringUtil.isNullOrEmpty(req.getStudentSecondLanguage())) {
			
			Long secondLanguageId = null;
			
			List<WSDropDown> secondLanguageList = aimEnquireRequireDataModel.getSecondLanguage();
			for (WSDropDown sl : secondLanguageList) {
				if (sl.getValue().equalsIgnoreCase(req.getStudentSecondLanguage())) {
					secondLanguageId = sl.getId();
					person.setSecondLanguage(new WSNameValue(secondLanguageId));
				}
			}
			
			if(secondLanguageId==null) {
				addToErrorList("studentSecondLanguage",applicationErrorDetailList);
			}
		}
		
		// The contact id travels in external reference three of the person.
		person.setExternalSysRefThree(req.getContactId());

		application.setPerson(person);
		
		//Set Application Program Details
		List<WSApplicationProgram> applicationPrograms= new ArrayList<>(0);
		
		WSApplicationProgram wsApplicationProgram = new  WSApplicationProgram();
		
		wsApplicationProgram.setId(null);
		
		// 0L is the not-found value. The brand is compared with the academy name of each
		// academy-location entry, and the first entry with that name supplies the academy id.
		Long academyId = 0L;
		if(checkAndAddToErrorList(req.getBrand(),"brand",applicationErrorDetailList)) {
			
			for (Map.Entry<Long, AIMAcademyLocationModel> entry : aimEnquireRequireDataModel.getAcademyLocationMap()
					.entrySet()) {

				if (req.getBrand().equalsIgnoreCase(entry.getValue().getAcademyName())) {
					academyId = entry.getValue().getAcademyId();
					break;
				}
			}
		}
		
		if(academyId==0) {
			addToErrorList("brand",applicationErrorDetailList);
		}
		
		Long locationId = 0L;
		
		if(checkAndAddToErrorList(req.getCampus(),"campus",applicationErrorDetailList)) {
			
			for (Map.Entry<Long, AIMAcademyLocationModel> entry : aimEnquireRequireDataModel.getAcademyLocationMap()
					.entrySet()) {

				// Campus is matched by location name with no break, so the last matching entry
				// supplies both the location id and the location name.
				if (req.getCampus().equalsIgnoreCase(entry.getValue().getLocationName())) {
					locationId = entry.getValue().getLocationId();
					wsApplicationProgram.setLocationName(entry.getValue().getLocationName());
				}
			}
			
		}
		
		if(locationId==0) {
			addToErrorList("campus",applicationErrorDetailList);
		}
		
		Long academyLocationId = 0L;
		AIMAcademyLocationModel aimAcademyLocationModel = null;
		// Brand and campus are resolved separately, then the entry holding both ids gives the
		// academy location. Example: the brand resolves to academy 3 and the campus to location 7.
		// The entry with academyId 3, locationId 7 and id 12 yields 12. A campus that exists only
		// under another brand finds no entry and leaves 0.
		for (Map.Entry<Long, AIMAcademyLocationModel> entry : aimEnquireRequireDataModel.getAcademyLocationMap()
				.entrySet()) {

			if (academyId.equals(entry.getValue().getAcademyId())
					&& locationId.equals(entry.getValue().getLocationId())) {
				academyLocationId = entry.getValue().getId();
				aimAcademyLocationModel = entry.getValue();
				WSNameValue academyLocation = new WSNameValue();
				academyLocation.setId(entry.getValue().getId());
				break;
			}
		}
		
		if(academyLocationId==0L) {
			FreshsalesApplicationErrorDetail applicationErrorDetail = new FreshsalesApplicationErrorDetail();
			applicationErrorDetail.setField("brandCampus");
			applicationErrorDetail.setErrorCode("INVALID_BRAND_CAMPUS_DETAILS");
			applicationErrorDetail.setMessage("The provided BRAND/CAMPUS details are not correct.");
			applicationErrorDetailList.add(applicationErrorDetail);
			// Returning here skips grade, intake, lost reason, delivery mode and seat type, and
			// the model never receives the application. That is harmless only because the error
			// just added stops the request.
			return;
		}
		
		Long programId = null;
		AIMProgramModel aimProgramModel = null;
		if(checkAndAddToErrorList(req.getGrade(),"grade",applicationErrorDetailList)) {
			// Grade is looked up only among the programs of the resolved academy location, so a
			// grade offered elsewhere is still an error.
			for (Map.Entry<Long, AIMProgramModel> entry : aimAcademyLocationModel.getProgramMap().entrySet()) {

				if (req.getGrade().equalsIgnoreCase(entry.getValue().getProgramName())) {
					aimProgramModel = entry.getValue();
					programId = entry.getValue().getId();
					WSNameValue program = new WSNameValue();
					program.setId(entry.getValue().getId());
					program.setValue(entry.getValue().getProgramName());
					wsApplicationProgram.setProgram(program);
					wsApplicationProgram.setProgramId(programId);
					break;
				}
			}
			
		}
		
		if(programId==null) {
			addToErrorList("grade",applicationErrorDetailList);
		}
		
		Long intakeYearId = 0L;
		if(checkAndAddToErrorList(req.getIntake(),"intake",applicationErrorDetailList)) {
			for (WSNameValue intakeYear : aimEnquireRequireDataModel.getIntakYearList()) {

				// Intake is matched by name against the intake years; the first match wins and 0
				// means not found.
				if (req.getIntake().equalsIgnoreCase(intakeYear.getValue())) {
					intakeYearId = intakeYear.getId();
					intakeYear.setId(intakeYear.getId());
					wsApplicationProgram.setIntakeYearId(intakeYearId);
					break;
				}
			}

		}
		
		if(intakeYearId==0L) {
			addToErrorList("intake",applicationErrorDetailList);
		}
	
		// The off-track status is copied as sent. The reason must match a withdraw reason, and the
		// last match wins.
		wsApplicantNewSignUpBuzzModel.setMarkApplicationOffTrack(req.getLostApplicationStatus());
		if(!StringUtil.isNullOrEmpty(req.getLostApplicationReason())) {
		
			Boolean isValidOffTrackReason = false;
			
			for(WSApplicationProgramWithdrawReasons wsApplicationProgramWithdrawReason : aimEnquireRequireDataModel.getMarkApplicationOffTrackReasons()) {
				
				if(req.getLostApplicationReason().equalsIgnoreCase(wsApplicationProgramWithdrawReason.getValue())) {
					wsApplicantNewSignUpBuzzModel.setMarkApplicationOffTrackReason(wsApplicationProgramWithdrawReason);
					isValidOffTrackReason = true;
				}
			}

			if(!isValidOffTrackReason) {
				addToErrorList("lostApplicationReason",applicationErrorDetailList);
			}
		}

		// Every mapped program is active, priority 0, with hostel and transport off, and carries
		// the opportunity id as its external reference.
		wsApplicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
		wsApplicationProgram.setPriority(0);
		wsApplicationProgram.setAcademyLocationId(academyLocationId);
		wsApplicationProgram.setWhetherHostelApplicable(false);
		wsApplicationProgram.setWhetherTransportApplicable(false);
		wsApplicationProgram.setExternalRefNo(req.getOpportunityId());
		
		applicationPrograms.add(wsApplicationProgram);
		
		application.setApplicationPrograms(applicationPrograms);
		
		Long modeOfDeliveryId = null;
		
		// Mode of delivery is required and must resolve through getModeOfDeliveryId.
		if (checkAndAddToErrorList(req.getModeOfDelivery(),"modeOfDelivery",applicationErrorDetailList)) {
			modeOfDeliveryId = getModeOfDeliveryId(aimEnquireRequireDataModel,req.getModeOfDelivery());
			
			if(modeOfDeliveryId!=null) {
				wsApplicantNewSignUpBuzzModel.setModeOfDeliveryCSM(new WSNameValue(modeOfDeliveryId));
			}else {
				addToErrorList("modeOfDelivery",applicationErrorDetailList);
			}
		}
		
		// Sibling name, registration type and seat type pass through unchecked. A seat type that
		// signup rejects reaches the SEAT TYPE NOT FOUND branch of createUpdateApplication.
		wsApplicantNewSignUpBuzzModel.setSibling1(req.getStudentSiblingname());
		wsApplicantNewSignUpBuzzModel.setRegistrationTypeEnum(req.getIsBatchPartTime());
		
		wsApplicantNewSignUpBuzzModel.setApplication(application);
		
		wsApplicantNewSignUpBuzzModel.setSeatType(req.getSeatType());
		
	}
	
	/**
	 * Builds the student's single self address. The address is attached to the model only when a
	 * country region is sent, so a request without a region carries no address at all.
	 * updateApplication then deletes the stored addresses.
	 */
	private void setApplicantAddresseFromNewApplicationRequest(	FreshsalesApplicationRequestModel req,
			WSFreshsalesNewApplicationModel wsApplicantNewSignUpBuzzModel, AIMEnquireRequireDataModel aimEnquireRequireDataModel, 
			List<FreshsalesApplicationErrorDetail> applicationErrorDetailList) throws Exception {
		
		Set<WSApplicantAddress> applicantAddresses = new HashSet<>(0);
		
		WSApplicantAddress wsApplicantAddress = new WSApplicantAddress();
		wsApplicantAddress.setId(null);

		WSAddress address = new WSAddress();
		address.setId(null);
		address.setAddressText(req.getStudentStreetAddress());
		
		Long countryId = null;
		
		if (!StringUtil.isNullOrEmpty(req.getStudentCountry())) {

			// An unknown country leaves countryId null, which later skips the region and city
			// lookups without recording errors for them.
			countryId = getCountryId(aimEnquireRequireDataModel, req.getStudentCountry());

			if(!StringUtil.isNullOrEmpty(req.getStudentCountry())) {
				if (countryId != null) {
					address.setCountry(new WSNameValue(countryId));
				} else {
					addToErrorList("studentCountry",applicationErrorDetailList);
				}
			}
		}

		Long countryRegionId = null;

		if (!StringUtil.isNullOrEmpty(req.getStudentCountryRegion())) {
			if(countryId!=null) {
				// Runs only when the country resolved, because getCountryRegionId looks the
				// country up in the country map by id.
				countryRegionId = getCountryRegionId(aimEnquireRequireDataModel, countryId,
						req.getStudentCountryRegion());
				if (countryRegionId != null) {
					address.setParentCountryRegion(new WSNameValue(countryRegionId));
				} else {
					addToErrorList("studentCountryRegion",applicationErrorDetailList);
				}
			}

			if (!StringUtil.isNullOrEmpty(req.getStudentCity())) {

				// The city is looked up only when both the country and the region resolved. An
				// unresolved city leaves the address without one, and updateApplication then drops
				// that address.
				if (countryId != null && countryRegionId != null) {

					Long cityId = getCityId(aimEnquireRequireDataModel, countryId, countryRegionId, req.getStudentCity());

					if (cityId != null) {
						address.setCity(new WSNameValue(cityId));
					} else {
						addToErrorList("studentCity",applicationErrorDetailList);
					}
				}

			}
			
			address.setPincode(req.getStudentPostalCode());
			// The address type is a fixed id, and the address is marked primary and of type
			// SELF_ADDRESS.
			address.setAddressType(new WSNameValue(5L));
			address.setWhetherPrimary(true);
			
			wsApplicantAddress.setAddress(address);
			wsApplicantAddress.setApplicantPersonId(null);
			wsApplicantAddress.setIsDeleted(false);
			wsApplicantAddress.setIsPrimary(true);
			wsApplicantAddress.setType(RelatedPersonAddressType.SELF_ADDRESS);
			
			applicantAddresses.add(wsApplicantAddress);
			wsApplicantNewSignUpBuzzModel.setApplicantAddresses(applicantAddresses);
		}
	}
	
	/**
	 * Matches each name without case against the enquiry modes, adds an id-only mode for each
	 * match and removes the name from the list it was given. The list must therefore be
	 * modifiable. The returned list is the same object, now holding only the unknown names, so an
	 * empty result means all of them matched.
	 */
	public List<String> setValidEnquiryModes(AIMEnquireRequireDataModel aimEnquireRequireDataModel,
			List<String> sourceOfEntryList, Set<WSApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode) {

		Iterator<String> iterator = sourceOfEntryList.iterator();
		while (iterator.hasNext()) {
			String enquiryModeName = iterator.next();
			for (WSNameValue wsNameValue : aimEnquireRequireDataModel.getEnquiryModeList()) {
				if (enquiryModeName.equalsIgnoreCase(wsNameValue.getValue())) {

					WSApplicationEnquiryMultipleMode wSEnquiryMultipleMode = new WSApplicationEnquiryMultipleMode();
					WSNameValue wsEnqMode = new WSNameValue();
					wsEnqMode.setId(wsNameValue.getId());
					wSEnquiryMultipleMode.setEnquiryMode(wsEnqMode);

					applicationEnquiryMultipleMode.add(wSEnquiryMultipleMode);
					iterator.remove();
					break;
				}
			}
		}

		return sourceOfEntryList;
	}
	
	/**
	 * Works like setValidEnquiryModes but against the current educational interventions: matched
	 * names leave the list and become id-only intervention entries, and unknown names remain and
	 * are returned.
	 */
	public List<String> setCurrentEducationInterventions(AIMEnquireRequireDataModel aimEnquireRequireDataModel, List<String> currentEducationInterventionList, Set<WSApplicantPersonEducationInterventions> applicantPersonEducationInterventions) {
		Iterator<String> iterator = currentEducationInterventionList.iterator();
		while (iterator.hasNext()) {
			String educationIntervention = iterator.next();
			for (WSDropDown wsDd : aimEnquireRequireDataModel.getCurrentEducationalInterventions()) {
				if (educationIntervention.equalsIgnoreCase(wsDd.getValue())) {

					WSApplicantPersonEducationInterventions wSApplicantPersonEducationIntervention = new WSApplicantPersonEducationInterventions();
					WSNameValue wsEducationIntervention = new WSNameValue();
					wsEducationIntervention.setId(wsDd.getId());
					wSApplicantPersonEducationIntervention.setEducationInterventions(wsEducationIntervention);

					applicantPersonEducationInterventions.add(wSApplicantPersonEducationIntervention);
					iterator.remove();
					break;
				}
			}
		}
		return currentEducationInterventionList;
	}
	
	/**
	 * Sends one validation-error reply to the contacts error queue, then records it through
	 * createLoggerEntry with error type VALIDATION_ERROR and isSuccess false. A failed send is
	 * logged but not rethrown, so the caller always gets back control.
	 */
	private void pushToErrorQueue(FreshsalesApplicationErrorResponseModel applicationErrorResponseModel) {

		// serializeNulls keeps null fields as explicit nulls in the reply JSON.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String enquiryErrorResponse = "";

		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String formattedEventTime = dateFormat.format(new Date());

			Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
			// The EventID attribute is a fresh random UUID, not the request's event id, which
			// travels in the body as eventCode.
			messageAttributes.put("EventID",
					new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
			messageAttributes.put("EventTime",
					new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

			enquiryErrorResponse = gson.toJson(applicationErrorResponseModel);

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.info("[APPLICATION] " + getEventId() + " Error response JSON:  " + enquiryErrorResponse);

			AWSCredentials credentials = new BasicAWSCredentials(
					academiaFreshsalesIntegrationProperties.getQueueKey(),
					academiaFreshsalesIntegrationProperties.getQueuePassword());

			AmazonSQS sqs = AmazonSQSClientBuilder.standard()
					.withCredentials(new AWSStaticCredentialsProvider(credentials))
					.withRegion(Regions.US_EAST_1)
					.build();

			// Group id and deduplication id are the fields SQS uses for FIFO queues. A random
			// deduplication id means a resend is never treated as a duplicate.
			SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
					.withId(UUID.randomUUID().toString()).withMessageBody(enquiryErrorResponse)
					.withMessageGroupId("SQSTEST").withMessageDeduplicationId(UUID.randomUUID().toString())
					.withMessageAttributes(messageAttributes);

			SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
					academiaFreshsalesIntegrationProperties.getContactsErrorQueueUrl(),
					Collections.singletonList(messageEntry));

			try {
				// A batch can report a failed entry without throwing, so a failed entry is turned
				// into an exception here. The finally shuts the client down either way.
				if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
					throw new IllegalStateException("Message not queued");
				}
			} finally {
				sqs.shutdown();
			}

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.info("[APPLICATION] " + getEventId() + " pushToErrorQueue success!! ");

		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.error("[APPLICATION] " + getEventId() + " pushToErrorQueue Exception occured:: ", e);
			// Emptying the string marks the send as failed for the bookkeeping below.
			enquiryErrorResponse = "";
		}
		
		// Exactly one logger entry is written whether or not the send worked; isResponseSent
		// records which.
		if (!enquiryErrorResponse.isEmpty() && !enquiryErrorResponse.equalsIgnoreCase("")) {
			createLoggerEntry(applicationErrorResponseModel.getEventType(), "VALIDATION_ERROR", false, enquiryErrorResponse, true);
			
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
			.info("[APPLICATION] " + getEventId() + " pushToErrorQueue createLoggerEntry completed!");
		} else {
			// Reached when the try block failed. The reply is serialized again
			// so the logger entry still holds it, and isResponseSent is false.
			enquiryErrorResponse = gson.toJson(applicationErrorResponseModel);
			createLoggerEntry(applicationErrorResponseModel.getEventType(), "VALIDATION_ERROR", false, enquiryErrorResponse, false);
			
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
			.info("[APPLICATION] " + getEventId() + " pushToErrorQueue createLoggerEntry completed! ");
		}
	}
	
	/**
	 * Same flow as pushToErrorQueue, but the reply goes to the contacts success queue and is
	 * recorded with error type SUCCESS and isSuccess true.
	 */
	private void pushToSuccessQueue(FreshsalesApplicationSuccessResponseModel applicationSuccessResponseModel) {

		Gson gson = new GsonBuilder().serializeNulls().create();
		String enquirySuccessResponse = "";

		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String formattedEventTime = dateFormat.format(new Date());

			Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
			messageAttributes.put("EventID",
					new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
			messageAttributes.put("EventTime",
					new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

			enquirySuccessResponse = gson.toJson(applicationSuccessResponseModel);

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.info("[APPLICATION] " + getEventId() + " Success response JSON:  " + enquirySuccessResponse);

			AWSCredentials credentials = new BasicAWSCredentials(
					academiaFreshsalesIntegrationProperties.getQueueKey(),
					academiaFreshsalesIntegrationProperties.getQueuePassword());

			AmazonSQS sqs = AmazonSQSClientBuilder.standard()
					.withCredentials(new AWSStaticCredentialsProvider(credentials))
					.withRegion(Regions.US_EAST_1)
					.build();

			SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
					.withId(UUID.randomUUID().toString()).withMessageBody(enquirySuccessResponse)
					.withMessageGroupId("SQSTEST").withMessageDeduplicationId(UUID.randomUUID().toString())
					.withMessageAttributes(messageAttributes);

			SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
					academiaFreshsalesIntegrationProperties.getContactsSuccessQueueUrl(),
					Collections.singletonList(messageEntry));

			try {
				if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
					throw new IllegalStateException("Message not queued");
				}
			} finally {
				sqs.shutdown();
			}

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.info("[APPLICATION] " + getEventId() + " pushToSuccessQueue success!! ");

		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.error("[APPLICATION] " + getEventId() + " pushToSuccessQueue Exception occured:: ", e);
			enquirySuccessResponse = "";
		}
		
		if (!enquirySuccessResponse.isEmpty() && !enquirySuccessResponse.equalsIgnoreCase("")) {
			createLoggerEntry(applicationSuccessResponseModel.getEventType(), "SUCCESS", true, enquirySuccessResponse, true);
			
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
			.info("[APPLICATION] " + getEventId() + " pushToSuccessQueue createLoggerEntry completed!");
		} else {
			enquirySuccessResponse = gson.toJson(applicationSuccessResponseModel);
			createLoggerEntry(applicationSuccessResponseModel.getEventType(), "SUCCESS", true, enquirySuccessResponse, false);
			
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
			.info("[APPLICATION] " + getEventId() + " pushToSuccessQueue createLoggerEntry completed! ");
		}
	}
	
	/**
	 * Closes the admission details of an enquiry that led to an application. For each
	 * application-data row of the enquiry, it finds the matching detail and, if the detail is
	 * still open, creates a closure record linking the enquiry, the student detail and the
	 * application, then saves the detail pointing at it.
	 */
	public void closeEnquiry(Long enqId,Long application) {
		
		// An id-only Application stands in for the new application when linking the closure
		// record.
		Application app = new Application();
		app.setId(application);

		Enquiry enq = enquiryService.findById(enqId);

		List<CloseEnquiryApplicationModel> closeEnquiryAppModel = enquiryService.singleEnquiryApplicationData(enqId);

		for(CloseEnquiryApplicationModel model : closeEnquiryAppModel) {

			AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService
					.findAdmissonDetailBySearchCriteria(model);

			// Only open details are closed. One that already has a closure reason is left alone,
			// so a repeat call adds nothing.
			if (admissionEnquiryDetail != null && admissionEnquiryDetail.getEnquiryClosureReason() == null) {
				
				EnquiryClosureReason enquiryClosureReason = new EnquiryClosureReason();
				EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
				// The closure reason comes from getClosureReasonForJob and is fetched again for
				// each detail closed.
				ClosureReason closureReason = closerReasonService.getClosureReasonForJob();

				enquiryClosureReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
				enquiryClosureReason.setClosureDate(new Date());
				enquiryClosureReason.setClosureReason(closureReason);
				enquiryClosureReason.setEnquiry(enq);

				enquiryStudentDetail.setId(model.getEnquiryStudentDetailId());

				enquiryClosureReason.setEnquiryStudentDetail(enquiryStudentDetail);
				enquiryClosureReason.setWhetherDeleted(false);

				enquiryClosureReason.setApplication(app);

				enqcloserReasonService.create(enquiryClosureReason);

				// The detail now points at the new closure and its reopen reason is cleared before
				// it is saved.
				admissionEnquiryDetail.setEnquiryClosureReason(enquiryClosureReason);
				admissionEnquiryDetail.setEnquiryReOpenReason(null);

				admissionEnquiryDetailsService.update(admissionEnquiryDetail);
			}
		}
	}
	
	/**
	 * Loads every ID type from the database on each call and returns the first whose name matches
	 * without case, or null.
	 */
	private Long getIdTypeId(String idTypeString) {
		List<IDType> idTypeList = idTypeService.findAll();
		
		for(IDType idtype : idTypeList) {
			if(idtype.getIdTypeName().equalsIgnoreCase(idTypeString)) {
				return idtype.getId();
			}
		}
		
		return null;
	}
	
	/**
	 * Loads every campaign school from the database on each call and returns the id of the first
	 * whose item value matches without case, or null.
	 */
	private Long getCampaignSchoolId(String campaignSchoolName) {

		Long campaignSchoolId = null;

		List<CampaignSchool> campaignSchoolList = campaignSchoolService.findAll();

		for(CampaignSchool campaignSchool : campaignSchoolList) {

			if(campaignSchool.getItemValue().equalsIgnoreCase(campaignSchoolName)) {
				campaignSchoolId = campaignSchool.getId();
				return campaignSchoolId;
			}
		}

		return campaignSchoolId;
	}
	
	/**
	 * Trims each part and keeps the first reference match for it. It records an error only when no
	 * part matched at all, so "A, Unknown" keeps A and reports nothing, while "Unknown" alone adds
	 * a studentDisabilities entry.
	 */
	private Set<WSApplicantPersonDisablility> getDisabilityList(String[] parts,
			AIMEnquireRequireDataModel aimEnquireRequireDataModel, List<FreshsalesApplicationErrorDetail> applicationErrorDetailList) {

		Set<WSApplicantPersonDisablility> disabilityList = new HashSet<>();
		
		Boolean isValidDisability = false;

		for (String disabilityString : parts) {

			for (WSNameValue wsNameValue : aimEnquireRequireDataModel.getHaveDisabilitiesList()) {

				if (disabilityString.trim().equalsIgnoreCase(wsNameValue.getValue())) {

					WSApplicantPersonDisablility disability = new WSApplicantPersonDisablility();

					WSNameValue wsHaveDisability = new WSNameValue();
					wsHaveDisability.setId(wsNameValue.getId());
					disability.setHaveDisabilities(wsHaveDisability);
					
					disabilityList.add(disability);
					
					isValidDisability = true;
					break;
				}

			}
		} 
		
		if(!isValidDisability) {
			addToErrorList("studentDisabilities",applicationErrorDetailList);
		}

		return disabilityList;
	}
	
	/**
	 * Returns the id of the first salutation whose name matches without case, or null, leaving the
	 * error to the caller.
	 */
	public Long getSalutationId(AIMEnquireRequireDataModel aimEnquireRequireDataModel, String salutation) {
		
		for(WSSalutation obj : aimEnquireRequireDataModel.getSalutationList()) {
			if(obj.getSalutationName().equalsIgnoreCase(salutation)) {
				return obj.getId();
			}
		}
		
		return null;
	}
	
	/**
	 * The same first-match lookup over caste categories; null means unknown.
	 */
	public Long getCastCategoryId(AIMEnquireRequireDataModel aimEnquireRequireDataModel, String caseCategory) {
		for(WSNameValue obj : aimEnquireRequireDataModel.getCasteCategories()) {
			if(caseCategory.equalsIgnoreCase(obj.getValue())) {
				return obj.getId();
			}
		}
		
		return null;
	}
	
	/**
	 * The same first-match lookup over nationalities; null means unknown.
	 */
	public Long getNationalityId(AIMEnquireRequireDataModel aimEnquireRequireDataModel, String nationality) {
		
		for(WSNationality obj : aimEnquireRequireDataModel.getNationlities()) {
			if(nationality.equalsIgnoreCase(obj.getValue())) {
				return obj.getId();
			}
		}
		
		return null;
	}
	
	/**
	 * Matches an id, not a name, against the enquiry modes. The id must not be null.
	 */
	public boolean isValidEnquiryMode(AIMEnquireRequireDataModel aimEnquireRequireDataModel, Long id) {
		
		for(WSNameValue wsNameValue : aimEnquireRequireDataModel.getEnquiryModeList()) {
			
			if(id.equals(wsNameValue.getId())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Matches an id against the exam-passed list. The id must not be null.
	 */
	public boolean isValidExamPassed(AIMEnquireRequireDataModel aimEnquireRequireDataModel, Long id) {
		for(WSNameValue wsNameValue : aimEnquireRequireDataModel.getExamPassedList()) {
			if(id.equals(wsNameValue.getId())) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isValidEmail(String emailId) {
		String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
		Pattern p = Pattern.compile(ePattern);
		Matcher m = p.matcher(emailId);
		return m.matches();
	}
	
	public boolean isValidMobile(String mobileNo) {
		// The whole value must be 6 to 11 digits. "123456" passes; "12345" and "+27123456" fail.
		return Pattern.matches("^[0-9]{6,11}$+",mobileNo);
	}
	
	/**
	 * Returns the id of the first delivery mode whose name matches without case, or null.
	 */
	public Long getModeOfDeliveryId(AIMEnquireRequireDataModel aimEnquireRequireDataModel, String modeOfDelivery) {

		for (WSNameValue obj : aimEnquireRequireDataModel.getModeOfDeliveryList()) {
			if (modeOfDelivery.equalsIgnoreCase(obj.getValue())) {
				return obj.getId();
			}
		}

		return null;
	}
	
	/**
	 * Returns the id of the first country whose name matches without case, or null.
	 */
	public Long getCountryId(AIMEnquireRequireDataModel aimEnquireRequireDataModel, String countryName) {
		for (WSCountry country : aimEnquireRequireDataModel.getCountryList()) {

			if (countryName.equalsIgnoreCase(country.getCountryName())) {
				return country.getId();
			}
		}

		return null;
	}
	
	/**
	 * countryId must be a key of the country map, which the caller ensures by resolving it first
	 * through getCountryId. Returns the first region under that country whose name matches, or
	 * null.
	 */
	public Long getCountryRegionId(AIMEnquireRequireDataModel aimEnquireRequireDataModel, Long countryId, String countryRegion) {

		AIMCountryModel countryModel = aimEnquireRequireDataModel.getCountryMap().get(countryId);

		Map<Long, AIMCountryRegionModel> countryRegionMap = countryModel.getCountryRegionMap();

		for (Map.Entry<Long, AIMCountryRegionModel> entry : countryRegionMap.entrySet()) {
			if (countryRegion.equalsIgnoreCase(entry.getValue().getValue())) {
				return entry.getValue().getId();
			}
		}

		return null;
	}
	
	/**
	 * Searches only the cities of the given region inside the given country and returns the first
	 * match by name, or null. Both ids must already be resolved.
	 */
	public Long getCityId(AIMEnquireRequireDataModel aimEnquireRequireDataModel, Long countryId, Long countryRegionId, String cityName) {

		AIMCountryModel countryModel = aimEnquireRequireDataModel.getCountryMap().get(countryId);

		Map<Long, AIMCountryRegionModel> countryRegionMap = countryModel.getCountryRegionMap();

		for (Map.Entry<Long, AIMCountryRegionModel> entryCountryRegion : countryRegionMap.entrySet()) {

			if (countryRegionId.equals(entryCountryRegion.getValue().getId())) {

				Map<Long, AIMCityModel> cityMap = entryCountryRegion.getValue().getCityMap();

				for (Map.Entry<Long, AIMCityModel> entryCountryRegionCity : cityMap.entrySet()) {
					if (cityName.equalsIgnoreCase(entryCountryRegionCity.getValue().getValue())) {

						return entryCountryRegionCity.getValue().getId();
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * Returns true when a value is present. When it is null or empty, it records an INVALID_VALUE
	 * entry for the field and returns false, so callers can use it both as a required check and as
	 * a guard.
	 */
	private Boolean checkAndAddToErrorList(String fieldValue, String fieldName, 
			List<FreshsalesApplicationErrorDetail> applicationErrorDetailList) {
		
		if(StringUtil.isNullOrEmpty(fieldValue)) {
			FreshsalesApplicationErrorDetail applicationErrorDetail = new FreshsalesApplicationErrorDetail();
			applicationErrorDetail.setField(fieldName);
			applicationErrorDetail.setErrorCode("INVALID_VALUE");
			applicationErrorDetail.setMessage("The value provided for " + fieldName + " is invalid");
			applicationErrorDetailList.add(applicationErrorDetail);
			return false;
		}
		return true;
	}
	
	/**
	 * Joins the non-empty parts with single spaces. For example, "Ana", "May", "Lee" gives "Ana
	 * May Lee", and "Ana", null, "Lee" gives "Ana Lee".
	 */
	public String getPrintName(String firstName, String middleName, String lastName) {
		String printName = "";
		printName += firstName;

		if (!StringUtil.isNullOrEmpty(middleName)) {
			printName = printName + " " + middleName;
		}

		if (!StringUtil.isNullOrEmpty(lastName)) {
			printName = printName + " " + lastName;
		}

		return printName;
	}
	
	/**
	 * Records the standard INVALID_VALUE entry for a field that is present but does not match any
	 * reference value.
	 */
	private void addToErrorList(String fieldName, List<FreshsalesApplicationErrorDetail> applicationErrorDetailList) {
		FreshsalesApplicationErrorDetail applicationErrorDetail = new FreshsalesApplicationErrorDetail();
		applicationErrorDetail.setField(fieldName);
		applicationErrorDetail.setErrorCode("INVALID_VALUE");
		applicationErrorDetail.setMessage("The value provided for " + fieldName + " is invalid");
		applicationErrorDetailList.add(applicationErrorDetail);
	}
	
	/**
	 * Matches the string exactly, without trimming, against the disability names, ignoring case.
	 */
	public boolean isValidDisability(AIMEnquireRequireDataModel aimEnquireRequireDataModel, String disabilityString) {
		for (WSNameValue wsNameValue : aimEnquireRequireDataModel.getHaveDisabilitiesList()) {
			if (disabilityString.equalsIgnoreCase(wsNameValue.getValue())) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Builds the 400 JSON_PARSER_ERROR reply. The echoed JSON is read from the thread-local body,
	 * so it must run on the thread that set it.
	 */
	public FreshsalesApplicationErrorResponseModel compileErrorResponse(String jsonString) {

		FreshsalesApplicationErrorResponseModel errorResponse = new FreshsalesApplicationErrorResponseModel();

		errorResponse.setCode("400");
		errorResponse.setStatus("error");
		errorResponse.setErrorCode("JSON_PARSER_ERROR");
		errorResponse.setMessage("There is an error in processing the JSON. Please review the details");

		errorResponse.setJson(getJsonString());

		return errorResponse;
	}
	
	/**
	 * Outbound path. When the property is true, each application id is loaded with its person data
	 * and then its program data, and every resulting model is sent through pushToApplicationQueue.
	 */
	@Override
	public void readAndPushApplicationToFreshsales(List<Long> applicationIds, List<Long> programIds) {

		if (this.academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled()
				.equalsIgnoreCase("true")) {

			for (Long applicationId : applicationIds) {

				// The try sits inside the loop, so a failure on one application is logged at debug
				// level and the remaining ids are still processed.
				try {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
							.debug("[APPLICATION] [ERP]  getApplicationAndPersonalData start!");
					AcademiaFreshsalesApplicationModel applicationAndPersonalData = applicationService
							.getApplicationAndPersonalData(applicationId);
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
							.debug("[APPLICATION] [ERP]  getApplicationAndPersonalData end!");
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
							.debug("[APPLICATION] [ERP]  getApplicationProgramData start!");
					// A null result skips the id without any log or record.
					if (applicationAndPersonalData != null) {
						List<AcademiaFreshsalesApplicationModel> academiaFreshsalesApplicationModel = applicationService
								.getApplicationProgramData(applicationId, programIds, applicationAndPersonalData);
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
								.debug("[APPLICATION] [ERP] getApplicationProgramData end!");

						for (AcademiaFreshsalesApplicationModel model : academiaFreshsalesApplicationModel) {

							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug(
									"[APPLICATION] [ERP] " + model.getEventID() + " pushToApplicationQueue start!");
							pushToApplicationQueue(model);
						}
					}
				} catch (Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug(
							"[APPLICATION] [ERP] readAndPushApplicationToFreshsales applicationIds={} programIds={} Exception {} ",
							applicationId, programIds, e);
				}
			}

		}
	}
	
	/**
	 * Serializes one model with nulls kept and sends it to the application queue. It then writes
	 * an audit row marked APPLICATION_UPDATE_ERP on success or APPLICATION_UPDATE_ERP_FAILED on
	 * failure.
	 */
	@Override
	public void pushToApplicationQueue(AcademiaFreshsalesApplicationModel applicationDetailsForFreshsales) {

		String applicationDetail = null;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String formattedEventTime = dateFormat.format(new Date());

			Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
			messageAttributes.put("EventID",
					new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
			messageAttributes.put("EventTime",
					new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

			Gson gson = new GsonBuilder().serializeNulls().create();
			applicationDetail = gson.toJson(applicationDetailsForFreshsales);

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.debug("[APPLICATION] [ERP] JSON >>" + applicationDetail);

			AWSCredentials credentials = new BasicAWSCredentials(
					academiaFreshsalesIntegrationProperties.getQueueKey(),
					academiaFreshsalesIntegrationProperties.getQueuePassword());

			AmazonSQS sqs = AmazonSQSClientBuilder.standard()
					.withCredentials(new AWSStaticCredentialsProvider(credentials))
					.withRegion(Regions.US_EAST_1)
					.build();

			SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
					.withId(UUID.randomUUID().toString()).withMessageBody(applicationDetail)
					.withMessageGroupId("SQSTEST").withMessageDeduplicationId(UUID.randomUUID().toString())
					.withMessageAttributes(messageAttributes);

			SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
					academiaFreshsalesIntegrationProperties.getApplicationQueueUrl(),
					Collections.singletonList(messageEntry));

			try {
				if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
					throw new IllegalStateException("Message not queued");
				}
			} finally {
				sqs.shutdown();
			}

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.debug("[APPLICATION] [ERP] pushToApplicationQueue end!");
		} catch (Exception e) {
			// The failure row is written before rethrowing. If serialization itself failed, the
			// row's JSON is null.
			writeToSQSEventDetaisTable(applicationDetailsForFreshsales.getEventType(), "APPLICATION_UPDATE_ERP_FAILED",
					applicationDetail);
			throw e;
		}
		writeToSQSEventDetaisTable(applicationDetailsForFreshsales.getEventType(), "APPLICATION_UPDATE_ERP",
				applicationDetail);

	}
	
	/**
	 * Both outcomes are stored as processed with status true; only the reason text tells success
	 * from failure.
	 */
	public void writeToSQSEventDetaisTable(String eventType, String errorReason, String jsonString) {
		SQSEventDetail sed = new SQSEventDetail();
		sed.setEventType(eventType);
		sed.setJson(jsonString);
		sed.setErrorDate(new Date());
		sed.setErrorReason(errorReason);
		sed.setIsProcessed(true);
		sed.setLastUpdate(new Date());
		sed.setStatus(true);

		sQSEventDetailService.create(sed);
	}
	
	/**
	 * Builds the 500 INTERNAL_SERVER_ERROR reply with the event type and code that parsing
	 * reached, null if it stopped early, and the raw body from the thread-local.
	 */
	public FreshsalesApplicationErrorResponseModel compileErrorResponseInternalError(
			FreshsalesApplicationRequestModel freshsalesApplicationRequestModel, String jsonString) {

		FreshsalesApplicationErrorResponseModel errorResponse = new FreshsalesApplicationErrorResponseModel();

		errorResponse.setCode("500");
		errorResponse.setStatus("error");
		errorResponse.setEventType(freshsalesApplicationRequestModel.getEventType());
		errorResponse.setEventCode(freshsalesApplicationRequestModel.getEventID());
		errorResponse.setErrorCode("INTERNAL_SERVER_ERROR");
		errorResponse.setMessage("There is an error in processing the JSON. Please review the details");

		errorResponse.setJson(getJsonString());

		return errorResponse;
	}
	
	/**
	 * Same flow as pushToErrorQueue, used for parse and internal failures, recorded with error
	 * type ERROR instead of VALIDATION_ERROR.
	 */
	private void pushToErrorQueueFailed(FreshsalesApplicationErrorResponseModel applicationErrorResponseModel) {
		String enquiryErrorResponse = "";

		Gson gson = new GsonBuilder().serializeNulls().create();

		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			String formattedEventTime = dateFormat.format(new Date());

			Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
			messageAttributes.put("EventID",
					new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
			messageAttributes.put("EventTime",
					new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

			enquiryErrorResponse = gson.toJson(applicationErrorResponseModel);

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.info("[APPLICATION] " + getEventId() + " Error response JSON:  " + enquiryErrorResponse);

			AWSCredentials credentials = new BasicAWSCredentials(
					academiaFreshsalesIntegrationProperties.getQueueKey(),
					academiaFreshsalesIntegrationProperties.getQueuePassword());

			AmazonSQS sqs = AmazonSQSClientBuilder.standard()
					.withCredentials(new AWSStaticCredentialsProvider(credentials))
					.withRegion(Regions.US_EAST_1)
					.build();

			SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
					.withId(UUID.randomUUID().toString()).withMessageBody(enquiryErrorResponse)
					.withMessageGroupId("SQSTEST").withMessageDeduplicationId(UUID.randomUUID().toString())
					.withMessageAttributes(messageAttributes);

			SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
					academiaFreshsalesIntegrationProperties.getContactsErrorQueueUrl(),
					Collections.singletonList(messageEntry));

			try {
				if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
					throw new IllegalStateException("Message not queued");
				}
			} finally {
				sqs.shutdown();
			}

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.info("[APPLICATION] " + getEventId() + " pushToErrorQueue completed!! ");

		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.error("[APPLICATION] " + getEventId() + " pushToErrorQueue Exception occured:: ", e);
			enquiryErrorResponse = "";
		}

		if (!enquiryErrorResponse.isEmpty() && !enquiryErrorResponse.equalsIgnoreCase("")) {
			createLoggerEntry(applicationErrorResponseModel.getEventType(), "ERROR", false, enquiryErrorResponse, true);

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.info("[APPLICATION] " + getEventId() + " pushToErrorQueue createLoggerEntry completed!");
		} else {
			enquiryErrorResponse = gson.toJson(applicationErrorResponseModel);
			createLoggerEntry(applicationErrorResponseModel.getEventType(), "ERROR", false, enquiryErrorResponse, false);

			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.info("[APPLICATION] " + getEventId() + " pushToErrorQueue createLoggerEntry completed! ");
		}
	}
	
	/**
	 * The event id and request JSON come from the thread-locals, so this must run on the message
	 * thread before processApplication clears them. The event date is stored without a time part.
	 */
	public void createLoggerEntry(String eventType, String errorType, Boolean isSuccess, String responseJson,
			Boolean isResponseSent) {

		FreshsalesEventLogger freshsalesEventLogger = new FreshsalesEventLogger();

		freshsalesEventLogger.setEventId(getEventId());
		freshsalesEventLogger.setEventType(eventType);
		freshsalesEventLogger.setErrorType(errorType);
		freshsalesEventLogger.setIsSuccess(isSuccess);
		freshsalesEventLogger.setEventDate(DateUtil.getDateWithOutTime(new Date()));
		freshsalesEventLogger.setRequestJson(getJsonString());
		freshsalesEventLogger.setResponseJson(responseJson);
		freshsalesEventLogger.setIsResponseSent(isResponseSent);

		freshsalesEventLoggerService.create(freshsalesEventLogger);
	}

	/**
	 * Overwrites a stored application and its person from the mapped request inside the caller's
	 * transaction. First name, surname, mobile, email and national ID of the stored person are
	 * kept. Most single references are replaced with id-only entities or cleared when absent.
	 * Child collections are deleted and rebuilt from the request, and a single update saves the
	 * result.
	 */
	public void updateApplication(String applicationCode,WSFreshsalesNewApplicationModel wsApplicantNewSignUpBuzzModel) {

		// The code comes from the signup result. If no application is found, the next lines throw
		// a NullPointerException, which createUpdateApplication does not retry.
		Application existingApplication = applicationService.findApplicationByApplicationCode(applicationCode);
		
		WSApplication wsApplication = wsApplicantNewSignUpBuzzModel.getApplication();
		
		ApplicantPerson existingperson = existingApplication.getPerson();

		WSApplicantPerson wsPerson = wsApplicantNewSignUpBuzzModel.getApplication().getPerson();
		
		// The submission date and sale reference are overwritten unconditionally, so a request
		// without an enquiry code clears the stored reference.
		existingApplication.setSubmissionDate(wsApplication.getSubmissionDate());
		
		existingApplication.setSaleRefType(wsApplication.getSaleRefType());
		existingApplication.setSaleRefId(wsApplication.getSaleRefId());
		
		// An owner in the request replaces the stored one with an id-only User; no owner clears
		// it.
		if (wsApplication.getApplicationOwner() != null) {
			if (existingApplication.getApplicationOwner() != null) {
				User applicationOwner = new User();
				applicationOwner.setId(wsApplication.getApplicationOwner().getId());
				existingApplication.setApplicationOwner(applicationOwner);
				}else {
					User applicationOwner = new User();
					applicationOwner.setId(wsApplication.getApplicationOwner().getId());
					existingApplication.setApplicationOwner(applicationOwner);
				}
			
		} else {
			existingApplication.setApplicationOwner(null);
		}
		
		// Enquiry modes are replaced when the request has any and cleared otherwise. New rows come
		// from Dozer and point back at this application.
		Set<ApplicationEnquiryMultipleMode> existingApplicationEnquiryMultipleMode = existingApplication.getApplicationEnquiryMultipleMode();
		if (wsApplication.getApplicationEnquiryMultipleMode() != null
				&& !wsApplication.getApplicationEnquiryMultipleMode().isEmpty()) {
			if (existingApplicationEnquiryMultipleMode != null && !existingApplicationEnquiryMultipleMode.isEmpty()) {
				existingApplicationEnquiryMultipleMode.clear();
			}

			for (WSApplicationEnquiryMultipleMode wsApplicationEnquiryMultipleMode : wsApplication.getApplicationEnquiryMultipleMode()) {
				ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = mapper.map(wsApplicationEnquiryMultipleMode,
						ApplicationEnquiryMultipleMode.class);
				applicationEnquiryMultipleMode.setApplication(existingApplication);
				existingApplicationEnquiryMultipleMode.add(applicationEnquiryMultipleMode);
			}
		} else {
			existingApplicationEnquiryMultipleMode.clear();
		}
		
		// Salutation and gender are replaced when present but never cleared. Nationality, the
		// schools, the languages, religion, caste category and enquiry source are set to null when
		// absent.
		if(wsPerson.getSalutation() != null) {
			if(existingperson.getSalutation() != null) {
				Salutation salutation = new Salutation();
				salutation.setId(wsPerson.getSalutation().getId());
				existingperson.setSalutation(salutation);
			}else {
				Salutation salutation = new Salutation();
				salutation.setId(wsPerson.getSalutation().getId());
				existingperson.setSalutation(salutation);
			}
		}
		// The print name mixes the stored first and last names with the new middle name. For
		// example, stored "Ana" and "Lee" with new middle "May" give "Ana May Lee". trim drops the
		// leading space when the first name is blank.
		existingperson.setMiddleName(wsPerson.getMiddleName());
		
		String printName = "";
		if (!StringUtils.isBlank(existingperson.getFirstName())) {
			printName += existingperson.getFirstName();
		}
		if (!StringUtils.isBlank(wsPerson.getMiddleName())) {
			printName = printName + " " + wsPerson.getMiddleName();
		}
		if (!StringUtils.isBlank(existingperson.getLastName())) {
			printName = printName + " " + existingperson.getLastName();
		}
		printName = printName.trim();
		existingperson.setPrintName(printName);
		existingperson.setShortName(printName);
		
		if(wsPerson.getGenderCSM() != null) {
			if(existingperson.getGenderCSM() != null) {
				GenderCSM genderCsm = new GenderCSM();
				genderCsm.setId(wsPerson.getGenderCSM().getId());
				existingperson.setGenderCSM(genderCsm);
			}else {
				GenderCSM genderCsm = new GenderCSM();
				genderCsm.setId(wsPerson.getGenderCSM().getId());
				existingperson.setGenderCSM(genderCsm);
			}
		}
				
		existingperson.setBirthDate(wsPerson.getBirthDate());
		if(wsPerson.getNationality() != null) {
			if(existingperson.getNationality() != null) {
				Nationality nationality = new Nationality();
				nationality.setId(wsPerson.getNationality().getId());
				existingperson.setNationality(nationality);
			}else {
				Nationality nationality = new Nationality();
				nationality.setId(wsPerson.getNationality().getId());
				existingperson.setNationality(nationality);
			}
		}else {
			existingperson.setNationality(null);
		}
		existingperson.setIsPermanentResident(wsPerson.getIsPermanentResident());
		existingperson.setIsAsylumSeeker(wsPerson.getIsAsylumSeeker());
		
		// Disabilities are replaced by Dozer-mapped copies when the request has any and cleared
		// otherwise.
		Set<ApplicantPersonDisability> existingApplicantPersonDisability = existingperson.getApplicantPersonDisability();
		
		if(wsPerson.getApplicantPersonDisability() != null && !wsPerson.getApplicantPersonDisability().isEmpty()) {
			if(existingApplicantPersonDisability!=null && !existingApplicantPersonDisability.isEmpty()) {
				existingApplicantPersonDisability.clear();
			}
			
			for(WSApplicantPersonDisablility wsApplicantPersonDisablility : wsPerson.getApplicantPersonDisability()) {
				ApplicantPersonDisability applicantPersonDisablility = mapper.map(wsApplicantPersonDisablility, ApplicantPersonDisability.class);
				applicantPersonDisablility.setApplicantPerson(existingperson);
				existingApplicantPersonDisability.add(applicantPersonDisablility);
			}
		}else {
			existingApplicantPersonDisability.clear();
		}

		if (wsPerson.getCampaignSchool() != null) {
			CampaignSchool campaignSchool = new CampaignSchool();
			campaignSchool.setId(wsPerson.getCampaignSchool().getId());
			existingperson.setCampaignSchool(campaignSchool);
		} else {
			existingperson.setCampaignSchool(null);
		}

		existingperson.setApplicantSchoolPriority(wsPerson.getApplicantSchoolPriority());
		// Interventions are always cleared first. When new ones arrive, a fresh set replaces the
		// collection object rather than being added to the cleared one.
		if (!existingperson.getApplicantPersonEducationInterventions().isEmpty()) {
			existingperson.getApplicantPersonEducationInterventions().clear();
		}
		if (CollectionUtils.isNotEmpty(wsPerson.getApplicantPersonEducationInterventions())) {
			Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventions = new HashSet<ApplicantPersonEducationInterventions>(
					wsPerson.getApplicantPersonEducationInterventions().size());
			for (WSApplicantPersonEducationInterventions peI : wsPerson.getApplicantPersonEducationInterventions()) {
				ApplicantPersonEducationInterventions data = new ApplicantPersonEducationInterventions();
				data.setEducationInterventions(mapper.map(peI.getEducationInterventions(), DropDown.class));
				data.setApplicantPerson(existingperson);
				applicantPersonEducationInterventions.add(data);
			}
			existingperson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventions);
		}

		if (wsPerson.getCurrentOrLastSchoolAttended() != null) {
			if (existingperson.getCurrentOrLastSchoolAttended() != null) {
				CampaignSchool currentOrLastSchoolAttended = new CampaignSchool();
				currentOrLastSchoolAttended.setId(wsPerson.getCurrentOrLastSchoolAttended().getId());
				existingperson.setCurrentOrLastSchoolAttended(currentOrLastSchoolAttended);
			} else {
				CampaignSchool currentOrLastSchoolAttended = new CampaignSchool();
				currentOrLastSchoolAttended.setId(wsPerson.getCurrentOrLastSchoolAttended().getId());
				existingperson.setCurrentOrLastSchoolAttended(currentOrLastSchoolAttended);
			}
		} else {
			existingperson.setCurrentOrLastSchoolAttended(null);
		}

		if (wsPerson.getHomeLanguage() != null) {
			if (existingperson.getHomeLanguage() != null) {
				DropDown homeLanguage = new DropDown();
				homeLanguage.setId(wsPerson.getHomeLanguage().getId());
				existingperson.setHomeLanguage(homeLanguage);
			} else {
				DropDown homeLanguage = new DropDown();
				homeLanguage.setId(wsPerson.getHomeLanguage().getId());
				existingperson.setHomeLanguage(homeLanguage);
			}
		} else {
			existingperson.setHomeLanguage(null);
		}

		if (wsPerson.getSecondLanguage() != null) {
			if (existingperson.getSecondLanguage() != null) {
				DropDown secondLanguage = new DropDown();
				secondLanguage.setId(wsPerson.getSecondLanguage().getId());
				existingperson.setSecondLanguage(secondLanguage);
			} else {
				DropDown secondLanguage = new DropDown();
				secondLanguage.setId(wsPerson.getSecondLanguage().getId());
				existingperson.setSecondLanguage(secondLanguage);
			}
		} else {
			existingperson.setSecondLanguage(null);
		}

		if (wsPerson.getReligion() != null) {
			if (existingperson.getReligion() != null) {
				Religion religion = new Religion();
				religion.setId(wsPerson.getReligion().getId());
				existingperson.setReligion(religion);
			} else {
				Religion religion = new Religion();
				religion.setId(wsPerson.getReligion().getId());
				existingperson.setReligion(religion);
			}
		} else {
			existingperson.setReligion(null);
		}

		if (wsPerson.getCasteCategory() != null) {
			if (existingperson.getCasteCategory() != null) {
				CasteCategory casteCategory = new CasteCategory();
				casteCategory.setId(wsPerson.getCasteCategory().getId());
				existingperson.setCasteCategory(casteCategory);
			} else {
				CasteCategory casteCategory = new CasteCategory();
				casteCategory.setId(wsPerson.getCasteCategory().getId());
				existingperson.setCasteCategory(casteCategory);
			}
		} else {
			existingperson.setCasteCategory(null);
		}
		
		// These plain fields are copied as sent, so a null in the request clears the stored value.
		existingperson.setExternalSysRefOne(wsPerson.getExternalSysRefOne());
		existingperson.setAlternateMobileCountryCode(wsPerson.getAlternateMobileCountryCode());
		existingperson.setAlternateMobileNo(wsPerson.getAlternateMobileNo());
		existingperson.setComments(wsPerson.getComments());
		existingperson.setEmergencyFirstName(wsPerson.getEmergencyFirstName());
		existingperson.setEmergencyLastName(wsPerson.getEmergencyLastName());
		existingperson.setEmergencyMobileCountryCode(wsPerson.getEmergencyMobileCountryCode());
		existingperson.setEmergencyMobileNumber(wsPerson.getEmergencyMobileNumber());
		existingperson.setComments(wsPerson.getComments());
		
		// With a stored source, an id-only entity replaces it; without one, Dozer maps the whole
		// reference value.
		if (wsPerson.getEnquirySource() != null) {
			if (existingperson.getEnquirySource() != null) {
				EnquirySource enqSource = new EnquirySource();
				enqSource.setId(wsPerson.getEnquirySource().getId());
				existingperson.setEnquirySource(enqSource);
			} else {
				EnquirySource enqSource = mapper.map(wsPerson.getEnquirySource(), EnquirySource.class);
				existingperson.setEnquirySource(enqSource);
			}
		} else {
			existingperson.setEnquirySource(null);
		}
		
		// Only a true boarding flag touches hostel data: the first stored requirement is switched
		// on and saved, or a new one is created. A false or missing flag leaves stored
		// requirements unchanged.
		if (Boolean.TRUE.equals(wsApplicantNewSignUpBuzzModel.getWhetherHostelApplicable())) {
			if(!existingperson.getApplicantHostelRequirement().isEmpty()){
				ApplicantHostelRequirement applicantHostelRequirement = existingperson.getApplicantHostelRequirement().iterator().next();
				applicantHostelRequirement.setWhetherHostelApplicable(true);
				applicantHostelRequirement.setVersion(0L);
				applicantHostelRequirement.setPerson(existingperson);
				applicantHostelRequirementService.update(applicantHostelRequirement);
			}else {
				ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
				applicantHostelRequirement.setWhetherHostelApplicable(true);
				applicantHostelRequirement.setVersion(0L);
				applicantHostelRequirement.setPerson(existingperson);
				applicantHostelRequirementService.create(applicantHostelRequirement);
			}
		}
		
		// When new links arrive, the stored ones are detached from both persons and deleted
		// through the service, and the set is refilled with Dozer-mapped copies pointed at this
		// person. With no new links the set is only cleared, without the explicit delete.
		Set<ApplicantPersonRelationship> existingPersonRelationshipSet = existingperson.getPersonRelationships();
		
		if (!(wsPerson.getPersonRelationships() == null || wsPerson.getPersonRelationships().isEmpty())) {

			if (existingPersonRelationshipSet != null && !existingPersonRelationshipSet.isEmpty()) {

				List<ApplicantPersonRelationship> existingPersonRelationshipList = new ArrayList<ApplicantPersonRelationship>(existingPersonRelationshipSet);

				for(ApplicantPersonRelationship relationship : existingPersonRelationshipList) {
					relationship.setPerson(null);
					relationship.setRelatedPerson(null);
				}

				applicantPersonRelationshipService.deleteAllInstance(existingPersonRelationshipList);
			}
			
			existingPersonRelationshipSet.clear();
			
			for (WSApplicantPersonRelationship wsPersonRelationships : wsPerson.getPersonRelationships()) {

				ApplicantPersonRelationship applicantPersonRelationship = mapper.map(wsPersonRelationships, ApplicantPersonRelationship.class);
				
				applicantPersonRelationship.setPerson(existingperson);
				
				existingPersonRelationshipSet.add(applicantPersonRelationship);
			}
			
			
		} else if (existingPersonRelationshipSet != null) {
			existingPersonRelationshipSet.clear();
		}
		
		Set<ApplicantAddress> existingApplicantAddresses = existingperson.getApplicantAddresses();
		// A snapshot list is taken before clearing so the deletes can still reach the old rows.
		List<ApplicantAddress> existingApplicantPersonAddressList = new ArrayList<>(existingApplicantAddresses);

		if (CollectionUtils.isNotEmpty(wsApplicantNewSignUpBuzzModel.getApplicantAddresses())) {

			if (existingApplicantAddresses != null && !existingApplicantAddresses.isEmpty()) {

				for(ApplicantAddress address : existingApplicantPersonAddressList) {
					address.setPerson(null);
				}

				applicantAddressService.deleteAllInstance(existingApplicantPersonAddressList);
			}

			existingApplicantAddresses.clear();

			for (WSApplicantAddress wsApplicantAddress : wsApplicantNewSignUpBuzzModel.getApplicantAddresses()) {

				// An address whose city did not resolve is dropped, so a request with a region but
				// an unknown city leaves the person with no address.
				if (wsApplicantAddress.getAddress().getCity() != null
						&& wsApplicantAddress.getAddress().getCity().getId() != null) {

					ApplicantAddress applicantAddress = MappingUtil.map(mapper, wsApplicantAddress,
							ApplicantAddress.class);
					applicantAddress.setId(null);
					applicantAddress.setWhetherPrimary(Boolean.TRUE);
					applicantAddress.setPerson(existingperson);

					existingApplicantAddresses.add(applicantAddress);
				}

			}
		} else if (existingApplicantAddresses != null) {
			applicantAddressService.deleteAllInstance(existingApplicantPersonAddressList);
			existingApplicantAddresses.clear();
		}

		
		// Same replace pattern: with an exam entry in the request, the stored rows are deleted and
		// the mapped ones attached; without one, the whole stored history is deleted.
		Set<ApplicantEducationHistory> educationHistories = existingperson.getEducationHistories();
		Set<WSApplicantEducationHistory> educationHistoriesNew = wsApplicantNewSignUpBuzzModel.getEducationHistories();
		List<ApplicantEducationHistory> educationHistoryList = new ArrayList<ApplicantEducationHistory>(
				educationHistories);
		if (educationHistoriesNew != null && !educationHistoriesNew.isEmpty()) {
			if (educationHistories != null && !educationHistories.isEmpty()) {
				applicantEducationHistoryService.deleteAllInstance(educationHistoryList);
				educationHistories.clear();
			}
			for (WSApplicantEducationHistory newHistoryWs : educationHistoriesNew) {
				ApplicantEducationHistory eductionHistory = MappingUtil.map(mapper, newHistoryWs, ApplicantEducationHistory.class);
				eductionHistory.setPerson(existingperson);
				educationHistories.add(eductionHistory);
			}
		} else {
			if (educationHistories != null) {
				applicantEducationHistoryService.deleteAllInstance(educationHistoryList);
				educationHistories.clear();
			}
		}

		// Everything above changes the loaded entities in memory, and this single update saves
		// them. An optimistic-lock failure raised here is the kind createUpdateApplication
		// retries.
		applicationService.update(existingApplication);
	}
	
	public static List<String> splitIgnoringComma(String input) {
		// This regex matches a comma only if it's NOT inside parentheses.
		String[] parts = input.split(",(?![^()]*\\))");
		List<String> trimmedParts = new ArrayList<>();

		for (String part : parts) {
			// Each part is trimmed, and the result is a modifiable ArrayList, which
			// setValidEnquiryModes needs because it removes items from it.
			trimmedParts.add(part.trim());
		}

		return trimmedParts;
	}
	
	/**
	 * Walks the cause chain until it ends, so a wrapper whose cause is a StaleObjectStateException
	 * still counts as an optimistic-lock failure and is retried.
	 */
	private boolean isOptimisticLockingException(Throwable e) {
	    while (e != null) {
	        if (e instanceof StaleObjectStateException ||
	            e instanceof OptimisticLockingFailureException ||
	            e instanceof StaleStateException) {
	            return true;
	        }
	        e = e.getCause();
	    }
	    return false;
	}
}
