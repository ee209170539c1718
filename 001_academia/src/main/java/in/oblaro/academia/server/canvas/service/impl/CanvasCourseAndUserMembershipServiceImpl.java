/*
 * Spring service that delegates section enrollment and de-enrollment to the shared
 * CanvasRestClient and returns its results unchanged.
 */
package in.oblaro.academia.server.canvas.service.impl;

import in.oblaro.academia.server.canvas.model.CanvasCourseSectionEnrollmentMappingModel;
import in.oblaro.academia.server.canvas.rest.CanvasRestClient;
import in.oblaro.academia.server.canvas.service.CanvasCourseAndUserMembershipService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("canvasCourseAndUserMembershipService")
public class CanvasCourseAndUserMembershipServiceImpl implements CanvasCourseAndUserMembershipService {
	@Autowired
	public CanvasRestClient canvasRestClient;

	@Override
	public int createCourseSectionEnrollmentInCanvas(
			CanvasCourseSectionEnrollmentMappingModel canvasCourseSectionEnrollmentMappingModel,
			String baseUrl, String token, String accountId) {

		return canvasRestClient.createCourseSectionEnrollmentInCanvas(canvasCourseSectionEnrollmentMappingModel, baseUrl, token, accountId);
	}

	/**
	 * oldCanvasUserId is a primitive long, so a caller passing a null Long fails with a
	 * NullPointerException at the call site. The section id stays a nullable Long and is forwarded
	 * as is.
	 */
	@Override
	public Boolean deenrollFormCourseSectionCanvas(Long oldCanvasCoureseSectionId, long oldCanvasUserId, String baseUrl,
			String token, String accountId) {
		
		
		// The client takes six arguments, and the section id fills both the first and the last of
		// them. Its Boolean result is returned untouched, whatever value the client gives.
		return canvasRestClient.deenrollFormCourseSectionCanvas(oldCanvasCoureseSectionId, oldCanvasUserId, baseUrl, token, accountId, oldCanvasCoureseSectionId);
	}

	
}
