/*
 * Turns one parsed row of a period import file into a WSProgramBatchPeriodConfiguration, checking
 * each column and rejecting the row through throwBindException with a message and the offending
 * cell value. Columns are handled in a fixed order because later lookups depend on earlier ones:
 * the academy location id scopes the program lookup, and the program id scopes the batch lookup.
 * The batch id stored on the result then drives the duplicate-period, last-period, date-range,
 * course and credit total, sequence and period-count checks. Which blank columns count as errors
 * comes from loader header settings that are loaded on the first row and kept in instance fields
 * for every later row. Numeric, date and Yes/No cells are parsed and range-checked here, and the
 * populated object is returned.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ProgramPeriodRankBasis;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ComputerUserArea;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ComputerUserAreaService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PeriodYearService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.ResourceService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * This mapper maps one row of input data read from the input data file to a
 * WSProgramBatchPeriodConfiguration object which contains the values of the
 * program batch period, and returns that object. Also, it performs the basic
 * validation of the data read from the input data files.
 */
public class PeriodCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgramBatchPeriodConfiguration> {

    /**
     * Used in two ways: to read the terminology of the logged-in location when the header settings
     * are first loaded, and to resolve both academy location columns by name.
     */
    @Autowired
    private AcademyLocationService academyLocationService;

    /**
     * Supplies the batch by program id and name, the flag for multiple last periods, and the batch
     * start and end dates.
     */
    @Autowired
    private BatchService batchService;

    /**
     * Finds a registration setup by its name within one academic term.
     */
    @Autowired
    private RegistrationTermSetupDetailService registrationtermsetupdetailservice;

    /**
     * Resolves the Academic Term column by its text.
     */
    @Autowired
    private AcademicTermService academicTermService;

    /**
     * Resolves the Period Year column by its text.
     */
    @Autowired
    private PeriodYearService periodYearService;

    /**
     * Converts date cells and batch date strings to Date; the code below treats a null result as
     * an unparsable date.
     */
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    /**
     * Answers the questions about periods already stored for the batch: duplicate names, the
     * current last period, running course and credit totals, the sequence base and the period
     * count.
     */
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    /**
     * Finds a program by academy location id and program code.
     */
    @Autowired
    private ProgramDAO programDAO;
    
    /**
     * Resolves the CUA column by name.
     */
    @Autowired
    private ComputerUserAreaService computerUserAreaService;
    
    /**
     * Resolves the Home Room column as a resource looked up by name.
     */
    @Autowired
    private ResourceService resourceService;
    
    /**
     * Loads the per-column header settings, once per mapper instance.
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;
    
    /**
     * Provides the logged-in academy location id used to pick which header settings are loaded.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Errors from reformatting the batch dates for messages go to this named logger; such an error
     * does not by itself reject the row.
     */
    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * Column names of the input file; each readString and readRawString call looks a cell up by
	 * one of these names, so they must match the names used when the row was tokenized.
	 */
	private static final String ACADEMY_LOCATION_HEADER = "Academy Location";
    private static final String PROGRAM_HEADER = "Program";
    private static final String BATCH_HEADER = "Batch";
    private static final String PROGRAM_PERIOD_HEADER = "Program Period";
    private static final String PRINT_NAME_HEADER = "Print Name";
    private static final String ACADEMIC_TERM_HEADER = "Academic Term";
    private static final String PERIOD_YEAR_HEADER = "Period Year";
    private static final String IS_LAST_PERIOD_OF_PROGRAM_HEADER = "Is Last Period Of Program";
    private static final String OPTIONAL_PERIOD_HEADER = "Optional Period";
    /**
     * Cell values for the Yes/No columns, always compared with equalsIgnoreCase, so yes or NO are
     * accepted as well.
     */
    private static final String YES = "Yes";
    private static final String NO = "No";
    private static final String START_DATE_HEADER = "Start Date";
    private static final String END_DATE_HEADER = "End Date";
    private static final String PERIOD_RANK_BASIS_HEADER = "Period Rank Basis";
    private static final String MINIMUM_COURSES_HEADER = "Minimum Courses";
    private static final String MAXIMUM_COURSES_HEADER = "Maximum Courses";
    private static final String MINIMUM_CREDITS_HEADER = "Minimum Credits";
    private static final String MAXIMUM_CREDITS_HEADER = "Maximum Credits";
    private static final String MINIMUM_CREDITS_FOR_PROMOTION_HEADER = "Minimum Credits for Promotion";
    private static final String MINIMUM_CGPA_FOR_PROMOTION_HEADER = "Minimum CGPA for Promotion";
    private static final String MINIMUM_SGPA_FOR_PROMOTION_HEADER = "Minimum SGPA for Promotion";
    private static final String REGISTRATION_PROCESS_REQUIRED_HEADER = "Registration Process Required";
    private static final String REGISTRATION_SETUP_HEADER = "Registration Setup";
    private static final String LAST_DATE_OF_ENROLLMENT_HEADER = "Last Date Of Enrollment";
    private static final String OFFERED_AT_ACADEMY_LOCATION_HEADER = "Offered at Academy Location";
    private static final String HOME_ROOM_HEADER = "Home Room";
    private static final String CUA_COMPUTER_USER_AREA_HEADER = "CUA (Computer User Area)";
    private static final String MINIMUM_RESIDENCE_CREDIT_HEADER = "Minimum Residence Credit";
    private static final String ENROLLED_DIRECTLY_HEADER = "Enrolled Directly";
    private static final String SPECIALIZATION_REQUIRED_HEADER = "Specialization Required";

