/*
 * Sends applicant details for an application to the StudentHero API in two stages.
 * processStudentHeroRequest runs in the caller's transaction. When the integration is switched on,
 * it turns each applicant row from StudentHeroDAO into a request DTO, stores an event-log row
 * marked as not yet sent through the queue, and publishes a Gson JSON wrapper to the configured
 * RabbitMQ queue. The wrapper carries the application id, the log id and the DTO.
 * executeStudentHeroRequest takes such a wrapper, posts the DTO as Jackson JSON to the configured
 * URL, and writes the status code, success flag and response body back onto the log row found by
 * the carried id.
 */
package in.oblaro.academia.server.studenthero.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.StudentHeroEventLogger;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.StudentHeroEventLoggerService;
import in.oblaro.academia.server.studenthero.StudentHeroRestClient;
import in.oblaro.academia.server.studenthero.config.StudentHeroConfig;
import in.oblaro.academia.server.studenthero.dao.StudentHeroDAO;
import in.oblaro.academia.server.studenthero.dto.ApplicantDetailForStudentHero;
import in.oblaro.academia.server.studenthero.dto.StudentHeroRequestDTO;
import in.oblaro.academia.server.studenthero.dto.StudentHeroRequestWrapper;
import in.oblaro.academia.server.studenthero.service.StudentHeroService;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Service implementation responsible for processing and executing
 * StudentHero integration requests.
 *
 * Workflow:
 * 1. Prepares and logs a new request
 * 2. Publishes it to RabbitMQ
 * 3. Executes REST call asynchronously (when consumed)
 * 4. Updates event log with response details
 */
@Service("studentHeroService")
public class StudentHeroServiceImpl implements StudentHeroService {

	private static final Logger STUDENT_HERO_LOGGER = LogManager.getLogger("StudentHeroLogger");

	/**
	 * Jackson produces the request JSON that is both logged and posted; a configured ObjectMapper
	 * is thread-safe, so one static instance serves every call.
	 */
	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	/**
	 * Gson serialises the whole wrapper for the queue, so the message body is Gson output and
	 * differs from the Jackson request JSON stored in the log.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * User id recorded as lastUpdatedBy when the security context yields no user with an id.
	 */
	private static final Long DEFAULT_USER_ID = 1L;

	@Autowired
	private StudentHeroRestClient studentHeroRestClient;

	@Autowired
	private StudentHeroConfig studentHeroConfig;

	@Autowired
	private StudentHeroEventLoggerService studentHeroEventLoggerService;

	@Autowired
	private StudentHeroDAO studentHeroDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Template bean selected by qualifier; in this class it publishes the wrapper messages.
	 */
	@Autowired
	@Qualifier("rabbitTemplateNew")
	RabbitTemplate rabbitTemplate;

