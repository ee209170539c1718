/*
 * Spring service for ExternalUser records that forwards lookups to an injected ExternalUserDAO and
 * declares a set of notification methods. Each lookup passes its arguments straight to the DAO
 * inside a Spring transaction that joins the caller's transaction or starts a new one. Each
 * notification method carries a @Messaging event code. Apart from forgotPassword, their bodies are
 * empty, so a call's effect comes only from its annotations. forgotPassword first saves the
 * changed user through the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.service.ExternalUserService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("externalUserService")
public class ExternalUserServiceImpl extends GenericServiceImpl<ExternalUser> implements ExternalUserService {

    @Autowired
    @Qualifier("externalUserDAO")
    private ExternalUserDAO externalUserDAO;

    /**
     * Package-private no-argument constructor; Spring creates the bean by reflection, so no public
     * constructor is needed.
     */
    ExternalUserServiceImpl() {
    }

    /**
     * @see GenericServiceImpl#getBaseDAO()
     */
    @Override
    public GenericDAO<ExternalUser, Long> getBaseDAO() {
        // Returns the same DAO instance the methods below query, so the base class works against
        // the same data source.
        return externalUserDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExternalUser findExternalUsersByLoginId(String loginId) {
        return externalUserDAO.findExternalUsersByLoginId(loginId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ExternalUser findByEmailId(String emailId) {
        return externalUserDAO.findByEmailId(emailId);
    }

    /**
     * The body is empty: the call only opens a read-write transaction and carries this event code,
     * with the user and the unencrypted password as its arguments.
     */
    @Override
    @Messaging(eventCode = "MSG_EXTERNAL_USER_ID_PASSWORD")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createExternalUserMessagingEvent(ExternalUser entity, String unEncryptedPassword) {
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public ExternalUser findByUserName(String username) {
        return externalUserDAO.findByUserName(username);
    }

    @Override
    @Messaging(eventCode = "MSG_EXTERNAL_USER_FORGOT_PASSWORD")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void forgotPassword(ExternalUser externalUser, String password) {
        // Saves the changed user in the same read-write transaction that carries the
        // forgot-password event code.
        externalUserDAO.update(externalUser);
    }
    @Override
    @Messaging(eventCode = "APPLICANT_LOGIN_CREDENTIAL")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void generateApplicantLoginCredentialMessagingEvent(ExternalUser externalUser, String unEncryptedPassword) {

    }

    @Override
    @Messaging(eventCode = "APPLICANT_RESET_PASSWORD")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void resetPasswordApplicant(ExternalUser externalUser, String newPassword) {

    }
    /**
     * Takes an Application rather than an ExternalUser; like the other empty event methods, its
     * effect rests on its event code and transaction.
     */
    @Override
    @Messaging(eventCode = "SUBMIT_APPLICATION")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void submitApplicationFormMessagingEvent(Application application, String newPassword) {
    }


    @Override
    @Messaging(eventCode = "ADD_EXTERNAL_USER_VELOCITY")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createExternalUserMessagingEventForParent(ExternalUser entity, String unEncryptedPassword) {

    }

    @Override
    @Messaging(eventCode = "APPLICANT_FORM_SUBMIT")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void submitApplicantFormMessagingEvent(Application application, String unEncryptedPassword) {

    }

    @Override
    @Messaging(eventCode = "SUBMIT_APPLICATION_PAY_LATER_BUZZ")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void submitApplicationPayLaterBuzz(ExternalUser entity, String unEncryptedPassword) {

    }

    @Override
    @Messaging(eventCode = "SUBMIT_APPLICATION_PAY_NOW_BUZZ")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void submitApplicationPayNowBuzz(ExternalUser entity, String unEncryptedPassword) {

    }

    @Override
    @Messaging(eventCode = "SUBMIT_APPLICATION_PAY_NOW_VELOCITY")
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void submitApplicationPayNowVelocity(ExternalUser entity, String unEncryptedPassword) {

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExternalUser> findByIds(Set<Long> ids) {
        // Passes the id set unchanged in a read-only transaction; result order and the handling of
        // an empty set are decided by the DAO.
        return externalUserDAO.findByIds(ids);
    }
}