    /**
     * Messages handed to throwBindException together with the rejected cell value.
     */
    private static final String SPECIALIZATION_REQUIRED_CANNOT_EMPTY = "Specialization Required can't be empty or null";
    private static final String INVALID_SPECIALIZATION_REQUIRED = "Invalid Specialization Required";
    private static final String INVALID_AL = "Invalid AcademyLocation";
    private static final String INVALID_HOME_ROOM = "Invalid Home Room";
    private static final String AL_CANNOT_EMPTY = "Academy Location can't be empty or null";
    private static final String INVALID_PROG = "Invalid Program";
    private static final String PROG_CANNOT_EMPTY = "Program can't be empty or null";
    private static final String INVALID_BATCH = "Invalid Batch";
    private static final String BATCH_PRINT_NAME_CANNOT_EMPTY = "Batch Name cannot be empty or null";
    private static final String PERIOD_CANNOT_EMPTY = "Peiod can't be empty or null";
    private static final String PRINT_NAME_CANNOT_EMPTY = "Print Name can't be empty or null";
    private static final String LAT_PERIOD_CANNOT_EMPTY = "LastPeriod can't be empty or null";
    private static final String OPTIONAL_PERIOD_CANNOT_EMPTY = "OptionalPeriod can't be empty or null";
    private static final String INVALID_START_DATE = "Invalid Start Date";
    private static final String INVALID_END_DATE = "Invalid End Date";
    private static final String START_DATE_ERROR = "StartDate can't be empty or null";
    private static final String END_DATE_ERROR = "EndDate can't be empty or null";
    /**
     * Not a constant: it is rebuilt before each end-date rejection so the message can carry the
     * rejected cell text, and its last value stays on the instance between rows.
     */
    private String END_DATE_VALIDATON;
    private static final String PERIOD_RANK_BASIS_ERROR = "PeriodRankBasis can't be empty or null";
    private static final String MIN_COURSE_ERROR = "MinCourses can't be empty or null";
    private static final String MAX_COURSE_ERROR = "MinCourses can't be empty or null";
    private static final String INVALID_SUM_OF_MIN_COURSE = "Sum of minimum courses in all the periods should not be greater than batch minimum courses";
    private static final String INVALID_SUM_OF_MAX_COURSE = "Sum of maximum courses in all the periods should not be greater than batch maximum courses";
    private static final String INVALI_MIN_CREDITS = "Sum of minimum credits in all the periods should not be greater than batch minimum credits";
    private static final String MIN_CREDITS_ERROR = "MinCredits can't be empty or null";
    private static final String INVALI_MAX_CREDITS = "Sum of Maximum Credits of All Periods of the Batch should not be greater than Batch Maximum Credits";
    private static final String MAX_CREDITS_ERROR = "MaxCredits can't be empty or null";
    private static final String MINIMUM_CREDITS_FOR_PROMOTION_ERROR = "Minimum Credits For Promotion can't be empty or null";
    private static final String MINIMUM_SGPA_FOR_PROMOTION_ERROR = "Minimum SGPA For Promotion can't be empty or null";
    private static final String MINIMUM_CGPA_FOR_PROMOTION_ERROR = "Minimum CGPA For Promotion can't be empty or null";
    private static final String INVALID_LAST_ENROLLMENT = "Invalid lastenrollmentdate";
    private static final String LAST_ENROLLMENT_DATE_ERROR = "Lastenrollmentdate can't be empty or null";
    private static final String ENROLLED_DIRECTLY_HEADER_ERROR = "Enrolled Directly can't be empty or null";
    private static final String OFFERED_AT_ACADEMY_LOCATION_ERROR = "Offered at Academy Location can't be empty or null";
    private static final String HOME_ROOM_ERROR = "Home Room can't be empty or null";
    private static final String CUA_COMPUTER_USER_AREA_ERROR = "Computer User Area can't be empty or null";
    private static final String MINIMUM_RESIDENCE_CREDIT_ERROR = "Minimum Residence Credit can't be empty or null";
    private static final String MIN_SINGLE_COURSE_ERROR = "Minimum Single course,it should'nt be greater than one course";
    private static final String MAX_SINGLE_COURSE_ERROR = "Maximum Single course,it should'nt be greater than one course";
    private static final String MAX_PERIOD_ERROR = "Maximum periods should'nt be gerater than of batch maximum period.";
    private static final String INVALID_LAST_PERIOD_OF_PROG = "Invalid LastPeriodOfProgram";
    private static final String INVALID_OPTIONAL_PERIOD_OF_PROG = "Invalid OptionalPeriodOfProgram";
    private static final String INVALID_PERIOD_RANK_BASIS = "Invalid PeriodRankBasis";
    private static final String INVALID_MIN_COURSES = "Invalid MinimumCourses ,It should be numeric";
    private static final String INVALID_MAX_COURSES = "Invalid MaximumCourses ,It should be numeric";
    private static final String INVALID_MIN_CREDITS = "Invalid Minimum Credits ,It should be Float value either numeric";
    private static final String INVALID_MAXIMUM_CREDITS = "Invalid Maximum Credits ,It should be Float value either numeric";
    private static final String INVALID_ACADEMIC_TERM = "Invalid Academic Term";
    private static final String PERIOD_IS_ALREADY_EXIST = "This period is alredy exist in the batch";
    private static final String INVALID_COURSE_MIN = "Course Min Value Should not be Negative";
    private static final String INVALID_COURSE_MAX = "Course Max Value Should not be Negative Value";
    private static final String INVALID_CREDITS_MIN = "Min credits Value Should not be Negative Value";
    private static final String INVALID_CREDITS_MAX = "Max credits Value Should not be Negative Value";
    private static final String COURSE_MIN_MAX_VALIDATION = "Min Course Value Should not be greater then max course Value";
    private static final String CREDIT_MIN_MAX_VALIDATION = "Min credits Value Should not be greater then Max credits Value";
    private static final String ACADEMIC_TERM_ERROR = "Academic Term can't be empty or null";
    private static final String PERIOD_YEAR_ERROR = "Period Year can't be empty or null";
    private static final String ALLOW_MULTIPLE_LAST_PERIOD_SETUP_IS_NOT_DONE_AT_BATCH_LEVEL = "Allow multiple last period setup is not done at Batch level";
    private static final String INVALID_PERIOD_YEAR = "Invalid Period Year";
    private static final String MIN_CREDITS_FOR_PROMOTION_VALIDATION = "Minimum Credits for Promotion can't be more than 999";
    private static final String INVALID_MIN_CREDITS_FOR_PROMOTION_VALIDATION = "Invalid Minimum Credits for Promotion";
    private static final String MIN_CGPA_FOR_PROMOTION_VALIDATION = "Minimum CGPA for Promotion can't be more than 10";
    private static final String INVALID_MIN_CGPA_FOR_PROMOTION_VALIDATION = "Invalid Minimum CGPA for Promotion";
    private static final String INVALID_REGISTRATION_PROCESS_REQUIRED = "Invalid value for Registration Process Required.";
    private static final String INVALID_REGISTRATION_SETUP = "Invalid Registration Setup.";
    private static final String REGISTRATION_PROCESS_REQUIRED_CANNOT_EMPTY = "Registration Process Required can't be empty or null";
    private static final String REGISTRATION_SETUP_CANNOT_EMPTY = "Registration Setup can't be empty or null";
    /**
     * Not a constant: it is rebuilt before a start-date rejection so the message names the
     * rejected cell, and its last value stays on the instance between rows.
     */
    private String START_DATE_VALIDATON;
    private static final String INVALID_ENROLLED_DIRECTLY = "Invalid value for Enrolled Directly.";
    private static final String MIN_SGPA_FOR_PROMOTION_VALIDATION = "Minimum SGPA for Promotion can't be more than 10";
    private static final String INVALID_MIN_SGPA_FOR_PROMOTION_VALIDATION = "Invalid Minimum SGPA for Promotion";
    private static final String INVALID_CUA_FILED = "Invalid CUA (Computer User Area)";
    private static final String MIN_RESIDENCE_CREDIT_VALIDATION = "Minimum Credits for Residence can't be more than 999999";
    private static final String INVALID_MINIMUM_RESIDENCE_CREDIT_VALIDATION = "Invalid Minimum Credits for Residence";
    
    /**
     * Null until the first mapFieldSet call, which uses null as the signal to load it; afterwards
     * it maps header codes to LoaderHeader settings whose getIsMandatory decides whether a blank
     * cell is an error.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * The same header settings keyed by label, filled together with the code map.
	 */
	private Map<String, LoaderHeader> loaderHeaderLabelMap; 
	/**
	 * Loader code passed to both header lookups so that only the settings for the period import
	 * are loaded.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "period";

    /**
     * The mapFieldSet method maps values from input data row to a
     * WSProgramBatchPeriodConfiguration object, sets the values to that object and
     * returns that object. Also, it performs the basic validation of the data read
     * from the input data files.
     * 
     * @return the populated wsProgramBatchPeriodConfiguration object
     */

