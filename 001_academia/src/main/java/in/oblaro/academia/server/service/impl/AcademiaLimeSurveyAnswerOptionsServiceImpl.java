/*
 * Copies answer options of LimeSurvey questions from the remote JSON API into
 * AcademiaLimeSurveyAnswerOptions rows. Each update method first gets a session key, either from
 * the session helper or from the caller. For each question id it builds a question-properties
 * request, posts it to the configured API URL, turns the reply into entities with
 * parseAnswerOptions and saves them in one createAll call. Failures are logged per question and
 * the loop moves on, so one bad question does not stop the rest. The methods share only the
 * injected DAO, properties, session helper and logger.
 */
package in.oblaro.academia.server.service.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyAnswerOptionsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAnswerOptions;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademiaLimeSurveyAnswerOptionsService;
import in.oblaro.academia.server.util.AcademiaLimeSurveySessionHelper;
import in.oblaro.academia.server.util.LimeSurveyJsonUtil;
import in.oblaro.academia.server.util.LimeSurveyRestUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * Academia_Lime_Survey_Answer_Options Service Implementation
 *
 */
@Service("academiaLimeSurveyAnswerOptionsService")
public class AcademiaLimeSurveyAnswerOptionsServiceImpl extends GenericServiceImpl<AcademiaLimeSurveyAnswerOptions> implements AcademiaLimeSurveyAnswerOptionsService {

	/**
	 * Stores the parsed options, and is also handed to the inherited generic operations through
	 * getBaseDAO.
	 */
	@Autowired
    @Qualifier("academiaLimeSurveyAnswerOptionsDAO")
    private AcademiaLimeSurveyAnswerOptionsDAO academiaLimeSurveyAnswerOptionsDAO;

    /**
     * Supplies the API URL that every request is posted to.
     */
    @Autowired
	private LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;

	AcademiaLimeSurveyAnswerOptionsServiceImpl(){}

	@Override
	public GenericDAO<AcademiaLimeSurveyAnswerOptions, Long> getBaseDAO() {
		return academiaLimeSurveyAnswerOptionsDAO;
	}

	private static final Logger ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaLimeSurveyIntegrationLogger");

