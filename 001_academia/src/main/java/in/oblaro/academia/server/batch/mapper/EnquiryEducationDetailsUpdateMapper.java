/*
 * Maps each row of a bulk education-details file into a WSEnquiryExamDetails that points at an
 * exam record already stored for an enquiry. On the first call it caches the value-to-id lookups
 * for exam passed, study mode and result status. It also loads, once, the column labels and
 * mandatory flags for the logged-in location's terminology. These caches live in instance fields
 * and every later row reuses them. Each row is first tested as a header row, which comes back as a
 * blank object; otherwise the twelve fixed-position columns are checked in order, and problems go
 * to the inherited throwBindException under each column's configured label.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSEnquiryExamDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ResultStatus;
import in.oblaro.academia.server.entity.StudyMode;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ResultStatusService;
import in.oblaro.academia.server.service.StudyModeService;

import java.time.Month;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * A Spring Batch FieldSetMapper that keeps state in instance fields: a row counter, the header
 * flag and four caches. The caches are filled on the first row and are not refreshed for the rest
 * of the instance's life.
 */
public class EnquiryEducationDetailsUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<WSEnquiryExamDetails> {

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private EnquiryExamDetailsService enquiryExamDetailsService;

    @Autowired
    private EnquiryService enquiryService;

    @Autowired
    private ExamPassedService examPassedService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    DozerBeanMapper mapper;

    @Autowired
    private StudyModeService studyModeService;

    @Autowired
    private ResultStatusService resultStatusService;

    /**
     * Suffix added to a column's configured header label when a required cell is blank, so the
     * message names the column as the file shows it.
     */
    private static final String ERROR = " can't be empty or Null";

    /**
     * Suffix added to the label when a cell has text that fails a lookup, parse or range check.
     */
    private static final String IS_NOT_VALID = " is not valid.";

    /**
     * Suffix used when a trimmed free-text value is longer than 255 characters.
     */
    private static final String LENGTH_EXCEEDS = " Character limit of 255 exceeds, please verify ";


    /**
     * Prefixed to the exam-passed label when the enquiry has no stored record for that exam, so
     * there is nothing to update.
     */
    private static final String DATA_NOT_FOUND = "Data not found for selected ";

    /**
     * Used when the month or year column disagrees with the month or year taken from the date
     * column.
     */
    private static final String DATE_MONTH_YEAR_VALIDATION = "Please enter the Valid Exam Date, Month and Year";

    /**
     * Filled on the first row from the master table. Lookups match the cell text exactly and
     * case-sensitively, so a cell that differs in case or has surrounding spaces is not found.
     */
    private Map<String, Long> examPassedValueAndIdMap = new HashMap<>();

    private Map<String, Long> studyModeValueAndIdMap = new HashMap<>();

    private Map<String, Long> resultStatusValueAndIdMap = new HashMap<>();

    /**
     * Null until the first row, then holds LoaderHeader entries keyed by the *_HEADER codes below.
     * Each entry gives a column's label and mandatory flag.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryEducationDetails";

    /**
     * Keys into loaderHeaderCodeMap. Every key used in mapFieldSet must be present in the loaded
     * map, because the result of get is dereferenced straight away.
     */
    private static final String SNO_HEADER = "SNO_HEADER";
    private static final String ENQUIRY_ID_HEADER = "ENQUIRY_ID_HEADER";
    private static final String EXAM_PASSED_HEADER = "EXAM_PASSED_HEADER";
    private static final String EXAM_CONDUCTED_BY_HEADER = "EXAM_CONDUCTED_BY_HEADER";
    private static final String INSTITUTE_NAME_HEADER = "INSTITUTE_NAME_HEADER";
    private static final String MODE_OF_STUDEY_HEADER = "MODE_OF_STUDEY_HEADER";
    private static final String DATE_OF_EXAM_HEADER = "DATE_OF_EXAM_HEADER";
    private static final String MONTH_OF_EXAM_HEADER = "MONTH_OF_EXAM_HEADER";
    private static final String YEAR_OF_EXAM_HEADER = "YEAR_OF_EXAM_HEADER";
    private static final String SPECIALIZATION_HEADER = "SPECIALIZATION_HEADER";
    private static final String RESULT_STATUS_HEADER = "RESULT_STATUS_HEADER";
    private static final String REMARKS_HEADER = "REMARKS_HEADER";