    @Override
    public WSProgramBatchPeriodConfiguration mapFieldSet(FieldSet fieldSet) throws BindException {
    	
    	// Loads the header settings once per mapper instance, and every later row reuses them. The
    	// choice of set depends on the terminology of the logged-in academy location at the time
    	// of the first row, so a later change of location does not reload them.
    	if(loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// Only a terminology code name of School, in any letter case, selects the school
			// variant of the header settings; any other code name selects the other variant.
			boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
			loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

        // A fresh result object for every row; fields whose column is blank and optional stay
        // unset unless a default is applied further down.
        WSProgramBatchPeriodConfiguration wsProgramBatchPeriodConfiguration = new WSProgramBatchPeriodConfiguration();

        // Stays 0 when the location column is blank and optional, and in that case the program
        // lookup below runs with location id 0.
        Long alId = 0L;

        String alFromFS = fieldSet.readString(ACADEMY_LOCATION_HEADER);
        if (alFromFS != null && !"".equals(alFromFS.trim())) {
            // The whole cell text is matched as one academy-and-location name; a null result
            // rejects the row with INVALID_AL.
            AcademyLocation academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(alFromFS);
            if (academyLocation != null) {
                alId = academyLocation.getId();
            } else {
                throwBindException(INVALID_AL, alFromFS);
            }
        } else if (loaderHeaderCodeMap.get("ACADEMY_LOCATION_HEADER").getIsMandatory() && alFromFS.trim().isEmpty()) {
            // Reached only for a blank cell. The header settings are looked up by the constant's
            // name as a literal string, not by its column text, and a mandatory flag turns the
            // blank into a rejection. The same pattern guards every column below.
            throwBindException(AL_CANNOT_EMPTY, alFromFS);
        }

        String progFromFS = fieldSet.readString(PROGRAM_HEADER);

        // Defaults used when the program column is blank: progId 0 scopes the batch lookup,
        // programTypeId drives the SGPA rule further down, and program supplies the single-course
        // flag in the advanced block.
        Long progId = 0L;
        String programTypeId = null;
        Program program = null;
        if (progFromFS != null && !"".equals(progFromFS.trim())) {
            // Keeps only the text before the last double slash, so a cell such as CODE//Long Name
            // searches for CODE; StringUtils returns the whole cell when it holds no double slash.
            String programCode = StringUtils.substringBeforeLast(progFromFS, "//");
            // The program lookup is scoped to the academy location resolved above, so the same
            // code under another location is not found.
            program = programDAO.findProgramByAcademyLocationAndProgramName(alId, programCode);
            if (program != null) {
                // The program's mark-grade value is kept so the SGPA step can treat M and G
                // programs differently.
                programTypeId = program.getProgramMarkGrade();
                progId = program.getId();
            } else {
                throwBindException(INVALID_PROG, progFromFS);
            }
        } else if (loaderHeaderCodeMap.get("PROGRAM_HEADER").getIsMandatory() && progFromFS.trim().isEmpty()) {
                throwBindException(PROG_CANNOT_EMPTY, progFromFS);
        }

        Batch batch = null;
        String batchFS = fieldSet.readString(BATCH_HEADER);
        if (batchFS != null && !"".equals(batchFS.trim())) {
            // Batch names are matched within the resolved program only.
            batch = batchService.findByProgramIdAndBatchName(progId, batchFS);
            if (batch != null) {
                // The batch id set here is read back by most later checks, so the batch column
                // must be handled before the period, last-period, date, sequence and count steps.
                wsProgramBatchPeriodConfiguration.setBatchId(batch.getId());
            } else {
                throwBindException(INVALID_BATCH, batchFS);
            }

        } else if (loaderHeaderCodeMap.get("BATCH_HEADER").getIsMandatory() && batchFS.trim().isEmpty()) {
        	throwBindException(BATCH_PRINT_NAME_CANNOT_EMPTY, batchFS);
        }

        String periodFromFS = fieldSet.readString(PROGRAM_PERIOD_HEADER);
        if (periodFromFS != null && !"".equals(periodFromFS.trim())) {
            // A period name that the service already finds for this batch id rejects the row, so
            // it is never merged into an existing period.
            ProgramBatchPeriodConfiguration isAlredyPeriod = programBatchPeriodConfigurationService
                    .findPeriodByPeriodName(periodFromFS, wsProgramBatchPeriodConfiguration.getBatchId());
            if (isAlredyPeriod != null) {
                throwBindException(PERIOD_IS_ALREADY_EXIST, periodFromFS);
            } else {
                wsProgramBatchPeriodConfiguration.setProgramPeriodName(periodFromFS);
            }

        } else if (loaderHeaderCodeMap.get("PROGRAM_PERIOD_HEADER").getIsMandatory() && periodFromFS.trim().isEmpty()) {
            throwBindException(PERIOD_CANNOT_EMPTY, periodFromFS);
        }

        String printNameFromFS = fieldSet.readString(PRINT_NAME_HEADER);
        if (printNameFromFS != null && !"".equals(printNameFromFS.trim())) {
            // The print name is copied as read, with no lookup or length check.
            wsProgramBatchPeriodConfiguration.setPrintName(printNameFromFS);

        } else if (loaderHeaderCodeMap.get("PRINT_NAME_HEADER").getIsMandatory() && printNameFromFS.trim().isEmpty()) {
            throwBindException(PRINT_NAME_CANNOT_EMPTY, printNameFromFS);
        }

        String academicTermFromFS = fieldSet.readString(ACADEMIC_TERM_HEADER);
        if (academicTermFromFS != null && !"".equals(academicTermFromFS.trim())) {
            // Resolved by the cell text; its id and value are wrapped in a WSNameValue, and the
            // registration setup step later needs this term's id.
            AcademicTerm academicTerm = academicTermService.findAcademicTerm(academicTermFromFS);
            if (academicTerm != null) {
                WSNameValue nameValue = new WSNameValue();
                nameValue.setId(academicTerm.getId());
                nameValue.setValue(academicTerm.getValue());
                wsProgramBatchPeriodConfiguration.setAcademicTerm(nameValue);
            } else {
                throwBindException(INVALID_ACADEMIC_TERM, academicTermFromFS);
            }

        } else if (loaderHeaderCodeMap.get("ACADEMIC_TERM_HEADER").getIsMandatory() && academicTermFromFS.trim().isEmpty()) {
            throwBindException(ACADEMIC_TERM_ERROR, academicTermFromFS);
        }

        String periodYearFromFS = fieldSet.readString(PERIOD_YEAR_HEADER);
        if (periodYearFromFS != null && !"".equals(periodYearFromFS.trim())) {
            // Unlike the academic term, the period year wrapper also carries the item code.
            PeriodYear periodYear = periodYearService.findPeriodYearId(periodYearFromFS);
            if (periodYear != null) {
                WSNameValue nameValue = new WSNameValue();
                nameValue.setId(periodYear.getId());
                nameValue.setCode(periodYear.getItemCode());
                nameValue.setValue(periodYear.getItemValue());
                wsProgramBatchPeriodConfiguration.setPeriodYear(nameValue);
            } else {
                throwBindException(INVALID_PERIOD_YEAR, periodYearFromFS);
            }

        } else if (loaderHeaderCodeMap.get("PERIOD_YEAR_HEADER").getIsMandatory() && periodYearFromFS.trim().isEmpty()) {
            throwBindException(PERIOD_YEAR_ERROR, periodYearFromFS);
        }

        String isLastPeriodFromFS = fieldSet.readString(IS_LAST_PERIOD_OF_PROGRAM_HEADER);
        if (isLastPeriodFromFS != null && !"".equals(isLastPeriodFromFS.trim())) {

            // Asks whether the batch permits more than one last period; the answer only matters
            // for a Yes cell.
            Boolean allowMultiplePeriodsCheck = batchService
                    .allowMultipleLastPeriods(wsProgramBatchPeriodConfiguration.getBatchId());
            // When multiple last periods are not allowed, a Yes is accepted only while the batch
            // has no stored last period. Example: a batch that already holds a period marked last
            // rejects a second Yes row, and a batch with none accepts it.
            if (isLastPeriodFromFS.equalsIgnoreCase(YES) && !allowMultiplePeriodsCheck) {
                ProgramBatchPeriodConfiguration lastPeriodOfBatch = programBatchPeriodConfigurationService
                        .findLastPeriodOfBatch(wsProgramBatchPeriodConfiguration.getBatchId());
                if (!allowMultiplePeriodsCheck && lastPeriodOfBatch != null) {
                    throwBindException(ALLOW_MULTIPLE_LAST_PERIOD_SETUP_IS_NOT_DONE_AT_BATCH_LEVEL,
                            isLastPeriodFromFS);

                } else {
                    wsProgramBatchPeriodConfiguration.setIsLastPeriodOfProgram(true);
                }
            } else if (isLastPeriodFromFS.equalsIgnoreCase(YES)) {
                wsProgramBatchPeriodConfiguration.setIsLastPeriodOfProgram(true);
            } else if (isLastPeriodFromFS.equalsIgnoreCase(NO)) {
                wsProgramBatchPeriodConfiguration.setIsLastPeriodOfProgram(false);
            } else {
                throwBindException(INVALID_LAST_PERIOD_OF_PROG, isLastPeriodFromFS);
            }

        } else if (loaderHeaderCodeMap.get("IS_LAST_PERIOD_OF_PROGRAM_HEADER").getIsMandatory() && isLastPeriodFromFS.trim().isEmpty()) {
            throwBindException(LAT_PERIOD_CANNOT_EMPTY, isLastPeriodFromFS);
        }

        String optionalPeriodFromFS = fieldSet.readString(OPTIONAL_PERIOD_HEADER);
        if (optionalPeriodFromFS != null && !"".equals(optionalPeriodFromFS.trim())) {
            // Yes and No, in any letter case, map to true and false; any other non-blank text
            // rejects the row.
            if (optionalPeriodFromFS.equalsIgnoreCase(YES)) {
                wsProgramBatchPeriodConfiguration.setWhetherOptionalPeriod(true);
            } else if (optionalPeriodFromFS.equalsIgnoreCase(NO)) {
                wsProgramBatchPeriodConfiguration.setWhetherOptionalPeriod(false);
            } else {
                throwBindException(INVALID_OPTIONAL_PERIOD_OF_PROG, optionalPeriodFromFS);
            }

        } else if (loaderHeaderCodeMap.get("OPTIONAL_PERIOD_HEADER").getIsMandatory() && optionalPeriodFromFS.trim().isEmpty()) {
            throwBindException(OPTIONAL_PERIOD_CANNOT_EMPTY, optionalPeriodFromFS);
        }

        String startDateFS = fieldSet.readString(START_DATE_HEADER);

        Date startDate = null;
        Date batchStartDate = null;
        Date batchEndDate = null;
        String ds1;
        SimpleDateFormat sdf1;
        SimpleDateFormat sdf2;
        String ds2 = null;
        String ds21 = null;
        // Fetches the batch start and end as an array, index 0 holding the start and index 1 the
        // end; these bound the period dates below.
        Date[] dates = batchService.findByBatchId(wsProgramBatchPeriodConfiguration.getBatchId());
        // Both batch dates go through the same string conversion as the file cells, so the
        // comparisons with the period dates use one representation.
        batchStartDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dates[0].toString());
        batchEndDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dates[1].toString());

