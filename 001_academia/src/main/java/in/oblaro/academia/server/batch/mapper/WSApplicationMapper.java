/*
 * Maps one delimited row of a bulk admission import into a WsBigObjectForAdmission. Along the way
 * it validates the columns it reads and resolves names to database ids. mapFieldSet reads cells by
 * fixed column index and, for most columns, swaps a blank cell for the column's configured
 * default. It then checks the value against cached lookup maps, DAOs and services and fills the
 * applicant, application, program, admission detail and section objects, which are bundled at the
 * end. The lookup maps, the per-column loader header settings and the South African ID rule
 * settings are instance fields loaded on the first call and reused for every later row. Each
 * rejected value is handed with its message to the inherited throwBindException.
 * validateSouthAfricanValidation checks a 13-digit national ID against the row's date of birth,
 * gender and whichever rule flags are switched on.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSIDType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroup;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.common.wsentity.WSSouthAfricanValidation;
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
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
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
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SouthAfricanValidationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Spring Batch's FieldSetMapper contract has the reader call mapFieldSet once per data line. The
 * lookup caches held in this class's fields are filled on the first of those calls and never
 * refreshed afterwards, so master data changed during a run is not seen by later rows.
 */
public class WSApplicationMapper extends CommonLoaderMapper implements FieldSetMapper<WsBigObjectForAdmission> {

	/**
	 * Keys into loaderHeaderCodeMap. Each one names the loader header whose mandatory flag,
	 * default value and display label govern one column. Most lookups below call methods on the
	 * result directly, so each key used there is expected to be present in the map loaded for the
	 * current terminology.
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

	private static final String FULL_ADDRESS_HEADER = "FULL_ADDRESS_HEADER";

	private static final String ADDRESS_COUNTRY_HEADER = "ADDRESS_COUNTRY_HEADER";

	private static final String STATE_HEADER = "STATE_HEADER";

	private static final String CITY_ADDRESS_HEADER = "CITY_ADDRESS_HEADER";

	private static final String PINCODE_HEADER = "PINCODE_HEADER";

	/**
	 * The value of this key has no _HEADER suffix, unlike its neighbours. It is also the only
	 * header entry that mapFieldSet null-checks before reading its mandatory flag;
	 * validateNullOrEmpty likewise tolerates a missing entry.
	 */
	private static final String SCHOOL_ATTENDANCE_START_DATE_HEADER = "SCHOOL_ATTENDANCE_START_DATE";

	/**
	 * Supplies the list of academy locations that the academy location column is matched against
	 * by value.
	 */
	@Autowired
	private DirectApplicationUtils directApplicationUtils;

	@Autowired
	ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private ApplicationService applicationService;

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
	private SectionDAO sectionDAO;

	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private ReligionService religionService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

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
	private AdmissionService admissionService;

	@Autowired
	private CountryRegionService countryRegionService;

	@Autowired
	private CityService cityService;

	@Autowired
	SouthAfricanValidationService southAfricanValidationService;

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Welcome to Student details mapping";

	/**
	 * Column settings keyed by header code. They are loaded lazily on the first mapFieldSet call,
	 * for the logged-in location's terminology, and stay null until then. validateNullOrEmpty
	 * reads this map, so it must only run after that load.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code passed together with the school flag when picking the set of header definitions
	 * for this import.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkadmission";

	/**
	 * Zero-based column positions read from each FieldSet. Declaration order is not column order:
	 * program status is column 20 while batch and mode of delivery are 18 and 19, and school
	 * attendance start date is 25, between submission date at 24 and print name at 26.
	 */
	private static final int APPLICATION_ID_HEADER_INDEX = 0;

	private static final int SALUTATION_HEADER_INDEX = 1;

	private static final int FIRST_NAME_HEADER_INDEX = 2;

	private static final int MIDDLE_NAME_HEADER_INDEX = 3;

	private static final int LAST_NAME_HEADER_INDEX = 4;

	private static final int ADVISOR_HEADER_INDEX = 5;

	private static final int GENDER_HEADER_INDEX = 6;

	private static final int DOB_HEADER_INDEX = 7;

	private static final int COUNTRY_HEADER_INDEX = 8;

	private static final int NATIONALITY_HEADER_INDEX = 9;

	private static final int CELL_COUNTRY_CODE_HEADER_INDEX = 10;

	private static final int CELL_NO_HEADER_INDEX = 11;

	private static final int ALTERNATE_CELL_COUNTRY_CODE_HEADER_INDEX = 12;

	private static final int ALTERNATE_CELL_NO_HEADER_INDEX = 13;

	private static final int EMAIL_ID_HEADER_INDEX = 14;

	private static final int ALTERNATE_EMAIL_ID_HEADER_INDEX = 15;

	private static final int ACADEMY_LOC_HEADER_INDEX = 16;

	private static final int PROGRAM_HEADER_INDEX = 17;

	private static final int PROGRAM_STATUS_INDEX = 20;

	private static final int BATCH_HEADER_INDEX = 18;

	private static final int MODE_OF_DELIVERY_INDEX = 19;

	private static final int SEAT_TYPE_HEADER_INDEX = 21;

	private static final int PERIOD_HEADER_INDEX = 22;

	private static final int SCHOOL_ATTENDANCE_START_DATE_HEADER_INDEX = 25;

	private static final int SECTION_HEADER_INDEX = 23;

	private static final int DATE_OF_SUBMISSION_HEADER_INDEX = 24;

	private static final int PRINT_NAME_HEADER_INDEX = 26;

	private static final int SOURCE_OF_ENQUIRY_INDEX = 27;

	private static final int BLOOD_GROUP_HEADER_INDEX = 28;

	private static final int CAST_CATEGORY_HEADER_INDEX = 29;

	private static final int CATEGORY_HEADER_INDEX = 30;

	private static final int RELIGION_HEADER_INDEX = 31;

	private static final int DOMICILE_HEADER_INDEX = 32;

	private static final int ID_TYPE_INDEX = 33;

	private static final int NATIONAL_ID_HEADER_INDEX = 34;

	private static final int DISABILITIES_INDEX = 35;

	private static final int CURRENT_EDUCATION_INTERVENTIONS_INDEX = 36;

	private static final int ADMISSION_DATE_HEADER_INDEX = 37;

	private static final int VALID_TILL_HEADER_INDEX = 38;

	private static final int FEE_PLAN_RULE_HEADER_INDEX = 39;

	/**
	 * Hostel column has no header key, so it gets no default value and no mandatory check; it is
	 * read raw and interpreted further down.
	 */
	private static final int HOSTEL_REQUIRED_HEADER_INDEX = 40;

	private static final int EXTERNAL_SYSTEM_REFERENCE_1_INDEX = 41;

	private static final int EXTERNAL_SYSTEM_REFERENCE_2_INDEX = 42;

	private static final int EXTERNAL_SYSTEM_REFERENCE_3_INDEX = 43;

	private static final int FULL_ADDRESS_HEADER_INDEX = 44;

	private static final int ADDRESS_COUNTRY_HEADER_INDEX = 45;

	private static final int STATE_HEADER_INDEX = 46;

	private static final int CITY_ADDRESS_HEADER_INDEX = 47;

	private static final int PINCODE_HEADER_INDEX = 48;

	/**
	 * Messages passed to throwBindException. Several are fragments joined to a header label at the
	 * call site, such as label + NOT_EMPTY or label + INVALID_RECORD + DROPDOWN_ERROR, which gives
	 * text like a label followed by ' Record is Invalid. Please select values only from the
	 * dropdown'.
	 */
	private static final String SALUTATION_CANNOT_EMPTY = "Salutation can't be null or Empty.";
	private static final String INVALID_SALUTATION = "Invalid Salutation";
	private static final String FIRST_NAME_ERROR = "First Name can't be null or Empty.";
	private static final String MIDDLE_NAME_ERROR = "Middle Name can't be null or Empty.";
	private static final String LAST_NAME_ERROR = "Last Name can't be null or Empty.";
	private static final String DOB_ERROR = "Date of birth can't be null or Empty.";
	private static final String COUNTRY_ERROR_MSG = "Country can't be null or Empty.";
	private static final String INVALID_COUNTRY = "Invalid Country.";
	private static final String NATIONALITY_ERROR_MSG = "Nationality can't be null or Empty.";
	private static final String INVALID_NATIONALITY = "Invalid Nationality";
	private static final String INVALID_CELL_NO = "Cell No Should be minimum 6 digit and Maximum 11 digit";
	private static final String INVALID_COUNTRY_CODE = "Invalid Cell Country Code";
	private static final String CELL_COUNTRY_CODE_ERROR_MSG = "The cell country code and cell no can't be empty or null, Please enter contact information correctly.";
	private static final String EMAIL_ID_ERROR_MSG = "Email ID can't be empty or Null.";
	private static final String EMAIL_VALID_ERROR_MSG = "Email ID is not valid.";
	private static final String ALTERNATE_EMAIL_VALID_ERROR = "Alternate Email ID is not valid";
	private static final String ALTERNATE_EMAIL_ERROR = "Alternate Email ID can't be empty or Null.";
	private static final String ACADEMY_LOCATION_VALID_EROOR_MSG = "Academy Loaction is not valid.";
	private static final String ACADEMY_LOCATION_CANNOT_EMPTY = "Academy Loaction cannot empty or null";
	private static final String INVALID_PROGRAM = "Invalid Program.";
	private static final String PROGRAM_ERROR_MSG = "Program can't be null or Empty";
	private static final String NATIONAL_ID_ERROR = "National Id can't be null or Empty";
	private static final String ADMISSION_DATE_ERROR = "Admission Date can't be null or Empty";
	private static final String VALID_TILL_DATE_ERROR = "Valid Till Date can't be null or Empty";
	private static final String FEE_RULE_ERROR = "Fee Rule can't be null or Empty";
	private static final String RELIGION_ERROR = "Religion can't be null or Empty";
	private static final String DOMICILE_ERROR = "Domicile can't be null or Empty";
	private static final String SECTION_ERROR = "Section can't be null or Empty";
	private static final String INVALID_BATCH = "Invalid Batch or this batch is not exist in the system";
	private static final String BATCH_ERROR_MSG = "Batch can't be null or Empty";
	private static final String INVALID_SEAT_TYPE = "Seat Type is not valid or not exist in the system";
	private static final String SEAT_TYPE_ERROR_MSG = "Seat Type can't be nul or emapty.";
	private static final String INVALID_PERIOD ="Period is not valid or not Exist in the System";
	private static final String PERIO_ERROR_MSG ="Period can't be empty or null";
	private static final String APPLICATION_ID_ERROR_MSG = "Application ID already exist,Please use different Application ID";
	private static final String APPLIACTION_ID_ERROR = "Application ID can't be empty or null";
	private static final String APPLIACTION_ID_VALID_ERROR_MSG = "Application ID already exist,Failed to insert this record. Please contact support team";
	private static final String DATE_OF_SUBMISSION_ERROR_MSG = "Date of Submission can't be null or empty";
	private static final String INVALID_BLOOD_GROUP = "Invalid Blood Group";
	private static final String BLOOD_GROUP_ERROR = "Blood Group can't be empty or null";
	private static final String ADVISOR_VALID_ERROR_MSG = "Advisor is not valid";
	private static final String DATE_OF_BIRTH_VALID_ERROR = "Date of Birth is not valid or is not in date format";
	private static final String DATE_OF_SUBMISSION_VALID_ERROR_MSG = "Date of Submission is not a valid or is not in date format";
	private static final String NOT_EMPTY_GENDER = "Gender can't be empty or null";
	private static final String INVALID_GENDER = "Invalid Gender";
	private static final String INVALID_CAST_CATEGORY = "Invalid CastCategory";
	private static final String CAST_CATEGORY_ERROR = "Cast Category can't be empty or null";
	private static final String CATEGORY_ERROR = "Category can't be empty or null";
	private static final String INVALID_RELIGION = "Invalid Religion";
	private static final String INVALID_DOMICILE = "Invalid Dmoicile";
	private static final String NATIONAL_ID_VALID_ERROR_MSG = "National ID must be alphanumeric and max length 50 char";
	private static final String INVALID_ADMISSION_DATE = "Invalid AdmissionDate";
	private static final String INVALID_VALID_TILL_DATE = "Invalid Valid Till Date";
	private static final String ADVISOR_CANNOT_EMPTY = "Advisor cannot empty or null";
	private static final String INVALID_SECTION = "Invalid Section,according to period the section is not exist";
	private static final String SAME_NATIONALITY_EXIST = "In the System same Nationality exist in twice";
	private static final String SAME_COUNTRY_EXIST = "In the System duplicate Country exist in twice";
	private static final String SAME_CAST_CATEGORY_EXIST = "In the System duplicate CastCategory exist";
	private static final String SAME_RELIGION_EXIST = "In the System duplicate Religion exist";
	private static final String INVALID_FEE_RULE = "Invalid Fee Plan Rule or according to PBST the fee plan rule is not exist";
	private static final String DUPLICATE_FEE_RULE_EXIST = "Fee Plan Rule is exist twice in the fee plan";
	private static final String EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG = "Character limit of 50 exceeds, please verify";
	/**
	 * Starts with a space because it is always appended to a header label, or passed alongside the
	 * label as the value.
	 */
	private static final String NOT_EMPTY = " can not be empty or null";
	private static final String INVALID_ALTERNATE_COUNTRY_CODE = "Invalid Alternate Cell Country Code";
	private static final String INVALID_ALTERNATE_MOBILE_NO = "Invalid Alternate Cell No";
	private static final String ALTERNATE_COUNTRY_CODE_MOBILE_MISSING = "Alternate Contact Country Code / Phone Number Missing";
	private static final String INVALID_RECORD = " Record is Invalid.";
	private static final String DROPDOWN_ERROR = " Please select values only from the dropdown";
	private static final String NULL_ERROR = " can't be null or Empty";
	/**
	 * Three %s slots are filled with the program name, the batch name and the trimmed seat type
	 * when a seat configuration has reached its capacity.
	 */
	private static final String SEAT_CAPACITY_FULL = "Seat capacity is full for '%s', '%s', '%s' ";
	/**
	 * The allowed student count is passed separately as the value together with the word records;
	 * for example, a count of 500 gives the value '500 records'.
	 */
	private static final String LICENCE_ERROR = "Licensing limit exceeded Maximum allowed is";
	private static final String PRINT_NAME_CANNOT_NULL = "Print Name can't be empty or null";
	private static final String NOT_FOUND_ACCORDING_TO = " not found according to the ";
	private static final String NOT_VALID = " is not valid";
	private static final String ADDRESS_ERROR_MSG = "All address related fields are required";
	private static final String ADDRESS_VALID_ERROR_MSG = "Please set data in all address related columns";
	private static final String CHAR_LIMIT_OF_1000_EXCEEDS = " character limit of 1000 exceeds, please verify";
	private static final String SCHOOL_ATTENDANCE_START_DATE_ERROR = " Invalid School Attendance Start Date ";
	private static final String SCHOOL_ATTENDANCE_START_DATE_ERROR_PAST = " Past School Attendance Start Date not allowed ";
	private static final String SCHOOL_ATTENDANCE_START_DATE_NULL = " School Attendance Start Date can't be null or Empty ";
	
