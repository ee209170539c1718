/*
 * Builds a downloadable Excel template for assigning users to academy locations and roles, with
 * dropdown lists and date formatting on the entry columns. generate creates a workbook with an
 * entry sheet and a lookup sheet, then calls four helpers in turn; each writes one list across its
 * own row of the lookup sheet and binds that row to a workbook name. The header loop then styles
 * each column title and attaches list validations that refer to those names, plus a yyyy-MM-dd
 * format on the four date columns. Optionally one row per staff member is prefilled, the lookup
 * sheet is made very hidden, and the workbook goes to generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.List;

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

/**
 * The workbook, both sheets and the row counter are instance fields shared by generate and its
 * helpers; as a Spring component this is one shared instance by default, which is why generate is
 * synchronized.
 */
@Component
public class UserRoleTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of an absolute reference starting at column A of the lookup sheet; the helpers append
	 * a 1-based row and, for a non-empty list, ":$<lastColumn>$<row>".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private StaffService staffService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private RoleService roleService;

	/**
	 * Next free row on the hidden sheet; each lookup list takes one row. It is reset at the start
	 * of generate.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Set anew by each generate call; the helpers dereference these, so they must only run after
	 * generate has created the workbook and sheets.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Workbook names that tie each lookup row to the validations created in generate; the helper
	 * and the validation must use the same constant.
	 */
	private final static String USERS = "users";

	private final static String ACADEMY_LOCATION = "academylocations";

	private final static String ROLE = "roles";

	private final static String WHTR_PRIMARY = "whtherprimary";

	/**
	 * Applied as the default style of the date columns, so typed dates display in this form.
	 */
	private final static String DATE_FORMAT = "yyyy-MM-dd";
	
	private final static String YES = "Yes";
	
	private final static String NO = "No";
	

	private final static String USER_ID_OR_NAME_HEADER = "UserID/Name";

	private final static String ACADEMY_LOCATION_HEADER = "AcademyLocation";

	private final static String AL_START_DATE_HEADER = "AL StartDate";

	private final static String AL_TILL_DATE_HEADER = "AL Till Date";

	private final static String WHETHERPRIMARY_HEADER = "WhetherPrimary";

	private final static String ROLE_HEADER = "Role";

	private final static String ROLE_START_DATE_HEADER = "Start Date";
	
	private final static String ROLE_TILL_DATE_HEADER = "Till Date";

	/**
	 * Writes every staff member returned for the given location ids and flag as "code/printName",
	 * one per cell, across a single lookup row named USERS. generate reruns the same query for
	 * prefilling, so the prefilled values match entries of this list.
	 */
	private void addUserIdoNameToHiddenSheet(List<Long> alIds, Boolean withoutAL) {
		List<Staff> staffs = staffService.getUsersByALandWithoutAL(alIds, withoutAL);
		XSSFRow xhiddenSheetRow = null;
		XSSFCell xhiddenSheetCell = null;
		// The row is created even when the list is empty; the name then refers to its empty first
		// cell.
		xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedUserRow = xssfWorkBook.createName();
		namedUserRow.setNameName(USERS);
		if (staffs != null && !staffs.isEmpty()) {
			for (int i = 0; i < staffs.size(); i++) {
				Staff staff = staffs.get(i);
				String userhideenSheet = staff.getCode() + "/" + staff.getPrintName();
				xhiddenSheetCell = xhiddenSheetRow.createCell(i);
				xhiddenSheetCell.setCellValue(userhideenSheet);
			}
			// The name spans column A to the column of the last written cell; with
			// hiddenSheetRowCount 0 and three staff, the last index 2 becomes "C", giving
			// hiddenDataSheet!$A$1:$C$1. The +1 turns POI's 0-based row into Excel's 1-based one.
			namedUserRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(xhiddenSheetCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no staff the name points at the single empty cell in column A of this row, so
			// the dropdown still has a valid source.
			namedUserRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Same pattern for every academy location, written as "academyName-locationName" and named
	 * ACADEMY_LOCATION; called second, it lands on lookup row 2.
	 */
	private void addAllALToHiddenSheet() {
		List<AcademyLocation> academyLocations = academyLocationService.findAll();
		XSSFRow xhiddenSheetRow = null;
		XSSFCell xhiddenSheetCell = null;
		xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAlRow = xssfWorkBook.createName();
		namedAlRow.setNameName(ACADEMY_LOCATION);
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				String alSheet = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
				xhiddenSheetCell = xhiddenSheetRow.createCell(i);
				xhiddenSheetCell.setCellValue(alSheet);
			}
			namedAlRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(xhiddenSheetCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedAlRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Same pattern for the role names from findAllActiveRole(null), named ROLE.
	 */
	private void addAllRolesToHiddenSheet() {
		List<Role> roles = roleService.findAllActiveRole(null);
		XSSFRow xhiddenSheetRow = null;
		XSSFCell xhiddenSheetCell = null;
		xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRoleRow = xssfWorkBook.createName();
		namedRoleRow.setNameName(ROLE);
		if (roles != null && !roles.isEmpty()) {
			for (int i = 0; i < roles.size(); i++) {
				Role role = roles.get(i);
				String roleSheet = role.getRoleName();
				xhiddenSheetCell = xhiddenSheetRow.createCell(i);
				xhiddenSheetCell.setCellValue(roleSheet);
			}
			namedRoleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(xhiddenSheetCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRoleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the fixed Yes/No pair; the list always holds two items, so the branch is always taken
	 * and the name resolves to $A$n:$B$n.
	 */
	private void addAllWhetherPrimaryToHiddenSheet() {
		List<String> list = new ArrayList<String>();
		list.add(YES);
		list.add(NO);
		XSSFRow xhiddenSheetRow = null;
		XSSFCell xhiddenSheetCell = null;
		xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedwhtrprimaryRow = xssfWorkBook.createName();
		namedwhtrprimaryRow.setNameName(WHTR_PRIMARY);
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String whtrPrimary = list.get(i);
				xhiddenSheetCell = xhiddenSheetRow.createCell(i);
				xhiddenSheetCell.setCellValue(whtrPrimary);
			}
			namedwhtrprimaryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(xhiddenSheetCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * A null prefillUserIdName is treated as false; alIds and withoutAL only reach the staff
	 * query.
	 */
	public synchronized String generate(List<Long> alIds, Boolean withoutAL, Boolean prefillUserIdName) {
		// Reset because the field outlives the previous call; without it new lists would start
		// below rows that no longer exist.
		hiddenSheetRowCount = 0;
		XSSFRow headerRow = null;
		XSSFCell cell = null;
		xssfWorkBook = new XSSFWorkbook();
		// The sheet creation order gives the lookup sheet index 1, which the setSheetVisibility(1,
		// ...) call near the end relies on.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The call order fixes the lookup rows: users on row 1, locations on row 2, roles on row
		// 3, Yes/No on row 4.
		addUserIdoNameToHiddenSheet(alIds, withoutAL);
		addAllALToHiddenSheet();
		addAllRolesToHiddenSheet();
		addAllWhetherPrimaryToHiddenSheet();
		headerRow = xssfEntrySheet.createRow(0);
		String[] employeeHeaderSheet = { USER_ID_OR_NAME_HEADER, ACADEMY_LOCATION_HEADER, AL_START_DATE_HEADER, AL_TILL_DATE_HEADER,
				WHETHERPRIMARY_HEADER, ROLE_HEADER, ROLE_START_DATE_HEADER,ROLE_TILL_DATE_HEADER};
		// Replaced inside the loop for every header, so each header cell ends with its own new
		// style.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		int i = 0;
		headerRow.setHeightInPoints(22);
		xssfEntrySheet.setDefaultColumnWidth(13);
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// Used only for the two Till Date headers, which get black text on a white fill, while all
		// other headers get white text on coral.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// Validations and date styles cover rows 1 to 65536, leaving header row 0 out.
		int firstRow = 1;
		int lastRow = 65536;
		for (String headers : employeeHeaderSheet) {
			// i is advanced here, so for the rest of this iteration the current column index is i
			// - 1.
			cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			if (headers.equalsIgnoreCase(AL_TILL_DATE_HEADER) || headers.equalsIgnoreCase(ROLE_TILL_DATE_HEADER)) {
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
			} else {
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
			// The dropdown source is the workbook name, not a cell range; for UserID/Name in
			// column 0 the list on A2 downward shows the USERS row.
			if (headers.equalsIgnoreCase(USER_ID_OR_NAME_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(USERS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACADEMY_LOCATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equalsIgnoreCase(WHETHERPRIMARY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(WHTR_PRIMARY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (headers.equalsIgnoreCase(ROLE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ROLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The date style becomes the column default, so only empty cells typed into later pick
			// it up; the header cell keeps the style set above.
			if (headers.equalsIgnoreCase(AL_START_DATE_HEADER) || headers.equalsIgnoreCase(AL_TILL_DATE_HEADER)
					|| headers.equalsIgnoreCase(ROLE_START_DATE_HEADER) || headers.equalsIgnoreCase(ROLE_TILL_DATE_HEADER)) {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle(i - 1, dateStyle);
			}
		}

		// Prefilled rows start at 1, directly below the header.
		int j = 1;
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		// The same query as the USERS list, so each prefilled row holds one entry from that list,
		// in the same order.
		if(prefillUserIdName!=null && prefillUserIdName) {
			List<Staff> staffs = staffService.getUsersByALandWithoutAL(alIds, withoutAL);
			if (CollectionUtils.isNotEmpty(staffs)) {
				for (Staff staff : staffs) {
					XSSFRow studentROW = xssfEntrySheet.createRow(j++);
					int k = 0;
					// A cell is created for every column, but only the user column receives a
					// value and the turquoise fill; the other columns are left blank for entry.
					for (String columns : employeeHeaderSheet) {
						XSSFCell empCell1 = studentROW.createCell(k++);
						if (columns.equalsIgnoreCase(USER_ID_OR_NAME_HEADER)) {
							String staffName = staff.getCode() + "/" + staff.getPrintName();
							empCell1.setCellValue(staffName);
							empCell1.setCellStyle(xssfCell);
						}
						
					}

				}
			}
		}
		// hide the lookup-list sheet so only the entry sheet is visible
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("UserRoleTemplate", xssfWorkBook);
	}

}
