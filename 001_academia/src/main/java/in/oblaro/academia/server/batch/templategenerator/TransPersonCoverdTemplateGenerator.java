/*
 * Builds an Excel loader template for assigning people to one transport service route: a workbook
 * with a visible entry sheet and a very hidden data sheet. generate creates both sheets. Each add
 * method then writes one row of list values to the hidden sheet, binds it to a workbook name and
 * advances the shared hiddenSheetRowCount. generate then writes header labels looked up by code,
 * styles each header by its mandatory and visible flags, attaches drop-downs that refer to those
 * names, and fills the first data row with the route's ids and names. The workbook, sheets and
 * counter are instance fields, so generate is synchronized and resets them on entry.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.TransPersonCoverdUSerType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.TransServiceRoute;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PersonServiceOptedService;
import in.oblaro.academia.server.service.TransServiceRouteService;
import in.oblaro.academia.server.service.TransServiceRouteStopService;
import in.oblaro.academia.server.service.TransServiceRouteUserService;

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
 * Spring keeps one shared instance by default, so concurrent callers reach the same workbook
 * fields; synchronized on generate keeps their calls from interleaving.
 */
@Component
public class TransPersonCoverdTemplateGenerator extends CommonLoaderTemplate {

	/**
	 * Prefix of an absolute reference into the hidden sheet; callers append a 1-based row number
	 * and, for a span, a column letter and the row again, as in hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * The _POSITION and _ID constants are codes looked up in the code-to-label map; the labels
	 * they map to are the header text and are what every column comparison uses.
	 */
	private static final String SERVICE_ROUTE_NAME_HEADER_POSITION = "SERVICE_ROUTE_NAME_HEADER";
	private static final String ROUTE_NAME_HEADER_POSITION = "ROUTE_NAME_HEADER";
	private static final String USER_TYPE_HEADER_POSITION = "TRANS_USER_TYPE_HEADER";
	private static final String USER_NAME_HEADER_POSITION = "TRANS_USER_NAME_HEADER";
	private static final String SERVICE_ROUTE_STOP_HEADER_POSITION = "SERVICE_ROUTE_STOP_HEADER";
	private static final String ADDITION_EFFECTIVE_FROM_POSITION = "ADDITION_EFFECTIVE_FROM_HEADER";
	private static final String USAGE_STATUS_HEADER_POSITION = "TRANS_USAGE_STATUS_HEADER";
	private static final String REMOVAL_EFFECTIVE_FROM_HEADER_POSITION = "REMOVAL_EFFECTIVE_FROM_HEADER";
	private static final String SERVICE_ROUTE_NAME_HEADER_ID = "SERVICE_ROUTE_ID_HEADER";
	private static final String ROUTE_NAME_HEADER_ID = "TRANS_SERVICE_ROUTE_ID_HEADER";
	/**
	 * Workbook names given to hidden-sheet rows; validHeader passes them as list formulas so a
	 * column's drop-down offers the values in that row.
	 */
	private static final String TRANS_SERVICE_ROUTE_NAME = "serviceRouteName";
	private static final String USER_TYPE = "userType";
	private static final String USAGE_STATUS = "usageStatus";
	private static final String SERVICE_ROUTE_STOP = "serviceRouteStop";

	@Autowired
	private TransServiceRouteService transServiceRouteService;
	@Autowired
	private TransServiceRouteStopService transServiceRouteStopService;
	@Autowired
	private PersonServiceOptedService personOptedService;
	@Autowired
	private TransServiceRouteUserService transServiceRouteUserService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	AcademiaHelper academiaHelper;

	/**
	 * Loader code passed to LoaderHeaderService to fetch this template's header labels and their
	 * flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Transport-Person Coverd";

	/**
	 * Replaced by generate on every call; the add methods and helpers read these fields rather
	 * than taking parameters, so they are only meaningful while generate runs.
	 */
	private XSSFWorkbook xssfWorkbook;
	private XSSFSheet xssfEntrySheet;
	private XSSFSheet xssfHideenDataSheet;
	/**
	 * Index of the next free row on the hidden sheet. Each drop-down list takes one row, and this
	 * counter tracks how many rows the add methods have used. generate resets it.
	 */
	int hiddenSheetRowCount;