    /**
     * Zero-based column indexes into the FieldSet. The file's column order is fixed by these
     * positions, not by matching header labels.
     */
    private static final int SNO_HEADER_POS = 0;
    private static final int ENQUIRY_ID_HEADER_POS = 1;
    private static final int EXAM_PASSED_HEADER_POS = 2;
    private static final int EXAM_CONDUCTED_BY_HEADER_POS = 3;
    private static final int INSTITUTE_NAME_HEADER_POS = 4;
    private static final int MODE_OF_STUDEY_HEADER_POS = 5;

    private static final int DATE_OF_EXAM_HEADER_POS = 6;
    private static final int MONTH_OF_EXAM_HEADER_POS = 7;
    private static final int YEAR_OF_EXAM_HEADER_POS = 8;
    private static final int SPECIALIZATION_HEADER_POS = 9;
    private static final int RESULT_STATUS_HEADER_POS = 10;
    private static final int REMARKS_HEADER_POS = 11;


    /**
     * Counts calls to mapFieldSet; only the value zero triggers loading the lookup maps.
     */
    private int rowNumber = 0;
    /**
     * Reset on every row by the header test, so a header result never carries over to the next
     * row.
     */
    private Boolean isFirstRow = Boolean.FALSE;

    @Override
    public WSEnquiryExamDetails mapFieldSet(FieldSet fieldSet) throws BindException {

        // True only on the first call, because rowNumber is incremented right after; every later
        // row reuses maps built from the master data as it was at that moment.
        if (rowNumber == 0)
        {
            initializeExamPassedMap();
            initializeStudyModeMap();
            initializeResultStatusMap();
        }
        rowNumber++;

        // Load the header labels for the logged-in user's academy location terminology
        if (loaderHeaderCodeMap == null)
        {
            // The terminology of the logged-in user's academy location picks the label set: a code
            // name of "School" in any case selects school labels, and any other name selects the
            // other set.
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, "bulkEnquiryEducationDetails");
        }

        // Detects the header row by comparing the first four columns with the
        // header labels defined in the Loader Header table; a header row is not mapped.

        String sNoHeader = fieldSet.readString(SNO_HEADER_POS);
        String enquiryIdHeader = fieldSet.readString(ENQUIRY_ID_HEADER_POS);
        String examPassedByHeader = fieldSet.readString(EXAM_PASSED_HEADER_POS);
        String conductedByHeader = fieldSet.readString(EXAM_CONDUCTED_BY_HEADER_POS);

