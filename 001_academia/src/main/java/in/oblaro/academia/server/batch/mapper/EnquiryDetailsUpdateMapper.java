/*
 * Turns each row of a bulk enquiry-update file into a WSEnquiry that holds an existing enquiry's
 * data with the row's edits written over it. On the first call it caches master data as name-to-id
 * maps: salutations, countries and their ISD codes, genders, referrer types, campaigns,
 * departments, schools, sources and modes. It also loads, once, the column label definitions for
 * the logged-in academy location's terminology. A row whose first four cells match those labels is
 * a header row and yields an empty WSEnquiry. Any other row must name a stored enquiry, which is
 * copied and then overwritten column by column, with each problem reported through
 * throwBindException using the column's configured label and the raw cell.
 */
package in.oblaro.academia.server.batch.mapper;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryAddress;
import in.oblaro.academia.common.wsentity.WSEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EducationDepartmentService;
import in.oblaro.academia.server.service.EnquiryModeService;
import in.oblaro.academia.server.service.EnquiryReferredTypeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * @Name: EnquiryDetailsUpdateMapper.java
 * @Description: This class contains the logic to get the values from input File and map that with the appropriate WS object
 **/

public class EnquiryDetailsUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<WSEnquiry> {

    /**
     * Supplies the logged-in academy location id. It picks the label set and limits user lookups
     * for reassignment to that location.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Loads the academy location whose terminology code decides which set of column labels
     * applies.
     */
    @Autowired
    private AcademyLocationService academyLocationService;

    /**
     * Source of all countries. It feeds both the country-name map and the ISD code set.
     */
    @Autowired
    private CountryService countryService;

    /**
     * Resolves a region from a country id and a region name, so a region cell only validates
     * inside the country resolved from the same row.
     */
    @Autowired
    private CountryRegionService countryRegionService;

    /**
     * Searches cities under a region. The results are then narrowed to an exact, case-insensitive
     * name match.
     */
    @Autowired
    private CityService cityService;

    /**
     * Parses date cells and validates email addresses and mobile numbers for every column that
     * needs them.
     */
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    /**
     * Passed to MappingUtil to copy the stored Enquiry entity into the WSEnquiry that the row then
     * edits.
     */
    @Autowired
    DozerBeanMapper mapper;

    @Autowired
    private GenderService genderService;

    /**
     * Gives the header label and mandatory flag for each column code, keyed by the *_HEADER
     * constants below.
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;

    /**
     * Looks up the enquiry to update from the code in the enquiry id column.
     */
    @Autowired
    private EnquiryService enquiryService;

    @Autowired
    private CampaignService campaignService;

    /**
     * Fills the campaign-name cache. It also reloads the chosen campaign so its type and
     * presentation type can be checked against the row.
     */
    @Autowired
    private CampaignNewService campaignNewService;

    @Autowired
    private CampaignSchoolService campaignSchoolService;

    @Autowired
    private EducationDepartmentService educationDepartmentService;

    @Autowired
    private EnquirySourceService enquirySourceService;

    @Autowired
    private SalutationService salutationService;

    @Autowired
    private StaffService staffService;

    /**
     * Finds the user to reassign to, either by print name with no location filter or by name
     * within the academy location.
     */
    @Autowired
    private UserService userService;

    @Autowired
    private EnquiryReferredTypeService enquiryReferredTypeService;

    @Autowired
    private EnquiryModeService enquiryModeService;

    /**
     * Suffixes appended to a column's configured label to build error messages. For a label "First
     * Name", ERROR gives "First Name can't be empty or Null".
     */
    private static final String ERROR = " can't be empty or Null";

    /**
     * Appended directly to the reassignment column label when no matching user is found.
     */
    private static final String INVALID_USER = "Invalid User";

    private static final String IS_NOT_VALID = " is not valid.";

    /**
     * Used by every free-text column capped at 255 characters: student names, national id, father
     * names and comment.
     */
    private static final String LENGTH_EXCEEDS = " Character limit of 255 exceeds, please verify ";

    /**
     * Joins two labels for dependent columns, as in "<country label> is required to add <region
     * label>". It is used when a cell is filled but the column it depends on did not resolve.
     */
    private static final String IS_REQUIRED_TO_ADD = " is required to add ";

    /**
     * Used only for the date of birth, which may be now or earlier.
     */
    private static final String FUTURE_DATE_NOT_ALLOWED = " future date is not allowed";

    /**
     * Used for the enquiry date, which must equal the stored date.
     */
    private static final String CAN_NOT_MODIFY = " can not be changed or modified";

    /**
     * Salutation name to id, shared by the student and father salutation columns. Keys are the
     * exact database names, so lookups are case-sensitive: "mr" does not find "Mr".
     */
    private Map<String, Long> salutationValueAndIdMap = new HashMap<>();

    /**
     * ISD codes of all countries. The phone, alternate phone and father phone country-code columns
     * are all checked against this one set.
     */
    private Set<String> countryCodeSet = new HashSet<>();

    /**
     * Country name to id. It resolves the country cell, which must succeed before region and city
     * can be checked.
     */
    private Map<String, Long> countryNameValueAndIdMap = new HashMap<>();

    /**
     * Gender value to id for the gender column of the student detail.
     */
    private Map<String, Long> genderValueAndIdMap = new HashMap<>();

    /**
     * Referrer type name to id for the referred-by column.
     */
    private Map<String, Long> refferedByValueAndIdMap = new HashMap<>();

    /**
     * Campaign name to id. It resolves the column under NEW_CAMPAIGN_HEADER and sets the enquiry's
     * campaign field.
     */
    private Map<String, Long> campaignValueAndIdMap = new HashMap<>();

    /**
     * CampaignNew name to id. It resolves the last path segment of the campaign-name column and
     * sets the enquiry's new-campaign field.
     */
    private Map<String, Long> campaignNewValueAndIdMap = new HashMap<>();

    /**
     * Education department value to id for the department column.
     */
    private Map<String, Long> educationDepartmentValueAndIdMap = new HashMap<>();

    /**
     * Campaign school item value to id for the school column.
     */
    private Map<String, Long> campaignSchoolValueAndIdMap = new HashMap<>();

    /**
     * Enquiry source name to id for the source column.
     */
    private Map<String, Long> enquirySourceValueAndIdMap = new HashMap<>();

    /**
     * Mode value to id. The resolved id fills both the value and the mode reference of the single
     * mode entry built for a row.
     */
    private Map<String, Long> enquiryModeValueAndIdMap = new HashMap<>();

