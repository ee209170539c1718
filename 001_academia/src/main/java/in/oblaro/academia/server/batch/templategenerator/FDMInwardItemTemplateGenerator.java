/*
 * Builds an Excel bulk-upload workbook for inward items and returns the String result of the
 * inherited generateExcelFile. generate starts a fresh workbook with an entry sheet and a data
 * sheet. Eight helpers then each write one row of choices onto the data sheet and register a
 * workbook Name whose formula points at that row. Header labels come from the loader header
 * configuration, looked up by code; each label found becomes a header cell, styled by its
 * mandatory and visible flags, and dropdown columns get a list validation that refers to the
 * matching Name. The helpers share the workbook, both sheets and the row counter through fields,
 * so they work only inside generate, after those fields are reset.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSUserDetailModel;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.InvtServiceProviderMaster;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.InventoryTypeMasterService;
import in.oblaro.academia.server.service.InvtServiceProviderMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserService;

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

/**
 * A Spring component is a singleton unless scoped otherwise, so every caller shares the workbook
 * fields below; generate is synchronized so two callers cannot write into the same workbook at
 * once.
 */
@Component
public class FDMInwardItemTemplateGenerator extends CommonLoaderTemplate {

	// * Getting Services.
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private StaffService staffService;
	@Autowired
	private UserService userService;
	@Autowired
	private InventoryTypeMasterService inventoryTypeMasterService;
	/**
	 * Queried twice per generate, once for each of the two country-code rows.
	 */
	@Autowired
	private CountryService countryService;
	@Autowired
	private InvtServiceProviderMasterService invtServiceProviderMasterService;

