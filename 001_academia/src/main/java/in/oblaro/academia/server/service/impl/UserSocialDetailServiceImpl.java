/*
 * Links application users to external sign-in identities: each record holds a social email, social
 * id, login id, an optional secret or access token and the integration it belongs to. The sign-in
 * entry points look up records by email and then refresh tokens, mark the records inactive, or
 * create a link for a user who already exists. Updating a student's credentials also rewrites the
 * person's email addresses, builds a response from the student's admission data and may raise a
 * user event. The staff and student helpers create or update link records under an integration id
 * read from the DAO, or under a fixed fallback id. Simple lookups pass straight through to the DAO
 * inside read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import com.google.gson.Gson;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.UserAuthenticationErrorsEnum;
import in.oblaro.academia.common.model.SocialUserDTO;
import in.oblaro.academia.common.wsentity.UserAuthOboModel;
import in.oblaro.academia.common.wsentity.WSSocialLoginIntegration;
import in.oblaro.academia.common.wsentity.WSStudentUpdateCredential;
import in.oblaro.academia.common.wsentity.servicerequest.WSIdentifire;
import in.oblaro.academia.common.wsentity.servicerequest.WSSendAdmissionGrantedEvent;
import in.oblaro.academia.common.wsentity.servicerequest.WSUpdateStudentCredentialResponse;
import in.oblaro.academia.common.wsentity.servicerequest.WSUpdateStudentDisability;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.PersonDisabilityDAO;
import in.oblaro.academia.server.dao.SocialLoginIntegrationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.dao.UserSocialDetailDAO;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.SocialLoginAcademiaIntegration;
import in.oblaro.academia.server.entity.SocialLoginIntegration;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserSocialDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.UserAuthModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.SocialLoginAcademiaIntegrationService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean named userSocialDetailService; it gets its generic create and update operations from
 * the base class through getBaseDAO.
 */
@Service("userSocialDetailService")
public class UserSocialDetailServiceImpl extends GenericServiceImpl<UserSocialDetail> implements UserSocialDetailService {

    UserSocialDetailServiceImpl() {
    }


    /**
     * DAO for link records. The qualifier picks the bean named userSocialDetailDAO, and getBaseDAO
     * hands the same DAO to the inherited generic methods.
     */
    @Autowired
    @Qualifier("userSocialDetailDAO")
    private UserSocialDetailDAO userSocialDetailDAO;

    @Autowired
    private UserDAO userDAO;


    @Autowired
    private StudentDAO studentDAO;


    @Autowired
    private PersonDAO personDAO;

    @Autowired
    private AdmissionService admissionService;


    @Autowired
    private PersonDisabilityDAO personDisabilityDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private SocialLoginIntegrationDAO socialLoginIntegrationDAO;

    /**
     * Marker that updateUserInactive writes into the secret token of inactivated records; it is
     * also copied back onto the auth model, so callers can spot an inactive login.
     */
    public static final String INACTIVATE = "inactivate";

    /**
     * Supplies the DAO that the inherited this.create and this.update calls use, as in the staff
     * methods below.
     */
    @Override
    public GenericDAO<UserSocialDetail, Long> getBaseDAO() {
        return this.userSocialDetailDAO;
    }

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private SocialLoginAcademiaIntegrationService socialLoginAcademiaIntegrationService;

    @Override
    @Transactional(readOnly = true)
    public List<UserSocialDetail> getListOfUserSocialDetails() {
        return userSocialDetailDAO.getListOfUserSocialDetails();
    }

    /**
     * Returns the first record the DAO finds for the social id, or null when the list is null or
     * empty. Any further matches are ignored.
     */
    @Override
    @Transactional(readOnly = true)
    public UserSocialDetail getUserSocialDetailInfo(String userSocialId) {
        List<UserSocialDetail> userSocialDetails = this.userSocialDetailDAO.getUserSocialDetailInfo(userSocialId);
        if (userSocialDetails != null && !userSocialDetails.isEmpty()) {
            return userSocialDetails.get(0);
        }
        return null;
    }

    /**
     * Uses the DAO's social-id-or-hash query and returns the user of the first match, or null when
     * nothing matches.
     */
    @Override
    @Transactional(readOnly = true)
    public User getUserObjectFromUserSocialDetail(String userSocialId) {
        List<UserSocialDetail> userSocialDetails = this.userSocialDetailDAO.getUserSocialDetailOrHashInfo(userSocialId);
        if (!userSocialDetails.isEmpty()) {
            return userSocialDetails.get(0).getUser();
        }
        return null;
    }

