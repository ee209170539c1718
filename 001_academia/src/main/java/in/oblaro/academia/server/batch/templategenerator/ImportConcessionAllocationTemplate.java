/*
 * Builds an Excel workbook that lists exam-concession records, one student per row, for staff to
 * fill in venue and invigilator details, and returns whatever the inherited generateExcelFile
 * returns. A second sheet holds lookup lists, one list per row, each exposed through a workbook
 * name. Header columns of the entry sheet get list validations that point at these names, and the
 * Room and Room Capacity validations build a name from the cell to their left. The helper methods
 * fill that sheet in a fixed order and share the hiddenSheetRowCount cursor with generate, which
 * resets it and the workbook fields on each call. The per-call state lives in fields of a shared
 * component, so generate is synchronized.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ResourceBookingConflictModel;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExamExternalInvigilatorsMasterDataService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring creates one shared instance by default, so the workbook fields and the row cursor below
 * are reused across calls.
 */
@Component
public class ImportConcessionAllocationTemplate extends CommonLoaderTemplate {
    /**
     * Supplies the concession records that become the data rows.
     */
    @Autowired
    ExamEventDetailService examEventDetailService;

    /**
     * Source of the active invigilators for the shared invigilator dropdown.
     */
    @Autowired
    ExamExternalInvigilatorsMasterDataService invigilatorService;

    /**
     * Supplies buildings, the rooms of those buildings and the rooms' capacities for the dependent
     * dropdowns.
     */
    @Autowired
    InternalResourceService internalResourceService;

    @Autowired
    StudentCourseEnrollmentService studentCourseEnrollmentService;

    /**
     * Zero-based index of the next free row on the hidden sheet. Each add method writes its row
     * here and then increments it, and the name it creates refers to row hiddenSheetRowCount + 1
     * in Excel's one-based numbering.
     */
    int hiddenSheetRowCount = 0;

