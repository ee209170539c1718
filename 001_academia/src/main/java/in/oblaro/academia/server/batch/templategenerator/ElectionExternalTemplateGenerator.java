/*
 * Builds an Excel import template for the external voters of one election: an entry sheet whose
 * header labels and styling come from loader header settings, plus a very hidden sheet that holds
 * lookup lists. generate resets the shared workbook fields and fills hidden rows 0 to 4 through
 * the common import utility. It then adds a row of ISD codes under a workbook name, writes and
 * styles the header row, puts a drop-down on the mobile country code column and prefills the
 * election code and name in row 1. The hidden-row counter must advance before each list is
 * written, so that each list lands on its own row.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Election;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.ElectionService;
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
 * The workbook, the sheets and the row counter are instance fields written by each generate call,
 * which is why generate is synchronized on this component.
 */
@Component
public class ElectionExternalTemplateGenerator extends CommonLoaderTemplate {
	/**
	 * Absolute reference prefix for column A of the hidden sheet; the row number and the end
	 * column are appended when a named range is built.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	private static final String ELECTION_NAME_CODE_HEADER = "ELECTION_NAME_CODE_HEADER";
	private static final String NAME_HEADER = "ELE_NAME_HEADER";
	private static final String EMAIL_ID_HEADER = "ELE_EMAIL_ID_HEADER";
	private static final String MOBILE_COUNTRY_CODE_HEADER = "ELE_MOBILE_COUNTRY_CODE_HEADER";
	private static final String MOBILE_NO_HEADER = "ELE_MOBILE_NO_HEADER";
	private static final String DESCRIPTION_HEADER = "ELE_DESCRIPTION_HEADER";
	/**
	 * Workbook-level name for the ISD code list; the header loop adds the drop-down only once this
	 * name exists.
	 */
	private static final String MOBILE_COUNTRY_CODE = "mobilecountrycodes";

	@Autowired
	private ElectionService electionService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private CountryService countryService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	AcademiaHelper academiaHelper;
	private static final String IMPORT_UTILITY_MASTER_CODE = "Voter Pool - External User";

	private XSSFWorkbook xssfWorkbook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHideenDataSheet = null;
	/**
	 * Zero-based index of the next hidden-sheet row to write; the named-range formula adds 1
	 * because sheet formulas count rows from 1.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Writes every non-null ISD code into the current hidden row, in the column matching its list
	 * index, and points the named range at that row. A null code leaves a blank cell inside the
	 * range. With no country codes no name is created and the counter stays put.
	 */
	private void addALLMobileCountryCodeToHiddenSheet() {

		List<Country> countrys = countryService.findAll();

		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);

		if (countrys != null && !countrys.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countrys.size(); i++) {
				Country country = countrys.get(i);
				String mobileCountryCodehideenSheet = country.getIsdCode();
				if (mobileCountryCodehideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(mobileCountryCodehideenSheet.toString());
				}
			}
			if (lastCell != null) {
				Name namedRow = xssfWorkbook.createName();
				namedRow.setNameName(MOBILE_COUNTRY_CODE);
				// After the five common rows the counter is 5, so codes in columns 0 to 2 give
				// hiddenDataSheet!$A$6:$C$6. The range ends at the last non-null code, not at the
				// list size.
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Generate the excel template
	 */
	public synchronized String generate(Long electionId) {
		// Reset on each call: a fresh workbook every time, with hidden rows numbered from 0 again.
		hiddenSheetRowCount = 0;
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		xssfHideenDataSheet = xssfWorkbook.createSheet("hiddenDataSheet");
		// Salutations take row 0, and each pre-increment hands rows 1 to 4 to the next four lists.
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xssfHideenDataSheet,
				xssfWorkbook);
		commonCodeImportUtility.addALLBloodGropusToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet,
				xssfWorkbook);
		commonCodeImportUtility.addALLNationalityToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet,
				xssfWorkbook);
		commonCodeImportUtility.addALLReligionToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		// Moves past the religion row so that the ISD codes go on row 5.
		hiddenSheetRowCount++;
		addALLMobileCountryCodeToHiddenSheet();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);

		// Fonts and styles are created from this workbook because POI ties them to the workbook
		// that made them.
		XSSFFont headerFont = xssfWorkbook.createFont();// Create a Font object
		headerFont.setFontHeightInPoints((short) 11);// set its font size to 11 points
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex()); // white in color
		headerFont.setBold(true); // set its weight to bold
		headerFont.setItalic(false); // not italic

		XSSFFont readOnlyHeaderFont = xssfWorkbook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");;
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false); // not italic

		XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");;
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false); // not italic

		// Both maps come from the same loader code: the second turns header codes into labels, and
		// the first looks up header settings by that label.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
		// The column order of the entry sheet follows this array. Each entry is the label for a
		// code, and it must be non-null because both loops call equalsIgnoreCase on it.
		String[] headerEntry = new String[] { loaderCodeLabelMap.get(ELECTION_NAME_CODE_HEADER), loaderCodeLabelMap.get(NAME_HEADER),
				loaderCodeLabelMap.get(EMAIL_ID_HEADER), loaderCodeLabelMap.get(MOBILE_COUNTRY_CODE_HEADER),
				loaderCodeLabelMap.get(MOBILE_NO_HEADER), loaderCodeLabelMap.get(DESCRIPTION_HEADER),  };
		int headerCellIndex = 0;
		XSSFCell cell = null;
		int firstRow = 1;
		// The drop-down covers zero-based rows 1 to 65536 of its column, so the header row gets no
		// list.
		int lastRow = 65536;
		int columnCount = 0;
		for (String headerColoumn : headerEntry) {
			// A label with no header settings gets no style and stays visible.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColoumn);
			cell = headerRow.createCell(headerCellIndex++);
			cell.setCellValue(headerColoumn);

			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

			XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
			// Mandatory columns get a coral dotted fill with a white bold font; optional ones get
			// a white fill with a black bold font.
			if (loaderHeader != null) {
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}

				// columnCount equals the current cell index, so this hides the header's own
				// column.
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
			}
			// Only the ISD code column gets a list, and only if the name was created.
			// headerCellIndex was already incremented when the cell was made, so headerCellIndex -
			// 1 is this column.
			if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(MOBILE_COUNTRY_CODE_HEADER))
					&& xssfWorkbook.getName(MOBILE_COUNTRY_CODE) != null) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MOBILE_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerCellIndex - 1, headerCellIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;
			// Sheet index 1 is hiddenDataSheet, the second sheet created; VERY_HIDDEN keeps it out
			// of Excel's unhide menu.
			xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}

		Election eletion = electionService.findById(electionId);

		// Create Data Cells here
		int rowIndex = 1;
		// Row 1 is the single prefilled data row: every column gets a cell, but only the election
		// column gets a value.
		XSSFRow dataRow = xssfEntrySheet.createRow(rowIndex++);
		int columnIndex = 0;

		for (String column : headerEntry) {
			XSSFCell dataCell = dataRow.createCell(columnIndex++);
			if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ELECTION_NAME_CODE_HEADER))) {
				// Example: code E1 and name Board give E1/Board; if either is null the cell stays
				// blank.
				if (eletion.getElectionCode() != null && eletion.getElectionName() != null)
				{
					dataCell.setCellValue(eletion.getElectionCode() + "/" + eletion.getElectionName());
				}
			}
		}

		// Passes the workbook and the template name to the inherited generateExcelFile and returns
		// its result.
		return generateExcelFile("electionExternalTemplate", xssfWorkbook);
	}

}
