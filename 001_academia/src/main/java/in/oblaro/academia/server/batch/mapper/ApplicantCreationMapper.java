/*
 * Maps one row of a bulk applicant import file into a WsBigObjectForAdmission, checking each cell
 * against cached master data and per-column header rules. On the first row it fills lookup maps
 * from the services (salutations, genders, countries, exam years and others). It also loads a
 * header map, keyed by header code, that gives each column's display label and mandatory flag.
 * mapFieldSet switches on the application type column: every type runs
 * validateApplicationCreationDetails, and the two admission types then run
 * validateAdvisorandAdmissionType, which reads the batch chosen by the first step. Program, batch,
 * seat and period caches are loaded once, for the academy location of the first row that names a
 * valid one, and failures are passed to throwBindException with a message and the offending cell
 * text.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSIDType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroup;
import in.oblaro.academia.common.wsentity.WSSouthAfricanValidation;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RegistrationTypeService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.SouthAfricanValidationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * A Spring Batch FieldSetMapper whose fields carry state from row to row: cached lookup maps, the
 * row counter, the header map and the loaded flag. Nothing here clears that state, so every row
 * mapped by the same instance sees the caches built on its first row.
 */
public class ApplicantCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WsBigObjectForAdmission> {

	@Autowired
	private BatchService batchService;

	/**
	 * Supplies the seat types per batch id that fill seatMap in initializePBSTMap.
	 */
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	/**
	 * Supplies the period configurations per batch id that fill periodMap in initializePBSTMap.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationService programbatchperiodConfigurationService;

	/**
	 * Shared parsing and format checks used by the cell validators: date conversion, national ID,
	 * mobile number, cell country code and email address.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private CountryService countryService;

	@Autowired
	private NationalityService nationalityService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Returns the header metadata map stored in loaderCodeLabelMap, chosen by terminology and the
	 * loader code.
	 */
	@Autowired
	LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private GenderService genderService;

	@Autowired
	private IDTypeService idTypeService;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;

	@Autowired
	private RegistrationTypeService registrationTypeService;

	@Autowired
	private DomicileService domicileService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private CountryRegionService countryRegionService;

	@Autowired
	private CityService cityService;

	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private ExamPassedService examPassedService;

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private CampaignSchoolService campaignSchoolService;

	/**
	 * Checked only for direct admission rows, before the row is returned.
	 */
	@Autowired
	private EntitlementService entitlementService;

	/**
	 * Looks up existing students by national ID for the duplicate check, which runs only when
	 * dropDown was found.
	 */
	@Autowired
	private StudentService studentService;

	@Autowired
	private DropDownService dropDownService;

	/**
	 * Converts CountryRegion and City entities into the WSNameValue form stored on the address.
	 */
	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Provides the switches that decide which South African national ID rules
	 * validateSouthAfricanValidation applies.
	 */
	@Autowired
	SouthAfricanValidationService southAfricanValidationService;

	/**
	 * Message suffixes appended to a header label, for example a label "Gender" plus ERROR reads
	 * "Gender can't be empty or Null".
	 */
	private static final String ERROR = " can't be empty or Null";
	private static final String IS_NOT_INVALID = " is not valid.";
	/**
	 * Used as a prefix, so INVALID plus a label "Gender" reads "Invalid Gender".
	 */
	private static final String INVALID = "Invalid ";
	/**
	 * Message text only; the digit-count rule itself is decided by
	 * commonCodeImportUtility.isValidMobile.
	 */
	private static final String INVALID_CELL_NO = " Should be minimum 6 digit and Maximum 11 digit";

	/**
	 * Admission Type Option List
	 */
	private static final String DIRECT_APPLIACTION = "Direct Application";
	/**
	 * The application type cell must equal one of these five strings exactly, including case,
	 * because mapFieldSet uses them as switch labels.
	 */
	private static final String DIRECT_ADMISSION = "Direct Admission";
	private static final String MID_TERM_ADMISSION = "Mid term admission";
	private static final String DIRECT_SUBMISSION = "Direct submission";
	private static final String FORM_SALE = "Form sale";

	/**
	 * Default import file headers
	 */

	private static final int SALUTATION = 0;
	/**
	 * Zero-based column positions in each row. PROGRAM (24) and BATCH (25) are declared after
	 * MODE_OF_DELIVERY_HEADER (26) and REGISTRATION_TYPE_HEADER (27), but the file layout follows
	 * the numbers, not the declaration order.
	 */
	private static final int FIRST_NAME = 1;
	private static final int MIDDLE_NAME = 2;
	private static final int LAST_NAME = 3;
	private static final int GENDER = 4;
	private static final int DATE_OF_BIRTH = 5;
	private static final int COUNTRY = 6;
	private static final int COUNTRY_REGION_HEADER = 7;
	private static final int CITY_HEADER = 8;
	private static final int NATIONALITY = 9;
	private static final int DOMICILE = 10;
	private static final int ID_TYPE_HEADER = 11;
	private static final int NATIONAL_ID_HEADER = 12;
	private static final int CASTE_CATEGORY_HEADER = 13;
	private static final int MODE_OF_ENQUIRY_HEADER = 14;
	private static final int EXAM_PASSED_HEADER = 15;
	private static final int INSTITUTE_COLLEGE_SCHOOL_HEADER = 16;
	private static final int YEAR_OF_EXAM_HEADER = 17;
	private static final int CELL_COUNTRY_CODE_HEADR = 18;
	private static final int CELL_NO = 19;
	private static final int EMAIL_ID = 20;
	private static final int ALTERNATE_EMAIL_ID_HEADER = 21;
	private static final int APPLIACTION_TYPE = 22;
	private static final int ACADEMY_LOCATION = 23;
	private static final int MODE_OF_DELIVERY_HEADER = 26;
	private static final int REGISTRATION_TYPE_HEADER = 27;
	private static final int PROGRAM = 24;
	private static final int BATCH = 25;
	private static final int SEAT_TYPE = 28;
	private static final int PERIOD = 29;
	private static final int SECTION_HEADER = 30;
	private static final int SCHOOL_ATTENDANCE_START_DATE_HEADER = 31;
	private static final int ADVISOR = 32;
	private static final int TYPE_OF_ADMISSION = 33;
	private static final int PRINT_NAME = 34;
	private static final int IS_PASSWORD_HEADER = 35;
	private static final int APPLICATION_OWNER_HEADER = 36;
	private static final int SCHOOL_HEADER = 37;
	private static final int EXTERNAL_SYSTEM_REFERENCE_1_HEADER = 38;
	private static final int EXTERNAL_SYSTEM_REFERENCE_2_HEADER = 39;
	private static final int EXTERNAL_SYSTEM_REFERENCE_3_HEADER = 40;

	private static final String DATE_OF_BIRTH_VALID_ERROR = " is not valid or not in proper date format";
	private static final String SECTION_INVALID = "Invalid Section";
	private static final String NATIONAL_ID_ERROR_MSG = " must be alphanumeric and max length 50 char";
	private static final String EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG = "Character limit of 50 exceeds, please verify";
	private static final String MODE_OF_DELIVERY_CANNOT_EMPTY = "Mode Of Delivery can't be empty or null";
	private static final String REGISTRATION_TYPE_CANNOT_EMPTY = "Registration Type can't be empty or null";
	private static final String INVALID_MODE_OF_DELIVERY_HEADER = "Invalid Mode Of Delivery";
	private static final String INVALID_REGISTRATION_TYPE_HEADER = "Invalid Registration Type";
	private static final String REQUIRED = " is required to add ";
	private static final String INSTITUTE_COLLEGE_SCHOOL_LENGTH_EXCEEDS = " Character limit of 255 exceeds, please verify ";
	/**
	 * Format pattern filled by String.format with the national ID first and the matching student
	 * code second.
	 */
	private static final String NATIONAL_ID_DUPLICATE_ERROR = " Unable to convert: Application due to Duplicate National Id- \'%s\' found against Student ID- \'%s\' ";
	private static final String SCHOOL_ATTENDANCE_START_DATE_ERROR = " Invalid School Attendance Start Date ";
	/**
	 * Reported only when past dates are refused, which validateAdvisorandAdmissionType does for
	 * direct admission.
	 */
	private static final String SCHOOL_ATTENDANCE_START_DATE_ERROR_PAST = " Past School Attendance Start Date not allowed ";
	private static final String SCHOOL_ATTENDANCE_START_DATE_NULL = " School Attendance Start Date can't be null or Empty ";

	/**
	 * Header metadata keyed by header code such as "GENDER_HEADER". It is empty until mapFieldSet
	 * first fills it, and it is refetched on any row that finds it null or empty.
	 */
	Map<String, LoaderHeader> loaderCodeLabelMap = new HashMap<>();
	/**
	 * Loader code passed with the terminology flag when fetching the header map.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "applicantcreation";

	/**
	 * Lookup maps from display text to id, filled on the first row. Cells are matched with
	 * containsKey, so a cell must equal a key exactly, including case and inner spacing.
	 */
	private Map<String, Long> salutationNameAndIdMap = new HashMap<>();
	private Map<String, Long> genderValueAndIdMap = new HashMap<>();
	private Map<String, Long> countryNameAndIdMap = new HashMap<>();
	/**
	 * ISD codes of every country returned by countryService, passed whole to
	 * isValidCellCountryCodeFromSet.
	 */
	private Set<String> countryCodeSet = new HashSet<>();
	private Map<String, Long> nationalityValueAndIdMap = new HashMap<>();
	private Map<String, Long> domicileValueAndIdMap = new HashMap<>();
	private Map<String, Long> idTypeAndIdMap = new HashMap<>();
	private Map<String, Long> academyLocationValueAndIdMap = new HashMap<>();
	private Map<String, Long> modeOfDeliveryValueAndIdMap = new HashMap<>();
	private Map<String, Long> registrationTypeValueAndIdMap = new HashMap<>();
	/**
	 * Filled only for the academy location of the first row that passes the location check; see
	 * initializeAdvisorMapLoadFlag.
	 */
	private Map<String, Long> advisorNameAndIdMap = new HashMap<>();
	private Map<String, Long> casteCategoryValueAndIdMap = new HashMap<>();
	private Map<String, Long> modeOfEnquiryValueAndIdMap = new HashMap<>();
	private Map<String, Long> examPassedValueAndIdMap = new HashMap<>();
	/**
	 * Exam years as string keys, with the same year as a Long value.
	 */
	private Map<String, Long> yearOfExamValueAndIdMap = new HashMap<>();
	private Map<String, Long> applicationOwnerValueAndIdMap = new HashMap<>();
	private Map<String, Long> schoolValueAndIdMap = new HashMap<>();

	/**
	 * Holds the two registration labels, each mapped to itself.
	 */
	private Map<String, String> programStatusAndIdMap = new HashMap<>();

	/**
	 * Set after the advisor and program/batch/seat/period caches have been loaded. From then on,
	 * rows naming a different academy location still validate against the caches of the first
	 * location.
	 */
	boolean initializeAdvisorMapLoadFlag = false;

	/**
	 * South African check switches, read once on the first row. When null, neither national ID
	 * branch runs validateSouthAfricanValidation.
	 */
	private WSSouthAfricanValidation southAfricanValidation = null;
	/**
	 * Entry with type "isForUwc" and name "true". When it exists, a national ID already held by a
	 * student rejects the row.
	 */
	private DropDown dropDown = null;

	/**
	 * Rows mapped so far by this instance; zero triggers the one-time master data load.
	 */
	private int rowNumber = 0;

	@Override
	public WsBigObjectForAdmission mapFieldSet(FieldSet fieldSet) throws BindException {
		// Runs before rowNumber is incremented, so each lookup map is loaded once per mapper
		// instance.
		if (rowNumber == 0) {// Initialize variables for master data
			initializeSalutationMap();
			initializeGenderMap();
			initializeCountryMap();
			initializeNationalityMap();
			initializeDomicileMap();
			initializeIDTypeMap();
			initializeCasteCategoryMap();
			initializeModeOfEnquiryMap();
			initializeExamPassedMap();
			initializeYearOfExamMap();
			initializeAcademyLocationMap();
			initializeModeOfDeliveryMap();
			initializeProgramStatusMap();
			initializeApplicationOwnerMap();
			initializeSchoolMap();
			getSouthAfricanValidation();
			getDropDown();
		}
		rowNumber++;
		// The header set depends on the logged-in academy location. When its terminology code name
		// is "School" in any case, the school variant of labels and mandatory flags is requested;
		// otherwise the other variant is used.
		if (loaderCodeLabelMap == null || loaderCodeLabelMap.isEmpty()) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderCodeLabelMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}

