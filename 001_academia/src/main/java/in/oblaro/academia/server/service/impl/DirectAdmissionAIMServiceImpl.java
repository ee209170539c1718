/*
 * Validates one direct-admission request and then stores admissions built from validated requests.
 * validateDirectAdmissionDetails first refills instance lookup maps from master data. It loads the
 * header settings for the academy location's terminology and checks each request field against
 * them, falling back to a header default when the field is blank. It fills web-service objects and
 * an error list inside a WsBigObjectForAdmission. saveAdmissionDetails takes a list of such
 * objects and, per row, creates the application, program and admission records, approves the
 * admission and sets the section. After commit it starts one background thread per admission for
 * events, login details and journey records.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateDirectAdmissionRequest;
import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSIDType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroup;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.DirectApplicationUtils;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CountryDAO;
import in.oblaro.academia.server.dao.NationalityDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.mapper.ApplicantToStudentMapper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionApprovalService;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DirectAdmissionAIMService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Direct Admission AIM service implementation class
 */
@Service("directAdmissionAIMService")
public class DirectAdmissionAIMServiceImpl implements DirectAdmissionAIMService {

	/**
	 * Both methods write their progress messages to this shared named logger rather than to a
	 * per-class logger, so each step of a row shows in the integration log.
	 */
	private static final Logger INTEGRATION_MODULE_LOGGGER = LogManager.getLogger("AcademiaIntegrationLogger");

	/**
	 * Dozer mapper that saveAdmissionDetails uses to turn each web-service object built during
	 * validation into its entity before persisting it.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;
	@Autowired
	private DirectApplicationUtils directApplicationUtils;
	@Autowired
	AdmissionApprovalService admissionApprovalService;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	ApplicantToStudentMapper applicantToStudentMapper;
	@Autowired
	ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private ApplicationService applicationService;

	/**
	 * Parses date text and checks mobile numbers, email addresses, national ids and cell country
	 * codes for validateDirectAdmissionDetails; each check's result decides whether a value is
	 * stored or an error text is added.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private CountryDAO countryDAO;

	@Autowired
	private NationalityDAO nationalityDAO;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private StudentJourneyService studentJourneyService;

	@Autowired
	private SectionDAO sectionDAO;
	
	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private ReligionService religionService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private UserSocialDetailService userSocialDetailService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private AdmissionSQSEventsService admissionSQSEventsService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Supplies the per-header settings (default value, mandatory flag, label) for the school or
	 * non-school header set, keyed by the header code constants below.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private NationalityService nationalityService;

	@Autowired
	private DomicileService domicileService;

	@Autowired
	private IDTypeService idTypeService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;

	@Autowired
	private EnquirySourceService enquirySourceService;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private StudentService studentService;

	/**
	 * Keys into loaderHeaderCodeMap, one per request field. Each lookup dereferences the result
	 * without a null check, so the loaded header set must contain every key used, or validation
	 * stops with a NullPointerException.
	 */
	private static final String RELIGION_HEADER = "RELIGION_HEADER";
	private static final String EXTERNAL_SYSTEM_REFERENCE_3_HEADER = "EXTERNAL_SYSTEM_REFERENCE_3_HEADER";
	private static final String EXTERNAL_SYSTEM_REFERENCE_2_HEADER = "EXTERNAL_SYSTEM_REFERENCE_2_HEADER";
	private static final String EXTERNAL_SYSTEM_REFERENCE_1_HEADER = "EXTERNAL_SYSTEM_REFERENCE_1_HEADER";
	private static final String FEE_PLAN_RULE_HEADER = "FEE_PLAN_RULE_HEADER";
	private static final String VALID_TILL_HEADER = "VALID_TILL_HEADER";
	private static final String ADMISSION_DATE_HEADER = "ADMISSION_DATE_HEADER";
	private static final String NATIONAL_ID_HEADER = "NATIONAL_ID_HEADER";
	private static final String DOMICILE_HEADER = "DOMICILE_HEADER";
	private static final String ADVISOR_HEADER = "ADVISOR_HEADER";
	private static final String CATEGORY_HEADER = "CATEGORY_HEADER";
	private static final String CAST_CATEGORY_HEADER = "CAST_CATEGORY_HEADER";
	private static final String BLOOD_GROUP_HEADER = "BLOOD_GROUP_HEADER";
	private static final String PRINT_NAME_HEADER = "PRINT_NAME_HEADER";
	private static final String DATE_OF_SUBMISSION_HEADER = "DATE_OF_SUBMISSION_HEADER";
	private static final String APPLICATION_ID_HEADER = "APPLICATION_ID_HEADER";
	private static final String SECTION_HEADER = "SECTION_HEADER";
	private static final String PERIOD_HEADER = "PERIOD_HEADER";
	private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION_HEADER";
	private static final String ALTERNATE_EMAIL_ID_HEADER = "ALTERNATE_EMAIL_ID_HEADER";
	private static final String EMAIL_ID_HEADER = "EMAIL_ID_HEADER";
	private static final String CELL_NO_HEADER = "CELL_NO_HEADER";
	private static final String CELL_COUNTRY_CODE_HEADER = "CELL_COUNTRY_CODE_HEADER";
	private static final String NATIONALITY_HEADER = "NATIONALITY_HEADER";
	private static final String COUNTRY_HEADER = "COUNTRY_HEADER";
	private static final String DATE_OF_BIRTH_HEADER = "DATE_OF_BIRTH_HEADER";
	private static final String GENDER_HEADER = "GENDER_HEADER";
	private static final String LAST_NAME_HEADER = "LAST_NAME_HEADER";
	private static final String MIDDLE_NAME_HEADER = "MIDDLE_NAME_HEADER";
	private static final String FIRST_NAME_HEADER = "FIRST_NAME_HEADER";
	private static final String SALUTATION_HEADER = "SALUTATION_HEADER";
	private static final String ALTERNATE_CELL_COUNTRY_CODE_HEADER = "ALTERNATE_CELL_COUNTRY_CODE_HEADER";
	private static final String ALTERNATE_CELL_NO_HEADER = "ALTERNATE_CELL_NO_HEADER";
	private static final String MODE_OF_DELIVERY_HEADER = "MODE_OF_DELIVERY_HEADER";
	private static final String PROGRAM_STATUS_HEADER = "PROGRAM_STATUS_HEADER";
	private static final String SOURCE_OF_ENQUIRY_HEADER = "SOURCE_OF_ENQUIRY_HEADER";
	private static final String ID_TYPE_HEADER = "ID_TYPE_HEADER";
	private static final String DISABILITIES_HEADER = "DISABILITIES_HEADER";
	private static final String CURRENT_EDUCATION_INTERVENTIONS_HEADER = "CURRENT_EDUCATION_INTERVENTIONS_HEADER";

	/**
	 * Loader code passed with the school flag to pick which header set supplies the defaults and
	 * mandatory flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkadmission";

	/**
	 * Replaced on each validation call and read by every later field check in that call; it stays
	 * null until the first call.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * Master-data lookup maps keyed by the exact stored text. HashMap keys compare with equals, so
	 * matches are case- and space-sensitive: "Mr" matches only "Mr", not "mr" or " Mr".
	 */
	private Map<String, Long> salutationNameAndIdMap = new HashMap<>();
	private Map<String, Long> genderValueAndIdMap = new HashMap<>();
	private Map<String, Long> countryNameAndIdMap = new HashMap<>();
	/**
	 * ISD codes of all countries, refilled together with the country map and used to accept
	 * primary and alternate cell country codes.
	 */
	private Set<String> countryCodeSet = new HashSet<>();
	private Map<String, Long> nationalityValueAndIdMap = new HashMap<>();
	private Map<String, Long> casteCategoryValueAndIdMap = new HashMap<>();
	private Map<String, Long> religionValueAndIdMap = new HashMap<>();
	private Map<String, Long> domicileValueAndIdMap = new HashMap<>();
	/**
	 * Keys are the academy name and location name joined by a space and lowercased, so lookups
	 * must use the lowercased form.
	 */
	private Map<String, Long> academyLocationValueAndIdMap = new HashMap<>();
	private Map<String, Long> disabilitiesAndIdMap = new HashMap<>();
	private Map<String, Long> currentEducationInterventionsAndIdMap = new HashMap<>();
	private Map<String, Long> modeOfDeliveryAndIdMap = new HashMap<>();
	private Map<String, Long> sourceOfEnquiryAndIdMap = new HashMap<>();
	/**
	 * Each program status text maps to itself; validation only tests that a key is present.
	 */
	private Map<String, String> programStatusAndIdMap = new HashMap<>();
	private Map<String, Long> idTypeAndIdMap = new HashMap<>();

