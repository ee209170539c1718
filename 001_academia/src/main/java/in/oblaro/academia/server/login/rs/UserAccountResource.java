/*
 * Serves JAX-RS endpoints under /userAccountResource for password recovery and for login-page
 * setup data. The two forgot-password endpoints first resolve a code to an internal User or,
 * failing that, to an ExternalUser, and check the code against the portal. They then generate one
 * readable password, store its SHA-256 hash and route notifications by account kind: parent,
 * student or other. For students, the email#mobile strings of student, father and mother are
 * compared, and checkConditionsForStudentAndParent picks the notification calls, after an optional
 * ADFS update. The remaining endpoints map entities to WS objects through the shared Dozer mapper,
 * report instance health, or serve an image confined to imageDir.
 */
package in.oblaro.academia.server.login.rs;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSApplicationIntake;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSFacultyPortalLoginSetup;
import in.oblaro.academia.common.wsentity.WSMobilePlatformDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSocialLoginAcademiaIntegration;
import in.oblaro.academia.common.wsentity.WSUserPasswordPolicy;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.FacultyPortalLoginSetup;
import in.oblaro.academia.server.entity.MobilePlatformDetail;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.SocialLoginAcademiaIntegration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserPasswordPolicy;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FacultyPortalLoginSetupService;
import in.oblaro.academia.server.service.MobilePlatformDetailService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.PortalService;
import in.oblaro.academia.server.service.SocialLoginAcademiaIntegrationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserGroupService;
import in.oblaro.academia.server.service.UserPasswordPolicyService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.ssl.ADFSCommunicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Component;

@Component
@Path("/userAccountResource")
public class UserAccountResource {
	@Autowired
	private UserService userService;
	@Autowired
	private UserPasswordPolicyService userPasswordPolicyService;
	/**
	 * Shared Dozer mapper that copies entity fields into WS transfer objects, either into an
	 * existing target or into a new instance of a given class.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ExternalUserService externalUserService;
	@Autowired
	private ParentService parentService;
	@Autowired
	private StudentService studentService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private PersonService personService;
	
	@Autowired
	private  MobilePlatformDetailService mobilePlatformDetailService;
	
	@Autowired
	private  SocialLoginAcademiaIntegrationService socialLoginAcademiaIntegrationService;
	@Autowired
	private DropDownService dropDownService;
	@Autowired
    private FacultyPortalLoginSetupService facultyPortalLoginSetupService;

	/**
	 * Named log4j logger, used only by the health check to log its start and outcome.
	 */
	private static final Logger LOGGER = LogManager.getLogger("ExaminationLogger");

	@Autowired
	private PortalService portalService;

	@Autowired
	private UserGroupService userGroupService;

	/**
	 * CERT_ALIAS through authUserPassword are read from application properties and are passed as
	 * they are to updatePasswordOnADFS; nothing else in the class reads them.
	 */
	@Value("${CERT_ALIAS}")
	private String CERT_ALIAS;
	@Value("${CERT_PASSWORD}")
	private String CERT_PASSWORD;

	@Value("${IDENTITY_STORE_FILE}")
	private String IdentityStoreFile;

	@Value("${TRUST_STORE_FILE}")
	private String TrustStoreFile;

	@Value("${ADFS_URL}")
	private String ADFSUrl;

	@Value("${AUTH_USER_NAME}")
	private String authUserName;

	@Value("${AUTH_USER_PASSWORD}")
	private String authUserPassword;

	/**
	 * Switch for the ADFS step in the student branch of both forgot-password flows; as a Boolean
	 * it is unboxed in the if test.
	 */
	@Value("${ADFS_IS_ACTIVE}")
	private Boolean ADFS_IS_ACTIVE;
	
