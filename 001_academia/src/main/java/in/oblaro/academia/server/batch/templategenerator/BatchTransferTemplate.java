/*
 * Builds a downloadable Excel template for moving students between batches, and returns whatever
 * the inherited generateExcelFile produces for it. generate first loads the current and future
 * batches of one program and location, then their seat types and their periods. Helpers write each
 * list as one row of a second sheet and give that row a workbook name. An entry sheet then gets
 * header labels from the loader-header service, styles, dropdown validations that read those
 * names, and one prefilled row per student of the given period. The workbook, both sheets and the
 * hidden-row counter are instance fields shared by generate and the helpers, so the helpers only
 * work after generate has reset them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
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

@Component
public class BatchTransferTemplate extends CommonLoaderTemplate {

    /**
     * Prefix of an absolute range on the hidden sheet anchored at column A. Each named list fills
     * one row from column A rightwards, so three values on row 1 give hiddenDataSheet!$A$1:$C$1.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    @Autowired
    private BatchService batchService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;



    /**
     * Rebuilt at the start of every generate call and read by all hidden-sheet helpers, which
     * assume generate has already set it.
     */
    private XSSFWorkbook xssfWorkBook = null;

    private XSSFSheet xssfEntrySheet = null;

    private XSSFSheet xhiddenDataSheet = null;

    /**
     * Zero-based index of the next hidden-sheet row to use. A helper writes a list into this row
     * and advances it only when it wrote values (the Yes/No helper always advances), so each name
     * points at its own row.
     */
    int hiddenSheetRowCount = 0;

    private static final String UNDERSCORE = "_";

    /**
     * Each of these is turned into an underscore when the per-batch period and seat-type list
     * names are built from a batch value.
     */
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")","@","+","$","#","`","=","^","*",".",",","!","~","&",":",";",">","<","?","%","–","—" };

    int lastColumnNum;

    /**
     * These two fixed header codes become the first two entry columns, filled with numeric ids and
     * hidden before the file is written. All header matching is case-insensitive.
     */
    private static final String ACADEMY_lOCATIONID_HEADER = "AlId";
    private static final String ADMISSION_ID_HEADER = "AdmissionId";
    /**
     * Loader code passed to the loader-header service to fetch the labels and flags for this
     * template's columns.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "batchTransfer";
    /**
     * Workbook name of the batch list that feeds the to-batch dropdown.
     */
    private static final String BATCHES = "batches";
    /**
     * Workbook name of the Yes/No list used by the four flag columns.
     */
    private static final String YES_OR_NO_NAMES = "yesornonames";

    // ========================================hidden sheet ========================================
    private void addALLBatchesHiddenSheet(List<NameValueModel> batches, Map<Long, List<WSNameValue>> batchMap) {
        // The name is created even for an empty batch list. In that case it gets no formula and
        // the counter does not advance, so the next helper writes its list into the same row
        // index.
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedbatchRow = xssfWorkBook.createName();
        namedbatchRow.setNameName(BATCHES);
        // Iterate through the list and write each value to the sheet.
        if (batches != null && !batches.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < batches.size(); i++) {

                NameValueModel batch = batches.get(i);
                String batchhideenSheet = batch.getValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(batchhideenSheet);
            }
            // With the counter at 0 and three batches, cells A1 to C1 are filled, the last column
            // index 2 converts to C, the name refers to hiddenDataSheet!$A$1:$C$1, and the counter
            // becomes 1.
            namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1) + ":" + "$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) +"$"  + (hiddenSheetRowCount+1));
            hiddenSheetRowCount++;
        }
    }


    private void addALLPeriodTypeHiddenSheet(List<NameValueModel> batches, Map<Long, List<WSNameValue>> batchMap,Map<Long, List<WSNameValue>> periodMap) {
        // Periods are keyed by batch id in generate, so each batch finds exactly the periods
        // fetched for it. A batch without periods gets no name and does not use up a row.
        for (NameValueModel batch : batches) {
            List<WSNameValue> periods = periodMap.get(batch.getId());
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            // A batch value such as "Batch A-1" becomes PR_Batch_A_1_periods: the space and the
            // hyphen are both replaced by underscores.
            String replaceStr = "PR_" + batch.getValue() + "_periods";
            for (String specialCharacter : SPECIAL_CHARACTERS){
                replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
            }
            // This second pass also catches characters the array does not list, such as backslash,
            // square and curly brackets, and whitespace other than a plain space.
            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
            // Iterate through the list and write each value to the sheet.
            if (periods != null && !periods.isEmpty()) {
                Name namedPeriodTypeRow = xssfWorkBook.createName();
                namedPeriodTypeRow.setNameName(replaceStr);
                XSSFCell lastCell = null;
                for (int i = 0; i < periods.size(); i++) {

                    WSNameValue period = periods.get(i);
                    String periodTypeForhideenSheet = period.getValue();
                    lastCell = xhiddenSheetRow.createCell(i);
                    lastCell.setCellValue(periodTypeForhideenSheet);
                }
                // The range covers only as many cells as the batch has periods, so the dependent
                // dropdown shows just that batch's periods.
                namedPeriodTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":" + "$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        }
    }

    private void addALLSeatTypeHiddenSheet(List<NameValueModel> batches, Map<Long, List<WSNameValue>> batchMap,Map<Long, List<WSNameValue>> seatMap) {
        for (NameValueModel batch : batches) {
            // Seat lists are looked up by batch id, so each seat row's second id must be its
            // batch's id. A batch with no entry gets no name and no filled row.
            List<WSNameValue> seatTypes = seatMap.get(batch.getId());
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            // Built like the period names but with the _seatTypes suffix, so "Batch A" gives
            // PR_Batch_A_seatTypes.
            String replaceStr = "PR_" + batch.getValue() + "_seatTypes";
            for (String specialCharacter : SPECIAL_CHARACTERS) {
                replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
            }
            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
            // Iterate through the list and write each value to the sheet.
            if (seatTypes != null && !seatTypes.isEmpty()) {
                Name namedseatTypeRow = xssfWorkBook.createName();
                namedseatTypeRow.setNameName(replaceStr);
                XSSFCell lastCell = null;
                for (int i = 0; i < seatTypes.size(); i++) {

                    WSNameValue seatType = seatTypes.get(i);
                    String seatTypeForhideenSheet = seatType.getValue();
                    lastCell = xhiddenSheetRow.createCell(i);
                    lastCell.setCellValue(seatTypeForhideenSheet);
                }
                namedseatTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":" + "$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        }
    }


    /**
     * Unlike the other helpers, this writes its fixed two-value list unconditionally and always
     * advances the row counter. Its range is therefore always columns A to B of the current row.
     */
    private void addALLYesOrNoToHiddenSheet() {
        List<String> yesornonames = new ArrayList<>();
        yesornonames.add("Yes");
        yesornonames.add("No");

        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

        Name yesornoRow = xssfWorkBook.createName();
        yesornoRow.setNameName(YES_OR_NO_NAMES);


        // Iterate through the list and write each value to the sheet.
        if (yesornonames.size() > 0) {
            XSSFCell lastCell = null;
            for (int i = 0; i < yesornonames.size(); i++) {

                String withdraw = yesornonames.get(i);
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(withdraw);

            }
            yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":" + "$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }


    /**
     * Builds the batch-transfer upload workbook. It holds an entry sheet with styled headers,
     * dropdown validations and one prefilled row per student in the given period, plus a very
     * hidden sheet of named lists. The workbook, both sheets, lastColumnNum and the hidden-sheet
     * row counter are reset on each call.
     */
    public synchronized String generate(Long academyLocationId, Long programId, Long periodId, Boolean isSchool) {
        // generate is synchronized because every call replaces the shared workbook, sheet and
        // counter fields. Without it, two overlapping calls on this component would write into
        // each other's workbook.
        lastColumnNum = 0;
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

        List<Long> academyLocaitonIds = Arrays.asList(2l);
        Set<Long> alIds = new HashSet<Long>();
        alIds.addAll(academyLocaitonIds);
        List<Long> batchId = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        List<Long> seatIds = new ArrayList<>();
        Map<Long, List<WSNameValue>> batchMap = new HashMap<>();
        Map<Long, List<WSNameValue>> seatMap = new HashMap<>();
        Map<Long, List<WSNameValue>> periodMap = new HashMap<>();

        // Only current and future batches of this one program and location are loaded. Their ids,
        // collected below into batchId, drive the seat-type and period lookups.
        List<NameValueModel> batches = batchService.findCurrentAndFutureBatchsByProgramIdLoader(Arrays.asList(programId),Arrays.asList(academyLocationId));
        if (batches != null && !batches.isEmpty()) {
            batches.stream().forEach(batch -> {
                batchId.add(batch.getId());
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(batch.getId());
                wsNameValue.setValue(batch.getValue());
                if (!batchMap.containsKey(batch.getSecondId())) {
                    List<WSNameValue> list = new ArrayList<>();
                    list.add(wsNameValue);
                    batchMap.put(batch.getSecondId(), list);

                } else {
                    batchMap.get(batch.getSecondId()).add(wsNameValue);
                }
            });
        }

        // Seat types for all batches come from one call and are grouped by each row's second id,
        // keeping service order within a group.
        List<NameValueModel> seatTypes = programBatchSeatConfigurationService.findAllSeatTypeByBatchIdList(batchId);
        if (seatTypes != null && !seatTypes.isEmpty()) {
            seatTypes.stream().forEach(seatType -> {

                seatIds.add(seatType.getId());
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(seatType.getId());
                wsNameValue.setValue(seatType.getValue());
                if (!seatMap.containsKey(seatType.getSecondId())) {
                    List<WSNameValue> list = new ArrayList<>();
                    list.add(wsNameValue);
                    seatMap.put(seatType.getSecondId(), list);

                } else {
                    seatMap.get(seatType.getSecondId()).add(wsNameValue);
                }
            });
        }

        // Periods are fetched with one service call per batch, passing null for the three extra
        // filters. Each result list is stored under the batch id that was queried.
        batchId.stream().forEach(batch -> {
            List<NameValueModel> programBatchPeriods = programBatchPeriodConfigurationService.findAllToPriodByBatchId(batch,null,null,null);
            if (programBatchPeriods != null && !programBatchPeriods.isEmpty()) {
                programBatchPeriods.stream().forEach(period -> {
                    periodIds.add(period.getId());
                    WSNameValue wsNameValue = new WSNameValue();
                    wsNameValue.setId(period.getId());
                    wsNameValue.setValue(period.getValue());
                    if (!periodMap.containsKey(batch)) {
                        List<WSNameValue> list = new ArrayList<>();
                        list.add(wsNameValue);
                        periodMap.put(batch, list);

                    } else {
                        periodMap.get(batch).add(wsNameValue);
                    }
                });
            }
        });


        // The helper order sets the hidden-sheet layout, with batches first and Yes/No last. The
        // validations refer to lists only by name, so this order changes row positions, not which
        // list a dropdown reads.
        addALLBatchesHiddenSheet(batches, batchMap);
        addALLSeatTypeHiddenSheet(batches,batchMap,seatMap);
        addALLPeriodTypeHiddenSheet(batches,batchMap,periodMap);
        addALLYesOrNoToHiddenSheet();
        // The label map is keyed by the displayed header label and gives the mandatory and visible
        // flags. The code map turns each header code into its label. Both depend on the school
        // terminology flag.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

        // The array order fixes the column positions. The dependent dropdowns rely on the
        // to-batch, to-period and seat-type columns being adjacent in that order. Every code
        // looked up must have a label, because a null entry makes the header loop below throw a
        // NullPointerException at equalsIgnoreCase.
        String[] headerSheetEntry = {ACADEMY_lOCATIONID_HEADER, ADMISSION_ID_HEADER, loaderCodeLabelMap.get("ADMISSIONID_HEADER"), loaderCodeLabelMap.get("STUDENTNAME_HEADER"),
                loaderCodeLabelMap.get("PROGRAM_HEADER"), loaderCodeLabelMap.get("BATCH_HEADER"),loaderCodeLabelMap.get("CURRENT_SEAT_TYPE_HEADER"), loaderCodeLabelMap.get("ADMISSION_DATE_HEADER"),
                loaderCodeLabelMap.get("EMAILID_HEADER"), loaderCodeLabelMap.get("MOBILE_HEADER"),  loaderCodeLabelMap.get("REQUEST_DATE_HEADER"),
                loaderCodeLabelMap.get("TOBATCH_HEADER"), loaderCodeLabelMap.get("TOPERIOD_HEADER"),  loaderCodeLabelMap.get("SEAT_TYPE_HEADER"),
                loaderCodeLabelMap.get("RETAIN_STUDENT_DATA_HEADER"),loaderCodeLabelMap.get("RETAIN_ACADEMIA_DATA_HEADER"),loaderCodeLabelMap.get("RETAIN_EXAMINATION_DATA_HEADER"),
                loaderCodeLabelMap.get("CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER"),loaderCodeLabelMap.get("REQUEST_REASON_REMARK_HEADER"),
                loaderCodeLabelMap.get("COMMENTS")
        };
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        // This first style is replaced by a fresh one for each styled column, so no two header
        // cells share a style object.
        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

        headerRow.setHeightInPoints(25);
        xssfEntrySheet.setDefaultColumnWidth(19);

        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        int i = 0;
        // The dropdowns apply from row index 1, the first row below the headers, through row index
        // 65536.
        int firstRow = 1;
        int lastRow = 65536;
        int columnCount = 0;

        for (String headers : headerSheetEntry) {
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
            // i is already incremented here, so i - 1 is the current column index in every
            // statement below.
            XSSFCell xcell = headerRow.createCell(i++);
            xcell.setCellValue(headers);

            // The condition lists every label-based header, so all columns except the two fixed id
            // columns get a header style. The id columns keep the default style.
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSIONID_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENTNAME_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get("CURRENT_SEAT_TYPE_HEADER")) ||  headers.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_DATE_HEADER"))
                    || headers.equalsIgnoreCase(loaderCodeLabelMap.get("EMAILID_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_HEADER"))
                    || headers.equalsIgnoreCase(loaderCodeLabelMap.get("REQUEST_DATE_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOBATCH_HEADER"))
                    ||headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOPERIOD_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("SEAT_TYPE_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_STUDENT_DATA_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_ACADEMIA_DATA_HEADER"))
                    || headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_EXAMINATION_DATA_HEADER")) ||  headers.equalsIgnoreCase(loaderCodeLabelMap.get("CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get("REQUEST_REASON_REMARK_HEADER")) || headers.equalsIgnoreCase(loaderCodeLabelMap.get("COMMENTS"))
            ) {
                xssfCellStyle = xssfWorkBook.createCellStyle();
                // When the label has no LoaderHeader, the cell still gets the pattern, alignment,
                // borders and wrap, but no fill colour or font. Its column also stays visible.
                if (loaderHeader != null) {
                    // Mandatory columns get a coral fill with white bold text. Optional columns
                    // get a white fill with black bold text.
                    if (loaderHeader.getIsMandatory()) {
                        xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                        xssfCellStyle.setFont(headerFont);
                    } else {
                        xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                        xssfCellStyle.setFont(headerNonMandatoryFont);
                    }
                    if (!loaderHeader.getIsVisible()) {
                        xssfEntrySheet.setColumnHidden(i - 1, true);
                    }
                }
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                xcell.setCellStyle(xssfCellStyle);
            }


            // The to-batch column lists the values stored under the batches name, so a user picks
            // from the exact batch values that were also used to build the period and seat-type
            // names.
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOBATCH_HEADER"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BATCHES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }


            // Dependent list: picks the named range built from the batch chosen in the to-batch column
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("TOPERIOD_HEADER"))) {
                // INDIRECT with a second argument of 0 reads "RC[-1]" as an R1C1 reference,
                // meaning the same row one column to the left, which is the to-batch column. The
                // pieces join PR_, the chosen batch and _periods. createValidation receives that
                // text, and its result becomes the list formula.
                String str = createValidation("\"PR_\",INDIRECT(\"RC[-1]\",0),\"_periods\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("SEAT_TYPE_HEADER"))) {
                // RC[-2] points two columns left, past the to-period column, back to the to-batch
                // cell. Period and seat-type dropdowns therefore follow the same chosen batch.
                String str = createValidation("\"PR_\",INDIRECT(\"RC[-2]\",0),\"_seatTypes\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }


            // Each of the four retain and calculate flag columns gets the Yes/No dropdown.
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_STUDENT_DATA_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_ACADEMIA_DATA_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get("RETAIN_EXAMINATION_DATA_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get("CALCULATE_SEPARATE_CGPA_AND_SGPA_HEADER"))
            ) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YES_OR_NO_NAMES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            columnCount++;

        }

        // The second argument is passed as null. Each returned student gets one row, starting at
        // row index 1 below the headers.
        List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findProgramBatchStudentsByPeriod(periodId,null);
        int j = 1;
        // One style object is shared by every data cell, and setFont is reapplied for each cell
        // with the same font.
        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();

        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);

        if (programBatchStudents != null && !programBatchStudents.isEmpty()) {
            for (ProgramBatchStudent programBatchStudent : programBatchStudents) {

                XSSFRow programBatchStudentROW = xssfEntrySheet.createRow(j++);
                int k = 0;
                // Walking the header array keeps k aligned with the header columns. Columns with
                // no matching branch, such as to-batch, to-period, seat type, the flags, the
                // remark and the comments, stay blank for the user to fill.
                for (String columns : headerSheetEntry) {
                    XSSFCell cell = programBatchStudentROW.createCell(k++);
                    xssfCell.setFont(cellFont);
                    cell.setCellStyle(xssfCell);
                    Admission admission = programBatchStudent.getAdmission();
                    // When a student has no admission, every admission-based cell in the row,
                    // including both hidden id columns, is left empty.
                    if (ACADEMY_lOCATIONID_HEADER.equalsIgnoreCase(columns)) {
                        if (admission != null) {
                            cell.setCellValue(admission.getAcademyLocation().getId());
                        }
                    }else if (ADMISSION_ID_HEADER.equalsIgnoreCase(columns)) {
                        if (admission != null) {
                            cell.setCellValue(admission.getId());
                        }
                    }else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSIONID_HEADER"))) {
                        if (admission != null) {
                            cell.setCellValue(admission.getCode());
                        }
                    } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENTNAME_HEADER"))) {
                        if (admission != null) {
                            cell.setCellValue(admission.getStudent().getPrintName());
                        }
                    } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
                        // The period configuration and its batch are dereferenced before this
                        // check, so only a missing program leaves the cell blank. Code "P1" and
                        // name "Physics" give "P1//Physics".
                        if (programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getProgram() != null ) {
                            cell.setCellValue(programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramCode()+"//"+programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameToBePrint());
                        }
                    } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
                        if (programBatchStudent.getProgramBatchPeriodConfiguration().getBatch() != null ) {
                            cell.setCellValue(programBatchStudent.getProgramBatchPeriodConfiguration().getBatch().getPrintName());
                        }
                    } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("CURRENT_SEAT_TYPE_HEADER"))) {
                        // The seat configuration and seat type must be present. Only a null seat
                        // name leaves this cell blank.
                        if (programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName() != null ) {
                            cell.setCellValue(programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
                        }
                    } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_DATE_HEADER"))) {
                        if (admission != null ) {
                            // The date is written as text with a two-digit day, a two-digit month
                            // and a four-digit year, joined by hyphens. A null admission date is
                            // not guarded here.
                            cell.setCellValue(new SimpleDateFormat("dd-MM-yyyy").format(admission.getAdmissionDate()));
                        }
                    } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("EMAILID_HEADER"))) {
                        if (admission != null ) {
                            Student student = admission.getStudent();
                            cell.setCellValue(student.getPerson().getEmailId());
                        }
                    } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_HEADER"))) {
                        if (admission != null ) {
                            Student student = admission.getStudent();
                            cell.setCellValue(student.getPerson().getMobileNumber());
                        }
                    } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("REQUEST_DATE_HEADER"))) {
                        // Every row gets the day the template was generated as its request date,
                        // in the same text format as the admission date.
                        cell.setCellValue(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                    }

                }
            }
        }

        // The two id columns are hidden only after they are filled, so the data stays in the file.
        xssfEntrySheet.setColumnHidden(0, true);
        xssfEntrySheet.setColumnHidden(1, true);

        // Index 1 is the hidden data sheet, the second sheet created. A very hidden sheet cannot
        // be unhidden from Excel's own menus, yet its named ranges still feed the dropdowns.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        return generateExcelFile("BatchTransferTemplate", xssfWorkBook);

    }

}
