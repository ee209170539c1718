/*
 * Each public method builds a user prompt in a StringBuilder: a heading sentence, then the map's
 * details as "key: value" lines, then the optional teacher observation and assessment level. It
 * sends the prompt with a fixed system message through complete, then passes the answer through
 * asJsonString. complete is the only method that talks to the API, and it turns HTTP, parsing and
 * empty-answer failures into AcademiaApplicationException. The generic remark first asks
 * EvaluationStudentRemarkService for the class average.
 */
package in.oblaro.academia.server.openai.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.openai.OpenAIService;
import in.oblaro.academia.server.service.EvaluationStudentRemarkService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Calls the OpenAI chat completions endpoint (POST {openai.baseUrl}/v1/chat/completions) with a
 * system and a user message and returns the first choice's content. Text answers are returned as a
 * JSON string value; the form definition is returned as the model wrote it.
 */
@Service("openAIService")
public class OpenAIServiceImpl implements OpenAIService {

	private static final Logger LOGGER = LogManager.getLogger(OpenAIServiceImpl.class);

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private static final String CHAT_COMPLETIONS_PATH = "/v1/chat/completions";

	@Value("${openai.baseUrl}")
	private String openAiBaseUrl;

	/**
	 * Sent as a Bearer token in the Authorization header of every request.
	 */
	@Value("${openai.apiKey}")
	private String openAiApiKey;

	/**
	 * Sent as the model field of every request body.
	 */
	@Value("${openai.model}")
	private String openAiModel;

	@Autowired
	private EvaluationStudentRemarkService evaluationStudentRemarkService;

	/**
	 * Shared by all calls. An ObjectMapper that is not reconfigured can be used from several
	 * threads at once.
	 */
	private final ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public String genrateCourseWiseStudentRemark(Map<Object, Object> dataMap, String personalObservation,
			String levelValue, String transCo) {
		// Example: transCo "subject" makes the prompt say "performance in the subject"; null or ""
		// falls back to "course".
		String courseLabel = isEmpty(transCo) ? "course" : transCo;
		StringBuilder prompt = new StringBuilder();
		prompt.append("Write a short report card remark about the student's performance in the ")
				.append(courseLabel).append(", using these details:\n");
		appendDetails(prompt, dataMap);
		appendObservationAndLevel(prompt, personalObservation, levelValue);
		// The answer becomes a JSON string literal: Good work. is returned as "Good work." with
		// the quotes, and special characters are escaped.
		return asJsonString(complete(REMARK_SYSTEM_MESSAGE, prompt.toString()));
	}

	@Override
	public String genrateProgramWiseStudentRemark(Map<Object, Object> dataMap, String personalObservation,
			String levelValue, String transPo) {
		// Same fallback as the course remark, with "program" as the default word.
		String programLabel = isEmpty(transPo) ? "program" : transPo;
		StringBuilder prompt = new StringBuilder();
		prompt.append("Write a short report card remark about the student's overall performance in the ")
				.append(programLabel).append(", using these details:\n");
		appendDetails(prompt, dataMap);
		appendObservationAndLevel(prompt, personalObservation, levelValue);
		return asJsonString(complete(REMARK_SYSTEM_MESSAGE, prompt.toString()));
	}

	@Override
	public String genrateEmailAi(Map<Object, Object> dataMap) {
		StringBuilder prompt = new StringBuilder("Write an e-mail with a greeting, body and closing, using these details:\n");
		appendDetails(prompt, dataMap);
		return asJsonString(complete("You write clear, polite e-mails for an educational institution.",
				prompt.toString()));
	}

	@Override
	public String generateJobDescription(Map<Object, Object> dataMap) {
		StringBuilder prompt = new StringBuilder(
				"Write a job description with the role summary, responsibilities and required qualifications, using these details:\n");
		appendDetails(prompt, dataMap);
		return asJsonString(complete("You write job descriptions for positions at an educational institution.",
				prompt.toString()));
	}

	@Override
	public String generateAssignment(Map<Object, Object> dataMap) {
		StringBuilder prompt = new StringBuilder(
				"Create an assignment of the given type (for a quiz, questions with their answers), using these details:\n");
		appendDetails(prompt, dataMap);
		return asJsonString(complete("You are a teacher preparing assignments and quizzes for students.",
				prompt.toString()));
	}

	@Override
	public String findOpenAIGenericRemark(Long courseVariantId, Long evaluationPlanId, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long academyLocationId, String personalObservation,
			String levelValue) {
		String averageOfMarkAndGrade = evaluationStudentRemarkService.getAverageOfMarkAndGradeOfStudent(courseVariantId,
				evaluationPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId,
				academyLocationId);
		StringBuilder prompt = new StringBuilder(
				"Write a short generic report card remark for the students of a class, using these details:\n");
		// When the service gives back nothing, the prompt has no average line and relies on the
		// observation and level alone.
		if (!isEmpty(averageOfMarkAndGrade)) {
			prompt.append("Average mark and grade of the students: ").append(averageOfMarkAndGrade).append('\n');
		}
		appendObservationAndLevel(prompt, personalObservation, levelValue);
		return asJsonString(complete(REMARK_SYSTEM_MESSAGE, prompt.toString()));
	}

