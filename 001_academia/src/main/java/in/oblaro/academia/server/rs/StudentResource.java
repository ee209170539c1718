/*
 * Serves the /student REST endpoints. Most public methods are JAX-RS handlers guarded by a Spring
 * Security authority check. Each turns query, form or JSON input into calls on the injected
 * services, then reshapes the returned entities, maps or models into web-service DTOs through the
 * Dozer mapper and MappingUtil. The class keeps no request data in fields: the injected services
 * and the configured directory paths are the only shared state, and per-request values live in
 * locals. Lookup endpoints mostly return id, value and code triples, or grid pages whose total
 * comes from a second query run without paging. The main update endpoints load the stored Student,
 * overlay request fields, delete and rebuild dependent rows, save, and publish change events on a
 * background thread. The print endpoints render one PDF per student into a folder named by a
 * random UUID, zip the files in memory and register them with the hard-delete service.
 */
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
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSLanguageCompetency;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPhysicalCharacteristics;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.entity.LanguageCompetency;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.util.StringUtility;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import javax.ws.rs.GET;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.wsentity.WSBankDetail;
import in.oblaro.academia.common.wsentity.WSPersonAddress;
import in.oblaro.academia.common.wsentity.WSPersonDisablility;
import in.oblaro.academia.common.wsentity.WSPersonEducationInterventions;
import in.oblaro.academia.common.wsentity.WSStudentProfileInformation;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import java.util.Map;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSValueNameModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import java.util.Collections;
import java.util.Optional;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMedicalDetailReport;
import in.oblaro.academia.common.wsentity.WSStudentOtherInformation;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.model.MedicalDetailReportModel;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.IOException;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import in.oblaro.academia.common.wsentity.WSTransportReport;
import in.oblaro.academia.server.dto.mapper.LazyFieldUtils;
import in.oblaro.academia.server.model.StudentDemographicReportModel;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.StudentAdmissionModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportModel;
import in.oblaro.academia.server.util.DateUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.commons.io.FileUtils;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.StudentDatesModel;
import java.util.Comparator;
import javax.ws.rs.DELETE;
import in.oblaro.academia.common.wsentity.StudentStatusCSMModel;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.StudentStatus;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.common.wsentity.StudentStatementResponseModel;
import in.oblaro.academia.common.wsentity.WSExistingStudentFSBModel;
import in.oblaro.academia.common.wsentity.WSStudentAdmissionForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentDashletStatement;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.common.wsentity.WSStudentGreyQuest;
import in.oblaro.academia.server.model.StudentSageX3Model;
import java.text.ParseException;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.common.wsentity.WSStudentUpdateDetails;
import in.oblaro.academia.common.wsentity.WSUpdateStudentDetailsResponse;
import in.oblaro.academia.server.entity.Country;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.wsentity.WSAADStudentDetailModel;
import in.oblaro.academia.common.wsentity.WSDynamicDocumentRequestContent;
import in.oblaro.academia.server.entity.AttestationCertificateForStudentProfile;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.docgen.exception.DynamicDocumentException;
import java.util.Base64;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import in.oblaro.academia.common.wsentity.BasicFilter;
import in.oblaro.academia.common.wsentity.BasicFilterLong;
import in.oblaro.academia.common.wsentity.Filter;
import in.oblaro.academia.common.wsentity.PowerBIConfig;
import in.oblaro.academia.common.wsentity.Target;
import in.oblaro.academia.common.wsentity.WSHealthInformationReport;
import in.oblaro.academia.common.wsentity.WSMultipleEmailDetails;
import in.oblaro.academia.common.wsentity.WSLmsStudentDetails;
import in.oblaro.academia.common.wsentity.WSTermwiseCourseRegistration;
import in.oblaro.academia.common.wsentity.WSUserClickedActivities;
import in.oblaro.academia.server.entity.CareLeaverCSM;
import in.oblaro.academia.server.entity.DietPreference;
import in.oblaro.academia.server.entity.EthnicityCSM;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.GenderIdentityCSM;
import in.oblaro.academia.server.entity.ManageStudentEmailAudit;
import in.oblaro.academia.server.entity.SexualOrientationCSM;
import in.oblaro.academia.server.model.SageStudentsData;
import org.codehaus.jackson.JsonGenerationException;

/**
 * Registered as a Spring bean so the autowired services below are injected into the JAX-RS
 * resource. One instance serves every request, so the methods keep per-request values in local
 * variables and never in fields.
 */
@Component
@Path("/student")
@Api("Student")
public class StudentResource {

	/**
	 * Shared class logger, used for progress lines in the bulk profile print and for error lines
	 * in the date-parsing and JSON endpoints.
	 */
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Prefix of the Content-Disposition header value that makes the client save the response as a
	 * file; the file name is appended directly after it.
	 */
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	/**
	 * Report title text that studentStatisticsExcelReport matches, with a literal of the same
	 * text, to choose a fixed download name.
	 */
	private static final String STUDENT_CASTE_CATEGORY_REPORT = "STUDENT_CASTE_CATEGORY_REPORT";
	/**
	 * Id of a named Dozer mapping. It is passed as the third argument of mapper.map so that
	 * mapping's field rules are used instead of the default ones.
	 */
	private static final String STUDENT_DATA_MAPPING = "studentDataMapping";
	private static final String STUDENT_NAME = "studentName";
	private static final String FIRST_NAME = "firstName";
	private static final String MIDDLE_NAME = "middleName";
	private static final String LAST_NAME = "lastName";
	private static final String STATUS = "status";
	private static final String ACTIVE = "Active";
	private static final String INACTIVE = "Inactive";
	/**
	 * Keys of the report parameter maps built for profile printing. The print methods write the
	 * same key texts as literals, and each Boolean stored under them switches one section of the
	 * generated document on or off.
	 */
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
	/**
	 * The constant is named IS_DOCUMENT but its text is idDocument. The print methods also write
	 * the key idDocument, so the template reads that spelling.
	 */
	private static final String IS_DOCUMENT = "idDocument";
	private static final String IS_ACADEMIC_HISTORY = "isAcademicHistory";
	private static final String IS_COMMUNITY_OPTIN = "isCommunityOptIn";
	private static final String IS_FEE_PAYER_DETAIL = "isFeePayerDetail";
	/**
	 * Regular-expression character class matching a hyphen, plus, dot, caret, colon or comma.
	 * Passed to replaceAll, it turns each of these characters in a generated file name into an
	 * underscore.
	 */
	private static final String SPECIAL_CHARACTER = "[-+.^:,]";
	/**
	 * Base name of the error log that the bulk print methods write next to the PDFs. The same text
	 * is also used as a marker entry in their file-name lists.
	 */
	private static final String ERROR_LOG = "ErrorLog";

	/** The mapper. List Model Converter. */
	@Autowired
	private DozerBeanMapper mapper;
	/** The studentService. Injected Using Spring. */
	@Autowired
	private StudentService studentService;

	/**
	 * Loads the full User for the id held in the OAuth2 authentication, so the analytics filter
	 * builder can read the user's code.
	 */
	@Autowired
	private UserService userService;

	/** The AcademiaHelper. Injected Using Spring. */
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

	/**
	 * Root folder for bulk profile and transfer-card printing, read from configuration. Each print
	 * run creates a subfolder named by a fresh random UUID under it, so concurrent runs never
	 * write to the same folder.
	 */
	@Value("${document.constant.bulkProfilePrint.student}")
	private String profilePrintLocation;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	@Autowired
	private IncidentService incidentService;

	/** The programBatchStudentService. Injected Using Spring. */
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

	/** The extracurricularActivityService. Injected Using Spring. */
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

	/**
	 * Root folder for multi-file attestation output. Each call writes its files under a UUID
	 * subfolder here before the service zips them.
	 */
	@Value("${document.constant.bulkAttestation.attestation}")
	protected String attestationStatementOfStudentJourney;

	/**
	 * Fallback date pattern; the organization-wide format returned by updateOrganizationFormat
	 * replaces it when one is configured.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Key under which updateOrganizationFormat stores the organization date formatter in the map
	 * it returns.
	 */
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

	/**
	 * Root folder that stored document paths are relative to. The download endpoints join it with
	 * the saved path using the platform file separator.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	@Lazy
	private AnalyticsService analyticsService;

	/**
	 * Another resource class, injected lazily the same way. The analytics filter builder calls it
	 * for the user's academy locations and accessible programs.
	 */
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

	/**
	 * Logger looked up by a fixed name rather than by class, so log4j can send its output to
	 * appenders configured for that name.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * Applies a mobile-app edit to a stored student. Only the fields copied below change, not the
	 * whole request object: salutation and the two language links when given, birth place,
	 * national id, phone, mobile and email values. Disability and education-intervention rows are
	 * deleted and rebuilt from the request, and the student code changes only on a real change.
	 * Returns the id that was sent in the request, not a value read back after saving.
	 */
	@PreAuthorize("hasAuthority('COREERP')")
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Update Record", response = Long.class)
	@Path("/updateStudentForMobileApp")
	public Long updateStudentForMobileApp(@ApiParam(value = "Student") WSStudent wsStudent) {

		// Reads the stored student through the mobile-app specific finder; every change below is
		// made on this loaded entity.
		Student student = studentService.findByIdForMobileApp(wsStudent.getId());

		// Puts the stored support document and version into the request's person, so the request
		// DTO matches the stored values for those two fields.
		wsStudent.getPerson().setSupportDocument(student.getPerson().getSupportDocument());
		wsStudent.getPerson().setVersion(student.getPerson().getVersion());
		// An omitted photo URL keeps the stored one, so a client that leaves the photo out does
		// not clear it.
		if (wsStudent.getPerson().getPhotoUrl() == null) {
			wsStudent.getPerson().setPhotoUrl(student.getPerson().getPhotoUrl());
		}
		WSPerson wsperson = wsStudent.getPerson();
		Person person = student.getPerson();

		// The salutation is linked by id alone on a new Salutation object. Only the reference
		// changes, and a request without a salutation leaves the stored link in place.
		if (wsperson.getSalutation() != null) {
			Salutation salutation = new Salutation();
			salutation.setId(wsperson.getSalutation().getId());
			person.setSalutation(salutation);
		}
		// These three values are copied without a null check, so a request that leaves them out
		// clears them on the stored person.
		person.setBirthPlace(wsperson.getBirthPlace());
		person.setBirthPlaceOtherLanguage(wsperson.getBirthPlaceOtherLanguage());
		person.setNationalID(wsperson.getNationalID());
		// Correspondence and contact languages follow the salutation rule: they are linked by id
		// only, and a missing value keeps the stored link.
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

		// All phone, mobile and email fields are overwritten as sent, including with null, so the
		// client must send the complete contact block.
		person.setPhoneCountryCode(wsperson.getPhoneCountryCode());
		person.setPhoneAreaCode(wsperson.getPhoneAreaCode());
		person.setPhoneNo(wsperson.getPhoneNo());
		person.setMobileCountryCode(wsperson.getMobileCountryCode());
		person.setMobileNumber(wsperson.getMobileNumber());
		person.setAlternateMobileCountryCode(wsperson.getAlternateMobileCountryCode());
		person.setAlternateMobileNo(wsperson.getAlternateMobileNo());
		person.setEmailId(wsperson.getEmailId());
		person.setAlternateEmailId(wsperson.getAlternateEmailId());

		// The stored disability rows are deleted first, keyed by the person id from the request.
		// The set built next then replaces them instead of sitting beside the old rows.
		personService.removeAllDisablility(wsperson.getId());
		if (wsperson.getPersonDisability() != null && !wsperson.getPersonDisability().isEmpty()) {
			// Each requested disability becomes a new PersonDisability pointing back to the loaded
			// person, with a DropDown that carries only the chosen type's id.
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
			// With no disabilities in the request the person gets an empty set rather than null,
			// which matches the rows removed above.
			person.setPersonDisability(new HashSet<>());
		}

		// Education interventions follow the same delete-then-rebuild order as disabilities, with
		// each entry linked to a DropDown by id only.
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

		// The code changes only when the request sends a non-empty code that differs from the
		// stored one ignoring case. A change from "ab12" to "AB12" is therefore ignored and the
		// stored spelling stays.
		if (wsStudent.getCode() != null && !wsStudent.getCode().equalsIgnoreCase("")
				&& !wsStudent.getCode().equalsIgnoreCase(student.getCode()))
			student.setCode(wsStudent.getCode());
		student.setPerson(person);
		student.setVersion(student.getVersion());
		student.getPerson().setSupportDocument(student.getPerson().getSupportDocument());
		// Saves the loaded student together with the person edited above.
		studentService.update(student);
		return wsStudent.getId();
	}

	// Deletes stored attendance groups missing from the request and maps the requested ones
	private void studentGroupMapping(WSStudent wsStudent, Student student) {
		// The entity's current group collection is emptied; it is replaced by the new set assigned
		// at the end of the method.
		student.getStudentAttendanceGroup().clear();
		Set<StudentAttendanceGroup> groups = new HashSet<>();
		// Each stored row comes back as a NameValueModel whose id is the stored link row and whose
		// secondId is the attendance group it points to.
		List<NameValueModel> models = studentAttendanceGroupService.findAllStudentGroup(student.getId());
		// Example: stored rows 5 (group A) and 6 (group B), request groups A and C. Row 6 is
		// deleted, the request's A entry receives id 5 so it maps onto the existing row, and C is
		// mapped with no id.
		for (NameValueModel studentAttendanceGroup : models) {
			Boolean unMatch = true;
			for (WSStudentAttendanceGroup wsStudentAttendanceGroup : wsStudent.getStudentAttendanceGroup()) {
				if (studentAttendanceGroup.getSecondId().equals(wsStudentAttendanceGroup.getAttendanceGroup().getId())) {
					unMatch = false;
					// Copying the stored row id into the request entry lets the mapping below
					// reuse that row for a group that was kept.
					wsStudentAttendanceGroup.setId(studentAttendanceGroup.getId());
					break;
				}
			}
			if (unMatch) {
				studentAttendanceGroupService.delete(studentAttendanceGroup.getId());
			}
		}
		// Every request entry is mapped, the kept ones carrying their stored id and the new ones
		// none, so the student's final set equals the request list.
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
		// Last and middle names are copied as sent, null included.
		student.setLastName(wsStudent.getLastName());
		student.setMiddleName(wsStudent.getMiddleName());
		// A non-blank print name from the request wins. Otherwise the name is built as first,
		// middle and last joined by single spaces, leaving out blank parts; for example first
		// "Asha", blank middle and last "Rao" give "Asha Rao". The first name is used as given,
		// without a blank check.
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

	/**
	 * Copies the accounting key, the middle name, the category and the personal income. It is
	 * called after the request Person is attached to the student, so the person fields land on the
	 * object that is saved.
	 */
	private void populateUserFields(WSStudent wsStudent, Student student) {
		student.setAccountingKey(wsStudent.getAccountingKey());
		student.setMiddleName(wsStudent.getMiddleName());
		student.getPerson().setMiddleName(wsStudent.getMiddleName());
		student.getPerson().setCategory(wsStudent.getPerson().getCategory());
		student.getPerson().setPersonalIncome(wsStudent.getPerson().getPersonalIncome());

	}



    /**
     * Returns the full edit view of one student. The entity is mapped with the studentDataMapping
     * rules and then given its admission date, its relationships as related-person id plus
     * relationship code name, its admission code and id, a person remapped through MappingUtil
     * with a formatted birth date, the latest physical characteristics and the language
     * competencies.
     */
    @GET
    @Path("/{id}")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSStudent.class)
    public WSStudent findById(@ApiParam(value = "Id") @PathParam("id") Long id) {
        Student student = studentService.findById(id);
        WSStudent wsStudent = mapper.map(student, WSStudent.class, "studentDataMapping");
        // The admission date is worked out by the admission service from the student id and the
        // mapped status, with no admission id given.
        wsStudent.setAdmissionDate(admissionService.getAdmissionDate(wsStudent.getId(), null, wsStudent.getStatus()));
        Set<PersonRelationship> personRelationships = student.getPerson().getPersonRelationships();
        Set<WSNameValue> wsNameValues = wsStudent.getPerson().getPersonRelationships();
        // The mapped relationship set is emptied and refilled, so each entry carries the related
        // person's id and the relationship's code name instead of whatever the mapper put there.
        wsNameValues.clear();
        for (PersonRelationship personRelationship : personRelationships) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(personRelationship.getRelatedPerson().getId());
            wsNameValue.setValue(personRelationship.getRelationship().getCodeName());
            wsNameValues.add(wsNameValue);
        }
        // The admission code and id are looked up only when the student has admissions.
        if (!CollectionUtils.isEmpty(student.getAdmissions())) {
            Long admissionId = null;
            admissionId = admissionService.findAdmissionIdByStudentId(student.getId(), null);
            // A zero result from the first lookup means nothing was found, so the lookup is
            // repeated with the flag set to false.
            if (admissionId == 0l) {
                admissionId = admissionService.findAdmissionIdByStudentId(student.getId(), false);
            }
            if (admissionId != null) {
                Admission admission = admissionService.findById(admissionId);
                if (admission != null) {
                    String admissionCode = admission.getCode();
                    wsStudent.setAdmissionCode(admissionCode);
                    wsStudent.setAdmissionID(admissionId);
                }
            }

        }
        Person person = student.getPerson();
        // The person is mapped again through MappingUtil and, at the end, replaces the person from
        // the first mapping, so the response carries this version of the person.
        WSPerson wsperson = MappingUtil.includeCustomData(mapper, person, WSPerson.class);
        // The birth date is also sent as text, formatted through OrgDateTimeUtils.
        wsperson.setDateOfBirth(OrgDateTimeUtils.getFormattedDate(wsperson.getBirthDate()));
        // Only the most recent physical characteristics record for the person is attached.
        PhysicalCharacteristics pCData = physicalCharacteristicsService.findLatestPhysicalCharacteristics(student.getPerson().getId());
        if (pCData != null) {
            WSPhysicalCharacteristics wsPCData = mapper.map(pCData, WSPhysicalCharacteristics.class);
            wsperson.setPhysicalCharacteristics(wsPCData);
        }

        List<LanguageCompetency> languageCompetencylist = languageCompetencyService.findAllLanguageCompetency(wsperson.getId());
        List<WSLanguageCompetency> listLanguageCompetency = new ArrayList<WSLanguageCompetency>();
        // The language list is set only when records exist, so a person without records keeps
        // whatever the remapped person already held.
        if (CollectionUtils.isNotEmpty(languageCompetencylist)) {
            for (LanguageCompetency languageCompetency : languageCompetencylist) {
                WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
                WSNameValue read = new WSNameValue();
                WSNameValue speak = new WSNameValue();
                WSMultiLanguage multiLang = new WSMultiLanguage();
                WSNameValue write = new WSNameValue();
                WSNameValue personId = new WSNameValue();
                // Read, speak and write levels travel as ids inside WSNameValue wrappers; the
                // language itself is copied field by field into a WSMultiLanguage.
                read.setId(languageCompetency.getRead());
                speak.setId(languageCompetency.getSpeak());
                write.setId(languageCompetency.getWrite());
                multiLang.setId(languageCompetency.getMultiLanguage().getId());
                multiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
                multiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
                personId.setId(languageCompetency.getPerson().getId());
                wsLanguageCompetency.setMultiLanguage(multiLang);
                wsLanguageCompetency.setRead(read);
                wsLanguageCompetency.setId(languageCompetency.getId());
                wsLanguageCompetency.setSpeak(speak);
                wsLanguageCompetency.setWrite(write);
                wsLanguageCompetency.setPerson(personId);
                listLanguageCompetency.add(wsLanguageCompetency);
            }
            wsperson.setLanguageCompetency(listLanguageCompetency);
        }

        wsStudent.setPerson(wsperson);