        // Reformats the batch start from year-month-day text into day/month/two-digit-year form,
        // used only in the start-date rejection message; a parse failure is logged and leaves ds2
        // null without stopping the row.
        ds1 = dates[0].toString();
        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        sdf2 = new SimpleDateFormat("dd/MM/yy");
        try {
            ds2 = sdf2.format(sdf1.parse(ds1));
        } catch (ParseException e) {
            PROGRAMANDCOURSEMODULELOGGER.error("Failed to parse Batch Start Date (value: " + ds1 + ")", e);
        }

        // The same reformatting for the batch end, used only in the end-date rejection message as
        // ds21.
        ds1 = dates[1].toString();
        sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        sdf2 = new SimpleDateFormat("dd/MM/yy");
        try {
            ds21 = sdf2.format(sdf1.parse(ds1));
        } catch (ParseException e) {
            PROGRAMANDCOURSEMODULELOGGER.error("Failed to parse Batch End Date (value: " + ds1 + ")", e);
        }

        if (startDateFS != null && !"".equals(startDateFS.trim())) {
            // A null result from the conversion is treated as unparsable text.
            startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(startDateFS);

            // The start date is accepted when it falls on or after the batch start; an earlier
            // date rejects the row. Example: with the batch starting on day ten of a month, a
            // period starting on day nine is rejected, while day ten or later is kept.
            if (startDate != null && startDate.after(batchStartDate)) {
                wsProgramBatchPeriodConfiguration.setProgramPeriodStart(startDate);

            } else if (startDate != null && (startDate.equals(batchStartDate))) {
                wsProgramBatchPeriodConfiguration.setProgramPeriodStart(startDate);

            } else {
                // An unparsable start date is reported as invalid before the range message is
                // built.
                if (startDate == null) {
                    throwBindException(INVALID_START_DATE, startDateFS);
                }
                if (!startDate.after(batchStartDate)) {
                    // The message names the rejected cell, and the batch start in short form is
                    // passed as the offending value.
                    START_DATE_VALIDATON = startDateFS
                            + ": Period start date shouldn't be less than Batch start date";
                    throwBindException(START_DATE_VALIDATON, ds2);
                }
            }
        } else if (loaderHeaderCodeMap.get("START_DATE_HEADER").getIsMandatory() && startDateFS.trim().isEmpty()) {
            throwBindException(START_DATE_ERROR, startDateFS);
        }