	/**
	 * Returns the assembled object even when fields are invalid; only a blank or unknown academy
	 * location throws. Every other problem adds a message to the invalid-field list, so callers
	 * must check that list before saving. Most fields follow one pattern: take the request value,
	 * replace it with the trimmed header default when blank, then look it up or parse it. A value
	 * still blank is an error only when the header is marked mandatory, except for fields such as
	 * salutation, names, gender, dates, country, email and advisor, where blank is always an
	 * error.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public synchronized WsBigObjectForAdmission validateDirectAdmissionDetails(
			WSAcademiaCreateDirectAdmissionRequest academiaCreateDirectAdmissionRequest) {
		// The lookup maps must be filled before any field below is checked against them. They are
		// instance fields, cleared and refilled on each call, so this method is synchronized.
		initializeSalutationMap();
		initializeGenderMap();
		initializeCountryMap();
		initializeNationalityMap();
		initializeCasteCategoryMap();
		initializeReligionMap();
		initializeDomicileMap();
		initializeAcademyLocationMap();
		initializeSourceOfEnquiryMap();
		initializeModeOfDeliveryMap();
		initializeProgramStatusMap();
		initializeDisabilitiesMap();
		initializeIdTypeMap();
		initializeCurrentEducationInterventionsMap();
		INTEGRATION_MODULE_LOGGGER.info("Master data hashmap created");

		// The list is attached to the result at once, so every message added later in this method
		// appears in the returned object.
		List<String> invalidField = new ArrayList<>();
		// These objects are filled field by field and attached to the result only at the end of
		// the method.
		WsBigObjectForAdmission wsBigObjectForAdmission = new WsBigObjectForAdmission();
		WSApplication wsApplication = new WSApplication();
		WSApplicantPerson wsApplicantPerson = new WSApplicantPerson();
		WSApplicationProgram wsApplicationProgram = new WSApplicationProgram();
		WSApplicationAdmissionDetail wsApplicationAdmissionDetail = new WSApplicationAdmissionDetail();
		WSAdmissionDetails wsAdmissionDetails = new WSAdmissionDetails();
		WSSection wsSection = new WSSection();
		wsBigObjectForAdmission.setInvalidField(invalidField);

		// A blank location throws before any other check, so no partial result or error list is
		// returned for it.
		if (StringUtils.isEmpty(academiaCreateDirectAdmissionRequest.getAcademyLocation())) {
			throw new AcademiaApplicationException("Academy Location Name can not be empty",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		// The location is matched by display name; its id, terminology and staff are needed by
		// later checks, so an unknown name throws.
		AcademyLocation academyLocation = academyLocationService
				.findByDisplayName(academiaCreateDirectAdmissionRequest.getAcademyLocation());
		if (academyLocation == null) {
			throw new AcademiaApplicationException("Invalid Academy Location Name", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Only a terminology code equal to "School", ignoring case, selects the school header set;
		// any other code selects the other set.
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);

		// From here on every field check reads defaults and mandatory flags from this map, so it
		// must be set before the first field is examined.
		loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);
		INTEGRATION_MODULE_LOGGGER.info("Academy Location Checked");

		// Salutation is always required, whatever the header's mandatory flag. A non-blank request
		// value is looked up untrimmed, so surrounding spaces make it miss the map, while a header
		// default is trimmed first. Example: a blank request value with default " Mr " looks up
		// "Mr".
		String salutationNameFromFS = academiaCreateDirectAdmissionRequest.getSalutation();
		if ((salutationNameFromFS == null || salutationNameFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(SALUTATION_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(SALUTATION_HEADER).getDefaultValue().trim().equals(""))) {
			salutationNameFromFS = loaderHeaderCodeMap.get(SALUTATION_HEADER).getDefaultValue().trim();
		}
		if (salutationNameFromFS != null && !("".equals(salutationNameFromFS.trim()))) {
			if (salutationNameAndIdMap.containsKey(salutationNameFromFS)) {
				wsApplicantPerson.setSalutation(new WSNameValue(salutationNameAndIdMap.get(salutationNameFromFS)));
			} else {
				invalidField.add("Invalid Salutation Name :- " + salutationNameFromFS);
			}
		} else {
			invalidField.add("Salutation Name can not be empty");
		}
		INTEGRATION_MODULE_LOGGGER.info("Salutation Name Checked");

		// First name is always required. The request value is stored as given, and a header
		// default is stored untrimmed; no lookup is made.
		String firstNameFromFS = academiaCreateDirectAdmissionRequest.getFirstName();
		if (firstNameFromFS != null && !("".equals(firstNameFromFS.trim()))) {
			wsApplicantPerson.setFirstName(firstNameFromFS);
		} else {
			if (loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getDefaultValue().trim().equals("")) {
				wsApplicantPerson.setFirstName(loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getDefaultValue());
			} else {
				invalidField.add("First Name can not be empty");
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("First Name Checked");

		// Middle name is optional unless the header is mandatory; a header default fills it when
		// the request value is blank.
		String middleNameFromFS = academiaCreateDirectAdmissionRequest.getMiddleName();
		if (middleNameFromFS != null && !("".equals(middleNameFromFS.trim()))) {
			wsApplicantPerson.setMiddleName(middleNameFromFS);
		} else {
			if (loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getDefaultValue().trim().equals("")) {
				wsApplicantPerson.setMiddleName(loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getDefaultValue());
			} else if (loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getIsMandatory()) {
				invalidField.add("Middle Name can not be empty");
			}

		}

		// Last name follows the same rule as middle name: request value, then header default, then
		// an error only when mandatory.
		String lastNameFromFS = academiaCreateDirectAdmissionRequest.getLastName();
		if (lastNameFromFS != null && !("".equals(lastNameFromFS.trim()))) {
			wsApplicantPerson.setLastName(lastNameFromFS);
		} else {
			if (loaderHeaderCodeMap.get(LAST_NAME_HEADER).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(LAST_NAME_HEADER).getDefaultValue().trim().equals("")) {
				wsApplicantPerson.setLastName(loaderHeaderCodeMap.get(LAST_NAME_HEADER).getDefaultValue());
			} else if (loaderHeaderCodeMap.get(LAST_NAME_HEADER).getIsMandatory()) {
				invalidField.add("Last Name can not be empty");
			}

		}

		// Gender is always required and must match a stored gender value exactly; a blank request
		// value takes the trimmed header default.
		String genderFromFS = academiaCreateDirectAdmissionRequest.getGender();
		if ((genderFromFS == null || genderFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(GENDER_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(GENDER_HEADER).getDefaultValue().trim().equals(""))) {
			genderFromFS = loaderHeaderCodeMap.get(GENDER_HEADER).getDefaultValue().trim();
		}
		if (genderFromFS != null && !("".equals(genderFromFS.trim()))) {
			if (genderValueAndIdMap.containsKey(genderFromFS)) {
				wsApplicantPerson.setGenderCSM(new WSNameValue(genderValueAndIdMap.get(genderFromFS)));
			} else {
				invalidField.add("Invalid Gender Name :- " + genderFromFS);
			}
		} else {
			invalidField.add("Gender name can not be blank");
		}
		INTEGRATION_MODULE_LOGGGER.info("Gender Name Checked");

		// A date that the utility cannot parse comes back null and is rejected, as is any date
		// after the current instant. A birth date equal to now compares as 0 and is accepted.
		String birthDateFromFS = academiaCreateDirectAdmissionRequest.getDateOfBirth();
		if ((birthDateFromFS == null || birthDateFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(DATE_OF_BIRTH_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(DATE_OF_BIRTH_HEADER).getDefaultValue().trim().equals(""))) {
			birthDateFromFS = loaderHeaderCodeMap.get(DATE_OF_BIRTH_HEADER).getDefaultValue().trim();
		}
		if (birthDateFromFS != null && !("".equals(birthDateFromFS.trim()))) {
			Date dateOfBirth;
			dateOfBirth = commonCodeImportUtility.getConvertedDateFromFieldSet(birthDateFromFS);
			if (dateOfBirth != null && dateOfBirth.compareTo(new Date()) <= 0) {
				wsApplicantPerson.setBirthDate(dateOfBirth);
			} else {
				invalidField.add("Invalid date of birth :- " + birthDateFromFS);
			}
		} else {
			invalidField.add("Date of Birth can't be blank");
		}
		INTEGRATION_MODULE_LOGGGER.info("Date of Birth Checked");

		// Country is always required and is matched by exact country name to its id.
		String countryFromFS = academiaCreateDirectAdmissionRequest.getCountry();
		if ((countryFromFS == null || countryFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(COUNTRY_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(COUNTRY_HEADER).getDefaultValue().trim().equals(""))) {
			countryFromFS = loaderHeaderCodeMap.get(COUNTRY_HEADER).getDefaultValue().trim();
		}
		if (countryFromFS != null && !("".equals(countryFromFS.trim()))) {
			if (countryNameAndIdMap.containsKey(countryFromFS)) {
				wsApplicantPerson.setCountry(new WSNameValue(countryNameAndIdMap.get(countryFromFS)));
			} else {
				invalidField.add("Invalid Country name :- " + countryFromFS);
			}
		} else {
			invalidField.add("Country name can't be blank");
		}

		// Nationality is always required and is matched by exact stored value to its id.
		String nationalityFromFS = academiaCreateDirectAdmissionRequest.getNationality();
		if ((nationalityFromFS == null || nationalityFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(NATIONALITY_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(NATIONALITY_HEADER).getDefaultValue().trim().equals(""))) {
			nationalityFromFS = loaderHeaderCodeMap.get(NATIONALITY_HEADER).getDefaultValue().trim();
		}
		if (nationalityFromFS != null && !("".equals(nationalityFromFS.trim()))) {
			if (nationalityValueAndIdMap.containsKey(nationalityFromFS)) {
				wsApplicantPerson.setNationality(new WSNameValue(nationalityValueAndIdMap.get(nationalityFromFS)));
			} else {
				invalidField.add("Invalid Nationality :- " + nationalityFromFS);
			}

		} else {
			invalidField.add("Nationality can't be blank");
		}

		// Country code and number each fall back to their header defaults, and both must be
		// non-blank. The utility returns a normalised code when the code is in the ISD set and a
		// blank result otherwise. The number is stored as a Long only after isValidMobile accepts
		// it. A NumberFormatException raised while checking or converting the text is reported as
		// an invalid cell number. A blank code or blank number gives the country-code message.
		String cellCountryCodeFromFS = academiaCreateDirectAdmissionRequest.getCellCountryCode();
		if ((cellCountryCodeFromFS == null || cellCountryCodeFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(CELL_COUNTRY_CODE_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(CELL_COUNTRY_CODE_HEADER).getDefaultValue().trim().equals(""))) {
			cellCountryCodeFromFS = loaderHeaderCodeMap.get(CELL_COUNTRY_CODE_HEADER).getDefaultValue().trim();
		}
		String cellFromFS = academiaCreateDirectAdmissionRequest.getCellNo();
		if ((cellFromFS == null || cellFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(CELL_NO_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(CELL_NO_HEADER).getDefaultValue().trim().equals(""))) {
			cellFromFS = loaderHeaderCodeMap.get(CELL_NO_HEADER).getDefaultValue().trim();
		}
		if (cellCountryCodeFromFS != null && !("".equals(cellCountryCodeFromFS.trim()))
				&& cellFromFS != null && !("".equals(cellFromFS.trim()))) {
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCodeFromSet(cellCountryCodeFromFS,
					countryCodeSet);
			if (StringUtils.isNotBlank(validCellCountryCode)) {
				wsApplicantPerson.setMobileCountryCode(validCellCountryCode);
				try {
					Boolean isValidCellNo = commonCodeImportUtility.isValidMobile(cellFromFS);
					if (isValidCellNo) {
						wsApplicantPerson.setMobileNumber(Long.valueOf(cellFromFS));
					} else {
						invalidField.add("Invalid Cell Country Code :- " + cellCountryCodeFromFS);
					}
				} catch (NumberFormatException numberFormatException) {
					invalidField.add("Invalid cell number :-" + cellFromFS);
				}
			} else {
				invalidField.add("Invalid cell country code :-" + cellCountryCodeFromFS);
			}

		} else {
			invalidField.add("Invalid cell country code :-" + cellCountryCodeFromFS);
		}
		INTEGRATION_MODULE_LOGGGER.info("Country Nationality Cell Number Checked");

		// The alternate country code has no header default. A blank value is an error only when
		// the header flag is exactly TRUE; a null flag counts as not mandatory.
		String alternateCellCountryCodeFromFS = academiaCreateDirectAdmissionRequest.getAlternateCellCountryCode();
		if (alternateCellCountryCodeFromFS != null && !("".equals(alternateCellCountryCodeFromFS.trim()))) {
			String validCellCountryCode = commonCodeImportUtility
					.isValidCellCountryCodeFromSet(alternateCellCountryCodeFromFS, countryCodeSet);
			if (StringUtils.isNotBlank(validCellCountryCode)) {
				wsApplicantPerson.setAlternateMobileCountryCode(validCellCountryCode);
			} else {
				invalidField.add("Invalid alternate cell country code :-" + alternateCellCountryCodeFromFS);
			}
		} else if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(ALTERNATE_CELL_COUNTRY_CODE_HEADER).getIsMandatory())) {
			invalidField.add("Invalid alternate cell country code :-" + alternateCellCountryCodeFromFS);
		}

		// This check must follow the alternate code check, because it reads the code stored there.
		// A number with no accepted code is reported against the code. Any exception from the
		// number validator is reported as an invalid number. A blank number is an error when the
		// header is mandatory, or when an accepted alternate code was given without a number.
		String alternateMobileNumberFS = academiaCreateDirectAdmissionRequest.getAlternateCellNo();
		if (alternateMobileNumberFS != null && !("".equals(alternateMobileNumberFS.trim()))) {
			if (StringUtils.isNotEmpty(wsApplicantPerson.getAlternateMobileCountryCode())) {
				try {
					Boolean isValidAlternateMobileNo = commonCodeImportUtility.isValidMobileNumber(alternateMobileNumberFS,
							wsApplicantPerson.getAlternateMobileCountryCode());
					if (Boolean.TRUE.equals(isValidAlternateMobileNo)) {
						wsApplicantPerson.setAlternateMobileNo(alternateMobileNumberFS);
					} else {
						invalidField.add("Invalid alternate Mobile number :- " + alternateMobileNumberFS);
					}
				} catch (Exception e) {
					invalidField.add("Invalid alternate Mobile number :- " + alternateMobileNumberFS);
				}

			} else {
				invalidField.add("Invalid alternate cell country code :-" + alternateCellCountryCodeFromFS);
			}

		} else if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(ALTERNATE_CELL_NO_HEADER).getIsMandatory())) {
			invalidField.add("Alternate cell country code can not be blank");
		} else if (StringUtils.isNotEmpty(wsApplicantPerson.getAlternateMobileCountryCode())) {
			invalidField.add("Alternate mobile number can not be blank");
		}
		INTEGRATION_MODULE_LOGGGER.info("Alternate Cell Number Checked");

		// Email is always required; a blank value, after the header default is tried, is reported
		// with the same invalid-email text as a malformed address.
		String emailAddressFromFS = academiaCreateDirectAdmissionRequest.getEmailID();
		if ((emailAddressFromFS == null || emailAddressFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(EMAIL_ID_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(EMAIL_ID_HEADER).getDefaultValue().trim().equals(""))) {
			emailAddressFromFS = loaderHeaderCodeMap.get(EMAIL_ID_HEADER).getDefaultValue().trim();
		}
		if (emailAddressFromFS != null && !("".equals(emailAddressFromFS.trim()))) {
			boolean validemail = commonCodeImportUtility.isValidEmailAddress(emailAddressFromFS);
			if (validemail) {
				wsApplicantPerson.setEmailId(emailAddressFromFS);
			} else {
				invalidField.add("Invalid email id :- " + emailAddressFromFS);
			}
		} else {
			invalidField.add("Invalid email id :- " + emailAddressFromFS);
		}

		// Alternate email is optional unless the header is mandatory; a supplied or default value
		// must still pass the email check.
		String alternateEmailIdFS = academiaCreateDirectAdmissionRequest.getAlternateEmailID();
		if ((alternateEmailIdFS == null || alternateEmailIdFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getDefaultValue().trim().equals(""))) {
			alternateEmailIdFS = loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getDefaultValue().trim();
		}
		if (alternateEmailIdFS != null && !("".equals(alternateEmailIdFS.trim()))) {
			Boolean isEmail = commonCodeImportUtility.isValidEmailAddress(alternateEmailIdFS);
			if (isEmail) {
				wsApplicantPerson.setAlternateEmailId(alternateEmailIdFS);
			} else {
				invalidField.add("Invalid alternate email id :- " + alternateEmailIdFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getIsMandatory()) {
				invalidField.add("Invalid alternate email id :- " + alternateEmailIdFS);
			}
		}

		// The location id is set on both the admission detail and the program whatever errors were
		// found, since the location was already confirmed above.
		wsApplicationAdmissionDetail.setAcademyLocationId(academyLocation.getId());
		wsApplicationProgram.setAcademyLocationId(academyLocation.getId());
		INTEGRATION_MODULE_LOGGGER.info("Alternate email and email Checked");

		// A header default is used untrimmed here. The program code is the text before the last
		// "//", or the whole text when there is none. Example: "BSC//Science" looks up "BSC", and
		// "A//B//C" looks up "A//B". The ternary always passes the id, because a null location
		// threw earlier.
		String programNameFromFS = academiaCreateDirectAdmissionRequest.getProgram();
		if ((programNameFromFS == null || programNameFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue().trim().equals(""))) {
			programNameFromFS = loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue();
		}
		if (programNameFromFS != null && !("".equals(programNameFromFS.trim()))) {
			String programCode = StringUtils.substringBeforeLast(programNameFromFS, "//");
			Program program = programDAO.findProgramByAcademyLocationAndProgramName(
					academyLocation != null ? academyLocation.getId() : null, programCode);
			if (program != null) {
				WSNameValue programNameValue = new WSNameValue();
				programNameValue.setId(program.getId());
				// The program group id is copied to the admission detail, the application program
				// and the application, because each is saved as a separate record.
				wsApplicationAdmissionDetail.setProgramGroupId(program.getProgramGroup().getId());
				wsApplicationProgram.setProgramGroupId(program.getProgramGroup().getId());
				program.getProgramGroup();
				WSProgramGroup wsProgramGroup = new WSProgramGroup();
				wsProgramGroup.setId(program.getProgramGroup().getId());
				wsApplication.setProgramGroup(wsProgramGroup);
				wsApplicationAdmissionDetail.setProgramId(programNameValue.getId());
				wsAdmissionDetails.setProgram(programNameValue);
				wsApplicationProgram.setProgramId(programNameValue.getId());

				// Batch, seat type, period and section are checked only inside the branch where
				// their parent was found. A failed program gives one message and leaves these
				// nested fields unchecked and unset.
				String batchFromFS = academiaCreateDirectAdmissionRequest.getBatch();
				if ((batchFromFS == null || batchFromFS.trim().equals(""))
						&& (loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue() != null
								&& !loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue().trim().equals(""))) {
					batchFromFS = loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue().trim();
				}
				if (batchFromFS != null && !("".equals(batchFromFS.trim()))) {
					// The batch is matched by name within the found program, so the same batch
					// name under another program does not match.
					Batch batch = batchDAO.findByProgramIdAndBatchName(program.getId(), batchFromFS);
					if (batch != null) {
						WSNameValue batchValue = new WSNameValue();
						batchValue.setId(batch.getId());
						wsAdmissionDetails.setBatch(batchValue);

						// The seat configuration is matched by batch id and seat type text. Its id
						// goes to both the detail and the program, and the fee-rule lookup below
						// reads it back from the program, so a failed seat type leaves that lookup
						// with a null id.
						String seatTypeFromFS = academiaCreateDirectAdmissionRequest.getSeatType();
						if ((seatTypeFromFS == null || seatTypeFromFS.trim().equals(""))
								&& (loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue() != null
										&& !loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue().trim()
												.equals(""))) {
							seatTypeFromFS = loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue().trim();
						}
						if (seatTypeFromFS != null && !("".equals(seatTypeFromFS.trim()))) {
							ProgramBatchSeatConfiguration programBatchSeatConfig = programBatchSeatConfigurationDAO
									.findProgramBatchSeatByBatch(batch.getId(), seatTypeFromFS);
							if (programBatchSeatConfig != null) {
								wsApplicationAdmissionDetail
										.setProgramBatchSeatConfigurationId(programBatchSeatConfig.getId());
								wsApplicationProgram.setProgBatchSeatConfigId(programBatchSeatConfig.getId());
							} else {
								invalidField.add("Invalid seat type :- " + seatTypeFromFS);
							}
						} else {
							invalidField.add("Invalid seat type :- " + seatTypeFromFS);
						}

						String programPeriodNameFromFS = academiaCreateDirectAdmissionRequest.getPeriod();
						if ((programPeriodNameFromFS == null || programPeriodNameFromFS.trim().equals(""))
								&& (loaderHeaderCodeMap.get(PERIOD_HEADER).getDefaultValue() != null
										&& !loaderHeaderCodeMap.get(PERIOD_HEADER).getDefaultValue().trim()
												.equals(""))) {
							programPeriodNameFromFS = loaderHeaderCodeMap.get(PERIOD_HEADER).getDefaultValue()
									.trim();
						}
						// A period that is blank after trimming, with no default, is left empty.
						if (programPeriodNameFromFS != null && !"".equals(programPeriodNameFromFS.trim())) {
							// The period is matched by name within the found batch; its id is
							// stored only on the admission detail.
							ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationDAO
									.findPeriodByPeriodName(programPeriodNameFromFS, batch.getId());
							if (period != null) {
								wsApplicationAdmissionDetail
										.setProgramBatchPeriodConfigurationId(period.getId());

								// The section is matched by code within the found period. A blank,
								// non-mandatory section sets wsSection to null, which makes
								// saveAdmissionDetails skip section assignment. When program,
								// batch or period failed, wsSection stays an empty object with a
								// null id.
								String sectionNameFromFS = academiaCreateDirectAdmissionRequest.getSection();
								if ((sectionNameFromFS == null || sectionNameFromFS.trim().equals(""))
										&& (loaderHeaderCodeMap.get(SECTION_HEADER).getDefaultValue() != null
												&& !loaderHeaderCodeMap.get(SECTION_HEADER).getDefaultValue()
														.trim().equals(""))) {
									sectionNameFromFS = loaderHeaderCodeMap.get(SECTION_HEADER)
											.getDefaultValue().trim();
								}
								if (sectionNameFromFS != null && !("".equals(sectionNameFromFS.trim()))) {
									Section section = sectionDAO.findSectionBySectionCode(period.getId(),
											sectionNameFromFS);
									if (section != null) {
										wsSection.setId(section.getId());
										wsSection.setSectionCode(section.getSectionCode());
									} else {
										invalidField.add("Invalid Section name :- " + sectionNameFromFS);
									}
								} else {
									if (loaderHeaderCodeMap.get(SECTION_HEADER).getIsMandatory()) {
										invalidField.add("Invalid Section name :- " + sectionNameFromFS);
									} else {
										wsSection = null;
									}
								}

							} else {
								invalidField.add("Invalid program period name :- " + programPeriodNameFromFS);
							}
						} else {
							invalidField.add("Invalid program period name :- " + programPeriodNameFromFS);
						}
					} else {
						invalidField.add("Invalid batch name :- " + batchFromFS);
					}
				} else {
					invalidField.add("Invalid batch name :- " + batchFromFS);
				}
			} else {
				invalidField.add("Invalid program name :- " + programNameFromFS);
			}
		} else {
			invalidField.add("Invalid program name :- " + programNameFromFS);
		}
		INTEGRATION_MODULE_LOGGGER.info("Program batch seat type section Checked");

		// An application id that already exists is an error, as is any exception from the lookup.
		// A blank, non-mandatory id leaves the code null, and saveAdmissionDetails then asks for
		// an auto-assigned code.
		String applicationcodeFromFS = academiaCreateDirectAdmissionRequest.getApplicationID();
		if ((applicationcodeFromFS == null || applicationcodeFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getDefaultValue().trim().equals(""))) {
			applicationcodeFromFS = loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getDefaultValue().trim();
		}
		if (applicationcodeFromFS != null && !("".equals(applicationcodeFromFS.trim()))) {
			try {
				Application application = applicationService.findByApplicationCode(applicationcodeFromFS);
				if (application != null) {
					invalidField.add("Application Id already exist :- " + applicationcodeFromFS);
				} else {
					wsApplication.setCode(applicationcodeFromFS);
				}
			} catch (Exception ex) {
				invalidField.add("Invalid application Id :- " + applicationcodeFromFS);
			}

		} else {
			if (loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getIsMandatory()) {
				invalidField.add("Application Id error :- " + applicationcodeFromFS);
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("Application Code Checked");

		// The submission date is always required and must parse. Unlike the birth date, it is not
		// compared with the current date.
		String submissionDateFromFS = academiaCreateDirectAdmissionRequest.getDateOfSubmission();
		if ((submissionDateFromFS == null || submissionDateFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(DATE_OF_SUBMISSION_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(DATE_OF_SUBMISSION_HEADER).getDefaultValue().trim()
								.equals(""))) {
			submissionDateFromFS = loaderHeaderCodeMap.get(DATE_OF_SUBMISSION_HEADER).getDefaultValue().trim();
		}
		if (submissionDateFromFS != null && !("".equals(submissionDateFromFS.trim()))) {
			Date dateOfSubmission;
			dateOfSubmission = commonCodeImportUtility.getConvertedDateFromFieldSet(submissionDateFromFS);
			if (dateOfSubmission != null) {
				wsApplication.setSubmissionDate(dateOfSubmission);
			} else {
				invalidField.add("Invalid date of submission :- " + submissionDateFromFS);
			}
		} else {
			invalidField.add("Date of submission error :- " + submissionDateFromFS);
		}
		INTEGRATION_MODULE_LOGGGER.info("Date of Submission Checked");

		// A print-name default is stored untrimmed, and a request value is stored as given.
		String printNameFromFS = academiaCreateDirectAdmissionRequest.getPrintName();
		if ((printNameFromFS == null || printNameFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(PRINT_NAME_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(PRINT_NAME_HEADER).getDefaultValue().trim().equals(""))) {
			printNameFromFS = loaderHeaderCodeMap.get(PRINT_NAME_HEADER).getDefaultValue();
		}
		// Without a print name, one is built from the request names, with header defaults for first
		// and last name when set, and missing names left out.
		// For example, first "A", middle "B", last "C" gives "A B C", and without a middle name it
		// gives "A C".
		String firstNameForPrint = StringUtils.defaultString(wsApplicantPerson.getFirstName());
		String lastNameForPrint = StringUtils.defaultString(wsApplicantPerson.getLastName());
		if (printNameFromFS != null && !("".equals(printNameFromFS.trim()))) {
			wsApplicantPerson.setPrintName(printNameFromFS);
		} else {
			if (middleNameFromFS != null && !("".equals(middleNameFromFS.trim()))) {
				wsApplicantPerson.setPrintName((firstNameForPrint + " " + middleNameFromFS + " " + lastNameForPrint).trim());
			} else {
				wsApplicantPerson.setPrintName((firstNameForPrint + " " + lastNameForPrint).trim());
			}
		}

		// The short name uses the request's middle name, not the header default. With a middle
		// name it is only the first name; otherwise it is "first last". Example: first "A", last
		// "C" and no middle name gives "A C"; adding middle "B" gives "A".
		if (middleNameFromFS != null && !("".equals(middleNameFromFS.trim()))) {
			wsApplicantPerson.setShortName(firstNameForPrint);
		} else {
			wsApplicantPerson.setShortName((firstNameForPrint + " " + lastNameForPrint).trim());
		}

		// The value is compared ignoring case with each blood group's text form, and the first
		// match is stored. No match is an error even when the header is not mandatory.
		String bloodGroupFromFS = academiaCreateDirectAdmissionRequest.getBloodGroup();
		if ((bloodGroupFromFS == null || bloodGroupFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getDefaultValue().trim().equals(""))) {
			bloodGroupFromFS = loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getDefaultValue().trim();
		}
		if (bloodGroupFromFS != null && !("".equals(bloodGroupFromFS.trim()))) {

			Boolean isBloodGroup = false;
			for (BloodGroup bldGrp : BloodGroup.getBloodGroups()) {

				if (bloodGroupFromFS.equalsIgnoreCase(bldGrp.toValue())) {
					wsApplicantPerson.setBloodGroup(bldGrp);
					isBloodGroup = true;
					break;
				}
			}
			if (!isBloodGroup) {
				invalidField.add("Invalid blood group :- " + bloodGroupFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getIsMandatory()) {
				invalidField.add("Blood group error :- " + bloodGroupFromFS);
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("PrintName and blood group Checked");

		// Caste category is optional unless mandatory; when blank and not mandatory it is set to
		// null, leaving no caste category on the person.
		String castCategoryFromFS = academiaCreateDirectAdmissionRequest.getCastCategory();
		if ((castCategoryFromFS == null || castCategoryFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(CAST_CATEGORY_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(CAST_CATEGORY_HEADER).getDefaultValue().trim().equals(""))) {
			castCategoryFromFS = loaderHeaderCodeMap.get(CAST_CATEGORY_HEADER).getDefaultValue().trim();
		}
		if (castCategoryFromFS != null && !("".equals(castCategoryFromFS.trim()))) {
			if (casteCategoryValueAndIdMap.containsKey(castCategoryFromFS)) {
				wsApplicantPerson.setCasteCategory(new WSNameValue(casteCategoryValueAndIdMap.get(castCategoryFromFS)));
			} else {
				invalidField.add("Invalid cast Category Name :- " + castCategoryFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(CAST_CATEGORY_HEADER).getIsMandatory()) {
				invalidField.add("Cast Category Name error :- " + castCategoryFromFS);
			} else {
				wsApplicantPerson.setCasteCategory(null);
			}
		}

		// Category is free text with no lookup. A request value is stored as given and a header
		// default untrimmed.
		String categoryFromFS = academiaCreateDirectAdmissionRequest.getCategory();
		if (categoryFromFS != null && !("".equals(categoryFromFS.trim()))) {
			wsApplicantPerson.setCategory(categoryFromFS);
		} else {
			if (loaderHeaderCodeMap.get(CATEGORY_HEADER).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(CATEGORY_HEADER).getDefaultValue().trim().equals("")) {
				wsApplicantPerson.setCategory(loaderHeaderCodeMap.get(CATEGORY_HEADER).getDefaultValue());
			} else if (loaderHeaderCodeMap.get(CATEGORY_HEADER).getIsMandatory()) {
				invalidField.add("Invalid category name :- " + categoryFromFS);
			}

		}

		// Religion follows the caste rule: an exact match stores its id, and blank and not
		// mandatory stores null.
		String religionFromFS = academiaCreateDirectAdmissionRequest.getReligion();
		if ((religionFromFS == null || religionFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(RELIGION_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(RELIGION_HEADER).getDefaultValue().trim().equals(""))) {
			religionFromFS = loaderHeaderCodeMap.get(RELIGION_HEADER).getDefaultValue().trim();
		}
		if (religionFromFS != null && !("".equals(religionFromFS.trim()))) {
			if (religionValueAndIdMap.containsKey(religionFromFS)) {
				wsApplicantPerson.setReligion(new WSNameValue(religionValueAndIdMap.get(religionFromFS)));
			} else {
				invalidField.add("Invalid religion name :- " + religionFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(RELIGION_HEADER).getIsMandatory()) {
				invalidField.add("Religion name error :- " + religionFromFS);
			} else {
				wsApplicantPerson.setReligion(null);
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("Cast Category religion Checked");

		// The location is always non-null here, so the advisor is always checked and always
		// required. Active staff are fetched for this one location by name. Only a staff member
		// whose print name equals the given text, ignoring case, is accepted, and the first such
		// match supplies the advisor id.
		if (academyLocation != null) {
			String advisiorFromFS = academiaCreateDirectAdmissionRequest.getAdvisor();
			if ((advisiorFromFS == null || advisiorFromFS.trim().equals(""))
					&& (loaderHeaderCodeMap.get(ADVISOR_HEADER).getDefaultValue() != null
							&& !loaderHeaderCodeMap.get(ADVISOR_HEADER).getDefaultValue().trim().equals(""))) {
				advisiorFromFS = loaderHeaderCodeMap.get(ADVISOR_HEADER).getDefaultValue().trim();
			}
			if (advisiorFromFS != null && !("".equals(advisiorFromFS.trim()))) {
				List<Long> acdIds = new ArrayList<>();
				acdIds.add(academyLocation.getId());
				List<Staff> staffs = staffService.findAllActive(acdIds, advisiorFromFS);
				Boolean isAdvisor = false;
				for (Staff staff : staffs) {
					if (staff.getPrintName().equalsIgnoreCase(advisiorFromFS)) {
						wsAdmissionDetails.setAdvisiorName(advisiorFromFS);
						wsApplicationAdmissionDetail.setAdvisiorId(staff.getId());
						isAdvisor = true;
						break;
					}
				}
				if (!isAdvisor) {
					invalidField.add("Invalid advisior Name :- " + advisiorFromFS);
				}

			} else {
				invalidField.add("Advisior Name can not be blank");
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("Advisor name Checked");

		// Domicile is matched exactly against stored values, and a blank value is an error only
		// when mandatory.
		String domicilefromFs = academiaCreateDirectAdmissionRequest.getDomicile();
		if ((domicilefromFs == null || domicilefromFs.trim().equals(""))
				&& (loaderHeaderCodeMap.get(DOMICILE_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(DOMICILE_HEADER).getDefaultValue().trim().equals(""))) {
			domicilefromFs = loaderHeaderCodeMap.get(DOMICILE_HEADER).getDefaultValue().trim();
		}
		if (domicilefromFs != null && !("".equals(domicilefromFs.trim()))) {
			if (domicileValueAndIdMap.containsKey(domicilefromFs)) {
				wsApplicantPerson.setDomicile(new WSNameValue(domicileValueAndIdMap.get(domicilefromFs)));
			} else {
				invalidField.add("Invalid domicile name :- " + domicilefromFs);
			}
		} else {
			if (loaderHeaderCodeMap.get(DOMICILE_HEADER).getIsMandatory()) {
				invalidField.add("Invalid domicile name :- " + domicilefromFs);
			}
		}

		// The national id is accepted only when the utility's format check passes; it is stored as
		// text.
		String nationalIDFromFS = academiaCreateDirectAdmissionRequest.getNationalID();
		if ((nationalIDFromFS == null || nationalIDFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getDefaultValue().trim().equals(""))) {
			nationalIDFromFS = loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getDefaultValue().trim();
		}
		if (nationalIDFromFS != null && !("".equals(nationalIDFromFS.trim()))) {
			Boolean isValid;
			isValid = commonCodeImportUtility.isValidNationalID(nationalIDFromFS);
			if (isValid) {
				wsApplicantPerson.setNationalID(nationalIDFromFS);
			} else {
				invalidField.add("Invalid national id :- " + nationalIDFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getIsMandatory()) {
				invalidField.add("Invalid national id :- " + nationalIDFromFS);
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("Domicile and nationalid Checked");

		// A blank, non-mandatory admission date becomes the current date and time. Example: with
		// no value and no default, the admission is dated at the moment of validation.
		String admissionDateFromFs = academiaCreateDirectAdmissionRequest.getAdmissionDate();
		if ((admissionDateFromFs == null || admissionDateFromFs.trim().equals(""))
				&& (loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getDefaultValue().trim().equals(""))) {
			admissionDateFromFs = loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getDefaultValue().trim();
		}
		if (admissionDateFromFs != null && !("".equals(admissionDateFromFs.trim()))) {
			Date admissionDate;
			admissionDate = commonCodeImportUtility.getConvertedDateFromFieldSet(admissionDateFromFs);
			if (admissionDate != null) {
				wsBigObjectForAdmission.setAdmissionDate(admissionDate);
			} else {
				invalidField.add("Invalid admission date :- " + admissionDateFromFs);
			}
		} else if (loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getIsMandatory()) {
			invalidField.add("Invalid admission date :- " + admissionDateFromFs);
		} else {
			wsBigObjectForAdmission.setAdmissionDate(new Date());
		}

		// A blank, non-mandatory valid-till date is explicitly set to null, and approval then
		// receives no end date.
		String validTillFromFS = academiaCreateDirectAdmissionRequest.getValidTill();
		if ((validTillFromFS == null || validTillFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(VALID_TILL_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(VALID_TILL_HEADER).getDefaultValue().trim().equals(""))) {
			validTillFromFS = loaderHeaderCodeMap.get(VALID_TILL_HEADER).getDefaultValue().trim();
		}
		if (validTillFromFS != null && !("".equals(validTillFromFS.trim()))) {
			Date validTill;
			validTill = commonCodeImportUtility.getConvertedDateFromFieldSet(validTillFromFS);
			if (validTill != null) {
				wsBigObjectForAdmission.setValidTill(validTill);
			} else {
				invalidField.add("Invalid till date :- " + validTillFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(VALID_TILL_HEADER).getIsMandatory()) {
				invalidField.add("Invalid till date :- " + validTillFromFS);
			} else {
				wsBigObjectForAdmission.setValidTill(null);
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("Admission and validtill date Checked");

		// The text is split at the first "#" into an id part and a description. Example:
		// "12#Annual Plan" gives "12" and "Annual Plan", while text with no "#" gives the whole
		// text and an empty description. If the lookup throws, the duplicate message is added and,
		// because the rule stays null, the invalid-rule message is added too.
		String feePlanRuleFS = academiaCreateDirectAdmissionRequest.getFeePlanRule();
		if ((feePlanRuleFS == null || feePlanRuleFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(FEE_PLAN_RULE_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(FEE_PLAN_RULE_HEADER).getDefaultValue().trim().equals(""))) {
			feePlanRuleFS = loaderHeaderCodeMap.get(FEE_PLAN_RULE_HEADER).getDefaultValue().trim();
		}
		if (feePlanRuleFS != null && !"".equals(feePlanRuleFS.trim())) {
			String feeId = StringUtils.substringBefore(feePlanRuleFS, "#");
			String feeRuleDesc = StringUtils.substringAfter(feePlanRuleFS, "#");
			FeePlanRule feePlanRule = null;
			try {
				feePlanRule = feePlanRuleService.getFeeRuleByDescription(feeId, feeRuleDesc,
						wsApplicationProgram.getProgBatchSeatConfigId());
			} catch (Exception exception) {
				invalidField.add("Duplicate fee rule :- " + feeRuleDesc);
			}
			if (feePlanRule != null) {
				// The rule id is kept only when the stored description, trimmed, equals the trimmed
				// supplied one, ignoring case. Otherwise the row is rejected.
				if (feePlanRule.getFeeRuleDesc().trim().equalsIgnoreCase(feeRuleDesc.trim())) {
					wsBigObjectForAdmission.setFeePlanRuleId(feePlanRule.getId());
				} else {
					invalidField.add("Invalid fee rule :- " + feePlanRuleFS);
				}
			} else {
				invalidField.add("Invalid fee rule :- " + feePlanRuleFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_PLAN_RULE_HEADER).getIsMandatory()) {
				invalidField.add("Invalid Fee plan rule :- " + feePlanRuleFS);
			}
		}

		// Only the exact texts "Yes" and "No" set the hostel flag. Other text, such as "yes",
		// leaves it unset without adding an error.
		String isHostelRequiredFS = academiaCreateDirectAdmissionRequest.getHostelRequired();
		if (isHostelRequiredFS != null && !isHostelRequiredFS.trim().equals("")) {
			if (isHostelRequiredFS.equals("Yes")) {
				wsApplication.setWhetherHostelApplicable(true);
			}
			if (isHostelRequiredFS.equals("No")) {
				wsApplication.setWhetherHostelApplicable(false);
			}

		}
		INTEGRATION_MODULE_LOGGGER.info("Fee rule Checked");

		// Each external reference may have at most 50 characters, counted before trimming, so 51
		// is rejected. The error shows the header label rather than the value. A header default is
		// stored without a length check.
		String externalSysRef1 = academiaCreateDirectAdmissionRequest.getExternalSystemReference1();
		if (externalSysRef1 != null && !"".equals(externalSysRef1.trim())) {
			if (externalSysRef1.length() <= 50) {
				wsApplicantPerson.setExternalSysRefOne(externalSysRef1);
			} else {
				String externalSystemReference1 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER)
						.getHeaderLabel();
				invalidField.add("Invalid external system reference-1 :- " + externalSystemReference1);
			}

		} else {
			if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getDefaultValue().trim().equals(
							"")) {
				wsApplicantPerson.setExternalSysRefOne(
						loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getDefaultValue());
			} else if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getIsMandatory()) {
				String externalSystemReference1 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER)
						.getHeaderLabel();
				invalidField.add("External system reference-1 can not be blank :- " + externalSystemReference1);
			}
		}

		// Same rule as reference 1, applied to the second reference and its own header.
		String externalSysRef2 = academiaCreateDirectAdmissionRequest.getExternalSystemReference2();
		if (externalSysRef2 != null && !"".equals(externalSysRef2.trim())) {
			if (externalSysRef2.length() <= 50) {
				wsApplicantPerson.setExternalSysRefTwo(externalSysRef2);
			} else {
				String externalSystemReference2 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER)
						.getHeaderLabel();
				invalidField.add("Invalid external system reference-2 :- " + externalSystemReference2);
			}
		} else {
			if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getDefaultValue().trim().equals(
							"")) {
				wsApplicantPerson.setExternalSysRefTwo(
						loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getDefaultValue());
			} else if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getIsMandatory()) {
				String externalSystemReference2 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER)
						.getHeaderLabel();
				invalidField.add("External system reference-2 can not be blank :- " + externalSystemReference2);
			}
		}

		// Same rule as reference 1, applied to the third reference and its own header.
		String externalSysRef3 = academiaCreateDirectAdmissionRequest.getExternalSystemReference3();
		if (externalSysRef3 != null && !"".equals(externalSysRef3.trim())) {
			if (externalSysRef3.length() <= 50) {
				wsApplicantPerson.setExternalSysRefThree(externalSysRef3);
			} else {
				String externalSystemReference3 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER)
						.getHeaderLabel();
				invalidField.add("Invalid external system reference-3 :- " + externalSystemReference3);
			}
		} else {
			if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getDefaultValue().trim().equals(
							"")) {
				wsApplicantPerson.setExternalSysRefThree(
						loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getDefaultValue());
			} else if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getIsMandatory()) {
				String externalSystemReference3 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER)
						.getHeaderLabel();
				invalidField.add("External system reference-3 can not be blank :- " + externalSystemReference3);
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("External System Reference 1-2-3 Checked");

		// The delivery mode is only checked against the stored values; no id is put on any of the
		// returned objects.
		String modeOfDeliveryFromFS = academiaCreateDirectAdmissionRequest.getModeofDelivery();
		if ((modeOfDeliveryFromFS == null || modeOfDeliveryFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getDefaultValue().trim().equals(""))){
			modeOfDeliveryFromFS = loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getDefaultValue().trim();
		}
		if (modeOfDeliveryFromFS != null && !("".equals(modeOfDeliveryFromFS.trim()))) {
			if (!modeOfDeliveryAndIdMap.containsKey(modeOfDeliveryFromFS)) {
				invalidField.add("Invalid valid delivery mode :- " + modeOfDeliveryFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getIsMandatory()) {
				invalidField.add("Delivery mode null error :- " + modeOfDeliveryFromFS);
			}
		}

		// The status must be exactly "Part Time" or "Full Time"; like the delivery mode, it is
		// only checked and not stored.
		String programStatusFromFS = academiaCreateDirectAdmissionRequest.getProgramStatus();
		if ((programStatusFromFS == null || programStatusFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getDefaultValue().trim().equals(""))){
			programStatusFromFS = loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getDefaultValue().trim();
		}
		if (programStatusFromFS != null && !("".equals(programStatusFromFS.trim()))) {
			if (!programStatusAndIdMap.containsKey(programStatusFromFS)) {
				invalidField.add("Invalid program status :- " + programStatusFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getIsMandatory()) {
				invalidField.add("Program status null error :- " + programStatusFromFS);
			}
		}

		// The enquiry source is matched by its exact stored text to an id on the person.
		String sourceOfEnquiryFromFS = academiaCreateDirectAdmissionRequest.getSourceOfEnquiry();
		if ((sourceOfEnquiryFromFS == null || sourceOfEnquiryFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getDefaultValue().trim().equals(""))){
			sourceOfEnquiryFromFS = loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getDefaultValue().trim();
		}
		if (sourceOfEnquiryFromFS != null && !("".equals(sourceOfEnquiryFromFS.trim()))) {
			if (sourceOfEnquiryAndIdMap.containsKey(sourceOfEnquiryFromFS)) {
				wsApplicantPerson.setEnquirySource(new WSNameValue(sourceOfEnquiryAndIdMap.get(sourceOfEnquiryFromFS)));
			} else {
				invalidField.add("Invalid source of enquiry :- " + sourceOfEnquiryFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getIsMandatory()) {
				invalidField.add("Source of enquiry null error :- " + sourceOfEnquiryFromFS);
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("Program Status, source of enquiry Checked");

		// The id type is matched by exact name, and its id is wrapped in a WSIDType on the person.
		String idTypeFromFS = academiaCreateDirectAdmissionRequest.getIdType();
		if ((idTypeFromFS == null || idTypeFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(ID_TYPE_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(ID_TYPE_HEADER).getDefaultValue().trim().equals(""))){
			idTypeFromFS = loaderHeaderCodeMap.get(ID_TYPE_HEADER).getDefaultValue().trim();
		}
		if (idTypeFromFS != null && !("".equals(idTypeFromFS.trim()))) {
			if (idTypeAndIdMap.containsKey(idTypeFromFS)) {
				wsApplicantPerson.setIDType(new WSIDType(idTypeAndIdMap.get(idTypeFromFS)));
			} else {
				invalidField.add("Invalid ID Type :- " + idTypeFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(ID_TYPE_HEADER).getIsMandatory()) {
				invalidField.add("ID Type null error :- " + idTypeFromFS);
			}
		}

		// Disability text is matched against the "HaveDisabilities" drop-down values.
		// saveAdmissionDetails later moves the stored value into a child record.
		String disabilityFromFS = academiaCreateDirectAdmissionRequest.getDisabilities();
		if ((disabilityFromFS == null || disabilityFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(DISABILITIES_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(DISABILITIES_HEADER).getDefaultValue().trim().equals(""))){
			disabilityFromFS = loaderHeaderCodeMap.get(DISABILITIES_HEADER).getDefaultValue().trim();
		}
		if (disabilityFromFS != null && !("".equals(disabilityFromFS.trim()))) {
			if (disabilitiesAndIdMap.containsKey(disabilityFromFS)) {
				wsApplicantPerson.setHaveDisabilities(new WSNameValue(disabilitiesAndIdMap.get(disabilityFromFS)));
			} else {
				invalidField.add("Invalid disability Name :- " + disabilityFromFS);
			}
		}else {
			if (loaderHeaderCodeMap.get(DISABILITIES_HEADER).getIsMandatory()) {
				invalidField.add("Disability Name null error :- " + disabilityFromFS);
			}
		}

		// Intervention text is matched against the "CurrentEducationalInterventions" drop-down
		// values and is moved into a child record at save time.
		String currentEducationInterventionsFromFS = academiaCreateDirectAdmissionRequest.getCurrentEducationInterventions();
		if ((currentEducationInterventionsFromFS == null || currentEducationInterventionsFromFS.trim().equals(""))
				&& (loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getDefaultValue().trim().equals(""))){
			currentEducationInterventionsFromFS = loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getDefaultValue().trim();
		}
		if (currentEducationInterventionsFromFS != null && !("".equals(currentEducationInterventionsFromFS.trim()))) {
			if (currentEducationInterventionsAndIdMap.containsKey(currentEducationInterventionsFromFS)) {
				wsApplicantPerson.setCurrentEducationalInterventions(new WSNameValue(currentEducationInterventionsAndIdMap.get(currentEducationInterventionsFromFS)));
			} else {
				invalidField.add("Invalid current education interval :- " + currentEducationInterventionsFromFS);
			}
		}else {
			if (loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getIsMandatory()) {
				invalidField.add("Current education interval null error :- " + currentEducationInterventionsFromFS);
			}
		}
		INTEGRATION_MODULE_LOGGGER.info("All json field Checked");

		// All objects are attached even when errors were recorded. wsSection may be null, an empty
		// object, or a found section, depending on the section branch above.
		wsApplication.setPerson(wsApplicantPerson);
		wsBigObjectForAdmission.setWsApplication(wsApplication);
		wsBigObjectForAdmission.setWsApplicationAdmissionDetail(wsApplicationAdmissionDetail);
		wsBigObjectForAdmission.setWsApplicationProgram(wsApplicationProgram);
		wsBigObjectForAdmission.setWsAdmissionDetails(wsAdmissionDetails);
		wsBigObjectForAdmission.setWsSection(wsSection);

		return wsBigObjectForAdmission;
	}

	/**
	 * This Method is used to initialize the salutation map
	 */
	private void initializeSalutationMap() {
		// An empty or null result leaves the map empty, so every later salutation is reported
		// as invalid.
		salutationNameAndIdMap.clear();
		// A duplicate salutation name overwrites the earlier id, so the last row returned for a
		// name wins.
		List<Salutation> salutations = salutationService.findAll();
		if (!CollectionUtils.isEmpty(salutations)) {
			salutations.forEach(salutation -> salutationNameAndIdMap.put(salutation.getSalutationName(),
					salutation.getId()));
		}

	}