        return wsStudent;
    }

    /**
     * Returns the student profile for one admission, or for the student's default admission when
     * none is given. Besides the mapped student it sets the invalid-document flag, the admission
     * date and its epoch-millisecond text, the relationships, the admission code, date texts in
     * the organization date format, the admission's student status, physical characteristics,
     * language competencies and the count of active holds.
     */
    @GET
    @Path("/findStudentDetailsByStudentIdAndAdmisisonId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSStudent.class)
    public WSStudent findStudentDetailsByStudentIdAndAdmisisonId(@QueryParam("id") Long id, @QueryParam("admissionId") Long admissionId) {
        Student student = studentService.findById(id);
        studentService.findByEmploymentStatus(id);
        WSStudent wsStudent = mapper.map(student, WSStudent.class);
        Long studentId = student.getId();
        // All documents of the student are loaded, and the first one whose status is marked
        // invalid sets the flag on the response.
        List<StudentDocument> allStudentDocuments = studentDocumentService.findByStudentId(student.getId());

        if (allStudentDocuments != null) {
            // stops at the first document marked as invalid
            documentLoop:
            for (StudentDocument studentRequiredDocument : allStudentDocuments) {
                if (studentRequiredDocument != null) {
                    List<DocumentStatusCSM> alldocumentStatus = documentStatusService.findAll();
                    if (alldocumentStatus != null) {
                        for (DocumentStatusCSM documentStatusCSM : alldocumentStatus) {
                            if (studentRequiredDocument.getDocumentStatusCSM() != null
                                    && Boolean.TRUE
                                    .equals(studentRequiredDocument.getDocumentStatusCSM().getIsInvalidDocument())) {
                                wsStudent.setIsInvalidDocument(
                                        studentRequiredDocument.getDocumentStatusCSM().getIsInvalidDocument());
                                break documentLoop;
                            }
                        }

                    }
                }
            }
        }

        // The admission date comes from the admission service for the student's id and status.
        wsStudent.setAdmissionDate(admissionService.getAdmissionDate(wsStudent.getId(), null, wsStudent.getStatus()));
        // The admission date is also sent as epoch milliseconds in text; for example a date at
        // 86400000 ms is sent as "86400000".
        Timestamp admissionDateTimeStamp = new Timestamp(wsStudent.getAdmissionDate().getTime());
        String timeStamp = String.valueOf(admissionDateTimeStamp.getTime());
        if(timeStamp !=null) {
        	wsStudent.setTimestamp(timeStamp);
        }
        
        Set<PersonRelationship> personRelationships = student.getPerson().getPersonRelationships();
        Set<WSNameValue> wsNameValues = wsStudent.getPerson().getPersonRelationships();
        wsNameValues.clear();
        for (PersonRelationship personRelationship : personRelationships) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(personRelationship.getRelatedPerson().getId());
            wsNameValue.setValue(personRelationship.getRelationship().getCodeName());
            wsNameValues.add(wsNameValue);
        }
        // Starts as an empty Admission rather than null, so the block below always runs. When no
        // admission is found the response gets a null code and the id that was looked up.
        Admission admission = new Admission();
        // With no admission id in the request, the student's default admission is used, found by
        // the same lookup as in findById with a null flag.
        if (admissionId == null) {
            admissionId = admissionService.findAdmissionIdByStudentId(student.getId(), null);
        }

        // Zero is treated like null here: both mean that no admission exists to load.
        if (admissionId != null && admissionId != 0l) {
            admission = admissionService.findById(admissionId);
        }
        if (admission != null) {
            String admissionCode = admission.getCode();
            wsStudent.setAdmissionCode(admissionCode);
            wsStudent.setAdmissionID(admissionId);
        }

        Person person = student.getPerson();
        WSPerson wsperson = MappingUtil.includeCustomData(mapper, person, WSPerson.class);
        // Default pattern for the date texts below, replaced by the organization format when one
        // is configured.
        SimpleDateFormat dateformatter = new SimpleDateFormat("dd-MM-yyyy");

        // A map holding at most one entry, the organization date formatter; its absence keeps the
        // default pattern.
        HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();

        if (map.get("dateFormat") != null) {
            dateformatter = map.get("dateFormat");
        }

        if (person.getBirthDate() != null) {
            wsperson.setStudentBirthDate(dateformatter.format(person.getBirthDate()));
        }

        if (person.getValidTill() != null) {
            wsperson.setStudentValidTill(dateformatter.format(person.getValidTill()));
        }

        if (admission != null && admission.getAdmissionDate() != null) {
            wsperson.setStudentDateOfAdmission(dateformatter.format(admission.getAdmissionDate()));
        }

        // The status is cleared first and set again only when the admission's own status has an
        // id, so a stale mapped status is never returned.
        wsperson.setStudentStatus(null);
        if (admissionId != null && admissionId != 0l) {
            // The admission is read a second time through a finder that loads its student status.
            admission = admissionService.findStudentStatusById(admissionId);
            WSNameValue wsName = new WSNameValue();

            if (admission != null && admission.getStudentStatus() != null
                    && admission.getStudentStatus().getId() != null) {
                wsName.setId(admission.getStudentStatus().getId());
                wsName.setCode(admission.getStudentStatus().getCode());
                wsName.setValue(admission.getStudentStatus().getValue());
                wsperson.setStudentStatus(wsName);

            }
        }

        wsperson.setDateOfBirth(OrgDateTimeUtils.getFormattedDate(wsperson.getBirthDate()));
        PhysicalCharacteristics pCData = physicalCharacteristicsService.findLatestPhysicalCharacteristics(student.getPerson().getId());
        if (pCData != null) {
            WSPhysicalCharacteristics wsPCData = mapper.map(pCData, WSPhysicalCharacteristics.class);
            wsperson.setPhysicalCharacteristics(wsPCData);
        }

        List<LanguageCompetency> languageCompetencylist = languageCompetencyService.findAllLanguageCompetency(wsperson.getId());
        List<WSLanguageCompetency> listLanguageCompetency = new ArrayList<WSLanguageCompetency>();
        if (CollectionUtils.isNotEmpty(languageCompetencylist)) {
            for (LanguageCompetency languageCompetency : languageCompetencylist) {
                WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
                WSNameValue read = new WSNameValue();
                WSNameValue speak = new WSNameValue();
                WSMultiLanguage multiLang = new WSMultiLanguage();
                WSNameValue write = new WSNameValue();
                WSNameValue personId = new WSNameValue();
                read.setId(languageCompetency.getRead());
                speak.setId(languageCompetency.getSpeak());
                write.setId(languageCompetency.getWrite());
                multiLang.setId(languageCompetency.getMultiLanguage().getId());
                multiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
                multiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
                personId.setId(languageCompetency.getPerson().getId());
                wsLanguageCompetency.setMultiLanguage(multiLang);
                wsLanguageCompetency.setRead(read);
                wsLanguageCompetency.setId(languageCompetency.getId());
                wsLanguageCompetency.setSpeak(speak);
                wsLanguageCompetency.setWrite(write);
                wsLanguageCompetency.setPerson(personId);
                listLanguageCompetency.add(wsLanguageCompetency);
            }
            wsperson.setLanguageCompetency(listLanguageCompetency);
        }

        wsStudent.setPerson(wsperson);

        
        // Sum of the student's apply holds and finance holds; for example 2 apply holds and 1
        // finance hold give 3.
        Long activeHoldsCount = 0L;
        
        // any failure while counting holds reports zero active holds
        try {
			 // Holds are looked up for the student with every other criterion null. The final
			 // false argument is passed as the service expects; the size of each returned list is
			 // the count.
			 Long studentHoldCount=(long) studentApplyManageHoldService.findStudentApplyHoldByCriteria(studentId, null,null, null, null, false).size();
			 Long studentFinanceHoldCount= (long) studentFinanceHoldService.findHoldsByStudentId(null, studentId, null).size();
			 activeHoldsCount=studentHoldCount+studentFinanceHoldCount;
		}catch(Exception e) {
			activeHoldsCount=0L;
		}
		
		wsStudent.setActiveHoldsCount(activeHoldsCount);

        return wsStudent;
    }

    /**
     * Returns one entry per admission of the student, each holding the admission's student mapped
     * with default rules. The id field carries the admission id, not the student id, and the
     * admission code is combined with program code and name.
     */
    @GET
    @Path("/findStudentDetailsByStudentId")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSStudent.class)
    public List<WSStudent> findStudentDetailsByStudentId(@QueryParam("studentId") Long studentId) {
        List<WSStudent> wsStudentsList = new ArrayList<WSStudent>();

        List<Admission> admissionList = admissionService.findByStudentDataId(studentId);

        for (Admission admission : admissionList) {
            Student student = admission.getStudent();
            WSStudent wsStudent = mapper.map(student, WSStudent.class);
            wsStudent.setAdmissionDate(admission.getAdmissionDate());
            String admissionCode = admission.getCode();
            String programName = admission.getProgram().getProgramName();
            String programCode = admission.getProgram().getProgramCode();

            // Example: program code "BSC", program name "Physics", admission code "AD01" give
            // "BSC/Physics/AD01". The bare admission code is kept separately as the admission
            // value.
            String admissionFinalName = programCode + "/" +  programName + "/" + admissionCode;
            wsStudent.setAdmissionCode(admissionFinalName);
            wsStudent.setAdmissionID(admission.getId());
            wsStudent.setId(admission.getId());
            wsStudent.setAdmissionValue(admissionCode);

            Person person = student.getPerson();
            WSPerson wsperson = MappingUtil.includeCustomData(mapper, person, WSPerson.class);
            // The student status on the person is cleared, so these list entries never carry one.
            wsperson.setStudentStatus(null);

            wsperson.setDateOfBirth(OrgDateTimeUtils.getFormattedDate(wsperson.getBirthDate()));
            wsStudent.setPerson(wsperson);

            wsStudentsList.add(wsStudent);
        }

        return wsStudentsList;
    }

    /**
     * Lists every student in the current user's academy locations as an id with a display value of
     * first name, a space and last name.
     */
    @GET
    @Path("/pickListItem")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findPickListStudents() {
        List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        List<Student> students = studentService.findAllByAcademyLocations(academyLocationIds);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(0);
        for (Student student : students) {
            WSNameValue wsNameValue = mapper.map(student, WSNameValue.class);
            wsNameValue.setValue(student.getFirstName() + " " + student.getLastName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Delegates the check of a student id and name pair to the student service and returns its
     * numeric result unchanged.
     */
    @GET
    @Path("/validateStudent")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long validateStudent(
            @ApiParam(value = "Student Id") @QueryParam("studentId") String studentId,
            @ApiParam(value = "Student Name") @QueryParam("studentName") String studentName
    ) {
        return studentService.validateStudent(studentId, studentName);
    }

    /**
     * Looks up one student by code. An unknown code returns an empty WSStudent, not null. Before
     * mapping, several person links are set to null on the loaded entity, so the
     * "existingstudentMappingWithoutJoin" mapping copies the student without those associations.
     */
    @GET
    @Path("/findByStudentCode")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudent.class)
    public WSStudent findByStudentCode(
            @ApiParam(value = "Student Code") @QueryParam("studentCode") String studentCode
    ) {
        Student student = studentService.findByStudentCode(studentCode);
        WSStudent wsStudent = new WSStudent();

        if (student != null) {
            Person person = student.getPerson();
            person.setHaveDisabilities(null);
            person.setCurrentEducationalInterventions(null);
            person.setAdvisorId(null);
            person.setExamCenterCSM(null);
            person.setAllIntakeYear(null);
            student.setPerson(person);
            wsStudent = mapper.map(student, WSStudent.class, "existingstudentMappingWithoutJoin");
        }
        return wsStudent;
    }

    /**
     * Returns every student with the given code, mapped with the studentCodeSearchMapping rules.
     * The birth date is added as a yyyy-MM-dd string, and a null entry in the service result
     * becomes an empty WSStudent rather than being skipped.
     */
    @GET
    @Path("/findAllByStudentCode")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudent.class, responseContainer = "List")
    public List<WSStudent> findAllByStudentCode(
            @ApiParam(value = "Student Code") @QueryParam("studentCode") String studentCode
    ) {
        List<Student> students = studentService.findAllByStudentCode(studentCode);
        List<WSStudent> wsStudents = new ArrayList<WSStudent>(0);
        for (Student student : students) {
            WSStudent wsStudent = new WSStudent();
            if (student != null) {
                wsStudent = mapper.map(student, WSStudent.class, "studentCodeSearchMapping");

                SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date birthDate = student.getPerson().getBirthDate();
                if (birthDate != null) {
                    wsStudent.getPerson().setDobString(newFormat.format(birthDate));
                }

            }
            wsStudents.add(wsStudent);
        }
        return wsStudents;
    }

    /**
     * Sponsor or student search with paging. The isInactive text is turned into a three-way status
     * before the service call: "true" or "false" in any case give that Boolean, "All" gives null
     * and also forces allStudents to true, and any other value gives null and leaves allStudents
     * as sent.
     */
    @GET
    @Path("/findStudentDetailsByStudentNameAndCode")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")

    public List<WSStudentDetails> findSponsorDetails(
            @ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
            @ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
            @ApiParam(value = "isMultiAccessAllowForSibiling") @QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling,
            @QueryParam("allStudents") Boolean allStudents, @QueryParam("status") Boolean status,
            @QueryParam("admissionStatus") Boolean admissionStatus, @QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("isInactive") String isInactive) {

        // Wildcard characters are stripped from the search text through StringUtility before it
        // reaches the query.
        studentNameOrCode = StringUtility.removeWildcard(studentNameOrCode);

        Boolean status1 = null;
        if (isInactive != null) {
            if (isInactive.equalsIgnoreCase("true"))
                status1 = true;
            else if (isInactive.equalsIgnoreCase("false"))
                status1 = false;
            else if (isInactive.equalsIgnoreCase("All")) {
                status1 = null;
                allStudents = true;
            }
        }

        return studentService.findStudentsDetail(studentNameOrCode, feePlanId, academyLocationIds, academicTermId,
                isMultiAccessAllowForSibiling, allStudents, status, admissionStatus, page, limit, sort, status1);
    }

/**
 * Student REST endpoints, among them the lookup and search endpoints: finding
 * students by name, code, academy location, admission code and scholarship or
 * service request, plus loading a full student profile with its addresses,
 * bank details, disabilities and interventions.
 */

	@GET
	@Path("/findScholarshipAwardeeListStudentDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findScholarshipAwardeeListStudentDetails(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "isMultiAccessAllowForSibiling") @QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling,
			@QueryParam("allStudents") Boolean allStudents, @QueryParam("status") String status, @QueryParam("admissionStatus") Boolean admissionStatus, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// The search text is cleaned the same way as in findSponsorDetails before it is used.
		studentNameOrCode = StringUtility.removeWildcard(studentNameOrCode);
		Boolean status1 = null;
		// Unlike findSponsorDetails, the status text "false" also forces allStudents to true. So
		// "false" and "All" both widen the search to every student, and only "true" keeps the
		// caller's allStudents value.
		if (status != null) {
			if (status.equalsIgnoreCase("true")) {
				status1 = true;
			} else if (status.equalsIgnoreCase("false")) {
				status1 = false;
				allStudents = true;
			} else if (status.equalsIgnoreCase("All")) {
				status1 = null;
				allStudents = true;
			}
		}
		return studentService.findScholarshipAwardeeListStudentDetails(studentNameOrCode, feePlanId, academyLocationIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status1,
				admissionStatus, page, limit, sort);
	}

	@GET
	@Path("/findStudentByNameOrCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentByNameOrCode(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId, @QueryParam("ids") String ids, @QueryParam("existingStudentCombo") String existingStudentCombo) {
		// Searches students by name or code. The combo value EXISTING_STUDENT switches on the
		// seventh service argument, which is otherwise null. Each returned row map is turned into
		// WSStudentDetails by Dozer.
		List<Map> students = new ArrayList<>();
		if ("EXISTING_STUDENT".equals(existingStudentCombo)) {
			students = studentService.findStudentDetails(studentNameOrCode, null, feePlanId, ids, null, null, true, null, null);
		} else {
			students = studentService.findStudentDetails(studentNameOrCode, null, feePlanId, ids, null, null, null, null, null);
		}
		List<WSStudentDetails> values = new ArrayList<>(students.size());
		for (Map map : students) {
			values.add(mapper.map(map, WSStudentDetails.class));
		}
		return values;
	}

	@GET
	@Path("/findByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSPerson.class)
	public WSPerson findByStudentId(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// Builds the person view of a student for profile editing. The method returns only the
		// person part of the mapped student, enriched with admission date, language competencies,
		// addresses, bank detail, accounting key, advisor and education interventions.
		Student student = studentService.findById(id);
		WSStudent wsStudent = mapper.map(student, WSStudent.class, "studentDataMapping");
		wsStudent.getPerson().setAdmissionDate(admissionService.getAdmissionDate(wsStudent.getId(), null, wsStudent.getStatus()));
		List<LanguageCompetency> languageCompetencyList = languageCompetencyService.findAllLanguageCompetency(wsStudent.getPerson().getId());
		if (CollectionUtils.isNotEmpty(languageCompetencyList)) {
			// The same competency shape as in findById, built through the WSNameValue constructors
			// that take an id.
			List<WSLanguageCompetency> listLanguageCompetency = languageCompetencyList.stream().map(languageCompetency -> {
				WSLanguageCompetency wsLanguageCompetency = new WSLanguageCompetency();
				wsLanguageCompetency.setRead(new WSNameValue(languageCompetency.getRead()));
				wsLanguageCompetency.setSpeak(new WSNameValue(languageCompetency.getSpeak()));
				wsLanguageCompetency.setWrite(new WSNameValue(languageCompetency.getWrite()));
				WSMultiLanguage multiLang = new WSMultiLanguage();
				multiLang.setId(languageCompetency.getMultiLanguage().getId());
				multiLang.setItemValue(languageCompetency.getMultiLanguage().getItemValue());
				multiLang.setEmployeeLanguage(languageCompetency.getMultiLanguage().getEmployeeLanguage());
				wsLanguageCompetency.setMultiLanguage(multiLang);
				wsLanguageCompetency.setPerson(new WSNameValue(languageCompetency.getPerson().getId()));
				wsLanguageCompetency.setId(languageCompetency.getId());
				return wsLanguageCompetency;
			}).collect(Collectors.toList());
			wsStudent.getPerson().setLanguageCompetency(listLanguageCompetency);
		}

		// Addresses are read from the address service instead of being taken from the mapped
		// person. Each one is mapped on its own, and the result replaces the person's address set.
		List<PersonAddress> personAddresses = personAddressService.findByPersonId(student.getPerson().getId());
		Set<WSPersonAddress> wsPersonAddresses = new HashSet<>(personAddresses.size());
		for (PersonAddress personAddress : personAddresses) {
			WSPersonAddress address = mapper.map(personAddress, WSPersonAddress.class);
			// When an address has a pincode, the pincode's display value is replaced by the
			// entity's item code, so clients see the code rather than the name.
			if (address.getAddress() != null && address.getAddress().getPincodeNew() != null) {
				address.getAddress().getPincodeNew().setValue(personAddress.getAddress().getPincodeNew().getItemCode());
			}
			wsPersonAddresses.add(address);
		}
		wsStudent.getPerson().setPersonAddresses(wsPersonAddresses);
		if (student.getPerson().getBankDetail() != null) {
			WSBankDetail wsBankDetail = mapper.map(student.getPerson().getBankDetail(), WSBankDetail.class);
			wsStudent.getPerson().setBankDetail(wsBankDetail);
		}
		if (student.getAccountingKey() != null) {
			String accountingKey = student.getAccountingKey();
			wsStudent.getPerson().setAccountingKey(accountingKey);
		}
		// The advisor is sent as a bare id; no name or other advisor field is copied.
		if (student.getPerson() != null && student.getPerson().getAdvisorId() != null) {
			User advisor = student.getPerson().getAdvisorId();
			WSNameValue advisorNameValue = new WSNameValue();
			advisorNameValue.setId(advisor.getId());
			wsStudent.getPerson().setAdvisorId(advisorNameValue);
		}
		List<PersonDisability> personDisabilities = personDisabilityService.findAllPersonDisabilitiesSR(student.getPerson().getId());
		Set<WSPersonDisablility> wspersonDisabilities = new HashSet<>();
		for (PersonDisability personDisability : personDisabilities) {
			WSPersonDisablility wsPersonDisablility = mapper.map(personDisability, WSPersonDisablility.class);
			wspersonDisabilities.add(wsPersonDisablility);
		}
		wsStudent.setPersonDisability(wspersonDisabilities);
		// Interventions are read through their own service by the mapped person's id and are set
		// on the person only when some exist.
		List<PersonEducationInterventions> currentEducationInterventionsList = personEducationInterventionsService.findAllPersonEducationInterventions(wsStudent.getPerson().getId());
		Set<WSPersonEducationInterventions> wscurrentEducationInterventions = new HashSet<>();
		if (CollectionUtils.isNotEmpty(currentEducationInterventionsList)) {
			for (PersonEducationInterventions personEducationInterventions : currentEducationInterventionsList) {
				WSPersonEducationInterventions wscurrentEducationIntervention = mapper.map(personEducationInterventions, WSPersonEducationInterventions.class);
				wscurrentEducationInterventions.add(wscurrentEducationIntervention);
			}
			wsStudent.getPerson().setPersonEducationInterventions(wscurrentEducationInterventions);
		}
		return wsStudent.getPerson();
	}

	@GET
	@Path("/findStudentByAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findStudentByAcademyLocation(@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Term") @QueryParam("term") String term) {

		// A blank term is turned into null, so "   " and "" both mean no term filter.
		term = StringUtils.trimToNull(term);
		return admissionService.findStudentByAcademyLocationOptimized(academyLocationId, term);

	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/searchByAdmissionCode")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchByAmissionCode(@ApiParam(value = "Code") @QueryParam("code") String code,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") String academyLocationId) {
		// The comma-separated location ids are parsed into Longs; a missing or blank parameter
		// leaves an empty list for the service.
		List<Long> academyLocationIds = new ArrayList<Long>();
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		}
		List<Admission> admissionList = admissionService.searchByAmissionCode(code, academyLocationIds);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			WSNameValue wsNameValue = new WSNameValue();
			// In this lookup the id is the admission id, the value is the admission code and the
			// code field holds the student's print name.
			wsNameValue.setId(admission.getId());
			wsNameValue.setValue(admission.getCode());
			wsNameValue.setCode(admission.getStudent().getPrintName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findByAdmissionCode")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findByAdmissionCode(@ApiParam(value = "Code") @QueryParam("code") String code) {
		// Searches across every academy location the user can access, not only the current one.
		List<Long> academyLocationIds = new ArrayList<Long>();
		academyLocationIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
		List<Admission> admissionList = admissionService.searchByAmissionCode(code, academyLocationIds);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			WSNameValue wsNameValue = new WSNameValue();
			// Here, unlike searchByAmissionCode, the id is the student id, while the value is
			// still the admission code.
			wsNameValue.setId(admission.getStudent().getId());
			wsNameValue.setValue(admission.getCode());
			wsNameValue.setCode(admission.getStudent().getPrintName());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/searchByStudentName")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchByStudentName(@ApiParam(value = "Name") @QueryParam("name") String name, @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId, @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {

		// Location ids are parsed from the comma-separated parameter and passed next to the single
		// academy location id; which of them limits the search is up to the admission service.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<Admission> admissionList = admissionService.searchByStudentName(name, restrictToAL, admissionId, academyLocationIdList, academyLocationId, null, null, null);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			WSNameValue wsNameValue = new WSNameValue();
			// Each admission becomes the student id, the print name and the student code, so a
			// student with several admissions appears once per admission.
			wsNameValue.setId(admission.getStudent().getId());
			wsNameValue.setValue(admission.getStudent().getPrintName());
			wsNameValue.setCode(admission.getStudent().getCode());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findStudentProfileInformation")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentProfileInformation.class)
	public WSStudentProfileInformation searchByStudentId(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		WSStudentProfileInformation studentProfieInfo = new WSStudentProfileInformation();

		return studentProfieInfo;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findCodeByPersonId")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String findCodeByPersonId(@ApiParam(value = "Id") @QueryParam("id") Long personId) {
		// Returns the student code for a person id exactly as the service finds it.
		return studentService.findCodeByPersonId(personId);
	}

	@GET
	@Path("/searchStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchStudentByName(@ApiParam(value = "Name") @QueryParam("name") String name) {

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		// The current academy location is read from the login token. This assumes the
		// authentication is an OAuth2Authentication wrapping a
		// CustomUserPasswordAuthenticationToken; any other type makes the casts throw
		// ClassCastException.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication au1 = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) au1.getUserAuthentication();
		Long academyLocationId = customUserPasswordAuthenticationToken.getCurrentAcademyLocationId();
		List<Student> studentList = studentService.searchALSpecificStudentsByName(name, academyLocationId);
		for (Student student : studentList) {
			if (student != null) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(student.getId());
				// The display value joins student code and print name with " / ", for example
				// "ST01 / Asha Rao".
				wsNameValue.setValue(student.getCode() + " / " + student.getPrintName());
				wsNameValueList.add(wsNameValue);
			}
		}
		return wsNameValueList;
	}

	@GET
	@Path("/searchStudentscholarship")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchStudentByNameScholarship(@ApiParam(value = "Name") @QueryParam("name") String name, @QueryParam("scholarshipId") Long scholarshipId) {

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		// Same token-based location lookup as searchStudentByName; the search is further narrowed
		// by the scholarship id.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication au1 = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) au1.getUserAuthentication();
		Long academyLocationId = customUserPasswordAuthenticationToken.getCurrentAcademyLocationId();
		List<Student> studentList = studentService.searchALSpecificStudentsByNameScholarship(name, academyLocationId, scholarshipId);
		for (Student student : studentList) {
			if (student != null) {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(student.getId());
				wsNameValue.setValue(student.getCode() + " / " + student.getPrintName());
				wsNameValueList.add(wsNameValue);
			}
		}
		return wsNameValueList;
	}

	@GET
	@Path("/searchStudentservicerequest")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> searchStudentByNameServiceRequest(@ApiParam(value = "Name") @QueryParam("name") String name, @QueryParam("requestId") Long requestId) {

		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		OAuth2Authentication au1 = (OAuth2Authentication) authentication;
		CustomUserPasswordAuthenticationToken customUserPasswordAuthenticationToken = (CustomUserPasswordAuthenticationToken) au1.getUserAuthentication();
		Long academyLocationId = customUserPasswordAuthenticationToken.getCurrentAcademyLocationId();
		// Without a request id nothing is searched and an empty list is returned.
		if (requestId != null) {
			List<StudentTransferReportModel> studentList = studentService.searchALSpecificStudentsByNameServiceRequest(name, academyLocationId, requestId);
			for (StudentTransferReportModel student : studentList) {
				if (student != null) {
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(student.getId());
					// Built from the transfer report model's own code and name fields, in the same
					// "code / name" form as the other searches.
					wsNameValue.setValue(student.getStudentCode() + " / " + student.getStudentName());
					wsNameValueList.add(wsNameValue);
				}
			}
		}
		return wsNameValueList;
	}

    @GET
    @Path("/findStudentDetailsByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class)
    public WSStudentDetails studentBasicDetailsById(@ApiParam("Student Id") @QueryParam("studentId") Long studentId) {
        // The service can return several rows for one student, one per admission. They are merged
        // into a single response below.
        List<Map> students = studentService.studentBasicDetailsById(studentId);
        List<WSStudentDetails> values = new ArrayList<>(students.size());
        academiaHelper.getLoggedInAcademyLocationId();
        for (Map map : students) {
            values.add(mapper.map(map, WSStudentDetails.class));
        }
        WSStudentDetails wsStudentDtl = new WSStudentDetails();
        // The first row becomes the result. Each later row appends its non-null values after a
        // comma; for example program names "BSc" then "MSc" give "BSc,MSc". A section code is
        // appended only when it is not empty.
        if (values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                WSStudentDetails temp = values.get(i);
                if (i == 0) {
                    wsStudentDtl = temp;
                } else {
                    if (temp.getApplicationID() != null) {
                        wsStudentDtl.setApplicationID(wsStudentDtl.getApplicationID() + "," + temp.getApplicationID());
                    }
                    if (temp.getAdmissionID() != null) {
                        wsStudentDtl.setAdmissionID(wsStudentDtl.getAdmissionID() + "," + temp.getAdmissionID());
                    }
                    if (temp.getProgramName() != null) {
                        wsStudentDtl.setProgramName(wsStudentDtl.getProgramName() + "," + temp.getProgramName());
                    }
                    if (temp.getBatch() != null) {
                        wsStudentDtl.setBatch(wsStudentDtl.getBatch() + "," + temp.getBatch());
                    }
                    if (temp.getPeriod() != null) {
                        wsStudentDtl.setPeriod(wsStudentDtl.getPeriod() + "," + temp.getPeriod());
                    }
                    if (temp.getSeatType() != null) {
                        wsStudentDtl.setSeatType(wsStudentDtl.getSeatType() + "," + temp.getSeatType());
                    }
                    if (temp.getSectionCode() != null && !temp.getSectionCode().equals("")) {
                        wsStudentDtl.setSectionCode(wsStudentDtl.getSectionCode() + "," + temp.getSectionCode());
                    }
                }
            }
        }
        return wsStudentDtl;
    }

    @GET
    @Path("/getStudemtAllDetailsById")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List")
    public List<Map> getstudentAllDetailsById(@ApiParam("Student Id") @QueryParam("studentId") Long studentId) {
        return studentService.getstudentAllDetailsById(studentId);
    }

    @GET
    @Path("/findStudentDetailsForFlyOutByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class)
    public WSStudentDetails studentBasicDetailsForFlyOutById(@ApiParam("Student Id") @QueryParam("studentId") Long studentId) {
        // Same multi-row merge as studentBasicDetailsById, but for the fee flyout: it also adds
        // father's name, fee totals with a rounded balance, primary address, alternate email and
        // mobile details.
        List<Map> students = studentService.studentBasicDetailsForFlyOutByIdForFee(studentId);
        List<WSStudentDetails> values = new ArrayList<>(students.size());
        academiaHelper.getLoggedInAcademyLocationId();
        for (Map map : students) {
            values.add(mapper.map(map, WSStudentDetails.class));
        }
        WSStudentDetails wsStudentDtl = new WSStudentDetails();
        if (values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                WSStudentDetails temp = values.get(i);
                if (i == 0) {
                    wsStudentDtl = temp;
                } else {
                    if (temp.getApplicationID() != null) {
                        wsStudentDtl.setApplicationID(wsStudentDtl.getApplicationID() + "," + temp.getApplicationID());
                    }
                    if (temp.getAdmissionID() != null) {
                        wsStudentDtl.setAdmissionID(wsStudentDtl.getAdmissionID() + "," + temp.getAdmissionID());
                    }
                    if (temp.getProgramName() != null) {
                        wsStudentDtl.setProgramName(wsStudentDtl.getProgramName() + "," + temp.getProgramName());
                    }
                    if (temp.getBatch() != null) {
                        wsStudentDtl.setBatch(wsStudentDtl.getBatch() + "," + temp.getBatch());
                    }
                    if (temp.getPeriod() != null) {
                        wsStudentDtl.setPeriod(wsStudentDtl.getPeriod() + "," + temp.getPeriod());
                    }
                    if (temp.getSeatType() != null) {
                        wsStudentDtl.setSeatType(wsStudentDtl.getSeatType() + "," + temp.getSeatType());
                    }
                    // An empty first section is replaced instead of joined, so "" then "A" gives
                    // "A" and not ",A".
                    if (temp.getSectionCode() != null && !temp.getSectionCode().equals("")) {
                        if ((wsStudentDtl.getSectionCode() != null) && !wsStudentDtl.getSectionCode().equals("")) {
                            wsStudentDtl.setSectionCode(wsStudentDtl.getSectionCode() + "," + temp.getSectionCode());
                        } else {
                            wsStudentDtl.setSectionCode(temp.getSectionCode());
                        }
                    }
                    // The advisor name is taken from the last row that has one, not joined.
                    if (temp.getAdvisorName() != null) {
                        wsStudentDtl.setAdvisorName(temp.getAdvisorName());
                    }
                }
            }
        }
        // The father's name is first, middle and last name joined by single spaces, leaving out
        // middle and last names that are null or blank after trimming.
        if (wsStudentDtl.getPersonId() != null) {
            PersonRelationship personRelationship =
                    personRelationshipService.findRelationshipDetailsByPersonId(wsStudentDtl.getPersonId(),
                            Relationship.FATHER);
            if (personRelationship != null) {
                String fatherName = personRelationship.getRelatedPerson().getFirstName();
                if (personRelationship.getRelatedPerson().getMiddleName() != null &&
                        !personRelationship.getRelatedPerson().getMiddleName().trim().equals("")) {
                    fatherName += " " + personRelationship.getRelatedPerson().getMiddleName();
                }
                if (personRelationship.getRelatedPerson().getLastName() != null &&
                        !personRelationship.getRelatedPerson().getLastName().trim().equals("")) {
                    fatherName += " " + personRelationship.getRelatedPerson().getLastName();
                }
                wsStudentDtl.setFatherName(fatherName);
            }
        }

        ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria = new ProgSlctnProcessSearchCriteria();
        wsProgSlctnProcessSearchCriteria.setUserId(studentId);
        // The base-currency flag is set only when the logged-in academy location defines a
        // currency; otherwise the criteria keep their default.
        AcademyLocation acadLoc = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
        if (acadLoc != null && acadLoc.getCurrency() != null) {
            wsProgSlctnProcessSearchCriteria.setIsALBaseCurrencyDefined(Boolean.TRUE);
        }
        FeeDashletModel dashletModel = billHeaderService.findBillingCountForStudent(wsProgSlctnProcessSearchCriteria);
        if (dashletModel != null) {
            wsStudentDtl.setTotalBillAmount(dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0d);
            wsStudentDtl.setTotalAcadReceiptAmount(dashletModel.getAcadLocReceiptCurrency());
            wsStudentDtl.setTotalAcadPaymentAmount(dashletModel.getAcadLocCurrency());
            wsStudentDtl.setTotalOutStanding(dashletModel.getTotalOutStanding());
            wsStudentDtl.setTotalAcadDiscountAmount(dashletModel.getTotalDiscountAmount());
            wsStudentDtl.setTotalAcadAdvanceFeeAmount(dashletModel.getTotalAdvanceFee());
            wsStudentDtl.setTotalAcadInvoiceAmount(dashletModel.getTotalInvoiceAmount());
            wsStudentDtl.setTotalConvertedOutstanding(dashletModel.getTotalConvertedOutstanding());
            wsStudentDtl.setTotalAcadDicountAmount(dashletModel.getAcadLocDiscountAmount());
            wsStudentDtl.setTotalAcadLocAdvanceAmount(dashletModel.getAcadLocAdvanceAmount());
            wsStudentDtl.setTotalReceiptAmount(dashletModel.getTotalReceiptAmount() != null ?
                    dashletModel.getTotalReceiptAmount().doubleValue() : 0d);
            wsStudentDtl.setTotalPaymentAmount(dashletModel.getTotalPaymentAmount() != null ?
                    dashletModel.getTotalPaymentAmount().doubleValue() : 0d);
            // Balance = bill + payment - (credit note + receipt), each null counted as 0. Example:
            // bill 1200, payment 0, credit note 150 and receipt 300.5 give 749.5.
            Double totalBalanceConverted = (dashletModel.getTotalBillAmount() != null ?
                    dashletModel.getTotalBillAmount().doubleValue() : 0d)
                    + (dashletModel.getTotalPaymentAmount() != null ? dashletModel.getTotalPaymentAmount().doubleValue() :
                    0d) - ((dashletModel.getTotalCreditNoteAmount() != null ?
                    dashletModel.getTotalCreditNoteAmount().doubleValue() : 0d)
                    + (dashletModel.getTotalReceiptAmount() != null ?
                    dashletModel.getTotalReceiptAmount().doubleValue() : 0d));
            // A non-zero balance is rounded half-up to two decimals through Math.round of the
            // value times 100; a zero balance is stored as 0.0.
            if (totalBalanceConverted != null && !totalBalanceConverted.equals(0D)) {
                totalBalanceConverted = (Math.round(totalBalanceConverted * 100d) / 100d);
            } else {
                totalBalanceConverted = 0.0;
            }
            wsStudentDtl.setTotalBalance(totalBalanceConverted);

        }

        UserFlyoutModel flyoutModel = studentService.findStudentPrimaryAddressById(wsStudentDtl.getId());
        if (flyoutModel != null) {
            wsStudentDtl.setAlternateEmailId(flyoutModel.getAlternateEmailId());
            wsStudentDtl.setAddressText(flyoutModel.getAddressText());
        }
        UserFlyoutModel flyoutModel1 = studentService.findStudentCellNoAndEmailIDByStudentId(wsStudentDtl.getId());
        if (flyoutModel1 != null) {
            // The commons-lang 2.x StringUtils.isNumeric returns true for an empty string, so the
            // extra blank check is what keeps "" away from Long.parseLong. The cell number is set
            // only together with a non-blank country code.
            if (StringUtils.isNumeric(flyoutModel1.getPhoneNo()) && !flyoutModel1.getPhoneNo().trim().equalsIgnoreCase("") &&
                    flyoutModel1.getCellCountryCode() != null && !flyoutModel1.getCellCountryCode().trim().equalsIgnoreCase("")) {
                wsStudentDtl.setCellNo(Long.parseLong(flyoutModel1.getPhoneNo()));
                wsStudentDtl.setCellCountryCode(flyoutModel1.getCellCountryCode());
            }
            wsStudentDtl.setPrimaryeEmailId(flyoutModel1.getPrimaryEmailId());
        }

        return wsStudentDtl;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchByStudentNameAndAdmissionCode")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSValueNameModel> searchByStudentNameAndAdmissionCode(
            @ApiParam("Name") @QueryParam("name") String name,
            @ApiParam("Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
            @ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        // Without an explicit value the search is limited to the allowed academy locations.
        if (restrictToAL == null) {
            restrictToAL = true;
        }
        List<Long> academyLocationId = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationId = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        List<Admission> admissionList = admissionService.searchByStudentNameAndAdmissionCode(name, restrictToAL, academyLocationId);
        List<WSValueNameModel> wsNameValueList = new ArrayList<>();
        for (Admission admission : admissionList) {
            WSValueNameModel wsNameValue = new WSValueNameModel();
            // The id is the student id and the second id is the admission id, so the caller can
            // tell admissions of one student apart.
            wsNameValue.setId(admission.getStudent().getId());
            wsNameValue.setSecondId(admission.getId());
            wsNameValue.setValue(admission.getStudent().getPrintName());
            wsNameValue.setCode(admission.getCode());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path("/findProgramBatchSeatConfigurationByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = ProgramBatchSeatConfigurationModel.class, responseContainer = "List")
    public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByStudentId(
            @ApiParam("Student Id") @QueryParam("studentId") Long studentId) {
        // Configurations of the current enrolment are tried first; when there are none, every
        // configuration of the student is returned.
        List<ProgramBatchSeatConfigurationModel> list
                = studentService.findCurrentProgramBatchSeatConfigurationByStudentId(studentId);
        if (list.isEmpty()) {
            list = studentService.findProgramBatchSeatConfigurationByStudentId(studentId);
        }
        return list;

    }

    @GET
    @Path("/findProgramBatchSeatByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findProgramBatchSeatByStudentId(@ApiParam("Student Id") @QueryParam("studentId") Long studentId,
                                                             @QueryParam("isPostSchool") Boolean isPostSchool,
                                                             @QueryParam("flag") Boolean flag, @QueryParam("isInactive") Boolean isInactive) {
        List<ProgramBatchSeatConfigurationModel> list = null;

        // Post-school students use the mapped-seat query only. Otherwise the current seats are
        // tried first, and the flag and inactive filters apply only when falling back to the full
        // list.
        if (Boolean.TRUE.equals(isPostSchool)) {
            list = studentService.findCurrentMappedProgramBatchSeatByStudentId(studentId);
        } else {
            list = studentService.findCurrentProgramBatchSeatByStudentId(studentId);
            if (list.isEmpty()) {
                list = studentService.findProgramBatchSeatByStudentId(studentId, flag, isInactive);

            }
        }
        List<WSNameValue> returnList = new ArrayList<>(list.size());
        if (list != null && !list.isEmpty()) {
            for (ProgramBatchSeatConfigurationModel programBatchSeatConfigurationModel : list) {
                if (Boolean.TRUE.equals(isPostSchool)) {
                    WSNameValue value = new WSNameValue();
                    // Post-school entries are labelled "program-batch-seat type", for example
                    // "BSc-2021-General", and keep the configuration id.
                    value.setValue(programBatchSeatConfigurationModel.getProgramName() + "-" + programBatchSeatConfigurationModel.getBatchName() + "-" + programBatchSeatConfigurationModel.getSeatType());
                    value.setId(programBatchSeatConfigurationModel.getProgramBatchSeatConfigId());
                    returnList.add(value);
                } else {
                    // In the school branch, entries without a configuration id are dropped and the
                    // rest are converted by Dozer.
                    if (programBatchSeatConfigurationModel.getProgramBatchSeatConfigId() != null) {
                        WSNameValue value = mapper.map(programBatchSeatConfigurationModel, WSNameValue.class);
                        returnList.add(value);
                    }
                }
            }
        }

        return returnList;
    }

    @GET
    @Path("/findStudentDetailsByAcademyLocationIds")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
    public List<WSStudentDetails> findStudentDetailsByAcademyLocationIds(
            @ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
            @ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
            @ApiParam("Program Group Id") @QueryParam("programGroupId") Long programGroupId,
            @ApiParam("Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId,
            @ApiParam("Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
            @ApiParam("Program Ids") @QueryParam("programIds") String programIds,
            @ApiParam("Disciplinary Action Id") @QueryParam("disciplinaryActionId") Long disciplinaryActionId,
            @ApiParam("Incident Unique Identifier") @QueryParam("incidentUniqueIdentifier") String incidentUniqueIdentifier,
            @ApiParam("Is Disciplinary Add Students Screen") @QueryParam("isDisciplinaryAddStudentsScreen") Boolean isDisciplinaryAddStudentsScreen,
            @ApiParam("Course Id") @QueryParam("courseId") Long courseId,
            @ApiParam("Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId,
            @ApiParam("Course Category") @QueryParam("courseCategoryId") Long courseCategoryId,
            @QueryParam("facultyId") Long facultyId, @QueryParam("disciplinaryActionIdSu") Long disciplinaryActionIdSu, @QueryParam("limit") Integer limit) {

        // Without explicit ids, fall back to the logged-in location unless on the disciplinary add-students screen
        List<Long> academyLocationId = Optional.ofNullable(academyLocationIds)
                .filter(s -> !s.isEmpty())
                .map(DAOUtil::StringConvertToListValues)
                .orElseGet(() -> {
                    if (isDisciplinaryAddStudentsScreen == null || Boolean.FALSE.equals(isDisciplinaryAddStudentsScreen)) {
                        return Collections.singletonList(academiaHelper.getLoggedInAcademyLocationId());
                    } else {
                        return new ArrayList<>();
                    }
                });

        // A faculty id switches on the course variant filter built from the course and faculty;
        // without one the list stays empty.
        List<Long> courseVariantList = facultyId != null ? courseVariantService.findAllByCourseNew(courseId, facultyId) : Collections.emptyList();

        // Program ids are parsed with the helper that drops spaces, so "3, 5" is read as 3 and 5.
        List<Long> programIdList = (programIds != null && !programIds.trim().isEmpty())
                ? Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds)) : Collections.emptyList();

        // Students already linked to the disciplinary action, the second disciplinary action or
        // the incident are collected in one set. The set removes duplicates, and the query leaves
        // these students out.
        Set<Long> excludedStudentIds = new HashSet<>();
        if (disciplinaryActionId != null) {
            excludedStudentIds.addAll(disciplinaryActionDetailService.findDisciplinaryActionStudentIds(disciplinaryActionId));
        }
        if (disciplinaryActionIdSu != null) {
            excludedStudentIds.addAll(disciplinaryActionSUService.findDisciplinaryActionStudentIds(disciplinaryActionIdSu));
        }
        if (incidentUniqueIdentifier != null) {
            excludedStudentIds.addAll(incidentService.findStudentsInvolvedId(incidentUniqueIdentifier));
        }

        return fetchStudentsNew(
                studentNameOrCode,
                academyLocationId,
                programIdList,
                programGroupId,
                intakeYearId,
                academicTermId,
                courseId,
                courseVariantId,
                courseCategoryId,
                courseVariantList,
                limit,
                isDisciplinaryAddStudentsScreen,
                excludedStudentIds
        );
    }


	private List<WSStudentDetails> fetchStudentsNew(String studentNameOrCode, List<Long> academyLocationId,List<Long> programIdList, Long programGroupId,Long intakeYearId, Long academicTermId, Long courseId, Long courseVariantId, Long courseCategoryId, List<Long> courseVariantList, Integer limit, Boolean isDisciplinaryAddStudentsScreen,Set<Long> excludedStudentIds) {
		// Runs the student search for findStudentDetailsByAcademyLocationIds. The disciplinary
		// add-students screen uses the program batch student query for the first program, and
		// every other caller uses the location-based student query. In both cases the excluded ids
		// are passed through and each result gets an Active or Inactive label.
		List<WSStudentDetails> students = null;
		if (Boolean.TRUE.equals(isDisciplinaryAddStudentsScreen)) {
			String studentCode = null;
			// On the disciplinary screen only the part before the first "/" is searched, trimmed;
			// "ST01 / Asha Rao" becomes "ST01".
			if (studentNameOrCode != null && studentNameOrCode.contains("/")) {
				studentCode = studentNameOrCode.split("/")[0].trim();
			} else {
				studentCode = studentNameOrCode;
			}
			// Only the first program id is used, so this screen must send at least one;
			// programIdList.get(0) throws on an empty list.
			students = programBatchStudentService.findAllActiveStudentsForDisciplinaryAddstudentsNew(programIdList.get(0), null, studentCode, limit, excludedStudentIds);
		} else {
			students = studentService.findStudentDetailsByAcademyLocationIdsNew(studentNameOrCode, academyLocationId, programIdList, programGroupId, intakeYearId, academicTermId, null, courseId, courseVariantId, courseCategoryId, courseVariantList, limit, excludedStudentIds);
		}
		for (WSStudentDetails ws : students) {
			// The text label follows the Boolean status, and a null status counts as Inactive.
			ws.setStudentStatus(Boolean.TRUE.equals(ws.getStatus()) ? "Active" : "Inactive");
		}
		return students;
	}

	private List<Long> getInvolvedDisciplinaryStudents(Long disciplinaryActionId,Long disciplinaryActionIdSu){
		List<Long> involvedDisciplinaryStudents = new ArrayList<>();
		if(disciplinaryActionId != null) {
			List<Map> disciplinaryActionDetails = disciplinaryActionDetailService.findDisciplinaryActionDetailList(disciplinaryActionId, null, null);
			if(disciplinaryActionDetails != null) {
				for(Map disciplinaryActionDetail  : disciplinaryActionDetails) {
					involvedDisciplinaryStudents.add((Long) disciplinaryActionDetail.get("studentId"));
				}
			}
		}
		if(disciplinaryActionIdSu != null) {
			List<Map> disciplinaryActionDetails = disciplinaryActionSUService.findDisciplinaryActionDetailList(disciplinaryActionIdSu, null, null);
			if(disciplinaryActionDetails != null) {
				for(Map disciplinaryActionDetail  : disciplinaryActionDetails) {
					involvedDisciplinaryStudents.add((Long) disciplinaryActionDetail.get("studentId"));
				}
			}
			
		}

		return involvedDisciplinaryStudents;
	
	}

	private List<Map> fetchStudents(String studentNameOrCode, List<Long> academyLocationId, List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId, Long courseId, Long courseVariantId, Long courseCategoryId, List<Long> courseVariantList, Integer limit, Boolean isDisciplinaryAddStudentsScreen) {
		if (isDisciplinaryAddStudentsScreen != null && isDisciplinaryAddStudentsScreen) {
			if (studentNameOrCode != null && studentNameOrCode.contains("/")) {
				String[] parts = studentNameOrCode.split("/", 2);
				String studentCode = parts[0].trim();
				return programBatchStudentService.findAllActiveStudentsForDisciplinaryAddstudents(programIdList.get(0), null, studentCode);
			}
			return programBatchStudentService.findAllActiveStudentsForDisciplinaryAddstudents(programIdList.get(0), null, studentNameOrCode);
		}
		return studentService.findStudentDetailsByAcademyLocationIds(studentNameOrCode, academyLocationId, programIdList, programGroupId, intakeYearId, academicTermId, null, courseId, courseVariantId, courseCategoryId, courseVariantList, limit);
	}

	private List<WSStudentDetails> filterAndMapStudents(List<Map> students, List<Long> involvedDisciplinaryStudents, List<Long> incidentStudents, Long disciplinaryActionId, Long disciplinaryActionIdSu, String incidentUniqueIdentifier) {
		List<WSStudentDetails> values = new ArrayList<>(students.size());
		for (Map map : students) {
			WSStudentDetails wsStudentDetails = mapper.map(map, WSStudentDetails.class);
			wsStudentDetails.setStudentStatus((Boolean) map.get("status") == true ? "Active" : "Inactive");
			wsStudentDetails.setFirstName(wsStudentDetails.getFirstName() != null ? wsStudentDetails.getFirstName() : "");
			wsStudentDetails.setLastName(wsStudentDetails.getLastName() != null ? wsStudentDetails.getLastName() : "");
			wsStudentDetails.setStudentName(wsStudentDetails.getStudentName() != null ? wsStudentDetails.getStudentName() : wsStudentDetails.getFirstName() + " " + wsStudentDetails.getLastName());
			Long studentId = wsStudentDetails.getId();
			if (disciplinaryActionId == null && disciplinaryActionIdSu == null ||involvedDisciplinaryStudents.contains(studentId)) {
				if (incidentUniqueIdentifier != null && !incidentStudents.contains(studentId))
					values.add(wsStudentDetails);
				else if (disciplinaryActionId == null && disciplinaryActionIdSu == null && incidentUniqueIdentifier == null)
					values.add(wsStudentDetails);
			}else{
				values.add(wsStudentDetails);
			}
		}
		return values;
	}

	@GET
	@Path("/studentCodeUniqueCheque")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Boolean.class)
	public Boolean studentCodeUniqueCheque(@ApiParam(value = "Code") @QueryParam(value = "code") String code) {
		// Returns the service's Boolean for whether the code is free to use.
		return studentService.studentCodeUniqueCheque(code);
	}

	@PUT
	@Path("/saveOtherInformation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long updateOtherInformation(@ApiParam(value = "Student Other Information") WSStudentOtherInformation wsStudentOtherInformation) {
		// Maps the request to a StudentOtherInformation, attaches the student found by the
		// request's user id, saves it through the service's update and returns the saved id.
		Student student = studentService.findById(wsStudentOtherInformation.getUserId());
		StudentOtherInformation otherInfo = MappingUtil.includeCustomData(mapper, wsStudentOtherInformation, StudentOtherInformation.class);
		otherInfo.setStudent(student);
		StudentOtherInformation obj = otherInformationService.update(otherInfo);
		return obj.getId();
	}

	@GET
	@Path("/getOtherInformation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentOtherInformation.class)
	public WSStudentOtherInformation findOtherInformationByStudentId(@ApiParam(value = "User Id") @QueryParam(value = "userId") Long userId) {
		// Returns null, not an empty object, when the student has no other-information record.
		StudentOtherInformation otherInformation = otherInformationService.findByStudentId(userId);
		WSStudentOtherInformation wsOtherInformation = null;
		if (otherInformation != null) {
			wsOtherInformation = MappingUtil.includeCustomData(mapper, otherInformation, WSStudentOtherInformation.class);
		}
		return wsOtherInformation;
	}

	@GET
	@Path("/getStudentTransferReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentTransferReportModel> getStudentTransferReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, @QueryParam(value = "requestTypeId") Long requestTypeId, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "programId") Long programId, @QueryParam(value = "courseId") Long courseId, @QueryParam(value = "batchId") Long batchId, @QueryParam(value = "periodId") Long periodId, @QueryParam(value = "sectionId") Long sectionId, @QueryParam(value = "fromDate") DateParam fromDate, @QueryParam(value = "toDate") DateParam toDate, @QueryParam(value = "toAl") String toAl, @QueryParam(value = "programGroup") Long programGroup, @QueryParam(value = "status") String status, @QueryParam(value = "fromAl") String fromAl, @QueryParam(value = "fromProgramId") Long fromProgramId) {
		ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> toAcademyLocationId = null;
		if (toAl != null && !toAl.equalsIgnoreCase(""))
			toAcademyLocationId = DAOUtil.StringConvertToListValues(toAl);

		List<Long> fromAcademyLocationId = null;
		if (fromAl != null && !fromAl.equalsIgnoreCase(""))
			fromAcademyLocationId = DAOUtil.StringConvertToListValues(fromAl);
		
		// Both sources are read in full without paging: service-request transfers first, then
		// direct transfers, which are appended to the same list.
		List<StudentTransferReportModel> transferReports = serviceRequestService.getStudentTransferReport(null, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup, status, fromAcademyLocationId, fromProgramId);
		List<StudentTransferReportModel> directTransfer = directStudentTransferService.findByCriteria(null, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup, status, fromAcademyLocationId, fromProgramId, null);
		if(directTransfer != null && !directTransfer.isEmpty()) {
			transferReports.addAll(directTransfer);
		}
		GridData<StudentTransferReportModel> gridData = new GridData<StudentTransferReportModel>();
		// Paging is done in memory over the merged list, so the total is the merged list's size.
		gridData = gridData.customPagination(page.intValue(), transferReports.size(), transferReports, limit);		
		return gridData;
	}

	@GET
	@Path("/getStudentAlTransferReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentTransferReportModel> getStudentAlTransferReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, @QueryParam(value = "requestTypeId") Long requestTypeId, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "programId") Long programId, @QueryParam(value = "courseId") Long courseId, @QueryParam(value = "batchId") Long batchId, @QueryParam(value = "periodId") Long periodId, @QueryParam(value = "sectionId") Long sectionId, @QueryParam(value = "fromDate") DateParam fromDate, @QueryParam(value = "toDate") DateParam toDate, @QueryParam(value = "toAl") String toAl, @QueryParam(value = "programGroup") Long programGroup, @QueryParam(value = "status") String status, @QueryParam(value = "fromAl") String fromAl) {
		// Paging for this report is done by the queries themselves, with the sort, page and page
		// size taken from the request.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Long> toAcademyLocationId = null;
		if (toAl != null && !toAl.equalsIgnoreCase(""))
			toAcademyLocationId = DAOUtil.StringConvertToListValues(toAl);

		List<Long> fromAcademyLocationId = null;
		if (fromAl != null && !fromAl.equalsIgnoreCase(""))
			fromAcademyLocationId = DAOUtil.StringConvertToListValues(fromAl);
		
		List<StudentTransferReportModel> transferReports = serviceRequestService.getStudentTransferReport(dataListCriteria, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup,status, fromAcademyLocationId, null);
		// This reruns the query without paging, so the count is the total of request rows across
		// all pages.
		Long totalCount1 = (long) serviceRequestService.getStudentTransferReport(null, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup, status, fromAcademyLocationId, null).size();
		// Number of page slots the service-request rows left free; for example a limit of 10 with
		// 7 request rows leaves 3 for direct transfers.
		Long Exceedlimit = (long) (limit - transferReports.size());
		long size = 0l;
		// fill the rest of the page with direct transfers
		if(Exceedlimit > 0) {
			// The direct-transfer query reuses the same criteria object with only the page size
			// lowered to the free slots.
			dataListCriteria.setRecordPerPage(new Long(Exceedlimit));
			List<StudentTransferReportModel> directTransfer = directStudentTransferService.findByCriteria(dataListCriteria, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup, status, fromAcademyLocationId, null,null);
			if(directTransfer != null && !directTransfer.isEmpty()) {
				size = directTransfer.size();
				transferReports.addAll(directTransfer);	
			}
		}
		List<StudentTransferReportModel> allDirectTransfer = directStudentTransferService.findByCriteria(null, studentId, requestTypeId, programId, courseId, batchId, periodId, sectionId, fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null, toAcademyLocationId, programGroup, status, fromAcademyLocationId, null,null);
		if (allDirectTransfer != null) {
			size = allDirectTransfer.size();
		}
		// The total adds all matching request rows to all matching direct-transfer rows.
		long totalCount = totalCount1 + size;
		return new GridData<StudentTransferReportModel>(page, totalCount, transferReports, limit);
	}

	@GET
	@Path("/getStudentMedicalDetailReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSMedicalDetailReport> getStudentMedicalDetailReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, @QueryParam(value = "academyLocationId") String academyLocationId, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "intakeYearId") Long intakeYearId, @QueryParam(value = "programGroupId") Long programGroupId, @QueryParam(value = "programCategory") Long programCategory, @QueryParam(value = "programId") Long programId, @QueryParam(value = "batchId") Long batchId, @QueryParam(value = "periodId") Long periodId, @QueryParam(value = "status") String status) {
		// The paged rows and the total count come from two calls to the same report query, the
		// second without paging criteria.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> toAcademyLocationId = null;
		if (academyLocationId != null && !academyLocationId.equalsIgnoreCase(""))
			toAcademyLocationId = DAOUtil.StringConvertToListValues(academyLocationId);

		List<MedicalDetailReportModel> medicalDetailReport = studentService.getStudentMedicalDetailReport(dataListCriteria, toAcademyLocationId, studentId, intakeYearId, programGroupId, programCategory, programId, batchId, periodId, status);

		List<WSMedicalDetailReport> values = new ArrayList<WSMedicalDetailReport>();
		// Each report row is converted by Dozer into the web-service model in the order the
		// service returned it.
		medicalDetailReport.stream().forEach(report -> {
			values.add(mapper.map(report, WSMedicalDetailReport.class));
		});

		Long totalCount = (long) studentService.getStudentMedicalDetailReport(null, toAcademyLocationId, studentId, intakeYearId, programGroupId, programCategory, programId, batchId, periodId, status).size();
		return new GridData<WSMedicalDetailReport>(page, totalCount, values, limit);

	}

	@POST
	@Path("/changeStudentCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String changeStudentCodes(@ApiParam(value = "Program Id") @FormParam(value = "programId") Long programId, @ApiParam(value = "Batch Id") @FormParam(value = "batchId") Long batchId, @ApiParam(value = "Period Id") @FormParam(value = "periodId") Long periodId, @ApiParam(value = "College Code") @FormParam(value = "collegeCode") String collegeCode, @ApiParam(value = "Padding") @FormParam(value = "padding") Integer padding, @ApiParam(value = "Start") @FormParam(value = "start") Integer start) {
		// The college code, the padding width and the start number are passed on to the service
		// without being read here. Missing optional values fall back to the college code shown and
		// a width of 4. Missing required ids return a fixed error token, checked in order program,
		// batch, period, start, so a request missing both program and batch gets NO_PROGRAM_ID.
		String COLLEGE_CODE = "0801";
		if (collegeCode != null)
			COLLEGE_CODE = collegeCode;
		int PADDING = 4;
		if (padding != null)
			PADDING = padding;
		if (programId == null)
			return "NO_PROGRAM_ID";
		if (batchId == null)
			return "NO_BATCH_ID";
		if (periodId == null)
			return "NO_PERIOD_ID";
		if(start == null)
			return "NO_START_ID";
		return studentService.changeStudentCodes(programId, batchId, periodId, COLLEGE_CODE, PADDING,start);
	}

	@POST
	@Path("/changeStudentCodeMasters")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = boolean.class)
	public boolean changeStudentCodesMasters(@ApiParam(value = "Program Id1") @FormParam(value = "programId1") Long programId1, @ApiParam(value = "Batch Id 1") @FormParam(value = "batchId1") Long batchId1, @ApiParam(value = "Period Id") @FormParam(value = "periodId1") Long periodId1, @ApiParam(value = "Program Id2") @FormParam(value = "programId2") Long programId2, @ApiParam(value = "Batch Id2") @FormParam(value = "batchId2") Long batchId2, @ApiParam(value = "Period Id2") @FormParam(value = "periodId2") Long periodId2, @ApiParam(value = "College Code") @FormParam(value = "collegeCode") String collegeCode, @ApiParam(value = "Padding") @FormParam(value = "padding") Integer padding) {
		// Same defaults as changeStudentCodes, but a missing value among the six program, batch
		// and period ids returns false instead of a token.
		String COLLEGE_CODE = "0801";
		if (collegeCode != null)
			COLLEGE_CODE = collegeCode;
		int PADDING = 4;
		if (padding != null)
			PADDING = padding;
		if (programId1 == null)
			return false;
		if (batchId1 == null)
			return false;
		if (periodId1 == null)
			return false;
		if (programId2 == null)
			return false;
		if (batchId2 == null)
			return false;
		if (periodId2 == null)
			return false;
		return studentService.changeStudentCodesMasters(programId1, batchId1, periodId1, programId2, batchId2, periodId2, COLLEGE_CODE, PADDING);
	}

	@POST
	@Path("/exportPdfReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportPdfReport(@ApiParam(value = "Export Document Data") @FormParam(value = "exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
	// The form field holds JSON, read with the Jackson 1 ObjectMapper into the export request.
	ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
	byte[] pdfFile = studentService.generateApplicationForm(exportDocumentData);
	ResponseBuilder responseBuilder = Response.ok(pdfFile);
	// The download name is the user id and report title joined by "_" with a .pdf extension, for
	// example "admin_Profile.pdf".
	String filename = "attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
	responseBuilder.header("Content-Disposition", filename);
	return responseBuilder.build();
	}

	@POST
	@javax.ws.rs.Path("/studentPortalExportPdfReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('STUDENT') or hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response studentPortalExportPdfReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		// This local ObjectMapper hides the Dozer mapper field for the rest of the method.
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<Long,List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();
		Map<String,Object> reportParams = exportDocumentData.getReportParams();
		// The logged-in academy location is preferred. Otherwise the academyLocationId report
		// parameter is read, which must hold an Integer as Jackson produces for small JSON
		// numbers.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId()!=null?academiaHelper.getLoggedInAcademyLocationId().longValue():((Integer)reportParams.get("academyLocationId")).longValue();
		// Feature codes enabled for that location for the student portal; each section flag below
		// is true only when its SP_ code is in this list.
		List<String> featureCodes=alToFeature.get(academyLocationId);
		// The report code is set to StudentSummaryReport whatever the client sent.
		reportParams.put("code", "StudentSummaryReport");
		reportParams.put("isAddress", featureCodes.contains("SP_M9_F_STUDENT_ADDRESSES"));
		reportParams.put("isIdentity", featureCodes.contains("SP_M9_F_STUDENT_IDENTITY_DETAILS"));
		reportParams.put("isSiblings", featureCodes.contains("SP_M9_F_STUDENT_SIBLING"));
		reportParams.put("isParentAndGuardian", featureCodes.contains("SP_M9_F_STUDENT_PARENTS_GUARDIANS"));
		reportParams.put("isEducation", featureCodes.contains("SP_M9_F_STUDENT_EDUCATION"));
		reportParams.put("isCompetitive", featureCodes.contains("SP_M9_F_STUDENT_COMPETITIVE_EXAM"));
		reportParams.put("isWorkExp", featureCodes.contains("SP_M9_F_STUDENT_WORK_EXPERIENCE"));
		reportParams.put("isResearch", featureCodes.contains("SP_M9_F_STUDENT_RESEARCH_DETAILS"));
		reportParams.put("isMedical", featureCodes.contains("SP_M9_F_STUDENT_MEDICAL_DETAIL"));
		reportParams.put("isVaccination", featureCodes.contains("SP_M9_F_STUDENT_VACCINATION"));
		reportParams.put("isPhysicalChar", featureCodes.contains("SP_M9_F_STUDENT_PHYSICAL_CHARACTERISTICS"));
		reportParams.put("isScholarShip", featureCodes.contains("SP_M9_F_STUDENT_SCHOLARSHIP_AWARDEE"));
		reportParams.put("isReceipt", featureCodes.contains("SP_M9_F_STUDENT_PAYMENT_RECIEVED"));
		reportParams.put("isTraining", featureCodes.contains("SP_M9_F_STUDENT_TRAINING"));
		reportParams.put("isPatent", featureCodes.contains("SP_M9_F_STUDENT_PATENT_DETAILS"));
		reportParams.put("isSeminar", featureCodes.contains("SP_M9_F_STUDENT_SEMINAR_DETAILS"));
		reportParams.put("isBilling", featureCodes.contains("SP_M9_F_STUDENT_PENDING_BILLS"));
	    reportParams.put("isExtraCurricular", featureCodes.contains("SP_M9_F_STUDENT_EXTRA_CURRICULAR_ACTIVITY"));
	    reportParams.put("isHostal", featureCodes.contains("SP_M9_F_STUDENT_HOSTEL_DETAILS"));
	    reportParams.put("isRefund", featureCodes.contains("SP_M9_F_STUDENT_REFUND"));
	    reportParams.put("isDisciplinaryAction", featureCodes.contains("SP_M9_F_STUDENT_DISCIPLINARY_ACTIONS"));
	    reportParams.put("isPositiveIncident", featureCodes.contains("SP_M9_F_STUDENT_POSITIVE_INCIDENTS"));
	    reportParams.put("isService", featureCodes.contains("SP_M9_F_STUDENT_SERVICES_HISTORY"));
		reportParams.put("idDocument", featureCodes.contains("SP_M9_F_STUDENT_ONLINE_DOCUMENTS"));
		reportParams.put("isAcademicHistory", featureCodes.contains("SP_M9_F_STUDENT_VIEW_ACADEMIC_HISTORY"));
		reportParams.put("isCommunityOptIn", featureCodes.contains("SP_M9_F_STUDENT_COMMUNITIES_OPT"));
		reportParams.put("isFeePayerDetail", featureCodes.contains("SP_M9_F_STUDENT_FEE_PAYER_DETAILS"));
		reportParams.put("isNegativeIncident", featureCodes.contains("SP_M9_F_STUDENT_NEGATIVE_INCIDENTS"));
		reportParams.put("isStudentAcademicTopics", featureCodes.contains("SP_M9_F_STUDENT_ACADEMICS_TOPIC"));
		reportParams.put("isStudentOtherInformation", featureCodes.contains("SP_M9_F_STUDENT_OTHER_INFORMATION"));

		// The map is written back after all flags are set, so the generated document sees the
		// flags computed here rather than any the client sent.
		exportDocumentData.setReportParams(reportParams);
		byte[] pdfFile = studentService.generateApplicationForm(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) pdfFile);
        String filename ="attachment; filename="+exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@javax.ws.rs.Path("/generateExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response generateExcelReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		// The service builds the spreadsheet bytes; the variable name aside, the response is
		// served as application/vnd.ms-excel.
		byte[] pdfFile = studentService.generateExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) pdfFile);
        // The current epoch milliseconds are appended to the report title so repeated downloads
        // get distinct names.
        String filename ="attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@javax.ws.rs.Path("/studentStatisticsExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response studentStatisticsExcelReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = studentService.studentStatisticsExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) pdfFile);
        String filename ="attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
        // Each known report title replaces the generic name with a fixed prefix plus milliseconds.
        // For example STUDENT_RELIGION_REPORT downloads as "StudentReligionReport_<millis>.xls";
        // other titles keep "<title>_<millis>.xls".
        if(exportDocumentData.getReportTitle().equals("STUDENT_CASTE_CATEGORY_REPORT")) {
        	filename = "attachment; filename=StudentCastCategoryReport_"+new Date().getTime()+".xls";
        }
        if(exportDocumentData.getReportTitle().equals("STUDENT_SEAT_TYPE_REPORT")) {
        	filename = "attachment; filename=StudentSeatTypeReport_"+new Date().getTime()+".xls";
        }
        if(exportDocumentData.getReportTitle().equals("STUDENT_NATIONALITY_WISE_REPORT")) {
			filename = "attachment; filename=Student Nationality Report_"+new Date().getTime()+".xls";
		}
		if(exportDocumentData.getReportTitle().equals("STUDENT_CITIZENSHIP_WISE_REPORT")) {
			filename = "attachment; filename=Student Citizenship Report_"+new Date().getTime()+".xls";
		}
		if(exportDocumentData.getReportTitle().equals("STUDENT_RELIGION_REPORT")) {
        	filename = "attachment; filename=StudentReligionReport_"+new Date().getTime()+".xls";
        }
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/studentDemographicReport")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentDemographicReportModel> studentDemographicReport(
			@ApiParam(value = "Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId,
			@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "Religion Id") @QueryParam("religionId") Long religionId,
			@ApiParam(value = "Student Category Id") @QueryParam("studentCategoryId") Long studentCategoryId,
			@ApiParam(value = "Program Group Id") @QueryParam("programGroupId") Long programGroupId,
			@ApiParam(value = "Program Category Id") @QueryParam("programCategoryId")  Long programCategoryId,
			@ApiParam(value = "Program Id") @QueryParam("programId")  Long programId,
			@ApiParam(value = "Batch Id") @QueryParam("batchId")  Long batchId,
			@ApiParam(value = "Period Id") @QueryParam("periodId")  Long periodId,
			@ApiParam(value = "Country Id") @QueryParam("countryId")  Long countryId,
			@ApiParam(value = "State Id") @QueryParam("stateId")  Long stateId,
			@ApiParam(value = "City Id") @QueryParam("cityId") Long cityId,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Gender") @QueryParam("gender") Long gender,
			@ApiParam(value = "Seat Type") @QueryParam("seatTypeId") Long seatTypeId,
			@ApiParam(value = "Section Id") @QueryParam("sectionId") Long sectionId) {
		// Sort, page and limit are packed into the criteria used by the paged call.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
				List<StudentDemographicReportModel> reportList = studentService.studentDemographicReport(
				intakeYearId, academicTermId, religionId, 
				 studentCategoryId, programGroupId,  programCategoryId,  programId,  batchId,
				 periodId,  countryId,  stateId,  cityId, dataListCriteria,gender,
				seatTypeId,sectionId);
		// Total count is taken from the same query without paging criteria
		Long totalCount = Long.valueOf(studentService.studentDemographicReport(
				intakeYearId, academicTermId, religionId, 
				 studentCategoryId, programGroupId,  programCategoryId,  programId,  batchId,
				 periodId,  countryId,  stateId,  cityId, null, gender,seatTypeId,
		        sectionId).size());
		return new GridData<>(page, totalCount, reportList, limit);
		
	}

	@POST
	@javax.ws.rs.Path("/exportSudentDetailReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response exportSudentDetailReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		// The student detail spreadsheet is produced by the student service from the same export
		// request format as the other exports.
		byte[] xcelFile = studentService.generateStudentDetailExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) xcelFile);
        String filename ="attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@javax.ws.rs.Path("/exportSudentTopicReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = javax.ws.rs.core.Response.class, notes = "")
	public Response exportSudentTopicReport(@FormParam("exportDocumentData") @ApiParam("Export Document Data") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(exportDocumentDataString, ExportDocumentData.class);
		// This export is built by the academic topics service, not the student service.
		byte[] xcelFile = studentAcademicTopicsService.generateStudentTopicExcelReport(exportDocumentData);
        Response.ResponseBuilder responseBuilder = javax.ws.rs.core.Response.ok((Object) xcelFile);
        String filename ="attachment; filename="+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@javax.ws.rs.Path("/findTransportDuesStudentDetails")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSTransportReport.class, responseContainer = "List", notes = "")
	public List<WSTransportReport> createTransportDuesReport(@QueryParam("serviceRouteId") @ApiParam("Service Route Id")  Long serviceRouteId,@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode) {
		// The transport dues report is limited to the current user's academy locations.
		List<Long> academyLocationList = academiaHelper.getUserAcademyLocationIds();
		return studentService.findStudentDetailsForTransportReport(academyLocationList,serviceRouteId,studentNameOrCode);
	}

	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/searchByStudentAdmissionCode")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List", notes = "")
	public List<WSNameValue> searchByStudentAdmissionCode(@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		List<Long> locationIdList = null;
		if(academyLocationIds != null && !("").equals(academyLocationIds)) {
			// Splits on commas, drops empty pieces and trims the rest, so " 3, ,5" becomes [3, 5].
			// A piece that is not a number makes Long.valueOf throw NumberFormatException.
			locationIdList = Arrays.stream(academyLocationIds.split(","))
					.filter(id -> id != null && !id.trim().isEmpty())
					.map(String::trim)
					.map(Long::valueOf)
					.collect(Collectors.toList());		
					}
		List<WSNameValue> admissionList = admissionService.searchAdmissionByStudentName(name, restrictToAL, admissionId,locationIdList, academyLocationId, null, null,null);
		// Each value is rewritten as "item value / program short name" before it is returned.
		admissionList.forEach(admission->admission.setValue(admission.getItemValue()+" / "+admission.getProgramShortName()));
		return admissionList;
	}

	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/searchStudentIdByAdmissionCode")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List", notes = "")
	public List<WSNameValue> searchStudentIdbyAdmissionCode(
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("isCommunityReportScreen") Boolean isCommunityScreen,@ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId) {
		// Searches by name with the community flag and the term passed on; no location list is
		// given, only the single academy location id.
		List<Admission> admissionList = admissionService.searchByStudentName(name, restrictToAL, admissionId, null, academyLocationId,isCommunityScreen,academicTermId,null);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(admission.getStudent().getId());
			// The community report screen works with admission ids instead of student ids
			if(isCommunityScreen != null && isCommunityScreen){
				wsNameValue.setId(admission.getId());
			}
			wsNameValue.setValue(admission.getStudent().getCode() + " / " + admission.getStudent().getPrintName());
			wsNameValue.setCode(admission.getCode());
			// The admission id is also sent as an int sequence. intValue keeps only the low 32
			// bits, so ids above 2147483647 would wrap.
			wsNameValue.setSequence(admission.getId().intValue());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/searchStudentIdByAdmissionCodeInActive")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List", notes = "")
	public List<WSNameValue> searchStudentIdbyAdmissionCodeInActive(
			@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
			@ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
		// Like searchStudentIdbyAdmissionCode, but the location list comes from the parameter and
		// the service's inactive variant does the search.
		List<Long> academyLocationIdList =  new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		List<Admission> admissionList = admissionService.searchByStudentNameInActive(name, restrictToAL, admissionId, academyLocationIdList, academyLocationId);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (Admission admission : admissionList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(admission.getStudent().getId());
			wsNameValue.setValue(admission.getStudent().getCode() + " / " + admission.getStudent().getPrintName());
			wsNameValue.setCode(admission.getCode());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@javax.ws.rs.Path("/findProgramBatchSectionPeriodByStudentId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Map.class, responseContainer = "List", notes = "")
	public List<Map> findCurrentProgramBatchSectionOfStudentByStudentId(@QueryParam("studentId") @ApiParam("Student Id")  Long studentId) {
		// Returns the service's rows of current program, batch, section and period as raw maps.
		return studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
	}

	@GET
	@Produces("application/json")
	@javax.ws.rs.Path("/findStudentByPersonId")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudent.class, notes = "")
	public WSStudent findStudentByPersonId(@QueryParam("id") @ApiParam("Id")  Long personId) {
		Student student = studentService.findStudentByPersonId(personId);
		// Fields that LazyFieldUtils finds uninitialized are cleared on the loaded student before
		// Dozer reads it with the mapping that skips joins.
		LazyFieldUtils.nullifyUninitializedLazyFields(student);
		return mapper.map(student, WSStudent.class, "existingstudentMappingWithoutJoin");
	}

    @GET
    @Produces("application/json")
    @Path("/findStudentByNameStudentId")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
    public List<NameValueModel> findStudentByNameStudentId(@ApiParam(value = "Name") @QueryParam("name") String name
            , @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL
            , @ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId
            , @ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId
            , @QueryParam("whetherNotAllowDuplicateAdmission") Boolean whetherNotAllowDuplicateAdmission
            , @QueryParam("page") Long page
            , @QueryParam("limit") int limit
            , @QueryParam("sort") String sort) {
        // The service pages and sorts the student admission rows; the code below only shapes them.
        List<StudentAdmissionModel> modelList = admissionService.searchByStudentIdOptimize(name, restrictToAL, studentId, periodId, page, limit, sort);

        List<NameValueModel> nameValueModelList = new ArrayList<>();

        Set<Long> studentIds = new HashSet<>();
        // With the duplicate guard on, only the first admission row of each student is kept,
        // whatever its admission code. With it off, every row that has an admission code is
        // returned. Example: rows (student 7, code A1), (7, A2), (8, null) give [7/A1, 8] with the
        // guard on and [7/A1, 7/A2] with it off.
        if (whetherNotAllowDuplicateAdmission != null && whetherNotAllowDuplicateAdmission) {
            for (StudentAdmissionModel admission : modelList) {
                if (!studentIds.contains(admission.getStudentId())) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(admission.getStudentId());
                    nameValueModel.setValue(admission.getStudentCode() + " / " + admission.getStudentPrintName());
                    nameValueModel.setCode(admission.getAdmissionCode());
                    nameValueModel.setSecondValue(admission.getStudentPrintName());
                    nameValueModel.setSecondId(admission.getAdmissionId());
                    nameValueModelList.add(nameValueModel);
                    studentIds.add(admission.getStudentId());
                }
            }
        } else {
            for (StudentAdmissionModel admission : modelList) {
                if (admission.getAdmissionCode() != null) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(admission.getStudentId());
                    nameValueModel.setValue(admission.getStudentCode() + " / " + admission.getStudentPrintName());
                    nameValueModel.setCode(admission.getAdmissionCode());
                    nameValueModel.setSecondValue(admission.getStudentPrintName());
                    nameValueModel.setSecondId(admission.getAdmissionId());
                    nameValueModelList.add(nameValueModel);
                }
            }
        }
        return nameValueModelList;
    }

    @GET
    @Path("/findStudentByAcademyLocationId")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findStudentByAcademyLocationId(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
                                                            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
                                                            @ApiParam(value = "Program Group Id") @QueryParam("programGroupId") Long programGroupId,
                                                            @ApiParam(value = "Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId,
                                                            @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
                                                            @ApiParam(value = "Program Ids") @QueryParam("programIds") String programIds) {
        // Empty location or program parameters leave empty lists, which the service receives as
        // they are.
        List<Long> academyLocationId = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationId = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        List<Long> programIdList = new ArrayList<>();
        if (programIds != null && !programIds.equalsIgnoreCase(""))
            programIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
        List<Map> students = studentService.findStudentByAcademyLocationId(studentNameOrCode, academyLocationId,programIdList, programGroupId, intakeYearId, academicTermId);

        List<WSNameValue> values = new ArrayList<>(students.size());
        for (Map map : students) {
            WSNameValue wsNameValue = new WSNameValue();
            // The service rows use the keys id, studentCode and studentName; other keys are
            // ignored.
            wsNameValue.setId((Long) map.get("id"));
            wsNameValue.setCode((String) map.get("studentCode"));
            wsNameValue.setValue((String) map.get("studentName"));
            values.add(wsNameValue);
        }
        return values;
    }

    @POST
    @Path("/bulkStudentProfilePrinting")
    @Produces("application/pdf")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response bulkStudentProfilePrinting(@FormParam("studentIdsCommaSeperated") String studentIdsCommaSeperated) throws JsonParseException, JsonMappingException, IOException {
        // Prints profile PDFs for a list of students and returns them in one zip. For each
        // student, a summary report request is built with section flags taken from the PS_ feature
        // codes of the logged-in location. Each PDF is generated and written into a fresh UUID
        // folder; failures are written to an error log and skipped. All files are then zipped in
        // memory, registered for hard deletion, and returned with a name based on the user code
        // and the current time.
        List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdsCommaSeperated);

        // One timestamp shared by every file name in this run; the per-file milliseconds added
        // later keep the names unique.
        Date todaysDate = new Date();

        logger.info("after date:-" + new Date());
        Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // Feature codes of the logged-in location for profile printing; each flag below is true
        // only when its PS_ code is present.
        List<String> featureCodes = alToFeature.get(academyLocationId);
        List<Map> studentPersonIds = personService.findPersonStudentIdbyStudentIds(studentIds, null, null,null);
        List<ExportDocumentData> students = new ArrayList<>(studentPersonIds.size());
        // A fresh UUID per call, so two print runs never share a folder.
        String randomUUID = UUID.randomUUID().toString();
        for (Map student : studentPersonIds) {
            ExportDocumentData data = new ExportDocumentData();
            data.setCode("StudentSummaryReport");
            // Every report in the batch is generated with this fixed user id, not the caller's.
            data.setUserId("Sysadmin");
            data.setAcademyLocationId(academyLocationId);
            data.setReportTitle((String) student.get("studentCode"));
            data.setAdmissionId((Long) student.get("admissionId"));
            // The parameters carry the student, person and admission ids and the first name; the
            // first name is also used in the error log and file names.
            Map<String, Object> reportParams = new HashMap<>(0);
            reportParams.put("studentId", student.get("studentId"));
            reportParams.put("studentPersonId", student.get("personId"));
            reportParams.put("academyLocationId", academyLocationId);
            reportParams.put("admissionId", student.get("admissionId"));
            reportParams.put("code", "StudentSummaryReport");
            reportParams.put("firstName", student.get("firstName"));
            reportParams.put("isAddress",featureCodes.contains("PS_M9_F_STUDENT_ADDRESSES"));
            reportParams.put("isIdentity",featureCodes.contains("PS_M9_F_STUDENT_IDENTITY_DETAILS"));
            reportParams.put("isSiblings",featureCodes.contains("PS_M9_F_STUDENT_SIBLING"));
            reportParams.put("isParentAndGuardian",featureCodes.contains("PS_M9_F_STUDENT_PARENTS_GUARDIANS"));
            reportParams.put("isEducation",featureCodes.contains("PS_M9_F_STUDENT_EDUCATION"));
            reportParams.put("isCompetitive",featureCodes.contains("PS_M9_F_STUDENT_COMPETITIVE_EXAM"));
            reportParams.put("isWorkExp",featureCodes.contains("PS_M9_F_STUDENT_WORK_EXPERIENCE"));
            reportParams.put("isResearch",featureCodes.contains("PS_M9_F_STUDENT_RESEARCH_DETAILS"));
            reportParams.put("isMedical",featureCodes.contains("PS_M9_F_STUDENT_MEDICAL_DETAIL"));
            reportParams.put("isVaccination",featureCodes.contains("PS_M9_F_STUDENT_VACCINATION"));
            reportParams.put("isPhysicalChar",featureCodes.contains("PS_M9_F_STUDENT_PHYSICAL_CHARACTERISTICS"));
            reportParams.put("isScholarShip",featureCodes.contains("PS_M9_F_STUDENT_SCHOLARSHIP_AWARDEE"));
            reportParams.put("isReceipt",featureCodes.contains("PS_M9_F_STUDENT_PAYMENT_RECIEVED"));
            reportParams.put("isTraining",featureCodes.contains("PS_M9_F_STUDENT_TRAINING"));
            reportParams.put("isPatent",featureCodes.contains("PS_M9_F_STUDENT_PATENT_DETAILS"));
            reportParams.put("isSeminar",featureCodes.contains("PS_M9_F_STUDENT_SEMINAR_DETAILS"));
            reportParams.put("isBilling",featureCodes.contains("PS_M9_F_STUDENT_PENDING_BILLS"));
            reportParams.put("isExtraCurricular",featureCodes.contains("PS_M9_F_STUDENT_EXTRA_CURRICULAR_ACTIVITY"));
            reportParams.put("isHostal",featureCodes.contains("PS_M9_F_STUDENT_HOSTEL_DETAILS"));
            reportParams.put("isRefund",featureCodes.contains("PS_M9_F_STUDENT_REFUND"));
            reportParams.put("isDisciplinaryAction",featureCodes.contains("PS_M9_F_STUDENT_DISCIPLINARY_ACTIONS"));
            reportParams.put("isPositiveIncident",featureCodes.contains("PS_M9_F_STUDENT_POSITIVE_INCIDENTS"));
            reportParams.put("isService",featureCodes.contains("PS_M9_F_STUDENT_SERVICES_HISTORY"));
            reportParams.put("idDocument",featureCodes.contains("PS_M9_F_STUDENT_ONLINE_DOCUMENTS"));
            reportParams.put("isAcademicHistory" , featureCodes.contains("PS_M9_F_STUDENT_VIEW_ACADEMIC_HISTORY"));
            reportParams.put("isCommunityOptIn",featureCodes.contains("PS_M9_F_STUDENT_COMMUNITIES_OPT"));
            reportParams.put("isFeePayerDetail",featureCodes.contains("PS_M9_F_STUDENT_FEE_PAYER_DETAILS"));
            reportParams.put("isNegativeIncident",featureCodes.contains("PS_M9_F_STUDENT_NEGATIVE_INCIDENTS"));
            reportParams.put("isStudentAcademicTopics",featureCodes.contains("PS_M9_F_STUDENT_ACADEMICS_TOPIC"));
            reportParams.put("isStudentOtherInformation",featureCodes.contains("PS_M9_F_STUDENT_OTHER_INFORMATION"));

            data.setReportParams(reportParams);
            students.add(data);
        }

        logger.info("after for loop:-" + new Date());

        // Working folder for this run. The PDFs and the error log are both written here, and later
        // read back here for zipping.
        String errorFileLocation = profilePrintLocation + "/" + randomUUID;
        List<String> fileLocationToZip = new ArrayList<>(0);
        List<String> fileNames = new ArrayList<>(0);
        File errorFileLocationDir = new File(errorFileLocation);
        errorFileLocationDir.mkdirs();
        // The FileWriter creates ErrorLog.txt even when nothing fails; the flag decides whether it
        // goes into the zip.
        File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
        FileWriter writeOnErrorFile;
        Boolean isErrorFileCreated = Boolean.FALSE;
        // The writer is closed when this block ends, so every error line is on disk before the zip
        // step reads the file.
        try (FileWriter _writeOnErrorFile = new FileWriter(errorFile, true);) {

            writeOnErrorFile = _writeOnErrorFile;
            for (ExportDocumentData student : students) {
                byte[] pdfFile = null;
                try {
                    logger.info("student code:--- " + student.getUserId());
                    logger.info("before service:-" + new Date());
                    // A failure for one student is caught here so the others are still printed.
                    pdfFile = studentService.generateApplicationForm(student);
                } catch (Exception e) {
                    if (!isErrorFileCreated)
                        isErrorFileCreated = Boolean.TRUE;
                    // The log line names the student by report title and first name, with spaces
                    // turned into "_" and "&" into "-".
                    writeOnErrorFile.write("Could not generate profile for " + (student.getReportTitle() + "_" + (String) student.getReportParams().get("firstName")).replace(" ", "_").replace("&", "-") + "\n");
                    continue;
                }
                // The name is title, first name, formatted date and milliseconds. Spaces become
                // "_"; "&", "#", "%" and "/" become "-"; then replaceAll turns "-", "+", ".", "^",
                // ":" and "," into "_". So the hyphens made just before also end as underscores:
                // "Ann&Lee" becomes "Ann-Lee" and then "Ann_Lee".
                String fileName = (student.getReportTitle() + "_" + (String) student.getReportParams().get("firstName") + "_" + DateUtil.formatDateWithTime(todaysDate) + "_" + new Date().getTime()).replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace('/', '-').replaceAll("[-+.^:,]", "_");
                fileNames.add(fileName);
                String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
                fileLocationToZip.add(fileLocation);
                FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
                logger.info("after service:-" + new Date());
                logger.info("------------------------------------------------");
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);

        byte bytes[] = new byte[8192];
        Response.ResponseBuilder responseBuilder = null;
        // The error log is added after all PDFs, so it is the last zip entry.
        if (isErrorFileCreated)
            fileNames.add("ErrorLog");

        for (String fileName : fileNames) {
            // The entry name decides the file to open: "ErrorLog" reads the .txt log, any other
            // name reads the PDF of that name.
            try (FileInputStream fis = fileName.equals("ErrorLog") ? new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + ".txt") : new FileInputStream(profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf");) {
                if (fileName.equals("ErrorLog")) {
                    zos.putNextEntry(new ZipEntry(fileName + ".txt"));
                } else {
                    zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
                }
                int bytesRead = 0, bytesBuffered = 0;
                while ((bytesRead = fis.read(bytes)) != -1) {
                    zos.write(bytes, 0, bytesRead);
                    bytesBuffered += bytesRead;
                    if (bytesBuffered > 1024 * 4) {
                        // flush the zip buffer to output stream after every 4 KB
                        bytesBuffered = 0;
                        zos.flush();
                    }
                }
                zos.closeEntry();
                fis.close();
            } catch (FileNotFoundException e) {
                // A missing file stops the whole request with a "Documents Not Exits" validation
                // error, and no partial zip is returned.
                throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        // ZipOutputStream writes its central directory on close, so the byte array must be taken
        // only after close for the archive to be complete.
        zos.flush();
        baos.flush();
        zos.close();
        baos.close();
        // data set for deleteFile

        List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);

        // Every file zipped, the error log included, is recorded by folder and name under module
        // STUDENT. The files stay on disk after the response, and removing them is left to the
        // hard-delete service.
        for (String fileName : fileNames) {
            HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
            if (fileName.equals("ErrorLog")) {
                hardDeleteFile.setFileName(fileName + ".txt");
            } else {
                hardDeleteFile.setFileName(fileName + ".pdf");
            }
            hardDeleteFile.setFilePath(profilePrintLocation + "/" + randomUUID);
            hardDeleteFile.setModuleName("STUDENT");
            filesToDelete.add(hardDeleteFile);
        }

        hardDeleteFilesService.createAll(filesToDelete);

        responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
        StringBuffer sb = new StringBuffer();
        // The download name is the user code and the current date and time, with spaces turned
        // into "_", "/" into "-" and the SPECIAL_CHARACTER set into "_", ending in .zip.
        sb.append("attachment; filename=").append(
                academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_")
        ).append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
        String filename = sb.toString();
        responseBuilder.header("Content-Disposition", filename);
        logger.info("before response:-" + new Date());
        logger.info("------------------------------------------------");
        return responseBuilder.build();

    }

    @GET
    @Path("/findForHostelApplicationRoomAllottment")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottment(@QueryParam("academyLocationId") Long academyLocationId
            , @QueryParam("studentId") Long studentId
            , @QueryParam("programGroupId") Long programGroupId
            , @QueryParam("intakeYearId") Long intakeYearId
            , @QueryParam("academicTermId") Long academicTermId
            , @QueryParam("programId") Long programId
            , @QueryParam("batchId") Long batchId
            , @QueryParam("periodId") Long periodId
            , @QueryParam("seatTypeId") Long seatTypeId
            , @QueryParam("sectionId") Long sectionId
            , @QueryParam("settlementStatus") String billStatus) {
        // All filters go to the service unchanged; the query parameter settlementStatus arrives
        // here as billStatus.
        return studentService.findForHostelApplicationRoomAllottment(academyLocationId, studentId, programGroupId, intakeYearId, academicTermId, programId, batchId, periodId, seatTypeId, sectionId, billStatus);
    }

    @GET
    @Path("/studentSucceedingEnrollmentReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportModel.class, responseContainer = "List")
    public List<StudentEnrollmentStatusReportModel> studentSucceedingEnrollmentReport(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
                                                                                      @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
                                                                                      @ApiParam(value = "Program Group Id") @QueryParam("programGroupId") Long programGroupId,
                                                                                      @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        // An empty or missing location list is sent as an empty list, next to the single location
        // id.
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        return studentService.studentSucceedingEnrollmentReport(academyLocationId, programGroupId, programId, academyLocationIdList);
    }

    @GET
    @Path("/studentCurrentEnrollmentReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportModel.class, responseContainer = "List")
    public List<StudentEnrollmentStatusReportModel> studentCurrentEnrollmentReport(@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
                                                                                   @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
                                                                                   @ApiParam(value = "Program Group Id") @QueryParam("programGroupId") Long programGroupId,
                                                                                   @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        // Same parameter handling as studentSucceedingEnrollmentReport, for the current enrolment
        // query.
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        return studentService.studentCurrentEnrollmentReport(academyLocationId, programGroupId, programId, academyLocationIdList);
    }

    @GET
    @Path("/studentLeftReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
    public List<StudentEnrollmentStatusReportDetailModel> studentLeftReport(@ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId) {
        // Returns the service's rows for the given batch.
        return studentService.studentLeftReport(batchId);
    }

/**
 * Student REST resource: student reports, program and student lookups,
 * and student status and admission helpers.
 */

    @GET
	@Path("/studentLeavingReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentLeavingReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		// Batch-level leaving report returned unchanged from the service.
		return studentService.studentLeavingReport(batchId);
	}

	@GET
	@Path("/studentCurrentReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentCurrentReport(batchId);
	}

	@GET
	@Path("/studentRepeatReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentRepeatReport(@ApiParam("Program Id") @QueryParam("programId") Long programId, @ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		// Only the program id is passed to the service.
		return studentService.studentRepeatReport(programId);	
	
	}

	@GET
	@Path("/studentStartingReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentStartingReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentStartingReport(batchId);
	}

	@GET
	@Path("/studentCurrentTotalReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentCurrentTotalReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentCurrentTotalReport(batchId);
	}

	@GET
	@Path("/studentConfirmedReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentConfirmedReport(@ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		return studentService.studentConfirmedReport(batchId);
	}

	@GET
	@Path("/studentProjectedPromotionReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentProjectedPromotionReport(@ApiParam("Program Id") @QueryParam("programId") Long programId){
		return studentService.studentProjectedPromotionReport(programId);
	}

	@GET
	@Path("/studentSucceedingTotalReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = StudentEnrollmentStatusReportDetailModel.class, responseContainer = "List")
	public List<StudentEnrollmentStatusReportDetailModel> studentSucceedingTotalReport(@ApiParam("Program Id") @QueryParam("programId") Long programId, @ApiParam("Batch Id") @QueryParam("batchId") Long batchId){
		
		// The service takes the batch id first and the program id second, the reverse of the
		// parameter order.
		return studentService.studentSucceedingTotalReport(batchId,programId);
	}

	@GET
    @Path("/studentLeaverReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentTransferReportModel> studentLeaverReport(@QueryParam ("page") Long page, @QueryParam("limit")int limit,
                                                                   @QueryParam("sort") String sort, @QueryParam("studentId")Long studentId,
                                                                   @QueryParam("intakeYear") Long intakeYear,
                                                                   @QueryParam("programId")Long programId, 
                                                                   @QueryParam("studentStatus") String studentStatus,
                                                                   @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("programGroupId") Long programGroup,
                                                                   @QueryParam("term") Long academicTerm,
																   @QueryParam("academyLocationIds")String  academyLocationIds,
																   @QueryParam("fromDate") DateParam fromDate,
																   @QueryParam("toDate") DateParam toDate) {
		// Requested locations are narrowed to those the user may access. A missing parameter
		// leaves an empty list, which is passed to the service as it is.
		List<Long> academyLocationIdList = new ArrayList(0);
		if (academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = restrictToUserAcademyLocations(DAOUtil.StringConvertToListValues(academyLocationIds));
		}
		
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // The query receives the paging criteria and the optional date range; a missing date
        // parameter becomes null.
        List<StudentTransferReportModel> leaverReports =  serviceRequestService.getStudentLeaverReport(dataListCriteria,studentId,programId,studentStatus,batchId,periodId, academicTerm, programGroup,intakeYear,academyLocationIdList,fromDate!=null?fromDate.getDate():null,toDate!=null?toDate.getDate():null);
        Long totalCount = (long)leaverReports.size();
        GridData<StudentTransferReportModel> gridData = new GridData<>();
        // The grid is built from the rows returned, and the total is the number of those rows.
        gridData = gridData.customPagination(page.intValue(),totalCount.intValue(), leaverReports,limit);
        return gridData;
    }

	@GET
	@Path("/findProgramGroupByAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramGroupByAcademicTerm(@QueryParam("academicTermId") Long academicTermId,
															@QueryParam("programGroupName") String programGroupName,
															@QueryParam("academyLocationId") Long academyLocationId) {
		// the logged-in academy location always replaces the requested one
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// The service rows use the keys id and programGroupName, which become the pair's id and
		// value.
		List<Map> programGroups = studentService.findProgramGroupByAcademicTerm(academicTermId, programGroupName, academyLocationId);
		List<WSNameValue> wsProgramGroups = new ArrayList<>(programGroups.size());
		for (Map programGroup : programGroups) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId((Long) programGroup.get("id"));
			wsNameValue.setValue((String) programGroup.get("programGroupName"));
			wsProgramGroups.add(wsNameValue);
		}
		return wsProgramGroups;
	}

	@GET
	@Path("/findProgramByAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramByAcademicTerm(@QueryParam("academyLocationId") Long academyLocationId,
													   @QueryParam("programGroupId") Long programGroupId,@QueryParam("programName") String programName, @QueryParam("academicTermId") Long academicTermId, @QueryParam("admissionId") Long admissionId, @QueryParam("isCommunityReportScreen") Boolean isCommunityReportScreen, @QueryParam("academyLocationIds")String academyLocIds, @QueryParam("isStudentLeaversReportScreen") Boolean isStudentLeaversReportScreen,@QueryParam("isSectionTransferScreen") Boolean isSectionTransferScreen) {
		// Programs for a term, in four cases: one admission's own program, the logged-in location
		// for the section transfer screen, or every program for the term; the last two are then
		// filtered down to accessible locations and programs.
		List<Map> programs = new ArrayList<Map>();
			List<Long> academyLocationIds = new ArrayList(0);
		// Location scope: a non-zero single id is used after the access check, otherwise the comma
		// list after the access check, otherwise all of the user's locations.
		if (academyLocationId!=null && academyLocationId!=0L) {
			academyLocationIds.add(academyLocationId);
			academyLocationIds = restrictToUserAcademyLocations(academyLocationIds);
		} else if (academyLocIds!=null && !academyLocIds.equalsIgnoreCase(""))  {
			academyLocationIds = restrictToUserAcademyLocations(DAOUtil.StringConvertToListValues(academyLocIds));
		} else {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}
			// With an admission id, only the program of the admission's first active program batch
			// record is returned, so the other filters are not used.
			if(admissionId!=null) {
				List<ProgramBatchStudent> programBatchStdList = programBatchStudentService.findAllPrograms(null,admissionId,Boolean.TRUE,null);
				if(programBatchStdList!=null && !programBatchStdList.isEmpty()) {
					ProgramBatchStudent pbst = programBatchStdList.get(0);
					pbst.getBatch().getProgram().getId();
					Program program =pbst.getBatch().getProgram();
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setId(program.getId());
					// On the leavers report screen the label also shows the academy location, for
					// example "BSc Physics (City Campus)".
					if(isStudentLeaversReportScreen!=null && isStudentLeaversReportScreen) {
						String programNameWithAl = program.getProgramNameToBePrint() +" ("+program.getAcademyLocation().getDisplayName()+")";
						wsNameValue.setValue(programNameWithAl);
					}else {
						wsNameValue.setValue(program.getProgramNameToBePrint());
					}
					wsNameValue.setCode(program.getProgramCode());
					List<WSNameValue> values = new ArrayList<>();
					values.add(wsNameValue);
					return values;
				}
			}else if(isSectionTransferScreen!=null && isSectionTransferScreen){
				Long al = academiaHelper.getLoggedInAcademyLocationId();
				programs = studentService.findProgramByAcademicTerm(programGroupId, programName, academicTermId, al);
			}
			else {
				programs = studentService.findProgramByAcademicTerm(programGroupId, programName, academicTermId, null);
			}
		WSNameValue wsNameValue = null;
		List<WSNameValue> values = new ArrayList<>(programs.size());
		// A program is kept only if its academy location is in the resolved scope and its id is
		// among the programs the user can access in those locations.
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		if(isStudentLeaversReportScreen!=null && isStudentLeaversReportScreen) {
			for (Map program : programs) {
				if(academyLocationIds!=null && academyLocationIds.contains(program.get("academyLocationId")))
					if(programIds.contains(program.get("id"))) {
						wsNameValue = new WSNameValue();
						wsNameValue.setId((Long) program.get("id"));
						String academyLocDisplayName = (String) program.get("programName") +" ("+(String) program.get("academyLocationDisplayName")+")";
						wsNameValue.setValue(academyLocDisplayName);
						wsNameValue.setCode((String) program.get("programCode"));
						values.add(wsNameValue);
					}
			}
		}else {
			for (Map program : programs) {
				if(academyLocationIds!=null && academyLocationIds.contains(program.get("academyLocationId")))
					if(programIds.contains(program.get("id"))) {
						wsNameValue = new WSNameValue();
						wsNameValue.setId((Long) program.get("id"));
						wsNameValue.setValue((String) program.get("programName"));
						wsNameValue.setCode((String) program.get("programCode"));
						values.add(wsNameValue);
					}
			}
		}
		return values;
	}

	@GET
	@Path("/getStudentAcademicDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> getStudentAcademicDetails(@QueryParam("studentId") Long studentId) {
		// Returns the service's rows of the student's academic details.
		return studentService.getStudentAcademicDetails(studentId);
	}

	@DELETE
	@Path("/deleteStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteStudents(@QueryParam("studentIds") String studentIds){
		// Returns the service's deletion result as true or false.
		Boolean flag = studentService.deleteStudents(studentIds);
		if(flag){
			return true;
		}else{
			return false;
		}
	}

	@POST
	@Path("/reActiveStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean reActiveStudents(@QueryParam("studentIds") String studentIds){
		// Passes the comma-separated ids to the service's reactivation and returns its result.
		return studentService.reActivateStudents(studentIds);
	}

	@GET
	@Path("/findStudentByNameAndCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentDetailsByNameAndCode(@ApiParam("Student Name Or Code")@QueryParam("studentNameOrCode") String studentNameOrCode,@ApiParam("Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,@ApiParam("Academy Location Ids")@QueryParam("academyLocationIds") String academyLocationIds) {

		List<WSStudentDetails> values = null;
		
		// Every match is fetched without a location filter; the location limit is applied in
		// memory below.
		List<Map> students = studentService.findStudentDetails(studentNameOrCode, null, feePlanId,null,null,null,null, null,  null);
		
		values = new ArrayList<>(students.size());
		
		List<Long> academyLocationIdList = new ArrayList<Long>();

		// Requested locations are limited to the user's access; with none requested, all of the
		// user's locations are used.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList.addAll(restrictToUserAcademyLocations(Arrays.asList(DAOUtil.toLongArray(academyLocationIds))));
		} else {
			academyLocationIdList.addAll(academiaHelper.getUserAcademyLocationIds());
		}

		// Null ids are removed so a null location id cannot match a row whose location is null.
		academyLocationIdList.removeAll(Collections.singleton(null));

		for (Map map : students) {

			// A row is kept only when its academyLocationId is in the allowed list, so an empty
			// list removes every row.
			if (!academyLocationIdList.isEmpty()) {
				if (academyLocationIdList.contains(map.get("academyLocationId"))) {
					WSStudentDetails wsStudentDetails = mapper.map(map, WSStudentDetails.class);
					// A non-empty studentName is used as is. Otherwise only the non-null first,
					// middle and last names are joined with spaces and trimmed, so first "Asha"
					// with a null middle name and last "Rao" gives "Asha Rao".
					if(map.get("studentName")!=null && !"".equals(String.valueOf(map.get("studentName")))){
					wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
					}else{
						String printName="";
						if(map.get("firstName")!=null || ("".equals(String.valueOf(map.get("firstName")))))
							printName += String.valueOf(map.get("firstName"));
						if(map.get("middleName")!=null || ("".equals(String.valueOf(map.get("middleName")))))
							printName +=" "+map.get("middleName");
						if(map.get("lastName")!=null || ("".equals(String.valueOf(map.get("lastName")))))
							printName +=" "+map.get("lastName");
						wsStudentDetails.setStudentName(printName.trim());
					}
					wsStudentDetails.setAdvisorName(String.valueOf(map.get("advisorName")));
					values.add(wsStudentDetails);
				}
			}
		}
		
		// Sorted by student name with String.compareTo, so upper case sorts before lower case; a
		// pair where one name is null compares as equal.
		Collections.sort(values, new Comparator<WSStudentDetails>() {
			@Override
			public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
				if(obj1.getStudentName()!=null && obj2.getStudentName()!=null)
					return obj1.getStudentName().compareTo(obj2.getStudentName());
				
				return 0;
			}
		});
		
		return values;
	}

	@GET
	@Path("/findDatesByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentDatesModel> findDatesByStudentId(@QueryParam("studentId") Long studentId) {

		// Dates are read for the student's active admissions only.
		List<Admission> admissionList = admissionService.findActiveAdmissionDetailsByStudentId(studentId);
		List<Long> admissionIds = new ArrayList<Long>();
		for(Admission admission : admissionList){
			admissionIds.add(admission.getId());
		}
		return  studentService.findDatesByAdmissionId(admissionIds);
	}

	@GET
	@Path("/findStudentByProgramIdBatchIdSeatTypeId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStudentByProgramIdBatchIdSeatTypeId(@QueryParam("academyLocationIds")String academyLocationId, @QueryParam("programGroup") Long programGroup,
																		  @QueryParam("programCategory") Long programCategory,
																		  @QueryParam("batch") Long batch,
																		  @QueryParam("seatType") Long seatType,
																		  @QueryParam("program") Long program,
																		  @QueryParam("intakeYear") Long intakeYear,
																		  @QueryParam("section") Long section,
																		  @QueryParam("studentNameOrCode")String NameCode,
																		  @QueryParam("allStudent")Boolean allStudent,
																			@QueryParam("period") Long period,

																		  @QueryParam("page") Long page,
																		  @QueryParam("limit") int limit,
																		  @QueryParam("sort") String sort){
		// Paging comes from the request, but sorting is cleared so the service's own order
		// applies.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		dataListCriteria.setSorters(null);


		// Requested locations are limited to the user's access; with none requested, all of the
		// user's locations are used.
		List<Long> academyLocationIds = new ArrayList(0);
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			academyLocationIds.addAll(restrictToUserAcademyLocations(Arrays.asList(DAOUtil.toLongArray(academyLocationId))));
		} else {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}

		FeeReportModelOptimized feeReportModel = new FeeReportModelOptimized();
		feeReportModel.setProgramGroupId(programGroup);
		feeReportModel.setIntakeYear(intakeYear);
		feeReportModel.setSeatId(seatType);
		feeReportModel.setProgramCategoryId(programCategory);
		feeReportModel.setAcademyLocationIds(academyLocationIds);
		feeReportModel.setProgramId(program);
		feeReportModel.setStudentName(NameCode);
		feeReportModel.setSectionId(section);
		feeReportModel.setPeriodId(period);
		// The allStudent flag is set only when sent, so the model keeps its default otherwise.
		if(allStudent!=null) feeReportModel.setAllStudent(allStudent);
		List<NameValueModel> list = studentService.findStudentByProgramIdBatchIdSeatTypeId(feeReportModel,dataListCriteria);
		List<WSNameValue> values = new ArrayList<>();
		for(NameValueModel nameValueModel:list){
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(nameValueModel.getValue());
			wsNameValue.setId(nameValueModel.getId());
			wsNameValue.setCode(nameValueModel.getCode());
			// The check flag is sent as sequence 1 for true and 0 for false.
			if(nameValueModel.getCheck()) {
				wsNameValue.setSequence(1);
			}else {
				wsNameValue.setSequence(0);
			}
			values.add(wsNameValue);

		}
		return values;
	}

	@GET
	@Path("/findStudentByNameOrCodeForStudentRequest")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentByNameOrCodeForStudentRequest(@ApiParam("Student Name Or Code")@QueryParam("studentNameOrCode") String studentNameOrCode,@ApiParam("Fee Plan Id")@QueryParam("feePlanId") Long feePlanId,@QueryParam("ids") String ids) {

		List<WSStudentDetails> values = null;

		// Search rows come from the service-request service, and each is converted by Dozer.
		List<Map> students = 
				serviceRequestService.findStudentDetailsForStudentRequest(studentNameOrCode, null,ids);

		values = new ArrayList<>(students.size());

		for (Map map : students) {
			values.add(mapper.map(map, WSStudentDetails.class));
		}
		return values;
	}

	@GET
	@Path("/getAdmissionIdsByUserIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> getAdmissionIdsByUserIds(@QueryParam("userIds") String userIds) {
		// An empty or blank parameter sends an empty list to the service.
		List<Long> userIdList = new ArrayList<>();
		if (userIds !=null && !userIds.trim().equalsIgnoreCase("")) {
			userIdList = Arrays.asList(DAOUtil.toLongArray(userIds));
		}
		return studentService.getAdmissionIdsByUserIds(userIdList);
	}

	/**
	 * Keeps only the requested ids that the user may access, in the requested order and with any
	 * repeats. Example: requested [3, 5, 7, 5] with user locations [5, 7, 9] gives [5, 7, 5]. A
	 * null on either side gives an empty list.
	 */
	private List<Long> restrictToUserAcademyLocations(List<Long> requestedLocationIds) {
		List<Long> allowed = new ArrayList<Long>();
		List<Long> userLocationIds = academiaHelper.getUserAcademyLocationIds();
		if (requestedLocationIds != null && userLocationIds != null) {
			allowed.addAll(requestedLocationIds);
			allowed.retainAll(userLocationIds);
		}
		return allowed;
	}


	@GET
	@Path("/findActiveStudentsInFacultyPrograms")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSValueNameModel> findActiveStudentsInFacultyPrograms(@QueryParam("name") String name,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programGroupIds") String programGroupIds, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("facultyId") Long facultyId,
			@QueryParam("whetherShowWithAdmissionCode") Boolean whetherShowWithAdmissionCode) {
		// Admission codes are left out of the result unless asked for.
		if(whetherShowWithAdmissionCode == null) {
			whetherShowWithAdmissionCode = Boolean.FALSE;
		}
		// Without explicit locations, only the logged-in one is searched.
		List<Long> alIds = new ArrayList<>(0);
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			alIds.addAll(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		} else {
			alIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<Long> programGroupIdsList = new ArrayList<>();
		if(programGroupIds != null && !programGroupIds.isEmpty()) {
			programGroupIdsList.addAll(Arrays.asList(DAOUtil.toLongArray(programGroupIds)));
		}
		List<NameValueModel> students = programBatchStudentService.findActiveStudentsInFacultyPrograms(name, alIds, academicTermId, programGroupIdsList, programId,
				batchId, periodId, sectionId, facultyId,whetherShowWithAdmissionCode);
		List<WSValueNameModel> values = new ArrayList<>(students.size());
		// Each service row is converted by Dozer into the value-name model.
		students.stream().forEach(student -> {
			values.add(mapper.map(student, WSValueNameModel.class));
		});
		return values;
	}

	/**
	 * Method for transfer Card
	 * @param studentIdsCommaSeperated
	 * @return Response
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	@POST
	@Path("/TransferCardForStudent")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response TransferCardForStudent(@FormParam("studentIdsCommaSeperated") String studentIdsCommaSeperated) throws JsonParseException, JsonMappingException, IOException {
		// Same flow as bulkStudentProfilePrinting, but with the report code
		// TRANSFER_CARD_FOR_VELOCITY, a person lookup by student ids only, and the section flags
		// listed below.
		List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdsCommaSeperated);
		Date todaysDate = new Date();
		Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<String> featureCodes =	alToFeature.get(academyLocationId);
		
		// Person, student and admission ids and the first name for each requested student, read
		// from personService.findPersonIdbyStudentIds.
		List<Map> studentPersonIds = personService.findPersonIdbyStudentIds(studentIds);
		
		List<ExportDocumentData> students = new ArrayList<>(studentPersonIds.size());
		String randomUUID = UUID.randomUUID().toString();
		for (Map student : studentPersonIds) {
			ExportDocumentData data = new ExportDocumentData();
			data.setCode("TRANSFER_CARD_FOR_VELOCITY");
			data.setUserId("Sysadmin");
			data.setAcademyLocationId(academyLocationId);
			data.setReportTitle((String) student.get("studentCode"));
			data.setAdmissionId((Long) student.get("admissionId"));
			Map<String, Object> reportParams = new HashMap<>(0);
			reportParams.put("studentId", student.get("studentId"));
			reportParams.put("studentPersonId", student.get("personId"));
			reportParams.put("academyLocationId", academyLocationId);
			reportParams.put("admissionId", student.get("admissionId"));
			reportParams.put("code", "TRANSFER_CARD_FOR_VELOCITY");
			reportParams.put("firstName", student.get("firstName"));
			
			// Each section flag is true only when the location's feature codes include the PS_
			// code. The negative incident, academic topic and other-information flags of the
			// profile print are not set for this card.
			if(featureCodes.contains("PS_M9_F_STUDENT_ADDRESSES"))
				reportParams.put("isAddress", true);
			else
				reportParams.put("isAddress", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_IDENTITY_DETAILS"))
				reportParams.put("isIdentity", true);
			else
				reportParams.put("isIdentity", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_SIBLING"))
				reportParams.put("isSiblings", true);
			else
				reportParams.put("isSiblings", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_PARENTS_GUARDIANS"))
				reportParams.put("isParentAndGuardian", true);
			else
				reportParams.put("isParentAndGuardian", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_EDUCATION"))
				reportParams.put("isEducation", true);
			else
				reportParams.put("isEducation", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_COMPETITIVE_EXAM"))
				reportParams.put("isCompetitive", true);
			else
				reportParams.put("isCompetitive", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_WORK_EXPERIENCE"))
				reportParams.put("isWorkExp", true);
			else
				reportParams.put("isWorkExp", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_RESEARCH_DETAILS"))
				reportParams.put("isResearch", true);
			else
				reportParams.put("isResearch", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_MEDICAL_DETAIL"))
				reportParams.put("isMedical", true);
			else
				reportParams.put("isMedical", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_VACCINATION"))
				reportParams.put("isVaccination", true);
			else
				reportParams.put("isVaccination", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_PHYSICAL_CHARACTERISTICS"))
				reportParams.put("isPhysicalChar", true);
			else
				reportParams.put("isPhysicalChar", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_SCHOLARSHIP_AWARDEE"))
				reportParams.put("isScholarShip", true);
			else
				reportParams.put("isScholarShip", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_PAYMENT_RECIEVED"))
				reportParams.put("isReceipt", true);
			else
				reportParams.put("isReceipt", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_TRAINING"))
				reportParams.put("isTraining", true);
			else
				reportParams.put("isTraining", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_PATENT_DETAILS"))
				reportParams.put("isPatent", true);
			else
				reportParams.put("isPatent", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_SEMINAR_DETAILS"))
				reportParams.put("isSeminar", true);
			else
				reportParams.put("isSeminar", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_PENDING_BILLS"))
				reportParams.put("isBilling", true);
			else
				reportParams.put("isBilling", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_EXTRA_CURRICULAR_ACTIVITY"))
				reportParams.put("isExtraCurricular", true);
			else
				reportParams.put("isExtraCurricular", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_HOSTEL_DETAILS"))
				reportParams.put("isHostal", true);
			else
				reportParams.put("isHostal", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_REFUND"))
				reportParams.put("isRefund", true);
			else
				reportParams.put("isRefund", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_DISCIPLINARY_ACTIONS"))
				reportParams.put("isDisciplinaryAction", true);
			else
				reportParams.put("isDisciplinaryAction", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_POSITIVE_INCIDENTS"))
				reportParams.put("isPositiveIncident", true);
			else
				reportParams.put("isPositiveIncident", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_SERVICES_HISTORY"))
				reportParams.put("isService", true);
			else
				reportParams.put("isService", false);
			
			if(featureCodes.contains("PS_M9_F_STUDENT_ONLINE_DOCUMENTS"))
				reportParams.put("idDocument", true);
			else
				reportParams.put("idDocument", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_VIEW_ACADEMIC_HISTORY"))
				reportParams.put("isAcademicHistory", true);
			else
				reportParams.put("isAcademicHistory", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_COMMUNITIES_OPT"))
				reportParams.put("isCommunityOptIn", true);
			else
				reportParams.put("isCommunityOptIn", false);
				
			if(featureCodes.contains("PS_M9_F_STUDENT_FEE_PAYER_DETAILS"))
				reportParams.put("isFeePayerDetail", true);
			else
				reportParams.put("isFeePayerDetail", false);
			data.setReportParams(reportParams);
			students.add(data);
		}
		String errorFileLocation = profilePrintLocation+"/"+randomUUID;
		List<String> fileLocationToZip = new ArrayList<>(0);
		List<String> fileNames = new ArrayList<>(0);
		File errorFileLocationDir = new File(errorFileLocation);
		errorFileLocationDir.mkdirs();
		File errorFile = new File(errorFileLocationDir,"ErrorLog.txt");
		// Becomes true on the first failed card, so the error log joins the zip only when at least
		// one card failed.
		Boolean isErrorFileCreated = Boolean.FALSE;
		try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true)) {
			for (ExportDocumentData student : students) {
				byte[] pdfFile = null;
				try {
					// A failure for one student is written to the error log and that student is
					// skipped.
					pdfFile =	studentService.generateApplicationForm(student);
				}catch(Exception e){
					if(!isErrorFileCreated){
						isErrorFileCreated = Boolean.TRUE;
					}
					writeOnErrorFile.write("Could not generate Transfer Card for " + (student.getReportTitle() + "_" + (String) student.getReportParams().get("firstName")).replace(" ", "_").replace("&", "-") +"\n");
					continue;
				}
				// The file name combines code, first name, date and milliseconds, with several
				// separator characters replaced and colons turned into underscores.
				String fileName = (student.getReportTitle() + "_" + (String) student.getReportParams().get("firstName") + "_" + DateUtil.formatDateWithTime(todaysDate) + "_" + new Date().getTime()).replace(" ", "_").replace("&", "-").replace("#", "-").replace("%", "-").replace('/', '-').replace("[-+.^:,]", "_").replace(":", "_");
				fileNames.add(fileName);
				String fileLocation = profilePrintLocation+"/"+randomUUID + "/" + fileName + ".pdf";
				fileLocationToZip.add(fileLocation);
				FileUtils.writeByteArrayToFile(new File(fileLocation),pdfFile);
			}
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		byte[] bytes = new byte[8192];
		ResponseBuilder responseBuilder = null;
		if(isErrorFileCreated){
			fileNames.add("ErrorLog");
		}
		for (String fileName : fileNames) {
			// The stream is closed in the finally block too, so it is released even when reading
			// or zipping fails midway.
			FileInputStream fis = null;
			try {
				if(fileName.equals("ErrorLog")){
					fis = new FileInputStream(profilePrintLocation+"/"+randomUUID + "/" + fileName + ".txt");
					zos.putNextEntry(new ZipEntry(fileName + ".txt"));
				}else{
					fis = new FileInputStream(profilePrintLocation+"/"+randomUUID+ "/" + fileName + ".pdf");
					zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
				}
				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// Flushes the zip stream after more than 4096 bytes have been written since
					// the last flush.
					if (bytesBuffered > 4096) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				zos.closeEntry();
				fis.close();
			}catch (FileNotFoundException e1) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}finally{
				if(fis!=null)
					fis.close();
			}
		}
		// The archive is finished by closing the zip stream before its bytes are taken for the
		// response.
		zos.flush();
		baos.flush();
		zos.close();
		baos.close();
		// Every zipped file, error log included, is recorded for deletion under the run's folder.
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		for (String fileName : fileNames) {
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			if(fileName.equals("ErrorLog"))
				hardDeleteFile.setFileName(fileName + ".txt");
			else
				hardDeleteFile.setFileName(fileName + ".pdf");
			hardDeleteFile.setFilePath(profilePrintLocation+"/"+randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		// Save Files to Hard Delete
		hardDeleteFilesService.createAll(filesToDelete);
		// For zip file
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// Same download-name pattern as the profile print: user code, a formatted timestamp and
		// .zip.
		sb.append("attachment; filename=").append(academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replace("[-+.^:,]", "_")).append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Finds the students taught by a faculty
	 * @param name
	 * @param academyLocationId
	 * @param facultyId
	 * @param whetherSchool
	 * @return List of faculty teaching students.
	 */
	@GET
	@Path("/findFacultyTeachingStudents")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Map> findFacultyTeachingStudents(@QueryParam("studentNameOrCode") String name, 
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("whetherSchool") Boolean whetherSchool) {
		// The academy location always comes from the login, whatever the request sent.
		academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// An explicit false for whetherSchool replaces the faculty with the current user; true or
		// a missing value keeps the requested faculty id.
		if (whetherSchool != null && !whetherSchool) {
			facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
		}
		List<NameValueModel> students = studentService.findFacultyTeachingStudents(name, academyLocationId, facultyId);
		List<Long> studentIds = new ArrayList<>();
		List<Map> studentMaps = new ArrayList<>();
		for (NameValueModel map : students) {
			// A student found through several teaching links is listed once, in the order first
			// seen.
			if (!studentIds.contains(map.getId())) {
				studentIds.add(map.getId());
				// Each map has the keys id, studentName, studentCode and personId, filled from the
				// model's id, value, code and second id.
				HashMap studentMap = new HashMap<>();
				studentMap.put("id", map.getId());
				studentMap.put("studentName", map.getValue());
				studentMap.put("studentCode", map.getCode());
				studentMap.put("personId", map.getSecondId());
				studentMaps.add(studentMap);
			}
		}
		return studentMaps;
	}

	@GET
	@Path("findStudentIsActive")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isStudentActive(@QueryParam("studentId") Long studentId) {
		// Returns the service's active status for the student.
		return studentService.findStudentStatus(studentId);
				
	}

	@POST
	@Path("/bulkStudentProfilePrintingoptimized")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response bulkStudentProfilePrintingOptimized(
			@FormParam("admissionIdsCommaSeperated") String admissionIdsCommaSeperated,
			@FormParam("studentIdsCommaSeperated") String  studentIdsCommaSeperated,
			@FormParam("programBatchStudentIdsCommaSeperated") String  programBatchStudentIdsCommaSeperated,
			@FormParam("isInctiveCheck") Boolean isInctiveCheck
			) throws JsonParseException, JsonMappingException, IOException {
		// The three comma-separated lists are parsed and given with the inactive flag both to the
		// person lookup and to the service that builds the print response.
		List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdsCommaSeperated);
		List<Long> admissionIds  = DAOUtil.StringConvertToListValues(admissionIdsCommaSeperated);
		List<Long> programBatchStudentIds = DAOUtil.StringConvertToListValues(programBatchStudentIdsCommaSeperated);
		
		List<Map> studentPersonIds = personService.findPersonStudentIdbyStudentIds(studentIds, isInctiveCheck, admissionIds, programBatchStudentIds);
		return studentService.bulkStudentProfilePrintingOptimized(studentPersonIds,studentIds, admissionIds, programBatchStudentIds, isInctiveCheck);
	}

	/**
	 * Method for transfer Card
	 * @param exportStudent JSON of the export document data
	 * @return Response
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	@POST
	@Path("/TransferCardForStudentCommon")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response TransferCardForStudentCommon(@FormParam("exportDocumentData") String exportStudent) throws JsonParseException, JsonMappingException, IOException {
		
		
		// The form field carries JSON that is read into the export request; the service builds the
		// whole response, file and headers included.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportStudent, ExportDocumentData.class);		
		
		return studentService.getStudentTransferCard(exportDocumentData);
		
	}

 	@POST
	@Path("/saveStudentStatusCSM")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue saveStudentStatusCSM(StudentStatusCSMModel studentStatusCSMModel) throws JsonParseException, JsonMappingException, IOException {
		WSNameValue response = new WSNameValue();
		// The service returns the number of updated rows; zero gives "No Records Updated" and any
		// other number the success text.
		int i = studentService.saveStudentStatusCSM(studentStatusCSMModel);
		if( i == 0) {
			response.setValue("No Records Updated");
		}else {
			response.setValue("Records Successfully Updated");
		}
		return response;
 		
	}

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchStudentWithPagination")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public GridData<WSNameValue> searchStudentWithPagination(
        @ApiParam(value = "Page") @QueryParam("page") Long page,
        @ApiParam(value = "Limit") @QueryParam("limit") int limit,
        @ApiParam(value = "Sort") @QueryParam("sort") String sort,
        @ApiParam(value = "Name") @QueryParam("name") String name,
        @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
        @ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
        @ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
        @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        // The page comes from the request, but sorting is cleared so the service's own order
        // applies.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        dataListCriteria.setSorters(null);
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<Admission> admissionList = this.admissionService.searchByStudentName(name, restrictToAL, admissionId, academyLocationIdList, academyLocationId, null, null, dataListCriteria);
        // The total is counted by a separate query with the same filters and no paging, for the
        // grid's page count.
        Long totalCount = admissionService.findStudentsCount(name, restrictToAL, admissionId, academyLocationIdList, academyLocationId, null, null, null);
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (Admission admission : admissionList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(admission.getStudent().getId());
            wsNameValue.setValue(admission.getStudent().getPrintName());
            wsNameValue.setCode(admission.getStudent().getCode());
            wsNameValueList.add(wsNameValue);
        }
        return new GridData<>(page, totalCount, wsNameValueList, limit);
    }

    @GET
    @Path("/findStudentSmartSearch")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findStudentSmartSearch(@QueryParam("codeOrName") String codeOrName, @QueryParam("resourceId") Long resourceId) {
        // The search locations are those linked to the given hostel resource, not the user's.
        List<ResourceAcademyLocation> academyLocations = hostelService.findLinkedAcademyLocations(resourceId);
        List<Long> aLIds = new ArrayList<>(0);
        for (ResourceAcademyLocation location : academyLocations) {
            aLIds.add(location.getAcademyLocation().getId());
        }
        List<UserSmartSearchModel> userList = this.studentService.findStudentSmartSearch(codeOrName, aLIds);
        List<WSNameValue> wsStudents = new ArrayList<>(userList.size());
        for (UserSmartSearchModel students : userList) {
            WSNameValue wsStudent = new WSNameValue();
            // Each result shows the printed name, with the student code and id.
            wsStudent.setValue(students.getNameToBePrinted());
            wsStudent.setCode(students.getCode());
            wsStudent.setId(students.getId());
            wsStudents.add(wsStudent);
        }

        return wsStudents;
    }

    @GET
    @Path("/findForHostelApplicationRoomAllottmentApplyRule")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottmentApplyRule(@QueryParam("ruleId") String ruleCode, @QueryParam("studentId") String studentId) {
        List<Long> studentIds = new ArrayList<>();
        // The comma-separated student ids are parsed into a mutable list.
        if (!studentId.isEmpty()) {
            studentIds = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(studentId)));
        }
        if (!studentIds.isEmpty()) {
            this.studentService.findForHostelApplicationRoomAllottmentApplyRule(studentIds, ruleCode);
        }
        // The service is called for its effect only, and the response is always an empty list.
        return new ArrayList<>();
    }

    @GET
    @Path("/findStudentByProgramIdBatchIdSeatTypeIdWithPagination")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSNameValue> findStudentByProgramIdBatchIdSeatTypeIdWithPagination(@QueryParam("academyLocationIds") String academyLocationId, @QueryParam("programGroup") Long programGroup
        , @QueryParam("programCategory") Long programCategory, @QueryParam("batch") Long batch, @QueryParam("seatType") Long seatType,
                                                                                       @QueryParam("program") Long program,
                                                                                       @QueryParam("intakeYear") Long intakeYear,
                                                                                       @QueryParam("studentNameOrCode") String NameCode,
                                                                                       @QueryParam("allStudent") Boolean allStudent,
                                                                                       @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // Sorting is cleared and only the page and limit apply.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        dataListCriteria.setSorters(null);
        List<Long> academyLocationIds = new ArrayList<>(0);
        // Here the requested locations are used as sent; only when none are sent are the user's
        // locations used.
        if (academyLocationId != null && !academyLocationId.isEmpty()) {
            academyLocationIds.addAll(Arrays.asList(DAOUtil.toLongArray(academyLocationId)));
        } else {
            academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        }
        FeeReportModelOptimized feeReportModel = new FeeReportModelOptimized();
        feeReportModel.setProgramGroupId(programGroup);
        feeReportModel.setIntakeYear(intakeYear);
        feeReportModel.setSeatId(seatType);
        feeReportModel.setProgramCategoryId(programCategory);
        feeReportModel.setAcademyLocationIds(academyLocationIds);
        feeReportModel.setProgramId(program);
        feeReportModel.setStudentName(NameCode);
        if (allStudent != null) {
            feeReportModel.setAllStudent(allStudent);
        }
        List<NameValueModel> list = studentService.findStudentByProgramIdBatchIdSeatTypeId(feeReportModel, dataListCriteria);
        // The total count comes from a separate count query with the same model and no paging.
        Long totalStudentCount = studentService.findStudentCountByProgramIdBatchIdSeatTypeId(feeReportModel, null);
        List<WSNameValue> values = new ArrayList<>();
        for (NameValueModel nameValueModel : list) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(nameValueModel.getValue());
            wsNameValue.setId(nameValueModel.getId());
            wsNameValue.setCode(nameValueModel.getCode());
            if (nameValueModel.getCheck()) {
                wsNameValue.setSequence(1);

            } else {
                wsNameValue.setSequence(0);

            }
            values.add(wsNameValue);
        }
        return new GridData<>(page, totalStudentCount, values, limit);
    }

    @GET
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findStudentDetailsByIdAndEmail")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public SingUpEnquiryStudeDetailsModel findStudentDetailsByIdAndEmail(@QueryParam("studentId") String studentId, @QueryParam("studentEmailId") String studentEmailId) {
        // The service takes the email first and the student id second, the reverse of the query
        // parameter order.
        return this.studentService.findStudentDetailsByIdAndEmail(studentEmailId, studentId);
    }

    @GET
    @Path("/findAllStudentStatusCSM")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAllStudentStatusCSM() {
        List<StudentStatus> studentStatusList = this.studentStatusService.findAll();
        List<WSNameValue> wsStudentStatusList = new ArrayList<>(studentStatusList.size());
        for (StudentStatus currentGrade : studentStatusList) {
            // Each student status is converted by Dozer into an id and value pair.
            WSNameValue wsNameValue = this.mapper.map(currentGrade, WSNameValue.class);
            wsStudentStatusList.add(wsNameValue);
        }
        return wsStudentStatusList;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchStudentbyAdmissionCodeIdName")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> searchStudentbyAdmissionCodeIdName(
        @ApiParam(value = "Name") @QueryParam("name") String name,
        @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
        @ApiParam(value = "Admission Id") @QueryParam("admissionId") Long admissionId,
        @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
        @QueryParam(value = "isCommunityReportScreen") Boolean isCommunityScreen,
        @QueryParam(value = "intakeYear") Long intakeYear,
        @QueryParam(value = "programCategoryId") String programCategory,
        @QueryParam(value = "programGroupId") Long programGroup,
        @QueryParam(value = "programId") Long programId,
        @QueryParam(value = "batchId") Long batchId,
        @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId) {
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // A program category parameter, even a blank one, is parsed through DAOUtil; a missing one
        // leaves an empty list.
        List<Long> programCategoryIdsList = new ArrayList<>(0);
        if (programCategory != null) {
            programCategoryIdsList = DAOUtil.StringConvertToListValues(programCategory);
        }
        List<ProgramBatchStudent> admissionList = admissionService.searchByStudentNameWithProgBatch(name, intakeYear, programCategoryIdsList, programGroup, programId, batchId, restrictToAL,
            admissionId, academyLocationIdList, null, isCommunityScreen, academicTermId, null);
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (ProgramBatchStudent admission : admissionList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(admission.getAdmission().getStudent().getId());
            // On the community report screen the id is the program batch student record's id
            // instead of the student id.
            if (isCommunityScreen != null && isCommunityScreen) {
                wsNameValue.setId(admission.getId());
            }
            wsNameValue.setValue(admission.getAdmission().getStudent().getCode() + " / " + admission.getAdmission().getStudent().getPrintName());
            wsNameValue.setCode(admission.getAdmission().getCode());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findStudentIdsForMessaging")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> findStudentIdsForMessaging(
        @QueryParam("ACADEMIC_TERM") Long academicTerm,
        @QueryParam("INTAKE_YEAR") Long intakeYear,
        @QueryParam("PROGRAM_CATEGORY") Long programCategory,
        @QueryParam("PROGRAM_GROUP") Long programGroup,
        @QueryParam("PROGRAM_NAME") Long programId,
        @QueryParam("BATCH_NAME") Long batchId,
        @QueryParam("PERIOD_NAME") Long period,
        @QueryParam("SEAT_TYPE") Long seatType,
        @QueryParam("COURSE_NAME") Long course,
        @QueryParam("SECTION") Long section,
        @QueryParam("STATUS") Boolean status,
        @QueryParam("ADMISSION_STATUS") Boolean admissionStatus,
        @QueryParam("PHONE_NO") String phone,
        @QueryParam("EMAIL_ID") String email,
        @QueryParam("GENDER") Long gender,
        @QueryParam("religion") Long religion,
        @QueryParam("castCategory") Long castCategory,
        @QueryParam("ADVISOR_ID") Long advisor,
        @QueryParam("ADMISSION_FROM_DATE") DateParam admissionFromDate,
        @QueryParam("ADMISSION_TO_DATE") DateParam admissionToDate,
        @QueryParam("ACCESSIBLE_AL_ID") String alIds,
        @QueryParam("ADMISSION_NUMBER") String admissionNumber,
        @QueryParam("ACADEMY_LOCATION_ID") Long alId,
        @QueryParam("RELIGION_ID") Long religionId,
        @QueryParam("CASTE_CATERGORY_ID") Long castCategoryId,
        @QueryParam("EXIT_DATE_NULL") Boolean exitDate,
        @QueryParam("STUDENT_STATUS") String stdStatus,
        @QueryParam("STUDENT_ID") String studentId) {
        // Location and student status lists are parsed from comma-separated text; missing location
        // ids give an empty list and missing statuses give null.
        List<Long> academyLocationIdList = new ArrayList<>();
        List<Long> studentStatus = null;
        if (alIds != null && !alIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(alIds));
        }
        if (stdStatus != null && !stdStatus.equalsIgnoreCase("")) {
            studentStatus = Arrays.asList(DAOUtil.toLongArray(stdStatus));
        }
        // The filters are packed into a map keyed by the same names as the query parameters, and
        // the parsed location and status lists are also passed separately.
        Map<String, Object> paramMap = getParamMap(academicTerm, intakeYear, programCategory, programGroup, programId, batchId, period, seatType, course, section, status, admissionStatus, phone, email, gender, religionId, castCategoryId, advisor, admissionFromDate, admissionToDate, alIds, exitDate, studentStatus, studentId, admissionNumber, alId);
        return studentService.findStudentIds(paramMap, academyLocationIdList, studentStatus, false);
    }

    private Map<String, Object> getParamMap(Long academicTerm, Long intakeYear, Long programCategory, Long programGroup, Long programId, Long batchId, Long period,
                                            Long seatType, Long course, Long section, Boolean status2, Boolean admissionStatus, String phone, String email, Long gender, Long religionId, Long castCategoryId, Long advisor, DateParam admissionFromDate, DateParam admissionToDate, String academyLocationIdList, Boolean exitDate,
                                            List<Long> studentStatus, String studentId, String admissionNumber, Long alId) {
        // Every key is always present, with null for filters not sent, so the service can tell an
        // absent filter by a null value.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ACADEMIC_TERM", academicTerm);
        paramMap.put("INTAKE_YEAR", intakeYear);
        paramMap.put("PROGRAM_CATEGORY", programCategory);
        paramMap.put("PROGRAM_GROUP", programGroup);
        paramMap.put("PROGRAM_NAME", programId);
        paramMap.put("BATCH_NAME", batchId);
        paramMap.put("PERIOD_NAME", period);
        paramMap.put("SEAT_TYPE", seatType);
        paramMap.put("COURSE_NAME", course);
        paramMap.put("SECTION", section);
        paramMap.put("STATUS", status2);
        paramMap.put("ADMISSION_STATUS", admissionStatus);
        paramMap.put("PHONE_NO", phone);
        paramMap.put("EMAIL_ID", email);
        paramMap.put("GENDER", gender);
        paramMap.put("ADVISOR_ID", advisor);
        // Date parameters are unwrapped to Date, and a missing parameter gives null.
        paramMap.put("ADMISSION_FROM_DATE", admissionFromDate != null ? admissionFromDate.getDate() : null);
        paramMap.put("ADMISSION_TO_DATE", admissionToDate != null ? admissionToDate.getDate() : null);
        // This key holds the raw comma-separated location text, while the caller passes the parsed
        // list as a separate argument.
        paramMap.put("ACCESSIBLE_AL_ID", academyLocationIdList);
        paramMap.put("ADMISSION_NUMBER", admissionNumber);
        paramMap.put("ACADEMY_LOCATION_ID", alId);
        paramMap.put("RELIGION_ID", religionId);
        paramMap.put("CASTE_CATERGORY_ID", castCategoryId);
        paramMap.put("EXIT_DATE_NULL", exitDate);
        paramMap.put("STUDENT_STATUS", studentStatus);
        paramMap.put("STUDENT_ID", studentId);
        return paramMap;
    }

    @GET
    @Path("/getElectionStudentDetail")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    public ElectionUserModel getElectionStudentDetail(@QueryParam("userId") Long userId) {
        // Returns the service's election model for the user id.
        return this.studentService.getElectionStudentDetail(userId);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchByAdmissionId")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> searchByAdmissionId(
        @ApiParam(value = "Name") @QueryParam("name") String name,
        @ApiParam(value = "Restrict To AL") @QueryParam("restrictToAL") Boolean restrictToAL,
        @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds) {
        // Without an explicit value the search is limited to the allowed academy locations.
        if (restrictToAL == null) {
            restrictToAL = true;
        }
        List<Long> academyLocationId = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationId = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        List<Admission> admissionList = admissionService.searchByAdmissionId(name, restrictToAL, academyLocationId);
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (Admission admission : admissionList) {
            WSNameValue wsNameValue = new WSNameValue();
            // The id is the admission id and the code is the admission code.
            wsNameValue.setId(admission.getId());
            wsNameValue.setValue(admission.getStudent().getPrintName());
            wsNameValue.setCode(admission.getCode());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path(value="/chequeUniqueAdmissionCode")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean chequeUniqueAdmissionCode(@QueryParam("studentId") Long studentId, @QueryParam("admissionCode") String admissionCode){
        // No student id returns false. An unchanged code returns true, since a student's own
        // current code is allowed. A changed code is checked for uniqueness by the admission
        // service.
        if (studentId != null) {
            String code = admissionService.getAdmissionCodeByStudentId(studentId);
            if (!code.equals(admissionCode)) {
                return admissionService.admissionCodeUniqueCheque(admissionCode);
            } else {
                return true;
            }
        }
        return false;
    }

    @GET
    @Path("getLocationByAcademyLocationId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> getLocationByAcademyLocationId(@ApiParam(value = "Application Id") @QueryParam("academyLocationId") Long academyLocationId) {
        // Returns the service's name-value rows for the academy location.
        return studentService.getLocationByAcademyLocationId(academyLocationId);
    }

    @GET
    @Path("/findAllExistingStudentDetailsForApplicant")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudent.class, responseContainer = "List")
    public List<WSStudentDetails> findAllExistingStudentDetailsForApplicant(
        @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
        @QueryParam("studentId") Long studentId,
        @QueryParam("nationalId") String nationalId,
        @QueryParam("extEmailId") String emailId,
        @QueryParam("extContactNo") String contactNo,
        @QueryParam("studentName") String studentName,
        @QueryParam("externalSysRefOne") String externalSysRefOne

    ) {
        List<Map> students = studentService.findAllExistingStudentDetailsForApplicant(studentId, nationalId, emailId, contactNo, studentName, externalSysRefOne);
        List<WSStudentDetails> wsStudentDetails = new ArrayList<>(students.size());
        // Tracks student ids already added; add returns false for a repeat, which drops later rows
        // of the same student.
        Set<Long> set = new HashSet<>(wsStudentDetails.size());

        // keep only the first entry for each student id
        students.stream().forEach(wsStudentDetail -> {
            WSStudentDetails ws = this.mapper.map(wsStudentDetail, WSStudentDetails.class);
            if (set.add(ws.getId()) == true) {
                wsStudentDetails.add(ws);
            }

        });
        return wsStudentDetails;
    }

	@GET
	@Path("/findStudentDetailsByStudentNameAndCodeAndNationalId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentDetailsByNationalId(
			@ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam("Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam("Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam("isMultiAccessAllowForSibiling")@QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling,
			@QueryParam("allStudents") Boolean allStudents,
			@QueryParam("status") Boolean status,
			@QueryParam("admissionStatus") Boolean admissionStatus,
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("isInactive") Boolean isInactive) {
		// Location ids are parsed from the comma-separated parameter; the criteria carry only the
		// page and limit, with no sort.
		List<Long> academyLocationIdList = new ArrayList<>();

		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);

		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		
		// With sibling multi-access on, the search covers every academy location the user can
		// access, and the national id, fee plan and term filters of the other branch are not used.
		if (isMultiAccessAllowForSibiling != null && isMultiAccessAllowForSibiling == true) {
			// search across all academy locations the user can access
			List<Long> alIds = new ArrayList<>();
			List<WSStudentDetails> wsStudents = new ArrayList<>(0);
			alIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
			List<Map> studentMap = this.studentService.findStudentDetails(studentNameOrCode, alIds, allStudents,dataListCriteria);
			for (Map map : studentMap) {
				WSStudentDetails wsStudentDetails = this.mapper.map(map, WSStudentDetails.class);
				// The name is resolved as in findStudentDetailsByNameAndCode: a non-empty
				// studentName wins, otherwise the non-null name parts are joined with spaces and
				// trimmed.
				if (map.get("studentName") != null
						&& !"".equals(String.valueOf(map.get("studentName")))) {
					wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
				} else {
					String printName = "";
					if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
						printName = printName + String.valueOf(map.get("firstName"));
					}
					if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
						printName = printName + " " + map.get("middleName") ;
					}
					if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
						printName = printName + " " + map.get("lastName");
					}
					wsStudentDetails.setStudentName(printName.trim());
				}
				// A Boolean true status gives Active and any other non-null value Inactive; a null
				// status leaves the label unset.
				if (map.get("status") != null) {
					if (map.get("status").equals(true)) {
						wsStudentDetails.setStudentStatus("Active");
					} else {
						wsStudentDetails.setStudentStatus("Inactive");
					}
				}
				wsStudents.add(wsStudentDetails);
			}
			Collections.sort(wsStudents, new Comparator<WSStudentDetails>() {
				@Override
				public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
					if (obj1.getStudentName() != null && obj2.getStudentName() != null) {
						return obj1.getStudentName().compareTo(obj2.getStudentName());
					}
					return 0;
				}
			});
			return wsStudents;
		} else {
			// The other branch runs the national-id aware query with the parsed locations, the fee
			// plan, the term and the status filters.
			List<Map> students = this.studentService.findStudentDetailsByNationalId(studentNameOrCode, null, feePlanId,
					null, academicTermId, true, allStudents, status, admissionStatus,dataListCriteria,academyLocationIdList,isInactive);
			List<WSStudentDetails> values = new ArrayList<WSStudentDetails>(students.size());

			if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
				academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			}
			// With no locations sent: a null multi-access flag falls back to the logged-in
			// location, and an explicit false adds nothing.
			if (academyLocationIdList.isEmpty()) {
				if (isMultiAccessAllowForSibiling == null) {
					academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
				} else if (isMultiAccessAllowForSibiling) {
					academyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
				}

			}
			academyLocationIdList.removeAll(Collections.singleton(null));
			for (Map map : students) {
				// This only checks that the location list is non-empty; rows are not matched
				// against it, so with an explicit false flag and no ids every row is dropped.
				if (!academyLocationIdList.isEmpty()) {
					WSStudentDetails wsStudentDetails = this.mapper.map(map, WSStudentDetails.class);
					if (map.get("studentName") != null
							&& !"".equals(String.valueOf(map.get("studentName")))) {
						wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
					} else {
						String printName = "";
						if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
							printName = printName + String.valueOf(map.get("firstName"));
						}
						if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
							printName = printName + " " + map.get("middleName") ;
						}
						if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
							printName = printName + " " + map.get("lastName");
						}
						wsStudentDetails.setStudentName(printName.trim());
					}
					if (map.get("status") != null) {
						if (map.get("status").equals(true)) {
							wsStudentDetails.setStudentStatus("Active");
						} else {
							wsStudentDetails.setStudentStatus("Inactive");
						}
					}
					values.add(wsStudentDetails);
				}
			}
			// Sorted by name with String.compareTo; a null name on either side compares as equal.
			Collections.sort(values, new Comparator<WSStudentDetails>() {
				@Override
				public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
					if (obj1.getStudentName() != null && obj2.getStudentName() != null) {
						return obj1.getStudentName().compareTo(obj2.getStudentName());
					}
					return 0;
				}
			});
			return values;
		}
	}

	@GET
	@Path("/findNationalIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findNationalIds(@QueryParam("nationalId") String nationalId,@QueryParam("query") String query) {
		// Each national id string from the service becomes the value of a name-value pair with no
		// id.
		List<String> nationalIdList = this.studentService.findNationalIds(nationalId,query);
		List<WSNameValue> wsnationalIdList = new ArrayList<WSNameValue>(nationalIdList.size());
		for (String nationalID : nationalIdList) {
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setValue(nationalID);
			wsnationalIdList.add(wSNameValue);
		}
		return wsnationalIdList;
	}

	@GET
	@Path("/findExistingStudentFSB")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public WSExistingStudentFSBModel findExistingStudentFSB(@QueryParam("nationalId") String nationalId,@QueryParam("studentCode") String studentCode,@QueryParam("emailAddress") String emailAddress) {
		// Returns the service's match on national id, student code or email address.
		return this.studentService.findExistingStudentFSB(nationalId, studentCode, emailAddress);
	}

	@GET
	@Path("/findStudentDetailsForExtracurricularActivity")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentDetailsForExtracurricularActivity(
			@ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam("Program Ids") @QueryParam("programIds") String programIds,
			@QueryParam("isExtracurricularAddStudentsScreen") Boolean isExtracurricularAddStudentsScreen,
			@QueryParam("extracurricularActivityId") Long extracurricularActivityId) {
		// Program ids are parsed with the space-dropping helper.
		List<Long> programIdList = new ArrayList<>();

		if (programIds != null && !programIds.equalsIgnoreCase("")) {
			programIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
		}

		// Students already in the activity are collected so they can be left out of the results.
		List<Long> involvedExtracurricularStudents = new ArrayList<Long>();
		
		if(extracurricularActivityId != null) {
			List<Map> extracurricularStudents = extracurricularActivityService.findAllExtracurricularStudents(extracurricularActivityId);
			
			if(extracurricularStudents != null && extracurricularStudents.size() > 0) {
				for(Map extracurricularStudent: extracurricularStudents) {
					involvedExtracurricularStudents.add((Long) extracurricularStudent.get("studentId"));
				}
			}
		}

		List<Map> students = new ArrayList<Map>();

		// Students are searched only on the add-students screen; otherwise the list stays empty
		// and an empty result is returned. In a "code / name" search only the trimmed code before
		// the first "/" is used.
		if (studentNameOrCode != null && studentNameOrCode.contains("/")) {
			// the part before "/" is the student code
			String[] parts = studentNameOrCode.split("/", 2);
			String studentCode = parts[0].trim();
			if (isExtracurricularAddStudentsScreen != null && isExtracurricularAddStudentsScreen == true) {

				// Only the first program id is used, so the screen must send at least one program.
				students = programBatchStudentService.findAllActiveStudentsForExtracurricularAddstudents(programIdList.get(0),
						null, studentCode);

			}

		} else {
			if (isExtracurricularAddStudentsScreen != null && isExtracurricularAddStudentsScreen == true) {

				students = programBatchStudentService.findAllActiveStudentsForExtracurricularAddstudents(programIdList.get(0),
						null, studentNameOrCode);
			}

		}

		List<WSStudentDetails> values = new ArrayList<WSStudentDetails>(students.size());
		for (Map map : students) {
			WSStudentDetails wsStudentDetails = this.mapper.map(map, WSStudentDetails.class);
			// The row's status is read directly and must not be null, since equals is called on
			// it.
			if (((Map<?, ?>) map).get("status").equals(true)) {
				wsStudentDetails.setStudentStatus("Active");
			}
			if (((Map<?, ?>) map).get("status").equals(false)) {
				wsStudentDetails.setStudentStatus("Inactive");
			}
			if (wsStudentDetails.getFirstName() == null) {
				wsStudentDetails.setFirstName("");
			}
			if (wsStudentDetails.getLastName() == null) {
				wsStudentDetails.setLastName("");
			}
			if (wsStudentDetails.getStudentName() == null) {
				wsStudentDetails.setStudentName(wsStudentDetails.getFirstName() + " " + wsStudentDetails.getLastName());
			}

			Long studentId = wsStudentDetails.getId();

			// The label is decided again from the mapped Boolean status, so this outcome replaces
			// the two map-based checks above.
			if (wsStudentDetails.getStatus()) {
				wsStudentDetails.setStudentStatus("Active");
			} else {
				wsStudentDetails.setStudentStatus("Inactive");
			}

			// Students already in the activity are left out.
			if (!involvedExtracurricularStudents.contains(studentId)) {
				values.add(wsStudentDetails);
			}
		}
		return values;
	}

	@GET
	@Path("/findStudentDetailsByNameCodeAndAlIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentDetailsByNameCodeAndAlIds(
			@ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam("Academy Location Ids") @QueryParam("academyLocationId") String academyLocationId) {
		List<Long> academyLocationIds = new ArrayList<>();
		// Without a location parameter, only the logged-in location is searched.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<Map> students = this.studentService.findStudentDetailsByNameCodeAndAlIds(studentNameOrCode,
				academyLocationIds);
		List<WSStudentDetails> values = new ArrayList<WSStudentDetails>(students.size());
		for (Map map : students) {
			WSStudentDetails wsStudentDetails = this.mapper.map(map, WSStudentDetails.class);
			// Same name resolution, status labelling and name sort as
			// findStudentDetailsByNationalId.
			if (map.get("studentName") != null
					&& !"".equals(String.valueOf(map.get("studentName")))) {
				wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
			} else {
				String printName = "";
				if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
					printName = printName + String.valueOf(map.get("firstName"));
				}
				if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
					printName = printName + " " + map.get("middleName") ;
				}
				if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
					printName = printName + " " + map.get("lastName");
				}
				wsStudentDetails.setStudentName(printName.trim());
			}
			if (map.get("status") != null) {
				if (map.get("status").equals(true)) {
					wsStudentDetails.setStudentStatus("Active");
				} else {
					wsStudentDetails.setStudentStatus("Inactive");
				}
			}
			values.add(wsStudentDetails);
		}
		Collections.sort(values, new Comparator<WSStudentDetails>() {
			@Override
			public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
				if (obj1.getStudentName() != null && obj2.getStudentName() != null) {
					return obj1.getStudentName().compareTo(obj2.getStudentName());
				}
				return 0;
			}
		});
		return values;
	}

	@POST
	@Path("/downloadStudentStatement")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public StudentStatementResponseModel downloadStudentStatment(
			WSStudentDashletStatement wsStudentDashletStatement) {
		// The statement request is passed through, and the service's response model is returned.
		return this.studentService.downloadStudentStatment(wsStudentDashletStatement);
	}

	@GET
	@Path("/getAdmissionsForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSStudentAdmissionForIntegration> getAdmissionsForStudent(@QueryParam("studentId") String studentId) {
		// Returns the service's admission list for the student id text.
		return this.studentService.getAdmissionsForStudent(studentId);
	}

	@GET
	@Path("/getStudentDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSStudentDetailForIntegration> getStudentDetails(@QueryParam("studentId") String studentId,@QueryParam("externalReference1") String externalReference1,@QueryParam("emailId") String emailId,@QueryParam("academicTerm") String academicTerm) {
		// A term on its own is rejected: at least one of student id, external reference 1 or email
		// must come with it.
		if (StringUtils.isNotBlank(academicTerm) && StringUtils.isBlank(studentId) && StringUtils.isBlank(externalReference1) && StringUtils.isBlank(emailId)) {
            throw new AcademiaApplicationException("Please enter a value in at least one of the following fields: Student ID, External Reference 1, or Email ID", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
		// When a term is given, it must match a term found by code, or the request is rejected
		// before the student query runs.
		if(StringUtils.isNotBlank(academicTerm)) {
			List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(academicTerm,null);
			if(academicTermList==null || academicTermList.isEmpty()) {
				 throw new AcademiaApplicationException("Invalid Academic Term. Please enter a valid Academic Term", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return this.studentService.getStudentDetails(studentId,externalReference1,emailId,academicTerm);
	}

	@POST
	@Path("/findStudentSageX3Data")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = List.class)
	public List<StudentSageX3Model> findStudentSageX3Data(@FormParam("JobTillDate") String JobTillDate)
			throws ParseException {
		// JobTillDate must be in "yyyy-MM-dd HH:mm:ss" form; otherwise ParseException reaches the
		// caller. A missing value asks the service for data without a cut-off date.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (JobTillDate != null) {
			return this.studentService.findStudentSageX3Data(formatter.parse(JobTillDate));
		} else {
			return this.studentService.findStudentSageX3Data(null);
		}
	}

	@GET
	@Path("/getStudentDetailWithParent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public WSStudentGreyQuest getStudentDetailWithParent(@QueryParam("studentId") Long studentId, @QueryParam("parentId") Long parentId) {
		// Returns the service's combined student and parent view for the two ids.
		return this.studentService.getStudentDetailWithParent(studentId, parentId);
	}  

	@GET
	@Path("/isStudentExistsByNationalId")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isStudentExistsByNationalId(@QueryParam("nationalId") String nationalId) {
		// Any count above zero means a student with that national id exists.
		int totalCount = this.studentService.findStudentCountByNationalId(nationalId);
		if(totalCount >0) {
			return true;
		}
		else {
			return false;
		}
	}

	  @POST
	  @Path("/updateStudentDetails")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  @ApiOperation(value = "No Description Available", response = java.util.List.class)
	  public WSUpdateStudentDetailsResponse updateStudentDetails(WSStudentUpdateDetails wsStudentUpdateDetails) {
	    
	    // Validates the request in a fixed order and rejects at the first failure with a
	    // validation exception: student code known, title code mapped to a salutation, primary
	    // email matching the pattern, country code mapped to a country, mobile number numeric and
	    // within the country's length limits. Only then does the service update the student.
	    if (wsStudentUpdateDetails.getStudentID() == null || wsStudentUpdateDetails.getStudentID().trim().isEmpty()) {
	      throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID", ErrorCodeEnum.VALIDATION_EXCEPTION);
	    } else {
	      List<WSStudentListModel> students = admissionService.getStudentByStudentCode(wsStudentUpdateDetails.getStudentID());
	      
	      if (students == null || students.isEmpty()) {
	        throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	      } else {
	        if (wsStudentUpdateDetails.getTitleCode() == null || wsStudentUpdateDetails.getTitleCode().trim().isEmpty()) {
	          throw new AcademiaApplicationException("Invalid titleCode. Please enter a valid titleCode", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	        } else {
	          // Any failure while finding the salutation, including the lookup throwing, is
	          // reported as an invalid title code.
	          try {
	            Salutation salutation = salutationService.findByTitleCode(wsStudentUpdateDetails.getTitleCode());
	            
	            if(salutation == null) {
	              throw new AcademiaApplicationException("Invalid titleCode. Please enter a valid titleCode", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	            }
	          } catch (Exception e) {
	            throw new AcademiaApplicationException("Invalid titleCode. Please enter a valid titleCode", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	          }
	          
	          if (wsStudentUpdateDetails.getEmailAddressPrimary() == null || wsStudentUpdateDetails.getEmailAddressPrimary().trim().isEmpty() ) {
	            throw new AcademiaApplicationException("Invalid emailAddressPrimary Please enter a valid Primary email Address", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	          } else {
	              String regex = "^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}";
	              Pattern pattern = Pattern.compile(regex);
	              Matcher matcher = pattern.matcher(wsStudentUpdateDetails.getEmailAddressPrimary());
	              
	              if(!(matcher.matches())) {

	            	  throw new AcademiaApplicationException("Invalid emailAddressPrimary Please enter a valid Primary email Address", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	              } else {
	                if (wsStudentUpdateDetails.getMobileNumberCountryCode() == null || wsStudentUpdateDetails.getMobileNumberCountryCode().trim().isEmpty() ) {
	                  throw new AcademiaApplicationException("Invalid mobileNumberCountryCode. Please enter a valid  mobile Number Country Code value", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                } else {
	                  Country country = null;
	                  // As with the title, any error while finding the country by its ISD code is
	                  // reported as an invalid country code.
	                  try {
	                    country = countryService.findCountryByISDCode(wsStudentUpdateDetails.getMobileNumberCountryCode());
	                    
	                    if(country == null) {
	                      throw new AcademiaApplicationException("Invalid mobileNumberCountryCode. Please enter a valid  mobile Number Country Code value", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                    }
	                  } catch (Exception e) {
	                    throw new AcademiaApplicationException("Invalid mobileNumberCountryCode. Please enter a valid  mobile Number Country Code value", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                  }
	                  
	                  try {
	                    // Rejects numbers that do not parse as a long; Long.parseLong also throws
	                    // NumberFormatException for null, so a missing number is rejected here
	                    // too.
	                    Long.parseLong( wsStudentUpdateDetails.getMobileNumber() );
	                  } catch(NumberFormatException e) {
	                	  throw new AcademiaApplicationException("Invalid mobileNumber. Please enter a valid mobile Number", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                  }
	                  
	                  // The length check applies only when the country defines both digit limits
	                  if (wsStudentUpdateDetails.getMobileNumber() != null && (country == null || country.getMinimumDigit() == null || country.getMaximumDigit() == null
	                      || (Long.parseLong(country.getMinimumDigit()) <= wsStudentUpdateDetails.getMobileNumber().length() && wsStudentUpdateDetails.getMobileNumber().length() <= Long.parseLong(country.getMaximumDigit())))) {
	                    
	                      // The service answers with a code in the form status#id#message.
	                      WSUpdateStudentDetailsResponse response = studentService.updateStudentDetails(wsStudentUpdateDetails);
	                      
	                      // Example: "S#42#Email unchanged" starts the update event for student
	                      // 42, reduces the code to "S" and moves "Email unchanged" into the error
	                      // message. A code that does not start with S is returned unchanged.
	                      String[] updRes = response.getResponseCode().split("#");
	                      
	                      if(updRes.length > 1 && "S".equalsIgnoreCase(updRes[0])) {
	                        // The event is published on a new thread, so the response does not
	                        // wait for it and its failures do not reach the caller.
	                        new Thread(() -> admissionSQSEventsService.updateStudentDetailEvent(Long.parseLong(updRes[1]), "STUDENT_DETAILS_UPDATE", "Student Details Update")).start();
	                        response.setResponseCode("S");
	                        
	                        if(updRes.length == 3) {
	                          response.setErrorMsg(updRes[2]);
	                        }
	                      }
	                      
	                      return response;
	                  } else {
	                	  throw new AcademiaApplicationException("Invalid mobileNumber. Please enter a valid mobile Number", ErrorCodeEnum.VALIDATION_EXCEPTION); 
	                  }
	                }
	              }
	          }
	        }
	      }
	    }
	  }

	@GET
	@Path("/findStudentsByAcademyLocationIds")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSStudentDetails> findStudentsByAcademyLocationIds(@ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
															@ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
															@ApiParam("Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId,
															@QueryParam("limit") int limit) {
		
		// A missing or empty location parameter sends an empty list to the optimized query.
		List<Long> academyLocationId = new ArrayList<Long>();
		if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
		academyLocationId =  DAOUtil.StringConvertToListValues(academyLocationIds);
		return studentService.findStudentsByAcademyLocationIdsOptimized(studentNameOrCode, academyLocationId, intakeYearId,limit);
	}

	@GET
	@Path("/findExternalSysRefOneIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findExternalSysRefOneIds (@QueryParam("externalSysRefOne") String externalSysRefOne, @QueryParam("externalSysRefTwo") String externalSysRefTwo, @QueryParam("externalSysRefThree") String externalSysRefThree) {
		List<WSNameValue> wsExternalSysRefOneList = new ArrayList<WSNameValue>();
		// With all three references blank, the empty list is returned without a query.
		if(StringUtils.isBlank(externalSysRefOne) && StringUtils.isBlank(externalSysRefTwo) && StringUtils.isBlank(externalSysRefThree)) {
			return wsExternalSysRefOneList;
		}
		List<String> externalSysRefOneList = studentService.findExternalSysRefOneIds(externalSysRefOne,externalSysRefTwo,externalSysRefThree);
		// Each reference string becomes the value of a name-value pair with no id.
		for(String ExternalSysRefOne : externalSysRefOneList) {
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setValue(ExternalSysRefOne);
			wsExternalSysRefOneList.add(wSNameValue);
		}
		return wsExternalSysRefOneList;
	}

	@GET
	@Path("/getVANByStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public String findVANByStudent (@QueryParam("studentId") Long studentId){
		String van = studentService.findVANByStudent(studentId);
		// An empty string is returned as null, so clients see only null or a non-empty value.
		return van != null && !van.isEmpty() ? van : null;
	}

	@GET
	@Path("/getStudentByVAN")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public Map<String, Object> findStudentByVAN (@QueryParam("van") String van){
		Map <String, Object> resultMap= studentService.findStudentByVAN(van);
		// An empty result map is returned as null, in the same way.
		return resultMap != null && !resultMap.isEmpty() ? resultMap : null;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findExternalRefNoOneByStudentCode")
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public String findExternalRefNoOneByStudentCode (@QueryParam("studentId") Long studentId){
		// Returns the service's external reference for the student id.
		return studentService.findExternalRefNo(studentId);
	}

	@POST
	@Path("/bulkStudentProfilePrintingContractDetailsOptimized")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response bulkStudentProfilePrintingContractDetailsOptimized(@FormParam("admissionIdsCommaSeperated") String admissionIdsCommaSeperated,
			@FormParam("studentIdsCommaSeperated") String studentIdsCommaSeperated, @FormParam("programBatchStudentIdsCommaSeperated") String programBatchStudentIdsCommaSeperated, @FormParam("isInctiveCheck") Boolean isInctiveCheck) throws JsonParseException, JsonMappingException, IOException {
		// Same flow as bulkStudentProfilePrintingOptimized, but the service builds the
		// contract-details print.
		List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdsCommaSeperated);
		List<Long> admissionIds = DAOUtil.StringConvertToListValues(admissionIdsCommaSeperated);
		List<Long> programBatchStudentIds = DAOUtil.StringConvertToListValues(programBatchStudentIdsCommaSeperated);
		List<Map> studentPersonIds = personService.findPersonStudentIdbyStudentIds(studentIds,isInctiveCheck, admissionIds, programBatchStudentIds);
		return studentService.bulkStudentProfilePrintingContractDetailsOptimized(studentPersonIds, studentIds, admissionIds, programBatchStudentIds,isInctiveCheck);
	}

	@GET
	  @Path("/studentBasicDetailsForFlyOutByStudentAndAdmissionId")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  @ApiOperation(value = "No Description Available", response = WSStudentDetails.class)
	  public WSStudentDetails studentBasicDetailsForFlyOutByStudentAndAdmissionId(@ApiParam("Student Id") @QueryParam("studentId") Long studentId, @ApiParam("Admission Id") @QueryParam("admissionId") Long admissionId) {
	    // The service returns one details object for the student and admission; father, mother,
	    // fee and contact fields are added below only when it is not null.
	    WSStudentDetails wsStudentDetails = studentService.studentBasicDetailsForFlyOutByIdForFee(studentId, admissionId);
	    
	    if (wsStudentDetails != null) {
	    	
	    	if(wsStudentDetails.getPersonId() != null) {
		    	PersonRelationship personRelationship = personRelationshipService.findRelationshipDetailsByPersonId(wsStudentDetails.getPersonId(), Relationship.FATHER);
		    	
		        if(personRelationship != null && personRelationship.getRelatedPerson() != null) {
		        	// Parent fields fall back to "" when a value is missing, so clients get empty
		        	// text instead of null.
		        	wsStudentDetails.setFatherName(personRelationship.getRelatedPerson().getPrintName() != null ? personRelationship.getRelatedPerson().getPrintName() : "");
		        	wsStudentDetails.setFatherMobileNumber(personRelationship.getRelatedPerson().getMobileNumber() != null ? personRelationship.getRelatedPerson().getMobileNumber() : "");
		        	wsStudentDetails.setFatherEmailId(personRelationship.getRelatedPerson().getEmailId() != null ? personRelationship.getRelatedPerson().getEmailId() : "");
		        	
		        }
		        
		        PersonRelationship motherDetails = personRelationshipService.findRelationshipDetailsByPersonId(wsStudentDetails.getPersonId(), Relationship.MOTHER);
		        if(motherDetails != null && motherDetails.getRelatedPerson() != null){
		        	
		            wsStudentDetails.setMotherName(motherDetails.getRelatedPerson().getPrintName() != null ? motherDetails.getRelatedPerson().getPrintName() : "");
		            wsStudentDetails.setMotherMobileNumber(motherDetails.getRelatedPerson().getMobileNumber() != null ? motherDetails.getRelatedPerson().getMobileNumber() : "");
		            wsStudentDetails.setMotherEmailId(motherDetails.getRelatedPerson().getEmailId() != null ? motherDetails.getRelatedPerson().getEmailId() : "");
		            
		          }
	    	} 
	    	
	    	ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria = new ProgSlctnProcessSearchCriteria();
			wsProgSlctnProcessSearchCriteria.setUserId(studentId);
			// The base-currency flag depends on the admission's own academy location rather than
			// the logged-in one.
			Admission AlID = admissionService.findAdmissionById(admissionId);
			AcademyLocation acadLoc= academyLocationService.findById(AlID.getAcademyLocation().getId());
			if(acadLoc.getCurrency()!=null)
				wsProgSlctnProcessSearchCriteria.setIsALBaseCurrencyDefined(true); 
			FeeDashletModel dashletModel = billHeaderService.findBillingCountForStudent(wsProgSlctnProcessSearchCriteria);
	    	if(dashletModel != null) {
	    		// Unlike the other flyout, no combined balance is computed here; the totals are
	    		// copied as the service returns them.
	    		wsStudentDetails.setTotalBillAmount(dashletModel.getTotalBillAmount());
				wsStudentDetails.setTotalAcadReceiptAmount(dashletModel.getAcadLocReceiptCurrency());
				wsStudentDetails.setTotalAcadPaymentAmount(dashletModel.getAcadLocCurrency());
				wsStudentDetails.setTotalOutStanding(dashletModel.getTotalOutStanding());
				wsStudentDetails.setTotalAcadDiscountAmount(dashletModel.getTotalDiscountAmount());
				wsStudentDetails.setTotalAcadAdvanceFeeAmount(dashletModel.getTotalAdvanceFee());
				wsStudentDetails.setTotalAcadInvoiceAmount(dashletModel.getTotalInvoiceAmount());
				wsStudentDetails.setTotalConvertedOutstanding(dashletModel.getTotalConvertedOutstanding());
				wsStudentDetails.setTotalAcadDicountAmount(dashletModel.getAcadLocDiscountAmount());
				wsStudentDetails.setTotalAcadLocAdvanceAmount(dashletModel.getAcadLocAdvanceAmount());
	    	}	
	    	
	    	UserFlyoutModel flyoutModel = studentService.findStudentPrimaryAddressById(wsStudentDetails.getId());
	    	
	    	if(flyoutModel != null) {
	    		wsStudentDetails.setAlternateEmailId(flyoutModel.getAlternateEmailId());
	    		wsStudentDetails.setAddressText(flyoutModel.getAddressText());
	    	}
	    	
	    	UserFlyoutModel flyoutModel1 = studentService.findStudentCellNoAndEmailIDByStudentId(wsStudentDetails.getId());
	    	
	    	if(flyoutModel1 != null) {
	    		// The same guard as the other flyout: only a numeric, non-blank phone number with
	    		// a non-blank country code is parsed into the cell number.
	    		if(StringUtils.isNumeric(flyoutModel1.getPhoneNo()) && !flyoutModel1.getPhoneNo().trim().equalsIgnoreCase("") && flyoutModel1.getCellCountryCode() != null && !flyoutModel1.getCellCountryCode().trim().equalsIgnoreCase("")) {
	    			wsStudentDetails.setCellNo(Long.parseLong(flyoutModel1.getPhoneNo()));
	    			wsStudentDetails.setCellCountryCode(flyoutModel1.getCellCountryCode());
	    		}
	    		wsStudentDetails.setPrimaryeEmailId(flyoutModel1.getPrimaryEmailId());
	    	}
	    }
	    
	    return wsStudentDetails;
	  }

	  @GET
	  @Path("/findStudentDetailsByCodeAndName")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP') or hasAuthority('STUDENT')")
	  @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	  public List<WSStudentDetails> findStudentDetailsByCodeAndName(@ApiParam("Student Id") @QueryParam("studentId") Long studentId,
															  @ApiParam("Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
														      @ApiParam("Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
														      @ApiParam("Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds, 
							                                  @QueryParam("page") Long page, 
						                                      @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
	    // Passes the search to the service's paged student details query.
	    return studentService.findStudentsDetail(studentId, studentNameOrCode, feePlanId, academyLocationIds, page,limit,sort);
	  }

	  @POST
	  @Path("/reactiveStudentByAdmissionId")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  public Boolean reactiveStudentByAdmissionId(@QueryParam("studentIds") String studentIds,
			 									  @QueryParam("admissionIds") String admissionIds) {
		  // Before reactivation, the service checks that the number of students can be made active
		  // under the active-student entitlement.
		  List<Long> stdIds = DAOUtil.StringConvertToListValues(studentIds);
		  if (stdIds != null && !stdIds.isEmpty()) {
			  int userCount = stdIds.size();
			  entitlementService.verifyTotalActiveStudentEntitlementForReActivation((long) userCount);
		  }
	    Boolean b = studentService.reactiveStudentByAdmissionId(studentIds,admissionIds);
	    // The status event is sent on a background thread only when reactivation succeeded and
	    // admission ids were given.
	    if(b != null && b) {
	      new Thread(() -> {
	        if(StringUtils.isNotBlank(admissionIds)) {
	          List<Long> admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
	          admissionService.admissionAndStudentInactiveSqsEvent(admissionIdList, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
	        }
	      }).start();      
	    }
	    return b;
	  }

	  /**
	   * Returns details of the students taught by a particular faculty.
	   * */
	  @GET
	  @Path("/findFacultyTeachingStudentDetails")
	  @Produces(MediaType.APPLICATION_JSON)
	  @PreAuthorize("hasAuthority('COREERP')")
	  public List<WSStudentDetails> findFacultyTeachingStudentDetails(@QueryParam("studentNameOrCode") String name,
				 													  @QueryParam("academyLocationId") Long academyLocationId,
				 													  @QueryParam("facultyId") Long facultyId,
				 													  @QueryParam("whetherSchool") Boolean whetherSchool){
	    // As in findFacultyTeachingStudents, the location comes from the login and an explicit
	    // false for whetherSchool makes the current user the faculty.
	    academyLocationId =academiaHelper.getLoggedInAcademyLocationId();
	    if(whetherSchool != null && !whetherSchool)
	      facultyId = academiaHelper.getUserFromTheSecurityContext().getId();
		return studentService.findFacultyTeachingStudentDetails(name,academyLocationId,facultyId);
	  }

	@GET
	@Path("/getAADStudentDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAADStudentDetailModel> getAADStudentDetails(@QueryParam("companyName") String companyName,
			@QueryParam("studentIdStatus") Boolean studentIdStatus,
			@QueryParam("enrollmentStatus") String enrollmentStatus, @QueryParam("academicTerm") String academicTerm,
			@QueryParam("lastUpdateDatefrom") String lastUpdateDatefrom,
			@QueryParam("lastUpdateDateto") String lastUpdateDateto) {
		// Dates must be yyyy-MM-dd. SimpleDateFormat is lenient by default, so an out-of-range
		// month such as 13 rolls into the next year instead of failing.
		final SimpleDateFormat academiaFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date lastUpdateDatefromParse = null;
		Date lastUpdateDatetoParse = null;
		if (StringUtils.isNotBlank(lastUpdateDatefrom)) {
			try {
				lastUpdateDatefromParse = academiaFormat.parse(lastUpdateDatefrom);
			} catch (ParseException e) {
				// The parse error is logged, and the client gets a validation error naming the bad
				// parameter.
				logger.error("Error ", e);
				throw new AcademiaApplicationException("Invalid lastUpdateDatefrom. Please enter a valid date", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		if (StringUtils.isNotBlank(lastUpdateDateto)) {
			try {
				lastUpdateDatetoParse = academiaFormat.parse(lastUpdateDateto);
			} catch (ParseException e) {
				logger.error("Error ", e);
				throw new AcademiaApplicationException("Invalid lastUpdateDateto. Please enter a valid date", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		return studentService.getAADStudentDetails(companyName, studentIdStatus, enrollmentStatus, academicTerm,
				lastUpdateDatefromParse, lastUpdateDatetoParse);
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllActiveStudentsFromLocation")
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllActiveStudentsFromLocation(@QueryParam("locationId") Long locationId,
			@QueryParam("studentCode") String studentCode) {
		// Each active student is converted by Dozer with a display value of first name, a space
		// and last name.
		List<Student> studentList = studentService.findAllActiveStudentsFromLocation(locationId, studentCode);
		final List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(0);
		studentList.forEach(student -> {
			WSNameValue wsNameValue = mapper.map(student, WSNameValue.class);
			wsNameValue.setValue(student.getFirstName() + " " + student.getLastName());
			wsNameValues.add(wsNameValue);
		});
		return wsNameValues;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findAllStudentsFromCodeAndName")
	@PreAuthorize("hasAuthority('COREERP')  OR  hasAuthority('PUBLIC')")
	public List<WSNameValue> findAllStudentsFromCodeAndName(@QueryParam("isForSave") String isForSave,
			@QueryParam("studentCode") String studentCode) {
		// "true" and "false" in any case become that Boolean; any other text, or no text, becomes
		// null.
		Boolean saveStatus = null;
        if(isForSave!=null) {
		if (isForSave.equalsIgnoreCase("true")) {
			saveStatus = true;
		} else if (isForSave.equalsIgnoreCase("false")) {
			saveStatus = false;
		}
		else
		{
			saveStatus = null;
		}}

		return studentService.findAllStudentsFromCodeAndName(saveStatus, studentCode);
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findByStudentNameAndCodeDTEF")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
	public List<NameValueModel> findStudentByNameAndCode(@ApiParam(value = "Name") @QueryParam("name") String name,
			@ApiParam(value = "Name") @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId) {

		// The admission service does the search; the location ids are passed as the raw
		// comma-separated text.
		List<Admission> admissionList = admissionService.searchByAdmissionIddtef(name, academyLocationIds, programId,
				batchId, periodId);
		List<NameValueModel> nameValueModelList = new ArrayList<>();

		for (Admission admission : admissionList) { 
			// Admissions without a code are skipped.
			if (admission.getCode() != null) {
				NameValueModel nameValueModel = new NameValueModel();
				// Both the id and the second id hold the admission id; the value reads "admission
				// code / print name / student code".
				nameValueModel.setId(admission.getId());
				nameValueModel.setValue((admission.getCode()) + " / " + (admission.getStudent().getPrintName()) + " / "
						+ admission.getStudent().getCode());
				nameValueModel.setCode(admission.getCode());
				nameValueModel.setSecondValue(admission.getStudent().getPrintName());
				nameValueModel.setSecondId(admission.getId());
				nameValueModelList.add(nameValueModel);
				
			}
		}
		return nameValueModelList;
	}

	/**
	 * Builds a map with at most one entry: the organization formatter whose code is DF, keyed
	 * dateFormat. Its pattern comes from DateFormat.fromCodeName on the stored value. A later DF
	 * entry overwrites an earlier one, and none leaves the map empty. A new SimpleDateFormat is
	 * made on every call, so no formatter instance is shared between requests.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
				HashMap<String, SimpleDateFormat> map = new HashMap<String, SimpleDateFormat>();
				List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
				for (IdValueModel formatter : dateTimeFormatters) {
					if (formatter.getCode().equalsIgnoreCase("DF")) {
						map.put("dateFormat", new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
					}
				}
				return map;
			}

	@POST
	@Path("/printMulitpleAttestationStatementOfStudentJourney")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response printMulitpleAttestationStatementOfStudentJourney(
			@FormParam("exportDocumentData") String attestationStatementStudentJourneyContent)
			throws DynamicDocumentException, JsonParseException, JsonMappingException, IOException {

		// The form field carries JSON. Its report parameters hold a nested reportParams map, and
		// that inner map's printAsWordFile flag picks Word or PDF output.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(attestationStatementStudentJourneyContent,
				ExportDocumentData.class);
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		List<byte[]> fileList = studentService.generateAttestationStatementOfStudentJourneyInBulk(exportDocumentData);
		Map<String, Object> reportParams = (Map<String, Object>) formDataParams.get("reportParams");
		Boolean printAsWordFile = (Boolean) reportParams.get("printAsWordFile");
		if (Boolean.TRUE.equals(printAsWordFile)) {
			// A single document is returned directly as userId_reportTitle with the matching
			// extension; several are written to disk and zipped by the service.
			if (fileList.size() == 1) {
				Response.ResponseBuilder responseBuilder = null;
				responseBuilder = Response.ok(fileList.get(0));
				String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
						+ exportDocumentData.getReportTitle() + ".docx";
				responseBuilder.header("Content-Disposition", filename);
				return responseBuilder.build();
			} else {
				List<String> fileNameList = new ArrayList<String>();
				List<String> fileLocationToZip = new ArrayList<String>(0);
				// One UUID folder per call holds all the documents, and each file name also starts
				// with its own UUID.
				String midPath = UUID.randomUUID().toString();
				for (byte[] word : fileList) {
					String filename = UUID.randomUUID() + "_" + exportDocumentData.getReportTitle() + ".docx";
					String fileLocation = attestationStatementOfStudentJourney + "/" + midPath + "/" + filename + ".docx";
					fileLocationToZip.add(fileLocation);

					FileUtils.writeByteArrayToFile(new File(fileLocation),word);
					fileNameList.add(filename);
				}
				// The last argument is false for Word documents and true for PDFs; the service
				// builds the zip response.
				return studentService.generateZipFormat(fileNameList, midPath, false, false);

			}
		}
		if (fileList.size() == 1) {
			Response.ResponseBuilder responseBuilder = null;
			responseBuilder = Response.ok(fileList.get(0));
			String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + ".pdf";
			responseBuilder.header("Content-Disposition", filename);
			return responseBuilder.build();
		} else {
			List<String> fileNameList = new ArrayList<String>();
			List<String> fileLocationToZip = new ArrayList<String>(0);
			String midPath = UUID.randomUUID().toString();
			for (byte[] pdfFile : fileList) {
				String filename = UUID.randomUUID() + "_" + exportDocumentData.getReportTitle() + ".pdf";
				String fileLocation = attestationStatementOfStudentJourney + "/" + midPath + "/" + filename + ".pdf";
				fileLocationToZip.add(fileLocation);

				FileUtils.writeByteArrayToFile(new File(fileLocation), pdfFile);
				fileNameList.add(filename);
			}
			return studentService.generateZipFormat(fileNameList, midPath, false, true);

		}

	}

	@POST
	@Path("/sendMulitpleAttestationStatementOnStudentProfile")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String sendMulitpleAttestationStatementOnStudentProfile(
			WSDynamicDocumentRequestContent wsDynamicDocumentRequestContent)
			throws DynamicDocumentException, JsonParseException, JsonMappingException, IOException {
		String dynamicDocumentRequestContent = wsDynamicDocumentRequestContent.getDynamicDocumentRequestContent();

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(dynamicDocumentRequestContent,
				ExportDocumentData.class);

		// The service handles the request and returns a text of document ids, which is passed back
		// as is.
		String documentIds = studentService.sendMulitpleAttestationStatementOnStudentProfile(exportDocumentData);

		return documentIds;
	}

	@GET
	@Path("/downloadAttestationStatementFromStudentJourney")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response downloadAttestationStatementFromStudentJourney(
			@ApiParam(value = "Document Id") @QueryParam("documentId") String documentId) {
		Response.ResponseBuilder responseBuilder = null;
		// The document id arrives encrypted and is decrypted through DAOUtil before the lookup.
		Document doc = documentService.findById(DAOUtil.decryptData(documentId));
		String path = doc.getPath();
		String fileName = doc.getName();

		// The stored path is read under baseDir; any failure while reading becomes the "Documents
		// Not Exits" validation error.
		try {
			byte[] file = fileHandler.read(baseDir + File.separatorChar + path);
			responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Documents Not Exits",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		return responseBuilder.build();
	}

	@GET
	@Path("/getBase64AttestationStatementfromStudentProfile")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String getBase64AttestationStatementfromStudentProfile(
			@QueryParam("documentId") String documentId) throws DynamicDocumentException {

		// The encrypted id is decrypted first, and the service returns the stored certificate
		// record.
		AttestationCertificateForStudentProfile attestationCertificateForStudentProfile  = studentService.downloadAttestationStatementfromStudentProfile(((DAOUtil.decryptData(documentId))));

		try {

			// A missing record returns null rather than an error.
			if (attestationCertificateForStudentProfile == null) {
				return null;

			}

		String path = attestationCertificateForStudentProfile.getPath();
			byte[] file = fileHandler.read(baseDir + File.separatorChar + path);
			// The file bytes are returned as a standard Base64 string.
			return Base64.getEncoder().encodeToString(file);

		} catch (Exception e) {
			throw new AcademiaApplicationException("Documents Not Exits",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@GET
	@Path("/findAdmissionCodeForSmartSearch")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
	public List<WSValueNameModel> findAdmissionCodeForSmartSearch(
			@ApiParam(value = "Student Name Or Code") @QueryParam("admissionCode") String admissionCode,
			@QueryParam("status") Boolean status, @QueryParam("admissionStatus") Boolean admissionStatus,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Wildcard characters are stripped from the code before the paged search.
		admissionCode = StringUtility.removeWildcard(admissionCode);
		List<Admission> admissionList =admissionService.findAdmissionCodeForSmartSearch(admissionCode,status,admissionStatus,academyLocationId,page,limit);

		List<WSValueNameModel> wsNameValueList = new ArrayList<>();

		for (Admission admission : admissionList) {
			WSValueNameModel wsNameValue = new WSValueNameModel();
			// The id is the student id and the second id is the admission id.
			wsNameValue.setId(admission.getStudent().getId());
			wsNameValue.setSecondId(admission.getId());
			wsNameValue.setValue(admission.getStudent().getPrintName());
			wsNameValue.setCode(admission.getCode());
			wsNameValueList.add(wsNameValue);

		};

		return wsNameValueList;

	}

	@GET
	@Path("/getStudentCodeFromSession")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String getStudentCodeFromSession(
			@QueryParam("studentCode") String studentCode) throws DynamicDocumentException {

	 CustomUserPasswordAuthenticationToken customAuth = (CustomUserPasswordAuthenticationToken) ((OAuth2Authentication) SecurityContextHolder.getContext().getAuthentication()).getUserAuthentication();
        Long userId = customAuth.getUserId();
        User user = userService.findById(userId);
        logger.info("Student Code :-" + user.getCode());
        return obfuscateText(user.getId() + "YWAxhWUyHXwqxJ6aeZVewAA=" + user.getCode()+ "YWAxhWUyHXwqxJ6aeZVewAA=" + user.getPassword());

	}

	 // Scrambles each character through fixed arithmetic and bit steps and maps the result onto baseChars.
	 public static String obfuscateText(String inputText) {
	        
	        String baseChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/-_!@#$%^&*()[]{}|:;<>,.?~";
	        
	      
	        char[] baseCharsArray = baseChars.toCharArray();
	        
	      
	        List<Integer> textList = new ArrayList<>();
	        for (char c : inputText.toCharArray()) {
	            textList.add((int) c);
	        }
	        
	    
	        List<Integer> step1 = new ArrayList<>();
	        for (int num : textList) {
	            step1.add((num * 31 + 13) % 256);
	        }
	        
	      
	        List<Integer> step2 = new ArrayList<>();
	        for (int num : step1) {
	            step2.add(num << 5 ^ 0x3b);
	        }
	        
	        
	        List<Integer> step3 = new ArrayList<>();
	        for (int num : step2) {
	            step3.add(num >> 3 ^ 0x61);
	        }
	        
	      
	        StringBuilder encodedText = new StringBuilder();
	        for (int num : step3) {
	            int encodedIndex = num % baseChars.length();
	            encodedText.append(baseCharsArray[encodedIndex]);
	        }
	        
	        return encodedText.toString();
	    }

    @GET
    @Path("/getAnalyticFilterByKey")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<BasicFilter> getAnalyticFilterByKey(@QueryParam("key") String key) throws JsonParseException, JsonMappingException,
            IOException {

        // Turns a stored analytics report configuration into a list of "In" filters scoped to the
        // current user. The JSON for the key is read into a PowerBIConfig, and each configured
        // filter becomes a BasicFilter on its table and column whose values depend on the filter
        // name. A configuration that cannot be parsed or mapped gives NO_REPORT_MAPPING.
        String powerBi = analyticsService.getReportObject(key);
        Gson gson = new GsonBuilder().serializeNulls().create();
        ObjectMapper objectMapper = new ObjectMapper();
        String enrollJson = null;
        List<BasicFilter> filterArray = new ArrayList<BasicFilter>();
        List<BasicFilterLong> filterArrayLong = new ArrayList<BasicFilterLong>();
        List<Filter> listOfFilters = new ArrayList<Filter>();
        try {
            PowerBIConfig config = objectMapper.readValue(powerBi, PowerBIConfig.class);

            String table = "";
            String column = "";
            String filterName = "";
            List<Filter> filters = config.getFilter();

            CustomUserPasswordAuthenticationToken customAuth =
                    (CustomUserPasswordAuthenticationToken) ((OAuth2Authentication) SecurityContextHolder.getContext().getAuthentication())
                            .getUserAuthentication();

            // The user is loaded once and reused for every filter that needs the user's code or
            // id.
            Long userId = customAuth.getUserId();
            User user = userService.findById(userId);


            for (Filter filter : filters) {
                table = filter.getTableName();
                column = filter.getColumnName();
                filterName = filter.getFilterName();

                // STUDENT_CODE and FACULTY_CODE both filter on the user's code.
                if (filterName.equals("STUDENT_CODE")) {

                    logger.info("Student Code :-" + user.getCode());

                    String s2 = user.getId() + "YWAxhWUyHXwqxJ6aeZVewAA=" + user.getCode() + "YWAxhWUyHXwqxJ6aeZVewAA=" + user.getPassword();
                    obfuscateText(s2);

                    // Each filter targets the table and column from the configuration and keeps
                    // rows whose value is in the listed set.
                    Target target = new Target(table, column);
                    BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", Arrays.asList(user.getCode()));
                    filterArray.add(basicFilter);
                    enrollJson = gson.toJson(filterArray);

                } else if (filterName.equals("FACULTY_CODE")) {

                    Target target = new Target(table, column);
                    String s1 = user.getCode();
                    BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", Arrays.asList(s1));
                    filterArray.add(basicFilter);
                    enrollJson = gson.toJson(filterArray);

                } else if (filterName.equals("AC_AL")) {

                    // AC_AL filters on every academy location the user can access, with the ids
                    // sent as strings; when there are none, no filter is added for that entry.
                    List<Long> alIds = academiaHelper.getAllAccesibleAcademyLocations();
                    if (alIds != null && !alIds.isEmpty()) {

                        List<String> strings = alIds.stream().map(Object::toString).collect(Collectors.toList());
                        Target target = new Target(table, column);
                        BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", strings);
                        filterArray.add(basicFilter);
                        enrollJson = gson.toJson(filterArrayLong);
                    }

                } else if (filterName.equals("AC_PRG")) {


                } else if (filterName.equals("AC_AL_FACULTY")) {

                    // AC_AL_FACULTY filters on the locations linked to the user through the user
                    // academy location resource, again with the ids sent as strings.
                    List<WSNameValue> list = userAcademyLocationResource.findAcadLocByUserId(userId, null, null);

                    List<Long> alIds = new ArrayList<Long>();

                    for (WSNameValue wsNameValue : list) {
                        alIds.add(wsNameValue.getId());
                    }

                    if (alIds != null && !alIds.isEmpty()) {

                        List<String> strings = alIds.stream().map(Object::toString).collect(Collectors.toList());
                        Target target = new Target(table, column);
                        BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", strings);
                        filterArray.add(basicFilter);
                        enrollJson = gson.toJson(filterArrayLong);
                    }

                } else if (filterName.equals("AC_AL_FACULTY_PROGRAM")) {

                    // AC_AL_FACULTY_PROGRAM and AC_AL_FACULTY_COURSE use the accessible program
                    // lookup with false and true respectively; an empty result adds no filter.
                    List<Long> list = userAcademyLocationResource.findAllAccessibleProgramsByUser(false);

                    if (list != null && !list.isEmpty()) {

                        List<String> strings = list.stream().map(Object::toString).collect(Collectors.toList());

                        Target target = new Target(table, column);
                        BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", strings);
                        filterArray.add(basicFilter);
                        enrollJson = gson.toJson(filterArrayLong);
                    }

                } else if (filterName.equals("AC_AL_FACULTY_COURSE")) {

                    List<Long> list = userAcademyLocationResource.findAllAccessibleProgramsByUser(true);

                    if (list != null && !list.isEmpty()) {

                        List<String> strings = list.stream().map(Object::toString).collect(Collectors.toList());

                        Target target = new Target(table, column);
                        BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", strings);
                        filterArray.add(basicFilter);
                        enrollJson = gson.toJson(filterArrayLong);
                    }


                } else {

                    // Any other filter name, AC_PRG excluded, gets a filter with an empty value
                    // list.
                    List<String> ids = new ArrayList<String>();

                    Target target = new Target(table, column);
                    BasicFilter basicFilter = new BasicFilter("https://powerbi.com/product/schema#basic", target, "In", ids);
                    filterArray.add(basicFilter);

                }
            }
            return filterArray;
        } catch (JsonParseException | JsonMappingException e) {
            throw new AcademiaApplicationException("NO_REPORT_MAPPING", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @GET
    @Path("/findAdmissionIdForSmartSearchActiveorInactiveStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
    public List<WSValueNameModel> findAdmissionIdForSmartSearchActiveorInactiveStudent(
            @ApiParam(value = "Student Name Or Code") @QueryParam("admissionCode") String admissionCode,
            @QueryParam("isInActiveAdmission") Boolean isInActiveAdmission,
            @QueryParam("isInActiveStudent") Boolean isInactiveStudentId, @QueryParam("academyLocationId") Long academyLocationId) {

        // Active or inactive admissions and students are chosen by the two flags the service
        // receives.
        List<Admission> admissionList = admissionService.findAdmissionIdForSmartSearchActiveorInactiveStudent(admissionCode, isInActiveAdmission, isInactiveStudentId, academyLocationId);

        List<WSValueNameModel> wsNameValueList = new ArrayList<WSValueNameModel>();

        for (Admission admission : admissionList) {
            WSValueNameModel wsNameValue = new WSValueNameModel();
            // The id is the student id and the second id is the admission id, matching the other
            // smart-search endpoint.
            wsNameValue.setId(admission.getStudent().getId());
            wsNameValue.setSecondId(admission.getId());
            wsNameValue.setValue(admission.getStudent().getPrintName());
            wsNameValue.setCode(admission.getCode());
            wsNameValueList.add(wsNameValue);
        }

        return wsNameValueList;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchStudentByNameAndAcademy")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
    public List<NameValueModel> searchStudentByNameAndAcademy(@ApiParam(value = "Name") @QueryParam("name") String name,
                                                              @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
                                                              @QueryParam(value = "page") Long page,
                                                              @QueryParam(value = "limit") int limit,
                                                              @QueryParam(value = "sort") String sort) {

        // Location ids are parsed from the comma-separated parameter; paging and sort go to the
        // service.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }


        List<Admission> admissionList = admissionService.searchStudentByNameAndAcademy(name, academyLocationIdList, page, limit, sort);

        List<NameValueModel> nameValueModelList = new ArrayList<NameValueModel>();

        for (Admission admission : admissionList) {
            // Only admissions with a code are returned; the value reads "student code / print
            // name".
            if (admission.getCode() != null) {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setId(admission.getStudent().getId());
                nameValueModel.setValue(admission.getStudent().getCode() + " / " + admission.getStudent().getPrintName());
                nameValueModel.setCode(admission.getCode());
                nameValueModel.setSecondValue(admission.getStudent().getPrintName());
                nameValueModel.setSecondId(admission.getId());
                nameValueModelList.add(nameValueModel);
            }
        }

        return nameValueModelList;
    }

    @GET
    @Path("/findStudentAdmissionDetailsByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Id", response = WSStudent.class)
    public List<WSStudent> findStudentAdmissionDetailsByStudentId(@QueryParam("studentId") Long studentId) {

        List<WSStudent> wsStudentsList = new ArrayList<WSStudent>();

        // Each admission comes with its program so its name and code can go into the label.
        List<Admission> admissionList = admissionService.findAdmissionProgramByStudentId(studentId);

        for (Admission admission : admissionList) {
            Student student = admission.getStudent();
            WSStudent wsStudent = new WSStudent();
            // The DTO is filled by hand rather than through Dozer, with the admission id as its
            // id.
            wsStudent.setId(admission.getId());
            wsStudent.setAdmissionDate(admission.getAdmissionDate());

            String admissionCode = admission.getCode();
            String programName = admission.getProgram().getProgramName();
            String programCode = admission.getProgram().getProgramCode();
            // Same label as findStudentDetailsByStudentId, for example "BSC/Physics/AD01".
            String admissionFinalName = programCode + "/" + programName + "/" + admissionCode;
            wsStudent.setAdmissionCode(admissionFinalName);
            wsStudent.setAdmissionValue(admissionCode);

            wsStudent.setAdmissionID(admission.getId());

            Person person = student.getPerson();

            WSPerson wsperson = new WSPerson();
            wsperson.setStudentStatus(null);
            // Only the birth date text and a cleared status are set on the person.
            wsperson.setDateOfBirth(OrgDateTimeUtils.getFormattedDate(person.getBirthDate()));
            wsStudent.setPerson(wsperson);
            wsStudentsList.add(wsStudent);
        }
        return wsStudentsList;
    }

    @POST
    @Path("/makeAlumni")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String makeAlumni(@QueryParam("studentCodes") String studentCodes) {
        // Returns the service's result text for the comma-separated student codes.
        return studentService.makeAlumni(studentCodes);
    }

    @GET
    @Path("/getStudentHealthInformationReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSHealthInformationReport> getStudentHealthInformationReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
                                                                                 @QueryParam(value = "sort") String sort, @QueryParam("academyLocationId") Long academyLocationId,
                                                                                 @QueryParam("studentId") Long studentId, @QueryParam("academicTermId") Long academicTermId,
                                                                                 @QueryParam("programId") String programId, @QueryParam("batchId") String batchId,
                                                                                 @QueryParam("periodId") String periodId, @QueryParam("medicalIndicators") List<String> medicalIndicators) {
        // Program, batch and period are comma-separated lists; a missing or empty one is passed as
        // null. Repeated medicalIndicators query parameters arrive as a list.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<Long> toProgramId = null;
        if (programId != null && !programId.equalsIgnoreCase("")) {
            toProgramId = DAOUtil.StringConvertToListValues(programId);
        }

        List<Long> toBatchId = null;
        if (batchId != null && !batchId.equalsIgnoreCase("")) {
            toBatchId = DAOUtil.StringConvertToListValues(batchId);
        }

        List<Long> toPeriodId = null;
        if (periodId != null && !periodId.equalsIgnoreCase("")) {
            toPeriodId = DAOUtil.StringConvertToListValues(periodId);
        }


        List<WSHealthInformationReport> healthInformationReport = studentService.getStudentHealthInformationReport(dataListCriteria, academyLocationId,
                studentId, academicTermId, toProgramId, toBatchId, toPeriodId, medicalIndicators);
        // The total count comes from the same report query run without paging.
        Long totalCount = (long) studentService.getStudentHealthInformationReport(null, academyLocationId, studentId, academicTermId, toProgramId, toBatchId,
                toPeriodId, medicalIndicators).size();

        return new GridData<WSHealthInformationReport>(page, totalCount, healthInformationReport, limit);

    }

    @GET
    @Path("/getMultipleEmailDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSMultipleEmailDetails getMultipleEmailStudentDetails(@QueryParam("studentId") String studentId) {
        // Returns the service's email details for the student id text.
        return studentService.getMultipleEmailStudentDetails(studentId);
    }

    @GET
    @Path("/findStudentDetailsForTransaction")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSStudentDetails.class, responseContainer = "List")
    public
    List<WSStudentDetails> findStudentDetailsForTransaction(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
                                                            @ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
                                                            @ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
                                                            @ApiParam(value = "Academic Term Id") @QueryParam("academicTermId") Long academicTermId,
                                                            @ApiParam(value = "isMultiAccessAllowForSibiling") @QueryParam("isMultiAccessAllowForSibiling") Boolean isMultiAccessAllowForSibiling,
                                                            @QueryParam(value = "allStudents") Boolean allStudents, @QueryParam(value = "status") Boolean status,
                                                            @QueryParam(value = "admissionStatus") Boolean admissionStatus, @QueryParam(value = "page") Long page,
                                                            @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
                                                            @QueryParam(value = "isInactive") Boolean isInactive) {


        // Same two branches as findStudentDetailsByNationalId: a search across all accessible
        // locations when sibling multi-access is on, otherwise the national-id query with the sent
        // locations.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // All accessible locations are searched, and the fee plan, term and status filters are not
        // used in this branch.
        if (isMultiAccessAllowForSibiling != null && isMultiAccessAllowForSibiling) {
            List<Long> alIds = new ArrayList<Long>();
            List<WSStudentDetails> wsStudents = new ArrayList<WSStudentDetails>(0);
            alIds.addAll(academiaHelper.getAllAccesibleAcademyLocations());
            List<Map> studentMap = studentService.findStudentDetails(studentNameOrCode, alIds, allStudents, dataListCriteria);
            for (Map map : studentMap) {
                WSStudentDetails wsStudentDetails = mapper.map(map, WSStudentDetails.class);
                // A non-empty studentName is used; otherwise the non-null name parts are joined
                // with spaces and trimmed.
                if (map.get("studentName") != null && !"".equals(String.valueOf(map.get("studentName")))) {
                    wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
                } else {
                    String printName = "";
                    if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
                        printName += String.valueOf(map.get("firstName"));
                    }
                    if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
                        printName += " " + map.get("middleName");
                    }
                    if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
                        printName += " " + map.get("lastName");
                    }
                    wsStudentDetails.setStudentName(printName.trim());
                }
                if (map.get("status") != null) {
                    if (map.get("status").equals(true)) {
                        wsStudentDetails.setStudentStatus("Active");
                    } else {
                        wsStudentDetails.setStudentStatus("Inactive");

                    }
                }


                wsStudents.add(wsStudentDetails);
            }

            Collections.sort(wsStudents, new Comparator<WSStudentDetails>() {
                @Override
                public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
                    if (obj1.getStudentName() != null && obj2.getStudentName() != null)
                        return obj1.getStudentName().compareTo(obj2.getStudentName());
                    else
                        return 0;
                }
            });
            return wsStudents;
        }
        // Same national-id query and arguments as findStudentDetailsByNationalId.
        List<Map> students = studentService.findStudentDetailsByNationalId(studentNameOrCode, null, feePlanId,
                null, academicTermId, true, allStudents, status, admissionStatus, dataListCriteria, academyLocationIdList,
                isInactive);
        List<WSStudentDetails> values = new ArrayList<WSStudentDetails>(students.size());
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // With no locations sent, a null flag uses the logged-in location and an explicit false
        // adds none, which drops every row below.
        if (academyLocationIdList.isEmpty()) {
            if (isMultiAccessAllowForSibiling == null) {
                academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
            } else if (isMultiAccessAllowForSibiling) {
                academyLocationIdList.addAll(academiaHelper.getAllAccesibleAcademyLocations());
            }
        }
        academyLocationIdList.removeAll(Collections.singleton(null));
        for (Map map : students) {
            if (!academyLocationIdList.isEmpty()) {
                WSStudentDetails wsStudentDetails = mapper.map(map, WSStudentDetails.class);
                if (map.get("studentName") != null && !"".equals(String.valueOf(map.get("studentName")))) {
                    wsStudentDetails.setStudentName(String.valueOf(map.get("studentName")));
                } else {
                    String printName = "";
                    if (map.get("firstName") != null || "".equals(String.valueOf(map.get("firstName")))) {
                        printName += String.valueOf(map.get("firstName"));
                    }
                    if (map.get("middleName") != null || "".equals(String.valueOf(map.get("middleName")))) {
                        printName += " " + map.get("middleName");
                    }
                    if (map.get("lastName") != null || "".equals(String.valueOf(map.get("lastName")))) {
                        printName += " " + map.get("lastName");
                    }
                    wsStudentDetails.setStudentName(printName.trim());
                }
                if (map.get("status") != null) {
                    if (map.get("status").equals(true)) {
                        wsStudentDetails.setStudentStatus("Active");
                    } else {
                        wsStudentDetails.setStudentStatus("Inactive");

                    }
                }
                values.add(wsStudentDetails);
            }
        }
        // Sorted by student name; null names compare as equal.
        Collections.sort(values, new Comparator<WSStudentDetails>() {
            @Override
            public int compare(WSStudentDetails obj1, WSStudentDetails obj2) {
                if (obj1.getStudentName() != null && obj2.getStudentName() != null)
                    return obj1.getStudentName().compareTo(obj2.getStudentName());
                else
                    return 0;
            }
        });
        return values;
    }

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
		// Wildcards are stripped, and the Boolean isInactive is passed straight to the service,
		// unlike findSponsorDetails, which parses a text value.
		studentNameOrCode = StringUtility.removeWildcard(studentNameOrCode);
		return studentService.findStudentsDetail(studentNameOrCode, feePlanId, academyLocationIds, academicTermId, isMultiAccessAllowForSibiling, allStudents, status, admissionStatus,
				page, limit, sort, isInactive);
	}

	@POST
	@Path("/saveUserActivities")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveUserActivities(@QueryParam("visitedUserId") Long visitedUserId, @QueryParam("userGroup") String userGroup) {
		// The service records a visit to the given user under the given user group.
		studentService.saveUserActivities(visitedUserId, userGroup);
	}

	@GET
	@Path("/findAllStudentsActivities")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSUserClickedActivities> findfiveSaveStudentsActivities() {
		Long userId = academiaHelper.getUserFromTheSecurityContext().getId();
		// Keeps the first five activities in the order the service returns them.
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
        // Same query as above, without the five-item limit.
        return usersClickedActivitiesService.findAllSaveStudentActivitiesListByUserId(userId);
    }

	@GET
	@Path("/getLmsStudentDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
	public List<WSLmsStudentDetails> getLmsStudentDetail(@QueryParam("studentId") String studentId, @QueryParam("academyLocation") String academyLocation, @QueryParam("status") String status,
			@QueryParam("academicTerm") String academicTerm) {

		Boolean activeStatus = null;
		// When a student code is given, it must resolve to an id other than null or 0.
		if (StringUtils.isNotBlank(studentId)) {
			Long userId = studentService.findStudentIdByCode(studentId);

			if (userId == null || userId == 0) {
				throw new AcademiaApplicationException("Invalid studentId. Please enter a valid studentId", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// The academic term is required and must exist; with it, a location and a status of
		// "Active" or "Inactive" in any case are also required.
		if (StringUtils.isNotBlank(academicTerm)) {
			// Here the term is looked up through the second argument, the reverse of
			// getStudentDetails, which uses the first.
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
		// The parsed status is passed as a Boolean: true for Active, false for Inactive.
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

	    // Each date is parsed as yyyy-MM-dd when present; a bad value raises ParseException to the
	    // caller.
	    Date admissionFromDate = admissionFromDateStr != null && !admissionFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(admissionFromDateStr) : null;
	    Date admissionToDate = admissionToDateStr != null && !admissionToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(admissionToDateStr) : null;
	    Date lastUpdatedFromDate = lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
	    Date lastUpdatedToDate = lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

	    // The span is whole days of elapsed milliseconds divided by 86400000, rounded down, so
	    // from day 1 to day 8 counts 7 and is allowed, while day 1 to day 9 counts 8 and is
	    // rejected. The check applies only when both ends are given.
	    if (admissionFromDate != null && admissionToDate != null) {
	        long diffInMillis = admissionToDate.getTime() - admissionFromDate.getTime();
	        long diffInDays = diffInMillis / (1000 * 60 * 60 * 24);
	        if (diffInDays > 7) {
	            throw new AcademiaApplicationException("Difference between admissionFromDate and admissionToDate should not be more than 7 days.", ErrorCodeEnum.VALIDATION_EXCEPTION);
	        }
	    }

	    // The same 7-day limit applies to the last-updated range.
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
		// Main student update. The registration window is checked first, then the stored student
		// is loaded and the request is mapped over it. Steps: build the Person from the request,
		// keep the stored student status, set the CSM links by id, audit an email change, clear
		// disabilities and interventions, check the adult flag against the birth date, map groups,
		// names and user fields, save, update every admission, and publish the change in the
		// background. Returns the id from the request.
		validateRegistrationDates(wsStudent);
		Student student = studentService.findByIdStudentPersonalUpdate(wsStudent.getId());
		// Stored support document, version and, when missing, photo URL are carried into the
		// request person before it is mapped.
		wsStudent.getPerson().setSupportDocument(student.getPerson().getSupportDocument());
		wsStudent.getPerson().setVersion(student.getPerson().getVersion());
		if (wsStudent.getPerson().getPhotoUrl() == null) {
			wsStudent.getPerson().setPhotoUrl(student.getPerson().getPhotoUrl());
		}
		// Remembers the stored person's student status id so the Person built from the request can
		// keep it.
		StudentStatus studentStatusPerson = new StudentStatus();
		if (student.getPerson() != null && student.getPerson().getStudentStatus() != null && student.getPerson().getStudentStatus().getId() != null) {
			studentStatusPerson.setId(student.getPerson().getStudentStatus().getId());
		}

		// Copies the request onto the loaded student with the studentDataMapping rules.
		mapper.map(wsStudent, student, "studentDataMapping");
		WSPerson wsperson = wsStudent.getPerson();
		// A new Person is built from the request person; every person change below is made on it,
		// and it is attached to the student before saving.
		Person person = MappingUtil.includeCustomData(mapper, wsperson, Person.class);
		if (person != null && studentStatusPerson.getId() != null) {
			person.setStudentStatus(studentStatusPerson);
		}
		studentService.updateStudentData(wsStudent, person);
		// The adult flag on the new Person is taken from the student's current person, after the
		// service call.
		person.setIsAdult(student.getPerson().getIsAdult());

		// Each optional lookup value is linked by id alone; a missing one leaves that link as the
		// request mapping set it.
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
		
		// Email changes are audited only when the dropdown entry of type isForSommet named "true"
		// exists.
		DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");
		
		// An audit row is written when both the student's and the new person's emails are
		// non-blank and they differ ignoring case, so a change only in letter case is not audited.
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

		// Stored disability and intervention rows for the person are deleted by person id.
		personService.removeAllDisablility(wsperson.getId());
		personService.removeAllEducationInterventions(wsperson.getId());

		// The code changes only when a non-empty code differs from the stored one ignoring case,
		// so a change only in letter case is ignored.
		if (wsStudent.getCode() != null && !wsStudent.getCode().equalsIgnoreCase("") && !wsStudent.getCode().equalsIgnoreCase(student.getCode())) {
			student.setCode(wsStudent.getCode());
		}

		Boolean isAdult = wsStudent.getPerson().getIsAdult();

		// The adult flag must agree with the age in years from the birth date: true with age 17 or
		// false with age 18 is rejected with STUDENT_AGE_INVALID. Without a flag or a birth date,
		// no check is made.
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

		// Groups, names, email, person and user fields are set in this order; populateUserFields
		// runs after setPerson so it writes into the new Person.
		studentGroupMapping(wsStudent, student);
		populateStudentNameFields(wsStudent, student);
		student.setEmailId(wsStudent.getPerson().getEmailId());
		student.setPerson(person);
		student.setVersion(student.getVersion());
		populateUserFields(wsStudent, student);
		student.getPerson().setSupportDocument(student.getPerson().getSupportDocument());
		// An admission date is required. Without it, STUDENT_AGE_INVALID is not the only
		// rejection: ADMISSION_DATE_SHOULD_NOT_BE_NULL is thrown and nothing is saved by this
		// method.
		if (wsStudent.getPerson().getAdmissionDate() != null) {
			studentService.update(student);
			List<Admission> admissionList = admissionService.findAdmissionDetailsByStudentId(wsStudent.getId());

			// Every admission of the student gets the request's admission date. The student status
			// changes only on the admission matching the request's admission id or admission code,
			// and there a missing status id sets the status to null.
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
				// The SSO details are created for the first admission returned with the new email.
				userSocialDetailService.createStudentSSODetails(admissionList.get(0).getId(), person.getEmailId());
			}).start();
		} else {
			throw new AcademiaApplicationException("ADMISSION_DATE_SHOULD_NOT_BE_NULL", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return wsStudent.getId();
	}

	private void validateRegistrationDates(WSStudent wsStudent) {
		// A missing setup id sends an empty list to the service.
		List<Long> registrationSetupIds = new ArrayList<>();
		if (wsStudent.getRegistrationSetupId() != null) {
			registrationSetupIds = Arrays.asList(DAOUtil.toLongArray(wsStudent.getRegistrationSetupId()));
		}
		List<WSTermwiseCourseRegistration> registrationList = registrationTermSetupDetailService.getListOfRegistationSetupById(registrationSetupIds);
		// With setups found, at least one must end after the current time; for example setups
		// ending yesterday and tomorrow pass. When no setups are returned, nothing is checked.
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
		// The service's status map is returned as a JSON string written with Jackson 1.
		Map<String, Object> studentStatusByStudentCode = studentService.getStudentStatusByStudentCode(studentCode);
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			// Any serialisation error is logged, and the endpoint returns null instead of failing.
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
		// An update event is published for each id in turn on the request thread, and the fixed
		// text "SUCCESS" is returned whatever the events did.
		if (!CollectionUtils.isEmpty(studentIdList)) {
			for (Long studentId : studentIdList) {
				admissionSQSEventsService.updateStudentDetailEvent(studentId, "STUDENT_DETAILS_UPDATE", "Student Details Update");
			}
		}
		return "SUCCESS";
	}
}
