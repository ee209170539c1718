/*
 * Builds the fee-plan bulk upload Excel template, an entry sheet whose drop-downs are fed by a
 * very-hidden data sheet. generate resets the shared workbook, hidden sheet and row counter, then
 * calls the four add methods in order. Each add method writes one list across a single
 * hidden-sheet row, names that row range, and advances the counter. The entry sheet then gets
 * styled header cells, a prefilled fee plan type cell, and list validations that refer to those
 * names. Because the workbook and counter live in fields, calls go through the synchronized
 * generate.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ServiceService;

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

@Component
public class ServiceFeePlanTemplateGenerator extends CommonLoaderTemplate{
	
	/**
	 * Prefix of an absolute hidden-sheet reference that always starts at column A, so callers
	 * append only the 1-based row and the end column.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired
	private FeePlanTypeService feePlanTypeService; 
	
	@Autowired
	private ServiceService serviceService;

	/**
	 * Next free 0-based row on the hidden sheet; generate resets it to 0, and each add method
	 * moves it on only when it writes a list.
	 */
	private int hiddenSheetRowCount;

	/**
	 * Workbook for the current generate call, shared with the add methods so their named ranges
	 * land in the same file.
	 */
	private XSSFWorkbook xssfWorkBook;

	private XSSFSheet xhiddenDataSheet;

	
	/**
	 * Workbook name for the currency list; generate's validation must use the same text.
	 */
	private static final String CURRENCY = "currency";
    private static final String SERVICE = "Service";
    private static final String SERVICE_RECEIVABLES = "ServiceReceivables";
    private static final String APPLY_TO = "ApplyTo";
	
	/**
	 * Loader code passed to both header lookups to select the fee plan upload's labels.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "feePlan";
	/**
	 * Last 0-based row covered by each drop-down validation, so rows 1 through 40000 of the entry
	 * sheet get the lists.
	 */
	private static final String LAST_ROW = "40000";
	private static final String ROW_HEIGHT_IN_POINTS = "28";
	private static final String DEFAULT_COLUMN_WIDTH = "25";
	private static final String FONT_HEIGHT_IN_POINTS = "11";
	/**
	 * Entry-sheet column indexes for currency (2), service (3) and service receivable (6),
	 * matching their positions in headerEntry.
	 */
	private static final String TWO = "2";
	private static final String THREE = "3";
	private static final String SIX = "6";

	/**
	 * Writes every active currency as "id/name" across one hidden row and names that range. If the
	 * list is null or empty, the name gets no formula and the counter stays, so the next add
	 * method reuses this row index.
	 */
	private void addCurrencyToHiddenSheet() {
		List<Currency> currencies = feePlanService.findAllActiveCurrency();
		
		XSSFRow xhiddenSheetRow;
		xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		Name namedCurrency = xssfWorkBook.createName();
		namedCurrency.setNameName(CURRENCY);

		if (currencies != null && !currencies.isEmpty()) {

			XSSFCell lastCell = null;

			int k = 0;

			for (Currency currency: currencies) {
				lastCell = xhiddenSheetRow.createCell(k);
				lastCell.setCellValue(currency.getId() + "/" + currency.getName());

				k++;
			}

			if (lastCell != null) {
				// Excel rows are 1-based, hence the +1; for example, row 0 with three currencies
				// in A..C gives "hiddenDataSheet!$A$1:$C$1".
				namedCurrency.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Same pattern as the currency row, but for all services as "id/serviceName", feeding the
	 * named range used by the service column.
	 */
	private void addAllServiceToHiddenSheet() {
		List<Service> services = serviceService.findAll();
		
		XSSFRow xhiddenSheetRow;
		xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		Name namedService = xssfWorkBook.createName();
		namedService.setNameName(SERVICE);

		if (services != null && !services.isEmpty()) {

			XSSFCell lastCell = null;

			int k = 0;

			for (Service service: services) {
				lastCell = xhiddenSheetRow.createCell(k);
				lastCell.setCellValue(service.getId() + "/" + service.getServiceName());

				k++;
			}

			if (lastCell != null) {
				namedService.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the fixed Yes/No choices for the service-receivable column. The list is never empty,
	 * so the range is always set and the counter always advances.
	 */
	private void addAllOptionForServiceReceivables() {
		List<String> serviceReceivables = new ArrayList<>();
		serviceReceivables.add("Yes");
		serviceReceivables.add("No");
		
		XSSFRow xhiddenSheetRow;
		xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		Name serviceReceivablesRow = xssfWorkBook.createName();
		serviceReceivablesRow.setNameName(SERVICE_RECEIVABLES);

		if (serviceReceivables.size() > 0) {

			XSSFCell lastCell = null;

			for (int i = 0; i < serviceReceivables.size(); i++) {
				String serviceOption = serviceReceivables.get(i);

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(serviceOption);
			}

			serviceReceivablesRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes two named rows whose names are the receivable answer plus "ApplyTo". "NoApplyTo"
	 * offers Others and Student, and "YesApplyTo" offers only Others, so the apply-to drop-down
	 * depends on the answer in the column to its left.
	 */
	private void addAllOptionForApplyTo() {
		List<String> appyToList = new ArrayList<>();
		appyToList.add("Others");
		appyToList.add("Student");
		
		XSSFRow xhiddenSheetRow;
		xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		Name applyToRow = xssfWorkBook.createName();
		applyToRow.setNameName("No" + APPLY_TO);

		if (appyToList.size() > 0) {

			XSSFCell lastCell = null;

			for (int i = 0; i < appyToList.size(); i++) {
				String applyToOption = appyToList.get(i);

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(applyToOption);
			}

			applyToRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
			
			xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name applyToRow1 = xssfWorkBook.createName();
			applyToRow1.setNameName("Yes" + APPLY_TO);
			lastCell = xhiddenSheetRow.createCell(0);
			lastCell.setCellValue("Others");
			// A single-cell range; for example, with the counter at 4 this is
			// "hiddenDataSheet!$A$5:$A$5".
			applyToRow1.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + "A$" + (hiddenSheetRowCount + 1));
			
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Builds a new template for the given fee plan type id and school flag. Field state is reset
	 * at the start, and synchronized stops concurrent calls from sharing one workbook and counter.
	 */
	public synchronized String generate(Long feePlanType, Boolean isSchool) {
		FeePlanType fpType = feePlanTypeService.findById(feePlanType);
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();

		XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");

		// Created second, so it is sheet index 1, the index that gets very-hidden at the end.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);

		// Labels are looked up by code, and their order in headerEntry fixes each column's index,
		// which the hard-coded validation column numbers below rely on.
		String feePlanHeader = loaderCodeLabelMap.get("BULK_FEE_PLAN_NAME");
		String feePlanTypeHeader = loaderCodeLabelMap.get("BULK_FEE_PLAN_TYPE");
		String currencyHeader = loaderCodeLabelMap.get("BULK_CURRENCY");
		String serviceHeader = loaderCodeLabelMap.get("BULK_SERVICE");
		String validFromHeader = loaderCodeLabelMap.get("BULK_VALID_FROM");
		String validTillHeader = loaderCodeLabelMap.get("BULK_VALID_TILL");
		String whetherServicereceivable = loaderCodeLabelMap.get("BULK_WHETHER_SERVICE_RECEIVABLE");
		String applyTo = loaderCodeLabelMap.get("BULK_APPLY_TO");
		String newPaymentTermStDtHeader = loaderCodeLabelMap.get("BULK_NEWPAYMENTTERMSTARTDATE");
		String newPayTermEndDateHeader = loaderCodeLabelMap.get("BULK_NEWPAYMENTTERMENDDATE");
		String changecurrentstDtHeader = loaderCodeLabelMap.get("BULK_CHANGEINGCURRENTTERMSTARTDATE");
		String changecurrentEndDtHeader = loaderCodeLabelMap.get("BULK_CHANGEINGCURRENTTERMENDDATE");
		
		String headerEntry[] = { feePlanHeader, feePlanTypeHeader, currencyHeader, serviceHeader, 
				validFromHeader, validTillHeader, whetherServicereceivable , applyTo, newPaymentTermStDtHeader , newPayTermEndDateHeader 
				, changecurrentstDtHeader , changecurrentEndDtHeader};
		
		// The four lists fill hidden rows in this order, before any validation refers to their
		// names.
		addCurrencyToHiddenSheet();
		addAllServiceToHiddenSheet();
		addAllOptionForServiceReceivables();
		addAllOptionForApplyTo();

		 XSSFRow headerRow = xssfEntrySheet.createRow(0);
		 
		 int i = 0;

		 int j = 1;

		 int firstRow = 1;
		 
		 int columnCount = 0;
		 
		 headerRow.setHeightInPoints(Integer.parseInt(ROW_HEIGHT_IN_POINTS));
		 
		 xssfEntrySheet.setDefaultColumnWidth(Integer.parseInt(DEFAULT_COLUMN_WIDTH));
		 
		 XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		 
		 // Bold white font for mandatory headers; the black one below is for optional headers.
		 XSSFFont headerFont = xssfWorkBook.createFont();
		 headerFont.setFontHeightInPoints((short) Integer.parseInt(FONT_HEIGHT_IN_POINTS));
		 headerFont.setFontName("Arial");
		 headerFont.setColor(IndexedColors.WHITE.getIndex());
		 headerFont.setBold(true);
		 headerFont.setItalic(false);

		 XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		 headerNonMandatoryFont.setFontHeightInPoints((short) Integer.parseInt(FONT_HEIGHT_IN_POINTS));
		 headerNonMandatoryFont.setFontName("Arial");
		 headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		 headerNonMandatoryFont.setBold(true);
		 headerNonMandatoryFont.setItalic(false);
		 
		 for (String headerColumn : headerEntry) {

			 // The label map is keyed by label text, so each header label is expected to have an
			 // entry here.
			 LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColumn);

			 XSSFCell cell = headerRow.createCell(i);

			 i = i + 1;

			cell.setCellValue(headerColumn);

			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

			// A null mandatory flag counts as not mandatory, giving white fill and black font.
			if (loaderHeader.getIsMandatory() != null && loaderHeader.getIsMandatory()) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
			}

			// Only an explicit false hides the column; a null visibility flag keeps it visible.
			// columnCount tracks the same index as i.
			if (loaderHeader.getIsVisible() != null && !loaderHeader.getIsVisible()) {
				xssfEntrySheet.setColumnHidden(columnCount, true);
			}

			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);

			// Setting Alignment to the cell
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);
			columnCount++;
		 }
		 int k = 0;

		 // Row 1 is the first data row; only its fee plan type cell is prefilled, as
		 // "id/feePlanType" from the type looked up at the start.
		 XSSFRow employeeROW = xssfEntrySheet.createRow(j);

		 j = j + 1;
		 
		 for (String column : headerEntry) {
			 XSSFCell cell2;
        	 cell2 = employeeROW.createCell(k);
			 k = k + 1;
			 // Columns are matched by label text ignoring case. Each validation is added once,
			 // when its column is reached, and covers the whole range down to LAST_ROW.
			 if(column.equalsIgnoreCase(feePlanTypeHeader)) {
				 cell2.setCellValue(fpType.getId() + "/" + fpType.getFeePlanType());
				 
			 }else {
        		if (column.equalsIgnoreCase(currencyHeader)) {
        			DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CURRENCY);
        			CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, Integer.valueOf(LAST_ROW) , Integer.valueOf(TWO) , Integer.valueOf(TWO));
        			DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
        			xssfEntrySheet.addValidationData(dv);
        		} 
        		if(column.equalsIgnoreCase(serviceHeader)) {
        			DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SERVICE);
        			CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, Integer.valueOf(LAST_ROW) , Integer.valueOf(THREE) , Integer.valueOf(THREE));
        			DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
        			xssfEntrySheet.addValidationData(dv);
        		}
        		if(column.equalsIgnoreCase(whetherServicereceivable)) {
        			DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SERVICE_RECEIVABLES);
        			CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, Integer.valueOf(LAST_ROW) , Integer.valueOf(SIX) , Integer.valueOf(SIX));
        			DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
        			xssfEntrySheet.addValidationData(dv);
        		}
        		if(column.equalsIgnoreCase(applyTo)) {
                    // INDIRECT with a false second argument reads "RC[-1]" in R1C1 style, meaning
                    // the same row one column left (the receivable Yes/No). Paired with the
                    // ApplyTo suffix, this gives the name "YesApplyTo" or "NoApplyTo".
                    String str = createValidation("INDIRECT(\"RC[-1]\",0),\"" + APPLY_TO + "\"");
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, Integer.parseInt(LAST_ROW), 7, 7);
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
        		}
        		
			 }
		 }
		 
		// Very hidden cannot be unhidden from the Excel user interface, yet its named ranges still
		// feed the drop-downs.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The file name and the finished workbook go to the shared template helper, whose return
		// value is passed back to the caller.
		return generateExcelFile("feePlanTemplate", xssfWorkBook);
	}

}