        // All four of the first columns must match their labels, ignoring case. A data row whose
        // S.No. cell holds a number fails the first test and is mapped. Only columns 0 to 3 are
        // compared, so any row matching those labels counts as a header wherever it appears.
        if (sNoHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(SNO_HEADER).getHeaderLabel())
                && enquiryIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel())
                && examPassedByHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(EXAM_PASSED_HEADER).getHeaderLabel())
                && conductedByHeader.equalsIgnoreCase((loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER).getHeaderLabel())))
        {
            isFirstRow = Boolean.TRUE;
        }
        else
        {
            isFirstRow = Boolean.FALSE;
        }

        // A header row skips the block below and is returned as this blank object with no fields
        // set.
        WSEnquiryExamDetails wsEnquiryExamDetails = new WSEnquiryExamDetails();
        if (isFirstRow.equals(Boolean.FALSE))
        {
            // Exam Sno. Header
            String sNoFS = fieldSet.readString(SNO_HEADER_POS);
            // S.No. only has to be non-empty; its value is not copied into the result.
            if (StringUtils.isEmpty(sNoFS))
            {
                throwBindException(loaderHeaderCodeMap.get(SNO_HEADER).getHeaderLabel() + "" + ERROR, sNoFS);
            }

            // Enquiry ID. Header
            Enquiry enquiry = new Enquiry();
            String enquiryIdFS = fieldSet.readString(ENQUIRY_ID_HEADER_POS);
            if (StringUtils.isNotEmpty(enquiryIdFS))
            {
                // Looks the enquiry up by its code. A null result, or one without an id, is
                // reported as not valid.
                enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryIdFS, Boolean.TRUE);
                if (enquiry == null || enquiry.getId() == null)
                {
                    throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + "" + IS_NOT_VALID, enquiryIdFS);
                }
            }
            else
            {
                throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + "" + ERROR, enquiryIdFS);
            }

            // Exam Passed. Header
            Long examPassedId = null;
            String examPassedFS = fieldSet.readString(EXAM_PASSED_HEADER_POS);
            // isNotEmpty does not trim, so a cell holding only spaces goes on to the exact-match
            // lookup and is reported as not valid unless the map holds that exact text.
            if (StringUtils.isNotEmpty(examPassedFS))
            {
                if (examPassedValueAndIdMap.containsKey(examPassedFS))
                {
                    examPassedId = examPassedValueAndIdMap.get(examPassedFS);
                }
                else
                {
                    throwBindException(loaderHeaderCodeMap.get(EXAM_PASSED_HEADER).getHeaderLabel() + "" + IS_NOT_VALID, examPassedFS);
                }
            }
            else
            {
                throwBindException(loaderHeaderCodeMap.get(EXAM_PASSED_HEADER).getHeaderLabel() + "" + ERROR, examPassedFS);
            }

            Long id = null;
            // The row updates an existing record. The first exam-history entry found for this
            // enquiry id and exam-passed id supplies the id to set, and none found gives
            // DATA_NOT_FOUND.
            List<EnquiryExamsDetail> educationHistories = enquiryExamDetailsService.findByExamHistoryByEnquiryId(enquiry.getId(), null, examPassedId);
            if (CollectionUtils.isNotEmpty(educationHistories) && educationHistories.get(0) != null && educationHistories.get(0).getId() != null)
            {
                id = educationHistories.get(0).getId();
            }
            else
            {
                throwBindException(DATA_NOT_FOUND + loaderHeaderCodeMap.get(EXAM_PASSED_HEADER).getHeaderLabel(), examPassedFS);
            }

            wsEnquiryExamDetails.setId(id);
            wsEnquiryExamDetails.setEnquiry(new WSNameValue(enquiry.getId()));
            wsEnquiryExamDetails.setExamPassed(new WSNameValue(examPassedId));

            // Exam Conducted By. Header
            String conductedByFS = fieldSet.readString(EXAM_CONDUCTED_BY_HEADER_POS);
            // Free-text columns are trimmed before both the blank test and the 255-character
            // check. For example, a 260-character cell with ten padding spaces is 250 characters
            // after trimming and is accepted as trimmed text.
            if (conductedByFS != null && !"".equals(conductedByFS.trim()))
            {
                if (conductedByFS.trim().length() <= 255)
                {
                    wsEnquiryExamDetails.setExamConductedBy(conductedByFS.trim());
                }
                else
                {
                    throwBindException(loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER).getHeaderLabel() + "" + LENGTH_EXCEEDS, conductedByFS);
                }
            }
            else
            {
                // The mandatory flag comes from the loader header configuration for that column
                // and must be non-null, since equals is called on it. A blank mandatory cell gives
                // ERROR; a blank optional cell leaves the field null.
                if (loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER).getIsMandatory().equals(Boolean.TRUE))
                {
                    throwBindException(loaderHeaderCodeMap.get(EXAM_CONDUCTED_BY_HEADER).getHeaderLabel() + "" + ERROR, conductedByFS);
                }
                else
                {
                    wsEnquiryExamDetails.setExamConductedBy(null);
                }
            }

            // Institute Name. Header
            String instituteNameFS = fieldSet.readString(INSTITUTE_NAME_HEADER_POS);
            if (instituteNameFS != null && !"".equals(instituteNameFS.trim()))
            {
                if (instituteNameFS.trim().length() <= 255)
                {
                    wsEnquiryExamDetails.setInstituteName(instituteNameFS.trim());
                }
                else
                {
                    throwBindException(loaderHeaderCodeMap.get(INSTITUTE_NAME_HEADER).getHeaderLabel() + "" + LENGTH_EXCEEDS, instituteNameFS);
                }
            }
            else
            {
                if (loaderHeaderCodeMap.get(INSTITUTE_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE))
                {
                    throwBindException(loaderHeaderCodeMap.get(INSTITUTE_NAME_HEADER).getHeaderLabel() + "" + ERROR, instituteNameFS);
                }
                else
                {
                    wsEnquiryExamDetails.setInstituteName(null);
                }
            }

            // Mode. Of study. Header
            String modeOfStudyFS = fieldSet.readString(MODE_OF_STUDEY_HEADER_POS);
            if (StringUtils.isNotEmpty(modeOfStudyFS))
            {
                // Study mode follows the same exact-match rule as exam passed, and the cached id
                // is wrapped in a WSNameValue.
                if (studyModeValueAndIdMap.containsKey(modeOfStudyFS))
                {
                    wsEnquiryExamDetails.setStudyMode(new WSNameValue(studyModeValueAndIdMap.get(modeOfStudyFS)));
                }
                else
                {
                    throwBindException(loaderHeaderCodeMap.get(MODE_OF_STUDEY_HEADER).getHeaderLabel() + "" + IS_NOT_VALID, modeOfStudyFS);
                }
            }
            else
            {
                if (loaderHeaderCodeMap.get(MODE_OF_STUDEY_HEADER).getIsMandatory().equals(Boolean.TRUE))
                {
                    throwBindException(loaderHeaderCodeMap.get(MODE_OF_STUDEY_HEADER).getHeaderLabel() + "" + ERROR, modeOfStudyFS);
                }
                else
                {
                    wsEnquiryExamDetails.setStudyMode(null);
                }
            }

            // Date. Of exam. Header
            String dateOfExamFS = fieldSet.readString(DATE_OF_EXAM_HEADER_POS);
            if (dateOfExamFS != null && !"".equals(dateOfExamFS.trim()))
            {
                // Parsing is left to commonCodeImportUtility, and a null return means the text was
                // not a usable date. The full date is stored in yearOfExam, and the month and year
                // fields are derived from it below.
                Date dateOfExmDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfExamFS);
                if (dateOfExmDate != null)
                {
                    wsEnquiryExamDetails.setYearOfExam(dateOfExmDate);
                }
                else
                {
                    throwBindException(loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER).getHeaderLabel() + "" + IS_NOT_VALID, dateOfExamFS);
                }
            }
            else
            {
                if (loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER).getIsMandatory().equals(Boolean.TRUE))
                {
                    throwBindException(loaderHeaderCodeMap.get(DATE_OF_EXAM_HEADER).getHeaderLabel() + "" + ERROR, dateOfExamFS);
                }
                else
                {
                    wsEnquiryExamDetails.setYearOfExam(null);
                }
            }

            // The current year is read from the system clock here and later serves as the
            // inclusive upper bound for the year column.
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);

            if (wsEnquiryExamDetails.getYearOfExam() != null)
            {
                calendar = Calendar.getInstance();
                calendar.setTime(wsEnquiryExamDetails.getYearOfExam());
                // Calendar.MONTH is zero-based, so a date in March yields 2, and adding 1 gives
                // Month.of(3), which is MARCH.
                wsEnquiryExamDetails.setMonthOfExamination(Month.of(calendar.get(Calendar.MONTH) + 1));

                calendar.setTime(wsEnquiryExamDetails.getYearOfExam());
                // The year is stored as text so it can be compared as a string with the year
                // column further down.
                wsEnquiryExamDetails.setYearOfExamination(String.valueOf(calendar.get(Calendar.YEAR)));
            }

            // Month. Of Exam. Header
            String monthOfExamFS = fieldSet.readString(MONTH_OF_EXAM_HEADER_POS);
            Month month = null;
            if (monthOfExamFS != null && !"".equals(monthOfExamFS.trim()))
            {
                try
                {
                    // Only full English month names with exact capitalization are in the map. For
                    // "march" or "Mar" the map returns null, Month.valueOf(null) throws
                    // NullPointerException, and the catch reports the cell as not valid.
                    month = Month.valueOf(mapOfMonths().get(monthOfExamFS));
                }
                catch (Exception e)
                {
                    throwBindException(loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER).getHeaderLabel() + "" + IS_NOT_VALID, monthOfExamFS);
                }

                // When the date column already supplied a month, the month column must name the
                // same month; otherwise the month column alone sets it.
                if (wsEnquiryExamDetails.getMonthOfExamination() != null)
                {
                    if (!wsEnquiryExamDetails.getMonthOfExamination().equals(month))
                    {
                        throwBindException(DATE_MONTH_YEAR_VALIDATION, monthOfExamFS);
                    }
                }
                else
                {
                    wsEnquiryExamDetails.setMonthOfExamination(month);
                }
            }
            else
            {
                if (loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER).getIsMandatory().equals(Boolean.TRUE))
                {
                    throwBindException(loaderHeaderCodeMap.get(MONTH_OF_EXAM_HEADER).getHeaderLabel() + "" + ERROR, monthOfExamFS);
                }
                else
                {
                    // An empty, optional Month column keeps any month already derived from the
                    // Date column, and leaves the month null when no date was given.
                    wsEnquiryExamDetails.setMonthOfExamination(wsEnquiryExamDetails.getYearOfExam() == null ? null : wsEnquiryExamDetails.getMonthOfExamination());
                }
            }

            // Year. Of Exam. Header
            String yearOfExamFS = fieldSet.readString(YEAR_OF_EXAM_HEADER_POS);
            String year = null;
            if (yearOfExamFS != null && !"".equals(yearOfExamFS.trim()))
            {
                try
                {
                    // The cell is not trimmed before parsing, so a value with a leading space
                    // fails parseInt and is reported as not valid. The accepted range is 1950 to
                    // the current year inclusive, so 1949 or any future year is rejected.
                    int inputYear = Integer.parseInt(yearOfExamFS);
                    if (inputYear < 1950 || inputYear > currentYear)
                    {
                        throwBindException(loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER).getHeaderLabel() + "" + IS_NOT_VALID, yearOfExamFS);
                    }
                    // Re-parsing drops leading zeros, so the stored text matches the form produced
                    // by String.valueOf for the date-derived year.
                    year = String.valueOf(Integer.parseInt(yearOfExamFS));
                }
                catch (Exception e)
                {
                    throwBindException(loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER).getHeaderLabel() + "" + IS_NOT_VALID, yearOfExamFS);
                }

                // As with the month, a year taken from the date column must equal the parsed year
                // column, and a differing value is reported with DATE_MONTH_YEAR_VALIDATION.
                if (wsEnquiryExamDetails.getYearOfExamination() != null)
                {
                    if (!wsEnquiryExamDetails.getYearOfExamination().equals(year))
                    {
                        throwBindException(DATE_MONTH_YEAR_VALIDATION, yearOfExamFS);
                    }
                }
                else
                {
                    wsEnquiryExamDetails.setYearOfExamination(year);
                }
            }
            else
            {
                if (loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER).getIsMandatory().equals(Boolean.TRUE))
                {
                    throwBindException(loaderHeaderCodeMap.get(YEAR_OF_EXAM_HEADER).getHeaderLabel() + "" + ERROR, yearOfExamFS);
                }
                else
                {
                    // An empty, optional Year column likewise keeps the year derived from the
                    // Date column.
                    wsEnquiryExamDetails.setYearOfExamination(wsEnquiryExamDetails.getYearOfExam() == null ? null : wsEnquiryExamDetails.getYearOfExamination());
                }
            }

            // Specialization. Header
            String specializationFS = fieldSet.readString(SPECIALIZATION_HEADER_POS);
            if (specializationFS != null && !"".equals(specializationFS.trim()))
            {
                if (specializationFS.trim().length() <= 255)
                {
                    wsEnquiryExamDetails.setSpecialization(specializationFS.trim());
                }
                else
                {
                    throwBindException(loaderHeaderCodeMap.get(SPECIALIZATION_HEADER).getHeaderLabel() + "" + LENGTH_EXCEEDS, specializationFS);
                }
            }
            else
            {
                if (loaderHeaderCodeMap.get(SPECIALIZATION_HEADER).getIsMandatory().equals(Boolean.TRUE))
                {
                    throwBindException(loaderHeaderCodeMap.get(SPECIALIZATION_HEADER).getHeaderLabel() + "" + ERROR, specializationFS);
                }
                else
                {
                    wsEnquiryExamDetails.setSpecialization(null);
                }
            }

            // Result Status. Header
            String resultStatusFS = fieldSet.readString(RESULT_STATUS_HEADER_POS);
            if (StringUtils.isNotEmpty(resultStatusFS))
            {
                // Result status uses the exact-match cached lookup, and a blank cell is judged by
                // the column's mandatory flag.
                if (resultStatusValueAndIdMap.containsKey(resultStatusFS))
                {
                    wsEnquiryExamDetails.setResultStatus(new WSNameValue(resultStatusValueAndIdMap.get(resultStatusFS)));
                }
                else
                {
                    throwBindException(loaderHeaderCodeMap.get(RESULT_STATUS_HEADER).getHeaderLabel() + "" + IS_NOT_VALID, resultStatusFS);
                }
            }
            else
            {
                if (loaderHeaderCodeMap.get(RESULT_STATUS_HEADER).getIsMandatory().equals(Boolean.TRUE))
                {
                    throwBindException(loaderHeaderCodeMap.get(RESULT_STATUS_HEADER).getHeaderLabel() + "" + ERROR, resultStatusFS);
                }
                else
                {
                    wsEnquiryExamDetails.setResultStatus(null);
                }
            }

            // Remarks. Header
            String remarksFS = fieldSet.readString(REMARKS_HEADER_POS);
            // Remarks follow the same trim, blank and 255-character rules as the other free-text
            // columns.
            if (remarksFS != null && !"".equals(remarksFS.trim()))
            {
                if (remarksFS.trim().length() <= 255)
                {
                    wsEnquiryExamDetails.setRemarks(remarksFS.trim());
                }
                else
                {
                    throwBindException(loaderHeaderCodeMap.get(REMARKS_HEADER).getHeaderLabel() + "" + LENGTH_EXCEEDS, remarksFS);
                }
            }
            else
            {
                if (loaderHeaderCodeMap.get(REMARKS_HEADER).getIsMandatory().equals(Boolean.TRUE))
                {
                    throwBindException(loaderHeaderCodeMap.get(REMARKS_HEADER).getHeaderLabel() + "" + ERROR, remarksFS);
                }
                else
                {
                    wsEnquiryExamDetails.setRemarks(null);
                }
            }

        }
        // Holds the update target's id and every validated column for a data row, or nothing for a
        // header row.
        return wsEnquiryExamDetails;

    }



    /**
     * Builds a value-to-id map from every stored ExamPassed. If two entries share a value, the
     * later one's id wins. An empty list leaves the map empty, so every non-blank exam-passed cell
     * is then rejected.
     */
    private void initializeExamPassedMap() {
        List<ExamPassed> examPassedList = examPassedService.findAll();
        if (!CollectionUtils.isEmpty(examPassedList)) {
            examPassedList.forEach(examPassed -> {
                examPassedValueAndIdMap.put(examPassed.getValue(), examPassed.getId());
            });
        }
    }

    /**
     * Same value-to-id caching for study modes, used by the mode-of-study column.
     */
    private void initializeStudyModeMap() {
        List<StudyMode> studyModes = studyModeService.findAll();
        if (!CollectionUtils.isEmpty(studyModes)) {
            studyModes.forEach(studyMode -> {
                studyModeValueAndIdMap.put(studyMode.getValue(), studyMode.getId());
            });
        }
    }

    /**
     * Builds a new map on every call. It translates title-case month names as typed in the file
     * into the constant names that Month.valueOf expects, for example "July" to "JULY".
     */
    private Map<String, String> mapOfMonths() {
        Map<String, String> keyValue = new HashMap<>();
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

    /**
     * Same value-to-id caching for result statuses, used by the result-status column.
     */
    private void initializeResultStatusMap() {
        List<ResultStatus> resultStatusList = resultStatusService.findAll();
        if (!CollectionUtils.isEmpty(resultStatusList)) {
            resultStatusList.forEach(resultStatus -> {
                resultStatusValueAndIdMap.put(resultStatus.getValue(), resultStatus.getId());
            });
        }
    }


}