	/**
	 * This Method is used to initialize the genderCSM map
	 */
	private void initializeGenderMap() {
		// Cleared first so values removed from master data since the previous call no longer
		// validate; duplicate gender values keep the last id.
		genderValueAndIdMap.clear();
		List<GenderCSM> genderList = genderService.findAll();
		if (!CollectionUtils.isEmpty(genderList)) {
			genderList.forEach(genderCSM -> genderValueAndIdMap.put(genderCSM.getValue(), genderCSM.getId()));
		}
	}

	/**
	 * This Method is used to initialize the country map
	 */
	private void initializeCountryMap() {
		// Names and ISD codes are cleared and refilled together from one country list, so both
		// always reflect the same fetch.
		countryNameAndIdMap.clear();
		countryCodeSet.clear();
		List<Country> countries = countryService.findAll();
		if (!CollectionUtils.isEmpty(countries)) {
			countries.forEach(country -> {
				countryNameAndIdMap.put(country.getCountryName(), country.getId());
				countryCodeSet.add(country.getIsdCode());
			});
		}
	}

	/**
	 * This Method is used to initialize the nationality map
	 */
	private void initializeNationalityMap() {
		// Nationality values map to ids; a repeated value keeps the id of the later entry in the
		// list.
		nationalityValueAndIdMap.clear();
		List<Nationality> nationalities = nationalityService.findAll();
		if (!CollectionUtils.isEmpty(nationalities)) {
			nationalities.forEach(nationality -> nationalityValueAndIdMap.put(nationality.getValue(),
					nationality.getId()));
		}
	}

