/*
 * Turns each row of a delimited staff upload into an updated Staff entity, together with its
 * Person, current and permanent address models, one work-experience record and one set of academic
 * counts. On the first call it loads per-column header definitions, each giving a display label
 * and a mandatory flag, and picks the set by whether the logged-in academy location's terminology
 * is "School". On the first row it also fills lookup maps that turn dropdown text into IDs, scoped
 * by that row's location and department cells. Each row is then read by fixed position, checked
 * against the header flags, resolved through the maps and written onto entities loaded by user ID.
 * The header map, the lookup maps and the row counter live on the instance, so what the first row
 * builds serves every later row.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.WorkType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSUserOtherDetails;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.EmployeeAdditionalInformation;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Industry;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WorkExperience;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DesignationService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.EmployeeAdditionalInformationService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DateUtil;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per tokenized line, and the returned Staff goes on down the
 * step. Every validation failure is passed to the inherited throwBindException as a message plus
 * the offending cell value, so a row's failure carries both to the caller.
 */
public class UserOtherDetailsMapper extends CommonLoaderMapper implements FieldSetMapper<Staff> {
    @Autowired
	private AcademiaHelper academiaHelper;
	
    @Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private StaffService staffService;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private GenderService genderService;
	
	@Autowired
	private CountryService countryService;

	@Autowired
	private NationalityService nationalityService;
	
    @Autowired
	private DomicileService domicileService;
	
    @Autowired
	private DesignationService designationService;

    @Autowired
	private DepartmentService departmentService;
    
    @Autowired
	private CountryRegionService countryRegionService;
    
    @Autowired
	private CityService cityService;
    
    @Autowired
    private StandardMasterService standardMastersService;
    
    @Autowired
	private EmployeeAdditionalInformationService employeeAdditionalInformationService;
    
    @Autowired
	private PersonService personService;

    /**
     * Supplies the format checks used below: date parsing, where a null result means the text did
     * not parse, and validation of email addresses, mobile numbers and national IDs. The exact
     * rules for each live in that utility, not here.
     */
    @Autowired
   	private CommonCodeImportUtility commonCodeImportUtility; 
	
	/**
	 * Stays null until the first mapFieldSet call, because choosing the school or non-school
	 * header set needs the logged-in location. Its keys are the *_HEADER strings declared below.
	 * Each value supplies getHeaderLabel for error text and getIsMandatory, which decides whether
	 * an empty cell is rejected.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * Loader code sent to the header service, together with the school flag, to choose which
	 * column definitions apply to this import.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "UserOtherDetails";
	/**
	 * Error fragments are joined to a header label before they are reported. For example, a label
	 * "Gender" plus CANNOT_BE_EMPTY gives "Gender cannot be empty", and the same label plus
	 * DROPDOWN_VALIDATE_ERROR_MSG gives "Gender Record is Invalid. Please select values only from
	 * the dropdown". The leading spaces in these two constants do the joining.
	 */
	private static final String DROPDOWN_VALIDATE_ERROR_MSG = " Record is Invalid. Please select values only from the dropdown";
	private static final String ACCEPTS_POSITIVE_NUMBER_ONLY ="Enter positive number only";
	private static final String CANNOT_BE_EMPTY  = " cannot be empty";
	private static final String PLEASE_ENTER_VALID  = "Please enter valid ";
	private static final String DATE_OF_BIRTH_VALID_ERROR_MSG = "Date of Birth is not a valid";
	private static final String INVALID_DOF = "Invalid Joining Date.";
	private static final String INVALID_EMAIL_ID = "Email Id is invalid";
	private static final String INVALID_ALTERNATE_EMAIL = "Alternate Email ID is invalid";
	private static final String INVALID_MOBILE_NO = "Mobile No Should be minimum 6 digit and Maximum 11 digit";
	private static final String MOBILE_CONTACT_INFO_ERROR_MSG = "Either Mobile number or Phone number is mandatory";
	private static final String CONTACT_INFO_ERROR_MSG = "Please Enter any one of the contact information";
	private static final String ADDRESS_ERROR_MSG = "All address related fields are required";
	private static final String ADDRESS_VALID_ERROR_MSG = "Please set data in all address related columns";
	private static final String NATIONAL_ID_ERROR_MSG = "National ID must be alphanumeric and max length 50 char";
	private static final String DATE_OF_BIRTH_AGE_LIMIT_ERROR_MSG ="Age cannot be less than 18 years. Please check DOB accordingly";

	/**
	 * Lookup keys into loaderHeaderCodeMap. Each string must equal a header code returned by the
	 * header service for the chosen terminology, because the mandatory checks call getIsMandatory
	 * on whatever the map returns for that key.
	 */
	private String AL_HEADER="AL_HEADER";
	private String DEPT_HEADER="DEPT_HEADER";
	private String USER_ID_HEADER = "USER_ID_HEADER";
	private String EMPLOYEEID_NAME_HEADER = "EMPLOYEEID_NAME_HEADER";
	private String SALUTATION_HEADER="SALUTATION_HEADER";
	private String FIRST_NAME_HEADER = "FIRST_NAME_HEADER";
	private String MIDDLE_NAME_HEADER = "MIDDLE_NAME_HEADER";
	private String LAST_NAME_HEADER = "LAST_NAME_HEADER";
	private String GENDER_HEADER = "GENDER_HEADER";
	private String DOB_HEADER = "DOB_HEADER";
	private String COUNTRY_HEADER = "COUNTRY_HEADER";
	private String NATIONALITY_HEADER = "NATIONALITY_HEADER";
	private String DOMICILE_HEADER = "DOMICILE_HEADER";
	private String NATIONAL_ID_HEADER = "NATIONAL_ID_HEADER";
	private String HIGHEST_QUALIFICATION_HEADER = "HIGHEST_QUALIFICATION_HEADER";
	private String AWARDING_INSTITUTION_HEADER = "AWARDING_INSTITUTION_HEADER";
	private String DESIGNATION_HEADER = "DESIGNATION_HEADER";
	private String DEPARTMENT_HEADER = "DEPARTMENT_HEADER";
	private String SUB_DEPARTMENT_HEADER = "SUB_DEPARTMENT_HEADER";
	private String DATE_OF_JOINING_HEADER = "DATE_OF_JOINING_HEADER";
	private String EMAIL_ID_HEADER = "EMAIL_ID_HEADER";
	private String ALTERNATE_EMAIL_ID_HEADER = "ALTERNATE_EMAIL_ID_HEADER";
	private String MOBILE_COUNTRY_CODE_HEADER = "MOBILE_COUNTRY_CODE_HEADER";
	private String MOBILENO_HEADER = "MOBILENO_HEADER";
	private String PHONE_COUNTRY_CODE_HEADER = "PHONE_COUNTRY_CODE_HEADER";
	private String PHONE_AREA_CODE_HEADER = "PHONE_AREA_CODE_HEADER";
	private String PHONENO_HEADER = "PHONENO_HEADER";
	private String COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER = "COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER";
	private String LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER = "LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER";
	private String ADDRESS_CURRENT_ADDRESS_HEADER = "ADDRESS_CURRENT_ADDRESS_HEADER";
	private String ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_HEADER = "ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_HEADER";
	private String COUNTRY_CURRENT_ADDRESS_HEADER = "COUNTRY_CURRENT_ADDRESS_HEADER";
	private String COUNTRY_REGION_CURRENT_ADDRESS_HEADER = "COUNTRY_REGION_CURRENT_ADDRESS_HEADER";
	private String CITY_CURRENT_ADDRESS_HEADER = "CITY_CURRENT_ADDRESS_HEADER";
	private String COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER = "COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER";
	private String LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER = "LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER";
	private String ADDRESS_PERMANENT_ADDRESS_HEADER = "ADDRESS_PERMANENT_ADDRESS_HEADER";
	private String ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_HEADER = "ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_HEADER";
	private String COUNTRY_PERMANENT_ADDRESS_HEADER = "COUNTRY_PERMANENT_ADDRESS_HEADER";
	private String COUNTRY_REGION_PERMANENT_ADDRESS_HEADER = "COUNTRY_REGION_PERMANENT_ADDRESS_HEADER";
	private String CITY_PERMANENT_ADDRESS_HEADER = "CITY_PERMANENT_ADDRESS_HEADER";
	private String INDUSTRY_WORK_EXP_HEADER = "INDUSTRY_WORK_EXP_HEADER";
	private String EMPLOYER_WORK_EXP_HEADER = "EMPLOYER_WORK_EXP_HEADER";
	private String DESIGNATION_WORK_EXP_HEADER = "DESIGNATION_WORK_EXP_HEADER";
	private String DEPARTMENT_WORK_EXP_HEADER = "DEPARTMENT_WORK_EXP_HEADER";
	private String CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER = "CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER";
	private String DATE_OF_JOINING_WORK_EXP_HEADER = "DATE_OF_JOINING_WORK_EXP_HEADER";
	private String DATE_OF_EXIT_WORK_EXP_HEADER = "DATE_OF_EXIT_WORK_EXP_HEADER";
	private String MODE_OF_EMPLOYMENT_WORK_EXP_HEADER = "MODE_OF_EMPLOYMENT_WORK_EXP_HEADER";
	private String JOB_PROFILE_WORK_EXP_HEADER = "JOB_PROFILE_WORK_EXP_HEADER";
	private String NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER = "NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER";
	private String NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER = "NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER";
	private String NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER = "NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER";
	private String NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER = "NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER";
	private String NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER = "NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER";
	private String NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER = "NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER";
	private String SCOPUS_GOOGLE_PROFILE_HEADER = "SCOPUS_GOOGLE_PROFILE_HEADER";
	private String NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER = "NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER";
	private String NUMBER_OF_PHDS_COMPLETED_HEADER = "NUMBER_OF_PHDS_COMPLETED_HEADER";
	private String NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER = "NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER";
	private String NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER = "NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER";
	private String NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER = "NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER";
	private String NUMBER_OF_MASTERS_EXAMINED_HEADER = "NUMBER_OF_MASTERS_EXAMINED_HEADER";
	private String NUMBER_OF_PHDS_EXAMINED_HEADER = "NUMBER_OF_PHDS_EXAMINED_HEADER";
	private String MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_HEADER = "MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_HEADER";
	private String MOTIVATE_AMENDMENT_OF_AN_EXAMINER_HEADER = "MOTIVATE_AMENDMENT_OF_AN_EXAMINER_HEADER";
	private String MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_HEADER = "MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_HEADER";
	private String MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_HEADER = "MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_HEADER";
	
