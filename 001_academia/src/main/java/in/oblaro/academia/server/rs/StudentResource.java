package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSStudent;
import in.oblaro.academia.common.wsentity.WSStudentAttendanceGroup;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.PersonEducationInterventions;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentAttendanceGroup;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.AnalyticsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.DirectStudentTransferService;
import in.oblaro.academia.server.service.DisciplinaryActionDetailService;
import in.oblaro.academia.server.service.DisciplinaryActionSUService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.ExtracurricularActivityService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.IncidentService;
import in.oblaro.academia.server.service.LanguageCompetencyService;
import in.oblaro.academia.server.service.ManageStudentEmailAuditService;
import in.oblaro.academia.server.service.MedicalDetailsService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.PersonDisabilityService;
import in.oblaro.academia.server.service.PersonEducationInterventionsService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.PhysicalCharacteristicsService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentAttendanceGroupService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentOtherInformationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudentStatusService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.service.UsersClickedActivitiesService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/student")
@Api("Student")
public class StudentResource {

	private static final Logger logger = LogManager.getLogger();

	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String STUDENT_CASTE_CATEGORY_REPORT = "STUDENT_CASTE_CATEGORY_REPORT";
	private static final String STUDENT_DATA_MAPPING = "studentDataMapping";
	private static final String STUDENT_NAME = "studentName";
	private static final String FIRST_NAME = "firstName";
	private static final String MIDDLE_NAME = "middleName";
	private static final String LAST_NAME = "lastName";
	private static final String STATUS = "status";
	private static final String ACTIVE = "Active";
	private static final String INACTIVE = "Inactive";
	private static final String ACADEMY_LOCATION_ID = "academyLocationId";
	private static final String STUDENT_ID = "studentId";
	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String STUDENT_CODE = "studentCode";
	private static final String ADMISSION_ID = "admissionId";
	private static final String PERSON_ID = "personId";
	private static final String IS_ADDRESS = "isAddress";
	private static final String IS_IDENTITY = "isIdentity";
	private static final String IS_SIBLINGS = "isSiblings";
	private static final String IS_PARENT_GUARDIAN = "isParentAndGuardian";
	private static final String IS_EDUCATION = "isEducation";
	private static final String IS_COMPETITIVE = "isCompetitive";
	private static final String IS_WORKEXP = "isWorkExp";
	private static final String IS_RESEARCH = "isResearch";
	private static final String IS_MEDICAL = "isMedical";
	private static final String IS_VACCINATION = "isVaccination";
	private static final String IS_PHYSICALCHAR = "isPhysicalChar";
	private static final String IS_SCHOLARSHIP = "isScholarShip";
	private static final String IS_RECEIPT = "isReceipt";
	private static final String IS_TRAINING = "isTraining";
	private static final String IS_PATENT = "isPatent";
	private static final String IS_SEMINAR = "isSeminar";
	private static final String IS_BILLING = "isBilling";
	private static final String IS_EXTRA_CURRICULAR = "isExtraCurricular";
	private static final String IS_HOSTAL = "isHostal";
	private static final String IS_REFUND = "isRefund";
	private static final String IS_DISCIPLINARY_ACTION = "isDisciplinaryAction";
	private static final String IS_POSITIVE_INCIDENT = "isPositiveIncident";
	private static final String IS_SERVICE = "isService";
	private static final String IS_DOCUMENT = "idDocument";
	private static final String IS_ACADEMIC_HISTORY = "isAcademicHistory";
	private static final String IS_COMMUNITY_OPTIN = "isCommunityOptIn";
	private static final String IS_FEE_PAYER_DETAIL = "isFeePayerDetail";
	private static final String SPECIAL_CHARACTER = "[-+.^:,]";
	private static final String ERROR_LOG = "ErrorLog";

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private StudentService studentService;

	@Autowired
	private UserService userService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private PersonAddressService personAddressService;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private StudentOtherInformationService otherInformationService;

	@Autowired
	private ServiceRequestService serviceRequestService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private PhysicalCharacteristicsService physicalCharacteristicsService;

	@Autowired
	private DisciplinaryActionDetailService disciplinaryActionDetailService;

	@Autowired
	private StudentAttendanceGroupService studentAttendanceGroupService;

	@Autowired
	private PersonService personService;

	@Value("${document.constant.bulkProfilePrint.student}")
	private String profilePrintLocation;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	@Autowired
	private IncidentService incidentService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	CourseVariantService courseVariantService;