	/**
	 * This Method is used to initialize the caste category map
	 */
	private void initializeCasteCategoryMap() {
		casteCategoryValueAndIdMap.clear();
		List<CasteCategory> casteCategories = casteCategoryService.findAll();
		if (!CollectionUtils.isEmpty(casteCategories)) {
			casteCategories.forEach(casteCategory -> casteCategoryValueAndIdMap.put(casteCategory.getValue(),
					casteCategory.getId()));
		}
	}

	/**
	 * This Method is used to initialize the religion map
	 */
	private void initializeReligionMap() {
		religionValueAndIdMap.clear();
		List<Religion> religions = religionService.findAll();
		if (!CollectionUtils.isEmpty(religions)) {
			religions.forEach(religion -> religionValueAndIdMap.put(religion.getValue(), religion.getId()));
		}
	}

	/**
	 * This Method is used to initialize the domicile map
	 */
	private void initializeDomicileMap() {
		domicileValueAndIdMap.clear();
		List<Domicile> domicilesList = domicileService.findAll();
		if (!CollectionUtils.isEmpty(domicilesList)) {
			domicilesList.forEach(domicile -> domicileValueAndIdMap.put(domicile.getValue(), domicile.getId()));
		}
	}

	/**
	 * This Method is used to initialize the academy location map
	 */
	private void initializeAcademyLocationMap() {
		academyLocationValueAndIdMap.clear();
		List<AcademyLocation> academyLocations = academyLocationService.findAll();
		if (!CollectionUtils.isEmpty(academyLocations)) {
			// Keys are built as "academyName locationName" and lowercased. Example: names "Alpha"
			// and "North" give the key "alpha north".
			academyLocations.forEach(academyLocation -> academyLocationValueAndIdMap.put(
					(academyLocation.getAcademyName() + " " + academyLocation.getLocationName()).toLowerCase(),
					academyLocation.getId()));
		}
	}