	/**
	 * Keyed by user ID and filled from the first row's location and department cells. When a row's
	 * user ID is present, the stored record's ID replaces the loaded person's ID before any field
	 * is copied.
	 */
	private Map<Long,WSUserOtherDetails> staffValueAndIdMap = new HashMap<>();
	/**
	 * Each map below turns the exact text a user picked in a spreadsheet dropdown into a
	 * master-data ID. Lookups are exact HashMap matches, so case, spacing and separators must
	 * match the key format built in the matching initialize method. All of them are built once, on
	 * the first row.
	 */
	private Map<String,Long> salutationValueAndIdMap = new HashMap<>();
	private Map<String,Long> genderValueAndIdMap = new HashMap<>();
	private Map<String,Long> countryValueAndIdMap = new HashMap<>();
	private Map<String,Long> nationalityValueAndIdMap = new HashMap<>();
	private Map<String,Long> domicileValueAndIdMap = new HashMap<>();
	private Map<String,Long> designationValueAndIdMap = new HashMap<>();
	private Map<String,Long> departmentValueAndIdMap = new HashMap<>();
	/**
	 * Keys use "shortCode / deptName" with spaces around the slash, unlike
	 * departmentValueAndIdMap, whose keys use a bare "/". The two maps are built from the same
	 * parent departments.
	 */
	private Map<String,Long> subDepartmentValueAndIdMap = new HashMap<>();
	/**
	 * Key and value are the same ISD code, so the map works as the set of allowed codes. It checks
	 * both the mobile and the phone country-code cells, and whatever matches is stored as is.
	 */
	private Map<String,String> mobileCountryCodeValueAndIdMap = new HashMap<>();
	/**
	 * Keys take the form "CountryName / RegionName", so a region cell must name its country too.
	 */
	private Map<String,Long> countryRegionValueAndIdMap = new HashMap<>();
	/**
	 * Keys take the form "RegionName / CityName", so a city cell must name its region, not its
	 * country.
	 */
	private Map<String,Long> citiesValueAndIdMap = new HashMap<>();
	private Map<String,Long> industryValueAndIdMap = new HashMap<>();
	/**
	 * Only membership is checked against this map. The cell text itself is then converted with
	 * WorkType.fromCodeNameByLoader, and the stored code name is never read.
	 */
	private Map<String,String> workTypeModeValueAndIdMap = new HashMap<>();
	/**
	 * Keyed by YesNoEnum code value. Rows first check that a cell is a key here, then compare it
	 * case-insensitively to "yes" and "no". A key that equals neither word passes the check but
	 * sets no flag.
	 */
	private Map<String,String> yesOrNoValueAndIdMap = new HashMap<>();
	
	/**
	 * Counts the rows this instance has mapped. Zero triggers building the lookup maps. The shown
	 * code only ever increments it, so the maps are built once for the life of the instance.
	 */
	private int rowNumber = 0;

