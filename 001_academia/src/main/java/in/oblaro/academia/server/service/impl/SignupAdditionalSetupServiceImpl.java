/*
 * Spring service bean for SignupAdditionalSetup records that also sends and checks one-time
 * passwords by e-mail or SMS. Setup lists per academy location are held in a Spring cache, and the
 * create and update methods clear that whole cache. To send an OTP, the code loads mail or SMS
 * gateway settings, sends through a helper that returns either "FAILURE" or the code to store, and
 * keeps that code in an in-memory Guava cache keyed by the e-mail address or mobile number. The
 * matching verify method compares the submitted code with the stored entry and removes it on
 * success, so a send must precede its verify and both must use the same key.
 */
package in.oblaro.academia.server.service.impl;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import in.oblaro.academia.common.model.SmsCredentialsForJobDTO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SignupAdditionalSetupDao;
import in.oblaro.academia.server.entity.SignupAdditionalSetup;
import in.oblaro.academia.server.helper.AWSMailSenderUtility;
import in.oblaro.academia.server.model.EmailServerConfigurationModel;
import in.oblaro.academia.server.model.SendOTPByEmailOrSMSModel;
import in.oblaro.academia.server.schedular.job.Gateway4SMSForJob;
import in.oblaro.academia.server.service.SignupAdditionalSetupService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("all")
@Service("signupAdditionalSetupService")
public class SignupAdditionalSetupServiceImpl
        extends GenericServiceImpl<SignupAdditionalSetup>
        implements SignupAdditionalSetupService {

    // OTPs keyed by e-mail or mobile number; an absent key loads as an empty string
    private LoadingCache<String, String> otpCache = CacheBuilder.newBuilder().maximumSize(100).expireAfterWrite(EXPIRE_MINS, TimeUnit.MINUTES).build(
            new CacheLoader<String, String>() {

                // Called by get for a key that is absent, expired or evicted; the verify methods
                // reject the result through their isEmpty check, so checking a key that was never
                // sent fails.
                @Override
                public String load(String key) throws Exception {
                    return "";
                }
            });

    /**
     * OTP entries expire this many minutes after their last write, so a resend to the same key
     * replaces the code and restarts the timer. The cache also holds at most 100 entries. Static
     * fields are set before instance initialisers run, so the builder above already sees this
     * value.
     */
    private static final Integer EXPIRE_MINS = 15;
    private static final Logger logger = LogManager.getLogger();

    SignupAdditionalSetupServiceImpl() {
        super();
    }

    @Autowired
    private SignupAdditionalSetupDao signupAdditionalSetupDao;

    @Autowired
    private StudentCourseAttendanceService studentCourseAttendanceService;

    /**
     * Returns the DAO backing this service.
     *
     * @return the signup additional setup DAO.
     */
    @Override
    public GenericDAO<SignupAdditionalSetup, Long> getBaseDAO() {
        return this.signupAdditionalSetupDao;
    }

    /**
     * The result is kept in cache "signupAdditionalSetup", one entry per location.
     * createAndEvictCache and updateAndEvictCache clear all entries of that cache.
     */
    @Override
    @Cacheable(value = "signupAdditionalSetup",key = "'signupAdditionalSetup_fetch_' + #p0")
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SignupAdditionalSetup> findByAcademyLocationId(Long academyLocationId) {
        // Runs only on a cache miss. For example, location 7 is stored under
        // signupAdditionalSetup_fetch_7, and later calls for 7 return that list without a query
        // until the cache is cleared.
        return signupAdditionalSetupDao.findByAcademyLocationId(academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public SendOTPByEmailOrSMSModel sendMailForOtp(SendOTPByEmailOrSMSModel sendOTPByEmailOrSMSModel) {
        // A fresh model with only responseMessage set is always returned; the input model is never
        // sent back.
        SendOTPByEmailOrSMSModel sendOTPByEmailOrSMSNewModel = new SendOTPByEmailOrSMSModel();

        try {
            EmailServerConfigurationModel emailServerConfigurationModel = signupAdditionalSetupDao.findEmailConfiguration();
            // Without mail settings, no e-mail is sent and nothing is cached.
            if (emailServerConfigurationModel == null) {
                sendOTPByEmailOrSMSNewModel.setResponseMessage("Issue with Email configuration");
                return sendOTPByEmailOrSMSNewModel;

            }

            String result = AWSMailSenderUtility.sendMailForOtp(sendOTPByEmailOrSMSModel, emailServerConfigurationModel);
            // The helper reports failure with the literal FAILURE, compared here without regard to
            // case; any other string is taken as the OTP that was sent.
            if (result.equalsIgnoreCase("FAILURE")) {
                sendOTPByEmailOrSMSNewModel.setResponseMessage("EMAIL_WITH_OTP_SEND_FAILURE");
            } else {
                // The user's e-mail is the key, and verifyMailForOtp must receive the same string;
                // a second send to that address overwrites the first code.
                otpCache.put(sendOTPByEmailOrSMSModel.getUserEmail(), result);
                sendOTPByEmailOrSMSNewModel.setResponseMessage("EMAIL_WITH_OTP_SEND_SUCCESS");
            }
        } catch (Exception e) {
            // Exceptions from the DAO, the helper or the cache are logged and not rethrown; the
            // caller then gets a model whose responseMessage may never have been set.
            logger.error("[SignupAdditionalSetupServiceImpl] sendMailForOtp", e);
        }
        return sendOTPByEmailOrSMSNewModel;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public SendOTPByEmailOrSMSModel verifyMailForOtp(String email, String otp) {
        SendOTPByEmailOrSMSModel response = new SendOTPByEmailOrSMSModel();
        // The default is failure, so every early return and the exception path report
        // OTP_VERIFICATION_FAIL.
        response.setResponseMessage("OTP_VERIFICATION_FAIL");
        try {
            String result = otpCache.get(email);
            // The comparison is exact; for example, a stored 482913 passes for 482913 and fails
            // for 482914 or a null otp.
            if (result.isEmpty() || !result.equals(otp)) {
                return response;
            }
            // Removing the entry on success makes each code single-use; a second check with the
            // same code loads the empty value and fails.
            otpCache.invalidate(email);
            response.setResponseMessage("OTP_VERIFICATION_SUCCESS");
            return response;
        } catch (Exception e) {
            logger.error("[SignupAdditionalSetupServiceImpl] verifyMailForOtp", e);
        }
        return response;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SendOTPByEmailOrSMSModel sendMessageForOtp(SendOTPByEmailOrSMSModel sendOTPByEmialOrSMS) {
        SendOTPByEmailOrSMSModel sendOTPByEmailOrSMSNewModel = new SendOTPByEmailOrSMSModel();
        try {
            // The SMS gateway credentials come from StudentCourseAttendanceService, not from this
            // class's DAO.
            SmsCredentialsForJobDTO smsCredential = studentCourseAttendanceService.getSMSGateWayCredentials();
            if (smsCredential == null) {
                sendOTPByEmailOrSMSNewModel.setResponseMessage("Issue with SMS configuration");
                return sendOTPByEmailOrSMSNewModel;
            }
            // The same FAILURE convention applies as in sendMailForOtp; any other result is kept
            // as the code.
            String result = Gateway4SMSForJob.sendOtpOnMobileNumber(sendOTPByEmialOrSMS, smsCredential);
            if (result.equalsIgnoreCase("FAILURE")) {
                sendOTPByEmailOrSMSNewModel.setResponseMessage("SMS_WITH_OTP_SEND_FAILURE");
            } else {
                // Mobile numbers and e-mail addresses share one cache and its 100-entry limit, and
                // verifyMobileByOtp must be given this same mobile string.
                otpCache.put(sendOTPByEmialOrSMS.getUserMobile(), result);
                sendOTPByEmailOrSMSNewModel.setResponseMessage("SMS_WITH_OTP_SEND_SUCCESS");
            }
        } catch (Exception e) {
            logger.error("[SignupAdditionalSetupServiceImpl] sendMessageForOtp", e);
        }
        return sendOTPByEmailOrSMSNewModel;
    }

    @Override
    public SendOTPByEmailOrSMSModel verifyMobileByOtp(String userMobile, String otp) {
        SendOTPByEmailOrSMSModel response = new SendOTPByEmailOrSMSModel();
        response.setResponseMessage("OTP_VERIFICATION_FAIL");
        try {
            String result = otpCache.get(userMobile);
            if (result.isEmpty() || !result.equals(otp)) {
                return response;
            }
            // The code is used up on success, just as in verifyMailForOtp.
            otpCache.invalidate(userMobile);
            response.setResponseMessage("OTP_VERIFICATION_SUCCESS");
            return response;
        } catch (Exception e) {
            logger.error("[SignupAdditionalSetupServiceImpl] verifyMobileByOtp", e);
        }
        return response;
    }

    /**
     * Evicts the cached findByAcademyLocationId results so the next read reloads from the DAO.
     */
    @Override
    @CacheEvict(value = "signupAdditionalSetup", allEntries = true)
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public SignupAdditionalSetup updateAndEvictCache(SignupAdditionalSetup signupAdditionalSetup){
        // allEntries clears the cached lists for every location, not only for the location of the
        // updated record.
        return signupAdditionalSetupDao.update(signupAdditionalSetup);
    }

    @Override
    @CacheEvict(value = "signupAdditionalSetup", allEntries = true)
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createAndEvictCache(SignupAdditionalSetup signupAdditionalSetup){
        // Clearing the whole cache makes the new record appear in the next findByAcademyLocationId
        // call for its location; the Long returned is whatever the DAO's create gives back.
        return signupAdditionalSetupDao.create(signupAdditionalSetup);
    }


}