	@Value("${document.constant.base.dir}")
    private String baseDir;
	
	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root folder for login-page images; downloadImagesForLoginPageSetup refuses any request whose
	 * canonical path falls outside it.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Resets the password for the account named by code within portalId and returns true. It
	 * returns false for a parent whose person record has haveAccessToLearner set to FALSE, though
	 * the reset and messages still happen. It throws AcademiaApplicationException for an unknown
	 * code, an external user with a loginId on a portal other than 6, a code not tied to the
	 * portal, an inactive user, or a failed ADFS update.
	 */
	@POST
	@Path("/forgotPassword")
	@Produces(MediaType.APPLICATION_JSON)
	public Boolean forgotPassword(@FormParam("code") String code,
			@FormParam("portalId") Long portalId) {
		// Internal users are tried first; the external lookups by user name and then by email id
		// run only when no User matches, so after this block exactly one of user and externalUser
		// is non-null.
		User user = userService.findByUserName(code);
		ExternalUser externalUser = null;
		if (user == null) {
			externalUser = externalUserService.findByUserName(code);
			if (externalUser == null) {
				externalUser = externalUserService.findByEmailId(code);
				if (externalUser == null) {
					throw new AcademiaApplicationException(
							"user_not_found", ErrorCodeEnum.GENERIC_ERROR);
				}
			}
			// External users that have a loginId are only reset through portal 6; portalId is
			// unboxed here, so a null portalId raises NullPointerException.
			if (externalUser.getLoginId() != null && portalId!=6) {
				throw new AcademiaApplicationException(
						"WE_COULDNOT_FIND_THAT_ONE_WANT_TO_TRY_ANOTHER",
						ErrorCodeEnum.GENERIC_ERROR);
			}
		}
		// The portal membership check runs for both kinds of account, but its result is enforced
		// only for internal users below.
		Boolean portalWiseUserCode = this.portalService
				.findByUserCodeAndPortalId(code, portalId);
	
		// User id 1 on portal 1 passes the portal check whatever the lookup returned.
		if (user != null && user.getId() == 1 && portalId == 1) {
			portalWiseUserCode = true;
		}
		if (portalWiseUserCode.equals(Boolean.FALSE) && user != null) {
			throw new AcademiaApplicationException(
					"WE_COULDNOT_FIND_THAT_ONE_WANT_TO_TRY_ANOTHER",
					ErrorCodeEnum.GENERIC_ERROR);
		}
		// One plain password is generated and reused for the hash, the optional Base64 copy, the
		// PDF and every notification call, so all channels carry the same value.
		String password = academiaHelper.getReadablePassword();
		// Spring's ShaPasswordEncoder with strength 256 produces a SHA-256 digest of the password
		// combined with the account's own stored salt.
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
		if (externalUser != null) {
			String encodedPassword = shaPasswordEncoder.encodePassword(password,
					externalUser.getSalt());
			externalUser.setPassword(encodedPassword);
			// When the storeBase64 property equals true, ignoring case, a Base64 copy of the plain
			// password is kept alongside the hash; any other value clears the field, so no earlier
			// copy remains.
			if (CommonPropertiesLoader.getInstance().getProperty("storeBase64")
					.equalsIgnoreCase("true")) {
				externalUser
						.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
			} else {
				externalUser.setPasswordBase64(null);
			}
			externalUser.setLastUpdate(new Date());
			externalUserService.forgotPassword(externalUser, password);
		}
		Boolean result = true;
		if (user != null) {
			// A reset also unlocks a locked account and zeroes its failed-login counter.
			if (user.getLockedStatus()) {
				user.setLockedStatus(false);
				user.setNoOfLoginFailed(0);
			}
			String encodedPassword = shaPasswordEncoder.encodePassword(password,
					user.getSalt());
			user.setPassword(encodedPassword);
			user.setPasswordLastUpdated(new Date());
			user.setWhetherPasswordReset(true);
			if (CommonPropertiesLoader.getInstance().getProperty("storeBase64")
					.equalsIgnoreCase("true")) {
				user.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
			} else {
				user.setPasswordBase64(null);
			}
			// The login id and the new password are rendered into a one-paragraph PDF whose bytes
			// are stored on the user as resetPassword.
			user.setResetPassword(generateNewPDFFileForPassword("Hello,"+"\r\n"+"Your new Login details are as below :"+" "+"\r\n"+"Login ID :"+user.getCode()+"\r\n"+"Password : "+password,user.getCode()));
			
			// Parent and student records are looked up with the user's id; the parent test comes
			// first below, so a user found as both follows only the parent path.
			Parent parent = parentService.findById(user.getId());
			Student student = studentService.findById(user.getId());
			// An inactive user is rejected here, after the user object has been changed in memory
			// but before any userService call in this branch.
			if(user.getStatus().equals(Boolean.FALSE)) {
				throw new AcademiaApplicationException(
						"Please verify the username", ErrorCodeEnum.USER_AUTHENTICATION_FAILED);
			}else if (parent != null) {
				// Parents get the reset message and a push notification; the parent path never
				// calls checkConditionsForStudentAndParent.
				userService.forgotPasswordParent(user, password);
				userService.forgotPasswordParentPushNotification(user, password);
				Person parentPerson = personService.findById(parent.getPerson().getId());
				// Only an explicit FALSE flips the result; a missing person or a null flag keeps
				// it true.
				if(parentPerson!=null&& parentPerson.getHaveAccessToLearner()!=null && parentPerson.getHaveAccessToLearner().equals(Boolean.FALSE)) {
					result = false;
				}
				
			} else if (student != null) {
				// Father and mother details are fetched for the student, and each is reduced to an
				// email#mobile string only when both parts are present, so email e and mobile m
				// give e#m.
				ParentDetailModel fatherDetails = this.studentService
						.findStudentParentInformation(user.getId(), Relationship.FATHER);
				ParentDetailModel motherDetails = this.studentService
						.findStudentParentInformation(user.getId(), Relationship.MOTHER);
				String studentDetailsString = null;

				// studentDetailsString stays null when the student lacks an email or a mobile;
				// equalsIgnoreCase against null returns false, so no parent can then match the
				// student.
				if (student.getPerson().getEmailId() != null
						&& student.getPerson().getMobileNumber() != null) {
					studentDetailsString = student.getPerson().getEmailId()
							.concat("#").concat(student.getPerson().getMobileNumber());
				}

				String fatherDetailsString = null;
				String motherDetailsString = null;
				Boolean isFatherDetailMatched = false;
				Boolean isMotherDetailMatched = false;
				Boolean isBothParentDetailMatched = false;
				// With both parents on record, each is compared to the student and, when both
				// strings exist, to each other; for example father e#m, mother e#m and student f#n
				// set only isBothParentDetailMatched.
				if (fatherDetails != null && motherDetails != null) {
					if (fatherDetails.getEmailId() != null
							&& fatherDetails.getMobileNo() != null) {
						fatherDetailsString = fatherDetails.getEmailId().concat("#")
								.concat(fatherDetails.getMobileNo());
						if (fatherDetailsString.equalsIgnoreCase(studentDetailsString)) {
							isFatherDetailMatched = true;
						}
					}
					if (motherDetails.getEmailId() != null
							&& motherDetails.getMobileNo() != null) {
						motherDetailsString = motherDetails.getEmailId().concat("#")
								.concat(motherDetails.getMobileNo());
						if (motherDetailsString.equalsIgnoreCase(studentDetailsString)) {
							isMotherDetailMatched = true;
						}
					}
					if (fatherDetails.getEmailId() != null
							&& fatherDetails.getMobileNo() != null
							&& motherDetails.getEmailId() != null
							&& motherDetails.getMobileNo() != null) {
						fatherDetailsString = fatherDetails.getEmailId().concat("#")
								.concat(fatherDetails.getMobileNo());
						motherDetailsString = motherDetails.getEmailId().concat("#")
								.concat(motherDetails.getMobileNo());
						if (fatherDetailsString.equalsIgnoreCase(motherDetailsString)) {
							isBothParentDetailMatched = true;
						}
					}
				} else if (fatherDetails != null) {
					if (fatherDetails.getEmailId() != null && fatherDetails.getMobileNo() != null) {
						fatherDetailsString = fatherDetails.getEmailId().concat("#")
								.concat(fatherDetails.getMobileNo());
						if (fatherDetailsString.equalsIgnoreCase(studentDetailsString)) {
							isFatherDetailMatched = true;
						}

					}
				} else if (motherDetails != null) {
					if (motherDetails.getEmailId() != null && motherDetails.getMobileNo() != null) {
						motherDetailsString = motherDetails.getEmailId().concat("#")
								.concat(motherDetails.getMobileNo());
						if (motherDetailsString.equalsIgnoreCase(studentDetailsString)) {
							isMotherDetailMatched = true;
						}
					}
				}
				// For users in group 3, and only while ADFS_IS_ACTIVE is true, the new password is
				// pushed to ADFS first; checkConditionsForStudentAndParent runs only after that
				// succeeds, so a failure throws before that method saves or notifies anything.
				if (ADFS_IS_ACTIVE) {
					if (user.getUserGroup() != null && user.getUserGroup().getId() != null
							&& user.getUserGroup().getId() == 3) {
						ADFSCommunicator configuration = new ADFSCommunicator();
						boolean isSuccess = configuration.updatePasswordOnADFS(user.getCode(),
								password, CERT_ALIAS, CERT_PASSWORD, IdentityStoreFile,
								TrustStoreFile, ADFSUrl, authUserName, authUserPassword);
						if (!isSuccess) {
							throw new AcademiaApplicationException("User Not update in ADFS",
									ErrorCodeEnum.USER_AUTHENTICATION_FAILED);
						}

						this.checkConditionsForStudentAndParent(user, password,
								fatherDetailsString, motherDetailsString, isFatherDetailMatched,
								isMotherDetailMatched, isBothParentDetailMatched);

					} else {
						this.checkConditionsForStudentAndParent(user, password,
								fatherDetailsString, motherDetailsString, isFatherDetailMatched,
								isMotherDetailMatched, isBothParentDetailMatched);
					}

				} else {
					this.checkConditionsForStudentAndParent(user, password, fatherDetailsString,
							motherDetailsString, isFatherDetailMatched, isMotherDetailMatched,
							isBothParentDetailMatched);
				}
			} else {
				// Users that are neither parent nor student are handled entirely by
				// userService.forgotPassword.
				userService.forgotPassword(user, password);
			}
		}
		return result;
	}