	/**
	 * This Method is used to initialize the disabilities map
	 */
	private void initializeDisabilitiesMap() {
		disabilitiesAndIdMap.clear();
		// Only drop-down rows of type "HaveDisabilities" are loaded, keyed by their display value.
		List<DropDown> disabilitiesList = dropDownService.getDropDownListByType("HaveDisabilities");
		if (!CollectionUtils.isEmpty(disabilitiesList)) {
			disabilitiesList.forEach(disability -> disabilitiesAndIdMap.put(disability.getValue(), disability.getId()));
		}
	}

	/**
	 * This Method is used to initialize the current education interventions map
	 */
	private void initializeCurrentEducationInterventionsMap() {
		currentEducationInterventionsAndIdMap.clear();
		// Only drop-down rows of type "CurrentEducationalInterventions" are loaded, keyed by their
		// display value.
		List<DropDown> currentEducationInterventionsList = dropDownService.getDropDownListByType("CurrentEducationalInterventions");
		if (!CollectionUtils.isEmpty(currentEducationInterventionsList)) {
			currentEducationInterventionsList.forEach(currentEducationInterventions -> currentEducationInterventionsAndIdMap.put(
					currentEducationInterventions.getValue(), currentEducationInterventions.getId()));
		}
	}

	/**
	 * This Method is used to initialize the mode of delivery map
	 */
	private void initializeModeOfDeliveryMap() {
		modeOfDeliveryAndIdMap.clear();
		List<ModeOfDelivery> modeOfDeliveryList = modeOfDeliveryService.findAll();
		if (!CollectionUtils.isEmpty(modeOfDeliveryList)) {
			modeOfDeliveryList.forEach(modeOfDelivery -> modeOfDeliveryAndIdMap.put(
					modeOfDelivery.getValue(), modeOfDelivery.getId()));
		}
	}

