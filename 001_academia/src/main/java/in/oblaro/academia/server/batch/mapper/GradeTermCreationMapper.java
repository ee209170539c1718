package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.service.PeriodTermDefinitionService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Maps one nine-column row (indices 0 to 8) to a PeriodTermDefinition. Text columns 1 to 6 must be
 * non-blank, and the dates must fit the period and follow the previous term. The first failed
 * check raises a BindException through throwBindException.
 */
public class GradeTermCreationMapper extends CommonLoaderMapper implements FieldSetMapper<PeriodTermDefinition> {

    private static final int PERIOD_ID_HEADER = 0;
    private static final int ACADEMY_lOCATION_HEADER = 1;
    private static final int PROGRAM_HEADER = 2;
    private static final int BATCH_HEADER = 3;
    private static final int PERIOD_HEADER = 4;
    private static final int PROGRAM_TERM_HEADER = 5;
    private static final int TERM_PRINT_NAME_HEADER = 6;
    private static final int START_DATE_HEADER = 7;
    private static final int END_DATE_HEADER = 8;
    private static final String ACADEMY_lOCATION_ERROR = "Academy Location Name can't be empty or null";
    private static final String PROGRAM_NAME_ERROR = "Program Name can't be empty or null";
    private static final String BATCH_NAME_ERROR = "Batch Name can't be empty or null";
    private static final String PERIOD_NAME_ERROR = "Period Name can't be empty or null";
    private static final String PROGRAM_TERM_ERROR = "Program Term Name can't be empty or null";
    private static final String TERM_PRINT_NAME_ERROR = "Print Name can't be empty or null";
    private static final String INVALID_START_DATE = "Invalid Start Date";
    private static final String INVALID_END_DATE = "Invalid End Date";
    private static final String START_DATE_ERROR = "Start Date can't be empty or null";
    private static final String END_DATE_ERROR = "End Date can't be empty or null";
    private static final String INVALID_PERIOD_ID = "Invalid Period Id";
    private static final String PERIOD_NOT_FOUND_ERROR = "Period not found for Period Id";
    /**
     * These are instance fields, so each failing row overwrites the message left by an earlier row
     * on the same mapper.
     */
    private String START_DATE_VALIDATON = null;
    private String END_DATE_VALIDATON = null;
    @Autowired
    private PeriodTermDefinitionService periodTermDefinitionService;
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");