		// These two headers are used only for their labels in messages.
		LoaderHeader APPLICATION_LOADER = loaderCodeLabelMap.get("APPLICATION_TYPE_HEADER");
		LoaderHeader IS_PASSWORD_LOADER = loaderCodeLabelMap.get("ISPASSWORD_HEADER");

		WsBigObjectForAdmission wsBigObjectForApplication = new WsBigObjectForAdmission();
		String applicationtypeFromFS = fieldSet.readString(APPLIACTION_TYPE);
		if (StringUtils.isNotBlank(applicationtypeFromFS)) {

			// String switch matching is case-sensitive, so "direct admission" falls through to
			// default and is reported as invalid.
			switch (applicationtypeFromFS) {
			case DIRECT_APPLIACTION:
				wsBigObjectForApplication.setApplicationType(DIRECT_APPLIACTION);
				validateApplicationCreationDetails(wsBigObjectForApplication, fieldSet);
				break;
			// Direct admission validates the application, then the admission details with past
			// school attendance dates refused (false). It then checks the active-student
			// entitlement, and any exception from that check is reported under the key
			// reached_max_active_students_limit.
			case DIRECT_ADMISSION:
				wsBigObjectForApplication.setApplicationType(DIRECT_ADMISSION);
				validateApplicationCreationDetails(wsBigObjectForApplication, fieldSet);
				validateAdvisorandAdmissionType(fieldSet, wsBigObjectForApplication, false);
				try {
					entitlementService.verifyTotalActiveStudentEntitlement();
				} catch (Exception e) {
					throwBindException("reached_max_active_students_limit", DIRECT_ADMISSION);
				}
				break;
			// Mid term admission passes true, so a school attendance start date earlier than today
			// is kept.
			case MID_TERM_ADMISSION:
				wsBigObjectForApplication.setApplicationType(MID_TERM_ADMISSION);
				validateApplicationCreationDetails(wsBigObjectForApplication, fieldSet);
				validateAdvisorandAdmissionType(fieldSet, wsBigObjectForApplication, true);
				break;
			// Direct submission and form sale run only the application checks, with no period,
			// advisor or admission type lookup.
			case DIRECT_SUBMISSION:
				wsBigObjectForApplication.setApplicationType(DIRECT_SUBMISSION);
				validateApplicationCreationDetails(wsBigObjectForApplication, fieldSet);
				break;
			case FORM_SALE:
				wsBigObjectForApplication.setApplicationType(FORM_SALE);
				validateApplicationCreationDetails(wsBigObjectForApplication, fieldSet);
				break;
			default:
				throwBindException(INVALID + APPLICATION_LOADER.getHeaderLabel(), applicationtypeFromFS);
				break;
			}
		} else {
			// A blank application type is reported with the header label and the ERROR suffix.
			throwBindException(APPLICATION_LOADER.getHeaderLabel() + ERROR, applicationtypeFromFS);
		}

		// Only "Yes" or "No", in any case, is accepted; they set isPassword to true or false, and
		// any other text or a blank cell is reported.
		String isPWDfromFS = fieldSet.readString(IS_PASSWORD_HEADER);
		if (StringUtils.isNotBlank(isPWDfromFS)) {
			if (isPWDfromFS.equalsIgnoreCase("Yes")) {
				wsBigObjectForApplication.setIsPassword(true);
			} else if (isPWDfromFS.equalsIgnoreCase("No")) {
				wsBigObjectForApplication.setIsPassword(false);
			} else {
				throwBindException(INVALID + IS_PASSWORD_LOADER.getHeaderLabel(), isPWDfromFS);
			}
		} else {
			throwBindException(IS_PASSWORD_LOADER.getHeaderLabel() + ERROR, isPWDfromFS);
		}

