/*
 * REST endpoints under /users for looking up, creating, updating and soft-deleting users, and for
 * password resets, password-policy checks, social-login mappings, image download and login
 * history. Most endpoints fetch entities or models through the injected services and turn them
 * into web DTOs such as WSNameValue or WSUser, either with the Dozer mapper or by copying fields
 * by hand. The password flows share one pipeline: decrypt the RSA-encrypted input, hash it with
 * SHA-256 and the user's stored salt, and keep a Base64 copy only when the storeBase64 property is
 * true. They then optionally push the change to dmsService and, for user group id 3 when
 * ADFS_IS_ACTIVE is set, to ADFSCommunicator. Finally they pass the plaintext to
 * checkConditionsForStudentAndParent or to the parent reset calls. The caller's identity and
 * academy locations come from academiaHelper's security-context lookups, and the instance holds
 * only injected collaborators and configuration values.
 */
package in.oblaro.academia.server.rs;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.AdmPasswordResetModel;
import in.oblaro.academia.common.model.BasicSearchCriteriaModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.PasswordResetModel;
import in.oblaro.academia.common.model.SearchCriteriaModel;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.security.model.AcademyLocationDetailsModel;
import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.common.wsentity.WSAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCalendarHoliday;
import in.oblaro.academia.common.wsentity.WSCourseCordinator;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.common.wsentity.WSStudentUpdateCredential;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserClickedActivities;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.common.wsentity.WSUserDetailModel;
import in.oblaro.academia.common.wsentity.WSUserLoginHistory;
import in.oblaro.academia.common.wsentity.WSUserOverview;
import in.oblaro.academia.common.wsentity.WSUserSocialDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSUpdateStudentCredentialResponse;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.entity.UserPasswordPolicy;
import in.oblaro.academia.server.entity.UserSocialDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyRolesModel;
import in.oblaro.academia.server.model.EmployeeHolidayDetailModel;
import in.oblaro.academia.server.model.ExtendedAcademyRoleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.UserLoginDetailsModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CalendarHolidayService;
import in.oblaro.academia.server.service.DmsService;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserLoginHistoryService;
import in.oblaro.academia.server.service.UserPasswordPolicyService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.service.UsersClickedActivitiesService;
import in.oblaro.academia.server.service.UsersSystemUsageLogService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;
import in.oblaro.academia.server.util.StringUtility;
import in.oblaro.academia.server.util.ssl.ADFSCommunicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Spring-managed JAX-RS resource, so one instance serves every request. Its fields hold only
 * injected services and property values, and no per-request state is kept on the instance.
 */
@Component
@Path("/users")
@Api("User")
public class UserResource {

    private class GridDataWSUserOverview extends GridData<WSUserOverview> {
    }

    /**
     * Concrete class literal for the response type documented on findAllRolesByAcademyLocation.
     */
    private class GridDataAcademyRolesModel extends GridData<AcademyRolesModel> {
    }

    /**
     * Concrete class literal for the response type documented on findAllUserByFeaturePrivilegeId
     * and findUserLoginDetails.
     */
    private class GridDataExtendedAcademyRoleModel extends GridData<ExtendedAcademyRoleModel> {
    }

    /**
     * Message of the validation exception raised by checkPasswordAgainstPolicy when a password is
     * longer than the policy's maximum length; only that rule throws, and every other policy
     * failure returns false.
     */
    private static final String USER_PASSWORD_POLICY_CHARACTER_LIMIT_EXCEEDED = "User Password Policy Character limit exceeded";

    /**
     * Main data-access service for users; nearly every lookup, the password updates and the parent
     * and student reset calls go through it.
     */
    @Autowired
    private UserService userService;
    /**
     * Supplies the user-to-location link rows that findByAcademyLocationId and findByCriteria
     * unwrap into users.
     */
    @Autowired
    private UserAcademyLocationService userAcademyLocationService;
    /**
     * Role-link queries for faculty, employees, approvers and feature-privilege holders; each
     * returns link rows from which the user is reached through getUserAcademyLocation().getUser().
     */
    @Autowired
    private UserAcademyLocationRoleService userAcademyLocationRoleService;
    @Autowired
    private UsersSystemUsageLogService usersSystemUsageLogService;
    /**
     * Dozer mapper used for entity-to-DTO conversion in both directions; findByCriteria also uses
     * its named mapping "ExcludeUserGroupMapping".
     */
    @Autowired
    private DozerBeanMapper mapper;
    /**
     * Gives access to the logged-in user, the caller's academy locations and privileges, random
     * salts and Base64 encoding of plaintext passwords.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    /**
     * Reads password policy rows; every caller here uses only the first row returned.
     */
    @Autowired
    private UserPasswordPolicyService userPasswordPolicyService;
    @Autowired
    private UserSocialDetailService userSocialDetailService;
    @Autowired
    private ParentService parentService;
    /**
     * Used only when DMS_IS_ACTIVE is true, to mirror a password change under the user's code.
     */
    @Autowired
    private DmsService dmsService;

    /**
     * Base directory that downloadBase64Image prefixes to the requested path; resolveImagePath
     * rejects any path that normalises to a location outside it.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;
    @Autowired
    private FileHandler fileHandler;

    @Autowired
    private CalendarHolidayService calendarHolidayService;

    /**
     * The ADFS-prefixed and auth settings are passed unchanged to
     * ADFSCommunicator.updatePasswordOnADFS whenever a password change goes to that service.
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
     * When true, password changes for users in user group id 3 go through ADFSCommunicator first.
     * When false, every user is handled by the local hash update. The field is unboxed directly in
     * conditions, so the property must resolve to a value.
     */
    @Value("${ADFS_IS_ACTIVE}")
    private Boolean ADFS_IS_ACTIVE;

    /**
     * When true, resetPassword, both admin reset endpoints and dmsChangePassword also send the new
     * password to dmsService.changePassword.
     */
    @Value("${DMS_IS_ACTIVE}")
    private Boolean DMS_IS_ACTIVE;
    @Autowired
    private UserLoginHistoryService userLoginHistoryService;
    /**
     * findAllUsersSmartSearchForRoomAllocation checks it to choose between the rule-applying
     * search and the plain search.
     */
    @Autowired
    DroolBatchMappingService droolBatchMappingService;

    /**
     * Reads per-table id definitions; the two findWhetherConfigOrNot endpoints report their
     * manual-id flag.
     */
    @Autowired
    private IdDefinitionService idDefinitionService;

    @Autowired
    private StudentService  studentService;
    @Autowired
    private AdmissionService admissionService;
    
    /**
     * Source of the clicked-activity lists; findFiveSaveUsersActivities trims the result to five
     * entries.
     */
    @Autowired
    private UsersClickedActivitiesService usersClickedActivitiesService;
    @Autowired
	private StaffService staffService;
    @Autowired
    private ExternalUserAssociationService externalUserAssociationService;
    
    
	
	@GET
    @Path("/findAllUsers")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllUser() {
        List<User> users = userService.findAll();
        List<WSNameValue> wsUsers = new ArrayList<>(users.size());
        for (User user :users) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            wsUser.setValue(user.getFirstName()+" "+user.getLastName());
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }

