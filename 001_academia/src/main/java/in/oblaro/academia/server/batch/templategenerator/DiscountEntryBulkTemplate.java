/*
 * Builds an XSSF workbook with two sheets. The visible EntrySheet gets a styled header row whose
 * labels come from loader-header configuration, followed by one prefilled row per bill returned
 * for the given parameters. The second sheet is set very hidden and holds the discount codes,
 * which back a workbook name used as a drop-down list on the discount-code column. generate resets
 * the shared workbook, sheet and row-counter fields and then calls addDiscountAndUsers, which
 * reads those fields, so that method only works after generate has set them. generate is
 * synchronized because this Spring component is a singleton and those fields would otherwise be
 * shared between concurrent calls.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.DiscountEntryModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DiscountCodeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DiscountEntryBulkTemplate extends CommonLoaderTemplate {
    /**
     * Absolute-row prefix for column A of the hidden sheet; callers append the one-based row
     * number and the range end to form a workbook-name formula.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private DiscountCodeService discountCodeService;

    @Autowired
    private StaffService staffService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Zero-based index of the next free row on the hidden sheet; each list written there uses one
     * row, and generate resets it to 0.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Workbook and sheets are rebuilt on every generate call and shared with addDiscountAndUsers
     * through these fields.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;

    private static final String[] SPECIAL_CHARACTERS = new String[]{" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%"};
    private static final String UNDERSCORE = "_";

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Loader code passed to both header lookups so they return the labels and flags for this
     * template.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "discountEntry";

    /**
     * These codes are keys into the code-to-label map; the header text written to the sheet is the
     * mapped label, not the code.
     */
    private static final String STUDENT_ID = "STUDENT_ID";
    private static final String BILL_NO = "BILL_NO";
    private static final String FEE_PLAN_ID = "FEE_PLAN_ID";
    private static final String FEE_PLAN_NAME = "FEE_PLAN_NAME";
    private static final String FEE_HEAD_NAME = "FEE_HEAD_NAME";
    private static final String DISCOUNT_CODE = "DISCOUNT_CODE";
    private static final String DISCOUNT_AMOUNT = "DISCOUNT_AMOUNT";
    private static final String BALANCE_AMOUNT = "BALANCE_AMOUNT";
    private static final String DISCOUNT_DATE = "DISCOUNT_DATE";
    private static final String DISCOUNT_REMARK = "DISCOUNT_REMARK";

    /**
     * Writes every discount code across one hidden-sheet row, one code per column, and defines the
     * workbook name DISCOUNTCODE over that row. The sheet argument is not read. With no codes,
     * neither the row nor the name is created.
     */
    public void addDiscountAndUsers(XSSFSheet sheet) {
        List<DiscountCode> discountCodes = discountCodeService.findAll();

        if (CollectionUtils.isNotEmpty(discountCodes)) {

            Name discountCodeRow = xssfWorkBook.createName();
            discountCodeRow.setNameName("DISCOUNTCODE");

            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            XSSFCell lastCell = null;

            int i = 0;
            for (DiscountCode codes : discountCodes) {
                lastCell = xhiddenSheetRow.createCell(i++);
                lastCell.setCellValue(codes.getDiscountCode());
            }
            // With hiddenSheetRowCount 0 and three codes in columns 0 to 2, this yields
            // hiddenDataSheet!$A$1:$C$1. The row is incremented because POI rows are zero-based
            // and formula rows are one-based. lastCell is non-null here because the list was
            // checked as non-empty.
            discountCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
                    + "$" + (hiddenSheetRowCount + 1));
            // Moves the counter past this row, so any later list written to the hidden sheet
            // starts on the next row.
            hiddenSheetRowCount++;
        }
    }

    public void addDiscountGivenBy(DiscountEntryParameters discountEntryParameters) {
    }

    public synchronized String generate(DiscountEntryParameters param, Boolean isSchool) {
        // Resets state left over from the previous call before a fresh workbook is built.
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // Fills hidden row 0 and defines DISCOUNTCODE, the name the discount-code column
        // validation refers to below.
        addDiscountAndUsers(xssfEntrySheet);
        addDiscountGivenBy(param);

        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        headerRow.setHeightInPoints(31f);

        xssfEntrySheet.setDefaultColumnWidth(18);

        // Mandatory headers use this white bold font on a coral fill; non-mandatory headers use
        // the black bold font further down.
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

        // The first map goes from label to LoaderHeader and supplies the mandatory and visible
        // flags. The second goes from code to label. Both lookups are given isSchool.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

        // Fixes the column order, so each header's position in this array is its column index.
        // Every code must map to a label, because a null entry fails when it is compared while
        // rows are filled.
        String[] headerSheet = {loaderCodeLabelMap.get(STUDENT_ID), loaderCodeLabelMap.get(BILL_NO), loaderCodeLabelMap.get(FEE_PLAN_ID),
                loaderCodeLabelMap.get(FEE_PLAN_NAME), loaderCodeLabelMap.get(FEE_HEAD_NAME), loaderCodeLabelMap.get(BALANCE_AMOUNT), loaderCodeLabelMap.get(DISCOUNT_CODE),
                loaderCodeLabelMap.get(DISCOUNT_AMOUNT), loaderCodeLabelMap.get(DISCOUNT_DATE), loaderCodeLabelMap.get(DISCOUNT_REMARK)};

        XSSFCell cell;

        int k = 0;
        int firstRow = 1;
        // Zero-based rows 1 to 65536 cover every row below the header.
        int lastRow = 65536;
        int columnCount = 0;

        for (String headers : headerSheet) {
            // Headers are looked up by label. A label with no LoaderHeader still gets its text but
            // no style, no hiding and no validation.
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);

            cell = headerRow.createCell(k++);
            cell.setCellValue(headers);
            XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
            XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
            if (loaderHeader != null) {

                if (loaderHeader.getIsMandatory()) {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                    xssfCellStyle.setFont(headerFont);
                } else {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                    xssfCellStyle.setFont(headerNonMandatoryFont);
                }

                // columnCount tracks the same column as k - 1, so hiding applies to the column
                // just written.
                if (!loaderHeader.getIsVisible()) {
                    xssfEntrySheet.setColumnHidden(columnCount, true);
                }

                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                cell.setCellStyle(xssfCellStyle);

                // Adds a list validation sourced from the DISCOUNTCODE name to this column over
                // rows 1 to 65536. k - 1 is used because k was already incremented when the cell
                // was created.
                if (loaderCodeLabelMap.get(DISCOUNT_CODE).equals(headers)) {
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("DISCOUNTCODE");
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
                }
            }
            columnCount++;
            // Index 1 is the hidden data sheet, since it was created second. VERY_HIDDEN keeps it
            // out of Excel's unhide menu. This runs once per header and again before the file is
            // produced.
            xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        }

        // One style is shared by all prefilled data cells: a light turquoise dotted fill with an
        // 8-point black font.
        XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
        xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
        xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

        XSSFFont cellFont = xssfWorkBook.createFont();
        cellFont.setFontHeightInPoints((short) 8);
        cellFont.setFontName("sans-serif");
        cellFont.setColor(IndexedColors.BLACK.getIndex());
        cellFont.setBold(false);
        cellFont.setItalic(false);
        xssfCell.setFont(cellFont);

        // Each returned model becomes one row, starting at row 1 directly under the header. When
        // the list is empty, only the header row is produced.
        List<DiscountEntryModel> discountEntryModelList = billHeaderService.billsForDiscountEntryLoader(param);
        if (CollectionUtils.isNotEmpty(discountEntryModelList)) {
            int rowNumber = 1;
            for (DiscountEntryModel discountEntryModel : discountEntryModelList) {
                XSSFRow studentROW = xssfEntrySheet.createRow(rowNumber++);
                int columnNumber = 0;
                // Cells are filled by matching each column's label case-insensitively. The
                // discount code, amount, date and remark columns are created empty for the user to
                // fill in.
                for (String columns : headerSheet) {
                    cell = studentROW.createCell(columnNumber++);

                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_ID))) {
                        // Student cell combines code and name, so code S12 with name Test becomes
                        // "S12/Test".
                        cell.setCellValue(
                                discountEntryModel.getStudentCode() + "/" + discountEntryModel.getStudentName());
                        cell.setCellStyle(xssfCell);
                    }

                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(BILL_NO))) {
                        cell.setCellValue(discountEntryModel.getBillNo());
                        cell.setCellStyle(xssfCell);
                    }

                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(FEE_PLAN_ID))) {
                        cell.setCellValue(discountEntryModel.getFeePlanId());
                        cell.setCellStyle(xssfCell);
                    }

                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(FEE_PLAN_NAME))) {
                        cell.setCellValue(discountEntryModel.getFeePlanName());
                        cell.setCellStyle(xssfCell);
                    }

                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(FEE_HEAD_NAME))) {
                        cell.setCellValue(discountEntryModel.getFeeHeadName());
                        cell.setCellStyle(xssfCell);
                    }

                    if (columns.equalsIgnoreCase(loaderCodeLabelMap.get(BALANCE_AMOUNT))) {
                        // Balance is written as a numeric cell through doubleValue, so a null
                        // balance would throw here.
                        cell.setCellValue(discountEntryModel.getBalanceAmount().doubleValue());
                        cell.setCellStyle(xssfCell);
                    }
                }
            }
        }
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // Returns whatever the inherited generateExcelFile produces for this workbook under the
        // given base name.
        return generateExcelFile("DiscountEntryBulkTemplate", xssfWorkBook);
    }

}
