/*
 * Stores and looks up survey submissions over REST for COREERP, APPLICANT or PUBLIC callers.
 * Saving maps the JSON body to an entity, keeps only one of its two user links and passes the
 * entity to UserSurveySubmissionDetailsService. Lookup fetches a submission by user id and survey
 * token and maps it back to the web type.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSUserSurveySubmissionDetails;
import in.oblaro.academia.server.entity.UserSurveySubmissionDetails;
import in.oblaro.academia.server.service.UserSurveySubmissionDetailsService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/userSurveySubmission")
public class UserSurveySubmissionDetailsResource {

	@Autowired
	private UserSurveySubmissionDetailsService userSurveySubmissionDetailsService;

	@Autowired
	protected DozerBeanMapper mapper;

	/**
	 * Returns "SUCCESS" after creating the record, or a plain message when the body is null; both
	 * outcomes are returned as strings, not as errors.
	 */
	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public String saveSurveyDetails(WSUserSurveySubmissionDetails wsUserSurveySubmissionDetails) {

		if (wsUserSurveySubmissionDetails != null) {

			UserSurveySubmissionDetails userSurveySubmissionDetails = mapper.map(wsUserSurveySubmissionDetails,
					UserSurveySubmissionDetails.class);
			
		// a submission belongs either to an external user or to an internal user, never both
		if (userSurveySubmissionDetails.getExternalUser() != null && userSurveySubmissionDetails.getExternalUser().getId() != null) {
			userSurveySubmissionDetails.setUser(null);
		}else {
			// Also reached when an external user object exists but has a null id, so that object
			// is dropped and the internal user link is kept.
			userSurveySubmissionDetails.setExternalUser(null);
		} 

			userSurveySubmissionDetailsService.create(userSurveySubmissionDetails);

			return "SUCCESS";
		}
		return "Submission details can't be null";
	}

	/**
	 * isApplicant is passed to the service along with the user id and token. A missing record
	 * yields null, which JAX-RS sends as an empty response.
	 */
	@GET
	@Path("/findByUserAndSurvey")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSUserSurveySubmissionDetails findByUserIdAndSurveyToken(@QueryParam("userId") Long userId,
			@QueryParam("surveyToken") String surveyToken, @QueryParam("isApplicant") Boolean isApplicant) {
		UserSurveySubmissionDetails details = userSurveySubmissionDetailsService.findByUserIdAndSurveyToken(userId,
				surveyToken, isApplicant);
		if (details != null) {
			return mapper.map(details, WSUserSurveySubmissionDetails.class);
		}
		return null;
	}
}
