/*
 * Builds the Excel template for bulk credit fee mapping uploads, pre-filled with the existing
 * mappings for the chosen term, locations, program group and course type. generate picks a service
 * query from the organization's course fee flag and the course type, then builds a fresh workbook
 * with a visible "EntrySheet" and a very hidden "hiddenDataSheet". It writes a styled header row
 * driven by loader header metadata, adds a Yes/No dropdown to the additional-billing column, and
 * writes one row per mapping in header order. It then hides the nine ID columns and hands the
 * workbook to the inherited generateExcelFile. The workbook, both sheets and hiddenSheetRowCount
 * are instance fields shared between generate and addYesNoDropToHIddenSheet, so the helper must
 * run only after generate has created the workbook and hidden sheet.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.rs.OrganizationResource;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

/**
 * The workbook, sheet and counter fields are overwritten on every generate call, which is why
 * generate is synchronized: two overlapping calls on this one component would otherwise write into
 * each other's workbook.
 */
@Component
public class CreditFeeMappingTemplate extends CommonLoaderTemplate {

    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private OrganizationResource organizationResource;
    @Autowired
    private CreditFeeMappingService creditFeeMappingService;

    /**
     * Next free row on the hidden data sheet; addYesNoDropToHIddenSheet writes at this row and
     * then increments it, and generate resets it to 0 before building.
     */
    int hiddenSheetRowCount = 0;

    /**
     * Set by generate and read by addYesNoDropToHIddenSheet, so each generate call replaces
     * whatever the previous call left here.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;

    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+",
            "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?",
            "%"};
    private static final String UNDERSCORE = "_";

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Loader code handed to loaderHeaderService to pick the header metadata and the code-to-label
     * map for this template.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkCreditFeeMapping";

    /**
     * Codes looked up in loaderCodeLabelMap; the header row shows the resulting labels, not these
     * codes, so every code must have a label for its column to exist.
     */
    private static final String COURSE_TYPE_HEADER = "COURSE_TYPE_HEADER";
    private static final String ACADEMY_LOCATION = "ACADEMY_LOCATION";
    private static final String ACADEMIC_TERM = "ACADEMIC_TERM";
    private static final String PROGRAM_GROUP = "PROGRAM_GROUP";
    private static final String PROGRAM = "PROGRAM";
    private static final String BATCH = "BATCH";
    private static final String PERIOD = "PERIOD";
    private static final String SEAT_TYPE = "SEAT_TYPE";
    private static final String PAYMENT_GROUP = "PAYMENT_GROUP";
    private static final String PAYMENT_TERM = "PAYMENT_TERM";
    private static final String AMOUNT_PER_CREDIT = "AMOUNT_PER_CREDIT";
    private static final String ALLOW_ADDITIONAL_COURSE_BILLING = "ALLOW_ADDITIONAL_COURSE_BILLING";
    /**
     * These ID names are written literally as header text, not translated through the label map;
     * they form columns 0 to 8, which generate hides at the end.
     */
    private static final String PROGRAM_ID_HIDDEN = "PROGRAM_ID_HIDDEN";
    private static final String BATCH_ID_HIDDEN = "BATCH_ID_HIDDEN";
    private static final String PERIOD_ID_HIDDEN = "PERIOD_ID_HIDDEN";
    private static final String SEAT_TYPE_ID_HIDDEN = "SEAT_TYPE_ID_HIDDEN";
    private static final String ACADEMY_LOCATION_ID = "ACADEMY_LOCATION_ID";
    private static final String ACADEMIC_TERM_ID = "ACADEMIC_TERM_ID";
    private static final String PROGRAM_GROUP_ID = "PROGRAM_GROUP_ID";
    private static final String PAYMENT_GROUP_ID = "PAYMENT_GROUP_ID";
    private static final String PAYMENT_TERM_ID = "PAYMENT_TERM_ID";

    /**
     * Workbook-level name that points at the Yes/No cells on the hidden sheet; the
     * additional-billing column's list constraint uses this name as its formula.
     */
    private static final String YES_NO_DROPDOWN = "yesNoDropDown";
    /**
     * Absolute reference prefix for column A of the hidden sheet; addYesNoDropToHIddenSheet
     * appends the row number and the end column to it.
     */
    private static final String HIDDEN_DATA_SHEET = "hiddenDataSheet!$A$";

