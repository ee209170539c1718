/*
 * Builds an Excel workbook for bulk fee plan upload: an entry sheet with a styled header row, a
 * second row holding the chosen fee plan type, and a currency drop-down in column C that reads
 * from a named range on a very hidden data sheet. generate resets the workbook, hidden sheet and
 * row counter fields, then calls addCurrencyToHiddenSheet before adding the validation, so the
 * range name exists when the list constraint refers to it. It then passes the workbook to the
 * inherited generateExcelFile. Those fields are instance state shared across calls, which is why
 * generate is synchronized.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;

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
 * Contains utility methods to generate the Fee plan bulk uploader template
 */
@Component
public class FeePlanTemplateGenerator extends CommonLoaderTemplate {

    /**
     * Absolute reference prefix into column A of the hidden sheet; callers append a 1-based row
     * and optionally an end column, e.g. row count 0 gives "hiddenDataSheet!$A$1".
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private FeePlanTypeService feePlanTypeService;

    /**
     * Zero-based index of the next free hidden sheet row; generate resets it to 0 and each hidden
     * data row advances it by one.
     */
    private int hiddenSheetRowCount;

    /**
     * Set by generate before addCurrencyToHiddenSheet runs, which reads it to create the defined
     * name.
     */
    private XSSFWorkbook xssfWorkBook;

    private XSSFSheet xhiddenDataSheet;

    /**
     * Used both as the defined name and as the list constraint formula, so the two stay in step
     * only through this constant.
     */
    private static final String CURRENCY = "currency";

    private static final String IMPORT_UTILITY_MASTER_CODE = "feePlan";

    /**
     * Last zero-based row index covered by the currency validation; this and the other numeric
     * constants are kept as strings and parsed where used.
     */
    private static final String LAST_ROW = "40000";

    private static final String ROW_HEIGHT_IN_POINTS = "28";

    private static final String DEFAULT_COLUMN_WIDTH = "25";

    private static final String FONT_HEIGHT_IN_POINTS = "11";

    /**
     * Zero-based column index of the currency column (C), matching currencyHeader's third position
     * in headerEntry.
     */
    private static final String TWO = "2";

