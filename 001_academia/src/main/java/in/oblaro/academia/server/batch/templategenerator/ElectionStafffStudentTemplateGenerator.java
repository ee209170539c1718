/*
 * Builds an Excel import template that assigns students or staff to a voter pool of one election.
 * generate resets the shared workbook fields and fills hidden rows 0 to 4 through the common
 * import utility. It then writes that election's voter pool values on the next hidden row under a
 * workbook name, styles the header row from loader header settings, puts a drop-down on the voter
 * pool column and prefills the election code and name. The hidden-row counter advances between
 * steps so that each list has its own row.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Election;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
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
 * Per-call workbook state lives in instance fields, so generate is synchronized to keep concurrent
 * calls apart.
 */
@Component
public class ElectionStafffStudentTemplateGenerator extends CommonLoaderTemplate {
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	private static final String ELECTION_NAME_CODE_HEADER = "ELE_ELECTION_NAME_CODE_HEADER";
	private static final String VOTER_POOL_TYPE = "VOTER_POOL_TYPE";
	private static final String STUDENT_USER_ID = "STUDENT_USER_ID";
	/**
	 * Workbook name that the voter pool drop-down refers to.
	 */
	private static final String ELETION_VOTER_POOL = "mobilecountrycodes2";
	@Autowired
	private ElectionService electionService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	AcademiaHelper academiaHelper;
	private static final String IMPORT_UTILITY_MASTER_CODE = "Voter Pool-Student";

	private XSSFWorkbook xssfWorkbook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHideenDataSheet = null;
	/**
	 * Zero-based index of the next free row on the hidden sheet; formulas add 1 because sheet rows
	 * count from 1.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Writes each non-null pool value of the election into the current hidden row, in the column
	 * matching its list index, and points the name at that row. The name is created before the
	 * list is checked; with a null or empty list its formula is never set and the counter does not
	 * advance.
	 */
	private void addALLVoterPoolTypeToHiddenSheet(Long electionId) {

		List<WSNameValue> wsName = electionService.findVotingPoolStudentOrStaffByEletionId(electionId);

		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(ELETION_VOTER_POOL);

		if (wsName != null && !wsName.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < wsName.size(); i++) {
				WSNameValue votingPool = wsName.get(i);
				String mobileCountryCodehideenSheet = votingPool.getValue();
				if (mobileCountryCodehideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(mobileCountryCodehideenSheet.toString());
				}
			}
			if (lastCell != null) {
				// With the counter at 5 and values in columns 0 to 3, this builds
				// hiddenDataSheet!$A$6:$D$6. Null values before the last one leave blank cells
				// inside the range.
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				// Every pool value is null: the name refers to the single empty cell of this row.
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Generate the excel template
	 */
	public synchronized String generate(Long electionId) {
		// Reset on each call so that every template starts with a new workbook and hidden row 0.
		hiddenSheetRowCount = 0;
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		xssfHideenDataSheet = xssfWorkbook.createSheet("hiddenDataSheet");
		// Salutations take row 0, and each pre-increment gives the next list rows 1 to 4.
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xssfHideenDataSheet,
				xssfWorkbook);
		commonCodeImportUtility.addALLBloodGropusToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet,
				xssfWorkbook);
		commonCodeImportUtility.addALLNationalityToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet,
				xssfWorkbook);
		commonCodeImportUtility.addALLReligionToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		// Steps past the religion row so that the pool values go on row 5.
		hiddenSheetRowCount++;
		addALLVoterPoolTypeToHiddenSheet(electionId);
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);

		// Fonts are made from this workbook because POI fonts and styles belong to the workbook
		// that created them.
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

		// The code-to-label map names the columns, and the label-keyed map supplies the mandatory
		// and visible flags for each label.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
		// Three columns in this order: the labels for ELECTION_NAME_CODE_HEADER, VOTER_POOL_TYPE
		// and STUDENT_USER_ID. Each label must be non-null because equalsIgnoreCase is called on
		// it below.
		String[] headerEntry = new String[] { loaderCodeLabelMap.get(ELECTION_NAME_CODE_HEADER), loaderCodeLabelMap.get(VOTER_POOL_TYPE),
				loaderCodeLabelMap.get(STUDENT_USER_ID), };
		int headerCellIndex = 0;
		XSSFCell cell = null;
		int firstRow = 1;
		// The list drop-down covers zero-based rows 1 to 65536 of one column, so the header row
		// has none.
		int lastRow = 65536;
		int columnCount = 0;
		for (String headerColoumn : headerEntry) {
			// Labels without header settings get no style and are never hidden.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColoumn);
			cell = headerRow.createCell(headerCellIndex++);
			cell.setCellValue(headerColoumn);

			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

			XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
			// Mandatory headers get a coral dotted fill and a white bold font; the others get a
			// white fill and a black bold font.
			if (loaderHeader != null) {
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}

				// columnCount tracks the current cell index, so the hidden column is the header's
				// own.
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
			// The voter pool column gets a list bound to ELETION_VOTER_POOL. headerCellIndex was
			// incremented when the cell was made, so headerCellIndex - 1 is this column.
			if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(VOTER_POOL_TYPE))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ELETION_VOTER_POOL);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerCellIndex - 1, headerCellIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			columnCount++;
			// Sheet index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's unhide menu.
			xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}

		Election eletion = electionService.findById(electionId);

		// Create Data Cells here
		int rowIndex = 1;
		// Only row 1 is prefilled: each column gets a cell, and only the election column gets a
		// value.
		XSSFRow dataRow = xssfEntrySheet.createRow(rowIndex++);
		int columnIndex = 0;

		for (String column : headerEntry) {
			XSSFCell dataCell = dataRow.createCell(columnIndex++);
			if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ELECTION_NAME_CODE_HEADER))) {
				// Example: code E1 and name Board become E1/Board; a null code or name leaves the
				// cell blank.
				if (eletion.getElectionCode() != null && eletion.getElectionName() != null)
				{
					dataCell.setCellValue(eletion.getElectionCode() + "/" + eletion.getElectionName());
				}
			}
		}

		// Passes the workbook and the template name to the inherited generateExcelFile and returns
		// its result.
		return generateExcelFile("electionSaffStudentTemplate", xssfWorkbook);
	}

}
