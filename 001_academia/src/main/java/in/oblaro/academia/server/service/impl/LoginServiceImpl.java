package in.oblaro.academia.server.service.impl;

import eu.bitwalker.useragentutils.OperatingSystem;
import eu.bitwalker.useragentutils.UserAgent;

import in.oblaro.academia.common.enumeration.PortalEnum;
import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;
import in.oblaro.academia.common.enumeration.OblaroPortalGrantTypeEnum;
import in.oblaro.academia.common.enumeration.UserAuthenticationErrorsEnum;
import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.common.security.model.MapModel;
import in.oblaro.academia.common.security.model.ProgramModel;
import in.oblaro.academia.common.wsentity.WSUserLoginFailedHistoryQueue;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AcademyLocationProgramCourseDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.dao.FeaturePrivilegeDAO;
import in.oblaro.academia.server.dao.RoleDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationRoleDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.dao.UserLoginHistoryDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationProgramCourse;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.FeaturePrivilege;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.RolePrivilege;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationProgram;
import in.oblaro.academia.server.entity.UserAcademyLocationProgramCourse;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.entity.UserAccountLocked;
import in.oblaro.academia.server.entity.UserLoginFailedHistory;
import in.oblaro.academia.server.entity.UserLoginHistory;
import in.oblaro.academia.server.entity.UserPasswordPolicy;
import in.oblaro.academia.server.entity.UserPrivilegeOverride;
import in.oblaro.academia.server.entity.UserSocialDetail;
import in.oblaro.academia.server.entity.UserTry;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeaturePrivilegeModel;
import in.oblaro.academia.server.model.UserAcademyLocationModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.LoginService;
import in.oblaro.academia.server.service.UserLoginFailedHistoryService;
import in.oblaro.academia.server.service.UserPasswordPolicyService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang3.StringUtils;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * {@link LoginServiceImpl} is used to authenticate users, it checks different
 * parameters if any one of them is wrong user cannot be authenticated
 * 
 */
@Service("loginService")
public class LoginServiceImpl implements LoginService {

	/**
	 * Searched for inside the message of an exception thrown by a user or external-user lookup;
	 * when the message contains this text, the login fails with
	 * EMAIL_ID_NOT_UNIQUE_USE_YOUR_USER_ID, which asks the user to sign in with the user id
	 * instead of the shared email.
	 */
	private static final String QUERY_DID_NOT_RETURN_A_UNIQUE_RESULT = "query did not return a unique result";

	@Autowired
	private UserDAO userDAO;
	
	@Autowired
	private ExternalUserDAO externalUserDAO;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private AcademyLocationProgramCourseDAO academyLocationProgramCourseDAO;

	@Autowired
	private UserAcademyLocationRoleDAO userAcademyLocationRoleDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserAcademyLocationDAO userAcademyLocationDAO;

	@Autowired
	private FeaturePrivilegeDAO featurePrivilegeDAO;

	@Autowired
	private RoleDAO roleDAO;
	
	@Autowired
	private EntitlementService entitlementService;

	@Autowired
	private UserPasswordPolicyService userPasswordPolicyService;

	@Autowired
	private UserSocialDetailService userSocialDetailService;
		
	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;
	
	@Autowired 
	private  ApplicationService applicationService;

	
	@Autowired
	private UserLoginFailedHistoryService userLoginFailedHistoryService;
	
	@Autowired
	private UserLoginHistoryDAO userLoginHistoryDAO;
	
	LoginServiceImpl() {
		super();

	}

	/**
	 * Name of the role looked up by getFrozenApplicantRolePrivilges; for a frozen applicant, the
	 * granted privileges of this role replace the privileges loaded at every location.
	 */
	private static String FROZENAPPLICANTROLENAME="ApplicantFrozen";

	/**
	 * Template chosen by qualifier; in this class it is used only in updateLockCount, to publish
	 * failed-login messages.
	 */
	@Autowired
	@Qualifier("rabbitTemplateNew")
	RabbitTemplate rabbitTemplate;

	/**
	 * Parsed with Boolean.valueOf on each failed login, so only the text "true", in any letter
	 * case, sends failures down the queue path in updateLockCount; any other value selects the
	 * path that writes directly through userDAO.
	 */
	@Value("${erp.event.driven.saveTokenDetailsUserHistoryQueue.enable}")
	private String saveTokenDetailsUserHistoryQueueEnable;

	/**
	 * Passed as the first argument of convertAndSend, so it is the routing key under which the
	 * failed-login message is sent.
	 */
	@Value("${erp.event.save.user.login.failed.history.queue}")
	private String saveUserLoginFailedHistoryQueue;
	
	/**
	 * Applicant login: the principal is matched to an ExternalUser by login id and then by email,
	 * and the password is checked against that record. The privileges and program scope come from
	 * the shared User with code APPLICANT_PORTAL_USER, while names, email and mobile come from the
	 * external user and the person on their application. authenticateUser and
	 * authenticateAlumniUser also call this as a fallback when no User matches the principal.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = {
			BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public CustomUserPasswordAuthenticationToken authenticateApplicantPortalUser(Authentication authentication) {
		// A principal equal to PUBLIC_PORTAL_USER, compared without case, is refused before any
		// lookup is made.
		if (((String) authentication.getPrincipal()).equalsIgnoreCase("PUBLIC_PORTAL_USER")) {
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
		}
		
		// The lookup by login id runs first; the lookup by email runs only when this one returns
		// null.
		ExternalUser externalUser = externalUserDAO.findExternalUsersByLoginId((String) authentication.getPrincipal());

		if (externalUser == null) {
			// If the email lookup throws an exception whose message reports a non-unique result,
			// the login fails with the message that asks for the user id. Any other exception is
			// caught here and leaves externalUser null, which validateExternalUser then rejects as
			// a user that does not exist.
			try {
				externalUser = externalUserDAO.findByEmailId((String) authentication.getPrincipal());
			} catch (Exception nure) {
				if (nure.getMessage().indexOf(QUERY_DID_NOT_RETURN_A_UNIQUE_RESULT) != -1) {
					throw new BadCredentialsException(
							UserAuthenticationErrorsEnum.EMAIL_ID_NOT_UNIQUE_USE_YOUR_USER_ID.getErrorMessage());
				}
			}
		}

		// validateExternalUser returns true or throws, so a failed check leaves this method
		// through an exception and not through the null at the end.
		if (validateExternalUser(externalUser, authentication)) {
			// The privileges and program scope for every applicant come from this one shared User
			// record, not from the external user who logged in.
			User applicantPortalUser = userDAO.findUsersByCode("APPLICANT_PORTAL_USER");
			if (applicantPortalUser == null) {
				// user does not exist
				return null;
			}
			CustomUserPasswordAuthenticationToken authenticationToken = populateUserTokenForApplicantPortal(authentication, applicantPortalUser);

			
			Map<AccessibleAcademyLocation, Set<Long>> academyLocationFeaturePriviliges = null;
			// This throws NO_ACTIVE_ACADEMY_LOCATION or NO_ACIVE_ACADEMY_LOCATION_ROLE when the
			// shared user has no valid location or no valid role at those locations.
			academyLocationFeaturePriviliges = getAcademyLocationFeaturePrivileges(applicantPortalUser);
			// for a frozen applicant, only the privileges of the frozen applicant role are kept
			if (externalUser.getWhetherFrozen()) {
				Set<Long> priviligesSetApplicantFrozen = this.getFrozenApplicantRolePrivilges();
				// setFrozenPrivilges stores the same set object as the value for every location,
				// so all locations in the map share one instance of the frozen-role privileges.
				setFrozenPrivilges(academyLocationFeaturePriviliges,priviligesSetApplicantFrozen);
			}
			
			
			// The user-level set is computed after the freeze, so for a frozen applicant it holds
			// only the frozen role's privileges.
			Set<Long> userLevelPrivileges = getUserLevelFeaturePrivileges(academyLocationFeaturePriviliges);
			// to load Program courses
			authenticationToken.setAcademyLocationProgramCourses(this.getProgramAndCourses(applicantPortalUser));

			// The map keys include only locations where the shared user holds at least one role,
			// because getAcademyLocationFeaturePrivileges skips locations that have none.
			Set<AccessibleAcademyLocation> accessibleAcademyLocationIds = academyLocationFeaturePriviliges.keySet();
			for (AccessibleAcademyLocation accessibleAcademyLocation : accessibleAcademyLocationIds) {
				authenticationToken.getAcademyLocationIds().add(accessibleAcademyLocation.getAcademyLocationId());
			}

			// The application is found through the external-user association, and its person
			// supplies the person id, the names and the mobile fields below.
			Long ApplicationId = externalUserAssociationService.findApplicationIdByExternalUserId(externalUser.getId());
			Application application = applicationService.findById(ApplicationId);
	
			
			authenticationToken.setAcademyLocationPrivileges(academyLocationFeaturePriviliges);
			authenticationToken.setUserLevelfeaturePrivileges(userLevelPrivileges);
			authenticationToken.setWhetherSystemUser(applicantPortalUser.getWhetherSystemUser());
			// Forced to false here, which overrides the shared user's password-reset flag copied
			// in by populateUserTokenForApplicantPortal.
			authenticationToken.setWhetherPasswordReset(false);

			// This will make sure to load academy program data
			authenticationToken.setWhetherProgramDataLoaded(Boolean.TRUE);
			// Set to FALSE on this path, while the core ERP paths set it to TRUE.
			authenticationToken.setWhetherUserLoginHistoryRecord(Boolean.FALSE);

			authenticationToken.setUserId(applicantPortalUser.getId());
			authenticationToken.setWhetherApplicantPortalUser(true);
			authenticationToken.setDate(new Date());
			authenticationToken.setPersonId(application.getPerson().getId());
			
			// Overwrites the typed principal that populateUserTokenForApplicantPortal stored, so
			// the user name holds the login id even when the applicant signed in with an email.
			authenticationToken.setUserName(externalUser.getLoginId());
			authenticationToken.setFirstName(application.getPerson().getFirstName());
			authenticationToken.setMiddleName(application.getPerson().getMiddleName());
			authenticationToken.setLastName(application.getPerson().getLastName());
			authenticationToken.setExternalUserId(externalUser.getId());
			authenticationToken.setEmailId(externalUser.getEmailId());
			authenticationToken.setMobileNumber(application.getPerson().getMobileNumber());
			authenticationToken.setMobileCountryCode(application.getPerson().getMobileCountryCode());

			
			return authenticationToken;
		}
		return null;
	}

	/**
	 * SSO login by user code or email. ssoValue takes the place of the request credentials as the
	 * encrypted password that validateUser decrypts and hashes. On success the token carries the
	 * SSO authority and identity fields, and no privileges or locations.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = {
			BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public CustomUserPasswordAuthenticationToken authenticateSSOUser(Authentication authentication, String ssoValue) {
		User user = null;
		UserSocialDetail userSocialDetail = null;
		boolean isSocial = false;
		boolean isSSO = true;
		if (isCredentialEmpty(authentication, isSSO)) {
			userSocialDetail = this.userSocialDetailService
					.getUserSocialDetailInfo(authentication.getPrincipal().toString());
			return getUserAndLoadProfile(authentication, userSocialDetail);
		} else {
			// This lookup has no handler for a non-unique result, so an exception from it
			// propagates out of the method unchanged.
			user = userDAO.findByUserCodeOrEmailIdNew((String) authentication.getPrincipal());
			// Because isSSO is true, validateUser rejects a blank ssoValue before any status or
			// password check is made.
			if (this.validateUser(user, authentication, isSocial, isSSO, ssoValue)) {
				return this
						.populateCustomSSOAuthenticationToken(authentication, user);
			}
		}
		return null;
	}

	/**
	 * ADFS login runs only when the credentials are null or an empty string. The principal is then
	 * looked up in the ADFS social mapping, and getUserAndLoadProfile checks the mapping's age and
	 * loads the full profile. When credentials are present, the method returns null without any
	 * lookup.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = {
			BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public CustomUserPasswordAuthenticationToken authenticateADFSSSOUser(Authentication authentication) {
		UserSocialDetail userSocialDetail = null;
		if (isCredentialEmpty(authentication, false)) {
			userSocialDetail = this.userSocialDetailService
					.getUserADFSSocialDetailInfo(authentication.getPrincipal().toString());
			return getUserAndLoadProfile(authentication, userSocialDetail);
		}
		return null;
	}

	/**
	 * This method reads the UserSocialDetails and then fetches User details from
	 * mapped UserId. This is called during single sign on
	 */
	private CustomUserPasswordAuthenticationToken getUserAndLoadProfile(Authentication authentication,
			UserSocialDetail userSocialDetail) {
		this.ifNullThrowError(userSocialDetail, UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.toString());
		// The mapping's age is checked before the user is read, so a stale mapping fails with
		// SESSION_EXPIRED even when the mapped user is valid.
		validateToken(userSocialDetail);
		User user = userSocialDetail.getUser();
		this.ifNullThrowError(user, UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.toString());
		boolean isSocial = true;
		boolean isSSO = false;
		// With isSocial true, validateUser sets the expected code to the principal itself and
		// compares the user's stored hash with itself. The identity check therefore matches by
		// construction, and the status, IP, concurrent-login and entitlement checks decide the
		// result.
		if (this.validateUser(user, authentication, isSocial, isSSO, null)) {
			return loadUserSystemProfile(authentication, user);
		}
		return null;
	}