        String endDateFS = fieldSet.readString(END_DATE_HEADER);
        // An end date is only usable when a start date was accepted earlier in this row, so a
        // filled end date with a blank or unparsable start is reported as INVALID_END_DATE.
        if (endDateFS != null && !"".equals(endDateFS.trim())) {
            Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(endDateFS);
            if (endDate == null || startDate == null) {
                throwBindException(INVALID_END_DATE, endDateFS);
            }

            // Accepted when it is strictly after the period start and on or before the batch end;
            // the two accepting branches differ only in before versus equals on the batch end.
            // Example: with a start on day one and a batch ending on day thirty, an end on day
            // thirty is kept, while day thirty-one or day one is rejected.
            if (startDate.before(endDate) && (endDate.before(batchEndDate))) {
                if (endDate != null && !"".equals(endDateFS.trim())) {
                    wsProgramBatchPeriodConfiguration.setProgramPeriodEnd(endDate);
                } else {
                    throwBindException(INVALID_END_DATE, endDateFS);
                }
            } else if (startDate.before(endDate) && (endDate.equals(batchEndDate))) {
                if (endDate != null && !"".equals(endDateFS.trim())) {
                    wsProgramBatchPeriodConfiguration.setProgramPeriodEnd(endDate);
                } else {
                    throwBindException(INVALID_END_DATE, endDateFS);
                }
            } else {
                // Both conditions are checked in turn, so the message names the first rule that
                // failed: an end not after the start, then an end past the batch end.
                if (!startDate.before(endDate)) {
                    END_DATE_VALIDATON = "EndDate :" + endDateFS
                            + " shouldn't be less than or equals StartDate";
                    throwBindException(END_DATE_VALIDATON, startDateFS);
                }
                if (!endDate.before(batchEndDate)) {
                    END_DATE_VALIDATON = endDateFS + ": Period end date should be less than Batch end date";
                    throwBindException(END_DATE_VALIDATON, ds21);
                }
            }
        } else if (loaderHeaderCodeMap.get("END_DATE_HEADER").getIsMandatory() && endDateFS.trim().isEmpty()) {
            throwBindException(END_DATE_ERROR, endDateFS);
        }

        String periodRankFS = fieldSet.readString(PERIOD_RANK_BASIS_HEADER);
        if (periodRankFS != null && !"".equals(periodRankFS.trim())) {
            // The cell is compared case-insensitively with each rank basis code value, and the
            // matching entry's code name is what gets stored; the loop stops at the first match.
            List<ProgramPeriodRankBasis> periodRankBasis = ProgramPeriodRankBasis.getProgramPeriodRankBasis();
            Boolean isPeriodRankBasis = false;
            for (ProgramPeriodRankBasis programPeriodRankBasis : periodRankBasis) {
                if (programPeriodRankBasis.getCodeValue().equalsIgnoreCase(periodRankFS)) {
                    wsProgramBatchPeriodConfiguration.setProgramPeriodRankBasis(programPeriodRankBasis.getCodeName());
                    isPeriodRankBasis = true;
                    break;
                }
            }
            if (!isPeriodRankBasis) {
                throwBindException(INVALID_PERIOD_RANK_BASIS, periodRankFS);
            }
        } else if (loaderHeaderCodeMap.get("PERIOD_RANK_BASIS_HEADER").getIsMandatory() && periodRankFS.trim().isEmpty()) {
            throwBindException(PERIOD_RANK_BASIS_ERROR, periodRankFS);
        }