    @Override
    public PeriodTermDefinition mapFieldSet(FieldSet fieldSet) throws BindException {
        //new PeriodTermDefinition obj
        PeriodTermDefinition periodTermDefinition = new PeriodTermDefinition();

        //Reading AcademyLocation Code
        String academyLocationFS = fieldSet.readString(ACADEMY_lOCATION_HEADER);
        //If AcademyLocation is empty or null throw an exception
        if (academyLocationFS == null || "".equals(academyLocationFS.trim())) {
            throwBindException(ACADEMY_lOCATION_ERROR, academyLocationFS);
        }
        //Reading Program Code
        String programFS = fieldSet.readString(PROGRAM_HEADER);
        //If Program is empty or null throw an exception
        if (programFS == null || "".equals(programFS.trim())) {
            throwBindException(PROGRAM_NAME_ERROR, programFS);
        }
        //Reading Batch Name
        String batchFS = fieldSet.readString(BATCH_HEADER);
        //If Batch is empty or null throw an exception
        if (batchFS == null || "".equals(batchFS.trim())) {
            throwBindException(BATCH_NAME_ERROR, batchFS);
        }
        //Reading Period Name
        String periodFS = fieldSet.readString(PERIOD_HEADER);
        //If Period is empty or null throw an exception
        if (periodFS == null || "".equals(periodFS.trim())) {
            throwBindException(PERIOD_NAME_ERROR, periodFS);
        }
        //reading Program Term
        String programTermFS = fieldSet.readString(PROGRAM_TERM_HEADER);
        //If Program Term is empty or null throw an exception
        if (programTermFS != null && !"".equals(programTermFS.trim())) {
            periodTermDefinition.setProgramTerm(programTermFS);
        } else {
            throwBindException(PROGRAM_TERM_ERROR, programTermFS);
        }
        //Reading Print Name
        String printNameFS = fieldSet.readString(TERM_PRINT_NAME_HEADER);
        //If Print Name is empty or null throw an exception
        if (printNameFS != null && !"".equals(printNameFS.trim())) {
            periodTermDefinition.setPrintName(printNameFS);
        } else {
            throwBindException(TERM_PRINT_NAME_ERROR, printNameFS);
        }

        // A blank or non-numeric column 0 raises a BindException.
        String periodIdFS = fieldSet.readString(PERIOD_ID_HEADER);
        Long periodId = null;
        try {
            periodId = Long.parseLong(periodIdFS);
        } catch (NumberFormatException e) {
            throwBindException(INVALID_PERIOD_ID, periodIdFS);
        }
        if (periodId != null) {
            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
            // Only the id is set, so the period is attached as a reference by id.
            programBatchPeriodConfiguration.setId(periodId);

            periodTermDefinition.setPeriod(programBatchPeriodConfiguration);
        }

        //To read the start and end date of previously added period terms
        List<Map> periodTerm = periodTermDefinitionService.getPeriodTermSequence(periodId);
        Map periodTermValues = new HashMap();
        Integer sequence = 0;
        //Iterating period term data (start and end date)
        for (Map term : periodTerm) {
            periodTermValues.put("endDate", term.get("endDate"));

            // A null sequence keeps the previous value. For example, sequences 2, null, 3 give 4,
            // and an all-null list gives 1.
            if (term.get("sequence") != null) {
                sequence = (Integer) term.get("sequence");
            }
            periodTermValues.put("sequence", sequence + 1);
            periodTermValues.put("periodStartDate", term.get("programPeriodStart"));
            periodTermValues.put("periodEndDate", term.get("programPeriodEnd"));
        }

        //Reading Start Date
        String startDateFS = fieldSet.readString(START_DATE_HEADER);
        Date startDate = null;
        //declaring periodstart,periodend & course term end date as a String to use in exception
        String periodStartDateText = null;
        String periodEndDateText = null;
        String termEndDateText = null;
        //storing periodTerm data(Start & End date) into local variables
        Date termEndDate = (Date) periodTermValues.get("endDate");
        Date periodStartDate = (Date) periodTermValues.get("periodStartDate");
        Date periodEndDate = (Date) periodTermValues.get("periodEndDate");
        if (periodStartDate == null || periodEndDate == null) {
            throwBindException(PERIOD_NOT_FOUND_ERROR, periodIdFS);
        }
        // Converting periodStartDate to String type to parse
        String periodStartDateString = periodStartDate.toString();
        SimpleDateFormat isoDateParser = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yy");
        try {
            // The dd/MM/yy text is used only in error messages, never for comparisons.
            periodStartDateText = displayDateFormat.format(isoDateParser.parse(periodStartDateString));
        } catch (ParseException e) {
            PROGRAMANDCOURSEMODULELOGGER.error("Failed to parse Period  Start Date (value: " + periodStartDateString + ")", e);
        }
        // Converting periodEndDate to String type to parse
        String periodEndDateString = periodEndDate.toString();
        SimpleDateFormat isoDateParser2 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat displayDateFormat2 = new SimpleDateFormat("dd/MM/yy");
        try {
            periodEndDateText = displayDateFormat2.format(isoDateParser2.parse(periodEndDateString));
        } catch (ParseException e) {
            PROGRAMANDCOURSEMODULELOGGER.error("Failed to parse Period End Date (value: " + periodEndDateString + ")", e);
        }
        // check Termdate for null then Converting to String type to parse
        if (termEndDate != null) {
            String termEndDateString = termEndDate.toString();
            SimpleDateFormat isoDateParser3 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat displayDateFormat3 = new SimpleDateFormat("dd/MM/yy");
            try {
                termEndDateText = displayDateFormat3.format(isoDateParser3.parse(termEndDateString));
            } catch (ParseException e) {
                PROGRAMANDCOURSEMODULELOGGER.error("Failed to Parse Term End Date (value: " + termEndDateString + ")", e);
            }
        }
        if (startDateFS != null && !"".equals(startDateFS.trim())) {
            startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(startDateFS);
            // A valid start date lies within the period bounds, both ends inclusive, and is
            // strictly after the previous term's end date. The nested checks run only on failure
            // and pick the message.
            if (startDate == null || (!startDate.after(periodStartDate) && !startDate.equals(periodStartDate)) || (!startDate.before(periodEndDate) && !startDate.equals(periodEndDate)) || !(termEndDate == null || startDate.after(termEndDate)))
            {//checking Start date is invalid & check for start date range within Period start and End date
                // throwBindException must throw. Otherwise a null start date would reach the date
                // comparisons below.
                if (startDate == null)//if Start date is null then throw an Exception
                {
                    throwBindException(INVALID_START_DATE, startDateFS);
                }
                // The checks run in a fixed order: unparsable, before period start, after period
                // end, then not after previous term end. Only the first failure is reported.
                if (!startDate.after(periodStartDate) && !startDate.equals(periodStartDate))//if start date before Period start Date throw an Exception
                {
                    START_DATE_VALIDATON = startDateFS + ": Program Term start date shouldn't be less than Period start date";
                    throwBindException(START_DATE_VALIDATON, periodStartDateText);
                }
                if (startDate.after(periodEndDate)) { //if  Program Term start date after Period end date throw an Exception
                    START_DATE_VALIDATON = startDateFS + ": Program Term start date should be less than or equal to Period end date";
                    throwBindException(START_DATE_VALIDATON, periodEndDateText);
                }
                if (termEndDate != null && !startDate.after(termEndDate))//if Program Term start date on or before Previous Program Term end date throw an Exception
                {
                    START_DATE_VALIDATON = startDateFS + ": Program Term start date shouldn't be less than or equal to Previous Program Term end date";
                    throwBindException(START_DATE_VALIDATON, termEndDateText);
                }
            } else {
                // Start date and sequence are set together, and only when the start date passes
                // every check.
                periodTermDefinition.setStartDate(startDate);
                periodTermDefinition.setSequence((Integer) periodTermValues.get("sequence"));
            }
        } else {
            throwBindException(START_DATE_ERROR, startDateFS);
        }
        //Reading End Date field
        String endDateFS = fieldSet.readString(END_DATE_HEADER);
        //check for empty or null
        if (endDateFS != null && !"".equals(endDateFS.trim())) {
            //converting fieldSet string to java util date type
            Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(endDateFS);
            //if endDate is equal or after Start date and on or before Period end date check for null or empty
            if (!(endDate == null || (!endDate.after(startDate) && !endDate.equals(startDate)) || ((!endDate.before(periodEndDate) && !endDate.equals(periodEndDate)))))
            {
                if (endDate != null && !"".equals(endDateFS.trim())) {// set the endDate to periodTermDefenition objects
                    periodTermDefinition.setEndDate(endDate);
                } else {//if endDate is null throw an exception
                    throwBindException(INVALID_END_DATE, endDateFS);
                }
            } else {
                // The failure branch is entered only when the end date is unparsable, before the
                // start date or after the period end date. Each check below covers one of these.
                if (endDate == null) {//Checking End date is Invalid and if it is null throw an Exception
                    throwBindException(INVALID_END_DATE, endDateFS);
                }
                if (!endDate.after(startDate))//endDate not after startdate throw an exception
                {
                    END_DATE_VALIDATON = "EndDate :" + endDateFS + " shouldn't be less than StartDate";
                    throwBindException(END_DATE_VALIDATON, startDateFS);
                }
                if (!(endDate.before(periodEndDate)))//endDate not before Period end date throw an exception
                {
                    END_DATE_VALIDATON = endDateFS + ": Program term end date should be less than Period end date";
                    throwBindException(END_DATE_VALIDATON, periodEndDateText);
                }
            }
        } else {
            throwBindException(END_DATE_ERROR, endDateFS);
        }
        return periodTermDefinition;
    }

}
