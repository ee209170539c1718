/*
 * Declares enrolling a user into a Canvas course section and removing one. As elsewhere in this
 * package, the connection settings arrive as arguments on each call.
 */
package in.oblaro.academia.server.canvas.service;

import in.oblaro.academia.server.canvas.model.CanvasCourseSectionEnrollmentMappingModel;

public interface CanvasCourseAndUserMembershipService {

	public int createCourseSectionEnrollmentInCanvas(CanvasCourseSectionEnrollmentMappingModel canvasCourseSectionEnrollmentMappingModel, String baseUrl, String token, String accountId);
	
	public Boolean deenrollFormCourseSectionCanvas(Long oldCanvasCoureseSectionId, long oldCanvasUserId, String baseUrl, String token, String accountId);
}