    @Override
    @Transactional(readOnly = true)
    public List<UserSocialDetail> findAllSocialMappingDetail(long userId) {
        return userSocialDetailDAO.findAllSocialMappingDetail(userId);
    }


    /**
     * Sign-in flow keyed by email. If link records exist, they are either inactivated or get the
     * new token, depending on the DAO's inactivation status. If none exist, a link is created for
     * a user found by code or email. The result is reported through resultCode and message on the
     * same model, not through exceptions.
     */
    @Override
    @Transactional(readOnly = false)
    public UserAuthModel authCreateADFSUser(UserAuthModel authModel) {
        List<UserSocialDetail> userSocialDetails = this.userSocialDetailDAO.getUserSocialDetailInfo(authModel.getEmailId());
        if (userSocialDetails != null && userSocialDetails.size() > 0 && !userSocialDetails.isEmpty()) {
            // Inactivation status is checked only after records were found. When it is true, the
            // submitted token is discarded and every record gets the INACTIVATE marker instead.
            if (userSocialDetailDAO.getInactivationStatus(authModel.getEmailId())) {
                updateUserInactive(authModel, userSocialDetails, INACTIVATE);
            } else {
                updateUserToken(authModel, userSocialDetails);
            }
        } else {
            // No link exists yet, so the email is matched against the user table. An unknown user
            // gets resultCode "404" and nothing is written, so callers must check the code.
            User user = this.userDAO.findByUserCodeOrEmailId(authModel.getEmailId());
            if (user != null) {
                createUserLogin(authModel, user);
            } else {
                authModel.setResultCode("404");
                authModel.setMessage(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED_USER_NOT_EXIST.getErrorMessage());
            }
        }

        return authModel;
    }

    /**
     * The email serves as social email, social id and login id alike. The user is recorded as its
     * own last updater, and no integration is set on this record.
     */
    private void createUserLogin(UserAuthModel authModel, User user) {
        UserSocialDetail createSocialLogin = new UserSocialDetail();
        createSocialLogin.setSocialEmail(authModel.getEmailId());
        createSocialLogin.setSocialId(authModel.getEmailId());
        createSocialLogin.setSocialLoginId(authModel.getEmailId());
        createSocialLogin.setSecretToken(authModel.getSecretToken());
        createSocialLogin.setLastUpdate(new Date());
        createSocialLogin.setLastUpdatedBy(user);
        createSocialLogin.setUser(user);
        this.userSocialDetailDAO.saveEntity(createSocialLogin);

        authModel.setResultCode("200");
        authModel.setMessage("ADFS login has been Created");
    }

    /**
     * Every record that matched the email gets the same token and timestamp. The result code is
     * set inside the loop, so an empty list leaves the auth model unchanged.
     */
    private void updateUserToken(UserAuthModel authModel, List<UserSocialDetail> userSocialDetails) {
        if (userSocialDetails != null && !userSocialDetails.isEmpty()) {
            for (UserSocialDetail userSocialDetail : userSocialDetails) {
                UserSocialDetail updateSocialUserInfo = userSocialDetail;
                updateSocialUserInfo.setSecretToken(authModel.getSecretToken());
                updateSocialUserInfo.setLastUpdate(new Date());
                this.userSocialDetailDAO.update(updateSocialUserInfo);

                authModel.setResultCode("200");
                authModel.setMessage("User login token has been Updated");
            }
        }

    }

    /**
     * Overwrites the token on every matched record but leaves lastUpdate as it was. The model's
     * secret token is replaced too, so the caller gets the marker back instead of the token it
     * sent.
     */
    private void updateUserInactive(UserAuthModel authModel, List<UserSocialDetail> userSocialDetails, String inactive) {
        if (userSocialDetails != null && !userSocialDetails.isEmpty()) {
            for (UserSocialDetail userSocialDetail : userSocialDetails) {
                UserSocialDetail updateSocialUserInfo = userSocialDetail;
                updateSocialUserInfo.setSecretToken(inactive);
                this.userSocialDetailDAO.update(updateSocialUserInfo);

                authModel.setResultCode("200");
                authModel.setMessage("User login token has been Updated");
                authModel.setSecretToken(inactive);
            }
        }

    }

