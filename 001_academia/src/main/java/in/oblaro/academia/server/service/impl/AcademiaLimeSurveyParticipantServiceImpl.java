/*
 * Connects the academia participant records to a LimeSurvey installation: eligible participants
 * are picked through the participant DAO, each gets a random access code, and they are registered
 * remotely over the LimeSurvey REST API, with the local enrolment saved only when the remote call
 * succeeded. Sending invitations either goes through a RabbitMQ queue or runs inline through
 * processSendSurveyMQ, after which email-sent flags are read back from the LimeSurvey token table
 * over plain JDBC. Anonymised surveys skip remote registration and mark sending locally. Every
 * mutating entry point first requires the enabled property to equal "true" ignoring case, except
 * processSendSurveyMQ, processAddParticipant and createSurvey, which run unconditionally.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.AddParticipantRequestModel;
import in.oblaro.academia.common.wsentity.WSAddParticipant;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyDAO;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyParticipantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurvey;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyParticipant;
import in.oblaro.academia.server.model.SurveyListModel;
import in.oblaro.academia.server.service.AcademiaLimeSurveyHelperService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyParticipantService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyService;
import in.oblaro.academia.server.util.AcademiaLimeSurveySessionHelper;
import in.oblaro.academia.server.util.LimeSurveyJsonUtil;
import in.oblaro.academia.server.util.LimeSurveyRestUtil;

import io.netty.util.internal.StringUtil;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academiaLimeSurveyParticipantService")
public class AcademiaLimeSurveyParticipantServiceImpl extends GenericServiceImpl<AcademiaLimeSurveyParticipant>
		implements AcademiaLimeSurveyParticipantService {

	/**
	 * Main persistence path for participant rows; every add method ends in createAll on this DAO,
	 * and the anonymised send reads and updates through it.
	 */
	@Autowired
	@Qualifier("academiaLimeSurveyParticipantDAO")
	private AcademiaLimeSurveyParticipantDAO academiaLimeSurveyParticipantDAO;

	/**
	 * Supplies the enabled switches, REST endpoint and API credentials, the queue name, the JDBC
	 * settings for the LimeSurvey database and the base URL used for tokenised survey links.
	 */
	@Autowired
	private LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;

	@Autowired
	private AcademiaLimeSurveyService academiaLimeSurveyService; 

	AcademiaLimeSurveyParticipantServiceImpl() {

	}

	/**
	 * Hands the participant DAO to the inherited generic operations, so those operations work on
	 * the same table as the methods below.
	 */
	@Override
	public GenericDAO<AcademiaLimeSurveyParticipant, Long> getBaseDAO() {
		return academiaLimeSurveyParticipantDAO;
	}
	/**
	 * Dedicated named logger, so integration failures land in their own log rather than the class
	 * logger.
	 */
	private static final Logger ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaLimeSurveyIntegrationLogger");
	@Autowired
	private AcademiaLimeSurveyDAO academiaLimeSurveyDAO;
	@Autowired
	private AcademiaLimeSurveyHelperService academiaLimeSurveyHelperService;
	/**
	 * Source of the session key for the batch add and the inline send; addParticipants instead
	 * fetches its own key through LimeSurveyRestUtil.
	 */
	@Autowired
	private AcademiaLimeSurveySessionHelper sessionHelper;
	
	/**
	 * Used only by sendSurvey when event-driven sending is on, to publish one message per survey
	 * to the configured send queue.
	 */
	@Autowired
    @Qualifier("rabbitTemplateNew")
    RabbitTemplate rabbitTemplate; 

	/**
	 * Registers participants one at a time, so a single failing participant is dropped while the
	 * rest of the same group are still saved.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void addParticipants(List<WSAddParticipant> wsAddParticipantList, Boolean isPBS) {

		// With the integration switched off the call returns without touching LimeSurvey or the
		// database.
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {

			String sessionKey = null;
			// The session key is shared by every group in the list; if it cannot be obtained, the
			// whole call is abandoned before any participant is processed.
			try {
				// obtain a session key for adding the new participants
				String sessionKeyJson = LimeSurveyJsonUtil.generateSessionKeyJson(
						limeSurveyIntegrationProperties.getApiUserName(), limeSurveyIntegrationProperties.getApiPassword());
				sessionKey = LimeSurveyRestUtil.getSession(limeSurveyIntegrationProperties.getApiUrl(), sessionKeyJson);
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[addParticipants] addNonAnonymizedParticipant Exception occured:: ", e);
				return;
			}
			for (WSAddParticipant wsAddParticipant : wsAddParticipantList) {
				List<AcademiaLimeSurveyParticipant> allAvailableAddParticipants = new ArrayList<>();

				// isPBS chooses the eligibility query: the PBS variant filters by program and
				// batch, the other by course variant; both also take location, period, section and
				// faculty.
				if (isPBS)
					allAvailableAddParticipants = this.academiaLimeSurveyParticipantDAO.getAllAvailablePbsParticipant(
							wsAddParticipant.getAcademiaLimeSurveyId(), wsAddParticipant.getAcademyLocationId(),
							wsAddParticipant.getProgramId(), wsAddParticipant.getBatchId(),
							wsAddParticipant.getPeriodId(), wsAddParticipant.getSectionId(),
							wsAddParticipant.getFacultyId());
				else
					allAvailableAddParticipants = this.academiaLimeSurveyParticipantDAO.getAllAvailableAddParticipants(
							wsAddParticipant.getAcademiaLimeSurveyId(), wsAddParticipant.getAcademyLocationId(),
							wsAddParticipant.getPeriodId(), wsAddParticipant.getCourseVariantId(),
							wsAddParticipant.getSectionId(), wsAddParticipant.getFacultyId());

				// An explicit Iterator is used so a participant whose post fails can be removed
				// from the list while looping, leaving only successfully registered ones for
				// createAll.
				Iterator<AcademiaLimeSurveyParticipant> participantIterator = allAvailableAddParticipants.iterator();
				while (participantIterator.hasNext()) {
					AcademiaLimeSurveyParticipant availableAddParticipant = participantIterator.next();

					Map<String, String> participant = new HashMap<String, String>();
					// The same code goes to LimeSurvey as the token and is stored on the entity,
					// which is what later ties the local row to the remote token row.
					String accessCode = this.generateAccessCode();
					participant.put("firstname", availableAddParticipant.getFirstName());
					participant.put("lastname", availableAddParticipant.getLastName());
					participant.put("email", availableAddParticipant.getEmail());
					participant.put("token", accessCode);
					participant.put("language", "en");
					String singleParticipantJson = LimeSurveyJsonUtil.generateAddSingleParticipantJson(sessionKey,
							wsAddParticipant.getSurveyId(), participant);
					// The entity is linked to the survey and marked enrolled only after the post
					// returns without throwing.
					try {
						LimeSurveyRestUtil.postAddParticipant(limeSurveyIntegrationProperties.getApiUrl(), singleParticipantJson);
						AcademiaLimeSurvey als = new AcademiaLimeSurvey();
						als.setId(wsAddParticipant.getAcademiaLimeSurveyId());
						availableAddParticipant.setAcademiaLimeSurveyId(als);
						availableAddParticipant.setIsSurveyEnrolled(true);
						availableAddParticipant.setAccessCode(accessCode);
					} catch (Exception e) {
						e.printStackTrace();
						participantIterator.remove();
					}

				}
				// Skips the DAO call when every participant failed or none were eligible.
				if (!allAvailableAddParticipants.isEmpty()) {
					academiaLimeSurveyParticipantDAO.createAll(allAvailableAddParticipants);
				}

			}
		}

	}

	/**
	 * Survey entries are either queued for asynchronous handling or sent inline one by one; with
	 * an empty list nothing happens.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sendSurvey(List<WSIdNameValueModel> academiaLimeSurveyIdMap) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")
				&& !academiaLimeSurveyIdMap.isEmpty()) {
			// The event-driven switch is read separately from the main enabled switch; any value
			// other than "true" falls back to inline sending.
			if(limeSurveyIntegrationProperties.getEventDrivenSurveyEnabled().equalsIgnoreCase("true")) {
			for (WSIdNameValueModel als : academiaLimeSurveyIdMap) {
				rabbitTemplate.convertAndSend(limeSurveyIntegrationProperties.getSendSurveyQueue(), als);
			}
			}
			else {
				for (WSIdNameValueModel als : academiaLimeSurveyIdMap) {
					processSendSurveyMQ(als);
				}
			}

		}
	}

	/**
	 * Reconciles local email-sent flags with LimeSurvey: getId selects the local participants and
	 * getCode names the remote survey whose token table is queried.
	 */
	private void updateEmailSentStatus(WSIdNameValueModel idNameValueModel) {
		List<AcademiaLimeSurveyParticipant> surveyParticipants = academiaLimeSurveyHelperService
				.getParticipantsBySurveyId(idNameValueModel.getId());
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[updateEmailSentStatus] surveyParticipants size:: "+surveyParticipants.size());
		if (!surveyParticipants.isEmpty()) {

			// Access codes are the join key between the local rows and the remote token table.
			List<String> accessCodeList = surveyParticipants.stream().map(participant -> participant.getAccessCode())
					.collect(Collectors.toList());
			HashMap<String, String> sentStatusByTokens = getSentStatusByTokens(idNameValueModel.getCode(),
					accessCodeList);

			for (AcademiaLimeSurveyParticipant alsp : surveyParticipants) {
				// A participant counts as sent only when the remote sent value exists, is
				// non-empty and is not "N" ignoring case; for example "N" gives false, "Y" gives
				// true, and a token missing from the result map gives false.
				alsp.setEamilSent(sentStatusByTokens.get(alsp.getAccessCode()) != null
						&& !sentStatusByTokens.get(alsp.getAccessCode()).isEmpty()
						&& !sentStatusByTokens.get(alsp.getAccessCode()).equalsIgnoreCase("N"));
				
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[updateEmailSentStatus] EamilSent  "+alsp.getEamilSent());
			}

			// All participants are written back, including those whose flag came out false.
			academiaLimeSurveyHelperService.updateAllParticipants(surveyParticipants);
		}

	}

	/**
	 * Reads the sent column for the given tokens straight from the LimeSurvey database and returns
	 * token to sent value; tokens with no row are simply absent from the map.
	 */
	public HashMap<String, String> getSentStatusByTokens(String surveyId, List<String> tokens) {
		HashMap<String, String> sentStatusMap = new HashMap<String, String>();
		// The survey id becomes part of the table name, so only plain identifier characters are accepted
		if (surveyId == null || !surveyId.matches("[A-Za-z0-9_]+")) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getSentStatusByTokens] invalid surveyId");
			return sentStatusMap;
		}
		// For survey id "123456" the table read is lime_tokens_123456.
		String tableName = "lime_tokens_" + surveyId;

		// Build the query with a parameter for each token
		String query = "SELECT token, sent FROM " + tableName + " WHERE token IN (";
		// The suffix closes the IN list; with three tokens the query becomes "SELECT token, sent
		// FROM lime_tokens_123456 WHERE token IN (?,?,?)".
		StringJoiner joiner = new StringJoiner(",", "", ")");
		for (int i = 0; i < tokens.size(); i++) {
			joiner.add("?");
		}
		query += joiner.toString();

		// A fresh connection is opened for each call and closed by try-with-resources together
		// with the statement.
		try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(query)) {
			// Set each token as a parameter in the prepared statement
			for (int i = 0; i < tokens.size(); i++) {
				// JDBC parameters are 1-based, so token i is bound to position i + 1, matching the
				// placeholders built above.
				stmt.setString(i + 1, tokens.get(i));
			}

			// Execute the query and get the result set
			try (ResultSet rs = stmt.executeQuery()) {
				// Iterate through the result set
				while (rs.next()) {
					String token = rs.getString("token");
					String sent = rs.getString("sent");
					// Store the sent status in the map using the token as the key
					sentStatusMap.put(token, sent);
				}
			}

		} catch (Exception e) {
			// Failures are logged and whatever was collected so far is returned, so callers see
			// missing tokens as not sent.
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[getSentStatusByTokens] addNonAnonymizedParticipant Exception occured:: ", e);
		}

		return sentStatusMap;
	}

	/**
	 * Connects with the separate LimeSurvey database credentials from the properties, not the
	 * application's own data source.
	 */
	private Connection getConnection() throws SQLException {
		return DriverManager.getConnection(limeSurveyIntegrationProperties.getDbUrl(),
				limeSurveyIntegrationProperties.getDbUsername(), limeSurveyIntegrationProperties.getDbPassword());
	}

	/**
	 * Builds a 15-character URL-safe token: 12 random bytes are 96 bits, which Base64 without
	 * padding encodes as 16 characters (96 / 6), and the first 15 are kept.
	 */
	public static String generateAccessCode() {
		SecureRandom secureRandom = new SecureRandom();
		Base64.Encoder base64Encoder = Base64.getUrlEncoder().withoutPadding();

		byte[] randomBytes = new byte[12];
		secureRandom.nextBytes(randomBytes);

		String accessCode = base64Encoder.encodeToString(randomBytes).substring(0, 15);

		// Replace '-' with '_'
		return accessCode.replace("-", "_");
	}

	/**
	 * Same selection as addParticipants, but all participants of a group go to LimeSurvey in one
	 * post, so the group is saved or skipped as a whole.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void addNonAnonymizedParticipant(List<WSAddParticipant> wsAddParticipantList, Boolean isPBS) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			// One session key from the helper is reused for every group in the list.
			String sessionKey = sessionHelper.getSession();
			for (WSAddParticipant wsAddParticipant : wsAddParticipantList) {
				List<AcademiaLimeSurveyParticipant> allAvailableAddParticipants = new ArrayList<>();

				if (isPBS)
					allAvailableAddParticipants = this.academiaLimeSurveyParticipantDAO.getAllAvailablePbsParticipant(
							wsAddParticipant.getAcademiaLimeSurveyId(), wsAddParticipant.getAcademyLocationId(),
							wsAddParticipant.getProgramId(), wsAddParticipant.getBatchId(),
							wsAddParticipant.getPeriodId(), wsAddParticipant.getSectionId(),
							wsAddParticipant.getFacultyId());
				else
					allAvailableAddParticipants = this.academiaLimeSurveyParticipantDAO.getAllAvailableAddParticipants(
							wsAddParticipant.getAcademiaLimeSurveyId(), wsAddParticipant.getAcademyLocationId(),
							wsAddParticipant.getPeriodId(), wsAddParticipant.getCourseVariantId(),
							wsAddParticipant.getSectionId(), wsAddParticipant.getFacultyId());

				List<Map<String, String>> aParticipantDataList = new ArrayList<>();

				// Builds the remote payload and updates each entity in the same pass, so the token
				// sent and the access code stored are the same string.
				for (AcademiaLimeSurveyParticipant availableAddParticipant : allAvailableAddParticipants) {

					Map<String, String> participant = new HashMap<>();
					String accessCode = generateAccessCode();
					participant.put("firstname", availableAddParticipant.getFirstName());
					participant.put("lastname", availableAddParticipant.getLastName());
					participant.put("email", availableAddParticipant.getEmail());
					participant.put("token", accessCode);
					participant.put("language", "en");
					aParticipantDataList.add(participant);

					AcademiaLimeSurvey als = new AcademiaLimeSurvey();
					als.setId(wsAddParticipant.getAcademiaLimeSurveyId());
					availableAddParticipant.setAcademiaLimeSurveyId(als);
					availableAddParticipant.setIsSurveyEnrolled(true);
					availableAddParticipant.setAccessCode(accessCode);

				}

				// One JSON request carries every participant of this group under the group's
				// LimeSurvey survey id.
				String allParticipantJson = LimeSurveyJsonUtil.generateAddParticipantsJson(sessionKey,
						wsAddParticipant.getSurveyId(), aParticipantDataList);
				try {
				 String addAnswer = LimeSurveyRestUtil.postAddParticipant(limeSurveyIntegrationProperties.getApiUrl(),
					allParticipantJson);
				 // The post answers "" when LimeSurvey cannot be reached or answers an HTTP error.
				 if (addAnswer == null || addAnswer.isEmpty()) {
						ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[addNonAnonymizedParticipant] add_participants failed, participants not saved");
						// continue moves on to the next group without calling createAll for this
						// one.
						continue;
				 }
					}
					catch (Exception e) {
							ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[addNonAnonymizedParticipant] addNonAnonymizedParticipant Exception occured:: ", e);
							continue;
					}
				
				// Runs only when the post above succeeded.
				if (!allAvailableAddParticipants.isEmpty()) {
					academiaLimeSurveyParticipantDAO.createAll(allAvailableAddParticipants);
				}

			}
		}

	}

	/**
	 * Enrols participants locally only: no request is sent to LimeSurvey, but each still gets an
	 * access code and is marked enrolled.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void addAnonymizedParticipant(List<WSAddParticipant> wsAddParticipantList, Boolean isPBS) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			for (WSAddParticipant wsAddParticipant : wsAddParticipantList) {
				List<AcademiaLimeSurveyParticipant> allAvailableAddParticipants = new ArrayList<>();

				if (isPBS)
					allAvailableAddParticipants = this.academiaLimeSurveyParticipantDAO.getAllAvailablePbsParticipant(
							wsAddParticipant.getAcademiaLimeSurveyId(), wsAddParticipant.getAcademyLocationId(),
							wsAddParticipant.getProgramId(), wsAddParticipant.getBatchId(),
							wsAddParticipant.getPeriodId(), wsAddParticipant.getSectionId(),
							wsAddParticipant.getFacultyId());
				else
					allAvailableAddParticipants = this.academiaLimeSurveyParticipantDAO.getAllAvailableAddParticipants(
							wsAddParticipant.getAcademiaLimeSurveyId(), wsAddParticipant.getAcademyLocationId(),
							wsAddParticipant.getPeriodId(), wsAddParticipant.getCourseVariantId(),
							wsAddParticipant.getSectionId(), wsAddParticipant.getFacultyId());

				for (AcademiaLimeSurveyParticipant availableAddParticipant : allAvailableAddParticipants) {

					AcademiaLimeSurvey als = new AcademiaLimeSurvey();
					String accessCode = this.generateAccessCode();
					als.setId(wsAddParticipant.getAcademiaLimeSurveyId());
					availableAddParticipant.setAcademiaLimeSurveyId(als);
					availableAddParticipant.setIsSurveyEnrolled(true);
					availableAddParticipant.setAccessCode(accessCode);
				}
				// The DAO call is skipped when no participant was eligible.
				if (!allAvailableAddParticipants.isEmpty()) {
					this.academiaLimeSurveyParticipantDAO.createAll(allAvailableAddParticipants);
				}

			}
		}

	}

	/**
	 * For each survey, sending is delegated to the survey service, and the local participants are
	 * then marked as emailed without checking LimeSurvey.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sendSurveyAnonymized(List<WSIdNameValueModel> academiaLimeSurveyIdMap) {
		if (limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")
				&& !academiaLimeSurveyIdMap.isEmpty()) {

			for (WSIdNameValueModel wSIdNameValueModel : academiaLimeSurveyIdMap) {
				Long academiaLimeSurveyId = wSIdNameValueModel.getId();
				// Runs before the status update so the flags are set only after the send call has
				// returned.
				this.academiaLimeSurveyService.sendMessaageToParticipantForCourseAndPBS(academiaLimeSurveyId);
				updateEmailSentStatusForCoursePBS(academiaLimeSurveyId);
			}

		}

	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void updateEmailSentStatusForCoursePBS(Long academiaLimeSurveyId) {
		List<AcademiaLimeSurveyParticipant> academiaSurveyParticipants = this.academiaLimeSurveyParticipantDAO
				.getParticipantsByAcademiaLimeSurveyIdForUpdate(academiaLimeSurveyId, true);
		if (!academiaSurveyParticipants.isEmpty()) {
			for (AcademiaLimeSurveyParticipant alsap : academiaSurveyParticipants) {
				alsap.setEamilSent(true);
			}
			this.academiaLimeSurveyParticipantDAO.updateAll(academiaSurveyParticipants);
		}

	}

	/**
	 * Read-only pass-through to the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaLimeSurveyParticipant> getParticipantsByAcademiaLimeSurveyId(Long academiaLimeSurveyId,
			Boolean isSurveyRemaining) {
		return this.academiaLimeSurveyParticipantDAO.getParticipantsByAcademiaLimeSurveyId(academiaLimeSurveyId,
				isSurveyRemaining);
	}

	/**
	 * Read-only pass-through to the DAO variant used when the returned rows are to be updated.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaLimeSurveyParticipant> getParticipantsByAcademiaLimeSurveyIdForUpdate(Long academiaLimeSurveyId,
			Boolean isSurveyRemaining) {
		return this.academiaLimeSurveyParticipantDAO.getParticipantsByAcademiaLimeSurveyIdForUpdate(academiaLimeSurveyId,
				isSurveyRemaining);
	}

	/**
	 * REQUIRES_NEW runs the insert in its own transaction, suspending any caller transaction, so
	 * the survey row commits independently of it.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void createSurvey(AcademiaLimeSurvey academiaLimeSurvey) {
		this.academiaLimeSurveyDAO.create(academiaLimeSurvey);
	}

	/**
	 * Sends the survey's invitations through the REST API, then refreshes the email-sent flags;
	 * the refresh runs only when the post did not throw.
	 */
	@Override
	public void processSendSurveyMQ(WSIdNameValueModel wsIdNameValueModel) {
		String sessionKey = sessionHelper.getSession();
		try {
			// getCode carries the LimeSurvey survey id used in the send request.
			String sendSurveyJson = LimeSurveyJsonUtil.generateSendSurveyJson(sessionKey, wsIdNameValueModel.getCode());
			LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), sendSurveyJson);
		} catch (UnsupportedEncodingException e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[processSendSurveyMQ] processSendSurveyMQ Exception occured:: ", e);
			return;
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[processSendSurveyMQ] processSendSurveyMQ Exception occured:: ", e);
			return;
		}
		// Flags are read back from LimeSurvey rather than assumed, so a partial send leaves unsent
		// participants marked false.
		updateEmailSentStatus(wsIdNameValueModel);
		
	}

	/**
	 * Batch registration for a prepared request: the participant list, survey ids and session key
	 * all come from the request rather than from the DAO or the session helper.
	 */
	@Override
	public void processAddParticipant(AddParticipantRequestModel request) {
		List<Map<String, String>> participantDataList = new ArrayList<>();
		List<AcademiaLimeSurveyParticipant> participantsToSave = new ArrayList<>();

		// Each entity is given its token and enrolment before the post, but is persisted only
		// after the post succeeds.
		for (AcademiaLimeSurveyParticipant availableAddParticipant : request.getParticipants()) {
			Map<String, String> participant = new HashMap<>();
			String accessCode = generateAccessCode();

			participant.put("firstname", availableAddParticipant.getFirstName());
			participant.put("lastname", availableAddParticipant.getLastName());
			participant.put("email", availableAddParticipant.getEmail());
			participant.put("token", accessCode);
			participant.put("language", "en");

			participantDataList.add(participant);

			AcademiaLimeSurvey als = new AcademiaLimeSurvey();
			als.setId(request.getAcademiaLimeSurveyId());
			availableAddParticipant.setAcademiaLimeSurveyId(als);
			availableAddParticipant.setIsSurveyEnrolled(true);
			availableAddParticipant.setAccessCode(accessCode);

			participantsToSave.add(availableAddParticipant);
		}

		// The request's own session key is used, so the caller must supply a valid one.
		String allParticipantJson = LimeSurveyJsonUtil.generateAddParticipantsJson(request.getSessionKey(),
				request.getSurveyId(), participantDataList);
		try {
			String addAnswer = LimeSurveyRestUtil.postAddParticipant(limeSurveyIntegrationProperties.getApiUrl(), allParticipantJson);
			// The post answers "" when LimeSurvey cannot be reached or answers an HTTP error.
			if (addAnswer == null || addAnswer.isEmpty()) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[processAddParticipant] add_participants failed, participants not saved");
				return;
			}
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[processAddParticipant] Exception occurred: ", e);
			return;
		}

		// Participants are saved only when the post succeeded.
		if (!participantsToSave.isEmpty()) {
			// Saves the whole batch in one DAO call.
			academiaLimeSurveyParticipantDAO.createAll(participantsToSave);
		}
		
	}
	
	/**
	 * Converts the student's survey rows into list models, giving non-anonymous surveys a personal
	 * token link.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public List<SurveyListModel> findValidSurveysForStudent(Long studentId) {
	
		// Each row is read by position: 0 survey id, 1 name, 2 stored URL, 3 start date, 4 end
		// date, 5 anonymous flag, 6 access code.
		List<Object[]> findValidSurveysForStudent = this.academiaLimeSurveyParticipantDAO.findValidSurveysForStudent(studentId);
		List<SurveyListModel> surveyList = new ArrayList<>();

		for (Object[] row : findValidSurveysForStudent) {
		    SurveyListModel model = new SurveyListModel();

		    // Extracting values from the Object[] row
		    Long surveyId = (Long) row[0];  // ID
		    model.setSurveyId(surveyId);
		    model.setSurveyName((String) row[1]);  
		    model.setStartDate((Date) row[3]);   
		    model.setEndDate((Date) row[4]);  
		    
		    Boolean isAnonymous = (Boolean) row[5];
		    String accessCode = (String) row[6];   
		    
                model.setIsAnonymous(isAnonymous);
                
                // Construct the URL based on isAnonymous
                if(!isAnonymous) {
                    model.setSurveyUrl(constructUrlNonAnonymousURL(surveyId, accessCode));
                }
                else {
                    model.setSurveyUrl((String) row[2]);
                }
		    model.setIsAnonymous((Boolean) row[5]);

		    // Add the model to the list
		    surveyList.add(model);
		}
     
        
		return surveyList; // Return the list of survey models
	
	}
	

	// Helper method to construct the tokenised URL of a non-anonymous survey
    private String constructUrlNonAnonymousURL(Long surveyId, String accessCode) {
        String baseUrl = limeSurveyIntegrationProperties.getBaseUrl();
        if(!StringUtil.isNullOrEmpty(baseUrl)) {
            String lang = "en";
            if(null != surveyId && null != accessCode && !accessCode.isEmpty()) {
                // The base URL is joined directly to the id, so any separator must be in the
                // configured value; base "B/", id 42 and code "abc" give "B/42?token=abc&lang=en".
                return baseUrl + surveyId+"?token="+accessCode+"&lang="+lang;
            }
            else {
                ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[constructUrlNonAnonymousURL] invalid surveyId OR accessCode");
                return ""; // Leave survey_url blank in case of error
            }
        }
        else {
            ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[constructUrlNonAnonymousURL] baseUrl cannot be blank.");
            return ""; // Leave survey_url blank in case of configuration issue
        }
      
    }


}