	/**
	 * Answers GET on the resource root for callers with COREERP authority; the first policy from
	 * findAll is copied into the WS object, and with no policies an empty WSUserPasswordPolicy is
	 * returned rather than null.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSUserPasswordPolicy findUserPasswordPolicy() {
		List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService
				.findAll();
		WSUserPasswordPolicy wSUserPasswordPolicy = new WSUserPasswordPolicy();
		if (userPasswordPolicies.size() > 0) {
			UserPasswordPolicy userPasswordPolicy = userPasswordPolicies.get(0);
			mapper.map(userPasswordPolicy, wSUserPasswordPolicy);
		}
		return wSUserPasswordPolicy;
	}

	/**
	 * Returns the mapped platform detail, or null when none is stored for the given platform name.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findByPlatform")
	public WSMobilePlatformDetail findByPlatform(
			@QueryParam("platform") String platform) {
		MobilePlatformDetail mobilePlatformDetail = mobilePlatformDetailService
				.findByPlatform(platform);
		WSMobilePlatformDetail wsMobilePlatformDetail = null;
		if (mobilePlatformDetail != null) {
			wsMobilePlatformDetail = mapper.map(mobilePlatformDetail,
					WSMobilePlatformDetail.class);
		}
		return wsMobilePlatformDetail;
	}
	
	/**
	 * socialId is parsed with Long.parseLong, so a missing or non-numeric value throws
	 * NumberFormatException before the service is called; an unknown id yields null.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/getSocialClientInfo")
	public WSSocialLoginAcademiaIntegration getSocialClientInfo(
			@QueryParam("socialId") String socialId) {
		SocialLoginAcademiaIntegration socialLoginAcademiaIntegration = socialLoginAcademiaIntegrationService
				.getSocialClientInfo(Long.parseLong(socialId));
		WSSocialLoginAcademiaIntegration wsSocialLoginAcademiaIntegration = null;
		if (socialLoginAcademiaIntegration != null) {
			wsSocialLoginAcademiaIntegration = mapper.map(socialLoginAcademiaIntegration,
					WSSocialLoginAcademiaIntegration.class);
		}
		return wsSocialLoginAcademiaIntegration;
	}
	
	/**
	 * Looks the integration up by redirect URL and copies only the client id, client secret and
	 * redirect URL into a new WS object instead of mapping the whole entity; returns null when
	 * nothing matches.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/getSocialClientInfoBySocialRedirectUrl")
	public WSSocialLoginAcademiaIntegration getSocialClientInfoBySocialRedirectUrl(
			@QueryParam("socialRedirectUrl") String socialRedirectUrl) {
		SocialLoginAcademiaIntegration socialLoginAcademiaIntegration = socialLoginAcademiaIntegrationService
				.getSocialClientInfoBySocialRedirectUrl(socialRedirectUrl);
		WSSocialLoginAcademiaIntegration wsSocialLoginAcademiaIntegration = null;
		if (socialLoginAcademiaIntegration != null) {
			wsSocialLoginAcademiaIntegration = new WSSocialLoginAcademiaIntegration();
			wsSocialLoginAcademiaIntegration.setSocailClientId(socialLoginAcademiaIntegration.getSocailClientId());
			wsSocialLoginAcademiaIntegration.setSocialClientSecret(socialLoginAcademiaIntegration.getSocialClientSecret());
			wsSocialLoginAcademiaIntegration.setSocialRedirectUrl(socialLoginAcademiaIntegration.getSocialRedirectUrl());
		}
		return wsSocialLoginAcademiaIntegration;
	}
	
	/**
	 * Builds an in-memory PDF with the com.lowagie library, holding resetPassword as a single
	 * paragraph, and returns its bytes; a DocumentException is rethrown wrapped in a
	 * RuntimeException.
	 */
	public byte[] generateNewPDFFileForPassword(String resetPassword, String userCode) {
        Document document = new Document();
        byte[] bytes = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The writer must be bound to the stream before open, and close must come before
            // toByteArray, because closing writes the end of the PDF; reading the stream earlier
            // would give incomplete bytes.
            PdfWriter.getInstance(document, outputStream);
            document.open();
            document.add(new Paragraph(resetPassword));
            document.close();
            bytes = outputStream.toByteArray();
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
        return bytes;
	}

