/*
 * Loads the question list of a LimeSurvey survey through the remote API's list-questions request
 * and stores it as AcademiaLimeSurveyQuestions rows. Requests built by LimeSurveyJsonUtil are
 * posted with LimeSurveyRestUtil to the configured URL. The reply's result array is mapped to
 * entities by parseSurveyQuestions, or by parseSurveyQuestionsCopySurvey when one survey's
 * questions are copied to several surveys. deleteCreateQuestions removes a survey's stored
 * questions and their answer options through deleteOldQuestionsAndOptions before saving the fresh
 * rows. It returns a map from row id to LimeSurvey qid, the same shape that the answer-options
 * service's deleteUpdateAnsOptions accepts.
 */
package in.oblaro.academia.server.service.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyAnswerOptionsDAO;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyQuestionsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAnswerOptions;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyQuestions;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademiaLimeSurveyQuestionsService;
import in.oblaro.academia.server.util.AcademiaLimeSurveySessionHelper;
import in.oblaro.academia.server.util.LimeSurveyJsonUtil;
import in.oblaro.academia.server.util.LimeSurveyRestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * Academia_Lime_Survey_Questions Service Implementation
 *
 */
@Service("academiaLimeSurveyQuestionsService")
public class AcademiaLimeSurveyQuestionsServiceImpl extends GenericServiceImpl<AcademiaLimeSurveyQuestions> implements AcademiaLimeSurveyQuestionsService {

	@Autowired
    @Qualifier("academiaLimeSurveyQuestionsDAO")
    private AcademiaLimeSurveyQuestionsDAO academiaLimeSurveyQuestionsDAO;

	@Autowired
	private LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;

	/**
	 * Used only to find and delete the answer options of questions that are being replaced.
	 */
	@Autowired
	private AcademiaLimeSurveyAnswerOptionsDAO academiaLimeSurveyAnswerOptionsDAO;

	

	AcademiaLimeSurveyQuestionsServiceImpl(){}

	@Override
	public GenericDAO<AcademiaLimeSurveyQuestions, Long> getBaseDAO() {
		return academiaLimeSurveyQuestionsDAO;
	}

	private static final Logger ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaLimeSurveyIntegrationLogger");

	@Autowired
	private AcademiaLimeSurveySessionHelper sessionHelper;
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> updateAndGetQids(Long surveyId) {
		
		String sessionKey = sessionHelper.getSession();
	
		String listQuestionsJson = LimeSurveyJsonUtil.generateListQuestionsJson(sessionKey, surveyId);
		try {
			String jsonResponse = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), listQuestionsJson);
			if(jsonResponse.isEmpty())
			return null;
			List<AcademiaLimeSurveyQuestions> surveyQuestionsObjList = parseSurveyQuestions(jsonResponse, surveyId);
			try {
				academiaLimeSurveyQuestionsDAO.createAll(surveyQuestionsObjList);
			} catch (ValidationException e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(" [updateAndGetQids] Exception occured::", e);
			}