	/**
	 * Loader code under which the header configuration for this template is looked up; both label
	 * maps in generate use it.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Inward Item";

	/**
	 * Absolute-reference prefix for column A of the data sheet; it must match the sheet name
	 * created in generate, because every named-range formula starts with it and the caller appends
	 * the row, a colon and the end cell.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/**
	 * Header codes: each is a key into the code-to-label map, and the eight dropdown codes are
	 * also used as workbook Name names; validHeader repeats those names as string literals, so
	 * changing a value here means changing it there too.
	 */
	private static final String ENTRY_TYPE_HEADER = "ENTRY_TYPE_HEADER";
	private static final String ITEM_CATEGORY_HEADER = "ITEM_CATEGORY_HEADER";
	private static final String SENDER_NAME_HEADER = "SENDER_NAME_HEADER";
	private static final String CELL_COUNTRY_CODE_HEADER = "CELL_COUNTRY_CODE_HEADER";
	private static final String SENDER_CONTACT_NUMBER_HEADER = "SENDER_CONTACT_NUMBER_HEADER";
	private static final String RECEIVER_NAME_HEADER = "RECEIVER_NAME_HEADER";
	private static final String CELL_COUNTRY_CODE_HEADER2 = "CELL_COUNTRY_CODE_HEADER2";
	private static final String RECEIVER_CONTACT_NUMBER_HEADER = "RECEIVER_CONTACT_NUMBER_HEADER";
	private static final String INWARD_ENTRY_BY_HEADER = "INWARD_ENTRY_BY_HEADER";
	private static final String SERVICE_PROVIDER_HEADER = "SERVICE_PROVIDER_HEADER";
	private static final String DOCKET_NUMBER_HEADER = "DOCKET_NUMBER_HEADER";
	private static final String RECEIVING_DATE_HEADER = "RECEIVING_DATE_HEADER";
	private static final String BILL_NO_HEADER = "BILL_NO_HEADER";
	private static final String BILL_NUMBER_HEADER = "BILL_NUMBER_HEADER";
	private static final String BILL_AMOUNT_HEADER = "BILL_AMOUNT_HEADER";
	private static final String REMARK_HEADER = "REMARK_HEADER";
	
	
	/**
	 * Per-call state that generate resets: the workbook, the sheet users fill in (index 0) and the
	 * sheet holding dropdown choices (index 1).
	 */
	private XSSFWorkbook xssfWorkbook;
	private XSSFSheet xssfEntrySheet;
	private XSSFSheet xssfHideenDataSheet;
	/**
	 * Next free row on the data sheet; each helper writes one row at this index and then advances
	 * it, so the order of calls fixes each row's position.
	 */
	int hiddenSheetRowCount;

	
	/**
	 * Writes the single fixed choice and names its row ENTRY_TYPE_HEADER; as the first call it
	 * uses row 0, and with one value in column A the formula becomes hiddenDataSheet!$A$1:$A$1.
	 */
	private void addInwardEntryTypeHiddenSheet() {
		List<String> entryTypeList = new ArrayList<>();
		entryTypeList.add("Inward");
		// Each helper creates a new row at the counter and never reuses one, because every helper
		// advances the counter before returning.
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(this.hiddenSheetRowCount);
		final Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(ENTRY_TYPE_HEADER);
		String entryTypehideenSheet;
		XSSFCell lastCell = null;
		for (int i = 0; i < entryTypeList.size(); i++) {
			entryTypehideenSheet = entryTypeList.get(i);
			if (entryTypehideenSheet != null) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(entryTypehideenSheet);
			}
		}
		// POI rows are 0-based and Excel references are 1-based, hence the +1; the end column is
		// taken from the last cell written.
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
				+ (this.hiddenSheetRowCount + 1));
		this.hiddenSheetRowCount++;
	}

	/**
	 * Puts each non-null inventory type name into one row at the column matching its list index,
	 * so a null entry leaves an empty cell inside the named range instead of shifting later
	 * values. A null or empty list yields a single blank-space cell, so the name still refers to a
	 * one-cell range in column A.
	 */
	private void addInwardCategoryHiddenSheet() {
		List<InvtTypeMaster> invtTypeMasterList = inventoryTypeMasterService.findAll();
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(this.hiddenSheetRowCount);
		final Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(ITEM_CATEGORY_HEADER);
		if (invtTypeMasterList != null && !invtTypeMasterList.isEmpty()) {
			InvtTypeMaster inwardCatItem;
			String inwardCatItemshideenSheet;
			XSSFCell lastCell = null;
			for (int i = 0; i < invtTypeMasterList.size(); i++) {
				inwardCatItem = invtTypeMasterList.get(i);
				inwardCatItemshideenSheet = inwardCatItem.getInventoryType();
				if (inwardCatItemshideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(inwardCatItemshideenSheet);

				}
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		} else {
			final XSSFCell lastCell = hiddenSheetRow.createCell(0);
			lastCell.setCellValue(" ");
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$A$"
					+ (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}

	/**
	 * Same row layout as the category row, filled with each country's ISD code. Unlike that method
	 * it checks whether any cell was written and falls back to a column A range when every code is
	 * null.
	 */
	private void addCellCodeHiddenSheet() {
		List<Country> cellCodeList = countryService.findAll();
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(this.hiddenSheetRowCount);
		final Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(CELL_COUNTRY_CODE_HEADER);
		if (cellCodeList != null && !cellCodeList.isEmpty()) {
			Country inwardSenderCellCode;
			String inwardSenderCellCodehideenSheet;
			XSSFCell lastCell = null;
			for (int i = 0; i < cellCodeList.size(); i++) {
				inwardSenderCellCode = cellCodeList.get(i);
				inwardSenderCellCodehideenSheet = inwardSenderCellCode.getIsdCode();
				if (inwardSenderCellCodehideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(inwardSenderCellCodehideenSheet);

				}
			}
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (this.hiddenSheetRowCount + 1));
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$A$"
						+ (this.hiddenSheetRowCount + 1));
			}
			this.hiddenSheetRowCount++;
		} else {
			final XSSFCell lastCell = hiddenSheetRow.createCell(0);
			lastCell.setCellValue(" ");
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$A$"
					+ (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes a second row of ISD codes under its own name, because each dropdown column refers to
	 * a separately named row; the countries are fetched again for it.
	 */
	private void addCellCode2HiddenSheet() {
		List<Country> cellCodeList = countryService.findAll();
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(this.hiddenSheetRowCount);
		final Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(CELL_COUNTRY_CODE_HEADER2);
		if (cellCodeList != null && !cellCodeList.isEmpty()) {
			Country inwardSenderCellCode;
			String inwardSenderCellCodehideenSheet;
			XSSFCell lastCell = null;
			for (int i = 0; i < cellCodeList.size(); i++) {
				inwardSenderCellCode = cellCodeList.get(i);
				inwardSenderCellCodehideenSheet = inwardSenderCellCode.getIsdCode();
				if (inwardSenderCellCodehideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(inwardSenderCellCodehideenSheet);

				}
			}
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (this.hiddenSheetRowCount + 1));
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$A$"
						+ (this.hiddenSheetRowCount + 1));
			}
			this.hiddenSheetRowCount++;
		} else {
			final XSSFCell lastCell = hiddenSheetRow.createCell(0);
			lastCell.setCellValue(" ");
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$A$"
					+ (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists the staff returned for the given locations as code, a slash, then print name; string
	 * concatenation never yields null, so every staff member gets a cell.
	 */
	private void addInwardByUsersHiddenSheet(List<Long> academyLocationIds) {
		List<Staff> staffs = staffService.findAllFacultySmartSearch(null, academyLocationIds, null, null);
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(this.hiddenSheetRowCount);
		final Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(INWARD_ENTRY_BY_HEADER);
		if (staffs != null && !staffs.isEmpty()) {
			Staff inwardEntryByUsers;
			String inwardEntryByUsersshideenSheet;
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				inwardEntryByUsers = staffs.get(i);
				inwardEntryByUsersshideenSheet = inwardEntryByUsers.getCode() + "/" + inwardEntryByUsers.getPrintName();
				if (inwardEntryByUsersshideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(inwardEntryByUsersshideenSheet);
				}
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		} else {
			final XSSFCell lastCell = hiddenSheetRow.createCell(0);
			lastCell.setCellValue(" ");
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$A$"
					+ (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}

	/**
	 * Looks up users for the given locations in the fixed groups 1, 2 and 5 and writes code/value
	 * for each one with no null filtering. Unlike the other helpers, the counter is advanced once,
	 * after both branches.
	 */
	private void addReceiverNamesHiddenSheet(List<Long> academyLocationIds) {
		List<Long> userGroupIds = new ArrayList<>();
		userGroupIds.add(1L);
		userGroupIds.add(2L);
		userGroupIds.add(5L);
		List<WSUserDetailModel> wsUser = userService.findUserByAcademyLocationIdAndUserGroupId(null, academyLocationIds,
				userGroupIds);
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(this.hiddenSheetRowCount);
		final Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(RECEIVER_NAME_HEADER);
		if (wsUser != null && !wsUser.isEmpty()) {
			WSUserDetailModel recieverUsers;
			String recieverUsershideenSheet;
			XSSFCell lastCell = null;
			for (int i = 0; i < wsUser.size(); i++) {
				recieverUsers = wsUser.get(i);
				recieverUsershideenSheet = recieverUsers.getCode() + "/" + recieverUsers.getValue();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(recieverUsershideenSheet);
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (this.hiddenSheetRowCount + 1));
		} else {
			// Empty result: a blank cell in column A; the end column is still derived from that
			// cell, which gives the one-cell range $A$n:$A$n.
			final XSSFCell lastCell = hiddenSheetRow.createCell(0);
			lastCell.setCellValue(" ");
			namedRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$" + CellReference
							.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
		}
		this.hiddenSheetRowCount++;
	}

	/**
	 * One row of provider names with null names skipped; an empty result gets the same blank
	 * fallback as the category row.
	 */
	private void addServiceProviderHiddenSheet() {
		List<InvtServiceProviderMaster> invtServiceProviderMaster = invtServiceProviderMasterService.findAll();
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(this.hiddenSheetRowCount);
		final Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(SERVICE_PROVIDER_HEADER);
		if (invtServiceProviderMaster != null && !invtServiceProviderMaster.isEmpty()) {
			InvtServiceProviderMaster invtServiceProviderMaster1;
			String invtServiceProviderMaster1hideenSheet;
			XSSFCell lastCell = null;
			for (int i = 0; i < invtServiceProviderMaster.size(); i++) {
				invtServiceProviderMaster1 = invtServiceProviderMaster.get(i);
				invtServiceProviderMaster1hideenSheet = invtServiceProviderMaster1.getProviderName();
				if (invtServiceProviderMaster1hideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(invtServiceProviderMaster1hideenSheet);

				}
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		} else {
			final XSSFCell lastCell = hiddenSheetRow.createCell(0);
			lastCell.setCellValue(" ");
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$A$"
					+ (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}

	/**
	 * Fixed Yes/No choices. Called last, after seven helpers that each advanced the counter once,
	 * it fills row index 7, so the name refers to hiddenDataSheet!$A$8:$B$8.
	 */
	private void addIsBillNoHiddenSheet() {
		List<String> billNoList = new ArrayList<>();
		billNoList.add("Yes");
		billNoList.add("No");
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(this.hiddenSheetRowCount);
		final Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(BILL_NO_HEADER);
		String inwardBillNohideenSheet;
		XSSFCell lastCell = null;
		for (int i = 0; i < billNoList.size(); i++) {
			inwardBillNohideenSheet = billNoList.get(i);
			if (inwardBillNohideenSheet != null) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(inwardBillNohideenSheet);
			}
		}
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
				+ (this.hiddenSheetRowCount + 1));
		this.hiddenSheetRowCount++;
	}

	/**
	 * Rebuilds the template from scratch on every call. academyLocationIds narrows only the staff
	 * list and the receiver list.
	 */
	public synchronized String generate(final Boolean isSchool, List<Long> academyLocationIds) {
		// All per-call fields are reset before any helper runs, because the helpers read them.
		this.xssfWorkbook = new XSSFWorkbook();
		this.hiddenSheetRowCount = 0;
		// Creation order sets the sheet indexes, entry sheet 0 and data sheet 1, which the
		// visibility call in the loop relies on.
		this.xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		this.xssfHideenDataSheet = xssfWorkbook.createSheet("hiddenDataSheet");
		
		// This order fixes the rows: entry type in Excel row 1 through bill choices in row 8. The
		// Names carry the references, so reordering only moves rows and does not break the
		// dropdowns.
		addInwardEntryTypeHiddenSheet();
		addInwardCategoryHiddenSheet();
		addCellCodeHiddenSheet();
		addInwardByUsersHiddenSheet(academyLocationIds);
		addCellCode2HiddenSheet();
		addReceiverNamesHiddenSheet(academyLocationIds);
		addServiceProviderHiddenSheet();
		addIsBillNoHiddenSheet();

		// Row 0 holds the headers; data entry and validations start at firstRow 1.
		final XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
		// k is the next header column; it advances only for labels that exist, so no empty column
		// is left when a code has no label.
		int k = 0;
		
		final int firstRow = 1;
		// Validations cover row indexes 1 through 65536 of each dropdown column.
		final int lastRow = 65536;
		// Counts the headers placed; it moves in step with k, so it equals the column of the cell
		// just created when it is used for hiding.
		int columnCount = 0;
		headerRow.setHeightInPoints(31);
		this.xssfEntrySheet.setDefaultColumnWidth(18);



		// Font for mandatory headers, white bold Arial 11 set against the coral fill; the
		// bill-choice header uses it too.
		final XSSFFont headerFont = this.xssfWorkbook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		final XSSFFont headerNonMandatoryFont = setColorAndCondition();

		// Keyed by label, giving each header's flags; the next map is keyed by code and gives the
		// labels.
		final Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);

		final Map<String, String> loaderCodeLabelMap = this.loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(false, IMPORT_UTILITY_MASTER_CODE);

		// Labels in fixed column order; a code missing from the map gives null, and null entries
		// are skipped below.
		final String headerEntry[] = setHeaderValueFormTemplate(loaderCodeLabelMap);

		for (final String creditHeaderColoumn : headerEntry) {
			if (creditHeaderColoumn != null) {
				// Null when the label has no configuration; such a header gets no style and stays
				// visible, but still gets its dropdown.
				final LoaderHeader loaderHeader = loaderHeaderLabelMap.get(creditHeaderColoumn);
				
				final XSSFCell cellc = headerRow.createCell(k++);
				cellc.setCellValue(creditHeaderColoumn);
				// A new helper and a new style are made for each header, so each header cell has
				// its own style.
				final XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);
				final XSSFCellStyle xssfCellStyle = this.xssfWorkbook.createCellStyle();
				if (loaderHeader != null) {

					// Mandatory headers get the coral fill with white text; the others get a white
					// fill with black text.
					if (loaderHeader.getIsMandatory()) {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
						xssfCellStyle.setFont(headerFont);
					} else {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
						xssfCellStyle.setFont(headerNonMandatoryFont);
						
					}
					// A hidden column keeps its position, so the column indexes used by the
					// validations do not change.
					if (!loaderHeader.getIsVisible()) {
						this.xssfEntrySheet.setColumnHidden(columnCount, true);
					}
					// The bill-choice header overrides the fill to light yellow and takes the
					// white header font whatever its mandatory flag. Both branches then apply the
					// same dotted fill pattern, centring, borders and wrapping.
					if ((loaderHeader.getHeaderCode()).equals(BILL_NO_HEADER)) {
						xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
						xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
						xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
						xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
						xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
						xssfCellStyle.setBorderBottom(BorderStyle.THIN);
						xssfCellStyle.setWrapText(true);
						xssfCellStyle.setFont(headerFont);
						cellc.setCellStyle(xssfCellStyle);
					} else {
						xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
						xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
						xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
						xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
						xssfCellStyle.setBorderBottom(BorderStyle.THIN);
						xssfCellStyle.setWrapText(true);
						cellc.setCellStyle(xssfCellStyle);

					}

				}
				// k was already advanced past this cell, so validHeader works on column k - 1.
				validHeader(loaderCodeLabelMap, k, firstRow, lastRow, creditHeaderColoumn, validationHelper);
				
				columnCount++;
				
				// Index 1 is the data sheet; very hidden keeps it out of Excel's unhide menu while
				// its named ranges still resolve. It is set on each pass through the loop, with
				// the same effect every time.
				this.xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
			}

		}

		// The finished workbook goes to the inherited writer, and its String result is returned as
		// is.
		return generateExcelFile("fdmInwardItemEntry", this.xssfWorkbook);
	}

	/**
	 * This order is the column order of the entry sheet. Adding a dropdown code means adding it
	 * here, adding a row helper that registers the same Name, and adding a validHeader branch.
	 */
	private static String[] setHeaderValueFormTemplate(final Map<String, String> loaderCodeLabelMap) {
		final String headerEntry[] = { loaderCodeLabelMap.get(ENTRY_TYPE_HEADER),
				loaderCodeLabelMap.get(ITEM_CATEGORY_HEADER), loaderCodeLabelMap.get(SENDER_NAME_HEADER),
				loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER),
				loaderCodeLabelMap.get(SENDER_CONTACT_NUMBER_HEADER),

				loaderCodeLabelMap.get(RECEIVER_NAME_HEADER), loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER2),
				loaderCodeLabelMap.get(RECEIVER_CONTACT_NUMBER_HEADER), loaderCodeLabelMap.get(INWARD_ENTRY_BY_HEADER),
				loaderCodeLabelMap.get(SERVICE_PROVIDER_HEADER), loaderCodeLabelMap.get(DOCKET_NUMBER_HEADER),
				loaderCodeLabelMap.get(RECEIVING_DATE_HEADER),

				loaderCodeLabelMap.get(BILL_NO_HEADER), loaderCodeLabelMap.get(BILL_NUMBER_HEADER),
				loaderCodeLabelMap.get(BILL_AMOUNT_HEADER), loaderCodeLabelMap.get(REMARK_HEADER), };
		return headerEntry;
	}

	/**
	 * Returns a black bold Arial 11 font, used for headers that are not mandatory.
	 */
	private XSSFFont setColorAndCondition() {
		final XSSFFont readOnlyHeaderFont = this.xssfWorkbook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		final XSSFFont headerNonMandatoryFont = this.xssfWorkbook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		return headerNonMandatoryFont;
	}

	/**
	 * Adds a dropdown to the column just written when its label matches, ignoring case, the label
	 * of one of the eight list codes. The list constraint names the workbook Name, so the dropdown
	 * shows whatever row that Name refers to on the data sheet. Labels of the other codes, such as
	 * sender name or bill amount, match no branch and stay free text. When the map has no label
	 * for a code, equalsIgnoreCase receives null and returns false, so that branch is skipped.
	 */
	private void validHeader(final Map<String, String> loaderCodeLabelMap, int k, final int firstRow, final int lastRow,
			final String creditHeaderColoumn, final XSSFDataValidationHelper validationHelper) {
		if (creditHeaderColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ENTRY_TYPE_HEADER))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint("ENTRY_TYPE_HEADER");
			// Example: a label placed in column C arrives with k = 3, and the range covers column
			// index 2 for rows 1 through 65536.
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			this.xssfEntrySheet.addValidationData(dv);
		}
		if (creditHeaderColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ITEM_CATEGORY_HEADER))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint("ITEM_CATEGORY_HEADER");
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			this.xssfEntrySheet.addValidationData(dv);
		}
		if (creditHeaderColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint("CELL_COUNTRY_CODE_HEADER");
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			this.xssfEntrySheet.addValidationData(dv);
		}
		if (creditHeaderColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(RECEIVER_NAME_HEADER))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint("RECEIVER_NAME_HEADER");
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			this.xssfEntrySheet.addValidationData(dv);
		}
		if (creditHeaderColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER2))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint("CELL_COUNTRY_CODE_HEADER2");
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			this.xssfEntrySheet.addValidationData(dv);
		}
		if (creditHeaderColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(INWARD_ENTRY_BY_HEADER))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint("INWARD_ENTRY_BY_HEADER");
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			this.xssfEntrySheet.addValidationData(dv);
		}
		if (creditHeaderColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(SERVICE_PROVIDER_HEADER))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint("SERVICE_PROVIDER_HEADER");
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			this.xssfEntrySheet.addValidationData(dv);
		}
		// Yes/No choices, taken from the row written by addIsBillNoHiddenSheet.
		if (creditHeaderColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(BILL_NO_HEADER))) {
			final DataValidationConstraint dataValidationConstraint = validationHelper
					.createFormulaListConstraint("BILL_NO_HEADER");
			final CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
			final DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
			this.xssfEntrySheet.addValidationData(dv);
		}

	}
}