	/**
	 * This Method is used to initialize the source of enquiry map
	 */
	private void initializeSourceOfEnquiryMap() {
		sourceOfEnquiryAndIdMap.clear();
		List<EnquirySource> enquirySourceList = enquirySourceService.findAll();
		if (!CollectionUtils.isEmpty(enquirySourceList)) {
			// Keys are the enquiry source text, the value that validation compares with the
			// request field.
			enquirySourceList.forEach(sourceOfEnquiry -> sourceOfEnquiryAndIdMap.put(
					sourceOfEnquiry.getEnquirySource(), sourceOfEnquiry.getId()));
		}
	}

	/**
	 * This Method is used to initialize the program status map
	 */
	private void initializeProgramStatusMap() {
		// The map is not cleared, but each call puts the same two keys again, so it keeps exactly
		// these two entries.
		programStatusAndIdMap.put("Part Time", "Part Time");
		programStatusAndIdMap.put("Full Time", "Full Time");
	}

	/**
	 * This Method is used to initialize the id type map
	 */
	private void initializeIdTypeMap() {
		idTypeAndIdMap.clear();
		List<IDType> idTypeList = idTypeService.findAll();
		// Keys are the id type names; a repeated name keeps the id of the later entry.
		if (!CollectionUtils.isEmpty(idTypeList)) {
			idTypeList.forEach(idType -> idTypeAndIdMap.put(
					idType.getIdTypeName(), idType.getId()));
		}
	}