    /**
     * The workbook and both sheets are replaced at the start of each generate call. The helper
     * methods read these fields, so they must run only after that reset.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;

    /**
     * Resets the per-call state, styles the header, fills the lookup sheet, adds dropdown
     * validations and writes one row per concession record. It then hides the id columns and the
     * lookup sheet before saving. The filter arguments go unchanged to
     * findDataForConcessionAllocationLoader. administeredBy and academicTermId are also written
     * into every row, so academicTermId must be non-null whenever any record is returned.
     */
    public synchronized String generate(Long evaluationPlanId, Long academicTermId, List<Long> courseIds, List<Long> eventIds, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, String administeredBy, String fromDate, String tillDate, List<Long> evaluationPlanIds) {
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

        // Validations made by this helper are added to the entry sheet only.
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        xssfEntrySheet.setDefaultColumnWidth(25);

        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        // Applied to every header first: white bold text on a coral dotted fill. Columns named
        // further down switch to optionalCellStyle.
        XSSFCellStyle mandatoryCellStyle = xssfWorkBook.createCellStyle();
        mandatoryCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
        mandatoryCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
        mandatoryCellStyle.setAlignment(HorizontalAlignment.CENTER);
        mandatoryCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        mandatoryCellStyle.setBorderTop(BorderStyle.DOUBLE);
        mandatoryCellStyle.setBorderBottom(BorderStyle.THIN);
        mandatoryCellStyle.setWrapText(true);
        mandatoryCellStyle.setFont(headerFont);

        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // Same layout with black text on a white fill.
        XSSFCellStyle optionalCellStyle = xssfWorkBook.createCellStyle();
        optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
        optionalCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
        optionalCellStyle.setAlignment(HorizontalAlignment.CENTER);
        optionalCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        optionalCellStyle.setBorderTop(BorderStyle.DOUBLE);
        optionalCellStyle.setBorderBottom(BorderStyle.THIN);
        optionalCellStyle.setWrapText(true);
        optionalCellStyle.setFont(headerNonMandatoryFont);

        //Header row
        XSSFRow rowHeader = xssfEntrySheet.createRow(0);
        rowHeader.setHeightInPoints(31.0F);

        // Get value for invigilators.
        addALLInvigilatorsToHiddenSheet();
        // Get value for Building and rooms.
        List<NameValueModel> building = addALLBuildingsToHiddenSheet();
        // The call order fixes the lookup rows: invigilators on Excel row 1, buildings on row 2,
        // then one row per building's rooms and one per room's capacities. Rooms need the building
        // ids and capacities need the room ids, so these calls cannot be reordered.
        List<NameValueModel> rooms = addALLRoomToHiddenSheet(building);
        addALLRoomCapacityToHiddenSheet(rooms);

        // A column's index equals its position here. The validation checks below and the data-row
        // setters depend on these positions; for example, Building is index 23, Room 24 and Room
        // Capacity 25.
        String[] cellValues = {
                "Administered By",
                "Course Id",
                "Event Id",
                "Plan Id",
                "Academic Term Id",
                "Result Id",
                "SU no (External ref 1)",
                "Student ID",
                "Student Name",
                "Actual Concession",
                "Request Type",
                "Course Code",
                "Course Name",
                "Assessment Scheme",
                "Assessment Event",
                "Date",
                "Time",
                "Course Enrollment Count",
                "Event Mapped Student",
                "Duration",
                "Venue Remark",
                "Type of Assessment",
                "Accessories Required",
                "Building",
                "Room",
                "Room Capacity",
                "Senior Invigilator",
                "First Invigilator",
                "Second Invigilator",
                "Third Invigilator",
        };

        // Adding header row header
        int i = 0;
        // Validation ranges start at row index 1, so the header row gets no dropdown.
        int firstRow = 1;
        int lastRow = 65536;
        for (String headers : cellValues) {
            XSSFCell cell = rowHeader.createCell(i++);

            cell.setCellValue(headers);
            cell.setCellStyle(mandatoryCellStyle);

            // All four invigilator columns share the Invigilator list. Senior Invigilator keeps
            // the default header style, while the other three switch to the optional style.
            if (headers.equals("Senior Invigilator") || headers.equals("First Invigilator") || headers.equals("Second Invigilator") || headers.equals("Third Invigilator")) {
                if (headers.equals("First Invigilator") || headers.equals("Second Invigilator") || headers.equals("Third Invigilator")) {
                    cell.setCellStyle(optionalCellStyle);
                }
                // A formula list constraint given a workbook name shows that name's cells as a
                // dropdown.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("Invigilator");
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (headers.equals("Building")) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("Building");
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (headers.equals("Room")) {
                // INDIRECT with 0 as its second argument reads RC[-1] in R1C1 style, which is the
                // cell one column left in the same row, here Building. Its value is framed by "_"
                // and "_room", the pattern of the names made in addALLRoomToHiddenSheet.
                String str = createValidation("\"_\",INDIRECT(\"RC[-1]\",0),\"_room\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (headers.equals("Room Capacity")) {
                // Same lookup one column to the left, now reading the Room value and framing it as
                // room_..._roomCapacity to match the names made in
                // addALLRoomCapacityToHiddenSheet.
                String str = createValidation("\"room_\",INDIRECT(\"RC[-1]\",0),\"_roomCapacity\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            // These four descriptive columns are filled from each record and get the optional
            // style.
            if (headers.equals("Duration") || headers.equals("Venue Remark") ||
                    headers.equals("Type of Assessment") || headers.equals("Accessories Required")) {
                cell.setCellStyle(optionalCellStyle);
            }
        }

        //Student Data row
        List<ConcessionAllocationModel> data = examEventDetailService.findDataForConcessionAllocationLoader(evaluationPlanId, academicTermId, courseIds, eventIds, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, administeredBy, fromDate, tillDate, evaluationPlanIds);

        // Data rows start at index 1, directly under the header.
        int k = 1;
        for (ConcessionAllocationModel concessionData : data) {
            Row row = xssfEntrySheet.createRow(k++);

            // A setter's position is its column index, so this list must follow cellValues for
            // columns 0 through 18. Course, event, plan and result ids are unboxed with
            // longValue(), so each must be non-null; the two counts fall back to 0 when null. The
            // student name loses every non-word character, so "Ab Cd-Ef" becomes "AbCdEf".
            List<Consumer<Cell>> cellSetters = Arrays.asList(
                    c -> c.setCellValue(administeredBy),
                    c -> c.setCellValue(concessionData.getCourseId().longValue()),
                    c -> c.setCellValue(concessionData.getEventId().longValue()),
                    c -> c.setCellValue(concessionData.getPlanId().longValue()),
                    c -> c.setCellValue(academicTermId.longValue()),
                    c -> c.setCellValue(concessionData.getExaminationResultId().longValue()),
                    c -> c.setCellValue(concessionData.getExternalSysRefOne()),
                    c -> c.setCellValue(concessionData.getStudentCode()),
                    c -> c.setCellValue(concessionData.getStudentName().replaceAll("\\W", "")),
                    c -> c.setCellValue(concessionData.getExamConcessionName()),
                    c -> c.setCellValue("Exam Concession"),
                    c -> c.setCellValue(concessionData.getCourseCode()),
                    c -> c.setCellValue(concessionData.getCourseName()),
                    c -> c.setCellValue(concessionData.getPlanName()),
                    c -> c.setCellValue(concessionData.getEventName()),
                    c -> c.setCellValue(formatDate(concessionData.getConductedDate())),
                    c -> c.setCellValue(formatTime(concessionData.getTime())),
                    c -> c.setCellValue(concessionData.getCount() != null ? concessionData.getCount().longValue() : 0.0),
                    c -> c.setCellValue(concessionData.getEventMappedStudent() != null ? concessionData.getEventMappedStudent().longValue() : 0.0)
            );

            for (int j = 0; j < cellSetters.size(); j++) {
                Cell cell = row.createCell(j);
                cellSetters.get(j).accept(cell);
            }

            // Creating the remaining cells with default values or specific content
            row.createCell(19).setCellValue(concessionData.getDuration() != null ?
                    concessionData.getDuration().toString() : "");
            // Columns 19 to 22 are written as text, with null turned into an empty string so that
            // each cell exists. Duration is stored through toString rather than as a number.
            row.createCell(20).setCellValue(concessionData.getVenueRemark() != null ?
                    concessionData.getVenueRemark() : "");
            row.createCell(21).setCellValue(concessionData.getTypeOfAssessment() != null ?
                    concessionData.getTypeOfAssessment() : "");
            row.createCell(22).setCellValue(concessionData.getAccessoriesRequired() != null ?
                    concessionData.getAccessoriesRequired() : "");

            // Creating empty cells for the other columns up to the 28th cell (index 27)
            for (int j = 23; j < 28; j++) {
                // Blank cells for Building, Room, Room Capacity, Senior Invigilator and First
                // Invigilator, whose values come from the dropdowns.
                row.createCell(j);
            }
        }


        // Columns 0 to 5 hold Administered By and the course, event, plan, term and result ids.
        // They stay in the file but out of view.
        xssfEntrySheet.setColumnHidden(0, true);
        xssfEntrySheet.setColumnHidden(1, true);
        xssfEntrySheet.setColumnHidden(2, true);
        xssfEntrySheet.setColumnHidden(3, true);
        xssfEntrySheet.setColumnHidden(4, true);
        xssfEntrySheet.setColumnHidden(5, true);
        // Index 1 is hiddenDataSheet, the second sheet created. VERY_HIDDEN keeps it out of
        // Excel's Unhide list, while the names that refer to it still feed the dropdowns.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

        //Create excel file.
        return generateExcelFile("importConcessionAllocationTemplate", xssfWorkBook);
    }

    /**
     * Formats as day-month-year with two-digit day and month, or returns an empty string for null.
     * A new formatter is made per call, so no SimpleDateFormat instance is shared between threads.
     */
    private String formatDate(Date date) {
        return date != null ? new SimpleDateFormat("dd-MM-yyyy").format(date) : "";
    }

    /**
     * Formats the time's milliseconds as 24-hour hours and minutes in the JVM default time zone,
     * so 14:05 gives "14:05". Null gives an empty string.
     */
    private String formatTime(Time time) {
        return time != null ? new SimpleDateFormat("HH:mm").format(time.getTime()) : "";
    }

    /**
     * Writes the active invigilators as one row and names it "Invigilator". The name is still
     * created when the list is null or empty, and then refers to the empty first cell of its row.
     */
    private void addALLInvigilatorsToHiddenSheet() {
        List<WSNameValue> list = invigilatorService.findAllActiveInvigilators();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name nameddesigantionRow = xssfWorkBook.createName();
        nameddesigantionRow.setNameName("Invigilator");
        XSSFCell lastCell = null;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                WSNameValue wsNameValue = list.get(i);
                // value, itemValue and code are read with null as empty text, so A, B and C give
                // "A B / C", and three nulls give "  / ".
                String desigForhideenSheet = Optional.ofNullable(wsNameValue.getValue()).orElse("") + " " + Optional.ofNullable(wsNameValue.getItemValue()).orElse("") + " / " + Optional.ofNullable(wsNameValue.getCode()).orElse("");
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(desigForhideenSheet);
            }
            // With the cursor at 0 and three invigilators, the last cell has column index 2, so
            // the name refers to hiddenDataSheet!$A$1:$C$1.
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }


    /**
     * Writes every building's value on one row named Building and returns the list for the room
     * lookup, which reads each building's id. With no buildings, the name refers to the row's
     * empty first cell, as for invigilators.
     */
    private List<NameValueModel> addALLBuildingsToHiddenSheet() {
        List<NameValueModel> list = internalResourceService.findAllResourceNameByCode("BLD", null);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name nameddesigantionRow = xssfWorkBook.createName();
        nameddesigantionRow.setNameName("Building");
        XSSFCell lastCell = null;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                NameValueModel wsNameValue = list.get(i);
                String desigForhideenSheet = wsNameValue.getValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(desigForhideenSheet);
            }
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }

        return list;
    }


    /**
     * Writes one row per building holding its rooms' values and names that row after the building.
     * Returns every room fetched, including rooms of buildings skipped as duplicates, for the
     * capacity lookup.
     */
    private List<NameValueModel> addALLRoomToHiddenSheet(List<NameValueModel> building) {
        List<Long> buildingIds = building.stream().map(NameValueModel::getId).collect(Collectors.toList());
        List<NameValueModel> allRoomList = internalResourceService.findAllResourceNameByCode("CLASSROOM", buildingIds);
        // Rooms are grouped by secondId and looked up by building id, so secondId carries the
        // owning building. groupingBy rejects a null key, so every room needs one.
        Map<Long, List<NameValueModel>> roomMap = allRoomList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
        building.forEach(bldList -> {
            List<NameValueModel> roomList = roomMap.get(bldList.getId());
            // The row is created before the duplicate check. On a skip the cursor does not
            // advance, so the next building creates its row at the same index.
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            // The leading underscore keeps the name starting with a character Excel allows at the
            // start of a defined name, whatever the building value begins with.
            String replaceStr = "_" + bldList.getValue() + "_room";
            // Non-word characters become "_", so "Main Block" gives "_Main_Block_room". Two
            // buildings that differ only in such characters produce the same name; only the
            // first of them gets the name and a row.
            replaceStr = replaceStr.replaceAll("\\W", "_");
            if (xssfWorkBook.getName(replaceStr) != null) {
                return;
            }
            Name namedPRGRow = xssfWorkBook.createName();
            namedPRGRow.setNameName(replaceStr);
            XSSFCell lastCell = null;
            // A building with no rooms still gets a name, which refers to the empty first cell
            // of its row.
            if (roomList != null && !roomList.isEmpty()) {
                roomMap.put(bldList.getId(), roomList);
                for (int i = 0; i < roomList.size(); i++) {
                    NameValueModel roomData = roomList.get(i);
                    String roomForhideenSheet = roomData.getValue();
                    lastCell = xhiddenSheetRow.createCell(i);
                    lastCell.setCellValue(roomForhideenSheet);
                }
                // With the cursor at 3 and two rooms, the name refers to
                // hiddenDataSheet!$A$4:$B$4.
                namedPRGRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            } else {
                namedPRGRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        });

        return allRoomList;
    }

    /**
     * Writes each room's capacities on a row of its own, named from the room value, so the Room
     * Capacity dropdown lists the capacities recorded for the room chosen beside it. Capacity
     * records are grouped by resourceId and looked up by room id, so resourceId carries the room.
     */
    private void addALLRoomCapacityToHiddenSheet(List<NameValueModel> rooms) {
        List<Long> roomIds = rooms.stream().map(NameValueModel::getId).collect(Collectors.toList());
        List<ResourceBookingConflictModel> allRoomCapacityList = internalResourceService.findInternalResourceAcademicByRoomIds(roomIds);
        Map<Long, List<ResourceBookingConflictModel>> capacityMap = allRoomCapacityList.stream().collect(Collectors.groupingBy(ResourceBookingConflictModel::getResourceId));
        rooms.forEach(rList -> {
            List<ResourceBookingConflictModel> roomCapacity = capacityMap.get(rList.getId());
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            String replaceStr = "room_" + rList.getValue() + "_roomCapacity";
            // First non-printable characters, then every character outside ASCII letters and
            // digits, become "_". So room "Lab 2.1" gives "room_Lab_2_1_roomCapacity".
            replaceStr = replaceStr.replaceAll("[^\\p{Print}]", "_");
            replaceStr = replaceStr.replaceAll("[^a-zA-Z0-9]", "_");

            // Replace remaining special characters with underscores
            for (String specialCharacter : SPECIAL_CHARACTERS) {
                // SPECIAL_CHARACTERS comes from CommonLoaderTemplate, and each entry found in the
                // name is replaced by "_".
                replaceStr = replaceStr.replace(specialCharacter, "_");
            }

            // Rooms of two buildings can share a label and so a name. Only the first room gets
            // the name; a later one gets neither name nor row.
            if (xssfWorkBook.getName(replaceStr) != null) {
                return;
            }
            Name namedPRGRow = xssfWorkBook.createName();
            namedPRGRow.setNameName(replaceStr);
            XSSFCell lastCell = null;
            if (roomCapacity != null && !roomCapacity.isEmpty()) {
                capacityMap.put(rList.getId(), roomCapacity);
                for (int i = 0; i < roomCapacity.size(); i++) {
                    ResourceBookingConflictModel roomData = roomCapacity.get(i);
                    // Capacities are written as numeric cells, one per record, in the order the
                    // service returned them.
                    int roomForhideenSheet = roomData.getCapacity();
                    lastCell = xhiddenSheetRow.createCell(i);
                    lastCell.setCellValue(roomForhideenSheet);
                }
                namedPRGRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            } else {
                // A room with no capacity records still gets a name, pointing at its empty first
                // cell.
                namedPRGRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        });
    }
}