    /**
     * Returns the String produced by generateExcelFile; academyLocationIds is a delimited string
     * turned into a list of IDs, and courseType only matters when the organization flag is FALSE.
     */
    public synchronized String generate(final Boolean isSchool,String academyLocationIds, Long academicTermId, Long programGroupId, String courseType) {
        // Restarts the hidden sheet row count so the Yes/No row lands on the first row of the new
        // hidden sheet and the named range points at row 1.
        this.hiddenSheetRowCount = 0;
        List<Long> academyLocIds =new ArrayList<>();
        // A null or empty string leaves an empty list, which is still passed to the service.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
         academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
        }
        final WSOrganization wsOrganization = this.organizationResource.findOrganization();
        List<WSCreditFeeMappingGrid> creditFeePaymentGroupData =new ArrayList<>(0);
        // With the flag FALSE, a course type other than REGULAR or REPEAT (case-insensitive)
        // matches no branch and leaves the list empty, so only the header row is written; with the
        // flag TRUE, the DIT query runs whatever the course type.
        if(wsOrganization.getWhetherCourseFeeDefinitionConfig().equals(Boolean.FALSE)) {
            if ("REGULAR".equalsIgnoreCase(courseType)) {
                creditFeePaymentGroupData = this.creditFeeMappingService.getRegularCreditFeeMapping(null, academicTermId, null, null, null, null, academyLocIds,programGroupId);
            } else if ("REPEAT".equalsIgnoreCase(courseType)) {
                creditFeePaymentGroupData = this.creditFeeMappingService.getRepeatCreditFeeMapping(null, academicTermId, null, null, null, null, academyLocIds,programGroupId);
            }
        }else {
            creditFeePaymentGroupData = this.creditFeeMappingService.getCreditFeeMappingForDIT(null, academicTermId, null, null,null, null,academyLocIds,programGroupId);
        }

        // Creation order matters: EntrySheet is index 0 and hiddenDataSheet is index 1, the index
        // later passed to setSheetVisibility.
        this.xssfWorkBook = new XSSFWorkbook();
        this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
        this.xhiddenDataSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");
        // Must come after the hidden sheet exists, because it writes the Yes/No cells there and
        // defines the named range that the dropdown below refers to.
        this.addYesNoDropToHIddenSheet();
        final XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
        headerRow.setHeightInPoints(31);
        this.xssfEntrySheet.setDefaultColumnWidth(18);

        final XSSFFont headerFont = this.xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        final XSSFFont readOnlyHeaderFont = this.xssfWorkBook.createFont();
        readOnlyHeaderFont.setFontHeightInPoints((short) 11);
        readOnlyHeaderFont.setFontName("Arial");
        readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
        readOnlyHeaderFont.setBold(true);
        readOnlyHeaderFont.setItalic(false);

        // Font for optional columns: black bold text, as opposed to the white bold headerFont used
        // on coral mandatory headers.
        final XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // The first map is looked up by header text (labels or the literal ID names); the second
        // turns loader codes into the labels shown in the header row.
        Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

        // Column order is fixed here: nine ID columns at indices 0 to 8, then twelve labelled
        // columns at 9 to 20, ending with additional billing at 20; the data loop walks the same
        // array, so values line up with their headers.
        String[] headerSheet = {PROGRAM_ID_HIDDEN, BATCH_ID_HIDDEN, PERIOD_ID_HIDDEN,SEAT_TYPE_ID_HIDDEN, ACADEMY_LOCATION_ID, ACADEMIC_TERM_ID,PROGRAM_GROUP_ID, PAYMENT_GROUP_ID, PAYMENT_TERM_ID, loaderCodeLabelMap.get(COURSE_TYPE_HEADER),
                loaderCodeLabelMap.get(ACADEMY_LOCATION), loaderCodeLabelMap.get(ACADEMIC_TERM), loaderCodeLabelMap.get(PROGRAM_GROUP), loaderCodeLabelMap.get(PROGRAM), loaderCodeLabelMap.get(BATCH),
                loaderCodeLabelMap.get(PERIOD), loaderCodeLabelMap.get(SEAT_TYPE), loaderCodeLabelMap.get(PAYMENT_GROUP), loaderCodeLabelMap.get(PAYMENT_TERM), loaderCodeLabelMap.get(AMOUNT_PER_CREDIT),
                loaderCodeLabelMap.get(ALLOW_ADDITIONAL_COURSE_BILLING)};
        int headerIndex = 0;
        XSSFCell cell = null;