	/**
	 * Saves the reset user, then chooses notification calls from the match flags. If both parents
	 * match the student, only Parent1 runs. If the parents match each other but not the student,
	 * the student call and Parent1 run. If neither parent matches, the student call runs, plus
	 * Parent1 when a father string exists and Parent2 when a mother string exists. If exactly one
	 * matches, there is no student call, and Parent1 and Parent2 follow the same string tests.
	 */
	private void checkConditionsForStudentAndParent(User user, String password, String fatherDetailsString,
			String motherDetailsString, Boolean isFatherDetailMatched, Boolean isMotherDetailMatched,
			Boolean isBothParentDetailMatched) {
		// The update runs before any notification call, for every student reset that reaches this
		// method.
		userService.update(user);
		// This test comes first because two parents that both match the student also match each
		// other, which would otherwise fall into the next branch.
		if (Boolean.TRUE.equals(isFatherDetailMatched) && Boolean.TRUE.equals(isMotherDetailMatched)) {
			userService.studentForgotPasswordParent1(user, password);
		} else if (Boolean.TRUE.equals(isBothParentDetailMatched)) {
			userService.forgotPasswordStudent(user, password);
			userService.studentForgotPasswordParent1(user, password);
		} else {
			if (!Boolean.TRUE.equals(isFatherDetailMatched) && !Boolean.TRUE.equals(isMotherDetailMatched)) {
				userService.forgotPasswordStudent(user, password);
				if (fatherDetailsString != null) {
					userService.studentForgotPasswordParent1(user, password);
				}
				if (motherDetailsString != null) {
					userService.studentForgotPasswordParent2(user, password);
				}
			} else {
				if (fatherDetailsString != null) {
					userService.studentForgotPasswordParent1(user, password);
				}
				if (motherDetailsString != null) {
					userService.studentForgotPasswordParent2(user, password);
				}
			}
		}
	}
	
