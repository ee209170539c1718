/*
 * Connects the application to an external survey server. Local survey records are read and written
 * through AcademiaLimeSurveyDAO. The server's JSON API is called through LimeSurveyJsonUtil and
 * LimeSurveyRestUtil. Direct JDBC connections to the server's own tables handle one-time login
 * passwords, survey dates and completion checks. Copying and activation first persist local rows,
 * then either publish one RabbitMQ message per survey or run the matching process method
 * in-process, depending on the event-driven property; activation then updates dates on the server
 * and loads question and answer-option details locally. Report methods combine local report rows
 * with question counts and participation percentages from the server, and many entry points return
 * an empty model, null or true when the survey-enabled property is not "true".
 */
package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ListSurveyModel;
import in.oblaro.academia.common.wsentity.SurveyDetailModel;
import in.oblaro.academia.common.wsentity.WSAcademiaLimeSurvey;
import in.oblaro.academia.common.wsentity.WSActivateSurvey;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.WSScheduleSendSurvey;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyAdHocParticipantDAO;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyDAO;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyParticipantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurvey;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAdHocParticipant;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.LimeSurveyModel;
import in.oblaro.academia.server.model.PaginatedResult;
import in.oblaro.academia.server.service.AcademiaLimeSurveyAnswerOptionsService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyHelperService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyParticipantService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyQuestionsService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyService;
import in.oblaro.academia.server.util.AcademiaLimeSurveySessionHelper;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.LimeSurveyJsonUtil;
import in.oblaro.academia.server.util.LimeSurveyRestUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.hibernate.exception.DataException;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name academiaLimeSurveyService; generic persistence operations come
 * from GenericServiceImpl, which works on the DAO returned by getBaseDAO.
 */