	/**
	 * 
	 * Method is used to provide the dataValidation at hiddenSheet for ServiceRoute
	 * Name
	 * 
	 * @param servieRouteId
	 */
	private void addTransportServiceRouteNameHiddenSheet(Long servieRouteId) {
		List<NameValueModel> trnsRouteName = transServiceRouteService.findAllServiceNameByRouteId(null, servieRouteId);
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(TRANS_SERVICE_ROUTE_NAME);
		// The named range below needs at least one created cell; with an empty or null list the
		// else branch handles the reference.
		if (trnsRouteName != null && !trnsRouteName.isEmpty()) {
			XSSFCell lastCell = null;
			// Cells keep the list index as their column, so a null value leaves a gap and lastCell
			// ends at the last non-null entry; the range runs from column A to it, gaps included.
			for (int i = 0; i < trnsRouteName.size(); i++) {
				NameValueModel trnsRouteNames = trnsRouteName.get(i);
				String trnsRouteNameshideenSheet = trnsRouteNames.getValue();
				if (trnsRouteNameshideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(trnsRouteNameshideenSheet);
				}
			}
			// POI rows are 0-based but the reference is 1-based, hence +1; on row 0 with values in
			// three columns, lastCell index 2 becomes column C, giving hiddenDataSheet!$A$1:$C$1.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With an empty list, the name refers to the empty first cell of its row.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * 
	 * Method is used to provide the dataValidation at hiddenSheet for Route Stop
	 * Name
	 * 
	 * @param trnasservieRouteId
	 */
	private void addTransportRouteNameHiddenSheet(Long trnasservieRouteId) {
		// Stops are fetched by the service route id alone; the first two arguments are passed as
		// null.
		List<NameValueModel> trnsRouteName = transServiceRouteStopService.findAllRouteStops(null, null,
				trnasservieRouteId);
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(SERVICE_ROUTE_STOP);
		if (trnsRouteName != null && !trnsRouteName.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < trnsRouteName.size(); i++) {
				NameValueModel trnsRouteNames = trnsRouteName.get(i);
				// Each option holds the stop id, a slash, then the value; an entry with id 7
				// becomes 7/ followed by its value, so the picked text carries the id along with
				// the name.
				String trnsRouteNameshideenSheet = trnsRouteNames.getId() + "/" + trnsRouteNames.getValue();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(trnsRouteNameshideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			// With no stops, a single space fills column A, so the name still refers to a one-cell
			// range and the drop-down shows one blank choice.
			XSSFCell lastCellX = hiddenSheetRow.createCell(0);
			lastCellX.setCellValue(" ");
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		// Here the counter advances once after either branch, keeping every later list on the next
		// free row.
		hiddenSheetRowCount++;
	}

	/**
	 * 
	 * Method is used to provide the dataValidation at hiddenSheet for User Type
	 */
	private void addALLTransUserTypeToHiddenSheet() {
		List<TransPersonCoverdUSerType> userTypelsit = TransPersonCoverdUSerType.gettransPersonCoverdUserType();
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(USER_TYPE);
		if (userTypelsit != null && !userTypelsit.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < userTypelsit.size(); i++) {
				TransPersonCoverdUSerType userType = userTypelsit.get(i);
				// The code value is what users pick in the user-type column, and the per-type
				// person lists are named from the same value.
				String mobileCountryCodehideenSheet = userType.getCodeValue();
				if (mobileCountryCodehideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(mobileCountryCodehideenSheet.toString());
				}
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Method is used to provide 
	 * the dataValidation at hiddenSheet for User Name
	 * @param academyLocationId
	 * @param transServiceRouteId
	 */
	private void addALLTransUsersToHiddenSheet(List<Long> academyLocationId, Long transServiceRouteId) {
		// Route user ids are fetched once and passed to every per-type person lookup below.
		List<Long> userIds = transServiceRouteUserService.getIdOfTransServiceRouteUsers(transServiceRouteId);
		List<TransPersonCoverdUSerType> userTypelsit = TransPersonCoverdUSerType.gettransPersonCoverdUserType();
		// One hidden row and one workbook name per user type, in the enum list's order, so this
		// method advances the counter by the number of types; three types starting at row 3 take
		// rows 3 to 5.
		for (TransPersonCoverdUSerType model : userTypelsit) {
			List<ActiveInactiveDateValueModel> users = personOptedService.findAllPersonsByServiceNameAndUserType(
					"Transport", model.getCodeName(), academyLocationId, null, userIds);
			XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
			Name namedUsers = xssfWorkbook.createName();
			// The name is USERTYPE_, the type's code value and _personCoverd, with each
			// SPECIAL_CHARACTERS entry replaced by an underscore; it must follow the same pattern
			// the user-name drop-down in validHeader builds from the picked type.
			String replaceStr = "USERTYPE_" + model.getCodeValue();
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, "_");
			}
			namedUsers.setNameName(replaceStr + "_personCoverd");

			if (!users.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < users.size(); i++) {
					// Each person model is read through NameValueModel and written as code/value;
					// code 12 with value X gives 12/X.
					NameValueModel nameValueModel = users.get(i);
					String personCoverdUser = nameValueModel.getCode() + "/" + nameValueModel.getValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(personCoverdUser);
				}
				namedUsers.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			} else {
				// Same single-space fallback as the stop list, so a type with no persons still has
				// a valid named range to point at.
				XSSFCell lastCellX = xhiddenSheetRow.createCell(0);
				lastCellX.setCellValue(" ");
				namedUsers.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCellX.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		}
	}

	/**
	 * 
	 * Method is used to provide the dataValidation UsageStatus
	 */
	private void addALLTransUsageStatutsToHiddenSheet() {
		// Yes/no options for the usage-status drop-down; each non-null code value fills one cell
		// of this row.
		List<YesNoEnum> usageStatus = YesNoEnum.getyesNoEnums();
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(USAGE_STATUS);
		if (usageStatus != null && !usageStatus.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < usageStatus.size(); i++) {
				YesNoEnum usageStatuss = usageStatus.get(i);
				String mobileCountryCodehideenSheet = usageStatuss.getCodeValue();
				if (mobileCountryCodehideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(mobileCountryCodehideenSheet);
				}
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * 
	 * used to generate the entry sheet with Mandatory/Optional fields on person
	 * coverd
	 * 
	 * @param trnasservieRouteId
	 * @param academyLocationId
	 * @return the generated Excel file
	 */
	public synchronized String generate(Long trnasservieRouteId, List<Long> academyLocationId) {
		// Reset before any add method runs, so the first list always lands on hidden row 0
		// regardless of earlier calls.
		hiddenSheetRowCount = 0;

		// A fresh workbook per call; the sheets and names below all belong to it.
		xssfWorkbook = new XSSFWorkbook();
		/**
		 * Create entry and hidden sheet.
		 */
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		// Created second, so it has sheet index 1, the index setSheetVisibility uses in the header
		// loop.
		xssfHideenDataSheet = xssfWorkbook.createSheet("hiddenDataSheet");

		/**
		 * Adding the TransPersonCoverd drop-down data in the hidden sheet
		 */
		addTransportServiceRouteNameHiddenSheet(trnasservieRouteId);
		addTransportRouteNameHiddenSheet(trnasservieRouteId);
		addALLTransUserTypeToHiddenSheet();
		addALLTransUsersToHiddenSheet(academyLocationId, trnasservieRouteId);
		addALLTransUsageStatutsToHiddenSheet();

		/**
		 * Create header row.
		 */
		final XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31f);
		xssfEntrySheet.setDefaultColumnWidth(18);

		/**
		 * Creating header font and set the specific properties of it.
		 */
		XSSFFont headerFont = xssfWorkbook.createFont();
		// Font for mandatory headers: white bold Arial 11, drawn over the coral fill applied in
		// the loop.
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		/**
		 * Mandatory and Non-Mandatory color set both are different.
		 */
		XSSFFont headerNonMandatoryFont = setColorAndCondition();

		// Looked up with the header label text in the loop, so it is keyed by label; it supplies
		// each header's mandatory and visible flags.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);
		// Maps header code to label; the labels become header text and the basis of every later
		// column match.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false,
				IMPORT_UTILITY_MASTER_CODE);

		/**
		 * Main sheet header row values
		 */
		String[] headerEntry = setHeaderValueFormTemplate(loaderCodeLabelMap);

		// cellIndex only grows for non-null labels, so a code missing from the map drops its
		// column and later ones shift left; columnCount tracks the index of the cell just created.
		int cellIndex = 0;
		XSSFCell cell = null;
		// Validation rows are 0-based: 1 skips the header row and 65536 is the last covered row
		// index.
		int firstRow = 1;
		int lastRow = 65536;
		int columnCount = 0;
		for (String headerColoumn : headerEntry) {
			if (headerColoumn != null) {
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerColoumn);
				cell = headerRow.createCell(cellIndex++);
				cell.setCellValue(headerColoumn);
				XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
				XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
				// Without a LoaderHeader for this label the header cell keeps the default style
				// and stays visible unless it is one of the id columns.
				if (loaderHeader != null) {
					if (loaderHeader.getIsMandatory()) {
						// With the FINE_DOTS pattern set below, this background colour shows in
						// the fill: coral for mandatory headers, white for optional ones.
						xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
						xssfCellStyle.setFont(headerFont);
					} else {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
						xssfCellStyle.setFont(headerNonMandatoryFont);
					}
					if (!loaderHeader.getIsVisible()) {
						// columnCount equals this header's column index here, so the column being
						// built is the one hidden.
						xssfEntrySheet.setColumnHidden(columnCount, true);
					}

					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					cell.setCellStyle(xssfCellStyle);

					// The two id headers come first in the header array, so when both labels exist
					// they sit in columns 0 and 1, which are hidden; setValueFormHeader fills
					// their values.
					if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(SERVICE_ROUTE_NAME_HEADER_ID))) {
						xssfEntrySheet.setColumnHidden(0, true);
					}
					if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ROUTE_NAME_HEADER_ID))) {
						xssfEntrySheet.setColumnHidden(1, true);
					}
				} else {
					if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(SERVICE_ROUTE_NAME_HEADER_ID))) {
						xssfEntrySheet.setColumnHidden(0, true);
					}
					if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ROUTE_NAME_HEADER_ID))) {
						xssfEntrySheet.setColumnHidden(1, true);
					}
				}
				// cellIndex was already incremented, so validHeader receives one past this column
				// and subtracts 1; the first header passes 1 and validates column 0.
				validHeader(loaderCodeLabelMap, cellIndex, firstRow, lastRow, headerColoumn, validationHelper);
				columnCount++;

				// Index 1 is the hidden data sheet; VERY_HIDDEN keeps it out of Excel's unhide
				// menu while its named rows still feed the drop-downs.
				xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
			}
		}
		// Runs after the header loop and skips null labels the same way, so the route values line
		// up under their headers.
		setValueFormHeader(trnasservieRouteId, loaderCodeLabelMap, headerEntry);
		// The returned string is whatever generateExcelFile produces for this workbook under the
		// peopleCoveredLoader base name.
		return generateExcelFile("peopleCoveredLoader", xssfWorkbook);
	}

	/**
	 * Main sheet header row values
	 * 
	 * @param loaderCodeLabelMap
	 * @return the header labels in column order
	 */
	private static String[] setHeaderValueFormTemplate(Map<String, String> loaderCodeLabelMap) {
		// This order is the entry sheet's column order; a code absent from the map yields null,
		// which generate and setValueFormHeader skip. User name directly follows user type, which
		// the user-name drop-down relies on through RC[-1].
		return new String[] { loaderCodeLabelMap.get(SERVICE_ROUTE_NAME_HEADER_ID),
				loaderCodeLabelMap.get(ROUTE_NAME_HEADER_ID), loaderCodeLabelMap.get(SERVICE_ROUTE_NAME_HEADER_POSITION),
				loaderCodeLabelMap.get(ROUTE_NAME_HEADER_POSITION), loaderCodeLabelMap.get(USER_TYPE_HEADER_POSITION),
				loaderCodeLabelMap.get(USER_NAME_HEADER_POSITION),
				loaderCodeLabelMap.get(SERVICE_ROUTE_STOP_HEADER_POSITION),
				loaderCodeLabelMap.get(USAGE_STATUS_HEADER_POSITION),
				loaderCodeLabelMap.get(ADDITION_EFFECTIVE_FROM_POSITION),
				loaderCodeLabelMap.get(REMOVAL_EFFECTIVE_FROM_HEADER_POSITION) };
	}

	/**
	 * Mandatory and Non-Mandatory color set both are different.
	 * 
	 * @return the font for non-mandatory headers
	 */
	private XSSFFont setColorAndCondition() {
		/**
		 * Creating header font and set the specific properties of it.
		 */
		XSSFFont readOnlyHeaderFont = xssfWorkbook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		/**
		 * Creating header font and set the specific properties of it.
		 */
		XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
		// Black bold Arial 11, returned for optional headers so their text shows on the white
		// fill.
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		return headerNonMandatoryFont;
	}

	/**
	 * Fills the first data row with the values of the service route.
	 * @param trnasservieRouteId
	 * @param loaderCodeLabelMap
	 * @param headerEntry
	 */
	private void setValueFormHeader(Long trnasservieRouteId, Map<String, String> loaderCodeLabelMap,
			String[] headerEntry) {
		// Index 1 is the first row under the header.
		int rowIndex = 1;
		// The route supplies the service name, its id, and its route's id and name for the row
		// below.
		TransServiceRoute transServiceRoute = transServiceRouteService.findById(trnasservieRouteId);
		XSSFRow valueRow = xssfEntrySheet.createRow(rowIndex++);
		int columnIndex = 0;
		// Each non-null label takes the next column, matching the header loop; a column matching
		// none of the four checks is left as an empty cell.
		for (String column : headerEntry) {
			if (column != null) {
				XSSFCell valueCell = valueRow.createCell(columnIndex++);
				if (column.equalsIgnoreCase(loaderCodeLabelMap.get(SERVICE_ROUTE_NAME_HEADER_POSITION))
						&& transServiceRoute.getServiceName() != null) {
					valueCell.setCellValue(transServiceRoute.getServiceName());
				}
				// Ids are written as numeric cells; these two id columns are the ones generate
				// hides.
				if (column.equalsIgnoreCase(loaderCodeLabelMap.get(SERVICE_ROUTE_NAME_HEADER_ID))
						&& transServiceRoute.getId() != null) {
					valueCell.setCellValue(transServiceRoute.getId().longValue());
				}
				if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ROUTE_NAME_HEADER_ID))
						&& transServiceRoute.getRoute().getId() != null) {
					valueCell.setCellValue(transServiceRoute.getRoute().getId().longValue());
				}
				if (column.equalsIgnoreCase(loaderCodeLabelMap.get(ROUTE_NAME_HEADER_POSITION))
						&& transServiceRoute.getRoute().getRouteName() != null) {
					valueCell.setCellValue(transServiceRoute.getRoute().getRouteName());
				}
			}
		}
	}

	/**
	 * Adds the drop-down data validation for the column of the given header.
	 * @param loaderCodeLabelMap
	 * @param k
	 * @param firstRow
	 * @param lastRow
	 * @param headerColoumn
	 * @param validationHelper
	 */
	private void validHeader(Map<String, String> loaderCodeLabelMap, int k, int firstRow, int lastRow,
			String headerColoumn, XSSFDataValidationHelper validationHelper) {
		// Each block below matches one header label and constrains that column from firstRow to
		// lastRow to the list held by a workbook name.
		if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(SERVICE_ROUTE_STOP_HEADER_POSITION))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint(SERVICE_ROUTE_STOP);
			// k - 1 turns the count passed by generate back into this column's 0-based index.
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			xssfEntrySheet.addValidationData(dv);
		}
		if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER_POSITION))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint(USER_TYPE);
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			xssfEntrySheet.addValidationData(dv);
		}
		// The argument lists the parts of a person-list name: USERTYPE_, the value INDIRECT reads
		// in R1C1 style from RC[-1], the cell one column left in the same row, and _personCoverd;
		// the resulting formula becomes the list constraint.
		if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_NAME_HEADER_POSITION))) {
			String validationStr = createValidation(
					"\"" + "USERTYPE" + "_\",INDIRECT(\"RC[-1]\",0),\"" + "_personCoverd" + "\"");
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint(validationStr);
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			xssfEntrySheet.addValidationData(dv);

		}
		// Usage status uses the yes/no list written last on the hidden sheet.
		if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USAGE_STATUS_HEADER_POSITION))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint(USAGE_STATUS);
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			xssfEntrySheet.addValidationData(dv);
		}
	}

}