	/**
	 * Reports health by running the Student user-group lookup and ignoring its result; any
	 * exception gives an HTTP 500 and a normal return gives a 200 with no body.
	 */
	@GET
	@Path("/getInstanceHealthCheck")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getInstanceHealthCheck() {
		LOGGER.info("getInstanceHealthCheck API called...");
		Response.ResponseBuilder responseBuilder;
		try {
			userGroupService.findByUserGroupName("Student");
		} catch (Exception e) {
			LOGGER.info("getInstanceHealthCheck :: Failed");
			responseBuilder = Response.serverError();

			return responseBuilder.build();
		}
		LOGGER.info("getInstanceHealthCheck :: Success");
		responseBuilder = Response.ok();

		return responseBuilder.build();
	}

	/**
	 * Same reset flow as forgotPassword, but it takes the user code from the body's code and the
	 * portal id from its id; a null body, a null id or a blank code returns false without any
	 * lookup instead of throwing.
	 */
	@POST
	@Path("/forgotPasswordRegistrationPortal")
	@Produces(MediaType.APPLICATION_JSON)
	public Boolean forgotPasswordRegistrationPortal(WSNameValue wsNameValue) {
		if(wsNameValue == null || wsNameValue.getId() == null || StringUtils.isBlank(wsNameValue.getCode())) {
			return false;
		}
		String code = wsNameValue.getCode();
		Long portalId = wsNameValue.getId();
		User user = userService.findByUserName(code);
		ExternalUser externalUser = null;
		if (user == null) {
			externalUser = externalUserService.findByUserName(code);
			if (externalUser == null) {
				externalUser = externalUserService.findByEmailId(code);
				if (externalUser == null) {
					throw new AcademiaApplicationException(
							"user_not_found", ErrorCodeEnum.GENERIC_ERROR);
				}
			}
			// External users with a loginId are only reset through portal 6, as in forgotPassword.
			if (externalUser.getLoginId() != null && portalId!=6) {
				throw new AcademiaApplicationException(
						"WE_COULDNOT_FIND_THAT_ONE_WANT_TO_TRY_ANOTHER",
						ErrorCodeEnum.GENERIC_ERROR);
			}
		}
		Boolean portalWiseUserCode = this.portalService
				.findByUserCodeAndPortalId(code, portalId);
	
		if (user != null && user.getId() == 1 && portalId == 1) {
			portalWiseUserCode = true;
		}
		if (portalWiseUserCode.equals(Boolean.FALSE) && user != null) {
			throw new AcademiaApplicationException(
					"WE_COULDNOT_FIND_THAT_ONE_WANT_TO_TRY_ANOTHER",
					ErrorCodeEnum.GENERIC_ERROR);
		}
		String password = academiaHelper.getReadablePassword();
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
		if (externalUser != null) {
			String encodedPassword = shaPasswordEncoder.encodePassword(password,
					externalUser.getSalt());
			externalUser.setPassword(encodedPassword);
			if (CommonPropertiesLoader.getInstance().getProperty("storeBase64")
					.equalsIgnoreCase("true")) {
				externalUser
						.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
			} else {
				externalUser.setPasswordBase64(null);
			}
			externalUser.setLastUpdate(new Date());
			externalUserService.forgotPassword(externalUser, password);
		}
		// result turns false only for parents whose person has haveAccessToLearner set to FALSE.
		Boolean result = true;
		if (user != null) {
			if (user.getLockedStatus()) {
				user.setLockedStatus(false);
				user.setNoOfLoginFailed(0);
			}
			String encodedPassword = shaPasswordEncoder.encodePassword(password,
					user.getSalt());
			user.setPassword(encodedPassword);
			user.setPasswordLastUpdated(new Date());
			user.setWhetherPasswordReset(true);
			if (CommonPropertiesLoader.getInstance().getProperty("storeBase64")
					.equalsIgnoreCase("true")) {
				user.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
			} else {
				user.setPasswordBase64(null);
			}
			user.setResetPassword(generateNewPDFFileForPassword("Hello,"+"\r\n"+"Your new Login details are as below :"+" "+"\r\n"+"Login ID :"+user.getCode()+"\r\n"+"Password : "+password,user.getCode()));
			
			Parent parent = parentService.findById(user.getId());
			Student student = studentService.findById(user.getId());
			if(user.getStatus().equals(Boolean.FALSE)) {
				throw new AcademiaApplicationException(
						"Please verify the username", ErrorCodeEnum.USER_AUTHENTICATION_FAILED);
			}else if (parent != null) {
				userService.forgotPasswordParent(user, password);
				userService.forgotPasswordParentPushNotification(user, password);
				Person parentPerson = personService.findById(parent.getPerson().getId());
				if(parentPerson!=null&& parentPerson.getHaveAccessToLearner()!=null && parentPerson.getHaveAccessToLearner().equals(Boolean.FALSE)) {
					result = false;
				}
				
			} else if (student != null) {
				ParentDetailModel fatherDetails = this.studentService
						.findStudentParentInformation(user.getId(), Relationship.FATHER);
				ParentDetailModel motherDetails = this.studentService
						.findStudentParentInformation(user.getId(), Relationship.MOTHER);
				String studentDetailsString = null;

				if (student.getPerson().getEmailId() != null
						&& student.getPerson().getMobileNumber() != null) {
					studentDetailsString = student.getPerson().getEmailId()
							.concat("#").concat(student.getPerson().getMobileNumber());
				}

				String fatherDetailsString = null;
				String motherDetailsString = null;
				Boolean isFatherDetailMatched = false;
				Boolean isMotherDetailMatched = false;
				Boolean isBothParentDetailMatched = false;
				if (fatherDetails != null && motherDetails != null) {
					if (fatherDetails.getEmailId() != null
							&& fatherDetails.getMobileNo() != null) {
						fatherDetailsString = fatherDetails.getEmailId().concat("#")
								.concat(fatherDetails.getMobileNo());
						if (fatherDetailsString.equalsIgnoreCase(studentDetailsString)) {
							isFatherDetailMatched = true;
						}
					}
					if (motherDetails.getEmailId() != null
							&& motherDetails.getMobileNo() != null) {
						motherDetailsString = motherDetails.getEmailId().concat("#")
								.concat(motherDetails.getMobileNo());
						if (motherDetailsString.equalsIgnoreCase(studentDetailsString)) {
							isMotherDetailMatched = true;
						}
					}
					if (fatherDetails.getEmailId() != null
							&& fatherDetails.getMobileNo() != null
							&& motherDetails.getEmailId() != null
							&& motherDetails.getMobileNo() != null) {
						fatherDetailsString = fatherDetails.getEmailId().concat("#")
								.concat(fatherDetails.getMobileNo());
						motherDetailsString = motherDetails.getEmailId().concat("#")
								.concat(motherDetails.getMobileNo());
						if (fatherDetailsString.equalsIgnoreCase(motherDetailsString)) {
							isBothParentDetailMatched = true;
						}
					}
				} else if (fatherDetails != null) {
					if (fatherDetails.getEmailId() != null && fatherDetails.getMobileNo() != null) {
						fatherDetailsString = fatherDetails.getEmailId().concat("#")
								.concat(fatherDetails.getMobileNo());
						if (fatherDetailsString.equalsIgnoreCase(studentDetailsString)) {
							isFatherDetailMatched = true;
						}

					}
				} else if (motherDetails != null) {
					if (motherDetails.getEmailId() != null && motherDetails.getMobileNo() != null) {
						motherDetailsString = motherDetails.getEmailId().concat("#")
								.concat(motherDetails.getMobileNo());
						if (motherDetailsString.equalsIgnoreCase(studentDetailsString)) {
							isMotherDetailMatched = true;
						}
					}
				}
				// Same ADFS gate as in forgotPassword: group 3 only, and a failed update throws
				// before checkConditionsForStudentAndParent runs.
				if (ADFS_IS_ACTIVE) {
					if (user.getUserGroup() != null && user.getUserGroup().getId() != null
							&& user.getUserGroup().getId() == 3) {
						ADFSCommunicator configuration = new ADFSCommunicator();
						boolean isSuccess = configuration.updatePasswordOnADFS(user.getCode(),
								password, CERT_ALIAS, CERT_PASSWORD, IdentityStoreFile,
								TrustStoreFile, ADFSUrl, authUserName, authUserPassword);
						if (!isSuccess) {
							throw new AcademiaApplicationException("User Not update in ADFS",
									ErrorCodeEnum.USER_AUTHENTICATION_FAILED);
						}

						this.checkConditionsForStudentAndParent(user, password,
								fatherDetailsString, motherDetailsString, isFatherDetailMatched,
								isMotherDetailMatched, isBothParentDetailMatched);

					} else {
						this.checkConditionsForStudentAndParent(user, password,
								fatherDetailsString, motherDetailsString, isFatherDetailMatched,
								isMotherDetailMatched, isBothParentDetailMatched);
					}

				} else {
					this.checkConditionsForStudentAndParent(user, password, fatherDetailsString,
							motherDetailsString, isFatherDetailMatched, isMotherDetailMatched,
							isBothParentDetailMatched);
				}
			} else {
				userService.forgotPassword(user, password);
			}
		}
		return result;
	}