	/**
	 * Prepares StudentHero request for given application ID,
	 * logs it into the database, and sends it to RabbitMQ queue.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void processStudentHeroRequest(Long applicationId) {

		STUDENT_HERO_LOGGER.info("Received request to process StudentHero for applicationId={}", applicationId);

		// Skip execution if integration is inactive
		if (!"yes".equalsIgnoreCase(studentHeroConfig.getIsActive())) {
			STUDENT_HERO_LOGGER.warn("StudentHero integration is inactive. Skipping request for applicationId={}", applicationId);
			// Returning here means no DAO call, log row or message happens. Any value other than
			// "yes" in any case, including null, disables the integration.
			return;
		}

		// Fetch applicant details required for StudentHero API
		List<ApplicantDetailForStudentHero> applicantDetails =
				studentHeroDAO.fetchApplicantDetailForStudentHero(applicationId);

		// A null or empty result only produces an error log; no event row or message is created.
		if (applicantDetails != null && !applicantDetails.isEmpty()) {

			// Each applicant row gets its own log row and its own queue message, so one
			// application can lead to several API calls. Rows are changed in place: the academy
			// name is chosen, and a mobile number such as "712345678" becomes "0712345678".
			for (ApplicantDetailForStudentHero applicantDetail : applicantDetails) {

				// Use the issued academy name when no academy is linked
				applicantDetail.setAcademyName(
						applicantDetail.getAcademyId() != null ?
								applicantDetail.getAcademyName() :
								applicantDetail.getIssuedAcademyName()
				);

				// Prefix mobile number with '0'
				applicantDetail.setMobileNo("0" + applicantDetail.getMobileNo());

				// Map DB object to API request object
				StudentHeroRequestDTO requestDto =
						mapApplicantDetailForStudentHero(applicantDetail);

				String requestJson = "";

				try {
					// This JSON is what the log keeps until executeStudentHeroRequest overwrites
					// request_json with its own serialisation of the same DTO.
					requestJson = OBJECT_MAPPER.writeValueAsString(requestDto);
					STUDENT_HERO_LOGGER.debug(
							"Serialized StudentHeroRequest for applicationId={} to JSON: {}",
							applicationId, requestJson);
				} catch (JsonProcessingException e) {
					STUDENT_HERO_LOGGER.error(
							"Failed to serialize StudentHeroRequest for applicationId={}. Error: {}",
							applicationId, e.getMessage());
					// This returns from the whole method, so rows after a failed serialization are
					// neither logged nor queued. Messages already prepared for earlier rows are still sent.
					return;
				}

				STUDENT_HERO_LOGGER.debug(
						"Prepared StudentHeroRequestDTO JSON for applicationId={}: JSON:-{}",
						applicationId, requestJson);

				// Create initial event log entry (before execution)
				StudentHeroEventLogger eventLogger = new StudentHeroEventLogger();
				eventLogger.setApplication_id(applicationId);
				eventLogger.setRequest_json(requestJson);
				// through_queue false and request_success false mark a row that exists but has not
				// yet been handled by executeStudentHeroRequest, which sets through_queue to true.
				eventLogger.setThrough_queue(false);
				eventLogger.setRequest_success(false);
				eventLogger.setLastUpdate(new Date());

				// Determine user performing the operation
				WSUser logedUser = academiaHelper.getUserFromTheSecurityContext();
				User user = new User();
				user.setId(DEFAULT_USER_ID); // fallback user

				// A logged-in user's id replaces the fallback; without one, the row is attributed
				// to DEFAULT_USER_ID.
				if (logedUser != null && logedUser.getId() != null) {
					user.setId(logedUser.getId());
					STUDENT_HERO_LOGGER.debug(
							"Assigned default user={} as lastUpdatedBy for applicationId={}",
							DEFAULT_USER_ID, applicationId);
				}

				eventLogger.setLastUpdatedBy(user);

				// Persist initial log entry
				Long loggerId = studentHeroEventLoggerService.create(eventLogger);
				STUDENT_HERO_LOGGER.info(
						"Created initial StudentHeroEventLogger entry with id={} for applicationId={}",
						loggerId, applicationId);

				// Prepare message payload for RabbitMQ
				StudentHeroRequestWrapper requestWrapper = new StudentHeroRequestWrapper();
				requestWrapper.setApplicationId(applicationId);
				// The generated log id travels in the message so the executing side updates this
				// same row instead of inserting another.
				requestWrapper.setEventLoggerId(loggerId);
				requestWrapper.setStudentHeroRequest(requestDto);

				// Send message to configured queue once the surrounding transaction commits
				final String queue = studentHeroConfig.getQueue();
				// Queue name and payload are captured as final locals because the anonymous
				// synchronization runs later, after this method has returned.
				final String payload = GSON.toJson(requestWrapper);
				// Inside an active Spring transaction, the send is deferred to afterCommit, one
				// registration per row. The consumer therefore never gets a log id whose row is
				// still uncommitted, and a rollback drops the message. Outside a transaction, the
				// message is sent at once.
				if (TransactionSynchronizationManager.isSynchronizationActive()) {
					TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
						@Override
						public void afterCommit() {
							rabbitTemplate.convertAndSend(queue, payload);
						}
					});
				} else {
					rabbitTemplate.convertAndSend(queue, payload);
				}
			}
		} else {
			STUDENT_HERO_LOGGER.error(
					"No applicant details found for applicationId={} @Do you require financial assistance not true",
					applicationId);
		}
	}

	/**
	 * Executes the actual REST call to StudentHero API.
	 *
	 * It updates the corresponding event log with response details.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void executeStudentHeroRequest(StudentHeroRequestWrapper requestWrapper) {

		// requestWrapper must be non-null; its eventLoggerId is used further down to find the log
		// row to update.
		Long applicationId = requestWrapper.getApplicationId();

		STUDENT_HERO_LOGGER.info("Executing StudentHero REST call for applicationId={}", applicationId);

		String requestJson = "";

		try {
			requestJson = OBJECT_MAPPER.writeValueAsString(requestWrapper.getStudentHeroRequest());
			STUDENT_HERO_LOGGER.debug(
					"Serialized StudentHeroRequest for applicationId={} to JSON: {}",
					applicationId, requestJson);
		} catch (JsonProcessingException e) {
			STUDENT_HERO_LOGGER.error(
					"Failed to serialize StudentHeroRequest for applicationId={}. Error: {}",
					applicationId, e.getMessage());
			// A serialisation failure returns before the REST call, so the log row stays in its
			// initial not-sent state.
			return;
		}

		// Execute REST API call
		String[] responseInfo =
				studentHeroRestClient.postRequest(studentHeroConfig.getUrl(), requestJson);

		// responseInfo is read by position: [0] is the status code text, [1] the success flag
		// text, and [2] the response body, which may be null and is logged only by its length.
		STUDENT_HERO_LOGGER.info(
				"REST call completed for applicationId={}. StatusCode={} Success={} ResponseLength={}",
				applicationId,
				responseInfo[0],
				responseInfo[1],
				responseInfo[2] != null ? responseInfo[2].length() : 0);

		// Retrieve existing event log (if available)
		StudentHeroEventLogger eventLogger =
				studentHeroEventLoggerService.findById(requestWrapper.getEventLoggerId());

		boolean isCreate = false;

		// When findById returns null for the carried id, a fresh row is built instead. isCreate
		// records which persistence call to make at the end.
		if (eventLogger == null) {
			STUDENT_HERO_LOGGER.warn(
					"No existing event log found for applicationId={}. Creating new entry.",
					applicationId);
			eventLogger = new StudentHeroEventLogger();
			isCreate = true;
		} else {
			STUDENT_HERO_LOGGER.info(
					"Updating existing event log id={} for applicationId={}",
					requestWrapper.getEventLoggerId(),
					applicationId);
		}

		// Update log with request and response details
		eventLogger.setApplication_id(applicationId);
		eventLogger.setRequest_json(requestJson);
		eventLogger.setThrough_queue(true);
		// Long.parseLong throws NumberFormatException unless the status text is a plain integer,
		// which leaves the method before anything is saved.
		eventLogger.setStatus_code(Long.parseLong(responseInfo[0]));
		// Boolean.parseBoolean gives true only for "true" in any case; any other text, or null,
		// records the request as failed.
		eventLogger.setRequest_success(Boolean.parseBoolean(responseInfo[1]));
		eventLogger.setResponse_json(responseInfo[2]);
		eventLogger.setLastUpdate(new Date());

		// Set user performing the operation
		WSUser loggedUser = academiaHelper.getUserFromTheSecurityContext();
		// The outcome matches processStudentHeroRequest: the logged user's id if present,
		// otherwise DEFAULT_USER_ID.
		User user = new User();

		if (loggedUser != null && loggedUser.getId() != null) {
			user.setId(loggedUser.getId());
			STUDENT_HERO_LOGGER.debug(
					"Assigned logged user={} as lastUpdatedBy for applicationId={}",
					loggedUser.getId(), applicationId);
		} else {
			user.setId(DEFAULT_USER_ID);
			STUDENT_HERO_LOGGER.debug(
					"Assigned default user={} as lastUpdatedBy for applicationId={}",
					DEFAULT_USER_ID, applicationId);
		}

		eventLogger.setLastUpdatedBy(user);

		// Persist updated/new event log
		if (isCreate) {
			// Inserts the freshly built row; the else branch saves changes to the row fetched by
			// id. Both run inside this method's transaction.
			studentHeroEventLoggerService.create(eventLogger);
			STUDENT_HERO_LOGGER.info(
					"Created new StudentHeroEventLogger entry for applicationId={}",
					applicationId);
		} else {
			studentHeroEventLoggerService.update(eventLogger);
			STUDENT_HERO_LOGGER.info(
					"Updated StudentHeroEventLogger entry for applicationId={}",
					applicationId);
		}
	}

	/**
	 * Maps internal DB model (ApplicantDetailForStudentHero)
	 * into API request object (StudentHeroRequestDTO).
	 */
	private StudentHeroRequestDTO mapApplicantDetailForStudentHero(
			ApplicantDetailForStudentHero applicant) {

		STUDENT_HERO_LOGGER.debug(
				"Mapping ApplicantDetailForStudentHero to StudentHeroRequestDTO for applicationId={}",
				applicant.getApplicationId());

		// The institution id is filled from the academy name the caller already chose, and the
		// applicant becomes the sponsor. Lead source and credit-check consent come from
		// configuration, not from the applicant.
		StudentHeroRequestDTO dto = new StudentHeroRequestDTO();

		dto.setLeadSource(studentHeroConfig.getLeadSource());
		dto.setEducationalInstitutionId(applicant.getAcademyName());
		dto.setConsentCreditCheck(studentHeroConfig.getConsentCreditCheck());

		dto.setSponsorName(applicant.getFirstName());
		dto.setSponsorSurname(applicant.getSurName());
		dto.setSponsorPhone(applicant.getMobileNo());
		dto.setSponsorEmail(applicant.getEmailId());

		return dto;
	}
}
