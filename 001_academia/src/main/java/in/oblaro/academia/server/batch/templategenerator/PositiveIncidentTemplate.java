/*
 * Builds an Excel template for bulk entry of positive incidents: a visible sheet with one
 * prefilled row per student, and a very hidden second sheet that holds the choices for the
 * drop-down columns. generate resets the instance's workbook state and calls the add methods, each
 * of which writes one list on the hidden sheet and names that row. It then writes the header row,
 * attaches list validations that point at those names, writes the student rows and passes the
 * workbook to generateExcelFile. The add methods share hiddenSheetRowCount and the workbook
 * fields, so they only work after generate has set those up.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CategoryOfIncident;
import in.oblaro.academia.server.entity.IncidentRating;
import in.oblaro.academia.server.entity.IncidentType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.service.CategoryOfIncidentService;
import in.oblaro.academia.server.service.IncidentRatingService;
import in.oblaro.academia.server.service.IncidentTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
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
public class PositiveIncidentTemplate extends CommonLoaderTemplate {
    /**
     * Zero-based index of the next free row on the hidden sheet. generate sets it to 0, and each
     * add method writes its list on that row and then adds one, so the call order in generate
     * decides which row each list gets.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Rebuilt on every generate call; the add methods read these fields instead of taking
     * parameters, which is why generate is synchronized on the instance.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Sheet-qualified absolute reference to column A. The add methods append a 1-based row number
     * and, for a non-empty list, the end column.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    /**
     * Loader code used to fetch this template's header labels and passed to generateExcelFile with
     * the finished workbook.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "positiveIncident";
    /**
     * Names of workbook-level ranges. The same constant must be used where an add method creates
     * the name and where generate builds the list constraint, or the drop-down refers to a name
     * that does not exist.
     */
    private static final String CATEGORY_OF_INCIDENT = "categoryOfIncident";
    private static final String TYPE_OF_INCIDENT = "typeOfIncident";
    private static final String RATING = "Rating";
    private static final String REPORTED_ID_NAME = "reportedIdName";
    private static final String REPORTED_BY = "reportedBy";
    /**
     * Cell values of the two-entry list that addALLYesOrNo writes under YES_OR_NO_NAMES.
     */
    private static final String YES = "Yes";
    private static final String NO = "No";
    private static final String YES_OR_NO_NAMES = "yesornonames";
    /**
     * Literal header texts of the five id columns R to V. They are not looked up in the label
     * maps, and generate hides their columns by index.
     */
    private static final String PERSON_ID = "personId";
    private static final String PROGRAM_ID = "programId";
    private static final String BATCH_ID = "batchId";
    private static final String PERIOD_ID = "periodId";
    private static final String SECTION_ID = "sectionId";


    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private CategoryOfIncidentService categoryOfIncidentService;

    @Autowired
    private IncidentTypeService incidentTypeService;

    @Autowired
    private IncidentRatingService incidentRatingService;

    @Autowired
    private StaffService staffService;


    /**
     * isSchool selects the terminology for both label maps, and the four ids are used only for the
     * student query. The method returns whatever generateExcelFile gives for the finished
     * workbook.
     */
    public synchronized String generate(Long programId,
                           Long batchId,
                           Long periodId,
                           Long sectionId,
                           Boolean isSchool) {

        // Reset before the add methods run, so the first list lands on hidden row 0 even after an
        // earlier call advanced the counter.
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        // Created first, so EntrySheet has index 0 and hiddenDataSheet has index 1, the index made
        // very hidden at the end.
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

        LOGGER.info("Initilization Of drop down Started");
        // Each call below takes the next hidden row: categories 0, types 1, ratings 2, yes/no 3,
        // reported-by choices 4 and staff 5.
        addCategoryOfIncident();
        addTypeIncident();
        addRating();
        addALLYesOrNo();
        addReportedBy();
        addReportedByUsers();
        LOGGER.info("Initilization Of drop down End");


        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        headerRow.setHeightInPoints(31.0F);
        xssfEntrySheet.setDefaultColumnWidth(18);

        // White bold text for mandatory headers, drawn on the coral fill; headerNonMandatoryFont
        // gives black bold text to the other headers.
        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
        readOnlyHeaderFont.setFontHeightInPoints((short) 11);
        readOnlyHeaderFont.setFontName("Arial");
        readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
        readOnlyHeaderFont.setBold(true);
        readOnlyHeaderFont.setItalic(false);

        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // Validations made by this helper go on the entry sheet only. Their list constraints name
        // a workbook range, so the options come from the hidden sheet.
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        // Keyed by header label and loaded with the same terminology as the second map, whose
        // labels the lookups below use.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        // Twenty-two headers, A to V. The array order is the column order for the header row and
        // for every student row, and the fixed hiding of indices 17 to 21 below assumes the last
        // five stay in place.
        String[] headerSheet = {
                loaderCodeLabelMap.get("ADMISSION_ID"),//A
                loaderCodeLabelMap.get("STUDENT_ID"),//B
                loaderCodeLabelMap.get("STUDENT_NAME"),//C
                loaderCodeLabelMap.get("PROGRAM"),//D
                loaderCodeLabelMap.get("BATCH"),//E
                loaderCodeLabelMap.get("CATEGORY_OF_INCIDENT"),//F
                loaderCodeLabelMap.get("TYPE_OF_INCIDENT"),//G
                loaderCodeLabelMap.get("DATE_OF_INCIDENT"),//H
                loaderCodeLabelMap.get("HONOUR_AWARD_NAME"),//I
                loaderCodeLabelMap.get("RATING"),//J
                loaderCodeLabelMap.get("REPORTED_BY"),//K
                loaderCodeLabelMap.get("REPORTER_ID_NAME"),//L
                loaderCodeLabelMap.get("REPORTER_NAME"),//M
                loaderCodeLabelMap.get("INCIDENT_DETAILS"),//N
                loaderCodeLabelMap.get("REMARK"),//O
                loaderCodeLabelMap.get("WANTS_TO_INFORM_PARENTS"),//P
                loaderCodeLabelMap.get("WANTS_TO_INFORM_TEACHER_AUTHORITY"),//Q
                PERSON_ID,//R
                SECTION_ID,//S
                PERIOD_ID,//T
                BATCH_ID,//U
                PROGRAM_ID//V
        };


        XSSFCell cell;
        XSSFCellStyle xssfCellStyle;
        int i = 0;
        int columnCount = 0;
        // firstRow and lastRow are zero-based and inclusive, so validations cover sheet rows 2 to
        // 65537 and the header row gets no drop-down.
        int firstRow = 1;
        int lastRow = 65536;

        for (String header : headerSheet) {

            // i is advanced here, so i - 1 is the zero-based index of the current column for the
            // rest of the loop body.
            cell = headerRow.createCell(i++);
            cell.setCellValue(header);
            xssfCellStyle = xssfWorkBook.createCellStyle();

            // The five id headers R to V find an entry only if a loader header carries that exact
            // label. Without one they take the plain white style and are never hidden by the
            // visibility check.
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);

            // The mandatory check comes first, so a mandatory reporter column is styled coral, not
            // yellow.
            if (loaderHeader != null && loaderHeader.getIsMandatory()) {
                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                xssfCellStyle.setFont(headerFont);
            } else if (loaderCodeLabelMap.get("REPORTER_ID_NAME").equals(header)
                    || (loaderCodeLabelMap.get("REPORTER_NAME").equals(header))) {
                // The shared settings below repeat this branch's pattern, alignment, borders and
                // wrapping, so only the yellow fill and white font set these columns apart.
                xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                xssfCellStyle.setFont(headerFont);
                cell.setCellStyle(xssfCellStyle);

            } else {
                xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                xssfCellStyle.setFont(headerNonMandatoryFont);
            }

            // Applied to every header whichever branch ran. For the reporter columns, the earlier
            // setCellStyle call is repeated here with the same style object.
            xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
            xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
            xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
            xssfCellStyle.setBorderBottom(BorderStyle.THIN);
            xssfCellStyle.setWrapText(true);
            cell.setCellStyle(xssfCellStyle);

            // Each drop-down column gets one list validation bound to the range of the same name.
            // The type, rating, reported-by and reporter blocks below follow the same pattern with
            // their own names.
            if (loaderCodeLabelMap.get("CATEGORY_OF_INCIDENT").equals(header)) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(CATEGORY_OF_INCIDENT);
                CellRangeAddressList cellRangeAddressList =
                        new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (loaderCodeLabelMap.get("TYPE_OF_INCIDENT").equals(header)) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(TYPE_OF_INCIDENT);
                CellRangeAddressList cellRangeAddressList =
                        new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (loaderCodeLabelMap.get("RATING").equals(header)) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(RATING);
                CellRangeAddressList cellRangeAddressList =
                        new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (loaderCodeLabelMap.get("REPORTED_BY").equals(header)) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(REPORTED_BY);
                CellRangeAddressList cellRangeAddressList =
                        new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (loaderCodeLabelMap.get("REPORTER_ID_NAME").equals(header)) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(REPORTED_ID_NAME);
                CellRangeAddressList cellRangeAddressList =
                        new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            // Both inform columns share the single Yes/No range.
            if (loaderCodeLabelMap.get("WANTS_TO_INFORM_PARENTS").equals(header)
                    || loaderCodeLabelMap.get("WANTS_TO_INFORM_TEACHER_AUTHORITY").equals(header)) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(YES_OR_NO_NAMES);
                CellRangeAddressList cellRangeAddressList =
                        new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);

            }

            // A default column style applies to cells that have no style of their own, so dates
            // typed into this column display as yyyy-MM-dd while the header keeps its header
            // style.
            if (loaderCodeLabelMap.get("DATE_OF_INCIDENT").equals(header)) {
                DataFormat fmt = xssfWorkBook.createDataFormat();
                XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
                dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
                xssfEntrySheet.setDefaultColumnStyle(i - 1, dateStyle);

            }

            // Visibility comes from the loader header record; a column with no record stays
            // visible.
            if (loaderHeader != null && !loaderHeader.getIsVisible()) {
                xssfEntrySheet.setColumnHidden(i - 1, true);
            }
            columnCount++;
        }

        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);

        LOGGER.info("Pre Define Data Fetching and set Started");
        // Rows start at index 1, directly below the header. An empty student list leaves only the
        // header row.
        List<ProgramBatchStudentAPIModel> studentList = programBatchStudentService.getStudentDetailsForIncident(programId, batchId, periodId, sectionId);
        int rowNumber = 1;
        for (ProgramBatchStudentAPIModel studentListDetail : studentList) {

            XSSFRow STUDENT_ROW = xssfEntrySheet.createRow(rowNumber++);
            int columnNumber = 0;

            // Columns that match no branch, such as category, date, rating or the inform flags,
            // get a blank cell for the user to fill.
            for (String columns : headerSheet) {
                cell = STUDENT_ROW.createCell(columnNumber++);

                // Matching ignores case. If a code is missing from the map, get returns null and
                // equalsIgnoreCase returns false, so that column stays blank.
                if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADMISSION_ID"))) {
                    cell.setCellValue(studentListDetail.getAdmissionCode());
                } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID"))) {
                    cell.setCellValue(studentListDetail.getStudentCode());
                } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME"))) {
                    cell.setCellValue(studentListDetail.getStudentName());
                } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM"))) {
                    cell.setCellValue(studentListDetail.getProgramName());
                } else if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH"))) {
                    cell.setCellValue(studentListDetail.getBatchPrintName());
                } else if(columns.equalsIgnoreCase(PERSON_ID)) {
                    // personId, periodId, batchId and programId are unboxed with longValue, so
                    // each must be non-null. Only sectionId is checked, and its cell stays blank
                    // when it is absent.
                    cell.setCellValue(studentListDetail.getPersonId().longValue());
                } else if(columns.equalsIgnoreCase(SECTION_ID)){
                   if(studentListDetail.getSectionId() != null){
                       cell.setCellValue(studentListDetail.getSectionId().longValue());
                   }
                }else if(columns.equalsIgnoreCase(PERIOD_ID)){
                    cell.setCellValue(studentListDetail.getPeriodId().longValue());
                }else if(columns.equalsIgnoreCase(BATCH_ID)){
                    cell.setCellValue(studentListDetail.getBatchId().longValue());
                }else if(columns.equalsIgnoreCase(PROGRAM_ID)){
                    cell.setCellValue(studentListDetail.getProgramId().longValue());
                }


            }

        }

        LOGGER.info("Pre Define Data Fetching and set End");
        // Indices 17 to 21 are columns R to V, the id columns. They are hidden whatever their
        // loader header says.
        xssfEntrySheet.setColumnHidden(17,true);
        xssfEntrySheet.setColumnHidden(18,true);
        xssfEntrySheet.setColumnHidden(19,true);
        xssfEntrySheet.setColumnHidden(20,true);
        xssfEntrySheet.setColumnHidden(21,true);
        // Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide list, while the
        // named ranges still resolve against it.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

        return generateExcelFile(IMPORT_UTILITY_MASTER_CODE, xssfWorkBook);

    }


    /**
     * Writes all categories across one hidden row and names that row. Example: three categories on
     * row index 0 give "hiddenDataSheet!$A$1:$C$1". When the list is empty, the name refers to
     * one empty hidden cell.
     */
    private void addCategoryOfIncident() {
        List<CategoryOfIncident> categoryOfIncidentList = categoryOfIncidentService.findAll();
        // The non-empty check means the loop runs at least once, so lastCell is set before its
        // column index is read.
        if (CollectionUtils.isNotEmpty(categoryOfIncidentList)) {
            Name namedRange = xssfWorkBook.createName();
            namedRange.setNameName(CATEGORY_OF_INCIDENT);
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            XSSFCell lastCell = null;
            int i = 0;
            for (CategoryOfIncident category : categoryOfIncidentList) {
                lastCell = xhiddenSheetRow.createCell(i++);
                lastCell.setCellValue(category.getValue());
            }
            // A1 row numbers are 1-based, hence the +1 on the zero-based counter. Example: 27
            // categories end at column index 26, which converts to "AA", giving
            // "hiddenDataSheet!$A$1:$AA$1".
            namedRange.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            Name namedRange = xssfWorkBook.createName();
            namedRange.setNameName(CATEGORY_OF_INCIDENT);
            // No row is created, but the counter still advances, so this row stays empty and the
            // next list keeps a row of its own.
            namedRange.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }

    }


    /**
     * Same layout as the categories, limited to POSITIVE incident types.
     */
    private void addTypeIncident() {
        List<IncidentType> incidentTypeList = incidentTypeService.findByCategory(IncidentCategory.POSITIVE);
        if (CollectionUtils.isNotEmpty(incidentTypeList)) {
            Name namedRange = xssfWorkBook.createName();
            namedRange.setNameName(TYPE_OF_INCIDENT);
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            XSSFCell lastCell = null;
            int i = 0;
            for (IncidentType incident : incidentTypeList) {
                lastCell = xhiddenSheetRow.createCell(i++);
                lastCell.setCellValue(incident.getValue());
            }
            // Called second from generate, this list sits on row index 1. Four types end at index
            // 3, "D", so the name refers to "hiddenDataSheet!$A$2:$D$2".
            namedRange.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            Name namedRange = xssfWorkBook.createName();
            namedRange.setNameName(TYPE_OF_INCIDENT);
            // With no positive types, the name points at the single empty cell of this row, for
            // example "hiddenDataSheet!$A$2" when called from generate.
            namedRange.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }

    }


    /**
     * Same layout for POSITIVE ratings.
     */
    private void addRating() {
        List<IncidentRating> incidentRatingList = incidentRatingService.findByCategory(IncidentCategory.POSITIVE);

        if (CollectionUtils.isNotEmpty(incidentRatingList)) {
            Name namedRange = xssfWorkBook.createName();
            namedRange.setNameName(RATING);
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            XSSFCell lastCell = null;
            int i = 0;
            for (IncidentRating ratings : incidentRatingList) {
                lastCell = xhiddenSheetRow.createCell(i++);
                lastCell.setCellValue(ratings.getValue());
            }
            // Called third from generate, this list sits on row index 2. Five ratings end at index
            // 4, "E", giving "hiddenDataSheet!$A$3:$E$3".
            namedRange.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            Name namedRange = xssfWorkBook.createName();
            namedRange.setNameName(RATING);
            namedRange.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }

    }

    /**
     * Writes the two fixed values on the current hidden row, which is index 3 when called from
     * generate, and names them yesornonames.
     */
    private void addALLYesOrNo() {
        ArrayList<String> yesornonames = new ArrayList<>();
        yesornonames.add(YES);
        yesornonames.add(NO);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name yesornoRow = xssfWorkBook.createName();
        yesornoRow.setNameName(YES_OR_NO_NAMES);
        // Always true for the list filled just above, so the name always spans two cells, for
        // example "hiddenDataSheet!$A$4:$B$4".
        if (yesornonames.size() > 0) {
            String value = null;
            XSSFCell lastCell = null;
            for (int i = 0; i < yesornonames.size(); i++) {
                value = yesornonames.get(i);
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(value);
            }
            yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        // Advanced outside the check, so the row is consumed whatever the list holds.
        hiddenSheetRowCount++;
    }

    /**
     * Staff options for the reporter id/name column. With no staff the name refers to one empty
     * hidden cell.
     */
    private void addReportedByUsers() {
        // Run last from generate, after addReportedBy, so this list takes hidden row index 5.
        List<WSNameValue> staffs = staffService.getAllStaffForIncidents();

        if (CollectionUtils.isNotEmpty(staffs)) {
            Name namedRange = xssfWorkBook.createName();
            namedRange.setNameName(REPORTED_ID_NAME);
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            XSSFCell lastCell = null;
            int i = 0;
            for (WSNameValue staff : staffs) {
                lastCell = xhiddenSheetRow.createCell(i++);
                // Each option joins the staff code and value with "//", so code "S1" and value "V"
                // give "S1//V".
                lastCell.setCellValue(staff.getCode() + "//"+ staff.getValue());
            }
            // Three staff on row index 5 end at index 2, "C", giving "hiddenDataSheet!$A$6:$C$6".
            namedRange.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        } else {
            Name namedRange = xssfWorkBook.createName();
            namedRange.setNameName(REPORTED_ID_NAME);
            namedRange.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }

    }


    /**
     * Fixed choices "User" and "Other" for the reported-by column, on hidden row index 4 in
     * generate's order, named so that the range is "hiddenDataSheet!$A$5:$B$5".
     */
    private void addReportedBy() {
        ArrayList<String> users = new ArrayList<>();
        users.add("User");
        users.add("Other");
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name reportedUsers = xssfWorkBook.createName();
        reportedUsers.setNameName(REPORTED_BY);
        // Always true for the two fixed entries, so lastCell is set before its column index is
        // read.
        if (users.size() > 0) {
            String value = null;
            XSSFCell lastCell = null;
            for (int i = 0; i < users.size(); i++) {
                value = users.get(i);
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(value);
            }
            reportedUsers.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

}
