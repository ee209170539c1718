package in.oblaro.academia.server.canvas.rest.impl;

import in.oblaro.academia.server.canvas.model.CanvasActiveInactiveUserModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseSectionEnrollmentMappingModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseSectionModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseUpdateModel;
import in.oblaro.academia.server.canvas.model.CanvasEndPointConstants;
import in.oblaro.academia.server.canvas.model.CanvasUpdateUserModel;
import in.oblaro.academia.server.canvas.model.CanvasUserModel;
import in.oblaro.academia.server.canvas.rest.CanvasRestClient;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * OkHttp client of the Canvas LMS REST API (/api/v1/...). Every call sends "Authorization: Bearer
 * accessToken" to the base URL it is given. The models are written as the JSON body with Jackson;
 * the int calls answer the "id" of the object Canvas returns, or 0 when the call failed (the
 * failure is logged, not thrown).
 */
@Service("canvasRestClient")
public class CanvasRestClientImpl implements CanvasRestClient {

	private static final Logger CANVAS_LOGGER = LogManager.getLogger(CanvasRestClientImpl.class);

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private static final String ACCOUNT_COURSES = "api/v1/accounts/:account_id/courses";
	private static final String COURSE = "api/v1/courses/";
	private static final String SECTIONS = "/sections";
	private static final String SECTION_ENROLLMENTS = "api/v1/sections/:section_id/enrollments";
	private static final String USER = "api/v1/users/";

	private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

	private final ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * POST /api/v1/accounts/:account_id/users
	 */
	@Override
	public int createUserInCanvas(CanvasUserModel variantModel, String canvasUrl, String accessToken, String accountId) {
		String path = CanvasEndPointConstants.CanvasCreateUserEndPoint.replace(":account_id", accountId);
		return idOf(send("POST", url(canvasUrl, path), accessToken, variantModel));
	}

	/**
	 * PUT /api/v1/users/:id
	 */
	@Override
	public int updateUserCanvas(CanvasUpdateUserModel variantModel, String canvasUrl, String accessToken,
			String accountId, Long canvasUserId) {
		return idOf(send("PUT", url(canvasUrl, USER + canvasUserId), accessToken, variantModel));
	}

	/**
	 * POST /api/v1/accounts/:account_id/courses
	 */
	@Override
	public int createCourseInCanvas(CanvasCourseModel courseModel, String canvasUrl, String accessToken,
			String accountId) {
		String path = ACCOUNT_COURSES.replace(":account_id", accountId);
		return idOf(send("POST", url(canvasUrl, path), accessToken, courseModel));
	}

	/**
	 * POST /api/v1/courses/:course_id/sections, the course being the model's Canvas course id.
	 */
	@Override
	public int createCourseSectionInCanvas(CanvasCourseSectionModel sectionModel, String canvasUrl,
			String accessToken, String accountId) {
		String path = COURSE + sectionModel.getCanvasCourseId() + SECTIONS;
		return idOf(send("POST", url(canvasUrl, path), accessToken, sectionModel));
	}

	/**
	 * PUT /api/v1/courses/:id
	 */
	@Override
	public int updateCourseCanvas(CanvasCourseUpdateModel courseUpdateModel, String canvasUrl, String accessToken,
			String accountId) {
		String path = COURSE + courseUpdateModel.getCanvasCourseId();
		return idOf(send("PUT", url(canvasUrl, path), accessToken, courseUpdateModel));
	}

	/**
	 * POST /api/v1/sections/:section_id/enrollments; answers the id of the new enrollment.
	 */
	@Override
	public int createCourseSectionEnrollmentInCanvas(CanvasCourseSectionEnrollmentMappingModel enrollmentModel,
			String canvasUrl, String accessToken, String accountId) {
		String path = SECTION_ENROLLMENTS.replace(":section_id", String.valueOf(enrollmentModel.getCanvasCourseSectionId()));
		return idOf(send("POST", url(canvasUrl, path), accessToken, enrollmentModel));
	}

	/**
	 * DELETE /api/v1/courses/:course_id/enrollments/:id?task=delete. The caller passes the Canvas
	 * course id first and the enrollment (membership) id as the second argument; the last argument
	 * is not needed by this call.
	 */
	@Override
	public Boolean deenrollFormCourseSectionCanvas(Long canvasCourseId, long sectionId, String canvasUrl,
			String accessToken, String accountId, Long canvasUserId) {
		String path = COURSE + canvasCourseId + "/enrollments/" + sectionId + "?task=delete";
		return execute("DELETE", url(canvasUrl, path), accessToken, null) != null;
	}

	/**
	 * PUT /api/v1/users/:id with {"user": {"event": "suspend" | "unsuspend"}}.
	 */
	@Override
	public int studentActiveInactiveTrasCanvas(CanvasActiveInactiveUserModel canvasActiveInactiveUserModel,
			String canvasUrl, String accessToken, String accountId, Long canvasUserId) {
		return idOf(send("PUT", url(canvasUrl, USER + canvasUserId), accessToken, canvasActiveInactiveUserModel));
	}

	private static String url(String canvasUrl, String path) {
		String base = canvasUrl.endsWith("/") ? canvasUrl.substring(0, canvasUrl.length() - 1) : canvasUrl;
		return base + "/" + path;
	}

	private String send(String method, String url, String accessToken, Object model) {
		String jsonBody;
		try {
			jsonBody = objectMapper.writeValueAsString(model);
		} catch (JsonProcessingException e) {
			CANVAS_LOGGER.error("Canvas {} {}: request body not writable", method, url, e);
			return null;
		}
		return execute(method, url, accessToken, jsonBody);
	}

	/**
	 * The "id" of the object in a Canvas answer, 0 when there is no answer or no id.
	 */
	private int idOf(String responseBody) {
		if (responseBody == null) {
			return 0;
		}
		try {
			JsonNode id = objectMapper.readTree(responseBody).get("id");
			if (id != null && id.canConvertToInt()) {
				return id.asInt();
			}
			CANVAS_LOGGER.error("Canvas answer without an int id: {}", responseBody);
			return 0;
		} catch (IOException e) {
			CANVAS_LOGGER.error("Canvas answer not readable: {}", responseBody, e);
			return 0;
		}
	}

	private String execute(String method, String url, String accessToken, String jsonBody) {
		RequestBody body = jsonBody != null ? RequestBody.create(JSON, jsonBody) : null;
		Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + accessToken)
				.header("Accept", "application/json").method(method, body).build();
		try (Response response = HTTP_CLIENT.newCall(request).execute()) {
			String responseBody = response.body() != null ? response.body().string() : "";
			if (response.isSuccessful()) {
				return responseBody;
			}
			CANVAS_LOGGER.error("Canvas {} {} failed. HTTP {}: {}", method, url, response.code(), responseBody);
		} catch (IOException e) {
			CANVAS_LOGGER.error("Canvas {} {} failed", method, url, e);
		}
		return null;
	}
}