		return wsBigObjectForApplication;
	}

	/**
	 * Keys the active staff of one academy location by the value text the service returns, so the
	 * advisor cell must match that text exactly. Called only once, from the first row with a valid
	 * academy location.
	 */
	private void initializeAdvisorMap(Long academyLocationId) {
		List<WSNameValue> list = staffService.findAllActiveForDirectAdmissionLoader(academyLocationId, null);

		if (CollectionUtils.isNotEmpty(list)) {
			list.forEach(staff -> {
				// When two staff share the same value text, the later one in the list overwrites
				// the earlier id.
				Long l = advisorNameAndIdMap.put(staff.getValue(), staff.getId());
			});
		}
	}

	private void initializeModeOfDeliveryMap() {
		// Each mode of delivery value maps to its id; an empty or null list leaves the map empty.
		List<ModeOfDelivery> list = modeOfDeliveryService.findAll();
		if (CollectionUtils.isNotEmpty(list)) {
			list.forEach(modeOfDelivery -> {
				Long l = modeOfDeliveryValueAndIdMap.put(modeOfDelivery.getValue(), modeOfDelivery.getId());
			});
		}
	}

	private void initializeCasteCategoryMap() {
		// Each caste category value maps to its id; a later duplicate value replaces the earlier
		// id.
		List<CasteCategory> list = casteCategoryService.findAll();
		list.forEach(casteCategory -> {
			Long l = casteCategoryValueAndIdMap.put(casteCategory.getValue(), casteCategory.getId());
		});

	}

	private void initializeModeOfEnquiryMap() {
		// Enquiry modes come from findEnquiryMode called with null, keyed by their value text.
		List<EnquiryMode> list = enquiryService.findEnquiryMode(null);
		list.forEach(enquiryMode -> {
			Long l = modeOfEnquiryValueAndIdMap.put(enquiryMode.getValue(), enquiryMode.getId());
		});
	}

	private void initializeExamPassedMap() {
		List<ExamPassed> list = examPassedService.findAll();
		list.forEach(examPassed -> {
			Long l = examPassedValueAndIdMap.put(examPassed.getValue(), examPassed.getId());
		});

	}

	private void initializeYearOfExamMap() {
		// Exam years run from the current year down to 1950 inclusive. A cell "1950" is accepted,
		// while "1949" or any year after the current one has no key and is rejected.
		int currentYear = YearMonth.now().getYear();
		for (int i = currentYear; i >= 1950; i--) {
			// value as long and key as year => "2024" vs 2024L
			yearOfExamValueAndIdMap.put(String.valueOf(i), Long.valueOf(i));
		}
	}

	private void initializeApplicationOwnerMap() {
		// Follow-up users are keyed by print name, so the application owner cell must match a
		// staff print name exactly.
		List<Staff> list = staffService.findAllFollowUpUrerByNameWithDepartment(null, null);
		list.forEach(staff -> {
			Long l = applicationOwnerValueAndIdMap.put(staff.getPrintName(), staff.getId());
		});
	}

	private void initializeProgramStatusMap() {
		// Only these two labels are stored.
		programStatusAndIdMap.put("Part Time", "Part Time");
		programStatusAndIdMap.put("Full Time", "Full Time");
	}

	private void initializeSchoolMap() {
		// Schools are keyed by item value, which the school column must match exactly.
		List<CampaignSchool> list = campaignSchoolService.findAll();
		list.forEach(campaignSchool -> {
			Long l = schoolValueAndIdMap.put(campaignSchool.getItemValue(), campaignSchool.getId());
		});
	}

	private void initializeAcademyLocationMap() {
		// The key is the academy name, a single space, then the location name, so a cell must hold
		// both parts in that exact form.
		List<AcademyLocation> list = academyLocationService.findAll();
		if (CollectionUtils.isNotEmpty(list)) {
			list.forEach(academyLocation -> {
				Long l = academyLocationValueAndIdMap.put(
						academyLocation.getAcademyName() + " " + academyLocation.getLocationName(),
						academyLocation.getId());
			});
		}
	}

	private void initializeIDTypeMap() {
		// ID types are keyed by name. A name of "National ID" in any case also turns on the South
		// African checks in the national ID block.
		List<IDType> list = idTypeService.findAll();
		if (CollectionUtils.isNotEmpty(list)) {
			list.forEach(idType -> {
				Long l = idTypeAndIdMap.put(idType.getIdTypeName(), idType.getId());
			});
		}
	}

	private void initializeDomicileMap() {
		List<Domicile> domicilesList = domicileService.findAll();
		if (CollectionUtils.isNotEmpty(domicilesList)) {
			domicilesList.forEach(domicile -> {
				Long l = domicileValueAndIdMap.put(domicile.getValue(), domicile.getId());
			});
		}
	}

	private void initializeNationalityMap() {
		List<Nationality> nationalities = nationalityService.findAll();
		if (CollectionUtils.isNotEmpty(nationalities)) {
			nationalities.forEach(nationality -> {
				Long l = nationalityValueAndIdMap.put(nationality.getValue(), nationality.getId());
			});
		}
	}

	private void initializeCountryMap() {
		// Fills two structures in one pass: country name to id for the country column, and the set
		// of ISD codes for the cell country code column.
		List<Country> countries = countryService.findAll();
		if (CollectionUtils.isNotEmpty(countries)) {
			countries.forEach(country -> {
				countryNameAndIdMap.put(country.getCountryName(), country.getId());
				countryCodeSet.add(country.getIsdCode());
			});
		}
	}

	private void initializeGenderMap() {
		List<GenderCSM> genderList = genderService.findAll();
		if (CollectionUtils.isNotEmpty(genderList)) {
			genderList.forEach(genderCSM -> {
				Long l = genderValueAndIdMap.put(genderCSM.getValue(), genderCSM.getId());
			});
		}
	}

	private void initializeSalutationMap() {
		List<Salutation> salutations = salutationService.findAll();
		if (CollectionUtils.isNotEmpty(salutations)) {
			salutations.forEach(salutation -> {
				Long l = salutationNameAndIdMap.put(salutation.getSalutationName(), salutation.getId());
			});
		}
	}

	private void getSouthAfricanValidation() {
		// Switches configured for "IMPORT_BULK_APPLICATION"; the result is kept for every later
		// row.
		southAfricanValidation = southAfricanValidationService.findByRelevantTo("IMPORT_BULK_APPLICATION");
	}

	private void getDropDown() {
		// The result only decides whether the national ID duplicate check runs.
		dropDown = dropDownService.getByTypeAndName("isForUwc", "true");
	}

	/**
	 * @param fieldSet
	 * @param wsBigObjectForApplication
	 * @param isAllowedPastDate
	 * @throws BindException
	 * 
	 * 
	 *                   to Verify Admission Details data from Field Set
	 */
	private void validateAdvisorandAdmissionType(FieldSet fieldSet,
			WsBigObjectForAdmission wsBigObjectForApplication, Boolean isAllowedPastDate) throws BindException {

		// Must run after validateApplicationCreationDetails. The period lookup reads the batch id
		// from the program already on the result object, and the section lookup needs the period
		// configuration id that isValidPeriod stores on the admission detail.
		LoaderHeader PERIOD_LOADER = loaderCodeLabelMap.get("PERIOD_HEADER");
		LoaderHeader ADVISOR_LOADER = loaderCodeLabelMap.get("ADVISOR_HEADER");
		LoaderHeader SECTION_LOADER = loaderCodeLabelMap.get("SECTION_HEADER");
		LoaderHeader SCHOOL_ATTENDANCE_START_DATE_LOADER = loaderCodeLabelMap.get("SCHOOL_ATTENDANCE_START_DATE");
		LoaderHeader TYPE_OF_ADMISSION_LOADER = loaderCodeLabelMap.get("TYPE_OF_ADMISSION_HEADER");

		WSApplicationAdmissionDetail wsApplicationAdmissionDetail = null;
		// The admission detail created by validateApplicationCreationDetails is reused, so a
		// school attendance date stored there stays unless this method sets it again.
		if (wsBigObjectForApplication.getWsApplicationAdmissionDetail() != null) {
			wsApplicationAdmissionDetail = wsBigObjectForApplication.getWsApplicationAdmissionDetail();
		} else {
			wsApplicationAdmissionDetail = new WSApplicationAdmissionDetail();
		}

		// Period is required for both admission types, whatever the header's mandatory flag, and
		// must match a period configured for the chosen batch.
		String periodFromFS = fieldSet.readString(PERIOD);
		if (StringUtils.isNotBlank(periodFromFS)) {
			if (!isValidPeriod(periodFromFS, wsBigObjectForApplication.getWsApplicationProgram().getBatch().getId(),
					wsApplicationAdmissionDetail)) {
				throwBindException(PERIOD_LOADER.getHeaderLabel() + IS_NOT_INVALID, periodFromFS);
			}
		} else {
			throwBindException(PERIOD_LOADER.getHeaderLabel() + ERROR, periodFromFS);
		}

		// Section is looked up by code within the period configuration chosen above. When the
		// header is not mandatory, a blank cell leaves the section unset, while a non-blank
		// unknown code is still reported.
		String sectionFromFS = fieldSet.readString(SECTION_HEADER);
		if (SECTION_LOADER != null && SECTION_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(sectionFromFS)) {
				Section section = sectionService.findSectionBySectionCode(
						wsApplicationAdmissionDetail.getProgramBatchPeriodConfigurationId(), sectionFromFS);
				if (section != null) {
					wsApplicationAdmissionDetail.setSectionId(section.getId());
				} else {
					throwBindException(SECTION_LOADER.getHeaderLabel() + SECTION_INVALID, sectionFromFS);
				}
			} else {
				throwBindException(SECTION_LOADER.getHeaderLabel() + ERROR, sectionFromFS);
			}
		} else if (StringUtils.isNotBlank(sectionFromFS)) {
			Section section = sectionService.findSectionBySectionCode(
					wsApplicationAdmissionDetail.getProgramBatchPeriodConfigurationId(), sectionFromFS);
			if (section != null) {
				wsApplicationAdmissionDetail.setSectionId(section.getId());
			} else {
				throwBindException(SECTION_LOADER.getHeaderLabel() + SECTION_INVALID, sectionFromFS);
			}
		}

		String schoolAttendanceStartDate = fieldSet.readString(SCHOOL_ATTENDANCE_START_DATE_HEADER);
		// Today's date is formatted and parsed back through DateUtil, and Date.before compares
		// against that value, so a start date equal to it is not treated as past.
		String compareDate = DateUtil.formatDate(new Date());
		Date parseDate = DateUtil.parseDate(compareDate);
		if (SCHOOL_ATTENDANCE_START_DATE_LOADER != null && SCHOOL_ATTENDANCE_START_DATE_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(schoolAttendanceStartDate)) {
				// Passing TRUE selects the utility's other conversion mode; a null result means
				// the text could not be turned into a date.
				Date schoolAtteStartDate = commonCodeImportUtility
						.getConvertedDateFromFieldSet(schoolAttendanceStartDate, Boolean.TRUE);
				if (schoolAtteStartDate == null) {
					throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR, schoolAttendanceStartDate);
				} else if (!isAllowedPastDate && schoolAtteStartDate.before(parseDate)) {
					throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR_PAST, schoolAttendanceStartDate);
				} else {
					wsApplicationAdmissionDetail.setSchoolAttendanceStartDate(schoolAtteStartDate);
				}
			} else {
				throwBindException(SCHOOL_ATTENDANCE_START_DATE_NULL, schoolAttendanceStartDate);
			}

		} else if (StringUtils.isNotBlank(schoolAttendanceStartDate)) {
			Date schoolAtteStartDate = commonCodeImportUtility
					.getConvertedDateFromFieldSet(schoolAttendanceStartDate, Boolean.TRUE);
			if (schoolAtteStartDate == null) {
				throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR, schoolAttendanceStartDate);
			} else if (!isAllowedPastDate && schoolAtteStartDate.before(parseDate)) {
				throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR_PAST, schoolAttendanceStartDate);
			} else {
				wsApplicationAdmissionDetail.setSchoolAttendanceStartDate(schoolAtteStartDate);
			}
		}

		String advisorFS = fieldSet.readString(ADVISOR);
		if (ADVISOR_LOADER != null && ADVISOR_LOADER.getIsMandatory()) {

			// Null or whitespace-only counts as blank here, the same outcome as
			// StringUtils.isNotBlank gives elsewhere.
			if (advisorFS == null || advisorFS.trim().equals("")) {
				throwBindException(ADVISOR_LOADER.getHeaderLabel() + ERROR, advisorFS);
			} else {
				// The advisor map holds only staff of the first valid academy location, so an
				// advisor from another location is reported as invalid.
				if (advisorNameAndIdMap.containsKey(advisorFS)) {
					wsApplicationAdmissionDetail.setAdvisiorId(advisorNameAndIdMap.get(advisorFS));
				} else {
					throwBindException(INVALID + ADVISOR_LOADER.getHeaderLabel(), advisorFS);
				}
			}

		} else if (StringUtils.isNotBlank(advisorFS)) {
			if (advisorNameAndIdMap.containsKey(advisorFS)) {
				wsApplicationAdmissionDetail.setAdvisiorId(advisorNameAndIdMap.get(advisorFS));
			} else {
				throwBindException(INVALID + ADVISOR_LOADER.getHeaderLabel(), advisorFS);
			}
		}

		String typeOfAdmissionFromFS = fieldSet.readString(TYPE_OF_ADMISSION);

		// Retrieve AdmisionTypes

		if (StringUtils.isNotBlank(typeOfAdmissionFromFS)) {

			List<AdmissionType> admissionTypes = AdmissionType.getAdmissionTypes();
			Boolean isAdmissionType = Boolean.FALSE;
			for (AdmissionType admissionType : admissionTypes) {
				if (typeOfAdmissionFromFS.equals(admissionType.getCodeValue())) {
					wsApplicationAdmissionDetail.setWhetherConfirmed(true);
					wsApplicationAdmissionDetail.setAdmissionType(admissionType);
					isAdmissionType = Boolean.TRUE;
					break;
				}
			}

			// A value matching no code value is reported with the header label and the ERROR
			// suffix.
			if (Boolean.FALSE.equals(isAdmissionType)) {
				throwBindException(TYPE_OF_ADMISSION_LOADER.getHeaderLabel() + ERROR, typeOfAdmissionFromFS);
			}
		}
		// Stored back on the result, so the same object holds both the application-stage and
		// admission-stage fields.
		wsBigObjectForApplication.setWsApplicationAdmissionDetail(wsApplicationAdmissionDetail);

	}

	/**
	 * Validates the applicant, address, program and application details of a row
	 * and stores them in the given object.
	 */
	private void validateApplicationCreationDetails(WsBigObjectForAdmission wsBigObjectForApplication,
			FieldSet fieldSet) throws BindException {

		// Stays null unless the chosen program has a program group id.
		WSProgramGroup wsPG = null;

		// Each column's label and mandatory flag. Entries may be absent for a terminology, which
		// is why optional checks test for null before reading getIsMandatory.
		LoaderHeader SALUTATION_LOADER = loaderCodeLabelMap.get("SALUTATION_HEADER");
		LoaderHeader FIRST_NAME_LOADER = loaderCodeLabelMap.get("FIRST_NAME_HEADER");
		LoaderHeader MIDDLE_NAME_LOADER = loaderCodeLabelMap.get("MIDDLE_NAME_HEADER");
		LoaderHeader LAST_NAME_LOADER = loaderCodeLabelMap.get("LAST_NAME_HEADER");
		LoaderHeader GENDER_LOADER = loaderCodeLabelMap.get("GENDER_HEADER");
		LoaderHeader DATE_OF_BIRTH_LOADER = loaderCodeLabelMap.get("DOB_HEADER");
		LoaderHeader COUNTRY_LOADER = loaderCodeLabelMap.get("COUNTRY_HEADER");
		LoaderHeader COUNTRY_REGION_LOADER = loaderCodeLabelMap.get("COUNTRY_REGION_HEADER");
		LoaderHeader CITY_LOADER = loaderCodeLabelMap.get("CITY_HEADER");
		LoaderHeader NATIONALITY_LOADER = loaderCodeLabelMap.get("NATIONALITY_HEADER");
		LoaderHeader DOMICILE_LOADER = loaderCodeLabelMap.get("DOMICILE_HEADER");
		LoaderHeader ID_TYPE_LOADER = loaderCodeLabelMap.get("ID_TYPE_HEADER");
		LoaderHeader NATIONAL_ID_LOADER = loaderCodeLabelMap.get("NATIONAL_ID_HEADER");
		LoaderHeader CASTE_CATEGORY_LOADER = loaderCodeLabelMap.get("CASTE_CATEGORY_HEADER");
		LoaderHeader MODE_OF_ENQUIRY_LOADER = loaderCodeLabelMap.get("MODE_OF_ENQUIRY_HEADER");
		LoaderHeader EXAM_PASSED_LOADER = loaderCodeLabelMap.get("EXAM_PASSED_HEADER");
		LoaderHeader INSTITUTE_COLLEGE_SCHOOL_LOADER = loaderCodeLabelMap.get("INSTITUTE_COLLEGE_SCHOOL_HEADER");
		LoaderHeader YEAR_OF_EXAM_LOADER = loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER");
		LoaderHeader CELL_COUNTRY_CODE_LOADER = loaderCodeLabelMap.get("CELL_COUNTRY_CODE_HEADER");
		LoaderHeader CELL_NO_LOADER = loaderCodeLabelMap.get("CELL_NO_HEADER");
		LoaderHeader EMAIL_ID_LOADER = loaderCodeLabelMap.get("EMAIL_ID_HEADER");
		LoaderHeader ALTERNATE_EMAIL_ID_LOADER = loaderCodeLabelMap.get("ALTERNATE_EMAIL_ID_HEADER");
		LoaderHeader ACADEMY_LOCATION_LOADER = loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER");
		LoaderHeader PROGRAM_LOADER = loaderCodeLabelMap.get("PROGRAM_HEADER");
		LoaderHeader REGISTRATION_TYPE_LOADER = loaderCodeLabelMap.get("REGISTRATION_TYPE_HEADER");
		LoaderHeader BATCH_LOADER = loaderCodeLabelMap.get("BATCH_HEADER");
		LoaderHeader MODE_OF_DELIVERY_LOADER = loaderCodeLabelMap.get("MODE_OF_DELIVERY_HEADER");
		LoaderHeader SEAT_TYPE_LOADER = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
		LoaderHeader PRINT_NAME_LOADER = loaderCodeLabelMap.get("PRINT_NAME_HEADER");
		LoaderHeader SECTION_LOADER = loaderCodeLabelMap.get("SECTION_HEADER");
		LoaderHeader SCHOOL_ATTENDANCE_START_DATE = loaderCodeLabelMap.get("SCHOOL_ATTENDANCE_START_DATE");
		LoaderHeader ADVISOR_LOADER = loaderCodeLabelMap.get("ADVISOR_HEADER");
		LoaderHeader TYPE_OF_ADMISSION_LOADER = loaderCodeLabelMap.get("TYPE_OF_ADMISSION_HEADER");
		LoaderHeader APPLICATION_OWNER_LOADER = loaderCodeLabelMap.get("APPLICATION_OWNER_HEADER");
		LoaderHeader SCHOOL_LOADER = loaderCodeLabelMap.get("SCHOOL_HEADER");
		LoaderHeader EXTERNAL_SYSTEM_REFERENCE_1_LOADER = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_1_HEADER");
		LoaderHeader EXTERNAL_SYSTEM_REFERENCE_2_LOADER = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_2_HEADER");
		LoaderHeader EXTERNAL_SYSTEM_REFERENCE_3_LOADER = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_3_HEADER");

		// Fresh objects for each row, joined into one application at the end of this method.
		WSApplication wsapplication = new WSApplication();
		WSApplicantPerson applicantPerson = new WSApplicantPerson();
		WSApplicationProgram wsApplicationProgram = new WSApplicationProgram();
		WSApplicationAdmissionDetail wsApplicationAdmissionDetail = new WSApplicationAdmissionDetail();
		WSAddress wsAddress = new WSAddress();

		// Starts empty; at most one enquiry mode entry is added per row.
		Set<WSApplicationEnquiryMultipleMode> applicationEnquiryMultipleMode = new HashSet<WSApplicationEnquiryMultipleMode>(
				0);
		WSApplicantEducationHistory applicantEducationHistory = new WSApplicantEducationHistory();

		// Salutation is always required, whatever the header flag says, and must match a
		// salutation name exactly.
		String salutationFromFS = fieldSet.readString(SALUTATION);
		if (StringUtils.isNotBlank(salutationFromFS)) {
			if (salutationNameAndIdMap.containsKey(salutationFromFS)) {
				applicantPerson.setSalutation(new WSNameValue(salutationNameAndIdMap.get(salutationFromFS)));
			} else {
				throwBindException(SALUTATION_LOADER.getHeaderLabel() + IS_NOT_INVALID, salutationFromFS);
			}
		} else {
			throwBindException(SALUTATION_LOADER.getHeaderLabel() + ERROR, salutationFromFS);
		}

		// First name is always required and is stored both as first name and short name.
		String firstNameFromFS = fieldSet.readString(FIRST_NAME);
		if (StringUtils.isNotBlank(firstNameFromFS)) {
			applicantPerson.setFirstName(firstNameFromFS);
			applicantPerson.setShortName(firstNameFromFS);
		} else {
			throwBindException(FIRST_NAME_LOADER.getHeaderLabel() + ERROR, firstNameFromFS);
		}

		String middleNameFromFS = fieldSet.readString(MIDDLE_NAME);
		String lastNameFromFS = fieldSet.readString(LAST_NAME);

		if (MIDDLE_NAME_LOADER != null && MIDDLE_NAME_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(middleNameFromFS)) {
				applicantPerson.setMiddleName(middleNameFromFS);
			} else {
				throwBindException(MIDDLE_NAME_LOADER.getHeaderLabel() + ERROR, middleNameFromFS);
			}
		} else {
			if (StringUtils.isNotBlank(middleNameFromFS)) {
				applicantPerson.setMiddleName(middleNameFromFS);
			}
		}

		if (LAST_NAME_LOADER != null && LAST_NAME_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(lastNameFromFS)) {
				applicantPerson.setLastName(lastNameFromFS);
			} else {
				throwBindException(LAST_NAME_LOADER.getHeaderLabel() + ERROR, lastNameFromFS);
			}
		} else {
			if (StringUtils.isNotBlank(lastNameFromFS)) {
				applicantPerson.setLastName(lastNameFromFS);
			}
		}

		String printNameFromFS = fieldSet.readString(PRINT_NAME);
		// When no print name is given and the header is optional, one is built from the names with
		// single spaces, skipping blank parts.
		if (PRINT_NAME_LOADER != null && PRINT_NAME_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(printNameFromFS)) {
				applicantPerson.setPrintName(printNameFromFS);
			} else {
				throwBindException(PRINT_NAME_LOADER.getHeaderLabel() + ERROR, printNameFromFS);
			}
		} else {
			if (StringUtils.isNotBlank(printNameFromFS)) {
				applicantPerson.setPrintName(printNameFromFS);
			} else {
				// For example, first F, middle M and last L give "F M L"; with only a last name it
				// is "F L"; with neither, just "F".
				if (StringUtils.isNotBlank(middleNameFromFS) && StringUtils.isNotBlank(lastNameFromFS)) {

					applicantPerson.setPrintName(firstNameFromFS + " " + middleNameFromFS + " " + lastNameFromFS);

				} else if (StringUtils.isNotBlank(middleNameFromFS)) {
					applicantPerson.setPrintName(firstNameFromFS + " " + middleNameFromFS);
				} else if (StringUtils.isNotBlank(lastNameFromFS)) {
					applicantPerson.setPrintName(firstNameFromFS + " " + lastNameFromFS);
				} else {
					applicantPerson.setPrintName(firstNameFromFS);
				}
			}
		}

		// Gender is always required and must match a gender value exactly; the raw text is also
		// passed later to the South African gender rule.
		String genderFromFS = fieldSet.readString(GENDER);
		if (StringUtils.isNotBlank(genderFromFS)) {
			if (genderValueAndIdMap.containsKey(genderFromFS)) {
				applicantPerson.setGenderCSM(new WSNameValue(genderValueAndIdMap.get(genderFromFS)));
			} else {
				throwBindException(INVALID + GENDER_LOADER.getHeaderLabel(), genderFromFS);
			}
		} else {
			throwBindException(GENDER_LOADER.getHeaderLabel() + ERROR, genderFromFS);
		}

		// Date of birth is always required; a null from the single-argument converter means the
		// text was not a readable date.
		String dobFromFS = fieldSet.readString(DATE_OF_BIRTH);
		if (StringUtils.isNotBlank(dobFromFS)) {
			Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(dobFromFS);
			if (date != null) {
				applicantPerson.setBirthDate(date);
			} else {
				throwBindException(DATE_OF_BIRTH_LOADER.getHeaderLabel() + DATE_OF_BIRTH_VALID_ERROR, dobFromFS);
			}
		} else {
			throwBindException(DATE_OF_BIRTH_LOADER.getHeaderLabel() + ERROR, dobFromFS);
		}

		// readRawString keeps surrounding whitespace, unlike readString, so a country cell with a
		// trailing space finds no key. The same country id goes on both the person and the
		// address.
		String countryFromFS = fieldSet.readRawString(COUNTRY);
		if (COUNTRY_LOADER != null && COUNTRY_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(countryFromFS)) {
				if (countryNameAndIdMap.containsKey(countryFromFS)) {
					applicantPerson.setCountry(new WSNameValue(countryNameAndIdMap.get(countryFromFS)));
					wsAddress.setCountry(new WSNameValue(countryNameAndIdMap.get(countryFromFS)));
				} else {
					throwBindException(INVALID + COUNTRY_LOADER.getHeaderLabel(), countryFromFS);
				}
			} else {
				throwBindException(COUNTRY_LOADER.getHeaderLabel() + ERROR, countryFromFS);
			}
		} else {

			if (StringUtils.isNotBlank(countryFromFS)) {
				if (countryNameAndIdMap.containsKey(countryFromFS)) {
					applicantPerson.setCountry(new WSNameValue(countryNameAndIdMap.get(countryFromFS)));
					wsAddress.setCountry(new WSNameValue(countryNameAndIdMap.get(countryFromFS)));
				} else {
					throwBindException(INVALID + COUNTRY_LOADER.getHeaderLabel(), countryFromFS);
				}
			} else {
				// A blank optional country leaves both null, and the region block below then
				// treats a non-blank region as missing its country.
				applicantPerson.setCountry(null);
				wsAddress.setCountry(null);
			}

		}

		// Region depends on the address country set above; the lookup uses the country id and the
		// region text, and Dozer maps the found entity to WSNameValue.
		String countryRegionFromFS = fieldSet.readRawString(COUNTRY_REGION_HEADER);
		if (COUNTRY_REGION_LOADER != null && COUNTRY_REGION_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(countryRegionFromFS)) {
				WSNameValue country = wsAddress.getCountry();
				if (country != null) {
					CountryRegion cRegion = countryRegionService.getCountryRegion(country.getId(), countryRegionFromFS);
					if (cRegion != null) {
						WSNameValue wsCountryRegion = mapper.map(cRegion, WSNameValue.class);
						wsAddress.setCountryRegion(wsCountryRegion);
					} else {
						throwBindException(INVALID + COUNTRY_REGION_LOADER.getHeaderLabel(), countryRegionFromFS);
					}
				} else {
					// Message joins the country label, REQUIRED and the region label, reported
					// when a region is given without a resolved country.
					throwBindException(COUNTRY_LOADER.getHeaderLabel() + REQUIRED + COUNTRY_REGION_LOADER.getHeaderLabel(), countryRegionFromFS);
				}

			} else {
				throwBindException(COUNTRY_REGION_LOADER.getHeaderLabel() + ERROR, countryRegionFromFS);
			}
		} else {

			if (StringUtils.isNotBlank(countryRegionFromFS)) {
				WSNameValue country = wsAddress.getCountry();
				if (country != null) {
					CountryRegion cRegion = countryRegionService.getCountryRegion(country.getId(), countryRegionFromFS);

					if (cRegion != null) {
						WSNameValue wsCountryRegion = mapper.map(cRegion, WSNameValue.class);
						wsAddress.setCountryRegion(wsCountryRegion);
					} else {
						throwBindException(INVALID + COUNTRY_REGION_LOADER.getHeaderLabel(), countryRegionFromFS);
					}
				} else {
					throwBindException(COUNTRY_LOADER.getHeaderLabel() + REQUIRED + COUNTRY_REGION_LOADER.getHeaderLabel(), countryRegionFromFS);
				}

			} else {
				wsAddress.setCountryRegion(null);
			}

		}

		// City depends on the region resolved above and, like country and region, is read raw
		// without trimming.
		String cityFromFS = fieldSet.readRawString(CITY_HEADER);
		if (CITY_LOADER != null && CITY_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(cityFromFS)) {
				WSNameValue countryRegion = wsAddress.getCountryRegion();
				if (countryRegion != null) {
					List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), cityFromFS, null);
					if (CollectionUtils.isNotEmpty(cities)) {
						// isValidCity stays true until a city name equals the cell ignoring case;
						// true after the loop means the service returned cities but none matched
						// exactly.
						boolean isValidCity = Boolean.TRUE;
						for (City city : cities) {
							if (city.getCityName().equalsIgnoreCase(cityFromFS)) {
								WSNameValue wsCity = mapper.map(city, WSNameValue.class);
								wsAddress.setCity(wsCity);
								isValidCity = Boolean.FALSE;
								break;
							}
						}

						if (isValidCity) {
							throwBindException(INVALID + CITY_LOADER.getHeaderLabel(), cityFromFS);
						}

					} else {
						throwBindException(INVALID + CITY_LOADER.getHeaderLabel(), cityFromFS);
					}
				} else {
					throwBindException(COUNTRY_REGION_LOADER.getHeaderLabel() + REQUIRED + CITY_LOADER.getHeaderLabel(), cityFromFS);
				}

			} else {
				throwBindException(CITY_LOADER.getHeaderLabel() + ERROR, cityFromFS);
			}
		} else {

			if (StringUtils.isNotBlank(cityFromFS)) {
				WSNameValue countryRegion = wsAddress.getCountryRegion();
				if (countryRegion != null) {
					List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), cityFromFS, null);
					if (cities != null && !cities.isEmpty()) {
						boolean isValidCity = Boolean.TRUE;
						for (City city : cities) {
							if (city.getCityName().equalsIgnoreCase(cityFromFS)) {
								WSNameValue wsCity = mapper.map(city, WSNameValue.class);
								wsAddress.setCity(wsCity);
								isValidCity = Boolean.FALSE;
								break;
							}
						}

						if (isValidCity) {
							throwBindException(INVALID + CITY_LOADER.getHeaderLabel(), cityFromFS);
						}

					} else {
						throwBindException(INVALID + CITY_LOADER.getHeaderLabel(), cityFromFS);
					}
				} else {
					throwBindException(COUNTRY_REGION_LOADER.getHeaderLabel() + REQUIRED + CITY_LOADER.getHeaderLabel(), cityFromFS);
				}

			} else {
				wsAddress.setCity(null);
			}

		}

		// Nationality text is kept in nationalityFromFs because the national ID block tests it for
		// "South African" or "South Africa".
		String nationalityFromFs = fieldSet.readString(NATIONALITY);
		if (NATIONALITY_LOADER != null && NATIONALITY_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(nationalityFromFs)) {
				if (nationalityValueAndIdMap.containsKey(nationalityFromFs)) {
					applicantPerson.setNationality(new WSNameValue(nationalityValueAndIdMap.get(nationalityFromFs)));
				} else {
					throwBindException(INVALID + NATIONALITY_LOADER.getHeaderLabel(), nationalityFromFs);
				}
			} else {
				throwBindException(NATIONALITY_LOADER.getHeaderLabel() + ERROR, nationalityFromFs);
			}
		} else {

			if (StringUtils.isNotBlank(nationalityFromFs)) {
				if (nationalityValueAndIdMap.containsKey(nationalityFromFs)) {
					applicantPerson.setNationality(new WSNameValue(nationalityValueAndIdMap.get(nationalityFromFs)));
				} else {
					throwBindException(INVALID + NATIONALITY_LOADER.getHeaderLabel(), nationalityFromFs);
				}
			} else {
				applicantPerson.setNationality(null);
			}

		}

		// Domicile follows the same pattern: required when the header says so, null when blank and
		// optional, reported when unknown.
		String domicileFromFS = fieldSet.readString(DOMICILE);
		if (DOMICILE_LOADER != null && DOMICILE_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(domicileFromFS)) {
				if (domicileValueAndIdMap.containsKey(domicileFromFS)) {
					applicantPerson.setDomicile(new WSNameValue(domicileValueAndIdMap.get(domicileFromFS)));
				} else {
					throwBindException(INVALID + DOMICILE_LOADER.getHeaderLabel(), domicileFromFS);
				}
			} else {
				throwBindException(DOMICILE_LOADER.getHeaderLabel() + ERROR, domicileFromFS);
			}
		} else {
			if (StringUtils.isNotBlank(domicileFromFS)) {
				if (domicileValueAndIdMap.containsKey(domicileFromFS)) {
					applicantPerson.setDomicile(new WSNameValue(domicileValueAndIdMap.get(domicileFromFS)));
				} else {
					throwBindException(INVALID + DOMICILE_LOADER.getHeaderLabel(), domicileFromFS);
				}
			} else {
				applicantPerson.setDomicile(null);
			}
		}

		// idTypeFs is also read by the national ID block, where "National ID" in any case triggers
		// the South African checks.
		String idTypeFs = fieldSet.readString(ID_TYPE_HEADER);
		if (ID_TYPE_LOADER != null && ID_TYPE_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(idTypeFs)) {
				if (idTypeAndIdMap.containsKey(idTypeFs)) {
					applicantPerson.setIDType(new WSIDType(idTypeAndIdMap.get(idTypeFs)));
				} else {
					throwBindException(INVALID + ID_TYPE_LOADER.getHeaderLabel(), idTypeFs);
				}
			} else {
				throwBindException(ID_TYPE_LOADER.getHeaderLabel() + ERROR, idTypeFs);
			}
		} else {
			if (StringUtils.isNotBlank(idTypeFs)) {
				if (idTypeAndIdMap.containsKey(idTypeFs)) {
					applicantPerson.setIDType(new WSIDType(idTypeAndIdMap.get(idTypeFs)));
				} else {
					throwBindException(INVALID + ID_TYPE_LOADER.getHeaderLabel(), idTypeFs);
				}
			} else {
				applicantPerson.setIDType(null);
			}
		}

		// Both branches below share the same steps: a format check by isValidNationalID, a
		// duplicate check against students when dropDown exists, then the South African rules when
		// the ID type or nationality calls for them.
		String nationalIDFromFS = fieldSet.readString(NATIONAL_ID_HEADER);
		String detailedMessage = null;
		if (NATIONAL_ID_LOADER != null && NATIONAL_ID_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(nationalIDFromFS)) {
				Boolean isValid = commonCodeImportUtility.isValidNationalID(nationalIDFromFS);
				if (Boolean.TRUE.equals(isValid)) {
					// The duplicate check runs only when the "isForUwc" drop-down entry was found
					// on the first row.
					if (dropDown != null) {
						List<Map<String, Object>> studentDetails = studentService
								.findStudentDetailsByNationalId(nationalIDFromFS);
						if (studentDetails != null && !studentDetails.isEmpty()) {
							// The student code comes from the first detail map holding a "code"
							// key, or "Unknown Code" when none has one. The message then reads
							// like "...Duplicate National Id- 'X' found against Student ID- 'S1'".
							String studentId = studentDetails.stream()
									.filter(detail -> detail.containsKey("code"))
									.map(detail -> detail.get("code").toString())
									.findFirst()
									.orElse("Unknown Code");

							detailedMessage = String.format(NATIONAL_ID_DUPLICATE_ERROR, nationalIDFromFS, studentId);
							throwBindException("", detailedMessage);
						} else {
							applicantPerson.setNationalID(nationalIDFromFS);
						}
					}
					// && binds tighter than ||, so the rules run when the ID type is "National ID"
					// with switches present, or when nationality is South African or South Africa
					// with switches present and the date of birth switch on.
					if (StringUtils.isNotBlank(idTypeFs) && idTypeFs.equalsIgnoreCase("National ID") && southAfricanValidation != null
							|| StringUtils.isNotBlank(nationalityFromFs)
									&& ((nationalityFromFs.equalsIgnoreCase("South African")
											|| nationalityFromFs.equalsIgnoreCase("South Africa"))
											&& (southAfricanValidation != null
													&& southAfricanValidation.getDateOfBirth()))) {

						// Returns "valid" or a message; in this mandatory branch the message is
						// reported as is, without the header label.
						String validateSouthAfricanValidation = validateSouthAfricanValidation(nationalIDFromFS, dobFromFS, genderFromFS,
								southAfricanValidation.getDateOfBirth(), southAfricanValidation.getGender(),
								southAfricanValidation.getCitizenship(), southAfricanValidation.getRace(),
								southAfricanValidation.getChecksum());
						if (!validateSouthAfricanValidation.equalsIgnoreCase("valid")) {
							throwBindException(validateSouthAfricanValidation, nationalIDFromFS);
						} else {
							applicantPerson.setNationalID(nationalIDFromFS);
						}
					} else {
						applicantPerson.setNationalID(nationalIDFromFS);
					}
				} else {
					throwBindException(NATIONAL_ID_LOADER.getHeaderLabel() + NATIONAL_ID_ERROR_MSG, nationalIDFromFS);
				}
			} else {
				throwBindException(NATIONAL_ID_LOADER.getHeaderLabel() + ERROR, nationalIDFromFS);
			}
		} else {
			// In the optional branch a blank national ID leaves the person's national ID unset.
			if (StringUtils.isNotBlank(nationalIDFromFS)) {
				Boolean isValid = commonCodeImportUtility.isValidNationalID(nationalIDFromFS);
				if (Boolean.TRUE.equals(isValid)) {
					if (dropDown != null) {
						List<Map<String, Object>> studentDetails = studentService
								.findStudentDetailsByNationalId(nationalIDFromFS);
						if (studentDetails != null && !studentDetails.isEmpty()) {
							String studentId = studentDetails.stream().filter(detail -> detail.containsKey("code"))
									.map(detail -> detail.get("code").toString()).findFirst().orElse("Unknown Code");

							detailedMessage = String.format(NATIONAL_ID_DUPLICATE_ERROR, nationalIDFromFS, studentId);
							throwBindException("", detailedMessage);
						} else {
							applicantPerson.setNationalID(nationalIDFromFS);
						}
					}

					// Precedence here differs from the mandatory branch: the ID type "National ID"
					// alone is enough, while a South African nationality also needs the switches
					// to be present.
					if ((StringUtils.isNotBlank(idTypeFs) && idTypeFs.equalsIgnoreCase("National ID"))
							|| (StringUtils.isNotBlank(nationalityFromFs)
									&& (nationalityFromFs.equalsIgnoreCase("South African")
									|| nationalityFromFs.equalsIgnoreCase("South Africa")))
									&& southAfricanValidation != null) {
						// Needed because the ID type path of the condition above does not require
						// the switches; without them the ID is stored unchecked.
						if (southAfricanValidation != null) {
							String validateSouthAfricanValidation = validateSouthAfricanValidation(nationalIDFromFS, dobFromFS, genderFromFS,
									southAfricanValidation.getDateOfBirth(),
									southAfricanValidation.getGender(),
									southAfricanValidation.getCitizenship(),
									southAfricanValidation.getRace(),
									southAfricanValidation.getChecksum());
							if (!validateSouthAfricanValidation.equalsIgnoreCase("valid")) {
								// In this branch the national ID header label is prefixed to the
								// returned message.
								throwBindException(NATIONAL_ID_LOADER.getHeaderLabel() + validateSouthAfricanValidation,
										nationalIDFromFS);
							} else {
								applicantPerson.setNationalID(nationalIDFromFS);
							}
						} else {
							applicantPerson.setNationalID(nationalIDFromFS);
						}
					} else {
						applicantPerson.setNationalID(nationalIDFromFS);
					}
				} else {
					throwBindException(NATIONAL_ID_LOADER.getHeaderLabel() + NATIONAL_ID_ERROR_MSG,
							nationalIDFromFS);
				}
			} 
		}


		// Caste category is required only when its header says so; a blank optional cell sets it
		// to null.
		String casteCategoryFromFs = fieldSet.readString(CASTE_CATEGORY_HEADER);
		if (CASTE_CATEGORY_LOADER != null && CASTE_CATEGORY_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(casteCategoryFromFs)) {
				if (casteCategoryValueAndIdMap.containsKey(casteCategoryFromFs)) {
					applicantPerson
							.setCasteCategory(new WSNameValue(casteCategoryValueAndIdMap.get(casteCategoryFromFs)));
				} else {
					throwBindException(INVALID + CASTE_CATEGORY_LOADER.getHeaderLabel(), casteCategoryFromFs);
				}
			} else {
				throwBindException(CASTE_CATEGORY_LOADER.getHeaderLabel() + ERROR, casteCategoryFromFs);
			}
		} else {

			if (StringUtils.isNotBlank(casteCategoryFromFs)) {
				if (casteCategoryValueAndIdMap.containsKey(casteCategoryFromFs)) {
					applicantPerson
							.setCasteCategory(new WSNameValue(casteCategoryValueAndIdMap.get(casteCategoryFromFs)));
				} else {
					throwBindException(INVALID + CASTE_CATEGORY_LOADER.getHeaderLabel(), casteCategoryFromFs);
				}
			} else {
				applicantPerson.setCasteCategory(null);
			}

		}

		String modeOfEnquiryFromFs = fieldSet.readString(MODE_OF_ENQUIRY_HEADER);
		if (MODE_OF_ENQUIRY_LOADER != null && MODE_OF_ENQUIRY_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(modeOfEnquiryFromFs)) {
				if (modeOfEnquiryValueAndIdMap.containsKey(modeOfEnquiryFromFs)) {
					// Each entry carries an empty WSNameValue for the application and the enquiry
					// mode id from the map.
					WSApplicationEnquiryMultipleMode appEnquiryMultipleMode = new WSApplicationEnquiryMultipleMode();
					appEnquiryMultipleMode.setApplication(new WSNameValue());
					appEnquiryMultipleMode
							.setEnquiryMode(new WSNameValue(modeOfEnquiryValueAndIdMap.get(modeOfEnquiryFromFs)));
					applicationEnquiryMultipleMode.add(appEnquiryMultipleMode);

				} else {
					throwBindException(INVALID + MODE_OF_ENQUIRY_LOADER.getHeaderLabel(), modeOfEnquiryFromFs);
				}
			} else {
				throwBindException(MODE_OF_ENQUIRY_LOADER.getHeaderLabel() + ERROR, modeOfEnquiryFromFs);
			}
		} else {
			if (StringUtils.isNotBlank(modeOfEnquiryFromFs)) {
				if (modeOfEnquiryValueAndIdMap.containsKey(modeOfEnquiryFromFs)) {
					WSApplicationEnquiryMultipleMode appEnquiryMultipleMode = new WSApplicationEnquiryMultipleMode();
					appEnquiryMultipleMode.setApplication(new WSNameValue());
					appEnquiryMultipleMode
							.setEnquiryMode(new WSNameValue(modeOfEnquiryValueAndIdMap.get(modeOfEnquiryFromFs)));
					applicationEnquiryMultipleMode.add(appEnquiryMultipleMode);
				} else {
					throwBindException(INVALID + MODE_OF_ENQUIRY_LOADER.getHeaderLabel(), modeOfEnquiryFromFs);
				}

			}
		}

		// Exam passed, institute and year go on the education history, not on the person.
		String examPassedFromFs = fieldSet.readString(EXAM_PASSED_HEADER);
		if (EXAM_PASSED_LOADER != null && EXAM_PASSED_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(examPassedFromFs)) {
				if (examPassedValueAndIdMap.containsKey(examPassedFromFs)) {
					applicantEducationHistory.setExamPassed(new WSNameValue(examPassedValueAndIdMap.get(examPassedFromFs)));
				} else {
					throwBindException(INVALID + EXAM_PASSED_LOADER.getHeaderLabel(), examPassedFromFs);
				}
			} else {
				throwBindException(EXAM_PASSED_LOADER.getHeaderLabel() + ERROR, examPassedFromFs);
			}
		} else {

			if (StringUtils.isNotBlank(examPassedFromFs)) {
				if (examPassedValueAndIdMap.containsKey(examPassedFromFs)) {
					applicantEducationHistory.setExamPassed(new WSNameValue(examPassedValueAndIdMap.get(examPassedFromFs)));
				} else {
					throwBindException(INVALID + EXAM_PASSED_LOADER.getHeaderLabel(), examPassedFromFs);
				}
			} else {
				applicantEducationHistory.setExamPassed(null);
			}

		}

		String instituteNameFromFs = fieldSet.readString(INSTITUTE_COLLEGE_SCHOOL_HEADER);
		if (INSTITUTE_COLLEGE_SCHOOL_LOADER != null && INSTITUTE_COLLEGE_SCHOOL_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(instituteNameFromFs)) {
				// Up to 255 characters is accepted; a 256-character name is reported with the
				// length message.
				if (instituteNameFromFs.length() <= 255) {
					applicantEducationHistory.setInstituteName(instituteNameFromFs);
				} else {
					throwBindException(INSTITUTE_COLLEGE_SCHOOL_LOADER.getHeaderLabel()
							+ INSTITUTE_COLLEGE_SCHOOL_LENGTH_EXCEEDS, instituteNameFromFs);
				}
			} else {
				throwBindException(INSTITUTE_COLLEGE_SCHOOL_LOADER.getHeaderLabel() + ERROR, instituteNameFromFs);
			}
		} else {

			if (StringUtils.isNotBlank(instituteNameFromFs)) {
				if (instituteNameFromFs.length() <= 255) {
					applicantEducationHistory.setInstituteName(instituteNameFromFs);
				} else {
					throwBindException(INSTITUTE_COLLEGE_SCHOOL_LOADER.getHeaderLabel()
							+ INSTITUTE_COLLEGE_SCHOOL_LENGTH_EXCEEDS, instituteNameFromFs);
				}
			} else {
				applicantEducationHistory.setInstituteName(null);
			}

		}

		String yearOfExamFromFs = fieldSet.readString(YEAR_OF_EXAM_HEADER);
		if (YEAR_OF_EXAM_LOADER != null && YEAR_OF_EXAM_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(yearOfExamFromFs)) {
				if (yearOfExamValueAndIdMap.containsKey(yearOfExamFromFs)) {
					// The stored year is the Long value turned back to text, so "1950" maps to
					// 1950L and is stored as "1950".
					applicantEducationHistory
							.setYearOfExamination(String.valueOf(yearOfExamValueAndIdMap.get(yearOfExamFromFs)));
				} else {
					throwBindException(INVALID + YEAR_OF_EXAM_LOADER.getHeaderLabel(), yearOfExamFromFs);
				}
			} else {
				throwBindException(YEAR_OF_EXAM_LOADER.getHeaderLabel() + ERROR, yearOfExamFromFs);
			}
		} else {
			if (StringUtils.isNotBlank(yearOfExamFromFs)) {
				if (yearOfExamValueAndIdMap.containsKey(yearOfExamFromFs)) {
					applicantEducationHistory
							.setYearOfExamination(String.valueOf(yearOfExamValueAndIdMap.get(yearOfExamFromFs)));
				} else {
					throwBindException(INVALID + YEAR_OF_EXAM_LOADER.getHeaderLabel(), yearOfExamFromFs);
				}
			} else {
				applicantEducationHistory.setYearOfExamination(null);
			}
		}

		// Cell number is always required. After isValidMobile accepts it, Long.valueOf drops any
		// leading zeros, so "0123456" is stored as 123456.
		String cellNofromFS = fieldSet.readString(CELL_NO);
		if (StringUtils.isNotBlank(cellNofromFS)) {
			Boolean isValidCellNo = commonCodeImportUtility.isValidMobile(cellNofromFS);
			if (Boolean.TRUE.equals(isValidCellNo)) {
				applicantPerson.setMobileNumber(Long.valueOf(cellNofromFS));
			} else {
				throwBindException(CELL_NO_LOADER.getHeaderLabel() + INVALID_CELL_NO, cellNofromFS);
			}
		} else {
			throwBindException(CELL_NO_LOADER.getHeaderLabel() + ERROR, cellNofromFS);
		}

		String cellCountryCodefromFS = fieldSet.readString(CELL_COUNTRY_CODE_HEADR);
		if (StringUtils.isNotBlank(cellCountryCodefromFS)) {
			// Country code is always required; the utility returns the code to store, and a blank
			// result means no ISD code in countryCodeSet matched.
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCodeFromSet(cellCountryCodefromFS,
					countryCodeSet);
			if (StringUtils.isNotBlank(validCellCountryCode)) {
				applicantPerson.setMobileCountryCode(validCellCountryCode);
			} else {
				throwBindException(CELL_COUNTRY_CODE_LOADER.getHeaderLabel() + IS_NOT_INVALID, cellCountryCodefromFS);
			}
		} else {
			throwBindException(CELL_COUNTRY_CODE_LOADER.getHeaderLabel() + ERROR, cellCountryCodefromFS);
		}

		// Primary email is always required; the alternate email below is required only when its
		// header says so.
		String emailIdFromFS = fieldSet.readString(EMAIL_ID);
		if (StringUtils.isNotBlank(emailIdFromFS)) {
			boolean validemail = commonCodeImportUtility.isValidEmailAddress(emailIdFromFS);
			if (validemail) {
				applicantPerson.setEmailId(emailIdFromFS);
			} else {
				throwBindException(EMAIL_ID_LOADER.getHeaderLabel() + IS_NOT_INVALID, emailIdFromFS);
			}
		} else {
			throwBindException(EMAIL_ID_LOADER.getHeaderLabel() + ERROR, emailIdFromFS);
		}

		String alternateEmailIdFS = fieldSet.readString(ALTERNATE_EMAIL_ID_HEADER);
		if (ALTERNATE_EMAIL_ID_LOADER != null && ALTERNATE_EMAIL_ID_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(alternateEmailIdFS)) {
				Boolean isEmail = commonCodeImportUtility.isValidEmailAddress(alternateEmailIdFS);
				if (Boolean.TRUE.equals(isEmail)) {
					applicantPerson.setAlternateEmailId(alternateEmailIdFS);
				} else {
					throwBindException(ALTERNATE_EMAIL_ID_LOADER.getHeaderLabel() + IS_NOT_INVALID,
							alternateEmailIdFS);
				}
			} else {
				throwBindException(ALTERNATE_EMAIL_ID_LOADER.getHeaderLabel() + ERROR, alternateEmailIdFS);
			}
		} else {
			if (StringUtils.isNotBlank(alternateEmailIdFS)) {
				Boolean isEmail = commonCodeImportUtility.isValidEmailAddress(alternateEmailIdFS);
				if (Boolean.TRUE.equals(isEmail)) {
					applicantPerson.setAlternateEmailId(alternateEmailIdFS);
				} else {
					throwBindException(ALTERNATE_EMAIL_ID_LOADER.getHeaderLabel() + IS_NOT_INVALID,
							alternateEmailIdFS);
				}
			}
		}

		// Program, batch, mode of delivery, registration type and seat type are nested under a
		// valid academy location, so they are not examined when the location is blank or unknown.
		String academyLocationFromFS = fieldSet.readString(ACADEMY_LOCATION);
		if (StringUtils.isNotBlank(academyLocationFromFS)) {
			if (academyLocationValueAndIdMap.containsKey(academyLocationFromFS)) {
				// The caches are loaded on the first valid location only, so a later row naming
				// another location still validates program and advisor against the first
				// location's data.
				if (!initializeAdvisorMapLoadFlag) {
					initializeAdvisorMap(academyLocationValueAndIdMap.get(academyLocationFromFS));
					initializePBSTMap(academyLocationValueAndIdMap.get(academyLocationFromFS));
					initializeAdvisorMapLoadFlag = true;
				}
				wsApplicationProgram.setAcademyLocation(new WSNameValue(academyLocationValueAndIdMap.get(academyLocationFromFS)));

				String proramFromFS = fieldSet.readString(PROGRAM);
				String programCode = "";
				if (StringUtils.isNotBlank(proramFromFS)) {
					// The program code is the text before the last "//": "P1//Name" gives "P1",
					// and text without "//" is used whole.
					programCode = StringUtils.substringBeforeLast(proramFromFS, "//");
					// programMap holds only programs of the cached academy location, keyed by
					// program code.
					if (programMap.containsKey(programCode)) {
						wsApplicationProgram.setProgram(new WSNameValue(programMap.get(programCode).getProgramId()));
						if(programMap.get(programCode).getProgramGroupId() != null) {
							wsPG = new WSProgramGroup();
							wsPG.setId(programMap.get(programCode).getProgramGroupId());
						}
					} else {
						// The inherited invalid helper receives the header label and the program
						// code.
						invalid(PROGRAM_LOADER.getHeaderLabel(), programCode);
					}

				} else {
					throwBindException(PROGRAM_LOADER.getHeaderLabel() + ERROR, proramFromFS);
				}

				String batchFromFS = fieldSet.readString(BATCH);
				if (StringUtils.isNotBlank(batchFromFS)) {
					// Batch names are matched exactly against the batches cached for the program
					// id; a match stores the batch id on the program.
					if (!isValidBatch(programMap.get(programCode).getProgramId(), batchFromFS, wsApplicationProgram)) {
						invalid(BATCH_LOADER.getHeaderLabel(), batchFromFS);
					}
				} else {
					throwBindException(BATCH_LOADER.getHeaderLabel() + ERROR, batchFromFS);
				}

				// The batch entity, fetched by name and program id, feeds only the two consistency
				// checks below; when it is null both are skipped.
				Batch batch = batchService.findBatchByBatchNameForMappingLoader(batchFromFS,
						wsApplicationProgram.getProgram().getId());

				String modeOfDeliveryName = fieldSet.readString(MODE_OF_DELIVERY_HEADER);
				if (StringUtils.isNotBlank(modeOfDeliveryName)) {
					if (StringUtils.isNotBlank(batchFromFS)) {
						// Mode of delivery must equal the batch's mode code exactly, and a filled
						// cell is rejected when the batch has no mode at all.
						if (batch != null && batch.getModeOfDelivery() != null
								&& StringUtils.isNotBlank(batch.getModeOfDelivery().getCode())
								&& !batch.getModeOfDelivery().getCode().equals(modeOfDeliveryName)) {
							throwBindException(INVALID_MODE_OF_DELIVERY_HEADER, modeOfDeliveryName);
						} else if (batch != null && StringUtils.isNotBlank(modeOfDeliveryName)
								&& batch.getModeOfDelivery() == null) {
							throwBindException(INVALID_MODE_OF_DELIVERY_HEADER, modeOfDeliveryName);
						}
					}
				} else {
					if (MODE_OF_DELIVERY_LOADER.getIsMandatory()) {
						throwBindException(MODE_OF_DELIVERY_CANNOT_EMPTY, modeOfDeliveryName);
					}
				}

				String registrationTypeName = fieldSet.readString(REGISTRATION_TYPE_HEADER);
				if (StringUtils.isNotBlank(registrationTypeName)) {
					if (StringUtils.isNotBlank(batchFromFS)) {
						String batchPartTime = null;
						// The batch part-time flag maps false to "Full Time" and true to "Part
						// Time", and the cell must equal that label exactly.
						if (batch != null && batch.getBatchPartTime() != null) {
							if (!batch.getBatchPartTime()) {
								batchPartTime = "Full Time";
							} else {
								batchPartTime = "Part Time";
							}

							if (!registrationTypeName.equals(batchPartTime)) {
								throwBindException(INVALID_REGISTRATION_TYPE_HEADER, registrationTypeName);
							}
						} else if (batch != null && StringUtils.isNotBlank(registrationTypeName)
								&& batch.getBatchPartTime() == null) {
							throwBindException(INVALID_REGISTRATION_TYPE_HEADER, registrationTypeName);
						}
					}
				} else {
					if (REGISTRATION_TYPE_LOADER.getIsMandatory()) {
						throwBindException(REGISTRATION_TYPE_CANNOT_EMPTY, registrationTypeName);
					}
				}
				String seatTypeFromFS = fieldSet.readString(SEAT_TYPE);
				if (StringUtils.isNotBlank(seatTypeFromFS)) {
					// Seat type is looked up for the batch stored by isValidBatch, so it depends
					// on a batch having matched.
					if (!isValidSeatType(seatTypeFromFS, wsApplicationProgram)) {
						invalid(SEAT_TYPE_LOADER.getHeaderLabel(), seatTypeFromFS);
					}
				} else {
					throwBindException(SEAT_TYPE_LOADER.getHeaderLabel() + ERROR, seatTypeFromFS);
				}
			} else {
				throwBindException(INVALID + ACADEMY_LOCATION_LOADER.getHeaderLabel(), academyLocationFromFS);
			}
		} else {
			throwBindException(ACADEMY_LOCATION_LOADER.getHeaderLabel() + ERROR, academyLocationFromFS);
		}

		// These admission-column checks run for every application type, so a mandatory section,
		// advisor or admission type header rejects blank cells even for rows that never reach
		// validateAdvisorandAdmissionType. Only blankness is tested here.
		if (SECTION_LOADER != null && SECTION_LOADER.getIsMandatory()) {
			String sectionformFS = fieldSet.readString(SECTION_HEADER);
			if (StringUtils.isBlank(sectionformFS)) {
				throwBindException(SECTION_LOADER.getHeaderLabel() + ERROR, sectionformFS);
			}
		}
		// The date is parsed here without the past-date rule; it is stored on the admission detail
		// that validateAdvisorandAdmissionType later reuses and may reject.
		String schoolAttendanceDate = fieldSet.readString(SCHOOL_ATTENDANCE_START_DATE_HEADER);
		if (SCHOOL_ATTENDANCE_START_DATE != null && SCHOOL_ATTENDANCE_START_DATE.getIsMandatory()) {
			if (StringUtils.isNotBlank(schoolAttendanceDate)) {
				Date schoolAtteStartDate = commonCodeImportUtility
						.getConvertedDateFromFieldSet(schoolAttendanceDate, Boolean.TRUE);
				if (schoolAtteStartDate == null) {
					throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR, schoolAttendanceDate);
				} else {
					wsApplicationAdmissionDetail.setSchoolAttendanceStartDate(schoolAtteStartDate);
				}
			} else {
				throwBindException(SCHOOL_ATTENDANCE_START_DATE_NULL, schoolAttendanceDate);
			}

		} else if (StringUtils.isNotBlank(schoolAttendanceDate)) {
			Date schoolAtteStartDate = commonCodeImportUtility
					.getConvertedDateFromFieldSet(schoolAttendanceDate, Boolean.TRUE);
			if (schoolAtteStartDate == null) {
				throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR, schoolAttendanceDate);
			} else {
				wsApplicationAdmissionDetail.setSchoolAttendanceStartDate(schoolAtteStartDate);
			}
		}
		if (ADVISOR_LOADER != null && ADVISOR_LOADER.getIsMandatory()) {
			String advisor = fieldSet.readString(ADVISOR);
			if (StringUtils.isBlank(advisor)) {
				throwBindException(ADVISOR_LOADER.getHeaderLabel() + ERROR, advisor);
			}
		}

		if (TYPE_OF_ADMISSION_LOADER != null && TYPE_OF_ADMISSION_LOADER.getIsMandatory()) {
			String typeOfAdmissionFromFS = fieldSet.readString(TYPE_OF_ADMISSION);
			if (StringUtils.isBlank(typeOfAdmissionFromFS)) {
				throwBindException(TYPE_OF_ADMISSION_LOADER.getHeaderLabel() + ERROR, typeOfAdmissionFromFS);
			}
		}

		// Application owner must match a follow-up user's print name; it is set on the
		// application, not on the person.
		String applicationOwnerFromFs = fieldSet.readString(APPLICATION_OWNER_HEADER);
		if (APPLICATION_OWNER_LOADER != null && APPLICATION_OWNER_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(applicationOwnerFromFs)) {
				if (applicationOwnerValueAndIdMap.containsKey(applicationOwnerFromFs)) {
					wsapplication.setApplicationOwner(
							new WSNameValue(applicationOwnerValueAndIdMap.get(applicationOwnerFromFs)));
				} else {
					throwBindException(INVALID + APPLICATION_OWNER_LOADER.getHeaderLabel(), applicationOwnerFromFs);
				}
			} else {
				throwBindException(APPLICATION_OWNER_LOADER.getHeaderLabel() + ERROR, applicationOwnerFromFs);
			}
		} else {
			if (StringUtils.isNotBlank(applicationOwnerFromFs)) {
				if (applicationOwnerValueAndIdMap.containsKey(applicationOwnerFromFs)) {
					wsapplication.setApplicationOwner(
							new WSNameValue(applicationOwnerValueAndIdMap.get(applicationOwnerFromFs)));
				} else {
					throwBindException(INVALID + APPLICATION_OWNER_LOADER.getHeaderLabel(), applicationOwnerFromFs);
				}
			} else {
				wsapplication.setApplicationOwner(null);
			}
		}

		// School is matched against the campaign school item values and stored on the person.
		String schoolFromFs = fieldSet.readString(SCHOOL_HEADER);
		if (SCHOOL_LOADER != null && SCHOOL_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(schoolFromFs)) {
				if (schoolValueAndIdMap.containsKey(schoolFromFs)) {
					applicantPerson.setCampaignSchool(new WSNameValue(schoolValueAndIdMap.get(schoolFromFs)));
				} else {
					throwBindException(INVALID + SCHOOL_LOADER.getHeaderLabel(), schoolFromFs);
				}
			} else {
				throwBindException(SCHOOL_LOADER.getHeaderLabel() + ERROR, schoolFromFs);
			}
		} else {
			if (StringUtils.isNotBlank(schoolFromFs)) {
				if (schoolValueAndIdMap.containsKey(schoolFromFs)) {
					applicantPerson.setCampaignSchool(new WSNameValue(schoolValueAndIdMap.get(schoolFromFs)));
				} else {
					throwBindException(INVALID + SCHOOL_LOADER.getHeaderLabel(), schoolFromFs);
				}
			} else {
				applicantPerson.setCampaignSchool(null);
			}
		}

		String externalSysRef1 = fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_1_HEADER);
		if (EXTERNAL_SYSTEM_REFERENCE_1_LOADER != null && EXTERNAL_SYSTEM_REFERENCE_1_LOADER.getIsMandatory()) {
			if (StringUtils.isNotBlank(externalSysRef1)) {
				// Up to 50 characters is accepted and 51 is reported. In these calls the fixed
				// message goes first and the header label is passed as the value argument.
				if (externalSysRef1.length() <= 50) {
					applicantPerson.setExternalSysRefOne(externalSysRef1);
				} else {
					throwBindException("Character limit of 50 exceeds, please verify ",
							EXTERNAL_SYSTEM_REFERENCE_1_LOADER.getHeaderLabel());
				}
			} else {
				throwBindException(" can't be empty or Null ", EXTERNAL_SYSTEM_REFERENCE_1_LOADER.getHeaderLabel());
			}
		} else {
			if (StringUtils.isNotBlank(externalSysRef1)) {
				if (externalSysRef1.length() <= 50) {
					applicantPerson.setExternalSysRefOne(externalSysRef1);
				} else {
					throwBindException("Character limit of 50 exceeds, please verify ",
							EXTERNAL_SYSTEM_REFERENCE_1_LOADER.getHeaderLabel());
				}
			}
		}

		String externalSysRef2 = fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_2_HEADER);
		if (EXTERNAL_SYSTEM_REFERENCE_2_LOADER != null && EXTERNAL_SYSTEM_REFERENCE_2_LOADER.getIsMandatory()) {
			// The mandatory branches for references 2 and 3 treat null or whitespace-only as
			// blank, which matches StringUtils.isNotBlank used for reference 1.
			if (externalSysRef2 == null || externalSysRef2.trim().equals("")) {
				throwBindException(" can't be empty or Null ", EXTERNAL_SYSTEM_REFERENCE_2_LOADER.getHeaderLabel());
			} else {
				if (externalSysRef2.length() <= 50) {
					applicantPerson.setExternalSysRefTwo(externalSysRef2);
				} else {
					throwBindException("Character limit of 50 exceeds, please verify ",
							EXTERNAL_SYSTEM_REFERENCE_2_LOADER.getHeaderLabel());
				}
			}

		} else {
			if (StringUtils.isNotBlank(externalSysRef2)) {
				if (externalSysRef2.length() <= 50) {
					applicantPerson.setExternalSysRefTwo(externalSysRef2);
				} else {
					throwBindException("Character limit of 50 exceeds, please verify ",
							EXTERNAL_SYSTEM_REFERENCE_2_LOADER.getHeaderLabel());
				}
			}
		}

		String externalSysRef3 = fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_3_HEADER);
		if (EXTERNAL_SYSTEM_REFERENCE_3_LOADER != null && EXTERNAL_SYSTEM_REFERENCE_3_LOADER.getIsMandatory()) {
			if (externalSysRef3 == null || externalSysRef3.trim().equals("")) {
				throwBindException(" can't be empty or Null ", EXTERNAL_SYSTEM_REFERENCE_3_LOADER.getHeaderLabel());
			} else {
				if (externalSysRef3.length() <= 50) {
					applicantPerson.setExternalSysRefThree(externalSysRef3);
				} else {
					throwBindException("Character limit of 50 exceeds, please verify ",
							EXTERNAL_SYSTEM_REFERENCE_3_LOADER.getHeaderLabel());
				}
			}
		} else {
			if (StringUtils.isNotBlank(externalSysRef3)) {
				if (externalSysRef3.length() <= 50) {
					applicantPerson.setExternalSysRefThree(externalSysRef3);
				} else {
					throwBindException("Character limit of 50 exceeds, please verify ",
							EXTERNAL_SYSTEM_REFERENCE_3_LOADER.getHeaderLabel());
				}
			}
		}
		
		// Assembly happens only after every column has been checked; the address is attached
		// through the person already set on the application.
		wsapplication.setProgramGroup(wsPG);
		wsapplication.setPerson(applicantPerson);
		wsapplication.getPerson().setAddress(wsAddress);
		wsapplication.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleMode);
		// The program is appended to the application's program list, one program per row.
		wsapplication.getApplicationPrograms().add(wsApplicationProgram);

		// The admission detail and program are stored separately as well, so
		// validateAdvisorandAdmissionType can read the batch and reuse the detail.
		wsBigObjectForApplication.setWsApplication(wsapplication);
		wsBigObjectForApplication.setWsApplicationAdmissionDetail(wsApplicationAdmissionDetail);
		wsBigObjectForApplication.setWsApplicationProgram(wsApplicationProgram);
		wsBigObjectForApplication.setWSApplicantEducationHistory(applicantEducationHistory);
	}

	/**
	 * Checks the seat type against the seat types configured for the selected
	 * batch and sets it on the program when found.
	 */
	private boolean isValidSeatType(String seatTypeName, WSApplicationProgram wsApplicationProgram) {
		// seatMap is keyed by batch id, so this relies on isValidBatch having set the batch; a
		// batch with no seats returns false.
		if (seatMap.containsKey(wsApplicationProgram.getBatch().getId())) {
			List<ProgramBatchSeatModel> list = (List<ProgramBatchSeatModel>) seatMap
					.get(wsApplicationProgram.getBatch().getId());
			if (CollectionUtils.isNotEmpty(list)) {
				for (ProgramBatchSeatModel model : list) {
					// The first seat type whose name equals the cell exactly wins, and both its
					// seat type id and batch seat configuration id are stored.
					if (seatTypeName.equals(model.getSeatTypeName())) {
						wsApplicationProgram.setSeatType(new WSNameValue(model.getSeatTypeId()));
						wsApplicationProgram.setProgBatchSeatConfigId(model.getProgBatchSeatTypeId());
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Checks the period against the periods configured for the batch and sets the
	 * period configuration on the admission detail when found.
	 */
	private boolean isValidPeriod(String periodFromFS, Long batchId,
			WSApplicationAdmissionDetail wsApplicationAdmissionDetail) {
		// periodMap is keyed by batch id; the first period whose value text equals the cell
		// exactly stores its configuration id for the section lookup.
		if (periodMap.containsKey(batchId)) {
			List<NameValueModel> list = (List<NameValueModel>) periodMap.get(batchId);
			if (CollectionUtils.isNotEmpty(list)) {
				for (NameValueModel model : list) {
					if (periodFromFS.equals(model.getValue())) {
						wsApplicationAdmissionDetail.setProgramBatchPeriodConfigurationId(model.getId());
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Checks the batch name against the batches of the program and sets the batch
	 * on the program when found.
	 */
	private boolean isValidBatch(Long programId, String batchName, WSApplicationProgram wsApplicationProgram) {

		// batchMap is keyed by program id; the first batch whose name equals the cell exactly is
		// stored on the program.
		if (batchMap.containsKey(programId)) {
			List<ProgramBatchSeatModel> batchList = (List<ProgramBatchSeatModel>) batchMap.get(programId);
			if (CollectionUtils.isNotEmpty(batchList)) {
				for (ProgramBatchSeatModel model : batchList) {
					if (batchName.equals(model.getBatchName())) {
						wsApplicationProgram.setBatch(new WSNameValue(model.getBatchId()));
						return true;
					}
				}
			}
		}
		return false;
	}

	/* cached the records for program, batch, seat type and period */
	private Map<String, ProgramBatchSeatModel> programMap = new HashMap<String, ProgramBatchSeatModel>();;
	/**
	 * batchMap maps program id to batch models, while seatMap and periodMap map batch id to seat
	 * models and period values. initializePBSTMap replaces each map wholesale with the service
	 * results, and the casts in the lookups expect a List per key.
	 */
	private MultiMap batchMap = new MultiValueMap();
	private MultiMap seatMap = new MultiValueMap();
	private MultiMap periodMap = new MultiValueMap();

	/**
	 * Loads the programs of the academy location with their batches, seat types
	 * and periods.
	 */
	private void initializePBSTMap(Long academyLocationId) {

		// Loads in dependency order: programs of the location, then their batches, then seats and
		// periods for the collected batch ids. An empty program list leaves every cache as it was.
		List<ProgramBatchSeatModel> programList = programService.findProgramModelByAcademyLocationId(academyLocationId);
		if (CollectionUtils.isNotEmpty(programList)) {
			List<Long> programIdList = new ArrayList<Long>();

			programList.forEach(program -> {
				programIdList.add(program.getProgramId());
				// Two programs with the same code keep only the later one in programMap.
				programMap.put(program.getProgramCode(), program);
			});

			batchMap = batchService.findAllBatchByProgramId(programIdList);
			List<Long> batchIdList = new ArrayList<Long>();

			// Flattens the batch models of every cached program into one id list for the seat and
			// period queries.
			for (Long programId : programIdList) {
				List<ProgramBatchSeatModel> list = (List<ProgramBatchSeatModel>) batchMap.get(programId);
				if (CollectionUtils.isNotEmpty(list)) {
					list.forEach(programBatch -> {
						batchIdList.add(programBatch.getBatchId());
					});
				}
			}

			seatMap = programBatchSeatConfigurationService.findAllSeatTypeByBatchIds(batchIdList);

			periodMap = programbatchperiodConfigurationService.findAllPeriodBybatchIds(batchIdList);
			// Gathers the ids of every period configuration found for the collected batches.
			List<Long> periodIdList = new ArrayList<Long>();
			for (Long batchId : batchIdList) {
				List<NameValueModel> list = (List<NameValueModel>) periodMap.get(batchId);
				if (CollectionUtils.isNotEmpty(list)) {
					list.forEach(periodConfig -> {
						periodIdList.add(periodConfig.getId());
					});
				}
			}

		}

	}
	
	/**
	 * Validates a South African national ID against the date of birth, gender,
	 * citizenship, race and checksum rules that are switched on.
	 *
	 * @return "valid" or the error message
	 */
	private String validateSouthAfricanValidation(String nationalityId, String date, String gender, Boolean dateOfBirth, Boolean gen, Boolean citizenship,
			Boolean race, Boolean checksum) {

		// Set only when the combined all-rules block passes, so the single-rule blocks below skip
		// rules that were already checked.
		Boolean dateOfBirthCheck = false;
		Boolean citizenshipCheck = false;
		Boolean genCheck = false;
		Boolean raceCheck = false;
		Boolean checksumCheck = false;

		// The date of birth cell is parsed and formatted as yyyy/MM/dd before any switch is read,
		// so the comparison with the ID's date digits is text against text.
		Date DOBInput = commonCodeImportUtility.getConvertedDateFromFieldSet(date);
		SimpleDateFormat inputDate = new SimpleDateFormat("yyyy/MM/dd");
		String dateStr = inputDate.format(DOBInput);
		// With every switch off, only the shape is checked: exactly 13 characters, all digits.
		if (!dateOfBirth && !gen && !citizenship && !race && !checksum) {
			if (nationalityId == null) {
				return " National ID should contain 13 digits.";
			}

			if (nationalityId.length() != 13) {
				return " National ID should contain 13 digits.";
			}

			if (!nationalityId.matches("\\d+")) {
				return " National ID should contain only digits.";
			}
		}
		// With every switch on, the rules run in order (date, gender, citizenship, digit 12,
		// checksum), and the first failure's message is returned.
		if (dateOfBirth && gen && citizenship && race && checksum) {
			if (nationalityId == null) {
				return " National ID should contain 13 digits.";
			}

			if (nationalityId.length() != 13) {
				return " National ID should contain 13 digits.";
			}

			if (!nationalityId.matches("\\d+")) {
				return " National ID should contain only digits.";
			}

			// The first six digits are read as YYMMDD; for example "800101" gives year 80, month 1
			// and day 1.
			String dobPart = nationalityId.substring(0, 6);
			try {
				int year = Integer.parseInt(dobPart.substring(0, 2));
				int month = Integer.parseInt(dobPart.substring(2, 4));
				int day = Integer.parseInt(dobPart.substring(4, 6));

				int currentYearTwoDigits = Calendar.getInstance().get(Calendar.YEAR) % 100;
				// A two-digit year up to the current two-digit year goes into the 2000s, otherwise
				// the 1900s; with a current value of 30, "24" gives 2024 and "80" gives 1980.
				int fullYear = (year <= currentYearTwoDigits) ? 2000 + year : 1900 + year;

				String dob = String.valueOf(fullYear) + "/" + dobPart.substring(2, 4) + "/" + dobPart.substring(4, 6);

				Calendar cal = Calendar.getInstance();
				// With lenient parsing off, a month of 13 or a day of 32 makes getTime throw, and
				// the catch below returns the same date-format message.
				cal.setLenient(false);
				cal.set(fullYear, month - 1, day);
				cal.getTime(); // throws if invalid date
				// The rebuilt yyyy/MM/dd text must equal the formatted birth date exactly, so a
				// valid but different date is also rejected.
				if (dateStr != null && dob != null && !dob.equals(dateStr)) {
					return " Application can't be done created because National ID first six digits do not match the South African format: YY/MM/DD.";
				}
			} catch (Exception e) {
				return " Application can't be done created because National ID first six digits do not match the South African format: YY/MM/DD.";
			}

			// Digits 7 to 10 must fit the gender text: "5009" passes for male, "4999" passes for
			// female, and any gender text other than male or female fails every value.
			String genderPart = nationalityId.substring(6, 10);
			if ((!gender.equalsIgnoreCase("male") || Integer.parseInt(genderPart) < 5000
					|| Integer.parseInt(genderPart) > 9999) && (!gender.equalsIgnoreCase("female")
					|| Integer.parseInt(genderPart) < 0 || Integer.parseInt(genderPart) > 4999)) {
				return " Application can't be done  because National ID digits 7 to 10 do not match the South African format: Male Range: 5000 to 9999, Female Range: 0000 to 4999";
			}

			// Digit 11 (index 10) must be 0, 1 or 2.
			char citizenships = nationalityId.charAt(10);
			if (citizenships != '0' && citizenships != '1' && citizenships != '2') {
				return " Application can't be done  because National ID digit 11 does not match the South African format: 0 for South African, 1 for Permanent Residence , 2 for Refugee.";
			}

			// Digit 12 (index 11) must be 8, 9 or 6.
			char residency = nationalityId.charAt(11);
			if (residency != '8' && residency != '9' && residency != '6') {
				return " Application can't be done  because National ID digit 12 does not match the South African format: expected values are 8, 9 or 6 for Refugee.";
			}

			// Worked example for "8001015009087": digits at even indexes 0 to 10 give 8+0+0+5+0+0
			// = 13, leaving the last digit out of the sum.
			int sumOdd = 0;
			for (int i = 0; i < nationalityId.length() - 1; i += 2) {
				sumOdd += Character.getNumericValue(nationalityId.charAt(i));
			}

			// Digits at odd indexes form "011098", which parses to 11098 and doubles to 22196,
			// whose digits sum to 2+2+1+9+6 = 20.
			StringBuilder evenDigits = new StringBuilder();
			for (int i = 1; i < nationalityId.length(); i += 2) {
				evenDigits.append(nationalityId.charAt(i));
			}
			String doubled = String.valueOf(Long.parseLong(evenDigits.toString()) * 2);
			int sumEven = 0;
			for (char ch : doubled.toCharArray()) {
				sumEven += Character.getNumericValue(ch);
			}

			int total = sumOdd + sumEven;
			// Total 13+20 = 33 gives (10 - 3) % 10 = 7, which equals the thirteenth digit 7, so
			// the example passes; a total ending in 0 needs a check digit of 0.
			int checkDigit = (10 - (total % 10)) % 10;
			int thirteenthDigit = Character.getNumericValue(nationalityId.charAt(12));

			if (thirteenthDigit != checkDigit) {
				return " Application can't be done  because the checksum digit does not match the South African format.";
			}
			// Marks every rule as done so none of the single-rule blocks below repeat it.
			dateOfBirthCheck = true;
			citizenshipCheck = true;
			genCheck = true;
			raceCheck = true;
			checksumCheck = true;
		}

		// Each single-rule block repeats the length and digit checks because it may run without
		// the others.
		if (dateOfBirth && !dateOfBirthCheck) {
			if (nationalityId == null) {
				return " National ID should contain 13 digits.";
			}

			if (nationalityId.length() != 13) {
				return " National ID should contain 13 digits.";
			}

			if (!nationalityId.matches("\\d+")) {
				return " National ID should contain only digits.";
			}

			String dobPart = nationalityId.substring(0, 6);
			try {
				int year = Integer.parseInt(dobPart.substring(0, 2));
				int month = Integer.parseInt(dobPart.substring(2, 4));
				int day = Integer.parseInt(dobPart.substring(4, 6));

				int currentYearTwoDigits = Calendar.getInstance().get(Calendar.YEAR) % 100;
				int fullYear = (year <= currentYearTwoDigits) ? 2000 + year : 1900 + year;

				String dob = String.valueOf(fullYear) + "/" + dobPart.substring(2, 4) + "/" + dobPart.substring(4, 6);

				Calendar cal = Calendar.getInstance();
				cal.setLenient(false);
				cal.set(fullYear, month - 1, day);
				cal.getTime(); // throws if invalid date
				if (dateStr != null && dob != null && !dob.equals(dateStr)) {
					return " Application can't be done created because National ID first six digits do not match the South African format: YY/MM/DD.";
				}
			} catch (Exception e) {
				return " Application can't be done created because National ID first six digits do not match the South African format: YY/MM/DD.";
			}
		}

		// Same gender range rule as in the combined block, run when only some switches are on.
		if (gen && !genCheck) {
			if (nationalityId == null) {
				return " National ID should contain 13 digits.";
			}

			if (nationalityId.length() != 13) {
				return " National ID should contain 13 digits.";
			}

			if (!nationalityId.matches("\\d+")) {
				return " National ID should contain only digits.";
			}

			String genderPart = nationalityId.substring(6, 10);
			if ((!gender.equalsIgnoreCase("male") || Integer.parseInt(genderPart) < 5000
					|| Integer.parseInt(genderPart) > 9999) && (!gender.equalsIgnoreCase("female")
					|| Integer.parseInt(genderPart) < 0 || Integer.parseInt(genderPart) > 4999)) {
				return " Application can't be done  because National ID digits 7 to 10 do not match the South African format: Male Range: 5000 to 9999, Female Range: 0000 to 4999";
			}
		}

		// Same digit 11 rule as in the combined block, for a partial set of switches.
		if (citizenship && !citizenshipCheck) {
			if (nationalityId == null) {
				return " National ID should contain 13 digits.";
			}

			if (nationalityId.length() != 13) {
				return " National ID should contain 13 digits.";
			}

			if (!nationalityId.matches("\\d+")) {
				return " National ID should contain only digits.";
			}

			char citizenships = nationalityId.charAt(10);
			if (citizenships != '0' && citizenships != '1' && citizenships != '2') {
				return " Application can't be done  because National ID digit 11 does not match the South African format: 0 for South African, 1 for Permanent Residence, 2 for Refugee.";
			}
		}

		// Same digit 12 rule as in the combined block, for a partial set of switches.
		if (race && !raceCheck) {
			if (nationalityId == null) {
				return " National ID should contain 13 digits.";
			}

			if (nationalityId.length() != 13) {
				return " National ID should contain 13 digits.";
			}

			if (!nationalityId.matches("\\d+")) {
				return " National ID should contain only digits.";
			}

			char residency = nationalityId.charAt(11);
			if (residency != '8' && residency != '9' && residency != '6') {
				return " Application can't be done  because National ID digit 12 does not match the South African format: expected values are 8, 9 or 6 for Refugee.";
			}
		}

		// Same checksum arithmetic as traced in the combined block.
		if (checksum && !checksumCheck) {
			if (nationalityId == null) {
				return " National ID should contain 13 digits.";
			}

			if (nationalityId.length() != 13) {
				return " National ID should contain 13 digits.";
			}

			if (!nationalityId.matches("\\d+")) {
				return " National ID should contain only digits.";
			}
			
			int sumOdd = 0;
			for (int i = 0; i < nationalityId.length() - 1; i += 2) {
				sumOdd += Character.getNumericValue(nationalityId.charAt(i));
			}

			StringBuilder evenDigits = new StringBuilder();
			for (int i = 1; i < nationalityId.length(); i += 2) {
				evenDigits.append(nationalityId.charAt(i));
			}
			String doubled = String.valueOf(Long.parseLong(evenDigits.toString()) * 2);
			int sumEven = 0;
			for (char ch : doubled.toCharArray()) {
				sumEven += Character.getNumericValue(ch);
			}

			int total = sumOdd + sumEven;
			int checkDigit = (10 - (total % 10)) % 10;
			int thirteenthDigit = Character.getNumericValue(nationalityId.charAt(12));

			if (thirteenthDigit != checkDigit) {
				return " Application can't be done  because the checksum digit does not match the South African format.";
			}
		}
		// Reached only when every switched-on rule passed; callers compare this text ignoring
		// case.
		return "valid";
	}

}