	/**
	 * Passes the email straight to applicationService and returns its list unchanged.
	 */
	@GET
	@Path("/getApplicantDataByEmailId")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSApplicationIntake> getApplicantDataByEmailId(
			@QueryParam("applicantEmail") String applicantEmail) {
		return applicationService
				.getApplicantDataByEmailId(applicantEmail);
	}

	/**
	 * The list is cached in findAllStaticCache under the fixed key getMobileAppInfo, so after the
	 * first call later requests get the cached list until that entry is evicted; the cache applies
	 * only when the call goes through the Spring proxy.
	 */
	@GET
	@Path("/getMobileAppInformation")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Cacheable(value = "findAllStaticCache", key = "'getMobileAppInfo'")
	public List<WSDropDown> getMobileAppInfo(

			) {
		return dropDownService.getMobileAppInfo();
	}

	
	
	/**
	 * Maps each stored setup to its WS form; a null or empty result from the service becomes a new
	 * empty list, so callers never get null.
	 */
	@GET
	@Path("/findAllFacultyPortalLoginSetup")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSFacultyPortalLoginSetup> findAllFacultyPortalLoginSetup() {
		List<FacultyPortalLoginSetup> list = this.facultyPortalLoginSetupService.findFacultyPortalLoginSetup();
		if(list!=null && !list.isEmpty()) {
			return list.stream().map(model -> mapper.map(model, WSFacultyPortalLoginSetup.class))
					.collect(Collectors.toList());
		}
		return new ArrayList<>();
	}
	