    /**
     * Same first-match-or-null pattern as getUserSocialDetailInfo, using the DAO's query keyed by
     * user hash.
     */
    @Override
    @Transactional(readOnly = true)
    public UserSocialDetail getUserADFSSocialDetailInfo(String userHash) {
        List<UserSocialDetail> userSocialDetails = this.userSocialDetailDAO.getUserADFSSocialDetailInfo(userHash);
        if (userSocialDetails != null && !userSocialDetails.isEmpty()) {
            return userSocialDetails.get(0);
        }
        return null;
    }


    /**
     * Callers in this class treat false as "this username is already linked to another user" under
     * that integration.
     */
    @Override
    @Transactional(readOnly = true)
    public boolean checkUnique(Long socialLoginIntegrationId, Long userId, String socialEmail) {
        return userSocialDetailDAO.checkUnique(socialLoginIntegrationId, userId, socialEmail);
    }


    @Override
    @Transactional(readOnly = true)
    public UserSocialDetail findByCriteria(Long socialLoginIntegrationId, String socialLoginUserId) {
        return userSocialDetailDAO.findByCriteria(socialLoginIntegrationId, socialLoginUserId);
    }


    /**
     * Sets a student's sign-in username under the configured integration, updating the existing
     * link or creating one. It then rewrites the person's emails and returns at most one response
     * entry built from admission data. An unknown student code yields an empty list with no
     * writes.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSUpdateStudentCredentialResponse> updateStudentSSOCredential(WSStudentUpdateCredential wsStudentUpdateCredential) {
        Long userSocialId = null;
        List<WSUpdateStudentCredentialResponse> responseList = new ArrayList<>();
        Student student = this.studentDAO.findStudentWithPersonByStudentCode(wsStudentUpdateCredential.getStudentID());
        if (!ObjectUtils.isEmpty(student)) {
            Long socialLoginIntegrationId = socialLoginIntegrationDAO.findSocialLoginIntegrationId();
            // fall back to integration id 3 when none is configured
            if (socialLoginIntegrationId == null) {
                socialLoginIntegrationId = 3L;
            }
            UserSocialDetail userSocialDetail = null;
            // A username that is not unique stops the call before anything is written. The
            // exception propagates out of the transactional method.
            if (!userSocialDetailDAO.checkUnique(socialLoginIntegrationId, student.getId(), wsStudentUpdateCredential.getStudentUsername())) {
                throw new AcademiaApplicationException("USER_NAME_ASSOCIATED_WITH_OTHER_USER", ErrorCodeEnum.VALIDATION_EXCEPTION);
            } else {
                userSocialDetail = userSocialDetailDAO.isRecordExist(socialLoginIntegrationId, student.getId(), wsStudentUpdateCredential.getStudentUsername());
            }
            // The flag decides later whether the credentials event fires. Example: the stored
            // social email is "s100" and the request sends "s100", so the flag becomes false and
            // no event is raised, though the record and person are still updated.
            Boolean flag = Boolean.TRUE;

            if (!ObjectUtils.isEmpty(userSocialDetail)) {
                if (userSocialDetail.getSocialEmail() != null && wsStudentUpdateCredential.getStudentUsername() != null && userSocialDetail.getSocialEmail().equals(wsStudentUpdateCredential.getStudentUsername())) {
                    flag = Boolean.FALSE;
                }
                // All three identifiers are set to the username even when it is unchanged, so an
                // update is always issued.
                userSocialDetail.setSocialEmail(wsStudentUpdateCredential.getStudentUsername());
                userSocialDetail.setSocialLoginId(wsStudentUpdateCredential.getStudentUsername());
                userSocialDetail.setSocialId(wsStudentUpdateCredential.getStudentUsername());
                userSocialDetailDAO.update(userSocialDetail);
                userSocialId = userSocialDetail.getId();
            } else {
                userSocialDetail = new UserSocialDetail();
                // The student's id is used directly as the user id. Only the id is set on the User
                // and integration objects, so the new row refers to them by key alone.
                User user = new User();
                user.setId(student.getId());
                userSocialDetail.setUser(user);
                SocialLoginIntegration socialLoginIntegration = new SocialLoginIntegration();
                socialLoginIntegration.setId(socialLoginIntegrationId);
                userSocialDetail.setSocialLoginIntegration(socialLoginIntegration);
                userSocialDetail.setSocialEmail(wsStudentUpdateCredential.getStudentUsername());
                userSocialDetail.setSocialLoginId(wsStudentUpdateCredential.getStudentUsername());
                userSocialDetail.setSocialId(wsStudentUpdateCredential.getStudentUsername());
                // create returns the generated id, and that id gates the person update below.
                userSocialId = userSocialDetailDAO.create(userSocialDetail);
            }

            // When no id was obtained, the person is left untouched and the returned list stays
            // empty.
            if (userSocialId != null) {
                Person person = student.getPerson();
                // The primary email is overwritten unconditionally, even with null. The alternate
                // email changes only when non-blank, so a request sending "  " keeps the stored
                // alternate.
                person.setEmailId(wsStudentUpdateCredential.getEmailAddressPrimary());
                if (wsStudentUpdateCredential.getEmailAddressAlternate() != null && !wsStudentUpdateCredential.getEmailAddressAlternate().trim().isEmpty())
                    person.setAlternateEmailId(wsStudentUpdateCredential.getEmailAddressAlternate());
                personDAO.update(person);
                responseList.add(getStudentDetails(student.getId(), wsStudentUpdateCredential.getStudentUsername()));
                // The event needs at least one admission, a changed username (flag true) and a
                // non-blank username. All three must hold.
                if (CollectionUtils.isNotEmpty(student.getAdmissions()) && flag && StringUtils.isNotBlank(wsStudentUpdateCredential.getStudentUsername())) {
                    Gson gson = new Gson();
                    TVET_REPORT_JOB_LOGGER.info("User Id:" + student.getId() + ", Json:" + gson.toJson(wsStudentUpdateCredential));
                    // Event context is a single-element array holding the id of whichever
                    // admission the collection's iterator returns first.
                    Object[] contextData = {student.getAdmissions().iterator().next().getId()};
                    this.userTriggeredEventProcessorService.processEvent("UPDATE_STUDENT_CREDENTIALS_DETAILS", contextData);
                }
            }


        }
        return responseList;

    }


    /**
     * Builds the credential response for a student. Admission details are fetched by student id
     * with a null admission id, the disabilities are fetched by the resulting person id, and Dozer
     * copies the matching properties before the list and flag fields are set explicitly.
     */
    private WSUpdateStudentCredentialResponse getStudentDetails(Long StudentId, String userName) {
        WSSendAdmissionGrantedEvent admissionGrantedDetails = admissionService
                .findAdmissionDetailForEventByAdmissionId(null, StudentId);
        List<PersonDisability> disabilityList = personDisabilityDAO
                .findAllPersonDisabilities(admissionGrantedDetails.getPersonId());
        List<WSIdentifire> identifiers = new ArrayList<>();
        List<WSUpdateStudentDisability> disabilities = new ArrayList<>(disabilityList.size());
        // At most one identifier entry is produced, and only when an identifier type is present.
        if (admissionGrantedDetails.getIdentifierType() != null) {
            WSIdentifire indentity = new WSIdentifire();
            indentity.setIdentifier(admissionGrantedDetails.getIdentifier());
            indentity.setIdentifierType(admissionGrantedDetails.getIdentifierType());
            // The expiry is formatted as day/month/year, so 7 September 2030 becomes "07/09/2030".
            // The field stays unset when there is no expiry.
            if (admissionGrantedDetails.getDateOfExpiry() != null)
                indentity.setDateOfExpiry(
                        new SimpleDateFormat("dd/MM/yyyy").format(admissionGrantedDetails.getDateOfExpiry()));
            identifiers.add(indentity);
        }

        if (CollectionUtils.isNotEmpty(disabilityList)) {
            // Each disability maps name to code, value to the English value and
            // valueInOtherLanguage to valueAfr, keeping the DAO's order.
            disabilityList.stream().forEach(element -> {
                WSUpdateStudentDisability disability = new WSUpdateStudentDisability();
                disability.setCode(element.getHaveDisabilities().getName());
                disability.setValueEng(element.getHaveDisabilities().getValue());
                disability.setValueAfr(element.getHaveDisabilities().getValueInOtherLanguage());
                disabilities.add(disability);
            });
        }
        // Properties with matching names are copied by the mapper. The setters that follow
        // override identifiers, disabilities, wheelchair flag, username and date of birth.
        WSUpdateStudentCredentialResponse wsUpdateStudentDetailResponse = mapper.map(admissionGrantedDetails,
                WSUpdateStudentCredentialResponse.class);
        wsUpdateStudentDetailResponse.setIdentifiers(identifiers);
        wsUpdateStudentDetailResponse.setDisabilities(disabilities);
        // Defaults to "No", so a null or false wheelchair requirement both give "No". Only
        // Boolean.TRUE gives "Yes".
        wsUpdateStudentDetailResponse.setWheelchairUser("No");
        if (Boolean.TRUE.equals(admissionGrantedDetails.getIsWheelChairRequired())) {
            wsUpdateStudentDetailResponse.setWheelchairUser("Yes");
        }

        wsUpdateStudentDetailResponse.setStudentUserName(userName);
        // The birth date is formatted with the same day/month/year pattern as the identifier
        // expiry. Unlike the expiry, it is formatted without a null check.
        wsUpdateStudentDetailResponse
                .setDateOfBirth(new SimpleDateFormat("dd/MM/yyyy").format(admissionGrantedDetails.getBirthDate()));
        return wsUpdateStudentDetailResponse;
    }