    /**
     * Column code to label definition. It is null until the first row, then loaded once for the
     * location's terminology and reused for every later row.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    /**
     * Loader code that selects this upload's label definitions from loaderHeaderService.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryDetails";

    /**
     * Codes used as keys into loaderHeaderCodeMap. Each pairs with the _POS constant of the same
     * name that gives its column.
     */
    private static final String SNO_HEADER ="SNO_HEADER";
    private static final String ENQUIRY_ID_HEADER ="ENQUIRY_ID_HEADER";
    private static final String ENQUIRY_BY_HEADER ="ENQUIRY_BY_HEADER";
    private static final String ENQUIRY_DATE_HEADER ="ENQUIRY_DATE_HEADER";
    private static final String SALUTATION_HEADER ="SALUTATION_HEADER";
    private static final String FIRST_NAME_HEADER ="FIRST_NAME_HEADER";
    private static final String MIDDLE_NAME_HEADER ="MIDDLE_NAME_HEADER";
    private static final String LAST_NAME_HEADER ="LAST_NAME_HEADER";
    private static final String EMAIL_ADDRESS_HEADER ="EMAIL_ADDRESS_HEADER";
    private static final String COUNTRY_HEADER = "COUNTRY_HEADER";
    private static final String COUNTRY_REGION_HEADER = "COUNTRY_REGION_HEADER";
    private static final String CITY_HEADER = "CITY_HEADER";
    private static final String COUNTRY_CODE_HEADER ="COUNTRY_CODE_HEADER";
    private static final String MOBILE_NO_HEADER ="MOBILE_NO_HEADER";
    private static final String ALTERNATE_COUNTRY_CODE_HEADER ="ALTERNATE_COUNTRY_CODE_HEADER";
    private static final String ALTERNATE_MOBILE_NO_HEADER ="ALTERNATE_MOBILE_NO_HEADER";
    private static final String DOB_HEADER ="DOB_HEADER";
    private static final String GENDER_HEADER = "GENDER_HEADER";
    private static final String ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER = "ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER";
    private static final String REASSIGN_ENQUIRY_HEADER = "REASSIGN_ENQUIRY_HEADER";
    private static final String NATIONAL_ID_HEADER = "NATIONAL_ID_HEADER";
    private static final String FATHER_SALUTATION_HEADER = "FATHER_SALUTATION_HEADER";
    private static final String FATHER_FIRST_NAME_HEADER = "FATHER_FIRST_NAME_HEADER";
    private static final String FATHER_LAST_NAME_HEADER = "FATHER_LAST_NAME_HEADER";
    private static final String FATHER_EMAIL_HEADER = "FATHER_EMAIL_HEADER";
    private static final String FATHER_COUNTRY_CODE_HEADER = "FATHER_COUNTRY_CODE_HEADER";
    private static final String FATHER_MOBILE_HEADER = "FATHER_MOBILE_HEADER";
    private static final String CAMPAIGN_NAME_HEADER = "CAMPAIGN_NAME_HEADER";
    private static final String CAMPAIGN_TYPE_HEADER = "CAMPAIGN_TYPE_HEADER";
    private static final String PRESENTATION_TYPE_HEADER ="PRESENTATION_TYPE_HEADER";
    private static final String NEW_CAMPAIGN_HEADER = "NEW_CAMPAIGN_HEADER";
    private static final String EDUCATION_DEPARTMENT_HEADER ="EDUCATION_DEPARTMENT_HEADER";
    private static final String SCHOOL_HEADER = "SCHOOL_HEADER";
    private static final String SCHOOL_PRIORITY_HEADER ="SCHOOL_PRIORITY_HEADER";
    private static final String SOURCE_ENTRY_HEADER ="SOURCE_ENTRY_HEADER";
    private static final String MODE_ENQUIRY_HEADER = "MODE_ENQUIRY_HEADER";
    private static final String COMPANY_SPONSORED_HEADER ="COMPANY_SPONSORED_HEADER";
    private static final String REFERRED_BY_HEADER = "REFERRED_BY_HEADER";
    private static final String AUTOMATIC_COMMUNICATION_HEADER ="AUTOMATIC_COMMUNICATION_HEADER";
    private static final String COMMENT_HEADER = "COMMENT_HEADER";


    /**
     * Zero-based column indexes read from the FieldSet, so 0 is the first column. Cells are read
     * purely by these numbers; inserting a column in the file means renumbering every index after
     * it.
     */
    private static final int SNO_HEADER_POS = 0;
    private static final int ENQUIRY_ID_HEADER_POS = 1;
    private static final int ENQUIRY_BY_HEADER_POS = 2;
    private static final int ENQUIRY_DATE_HEADER_POS = 3;
    private static final int SALUTATION_HEADER_POS = 4;
    private static final int FIRST_NAME_HEADER_POS = 5;
    private static final int MIDDLE_NAME_HEADER_POS = 6;
    private static final int LAST_NAME_HEADER_POS = 7;
    private static final int EMAIL_ADDRESS_HEADER_POS = 8;
    private static final int COUNTRY_HEADER_POS = 9;
    private static final int COUNTRY_REGION_HEADER_POS = 10;
    private static final int CITY_HEADER_POS = 11;
    private static final int COUNTRY_CODE_HEADER_POS = 12;
    private static final int MOBILE_NO_HEADER_POS = 13;
    private static final int ALTERNATE_COUNTRY_CODE_HEADER_POS = 14;
    private static final int ALTERNATE_MOBILE_NO_HEADER_POS = 15;
    private static final int DOB_HEADER_POS = 16;
    private static final int GENDER_HEADER_POS = 17;
    private static final int ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER_POS = 18;
    private static final int REASSIGN_ENQUIRY_HEADER_POS = 19;
    private static final int NATIONAL_ID_HEADER_POS = 20;
    private static final int FATHER_SALUTATION_HEADER_POS = 21;
    private static final int FATHER_FIRST_NAME_HEADER_POS = 22;
    private static final int FATHER_LAST_NAME_HEADER_POS = 23;
    private static final int FATHER_EMAIL_HEADER_POS = 24;
    private static final int FATHER_COUNTRY_CODE_HEADER_POS = 25;
    private static final int FATHER_MOBILE_HEADER_POS = 26;
    private static final int CAMPAIGN_NAME_HEADER_POS = 27;
    private static final int CAMPAIGN_TYPE_HEADER_POS = 28;
    private static final int PRESENTATION_TYPE_HEADER_POS = 29;
    private static final int NEW_CAMPAIGN_HEADER_POS = 30;
    private static final int EDUCATION_DEPARTMENT_HEADER_POS = 31;
    private static final int SCHOOL_HEADER_POS = 32;
    private static final int SCHOOL_PRIORITY_HEADER_POS = 33;
    private static final int SOURCE_ENTRY_HEADER_POS = 34;
    private static final int MODE_ENQUIRY_HEADER_POS = 35;
    private static final int COMPANY_SPONSORED_HEADER_POS = 36;
    private static final int REFERRED_BY_HEADER_POS = 37;
    private static final int AUTOMATIC_COMMUNICATION_HEADER_POS = 38;
    private static final int COMMENT_HEADER_POS = 39;

    /**
     * Counts calls to mapFieldSet. Its only use is to load the caches before the first row is
     * handled.
     */
    private int rowNumber = 0;

    /**
     * Set per row to TRUE when the row's first four cells equal the configured labels. It is kept
     * as a field but recomputed on every call.
     */
    private Boolean isFirstRow = FALSE;

    /**
     * Returns a WSEnquiry for one file row: empty for a header row, otherwise the stored enquiry
     * with each column's validated value written over it. Several later columns depend on earlier
     * results. Region needs country, city needs region, each mobile number needs its country code,
     * and campaign and presentation types need the campaign name, so the blocks must keep their
     * relative order.
     */
    @Override
    public WSEnquiry mapFieldSet(FieldSet fieldSet) throws BindException {

        // Fills the ten lookup caches only on the first call. Every later row reuses them, so
        // master data added while the file runs is not seen.
        if (rowNumber == 0) {
            initializeSalutationMap();
            initializeCountryMap();
            initializeGenderMap();
            initializeRefferedByMap();
            initializeCampaignMap();
            initializeCampaignNewMap();
            initializeEducationDepartmentMap();
            initializeCampaignSchoolMap();
            initializeEnquirySourceMap();
            initializeEnquiryModeMap();
        }
        // Incremented after the check, so the check above is true only on the first call.
        rowNumber++;

        // Label definitions depend on the logged-in location's terminology and are fetched on the
        // first call only.
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            // A terminology whose code name is "School", in any letter case, selects the school
            // label set; every other terminology selects the other set.
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }

        // These four cells are read raw to detect a header row before any validation runs.
        String sNoHeader = fieldSet.readString(SNO_HEADER_POS);
        String enquiryIdHeader = fieldSet.readString(ENQUIRY_ID_HEADER_POS);
        String enquiryByHeader = fieldSet.readString(ENQUIRY_BY_HEADER_POS);
        String enquiryDateHeader = fieldSet.readString(ENQUIRY_DATE_HEADER_POS);

        // Compares each cell with its configured label ignoring case, so a cell "sno" matches a
        // label "SNo". All four must match for the row to count as a header. A data row fails on
        // at least the serial-number comparison, because its first cell holds a number rather than
        // the label.
        if (sNoHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(SNO_HEADER).getHeaderLabel())
                && enquiryIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel())
                && enquiryByHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQUIRY_BY_HEADER).getHeaderLabel())
                && enquiryDateHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQUIRY_DATE_HEADER).getHeaderLabel())) {
            isFirstRow = TRUE;
        } else {
            isFirstRow = FALSE;
        }

        // A header row returns this empty object unchanged. Data rows replace it with the mapped
        // enquiry below.
        WSEnquiry wsEnquiry = new WSEnquiry();

        if (isFirstRow.equals(FALSE)) {

            // The serial number is only checked for presence; its value is not stored anywhere.
            String sNoFS = fieldSet.readString(SNO_HEADER_POS);
            if (StringUtils.isEmpty(sNoFS)) {
                throwBindException(loaderHeaderCodeMap.get(SNO_HEADER).getHeaderLabel() + ERROR, sNoFS);
            }

            // Starts as an empty entity. The stored enquiry replaces it only when the id cell is
            // filled.
            Enquiry enquiry = new Enquiry();
            Set<WSEnquiryAddress> enquiryAddresses = new HashSet<>();

            String enquiryIdFS = fieldSet.readString(ENQUIRY_ID_HEADER_POS);
            if (StringUtils.isNotEmpty(enquiryIdFS)) {
                // The stored enquiry must exist and have an id and an enquiry type with an id.
                // Later steps read its type, registered-by type and date.
                enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryIdFS, TRUE);
                if (enquiry == null || enquiry.getId() == null || enquiry.getEnquiryType() == null ||
                        enquiry.getEnquiryType().getId() == null) {
                    throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryIdFS);
                }
                Set<EnquiryStudentDetail> enquiryStudentDetails = enquiry.getEnquiryStudentDetails();
                // An enquiry whose type code is "Admission", in any case, must already have
                // student details. Other types may have none.
                if (CollectionUtils.isEmpty(enquiryStudentDetails) && enquiry.getEnquiryType().getCode().equalsIgnoreCase("Admission")) {
                    throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryIdFS);
                }

            } else {
                throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + ERROR, enquiryIdFS);
            }

            // The row starts from all stored values. Most optional columns below set their field
            // to null when blank, so a blank optional cell there clears the stored value rather
            // than keeping it.
            wsEnquiry = MappingUtil.includeCustomData(mapper, enquiry, WSEnquiry.class);

            // Enquiry-by cannot be changed. It must match the stored registered-by type's code
            // value, ignoring case, and a blank cell is reported as empty.
            String registeredByFS = fieldSet.readString(ENQUIRY_BY_HEADER_POS);
            if (StringUtils.isNotEmpty(registeredByFS)) {

                if (!enquiry.getRegisteredByType().getCodeValue().equalsIgnoreCase(registeredByFS)) {
                    throwBindException(loaderHeaderCodeMap.get(ENQUIRY_BY_HEADER).getHeaderLabel() + IS_NOT_VALID, registeredByFS);
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(ENQUIRY_BY_HEADER).getHeaderLabel() + ERROR, registeredByFS);
            }

            String enquiryDateFS = fieldSet.readString(ENQUIRY_DATE_HEADER_POS);
            if (StringUtils.isNotEmpty(enquiryDateFS)) {

                // The converted date must equal the stored enquiry date exactly, since Date.equals
                // compares millisecond values. A cell that does not convert to a date is reported
                // as invalid.
                Date enquiryDate = commonCodeImportUtility.getConvertedDateFromFieldSet(enquiryDateFS);
                if (enquiryDate != null) {
                    if (!enquiryDate.equals(enquiry.getEnquiryDate())) {
                        throwBindException(loaderHeaderCodeMap.get(ENQUIRY_DATE_HEADER).getHeaderLabel() + CAN_NOT_MODIFY, enquiryDateFS);
                    }

                } else {
                    throwBindException(loaderHeaderCodeMap.get(ENQUIRY_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryDateFS);
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(ENQUIRY_DATE_HEADER).getHeaderLabel() + ERROR, enquiryDateFS);
            }


            // Salutation shows the pattern most lookup columns follow. A filled cell must be a
            // cache key; a blank cell is an error only when the label is flagged mandatory;
            // otherwise the field is set to null.
            String salutationFS = fieldSet.readString(SALUTATION_HEADER_POS);
            if (StringUtils.isNotEmpty(salutationFS)) {
                if (salutationValueAndIdMap.containsKey(salutationFS)) {
                    wsEnquiry.setSalutation(new WSNameValue(salutationValueAndIdMap.get(salutationFS)));
                } else {
                    throwBindException(loaderHeaderCodeMap.get(SALUTATION_HEADER).getHeaderLabel() + IS_NOT_VALID, salutationFS);
                }
            } else if (loaderHeaderCodeMap.get(SALUTATION_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(SALUTATION_HEADER).getHeaderLabel() + ERROR, salutationFS);
            } else {
                wsEnquiry.setSalutation(null);
            }

            //checking first name max character limit
            String studentFirstNameFS = fieldSet.readString(FIRST_NAME_HEADER_POS);
            // First name is required whatever its mandatory flag says. A 255-character value
            // passes and a 256-character one is reported with LENGTH_EXCEEDS.
            if (StringUtils.isNotEmpty(studentFirstNameFS)) {
                if (studentFirstNameFS.length() <= 255) {
                    wsEnquiry.setFirstName(studentFirstNameFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, studentFirstNameFS);
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getHeaderLabel() + ERROR, studentFirstNameFS);
            }

            //checking middle name max character limit
            String studentMiddleNameFS = fieldSet.readString(MIDDLE_NAME_HEADER_POS);
            // Unlike first and last name, the middle name is optional unless its label is marked
            // mandatory, and a blank optional cell clears it.
            if (StringUtils.isNotEmpty(studentMiddleNameFS)) {
                if (studentMiddleNameFS.length() <= 255) {
                    wsEnquiry.setMiddleName(studentMiddleNameFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, studentMiddleNameFS);
                }
            } else if (loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(MIDDLE_NAME_HEADER).getHeaderLabel() + ERROR, studentMiddleNameFS);
            } else {
                wsEnquiry.setMiddleName(null);
            }


            //checking last name max character limit
            String studentLastNameFS = fieldSet.readString(LAST_NAME_HEADER_POS);
            // Last name is required whatever its mandatory flag says, with the same 255-character
            // cap.
            if (StringUtils.isNotEmpty(studentLastNameFS)) {
                if (studentLastNameFS.length() <= 255) {
                    wsEnquiry.setLastName(studentLastNameFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(LAST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, studentLastNameFS);
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(LAST_NAME_HEADER).getHeaderLabel() + ERROR, studentLastNameFS);
            }

            String emailAddressFS = fieldSet.readString(EMAIL_ADDRESS_HEADER_POS);
            if (StringUtils.isNotEmpty(emailAddressFS)) {

                // Email format is decided by the shared import utility, not by this class.
                boolean validEmail = commonCodeImportUtility.isValidEmailAddress(emailAddressFS);

                if (validEmail) {
                    // Sets the enquiry's primary email; the father's email goes on the student
                    // detail further down.
                    wsEnquiry.setPrimaryeEmailId(emailAddressFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(EMAIL_ADDRESS_HEADER).getHeaderLabel() + IS_NOT_VALID, emailAddressFS);
                }
            } else if (loaderHeaderCodeMap.get(EMAIL_ADDRESS_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(EMAIL_ADDRESS_HEADER).getHeaderLabel() + ERROR, emailAddressFS);
            } else {
                wsEnquiry.setPrimaryeEmailId(null);
            }

            // Collects country, region and city for this row. It is wrapped in an enquiry address
            // at the end of the method.
            WSAddress address = new WSAddress();
            String countryFS = fieldSet.readString(COUNTRY_HEADER_POS);
            if (StringUtils.isNotEmpty(countryFS)) {
                // Country names must match a cache key exactly, including case.
                if (countryNameValueAndIdMap.containsKey(countryFS)) {
                    address.setCountry(new WSNameValue(countryNameValueAndIdMap.get(countryFS)));
                } else {
                    throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER).getHeaderLabel() + IS_NOT_VALID, countryFS);
                }
            } else if (loaderHeaderCodeMap.get(COUNTRY_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER).getHeaderLabel() + ERROR, countryFS);
            } else {
                // A blank optional country leaves the address without a country, so a region cell
                // in the same row is then reported as needing a country.
                address.setCountry(null);
            }

            String countryRegionFS = fieldSet.readString(COUNTRY_REGION_HEADER_POS);
            if (StringUtils.isNotEmpty(countryRegionFS)) {

                //a region can only be resolved within a known country
                if (address.getCountry() != null && address.getCountry().getId() != null) {

                    // Region lookup by the resolved country id and the cell text. A null result
                    // means the region is not known under that country.
                    CountryRegion countryRegion = countryRegionService.getCountryRegion(address.getCountry().getId(), countryRegionFS);
                    if (countryRegion != null) {
                        address.setParentCountryRegion(new WSNameValue(countryRegion.getId()));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getHeaderLabel() + IS_NOT_VALID, countryRegionFS);
                    }
                } else {
                    // A region cell without a resolved country is reported with both labels
                    // through IS_REQUIRED_TO_ADD.
                    throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER).getHeaderLabel() +
                            IS_REQUIRED_TO_ADD +
                            loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getHeaderLabel(), countryRegionFS);
                }
            } else if (loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getHeaderLabel() + ERROR, countryRegionFS);
            } else {
                // A blank optional region leaves no parent region, which in turn makes any city
                // cell report that the region is required.
                address.setParentCountryRegion(null);
            }

            String cityFS = fieldSet.readString(CITY_HEADER_POS);
            if (StringUtils.isNotEmpty(cityFS)) {
                //a city can only be resolved within a known country region
                if (address.getParentCountryRegion() != null && address.getParentCountryRegion().getId() != null) {

                    // The returned list may hold several cities. Only one whose name equals the
                    // cell ignoring case is accepted, and the first such match is used.
                    List<City> cities = cityService.findCitiesByCountryRegion(address.getParentCountryRegion().getId(), cityFS, null);
                    if (CollectionUtils.isNotEmpty(cities)) {
                        Boolean isValidCity = FALSE;
                        for (City city : cities) {
                            if (city.getCityName().equalsIgnoreCase(cityFS)) {
                                address.setCity(new WSNameValue(city.getId()));
                                isValidCity = TRUE;
                                break;
                            }
                        }
                        // Reached when the search returned cities but none has exactly the cell's
                        // name.
                        if (isValidCity.equals(FALSE)) {
                            throwBindException(loaderHeaderCodeMap.get(CITY_HEADER).getHeaderLabel() + IS_NOT_VALID, cityFS);
                        }
                    } else {
                        // An empty search result is reported with the same invalid message as a
                        // non-matching list.
                        throwBindException(loaderHeaderCodeMap.get(CITY_HEADER).getHeaderLabel() + IS_NOT_VALID, cityFS);
                    }
                } else {
                    // A city cell without a resolved region is reported with both labels.
                    throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getHeaderLabel() +
                            IS_REQUIRED_TO_ADD +
                            loaderHeaderCodeMap.get(CITY_HEADER).getHeaderLabel(), cityFS);
                }
            } else if (loaderHeaderCodeMap.get(CITY_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(CITY_HEADER).getHeaderLabel() + ERROR, cityFS);
            } else {
                address.setCity(null);
            }


            // Country codes are checked against the ISD codes of all countries, not only the
            // country selected in this row.
            String countryCodeFromFS = fieldSet.readString(COUNTRY_CODE_HEADER_POS);
            if (StringUtils.isNotEmpty(countryCodeFromFS)) {

                if (countryCodeSet.contains(countryCodeFromFS)) {
                    wsEnquiry.setPhoneCountryCode(countryCodeFromFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + IS_NOT_VALID, countryCodeFromFS);
                }
            } else if (loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + ERROR, countryCodeFromFS);
            } else {
                wsEnquiry.setPhoneCountryCode(null);
            }

            String mobileNoFS = fieldSet.readString(MOBILE_NO_HEADER_POS);
            if (StringUtils.isNotEmpty(mobileNoFS)) {

                // After the block above, the phone country code holds the row's value, or null
                // when the optional column is blank. So a mobile number in a row without a code is
                // reported as needing the code.
                if (StringUtils.isNotEmpty(wsEnquiry.getPhoneCountryCode())) {
                    boolean validNumber = commonCodeImportUtility.isValidMobileNo(mobileNoFS);
                    if (validNumber) {
                        wsEnquiry.setPhoneNo(mobileNoFS);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel() + IS_NOT_VALID, mobileNoFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD +
                            loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel(), mobileNoFS);
                }

            } else if (loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel() + ERROR, mobileNoFS);
            } else {
                // A blank optional mobile number clears the stored phone number.
                wsEnquiry.setPhoneNo(null);
            }

            // The alternate code and number follow the same rules as the primary pair, each
            // against its own columns.
            String alternateCountryCodeFromFS = fieldSet.readString(ALTERNATE_COUNTRY_CODE_HEADER_POS);
            if (StringUtils.isNotEmpty(alternateCountryCodeFromFS)) {

                if (countryCodeSet.contains(alternateCountryCodeFromFS)) {
                    wsEnquiry.setAlternateCountryCode(alternateCountryCodeFromFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(ALTERNATE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_NOT_VALID, alternateCountryCodeFromFS);
                }
            } else if (loaderHeaderCodeMap.get(ALTERNATE_COUNTRY_CODE_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(ALTERNATE_COUNTRY_CODE_HEADER).getHeaderLabel() + ERROR, alternateCountryCodeFromFS);
            } else {
                wsEnquiry.setAlternateCountryCode(null);
            }

            String alternateMobileNoFS = fieldSet.readString(ALTERNATE_MOBILE_NO_HEADER_POS);
            if (StringUtils.isNotEmpty(alternateMobileNoFS)) {

                // Reads the alternate code just set above, so the stored alternate code does not
                // count when the row's cell is blank.
                if (StringUtils.isNotEmpty(wsEnquiry.getAlternateCountryCode())) {
                    boolean validNumber = commonCodeImportUtility.isValidMobileNo(alternateMobileNoFS);
                    if (validNumber) {
                        wsEnquiry.setAlternatePhoneNo(alternateMobileNoFS);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(ALTERNATE_MOBILE_NO_HEADER).getHeaderLabel() + IS_NOT_VALID, alternateMobileNoFS);
                    }

                } else {
                    throwBindException(loaderHeaderCodeMap.get(ALTERNATE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD +
                            loaderHeaderCodeMap.get(ALTERNATE_MOBILE_NO_HEADER).getHeaderLabel(), alternateMobileNoFS);
                }
            } else if (loaderHeaderCodeMap.get(ALTERNATE_MOBILE_NO_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(ALTERNATE_MOBILE_NO_HEADER).getHeaderLabel() + ERROR, alternateMobileNoFS);
            } else {
                wsEnquiry.setAlternatePhoneNo(null);
            }


            // Student fields go into the first element of the mapped student-detail set when one
            // exists, otherwise into a fresh object. When there are several details, the set's
            // iteration order decides which one is edited.
            WSEnquiryStudentDetails wsEnquiryStudentDetail = new WSEnquiryStudentDetails();
            Set<WSEnquiryStudentDetails> wsEnquiryStudentDetails = wsEnquiry.getEnquiryStudentDetails();
            if(!CollectionUtils.isEmpty(wsEnquiryStudentDetails)) {
                wsEnquiryStudentDetail = wsEnquiryStudentDetails.iterator().next();
            }
            String dobOfStudentFS = fieldSet.readString(DOB_HEADER_POS);
            if (StringUtils.isNotEmpty(dobOfStudentFS)) {

                // A date equal to now or earlier passes; any later instant is rejected as a future
                // date. A cell that does not convert is reported as invalid.
                Date dobOfStudent = commonCodeImportUtility.getConvertedDateFromFieldSet(dobOfStudentFS);
                if (dobOfStudent != null) {
                    if (dobOfStudent.compareTo(new Date()) <= 0) {
                        wsEnquiryStudentDetail.setStudentDateOfBirth(dobOfStudent);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DOB_HEADER).getHeaderLabel() + FUTURE_DATE_NOT_ALLOWED, dobOfStudentFS);
                    }

                } else {
                    throwBindException(loaderHeaderCodeMap.get(DOB_HEADER).getHeaderLabel() + IS_NOT_VALID, dobOfStudentFS);
                }
            } else if (loaderHeaderCodeMap.get(DOB_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(DOB_HEADER).getHeaderLabel() + ERROR, dobOfStudentFS);
            } else {
                wsEnquiryStudentDetail.setStudentDateOfBirth(null);
            }

            // Gender is resolved by an exact value match against the gender cache and stored on
            // the student detail.
            String genderFS = fieldSet.readString(GENDER_HEADER_POS);
            if (StringUtils.isNotEmpty(genderFS)) {

                if (genderValueAndIdMap.containsKey(genderFS)) {
                    wsEnquiryStudentDetail.setGenderCSM(new WSNameValue(genderValueAndIdMap.get(genderFS)));
                } else {
                    throwBindException(loaderHeaderCodeMap.get(GENDER_HEADER).getHeaderLabel() + IS_NOT_VALID, genderFS);
                }
            } else if (loaderHeaderCodeMap.get(GENDER_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(GENDER_HEADER).getHeaderLabel() + ERROR, genderFS);
            } else {
                wsEnquiryStudentDetail.setGenderCSM(null);
            }

            // Accepts only "Yes" or "No" with that exact case, so "yes" is reported as invalid. A
            // blank optional cell leaves the stored citizenship flag as it was mapped.
            String southAfricanStudentFS = fieldSet.readString(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER_POS);
            if (StringUtils.isNotEmpty(southAfricanStudentFS)) {

                if (southAfricanStudentFS.equals("Yes") || southAfricanStudentFS.equals("No")) {
                    if (southAfricanStudentFS.equals("Yes"))
                        wsEnquiryStudentDetail.setIsLearnerSACitizen(TRUE);
                    else
                        wsEnquiryStudentDetail.setIsLearnerSACitizen(FALSE);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER).getHeaderLabel() + IS_NOT_VALID, southAfricanStudentFS);
                }
            } else if (loaderHeaderCodeMap.get(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER).getHeaderLabel() + ERROR, southAfricanStudentFS);
            }


            // Reassignment has no mandatory check. A blank cell keeps the assigned user mapped
            // from the stored enquiry.
            String reasssignToUserFS = fieldSet.readString(REASSIGN_ENQUIRY_HEADER_POS);
            if (StringUtils.isNotEmpty(reasssignToUserFS)) {
                Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

                // Names containing "System Administrator" are matched by print name with no
                // location filter, and the first result is used. All other names are looked up
                // within the logged-in location only.
                if (reasssignToUserFS.contains("System Administrator")) {

                    List<User> user = userService.findByUserPrintName(reasssignToUserFS);

                    User userNew = CollectionUtils.isNotEmpty(user) ? user.get(0) : null;
                    if (userNew != null) {
                        String s = userNew.getPrintName();
                        // The assigned user carries both the user's id and print name, taken from
                        // the found user rather than from the cell.
                        WSNameValue assignedUser = new WSNameValue();

                        assignedUser.setId(userNew.getId());
                        assignedUser.setValue(s);

                        wsEnquiry.setAssignedToUser(assignedUser);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REASSIGN_ENQUIRY_HEADER).getHeaderLabel() + INVALID_USER, reasssignToUserFS);
                    }
                } else

                {
                    // Location-scoped lookup by name. A null result is reported with INVALID_USER.
                    User user = userService.findUserByName(reasssignToUserFS, academyLocationId);

                    if (user != null) {
                        String s = user.getPrintName();
                        WSNameValue assignedUser = new WSNameValue();

                        assignedUser.setId(user.getId());
                        assignedUser.setValue(s);

                        wsEnquiry.setAssignedToUser(assignedUser);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REASSIGN_ENQUIRY_HEADER).getHeaderLabel() + INVALID_USER, reasssignToUserFS);
                    }

                }
            }

            // National id is stored on the student detail with the 255-character cap.
            String nationalIdFS = fieldSet.readString(NATIONAL_ID_HEADER_POS);
            if (StringUtils.isNotEmpty(nationalIdFS)) {
                if (nationalIdFS.length() <= 255) {
                    wsEnquiryStudentDetail.setNationalId(nationalIdFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, nationalIdFS);
                }
            } else if (loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getHeaderLabel() + ERROR, nationalIdFS);
            } else {
                wsEnquiryStudentDetail.setNationalId(null);
            }


            // The father salutation uses the same salutation cache as the student.
            String fatherSalutationFS = fieldSet.readString(FATHER_SALUTATION_HEADER_POS);
            if (StringUtils.isNotEmpty(fatherSalutationFS)) {
                if (salutationValueAndIdMap.containsKey(fatherSalutationFS)) {
                    wsEnquiryStudentDetail.setFatherSalutation(new WSNameValue(salutationValueAndIdMap.get(fatherSalutationFS)));
                } else {
                    throwBindException(loaderHeaderCodeMap.get(FATHER_SALUTATION_HEADER).getHeaderLabel() + IS_NOT_VALID, fatherSalutationFS);
                }
            } else if (loaderHeaderCodeMap.get(FATHER_SALUTATION_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FATHER_SALUTATION_HEADER).getHeaderLabel() + ERROR, fatherSalutationFS);
            } else {
                wsEnquiryStudentDetail.setFatherSalutation(null);
            }

            // Father first and last names are optional unless flagged mandatory, each capped at
            // 255 characters.
            String fatherFirstNameFS = fieldSet.readString(FATHER_FIRST_NAME_HEADER_POS);
            if (StringUtils.isNotEmpty(fatherFirstNameFS)) {
                if (fatherFirstNameFS.length() <= 255) {
                    wsEnquiryStudentDetail.setFatherFirstName(fatherFirstNameFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(FATHER_FIRST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, fatherFirstNameFS);
                }
            } else if (loaderHeaderCodeMap.get(FATHER_FIRST_NAME_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FATHER_FIRST_NAME_HEADER).getHeaderLabel() + ERROR, fatherFirstNameFS);
            } else {
                wsEnquiryStudentDetail.setFatherFirstName(null);
            }


            String fatherLastNameFS = fieldSet.readString(FATHER_LAST_NAME_HEADER_POS);
            if (StringUtils.isNotEmpty(fatherLastNameFS)) {
                if (fatherLastNameFS.length() <= 255) {
                    wsEnquiryStudentDetail.setFatherLastName(fatherLastNameFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(FATHER_LAST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, fatherLastNameFS);
                }
            } else if (loaderHeaderCodeMap.get(FATHER_LAST_NAME_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FATHER_LAST_NAME_HEADER).getHeaderLabel() + ERROR, fatherLastNameFS);
            } else {
                wsEnquiryStudentDetail.setFatherLastName(null);
            }

            // The father country code is validated against the same ISD code set as the other
            // phone codes.
            String fatherCountryCodeFromFS = fieldSet.readString(FATHER_COUNTRY_CODE_HEADER_POS);
            if (StringUtils.isNotEmpty(fatherCountryCodeFromFS)) {

                if (countryCodeSet.contains(fatherCountryCodeFromFS)) {
                    wsEnquiryStudentDetail.setFatherPhoneCountryCode(fatherCountryCodeFromFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(FATHER_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_NOT_VALID, fatherCountryCodeFromFS);
                }
            } else if (loaderHeaderCodeMap.get(FATHER_COUNTRY_CODE_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FATHER_COUNTRY_CODE_HEADER).getHeaderLabel() + ERROR, fatherCountryCodeFromFS);
            } else {
                wsEnquiryStudentDetail.setFatherPhoneCountryCode(null);
            }

            String fatherMobileNoFS = fieldSet.readString(FATHER_MOBILE_HEADER_POS);
            if (StringUtils.isNotEmpty(fatherMobileNoFS)) {

                // Checks the raw father country-code cell rather than the detail field. It is
                // already validated above, so a filled cell here means a known code.
                if (StringUtils.isNotEmpty(fatherCountryCodeFromFS)) {
                    boolean validNumber = commonCodeImportUtility.isValidMobileNo(fatherMobileNoFS);
                    if (validNumber) {
                        wsEnquiryStudentDetail.setFatherPhoneNo(fatherMobileNoFS);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(FATHER_MOBILE_HEADER).getHeaderLabel() + IS_NOT_VALID, fatherMobileNoFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(FATHER_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD +
                            loaderHeaderCodeMap.get(FATHER_MOBILE_HEADER).getHeaderLabel(), fatherMobileNoFS);
                }
            } else if (loaderHeaderCodeMap.get(FATHER_MOBILE_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FATHER_MOBILE_HEADER).getHeaderLabel() + ERROR, fatherMobileNoFS);
            } else {
                wsEnquiryStudentDetail.setFatherPhoneNo(null);
            }

            // Read after the phone columns even though it comes before them in the file. Cells are
            // read by index, so the order of reads does not change the values.
            String fatherEmailAddressFS = fieldSet.readString(FATHER_EMAIL_HEADER_POS);

            if (StringUtils.isNotEmpty(fatherEmailAddressFS)) {
                boolean validEmail = commonCodeImportUtility.isValidEmailAddress(fatherEmailAddressFS);
                if (validEmail) {
                    wsEnquiryStudentDetail.setFatherEmailId(fatherEmailAddressFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(FATHER_EMAIL_HEADER).getHeaderLabel() + IS_NOT_VALID, fatherEmailAddressFS);
                }
            } else if (loaderHeaderCodeMap.get(FATHER_EMAIL_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FATHER_EMAIL_HEADER).getHeaderLabel() + ERROR, fatherEmailAddressFS);
            } else {
                wsEnquiryStudentDetail.setFatherEmailId(null);
            }


            // Stays null unless the campaign-name cell resolves. The campaign and presentation
            // type checks below read it.
            CampaignNew campaignNew = null;
            String campaignNameFS = fieldSet.readString(CAMPAIGN_NAME_HEADER_POS);
            if (StringUtils.isNotEmpty(campaignNameFS)) {

                // Splits on "/" and keeps the last segment, so "North/Open Day" becomes "Open Day"
                // and a cell without "/" is used whole. String.split drops trailing empty pieces,
                // so "North/Open Day/" also yields "Open Day".
                String[] campignNameSpllit = campaignNameFS.split("/");

                // the campaign name is the last segment of the path
                String campignName = Arrays.stream(campignNameSpllit).reduce((first, second) -> second).orElse(null);

                // Only the last segment is looked up, while an error reports the full cell text.
                if (campaignNewValueAndIdMap.containsKey(campignName)) {
                    wsEnquiry.setCampaignNew(new WSNameValue(campaignNewValueAndIdMap.get(campignName)));
                    // Loads the full campaign so its type and presentation type can be compared
                    // with the next two columns.
                    campaignNew = campaignNewService.findById(wsEnquiry.getCampaignNew().getId());
                } else {
                    throwBindException(loaderHeaderCodeMap.get(CAMPAIGN_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID, campaignNameFS);
                }

            } else if (loaderHeaderCodeMap.get(CAMPAIGN_NAME_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(CAMPAIGN_NAME_HEADER).getHeaderLabel() + ERROR, campaignNameFS);
            } else {
                wsEnquiry.setCampaignNew(null);
            }

            // Campaign type is only checked, never written. It must equal the selected campaign's
            // type code value ignoring case, and a blank optional cell skips the check.
            String campaignTypeFS = fieldSet.readString(CAMPAIGN_TYPE_HEADER_POS);
            if (StringUtils.isNotEmpty(campaignTypeFS)) {
                if (campaignNew != null) {
                    if (!campaignNew.getCampaignType().getCodeValue().equalsIgnoreCase(campaignTypeFS)) {
                        throwBindException(loaderHeaderCodeMap.get(CAMPAIGN_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID, campaignTypeFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(CAMPAIGN_NAME_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD +
                            loaderHeaderCodeMap.get(CAMPAIGN_TYPE_HEADER).getHeaderLabel(), campaignTypeFS);
                }
            } else if (loaderHeaderCodeMap.get(CAMPAIGN_TYPE_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(CAMPAIGN_TYPE_HEADER).getHeaderLabel() + ERROR, campaignTypeFS);
            }

            // Presentation type is checked the same way against the selected campaign and is
            // likewise not written to the enquiry.
            String presentationTypeFS = fieldSet.readString(PRESENTATION_TYPE_HEADER_POS);
            if (StringUtils.isNotEmpty(presentationTypeFS)) {
                if (campaignNew != null) {
                    if (!campaignNew.getPresentationType().getCodeValue().equalsIgnoreCase(presentationTypeFS)) {
                        throwBindException(loaderHeaderCodeMap.get(PRESENTATION_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID, presentationTypeFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(CAMPAIGN_NAME_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD +
                            loaderHeaderCodeMap.get(PRESENTATION_TYPE_HEADER).getHeaderLabel(), presentationTypeFS);
                }
            } else if (loaderHeaderCodeMap.get(PRESENTATION_TYPE_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(PRESENTATION_TYPE_HEADER).getHeaderLabel() + ERROR, presentationTypeFS);
            }

            // This column resolves against the Campaign cache and sets the enquiry's campaign
            // field, separately from the CampaignNew chosen from the campaign-name column.
            String newCampaignNameFS = fieldSet.readString(NEW_CAMPAIGN_HEADER_POS);
            if (StringUtils.isNotEmpty(newCampaignNameFS)) {
                if (campaignValueAndIdMap.containsKey(newCampaignNameFS)) {
                    wsEnquiry.setCampaign(new WSNameValue(campaignValueAndIdMap.get(newCampaignNameFS)));
                } else {
                    throwBindException(loaderHeaderCodeMap.get(NEW_CAMPAIGN_HEADER).getHeaderLabel() + IS_NOT_VALID, newCampaignNameFS);
                }
            } else if (loaderHeaderCodeMap.get(NEW_CAMPAIGN_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(NEW_CAMPAIGN_HEADER).getHeaderLabel() + ERROR, newCampaignNameFS);
            } else {
                wsEnquiry.setCampaign(null);
            }

            // Education department is resolved by exact value from its cache.
            String educationDepartmentFS = fieldSet.readString(EDUCATION_DEPARTMENT_HEADER_POS);
            if (StringUtils.isNotEmpty(educationDepartmentFS)) {
                if (educationDepartmentValueAndIdMap.containsKey(educationDepartmentFS)) {
                    wsEnquiry.setEducationDepartment(new WSNameValue(educationDepartmentValueAndIdMap.get(educationDepartmentFS)));
                } else {
                    throwBindException(loaderHeaderCodeMap.get(EDUCATION_DEPARTMENT_HEADER).getHeaderLabel() + IS_NOT_VALID, educationDepartmentFS);
                }
            } else if (loaderHeaderCodeMap.get(EDUCATION_DEPARTMENT_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(EDUCATION_DEPARTMENT_HEADER).getHeaderLabel() + ERROR, educationDepartmentFS);
            } else {
                wsEnquiry.setEducationDepartment(null);
            }

            // The school cell is matched against campaign school item values.
            String campaignSchoolFS = fieldSet.readString(SCHOOL_HEADER_POS);
            if (StringUtils.isNotEmpty(campaignSchoolFS)) {
                if (campaignSchoolValueAndIdMap.containsKey(campaignSchoolFS)) {
                    wsEnquiry.setCampaignSchool(new WSNameValue(campaignSchoolValueAndIdMap.get(campaignSchoolFS)));
                } else {
                    throwBindException(loaderHeaderCodeMap.get(SCHOOL_HEADER).getHeaderLabel() + IS_NOT_VALID, campaignSchoolFS);
                }
            } else if (loaderHeaderCodeMap.get(SCHOOL_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(SCHOOL_HEADER).getHeaderLabel() + ERROR, campaignSchoolFS);
            } else {
                wsEnquiry.setCampaignSchool(null);
            }


            // The source cell must equal an enquiry source name exactly.
            String sourceFS = fieldSet.readString(SOURCE_ENTRY_HEADER_POS);
            if (StringUtils.isNotEmpty(sourceFS)) {
                if (enquirySourceValueAndIdMap.containsKey(sourceFS)) {
                    wsEnquiry.setEnquirySource(new WSNameValue(enquirySourceValueAndIdMap.get(sourceFS)));
                } else {
                    throwBindException(loaderHeaderCodeMap.get(SOURCE_ENTRY_HEADER).getHeaderLabel() + IS_NOT_VALID, sourceFS);
                }
            } else if (loaderHeaderCodeMap.get(SOURCE_ENTRY_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(SOURCE_ENTRY_HEADER).getHeaderLabel() + ERROR, sourceFS);
            } else {
                wsEnquiry.setEnquirySource(null);
            }

            String modeFS = fieldSet.readString(MODE_ENQUIRY_HEADER_POS);
            // A valid mode replaces any stored modes with a one-element set. The entry links the
            // mode id to the stored enquiry's id. A blank optional cell sets the modes to null.
            if (StringUtils.isNotEmpty(modeFS)) {
                if (enquiryModeValueAndIdMap.containsKey(modeFS)) {
                    WSEnquiryMultipleMode wsEnquiryMultipleMode = new WSEnquiryMultipleMode();
                    Set<WSEnquiryMultipleMode> enquiryMultipleMode = new HashSet<WSEnquiryMultipleMode>(0);
                    wsEnquiryMultipleMode.setValue(enquiryModeValueAndIdMap.get(modeFS));
                    wsEnquiryMultipleMode.setEnquiryMode(new WSNameValue(enquiryModeValueAndIdMap.get(modeFS)));
                    wsEnquiryMultipleMode.setEnquiry(new WSNameValue(wsEnquiry.getId()));
                    enquiryMultipleMode.add(wsEnquiryMultipleMode);
                    wsEnquiry.setEnquiryMultipleMode(enquiryMultipleMode);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(MODE_ENQUIRY_HEADER).getHeaderLabel() + IS_NOT_VALID, modeFS);
                }
            } else if (loaderHeaderCodeMap.get(MODE_ENQUIRY_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(MODE_ENQUIRY_HEADER).getHeaderLabel() + ERROR, modeFS);
            } else {
                wsEnquiry.setEnquiryMultipleMode(null);
            }

            // Only "Yes", in exact case, sets the sponsored flag. "No" passes validation and
            // leaves the flag as mapped from the stored enquiry; a blank optional cell sets it to
            // null.
            String companySponsoredFS = fieldSet.readString(COMPANY_SPONSORED_HEADER_POS);
            if (StringUtils.isNotEmpty(companySponsoredFS)) {
                if (companySponsoredFS.equals("Yes") || companySponsoredFS.equals("No")) {
                    if (companySponsoredFS.equals("Yes")) {
                        wsEnquiry.setWhetherCompanySponsored(TRUE);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(COMPANY_SPONSORED_HEADER).getHeaderLabel() + IS_NOT_VALID, companySponsoredFS);
                }
            } else if (loaderHeaderCodeMap.get(COMPANY_SPONSORED_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(COMPANY_SPONSORED_HEADER).getHeaderLabel() + ERROR, companySponsoredFS);
            } else {
                wsEnquiry.setWhetherCompanySponsored(null);
            }

            // Same Yes/No handling as the sponsored column, applied to the communication flag.
            String autoCommunicationFS = fieldSet.readString(AUTOMATIC_COMMUNICATION_HEADER_POS);
            if (StringUtils.isNotEmpty(autoCommunicationFS)) {
                if (autoCommunicationFS.equals("Yes") || autoCommunicationFS.equals("No")) {
                    if (autoCommunicationFS.equals("Yes")) {
                        wsEnquiry.setWhetherReceiveCommunication(TRUE);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(AUTOMATIC_COMMUNICATION_HEADER).getHeaderLabel() + IS_NOT_VALID, autoCommunicationFS);
                }
            } else if (loaderHeaderCodeMap.get(AUTOMATIC_COMMUNICATION_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(AUTOMATIC_COMMUNICATION_HEADER).getHeaderLabel() + ERROR, autoCommunicationFS);
            } else {
                wsEnquiry.setWhetherReceiveCommunication(null);
            }

            WSNameValue refUser = wsEnquiry.getRefUser();
            WSNameValue refUsernw = new WSNameValue();

            if (refUser  !=  null && refUser.getId() != null){
                refUsernw.setId(refUser.getId());
            }
            String referredFS = fieldSet.readString(REFERRED_BY_HEADER_POS);
            // Referred-by resolves to a referrer type id. A blank optional cell clears the stored
            // referrer type.
            if (StringUtils.isNotEmpty(referredFS)) {
                if (refferedByValueAndIdMap.containsKey(referredFS)) {
                    wsEnquiry.setEnquiryReferrerType(new WSNameValue(refferedByValueAndIdMap.get(referredFS)));
                } else {
                    throwBindException(loaderHeaderCodeMap.get(REFERRED_BY_HEADER).getHeaderLabel() + IS_NOT_VALID, referredFS);
                }
            } else if (loaderHeaderCodeMap.get(REFERRED_BY_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(REFERRED_BY_HEADER).getHeaderLabel() + ERROR, referredFS);
            } else {
                wsEnquiry.setEnquiryReferrerType(null);
            }


            // The comment goes into the remark field with the 255-character cap.
            String commentFS = fieldSet.readString(COMMENT_HEADER_POS);
            if (StringUtils.isNotEmpty(commentFS)) {
                if (commentFS.length() <= 255) {
                    wsEnquiry.setRemark(commentFS);
                } else {
                    throwBindException(loaderHeaderCodeMap.get(COMMENT_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, commentFS);
                }
            } else if (loaderHeaderCodeMap.get(COMMENT_HEADER).getIsMandatory().equals(TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(COMMENT_HEADER).getHeaderLabel() + ERROR, commentFS);
            } else {
                wsEnquiry.setRemark(null);
            }


            // The row's address replaces the stored addresses with a one-element set. An enquiry
            // with several stored addresses therefore leaves this method with only this one.
            WSEnquiryAddress wsEnquiryAddress = new WSEnquiryAddress();
            wsEnquiryAddress.setAddress(address);
            enquiryAddresses.add(wsEnquiryAddress);
            wsEnquiry.setEnquiryAddresses(enquiryAddresses);

        }
        // Header rows reach this point with the empty WSEnquiry built earlier.
        return wsEnquiry;
    }

    /**
     * Fills the salutation cache from all salutations. A repeated name keeps the id of the last
     * one put. An empty result leaves the cache empty, so every filled salutation cell is then
     * reported as invalid.
     */
    private void initializeSalutationMap() {
        List<Salutation> salutations = salutationService.findAll();
        if (!CollectionUtils.isEmpty(salutations)) {
            salutations.forEach(salutation -> {
                Long l = salutationValueAndIdMap.put(salutation.getSalutationName(), salutation.getId());
            });
        }
    }

    /**
     * One pass fills both the country name-to-id map and the ISD code set. Countries sharing a
     * code add it to the set once.
     */
    private void initializeCountryMap() {
        List<Country> countries = countryService.findAll();
        if (!CollectionUtils.isEmpty(countries)) {
            countries.forEach(country -> {
                countryNameValueAndIdMap.put(country.getCountryName(), country.getId());
                countryCodeSet.add(country.getIsdCode());
            });
        }
    }

    /**
     * Keys genders by their value. A repeated value keeps the last id.
     */
    private void initializeGenderMap() {
        List<GenderCSM> genderCSMList = genderService.findAll();
        if (!CollectionUtils.isEmpty(genderCSMList)) {
            genderCSMList.forEach(genderCSM -> {
                Long l = genderValueAndIdMap.put(genderCSM.getValue(), genderCSM.getId());
            });
        }



    }

    /**
     * Keys referrer types by their referrer-type text, used by the referred-by column.
     */
    private void initializeRefferedByMap() {
        List<EnquiryReferrerType> enquiryReferrerTypeList = enquiryReferredTypeService.findAll();
        if (!CollectionUtils.isEmpty(enquiryReferrerTypeList)) {
            enquiryReferrerTypeList.forEach(enquiryReferrerType -> {
                Long l = refferedByValueAndIdMap.put(enquiryReferrerType.getReferrerType(), enquiryReferrerType.getId());
            });
        }
    }


    /**
     * Keys campaigns by campaign name for the column under NEW_CAMPAIGN_HEADER.
     */
    private void initializeCampaignMap() {
        List<Campaign> campaigns = campaignService.findAll();
        if (!CollectionUtils.isEmpty(campaigns)) {
            campaigns.forEach(campaign -> {
                Long l = campaignValueAndIdMap.put(campaign.getCampaignName(), campaign.getId());
            });
        }
    }

    /**
     * Keys CampaignNew records by campaign name. Only the last path segment of the campaign-name
     * cell is matched against these keys.
     */
    private void initializeCampaignNewMap() {
        List<CampaignNew> campaignNews = campaignNewService.findAll();
        if (!CollectionUtils.isEmpty(campaignNews)) {
            campaignNews.forEach(campaignNew -> {
                Long l = campaignNewValueAndIdMap.put(campaignNew.getCampaignName(), campaignNew.getId());
            });
        }
    }

    /**
     * Keys education departments by value.
     */
    private void initializeEducationDepartmentMap() {
        List<EducationDepartment> educationDepts = educationDepartmentService.findAll();
        if (!CollectionUtils.isEmpty(educationDepts)) {
            educationDepts.forEach(educationDept -> {
                Long l = educationDepartmentValueAndIdMap.put(educationDept.getValue(), educationDept.getId());
            });
        }
    }

    /**
     * Keys campaign schools by item value for the school column.
     */
    private void initializeCampaignSchoolMap() {
        List<CampaignSchool> campaignSchools = campaignSchoolService.findAll();
        if (!CollectionUtils.isEmpty(campaignSchools)) {
            campaignSchools.forEach(campaignSchool -> {
                Long l = campaignSchoolValueAndIdMap.put(campaignSchool.getItemValue(), campaignSchool.getId());
            });
        }
    }

    /**
     * Keys enquiry sources by their source text.
     */
    private void initializeEnquirySourceMap() {
        List<EnquirySource> enquirySourceList = enquirySourceService.findAll();
        if (!CollectionUtils.isEmpty(enquirySourceList)) {
            enquirySourceList.forEach(enquirySource -> {
                Long l = enquirySourceValueAndIdMap.put(enquirySource.getEnquirySource(), enquirySource.getId());
            });
        }
    }

    /**
     * Keys enquiry modes by value. Each resolved id feeds both fields of the mode entry built in
     * mapFieldSet.
     */
    private void initializeEnquiryModeMap() {
        List<EnquiryMode> enquiryModeList = enquiryModeService.findAll();
        if (!CollectionUtils.isEmpty(enquiryModeList)) {
            enquiryModeList.forEach(enquiryMode -> {
                Long l = enquiryModeValueAndIdMap.put(enquiryMode.getValue(), enquiryMode.getId());
            });
        }
    }




}