@Service("academiaLimeSurveyService")
public class AcademiaLimeSurveyServiceImpl extends GenericServiceImpl<AcademiaLimeSurvey>
		implements AcademiaLimeSurveyService {

	/**
	 * Qualified by bean name so the survey-specific DAO is injected; it backs both the custom
	 * queries below and the inherited generic operations.
	 */
	@Autowired
	@Qualifier("academiaLimeSurveyDAO")
	private AcademiaLimeSurveyDAO academiaLimeSurveyDAO;

	/**
	 * Dozer mapper passed to MappingUtil for converting between AcademiaLimeSurvey entities and
	 * WSAcademiaLimeSurvey models in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Holds every external setting used here: the enabled and event-driven switches, which are
	 * compared as strings, the API URL and credentials, the JDBC URL and credentials, the host and
	 * login URLs, and the queue names.
	 */
	@Autowired
	private LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;

	@Autowired
	private AcademiaLimeSurveyQuestionsService academiaLimeSurveyQuestionsService;

	@Autowired
	private AcademiaLimeSurveyAnswerOptionsService academiaLimeSurveyAnswerOptionsService;

	@Autowired
	private AcademiaLimeSurveyParticipantService academiaLimeSurveyParticipantService;

	/**
	 * Used directly for participant counts and access-code lookups in reports and completion
	 * checks, alongside the participant service that does the sending.
	 */
	@Autowired
	private AcademiaLimeSurveyParticipantDAO academiaLimeSurveyParticipantDAO;

	@Autowired
	private AcademiaLimeSurveyAdHocParticipantDAO academiaLimeSurveyAdHocParticipantDAO;

	@Autowired
	private AcademiaLimeSurveyHelperService academiaLimeSurveyHelperService;

	/**
	 * Package-private no-argument constructor; Spring creates the bean reflectively and fills the
	 * autowired fields afterwards.
	 */
	AcademiaLimeSurveyServiceImpl() {
	}

	/**
	 * Gives GenericServiceImpl the survey DAO for its inherited operations on AcademiaLimeSurvey
	 * with Long ids.
	 */
	@Override
	public GenericDAO<AcademiaLimeSurvey, Long> getBaseDAO() {
		return academiaLimeSurveyDAO;
	}

	/**
	 * A named logger rather than a per-class one, so every integration message from this service
	 * goes to whatever is configured under that name.
	 */
	private static final Logger ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaLimeSurveyIntegrationLogger");

	/**
	 * Supplies the API session key for activation, copying, statistics export and question
	 * loading; processCopySurvey also calls reloadSession when the server answers invalidKey. The
	 * participation-percentage helpers and getListOfSurvey log in with credentials instead.
	 */
	@Autowired
	private AcademiaLimeSurveySessionHelper sessionHelper;

	/**
	 * Reads the survey validation configuration rows consulted by areAllSurveysCompleted.
	 */
	@Autowired
	private DropDownDAO dropDownDAO;

	/**
	 * Template bean named rabbitTemplateNew; every queue publish in this class goes through its
	 * convertAndSend, which turns the payload object into a message with the template's configured
	 * converter.
	 */
	@Autowired
	@Qualifier("rabbitTemplateNew")
	RabbitTemplate rabbitTemplate;

	/**
	 * Runs only when the enabled property equals "true" ignoring case, so "TRUE" also works; any
	 * other value returns an empty string without touching the database. The returned link is the
	 * trimmed login URL with the token appended directly, with no separator added.
	 */
	@Override
	public String getLimeSurveyOtpURL() {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			String otp = "";
			try {
				// 16 random bytes encode to 22 URL-safe Base64 characters with padding stripped.
				// The plain value goes into the returned URL and only its SHA-256 hex digest is
				// stored. If the store fails, an empty string is returned instead of a URL.
				otp = generateRandomString(16);
				updateOneTimePassword(generateRandomSha256String(otp));
			} catch (SQLException e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getLimeSurveyOtpURL] Exceptio occured ::", e);
				return "";
			}
			return limeSurveyIntegrationProperties.getLoginUrl().trim() + otp;
		}
		return "";
	}

	/**
	 * Logs in afresh with the configured API user and password on every call, requests the survey
	 * list for that user, and maps the raw JSON onto ListSurveyModel. Unlike
	 * getListOfAllActiveSurvey, it does not check the enabled property. Any exception in login,
	 * request or parsing is logged, and an empty ListSurveyModel is returned.
	 */
	@Override
	public ListSurveyModel getListOfSurvey() {
		String response = null;

		try {
			String sessionKeyJson = LimeSurveyJsonUtil.generateSessionKeyJson(limeSurveyIntegrationProperties.getApiUserName(),
					limeSurveyIntegrationProperties.getApiPassword());
			String sessionKey = LimeSurveyRestUtil.getSession(limeSurveyIntegrationProperties.getApiUrl(), sessionKeyJson);
			String listSurveyJson = LimeSurveyJsonUtil.generateListSurveyJson(sessionKey, limeSurveyIntegrationProperties.getApiUserName());
			response = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), listSurveyJson);
			return parseResponse(response);
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getListOfSurvey] Exceptio occured ::", e);
		}
		return new ListSurveyModel();
	}

	/**
	 * Opens a new JDBC connection to the survey server's database through DriverManager on each
	 * call, separate from the application's own persistence layer. The update methods here close
	 * it with try-with-resources.
	 */
	private Connection getConnection() throws SQLException {
		return DriverManager.getConnection(limeSurveyIntegrationProperties.getDbUrl(),
				limeSurveyIntegrationProperties.getDbUsername(), limeSurveyIntegrationProperties.getDbPassword());
	}

	/**
	 * Touches only rows whose users_name is 'admin'; the new value is bound as a parameter, not
	 * concatenated into the SQL.
	 */
	private static final String UPDATE_QUERY = "UPDATE lime_users SET one_time_pw = ? where users_name = 'admin'";

	/**
	 * Writes the given value into one_time_pw and rethrows SQLException unchanged, so
	 * getLimeSurveyOtpURL can turn a failure into an empty URL. The log line does not report how
	 * many rows changed.
	 */
	public void updateOneTimePassword(String newPassword) throws SQLException {
		try (Connection connection = getConnection();
				PreparedStatement statement = connection.prepareStatement(UPDATE_QUERY)) {

			statement.setString(1, newPassword);
			statement.executeUpdate();
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[updateOneTimePassword] completed");
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Hex-encodes the SHA-256 digest of the string's bytes in the platform default charset, so 32
	 * digest bytes become 64 lowercase hex characters. Returns null after logging only when the
	 * JVM has no SHA-256 provider.
	 */
	private static String generateRandomSha256String(String randomString) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] hash = md.digest(randomString.getBytes());
			StringBuilder hexString = new StringBuilder();
			for (byte b : hash) {
				// Masking with 0xff turns a negative byte into 0..255 before formatting, so byte
				// -1 gives 255 and "ff". A one-digit result, such as 10 giving "a", is left-padded
				// to "0a", so every byte takes exactly two characters.
				String hex = Integer.toHexString(0xff & b);
				if (hex.length() == 1) {
					hexString.append('0');
				}
				hexString.append(hex);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[generateRandomSha256String] exceptio occured::", e);
			return null;
		}

	}

	private static String generateRandomString(int length) {
		// A new SecureRandom per call fills the byte array. The URL-safe alphabet uses '-' and '_'
		// instead of '+' and '/', so the token can be appended to a URL without escaping.
		SecureRandom random = new SecureRandom();
		byte[] randomBytes = new byte[length];
		random.nextBytes(randomBytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes);
	}

	/**
	 * A fresh Jackson ObjectMapper reads the whole response into ListSurveyModel; parse failures
	 * reach the caller as IOException.
	 */
	private ListSurveyModel parseResponse(String json) throws IOException {

		ObjectMapper objectMapper = new ObjectMapper();
		return objectMapper.readValue(json, ListSurveyModel.class);

	}

	/**
	 * Takes the high 64 bits of a random UUID and drops the sign with Math.abs, giving a Long that
	 * does not depend on any stored sequence.
	 */
	public static Long generatDestSurveyId() {
		return Math.abs(UUID.randomUUID().getMostSignificantBits());
	}

	/**
	 * Sets the same expiry and start values on every listed survey row in a single statement. A
	 * null or empty list only logs and opens no connection; a SQLException is logged and then
	 * rethrown.
	 */
	public void updateSurveyDates(List<Long> sidList, String startdate, String expires) throws SQLException {

		if (null != sidList && !sidList.isEmpty()) {

			StringBuilder updateQuery = new StringBuilder(
					"UPDATE lime_surveys SET expires = ?, startdate = ? WHERE sid IN (");

			// Commas go only between ids: for [101, 205] the loop appends "101", ", " and "205",
			// and the closing bracket then gives WHERE sid IN (101, 205). The ids are Longs
			// written as numbers, while the two dates are bound as parameters.
			for (int i = 0; i < sidList.size(); i++) {
				updateQuery.append(sidList.get(i));
				if (i < sidList.size() - 1) {
					updateQuery.append(", ");
				}
			}

			updateQuery.append(")");

			try (Connection connection = getConnection();
					PreparedStatement statement = connection.prepareStatement(updateQuery.toString())) {

				// Placeholder 1 is expires and placeholder 2 is startdate, so expires is bound
				// first even though startdate is the first method argument. Both are bound as
				// strings, exactly as received.
				statement.setString(1, expires);
				statement.setString(2, startdate);
				statement.executeUpdate();
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[updateSurveyDates] completed");
			} catch (SQLException e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[updateSurveyDates] exceptio occured::", e);
				throw e;
			}
		} else {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[updateSurveyDates] No SID provided for the update");
		}
	}

	/**
	 * Pure delegation inside a read-only transaction; all filtering happens in the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LimeSurveyModel> getAllCourseLevelSurveyRecordsUsingFilter(Long academyLocationId, Long academicTerm,
			String programId, Long batchId, Long periodId, String courseIds, String courseVariantIds, Long facultyId,
			Long surveyId, Boolean isAnonymized) {
		return academiaLimeSurveyDAO.getAllCourseLevelSurveyRecordsUsingFilter(academyLocationId, academicTerm,
				programId, batchId, periodId, courseIds, courseVariantIds, facultyId, surveyId, isAnonymized);
	}

	/**
	 * Loads the rows for the given survey ids, marks each ACTIVE and saves them all in one
	 * updateAll call inside the transaction; an empty result saves nothing.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateSurveyStatusToActive(List<Long> surveyIds) {
		List<AcademiaLimeSurvey> surveyList = academiaLimeSurveyDAO.findSurveyBySurveyIds(surveyIds);
		surveyList.stream().forEach(emp -> emp.setStatus("ACTIVE"));
		academiaLimeSurveyDAO.updateAll(surveyList);
	}

	/**
	 * Gives the DAO a fresh direct connection and a null survey id; getAllListOfSurveyTemplate
	 * makes the same call with a specific id. Failures are logged at info level and return an
	 * empty ListSurveyModel, the same result as when the feature is off.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ListSurveyModel getListOfAllActiveSurvey() {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			try {
				return academiaLimeSurveyDAO.getActiveSurveys(getConnection(), null);
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getListOfAllActiveSurvey] Exceptio occured ::", e);

			}
		}
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getListOfAllActiveSurvey] End");
		return new ListSurveyModel();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ListSurveyModel getAllListOfSurveyTemplate(Long surveyId) {

		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			try {
				return academiaLimeSurveyDAO.getActiveSurveys(getConnection(), surveyId);
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getAllListOfSurveyTemplate] exceptio occured::", e);
			}
		}
		return new ListSurveyModel();
	}

	/**
	 * Returns whatever the DAO finds, including null, after adding the question count and
	 * participation percentage. Non-anonymized surveys take the percentage from the server's
	 * summary. Anonymized ones pass the count of participants with email sent, looked up by the
	 * local survey id, to the anonymous calculation. The first new LimeSurveyModel is replaced by
	 * the DAO result before it is used.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public LimeSurveyModel findSurveyReportBySurveyId(Long surveyId) {

		LimeSurveyModel reportModel = new LimeSurveyModel();
		reportModel = academiaLimeSurveyDAO.findSurveyReportBySurveyId(surveyId);
		if (null != reportModel) {
			int noOfQuestions = academiaLimeSurveyQuestionsService.getCountOfQuestion(surveyId);
			reportModel.setNoOfQuestions(noOfQuestions);
			if (!reportModel.getIsAnonymized()) {
				reportModel.setParticipationPercentage(getParticipationPercentage(surveyId));
			} else {
				int participantsBySurveyIdEmailSent = academiaLimeSurveyParticipantDAO
						.getParticipantsBySurveyIdEmailSent(reportModel.getAcademiaLimeSurveyId());
				reportModel.setParticipationPercentage(
						getParticipationPercentageAnonymous(surveyId, participantsBySurveyIdEmailSent));
			}
		}
		return reportModel;
	}

	/**
	 * Requests a PDF statistics export and decodes the returned Base64 text into raw bytes. Null
	 * comes back when the feature is off or the REST helper throws UnsupportedEncodingException.
	 * Invalid Base64 makes Base64.Decoder throw IllegalArgumentException, which is not caught
	 * here.
	 */
	@Override
	public byte[] getSurveyReportPDF(Long surveyId) {

		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			String sessionKey = sessionHelper.getSession();
			String exportStatisticsJson = LimeSurveyJsonUtil.generateExportStatisticsJson(sessionKey, surveyId, "pdf");
			try {
				String base64Satistics = LimeSurveyRestUtil.postToGetStatistics(limeSurveyIntegrationProperties.getApiUrl(),
						exportStatisticsJson);
				return Base64.getDecoder().decode(base64Satistics);

			} catch (UnsupportedEncodingException e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getSurveyReportPDF] exceptio occured::", e);
				return null;
			}
		}
		return null;
	}

	/**
	 * One session key is reused for all ids. For each survey, the questions are deleted and
	 * recreated first, and the map that call returns goes to deleteUpdateAnsOptions, so the answer
	 * options always follow their own survey's questions.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void storeQuestionDetailsInDb(List<Long> surveyIds) {

		String sessionKey = sessionHelper.getSession();

		for (Long surveyId : surveyIds) {
			Map<Long, Long> acadQidQuestionIdMap = academiaLimeSurveyQuestionsService.deleteCreateQuestions(surveyId,
					sessionKey);

			academiaLimeSurveyAnswerOptionsService.deleteUpdateAnsOptions(acadQidQuestionIdMap, sessionKey);
		}
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[storeQuestionDetailsInDb] End");
	}

	/**
	 * Read-only pass-through; sectionIds is a single String here, and paging or sorting travel in
	 * dataListCriteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LimeSurveyModel> getAllPBSRecordsForGrid(Long surveyId, Long academyLocationId, Long programId,
			Long batchId, Long periodId, String sectionIds, Boolean isAnonymized, DataListCriteria dataListCriteria) {
		return academiaLimeSurveyDAO.getAllPBSRecordsForGrid(surveyId, academyLocationId, programId, batchId, periodId,
				sectionIds, isAnonymized, dataListCriteria);
	}

	/**
	 * Same enrichment as findSurveyReportBySurveyId, applied to the row returned by the DAO's PBS
	 * report query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public LimeSurveyModel findSurveyReportForPBSBySurveyId(Long surveyId) {
		LimeSurveyModel reportModel = academiaLimeSurveyDAO.findSurveyReportForPBSBySurveyId(surveyId);
		int noOfQuestions = academiaLimeSurveyQuestionsService.getCountOfQuestion(surveyId);
		reportModel.setNoOfQuestions(noOfQuestions);
		if (!reportModel.getIsAnonymized()) {
			reportModel.setParticipationPercentage(getParticipationPercentage(surveyId));
		} else {
			int participantsBySurveyIdEmailSent = academiaLimeSurveyParticipantDAO
					.getParticipantsBySurveyIdEmailSent(reportModel.getAcademiaLimeSurveyId());
			reportModel.setParticipationPercentage(
					getParticipationPercentageAnonymous(surveyId, participantsBySurveyIdEmailSent));
		}
		return reportModel;
	}

	/**
	 * Reads result.anonymized from a JSON response and compares it case-insensitively, so
	 * {"result":{"anonymized":"y"}} gives true and "N" gives false. A missing result node or field
	 * also gives false; malformed JSON throws from readTree.
	 */
	public static Boolean isSurveyAnonymized(String jsonString) throws Exception {
		ObjectMapper objectMapper = new ObjectMapper();
		JsonNode rootNode = objectMapper.readTree(jsonString);

		JsonNode resultNode = rootNode.get("result");
		if (resultNode != null && resultNode.has("anonymized")) {
			String anonymizedValue = resultNode.get("anonymized").asText();
			return "Y".equalsIgnoreCase(anonymizedValue);
		}
		return false;
	}

	/**
	 * Joins the configured host URL, the survey id and a fixed language query, so host "H" and id
	 * 123 give "H/123?lang=en". No slash trimming is done, so a host ending in "/" produces a
	 * double slash.
	 */
	private String generateSurveyUrl(Long surveyId) {
		String hostURL = limeSurveyIntegrationProperties.getHostUrl();

		return hostURL + "/" + surveyId + "?lang=en";
	}

	@Override
	@Messaging(eventCode = "ACADEMIA_LIME_SURVEY_FOR_ADHOC")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sendMessaageToParticipantForAdHoc(Long surveyId) {
		/* Method Intentionally Left Blank*/
	}

	/**
	 * Same empty pattern as the ad-hoc variant, but the annotation carries the
	 * ACADEMIA_LIME_SURVEY event code.
	 */
	@Override
	@Messaging(eventCode = "ACADEMIA_LIME_SURVEY")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sendMessaageToParticipantForCourseAndPBS(Long surveyId) {
		/* Method Intentionally Left Blank*/
	}

	/**
	 * Splits the due surveys by isAnonymized into id/code pairs, with the local id as id and the
	 * external survey id as text code. Each list goes to the participant service, and then all
	 * surveys are saved with isJobCompleted set, after both sends and in the same transaction. A
	 * survey whose isAnonymized is null goes into neither list but is still marked completed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sendScheduledSurvey() {
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[sendScheduledSurvey] started");
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			List<AcademiaLimeSurvey> scheduledSurveys = academiaLimeSurveyDAO.fetchScheduledSurveys();

			List<WSIdNameValueModel> academiaLimeSurveyIdMapAnonymized = new ArrayList<>();
			List<WSIdNameValueModel> academiaLimeSurveyIdMapNonAnonymized = new ArrayList<>();

			for (AcademiaLimeSurvey survey : scheduledSurveys) {
				if (Boolean.FALSE.equals(survey.getIsAnonymized())) {
					WSIdNameValueModel wsIdNameValueModel = new WSIdNameValueModel();
					wsIdNameValueModel.setId(survey.getId());
					wsIdNameValueModel.setCode(survey.getSurveyId().toString());
					academiaLimeSurveyIdMapNonAnonymized.add(wsIdNameValueModel);
				} else if (Boolean.TRUE.equals(survey.getIsAnonymized())) {
					WSIdNameValueModel wsIdNameValueModel = new WSIdNameValueModel();
					wsIdNameValueModel.setId(survey.getId());
					wsIdNameValueModel.setCode(survey.getSurveyId().toString());
					academiaLimeSurveyIdMapAnonymized.add(wsIdNameValueModel);
				}

				survey.setIsJobCompleted(true);
			}

			academiaLimeSurveyParticipantService.sendSurvey(academiaLimeSurveyIdMapNonAnonymized);
			academiaLimeSurveyParticipantService.sendSurveyAnonymized(academiaLimeSurveyIdMapAnonymized);
			academiaLimeSurveyDAO.updateAll(scheduledSurveys);
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[sendScheduledSurvey] end");

		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LimeSurveyModel> getListOfAllAcademiaSurvey(Boolean isCourse, Boolean isPbs, Boolean isAdhoc,
			String queryParm) {
		return academiaLimeSurveyDAO.getListOfAllAcademiaSurvey(isCourse, isPbs, isAdhoc, queryParm);
	}

	/**
	 * Parses the schedule date once and applies it, together with the requested isScheduled flag,
	 * to every survey in the id list before one bulk update.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void scheduleSendSurvey(WSScheduleSendSurvey wSScheduleSendSurvey) {
		List<AcademiaLimeSurvey> academiaLimeSurveyList = academiaLimeSurveyDAO
				.findAll(wSScheduleSendSurvey.getAcademiaSurveyIds());
		Date scheduledDateTime = DateUtil.parseDateTime(wSScheduleSendSurvey.getScheduleDateTime());
		academiaLimeSurveyList.forEach(academiaLimeSurvey -> {
			academiaLimeSurvey.setIsScheduled(wSScheduleSendSurvey.getIsScheduled());
			academiaLimeSurvey.setScheduleDateTime(scheduledDateTime);
		});
		academiaLimeSurveyDAO.updateAll(academiaLimeSurveyList);
	}

	/**
	 * Logs in with credentials on each call, asks for the survey summary, and lets
	 * extractTokenStats turn it into a percentage. A failed login, request or extraction, and a
	 * disabled feature, all give 0.0, so 0.0 does not tell no participation apart from an error.
	 */
	private double getParticipationPercentage(Long surveyId) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			String sessionKey = null;

			try {
				String sessionKeyJson = LimeSurveyJsonUtil.generateSessionKeyJson(limeSurveyIntegrationProperties.getApiUserName(),
						limeSurveyIntegrationProperties.getApiPassword());
				sessionKey = LimeSurveyRestUtil.getSession(limeSurveyIntegrationProperties.getApiUrl(), sessionKeyJson);
			} catch (Exception e) {
				e.printStackTrace();
				return 0.0;
			}

			String getSummaryRequestJson = LimeSurveyJsonUtil.createGetSummaryRequest(sessionKey, surveyId);

			try {
				String summaryResponse = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), getSummaryRequestJson);
				return LimeSurveyJsonUtil.extractTokenStats(summaryResponse);
			} catch (Exception e) {
				e.printStackTrace();
				return 0.0;
			}
		}
		return 0.0;
	}

	/**
	 * Same flow as getParticipationPercentage, except that the percentage comes from
	 * extractTokenStatsAnonymous using a participant total supplied by the caller, and failures
	 * are logged instead of printed.
	 */
	private double getParticipationPercentageAnonymous(Long surveyId, int totalParticipants) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			String sessionKey = null;
			try {
				String sessionKeyJson = LimeSurveyJsonUtil.generateSessionKeyJson(limeSurveyIntegrationProperties.getApiUserName(),
						limeSurveyIntegrationProperties.getApiPassword());
				sessionKey = LimeSurveyRestUtil.getSession(limeSurveyIntegrationProperties.getApiUrl(), sessionKeyJson);
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getParticipationPercentageAnonymous] exception occured::",
						e);
				return 0.0;
			}

			String getSummaryRequestJson = LimeSurveyJsonUtil.createGetSummaryRequest(sessionKey, surveyId);

			try {
				String summaryResponse = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), getSummaryRequestJson);
				return LimeSurveyJsonUtil.extractTokenStatsAnonymous(summaryResponse, totalParticipants);
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getParticipationPercentageAnonymous] exception occured::",
						e);
				return 0.0;
			}
		}
		return 0.0;
	}

	/**
	 * Builds a one-row ListSurveyModel for an ad-hoc survey from a single ad-hoc participant
	 * record. A write transaction is used because, when no local survey row exists for the id,
	 * question details are first loaded into the database so the question count includes them.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ListSurveyModel getAdhocSurveyReportGrid(Long surveyId) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {

			AcademiaLimeSurveyAdHocParticipant adhocParticipant = academiaLimeSurveyAdHocParticipantDAO
					.getSingleRecordAdhocParticipantBuySurveyId(surveyId);
			int noOfQuestions = 0;
			try {
				ListSurveyModel listSurveyModel = new ListSurveyModel();
				List<AcademiaLimeSurvey> academiaLimeSurvey = academiaLimeSurveyDAO
						.findSurveyBySurveyIds(Arrays.asList(surveyId));
				if (academiaLimeSurvey == null || academiaLimeSurvey.isEmpty()) {
					// Called directly on this instance, so it does not pass through the Spring
					// proxy and runs inside this method's transaction.
					storeQuestionDetailsInDb(Arrays.asList(surveyId));
					noOfQuestions = academiaLimeSurveyQuestionsService.getCountOfQuestion(surveyId);
				} else {
					noOfQuestions = academiaLimeSurveyQuestionsService.getCountOfQuestion(surveyId);
				}
				Boolean isAnonymized = adhocParticipant.getIsAnonymized();
				List<SurveyDetailModel> surveyDetailModelList = new ArrayList<>();
				SurveyDetailModel surveyModel = new SurveyDetailModel();
				surveyModel.setSid(adhocParticipant.getSurveyId().intValue());
				// Status and dates are filled only when both dates exist, and otherwise stay
				// unset; getSurveyStatus gives "Y" while the current time lies within them.
				if (null != adhocParticipant.getSurveyStartDate() && null != adhocParticipant.getSurveyEndDate()) {
					surveyModel.setActive(getSurveyStatus(adhocParticipant.getSurveyStartDate(), adhocParticipant.getSurveyEndDate()));
					surveyModel.setStartdate(adhocParticipant.getSurveyStartDate().toString());
					surveyModel.setExpires(adhocParticipant.getSurveyEndDate().toString());
				}
				surveyModel.setSurveyls_title(adhocParticipant.getSurveyName());
				surveyModel.setIsAnonymized(isAnonymized);
				surveyModel.setNoOfQuestions(noOfQuestions);
				// A null isAnonymized leaves the percentage unset. Any exception in this block,
				// including one caused by a missing participant record, is logged and falls
				// through to the empty model below.
				if (Boolean.FALSE.equals(isAnonymized)) {
					surveyModel.setParticipationPercentage(getParticipationPercentage(surveyId));
				} else if (Boolean.TRUE.equals(isAnonymized)) {
					int totalParticipants = academiaLimeSurveyAdHocParticipantDAO
							.getParticipantCountBySurveyId(surveyId);
					surveyModel.setParticipationPercentage(
							getParticipationPercentageAnonymous(surveyId, totalParticipants));
				}
				surveyDetailModelList.add(surveyModel);
				listSurveyModel.setResult(surveyDetailModelList);
				return listSurveyModel;
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getAdhocSurveyReportGrid] exception occured::", e);
			}
		}
		return new ListSurveyModel();

	}

	/**
	 * Pass-through to the DAO query of the same name; it takes a single sectionId as a Long, where
	 * getAllPBSRecordsForGrid takes a sectionIds string.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LimeSurveyModel> getAllPBSRecordsForGridBeforeCreatingSurvey(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId, DataListCriteria dataListCriteria) {
		return academiaLimeSurveyDAO.getAllPBSRecordsForGridBeforeCreatingSurvey(academyLocationId, programId, batchId,
				periodId, sectionId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LimeSurveyModel> getAllCourseLevelSurveyRecordsBeforeCreatingSurvey(Long academyLocationId,
			Long academicTerm, Long programId, Long batchId, Long periodId, String courseIds, String courseVariantIds,
			Long facultyId) {
		return academiaLimeSurveyDAO.getAllCourseLevelSurveyRecordsBeforeCreatingSurvey(academyLocationId, academicTerm,
				programId, batchId, periodId, courseIds, courseVariantIds, facultyId);
	}

	/**
	 * Both bounds are inclusive: with start S and end E, a current time equal to S or to E returns
	 * "Y". A time before S or after E returns "N", and so does a null date.
	 */
	public static String getSurveyStatus(Date startDate, Date endDate) {
		Date currentDate = new Date();

		if (startDate != null && endDate != null) {
			if (!currentDate.before(startDate) && !currentDate.after(endDate)) {
				return "Y";
			}
		}
		return "N";
	}

	/**
	 * Needs a non-empty list, because the source survey id is read from the first element before
	 * the try, so an empty list throws there. The entries are mapped to new entities and created
	 * locally by the helper service, and the server-side copy then runs in a background task, so
	 * this method returns before any copy exists.
	 */
	@Override
	public void copySurvey(List<WSAcademiaLimeSurvey> wsAcademiaLimeSurvey,Boolean isPBS) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			List<AcademiaLimeSurvey> academiaLimeSurveyList = new ArrayList<>();
			Long sourceSurveyId = wsAcademiaLimeSurvey.get(0).getSurveyId();
			 try {
				academiaLimeSurveyList=mapList(mapper,wsAcademiaLimeSurvey,isPBS);
				 academiaLimeSurveyHelperService.createAllSurvey(academiaLimeSurveyList);
			 }catch (Exception e) {
			        // Traverse through exception causes for a DataException
			        Throwable cause = e.getCause();
			        while (cause != null) {
			            if (cause instanceof DataException) {
			            	 ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[copySurvey] surveyName too long", cause);
			            	 // The user-facing application error replaces the original exception;
			            	 // the DataException itself appears only in the log.
			            	 throw new AcademiaApplicationException(
										"One of the survey names exceeds the maximum allowed length of 400 characters.",
										ErrorCodeEnum.GENERIC_ERROR);            			 
			            }
			            cause = cause.getCause();
			        }
			        // Log and rethrow other unexpected errors
			        ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[copySurvey] Unexpected error", e);
			        throw e;
			   }
			// A new single-thread executor per call runs the copy. academiaLimeSurveyList is
			// reassigned inside the try, so it is not effectively final and cannot be captured by
			// the lambda; the AtomicReference holder carries it instead. Errors inside the task
			// are only logged.
			ExecutorService executorService = Executors.newSingleThreadExecutor();
			    AtomicReference<List<AcademiaLimeSurvey>> listHolder = new AtomicReference<>(academiaLimeSurveyList);
				executorService.submit(() -> {
					try {
						mapAndPushToCopySurveyMQ(listHolder.get(),sourceSurveyId);
					} catch (Exception e) {
						ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[copySurvey] Exception submmiting to the queue", e);
					}
				});

		}
	}
	

	
	/**
	 * Stamps each survey with the source id, then either publishes each one to the copy queue or
	 * copies it synchronously through processCopySurvey. Here the event-driven value is compared
	 * case-sensitively, so "TRUE" takes the synchronous path. A null or empty list returns at
	 * once.
	 */
	public void mapAndPushToCopySurveyMQ(List<AcademiaLimeSurvey> sourceList,Long sourceSurveyId) {
		if(null == sourceList || sourceList.isEmpty()) {
			return;
		}
		if (limeSurveyIntegrationProperties.getEventDrivenSurveyEnabled().equals("true")) {
		    for (AcademiaLimeSurvey source : sourceList) { 
		    	source.setSourceSurveyId(sourceSurveyId);
		        rabbitTemplate.convertAndSend(limeSurveyIntegrationProperties.getCopySurveyQueue(), source);
		    }
		} else {
		    for (AcademiaLimeSurvey source : sourceList) {
		    	source.setSourceSurveyId(sourceSurveyId);
		    	processCopySurvey(source);
		    }
		}
	}
	
	/**
	 * Asks the server to copy the source survey under the entity's name. If the reply equals
	 * invalidKey ignoring case, the session is reloaded and the request is sent once more. The
	 * reply is then parsed as the new numeric survey id, and the entity is set to CREATED with
	 * that id and saved through the helper service. Any exception, including a non-numeric reply,
	 * is logged at info level and leaves the entity unsaved.
	 */
	@Override
	public void processCopySurvey(AcademiaLimeSurvey academiaLimeSurvey) {	
		String sessionKey = sessionHelper.getSession();
		String copySurveyJson = LimeSurveyJsonUtil.generateCopySurveyJson(sessionKey,
				academiaLimeSurvey.getSourceSurveyId(), academiaLimeSurvey.getSurveyName(), null);

		try {
			String response = LimeSurveyRestUtil.postCopySurvey(limeSurveyIntegrationProperties.getApiUrl(),
					copySurveyJson);
			if (response.equalsIgnoreCase("invalidKey")) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER
						.info("[processCopySurveyPBS] old session expired, getting new session");
				sessionKey = sessionHelper.reloadSession();
				copySurveyJson = LimeSurveyJsonUtil.generateCopySurveyJson(sessionKey,
						academiaLimeSurvey.getSourceSurveyId(), academiaLimeSurvey.getSurveyName(), null);
				response = LimeSurveyRestUtil.postCopySurvey(limeSurveyIntegrationProperties.getApiUrl(), copySurveyJson);
			}
			Long newSurveyId = Long.parseLong(response);
			academiaLimeSurvey.setStatus("CREATED");
			academiaLimeSurvey.setSurveyId(newSurveyId);
			academiaLimeSurveyHelperService.updateSurvey(academiaLimeSurvey);

		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[processCopySurveyPBS] Exceptio occured while copySurvey call::", e);
		}
		// Logged whether or not the copy succeeded.
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[processCopySurveyPBS] new survey created");
	}
	
	/**
	 * Maps each WS model to an entity and clears surveyId, so the new entity carries no external
	 * id until processCopySurvey sets the copied one. Every entry gets isPbsSurvey from the
	 * argument; null or empty input gives an empty list.
	 */
	public static List<AcademiaLimeSurvey> mapList(DozerBeanMapper mapper, List<WSAcademiaLimeSurvey> sourceList, Boolean isPBS) {

		List<AcademiaLimeSurvey> targetList = new ArrayList<>();
		if(null == sourceList || sourceList.isEmpty()) {
			return targetList;
		}
		for (WSAcademiaLimeSurvey source : sourceList) {
			AcademiaLimeSurvey mappedObject = MappingUtil.map(mapper, source, AcademiaLimeSurvey.class);
			mappedObject.setSurveyId(null);
			mappedObject.setIsPbsSurvey(isPBS);
			targetList.add(mappedObject);
		}

		return targetList;
	}

	/**
	 * Marks the ids as in progress through the helper service, then sets every loaded survey to
	 * ACTIVE with the parsed start and end dates. In event-driven mode, each survey is mapped to a
	 * WS model and queued for non-anonymous activation; otherwise
	 * processActivateSurveyNonAnonymous runs on each in turn. The date update on the server's
	 * tables and the question loading follow, and each logs its failures instead of propagating
	 * them.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void activateSurvey(WSActivateSurvey wsActivateSurvey) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			academiaLimeSurveyHelperService.updateSurveyActivateInProgress(wsActivateSurvey.getAcademiaSurveyIds());
			List<AcademiaLimeSurvey> academiaLimeSurveyList = academiaLimeSurveyDAO.findAll(wsActivateSurvey.getAcademiaSurveyIds());
			if (limeSurveyIntegrationProperties.getEventDrivenSurveyEnabled().equalsIgnoreCase("true")) {
			    for (AcademiaLimeSurvey academiaLimeSurvey : academiaLimeSurveyList) {
			    	academiaLimeSurvey.setStatus("ACTIVE");
			    	academiaLimeSurvey.setSurveyStartDate(DateUtil.parseDateTime(wsActivateSurvey.getSurveyStartDate()));
					academiaLimeSurvey.setSurveyEndDate(DateUtil.parseDateTime(wsActivateSurvey.getSurveyEndDate()));
			        WSAcademiaLimeSurvey mapSingleEntityToWS = MappingUtil.map(mapper, academiaLimeSurvey, WSAcademiaLimeSurvey.class);
			        rabbitTemplate.convertAndSend(limeSurveyIntegrationProperties.getActivateSurveyNonAnonymousQueue(), mapSingleEntityToWS);
			    }
			} else {
			    for (AcademiaLimeSurvey academiaLimeSurvey : academiaLimeSurveyList) {
			    	academiaLimeSurvey.setStatus("ACTIVE");
			    	academiaLimeSurvey.setSurveyStartDate(DateUtil.parseDateTime(wsActivateSurvey.getSurveyStartDate()));
					academiaLimeSurvey.setSurveyEndDate(DateUtil.parseDateTime(wsActivateSurvey.getSurveyEndDate()));
			    }

			    mapAndPushToActivateSurvey(academiaLimeSurveyList, false);
			}
			// These are the external survey ids, not the local ids given to findAll; the date
			// update and the question loading both use them. The dates go to the server as the raw
			// request strings, not the parsed values.
			List<Long> surveyIdsToBeUpdated = academiaLimeSurveyList.stream()
					.map(AcademiaLimeSurvey::getSurveyId)
					.collect(Collectors.toList());
			
			try {
				updateSurveyDates(surveyIdsToBeUpdated,wsActivateSurvey.getSurveyStartDate(),wsActivateSurvey.getSurveyEndDate());
			} catch (SQLException e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(new Date()+" [copySurvey] Exception occured::", e);
			}
			
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER
			.error(new Date()+" [copySurvey] store question deatils start.");
			try {
			    // Event-driven mode queues one Long per survey for question loading; otherwise all
			    // questions are loaded here, inside this transaction.
			    if (limeSurveyIntegrationProperties.getEventDrivenSurveyEnabled().equalsIgnoreCase("true")) {
			        for (Long surveyId : surveyIdsToBeUpdated) {
			            rabbitTemplate.convertAndSend(limeSurveyIntegrationProperties.getStoreSurveyQuestionsQueue(), surveyId);
			        }
			    } else {
			        storeQuestionDetailsInDb(surveyIdsToBeUpdated);
			    }
			} catch (Exception e) {
			    ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER
			            .error(new Date()+" [copySurvey] [storeQuestionDetailsInDb] Exceptio occured::", e);
			}


			
		}
	}
	/**
	 * Runs in-process activation for each survey: false selects the non-anonymous path, true the
	 * anonymous one, and null does nothing.
	 */
	public void mapAndPushToActivateSurvey(List<AcademiaLimeSurvey> academiaLimeSurveyList,Boolean isAnonymous) {
		if(Boolean.FALSE.equals(isAnonymous)) {
			 for (AcademiaLimeSurvey als : academiaLimeSurveyList) {
			        processActivateSurveyNonAnonymous(als);
			 }
		}
		if(Boolean.TRUE.equals(isAnonymous)) {
			 for (AcademiaLimeSurvey als : academiaLimeSurveyList) {
			        processActivateSurveyAnonymous(als);
			 }
		}

	}
	/**
	 * Publishes already-mapped WS models to the non-anonymous or the anonymous activation queue.
	 * Outside event-driven mode, or with a null flag, nothing is sent. A publish failure is logged
	 * and stops the remaining sends.
	 */
	public void mapAndPushToActivateSurveyMQ(List<WSAcademiaLimeSurvey> entityToWSList,Boolean isAnonymous) {
		if (limeSurveyIntegrationProperties.getEventDrivenSurveyEnabled().equalsIgnoreCase("true")) {
			try {
	    		if(Boolean.FALSE.equals(isAnonymous)) {
	    			 for (WSAcademiaLimeSurvey wsAls : entityToWSList) {
	    			        rabbitTemplate.convertAndSend(limeSurveyIntegrationProperties.getActivateSurveyNonAnonymousQueue(), wsAls);
	    			 }
	    		}
	    		if(Boolean.TRUE.equals(isAnonymous)) {
	    			 for (WSAcademiaLimeSurvey wsAls : entityToWSList) {
	    			        rabbitTemplate.convertAndSend(limeSurveyIntegrationProperties.getActivateSurveyAnonymousQueue(), wsAls);
	    			 }
	    		}

			} catch (Exception e) {
			    ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER
			            .error(new Date()+" [activateSurvey] [mapAndPushToActivateSurveyMQ] Exceptio occured::", e);
			}
		}
	}

	
	/**
	 * Sends survey activation, then token activation, and saves the entity through the helper
	 * service whatever the outcome of either. Both request bodies are built in the first try, so
	 * if getting the session or building fails, activateTokenJson stays an empty string and is
	 * still posted. Token errors are caught separately, so they never skip the save.
	 */
	@Override
	public void processActivateSurveyNonAnonymous(AcademiaLimeSurvey academiaLimeSurvey) {
		String activateSurveyJson = "";
		String activateTokenJson = "";
		try {
			String sessionKey = sessionHelper.getSession();
			activateSurveyJson = LimeSurveyJsonUtil.generateActivateSurveyJson(sessionKey,
					academiaLimeSurvey.getSurveyId(), false, null, null);
			activateTokenJson = LimeSurveyJsonUtil.generateActivateTokensJson(sessionKey, academiaLimeSurvey.getSurveyId());
			LimeSurveyRestUtil.postActivateSurvey(limeSurveyIntegrationProperties.getApiUrl(), activateSurveyJson);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			LimeSurveyRestUtil.postActivateToken(limeSurveyIntegrationProperties.getApiUrl(), activateTokenJson);
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.debug("[processActivateSurveyNonAnonymous] Exception occured::", e);
		}

		academiaLimeSurveyHelperService.updateSurvey(academiaLimeSurvey);
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.debug("[processActivateSurveyNonAnonymous] Survey Activated",
				academiaLimeSurvey.getSurveyId());

	}

	/**
	 * Anonymous counterpart of activateSurvey: each survey also gets its public URL from
	 * generateSurveyUrl, and messages go to the anonymous queue. Errors in the activation loop are
	 * logged at debug level and the method carries on. The date update and the question loading
	 * each run on their own new thread, so the method returns without waiting and the two may
	 * finish in either order.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void activateSurveyAnonymized(WSActivateSurvey wsActivateSurvey) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			academiaLimeSurveyHelperService.updateSurveyActivateInProgress(wsActivateSurvey.getAcademiaSurveyIds());
			List<AcademiaLimeSurvey> academiaLimeSurveyList = academiaLimeSurveyDAO.findAll(wsActivateSurvey.getAcademiaSurveyIds());
			 try {
				 if (limeSurveyIntegrationProperties.getEventDrivenSurveyEnabled().equalsIgnoreCase("true")) {
					    for (AcademiaLimeSurvey academiaLimeSurvey : academiaLimeSurveyList) {
					    	academiaLimeSurvey.setStatus("ACTIVE");
					    	academiaLimeSurvey.setSurveyStartDate(DateUtil.parseDateTime(wsActivateSurvey.getSurveyStartDate()));
							academiaLimeSurvey.setSurveyEndDate(DateUtil.parseDateTime(wsActivateSurvey.getSurveyEndDate()));
							academiaLimeSurvey.setSurveyURL(generateSurveyUrl(academiaLimeSurvey.getSurveyId()));
					        WSAcademiaLimeSurvey mapSingleEntityToWS = MappingUtil.map(mapper, academiaLimeSurvey, WSAcademiaLimeSurvey.class);
					        rabbitTemplate.convertAndSend(limeSurveyIntegrationProperties.getActivateSurveyAnonymousQueue(), mapSingleEntityToWS);
					    }
					} else {
					    for (AcademiaLimeSurvey academiaLimeSurvey : academiaLimeSurveyList) {
					    	academiaLimeSurvey.setStatus("ACTIVE");
					    	academiaLimeSurvey.setSurveyStartDate(DateUtil.parseDateTime(wsActivateSurvey.getSurveyStartDate()));
							academiaLimeSurvey.setSurveyEndDate(DateUtil.parseDateTime(wsActivateSurvey.getSurveyEndDate()));
							academiaLimeSurvey.setSurveyURL(generateSurveyUrl(academiaLimeSurvey.getSurveyId()));

					    }

					    mapAndPushToActivateSurvey(academiaLimeSurveyList, true);
					}
				 } catch (Exception e) {
						ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.debug("[processActivateSurvey] Exception occured::",
								e);
					}
			List<Long> surveyIdsToBeUpdated = academiaLimeSurveyList.stream()
					.map(AcademiaLimeSurvey::getSurveyId)
					.collect(Collectors.toList());
			
			// A SQLException in this thread is logged at debug level there and never reaches the
			// caller.
			new Thread(() -> {
	            try {
	            	updateSurveyDates(surveyIdsToBeUpdated,wsActivateSurvey.getSurveyStartDate(),
	            			wsActivateSurvey.getSurveyEndDate());
	            } catch (SQLException e) {
	    			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.debug("[processActivateSurvey] Exception occured::",
	    					e);
	    		}
	        }).start();
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER
			.error(new Date()+" [activateSurveyAnonymized] store question deatils start.");
			new Thread(() -> {
	            try {
	            	
	        	    if (limeSurveyIntegrationProperties.getEventDrivenSurveyEnabled().equalsIgnoreCase("true")) {
	        	        for (Long surveyId : surveyIdsToBeUpdated) {
	        	            rabbitTemplate.convertAndSend(limeSurveyIntegrationProperties.getStoreSurveyQuestionsQueue(), surveyId);
	        	        }
	        	    } else {
	        	        storeQuestionDetailsInDb(surveyIdsToBeUpdated);
	        	    }
	        	} catch (Exception e) {
	        	    ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER
	        	            .error(new Date()+" [activateSurveyAnonymized] [storeQuestionDetailsInDb] Exceptio occured::", e);
	        	}
	        }).start();
			
		}
	}
		
	/**
	 * Posts only the survey activation request, with no token activation, then saves the entity
	 * through the helper service even if the post failed.
	 */
	@Override
	public void processActivateSurveyAnonymous(AcademiaLimeSurvey academiaLimeSurvey) {
		String activateSurveyJson = "";
		try {
			String sessionKey = sessionHelper.getSession();
			activateSurveyJson = LimeSurveyJsonUtil.generateActivateSurveyJson(sessionKey,
					academiaLimeSurvey.getSurveyId(), false, null, null);
			LimeSurveyRestUtil.postActivateSurvey(limeSurveyIntegrationProperties.getApiUrl(), activateSurveyJson);
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.debug("[processActivateSurveyAnonymous] Exception occured::", e);
		}
		academiaLimeSurveyHelperService.updateSurvey(academiaLimeSurvey);

	}

	/**
	 * Reads three validation switches from configuration; a type counts as on when its value is
	 * YES ignoring case, and a later NO row never turns it off. The answer is true when all
	 * switches are off, when no access codes are found, or when the feature is disabled. Otherwise
	 * the access-code map goes to the DAO for a check over a direct connection. A SQLException
	 * gives null, so callers must treat the result as three-valued.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean areAllSurveysCompleted(List<Long> studentIds) throws Exception {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			Boolean isPbs = false;
			Boolean isCbs = false;
			Boolean isAdhoc = false;
			List<String> validationTypeList = Arrays.asList("SurveyValidation_PBS", "SurveyValidation_CBS",
					"SurveyValidation_AdHoc");
			List<WSDropDown> surveyConfigurationList = dropDownDAO.getSurveyConfigurationList(validationTypeList);

			for (WSDropDown dd : surveyConfigurationList) {
				if (dd.getType().equalsIgnoreCase("SurveyValidation_PBS") && dd.getValue().equalsIgnoreCase("YES")) {
					isPbs = true;
				}

				if (dd.getType().equalsIgnoreCase("SurveyValidation_CBS") && dd.getValue().equalsIgnoreCase("YES")) {
					isCbs = true;
				}

				if (dd.getType().equalsIgnoreCase("SurveyValidation_AdHoc") && dd.getValue().equalsIgnoreCase("YES")) {
					isAdhoc = true;
				}

			}

			Map<Long, List<String>> surveyAccessCodesGroupBySurveyIdMap = new HashMap<>();
			Map<Long, List<String>> surveyAccessCodesGroupBySurveyIdMapAdhoc = new HashMap<>();

			if (Boolean.FALSE.equals(isPbs) && Boolean.FALSE.equals(isCbs) && Boolean.FALSE.equals(isAdhoc)) {
				return true;
			}

			// The second DAO argument is null when both PBS and CBS are on, true when only PBS is
			// on, and false when only CBS is on; with neither on, this map stays empty.
			if (Boolean.TRUE.equals(isPbs) && Boolean.TRUE.equals(isCbs)) {
				surveyAccessCodesGroupBySurveyIdMap = academiaLimeSurveyParticipantDAO
						.getSurveyAccessCodesGroupBySurveyId(studentIds, null);
			}

			if (Boolean.TRUE.equals(isPbs) && Boolean.FALSE.equals(isCbs)) {
				surveyAccessCodesGroupBySurveyIdMap = academiaLimeSurveyParticipantDAO
						.getSurveyAccessCodesGroupBySurveyId(studentIds, true);
			}

			if (Boolean.FALSE.equals(isPbs) && Boolean.TRUE.equals(isCbs)) {
				surveyAccessCodesGroupBySurveyIdMap = academiaLimeSurveyParticipantDAO
						.getSurveyAccessCodesGroupBySurveyId(studentIds, false);
			}

			if (Boolean.TRUE.equals(isAdhoc)) {
				surveyAccessCodesGroupBySurveyIdMapAdhoc = academiaLimeSurveyAdHocParticipantDAO
						.getAdhocSurveyAccessCodesGroupBySurveyId(studentIds);
			}

			Map<Long, List<String>> surveyIdAccessCodeMap = new HashMap<>();

			// After this check, exactly one of the next three branches applies: if both maps are
			// non-empty they are merged, otherwise the non-empty one is used as it is.
			if (surveyAccessCodesGroupBySurveyIdMap.isEmpty() && surveyAccessCodesGroupBySurveyIdMapAdhoc.isEmpty()) {
				return true;
			}

			if (!surveyAccessCodesGroupBySurveyIdMap.isEmpty() && !surveyAccessCodesGroupBySurveyIdMapAdhoc.isEmpty()) {
				surveyIdAccessCodeMap = mergeMaps(surveyAccessCodesGroupBySurveyIdMap,
						surveyAccessCodesGroupBySurveyIdMapAdhoc);
			}

			if (!surveyAccessCodesGroupBySurveyIdMap.isEmpty() && surveyAccessCodesGroupBySurveyIdMapAdhoc.isEmpty()) {
				surveyIdAccessCodeMap = surveyAccessCodesGroupBySurveyIdMap;
			}

			if (surveyAccessCodesGroupBySurveyIdMap.isEmpty() && !surveyAccessCodesGroupBySurveyIdMapAdhoc.isEmpty()) {
				surveyIdAccessCodeMap = surveyAccessCodesGroupBySurveyIdMapAdhoc;
			}

			if (!surveyIdAccessCodeMap.isEmpty()) {
				try {
					return academiaLimeSurveyDAO.areAllSurveysCompleted(getConnection(), surveyIdAccessCodeMap);
				} catch (SQLException e) {
					ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.debug("[areAllSurveysCompleted] Exception occured::", e);
					return null;
				}
			}
			return null;
		}
		return true;
	}

	/**
	 * Copies each list before use, so appending ad-hoc codes never changes the caller's lists.
	 * Shared keys are concatenated in order, so {7:[a]} and {7:[b], 9:[c]} give {7:[a, b], 9:[c]};
	 * duplicate codes are kept.
	 */
	public static Map<Long, List<String>> mergeMaps(Map<Long, List<String>> pbsAndCs, Map<Long, List<String>> adhoc) {
		Map<Long, List<String>> result = new HashMap<>();

		for (Map.Entry<Long, List<String>> entry : pbsAndCs.entrySet()) {
			result.put(entry.getKey(), new ArrayList<>(entry.getValue()));
		}

		for (Map.Entry<Long, List<String>> entry : adhoc.entrySet()) {
			Long key = entry.getKey();
			List<String> valueList = entry.getValue();

			if (result.containsKey(key)) {
				result.get(key).addAll(valueList);
			} else {
				result.put(key, new ArrayList<>(valueList));
			}
		}

		return result;
	}
	/**
	 * Serializes the entities with a new ObjectMapper; the info line logs only a timestamp and a
	 * label, not the JSON. Returns null after logging any failure.
	 */
	public static String convertListToJson(List<AcademiaLimeSurvey> list) {
        ObjectMapper objectMapper = new ObjectMapper();
        ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER
        .info(new Date()+" [convertListToJson] activateSurvey json ::");
        try {
            return objectMapper.writeValueAsString(list);
        } catch (Exception e) {
        	   ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER
               .error(new Date()+" [convertListToJson] [mapAndPushToActivateSurveyMQ] Exceptio occured::", e);
        	   return null;
        }
    }
	/**
	 * Maps each entity to a WS model with Dozer; null or empty input gives an empty list, never
	 * null.
	 */
	public static List<WSAcademiaLimeSurvey> mapEntityListToWSList(DozerBeanMapper mapper,
			List<AcademiaLimeSurvey> sourceList) {

		List<WSAcademiaLimeSurvey> targetList = new ArrayList<>();

		if(null == sourceList || sourceList.isEmpty()) {
			return targetList;
		}
		for (AcademiaLimeSurvey source : sourceList) {
			WSAcademiaLimeSurvey mappedObject = MappingUtil.map(mapper, source, WSAcademiaLimeSurvey.class);
			targetList.add(mappedObject);
		}

		return targetList;
	}
	/**
	 * Single-entity form of mapEntityListToWSList.
	 */
	public static WSAcademiaLimeSurvey mapSingleEntityToWS(DozerBeanMapper mapper,AcademiaLimeSurvey source) {
		
		if (source == null) {
	        return null; // Return null if source is null
	    }
		WSAcademiaLimeSurvey mappedObject = MappingUtil.map(mapper, source, WSAcademiaLimeSurvey.class);
			
		return mappedObject;
	}
	
	/**
	 * Single-survey form of storeQuestionDetailsInDb, taking the same Long that activation puts on
	 * the store-questions queue. Questions are rebuilt before answer options, with one session key
	 * used for both.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void storeQuestionDetailsInDbMQ(Long surveyId) {

		String sessionKey = sessionHelper.getSession();

		Map<Long, Long> acadQidQuestionIdMap = academiaLimeSurveyQuestionsService.deleteCreateQuestions(surveyId, sessionKey);
		academiaLimeSurveyAnswerOptionsService.deleteUpdateAnsOptions(acadQidQuestionIdMap, sessionKey);
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[storeQuestionDetailsInDb] End");

	}

	/**
	 * Passes startIndex and pageSize to the DAO, which returns one page together with its count.
	 * Here programId is a Long, unlike the String in getAllCourseLevelSurveyRecordsUsingFilter.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PaginatedResult<LimeSurveyModel> getCourseLevelSurveyRecordsWithCount(Long academyLocationId,
			Long academicTerm, Long programId, Long batchId, Long periodId, String courseIds, String courseVariantIds,
			Long facultyId, Long surveyId, Boolean isAnonymized, int startIndex, int pageSize) {
		return academiaLimeSurveyDAO.getCourseLevelSurveyRecordsWithCount(academyLocationId, academicTerm, programId, batchId, periodId, courseIds, courseVariantIds, facultyId, surveyId, isAnonymized, startIndex, pageSize);
		
	}

}
