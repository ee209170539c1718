/*
 * Maps one row of an enquiry import file, read by column position, into an Enquiry wrapped in an
 * EnquiryModelForLoader for a Spring Batch step. On the first call the mapper loads each header's
 * label and mandatory flag, chosen by the logged-in academy location's terminology. It also fills
 * name-to-entity lookup maps from the services, and these instance fields are reused for every
 * later row. Each row then runs through a fixed sequence of setter helpers. Each helper checks one
 * column against its header rule and the lookups, passing the header label and the value to
 * throwBindException when it fails. Several helpers read values that earlier ones set, so the
 * order of calls in mapFieldSet matters.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.EnquiryModelForLoader;
import in.oblaro.academia.server.batch.util.EnquiryUtilities;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryDefaultUserService;
import in.oblaro.academia.server.service.EnquiryReferredTypeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * The header map, the lookup maps and the row counter live on the instance and are filled lazily.
 * A second file mapped by the same instance therefore reuses the lookups loaded for the first file
 * and keeps counting rows from where the first stopped.
 */
public class WSEnquiryMapper extends CommonLoaderMapper
        implements FieldSetMapper<EnquiryModelForLoader> {
    /**
     * These header codes are keys into loaderHeaderCodeMap and fetch a column's display label and
     * mandatory flag. Most helpers pass the same kind of code as a string literal instead.
     */
    private static final String EXTERNAL_SYSTEM_REFERENCE_3 = "EXTERNAL_SYSTEM_REFERENCE_3";
    private static final String EXTERNAL_SYSTEM_REFERENCE_2 = "EXTERNAL_SYSTEM_REFERENCE_2";
    private static final String EXTERNAL_SYSTEM_REFERENCE_1 = "EXTERNAL_SYSTEM_REFERENCE_1";
    private static final String REFERRER_NAME_HEADER = "REFERRER_NAME_HEADER";
    private static final String REFERRER_TYPE_HEADER = "REFERRER_TYPE_HEADER";
    @Autowired
    DozerBeanMapper mapper;

    @Autowired
    ProgramService programService;

    @Autowired
    BatchService batchService;

    @Autowired
    ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    @Autowired
    EnquiryUtilities enquiryUtilities;

    @Autowired
    AcademiaHelper academiaHelper;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    EnquiryDefaultUserService enquiryDefaultUserService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private EnquiryService enquiryService;

    @Autowired
    private UserService userService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    LoaderHeaderService loaderHeaderService;

    @Autowired
    private EnquiryReferredTypeService enquiryReferredTypeService;

    @Autowired
    private CountryRegionService countryRegionService;

    @Autowired
    private CityService cityService;

    @Autowired
    private EnquiryTypeService enquiryTypeService;

    @Autowired
    private EnquirySourceService enquirySourceService;

    @Autowired
    private CampaignService campaignService;

    @Autowired
    private CountryService countryService;

    @Autowired
    private SalutationService salutationService;

    @Autowired
    private GenderService genderService;

    @Autowired
    private ProgramCategoryService programCategoryService;

    /**
     * Fallback offset for a follow-up date that cannot be parsed. A day is 1000 * 60 * 60 * 24 =
     * 86,400,000 ms, and five days are 432,000,000 ms. That still fits in int arithmetic before
     * the value widens to long.
     */
    static long FiveDaysInMillis = (1000 * 60 * 60 * 24) * 5;
    /**
     * Maps a header code to its LoaderHeader, which holds the label and the isMandatory flag. It
     * is null until the first mapFieldSet call loads it, then it is kept for the life of the
     * instance. Every error message names its column with a label taken from this map.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
    /**
     * Loader code passed to the header service to select the headers of the enquiry import.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "enquiry";
    /**
     * Number of rows mapped so far. Zero marks the first call, which fills the lookup maps. The
     * row number reported for a row is this count plus one, taken after the increment.
     */
    private int rowNumber = 0;
    /**
     * Column positions in the import file, read by index, so the file's column order must match
     * these numbers exactly.
     */
    private static final int DATE_OF_ENQUIRY_HEADER_POSITION = 0;
    private static final int ENQUIRY_TYPE_HEADER_POSITION = 1;
    private static final int SOURCE_OF_ENQUIRY_HEADER_POSITION = 2;
    private static final int CAMPAIGN_NAME_HEADER_POSITION = 3;
    private static final int ENQREGISTERED_BY_TYPE_HEADER_POSITION = 4;
    private static final int ENQFIRST_NAME_HEADER_POSITION = 5;
    private static final int ENQ_MIDDLENAME_HEADER_POSITION = 6;
    private static final int ENQ_LASTNAME_HEADER_POSITION = 7;
    private static final int COUNTRY_HEADER_POSITION = 8;
    private static final int COUNTRY_REGION_HEADER_POSITION = 9;
    private static final int CITY_HEADER_POSITION = 10;
    private static final int MOBILE_COUNTRYCODE_HEADER_POSITION = 11;
    private static final int MOBILE_NUMBER_HEADER_POSITION = 12;
    private static final int EMAIL_HEADER_POSITION = 13;
    private static final int FOLLOWUPDATE_HEADER_POSITION = 14;

    //Admission Details
    private static final int SALUTATION_HEADER_POSITION = 15;
    private static final int STUDENT_FIRSTNAME_HEADER_POSITION = 16;
    private static final int STUDENT_MIDDLENAME_HEADER_POSITION = 17;
    private static final int STUDENT_LASTNAME_HEADER_POSITION = 18;
    /**
     * Program category is read for every row. The student and admission columns 15 to 18 and 20 to
     * 24 around it are read only for admission enquiries.
     */
    private static final int PROGRAM_CATEGORY_HEADER_POSITION = 19;
    private static final int GENDER_HEADER_POSITION = 20;
    private static final int ACADEMYLOCATION_STUDENT_HEADER_POSITION = 21;
    private static final int PROGRAM_HEADER_POSITION = 22;
    private static final int BATCH_HEADER_POSITION = 23;
    private static final int SEAT_HEADER_POSITION = 24;
    private static final int ACADEMYLOCATION_ENQUIRY_HEADER_POSITION = 25;
    private static final int FOLLOWUPUSER_HEADER_POSITION = 26;

    private static final int AUTOMATIC_COMMUNICATION_HEADER_POSITION = 27;
    private static final int REFERRER_TYPE_HEADER_POSITION = 28;
    private static final int REFERRER_NAME_HEADER_POSITION = 29;
    private static final int EXTERNAL_SYSTEM_REFERENCE_1_POSITION = 30;
    private static final int EXTERNAL_SYSTEM_REFERENCE_2_POSITION = 31;
    private static final int EXTERNAL_SYSTEM_REFERENCE_3_POSITION = 32;
    /**
     * Message fragments placed before or after a header label to build error text, as in INVALID +
     * label or label + NOT_EMPTY.
     */
    private static final String NOT_EMPTY = " can not be empty or null";
    private static final String REFFERED_NAME_IS_NOT_EXIST = " does not exist in system Or in Academy Location";
    private static final String REFFERED_NAME_AL_WISE_NOT_EXIST = " does not exist in system Or in Academy Location";
    private static final String INVALID = "Invalid ";
    private static final String IS_NOT_VALID_MOBILE_NO = " is not Valid and it Should be minimum 6 digit and Maximum 11 digit";
    private static final String DEFULT_ENQ_TYPE_NOT_FOUND = "Standard Master enquiry default user not found";
    private static final String SALUTATION_IS_NOT_FOUND = " is not found in the system";
    private static final String ENQ_AL_IS_NOT_IN_LIST = " not in the list:";
    private static final String ENQ_REFERER_TYPE_NOT_FOUND = " not found, Please create";
    private static final String ENQ_REFER_NONE_TYPE_NOT_FOUND = ": \"None\" not found. Please create";
    /**
     * Used when a trimmed external reference is longer than 50 characters, for each of the three
     * external reference columns.
     */
    private static final String EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG = "Character limit of 50 exceeds, please verify";

    /**
     * Lookup maps keyed by the lowercased display name of each entity; the program category map
     * alone keeps the name as stored. They are filled once, on the first row. When two entities
     * share a lowercased name, the later one in the service list replaces the earlier one.
     */
    Map<String, EnquiryType> enquiryTypeValueAndObjectMap = new HashMap<>();
    private Map<String, EnquirySource> enquirySourceValueAndObjectMap = new HashMap<>();
    private Map<String, Campaign> campaignValueAndObjectMap = new HashMap<>();
    private Map<String, Country> countryValueAndObjectMap = new HashMap<>();
    private Map<String, Salutation> salutationValueAndObjectMap = new HashMap<>();
    private Map<String, GenderCSM> genderValueAndObjectMap = new HashMap<>();
    private Map<String, ProgramCategory> programCategoryValueAndObjectMap = new HashMap<>();
    private Map<String, EnquiryReferrerType> enquiryReferrerTypeValueAndObjectMap = new HashMap<>();
    private Map<String, RegisteredByType> registeredByTypeValueAndObjectMap = new HashMap<>();
    private Map<String, AcademyLocation> academyLocationValueAndObjectMap = new HashMap<>();
    private Map<String, User> followUpUserValueAndObjectMap = new HashMap<>();
    /**
     * ISD codes of every loaded country, filled together with the country map. The mobile country
     * code column is checked against this set.
     */
    private Set<String> countryCodeSet = new HashSet<>();

    /**
     * Checks for null first, so trim is only reached for a non-null value. A whitespace-only value
     * such as "  " counts as empty. The error names the field by its header label and gives the
     * literal text null or Empty String as the value.
     */
    private void checkNotNullNNotEmpty(String fieldName, String value) throws BindException {
        if (value == null)
            throwBindException(fieldName, "null");
        if (value.trim().equals(""))
            throwBindException(fieldName, "Empty String");
    }

    /**
     * The enquiry date is always required, whatever the header's flag says. The string is parsed
     * by the shared import utility, and a null result is reported as an invalid date.
     */
    private void setEnquiryDate(Enquiry enq, String dateString) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("ENQUIRY_DATE_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, dateString);
        Date enquiryDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateString);
        if (enquiryDate == null) {
            throwBindException(INVALID + defaultLabel, dateString);
        }
        enq.setEnquiryDate(enquiryDate);
    }

    /**
     * Always required, and matched against enquiry type names ignoring case, so "admission" and
     * "ADMISSION" both find a type named Admission. mapFieldSet later reads the type set here to
     * decide on student details, and setFollowupUser reads it to choose a default user.
     */
    private void setEnquiryType(Enquiry enq, String enqTypeFromFile) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("ENQUIRY_TYPE_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, enqTypeFromFile);
        EnquiryType enqType = enquiryTypeValueAndObjectMap.get(enqTypeFromFile.toLowerCase());
        if (enqType == null) {
            throwBindException(defaultLabel, enqTypeFromFile);
        }
        enq.setEnquiryType(enqType);
    }

    /**
     * A blank value is rejected only when the header is mandatory. Here "optional" means the value
     * may go on to validation. This lookup map is keyed by the stored name without lowercasing, so
     * the file value must match case exactly: a category Science is not found for the value
     * science.
     */
    private void setProgramCategory(Enquiry enq, String programCategory) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("PROGRAM_CATEGORY_HEADER");
        String defaultLabel = loaderHeaderObj.getHeaderLabel();
        Boolean optional = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (programCategory != null && !"".equals(programCategory.trim())) {
                optional = true;
            } else {
                throwBindException(defaultLabel + NOT_EMPTY, programCategory);
            }
        } else {
            optional = true;
        }
        if (optional) {
            if (programCategory != null && !programCategory.trim().equals("")) {
                boolean flag = false;
                ProgramCategory programCategoryObj = programCategoryValueAndObjectMap.get(programCategory);
                if (programCategoryObj != null) {
                    enq.setProgramCategory(programCategoryObj);
                    flag = true;
                }
                if (!flag) {
                    throwBindException(INVALID + defaultLabel, programCategory);
                }
            }
        }
    }

    /**
     * Looks up the source by its lowercased name. When a value is given, a name that matches no
     * source leaves the enquiry source null without an error, in both the mandatory and the
     * optional branch.
     */
    private void setSourceOfEnquiry(Enquiry enq, String sourceOfEnquiry) throws BindException {
        LoaderHeader sourceOfEnquiryDynamic = loaderHeaderCodeMap.get("ENQUIRY_SOURCE_HEADER");
        if (sourceOfEnquiryDynamic != null && sourceOfEnquiryDynamic.getIsMandatory().equals(Boolean.TRUE)) {
            if (sourceOfEnquiry != null && !"".equals(sourceOfEnquiry.trim())) {
                // TODO : CUSTOM FIELD LABEL
                EnquirySource enquirySource = enquirySourceValueAndObjectMap.get(sourceOfEnquiry.toLowerCase());
                enq.setEnquirySource(enquirySource);
            } else {
                // TODO : CUSTOM FIELD LABEL
                String defaultLabel = loaderHeaderCodeMap.get("ENQUIRY_SOURCE_HEADER").getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, sourceOfEnquiry);
            }
        } else {
            // TODO : CUSTOM FIELD LABEL
            EnquirySource enquirySource = enquirySourceValueAndObjectMap.get(sourceOfEnquiry.toLowerCase());
            enq.setEnquirySource(enquirySource);
        }
    }

    /**
     * The first name is required for every admission enquiry and is stored untrimmed, unlike the
     * middle and last names.
     */
    private void setStudentFirstName(EnquiryStudentDetail esd, String firstName) throws BindException {
        String defaultLabel =
                loaderHeaderCodeMap.get("STUDENT_FIRST_NAME_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, firstName);
        esd.setStudentFirstName(firstName);
    }

    /**
     * The salutation is always required and is matched against salutation names ignoring case.
     */
    private void setStudentSalutation(EnquiryStudentDetail esd, String salutation)
            throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("SALUTATION_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, salutation);
        Salutation sl = salutationValueAndObjectMap.get(salutation.toLowerCase());
        if (sl == null) {
            throwBindException(defaultLabel + SALUTATION_IS_NOT_FOUND, salutation);
        }
        esd.setSalutation(sl);
    }

    /**
     * Follows the optional-or-mandatory pattern used by many helpers. A mandatory header rejects a
     * blank value; in every other case a non-null value is stored trimmed. So an optional
     * whitespace-only value is stored as an empty string, while null stores nothing.
     */
    private void setStudentMiddleName(EnquiryStudentDetail enquiryStudentDetails, String middleName) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STUDENT_MIDDLE_NAME_HEADER");
        Boolean optional = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (middleName != null && !"".equals(middleName.trim())) {
                optional = true;
            } else {
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, middleName);
            }
        } else {
            optional = true;
        }
        if (optional) {
            if (middleName != null) {
                enquiryStudentDetails.setStudentMiddleName(middleName.trim());
            }
        }
    }

    /**
     * Same rules as the middle name. A mandatory header rejects blank input; otherwise any
     * non-null value is stored trimmed, so "  Rao " becomes "Rao".
     */
    private void setStudentLastName(EnquiryStudentDetail enquiryStudentDetails, String lastName) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("STUDENT_LAST_NAME_HEADER");
        Boolean optional = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (lastName != null && !"".equals(lastName.trim())) {
                optional = true;
            } else {
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, lastName);
            }
        } else {
            optional = true;
        }
        if (optional) {
            if (lastName != null) {
                enquiryStudentDetails.setStudentLastName(lastName.trim());
            }
        }
    }

    /**
     * Sets the student detail's parent, sibling and deletion flags to false, because no column of
     * the file supplies them.
     */
    private void setStudentOtherDetails(EnquiryStudentDetail enquiryStudentDetails) {
        enquiryStudentDetails.setMotherEmployed(false);
        enquiryStudentDetails.setWhetherSiblingStudying(false);
        enquiryStudentDetails.setFatherEmployed(false);
        enquiryStudentDetails.setWhetherDeleted(false);
    }

    /**
     * Returns the id of the matched academy location, or null when the lowercased name is not in
     * the map; the caller turns null into an invalid-value error. It uses the same map as the
     * enquiry's own academy location column.
     */
    private Long setAdmissionEnquiryAcademyLocation(
            AdmissionEnquiryDetail admissionEnquiryDetail, String alName) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("AL_STUDENT_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, alName);
        AcademyLocation academyLocation = academyLocationValueAndObjectMap.get(alName.toLowerCase());
        if (academyLocation != null) {
            admissionEnquiryDetail.setAcademyLocation(academyLocation);
            return academyLocation.getId();
        }
        return null;
    }

    /**
     * Cuts off everything from the last "//" onward before searching, so "Physics//A1" searches
     * for Physics, and a value without "//" is searched as given. The search covers only active
     * programs in the academy location found one step earlier.
     */
    private Long setAdmissionEnquiryProgram(
            AdmissionEnquiryDetail admissionEnquiryDetail, Long AlId, String programName) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("PROGRAM_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, programName);
        String programCode = StringUtils.substringBeforeLast(programName, "//");
        Program program = programService.findActiveProgramByAcademyLocationAndName(AlId, programCode);
        if (program != null) {
            admissionEnquiryDetail.setProgram(program);
            return program.getId();
        }
        return null;
    }

    /**
     * Looks up an active batch by name within the program found one step earlier. Returns the
     * batch id, or null when no batch matches.
     */
    private Long setAdmissionEnquiryBatch(
            AdmissionEnquiryDetail admissionEnquiryDetail, Long programId, String batchName) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("BATCH_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, batchName);
        Batch batch = batchService.findActiveBatchByProgramId(programId, batchName, true, true);
        if (batch != null) {
            admissionEnquiryDetail.setBatch(batch);
            return batch.getId();
        }
        return null;
    }

    /**
     * Last link of the chain. Unlike the earlier steps, it reports its own invalid value instead
     * of returning null to the caller.
     */
    private void setAdmissionEnquirySeatType(
            AdmissionEnquiryDetail admissionEnquiryDetail, Long batchId, String seatName) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("SEAT_TYPE_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, seatName);
        ProgramBatchSeatConfiguration seatConfig =
                programBatchSeatConfigurationService.findSeatTypeByBatchId(batchId, seatName);
        if (seatConfig != null) {
            admissionEnquiryDetail.setProgramBatchSeatConfiguration(seatConfig);
        } else {
            throwBindException(INVALID + defaultLabel, seatName);
        }
    }

    /**
     * Resolves the chain academy location, program, batch, seat type. Each lookup is scoped by the
     * id found one step earlier, so a program is only searched within the chosen location and a
     * batch only within the chosen program. A failure at any step rejects the row with that step's
     * label.
     */
    private void setStudentAdmissionEnquiryDetails(AdmissionEnquiryDetail admissionEnquiryDetail,
                                                   FieldSet fieldSet) throws BindException {

        // Each id is also checked to be greater than zero, so an entity whose id is 0 is treated
        // as not found.
        Long alId = setAdmissionEnquiryAcademyLocation(admissionEnquiryDetail, fieldSet.readString(ACADEMYLOCATION_STUDENT_HEADER_POSITION));
        if (alId != null && alId > 0) {
            Long progamId = setAdmissionEnquiryProgram(admissionEnquiryDetail, alId, fieldSet.readString(PROGRAM_HEADER_POSITION));
            if (progamId != null && progamId > 0) {
                Long batchId = setAdmissionEnquiryBatch(admissionEnquiryDetail, progamId, fieldSet.readString(BATCH_HEADER_POSITION));
                if (batchId != null && batchId > 0) {
                    setAdmissionEnquirySeatType(admissionEnquiryDetail, batchId, fieldSet.readString(SEAT_HEADER_POSITION));
                    admissionEnquiryDetail.setWhetherDeleted(false);
                } else {
                    String defaultLabel = loaderHeaderCodeMap.get("BATCH_HEADER").getHeaderLabel();
                    throwBindException(INVALID + defaultLabel, fieldSet.readString(BATCH_HEADER_POSITION));
                }
            } else {
                String defaultLabel = loaderHeaderCodeMap.get("PROGRAM_HEADER").getHeaderLabel();
                throwBindException(INVALID + defaultLabel, fieldSet.readString(PROGRAM_HEADER_POSITION));
            }
        } else {
            String defaultLabel = loaderHeaderCodeMap.get("AL_STUDENT_HEADER").getHeaderLabel();
            throwBindException(INVALID + defaultLabel, fieldSet.readString(ACADEMYLOCATION_STUDENT_HEADER_POSITION));
        }
    }

    /**
     * Gender is always required and is matched against the gender values ignoring case.
     */
    private void setStudentGender(EnquiryStudentDetail enquiryStudentDetails, String gender) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("GENDER_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, gender);
        GenderCSM gn = genderValueAndObjectMap.get(gender.toLowerCase());
        if (gn == null) {
            throwBindException(defaultLabel + NOT_EMPTY, gender);
        }
        enquiryStudentDetails.setGenderCSM(gn);
    }

    private void setStudentDetails(EnquiryStudentDetail enquiryStudentDetails,
                                   FieldSet fieldSet) throws BindException {
        // Student First Name should be mandatory
        setStudentSalutation(enquiryStudentDetails, fieldSet.readString(SALUTATION_HEADER_POSITION));
        setStudentFirstName(enquiryStudentDetails, fieldSet.readString(STUDENT_FIRSTNAME_HEADER_POSITION));
        setStudentMiddleName(enquiryStudentDetails, fieldSet.readString(STUDENT_MIDDLENAME_HEADER_POSITION));
        setStudentLastName(enquiryStudentDetails, fieldSet.readString(STUDENT_LASTNAME_HEADER_POSITION));
        setStudentGender(enquiryStudentDetails, fieldSet.readString(GENDER_HEADER_POSITION));

        // Defaults are set after the name and gender columns, and then the admission chain runs.
        // The one resulting admission detail is wrapped in a new set, which replaces any set
        // already on the student detail.
        setStudentOtherDetails(enquiryStudentDetails);

        AdmissionEnquiryDetail admissionEnquiryDetails = new AdmissionEnquiryDetail();
        setStudentAdmissionEnquiryDetails(admissionEnquiryDetails, fieldSet);

        Set<AdmissionEnquiryDetail> aed = new HashSet<>();
        aed.add(admissionEnquiryDetails);
        enquiryStudentDetails.setAdmissionEnquiryDetails(aed);
    }


    /**
     * A non-blank value is demanded only when the header is mandatory. When a name is given, one
     * that matches no campaign leaves the campaign null instead of raising an error.
     */
    private void setCampaign(Enquiry enq, String campaignNameToFind) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("CAMPAIGN_NAME_HEADER");
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (campaignNameToFind != null && !"".equals(campaignNameToFind.trim())) {
                Campaign camp = campaignValueAndObjectMap.get(campaignNameToFind.toLowerCase());
                enq.setCampaign(camp);
            } else {
                // TODO: 1) when name is not present in file and is mandatory.
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, campaignNameToFind);
            }
        } else {
            Campaign camp = campaignValueAndObjectMap.get(campaignNameToFind.toLowerCase());
            enq.setCampaign(camp);
        }
    }

    /**
     * Registered-by types come from the RegisteredByType enum values, matched by lowercased code
     * value, and not from the database.
     */
    private void setEnquiryRegisteredBy(Enquiry enq, String enquryRegisteredBy) throws BindException {
        String defaultLabel =
                loaderHeaderCodeMap.get("ENQUIRY_REGISTERED_BY_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, enquryRegisteredBy);
        RegisteredByType registeredByType = registeredByTypeValueAndObjectMap.get(enquryRegisteredBy.toLowerCase());
        if (registeredByType == null) {
            throwBindException(INVALID + defaultLabel, enquryRegisteredBy);
        }
        enq.setRegisteredByType(registeredByType);
    }

    /**
     * The enquirer's first name is always required and is stored as given, without trimming.
     */
    private void setEnquirerFirstName(Enquiry enq, String enqFirstName) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("ENQUIRER_FIRST_NAME_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, enqFirstName);
        enq.setFirstName(enqFirstName);
    }

    /**
     * With a mandatory header the trimmed value must be non-blank, but the untrimmed original is
     * what gets stored. With an optional header only isEmpty is checked, so a whitespace-only
     * value such as " " is still stored.
     */
    private void setEnquirerMiddleName(Enquiry enq, String enqMiddleName) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("ENQUIRER_MIDDLE_NAME_HEADER");
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (enqMiddleName != null && !"".equals(enqMiddleName.trim())) {
                if (!enqMiddleName.isEmpty())
                    enq.setMiddleName(enqMiddleName);
            } else {
                // TODO: 1) when name is not present in file and is mandatory.
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, enqMiddleName);
            }
        } else {
            if (enqMiddleName != null && !enqMiddleName.isEmpty())
                enq.setMiddleName(enqMiddleName);
        }
    }

    /**
     * Same rules as the enquirer's middle name, applied to the last-name column.
     */
    private void setEnquirerLastName(Enquiry enq, String enqLastName) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("ENQUIRER_LAST_NAME_HEADER");
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (enqLastName != null && !"".equals(enqLastName.trim())) {
                if (!enqLastName.isEmpty())
                    enq.setLastName(enqLastName);
            } else {
                // TODO: 1) when name is not present in file and is mandatory.
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, enqLastName);
            }
        } else {
            if (enqLastName != null && !enqLastName.isEmpty())
                enq.setLastName(enqLastName);
        }
    }

    /**
     * Country is required. A blank value goes to the not-null-not-empty check for its error, and a
     * non-blank value must match a country name ignoring case. The region and city lookups depend
     * on the country set here.
     */
    private void setCountry(Address address, String country) throws BindException {
        if (country != null && !country.isEmpty()) {
            Country countryObj = countryValueAndObjectMap.get(country.toLowerCase());
            if (countryObj != null) {
                address.setCountry(countryObj);
            } else {
                String defaultLabel = loaderHeaderCodeMap.get("COUNTRY_HEADER").getHeaderLabel();
                throwBindException(INVALID + defaultLabel, country);
            }
        } else {
            String defaultLabel = loaderHeaderCodeMap.get("COUNTRY_HEADER").getHeaderLabel();
            checkNotNullNNotEmpty(defaultLabel, country);
        }
    }

    /**
     * The city is always required, but it is checked against the database only when a country
     * region is already on the address; without a region the value is neither checked nor stored.
     * The service may return several cities, and the first whose name equals the file value
     * ignoring case is used. isValidCity stays true only while no city has matched.
     */
    private void setCity(Address address, String cityFS) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("CITY_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, cityFS);
        CountryRegion countryRegion = address.getCountryRegionByCountryRegionId();
        if (countryRegion != null) {
            List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), cityFS, null);
            if (cities != null && !cities.isEmpty()) {
                boolean isValidCity = true;
                for (City city : cities) {
                    if (city.getCityName().equalsIgnoreCase(cityFS)) {
                        address.setCity(city);
                        isValidCity = false;
                        break;
                    }
                }
                if (isValidCity) {
                    throwBindException(INVALID + defaultLabel, cityFS);
                }
            } else {
                throwBindException(INVALID + defaultLabel, cityFS);
            }
        }
    }

    /**
     * Checks the code against the ISD codes collected from the country list. A non-blank result
     * from the utility is written to both the enquiry and the address. A blank value allowed by an
     * optional header clears the address's cell country code and leaves the enquiry's code as it
     * was.
     */
    private void setMobileCountryCode(Enquiry enquiry, Address address, String mobileCountryCode)
            throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("MOBILE_COUNTRY_CODE_HEADER");
        Boolean optional = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (mobileCountryCode != null && !"".equals(mobileCountryCode.trim())) {
                optional = true;
            } else {
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, mobileCountryCode);
            }
        } else {
            optional = true;
        }
        if (optional) {
            if (mobileCountryCode != null && !"".equals(mobileCountryCode.trim())) {
                String validCellCountryCode =
                        commonCodeImportUtility.isValidCellCountryCodeFromSet(mobileCountryCode, countryCodeSet);
                if (StringUtils.isNotBlank(validCellCountryCode)) {
                    enquiry.setPhoneCountryCode(validCellCountryCode);
                    address.setCellCountryCode(validCellCountryCode);
                } else {
                    String defaultLabel =
                            loaderHeaderCodeMap.get("MOBILE_COUNTRY_CODE_HEADER").getHeaderLabel();
                    throwBindException(INVALID + defaultLabel, mobileCountryCode);
                }
            } else {
                address.setCellCountryCode(null);
            }
        }
    }

    /**
     * A valid number is kept as text on the enquiry and as a long on the address, so leading zeros
     * survive only on the enquiry: 0987654321 becomes 987654321 on the address. A blank optional
     * value sets neither one.
     */
    private void setMobileNumber(Enquiry enquiry, Address address, String mobileNumber)
            throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("MOBILE_NUMBER_HEADER");
        Boolean optional = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (mobileNumber != null && !"".equals(mobileNumber.trim())) {
                optional = true;
            } else {
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, mobileNumber);
            }
        } else {
            optional = true;
        }
        if (optional) {
            if (mobileNumber != null && !"".equals(mobileNumber.trim())) {
                Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(mobileNumber);
                if (isValidMobileNo) {
                    enquiry.setPhoneNo(mobileNumber);
                    address.setCellNo(Long.parseLong(mobileNumber));
                } else {
                    String defaultLabel =
                            loaderHeaderCodeMap.get("MOBILE_NUMBER_HEADER").getHeaderLabel();
                    throwBindException(defaultLabel + IS_NOT_VALID_MOBILE_NO, mobileNumber);
                }
            }
        }
    }

    /**
     * Email is always required. Once the import utility accepts it, it is written to both the
     * enquiry and the address.
     */
    private void setEmail(Enquiry enquiry, Address address, String email) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("EMAIL_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, email);
        Boolean isValidMail = commonCodeImportUtility.isValidEmailAddress(email);
        if (isValidMail) {
            enquiry.setPrimaryeEmailId(email);
            address.setPrimaryeEmailId(email);
        } else {
            throwBindException(INVALID + defaultLabel, email);
        }
    }

    /**
     * Builds a new address and fills it in dependency order. Country comes first because the
     * region lookup is scoped by country id, and region comes before city because cities are
     * searched within the region. The mobile and email steps also write onto the enquiry itself.
     */
    private void setEnquiryAddress(Enquiry enquiry, FieldSet fieldSet) throws BindException {
        EnquiryAddress enquiryAddress = new EnquiryAddress();
        Address address = new Address();
        AddressType addressType = new AddressType();
        addressType.setId(7L);
        address.setAddressType(addressType);
        setCountry(address, fieldSet.readString(COUNTRY_HEADER_POSITION));
        setCountryRegion(address, fieldSet.readString(COUNTRY_REGION_HEADER_POSITION));
        setCity(address, fieldSet.readString(CITY_HEADER_POSITION));
        setMobileCountryCode(enquiry, address, fieldSet.readString(MOBILE_COUNTRYCODE_HEADER_POSITION));
        setMobileNumber(enquiry, address, fieldSet.readString(MOBILE_NUMBER_HEADER_POSITION));
        setEmail(enquiry, address, fieldSet.readString(EMAIL_HEADER_POSITION));
        enquiryAddress.setAddress(address);
        Set<EnquiryAddress> enqAddresses = enquiry.getEnquiryAddresses();
        if (enqAddresses == null) enqAddresses = new HashSet<EnquiryAddress>();
        enqAddresses.add(enquiryAddress);
    }

    /**
     * The region is always required. It is searched by name within the country already on the
     * address, and the search is skipped without an error when no country is set.
     */
    private void setCountryRegion(Address address, String countryRegion) throws BindException {
        if (countryRegion != null && !"".equals(countryRegion.trim())) {
            Country country = address.getCountry();
            if (country != null) {
                CountryRegion cRegion =
                        countryRegionService.getCountryRegion(country.getId(), countryRegion);
                if (cRegion != null) {
                    address.setCountryRegionByCountryRegionId(cRegion);
                } else {
                    // TODO : CUSTOM FIELD LABEL
                    String defaultLabel = loaderHeaderCodeMap.get("COUNTRY_REGION_HEADER").getHeaderLabel();
                    throwBindException(INVALID + defaultLabel, countryRegion);
                }
            }
        } else {
            // TODO : CUSTOM FIELD LABEL
            String defaultLabel = loaderHeaderCodeMap.get("COUNTRY_REGION_HEADER").getHeaderLabel();
            throwBindException(defaultLabel + NOT_EMPTY, countryRegion);
        }
    }

    /**
     * A date the utility cannot parse does not reject the row. The follow-up date falls back to
     * the current time plus FiveDaysInMillis, so a row mapped at noon gets noon five days later.
     * An empty optional value leaves the date unset, but a whitespace-only value passes the
     * isEmpty check and goes to the parser.
     */
    private void setFollowUpDate(Enquiry enq, String followupdate) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("FOLLOWUP_DATE_HEADER");
        Boolean optional = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (followupdate != null && !"".equals(followupdate.trim())) {
                optional = true;
            } else {
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, followupdate);
            }
        } else {
            optional = true;
        }
        if (optional) {
            if (followupdate != null && !followupdate.isEmpty()) {
                Date dateForm = commonCodeImportUtility.getConvertedDateFromFieldSet(followupdate);
                if (dateForm != null) {
                    enq.setFollowUpDate(dateForm);
                } else {
                    enq.setFollowUpDate(new Date(new Date().getTime() + FiveDaysInMillis));
                }
            }
        }
    }

    /**
     * Always required, and matched against the loaded academy locations ignoring case. It must run
     * before setFollowupUser, whose default-user lookup reads this location's id.
     */
    private void setEnquiryAcademyLocation(Enquiry enq, String enquiryAL) throws BindException {
        String defaultLabel = loaderHeaderCodeMap.get("AL_ENQUIRY_HEADER").getHeaderLabel();
        checkNotNullNNotEmpty(defaultLabel, enquiryAL);
        AcademyLocation academyLocation = academyLocationValueAndObjectMap.get(enquiryAL.toLowerCase());
        if (academyLocation == null) {
            throwBindException(defaultLabel + ENQ_AL_IS_NOT_IN_LIST, enquiryAL);
        }
        enq.setAcademyLocation(academyLocation);
    }

    /**
     * Sets the referrer type named none as a default partway through the row. Step 22 later
     * replaces it with the type given in the file.
     */
    private void setEnquiryReferrerType(Enquiry enq) throws BindException {
        // TODO : ENQUIRY REFERRER DEFULAT SET LOGIC
        if (enquiryReferrerTypeValueAndObjectMap == null) {
            String defaultLabel = loaderHeaderCodeMap.get("REFERRER_TYPE_HEADER").getHeaderLabel();
            throwBindException(defaultLabel + ENQ_REFERER_TYPE_NOT_FOUND, "");
        }
        EnquiryReferrerType enqRefTypeFromDB = enquiryReferrerTypeValueAndObjectMap.get("none");
        if (enqRefTypeFromDB == null) {
            String defaultLabel = loaderHeaderCodeMap.get("REFERRER_TYPE_HEADER").getHeaderLabel();
            throwBindException(defaultLabel + ENQ_REFER_NONE_TYPE_NOT_FOUND, "");
        }
        enq.setEnquiryReferrerType(enqRefTypeFromDB);
    }

    /**
     * A named user found by print name, ignoring case, becomes both the follow-up user and the
     * enquiry's user. When no name is given, or the name matches no user, the default user for the
     * enquiry type and academy location is used instead. Both of those must therefore already be
     * set, and when no default exists for them the row is reported with the type code.
     */
    private void setFollowupUser(Enquiry enq, String followupUser) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("FOLLOWUO_USER_HEADER");
        Boolean optional = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (followupUser != null && !"".equals(followupUser.trim())) {
                optional = true;
            } else {
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel + NOT_EMPTY, followupUser);
            }
        } else {
            optional = true;
        }
        if (optional) {
            if (followupUser != null && !followupUser.trim().equals("")) {
                User selectedFollowUpUser = followUpUserValueAndObjectMap.get(followupUser.toLowerCase());
                if (selectedFollowUpUser != null) {
                    enq.setFollowUpUser(selectedFollowUpUser);
                    enq.setUser(selectedFollowUpUser);
                }
            }
            if (enq.getFollowUpUser() == null) {
                String enquiryType = null;
                if (enq.getEnquiryType() != null) {
                    // The lowercased type code is used only as the value in the error raised when
                    // no default user is found.
                    enquiryType = enq.getEnquiryType().getCode().toString().toLowerCase();
                    EnquiryDefaultUser enquiryDefUser = enquiryUtilities.getDefaultUser(enq.getEnquiryType().getId(),
                            enq.getAcademyLocation().getId());
                    if (enquiryDefUser == null) {
                        throwBindException(DEFULT_ENQ_TYPE_NOT_FOUND, enquiryType);
                    }
                    enq.setFollowUpUser(enquiryDefUser.getDefaultUser());
                    enq.setUser(enquiryDefUser.getDefaultUser());
                }
            }
        }
    }

    /**
     * The value must equal one of YesNoEnum's code values exactly, case included, otherwise the
     * row is rejected as invalid. A blank optional value leaves the communication flag unset.
     */
    private void setAutomaticCommunicationHeader(Enquiry enquiry, String automaticCommunication)
            throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get("AUTOMATIC_COMMUNICATION_HEADER");
        String defaultLabel = loaderHeaderObj.getHeaderLabel();
        Boolean optional = false;
        if (loaderHeaderObj != null && loaderHeaderObj.getIsMandatory().equals(Boolean.TRUE)) {
            if (automaticCommunication != null && !"".equals(automaticCommunication.trim())) {
                optional = true;
            } else {
                throwBindException(defaultLabel + NOT_EMPTY, automaticCommunication);
            }
        } else {
            optional = true;
        }
        if (optional) {
            if (automaticCommunication != null && !automaticCommunication.trim().equals("")) {
                boolean flag = false;
                List<YesNoEnum> list = YesNoEnum.getyesNoEnums();
                for (YesNoEnum p : list) {
                    if (p.getCodeValue().equals(automaticCommunication)) {
                        if (p.getCodeValue() == "Yes") {
                            flag = true;
                            enquiry.setWhetherReceiveCommunication(true);
                            break;
                        } else {
                            flag = true;
                            enquiry.setWhetherReceiveCommunication(false);
                            break;
                        }
                    }
                }
                if (!flag) {
                    throwBindException(INVALID + defaultLabel, automaticCommunication);
                }
            }
        }
    }

    /**
     * The referrer type is required whatever the header's mandatory flag says, and it is matched
     * ignoring case. It overwrites the none default set earlier in the row.
     */
    private void setReffererType(Enquiry enquiry, String reffereTypeFromFs) throws BindException {
        if (reffereTypeFromFs != null && !reffereTypeFromFs.trim().equals("")) {
            EnquiryReferrerType enquiryReferrerType = enquiryReferrerTypeValueAndObjectMap.get(reffereTypeFromFs.toLowerCase());
            if (enquiryReferrerType != null) {
                enquiry.setEnquiryReferrerType(enquiryReferrerType);
            } else {
                String defaultLabel = loaderHeaderCodeMap.get(REFERRER_TYPE_HEADER).getHeaderLabel();
                throwBindException(INVALID + defaultLabel, reffereTypeFromFs);
            }
        } else {
            String defaultLabel = loaderHeaderCodeMap.get(REFERRER_TYPE_HEADER).getHeaderLabel();
            throwBindException(defaultLabel + NOT_EMPTY, reffereTypeFromFs);
        }
    }

    /**
     * Resolves the referrer named in the file according to its type. The academy location is
     * looked up again by name through the service rather than the cached map, and the id stays 0
     * when that column is blank; student, enquirer and user lookups all use this id. Others and
     * Corporate keep only the free-text name, None clears it, and a blank name is accepted only
     * with None. When a lookup fails, the error shows the referrer type value under the
     * referrer-name label.
     */
    private void setRefferedName(Enquiry enquiry, String reffreedtypeFromFs,
                                 String reffreedNameFromFs, String academyLocationFromFs) throws BindException {
        Long academylocationId = 0L;
        if (academyLocationFromFs != null && !academyLocationFromFs.trim().equals("")) {
            AcademyLocation academyLocation = academyLocationService
                    .findAcademyLocationByAcademyandLocation(academyLocationFromFs);
            academylocationId = academyLocation.getId();
        }
        if (reffreedtypeFromFs != null && !reffreedtypeFromFs.trim().equals("")) {
            if (reffreedNameFromFs != null && !reffreedNameFromFs.trim().equals("")) {
                if ("Student".equalsIgnoreCase(reffreedtypeFromFs)) {
                    Student student = studentService.findStudentByName(reffreedNameFromFs, academylocationId);
                    if (student != null) {
                        enquiry.setRefUser(student);
                    } else {
                        String defaultLabel = loaderHeaderCodeMap.get(REFERRER_NAME_HEADER).getHeaderLabel();
                        throwBindException(defaultLabel + REFFERED_NAME_IS_NOT_EXIST, reffreedtypeFromFs);
                    }
                } else if ("Enquirer".equalsIgnoreCase(reffreedtypeFromFs)) {
                    Enquiry refenquiry = enquiryService.findEnquiryByEnquiryName(reffreedNameFromFs, academylocationId);
                    if (refenquiry != null) {
                        enquiry.setRefEnquirer(refenquiry);
                    } else {
                        String defaultLabel = loaderHeaderCodeMap.get(REFERRER_NAME_HEADER).getHeaderLabel();
                        throwBindException(defaultLabel + REFFERED_NAME_IS_NOT_EXIST, reffreedtypeFromFs);
                    }
                } else if ("Employee".equalsIgnoreCase(reffreedtypeFromFs) || "External User".equalsIgnoreCase(reffreedtypeFromFs)) {
                    User employee = userService.findUserByName(reffreedNameFromFs, academylocationId);
                    if (employee != null) {
                        enquiry.setRefUser(employee);
                    } else {
                        String defaultLabel = loaderHeaderCodeMap.get(REFERRER_NAME_HEADER).getHeaderLabel();
                        throwBindException(defaultLabel + REFFERED_NAME_IS_NOT_EXIST, reffreedtypeFromFs);
                    }
                } else if ("Others".equalsIgnoreCase(reffreedtypeFromFs)) {
                    enquiry.setRefUserName(reffreedNameFromFs);
                } else if ("Corporate".equalsIgnoreCase(reffreedtypeFromFs)) {
                    enquiry.setRefUserName(reffreedNameFromFs);
                } else if ("None".equalsIgnoreCase(reffreedtypeFromFs)) {
                    enquiry.setRefUserName(null);
                }
            } else {
                if ("None".equalsIgnoreCase(reffreedtypeFromFs)) {
                    enquiry.setRefUserName(null);
                } else {
                    String defaultLabel = loaderHeaderCodeMap.get(REFERRER_NAME_HEADER).getHeaderLabel();
                    throwBindException(defaultLabel + NOT_EMPTY, reffreedNameFromFs);
                }
            }
        } else {
            String defaultLabel = loaderHeaderCodeMap.get(REFERRER_TYPE_HEADER).getHeaderLabel();
            throwBindException(defaultLabel + NOT_EMPTY, reffreedtypeFromFs);
        }
    }

    /**
     * Presence is checked only when the header is mandatory. A non-blank value is trimmed and must
     * be at most 50 characters: exactly 50 is stored, while 51 is rejected with the header label
     * given as the reported value.
     */
    private void setExternalSysRefOne(Enquiry enquiry, String externalSysRef1) throws BindException {
        Boolean checkIsMandatory =
                loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1).getIsMandatory();
        if (checkIsMandatory) {
            String defaultLabel = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1).getHeaderLabel();
            checkNotNullNNotEmpty(defaultLabel, externalSysRef1);
        }
        if (externalSysRef1 != null && !"".equals(externalSysRef1.trim())) {
            if (externalSysRef1.trim().length() <= 50) {
                enquiry.setExternalSysRefOne(externalSysRef1.trim());
            } else {
                String externalSystemReference1 =
                        loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_1).getHeaderLabel();
                throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", externalSystemReference1);
            }
        }
    }

    /**
     * Same rules as the first external reference, applied to the second external reference column.
     */
    private void setExternalSysRefTwo(Enquiry enquiry, String externalSysRef2) throws BindException {
        Boolean checkIsMandatory =
                loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2).getIsMandatory();
        if (checkIsMandatory) {
            String defaultLabel = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2).getHeaderLabel();
            checkNotNullNNotEmpty(defaultLabel, externalSysRef2);
        }
        if (externalSysRef2 != null && !"".equals(externalSysRef2.trim())) {
            if (externalSysRef2.trim().length() <= 50) {
                enquiry.setExternalSysRefTwo(externalSysRef2.trim());
            } else {
                String externalSystemReference2 =
                        loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_2).getHeaderLabel();
                throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", externalSystemReference2);
            }
        }
    }

    /**
     * Same rules again, applied to the third external reference column.
     */
    private void setExternalSysRefThree(Enquiry enquiry, String externalSysRef3) throws BindException {
        Boolean checkIsMandatory =
                loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3).getIsMandatory();
        if (checkIsMandatory) {
            String defaultLabel = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3).getHeaderLabel();
            checkNotNullNNotEmpty(defaultLabel, externalSysRef3);
        }
        if (externalSysRef3 != null && !"".equals(externalSysRef3.trim())) {
            if (externalSysRef3.trim().length() <= 50) {
                enquiry.setExternalSysRefThree(externalSysRef3.trim());
            } else {
                String externalSystemReference3 =
                        loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_3).getHeaderLabel();
                throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ", externalSystemReference3);
            }
        }
    }

    /**
     * On the first call, loads the header map using the logged-in academy location's terminology
     * to pick the School or the non-School header set, then fills the lookup maps while rowNumber
     * is still 0. Each row then runs the setters in the order below, and the order matters
     * wherever one step reads what an earlier step set. The step whose column fails raises the
     * BindException for that row.
     */
    @Override
    public EnquiryModelForLoader mapFieldSet(FieldSet fieldSet) throws BindException {
        // Loaded apart from the lookup maps and only while it is null, so it is fetched once per
        // instance.
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
                    IMPORT_UTILITY_MASTER_CODE);
        }
        // Runs only on the first call, before the counter is incremented. Later rows reuse these
        // maps, so entities added while the import runs are not seen.
        if(rowNumber == 0) {
            initializeEnquiryTypeMap();
            initializeEnquirySourceMap();
            initializeCampaignMap();
            initializeCountryMap();
            initializeSalutationMap();
            initializeGenderMap();
            initializeProgramCategoryMap();
            initializeEnquiryReferrerTypeMap();
            initializeRegisteredByTypeMap();
            initializeAcademyLocationMap();
            initializeFollowUpUserMap();
        }
        rowNumber++;
        EnquiryModelForLoader enquiryModelForLoader = new EnquiryModelForLoader();
        Enquiry enquiry = new Enquiry();
        // STEP2 : SET ENQUIRY DATE
        setEnquiryDate(enquiry, fieldSet.readString(DATE_OF_ENQUIRY_HEADER_POSITION));

        //STEP3 : SET ENQUIRY TYPE
        String enquiryType = fieldSet.readString(ENQUIRY_TYPE_HEADER_POSITION);
        // The raw text is kept because the admission check below compares it directly, as well as
        // comparing the resolved type's code.
        setEnquiryType(enquiry, enquiryType);

        //STEP4 : SET STUDENT INFORMATION
        if ("Admission".equalsIgnoreCase(enquiryType) || "Admission".equals(enquiry.getEnquiryType().getCode())) {
            EnquiryStudentDetail esd = new EnquiryStudentDetail();
            setStudentDetails(esd, fieldSet);
            Set<EnquiryStudentDetail> esdSet = new HashSet<EnquiryStudentDetail>();
            esdSet.add(esd);
            enquiry.setEnquiryStudentDetails(esdSet);
        }
        //Step5 : Set Source of Enquiry
        setSourceOfEnquiry(enquiry, fieldSet.readString(SOURCE_OF_ENQUIRY_HEADER_POSITION));
        //STEP9 : SET CAMPAIGN WITH CONDITION IF ITS OPTIONAL
        setCampaign(enquiry, fieldSet.readString(CAMPAIGN_NAME_HEADER_POSITION));
        //STEP11 : SET ENQUIRY REGISTEREDBY TYPE
        setEnquiryRegisteredBy(enquiry, fieldSet.readString(ENQREGISTERED_BY_TYPE_HEADER_POSITION));

        //Step12 : Set Enquirer First Name
        setEnquirerFirstName(enquiry, fieldSet.readString(ENQFIRST_NAME_HEADER_POSITION));

        // Step 13 : Set Enquirer Middle name
        setEnquirerMiddleName(enquiry, fieldSet.readString(ENQ_MIDDLENAME_HEADER_POSITION));
        //Step 14 : SET ENQUIRER LAST NAME
        setEnquirerLastName(enquiry, fieldSet.readString(ENQ_LASTNAME_HEADER_POSITION));
        // Step 15 : ADDRESS
        setEnquiryAddress(enquiry, fieldSet);
        // Step 16 : PROGRAM CATEGORY
        setProgramCategory(enquiry, fieldSet.readString(PROGRAM_CATEGORY_HEADER_POSITION));
        // Step 17 : REFERRER TYPE
        setEnquiryReferrerType(enquiry);
        // Step 18 : FOLLOWUP DATE
        setFollowUpDate(enquiry, fieldSet.readString(FOLLOWUPDATE_HEADER_POSITION));
        // Step 19 : ACADEMY LOCATION
        setEnquiryAcademyLocation(enquiry, fieldSet.readString(ACADEMYLOCATION_ENQUIRY_HEADER_POSITION));
        // Step 20 : FOLLOWUP USER
        setFollowupUser(enquiry, fieldSet.readString(FOLLOWUPUSER_HEADER_POSITION));
        // Step 21 : AUTOMATIC COMMUNICATION YES/NO
        setAutomaticCommunicationHeader(enquiry, fieldSet.readString(AUTOMATIC_COMMUNICATION_HEADER_POSITION));
        // Step 22 : REFERRER TYPE
        setReffererType(enquiry, fieldSet.readString(REFERRER_TYPE_HEADER_POSITION));
        // Step 23 : REFERRED NAME
        setRefferedName(enquiry, fieldSet.readString(REFERRER_TYPE_HEADER_POSITION),
                fieldSet.readString(REFERRER_NAME_HEADER_POSITION),
                fieldSet.readString(ACADEMYLOCATION_ENQUIRY_HEADER_POSITION));
        // Step 24 : NUMBER OF FOLLOWUP
        enquiry.setNoOfFollowup(0);
        // Step 25 : STATUS
        enquiry.setStatus("O");
        // Step 26 : DELETED
        enquiry.setWhetherDeleted(false);
        // Step 27 : ENQUIRY IDENTIFIER
        enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.IMPORT);

        // Step 28 : EXTERNAL SYSTEM REFERENCE 1
        setExternalSysRefOne(enquiry, fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_1_POSITION));

        // Step 29 : EXTERNAL SYSTEM REFERENCE 2
        setExternalSysRefTwo(enquiry, fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_2_POSITION));

        // Step 30 : EXTERNAL SYSTEM REFERENCE 3
        setExternalSysRefThree(enquiry, fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_3_POSITION));

        enquiryModelForLoader.setEnquiry(enquiry);
        // After the increment above, the first row mapped reports 2, the second reports 3, and so
        // on.
        enquiryModelForLoader.setRowNumber(rowNumber + 1);

        return enquiryModelForLoader;
    }

    /**
     * Keys each enquiry type by its lowercased name. An empty or null service result leaves the
     * map empty, and then every enquiry type in the file fails its lookup.
     */
    private void initializeEnquiryTypeMap() {
        List<EnquiryType> enquiryTypeList = enquiryTypeService.findAll();
        if (!CollectionUtils.isEmpty(enquiryTypeList)) {
            enquiryTypeList.forEach(enquiryType -> {
                EnquiryType type = enquiryTypeValueAndObjectMap.put(enquiryType.getEnquiryTypeName().toLowerCase(), enquiryType);
            });
        }
    }

    /**
     * Keys sources by lowercased name. An empty service result leaves the map empty, and
     * setSourceOfEnquiry then stores null instead of failing.
     */
    private void initializeEnquirySourceMap() {
        List<EnquirySource> enquirySourceList = enquirySourceService.findAll();
        if (!CollectionUtils.isEmpty(enquirySourceList)) {
            enquirySourceList.forEach(enquirySource -> {
                EnquirySource source = enquirySourceValueAndObjectMap.put(enquirySource.getEnquirySource().toLowerCase(), enquirySource);
            });
        }
    }

    /**
     * Keys campaigns by lowercased name; a lookup that finds no campaign leaves the enquiry's
     * campaign null.
     */
    private void initializeCampaignMap() {
        List<Campaign> campaignList = campaignService.findAll();
        if (!CollectionUtils.isEmpty(campaignList)) {
            campaignList.forEach(campaign -> {
                Campaign campaign1 = campaignValueAndObjectMap.put(campaign.getCampaignName().toLowerCase(), campaign);
            });
        }
    }

    /**
     * Besides the name map, collects every country's ISD code into countryCodeSet, so a mobile
     * country code can only match the code of a country returned here.
     */
    private void initializeCountryMap() {
        List<Country> countryList = countryService.findAll();
        if (!CollectionUtils.isEmpty(countryList)) {
            countryList.forEach(country -> {
                countryValueAndObjectMap.put(country.getCountryName().toLowerCase(), country);
                countryCodeSet.add(country.getIsdCode());
            });
        }
    }

    /**
     * Keys salutations by lowercased name for the case-insensitive salutation check.
     */
    private void initializeSalutationMap() {
        List<Salutation> salutationList = salutationService.findAll();
        if (!CollectionUtils.isEmpty(salutationList)) {
            salutationList.forEach(salutation -> {
                Salutation salutation1 = salutationValueAndObjectMap.put(salutation.getSalutationName().toLowerCase(), salutation);
            });
        }
    }

    /**
     * Keys genders by their lowercased value for the case-insensitive gender check.
     */
    private void initializeGenderMap() {
        List<GenderCSM> genderList = genderService.findAll();
        if (!CollectionUtils.isEmpty(genderList)) {
            genderList.forEach(gender -> {
                GenderCSM csm = genderValueAndObjectMap.put(gender.getValue().toLowerCase(), gender);
            });
        }
    }

    /**
     * Keyed by category name exactly as stored, without lowercasing, so setProgramCategory matches
     * file values case-sensitively.
     */
    private void initializeProgramCategoryMap() {
        List<ProgramCategory> programCategoryList = programCategoryService.findAll();
        if (!CollectionUtils.isEmpty(programCategoryList)) {
            programCategoryList.forEach(programCategory -> {
                ProgramCategory category = programCategoryValueAndObjectMap.put(programCategory.getCategoryName(), programCategory);
            });
        }
    }

    /**
     * Keys referrer types by lowercased name. The entry under none supplies the default that
     * setEnquiryReferrerType sets.
     */
    private void initializeEnquiryReferrerTypeMap() {
        List<EnquiryReferrerType> enqReferrerTypeList = enquiryReferredTypeService.findAll();
        if (!CollectionUtils.isEmpty(enqReferrerTypeList)) {
            enqReferrerTypeList.forEach(enqReferrerType -> {
                EnquiryReferrerType type = enquiryReferrerTypeValueAndObjectMap.put(enqReferrerType.getReferrerType().toLowerCase(), enqReferrerType);
            });
        }
    }

    /**
     * Built from the RegisteredByType enum constants rather than from a service, keyed by
     * lowercased code value.
     */
    private void initializeRegisteredByTypeMap() {
        for (RegisteredByType regByType : RegisteredByType.values()) {
            registeredByTypeValueAndObjectMap.put(regByType.getCodeValue().toLowerCase(), regByType);
        }
    }

    /**
     * One map serves both academy-location columns, the student's admission location and the
     * enquiry's own location.
     */
    private void initializeAcademyLocationMap() {
        List<AcademyLocation> academyLocationList = academyLocationService.findAll();
        if (!CollectionUtils.isEmpty(academyLocationList)) {
            academyLocationList.forEach(academyLocation -> {
                AcademyLocation location = academyLocationValueAndObjectMap.put(academyLocation.getAcademyLocationName().toLowerCase(), academyLocation);
            });
        }
    }

    /**
     * Users are fetched with all three criteria null and keyed by lowercased print name. Two users
     * with the same print name collapse into the one listed last.
     */
    private void initializeFollowUpUserMap() {
        List<User> followUpUserList = userService.findByName(null, null, null);
        if (!CollectionUtils.isEmpty(followUpUserList)) {
            followUpUserList.forEach(followUpUser -> {
                User user = followUpUserValueAndObjectMap.put(followUpUser.getPrintName().toLowerCase(), followUpUser);
            });
        }
    }
}