	@Override
	public String generateFormJson(String prompt) {
		// Skips asJsonString, so the model's JSON object comes back as is, and a caller that
		// parses it depends on the model following the system message.
		return complete("You design data entry forms. Answer with one JSON object only, describing the form and "
				+ "its fields, without any other text.", prompt);
	}

	/**
	 * Declared after its users, which Java allows for a static constant. It is shared by the three
	 * remark methods.
	 */
	private static final String REMARK_SYSTEM_MESSAGE = "You are a teacher writing remarks for student report cards. "
			+ "Write in a constructive, professional tone, in plain text, without a heading.";

	private void appendDetails(StringBuilder prompt, Map<Object, Object> dataMap) {
		if (dataMap == null) {
			return;
		}
		for (Map.Entry<Object, Object> entry : dataMap.entrySet()) {
			// Skips null values and values whose text is empty. The entry ("Mark", 78) becomes the
			// line "Mark: 78", and lines follow the map's iteration order, so a LinkedHashMap
			// keeps the caller's order.
			if (entry.getValue() != null && !entry.getValue().toString().isEmpty()) {
				prompt.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
			}
		}
	}

	private void appendObservationAndLevel(StringBuilder prompt, String personalObservation, String levelValue) {
		if (!isEmpty(personalObservation)) {
			prompt.append("Teacher's observation to include: ").append(personalObservation).append('\n');
		}
		if (!isEmpty(levelValue)) {
			prompt.append("Assessment level: ").append(levelValue).append('\n');
		}
	}

	private static boolean isEmpty(String value) {
		// Only null and "" count as empty; a string of spaces is still added to the prompt.
		return value == null || value.isEmpty();
	}

	private String asJsonString(String text) {
		try {
			// Turns any text into a quoted JSON string, e.g. a line break becomes \n. Jackson's
			// failure type is an IOException, hence the catch.
			return objectMapper.writeValueAsString(text);
		} catch (IOException e) {
			throw new AcademiaApplicationException(e.getMessage(), ErrorCodeEnum.PARSE_EXCEPTION);
		}
	}

	/**
	 * Sends one chat completion request and returns the content of the first choice.
	 */
	private String complete(String systemMessage, String userMessage) {
		// The system message must come first so the model reads it as instructions for the user
		// message that follows.
		List<Map<String, String>> messages = new ArrayList<>();
		messages.add(message("system", systemMessage));
		messages.add(message("user", userMessage));
		Map<String, Object> requestBody = new LinkedHashMap<>();
		requestBody.put("model", openAiModel);
		requestBody.put("messages", messages);

		// A new client is built for every call, so each request gets its own connection pool and
		// OkHttp's default 10-second timeouts.
		OkHttpClient client = new OkHttpClient();
		try {
			Request request = new Request.Builder().url(openAiBaseUrl + CHAT_COMPLETIONS_PATH)
					.header("Authorization", "Bearer " + openAiApiKey)
					.post(RequestBody.create(JSON, objectMapper.writeValueAsString(requestBody))).build();
			// try-with-resources closes the response, which frees the connection even when an
			// exception is thrown.
			try (Response response = client.newCall(request).execute()) {
				// The body is read before the status check so the failure log can include the
				// error text.
				String responseBody = response.body() != null ? response.body().string() : "";
				if (!response.isSuccessful()) {
					LOGGER.error("OpenAI request failed: {} {}", response.code(), responseBody);
					throw new AcademiaApplicationException("OpenAI request failed with status " + response.code(),
							ErrorCodeEnum.UNEXPECTED_ERROR);
				}
				// path never throws on a missing key; it yields a missing node, so an answer
				// without choices is caught by the check below. A body that is not JSON makes
				// readTree throw an IOException.
				JsonNode content = objectMapper.readTree(responseBody).path("choices").path(0).path("message")
						.path("content");
				if (content.isMissingNode() || content.isNull()) {
					throw new AcademiaApplicationException("OpenAI response has no content",
							ErrorCodeEnum.UNEXPECTED_ERROR);
				}
				// Surrounding whitespace and blank lines in the model's text are removed before
				// the answer is returned.
				return content.asText().trim();
			}
		} catch (IOException e) {
			// Covers network failures and unreadable JSON alike, and both are reported with the
			// IO_EXCEPTION code.
			LOGGER.error("OpenAI request failed", e);
			throw new AcademiaApplicationException(e.getMessage(), ErrorCodeEnum.IO_EXCEPTION);
		}
	}

	/**
	 * Serialized as {"role": ..., "content": ...}, the shape of one entry in the chat messages
	 * array.
	 */
	private static Map<String, String> message(String role, String content) {
		Map<String, String> message = new LinkedHashMap<>();
		message.put("role", role);
		message.put("content", content);
		return message;
	}
}
