/*
 * Turns each delimited line of an applicant education-history import into a
 * WSApplicantEducationHistory. Every cell is checked against a header configuration and against
 * master data. Spring Batch calls mapFieldSet once per line. The first call loads a country name
 * map and the header configuration for the academy's terminology, and later lines reuse both. A
 * line whose cells 1 to 4 equal the configured labels is taken as the header: its columns from
 * index 27 onward are kept as subject labels, and an empty object is returned. Other lines are
 * checked cell by cell in a fixed order, because region needs country, city needs region, school
 * needs department, and the marks cells need the grade-or-marks choice.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSubjectMarkInfo;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EducationDepartmentService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ResultStatusService;
import in.oblaro.academia.server.service.StudyModeService;

import java.time.Month;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * The fields below hold state between lines: a row counter, the header flag, the subject labels
 * and cached lookups. Subject cells of a data line are read only if this same instance mapped the
 * header line earlier. throwBindException is not declared here and is inherited through the
 * superclass chain. Failures go through it with a message and the offending cell text.
 */
public class ApplicantEducationHistoryCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSApplicantEducationHistory> {

    @Autowired
    private ExamPassedService examPassedService;

    @Autowired
    private StudyModeService studyModeService;

    @Autowired
    private ResultStatusService resultStatusService;

    /**
     * Parses the date-of-exam cell. A null return is reported with the DD-MM-YYYY format message.
     */
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private EducationHistoryService educationHistoryService;

    @Autowired
    private ApplicationService applicationService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    /**
     * Supplies the per-person duplicate check for exam passed and the list of
     * medium-of-instruction values.
     */
    @Autowired
    private ApplicantEducationHistoryService applicantEducationHistoryService;

    @Autowired
    private ExamBoardService examBoardService;

    @Autowired
    private CountryService countryService;

    @Autowired
    private CountryRegionService countryRegionService;

    @Autowired
    private CityService cityService;

    @Autowired
    private EducationDepartmentService educationDepartmentService;

    /**
     * Returns the schools that are matched against the school-name cell, filtered by education
     * department.
     */
    @Autowired
    CampaignSchoolService campaignSchoolService;

    /**
     * Converts each matched master record (exam passed, board, department, region, city, school,
     * result status, study mode, medium) into the WSNameValue stored on the result.
     */
    @Autowired
    DozerBeanMapper mapper;


    /**
     * Header configuration keyed by the *_HEADER2 codes. It is loaded on the first mapped line and
     * then reused for the life of the instance. Each entry gives the label used in messages, a
     * default value and a mandatory flag. Every lookup below assumes the configuration holds the
     * code it asks for; a missing code would make get return null before any check runs.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;


    /**
     * Loader code passed to the header-configuration lookup together with the school/non-school
     * flag.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "applicantEducationHistory";
    private static final String INVALID_APPLICATION_ID = "Invalid Application ID";
    /**
     * Used when the service says this person already has the matched exam; the cell text is
     * appended after " : ".
     */
    private static final String EXAM_DETAIL_ALREADY_EXISTS = "Exam Passed already exists";
    /**
     * Appended to a header label; for a label Exam Passed the message reads "Exam Passed is
     * mandatory to be entered".
     */
    private static final String MANDATORY_FIELD = " is mandatory to be entered";
    /**
     * Shared message for a dropdown-style cell that matches no master value, and also for bad
     * month and year cells.
     */
    private static final String INVALID_DROPDOWN_VALUE = "Invalid Record. Please select a relevant record from dropdown";
    /**
     * Joined between two labels; for labels Country and State it reads "Country is required to add
     * State" when a region is given without a country.
     */
    private static final String REQUIRED = " is required to add ";


    /**
     * Reported when Double.parseDouble rejects a marks, max-marks or GPA cell.
     */
    private static final String INVALID_NUMERIC_FORMAT = "Format Invalid. Please enter numeric format.";
    private static final String INVALID_DATE_FORMAT = "Format Invalid. Please enter in DD-MM-YYYY format";


    /**
     * Keys into loaderHeaderCodeMap, one per fixed column. Each key matches the int index constant
     * of the same name without the trailing 2.
     */
    private static final String APPLICATION_ID_HEADER2 = "APPLICATION_ID_HEADER";
    private static final String APPLICANT_NAME_HEADER2 = "APPLICANT_NAME_HEADER";
    private static final String EXAM_PASSED_HEADER2 = "EXAM_PASSED_HEADER";
    private static final String EXAM_BOARD_HEADER2 = "EXAM_BOARD_HEADER";
    private static final String EXAM_CONDUCTED_BY_HEADER2 = "EXAM_CONDUCTED_BY_HEADER";
    private static final String EDUCATION_DEPARTMENT_HEADER2 = "EDUCATION_DEPARTMENT_HEADER";
    private static final String COUNTRY_HEADER2 = "COUNTRY_HEADER";
    private static final String COUNTRY_REGION_HEADER2 = "COUNTRY_REGION_HEADER";
    private static final String CITY_HEADER2 = "CITY_HEADER";
    private static final String SCHOOL_NAME_HEADER2 = "SCHOOL_NAME_HEADER";
    private static final String INSTITUTE_HEADER2 = "INSTITUTE_HEADER";
    private static final String PLACE_HEADER2 = "PLACE_HEADER";
    private static final String ENROLLMENT_NO_HEADER2 = "ENROLLMENT_NO_HEADER";
    private static final String MODE_OF_STUDY_HEADER2 = "MODE_OF_STUDY_HEADER";
    private static final String MEDIUM_OF_INSTRUCTIONS_HEADER2 = "MEDIUM_OF_INSTRUCTIONS_HEADER";
    private static final String DATE_OF_EXAM_HEADER2 = "DATE_OF_EXAM_HEADER";
    private static final String MONTH_OF_EXAM_HEADER2 = "MONTH_OF_EXAM_HEADER";
    private static final String YEAR_OF_EXAM_HEADER2 = "YEAR_OF_EXAM_HEADER";
    private static final String SPECIALIZATION_HEADER2 = "SPECIALIZATION_HEADER";
    private static final String RESULT_STATUS_HEADER2 = "RESULT_STATUS_HEADER";
    private static final String GRADE_OR_MARKS_HEADER2 = "GRADE_OR_MARKS_HEADER";
    private static final String GRADE_OBTAINED_HEADER2 = "GRADE_OBTAINED_HEADER";
    private static final String MARKS_OBTAINED_HEADER2 = "MARKS_OBTAINED_HEADER";
    private static final String MAX_MARKS_HEADER2 = "MAX_MARKS_HEADER";
    private static final String GPA_PERCENTAGE_HEADER2 = "GPA_PERCENTAGE_HEADER";
    private static final String REMARKS_HEADER2 = "REMARKS_HEADER";


