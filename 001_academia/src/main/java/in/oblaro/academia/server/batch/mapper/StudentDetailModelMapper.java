/*
 * Turns one row of a student profile update file into a StudentDetailModel. The model carries the
 * matched student, a StudentPersonalDataModel and, when the address columns are filled, a
 * CurrentAddressDetailModel. mapFieldSet reads columns by fixed position, checks each against
 * header metadata, resolves names through master data services, and rejects the row through
 * throwBindException at the first failing value. Header metadata, the personal-detail lock map and
 * the editability flag load on the first row and are reused. They, the row counter and the phone
 * length bounds are instance state shared across rows. Most columns pass validateNullOrEmpty for
 * mandatory checks and isFieldLocked for hold checks.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Color;
import in.oblaro.academia.common.enumeration.ExamCenterVenueEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.wsentity.CountryCodeModel;
import in.oblaro.academia.common.wsentity.StudentApplyManageHoldCategoryGridModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPersonalDetailLock;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.model.StudentPersonalDataModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AccountTypeService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MaritalStatusCSMService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentPersonalDetailLockService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Column errors go through throwBindException, which this class does not define and so takes from
 * CommonLoaderMapper. The FieldSetMapper contract makes mapFieldSet the entry point that Spring
 * Batch calls for each parsed line.
 */
@SuppressWarnings("Duplicates")
public class StudentDetailModelMapper extends CommonLoaderMapper implements FieldSetMapper<StudentDetailModel> {

    /**
     * Used only where a failure is logged and swallowed instead of rejecting the row: family
     * income parsing and the password policy check.
     */
    private Logger logger = LogManager.getLogger(this.getClass());

    @Autowired
    private CountryService countryService;

    @Autowired
    private CityService cityService;

    @Autowired
    private CountryRegionService countryRegionService;

    @Autowired
    private ReligionService religionService;

    @Autowired
    private NationalityService nationalityService;

    @Autowired
    private CasteCategoryService casteCategoryService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private SalutationService salutationService;

    /**
     * Supplies the checks and conversions this mapper delegates: date parsing, email and national
     * ID validation, cell country code normalisation, mobile number checks and password policy
     * validation.
     */
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private AccountTypeService accountTypeService;

    /**
     * Asked only whether a new admission code is unique.
     */
    @Autowired
    private AdmissionService admissionService;

    /**
     * Queried once, on the first row, to learn whether student codes may be edited; the answer is
     * cached in whetherEditable.
     */
    @Autowired
    private IdDefinitionService definitionService;

    /**
     * Gives the logged-in academy location id. That id picks the header set on the first row and
     * limits the advisor search on each row.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private StaffService staffService;

    /**
     * Used once, to build loaderHeaderCodeMap for the terminology of the logged-in location.
     */
    @Autowired
    LoaderHeaderService loaderHeaderService;

    @Autowired
    private AcademyLocationService academylocationService;

    @Autowired
    private GenderService genderService;

    @Autowired
    private MaritalStatusCSMService maritalStatusCSMService;

    /**
     * Asked on every row whether the checkbox is selected. The answer switches the bank, branch
     * and IFSC columns between master-list validation and free text.
     */
    @Autowired
    private StandardMasterService standardMasterService;

    /**
     * Consulted only when the checkbox is selected: for the bank list, and for the branches and
     * their codes under one bank.
     */
    @Autowired
    private BankDrawnOnMasterService bankDrawnOnMasterService;

    /**
     * Queried by every isFieldLocked call. Each lock-checked field of each row therefore costs one
     * lookup of the student's personal-details holds.
     */
    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    /**
     * Read once, on the first row, to build personalDetailLockMap.
     */
    @Autowired
    private StudentPersonalDetailLockService studentPersonalDetailLockService;

    /**
     * Maps a header code to its LoaderHeader, which holds the column's label and mandatory flag.
     * It is filled on the first mapFieldSet call and kept for the life of the instance.
     * validateNullOrEmpty, isMandatory and throwInvalidErrorMessage must not run before
     * mapFieldSet has filled it. Codes missing from the map count as optional in
     * validateNullOrEmpty.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    /**
     * Maps a lock field name to its locked flag, built once from every lock record.
     * Collectors.toMap throws if two records share a field name or if a flag is null. A name
     * missing from the map makes isFieldLocked return null while a hold is active.
     */
    private Map<String, Boolean> personalDetailLockMap = null;

    /**
     * Loader code that, together with the school flag, selects which header definitions are
     * loaded.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "studentProfileUpdate";

    /**
     * The String codes below are keys into loaderHeaderCodeMap. Several other columns pass their
     * code as an inline literal instead of a constant.
     */
    private static final String STD_PRFL_CITY_ADDRESS_HEADER = "STD_PRFL_CITY_ADDRESS_HEADER";

    private static final String STD_PRFL_COUNTRY_ADDRESS_HEADER = "STD_PRFL_COUNTRY_ADDRESS_HEADER";

    private static final String STD_PRFL_NEW_PASSWORD_HEADER = "STD_PRFL_NEW_PASSWORD_HEADER";

    private static final String STD_PRFL_VALID_TILL_HEADER = "STD_PRFL_VALID_TILL_HEADER";

    private static final String STD_PRFL_PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER = "STD_PRFL_PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER";

    private static final String STD_PRFL_RELIGION_HEADER = "STD_PRFL_RELIGION_HEADER";

    private static final String STD_PRFL_MARITAL_STATUS_HEADER = "STD_PRFL_MARITAL_STATUS_HEADER";

    private static final String STD_PRFL_BLOODGROUP_HEADER = "STD_PRFL_BLOODGROUP_HEADER";

    private static final String STD_PRFL_MOBILE_COUNTRY_CODE_HEADER = "STD_PRFL_MOBILE_COUNTRY_CODE_HEADER";

    private static final String STD_PRFL_ALTERNATE_MOBILE_COUNTRY_CODE_HEADER = "STD_PRFL_ALTERNATE_MOBILE_COUNTRY_CODE_HEADER";

    private static final String STD_PRFL_PHONENO_HEADER = "STD_PRFL_PHONENO_HEADER";

    private static final String STD_PRFL_PHONE_AREA_CODE_HEADER = "STD_PRFL_PHONE_AREA_CODE_HEADER";

    private static final String STD_PRFL_PHONE_COUNTRY_CODE_HEADER = "STD_PRFL_PHONE_COUNTRY_CODE_HEADER";

    private static final String STD_PRFL_MOBILENO_HEADER = "STD_PRFL_MOBILENO_HEADER";

    private static final String STD_PRFL_ALTERNATE_MOBILENO_HEADER = "STD_PRFL_ALTERNATE_MOBILENO_HEADER";

    private static final String STD_PRFL_EMAILID_HEADER = "STD_PRFL_EMAILID_HEADER";

    private static final String EXTERNAL_SYSTEM_REFERENCE_3 = "EXTERNAL_SYSTEM_REFERENCE_3";

    private static final String EXTERNAL_SYSTEM_REFERENCE_2 = "EXTERNAL_SYSTEM_REFERENCE_2";

    private static final String EXTERNAL_SYSTEM_REFERENCE_1 = "EXTERNAL_SYSTEM_REFERENCE_1";

    private static final String STD_PRFL_NATIONAL_ID_HEADER = "STD_PRFL_NATIONAL_ID_HEADER";

    private static final String STD_PRFL_NATIONALITY_HEADER = "STD_PRFL_NATIONALITY_HEADER";

    private static final String STD_PRFL_COUNTRY_HEADER = "STD_PRFL_COUNTRY_HEADER";

    private static final String STD_PREL_PLACE_OF_BIRTH_HEADER = "STD_PREL_PLACE_OF_BIRTH_HEADER";

    private static final String STD_PRFL_EXAM_CENTER_VENUE = "STD_PRFL_EXAM_CENTER_VENUE";

    private static final String STD_PRFL_ACADEMIC_BANK_CREDITS_HEADER = "STD_PRFL_ACADEMIC_BANK_CREDITS_HEADER";

    private static final String STD_PRFL_NAAD_STUDENT_HEADER = "STD_PRFL_NAAD_STUDENT_HEADER";

    private static final String STD_PRFL_COA_STUDENT_HEADER = "STD_PRFL_COA_STUDENT_HEADER";

    /**
     * Zero-based field positions. Every position from 0 through 65 is read, so a row needs at
     * least 66 fields. mapFieldSet reads them out of positional order; for example, the external
     * references at 59 to 61 come right after the national ID at 21.
     */
    private static final int STD_PRFL_COUNT_HEADER_POS = 0;

    private static final int STD_PRFL_STUDENTCODE_HEADER_POS = 1;

    private static final int STD_PRFL_ADMISSIONCODE_HEADER_POS = 2;

    private static final int STD_PRFL_STUDENTNAME_HEADER_POS = 3;

    private static final int STD_PRFL_PROGRAM_HEADER_POS = 4;

    private static final int STD_PRFL_BATCH_HEADER_POS = 5;

    private static final int STD_PRFL_PERIOD_HEADER_POS = 6;

    private static final int STD_PRFL_SECTION_HEADER_POS = 7;

    private static final int STD_PRFL_NEW_STUDENT_ID_HEADER_POS = 8;

    private static final int STD_PRFL_SALUTATION_HEADER_POS = 9;

    private static final int STD_PRFL_FIRSTNAME_HEADER_POS = 10;

    private static final int STD_PRFL_MIDDLENAME_HEADER_POS = 11;

    private static final int STD_PRFL_LASTNAME_HEADER_POS = 12;

    private static final int STD_PRFL_SHORTNAME_HEADER_POS = 13;

    private static final int STD_PRFL_PRINTNAME_HEADER_POS = 14;

    private static final int STD_PRFL_EXAMINATION_BOARD_NUMBER_HEADER_POS = 15;

    private static final int STD_PRFL_GENDER_HEADER_POS = 16;

    private static final int STD_PRFL_DATE_OF_BIRTH_HEADER_POS = 17;

    private static final int STD_PREL_PLACE_OF_BIRTH_HEADER_POS = 18;

    private static final int STD_PRFL_COUNTRY_HEADER_POS = 19;

    private static final int STD_PRFL_NATIONALITY_HEADER_POS = 20;

    private static final int STD_PRFL_NATIONAL_ID_HEADER_POS = 21;

    private static final int STD_PRFL_EMAILID_HEADER_POS = 22;

    private static final int STD_PRFL_ALTERNATE_EMAIL_ID_HEADER_POS = 23;