	@Autowired
	StudentAcademicTopicsService studentAcademicTopicsService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private StudentDocumentService studentDocumentService;

	@Autowired
	private DocumentStatusService documentStatusService;

	@Autowired
	private StudentStatusService studentStatusService;

	@Autowired
	private MedicalDetailsService medicalDetailsService;

	@Autowired
	private HostelService hostelService;

	@Autowired
	DisciplinaryActionSUService disciplinaryActionSUService;

	@Autowired
	private ExtracurricularActivityService extracurricularActivityService;

	@Autowired
	private LanguageCompetencyService languageCompetencyService;

	@Autowired
	private AdmissionSQSEventsService admissionSQSEventsService;

	@Autowired
	private UserSocialDetailService userSocialDetailService;

	@Autowired
	private DirectStudentTransferService directStudentTransferService;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private AcademicTermService academicTermService;

	@Autowired
	private ManageStudentEmailAuditService manageStudentEmailAuditService;

	@Autowired
	private UsersClickedActivitiesService usersClickedActivitiesService;

	@Value("${document.constant.bulkAttestation.attestation}")
	protected String attestationStatementOfStudentJourney;

	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	private static final String DATE_FORMAT = "dateFormat";

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private PersonDisabilityService personDisabilityService;

	@Autowired
	private PersonDAO personDAO;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private DocumentService documentService;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	@Lazy
	private AnalyticsService analyticsService;

	@Autowired
	@Lazy
	private UserAcademyLocationResource userAcademyLocationResource;

	@Autowired
	private EntitlementService entitlementService;

	@Autowired
	StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	StudentFinanceHoldService studentFinanceHoldService;

	@Autowired
	private PersonEducationInterventionsService personEducationInterventionsService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	@Autowired
	private RegistrationTermSetupDetailService registrationTermSetupDetailService;

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@PreAuthorize("hasAuthority('COREERP')")
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Update Record", response = Long.class)
	@Path("/updateStudentForMobileApp")
	public Long updateStudentForMobileApp(@ApiParam(value = "Student") WSStudent wsStudent) {

		Student student = studentService.findByIdForMobileApp(wsStudent.getId());

		wsStudent.getPerson().setSupportDocument(student.getPerson().getSupportDocument());
		wsStudent.getPerson().setVersion(student.getPerson().getVersion());
		if (wsStudent.getPerson().getPhotoUrl() == null) {
			wsStudent.getPerson().setPhotoUrl(student.getPerson().getPhotoUrl());
		}
		WSPerson wsperson = wsStudent.getPerson();
		Person person = student.getPerson();

		if (wsperson.getSalutation() != null) {
			Salutation salutation = new Salutation();
			salutation.setId(wsperson.getSalutation().getId());
			person.setSalutation(salutation);
		}
		person.setBirthPlace(wsperson.getBirthPlace());
		person.setBirthPlaceOtherLanguage(wsperson.getBirthPlaceOtherLanguage());
		person.setNationalID(wsperson.getNationalID());
		if (wsperson.getCorrespondenceLanguage() != null) {
			MultiLanguage correspondenceLanguage = new MultiLanguage();
			correspondenceLanguage.setId(wsperson.getCorrespondenceLanguage().getId());
			person.setCorrespondenceLanguage(correspondenceLanguage);
		}

		if (wsperson.getContactLanguage() != null) {
			MultiLanguage contactLanguage = new MultiLanguage();
			contactLanguage.setId(wsperson.getContactLanguage().getId());
			person.setContactLanguage(contactLanguage);
		}

		person.setPhoneCountryCode(wsperson.getPhoneCountryCode());
		person.setPhoneAreaCode(wsperson.getPhoneAreaCode());
		person.setPhoneNo(wsperson.getPhoneNo());
		person.setMobileCountryCode(wsperson.getMobileCountryCode());
		person.setMobileNumber(wsperson.getMobileNumber());
		person.setAlternateMobileCountryCode(wsperson.getAlternateMobileCountryCode());
		person.setAlternateMobileNo(wsperson.getAlternateMobileNo());
		person.setEmailId(wsperson.getEmailId());
		person.setAlternateEmailId(wsperson.getAlternateEmailId());

		personService.removeAllDisablility(wsperson.getId());
		if (wsperson.getPersonDisability() != null && !wsperson.getPersonDisability().isEmpty()) {
			Set<PersonDisability> disabilities = wsperson.getPersonDisability().stream().map(wsDisability -> {
				PersonDisability disability = new PersonDisability();
				if (wsDisability.getHaveDisabilities() != null) {
					DropDown disabilityType = new DropDown();
					disabilityType.setId(wsDisability.getHaveDisabilities().getId());
					disability.setHaveDisabilities(disabilityType);
				}
				disability.setStudentPerson(person);
				return disability;
			}).collect(Collectors.toSet());
			person.setPersonDisability(disabilities);
		} else {
			person.setPersonDisability(new HashSet<>());
		}

		personService.removeAllEducationInterventions(wsperson.getId());
		if (wsperson.getPersonEducationInterventions() != null && !wsperson.getPersonEducationInterventions().isEmpty()) {
			Set<PersonEducationInterventions> interventions = wsperson.getPersonEducationInterventions().stream().map(wsIntervention -> {
				PersonEducationInterventions intervention = new PersonEducationInterventions();
				if (wsIntervention.getEducationInterventions() != null) {
					DropDown educationIntervention = new DropDown();
					educationIntervention.setId(wsIntervention.getEducationInterventions().getId());
					intervention.setEducationInterventions(educationIntervention);
				}
				intervention.setStudentPerson(person);
				return intervention;
			}).collect(Collectors.toSet());
			person.setPersonEducationInterventions(interventions);
		} else {
			person.setPersonEducationInterventions(new HashSet<>());
		}

		if (wsStudent.getCode() != null && !wsStudent.getCode().equalsIgnoreCase("")
				&& !wsStudent.getCode().equalsIgnoreCase(student.getCode()))
			student.setCode(wsStudent.getCode());
		student.setPerson(person);
		student.setVersion(student.getVersion());
		student.getPerson().setSupportDocument(student.getPerson().getSupportDocument());
		studentService.update(student);
		return wsStudent.getId();
	}