    /**
     * Links a student, found through the admission, to the given email under the configured
     * integration. This happens only when that integration has auto email update enabled and the
     * email is unique. Otherwise the method returns without writing anything.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public void createStudentSSODetails(Long admissionId, String emailId) {
        Long studentId = admissionService.findStudentIdByAdmissionId(admissionId);
        UserSocialDetail userSocialDetail = null;
        WSSocialLoginIntegration socialLoginIntegrations = socialLoginIntegrationDAO.getSocialLoginIntegration();
        if (socialLoginIntegrations == null) {// fall back to integration id 3 with auto update enabled
            socialLoginIntegrations = new WSSocialLoginIntegration();
            socialLoginIntegrations.setId(3l);
            socialLoginIntegrations.setAutoUpdateEmail(true);
        }

        if (socialLoginIntegrations != null && socialLoginIntegrations.getAutoUpdateEmail() &&
            userSocialDetailDAO.checkUnique(socialLoginIntegrations.getId(), studentId, emailId)) {
            // An existing link for this integration, student and email is updated in place. If
            // there is none, a new row is created that points at the student id as user and at the
            // integration by id.
            userSocialDetail = userSocialDetailDAO.isRecordExist(socialLoginIntegrations.getId(), studentId, emailId);
            if (!ObjectUtils.isEmpty(userSocialDetail)) {
                userSocialDetail.setSocialEmail(emailId);
                userSocialDetail.setSocialLoginId(emailId);
                userSocialDetail.setSocialId(emailId);
                userSocialDetailDAO.update(userSocialDetail);
            } else {
                userSocialDetail = new UserSocialDetail();
                User user = new User();
                user.setId(studentId);
                userSocialDetail.setUser(user);
                SocialLoginIntegration socialLoginIntegration = new SocialLoginIntegration();
                socialLoginIntegration.setId(socialLoginIntegrations.getId());
                userSocialDetail.setSocialLoginIntegration(socialLoginIntegration);
                userSocialDetail.setSocialEmail(emailId);
                userSocialDetail.setSocialLoginId(emailId);
                userSocialDetail.setSocialId(emailId);
                userSocialDetailDAO.create(userSocialDetail);
            }
        }

    }

    /**
     * Creates one link record for a staff member under the first integration matching the social
     * login name. Nothing happens when the person has no email or no integration matches.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public void createUserSocialDetail(Staff staff, String socialLogin) {
        // The guard checks the person's email, while the stored values come from
        // staff.getEmailId().
        if (staff.getPerson().getEmailId() != null && !staff.getPerson().getEmailId().isEmpty()) {
            List<SocialLoginAcademiaIntegration> socialLoginAcademiaIntegrations = socialLoginAcademiaIntegrationService.getSocialClientInfoBySocialLogin(socialLogin);
            if (!socialLoginAcademiaIntegrations.isEmpty()) {
                SocialLoginAcademiaIntegration socialLoginAcademiaIntegration = socialLoginAcademiaIntegrations.get(0);

                UserSocialDetail userSocialDetail = new UserSocialDetail();

                User user = new User();
                user.setId(staff.getId());
                userSocialDetail.setUser(user);
                userSocialDetail.setSocialEmail(staff.getEmailId());
                userSocialDetail.setSocialId(staff.getEmailId());
                userSocialDetail.setSocialLoginId(staff.getEmailId());
                // The integration set on the record is the one referenced by the first matching
                // integration entry.
                userSocialDetail.setSocialLoginIntegration(socialLoginAcademiaIntegration.getSocialId());
                this.create(userSocialDetail);
            }
        }
    }


    /**
     * Keeps a staff member's link in step with the staff email. It creates the link when none
     * exists for the first matching integration and updates the three identifiers when one does.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public void updateUserSocialDetail(Staff staff, String socialLogin) {
        List<SocialLoginAcademiaIntegration> socialLoginAcademiaIntegrations = socialLoginAcademiaIntegrationService.getSocialClientInfoBySocialLogin(socialLogin);
        if (!socialLoginAcademiaIntegrations.isEmpty()) {
            SocialLoginAcademiaIntegration socialLoginAcademiaIntegration = socialLoginAcademiaIntegrations.get(0);
            // The lookup is keyed by integration id, staff id and the current staff email.
            UserSocialDetail userSocialDetailFromDB = isRecordExist(socialLoginAcademiaIntegration.getSocialId().getId(), staff.getId(), staff.getEmailId());
            // if user doesn't have an entry in userSocialDetail.
            if (userSocialDetailFromDB == null && staff.getPerson().getEmailId() != null && !staff.getPerson().getEmailId().isEmpty()) {

                UserSocialDetail userSocialDetail = new UserSocialDetail();

                User user = new User();
                user.setId(staff.getId());
                userSocialDetail.setUser(user);
                userSocialDetail.setSocialEmail(staff.getEmailId());
                userSocialDetail.setSocialId(staff.getEmailId());
                userSocialDetail.setSocialLoginId(staff.getEmailId());
                userSocialDetail.setSocialLoginIntegration(socialLoginAcademiaIntegration.getSocialId());
                this.create(userSocialDetail);

            } else { // if user has an entry in userSocialDetail, update the email id with staff info.


                // Also reached when no record exists but the person has no email. In that case, or
                // when the staff email is null, nothing is written.
                if (userSocialDetailFromDB != null && staff.getEmailId() != null) {
                    userSocialDetailFromDB.setSocialEmail(staff.getEmailId());
                    userSocialDetailFromDB.setSocialId(staff.getEmailId());
                    userSocialDetailFromDB.setSocialLoginId(staff.getEmailId());
                    this.update(userSocialDetailFromDB);
                }
            }
        }
    }


    @Override
    @Transactional(readOnly = true)
    public UserSocialDetail isRecordExist(Long socialLoginIntegrationId, Long userId, String socialId) {
        return userSocialDetailDAO.isRecordExist(socialLoginIntegrationId, userId, socialId);
    }


    /**
     * Same as createStudentSSODetails, except the integration id comes from
     * findSocialLoginIntegrationId (fallback 3) and there is no auto-update check. A non-unique
     * email is skipped silently, whereas updateStudentSSOCredential throws.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public void createStudentSSODetailsForAzure(Long admissionId, String emailId) {
        Long studentId = admissionService.findStudentIdByAdmissionId(admissionId);
        UserSocialDetail userSocialDetail = null;
        Long socialLoginIntegrationId = socialLoginIntegrationDAO.findSocialLoginIntegrationId();
        // fall back to integration id 3 when none is configured
        if (socialLoginIntegrationId == null) {
            socialLoginIntegrationId = 3L;
        }
        if (userSocialDetailDAO.checkUnique(socialLoginIntegrationId, studentId, emailId)) {
            userSocialDetail = userSocialDetailDAO.isRecordExist(socialLoginIntegrationId, studentId, emailId);
            if (!ObjectUtils.isEmpty(userSocialDetail)) {
                userSocialDetail.setSocialEmail(emailId);
                userSocialDetail.setSocialLoginId(emailId);
                userSocialDetail.setSocialId(emailId);
                userSocialDetailDAO.update(userSocialDetail);
            } else {
                userSocialDetail = new UserSocialDetail();
                User user = new User();
                user.setId(studentId);
                userSocialDetail.setUser(user);
                SocialLoginIntegration socialLoginIntegration = new SocialLoginIntegration();
                socialLoginIntegration.setId(socialLoginIntegrationId);
                userSocialDetail.setSocialLoginIntegration(socialLoginIntegration);
                userSocialDetail.setSocialEmail(emailId);
                userSocialDetail.setSocialLoginId(emailId);
                userSocialDetail.setSocialId(emailId);
                userSocialDetailDAO.create(userSocialDetail);
            }
        }

    }


    /**
     * Returns the full list for the social id, unlike getUserSocialDetailInfo, which keeps only
     * the first entry.
     */
    @Override
    @Transactional(readOnly = true)
    public List<UserSocialDetail> findUserSocialDetailInfo(String userSocialId) {
        return userSocialDetailDAO.getUserSocialDetailInfo(userSocialId);
    }