    private static final int STD_PRFL_MOBILE_COUNTRY_CODE_HEADER_POS = 24;

    private static final int STD_PRFL_MOBILENO_HEADER_POS = 25;

    private static final int STD_PRFL_ALTERNATE_MOBILE_COUNTRY_CODE_HEADER_POS = 26;

    private static final int STD_PRFL_ALTERNATE_MOBILENO_HEADER_POS = 27;

    private static final int STD_PRFL_PHONE_COUNTRY_CODE_HEADER_POS = 28;

    private static final int STD_PRFL_PHONE_AREA_CODE_HEADER_POS = 29;

    private static final int STD_PRFL_PHONENO_HEADER_POS = 30;

    private static final int STD_PRFL_BLOODGROUP_HEADER_POS = 31;

    private static final int STD_PRFL_MARITAL_STATUS_HEADER_POS = 32;

    private static final int STD_PRFL_RELIGION_HEADER_POS = 33;

    private static final int STD_PRFL_CAST_CATEGORY_HEADER_POS = 34;

    private static final int STD_PRFL_CATEGORY_HEADER_POS = 35;

    private static final int STD_PRFL_FAMILY_INCOME_HEADER_POS = 36;

    private static final int STD_PRFL_ACCOUNTING_KEY_HEADER_POS = 37;

    private static final int STD_PRFL_BENEFICIARY_NAME_HEADER_POS = 38;

    private static final int STD_PRFL_BANK_NAME_HEADER_POS = 39;

    private static final int STD_PRFL_ACCOUNT_NO_HEADER_POS = 40;

    private static final int STD_PRFL_ACCOUNT_TYPE_HEADER_POS = 41;

    private static final int STD_PRFL_BRANCH_NAME_HEADER_POS = 42;

    private static final int STD_PRFL_IFSC_CODE_HEADER_POS = 43;

    private static final int STD_PRFL_HEIGHT_HEADER_POS = 44;

    private static final int STD_PRFL_WEIGHT_HEADER_POS = 45;

    private static final int STD_PRFL_EYE_COLOR_HEADER_POS = 46;

    private static final int STD_PRFL_HAIR_COLOR_HEADER_POS = 47;

    private static final int STD_PRFL_PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER_POS = 48;

    private static final int STD_PRFL_ADVISOR_NAME_HEADER_POS = 49;

    private static final int STD_PRFL_ADMISSION_DATE_HEADER_POS = 50;

    private static final int STD_PRFL_VALID_TILL_HEADER_POS = 51;

    private static final int STD_PRFL_NEW_PASSWORD_HEADER_POS = 52;

    private static final int STD_PRFL_NEW_ADMISSION_ID_HEADER_POS = 53;

    private static final int STD_PRFL_FULL_ADDRESS_HEADER_POS = 54;

    private static final int STD_PRFL_COUNTRY_ADDRESS_HEADER_POS = 55;

    private static final int STD_PRFL_STATE_HEADER_POS = 56;

    private static final int STD_PRFL_CITY_ADDRESS_HEADER_POS = 57;

    private static final int STD_PRFL_PINCODE_HEADER_POS = 58;

    private static final int EXTERNAL_SYSTEM_REFERENCE_1_POS = 59;

    private static final int EXTERNAL_SYSTEM_REFERENCE_2_POS = 60;

    private static final int EXTERNAL_SYSTEM_REFERENCE_3_POS = 61;

    private static final int STD_PRFL_EXAM_CENTER_VENUE_POS = 62;

    private static final int STD_PRFL_ACADEMIC_BANK_CREDITS_HEADER_POS = 63;

    private static final int STD_PRFL_NAAD_STUDENT_HEADER_POS = 64;

    private static final int STD_PRFL_COA_STUDENT_HEADER_POS = 65;

    /**
     * Message fragments appended to a header label; for example, a label of Email with NOT_VALID
     * gives "Email is not valid".
     */
    private static final String NOT_EMPTY = " can not be empty or null";

    private static final String NOT_VALID = " is not valid";

    private static final String ALREADY_EXIST = " already exist in the system";

    private static final String STUDENT_ID_UPDATE_ERROR_MSG = "Not permitted to update ";

    /**
     * INVALID_GENDER_MSG_1 and INVALID_GENDER_MSG_2 wrap the gender label: a label of Gender
     * yields "Invalid Gender Entered, Enter MALE or FEMALE".
     */
    private static final String INVALID_GENDER_MSG_1 = "Invalid ";

    private static final String INVALID_GENDER_MSG_2 = " Entered, Enter MALE or FEMALE";

    private static final String DATE_OF_BIRTH_VALID_ERROR_MSG = " is not a valid or not in date format";

    private static final String DUPLICATE_EXIST_1 = "In the system duplicate ";

    private static final String DUPLICATE_EXIST_2 = " exist";

    private static final String NATIONAL_ID_ERROR_MSG = " must be alphanumeric and max length 50 char";

    private static final String INVALID_MOBILE_NO = " Should be minimum 6 digit and Maximum 11 digit";

    private static final String INVALID_IFSC_CODE = " can not contain more than 11 characters";

    private static final String INVALID_PASSWORD_POLICY_1 = "Needs to follow the System ";

    private static final String INVALID_PASSWORD_POLICY_2 = " policy";

    private static final String SAME_ADMISSION_ID_EXIST_1 = "Same ";

    private static final String SAME_ADMISSION_ID_EXIST_2 = " already exist, can't update same id again";

    /**
     * STATE_NOT_FOUND and CITY_NOT_FOUND join two labels, giving for example "State not found
     * according to the Country".
     */
    private static final String STATE_NOT_FOUND = " not found according to the ";

    private static final String CITY_NOT_FOUND = " not found according to the ";

    /**
     * This pair is passed as message and value when only some of the address columns are filled.
     */
    private static final String ADDRESS_ERROR_MSG = "All address related fields are required";

    private static final String ADDRESS_VALID_ERROR_MSG = "Please set data in all address related columns";

    private static final String EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG = "Character limit of 50 exceeds, please verify";

    private static final String EXAMINATION_BOARD_NUMBER_ERROR_MSG = " max length 255 char";

    private static final String INVALID_ALTERNATE_COUNTRY_CODE = "Invalid Alternate Cell Country Code";

    private static final String INVALID_ALTERNATE_MOBILE_NO = "Invalid Alternate Cell No";

    private static final String ALTERNATE_COUNTRY_CODE_MOBILE_MISSING = "Alternate Mobile Country Code/Alternate Mobile No Missing";

    private static final String PLACE_OF_BIRTH_ERROR_MSG = "Character limit of 55 exceeds, please verify";

    private static final String EXAM_CENTER_VENUE_ERROR_MSG = "Invalid Exam Center Venue";

    private static final String BANK_NAME_ERROR_MSG = "Invalid Bank Name Value";

    private static final String BRANCH_NAME_ERROR_MSG = "Invalid Branch Name Value";

    private static final String IFSC_CODE_ERROR_MSG = "Invalid Ifsc code Value";

    private static final String PHONE_LENGTH_NOT_VALID = "Phone Number length is not valid according to Country Code";

    /**
     * Shared by the academic bank credits, NaadStudent and coaStudent columns, whose limit is 64
     * characters.
     */
    private static final String CHARACHTER_LIMIT = "Character limit of 64 exceeds";

    /**
     * Sent together with the student code whenever isFieldLocked does not return false for a field
     * the row touches.
     */
    private static final String LOCK_APPLIED_ON_STUDENT_DETAIL_ERR = "Details cannot be updated due to an active hold with the sub-category: Lock Personal Details";

    /**
     * Counts mapFieldSet calls on this instance, including rows that are later rejected, because
     * it is incremented before any check. The model receives rowNumber + 1: the first call sets
     * the counter to 1 and stores 2.
     */
    private int rowNumber = 0;

    /**
     * Null until the first row asks definitionService. The cached answer then gates the new
     * student code column for every later row.
     */
    private Boolean whetherEditable = null;

    /**
     * Phone length bounds are instance state. They are set only when a phone country code cell is
     * present and then carry over to later rows, but a row with a phone number and no phone country
     * code skips the length check. Being bytes, they hold at most 127.
     */
    public byte minPhLength = 0;

    public byte maxPhLength = 0;

    /**
     * Checks one cell against its header's mandatory flag. A mandatory header with a null or
     * whitespace-only value is rejected with "<label> can not be empty or null". Every other case
     * returns true, including a header code absent from the map. True therefore means the column
     * may be processed, not that it holds a value, so callers must handle blank optional cells
     * themselves.
     */
    public Boolean validateNullOrEmpty(String value, String headerCode) throws BindException {

        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
        Boolean optional = false;
        // Only a header explicitly flagged as mandatory enforces presence; a missing header or a
        // false flag falls to the else branch.
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory() == Boolean.TRUE) {
            if (value != null && !"".equals(value.trim())) {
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
     * Reports a header's mandatory flag without looking at any value; an unknown header code gives
     * false.
     */
    public Boolean isMandatory(String headerCode) throws BindException {

        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
        Boolean isMandatory = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory() == Boolean.TRUE) {
            isMandatory = true;
        }
        return isMandatory;
    }

    /**
     * Decides whether a personal field of the student may change. No LOCK_PERSONAL_DETAILS hold
     * gives false. A hold marked for removal also gives false, for every field. Otherwise the
     * configured flag in personalDetailLockMap decides, and a field name with no entry returns
     * null. Callers test Boolean.FALSE.equals, so null is handled like true and the row is
     * rejected.
     */
    public Boolean isFieldLocked(Long studentId, String fieldName) {
        Boolean isFieldLocked = null;

        List<StudentApplyManageHoldCategoryGridModel> findStudentByHold = studentApplyManageHoldService
                .findStudentHoldDetailByHold(FinanceHoldType.LOCK_PERSONAL_DETAILS, studentId);
        // Without a hold nothing is locked, whatever personalDetailLockMap says.
        if (findStudentByHold.isEmpty()) {
            isFieldLocked = false;
        } else {
            // One hold marked for removal lifts the lock for all fields, even when the other holds
            // are not marked.
            boolean isRemovalTrue = findStudentByHold.stream().anyMatch(hold -> Boolean.TRUE.equals(hold.getIsRemoval()));
            if (Boolean.TRUE.equals(isRemovalTrue)) {
                isFieldLocked = false;
            } else {
                // With an active hold, the field's own configured flag decides; a missing or null
                // entry leaves the result null.
                if (Boolean.TRUE.equals(personalDetailLockMap.get(fieldName))) {
                    isFieldLocked = true;
                } else if (Boolean.FALSE.equals(personalDetailLockMap.get(fieldName))) {
                    isFieldLocked = false;
                }
            }
        }

        return isFieldLocked;
    }

    /**
     * Rejects the value as "<label> is not valid". The header code must be in the map, because its
     * label is read without a null check.
     */
    public void throwInvalidErrorMessage(String value, String headerCode) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
        throwBindException(loaderHeaderObj.getHeaderLabel() + NOT_VALID, value);
    }