	/*
	 * This will validate the SSO token stored in the social detail. The token is
	 * valid only for one hour and after that it expires and the user has to login
	 * again
	 */
	private void validateToken(UserSocialDetail userSocialDetail) {
		// Age is measured from the mapping's lastUpdate to the current time, in milliseconds.
		Date currentDate = new Date();
		long timeout = currentDate.getTime() - userSocialDetail.getLastUpdate().getTime();

		// The limit is 60 * 60 * 1000 = 3,600,000 ms. For example, a mapping updated 3,601,000 ms
		// ago fails. A mapping exactly 3,600,000 ms old still passes, because the comparison is
		// strictly greater than.
		if (timeout > (60 * 60 * 1000)) {
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.SESSION_EXPIRED.toString());
		}

	}

	/*
	 * This is used to load the system profile inside the system, after following
	 * steps have been taken 1. check and clear if any failed login counts exists
	 * 2. get academy_location_feature_privileges 3. get Userlevel feature
	 * privileges 4. populate the authentication tokens 5. set academy location
	 * program courses 6. set academy location ids
	 */
	private CustomUserPasswordAuthenticationToken loadUserSystemProfile(Authentication authentication,
			User user) {
		Map<AccessibleAcademyLocation, Set<Long>> academyLocationFeaturePriviliges = null;
		// The failed-login counter is cleared and the user is saved before the profile is built,
		// on both the ordinary and the system-user branch.
		this.checkAndClearLoginFailedCount(user);

		// Ordinary users get their privileges from their roles and overrides. System users get
		// every feature privilege at every active location, and their program scope is not
		// filtered by permission type.
		if (!user.getWhetherSystemUser()) {
			academyLocationFeaturePriviliges = getAcademyLocationFeaturePrivileges(user);
			Set<Long> userLevelPrivileges = getUserLevelFeaturePrivileges(academyLocationFeaturePriviliges);

			CustomUserPasswordAuthenticationToken authenticationToken = this
					.populateCustomUserAuthenticationToken(authentication, userLevelPrivileges,
							academyLocationFeaturePriviliges, user);
			authenticationToken.setAcademyLocationProgramCourses(this.getProgramAndCourses(user));

			// The token's location ids are the keys of the privilege map, so a location where the
			// user has no role is left out here as well.
			Set<AccessibleAcademyLocation> accessibleAcademyLocationIds = academyLocationFeaturePriviliges.keySet();
			for (AccessibleAcademyLocation accessibleAcademyLocation : accessibleAcademyLocationIds) {
				authenticationToken.getAcademyLocationIds().add(accessibleAcademyLocation.getAcademyLocationId());
			}
			// This will make sure to load academy program data
			authenticationToken.setWhetherProgramDataLoaded(Boolean.TRUE);
			authenticationToken.setWhetherUserLoginHistoryRecord(Boolean.TRUE);
			authenticationToken.setEmailId(user.getEmailId());

			return authenticationToken;
		} else {
			Map<Long, Set<ProgramModel>> academyLocationProgramCourses = new HashMap<Long, Set<ProgramModel>>();

			// featurePrivilegeIds is a single set, and it is stored as the value for every
			// location key, so all locations share one instance.
			List<FeaturePrivilege> featurePrivileges = featurePrivilegeDAO.findAll();
			List<AcademyLocation> academyLocations = academyLocationDAO.findActiveAcademyLocations(null, null, null);
			Set<Long> featurePrivilegeIds = new HashSet<Long>(featurePrivileges.size());
			academyLocationFeaturePriviliges = new HashMap<AccessibleAcademyLocation, Set<Long>>();
			Set<Long> academyLocationIdsList;

			for (FeaturePrivilege featurePrivilege : featurePrivileges) {
				featurePrivilegeIds.add(featurePrivilege.getId());
			}

			// This will have a record per academy_location
			academyLocationIdsList = new HashSet<>(0);
			for (AcademyLocation academyLocation : academyLocations) {
				academyLocationIdsList.add(academyLocation.getId());
				AccessibleAcademyLocation accessibleAcademyLocation = new AccessibleAcademyLocation();
				accessibleAcademyLocation.setAcademyLocationId(academyLocation.getId());
				academyLocationFeaturePriviliges.put(accessibleAcademyLocation, featurePrivilegeIds);
			}

			// With no active location, the id 0 is used so the system user still gets one location
			// entry carrying all privileges; the program lookup below is then run for id 0.
			if (academyLocationIdsList.size() == 0) {
				// This is to hold system academy locationId
				academyLocationIdsList.add(0L);
				
				AccessibleAcademyLocation accessibleAcademyLocation = new AccessibleAcademyLocation();
				accessibleAcademyLocation.setAcademyLocationId(0L);
				// all feature privileges for 0-academy_location_id
				academyLocationFeaturePriviliges.put(accessibleAcademyLocation, featurePrivilegeIds);
			}
			// System users receive every configured program and course at each location, unlike
			// getProgramAndCourses, which filters by the permission type of each user location.
			academyLocationProgramCourses = this.populateMapOfAcademyLocationAndProgramModel(academyLocationIdsList);

			// For a system user, the user-level privileges are the full set of feature privilege
			// ids, not a union built from roles.
			CustomUserPasswordAuthenticationToken authenticationToken = //
					populateCustomUserAuthenticationToken(authentication, featurePrivilegeIds,
							academyLocationFeaturePriviliges, user);

			authenticationToken.setAcademyLocationProgramCourses(academyLocationProgramCourses);
			authenticationToken.getAcademyLocationIds().addAll(academyLocationIdsList);

			// This will make sure to load academy program data
			authenticationToken.setWhetherProgramDataLoaded(Boolean.TRUE);
			authenticationToken.setWhetherUserLoginHistoryRecord(Boolean.TRUE);
			authenticationToken.setEmailId(user.getEmailId());

			return authenticationToken;
		}

	}

	/**
	 * Returns true when the call is not SSO and the credentials are null or exactly "". Callers
	 * use true to choose a social-mapping lookup instead of a password check. For example, ""
	 * gives true and " " gives false. When isSSO is true, the result is false whatever the
	 * credentials are.
	 */
	private boolean isCredentialEmpty(Authentication authentication, Boolean isSSO) {
		if (isSSO) {
			return false;
		} else {
			if ((authentication.getCredentials() == null)
					|| (authentication.getCredentials() != null && authentication.getCredentials().equals(""))) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Throws BadCredentialsException with the given message when the object is null, and otherwise
	 * does nothing.
	 */
	private void ifNullThrowError(Object objectTocheckNull, String errorMessage) {
		if (objectTocheckNull == null) {
			throw new BadCredentialsException(errorMessage);
		}
	}

	/**
	 * Enquiry login: the principal is matched to an ExternalUser by login id only, with no email
	 * fallback. The token is issued for the shared ENQUIRY_PORTAL_USER with the ENQUIRY authority,
	 * and no locations, privileges or program data are loaded.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = {
			BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public CustomUserPasswordAuthenticationToken authenticateEnquiryPortalUser(Authentication authentication) {

		ExternalUser externalUser = externalUserDAO.findExternalUsersByLoginId((String) authentication.getPrincipal());

		if (this.validateExternalUser(externalUser, authentication)) {
			User applicantPortalUser = userDAO.findUsersByCode("ENQUIRY_PORTAL_USER");
			CustomUserPasswordAuthenticationToken authenticationToken = this.populateUserTokenForEnquiryPortal(authentication,
					applicantPortalUser);
			authenticationToken.setWhetherProgramDataLoaded(Boolean.FALSE);

			return authenticationToken;
		}
		return null;
	}
	
	/**
	 * Public portal login: the User is found by code or email and fully validated, including the
	 * password. The returned token has the PUBLIC authority and every active location id, but no
	 * feature privileges.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = { BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public CustomUserPasswordAuthenticationToken authenticatePublicPortalUser(Authentication authentication) {

		User  user = userDAO.findByUserCodeOrEmailIdNew((String) authentication.getPrincipal());

		if (this.validateUser(user, authentication, false, false, null)) {
			CustomUserPasswordAuthenticationToken authenticationToken = this.populateUserTokenForPublicPortal(authentication, user);
		
			authenticationToken.setWhetherProgramDataLoaded(Boolean.FALSE);
			return authenticationToken;
		}
		return null;
	}

	/**
	 * Main core ERP login. Empty credentials lead to a social-mapping login; otherwise the user is
	 * found by code or email and the password is checked. If no User matches, the same
	 * authentication is retried as an applicant login. After validation, ordinary users get
	 * privileges from their roles, and system users get every sysadmin feature privilege at every
	 * active location.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = {BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public CustomUserPasswordAuthenticationToken authenticateUser(Authentication authentication) {

		if (((String) authentication.getPrincipal()).equalsIgnoreCase("PUBLIC_PORTAL_USER")) {
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
		}

		User user = null;
		List<UserSocialDetail> userSocialDetail = null;
		boolean isSocial = false;

		// A social login needs exactly one mapping for the principal: none gives
		// NO_SOCIAL_MAPPING_FOUND, and two or more give
		// THE_SYSTEM_HAS_MULTIPLE_ACCOUNTS_LINKED_TO_YOUR_USERNAME.
		if (isCredentialEmpty(authentication, false)) {
			userSocialDetail = userSocialDetailService
					.findUserSocialDetailInfo(authentication.getPrincipal().toString());

			if (userSocialDetail == null || userSocialDetail.isEmpty() || userSocialDetail.size() <= 0) {
				throw new BadCredentialsException(
						UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
			}

			if (userSocialDetail.size() != 1) {
				throw new BadCredentialsException(
						UserAuthenticationErrorsEnum.THE_SYSTEM_HAS_MULTIPLE_ACCOUNTS_LINKED_TO_YOUR_USERNAME
								.getErrorMessage());

			} else {
				user = userSocialDetail.get(0).getUser();
			}

			if (user == null) {
				throw new BadCredentialsException(
						UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
			}
			// isSocial makes validateUser accept the mapped user without comparing a password.
			isSocial = true;
		} else {
			try {
				// A non-unique result becomes the "use your user id" error. Other exceptions are
				// caught and leave user null, which sends the login to the applicant fallback
				// below.
				user = userDAO.findByUserCodeOrEmailId((String) authentication.getPrincipal());
			} catch (Exception nure) {
				if (nure.getMessage().indexOf(QUERY_DID_NOT_RETURN_A_UNIQUE_RESULT) != -1) {
					throw new BadCredentialsException(
							UserAuthenticationErrorsEnum.EMAIL_ID_NOT_UNIQUE_USE_YOUR_USER_ID.getErrorMessage());
				}
			}

			if(user == null) {
				
					// The result of the applicant login is returned as is, so a principal that
					// matches no User can still sign in as an applicant with the same credentials.
					return this.authenticateApplicantPortalUser(authentication);
			}
			
		}

		if (this.validateUser(user, authentication, isSocial, false, null)) {

			// Runs only after validateUser has passed, so a successful login resets the
			// consecutive failure count to zero.
			this.checkAndClearLoginFailedCount(user);

			List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
			grantedAuthorities.add(new SimpleGrantedAuthority(OblaroPortalGrantTypeEnum.COREERP.toString()));

			CustomUserPasswordAuthenticationToken authenticationToken;

			if (!user.getWhetherSystemUser()) {
				authenticationToken = new CustomUserPasswordAuthenticationToken(grantedAuthorities);

				// Fills the token directly with per-location privilege models, privilege ids,
				// location ids and user-level ids. It throws when the user has no valid location
				// or role.
				this.getAcademyLocationFeaturePrivilegesByUserNew(user,authenticationToken);

				// This adds the identity fields after the privileges, to the same token object the
				// previous call filled.
				authenticationToken = this.populateCustomUserAuthenticationTokenWithOutObjectNew(authenticationToken, authentication, user);

				// This will make sure to load academy program data
				authenticationToken.setWhetherProgramDataLoaded(Boolean.TRUE);
				authenticationToken.setWhetherUserLoginHistoryRecord(Boolean.TRUE);
				authenticationToken.setEmailId(user.getEmailId());
				authenticationToken.setDate(new Date());

				return authenticationToken;

			} else {
				
				MapModel mapModel = new MapModel();
				// The privilege models are used twice: their ids form featurePrivilegeIds, and the
				// whole list is stored for each location in alToFeaturePrivileges.
				List<FeaturePrivilegeModel> featurePrivilegeModelList = featurePrivilegeDAO.findAllForSysadminLogin();
				List<AcademyLocation> academyLocations = academyLocationDAO.findActiveAcademyLocations(null, null, null);

				Set<Long> featurePrivilegeIds = new HashSet<Long>(featurePrivilegeModelList.size());
				featurePrivilegeModelList.stream().forEach(a->featurePrivilegeIds.add(a.getId()));
				Set<Long> academyLocationIdsList = new HashSet<>(0);

				Map<Long,List<FeaturePrivilegeModel>> alToFeaturePrivileges = new HashMap<>(0);
				
				// This will have a record per academy_location
				for (AcademyLocation al : academyLocations) {
					academyLocationIdsList.add(al.getId());
					AccessibleAcademyLocation accessibleAcademyLocation = new AccessibleAcademyLocation();
					accessibleAcademyLocation.setAcademyLocationId(al.getId());
					mapModel.add(accessibleAcademyLocation, featurePrivilegeIds);
					alToFeaturePrivileges.put(accessibleAcademyLocation.getAcademyLocationId(), featurePrivilegeModelList);
				}

				// Unlike the loop above, the id-0 entry is added to mapModel and to the id list,
				// but not to alToFeaturePrivileges.
				if (academyLocationIdsList.isEmpty()) {
					// This is to hold system academy locationId
					academyLocationIdsList.add(0L);
					AccessibleAcademyLocation accessibleAcademyLocation = new AccessibleAcademyLocation();
					accessibleAcademyLocation.setAcademyLocationId(0L);
					// all feature privileges for 0-academy_location_id
					mapModel.add(accessibleAcademyLocation, featurePrivilegeIds);
				}

				authenticationToken = new CustomUserPasswordAuthenticationToken(grantedAuthorities);
				authenticationToken = this.populateCustomUserAuthenticationTokenWithOutObject(authenticationToken,
						authentication, featurePrivilegeIds, mapModel.getAcademyLocationFeaturePriviligesFinal(),user);
				authenticationToken.getAcademyLocationIds().addAll(academyLocationIdsList);
				authenticationToken.setDate(new Date());

				// This will make sure to load academy program data
				authenticationToken.setWhetherProgramDataLoaded(Boolean.TRUE);
				authenticationToken.setWhetherUserLoginHistoryRecord(Boolean.TRUE);
				authenticationToken.setEmailId(user.getEmailId());
				authenticationToken.setDate(new Date());
				authenticationToken.setAlToFeaturePrivileges(alToFeaturePrivileges);
				return authenticationToken;
			}

		}
		return null;
	}

	/**
	 * Follows the same lookup, fallback and validation steps as authenticateUser. For a non-system
	 * user, however, this method adds no location ids, per-location privileges or user-level
	 * privileges, only the identity fields and flags. The system-user branch is the same as in
	 * authenticateUser.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = {BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public CustomUserPasswordAuthenticationToken authenticateAlumniUser(Authentication authentication) {

		if (((String) authentication.getPrincipal()).equalsIgnoreCase("PUBLIC_PORTAL_USER")) {
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
		}

		User user = null;
		List<UserSocialDetail> userSocialDetail = null;
		boolean isSocial = false;

		if (isCredentialEmpty(authentication, false)) {
			userSocialDetail = userSocialDetailService
					.findUserSocialDetailInfo(authentication.getPrincipal().toString());

			if (userSocialDetail == null || userSocialDetail.isEmpty() || userSocialDetail.size() <= 0) {
				throw new BadCredentialsException(
						UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
			}

			if (userSocialDetail.size() != 1) {
				throw new BadCredentialsException(
						UserAuthenticationErrorsEnum.THE_SYSTEM_HAS_MULTIPLE_ACCOUNTS_LINKED_TO_YOUR_USERNAME
								.getErrorMessage());

			} else {
				user = userSocialDetail.get(0).getUser();
			}

			if (user == null) {
				throw new BadCredentialsException(
						UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
			}
			isSocial = true;
		} else {
			try {
				user = userDAO.findByUserCodeOrEmailId((String) authentication.getPrincipal());
			} catch (Exception nure) {
				if (nure.getMessage().indexOf(QUERY_DID_NOT_RETURN_A_UNIQUE_RESULT) != -1) {
					throw new BadCredentialsException(
							UserAuthenticationErrorsEnum.EMAIL_ID_NOT_UNIQUE_USE_YOUR_USER_ID.getErrorMessage());
				}
			}

			if(user == null) {
				
					// When no User matches, the login is handed to the applicant flow, just as in
					// authenticateUser.
					return this.authenticateApplicantPortalUser(authentication);
			}
			
		}

		if (this.validateUser(user, authentication, isSocial, false, null)) {

			this.checkAndClearLoginFailedCount(user);

			List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
			grantedAuthorities.add(new SimpleGrantedAuthority(OblaroPortalGrantTypeEnum.COREERP.toString()));

			CustomUserPasswordAuthenticationToken authenticationToken;

			if (!user.getWhetherSystemUser()) {
				authenticationToken = new CustomUserPasswordAuthenticationToken(grantedAuthorities);

				// Only identity fields are filled on this branch;
				// getAcademyLocationFeaturePrivilegesByUserNew is not called here.
				authenticationToken = this.populateCustomUserAuthenticationTokenWithOutObjectNew(authenticationToken, authentication, user);

				// This will make sure to load academy program data
				authenticationToken.setWhetherProgramDataLoaded(Boolean.TRUE);
				authenticationToken.setWhetherUserLoginHistoryRecord(Boolean.TRUE);
				authenticationToken.setEmailId(user.getEmailId());
				authenticationToken.setDate(new Date());

				return authenticationToken;

			} else {
				
				MapModel mapModel = new MapModel();
				List<FeaturePrivilegeModel> featurePrivilegeModelList = featurePrivilegeDAO.findAllForSysadminLogin();
				List<AcademyLocation> academyLocations = academyLocationDAO.findActiveAcademyLocations(null, null, null);

				Set<Long> featurePrivilegeIds = new HashSet<Long>(featurePrivilegeModelList.size());
				featurePrivilegeModelList.stream().forEach(a->featurePrivilegeIds.add(a.getId()));
				Set<Long> academyLocationIdsList = new HashSet<>(0);

				Map<Long,List<FeaturePrivilegeModel>> alToFeaturePrivileges = new HashMap<>(0);
				
				// This will have a record per academy_location
				for (AcademyLocation al : academyLocations) {
					academyLocationIdsList.add(al.getId());
					AccessibleAcademyLocation accessibleAcademyLocation = new AccessibleAcademyLocation();
					accessibleAcademyLocation.setAcademyLocationId(al.getId());
					mapModel.add(accessibleAcademyLocation, featurePrivilegeIds);
					alToFeaturePrivileges.put(accessibleAcademyLocation.getAcademyLocationId(), featurePrivilegeModelList);
				}

				if (academyLocationIdsList.isEmpty()) {
					// This is to hold system academy locationId
					academyLocationIdsList.add(0L);
					AccessibleAcademyLocation accessibleAcademyLocation = new AccessibleAcademyLocation();
					accessibleAcademyLocation.setAcademyLocationId(0L);
					// all feature privileges for 0-academy_location_id
					mapModel.add(accessibleAcademyLocation, featurePrivilegeIds);
				}

				authenticationToken = new CustomUserPasswordAuthenticationToken(grantedAuthorities);
				authenticationToken = this.populateCustomUserAuthenticationTokenWithOutObject(authenticationToken,
						authentication, featurePrivilegeIds, mapModel.getAcademyLocationFeaturePriviligesFinal(),user);
				authenticationToken.getAcademyLocationIds().addAll(academyLocationIdsList);
				authenticationToken.setDate(new Date());

				// This will make sure to load academy program data
				authenticationToken.setWhetherProgramDataLoaded(Boolean.TRUE);
				authenticationToken.setWhetherUserLoginHistoryRecord(Boolean.TRUE);
				authenticationToken.setEmailId(user.getEmailId());
				authenticationToken.setDate(new Date());
				authenticationToken.setAlToFeaturePrivileges(alToFeaturePrivileges);
				return authenticationToken;
			}

		}
		return null;
	}

	
	/**
	 * Checks are made in this order: the record exists, it is active, the principal matches the
	 * login id or email without case, and the salted hash of the decrypted credential equals the
	 * stored password. The licence and hosting entitlements are checked last. A wrong password
	 * here throws AUTHENTICATION_FAILED without counting attempts or locking, unlike validateUser.
	 */
	private Boolean validateExternalUser(ExternalUser externalUser, Authentication authentication) {
		if (externalUser == null) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED_USER_NOT_EXIST.getErrorMessage());
		}
		if(externalUser.getWhetherActive()==Boolean.FALSE) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
		}
		// The credential string is RSA-decrypted and then hashed with this external user's own
		// salt, so the result can be compared with the stored password value.
		String encryptedPassword = academiaHelper
				.encryptPasswordUsingSalt(RSAAlgorithmUtil.decrypt(authentication.getCredentials().toString().getBytes()), externalUser.getSalt());
		if(!(authentication.getPrincipal().toString().equalsIgnoreCase(externalUser.getLoginId())
				|| authentication.getPrincipal().toString().equalsIgnoreCase(externalUser.getEmailId()))
				|| !encryptedPassword.equals(externalUser.getPassword())) {
			
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
		}
		
		// The entitlement checks run after the password check, so licence and hosting errors are
		// reported only to callers whose credentials were correct.
		if (this.entitlementService.verifyApplicationValidityEntitlement() == Boolean.FALSE) {
			throw new BadCredentialsException("application_license_expired");
		}
		
		if(this.entitlementService.verifyHostingValidityEntitlement() == Boolean.FALSE) {
			throw new BadCredentialsException("application_hosting_validity_expired");
		}

		return true;
	}

	/*
	 * This will return a filled data structure to associate academy location
	 * and program model
	 * 
	 */
	private Map<Long, Set<ProgramModel>> populateMapOfAcademyLocationAndProgramModel(Set<Long> academyLocationIdsList) {
		Map<Long, Set<ProgramModel>> academyLocationProgramCourses;
		List<AcademyLocationProgramCourse> academyLocationProgramCoursesList;
		academyLocationProgramCourses = new HashMap<Long, Set<ProgramModel>>();
		academyLocationProgramCoursesList = academyLocationProgramCourseDAO
				.findAllAcademyLocationProgramCourses(academyLocationIdsList);
		Map<Long, Map<Long, ProgramModel>> acadLctnProgrmCourseMap = this
				.buildAcadLctnProgramCouseMappings(academyLocationProgramCoursesList);
		Map<Long, ProgramModel> acadLctnPrgmModelMap;

		// A location with no program-course rows gets no entry at all, not an empty set. For
		// example, ids {5, 9} with rows only for 5 give a map that has the key 5 and no key 9.
		for (Long academyLocationId : academyLocationIdsList) {
			acadLctnPrgmModelMap = acadLctnProgrmCourseMap.get(academyLocationId);
			if (acadLctnPrgmModelMap != null) {
				// The ProgramModel objects are shared with the mapping built above; only the set
				// that holds them is new.
				academyLocationProgramCourses.put(academyLocationId,
						new HashSet<ProgramModel>(acadLctnPrgmModelMap.values()));
			}
		}
		return academyLocationProgramCourses;
	}

	/*
	 * This is used to set the ProgramAndCourses data structure inside the
	 * authenticationToken Steps are as following. 1. Search the
	 * UserAcademyLocationProgramCourse records having not null values for program
	 * and course 2. Get all the academy_locations for the user and collect the
	 * unique academyLocationIds, associated with user. 3. Get the academy_location
	 * and program and course model from academy_location_program_courses 4. Now
	 * iterate on the user academy_locations and see against the
	 * program_course_permissions type and populate the
	 * AcademyLocationPrograms(Map<Long, Set<ProgramModel>> academyLocationPrograms)
	 * carefully for all the permission types.
	 */
	private Map<Long, Set<ProgramModel>> getProgramAndCourses(User user) {
		Map<Long, Set<ProgramModel>> academyLocationPrograms = new HashMap<Long, Set<ProgramModel>>(0);
		Set<UserAcademyLocationProgram> userAcademyLocationPrograms;
		Map<Long, Map<Long, ProgramModel>> acadLctnProgrmCourseMap;

		// The user's location rows give both the set of location ids to query and, later, the
		// permission type for each location.
		List<UserAcademyLocation> userAcademyLocations = this.userAcademyLocationDAO.findProgramCoursesByUserId(user.getId());
		Set<Long> academyLocationIds = new HashSet<>();
		for (UserAcademyLocation userAcademyLocation : userAcademyLocations) {
			Long academyLocationId = userAcademyLocation.getAcademyLocation().getId();
			academyLocationIds.add(academyLocationId);
		}

		List<AcademyLocationProgramCourse> academyLocationProgramCoursesList = academyLocationProgramCourseDAO
				.findAllAcademyLocationProgramCourses(academyLocationIds);

		Map<Long, ProgramModel> programModelMap;
		Set<ProgramModel> programModels;
		// No academy-program has been defined.
		if (academyLocationProgramCoursesList.size() == 0) {
			// No program and course is allowed, so an empty map is returned instead of
			// all the programs
			return academyLocationPrograms;
		}
		acadLctnProgrmCourseMap = this.buildAcadLctnProgramCouseMappings(academyLocationProgramCoursesList);

		for (UserAcademyLocation userAcademyLocation : userAcademyLocations) {
			Long academyLocationId = userAcademyLocation.getAcademyLocation().getId();
			// SPECIFIC_PROGRAM_SPECIFIC_COURSE takes the programs and courses from the user's own
			// assignments, without checking them against the location's configured rows.
			if (userAcademyLocation
					.getProgramCoursePermissionType() == ProgramCoursePermissionType.SPECIFIC_PROGRAM_SPECIFIC_COURSE) {
				Set<ProgramModel> programModels2 = this.poulateSpecificProgramSpecificCourses(userAcademyLocation);
				academyLocationPrograms.put(academyLocationId, programModels2);
			}

			else if (userAcademyLocation
					.getProgramCoursePermissionType() == ProgramCoursePermissionType.ALL_PROGRAM_ALL_COURSE) {
				// ALL_PROGRAM_ALL_COURSE copies every program configured at the location. If the
				// location has no configured rows, it gets no entry.
				programModelMap = acadLctnProgrmCourseMap.get(academyLocationId);
				if (programModelMap != null) {
					academyLocationPrograms.put(academyLocationId, new HashSet<ProgramModel>(programModelMap.values()));
				}

			} else if (userAcademyLocation
					.getProgramCoursePermissionType() == ProgramCoursePermissionType.SPECIFIC_PROGRAM_ALL_COURSE) {
				// only the programs assigned to the user, each with all of its courses
				programModels = new HashSet<ProgramModel>();
				// The result is the intersection of the user's assigned programs with the programs
				// configured at the location, with courses taken from the configuration. For
				// example, configured {10: courses {1,2}, 11: {3}} and assigned {10, 12} give {10:
				// {1,2}}.
				if (acadLctnProgrmCourseMap.containsKey(academyLocationId)) {
					programModelMap = acadLctnProgrmCourseMap.get(academyLocationId);
					userAcademyLocationPrograms = userAcademyLocation.getUserAcademyLocationPrograms();
					for (UserAcademyLocationProgram userAcademyLocationProgram : userAcademyLocationPrograms) {
						if (programModelMap.containsKey(userAcademyLocationProgram.getProgram().getId())) {
							programModels.add(programModelMap.get(userAcademyLocationProgram.getProgram().getId()));
						}
					}
				}

				// An entry is stored even when the set is empty. A permission type that matches
				// none of the three branches leaves the location out of the map. If the user has
				// two rows for one location, the later row replaces the earlier entry.
				academyLocationPrograms.put(academyLocationId, programModels);
			}

		}

		return academyLocationPrograms;
	}

	/*
	 * This is to populate MultiLevel map containing key as academy_location_id and
	 * map value as key as program_id and map value as program model which in it's
	 * courseIds set hold mapped courses
	 * 
	 * This translates all the records of AcademyLocationProgramCourse into the map
	 * of map of program model
	 */
	private Map<Long, Map<Long, ProgramModel>> buildAcadLctnProgramCouseMappings(
			List<AcademyLocationProgramCourse> academyLocationProgramCoursesList) {
		// Expects the rows ordered so that each location's rows are consecutive, and within a
		// location each program's rows are consecutive, because a new inner map or model starts
		// only when the id differs from the previous row. A location that reappears later gets a
		// fresh inner map, which replaces the earlier one.
		Map<Long, Map<Long, ProgramModel>> acadLctnProgramModelMap = new HashMap<>();
		Map<Long, ProgramModel> programModelMapRef = null;
		ProgramModel programModelRef = null;
		long ctrProgramId = 0;
		long ctrAcademyLocationId = 0;

		for (AcademyLocationProgramCourse academyLocationProgramCourse : academyLocationProgramCoursesList) {
			if (ctrAcademyLocationId != academyLocationProgramCourse.getAcademyLocationId()) {
				// whenever there is change in the academy_location_id
				// reset the programModelMap
				programModelMapRef = new HashMap<>();
				acadLctnProgramModelMap.put(academyLocationProgramCourse.getAcademyLocationId(), programModelMapRef);
				ctrAcademyLocationId = academyLocationProgramCourse.getAcademyLocationId();
				// The program counter is reset at each new location, so the same program id at the
				// next location starts its own model. For example, rows (5,10,1), (5,10,2),
				// (5,11,3), (9,10,4) give {5: {10: [1,2], 11: [3]}, 9: {10: [4]}}.
				ctrProgramId = 0;
			}

			if (ctrProgramId != academyLocationProgramCourse.getProgramId()) {
				// whenever there is change in the program_id
				// reset programModelRef
				programModelRef = new ProgramModel();
				ctrProgramId = academyLocationProgramCourse.getProgramId();
				programModelRef.setId(ctrProgramId);
				programModelMapRef.put(ctrProgramId, programModelRef);
			}

			// Now add the course_id
			programModelRef.getCourseIds().add(academyLocationProgramCourse.getCourseId());

		}

		return acadLctnProgramModelMap;
	}

	/*
	 * This is used to populate the user academy location program course data in the
	 * suitable Data structure
	 */
	private Set<ProgramModel> poulateSpecificProgramSpecificCourses(UserAcademyLocation userAcademyLocation) {
		Set<UserAcademyLocationProgram> userAcademyLocationPrograms;
		userAcademyLocationPrograms = userAcademyLocation.getUserAcademyLocationPrograms();
		Set<ProgramModel> programModels = new HashSet<ProgramModel>(0);
		ProgramModel programModel;
		Set<Long> courseIds;
		// now populate programModelSet from userAcademyLocation
		// userAcademyLocationProgramCourseSet
		for (UserAcademyLocationProgram userAcademyLocationProgram : userAcademyLocationPrograms) {
			programModel = new ProgramModel();
			programModel.setId(userAcademyLocationProgram.getProgram().getId());
			courseIds = new HashSet<>(0);
			programModel.setCourseIds(courseIds);
			// A program with no assigned course rows still appears, with an empty course set.
			for (UserAcademyLocationProgramCourse userAcademyLocationProgramCourse : userAcademyLocationProgram
					.getUserAcademyLocationProgramCourses()) {
				courseIds.add(userAcademyLocationProgramCourse.getCourse().getId());
			}
			programModels.add(programModel);
		}
		return programModels;
	}

	/*
	 * This will fetch the UserAcademyLocation data for a user, finds all the roles
	 * corresponding to the fetched userAcademyLocations. After finding the roles, a
	 * lookup is built for the roles and featurePrivileges, through which the result
	 * will be build based on the 1. 1 academy_location_id to 1 role (it may not
	 * have single pricilege granted or roleNotGrants or user privilege override)
	 * -> Return its feature privileges 2. 1 academy_location_id to Multiple roles (it
	 * may not have single pricilege granted or roleNotGrants or user privilege
	 * override) -> Return the Union of all the accessible privileges.
	 * 
	 * Details PLEASE DO NOT MAKE ANY CHANGE IN THE METHOD WITHOUT UNDERSTANDING
	 */
	private Map<AccessibleAcademyLocation, Set<Long>> getAcademyLocationFeaturePrivileges(User user) {

		Map<AccessibleAcademyLocation, Set<Long>> academyLocationFeaturePriviliges = new HashMap<AccessibleAcademyLocation, Set<Long>>();
		Set<AccessibleAcademyLocation> accessibleAcademyLocations;
		Set<Long> featurePrivileges;
		Set<RolePrivilege> rolePrivileges;
		Set<Long> uniqueRoleIds;

		// Get list of all the accessible academy location for the user
		List<UserAcademyLocation> userAcademyLocations = this.userAcademyLocationDAO.findValidAcademyLocationByUser(user.getId());
		List<Long> userAcademyLocationIds = new ArrayList<Long>(userAcademyLocations.size());
		accessibleAcademyLocations = new HashSet<>(userAcademyLocations.size());
		AccessibleAcademyLocation accessibleAcademyLocation;

		for (UserAcademyLocation userAcademyLocation : userAcademyLocations) {
			// These are ids of the user-location rows, not academy location ids; the role query
			// below is keyed on them.
			userAcademyLocationIds.add(Long.valueOf(userAcademyLocation.getId()));
			accessibleAcademyLocation = new AccessibleAcademyLocation();
			accessibleAcademyLocation.setAcademyLocationId(userAcademyLocation.getAcademyLocation().getId());
			accessibleAcademyLocation.setWhetherPrimary(userAcademyLocation.getWhetherPrimary());
			accessibleAcademyLocations.add(accessibleAcademyLocation);
		}

		if (userAcademyLocationIds.size() == 0)
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.NO_ACTIVE_ACADEMY_LOCATION.getErrorMessage());

		List<UserAcademyLocationRoles> userAcademyLocationRoles = this.userAcademyLocationRoleDAO
				.findValidUserAcademyLocationRolesByUserAcademyLocation(user.getId(), userAcademyLocationIds);

		if (userAcademyLocationRoles.size() == 0)
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.NO_ACIVE_ACADEMY_LOCATION_ROLE.getErrorMessage());

		uniqueRoleIds = new HashSet<>();
		Map<Long, List<UserAcademyLocationRoles>> academyLocationToUALRLookup = new HashMap<>();

		// Roles are grouped by academy location id so that all roles at one location can be
		// merged; uniqueRoleIds lets each role's privileges be loaded once.
		for (UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRoles) {
			long acadLocationId = userAcademyLocationRole.getUserAcademyLocation().getAcademyLocation().getId();
			if (!academyLocationToUALRLookup.containsKey(acadLocationId)) {
				academyLocationToUALRLookup.put(acadLocationId, new ArrayList<UserAcademyLocationRoles>());
			}
			academyLocationToUALRLookup.get(acadLocationId).add(userAcademyLocationRole);
			uniqueRoleIds.add(userAcademyLocationRole.getRole().getId());
		}

		// Now find the granted feature privileges for all the distinct roles and
		// build a role -> set of feature privilege ids lookup

		Role role;
		FeaturePrivilege featurePrivilege;
		// One query loads the roles with their privileges, and the loop below reduces each role to
		// the ids of its granted privileges only.
		Map<Long, Role> roleLookup = this.roleDAO.findRolePrivileges(uniqueRoleIds);
		Map<Long, Set<Long>> roleGrantedFeatureLookup = new HashMap<>();

		for (Long roleId : uniqueRoleIds) {

			role = roleLookup.get(roleId);
			rolePrivileges = role.getRolePrivileges();
			featurePrivileges = new HashSet<Long>();
			for (RolePrivilege rolePrivilege : rolePrivileges) {
				if (rolePrivilege.getGranted()) {
					featurePrivilege = rolePrivilege.getFeaturePrivilege();
					featurePrivileges.add(featurePrivilege.getId());
				}
			}

			roleGrantedFeatureLookup.put(roleId, featurePrivileges);
		}

		
		List<UserAcademyLocationRoles> userAcademyLocationRolesList;
		Set<Long> agrregatedPrivileges;
		
		// Now check if any exceputions to be applied.. If not then assign all the user
		// privileges based on the roles.

		for (AccessibleAcademyLocation accessibleAcdLctn : accessibleAcademyLocations) {
			userAcademyLocationRolesList = academyLocationToUALRLookup.get(accessibleAcdLctn.getAcademyLocationId());
			if (userAcademyLocationRolesList == null) {
				continue;
			}

			agrregatedPrivileges = new HashSet<>();
			for (UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRolesList) {
				// Overrides apply to one role at a time, and the results are then combined as a
				// union. For example, role A grants {1,3} and role B grants {2,3} with an override
				// revoking 3, giving {1,3} ∪ {2} = {1,2,3}. Privilege 3 stays, because a revoke on
				// one role does not remove a grant that came from another role.
				featurePrivileges = this.getGrantedFeaturePrivileges(userAcademyLocationRole, roleGrantedFeatureLookup);
				agrregatedPrivileges.addAll(featurePrivileges);
			}
			academyLocationFeaturePriviliges.put(accessibleAcdLctn, agrregatedPrivileges);
		}

		return academyLocationFeaturePriviliges;
	}
	
	/**
	 * The public token lists every active location id but carries no feature privileges. The
	 * person id and mobile fields are filled only when the user is a Staff.
	 */
	private CustomUserPasswordAuthenticationToken populateUserTokenForPublicPortal(Authentication authentication, User user) {

		List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
		grantedAuthorities.add(new SimpleGrantedAuthority(OblaroPortalGrantTypeEnum.PUBLIC.toString()));
		CustomUserPasswordAuthenticationToken authenticationToken = new CustomUserPasswordAuthenticationToken(
				grantedAuthorities);
				Set<Long> academyLocationIds = new HashSet<>();
				List<AcademyLocation> academyLocations = academyLocationDAO.findActiveAcademyLocations(null, null, null);
				for (AcademyLocation academyLocation : academyLocations) {
					academyLocationIds.add(academyLocation.getId());
				}
		
		authenticationToken.getAcademyLocationIds().addAll(academyLocationIds);
		String principal = (String) authentication.getPrincipal();
		authenticationToken.setUserName(principal);
		// A random UUID is appended to the principal, so two logins by the same user carry
		// different principal values; the plain typed name is kept in userName.
		authenticationToken.setPrincipal(principal + UUID.randomUUID().toString());
		authenticationToken.setUserId(user.getId());
		authenticationToken.setFirstName(user.getFirstName());
		authenticationToken.setMiddleName(user.getMiddleName());
		authenticationToken.setLastName(user.getLastName());
		authenticationToken.setWhetherSystemUser(user.getWhetherSystemUser());
		authenticationToken.setWhetherPasswordReset(user.getWhetherPasswordReset());
		
		if (user instanceof Staff) {
			Staff staff = (Staff) user;
			authenticationToken.setPersonId(staff.getPerson().getId());
			authenticationToken.setMobileNumber(staff.getPerson().getMobileNumber());
			authenticationToken.setMobileCountryCode(staff.getPerson().getMobileCountryCode());
		}


		return authenticationToken;
	}
	
	
	/**
	 * Builds a COREERP token from the shared applicant User. authenticateApplicantPortalUser then
	 * overwrites the name, user name and password-reset fields with the applicant's own data.
	 */
	private CustomUserPasswordAuthenticationToken populateUserTokenForApplicantPortal(Authentication authentication, User user) {

		List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
		grantedAuthorities.add(new SimpleGrantedAuthority(OblaroPortalGrantTypeEnum.COREERP.toString()));
		CustomUserPasswordAuthenticationToken authenticationToken = new CustomUserPasswordAuthenticationToken(
				grantedAuthorities);

		String principal = (String) authentication.getPrincipal();
		authenticationToken.setUserName(principal);
		authenticationToken.setPrincipal(principal + UUID.randomUUID().toString());
		authenticationToken.setUserId(user.getId());
		authenticationToken.setFirstName(user.getFirstName());
		authenticationToken.setMiddleName(user.getMiddleName());
		authenticationToken.setLastName(user.getLastName());
		authenticationToken.setWhetherSystemUser(user.getWhetherSystemUser());
		authenticationToken.setWhetherPasswordReset(user.getWhetherPasswordReset());

		return authenticationToken;
	}

	private CustomUserPasswordAuthenticationToken populateUserTokenForEnquiryPortal(Authentication authentication, User user) {

		List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
		grantedAuthorities.add(new SimpleGrantedAuthority(OblaroPortalGrantTypeEnum.ENQUIRY.toString()));
		CustomUserPasswordAuthenticationToken authenticationToken = new CustomUserPasswordAuthenticationToken(
				grantedAuthorities);

		String principal = (String) authentication.getPrincipal();
		authenticationToken.setUserName(principal);
		authenticationToken.setPrincipal(principal + UUID.randomUUID().toString());
		authenticationToken.setUserId(user.getId());
		authenticationToken.setFirstName(user.getFirstName());
		authenticationToken.setMiddleName(user.getMiddleName());
		authenticationToken.setLastName(user.getLastName());
		authenticationToken.setWhetherSystemUser(user.getWhetherSystemUser());
		authenticationToken.setWhetherPasswordReset(user.getWhetherPasswordReset());

		return authenticationToken;
	}

	/**
	 * Builds a new COREERP token with the given privilege maps and the user's identity. The person
	 * id and mobile fields come from Staff, Student or Parent, whichever type matches first, and a
	 * user of any other type is left without them.
	 */
	private CustomUserPasswordAuthenticationToken populateCustomUserAuthenticationToken(Authentication authentication,
			Set<Long> userLevelPrivileges, Map<AccessibleAcademyLocation, Set<Long>> academyLocationFeaturePriviliges,
			User user) {
		List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
		grantedAuthorities.add(new SimpleGrantedAuthority(OblaroPortalGrantTypeEnum.COREERP.toString()));
		CustomUserPasswordAuthenticationToken auth = new CustomUserPasswordAuthenticationToken(grantedAuthorities);
		auth.setAcademyLocationPrivileges(academyLocationFeaturePriviliges);
		auth.setUserLevelfeaturePrivileges(userLevelPrivileges);

		String principal = (String) authentication.getPrincipal();
		auth.setUserName(principal);
		auth.setPrincipal(principal + UUID.randomUUID().toString());
		auth.setUserId(user.getId());
		auth.setFirstName(user.getFirstName());
		auth.setMiddleName(user.getMiddleName());
		auth.setLastName(user.getLastName());
		auth.setWhetherSystemUser(user.getWhetherSystemUser());
		auth.setWhetherPasswordReset(user.getWhetherPasswordReset());

		if (user instanceof Staff) {
			Staff staff = (Staff) user;
			auth.setPersonId(staff.getPerson().getId());
			auth.setMobileNumber(staff.getPerson().getMobileNumber());
			auth.setMobileCountryCode(staff.getPerson().getMobileCountryCode());
		} else if (user instanceof Student) {
			Student student = (Student) user;
			auth.setPersonId(student.getPerson().getId());
			auth.setMobileNumber(student.getPerson().getMobileNumber());
			auth.setMobileCountryCode(student.getPerson().getMobileCountryCode());
		} else if (user instanceof Parent) {
			Parent parent = (Parent) user;
			auth.setPersonId(parent.getPerson().getId());
			auth.setMobileNumber(parent.getPerson().getMobileNumber());
			auth.setMobileCountryCode(parent.getPerson().getMobileCountryCode());
		}

		return auth;
	}

	/**
	 * The SSO token carries the identity fields and, for a Staff or Student only, the person id.
	 * No mobile fields, locations or privileges are set.
	 */
	private CustomUserPasswordAuthenticationToken populateCustomSSOAuthenticationToken(Authentication authentication,
			User user) {
		List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
		grantedAuthorities.add(new SimpleGrantedAuthority(OblaroPortalGrantTypeEnum.SSO.toString()));
		CustomUserPasswordAuthenticationToken auth = new CustomUserPasswordAuthenticationToken(grantedAuthorities);

		String principal = (String) authentication.getPrincipal();
		auth.setUserName(principal);
		auth.setPrincipal(principal + UUID.randomUUID().toString());
		auth.setUserId(user.getId());
		auth.setFirstName(user.getFirstName());
		auth.setMiddleName(user.getMiddleName());
		auth.setLastName(user.getLastName());
		auth.setWhetherSystemUser(user.getWhetherSystemUser());
		auth.setWhetherPasswordReset(user.getWhetherPasswordReset());

		if (user instanceof Staff) {
			Staff staff = (Staff) user;
			auth.setPersonId(staff.getPerson().getId());
		} else if (user instanceof Student) {
			Student student = (Student) user;
			auth.setPersonId(student.getPerson().getId());
		}
		return auth;
	}

	private void checkAndClearLoginFailedCount(User user) {

		// Only the consecutive counter is reset; totalLoginFailed is left as it is, so it keeps
		// counting failures across successful logins.
		if (user.getNoOfLoginFailed() > 0) {
			user.setNoOfLoginFailed(0);
			user.setLastUpdate(new Date());
			user.setLastUpdatedBy(user);
		}
		// The user is saved even when the count was already zero.
		userDAO.update(user);
	}

	/*
	 * This will update user tries and lock the account in following conditions. 1.
	 * If user tries are reached given limit i.e 2. User will be locked for wrong
	 * password attempt 3. Save the lockStatus, lockedReason in user entity 4.
	 * UserAccountLocked which is a linked account locked_reason with user
	 */
	private void updateLockCount(User user) {
		Boolean wheteherToBeLocked = false;
		ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = servletRequestAttributes.getRequest();
        // The X-FORWARDED-FOR header is used exactly as sent, falling back to the remote address
        // when the header is missing.
        String ipAddress = request.getHeader("X-FORWARDED-FOR");
		String browserInfo = request.getHeader("User-Agent");
		String appUsageportal = request.getParameter("appUsageportal");
		Long totalLoginFailed = user.getTotalLoginFailed();
		 
		if (ipAddress == null) {
			ipAddress = request.getRemoteAddr();
		}

		// On the queue path, this method changes none of the user's counters or lock fields. It
		// builds a message, decides whether to lock using the count as it is now, and publishes
		// the message.
		if (Boolean.valueOf(saveTokenDetailsUserHistoryQueueEnable)) {
			WSUserLoginFailedHistoryQueue wsUserLoginFailedHistoryQueue = new WSUserLoginFailedHistoryQueue();
			Set<UserAcademyLocation> userlist = user.getUserAcademyLocation();

			wsUserLoginFailedHistoryQueue.setLoginTime(new Date());
			wsUserLoginFailedHistoryQueue.setUserId(user.getId());
			wsUserLoginFailedHistoryQueue.setIpAddress(ipAddress);

			// user could have Multiple academyLocation
			if (userlist.size() > 0) {
				for (UserAcademyLocation al : userlist) {
					if (al.getAcademyLocation() != null && Boolean.TRUE.equals(al.getWhetherPrimary())) {
						wsUserLoginFailedHistoryQueue.setAcademyLocationId(al.getAcademyLocation().getId());
					}
				}
			}

			// Only these two spellings of each portal name are recognised, all lowercase or all
			// uppercase. For example, "Faculty_Portal" leaves the portal unset.
			if (appUsageportal != null) {
				if (appUsageportal.equals("responsive_faculty_portal")
						|| appUsageportal.equals("RESPONSIVE_FACULTY_PORTAL")) {
					wsUserLoginFailedHistoryQueue.setAppUsageportal("RESPONSIVE_FACULTY_PORTAL");
				} else if (appUsageportal.equals("faculty_portal") || appUsageportal.equals("FACULTY_PORTAL")) {
					wsUserLoginFailedHistoryQueue.setAppUsageportal("FACULTY_PORTAL");
				}
			}
			try {

				// With no User-Agent header, the browser fields stay unset. A parse error sets all
				// three to "Unknown".
				if (browserInfo != null) {
					UserAgent userAgent = UserAgent.parseUserAgentString(browserInfo);
					OperatingSystem agent = userAgent.getOperatingSystem();
					wsUserLoginFailedHistoryQueue.setBrowserName(userAgent.getBrowser().getName());
					wsUserLoginFailedHistoryQueue.setLoginDeviceName(agent.getDeviceType().getName());
					if (userAgent.getBrowserVersion() != null) {
						wsUserLoginFailedHistoryQueue.setBrowserVersion(userAgent.getBrowserVersion().getVersion());
					} else {
						wsUserLoginFailedHistoryQueue.setBrowserVersion("Unknown");
					}

				}
			} catch (Exception e) {
				wsUserLoginFailedHistoryQueue.setBrowserName("Unknown");
				wsUserLoginFailedHistoryQueue.setLoginDeviceName("Unknown");
				wsUserLoginFailedHistoryQueue.setBrowserVersion("Unknown");
			}
			wsUserLoginFailedHistoryQueue.setIsRequiredUserUpdate(true);
			wsUserLoginFailedHistoryQueue.setLastUpdate(new Date());
			wheteherToBeLocked = this.wheteherToBeLocked(user);
			wsUserLoginFailedHistoryQueue.setWheteherToBeLocked(wheteherToBeLocked);

			try {
				// If publishing throws, the same message is handed to updateLockCountByQueue and
				// processed synchronously instead.
				rabbitTemplate.convertAndSend(saveUserLoginFailedHistoryQueue, wsUserLoginFailedHistoryQueue);
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
				this.userLoginFailedHistoryService.updateLockCountByQueue(wsUserLoginFailedHistoryQueue);
			}

			// For a user coded PUBLIC_PORTAL_USER, the method returns without throwing, and
			// validateUser then throws its own ACCOUNT_LOCKED_CONTACT_ADMINISTRATOR message. Every
			// other user fails here.
			if (!user.getCode().equals("PUBLIC_PORTAL_USER")) {
				if (wheteherToBeLocked) {
					throw new BadCredentialsException(
							UserAuthenticationErrorsEnum.ACCOUNT_LOCKED_CONTACT_ADMINISTRATOR.getErrorMessage());
				} else {
					throw new BadCredentialsException(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
				}
			}
			return;
		}

		// The lifetime total is incremented, with null treated as zero: null becomes 1 and 4
		// becomes 5.
		if (totalLoginFailed == null) {
			user.setTotalLoginFailed(1L);
		} else {
			user.setTotalLoginFailed(totalLoginFailed + 1);
		}

		// The new failure record replaces the user's failed-history collection with a set that
		// holds only this record.
		UserLoginFailedHistory loginFailed = new UserLoginFailedHistory();
		Set<UserAcademyLocation> userlist = user.getUserAcademyLocation();

		loginFailed.setLoginTime(new Date());
		loginFailed.setUser(user);
		loginFailed.setIpAddress(ipAddress);

		// user could have Multiple academyLocation
		if (userlist.size() > 0) {

			for (UserAcademyLocation al : userlist) {
				if (al.getAcademyLocation() != null && Boolean.TRUE.equals(al.getWhetherPrimary())) {
					loginFailed.setAcademyLocation(al.getAcademyLocation());
				}

			}

		}

		if (appUsageportal != null) {
			if (appUsageportal.equals("responsive_faculty_portal") || appUsageportal.equals("RESPONSIVE_FACULTY_PORTAL")) {
				loginFailed.setAppUsageportal(PortalEnum.RESPONSIVE_FACULTY_PORTAL);
			} else if (appUsageportal.equals("faculty_portal") || appUsageportal.equals("FACULTY_PORTAL")) {
				loginFailed.setAppUsageportal(PortalEnum.FACULTY_PORTAL);
			}
		}

		try {

			if (browserInfo != null) {
				UserAgent userAgent = UserAgent.parseUserAgentString(browserInfo);
				OperatingSystem agent = userAgent.getOperatingSystem();
				loginFailed.setBrowserName(userAgent.getBrowser().getName());
				loginFailed.setLoginDeviceName(agent.getDeviceType().getName());
				if (userAgent.getBrowserVersion() != null) {
					loginFailed.setBrowserVersion(userAgent.getBrowserVersion().getVersion());
				} else {
					loginFailed.setBrowserVersion("Unknown");
				}

			}
		} catch (Exception e) {
			loginFailed.setBrowserName("Unknown");
			loginFailed.setLoginDeviceName("Unknown");
			loginFailed.setBrowserVersion("Unknown");
		}
		Set<UserLoginFailedHistory> loginFailedHistory = new HashSet<>();
		loginFailedHistory.add(loginFailed);
		user.setUserLoginFailedHistory(loginFailedHistory);
		user.setLastUpdate(new Date());
		user.setLastUpdatedBy(user);
 
		// The lock decision uses noOfLoginFailed before this failure is added. With a policy of 3
		// attempts, failures one to three raise the count from 0 to 3, and the fourth wrong
		// password sees 3 >= 3 and locks the account.
		wheteherToBeLocked = this.wheteherToBeLocked(user);
		if (wheteherToBeLocked) {
			this.updateUserAndInsertLockedReason(user);
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.ACCOUNT_LOCKED_CONTACT_ADMINISTRATOR.getErrorMessage());
		} else {
			// On a failure that does not lock, a null count is treated as 0 and then incremented.
			// On the lock branch, the count is not incremented.
			Integer noOfLoginFailed = user.getNoOfLoginFailed();
			
			if (noOfLoginFailed == null) {
				noOfLoginFailed = 0;
			}
			user.setNoOfLoginFailed(noOfLoginFailed + 1);
			// Saves the counts, failure history and tries before throwing. Because
			// BadCredentialsException does not roll back these transactions, the writes commit.
			userDAO.update(user);

			throw new BadCredentialsException(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
		}
	}

	private Boolean wheteherToBeLocked(User user) {
		// An account that is already locked returns false, so no second lock record is created for
		// it.
		if (user.getLockedStatus()) {
			return false;
		}
		List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();
		if (userPasswordPolicies != null && userPasswordPolicies.size() >= 1) {
			// Only the first policy returned by findAll is read. A null or zero
			// unsuccessfulAttempts turns locking off.
			UserPasswordPolicy userPasswordPolicy = userPasswordPolicies.get(0);
			if (userPasswordPolicy == null) {
				return false;
			}
			Integer unsuccessfulAttempts = userPasswordPolicy.getUnsuccessfulAttempts();
			if (unsuccessfulAttempts == null || unsuccessfulAttempts == 0) {
				return false;
			}

			Integer noOfLoginFailed = user.getNoOfLoginFailed();
			// the failed count is taken before the current attempt is added,
			// since attempts start from 0 (zero)
			if (noOfLoginFailed >= unsuccessfulAttempts) {
				return true;
			}
		}

		return false;
	}

	private void updateUserAndInsertLockedReason(User user) {
		Date currentDate = new Date();

		user.setLastUpdate(currentDate);
		user.setLastUpdatedBy(user);
		user.setLockedStatus(Boolean.TRUE);
		user.setLockedReason(UserAuthenticationErrorsEnum.LOCKED_FOR_WRONG_PASSWORD_ATTEMPT.getErrorMessage());
		// The lock counter is incremented, and a single UserAccountLocked entry replaces the
		// user's locked-history collection before the save.
		user.setNoOfTimesLocked(user.getNoOfTimesLocked() + 1);
		user.setLockedOn(currentDate);

		UserAccountLocked userAccountLocked = new UserAccountLocked();
		userAccountLocked.setLockedDate(currentDate);
		userAccountLocked.setLockedReason(UserAuthenticationErrorsEnum.LOCKED_FOR_WRONG_PASSWORD_ATTEMPT.getErrorMessage());
		userAccountLocked.setUser(user);

		Set<UserAccountLocked> userAccountLockeds = new HashSet<>();
		userAccountLockeds.add(userAccountLocked);
		user.setUserAccountLockeds(userAccountLockeds);
		userDAO.update(user);

	}

	/*
	 * This will group all the featurePrivileges for all the accessible
	 * academyLocations
	 */
	private Set<Long> getUserLevelFeaturePrivileges(Map<AccessibleAcademyLocation, Set<Long>> academyLocationFeaturePriviliges) {
		// Returns the union of all per-location sets. For example, {1,2} at one location and {2,3}
		// at another give {1,2,3}.
		Collection<Set<Long>> academyLocationsFeaturePrivileges = academyLocationFeaturePriviliges.values();
		Set<Long> aggregatedPrivileges = new HashSet<>();

		for (Set<Long> featurePrivilegesIds : academyLocationsFeaturePrivileges) {
			aggregatedPrivileges.addAll(featurePrivilegesIds);
		}
		return aggregatedPrivileges;
	}

	/*
	 * This will return granted feature privileges after matching following and
	 * returning the feature privileges 1. role mapping in by grabbing all the
	 * relevant user privilege override for that userAcademyLocationRole
	 */
	private Set<Long> getGrantedFeaturePrivileges(UserAcademyLocationRoles userAcademyLocationRole,
			Map<Long, Set<Long>> roleFeaturePrivilegesLookup) {
		Set<Long> featurePrivileges = new HashSet<>();

		// Starts from the role's granted privileges when the lookup holds the role; otherwise it
		// starts from an empty set.
		if (roleFeaturePrivilegesLookup.containsKey(userAcademyLocationRole.getRole().getId())) {
			featurePrivileges.addAll(roleFeaturePrivilegesLookup.get(userAcademyLocationRole.getRole().getId()));
		}

		Long featurePrivilegeId;
		Set<UserPrivilegeOverride> userPrivilegeOverrides = userAcademyLocationRole.getUserPrivilegeOverrides();

		// A granted override adds its privilege and a revoked one removes it. If a set holds both
		// a grant and a revoke for the same privilege, the result follows the set's iteration
		// order.
		for (UserPrivilegeOverride userPrivilegeOverrride : userPrivilegeOverrides) {

			featurePrivilegeId = userPrivilegeOverrride.getFeaturePrivilege().getId();

			if (userPrivilegeOverrride.getGranted()) {
				if (!featurePrivileges.contains(featurePrivilegeId)) {
					// add to the granted feature privilege
					featurePrivileges.add(featurePrivilegeId);
				}
			} else {
				if (featurePrivileges.contains(featurePrivilegeId)) {
					// This will remove the privlege accidently granted due to the role assignment
					// preference
					featurePrivileges.remove(featurePrivilegeId);
				}
			}
		}
		
		// An empty result becomes {0}. Every role at a location therefore contributes at least id
		// 0, which also reaches the user-level set.
		if (featurePrivileges.size() == 0) {
			// This will make sure that atleast one privilege gets
			featurePrivileges.add(0L);
		}
		
		return featurePrivileges;
	}

	/**
	 * Checks are made in this order: user exists, SSO value present, not deleted, not locked,
	 * status true, not temporarily inactive, IP allowed, concurrent login allowed, identity and
	 * password match, then licence and hosting. The IP and concurrency failures write a
	 * failed-history record through saveRecord but do not count toward locking. Any failure
	 * throws, and success returns true.
	 */
	private Boolean validateUser(User user, Authentication authentication, boolean isSocial, boolean isSSO,
			String ssoValue) {
		if (user == null) {
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED_USER_NOT_EXIST.getErrorMessage());
		}
		if (isSSO && StringUtils.isBlank(ssoValue)) {
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
		}
		if (user.getWhetherDeleted()) {
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
		}
		if (user.getLockedStatus()) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.ACCOUNT_LOCKED_CONTACT_ADMINISTRATOR.getErrorMessage());
		}

		if (!user.getStatus()) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.ACCOUNT_LOCKED_CONTACT_ADMINISTRATOR.getErrorMessage());
		}
		if( user.getTemporaryInActive() != null && user.getTemporaryInActive()) {
			throw new BadCredentialsException(UserAuthenticationErrorsEnum.AUTHENTICATION_FAILED.getErrorMessage());
		}
		
		if (isNotValidIPAddress(user)) {
			userLoginFailedHistoryService.saveRecord(user.getId(),
					UserAuthenticationErrorsEnum.NOT_ABLE_TO_LOGIN_DUE_TO_RESTRICTED_IP_ADDRESS.getErrorMessage());
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NOT_ABLE_TO_LOGIN_DUE_TO_RESTRICTED_IP_ADDRESS.getErrorMessage());
		}
		
		if (isConcurrentLoginNotAllow(user)) {
			userLoginFailedHistoryService.saveRecord(user.getId(),UserAuthenticationErrorsEnum.NOT_ABLE_TO_LOGIN_DUE_TO_CONCURRENT_LOGIN_NOT_ALLOW.getErrorMessage());
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NOT_ABLE_TO_LOGIN_DUE_TO_CONCURRENT_LOGIN_NOT_ALLOW.getErrorMessage());
		}
		
		String encryptedPassword = null;
		String userEmailId = null;
		String code;
		if (isSocial) {
			// For social logins, the expected hash is the user's own stored password and the code
			// is the principal itself, so the comparison below matches without a credential.
			encryptedPassword = user.getPassword();
			code = authentication.getPrincipal().toString();
		} else {
			code = user.getCode();
			userEmailId = user.getEmailId();

			String pwd = "";
			if (isSSO) {
				pwd = ssoValue;
			} else {
				pwd = authentication.getCredentials().toString();
			}
            
			// Each space is turned back into '+', the character that URL form decoding turns into
			// a space, before the value is decrypted; for example, "a b" becomes "a+b".
			if (pwd.contains(" ")) {
				pwd = pwd.replace(" ", "+");
			}

			// The decrypted password is hashed with this user's salt so it can be compared with
			// the stored hash.
			encryptedPassword = academiaHelper
					.encryptPasswordUsingSalt(RSAAlgorithmUtil.decrypt(pwd.getBytes()), user.getSalt());
		}

		// The principal must equal the user's code or email without case, and the hashes must
		// match. On a mismatch, updateLockCount throws on every path except the queue path for a
		// PUBLIC_PORTAL_USER, so the throw after it is reached only in that case.
		if (!(authentication.getPrincipal().toString().equalsIgnoreCase(code)
				|| authentication.getPrincipal().toString().equalsIgnoreCase(userEmailId))
				|| !encryptedPassword.equals(user.getPassword())) {
			// update current user tries
			User updatedUserTry = updateUserTry(user);

			// update user lock status
			updateLockCount(updatedUserTry);

			// The same message is returned whatever the cause, so the number of
			// invalid attempts is not revealed
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.ACCOUNT_LOCKED_CONTACT_ADMINISTRATOR.getErrorMessage());
		}

		// The entitlements are checked after the password, so licence and hosting errors are shown
		// only to correctly authenticated users.
		if (this.entitlementService.verifyApplicationValidityEntitlement().equals(Boolean.FALSE)) {
			throw new BadCredentialsException("application_license_expired");
		}

		if (this.entitlementService.verifyHostingValidityEntitlement().equals(Boolean.FALSE)) {
			throw new BadCredentialsException("application_hosting_validity_expired");
		}

		return true;
	}
	
	/**
	 * Returns true only when every one of these holds: the code is not SYSADMIN, the parsed device
	 * type is "Computer" or is not available, the user has a primary location, a role there is
	 * returned by the concurrent-login query, and the login-history DAO returns rows for the user.
	 * A missing User-Agent header does not skip the check, but a parse error does.
	 */
	private boolean isConcurrentLoginNotAllow(User user) {
		
		if ("SYSADMIN".equals(user.getCode())) {
			return false;
		}
		
		ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder
				.getRequestAttributes();
		HttpServletRequest request = servletRequestAttributes.getRequest();
		String browserInfo = request.getHeader("User-Agent");
		try {
			if (browserInfo != null) {
				UserAgent userAgent = UserAgent.parseUserAgentString(browserInfo);
				OperatingSystem agent = userAgent.getOperatingSystem();
				String deviceType = agent.getDeviceType().getName();
				// Any non-computer device type, such as a mobile, skips the restriction and
				// returns false.
				if (deviceType !=null && !"Computer".equals(deviceType)) {
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}

		UserAcademyLocation userAcademyLocation = this.userAcademyLocationDAO.findPrimary(user.getId());
		if (userAcademyLocation != null) {
			List<Long> list = this.userAcademyLocationRoleDAO
					.findConcurrentLoginNotAllowAllByUserIDAndAcademyLocation(user.getId(),
							userAcademyLocation.getAcademyLocation().getId());
			if (list != null && !list.isEmpty()) {
				List<UserLoginHistory> currentlyLoginList = userLoginHistoryDAO
						.findLoginUserDetailsByUserId(user.getId());
				if (currentlyLoginList != null && !currentlyLoginList.isEmpty()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		
	}
	
	/**
	 * The remote address is used here, not X-FORWARDED-FOR as in updateLockCount. The restricted
	 * lists of all roles at the primary location are pooled, split on commas and compared exactly
	 * as split, without trimming. An empty pool allows any address, and an address that is not in
	 * a non-empty pool returns true, which makes validateUser refuse the login.
	 */
	private boolean isNotValidIPAddress(User user) {
		
		if ("SYSADMIN".equals(user.getCode())) {
			return false;
		}
		
		ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder
				.getRequestAttributes();
		HttpServletRequest request = servletRequestAttributes.getRequest();
		String ipAddress = request.getRemoteAddr();
		String browserInfo = request.getHeader("User-Agent");
		try {
			if (browserInfo != null) {
				UserAgent userAgent = UserAgent.parseUserAgentString(browserInfo);
				OperatingSystem agent = userAgent.getOperatingSystem();
				String deviceType = agent.getDeviceType().getName();
				if (deviceType !=null && !"Computer".equals(deviceType)) {
					return false;
				}

			}
		} catch (Exception e) {
			return false;
		}

		UserAcademyLocation userAcademyLocation = this.userAcademyLocationDAO.findPrimary(user.getId());
		if (userAcademyLocation != null) {
			List<String> restrictedIPsList = this.userAcademyLocationRoleDAO
					.findRestrictedIPsAllByUserIDAndAcademyLocation(user.getId(),
							userAcademyLocation.getAcademyLocation().getId());
			Set<String> setOfIP = null;
			if (restrictedIPsList != null && !restrictedIPsList.isEmpty()) {
				setOfIP = new HashSet<String>();
				for (String restrictedIPs : restrictedIPsList) {
					if (StringUtils.isNotBlank(restrictedIPs)) {
						setOfIP.addAll(Arrays.asList(restrictedIPs.split(",")));
					}
				}
				if (ipAddress == null) {
					ipAddress = request.getRemoteAddr();
				}
				if (!setOfIP.isEmpty() && !setOfIP.contains(ipAddress)) { // if setOfIP=0 record means validate users from any ip address
					return true;
				}
			}
		}
		return false;
	}

	private User updateUserTry(User user) {
		// The user's tries are replaced with a single WRONG_PASSWORD entry named "first last". The
		// same User instance is returned and is what updateLockCount goes on to save.
		Set<UserTry> userTryList = new HashSet<>();
		UserTry userTry = new UserTry();
		userTry.setUser(user);
		userTry.setUserName(user.getFirstName() + " " + user.getLastName());
		userTry.setErrorMessage(UserAuthenticationErrorsEnum.WRONG_PASSWORD.getErrorMessage());
		userTryList.add(userTry);
		user.setUserTries(userTryList);
		return user;
	}

	private Set<Long> getFrozenApplicantRolePrivilges() {
		// Reads the role named by FROZENAPPLICANTROLENAME and keeps only the ids of its granted
		// privileges.
		Role frozenRole = this.roleDAO.findByRoleName(FROZENAPPLICANTROLENAME);

		Set<RolePrivilege> rolePrivilges = frozenRole.getRolePrivileges();
		Set<Long> featurePriviliges = new HashSet<Long>();
		for (RolePrivilege rp : rolePrivilges) {
			if (rp.getGranted()) {
				FeaturePrivilege fp = rp.getFeaturePrivilege();
				featurePriviliges.add(fp.getId());
			}

		}
		return featurePriviliges;
	}

	private void setFrozenPrivilges(Map<AccessibleAcademyLocation, Set<Long>> academyLocationFeaturePriviliges,
			Set<Long> priviligesSetApplicantFrozen) {
		// Calling put on keys that already exist while iterating keySet changes only the values,
		// not the map's structure, so the loop does not trigger a ConcurrentModificationException.
		for (AccessibleAcademyLocation aal : academyLocationFeaturePriviliges.keySet()) {
			academyLocationFeaturePriviliges.put(aal, priviligesSetApplicantFrozen);
		}
	}
	
	/**
	 * Fills a token the caller has already created, with the same fields and the same person-type
	 * handling as populateCustomUserAuthenticationToken.
	 */
	private CustomUserPasswordAuthenticationToken populateCustomUserAuthenticationTokenWithOutObject(
			CustomUserPasswordAuthenticationToken auth, Authentication authentication, Set<Long> userLevelPrivileges,
			Map<AccessibleAcademyLocation, Set<Long>> academyLocationFeaturePriviliges, User user) {

		auth.setAcademyLocationPrivileges(academyLocationFeaturePriviliges);
		auth.setUserLevelfeaturePrivileges(userLevelPrivileges);

		String principal = (String) authentication.getPrincipal();
		auth.setUserName(principal);
		auth.setPrincipal(principal + UUID.randomUUID().toString());
		auth.setUserId(user.getId());
		auth.setFirstName(user.getFirstName());
		auth.setMiddleName(user.getMiddleName());
		auth.setLastName(user.getLastName());
		auth.setWhetherSystemUser(user.getWhetherSystemUser());
		auth.setWhetherPasswordReset(user.getWhetherPasswordReset());

		if (user instanceof Staff) {
			Staff staff = (Staff) user;
			auth.setPersonId(staff.getPerson().getId());
			auth.setMobileNumber(staff.getPerson().getMobileNumber());
			auth.setMobileCountryCode(staff.getPerson().getMobileCountryCode());
		} else if (user instanceof Student) {
			Student student = (Student) user;
			auth.setPersonId(student.getPerson().getId());
			auth.setMobileNumber(student.getPerson().getMobileNumber());
			auth.setMobileCountryCode(student.getPerson().getMobileCountryCode());
		} else if (user instanceof Parent) {
			Parent parent = (Parent) user;
			auth.setPersonId(parent.getPerson().getId());
			auth.setMobileNumber(parent.getPerson().getMobileNumber());
			auth.setMobileCountryCode(parent.getPerson().getMobileCountryCode());
		}

		return auth;
	}
	
	/**
	 * A model-based version of getAcademyLocationFeaturePrivileges that writes into the token
	 * instead of returning a map. For each location it stores FeaturePrivilegeModel lists in
	 * alToFeaturePrivileges and privilege ids in academyLocationPrivileges, adds the location id,
	 * and finally sets the user-level ids. It throws the same errors when no valid location or
	 * role exists.
	 */
	private void getAcademyLocationFeaturePrivilegesByUserNew(User user,CustomUserPasswordAuthenticationToken authenticationToken) {

		Map<AccessibleAcademyLocation, Set<Long>> academyLocationFeaturePriviliges = new HashMap<AccessibleAcademyLocation, Set<Long>>();
		Set<AccessibleAcademyLocation> accessibleAcademyLocations;
		List<UserAcademyLocationModel> userAcademyLocationModel;
		List<UserAcademyLocationRoles> userAcademyLocationRoles;

		// Get list of all the accessible academy location for the user
		userAcademyLocationModel = this.userAcademyLocationDAO.findValidAcademyLocationByUserNew(user.getId());

		List<Long> userAcademyLocationIds = new ArrayList<>(userAcademyLocationModel.size());
		accessibleAcademyLocations = new HashSet<>(userAcademyLocationModel.size());
		AccessibleAcademyLocation accessibleAcademyLocation;

		if (userAcademyLocationModel.isEmpty()) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NO_ACTIVE_ACADEMY_LOCATION.getErrorMessage());
		}
		for (UserAcademyLocationModel a : userAcademyLocationModel) {
			userAcademyLocationIds.add(Long.valueOf(a.getId()));
			accessibleAcademyLocation = new AccessibleAcademyLocation();
			accessibleAcademyLocation.setAcademyLocationId(a.getAcademyLocationId());
			accessibleAcademyLocation.setWhetherPrimary(a.getWhetherPrimaryAcademyLocation());
			accessibleAcademyLocations.add(accessibleAcademyLocation);
		}

		userAcademyLocationRoles = this.userAcademyLocationRoleDAO
				.findValidUserAcademyLocationRolesByUserAcademyLocation(user.getId(), userAcademyLocationIds);
		if (userAcademyLocationRoles.isEmpty()) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NO_ACIVE_ACADEMY_LOCATION_ROLE.getErrorMessage());
		}

		Set<Long> uniqueRoleIds = new HashSet<>();
		Map<Long, List<UserAcademyLocationRoles>> academyLocationToUALRLookup = new HashMap<>();

		for (UserAcademyLocationRoles a : userAcademyLocationRoles) {
			long acadLocationId = a.getUserAcademyLocation().getAcademyLocation().getId();
			if (!academyLocationToUALRLookup.containsKey(acadLocationId)) {
				academyLocationToUALRLookup.put(acadLocationId, new ArrayList<UserAcademyLocationRoles>());
			}
			academyLocationToUALRLookup.get(acadLocationId).add(a);
			uniqueRoleIds.add(a.getRole().getId());
		}
		
		// role -> feature privilege models; also fills the accessible privilege ids
		Set<Long> allAccessiblefeaturePrivilegeIds = new HashSet<>();
		MultiMap accessibleFeaturePrivilegesids = new MultiValueMap();
		// The DAO returns role id → privilege models and is handed
		// allAccessiblefeaturePrivilegeIds and accessibleFeaturePrivilegesids, which are later
		// read as the user-level ids and as the role id → privilege id lookup.
		MultiMap roleLookup = this.roleDAO.findRoleFeaturePrivilegeByModel(uniqueRoleIds,allAccessiblefeaturePrivilegeIds,accessibleFeaturePrivilegesids);

		List<UserAcademyLocationRoles> userAcademyLocationRolesList;
		Set<FeaturePrivilegeModel> agrregatedPrivileges;
		Set<Long> agrregatedPrivilegesIds;

		// Now check if any exceputions to be applied.. If not then assign all the user
		// privileges based on the roles.
		for (AccessibleAcademyLocation accessAcademyLocation : accessibleAcademyLocations) {
			userAcademyLocationRolesList = academyLocationToUALRLookup
					.get(accessAcademyLocation.getAcademyLocationId());
			if (userAcademyLocationRolesList == null) {
				continue;
			}

			agrregatedPrivileges = new HashSet<>();
			agrregatedPrivilegesIds = new HashSet<Long>();
			Set<FeaturePrivilegeModel> featurePrivileges;
			Set<Long> featurePrivilegesIds;
			for (UserAcademyLocationRoles i : userAcademyLocationRolesList) {
				featurePrivilegesIds = new HashSet<Long>();
				// featurePrivilegesIds is filled by the callee as an output, alongside the models
				// it returns, so both views of one role's privileges stay in step.
				featurePrivileges = this.getGrantedFeaturePrivilegesById(i, roleLookup,allAccessiblefeaturePrivilegeIds,accessibleFeaturePrivilegesids,featurePrivilegesIds);
				agrregatedPrivileges.addAll(featurePrivileges);
				agrregatedPrivilegesIds.addAll(featurePrivilegesIds);
			}
			academyLocationFeaturePriviliges.put(accessAcademyLocation, agrregatedPrivilegesIds);
			authenticationToken.getAlToFeaturePrivileges().put(accessAcademyLocation.getAcademyLocationId(),
					new ArrayList<FeaturePrivilegeModel>(agrregatedPrivileges));
			authenticationToken.getAcademyLocationIds().add(accessAcademyLocation.getAcademyLocationId());
		}
		
		// The user-level set is changed by overrides across all roles, not rebuilt as a union. For
		// example, if roles A and B both grant 7 and an override on B revokes it, the location
		// still has 7 through A, but 7 is removed from the user-level set.
		authenticationToken.setUserLevelfeaturePrivileges(allAccessiblefeaturePrivilegeIds);
		authenticationToken.setAcademyLocationPrivileges(academyLocationFeaturePriviliges);
	}
	
	
	/**
	 * Applies one role's overrides the way getGrantedFeaturePrivileges does, but keeps models and
	 * ids together. A granted override adds a model built from the feature code, and a revoke
	 * removes the model by id. Both also update the shared user-level id set.
	 */
	private Set<FeaturePrivilegeModel> getGrantedFeaturePrivilegesById(UserAcademyLocationRoles userAcademyLocationRole, MultiMap roleFeaturePrivilegesLookup, Set<Long> AllAccessiblefeaturePrivilegeIds,MultiMap accessibleFeaturePrivilegesids,Set<Long> featurePrivilegesIds) {
										    		
		Set<FeaturePrivilegeModel> featurePrivileges = new HashSet<>();

		if (roleFeaturePrivilegesLookup.containsKey(userAcademyLocationRole.getRole().getId())) {
			featurePrivileges.addAll((Collection<? extends FeaturePrivilegeModel>) roleFeaturePrivilegesLookup.get(userAcademyLocationRole.getRole().getId()));
			// MultiMap values are untyped, so they are cast to the element types the DAO is
			// expected to store for the role.
			featurePrivilegesIds.addAll((Collection<? extends Long>) accessibleFeaturePrivilegesids.get(userAcademyLocationRole.getRole().getId()));
		}

		FeaturePrivilege featurePrivilegeId;
		
		Set<UserPrivilegeOverride> userPrivilegeOverrides = userAcademyLocationRole.getUserPrivilegeOverrides();

		for (UserPrivilegeOverride a : userPrivilegeOverrides) {

			featurePrivilegeId = a.getFeaturePrivilege();

			if (a.getGranted()) {
				if (!featurePrivilegesIds.contains(featurePrivilegeId.getId())) {
					// add to the granted feature privilege
					 FeaturePrivilegeModel model = new FeaturePrivilegeModel(); 
					 model.setId(featurePrivilegeId.getId());  
					 model.setCode(featurePrivilegeId.getFeature().getCode());
					 featurePrivileges.add(model);
					 featurePrivilegesIds.add(featurePrivilegeId.getId());
				}
				if(!AllAccessiblefeaturePrivilegeIds.contains(featurePrivilegeId.getId())) {
					AllAccessiblefeaturePrivilegeIds.add(featurePrivilegeId.getId());
				}
			} else {
				if (featurePrivilegesIds.contains(featurePrivilegeId.getId())) {
					// This will remove the privlege accidently granted due to the role assignment
					// preference
					Long revokedId = featurePrivilegeId.getId();
					featurePrivileges.removeIf(model -> revokedId.equals(model.getId()));
					featurePrivilegesIds.remove(revokedId);
				}
				if(AllAccessiblefeaturePrivilegeIds.contains(featurePrivilegeId.getId())) {
					AllAccessiblefeaturePrivilegeIds.remove(featurePrivilegeId.getId());
				}
			}
		}

		// An empty result becomes a single model with id 0, and 0 is also added to the role's id
		// set and to the user-level set.
		if (featurePrivileges.isEmpty()) {
			// This will make sure that atleast one privilege gets
			FeaturePrivilegeModel model = new FeaturePrivilegeModel();  
			model.setId(0L); 
			AllAccessiblefeaturePrivilegeIds.add(0L);
			featurePrivilegesIds.add(0L);
			featurePrivileges.add(model);
		}
		return featurePrivileges;
	}
	
	/**
	 * Sets only identity fields, with the same person-type handling as the other populate helpers;
	 * privileges and locations must already be on the token.
	 */
	private CustomUserPasswordAuthenticationToken populateCustomUserAuthenticationTokenWithOutObjectNew(
			CustomUserPasswordAuthenticationToken auth, Authentication authentication,  User user) {


		String principal = (String) authentication.getPrincipal();
		auth.setUserName(principal);
		auth.setPrincipal(principal + UUID.randomUUID().toString());
		auth.setUserId(user.getId());
		auth.setFirstName(user.getFirstName());
		auth.setMiddleName(user.getMiddleName());
		auth.setLastName(user.getLastName());
		auth.setWhetherSystemUser(user.getWhetherSystemUser());
		auth.setWhetherPasswordReset(user.getWhetherPasswordReset());

		if (user instanceof Staff) {
			Staff staff = (Staff) user;
			auth.setPersonId(staff.getPerson().getId());
			auth.setMobileNumber(staff.getPerson().getMobileNumber());
			auth.setMobileCountryCode(staff.getPerson().getMobileCountryCode());
		} else if (user instanceof Student) {
			Student student = (Student) user;
			auth.setPersonId(student.getPerson().getId());
			auth.setMobileNumber(student.getPerson().getMobileNumber());
			auth.setMobileCountryCode(student.getPerson().getMobileCountryCode());
		} else if (user instanceof Parent) {
			Parent parent = (Parent) user;
			auth.setPersonId(parent.getPerson().getId());
			auth.setMobileNumber(parent.getPerson().getMobileNumber());
			auth.setMobileCountryCode(parent.getPerson().getMobileCountryCode());
		}

		return auth;
	}
	
	/**
	 * Google login: the principal must map to a user through the social detail, and the user found
	 * by code or email must have the same id. The check then runs with isSocial true, so no
	 * password is compared, and loadUserSystemProfile builds the full profile.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = {
			BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public Authentication authenticateGOOGLESSOUser(Authentication authentication) {

		User user = null;
		UserSocialDetail userSocialDetail = null;
		boolean isSocial = true;

		userSocialDetail = userSocialDetailService.getUserSocialDetailInfo(authentication.getPrincipal().toString());
		if (userSocialDetail == null) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
		} else {
			user = userSocialDetail.getUser();
		}

		if (user == null) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
		}

		Long userIdFromSocialMapping = user.getId();

		try {
			user = userDAO.findByUserCodeOrEmailId((String) authentication.getPrincipal());
		} catch (Exception nure) {
			if (nure.getMessage().indexOf(QUERY_DID_NOT_RETURN_A_UNIQUE_RESULT) != -1) {
				throw new BadCredentialsException(
						UserAuthenticationErrorsEnum.EMAIL_ID_NOT_UNIQUE_USE_YOUR_USER_ID.getErrorMessage());
			}
		}

		if (user == null) {
			throw new
			  BadCredentialsException(UserAuthenticationErrorsEnum.
			  AUTHENTICATION_FAILED_USER_NOT_EXIST.getErrorMessage());
			 
		}

		Long userIdFromPrimaryEmailOrCode = user.getId();

		// The two ids are compared with Long.equals, by value, so a principal that resolves to a
		// different account fails with NO_SOCIAL_MAPPING_FOUND.
		if (!userIdFromPrimaryEmailOrCode.equals(userIdFromSocialMapping)) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
		}

		if (this.validateUser(user, authentication, isSocial, false, null)) {

			return loadUserSystemProfile(authentication, user);

		}
		return null;

	}
	
	/*
	 * admin portal SSO need to validate AD and core erp db having same id then
	 * generate token
	 */

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = {
			BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public Authentication authenticateADUser(Authentication authentication) {

		// AD login goes through the same steps as authenticateGOOGLESSOUser: the social mapping
		// and the code-or-email lookup must resolve to the same user id before validateUser and
		// loadUserSystemProfile run.
		User user = null;
		UserSocialDetail userSocialDetail = null;
		boolean isSocial = true;

		userSocialDetail = userSocialDetailService.getUserSocialDetailInfo(authentication.getPrincipal().toString());
		if (userSocialDetail == null) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
		} else {
			user = userSocialDetail.getUser();
		}

		if (user == null) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
		}

		Long userIdFromSocialMapping = user.getId();

		try {
			user = userDAO.findByUserCodeOrEmailId((String) authentication.getPrincipal());
		} catch (Exception nure) {
			if (nure.getMessage().indexOf(QUERY_DID_NOT_RETURN_A_UNIQUE_RESULT) != -1) {
				throw new BadCredentialsException(
						UserAuthenticationErrorsEnum.EMAIL_ID_NOT_UNIQUE_USE_YOUR_USER_ID.getErrorMessage());
			}
		}

		if (user == null) {
			throw new
			  BadCredentialsException(UserAuthenticationErrorsEnum.
			  AUTHENTICATION_FAILED_USER_NOT_EXIST.getErrorMessage());
			 
		}

		Long userIdFromPrimaryEmailOrCode = user.getId();

		if (!userIdFromPrimaryEmailOrCode.equals(userIdFromSocialMapping)) {
			throw new BadCredentialsException(
					UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.getErrorMessage());
		}

		if (this.validateUser(user, authentication, isSocial, false, null)) {

			return loadUserSystemProfile(authentication, user);
		}
		return null;

	}

	/**
	 * Azure AD login through the ADFS social detail mapping
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = {
			BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public CustomUserPasswordAuthenticationToken authenticateADNewUser(Authentication authentication) {
		// Azure AD login runs only when the credentials are null or empty; the ADFS social mapping
		// is used, and the request is rejected once it is more than an hour old.
		UserSocialDetail userSocialDetail = null;
		if (isCredentialEmpty(authentication, false)) {
			userSocialDetail = this.userSocialDetailService
					.getUserADFSSocialDetailInfo(authentication.getPrincipal().toString());
			return getUserAndLoadProfileForAzureADNew(authentication, userSocialDetail);
		}
		return null;
	}
	
	
	private CustomUserPasswordAuthenticationToken getUserAndLoadProfileForAzureADNew(Authentication authentication,
			UserSocialDetail userSocialDetail) {
		this.ifNullThrowError(userSocialDetail, UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.toString());
		validateToken(userSocialDetail);
		User user = userSocialDetail.getUser();
		this.ifNullThrowError(user, UserAuthenticationErrorsEnum.NO_SOCIAL_MAPPING_FOUND.toString());
		boolean isSocial = true;
	 
		// The checks are the same as in getUserAndLoadProfile: social mode with isSSO false, so
		// the status, IP, concurrency and entitlement checks decide the outcome.
		if (this.validateUser(user, authentication, isSocial, false, null)) {
			return loadUserSystemProfile(authentication, user);
		}
		return null;
	}
	
	/**
	 * Authentication for the Registration Dashlet
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED, noRollbackFor = { BadCredentialsException.class }, isolation = Isolation.READ_COMMITTED)
	public CustomUserPasswordAuthenticationToken authenticateRegDashlet(Authentication authentication) {

		// Registration-dashlet login. Empty credentials lead to a single social-mapping lookup
		// with the one-hour age check; otherwise the user is found by code or email and the
		// password is validated. Unlike authenticateUser, there is no handler for a non-unique
		// result and no applicant fallback, but the privilege building is the same.
		User user = null;
		UserSocialDetail userSocialDetail = null;
		boolean isSocial = false;

		if (isCredentialEmpty(authentication, false)) {
			userSocialDetail = userSocialDetailService
					.getUserSocialDetailInfo(authentication.getPrincipal().toString());
			
			 return getUserAndLoadProfile(authentication, userSocialDetail);
			 
		} else {
			user = userDAO.findByUserCodeOrEmailId((String) authentication.getPrincipal());
			// A null user is refused by validateUser with AUTHENTICATION_FAILED_USER_NOT_EXIST,
			// since this path does not fall back to the applicant login.
			if (this.validateUser(user, authentication, isSocial, false, null)) {
				
				this.checkAndClearLoginFailedCount(user);

				List<GrantedAuthority> grantedAuthorities = new ArrayList<>();
				grantedAuthorities.add(new SimpleGrantedAuthority(OblaroPortalGrantTypeEnum.COREERP.toString()));

				CustomUserPasswordAuthenticationToken authenticationToken;

				if (!user.getWhetherSystemUser()) {
					authenticationToken = new CustomUserPasswordAuthenticationToken(grantedAuthorities);

					this.getAcademyLocationFeaturePrivilegesByUserNew(user,authenticationToken);

					authenticationToken = this.populateCustomUserAuthenticationTokenWithOutObjectNew(authenticationToken, authentication, user);
				
					// This will make sure to load academy program data
					authenticationToken.setWhetherProgramDataLoaded(Boolean.TRUE);
					authenticationToken.setWhetherUserLoginHistoryRecord(Boolean.TRUE);
					authenticationToken.setEmailId(user.getEmailId());
					authenticationToken.setDate(new Date());

					return authenticationToken;

				} else {
					
					MapModel mapModel = new MapModel();
					List<FeaturePrivilegeModel> featurePrivilegeModelList = featurePrivilegeDAO.findAllForSysadminLogin();
					List<AcademyLocation> academyLocations = academyLocationDAO.findActiveAcademyLocations(null, null, null);

					Set<Long> featurePrivilegeIds = new HashSet<Long>(featurePrivilegeModelList.size());
					featurePrivilegeModelList.stream().forEach(a->featurePrivilegeIds.add(a.getId()));
					Set<Long> academyLocationIdsList = new HashSet<>(0);

					Map<Long,List<FeaturePrivilegeModel>> alToFeaturePrivileges = new HashMap<>(0);
					for (AcademyLocation al : academyLocations) {
						academyLocationIdsList.add(al.getId());
						AccessibleAcademyLocation accessibleAcademyLocation = new AccessibleAcademyLocation();
						accessibleAcademyLocation.setAcademyLocationId(al.getId());
						mapModel.add(accessibleAcademyLocation, featurePrivilegeIds);
						alToFeaturePrivileges.put(accessibleAcademyLocation.getAcademyLocationId(), featurePrivilegeModelList);
					}

					if (academyLocationIdsList.isEmpty()) {
						// This is to hold system academy locationId
						academyLocationIdsList.add(0L);
						AccessibleAcademyLocation accessibleAcademyLocation = new AccessibleAcademyLocation();
						accessibleAcademyLocation.setAcademyLocationId(0L);
						// all feature privileges for 0-academy_location_id
						mapModel.add(accessibleAcademyLocation, featurePrivilegeIds);
					}

					authenticationToken = new CustomUserPasswordAuthenticationToken(grantedAuthorities);
					authenticationToken = this.populateCustomUserAuthenticationTokenWithOutObject(authenticationToken,
							authentication, featurePrivilegeIds, mapModel.getAcademyLocationFeaturePriviligesFinal(),user);
					authenticationToken.getAcademyLocationIds().addAll(academyLocationIdsList);
					authenticationToken.setDate(new Date());

					// This will make sure to load academy program data
					authenticationToken.setWhetherProgramDataLoaded(Boolean.TRUE);
					authenticationToken.setWhetherUserLoginHistoryRecord(Boolean.TRUE);
					authenticationToken.setEmailId(user.getEmailId());
					authenticationToken.setDate(new Date());
					authenticationToken.setAlToFeaturePrivileges(alToFeaturePrivileges);
					return authenticationToken;
				}
			}
		}
		return null;
	}
}