    @Override
    @Transactional(readOnly = true)
    public List<SocialUserDTO> findActiveStudentsSocialDetails() {
        return this.userSocialDetailDAO.findActiveStudentSocialIds();
    }

    /**
     * Stores the inactivation status and error message for the social id. authCreateADFSUser later
     * reads that status through getInactivationStatus.
     */
    @Override
    @Transactional(readOnly = false)
    public void updateUserSocialInactivation(String socialId, boolean status, String errorMessage) {
        this.userSocialDetailDAO.updateUserSocialInactivation(socialId, status, errorMessage);
    }

    @Override
    @Transactional(readOnly = true)
    public Boolean inactivationStatus(String socialId) {
        return this.userSocialDetailDAO.getInactivationStatus(socialId);
    }


    /**
     * Declared as a writable transaction although it only reads through the DAO.
     */
    @Override
    @Transactional(readOnly = false)
    public List<String> getSocialIdsByUserId(Long userId) {
        return this.userSocialDetailDAO.getSocialIdsByUserId(userId);
    }

    /**
     * Named log4j logger shared by the credential update and the on-behalf sign-in flow.
     */
    private static final Logger TVET_REPORT_JOB_LOGGER = LogManager.getLogger("TVETReportJobLogger");

    /**
     * Creates a new OBO user login entry in the database.
     *
     * @param authModel The user authentication model containing email, tokens, and other details.
     * @param user The user entity to associate with the login.
     */
    private void createOboUserLogin(UserAuthOboModel authModel, User user) {
        TVET_REPORT_JOB_LOGGER.info("Brightvale: Creating OBO user login for email: {}", authModel.getEmailId());
        try {
            UserSocialDetail createSocialLogin = new UserSocialDetail();
            createSocialLogin.setSocialEmail(authModel.getEmailId());
            createSocialLogin.setSocialId(authModel.getEmailId());
            createSocialLogin.setSocialLoginId(authModel.getEmailId());
            createSocialLogin.setSecretToken(authModel.getSecretToken());
            // Unlike createUserLogin, the user access token and its expiry are stored as well as
            // the secret token.
            createSocialLogin.setUserAccessToken(authModel.getUserAccessToken());
            createSocialLogin.setTokenExpiry(authModel.getUserAccessTokenExpiry());
            createSocialLogin.setLastUpdate(new Date());
            createSocialLogin.setLastUpdatedBy(user);
            createSocialLogin.setUser(user);
            this.userSocialDetailDAO.saveEntity(createSocialLogin);

            authModel.setResultCode("200");
            authModel.setMessage("ADFS login has been created");
            TVET_REPORT_JOB_LOGGER.info("Brightvale: Successfully created OBO user login for email: {}", authModel.getEmailId());
        } catch (Exception e) {
            TVET_REPORT_JOB_LOGGER.error("Brightvale: Failed to create OBO user login for email: {}, error: {}", authModel.getEmailId(), e.getMessage());
            // Any failure, including one from saveEntity, is rethrown as an unchecked
            // RuntimeException that keeps the cause, so the enclosing transaction rolls back.
            throw new RuntimeException("Failed to create ADFS login: " + e.getMessage(), e);
        }
    }