	// Deletes stored attendance groups missing from the request and maps the requested ones
	private void studentGroupMapping(WSStudent wsStudent, Student student) {
		student.getStudentAttendanceGroup().clear();
		Set<StudentAttendanceGroup> groups = new HashSet<>();
		List<NameValueModel> models = studentAttendanceGroupService.findAllStudentGroup(student.getId());
		for (NameValueModel studentAttendanceGroup : models) {
			Boolean unMatch = true;
			for (WSStudentAttendanceGroup wsStudentAttendanceGroup : wsStudent.getStudentAttendanceGroup()) {
				if (studentAttendanceGroup.getSecondId().equals(wsStudentAttendanceGroup.getAttendanceGroup().getId())) {
					unMatch = false;
					wsStudentAttendanceGroup.setId(studentAttendanceGroup.getId());
					break;
				}
			}
			if (unMatch) {
				studentAttendanceGroupService.delete(studentAttendanceGroup.getId());
			}
		}
		for (WSStudentAttendanceGroup wsStudentAttendanceGroup : wsStudent.getStudentAttendanceGroup()) {
			StudentAttendanceGroup studentAttendanceGroup = MappingUtil.includeCustomData(mapper,
					wsStudentAttendanceGroup, StudentAttendanceGroup.class);
			groups.add(studentAttendanceGroup);
		}
		student.setStudentAttendanceGroup(groups);
	}
	
	/**
	 * This Method is used to populate the middle, last and print name fields for student
	 * 
	 * @param wsStudent
	 * @param student
	 */
	private void populateStudentNameFields(WSStudent wsStudent, Student student) {
		student.setLastName(wsStudent.getLastName());
		student.setMiddleName(wsStudent.getMiddleName());
		if (StringUtils.isNotBlank(wsStudent.getPrintName())) {
			student.setPrintName(wsStudent.getPrintName());
		} else {
			String finalName = wsStudent.getFirstName();
			if (StringUtils.isNotBlank(wsStudent.getMiddleName())) {
				finalName = finalName + " " + wsStudent.getMiddleName();
			}
			if (StringUtils.isNotBlank(wsStudent.getLastName())) {
				finalName = finalName + " " + wsStudent.getLastName();
			}
			student.setPrintName(finalName);
		}
	}

	private void populateUserFields(WSStudent wsStudent, Student student) {
		student.setAccountingKey(wsStudent.getAccountingKey());
		student.setMiddleName(wsStudent.getMiddleName());
		student.getPerson().setMiddleName(wsStudent.getMiddleName());
		student.getPerson().setCategory(wsStudent.getPerson().getCategory());
		student.getPerson().setPersonalIncome(wsStudent.getPerson().getPersonalIncome());

	}

}
