/*
 * Persists survey submission records and looks one up by user, survey token and applicant flag.
 * Both calls go straight to the submission DAO, each inside its own Spring transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.UserSurveySubmissionDetailsDAO;
import in.oblaro.academia.server.entity.UserSurveySubmissionDetails;
import in.oblaro.academia.server.service.UserSurveySubmissionDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userSurveySubmissionDetailsService")
public class UserSurveySubmissionDetailsServiceImpl extends GenericServiceImpl<UserSurveySubmissionDetails> implements UserSurveySubmissionDetailsService{

	@Autowired
	private UserSurveySubmissionDetailsDAO userSurveySubmissionDetailsDAO;
	
	/**
	 * Writes through the submission DAO in a read-write transaction and returns the id that the
	 * DAO gives back.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long create(UserSurveySubmissionDetails userSurveySubmissionDetails) {
		return this.userSurveySubmissionDetailsDAO.create(userSurveySubmissionDetails);
	}

	/**
	 * Read-only lookup. The applicant flag is passed through with the user id and token, so the
	 * same token can match different rows for applicants and others.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public UserSurveySubmissionDetails findByUserIdAndSurveyToken(Long userId, String surveyToken,Boolean isApplicant) {
		return this.userSurveySubmissionDetailsDAO.findByUserIdAndSurveyToken(userId, surveyToken,isApplicant);
	}

}
