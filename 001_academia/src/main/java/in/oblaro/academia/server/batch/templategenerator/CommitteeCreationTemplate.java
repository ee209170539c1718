/*
 * Builds the bulk committee creation Excel template and returns the path of the written file.
 * generate creates a new workbook with an entry sheet and a data sheet. It fills three columns of
 * the data sheet with coordinator, committee type and status values and gives each column a
 * workbook name. It then writes header cells whose labels and mandatory or visible flags come from
 * the loader header configuration, and attaches dropdown validations that refer to those names.
 * The workbook, its sheets, the column counter and the header labels are instance fields shared by
 * these calls, so they stay consistent only while one generate call runs at a time.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserGroupService;

import java.util.ArrayList;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CommitteeCreationTemplate extends CommonLoaderTemplate {

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private CommitteeService committeeService;

	@Autowired
	private UserGroupService userGroupService;

	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Prefix for absolute references into the data sheet. It must match the sheet name created in
	 * generate, or the named ranges point at a sheet that does not exist. Callers append the
	 * column letter, "$" and the row.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$";

	int hiddenSheetRowCount = 0;

	/**
	 * The current workbook and its two sheets are replaced at the start of each generate call and
	 * read by the add methods, so those methods may only run after generate has set them.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Default header labels. generate overwrites each one with the label configured for this
	 * loader, and those labels then act as keys for the header lookups and for matching the
	 * dropdown columns.
	 */
	private String COMMITTEE_CODE_HEADER = "Committee Code";

	private String COMMITTEE_NAME_HEADER = "Committee Name";

	private String COMMITTEE_COORDINATOR_HEADER = "Committee Coordinator";

	private String COMMITTEE_TYPE_HEADER = "Committee Type";

	private String FROM_DATE_HEADER = "From Date";

	private String TO_DATE_HEADER = "To Date";

	private String STATUS_HEADER = "Status";

	private String DESCRIPTION_HEADER = "Description";

	/**
	 * Workbook names for the three data-sheet lists. The add methods define them and the
	 * entry-sheet validations refer to them by the same strings.
	 */
	private static final String SRN_COMMITTEE_COORDINATOR = "committee_coordinators";

	private static final String SRN_COMMITTEE_TYPE = "committee_types";

	private static final String SRN_STATUS = "statuses";

	/**
	 * Loader code passed to both header lookups in generate.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkCommitteeCreation";

	/**
	 * Column on the hidden data sheet that the next list is written to. Each add method advances
	 * it by one even when its list is empty, so the call order in generate fixes the columns:
	 * coordinators A, types B, statuses C. generate resets it to 0 before writing the lists. The
	 * names still match because they are built from the written cell's column.
	 */
	private int hiddenSheetColumnCount;

	/**
	 * Writes one "code / value" entry per user into the data sheet's current column and defines
	 * the coordinator name over those cells. The users come from the accessible academy locations,
	 * filtered by the id of the group named Student, with a null second argument to the search.
	 */
	private void addAllCommitteeCoordinatorToHiddenSheet() {
		List<Long> academyLocationIdses = academiaHelper.getAllAccesibleAcademyLocations();
		UsersGroup userGroup = userGroupService.findByUserGroupName("Student");
		List<NameValueModel> userAcademyLocationList = userAcademyLocationService
				.findAllUsersByALIdsWithSmartSearch(academyLocationIdses, null, userGroup.getId());
		XSSFRow xhiddenSheetRow = null;

		// create new named range which will refer to the coordinator list
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_COMMITTEE_COORDINATOR);

		if (CollectionUtils.isNotEmpty(userAcademyLocationList)) {

			XSSFCell lastCell = null;
			for (int i = 0; i < userAcademyLocationList.size(); i++) {
				// If a row already exists at this index it is reused, so cells in other columns
				// stay; otherwise the row is created.
				if (xhiddenDataSheet.getRow(i) == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(i);
				} else {
					xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				}
				// For example, a user with code C7 and value X is written as "C7 / X".
				String valueForHideenSheet = userAcademyLocationList.get(i).getCode() + " / " + userAcademyLocationList.get(i).getValue();
				lastCell = xhiddenSheetRow.createCell(hiddenSheetColumnCount);
				if (valueForHideenSheet != null) {
					lastCell.setCellValue(valueForHideenSheet);
				}
			}
			// Set only for a non-empty list, so lastCell is never null here. For example, column 0
			// with 5 users gives hiddenDataSheet!$A$1:$A$5. On an empty list the name refers to
			// the column's empty first cell.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 1 + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ userAcademyLocationList.size());
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(hiddenSheetColumnCount) + "$" + 1);
		}

		// increase columns number for n+1 list
		hiddenSheetColumnCount++;
	}

	/**
	 * Writes each committee type's value into the data sheet's current column, in the order the
	 * service returns them, and defines the committee type name over those cells. A type with a
	 * null value leaves its cell blank but still counts toward the range length.
	 */
	private void addAllCommitteeTypeToHiddenSheet() {
		List<WSNameValue> committeeTypeList = committeeService.findAllCommitteeType();
		XSSFRow xhiddenSheetRow = null;

		// create new named range which will refer to the committee type list
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_COMMITTEE_TYPE);

		if (CollectionUtils.isNotEmpty(committeeTypeList)) {

			XSSFCell lastCell = null;
			for (int i = 0; i < committeeTypeList.size(); i++) {
				// Row i may already hold a coordinator in column A, so it is reused rather than
				// recreated.
				if (xhiddenDataSheet.getRow(i) == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(i);
				} else {
					xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				}
				
				String valueForHideenSheet = committeeTypeList.get(i).getValue();
				lastCell = xhiddenSheetRow.createCell(hiddenSheetColumnCount);
				if (valueForHideenSheet != null) {
					lastCell.setCellValue(valueForHideenSheet);
				}
			}
			// With three types in column B this gives hiddenDataSheet!$B$1:$B$3.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 1 + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ committeeTypeList.size());
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(hiddenSheetColumnCount) + "$" + 1);
		}

		// increase columns number for n+1 list
		hiddenSheetColumnCount++;
	}
	
	/**
	 * Writes the two fixed status values, Active then Inactive, into the data sheet's current
	 * column and defines the status name over them.
	 */
	private void addAllStatusToHiddenSheet() {
		List<String> statusList = new ArrayList<>(2);
		statusList.add("Active");
		statusList.add("Inactive");
		XSSFRow xhiddenSheetRow = null;

		// create new named range which will refer to the status list
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_STATUS);

		if (CollectionUtils.isNotEmpty(statusList)) {

			XSSFCell lastCell = null;
			for (int i = 0; i < statusList.size(); i++) {
				// Rows 0 and 1 may already hold entries in columns A and B, so they are reused.
				if (xhiddenDataSheet.getRow(i) == null) {
					xhiddenSheetRow = xhiddenDataSheet.createRow(i);
				} else {
					xhiddenSheetRow = xhiddenDataSheet.getRow(i);
				}
				
				String valueForHideenSheet = statusList.get(i);
				lastCell = xhiddenSheetRow.createCell(hiddenSheetColumnCount);
				if (valueForHideenSheet != null) {
					lastCell.setCellValue(valueForHideenSheet);
				}
			}
			// In column C this gives hiddenDataSheet!$C$1:$C$2.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + 1 + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ statusList.size());
		}

		// increase columns number for n+1 list
		hiddenSheetColumnCount++;
	}

	/**
	 * Rebuilds the template from scratch and returns the absolute path of the written .xlsx, or
	 * null if writing fails. isSchool only selects which header configuration is loaded. The
	 * method is synchronized because every step reads and writes instance fields of this single
	 * component.
	 */
	public synchronized String generate(Boolean isSchool) {
		hiddenSheetColumnCount = 0;
		// A new workbook is needed on each call because generateExcelFile closes the workbook it
		// writes.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// The lists and their names are created before the entry sheet, so the validations below
		// refer to names that are already defined. This call order also fixes their columns.
		addAllCommitteeCoordinatorToHiddenSheet();
		addAllCommitteeTypeToHiddenSheet();
		addAllStatusToHiddenSheet();

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// The first map is keyed by header label and supplies each header's flags. The second maps
		// header codes to labels.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		COMMITTEE_CODE_HEADER = loaderCodeLabelMap.get("COMMITTEE_CODE_HEADER");
		COMMITTEE_NAME_HEADER = loaderCodeLabelMap.get("COMMITTEE_NAME_HEADER");
		COMMITTEE_COORDINATOR_HEADER = loaderCodeLabelMap.get("COMMITTEE_COORDINATOR_HEADER");
		COMMITTEE_TYPE_HEADER = loaderCodeLabelMap.get("COMMITTEE_TYPE_HEADER");
		FROM_DATE_HEADER = loaderCodeLabelMap.get("FROM_DATE_HEADER");
		TO_DATE_HEADER = loaderCodeLabelMap.get("TO_DATE_HEADER");
		STATUS_HEADER = loaderCodeLabelMap.get("STATUS_HEADER");
		DESCRIPTION_HEADER = loaderCodeLabelMap.get("DESCRIPTION_HEADER");

		// Column order of the entry sheet: code A, name B, coordinator C, type D, from date E, to
		// date F, status G, description H.
		String[] headerArray = { COMMITTEE_CODE_HEADER, COMMITTEE_NAME_HEADER, COMMITTEE_COORDINATOR_HEADER, COMMITTEE_TYPE_HEADER,
				FROM_DATE_HEADER, TO_DATE_HEADER, STATUS_HEADER, DESCRIPTION_HEADER };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 31);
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

		// One helper serves all three dropdowns on the entry sheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		int i = 0;
		// Both values are zero-based row indices. Validations start at index 1, below the header
		// row, and run through index 65536.
		int firstRow = 1;
		int lastRow = 65536;
		for (String headers : headerArray) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			// i is post-incremented, so the column just created is i - 1 for the rest of this
			// iteration.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Mandatory headers get a coral fine-dot fill with a white bold font. Other headers
			// get a white fill with a black bold font. Each header cell gets its own new style.
			if (loaderHeaderLabelMap.get(headers).getIsMandatory().equals(Boolean.TRUE)) {// mandatory fields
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

			} else {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				cell.setCellStyle(xssfCellStyle);
				// A column is hidden only if it is non-mandatory and its header entry is flagged
				// not visible. Mandatory columns are never hidden here.
				if(loaderHeader != null && !loaderHeader.getIsVisible())
					xssfEntrySheet.setColumnHidden(i - 1, true);
			}
			// Headers are matched by their configured label, so the dropdowns land on the
			// coordinator, type and status columns whatever text those labels hold.
			if (COMMITTEE_COORDINATOR_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COMMITTEE_COORDINATOR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (COMMITTEE_TYPE_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COMMITTEE_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (STATUS_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Sheet index 1 is the data sheet created in generate; this call sets it visible.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VISIBLE);
		// Writes and closes the workbook. The fields still hold it afterwards, so it must not be
		// used again until the next generate call replaces it.
		return generateExcelFile("BulkCommitteeCreationTemplate", xssfWorkBook);
	}
}
