/*
 * Builds an Excel import template for one evaluation plan: each configured course gets a data row,
 * and each event of the plan gets a pair of columns whose second column has a drop-down of
 * quarter-hour times. generate creates the workbook and its two sheets in instance fields. It has
 * addALLTimeHiddenSheet write the time list into the hidden sheet under the name TIME, fetches
 * courses and events through findConfiguredEvents, then writes headers, rows and list validations.
 * When the plan id is missing or the plan has no events, generateTempFile writes a short text
 * message and its path is returned instead.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.AssessmentEventDateModel;
import in.oblaro.academia.server.service.ExamEventDetailService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * As a Spring component this is by default one shared instance, so the workbook fields below are
 * used by every caller.
 */
@Component
public class AssessmentEventDateTemplateGenerator extends CommonLoaderTemplate {

    /**
     * This is the row of hiddenEntrySheet that the next time list is written to. It is reset at the
     * start of generate and by generateTempFile.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Used only to log failures while writing the error text file.
     */
    private Logger LOGGER = Logger.getAnonymousLogger();

    /**
     * Workbook and sheets of the call in progress; generate replaces them on each run and
     * addALLTimeHiddenSheet reads them, so they must be set before it is called.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xssfHiddenSheet = null;
    /**
     * Name of the defined range over the time slots; the same string is the formula of every time
     * drop-down, so both uses must stay equal.
     */
    private static String TIME = "TIME";



    /**
     * Supplies the plan's configured course rows and its full event list.
     */
    @Autowired
    private ExamEventDetailService examEventDetailService;