	/**
	 * All rows are written in one read-write transaction. Any failing row is rethrown as an
	 * unchecked exception, so the whole list rolls back and no background work starts for any row.
	 * Returns the admission id of the last row processed, or 0 for an empty list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveAdmissionDetails(List<WsBigObjectForAdmission> wsBigObjectForAdmissionList) {
		INTEGRATION_MODULE_LOGGGER.info("Direct Admission details storage started");
		// Overwritten by each row's admission id, so only the last one is returned.
		Long directAdmissionId = 0L;
		Batch batch = null;
		Program program = null;
		User advisior = null;
		Student referencedStudent = null;
		List<Long> sectionList = new ArrayList<>();
		Map<Long, Section> sectionMap = new HashMap<>();
		// Collects each row's admission id; being a set, a repeated id is kept once.
		Set<Long> admId = new HashSet<>();
		// The first pass only gathers section ids, so all sections can be fetched in one query
		// before any row is saved.
		for (WsBigObjectForAdmission wsBigObjectForAdmission : wsBigObjectForAdmissionList) {
			if (wsBigObjectForAdmission.getWsSection() != null && !sectionMap.containsKey(wsBigObjectForAdmission.getWsSection().getId())) {
				sectionList.add(wsBigObjectForAdmission.getWsSection().getId());
			}
		}
		// Rows whose program chain failed validation carry an empty section with a null id; every
		// null is removed so the query receives only real ids.
		sectionList.removeAll(Collections.singleton(null));
		if (CollectionUtils.isNotEmpty(sectionList)) {
			// sectionMap is local to this call, so sections are fetched afresh on each call. The
			// value returned by put is not used.
			sectionService.findByIds(sectionList).forEach(foundSection -> {
				Section section = sectionMap.put(foundSection.getId(), foundSection);
			});
		}
		// The second pass saves each row in turn; a failure in any row stops the loop.
		for (WsBigObjectForAdmission wsBigObjectForAdmission : wsBigObjectForAdmissionList) {
			try {
				Application application;
				ApplicationProgram applicationProgram;
				ApplicationAdmissionDetail applicationAdmissionDetail;
				Long recordId;
				// The mapped application is stamped with the direct-admission source, status and
				// import identifier, overriding any mapped values. Its creation date is the
				// validated submission date.
				application = mapper.map(wsBigObjectForAdmission.getWsApplication(),
						Application.class);
				application.setApplicationCreationSource(ApplicationSource.DIRECT_ADMISSION);
				application.setCurrentStatus(ApplicationStatus.DIRECT_ADMISSION);
				application.setApplicationCreatedOn(wsBigObjectForAdmission.getWsApplication().getSubmissionDate());
				application.setApplicationIdentifier(ApplicationUniqueIdentifier.IMPORT);

				// Validation stored disability and intervention values directly on the person;
				// here each becomes a one-element child set pointing back to the person, and the
				// direct field is cleared.
				ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,
						wsBigObjectForAdmission.getWsApplication().getPerson(), ApplicantPerson.class);
				if (applicantPerson.getHaveDisabilities() != null) {
					Set<ApplicantPersonDisability> applicantPersonDisability = new HashSet<>();
					ApplicantPersonDisability applicantPersonDisabilityy = new ApplicantPersonDisability();
					applicantPersonDisabilityy.setApplicantPerson(applicantPerson);
					applicantPersonDisabilityy.setHaveDisabilities(applicantPerson.getHaveDisabilities());
					applicantPersonDisability.add(applicantPersonDisabilityy);
					applicantPerson.setApplicantPersonDisability(applicantPersonDisability);
					applicantPerson.setHaveDisabilities(null);
				}
				if (applicantPerson.getCurrentEducationalInterventions() != null) {
					Set<ApplicantPersonEducationInterventions> applicantPersonEducationInterventionsSet = new HashSet<>();
					ApplicantPersonEducationInterventions applicantPersonEducationInterventions = new ApplicantPersonEducationInterventions();
					applicantPersonEducationInterventions.setApplicantPerson(applicantPerson);
					applicantPersonEducationInterventions.setEducationInterventions(applicantPerson.getCurrentEducationalInterventions());
					applicantPersonEducationInterventionsSet.add(applicantPersonEducationInterventions);
					applicantPerson.setApplicantPersonEducationInterventions(applicantPersonEducationInterventionsSet);
					applicantPerson.setCurrentEducationalInterventions(null);
				}
				application.setPerson(applicantPerson);

				// Every imported admission is marked confirmed and in progress; approval further
				// below moves it on. The application's issuing location is taken from the mapped
				// detail.
				applicationAdmissionDetail = mapper.map(
						wsBigObjectForAdmission.getWsApplicationAdmissionDetail(), ApplicationAdmissionDetail.class);
				applicationAdmissionDetail.setAdmissionType(AdmissionType.CONFIRMED);
				applicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_IN_PROGRESS);
				application.setIssuedFromAcademyLocation(applicationAdmissionDetail.getAcademyLocation());


				// A blank code asks the application service to assign one; a non-blank code,
				// already checked as unused during validation, is copied onto the entity.
				boolean whetherAutoAssignId;

				if (wsBigObjectForAdmission.getWsApplication().getCode() == null || "".equals(
						wsBigObjectForAdmission.getWsApplication().getCode().trim())) {
					whetherAutoAssignId = true;
				} else {
					whetherAutoAssignId = false;
				}
				if (!(wsBigObjectForAdmission.getWsApplication().getCode() == null || "".equals(
						wsBigObjectForAdmission.getWsApplication().getCode().trim()))) {
					application.setCode(wsBigObjectForAdmission.getWsApplication().getCode());
				}

				// Defaults to a user stub with id 1, replaced by the application's owner when the
				// mapping supplied one.
				User followUpUser = new User();
				followUpUser.setId(1L);
				if (application.getApplicationOwner() != null) {
					followUpUser = application.getApplicationOwner();
				}
				// Returns the new application's id, which the program must carry before it is
				// mapped, so this call has to come first.
				Long applicationId = applicationService.createApplicationForDirectAdmissionLoader(
						application, whetherAutoAssignId,
						wsBigObjectForAdmission.getWsApplication().getWhetherHostelApplicable());
				INTEGRATION_MODULE_LOGGGER.info("Applicant details stored");
				// The id is set on the web object before mapping so the mapped program carries it;
				// the program is also linked to the application entity.
				wsBigObjectForAdmission.getWsApplicationProgram().setApplicationId(applicationId);
				applicationProgram = mapper.map(wsBigObjectForAdmission.getWsApplicationProgram(), ApplicationProgram.class);
				applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
				applicationProgram.setApplication(application);

				// A fresh user stub is made for every row, so one row's advisor id never carries
				// over to the next row.
				advisior = new User();
				// The advisor is the active staff member chosen in validation by exact print name.
				// Without one, no advisor is set on the admission detail.
				Long validatedAdvisiorId = wsBigObjectForAdmission.getWsApplicationAdmissionDetail().getAdvisiorId();
				if (validatedAdvisiorId != null) {
					advisior.setId(validatedAdvisiorId);
					applicationAdmissionDetail.setAdvisior(advisior);
				}
				applicationAdmissionDetail.setApplicationProgram(applicationProgram);
				// Returns the admission record id that approval needs below. The program group id
				// comes from validation.
				recordId = applicationAdmissionDetailService.createRecordForDirectAdmissionThroughImportUtility(
						applicationAdmissionDetail, applicationProgram,
						wsBigObjectForAdmission.getWsApplicationAdmissionDetail().getProgramGroupId());

				// Validation sets only ids on these name-value objects, so the batch and program
				// names copied here are null for its output. The stubs are attached to the
				// detail's seat configuration, which this code expects to be present after the
				// record is created.
				batch = new Batch();
				WSNameValue wsBtachObj = wsBigObjectForAdmission.getWsAdmissionDetails().getBatch();
				batch.setId(wsBtachObj.getId());
				batch.setBatchName(wsBtachObj.getValue());
				applicationAdmissionDetail.getProgramBatchSeatConfiguration().setBatch(batch);
				program = new Program();
				WSNameValue wsProgramObj = wsBigObjectForAdmission.getWsAdmissionDetails().getProgram();
				program.setId(wsProgramObj.getId());
				program.setProgramName(wsProgramObj.getValue());
				applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch().setProgram(program);

				// The student is built from the stored application; blood group is copied from the
				// validated person, and the accounting key from the application's person entity.
				referencedStudent = applicantToStudentMapper.mapForImportUtility(applicationId,
						wsBigObjectForAdmission.getValidTill());
				referencedStudent.getPerson().setBloodGroup(
						wsBigObjectForAdmission.getWsApplication().getPerson().getBloodGroup());
				referencedStudent.setAccountingKey(application.getPerson().getAccountingKey());
				Long academyLocationId = applicationAdmissionDetail.getAcademyLocation().getId();
				// Approval receives the location, admission date, valid-till date and fee rule id
				// from validation (either may be null). It also receives the school attendance
				// start date, which validation never sets, and returns the admission id used for
				// everything that follows.
				Long admissionId = admissionApprovalService.approveAdmissionForImportUtil(recordId,
						academyLocationId, wsBigObjectForAdmission.getAdmissionDate(),
						wsBigObjectForAdmission.getValidTill(), wsBigObjectForAdmission.getFeePlanRuleId(),
						null, wsBigObjectForAdmission.getWsApplication().getSchoolAttendanceStartDate());
				directAdmissionId = admissionId;
				admId.add(admissionId);
				// Only rows with a section object are updated; an empty section from failed
				// validation would look up a null key and set a null section. The student record
				// is found by admission id, given the section, and passed to the update. The
				// returned "pbs" entry gets the returned "sec" section and is stored.
				if (wsBigObjectForAdmission.getWsSection() != null) {
					ProgramBatchStudent pbsFromTable = programBatchStudentService.findByIdForImportUtil(
							admissionId);
					pbsFromTable.setSection(sectionMap.get(wsBigObjectForAdmission.getWsSection().getId()));
					Map<String,Object> receviedOBjects = programBatchStudentService.updateStudentDetailsForImportUtility(
							pbsFromTable
							, new Date());
					if (receviedOBjects != null) {
						ProgramBatchStudent pbs = (ProgramBatchStudent) receviedOBjects.get("pbs");
						Section sect =  (Section)receviedOBjects.get("sec");
						pbs.setSection(sect);

						programBatchStudentService.createForImportUtilty(pbs);
					}
				}

				// Held in a local variable so the after-commit callback can capture each row's own
				// email.
				String emailId;
				emailId = referencedStudent.getPerson().getEmailId();
				INTEGRATION_MODULE_LOGGGER.info("New thread started for store admission details");
				// Each admitted row registers its own callback, so after commit one thread is
				// started per row, with that row's admission id and email captured.
				if (admissionId != null) {
					// The event, SSO and journey work runs on a new thread outside this
					// transaction, started only after the surrounding transaction commits, so a
					// rollback of the list starts none of it.
					TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
						@Override
						public void afterCommit() {
							// The three calls run in order on the new thread; an exception in one
							// ends that thread and skips the later calls for that row, and the
							// caller never sees it, because the commit has already happened.
							new Thread(() -> {
								admissionSQSEventsService.admissionGrantedEvent(admissionId,
										"ADMISSION_GRANTED", "Admission Granted");
								userSocialDetailService.createStudentSSODetails(admissionId, emailId);
								studentJourneyService.saveStudentJourneyDetails(admissionId);
							}).start();
						}
					});
				}
				INTEGRATION_MODULE_LOGGGER.info("All direct admission details are stored");
			} catch (Exception ex) {
				throw new AcademiaApplicationException("Admission details not able to store",
						ErrorCodeEnum.UNEXPECTED_ERROR);
			}
		}
		// The id of the last saved admission, or 0 when the list was empty.
		return directAdmissionId;
	}

}