        // Zero-based rows 1 to 65536 skip the header row 0 and bound the dropdown validation
        // range.
        int firstRow = 1;
        int lastRow = 65536;
        // Keeps pace with the cell index so setColumnHidden hits the column just written.
        int columnCount = 0;
        for (String headers : headerSheet) {
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
            // Post-increment leaves headerIndex one past the current cell, hence headerIndex - 1
            // for the validation column below.
            cell = headerRow.createCell(headerIndex++);
            cell.setCellValue(headers);
            XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);
            XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
            // A header with no metadata entry keeps its text but gets no style, no metadata-driven
            // hiding and no dropdown.
            if (loaderHeader != null) {
                if (loaderHeader.getIsMandatory()) {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                    xssfCellStyle.setFont(headerFont);
                } else {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                    xssfCellStyle.setFont(headerNonMandatoryFont);
                }
                if (!loaderHeader.getIsVisible()) {
                    this.xssfEntrySheet.setColumnHidden(columnCount, true);
                }
                // With FINE_DOTS, the background colour set above shows through the dotted fill
                // pattern.
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                cell.setCellStyle(xssfCellStyle);
                // Only the additional-billing column gets the list: for index 20 the range is rows
                // 1 to 65536 of column 20, constrained to the cells that yesNoDropDown names.
                if (loaderCodeLabelMap.get(ALLOW_ADDITIONAL_COURSE_BILLING).equals(headers)) {
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YES_NO_DROPDOWN);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, headerIndex - 1, headerIndex - 1);
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    this.xssfEntrySheet.addValidationData(dv);
                }
            }
            columnCount++;
            // Index 1 is hiddenDataSheet by creation order; VERY_HIDDEN keeps it out of the
            // workbook's unhide list.
            this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        }
        // One style object is shared by every data cell instead of a new style per cell.
        XSSFCellStyle xssfCell = this.xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
        XSSFFont cellFont = this.xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);
        xssfCell.setFont(cellFont);

        // Data starts directly under the header row.
        int rowIndex = 1;
        // A null or empty result leaves the sheet with only its header row.
        if (creditFeePaymentGroupData != null && !creditFeePaymentGroupData.isEmpty()) {
            for (WSCreditFeeMappingGrid creditFeePaymentData : creditFeePaymentGroupData) {
                XSSFRow studentROW = this.xssfEntrySheet.createRow(rowIndex++);
                int columnIndex = 0;
                // Walks the same header array as the header row, so columnIndex matches each
                // value's header; a column with no matching branch stays an empty, unstyled cell.
                for (String columns : headerSheet) {
                    XSSFCell dataCell = studentROW.createCell(columnIndex++);
                    if (columns.equalsIgnoreCase(PROGRAM_ID_HIDDEN)) {
                        dataCell.setCellValue(creditFeePaymentData.getProgramId());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(BATCH_ID_HIDDEN)) {
                        dataCell.setCellValue(creditFeePaymentData.getBatchId());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(PERIOD_ID_HIDDEN)) {
                        dataCell.setCellValue(creditFeePaymentData.getProgramBatchPeriodConfigId());
                        dataCell.setCellStyle(xssfCell);
                    }
                    // When the ID is null the cell is created but left blank and unstyled; the
                    // same holds for each null-checked field below.
                    if (columns.equalsIgnoreCase(SEAT_TYPE_ID_HIDDEN) && creditFeePaymentData.getSeatTypeId() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getSeatTypeId());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(ACADEMY_LOCATION_ID) && creditFeePaymentData.getAcademyLoacationId() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getAcademyLoacationId());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(ACADEMIC_TERM_ID) && creditFeePaymentData.getAcademicTermId() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getAcademicTermId());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(PROGRAM_GROUP_ID) && creditFeePaymentData.getProgramGroupId() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getProgramGroupId());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(PAYMENT_GROUP_ID) && creditFeePaymentData.getPaymentGroupId() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getPaymentGroupId());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(PAYMENT_TERM_ID) && creditFeePaymentData.getPaymentTermId() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getPaymentTermId());
                        dataCell.setCellStyle(xssfCell);
                    }

                    // The course type comes from the method argument, so every row carries the
                    // same value rather than one from the record.
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_TYPE_HEADER))) {
                        dataCell.setCellValue(courseType);
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMY_LOCATION)) && creditFeePaymentData.getAcademyLocationName() !=null) {
                        dataCell.setCellValue(creditFeePaymentData.getAcademyLocationName());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMIC_TERM)) && creditFeePaymentData.getAcademicTermName() != null)  {
                        dataCell.setCellValue(creditFeePaymentData.getAcademicTermName());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_GROUP)) && creditFeePaymentData.getProgramGroupName() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getProgramGroupName());
                        dataCell.setCellStyle(xssfCell);
                    }

                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM)) && creditFeePaymentData.getProgramName() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getProgramName());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH)) && creditFeePaymentData.getBatchName() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getBatchName());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD)) && creditFeePaymentData.getPeriodName() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getPeriodName());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(SEAT_TYPE)) && creditFeePaymentData.getSeatTypeName() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getSeatTypeName());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(PAYMENT_GROUP)) && creditFeePaymentData.getPaymentGroupName() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getPaymentGroupName());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(PAYMENT_TERM)) && creditFeePaymentData.getPaymentTermName() != null) {
                        dataCell.setCellValue(creditFeePaymentData.getPaymentTermName());
                        dataCell.setCellStyle(xssfCell);
                    }
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(AMOUNT_PER_CREDIT)) && creditFeePaymentData.getAmountPerCredit() != null) {
                        // Written with doubleValue because numeric cell values are stored as
                        // doubles.
                        dataCell.setCellValue(creditFeePaymentData.getAmountPerCredit().doubleValue());
                        dataCell.setCellStyle(xssfCell);
                    }
                    // TRUE writes the YES code value; FALSE and null both write the NO code value.
                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(ALLOW_ADDITIONAL_COURSE_BILLING))) {
                        if (creditFeePaymentData.getAllowAdditionalCourseBilling() != null) {
                            if (creditFeePaymentData.getAllowAdditionalCourseBilling().equals(Boolean.TRUE)) {
                                dataCell.setCellValue(YesNoEnum.YES.getCodeValue());
                                dataCell.setCellStyle(xssfCell);
                            } else {
                                dataCell.setCellValue(YesNoEnum.NO.getCodeValue());
                                dataCell.setCellStyle(xssfCell);
                            }
                        } else {
                            dataCell.setCellValue(YesNoEnum.NO.getCodeValue());
                            dataCell.setCellStyle(xssfCell);
                        }
                    }
                }
            }
        }
        // Columns 0 to 8 are the nine ID columns; they stay in the file with their values but are
        // hidden whatever the loader metadata says.
        this.xssfEntrySheet.setColumnHidden(0, true);
        this.xssfEntrySheet.setColumnHidden(1, true);
        this.xssfEntrySheet.setColumnHidden(2, true);
        this.xssfEntrySheet.setColumnHidden(3, true);
        this.xssfEntrySheet.setColumnHidden(4, true);
        this.xssfEntrySheet.setColumnHidden(5, true);
        this.xssfEntrySheet.setColumnHidden(6, true);
        this.xssfEntrySheet.setColumnHidden(7, true);
        this.xssfEntrySheet.setColumnHidden(8, true);
        // Same hiding as in the header loop; it also applies when headerSheet were empty and the
        // loop never ran.
        this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // The file name and workbook go to the inherited generateExcelFile, whose String result is
        // returned as is.
        return this.generateExcelFile("CreditFeeMappingTemplate", this.xssfWorkBook);
    }

    /**
     * Writes "Yes" and "No" into the next free row of the hidden sheet, defines yesNoDropDown over
     * those cells and advances the row count; it depends on xssfWorkBook and xhiddenDataSheet
     * already being set.
     */
    private void addYesNoDropToHIddenSheet() {
        List<String> yesNoOptions = new ArrayList<>();
        yesNoOptions.add("Yes");
        yesNoOptions.add("No");
        // hiddenSheetRowCount is an instance field that generate resets to 0 at its start.
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
        // The name is created before its cells exist, and its formula is set only once at least
        // one option cell has been written.
        Name yesNoName = xssfWorkBook.createName();
        yesNoName.setNameName(YES_NO_DROPDOWN);
        XSSFCell lastCell = null;
        for (int i = 0; i < yesNoOptions.size(); i++) {
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(yesNoOptions.get(i));
        }
        // lastCell stays null only for an empty options list; with two options it always holds the
        // last cell written.
        if (lastCell != null) {
            // With hiddenSheetRowCount 0 and the last cell at column index 1, this gives
            // hiddenDataSheet!$A$1:$B$1; the +1 turns the zero-based row index into the one-based
            // row number the formula needs.
            yesNoName.setRefersToFormula(HIDDEN_DATA_SHEET + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
                    + "$" + (hiddenSheetRowCount + 1));
        }
        // Moves the counter on so any later row written to the hidden sheet goes below this one.
        hiddenSheetRowCount++;
    }
}
