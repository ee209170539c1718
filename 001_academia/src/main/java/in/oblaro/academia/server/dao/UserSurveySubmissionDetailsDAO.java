/*
 * Binds GenericDAO to survey submissions and adds one lookup by user id and token, with a boxed
 * Boolean acceptFallbackUser flag.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserSurveySubmissionDetails;

public interface UserSurveySubmissionDetailsDAO extends GenericDAO<UserSurveySubmissionDetails, Long>{
    UserSurveySubmissionDetails findByUserIdAndSurveyToken(Long userId, String surveyToken,Boolean acceptFallbackUser);
}