    @GET
    @Path("/findAllActive")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSUser.class, responseContainer = "List")
    public List<WSUser> findAllActive() {
        List<User> users = userService.findAllActive();
        List<WSUser> wsUsers = new ArrayList<>(users.size());
        for (User user :users) {
          // Touches the calendar before the user is mapped
          user.getCalendar().getId();
           
            WSUser wsUser = mapper.map(user, WSUser.class);
                wsUsers.add(wsUser);
        }
        return wsUsers;
    }

    @GET
    @Path("/findAllCordinators")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllCordinators() {
        List<User> users = userService.findAllActive();
        List<WSNameValue> WSNameValueList = new ArrayList<>(users.size());
       for(var user:users) {
    	   WSNameValue wsNameValue = mapper.map(user, WSNameValue.class);
           WSNameValueList.add(wsNameValue);
       }
        return WSNameValueList;
    }
    
    
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record")
    public void save(@ApiParam(value = "User") WSUser wsUser) {
        WSUser wsLoginUser = academiaHelper.getUserFromTheSecurityContext();
        User user = MappingUtil.map(mapper, wsUser, User.class);
        // Only the id is set on this User, so it serves as a reference for lastUpdatedBy without
        // loading the caller's full entity.
        User loginUser = new User();
        loginUser.setId(wsLoginUser.getId());
        user.setLastUpdatedBy(loginUser);
        user.setLastUpdate(new Date());
        // Encoder with 256-bit SHA; every password flow in this class builds the same encoder and
        // hashes with the user's own salt, so a hash is reproducible only with that stored salt.
        ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
        // The salt is stored on the user, and later resets and checks re-hash with user.getSalt(),
        // so changing it without re-hashing the password would make the stored hash unmatchable.
        String salt = academiaHelper.getRandomSalt();
        user.setSalt(salt);

        String encodedPassword = shaPasswordEncoder.encodePassword("password", salt);
        user.setPassword(encodedPassword);
        user.setPasswordLastUpdated(new Date());
        // A new user starts not deleted, not a system user, unlocked, and with zero failed logins
        // and zero lock counts.
        user.setWhetherDeleted(false);
        user.setWhetherSystemUser(false);
        user.setNoOfLoginFailed(0);
        user.setNoOfTimesLocked(0);
        user.setLockedStatus(false);
        // Email is copied explicitly after the Dozer mapping, so it is taken from the request
        // whatever the mapping configuration does with that field.
        user.setEmailId(wsUser.getEmailId());
        // The storeBase64 property must be present because equalsIgnoreCase is called on its
        // value; any casing of "true" keeps a Base64 copy, and anything else stores null.
        if(CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
        	user.setPasswordBase64(academiaHelper.getBase64EncodedString("password"));
        }
        else {
        	user.setPasswordBase64(null);
        }
        userService.create(user);
    }

    @POST
    @Path("/update")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record")
    public void update(@ApiParam(value = "User") WSUser wsUser) {
        // The entity is loaded first so that Dozer copies onto an existing persistent object
        // rather than creating a new one, and userService.update then saves that object.
        User users = userService.findById(wsUser.getId());
        mapper.map(wsUser, users);
        WSUser wsLoginUser = academiaHelper.getUserFromTheSecurityContext();
        User loginUser = new User();
        loginUser.setId(wsLoginUser.getId());
        users.setLastUpdatedBy(loginUser);
        users.setLastUpdate(new Date());
        users.setEmailId(wsUser.getEmailId());
        userService.update(users);
    }

    @GET
    @Path("/{userId}")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSUser.class)
    public WSUser findById(@ApiParam(value = "User Id") @PathParam("userId") Long id) {
        User user = userService.findById(id);
        return mapper.map(user, WSUser.class);
    }
    
    @DELETE
    @Path("/delete/{userId}")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long delete(@ApiParam(value = "User Id") @PathParam("userId")Long id) {
    	userService.markAsDelete(id);
        return id;
    }
    
    @GET
    @Path("/gridDataByCalendar")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSUserOverview.class)
    public GridData<WSUserOverview> findAllByCalendar(@ApiParam(value = "Page") @QueryParam("page") Long page,
                                                      @ApiParam(value = "Limit") @QueryParam("limit") int limit,
                                                      @ApiParam(value = "Sort") @QueryParam("sort") String sort,
                                                      @ApiParam(value = "Search Text") @QueryParam("searchText") String searchText,
                                                      @ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId,
                                                      @ApiParam(value = "Dept Id") @QueryParam("departmentId") Long departmentId,
                                                      @ApiParam(value = "Sub Department Id") @QueryParam("subDepartmentId")Long subDepartmentId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit arrives as a primitive int, so a missing query parameter becomes 0 here and is
        // boxed into the Long page size.
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<User> users = userService.findAllByCalendar(searchText,
                dataListCriteria, calendarId,departmentId,subDepartmentId);
        List<WSUserOverview> wsUser = new ArrayList<>(users.size());
        // The total count comes from findTotalCount, which receives only the search text, so it is
        // computed separately from the paged query.
        Long totalCount = userService.findTotalCount(searchText);
       for(var user:users) {
        	WSUserOverview wsUserOverview = mapper.map(user, WSUserOverview.class);
            // The display name is built from the mapped DTO's first and last names joined by one
            // space.
            wsUserOverview.setName(wsUserOverview.getFirstName() + " " + wsUserOverview.getLastName());
            wsUser.add(wsUserOverview);
        }
        // GridData receives the requested page, the separate total, the rows of this page and the
        // page size.
        return new GridData<>(page,totalCount,wsUser,limit);
    }

    @GET
    @Path("/findByName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByName(@ApiParam(value = "Name") @QueryParam("name") String name,
    		@ApiParam(value="Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam(value = "isDiscount") @QueryParam("isDiscount") String extraParam) {
    	List<Long> academyLocationIdses=new ArrayList<Long>();
    	// A null or blank id string sends null to the service rather than an empty list;
    	// searchExternalUserByNameAndUserGroupType sends an empty list in the same case.
    	if(academyLocationIds!=null && !academyLocationIds.trim().equalsIgnoreCase(""))
    	{
    		// DAOUtil.toLongArray turns the id string into Long values, and Arrays.asList wraps
    		// them in a fixed-size list.
    		academyLocationIdses=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
    	}
    	else
    	{
    		academyLocationIdses=null;
    	}
        List<User> users = userService.findByName(name,academyLocationIdses,extraParam);
        List<WSNameValue> wsUsers = new ArrayList<>(users.size());
        for (User user :users) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            wsUser.setValue(user.getPrintName());
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }

    @GET
    @Path("/findByUserIdCode")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByUserCode(@ApiParam(value = "Code")@QueryParam("code") String code,
    		@ApiParam(value = "Flag for Exclude Students") @QueryParam("excludeStudents") Boolean excludeStudents, 
    		@QueryParam("parentId")String parentId) {
         List<User> users = userService.findByUserCode(code,excludeStudents,parentId);
        List<WSNameValue> wsUsers = new ArrayList<>(users.size());
        for (User user :users) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            wsUser.setValue(user.getCode());
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }

    @GET
    @Path("/findByUserCodes")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByUserCodes(@ApiParam(value = "User Codes") @QueryParam("userCodes") String userCodes) {
    	List<String> userCode=new ArrayList<>();
    	if(userCodes!=null && StringUtils.isNotBlank(userCodes))
    	{
    		// Codes are split on commas without trimming, so "A, B" produces the codes "A" and "
    		// B".
    		for (String str : userCodes.split(",")) {
                	userCode.add(str);
            	}
    	}
    	List<User> users=new ArrayList<>();
    	for(String code:userCode)
    	{
            // One service call per code, so a list of n codes makes n lookups.
            User user = userService.findUsersByCode(code);
            users.add(user);
    	}
        List<WSNameValue> wsUsers = new ArrayList<>(users.size());
        for (User user :users) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }

    @GET
    @Path("/findByAcademyLocationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Academy Location Id", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByAcademyLocationId(@ApiParam(value = "Academy Location Id") @QueryParam("id") Long id) {
        List<UserAcademyLocation> list = userAcademyLocationService.findByAcademyLocationId(id);
        List<User> userList = new ArrayList<>(list.size());
        // Each link row contributes its user once; a user appears as many times as it has link
        // rows for this location.
        for (UserAcademyLocation userAcademyLocation :list) {
            userList.add(userAcademyLocation.getUser());
        }
        List<WSNameValue> values = new ArrayList<>(list.size());
        for (User user :userList) {
            WSNameValue wsNameValue = new WSNameValue();
            populateWSUser(user, wsNameValue);
            values.add(wsNameValue);
        }
        return values;
    }

    /**
     * Copies id, code and print name by hand instead of through Dozer, so the value is always the
     * print name.
     */
    private void populateWSUser(User user, WSNameValue wsNameValue) {
        wsNameValue.setId(user.getId());
        wsNameValue.setCode(user.getCode());
        wsNameValue.setValue(user.getPrintName());
    }

    @POST
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSUser.class, responseContainer = "List")
    public List<WSUser> findByCriteria(@ApiParam(value = "Limit") UserCriteria criteria) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(criteria.getSort());
        // Page and limit from UserCriteria are boxed into Longs for DataListCriteria.
        dataListCriteria.setPageNo(new Long(criteria.getPage()));
        dataListCriteria.setRecordPerPage(new Long(criteria.getLimit()));
        List<UserAcademyLocation> list = userAcademyLocationService.findByCriteria(criteria, dataListCriteria);
        List<User> userList = new ArrayList<>(list.size());
        for (UserAcademyLocation userAcademyLocation :list) {
        	// The role name must equal "Faculty" exactly and case-sensitively; the first match
        	// stops the scan of this link's roles.
        	boolean isFaculty =  false;
        	Set<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocation.getUserAcademyLocationRoles();
        	for (UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRoles) {
        		Role role = userAcademyLocationRole.getRole();
        		if(role.getRoleName().equals("Faculty")) {
        			isFaculty = true;
        			break;
        		}
			}
        	
        	// Paging happens in the service before this filter, so a page can hold fewer rows than
        	// the limit. For example, with a limit of 10 and 3 faculty links, the page returns 7
        	// users.
        	if(!isFaculty) {
                userList.add(userAcademyLocation.getUser());
        	}
        }
        List<WSUser> values = new ArrayList<>(list.size());
        for (User user:userList) {
            // The named mapping id "ExcludeUserGroupMapping" selects a Dozer mapping defined
            // outside this class.
            values.add(mapper.map(user, WSUser.class,"ExcludeUserGroupMapping"));
        }
        return values;
    }


    @GET
    @Path("/unlockUser")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long releaseUser(@ApiParam(value = "Id") @QueryParam("ids") String ids) {
        List<Long> userIds=new ArrayList<Long>();
    	if(ids!=null && !ids.trim().equalsIgnoreCase(""))
    	{
    		userIds=Arrays.asList(DAOUtil.toLongArray(ids));
    	}
    	userService.releaseUser(userIds);
        return 0L;
    }
    
    @POST
    @Path("/insertModuleAccessData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long insertModuleAccessData(@ApiParam(value = "Feature Priilege Id") @FormParam("featurePrivilegeId") Long featurePrivilegeId) {
        return usersSystemUsageLogService.insertUsersModuleAccessData(featurePrivilegeId);
    }
    
    @GET
    @Path("/findAllCourseCordinators")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSCourseCordinator.class, responseContainer = "List")
    public List<WSCourseCordinator> findAllCourseCordinatorDetails() {
        List<User> users = userService.findAllActive();
        List<WSCourseCordinator> wsCourseCordinators = new ArrayList<>(users.size());
        for (User user :users) {
            WSCourseCordinator wsNameValue = mapper.map(user, WSCourseCordinator.class);
            wsCourseCordinators.add(wsNameValue);
        }
        return wsCourseCordinators;
    }
    
    @GET
    @Path("/findAllUsersByUserGroupId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllUsersByUserGroupId(@ApiParam(value = "User Group Id") @QueryParam("userGroupId") Long userGroupId) {
        List<User> users = userService.findByUserGroupId(userGroupId);
        List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(users.size());
        for (User user :users) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            wsUser.setValue(user.getFirstName()+" "+user.getLastName());
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }
    
    @GET
    @Path("/findSystemUsers")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSUser.class, responseContainer = "List")
    public List<WSUser> findSystemUsers(@ApiParam(value = "Term") @QueryParam("term") String term,
                                        @ApiParam(value = "Limit") @QueryParam("limit") Integer maxRows,
                                        @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId ) {
        // Blank or whitespace-only terms become null, so the service receives no term rather than
        // an empty string.
        term = StringUtils.trimToNull(term);
		// The single location id goes into a one-element set; a missing query parameter puts null
		// into that set.
		Set<Long> academyLocationIds = new HashSet<>(1);
		academyLocationIds.add(academyLocationId);
        List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService.findCoreERPFacultyUsers(term, maxRows, academyLocationIds);
        List<WSUser> users = new ArrayList<>(userAcademyLocationRoles.size());
        for (UserAcademyLocationRoles userAcademyLocationRole :userAcademyLocationRoles) {
            User user = userAcademyLocationRole.getUserAcademyLocation().getUser();
            WSUser wsUser = mapper.map(user, WSUser.class);
            // Fallback print name: the non-blank parts of first, middle and last name joined by
            // single spaces. For example, a blank first name with middle "M" and last "L" builds "
            // M L", which trim turns into "M L".
            if( StringUtils.isBlank(user.getPrintName())) {
                String printName = "";
                if(!StringUtils.isBlank(user.getFirstName())) {
                    printName+=user.getFirstName();
                }
                if(!StringUtils.isBlank(user.getMiddleName())) {
                    printName+= " "+user.getMiddleName();
                }
                if(!StringUtils.isBlank(user.getLastName())) {
                    printName+= " "+user.getLastName();
                }
                wsUser.setPrintName(printName.trim());
            }
            users.add(wsUser);
        }
        return users;
    }
    
    @POST
    @Path("/findAcademyLocationSystemUsers")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSUser.class, responseContainer = "List")
	public List<WSUser> findSystemUsers(@ApiParam(value = "Search Criteria Model") SearchCriteriaModel searchCriteriaModel) {
		String term = StringUtils.trimToNull(searchCriteriaModel.getTerm());
		Set<Long> academyLocationIds = searchCriteriaModel.getAcademyLocationId();
		List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService
				.findCoreERPFacultyUsers(term, searchCriteriaModel.getMaxRows(), academyLocationIds);
		List<WSUser> users = new ArrayList<>(userAcademyLocationRoles.size());
		for (UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRoles) {
			User user = userAcademyLocationRole.getUserAcademyLocation().getUser();
			WSUser wsUser = mapper.map(user, WSUser.class);
			users.add(wsUser);
		}
		return users;
	}
    
    
    @GET
    @Path("/findByNameAndUserType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByNameAndUserType(@ApiParam(value = "Name") @QueryParam("name") String name,
            @ApiParam(value = "User Group Id")@QueryParam("userGroupId") Long userGroupId) {
         List<User> users = userService.findByNameAndUserGroupType(userGroupId,name);
        List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(users.size());
        for (User user :users) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            wsUser.setValue(user.getFirstName()+" "+user.getLastName());
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }
    
    @GET
    @Path("/searchExternalUserByNameAndUserGroupType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> searchExternalUserByNameAndUserGroupType(@ApiParam(value = "Name") @QueryParam("name") String name, 
    		@ApiParam(value = "User Group Id") @QueryParam("userGroupId") Long userGroupId,
    		@ApiParam(value="Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds){
    	
        // With no location ids this passes an empty list, not null, to the service.
        List<Long> academyLocationIdses = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
    	List<User> users = userService.searchExternalUserByNameAndUserGroupType(userGroupId, name, academyLocationIdses);
        List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(users.size());
        for (User user :users) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            wsUser.setValue(user.getFirstName()+" "+user.getLastName());
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }

    @POST
    @Path("/resetPassword")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = Boolean.class)
    public Boolean resetPassword(@ApiParam(value = "Password Reset Model") PasswordResetModel passwordResetModel) {
        // Records which known failure was raised so that the catch block can tell a wrong current
        // password apart from every other exception.
        String message = "";
        try {
            WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
            User user = userService.findById(wsUser.getId());
            // The new, current and confirmed passwords all arrive RSA-encrypted and are decrypted
            // separately.
            String decryptPassword = RSAAlgorithmUtil.decrypt(passwordResetModel.getNewPassword().getBytes());
            ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
            // The current password is hashed with the stored salt so it can be compared with the
            // stored hash; the confirmed password's hash is later compared with this one to detect
            // reuse.
            String encodedPassword = shaPasswordEncoder.encodePassword(RSAAlgorithmUtil.decrypt(passwordResetModel.getCurrentPassword().getBytes()), user.getSalt());
            String newEncodedPassword = shaPasswordEncoder.encodePassword(RSAAlgorithmUtil.decrypt(passwordResetModel.getConfirmedPassword().getBytes()), user.getSalt());
            passwordResetModel.setCurrentPassword(encodedPassword);
            // On a mismatch the exception is thrown with message already set, so the catch block
            // rethrows it as current_password_not_matching.
            if (!encodedPassword.equals(user.getPassword())) {
                message = "current_password_not_matching";
                throw new AcademiaApplicationException("current_password_not_matching", ErrorCodeEnum.BASE_DB_ERROR);
            }
            String newPassword = shaPasswordEncoder.encodePassword(decryptPassword, user.getSalt());
            // From here the model's new password holds the hash, so dmsService.changePassword
            // below receives the hash, while the admin reset endpoints pass the plaintext.
            passwordResetModel.setNewPassword(newPassword);
            // A user-initiated change clears the forced-reset flag.
            user.setWhetherPasswordReset(false);
            // The stored reset document is a PDF containing the code and plaintext password, built
            // by generateNewPDFFileForPassword.
            user.setResetPassword(generateNewPDFFileForPassword("Hello,\r\n" + 
                    "Your new Login details are as below : \r\n" + "Login ID :" + user.getCode() + "\r\n" + "Password : " + decryptPassword,
                    user.getCode()));

            // The policy checks below read index 0, so they rely on at least one policy row
            // existing; an empty list surfaces through the catch block as PASSWORD_IN_USE.
            List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();
            if(DMS_IS_ACTIVE) {
            	dmsService.changePassword(passwordResetModel.getNewPassword(), user.getCode());
            }
            // Local path. The confirmed password equalling the current one counts as reuse; for
            // example, with current "Pass1" and confirmed "Pass1" the two salted hashes match, and
            // the request fails unless the policy allows reuse.
            if(!ADFS_IS_ACTIVE) {
                if (encodedPassword.equals(newEncodedPassword)) {
                    if (!userPasswordPolicies.get(0).getWhetherReusePassword()) {
                        message = "PASSWORD_IN_USE";
                        throw new AcademiaApplicationException("PASSWORD_IN_USE", ErrorCodeEnum.BASE_DB_ERROR);
                    } else {
                        user.setPassword(newPassword);
                        user.setPasswordLastUpdated(new Date());
                        if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                            user.setPasswordBase64(academiaHelper.getBase64EncodedString(decryptPassword));
                        } else {
                            user.setPasswordBase64(null);
                        }
                        userService.update(user);
                        // In this local path the parent copy is updated and the student and parent
                        // rules run after the user is saved.
                        userService.resetPasswordForParent(user, decryptPassword);
                        checkConditionsForStudentAndParent(user, decryptPassword);
                    }
                } else {
                    user.setPassword(newPassword);
                    user.setPasswordLastUpdated(new Date());
                    if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                        user.setPasswordBase64(academiaHelper.getBase64EncodedString(decryptPassword));
                    } else {
                        user.setPasswordBase64(null);
                    }
                    userService.update(user);
                    userService.resetPasswordForParent(user, decryptPassword);
                    checkConditionsForStudentAndParent(user, decryptPassword);
                }
            }else {
            	// With ADFS active, users without a group or outside group id 3 stay local. Reuse
            	// is detected by comparing the Base64 of the new plaintext with the stored
            	// passwordBase64, which never matches when storeBase64 left that field null.
            	if(user.getUserGroup() == null || user.getUserGroup().getId() == null || user.getUserGroup().getId() != 3) {
            		if(academiaHelper.getBase64EncodedString(decryptPassword).equals(user.getPasswordBase64())) {
        				if (!userPasswordPolicies.get(0).getWhetherReusePassword()) {
        					message = "PASSWORD_IN_USE";
        					throw new AcademiaApplicationException("PASSWORD_IN_USE", ErrorCodeEnum.BASE_DB_ERROR);
        				} else {
                            user.setPassword(newPassword);
                            user.setPasswordLastUpdated(new Date());
                            if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                                user.setPasswordBase64(academiaHelper.getBase64EncodedString(decryptPassword));
                            } else {
                                user.setPasswordBase64(null);
                            }
                            // Unlike the path where ADFS is inactive, this branch does not call
                            // resetPasswordForParent; only the student and parent rules run.
                            userService.update(user);
                            checkConditionsForStudentAndParent(user, decryptPassword);
        				}
            			
            		}else {
                        user.setPassword(newPassword);
                        user.setPasswordLastUpdated(new Date());
                        if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                            user.setPasswordBase64(academiaHelper.getBase64EncodedString(decryptPassword));
                        } else {
                            user.setPasswordBase64(null);
                        }
                        userService.update(user);
                        checkConditionsForStudentAndParent(user, decryptPassword);
            		}
            	}else {
            		// For group id 3 the ADFS update runs first, and a false result ends the
            		// request with false before any userService.update call.
            		ADFSCommunicator configuration = new ADFSCommunicator();
                    boolean isSuccess = configuration.updatePasswordOnADFS(user.getCode(), decryptPassword, CERT_ALIAS, CERT_PASSWORD, IdentityStoreFile, TrustStoreFile, ADFSUrl, authUserName, authUserPassword);
                    if(!isSuccess) {
                    	return false;
                    }
                    if(academiaHelper.getBase64EncodedString(decryptPassword).equals(user.getPasswordBase64())) {
        				if (!userPasswordPolicies.get(0).getWhetherReusePassword()) {
        					message = "PASSWORD_IN_USE";
        					throw new AcademiaApplicationException("PASSWORD_IN_USE", ErrorCodeEnum.BASE_DB_ERROR);
        				} else {
                            user.setPassword(newPassword);
                            user.setPasswordLastUpdated(new Date());
                            if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                                user.setPasswordBase64(academiaHelper.getBase64EncodedString(decryptPassword));
                            } else {
                                user.setPasswordBase64(null);
                            }
                            userService.update(user);
                            checkConditionsForStudentAndParent(user, decryptPassword);
        				}
            			
            		}else {
                        user.setPassword(newPassword);
                        user.setPasswordLastUpdated(new Date());
                        if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
                            user.setPasswordBase64(academiaHelper.getBase64EncodedString(decryptPassword));
                        } else {
                            user.setPasswordBase64(null);
                        }
                        userService.update(user);
                        checkConditionsForStudentAndParent(user, decryptPassword);
            		}
            	}
            }
        } catch (Exception exc) {
            // Every exception reaches this block, including decrypt failures and a missing policy
            // row; only the current-password mismatch keeps its own code, and all others become
            // PASSWORD_IN_USE.
            if (StringUtils.isNotEmpty(message) && message.equals("current_password_not_matching")) {
                throw new AcademiaApplicationException(message, ErrorCodeEnum.BASE_DB_ERROR);
            } else {
                message = "PASSWORD_IN_USE";
                throw new AcademiaApplicationException("PASSWORD_IN_USE", ErrorCodeEnum.BASE_DB_ERROR);
            }
        }
        return true;
    }

    @GET
    @Path("/checkPasswordPolicy")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Boolean.class)
    public Boolean checkPasswordAgainstPolicy(@ApiParam(value = "Password") @QueryParam("password") String password) {
        boolean whetherPasswordApplicable = true;
        // The password arrives RSA-encrypted and is decrypted before counting.
        password = RSAAlgorithmUtil.decrypt(password.getBytes());
        String passwordText = password;
        int specialCharacters = 0;
        int numberOfDigits = 0;
        int numberOfCapitals = 0;
        List<Character> enteredSpecialChars = new ArrayList<Character>();
        int textLength = passwordText.length();
        // Each character falls into one class: letters, where only uppercase is counted; digits;
        // or anything else, which counts as special, spaces included. For example, "Ab1!x" gives 1
        // capital, 1 digit and 1 special character, '!'.
        for (int i = 0; i < textLength; i++) {
            char ch = passwordText.charAt(i);
            if (Character.isLetter(ch)) {
                if (Character.isUpperCase(ch)) {
                    numberOfCapitals++;
                }
            } else if (Character.isDigit(ch)) {
                numberOfDigits++;
            } else {
                specialCharacters++;
                enteredSpecialChars.add(ch);
            }
        }
        List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();
        // With no policy row, or a null first row, every password is accepted.
        if (userPasswordPolicies == null || userPasswordPolicies.size() < 1) {
            return whetherPasswordApplicable;
        }
        UserPasswordPolicy userPasswordPolicy = userPasswordPolicies.get(0);
        if (userPasswordPolicy == null) {
            return whetherPasswordApplicable;
        }

        int passwordLength = password.length();
        Integer minSpeciaCharacters = userPasswordPolicy.getMinSpecialCharacter();
        Integer minCapitalLetter = userPasswordPolicy.getMinCapitalLetter();
        String allowableSpecialLetters = userPasswordPolicy.getAllowableSpecialCharacters();
        // The caller's identity supplies the code for the username rule and the id for the history
        // lookup.
        WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
        if (allowableSpecialLetters == null) {
            allowableSpecialLetters = "";
        }
        // A missing capital-letter minimum is treated as 0; the other minimums are skipped when
        // null.
        if (minCapitalLetter == null) {
            minCapitalLetter = 0;
        }
        // The checks form an else-if chain, so only the first failing rule applies. For example,
        // with a minimum length of 8 the 5-character "Ab1!x" fails there and none of the count
        // rules are evaluated.
        if (userPasswordPolicy.getMinLength() != null && passwordLength < userPasswordPolicy.getMinLength()) {
            whetherPasswordApplicable = false;
        } else if (userPasswordPolicy.getMaxLength() != null && passwordLength > userPasswordPolicy.getMaxLength()) {
            whetherPasswordApplicable = false;
            throw new AcademiaApplicationException(USER_PASSWORD_POLICY_CHARACTER_LIMIT_EXCEEDED,
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        } else if (minSpeciaCharacters != null && specialCharacters < minSpeciaCharacters) {
            whetherPasswordApplicable = false;
        } else if (minCapitalLetter != null && numberOfCapitals < minCapitalLetter) {
            whetherPasswordApplicable = false;
        } else if (userPasswordPolicy.getMinDigits() != null && numberOfDigits < userPasswordPolicy.getMinDigits()) {
            whetherPasswordApplicable = false;
        } else if (enteredSpecialChars.size() != 0) {
            for (char echt : enteredSpecialChars) {
                if (allowableSpecialLetters != null && !allowableSpecialLetters.equals("")
                        && allowableSpecialLetters.indexOf(echt) == -1) {
                    whetherPasswordApplicable = false;
                    break;
                }
            }
        }
        // The username and history rules run only after every length and count rule has passed.
        if (whetherPasswordApplicable) {
            if (!Boolean.TRUE.equals(userPasswordPolicy.getWhetherReuseUsername())) {
                // The match against the user code is case-sensitive substring containment, so a
                // code of "U12" rejects "xU12y" but not "xu12y".
                if (password.contains(wsUser.getCode())) {
                    whetherPasswordApplicable = false;
                }
            }
            if (!Boolean.TRUE.equals(userPasswordPolicy.getWhetherReusePassword())) {
                User user = userService.findById(wsUser.getId());
                ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
                // The candidate is hashed with the user's current salt, and whetherPasswordUsed is
                // asked whether that hash appears for this user.
                String encodedPassword = shaPasswordEncoder.encodePassword(password, user.getSalt());
                Boolean flag = userService.whetherPasswordUsed(user.getId(), encodedPassword);
                if (flag) {
                    whetherPasswordApplicable = false;
                }
            }
        }
        return whetherPasswordApplicable;
    }
    
    
    @GET
    @Path("/findFacultyByAcademyLocation")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findFacultyByAcademyLocation(@ApiParam(value = "Term") @QueryParam("term") String term,
            @ApiParam(value = "Limit") @QueryParam("limit") Integer maxRows,
            @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
        // Wildcard characters are removed from the term by StringUtility before it reaches the
        // service.
        term= StringUtility.removeWildcard(term);
        List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService.findFacultyByAcademyLocation(academyLocationId,term,null);
        List<WSNameValue> faculties = new ArrayList<WSNameValue>(userAcademyLocationRoles.size());
        for (UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRoles) {
            WSNameValue faculty = new WSNameValue();
            faculty.setCode(userAcademyLocationRole.getUserAcademyLocation().getUser().getCode());
            faculty.setValue(userAcademyLocationRole.getUserAcademyLocation().getUser().getPrintName());
            faculty.setId(userAcademyLocationRole.getUserAcademyLocation().getUser().getId());
            faculties.add(faculty);
        }
        return faculties;
    }
    
    @GET
    @Path("/findActiveFacultyByAcademyLocation")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findActiveFacultyByAcademyLocation(@ApiParam(value = "Term") @QueryParam("term") String term,
            @ApiParam(value = "Limit") @QueryParam("limit") Integer maxRows,
            @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
        List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService.findActiveFacultyByAcademyLocation(academyLocationId,term,maxRows);
        List<WSNameValue> faculties = new ArrayList<WSNameValue>(userAcademyLocationRoles.size());
        for (UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRoles) {
            WSNameValue faculty = new WSNameValue();
            faculty.setCode(userAcademyLocationRole.getUserAcademyLocation().getUser().getCode());
            faculty.setValue(userAcademyLocationRole.getUserAcademyLocation().getUser().getPrintName());
            faculty.setId(userAcademyLocationRole.getUserAcademyLocation().getUser().getId());
            faculties.add(faculty);
        }
        return faculties;
    }
    
    @GET
    @Path("/findEmployeeByAcademyLocation")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findEmployeeByAcademyLocation(@ApiParam(value = "Term") @QueryParam("term") String term,
            @ApiParam(value = "Limit") @QueryParam("limit") Integer maxRows,
            @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
    	List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService.findEmployeeByAcademyLocation(academyLocationId,term,null);
        List<WSNameValue> faculties = new ArrayList<WSNameValue>(userAcademyLocationRoles.size());
        for (UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRoles) {
            WSNameValue faculty = new WSNameValue();
            faculty.setCode(userAcademyLocationRole.getUserAcademyLocation().getUser().getCode());
            faculty.setValue(userAcademyLocationRole.getUserAcademyLocation().getUser().getPrintName());
            faculty.setId(userAcademyLocationRole.getUserAcademyLocation().getUser().getId());
            faculties.add(faculty);
        }
        return faculties;
    }

    @GET
    @Path("/findAcademylocationsForUser")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllAcademyLocationForUser(
            @ApiParam(value = "User Id") @QueryParam("userId") Long userId) {
        // The result depends only on the caller's security context: the keys of the privilege map
        // provide the location ids, and the userId query parameter is not read.
        Map< AccessibleAcademyLocation, Set< Long > > academyLocationLevelPrivileges = academiaHelper.getAcademyLocationLevelPrivilegesFromSecurityContext();
        Set< AccessibleAcademyLocation> accessibleAcademyLocations = academyLocationLevelPrivileges.keySet();
        Set< Long > accessibleAcademyLocationIds = new HashSet<>();
        for (AccessibleAcademyLocation accessibleAcademyLocation : accessibleAcademyLocations) {
            accessibleAcademyLocationIds.add(accessibleAcademyLocation.getAcademyLocationId());
        }
        AcademyLocationDetailsModel academyLocationDetailsModel = academiaHelper.getAcademyLocationDetails(accessibleAcademyLocationIds);
        List<WSAcademyLocation> academyLocations = academyLocationDetailsModel.getAcademyLocations();
        List<WSNameValue> wsAcademyLocations = new ArrayList< WSNameValue >();
        for (WSAcademyLocation wsAcademyLocation : academyLocations) {
            WSNameValue academyLocation = new WSNameValue();
            academyLocation.setId(wsAcademyLocation.getId());
            academyLocation.setValue(wsAcademyLocation.getAcademyName() + " " +wsAcademyLocation.getLocationName());
            wsAcademyLocations.add(academyLocation);
        }

        return wsAcademyLocations;
    }
    
    @GET
    @Path("/findAllApprovers")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSUser.class, responseContainer = "Set")
    public Set<WSUser> findAllApprovers(@ApiParam(value = "Term") @QueryParam("term") String term,
    		@ApiParam(value = "Limit") @QueryParam("limit") Integer maxRows,
    		@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
        term = StringUtils.trimToNull(term);
		Set<Long> academyLocationIds =new HashSet<>(1);
		academyLocationIds.add(academyLocationId);
        List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService.findAllApprovers(term,maxRows,academyLocationIds);
        Set<WSUser> users = new HashSet<>(userAcademyLocationRoles.size());
        for(UserAcademyLocationRoles userAcademyLocationRole : userAcademyLocationRoles) {
        	User user = userAcademyLocationRole.getUserAcademyLocation().getUser();
        	WSUser wsUser = mapper.map(user, WSUser.class);
        	users.add(wsUser);
        }
    	return users;
    }

    @POST
    @Path("/admResetPassword1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = String.class)
    public String admResetPassword(@ApiParam(value = "Adm Password Reset Model")AdmPasswordResetModel passwordResetModel){
    	System.out.println("Code is working properly??");
    	
    	// A non-empty id string selects the multi-user branch, which always ends in SUCCESS unless
    	// a locked user or an ADFS failure returns earlier.
    	if(passwordResetModel.getUserIds()!=null && !passwordResetModel.getUserIds().isEmpty())
    	{
    		List<Long> userIds = DAOUtil.StringConvertToListValues(passwordResetModel.getUserIds());
    		// When isSimilar is set, users found by findUserIds are appended, and the contains
    		// check keeps an id from being added twice.
    		if(passwordResetModel.getIsSimilar() != null && passwordResetModel.getIsSimilar()) {
    			List<WSNameValue> userIdList = userService.findUserIds(passwordResetModel);
    			if(userIdList != null && !userIdList.isEmpty()) {
    				for(WSNameValue nameValue : userIdList) {
    					if(!userIds.contains(nameValue.getId())) {
    						userIds.add(nameValue.getId());
    					}
    				}
    			}
    		}
            // The plaintext is written back into the model, so the later calls that read
            // getNewPassword receive plaintext.
            String password=RSAAlgorithmUtil.decrypt(passwordResetModel.getNewPassword().getBytes());
            passwordResetModel.setNewPassword(password);
    		List<User> userList = userService.findAllById(userIds);
    		if(userList != null && !userList.isEmpty()) {
    			for(User user : userList) {
    				// For a locked user the first policy row decides. If unlocking on reset is
    				// off, the whole request returns USER_LOCKED at once, and users processed
    				// earlier in the loop keep their changes.
    				if(user != null && user.getLockedStatus()){
    		            List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();
    		            if(!userPasswordPolicies.iterator().next().getWhetherUnlockOnPasswordReset()){
    		            	return "USER_LOCKED";
    		            }
    					else {
    						user.setLockedStatus(Boolean.FALSE);
    					}
    				}
    				if(user != null && !user.getLockedStatus()) {
    					ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
    					// The PDF holds the code and plaintext password and is stored on the user
    					// before hashing.
    					user.setResetPassword(generateNewPDFFileForPassword("Hello,\r\n"+
    							"Your new Login details are as below : \r\n"+
    							"Login ID :"+user.getCode()+"\r\n"+
								"Password : "+passwordResetModel.getNewPassword(),
								user.getCode()));
    					String newPassword = shaPasswordEncoder.encodePassword(password, user.getSalt());
    					user.setPassword(newPassword);
    					user.setPasswordLastUpdated(new Date());
    			        if(CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
    			        	user.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
    			        }
    			        else {
    			        	user.setPasswordBase64(null);
    			        }
    					// The parent lookup uses the user's own id; a hit routes the reset to the
    					// parent reset and push-notification calls instead of the student calls.
    					Parent parent = parentService.findById(user.getId());
    					if(DMS_IS_ACTIVE) {
    						// The user is loaded again by id only to read the code sent to
    						// dmsService.
    						User dmsUser = userService.findById(user.getId());
    						dmsService.changePassword(password, dmsUser.getCode());
    					}
    					if(parent!=null) {
    						userService.resetPasswordParent(user,password);
    						userService.resetPasswordParentPushNotification(user,password);
    					}
    					else
    					{
    						// With ADFS active, group id 3 goes to ADFSCommunicator first, and a
    						// failure returns ADFS_ERROR in the middle of the loop.
    						if(ADFS_IS_ACTIVE) {
    							if(user.getUserGroup() != null && user.getUserGroup().getId() != null && user.getUserGroup().getId() == 3) {
    								ADFSCommunicator configuration = new ADFSCommunicator();
    			                    boolean isSuccess = configuration.updatePasswordOnADFS(user.getCode(), passwordResetModel.getNewPassword(), CERT_ALIAS, CERT_PASSWORD, IdentityStoreFile, TrustStoreFile, ADFSUrl, authUserName, authUserPassword);
    			                    if(isSuccess) {
    			    					userService.resetPassword(user,passwordResetModel.getNewPassword());
    	                                userService.studentResetPassword(user,passwordResetModel.getNewPassword());
    			                    }else{
    			                    	return "ADFS_ERROR";
    			                    }
    							}else{
    	                            userService.resetPassword(user,passwordResetModel.getNewPassword());
    	                            userService.studentResetPassword(user,passwordResetModel.getNewPassword());
    							}
    						}else {
    							userService.resetPassword(user,password);
    							userService.studentResetPassword(user,password);
    						}
    					}
    				}
    			}
    		}
    		return "SUCCESS";
    	}
    	// Single-user branch: userId names the one account to reset.
    	User user = userService.findById(passwordResetModel.getUserId());
		if(user != null && user.getLockedStatus()){
            List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();
            if(!userPasswordPolicies.iterator().next().getWhetherUnlockOnPasswordReset()){
            	return "USER_LOCKED";
            }
			else {
				user.setLockedStatus(Boolean.FALSE);
			}
		}
    	if(user!=null && !user.getLockedStatus())
    	{
    		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
            // In this branch decryption happens only after the lock check, so a locked user is
            // rejected before the password is touched.
            passwordResetModel.setNewPassword(RSAAlgorithmUtil.decrypt(passwordResetModel.getNewPassword().getBytes()));
            String newPassword = shaPasswordEncoder.encodePassword(passwordResetModel.getNewPassword(), user.getSalt());
            user.setPassword(newPassword);
            user.setPasswordLastUpdated(new Date());
	        if(CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
	        	user.setPasswordBase64(academiaHelper.getBase64EncodedString(passwordResetModel.getNewPassword()));
	        }
	        else {
	        	user.setPasswordBase64(null);
	        }
    		user.setResetPassword(generateNewPDFFileForPassword("Hello,\r\n"+
    				"Your new Login details are as below : \r\n"+
    				"Login ID :"+user.getCode()+"\r\n"+
    				"Password : "+passwordResetModel.getNewPassword()
    				,user.getCode()));
    		Parent parent = parentService.findById(user.getId());
    		if(DMS_IS_ACTIVE) {
    			User dmsUser = userService.findById(user.getId());
    			dmsService.changePassword(passwordResetModel.getNewPassword(), dmsUser.getCode());
    		}
    		if(parent!=null)
    		{
    			userService.resetPasswordParent(user,passwordResetModel.getNewPassword());
    			userService.resetPasswordParentPushNotification(user,passwordResetModel.getNewPassword());
    		}
    		else
    		{
    			if(ADFS_IS_ACTIVE) {
    				if(user.getUserGroup() != null && user.getUserGroup().getId() != null && user.getUserGroup().getId() == 3) {
    					ADFSCommunicator configuration = new ADFSCommunicator();
                        boolean isSuccess = configuration.updatePasswordOnADFS(user.getCode(), passwordResetModel.getNewPassword(), CERT_ALIAS, CERT_PASSWORD, IdentityStoreFile, TrustStoreFile, ADFSUrl, authUserName, authUserPassword);
                        if(isSuccess) {
        					userService.resetPassword(user,passwordResetModel.getNewPassword());
                            userService.studentResetPassword(user,passwordResetModel.getNewPassword());
                        }else{
                        	return "ADFS_ERROR";
                        }
    				}else {
    					userService.resetPassword(user,passwordResetModel.getNewPassword());
    					userService.studentResetPassword(user,passwordResetModel.getNewPassword());
    				}
    			}else{
					userService.resetPassword(user,passwordResetModel.getNewPassword());
    				userService.studentResetPassword(user,passwordResetModel.getNewPassword());
    			}
    		}
    	}
    	else {
    		// Reached when no user exists for the id; a locked user whose lock is lifted by policy
    		// continues through the reset instead.
    		return "USER_NOT_FOUND";
    	}
		return "SUCCESS";
    }

	@GET
	@Path("/findAllUsersSmartSearch")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllUsersSmartSearch(@ApiParam(value = "User Type") @QueryParam("userType") Long userType,
			@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName, @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> aLIds = new ArrayList<Long>();
		if (!StringUtils.isEmpty(academyLocationIds)) {
			aLIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<UserSmartSearchModel> userList = userService.findAllUserSmartSearch(codeOrName, userType,aLIds);
		List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(userList.size());
		for (UserSmartSearchModel user : userList) {
			WSNameValue wsUser = new WSNameValue();
			wsUser.setValue(user.getNameToBePrinted());
			wsUser.setCode(user.getCode());
			wsUser.setId(user.getId());
			wsUsers.add(wsUser);
		}
		return wsUsers;
	}
	
	@GET
	@Path("findAllUsersSmartSearchByRoles")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findUsersSmartSearchByRoles(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName) {
		String[] roles = {"PAPER_SETTER","FACULTY"};
		List<Long> academyLocations = academiaHelper.getUserAcademyLocationIds();
		List<UserSmartSearchModel> userList = userService.findUsersSmartSearchByRoles(codeOrName, roles, academyLocations);
		List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(userList.size());
		for (UserSmartSearchModel user : userList) {
			WSNameValue wsUser = new WSNameValue();
			wsUser.setValue(user.getNameToBePrinted());
			wsUser.setCode(user.getCode());
			wsUser.setId(user.getId());
			wsUsers.add(wsUser);
		}
		return wsUsers;
	}
	
	@GET
	@Path("/findAllSocialMappingDetail")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') or hasAuthority('APPLICANT') or hasAuthority('ENQUIRY') or hasAuthority('STUDENT') or hasAuthority('FACULTY') or hasAuthority('SSO')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSUserSocialDetail> findAllSocialMappingDetail(@QueryParam("userId")Long userId){
		List<UserSocialDetail> list = userSocialDetailService.findAllSocialMappingDetail(userId);
		List<WSUserSocialDetail> wsUserSocialDetailList = new ArrayList<>();
		if(!CollectionUtils.isEmpty(list)) {
			list.forEach(userSocialDetail -> {
				WSUserSocialDetail wsUserSocialDetail = new WSUserSocialDetail();
				wsUserSocialDetail.setId(userSocialDetail.getId());
				wsUserSocialDetail.setSocialEmail(userSocialDetail.getSocialEmail());
				if(userSocialDetail.getSocialLoginIntegration() != null) {
					wsUserSocialDetail.setSocialLoginIntegration(new WSNameValue(userSocialDetail.getSocialLoginIntegration().getId(), userSocialDetail.getSocialLoginIntegration().getSocialLogin()));
				}
				wsUserSocialDetailList.add(wsUserSocialDetail);
			});
		}
		return wsUserSocialDetailList;
	}
	@GET
	@Path("/findUserDetailsBySocialLoginId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') or hasAuthority('APPLICANT') or hasAuthority('ENQUIRY') or hasAuthority('STUDENT') or hasAuthority('FACULTY') or hasAuthority('SSO')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public WSUserSocialDetail findUserDetailsBySocialLoginId(@QueryParam("socialLoginIntegrationId")Long socialLoginIntegrationId, @QueryParam("socialLoginUserId")String socialLoginUserId){
		UserSocialDetail userSocialDetail = userSocialDetailService.findByCriteria(socialLoginIntegrationId, socialLoginUserId);
		WSUserSocialDetail wsUserSocialDetail = new WSUserSocialDetail();
		if(userSocialDetail != null) {
			wsUserSocialDetail.setId(userSocialDetail.getId());
			wsUserSocialDetail.setSocialEmail(userSocialDetail.getSocialEmail());
			if(userSocialDetail.getSocialLoginIntegration() != null) {
				wsUserSocialDetail.setSocialLoginIntegration(new WSNameValue(userSocialDetail.getSocialLoginIntegration().getId(), userSocialDetail.getSocialLoginIntegration().getSocialLogin()));
			}
			if(userSocialDetail.getUser() != null) {
				wsUserSocialDetail.setUser(new WSNameValue(userSocialDetail.getUser().getId(), userSocialDetail.getUser().getCode(), userSocialDetail.getUser().getPrintName(), null));
			}
		}
		return wsUserSocialDetail;
	}
	@DELETE
    @Path("/deleteSocialMapping")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') or hasAuthority('APPLICANT') or hasAuthority('ENQUIRY') or hasAuthority('STUDENT') or hasAuthority('FACULTY') or hasAuthority('SSO')")
    @ApiOperation(value = "Find by criteria", response = Long.class)
    public Long deleteSocialMapping(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		userSocialDetailService.delete(id);
        return id;
    }
	
	@POST
	@Path("/saveAllSocialMapping")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = Long.class)
	public WSNameValue saveAllSocialMapping(List<WSUserSocialDetail> wsUserSocialDetaillist) {
		WSNameValue wsNameValue = new WSNameValue();
		boolean isValid = true;
		if (!CollectionUtils.isEmpty(wsUserSocialDetaillist)) {
			for (WSUserSocialDetail wsUserSocialDetail : wsUserSocialDetaillist) {
				UserSocialDetail userSocialDetail = mapper.map(wsUserSocialDetail, UserSocialDetail.class);
				// The mapped entity must carry both an integration and a user, because their ids
				// are read before the check.
				isValid = userSocialDetailService.checkUnique(userSocialDetail.getSocialLoginIntegration().getId(),
						userSocialDetail.getUser().getId(),userSocialDetail.getSocialEmail());
				if(!isValid) {
					wsNameValue.setId(0L);
					wsNameValue.setCode("NOT_UNIQUE");
					return wsNameValue;
				}else {
					// Both the social id and the social login id are set to the email from the
					// request.
					userSocialDetail.setSocialId(wsUserSocialDetail.getSocialEmail());
					userSocialDetail.setSocialLoginId(wsUserSocialDetail.getSocialEmail());
					// A null id means a new mapping and creates it; otherwise the existing row is
					// updated.
					if (userSocialDetail.getId() == null) {
						userSocialDetailService.create(userSocialDetail);
					} else {
						userSocialDetailService.update(userSocialDetail);
					}
				}
			}
		}
		return wsNameValue;
	}
	
	@GET
    @Path("/findAllRolesByAcademyLocation")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataAcademyRolesModel.class)
    public GridData<AcademyRolesModel> findAllRolesByAcademyLocation(@ApiParam(value = "User Id") @QueryParam("userId") Long userId,
                                                                        @ApiParam(value = "Page") @QueryParam("page") Long page,
                                                                        @ApiParam(value = "Limit") @QueryParam("limit") int limit,
                                                                        @ApiParam(value = "Sort") @QueryParam("sort") String sort) {
        List<AcademyRolesModel> academyLocationRoleList = userService.findAllRolesByAcademyLocation(userId);
        GridData<AcademyRolesModel> gridData = new GridData<>();
        gridData = gridData.customPagination(page.intValue(), academyLocationRoleList.size(), academyLocationRoleList, limit);
        return gridData;
    }
    
    @GET
    @Path("/isUserAdminByUserCode")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Boolean isUserAdminByUserCode(@ApiParam(value = "User Id") @QueryParam("userCode") String userCode) {
        List<String> userRoleList = userService.isUserAdminByUserCode(userCode);
        Predicate<String> p1 = s ->   org.apache.commons.lang3.StringUtils.containsIgnoreCase(s,"admin");
        return   userRoleList.stream().anyMatch(p1);
    }
    
    @GET
	@Path("findByPrintName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByPrintName(@ApiParam(value = "Print Name") @QueryParam("printName") String printName) {
		printName = StringUtility.removeWildcard(printName);
		List<User> usersList = userService.findByUserPrintName(printName);
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		for (User user : usersList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(user.getId());
			wsNameValue.setCode(user.getCode());
			wsNameValue.setValue(user.getPrintName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
    @Path("/findAllEnquiryOwnerUsers")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllEnquiryOwnerUsers(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName){
    	List<Long> aLIds = new ArrayList<Long>();
		aLIds.addAll(academiaHelper.getUserAcademyLocationIds());
    	List<User> userList = userService.findByName(codeOrName,aLIds,null);
		List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(userList.size());
		for(User user : userList) {
			WSNameValue wsUser = new WSNameValue();
			wsUser.setValue(user.getPrintName());
			wsUser.setCode(user.getCode());
			wsUser.setId(user.getId());
			wsUsers.add(wsUser);
		}
    	return wsUsers;
    }
	@GET
    @Path("/findUsersSmartSearch")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findUsersSmartSearch(@QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> aLIds = new ArrayList<Long>();
		if(!StringUtils.isEmpty(academyLocationIds)) {
			aLIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<UserSmartSearchModel> userList = userService.findUsersSmartSearch(codeOrName, aLIds);
		List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(userList.size());
		for(UserSmartSearchModel user : userList) {
			WSNameValue wsUser = new WSNameValue();
			wsUser.setValue(user.getNameToBePrinted());
			wsUser.setCode(user.getCode());
			wsUser.setId(user.getId());
			wsUsers.add(wsUser);
		}
		return wsUsers;
    }
	
	@GET
    @Path("/findUsersByAcademicLocationIds")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findUsersByAcademicLocationIds(@QueryParam("id") String academyLocationIds,@QueryParam("userGroup") Long userGroup,@QueryParam("codeOrName") String codeOrName) {
		List<Long> aLIds = new ArrayList<Long>();
		if(!StringUtils.isEmpty(academyLocationIds)) {
			aLIds.addAll(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		}
		else {
			aLIds.addAll(academiaHelper.getUserAcademyLocationIds());
		}
		List<UserSmartSearchModel> userList = userService.findUsersByAcademicLocationIds(aLIds,userGroup,codeOrName);
		List<WSNameValue> wsUsers =null;
		if(userList!=null) {
			 wsUsers = new ArrayList<WSNameValue>(userList.size());
			for(UserSmartSearchModel user : userList) {
				WSNameValue wsUser = new WSNameValue();
				wsUser.setValue(user.getNameToBePrinted());
				wsUser.setCode(user.getCode());
				wsUser.setId(user.getId());
				wsUsers.add(wsUser);
			}
		}
		return wsUsers;
	}
	
	@GET
    @Path("/findAllUserByFeaturePrivilegeId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataExtendedAcademyRoleModel.class)
    public GridData<ExtendedAcademyRoleModel> findAllUserByFeaturePrivilegeId(@ApiParam(value = "Feature Priilege Id") @QueryParam("featurePrivilegeId") Long featurePrivilegeId,
    		@ApiParam(value = "Portal") @QueryParam("portal") String portal,
    		@ApiParam(value = "Module") @QueryParam("module") String module,
    		@ApiParam(value = "Feature") @QueryParam("feature") String feature,
    		@ApiParam(value = "Privilege") @QueryParam("privilege") String privilege,
            @ApiParam(value="Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") Long limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort) {
        List<Long> academyLocationIdses = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        DataListCriteria dataListCriteria = null;
    	// limit is unboxed here, so it must be supplied; a null page or a zero limit leaves the
    	// criteria null, which asks the service for every row.
    	if(page != null && limit != 0) {
        	dataListCriteria = new DataListCriteria();
        	dataListCriteria.setSorters(sort);
        	dataListCriteria.setPageNo(page);
            dataListCriteria.setRecordPerPage(limit);
    	}
        List<ExtendedAcademyRoleModel> users = userAcademyLocationRoleService.findAllUserByFeaturePrivilegeId(featurePrivilegeId,dataListCriteria,academyLocationIdses);
        List<ExtendedAcademyRoleModel> wsUsers = new ArrayList<ExtendedAcademyRoleModel>(users.size());
        for (NameValueModel user :users) {
        	ExtendedAcademyRoleModel wsUser = mapper.map(user, ExtendedAcademyRoleModel.class);
        	wsUser.setPortal(portal);
        	wsUser.setModule(module);
        	wsUser.setFeature(feature);
        	wsUser.setPrivilege(privilege);
            wsUsers.add(wsUser);
        }
        // The total is the size of the full unpaged result, so the query runs twice per request.
        Long totalCount = (long) userAcademyLocationRoleService.findAllUserByFeaturePrivilegeId(featurePrivilegeId,null,academyLocationIdses).size();
        return new GridData<>(page,totalCount,wsUsers,limit.intValue());
    }
	
	@GET
	@Path("/downloadBase64Image")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue downloadBase64Image(@QueryParam(value = "imagePath") String imagePath) throws IOException {
		byte[] bytes = null;

		try {
			bytes = fileHandler.read(resolveImagePath(imagePath));
		} catch (Exception fileNotFoundException) {
			ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
			HttpServletRequest request = sra.getRequest();
			// imagePath is reassigned here so that the extension below comes from the fallback
			// file, which is "png", rather than from the requested path.
			imagePath = "/resources/images/avatar1.png";
			InputStream resourceAsStream = request.getServletContext().getResourceAsStream(imagePath);
			bytes = IOUtils.toByteArray(resourceAsStream);
			resourceAsStream.close();
		}
		String extension = FilenameUtils.getExtension(imagePath);
		WSNameValue nameValue = new WSNameValue();
		nameValue.setCode(extension);
		nameValue.setValue(Base64.getEncoder().encodeToString(bytes));
		return nameValue;
	}

	/**
	 * Joins imageDir and the requested path by plain concatenation, then compares normalised
	 * absolute paths. For example, "../x" that resolves outside the base throws
	 * FileNotFoundException. Path.startsWith compares whole name elements, so a sibling directory
	 * such as "img2" is not inside "img". The unnormalised joined string is returned.
	 */
	private String resolveImagePath(String imagePath) throws FileNotFoundException {
		String fullPath = imageDir + imagePath;
		java.nio.file.Path base = Paths.get(imageDir).toAbsolutePath().normalize();
		java.nio.file.Path target = Paths.get(fullPath).toAbsolutePath().normalize();
		if (!target.startsWith(base)) {
			throw new FileNotFoundException(imagePath);
		}
		return fullPath;
	}
	
	@GET
    @Path("/findUserLoginDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataExtendedAcademyRoleModel.class)
    public GridData<UserLoginDetailsModel> findUserLoginDetails(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("userGroup") Long userGroup,
            @QueryParam("user") Long user,
            @QueryParam("fromDate") DateParam fromDateParam,
            @QueryParam("toDate") DateParam toDateParam,
            @ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") Long limit,
            @ApiParam(value = "Sort") @QueryParam("sort") String sort) {
        List<Long> academyLocationIdses = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        DataListCriteria dataListCriteria = null;
    	if(page != null && limit != 0) {
        	dataListCriteria = new DataListCriteria();
        	dataListCriteria.setSorters(sort);
        	dataListCriteria.setPageNo(page);
            dataListCriteria.setRecordPerPage(limit);
    	}
	    Date fromDate = null;
	    Date toDate = null;
	    if(fromDateParam != null) {
	    	fromDate = fromDateParam.getDate();
	    }
	    if(toDateParam != null) {
	    	toDate = toDateParam.getDate();
	    	// Adding 86399999 ms, that is 24 h minus 1 ms, makes a date-only end inclusive. For
	    	// example, an end of 00:00:00.000 becomes 23:59:59.999 of the same day.
	    	Long ltime = toDate.getTime()+86399999L;
	    	toDate = new Date(ltime);
	    }
        Map<Long, UserLoginDetailsModel> loginHistory = userService.findUserLoginDetails(academyLocationIdses, userGroup, user, fromDate, toDate);
        GridData<UserLoginDetailsModel> gridData = new GridData<>();
        // page and limit must both be supplied, because intValue is called on each; rows come in
        // the map's value order.
        gridData = gridData.customPagination(page.intValue(), loginHistory.size(), new ArrayList<>(loginHistory.values()), limit.intValue());
        return gridData;
    }
	
	@GET
	@Path("/findAllUsersSmartSearchForRoomAllocation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllUsersSmartSearchForRoomAllocation(@ApiParam(value = "User Type") @QueryParam("userType") Long userType,
			@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName, @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> aLIds = new ArrayList<Long>();
		if (!StringUtils.isEmpty(academyLocationIds)) {
			aLIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<UserSmartSearchModel> userList =null;
		if(!droolBatchMappingService.findByDroolCode("AU_HOSTEL_APPLICATION_RULE").isEmpty()) {
			userList = userService.findAllUserSmartSearchForRoomAllocationApplyRule(codeOrName, userType,aLIds);
		}else {

		   userList = userService.findAllUserSmartSearchForRoomAllocation(codeOrName, userType,aLIds);
		}
		List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(userList.size());
		for (UserSmartSearchModel user : userList) {
			WSNameValue wsUser = new WSNameValue();
			wsUser.setValue(user.getNameToBePrinted());
			wsUser.setCode(user.getCode());
			wsUser.setId(user.getId());
			wsUsers.add(wsUser);
		}
		return wsUsers;
	}
	
	@GET
    @Path("/findAllRolesByUserId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<AcademyRolesModel> findAllRolesByUserId(@ApiParam(value = "User Id") @QueryParam("userId") Long userId) {
		return userService.findAllRolesByAcademyLocation(userId);
	}
	
	@GET
	@Path("/findUserByALIdAndUserGroupId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSUserDetailModel> findUserByALIdAndUserGroupId(
			@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName) {
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> academyLocationIds = new ArrayList<Long>(1);
		academyLocationIds.add(academyLocationId);
		List<Long> userGroupIds = new ArrayList<>();
		userGroupIds.add(1L);
		userGroupIds.add(2L);
		userGroupIds.add(3L);
		userGroupIds.add(5L);
		return userService.findUserByAcademyLocationIdAndUserGroupId(codeOrName,
				academyLocationIds, userGroupIds);
	}
	
	@GET
	@Path("/findloginHistory")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserLoginHistory> findloginHistory() {
		return userLoginHistoryService. findLoginFacultyportal();
	}

	@GET
	@Path("/findUsersForManageTarget")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findUsersForManageTarget(@QueryParam("codeOrName") String codeOrName,
			@QueryParam("academyLocationId") Long academyLocationId) {
		String[] roles = { "Managing Director" };
		List<Long> academyLocations = new ArrayList<>();
		if (academyLocationId != null) {
			academyLocations.add(academyLocationId);
		}
		List<UserSmartSearchModel> userList = userService.findUsersSmartSearchByRoles(codeOrName, roles,
				academyLocations);
		List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(userList.size());
		for (UserSmartSearchModel user : userList) {
			WSNameValue wsUser = new WSNameValue();
			wsUser.setValue(user.getNameToBePrinted());
			wsUser.setCode(user.getCode());
			wsUser.setId(user.getId());
			wsUsers.add(wsUser);
		}
		return wsUsers;
	}
	
	@GET
	@Path("/findAllUsersSmartSearchForRoomAllocationManageAllocation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllUsersSmartSearchForManageAllocation(@ApiParam(value = "User Type") @QueryParam("userType") Long userType,
			@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName, @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> aLIds = new ArrayList<Long>();
		if (!StringUtils.isEmpty(academyLocationIds)) {
			aLIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<UserSmartSearchModel> userList =null;
		   userList = userService.findAllUserSmartSearchForRoomAllocation(codeOrName, userType,aLIds);
		   
		List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(userList.size());
		for (UserSmartSearchModel user : userList) {
			WSNameValue wsUser = new WSNameValue();
			wsUser.setValue(user.getNameToBePrinted());
			wsUser.setCode(user.getCode());
			wsUser.setId(user.getId());
			wsUsers.add(wsUser);
		}
		return wsUsers;
	}
	
	  @GET
	    @Path("/findNameAndCodeById")
	    @Produces(MediaType.APPLICATION_JSON)
	    @PreAuthorize("hasAuthority('COREERP')")
	    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	    public List<WSNameValue> findNameAndCodeById(@ApiParam(value = "Name") @QueryParam("param") String name) {
	        List<User> users = userService.findByName(name, null, null);
	        List<WSNameValue> wsUsers = new ArrayList<WSNameValue>(users.size());
	        for (User user :users) {
	            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
	            wsUser.setValue(user.getCode()+"/"+user.getPrintName());
	            wsUsers.add(wsUser);
	        }
	        return wsUsers;
	    }
	  
	  @GET
	  @Path("/findWhetherConfigOrNotDataSettingofUserId")
	  @Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public Boolean findWhetherConfigOrNotDataSettingofUserId() {
			IdDefinition idDefinition =	idDefinitionService.findByTableName("staffs");
			if(null != idDefinition && idDefinition.getWhetherManualId().equals(Boolean.TRUE)) 
			{
				return true;
			}
			else 
			{
				return false;
			
			}
		}

	    @GET
	    @Path("/findWhetherConfigOrNotDataSettingForAccommodationProvider")
	    @Produces(MediaType.APPLICATION_JSON)
	    @PreAuthorize("hasAuthority('COREERP')")
	    public Boolean findWhetherConfigOrNotDataSettingForAccommodationProvider() {
	        IdDefinition idDefinition = idDefinitionService.findByTableName("accommodation_provider");
	        if(null != idDefinition && idDefinition.getWhetherManualId().equals(Boolean.TRUE))
	        {
	            return true;
	        }
	        else
	        {
	            return false;

	        }
	    }

		@GET
		@Path("/findStudentHostelFeeDetail")
		@Consumes(MediaType.APPLICATION_JSON)
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")
		public WSHostelApplicationModel findStudentHostelFeeDetail(@QueryParam("userId") Long userId) {
			return userService.findStudentHostelFeeDetail(userId);
		}


		@POST
	    @Path("/admResetPassword")
	    @Consumes(MediaType.APPLICATION_JSON)
	    @Produces(MediaType.APPLICATION_JSON)
	    @PreAuthorize("hasAuthority('COREERP')")
	    @ApiOperation(value = "No Description Available", response = String.class)
	    public String admResetPasswordUpdated(@ApiParam(value = "Adm Password Reset Model") AdmPasswordResetModel passwordResetModel) {
	        List<Long> userIds = null;
	        String password = null;
	        Boolean isRandomPassword = FALSE;
	        Boolean isPasswordPolicyExists = FALSE;
            UserPasswordPolicy userPasswordPolicy=null;
	        if (passwordResetModel.getUserIds() == null) {
	            // A single userId is turned into the id string so that both cases share the same
	            // parsing.
	            if(passwordResetModel.getUserId() != null) {
	               passwordResetModel.setUserIds(passwordResetModel.getUserId().toString());
	                userIds = DAOUtil.StringConvertToListValues(passwordResetModel.getUserIds());
	            }else {
	                // With neither ids nor a userId, students are selected from the search
	                // criteria.
	                userIds=findStudentIdsForSendMessageToAll(passwordResetModel.getSearchCriterias());
	                for(BasicSearchCriteriaModel basicSearchCriteriaDTO : passwordResetModel.getSearchCriterias()) {
	                    // Random passwords are chosen only when IS_COMMON_PASSWORD's first value
	                    // equals Boolean.FALSE as an object, so a String "false" does not switch
	                    // modes.
	                    if(basicSearchCriteriaDTO.getParamCode().equals("IS_COMMON_PASSWORD") && basicSearchCriteriaDTO.getParamValues()[0].equals(FALSE)) {
	                        isRandomPassword=TRUE;
	                        //getting user password policy details
	                        List<UserPasswordPolicy> userPasswordPolicyList = userPasswordPolicyService.findAll();
	                        //checking passwordPolicy exists or not
	                        if (userPasswordPolicyList != null && !userPasswordPolicyList.isEmpty() && (userPasswordPolicyList.get(0).getMinLength() != null || userPasswordPolicyList.get(0).getMaxLength() != null || userPasswordPolicyList.get(0).getMinCapitalLetter() != null || userPasswordPolicyList.get(0).getMinDigits() != null || userPasswordPolicyList.get(0).getMinSpecialCharacter() != null || StringUtils.isNotEmpty(userPasswordPolicyList.get(0).getAllowableSpecialCharacters()))) {
                                isPasswordPolicyExists = TRUE;
                                userPasswordPolicy = userPasswordPolicyList.get(0);
                                // Sum of MinCapitalLetter, MinDigits, and MinSpecialCharacter
                                Integer combinedMinLength = (userPasswordPolicy.getMinCapitalLetter() != null ? userPasswordPolicy.getMinCapitalLetter() : 0) + (userPasswordPolicy.getMinDigits() != null ? userPasswordPolicy.getMinDigits() : 0) + (userPasswordPolicy.getMinSpecialCharacter() != null ? userPasswordPolicy.getMinSpecialCharacter() : 0);
                                // Check if Combined length is greater than Max Length
                                // If MinDigit is greater than MaxLength
                                // If maxLength is zero
                                if ((userPasswordPolicy.getMaxLength() != null && userPasswordPolicy.getMaxLength() < combinedMinLength) ||
                                        (userPasswordPolicy.getMinDigits() != null && userPasswordPolicy.getMaxLength() != null &&
                                                userPasswordPolicy.getMinDigits() > userPasswordPolicy.getMaxLength()) ||
                                        (userPasswordPolicy.getMaxLength() != null && userPasswordPolicy.getMaxLength() == 0)) {
                                    throw new AcademiaApplicationException("PASSWORD_POLICY_NOT_CONFIGURED_PROPERLY", ErrorCodeEnum.GENERIC_ERROR);
                                }
                            }
                        }
                    }
                }
	        } else {
	            userIds = DAOUtil.StringConvertToListValues(passwordResetModel.getUserIds());
	        }
	        // An empty id list, for example when the criteria matched no students, returns
	        // USER_NOT_FOUND.
	        if (!CollectionUtils.isEmpty(userIds)) {
	            Map<Long, String> userPasswordList = new LinkedHashMap<>();
                List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();
	                // In common-password mode the decrypted password is used for everyone; an
	                // empty one switches to random mode when a policy exists, after the same
	                // configuration check.
	                if (isRandomPassword.equals(FALSE)) {
	                    password = RSAAlgorithmUtil.decrypt(passwordResetModel.getNewPassword().getBytes());
	                    //checking empty password
	                    if (StringUtils.isEmpty(password)) {
	                        //checking passwordPolicy exists or not
	                        if (userPasswordPolicies!=null && !userPasswordPolicies.isEmpty() && (userPasswordPolicies.get(0).getMinLength() != null || userPasswordPolicies.get(0).getMaxLength() != null || userPasswordPolicies.get(0).getMinCapitalLetter() != null || userPasswordPolicies.get(0).getMinDigits() != null || userPasswordPolicies.get(0).getMinSpecialCharacter() != null || StringUtils.isNotEmpty(userPasswordPolicies.get(0).getAllowableSpecialCharacters()))) {
	                            isPasswordPolicyExists = TRUE;
	                            isRandomPassword=TRUE;
	                            userPasswordPolicy = userPasswordPolicies.get(0);
	                            // Sum of MinCapitalLetter, MinDigits, and MinSpecialCharacter
								Integer combinedMinLength = (userPasswordPolicy.getMinCapitalLetter() != null ? userPasswordPolicy.getMinCapitalLetter() : 0) +
										(userPasswordPolicy.getMinDigits() != null ? userPasswordPolicy.getMinDigits() : 0) +
										(userPasswordPolicy.getMinSpecialCharacter() != null ? userPasswordPolicy.getMinSpecialCharacter() : 0);

								// Check if Combined length is greater than Max Length
								// If MinDigit is greater than MaxLength
								// If maxLength is zero
								if ((userPasswordPolicy.getMaxLength() != null && userPasswordPolicy.getMaxLength() < combinedMinLength) ||
										(userPasswordPolicy.getMinDigits() != null && userPasswordPolicy.getMaxLength() != null &&
												userPasswordPolicy.getMinDigits() > userPasswordPolicy.getMaxLength()) ||
										(userPasswordPolicy.getMaxLength() != null && userPasswordPolicy.getMaxLength() == 0)) {
									throw new AcademiaApplicationException("PASSWORD_POLICY_NOT_CONFIGURED_PROPERLY", ErrorCodeEnum.GENERIC_ERROR);
								}
	                        }
	                    }
	                }
	            // The common plaintext is kept in the model because emailNotification reads it
	            // from there later, in the background.
	            passwordResetModel.setNewPassword(password);
	            List<User> userList = userService.findAllById(userIds);
	            // Parents are fetched once for all ids and looked up per user instead of querying
	            // inside the loop.
	            Map<Long, Parent> parentMap = parentService.findByIds(userIds);
	            List<User> removeLockedUsers = new ArrayList<>();
	            if (!CollectionUtils.isEmpty(userList)) {
	                for (User user : userList) {
	                    // In random mode each user gets a freshly generated password; otherwise
	                    // password keeps the common value.
	                    if(isRandomPassword.equals(TRUE) && isPasswordPolicyExists.equals(TRUE)){
	                        password=generateRandomPassword(isPasswordPolicyExists,userPasswordPolicy.getMinLength(),userPasswordPolicy.getMaxLength(),
                                    userPasswordPolicy.getMinCapitalLetter(),userPasswordPolicy.getMinDigits(),userPasswordPolicy.getMinSpecialCharacter(),userPasswordPolicy.getAllowableSpecialCharacters());
                        }else if(isRandomPassword.equals(TRUE) && isPasswordPolicyExists.equals(FALSE)){
                            //It generates an 8-character password by default
	                        password=generateRandomPassword(isPasswordPolicyExists,null,null,null,null,null,null);
                        }
	                    user.setResetPassword(generateNewPDFFileForPassword("Hello,\r\n" +
	                            "Your new Login details are as below : \r\n" +
	                            "Login ID :" + user.getCode() + "\r\n" + "Password : " + password, user.getCode()));

	                    // Users are flagged to change the password at next login. The request's
	                    // isResetPassword can override that only when the policy's force-update
	                    // flag is true.
	                    user.setWhetherPasswordReset(true);

                        if(userPasswordPolicies!=null && !userPasswordPolicies.isEmpty() && !userPasswordPolicies.isEmpty() && userPasswordPolicies.iterator().next().getWhetherUserForceToUpdatePassword()!=null && userPasswordPolicies.iterator().next().getWhetherUserForceToUpdatePassword().equals(true)) {
                            if (passwordResetModel.getIsResetPassword() != null)
                                user.setWhetherPasswordReset(passwordResetModel.getIsResetPassword());
                        }
	                    // A locked user is unlocked with its failure count cleared when the policy
	                    // allows it. Otherwise a single-user request returns USER_LOCKED, and a
	                    // batch skips the user and remembers it for removal.
	                    if (user != null && user.getLockedStatus()&&userPasswordPolicies!=null&&!userPasswordPolicies.isEmpty()) {
	                        if (userPasswordPolicies.size() > 0 && userPasswordPolicies.iterator().next().getWhetherUnlockOnPasswordReset().equals(true)) {
	                            user.setLockedStatus(Boolean.FALSE);
	                            user.setNoOfLoginFailed(0);
	                        } else {
	                            /*
	                             * if only one user is selected , we are showing error
	                             */
	                            if (userList.size() == 1) {
	                                return "USER_LOCKED";
	                            } else {
	                                removeLockedUsers.add(user);
	                                continue;
	                            }
	                        }
	                    }
	                    // Only unlocked users are hashed, mirrored to DMS and routed to the parent
	                    // calls or to updatePasswordUser.
	                    if (user != null && !user.getLockedStatus()) {
	                        setShaPassword(password, user);
	                        Parent parent = parentMap.get(user.getId());
	                        if(userPasswordPolicies!=null && !userPasswordPolicies.isEmpty() && userPasswordPolicies.size()>0 && userPasswordPolicies.iterator().next().getWhetherUnlockOnPasswordReset().equals(true)){
	                            user.setNoOfLoginFailed(0);
	                        }
	                        dmsChangePassword(user, password);
	                        if (parent != null) {
	                            userService.resetPasswordParent(user, password);
	                            userService.resetPasswordParentPushNotification(user, password);
	                        } else {
	                            if (ADFS_IS_ACTIVE.equals(true)) {
	                                if (user.getUserGroup() != null && user.getUserGroup().getId() != null
	                                        && user.getUserGroup().getId() == 3) {
	                                    boolean isSuccess = setADFSResetPassword(user, password);
	                                    if (!isSuccess) {
	                                        // An ADFS failure returns ADFS_ERROR at once; users
	                                        // already handled keep their new passwords, and no
	                                        // notifications are sent.
	                                        return "ADFS_ERROR";
	                                    } else {
	                                        userService.updatePasswordUser(user);
	                                    }
	                                } else {
	                                    userService.updatePasswordUser(user);
	                                }
	                            } else {
	                                userService.updatePasswordUser(user);
	                            }
	                        }
	                    }
	                    // The map keeps insertion order and records the password each processed
	                    // user received; skipped locked users never reach this point.
	                    if (user != null && user.getId() != null) {
	                        userPasswordList.put(user.getId(), password);
	                    }
	                }
	                if (!CollectionUtils.isEmpty(removeLockedUsers)) {
	                    // Skipped locked users are removed so that the background notifications
	                    // reach only changed accounts; userList must therefore be mutable.
	                    userList.removeAll(removeLockedUsers);
	                }
	                if (isRandomPassword.equals(TRUE)) {
	                	emailNotificationForRandomPassword(userPasswordList, userList);
	                }else {
	                	emailNotification(passwordResetModel, userList);
	                }
	            }
	        } else {
	            return "USER_NOT_FOUND";
	        }
	        return "SUCCESS";
	    }
	    
	    
	   /**
	    * Starts one background task that runs setNotification for every user with the common
	    * password read from the model. shutdown lets that task finish but does not wait for it, so
	    * this method returns before notifications are done, and their failures never reach the
	    * caller.
	    */
	   private void emailNotification(AdmPasswordResetModel passwordResetModel,List<User> userList) {
		   ExecutorService executor = Executors.newCachedThreadPool();
		   Runnable runnable = () -> {
			   for (User user : userList) {
				   setNotification(user, passwordResetModel.getNewPassword());
			   }
		   };
		   executor.execute(runnable);
		   try {
			   executor.shutdown();
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
	   }

	    /**
	     * Hashes the plaintext with the user's salt and stamps the change time. A Base64 copy is
	     * stored only when storeBase64 is "true" in any case, and it is cleared to null otherwise.
	     */
	    private void setShaPassword(String password, User user) {
	        ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
	        String newPassword = shaPasswordEncoder.encodePassword(password, user.getSalt());
	        user.setPassword(newPassword);
	        user.setPasswordLastUpdated(new Date());
	        if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
	            user.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
	        } else {
	            user.setPasswordBase64(null);
	        }
	    }

	    /**
	     * Mirrors the plaintext to dmsService under the user code only when DMS_IS_ACTIVE is true.
	     */
	    private void dmsChangePassword(User user, String password) {
	        if (DMS_IS_ACTIVE.equals(true)) {
	            dmsService.changePassword(password, user.getCode());
	        }
	    }

	    /**
	     * Sends the code and plaintext to ADFSCommunicator with the configured certificate, store,
	     * URL and auth settings, and returns whether it succeeded.
	     */
	    private boolean setADFSResetPassword(User user, String password) {
	        ADFSCommunicator configuration = new ADFSCommunicator();
	        return configuration.updatePasswordOnADFS(user.getCode(), password, CERT_ALIAS, CERT_PASSWORD, IdentityStoreFile, TrustStoreFile, ADFSUrl, authUserName, authUserPassword);
	    }

	    /**
	     * Builds an in-memory PDF holding the given text as one paragraph and returns its bytes. A
	     * DocumentException is rethrown unchecked, and the document is closed before the bytes are
	     * read so that the output is complete.
	     */
	    public byte[] generateNewPDFFileForPassword(String resetPassword,String userCode) {
			Document document = new Document();
			byte[] bytes = null;
			try {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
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
	     * Notification for one user is handled entirely by checkConditionsForStudentAndParent with
	     * the password it is given.
	     */
	    private void setNotification(User user, String password) {

	    	checkConditionsForStudentAndParent(user, password);

		}

		@GET
	    @Path("/findDefaultUserForEnquiry")
	    @Consumes(MediaType.APPLICATION_JSON)
	    @Produces(MediaType.APPLICATION_JSON)
	    @PreAuthorize("hasAuthority('COREERP')")
	    public List<WSNameValue> findDefaultUserForEnquiry() {
			return userService.getDefaultUserForEnquiry();
		}
		/**
		 * Turns search criteria into id lists and a parameter map, then asks studentService for
		 * matching student ids. ACCESSIBLE_AL_ID, PROGRAM_NAME, BATCH_NAME and PERIOD_NAME take
		 * the first value as an id string, and every other code goes into the map with its first
		 * value.
		 */
		private List<Long> findStudentIdsForSendMessageToAll(List<BasicSearchCriteriaModel> searchCriterias) {
	    Map<String, Object> paramMap = new HashMap<String, Object>();
	    String alIds = null;
	    String programIds = null;
	    String batchIds = null;
	    String periodIds = null;
	    List<Long> academyLocationIdList = null;
	    List<Long> programIdList = null;
	    List<Long> batchIdList = null;
	    List<Long> periodIdList = null;
	    try {
	        for (BasicSearchCriteriaModel basicSearchCriteriaDTO : searchCriterias) {
	            if (basicSearchCriteriaDTO.getParamCode().equals("ACCESSIBLE_AL_ID")) {
	                alIds = basicSearchCriteriaDTO.getParamValues()[0].toString();
	            }else if(basicSearchCriteriaDTO.getParamCode().equals("PROGRAM_NAME")) {
	            	programIds = basicSearchCriteriaDTO.getParamValues()[0].toString();
	            }else if(basicSearchCriteriaDTO.getParamCode().equals("BATCH_NAME")) {
	            	batchIds = basicSearchCriteriaDTO.getParamValues()[0].toString();
	            }else if(basicSearchCriteriaDTO.getParamCode().equals("PERIOD_NAME")) {
	            	periodIds = basicSearchCriteriaDTO.getParamValues()[0].toString();
	            } 
	            else {
	                paramMap.put(basicSearchCriteriaDTO.getParamCode(), (basicSearchCriteriaDTO.getParamValues()[0]));
	            }
	        }
	        if (alIds != null && !alIds.equalsIgnoreCase("")) {
	            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(alIds));
	        }
	        if (StringUtils.isNotEmpty(programIds)) {
				programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
			}
	        if (StringUtils.isNotEmpty(batchIds)) {
				batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
			}
	        if (StringUtils.isNotEmpty(periodIds)) {
				periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
			}
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    return studentService.findStudentIdsByProgramBatchPeriod(paramMap, academyLocationIdList,programIdList,batchIdList,periodIdList);
	}
	
	 /**
	  * Builds a password either from policy rules or, without a policy, as 8 random characters
	  * from letters, digits and the default special set. isPasswordPolicyExists must not be null,
	  * because equals is called on it.
	  */
	 public static String generateRandomPassword(Boolean isPasswordPolicyExists,Integer minLength,Integer maxLength,Integer minCapitalLetter, Integer minDigits,  Integer minSpecialCharacter, String allowableSpecialCharacters) {
	        // Default password length (8 characters)
	        int defaultLength = 8;
	        // Create a SecureRandom object for more secure random generation
	        SecureRandom random = new SecureRandom();
	        // StringBuilder to efficiently build the password
	        StringBuilder password = new StringBuilder();
	        //Default allowable letters for password
	        String defaultPasswordChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	        //Default allowable special character for password
	        String defaultSpecialChar = "!@#$%&*._";
	        //Alphabet for capital letter
	        String capitalLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	        //Digits for password
	        String digits = "0123456789";
            Integer passwordLength = 0;
            String defaultPasswordCombination;
            // Allowed special characters from the policy replace the default special set in the
            // filler pool.
            if (StringUtils.isNotEmpty(allowableSpecialCharacters)) {
                defaultPasswordCombination = defaultPasswordChar + allowableSpecialCharacters;
            } else {
                defaultPasswordCombination = defaultPasswordChar + defaultSpecialChar;
            }
	        //Checking Password policy exists or not
	        if(isPasswordPolicyExists.equals(TRUE)) {
	            //if minCapital letter is exits we are generating automatically
				if(minCapitalLetter!=null) {
					// Policy mode appends the required groups in fixed order, capitals then digits
					// then specials, with no shuffle, so a generated password starts with its
					// capitals.
					for (int i = 0; i < minCapitalLetter; i++) {
						int randomIndex = random.nextInt(capitalLetters.length());
						password.append(capitalLetters.charAt(randomIndex));
					}
				}
	            //if minDigit is exits we are generating automatically
	            if(minDigits!=null) {
					for (int i = 0; i < minDigits; i++) {
						int randomIndex = random.nextInt(digits.length());
						password.append(digits.charAt(randomIndex));
					}
					}
	            //if minSpecialCharacter is exist
                if(minSpecialCharacter!=null) {
                    if (StringUtils.isNotEmpty(allowableSpecialCharacters)) {
                        for (int i = 0; i < minSpecialCharacter; i++) {
                            int randomIndex = random.nextInt(allowableSpecialCharacters.length());
                            password.append(allowableSpecialCharacters.charAt(randomIndex));
                        }
                    } else {
                        for (int i = 0; i < minSpecialCharacter; i++) {
                            int randomIndex = random.nextInt(defaultSpecialChar.length());
                            password.append(defaultSpecialChar.charAt(randomIndex));
                        }
                    }
                }
                //if Max length is exists
                if (maxLength != null && maxLength - password.length() > 0) {
                    passwordLength = maxLength - password.length();
                    for (int i = 0; i < passwordLength; i++) {
                        int randomIndex = random.nextInt(defaultPasswordCombination.length());
                        password.append(defaultPasswordCombination.charAt(randomIndex));
                    }
                }
                //if min length is exists
                if (minLength != null && minLength - password.length() > 0) {
                    passwordLength = minLength - password.length();
                    for (int i = 0; i < passwordLength; i++) {
                        int randomIndex = random.nextInt(defaultPasswordCombination.length());
                        password.append(defaultPasswordCombination.charAt(randomIndex));
                    }
                }
                //if minLength,MaxLength is null also we generating 8 character password
                if ((minLength == null || minLength == 0) && (maxLength == null || maxLength == 0) && password.length() < defaultLength) {
                    passwordLength = defaultLength - password.length();
                    for (int i = 0; i < passwordLength; i++) {
                        int randomIndex = random.nextInt(defaultPasswordCombination.length());
                        password.append(defaultPasswordCombination.charAt(randomIndex));
                    }
                }
                //if minLength is below the default length and MaxLength is null, we pad the password to the default length
                if (minLength != null && maxLength == null && password.length() < defaultLength && minLength < defaultLength) {
                    passwordLength = defaultLength - password.length();
                    for (int i = 0; i < passwordLength; i++) {
                        int randomIndex = random.nextInt(defaultPasswordCombination.length());
                        password.append(defaultPasswordCombination.charAt(randomIndex));
                    }
                }
            }else {
	            String passwordConstraints = ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" + defaultSpecialChar);
	            // Generate the password
	            for (int i = 0; i < defaultLength; i++) {
					int randomIndex = random.nextInt(passwordConstraints.length());
					password.append(passwordConstraints.charAt(randomIndex));
				}
	        }
	        return password.toString();
	    }


	    /**
	     * Like emailNotification, but each user's own generated password is looked up by id from
	     * the map in the background task.
	     */
	    private void emailNotificationForRandomPassword(Map<Long, String> userPasswordList, List<User> userList) {
	        ExecutorService executor = Executors.newCachedThreadPool();
	        Runnable runnable = () -> {
	            for (User user : userList) {
	                setNotification(user, userPasswordList.get(user.getId()));
	            }
	        };
	        executor.execute(runnable);
	        try {
	            executor.shutdown();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

    /**
     * Decides which reset calls run for a user by comparing "email#mobile" keys of the student,
     * father and mother case-insensitively. Matched parents share the student's contact, and
     * distinct contacts each get their own reset call.
     */
    public void checkConditionsForStudentAndParent(final User user, final String password) {
		Student student = studentService.findById(user.getId());
		ParentDetailModel fatherDetails = studentService.findStudentParentInformation(user.getId(), Relationship.FATHER);
		ParentDetailModel motherDetails = studentService.findStudentParentInformation(user.getId(), Relationship.MOTHER);
		String fatherDetailsString = null;
		String motherDetailsString = null;
		Boolean isFatherDetailMatched = false;
		Boolean isMotherDetailMatched = false;
		Boolean isBothParentDetailMatched = false;

		String studentDetailsString = null;

		// The student key exists only when the student record has both an email and a mobile
		// number; getPerson() must be non-null for a found student.
		if (student != null) {
			if (student.getPerson().getEmailId() != null && student.getPerson().getMobileNumber() != null) {
				studentDetailsString = student.getPerson().getEmailId().concat("#").concat(student.getPerson().getMobileNumber());
			}
		}
		// With both parents present, each parent is compared with the student. Separately, the two
		// parents are compared with each other when both have full details, even without a student
		// key.
		if(fatherDetails != null && motherDetails != null) {

			if (fatherDetails.getEmailId() != null && fatherDetails.getMobileNo() != null) {
				if(studentDetailsString != null) {
					fatherDetailsString = fatherDetails.getEmailId() + "#" + fatherDetails.getMobileNo();
					if (fatherDetailsString.equalsIgnoreCase(studentDetailsString)) {
	                    isFatherDetailMatched = true;
	                }
				}
            }
			if (motherDetails.getEmailId() != null && motherDetails.getMobileNo() != null) {
				if(studentDetailsString != null) {
					motherDetailsString = motherDetails.getEmailId() + "#" + motherDetails.getMobileNo();
					if (motherDetailsString.equalsIgnoreCase(studentDetailsString)) {
						isMotherDetailMatched = true;
	                }
				}
            }
			if (fatherDetails.getEmailId() != null && fatherDetails.getMobileNo() != null && motherDetails.getEmailId() != null && motherDetails.getMobileNo() != null) {
				fatherDetailsString = fatherDetails.getEmailId() + "#" + fatherDetails.getMobileNo();
				motherDetailsString = motherDetails.getEmailId() + "#" + motherDetails.getMobileNo();
            	if (fatherDetailsString.equalsIgnoreCase(motherDetailsString)) {
            		isBothParentDetailMatched = true;
                }
			}
		}else if(fatherDetails != null){
			if (fatherDetails.getEmailId() != null && fatherDetails.getMobileNo() != null) {
				if(studentDetailsString != null) {
					fatherDetailsString = fatherDetails.getEmailId() + "#" + fatherDetails.getMobileNo();
					if (fatherDetailsString.equalsIgnoreCase(studentDetailsString)) {
						isFatherDetailMatched = true;
	                }
				}
            }
		}else if(motherDetails != null){
			if (motherDetails.getEmailId() != null && motherDetails.getMobileNo() != null) {
                if(studentDetailsString != null) {
                	motherDetailsString = motherDetails.getEmailId() + "#" + motherDetails.getMobileNo();
                	if (motherDetailsString.equalsIgnoreCase(studentDetailsString)) {
	                	isMotherDetailMatched = true;
                    }
                }
            }
		}
			// Both parents matching the student means one shared contact, so only the father reset
			// runs.
			if (Boolean.TRUE.equals(isFatherDetailMatched) && Boolean.TRUE.equals(isMotherDetailMatched)) {
				userService.studentResetPasswordForFather(user, password);
			} else if (Boolean.TRUE.equals(isBothParentDetailMatched)) {
				if (studentDetailsString != null) {
					userService.resetPassword(user, password);
					userService.studentResetPassword(user, password);
				}
				userService.studentResetPasswordForFather(user, password);
			} else if(!Boolean.TRUE.equals(isFatherDetailMatched) && !Boolean.TRUE.equals(isMotherDetailMatched)) {
				if(studentDetailsString != null) {
					userService.resetPassword(user, password);
					userService.studentResetPassword(user, password);
				}

				if(fatherDetailsString != null) {
					userService.studentResetPasswordForFather(user, password);
				}

				if(motherDetailsString != null) {
					userService.studentResetPasswordForMother(user, password);
				}
				if (studentDetailsString == null){
					userService.resetPassword(user, password);
				}
			} else {
    			if(fatherDetailsString != null) {
    				userService.studentResetPasswordForFather(user, password);
    			}

    			if(motherDetailsString != null) {
    				userService.studentResetPasswordForMother(user, password);
    			}
	    	}
	}
	
	@GET
    @Path("/findByLockedUserCode")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByLockedUserCode(@ApiParam(value = "Code")@QueryParam("code") String code,
    		@ApiParam(value = "Flag for Exclude Students") @QueryParam("excludeStudents") Boolean excludeStudents, 
    		@QueryParam("parentId")String parentId) {
         List<User> users = userService.findByLockedUserCode(code,excludeStudents,parentId);
        List<WSNameValue> wsUsers = new ArrayList<>(users.size());
        for (User user :users) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            wsUser.setValue(user.getCode());
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }
	
	@GET
    @Path("/findByLockedName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByLockedName(@ApiParam(value = "Name") @QueryParam("name") String name,
    		@ApiParam(value="Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam(value = "isDiscount") @QueryParam("isDiscount") String extraParam) {
    	List<Long> academyLocationIdses=new ArrayList<Long>();
    	if(academyLocationIds!=null && !academyLocationIds.trim().equalsIgnoreCase(""))
    	{
    		academyLocationIdses=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
    	}
    	else
    	{
    		academyLocationIdses=null;
    	}
        List<User> users = userService.findByLockedName(name,academyLocationIdses,extraParam);
        List<WSNameValue> wsUsers = new ArrayList<>(users.size());
        for (User user :users) {
            WSNameValue wsUser = mapper.map(user, WSNameValue.class);
            wsUser.setValue(user.getPrintName());
            wsUsers.add(wsUser);
        }
        return wsUsers;
    }
	
	@POST
	@Path("/updateStudentSocialLoginDetail")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') or hasAuthority('APPLICANT') or hasAuthority('ENQUIRY') or hasAuthority('STUDENT') or hasAuthority('FACULTY') or hasAuthority('SSO')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSUpdateStudentCredentialResponse> updateStudentSocialLoginDetail(WSStudentUpdateCredential wsStudentUpdateCredential) {
		if (wsStudentUpdateCredential.getStudentID() == null || wsStudentUpdateCredential.getStudentID().trim().isEmpty()) {
			throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if (wsStudentUpdateCredential.getExternalReference1() == null || wsStudentUpdateCredential.getExternalReference1().trim().isEmpty()) {
			throw new AcademiaApplicationException("Invalid externalReference1. Please enter a valid Su Number Value",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		List<WSStudentListModel> students = admissionService.getStudentByStudentCode(wsStudentUpdateCredential.getStudentID());
		if (students != null && !students.isEmpty()) {
			if (students == null || students.isEmpty()) {
				throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			Set<String> admissionCodes = new HashSet<>();
            // Any student record whose external reference differs throws, so one mismatched
            // admission rejects the whole request.
            for (WSStudentListModel wsStudentListModel : students) {
                if (wsStudentListModel.getExternalSysRefOne() != null
                        && wsStudentListModel.getExternalSysRefOne().equals(wsStudentUpdateCredential.getExternalReference1())) {
                    admissionCodes.add(wsStudentListModel.getAdmissionId());
                } else {
                    throw new AcademiaApplicationException("Invalid externalReference1. Please enter a valid Su Number Value", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }

			// A null admission id always fails, and a present one must be among the collected
			// admission codes.
			if (wsStudentUpdateCredential.getAdmissionID() == null || (!admissionCodes.isEmpty()
					&& !admissionCodes.contains(wsStudentUpdateCredential.getAdmissionID()))) {
				throw new AcademiaApplicationException("Invalid admissionID. Please enter a valid admissionID",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			if (wsStudentUpdateCredential.getEmailAddressPrimary() == null || wsStudentUpdateCredential.getEmailAddressPrimary().trim().isEmpty()) {
				throw new AcademiaApplicationException("Invalid emailAddressPrimary Please enter a valid Primary email Address",ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else {
				final String regex = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}";
				final Pattern pattern = Pattern.compile(regex);
				final Matcher matcher = pattern.matcher(wsStudentUpdateCredential.getEmailAddressPrimary());
				if (!matcher.matches()) {
					throw new AcademiaApplicationException("Invalid emailAddressPrimary Please enter a valid Primary email Address",ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		} else {
			throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		return userSocialDetailService.updateStudentSSOCredential(wsStudentUpdateCredential);
	}
	
	
	@GET
	@Path("/holidayDetailByUserId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public List<WSCalendarHoliday> findEmployeeHolidayDetail(@QueryParam("userId") Long userId,
			@QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate) {
		Date startDate = DAOUtil.stringToDateConvertion(fromDate);
		Date endDate = DAOUtil.stringToDateConvertion(toDate);
		EmployeeHolidayDetailModel user = userService.findEmployeeHolidayDetail(userId);
		Long calId = user.getCalendarId();

		List<CalendarHoliday> Holidays = new ArrayList<>();
		if (startDate == null && endDate == null) {
			Holidays = calendarHolidayService.findAllByCalendar(calId);
		} else {
			Holidays = calendarHolidayService.findAllByCalendar(null, calId, startDate, endDate);
		}
		List<WSCalendarHoliday> wsCalendarSpecialDays = new ArrayList<WSCalendarHoliday>(Holidays.size());
		for (CalendarHoliday calendarSpecialDay : Holidays) {
			wsCalendarSpecialDays.add(mapper.map(calendarSpecialDay, WSCalendarHoliday.class));
		}
		return wsCalendarSpecialDays;
	}
	
	@GET
    @Path("/findRolesByUserIdAndAcademyLocationId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<String> findRolesByUserIdAndAcademyLocationId(@QueryParam("userId") Long userId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		List<String> userRole = new ArrayList<>();
		List<AcademyRolesModel> academyLocationRoleList = userService.findRolesByUserIdAndAcademyLocationId(userId,academyLocationId);
		academyLocationRoleList.stream().forEach(role -> userRole.add(role.getRoles()));
		return userRole;
	}
	 
	@GET
	@Path("/findAllSaveUserActivities")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserClickedActivities> findFiveSaveUsersActivities(@QueryParam("userGroup") String userGroup) {
		Long userId=academiaHelper.getUserFromTheSecurityContext().getId();
		return usersClickedActivitiesService.findAllSaveUsersActivitiesListByUserId(userId,userGroup).stream().limit(5).collect(Collectors.toList());
	}
	
	@GET
	@Path("/getAllUserClickedActivities")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserClickedActivities> getAllUserClickedActivities(@QueryParam("userGroup") String userGroup) {
		Long userId=academiaHelper.getUserFromTheSecurityContext().getId();
		return usersClickedActivitiesService.findAllSaveUsersActivitiesListByUserId(userId,userGroup);
	}
	
	 @GET
	    @Path("/findUserContactByUserIdPersonId")
	    @Consumes(MediaType.APPLICATION_JSON)
	    @Produces(MediaType.APPLICATION_JSON)
	    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	    public WSUserContectInfo findUserContactDetailsById(@QueryParam("portalId") Long portalId,@QueryParam("userId") Long userId,@QueryParam("personId") Long personId) {
		 	if(portalId == 1L || portalId == 2L) {
		 		return staffService.findIdDetailsByPersonIdOrUserId(userId, personId);
		 	}else if(portalId == 3L) {
		 		return studentService.findIdDetailsByPersonIdOrUserId(userId, personId);
		 	}else if(portalId == 7L) {
		 		return parentService.findIdDetailsByPersonIdOrUserId(userId, personId);
		 	}
		 	else if(portalId == 6L) {
		 		return externalUserAssociationService.findIdDetailsByPersonIdOrExternalUserId(userId, personId);
		 	}
	    	return null;
	 	}
}