    /**
     * Builds one row's model. Columns are processed in a fixed sequence, and each check either
     * stores a value or rejects the whole row, so later columns are not examined once one fails.
     * Several checks depend on this order: the student id for lock checks, the stored alternate
     * country code for the alternate number, and the bank name for branch and IFSC.
     */
    @Override
    public StudentDetailModel mapFieldSet(FieldSet fs) throws BindException {

        // The first row picks the header set by comparing the location's terminology code name
        // with "School", ignoring case. Later rows reuse that map even if the logged-in location
        // changes.
        if (loaderHeaderCodeMap == null) {
            AcademyLocation academyLocation = academylocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
            boolean isSchool = "School".equalsIgnoreCase(academyLocation.getTerminology().getCodeName());
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }

        // Built once for the instance, so edits to lock records made during a run are not
        // reflected in this map.
        if (personalDetailLockMap == null) {
            personalDetailLockMap = studentPersonalDetailLockService.findAll().stream()
                    .collect(Collectors.toMap(StudentPersonalDetailLock::getFieldNames, StudentPersonalDetailLock::getIsLocked));
        }

        rowNumber++;
        StudentDetailModel studentDetailModel = new StudentDetailModel();
        StudentPersonalDataModel studentPersonalDataModel = new StudentPersonalDataModel();
        CurrentAddressDetailModel currentAddressDetailModel = new CurrentAddressDetailModel();
        Long personId = 0L;
        // Fetched for each row. It is used at the bank columns to choose between strict
        // master-data checks and free text.
        Boolean isCheckboxSelected = standardMasterService.isCheckboxSelected();

        // The serial number is only checked for presence; its value is not stored.
        String sNoFromFS = fs.readString(STD_PRFL_COUNT_HEADER_POS);
        validateNullOrEmpty(sNoFromFS, "STD_PRFL_COUNT_HEADER");

        String studentIDFS = fs.readString(STD_PRFL_STUDENTCODE_HEADER_POS);

        if (whetherEditable == null) {
            whetherEditable = definitionService.findwhetherEditable("students", "code");
        }

        // The student code drives the rest of the row, because the matching student's id is what
        // every isFieldLocked call receives. A code that finds no student is rejected as not
        // valid. A blank cell under an optional header still goes to the lookup.
        Boolean optional = validateNullOrEmpty(studentIDFS, "STD_PRFL_STUDENTCODE_HEADER");
        if (optional) {

            // Looked up with the code exactly as read from the cell.
            Student student = studentService.findByStudentCode(studentIDFS);

            if (student != null) {
                personId = student.getPerson().getId();
                studentPersonalDataModel.setPersonId(personId);
                studentDetailModel.setStudentCode(studentIDFS);
                studentDetailModel.setStudentId(student.getId());
            } else {
                throwInvalidErrorMessage(studentIDFS, "STD_PRFL_STUDENTCODE_HEADER");
            }
        }

        String admissionIDFS = fs.readString(STD_PRFL_ADMISSIONCODE_HEADER_POS);

        optional = false;
        optional = validateNullOrEmpty(admissionIDFS, "STD_PRFL_ADMISSIONCODE_HEADER");

        // When the header is optional, an empty cell passes validateNullOrEmpty but then reaches
        // throwInvalidErrorMessage, so a row with no admission code is rejected as not valid. The
        // value read here is compared again with the new admission code further down.
        if (optional) {
            if (!admissionIDFS.isEmpty()) {
                studentDetailModel.setAdmissionCode(admissionIDFS);
            } else {
                throwInvalidErrorMessage(admissionIDFS, "STD_PRFL_ADMISSIONCODE_HEADER");
            }
        }
        // The student name column fills printName first. The print name column, handled later,
        // overwrites it whenever that column is processed and not locked, even with an empty
        // value.
        String studentNameFromFS = fs.readString(STD_PRFL_STUDENTNAME_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(studentNameFromFS, "STD_PRFL_STUDENTNAME_HEADER");

        if (optional) {
            studentPersonalDataModel.setPrintName(studentNameFromFS);
        }
        // Program, batch, period and section are only checked for presence; their values are not
        // stored.
        String studentProgramFS = fs.readString(STD_PRFL_PROGRAM_HEADER_POS);
        validateNullOrEmpty(studentProgramFS, "STD_PRFL_PROGRAM_HEADER");

        String studentBatchFS = fs.readString(STD_PRFL_BATCH_HEADER_POS);
        validateNullOrEmpty(studentBatchFS, "STD_PRFL_BATCH_HEADER");

        String studentPeriodFS = fs.readString(STD_PRFL_PERIOD_HEADER_POS);
        validateNullOrEmpty(studentPeriodFS, "STD_PRFL_PERIOD_HEADER");

        String studentSectionFS = fs.readString(STD_PRFL_SECTION_HEADER_POS);
        validateNullOrEmpty(studentSectionFS, "STD_PRFL_SECTION_HEADER");

        // A new student code replaces the current one. It is accepted only when student codes are
        // editable or the header is configured, and only if no student already uses it.
        String newStudentIDFS = fs.readString(STD_PRFL_NEW_STUDENT_ID_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(newStudentIDFS, "STD_PRFL_NEW_STUDENT_ID_HEADER");
        if (optional) {
            LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STD_PRFL_NEW_STUDENT_ID_HEADER");

            // With the header missing from the map, validateNullOrEmpty has returned true. So when
            // student codes are not editable, this branch rejects the row whatever the cell holds.
            if (whetherEditable == false && loaderHeaderObj == null) {
                throwBindException(STUDENT_ID_UPDATE_ERROR_MSG, newStudentIDFS);
            } else {
                // A non-blank new code must not belong to any existing student, including the
                // current one. The error label falls back to the raw header code when the header
                // is not configured.
                if (newStudentIDFS != null && !"".equals(newStudentIDFS.trim())) {
                    Student student = studentService.findByStudentCode(newStudentIDFS);
                    if (student != null) {
                        throwBindException((loaderHeaderObj != null ? loaderHeaderObj.getHeaderLabel()
                                : "STD_PRFL_NEW_STUDENT_ID_HEADER") + ALREADY_EXIST, newStudentIDFS);
                    } else {
                        studentDetailModel.setNewStudentCode(newStudentIDFS);
                    }
                } else {
                    if (studentIDFS == newStudentIDFS) {
                        throwBindException(loaderHeaderObj.getHeaderLabel() + ALREADY_EXIST, newStudentIDFS);
                    }
                }
            }
        }
        // Salutation, like most personal fields, checks the lock before looking at the value.
        // Because validateNullOrEmpty lets blank optional cells through, a locked field rejects
        // the row even when its cell is blank.
        String salutationFromFS = fs.readString(STD_PRFL_SALUTATION_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(salutationFromFS, "STD_PRFL_SALUTATION_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "salutationId"))) {
                // The full salutation list is loaded for each row and matched by name, ignoring
                // case. The first match supplies the id, and the cell text is kept as given.
                List<Salutation> salutations = salutationService.findAll();
                boolean salutationState = false;
                for (Salutation salutation : salutations) {
                    if (salutation.getSalutationName().equalsIgnoreCase(salutationFromFS)) {
                        studentPersonalDataModel.setSalutationId(salutation.getId());
                        studentPersonalDataModel.setSalutation(salutationFromFS);
                        salutationState = true;
                        break;
                    }
                }

                if (!salutationState) {
                    throwInvalidErrorMessage(salutationFromFS, "STD_PRFL_SALUTATION_HEADER");
                }
            } else {
                // For lock errors, the student code goes in the first argument and the message,
                // prefixed by a space, in the second.
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }

        // Name cells are trimmed and every run of whitespace becomes one space; for example, "
        // Anna   Maria " becomes "Anna Maria".
        String firstNameFromFS = fs.readString(STD_PRFL_FIRSTNAME_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(firstNameFromFS, "STD_PRFL_FIRSTNAME_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "firstName"))) {
                studentPersonalDataModel.setFirstName(firstNameFromFS.trim().replaceAll("\\s+", " "));
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }
        String middleNameFromFS = fs.readString(STD_PRFL_MIDDLENAME_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(middleNameFromFS, "STD_PRFL_MIDDLENAME_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "middleName"))) {
                studentPersonalDataModel.setMiddleName(middleNameFromFS.trim().replaceAll("\\s+", " "));
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }
        String lastNameFromFS = fs.readString(STD_PRFL_LASTNAME_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(lastNameFromFS, "STD_PRFL_LASTNAME_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "lastName"))) {
                studentPersonalDataModel.setLastName(lastNameFromFS.trim().replaceAll("\\s+", " "));
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }
        String shortNamefromFS = fs.readString(STD_PRFL_SHORTNAME_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(shortNamefromFS, "STD_PRFL_SHORTNAME_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "shortName"))) {
                studentPersonalDataModel.setShortName(shortNamefromFS.trim().replaceAll("\\s+", " "));
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }
        String printNameFromFS = fs.readString(STD_PRFL_PRINTNAME_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(printNameFromFS, "STD_PRFL_PRINTNAME_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "printName"))) {
                studentPersonalDataModel.setPrintName(printNameFromFS.trim().replaceAll("\\s+", " "));
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }
        // The board number is not lock-checked. Runs of two or more whitespace characters become
        // one space before trimming, so "AB  12" becomes "AB 12" while a single tab stays. The
        // cleaned value may be at most 255 characters.
        String examinationBoardNumberFS = fs.readString(STD_PRFL_EXAMINATION_BOARD_NUMBER_HEADER_POS);

        optional = false;
        optional = validateNullOrEmpty(examinationBoardNumberFS, "STD_PRFL_EXAMINATION_BOARD_NUMBER_HEADER");

        if (optional) {
            if (examinationBoardNumberFS != null && !"".equals(examinationBoardNumberFS.trim())) {
                Boolean isValidExaminationBoardNumber = false;
                examinationBoardNumberFS = examinationBoardNumberFS.replaceAll("\\s{2,}", " ").trim();

                if (examinationBoardNumberFS.length() <= 255) {
                    studentPersonalDataModel.setBoardNumber(examinationBoardNumberFS);
                    isValidExaminationBoardNumber = true;
                }
                if (isValidExaminationBoardNumber) {
                    studentPersonalDataModel.setBoardNumber(examinationBoardNumberFS);
                } else {
                    LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STD_PRFL_EXAMINATION_BOARD_NUMBER_HEADER");
                    throwBindException(loaderHeaderObj.getHeaderLabel() + EXAMINATION_BOARD_NUMBER_ERROR_MSG, examinationBoardNumberFS);
                }
            }
        }

        // Gender text is compared, ignoring case, with the value of each gender record, so the
        // accepted words come from that table rather than from the message text.
        String genderFromFS = fs.readString(STD_PRFL_GENDER_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(genderFromFS, "STD_PRFL_GENDER_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "genderId"))) {
                List<GenderCSM> genderCSMs = genderService.findAll();

                boolean genderSet = false;
                for (GenderCSM genderCSM : genderCSMs) {
                    if (genderCSM.getValue().equalsIgnoreCase(genderFromFS)) {
                        studentPersonalDataModel.setGenderCSM(genderCSM);
                        genderSet = true;
                        break;
                    }
                }

                if (!genderSet) {
                    LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STD_PRFL_GENDER_HEADER");
                    throwBindException(INVALID_GENDER_MSG_1 + loaderHeaderObj.getHeaderLabel() + INVALID_GENDER_MSG_2,
                            genderFromFS);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }

        }
        // The date parser returns null for text it cannot convert, and that case is reported with
        // the date-format message.
        String dobFromFS = fs.readString(STD_PRFL_DATE_OF_BIRTH_HEADER_POS);

        optional = false;
        optional = validateNullOrEmpty(dobFromFS, "STD_PRFL_DATE_OF_BIRTH_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "birthDate"))) {
                Date dateOfBirth = commonCodeImportUtility.getConvertedDateFromFieldSet(dobFromFS);
                if (dateOfBirth != null) {
                    studentPersonalDataModel.setDateOfBirth(dateOfBirth);
                } else {
                    LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STD_PRFL_DATE_OF_BIRTH_HEADER");
                    throwBindException(loaderHeaderObj.getHeaderLabel() + DATE_OF_BIRTH_VALID_ERROR_MSG, dobFromFS);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }
        // The label is fetched before the lookup so the catch block can name the column. Any
        // exception from the country lookup is reported as a duplicate in the system; a null
        // result is reported as not valid.
        String countryFromFS = fs.readString(STD_PRFL_COUNTRY_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(countryFromFS, STD_PRFL_COUNTRY_HEADER);
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "countryId"))) {
                LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(STD_PRFL_COUNTRY_HEADER);
                Country country = null;
                try {
                    country = countryService.findCountryByCountryName(countryFromFS, null);
                } catch (Exception exception) {
                    throwBindException(DUPLICATE_EXIST_1 + loaderHeaderObj.getHeaderLabel() + DUPLICATE_EXIST_2,
                            countryFromFS);
                }
                if (country != null) {
                    studentPersonalDataModel.setCountry(countryFromFS);
                    studentPersonalDataModel.setCountryId(country.getId());
                } else {
                    throwInvalidErrorMessage(countryFromFS, STD_PRFL_COUNTRY_HEADER);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }

        // Same pattern as country: an exception from the lookup is reported as a duplicate, and a
        // null result as not valid.
        String nationalityFromFS = fs.readString(STD_PRFL_NATIONALITY_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(nationalityFromFS, STD_PRFL_NATIONALITY_HEADER);
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "nationalityId"))) {
                LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(STD_PRFL_NATIONALITY_HEADER);
                Nationality nationality = null;
                try {
                    nationality = nationalityService.findNationalityByName(nationalityFromFS);
                } catch (Exception exception) {
                    throwBindException(DUPLICATE_EXIST_1 + loaderHeaderObj.getHeaderLabel() + DUPLICATE_EXIST_2,
                            nationalityFromFS);
                }
                if (nationality != null) {
                    studentPersonalDataModel.setNationality(nationalityFromFS);
                    studentPersonalDataModel.setNationalityId(nationality.getId());
                } else {
                    throwInvalidErrorMessage(nationalityFromFS, STD_PRFL_NATIONALITY_HEADER);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }
        // Unlike most fields, the national ID format is validated before the lock check. A
        // malformed value is therefore reported as a format error even for a locked student. The
        // lock message here also carries the value.
        String nationalIDFromFS = fs.readString(STD_PRFL_NATIONAL_ID_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(nationalIDFromFS, STD_PRFL_NATIONAL_ID_HEADER);
        if (optional) {
            Boolean isValid = commonCodeImportUtility.isValidNationalID(nationalIDFromFS);
            if (isValid) {
                if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "nationalID"))) {
                    studentPersonalDataModel.setNationalID(nationalIDFromFS);
                } else {
                    throwBindException(studentIDFS,
                            " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR + nationalIDFromFS);
                }
            } else {
                LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(STD_PRFL_NATIONAL_ID_HEADER);
                throwBindException(loaderHeaderObj.getHeaderLabel() + NATIONAL_ID_ERROR_MSG, nationalIDFromFS);
            }
        }

        // External references skip validateNullOrEmpty and read the mandatory flag directly. When
        // the header is mandatory, a blank cell is rejected. In either case the untrimmed text may
        // be at most 50 characters, so 51 characters fail. Optional references are stored even
        // when empty, and none of the three is lock-checked.
        String externalSystemReference1 = fs.readString(EXTERNAL_SYSTEM_REFERENCE_1_POS);

        LoaderHeader externalSysRef1Header = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1);

        if (externalSysRef1Header != null && externalSysRef1Header.getIsMandatory() == Boolean.TRUE) {
            if (externalSystemReference1 != null && !"".equals(externalSystemReference1.trim())) {
                if (externalSystemReference1.length() <= 50) {
                    studentPersonalDataModel.setExternalSysRefOne(externalSystemReference1);
                } else {
                    LoaderHeader errorMsg = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1);
                    throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", errorMsg.getHeaderLabel());
                }
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1);
                throwBindException(NOT_EMPTY + " ", errorMsg.getHeaderLabel());
            }
        } else {
            if (externalSystemReference1.length() <= 50) {
                studentPersonalDataModel.setExternalSysRefOne(externalSystemReference1);
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1);
                throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", errorMsg.getHeaderLabel());
            }

        }

        // The second reference follows the same mandatory and 50-character rules as the first.
        String externalSystemReference2 = fs.readString(EXTERNAL_SYSTEM_REFERENCE_2_POS);

        LoaderHeader externalSysRef2Header = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2);

        if (externalSysRef2Header != null && externalSysRef2Header.getIsMandatory() == Boolean.TRUE) {
            if (externalSystemReference2 != null && !"".equals(externalSystemReference2.trim())) {
                if (externalSystemReference2.length() <= 50) {
                    studentPersonalDataModel.setExternalSysRefTwo(externalSystemReference2);
                } else {
                    LoaderHeader errorMsg = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2);
                    throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", errorMsg.getHeaderLabel());
                }
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2);
                throwBindException(NOT_EMPTY + " ", errorMsg.getHeaderLabel());
            }
        } else {
            if (externalSystemReference2.length() <= 50) {
                studentPersonalDataModel.setExternalSysRefTwo(externalSystemReference2);
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2);
                throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", errorMsg.getHeaderLabel());
            }

        }

