/*
 * Builds an Excel bulk-load template for hostel beds: an entry sheet whose header labels come from
 * loader header settings, and a second sheet holding the lists behind cascading hostel, building,
 * floor and room dropdowns. generate resets the shared fields, creates the workbook and both
 * sheets, and calls the add methods in a fixed order. Each add method writes rows to the hidden
 * sheet and defines a workbook name over each row. The entry sheet's validations refer to those
 * names, directly for hostels, room types and status, and through INDIRECT over the cells to their
 * left for buildings, floors and rooms, so the names built in Java and the text built by the
 * formulas must agree. The workbook, hidden sheet and row counter are fields, so the add methods
 * work only after generate has set them, and generate is synchronized so that calls on one
 * instance do not interleave.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelRoomTypeService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.Arrays;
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
public class HostelBedTemplateGenerator extends CommonLoaderTemplate {

	/**
	 * Default header labels. generate overwrites all nine from the loader code-to-label map before
	 * any of them is used, so these starting values never reach the sheet.
	 */
	private String ACADEMY_LOCATION_ID = "AcademyLocationId";
	private String BED_DESCRIPTION = "Bed Description";
	private String BED_NO = "Bed No.";
	private String ROOM = "Room";
	private String FLOOR = "Floor";
	private String HOSTEL = "Hostel";
	private String ROOM_TYPE = "Room Type";
	private String BUILDING = "Building";
	private String STATUS = "Status";

	/**
	 * Prefix of every named-range formula. The add methods append the 1-based row and the letter
	 * of the last used column.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private HostelService hostelService;

	@Autowired
	private HostelBuildingService hostelBuildingService;

	@Autowired
	private HostelRoomTypeService hostelRoomTypeService;

	private static final String UNDERSCORE = "_";

	/**
	 * Characters turned into underscores when hostel, building and floor values are built into
	 * workbook names. The INDIRECT formulas in generate replace spaces and punctuation in the same
	 * way so that the text they build can match those names.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^",
			"*", ".", ",", "&", "!" };

	/**
	 * Index of the next free row on the hidden sheet. Each add method takes the row at this index
	 * and increments it afterwards, so every named list gets its own row. generate resets it to 0.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Replaced by generate on every call and null before the first call, so the public add methods
	 * depend on generate having run.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Writes the value of every hostel for the location across one hidden row, starting at column
	 * A, and names that row "hostel". This list backs the dropdown in the first entry column.
	 */
	public void addALLHostelsToHiddenSheet(Long academyLocationId) {
		List<NameValueModel> nameValues = hostelService.findHostelCodeNameValues(academyLocationId, null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedhostelRow = xssfWorkBook.createName();
		namedhostelRow.setNameName("hostel");
		XSSFCell lastCell = null;
		if (nameValues != null && nameValues.size() > 0) {
			for (int i = 0; i < nameValues.size(); i++) {
				NameValueModel nameValueModel = nameValues.get(i);
				String hostelForhideenSheet = nameValueModel.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(hostelForhideenSheet);
			}
			// The range ends at the column of the last value. For example, on 0-based row 0 with
			// three hostels the name refers to hiddenDataSheet!$A$1:$C$1.
			namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			// When there are no hostels, a single space in column A keeps the name defined, so the
			// validation that refers to it still resolves.
			XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
			lastCellX.setCellValue(" ");
			namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		// Moves on so the next list starts on a fresh row. Every later method relies on this.
		hiddenSheetRowCount++;
	}

	/**
	 * Adds one row per hostel holding that hostel's buildings. The row is named after the hostel
	 * value, sanitized, plus "_buildings". A hostel with no buildings still gets a row and a name,
	 * holding a single space.
	 */
	public void addALLHostelBuildingToHiddenSheet(Long academyLocationId) {
		List<NameValueModel> hosetlModels = hostelService.findHostelCodeNameValues(academyLocationId, null);
		for (NameValueModel model : hosetlModels) {
			List<NameValueModel> hostelBuildingModel = hostelBuildingService
					.findHostelBuildingCodeNameValues(model.getId(), null, null);
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedhostelBuildingRow = xssfWorkBook.createName();
			String replaceStr = model.getValue();
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// The regex then also catches other whitespace, backslash, brackets, braces, semicolon
			// and colon, none of which the array above lists.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			// For example, a hostel "Boys Hostel" gives the name Boys_Hostel_buildings. The
			// BUILDING column's formula rebuilds this name from the hostel cell.
			namedhostelBuildingRow.setNameName(replaceStr + "_buildings");
			if (hostelBuildingModel != null && hostelBuildingModel.size() > 0) {
				XSSFCell lastCell = null;
				for (int i = 0; i < hostelBuildingModel.size(); i++) {
					NameValueModel nameValueModel = hostelBuildingModel.get(i);
					String hostelBuildingForhideenSheet = nameValueModel.getValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(hostelBuildingForhideenSheet);
				}
				namedhostelBuildingRow
						.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
			} else {
				XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
				lastCellX.setCellValue(" ");
				namedhostelBuildingRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
						+ ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		}
	}

	/**
	 * For each hostel and each of its buildings, writes one row of the values returned by
	 * findHostelBuildingCodeNameValues called with the building's id. Each row is named after the
	 * hostel and building values, sanitized, plus "_floors". Rows follow the building rows, in
	 * hostel-then-building order.
	 */
	public void addALLBuildingFloorToHiddenSheet(Long academyLocationId) {
		List<NameValueModel> hosetlModels = hostelService.findHostelCodeNameValues(academyLocationId, null);
		for (NameValueModel model : hosetlModels) {
			List<NameValueModel> hostelBuildingModel = hostelBuildingService
					.findHostelBuildingCodeNameValues(model.getId(), null, null);
			for (NameValueModel buildingModel : hostelBuildingModel) {
				List<NameValueModel> buildingModels = hostelBuildingService
						.findHostelBuildingCodeNameValues(buildingModel.getId(), null, null);
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedBuildingFloorRow = xssfWorkBook.createName();
				// The two values are joined with no separator, as the FLOOR formula's CONCATENATE
				// does. For example, "Boys Hostel" and "Block-A" become Boys_HostelBlock_A_floors.
				String replaceStr = model.getValue() + "" + buildingModel.getValue();
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedBuildingFloorRow.setNameName(replaceStr + "_floors");
				if (buildingModels != null && buildingModels.size() > 0) {
					XSSFCell lastCell = null;
					for (int i = 0; i < buildingModels.size(); i++) {
						NameValueModel nameValueModel = buildingModels.get(i);
						String buildingFloorForhideenSheet = nameValueModel.getValue();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(buildingFloorForhideenSheet);
					}
					namedBuildingFloorRow
							.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
				} else {
					XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
					lastCellX.setCellValue(" ");
					namedBuildingFloorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
							+ ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				}
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Goes one level deeper than the floor method. For each hostel, building and floor, it calls
	 * the same lookup with the floor's id and writes those values on one row, named after the
	 * three values joined, sanitized, plus "_rooms". The lookup runs once for every hostel,
	 * building and floor, so the number of service calls grows with the whole hierarchy.
	 */
	public void addALLfloorRoomsToHiddenSheet(Long academyLocationId) {
		List<NameValueModel> hosetlModels = hostelService.findHostelCodeNameValues(academyLocationId, null);
		for (NameValueModel model : hosetlModels) {
			List<NameValueModel> hostelBuildingModel = hostelBuildingService
					.findHostelBuildingCodeNameValues(model.getId(), null, null);
			for (NameValueModel buildingModel : hostelBuildingModel) {
				List<NameValueModel> buildingFloorModels = hostelBuildingService
						.findHostelBuildingCodeNameValues(buildingModel.getId(), null, null);
				for (NameValueModel floorModel : buildingFloorModels) {
					List<NameValueModel> floorRoomModels = hostelBuildingService
							.findHostelBuildingCodeNameValues(floorModel.getId(), null, null);
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedfloorRoomRow = xssfWorkBook.createName();
					// The three values are joined without separators, matching the ROOM formula's
					// CONCATENATE of the three cells to the left of ROOM.
					String replaceStr = model.getValue() + "" + buildingModel.getValue() + "" + floorModel.getValue();
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
					namedfloorRoomRow.setNameName(replaceStr + "_rooms");
					if (floorRoomModels != null && floorRoomModels.size() > 0) {
						XSSFCell lastCell = null;
						for (int i = 0; i < floorRoomModels.size(); i++) {
							NameValueModel nameValueModel = floorRoomModels.get(i);
							String floorRoomForhideenSheet = nameValueModel.getValue();
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(floorRoomForhideenSheet);
						}
						namedfloorRoomRow
								.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
										+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
										+ (hiddenSheetRowCount + 1));
					} else {
						XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
						lastCellX.setCellValue(" ");
						namedfloorRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
								+ ":$" + CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
					}
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Puts the room type of each active room type on one row named "roomtypes", which the
	 * ROOM_TYPE dropdown uses. Unlike the hostel lists, this method takes no location.
	 */
	public void addALLRoomTypesToHiddenSheet() {
		List<HostelRoomType> hostelRoomTypeList = hostelRoomTypeService.findAllActiveRoomType();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedhostelBedRow = xssfWorkBook.createName();
		namedhostelBedRow.setNameName("roomtypes");
		if (hostelRoomTypeList != null && hostelRoomTypeList.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < hostelRoomTypeList.size(); i++) {
				String hostelRoomtypeForhideenSheet = hostelRoomTypeList.get(i).getRoomType();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(hostelRoomtypeForhideenSheet);
			}
			namedhostelBedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
			lastCellX.setCellValue(" ");
			namedhostelBedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * The range name is fixed and does not depend on the configured STATUS label. The list is
	 * fixed, so lastCell is never null here.
	 */
	private void addBedStatusToHiddenSheet() {
		// Status choices offered by the STATUS column's dropdown. They land in columns A and B of
		// this row.
		final List<String> statusList = Arrays.asList("Active", "Inactive");
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName("bedstatus");
		XSSFCell lastCell = null;
		for (int i = 0; i < statusList.size(); i++) {
			String status = statusList.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(status);

		}
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Builds the whole template for one academy location. The counter reset and the new workbook
	 * must come first, so that every name points at a row of this call's hidden sheet. EntrySheet
	 * is created first so that it becomes sheet index 0 and the hidden data sheet becomes index 1,
	 * which the visibility call below relies on.
	 */
	public synchronized String generate(Long academyLocationId, Boolean isSchool) {
		// The counter survives between calls, so it is reset here to put the first list on row 1
		// of the new hidden sheet.
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		addALLHostelsToHiddenSheet(academyLocationId);
		addALLHostelBuildingToHiddenSheet(academyLocationId);
		addALLBuildingFloorToHiddenSheet(academyLocationId);
		addALLfloorRoomsToHiddenSheet(academyLocationId);
		addALLRoomTypesToHiddenSheet();

		addBedStatusToHiddenSheet();

		// Both lookups use the "hostelbed" loader code. The first maps codes such as HOSTEL to
		// display labels. The second maps those labels to their LoaderHeader settings, which the
		// header loop reads by label.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				"hostelbed");
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, "hostelbed");

		HOSTEL = loaderCodeLabelMap.get("HOSTEL");
		BUILDING = loaderCodeLabelMap.get("BUILDING");
		FLOOR = loaderCodeLabelMap.get("FLOOR");
		ROOM = loaderCodeLabelMap.get("ROOM");
		ROOM_TYPE = loaderCodeLabelMap.get("ROOM_TYPE");
		BED_NO = loaderCodeLabelMap.get("BED_NO");
		BED_DESCRIPTION = loaderCodeLabelMap.get("BED_DESCRIPTION");
		ACADEMY_LOCATION_ID = loaderCodeLabelMap.get("ACADEMY_LOCATION_ID");
		STATUS = loaderCodeLabelMap.get("STATUS");

		// Sets the column order of the entry sheet: hostel A, building B, floor C, room D, room
		// type E, bed no. F, description G, location id H, status I. The validations below use
		// fixed column indexes and hide column 7, so they depend on this order.
		String[] headerSheet = new String[] { HOSTEL, BUILDING, FLOOR, ROOM, ROOM_TYPE, BED_NO, BED_DESCRIPTION,
				ACADEMY_LOCATION_ID, STATUS };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);

		int i = 0;
		headerRow.setHeightInPoints((float) 22.00);
		xssfEntrySheet.setDefaultColumnWidth(13);
		// White bold Arial marks mandatory headers on the coral fill. The black variant below is
		// for optional headers on white.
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
		headerNonMandatoryFont.setBold((true));
		headerNonMandatoryFont.setItalic(false);

		// Labels are compared ignoring case. i is advanced as each cell is created, so i - 1 below
		// is the current column.
		for (String headers : headerSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// These six columns always get the mandatory style, whatever their loader header says.
			// ACADEMY_LOCATION_ID matches neither branch and keeps the default style.
			if (HOSTEL.equalsIgnoreCase(headers) || BUILDING.equalsIgnoreCase(headers)
					|| FLOOR.equalsIgnoreCase(headers) || ROOM_TYPE.equalsIgnoreCase(headers)
					|| ROOM.equalsIgnoreCase(headers) || BED_NO.equalsIgnoreCase(headers)) {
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
			} else if (BED_DESCRIPTION.equalsIgnoreCase(headers) || STATUS.equalsIgnoreCase(headers)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

				// Only BED_DESCRIPTION and STATUS consult their loader header. A non-visible
				// header hides its column, and the mandatory flag chooses the coral style over the
				// white one. A missing LoaderHeader leaves the column visible and styled as
				// optional.
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
				if (loaderHeader != null && loaderHeader.getIsMandatory()) {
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
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerNonMandatoryFont);
					cell.setCellStyle(xssfCellStyle);
				}
			}
		}

		// k is the column of the cell being created, and j stays 1. This loop therefore fills only
		// the first data row, with one cell per header.
		int k = 0;
		int j = 1;
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		for (String headerCoulmn : headerSheet) {
			// The row is created on the first pass and reused on every later one.
			XSSFRow hostelROW = xssfEntrySheet.getRow(j) != null ? xssfEntrySheet.getRow(j) : xssfEntrySheet.createRow(j);
			XSSFCell cell = hostelROW.createCell(k++);

			if (ACADEMY_LOCATION_ID.equalsIgnoreCase(headerCoulmn)) {
				// Only 0-based row 1 is pre-filled with the location id.
				cell.setCellValue(Long.valueOf(academyLocationId));
			}

			if (HOSTEL.equalsIgnoreCase(headerCoulmn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint("hostel");
				// Each validation covers 0-based rows 1 to 65536, that is, every row from just
				// below the header to row 65537 in Excel's numbering, in that field's fixed
				// column.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, 0, 0);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (ROOM_TYPE.equalsIgnoreCase(headerCoulmn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint("roomtypes");
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, 4, 4);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (BUILDING.equalsIgnoreCase(headerCoulmn)) {
				// RC[-1], an R1C1 reference because INDIRECT's second argument is 0, is the cell
				// one column to the left in the same row: the chosen hostel. The formula appends
				// _buildings, replaces spaces and punctuation with underscores, and the outer
				// INDIRECT resolves the result as a name. For example, choosing Boys Hostel in A2
				// makes B2 offer the list named Boys_Hostel_buildings.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(
						"INDIRECT(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(CONCATENATE(INDIRECT(\"RC[-1]\",0),\"_buildings\"),\" \",\"_\"),\"/\",\"_\"),\"'\",\"_\"),\"-\",\"_\"),\"(\",\"_\"),\")\",\"_\"),\"@\",\"_\"),\"+\",\"_\"),\"$\",\"_\"),\"#\",\"_\"),\"`\",\"_\"),\"=\",\"_\"),\"^\",\"_\"),\"*\",\"_\"),\".\",\"_\"),\",\",\"_\"),\"&\",\"_\"),\"!\",\"_\"),\":\",\"_\"),\";\",\"_\"))");
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, 1, 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (FLOOR.equalsIgnoreCase(headerCoulmn)) {
				// Uses the same scheme with the two cells to the left, hostel and building, joined
				// without a separator and suffixed with _floors, to match the names from
				// addALLBuildingFloorToHiddenSheet.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(
						"INDIRECT(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(CONCATENATE(INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_floors\"),\" \",\"_\"),\"/\",\"_\"),\"'\",\"_\"),\"-\",\"_\"),\"(\",\"_\"),\")\",\"_\"),\"@\",\"_\"),\"+\",\"_\"),\"$\",\"_\"),\"#\",\"_\"),\"`\",\"_\"),\"=\",\"_\"),\"^\",\"_\"),\"*\",\"_\"),\".\",\"_\"),\",\",\"_\"),\"&\",\"_\"),\"!\",\"_\"),\":\",\"_\"),\";\",\"_\"))");
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, 2, 2);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (ROOM.equalsIgnoreCase(headerCoulmn)) {
				// Joins hostel, building and floor from the three cells to the left and adds
				// _rooms, to match the names from addALLfloorRoomsToHiddenSheet.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(
						"INDIRECT(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(SUBSTITUTE(CONCATENATE(INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_rooms\"),\" \",\"_\"),\"/\",\"_\"),\"'\",\"_\"),\"-\",\"_\"),\"(\",\"_\"),\")\",\"_\"),\"@\",\"_\"),\"+\",\"_\"),\"$\",\"_\"),\"#\",\"_\"),\"`\",\"_\"),\"=\",\"_\"),\"^\",\"_\"),\"*\",\"_\"),\".\",\"_\"),\",\",\"_\"),\"&\",\"_\"),\"!\",\"_\"),\":\",\"_\"),\";\",\"_\"))");
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, 3, 3);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (STATUS.equalsIgnoreCase(headerCoulmn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("bedstatus");
				// k has already moved past this cell, so k - 1 is the STATUS column, index 8 in
				// the order above.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				// STATUS is the last header, so the loop ends here. The else branch runs for every
				// earlier header.
				break;
			} else {
				// Repeating these calls on each pass has the same effect as making them once: the
				// location id column H is hidden, and sheet index 1, the hidden data sheet, is set
				// to VERY_HIDDEN.
				xssfEntrySheet.setColumnHidden(7, true);
				xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
			}
		}
		// Passes the finished workbook and this base name to the inherited generateExcelFile and
		// returns its result.
		return generateExcelFile("HostelBedTempalte", xssfWorkBook);
	}

}
