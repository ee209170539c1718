/*
 * Consumes enquiry messages taken from an SQS queue, checks each field of the JSON body against
 * reference lists, and creates a new enquiry or updates an existing one. processEnquiry stores the
 * raw JSON and event id in thread-locals, calls mapToAcademiaEnquiry and, only when it returns
 * true, createUpdateEnquiry. Logging and logger-row code read those thread-locals, and a finally
 * block clears them. Failures go back over the contacts error queue and successes over the
 * contacts success queue, and each send leaves an event logger row. A second path loads student
 * data by admission and PBS ids and pushes one message per student to the application queue.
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

import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.wsentity.FreshSalesValidationModel;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.common.wsentity.WSEnqIntermediateType;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSFreshsalesEnquiry;
import in.oblaro.academia.common.wsentity.WSGender;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSalutation;
import in.oblaro.academia.common.wsentity.aim.AIMAcademyLocationModel;
import in.oblaro.academia.common.wsentity.aim.AIMEnquireRequireDataModel;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.AcademiaFreshsalesIntegrationDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademiaFreshsalesIntegration;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.FreshsalesEnquiryErrorDetail;
import in.oblaro.academia.server.entity.FreshsalesEventLogger;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AIMEnquireRequireDataHelper;
import in.oblaro.academia.server.model.AcademiaFreshsalesStudentModel;
import in.oblaro.academia.server.model.FreshsalesEnquiryErrorResponseModel;
import in.oblaro.academia.server.model.FreshsalesEnquiryModel;
import in.oblaro.academia.server.model.FreshsalesEnquirySuccessResponseModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.FreshsalesEventLoggerService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;

import io.netty.util.internal.StringUtil;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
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
import org.springframework.util.ObjectUtils;

/**
 * Spring bean registered under an explicit name. Through the generic base service it also offers
 * CRUD on AcademiaFreshsalesIntegration rows, using the DAO that getBaseDAO returns.
 */
@Service("academiaFreshsalesIntegrationService")
public class AcademiaFreshsalesIntegrationServiceImpl extends GenericServiceImpl<AcademiaFreshsalesIntegration> implements AcademiaFreshsalesIntegrationService {

    /**
     * The qualifier picks the DAO bean by name, and getBaseDAO hands this same instance to the
     * generic base class.
     */
    @Autowired
    @Qualifier("academiaFreshsalesIntegrationDAO")
    private AcademiaFreshsalesIntegrationDAO academiaFreshsalesIntegrationDAO;
    /**
     * Supplies the SQS access key and secret, the contacts, contacts error, contacts success and
     * application queue URLs, and the student-integration switch that the push methods read.
     */
    @Autowired
    private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;
    @Autowired
    private UserService userService;
    @Autowired
    private EnquiryService enquiryService;
    /**
     * Dozer mapper used to copy batch entities and enquiry modes between web and entity models.
     * Inside processEnquiry a local Jackson ObjectMapper with the same name hides this field, so
     * the two cannot be swapped there.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private CampaignSchoolService campaignSchoolService;
    @Autowired
    private ProgramService programService;
    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
    @Autowired
    private SQSEventDetailService sQSEventDetailService;
    /**
     * Source of the reference lists that mapToAcademiaEnquiry matches incoming values against:
     * stages, closure reasons, genders, salutations, countries, academy locations, intake years
     * and more.
     */
    @Autowired
    private AIMEnquireRequireDataHelper aIMEnquireRequireDataHelper;
    @Autowired
    private EnquiryDAO enquiryDAO;
    @Autowired
    private GenderService genderService;

    AcademiaFreshsalesIntegrationServiceImpl() {
        super();
    }

    /**
     * Base-class hook: the inherited generic CRUD operations run against the integration DAO
     * injected above.
     */
    @Override
    public GenericDAO<AcademiaFreshsalesIntegration, Long> getBaseDAO() {
        return this.academiaFreshsalesIntegrationDAO;
    }

    private static SQSEventDetail sqsEventDetail = new SQSEventDetail();

    @Autowired
    private FreshsalesEventLoggerService freshsalesEventLoggerService;

    /**
     * Validation result that sends createUpdateEnquiry down the create path. The leading and
     * trailing spaces are part of the value and the comparison is equalsIgnoreCase, so the
     * validator's result string must carry the same spaces to match.
     */
    private static final String NEW_ENQUIRY_NEEDED = " New Enquiry Needed ";
    /**
     * Validation result that sends createUpdateEnquiry down the update path, compared ignoring
     * case.
     */
    private static final String UPDATE_ENQUIRY = "UPDATE_ENQUIRY";


    /**
     * Named log4j logger for the integration job. Each line is tagged ENQUIRY or STUDENT, and
     * enquiry lines also carry the current thread's event id.
     */
    private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

    /**
     * Raw body of the message being processed on this thread. Error responses and logger rows can
     * carry the original request without passing it through every method. processEnquiry removes
     * it in its finally block, so a pooled thread does not carry it into the next message.
     */
    private static final ThreadLocal<String> jsonString = new ThreadLocal<>();

    public static void setJsonString(String value) {
        jsonString.set(value);
    }

    public static String getJsonString() {
        return jsonString.get();
    }

    public static void clearJsonString() {
        jsonString.remove();
    }

    /**
     * Event id of the message being processed on this thread, set right after the JSON is parsed.
     * Before that point, and on threads that never set it, getEventId returns null, which then
     * shows up as "null" in log lines and as the logger row's event id.
     */
    private static final ThreadLocal<String> eventId = new ThreadLocal<>();

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    public static void setEventId(String id) {
        eventId.set(id);
    }

    public static String getEventId() {
        return eventId.get();
    }

    public static void clearEventId() {
        eventId.remove();
    }