        // The third reference follows the same mandatory and 50-character rules as the first two.
        String externalSystemReference3 = fs.readString(EXTERNAL_SYSTEM_REFERENCE_3_POS);

        LoaderHeader externalSysRef3Header = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3);

        if (externalSysRef3Header != null && externalSysRef3Header.getIsMandatory() == Boolean.TRUE) {
            if (externalSystemReference3 != null && !"".equals(externalSystemReference3.trim())) {
                if (externalSystemReference3.length() <= 50) {
                    studentPersonalDataModel.setExternalSysRefThree(externalSystemReference3);
                } else {
                    LoaderHeader errorMsg = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3);
                    throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", errorMsg.getHeaderLabel());
                }
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3);
                throwBindException(NOT_EMPTY + " ", errorMsg.getHeaderLabel());
            }
        } else {
            if (externalSystemReference3.length() <= 50) {
                studentPersonalDataModel.setExternalSysRefThree(externalSystemReference3);
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3);
                throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", errorMsg.getHeaderLabel());
            }

        }

        // Email is lock-checked first and then validated by the import utility; an invalid address
        // rejects the row.
        String emailIdFromFS = fs.readString(STD_PRFL_EMAILID_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(emailIdFromFS, STD_PRFL_EMAILID_HEADER);
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "emailId"))) {
                Boolean isValidEmail = commonCodeImportUtility.isValidEmailAddress(emailIdFromFS);
                if (isValidEmail) {
                    studentPersonalDataModel.setEmailId(emailIdFromFS);
                } else {
                    throwInvalidErrorMessage(emailIdFromFS, STD_PRFL_EMAILID_HEADER);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }
        }

        // Academic bank credits, NaadStudent and coaStudent are stored as given up to 64
        // characters: 64 characters pass and 65 are rejected. None of them is lock-checked.
        String academicBankCreditFS = fs.readString(STD_PRFL_ACADEMIC_BANK_CREDITS_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(academicBankCreditFS, STD_PRFL_ACADEMIC_BANK_CREDITS_HEADER);
        if (optional) {
            if (academicBankCreditFS.length() <= 64) {
                studentPersonalDataModel.setAcademicBankCredits(academicBankCreditFS);
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(STD_PRFL_ACADEMIC_BANK_CREDITS_HEADER);
                throwBindException(CHARACHTER_LIMIT + " ", errorMsg.getHeaderLabel());
            }
        } else {
            throwInvalidErrorMessage(academicBankCreditFS, STD_PRFL_ACADEMIC_BANK_CREDITS_HEADER);
        }

        String NaadStudentFS = fs.readString(STD_PRFL_NAAD_STUDENT_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(NaadStudentFS, STD_PRFL_NAAD_STUDENT_HEADER);
        if (optional) {
            if (NaadStudentFS.length() <= 64) {
                studentPersonalDataModel.setNaadStudent(NaadStudentFS);
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(STD_PRFL_NAAD_STUDENT_HEADER);
                throwBindException(CHARACHTER_LIMIT + " ", errorMsg.getHeaderLabel());
            }
        } else {
            throwInvalidErrorMessage(NaadStudentFS, STD_PRFL_NAAD_STUDENT_HEADER);
        }


        String coaStudentFS = fs.readString(STD_PRFL_COA_STUDENT_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(coaStudentFS, STD_PRFL_COA_STUDENT_HEADER);
        if (optional) {
            if (coaStudentFS.length() <= 64) {
                studentPersonalDataModel.setCoaStudent(coaStudentFS);
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(STD_PRFL_COA_STUDENT_HEADER);
                throwBindException(CHARACHTER_LIMIT + " ", errorMsg.getHeaderLabel());
            }
        } else {
            throwInvalidErrorMessage(coaStudentFS, STD_PRFL_COA_STUDENT_HEADER);
        }


        // An alternate email that fails validation is cleared to null instead of rejecting the
        // row, unlike the primary email.
        String alternateEmailIdFS = fs.readString(STD_PRFL_ALTERNATE_EMAIL_ID_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(alternateEmailIdFS, "STD_PRFL_ALTERNATE_EMAIL_ID_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "alternateEmailId"))) {
                Boolean isEmail = commonCodeImportUtility.isValidEmailAddress(alternateEmailIdFS);
                if (isEmail) {
                    studentPersonalDataModel.setAlternateEmailId(alternateEmailIdFS);
                } else {
                    studentPersonalDataModel.setAlternateEmailId(null);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }

        }

        // The five phone parts are first checked only for presence; their values feed the combined
        // check below.
        String mobileCountryCodeFromFS = fs.readString(STD_PRFL_MOBILE_COUNTRY_CODE_HEADER_POS);
        validateNullOrEmpty(mobileCountryCodeFromFS, STD_PRFL_MOBILE_COUNTRY_CODE_HEADER);

        String mobileNoFromFS = fs.readString(STD_PRFL_MOBILENO_HEADER_POS);
        validateNullOrEmpty(mobileNoFromFS, STD_PRFL_MOBILENO_HEADER);

        String phoneCountryCodeFromFS = fs.readString(STD_PRFL_PHONE_COUNTRY_CODE_HEADER_POS);
        validateNullOrEmpty(phoneCountryCodeFromFS, STD_PRFL_PHONE_COUNTRY_CODE_HEADER);

        String phoneAreaCodeFromFS = fs.readString(STD_PRFL_PHONE_AREA_CODE_HEADER_POS);
        validateNullOrEmpty(phoneAreaCodeFromFS, STD_PRFL_PHONE_AREA_CODE_HEADER);

        String phoneNoFromFS = fs.readString(STD_PRFL_PHONENO_HEADER_POS);
        validateNullOrEmpty(phoneNoFromFS, STD_PRFL_PHONENO_HEADER);

        // The phone block runs when the mobile pair (country code and number) is complete, or when
        // the phone triple (country code, area code and number) is complete. Otherwise the mobile
        // and phone numbers are set to null and the country and area codes are ignored. For
        // example, a mobile number with no mobile country code and no complete phone triple is
        // dropped.
        if (mobileCountryCodeFromFS != null && !"".equals(mobileCountryCodeFromFS.trim())
                && mobileNoFromFS != null && !"".equals(mobileNoFromFS.trim())
                || phoneCountryCodeFromFS != null
                && !"".equals(phoneCountryCodeFromFS.trim())
                && phoneAreaCodeFromFS != null && !"".equals(phoneAreaCodeFromFS.trim())
                && phoneNoFromFS != null && !"".equals(phoneNoFromFS.trim())) {

            // Inside the block each part is handled when present. With a complete mobile pair, a
            // lone phone country code is therefore still validated.
            if (StringUtils.isNotBlank(mobileCountryCodeFromFS)) {
                if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "mobileCountryCode"))) {
                    String validMobileCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(mobileCountryCodeFromFS);
                    if (StringUtils.isNotBlank(validMobileCellCountryCode)) {
                        studentPersonalDataModel.setMobileCountryCode(validMobileCellCountryCode);
                    } else {
                        throwInvalidErrorMessage(mobileCountryCodeFromFS, STD_PRFL_MOBILE_COUNTRY_CODE_HEADER);
                    }
                } else {
                    throwBindException(studentIDFS,
                            " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);

                }
            }
            // The mobile number is checked by the import utility on its own, without the mobile
            // country code.
            if (StringUtils.isNotBlank(mobileNoFromFS)) {
                if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "mobileNumber"))) {
                    Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(mobileNoFromFS);
                    countryService.findAll();

                    if (isValidMobileNo) {
                        studentPersonalDataModel.setMobileNo(mobileNoFromFS);
                    } else {
                        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(STD_PRFL_MOBILENO_HEADER);
                        throwBindException(loaderHeaderObj.getHeaderLabel() + INVALID_MOBILE_NO,
                                mobileNoFromFS);
                    }
                } else {
                    throwBindException(studentIDFS,
                            " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);

                }
            }

            // The length bounds come from the normalised phone country code. They are stored in
            // the instance fields before the code's validity is checked.
            if (StringUtils.isNotBlank(phoneCountryCodeFromFS)
                    && phoneCountryCodeFromFS != null
                    && !"".equals(phoneCountryCodeFromFS.trim())) {
                if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "phoneCountryCode"))) {
                    String validPhoneCellCountryCode = commonCodeImportUtility
                            .isValidCellCountryCode(phoneCountryCodeFromFS);
                    CountryCodeModel model = countryService.numberLengthByCountryCode(validPhoneCellCountryCode);
                    minPhLength = model.minPhoneLength;
                    maxPhLength = model.maxPhoneLength;
                    if (StringUtils.isNotBlank(validPhoneCellCountryCode)) {
                        studentPersonalDataModel.setPhoneCountryCode(validPhoneCellCountryCode);
                    } else {
                        throwInvalidErrorMessage(phoneCountryCodeFromFS, STD_PRFL_PHONE_COUNTRY_CODE_HEADER);
                    }
                } else {
                    throwBindException(studentIDFS,
                            " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
                }
            }
            // The area code is lock-checked and stored whenever the block runs, including when it
            // is blank because only the mobile pair was complete.
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "phoneAreaCode"))) {
                studentPersonalDataModel.setPhoneAreaCode(phoneAreaCodeFromFS);

            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
            }

            // A phone number is length-checked only when a phone country code is present, and the
            // bounds are inclusive. With bounds 6 and 10, a 5-digit number is rejected and a
            // 10-digit one kept. The lock check comes after the length check.
            if (phoneNoFromFS != null && !"".equals(phoneNoFromFS.trim()) && StringUtils.isNotBlank(phoneNoFromFS)) {
                if (StringUtils.isBlank(phoneCountryCodeFromFS)
                        || phoneNoFromFS.length() >= minPhLength && phoneNoFromFS.length() <= maxPhLength) {
                    if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "phoneNo"))) {
                        studentPersonalDataModel.setPhoneNo(phoneNoFromFS);
                    } else {
                        throwBindException(studentIDFS,
                                " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
                    }
                } else {
                    throwBindException(phoneNoFromFS, PHONE_LENGTH_NOT_VALID);
                }
            }
        } else {
            studentPersonalDataModel.setMobileNo(null);
            studentPersonalDataModel.setPhoneNo(null);
        }

        // The alternate mobile country code bypasses validateNullOrEmpty. A non-blank code must
        // normalise to a non-blank value and is then lock-checked. A blank code is rejected only
        // when its header is mandatory, and that header must be in the map because its flag is
        // read directly.
        String alternateCellCountryCodeFromFS = fs.readString(STD_PRFL_ALTERNATE_MOBILE_COUNTRY_CODE_HEADER_POS);
        if (alternateCellCountryCodeFromFS != null && !"".equals(alternateCellCountryCodeFromFS.trim())) {
            String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(alternateCellCountryCodeFromFS);
            if (StringUtils.isNotBlank(validCellCountryCode)) {
                if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "alternateMobileCountryCode"))) {
                    studentPersonalDataModel.setAlternateMobileCountryCode(validCellCountryCode);
                } else {
                    throwBindException(studentIDFS,
                            " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);

                }
            } else {
                throwBindException(INVALID_ALTERNATE_COUNTRY_CODE, alternateCellCountryCodeFromFS);
            }
        } else {
            if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(STD_PRFL_ALTERNATE_MOBILE_COUNTRY_CODE_HEADER).getIsMandatory())) {
                throwBindException(ALTERNATE_COUNTRY_CODE_MOBILE_MISSING, alternateCellCountryCodeFromFS);
            }
        }

        // The alternate number and its country code must come as a pair. A number is accepted only
        // after a valid alternate code was stored above and the utility confirms the number for
        // that code. A blank number is rejected when its header is mandatory or when a code was
        // stored.
        String alternateMobileNumberFS = fs.readString(STD_PRFL_ALTERNATE_MOBILENO_HEADER_POS);

        if (alternateMobileNumberFS != null && !"".equals(alternateMobileNumberFS.trim())) {

            if (StringUtils.isNotEmpty(studentPersonalDataModel.getAlternateMobileCountryCode())) {
                try {
                    // The number is validated against the stored, normalised code rather than
                    // against the raw cell.
                    Boolean isValidAlternateMobileNo = commonCodeImportUtility.isValidMobileNumber(alternateMobileNumberFS, studentPersonalDataModel.getAlternateMobileCountryCode());
                    if (Boolean.TRUE.equals(isValidAlternateMobileNo)) {
                        if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "alternateMobileNo"))) {
                            studentPersonalDataModel.setAlternateMobileNo(alternateMobileNumberFS);
                        } else {
                            throwBindException(studentIDFS,
                                    " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);

                        }
                    } else {
                        throwBindException(INVALID_ALTERNATE_MOBILE_NO, alternateMobileNumberFS);

                    }

                } catch (BindException e) {
                    // BindExceptions raised inside the try, such as the lock and invalid-number
                    // errors, pass through unchanged. Any other exception from validation becomes
                    // the invalid alternate number error.
                    throw e;
                } catch (Exception e) {
                    throwBindException(INVALID_ALTERNATE_MOBILE_NO, alternateMobileNumberFS);

                }
            } else {
                // A number without a stored alternate country code is reported as a missing pair.
                throwBindException(ALTERNATE_COUNTRY_CODE_MOBILE_MISSING, alternateCellCountryCodeFromFS);
            }
        } else {
            if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(STD_PRFL_ALTERNATE_MOBILENO_HEADER).getIsMandatory())) {
                throwBindException(ALTERNATE_COUNTRY_CODE_MOBILE_MISSING, alternateMobileNumberFS);

            } else if (StringUtils.isNotEmpty(studentPersonalDataModel.getAlternateMobileCountryCode())) {
                throwBindException(ALTERNATE_COUNTRY_CODE_MOBILE_MISSING, alternateMobileNumberFS);
            }
        }

        // Blood group is matched against the enum's code values, ignoring case. A blank optional
        // cell matches nothing but is not rejected.
        String bloodGroupFromFS = fs.readString(STD_PRFL_BLOODGROUP_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(bloodGroupFromFS, STD_PRFL_BLOODGROUP_HEADER);
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "bloodGroup"))) {
                List<BloodGroup> bloodGroups = BloodGroup.getBloodGroups();
                Boolean isBloodGroup = false;
                for (BloodGroup bloodGroup : bloodGroups) {
                    if (bloodGroupFromFS.equalsIgnoreCase(bloodGroup.getCodeValue())) {
                        studentPersonalDataModel.setBloodGroup(bloodGroup);
                        isBloodGroup = true;
                        break;
                    }
                }
                // A blood group that matches no code value is rejected.
                if ((!isBloodGroup) && StringUtils.isNotBlank(bloodGroupFromFS)) {
                    throwInvalidErrorMessage(bloodGroupFromFS, STD_PRFL_BLOODGROUP_HEADER);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);

            }
        }

        // Exam center venue is not lock-checked. A non-empty value other than the two accepted
        // names, compared ignoring case, is rejected on the first pass of the loop. An accepted
        // name is then matched against the enum code values; if none matches, nothing is stored
        // and no error is raised.
        String examCenterVenueFromFS = fs.readString(STD_PRFL_EXAM_CENTER_VENUE_POS);
        optional = false;
        optional = validateNullOrEmpty(examCenterVenueFromFS, STD_PRFL_EXAM_CENTER_VENUE);
        if (optional) {
            List<ExamCenterVenueEnum> examCenterVenueEnums = ExamCenterVenueEnum.getExamCenterVenueEnums();
            for (ExamCenterVenueEnum examCenterVenue : examCenterVenueEnums) {
                if (!StringUtils.isEmpty(examCenterVenueFromFS)) {
                    if (examCenterVenueFromFS.equalsIgnoreCase("International Venue") || examCenterVenueFromFS.equalsIgnoreCase("South African Venue")) {
                        if (examCenterVenueFromFS.equalsIgnoreCase(examCenterVenue.getCodeValue())) {
                            studentPersonalDataModel.setExamCenterVenue(examCenterVenue);
                            break;
                        }
                    } else {
                        throwBindException(EXAM_CENTER_VENUE_ERROR_MSG, examCenterVenueFromFS);
                    }
                } else {
                    // An empty cell is only compared against the code values, so the venue stays
                    // unset unless some code value is empty.
                    if (examCenterVenueFromFS.equalsIgnoreCase(examCenterVenue.getCodeValue())) {
                        studentPersonalDataModel.setExamCenterVenue(examCenterVenue);
                        break;
                    }
                }

            }
        }

        // Marital status values are loaded for each row. A blank optional cell is not rejected,
        // but the lock check still applies to it.
        String mariatalStatusFromFS = fs.readString(STD_PRFL_MARITAL_STATUS_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(mariatalStatusFromFS, STD_PRFL_MARITAL_STATUS_HEADER);
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "maritalStatus"))) {
                Boolean isMaritalStatus = false;

                MaritalStatusCSM maritalStatusCsm = null;
                List<WSNameValue> maritalStatusList = maritalStatusCSMService.findAllMaritalStatus();
                for (WSNameValue maritalStatus : maritalStatusList) {
                    // Marital status matches the whole configured value ignoring case. Only the id
                    // is carried on a new MaritalStatusCSM.
                    if (maritalStatus.getValue().equalsIgnoreCase(mariatalStatusFromFS)) {

                        maritalStatusCsm = new MaritalStatusCSM();
                        maritalStatusCsm.setId(maritalStatus.getId());

                        studentPersonalDataModel.setMarritalStatus(maritalStatusCsm);
                        isMaritalStatus = true;
                        break;
                    }
                }
                if ((!isMaritalStatus) && StringUtils.isNotBlank(mariatalStatusFromFS)) {
                    throwInvalidErrorMessage(mariatalStatusFromFS, STD_PRFL_MARITAL_STATUS_HEADER);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);

            }
        }

        // Blank religion cells skip the lookup, and an exception from the lookup is reported as a
        // duplicate. An unmatched religion is not an error: the name is cleared and the id left
        // unset.
        String religionFromFS = fs.readString(STD_PRFL_RELIGION_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(religionFromFS, STD_PRFL_RELIGION_HEADER);
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "religionId"))) {
                Religion religion = null;
                try {
                    if (religionFromFS != null && !"".equals(religionFromFS.trim())) {
                        religion = religionService.findReligionByValue(religionFromFS);
                    }
                } catch (Exception exception) {
                    LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(STD_PRFL_RELIGION_HEADER);

                    throwBindException(DUPLICATE_EXIST_1 + loaderHeaderObj.getHeaderLabel() + DUPLICATE_EXIST_2,
                            religionFromFS);
                }
                if (religion != null) {
                    studentPersonalDataModel.setReligion(religionFromFS);
                    studentPersonalDataModel.setReligionId(religion.getId());
                } else {
                    studentPersonalDataModel.setReligion(null);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);

            }
        }
        // Caste category follows the religion pattern. Lookup exceptions become duplicate errors,
        // and an unmatched value clears the name without rejecting the row.
        String castCategoryFromFS = fs.readString(STD_PRFL_CAST_CATEGORY_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(castCategoryFromFS, "STD_PRFL_CAST_CATEGORY_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "castCategoryId"))) {
                CasteCategory casteCategory = null;
                try {
                    if (castCategoryFromFS != null && !"".equals(castCategoryFromFS.trim())) {
                        casteCategory = casteCategoryService.findCasteCategoryByValue(castCategoryFromFS);
                    }
                } catch (Exception exception) {
                    LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STD_PRFL_CAST_CATEGORY_HEADER");
                    throwBindException(DUPLICATE_EXIST_1 + loaderHeaderObj.getHeaderLabel() + DUPLICATE_EXIST_2,
                            castCategoryFromFS);
                }
                if (casteCategory != null) {
                    studentPersonalDataModel.setCastCategory(castCategoryFromFS);
                    studentPersonalDataModel.setCasteCategoryId(casteCategory.getId());
                } else {
                    studentPersonalDataModel.setCastCategory(null);
                }
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);

            }
        }
        // Category is free text, stored as given after the lock check.
        String categoryFromFS = fs.readString(STD_PRFL_CATEGORY_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(categoryFromFS, "STD_PRFL_CATEGORY_HEADER");
        if (optional) {
            if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "category"))) {
                studentPersonalDataModel.setCategory(categoryFromFS);
            } else {
                throwBindException(studentIDFS,
                        " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);

            }
        }
        // Family income is skipped for an empty cell and otherwise parsed with Double.valueOf. A
        // parse failure is logged and the income left unset, so "12,000" is dropped while
        // "12000.50" becomes 12000.5.
        String familyIncomeFromFS = fs.readString(STD_PRFL_FAMILY_INCOME_HEADER_POS);
        optional = false;
        if (!familyIncomeFromFS.isEmpty()) {
            optional = validateNullOrEmpty(familyIncomeFromFS, "STD_PRFL_FAMILY_INCOME_HEADER");
            if (optional != null) {
                try {
                    studentPersonalDataModel.setFamilyIncome(Double.valueOf(familyIncomeFromFS));
                } catch (Exception e) {
                    logger.error("Error ", e);
                }
            }
        }

        // Accounting key, beneficiary name and account number are stored as given, with no lock or
        // format check.
        String accountingKeyFromFS = fs.readString(STD_PRFL_ACCOUNTING_KEY_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(accountingKeyFromFS, "STD_PRFL_ACCOUNTING_KEY_HEADER");

        if (optional) {
            studentPersonalDataModel.setAccountingKey(accountingKeyFromFS);
        }

        String beneficiaryNameFS = fs.readString(STD_PRFL_BENEFICIARY_NAME_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(beneficiaryNameFS, "STD_PRFL_BENEFICIARY_NAME_HEADER");

        if (optional) {
            studentPersonalDataModel.setBeneficiaryName(beneficiaryNameFS);
        }

        String accountNoFromFS = fs.readString(STD_PRFL_ACCOUNT_NO_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(accountNoFromFS, "STD_PRFL_ACCOUNT_NO_HEADER");

        if (optional) {
            studentPersonalDataModel.setAccountNo(accountNoFromFS);
        }

        // Account types are fetched by code and then matched ignoring case. A blank optional cell
        // is accepted and leaves the type unset.
        String accountTypeFS = fs.readString(STD_PRFL_ACCOUNT_TYPE_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(accountTypeFS, "STD_PRFL_ACCOUNT_TYPE_HEADER");

        if (optional) {
            List<AccountType> accountTypes = accountTypeService.findByCode(accountTypeFS);
            Boolean isAccountType = false;
            for (AccountType accountType : accountTypes) {
                if (accountType.getCode().equalsIgnoreCase(accountTypeFS)) {
                    studentPersonalDataModel.setAccountTypeId(accountType.getId());
                    isAccountType = true;
                    break;
                }
            }
            if (!isAccountType) {
                if (StringUtils.isNotBlank(accountTypeFS)) {
                    throwInvalidErrorMessage(accountTypeFS, "STD_PRFL_ACCOUNT_TYPE_HEADER");
                }
            }
        }

        // With the checkbox selected, bank, branch and IFSC must match master data, and blank
        // cells are skipped. Bank names are matched ignoring case against every bank record.
        if (isCheckboxSelected) {
            String bankFromFS = fs.readString(STD_PRFL_BANK_NAME_HEADER_POS);
            optional = false;
            optional = validateNullOrEmpty(bankFromFS, "STD_PRFL_BANK_NAME_HEADER");

            if (optional && !"".equals(bankFromFS.trim())) {
                List<BankDrawnOnMaster> bankDrawnOnMasters = bankDrawnOnMasterService.findAll();
                Boolean isBank = false;
                for (BankDrawnOnMaster banks : bankDrawnOnMasters) {
                    if (bankFromFS.equalsIgnoreCase(banks.getBankName())) {
                        studentPersonalDataModel.setBankName(bankFromFS);
                        isBank = true;
                        break;
                    }
                }
                if (!isBank) {
                    throwBindException(BANK_NAME_ERROR_MSG, bankFromFS);
                }
            }

            // Branches are looked up for the raw bank cell, so a branch can only match when it
            // belongs to the named bank.
            String branchNamefromFs = fs.readString(STD_PRFL_BRANCH_NAME_HEADER_POS);
            optional = false;
            optional = validateNullOrEmpty(branchNamefromFs, "STD_PRFL_BRANCH_NAME_HEADER");

            if (optional && !"".equals(branchNamefromFs.trim())) {
                List<NameValueModel> branchNames = bankDrawnOnMasterService.findBranchNameByBankName(bankFromFS);
                Boolean isBranch = false;
                for (NameValueModel branch : branchNames) {
                    if (branchNamefromFs.equalsIgnoreCase(branch.getValue())) {
                        studentPersonalDataModel.setBranchName(branchNamefromFs);
                        isBranch = true;
                        break;
                    }
                }
                if (!isBranch) {
                    throwBindException(BRANCH_NAME_ERROR_MSG, branchNamefromFs);
                }
            }

            // The IFSC is matched, ignoring case, against the codes of the same bank's branches,
            // and the 11-character limit is applied only after a match. A code that matches no
            // branch is reported as invalid.
            String ifsccodeFromnFS = fs.readString(STD_PRFL_IFSC_CODE_HEADER_POS);
            optional = false;
            optional = validateNullOrEmpty(ifsccodeFromnFS, "STD_PRFL_IFSC_CODE_HEADER");

            if (optional && !"".equals(ifsccodeFromnFS.trim())) {

                List<NameValueModel> ifscCode = bankDrawnOnMasterService.findBranchNameByBankName(bankFromFS);
                Boolean isIfsc = false;
                for (NameValueModel ifsc : ifscCode) {
                    if (ifsccodeFromnFS.equalsIgnoreCase(ifsc.getCode())) {
                        if (ifsccodeFromnFS.length() <= 11) {
                            studentPersonalDataModel.setIfscCode(ifsccodeFromnFS);
                            isIfsc = true;
                            break;
                        } else {
                            LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STD_PRFL_IFSC_CODE_HEADER");
                            throwBindException(loaderHeaderObj.getHeaderLabel() + INVALID_IFSC_CODE,
                                    ifsccodeFromnFS);
                        }

                    }
                }
                if (!isIfsc) {
                    throwBindException(IFSC_CODE_ERROR_MSG, ifsccodeFromnFS);
                }
            }
        } else {
            // Without the checkbox, bank and branch are free text and the IFSC is only limited to
            // 11 characters. For example, a 12-character code is rejected with "<label> can not
            // contain more than 11 characters".
            String bankFromFS = fs.readString(STD_PRFL_BANK_NAME_HEADER_POS);
            optional = false;
            optional = validateNullOrEmpty(bankFromFS, "STD_PRFL_BANK_NAME_HEADER");
            if (optional) {
                studentPersonalDataModel.setBankName(bankFromFS);
            }
            String branchNamefromFs = fs.readString(STD_PRFL_BRANCH_NAME_HEADER_POS);
            optional = false;
            optional = validateNullOrEmpty(branchNamefromFs, "STD_PRFL_BRANCH_NAME_HEADER");
            if (optional) {
                studentPersonalDataModel.setBranchName(branchNamefromFs);
            }
            String ifccodeFromnFS = fs.readString(STD_PRFL_IFSC_CODE_HEADER_POS);
            optional = false;
            optional = validateNullOrEmpty(ifccodeFromnFS, "STD_PRFL_IFSC_CODE_HEADER");
            if (optional) {

                if (ifccodeFromnFS.length() <= 11) {
                    studentPersonalDataModel.setIfscCode(ifccodeFromnFS);
                } else {
                    LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STD_PRFL_IFSC_CODE_HEADER");
                    throwBindException(loaderHeaderObj.getHeaderLabel() + INVALID_IFSC_CODE,
                            ifccodeFromnFS);
                }
            }
        }
        // Height and weight are stored as text, without validation.
        String heightFromFS = fs.readString(STD_PRFL_HEIGHT_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(heightFromFS, "STD_PRFL_HEIGHT_HEADER");

        if (optional) {
            studentPersonalDataModel.setHeight(heightFromFS);
        }

        String weightFromFS = fs.readString(STD_PRFL_WEIGHT_HEADER_POS);

        optional = false;
        optional = validateNullOrEmpty(weightFromFS, "STD_PRFL_WEIGHT_HEADER");

        if (optional) {
            studentPersonalDataModel.setWeight(weightFromFS);
        }

        // Eye and hair colour are matched, ignoring case, against the Color code names; blank
        // optional cells are accepted.
        String eyeColorFromFS = fs.readString(STD_PRFL_EYE_COLOR_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(eyeColorFromFS, "STD_PRFL_EYE_COLOR_HEADER");
        if (optional) {
            Boolean iseyeColor = false;
            for (Color eyecolor : Color.getColors()) {
                if (eyecolor.getCodeName().equalsIgnoreCase(eyeColorFromFS)) {
                    studentPersonalDataModel.setEyeColor(eyecolor);
                    iseyeColor = true;
                    break;
                }
            }
            if ((!iseyeColor) && StringUtils.isNotBlank(eyeColorFromFS)) {
                throwInvalidErrorMessage(eyeColorFromFS, "STD_PRFL_EYE_COLOR_HEADER");
            }
        }

        String hairColorFromFS = fs.readString(STD_PRFL_HAIR_COLOR_HEADER_POS);

        optional = false;
        optional = validateNullOrEmpty(hairColorFromFS, "STD_PRFL_HAIR_COLOR_HEADER");

        if (optional) {
            Boolean ishairColor = false;
            // The hair colour loop does not stop at a match, so every colour is compared and the
            // last match is kept.
            for (Color hairColor : Color.getColors()) {
                if (hairColor.getCodeName().equalsIgnoreCase(hairColorFromFS)) {
                    studentPersonalDataModel.setHairColor(hairColor);
                    ishairColor = true;
                }
            }
            if ((!ishairColor) && StringUtils.isNotBlank(hairColorFromFS)) {
                throwInvalidErrorMessage(hairColorFromFS, "STD_PRFL_HAIR_COLOR_HEADER");
            }
        }

        // The update date bypasses validateNullOrEmpty, so an empty cell is accepted even under a
        // mandatory header. Text that cannot be parsed is rejected. Both branches below raise the
        // same not-valid error, so the mandatory flag changes nothing here.
        String physicalCharacteristicsUpdateDateFS = fs.readString(STD_PRFL_PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER_POS);
        optional = false;
        optional = !physicalCharacteristicsUpdateDateFS.isEmpty();
        if (optional) {
            Date physicalCharacteristicsUpdateDate = commonCodeImportUtility
                    .getConvertedDateFromFieldSet(physicalCharacteristicsUpdateDateFS);
            if (physicalCharacteristicsUpdateDate != null) {
                studentPersonalDataModel.setPhysicalCharacteristicsUpdateDate(physicalCharacteristicsUpdateDate);
            } else {
                if (loaderHeaderCodeMap.get(STD_PRFL_PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER).getIsMandatory()) {
                    throwInvalidErrorMessage(physicalCharacteristicsUpdateDateFS,
                            STD_PRFL_PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER);
                } else {
                    throwInvalidErrorMessage(physicalCharacteristicsUpdateDateFS,
                            STD_PRFL_PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER);
                }
            }
        }

        // The advisor search takes the active staff of the logged-in location, filtered by the
        // service with the cell text, then picks an exact print name match, ignoring case. The
        // staff id is stored, and the advisor name field receives the staff code, not the print
        // name.
        String advisiorFromFS = fs.readString(STD_PRFL_ADVISOR_NAME_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(advisiorFromFS, "STD_PRFL_ADVISOR_NAME_HEADER");

        if (optional) {
            List<Long> acdIds = new ArrayList<>();
            Long academeyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            acdIds.add(academeyLocationId);
            List<Staff> staffs = staffService.findAllActive(acdIds, advisiorFromFS);

            Boolean isAdvisor = false;
            for (Staff staff : staffs) {
                if (staff.getPrintName().equalsIgnoreCase(advisiorFromFS)) {
                    studentPersonalDataModel.setAdvisorId(staff.getId());
                    studentPersonalDataModel.setAdvisorName(staff.getCode());
                    isAdvisor = true;
                    break;
                }
            }
            if (!isAdvisor) {
                if (StringUtils.isNotBlank(advisiorFromFS)) {
                    throwInvalidErrorMessage(advisiorFromFS, "STD_PRFL_ADVISOR_NAME_HEADER");
                }
            }
        }



        // An admission date that cannot be parsed is stored as null instead of rejecting the row.
        String admissionDateFromFs = fs.readString(STD_PRFL_ADMISSION_DATE_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(admissionDateFromFs, "STD_PRFL_ADMISSION_DATE_HEADER");

        if (optional) {
            Date admissionDate = commonCodeImportUtility.getConvertedDateFromFieldSet(admissionDateFromFs);
            if (admissionDate != null) {
                studentDetailModel.setAdmissionDate(admissionDate);
            } else {
                studentDetailModel.setAdmissionDate(null);
            }
        }

        // An unparseable valid-till date is rejected only under a mandatory header; otherwise it
        // is left unset.
        String validTillFromFS = fs.readString(STD_PRFL_VALID_TILL_HEADER_POS);
        optional = false;
        optional = validateNullOrEmpty(validTillFromFS, STD_PRFL_VALID_TILL_HEADER);

        if (optional) {
            Date validTillDate = commonCodeImportUtility.getConvertedDateFromFieldSet(validTillFromFS);
            if (validTillDate != null) {
                studentDetailModel.setValidTill(validTillDate);
            } else {
                if (loaderHeaderCodeMap.get(STD_PRFL_VALID_TILL_HEADER).getIsMandatory()) {
                    throwInvalidErrorMessage(validTillFromFS, STD_PRFL_VALID_TILL_HEADER);
                }
            }

        }

        // The new password is checked against the policy for the student id found above. An
        // exception during the check is logged and counts as a failure. A failing password rejects
        // the row only under a mandatory header; otherwise it is dropped and the row continues.
        String newPasswordFS = fs.readString(STD_PRFL_NEW_PASSWORD_HEADER_POS);

        optional = false;
        Boolean isValidPassword = false;
        optional = validateNullOrEmpty(newPasswordFS, STD_PRFL_NEW_PASSWORD_HEADER);
        if (optional) {
            try {
                isValidPassword = commonCodeImportUtility.validatePasswordAgainstPolicy(studentDetailModel.getStudentId(),
                        newPasswordFS);
            } catch (Exception e) {
                logger.error("Error ", e);
            }
            if (isValidPassword) {
                if (newPasswordFS != null && !newPasswordFS.equals("")) {
                    studentPersonalDataModel.setNewPassword(newPasswordFS);
                }
            } else {
                if (loaderHeaderCodeMap.get(STD_PRFL_NEW_PASSWORD_HEADER).getIsMandatory()) {
                    LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(STD_PRFL_NEW_PASSWORD_HEADER);
                    throwBindException(INVALID_PASSWORD_POLICY_1 + loaderHeaderObj.getHeaderLabel()
                            + INVALID_PASSWORD_POLICY_2, newPasswordFS);
                }
            }
        }

        // Uniqueness is checked only for a non-empty new admission code, and this happens before
        // the mandatory check. Two cases are rejected: a code equal to the current admission code
        // ignoring case (for example "ADM1" and "adm1"), or one for which the uniqueness check
        // returns false. Otherwise a non-blank code is stored.
        String newAdmIDFS = fs.readString(STD_PRFL_NEW_ADMISSION_ID_HEADER_POS);
        optional = false;
        Boolean oldAdmissionCodeCheck = true;
        if (!newAdmIDFS.isEmpty()) {
            oldAdmissionCodeCheck = admissionService.admissionCodeUniqueCheque(newAdmIDFS);
        }
        optional = validateNullOrEmpty(newAdmIDFS, "STD_PRFL_NEW_ADMISSION_ID_HEADER");

        if (optional) {
            LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STD_PRFL_NEW_ADMISSION_ID_HEADER");
            if ((admissionIDFS.equalsIgnoreCase(newAdmIDFS) && !newAdmIDFS.isEmpty())
                    || !oldAdmissionCodeCheck) {
                throwBindException(SAME_ADMISSION_ID_EXIST_1 + loaderHeaderObj.getHeaderLabel()
                        + SAME_ADMISSION_ID_EXIST_2, newAdmIDFS);
            } else if (newAdmIDFS != null && !"".equals(newAdmIDFS.trim())) {
                studentDetailModel.setNewAdmissionId(newAdmIDFS);
            }
        }

        // current address details

        String fullAddressFromFS = fs.readString(STD_PRFL_FULL_ADDRESS_HEADER_POS);
        // Address parts and place of birth are first checked for presence, then trimmed below when
        // non-empty.
        validateNullOrEmpty(fullAddressFromFS, "STD_PRFL_FULL_ADDRESS_HEADER");

        String addrcountryFromFS = fs.readString(STD_PRFL_COUNTRY_ADDRESS_HEADER_POS);
        validateNullOrEmpty(addrcountryFromFS, STD_PRFL_COUNTRY_ADDRESS_HEADER);

        String stateFromFS = fs.readString(STD_PRFL_STATE_HEADER_POS);
        validateNullOrEmpty(stateFromFS, "STD_PRFL_STATE_HEADER");

        String cityFromFS = fs.readString(STD_PRFL_CITY_ADDRESS_HEADER_POS);
        validateNullOrEmpty(cityFromFS, STD_PRFL_CITY_ADDRESS_HEADER);

        String pincodeFromFS = fs.readString(STD_PRFL_PINCODE_HEADER_POS);
        validateNullOrEmpty(pincodeFromFS, "STD_PRFL_PINCODE_HEADER");

        String bopFromFS = fs.readString(STD_PREL_PLACE_OF_BIRTH_HEADER_POS);
        validateNullOrEmpty(bopFromFS, STD_PREL_PLACE_OF_BIRTH_HEADER);

        if (StringUtils.isNotEmpty(fullAddressFromFS)) {
            fullAddressFromFS = fullAddressFromFS.trim();
        }
        if (StringUtils.isNotEmpty(addrcountryFromFS)) {
            addrcountryFromFS = addrcountryFromFS.trim();
        }
        if (StringUtils.isNotEmpty(stateFromFS)) {
            stateFromFS = stateFromFS.trim();
        }
        if (StringUtils.isNotEmpty(cityFromFS)) {
            cityFromFS = cityFromFS.trim();
        }
        if (StringUtils.isNotEmpty(pincodeFromFS)) {
            pincodeFromFS = pincodeFromFS.trim();
        }
        if (StringUtils.isNotEmpty(bopFromFS)) {
            bopFromFS = bopFromFS.trim();
        }


        // An address is built only when full address, country, state and city are all present; the
        // pincode is optional. The state is looked up within the matched country and the city
        // within that state, so each lookup depends on the one before it.
        if (fullAddressFromFS != null && !"".equals(fullAddressFromFS.trim())
                && addrcountryFromFS != null && !"".equals(addrcountryFromFS.trim())
                && cityFromFS != null && !"".equals(cityFromFS.trim())
                && stateFromFS != null && !"".equals(stateFromFS.trim())) {

            currentAddressDetailModel.setFullAddress(fullAddressFromFS);
            // Unlike the personal country column, this lookup has no catch, so an exception from
            // it propagates out of mapFieldSet.
            Country country = countryService.findCountryByCountryName(addrcountryFromFS, null);
            LoaderHeader loaderHeaderObjState = loaderHeaderCodeMap.get("STD_PRFL_STATE_HEADER");
            LoaderHeader loaderHeaderObjCountry = loaderHeaderCodeMap.get(STD_PRFL_COUNTRY_ADDRESS_HEADER);
            LoaderHeader loaderHeaderObjCity = loaderHeaderCodeMap.get(STD_PRFL_CITY_ADDRESS_HEADER);

            if (country != null) {
                currentAddressDetailModel.setCountry(addrcountryFromFS);
                currentAddressDetailModel.setCountryId(country.getId());
            } else {
                throwInvalidErrorMessage(addrcountryFromFS, STD_PRFL_COUNTRY_ADDRESS_HEADER);
            }

            CountryRegion countryRegion = countryRegionService.getCountryRegion(country.getId(), stateFromFS);

            if (countryRegion != null) {
                currentAddressDetailModel.setState(stateFromFS);
                currentAddressDetailModel.setStateId(countryRegion.getId());
            } else {
                throwBindException(
                        loaderHeaderObjState.getHeaderLabel() + STATE_NOT_FOUND + loaderHeaderObjCountry.getHeaderLabel(),
                        stateFromFS);
            }

            // Cities come from the region, filtered by the cell text, and an exact name match
            // ignoring case picks one. An empty result is reported as "<city label> not found
            // according to the <state label>".
            List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), cityFromFS, null);

            if (cities != null && !cities.isEmpty()) {
                Boolean isValidCity = false;
                for (City city : cities) {
                    if (city.getCityName().equalsIgnoreCase(cityFromFS)) {
                        currentAddressDetailModel.setCity(cityFromFS);
                        currentAddressDetailModel.setCityId(city.getId());
                        isValidCity = true;
                        break;
                    }
                }
                if (!isValidCity) {
                    throwInvalidErrorMessage(cityFromFS, STD_PRFL_CITY_ADDRESS_HEADER);
                }
            } else {
                throwBindException(
                        loaderHeaderObjCity.getHeaderLabel() + CITY_NOT_FOUND + loaderHeaderObjState.getHeaderLabel(),
                        cityFromFS);
            }

            // For the pincode, runs of two or more whitespace characters collapse to one space and
            // the value is trimmed. It must then be letters, digits and whitespace, at most 8
            // characters, so "AB1 2CD" passes and "560-001" fails on the hyphen.
            if (pincodeFromFS != null && !"".equals(pincodeFromFS.trim())) {
                Boolean isValidPincode = false;
                pincodeFromFS = pincodeFromFS.replaceAll("\\s{2,}", " ").trim();
                if (pincodeFromFS.matches("^[a-zA-Z0-9\\s]*$") && pincodeFromFS.length() <= 8) {
                    currentAddressDetailModel.setPincode(pincodeFromFS);

                    isValidPincode = true;
                }
                if (!isValidPincode) {
                    throwInvalidErrorMessage(pincodeFromFS, "STD_PRFL_PINCODE_HEADER");
                }
            }
            studentDetailModel.setCurrentAddressDetailModel(currentAddressDetailModel);

        } else if (StringUtils.isEmpty(fullAddressFromFS) && StringUtils.isEmpty(addrcountryFromFS)
                && StringUtils.isEmpty(cityFromFS) && StringUtils.isEmpty(stateFromFS)
                && StringUtils.isEmpty(pincodeFromFS)) {
            // All five address cells empty means no address update; place of birth is not part of
            // this group. Any other mix, such as only a pincode or four parts without the city, is
            // rejected with ADDRESS_ERROR_MSG.
            studentDetailModel.setCurrentAddressDetailModel(null);

        } else {
            throwBindException(ADDRESS_ERROR_MSG, ADDRESS_VALID_ERROR_MSG);
        }

        // Place of birth is handled after the address and may be at most 55 characters. Its lock
        // is checked only once the length passes.
        if (StringUtils.isNotBlank(bopFromFS)) {
            if (bopFromFS.length() <= 55) {
                if (Boolean.FALSE.equals(isFieldLocked(studentDetailModel.getStudentId(), "birth_place"))) {
                    studentPersonalDataModel.setPlaceOfBirth(bopFromFS);
                } else {
                    throwBindException(studentIDFS,
                            " " + LOCK_APPLIED_ON_STUDENT_DETAIL_ERR);
                }
            } else {
                LoaderHeader errorMsg = loaderHeaderCodeMap.get(STD_PREL_PLACE_OF_BIRTH_HEADER);
                throwBindException(PLACE_OF_BIRTH_ERROR_MSG + " ", errorMsg.getHeaderLabel());
            }
        }


        // The personal data model is attached last, after every check has passed.
        studentDetailModel.setStudentPersonalDataModel(studentPersonalDataModel);
        // Stores one more than the counter, so the first row mapped reports 2.
        studentDetailModel.setRowNumber(this.rowNumber + 1);
        return studentDetailModel;
    }


}
