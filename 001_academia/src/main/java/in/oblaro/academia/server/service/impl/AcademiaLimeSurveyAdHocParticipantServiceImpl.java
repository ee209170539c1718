/*
 * Registers ad hoc survey participants with a LimeSurvey server, saves them locally, sends
 * invitations and builds the survey links shown to a student. Each entry point that adds or sends
 * first checks the integration flag in the properties, except the anonymized send. Non-anonymized
 * participants get a random token that is posted to the LimeSurvey API and also stored as the
 * local access code. Anonymized participants only get a shared survey URL and are saved locally.
 * Sent status comes either from LimeSurvey's token table, read over JDBC and matched by token, or
 * is set to true for every participant, so participants must be saved before the matching send
 * call can update them.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAdhocSurveyRequest;
import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyAdHocParticipantDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAdHocParticipant;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.LimeSurveyModel;
import in.oblaro.academia.server.model.SurveyListModel;
import in.oblaro.academia.server.service.AcademiaLimeSurveyAdHocParticipantService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyQuestionsService;
import in.oblaro.academia.server.service.AcademiaLimeSurveyService;
import in.oblaro.academia.server.util.AcademiaLimeSurveySessionHelper;
import in.oblaro.academia.server.util.DateUtil;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academiaLimeSurveyAdHocParticipantService")
public class AcademiaLimeSurveyAdHocParticipantServiceImpl extends GenericServiceImpl<AcademiaLimeSurveyAdHocParticipant> implements AcademiaLimeSurveyAdHocParticipantService {

	@Autowired
	@Qualifier("academiaLimeSurveyAdHocParticipantDAO")
	private AcademiaLimeSurveyAdHocParticipantDAO academiaLimeSurveyAdHocParticipantDAO;
	
	@Autowired
	private LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;
	
	@Autowired
	private AcademiaLimeSurveyQuestionsService academiaLimeSurveyQuestionsService;
	
	@Autowired
	private AcademiaLimeSurveyService academiaLimeSurveyService;

	AcademiaLimeSurveyAdHocParticipantServiceImpl() {
		super();
	}

	/**
	 * Receives every integration error in this class; the add and send methods log failures here
	 * and return instead of throwing.
	 */
	private static final Logger ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaLimeSurveyIntegrationLogger");

	/**
	 * Supplies the LimeSurvey session key; each method asks for a fresh key per call and treats a
	 * failure as a reason to stop.
	 */
	@Autowired
	private AcademiaLimeSurveySessionHelper sessionHelper;
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AcademiaLimeSurveyAdHocParticipant> getUsersListForAdHocSurvey(List<String> studentCodes,List<String> empCodes,List<String> applicantCodes) {
		return this.academiaLimeSurveyAdHocParticipantDAO.getUsersListForAdHocSurvey(studentCodes,empCodes,applicantCodes);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademiaLimeSurveyAdHocParticipant> findAddHocLimeSurvey(List<String> studentEmpList, Long surveyId) {
		return this.academiaLimeSurveyAdHocParticipantDAO.findAddHocLimeSurvey(studentEmpList, surveyId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void addAdhocParticipants(List<AcademiaLimeSurveyAdHocParticipant> adhocParticipantList, Long surveyId,String participantsType,String surveyName) {
		// The flag is compared as text ignoring case, so "TRUE" also enables the method; any other
		// value makes the whole call do nothing.
		if (this.limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			// Returning before a session is requested means an empty list causes no remote traffic
			// and no save.
			if(adhocParticipantList.isEmpty()) {
				return;
			}
			// If no session key can be obtained, nothing is posted and nothing is saved.
			String sessionKey=null;
			try {
				sessionKey = sessionHelper.getSession();
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[addAdhocParticipants] exception occured:: ", e);
				return;
			}
				
			// An explicit iterator is used so that participants whose remote add fails can be
			// removed from the caller's list during the loop.
			Iterator<AcademiaLimeSurveyAdHocParticipant> participantIterator = adhocParticipantList.iterator();
			while(participantIterator.hasNext()) {
				AcademiaLimeSurveyAdHocParticipant adhocParticipant = participantIterator.next();
				Map<String, String> participant = new HashMap<>();
				// The same fresh token goes to LimeSurvey and into the local access code;
				// updateEmailSentStatus later uses it to match local rows to LimeSurvey's token
				// rows.
				String accessCode=generateAccessCode();
				participant.put("firstname", adhocParticipant.getFirstName());
				participant.put("lastname", adhocParticipant.getLastName());
				participant.put("email", adhocParticipant.getEmail());
				participant.put("token", accessCode);
				participant.put("language", "en");
				String singleParticipantJson = LimeSurveyJsonUtil.generateAddSingleParticipantJson(sessionKey, surveyId, participant);
				try {
					// One request per participant; the returned text is not examined, so only a
					// thrown exception counts as a failed add.
					LimeSurveyRestUtil.postAddParticipant(this.limeSurveyIntegrationProperties.getApiUrl(), singleParticipantJson);
					adhocParticipant.setSurveyId(surveyId);
					adhocParticipant.setAccessCode(accessCode);
					adhocParticipant.setSurveyName(surveyName);
					// The participant's own id is copied into a new Student, Staff or
					// ApplicantPerson reference, so the list must carry that entity's id; a type
					// string matching none of the three leaves every link unset.
					if(participantsType.equals("studentParticipant")) {
						Student student=new Student();
						student.setId(adhocParticipant.getId());
						adhocParticipant.setStudentId(student);
					}
					if(participantsType.equals("employeeParticipant")) {
						Staff staff=new Staff();
						staff.setId(adhocParticipant.getId());
						adhocParticipant.setEmployeeId(staff);
					}
					if(participantsType.equals("applicantParticipant")) {
						ApplicantPerson applicantPerson=new ApplicantPerson();
						applicantPerson.setId(adhocParticipant.getId());
						adhocParticipant.setApplicantPersonId(applicantPerson);
					}
				} catch (Exception e) {
					ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[addAdhocParticipants] exception occured:: ", e);
					// Removing the failed entry keeps createAll from saving a participant that
					// LimeSurvey never received; the caller's list is changed.
					participantIterator.remove();
				}
			}
			// Runs even when every participant was removed, in which case an empty list is passed
			// to createAll.
			academiaLimeSurveyAdHocParticipantDAO.createAll(adhocParticipantList);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sendSurvey(Long surveyId) {
		if (this.limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			String sessionKey=null;
			try {
				sessionKey = sessionHelper.getSession();
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[createAdhocSurvey] erroe getting the session:: ", e);
				return;
			}
			
			String sendSurveyJson = LimeSurveyJsonUtil.generateSendSurveyJson(sessionKey, String.valueOf(surveyId));
			try {
				// Both catch blocks only log, so the status update below still runs after a failed
				// send and records whatever LimeSurvey reports.
				LimeSurveyRestUtil.post(this.limeSurveyIntegrationProperties.getApiUrl(), sendSurveyJson);
			}catch (UnsupportedEncodingException e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[createAdhocSurvey] sendSurvey Exception occured:: ", e);
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[createAdhocSurvey] sendSurvey Exception occured:: ", e);
			}
			updateEmailSentStatus(surveyId);
		}
	}

	/**
	 * Twelve random bytes encode to exactly 16 unpadded URL-safe Base64 characters, so the
	 * substring always keeps 15 of them; after "-" becomes "_", the code uses only letters, digits
	 * and "_".
	 */
	public static String generateAccessCode() {
	    SecureRandom secureRandom = new SecureRandom();
	    Base64.Encoder base64Encoder = Base64.getUrlEncoder().withoutPadding();
	    byte[] randomBytes = new byte[12]; // Generates approximately 16 characters, choose desired length
	    secureRandom.nextBytes(randomBytes);
	    String accessCode = base64Encoder.encodeToString(randomBytes).substring(0, 15); // Trim to desired length (e.g., 15)
	    return accessCode.replace("-", "_"); // Replace hyphens with underscores if needed
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void updateEmailSentStatus(Long surveyId) {
		List<AcademiaLimeSurveyAdHocParticipant>adhocParticipants=this.academiaLimeSurveyAdHocParticipantDAO.getAdhocParticipantsBySurveyId(surveyId);
		if(!adhocParticipants.isEmpty()) {
			List<String>accessCodeList=adhocParticipants.stream().map(AcademiaLimeSurveyAdHocParticipant::getAccessCode).collect(Collectors.toList());
			HashMap<String, String> sentStatusByTokens = getSentStatusByTokens(surveyId, accessCodeList);
			for(AcademiaLimeSurveyAdHocParticipant alsap:adhocParticipants) {
				// A participant counts as sent only when its token was found and the sent value is
				// not "N" in any case; for example "N" gives false, any other text gives true, and
				// a missing token, including one missing because the lookup failed, gives false.
				alsap.setEmailSent(sentStatusByTokens.get(alsap.getAccessCode())!=null && !sentStatusByTokens.get(alsap.getAccessCode()).equalsIgnoreCase("N"));
			}
			this.academiaLimeSurveyAdHocParticipantDAO.updateAll(adhocParticipants);
		}
		
	}

	/**
	 * Queries LimeSurvey's database directly and maps each token found to its raw sent value;
	 * tokens with no row are absent from the map.
	 */
	public HashMap<String, String> getSentStatusByTokens(Long surveyId, List<String> tokens) {
	    HashMap<String, String> sentStatusMap = new HashMap<>();
	    // The per-survey table name is built from the id, so survey 123 reads lime_tokens_123.
	    String tableName = "lime_tokens_" + surveyId;
        String query = "SELECT token, sent FROM " + tableName + " WHERE token IN (";
        // One placeholder per token, closed by the ")" suffix; three tokens give "?,?,?)". The
        // caller in this class only passes a non-empty list.
        StringJoiner joiner = new StringJoiner(",", "", ")");
        for (int i = 0; i < tokens.size(); i++) {
            joiner.add("?");
        }
        query += joiner.toString();

        // Try-with-resources closes the statement and the connection on every path, so each call
        // opens and releases its own connection.
        try (Connection conn = getConnection(); PreparedStatement stmt = conn.prepareStatement(query)) {
            for (int i = 0; i < tokens.size(); i++) {
                // JDBC parameter indexes start at 1, hence i + 1.
                stmt.setString(i + 1, tokens.get(i));
            }
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    String token = rs.getString("token");
                    String sent = rs.getString("sent");
                    // If two rows share a token, the later row's value replaces the earlier one.
                    sentStatusMap.put(token, sent);
                }
            }
        } catch (Exception e) {
        	ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[createAdhocSurvey] getSentStatusByTokens Exception occured:: ", e);
        }
        return sentStatusMap;
	}

	/**
	 * Opens a plain JDBC connection to LimeSurvey's own database with the configured URL and
	 * credentials, apart from the DAO's data source.
	 */
	private Connection getConnection() throws SQLException {
	    return DriverManager.getConnection(this.limeSurveyIntegrationProperties.getDbUrl(), 
	    		this.limeSurveyIntegrationProperties.getDbUsername(), 
	    		this.limeSurveyIntegrationProperties.getDbPassword());
	}
	

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<LimeSurveyModel> getAllAddHocRecordsForGrid(Long studentUserGroupId, Long employeeGroupId,Long applicantGroupId,Long surveyId,DataListCriteria dataListCriteria) {
		List<LimeSurveyModel> allAddHocRecordsForGrid = this.academiaLimeSurveyAdHocParticipantDAO.getAllAddHocRecordsForGrid(studentUserGroupId,employeeGroupId,applicantGroupId,surveyId,dataListCriteria);
		// The question count depends only on the survey, so it is fetched once and copied onto
		// every grid row.
		int noOfQuestions = this.academiaLimeSurveyQuestionsService.getCountOfQuestion(surveyId);
		allAddHocRecordsForGrid.forEach(list->{
			list.setNoOfQuestions(noOfQuestions);
		});
		return allAddHocRecordsForGrid;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void addAdhocParticipantsNonAnonymized(List<AcademiaLimeSurveyAdHocParticipant> adhocParticipantList, Long surveyId,String participantsType,WSAdhocSurveyRequest wSAdhocSurveyRequest) {
		// All participants go to LimeSurvey in one batch request. Any failure is logged, and then
		// nothing is persisted.
		if (this.limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			try {
				if(adhocParticipantList.isEmpty()) {
					return;
				}
				// A session failure here is caught by the outer catch, so nothing is posted or
				// saved.
				String sessionKey = sessionHelper.getSession();
				List<Map<String, String>> aParticipantDataList = new ArrayList<>();
				// This loop only builds the request data and fills in the local fields; nothing is
				// sent until the whole list is ready.
				for(AcademiaLimeSurveyAdHocParticipant adhocParticipant:adhocParticipantList) {
					Map<String, String> participant = new HashMap<>();
					String accessCode=generateAccessCode();
					participant.put("firstname", adhocParticipant.getFirstName());
					participant.put("lastname", adhocParticipant.getLastName());
					participant.put("email", adhocParticipant.getEmail());
					participant.put("token", accessCode);
					participant.put("language", "en");
					aParticipantDataList.add(participant);
					adhocParticipant.setSurveyId(surveyId);
					adhocParticipant.setAccessCode(accessCode);
					adhocParticipant.setSurveyName(wSAdhocSurveyRequest.getSurveyName());
					// False makes findValidAdHocSurveysForStudent build a personal token URL for
					// these participants instead of using a stored URL.
					adhocParticipant.setIsAnonymized(false);
					// Both dates are parsed for every participant; a parse exception reaches the
					// outer catch, so no participant is added remotely or saved.
					adhocParticipant.setSurveyStartDate(DateUtil.parseDateTimeHHMM(wSAdhocSurveyRequest.getStartdate()));
					adhocParticipant.setSurveyEndDate(DateUtil.parseDateTimeHHMM(wSAdhocSurveyRequest.getExpires()));
					if(participantsType.equals("studentParticipant")) {
						Student student=new Student();
						student.setId(adhocParticipant.getId());
						adhocParticipant.setStudentId(student);
					}
					if(participantsType.equals("employeeParticipant")) {
						Staff staff=new Staff();
						staff.setId(adhocParticipant.getId());
						adhocParticipant.setEmployeeId(staff);
					}
					if(participantsType.equals("applicantParticipant")) {
						ApplicantPerson applicantPerson=new ApplicantPerson();
						applicantPerson.setId(adhocParticipant.getId());
						adhocParticipant.setApplicantPersonId(applicantPerson);
					}
				}
				// All participants go in a single add request.
				String allParticipantJson = LimeSurveyJsonUtil.generateAddParticipantsJson(sessionKey, surveyId, aParticipantDataList);
				String addAnswer = LimeSurveyRestUtil.postAddParticipant(this.limeSurveyIntegrationProperties.getApiUrl(), allParticipantJson);
				// The post answers "" when LimeSurvey cannot be reached or answers an HTTP error.
				if (addAnswer == null || addAnswer.isEmpty()) {
					ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[addAdhocParticipantsNonAnonymized] add_participants failed, participants not saved");
					return;
				}
			
			}catch (Exception e) {
					ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[addAdhocParticipantsNonAnonymized] Exception occured:: ", e);
					return;
			}
			// Reached only when the add answer is non-empty; its content is not checked further
			// before the whole list is saved.
			academiaLimeSurveyAdHocParticipantDAO.createAll(adhocParticipantList);
		}
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void addAdhocParticipantsAnonymized(List<AcademiaLimeSurveyAdHocParticipant> adhocParticipantList, Long surveyId,String participantsType,WSAdhocSurveyRequest wSAdhocSurveyRequest) {
		// No session is requested and nothing is posted to LimeSurvey here; participants are only
		// saved locally.
		if (this.limeSurveyIntegrationProperties.getIsSurveyEnabled().equalsIgnoreCase("true")) {
			if(adhocParticipantList.isEmpty()) {
				return;
			}
			Iterator<AcademiaLimeSurveyAdHocParticipant> participantIterator = adhocParticipantList.iterator();
			while (participantIterator.hasNext()) {
				AcademiaLimeSurveyAdHocParticipant adhocParticipant = participantIterator.next();
				// The access code is stored locally only; anonymized links do not use it.
				String accessCode = generateAccessCode();
				try {
					adhocParticipant.setSurveyId(surveyId);
					adhocParticipant.setAccessCode(accessCode);
					adhocParticipant.setSurveyName(wSAdhocSurveyRequest.getSurveyName());
					// Every participant of the survey gets the same URL; for survey 42 it is the
					// host URL followed by "/42?lang=en".
					adhocParticipant.setSurveyURL(generateSurveyUrl(surveyId));
					adhocParticipant.setIsAnonymized(true);
					adhocParticipant.setSurveyStartDate(DateUtil.parseDateTimeHHMM(wSAdhocSurveyRequest.getStartdate()));
					adhocParticipant.setSurveyEndDate(DateUtil.parseDateTimeHHMM(wSAdhocSurveyRequest.getExpires()));
					if (participantsType.equals("studentParticipant")) {
						Student student = new Student();
						student.setId(adhocParticipant.getId());
						adhocParticipant.setStudentId(student);
					}
					if (participantsType.equals("employeeParticipant")) {
						Staff staff = new Staff();
						staff.setId(adhocParticipant.getId());
						adhocParticipant.setEmployeeId(staff);
					}
					if (participantsType.equals("applicantParticipant")) {
						ApplicantPerson applicantPerson = new ApplicantPerson();
						applicantPerson.setId(adhocParticipant.getId());
						adhocParticipant.setApplicantPersonId(applicantPerson);
					}
				} catch (Exception e) {
					ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[addAdhocParticipantsAnonymized] Exception occured:: ", e);
					participantIterator.remove();
				}

			}
			academiaLimeSurveyAdHocParticipantDAO.createAll(adhocParticipantList);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sendSurveyAnonymized(Long surveyId) {
		// notify the ad hoc participants of the survey
		academiaLimeSurveyService.sendMessaageToParticipantForAdHoc(surveyId);

		// update email sent status
		updateEmailSentStatusForAddHoc(surveyId);
	}

	private String generateSurveyUrl(Long surveyId) {
		String hostURL = limeSurveyIntegrationProperties.getHostUrl();
		return hostURL + "/" + surveyId + "?lang=en";
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	private void updateEmailSentStatusForAddHoc(Long surveyId) {
		List<AcademiaLimeSurveyAdHocParticipant> adhocParticipants = this.academiaLimeSurveyAdHocParticipantDAO.getAdhocParticipantsBySurveyId(surveyId);
		if (!adhocParticipants.isEmpty()) {
			for (AcademiaLimeSurveyAdHocParticipant alsap : adhocParticipants) {
				alsap.setEmailSent(true);
			}
			this.academiaLimeSurveyAdHocParticipantDAO.updateAll(adhocParticipants);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SurveyListModel> findValidAdHocSurveysForStudent(Long studentId) {
		// Each row is read by position: 0 survey id, 1 name, 2 stored URL, 3 start date, 4 end
		// date, 5 anonymized flag, 6 access code.
		List<Object[]> findValidAdHocSurveysForStudent = this.academiaLimeSurveyAdHocParticipantDAO.findValidAdHocSurveysForStudent(studentId);
		List<SurveyListModel>surveyList=new ArrayList<>();
		for (Object[] row : findValidAdHocSurveysForStudent) {

			SurveyListModel model = new SurveyListModel();
			Long surveyId = (Long) row[0];
			model.setSurveyId(surveyId);
			model.setSurveyName((String) row[1]);
			model.setStartDate((Date) row[3]);
			model.setEndDate((Date) row[4]);
			Boolean isAnonymous = (Boolean) row[5];
			String accessCode= (String) row[6];
			model.setIsAnonymous(isAnonymous);
			
			// Non-anonymized surveys get a personal link built from the participant's token;
			// anonymized ones use the shared URL saved when they were added.
			if(!isAnonymous) {
				model.setSurveyUrl(constructUrlNonAnonymousURL(surveyId,accessCode));
			}else 
			model.setSurveyUrl((String) row[2]);
			model.setIsAnonymous((Boolean) row[5]);

			surveyList.add(model);
		}
		return surveyList;
		
	}
	
	/**
	 * The base URL is joined to the survey id with no separator, so it must end with "/"; for
	 * survey 42 and token abc the result is the base URL followed by "42?token=abc&lang=en".
	 */
	private String constructUrlNonAnonymousURL(Long surveyId, String accessCode) {
		String baseUrl=this.limeSurveyIntegrationProperties.getBaseUrl();
		// A blank base URL, or a missing survey id or token below, yields an empty string after
		// logging, so the survey list shows an empty link rather than failing.
		if(StringUtil.isNullOrEmpty(baseUrl)) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[constructUrlNonAnonymousURL] baseUrl cannot be blank.");
			return "";
		}
		String lang="en";
		 if (surveyId == null || accessCode == null || accessCode.isEmpty()) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[constructUrlNonAnonymousURL] invalid surveyId OR accessCode");
				return "";
		    }
		 else
		    return baseUrl+surveyId+"?token="+accessCode+"&lang="+lang;		
	}
	
}