			// The ids come from the parsed list, not from a database read.
			return surveyQuestionsObjList.stream().map(AcademiaLimeSurveyQuestions::getQuestionId).collect(Collectors.toList());
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(" [updateAndGetQids] Exception occured::", e);
		}
		return null;
	}

	/**
	 * Each element of result becomes one entity. Its qid, title and type are copied as named, and
	 * its question text goes to description. Example:
	 * [{"qid":"12","title":"Q1","question":"Age?","type":"N"}] gives questionId 12, title Q1,
	 * description Age?, type N. If result is not an array, or a field is missing, a runtime
	 * exception is thrown to the caller.
	 */
	public List<AcademiaLimeSurveyQuestions> parseSurveyQuestions(String jsonString, Long surveyId) {
		List<AcademiaLimeSurveyQuestions> surveyQuestionsList = new ArrayList<>();

		// Parse the JSON string
		JsonElement jelement = new JsonParser().parse(jsonString);
		JsonObject jsonResponse = jelement.getAsJsonObject();

		// Extract the 'result' array
		JsonArray resultArray = jsonResponse.getAsJsonArray("result");

		// Iterate through each question in the result array
		for (JsonElement element : resultArray) {
			JsonObject questionObject = element.getAsJsonObject();

			// Create a new SurveyQuestion object with the extracted data
			AcademiaLimeSurveyQuestions question = new AcademiaLimeSurveyQuestions();
			question.setQuestionId(questionObject.get("qid").getAsLong());
			question.setTitle(questionObject.get("title").getAsString());
			question.setDescription(questionObject.get("question").getAsString());
			question.setType(questionObject.get("type").getAsString());
			question.setSurveyId(surveyId);

			// Add the question object to the list
			surveyQuestionsList.add(question);
		}

		return surveyQuestionsList;
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getCountOfQuestion(Long surveyId) {
		// Read-only count, delegated unchanged to the DAO.
		return academiaLimeSurveyQuestionsDAO.getCountOfQuestion(surveyId);
	}


	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<Long, Long> deleteCreateQuestions(Long surveyId, String sessionKey) {
		String listQuestionsJson = LimeSurveyJsonUtil.generateListQuestionsJson(sessionKey, surveyId);
		try {
			String jsonResponse = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), listQuestionsJson);
			if(jsonResponse.isEmpty())
				return null;
			// Parsing runs before the delete, so an unreadable response leaves stored rows as they
			// were.
			List<AcademiaLimeSurveyQuestions> surveyQuestionsObjList = parseSurveyQuestions(jsonResponse, surveyId);
			// Old rows are removed only once a non-empty reply has parsed, and the new rows are
			// saved after that.
			deleteOldQuestionsAndOptions(surveyId);
			try {
				academiaLimeSurveyQuestionsDAO.createAll(surveyQuestionsObjList);
			} catch (ValidationException e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(new Date() + " [deleteCreateQuestions] Exception occured::", e);
			}
			// Only entities that have both a row id and a qid go into the map, so entities without
			// a generated id are left out.
			return surveyQuestionsObjList.stream()
					.filter(e-> e.getId()!=null && e.getQuestionId()!=null).collect(Collectors.toMap(AcademiaLimeSurveyQuestions::getId,AcademiaLimeSurveyQuestions::getQuestionId));
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(new Date() + " [deleteCreateQuestions] Exception occured::", e);
			return null;
		}
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteOldQuestionsAndOptions(Long surveyId) {
		List<AcademiaLimeSurveyQuestions> existingSurveyQuestions =
				academiaLimeSurveyQuestionsDAO.getSurveyQuestionsBySurveyId(surveyId);
		// Collectors.toMap throws on a null value or a duplicate key, so every stored question
		// needs a non-null qid and a distinct row id.
		Map<Long, Long> acadQidQuestionIdMap = existingSurveyQuestions.stream()
				.collect(Collectors.toMap(AcademiaLimeSurveyQuestions::getId,AcademiaLimeSurveyQuestions::getQuestionId));
		List<Long> acadQuestionIds = acadQidQuestionIdMap.keySet().stream().collect(Collectors.toList());
		List<Long> questionIds = acadQidQuestionIdMap.values().stream().collect(Collectors.toList());

		// Both lists come from the same map and so have the same size, which makes this check true
		// exactly when stored questions exist.
		if(!acadQuestionIds.isEmpty() && !questionIds.isEmpty()) {
			List<AcademiaLimeSurveyAnswerOptions> surveyAnsOptionsByQid =
					academiaLimeSurveyAnswerOptionsDAO.getSurveyAnsOptionsByQidAndAcadSurveyQid(acadQuestionIds, questionIds);
			academiaLimeSurveyAnswerOptionsDAO.deleteAll(surveyAnsOptionsByQid.stream()
					.map(AcademiaLimeSurveyAnswerOptions::getId).collect(Collectors.toList()));
		}
		if(!existingSurveyQuestions.isEmpty()) {
			academiaLimeSurveyQuestionsDAO.deleteAll(existingSurveyQuestions.stream()
					.map(AcademiaLimeSurveyQuestions::getId).collect(Collectors.toList()));
		}
	}
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<Long, Long> deleteCreateQuestionsCopySurvey(List<Long> surveyIds, Long sampleSurveyId,
			String sessionKey) {
		String listQuestionsJson = LimeSurveyJsonUtil.generateListQuestionsJson(sessionKey, sampleSurveyId);
		try {
			String jsonResponse = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), listQuestionsJson);
			if(!jsonResponse.isEmpty()) {
				List<AcademiaLimeSurveyQuestions> surveyQuestionsObjList = parseSurveyQuestionsCopySurvey(jsonResponse, surveyIds);
				academiaLimeSurveyQuestionsDAO.createAll(surveyQuestionsObjList);
				return surveyQuestionsObjList.stream().filter(e-> e.getId()!=null && e.getQuestionId()!=null)
						.collect(Collectors.toMap(AcademiaLimeSurveyQuestions::getId,AcademiaLimeSurveyQuestions::getQuestionId));
			}
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(" [deleteCreateQuestionsCopySurvey] Exception occured::", e);
		}
		return Collections.emptyMap();
	}
	/**
	 * Survey ids form the outer loop and questions the inner one, so 2 surveys with 3 questions
	 * give 6 entities, grouped by survey. The same field mapping as parseSurveyQuestions applies,
	 * and an empty surveyIds list yields an empty list.
	 */
	public List<AcademiaLimeSurveyQuestions> parseSurveyQuestionsCopySurvey(String jsonString, List<Long> surveyIds) {
		List<AcademiaLimeSurveyQuestions> surveyQuestionsList = new ArrayList<>();

		// Parse the JSON string
		JsonElement jelement = new JsonParser().parse(jsonString);
		JsonObject jsonResponse = jelement.getAsJsonObject();

		// Extract the 'result' array
		JsonArray resultArray = jsonResponse.getAsJsonArray("result");

		// Iterate through each question in the result array
		for (Long surveyId : surveyIds) {
			for (JsonElement element : resultArray) {
				JsonObject questionObject = element.getAsJsonObject();

				// Create a new SurveyQuestion object with the extracted data
				AcademiaLimeSurveyQuestions question = new AcademiaLimeSurveyQuestions();
				question.setQuestionId(questionObject.get("qid").getAsLong());
				question.setTitle(questionObject.get("title").getAsString());
				question.setDescription(questionObject.get("question").getAsString());
				question.setType(questionObject.get("type").getAsString());
				question.setSurveyId(surveyId);

				// Add the question object to the list
				surveyQuestionsList.add(question);
			}

		}

		return surveyQuestionsList;
	}
	@Override
	public Map<Long, Long> deleteCreateQuestions(Long surveyId) {
		return null;
	}
}