    /**
     * Updates the token information for an existing OBO user login.
     *
     * @param authModel The user authentication model containing email, tokens, and other details.
     * @param userSocialDetails List of existing user social details.
     */
    private void updateUserOboToken(UserAuthOboModel authModel, List<UserSocialDetail> userSocialDetails) {
        TVET_REPORT_JOB_LOGGER.info("Brightvale: Updating OBO token for email: {}", authModel.getEmailId());
        try {
            // The caller passes only non-empty lists, so this check matters only for other uses of
            // the method.
            if (userSocialDetails == null || userSocialDetails.isEmpty()) {
                throw new IllegalArgumentException("No social details found for email: " + authModel.getEmailId());
            }

            // Only the first matching record is refreshed, whereas updateUserToken updates every
            // match.
            UserSocialDetail userSocialDetail = userSocialDetails.get(0);
            userSocialDetail.setSecretToken(authModel.getSecretToken());
            userSocialDetail.setUserAccessToken(authModel.getUserAccessToken());
            userSocialDetail.setTokenExpiry(authModel.getUserAccessTokenExpiry());
            userSocialDetail.setLastUpdate(new Date());
            this.userSocialDetailDAO.update(userSocialDetail);

            authModel.setResultCode("200");
            authModel.setMessage("User login token has been updated");
            TVET_REPORT_JOB_LOGGER.info("Brightvale: Successfully updated OBO token for email: {}", authModel.getEmailId());
        } catch (Exception e) {
            TVET_REPORT_JOB_LOGGER.error("Brightvale: Failed to update OBO token for email: {}, error: {}", authModel.getEmailId(), e.getMessage());
            throw new RuntimeException("Failed to update user login token: " + e.getMessage(), e);
        }
    }