    /**
     * Zero-based FieldSet indexes. The first fixed column is read at index 1, and each later
     * column adds one, so REMARKS_HEADER ends at 26 and index 0 is never read here. Adding a
     * column shifts every later index. It must also stay in step with the 27 fixed columns assumed
     * in the header check and the 26 used before the subject loop.
     */
    private static final int APPLICATION_ID_HEADER = 1;
    private static final int APPLICANT_NAME_HEADER = APPLICATION_ID_HEADER + 1;
    private static final int EXAM_PASSED_HEADER = APPLICANT_NAME_HEADER + 1;
    private static final int EXAM_BOARD_HEADER = EXAM_PASSED_HEADER + 1;
    private static final int EXAM_CONDUCTED_BY_HEADER = EXAM_BOARD_HEADER + 1;
    private static final int EDUCATION_DEPARTMENT_HEADER = EXAM_CONDUCTED_BY_HEADER + 1;
    private static final int COUNTRY_HEADER = EDUCATION_DEPARTMENT_HEADER + 1;
    private static final int COUNTRY_REGION_HEADER = COUNTRY_HEADER + 1;
    private static final int CITY_HEADER = COUNTRY_REGION_HEADER + 1;
    private static final int SCHOOL_NAME_HEADER = CITY_HEADER + 1;
    private static final int INSTITUTE_HEADER = SCHOOL_NAME_HEADER + 1;
    private static final int PLACE_HEADER = INSTITUTE_HEADER + 1;
    private static final int ENROLLMENT_NO_HEADER = PLACE_HEADER + 1;
    private static final int MODE_OF_STUDY_HEADER = ENROLLMENT_NO_HEADER + 1;
    private static final int MEDIUM_OF_INSTRUCTIONS_HEADER = MODE_OF_STUDY_HEADER + 1;
    private static final int DATE_OF_EXAM_HEADER = MEDIUM_OF_INSTRUCTIONS_HEADER + 1;
    private static final int MONTH_OF_EXAM_HEADER = DATE_OF_EXAM_HEADER + 1;
    private static final int YEAR_OF_EXAM_HEADER = MONTH_OF_EXAM_HEADER + 1;
    private static final int SPECIALIZATION_HEADER = YEAR_OF_EXAM_HEADER + 1;
    private static final int RESULT_STATUS_HEADER = SPECIALIZATION_HEADER + 1;
    private static final int GRADE_OR_MARKS_HEADER = RESULT_STATUS_HEADER + 1;
    private static final int GRADE_OBTAINED_HEADER = GRADE_OR_MARKS_HEADER + 1;
    private static final int MARKS_OBTAINED_HEADER = GRADE_OBTAINED_HEADER + 1;
    private static final int MAX_MARKS_HEADER = MARKS_OBTAINED_HEADER + 1;
    private static final int GPA_PERCENTAGE_HEADER = MAX_MARKS_HEADER + 1;
    private static final int REMARKS_HEADER = GPA_PERCENTAGE_HEADER + 1;


    /**
     * True only while the current line is the header line; the header check sets it again on every
     * call.
     */
    private Boolean isFirstRow = Boolean.FALSE;
    /**
     * Number of cells that follow the 27 fixed columns in the header line.
     */
    int dynamicColumnCount = 0;
    /**
     * Subject labels from the header line's extra columns, in column order; label i pairs with
     * data cell 27 + i.
     */
    List<String> dynamicSubjects = new ArrayList<String>();

    /**
     * Counts calls on this instance. It is zero only before the first line, which is what triggers
     * the country map load.
     */
    private int rowNumber = 0;
    /**
     * Country name to id, filled once. Lookups use the untrimmed cell text and are case-sensitive.
     */
    private Map<String, Long> countryNameAndIdMap = new HashMap<>();

    /**
     * ISD codes of all loaded countries, collected alongside the name map.
     */
    private Set<String> countryCodeSet = new HashSet<>();

    /**
     * Maps one line. It first loads the lookups if needed and detects the header line; otherwise
     * it validates the 26 fixed cells in order and then the subject cells. Dropdown cells become
     * WSNameValue objects: most are Dozer-mapped entities, while the country carries only its id.
     * Free-text cells are copied as read. A blank cell is rejected when its column is mandatory
     * and its default is null or blank. In other cases the field is set to null, left unset, or
     * given that default, depending on the column, as noted at each step.
     */
    @Override
    public WSApplicantEducationHistory mapFieldSet(FieldSet fieldSet) throws BindException {


        // Runs only on the very first call, before the counter is incremented below.
        if (this.rowNumber == 0) {

            initializeCountryMap();
        }
        // Incremented after the check, so the country load above happens only once.
        this.rowNumber++;

        // Loaded once per instance, on the first line, and not refreshed for later lines.
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            // The flag is true only when the terminology code name equals School, ignoring case;
            // it selects which label set the service returns.
            boolean isSchool = ("School".equalsIgnoreCase(terminology));
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        } //end if


        // readString returns the trimmed cell, so surrounding spaces do not affect the header
        // comparison below.
        String applicationIdHeader = fieldSet.readString(APPLICATION_ID_HEADER);
        String applicantNameHeader = fieldSet.readString(APPLICANT_NAME_HEADER);
        String examPassedHeader = fieldSet.readString(EXAM_PASSED_HEADER);
        String examBoardHeader = fieldSet.readString(EXAM_BOARD_HEADER);