        String specializationReqFS = fieldSet.readString(SPECIALIZATION_REQUIRED_HEADER);
        // Specialization Required follows the same Yes/No rule as Optional Period.
        if (specializationReqFS != null && !"".equals(specializationReqFS.trim())) {
            if (specializationReqFS.equalsIgnoreCase(YES)) {
                wsProgramBatchPeriodConfiguration.setSpecializationReq(true);
            } else if (specializationReqFS.equalsIgnoreCase(NO)) {
                wsProgramBatchPeriodConfiguration.setSpecializationReq(false);
            } else {
                throwBindException(INVALID_SPECIALIZATION_REQUIRED, specializationReqFS);
            }

        } else if (loaderHeaderCodeMap.get("SPECIALIZATION_REQUIRED_HEADER").getIsMandatory() && specializationReqFS.trim().isEmpty()) {
            throwBindException(SPECIALIZATION_REQUIRED_CANNOT_EMPTY, specializationReqFS);
        }
        // Course and credit limits are read from the file only for a batch with advanced
        // configuration; otherwise these four columns are ignored and the fixed defaults in the
        // else branch apply.
        if (batch != null && batch.getIsAdvanceConfig()) {
            // Single-course programs may not carry per-period course limits: any parsable,
            // non-negative minimum or maximum below is rejected for them.
            Boolean isSingleCourseProg = program.getIsSingleCourseProgram();
            String minCourseFromFS = fieldSet.readString(MINIMUM_COURSES_HEADER);
            Integer minCourse = null;
            if (minCourseFromFS != null && !"".equals(minCourseFromFS.trim())) {
                try {
                    // The minimum must parse as an integer and be non-negative. It is then added
                    // to the minimums already stored for the batch, and the total may not exceed
                    // the batch's minimum program courses. Example: batch minimum 10, stored sum
                    // 7, cell 4 gives 11 and the row is rejected; a cell of 3 gives 10 and is
                    // kept.
                    minCourse = Integer.valueOf(minCourseFromFS);
                    if (minCourse.intValue() >= 0) {
                        Integer sumofMinCourses = programBatchPeriodConfigurationService
                                .getSumOfMinCoures(batch.getId());
                        Integer finalMinCourse = Integer.valueOf(minCourseFromFS).intValue() + sumofMinCourses.intValue();
                        if (isSingleCourseProg) {
                            throwBindException(MIN_SINGLE_COURSE_ERROR, minCourseFromFS);
                        } else if (finalMinCourse.intValue() > batch.getMinProgramCourses().intValue()) {
                            throwBindException(INVALID_SUM_OF_MIN_COURSE, minCourseFromFS);
                        } else {
                            wsProgramBatchPeriodConfiguration.setMinCourses(Integer.valueOf(minCourseFromFS));

                        }
                    } else {
                        throwBindException(INVALID_COURSE_MIN, minCourseFromFS);
                    }
                } catch (NumberFormatException nfe) {
                    // Only NumberFormatException is caught here, so a rejection thrown inside the
                    // try still carries its own message.
                    throwBindException(INVALID_MIN_COURSES, minCourseFromFS);
                }

            } else if (loaderHeaderCodeMap.get("MINIMUM_COURSES_HEADER").getIsMandatory() && minCourseFromFS.trim().isEmpty()) {
                throwBindException(MIN_COURSE_ERROR, minCourseFromFS);
            }

            String maxCourseFS = fieldSet.readString(MAXIMUM_COURSES_HEADER);
            if (maxCourseFS != null && !"".equals(maxCourseFS.trim())) {
                try {

                    // The maximum is first compared with the minimum parsed above; when the
                    // minimum cell was blank, minCourse stays null and that comparison is skipped.
                    // Example: a minimum of 5 with a maximum of 3 is rejected with both cells in
                    // the value.
                    Integer maxCourse = Integer.valueOf(maxCourseFS);
                    if (minCourse == null || minCourse.intValue() <= maxCourse.intValue()) {
                        if (maxCourse.intValue() >= 0) {
                            // As with the minimum, the new maximum plus the maximums already
                            // stored for the batch must stay within the batch's maximum program
                            // courses.
                            Integer sumofMaxCourses = programBatchPeriodConfigurationService
                                    .getSumOfMaxCoures(batch.getId());
                            Integer finalMaxCourse = Integer.valueOf(maxCourseFS).intValue()
                                    + sumofMaxCourses.intValue();
                            if (isSingleCourseProg) {
                                throwBindException(MAX_SINGLE_COURSE_ERROR, maxCourseFS);
                            } else if (finalMaxCourse.intValue() > batch.getMaxProgramCourses().intValue()) {
                                throwBindException(INVALID_SUM_OF_MAX_COURSE, maxCourseFS);
                            } else {
                                wsProgramBatchPeriodConfiguration.setMaxCourses(Integer.valueOf(maxCourseFS));
                            }

                        } else {
                            throwBindException(INVALID_COURSE_MAX, maxCourseFS);
                        }

                    } else {
                        throwBindException(COURSE_MIN_MAX_VALIDATION,
                                minCourseFromFS + "," + maxCourseFS);
                    }
                } catch (NumberFormatException nfe) {
                    throwBindException(INVALID_MAX_COURSES, maxCourseFS);
                }
            } else if (loaderHeaderCodeMap.get("MAXIMUM_COURSES_HEADER").getIsMandatory() && maxCourseFS.trim().isEmpty()) {
                throwBindException(MAX_COURSE_ERROR, maxCourseFS);
            }

            String minCreditsFS = fieldSet.readString(MINIMUM_CREDITS_HEADER);
            // Declared outside the if so the maximum-credits check can compare against it; null
            // means the minimum cell was blank.
            Float minCredits = null;

            if (minCreditsFS != null && !"".equals(minCreditsFS.trim())) {
                try {

                    // Credits are floats. The new minimum plus the stored minimum credits of the
                    // batch may not exceed the batch minimum program credits. Example: batch
                    // minimum 60, stored 52.5, cell 8 gives 60.5 and is rejected.
                    minCredits = Float.valueOf(minCreditsFS);
                    if (minCredits.floatValue() >= 0) {
                        Float sumOfMinCredits = programBatchPeriodConfigurationService
                                .getSumOfMinCredits(batch.getId());
                        Float finalSumofMinCredits = sumOfMinCredits + Float.valueOf(minCreditsFS);
                        if (finalSumofMinCredits > batch.getMinProgramCredits()) {
                            throwBindException(INVALI_MIN_CREDITS, minCreditsFS);
                        } else {
                            wsProgramBatchPeriodConfiguration.setMinCredits(Float.valueOf(minCreditsFS));
                        }
                    } else {
                        throwBindException(INVALID_CREDITS_MIN, minCreditsFS);
                    }

                } catch (NumberFormatException nfe) {
                    throwBindException(INVALID_MIN_CREDITS, minCreditsFS);
                }
            } else if (loaderHeaderCodeMap.get("MINIMUM_CREDITS_HEADER").getIsMandatory() && minCreditsFS.trim().isEmpty()) {
                throwBindException(MIN_CREDITS_ERROR, minCreditsFS);
            }

            String maxCreditsFS = fieldSet.readString(MAXIMUM_CREDITS_HEADER);
            if (maxCreditsFS != null && !"".equals(maxCreditsFS.trim())) {
                try {

                    // Same order as for courses: compare with the minimum credits when present,
                    // reject negatives, then check the running total against the batch maximum
                    // program credits.
                    Float maxCredits = Float.valueOf(maxCreditsFS);
                    if (minCredits == null || minCredits <= maxCredits) {
                        if (maxCredits.floatValue() >= 0) {
                            Float sumOfMaxCredits = programBatchPeriodConfigurationService
                                    .getSumOfMaxCredits(batch.getId());
                            Float finalSumofMaxCredits = sumOfMaxCredits + Float.valueOf(maxCreditsFS);
                            if (finalSumofMaxCredits > batch.getMaxProgramCredits()) {
                                throwBindException(INVALI_MAX_CREDITS, maxCreditsFS);
                            } else {
                                wsProgramBatchPeriodConfiguration.setMaxCredit(Float.valueOf(maxCreditsFS));
                            }
                        } else {
                            throwBindException(INVALID_CREDITS_MAX, maxCreditsFS);
                        }
                    } else {
                        throwBindException(CREDIT_MIN_MAX_VALIDATION,
                                minCreditsFS + "," + maxCreditsFS);
                    }
                } catch (NumberFormatException nfe) {
                    throwBindException(INVALID_MAXIMUM_CREDITS, maxCreditsFS);
                }
            } else if (loaderHeaderCodeMap.get("MAXIMUM_CREDITS_HEADER").getIsMandatory() && maxCreditsFS.trim().isEmpty()) {
                throwBindException(MAX_CREDITS_ERROR, maxCreditsFS);
            }
        } else {
            // Without advanced configuration every period gets courses 0 to 1000 and credits 0 to
            // 1000 whatever the file says, and no batch totals are checked.
            wsProgramBatchPeriodConfiguration.setMinCourses(0);
            wsProgramBatchPeriodConfiguration.setMaxCourses(1000);
            wsProgramBatchPeriodConfiguration.setMinCredits(0.0f);
            wsProgramBatchPeriodConfiguration.setMaxCredit(1000f);
        }

        // Values above 999 are rejected. The BindException catch rethrows unchanged so that the
        // range message is not replaced by the generic invalid-value message of the Exception
        // catch, which handles unparsable text.
        Float minCreditsForPromotion = 0f;
        String minCreditsForPromotionFS = fieldSet.readString(MINIMUM_CREDITS_FOR_PROMOTION_HEADER);
        if (minCreditsForPromotionFS != null && !"".equals(minCreditsForPromotionFS.trim())) {
            try {
                minCreditsForPromotion = Float
                        .parseFloat(fieldSet.readString(MINIMUM_CREDITS_FOR_PROMOTION_HEADER));
                if (minCreditsForPromotion > 999) {
                    throwBindException(MIN_CREDITS_FOR_PROMOTION_VALIDATION, minCreditsForPromotionFS);
                } else {
                    wsProgramBatchPeriodConfiguration.setMinimumCreditsForPromotion(minCreditsForPromotion);
                }
            } catch (BindException e) {
                throw e;
            } catch (Exception e) {
                throwBindException(INVALID_MIN_CREDITS_FOR_PROMOTION_VALIDATION,
                        fieldSet.readString(MINIMUM_CREDITS_FOR_PROMOTION_HEADER));
            }
        } else if (loaderHeaderCodeMap.get("MINIMUM_CREDITS_FOR_PROMOTION_HEADER").getIsMandatory() && minCreditsForPromotionFS.trim().isEmpty()) {
            throwBindException(MINIMUM_CREDITS_FOR_PROMOTION_ERROR, minCreditsForPromotionFS);
        }