	/**
	 * Source of the session key for the methods whose caller does not pass one in.
	 */
	@Autowired
	private AcademiaLimeSurveySessionHelper sessionHelper;
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAnsOptions(List<Long> qIds) {
		
		// The key is requested before the null/empty check, so it is fetched even for an empty
		// list. An exception thrown here is not caught in this method.
		String sessionKey = sessionHelper.getSession();
		
		if(qIds!=null && !qIds.isEmpty()) {
			for(Long qid: qIds) {
				String questionPropertiesJson = LimeSurveyJsonUtil.generateGetQuestionPropertiesJson(sessionKey, qid);
				// This outer catch covers both the post and the parse, so a network or JSON
				// failure for one qid is logged and the loop continues with the next qid.
				try {
					String response = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), questionPropertiesJson);
					// The academia question id is passed as null, so options saved by this method
					// are linked only by LimeSurvey question id.
					List<AcademiaLimeSurveyAnswerOptions> parseAnswerOptions = parseAnswerOptions(response, qid, null);
					
					// Only ValidationException from saving is handled here; any other exception
					// from createAll falls through to the outer catch.
					try {
						academiaLimeSurveyAnswerOptionsDAO.createAll(parseAnswerOptions);
					} catch (ValidationException e) {
						ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(" [updateAnsOptions] Exception occured::", e);
					}
				} catch (Exception e) {
					ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(" [updateAnsOptions] Exception occured::", e);
				}
				if(!questionPropertiesJson.isEmpty()) {
				}
			}
		}
	}

	/**
	 * Reads result.answeroptions as an object keyed by option code, and makes one entity per key.
	 * Example: {"result":{"answeroptions":{"A1":{"answer":"Yes","order":1}}}} gives one entity
	 * with optionId A1, answerText Yes, displayOrder 1, plus the two ids from the arguments. A
	 * missing result or answeroptions object, or a missing answer or order field, raises a runtime
	 * exception to the caller.
	 */
	public List<AcademiaLimeSurveyAnswerOptions> parseAnswerOptions(String jsonResponse,Long questionId, Long acadSurveyQid){
		List<AcademiaLimeSurveyAnswerOptions> answerOptionsList = new ArrayList<>();
		// The raw reply is written to the integration log before parsing, so it is on record when
		// parsing fails.
		ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(" [parseAnswerOptions] jsonResponse ::" + jsonResponse);

		JsonElement jelement = new JsonParser().parse(jsonResponse);
		JsonObject jsonObject = jelement.getAsJsonObject();
		JsonObject result = jsonObject.getAsJsonObject("result");
		JsonObject answerOptions = result.getAsJsonObject("answeroptions");

		for (Map.Entry<String, JsonElement> entry : answerOptions.entrySet()) {
			String optionId = entry.getKey();
			JsonObject optionDetails = entry.getValue().getAsJsonObject();
			AcademiaLimeSurveyAnswerOptions answerOption = new AcademiaLimeSurveyAnswerOptions();
			answerOption.setOptionId(optionId);
			answerOption.setAnswerText(optionDetails.get("answer").getAsString());
			answerOption.setQuestionId(questionId);
			answerOption.setDisplayOrder(optionDetails.get("order").getAsInt());
			answerOption.setAcadSurveyQId(acadSurveyQid);
			answerOptionsList.add(answerOption);
		}
		return answerOptionsList;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteUpdateAnsOptions(Map<Long, Long> acadQidQuestionIdMap) {
		String sessionKey = null;

		try {
			sessionKey = sessionHelper.getSession();
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(" [deleteUpdateAnsOptions] Exception occured::", e);
			return;
		}

		if (acadQidQuestionIdMap != null && !acadQidQuestionIdMap.isEmpty()) {
			for (Map.Entry<Long, Long> entry : acadQidQuestionIdMap.entrySet()) {
				Long acadSurveyQid = entry.getKey();
				Long questionId = entry.getValue();
				String questionPropertiesJson = LimeSurveyJsonUtil.generateGetQuestionPropertiesJson(sessionKey, questionId);
				try {
					String response = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), questionPropertiesJson);
					List<AcademiaLimeSurveyAnswerOptions> parseAnswerOptions = parseAnswerOptions(response, questionId, acadSurveyQid);

					try {
						// Nothing is saved for a question that has no answer options, so the DAO
						// is only called with a non-empty list.
						if (!response.isEmpty() && !parseAnswerOptions.isEmpty()) {
							academiaLimeSurveyAnswerOptionsDAO.createAll(parseAnswerOptions);
						}
					} catch (ValidationException e) {
						ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(" [deleteUpdateAnsOptions] Exception occured::", e);
					}
				} catch (Exception e) {
					ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(" [deleteUpdateAnsOptions] Exception occured::", e);
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteUpdateAnsOptions(Map<Long, Long> acadQidQuestionIdMap, String sessionKey) {
		if (acadQidQuestionIdMap != null && !acadQidQuestionIdMap.isEmpty()) {
			for (Map.Entry<Long, Long> entry : acadQidQuestionIdMap.entrySet()) {
				Long acadSurveyQid = entry.getKey();
				Long questionId = entry.getValue();
				String questionPropertiesJson = LimeSurveyJsonUtil.generateGetQuestionPropertiesJson(sessionKey, questionId);
				try {
					String response = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(), questionPropertiesJson);
					List<AcademiaLimeSurveyAnswerOptions> parseAnswerOptions = parseAnswerOptions(response, questionId, acadSurveyQid);

					try {
						if (!response.isEmpty() && !parseAnswerOptions.isEmpty()) {
							academiaLimeSurveyAnswerOptionsDAO.createAll(parseAnswerOptions);
						}
					} catch (ValidationException e) {
						ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(new Date() + " [deleteUpdateAnsOptions] Exception occured::", e);
					}
				} catch (Exception e) {
					ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error(new Date() + " [deleteUpdateAnsOptions] Exception occured::", e);
				}
			}
		}
	}

}