	/**
	 * Zero-based column indexes into the FieldSet, running 0 through 67, so each row is read as 68
	 * columns. The order must match the layout of the upload template, because each value is read
	 * purely by position.
	 */
	private static final int AL_POS = 0;
	private static final int DEPT_POS = 1;
	private static final int USER_ID_POS = 2;
	private static final int EMPLOYEEID_NAME_POS = 3;
	private static final int SALUTATION_POS = 4;
	private static final int FIRST_NAME_POS = 5;
	private static final int MIDDLE_NAME_POS = 6;
	private static final int LAST_NAME_POS = 7;
	private static final int GENDER_POS = 8;
	private static final int DOB_POS = 9;
	private static final int COUNTRY_POS = 10;
	private static final int NATIONALITY_POS = 11;
	private static final int DOMICILE_POS = 12;
	private static final int NATIONAL_ID_POS = 13;
	private static final int HIGHEST_QUALIFICATION_POS = 14;
	private static final int AWARDING_INSTITUTION_POS = 15;
	private static final int DESIGNATION_POS = 16;
	private static final int DEPARTMENT_POS = 17;
	private static final int SUB_DEPARTMENT_POS = 18;
	private static final int DATE_OF_JOINING_POS = 19;
	private static final int EMAIL_ID_POS = 20;
	private static final int ALTERNATE_EMAIL_ID_POS = 21;
	private static final int MOBILE_COUNTRY_CODE_POS = 22;
	private static final int MOBILENO_POS = 23;
	private static final int PHONE_COUNTRY_CODE_POS = 24;
	private static final int PHONE_AREA_CODE_POS = 25;
	private static final int PHONENO_POS = 26;
	private static final int COMMUNICATION_ADDRESS_CURRENT_ADDRESS_POS = 27;
	private static final int LEGAL_ADDRESS_CURRENT_ADDRESS_POS = 28;
	private static final int ADDRESS_CURRENT_ADDRESS_POS = 29;
	private static final int ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_POS = 30;
	private static final int COUNTRY_CURRENT_ADDRESS_POS = 31;
	private static final int COUNTRY_REGION_CURRENT_ADDRESS_POS = 32;
	private static final int CITY_CURRENT_ADDRESS_POS = 33;
	private static final int COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_POS = 34;
	private static final int LEGAL_ADDRESS_PERMANENT_ADDRESS_POS = 35;
	private static final int ADDRESS_PERMANENT_ADDRESS_POS = 36;
	private static final int ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_POS = 37;
	private static final int COUNTRY_PERMANENT_ADDRESS_POS = 38;
	private static final int COUNTRY_REGION_PERMANENT_ADDRESS_POS = 39;
	private static final int CITY_PERMANENT_ADDRESS_POS = 40;
	private static final int INDUSTRY_WORK_EXP_POS = 41;
	private static final int EMPLOYER_WORK_EXP_POS = 42;
	private static final int DESIGNATION_WORK_EXP_POS = 43;
	private static final int DEPARTMENT_WORK_EXP_POS = 44;
	private static final int CURRENT_COMPANY_ORGANISATION_WORK_EXP_POS = 45;
	private static final int DATE_OF_JOINING_WORK_EXP_POS = 46;
	private static final int DATE_OF_EXIT_WORK_EXP_POS = 47;
	private static final int MODE_OF_EMPLOYMENT_WORK_EXP_POS = 48;
	private static final int JOB_PROFILE_WORK_EXP_POS = 49;
	private static final int NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_POS = 50;
	private static final int NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_POS = 51;
	private static final int NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_POS = 52;
	private static final int NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_POS = 53;
	private static final int NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_POS = 54;
	private static final int NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_POS = 55;
	private static final int SCOPUS_GOOGLE_PROFILE_POS = 56;
	private static final int NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_POS = 57;
	private static final int NUMBER_OF_PHDS_COMPLETED_POS = 58;
	private static final int NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_POS = 59;
	private static final int NUMBER_OF_CURRENT_MASTERS_STUDENTS_POS = 60;
	private static final int NUMBER_OF_MASTERS_DEGREES_COMPLETED_POS = 61;
	private static final int NUMBER_OF_MASTERS_EXAMINED_POS = 62;
	private static final int NUMBER_OF_PHDS_EXAMINED_POS = 63;
	private static final int MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_POS = 64;
	private static final int MOTIVATE_AMENDMENT_OF_AN_EXAMINER_POS = 65;
	private static final int MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_POS = 66;
	private static final int MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_POS = 67;

	
	/**
	 * Maps one row. It reads every column, builds the lookup maps on the first row, checks the key
	 * mandatory cells, loads the Staff by user ID and the Person behind it, then works through
	 * each column group. A group either writes a value, reports a dropdown or format error, or
	 * reports an empty mandatory cell. It finishes by attaching the rebuilt Person, the work
	 * experience and the additional information to the Staff and returning it.
	 */
	@Override
	public Staff mapFieldSet(FieldSet fieldSet) throws BindException {
		// Initialize loaderHeaderCodeMap if it's not initialized
		 if (this.loaderHeaderCodeMap == null) {
	        	// Fetch terminology
	            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
	        	// The terminology's code name is compared case-insensitively with "School", so
	        	// only that exact word selects the school header set and any other terminology
	        	// gets the other set.
	        	AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
				String terminology = academyLocation.getTerminology().getCodeName();

	            // Determine if it's school
	            boolean isSchool = "School".equalsIgnoreCase(terminology);

	            // Initialize loaderHeaderCodeMap using the service to filter codes
	            this.loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
	        }
		
		// Each cell is pulled as a String by its fixed position. Later checks use
		// StringUtils.isNotEmpty, which treats null and "" as absent, so whitespace-only text
		// counts as present at those points.
		String AL_FS = fieldSet.readString(AL_POS);
		String DEPT_FS = fieldSet.readString(DEPT_POS);
		String USER_ID_FS = fieldSet.readString(USER_ID_POS);
		String EMPLOYEEID_NAME_FS = fieldSet.readString(EMPLOYEEID_NAME_POS);
		String SALUTATION_FS = fieldSet.readString(SALUTATION_POS);
		String FIRST_NAME_FS = fieldSet.readString(FIRST_NAME_POS);
		String MIDDLE_NAME_FS = fieldSet.readString(MIDDLE_NAME_POS);
		String LAST_NAME_FS = fieldSet.readString(LAST_NAME_POS);
		String GENDER_FS = fieldSet.readString(GENDER_POS);
		String DOB_FS = fieldSet.readString(DOB_POS);
		String COUNTRY_FS = fieldSet.readString(COUNTRY_POS);
		String NATIONALITY_FS = fieldSet.readString(NATIONALITY_POS);
		String DOMICILE_FS = fieldSet.readString(DOMICILE_POS);
		String NATIONAL_ID_FS = fieldSet.readString(NATIONAL_ID_POS);
		String HIGHEST_QUALIFICATION_FS = fieldSet.readString(HIGHEST_QUALIFICATION_POS);
		String AWARDING_INSTITUTION_FS = fieldSet.readString(AWARDING_INSTITUTION_POS);
		String DESIGNATION_FS = fieldSet.readString(DESIGNATION_POS);
		String DEPARTMENT_FS = fieldSet.readString(DEPARTMENT_POS);
		String SUB_DEPARTMENT_FS = fieldSet.readString(SUB_DEPARTMENT_POS);
		String DATE_OF_JOINING_FS = fieldSet.readString(DATE_OF_JOINING_POS);
		String EMAIL_ID_FS = fieldSet.readString(EMAIL_ID_POS);
		String ALTERNATE_EMAIL_ID_FS = fieldSet.readString(ALTERNATE_EMAIL_ID_POS);
		String MOBILE_COUNTRY_CODE_FS = fieldSet.readString(MOBILE_COUNTRY_CODE_POS);
		String MOBILENO_FS = fieldSet.readString(MOBILENO_POS);
		String PHONE_COUNTRY_CODE_FS = fieldSet.readString(PHONE_COUNTRY_CODE_POS);
		String PHONE_AREA_CODE_FS = fieldSet.readString(PHONE_AREA_CODE_POS);
		String PHONENO_FS = fieldSet.readString(PHONENO_POS);
		String COMMUNICATION_ADDRESS_CURRENT_ADDRESS_FS = fieldSet.readString(COMMUNICATION_ADDRESS_CURRENT_ADDRESS_POS);
		String LEGAL_ADDRESS_CURRENT_ADDRESS_FS = fieldSet.readString(LEGAL_ADDRESS_CURRENT_ADDRESS_POS);
		String ADDRESS_CURRENT_ADDRESS_FS = fieldSet.readString(ADDRESS_CURRENT_ADDRESS_POS);
		String ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_FS = fieldSet.readString(ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_POS);
		String COUNTRY_CURRENT_ADDRESS_FS = fieldSet.readString(COUNTRY_CURRENT_ADDRESS_POS);
		String COUNTRY_REGION_CURRENT_ADDRESS_FS = fieldSet.readString(COUNTRY_REGION_CURRENT_ADDRESS_POS);
		String CITY_CURRENT_ADDRESS_FS = fieldSet.readString(CITY_CURRENT_ADDRESS_POS);
		String COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_FS = fieldSet.readString(COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_POS);
		String LEGAL_ADDRESS_PERMANENT_ADDRESS_FS = fieldSet.readString(LEGAL_ADDRESS_PERMANENT_ADDRESS_POS);
		String ADDRESS_PERMANENT_ADDRESS_FS = fieldSet.readString(ADDRESS_PERMANENT_ADDRESS_POS);
		String ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_FS = fieldSet.readString(ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_POS);
		String COUNTRY_PERMANENT_ADDRESS_FS = fieldSet.readString(COUNTRY_PERMANENT_ADDRESS_POS);
		String COUNTRY_REGION_PERMANENT_ADDRESS_FS = fieldSet.readString(COUNTRY_REGION_PERMANENT_ADDRESS_POS);
		String CITY_PERMANENT_ADDRESS_FS = fieldSet.readString(CITY_PERMANENT_ADDRESS_POS);
		String INDUSTRY_WORK_EXP_FS = fieldSet.readString(INDUSTRY_WORK_EXP_POS);
		String EMPLOYER_WORK_EXP_FS = fieldSet.readString(EMPLOYER_WORK_EXP_POS);
		String DESIGNATION_WORK_EXP_FS = fieldSet.readString(DESIGNATION_WORK_EXP_POS);
		String DEPARTMENT_WORK_EXP_FS = fieldSet.readString(DEPARTMENT_WORK_EXP_POS);
		String CURRENT_COMPANY_ORGANISATION_WORK_EXP_FS = fieldSet.readString(CURRENT_COMPANY_ORGANISATION_WORK_EXP_POS);
		String DATE_OF_JOINING_WORK_EXP_FS = fieldSet.readString(DATE_OF_JOINING_WORK_EXP_POS);
		String DATE_OF_EXIT_WORK_EXP_FS = fieldSet.readString(DATE_OF_EXIT_WORK_EXP_POS);
		String MODE_OF_EMPLOYMENT_WORK_EXP_FS = fieldSet.readString(MODE_OF_EMPLOYMENT_WORK_EXP_POS);
		String JOB_PROFILE_WORK_EXP_FS = fieldSet.readString(JOB_PROFILE_WORK_EXP_POS);
		String NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_FS = fieldSet.readString(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_POS);
		String NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS = fieldSet.readString(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_POS);
		String NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_FS = fieldSet.readString(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_POS);
		String NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS = fieldSet.readString(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_POS);
		String NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_FS = fieldSet.readString(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_POS);
		String NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS = fieldSet.readString(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_POS);
		String SCOPUS_GOOGLE_PROFILE_FS = fieldSet.readString(SCOPUS_GOOGLE_PROFILE_POS);
		String NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_FS = fieldSet.readString(NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_POS);
		String NUMBER_OF_PHDS_COMPLETED_FS = fieldSet.readString(NUMBER_OF_PHDS_COMPLETED_POS);
		String NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_FS = fieldSet.readString(NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_POS);
		String NUMBER_OF_CURRENT_MASTERS_STUDENTS_FS = fieldSet.readString(NUMBER_OF_CURRENT_MASTERS_STUDENTS_POS);
		String NUMBER_OF_MASTERS_DEGREES_COMPLETED_FS = fieldSet.readString(NUMBER_OF_MASTERS_DEGREES_COMPLETED_POS);
		String NUMBER_OF_MASTERS_EXAMINED_FS = fieldSet.readString(NUMBER_OF_MASTERS_EXAMINED_POS);
		String NUMBER_OF_PHDS_EXAMINED_FS = fieldSet.readString(NUMBER_OF_PHDS_EXAMINED_POS);
		String MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_FS = fieldSet.readString(MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_POS);
		String MOTIVATE_AMENDMENT_OF_AN_EXAMINER_FS = fieldSet.readString(MOTIVATE_AMENDMENT_OF_AN_EXAMINER_POS);
		String MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_FS = fieldSet.readString(MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_POS);
		String MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_FS = fieldSet.readString(MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_POS);
					
		// Runs only before the first row is counted. The staff, department and sub-department maps
		// are scoped by this first row's location and department cells, and later rows reuse them
		// even if their own location cells differ.
		if(rowNumber == 0) {
			initializeStaffTypeMap(AL_FS,DEPT_FS);
			initializeSalutationTypeMap();
			initializegGenderTypeMap();
			initializeCountryTypeMap();
			initializeNationalityTypeMap();
			initializeDomicileTypeMap();
			initializeDesignationTypeMap();
			// AL_FS is split on commas and each part is parsed as a Long. For example, "3, 7"
			// becomes [3, 7], while a non-numeric part throws NumberFormatException when the
			// department maps are built.
			initializeDepartmentTypeMap(AL_FS);
			initializeSubDepartmentTypeMap(AL_FS);
			initializeMobileCountryCodeTypeMap();
			initializeCountryRegionTypeMap();
			initializeCitiesTypeMap();
			initializeIndustryTypeMap();
			initializeWorkTypeModeOfEmploymentTypeMap();
			initializeYesOrNoOfEmploymentTypeMap();

		}
		
		// The counter goes up before any validation, so even if the first row is rejected the maps
		// are not rebuilt for the next row.
		rowNumber++;
		
		// These four mandatory checks run before the database lookup of the staff record, so a row
		// missing any of them is reported without touching the services. The department cell has
		// no other empty-cell check further down.
		if(!(StringUtils.isNotEmpty(EMPLOYEEID_NAME_FS)) && (loaderHeaderCodeMap.get(EMPLOYEEID_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE))) {
			throwBindException(loaderHeaderCodeMap.get(EMPLOYEEID_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,EMPLOYEEID_NAME_FS);
		}
		if(!(StringUtils.isNotEmpty(FIRST_NAME_FS)) && (loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE))) {
			throwBindException(loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,FIRST_NAME_FS);
		}
		if(!(StringUtils.isNotEmpty(LAST_NAME_FS)) && (loaderHeaderCodeMap.get(LAST_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE))) {
			throwBindException(loaderHeaderCodeMap.get(LAST_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,LAST_NAME_FS);
		}
		if(!(StringUtils.isNotEmpty(DEPARTMENT_FS)) && (loaderHeaderCodeMap.get(DEPARTMENT_HEADER).getIsMandatory().equals(Boolean.TRUE))) {
			throwBindException(loaderHeaderCodeMap.get(DEPARTMENT_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DEPARTMENT_FS);
		}
		
		// Long.valueOf throws NumberFormatException for an empty or non-numeric cell, so the user
		// ID column must always hold a numeric ID, whatever its header says.
		Staff staff = staffService.findById(Long.valueOf(USER_ID_FS));
		if (staff == null) {
			throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(USER_ID_HEADER).getHeaderLabel(), USER_ID_FS);
		}
		
		// The Person is loaded separately by the staff's person ID. Every person-level edit below
		// goes onto this instance, which replaces the staff's person near the end of the method.
		Person person = personService.findById(staff.getPerson().getId());
		
		// Overrides the loaded person's ID with the one held in the staff map for this user. The
		// work-experience stub built further down copies this ID, so the order of these steps
		// matters.
		if(staffValueAndIdMap.containsKey(Long.valueOf(USER_ID_FS))) {
			person.setId(staffValueAndIdMap.get(Long.valueOf(USER_ID_FS)).getId());
		}

		if (staff != null) {

			// The employee ID cell is optional here. When it is present it must equal the staff's
			// existing code, ignoring case, and it is only ever compared, never written.
			if (StringUtils.isNotEmpty(EMPLOYEEID_NAME_FS) && !(staff.getCode().equalsIgnoreCase(EMPLOYEEID_NAME_FS))) {
				throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(EMPLOYEEID_NAME_HEADER).getHeaderLabel() ,EMPLOYEEID_NAME_FS);
			}
			
			// Same three-way pattern as most columns below. A present value must be a dropdown
			// key, otherwise a dropdown error is reported. An empty value is reported only when
			// the header is mandatory. The Salutation is created with just its ID set, so it only
			// references an existing row.
			if (StringUtils.isNotEmpty(SALUTATION_FS)) {
				if(salutationValueAndIdMap.containsKey(SALUTATION_FS)) {
					Salutation wssal = new Salutation();
					wssal.setId(salutationValueAndIdMap.get(SALUTATION_FS));
					person.setSalutation(wssal);
				}else {
					throwBindException(loaderHeaderCodeMap.get(SALUTATION_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,SALUTATION_FS);
				}
			}else if(loaderHeaderCodeMap.get(SALUTATION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(SALUTATION_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,SALUTATION_FS);
			}
						
			// First, middle and last names are written to both the Person and the Staff so the two
			// copies stay in step.
			if (StringUtils.isNotEmpty(FIRST_NAME_FS)) {
				person.setFirstName(FIRST_NAME_FS);
				staff.setFirstName(FIRST_NAME_FS);
			}else if(loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,FIRST_NAME_FS);
			}
			
			if (StringUtils.isNotEmpty(MIDDLE_NAME_FS)) {
				staff.setMiddleName(MIDDLE_NAME_FS);
				person.setMiddleName(MIDDLE_NAME_FS);
			}else if(loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,MIDDLE_NAME_FS);
			}
			
			if (StringUtils.isNotEmpty(LAST_NAME_FS)) {
				person.setLastName(LAST_NAME_FS);
				staff.setLastName(LAST_NAME_FS);
			}else if(loaderHeaderCodeMap.get(LAST_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(LAST_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,LAST_NAME_FS);
			}
			
				// Builds print name and short name from whichever parts are present. For example,
				// "Asha", "K", "Rao" gives "Asha K Rao", and "Asha", "", "Rao" gives "Asha Rao".
				// These checks trim first, so a whitespace-only middle name is dropped here even
				// though the isNotEmpty check above stored it.
				if((MIDDLE_NAME_FS!=null && !"".equals(MIDDLE_NAME_FS.trim())) && (LAST_NAME_FS!=null && !"".equals(LAST_NAME_FS.trim()))) {
					staff.setPrintName(FIRST_NAME_FS +" "+ MIDDLE_NAME_FS +" "+ LAST_NAME_FS);
					person.setPrintName(FIRST_NAME_FS +" "+ MIDDLE_NAME_FS +" "+ LAST_NAME_FS);
					staff.setShortName(FIRST_NAME_FS +" "+ MIDDLE_NAME_FS +" "+ LAST_NAME_FS);
					person.setShortName(FIRST_NAME_FS +" "+ MIDDLE_NAME_FS +" "+ LAST_NAME_FS);
				}else if(MIDDLE_NAME_FS!=null && !("".equals(MIDDLE_NAME_FS.trim()))){
					staff.setPrintName(FIRST_NAME_FS +" "+ MIDDLE_NAME_FS);
					person.setPrintName(FIRST_NAME_FS +" "+ MIDDLE_NAME_FS);
					staff.setShortName(FIRST_NAME_FS +" "+ MIDDLE_NAME_FS);
					person.setShortName(FIRST_NAME_FS +" "+ MIDDLE_NAME_FS);
				}else if(LAST_NAME_FS!=null && !("".equals(LAST_NAME_FS.trim()))){
					staff.setPrintName(FIRST_NAME_FS +" "+ LAST_NAME_FS);
					person.setPrintName(FIRST_NAME_FS +" "+ LAST_NAME_FS);
					staff.setShortName(FIRST_NAME_FS +" "+ LAST_NAME_FS);
					person.setShortName(FIRST_NAME_FS +" "+ LAST_NAME_FS);
				}else {
					staff.setPrintName(FIRST_NAME_FS);
					person.setPrintName(FIRST_NAME_FS);
					staff.setShortName(FIRST_NAME_FS);
					person.setShortName(FIRST_NAME_FS);
				}
			
			// Gender keys are each GenderCSM's code value, and the matched ID is set on a new
			// GenderCSM that only references the existing row.
			if (StringUtils.isNotEmpty(GENDER_FS)) {
				GenderCSM gender = new GenderCSM();
				if(genderValueAndIdMap.containsKey(GENDER_FS)) {
					gender.setId(genderValueAndIdMap.get(GENDER_FS));
					person.setGenderCSM(gender);
				}else {
					throwBindException(loaderHeaderCodeMap.get(GENDER_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,GENDER_FS);
				}
			}else if(loaderHeaderCodeMap.get(GENDER_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(GENDER_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,GENDER_FS);
			}
			
			// A null result from the converter means the text did not parse as a date. The 18-year
			// check comes before setBirthDate, so a parsed but too-recent date is reported rather
			// than stored.
			if (StringUtils.isNotEmpty(DOB_FS)) {
				Date dateOfBirth =  commonCodeImportUtility.getConvertedDateFromFieldSet(DOB_FS);
				if (dateOfBirth != null) {
					boolean greaterThan18 = DateUtil.is18YearOld(dateOfBirth);
					if(!greaterThan18) {
						throwBindException(DATE_OF_BIRTH_AGE_LIMIT_ERROR_MSG,DOB_FS);
					}
					person.setBirthDate(dateOfBirth);
				}
				else {
					throwBindException(DATE_OF_BIRTH_VALID_ERROR_MSG,DOB_FS);

				}
			}else if(loaderHeaderCodeMap.get(DOB_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DOB_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DOB_FS);
			}
			
			// Country, nationality and domicile follow the same lookup pattern. Each new entity
			// carries only the matched ID and is set on the Person.
			if (StringUtils.isNotEmpty(COUNTRY_FS)) {
				if(countryValueAndIdMap.containsKey(COUNTRY_FS)) {
					Country countryNameValue = new Country();
					countryNameValue.setId(countryValueAndIdMap.get(COUNTRY_FS));
					person.setCountry(countryNameValue);
				}else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,COUNTRY_FS);
				}
			}else if(loaderHeaderCodeMap.get(COUNTRY_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,COUNTRY_FS);
			}
			
			if (StringUtils.isNotEmpty(NATIONALITY_FS)) {
				if(nationalityValueAndIdMap.containsKey(NATIONALITY_FS)) {
					Nationality nationality = new Nationality();
					nationality.setId(nationalityValueAndIdMap.get(NATIONALITY_FS));
					person.setNationality(nationality);
				}else {
					throwBindException(loaderHeaderCodeMap.get(NATIONALITY_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,NATIONALITY_FS);
				}
			}else if(loaderHeaderCodeMap.get(NATIONALITY_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NATIONALITY_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NATIONALITY_FS);
			}
			
			if (StringUtils.isNotEmpty(DOMICILE_FS)) {
				if(domicileValueAndIdMap.containsKey(DOMICILE_FS)) {
					Domicile domicileValue = new Domicile();
					domicileValue.setId(domicileValueAndIdMap.get(DOMICILE_FS));
					person.setDomicile(domicileValue);
				}else {
					throwBindException(loaderHeaderCodeMap.get(DOMICILE_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,DOMICILE_FS);
				}
			}else if(loaderHeaderCodeMap.get(DOMICILE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DOMICILE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DOMICILE_FS);
			}
			
			// Whether the ID is valid is decided entirely by the import utility. The message text
			// describes the rule, but the check itself is not here.
			if (StringUtils.isNotEmpty(NATIONAL_ID_FS)) {
				Boolean isValid = commonCodeImportUtility.isValidNationalID(NATIONAL_ID_FS);
				if(isValid) {
					person.setNationalID(NATIONAL_ID_FS);
				}else {
					throwBindException(NATIONAL_ID_ERROR_MSG,NATIONAL_ID_FS);
				}
			}else if(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NATIONAL_ID_FS);
			}
			
			if (StringUtils.isNotEmpty(HIGHEST_QUALIFICATION_FS)) {
				person.setHighestQualification(HIGHEST_QUALIFICATION_FS);
			}else if(loaderHeaderCodeMap.get(HIGHEST_QUALIFICATION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(HIGHEST_QUALIFICATION_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,HIGHEST_QUALIFICATION_FS);
			}
			
			if (StringUtils.isNotEmpty(AWARDING_INSTITUTION_FS)) {
				person.setAwardingInstitution(AWARDING_INSTITUTION_FS);
			}else if(loaderHeaderCodeMap.get(AWARDING_INSTITUTION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(AWARDING_INSTITUTION_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,AWARDING_INSTITUTION_FS);
			}
			
			// Designation and department are written to the Staff, not the Person. Department keys
			// use the "shortCode/deptName" form built on the first row.
			if (StringUtils.isNotEmpty(DESIGNATION_FS)) {		
				if(designationValueAndIdMap.containsKey(DESIGNATION_FS)) {
					Designation wsDesig = new Designation();
					wsDesig.setId(designationValueAndIdMap.get(DESIGNATION_FS));
					staff.setDesignation(wsDesig);
				}else {
					throwBindException(loaderHeaderCodeMap.get(DESIGNATION_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,DESIGNATION_FS);
				}
			}else if(loaderHeaderCodeMap.get(DESIGNATION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DESIGNATION_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DESIGNATION_FS);
			}
			
			if (StringUtils.isNotEmpty(DEPARTMENT_FS)) {	
				if(departmentValueAndIdMap.containsKey(DEPARTMENT_FS)) {
					Department department = new Department();
					department.setId(departmentValueAndIdMap.get(DEPARTMENT_FS));
					staff.setDepartment(department);
				}else {
					throwBindException(loaderHeaderCodeMap.get(DEPARTMENT_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,DEPARTMENT_FS);
				}
			}
			
			// The sub-department must match a child of one of the parent departments accessible to
			// the first row's locations. The key includes spaces, as in "CS / Labs".
			if (StringUtils.isNotEmpty(SUB_DEPARTMENT_FS)) {	
				if(subDepartmentValueAndIdMap.containsKey(SUB_DEPARTMENT_FS)) {
					Department subDepartment = new Department();
					subDepartment.setId(subDepartmentValueAndIdMap.get(SUB_DEPARTMENT_FS));
					staff.setSubDepartment(subDepartment);
				}else {
					throwBindException(loaderHeaderCodeMap.get(SUB_DEPARTMENT_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,SUB_DEPARTMENT_FS);
				}
			}else if(loaderHeaderCodeMap.get(SUB_DEPARTMENT_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(SUB_DEPARTMENT_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,SUB_DEPARTMENT_FS);
			}
			
			// A joining date that cannot be parsed is reported with INVALID_DOF, and one that
			// parses is stored on the Staff only.
			if (StringUtils.isNotEmpty(DATE_OF_JOINING_FS)) {
				Date dof = commonCodeImportUtility.getConvertedDateFromFieldSet(DATE_OF_JOINING_FS);
				if (dof != null) {
					staff.setJoiningDate(dof);
				} else {
					throwBindException(INVALID_DOF,DATE_OF_JOINING_FS);
				}
			}else if(loaderHeaderCodeMap.get(DATE_OF_JOINING_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DATE_OF_JOINING_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DATE_OF_JOINING_FS);
			}
			
			// The primary email goes to both Person and Staff. The alternate email below goes to
			// the Person only, and both pass through the same validator.
			if (StringUtils.isNotEmpty(EMAIL_ID_FS)) {
				Boolean isemail = commonCodeImportUtility.isValidEmailAddress(EMAIL_ID_FS);
				if (isemail) {
					person.setEmailId(EMAIL_ID_FS);
					staff.setEmailId(EMAIL_ID_FS);
				} else {
					throwBindException(INVALID_EMAIL_ID,EMAIL_ID_FS);
				}
			} else if(loaderHeaderCodeMap.get(EMAIL_ID_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(EMAIL_ID_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,EMAIL_ID_FS);
			}
			
			if (StringUtils.isNotEmpty(ALTERNATE_EMAIL_ID_FS)) {
				Boolean isEmail = commonCodeImportUtility.isValidEmailAddress(ALTERNATE_EMAIL_ID_FS);
				if(isEmail) {
					person.setAlternateEmailId(ALTERNATE_EMAIL_ID_FS);
				}else {
					throwBindException(INVALID_ALTERNATE_EMAIL,ALTERNATE_EMAIL_ID_FS);
				}
			}else if(loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ALTERNATE_EMAIL_ID_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,ALTERNATE_EMAIL_ID_FS);
			}
						
			// The contact group is processed only when a complete mobile pair (country code and
			// number) or a complete phone triple (country code, area code and number) is present.
			// For example, a mobile code and number with an empty phone still enter here, and the
			// empty phone country code is then checked only against its own mandatory flag. If
			// neither set is complete, any one mandatory contact header causes a rejection.
			if (((StringUtils.isNotEmpty(MOBILE_COUNTRY_CODE_FS) && StringUtils.isNotEmpty(MOBILENO_FS)) || (StringUtils.isNotEmpty(PHONE_COUNTRY_CODE_FS) && StringUtils.isNotEmpty(PHONE_AREA_CODE_FS) && StringUtils.isNotEmpty(PHONENO_FS)))) {
				
				// Uses isNotBlank, which is stricter than the isNotEmpty guard above, so a
				// whitespace-only code that got the row into this block is handled as empty here.
				if(StringUtils.isNotBlank(MOBILE_COUNTRY_CODE_FS)) {
					if(mobileCountryCodeValueAndIdMap.containsKey(MOBILE_COUNTRY_CODE_FS)) {
						person.setMobileCountryCode(mobileCountryCodeValueAndIdMap.get(MOBILE_COUNTRY_CODE_FS));
					}else {
						throwBindException(loaderHeaderCodeMap.get(MOBILE_COUNTRY_CODE_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,MOBILE_COUNTRY_CODE_FS);
					}
				} else if(loaderHeaderCodeMap.get(MOBILE_COUNTRY_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap.get(MOBILE_COUNTRY_CODE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,MOBILE_COUNTRY_CODE_FS);
				}
				
				if(StringUtils.isNotBlank(MOBILENO_FS)) {
					Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(MOBILENO_FS);
					if (isValidMobileNo) {
						person.setMobileNumber(MOBILENO_FS);
					} else {
						throwBindException(INVALID_MOBILE_NO,MOBILENO_FS);
					}
				}else if(loaderHeaderCodeMap.get(MOBILENO_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap.get(MOBILENO_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,MOBILENO_FS);
				}
								
				// The phone country code is checked against the same ISD set as the mobile code.
				if(StringUtils.isNotBlank(PHONE_COUNTRY_CODE_FS)) {
					if(mobileCountryCodeValueAndIdMap.containsKey(PHONE_COUNTRY_CODE_FS)) {
						person.setPhoneCountryCode(mobileCountryCodeValueAndIdMap.get(PHONE_COUNTRY_CODE_FS));
					}else {
						throwBindException(loaderHeaderCodeMap.get(PHONE_COUNTRY_CODE_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,PHONE_COUNTRY_CODE_FS);
					}
				}else if(loaderHeaderCodeMap.get(PHONE_COUNTRY_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap.get(PHONE_COUNTRY_CODE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,PHONE_COUNTRY_CODE_FS);
				}
				
				// Area code and phone number are copied as given, with no format check, and may be
				// empty when only the mobile pair was complete.
				person.setPhoneAreaCode(PHONE_AREA_CODE_FS);
				person.setPhoneNo(PHONENO_FS);				
								
			}else if (loaderHeaderCodeMap.get(MOBILE_COUNTRY_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE) || loaderHeaderCodeMap.get(MOBILENO_HEADER).getIsMandatory().equals(Boolean.TRUE) || loaderHeaderCodeMap.get(PHONE_COUNTRY_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE) || loaderHeaderCodeMap.get(PHONE_AREA_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE) || loaderHeaderCodeMap.get(PHONENO_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(MOBILE_CONTACT_INFO_ERROR_MSG, CONTACT_INFO_ERROR_MSG);
			}
			
			// The current address is assembled in a model. Its communication and legal flags and
			// its other-language text are read first, then the four core cells (address, country,
			// region, city) are handled as all or nothing.
			CurrentAddressDetailModel currentAddressDetailModel = new CurrentAddressDetailModel();
			
			// A yes/no cell must be a YesNoEnum code value. Only "yes" or "no", ignoring case,
			// then sets the flag, and an empty cell leaves it null.
			if (StringUtils.isNotEmpty(COMMUNICATION_ADDRESS_CURRENT_ADDRESS_FS)) {
				if(yesOrNoValueAndIdMap.containsKey(COMMUNICATION_ADDRESS_CURRENT_ADDRESS_FS)) {
					if(COMMUNICATION_ADDRESS_CURRENT_ADDRESS_FS.equalsIgnoreCase("yes")) {
						currentAddressDetailModel.setCommunicationAddress(Boolean.TRUE);
					}else if(COMMUNICATION_ADDRESS_CURRENT_ADDRESS_FS.equalsIgnoreCase("no")) {
						currentAddressDetailModel.setCommunicationAddress(Boolean.FALSE);
					}
				}else {
					throwBindException(loaderHeaderCodeMap.get(COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,COMMUNICATION_ADDRESS_CURRENT_ADDRESS_FS);
				}
			}else if(loaderHeaderCodeMap.get(COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,COMMUNICATION_ADDRESS_CURRENT_ADDRESS_FS);
			}
			
			if (StringUtils.isNotEmpty(LEGAL_ADDRESS_CURRENT_ADDRESS_FS)) {
				if(yesOrNoValueAndIdMap.containsKey(LEGAL_ADDRESS_CURRENT_ADDRESS_FS)) {
					if(LEGAL_ADDRESS_CURRENT_ADDRESS_FS.equalsIgnoreCase("yes")) {
						currentAddressDetailModel.setLegalAddress(Boolean.TRUE);
					}else if(LEGAL_ADDRESS_CURRENT_ADDRESS_FS.equalsIgnoreCase("no")) {
						currentAddressDetailModel.setLegalAddress(Boolean.FALSE);
					}
				}else {
					throwBindException(loaderHeaderCodeMap.get(LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,LEGAL_ADDRESS_CURRENT_ADDRESS_FS);
				}
			}else if(loaderHeaderCodeMap.get(LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,LEGAL_ADDRESS_CURRENT_ADDRESS_FS);
			}
			
			if (StringUtils.isNotEmpty(ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_FS)) {
				currentAddressDetailModel.setFullAddressOtherLang(ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_FS);
			}else if(loaderHeaderCodeMap.get(ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_FS);
			}
			
			// Runs only when all four core cells are present, and each then has to resolve. The
			// country uses the plain country-name map, the region needs "Country / Region" and the
			// city needs "Region / City". The model is attached to the Person only once all three
			// lookups have run.
			if ((StringUtils.isNotEmpty(ADDRESS_CURRENT_ADDRESS_FS) && StringUtils.isNotEmpty(COUNTRY_CURRENT_ADDRESS_FS) && StringUtils.isNotEmpty(CITY_CURRENT_ADDRESS_FS) && StringUtils.isNotEmpty(COUNTRY_REGION_CURRENT_ADDRESS_FS))) {
				currentAddressDetailModel.setFullAddress(ADDRESS_CURRENT_ADDRESS_FS);
				
				if(countryValueAndIdMap.containsKey(COUNTRY_CURRENT_ADDRESS_FS)) {
					currentAddressDetailModel.setCountry(COUNTRY_CURRENT_ADDRESS_FS);
					currentAddressDetailModel.setCountryId(countryValueAndIdMap.get(COUNTRY_CURRENT_ADDRESS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_CURRENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,COUNTRY_CURRENT_ADDRESS_FS);
				}
				
				if(countryRegionValueAndIdMap.containsKey(COUNTRY_REGION_CURRENT_ADDRESS_FS)) {
					currentAddressDetailModel.setState(COUNTRY_REGION_CURRENT_ADDRESS_FS);
					currentAddressDetailModel.setStateId(countryRegionValueAndIdMap.get(COUNTRY_REGION_CURRENT_ADDRESS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_CURRENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,COUNTRY_REGION_CURRENT_ADDRESS_FS);
				}
				
				Boolean isCity = false;
				if(citiesValueAndIdMap.containsKey(CITY_CURRENT_ADDRESS_FS)) {
					currentAddressDetailModel.setCity(CITY_CURRENT_ADDRESS_FS);
					currentAddressDetailModel.setCityId(citiesValueAndIdMap.get(CITY_CURRENT_ADDRESS_FS));
					isCity = true;
				}
				if(!isCity) {
					throwBindException(loaderHeaderCodeMap.get(CITY_CURRENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,CITY_CURRENT_ADDRESS_FS);
				}
				person.setEmployeeCurrentAddressModel(currentAddressDetailModel);
			}else if( ( ( "".equals(ADDRESS_CURRENT_ADDRESS_FS.trim()) ) && ( "".equals(COUNTRY_CURRENT_ADDRESS_FS.trim()) ) && ( "".equals(CITY_CURRENT_ADDRESS_FS.trim()) ) && ( "".equals(COUNTRY_REGION_CURRENT_ADDRESS_FS.trim()) ) ) ) {
				person.setEmployeeCurrentAddressModel(null);
				currentAddressDetailModel = null;
			}else {
				throwBindException(ADDRESS_ERROR_MSG,ADDRESS_VALID_ERROR_MSG);
			}
			
			
			// The permanent address repeats the current-address steps column for column, and its
			// result is stored through setEmployeePermanentAddressModel.
			CurrentAddressDetailModel permanentAddressDetailModel = new CurrentAddressDetailModel();
			
			
			if (StringUtils.isNotEmpty(COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_FS)) {
				if(yesOrNoValueAndIdMap.containsKey(COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_FS)) {
					if(COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_FS.equalsIgnoreCase("yes")) {
						permanentAddressDetailModel.setCommunicationAddress(Boolean.TRUE);
					}else if(COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_FS.equalsIgnoreCase("no")) {
						permanentAddressDetailModel.setCommunicationAddress(Boolean.FALSE);
					}
				}else {
					throwBindException(loaderHeaderCodeMap.get(COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_FS);
				}
			}else if(loaderHeaderCodeMap.get(COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_FS);
			}
			
			
			if (StringUtils.isNotEmpty(LEGAL_ADDRESS_PERMANENT_ADDRESS_FS)) {
				if(yesOrNoValueAndIdMap.containsKey(LEGAL_ADDRESS_PERMANENT_ADDRESS_FS)) {
					if(LEGAL_ADDRESS_PERMANENT_ADDRESS_FS.equalsIgnoreCase("yes")) {
						permanentAddressDetailModel.setLegalAddress(Boolean.TRUE);
					}else if(LEGAL_ADDRESS_PERMANENT_ADDRESS_FS.equalsIgnoreCase("no")) {
						permanentAddressDetailModel.setLegalAddress(Boolean.FALSE);
					}
				}else {
					throwBindException(loaderHeaderCodeMap.get(LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,LEGAL_ADDRESS_PERMANENT_ADDRESS_FS);
				}
			}else if(loaderHeaderCodeMap.get(LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,LEGAL_ADDRESS_PERMANENT_ADDRESS_FS);
			}
			
			if (StringUtils.isNotEmpty(ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_FS)) {
				permanentAddressDetailModel.setFullAddressOtherLang(ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_FS);
			}else if(loaderHeaderCodeMap.get(ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_FS);
			}
			
			
			if ((StringUtils.isNotEmpty(ADDRESS_PERMANENT_ADDRESS_FS) && StringUtils.isNotEmpty(COUNTRY_PERMANENT_ADDRESS_FS) && StringUtils.isNotEmpty(CITY_PERMANENT_ADDRESS_FS) && StringUtils.isNotEmpty(COUNTRY_REGION_PERMANENT_ADDRESS_FS)) ) {
				permanentAddressDetailModel.setFullAddress(ADDRESS_PERMANENT_ADDRESS_FS);
				
				if(countryValueAndIdMap.containsKey(COUNTRY_PERMANENT_ADDRESS_FS)) {
					permanentAddressDetailModel.setCountry(COUNTRY_PERMANENT_ADDRESS_FS);
					permanentAddressDetailModel.setCountryId(countryValueAndIdMap.get(COUNTRY_PERMANENT_ADDRESS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_PERMANENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,COUNTRY_PERMANENT_ADDRESS_FS);
				}
				
				if(countryRegionValueAndIdMap.containsKey(COUNTRY_REGION_PERMANENT_ADDRESS_FS)) {
					permanentAddressDetailModel.setState(COUNTRY_REGION_PERMANENT_ADDRESS_FS);
					permanentAddressDetailModel.setStateId(countryRegionValueAndIdMap.get(COUNTRY_REGION_PERMANENT_ADDRESS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_PERMANENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,COUNTRY_REGION_PERMANENT_ADDRESS_FS);
				}
				
				Boolean isCity = false;
				if(citiesValueAndIdMap.containsKey(CITY_PERMANENT_ADDRESS_FS)) {
					permanentAddressDetailModel.setCity(CITY_PERMANENT_ADDRESS_FS);
					permanentAddressDetailModel.setCityId(citiesValueAndIdMap.get(CITY_PERMANENT_ADDRESS_FS));
					isCity = true;
				}
				if(!isCity) {
					throwBindException(loaderHeaderCodeMap.get(CITY_PERMANENT_ADDRESS_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,CITY_PERMANENT_ADDRESS_FS);
				}
				
				person.setEmployeePermanentAddressModel(permanentAddressDetailModel);
			}else if( ( ( "".equals(ADDRESS_PERMANENT_ADDRESS_FS.trim()) ) && ( "".equals(COUNTRY_PERMANENT_ADDRESS_FS.trim()) ) && ( "".equals(CITY_PERMANENT_ADDRESS_FS.trim()) ) && ( "".equals(COUNTRY_REGION_PERMANENT_ADDRESS_FS.trim()) ) ) ) {
				person.setEmployeePermanentAddressModel(null);
				permanentAddressDetailModel = null;
			}else {
				throwBindException(ADDRESS_ERROR_MSG,ADDRESS_VALID_ERROR_MSG);
			}
			
			// Both models are non-null only when their core cells were filled, so the rule applies
			// only when both addresses exist and both are flagged "yes" for communication.
			if (permanentAddressDetailModel != null && currentAddressDetailModel != null && Boolean.TRUE.equals(permanentAddressDetailModel.getCommunicationAddress()) && Boolean.TRUE.equals(currentAddressDetailModel.getCommunicationAddress())) {
				throwBindException("Both addresses cannot be used as communication addresses.","");
			}
			
			// Each row yields at most one work-experience record. personWorkExp is a stub carrying
			// the person's ID, which may be the overridden ID from the staff map.
			WorkExperience workExperience = new WorkExperience();
			Person personWorkExp = new Person();
			personWorkExp.setId(person.getId());
			
			if (StringUtils.isNotEmpty(INDUSTRY_WORK_EXP_FS)) {	
				if(industryValueAndIdMap.containsKey(INDUSTRY_WORK_EXP_FS)) {
					Industry wsIndustry = new Industry();
					wsIndustry.setId(industryValueAndIdMap.get(INDUSTRY_WORK_EXP_FS));
					workExperience.setIndustry(wsIndustry);
				}else {
					throwBindException(loaderHeaderCodeMap.get(INDUSTRY_WORK_EXP_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,INDUSTRY_WORK_EXP_FS);
				}
			}else if(loaderHeaderCodeMap.get(INDUSTRY_WORK_EXP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(INDUSTRY_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,INDUSTRY_WORK_EXP_FS);
			}
			
			// The person link is set only when an employer is given. Without an employer the
			// record is dropped later in any case.
			if (StringUtils.isNotEmpty(EMPLOYER_WORK_EXP_FS)) {										
				workExperience.setPerson(personWorkExp);
				workExperience.setEmployer(EMPLOYER_WORK_EXP_FS);
			}else if(loaderHeaderCodeMap.get(EMPLOYER_WORK_EXP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(EMPLOYER_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,EMPLOYER_WORK_EXP_FS);
			}
			
			// The designation is checked against the same map used for the staff designation, but
			// it is stored on the work experience as the cell text itself.
			if (StringUtils.isNotEmpty(DESIGNATION_WORK_EXP_FS)) {										
				if(designationValueAndIdMap.containsKey(DESIGNATION_WORK_EXP_FS)) {
					Designation wsDesgination = new Designation();
					wsDesgination.setId(designationValueAndIdMap.get(DESIGNATION_WORK_EXP_FS));
					workExperience.setDesignation(DESIGNATION_WORK_EXP_FS);
				}else {
					throwBindException(loaderHeaderCodeMap.get(DESIGNATION_WORK_EXP_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,DESIGNATION_WORK_EXP_FS);
				}
			}else if(loaderHeaderCodeMap.get(DESIGNATION_WORK_EXP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DESIGNATION_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DESIGNATION_WORK_EXP_FS);
			}
			
			if (StringUtils.isNotEmpty(DEPARTMENT_WORK_EXP_FS)) {										
				workExperience.setDepartment(DEPARTMENT_WORK_EXP_FS);
			}else if(loaderHeaderCodeMap.get(DEPARTMENT_WORK_EXP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DEPARTMENT_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DEPARTMENT_WORK_EXP_FS);
			}
					
			// The current-organisation flag is left null when the cell is empty. The exit-date
			// check below depends on that null.
			if (StringUtils.isNotEmpty(CURRENT_COMPANY_ORGANISATION_WORK_EXP_FS)) {
				if(yesOrNoValueAndIdMap.containsKey(CURRENT_COMPANY_ORGANISATION_WORK_EXP_FS)) {
					if(CURRENT_COMPANY_ORGANISATION_WORK_EXP_FS.equalsIgnoreCase("yes")) {
						workExperience.setWhetherCurrentOrg(Boolean.TRUE);
					}else if(CURRENT_COMPANY_ORGANISATION_WORK_EXP_FS.equalsIgnoreCase("no")) {
						workExperience.setWhetherCurrentOrg(Boolean.FALSE);
					}
				}else {
					throwBindException(loaderHeaderCodeMap.get(CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,CURRENT_COMPANY_ORGANISATION_WORK_EXP_FS);
				}
			}else if(loaderHeaderCodeMap.get(CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,CURRENT_COMPANY_ORGANISATION_WORK_EXP_FS);
			}

			
			if (StringUtils.isNotEmpty(DATE_OF_JOINING_WORK_EXP_FS)) {										
				Date dateOfJoining = commonCodeImportUtility.getConvertedDateFromFieldSet(DATE_OF_JOINING_WORK_EXP_FS);
				if(dateOfJoining != null) {
					workExperience.setJoiningDate(dateOfJoining);
				} else {
					throwBindException("Invalid Date of Joining",DATE_OF_JOINING_WORK_EXP_FS);					
				}
			}else if(loaderHeaderCodeMap.get(DATE_OF_JOINING_WORK_EXP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DATE_OF_JOINING_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DATE_OF_JOINING_WORK_EXP_FS);
			}
			
			// An exit date is accepted only when the current-organisation flag is explicitly "no".
			// A "yes" flag or an empty flag reports the current-organisation error against that
			// column's value.
			if (StringUtils.isNotEmpty(DATE_OF_EXIT_WORK_EXP_FS)) {										
				Date dateOfExit = commonCodeImportUtility.getConvertedDateFromFieldSet(DATE_OF_EXIT_WORK_EXP_FS);
				if(dateOfExit != null) {
					if( (workExperience.getWhetherCurrentOrg() != null) && (!workExperience.getWhetherCurrentOrg()) ) {
						workExperience.setExitDate(dateOfExit);
					}else {
						throwBindException("Since the Current Company/Organization is marked as 'Yes', an exit date cannot be provided.",CURRENT_COMPANY_ORGANISATION_WORK_EXP_FS);
					}	
				} else {
					throwBindException("Invalid Date of Exit",DATE_OF_EXIT_WORK_EXP_FS);
				}
			}else if(loaderHeaderCodeMap.get(DATE_OF_EXIT_WORK_EXP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DATE_OF_EXIT_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DATE_OF_EXIT_WORK_EXP_FS);
			}
			
			// The cell must be a WorkType code value, and it is then turned into the enum through
			// WorkType.fromCodeNameByLoader.
			if (StringUtils.isNotEmpty(MODE_OF_EMPLOYMENT_WORK_EXP_FS)) {			
				if(workTypeModeValueAndIdMap.containsKey(MODE_OF_EMPLOYMENT_WORK_EXP_FS)) {
					workExperience.setWorkType(WorkType.fromCodeNameByLoader(MODE_OF_EMPLOYMENT_WORK_EXP_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(MODE_OF_EMPLOYMENT_WORK_EXP_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,MODE_OF_EMPLOYMENT_WORK_EXP_FS);
				}
			}else if(loaderHeaderCodeMap.get(MODE_OF_EMPLOYMENT_WORK_EXP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MODE_OF_EMPLOYMENT_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,MODE_OF_EMPLOYMENT_WORK_EXP_FS);
			}
			

			if (StringUtils.isNotEmpty(JOB_PROFILE_WORK_EXP_FS)) {										
				workExperience.setJobProfile(JOB_PROFILE_WORK_EXP_FS);
			}else if(loaderHeaderCodeMap.get(JOB_PROFILE_WORK_EXP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(JOB_PROFILE_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,JOB_PROFILE_WORK_EXP_FS);
			}
			
			// Duration counts whole months from the joining date to today in the system time zone,
			// and leftover days are dropped. For example, a gap of 3 years, 9 months and 26 days
			// gives 3 × 12 + 9 = 45 months.
			if (workExperience.getJoiningDate() != null) {
			    LocalDate startDate = workExperience.getJoiningDate().toInstant()
			            .atZone(ZoneId.systemDefault())
			            .toLocalDate();
			    
			    LocalDate endDate = new Date().toInstant()
			            .atZone(ZoneId.systemDefault())
			            .toLocalDate();
	
			    Period period = Period.between(startDate, endDate);
	
			    int totalMonths = period.getYears() * 12 + period.getMonths();
	
			    workExperience.setDuration((float) totalMonths);
			}
			
			// When an exit date exists, the duration is recomputed from joining to exit and
			// replaces the figure to today. For example, 2 years, 5 months and 20 days gives 29
			// months. An exit date without a joining date reports the joining-date column as
			// empty.
			if (workExperience.getExitDate() != null) {
			    
				if(workExperience.getJoiningDate()!=null) {
					LocalDate startDate = workExperience.getJoiningDate().toInstant()
						    .atZone(ZoneId.systemDefault())
						    .toLocalDate();
						    
				    LocalDate endDate = workExperience.getExitDate().toInstant()
				            .atZone(ZoneId.systemDefault())
				            .toLocalDate();
		
				    Period period = Period.between(startDate, endDate);
		
				    int totalMonths = period.getYears() * 12 + period.getMonths();

				    workExperience.setDuration((float) totalMonths);

				}else {
					throwBindException(loaderHeaderCodeMap.get(DATE_OF_JOINING_WORK_EXP_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,DATE_OF_JOINING_WORK_EXP_FS);
				}
			}
			
			// Defaults the duration to zero when no joining date was given, so getDuration is
			// non-null for the checks after it.
			if (workExperience.getDuration() == null) {
			    workExperience.setDuration(0.0f);
			}
			
			// The record is wrapped in a one-element set and replaces the person's work
			// experiences. If there is no employer, the next check clears them to null, so a row
			// without an employer carries no work experience at all.
			Set<WorkExperience> workExpSet = new HashSet<>();
			workExpSet.add(workExperience);
			if(CollectionUtils.isNotEmpty(workExpSet)) {
				person.setWorkExperiences(workExpSet);
			}else {
				person.setWorkExperiences(null);
			}
			
			if(StringUtils.isEmpty(workExperience.getEmployer()) || StringUtils.isEmpty(workExperience.getDuration().toString())) {
				person.setWorkExperiences(null);
			}
			
			
			// Reuses the additional-information record already stored for this user. If none
			// exists, it creates one linked to a User stub carrying the staff's ID, so the row's
			// counts update a single record per user.
			EmployeeAdditionalInformation wsEmployeeAdditionalInformation = employeeAdditionalInformationService.findByUserId(Long.valueOf(USER_ID_FS));
			if(wsEmployeeAdditionalInformation == null) {
				wsEmployeeAdditionalInformation = new EmployeeAdditionalInformation();
				User u = new User();
				u.setId(staff.getId());
				wsEmployeeAdditionalInformation.setUser(u);
			}
			// Each count column must be zero or a whole number with no sign and no leading zero,
			// as checked by onlyDigits. For example, "0" and "12" pass, while "007", "-3" and
			// "1.5" are reported. A digit string longer than the Long range still fails when
			// Long.valueOf parses it.
			if (StringUtils.isNotEmpty(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_FS)) {			
				if(onlyDigits(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfArticlesInPeerReviewedOrRefereedJournals(Long.valueOf(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_FS);
			}
			
			
			// The first-or-corresponding-author count is held in a separate field from the total
			// above and is validated the same way, with no check that it stays at or below the
			// total.
			if (StringUtils.isNotEmpty(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS)) {			
				if(onlyDigits(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst(Long.valueOf(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS);
			}
			
			if (StringUtils.isNotEmpty(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_FS)) {			
				if(onlyDigits(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfPublishedConferencePapers(Long.valueOf(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_FS);
			}
			
			
			if (StringUtils.isNotEmpty(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS)) {			
				if(onlyDigits(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfPublishedConferencePapersAsFirst(Long.valueOf(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS);
			}
			
			
			if (StringUtils.isNotEmpty(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_FS)) {			
				if(onlyDigits(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfConferencesAndSymposia(Long.valueOf(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_FS);
			}
			
			
			if (StringUtils.isNotEmpty(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS)) {			
				if(onlyDigits(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfConferencesAndSymposiaAsFirst(Long.valueOf(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_FS);
			}
			
			
			// The profile cell is free text and stored unchecked, while the empty case is still
			// checked against its mandatory flag.
			if (StringUtils.isNotEmpty(SCOPUS_GOOGLE_PROFILE_FS)) {			
				wsEmployeeAdditionalInformation.setScopusGoogleProfileOfExternalExaminer(SCOPUS_GOOGLE_PROFILE_FS);
			}else if(loaderHeaderCodeMap.get(SCOPUS_GOOGLE_PROFILE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(SCOPUS_GOOGLE_PROFILE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,SCOPUS_GOOGLE_PROFILE_FS);
			}
			
						
			// The supervision, completion and examination counts below all follow the same digit
			// check and are stored as Long values on the same record.
			if (StringUtils.isNotEmpty(NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_FS)) {			
				if(onlyDigits(NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfPhDsSupervisedOverLastFiveYears(Long.valueOf(NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_FS);
			}
			
			if (StringUtils.isNotEmpty(NUMBER_OF_PHDS_COMPLETED_FS)) {			
				if(onlyDigits(NUMBER_OF_PHDS_COMPLETED_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfPHDsCompleted(Long.valueOf(NUMBER_OF_PHDS_COMPLETED_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PHDS_COMPLETED_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_PHDS_COMPLETED_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_PHDS_COMPLETED_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PHDS_COMPLETED_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_PHDS_COMPLETED_FS);
			}
						
			if (StringUtils.isNotEmpty(NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_FS)) {			
				if(onlyDigits(NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfMasterDegreeSupervisedOverFiveYears(Long.valueOf(NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_FS);
			}
			
			if (StringUtils.isNotEmpty(NUMBER_OF_CURRENT_MASTERS_STUDENTS_FS)) {			
				if(onlyDigits(NUMBER_OF_CURRENT_MASTERS_STUDENTS_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfCurrentMasterStudents(Long.valueOf(NUMBER_OF_CURRENT_MASTERS_STUDENTS_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_CURRENT_MASTERS_STUDENTS_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_CURRENT_MASTERS_STUDENTS_FS);
			}
			
			if (StringUtils.isNotEmpty(NUMBER_OF_MASTERS_DEGREES_COMPLETED_FS)) {			
				if(onlyDigits(NUMBER_OF_MASTERS_DEGREES_COMPLETED_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfMasterDegreeCompleted(Long.valueOf(NUMBER_OF_MASTERS_DEGREES_COMPLETED_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_MASTERS_DEGREES_COMPLETED_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_MASTERS_DEGREES_COMPLETED_FS);
			}
			
			if (StringUtils.isNotEmpty(NUMBER_OF_MASTERS_EXAMINED_FS)) {			
				if(onlyDigits(NUMBER_OF_MASTERS_EXAMINED_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfMastersExamined(Long.valueOf(NUMBER_OF_MASTERS_EXAMINED_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_MASTERS_EXAMINED_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_MASTERS_EXAMINED_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_MASTERS_EXAMINED_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_MASTERS_EXAMINED_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_MASTERS_EXAMINED_FS);
			}
			
			if (StringUtils.isNotEmpty(NUMBER_OF_PHDS_EXAMINED_FS)) {			
				if(onlyDigits(NUMBER_OF_PHDS_EXAMINED_FS)) {
					wsEmployeeAdditionalInformation.setNumberOfPhDsExamined(Long.valueOf(NUMBER_OF_PHDS_EXAMINED_FS));
				}else {
					throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PHDS_EXAMINED_HEADER).getHeaderLabel() + ACCEPTS_POSITIVE_NUMBER_ONLY,NUMBER_OF_PHDS_EXAMINED_FS);
				}
			}else if(loaderHeaderCodeMap.get(NUMBER_OF_PHDS_EXAMINED_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NUMBER_OF_PHDS_EXAMINED_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,NUMBER_OF_PHDS_EXAMINED_FS);
			}
			
			// The four motivation columns are free text, stored as given, and checked only against
			// their mandatory flags.
			if (StringUtils.isNotEmpty(MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_FS)) {
				wsEmployeeAdditionalInformation.setNominationOfInternationalExaminer(MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_FS);
			}else if(loaderHeaderCodeMap.get(MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_FS);
			}
			
			if (StringUtils.isNotEmpty(MOTIVATE_AMENDMENT_OF_AN_EXAMINER_FS)) {
				wsEmployeeAdditionalInformation.setAmendmentOfExaminer(MOTIVATE_AMENDMENT_OF_AN_EXAMINER_FS);
			}else if(loaderHeaderCodeMap.get(MOTIVATE_AMENDMENT_OF_AN_EXAMINER_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOTIVATE_AMENDMENT_OF_AN_EXAMINER_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,MOTIVATE_AMENDMENT_OF_AN_EXAMINER_FS);
			}
			
			if (StringUtils.isNotEmpty(MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_FS)) {
				wsEmployeeAdditionalInformation.setNominationOfExternalExaminer(MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_FS);
			}else if(loaderHeaderCodeMap.get(MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_FS);
			}
			
			if (StringUtils.isNotEmpty(MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_FS)) {
				wsEmployeeAdditionalInformation.setDeviationFromNormalRequirements(MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_FS);
			}else if(loaderHeaderCodeMap.get(MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_FS);
			}
			
			// The one-element set replaces the staff's additional-information collection, so it
			// holds only this row's record.
			Set<EmployeeAdditionalInformation> employeeAdditionalInformationSet = new HashSet<>();
			employeeAdditionalInformationSet.add(wsEmployeeAdditionalInformation);
			
			if(CollectionUtils.isNotEmpty(employeeAdditionalInformationSet)) {
				staff.setEmployeeAdditionalInformation(employeeAdditionalInformationSet);
			}else {
				staff.setEmployeeAdditionalInformation(null);
			}
			
			// The edited Person, with its addresses and work experience, is attached last, so the
			// returned Staff carries every change made in this row.
			staff.setPerson(person);
			
		}
		return staff;
	}
	
	/**
	 * Keyed by user ID. A null list from the service becomes an empty map, and for duplicate IDs
	 * the first record is kept.
	 */
	private void initializeStaffTypeMap(String AL_FS,String DEPT_FS) {
		List<WSUserOtherDetails> lstStaff = userService.findAllOtherDetailsOfUser(AL_FS,DEPT_FS);
		this.staffValueAndIdMap = Optional.ofNullable(lstStaff).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(
						WSUserOtherDetails::getUserId, // Key: User ID 
						wsUserOtherDetails -> wsUserOtherDetails, // Value: WSUserOtherDetails 
						(existing, replacement) -> existing // Handle duplicate keys (keep the first occurrence)
				));
	}
	
	/**
	 * Keys are the salutation names exactly as stored, and a null list from the service gives an
	 * empty map.
	 */
	private void initializeSalutationTypeMap() {
		List<Salutation> lstSalutation = salutationService.findAll();
		this.salutationValueAndIdMap = Optional.ofNullable(lstSalutation).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(
						Salutation::getSalutationName, // Key: Salutation Name
						BaseEntity::getId, // Value: ID
						(existing, replacement) -> existing // Handle duplicate keys (keep the first occurrence)
				));
	}
	
	/**
	 * Gender keys come from CodeValueBaseEntity.getValue, which is the text a row must contain.
	 */
	private void initializegGenderTypeMap() {
		List<GenderCSM> lstGender = genderService.findAll();
		this.genderValueAndIdMap = Optional.ofNullable(lstGender).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(
						CodeValueBaseEntity::getValue, // Key: Gender value
						BaseEntity::getId, // Value: ID
						(existing, replacement) -> existing // Handle duplicate keys (keep the first occurrence)
				));
	}
	
	/**
	 * Country names map to IDs. The same map checks the person's country and the country cells of
	 * both addresses.
	 */
	private void initializeCountryTypeMap() {
		List<Country> lstCountry = countryService.findAll();
		this.countryValueAndIdMap = Optional.ofNullable(lstCountry).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(
						Country::getCountryName, // Key: Country Name
						BaseEntity::getId, // Value: ID
						(existing, replacement) -> existing // Handle duplicate keys (keep the first occurrence)
				));
	}
	
	/**
	 * Nationality, domicile and designation below are all keyed by their code value, with the
	 * first entry kept on duplicates.
	 */
	private void initializeNationalityTypeMap() {
		List<Nationality> lstNationality = nationalityService.findAll();
		this.nationalityValueAndIdMap = Optional.ofNullable(lstNationality).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(CodeValueBaseEntity::getValue,BaseEntity::getId,(existing, replacement) -> existing));
	}
	
	private void initializeDomicileTypeMap() {
		List<Domicile> lstDomicile = domicileService.findAll();
		this.domicileValueAndIdMap = Optional.ofNullable(lstDomicile).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(CodeValueBaseEntity::getValue,BaseEntity::getId,(existing, replacement) -> existing));
	}
	
	private void initializeDesignationTypeMap() {
		List<Designation> lstDesignation = designationService.findAll();
		this.designationValueAndIdMap = Optional.ofNullable(lstDesignation).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(CodeValueBaseEntity::getValue,BaseEntity::getId,(existing, replacement) -> existing));
	}
	
	/**
	 * Parses the comma-separated location IDs, fetches the parent departments accessible to them
	 * and keys each by "shortCode/deptName". For example, short code "CS" and name "Computer
	 * Science" give "CS/Computer Science".
	 */
	private void initializeDepartmentTypeMap(String AL_FS) {
		 
			 List<Long> alids = Arrays.stream(AL_FS.split(","))
                     .map(String::trim)
                     .map(Long::valueOf)
                     .collect(Collectors.toList());
			 
			 List<Department> lstDepartments = departmentService.findParentDepartmentsByAccesibleAl(alids);
			 
			 this.departmentValueAndIdMap = Optional.ofNullable(lstDepartments).orElse(Collections.emptyList()).stream()
					 .collect(Collectors.toMap(
				             department -> department.getShortCode() + "/" + department.getDeptName(),
				             BaseEntity::getId, // Value: ID
				             (existing, replacement) -> existing // Handle duplicate keys (keep the first occurrence)
				         ));
		 }

	/**
	 * For each parent department with an ID, short code and name, fetches its sub-departments and
	 * adds them keyed as "shortCode / deptName". It puts into the existing map rather than
	 * replacing it, so on a duplicate key the later sub-department wins, unlike the keep-first
	 * rule of the other maps.
	 */
	private void initializeSubDepartmentTypeMap(String AL_FS) {
		 
			 List<Long> alids = Arrays.stream(AL_FS.split(","))
                     .map(String::trim)
                     .map(Long::valueOf)
                     .collect(Collectors.toList());
			 
			 List<Department> lstDepartments = departmentService.findParentDepartmentsByAccesibleAl(alids);
			
			 Optional.ofNullable(lstDepartments).orElse(Collections.emptyList()).stream()
			 .filter(Objects::nonNull)
			    .filter(dept -> dept.getId() != null && dept.getShortCode() != null && dept.getDeptName() != null)
			    .flatMap(department -> Optional.ofNullable(departmentService.findSubDepartments(department.getId()))
			            .orElse(Collections.emptyList())
			            .stream()
			            .filter(Objects::nonNull))
			    .forEach(subDept -> this.subDepartmentValueAndIdMap.put(
			    		subDept.getShortCode() + " / " + subDept.getDeptName(), subDept.getId()));

	}

	/**
	 * Builds the set of ISD codes across all countries, used for both the mobile and the phone
	 * country-code cells.
	 */
	private void initializeMobileCountryCodeTypeMap() {
		List<Country> lstCountry = countryService.findAll();
		this.mobileCountryCodeValueAndIdMap = Optional.ofNullable(lstCountry).orElse(Collections.emptyList())
		.stream().collect(Collectors.toMap(Country::getIsdCode, Country::getIsdCode, (existing, replacement) -> existing));
	}

	/**
	 * For every country, gathers its top-level regions (parent argument null) and keys each by
	 * "CountryName / RegionName". For example, "India / Kerala", with the first entry kept on
	 * duplicates.
	 */
	private void initializeCountryRegionTypeMap() {	 
		List<CountryRegion> lstCountryRegion = countryService.findAll().stream()
	    .flatMap(country -> countryRegionService.findAllParentCountryRegions(country.getId(), null).stream())
	    .filter(Objects::nonNull) // Filter out any null CountryRegion objects
	    .collect(Collectors.toList());
		
		this.countryRegionValueAndIdMap = Optional.ofNullable(lstCountryRegion).orElse(Collections.emptyList())
		.stream().collect(Collectors.toMap(cr -> cr.getCountry().getCountryName() + " / " + cr.getCountryRegionName(), BaseEntity::getId, 
				(existing, replacement) -> existing //handle duplicates
				));
	}
	
	/**
	 * Walks each country, then its top-level regions, then their cities, and keys each city by
	 * "RegionName / CityName". The containsKey guard keeps the first city when two countries have
	 * same-named regions holding same-named cities.
	 */
	private void initializeCitiesTypeMap() {
		List<Country> lstCountry = countryService.findAll();
		
		for(Country country : lstCountry) {
			List<CountryRegion> lstCountryRegion = countryRegionService.findAllParentCountryRegions(country.getId(), null);
			for(CountryRegion countryRegion : lstCountryRegion) {
				List<City> lstCities = cityService.findCitiesByCountryRegion(countryRegion.getId(), null, null);
				for (City c : lstCities) {
					if(!this.citiesValueAndIdMap.containsKey(c.getCountryRegion().getCountryRegionName()+" / "+c.getCityName())) {
						this.citiesValueAndIdMap.put(c.getCountryRegion().getCountryRegionName()+" / "+c.getCityName(),c.getId());
					}				
					
				}
			}
		}
	}
	
    /**
     * Industry values come from the standard-masters service and map to IDs for the
     * work-experience industry column.
     */
    private void initializeIndustryTypeMap() {
    	List<Industry> lstIndustry = standardMastersService.findAllIndustry();
		this.industryValueAndIdMap = Optional.ofNullable(lstIndustry).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(Industry::getValue,BaseEntity::getId,(existing, replacement) -> existing));
	}
	
	/**
	 * Keyed by WorkType code value. The code-name values are not read, because rows only test
	 * membership.
	 */
	private void initializeWorkTypeModeOfEmploymentTypeMap() {
		List<WorkType> lstWorkTypeMode = WorkType.getworkTypeEnums();
		this.workTypeModeValueAndIdMap = Optional.ofNullable(lstWorkTypeMode).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(WorkType::getCodeValue,WorkType::getCodeName,(existing, replacement) -> existing));
	}
	
	/**
	 * Keyed by YesNoEnum code value, and used for the current/permanent address flags and the
	 * current-organisation column.
	 */
	private void initializeYesOrNoOfEmploymentTypeMap() {
		List<YesNoEnum> lstYesOrNoEum = YesNoEnum.getyesNoEnums();
		this.yesOrNoValueAndIdMap = Optional.ofNullable(lstYesOrNoEum).orElse(Collections.emptyList()).stream()
				.collect(Collectors.toMap(YesNoEnum::getCodeValue,YesNoEnum::getCodeName,(existing, replacement) -> existing));
	}
	
	/**
	 * Accepts "0" or a digit string starting with 1 through 9. For example, "0", "5" and "120"
	 * match, while "", "05", "+5" and "5 " do not, and callers only pass non-empty values.
	 */
	private boolean onlyDigits(String value) {
		return Pattern.matches("^(0|[1-9]\\d*)$", value);
	}
	

}
