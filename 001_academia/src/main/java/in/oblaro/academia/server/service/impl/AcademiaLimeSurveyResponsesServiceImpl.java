/*
 * Builds per-question answer statistics for one LimeSurvey survey by exporting its responses over
 * the remote JSON API and matching them against the questions and answer options stored locally.
 * getQuestionWiseStats gathers the inputs: a session key from the session helper, the exported
 * responses, and the stored questions with their options. It then hands them to calculateStats,
 * which decodes the Base64 payload through decodeBase64FromJson, counts answers per question title
 * and serialises the result as a JSON array. A failure at any of these stages is logged and turned
 * into a null return instead of an exception.
 */
package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyAnswerOptionsDAO;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyQuestionsDAO;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyResponsesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAnswerOptions;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyQuestions;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyResponses;
import in.oblaro.academia.server.service.AcademiaLimeSurveyResponsesService;
import in.oblaro.academia.server.util.AcademiaLimeSurveySessionHelper;
import in.oblaro.academia.server.util.LimeSurveyJsonUtil;
import in.oblaro.academia.server.util.LimeSurveyRestUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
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

@Service("academiaLimeSurveyResponsesService")
public class AcademiaLimeSurveyResponsesServiceImpl extends GenericServiceImpl<AcademiaLimeSurveyResponses>
		implements AcademiaLimeSurveyResponsesService {

	@Autowired
	@Qualifier("academiaLimeSurveyResponsesDAO")
	private AcademiaLimeSurveyResponsesDAO academiaLimeSurveyResponsesDAO;

	@Autowired
	private LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;

	@Autowired
	private AcademiaLimeSurveyQuestionsDAO academiaLimeSurveyQuestionsDAO;

	@Autowired
	private AcademiaLimeSurveyAnswerOptionsDAO academiaLimeSurveyAnswerOptionsDAO;

	@Autowired
	private AcademiaLimeSurveySessionHelper sessionHelper;

	AcademiaLimeSurveyResponsesServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<AcademiaLimeSurveyResponses, Long> getBaseDAO() {
		return academiaLimeSurveyResponsesDAO;
	}

	/**
	 * Looked up by name rather than by class, so every class asking for this same name writes to
	 * one shared integration log.
	 */
	private static final Logger ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaLimeSurveyIntegrationLogger");

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getQuestionWiseStats(Long surveyId) {
		// A fresh session key is requested on every call and placed into the export request body.
		String sessionKey = sessionHelper.getSession();

		String exportResponsesJson = LimeSurveyJsonUtil.generateExportResponsesJson(sessionKey, surveyId);
		try {
			String response = LimeSurveyRestUtil.post(limeSurveyIntegrationProperties.getApiUrl(),
					exportResponsesJson);

			// The ids of the locally stored questions decide which stored answer options are
			// loaded, so only this survey's options take part.
			List<AcademiaLimeSurveyQuestions> surveyQuestions = academiaLimeSurveyQuestionsDAO
					.getSurveyQuestionsBySurveyId(surveyId);

			List<Long> surveyQuestionIds = surveyQuestions.stream().map(question -> question.getQuestionId())
					.collect(Collectors.toList());

			List<AcademiaLimeSurveyAnswerOptions> ansOptionsByQid = academiaLimeSurveyAnswerOptionsDAO
					.getSurveyAnsOptionsByQid(surveyQuestionIds);

			// Parsing or counting errors are logged and reported to the caller as null. These
			// include duplicate question titles or option keys, which Collectors.toMap rejects.
			try {
				return calculateStats(surveyQuestions, ansOptionsByQid, response);
			} catch (Exception e) {
				ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getQuestionWiseStats] exception occured:: ", e);
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.error("[getQuestionWiseStats] exception occured:: ", e);
			return null;
		}
	}

	/**
	 * Returns a JSON array with one object per question, each holding "questionDescription" and an
	 * "options" list of {"option", "responseCount"}. The order of questions and options follows
	 * HashMap iteration, not survey order.
	 */
	public static String calculateStats(List<AcademiaLimeSurveyQuestions> surveyQuestions,
			List<AcademiaLimeSurveyAnswerOptions> surveyAnswerOptions, String responseJsonString) throws Exception {
		// The API reply carries the export as Base64 text under "result", and the decoded document
		// holds the individual responses in its "responses" array.
		JsonNode rootNode = decodeBase64FromJson(responseJsonString);
		JsonNode responses = rootNode.get("responses");

		// Titles are the column keys used in the exported responses. toMap throws on a repeated
		// title or a null description.
		Map<String, String> titleToDescription = surveyQuestions.stream()
				.collect(Collectors.toMap(AcademiaLimeSurveyQuestions::getTitle,
						AcademiaLimeSurveyQuestions::getDescription));

		// Options are keyed by option id plus question id, e.g. option A2 of question 42 becomes
		// "A2_42", so the same option id under different questions stays distinct.
		Map<String, String> optionIdAndQuestionIdToAnswerText = surveyAnswerOptions.stream()
				.collect(Collectors.toMap(option -> option.getOptionId() + "_" + option.getQuestionId(),
						AcademiaLimeSurveyAnswerOptions::getAnswerText));

		Map<String, Map<String, Integer>> statsMap = new HashMap<>();

		// Each response is an object mapping column to answer, and only columns whose key is a
		// known question title are tallied; other columns are skipped. Example: responses
		// {"Q1":"A2","Q2":"F"} and {"Q1":"A2"} give Q1 → {A2:2} and Q2 → {F:1}.
		responses.elements().forEachRemaining(response -> {
			response.fields().forEachRemaining(field -> {
				String titleCode = field.getKey();
				String answer = field.getValue().asText();

				if (titleToDescription.containsKey(titleCode)) {
					statsMap.computeIfAbsent(titleCode, k -> new HashMap<>()).merge(answer, 1, Integer::sum);
				}
			});
		});

		// Every stored question gets an entry, and each of its stored options is seeded with 0, so
		// options nobody chose still appear with responseCount 0. putIfAbsent leaves existing
		// counts untouched.
		for (AcademiaLimeSurveyQuestions question : surveyQuestions) {
			String questionTitle = question.getTitle();
			Long questionId = question.getQuestionId();

			if (!statsMap.containsKey(questionTitle)) {
				statsMap.put(questionTitle, new HashMap<>());
			}

			Map<String, Integer> questionStats = statsMap.get(questionTitle);

			surveyAnswerOptions.stream().filter(option -> option.getQuestionId().equals(questionId)).forEach(option -> {
				String optionId = option.getOptionId();
				questionStats.putIfAbsent(optionId, 0);
			});
		}

		List<Map<String, Object>> responseList = new ArrayList<>();

		for (Map.Entry<String, Map<String, Integer>> questionEntry : statsMap.entrySet()) {
			String titleId = questionEntry.getKey();
			Map<String, Integer> optionStats = questionEntry.getValue();

			String questionDescription = titleToDescription.getOrDefault(titleId, "Unknown Question");

			Map<String, Object> questionData = new HashMap<>();
			questionData.put("questionDescription", questionDescription);

			List<Map<String, Object>> optionsList = new ArrayList<>();

			for (Map.Entry<String, Integer> optionEntry : optionStats.entrySet()) {
				String optionId = optionEntry.getKey();
				int responseCount = optionEntry.getValue();
				// The question id is found by scanning for the first question with this title,
				// because it is needed to build the option lookup key.
				Long questionId = surveyQuestions.stream().filter(q -> q.getTitle().equals(titleId))
						.map(AcademiaLimeSurveyQuestions::getQuestionId).findFirst().orElse(null);

				if (questionId != null) {
					String compositeKey = "";
					String optionText = "";
					// The codes "-oth-", "F" and "M" are labelled directly, in any letter case,
					// before any lookup in the stored options; every other answer is matched by
					// composite key.
					if (optionId.equalsIgnoreCase("-oth-")) {
						optionText = "Other";
					} else if (optionId.equalsIgnoreCase("F")) {
						optionText = "Female";
					} else if (optionId.equalsIgnoreCase("M")) {
						optionText = "Male";
					} else {
						// Double quotes are removed from the answer first, so a quoted A2 for
						// question 42 still resolves through the key A2_42.
						compositeKey = optionId.replace("\"", "") + "_" + questionId;
						optionText = optionIdAndQuestionIdToAnswerText.getOrDefault(compositeKey, null);
					}

					// Answers with no matching stored option are left out of the options list,
					// even though they were counted above.
					if (optionText != null) {
						Map<String, Object> optionData = new HashMap<>();
						optionData.put("option", optionText);
						optionData.put("responseCount", responseCount);
						optionsList.add(optionData);
					}
				}
			}

			questionData.put("options", optionsList);
			responseList.add(questionData);
		}

		ObjectMapper objectMapper = new ObjectMapper();
		return objectMapper.writeValueAsString(responseList);
	}

	/**
	 * Expects an object whose "result" field holds Base64 text. A missing field, invalid Base64 or
	 * malformed inner JSON surfaces as an exception to the caller.
	 */
	public static JsonNode decodeBase64FromJson(String jsonString) throws Exception {
		ObjectMapper objectMapper = new ObjectMapper();

		JsonNode outerJson = objectMapper.readTree(jsonString);

		String base64Result = outerJson.get("result").asText();

		byte[] decodedBytes = Base64.getDecoder().decode(base64Result);

		// Decoded bytes are turned into text with the platform default charset.
		String decodedJsonString = new String(decodedBytes);

		return objectMapper.readTree(decodedJsonString);
	}

}