	/**
	 * Serves a login-page image from imageDir as an octet-stream attachment.
	 */
	@GET
	@Path("/getFileForLoginPage")
	@Produces(MediaType.MULTIPART_FORM_DATA)
	public Response downloadImagesForLoginPageSetup(@QueryParam("imagesPath") String imagesPath) {
		Response.ResponseBuilder responseBuilder = null;
		String path = null;
		try {
			if(imagesPath == null || imagesPath.isEmpty()) {
				throw new AcademiaApplicationException("Document URL path cannot be null or empty",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// The requested path is resolved through ImagePathBuilderUtil under imageDir, and both
			// sides are made canonical so that ../ segments and links are resolved before the
			// prefix test; Path.startsWith compares whole name elements, so a sibling folder such
			// as imagesX does not pass for images.
			path = imageDir+File.separator+ImagePathBuilderUtil.buildLoginPageImagePath(imagesPath);
			File baseFolder = new File(imageDir + File.separator).getCanonicalFile();
			File requestedFile = new File(path).getCanonicalFile();
			if (!requestedFile.toPath().startsWith(baseFolder.toPath())) {
				throw new AcademiaApplicationException("Documents Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// After the check passes, the file is read through the original path string.
			byte[] file = fileHandler.read(path);

			if (file == null || file.length == 0) {
				throw new AcademiaApplicationException("Document not found or is empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// The download name is the last segment of imagesPath, URL-encoded in UTF-8, so a
			// space becomes +.
			String fileName = URLEncoder.encode(new File(imagesPath).getName(), StandardCharsets.UTF_8.toString());

			responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM)
					.header("Content-Disposition", "attachment; filename=\"" + fileName + "\"");

		} catch (IOException e) {
			// AcademiaApplicationException is unchecked, so the validation errors thrown inside
			// the try land in the generic catch and reach the caller as Documents Not Found, with
			// the original as cause; only IOExceptions, such as those from canonicalization or URL
			// encoding, get the IO_EXCEPTION code.
			throw new AcademiaApplicationException("Error reading the document", ErrorCodeEnum.IO_EXCEPTION, e);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Documents Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION, e);
		}

		return responseBuilder.build();
	}
	
}