        Float minSGPAForPromotion = 0f;
        // The cell must parse as a float. For a program whose mark-grade value is M, the SGPA is
        // then forced to 0 whatever the cell says; for G it may not exceed 10; for any other
        // value, or with no program, the parsed value is stored unchecked. A blank optional cell
        // stores 0.
        String minSGPAForPromotionFS = fieldSet.readString(MINIMUM_SGPA_FOR_PROMOTION_HEADER);
        if (minSGPAForPromotionFS != null && !"".equals(minSGPAForPromotionFS.trim())) {
            try {
                minSGPAForPromotion = Float.parseFloat(fieldSet.readString(MINIMUM_SGPA_FOR_PROMOTION_HEADER));
                if ("M".equalsIgnoreCase(programTypeId)) {
                    wsProgramBatchPeriodConfiguration.setMinimumSGPAForPromotion(0f);
                } else if (minSGPAForPromotion > 10f && "G".equalsIgnoreCase(programTypeId)) {
                    throwBindException(MIN_SGPA_FOR_PROMOTION_VALIDATION, minSGPAForPromotionFS);
                } else {
                    wsProgramBatchPeriodConfiguration.setMinimumSGPAForPromotion(minSGPAForPromotion);
                }
            } catch (BindException e) {
                throw e;
            } catch (Exception e) {
                throwBindException(INVALID_MIN_SGPA_FOR_PROMOTION_VALIDATION,
                        fieldSet.readString(MINIMUM_SGPA_FOR_PROMOTION_HEADER));
            }
        } else if (loaderHeaderCodeMap.get("MINIMUM_SGPA_FOR_PROMOTION_HEADER").getIsMandatory() && minSGPAForPromotionFS.trim().isEmpty()) {
            throwBindException(MINIMUM_SGPA_FOR_PROMOTION_ERROR, minSGPAForPromotionFS);
        } else {
            wsProgramBatchPeriodConfiguration.setMinimumSGPAForPromotion(0f);
        }

        Float minCGPAForPromotion = 0f;
        String minCGPAForPromotionFS = fieldSet.readString(MINIMUM_CGPA_FOR_PROMOTION_HEADER);
        // CGPA is capped at 10 for every program type, unlike SGPA; a blank optional cell stores
        // 0.
        if (minCGPAForPromotionFS != null && !"".equals(minCGPAForPromotionFS.trim())) {
            try {
                minCGPAForPromotion = Float
                        .parseFloat(fieldSet.readString(MINIMUM_CGPA_FOR_PROMOTION_HEADER));
                if (minCGPAForPromotion > 10f) {
                    throwBindException(MIN_CGPA_FOR_PROMOTION_VALIDATION, minCGPAForPromotionFS);
                } else {
                    wsProgramBatchPeriodConfiguration.setMinimumCGPAForPromotion(minCGPAForPromotion);
                }
            } catch (BindException e) {
                throw e;
            } catch (Exception e) {
                throwBindException(INVALID_MIN_CGPA_FOR_PROMOTION_VALIDATION,
                        fieldSet.readString(MINIMUM_CGPA_FOR_PROMOTION_HEADER));
            }

        } else if (loaderHeaderCodeMap.get("MINIMUM_CGPA_FOR_PROMOTION_HEADER").getIsMandatory() && minCGPAForPromotionFS.trim().isEmpty()) {
            throwBindException(MINIMUM_CGPA_FOR_PROMOTION_ERROR, minCGPAForPromotionFS);
        } else {
            wsProgramBatchPeriodConfiguration.setMinimumCGPAForPromotion(0f);
        }

        // Read raw rather than trimmed, so the Yes/No comparisons here and in the three steps
        // below see the cell exactly as written.
        String registrationProcessReq = fieldSet.readRawString(REGISTRATION_PROCESS_REQUIRED_HEADER);
        if (registrationProcessReq != null && !"".equals(registrationProcessReq.trim())) {
            if (registrationProcessReq.equalsIgnoreCase(YES)) {
                wsProgramBatchPeriodConfiguration.setRegistrationProcessReq(true);
            } else if (registrationProcessReq.equalsIgnoreCase(NO)) {
                wsProgramBatchPeriodConfiguration.setRegistrationProcessReq(false);
            } else {
                throwBindException(INVALID_REGISTRATION_PROCESS_REQUIRED, registrationProcessReq);
            }
        } else if (loaderHeaderCodeMap.get("REGISTRATION_PROCESS_REQUIRED_HEADER").getIsMandatory() && registrationProcessReq.trim().isEmpty()) {
            throwBindException(REGISTRATION_PROCESS_REQUIRED_CANNOT_EMPTY, registrationProcessReq);
        }

        RegistrationTermSetupDetail registrationtermsetupdetail = null;
        String registrationSetUpName = fieldSet.readString(REGISTRATION_SETUP_HEADER);
        // The registration setup is only resolved when registration is required. Its lookup is
        // scoped by the academic term id, so a missing term first rejects the row with the term
        // message. For No, or for a blank optional cell, the setup id is set to null.
        if (registrationProcessReq != null && !"".equals(registrationProcessReq.trim())
                && registrationProcessReq.equalsIgnoreCase(YES)) {
            if (registrationSetUpName != null && !"".equals(registrationSetUpName.trim())) {
                if (wsProgramBatchPeriodConfiguration.getAcademicTerm() == null) {
                    throwBindException(ACADEMIC_TERM_ERROR, academicTermFromFS);
                }
                registrationtermsetupdetail = registrationtermsetupdetailservice.findSetupDetailsByName(
                        registrationSetUpName, wsProgramBatchPeriodConfiguration.getAcademicTerm().getId());
                if (registrationtermsetupdetail != null) {
                    wsProgramBatchPeriodConfiguration.setRegistrationTermSetupDetailId(registrationtermsetupdetail.getId());
                } else {
                    throwBindException(INVALID_REGISTRATION_SETUP, registrationSetUpName);
                }
            } else if (loaderHeaderCodeMap.get("REGISTRATION_SETUP_HEADER").getIsMandatory() && registrationSetUpName.trim().isEmpty()) {
                throwBindException(REGISTRATION_SETUP_CANNOT_EMPTY, registrationSetUpName);
            }
        } else if (registrationProcessReq != null && !"".equals(registrationProcessReq.trim())
                && registrationProcessReq.equalsIgnoreCase(NO)) {
            wsProgramBatchPeriodConfiguration.setRegistrationTermSetupDetailId(null);
        } else {
            wsProgramBatchPeriodConfiguration.setRegistrationTermSetupDetailId(null);
        }

        // The last enrollment date is only used when registration is not required; with Yes or a
        // blank cell, this column is ignored even when filled.
        String lastdateOfEnrollFS = fieldSet.readRawString(LAST_DATE_OF_ENROLLMENT_HEADER);
        if (registrationProcessReq != null && !"".equals(registrationProcessReq.trim())
                && registrationProcessReq.equalsIgnoreCase(NO)) {
            if (lastdateOfEnrollFS != null && !"".equals(lastdateOfEnrollFS.trim())) {
                Date lastDateofEnrollment = commonCodeImportUtility
                        .getConvertedDateFromFieldSet(lastdateOfEnrollFS);
                if (lastDateofEnrollment != null) {
                    wsProgramBatchPeriodConfiguration.setEnrollmentLastDate(lastDateofEnrollment);
                } else {
                    throwBindException(INVALID_LAST_ENROLLMENT, lastdateOfEnrollFS);
                }
            } else if (loaderHeaderCodeMap.get("LAST_DATE_OF_ENROLLMENT_HEADER").getIsMandatory() && lastdateOfEnrollFS.trim().isEmpty()) {
                throwBindException(LAST_ENROLLMENT_DATE_ERROR, lastdateOfEnrollFS);
            }
        }

