/*
 * Declares course creation, section creation and course update against Canvas. Every method takes
 * the base URL, token and account id on each call, so implementations need hold no connection
 * state of their own.
 */
package in.oblaro.academia.server.canvas.service;

import in.oblaro.academia.server.canvas.model.CanvasCourseModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseSectionModel;
import in.oblaro.academia.server.canvas.model.CanvasCourseUpdateModel;

public interface CanvasCourseAndSectionService {
	
	public int createCourseInCanvas(CanvasCourseModel canvasCourseModel, String baseUrl, String token, String accountId);
	

	public int createCourseSectionInCanvas(CanvasCourseSectionModel canvasCourseSectionModel, String baseUrl, String token, String accountId);

	public int updateCourseInCanvas(CanvasCourseUpdateModel canvasCourseUpdateModel, String baseUrl, String token, String accountId);
}
