/*
 * Builds an Excel upload template for facility-type resources. generate checks the requested
 * resource group, then creates a fresh workbook with a visible entry sheet and a hidden data
 * sheet. The add methods fill the hidden sheet one row per list, and each row is backed by a
 * workbook-level named range. The entry sheet gets styled headers and drop-down validations that
 * point at those names; two of them read the neighbouring column, so their list depends on what
 * the user picked there. The add methods share the workbook, both sheets and the row counter,
 * which generate resets first; generate is synchronized so calls on the one bean cannot
 * interleave.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.entity.VehicleSubType;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.ResourceTypeService;
import in.oblaro.academia.server.service.VehicleSubTypeService;

import java.util.ArrayList;
import java.util.List;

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
public class FacilityAndMastersTemplateGenerator extends CommonLoaderTemplate {
	/**
	 * Prefix of every hidden-sheet range formula; callers append a 1-based row, then ":$", the
	 * last column letter, "$" and the same row again.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private ResourceTypeService resourceTypeService;
	@Autowired
	AcademyLocationService academyLocationService;
	@Autowired
	private CalendarService calendarService;
	@Autowired
	private VehicleSubTypeService vehicleSubTypeService;

	private static final String UNDERSCORE = "_";
	/**
	 * Characters each replaced by an underscore when range names are built from data values, e.g.
	 * "ALP_Main Campus_Calendar" becomes "ALP_Main_Campus_Calendar".
	 */
	private static final String SPECIAL_CHARACTERS[] = new String[] { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#",
			"`", "=", "^", "*", ".", ",", "&" };

	/**
	 * Zero-based index of the next hidden-sheet row; the add methods write at this index and
	 * advance it after filling a row, and generate resets it to 0 on each call.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Assigned by generate on each call and read by every add method, so those methods work only
	 * after generate has set it.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * These range names are defined by the add methods and used by name as list sources in
	 * generate, so both sides must keep the same spelling.
	 */
	private static final String RESOURCE_TYPES = "resourceTypes";
	private static final String RESOURCE_STATUS = "resourceStatus";
	private static final String ACADEMY_LOCATION = "academyLocations";
	private static final String CALENDAR_PREFIX = "ALP";
	private static final String CALENDAR = "Calendar";
	private static final String YES_OR_NO_NAMES = "yesornonames";

	// Entry sheet header names
	private static final String RESOURCE_TYPE_HEADER = "Resource Type";
	private static final String PARENT_RESOURCE_HEADER = "Parent Resource Code";
	private static final String RESOURCE_CODE_HEADER = "Resource Code";
	private static final String RESOURCE_NAME_HEADER = "Resource Name";
	private static final String SHORT_NAME_HEADER = "Short Name";
	private static final String PRINT_NAME_HEADER = "Name to be Printed";
	private static final String LANDMARK_HEADER = "Landmark";
	private static final String RESOURCE_STATUS_HEADER = "Resource Status";
	private static final String DESCRIPTION_HEADER = "Description";
	private static final String BOOKING_ALLOWED_HEADER = "Booking Allowed";
	private static final String CONCURRENT_SHARING_ALLOWED_HEADER = "Concurrent Sharing Allowed";
	private static final String CAPACITY_ACADEMIC_HEADER = "Capacity: Academic";
	private static final String CAPACITY_ADMISSION_PROCESS_HEADER = "Capacity: Admission Process";
	private static final String CAPACITY_EXAMINATION_HEADER = "Capacity: Examination";
	private static final String CAPACITY_EXTERNAL_EVENT_HEADER = "Capacity: External Event";
	private static final String CAPACITY_MEETING_HEADER = "Capacity: Meeting";
	private static final String CAPACITY_NON_ACADEMIC_HEADER = "Capacity: Non Academic";
	private static final String CAPACITY_ORGANIZTION_LEVEL_HEADER = "Capacity: Organization Level";
	private static final String CAPACITY_SELECTION_PROCESS_HEADER = "Capacity: Selection Process";
	private static final String PRIMARY_ACADEMY_LOCATION_HEADER = "Primary Academy Location";
	private static final String ASSIGN_CALENDAR_HEADER = "Assign Calendar";
	private static final String RESOURCE_GROUP_HEADER = "Resource Group";
	private static final String SUB_TYPE_HEADER = "Sub Type";

	/**
	 * 
	 * Adding resource types list to fill/populate hidden/data sheet
	 * 
	 */
	private boolean addResourceTypeToHiddenSheet(String type) {
		// All resource types are loaded and filtered by their group's code name, ignoring case,
		// against the requested type, so only types of that group fill the row.
		List<ResourceTypes> list = resourceTypeService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		// The name is created before it is known whether any type matches; it gets a formula only
		// when at least one cell was written.
		Name range = xssfWorkBook.createName();
		range.setNameName(RESOURCE_TYPES);
		if (null != list && !list.isEmpty()) {
			XSSFCell lastCell = null;
			int i = 0;
			for (ResourceTypes resource : list) {
				if (resource.getResourceGroup().getCodeName().equalsIgnoreCase(type)) {
					lastCell = xhiddenSheetRow.createCell(i++);
					lastCell.setCellValue(resource.getTypeName());
				}
			}
			if (lastCell != null) {
				// Example: with the counter at 0 and three matching types in columns A to C, the
				// formula is hiddenDataSheet!$A$1:$C$1; the +1 turns the zero-based row index into
				// the 1-based row of A1 notation.
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			// The counter advances whenever the list is non-empty, even if no type matched the
			// group, in which case the row stays empty.
			hiddenSheetRowCount++;
		}
		// The result is always true, and generate does not use it.
		return true;
	}

	/**
	 * 
	 * Adding vehicle subtypes to hidden sheet
	 * 
	 */

	private void addSubTypesToHiddenSheet() {
		// Subtypes are attached only to a resource type whose name equals "Vehicle" ignoring case;
		// each such type gets its own row holding the full subtype list.
		List<ResourceTypes> list = resourceTypeService.findAll();
		for (ResourceTypes resourceTypes : list) {

			if (resourceTypes.getTypeName().equalsIgnoreCase("Vehicle")) {
				List<VehicleSubType> vehicleSubTypes = vehicleSubTypeService.findAll();
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				// The name keeps the type's own casing plus "_subtypes", e.g. "Vehicle_subtypes",
				// which is the suffix the Sub Type validation in generate adds to the chosen
				// Resource Type.
				String replaceStr = resourceTypes.getTypeName() + "_subtypes";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				// A second pass with a regular expression maps whitespace, slashes, backslashes,
				// brackets, braces, dots, commas, semicolons and colons to underscores, on top of
				// the array replacements above.
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
				if (!vehicleSubTypes.isEmpty()) {
					// The name is created only when subtypes exist.
					Name range = xssfWorkBook.createName();
					range.setNameName(replaceStr);
					XSSFCell lastCell = null;

					for (int i = 0; i < vehicleSubTypes.size(); i++) {
						VehicleSubType vehicleSubType = vehicleSubTypes.get(i);
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(vehicleSubType.getValue());

					}

					range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
					// The row index moves only when subtypes were written; otherwise the row
					// created above is taken again by the next createRow.
					hiddenSheetRowCount++;
				}

			}
		}

	}

	/**
	 * 
	 * Adding resource status list to fill/populate hidden/data sheet
	 * 
	 */
	private boolean addResourceStatusToHiddenSheet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(RESOURCE_STATUS);

		XSSFCell lastCell = null;
		int i = 0;
		// One cell per ResourceStatus constant, in declaration order, holding its code value
		// rather than the constant name.
		for (ResourceStatus resource : ResourceStatus.values()) {
			lastCell = xhiddenSheetRow.createCell(i++);
			lastCell.setCellValue(resource.getCodeValue());
		}

		range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		// The counter always advances here, since this list does not depend on stored data.
		hiddenSheetRowCount++;
		return true;
	}

	/**
	 * Adding yes or no list to fill/populate hidden/data sheet
	 */
	private void addALLYesOrNoToHiddenSheet() {
		List<String> yesornonames = new ArrayList<>();
		yesornonames.add("Yes");
		yesornonames.add("No");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(YES_OR_NO_NAMES);

		// The list always holds exactly two entries, so the range always spans columns A and B of
		// this row, e.g. hiddenDataSheet!$A$3:$B$3 when the counter is 2.
		if (yesornonames.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesornonames.size(); i++) {
				String withdraw = yesornonames.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}

			yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Adding academy Locations list to fill/populate hidden/data sheet
	 */

	private void addAcademyLocationsToHiddenSheet() {
		// Locations appear in the order findAll returns them, and that order becomes the drop-down
		// order for Primary Academy Location.
		List<AcademyLocation> academyLocationsList = academyLocationService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();
		range.setNameName(ACADEMY_LOCATION);

		// With no locations the name gets no formula and the counter does not advance, so the next
		// list writes into the same row.
		if ((null != academyLocationsList && !academyLocationsList.isEmpty())) {
			XSSFCell lastCell = null;
			int i = 0;
			for (AcademyLocation al : academyLocationsList) {
				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(al.getAcademyLocationName());
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * 
	 * Adding Academy locations associated calendars to fill/populate
	 * hidden/data sheet
	 * 
	 */
	private void addAcademyLocationCalendarsToHiddenSheet() {
		// Each location gets its own row and its own name, so the Assign Calendar list can change
		// with the location chosen in the entry sheet.
		List<AcademyLocation> academyLocationsList = academyLocationService.findAll();
		for (AcademyLocation al : academyLocationsList) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			// Only calendars mapped to this location's id are listed in its row.
			List<Calendar> listOfALCalendars = calendarService.findMappedCalendars(al.getId());
			// Example: a location named "North Block" yields the range name
			// "ALP_North_Block_Calendar" once the space is replaced.
			String rangeName = specialCharacterReplacement(CALENDAR_PREFIX + UNDERSCORE + al.getAcademyLocationName()
					+ UNDERSCORE + CALENDAR);

			if (null != listOfALCalendars && !listOfALCalendars.isEmpty()) {
				Name range = xssfWorkBook.createName();
				range.setNameName(rangeName);
				XSSFCell lastCell = null;
				int i = 0;
				for (Calendar cal : listOfALCalendars) {
					lastCell = xhiddenSheetRow.createCell(i++);
					lastCell.setCellValue(cal.getName());
				}
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
				// The row index advances only when the location has calendars, so a location
				// without any leaves its row to be overwritten by the next createRow. No name is
				// created for it.
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Accepts only the exact code names of the FACILITY, EQUIPMENT and HOSTEL groups; the
	 * comparison is case-sensitive, and null is rejected because the list holds no null.
	 */
	private boolean validate(String type) {
		ArrayList<String> values = new ArrayList<>(3);
		values.add(ResourceGroup.FACILITY.getCodeName());
		values.add(ResourceGroup.EQUIPMENT.getCodeName());
		values.add(ResourceGroup.HOSTEL.getCodeName());
		return values.contains(type);
	}

	/**
	 * Construct the entry sheet and hidden sheet
	 */
	public synchronized String generate(String type) {
		// For an unsupported group the result is this marker string instead of what
		// generateExcelFile returns, and no workbook is built.
		if (!validate(type)) {
			return "INAVALID_INPUT_PARAM";
		}
		// A new workbook and a zeroed counter on each call keep names and rows of an earlier call
		// out of this template.
		this.xssfWorkBook = new XSSFWorkbook();
		this.hiddenSheetRowCount = 0;
		this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
		this.xhiddenDataSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");

		// The call order only fixes which hidden row each list lands on; validations refer to
		// names, not row positions, so reordering these calls just moves rows.
		addResourceTypeToHiddenSheet(type);
		addResourceStatusToHiddenSheet();
		addAcademyLocationsToHiddenSheet();
		addAcademyLocationCalendarsToHiddenSheet();
		addALLYesOrNoToHiddenSheet();
		addSubTypesToHiddenSheet();

		// Column order matters: Sub Type sits right of Resource Type and Assign Calendar right of
		// Primary Academy Location, because their validations read the cell one column to the left
		// through RC[-1].
		String headerSheet[] = { RESOURCE_GROUP_HEADER, RESOURCE_TYPE_HEADER, SUB_TYPE_HEADER, PARENT_RESOURCE_HEADER,
				RESOURCE_CODE_HEADER, RESOURCE_NAME_HEADER, SHORT_NAME_HEADER, PRINT_NAME_HEADER, LANDMARK_HEADER,
				RESOURCE_STATUS_HEADER, DESCRIPTION_HEADER, BOOKING_ALLOWED_HEADER,
				CONCURRENT_SHARING_ALLOWED_HEADER, CAPACITY_ACADEMIC_HEADER, CAPACITY_ADMISSION_PROCESS_HEADER,
				CAPACITY_EXAMINATION_HEADER, CAPACITY_EXTERNAL_EVENT_HEADER, CAPACITY_MEETING_HEADER,
				CAPACITY_NON_ACADEMIC_HEADER, CAPACITY_ORGANIZTION_LEVEL_HEADER, CAPACITY_SELECTION_PROCESS_HEADER,
				PRIMARY_ACADEMY_LOCATION_HEADER, ASSIGN_CALENDAR_HEADER, };

		// cell style with header styles
		XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
		XSSFRow headerRow;
		headerRow = this.xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(25F);

		short width = 16;
		this.xssfEntrySheet.setDefaultColumnWidth(width);
		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		int i = 0;
		for (String headers : headerSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Six headers get a coral fill with white bold text, the eight capacity headers a
			// light yellow fill with the same font, and the rest a white fill with black bold
			// text; each cell receives a newly created style.
			if (headers.equalsIgnoreCase(RESOURCE_GROUP_HEADER) || headers.equalsIgnoreCase(RESOURCE_TYPE_HEADER)
					|| headers.equalsIgnoreCase(RESOURCE_CODE_HEADER) || headers.equalsIgnoreCase(RESOURCE_NAME_HEADER)
					|| headers.equalsIgnoreCase(PRIMARY_ACADEMY_LOCATION_HEADER)
					|| headers.equalsIgnoreCase(ASSIGN_CALENDAR_HEADER)) {
				xssfCellStyle = this.xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			} else if (headers.equalsIgnoreCase(CAPACITY_ACADEMIC_HEADER)
					|| headers.equalsIgnoreCase(CAPACITY_ADMISSION_PROCESS_HEADER)
					|| headers.equalsIgnoreCase(CAPACITY_EXAMINATION_HEADER)
					|| headers.equalsIgnoreCase(CAPACITY_EXTERNAL_EVENT_HEADER)
					|| headers.equalsIgnoreCase(CAPACITY_MEETING_HEADER)
					|| headers.equalsIgnoreCase(CAPACITY_NON_ACADEMIC_HEADER)
					|| headers.equalsIgnoreCase(CAPACITY_ORGANIZTION_LEVEL_HEADER)
					|| headers.equalsIgnoreCase(CAPACITY_SELECTION_PROCESS_HEADER)) {
				xssfCellStyle = this.xssfWorkBook.createCellStyle();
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
				xssfCellStyle = this.xssfWorkBook.createCellStyle();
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
			}
		}

		// j is the next entry-sheet row to create; row 0 holds the headers, so the template row is
		// row 1.
		int j = 1;
		int firstRow = 1;
		// Validations cover zero-based rows 1 through 65536 of a column, i.e. every row below the
		// header down to sheet row 65537.
		int lastRow = 65536;
		XSSFRow secondROW;
		i = 0;
		int k = 0;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);
		secondROW = this.xssfEntrySheet.createRow(j++);
		for (String headers : headerSheet) {
			// k is incremented after the cell is created, so k - 1 below is this header's column
			// index.
			XSSFCell cell = secondROW.createCell(k++);
			if (RESOURCE_TYPE_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RESOURCE_TYPES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (RESOURCE_STATUS_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RESOURCE_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (BOOKING_ALLOWED_HEADER.equals(headers) || CONCURRENT_SHARING_ALLOWED_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(YES_OR_NO_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (PRIMARY_ACADEMY_LOCATION_HEADER.equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMY_LOCATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (ASSIGN_CALENDAR_HEADER.equals(headers)) {
				// The argument holds, as formula pieces, "ALP_", INDIRECT of the cell one column
				// to the left in R1C1 style (Primary Academy Location) and "_Calendar", the same
				// parts joined into range names by addAcademyLocationCalendarsToHiddenSheet; the
				// inherited createValidation returns the text used as the list source.
				String validationName = createValidation(
						"\"" + CALENDAR_PREFIX + UNDERSCORE + "\",INDIRECT(\"RC[-1]\",0),\"" + UNDERSCORE + CALENDAR
								+ "\",");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(validationName);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (SUB_TYPE_HEADER.equals(headers)) {
				// Same pattern for subtypes: the Resource Type value one column to the left
				// followed by "_subtypes", matching the names made in addSubTypesToHiddenSheet.
				String validationName = createValidation(
						"INDIRECT(\"RC[-1]\",0),\"" + UNDERSCORE + "subtypes" + "\",");

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(validationName);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			} else if (RESOURCE_GROUP_HEADER.equals(headers)) {
				// Only the Resource Group cell of the template row gets a value, the requested
				// type; no other column is prefilled.
				cell.setCellValue(type);
			}

		}

		// Column 0 is Resource Group, hidden because generate fills it from the request rather
		// than from user input.
		this.xssfEntrySheet.setColumnHidden(0, true);
		// Sheet index 1 is hiddenDataSheet, created second; VERY_HIDDEN keeps it out of Excel's
		// Unhide menu, while the named ranges used by the drop-downs still resolve.
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return this.generateExcelFile("FacilityNMastersTemplate", xssfWorkBook);
	}

	/**
	 * Replace special characters by underscore to match with entry from name
	 * manager
	 */
	private String specialCharacterReplacement(String string) {
		// Replacements run in array order over the whole string and affect only the listed
		// characters; the extra regular-expression pass used for subtype names is not applied
		// here.
		for (String str : SPECIAL_CHARACTERS) {
			string = string.replace(str, UNDERSCORE);
		}
		return string;
	}

}
