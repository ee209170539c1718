package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.common.wsentity.WSUserClickedActivities;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CareLeaverCSM;
import in.oblaro.academia.server.entity.DietPreference;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EthnicityCSM;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.GenderIdentityCSM;
import in.oblaro.academia.server.entity.ManageStudentEmailAudit;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.SexualOrientationCSM;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.SageStudentsData;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ManageStudentEmailAuditService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.service.UsersClickedActivitiesService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.StringUtility;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/student")
@Api("Student")
public class StudentResource {

	private static final Logger logger = LogManager.getLogger();

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private PersonService personService;
	
	@Autowired
	private AdmissionSQSEventsService admissionSQSEventsService;

	@Autowired
	private UserSocialDetailService userSocialDetailService;

	@Autowired
	private AcademicTermService academicTermService;

	@Autowired
	private ManageStudentEmailAuditService manageStudentEmailAuditService;

	@Autowired
	private UsersClickedActivitiesService usersClickedActivitiesService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;

	@GET
	@Path("/findSponsorDetailsForTransaction")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findSponsorDetailsForTransaction(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "isMultiAccessAllowForSibiling") @QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling, @QueryParam("allStudents") Boolean allStudents,
			@QueryParam("status") Boolean status, @QueryParam("admissionStatus") Boolean admissionStatus, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("isInactive") Boolean isInactive) {
		studentNameOrCode = StringUtility.removeWildcard(studentNameOrCode);
		return studentService.findStudentsDetail(studentNameOrCode, feePlanId, academyLocationIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus,
				page, limit, sort, isInactive);
	}

	@POST
	@Path("/saveUserActivities")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveUserActivities(@QueryParam("visitedUserId") Long visitedUserId, @QueryParam("userGroup") String userGroup) {
		studentService.saveUserActivities(visitedUserId, userGroup);
	}

	@GET
	@Path("/findAllStudentsActivities")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserClickedActivities> findfiveSaveStudentsActivities() {
		Long userId = academiaHelper.getUserFromTheSecurityContext().getId();
		List<WSUserClickedActivities> wsUserClickedActivitiesList = usersClickedActivitiesService.findAllSaveStudentActivitiesListByUserId(userId)
		    .stream().limit(5) // Limit to 5 elements
		    .collect(Collectors.toList());
		return wsUserClickedActivitiesList;
	}
	
	@GET
    @Path("/getAllStudentClickedActivities")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSUserClickedActivities> getAllStudentClickedActivities() {
        Long userId = academiaHelper.getUserFromTheSecurityContext().getId();
        return usersClickedActivitiesService.findAllSaveStudentActivitiesListByUserId(userId);
    }


	@GET
	@Path("/getLmsStudentDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSLmsStudentDetails> getLmsStudentDetail(@QueryParam("studentId") String studentId, @QueryParam("academyLocation") String academyLocation, @QueryParam("status") String status,
			@QueryParam("academicTerm") String academicTerm) {

		Boolean activeStatus = null;
		if (StringUtils.isNotBlank(studentId)) {
			Long userId = studentService.findStudentIdByCode(studentId);

			if (userId == null || userId == 0) {
				throw new AcademiaApplicationException("Invalid studentId. Please enter a valid studentId", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if (StringUtils.isNotBlank(academicTerm)) {
			List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(null, academicTerm);

			if (academicTermList == null || academicTermList.isEmpty()) {
				throw new AcademiaApplicationException("Invalid Academic Term. Please enter a valid Academic Term", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			if (StringUtils.isBlank(academyLocation)) {
				throw new AcademiaApplicationException("Academy Location can't be null or empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			if (StringUtils.isBlank(status)) {
				throw new AcademiaApplicationException("Status can't be null or empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

			if (status.equalsIgnoreCase("Active")) {
				activeStatus = true;
			} else if (status.equalsIgnoreCase("Inactive")) {
				activeStatus = false;
			}

			if (activeStatus == null) {
				throw new AcademiaApplicationException("Invalid status. Please enter a valid status", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		} else {
			throw new AcademiaApplicationException("Academic Term can't be null or empty", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return studentService.getLmsStudentDetails(studentId, academyLocation, academicTerm, activeStatus);
	}

	@GET
	@Path("/findStudentDataForSAGE200")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<SageStudentsData> findStudentDataSage200(
	    @QueryParam("academyLocationId") Long academyLocationId,
	    @QueryParam("programCode") String programCode,
	    @QueryParam("batchCode") String batchCode,
	    @QueryParam("admissionFromDateStr") String admissionFromDateStr,
	    @QueryParam("admissionToDateStr") String admissionToDateStr,
	    @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
	    @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr
	) throws ParseException {

	    logger.info("Received request to fetch Sage student data with params - academyLocationId: {}, programCode: {}, batchCode: {}, admissionFromDateStr: {}, admissionToDateStr: {}, lastUpdatedFromDateStr: {}, lastUpdatedToDateStr: {}", 
	        academyLocationId, programCode, batchCode, admissionFromDateStr, admissionToDateStr, lastUpdatedFromDateStr, lastUpdatedToDateStr);

	    Date admissionFromDate = admissionFromDateStr != null && !admissionFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(admissionFromDateStr) : null;
	    Date admissionToDate = admissionToDateStr != null && !admissionToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(admissionToDateStr) : null;
	    Date lastUpdatedFromDate = lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
	    Date lastUpdatedToDate = lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

	    if (admissionFromDate != null && admissionToDate != null) {
	        long diffInMillis = admissionToDate.getTime() - admissionFromDate.getTime();
	        long diffInDays = diffInMillis / (1000 * 60 * 60 * 24);
	        if (diffInDays > 7) {
	            throw new AcademiaApplicationException("Difference between admissionFromDate and admissionToDate should not be more than 7 days.", ErrorCodeEnum.VALIDATION_EXCEPTION);
	        }
	    }

	    if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
	        long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (1000 * 60 * 60 * 24);
	        if (diffInDays > 7) {
	            throw new AcademiaApplicationException("Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.", ErrorCodeEnum.VALIDATION_EXCEPTION);
	        }
	    }

	    List<SageStudentsData> stduents = studentService.findStudentDataSage200(academyLocationId, programCode, batchCode, admissionFromDate, admissionToDate, lastUpdatedFromDate, lastUpdatedToDate);

	    logger.info("Fetched {} students from Sage data service", stduents.size());

	    return stduents;
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Student") WSStudent wsStudent) {
		validateRegistrationDates(wsStudent);
		Student student = studentService.findByIdStudentPersonalUpdate(wsStudent.getId());
		wsStudent.getPerson().setSupportDocument(student.getPerson().getSupportDocument());
		wsStudent.getPerson().setVersion(student.getPerson().getVersion());
		if (wsStudent.getPerson().getPhotoUrl() == null) {
			wsStudent.getPerson().setPhotoUrl(student.getPerson().getPhotoUrl());
		}
		StudentStatus studentStatusPerson = new StudentStatus();
		if (student.getPerson() != null && student.getPerson().getStudentStatus() != null && student.getPerson().getStudentStatus().getId() != null) {
			studentStatusPerson.setId(student.getPerson().getStudentStatus().getId());
		}

		mapper.map(wsStudent, student, "studentDataMapping");
		WSPerson wsperson = wsStudent.getPerson();
		Person person = MappingUtil.includeCustomData(mapper, wsperson, Person.class);
		if (person != null && studentStatusPerson.getId() != null) {
			person.setStudentStatus(studentStatusPerson);
		}
		studentService.updateStudentData(wsStudent, person);
		person.setIsAdult(student.getPerson().getIsAdult());

		Optional.ofNullable(wsperson.getDietPreference()).ifPresent(dp -> {
			DietPreference cast = new DietPreference();
			cast.setId(dp.getId());
			person.setDietPreference(cast);
		});

		Optional.ofNullable(wsperson.getGenderCSM()).ifPresent(g -> {
			GenderCSM gender = new GenderCSM();
			gender.setId(g.getId());
			person.setGenderCSM(gender);
		});

		Optional.ofNullable(wsperson.getEthnicityCSM()).ifPresent(e -> {
			EthnicityCSM ethnicity = new EthnicityCSM();
			ethnicity.setId(e.getId());
			person.setEthnicityCSM(ethnicity);
		});

		Optional.ofNullable(wsperson.getGenderIdentityCSM()).ifPresent(gi -> {
			GenderIdentityCSM genderIdentity = new GenderIdentityCSM();
			genderIdentity.setId(gi.getId());
			person.setGenderIdentityCSM(genderIdentity);
		});

		Optional.ofNullable(wsperson.getCareLeaverCSM()).ifPresent(cl -> {
			CareLeaverCSM careLeaver = new CareLeaverCSM();
			careLeaver.setId(cl.getId());
			person.setCareLeaverCSM(careLeaver);
		});

		Optional.ofNullable(wsperson.getSexualOrientationCSM()).ifPresent(so -> {
			SexualOrientationCSM orientation = new SexualOrientationCSM();
			orientation.setId(so.getId());
			person.setSexualOrientationCSM(orientation);
		});
		
		DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");
		
		if (dropDown != null && StringUtils.isNotBlank(student.getEmailId()) && StringUtils.isNotBlank(person.getEmailId()) && !student.getEmailId().equalsIgnoreCase(person.getEmailId())) {
			User loggedInUser = new User();
			loggedInUser.setId(academiaHelper.getUserFromTheSecurityContext().getId());
			AcademyLocation loggedInAL = new AcademyLocation();
			loggedInAL.setId(academiaHelper.getLoggedInAcademyLocationId());
			Admission admission = new Admission();
			admission.setId(wsStudent.getAdmissionID());
			ManageStudentEmailAudit studentEmailaudit = new ManageStudentEmailAudit();
			studentEmailaudit.setStudent(student);
			studentEmailaudit.setAdmission(admission);
			studentEmailaudit.setStudentCode(student.getCode());
			studentEmailaudit.setEmailId(person.getEmailId());
			studentEmailaudit.setAcademyLocationId(loggedInAL.getId());
			studentEmailaudit.setLastUpdatedBy(loggedInUser);
			studentEmailaudit.setLastUpdate(new Date());
			manageStudentEmailAuditService.create(studentEmailaudit);
		}

		personService.removeAllDisablility(wsperson.getId());
		personService.removeAllEducationInterventions(wsperson.getId());

		if (wsStudent.getCode() != null && !wsStudent.getCode().equalsIgnoreCase("") && !wsStudent.getCode().equalsIgnoreCase(student.getCode())) {
			student.setCode(wsStudent.getCode());
		}

		Boolean isAdult = wsStudent.getPerson().getIsAdult();

		if (isAdult != null) {
			Date birthDate = wsStudent.getPerson().getBirthDate();
			if (birthDate != null && isAdult != null) {
				int dobYearDiff = DateUtil.getYearDiffFromDate(birthDate);

				if (Boolean.TRUE.equals(isAdult) && dobYearDiff < 18 // 'Yes' for adult, but age is less than 18
						|| Boolean.FALSE.equals(isAdult) && dobYearDiff >= 18) { // 'No' for adult, but age is 18 or more
					throw new AcademiaApplicationException("STUDENT_AGE_INVALID", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		studentGroupMapping(wsStudent, student);
		populateStudentNameFields(wsStudent, student);
		student.setEmailId(wsStudent.getPerson().getEmailId());
		student.setPerson(person);
		student.setVersion(student.getVersion());
		populateUserFields(wsStudent, student);
		student.getPerson().setSupportDocument(student.getPerson().getSupportDocument());
		if (wsStudent.getPerson().getAdmissionDate() != null) {
			studentService.update(student);
			List<Admission> admissionList = admissionService.findAdmissionDetailsByStudentId(wsStudent.getId());

			for (Admission admission : admissionList) {
				admission.setAdmissionDate(wsStudent.getPerson().getAdmissionDate());
				if (admission.getId().equals(wsStudent.getAdmissionID()) || admission.getCode().equals(wsStudent.getPerson().getAdmissionCode())) {
					StudentStatus studentStatus = new StudentStatus();
					if (wsStudent.getPerson() != null && wsStudent.getPerson().getStudentStatus() != null && wsStudent.getPerson().getStudentStatus().getId() != null) {
						studentStatus.setId(wsStudent.getPerson().getStudentStatus().getId());
					}
					admission.setStudentStatus(studentStatus.getId() != null ? studentStatus : null);
				}
				admissionService.update(admission);
			}
			// Publish the update event and create the student SSO details in the background
			new Thread(() -> {
				admissionSQSEventsService.updateStudentDetailEvent(wsStudent.getId(), "STUDENT_DETAILS_UPDATE", "Student Details Update");
				userSocialDetailService.createStudentSSODetails(admissionList.get(0).getId(), person.getEmailId());
			}).start();
		} else {
			throw new AcademiaApplicationException("ADMISSION_DATE_SHOULD_NOT_BE_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return wsStudent.getId();
	}

	private void validateRegistrationDates(WSStudent wsStudent) {
		List<Long> registrationSetupIds = new ArrayList<>();
		if (wsStudent.getRegistrationSetupId() != null) {
			registrationSetupIds = Arrays.asList(DAOUtil.toLongArray(wsStudent.getRegistrationSetupId()));
		}
		List<WSTermwiseCourseRegistration> registrationList = registrationTermSetupDetailService.getListOfRegistationSetupById(registrationSetupIds);
		if (registrationList != null && !registrationList.isEmpty()) {
			boolean atLeastOneValid = registrationList.stream().anyMatch(list -> {
				Date today = new Date();
				Date setupDate = list.getStudentEndDateTime();
				return today.before(setupDate);
			});
			if (!atLeastOneValid) {
				throw new AcademiaApplicationException("REGISTRATION_CLOSE_MSG", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	@GET
	@Path("/getStudentStatusByStudentCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public String getStudentStatusByStudentCode(@QueryParam("studentCode") String studentCode) {
		Map<String, Object> studentStatusByStudentCode = studentService.getStudentStatusByStudentCode(studentCode);
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			return objectMapper.writeValueAsString(studentStatusByStudentCode);
		} catch (JsonGenerationException e) {
			logger.error("getStudentStatusByStudentCode Error ", e);
		} catch (JsonMappingException e) {
			logger.error("getStudentStatusByStudentCode Error ", e);
		} catch (IOException e) {
			logger.error("getStudentStatusByStudentCode Error ", e);
		}
		return null;
	}
	
	@GET
	@Path("/studentDetailsUpdateEvent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String studentDetailsUpdateEvent(@QueryParam("studentIds") String studentIds) {
		List<Long> studentIdList = new ArrayList<>();
		if (studentIds != null && !studentIds.equalsIgnoreCase("")) {
			studentIdList = Arrays.asList(DAOUtil.toLongArray(studentIds));
		}
		if (!CollectionUtils.isEmpty(studentIdList)) {
			for (Long studentId : studentIdList) {
				admissionSQSEventsService.updateStudentDetailEvent(studentId, "STUDENT_DETAILS_UPDATE", "Student Details Update");
			}
		}
		return "SUCCESS";
	}

}
