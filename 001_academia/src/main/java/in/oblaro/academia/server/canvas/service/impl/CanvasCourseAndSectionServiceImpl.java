/*
 * Spring service that forwards course and section calls straight to the shared CanvasRestClient
 * and adds no logic of its own. Its int results are exactly what the client returns. Connection
 * values pass through unchanged, so the choice of Canvas account is made entirely by the caller.
 */
package in.oblaro.academia.server.canvas.service.impl;

import in.oblaro.academia.server.canvas.model.CanvasCourseModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseSectionModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseUpdateModel;
import in.oblaro.academia.server.canvas.rest.CanvasRestClient;
import in.oblaro.academia.server.canvas.service.CanvasCourseAndSectionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("canvasCourseAndSectionService")
public class CanvasCourseAndSectionServiceImpl implements CanvasCourseAndSectionService {

	/**
	 * The field is public and field-injected, so a test can assign a stub client directly without
	 * starting Spring.
	 */
	@Autowired
	public CanvasRestClient canvasRestClient;

	@Override
	public int createCourseInCanvas(CanvasCourseModel canvasCourseModel, String baseUrl, String token,
			String accountId) {

		return canvasRestClient.createCourseInCanvas(canvasCourseModel, baseUrl, token,
				accountId);
	}

	@Override
	public int createCourseSectionInCanvas(CanvasCourseSectionModel canvasCourseSectionModel, String baseUrl, String token,
			String accountId) {

		return canvasRestClient.createCourseSectionInCanvas(canvasCourseSectionModel, baseUrl, token,
				accountId);
	}

	@Override
	public int updateCourseInCanvas(CanvasCourseUpdateModel canvasCourseUpdateModel, String baseUrl, String token,
			String accountId) {
		
		// Unlike the two create methods, this delegates to the client's updateCourseCanvas method.
		return canvasRestClient.updateCourseCanvas(canvasCourseUpdateModel, baseUrl, token, accountId);
	}
}
