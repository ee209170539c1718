/*
 * Finds one survey submission by survey token for either an internal user or an external applicant
 * user, chosen by a flag.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserSurveySubmissionDetailsDAO;
import in.oblaro.academia.server.entity.UserSurveySubmissionDetails;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userSurveySubmissionDetailsDAO")
public class UserSurveySubmissionDetailsDAOImpl extends GenericDAOImpl<UserSurveySubmissionDetails, Long> implements UserSurveySubmissionDetailsDAO{

    public UserSurveySubmissionDetailsDAOImpl() {
        super(UserSurveySubmissionDetails.class);
    }
    
    @Override
    public UserSurveySubmissionDetails findByUserIdAndSurveyToken(Long userId, String surveyToken, Boolean isApplicant) {
        // A null user id, or a token that is null or blank, returns null and no query is run.
        if (userId == null || surveyToken == null || surveyToken.trim().isEmpty()) {
            return null;
        }
        Criteria criteria = getCriteria(UserSurveySubmissionDetails.class);
        // A null isApplicant counts as false, so the id is then matched against the internal user.
        if (isApplicant != null && isApplicant) {
            criteria.createAlias("externalUser", "externalUser", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("externalUser.id", userId));
        } else {
            criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("user.id", userId));
        }
        // The token is trimmed before matching, so " abc " finds a row stored as "abc". More than
        // one match makes uniqueResult throw.
        criteria.add(Restrictions.eq("surveyToken", surveyToken.trim()));
        return (UserSurveySubmissionDetails) criteria.uniqueResult();
    }

}