    /**
     * Sign-in with on-behalf tokens. After strict input validation, the first link for the email
     * gets its tokens refreshed, or a link is created for an existing user. Unlike
     * authCreateADFSUser, every failure is reported by throwing, not by a result code.
     */
    @Override
    @Transactional(readOnly = false)
    public UserAuthOboModel authCreateOboADFSUser(UserAuthOboModel authModel) {
        TVET_REPORT_JOB_LOGGER.info("Brightvale: Initiating authCreateOboADFSUser for email: {}", authModel != null ? authModel.getEmailId() : null);

        // Validate input
        if (authModel == null || authModel.getEmailId() == null || authModel.getEmailId().trim().isEmpty() ||
                authModel.getSecretToken() == null || authModel.getSecretToken().trim().isEmpty() ||
                authModel.getUserAccessToken() == null || authModel.getUserAccessToken().trim().isEmpty() ||
                authModel.getUserAccessTokenExpiry() == null || authModel.getUserAccessTokenExpiry().before(new Date())) {
            // Logs only whether the tokens are present, never their values.
            TVET_REPORT_JOB_LOGGER.error("Brightvale: Invalid authModel input: emailId={}, secretTokenPresent={}, userAccessTokenPresent={}",
                    authModel != null ? authModel.getEmailId() : null,
                    authModel != null && authModel.getSecretToken() != null,
                    authModel != null && authModel.getUserAccessToken() != null);
            // Thrown before the try block, so it reaches the caller unwrapped. Example: an expiry
            // one minute in the past fails the before(new Date()) test and no DAO call is made.
            throw new IllegalArgumentException("Invalid or missing input: emailId, secretToken, userAccessToken, and valid userAccessTokenExpiry are required");
        }

        try {
            List<UserSocialDetail> userSocialDetails = this.userSocialDetailDAO.getUserSocialDetailInfo(authModel.getEmailId());
            if (userSocialDetails != null && !userSocialDetails.isEmpty()) {
                // Existing user, update token
                updateUserOboToken(authModel, userSocialDetails);
            } else {
                // New user, create login
                User user = this.userDAO.findByUserCodeOrEmailId(authModel.getEmailId());
                // A missing user raises IllegalStateException, which the catch below converts to a
                // RuntimeException.
                if (user == null) {
                    TVET_REPORT_JOB_LOGGER.warn("Brightvale: User not found for email: {}", authModel.getEmailId());
                    throw new IllegalStateException("User does not exist in the system");
                }
                createOboUserLogin(authModel, user);
            }
        } catch (Exception e) {
            // Exceptions already wrapped by the helpers are wrapped again, so messages nest, for
            // example "Unexpected error during authentication: Failed to update user login token:
            // ...". As unchecked exceptions, they roll back the transaction under Spring's default
            // rules.
            TVET_REPORT_JOB_LOGGER.error("Brightvale: Error processing authCreateOboADFSUser for email: {}, error: {}", authModel.getEmailId(), e.getMessage());
            throw new RuntimeException("Unexpected error during authentication: " + e.getMessage(), e);
        }

        // Reached only on success, when the result code is always "200".
        TVET_REPORT_JOB_LOGGER.info("Brightvale: Completed authCreateOboADFSUser for email: {}, resultCode: {}", authModel.getEmailId(), authModel.getResultCode());
        return authModel;
    }

}
