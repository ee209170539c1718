/*
 * Adds one lookup to GenericService<UserSurveySubmissionDetails>: a single record found by user
 * id, a token String and a boxed Boolean active flag.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.UserSurveySubmissionDetails;

public interface UserSurveySubmissionDetailsService extends GenericService<UserSurveySubmissionDetails> {

	UserSurveySubmissionDetails findByUserIdAndSurveyToken( Long uid,String emailToken, Boolean isActive);

	

}