    /**
     * Returns a file path: that of the Excel template, or of an error text file, or null if the
     * text file cannot be written. Synchronized because every call overwrites the shared workbook
     * fields and the hidden-row counter, so two concurrent calls would otherwise write into each
     * other's sheets.
     */
    public synchronized String generate(Long evaluationPlanId) {
        if (evaluationPlanId == null) {
            // Writes "Resource: Plan id  not found." (two spaces, since the argument ends in one)
            // and returns its path.
            return generateTempFile("Plan id ");
        }
        // Restarting at row 0 puts the time list in the first hidden row, which the TIME formula
        // then points at.
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xssfHiddenSheet = xssfWorkBook.createSheet("hiddenEntrySheet");
        // The hidden sheet only holds the list source, so users see just EntrySheet.
        xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xssfHiddenSheet), true);
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        // Row 0 carries event ids above the event columns and is empty elsewhere, and it is hidden
        // at the end; row 1 carries the visible headers; data starts at row 2.
        XSSFRow row0 = xssfEntrySheet.createRow(0);
        XSSFRow row = xssfEntrySheet.createRow(1);
        // Must run after the hidden sheet exists and before any validation references TIME.
        addALLTimeHiddenSheet();

        String cellValues[] = { "Template name", "Evaluation PlanId", "Course Id", "Module Code", "Module Name" };
        int j = 0;
        XSSFCell cell0 = null;
        // After this loop j is 5, the first free column for events.
        for (j = 0; j < cellValues.length; j++) {
            XSSFCell cell = row.createCell(j);
            cell.setCellValue(cellValues[j]);
            cell0 = row0.createCell(j);
            cell0.setCellValue("");
        }

        List<AssessmentEventDateModel> configuredEventsList = new ArrayList<>();
        List<WSNameValue> eventList = new ArrayList<>();
        findConfiguredEvents(evaluationPlanId, configuredEventsList, eventList);
        // Checked only after the workbook has been started; it is then dropped and the message
        // file returned. An empty course list does not stop generation and only yields a sheet
        // with headers and no data rows.
        if (eventList.isEmpty()) {
            return generateTempFile("Events are not configured in the scheme!");
        }

        // Each event takes two columns: column j holds its id in row 0 and its name in row 1, and
        // j+1 is headed Time. With two events, columns 5 and 6 belong to the first and 7 and 8 to
        // the second.
        for (WSNameValue event : eventList) {
            XSSFCell cell0Event = row0.createCell(j);
            cell0Event.setCellValue(event.getId());
            XSSFCell cellEvent = row.createCell(j);
            cellEvent.setCellValue(event.getValue());
            j++;
            XSSFCell cellTime0 = row0.createCell(j);
            cellTime0.setCellValue("");
            XSSFCell cellTime = row.createCell(j);
            cellTime.setCellValue("Time");
            j++;
        }
        int k = 0;
        int i = 2;
        // One data row per configured course, from row 2 downwards; columns 0 to 4 follow the
        // header order.
        for (AssessmentEventDateModel assessmentEventDateModel : configuredEventsList) {
            XSSFRow dataRow = xssfEntrySheet.createRow(i++);
            for (k = 0; k < cellValues.length; k++) {
                XSSFCell cell = dataRow.createCell(k);
                switch (k) {
                    case 0:
                        // Constant template name, repeated in every row in column 0, which is
                        // hidden later.
                        cell.setCellValue("importAssessmentEventConductedDate");
                        break;
                    case 1:
                        cell.setCellValue(assessmentEventDateModel.getEvaluationPlanId());
                        break;
                    case 2:
                        cell.setCellValue(assessmentEventDateModel.getCourseId());
                        break;
                    case 3:
                        cell.setCellValue(assessmentEventDateModel.getCourseCode());
                        break;
                    case 4:
                        cell.setCellValue(assessmentEventDateModel.getCourseName());
                        break;
                }
            }

            //Inclusion of event date and time

            int firstRow = 2;
            // Row index of the last data row: with 3 courses, rows 2 to 4 are covered.
            int lastRow = (configuredEventsList.size() + 1);
            Boolean first = true;
            // k is 5 here after the column loop, the first event column.
            int eventColumn = k;
            // Puts the TIME drop-down on each event's time column, the second of its pair. The
            // first event uses eventColumn+1 = 6; for later events eventColumn is raised by one,
            // used with +2, then raised again, so the second event gets 8 and the third 10,
            // matching the column layout above. This runs once per data row, each time over the
            // full row range.
            for(int eventIndex = 0; eventIndex < eventList.size(); eventIndex++) {

                if(Boolean.TRUE.equals(first)) {

                    CellRangeAddressList cellRangeAddressList = null;
                    first = false;
                    cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, eventColumn + 1, eventColumn + 1);
                    // The list constraint refers to the named range, so the drop-down shows the 96
                    // slots from the hidden sheet.
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(TIME);
                    //Create validation
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
                } else {
                    eventColumn++;

                    CellRangeAddressList cellRangeAddressList = null;
                    cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, eventColumn + 2, eventColumn + 2);
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(TIME);
                    //Create validation
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);

                    eventColumn++;
                }
            }
        }

        // Hides template name, plan id and course id; module code and name stay visible beside the
        // events.
        xssfEntrySheet.setColumnHidden(0, true);
        xssfEntrySheet.setColumnHidden(1, true);
        xssfEntrySheet.setColumnHidden(2, true);
        // Zero height hides row 0 with its event ids while keeping them in the file.
        row0.setZeroHeight(true);

        // Writing the workbook and choosing the path are left to the inherited generateExcelFile.
        return generateExcelFile("importAssessmentEventConductedDate", xssfWorkBook);
    }

    /**
     * Clears both output lists, then fills them: configured rows become data rows, and every event
     * of the plan becomes a WSNameValue with the event id as id and the event name as value. Event
     * columns follow the order the service returns.
     */
    private void findConfiguredEvents(Long evaluationPlanId, List<AssessmentEventDateModel> configuredEventsList, List<WSNameValue> eventList) {

        configuredEventsList.clear();
        eventList.clear();

        List<AssessmentEventDateModel> coursesByPlanId = examEventDetailService.findConfiguredEventsByPlanId(evaluationPlanId);
        configuredEventsList.addAll(coursesByPlanId);

        List<AssessmentEventDateModel> eventLists = examEventDetailService.findAllEventsByPlanId(evaluationPlanId);
        eventList.addAll(eventLists.stream().map(model -> {
            WSNameValue events = new WSNameValue();
            events.setId(model.getEventId());
            events.setValue(model.getEventName());
            return events;
        }).collect(Collectors.toList()));
    }

    /**
     * Writes the 96 quarter-hour slots from 00:00 to 23:45 across one hidden row and names that
     * row TIME.
     */
    private void addALLTimeHiddenSheet() {
        List<String> timeSlot = new ArrayList<>();
        timeSlot.add("00:00");
        timeSlot.add("00:15");
        timeSlot.add("00:30");
        timeSlot.add("00:45");
        timeSlot.add("01:00");
        timeSlot.add("01:15");
        timeSlot.add("01:30");
        timeSlot.add("01:45");
        timeSlot.add("02:00");
        timeSlot.add("02:15");
        timeSlot.add("02:30");
        timeSlot.add("02:45");
        timeSlot.add("03:00");
        timeSlot.add("03:15");
        timeSlot.add("03:30");
        timeSlot.add("03:45");
        timeSlot.add("04:00");
        timeSlot.add("04:15");
        timeSlot.add("04:30");
        timeSlot.add("04:45");
        timeSlot.add("05:00");
        timeSlot.add("05:15");
        timeSlot.add("05:30");
        timeSlot.add("05:45");
        timeSlot.add("06:00");
        timeSlot.add("06:15");
        timeSlot.add("06:30");
        timeSlot.add("06:45");
        timeSlot.add("07:00");
        timeSlot.add("07:15");
        timeSlot.add("07:30");
        timeSlot.add("07:45");
        timeSlot.add("08:00");
        timeSlot.add("08:15");
        timeSlot.add("08:30");
        timeSlot.add("08:45");
        timeSlot.add("09:00");
        timeSlot.add("09:15");
        timeSlot.add("09:30");
        timeSlot.add("09:45");
        timeSlot.add("10:00");
        timeSlot.add("10:15");
        timeSlot.add("10:30");
        timeSlot.add("10:45");
        timeSlot.add("11:00");
        timeSlot.add("11:15");
        timeSlot.add("11:30");
        timeSlot.add("11:45");
        timeSlot.add("12:00");
        timeSlot.add("12:15");
        timeSlot.add("12:30");
        timeSlot.add("12:45");
        timeSlot.add("13:00");
        timeSlot.add("13:15");
        timeSlot.add("13:30");
        timeSlot.add("13:45");
        timeSlot.add("14:00");
        timeSlot.add("14:15");
        timeSlot.add("14:30");
        timeSlot.add("14:45");
        timeSlot.add("15:00");
        timeSlot.add("15:15");
        timeSlot.add("15:30");
        timeSlot.add("15:45");
        timeSlot.add("16:00");
        timeSlot.add("16:15");
        timeSlot.add("16:30");
        timeSlot.add("16:45");
        timeSlot.add("17:00");
        timeSlot.add("17:15");
        timeSlot.add("17:30");
        timeSlot.add("17:45");
        timeSlot.add("18:00");
        timeSlot.add("18:15");
        timeSlot.add("18:30");
        timeSlot.add("18:45");
        timeSlot.add("19:00");
        timeSlot.add("19:15");
        timeSlot.add("19:30");
        timeSlot.add("19:45");
        timeSlot.add("20:00");
        timeSlot.add("20:15");
        timeSlot.add("20:30");
        timeSlot.add("20:45");
        timeSlot.add("21:00");
        timeSlot.add("21:15");
        timeSlot.add("21:30");
        timeSlot.add("21:45");
        timeSlot.add("22:00");
        timeSlot.add("22:15");
        timeSlot.add("22:30");
        timeSlot.add("22:45");
        timeSlot.add("23:00");
        timeSlot.add("23:15");
        timeSlot.add("23:30");
        timeSlot.add("23:45");
        // Uses hiddenSheetRowCount so that each call writes its list on its own row.
        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

        /*Create Name range*/
        Name namedRangeRow = xssfWorkBook.createName();
        namedRangeRow.setNameName(TIME);
        XSSFCell lastCell = null;
        for (int i = 0; i < timeSlot.size(); i++) {
            String enrollmentcriteria = timeSlot.get(i);
            lastCell = hiddenSheetRow.createCell(i);
            lastCell.setCellValue(enrollmentcriteria);
        }
        // Cell rows are 0-based but the formula is 1-based, hence the +1; with row 0 and 96 slots
        // (last column index 95) this yields hiddenEntrySheet!$A$1:$CR$1. lastCell is set because
        // the list is never empty.
        namedRangeRow.setRefersToFormula("hiddenEntrySheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
                + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

        // Moves past the row just used.
        hiddenSheetRowCount++;
    }

    /**
     * Writes "Resource: <field> not found." to a new temp file and returns its absolute path; on
     * IOException it logs and returns null.
     */
    private String generateTempFile(String field) {
        BufferedWriter br = null;
        try {
            File file = File.createTempFile("error", ".txt");
            String message = "Resource: " + field + " not found.";

            br = new BufferedWriter(new FileWriter(file));
            br.write(message);
            br.flush();
            br.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Error in creating temp file ", e);
        } finally {
            try {
                // A second close on an already closed BufferedWriter has no effect; this one
                // covers the case where writing failed before the close in the try.
                if (br != null)
                    br.close();
            } catch (IOException io) {
                LOGGER.log(Level.SEVERE, "IOException occurred", io);
            }
        }
        return null;
    }

}
