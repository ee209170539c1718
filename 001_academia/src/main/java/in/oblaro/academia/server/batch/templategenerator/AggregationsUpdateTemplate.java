/*
 * Builds an Excel upload template for assigning aggregations to students. generate() resets the
 * shared workbook state, writes every aggregation code from AggregationCsmService into one row of
 * a hidden sheet and gives that range the workbook name Aggregations. It then adds a styled
 * StudentId/Aggregations header to the entry sheet. The Aggregations column gets a dropdown list
 * validation fed by that named range, and the data sheet is made very hidden before the workbook
 * goes to the inherited generateExcelFile. The workbook, sheets and row counter are instance
 * fields written by each call, so addAggregationToHiddenSheet only works after generate has
 * created them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AggregationCsm;
import in.oblaro.academia.server.service.AggregationCsmService;

import java.util.List;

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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AggregationsUpdateTemplate extends CommonLoaderTemplate {


    /**
     * Absolute-reference prefix for column A of the hidden sheet; callers append the 1-based row
     * number and, for a range, the end column.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    @Autowired
    private AggregationCsmService aggregationCsmService;

    /**
     * 0-based index of the next free row on the hidden sheet, reset at the start of each generate
     * call.
     */
    int hiddenSheetRowCount = 0;

    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;

    private XSSFSheet xhiddenDataSheet = null;

    private String STUDENT_ID = "StudentId";
    private String AGGREGATIONS = "Aggregations";

    /**
     * Needs xssfWorkBook and xhiddenDataSheet already set by generate. Writes each code into
     * consecutive columns of one row and defines the name Aggregations over exactly those cells,
     * so the dropdown offers them in findAll order.
     */
    private void addAggregationToHiddenSheet() {
        List<AggregationCsm> aggregationCsmList = aggregationCsmService.findAll();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedRow = xssfWorkBook.createName();
        namedRow.setNameName(AGGREGATIONS);
        if (CollectionUtils.isNotEmpty(aggregationCsmList)) {
            XSSFCell lastCell = null;
            for (int i = 0; i < aggregationCsmList.size(); i++) {
                AggregationCsm aggregationCsm = aggregationCsmList.get(i);
                String valueForHideenSheet = aggregationCsm.getCode();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(valueForHideenSheet);
            }
            // The row counter is 0-based while Excel references are 1-based, hence the +1; e.g.
            // three codes on row 0 give hiddenDataSheet!$A$1:$C$1.
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
            hiddenSheetRowCount++;
        } else {
            // With no aggregations the name is still defined so the validation formula has a
            // target, but it points at the single empty cell A1 and the dropdown has nothing to
            // offer.
            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1));
        }
    }

    /**
     * synchronized because every call overwrites the same instance fields, so calls are serialized
     * rather than interleaving on one workbook.
     */
    public synchronized String generate() {
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // Runs before the header loop, which creates the Aggregations name that the list
        // constraint below points to.
        addAggregationToHiddenSheet();
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        String[] headerArray = {STUDENT_ID, AGGREGATIONS};
        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        headerRow.setHeightInPoints(31);
        xssfEntrySheet.setDefaultColumnWidth(13);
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
        int firstRow = 1;
        // Validation covers 0-based rows 1 to 65536, i.e. sheet rows 2 through 65537, leaving the
        // header row unrestricted.
        int lastRow = 65536;
        int columnCount = 0;
        for (String header : headerArray) {
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(header);
            if (header.equalsIgnoreCase(STUDENT_ID)) {
                xssfCellStyle = xssfWorkBook.createCellStyle();
                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                xssfCellStyle.setFont(headerFont);
                cell.setCellStyle(xssfCellStyle);
            }
            if (header.equalsIgnoreCase(AGGREGATIONS)) {
                xssfCellStyle = xssfWorkBook.createCellStyle();
                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                xssfCellStyle.setFont(headerFont);
                cell.setCellStyle(xssfCellStyle);
            }
            if (header.equalsIgnoreCase(AGGREGATIONS)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(AGGREGATIONS);
                // i was already incremented when this header cell was created, so i - 1 is the
                // current header's column, column B for Aggregations.
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }
        // Index 1 is hiddenDataSheet because it was created second; VERY_HIDDEN also keeps it out
        // of Excel's Unhide menu.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

        // ImportAggregation is the name handed to the inherited generateExcelFile, whose String
        // result is returned unchanged.
        return generateExcelFile("ImportAggregation",xssfWorkBook);

    }

}
