/*
 * Exposes staff and faculty records over JAX-RS under /staffResource, with each endpoint guarded
 * by a Spring Security authority check (mostly COREERP). Most endpoints follow one path: parse
 * query or form parameters, call StaffService or a related service, then map the returned entities
 * or models into WS transfer objects, usually with the Dozer mapper. Comma-separated academy
 * location ids are split with DAOUtil, and several endpoints fall back to the logged-in academy
 * location from AcademiaHelper when none is given. Picker endpoints build WSNameValue rows whose
 * label joins code and printed name with " / ". The class holds no mutable state of its own, only
 * injected services and one configured directory string. The create, update and activate endpoints
 * are the only ones that change staff data, and update runs a fixed sequence of mapping,
 * comparison and save steps.
 */
package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonParseException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ConfigurationStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PersonTabs;
import in.oblaro.academia.common.enumeration.ResourceAvailabilityStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.model.UserCriteria;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCourseCordinator;
import in.oblaro.academia.common.wsentity.WSEmployeeOtherInformation;
import in.oblaro.academia.common.wsentity.WSFaculty;
import in.oblaro.academia.common.wsentity.WSFacultyProfileInformation;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPersonAddress;
import in.oblaro.academia.common.wsentity.WSPersonDisablility;
import in.oblaro.academia.common.wsentity.WSPhysicalCharacteristics;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.common.wsentity.WSStaffAllocation;
import in.oblaro.academia.common.wsentity.WSStaffFaculity;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserFlyoutModel;
import in.oblaro.academia.common.wsentity.WSUserSmartSearch;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.common.wsentity.aim.AIMUserRoleModel;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApprovalLevel;
import in.oblaro.academia.server.entity.EmployeeOtherInformation;
import in.oblaro.academia.server.entity.FacultyProfile;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ResourceBookingUser;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.LeaveApprovalSetupModel;
import in.oblaro.academia.server.model.LeaveReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.StaffAllocationModel;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.EmployeeOtherInformationService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.FacultyInterestReportService;
import in.oblaro.academia.server.service.FacultyProfileService;
import in.oblaro.academia.server.service.FunctionaryDetailsService;
import in.oblaro.academia.server.service.LanguageCompetencyService;
import in.oblaro.academia.server.service.LeaveReportService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonDisabilityService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.PhysicalCharacteristicsService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ResourceBookingUserService;
import in.oblaro.academia.server.service.ServiceService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserLoginHistoryService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.service.WorkExperienceService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.StringUtility;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Component;

/**
 * Spring singleton that Jersey serves under /staffResource; the Swagger Api annotation groups its
 * operations under "Staff" in the generated documentation.
 */
@Component
@Path("/staffResource")
@Api(value = "Staff")
public class StaffResource {
	/**
	 * Dozer mapper used for every entity-to-WS conversion; calls that pass a third string argument
	 * ("ExcludePerson", "personFieldsExclusion") select a named mapping id from the Dozer
	 * configuration instead of the default field-by-field mapping.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private StaffService staffService;
	@Autowired
	private ServiceService serviceService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private EntitlementService entitlementService;
	@Autowired
	private PersonServiceOptedService personServiceOptedService;
	@Autowired
	private PersonAddressService personAddressService;
	@Autowired
	private FacultyProfileService facultyProfileService;
	@Autowired
	private ProgramBatchCourseFacultyService programBatchCourseFacultyService;
	@Autowired
	private ResourceBookingUserService  resourceBookingUserService;
	@Autowired
	private EmployeeOtherInformationService otherInformationService;
	@Autowired
	private PhysicalCharacteristicsService physicalCharacteristicsService;
	@Autowired
	private WorkExperienceService workExperienceService;
	@Autowired
	private LeaveReportService leaveReportService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	/**
	 * Directory prefix taken from the document.constant.image.dir property; staffFlyout prepends
	 * it to the stored photo path before returning it, so the stored value is expected to be
	 * relative to this directory.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	@Autowired
	private PersonService personService;
	@Autowired
	LanguageCompetencyService languageCompetencyService;
	@Autowired
	UserSocialDetailService userSocialDetailService;
	@Autowired
	private FacultyInterestReportService facultyInterestReportService;
	@Autowired
	private PersonDisabilityService personDisabilityService;
	@Autowired
	private FunctionaryDetailsService functionaryDetailsService;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private UserLoginHistoryService userLoginHistoryService;
	
	/**
	 * Concrete subclasses of the generic GridData exist because an annotation needs a class
	 * literal and Java has no GridData<WSStaff>.class; these types are referenced only as Swagger
	 * response types in the ApiOperation annotations below.
	 */
	private class GridDataWSStaff extends GridData<WSStaff> {
	}
	
	private class GridDataLeaveReportModel extends GridData<LeaveReportModel>{	
	}
	
	private class GridDataWSViewSchduleModel extends GridData<WSViewSchduleModel> {
	}