    /**
     * Entry point for one queue message: parse, store thread-locals, load reference data, validate
     * and map, then create or update. A parse failure is answered with a 400 JSON_PARSER_ERROR
     * response and any later exception with a 500 INTERNAL_SERVER_ERROR response, both on the
     * contacts error queue. Nothing is rethrown, so the caller sees a normal return either way.
     * mapToAcademiaEnquiry reports validation failures itself and then returns false.
     */
    @Override
    public void processEnquiry(Message message) {
        FreshsalesEnquiryModel freshsalesEnquiryModel = new FreshsalesEnquiryModel();
        try {
            // The body is stored before parsing, so even an unparseable message reaches
            // compileErrorResponse and the logger row.
            ObjectMapper mapper = new ObjectMapper();
            String json = message.getBody();
            setJsonString(json);
            freshsalesEnquiryModel = mapper.readValue(json, FreshsalesEnquiryModel.class);
            // Set only after a successful parse, so a JSON failure is logged and recorded with a
            // null event id.
            setEventId(freshsalesEnquiryModel.getEventID()); 
			WSFreshsalesEnquiry academiaEnquiryWs = new WSFreshsalesEnquiry();
			List<FreshsalesEnquiryErrorDetail> enquiryErrorDetailList = new ArrayList<>();
            // Reference lists are fetched once per message and shared by every lookup in
            // mapToAcademiaEnquiry.
            AIMEnquireRequireDataModel aimEnquireRequireDataModel = aIMEnquireRequireDataHelper.getAIMEnquireRequireDataModel();
            // Boolean.TRUE.equals treats a null result like false. The "JOB" marker makes
            // mapToAcademiaEnquiry push its own validation error response and makes
            // createUpdateEnquiry send success responses.
            if(Boolean.TRUE.equals(mapToAcademiaEnquiry(freshsalesEnquiryModel, academiaEnquiryWs , aimEnquireRequireDataModel, enquiryErrorDetailList, "JOB"))) { 
            	createUpdateEnquiry(academiaEnquiryWs, "JOB");
            } 
        } catch (JsonProcessingException e) {
            // compileErrorResponse sets no event type or event code, so the 400 response
            // identifies the message only by its raw JSON.
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] " + getEventId() + " Exception occured while parsig the JSON:: " , e);
            FreshsalesEnquiryErrorResponseModel errorResponse = compileErrorResponse(getJsonString());
            pushToErrorQueueFailed(errorResponse);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] " + getEventId() + " Exception occured while parsig the JSON:: " , e);
        } catch (Exception e) {
            // Catches everything thrown after parsing, including exceptions from reference
            // lookups, persistence and the retry loop in createUpdateEnquiry. The model is the
            // parsed one by now, so the 500 response can carry its event type and id.
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] " + getEventId() + " Exception occured during processing the message:: " , e);
            FreshsalesEnquiryErrorResponseModel errorResponse = compileErrorResponseInternalError(freshsalesEnquiryModel, getJsonString());
            pushToErrorQueueFailed(errorResponse);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] " + getEventId() + " Exception occured during processing the message:: " , e);
        } finally {
            // Both thread-locals are removed on every exit path, after the error pushes above have
            // already used them for their logger rows.
            clearEventId();
            clearJsonString();
        }
    }

    /**
     * Builds a new SQS client from the static key pair in the US_EAST_1 region. A new client is
     * made on each call, so the caller shuts it down when done, as deleteQueueMessage does.
     */
    private AmazonSQS getAmazonSQS() {
        AWSCredentials credentials = new BasicAWSCredentials(academiaFreshsalesIntegrationProperties.getQueueKey(), academiaFreshsalesIntegrationProperties.getQueuePassword());
        return AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1).build();
    }

    /**
     * Removes a received message from the contacts queue by its receipt handle. The client is shut
     * down even when the delete throws, and the completion line is logged only when it succeeds.
     */
    private void deleteQueueMessage(Message message) {
        AmazonSQS sqs = getAmazonSQS();
        try {
            sqs.deleteMessage(academiaFreshsalesIntegrationProperties.getContactsQueueUrl(), message.getReceiptHandle());
        } finally {
            sqs.shutdown();
        }
        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " deleteQueueMessage completed ");
    }

	/**
	 * Copies event fields, then validates and maps each incoming field into academiaEnquiryWs. It
	 * adds one error detail per bad field instead of stopping at the first, so one response lists
	 * every problem. Most lookups compare names ignoring case. With calledBy "JOB", any error is
	 * pushed to the error queue and false is returned. Other callers get true even when errors
	 * were recorded and must check enquiryErrorDetailList themselves. Event type, student
	 * salutation, academy, location, intake year and student mobile country code are read without
	 * null checks, so a missing value throws instead of adding an error.
	 */
	@Override
	public Boolean mapToAcademiaEnquiry(FreshsalesEnquiryModel enquiryfromFrashsales, WSFreshsalesEnquiry academiaEnquiryWs,
			AIMEnquireRequireDataModel aimEnquireRequireDataModel, List<FreshsalesEnquiryErrorDetail> enquiryErrorDetailList, 
			String calledBy) throws Exception {
    	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] CALLED_BY:- " + calledBy + " " + getEventId() + " :- mapToAcademiaEnquiry started .. ");
		academiaEnquiryWs.setEventType(enquiryfromFrashsales.getEventType());
		academiaEnquiryWs.setEventID(enquiryfromFrashsales.getEventID());
		academiaEnquiryWs.setEventTime(enquiryfromFrashsales.getEventTime());
		academiaEnquiryWs.setContactId(enquiryfromFrashsales.getContactId());
		academiaEnquiryWs.setOpportunityId(enquiryfromFrashsales.getOpportunityId());
		academiaEnquiryWs.setEnquiryCode(enquiryfromFrashsales.getEnquiryCode());
		academiaEnquiryWs.setClosureDate(enquiryfromFrashsales.getClosureDate());
		academiaEnquiryWs.setClosureReason(enquiryfromFrashsales.getClosureReason());
		academiaEnquiryWs.setReasonRemark(enquiryfromFrashsales.getReasonRemark());
		academiaEnquiryWs.setReopenDate(enquiryfromFrashsales.getReopenDate());
		academiaEnquiryWs.setReopenReason(enquiryfromFrashsales.getReopenReason());
		academiaEnquiryWs.setExternalReferenceNumber(enquiryfromFrashsales.getExternalReferenceNumber());
		academiaEnquiryWs.setEnquiryCode(enquiryfromFrashsales.getEnquiryCode());  
		
		// An update event must name the enquiry it changes. The event-type comparison ignores
		// case, and mapping continues after the error is recorded.
		if(enquiryfromFrashsales.getEventType().equalsIgnoreCase("Update_contact_With_Enquiry_Creation_Updation") && StringUtil.isNullOrEmpty(enquiryfromFrashsales.getEnquiryCode())) {
			FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
			enquiryErrorDetail.setErrorCode("INVALID_VALUE");
			enquiryErrorDetail.setField("enquiryCode");
			enquiryErrorDetail.setMessage("Field enquiryCode is mandatory for update request!");
			enquiryErrorDetailList.add(enquiryErrorDetail);
		}

		Long intermediateStageId = null;
		// Stage is optional. When given it must match an intermediate type name. The first match
		// is stored on the enquiry, and a null id after the loop means nothing matched.
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getStage())) {
			for (WSEnqIntermediateType wsIntermediateType : aimEnquireRequireDataModel.getEnqIntermediateType()) {
				if (enquiryfromFrashsales.getStage().equalsIgnoreCase(wsIntermediateType.getType())) {
					academiaEnquiryWs.setEnqIntermediateType(wsIntermediateType);
					intermediateStageId = wsIntermediateType.getId();
					break;
				}
			}
			if(intermediateStageId == null) {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setField("stage");
				enquiryErrorDetail.setMessage("Field stage is invalid!");
				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		}

		// Closure reason is only checked here, against reference codes rather than names. The raw
		// value was already copied above, so a valid code reaches the enquiry as sent.
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getClosureReason())) {
			Boolean isValidClosureReason = false;
			for (WSIdNameValueModel wsClosureReason : aimEnquireRequireDataModel.getClosureReasons()) {
				if (wsClosureReason.getCode().equalsIgnoreCase(enquiryfromFrashsales.getClosureReason())) {
					isValidClosureReason = true;
					break;
				}
			}
			if (!isValidClosureReason) {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setField("closureReason");
				enquiryErrorDetail.setMessage("Field ClosureReason is invalid!");
				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		}

		// Gender is optional. The matched id sets the enquiry's gender here and, further down, the
		// student detail's gender.
		Long genderId = null;
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getStudentGender())) {
			for (WSNameValue genderWs : aimEnquireRequireDataModel.getGenderList()) {
				if (enquiryfromFrashsales.getStudentGender().equalsIgnoreCase(genderWs.getValue())) {
					WSGender genderWS = new WSGender();
					genderId = genderWs.getId();
					genderWS.setId(genderId);
					academiaEnquiryWs.setGender(genderWS);
					break;
				}
			}
			if(genderId == null) {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setField("studentGender");
				enquiryErrorDetail.setMessage("Field StudentGender is invalid!");
				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		}

		int maxLength = 200;
		academiaEnquiryWs.setWhetherDeleted(false);
		Long fatherSalutationId = 0L;
		// 0L marks that no father salutation matched. The field is optional: when it is absent the
		// id stays 0 and no error is recorded.
		if (!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getFatherSalutation())) {
			for (WSSalutation wsSalutation : aimEnquireRequireDataModel.getSalutationList()) {
				if (enquiryfromFrashsales.getFatherSalutation().equalsIgnoreCase(wsSalutation.getSalutationName())) {
					fatherSalutationId = wsSalutation.getId();
					break;
				}
			}
			if(fatherSalutationId == 0L) {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("fatherSalutation");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The provided Father Salutation value is invalid.");
				
				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		}
		
		// A null result is recorded as an enquiredBy error, and the name and contact fields are
		// then left unset. A known type decides whose name and contact details become the
		// enquiry's own, the father's or the student's.
		RegisteredByType registeredBy =  RegisteredByType.fromCodeName(enquiryfromFrashsales.getEnquiredBy());
		if(registeredBy != null) {
			academiaEnquiryWs.setRegisteredByType(registeredBy);
			// On-behalf enquiries take the enquiry-level name, email and phone numbers from the
			// father fields. The student's own data still goes into the student detail built
			// below.
			if(registeredBy.equals(RegisteredByType.ON_BEHALF_OF_PROSPECTIVE_STUDENT)) {
				 
				if(fatherSalutationId != null) {
					academiaEnquiryWs.setSalutation(new WSNameValue(fatherSalutationId));
				}
				academiaEnquiryWs.setFirstName(enquiryfromFrashsales.getFatherFirstName());
				academiaEnquiryWs.setMiddleName(enquiryfromFrashsales.getFatherMiddleName());
				academiaEnquiryWs.setLastName(enquiryfromFrashsales.getFatherSurname());
				academiaEnquiryWs.setPrimaryeEmailId(enquiryfromFrashsales.getFatherEmail());
				academiaEnquiryWs.setPhoneCountryCode(enquiryfromFrashsales.getFatherMobileCountryCode());
				academiaEnquiryWs.setPhoneNo(String.valueOf(enquiryfromFrashsales.getFatherMobileNo()));
				academiaEnquiryWs.setAlternateCountryCode(enquiryfromFrashsales.getFatherAlternateCountryCode());
				academiaEnquiryWs.setAlternatePhoneNo(String.valueOf(enquiryfromFrashsales.getFatherAlternateNo()));

			}
			else {
				 
				academiaEnquiryWs.setFirstName(enquiryfromFrashsales.getStudentFirstName());
				// The length check calls length() on the student first name, so it must be present
				// on this branch, while middle name and surname may be absent. A 250-character name
				// is cut to its first 200 characters. Names on the on-behalf branch are not cut.
				if(enquiryfromFrashsales.getStudentFirstName().length() > maxLength) {
					academiaEnquiryWs.setFirstName(enquiryfromFrashsales.getStudentFirstName().substring(0, maxLength));
				}
				academiaEnquiryWs.setMiddleName(enquiryfromFrashsales.getStudentMiddleName());
				if(enquiryfromFrashsales.getStudentMiddleName() != null && enquiryfromFrashsales.getStudentMiddleName().length() > maxLength) {
					academiaEnquiryWs.setMiddleName(enquiryfromFrashsales.getStudentMiddleName().substring(0, maxLength));
				}
				academiaEnquiryWs.setLastName(enquiryfromFrashsales.getStudentSurname());
				if(enquiryfromFrashsales.getStudentSurname() != null && enquiryfromFrashsales.getStudentSurname().length() > maxLength) {
					academiaEnquiryWs.setLastName(enquiryfromFrashsales.getStudentSurname().substring(0, maxLength));
				}
				academiaEnquiryWs.setPrimaryeEmailId(enquiryfromFrashsales.getStudentEmail());
				academiaEnquiryWs.setPhoneCountryCode(enquiryfromFrashsales.getStudentMobileCountryCode());
				academiaEnquiryWs.setPhoneNo(String.valueOf(enquiryfromFrashsales.getStudentMobileNo()));
				academiaEnquiryWs.setAlternateCountryCode(enquiryfromFrashsales.getStudentAlternateCountryCode());
				academiaEnquiryWs.setAlternatePhoneNo(String.valueOf(enquiryfromFrashsales.getStudentAlternateNo()));

			}
			
		}
		else {
			FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
			enquiryErrorDetail.setField("enquiredBy");
			enquiryErrorDetail.setErrorCode("INVALID_VALUE");
			enquiryErrorDetail.setMessage("The value provided for enquiredBy is invalid");
			
			enquiryErrorDetailList.add(enquiryErrorDetail);
		}
		
		// The enquiry date must pass two checks, the strict pattern check in validateDate and then
		// DateUtil.parseDateTS. Failing either records the same error. When no date is sent, the
		// current time is used instead.
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getEnquiryDate())) {
			if(validateDate(enquiryfromFrashsales.getEnquiryDate(),"Enquiry Date")) {
				Date enqDate = DateUtil.parseDateTS(enquiryfromFrashsales.getEnquiryDate());
				if(enqDate !=null) {
					academiaEnquiryWs.setEnquiryDate(enqDate);
		        }else {
					FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
					enquiryErrorDetail.setField("enquiryDate");
					enquiryErrorDetail.setErrorCode("INVALID_VALUE");
					enquiryErrorDetail.setMessage("The value provided for enquiryDate is invalid");
					
					enquiryErrorDetailList.add(enquiryErrorDetail); 
				}
			}else {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("enquiryDate");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The value provided for enquiryDate is invalid");
				
				enquiryErrorDetailList.add(enquiryErrorDetail); 
			}
		}else {
			academiaEnquiryWs.setEnquiryDate(new Date());
		}

		//Enquiry Source
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getSourceOfEnquiry())) {
			// 0L marks no match. The matched entry from the reference list itself is set on the
			// enquiry.
			Long enquirySourceId = 0L;
			for (WSNameValue enquirySource : aimEnquireRequireDataModel.getEnquirySourceList()) {
				if (enquiryfromFrashsales.getSourceOfEnquiry().equalsIgnoreCase(enquirySource.getValue())) {
					enquirySourceId = enquirySource.getId();
					enquirySource.setId(enquirySource.getId()); 
					academiaEnquiryWs.setEnquirySource(enquirySource);
					break;
				} 
			}
			if(enquirySourceId == 0L){
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("sourceOfEnquiry");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The value provided for Source Of Enquiry is invalid");
				
				enquiryErrorDetailList.add(enquiryErrorDetail);			
			}
		}

		// Each enquiry mapped here gets the enquiry type Admission with id 1.
		WSNameValue enquiryType = new WSNameValue();
        enquiryType.setId(1L);
        enquiryType.setValue("Admission");
        academiaEnquiryWs.setEnquiryType(enquiryType); 
		// User code is optional. When given it is resolved through the user service; a null id
		// records an error and leaves the enquiry's user unset.
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getUserCode())) {
			Long userId = userService.findUserIdByCode(enquiryfromFrashsales.getUserCode());
			if(userId != null) {
				academiaEnquiryWs.setUser(new WSNameValue(userId));
			}else { 
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("userCode");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The value provided for User code is invalid");

				enquiryErrorDetailList.add(enquiryErrorDetail);			 
			}  
		}
		// The follow-up user is fixed at id 1 for every mapped enquiry.
		WSNameValue followUpUser = new WSNameValue();
		followUpUser.setId(1L);
        academiaEnquiryWs.setFollowUpUser(followUpUser);   

		//Student SalutationId

		WSEnquiryStudentDetails wsEnquiryStudentDetails = new WSEnquiryStudentDetails();

		// Student salutation has no presence check, so a null value throws inside the loop and
		// processEnquiry reports it as an internal error. A match sets the same salutation on the
		// student detail and on the enquiry, replacing any father salutation set on the on-behalf
		// branch.
		Long studentSalutationId = 0L;
		for (WSSalutation wsSalutation : aimEnquireRequireDataModel.getSalutationList()) {
			if (enquiryfromFrashsales.getStudentSalutation().equalsIgnoreCase(wsSalutation.getSalutationName())) {
				studentSalutationId = wsSalutation.getId();
				wsEnquiryStudentDetails.setSalutation(new WSNameValue(studentSalutationId));
				academiaEnquiryWs.setSalutation(new WSNameValue(studentSalutationId));
				break;
			}
		}
		if(studentSalutationId == 0L){
			FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail(); 
			enquiryErrorDetail.setField("studentSalutation");
			enquiryErrorDetail.setErrorCode("INVALID_VALUE");
			enquiryErrorDetail.setMessage("The value provided for Student Salutation is invalid");

			enquiryErrorDetailList.add(enquiryErrorDetail);			 
		}
		if(enquiryfromFrashsales.getWhetherCompanySponsored() != null) {
			academiaEnquiryWs.setWhetherCompanySponsored(enquiryfromFrashsales.getWhetherCompanySponsored());
		}
		if(genderId != null) {
			wsEnquiryStudentDetails.setGenderCSM(new WSNameValue(genderId));
		}
		wsEnquiryStudentDetails.setStudentFirstName(enquiryfromFrashsales.getStudentFirstName());
		wsEnquiryStudentDetails.setStudentMiddleName(enquiryfromFrashsales.getStudentMiddleName());
		wsEnquiryStudentDetails.setStudentLastName(enquiryfromFrashsales.getStudentSurname());
		
		// The student mobile country code is always checked, while the alternate and father codes
		// below are checked only when present. isValidCountryCode uses equals, so the code must
		// match an ISD code exactly, character for character.
		if(isValidCountryCode(enquiryfromFrashsales.getStudentMobileCountryCode(), aimEnquireRequireDataModel)) {
			wsEnquiryStudentDetails.setMobileCountryCode(enquiryfromFrashsales.getStudentMobileCountryCode());
		}
		else {
			FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail(); 
			enquiryErrorDetail.setField("studentMobileCountryCode");
			enquiryErrorDetail.setErrorCode("INVALID_VALUE");
			enquiryErrorDetail.setMessage("The value provided for Student Mobile CountryCode is invalid");

			enquiryErrorDetailList.add(enquiryErrorDetail);	
		}
		
		if (!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getStudentDOB())) {
			if (validateDate(enquiryfromFrashsales.getStudentDOB(), "Student DOB")) {
				Date dob = DateUtil.parseDateTS(enquiryfromFrashsales.getStudentDOB());
				if (dob != null) {
					wsEnquiryStudentDetails.setStudentDateOfBirth(dob);
				} else {
					FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
					enquiryErrorDetail.setField("studentDOB");
					enquiryErrorDetail.setErrorCode("INVALID_VALUE");
					enquiryErrorDetail.setMessage("The value provided for Student DOB is invalid");

					enquiryErrorDetailList.add(enquiryErrorDetail);
				}
			} else {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("studentDOB");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The value provided for Student DOB is invalid");

				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		}
		
		// The mobile number is copied even when its country code failed the check.
		wsEnquiryStudentDetails.setMobileNumber(String.valueOf(enquiryfromFrashsales.getStudentMobileNo()));
		// The alternate country code is optional and is checked only when sent. The alternate
		// number below is copied whether or not the code passed.
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getStudentAlternateCountryCode())) { 
			if(isValidCountryCode(enquiryfromFrashsales.getStudentAlternateCountryCode(), aimEnquireRequireDataModel)) {
				wsEnquiryStudentDetails.setAlternateMobileCountryCode(enquiryfromFrashsales.getStudentAlternateCountryCode());
			}else {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail(); 
				enquiryErrorDetail.setField("studentAlternateCountryCode");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The value provided for Student Alternate CountryCode is invalid");

				enquiryErrorDetailList.add(enquiryErrorDetail);	

			} 
		}
		wsEnquiryStudentDetails.setAlternateMobileNo(String.valueOf(enquiryfromFrashsales.getStudentAlternateNo()));
		wsEnquiryStudentDetails.setEmailId(enquiryfromFrashsales.getStudentEmail());

		WSEnquiryAdmissionDetails wsEnquiryAdmissionDetails = new WSEnquiryAdmissionDetails();

		// Academy is resolved by name over the academy-location map. The first entry whose academy
		// name matches wins, and 0L means none matched.
		Long academyId = 0L;
		for(Map.Entry<Long, AIMAcademyLocationModel> entry : aimEnquireRequireDataModel.getAcademyLocationMap().entrySet()) {
			if(enquiryfromFrashsales.getAcademyName().equalsIgnoreCase(entry.getValue().getAcademyName())) {
				academyId = entry.getValue().getAcademyId();
				break;
			}   
		}

		if(academyId == 0L){
			FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail(); 
			enquiryErrorDetail.setField("academyName");
			enquiryErrorDetail.setErrorCode("INVALID_VALUE");
			enquiryErrorDetail.setMessage("The value provided for Academy Name is invalid");

			enquiryErrorDetailList.add(enquiryErrorDetail);			 
		}

		// a matching location of the resolved academy wins, otherwise the last matching location
		Long locationId = 0L;
		for(Map.Entry<Long, AIMAcademyLocationModel> entry : aimEnquireRequireDataModel.getAcademyLocationMap().entrySet()) {
			if(enquiryfromFrashsales.getLocationName().equalsIgnoreCase(entry.getValue().getLocationName())) {
				locationId = entry.getValue().getLocationId();
				if(academyId.equals(entry.getValue().getAcademyId())) {
					break;
				}
			}  
		}

		if(locationId == 0L){
			FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail(); 
			enquiryErrorDetail.setField("locationName");
			enquiryErrorDetail.setErrorCode("INVALID_VALUE");
			enquiryErrorDetail.setMessage("The value provided for Location Name is invalid");

			enquiryErrorDetailList.add(enquiryErrorDetail);  
		} 
		// Picks the entry that carries both the resolved academy id and the resolved location id.
		// The loop above prefers a location of the resolved academy, so a location name shared by
		// several academies pairs with this academy whenever it has such a location.
		Long academyLocationId = 0L;
		// A failed academy or location usually leads to this error as well, so one bad name can
		// produce two or three error entries.
		AIMAcademyLocationModel aimAcademyLocationModel = null;
		for(Map.Entry<Long, AIMAcademyLocationModel> entry : aimEnquireRequireDataModel.getAcademyLocationMap().entrySet()) {
			if(academyId.equals(entry.getValue().getAcademyId()) && locationId.equals(entry.getValue().getLocationId())) {
				academyLocationId = entry.getValue().getId();
				aimAcademyLocationModel = entry.getValue();
				WSNameValue academyLocation = new WSNameValue();
				academyLocation.setId(entry.getValue().getId());
				wsEnquiryAdmissionDetails.setAcademyLocation(academyLocation);
				academiaEnquiryWs.setAcademyLocation(academyLocation);
				break;
			}
		}

		if(academyLocationId == 0L){
			FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail(); 
			enquiryErrorDetail.setField("academyLocation");
			enquiryErrorDetail.setErrorCode("INVALID_VALUE");
			enquiryErrorDetail.setMessage("The value provided for Brand Name/Campus Name is invalid");

			enquiryErrorDetailList.add(enquiryErrorDetail);
		} 

		// Programs are searched only under the resolved academy location. With no location the
		// list stays empty, so a program name then always ends in the QUALIFICATION_NOT_FOUND
		// error below.
		Long programId = null;
		if (!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getProgramName())) {
			List<Program> programList = new ArrayList<>();
			if(academyLocationId != 0) {
				programList = programService.findProgramsByAlId(academyLocationId);
			}
			for (Program program : programList) {
				if (enquiryfromFrashsales.getProgramName().equalsIgnoreCase(program.getProgramName())) {
					programId = program.getId();
					WSNameValue wsProgram = new WSNameValue();
					wsProgram.setId(programId);
					wsEnquiryAdmissionDetails.setProgram(wsProgram);
					wsEnquiryAdmissionDetails.setWhetherProgramOtherSelected(false);
					break;
				}
			}
		} else {
			// No program name means an "other" program: id 0, the other flag set, and the field of
			// interest carried instead. This path never records a program error.
			programId = 0L;
			wsEnquiryAdmissionDetails.setWhetherProgramOtherSelected(true);
			wsEnquiryAdmissionDetails.setFieldOfInterest(enquiryfromFrashsales.getFieldOfInterest());
			wsEnquiryAdmissionDetails.setProgram(new WSNameValue(programId));
		}
		
		// null here only when a name was sent and none of the location's programs matched it,
		// ignoring case.
		if(programId == null){
			FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail(); 
			enquiryErrorDetail.setField("programName");
			enquiryErrorDetail.setErrorCode("QUALIFICATION_NOT_FOUND");
			enquiryErrorDetail.setMessage("The provided qualification value does not exist in the system.");

			enquiryErrorDetailList.add(enquiryErrorDetail);
		}
		
		wsEnquiryAdmissionDetails.setRegistrationTypeEnum(enquiryfromFrashsales.getIsBatchPartTime());
		// Mode of delivery is optional. Its id later narrows the PBS seat lookup, which gets null
		// when no mode was matched.
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getModeOfDelivery())) {
			Long modeOfDeliveryId = 0L;
			for(WSNameValue wsNameValue : aimEnquireRequireDataModel.getModeOfDeliveryList()) {
				if (enquiryfromFrashsales.getModeOfDelivery().equalsIgnoreCase(wsNameValue.getValue())) {
					modeOfDeliveryId = wsNameValue.getId();
					wsNameValue.setId(wsNameValue.getId());
					wsEnquiryAdmissionDetails.setModeOfDeliveryCSM(wsNameValue);
					break;
				}
			}
			if (modeOfDeliveryId == 0L) {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("modeOfDelivery");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The provided Mode Of Delivery value is invalid.");
				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		}

		// Intake year is required: a null value throws, and an unmatched one records an error. The
		// matched id is used by the PBS lookup below and by createUpdateEnquiry.
		Long intakeYearId = 0L;
		for(WSNameValue intakeYear : aimEnquireRequireDataModel.getIntakYearList()) {
			if (enquiryfromFrashsales.getIntakeYear().equalsIgnoreCase(intakeYear.getValue())) {
				intakeYearId = intakeYear.getId();
				intakeYear.setId(intakeYear.getId());
				wsEnquiryAdmissionDetails.setIntakeYearId(intakeYearId);
				break;
			}
		}

		if (intakeYearId == 0L) {
			FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
			enquiryErrorDetail.setField("intakeYear");
			enquiryErrorDetail.setErrorCode("INVALID_VALUE");
			enquiryErrorDetail.setMessage("The provided Intake Year value is invalid.");

			enquiryErrorDetailList.add(enquiryErrorDetail);
		}
		
		// Field of interest is copied again when present, so it is also kept when a program name
		// was given.
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getFieldOfInterest())) {
			wsEnquiryAdmissionDetails.setFieldOfInterest(enquiryfromFrashsales.getFieldOfInterest());
		}

		wsEnquiryAdmissionDetails.setWhetherDeleted(false);
		wsEnquiryAdmissionDetails.setBatchPartTime(enquiryfromFrashsales.getIsBatchPartTime());
		wsEnquiryAdmissionDetails.setRegistrationTypeEnum(enquiryfromFrashsales.getIsBatchPartTime());
		List<WSEnquiryAdmissionDetails> admissionEnquiryDetails = new ArrayList<>();
		admissionEnquiryDetails.add(wsEnquiryAdmissionDetails);
		wsEnquiryStudentDetails.setAdmissionEnquiryDetails(admissionEnquiryDetails);

		// The citizen flag stays unset when not sent. The PBS seat matching below treats true,
		// false and null differently.
		if(enquiryfromFrashsales.getIsStudentSouthAfricanCitizen() != null) {
			wsEnquiryStudentDetails.setIsLearnerSACitizen(enquiryfromFrashsales.getIsStudentSouthAfricanCitizen());
		}
		wsEnquiryStudentDetails.setNationalId(enquiryfromFrashsales.getNationalId());

		// 0 means no father salutation matched or none was sent, and then none is set on the
		// student detail.
		if(fatherSalutationId!=0) {
			wsEnquiryStudentDetails.setFatherSalutation(new WSNameValue(fatherSalutationId));
		}
		wsEnquiryStudentDetails.setFatherFirstName(enquiryfromFrashsales.getFatherFirstName());
		wsEnquiryStudentDetails.setFatherMiddleName(enquiryfromFrashsales.getFatherMiddleName());
		wsEnquiryStudentDetails.setFatherLastName(enquiryfromFrashsales.getFatherSurname());
		// Father country code is optional and, when present, must match an ISD code exactly, like
		// the student's.
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getFatherMobileCountryCode())) {
			if(isValidCountryCode(enquiryfromFrashsales.getFatherMobileCountryCode(), aimEnquireRequireDataModel)) {
				wsEnquiryStudentDetails.setFatherPhoneCountryCode(enquiryfromFrashsales.getFatherMobileCountryCode());
			}else {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("fatherMobileCountryCode");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The provided Father Mobile CountryCode value is invalid.");
				
				enquiryErrorDetailList.add(enquiryErrorDetail);					
			}	
		} 
		wsEnquiryStudentDetails.setFatherPhoneNo(String.valueOf(enquiryfromFrashsales.getFatherMobileNo()));
	    wsEnquiryStudentDetails.setFatherEmailId(enquiryfromFrashsales.getFatherEmail());
	    
	    //Mother Salutation
	    if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getMotherSalutation())) {
	    	// Mother salutation is optional, and the matched id goes only to the student detail.
	    	Long motherSalutationId = 0L;
			for (WSSalutation wsSalutation : aimEnquireRequireDataModel.getSalutationList()) {
				if (enquiryfromFrashsales.getMotherSalutation().equalsIgnoreCase(wsSalutation.getSalutationName())) {
					motherSalutationId = wsSalutation.getId();
					wsEnquiryStudentDetails.setMotherSalutation(new WSNameValue(motherSalutationId));
					break;
				}
			}
		    if(motherSalutationId == 0L){
		    	FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
		    	enquiryErrorDetail.setField("motherSalutation");
		    	enquiryErrorDetail.setErrorCode("INVALID_VALUE");
		    	enquiryErrorDetail.setMessage("The provided Mother Salutation value is invalid.");
				
		    	enquiryErrorDetailList.add(enquiryErrorDetail);
		    }
	    } 
	    
	    wsEnquiryStudentDetails.setMotherFirstName(enquiryfromFrashsales.getMotherFirstName());
	    wsEnquiryStudentDetails.setMotherMiddleName(enquiryfromFrashsales.getMotherMiddleName());
	    wsEnquiryStudentDetails.setMotherLastName(enquiryfromFrashsales.getMotherSurname()); 
	    
		// The second check drops codes made only of whitespace, so "   " counts as absent rather
		// than invalid. The untrimmed value is the one matched and stored.
		if (!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getCampaignCode()) && !StringUtil.isNullOrEmpty(enquiryfromFrashsales.getCampaignCode().trim())) {
			if (isValidBuzzCampaignCode(enquiryfromFrashsales.getCampaignCode(), aimEnquireRequireDataModel.getBuzzCampaignCodeList())) {
				academiaEnquiryWs.setCampaignCodeNew(enquiryfromFrashsales.getCampaignCode());
			} else {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("campaignCode");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The provided CampaignCode value is invalid.");

				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		}
		//Freshsales to send Campaign school name and Academia final to send Campaign school Id
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getCampaignSchoolName())) { 
			// The message gives the school's name, and it is turned into the stored school id
			// here; no match is recorded as an error.
			Long campaignSchoolId = getCampaignSchoolId(enquiryfromFrashsales.getCampaignSchoolName()); 
			if (campaignSchoolId != null) {
				academiaEnquiryWs.setCampaignSchool(new WSNameValue(campaignSchoolId));
			} else {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("campaignSchoolName");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The provided campaignSchoolName value is invalid.");

				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		} 
		academiaEnquiryWs.setRemark(enquiryfromFrashsales.getComment());	

		// Modes arrive as one comma-separated string. The enquiry's mode set is assigned whenever
		// that string is non-empty, even when some names were invalid.
		Set<WSEnquiryMultipleMode> enquiryMultipleMode = new HashSet<>(0);
		if (!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getEnquiryModes())) {
			try {
				List<String> enquiryModeList = splitIgnoringComma(enquiryfromFrashsales.getEnquiryModes());
				if (enquiryModeList != null && !enquiryModeList.isEmpty()) {
					// setValidEnquiryModes removes each matched name from enquiryModeList, so it
					// returns the unmatched names used in the message. For "A, Q" with only A
					// known, the message names [Q].
					List<String> invalidEnquiryModes = setValidEnquiryModes(aimEnquireRequireDataModel, enquiryModeList, enquiryMultipleMode);
					if (!invalidEnquiryModes.isEmpty()) {
						FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
						enquiryErrorDetail.setField("enquiryModes");
						enquiryErrorDetail.setErrorCode("INVALID_VALUE");
						enquiryErrorDetail.setMessage("The provided EnquiryMode value: " + invalidEnquiryModes.toString() + " is invalid.");

						enquiryErrorDetailList.add(enquiryErrorDetail);
					}
				}
				academiaEnquiryWs.setEnquiryMultipleMode(enquiryMultipleMode);
			} catch (NumberFormatException e) {
				// A NumberFormatException from this block becomes a generic enquiryModes error
				// instead of ending the mapping.
				e.printStackTrace();
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("enquiryModes");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The provided EnquiryMode value is invalid.");

				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		}
		
		// The admission detail built above is the only entry in this list, so index 0 is always
		// present.
		WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = admissionEnquiryDetails.get(0);

		if (wsEnquiryStudentDetails != null && admissionEnquiryDetails.get(0) !=null) {
			Long enquiryTypeId = 2L;
			// Seat configuration is looked up only for a concrete program, one with an id above 1
			// that is not the "other" choice. The query key is program, intake year, registration
			// type and, when one matched, the mode of delivery id.
			if (!ObjectUtils.isEmpty(wsEnquiryAdmissionDetail.getProgram()) && wsEnquiryAdmissionDetail.getProgram().getId() > 1L && wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected().equals(Boolean.FALSE)) {
			enquiryTypeId = academiaEnquiryWs.getEnquiryType().getId();
			//PBS Update 					
				List<ProgramBatchSeatConfiguration >allSeatTypes = programBatchSeatConfigurationService.findAllSeatType(
						wsEnquiryAdmissionDetail.getProgram().getId(), wsEnquiryAdmissionDetail.getIntakeYearId(),
						wsEnquiryAdmissionDetail.getRegistrationTypeEnum(), wsEnquiryAdmissionDetail.getModeOfDeliveryCSM() != null ? 
								wsEnquiryAdmissionDetail.getModeOfDeliveryCSM().getId() : null, null);
				// The loop has no break, so when several configurations qualify, the last one in
				// list order is kept. The batch is taken from the last configuration that carries
				// a batch id, whether or not its seat qualified.
				for(ProgramBatchSeatConfiguration  programBatchSeatConfiguration : allSeatTypes) {
					// A configuration qualifies when its enable-enquiry flag is non-null and its
					// seat name fits the learner: General for a citizen, International for a
					// non-citizen, or an empty seat name for anyone. A learner with no citizen
					// flag can match only an empty seat name.
					if(programBatchSeatConfiguration.getWhetherEnableEnquiry() != null 
							&& ((Boolean.TRUE.equals(wsEnquiryStudentDetails.getIsLearnerSACitizen()) 
									&& "General".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) 
							|| (Boolean.FALSE.equals(wsEnquiryStudentDetails.getIsLearnerSACitizen()) 
									&& "International".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())) 
							|| ( "".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName())))) {
						WSNameValue wsSeatType = new WSNameValue();
						wsSeatType.setId(programBatchSeatConfiguration.getId());
						wsEnquiryAdmissionDetail.setProgramBatchSeatConfiguration(wsSeatType);
					}
					if(programBatchSeatConfiguration.getBatch() != null && programBatchSeatConfiguration.getBatch().getId()!=null) {
						WSNameValue wsNameValue = mapper.map(programBatchSeatConfiguration.getBatch(), WSNameValue.class);
						wsEnquiryAdmissionDetail.setBatch(wsNameValue);					
					}
				}
					// No qualifying configuration means the enquiry cannot be placed on a seat,
					// and this is reported as INVALID_PBS_DETAILS.
					if(wsEnquiryAdmissionDetail.getProgramBatchSeatConfiguration() == null) {
						FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
						enquiryErrorDetail.setField("pbsDetail");
						enquiryErrorDetail.setErrorCode("INVALID_PBS_DETAILS");
						enquiryErrorDetail.setMessage("The provided PBS details are not correct.");

						enquiryErrorDetailList.add(enquiryErrorDetail);
					}
	    	}
		}
			
		// The display name from the message is turned into the enum's code name before it is
		// stored, and a null lookup result is recorded as an error.
		if (!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getSchoolPriorityName())) {
			CampaignSchoolPriorityEnum schoolPriorityEnum = CampaignSchoolPriorityEnum.fromDisplayName(enquiryfromFrashsales.getSchoolPriorityName());
			if (schoolPriorityEnum != null) {
				academiaEnquiryWs.setSchoolPriority(schoolPriorityEnum.getCodeName());
			} else {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("schoolPriorityName");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The provided SchoolPriorityName details are not correct.");

				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		} 
		
		// Finance mode is optional, and the matched reference entry itself is stored on the
		// enquiry.
		if (!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getFinanceMode())) {
			Long financeModeId = null;
			for (WSNameValue financeModeWs : aimEnquireRequireDataModel.getFinanceModes()) {
				if (enquiryfromFrashsales.getFinanceMode().equalsIgnoreCase(financeModeWs.getValue())) {
					academiaEnquiryWs.setFinance(financeModeWs);
					financeModeId = financeModeWs.getId();
					break;
				}
			}
			if(financeModeId == null) {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("financeMode");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The provided financeMode details are not correct.");

				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		}
		
		// Exam passed is optional. A match later produces an exam detail in createUpdateEnquiry
		// and in updateEnquiry.
		if (!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getExamPassedName())) {
			Long examPassedId = null;
			for (WSNameValue examPassedWs : aimEnquireRequireDataModel.getExamPassedList()) {
				if (enquiryfromFrashsales.getExamPassedName().equalsIgnoreCase(examPassedWs.getValue())) {
					academiaEnquiryWs.setExamPassed(examPassedWs);
					examPassedId = examPassedWs.getId();
					break;
				}
			}
			
			if(examPassedId == null) {
				FreshsalesEnquiryErrorDetail enquiryErrorDetail = new FreshsalesEnquiryErrorDetail();
				enquiryErrorDetail.setField("examPassedName");
				enquiryErrorDetail.setErrorCode("INVALID_VALUE");
				enquiryErrorDetail.setMessage("The provided ExamPassedName details are not correct.");

				enquiryErrorDetailList.add(enquiryErrorDetail);
			}
		} 
		// These exam fields are copied whether or not an exam was matched. Without an exam id,
		// neither create nor update stores them in an exam detail.
		academiaEnquiryWs.setExamConductedBy(enquiryfromFrashsales.getExamPassedOther());
		academiaEnquiryWs.setYearOfExamination(enquiryfromFrashsales.getYearOfExamination() != null ? String.valueOf(enquiryfromFrashsales.getYearOfExamination()) : null);
		academiaEnquiryWs.setInstituteName(enquiryfromFrashsales.getInstituteName());
				
		// Errors are pushed only for the job caller, with code "500" and the collected list. The
		// student details below are never attached on this path, and createUpdateEnquiry reads
		// them, so it needs a mapping that got past this point.
		if(!enquiryErrorDetailList.isEmpty() && calledBy.equalsIgnoreCase("JOB")) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] "+getEventId() + "VALIDATION_ERROR!");
			FreshsalesEnquiryErrorResponseModel enquiryErrorResponseModel  = new FreshsalesEnquiryErrorResponseModel();
			enquiryErrorResponseModel.setCode("500");
			enquiryErrorResponseModel.setStatus("error");
			enquiryErrorResponseModel.setErrorCode("VALIDATION_ERROR");
			enquiryErrorResponseModel.setEventType(enquiryfromFrashsales.getEventType());
			enquiryErrorResponseModel.setEventCode(enquiryfromFrashsales.getEventID());
			enquiryErrorResponseModel.setMessage("There were errors in processing the enquiry creation/updation request. Please review the details.");
			enquiryErrorResponseModel.setErrors(enquiryErrorDetailList);
			enquiryErrorResponseModel.setTimestamp(DateUtil.formatDateTime(new Date()));
			pushToErrorQueue(enquiryErrorResponseModel);
			return false;
		}
		
		// Student details are attached only after validation passes. createUpdateEnquiry takes the
		// first student detail and its first admission detail from here.
		Set<WSEnquiryStudentDetails> enquiryStudentDetails = new HashSet<>();
		enquiryStudentDetails.add(wsEnquiryStudentDetails);
		academiaEnquiryWs.setEnquiryStudentDetails(enquiryStudentDetails);
		if(!StringUtil.isNullOrEmpty(enquiryfromFrashsales.getInstituteName())) {
	        academiaEnquiryWs.setInstituteName(enquiryfromFrashsales.getInstituteName());
		}
        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] CALLED_BY:- " + calledBy + " " + getEventId() + " mapToAcademiaEnquiry End!");
		return true;
	}

	/**
	 * Returns true when the text is a real calendar date in year-month-day order. The single
	 * pattern letters accept one- or two-digit months and days. STRICT resolution rejects days
	 * that do not exist in the month, such as a thirty-first in a thirty-day month. Any time part
	 * after the date makes the parse fail.
	 */
	private Boolean validateDate(String date, String fieldName) {
		try {
			LocalDate.parse(date, DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT));
			return true;
		} catch (DateTimeParseException e) {
			e.printStackTrace();
			return false;
		}
	}

    /**
     * Linear search of the country list, with an exact equals match on the ISD code. A null
     * countryCode throws NullPointerException.
     */
    public boolean isValidCountryCode(String countryCode, AIMEnquireRequireDataModel aimEnquireRequireDataModel) {
        for (WSCountry wsCountry : aimEnquireRequireDataModel.getCountryList()) {
            if (countryCode.equals(wsCountry.getIsdCode())) {
                return true;
            }
        }
        return false; 
    }

	/**
	 * True when some reference entry's code equals the given code ignoring case. An empty list
	 * gives false, and a null code throws once there is an entry to compare with.
	 */
	public boolean isValidBuzzCampaignCode(String buzzCampaignCode, List<WSNameValue> buzzCampaignCodeList) {
		return buzzCampaignCodeList.stream().anyMatch(wsNameValue -> buzzCampaignCode.equalsIgnoreCase(wsNameValue.getCode()));
	}

	/**
	 * Works in place. Each name that matches a mode value, ignoring case, adds one mode with that
	 * id to enquiryMultipleMode and is removed from enquiryModeNames. The same list is returned
	 * holding only the names that matched nothing, so an empty result means every name was valid.
	 * The list must support removal through its iterator.
	 */
	public List<String> setValidEnquiryModes(AIMEnquireRequireDataModel aimEnquireRequireDataModel, List<String> enquiryModeNames, Set<WSEnquiryMultipleMode> enquiryMultipleMode) {

		WSEnquiryMultipleMode wSEnquiryMultipleMode;
		for (Iterator<String> iterator = enquiryModeNames.iterator(); iterator.hasNext(); ) {
			String enquiryModeName = iterator.next();
			// The first matching reference value wins, and the break keeps one name from adding
			// two modes.
			for (WSNameValue wsNameValue : aimEnquireRequireDataModel.getEnquiryModeList()) {
				if (enquiryModeName.equalsIgnoreCase(wsNameValue.getValue())) {
					wSEnquiryMultipleMode = new WSEnquiryMultipleMode();
					WSNameValue wsEnqMode = new WSNameValue();
					wsEnqMode.setId(wsNameValue.getId());
					wSEnquiryMultipleMode.setEnquiryMode(wsEnqMode);
					enquiryMultipleMode.add(wSEnquiryMultipleMode);
					iterator.remove();
					break;
				}
			}
		}

		return enquiryModeNames;
	}

	/**
	 * True when some exam-passed entry has this id. The id must be non-null because equals is
	 * called on it.
	 */
	public boolean isValidExamPassed(AIMEnquireRequireDataModel aimEnquireRequireDataModel, Long id) {
		for (WSNameValue wsNameValue : aimEnquireRequireDataModel.getExamPassedList()) {
			if (id.equals(wsNameValue.getId())) {
				return true;
			}
		}
		return false;
    }

    /**
     * Loads every campaign school and compares each item value with the name, ignoring case. The
     * first match returns its id, and null means none matched.
     */
    private Long getCampaignSchoolId(String campaignSchoolName) {
        List<CampaignSchool> campaignSchoolList = campaignSchoolService.findAll();
        for (CampaignSchool campaignSchool : campaignSchoolList) {
            if (campaignSchool.getItemValue().equalsIgnoreCase(campaignSchoolName)) {
                return campaignSchool.getId();
            }
        }
        return null;
    }

    /**
     * Runs in a transaction, joining one that is already open. The validation service's result
     * string, not the event type alone, picks the path. NEW_ENQUIRY_NEEDED builds and saves a new
     * enquiry. UPDATE_ENQUIRY leads, for the job caller, to updateEnquiry. Success messages go out
     * only for the job caller. The returned text is empty when neither path applies and otherwise
     * describes the created or updated enquiry.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String createUpdateEnquiry(WSFreshsalesEnquiry academiaEnquiryWs, String calledBy) throws Exception {
        String msgEnqDetails = "";
		String apiresponse = "";
		FreshSalesValidationModel freshSalesValidationModel = new FreshSalesValidationModel();
		// Both reads assume a mapToAcademiaEnquiry run that got past its error check, which
		// attaches one student detail with one admission detail.
		WSEnquiryStudentDetails wsEnquiryStudentDetail = academiaEnquiryWs.getEnquiryStudentDetails().iterator().next();
		WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = wsEnquiryStudentDetail.getAdmissionEnquiryDetails().get(0);
		
		// Update validation runs only for the update event with an enquiry code, and create
		// validation only for ENQUIRY_CREATE. Any other event type keeps the empty validation
		// model created above.
		if(academiaEnquiryWs.getEventType().equalsIgnoreCase("Update_contact_With_Enquiry_Creation_Updation") && 
				!StringUtil.isNullOrEmpty(academiaEnquiryWs.getEnquiryCode())) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] CALLED_BY:- " + calledBy + " " + getEventId() + " UPDATE ENQUIRY validation START!! ");
			freshSalesValidationModel = enquiryService.validateUpdateExistingBuzzEnquiry(academiaEnquiryWs , wsEnquiryStudentDetail , wsEnquiryAdmissionDetail);
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] CALLED_BY:- " + calledBy + " UPDATE ENQUIRY validation END!! ");
		}else if(academiaEnquiryWs.getEventType().equalsIgnoreCase("ENQUIRY_CREATE")) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] CALLED_BY:- " + calledBy + " " + getEventId() + " CREATE ENQUIRY validation START!! ");
			freshSalesValidationModel = enquiryService.validateCreateBuzzEnquiry(academiaEnquiryWs , wsEnquiryStudentDetail , wsEnquiryAdmissionDetail);
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] CALLED_BY:- " + calledBy + " " + getEventId() + " CREATE ENQUIRY validation END!! ");
		}
		if (freshSalesValidationModel != null && freshSalesValidationModel.getValidationResult().equalsIgnoreCase(NEW_ENQUIRY_NEEDED)) {
			// The web model is mapped into a new Enquiry entity, and the ids from the sending side
			// go into fixed slots: contact id in external reference three, the external reference
			// number in external reference one, and the opportunity id on the first admission
			// detail.
			Enquiry enquiry = MappingUtil.includeCustomData(mapper, academiaEnquiryWs, Enquiry.class);
			enquiry.setExternalSysRefThree(academiaEnquiryWs.getContactId());
			enquiry.setExternalSysRefOne(academiaEnquiryWs.getExternalReferenceNumber());
			EnquiryStudentDetail enquiryStudentDetail = enquiry.getEnquiryStudentDetails().iterator().next();
	        AdmissionEnquiryDetail admissionEnquiryDetail = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator().next();
			admissionEnquiryDetail.setExtReferenceNo(academiaEnquiryWs.getOpportunityId());
			enquiry.setNoOfFollowup(0);
			// ObjectUtils.isEmpty counts null, empty strings, collections, maps, arrays and an
			// empty Optional as empty, so any such campaign value is stored as null.
			if (ObjectUtils.isEmpty(enquiry.getCampaignNew())) {
				enquiry.setCampaignNew(null);
			}
			// The intake year is attached as a reference holding only an id. Without an id the
			// enquiry still gets an IntakeYear object, just an empty one.
			IntakeYear intakeYear = new IntakeYear();
			if(wsEnquiryAdmissionDetail.getIntakeYearId() != null) {
				intakeYear.setId(wsEnquiryAdmissionDetail.getIntakeYearId());
			}
			enquiry.setIntakeYear(intakeYear);
			enquiry.setWhetherReceiveCommunication(false);
			Set<EnquiryExamsDetail> enquiryExamsDetails = new HashSet<>();
			// An exam detail is built only when an exam id was matched. Its text fields are copied
			// only when non-empty, and a missing deleted flag defaults to false.
			if (academiaEnquiryWs.getExamPassed() != null && academiaEnquiryWs.getExamPassed().getId() != null) {
				EnquiryExamsDetail enquiryExamsDetail = new EnquiryExamsDetail();
				ExamPassed exampassed = new ExamPassed();
				exampassed.setId(academiaEnquiryWs.getExamPassed().getId());
				enquiryExamsDetail.setExamPassed(exampassed);
				if(academiaEnquiryWs.getExamConductedBy() != null && !academiaEnquiryWs.getExamConductedBy().isEmpty()	) {
					enquiryExamsDetail.setExamConductedBy(academiaEnquiryWs.getExamConductedBy());
				}
				if(academiaEnquiryWs.getYearOfExamination() != null && !academiaEnquiryWs.getYearOfExamination().isEmpty()){
					enquiryExamsDetail.setYearOfExamination(academiaEnquiryWs.getYearOfExamination());
				}
				if(academiaEnquiryWs.getInstituteName() != null && !academiaEnquiryWs.getInstituteName().isEmpty()) {
					enquiryExamsDetail.setInstituteName(academiaEnquiryWs.getInstituteName());
				}
				if(academiaEnquiryWs.getWhetherDeleted() == null) {
					enquiryExamsDetail.setWhetherDeleted(Boolean.FALSE);
				} else {
					enquiryExamsDetail.setWhetherDeleted(academiaEnquiryWs.getWhetherDeleted());
				}
				enquiryExamsDetails.add(enquiryExamsDetail);
				enquiry.setEnquiryExamsDetails(enquiryExamsDetails);
			} 
			// Finance is stored as a bare reference by id. It is cleared when the web model has no
			// finance or the finance id is null.
			if(academiaEnquiryWs.getFinance() != null) {
				if(academiaEnquiryWs.getFinance().getId() != null) {
					DropDown finance = new DropDown(); 
					finance.setId(academiaEnquiryWs.getFinance().getId());
					enquiry.setFinance(finance);
				}else {
					enquiry.setFinance(null);
				}
			}else {
				enquiry.setFinance(null);
			}

			Address add = null;

			// An address is built only when a country is given, and region and city are added when
			// present. The enquiry address links back to the enquiry below.
			if (!ObjectUtils.isEmpty(academiaEnquiryWs.getCountry())) {

				add = new Address();
				Country country = new Country();
				country.setId(academiaEnquiryWs.getCountry().getId());

				add.setCountry(country);
				if(!ObjectUtils.isEmpty(academiaEnquiryWs.getCountryRegion())) {
					CountryRegion countryRegion = new CountryRegion();
					countryRegion.setId(academiaEnquiryWs.getCountryRegion().getId());
					add.setCountryRegionByCountryRegionId(countryRegion);	
				}   
				if(!ObjectUtils.isEmpty(academiaEnquiryWs.getCity())) {
					City city = new City();
					city.setId(academiaEnquiryWs.getCity().getId());
					add.setCity(city);
				}
			}
			// ONLINE is kept only when the web model says so. In every other case, including no
			// identifier, the enquiry is marked as created through the API.
			if(academiaEnquiryWs.getEnquiryIdentifier() != null && 
					academiaEnquiryWs.getEnquiryIdentifier().getCodeName().equals("ONLINE")) {
				enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
			}else {
				enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.API); 
			}
			if (!ObjectUtils.isEmpty(add)) {

				EnquiryAddress enquiryAddress = new EnquiryAddress();
				enquiryAddress.setAddress(add);
				enquiryAddress.setEnquiry(enquiry);

				Set<EnquiryAddress> enqAddList = new HashSet<>();
				enqAddList.add(enquiryAddress);
				enquiry.setEnquiryAddresses(enqAddList);
			}
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] CALLED_BY:- " + calledBy + " " + getEventId() + " Creating new Enquiry.. ");
			// The create service returns a text message, and the enquiry code is read from it by
			// position.
			msgEnqDetails = enquiryService.createEnquiryOnlineBuzz(enquiry);
			String enqCode = "";
			if(StringUtils.isNoneBlank(msgEnqDetails)) {
				// The message is split on single spaces and its third word is taken as the code.
				// For "A B C D" the code is "C". With fewer than three words the code stays empty.
				String[] msgRespArray = msgEnqDetails.split(" ");
				if(msgRespArray !=null && msgRespArray.length > 0 && msgRespArray.length >= 3) {
					enqCode = msgRespArray[2];
				}
			}
			// Response text for the caller. Blank name parts are skipped along with their space,
			// so first name X, no middle name and last name Z gives "STUDENT-NAME:- X Z".
			apiresponse =  "CREATED "+ "ENQURY-ID:- " + enqCode + " STUDENT-NAME:- " + 
					(StringUtil.isNullOrEmpty(enquiry.getFirstName()) ? "" : enquiry.getFirstName()) 
					+ (StringUtil.isNullOrEmpty(enquiry.getMiddleName()) ? "" : (" " + enquiry.getMiddleName())) 
					+ (StringUtil.isNullOrEmpty(enquiry.getLastName()) ? "" : (" " + enquiry.getLastName()))
					;
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] CALLED_BY:- " + calledBy + " " + getEventId() + " Enquiry created successfully!! ");
		}

		
		// Only the job caller sends responses to the success queue. A create is reported only when
		// the create service returned a non-blank message.
		if(calledBy.equalsIgnoreCase("JOB")) {
			if(freshSalesValidationModel != null && freshSalesValidationModel.getValidationResult().equalsIgnoreCase(NEW_ENQUIRY_NEEDED)) {
				if(StringUtils.isNoneBlank(msgEnqDetails)) {
					// The create response echoes the incoming event id and time, uses code 200 and
					// event type ENQUIRY_CREATE. It includes the enquiry code, contact and
					// opportunity only when the service message had at least three words.
					FreshsalesEnquirySuccessResponseModel successResponseModel = new FreshsalesEnquirySuccessResponseModel();
					successResponseModel.setCode("200");
					successResponseModel.setEventID(academiaEnquiryWs.getEventID());
					successResponseModel.setEventTime(academiaEnquiryWs.getEventTime());
					successResponseModel.setEventType("ENQUIRY_CREATE");
					successResponseModel.setTrigger("ENQUIRY");
					successResponseModel.setMessage("Enquiry Created/Updated successfully");
					String[] msgArr = msgEnqDetails.split(" ");
					if (msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
						successResponseModel.setEnquiryCode(msgArr[2]);
						successResponseModel.setContactId(academiaEnquiryWs.getContactId());
						successResponseModel.setOpportunityId(academiaEnquiryWs.getOpportunityId());
					}
					 
					pushToSuccessQueue(successResponseModel);
				}
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] "+getEventId() + " pushToSuccessQueue completed for ENQUIRY_CREATE! ");
			}
				
			// The first update attempt runs here. If it throws an optimistic-lock exception
			// anywhere in its cause chain, the update is retried; any other exception propagates
			// unchanged to processEnquiry.
			if(freshSalesValidationModel != null && freshSalesValidationModel.getValidationResult().equalsIgnoreCase(UPDATE_ENQUIRY)) {
				try {
					updateEnquiry(academiaEnquiryWs,freshSalesValidationModel.getEnquiryCode());
				} catch (Exception e) {
					if (isOptimisticLockingException(e)) {
						// Up to two retries follow the first attempt, so at most three tries. The
						// first attempt fails; retry 1 fails with a lock error and the thread
						// sleeps 100 ms; retry 2 fails and that last exception is rethrown. Each
						// retry calls updateEnquiry again, which reloads the enquiry by code.
						int maxRetries = 2;
						boolean success = false;
						for (int i = 1; i <= maxRetries; i++) {
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.warn("[ENQUIRY] {} Optimistic locking conflict during enquiry update (attempt {} of {}). Retrying...", getEventId(), i, maxRetries);
							try {
								updateEnquiry(academiaEnquiryWs,freshSalesValidationModel.getEnquiryCode());
								success = true;
								break;
							} catch (Exception retryEx) {
								if (!isOptimisticLockingException(retryEx)) {
									ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] {} Retry attempt {} failed due to NON-optimistic lock exception:", getEventId(), i, retryEx);
									throw retryEx;
								}
								
								// The last retry has no pause, and its lock exception is rethrown
								// directly.
								if (i == maxRetries) {
									ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] {} Optimistic lock exception persisted after {} retries:", getEventId(), maxRetries, retryEx);
									throw retryEx;
								}
								
								// An interrupt during the 100 ms pause restores the thread's
								// interrupt flag and ends the retries with the current exception.
								try {
									Thread.sleep(100);
								} catch (InterruptedException ie) {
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
				// Reached only after an update attempt succeeded, since each failure above throws.
				FreshsalesEnquirySuccessResponseModel successResponseModel = new FreshsalesEnquirySuccessResponseModel();
				
				// Unlike the create response, the update response carries the current UTC time,
				// formatted as year-month-day hours:minutes:seconds, and code 201.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				String formattedEventTime = dateFormat.format(new Date());
				
				successResponseModel.setCode("201");
				successResponseModel.setEventID(academiaEnquiryWs.getEventID());
				successResponseModel.setEventTime(formattedEventTime);
				successResponseModel.setEventType("Update_contact_With_Enquiry_Creation_Updation");
				successResponseModel.setTrigger("ENQUIRY");
				successResponseModel.setMessage("Enquiry Updated successfully");
				successResponseModel.setEnquiryCode(freshSalesValidationModel.getEnquiryCode());
				successResponseModel.setContactId(academiaEnquiryWs.getContactId());
				successResponseModel.setOpportunityId(academiaEnquiryWs.getOpportunityId());
				 
				pushToSuccessQueue(successResponseModel);
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] "+getEventId() + " pushToSuccessQueue completed for Update_contact_With_Enquiry_Creation_Updation! ");
			}   
		}
		// Built for every caller whose validation asked for an update, from the enquiry-level
		// names in the web model.
		if(freshSalesValidationModel != null && freshSalesValidationModel.getValidationResult().equalsIgnoreCase(UPDATE_ENQUIRY)) {
			apiresponse =  "UPDATED "+ "ENQURY-ID:- " + freshSalesValidationModel.getEnquiryCode() + " STUDENT-NAME:- " + (StringUtil.isNullOrEmpty(academiaEnquiryWs.getFirstName()) ? "" : academiaEnquiryWs.getFirstName()) + (StringUtil.isNullOrEmpty(academiaEnquiryWs.getMiddleName()) ? "" : (" " + academiaEnquiryWs.getMiddleName())) + (StringUtil.isNullOrEmpty(academiaEnquiryWs.getLastName()) ? "" : (" " + academiaEnquiryWs.getLastName()));
		}
    	return apiresponse;
    }
    
    /**
     * Sends a validation error response to the contacts error queue and records the outcome.
     * Serialization keeps null fields, so every property of the model appears in the JSON. The
     * client is built on each call with the same credentials and region as getAmazonSQS and is
     * shut down after the send.
     */
    private void pushToErrorQueue(FreshsalesEnquiryErrorResponseModel enquiryErrorResponseModel) {

        String enquiryErrorResponse = "";
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedEventTime = dateFormat.format(new Date());

            Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
            // The EventID attribute is a fresh random UUID, not the incoming event id, which the
            // body carries as eventCode.
            messageAttributes.put("EventID", new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
            messageAttributes.put("EventTime", new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

            // Convert response model to JSON string
            enquiryErrorResponse = gson.toJson(enquiryErrorResponseModel);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " Error response JSON:  " + enquiryErrorResponse);

            AWSCredentials credentials = new BasicAWSCredentials(academiaFreshsalesIntegrationProperties.getQueueKey(),
                    academiaFreshsalesIntegrationProperties.getQueuePassword());

            AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(credentials))
                    .withRegion(Regions.US_EAST_1)
                    .build();

            // Message group and deduplication id are FIFO queue parameters. All messages share one
            // group, which keeps them in send order, and a random deduplication id makes each send
            // distinct even when two bodies are equal.
            SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
                    .withId(UUID.randomUUID().toString())
                    .withMessageBody(enquiryErrorResponse) // Use the JSON string
                    .withMessageGroupId("SQSTEST")
                    .withMessageDeduplicationId(UUID.randomUUID().toString())
                    .withMessageAttributes(messageAttributes);

            SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
                    academiaFreshsalesIntegrationProperties.getContactsErrorQueueUrl(),
                    Collections.singletonList(messageEntry)
            );

            // A batch send reports a rejected entry in its result instead of throwing. That case
            // is turned into an exception so it takes the same path as any other send error.
            try {
                if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
                    throw new IllegalStateException("Message not queued");
                }
            } finally {
                sqs.shutdown();
            }
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + "pushToErrorQueue success!! ");

        } catch (Exception e) {
            // Any failure, including the queue rejecting the entry, clears the JSON so the step
            // below records the response as not sent.
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] " + getEventId() + "pushToErrorQueue Exception occured:: ", e);
            enquiryErrorResponse = "";
        }
        // Chooses the response-sent flag for the logger row. The JSON is serialized again here
        // when the send did not complete.
        if (!enquiryErrorResponse.isEmpty() && !enquiryErrorResponse.equalsIgnoreCase("")) {
            createLoggerEntry(enquiryErrorResponseModel.getEventType(), "VALIDATION_ERROR", false, enquiryErrorResponse, true);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " pushToErrorQueue createLoggerEntry completed! ");

        } else {
            enquiryErrorResponse = gson.toJson(enquiryErrorResponseModel);

            createLoggerEntry(enquiryErrorResponseModel.getEventType(), "VALIDATION_ERROR", false, enquiryErrorResponse, false);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " pushToErrorQueue createLoggerEntry completed! ");
        }
    }
    
    /**
     * Same flow as pushToErrorQueue but to the contacts success queue. The logger row is marked
     * successful with type SUCCESS, and its sent flag follows whether the send went through.
     */
    private void pushToSuccessQueue(FreshsalesEnquirySuccessResponseModel enquirySuccessResponseModel) {

        String enquirySuccessResponse = "";
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedEventTime = dateFormat.format(new Date());

            Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
            messageAttributes.put("EventID", new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
            messageAttributes.put("EventTime", new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

            // Convert response model to JSON string
            enquirySuccessResponse = gson.toJson(enquirySuccessResponseModel);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " Success response JSON:  " + enquirySuccessResponse);

            AWSCredentials credentials = new BasicAWSCredentials(academiaFreshsalesIntegrationProperties.getQueueKey(),
                    academiaFreshsalesIntegrationProperties.getQueuePassword());

            AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(credentials))
                    .withRegion(Regions.US_EAST_1)
                    .build();

            SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
                    .withId(UUID.randomUUID().toString())
                    .withMessageBody(enquirySuccessResponse) // Use the JSON string
                    .withMessageGroupId("SQSTEST")
                    .withMessageDeduplicationId(UUID.randomUUID().toString())
                    .withMessageAttributes(messageAttributes);

            SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
                    academiaFreshsalesIntegrationProperties.getContactsSuccessQueueUrl(),
                    Collections.singletonList(messageEntry)
            );

            try {
                if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
                    throw new IllegalStateException("Message not queued");
                }
            } finally {
                sqs.shutdown();
            }
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " pushToSuccessQueue success!! ");

        } catch (Exception e) {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] " + getEventId() + " pushToSuccessQueue Exception:: ", e);
            enquirySuccessResponse = "";
        }
        // A non-empty JSON means the send completed. Otherwise the JSON is serialized again so the
        // row still holds the response that could not be sent.
        if (!enquirySuccessResponse.isEmpty() && !enquirySuccessResponse.equalsIgnoreCase("")) {
            createLoggerEntry(enquirySuccessResponseModel.getEventType(), "SUCCESS", true, enquirySuccessResponse, true);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " pushToSuccessQueue createLoggerEntry completed!");
        } else {
            enquirySuccessResponse = gson.toJson(enquirySuccessResponseModel);

            createLoggerEntry(enquirySuccessResponseModel.getEventType(), "SUCCESS", true, enquirySuccessResponse, false);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " pushToErrorQueue createLoggerEntry completed! ");

        }
    }

    /**
     * Builds the 400 response for a body that could not be parsed. The JSON stored in it is this
     * thread's stored request, which processEnquiry sets before parsing. Event type and event code
     * stay unset.
     */
    public FreshsalesEnquiryErrorResponseModel compileErrorResponse(String jsonString) {
        FreshsalesEnquiryErrorResponseModel errorResponse = new FreshsalesEnquiryErrorResponseModel();
        errorResponse.setCode("400");
        errorResponse.setStatus("error");
        errorResponse.setErrorCode("JSON_PARSER_ERROR");
        errorResponse.setMessage("There is an error in processing the JSON. Please review the details");
        errorResponse.setJson(getJsonString()); // Capture problematic JSON
        return errorResponse; // Return error response
    }

    /**
     * Pushes updated student data for the given admissions and PBS ids. Nothing happens unless the
     * integration property equals "true" ignoring case and pbsIds is non-empty. Lookup failures
     * are logged and swallowed, so callers never see an exception from here.
     */
    @Override
    public void readAndPushStudentUpdateToFreshsales(Set<Long> admissionIds, Set<Long> pbsIds) {
        if (academiaFreshsalesIntegrationProperties.getStudentIntegrationEnabled().equalsIgnoreCase("true")) {
            if (pbsIds != null && !pbsIds.isEmpty()) {
                try {
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] getStudentData start!");
                    List<AcademiaFreshsalesStudentModel> studentDataForFreshsales = programBatchStudentService.findStudentDataForFreshsales(admissionIds, pbsIds);
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] getStudentData end!");
                    // pushToApplicationQueue rethrows send failures. Each failure is logged as an
                    // error, and the remaining students are still pushed.
                    for (AcademiaFreshsalesStudentModel studentModel : studentDataForFreshsales) {
                        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] pushToStudentQueue start!");
                        try {
                            pushToApplicationQueue(studentModel);
                        } catch (Exception pushEx) {
                            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] pushToStudentQueue failed for admissionIds={} pbsIds={}", admissionIds, pbsIds, pushEx);
                        }
                    }
                } catch (Exception e) {
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
                            .error("[STUDENT] [ERP] readAndPushStudentToFreshsales for admissionIds={} pbsIds={} Exception {}",
                                    admissionIds, pbsIds, e);
                }
            } else {
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] readAndPushStudentToFreshsales pbsids blank!");
            }
        }
    }

    /**
     * Same flow as readAndPushStudentUpdateToFreshsales, but the student data comes from the
     * pass-out query of the batch student service.
     */
    @Override
    public void readAndPushStudentUpdateToFreshsalesPassOut(Set<Long> admissionIds, Set<Long> pbsIds) {
        if (academiaFreshsalesIntegrationProperties.getStudentIntegrationEnabled().equalsIgnoreCase("true")) {
            if (pbsIds != null && !pbsIds.isEmpty()) {
                try {
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] getStudentData start!");
                    List<AcademiaFreshsalesStudentModel> studentDataForFreshsales = programBatchStudentService
                            .findStudentDataForFreshsalesPassout(admissionIds, pbsIds);
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] getStudentData end!");
                    for (AcademiaFreshsalesStudentModel studentModel : studentDataForFreshsales) {
                        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] pushToStudentQueue start!");
                        try {
                            pushToApplicationQueue(studentModel);
                        } catch (Exception pushEx) {
                            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] pushToStudentQueue failed for admissionIds={} pbsIds={}", admissionIds, pbsIds, pushEx);
                        }
                    }
                } catch (Exception e) {

                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
                            .error("[STUDENT] [ERP] readAndPushStudentToFreshsales for admissionIds={} pbsIds={} Exception {}",
                                    admissionIds, pbsIds, e);
                }
            } else {

                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] readAndPushStudentToFreshsales pbsids blank!");
            }
        }
    }

    /**
     * Stamps the student model with a new random event id, the current UTC time, event type
     * STUDENT and trigger STUDENTS, then sends its JSON to the application queue. The caller's
     * model is changed in place. An SQS event detail row is written whether the send succeeds or
     * fails. On failure the exception is rethrown after the row is written.
     */
    @Override
    public void pushToApplicationQueue(AcademiaFreshsalesStudentModel studentDetailsForFreshsales) {

        String applicationDetail = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedEventTime = dateFormat.format(new Date());
            Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
            messageAttributes.put("EventID", new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
            messageAttributes.put("EventTime", new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

            Gson gson = new GsonBuilder().serializeNulls().create();
            // These stamps are set before serialization so they appear in the message body. The
            // body's event id and the EventID attribute are two different UUIDs.
            studentDetailsForFreshsales.setEventID(UUID.randomUUID().toString());
            studentDetailsForFreshsales.setEventTime(formattedEventTime);
            studentDetailsForFreshsales.setEventType("STUDENT");

            studentDetailsForFreshsales.setTrigger("STUDENTS");
            applicationDetail = gson.toJson(studentDetailsForFreshsales);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] JSON >>" + applicationDetail);
            AWSCredentials credentials = new BasicAWSCredentials(academiaFreshsalesIntegrationProperties.getQueueKey(),
                    academiaFreshsalesIntegrationProperties.getQueuePassword());
            AmazonSQS sqs = AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1)
                    .build();
            SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString()).withMessageBody(applicationDetail)
                    .withMessageGroupId("SQSTEST").withMessageDeduplicationId(UUID.randomUUID().toString()).withMessageAttributes(messageAttributes);
            SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(academiaFreshsalesIntegrationProperties.getApplicationQueueUrl(),
                    Collections.singletonList(messageEntry));
            try {
                if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
                    throw new IllegalStateException("Message not queued");
                }
            } finally {
                sqs.shutdown();
            }
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] pushToStudentQueue end!");
        } catch (Exception e) {
            // If the failure came before serialization, applicationDetail is still null and the
            // row is written without JSON. An exception while writing the row takes the place of
            // the original one.
            writeToSQSEventDetaisTable(studentDetailsForFreshsales.getEventType(), "STUDENT_UPDATE_ERP", applicationDetail);
            throw e;
        }
        // Reached only after a completed send, and it writes the same values as the failure path
        // above.
        writeToSQSEventDetaisTable(studentDetailsForFreshsales.getEventType(), "STUDENT_UPDATE_ERP", applicationDetail);
    }

    /**
     * Saves one SQS event detail row with the given type, reason and JSON. Error date and last
     * update are both set to now, and the processed and status flags are always true.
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
     * Builds the 500 response for a message that parsed but then failed. Event type and code come
     * from the parsed model and are null when the model lacked them. The JSON comes from this
     * thread's stored request.
     */
    public FreshsalesEnquiryErrorResponseModel compileErrorResponseInternalError(FreshsalesEnquiryModel freshsalesEnquiryModel, String jsonString) {
        FreshsalesEnquiryErrorResponseModel errorResponse = new FreshsalesEnquiryErrorResponseModel();
        errorResponse.setCode("500");
        errorResponse.setStatus("error");
        errorResponse.setEventType(freshsalesEnquiryModel.getEventType());
        errorResponse.setEventCode(freshsalesEnquiryModel.getEventID());
        errorResponse.setErrorCode("INTERNAL_SERVER_ERROR");
        errorResponse.setMessage("There is an error in processing the JSON. Please review the details");
        errorResponse.setJson(getJsonString()); // Capture problematic JSON
        return errorResponse; // Return error response
    }
    
    /**
     * Same send-and-record flow as pushToErrorQueue, used for parse and internal failures. Its
     * logger rows use error type ERROR instead of VALIDATION_ERROR.
     */
    private void pushToErrorQueueFailed(FreshsalesEnquiryErrorResponseModel enquiryErrorResponseModel) {

        String enquiryErrorResponse = "";
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedEventTime = dateFormat.format(new Date());

            Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
            messageAttributes.put("EventID", new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
            messageAttributes.put("EventTime", new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

            // Convert response model to JSON string
            enquiryErrorResponse = gson.toJson(enquiryErrorResponseModel);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " Error response JSON:  " + enquiryErrorResponse);

            AWSCredentials credentials = new BasicAWSCredentials(academiaFreshsalesIntegrationProperties.getQueueKey(),
                    academiaFreshsalesIntegrationProperties.getQueuePassword());

            AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(credentials))
                    .withRegion(Regions.US_EAST_1)
                    .build();

            SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
                    .withId(UUID.randomUUID().toString())
                    .withMessageBody(enquiryErrorResponse) // Use the JSON string
                    .withMessageGroupId("SQSTEST")
                    .withMessageDeduplicationId(UUID.randomUUID().toString())
                    .withMessageAttributes(messageAttributes);

            SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
                    academiaFreshsalesIntegrationProperties.getContactsErrorQueueUrl(),
                    Collections.singletonList(messageEntry)
            );

            try {
                if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
                    throw new IllegalStateException("Message not queued");
                }
            } finally {
                sqs.shutdown();
            }
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " pushToErrorQueue completed!! ");

        } catch (Exception e) {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[ENQUIRY] " + getEventId() + " pushToErrorQueue Exception occured:: ", e);
            enquiryErrorResponse = "";
        }
        if (!enquiryErrorResponse.isEmpty() && !enquiryErrorResponse.equalsIgnoreCase("")) {
            createLoggerEntry(enquiryErrorResponseModel.getEventType(), "ERROR", false, enquiryErrorResponse, true);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " pushToErrorQueue createLoggerEntry completed!");
        } else {
            enquiryErrorResponse = gson.toJson(enquiryErrorResponseModel);
            createLoggerEntry(enquiryErrorResponseModel.getEventType(), "ERROR", false, enquiryErrorResponse, false);
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + getEventId() + " pushToErrorQueue createLoggerEntry completed! ");
        }
    }
    
    /**
     * Saves one event logger row. Event id and request JSON come from this thread's stored values,
     * so the call must run on the thread processEnquiry is using, before its finally block clears
     * them; otherwise both are null.
     */
    public void createLoggerEntry(String eventType, String errorType, Boolean isSuccess, String responseJson, Boolean isResponseSent) {
        FreshsalesEventLogger freshsalesEventLogger =  new FreshsalesEventLogger();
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
     * Applies the validated web model to the stored enquiry with the given code and saves it
     * through the enquiry service. The enquiry must exist, since its fields are set without a null
     * check. The registered-by type must be set, which a mapping without errors guarantees. Absent
     * values clear some stored fields (salutations, source, finance, exams, modes) but leave
     * others (user, stage, campaign school) unchanged.
     */
    private void updateEnquiry(WSFreshsalesEnquiry academiaEnquiryWs, String enquiryCode) {
		Enquiry existingEnquiry = enquiryService.findEnquiryDetailByenquiryCode(enquiryCode);
		// The enquiry date is always replaced. The mapping fills it with the current time when
		// none was sent.
		existingEnquiry.setEnquiryDate(academiaEnquiryWs.getEnquiryDate());
		// On-behalf enquiries take the father's contact data as the enquiry's name, email and
		// phones, as mapped in mapToAcademiaEnquiry. The middle name is not set here but is copied
		// for every enquiry further down.
		if(academiaEnquiryWs.getRegisteredByType().equals(RegisteredByType.ON_BEHALF_OF_PROSPECTIVE_STUDENT)) {
			WSNameValue wsSalutation = academiaEnquiryWs.getSalutation();
			if (wsSalutation != null) {
				Salutation salutation = new Salutation();
				salutation.setId(wsSalutation.getId());
				existingEnquiry.setSalutation(salutation);
			}
			existingEnquiry.setFirstName(academiaEnquiryWs.getFirstName());
			existingEnquiry.setLastName(academiaEnquiryWs.getLastName());
			existingEnquiry.setPrimaryeEmailId(academiaEnquiryWs.getPrimaryeEmailId());
			existingEnquiry.setPhoneCountryCode(academiaEnquiryWs.getPhoneCountryCode());
			existingEnquiry.setPhoneNo(academiaEnquiryWs.getPhoneNo());
			existingEnquiry.setAlternateCountryCode(academiaEnquiryWs.getAlternateCountryCode());
			existingEnquiry.setAlternatePhoneNo(academiaEnquiryWs.getAlternatePhoneNo());
		}
		// The user changes only when a user code was resolved; otherwise the stored user stays.
		if(academiaEnquiryWs.getUser() != null) {
			User user = new User();
			user.setId(academiaEnquiryWs.getUser().getId());
			existingEnquiry.setUser(user);
		}
		existingEnquiry.setExternalSysRefOne(academiaEnquiryWs.getExternalReferenceNumber());
		existingEnquiry.setExternalSysRefThree(academiaEnquiryWs.getContactId());
		// Stage changes only when one was sent; an absent stage keeps the stored one.
		if(academiaEnquiryWs.getEnqIntermediateType() != null) {
			EnqIntermediateType intermediateType = new EnqIntermediateType();
			intermediateType.setId(academiaEnquiryWs.getEnqIntermediateType().getId());
			existingEnquiry.setEnqIntermediateType(intermediateType);
		}
		if(academiaEnquiryWs.getEnqModes() != null && !academiaEnquiryWs.getEnqModes().isEmpty()) {
			Set<EnquiryMultipleMode> enquiryMultipleModeSet = existingEnquiry.getEnquiryMultipleMode();
			enquiryMultipleModeSet.clear();
			for(WSNameValue wsNameValue : academiaEnquiryWs.getEnqModes()) {
				EnquiryMultipleMode enquiryMultipleMode = new EnquiryMultipleMode();
				enquiryMultipleMode.setId(wsNameValue.getId());
				enquiryMultipleModeSet.add(enquiryMultipleMode);
			}
		}
		// Runs for every enquiry and replaces any salutation set in the on-behalf block above.
		// Without a salutation the stored one is cleared.
		if(academiaEnquiryWs.getSalutation() != null) {
			Salutation studentSalutatioin = new Salutation();
			studentSalutatioin.setId(academiaEnquiryWs.getSalutation().getId());
			existingEnquiry.setSalutation(studentSalutatioin);
		}else {
			existingEnquiry.setSalutation(null);
		}
		// Alternate phone and middle name are overwritten for every enquiry, even when the message
		// left them empty.
		existingEnquiry.setAlternateCountryCode(academiaEnquiryWs.getAlternateCountryCode());
		existingEnquiry.setAlternatePhoneNo(academiaEnquiryWs.getAlternatePhoneNo());
		existingEnquiry.setMiddleName(academiaEnquiryWs.getMiddleName());
		// An absent source clears the stored one instead of keeping it.
		if(academiaEnquiryWs.getEnquirySource() != null) {
			EnquirySource enqSource = new EnquirySource();
			enqSource.setId(academiaEnquiryWs.getEnquirySource().getId());
			existingEnquiry.setEnquirySource(enqSource);
		}else {
			existingEnquiry.setEnquirySource(null);
		}
		
		// Only the first stored and the first incoming student detail are paired. A missing one on
		// either side skips all student-level changes.
		EnquiryStudentDetail enqStudentDetail = existingEnquiry.getEnquiryStudentDetails().stream().findFirst().orElse(null);
		WSEnquiryStudentDetails wsEnquiryStudentDetails = academiaEnquiryWs.getEnquiryStudentDetails().stream().findFirst().orElse(null);
		if(enqStudentDetail != null && wsEnquiryStudentDetails != null) {
			if (wsEnquiryStudentDetails.getSalutation() != null) {
				Salutation studentSalutatioin = new Salutation();
				studentSalutatioin.setId(wsEnquiryStudentDetails.getSalutation().getId());
				enqStudentDetail.setSalutation(studentSalutatioin);
			}else {
				enqStudentDetail.setSalutation(null);
			}
			enqStudentDetail.setStudentMiddleName(wsEnquiryStudentDetails.getStudentMiddleName());
			// The print name keeps the stored first and last names and inserts the incoming middle
			// name. Stored X and Z with incoming Y give "X Y Z", and no middle name gives "X Z".
			StringBuilder printName = new StringBuilder();
			printName.append(enqStudentDetail.getStudentFirstName()).append(" ");
			if(!StringUtil.isNullOrEmpty(wsEnquiryStudentDetails.getStudentMiddleName())) {
				printName.append(wsEnquiryStudentDetails.getStudentMiddleName()).append(" ");
			}
			printName.append(enqStudentDetail.getStudentLastName());
			enqStudentDetail.setPrintName(printName.toString());
			enqStudentDetail.setAlternateMobileCountryCode(wsEnquiryStudentDetails.getAlternateMobileCountryCode());
			enqStudentDetail.setAlternateMobileNo(wsEnquiryStudentDetails.getAlternateMobileNo());
			enqStudentDetail.setStudentDateOfBirth(wsEnquiryStudentDetails.getStudentDateOfBirth());
			// Gender is loaded as a full entity through the gender service, not set as a bare id
			// reference. With no gender in the message the stored one is kept.
			if(wsEnquiryStudentDetails.getGenderCSM() != null) {
				GenderCSM genderCSM = genderService.findById(wsEnquiryStudentDetails.getGenderCSM().getId());
				enqStudentDetail.setGenderCSM(genderCSM);
			}
			if(wsEnquiryStudentDetails.getFatherSalutation() != null) {
				Salutation fatherSalutatioin = new Salutation();
				fatherSalutatioin.setId(wsEnquiryStudentDetails.getFatherSalutation().getId());
				enqStudentDetail.setFatherSalutation(fatherSalutatioin);
			}else {
				enqStudentDetail.setFatherSalutation(null);
			}
			enqStudentDetail.setFatherFirstName(wsEnquiryStudentDetails.getFatherFirstName());
			enqStudentDetail.setFatherMiddleName(wsEnquiryStudentDetails.getFatherMiddleName());
			enqStudentDetail.setFatherLastName(wsEnquiryStudentDetails.getFatherLastName());
			enqStudentDetail.setFatherPhoneCountryCode(wsEnquiryStudentDetails.getFatherPhoneCountryCode());
			enqStudentDetail.setFatherPhoneNo(wsEnquiryStudentDetails.getFatherPhoneNo());
			enqStudentDetail.setFatherEmailId(wsEnquiryStudentDetails.getFatherEmailId());
			if(wsEnquiryStudentDetails.getMotherSalutation() != null) {
				Salutation motherSalutatioin = new Salutation();
				motherSalutatioin.setId(wsEnquiryStudentDetails.getMotherSalutation().getId());
				enqStudentDetail.setMotherSalutation(motherSalutatioin);
			}else {
				enqStudentDetail.setMotherSalutation(null);
			}
			enqStudentDetail.setMotherFirstName(wsEnquiryStudentDetails.getMotherFirstName());
			enqStudentDetail.setMotherMiddleName(wsEnquiryStudentDetails.getMotherMiddleName());
			enqStudentDetail.setMotherLastName(wsEnquiryStudentDetails.getMotherLastName());
		}
		// Campaign school changes only when one was sent. School priority and the
		// company-sponsored flag below are copied as sent, null included.
		if(academiaEnquiryWs.getCampaignSchool() != null) {
			CampaignSchool campaignSchool = new CampaignSchool();
			campaignSchool.setId(academiaEnquiryWs.getCampaignSchool().getId());
			existingEnquiry.setCampaignSchool(campaignSchool);
		}
		existingEnquiry.setSchoolPriority(academiaEnquiryWs.getSchoolPriority());
		existingEnquiry.setWhetherCompanySponsored(academiaEnquiryWs.getWhetherCompanySponsored());
		// Finance is replaced by an id reference, or cleared when absent.
		if(academiaEnquiryWs.getFinance() != null) {
			DropDown financeMode = new DropDown(); 
			financeMode.setId(academiaEnquiryWs.getFinance().getId());
			existingEnquiry.setFinance(financeMode);
		}else {
			existingEnquiry.setFinance(null);
		}
		Set<EnquiryExamsDetail> existingEnquiryExamsDetails = existingEnquiry.getEnquiryExamsDetails();
		// A matched exam leaves the enquiry with exactly one exam detail, the one built below.
		if (academiaEnquiryWs.getExamPassed() != null && academiaEnquiryWs.getExamPassed().getId() != null) {
			if(existingEnquiryExamsDetails != null) {
				// The existing exam collection, even an empty one, is cleared and refilled in
				// place rather than replaced with a new set. When the message has no exam, every
				// stored exam detail is removed.
				existingEnquiryExamsDetails.clear();
			}else {
				existingEnquiryExamsDetails = new HashSet<>();
				existingEnquiry.setEnquiryExamsDetails(existingEnquiryExamsDetails);
			}
			// Unlike the create path, the text fields are copied as sent, null included, and the
			// detail is linked back to the enquiry.
			EnquiryExamsDetail enquiryExamsDetail = new EnquiryExamsDetail();
			ExamPassed exampassed = new ExamPassed();
			exampassed.setId(academiaEnquiryWs.getExamPassed().getId());
			enquiryExamsDetail.setExamPassed(exampassed);
			enquiryExamsDetail.setExamConductedBy(academiaEnquiryWs.getExamConductedBy());
			enquiryExamsDetail.setYearOfExamination(academiaEnquiryWs.getYearOfExamination());
			enquiryExamsDetail.setInstituteName(academiaEnquiryWs.getInstituteName());
			enquiryExamsDetail.setWhetherDeleted(Boolean.FALSE);
			enquiryExamsDetail.setEnquiry(existingEnquiry);
			existingEnquiryExamsDetails.add(enquiryExamsDetail);
		} else if (existingEnquiryExamsDetails != null) {
			existingEnquiryExamsDetails.clear();
		}
		// This works on the set the enquiry holds at this point, which the getEnqModes block
		// above refills in place. An empty or absent mode set in the message clears all
		// stored modes.
		Set<EnquiryMultipleMode> existingEnquiryMultipleMode = existingEnquiry.getEnquiryMultipleMode();
		if(existingEnquiryMultipleMode == null) {
			existingEnquiryMultipleMode = new HashSet<>();
		}
		// Each incoming mode is mapped with Dozer and linked back to the enquiry.
		if(academiaEnquiryWs.getEnquiryMultipleMode() != null && !academiaEnquiryWs.getEnquiryMultipleMode().isEmpty()) {
			existingEnquiryMultipleMode.clear();
			for (WSEnquiryMultipleMode wsEnquiryMultipleMode : academiaEnquiryWs.getEnquiryMultipleMode()) {
				EnquiryMultipleMode enqMultipleMode = mapper.map(wsEnquiryMultipleMode, EnquiryMultipleMode.class);
				enqMultipleMode.setEnquiry(existingEnquiry);
				existingEnquiryMultipleMode.add(enqMultipleMode);
			}
		}else {
			existingEnquiryMultipleMode.clear();
		}
		existingEnquiry.setRemark(academiaEnquiryWs.getRemark());
		// When this method throws an optimistic-lock exception, createUpdateEnquiry calls it
		// again, which reloads the enquiry.
		enquiryService.update(existingEnquiry);
    }
	
	/**
	 * Splits on commas that sit outside parentheses and trims each piece. For "A, B (x, y)" the
	 * result is ["A", "B (x, y)"]. An empty piece, as in "A,,B", stays as an empty string, while
	 * empty pieces at the end are dropped by String.split. A null input throws.
	 */
	public static List<String> splitIgnoringComma(String input) {
		// split on commas that are not inside parentheses
    	String[] parts = input.split(",(?![^()]*\\))");
        List<String> trimmedParts = new ArrayList<>();
        for (String part : parts) {
            trimmedParts.add(part.trim());
        }
        return trimmedParts;
    }
	/**
	 * Walks the cause chain, so a wrapper counts when its cause, or any deeper cause, is one of
	 * the Hibernate or Spring stale-state exceptions. A null argument gives false.
	 */
	private boolean isOptimisticLockingException(Throwable e) {
	    while (e != null) {
	        if (e instanceof StaleObjectStateException
	         || e instanceof OptimisticLockingFailureException
	         || e instanceof StaleStateException) {
	            return true;
	        }
	        e = e.getCause();
	    }
	    return false;
	}

}