        // When registration is No, Enrolled Directly must be Yes or No, and a blank cell is
        // rejected as invalid whatever the header setting. Otherwise the column is only checked
        // for the mandatory blank case and its value is not stored.
        String enrolledDirectly = fieldSet.readRawString(ENROLLED_DIRECTLY_HEADER);
        if (registrationProcessReq != null && !"".equals(registrationProcessReq.trim())
                && registrationProcessReq.equalsIgnoreCase(NO)) {
            if (enrolledDirectly != null && !"".equals(enrolledDirectly.trim())
                    && enrolledDirectly.equalsIgnoreCase(YES)) {
                wsProgramBatchPeriodConfiguration.setEnrolledDirectly(true);
            } else if (enrolledDirectly != null && !"".equals(enrolledDirectly.trim())
                    && enrolledDirectly.equalsIgnoreCase(NO)) {
                wsProgramBatchPeriodConfiguration.setEnrolledDirectly(false);
            } else {
                throwBindException(INVALID_ENROLLED_DIRECTLY, enrolledDirectly);
            }

        } else if (loaderHeaderCodeMap.get("ENROLLED_DIRECTLY_HEADER").getIsMandatory() && enrolledDirectly.trim().isEmpty()) {
            throwBindException(ENROLLED_DIRECTLY_HEADER_ERROR, enrolledDirectly);
        }

        // The new period's sequence is one past the value the service returns for the batch.
        // Example: 0 gives 1 and 3 gives 4.
        Integer programPeriodSeq = programBatchPeriodConfigurationService
                .getSumofPeriodSeq(wsProgramBatchPeriodConfiguration.getBatchId());
        if (programPeriodSeq == 0) {
            wsProgramBatchPeriodConfiguration.setProgramPeriodSeq(1);

        } else {
            programPeriodSeq = programPeriodSeq + 1;
            wsProgramBatchPeriodConfiguration.setProgramPeriodSeq(programPeriodSeq);
        }

        // Example: a batch with a maximum period of 6 and 6 periods already stored rejects this
        // row, while 5 stored lets it through.
        Long periodCount = programBatchPeriodConfigurationService
                .findAllCount(wsProgramBatchPeriodConfiguration.getBatchId());
        
        // The row is rejected when the stored count has already reached the batch maximum.
        if (periodCount != null && periodCount >= Long.valueOf(batch.getMaxPeriod())) {
            throwBindException(MAX_PERIOD_ERROR, periodFromFS);
        }
        
        // Both promotion flags are set to 'Y' for every imported period; no header here controls
        // them.
        wsProgramBatchPeriodConfiguration.setProgramPeriodAutoPromotion('Y');
        wsProgramBatchPeriodConfiguration.setProgramPeriodExternalPromotion('Y');

        // Resolved with the same name lookup as the first column, but the id is stored only as the
        // offered-at location; reassigning alId here does not affect the program lookup, which has
        // already run.
        String offeredAtALFromFS = fieldSet.readString(OFFERED_AT_ACADEMY_LOCATION_HEADER);      
        if (offeredAtALFromFS != null && !"".equals(offeredAtALFromFS.trim())) {
            AcademyLocation academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(offeredAtALFromFS);
            if (academyLocation != null) {
            	alId = academyLocation.getId();
                wsProgramBatchPeriodConfiguration.setOfferedAtALId(alId);
            } else {
                throwBindException(INVALID_AL, offeredAtALFromFS);
            }
        } else if (loaderHeaderCodeMap.get("OFFERED_AT_ACADEMY_LOCATION_HEADER").getIsMandatory() && offeredAtALFromFS.trim().isEmpty()) {
            throwBindException(OFFERED_AT_ACADEMY_LOCATION_ERROR, offeredAtALFromFS);
        }
        
        // The home room is looked up as a resource by name, and both its id and its name are kept
        // in a WSNameValue.
        String homeRoomALFromFS = fieldSet.readString(HOME_ROOM_HEADER);    
        if (homeRoomALFromFS != null && !"".equals(homeRoomALFromFS.trim())) {
        	Resource classRoom = resourceService.findResourceByName(homeRoomALFromFS);
            if (classRoom != null) {
            	WSNameValue wsNameValue =new WSNameValue();
            	wsNameValue.setId(classRoom.getId());
            	wsNameValue.setValue(classRoom.getName());
            	wsProgramBatchPeriodConfiguration.setHomeRoom(wsNameValue);
            } else {
                throwBindException(INVALID_HOME_ROOM, homeRoomALFromFS);
            }
        } else if (loaderHeaderCodeMap.get("HOME_ROOM_HEADER").getIsMandatory() && homeRoomALFromFS.trim().isEmpty()) {
            throwBindException(HOME_ROOM_ERROR, homeRoomALFromFS);
        }
        
        // Only the id of the computer user area is stored on the result.
        String computerUserAreaFromFS = fieldSet.readString(CUA_COMPUTER_USER_AREA_HEADER);   
        if (computerUserAreaFromFS != null && !"".equals(computerUserAreaFromFS.trim())) {
        	ComputerUserArea computerUserArea = computerUserAreaService.findByName(computerUserAreaFromFS);
            if (computerUserArea != null) {
            	Long cuaId = computerUserArea.getId();
                wsProgramBatchPeriodConfiguration.setComputerUserAreaId(cuaId);
            } else {
                throwBindException(INVALID_CUA_FILED, computerUserAreaFromFS);
            }
        } else if (loaderHeaderCodeMap.get("CUA_COMPUTER_USER_AREA_HEADER").getIsMandatory() && computerUserAreaFromFS.trim().isEmpty()) {
            throwBindException(CUA_COMPUTER_USER_AREA_ERROR, computerUserAreaFromFS);
        }

        // Residence credits above 999999 are rejected. Here the BindException catch reports the
        // range message again instead of rethrowing the original, which has the same result
        // because that is the only rejection inside the try. Unparsable text falls to the
        // Exception catch, and a blank optional cell leaves the value unset.
        Float minCreditsForResidence = 0f;
        String minCreditsForResidenceFS = fieldSet.readString(MINIMUM_RESIDENCE_CREDIT_HEADER);

        if (minCreditsForResidenceFS != null && !"".equals(minCreditsForResidenceFS.trim())) {
            try {
                minCreditsForResidence = Float
                        .parseFloat(fieldSet.readString(MINIMUM_RESIDENCE_CREDIT_HEADER));
                if (minCreditsForResidence > 999999f) {
                    throwBindException(MIN_RESIDENCE_CREDIT_VALIDATION,
                            minCreditsForResidenceFS);
                } else {
                    wsProgramBatchPeriodConfiguration.setMinResidenceCredits(minCreditsForResidence);
                }
            } catch (BindException e) {
                throwBindException(MIN_RESIDENCE_CREDIT_VALIDATION,
                        minCreditsForResidenceFS);
            } catch (Exception e) {
                throwBindException(INVALID_MINIMUM_RESIDENCE_CREDIT_VALIDATION,
                        fieldSet.readString(MINIMUM_RESIDENCE_CREDIT_HEADER));
            }

        } else if (loaderHeaderCodeMap.get("MINIMUM_RESIDENCE_CREDIT_HEADER").getIsMandatory() && minCreditsForResidenceFS.trim().isEmpty()) {
            throwBindException(MINIMUM_RESIDENCE_CREDIT_ERROR, minCreditsForResidenceFS);
        }

        // Reached when no step rejected the row; the returned object carries the batch id, the
        // sequence and any defaults set above.
        return wsProgramBatchPeriodConfiguration;

    }

}