	@GET
	@Path("/findAllUsers")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllUser() {
		// Every staff record from findAll is returned, with no status or academy location filter;
		// findAllHod applies the same mapping but drops inactive rows first.
		List<Staff> staffs = staffService.findAll();
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			WSNameValue wsUser = mapper.map(staff, WSNameValue.class);
			// Print name wins when present; otherwise the label is rebuilt from first, middle and
			// last name, each appended only when its check finds it non-blank and joined with
			// single spaces, then trimmed. Example: first "Asha", blank middle, last "Rao" gives
			// "Asha Rao"; all three blank gives "".
			if(StringUtils.isBlank(staff.getPrintName()))
			{
				String printName="";
				if(!StringUtils.isBlank(staff.getPerson().getFirstName())) {
					printName = printName + staff.getFirstName();
				}
				if(!StringUtils.isBlank(staff.getPerson().getMiddleName())) {
					printName = printName + " " + staff.getMiddleName();
				}
				if(!StringUtils.isBlank(staff.getLastName())) {
					printName = printName + " " + staff.getLastName();
				}
				wsUser.setValue(printName.trim());			
			}
			else
			{
				wsUser.setValue(staff.getPrintName());
			}
			wsStaffs.add(wsUser);
		}
		return wsStaffs;
	}
	
	@GET
	@Path("/findAllActiveUsers")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllActiveUser(
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,@ApiParam(value = "Name") @QueryParam("name") String name) {
		// Returns active staff for one or more academy locations, optionally narrowed by name, as
		// id/print-name pairs.
		List<Staff> staffs;
		List<Long> academyLocationIdses = new ArrayList<>();
		// A null or whitespace-only parameter leaves the empty list in place, which triggers the
		// fallback below; "3,7" becomes [3, 7].
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// The fallback adds the logged-in user's academy location, so an empty request searches
		// only the caller's own location. This add runs on the list created two statements above.
		if(academyLocationIdses.isEmpty()) {
			Long academyLocationId  = academiaHelper.getLoggedInAcademyLocationId();
			academyLocationIdses.add(academyLocationId);
		}
		staffs = staffService.findAllActive(academyLocationIdses,name);
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			WSNameValue wsUser = mapper.map(staff, WSNameValue.class);
			// The value is always overwritten with the stored print name, with no name-part
			// fallback, so a staff member without a print name gets a null label here.
			wsUser.setValue(staff.getPrintName());

			wsStaffs.add(wsUser);
		}
		return wsStaffs;
	}

	@GET
	@Path("/findAllUserSearch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllUserSearch(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,@QueryParam("academyLocationId") Long academyLocationId) {
		// Code-or-name search for users at one academy location; each row is labelled "code /
		// printed name", for example "E102 / Asha Rao".
		List<UserSmartSearchModel> staffList = staffService.findAllUserSearch(codeOrName, academyLocationId);

		List<WSNameValue> values = new ArrayList<>(staffList.size());
		for (UserSmartSearchModel userSmartSearchModel : staffList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(userSmartSearchModel.getId());
			wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());

			values.add(wsNameValue);
		}
		return values;
	}

	@GET
	@Path("/findAllThesisUserSearch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllThesisUserSearch(@QueryParam("codeOrName") String codeOrName,@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("admissionId") Long admissionId ) {
		// Supplies the user picker for a thesis screen. When an admission id is given, the
		// student's functionaries are offered; otherwise, or when the student has none, this falls
		// back to the same code-or-name search as findAllUserSearch.
		List<WSNameValue> values = new ArrayList<WSNameValue>();
		if(admissionId != null) {
			// The admission is resolved to its person id because functionary details are stored
			// per person; the false flag is passed to the service unchanged.
			Long personId =  admissionService.findPersonIdByAdmissionId(admissionId);
			List<StudentFunctionaryDetailsModel> functionaryDetailsList = functionaryDetailsService.findStudentFunctionaryDetails(personId, false);
			// Only a non-empty functionary list replaces the general search. A student with no
			// functionaries gets the ordinary user search results below, not an empty list.
			if(CollectionUtils.isNotEmpty(functionaryDetailsList)) {
			for(StudentFunctionaryDetailsModel studentFunctionaryDetailsModel: functionaryDetailsList) {
				WSNameValue wsNameValue = new WSNameValue();
				// Rows use the functionary's user id and code/name, so the picked value is a user
				// id, the same as in the search branch.
				wsNameValue.setId(studentFunctionaryDetailsModel.getFunctionaryUserId());
				wsNameValue.setValue(studentFunctionaryDetailsModel.getFunctionaryUserIdCode() + " / " +studentFunctionaryDetailsModel.getFunctionaryUserIdName());
				values.add(wsNameValue);
			} 
		}else {
			List<UserSmartSearchModel> staffList = staffService.findAllUserSearch(codeOrName, academyLocationId);

			
			for (UserSmartSearchModel userSmartSearchModel : staffList) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(userSmartSearchModel.getId());
				wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());

				values.add(wsNameValue);
			}
		}
		}else {
			// No admission id was supplied, so the plain user search by code or name within the
			// given academy location is used.
			List<UserSmartSearchModel> staffList = staffService.findAllUserSearch(codeOrName, academyLocationId);

			
			for (UserSmartSearchModel userSmartSearchModel : staffList) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(userSmartSearchModel.getId());
				wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());

				values.add(wsNameValue);
			}
		}
			
		return values;
	}
	
	@GET
	@Path("/findAllUserSearchForFPR")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<UserSmartSearchModel> findAllUserSearchForFPR(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,@QueryParam("academyLocationId") Long academyLocationId) {
		// Returns the service models themselves rather than WSNameValue rows; each model's value
		// field is set to "code / printed name" on the same instance the service returned, so the
		// list holds those objects, not copies.
		List<UserSmartSearchModel> usersFinalList = new ArrayList<UserSmartSearchModel>();
		List<UserSmartSearchModel> usersList = staffService.findAllUserSearch(codeOrName, academyLocationId);
		for(UserSmartSearchModel userSmartSearchModel:usersList) {
			UserSmartSearchModel userSmartSearchModelObj=userSmartSearchModel;
				userSmartSearchModelObj.setValue(userSmartSearchModel.getCode()+ " / " +userSmartSearchModel.getNameToBePrinted());
	
				usersFinalList.add(userSmartSearchModelObj);
		}
		
		return usersFinalList;
	}

	@GET
	@Path("/findAllActive")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSUser.class, responseContainer = "List")
	public List<WSUser> findAllActive() {
		// Null location list and null name are passed, so the service applies only its own active
		// filter across all locations.
		List<Staff> users = staffService.findAllActive(null,null);
		List<WSUser> wsUsers = new ArrayList<>(users.size());
		for (User user : users) {

			// The calendar id is read and discarded before mapping; the only effect of this line
			// is the access itself, and it throws if an active staff member has no calendar.
			user.getCalendar().getId();
			WSUser wsUser = mapper.map(user, WSUser.class);
			wsUsers.add(wsUser);
		}
		return wsUsers;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Staff") WSStaff wsStaff) {
		// Builds a new Staff, with its Person, from the request through MappingUtil so custom data
		// fields are carried over along with the Dozer mapping.
		Staff staff = MappingUtil.includeCustomData(mapper, wsStaff, Staff.class);
		Person person = staff.getPerson();
		// Each other-language name is copied onto the person only when the request supplies it, so
		// a null never overwrites a value that came through the mapping.
		if (wsStaff.getFirstNameOtherLanguage() != null) {
			person.setFirstNameOtherLanguage(wsStaff.getFirstNameOtherLanguage());
		}
		if (wsStaff.getLastNameOtherLanguage() != null) {
			person.setLastNameOtherLanguage(wsStaff.getLastNameOtherLanguage());
		}
		if (wsStaff.getShortNameOtherLanguage() != null) {
			person.setShortNameOtherLanguage(wsStaff.getShortNameOtherLanguage());
		}
		if (wsStaff.getMiddleNameOtherLanguage() != null) {
			person.setMiddleNameOtherLanguage(wsStaff.getMiddleNameOtherLanguage());
		}
		if (wsStaff.getPrintNameOtherLanguage() != null) {
			person.setPrintNameOtherLanguage(wsStaff.getPrintNameOtherLanguage());
		}
		staff.setPerson(person);
		// Print name and email are taken from the nested person part of the request and stored on
		// the staff record as well.
		staff.setPrintName(wsStaff.getPerson().getPrintName());
		staff.setEmailId(wsStaff.getPerson().getEmailId());
		// A new user must reset the password at first login, and starts with configuration status
		// NOT_CONFIGURED until configured later.
		staff.setWhetherPasswordReset(true);
		staff.setConfigurationStatus(ConfigurationStatusEnum.NOT_CONFIGURED);
		// Fills in user fields from the helper before creation; the create call also receives the
		// unencrypted password carried on the mapped staff.
		academiaHelper.setUserDetails(staff);
		Long staffId = staffService.create(staff, staff.getUnEncryptedPassword());
		// A social login detail named "Google" is created only after the staff record exists,
		// since it is built from the saved staff.
		userSocialDetailService.createUserSocialDetail(staff, "Google");
		return staffId;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Staff") WSStaff wsStaff) throws ValidationException {
		// Updates an existing staff member from the request and saves it. The stored record is
		// loaded first, then the request is mapped onto it, the person is rebuilt from the
		// request, and type and status changes are resolved before saving. A code change also
		// resets the password and saves through a separate service call.
		Staff staff = staffService.findById(wsStaff.getId());
		List<Long> userIds = null;
		// Detects an active-to-inactive change: stored status true and incoming status explicitly
		// false. Only then is the id queued, so that after saving the user's login tokens are
		// expired; a null incoming status never queues.
		if(staff.getStatus() && wsStaff.getStatus() != null && !wsStaff.getStatus()) {
			userIds = new ArrayList<>();
			userIds.add(staff.getId());
		}
		// Both codes are captured before the mapping call, because mapping copies the incoming
		// code onto the entity. Comparing them at the end decides between a plain update and a
		// code change with a new password.
		String oldCode = staff.getCode();
		String newCode = wsStaff.getCode();
		String unEncryptedPassword = null;
		Set<LanguageCompetency> setLanguage = new HashSet<>();
		// Copies initials from the nested person up to the staff level before mapping, so the
		// mapping carries them onto the entity.
		if(wsStaff.getPerson().getInitials()!=null)
		{
			wsStaff.setInitials(wsStaff.getPerson().getInitials());
		}
		// keep the stored photo url, the mapping below would overwrite it
		String localPhotoUrl = staff.getPerson().getPhotoUrl();
		// Copies the request's fields onto the loaded entity in place; from here on the entity
		// holds the incoming values unless a later step overrides them.
		mapper.map(wsStaff, staff);
		WSPerson wsPerson = wsStaff.getPerson();
		// The person is rebuilt from the request instead of being edited in place, so anything the
		// request leaves out is absent from the saved person unless restored below, as the photo
		// url is.
		Person person = MappingUtil.includeCustomData(mapper, wsPerson, Person.class);
		// A home language without an id is cleared rather than kept as an empty reference.
		if(wsPerson.getHomeLanguage() == null || wsPerson.getHomeLanguage().getId() == null){
			person.setHomeLanguage(null);
		}
		// Every stored disability for this person is removed before the save; disabilities
		// arriving with the mapped person replace them instead of being merged.
		personService.removeAllDisablility(wsPerson.getId());
		if (wsStaff.getFirstNameOtherLanguage() != null) {
			person.setFirstNameOtherLanguage(wsStaff.getFirstNameOtherLanguage());
		}
		if (wsStaff.getLastNameOtherLanguage() != null) {
			person.setLastNameOtherLanguage(wsStaff.getLastNameOtherLanguage());
		}
		if (wsStaff.getShortNameOtherLanguage() != null) {
			person.setShortNameOtherLanguage(wsStaff.getShortNameOtherLanguage());
		}
		if (wsStaff.getMiddleNameOtherLanguage() != null) {
			person.setMiddleNameOtherLanguage(wsStaff.getMiddleNameOtherLanguage());
		}
		if (wsStaff.getPrintNameOtherLanguage() != null) {
			person.setPrintNameOtherLanguage(wsStaff.getPrintNameOtherLanguage());
		}
		
		// Gender is attached as a fresh reference holding only the id; a missing gender or gender
		// id clears the person's gender.
		if (wsPerson.getGenderCSM() != null && wsPerson.getGenderCSM().getId() != null) {
			GenderCSM gender  = new GenderCSM();
			gender.setId(wsPerson.getGenderCSM().getId());
			person.setGenderCSM(gender);
		}else {
			person.setGenderCSM(null);
		}
		
		// Rebuilds language competencies from the request. Rows without a language id are skipped;
		// read, speak and write levels are copied as ids, and an existing row id is kept so the
		// row is updated rather than duplicated.
		for (WSLanguageCompetency wslangCompetency : wsStaff.getPerson().getLanguageCompetency()) {
			if (null !=wslangCompetency.getMultiLanguage() && null != wslangCompetency.getMultiLanguage().getId()) {
				LanguageCompetency langCompetency = new LanguageCompetency();
				MultiLanguage multiLanguage = new MultiLanguage();
				langCompetency.setPerson(person);
				multiLanguage.setId(wslangCompetency.getMultiLanguage().getId());
				langCompetency.setMultiLanguage(multiLanguage);
				if (null != wslangCompetency.getRead()) {
					langCompetency.setRead(wslangCompetency.getRead().getId());
				}
				if (null != wslangCompetency.getSpeak()) {
					langCompetency.setSpeak(wslangCompetency.getSpeak().getId());
				}
				if (null != wslangCompetency.getWrite()) {
					langCompetency.setWrite(wslangCompetency.getWrite().getId());
				}
				if(null != wslangCompetency.getId()) {
					langCompetency.setId(wslangCompetency.getId());
				}
				setLanguage.add(langCompetency);
			}
		}
		// The competency set replaces the person's set only when at least one valid row was built;
		// an empty request keeps whatever the mapped person already holds.
		if(setLanguage.size() > 0) {
			person.setEmployeeLanguage(setLanguage);
		}
		staff.setPerson(person);
		// Keeps the staff last name aligned with the person's last name, but only when the staff
		// already has one.
		if (staff.getLastName() != null) {
			if(!staff.getLastName().equals(person.getLastName())) {
				staff.setLastName(person.getLastName());
			}
		}
		
		// Reapplies the incoming code when it is non-empty and differs, ignoring case, from the
		// entity's current code.
		if (wsStaff.getCode() != null && !wsStaff.getCode().equalsIgnoreCase("") && !staff.getCode().equalsIgnoreCase(wsStaff.getCode())) {
			staff.setCode(wsStaff.getCode());
		}
		
		// Accounting key and print name always take the request values, even null.
		staff.setAccountingKey(wsStaff.getAccountingKey());
		staff.setPrintName(wsStaff.getPerson().getPrintName());
		
		// Runs after the person is replaced, so the middle name and category writes land on the
		// new person object.
		populateUserFields(wsStaff, staff);
		staff.setEmailId(wsStaff.getPerson().getEmailId());
		// Restores the photo url captured before mapping, since the rebuilt person would otherwise
		// carry the request's value.
		staff.getPerson().setPhotoUrl(localPhotoUrl);
		
		// Compares the incoming status with the entity's after mapping. When they differ, a true
		// entity status records a manual inactivation reason and runs the entitlement check for
		// active non-student users, which may reject the update; a false one clears the reason.
		if (wsStaff.getStatus() != staff.getStatus()) {
			if (staff.getStatus()) {
				staff.setInactiveReasonCode(UserInactiveReason.MANUAL_INACTIVATION);			
				entitlementService.verifyTotalActiveNonStudentUsersEntitlement();
			} else {
				staff.setInactiveReasonCode(null);			
			}
		}
		
		// A six-character random string is generated on every call, but it is used only on the
		// code-change path below, where it becomes the new plain password.
		unEncryptedPassword = academiaHelper.getRandomSalt(6);
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
		// A missing employee type in the request clears the entity's type before the user group
		// rules below run.
		if(wsStaff.getEmployeeType()==null)
		{
			staff.setEmployeeType(null);
			
		}
		// Reads the record by id again to compare the stored faculty or employee type against the
		// incoming one; the group name decides which of the two is tracked.
		Staff staffTemp=staffService.findById(wsStaff.getId());
		if(staffTemp.getUserGroup()!=null)
		{
			// Group names are matched ignoring case; groups other than "Faculty" and "Other
			// Employee" skip this block entirely.
			if(staffTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Faculty"))
			{
				// First assignment: with no stored faculty type, the incoming type becomes both
				// the current and the previous type. With no incoming type either, nothing is set
				// here.
				if(staffTemp.getFacultyTypeCSM()==null)
				{
					if(wsStaff.getFacultyTypeCSM() != null)
					{
					FacultyTypeCSM ftc=new FacultyTypeCSM();
					ftc.setId(wsStaff.getFacultyTypeCSM().getId());
					staff.setFacultyTypeCSM(ftc);
					staff.setPreFacultyTypeCSM(ftc);				
					}				
					
				}
				else
				{					
					// Change of faculty type: the stored type moves to the previous slot and the
					// incoming type becomes current. An unchanged or null incoming type leaves
					// both as they are.
					if(wsStaff.getFacultyTypeCSM() != null && !staffTemp.getFacultyTypeCSM().getId().equals(wsStaff.getFacultyTypeCSM().getId()))
					{
						if(staffTemp.getFacultyTypeCSM()!=null) {
							FacultyTypeCSM ftc=new FacultyTypeCSM();
							ftc.setId(staffTemp.getFacultyTypeCSM().getId());				
							staff.setPreFacultyTypeCSM(ftc);
						}
						if(wsStaff.getFacultyTypeCSM() != null) {
							FacultyTypeCSM ftc1=new FacultyTypeCSM();
							ftc1.setId(wsStaff.getFacultyTypeCSM().getId());
							staff.setFacultyTypeCSM(ftc1);				
						}
											
					}
				}
			}
			else if(staffTemp.getUserGroup().getUserGroupName().equalsIgnoreCase("Other Employee"))
			{
				// The same rules for employee type: first assignment fills both fields, and a
				// change moves the stored type to previous. Equality uses equals on the stored
				// type, so the stored value must be non-null to reach the comparison.
				if(staffTemp.getEmployeeType()==null)
				{				
					staff.setEmployeeType(wsStaff.getEmployeeType());			
					staff.setPreEmployeeType(wsStaff.getEmployeeType());
				}
				else
				{					
					if(!staffTemp.getEmployeeType().equals(wsStaff.getEmployeeType()))
					{						
						staff.setPreEmployeeType(staffTemp.getEmployeeType());
						staff.setEmployeeType(wsStaff.getEmployeeType());					
					}
				}
			}
		}
		
		// Exact, case-sensitive comparison of the codes captured before mapping. For example
		// "e102" against "E102" counts as a code change and takes the password-reset path.
		if(oldCode.equals(newCode)) {
			// On both paths a set date of exit is copied into exit date before saving, so the two
			// fields agree.
			if(staff.getDateOfExit() != null)
			staff.setExitDate(staff.getDateOfExit());
			staffService.update(staff);
			// The Google social detail is refreshed only on this plain-update path; the
			// code-change path saves through facultyPasswordReset instead.
			userSocialDetailService.updateUserSocialDetail(staff, "Google");
		}else {
			// The new password is hashed with SHA-256 using the staff member's existing salt, and
			// the user is flagged to reset it at next login.
			String encodedPassword = shaPasswordEncoder.encodePassword(unEncryptedPassword, staff.getSalt());
			staff.setCode(newCode);
			staff.setPassword(encodedPassword);
			staff.setPasswordLastUpdated(new Date());
			staff.setWhetherPasswordReset(true);
			if(staff.getDateOfExit() != null)
				staff.setExitDate(staff.getDateOfExit());
			// A Base64 copy of the plain password is stored only when the storeBase64 property
			// equals "true", ignoring case; otherwise any earlier copy is cleared.
			if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
				staff.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
			} else {
				staff.setPasswordBase64(null);
			}
			// The save for this path is left to the service, which also receives the plain
			// password.
			staffService.facultyPasswordReset(staff, unEncryptedPassword);
		}
		// Runs after either save path, so tokens are expired only once the inactive status has
		// been written.
		if (userIds != null && !userIds.isEmpty()) {
			userLoginHistoryService.expireUsersTokenByUserIds(userIds);
		}
	}
	
	@PUT
	@Path("/activateUser")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long activateUserById(@ApiParam(value = "Id") @QueryParam("id") Long id,@QueryParam("ids") String ids) {
		// Reactivates users. With a comma-separated ids list, every matching staff record is set
		// active and undeleted with both exit dates cleared, then saved in one call.
		List<Long> userIds=new ArrayList<>();
		if(ids != null) {
		// Parses "4,9" into [4, 9]; when ids is absent the empty list from the line above stays in
		// place.
		userIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		if(userIds != null ) {
		List<Staff> staff = staffService.findByUserIds(userIds);
		// When at least one record matched, the returned id is replaced with 0 after the batch
		// save; when none matched, the request's id is returned unchanged and nothing is saved.
		if(staff.size()>0) {
		for(Staff staff1:staff) {
		staff1.setStatus(true);
		staff1.setWhetherDeleted(Boolean.FALSE);
		staff1.setExitDate(null);
		staff1.setDateOfExit(null);
		}
		staffService.updateAll(staff);
		id=0L;
		}
		}
		else {
		// Single-record branch: sets active and undeleted by id without touching exit dates.
		Staff staff = staffService.findById(id);
		staff.setStatus(true);
		staff.setWhetherDeleted(Boolean.FALSE);
		staffService.update(staff);
		}
		return id;
		}

	/**
	 * Copies middle name, category and exit date from the request; it writes to both staff and
	 * person, so it must run after the rebuilt person is attached to the staff.
	 */
	private void populateUserFields(WSStaff wsStaff, Staff staff) {
		staff.setMiddleName(wsStaff.getMiddleName());
		staff.getPerson().setMiddleName(wsStaff.getMiddleName());
		staff.getPerson().setCategory(wsStaff.getPerson().getCategory());
		staff.setExitDate(wsStaff.getExitDate());
	}

	@GET
	@Path("/{userId}")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by Id", response = WSStaff.class)
	public WSStaff findById(@ApiParam(value = "User Id") @PathParam("userId") Long id) {
		// Loads one staff member with computed experience, physical data, language competencies
		// and disabilities for the profile view.
		Staff staff = staffService.findById(id);
		List<WorkExperience> workExperiences = workExperienceService.findAllByPersonId(staff.getPerson().getId());
		Integer experienceDuration = 0;
		Integer experienceInYear = 0;
		Integer experienceInMonth = 0;
		// Experience is summed in months. Stored durations are used as they are, except for the
		// current organisation, whose duration is recomputed from the joining date and written
		// back onto that work experience object.
		if(workExperiences.size()>0) {
		for(WorkExperience workExperience:workExperiences) {
			Float duration=workExperience.getDuration();
			if(workExperience.getWhetherCurrentOrg()) {
				 duration=(float)calculateCurrentOrgDuration(workExperience.getJoiningDate());
				workExperience.setDuration(duration);
			}
			
			// Each step adds the float duration and truncates to int. For example, 10 plus 2.7
			// gives 12, so fractional months are dropped at each addition.
			experienceDuration=(int)(experienceDuration + duration);
			
		}
		}
		// Receives the total in months computed above.
		staff.setYearsOfExperience(experienceDuration);
		// Splits the month total for display: 58 months gives 4 years and 10 months.
		experienceInYear= experienceDuration/12;
		experienceInMonth= experienceDuration%12;
		// The previous faculty type is cleared on the loaded entity before mapping, so the
		// response never carries it.
		if (staff.getPreFacultyTypeCSM() != null) {
			staff.setPreFacultyTypeCSM(null);
		}
		WSStaff wsStaff = MappingUtil.includeCustomData(mapper, staff, WSStaff.class);
		wsStaff.setExperienceInYear(experienceInYear);
		wsStaff.setExperienceInMonth(experienceInMonth);
		Person person = staff.getPerson();
		WSPerson wsPerson = MappingUtil.includeCustomData(mapper, person, WSPerson.class);
		// Only the latest physical characteristics record is attached; with none, the person's
		// field stays as mapped.
		PhysicalCharacteristics pCData = physicalCharacteristicsService.findLatestPhysicalCharacteristics(staff.getPerson().getId());
		if (pCData != null) {
			WSPhysicalCharacteristics wsPCData = mapper.map(pCData, WSPhysicalCharacteristics.class);
			wsPerson.setPhysicalCharacteristics(wsPCData);
		}
		// Competencies are rebuilt by hand: read, speak and write ids are wrapped as WSNameValue
		// ids, and the person is reduced to an id-only value. The person's list is replaced only
		// when at least one competency exists.
		List<LanguageCompetency> languageCompetencylist = languageCompetencyService.findAllLanguageCompetency(staff.getPerson().getId());
		List<WSLanguageCompetency> listLanguageCompetency = new ArrayList<>();
		if (languageCompetencylist.size() > 0) {
			for (LanguageCompetency languageCompetency : languageCompetencylist) {
				WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
				WSNameValue read = new WSNameValue();
				WSNameValue speak = new WSNameValue();
				WSMultiLanguage MultiLang = new WSMultiLanguage();
				WSNameValue write = new WSNameValue();
				WSNameValue personId= new WSNameValue();
				read.setId(languageCompetency.getRead());
				speak.setId(languageCompetency.getSpeak());
				write.setId(languageCompetency.getWrite());
				MultiLang.setId(languageCompetency.getMultiLanguage().getId());
				MultiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
				MultiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
				personId.setId(languageCompetency.getPerson().getId());
				wsLanguageCompetency.setMultiLanguage(MultiLang);
				wsLanguageCompetency.setRead(read);
				wsLanguageCompetency.setId(languageCompetency.getId());
				wsLanguageCompetency.setSpeak(speak);
				wsLanguageCompetency.setWrite(write);
				wsLanguageCompetency.setPerson(personId);
				listLanguageCompetency.add(wsLanguageCompetency);
			}
			wsPerson.setLanguageCompetency(listLanguageCompetency);
		}

		/* for Person Disability */
		List<PersonDisability> personDisabilities = personDisabilityService.findAllPersonDisabilitiesSR(staff.getPerson().getId());
		Set<WSPersonDisablility> wspersonDisabilities = new HashSet<WSPersonDisablility>();
			for (PersonDisability personDisability : personDisabilities) {
				WSPersonDisablility wsPersonDisablility = mapper.map(personDisability, WSPersonDisablility.class);
				if (personDisability.getHaveDisabilities() != null) {
					WSNameValue haveDisabilities = new WSNameValue();
					haveDisabilities.setId(personDisability.getHaveDisabilities().getId());
					haveDisabilities.setValue(personDisability.getHaveDisabilities().getValue());
					wsPersonDisablility.setHaveDisabilities(haveDisabilities);
				}
				wspersonDisabilities.add(wsPersonDisablility);
			}
			wsPerson.setPersonDisability(wspersonDisabilities);
		wsStaff.setPersonDisability(wsPerson.getPersonDisability());
		// Other-language names, birth place and disability fields are copied from the mapped
		// person up to the staff level, and the person is then attached to the response.
		wsStaff.setFirstNameOtherLanguage(wsPerson.getFirstNameOtherLanguage());
		wsStaff.setMiddleNameOtherLanguage(wsPerson.getMiddleNameOtherLanguage());
		wsStaff.setLastNameOtherLanguage(wsPerson.getLastNameOtherLanguage());
		wsStaff.setShortNameOtherLanguage(wsPerson.getShortNameOtherLanguage());
		wsStaff.setPrintNameOtherLanguage(wsPerson.getPrintNameOtherLanguage());
		wsStaff.setBeneficiaryNameOtherLanguage(wsPerson.getBeneficiaryNameOtherLanguage());
		wsStaff.setBirthPlace(wsPerson.getBirthPlace());
		wsStaff.setBirthPlaceOtherLanguage(wsPerson.getBirthPlaceOtherLanguage());
		wsStaff.setHaveDisabilities(wsPerson.getHaveDisabilities());
		wsStaff.setPersonDisability(wsPerson.getPersonDisability());
		wsStaff.setPerson(wsPerson);
		return wsStaff;
	}

	private Integer calculateCurrentOrgDuration(Date datOfJoining) {
		// Returns whole calendar months between the joining date and now, ignoring day of month. A
		// null date, or a string form that does not parse as yyyy-MM-dd, returns 0.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = null;
		Date endDate = new Date();
		Integer diffMonth = 0;
		try {
			if(datOfJoining!=null) {
			// The date is round-tripped through its string form. This parses only when toString
			// begins with yyyy-MM-dd; any other form throws, and the catch below turns that into
			// 0.
			startDate = format.parse(datOfJoining.toString());
			Calendar startCalendar = new GregorianCalendar();
			startCalendar.setTime(startDate);
			Calendar endCalendar = new GregorianCalendar();
			endCalendar.setTime(endDate);

			int diffYear = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
			// Example: joining month March (index 2), four years before a current month of January
			// (index 0), gives 4*12 + 0 - 2 = 46. Joining on the last day of a month and reading
			// on the first day of the next still counts 1.
			diffMonth = diffYear * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
			}
		} catch (Exception e) {
			// The exception is printed and swallowed, so the caller adds 0 months for this
			// experience.
			e.printStackTrace();
		}
		return diffMonth;
	}

	@GET
	@Path("/gridDataFacultiesByCalendar")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStaff.class)
	public GridData<WSStaffFaculity> findAllFacultyByCalendar(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Search Text") @QueryParam("searchText") String searchText,
			@ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId,
			@ApiParam(value = "Dept Id") @QueryParam("departmentId") Long departmentId,
			@ApiParam(value = "Sub Department Id") @QueryParam("subDepartmentId") Long subDepartmentId) {
		// Pages faculty linked to a calendar, optionally filtered by department, sub-department
		// and search text; the true flag requests faculty.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Staff> faculties = staffService.findAllByCalendar(searchText, dataListCriteria, calendarId, departmentId,
				subDepartmentId, true);
		List<WSStaffFaculity> wsFaculties = new ArrayList<>(faculties.size());
		// The total count runs the same query again without paging and counts the rows, so every
		// page request loads the whole matching set once more.
		Long totalCount=(long) staffService.findAllByCalendar(searchText, null, calendarId, departmentId,
				subDepartmentId, true).size();
		for (Staff faculty : faculties) {
			WSStaffFaculity wsFaculty = mapper.map(faculty, WSStaffFaculity.class);
			wsFaculties.add(wsFaculty);
		}
		return new GridData<>(page, totalCount, wsFaculties, limit);
	}
	
	@GET
	@Path("/gridDataUsersByCalendar")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStaff.class)
	public GridData<WSStaff> findAllUserByCalendar(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Search Text") @QueryParam("searchText") String searchText,
			@ApiParam(value = "Calendar Id") @QueryParam("calendarId") Long calendarId,
			@ApiParam(value = "Dept Id") @QueryParam("departmentId") Long departmentId,
			@ApiParam(value = "Sub Department Id") @QueryParam("subDepartmentId") Long subDepartmentId) {
		// The same grid as the faculty version with the flag false, mapped to WSStaff.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Staff> faculties = staffService.findAllByCalendar(searchText, dataListCriteria, calendarId, departmentId,
				subDepartmentId, false);
		List<WSStaff> wsFaculties = new ArrayList<>(faculties.size());
		Long totalCount=(long) staffService.findAllByCalendar(searchText, null, calendarId, departmentId,
				subDepartmentId, false).size();
		for (Staff faculty : faculties) {
			// The "ExcludePerson" mapping id is used so grid rows are built without their person
			// part.
			WSStaff wsFaculty = mapper.map(faculty, WSStaff.class,"ExcludePerson");
			wsFaculties.add(wsFaculty);
		}
		return new GridData<>(page, totalCount, wsFaculties, limit);
	}

	@POST
	@Path("/findFacultyByCriteria")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSFaculty.class, responseContainer = "List")
	public List<WSFaculty> findFacultyByCriteria(@ApiParam(value = "User Criteria") UserCriteria criteria) {
		// Returns faculty matching the criteria for one page, each marked BOOKED or AVAILABLE
		// against the resource bookings for the event date and time window.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(criteria.getSort());
		dataListCriteria.setPageNo(new Long(criteria.getPage()));
		dataListCriteria.setRecordPerPage(new Long(criteria.getLimit()));
		// Forces the faculty flag on the caller's criteria object, so the request's own value is
		// ignored.
		criteria.setWhetherFaculty(true);
		List<Long> academyLocationIdses = new ArrayList<>();
		// The location list is set on the criteria only for a non-blank id string; otherwise the
		// criteria keeps whatever list it arrived with.
		if (criteria.getAcademyLocationIds() != null && !criteria.getAcademyLocationIds().trim().equalsIgnoreCase("")) {
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(criteria.getAcademyLocationIds()));
			criteria.setAcademyLocationList(academyLocationIdses);
		} else {
			academyLocationIdses = null;
		}
		List<ResourceBookingUser> bookingFaculties = resourceBookingUserService.findBookedFaculties(criteria.getEventDate(),criteria.getTimeFrom(), criteria.getTimeTo());
		List<Staff> list = staffService.findByCriteria(criteria, dataListCriteria);
		List<WSFaculty> values = new ArrayList<>(list.size());
		for (Staff faculty : list) {
			WSFaculty wsFaculty = mapper.map(faculty, WSFaculty.class);
			wsFaculty.setFacultyCode(faculty.getCode());
			wsFaculty.setName(faculty.getPrintName());
			// Scans the bookings for this faculty id. Each non-matching booking sets AVAILABLE
			// until a match sets BOOKED and stops the scan; for bookings [A, B] and faculty B, A
			// gives AVAILABLE and then B gives BOOKED. With no bookings at all, the status stays
			// as mapped.
			for (ResourceBookingUser bookedFaculty : bookingFaculties) {
				if (bookedFaculty.getUser().getId().equals(faculty.getId())) {
					wsFaculty.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
					wsFaculty.setIsBooked(true);
					break;
				}else
				wsFaculty.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
			}
			values.add(wsFaculty);
		}

		return values;
	}
	
	@POST
	@Path("/findUserByCriteria")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSFaculty.class, responseContainer = "List")
	public List<WSFaculty> findUserFacultyByCriteria(@ApiParam(value = "User Criteria") UserCriteria criteria) {
		// The same as findFacultyByCriteria with the faculty flag forced off and bookings read
		// through findBookedUsers instead of findBookedFaculties.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(criteria.getSort());
		dataListCriteria.setPageNo(new Long(criteria.getPage()));
		dataListCriteria.setRecordPerPage(new Long(criteria.getLimit()));
		criteria.setWhetherFaculty(false);
		List<Long> academyLocationIdses = new ArrayList<>();
		if (criteria.getAcademyLocationIds() != null && !criteria.getAcademyLocationIds().trim().equalsIgnoreCase("")) {
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(criteria.getAcademyLocationIds()));
			criteria.setAcademyLocationList(academyLocationIdses);
		} else {
			academyLocationIdses = null;
		}
		// The availability loop below follows the same order rules as the faculty version.
		List<ResourceBookingUser> bookedUsers = resourceBookingUserService.findBookedUsers(criteria.getEventDate(),criteria.getTimeFrom(), criteria.getTimeTo());
		List<Staff> list = staffService.findByCriteria(criteria, dataListCriteria);
		List<WSFaculty> values = new ArrayList<>(list.size());
		for (Staff user : list) {
			WSFaculty wsUser = mapper.map(user, WSFaculty.class);
			wsUser.setFacultyCode(user.getCode());
			wsUser.setName(user.getPrintName());
			for (ResourceBookingUser bookedUser : bookedUsers) {
				if (bookedUser.getUser().getId().equals(user.getId())) {
					wsUser.setAvailabilityStatus(ResourceAvailabilityStatus.BOOKED);
					wsUser.setIsBooked(true);
					break;
				}else
				wsUser.setAvailabilityStatus(ResourceAvailabilityStatus.AVAILABLE);
			}
			values.add(wsUser);
		}

		return values;
	}

	@GET
	@Path("/findAllHod")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllHod() {
		// Offers active staff as head-of-department choices; the list comes from findAll and is
		// filtered in memory.
		List<Staff> staffs = staffService.findAll();
		// Removes rows whose status is FALSE before labelling, using the same print-name fallback
		// as findAllUser.
		staffs.removeIf(i -> i.getStatus().equals(Boolean.FALSE));
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			WSNameValue wsUser = mapper.map(staff, WSNameValue.class);
			if(StringUtils.isBlank(staff.getPrintName()))
			{
				String printName="";
				if(!StringUtils.isBlank(staff.getPerson().getFirstName())) {
					printName = printName + staff.getFirstName();
				}
				if(!StringUtils.isBlank(staff.getPerson().getMiddleName())) {
					printName = printName + " " + staff.getMiddleName();
				}
				if(!StringUtils.isBlank(staff.getLastName())) {
					printName = printName + " " + staff.getLastName();
				}
				wsUser.setValue(printName.trim());			
			}
			else
			{
				wsUser.setValue(staff.getPrintName());
			}
			wsStaffs.add(wsUser);
		}
		return wsStaffs;
	}

	@GET
	@Path("/findAllCourseCordinators")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSCourseCordinator.class, responseContainer = "List")
	public List<WSCourseCordinator> findAllCourseCordinatorDetails() {
		// All active staff across all locations, mapped with custom data into course coordinator
		// objects.
		List<Staff> staffs = staffService.findAllActive(null, null);
		List<WSCourseCordinator> wsCourseCordinators = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			WSCourseCordinator wsNameValue = MappingUtil.includeCustomData(mapper, staff, WSCourseCordinator.class);
			wsCourseCordinators.add(wsNameValue);
		}
		return wsCourseCordinators;
	}
	
	@GET
	@Path("/findAllCourseCordinatorSearch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllCourseCordinatorSearch(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName) {
		// Labels each coordinator match "code / printed name".
		List<UserSmartSearchModel> staffs = staffService.findAllCourseCordinatorSearch(codeOrName);		
		List<WSNameValue> wsCourseCordinators = new ArrayList<>(staffs.size());		
		for (UserSmartSearchModel userSmartSearchModel : staffs) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(userSmartSearchModel.getId());
			wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());
			wsCourseCordinators.add(wsNameValue);
		}
		return wsCourseCordinators;
	}

	@GET
	@Path("/findAllActiveFaculties")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllFacultiesDetails(
			@ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Restrict To Faculty Role") @QueryParam("restrictToFacultyRole") Boolean restrictToFacultyRole,
			@ApiParam(value = "Name Or Code") @QueryParam("nameOrCode") String nameOrCode) {
		// Active faculty, optionally restricted to given locations or the faculty role. Unlike
		// other endpoints, an empty string skips parsing but whitespace does not, and there is no
		// fallback to the logged-in location.
		List<Long> alIds = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			alIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		List<Staff> staffList = staffService.findAllActiveFaculties(restrictToAL, restrictToFacultyRole, nameOrCode,alIds);

		List<WSNameValue> values = new ArrayList<>(staffList.size());
		for (Staff staff : staffList) {
			values.add(mapper.map(staff, WSNameValue.class));
		}
		return values;
	}
	
	@GET
	@Path("/findAllActiveFacultySearch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllFacultySearch(@ApiParam(value = "Name Or Code") @QueryParam("nameOrCode") String nameOrCode,
			@ApiParam(value = "Param Id") @QueryParam("paramId") Long paramId, 
			@ApiParam(value = "Prog Batch Course Faculty Id")@QueryParam("progBatchCourseFacultyId")Long progBatchCourseFacultyId) {
		// Offers faculty for a course parameter. Without paramId it returns every active faculty
		// match at the logged-in location; with paramId it keeps only faculty in the faculty role
		// there, not already assigned to that parameter, and, when interest approval is on, with a
		// recorded interest in the course.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<UserSmartSearchModel> staffList = staffService.findAllActiveFacultySearch(nameOrCode, academyLocationId);

		List<WSNameValue> values = new ArrayList<>(staffList.size());
		for (UserSmartSearchModel userSmartSearchModel : staffList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(userSmartSearchModel.getId());
			wsNameValue.setPersonId(userSmartSearchModel.getPersonId());
			wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());

			values.add(wsNameValue);
		}
		
		// With no course parameter the unfiltered list, including person ids, is returned.
		if(paramId == null) {
			return values;
		}
		
		// The ids of faculty-role users at the logged-in location form the first filter.
		List<Map> facultyList = staffService.findFacultiesByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId(),false,null,null,null);
		List<Long> facultyRoleAL = new ArrayList<>();
		for(Map map:facultyList) {
			facultyRoleAL.add((Long)map.get("id"));
		}
		
		/**************************FACULTY COURSE INTEREST APPROVAL******************************/
		
		Set<Long> intrestedfacultyIds = new HashSet<>();
		// With interest approval on, interest is looked up by the parent course when there is one,
		// else by the course itself, plus the component id when set. The ids from every list in
		// the returned map are pooled.
		if (facultyInterestReportService.isFacultyCourseInterestApprovalEnabled()) {
			ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterService.findProgramBatchParamById(paramId);
			if(programBatchCourseParam.getCourse()!=null) {
				Map<Long, List<Long>> intrestcourseFacultyMap = facultyInterestReportService.findRecordBycourseId(programBatchCourseParam.getCourse().getParentCourse() != null ? programBatchCourseParam.getCourse().getParentCourse().getId() : programBatchCourseParam.getCourse().getId() ,
						null, programBatchCourseParam.getCourse().getComponent() !=null && programBatchCourseParam.getCourse().getComponent().getId()!= null?programBatchCourseParam.getCourse().getComponent().getId():null,null);
				if (intrestcourseFacultyMap != null) {
					for (List<Long> facultyIdList : intrestcourseFacultyMap.values()) {
						intrestedfacultyIds.addAll(facultyIdList);
					}
				}
			}			
		}
		
		// Faculty already assigned to this parameter are excluded from the choices.
		List<Map> faculties=programBatchCourseFacultyService.findAllFacultiesByProgBatchCourseParam(null,paramId);
		List<Long> assignedFaculties = new ArrayList<>();
		for(Map map:faculties) {
			assignedFaculties.add((Long)map.get("facultyId"));
		}
		// While editing an existing assignment, that assignment's faculty is removed from the
		// exclusions so the current choice stays selectable.
		if(progBatchCourseFacultyId != null)
		{
			ProgramBatchCourseFaculty programBatchCourseFaculty = programBatchCourseFacultyService.findById(progBatchCourseFacultyId);			
			assignedFaculties.remove(programBatchCourseFaculty.getFacultyId().getId());
		}
		// The same list object is cleared and refilled with the filtered rows; these rows carry no
		// person id.
		values.clear();
		for (UserSmartSearchModel userSmartSearchModel : staffList) {		
			if(facultyRoleAL.contains(userSmartSearchModel.getId()) && !assignedFaculties.contains(userSmartSearchModel.getId())) {			
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(userSmartSearchModel.getId());
				wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());
				// With approval on, a faculty not in the interest set is skipped even when it
				// passes the other two filters. The setting is read again for each row.
				if(facultyInterestReportService.isFacultyCourseInterestApprovalEnabled() && !intrestedfacultyIds.contains(userSmartSearchModel.getId())) {
					continue;
				}
				values.add(wsNameValue);
			}
		}
		return values;
	}
	
	@GET
	@Path("/findAllUsersWithDepartment")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllUsersWithDepartment(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName) {
		// Wildcard characters are stripped from the search text before it reaches the service.
		codeOrName = StringUtility.removeWildcard(codeOrName);
		List<Staff> users = staffService.findAllUsersWithDepartment(codeOrName);
		List<WSNameValue> WSNameValueList = new ArrayList<>(users.size());
		for (Staff user : users) {
			WSNameValue wsNameValue = new WSNameValue();
			// Null entries returned by the service are skipped. The department name goes in the
			// code field and stays null when there is no department.
			if (user != null) {
				wsNameValue.setId(user.getId());
				wsNameValue.setValue(user.getCode() + " / " + user.getPrintName());
				if(user.getDepartment()!=null)
				{
					wsNameValue.setCode(user.getDepartment().getDeptName());
				}
				WSNameValueList.add(wsNameValue);
			}
		}
		return WSNameValueList;
	}

	@GET
	@Path("/findAllFollowUpUrerByNameWithDepartment")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllFollowUpUrerByNameWithDepartment(
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		// An absent or blank location parameter passes an empty list, so here there is no fallback
		// to the logged-in location.
		List<Long> academyLocationIdses = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} 

		List<WSNameValue> WSNameValueList;
		name = StringUtility.removeWildcard(name);
		
		WSNameValueList = staffService.findAllFollowUpUrerByNameWithDepartmentNew(name, academyLocationIdses);
		// Null and empty results both become a new empty list, so callers never receive null.
		if (WSNameValueList == null || WSNameValueList.isEmpty()) {
			WSNameValueList = new ArrayList<>();
		}
		return WSNameValueList;
	}

	@GET
	@Path("/findAllUserByCodeOrName")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "No Description Available", response = WSUserSmartSearch.class, responseContainer = "List")
	public List<WSUserSmartSearch> findAllUserByCodeOrName(
			@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "Whether Internal") @QueryParam("whetherInternal") Boolean whetherInternal) {
		// A null second argument leaves the service's own default in place; whetherInternal is
		// passed as received.
		List<UserSmartSearchModel> staffs = staffService.findAllUserByCodeOrName(codeOrName, null, whetherInternal);
		List<WSUserSmartSearch> wsStaffs = new ArrayList<>(staffs.size());
		for (UserSmartSearchModel staff : staffs) {
			WSUserSmartSearch wsStaff = mapper.map(staff, WSUserSmartSearch.class);
			wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}

	@GET
	@Path("/findByPrimaryAcademyLocation")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findFacultiesByPrimaryAcademyLocationId(@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
		// The true flag is passed as the second argument; a null result becomes an empty list, and
		// each map row is converted with Dozer.
		List<Map> facultylist = staffService.findFacultiesByAcademyLocationId(academyLocationId,true,null,null,null);
		if (facultylist == null)
			return new ArrayList<WSNameValue>();
		List<WSNameValue> wsNameValues = new ArrayList<>(facultylist.size());
		for (Map map : facultylist) {
			wsNameValues.add(mapper.map(map, WSNameValue.class));
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findByALAndDate")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
	public List<Map> findFaculties(@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Date") @QueryParam("date") DateParam dateOfAttendance) {
		// Returns the service's raw maps for the location, with the attendance date as the last
		// argument.
		return staffService.findFacultiesByAcademyLocationId(academyLocationId,true,null,null,dateOfAttendance);
	}

	@GET
	@Path("/findAllUserNameAndCode")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findUserNameAndCode(
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Code") @QueryParam("code") String code,
			@ApiParam(value = "Id Type") @QueryParam("idType") String idType) {
		List<Map> users = staffService.findUserNameAndCode(name, code, idType);
		List<WSNameValue> wsUsers = new ArrayList<>(users.size());
		for (Map map : users) {
			WSNameValue value = new WSNameValue();
			value.setId((Long) map.get("id"));
			value.setValue((String) map.get("nameToBePrinted"));
			value.setCode((String) map.get("code"));
			wsUsers.add(value);
			}
		return wsUsers;
	}
	
	@GET
	@Path("/findAllUnfilledProfileTabs")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = PersonTabs.class, responseContainer = "List")
	public List<PersonTabs> findAllUnfilledProfileTabs(
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId) {
		// Returns the tab names of unfilled optional profile sections; any unfilled mandatory
		// section aborts the call with a validation error keyed mandatory_fields_not_filled.
		List<FacultyProfile> unfilledFacultyProfiles = facultyProfileService.findUnfilledTabsForFaculty(facultyId);
		List<PersonTabs> tabNames = new ArrayList<>();
		for(FacultyProfile facultyProfile : unfilledFacultyProfiles ) {
			// The check runs inside the loop, so one mandatory section throws even when optional
			// tabs were already collected.
			if(facultyProfile.getIsMandatory()) {
			throw new AcademiaApplicationException("mandatory_fields_not_filled", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
				tabNames.add(facultyProfile.getTabName());
		}
		return tabNames;
	}
	
	@GET
	@Path("/activateFaculty")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long activateFaculty(
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId) {
		// Sets the activated flag on a faculty record; an unknown id is ignored and the id is
		// still returned.
		Staff faculty = staffService.findById(facultyId);
		if (null != faculty ) {
			faculty.setWhetherActivated(true);
			staffService.update(faculty);
		}
		return facultyId;
	}
	

	@GET
	@Path("/findByUserCode")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSStaff.class)
	public WSStaff findByUserCode(@ApiParam(value = "User Code") @QueryParam("userCode") String userCode) {
		// Looks up staff by user code; an unknown code yields an empty WSStaff rather than null.
		Staff user = staffService.findByUserCode(userCode);
		WSStaff wsStaff = new WSStaff();
		if (null != user) {
			// The personFieldsExclusion mapping id leaves out some person fields from the
			// response.
			mapper.map(user, wsStaff, "personFieldsExclusion");
		}
		if (wsStaff.getPerson() != null && wsStaff.getPerson().getId() != null) {
			// Attaches only the address of type id 5, when one exists, as the person's single
			// address.
			PersonAddress personAddress = this.personAddressService.findPersonAddressByPersonIdAndAddressTypeId(wsStaff.getPerson().getId(), 5L);
			if (personAddress != null) {
				Set<WSPersonAddress> personAddressesSet = new HashSet<>(1);
				WSPersonAddress wsPersonAddress = mapper.map(personAddress, WSPersonAddress.class);
				personAddressesSet.add(wsPersonAddress);
				wsStaff.getPerson().setPersonAddresses(personAddressesSet);
			}
		}
		return wsStaff;
	}

	@GET
	@Path("/findAllFacultiesDetailsExpectThese")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllFacultiesDetailsExpectThese(
			@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam(value = "Param Id") @QueryParam("paramId") Long paramId) {
		
		// Lists faculty at the logged-in location who are not assigned to the parameter and not
		// the given faculty, narrowed by course interest when interest approval is on.
		Set<Long> intrestedfacultyIds = new HashSet<>();
		
		Boolean flag = facultyInterestReportService.isFacultyCourseInterestApprovalEnabled();
		// Interest data is gathered only when both a parameter id and approval are present. With
		// approval on but no parameter, the set stays empty, and the skip below then drops every
		// row.
		if(paramId!=null && flag) {		
		WSEnrollmentCourseSearchModel programBatchCourseParam = programBatchCourseParamameterService.findProgramBatchParamDtailsById(paramId);
		Map<Long, List<Long>> intrestcourseFacultyMap = facultyInterestReportService.findRecordBycourseId(programBatchCourseParam.getParentCourseId() != null ? programBatchCourseParam.getParentCourseId() : programBatchCourseParam.getCourseId() ,
				null, programBatchCourseParam.getComponentId() !=null? programBatchCourseParam.getComponentId():null,null);
		
		if (intrestcourseFacultyMap != null) {
			for (List<Long> facultyIdList : intrestcourseFacultyMap.values()) {
				intrestedfacultyIds.addAll(facultyIdList);
			}
		}
		}
				
		List<Long> assignedFaculties = new ArrayList<>();
		// The list from the service replaces the one created above; the given facultyId is added
		// to it so that faculty is excluded too.
		assignedFaculties = programBatchCourseFacultyService.findAllFacultieIdsByProgBatchCourseParamId(paramId);
		if(facultyId != null) {		
			assignedFaculties.add(facultyId);
		}
		// Faculty-role ids at the logged-in location are passed as a set, so the search is limited
		// to that location.
		List<Long> facultyRoleAL = staffService.findFacultieIdsByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		
		Set<Long> currentALfacultyRoleAL = new HashSet<>();
		currentALfacultyRoleAL.addAll(facultyRoleAL);
		
		List<UserSmartSearchModel> faculties = staffService.findAllFacultiesDetailsExpectTheseOptimized(codeOrName, assignedFaculties, currentALfacultyRoleAL);
		List<WSNameValue> values = new ArrayList<>(faculties.size());
		for (UserSmartSearchModel userSmartSearchModel : faculties) {
			// With approval on, only faculty found in the interest set remain.
			if(flag && !intrestedfacultyIds.contains(userSmartSearchModel.getId())) {
				continue;
			}
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(userSmartSearchModel.getId());
				wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());
				values.add(wsNameValue);
		}
		return values;
	}
	
	@POST
	@Path("/addStaffAllocation")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public Boolean addStaffAllocation(List<WSStaffAllocation> wsStaffAllocations) {
		// Maps each allocation to a model and passes the whole list to the service; the service's
		// boolean is returned unchanged.
		List<StaffAllocationModel> staffAllocationModels = new ArrayList<>(wsStaffAllocations.size());
		for (WSStaffAllocation wsStaffAllocation : wsStaffAllocations) {
			StaffAllocationModel staffAllocationModel = mapper.map(wsStaffAllocation, StaffAllocationModel.class);
			staffAllocationModels.add(staffAllocationModel);
		}
		return staffService.addStaffAllocation(staffAllocationModels);
		
	}
	
	@GET
	@Path("/findUnOptedServicesByFaculty")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findUnOptedServicesByFaculty(@ApiParam(value = "Id") @QueryParam("id") Long facultyId) {
		// Lists services the faculty has not opted for, based on the person's ACTIVE opted
		// services.
		Staff faculty = staffService.findById(facultyId);
		Long personId = faculty.getPerson().getId();
		
		List<PersonServiceOpted> personServices = personServiceOptedService.findbypersonIdAndStatus(personId,null, Status.ACTIVE);
		List<Long> servicesId = new ArrayList<>();
		for(PersonServiceOpted personServiceOpted : personServices) {
			servicesId.add(personServiceOpted.getService().getId());
		}
		// A placeholder id 0 is added when nothing is opted, so the exclusion list passed to
		// findServicesNotIn is never empty.
		if(servicesId.size()==0)
		{
			servicesId.add(0L);
		}
		List<Service> services = serviceService.findServicesNotIn(servicesId);
		List<WSNameValue> wsServiceLocations = new ArrayList<>();
		for (Service service : services) {
			WSNameValue wsService = new WSNameValue();
			wsService.setId(service.getId());
			wsService.setValue(service.getServiceName());
			wsService.setCode(service.getServiceCode());
			wsServiceLocations.add(wsService);
		}
		return wsServiceLocations;
	}
	
	@GET
	@Path("/findOptedServicesByFaculty")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findOptedServicesByFaculty(@ApiParam(value = "Id") @QueryParam("id") Long facultyId) {
		// The complement of the endpoint above: the faculty's ACTIVE opted services, given as id,
		// name and code.
		Staff faculty = staffService.findById(facultyId);
		Long personId = faculty.getPerson().getId();
		
		List<PersonServiceOpted> personServices = personServiceOptedService.findbypersonIdAndStatus(personId,null, Status.ACTIVE);
		
		List<WSNameValue> wsServiceLocations = new ArrayList<>(personServices.size());
		for (PersonServiceOpted personServiceOpted : personServices) {
			WSNameValue wsService = new WSNameValue();
			Service service = personServiceOpted.getService();
			wsService.setId(service.getId());
			wsService.setValue(service.getServiceName());
			wsService.setCode(service.getServiceCode());
			wsServiceLocations.add(wsService);
		}
		return wsServiceLocations;
	}
	
	@GET
	@Path("/searchFacultyByCode")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchFacultyByNameOrCode(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Restrict To Faculty Role") @QueryParam("restrictToFacultyRole") Boolean restrictToFacultyRole) {
		// The service gets fixed true and false flags plus both restriction options; rows hold id,
		// code and print name.
		List<Staff> list = staffService.searchFacultyByNameOrCode(codeOrName, true, false, restrictToAL, restrictToFacultyRole);
		
		List<WSNameValue> wsNameValueList = new ArrayList<>(list.size());
		for (Staff staff : list) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(staff.getId());
			wsNameValue.setCode(staff.getCode());
			wsNameValue.setValue(staff.getPrintName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}
	
	@GET
	@Path("/searchFacultyNameByNameOrCode")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getFacultyNameByNameOrCode(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Restrict To Faculty Role") @QueryParam("restrictToFacultyRole") Boolean restrictToFacultyRole) {
		// Same query and row shape as searchFacultyByNameOrCode, served under a different path.
		List<Staff> list = staffService.searchFacultyByNameOrCode(codeOrName, true, false, restrictToAL, restrictToFacultyRole);
		
		List<WSNameValue> wsNameValueList = new ArrayList<>(list.size());
		for (Staff staff : list) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(staff.getId());
			wsNameValue.setCode(staff.getCode());
			wsNameValue.setValue(staff.getPrintName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Path("/findFacultyProfileInformation")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSFacultyProfileInformation.class)
	public WSFacultyProfileInformation searchByFacutlyId(@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId) {
		return new WSFacultyProfileInformation();
	}
	
	@GET
	@Path("/findByStaffId")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStaff.class)
	public WSStaff findByStaffId(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// Variant of findById that adds every address of the person but skips physical data,
		// languages and disabilities.
		Staff staff = staffService.findById(id);
		List<WorkExperience> workExperiences = workExperienceService.findAllByPersonId(staff.getPerson().getId());
		Integer experienceDuration = 0;
		Integer experienceInYear = 0;
		Integer experienceInMonth = 0;
		// Months are summed as in findById; the year and month split happens only when experiences
		// exist, which gives the same 0 and 0 otherwise.
		if(workExperiences.size()>0) {
		for(WorkExperience workExperience:workExperiences) {
			Float duration=workExperience.getDuration();
			if(workExperience.getWhetherCurrentOrg()) {
				 duration=(float)calculateCurrentOrgDuration(workExperience.getJoiningDate());
				workExperience.setDuration(duration);
			}
			
			experienceDuration=(int)(experienceDuration + duration);
			
		}
		experienceInYear= experienceDuration/12;
		experienceInMonth= experienceDuration%12;
		}
		staff.setYearsOfExperience(experienceDuration);
		WSStaff wsStaff = MappingUtil.includeCustomData(mapper, staff, WSStaff.class);
		wsStaff.setExperienceInYear(experienceInYear);
		wsStaff.setExperienceInMonth(experienceInMonth);
		List<PersonAddress> personAddresses = this.personAddressService.findByPersonId(staff.getPerson().getId());
		Set<WSPersonAddress> wsPersonAddresses = new HashSet<WSPersonAddress>(personAddresses.size());
		for (PersonAddress personAddress : personAddresses) {
			WSPersonAddress address = mapper.map(personAddress, WSPersonAddress.class);
			wsPersonAddresses.add(address);
		}

		// The mapped staff must carry a person here, because the addresses are set on it directly.
		wsStaff.getPerson().setPersonAddresses(wsPersonAddresses);
		return wsStaff;
	}
	
	@GET
	@Path("/staffFlyout")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSUserFlyoutModel.class)
	public WSUserFlyoutModel staffFlyout(@ApiParam(value = "User Id") @QueryParam("userId") Long userId) {
		// Builds the staff flyout: profile fields, yes/no flags and fee totals for the logged-in
		// academy location. A user the service cannot find yields null.
		UserFlyoutModel userFlyout = staffService.staffFlyout(userId);
		WSUserFlyoutModel wsUserFlyoutModel = null;
		
		if(userFlyout != null) {
			if (userFlyout.getPhotoUrl() != null) {
				// The stored photo path is made full by prefixing the configured image directory;
				// a null path stays null.
				userFlyout.setPhotoUrl(imageDir + userFlyout.getPhotoUrl());
			}
			wsUserFlyoutModel = mapper.map(userFlyout, WSUserFlyoutModel.class);
			// Boolean flags become the strings "yes" and "no"; a null flag cannot be unboxed here.
			if(userFlyout.getWhetherFaculty()) 
			{
				wsUserFlyoutModel.setWhetherFaculty("yes");
			}
			else
			{
				wsUserFlyoutModel.setWhetherFaculty("no");
			}
			
			if(userFlyout.getWhetherInternal()) 
			{
				wsUserFlyoutModel.setWhetherInternal("yes");
			}
			else
			{
				wsUserFlyoutModel.setWhetherInternal("no");
			}
		
		ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria = new ProgSlctnProcessSearchCriteria();
		wsProgSlctnProcessSearchCriteria.setUserId(userId);
		
		// The criteria is marked as having a base currency only when the logged-in location
		// defines one; otherwise that flag is left unset.
		AcademyLocation acadLoc = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
		if (acadLoc.getCurrency() != null)
			wsProgSlctnProcessSearchCriteria.setIsALBaseCurrencyDefined(Boolean.TRUE);
		FeeDashletModel dashletModel = billHeaderService.findFeeInfoForUser(wsProgSlctnProcessSearchCriteria);
		if (dashletModel != null) {
			wsUserFlyoutModel.setTotalAcadInvoiceAmount(dashletModel.getTotalInvoiceAmount());
			wsUserFlyoutModel.setTotalAcadReceiptAmount(dashletModel.getAcadLocReceiptCurrency());
			wsUserFlyoutModel.setTotalAcadPaymentAmount(dashletModel.getAcadLocCurrency());
			wsUserFlyoutModel.setTotalConvertedOutstanding(dashletModel.getTotalConvertedOutstanding());
			// Balance is (bill + payment) minus (credit note + receipt), with each null counted as
			// 0. For example, bill 1000, payment 200, credit note 100 and receipt 700 give 400.
			wsUserFlyoutModel.setTotalBalance(((dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0.00D)
					+ (dashletModel.getTotalPaymentAmount() != null ? dashletModel.getTotalPaymentAmount().doubleValue() : 0.00D))
					- ((dashletModel.getTotalCreditNoteAmount() != null ? dashletModel.getTotalCreditNoteAmount().doubleValue() : 0.00D)
							+ (dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue() : 0.00D)));
		}
		}
		return wsUserFlyoutModel;
	}
	
	@GET
	@Path("/findAllUserSmartSearchForFees")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSUserSmartSearch.class, responseContainer = "List")
	public List<WSUserSmartSearch> findAllUserSmartSearchForFees(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "Whether Internal") @QueryParam("whetherInternal") Boolean whetherInternal,@QueryParam("academyLocationIds")String academyLocationId) {
		
		List<Long> academyLocationIds = new ArrayList<>(); 
		// A non-blank id list is parsed; otherwise the logged-in location alone is searched.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList( DAOUtil.toLongArray(academyLocationId));
		}
		else
		{
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
			
		}
		List<UserSmartSearchModel> staffs = staffService.findAllUserSmartSearchForFees(codeOrName, null, whetherInternal,academyLocationIds);
		List<WSUserSmartSearch> wsStaffs = new ArrayList<>(staffs.size());
		for (UserSmartSearchModel staff : staffs) {
			WSUserSmartSearch wsStaff = mapper.map(staff, WSUserSmartSearch.class);
			wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}
	
	@GET
	@Path("/findAllUserAl")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSUserSmartSearch.class, responseContainer = "List")
	public List<WSUserSmartSearch> findAllUserAl(
			@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "Whether Internal") @QueryParam("whetherInternal") Boolean whetherInternal,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		
		List<Long> academyLocationIdsList = new ArrayList<>(0);
		// Only a null parameter falls back to the logged-in location; an empty string is handed to
		// DAOUtil for conversion.
		if( academyLocationIds == null) {
			academyLocationIdsList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		else {
			academyLocationIdsList = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		
		// The search runs with no location restriction, and location filtering happens in memory
		// below.
		List<UserSmartSearchModel> staffs = staffService.findAllUserSmartSearchForFees(codeOrName, null, whetherInternal, null);
		List<WSUserSmartSearch> wsStaffs = new ArrayList<>(0);
		for (UserSmartSearchModel staff : staffs) {
			WSUserSmartSearch wsStaff = mapper.map(staff, WSUserSmartSearch.class);
			// A row is kept only when its location is in the list, so an empty list returns
			// nothing.
			if(!academyLocationIdsList.isEmpty() && academyLocationIdsList.contains(staff.getAcademyLocationId()))
				wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}
	
	@POST
	@Path("/findWhetherFacultyListByAcademyLocationIds")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
	public List<NameValueModel> findWhetherFacultyListByAcademyLocationIds(
			@ApiParam(value = "Page") @FormParam("page") Long page,
			@ApiParam(value = "Limit") @FormParam("limit") int limit,
			@ApiParam(value = "Sort") @FormParam("sort") String sort,
			@ApiParam(value = "Academy Location Ids") @FormParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Whether Faculty") @FormParam("whetherFaculty") Boolean whetherFaculty,
			@ApiParam(value = "Search Text") @FormParam("searchText") String searchText) {

		// Reads form parameters; page must be present, since it is unboxed for the criteria.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page.longValue());
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<Long> academyLocationIdList = new ArrayList<>();
		// A null or empty id string passes an empty list to the service.
		if(academyLocationIds !=null && !academyLocationIds.equals(""))
			academyLocationIdList = Arrays.asList( DAOUtil.toLongArray(academyLocationIds));

		List<Staff> staffs = staffService.findListOfWhetherFacultyByAcademyLocationIds(dataListCriteria, academyLocationIdList, searchText, whetherFaculty);
		List<NameValueModel> nameValueModels = new ArrayList<>(staffs.size());

		for(Staff staff : staffs)
		{
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setCode(staff.getCode());
			nameValueModel.setId(staff.getId());
			nameValueModel.setValue(staff.getPrintName());
			nameValueModels.add(nameValueModel);

		}
		return nameValueModels;

	}
	
	@GET
	@Path("/findAllFacultySmartSearch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllFacultySmartSearch(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName) {
		// Always limited to the caller's logged-in location; the service's list is returned
		// directly.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		return staffService.findAllFacultySmartSearchOptimized(codeOrName, academyLocationId);
	}
	
	@GET
	@Path("/findUserSamrtSearchForFeesAndPayments")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSUserSmartSearch.class, responseContainer = "List")
	public List<WSUserSmartSearch> findUserSamrtSearchForFeesAndPayments(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			 @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds")String academyLocationIds) {
		List<Long> academyLocationId = new ArrayList<>();
		// A non-empty id string is converted by DAOUtil; an empty one falls back to the logged-in
		// location.
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
		{
			academyLocationId = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		else
		{
			academyLocationId.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<UserSmartSearchModel> staffs = staffService.findUserSamrtSearchForFeesAndPayments(codeOrName,academyLocationId);
		List<WSUserSmartSearch> wsStaffs = new ArrayList<>(staffs.size());
		for (UserSmartSearchModel staff : staffs) {
			WSUserSmartSearch wsStaff = mapper.map(staff, WSUserSmartSearch.class);
			wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}
	
	@GET
	@Path("/staffCodeUniqueCheque")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public Boolean staffCodeUniqueCheque(@ApiParam(value = "Code") @QueryParam("code") String code) {
		
		// Delegates the staff code uniqueness check and returns the service's boolean.
		return staffService.staffCodeUniqueCheque(code);
	}
	
	@GET
	@Path("/findAllNonFacultyUserByAcademyLocationId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllNonFacultyUserByAcademyLocationId(@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "User Group") @QueryParam("userGroup") String userGroup) {
		// A null result becomes an empty list; each map row is converted with Dozer.
		List<Map> facultylist = staffService.findAllNonFacultyUserByAcademyLocationId(academyLocationId, true, userGroup);
		if (facultylist == null)
			return new ArrayList<>();
		List<WSNameValue> wsNameValues = new ArrayList<>(facultylist.size());
		for (Map map : facultylist) {
			wsNameValues.add(mapper.map(map, WSNameValue.class));
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findUserSmartsearchByUsergroupAndAcademyLocationId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getOtheremployeeByNameOrCode(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "User Group Name") @QueryParam("userGroupName") String userGroupName) {
		// Searches users of a named user group at the logged-in location; rows carry code, id and
		// printed name separately instead of a joined label.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<UserSmartSearchModel> list = staffService.searchUserByUsergroup(codeOrName, userGroupName,academyLocationId);
				
		List<WSNameValue> wsStaffs = new ArrayList<>(list.size());
		for (UserSmartSearchModel staff : list) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setCode(staff.getCode());
			wsNameValue.setId(staff.getId());
			wsNameValue.setValue(staff.getNameToBePrinted());
			wsStaffs.add(wsNameValue);
		}
		return wsStaffs;
	}
	
	@PUT
	@Path("/saveOtherInformation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long updateOtherInformation(@ApiParam(value = "Employee Other Information") WSEmployeeOtherInformation wsEmployeeOtherInformation) {
		// Attaches the loaded staff to the mapped other-information record and returns the id of
		// the record the service saved.
		Staff staff = staffService.findById(wsEmployeeOtherInformation.getUserId());
		 EmployeeOtherInformation otherInfo =
		 MappingUtil.includeCustomData(mapper,wsEmployeeOtherInformation,EmployeeOtherInformation.class);
		 otherInfo.setStaff(staff);
		 EmployeeOtherInformation obj =otherInformationService.update(otherInfo);
		return obj.getId();
	}
	
	@GET
	@Path("/getOtherInformation")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEmployeeOtherInformation.class)
	public WSEmployeeOtherInformation findOtherInformationByStaffId(@ApiParam(value = "User Id") @QueryParam("userId") Long userId) {
		// Returns null, not an empty object, when the staff member has no other-information
		// record.
		EmployeeOtherInformation otherInformation = otherInformationService.findByStaffId(userId);
		WSEmployeeOtherInformation wsOtherInformation = null;
		if( otherInformation != null) {
		wsOtherInformation = MappingUtil.includeCustomData(mapper, otherInformation, WSEmployeeOtherInformation.class);
		}
		return wsOtherInformation;
	}
	
	@POST
	@Path("/exportPdfReport")
	@Produces({ "application/pdf" })
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportPdfReport(@ApiParam(value = "Export Document Data")@FormParam("exportDocumentData")String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		// The form field carries JSON, which is parsed into ExportDocumentData before the service
		// builds the PDF bytes.
		ObjectMapper oMapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = oMapper
				.readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = staffService.generateApplicationForm(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		// The download is sent as an attachment named userId_reportTitle.pdf; for example, user 42
		// with title "Profile" gives "42_Profile.pdf".
		String filename = "attachment; filename=" + exportDocumentData.getUserId() +"_"+ exportDocumentData.getReportTitle() +".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
	
	@GET
	@Path("/findStaffIdByPersonId/{personId}")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long findStaffIdByPersonId(@ApiParam(value = "Person Id") @PathParam("personId") Long personId) {

		// Returns null when no staff record belongs to the person.
		Staff staff = staffService.findStaffByPersonId(personId);
		if(staff != null) {
			return staff.getId();
		}
		return null;
	}
	
	@GET
	@Path("/userCodeUniqueCheque")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public Boolean facultyCodeUniqueCheque(@ApiParam(value = "Code") @QueryParam("code") String code) {
		
		// Delegates the user code uniqueness check and returns the service's boolean.
		return staffService.userCodeUniqueCheque(code);
	}
	
	@GET
	@Path("/getFacultyLeaveReport")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataLeaveReportModel.class)
	public GridData<LeaveReportModel> getFacultyLeaveReport(@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam(value = "Status Id") @QueryParam("statusId") Long statusId,
			@ApiParam(value = "From Date") @QueryParam("fromDate") DateParam fromDate,
			@ApiParam(value = "To Date")  @QueryParam("toDate") DateParam toDate,
			@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId,
			@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
			@ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam(value = "Section Id")  @QueryParam("sectionId") Long sectionId,
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "Course Variant Id") @QueryParam("coursevariantId") Long coursevariantId,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Attendance Type") @QueryParam("attendanceType")  String attendanceType,
			@ApiParam(value = "User Id") @QueryParam("userId") Long userId,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		
		Date startDate = null;
		Date endDate = null;
		// Absent dates stay null and are passed as open bounds.
		if(fromDate != null)
			startDate = fromDate.getDate();
		if(toDate != null)
			endDate = toDate.getDate();
		
		// The full report list is fetched, then paged in memory by customPagination using the list
		// size as the total; page must be present, since it is unboxed.
		List<LeaveReportModel> model = leaveReportService.getFacultyLeaveReport(facultyId, statusId, startDate , endDate, studentId, programId, batchId, periodId, sectionId, courseId, coursevariantId, academyLocationId, attendanceType, userId);
		Long totalCount = (long)model.size();
		GridData<LeaveReportModel> gridData = new GridData<>();
		
		gridData =gridData.customPagination(page.intValue(), totalCount.intValue(), model, limit);
		
		return gridData;
	}
	
	@GET
	@Path("/findAllFacultySmartSearchByDocument")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUser> findAllFacultySmartSearchByDocument(@QueryParam("term") String term) {
		// Faculty smart search limited to the caller's logged-in location, returned as mapped
		// WSUser objects.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds.add(academyLocationId);
		List<Staff> staffs = staffService.findAllFacultySmartSearch(term, academyLocationIds, null,null);
		List<WSUser> wsUsers = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			wsUsers.add(mapper.map(staff, WSUser.class));
		}
		return wsUsers;
	}
	
	@GET
	@Path("/findAllStaffByRoleName")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllStaffByRoleAndAL(@ApiParam(value = "Role Name") @QueryParam("roleName") String roleName,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId, @ApiParam(value = "Qry") @QueryParam("qry") String qry) {
		// Staff with the named role at the location, optionally filtered by query text, mapped to
		// id/value pairs.
		List<Staff> staffs = staffService.findAllStaffByRoleAndAL(roleName, academyLocationId, qry);

		List<WSNameValue> wsUsers = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			wsUsers.add(mapper.map(staff, WSNameValue.class));
		}
		return wsUsers;
	}
	
//	find all user by department from AL
	@GET
	@Path("/findAllUserByDepartmentAndAL")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllUserByDepartmentAndAL(
			@ApiParam(value = "Dept Id") @QueryParam("departmentId") Long departmentId,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "User Type Id") @QueryParam("userTypeId") Long userTypeId, @ApiParam(value = "Qry") @QueryParam("qry") String qry,@ApiParam(value = "Designation_Id")
			@QueryParam("designationId") Long designationId) {
		// Filters by department, location, user type, query text and designation, all passed
		// straight to the service.
		List<Staff> staffs = staffService.findAllUserByDepartmentAndAL(departmentId, academyLocationId, userTypeId, qry,designationId);

		List<WSNameValue> wsUsers = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			wsUsers.add(mapper.map(staff, WSNameValue.class));
		}
		return wsUsers;
	}
	
	@GET
	@Path("/findAllEmployeeSmartSearch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllEmployeeSmartSearch(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName) {
		// Wildcards are stripped, and the search covers every academy location linked to the
		// current user, not only the logged-in one.
		codeOrName = StringUtility.removeWildcard(codeOrName);
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();

		List<Staff> staffs = staffService.findAllFacultySmartSearch(codeOrName,academyLocationIds, null,null);
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			WSNameValue wsNamValue = new WSNameValue();
			wsNamValue.setCode(staff.getCode());
			wsNamValue.setId(staff.getId());
			// The print name is used when present; otherwise first, middle and last names are
			// joined, skipping blank parts, and trimmed.
			if(StringUtils.isBlank(staff.getPrintName()))
			{
				String printName="";
				if(!StringUtils.isBlank(staff.getFirstName())) {
					printName = printName + staff.getFirstName();
				}
				if(!StringUtils.isBlank(staff.getMiddleName())) {
					printName = printName + " " + staff.getMiddleName();
				}
				if(!StringUtils.isBlank(staff.getLastName())) {
					printName = printName + " " + staff.getLastName();
				}
				wsNamValue.setValue(printName.trim());			
			}
			else
			{
				wsNamValue.setValue(staff.getPrintName());
			}
			
			wsStaffs.add(wsNamValue);
		}
		return wsStaffs;
	}
	
	@GET
	@Path("/findActiveUsers")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findActiveUsers(
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Name") @QueryParam("name") String name) {
		List<Staff> staffs;
		// A blank parameter passes an empty list, with no fallback to the logged-in location.
		List<Long> academyLocationIdses = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		staffs = staffService.findActiveUsers(academyLocationIdses,name);
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			WSNameValue wsUser = mapper.map(staff, WSNameValue.class);
			// Labels are the print name alone, even when it is null.
			wsUser.setValue(staff.getPrintName());

			wsStaffs.add(wsUser);
		}
		return wsStaffs;
	}
	
	@GET
	@Path("/findActiveFaculty")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSViewSchduleModel.class)
	public GridData<WSViewSchduleModel> findActiveFaculty(@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {
		List<Long> academyLocationIdses = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// The full result is paged in memory with customPagination, using its size as the total
		// count.
		List<WSViewSchduleModel> staffs = staffService.findActiveFaculty(academyLocationIdses, facultyId);
		Long totalCount = (long)staffs.size();
		GridData<WSViewSchduleModel> gridData = new GridData();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), staffs, limit);
		return gridData;
	}
	
	@GET
	@Path("/findAllFacultySmartSearchForHRM")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllFacultySmartSearchForHRM(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "Is In Time Out Time Required") @QueryParam("isInTimeOutTimeRequired") Boolean isInTimeOutTimeRequired,
			@ApiParam(value = "Is Timesheet_Required") @QueryParam("isTimesheetRequired") Boolean isTimesheetRequired,
			@ApiParam(value = "Is Publish Timesheet") @QueryParam("isPublishTimesheet") Boolean isPublishTimesheet) {
		
		// HRM search at the logged-in location, filtered by the three timesheet-related flags
		// passed to the service.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> academyLocationIds =new ArrayList<>();
		academyLocationIds.add(academyLocationId);
		
		List<Staff> staffs = staffService.findAllFacultySmartSearchForHRM(codeOrName, academyLocationIds,null,null,isInTimeOutTimeRequired,isTimesheetRequired, isPublishTimesheet);

		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			WSNameValue wsNamValue = new WSNameValue();
			wsNamValue.setCode(staff.getCode());
			wsNamValue.setId(staff.getId());
			// The label is "first last", or the first name alone when there is no last name; print
			// name is not used here.
			if(staff.getLastName()!=null) {
			wsNamValue.setValue(staff.getFirstName()+" "+staff.getLastName());
			}else {
			wsNamValue.setValue(staff.getFirstName());
			}
			
			wsStaffs.add(wsNamValue);
		}
		return wsStaffs;
	}
	