	/**
	 * Counts rows mapped by this instance. Zero means no row has been seen yet, which triggers the
	 * cache loading. The counter is incremented before the row is validated, so a row that fails
	 * still advances it.
	 */
	private int rowNumber = 0;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private EntitlementService entitlementService;

	/**
	 * Text-to-id lookup maps filled once by the initialize methods. Matching uses containsKey on
	 * the cell text or default, so it is exact and case-sensitive; a value differing only in case
	 * or spacing is reported as invalid.
	 */
	private Map<String, Long> salutationNameAndIdMap = new HashMap<>();

	private Map<String, Long> genderValueAndIdMap = new HashMap<>();

	private Map<String, Long> countryNameAndIdMap = new HashMap<>();

	/**
	 * ISD codes of all countries. Both the cell country code and the alternate cell country code
	 * are validated against this set.
	 */
	private Set<String> countryCodeSet = new HashSet<>();

	private Map<String, Long> nationalityValueAndIdMap = new HashMap<>();

	private Map<String, Long> casteCategoryValueAndIdMap = new HashMap<>();

	private Map<String, Long> religionValueAndIdMap = new HashMap<>();

	private Map<String, Long> domicileValueAndIdMap = new HashMap<>();

	private Map<String, Long> academyLocationValueAndIdMap = new HashMap<>();

	private Map<String, Long> disabilitiesAndIdMap = new HashMap<>();

	private Map<String, Long> currentEducationInterventionsAndIdMap = new HashMap<>();

	private Map<String, Long> modeOfDeliveryAndIdMap = new HashMap<>();

	private Map<String, Long> sourceOfEnquiryAndIdMap = new HashMap<>();

	/**
	 * Holds only the two fixed statuses put in by initializeProgramStatusMap; no database read
	 * fills it.
	 */
	private Map<String, String> programStatusAndIdMap = new HashMap<>();

	private Map<String, Long> idTypeAndIdMap = new HashMap<>();

	/**
	 * Bulk admission South African ID rule flags, loaded on the first row. When no configuration
	 * exists it stays null, and national IDs are then stored without those rules.
	 */
	private WSSouthAfricanValidation southAfricanValidation = null;
	