    /**
     * Writes each active currency as "id/name" across one hidden row, from column A, and points
     * the "currency" name at that span. Example: three currencies at row count 0 fill A1:C1, and
     * the name refers to hiddenDataSheet!$A$1:$C$1.
     */
    private void addCurrencyToHiddenSheet() {
        //Fetching currencies
        List<Currency> currencies = feePlanService.findAllActiveCurrency();

        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedCurrency = xssfWorkBook.createName();

        namedCurrency.setNameName(CURRENCY);
        if (currencies != null && !currencies.isEmpty()) {
            XSSFCell lastCell = null;
            int k = 0;
            for (Currency currency : currencies) {
                lastCell = xhiddenSheetRow.createCell(k);
                lastCell.setCellValue(currency.getId() + "/" + currency.getName());
                k++;
            }
            if (lastCell != null) {
                // POI rows are 0-based and Excel references 1-based, hence the +1;
                // convertNumToColString turns the last zero-based column into letters, e.g. 2
                // gives "C".
                namedCurrency.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(
                        lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            }
            // Advanced after the currency row, so any later hidden data row goes below it.
            hiddenSheetRowCount++;
        } else {
            // With no currencies the name still points at one empty cell, e.g.
            // hiddenDataSheet!$A$1, so the drop-down formula still resolves, just to an empty
            // list.
            namedCurrency.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * Generation of the fee plan template entry sheet of the fee plan template
     * workbook.
     * <ul>
     *     <li>
     *         First row contains the headers for all columns.
     *     </li>
     *     <li>
     *         Second row contains the fee plan type info.
     *     </li>
     *     <li>
     *         A dropdown is provided to select the currency.
     *     </li>
     *     <li>
     *         Cell styles are applied to set the background,
     *         text color and cell behaviour of the header row.
     *     </li>
     * </ul>
     *
     * @see LoaderHeader
     */
    public synchronized String generate(Long feePlanType, Boolean isSchool) {
        // The type's id and name later fill the fee plan type cell of the second row as "id/name".
        FeePlanType fpType = feePlanTypeService.findById(feePlanType);
        // Reset on every call so rows from an earlier template don't shift the hidden row used for
        // currencies.
        hiddenSheetRowCount = 0;

        xssfWorkBook = new XSSFWorkbook();
        XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        // Created second, so it is sheet index 1, the index the visibility call at the end hides.
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

        //Fetching terminology of fee plan loader labels
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
                IMPORT_UTILITY_MASTER_CODE);
        // Maps fixed loader codes to display labels; those labels then key loaderHeaderLabelMap,
        // which supplies the mandatory and visible flags.
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
                IMPORT_UTILITY_MASTER_CODE);

        String feePlanHeader = loaderCodeLabelMap.get("BULK_FEE_PLAN_NAME");
        String feePlanTypeHeader = loaderCodeLabelMap.get("BULK_FEE_PLAN_TYPE");
        String currencyHeader = loaderCodeLabelMap.get("BULK_CURRENCY");
        String validFromHeader = loaderCodeLabelMap.get("BULK_VALID_FROM");
        String validTillHeader = loaderCodeLabelMap.get("BULK_VALID_TILL");
        String newPaymentTermStDtHeader = loaderCodeLabelMap.get("BULK_NEWPAYMENTTERMSTARTDATE");
        String newPayTermEndDateHeader = loaderCodeLabelMap.get("BULK_NEWPAYMENTTERMENDDATE");
        String changecurrentstDtHeader = loaderCodeLabelMap.get("BULK_CHANGEINGCURRENTTERMSTARTDATE");
        String changecurrentEndDtHeader = loaderCodeLabelMap.get("BULK_CHANGEINGCURRENTTERMENDDATE");


        //Row Headers of entry sheet
        String[] headerEntry = {feePlanHeader, feePlanTypeHeader, currencyHeader,
                validFromHeader, validTillHeader, newPaymentTermStDtHeader,
                newPayTermEndDateHeader, changecurrentstDtHeader, changecurrentEndDtHeader};

        //Adding currencies to hidden sheet
        addCurrencyToHiddenSheet();

        //Add Header Row
        XSSFRow headerRow = xssfEntrySheet.createRow(0);

        // i is the header column index, j the next entry sheet row after the header, and firstRow
        // the first row the currency validation covers.
        int i = 0, j = 1;
        int firstRow = 1;
        int columnCount = 0;
        //setting the height of the row
        headerRow.setHeightInPoints(Integer.parseInt(ROW_HEIGHT_IN_POINTS));
        //Setting the column width
        xssfEntrySheet.setDefaultColumnWidth(Integer.parseInt(DEFAULT_COLUMN_WIDTH));
        //apply Data validation
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        //Font Style , Color and Cell Style
        //font for mandatory fields
        XSSFFont headerFont = xssfWorkBook.createFont();
        // Both fonts share size and name and are bold; only the colour differs, white on coral for
        // mandatory headers and black on white otherwise.
        headerFont.setFontHeightInPoints((short) Integer.parseInt(FONT_HEIGHT_IN_POINTS));
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);


        //font for non mandatory fields
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) Integer.parseInt(FONT_HEIGHT_IN_POINTS));
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // Adding headers to first row of the sheet

        for (String headerColumn : headerEntry) {
            // Each header label needs an entry in loaderHeaderLabelMap, because its flags are read
            // straight from the result.
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColumn);
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headerColumn);

            // A new style per column, since mandatory and optional columns differ in fill colour
            // and font.
            XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
            // A null mandatory flag counts as optional.
            if (loaderHeader.getIsMandatory() != null && loaderHeader.getIsMandatory()) {
                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                xssfCellStyle.setFont(headerFont);
            } else {
                xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                xssfCellStyle.setFont(headerNonMandatoryFont);
            }

            // Only an explicit false hides the column; null leaves it visible. columnCount moves
            // in step with i, so it names the same column.
            if (loaderHeader.getIsVisible() != null && !loaderHeader.getIsVisible()) {
                xssfEntrySheet.setColumnHidden(columnCount, true);
            }


            // Shared header styling applied after the colour and font choice.
            xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
            xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
            xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
            xssfCellStyle.setBorderBottom(BorderStyle.THIN);
            xssfCellStyle.setWrapText(true);
            cell.setCellStyle(xssfCellStyle);
            columnCount++;
        }

        /*
         * Second row: fills in the selected fee plan type and applies
         * the currency drop down to the currency column.
         */
        int k = 0;

        // Row index 1; only the fee plan type cell gets a value, the rest are created empty.
        XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
        for (String column : headerEntry) {
            XSSFCell cell2 = employeeROW.createCell(k++);
            // Columns are matched by label, ignoring case, not by position.
            if (column.equalsIgnoreCase(feePlanTypeHeader)) {
                cell2.setCellValue(fpType.getId() + "/" + fpType.getFeePlanType());
            } else if (column.equalsIgnoreCase(currencyHeader)) {
                // The validation is added once, when the loop reaches the currency label, and
                // covers rows 1 to 40000 of column index 2, i.e. C2:C40001 in Excel terms,
                // whatever k is.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CURRENCY);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, Integer.valueOf(LAST_ROW), Integer.valueOf(TWO),
                        Integer.valueOf(TWO));
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }
        //Hiding temporary hidden sheet.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

        // Returns whatever String the inherited generateExcelFile produces for this workbook under
        // the "feePlanTemplate" name.
        return generateExcelFile("feePlanTemplate",xssfWorkBook);
    }

}