//	smart search for LMAS
	@GET
	@Path("/findAllFacultySmartSearchForLMAS")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria")
	public GridData<LeaveApprovalSetupModel> findAllFacultySmartSearchForLMAS(
			@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "User Group Type") @QueryParam("userGroupType") Long userGroupType,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocId,
			@ApiParam(value = "Configuration Status") @QueryParam("configurationStatus") ConfigurationStatusEnum configurationStatus,
			@ApiParam(value = "Department") @QueryParam("department") Long departmentId,
			@ApiParam(value = "Designation") @QueryParam("designation") Long designationId,
			@ApiParam(value = "Gender") @QueryParam("gender") Long gender,
			@ApiParam(value = "Joining From Date") @QueryParam("joiningFromDate") DateParam fromDate,
			@ApiParam(value = "Joining To Date") @QueryParam("joiningToDate") DateParam toDate,
			@ApiParam(value = "User Ids") @QueryParam("userIds") String userIds,
			@ApiParam(value = "Approval Type") @QueryParam("approvalType") String approvalType,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {

		// Returns leave-approval setup rows for staff matching the filters, paged in memory.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		// An explicit location id wins; otherwise the logged-in location is used.
		Long academyLocation = null;
		if(academyLocId != null)
			academyLocation = academyLocId;
			else
				academyLocation = academyLocationId;
			
		Date startDate = null;
		Date endDate = null;
		if(fromDate != null) {
			startDate = fromDate.getDate();
		}	
		if(toDate != null) {
			endDate = toDate.getDate();
		}
		
		List<Long> userIdList = new ArrayList<>();
		// A null or blank userIds parameter leaves the empty list; "5,8" becomes [5, 8].
		if(userIds != null && userIds != "" && !userIds.equalsIgnoreCase("")) {
		userIdList = Arrays.asList( DAOUtil.toLongArray(userIds));
		}
		
		// The first and last service arguments are passed as null.
		List<LeaveApprovalSetupModel> leaveApprovalSetupModels = staffService.findAllFacultySmartSearchForLMAS(null,
				codeOrName, userGroupType, academyLocation, configurationStatus, departmentId, designationId, gender,
				startDate, endDate, userIdList,approvalType,null);
		
		Long totalCount = (long)leaveApprovalSetupModels.size();
		
		// customPagination slices the already-loaded list, so the total count is the full match
		// size.
		GridData<LeaveApprovalSetupModel> gridData = new GridData();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), leaveApprovalSetupModels, limit);
			
		return gridData;
	}
	
	@GET
	@Path("/findStaffInfoByUserId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = UserSmartSearchModel.class)
	public UserSmartSearchModel findStaffInfoByUserId(@ApiParam(value = "User Id") @QueryParam("userId") Long id) {
		// Adds approval details to the staff info: the approver type and the approver print name
		// for levels 1 to 4.
		UserSmartSearchModel staffInfo = staffService.findStaffInfoByUserId(id);
		// set the approver type from the staff user's approval levels
		List<ApprovalLevel> approvalLevels = staffService.findStaffApprovalLevelByUserId(id);
		// The approver type is written on every pass, so the last level returned decides the value
		// kept.
		for (ApprovalLevel approvalLevel : approvalLevels) {
			String approverType = approvalLevel.getApproverType().toLowerCase();
			// Lower-cases the type and then capitalises its first letter; "AUTO_APPROVE" becomes
			// "Auto_approve".
			String approverTypeUpperCase = approverType.substring(0, 1).toUpperCase() + approverType.substring(1);
			staffInfo.setApproverType(approverTypeUpperCase);
			// set the approver name of each level unless approval is automatic
			if (!approverTypeUpperCase.equalsIgnoreCase("Auto_approve")) {
				// Auto-approve levels leave their name empty; levels outside 1 to 4 are ignored.
				if (approvalLevel.getLevelId().longValue() == 1L) {
					staffInfo.setLevel1(approvalLevel.getApprover().getPrintName());
				}
				if (approvalLevel.getLevelId().longValue() == 2L) {
					staffInfo.setLevel2(approvalLevel.getApprover().getPrintName());
				}
				if (approvalLevel.getLevelId().longValue() == 3L) {
					staffInfo.setLevel3(approvalLevel.getApprover().getPrintName());
				}
				if (approvalLevel.getLevelId().longValue() == 4L) {
					staffInfo.setLevel4(approvalLevel.getApprover().getPrintName());
				}
			}
		}
		return staffInfo;
	}
	@GET
	@Path("/findAllEmployeeExceptRequesterUser")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllEmployeeExceptRequesterUser(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,@QueryParam("requesterId") Long requesterId) {
		// Searches across the user's academy locations, leaving out the requester; labels follow
		// the usual print-name fallback.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();

		List<Staff> staffs = staffService.findAllEmployeeExceptRequesterUser(codeOrName,academyLocationIds, requesterId);
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			WSNameValue wsNamValue = new WSNameValue();
			wsNamValue.setCode(staff.getCode());
			wsNamValue.setId(staff.getId());
			if(StringUtils.isBlank(staff.getPrintName()))
			{
				String printName="";
				if(!StringUtils.isBlank(staff.getFirstName())) {
					printName = printName + staff.getFirstName();
				}
				if(!StringUtils.isBlank(staff.getMiddleName())) {
					printName = printName + " " + staff.getMiddleName();
				}
				if(!StringUtils.isBlank(staff.getLastName())) {
					printName = printName + " " + staff.getLastName();
				}
				wsNamValue.setValue(printName.trim());			
			}
			else
			{
				wsNamValue.setValue(staff.getPrintName());
			}
			
			wsStaffs.add(wsNamValue);
		}
		return wsStaffs;
	}
	
	@GET
	@Path("/getAllFacultySearch")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> getAllFacultySearch(@ApiParam(value = "Name Or Code") @QueryParam("nameOrCode") String nameOrCode) {
		// Active faculty search with no location restriction, labelled "code / printed name".
		List<UserSmartSearchModel> staffList = staffService.findAllActiveFacultySearch(nameOrCode, null);

		List<WSNameValue> values = new ArrayList<>(staffList.size());
		for (UserSmartSearchModel userSmartSearchModel : staffList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(userSmartSearchModel.getId());
			wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());
			values.add(wsNameValue);
		}
		return values;
	}
	
	@GET
	@Path("/findAllFacultiesDetailsExpectTheseFacultyIds")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllFacultiesDetailsExpectTheseFacultyIds(
			@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
			@ApiParam(value = "Faculty Ids") @QueryParam("FacultyIds")String FacultyIds,
			@ApiParam(value = "Param Id") @QueryParam("paramId") Long paramId) {
		// Faculty choices for a course parameter, excluding the listed faculty ids, faculty
		// already assigned to the parameter, and users outside the faculty role at the logged-in
		// location.
		List<Long> facultyIdsList = new ArrayList<>();
		if (FacultyIds != null && !FacultyIds.trim().equalsIgnoreCase("")) {
			facultyIdsList = Arrays.asList(DAOUtil.toLongArray(FacultyIds));
		}
		// The service excludes the listed ids; a blank list parameter passes an empty exclusion
		// list.
		List<UserSmartSearchModel> faculties = staffService.findAllFacultiesDetailsExpectTheseFacultyIds(codeOrName, facultyIdsList);
	
		// Faculty-role ids at the logged-in location, used as a required filter below.
		List<Map> facultyList = staffService.findFacultiesByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId(),false,null,null,null);
		List<Long> facultyRoleAL = new ArrayList<>();
		for(Map map:facultyList) {
			facultyRoleAL.add((Long)map.get("id"));
			}
		
		List<Map> mappedfaculties=programBatchCourseFacultyService.findAllFacultiesByProgBatchCourseParam(null,paramId);
		List<Long> assignedFaculties = new ArrayList<>();
		for(Map map:mappedfaculties) {
			assignedFaculties.add((Long)map.get("facultyId"));
		}
		
		/**************************FACULTY COURSE INTEREST APPROVAL******************************/
		
		Set<Long> intrestedfacultyIds = new HashSet<>();
		// Interest data is gathered only when a parameter id is present and approval is on.
		if (paramId != null && facultyInterestReportService.isFacultyCourseInterestApprovalEnabled()) {
			ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterService.findProgramBatchParamById(paramId);
			Map<Long, List<Long>> intrestcourseFacultyMap = facultyInterestReportService.findRecordBycourseId(programBatchCourseParam.getCourse().getParentCourse() != null ? programBatchCourseParam.getCourse().getParentCourse().getId() : programBatchCourseParam.getCourse().getId() ,
					null, programBatchCourseParam.getCourse().getComponent() !=null && programBatchCourseParam.getCourse().getComponent().getId()!= null?programBatchCourseParam.getCourse().getComponent().getId():null,null);
			if (intrestcourseFacultyMap != null) {
				for (List<Long> facultyIdList : intrestcourseFacultyMap.values()) {
					intrestedfacultyIds.addAll(facultyIdList);
				}
			}
		}
		
		
		List<WSNameValue> values = new ArrayList<>(faculties.size());
		for (UserSmartSearchModel userSmartSearchModel : faculties) {
			// A row needs the faculty role at the logged-in location and no existing assignment.
			// With approval on it must also appear in the interest set, so with approval on and no
			// paramId every row is skipped.
			if(facultyRoleAL.contains(userSmartSearchModel.getId()) && !assignedFaculties.contains(userSmartSearchModel.getId())  ) {				
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(userSmartSearchModel.getId());
				wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());
				if(facultyInterestReportService.isFacultyCourseInterestApprovalEnabled() && !intrestedfacultyIds.contains(userSmartSearchModel.getId())) {
					continue;
				}
				values.add(wsNameValue);
			}
		}
		return values;
	}
	
	@GET
	@Path("/findAllFacultySmartSearchForPortal")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllFacultySmartSearchForPortal(@QueryParam("codeOrName") String codeOrName,
			@QueryParam("academyLocationId") Long academyLocationId ) {
		
		// The location defaults to the logged-in one when absent; the usual print-name fallback
		// builds the labels.
		if(academyLocationId == null) {
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds.add(academyLocationId);
		
		List<Staff> staffs = staffService.findAllFacultySmartSearch(codeOrName, academyLocationIds, null,null);
		List<WSNameValue> wsStaffs = new ArrayList<>(staffs.size());
		for (Staff staff : staffs) {
			WSNameValue wsNamValue = new WSNameValue();
			wsNamValue.setCode(staff.getCode());
			wsNamValue.setId(staff.getId());
			if(StringUtils.isBlank(staff.getPrintName()))
			{
				String printName="";
				if(!StringUtils.isBlank(staff.getFirstName())) {
					printName = printName + staff.getFirstName();
				}
				if(!StringUtils.isBlank(staff.getMiddleName())) {
					printName = printName + " " + staff.getMiddleName();
				}
				if(!StringUtils.isBlank(staff.getLastName())) {
					printName = printName + " " + staff.getLastName();
				}
				wsNamValue.setValue(printName.trim());			
			}
			else
			{
				wsNamValue.setValue(staff.getPrintName());
			}
			
			wsStaffs.add(wsNamValue);
		}
		return wsStaffs;
	}
	
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		// Deletes one language competency by id, not a staff record, and returns the literal
		// "success".
		languageCompetencyService.delete(id);
		return "success";
	}
	
	@GET
	@Path("/findUserDetailsByCode")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public SingUpEnquiryStudeDetailsModel findUserDetailsByCode(@QueryParam("userId") String userId, @QueryParam("userEmailId") String userEmailId) {
		// Passes the code and email lookup straight to the service.
		return staffService.findUserDetailsByCode(userId,userEmailId);
	}
	
	@GET
	@Path("/getElectionStaffDetail")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public ElectionUserModel getElectionStaffDetail(@QueryParam("userId") Long userId) {
	
		// Passes the user id straight to the service and returns its model as is.
		return staffService.getElectionStaffDetail(userId);
	}
	
	@GET
	@Path("/findAllFacultyForElection")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllFacultyForElection(@QueryParam("codeOrName") String codeOrName) {
		// The service builds the name/value list itself.
		return staffService.findAllFacultyForElection(codeOrName);
	}
	
	@GET
	@Path("/findAllUsersAcrossOrg")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllUsersAcrossOrg(@QueryParam("qry") String qry) {
		// Labels join code and value with "/" and no spaces; the code field carries the
		// other-language name.
		List<NameValueModel> staffList = staffService.findAllUsersAcrossOrg(qry);
		List<WSNameValue> returnList = staffList.stream().map(staff -> {
			WSNameValue model = new WSNameValue();
			model.setId(staff.getId());
			model.setValue(staff.getCode() +"/"+ staff.getValue());
			model.setCode(staff.getOtherLanguage());
			return model;
		}).collect(Collectors.toList());
		return returnList;
	}
	
	@GET
	@Path("/findAllFacultyByAL")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findByFacultiesByAL(@QueryParam("id") Long id,
			@QueryParam("name") String name) {
		// The service already returns WSNameValue rows.
		return staffService.findByFacultiesByAL(id, name);
	}
	
	@GET
	@Path("/findByFacultiesByAcademyId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findByFacultiesByAcademyId(@QueryParam("id") Long id
			) {
		// Prefixes each value with its code, so "Asha Rao" with code "E102" becomes "E102 / Asha
		// Rao"; the rows returned by the service are changed in place.
		List<WSNameValue> staffList =  staffService.findByFacultiesByALForTimetable(id, null);
		for(WSNameValue values : staffList) {
			values.setValue(values.getCode()+" / "+values.getValue());
		}
		return staffList;
	}
	
	@GET
	@Path("/findAllFacultySmartSearchByDocumentAngular")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSUser> findAllFacultySmartSearchByDocumentAngular(@QueryParam("term") String term,
			@QueryParam("academyLocationId") Long academyLocationId) {
		return staffService.findAllFacultySmartSearchByDocumentAngular(term, academyLocationId);
	}
	
	@GET
	@Path("/findAllFacultiesDetailsForReAssignRequest")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllFacultiesDetailsForReAssignRequest(
			@ApiParam(value = "Name Or Code") @QueryParam("nameOrCode") String nameOrCode) {
		// Active faculty for reassignment requests, mapped to id/value pairs with Dozer.
		List<Staff> staffList = staffService.findAllActiveFacultiesForReAssignRequest(nameOrCode);

		List<WSNameValue> values = new ArrayList<>(staffList.size());
		for (Staff staff : staffList) {
			values.add(mapper.map(staff, WSNameValue.class));
		}
		return values;
	}
	
	@GET
	@Path("/findEmployeesByALAndName")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findEmployeesByALAndName(@ApiParam(value = "Name Or Code") @QueryParam("nameOrCode") String nameOrCode) {	

	// A null first argument is passed with the name or code.
	return	staffService.findEmployeesByALAndName(null,nameOrCode);
	}
	
	@GET
	@Path("/findByUserCodeForAdmission")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSStaff.class)
	public WSStaff findByUserCodeForAdmission(@ApiParam(value = "User Code") @QueryParam("userCode") String userCode) {
		// Same response shape as findByUserCode, found through the admission lookup; an unknown
		// code yields an empty WSStaff.
		Staff user = staffService.findByUserCodeForAdmission(userCode);
		WSStaff wsStaff = new WSStaff();
		if (null != user) {
			mapper.map(user, wsStaff, "personFieldsExclusion");
		}
		if (wsStaff.getPerson() != null && wsStaff.getPerson().getId() != null) {
			// Only the address of type id 5, when present, is attached.
			PersonAddress personAddress = this.personAddressService.findPersonAddressByPersonIdAndAddressTypeId(wsStaff.getPerson().getId(), 5L);
			if (personAddress != null) {
				Set<WSPersonAddress> personAddressesSet = new HashSet<>(1);
				WSPersonAddress wsPersonAddress = mapper.map(personAddress, WSPersonAddress.class);
				personAddressesSet.add(wsPersonAddress);
				wsStaff.getPerson().setPersonAddresses(personAddressesSet);
			}
		}
		return wsStaff;
	}	
	
	@GET
	@Path("/getUserRolesListBasedOnBrandAIM")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public AIMUserRoleModel getUserRolesListBasedOnBrandAIM(@QueryParam("userId") Long userId) {
		// Passes the user id to the service and returns its role model unchanged.
		return staffService.getUserRolesListBasedOnBrandAIM(userId);
	}
	
	@GET
	@Path("/findAllActiveInActiveUser")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllActiveInActiveUser(@ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,@QueryParam("academyLocationId") Long academyLocationId) {
		// Searches active and inactive users at the location, labelled "code / printed name".
		List<UserSmartSearchModel> staffList = staffService.findAllActiveInActiveUser(codeOrName, academyLocationId);

		List<WSNameValue> values = new ArrayList<>(staffList.size());
		for (UserSmartSearchModel userSmartSearchModel : staffList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(userSmartSearchModel.getId());
			wsNameValue.setValue(userSmartSearchModel.getCode() + " / " + userSmartSearchModel.getNameToBePrinted());

			values.add(wsNameValue);
		}
		return values;
	}
}