	/**
	 * Applies only the mandatory rule for one column and never consults the default value. A
	 * mandatory header with a blank value is reported with the header label plus NOT_EMPTY. A
	 * present value, a non-mandatory header, or a header code with no entry yields true. The
	 * address section calls it for each of its five columns and ignores the result.
	 */
	public Boolean validateNullOrEmpty(String value, String headerCode) throws BindException {
		LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
		Boolean optional = false;
		// Mandatory is tested by comparing the header's flag with Boolean.TRUE; a missing header
		// falls to the else branch, so an unknown code is never treated as mandatory.
		if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory() == Boolean.TRUE) {
			if (StringUtils.isNotBlank(value)) {
				optional = true;
			} else {
				String defaultLabel = loaderHeaderObj.getHeaderLabel();
				throwBindException(defaultLabel + NOT_EMPTY, value);
			}
		} else {
			optional = true;
		}
		return optional;
	}

	/**
	 * Builds one admission bundle in a fixed order. The steps are caches, licence check and header
	 * settings, then person fields, the program chain, application fields, person extras, dates,
	 * fee rule, external references, address and the dropdown columns. Later steps read values set
	 * earlier, such as academyLocationValue, batch and the seat configuration id, so reordering
	 * blocks changes what gets validated.
	 */
	@Override
	public WsBigObjectForAdmission mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.debug(LOGGER_INFO);
		// First call only: fills every lookup cache and loads the South African rule settings.
		// Later rows reuse them.
		if (rowNumber == 0) {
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
			getSouthAfricanValidation();
		}
		rowNumber++;

		// Runs for every row. The allowed count is fetched each time only so it can appear in the
		// message if the entitlement check throws.
		int allowedStudentCount = 0;
		allowedStudentCount = entitlementService.verifyTotalActiveStudentCount();

		// Any exception from the entitlement check, whatever its cause, is reported as the licence
		// limit error with the allowed count.
		try {
			entitlementService.verifyTotalActiveStudentEntitlement();
		} catch (Exception e) {
			throwBindException(LICENCE_ERROR, allowedStudentCount + " records");
		}

		// Fresh target objects for each row, so nothing from a previous row is carried into this
		// one.
		WsBigObjectForAdmission wsBigObjectForAdmission = new WsBigObjectForAdmission();
		WSApplication wsApplication = new WSApplication();
		WSApplicantPerson wsApplicantPerson = new WSApplicantPerson();
		WSApplicationProgram wsApplicationProgram = new WSApplicationProgram();
		WSApplicationAdmissionDetail wsApplicationAdmissionDetail = new WSApplicationAdmissionDetail();
		WSAdmissionDetails wsAdmissionDetails = new WSAdmissionDetails();
		WSSection wsSection = new WSSection();

		// Loaded once per instance. The logged-in user's academy location terminology decides
		// whether the School header set is used; the comparison with 'School' ignores case.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

		// Validating and extracting the applicants Salutation Data and storing it in
		// wsApplicantPerson

		String salutationNameFromFS = fieldSet.readString(SALUTATION_HEADER_INDEX);

		// Pattern used by most columns: a blank cell takes the configured default, trimmed, and
		// the resulting value, from the cell or the default, is then validated the same way.
		if ((salutationNameFromFS == null || salutationNameFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(SALUTATION_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(SALUTATION_HEADER).getDefaultValue().trim().equals("")) {
			salutationNameFromFS = loaderHeaderCodeMap.get(SALUTATION_HEADER).getDefaultValue().trim();
		}
		// Salutation is required whatever the header's mandatory flag says, and it must match a
		// salutation name exactly.
		if (salutationNameFromFS != null && !"".equals(salutationNameFromFS.trim())) {
			if (salutationNameAndIdMap.containsKey(salutationNameFromFS))
				wsApplicantPerson.setSalutation(new WSNameValue(salutationNameAndIdMap.get(salutationNameFromFS)));
			else {
				throwBindException(INVALID_SALUTATION, salutationNameFromFS);
			}
		} else {
			throwBindException(SALUTATION_CANNOT_EMPTY, salutationNameFromFS);
		}

		// Validating and extracting the applicants First Name Data and storing it in
		// wsApplicantPerson
		String firstNameFromFS = fieldSet.readString(FIRST_NAME_HEADER_INDEX);

		// First name is required whatever the mandatory flag says. Unlike salutation, the default
		// is stored as configured, without trimming. The raw cell, not the default, is reused
		// later to build the print and short names.
		if (firstNameFromFS != null && !"".equals(firstNameFromFS.trim()))
			wsApplicantPerson.setFirstName(firstNameFromFS.trim());
		else if (loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getDefaultValue().trim().equals("")) {
			wsApplicantPerson.setFirstName(loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getDefaultValue());
		} else {
			throwBindException(FIRST_NAME_ERROR, firstNameFromFS);
		}

		// Validating and extracting the applicants Middle Name Data and storing it in
		// wsApplicantPerson
		String middleNameFromFS = fieldSet.readString(MIDDLE_NAME_HEADER_INDEX);
		// A blank middle name with no default is reported only when the header is mandatory;
		// otherwise the middle name stays unset. The raw cell decides the print and short name
		// formats further down.
		if (middleNameFromFS != null && !"".equals(middleNameFromFS.trim()))
			wsApplicantPerson.setMiddleName(middleNameFromFS.trim());
		else if (loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getDefaultValue().trim().equals("")) {
			wsApplicantPerson.setMiddleName(loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getDefaultValue());
		} else if (loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getIsMandatory()) {
			throwBindException(MIDDLE_NAME_ERROR, middleNameFromFS);
		}
	
		// Validating and extracting the applicants Last Name Data and storing it in
		// wsApplicantPerson
		String lastNameFromFS = fieldSet.readString(LAST_NAME_HEADER_INDEX);

		// Same rules as middle name: cell first, then the untrimmed default, then a failure only
		// if mandatory.
		if (lastNameFromFS != null && !"".equals(lastNameFromFS.trim()))
			wsApplicantPerson.setLastName(lastNameFromFS.trim());
		else if (loaderHeaderCodeMap.get(LAST_NAME_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(LAST_NAME_HEADER).getDefaultValue().trim().equals("")) {
			wsApplicantPerson.setLastName(loaderHeaderCodeMap.get(LAST_NAME_HEADER).getDefaultValue());
		} else if (loaderHeaderCodeMap.get(LAST_NAME_HEADER).getIsMandatory()) {
			throwBindException(LAST_NAME_ERROR, lastNameFromFS);
		}

		// Validating and extracting the applicants Gender Data and storing it in
		// wsApplicantPerson

		String genderFromFS = fieldSet.readString(GENDER_HEADER_INDEX);

		if ((genderFromFS == null || genderFromFS.trim().equals("")) && loaderHeaderCodeMap.get(GENDER_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(GENDER_HEADER).getDefaultValue().trim().equals("")) {
			genderFromFS = loaderHeaderCodeMap.get(GENDER_HEADER).getDefaultValue().trim();
		}
		// Gender must match a gender value exactly. The text after defaulting is also passed to
		// the South African check, which compares it with 'male' and 'female' ignoring case.
		if (genderFromFS != null && !"".equals(genderFromFS.trim())) {
			if (genderValueAndIdMap.containsKey(genderFromFS))
				wsApplicantPerson.setGenderCSM(new WSNameValue(genderValueAndIdMap.get(genderFromFS)));
			else
				throwBindException(INVALID_GENDER, genderFromFS);
		} else {
			throwBindException(NOT_EMPTY_GENDER, genderFromFS);
		}

		// Validating and extracting the applicants date of birth Data and storing it in
		// wsApplicantPerson

		String birthDateFromFS = fieldSet.readString(DOB_HEADER_INDEX);

		if ((birthDateFromFS == null || birthDateFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(DATE_OF_BIRTH_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(DATE_OF_BIRTH_HEADER).getDefaultValue().trim().equals("")) {
			birthDateFromFS = loaderHeaderCodeMap.get(DATE_OF_BIRTH_HEADER).getDefaultValue().trim();
		}
		// Date of birth is required whatever the mandatory flag says. The text after defaulting,
		// not the parsed date, is reused later for the South African ID check.
		if (birthDateFromFS != null && !"".equals(birthDateFromFS.trim())) {
			Date dateOfBirth = commonCodeImportUtility.getConvertedDateFromFieldSet(birthDateFromFS);

			// A text that fails conversion gives null and is reported as invalid. A future date is
			// also reported, while the present moment or any earlier date passes, because
			// compareTo returns 0 or less for those.
			if (dateOfBirth != null && dateOfBirth.compareTo(new Date()) <= 0) {
				wsApplicantPerson.setBirthDate(dateOfBirth);
			} else {
				throwBindException(DATE_OF_BIRTH_VALID_ERROR, birthDateFromFS);
			}
		} else {
			throwBindException(DOB_ERROR, birthDateFromFS);
		}

		// Validating and extracting the applicants Country Data and storing it in
		// wsApplicantPerson

		String countryFromFS = fieldSet.readString(COUNTRY_HEADER_INDEX);

		if ((countryFromFS == null || countryFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(COUNTRY_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(COUNTRY_HEADER).getDefaultValue().trim().equals("")) {
			countryFromFS = loaderHeaderCodeMap.get(COUNTRY_HEADER).getDefaultValue().trim();
		}

		// Country is required and must match a country name exactly.
		if (countryFromFS != null && !"".equals(countryFromFS.trim())) {
			if (countryNameAndIdMap.containsKey(countryFromFS)) {
				wsApplicantPerson.setCountry(new WSNameValue(countryNameAndIdMap.get(countryFromFS)));
			} else
				throwBindException(INVALID_COUNTRY, countryFromFS);

		} else {
			throwBindException(COUNTRY_ERROR_MSG, countryFromFS);
		}

		// Validating and extracting the applicants Nationality Data and storing it in
		// wsApplicantPerson

		String nationalityFromFS = fieldSet.readString(NATIONALITY_HEADER_INDEX);

		if ((nationalityFromFS == null || nationalityFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(NATIONALITY_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(NATIONALITY_HEADER).getDefaultValue().trim().equals("")) {
			nationalityFromFS = loaderHeaderCodeMap.get(NATIONALITY_HEADER).getDefaultValue().trim();
		}
		// Nationality is required and must match exactly. The same text is later compared,
		// ignoring case, with 'South African' and 'South Africa' to decide whether the national ID
		// rules apply.
		if (nationalityFromFS != null && !"".equals(nationalityFromFS.trim())) {
			if (nationalityValueAndIdMap.containsKey(nationalityFromFS))
				wsApplicantPerson.setNationality(new WSNameValue(nationalityValueAndIdMap.get(nationalityFromFS)));
			else
				throwBindException(INVALID_NATIONALITY, nationalityFromFS);
		} else {
			throwBindException(NATIONALITY_ERROR_MSG, nationalityFromFS);
		}

		// Validating and extracting the applicants cell country code field and cell
		// no(mobile number) Data and storing it in wsApplicantPerson
		String cellCountryCodeFromFS = fieldSet.readString(CELL_COUNTRY_CODE_HEADER_INDEX);
		// Cell country code and cell number each take their own default independently before they
		// are checked together.
		if ((cellCountryCodeFromFS == null || cellCountryCodeFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(CELL_COUNTRY_CODE_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(CELL_COUNTRY_CODE_HEADER).getDefaultValue().trim().equals("")) {
			cellCountryCodeFromFS = loaderHeaderCodeMap.get(CELL_COUNTRY_CODE_HEADER).getDefaultValue().trim();
		}

		String cellFromFS = fieldSet.readString(CELL_NO_HEADER_INDEX);

		if ((cellFromFS == null || cellFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(CELL_NO_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(CELL_NO_HEADER).getDefaultValue().trim().equals("")) {
			cellFromFS = loaderHeaderCodeMap.get(CELL_NO_HEADER).getDefaultValue().trim();
		}

		// Both parts must be present after defaulting, whatever their mandatory flags say. If
		// either is blank, the error carries only the country code value.
		if (cellCountryCodeFromFS != null && !"".equals(cellCountryCodeFromFS.trim()) && (cellFromFS != null && !"".equals(cellFromFS.trim()))) {

			// Gives back the matching code text, or a blank result when the code is not in
			// countryCodeSet; the returned text, not the cell, is what gets stored.
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCodeFromSet(cellCountryCodeFromFS, countryCodeSet);

			if (StringUtils.isNotBlank(validCellCountryCode)) {
				wsApplicantPerson.setMobileCountryCode(validCellCountryCode);
				try {
					// isValidMobile decides the length rule described in INVALID_CELL_NO, and
					// Long.valueOf then converts the number. A NumberFormatException raised in
					// this block is reported as an invalid cell number.
					Boolean isValidCellNo = commonCodeImportUtility.isValidMobile(cellFromFS);
					if (isValidCellNo) {
						wsApplicantPerson.setMobileNumber(Long.valueOf(cellFromFS));
					} else {
						throwBindException(INVALID_CELL_NO, cellFromFS);
					}
				} catch (NumberFormatException numberFormatException) {
					throwBindException(INVALID_CELL_NO, cellFromFS);
				}
			} else {
				throwBindException(INVALID_COUNTRY_CODE, cellCountryCodeFromFS);
			}
		} else {
			throwBindException(CELL_COUNTRY_CODE_ERROR_MSG, cellCountryCodeFromFS);
		}

		// Alternate country code has no default. When given, it must be a known ISD code. When
		// blank, it is reported only if its column is mandatory.
		String alternateCellCountryCodeFromFS = fieldSet.readString(ALTERNATE_CELL_COUNTRY_CODE_HEADER_INDEX);
		if (alternateCellCountryCodeFromFS != null && !"".equals(alternateCellCountryCodeFromFS.trim())) {
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCodeFromSet(alternateCellCountryCodeFromFS, countryCodeSet);

			if (StringUtils.isNotBlank(validCellCountryCode)) {
				wsApplicantPerson.setAlternateMobileCountryCode(validCellCountryCode);
			} else {
				throwBindException(INVALID_ALTERNATE_COUNTRY_CODE, alternateCellCountryCodeFromFS);
			}
		} else {
			if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(ALTERNATE_CELL_COUNTRY_CODE_HEADER).getIsMandatory())) {
				throwBindException(ALTERNATE_COUNTRY_CODE_MOBILE_MISSING, alternateCellCountryCodeFromFS);
			}
		}

		String alternateMobileNumberFS = fieldSet.readString(ALTERNATE_CELL_NO_HEADER_INDEX);
		// Depends on the step above: the alternate number is checked only when an alternate
		// country code was stored. Any exception from isValidMobileNumber counts as an invalid
		// number.
		if (alternateMobileNumberFS != null && !"".equals(alternateMobileNumberFS.trim())) {
			// Validate alternate mobile number only if the alternate country code is valid
			if (StringUtils.isNotEmpty(wsApplicantPerson.getAlternateMobileCountryCode())) {
				try {
					Boolean isValidAlternateMobileNo = commonCodeImportUtility.isValidMobileNumber(alternateMobileNumberFS, wsApplicantPerson
							.getAlternateMobileCountryCode());
					if (Boolean.TRUE.equals(isValidAlternateMobileNo)) {
						wsApplicantPerson.setAlternateMobileNo(alternateMobileNumberFS);
					} else {
						throwBindException(INVALID_ALTERNATE_MOBILE_NO, alternateMobileNumberFS);
					}
				} catch (Exception e) {
					throwBindException(INVALID_ALTERNATE_MOBILE_NO, alternateMobileNumberFS);
				}
			} else {
				throwBindException(ALTERNATE_COUNTRY_CODE_MOBILE_MISSING, alternateCellCountryCodeFromFS);
			}
		} else {
			// If alternate mobile number column is not mandatory and is empty,
			// throw error only if the alternate country code column is not empty
			if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(ALTERNATE_CELL_NO_HEADER).getIsMandatory())) {
				throwBindException(ALTERNATE_COUNTRY_CODE_MOBILE_MISSING, alternateMobileNumberFS);
			} else if (StringUtils.isNotEmpty(wsApplicantPerson.getAlternateMobileCountryCode())) {
				throwBindException(ALTERNATE_COUNTRY_CODE_MOBILE_MISSING, alternateMobileNumberFS);
			}
		}

		// Validating and extracting the applicants Email Address Data and storing it in
		// wsApplicantPerson

		String emailAddressFromFS = fieldSet.readString(EMAIL_ID_HEADER_INDEX);

		if ((emailAddressFromFS == null || emailAddressFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(EMAIL_ID_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(EMAIL_ID_HEADER).getDefaultValue().trim().equals("")) {
			emailAddressFromFS = loaderHeaderCodeMap.get(EMAIL_ID_HEADER).getDefaultValue().trim();
		}

		// Email is required whatever the mandatory flag says, and it must pass
		// isValidEmailAddress.
		if (emailAddressFromFS != null && !"".equals(emailAddressFromFS.trim())) {
			boolean validemail = commonCodeImportUtility.isValidEmailAddress(emailAddressFromFS);
			if (validemail) {
				wsApplicantPerson.setEmailId(emailAddressFromFS);
			} else {
				throwBindException(EMAIL_VALID_ERROR_MSG, emailAddressFromFS);
			}
		} else {
			throwBindException(EMAIL_ID_ERROR_MSG, emailAddressFromFS);
		}

		// Validating and extracting the applicants Alternate Email Address Data
		String alternateEmailIdFS = fieldSet.readString(ALTERNATE_EMAIL_ID_HEADER_INDEX);
		if ((alternateEmailIdFS == null || alternateEmailIdFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getDefaultValue().trim().equals("")) {
			alternateEmailIdFS = loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getDefaultValue().trim();
		}
		// Alternate email is optional unless mandatory; when present it must pass the same email
		// check as the main address.
		if (alternateEmailIdFS != null && !"".equals(alternateEmailIdFS.trim())) {
			Boolean isEmail = commonCodeImportUtility.isValidEmailAddress(alternateEmailIdFS);
			if (isEmail)
				wsApplicantPerson.setAlternateEmailId(alternateEmailIdFS);
			else {
				throwBindException(ALTERNATE_EMAIL_VALID_ERROR, alternateEmailIdFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getIsMandatory())
				throwBindException(ALTERNATE_EMAIL_ERROR, alternateEmailIdFS);
		}

		/****************************************************************************************************
		 * Application Details
		 ***************************************************************************************************/

		// Validating and extracting the applicants Academy Location Data
		String academyLocationFromFS = fieldSet.readString(ACADEMY_LOC_HEADER_INDEX);

		if ((academyLocationFromFS == null || academyLocationFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getDefaultValue().trim().equals("")) {
			academyLocationFromFS = loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getDefaultValue().trim();
		}

		// Stays null unless the location resolves. The program lookup and the advisor step both
		// read it, so a failed location also affects those two columns.
		WSNameValue academyLocationValue = null;
		// Required. The location is matched on its value field in the list from
		// directApplicationUtils, and its id is set on both the admission detail and the
		// application program.
		if (academyLocationFromFS != null && !"".equals(academyLocationFromFS.trim())) {

			List<WSNameValue> academyLocationList = directApplicationUtils.getAcademyLocationsList();
			academyLocationValue = commonCodeImportUtility.findValueOrCodeOrId(academyLocationList, academyLocationFromFS,
					WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);

			if (academyLocationValue != null) {
				wsApplicationAdmissionDetail.setAcademyLocationId(academyLocationValue.getId());
				wsApplicationProgram.setAcademyLocationId(academyLocationValue.getId());
			} else {
				throwBindException(ACADEMY_LOCATION_VALID_EROOR_MSG, academyLocationFromFS);
			}

		} else {
			throwBindException(ACADEMY_LOCATION_CANNOT_EMPTY, academyLocationFromFS);
		}

		// Validating and extracting the applicants Program Data
		Batch batch = null;
		String programNameFromFS = fieldSet.readString(PROGRAM_HEADER_INDEX);
		if ((programNameFromFS == null || programNameFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue().trim().equals("")) {
			// Program default is used untrimmed here; the blank test below trims only for the
			// check.
			programNameFromFS = loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue();
		}
		if (programNameFromFS != null && !"".equals(programNameFromFS.trim())) {
			// Text from the last '//' onward is dropped before the lookup, so 'Physics//A1'
			// searches for 'Physics'. A value with no '//' is used whole, since
			// substringBeforeLast returns its input when the separator is missing.
			String programCode = StringUtils.substringBeforeLast(programNameFromFS, "//");
			// The program is searched within the resolved academy location; null is passed as the
			// location id when the location did not resolve.
			Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationValue != null ? academyLocationValue.getId() : null,
					programCode);

			if (program != null) {
				WSNameValue programNameValue = new WSNameValue();
				programNameValue.setId(program.getId());
				// The program group id goes to the admission detail, the application program, and
				// a new WSProgramGroup attached to the application.
				wsApplicationAdmissionDetail.setProgramGroupId(program.getProgramGroup().getId());
				wsApplicationProgram.setProgramGroupId(program.getProgramGroup().getId());
				program.getProgramGroup();
				WSProgramGroup wsProgramGroup = new WSProgramGroup();
				wsProgramGroup.setId(program.getProgramGroup().getId()); 
				wsApplication.setProgramGroup(wsProgramGroup);
				wsApplicationAdmissionDetail.setProgramId(programNameValue.getId());
				wsAdmissionDetails.setProgram(programNameValue);
				wsApplicationProgram.setProgramId(programNameValue.getId());

				// BATCH_HEADER

				String batchFromFS = fieldSet.readString(BATCH_HEADER_INDEX);
				if ((batchFromFS == null || batchFromFS.trim().equals(""))
						&& loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue() != null
						&& !loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue().trim().equals("")) {
					batchFromFS = loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue().trim();
				}

				// Nested chain: the batch is searched within the program, seat type and period
				// within the batch, and section within the period. Each later column is validated
				// only when every earlier link resolved, and batch, seat type and period are
				// required whatever their flags.
				if (batchFromFS != null && !"".equals(batchFromFS.trim())) {
					batch = batchDAO.findByProgramIdAndBatchName(program.getId(), batchFromFS);

					if (batch != null) {
						WSNameValue batchValue = new WSNameValue();
						batchValue.setId(batch.getId());
						wsAdmissionDetails.setBatch(batchValue);

						// SEAT_TYPE_HEADER

						String seatTypeFromFS = fieldSet.readString(SEAT_TYPE_HEADER_INDEX);
						if ((seatTypeFromFS == null || seatTypeFromFS.trim().equals(""))
								&& loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue() != null
								&& !loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue().trim().equals("")) {
							seatTypeFromFS = loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue().trim();
						}
						if (seatTypeFromFS != null && !"".equals(seatTypeFromFS.trim())) {

							// Seat type is matched by name among the seat configurations of this
							// batch. Its id is stored on both the admission detail and the
							// application program, and the fee rule lookup later reuses it.
							ProgramBatchSeatConfiguration programBatchSeatConfig = programBatchSeatConfigurationDAO
									.findProgramBatchSeatByBatch(batch.getId(), seatTypeFromFS);
							if (programBatchSeatConfig != null) {
								wsApplicationAdmissionDetail.setProgramBatchSeatConfigurationId(programBatchSeatConfig.getId());
								wsApplicationProgram.setProgBatchSeatConfigId(programBatchSeatConfig.getId());

								ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
								searchCriteria.setProgramBatchSeatConfigurationId(programBatchSeatConfig.getId());
								// Counts the existing admission records for this seat
								// configuration. When a capacity is set and the count has reached
								// it, the row is refused; for example, capacity 40 with count 40
								// fails, while count 39 passes.
								Long count = admissionService.findTotalRecordCount(searchCriteria);

								String detailedMessage = String.format(SEAT_CAPACITY_FULL, program.getProgramName(), batch.getBatchName(), seatTypeFromFS.trim());
								if (programBatchSeatConfig.getSeatCapacity() != null && count != null && (count >= programBatchSeatConfig.getSeatCapacity())) {
									// An empty message is passed and the formatted capacity text
									// goes in the value argument.
									throwBindException("", detailedMessage);
								}
							} else
								throwBindException(INVALID_SEAT_TYPE, seatTypeFromFS);
						} else {
							throwBindException(SEAT_TYPE_ERROR_MSG, seatTypeFromFS);
						}

						// PERIOD_HEADER

						String programPeriodNameFromFS = fieldSet.readString(PERIOD_HEADER_INDEX);

						if ((programPeriodNameFromFS == null || programPeriodNameFromFS.trim().equals(""))
								&& loaderHeaderCodeMap.get(PERIOD_HEADER).getDefaultValue() != null
								&& !loaderHeaderCodeMap.get(PERIOD_HEADER).getDefaultValue().trim().equals("")) {
							programPeriodNameFromFS = loaderHeaderCodeMap.get(PERIOD_HEADER).getDefaultValue().trim();
						}
						if (programPeriodNameFromFS != null && !"".equals(programPeriodNameFromFS.trim())) {
							// Period is matched by name within the batch; its id then scopes the
							// section lookup.
							ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationDAO.findPeriodByPeriodName(programPeriodNameFromFS,
									batch.getId());
							if (period != null) {
								wsApplicationAdmissionDetail.setProgramBatchPeriodConfigurationId(period.getId());

								// SECTION_HEADER

								String sectionNameFromFS = fieldSet.readString(SECTION_HEADER_INDEX);

								if ((sectionNameFromFS == null || sectionNameFromFS.trim().equals(""))
										&& loaderHeaderCodeMap.get(SECTION_HEADER).getDefaultValue() != null
										&& !loaderHeaderCodeMap.get(SECTION_HEADER).getDefaultValue().trim().equals("")) {
									sectionNameFromFS = loaderHeaderCodeMap.get(SECTION_HEADER).getDefaultValue().trim();
								}
								if (sectionNameFromFS != null && !"".equals(sectionNameFromFS.trim())) {

									// Section is matched by section code within the period. Both
									// its id and its code are copied into wsSection.
									Section section = sectionDAO.findSectionBySectionCode(period.getId(), sectionNameFromFS);

									if (section != null) {
										wsSection.setId(section.getId());
										wsSection.setSectionCode(section.getSectionCode());
									} else {
										throwBindException(INVALID_SECTION, sectionNameFromFS);
									}
								} else {
									if (loaderHeaderCodeMap.get(SECTION_HEADER).getIsMandatory()) {
										throwBindException(SECTION_ERROR, sectionNameFromFS);
									} else {
										// An optional blank section sets wsSection to null, so the
										// bundle carries null rather than an empty section object.
										wsSection = null;
									}
								}

							} else {
								throwBindException(INVALID_PERIOD, programPeriodNameFromFS);
							}

						} else {
							throwBindException(PERIO_ERROR_MSG, programPeriodNameFromFS);
						}

					} else {
						throwBindException(INVALID_BATCH, batchFromFS);
					}
				} else {
					throwBindException(BATCH_ERROR_MSG, batchFromFS);
				}
			} else {
				throwBindException(INVALID_PROGRAM, programNameFromFS);
			}
		} else {
			throwBindException(PROGRAM_ERROR_MSG, programNameFromFS);
		}

		String applicationcodeFromFS = fieldSet.readString(APPLICATION_ID_HEADER_INDEX);

		if ((applicationcodeFromFS == null || applicationcodeFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getDefaultValue().trim().equals("")) {
			applicationcodeFromFS = loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getDefaultValue().trim();
		}

		// When an application ID is given, it is stored and then looked up; an existing
		// application whose code equals it, ignoring case, is reported as a duplicate. Any
		// exception raised inside the try block is reported with APPLIACTION_ID_VALID_ERROR_MSG.
		if (applicationcodeFromFS != null && !"".equals(applicationcodeFromFS.trim())) {
			try {
				Application application = applicationService.findByApplicationCode(applicationcodeFromFS);
				wsApplication.setCode(applicationcodeFromFS);
				if (application != null) {
					if (applicationcodeFromFS.equalsIgnoreCase(application.getCode())) {
						throwBindException(APPLICATION_ID_ERROR_MSG, applicationcodeFromFS);
					} else {
						wsApplication.setCode(applicationcodeFromFS);
					}
				}
			} catch (Exception ex) {
				throwBindException(APPLIACTION_ID_VALID_ERROR_MSG, applicationcodeFromFS);
			}
		} else {
			// A blank optional application ID leaves the code unset on wsApplication.
			if (loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getIsMandatory()) {
				throwBindException(APPLIACTION_ID_ERROR, applicationcodeFromFS);
			}

		}

		String submissionDateFromFS = fieldSet.readString(DATE_OF_SUBMISSION_HEADER_INDEX);

		if ((submissionDateFromFS == null || submissionDateFromFS.trim().equals("")) && loaderHeaderCodeMap
				.get(DATE_OF_SUBMISSION_HEADER).getDefaultValue() != null && !loaderHeaderCodeMap
				.get(DATE_OF_SUBMISSION_HEADER).getDefaultValue().trim().equals("")) {
			submissionDateFromFS = loaderHeaderCodeMap.get(DATE_OF_SUBMISSION_HEADER).getDefaultValue().trim();
		}

		// Submission date is required whatever the mandatory flag says, and it must convert to a
		// date; no range check applies.
		if (submissionDateFromFS != null && !"".equals(submissionDateFromFS.trim())) {
			Date dateOfSubmission = commonCodeImportUtility.getConvertedDateFromFieldSet(submissionDateFromFS);
			if (dateOfSubmission != null) {
				wsApplication.setSubmissionDate(dateOfSubmission);
			} else {
				throwBindException(DATE_OF_SUBMISSION_VALID_ERROR_MSG, submissionDateFromFS);
			}
		} else {
			throwBindException(DATE_OF_SUBMISSION_ERROR_MSG, submissionDateFromFS);
		}
		
		String schoolAttendanceStartDateFS = fieldSet.readString(SCHOOL_ATTENDANCE_START_DATE_HEADER_INDEX);
		
		// Two paths, neither using a default. A mandatory header requires the cell and parses it
		// with the Boolean.TRUE overload of the converter. Otherwise a non-blank cell is parsed
		// with the one-argument overload. Both paths reject a start date before today.
		if (loaderHeaderCodeMap.get(SCHOOL_ATTENDANCE_START_DATE_HEADER) != null && loaderHeaderCodeMap
				.get(SCHOOL_ATTENDANCE_START_DATE_HEADER).getIsMandatory()) {
			if (StringUtils.isNotBlank(schoolAttendanceStartDateFS)) {
				Date schoolAtteStartDate = commonCodeImportUtility.getConvertedDateFromFieldSet(schoolAttendanceStartDateFS, Boolean.TRUE);
				// Today is taken by formatting the current date with DateUtil and parsing it back.
				// The comparison uses before, so only strictly earlier dates fail.
				String compareDate = DateUtil.formatDate(new Date());
				Date parseDate = DateUtil.parseDate(compareDate);
				if (schoolAtteStartDate == null) {
					throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR, schoolAttendanceStartDateFS);
				} else if(schoolAtteStartDate.before(parseDate)) {
					throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR_PAST, schoolAttendanceStartDateFS);
				}else {
					wsApplication.setSchoolAttendanceStartDate(schoolAtteStartDate);
				}
			}else {
				throwBindException(SCHOOL_ATTENDANCE_START_DATE_NULL, schoolAttendanceStartDateFS);
			}
		} else if (schoolAttendanceStartDateFS != null && !"".equals(schoolAttendanceStartDateFS.trim())) {
			Date schoolAttendanceDate = commonCodeImportUtility.getConvertedDateFromFieldSet(schoolAttendanceStartDateFS);
			String compareDate = DateUtil.formatDate(new Date());
			Date parseDate = DateUtil.parseDate(compareDate);
			if (schoolAttendanceDate != null) {
				if(schoolAttendanceDate.before(parseDate)) {
					throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR_PAST, schoolAttendanceStartDateFS);
				}else {
					wsApplication.setSchoolAttendanceStartDate(schoolAttendanceDate);
				}
			} else {
				throwBindException(SCHOOL_ATTENDANCE_START_DATE_ERROR, schoolAttendanceStartDateFS);
			}
		}
		
		// Validating and extracting the applicants Print Name Data

		String printNameFromFS = fieldSet.readString(PRINT_NAME_HEADER_INDEX);

		if ((printNameFromFS == null || printNameFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(PRINT_NAME_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(PRINT_NAME_HEADER).getDefaultValue().trim().equals("")) {
			// Print name default is taken untrimmed, but the value is trimmed when stored.
			printNameFromFS = loaderHeaderCodeMap.get(PRINT_NAME_HEADER).getDefaultValue();
		}

		if (printNameFromFS != null && !"".equals(printNameFromFS.trim()))
			wsApplicantPerson.setPrintName(printNameFromFS.trim());
		else {
			// Without a print name, one is composed from the raw first, middle and last cells, not
			// their defaults, joining the present parts with single spaces. For example, first
			// 'Ana', a blank middle and last 'Lee' give 'Ana Lee'.
			if (middleNameFromFS != null && !"".equals(middleNameFromFS.trim()) && lastNameFromFS != null && !lastNameFromFS.trim().equals(""))
				wsApplicantPerson.setPrintName(firstNameFromFS.trim() + " " + middleNameFromFS.trim() + " " + lastNameFromFS.trim());
			else {
				if (middleNameFromFS != null && !middleNameFromFS.trim().equals(""))
					wsApplicantPerson.setPrintName(firstNameFromFS.trim() + " " + middleNameFromFS.trim());
				else {
					if (lastNameFromFS != null && !lastNameFromFS.trim().equals(""))
						wsApplicantPerson.setPrintName(firstNameFromFS.trim() + " " + lastNameFromFS.trim());
					else {
						// Only when middle and last are both blank is the mandatory print name
						// flag checked, and the first name has already been stored as the print
						// name by then.
						wsApplicantPerson.setPrintName(firstNameFromFS.trim());
						if (loaderHeaderCodeMap.get(PRINT_NAME_HEADER).getIsMandatory()) {
							throwBindException(PRINT_NAME_CANNOT_NULL, printNameFromFS);
						}
					}
				}
			}
		}

		// setting short form of the name
		if (middleNameFromFS != null && !"".equals(middleNameFromFS.trim())) {
			wsApplicantPerson.setShortName(firstNameFromFS.trim());
		} else {
			wsApplicantPerson.setShortName(firstNameFromFS.trim() + " " + lastNameFromFS.trim());
		}

		// Validating and extracting the applicants Blood Group data
		// in the application section

		String bloodGroupFromFS = fieldSet.readString(BLOOD_GROUP_HEADER_INDEX);

		if ((bloodGroupFromFS == null || bloodGroupFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getDefaultValue().trim().equals("")) {
			bloodGroupFromFS = loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getDefaultValue().trim();
		}

		// Matched case-insensitively against each BloodGroup's toValue, unlike the exact map
		// lookups elsewhere. The first matching constant is stored.
		if (bloodGroupFromFS != null && !"".equals(bloodGroupFromFS.trim())) {
			Boolean isBloodGroup = false;

			for (BloodGroup bldGrp : BloodGroup.getBloodGroups()) {

				if (bloodGroupFromFS.equalsIgnoreCase(bldGrp.toValue())) {
					wsApplicantPerson.setBloodGroup(bldGrp);
					isBloodGroup = true;
					break;
				}
			}
			if (!isBloodGroup) {
				throwBindException(INVALID_BLOOD_GROUP, bloodGroupFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getIsMandatory())
				throwBindException(BLOOD_GROUP_ERROR, bloodGroupFromFS);

		}
		// Validating and extracting the applicants CastCategory data

		String castCategoryFromFS = fieldSet.readString(CAST_CATEGORY_HEADER_INDEX);

		if ((castCategoryFromFS == null || castCategoryFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(CAST_CATEGORY_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(CAST_CATEGORY_HEADER).getDefaultValue().trim().equals("")) {
			castCategoryFromFS = loaderHeaderCodeMap.get(CAST_CATEGORY_HEADER).getDefaultValue().trim();
		}

		// Caste category must match a caste category value exactly. When blank and optional, it is
		// explicitly set to null.
		if (castCategoryFromFS != null && !"".equals(castCategoryFromFS.trim())) {
			if (casteCategoryValueAndIdMap.containsKey(castCategoryFromFS)) {
				wsApplicantPerson.setCasteCategory(new WSNameValue(casteCategoryValueAndIdMap.get(castCategoryFromFS)));
			} else
				throwBindException(INVALID_CAST_CATEGORY, castCategoryFromFS);
		} else {
			if (loaderHeaderCodeMap.get(CAST_CATEGORY_HEADER).getIsMandatory()) {
				throwBindException(CAST_CATEGORY_ERROR, castCategoryFromFS);
			} else {
				wsApplicantPerson.setCasteCategory(null);
			}

		}
		// Validating and extracting the applicants Category data
		// in the application section

		String categoryFromFS = fieldSet.readString(CATEGORY_HEADER_INDEX);

		// Category is free text with no lookup. A blank cell takes the untrimmed default, and only
		// when there is no default does the mandatory rule apply.
		if (categoryFromFS != null && !"".equals(categoryFromFS.trim())) {
			wsApplicantPerson.setCategory(categoryFromFS);
		} else if (loaderHeaderCodeMap.get(CATEGORY_HEADER).getDefaultValue() != null && !loaderHeaderCodeMap.get(CATEGORY_HEADER).getDefaultValue().trim()
				.equals("")) {
			wsApplicantPerson.setCategory(loaderHeaderCodeMap.get(CATEGORY_HEADER).getDefaultValue());
		} else {
			if (loaderHeaderCodeMap.get(CATEGORY_HEADER).getIsMandatory()) {
				throwBindException(CATEGORY_ERROR, categoryFromFS);
			}
		}
		// Validating and extracting the applicants Religion data
		String religionFromFS = fieldSet.readString(RELIGION_HEADER_INDEX);

		if ((religionFromFS == null || religionFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(RELIGION_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(RELIGION_HEADER).getDefaultValue().trim().equals("")) {
			religionFromFS = loaderHeaderCodeMap.get(RELIGION_HEADER).getDefaultValue().trim();
		}

		// Religion follows the caste category rules: exact value match, and an explicit null when
		// blank and optional.
		if (religionFromFS != null && !"".equals(religionFromFS.trim())) {
			if (religionValueAndIdMap.containsKey(religionFromFS)) {
				wsApplicantPerson.setReligion(new WSNameValue(religionValueAndIdMap.get(religionFromFS)));
			} else
				throwBindException(INVALID_RELIGION, religionFromFS);
		} else {
			if (loaderHeaderCodeMap.get(RELIGION_HEADER).getIsMandatory()) {
				throwBindException(RELIGION_ERROR, religionFromFS);
			} else {
				wsApplicantPerson.setReligion(null);
			}
		}
			
		// Validating and extracting the applicants Advisor data

		if (academyLocationValue != null) {
			String advisiorFromFS = fieldSet.readString(ADVISOR_HEADER_INDEX);

			if ((advisiorFromFS == null || advisiorFromFS.trim().equals(""))
					&& loaderHeaderCodeMap.get(ADVISOR_HEADER).getDefaultValue() != null
					&& !loaderHeaderCodeMap.get(ADVISOR_HEADER).getDefaultValue().trim().equals("")) {
				advisiorFromFS = loaderHeaderCodeMap.get(ADVISOR_HEADER).getDefaultValue().trim();
			}


			if (advisiorFromFS != null && !"".equals(advisiorFromFS.trim())) {
					List<Long> acdIds = new ArrayList<Long>();
					acdIds.add(academyLocationValue.getId());
					// Active staff are searched by print name within that one location. The first
					// staff member whose value equals the cell, ignoring case, supplies both name
					// and id, and the id goes to both admission objects.
					List<WSNameValue> staffs = staffService.findAllActiveByPrintName(acdIds, advisiorFromFS);

					Boolean isAdvisor = false;
					for (WSNameValue staff : staffs) {
						if (staff.getValue().equalsIgnoreCase(advisiorFromFS)) {
							wsAdmissionDetails.setAdvisiorName(staff.getValue());
							wsAdmissionDetails.setAdvisiorId(staff.getId());
							wsApplicationAdmissionDetail.setAdvisiorId(staff.getId());
							isAdvisor = true;
							break;
						}
					}
					if (!isAdvisor) {
						throwBindException(ADVISOR_VALID_ERROR_MSG, advisiorFromFS);
					}
				
			} else {
				throwBindException(ADVISOR_CANNOT_EMPTY, advisiorFromFS);
			}
		}

		// Validating and extracting the applicants Domicile data

		String domicilefromFs = fieldSet.readString(DOMICILE_HEADER_INDEX);

		if ((domicilefromFs == null || domicilefromFs.trim().equals(""))
				&& loaderHeaderCodeMap.get(DOMICILE_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(DOMICILE_HEADER).getDefaultValue().trim().equals("")) {
			domicilefromFs = loaderHeaderCodeMap.get(DOMICILE_HEADER).getDefaultValue().trim();
		}

		// Domicile must match exactly when present; a blank one is reported only if mandatory, and
		// otherwise left unset.
		if (domicilefromFs != null && !"".equals(domicilefromFs.trim())) {
			if (domicileValueAndIdMap.containsKey(domicilefromFs)) {
				wsApplicantPerson.setDomicile(new WSNameValue(domicileValueAndIdMap.get(domicilefromFs)));
			} else
				throwBindException(INVALID_DOMICILE, domicilefromFs);
		} else {
			if (loaderHeaderCodeMap.get(DOMICILE_HEADER).getIsMandatory()) {
				throwBindException(DOMICILE_ERROR, domicilefromFs);
			}
		}

		String idTypeFromFS = fieldSet.readString(ID_TYPE_INDEX);

		if ((idTypeFromFS == null || idTypeFromFS.trim().equals("")) && loaderHeaderCodeMap.get(ID_TYPE_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(ID_TYPE_HEADER).getDefaultValue().trim().equals("")) {
			idTypeFromFS = loaderHeaderCodeMap.get(ID_TYPE_HEADER).getDefaultValue().trim();
		}

		// ID type must match an ID type name exactly. Its messages are built from the header
		// label, for example label + INVALID_RECORD + DROPDOWN_ERROR.
		if (idTypeFromFS != null && !"".equals(idTypeFromFS.trim())) {
			if (idTypeAndIdMap.containsKey(idTypeFromFS))
				wsApplicantPerson.setIDType(new WSIDType(idTypeAndIdMap.get(idTypeFromFS)));
			else {
				throwBindException(loaderHeaderCodeMap.get(ID_TYPE_HEADER).getHeaderLabel() + INVALID_RECORD + DROPDOWN_ERROR, idTypeFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(ID_TYPE_HEADER).getIsMandatory())
				throwBindException(loaderHeaderCodeMap.get(ID_TYPE_HEADER).getHeaderLabel() + NULL_ERROR, idTypeFromFS);
		}

		// Validating and extracting the applicants National ID data
		String nationalIDFromFS = fieldSet.readString(NATIONAL_ID_HEADER_INDEX);

		if ((nationalIDFromFS == null || nationalIDFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getDefaultValue().trim().equals("")) {
			nationalIDFromFS = loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getDefaultValue().trim();
		}

		
		// isValidNationalID applies first to every supplied national ID. The South African rules
		// follow only when the nationality text is 'South African' or 'South Africa', ignoring
		// case, and a rule configuration was loaded.
		if (nationalIDFromFS != null && !"".equals(nationalIDFromFS.trim())) {
			Boolean isValid = commonCodeImportUtility.isValidNationalID(nationalIDFromFS);
			if (isValid) {
				// The outer test also admits an ID type of 'National ID', but the inner test needs
				// the nationality match. That ID type alone therefore stores the value without the
				// extra rules.
				if ((StringUtils.isNotBlank(idTypeFromFS) && idTypeFromFS.equalsIgnoreCase("National ID"))
						|| (StringUtils.isNotBlank(nationalityFromFS) && (nationalityFromFS.equalsIgnoreCase("South African") || nationalityFromFS
								.equalsIgnoreCase("South Africa")))) {
					if ((StringUtils.isNotBlank(nationalityFromFS) && (nationalityFromFS.equalsIgnoreCase("South African") || nationalityFromFS
							.equalsIgnoreCase("South Africa")))) {

						if (southAfricanValidation != null) {
							// Passes the date of birth and gender text after defaulting, plus the
							// five rule flags from the loaded configuration.
							String validateSouthAfricanValidation = validateSouthAfricanValidation(nationalIDFromFS, birthDateFromFS, 
										genderFromFS, southAfricanValidation.getDateOfBirth(), southAfricanValidation.getGender(),
										southAfricanValidation.getCitizenship(), southAfricanValidation.getRace(), 
										southAfricanValidation.getChecksum());
							// The check returns 'valid' on success; any other returned text is
							// used directly as the error message.
							if (!validateSouthAfricanValidation.equalsIgnoreCase("valid")) {
								throwBindException(validateSouthAfricanValidation, nationalIDFromFS);
							} else {
								wsApplicantPerson.setNationalID(nationalIDFromFS);
							}
						} else {
							wsApplicantPerson.setNationalID(nationalIDFromFS);
						}
					} else {
						wsApplicantPerson.setNationalID(nationalIDFromFS);
					}
				} else {
					wsApplicantPerson.setNationalID(nationalIDFromFS);
				}
			} else {
				throwBindException(NATIONAL_ID_VALID_ERROR_MSG, nationalIDFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getIsMandatory())
				throwBindException(NATIONAL_ID_ERROR, nationalIDFromFS);
		}

		// Validating and extracting the applicants AdmissionDate data

		String admissionDateFromFs = fieldSet.readString(ADMISSION_DATE_HEADER_INDEX);

		if ((admissionDateFromFs == null || admissionDateFromFs.trim().equals(""))
				&& loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getDefaultValue().trim().equals("")) {
			admissionDateFromFs = loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getDefaultValue().trim();
		}

		// A blank admission date is reported when mandatory; when optional, it defaults to the
		// current date and time.
		if (admissionDateFromFs != null && !"".equals(admissionDateFromFs.trim())) {
			Date admissionDate = commonCodeImportUtility.getConvertedDateFromFieldSet(admissionDateFromFs);
			if (admissionDate != null) {
				wsBigObjectForAdmission.setAdmissionDate(admissionDate);
			} else {
				throwBindException(INVALID_ADMISSION_DATE, admissionDateFromFs);
			}
		} else {
			if (loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getIsMandatory()) {
				throwBindException(ADMISSION_DATE_ERROR, admissionDateFromFs);
			} else {
				wsBigObjectForAdmission.setAdmissionDate(new Date());
			}
		}

		// Validating and extracting the applicants ValidTill data

		String validTillFromFS = fieldSet.readString(VALID_TILL_HEADER_INDEX);

		if ((validTillFromFS == null || validTillFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(VALID_TILL_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(VALID_TILL_HEADER).getDefaultValue().trim().equals("")) {
			validTillFromFS = loaderHeaderCodeMap.get(VALID_TILL_HEADER).getDefaultValue().trim();
		}

		// A blank valid-till date is reported when mandatory; when optional, it is set to null.
		if (validTillFromFS != null && !"".equals(validTillFromFS.trim())) {
			Date validTill = commonCodeImportUtility.getConvertedDateFromFieldSet(validTillFromFS);
			if (validTill != null) {
				wsBigObjectForAdmission.setValidTill(validTill);
			} else {
				throwBindException(INVALID_VALID_TILL_DATE, validTillFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(VALID_TILL_HEADER).getIsMandatory()) {
				throwBindException(VALID_TILL_DATE_ERROR, validTillFromFS);
			} else {
				wsBigObjectForAdmission.setValidTill(null);
			}
		}

		// Validating and extracting the applicants FeePlanRule data

		String feePlanRuleFS = fieldSet.readString(FEE_PLAN_RULE_HEADER_INDEX);

		if ((feePlanRuleFS == null || feePlanRuleFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(FEE_PLAN_RULE_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(FEE_PLAN_RULE_HEADER).getDefaultValue().trim().equals("")) {
			feePlanRuleFS = loaderHeaderCodeMap.get(FEE_PLAN_RULE_HEADER).getDefaultValue().trim();
		}

		// The value has the form id#description and is split at the first '#'; for example,
		// '12#Annual Plan' gives id '12' and description 'Annual Plan'. Without a '#', the whole
		// text becomes the id and the description is empty.
		if (feePlanRuleFS != null && !"".equalsIgnoreCase(feePlanRuleFS)) {
			String feeId = StringUtils.substringBefore(feePlanRuleFS, "#");
			String feeRuleDesc = StringUtils.substringAfter(feePlanRuleFS, "#");

			FeePlanRule feePlanRule = null;
			try {
				// The rule is searched within the seat configuration chosen earlier, which is null
				// when the seat type step did not set it. Any exception from the search is
				// reported as a duplicate rule.
				feePlanRule = feePlanRuleService.getFeeRuleByDescription(feeId, feeRuleDesc, wsApplicationProgram.getProgBatchSeatConfigId());
			} catch (Exception exception) {
				throwBindException(DUPLICATE_FEE_RULE_EXIST, feeRuleDesc);
			}
			if (feePlanRule != null) {
				// The rule id is stored only when the returned rule's description equals the given
				// one, ignoring case. A mismatch leaves no fee rule on the bundle and reports
				// nothing.
				if (feePlanRule.getFeeRuleDesc().equalsIgnoreCase(feeRuleDesc)) {
					wsBigObjectForAdmission.setFeePlanRuleId(feePlanRule.getId());
				}
			} else {
				throwBindException(INVALID_FEE_RULE, feeRuleDesc);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_PLAN_RULE_HEADER).getIsMandatory()) {
				throwBindException(FEE_RULE_ERROR, feePlanRuleFS);
			}
		}

		// Validating and extracting the applicant whether Hostel is required

		String isHostelRequiredFS = fieldSet.readString(HOSTEL_REQUIRED_HEADER_INDEX);

		// Only the exact texts 'Yes' and 'No' set the hostel flag. Any other text, including a
		// different case, leaves it unset.
		if (isHostelRequiredFS != null && !isHostelRequiredFS.trim().equals("")) {
			if (isHostelRequiredFS.equals("Yes"))
				wsApplication.setWhetherHostelApplicable(true);

			if (isHostelRequiredFS.equals("No"))
				wsApplication.setWhetherHostelApplicable(false);
		}

		String externalSysRef1 = fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_1_INDEX);
		// The 50-character limit is checked on the cell as read, before any trim. A blank cell
		// takes the untrimmed default. In both error cases the header label is passed as the
		// value.
		if (externalSysRef1 != null && !"".equals(externalSysRef1.trim())) {
			if (externalSysRef1.length() <= 50) {
				wsApplicantPerson.setExternalSysRefOne(externalSysRef1);
			} else {
				String externalSystemReference1 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getHeaderLabel();
				throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", externalSystemReference1);
			}
		} else {
			if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getDefaultValue() != null && !loaderHeaderCodeMap
					.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getDefaultValue().trim().equals("")) {
				wsApplicantPerson.setExternalSysRefOne(loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getDefaultValue());
			} else {
				if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getIsMandatory()) {
					String externalSystemReference1 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER).getHeaderLabel();
					throwBindException(NOT_EMPTY + " ", externalSystemReference1);
				}
			}
		}
		String externalSysRef2 = fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_2_INDEX);
		// Same rules as the first external reference: length limit on the raw cell, untrimmed
		// default, label as the error value.
		if (externalSysRef2 != null && !"".equals(externalSysRef2.trim())) {
			if (externalSysRef2.length() <= 50) {
				wsApplicantPerson.setExternalSysRefTwo(externalSysRef2);
			} else {
				String externalSystemReference2 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getHeaderLabel();
				throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", externalSystemReference2);
			}
		} else {
			if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getDefaultValue() != null && !loaderHeaderCodeMap
					.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getDefaultValue().trim().equals("")) {
				wsApplicantPerson.setExternalSysRefTwo(loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getDefaultValue());
			} else {
				if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getIsMandatory()) {
					String externalSystemReference2 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER).getHeaderLabel();
					throwBindException(NOT_EMPTY + " ", externalSystemReference2);
				}
			}
		}

		String externalSysRef3 = fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_3_INDEX);
		// Same rules as the first external reference, applied to the third column.
		if (externalSysRef3 != null && !"".equals(externalSysRef3.trim())) {
			if (externalSysRef3.length() <= 50) {
				wsApplicantPerson.setExternalSysRefThree(externalSysRef3);
			} else {
				String externalSystemReference3 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getHeaderLabel();
				throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", externalSystemReference3);
			}
		} else {
			if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getDefaultValue() != null && !loaderHeaderCodeMap
					.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getDefaultValue().trim().equals("")) {
				wsApplicantPerson.setExternalSysRefThree(loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getDefaultValue());
			} else {
				if (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getIsMandatory()) {
					String externalSystemReference3 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER).getHeaderLabel();
					throwBindException(NOT_EMPTY + " ", externalSystemReference3);
				}
			}
		}
		
		CurrentAddressDetailModel currentAddressDetailModel = new CurrentAddressDetailModel();
		String fullAddressFromFS = fieldSet.readString(FULL_ADDRESS_HEADER_INDEX);
		// Each of the five address columns gets only the mandatory check here. Their results are
		// not used, and no defaults apply to address columns.
		validateNullOrEmpty(fullAddressFromFS, FULL_ADDRESS_HEADER);
		
		String addrcountryFromFS = fieldSet.readString(ADDRESS_COUNTRY_HEADER_INDEX);
		validateNullOrEmpty(addrcountryFromFS, ADDRESS_COUNTRY_HEADER);
		
		String stateFromFS = fieldSet.readString(STATE_HEADER_INDEX);
		validateNullOrEmpty(stateFromFS, STATE_HEADER);
		
		String cityFromFS = fieldSet.readString(CITY_ADDRESS_HEADER_INDEX);
		validateNullOrEmpty(cityFromFS, CITY_ADDRESS_HEADER);
		
		String pincodeFromFS = fieldSet.readString(PINCODE_HEADER_INDEX);
		validateNullOrEmpty(pincodeFromFS, PINCODE_HEADER);
		
		
		// Values are trimmed only after the mandatory checks, so a whitespace-only cell passes
		// those checks as blank but becomes empty here.
		if(StringUtils.isNotEmpty(fullAddressFromFS))
			fullAddressFromFS = fullAddressFromFS.trim();
		if(StringUtils.isNotEmpty(addrcountryFromFS))
			addrcountryFromFS = addrcountryFromFS.trim();
		if(StringUtils.isNotEmpty(stateFromFS))
			stateFromFS = stateFromFS.trim();
		if(StringUtils.isNotEmpty(cityFromFS))
			cityFromFS = cityFromFS.trim();
		if(StringUtils.isNotEmpty(pincodeFromFS))
			pincodeFromFS = pincodeFromFS.trim();
			
		
		// Full address, country, city and state must all be present to build the address; pincode
		// is optional within it.
		if ((fullAddressFromFS != null && !"".equals(fullAddressFromFS.trim())) && (addrcountryFromFS != null && !"".equals(addrcountryFromFS.trim()))
				&& (cityFromFS != null && !"".equals(cityFromFS.trim())) && (stateFromFS != null && !"".equals(stateFromFS.trim()))) {
			
			
			currentAddressDetailModel.setFullAddress(fullAddressFromFS);
			// The limit applies to the trimmed full address, which has already been put on the
			// model at this point.
			if(fullAddressFromFS.length() > 1000) {
				throwBindException(loaderHeaderCodeMap.get(FULL_ADDRESS_HEADER).getHeaderLabel() + CHAR_LIMIT_OF_1000_EXCEEDS, fullAddressFromFS);
			}
			Country country = countryService.findCountryByCountryName(addrcountryFromFS,null);
			
			LoaderHeader loaderHeaderObjState = loaderHeaderCodeMap.get(STATE_HEADER);
			LoaderHeader loaderHeaderObjCountry = loaderHeaderCodeMap.get(ADDRESS_COUNTRY_HEADER);
			LoaderHeader loaderHeaderObjCity = loaderHeaderCodeMap.get(CITY_ADDRESS_HEADER);
			
			
			if(country != null && country.getId() != null) {
				currentAddressDetailModel.setCountry(addrcountryFromFS);
				currentAddressDetailModel.setCountryId(country.getId());
			} else {
				throwBindException(loaderHeaderObjCountry.getHeaderLabel() + NOT_VALID, addrcountryFromFS);
			} 
			
			// The state is searched among the regions of the resolved country, and cities among
			// that region's cities. Each lookup needs the id found just before it, so the order
			// cannot change.
			CountryRegion countryRegion = countryRegionService.getCountryRegion(country.getId(), stateFromFS);
			if(countryRegion != null && countryRegion.getId() != null) {
				currentAddressDetailModel.setState(stateFromFS);
				currentAddressDetailModel.setStateId(countryRegion.getId());
			} else {
				throwBindException(loaderHeaderObjState.getHeaderLabel() + NOT_FOUND_ACCORDING_TO + loaderHeaderObjCountry.getHeaderLabel(), stateFromFS);
			}
			
			
			List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), cityFromFS,null);
			// The service may return several cities; the first whose name equals the cell,
			// ignoring case, supplies the city and its id.
			if(!CollectionUtils.isEmpty(cities)) {
				Boolean isValidCity = false;
				for(City city : cities ) {
					if(city.getCityName().equalsIgnoreCase(cityFromFS)) {
						currentAddressDetailModel.setCity(cityFromFS);
						currentAddressDetailModel.setCityId(city.getId());
						isValidCity = true;
						break;
					}
				}
				if(!isValidCity) {
					throwBindException(loaderHeaderObjCity.getHeaderLabel() + NOT_VALID, cityFromFS);
				}
			} else {
				throwBindException(loaderHeaderObjCity.getHeaderLabel() + NOT_FOUND_ACCORDING_TO + loaderHeaderObjState.getHeaderLabel(), cityFromFS);
			}
			
			if (pincodeFromFS != null && !"".equals(pincodeFromFS.trim())) {
				Boolean isValidPincode = false;
				// Runs of two or more whitespace characters collapse to one space before the
				// check. For example, 'AB1  2CD' becomes 'AB1 2CD': seven letters, digits and
				// spaces, within the 10-character limit.
				pincodeFromFS = pincodeFromFS.replaceAll("\\s{2,}", " ").trim();
			    if(pincodeFromFS.matches("^[a-zA-Z0-9\\s]*$") && pincodeFromFS.length() <= 10) {
			    	currentAddressDetailModel.setPincode(pincodeFromFS);
			    	isValidPincode = true;
			    }
			    
			    if(!isValidPincode) {
					throwBindException(loaderHeaderCodeMap.get(PINCODE_HEADER).getHeaderLabel() + NOT_VALID, pincodeFromFS);
				}
			}
			wsBigObjectForAdmission.setCurrentAddressDetailModel(currentAddressDetailModel);
		} else {
			// Reached when any of the four required parts is blank. Any non-empty address column
			// then makes a partial address error, even a lone pincode, while all five empty leave
			// the address model null.
			if (!StringUtils.isEmpty(fullAddressFromFS) || !StringUtils.isEmpty(addrcountryFromFS) || !StringUtils.isEmpty(cityFromFS) || !StringUtils.isEmpty(stateFromFS)
					|| !StringUtils.isEmpty(pincodeFromFS)) {
				throwBindException(ADDRESS_ERROR_MSG, ADDRESS_VALID_ERROR_MSG);
			} else if (StringUtils.isEmpty(fullAddressFromFS) && StringUtils.isEmpty(addrcountryFromFS) && StringUtils.isEmpty(cityFromFS) && StringUtils.isEmpty(stateFromFS)
					&& StringUtils.isEmpty(pincodeFromFS)) {
				wsBigObjectForAdmission.setCurrentAddressDetailModel(null);
			}
				
		}
		String modeOfDeliveryFromFS = fieldSet.readString(MODE_OF_DELIVERY_INDEX);
		if ((modeOfDeliveryFromFS == null || modeOfDeliveryFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getDefaultValue().trim().equals("")) {
			modeOfDeliveryFromFS = loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getDefaultValue().trim();
		}

		// The value is compared with the batch only when the raw batch cell, not its default, is
		// non-blank and a batch was found. A batch whose mode code differs exactly, or that has no
		// mode, makes the value invalid.
		if (modeOfDeliveryFromFS != null && !"".equals(modeOfDeliveryFromFS.trim())) {
			if (StringUtils.isNotBlank(modeOfDeliveryFromFS)) {
				String batchFromFS = fieldSet.readString(BATCH_HEADER_INDEX);
				if (StringUtils.isNotBlank(batchFromFS)) {
					if (batch != null && batch.getModeOfDelivery() != null && StringUtils.isNotBlank(batch.getModeOfDelivery().getCode())
							&& !batch.getModeOfDelivery().getCode().equals(modeOfDeliveryFromFS)) {
						throwBindException(loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getHeaderLabel() + INVALID_RECORD, modeOfDeliveryFromFS);
					} else if (batch != null && StringUtils.isNotBlank(modeOfDeliveryFromFS) && batch.getModeOfDelivery() == null) {
						throwBindException(loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getHeaderLabel() + INVALID_RECORD, modeOfDeliveryFromFS);
					}
				}
			}
		} else {
			if (loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getIsMandatory())
				throwBindException(loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getHeaderLabel() + NULL_ERROR, modeOfDeliveryFromFS);
		}
		

		String programStatusFromFS = fieldSet.readString(PROGRAM_STATUS_INDEX);
		if ((programStatusFromFS == null || programStatusFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getDefaultValue().trim().equals("")) {
			programStatusFromFS = loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getDefaultValue().trim();
		}

		if (programStatusFromFS != null && !"".equals(programStatusFromFS.trim())) {
			String batchFromFS = fieldSet.readString(BATCH_HEADER_INDEX);
			if (StringUtils.isNotBlank(batchFromFS)) {
				String batchPartTime = null;
				// The batch's part-time flag maps false to 'Full Time' and true to 'Part Time',
				// and the cell must equal that text exactly. A batch with no flag makes any given
				// status invalid. As with mode of delivery, this applies only when the raw batch
				// cell is non-blank.
				if (batch != null && batch.getBatchPartTime() != null) {
					if (!batch.getBatchPartTime()) {
						batchPartTime = "Full Time";
					} else {
						batchPartTime = "Part Time";
					}

					if (!programStatusFromFS.equals(batchPartTime)) {
						throwBindException(loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getHeaderLabel() + INVALID_RECORD, programStatusFromFS);
					}

				} else if (batch != null && StringUtils.isNotBlank(programStatusFromFS) && batch.getBatchPartTime() == null) {
					throwBindException(loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getHeaderLabel() + INVALID_RECORD, programStatusFromFS);
				}
			}

		} else {
			if (loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getIsMandatory())
				throwBindException(loaderHeaderCodeMap.get(PROGRAM_STATUS_HEADER).getHeaderLabel() + NULL_ERROR, programStatusFromFS);
		}

		String sourceOfEnquiryFromFS = fieldSet.readString(SOURCE_OF_ENQUIRY_INDEX);

		if ((sourceOfEnquiryFromFS == null || sourceOfEnquiryFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getDefaultValue().trim().equals("")) {
			sourceOfEnquiryFromFS = loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getDefaultValue().trim();
		}
		// Source of enquiry must match an enquiry source text exactly. Its messages use the header
		// label with the invalid-record and dropdown fragments.
		if (sourceOfEnquiryFromFS != null && !"".equals(sourceOfEnquiryFromFS.trim())) {
			if (sourceOfEnquiryAndIdMap.containsKey(sourceOfEnquiryFromFS))
				wsApplicantPerson.setEnquirySource(new WSNameValue(sourceOfEnquiryAndIdMap.get(sourceOfEnquiryFromFS)));
			else {
				throwBindException(loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getHeaderLabel() + INVALID_RECORD + DROPDOWN_ERROR, sourceOfEnquiryFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getIsMandatory())
				throwBindException(loaderHeaderCodeMap.get(SOURCE_OF_ENQUIRY_HEADER).getHeaderLabel() + NULL_ERROR, sourceOfEnquiryFromFS);
		}

		String disabilityFromFS = fieldSet.readString(DISABILITIES_INDEX);

		if ((disabilityFromFS == null || disabilityFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(DISABILITIES_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(DISABILITIES_HEADER).getDefaultValue().trim().equals("")) {
			disabilityFromFS = loaderHeaderCodeMap.get(DISABILITIES_HEADER).getDefaultValue().trim();
		}

		// Disability must match a value from the HaveDisabilities dropdown exactly, or be blank
		// and optional.
		if (disabilityFromFS != null && !"".equals(disabilityFromFS.trim())) {
			if (disabilitiesAndIdMap.containsKey(disabilityFromFS)) {
				wsApplicantPerson.setHaveDisabilities(new WSNameValue(disabilitiesAndIdMap.get(disabilityFromFS)));
			} else
				throwBindException(loaderHeaderCodeMap.get(DISABILITIES_HEADER).getHeaderLabel() + INVALID_RECORD + DROPDOWN_ERROR, disabilityFromFS);
		} else {
			if (loaderHeaderCodeMap.get(DISABILITIES_HEADER).getIsMandatory())
				throwBindException(loaderHeaderCodeMap.get(DISABILITIES_HEADER).getHeaderLabel() + NULL_ERROR, disabilityFromFS);
		}
		String currentEducationInterventionsFromFS = fieldSet.readString(CURRENT_EDUCATION_INTERVENTIONS_INDEX);

		if ((currentEducationInterventionsFromFS == null || currentEducationInterventionsFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getDefaultValue().trim().equals("")) {
			currentEducationInterventionsFromFS = loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getDefaultValue().trim();
		}

		// The value must match a CurrentEducationalInterventions dropdown entry exactly, or be
		// blank and optional.
		if (currentEducationInterventionsFromFS != null && !"".equals(currentEducationInterventionsFromFS.trim())) {
			if (currentEducationInterventionsAndIdMap.containsKey(currentEducationInterventionsFromFS)) {
				wsApplicantPerson.setCurrentEducationalInterventions(new WSNameValue(currentEducationInterventionsAndIdMap.get(currentEducationInterventionsFromFS)));
			} else
				throwBindException(loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getHeaderLabel() + INVALID_RECORD + DROPDOWN_ERROR,
						currentEducationInterventionsFromFS);
		} else {
			if (loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getIsMandatory())
				throwBindException(loaderHeaderCodeMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER).getHeaderLabel() + NULL_ERROR,
						currentEducationInterventionsFromFS);
		}

		// Assembles the bundle. The person is attached to the application only here, after all
		// column checks have run.
		wsApplication.setPerson(wsApplicantPerson);
		wsBigObjectForAdmission.setWsApplication(wsApplication);
		wsBigObjectForAdmission.setWsApplicationAdmissionDetail(wsApplicationAdmissionDetail);
		wsBigObjectForAdmission.setWsApplicationProgram(wsApplicationProgram);
		wsBigObjectForAdmission.setWsAdmissionDetails(wsAdmissionDetails);
		wsBigObjectForAdmission.setWsSection(wsSection);
		
		// The stored row number is the counter plus one. The counter was already incremented for
		// this row, so the first row mapped is stored as 2.
		wsBigObjectForAdmission.setRowNumber(rowNumber+1);
		
		return wsBigObjectForAdmission;
	}



	/**
	 * The method initializes the salutationList.
	 */
	private void initializeSalutationMap() {
		// Fills salutationNameAndIdMap from all salutations. A repeated name keeps the id of the
		// last one read, because HashMap.put replaces the earlier entry. An empty or null list
		// leaves the map empty, so every salutation is then reported as invalid.
		List<Salutation> salutations = salutationService.findAll();
		if (!CollectionUtils.isEmpty(salutations)) {
			salutations.forEach(salutation -> {
				Long l = salutationNameAndIdMap.put(salutation.getSalutationName(), salutation.getId());
			});
		}
	}

	/**
	 * The method initializes the genderList.
	 */
	private void initializeGenderMap() {
		// Keyed by gender value; as with salutations, a repeated value keeps the last id.
		List<GenderCSM> genderList = genderService.findAll();
		if (!CollectionUtils.isEmpty(genderList)) {
			genderList.forEach(genderCSM -> {
				Long l = genderValueAndIdMap.put(genderCSM.getValue(), genderCSM.getId());
			});
		}
	}

	/**
	 * The method initializes the countryNameAndIdMap.
	 */
	private void initializeCountryMap() {
		// Fills the country name map and the ISD code set in a single pass; a code shared by
		// several countries is held once in the set.
		List<Country> countries = countryService.findAll();
		if (!CollectionUtils.isEmpty(countries)) {
			countries.forEach(country -> {
				countryNameAndIdMap.put(country.getCountryName(), country.getId());
				countryCodeSet.add(country.getIsdCode());
			});
		}
	}

	/**
	 * The method initializes the nationalityList.
	 */
	private void initializeNationalityMap() {
		// Keyed by nationality value; the mapper later matches this text exactly, and compares it
		// with 'South African' and 'South Africa' ignoring case.
		List<Nationality> nationalities = nationalityService.findAll();
		if (!CollectionUtils.isEmpty(nationalities)) {
			nationalities.forEach(nationality -> {
				Long l = nationalityValueAndIdMap.put(nationality.getValue(), nationality.getId());
			});
		}
	}

	/**
	 * The method initializes the casteCategoryList.
	 */
	private void initializeCasteCategoryMap() {
		// Keyed by caste category value; a later duplicate value overwrites the earlier id.
		List<CasteCategory> casteCategories = casteCategoryService.findAll();
		if (!CollectionUtils.isEmpty(casteCategories)) {
			casteCategories.forEach(casteCategory -> {
				Long l = casteCategoryValueAndIdMap.put(casteCategory.getValue(), casteCategory.getId());
			});
		}
	}

	/**
	 * The method initializes the religionList.
	 */
	private void initializeReligionMap() {
		// Keyed by religion value; a later duplicate value overwrites the earlier id.
		List<Religion> religions = religionService.findAll();
		if (!CollectionUtils.isEmpty(religions)) {
			religions.forEach(religion -> {
				Long l = religionValueAndIdMap.put(religion.getValue(), religion.getId());
			});
		}
	}

	/**
	 * The method initializes the domicileList.
	 */
	private void initializeDomicileMap() {
		// Keyed by domicile value; a later duplicate value overwrites the earlier id.
		List<Domicile> domicilesList = domicileService.findAll();
		if (!CollectionUtils.isEmpty(domicilesList)) {
			domicilesList.forEach(domicile -> {
				Long l = domicileValueAndIdMap.put(domicile.getValue(), domicile.getId());
			});
		}
	}

	/**
	 * The method initializes the academyLocations.
	 */
	private void initializeAcademyLocationMap() {
		List<AcademyLocation> academyLocations = academyLocationService.findAll();
		if (!CollectionUtils.isEmpty(academyLocations)) {
			academyLocations.forEach(academyLocation -> {
				// Keys join the academy name and location name with a space and lowercase the
				// result; for example, 'North Campus' and 'City' give 'north campus city'.
				Long l = academyLocationValueAndIdMap.put((academyLocation.getAcademyName() + " " + academyLocation.getLocationName()).toLowerCase(),
						academyLocation.getId());
			});
		}
	}

	/**
	 * The method initializes the disabilitiesList.
	 */
	private void initializeDisabilitiesMap() {
		// Reads the dropdown entries of type HaveDisabilities and maps each value to its id.
		List<DropDown> disabilitiesList = dropDownService.getDropDownListByType("HaveDisabilities");
		if (!CollectionUtils.isEmpty(disabilitiesList)) {
			disabilitiesList.forEach(disability -> {
				Long l = disabilitiesAndIdMap.put(disability.getValue(), disability.getId());
			});
		}
	}

	/**
	 * The method initializes the currentEducationalInterventionsList.
	 */
	private void initializeCurrentEducationInterventionsMap() {
		// Reads the dropdown entries of type CurrentEducationalInterventions and maps each value
		// to its id.
		List<DropDown> currentEducationInterventionsList = dropDownService.getDropDownListByType("CurrentEducationalInterventions");
		if (!CollectionUtils.isEmpty(currentEducationInterventionsList)) {
			currentEducationInterventionsList.forEach(currentEducationInterventions -> {
				Long l = currentEducationInterventionsAndIdMap.put(currentEducationInterventions.getValue(), currentEducationInterventions.getId());
			});
		}
	}

	/**
	 * The method initializes the modeOfDeliveryList.
	 */
	private void initializeModeOfDeliveryMap() {
		// Keyed by mode of delivery value; a later duplicate value overwrites the earlier id.
		List<ModeOfDelivery> modeOfDeliveryList = modeOfDeliveryService.findAll();
		if (!CollectionUtils.isEmpty(modeOfDeliveryList)) {
			modeOfDeliveryList.forEach(modeOfDelivery -> {
				Long l = modeOfDeliveryAndIdMap.put(modeOfDelivery.getValue(), modeOfDelivery.getId());
			});
		}
	}

	/**
	 * The method initializes the sourceOfEnquiryList.
	 */
	private void initializeSourceOfEnquiryMap() {
		// Keyed by the enquiry source text, which is what the source of enquiry column must match
		// exactly.
		List<EnquirySource> enquirySourceList = enquirySourceService.findAll();
		if (!CollectionUtils.isEmpty(enquirySourceList)) {
			enquirySourceList.forEach(sourceOfEnquiry -> {
				Long l = sourceOfEnquiryAndIdMap.put(sourceOfEnquiry.getEnquirySource(), sourceOfEnquiry.getId());
			});
		}
	}

	/**
	 * The method initializes the ProgramStatusList.
	 */
	private void initializeProgramStatusMap() {
		// Fixed pair of statuses, each mapping to itself.
		programStatusAndIdMap.put("Part Time", "Part Time");
		programStatusAndIdMap.put("Full Time", "Full Time");
	}

	/**
	 * The method initializes the idTypeList.
	 */
	private void initializeIdTypeMap() {
		// Keyed by ID type name, which is what the ID type column must match exactly.
		List<IDType> idTypeList = idTypeService.findAll();
		if (!CollectionUtils.isEmpty(idTypeList)) {
			idTypeList.forEach(idType -> {
				Long l = idTypeAndIdMap.put(idType.getIdTypeName(), idType.getId());
			});
		}
	}
	
	/**
	 * Loads the South African ID rule settings registered for IMPORT_BULK_ADMISSION into
	 * southAfricanValidation. It is called only on the first row, so the same settings apply to
	 * the whole run.
	 */
	private void getSouthAfricanValidation() {
		southAfricanValidation = southAfricanValidationService.findByRelevantTo("IMPORT_BULK_ADMISSION");

	}
	/**
	 * Returns 'valid' or the message of the first failing rule. The five flags select the checks:
	 * with none set, only the length and all-digit guards run; with all set, the full chain runs
	 * once; any other mix runs each enabled check on its own. The date and gender arguments are
	 * the row's texts after defaulting.
	 */
	private String validateSouthAfricanValidation(String nationalityId, String date, String gender,
			Boolean dateOfBirth, Boolean gen,  Boolean citizenship,  	Boolean race,  Boolean checksum) {
		// Marks checks already done by the all-flags chain, so the per-flag blocks further down
		// skip them.
		Boolean dateOfBirthCheck=false;
		Boolean citizenshipCheck=false;
		Boolean genCheck=false;
		Boolean raceCheck=false;
		Boolean checksumCheck=false;
		
		// The row's date of birth is converted and reformatted as yyyy/MM/dd, so it can be
		// compared as text with the date taken from the ID.
		Date DOBInput = commonCodeImportUtility.getConvertedDateFromFieldSet(date);
		SimpleDateFormat inputDate = new SimpleDateFormat("yyyy/MM/dd"); 
		String dateStr = inputDate.format(DOBInput);
		
		// With every rule disabled, only the 13-character length and all-digit form are enforced.
		if(!dateOfBirth && !gen && !citizenship && !race && !checksum) {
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

		// All five flags on: the guards and then every rule run in sequence, and the first failure
		// returns its message.
		if (dateOfBirth && gen&& citizenship&& race && checksum) {

			if (nationalityId == null) {
				return " National ID should contain 13 digits.";
			}

			if (nationalityId.length() != 13) {
				return " National ID should contain 13 digits.";
			}

			if (!nationalityId.matches("\\d+")) {
				return " National ID should contain only digits.";
			}

			// 1. First 6 digits should be a valid date in YYMMDD format which matches the date of birth in the above input
			String dobPart = nationalityId.substring(0, 6);
		
			try {

			// The first six digits are split into YY, MM and DD.
			int year = Integer.parseInt(dobPart.substring(0, 2));
			int month = Integer.parseInt(dobPart.substring(2, 4));
			int day = Integer.parseInt(dobPart.substring(4, 6));
			int currentYearTwoDigits = Calendar.getInstance().get(Calendar.YEAR) % 100;
			// A two-digit year not above the current year's last two digits maps to 2000+YY,
			// otherwise to 1900+YY. For example, if the current year ends in 30, YY 12 gives 2012
			// and YY 45 gives 1945.
			int fullYear = (year <= currentYearTwoDigits) ? 2000 + year : 1900 + year;
			
			// Built as yyyy/MM/dd from the ID, so it lines up with dateStr; in the example above,
			// 450615 gives 1945/06/15.
			String dob = String.valueOf(fullYear) + "/" + dobPart.substring(2, 4) + "/" + dobPart.substring(4, 6);
			
			Calendar cal = Calendar.getInstance();
			// The calendar is set to non-lenient, so getTime throws for an impossible date such as
			// month 13 or day 31 in a 30-day month. The catch turns that into the date-format
			// message.
			cal.setLenient(false);
			cal.set(fullYear, month - 1, day); // month is 0-indexed

			cal.getTime(); // this will throw if invalid
			
			
			// Passes only when the date from the ID equals the row's date of birth as yyyy/MM/dd
			// text.
			if (dateStr == null || dob == null || dob.equals(dateStr)) {
			} else {
					return " Admission can't be done created because National ID first six digits do not match the South African format: YY/MM/DD.";
				}  
			}
			catch (Exception e) {
				return " Admission can't be done created because National ID first six digits do not match the South African format: YY/MM/DD.";
			}
			
			
			// 2. 7-10 digits are gender:
			String genderPart = nationalityId.substring(6, 10);
			// Digits 7 to 10, read as a number: 5000 to 9999 needs gender text 'male', and 0 to
			// 4999 needs 'female', both ignoring case. Any other gender text fails.
			if ((gender.equalsIgnoreCase("male") && (Integer.parseInt(genderPart) >= 5000) && (Integer.parseInt(genderPart) <= 9999) ) || (gender.equalsIgnoreCase("female") && (Integer.parseInt(genderPart) >= 0) && (Integer.parseInt(genderPart) <= 4999))) {
			} else {
				return " Admission can't be done  because National ID digits 7 to 10 do not match the South African format: Male Range: 5000 to 9999, Female Range: 0000 to 4999";
			}


			// 3. 11th digit indicates citizenship:
			char citizenships = nationalityId.charAt(10);
			// Digit 11, at index 10, must be 0, 1 or 2.
			if (citizenships == '0' || citizenships == '1' || citizenships == '2') {
			} else {
				return " Admission can't be done  because National ID digit 11 does not match the South African format: 0 for South African, 1 for Permanent Residence, 2 for Refugee.";
			}

			// 4. 12th digit is a race indicator:
			char residency = nationalityId.charAt(11);
			// Digit 12, at index 11, must be 8, 9 or 6.
			if (residency == '8' || residency == '9' || residency == '6') {
			} else {
				return " Admission can't be done  because National ID digit 12 does not match the South African format: expected values are 8, 9 or 6 for Refugee.";
			}

			// 5. 13th digit is a check bit:
			// Sum of digits in odd positions (1st, 3rd, 5th, etc.)
			int sumOdd = 0;
			// Adds the digits at indices 0, 2, ..., 10, six digits in all; the length - 1 bound
			// leaves out the check digit at index 12.
			for (int i = 0; i < nationalityId.length() - 1; i += 2) {
				sumOdd += Character.getNumericValue(nationalityId.charAt(i));
			}

			// Concatenate all even-position digits (2nd, 4th, 6th, ...)
			StringBuilder evenDigits = new StringBuilder();
			// Collects the digits at indices 1, 3, ..., 11 as one decimal string, which is then
			// doubled as a number.
			for (int i = 1; i < nationalityId.length(); i += 2) {
				evenDigits.append(nationalityId.charAt(i));
			}

			// Multiply even-position digits by 2 and sum their digits
			String doubled = String.valueOf(Long.parseLong(evenDigits.toString()) * 2);
			// The doubled number's digits are summed; for example, even digits 123456 double to
			// 246912, whose digits sum to 24.
			int sumEven = 0;
			for (char ch : doubled.toCharArray()) {
				sumEven += Character.getNumericValue(ch);
			}

			// Total sum and checksum digit (13th position, index 12)
			int total = sumOdd + sumEven;
			// The expected digit is 10 minus the last digit of the total, taken modulo 10. For the
			// example, 17 + 29 = 46, so 10 − 6 = 4, which equals the 13th digit of 9902155123084.
			int checkDigit = (10 - (total % 10)) % 10;
			int thirteenthDigit = Character.getNumericValue(nationalityId.charAt(12));
			// Compares with the computed check digit. The outer modulo maps a total ending in 0 to
			// a check digit of 0; for example, total 50 gives (10 - 0) % 10 = 0 rather than 10.
			if (thirteenthDigit == checkDigit) {			
			} else {
				return " Admission can't be done  because the checksum digit does not match the South African format.";
			}
			 // Every rule passed, so all five marks are set and the single-rule blocks below are
			 // skipped.
			 dateOfBirthCheck=true;
			 citizenshipCheck=true;
			 genCheck=true;
			 raceCheck=true;
			 checksumCheck=true;
		} 
		
		// The single-rule blocks run when their flag is set but the full chain did not run, that
		// is, when some but not all flags are on. Each repeats the length and digit guards before
		// its own rule.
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
			
			// 1. First 6 digits should be a valid date in YYMMDD format which matches the date of birth in the above input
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
			cal.set(fullYear, month - 1, day); // month is 0-indexed
			cal.getTime(); // this will throw if invalid
			
			
			if (dateStr == null || dob == null || dob.equals(dateStr)) {
	    } else {
					return " Admission can't be done created because National ID first six digits do not match the South African format: YY/MM/DD.";
				}
			}catch (Exception e) {
				return " Admission can't be done created because National ID first six digits do not match the South African format: YY/MM/DD.";
			}	
	}
		// Gender rule on its own, with the same ranges as in the full chain.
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


			// 2. 7-10 digits are gender:
			String genderPart = nationalityId.substring(6, 10);
			if ((gender.equalsIgnoreCase("male") && (Integer.parseInt(genderPart) >= 5000) && (Integer.parseInt(genderPart) <= 9999) ) || (gender.equalsIgnoreCase("female") && (Integer.parseInt(genderPart) >= 0) && (Integer.parseInt(genderPart) <= 4999))) {
			} else {
				return " Admission can't be done  because National ID digits 7 to 10 do not match the South African format: Male Range: 5000 to 9999, Female Range: 0000 to 4999";
			}
		} 
		
		// Citizenship rule on its own: digit 11 must be 0, 1 or 2.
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

			// 3. 11th digit indicates citizenship:
			char citizenships = nationalityId.charAt(10);
			if (citizenships == '0' || citizenships == '1' || citizenships == '2') {
			} else {
				return " Admission can't be done  because National ID digit 11 does not match the South African format: 0 for South African, 1 for Permanent Residence , 2 for Refugee.";
			}
		} 
		
		// Digit-12 rule on its own: only 8, 9 or 6 pass.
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

			// 4. 12th digit is a race indicator:
			char residency = nationalityId.charAt(11);
			if (residency == '8' || residency == '9' || residency == '6') {
			} else {
				return " Admission can't be done  because National ID digit 12 does not match the South African format: expected values are 8, 9 or 6 for Refugee.";
			}
		} 
		
		// Check-digit rule on its own, computed exactly as in the full chain.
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

			// 5. 13th digit is a check bit:
			// Sum of digits in odd positions (1st, 3rd, 5th, etc.)
			int sumOdd = 0;
			for (int i = 0; i < nationalityId.length() - 1; i += 2) {
				sumOdd += Character.getNumericValue(nationalityId.charAt(i));
			}

			// Concatenate all even-position digits (2nd, 4th, 6th, ...)
			StringBuilder evenDigits = new StringBuilder();
			for (int i = 1; i < nationalityId.length(); i += 2) {
				evenDigits.append(nationalityId.charAt(i));
			}

			// Multiply even-position digits by 2 and sum their digits
			String doubled = String.valueOf(Long.parseLong(evenDigits.toString()) * 2);
			int sumEven = 0;
			for (char ch : doubled.toCharArray()) {
				sumEven += Character.getNumericValue(ch);
			}

			// Total sum and checksum digit (13th position, index 12)
			int total = sumOdd + sumEven;
			int checkDigit = (10 - (total % 10)) % 10;
			int thirteenthDigit = Character.getNumericValue(nationalityId.charAt(12));
			if (thirteenthDigit == checkDigit) {	
			} else {
				return " Admission can't be done  because the checksum digit does not match the South African format.";
			}
		} 
		
		// Reached only when every enabled rule passed, or when no rule beyond the guards applied.
		return "valid";
	}


}