        // A line counts as the header when these four cells equal the configured labels, ignoring
        // case; the other columns are not compared. A data line whose first four cells happened to
        // match the labels would also be treated as a header.
        if (applicationIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER2).getHeaderLabel()) &&
            applicantNameHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(APPLICANT_NAME_HEADER2).getHeaderLabel()) &&
            examPassedHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getHeaderLabel()) &&
            examBoardHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getHeaderLabel())) {
            isFirstRow = Boolean.TRUE;
            int fixedColumns = 27; // Adjust this if more fixed columns
            int fieldCount = fieldSet.getFieldCount();
            // For example, a header line of 30 cells gives 30 - 27 = 3 subject columns, read from
            // indexes 27, 28 and 29.
            dynamicColumnCount = fieldCount - fixedColumns;
            for (int i = fixedColumns; i < fieldCount; i++) {
                // Labels are appended to the instance list, which later data lines read by
                // position.
                dynamicSubjects.add(fieldSet.readString(i));
            }

        } else {
            isFirstRow = Boolean.FALSE;
        }


        // For the header line this object is returned with no fields set.
        WSApplicantEducationHistory wsEducationHistory = new WSApplicantEducationHistory();

        if (isFirstRow.equals(Boolean.FALSE)) {
            // The application code identifies the person the history belongs to. Later steps look
            // the same code up again instead of reusing this result.
            String applicationIDFS = fieldSet.readString(APPLICATION_ID_HEADER);
            if (applicationIDFS != null && !"".equals(applicationIDFS)) {
                Application applicant = applicationService.findByApplicationCode(applicationIDFS);
                if (applicant != null) {
                    WSApplicantPerson wsPerson = new WSApplicantPerson();
                    wsPerson.setId(applicant.getPerson().getId());
                    wsEducationHistory.setPerson(wsPerson);
                } //end if

                else {
                    // An unknown code is reported with INVALID_APPLICATION_ID. The exam-passed
                    // step below calls getPerson on a new lookup of this same code, so that step
                    // relies on the code having resolved here.
                    throwBindException(INVALID_APPLICATION_ID, applicationIDFS);
                } //end else
            } //end if
            else {
                // Both branches report the mandatory message, so a blank application ID is
                // rejected whatever its configured default or mandatory flag.
                if ((loaderHeaderCodeMap.get(APPLICATION_ID_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(APPLICATION_ID_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(APPLICATION_ID_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER2).getHeaderLabel() + MANDATORY_FIELD, applicationIDFS);
                } //end if
                else {
                    throwBindException(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER2).getHeaderLabel() + MANDATORY_FIELD, applicationIDFS);
                } //end else
            } //end else

            String applicantIDFSName = fieldSet.readString(APPLICANT_NAME_HEADER);
            // The name cell is only checked for being present. The person is taken again from the
            // application code, not from the name, and a name that differs from the application is
            // not detected.
            if (applicantIDFSName != null && !"".equals(applicantIDFSName)) {
                Application applicant = applicationService.findByApplicationCode(applicationIDFS);
                if (applicant != null) {
                    WSApplicantPerson wsPerson = new WSApplicantPerson();
                    wsPerson.setId(applicant.getPerson().getId());
                    wsEducationHistory.setPerson(wsPerson);
                } //end if
            } //end if
            else {
                // As with the application ID, a blank name is rejected in both branches.
                if ((loaderHeaderCodeMap.get(APPLICANT_NAME_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(APPLICANT_NAME_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(APPLICANT_NAME_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(APPLICANT_NAME_HEADER2).getHeaderLabel() + MANDATORY_FIELD, applicantIDFSName);
                } //end if
                else {
                    throwBindException(loaderHeaderCodeMap.get(APPLICANT_NAME_HEADER2).getHeaderLabel() + MANDATORY_FIELD, applicantIDFSName);
                } //end else
            } //end else


            String examPassedFS = fieldSet.readString(EXAM_PASSED_HEADER);
            if (examPassedFS != null && !"".equals(examPassedFS.trim())) {
                // All exam-passed master rows are loaded for each line and matched on value,
                // ignoring case. The break keeps the first match.
                List<ExamPassed> examPasseds = examPassedService.findAll();
                Boolean isExamPassed = Boolean.FALSE;
                for (ExamPassed examPassed : examPasseds) {
                    if (examPassed.getValue().equalsIgnoreCase(examPassedFS)) {
                        WSNameValue examPassedValue = mapper.map(examPassed, WSNameValue.class);
                        wsEducationHistory.setExamPassed(examPassedValue);
                        isExamPassed = Boolean.TRUE;

                        Application applicant = applicationService.findByApplicationCode(applicationIDFS);
                        // A FALSE result from validateExamPassed for this person and the matched
                        // exam id rejects the line as a duplicate. This runs only after a master
                        // value has matched.
                        if (applicantEducationHistoryService.validateExamPassed(applicant.getPerson().getId(), examPassedValue.getId()).equals(Boolean.FALSE)) {
                            throwBindException(EXAM_DETAIL_ALREADY_EXISTS, " : " + examPassedFS);
                        }
                        break;
                    } //end if
                } //end for

                // No master value matched the cell.
                if (isExamPassed.equals(Boolean.FALSE)) {
                    throwBindException(INVALID_DROPDOWN_VALUE, examPassedFS);
                } //end if
            } //end if
            else {
                // A blank exam-passed cell is rejected in either branch.
                if ((loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getHeaderLabel() + MANDATORY_FIELD, examPassedFS);
                } //end if
                else {
                    throwBindException(loaderHeaderCodeMap.get(EXAM_PASSED_HEADER2).getHeaderLabel() + MANDATORY_FIELD, examPassedFS);
                } //end else
            } //end else

            String examBoardFS = fieldSet.readString(EXAM_BOARD_HEADER);
            if (examBoardFS != null && !"".equals(examBoardFS.trim())) {
                // Boards are matched the same way as exam passed, but without the per-person
                // duplicate check.
                List<ExamBoardMaster> examBoards = examBoardService.findAll();
                Boolean isExamBoard = Boolean.FALSE;
                for (ExamBoardMaster examBoardMaster : examBoards) {
                    if (examBoardMaster.getValue().equalsIgnoreCase(examBoardFS)) {
                        WSNameValue exmBoardValue = mapper.map(examBoardMaster, WSNameValue.class);
                        wsEducationHistory.setExamBoard(exmBoardValue);
                        isExamBoard = Boolean.TRUE;
                        break;
                    } //end if
                } //end for

                if (isExamBoard.equals(Boolean.FALSE)) {
                    throwBindException(INVALID_DROPDOWN_VALUE, examBoardFS);
                } //end if
            } //end if
            else {
                // A blank board cell is rejected in either branch.
                if ((loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getHeaderLabel() + MANDATORY_FIELD, examBoardFS);
                } //end if
                else {
                    throwBindException(loaderHeaderCodeMap.get(EXAM_BOARD_HEADER2).getHeaderLabel() + MANDATORY_FIELD, examBoardFS);
                } //end else
            } //end else

            String universityFS = fieldSet.readString(EXAM_CONDUCTED_BY_HEADER);
            // Free text, copied as read. When the cell is blank, a configured default is not
            // copied in. The field becomes null unless the column is mandatory with no default,
            // which rejects the line.
            if (universityFS != null && !"".equals(universityFS.trim())) {
                wsEducationHistory.setExamConductedBy(universityFS);
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER2).getHeaderLabel() + MANDATORY_FIELD, universityFS);
                    } //end if
                    else {
                        wsEducationHistory.setExamConductedBy(null);
                    } //end else
                } //end if
                else {
                    wsEducationHistory.setExamConductedBy(null);
                } //end else
            } //end else


            String educationDepartmentFS = fieldSet.readString(EDUCATION_DEPARTMENT_HEADER);
            if (educationDepartmentFS != null && !"".equals(educationDepartmentFS.trim())) {
                // The department must match a master value, ignoring case. The resolved value is
                // needed later by the school step.
                List<EducationDepartment> educationDepartments = educationDepartmentService.findAll();
                Boolean isEducationDepartment = Boolean.FALSE;
                for (EducationDepartment educationDepartment : educationDepartments) {
                    if (educationDepartment.getValue().equalsIgnoreCase(educationDepartmentFS)) {
                        WSNameValue educationDepartmentValue = mapper.map(educationDepartment, WSNameValue.class);
                        wsEducationHistory.setEducationDepartment(educationDepartmentValue);
                        isEducationDepartment = Boolean.TRUE;
                        break;
                    } //end if
                } //end for

                if (isEducationDepartment.equals(Boolean.FALSE)) {
                    throwBindException(INVALID_DROPDOWN_VALUE, educationDepartmentFS);
                } //end if
            } //end if
            else {
                // For a blank department, a mandatory column with no default rejects the line;
                // otherwise the field is null, which makes a later non-blank school cell fail.
                if ((loaderHeaderCodeMap.get(EDUCATION_DEPARTMENT_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(EDUCATION_DEPARTMENT_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(EDUCATION_DEPARTMENT_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(EDUCATION_DEPARTMENT_HEADER2).getHeaderLabel() + MANDATORY_FIELD, educationDepartmentFS);
                    } //end if
                    else {
                        wsEducationHistory.setEducationDepartment(null);
                    } //end else
                } //end if
                else {
                    wsEducationHistory.setEducationDepartment(null);
                } //end else
            } //end else


            // readRawString keeps surrounding spaces and the map lookup is exact. So " India" or
            // "india" would not match a country stored as "India".
            String countryFromFS = fieldSet.readRawString(COUNTRY_HEADER);
            if (countryFromFS != null && !"".equals(countryFromFS.trim())) {
                if (countryNameAndIdMap.containsKey(countryFromFS)) {
                    // Built from the id alone, through the single-argument constructor.
                    wsEducationHistory.setCountry(new WSNameValue(countryNameAndIdMap.get(countryFromFS)));
                }
                else {
                    throwBindException(INVALID_DROPDOWN_VALUE, countryFromFS);
                }
            } //end if
            else {
                // For a blank country, a mandatory column with no default rejects the line;
                // otherwise the field is null, so a non-blank region cell then fails.
                if ((loaderHeaderCodeMap.get(COUNTRY_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(COUNTRY_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(COUNTRY_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER2).getHeaderLabel() + MANDATORY_FIELD, countryFromFS);
                    } //end if
                    else {
                        wsEducationHistory.setCountry(null);
                    } //end else
                } //end if
                else {
                    wsEducationHistory.setCountry(null);
                } //end else
            } //end else

            // Also read raw. A region is looked up only within the country resolved above, by that
            // country's id and the cell text.
            String countryRegionFromFS = fieldSet.readRawString(COUNTRY_REGION_HEADER);
            if (countryRegionFromFS != null && !countryRegionFromFS.trim().equals("")) {
                WSNameValue country = wsEducationHistory.getCountry();
                if (country != null) {
                    CountryRegion cRegion = countryRegionService.getCountryRegion(country.getId(), countryRegionFromFS);

                    if (cRegion != null) {
                        WSNameValue wsCountryRegion = mapper.map(cRegion, WSNameValue.class);
                        wsEducationHistory.setCountryRegion(wsCountryRegion);
                    } //end if
                    else {
                        // A null result means the region text is not known for that country.
                        throwBindException(INVALID_DROPDOWN_VALUE, countryRegionFromFS);
                    } //end else
                } //end if
                else {
                    // Reached when the region cell has text but no country was resolved for this
                    // line.
                    throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER2).getHeaderLabel() + REQUIRED + loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER2).getHeaderLabel(), countryRegionFromFS);
                } //end else
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER2).getHeaderLabel() + MANDATORY_FIELD, countryRegionFromFS);
                    } //end if
                    else {
                        wsEducationHistory.setCountryRegion(null);
                    } //end else
                } //end if
                else {
                    wsEducationHistory.setCountryRegion(null);
                } //end else
            } //end else

            // The city is searched within the resolved region. The returned list is then filtered
            // for a name equal to the cell, ignoring case, so a returned city with a different
            // name does not count.
            String cityFromFS = fieldSet.readRawString(CITY_HEADER);
            if (cityFromFS != null && !cityFromFS.trim().equals("")) {
                WSNameValue countryRegion = wsEducationHistory.getCountryRegion();
                if (countryRegion != null) {
                    List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), cityFromFS, null);
                    if (cities != null && !cities.isEmpty()) {
                        Boolean isValidCity = Boolean.FALSE;
                        for (City city : cities) {
                            if (city.getCityName().equalsIgnoreCase(cityFromFS)) {
                                WSNameValue wsCity = mapper.map(city, WSNameValue.class);
                                wsEducationHistory.setCity(wsCity);
                                isValidCity = Boolean.TRUE;
                                break;
                            } //end if
                        } //end for

                        if (isValidCity.equals(Boolean.FALSE)) {
                            throwBindException(INVALID_DROPDOWN_VALUE, cityFromFS);
                        } //end if
                    } //end if
                    else {
                        // A null or empty list from the service means no candidate city in that
                        // region.
                        throwBindException(INVALID_DROPDOWN_VALUE, cityFromFS);
                    } //end else
                } //end if
                else {
                    // Reached when the city cell has text but no region was resolved for this
                    // line.
                    throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER2).getHeaderLabel() + REQUIRED + loaderHeaderCodeMap.get(CITY_HEADER2).getHeaderLabel(), cityFromFS);
                } //end else
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(CITY_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(CITY_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(CITY_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(CITY_HEADER2).getHeaderLabel() + MANDATORY_FIELD, cityFromFS);
                    } //end if
                    else {
                        wsEducationHistory.setCity(null);
                    } //end else
                } //end if
                else {
                    wsEducationHistory.setCity(null);
                } //end else
            } //end else


            String schoolNameFS = fieldSet.readString(SCHOOL_NAME_HEADER);
            if (schoolNameFS != null && !schoolNameFS.trim().equals("")) {
                // The school check needs the department resolved earlier in this line.
                WSNameValue educationDepartment = wsEducationHistory.getEducationDepartment();
                if (educationDepartment != null) {
                    Boolean isOtherDepartment = Boolean.FALSE;
                    // A department value of Other or Others, in any case, switches the school
                    // query into its other-department mode.
                    if (educationDepartment.getValue().equalsIgnoreCase("Others") || educationDepartment.getValue().equalsIgnoreCase("Other")) {
                        isOtherDepartment = Boolean.TRUE;
                    }
                    // A school cell of Other, in any case, skips the lookup and leaves the
                    // campaign school null.
                    if (schoolNameFS.equalsIgnoreCase("Other")) {
                        wsEducationHistory.setCampaignSchool(null);
                    } else {
                        // Schools are fetched by department id and the other-department flag only;
                        // the remaining criteria are passed as null.
                        List<CampaignSchool> campaignSchools = campaignSchoolService.findSchoolByDependency(null, educationDepartment.getId(), isOtherDepartment, null, null, null);
                        if (campaignSchools != null && !campaignSchools.isEmpty()) {
                            Boolean isValidSchool = Boolean.FALSE;
                            for (CampaignSchool campaignSchool : campaignSchools) {
                                // Matched on the school's item value, ignoring case; the first
                                // match wins.
                                if (campaignSchool.getItemValue().equalsIgnoreCase(schoolNameFS)) {
                                    WSNameValue wsCampaignSchool = mapper.map(campaignSchool, WSNameValue.class);
                                    wsEducationHistory.setCampaignSchool(wsCampaignSchool);
                                    isValidSchool = Boolean.TRUE;
                                    break;
                                } //end if
                            } //end for

                            if (isValidSchool.equals(Boolean.FALSE)) {
                                throwBindException(INVALID_DROPDOWN_VALUE, schoolNameFS);
                            } //end if
                        } //end if
                        else {
                            throwBindException(INVALID_DROPDOWN_VALUE, schoolNameFS);
                        } //end else
                    }
                } //end if
                else {
                    // Reached when the school cell has text but no department was resolved for
                    // this line.
                    throwBindException(loaderHeaderCodeMap.get(EDUCATION_DEPARTMENT_HEADER2).getHeaderLabel() + REQUIRED + loaderHeaderCodeMap.get(SCHOOL_NAME_HEADER2).getHeaderLabel(), schoolNameFS);
                } //end else
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(SCHOOL_NAME_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(SCHOOL_NAME_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(SCHOOL_NAME_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(SCHOOL_NAME_HEADER2).getHeaderLabel() + MANDATORY_FIELD, schoolNameFS);
                    } //end if
                    else {
                        wsEducationHistory.setCampaignSchool(null);
                    } //end else
                } //end if
                else {
                    wsEducationHistory.setCampaignSchool(null);
                } //end else
            } //end else

            // Free text. When it is blank and a non-blank default is configured, no setter runs,
            // so the field keeps whatever the new object holds.
            String instituteFS = fieldSet.readString(INSTITUTE_HEADER);
            if (instituteFS != null && !"".equals(instituteFS.trim())) {
                wsEducationHistory.setInstituteName(instituteFS);
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(INSTITUTE_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(INSTITUTE_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(INSTITUTE_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(INSTITUTE_HEADER2).getHeaderLabel() + MANDATORY_FIELD, instituteFS);
                    } //end if
                    else {
                        wsEducationHistory.setInstituteName(null);
                    } //end else
                } //end if
            } //end else

            // When the cell is blank, the column is not mandatory and there is no default, the
            // setter receives that null or blank default. When a non-blank default exists, nothing
            // is set.
            String placeFS = fieldSet.readString(PLACE_HEADER);
            if (placeFS != null && !"".equals(placeFS.trim())) {
                wsEducationHistory.setPlace(placeFS);
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(PLACE_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(PLACE_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(PLACE_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(PLACE_HEADER2).getHeaderLabel() + MANDATORY_FIELD, placeFS);
                    } //end if
                    else {
                        wsEducationHistory.setPlace(loaderHeaderCodeMap.get(PLACE_HEADER2).getDefaultValue());
                    } //end else
                } //end if
            } //end else

            // Follows the same blank-cell rules as place: a null or blank default is passed on,
            // and with a non-blank default nothing is set.
            String enrollNoFS = fieldSet.readString(ENROLLMENT_NO_HEADER);
            if (enrollNoFS != null && !"".equals(enrollNoFS.trim())) {
                wsEducationHistory.setEnrollmentNumber(enrollNoFS);
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(ENROLLMENT_NO_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(ENROLLMENT_NO_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(ENROLLMENT_NO_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(ENROLLMENT_NO_HEADER2).getHeaderLabel() + MANDATORY_FIELD, enrollNoFS);
                    } //end if
                    else {
                        wsEducationHistory.setEnrollmentNumber(loaderHeaderCodeMap.get(ENROLLMENT_NO_HEADER2).getDefaultValue());
                    } //end else
                } //end if
            } //end else

            // Free text. When it is blank with no default and not mandatory, the field is null;
            // with a default, no setter runs.
            String specializationFS = fieldSet.readString(SPECIALIZATION_HEADER);
            if (specializationFS != null && !"".equals(specializationFS.trim())) {
                wsEducationHistory.setSpecialization(specializationFS);
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(SPECIALIZATION_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(SPECIALIZATION_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(SPECIALIZATION_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(SPECIALIZATION_HEADER2).getHeaderLabel() + MANDATORY_FIELD, specializationFS);
                    } //end if
                    else {
                        wsEducationHistory.setSpecialization(null);
                    } //end else
                } //end if
            } //end else

            String resultStatusFS = fieldSet.readString(RESULT_STATUS_HEADER);
            if (resultStatusFS != null && !"".equals(resultStatusFS.trim())) {
                // Result statuses are matched on value, ignoring case, like the other master
                // lists.
                List<ResultStatus> resultStatus = resultStatusService.findAll();
                Boolean isResultStatus = Boolean.FALSE;
                for (ResultStatus status : resultStatus) {
                    if (status.getValue().equalsIgnoreCase(resultStatusFS)) {
                        WSNameValue resultStatusValue = mapper.map(status, WSNameValue.class);
                        wsEducationHistory.setResultStatus(resultStatusValue);
                        isResultStatus = Boolean.TRUE;
                        break;
                    } //end if
                } //end for

                if (isResultStatus.equals(Boolean.FALSE)) {
                    throwBindException(INVALID_DROPDOWN_VALUE, resultStatusFS);
                } //end if
            } //end if
            else {
                // When the cell is blank and a default is configured, no setter runs.
                if ((loaderHeaderCodeMap.get(RESULT_STATUS_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(RESULT_STATUS_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(RESULT_STATUS_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(RESULT_STATUS_HEADER2).getHeaderLabel() + MANDATORY_FIELD, resultStatusFS);
                    } //end if
                    else {
                        wsEducationHistory.setResultStatus(null);
                    } //end else
                } //end if
            } //end else

            // A blank mode-of-study cell fails only when mandatory without a default; otherwise
            // the field is left unset.
            String modeOfStudyFS = fieldSet.readString(MODE_OF_STUDY_HEADER);
            if (modeOfStudyFS != null && !"".equals(modeOfStudyFS.trim())) {
                List<StudyMode> studyModes = studyModeService.findAll();
                Boolean isStudyMode = Boolean.FALSE;
                for (StudyMode studyMode : studyModes) {
                    if (studyMode.getValue().equalsIgnoreCase(modeOfStudyFS)) {
                        WSNameValue studyModeValue = mapper.map(studyMode, WSNameValue.class);
                        wsEducationHistory.setStudyMode(studyModeValue);
                        isStudyMode = Boolean.TRUE;
                        break;
                    } //end if
                } //end for

                if (isStudyMode.equals(Boolean.FALSE)) {
                    throwBindException(INVALID_DROPDOWN_VALUE, modeOfStudyFS);
                } //end if
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(MODE_OF_STUDY_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(MODE_OF_STUDY_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(MODE_OF_STUDY_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(MODE_OF_STUDY_HEADER2).getHeaderLabel() + MANDATORY_FIELD, modeOfStudyFS);
                } //end if
            } //end else

            String mediumOfInstructionsFS = fieldSet.readString(MEDIUM_OF_INSTRUCTIONS_HEADER);
            if (mediumOfInstructionsFS != null && !"".equals(mediumOfInstructionsFS.trim())) {
                // Medium-of-instruction choices come from the service as NameValueModel items and
                // are converted with Dozer when matched.
                List<NameValueModel> mediumOfInstructions = applicantEducationHistoryService.findMediumOfInstruction();
                Boolean isMediumOfInstructions = Boolean.FALSE;
                for (NameValueModel mediumOfInstruction : mediumOfInstructions) {
                    if (mediumOfInstruction.getValue().equalsIgnoreCase(mediumOfInstructionsFS)) {
                        WSNameValue mediumOfInstructionValue = mapper.map(mediumOfInstruction, WSNameValue.class);
                        wsEducationHistory.setMediumOfInstruction(mediumOfInstructionValue);
                        isMediumOfInstructions = Boolean.TRUE;
                        break;
                    } //end if
                } //end for

                if (isMediumOfInstructions.equals(Boolean.FALSE)) {
                    throwBindException(INVALID_DROPDOWN_VALUE, mediumOfInstructionsFS);
                } //end if
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(MEDIUM_OF_INSTRUCTIONS_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(MEDIUM_OF_INSTRUCTIONS_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(MEDIUM_OF_INSTRUCTIONS_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(MEDIUM_OF_INSTRUCTIONS_HEADER2).getHeaderLabel() + MANDATORY_FIELD, mediumOfInstructionsFS);
                } //end if
            } //end else


            // The parsed date is stored in the yearOfExam field. The month and year steps below
            // read it back.
            String dateOfExamFS = fieldSet.readString(DATE_OF_EXAM_HEADER);
            if (dateOfExamFS != null && !"".equals(dateOfExamFS.trim())) {
                Date dateOfExmDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfExamFS);
                if (dateOfExmDate != null) {
                    wsEducationHistory.setYearOfExam(dateOfExmDate);
                } //end if
                else {
                    throwBindException(INVALID_DATE_FORMAT, dateOfExamFS);
                } //end else

            } //end if
            else {
                // When the cell is blank and a default is configured, no setter runs.
                if ((loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER2).getHeaderLabel() + MANDATORY_FIELD, dateOfExamFS);
                    } //end if
                    else {
                        wsEducationHistory.setYearOfExam(null);
                    } //end else
                } //end if
            } //end else


            // The cell must be an English month name in title case. "March" maps to MARCH, while
            // "march" or "Mar" gives null, Month.valueOf(null) throws, and the catch reports an
            // invalid dropdown value.
            String monthofExamFS = fieldSet.readString(MONTH_OF_EXAM_HEADER);
            if (monthofExamFS != null && !"".equals(monthofExamFS.trim())) {
                try {
                    wsEducationHistory.setMonthOfExamination(Month.valueOf(mapOfMonths().get(monthofExamFS)));
                    // When the date of exam parsed, its month replaces the month cell's value.
                    // Calendar months are zero-based, so a date in March gives 2, and 2 + 1 gives
                    // Month.of(3), MARCH, even if the month cell said June.
                    if (wsEducationHistory.getYearOfExam() != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(wsEducationHistory.getYearOfExam());
                        wsEducationHistory.setMonthOfExamination(Month.of(calendar.get(Calendar.MONTH) + 1));
                    }
                } catch (Exception e) {
                    throwBindException(INVALID_DROPDOWN_VALUE, monthofExamFS);
                }
            } //end if
            else {
                // A blank month fails only when mandatory without a default; otherwise the month
                // is left unset.
                if ((loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER2).getHeaderLabel() + MANDATORY_FIELD, monthofExamFS);
                } //end if
            } //end else


            // The current year, from a Calendar in the default time zone, sets the upper bound.
            // The same Calendar is then reused to read the exam date's year.
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            String yearofExamFS = fieldSet.readString(YEAR_OF_EXAM_HEADER);
            if (yearofExamFS != null && !"".equals(yearofExamFS.trim())) {
                try {
                    // parseInt rejects non-integer text such as "2020.0", and the catch reports
                    // that as an invalid dropdown value.
                    int inputYear = Integer.parseInt(yearofExamFS);
                    // The date's year is written first. The assignment below replaces it with the
                    // cell's year unless an exception leaves this block first.
                    if (wsEducationHistory.getYearOfExam() != null) {
                        calendar.setTime(wsEducationHistory.getYearOfExam());
                        wsEducationHistory.setYearOfExamination(String.valueOf(calendar.get(Calendar.YEAR)));
                    }
                    // The accepted range is 1950 up to the current year inclusive: 1949 fails,
                    // 1950 passes, and any year after the current one fails.
                    if (inputYear < 1950 || inputYear > currentYear) {
                        throwBindException(INVALID_DROPDOWN_VALUE, yearofExamFS);
                    }
                    // Re-parsing normalises the text; for example "02019" is stored as "2019".
                    wsEducationHistory.setYearOfExamination(String.valueOf(Integer.parseInt(yearofExamFS)));
                } catch (Exception e) {
                    throwBindException(INVALID_DROPDOWN_VALUE, yearofExamFS);
                }
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER2).getHeaderLabel() + MANDATORY_FIELD, yearofExamFS);
                } //end if
            } //end else

            // Kept locally so the marks and max-marks steps know whether MARKS was chosen.
            GradeMarkEnum gradeOrMark = null;
            String gradeormarksFS = fieldSet.readString(GRADE_OR_MARKS_HEADER);
            if (gradeormarksFS != null && !"".equals(gradeormarksFS.trim())) {
                Boolean isGradeMark = Boolean.FALSE;
                // The cell must equal one of the enum's code values, ignoring case; the first
                // match wins.
                for (GradeMarkEnum gradeMarkEnum : GradeMarkEnum.getGradeMarks()) {
                    if (gradeMarkEnum.getCodeValue().equalsIgnoreCase(gradeormarksFS)) {
                        wsEducationHistory.setGradeMark(gradeMarkEnum);
                        gradeOrMark = gradeMarkEnum;
                        isGradeMark = Boolean.TRUE;
                        break;
                    } //end if
                } //end for

                if (isGradeMark.equals(Boolean.FALSE)) {
                    throwBindException(INVALID_DROPDOWN_VALUE, gradeormarksFS);
                } //end if
            } //end if
            else {
                // When not rejected, a blank cell clears the grade-or-marks choice, so the marks
                // steps below do not store their values.
                if ((loaderHeaderCodeMap.get(GRADE_OR_MARKS_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(GRADE_OR_MARKS_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(GRADE_OR_MARKS_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(GRADE_OR_MARKS_HEADER2).getHeaderLabel() + MANDATORY_FIELD, gradeormarksFS);
                } //end if
                else {
                    wsEducationHistory.setGradeMark(null);
                } //end else
            } //end else

            // Stored in the shared marks-or-grade field. The marks cell below overwrites it when
            // the choice is MARKS.
            String gradeObtainedFS = fieldSet.readString(GRADE_OBTAINED_HEADER);
            if (gradeObtainedFS != null && !"".equals(gradeObtainedFS.trim())) {
                wsEducationHistory.setMarksOrGradeObtained(gradeObtainedFS);
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(GRADE_OBTAINED_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(GRADE_OBTAINED_HEADER2).getDefaultValue().trim().equals(""))) {
                    if (loaderHeaderCodeMap.get(GRADE_OBTAINED_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(GRADE_OBTAINED_HEADER2).getHeaderLabel() + MANDATORY_FIELD, gradeObtainedFS);
                    } //end if
                    else {
                        wsEducationHistory.setMarksOrGradeObtained(null);
                    } //end else
                } //end if
            } //end else

            String marksObtainedFS = fieldSet.readString(MARKS_OBTAINED_HEADER);
            if (marksObtainedFS != null && !"".equals(marksObtainedFS.trim())) {
                // When MARKS is chosen, this value replaces the grade cell's text. With any other
                // choice, or none, it is only validated and not stored.
                if (gradeOrMark != null && gradeOrMark.equals(GradeMarkEnum.MARKS)) {
                    wsEducationHistory.setMarksOrGradeObtained(marksObtainedFS);
                } //end if

                // The numeric check runs whatever the choice. Double.parseDouble accepts text such
                // as "85.5" or "1e2" but rejects "A+".
                try {
                    Double.parseDouble(marksObtainedFS);
                } catch (Exception e) {
                    throwBindException(INVALID_NUMERIC_FORMAT, marksObtainedFS);
                }
            } //end if
            else {
                if ((loaderHeaderCodeMap.get(MARKS_OBTAINED_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(MARKS_OBTAINED_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(MARKS_OBTAINED_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(MARKS_OBTAINED_HEADER2).getHeaderLabel() + MANDATORY_FIELD, marksObtainedFS);
                } //end if
            } //end else

            String maxMarksFS = fieldSet.readString(MAX_MARKS_HEADER);
            if (maxMarksFS != null && !"".equals(maxMarksFS.trim())) {
                // Stored only when MARKS is chosen. The numeric check below still runs for every
                // non-blank cell.
                if (gradeOrMark != null && gradeOrMark.equals(GradeMarkEnum.MARKS)) {
                    wsEducationHistory.setMaximumMarks(maxMarksFS);
                } //end if

                try {
                    Double.parseDouble(maxMarksFS);
                } catch (Exception e) {
                    throwBindException(INVALID_NUMERIC_FORMAT, maxMarksFS);
                }
            } //end if
            else {
                // When not rejected, a blank cell clears maximum marks.
                if ((loaderHeaderCodeMap.get(MAX_MARKS_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(MAX_MARKS_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(MAX_MARKS_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(MAX_MARKS_HEADER2).getHeaderLabel() + MANDATORY_FIELD, maxMarksFS);
                } //end if
                else {
                    wsEducationHistory.setMaximumMarks(null);
                } //end else
            } //end else

            String gpaFS = fieldSet.readString(GPA_PERCENTAGE_HEADER);
            if (gpaFS != null && !"".equals(gpaFS.trim())) {
                // Stored before the numeric check, so the text is already on the object when the
                // check reports it.
                wsEducationHistory.setPercentage(gpaFS);

                try {
                    Double.parseDouble(gpaFS);
                } catch (Exception e) {
                    throwBindException(INVALID_NUMERIC_FORMAT, gpaFS);
                }
            } //end if
            else {
                // When not rejected, a blank cell clears the percentage.
                if ((loaderHeaderCodeMap.get(GPA_PERCENTAGE_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(GPA_PERCENTAGE_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(GPA_PERCENTAGE_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(GPA_PERCENTAGE_HEADER2).getHeaderLabel() + MANDATORY_FIELD, gpaFS);
                } //end if
                else {
                    wsEducationHistory.setPercentage(null);
                } //end else
            } //end else

            String remarkFS = fieldSet.readString(REMARKS_HEADER);
            if (remarkFS != null && !"".equals(remarkFS.trim())) {
                wsEducationHistory.setRemarks(remarkFS);
            } //end if
            else {
                // When not rejected, a blank cell clears the remarks.
                if ((loaderHeaderCodeMap.get(REMARKS_HEADER2).getDefaultValue() == null || loaderHeaderCodeMap.get(REMARKS_HEADER2).getDefaultValue().trim().equals("")) && loaderHeaderCodeMap.get(REMARKS_HEADER2).getIsMandatory().equals(Boolean.TRUE)) {
                    throwBindException(loaderHeaderCodeMap.get(REMARKS_HEADER2).getHeaderLabel() + MANDATORY_FIELD, remarkFS);
                } //end if
                else {
                    wsEducationHistory.setRemarks(null);
                } //end else
            } //end else

            // dynamic subject columns follow the fixed columns
            int lastHeaderCount = 26;
            WSSubjectMarkInfo subjectMarkInfo = null;
            WSNameValue subjectNameValue = null;
            // All subjects are loaded once per line. Each header label must equal value + "(" +
            // code + ")" exactly, case and spaces included; a subject with value Physics and code
            // PHY matches only "Physics(PHY)".
            List<Subject> subjects = educationHistoryService.findAllSubjects();
            List<WSSubjectMarkInfo> wsSubjectMarkInfos = new ArrayList<WSSubjectMarkInfo>();
            // The cell index starts at 27 and rises with the label position, so each label lines
            // up with its column in the header line.
            for (int i = 0; i < dynamicSubjects.size(); i++) {
                lastHeaderCount++;
                String subjectFS = dynamicSubjects.get(i);

                // Read trimmed; it holds the mark or grade for the subject named by the header
                // label at the same position.
                String markorGradeFS = fieldSet.readString(lastHeaderCount);

                // There is no break, so every subject whose built label matches adds its own
                // entry. A label that matches no subject is skipped without an error.
                for (Subject subject : subjects) {
                    String subVal = subject.getValue() + "(" + subject.getCode() + ")";
                    if (subjectFS.equals(subVal)) {
                        subjectMarkInfo = new WSSubjectMarkInfo();
                        subjectNameValue = new WSNameValue();
                        subjectNameValue.setId(subject.getId());
                        subjectMarkInfo.setSubject(subjectNameValue);
                        // A blank cell adds no entry, so subjects with no mark are left out.
                        if (markorGradeFS != null && !"".equals(markorGradeFS.trim())) {
                            subjectMarkInfo.setMarks(markorGradeFS);
                            wsSubjectMarkInfos.add(subjectMarkInfo);
                        }
                    }
                }
                // The same list is set on every pass, so after the loop it holds all entries. When
                // no subject labels were collected, the setter never runs.
                wsEducationHistory.setSubjectMarkInfo(wsSubjectMarkInfos);
            }

        }
        return wsEducationHistory;
    }

    /**
     * Country names and ISD codes are read once from the country service. A null or empty result
     * leaves both collections empty, and a repeated country name keeps the id of the last country
     * put.
     */
    private void initializeCountryMap() {
        List<Country> countries = countryService.findAll();
        if(!CollectionUtils.isEmpty(countries)) {
            countries.forEach(country -> {
                this.countryNameAndIdMap.put(country.getCountryName(), country.getId());
                countryCodeSet.add(country.getIsdCode());
            });
        }
    }

    /**
     * Builds a new map on each call, from title-case English month names to Month constant names.
     * Keys are case-sensitive, so only these exact spellings resolve.
     */
    private Map<String, String> mapOfMonths() {
        Map<String, String> keyValue = new HashMap<String, String>();
        keyValue.put("January", "JANUARY");
        keyValue.put("February", "FEBRUARY");
        keyValue.put("March", "MARCH");
        keyValue.put("April", "APRIL");
        keyValue.put("May", "MAY");
        keyValue.put("June", "JUNE");
        keyValue.put("July", "JULY");
        keyValue.put("August", "AUGUST");
        keyValue.put("September", "SEPTEMBER");
        keyValue.put("October", "OCTOBER");
        keyValue.put("November", "NOVEMBER");
        keyValue.put("December", "DECEMBER");

        return keyValue;

    }

}
