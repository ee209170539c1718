/*
 * Builds the Excel template for bulk hostel check-out, which has an entry sheet pre-filled with
 * one row per allotment and a very hidden sheet holding the dropdown values. generate resets the
 * shared workbook fields, then calls four helpers that each write one hidden-sheet row and
 * register a workbook name over it. It then writes header cells whose labels and styles come from
 * the loader-header configuration, and attaches list validations that refer to those names by
 * text. Last, it fills the data rows from hostelService and passes the workbook to the inherited
 * generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.entity.HostelCheckoutReason;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.HostelCheckoutReasonService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StaffService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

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
 * Spring components are singletons by default, so the workbook fields below are shared by every
 * caller; the helpers only work after generate has created the workbook and both sheets.
 */
@Component
public class HostelAllocationCheckOutTemplateGenerator extends CommonLoaderTemplate {
	
	/**
	 * Prefix for names pointing at hidden-sheet cells; callers append a one-based row number and
	 * optionally ":$<col>$<row>" to span a row.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	@Autowired
	private HostelService hostelService;
	
	@Autowired
	private StaffService staffService;
	  
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
    DroolBatchMappingService droolBatchMappingService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService; 
	
	@Autowired
	HostelCheckoutReasonService hostelCheckoutReasonService;
	
	@Autowired
	HostelRoomAllotmentService	hostelRoomAllotmentService;
	
	 /**
	  * Index of the next free hidden-sheet row; each helper writes at this index and then
	  * increments it, so the helpers' call order fixes which row holds which list.
	  */
	 int hiddenSheetRowCount = 0;

	// Declaring the workbook
	private XSSFWorkbook xssfWorkBook = null;

	// Declaring the workbook sheet
	private XSSFSheet xssfEntrySheet = null;

	// Declaring the hidden sheet for Data
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Excel number format applied to the actual financial check-out date column.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	private static final String HOSTEL_ALLOTMENT_ID = "HOSTEL_ALLOTMENT_ID";
	
	private static final String HOSTEL_HEADER = "HOSTEL_HEADER";

	private static final String BUILDING_HEADER = "BUILDING_HEADER";

	private static final String FLOOR_HEADER = "FLOOR_HEADER";

	private static final String ROOM_HEADER = "ROOM_HEADER";

	private static final String ROOM_TYPE_HEADER = "ROOM_TYPE_HEADER";

	private static final String USER_TYPE_HEADER = "USER_TYPE_HEADER";
	
	private static final String STUDENTID_OR_USERID_HEADER = "STUDENT_ID_HEADER";
	
	private static final String FIRST_NAME_HEADER = "FIRST_NAME_HEADER";
	
	private static final String MIDDLE_NAME_HEADER = "MIDDLE_NAME_HEADER";

	private static final String LAST_NAME_HEADER = "LAST_NAME_HEADER";
	
	private static final String NAME_HEADER = "NAME_HEADER";

	/**
	 * Used both as the lookup key for the column label and as the workbook name of the status
	 * dropdown, so changing the value changes both.
	 */
	private static final String ALLOTMENT_STATUS_HEADER = "ALLOTMENT_STATUS_HEADER";

	private static final String BED_NO_HEADER = "BED_NO_HEADER";
	
	private static final String CHECK_IN_DATE_HEADER = "CHECK-INDATE_HEADER";
	
	private static final String CHECK_OUT_DATE_HEADER = "CHECK_OUT_DATE_HEADER";
	
	/**
	 * Also the workbook name of the staff dropdown that the matching column validates against.
	 */
	private static final String KEY_RETUREND_TO = "KEY_RETUREND_TO_HEADER";
	
	/**
	 * Also the workbook name of the check-out reason dropdown.
	 */
	private static final String CHECKED_OUT_REASON = "CHECKED_OUT_REASON_HEADER";
	
	/**
	 * Also the workbook name of the yes/no dropdown.
	 */
	private static final String SERVICE_OPT_OUT_REQUIRED = "SERVICE_OPT_OUT_REQUIRED_HEADER";
	
	/**
	 * Loader code passed to loaderHeaderService to fetch this template's header labels and their
	 * configuration.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Hostel Check-Out";
	
	private static final String ACTUAL_FINANCIAL_CHECK_OUT_DATE__HEADER = "ACTUAL_FINANCIAL_CHECK_OUT_DATE__HEADER";

	// Each hidden sheet row backs a named range used as a dropdown list on the entry sheet
	private void addALLHotselAllotmentStatusToHiddenSheet() {
		// Writes only the CHECKED_OUT code value, in column A, so this dropdown offers one choice;
		// called second, it uses row index 1 and the name resolves to "hiddenDataSheet!$A$2:$A$2".
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedallotmentStatusRow = xssfWorkBook.createName();
		namedallotmentStatusRow.setNameName(ALLOTMENT_STATUS_HEADER);

		int i = 0;
		XSSFCell lastCell = null;
			String allotmentStatusForhideenSheet = AllotmentStatus.CHECKED_OUT.getCodeValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(allotmentStatusForhideenSheet);

		// POI rows are zero-based but A1 references are one-based, hence the +1 on both ends of
		// the range.
		namedallotmentStatusRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		// Advances to the next row so the following helper does not overwrite this list.
		hiddenSheetRowCount++;
	}
	
private void addALLAllotmentByToHiddenSheet(Long academyLocationId) {
		
		// Staff are looked up for the location passed in, which generate takes from the logged-in
		// user; each becomes one cell "code/printName".
		List<Staff> staffs = staffService.findUsersBasedOnAcademyLocation(academyLocationId);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name approverRow = xssfWorkBook.createName();
		approverRow.setNameName(KEY_RETUREND_TO);
			if(staffs != null && staffs.size() > 0) {
				XSSFCell lastCell = null;
					for (int i = 0; i < staffs.size(); i++) {
						Staff staff = staffs.get(i);
						String approverhideenSheet = staff.getCode() +"/"+staff.getPrintName() ;
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(approverhideenSheet);
				}
			// lastCell is the rightmost filled cell, so the range spans exactly the staff values;
			// with no staff the name refers to the empty first cell of the row.
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			// With no staff, no cell is created and the name points at the single first cell of
			// the row, so the dropdown has one blank entry.
			approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
			hiddenSheetRowCount++;
	}

	
	public void addALLHosteCheckOutReasonToHiddenSheet() {
		
		// Each reason's item value becomes one cell in this row; with three reasons at row index 2
		// the name becomes "hiddenDataSheet!$A$3:$C$3".
		List<HostelCheckoutReason> nameValues = this.hostelCheckoutReasonService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedhostelRow = xssfWorkBook.createName();
		namedhostelRow.setNameName(CHECKED_OUT_REASON);
		XSSFCell lastCell = null;
		if (!nameValues.isEmpty()) {
		for (int i = 0; i < nameValues.size(); i++) {
			HostelCheckoutReason nameValueModel = nameValues.get(i);
			String hostelForhideenSheet = nameValueModel.getItemValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(hostelForhideenSheet);
		}
		namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
				+ (hiddenSheetRowCount + 1));
		} else {
			// A single-space placeholder keeps the named range non-empty when no reasons exist.
			lastCell = xhiddenSheetRow.createCell(0);
			lastCell.setCellValue(" ");
			namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}
	
	private void addALLHotselServiceOptToHiddenSheet() {
		 // NO is added before YES, so NO sits in column A and YES in column B, which is also the
		 // order shown in the dropdown.
		 List<YesNoEnum> yesNoOptions = new ArrayList<>();
		 yesNoOptions.add(YesNoEnum.NO);
		 yesNoOptions.add(YesNoEnum.YES);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedhostelRow = xssfWorkBook.createName();
		namedhostelRow.setNameName(SERVICE_OPT_OUT_REQUIRED);
		XSSFCell lastCell = null;
		if (!yesNoOptions.isEmpty()) {
		for (int i = 0; i < yesNoOptions.size(); i++) {
			YesNoEnum nameValueModel = yesNoOptions.get(i);
			String hostelForhideenSheet = nameValueModel.getCodeValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(hostelForhideenSheet);
		}
		namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
				+ (hiddenSheetRowCount + 1));
		} else {
			lastCell = xhiddenSheetRow.createCell(0);
			lastCell.setCellValue(" ");
			namedhostelRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Rebuilds the whole workbook on each call; synchronized because all callers share the
	 * workbook fields and the row counter.
	 */
	public synchronized String generate(Long academyLocationId) {
		// Resetting the counter makes hidden rows start at index 0 again; without it a second call
		// would place the lists lower while the new sheet begins empty.
		this.hiddenSheetRowCount = 0;
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so this sheet has index 1, the index later made very hidden.
		this.xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		XSSFRow headerRow = null;
		// The staff dropdown uses the logged-in user's location, while the allotment rows use the
		// academyLocationId argument.
		Long alId = academiaHelper.getLoggedInAcademyLocationId(); 
		// This order gives one-based hidden rows 1 = yes/no, 2 = status, 3 = reasons, 4 = staff.
		addALLHotselServiceOptToHiddenSheet();
		addALLHotselAllotmentStatusToHiddenSheet();
		addALLHosteCheckOutReasonToHiddenSheet();
		addALLAllotmentByToHiddenSheet(alId);
		headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);

		XSSFFont headerFont = null;
		// White bold font used on mandatory header cells, which also get a coral fill.
		headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont readOnlyHeaderFont = null;
		readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = null;
		headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
			// The first map is keyed by label and gives each column's mandatory and visible
			// settings; the second maps each code constant to its label.
			Map<String,LoaderHeader> loaderHeaderLabelMap  = this.loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false,IMPORT_UTILITY_MASTER_CODE);
			Map<String,String> loaderCodeLabelMap  = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false,IMPORT_UTILITY_MASTER_CODE);

			// Fixed column order; a code absent from the map gives null here, and that column is
			// skipped in both loops, which shifts later columns left.
			String headerSheet [] = {loaderCodeLabelMap.get(HOSTEL_ALLOTMENT_ID),loaderCodeLabelMap.get(HOSTEL_HEADER),loaderCodeLabelMap.get(BUILDING_HEADER),loaderCodeLabelMap.get(FLOOR_HEADER),loaderCodeLabelMap.get(ROOM_HEADER),
					
					loaderCodeLabelMap.get(ROOM_TYPE_HEADER),loaderCodeLabelMap.get(USER_TYPE_HEADER),loaderCodeLabelMap.get(STUDENTID_OR_USERID_HEADER),
					
					loaderCodeLabelMap.get(FIRST_NAME_HEADER),loaderCodeLabelMap.get(MIDDLE_NAME_HEADER),loaderCodeLabelMap.get(LAST_NAME_HEADER),
					
					loaderCodeLabelMap.get(NAME_HEADER), loaderCodeLabelMap.get(ALLOTMENT_STATUS_HEADER),
					
					loaderCodeLabelMap.get(BED_NO_HEADER),loaderCodeLabelMap.get(CHECK_IN_DATE_HEADER),
					
					loaderCodeLabelMap.get(CHECK_OUT_DATE_HEADER),loaderCodeLabelMap.get(KEY_RETUREND_TO),
					
					loaderCodeLabelMap.get(CHECKED_OUT_REASON),loaderCodeLabelMap.get(SERVICE_OPT_OUT_REQUIRED),loaderCodeLabelMap.get(ACTUAL_FINANCIAL_CHECK_OUT_DATE__HEADER)

			};
			
			int i = 0;
			XSSFCell cell = null;
			// Zero-based validation rows: index 1 is the first row under the header, and
			// validations reach down to index 65536.
			int firstRow = 1;
			int lastRow = 65536;
			
			int columnCount = 0;
			for(String headerCoulmn :headerSheet) 
		 {
			 // Unlabelled entries create no header cell, so i and columnCount advance only for
			 // labelled columns and stay equal to the column's position.
			 if(headerCoulmn != null) {
				 LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headerCoulmn);
				
			cell = headerRow.createCell(i++);
			cell.setCellValue(headerCoulmn);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			// Header cells whose label has no configuration keep POI's default style.
			if(loaderHeader != null) {
				if (loaderHeader.getIsMandatory() == true) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
				}
				else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if(loaderHeader.getIsVisible()== false) {
					// columnCount equals i - 1 here, the column just created; for example, the
					// third labelled column is index 2.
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
			
			// Matching is by label and ignores case; i - 1 is used because i was already advanced
			// by createCell.
			if (headerCoulmn.equalsIgnoreCase(
					loaderCodeLabelMap.get(ALLOTMENT_STATUS_HEADER))) {
				// The formula list names the workbook name created by the helper, so the dropdown
				// reads its values from that hidden-sheet row.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ALLOTMENT_STATUS_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			
			}
			
			if (headerCoulmn.equalsIgnoreCase(
					loaderCodeLabelMap.get(CHECKED_OUT_REASON))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(CHECKED_OUT_REASON);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			
			}
			if (headerCoulmn.equalsIgnoreCase(
					loaderCodeLabelMap.get(KEY_RETUREND_TO))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(KEY_RETUREND_TO);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			
			}
			
			if (headerCoulmn.equalsIgnoreCase(
					loaderCodeLabelMap.get(SERVICE_OPT_OUT_REQUIRED))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SERVICE_OPT_OUT_REQUIRED);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headerCoulmn.equalsIgnoreCase(
					loaderCodeLabelMap.get(ACTUAL_FINANCIAL_CHECK_OUT_DATE__HEADER))) {
			        // Applies yyyy-MM-dd as the column's default style, so cells the user fills in
			        // later are shown as dates; the data rows leave this column empty.
			        DataFormat fmt = xssfWorkBook.createDataFormat();
			        XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
			        dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
			        xssfEntrySheet.setDefaultColumnStyle(i-1, dateStyle);

			}
			
			columnCount++;
			// Index 1 is hiddenDataSheet; VERY_HIDDEN keeps it out of Excel's Unhide list. This
			// runs once per labelled column and is set only when at least one label exists.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		 }
		}
		List<Long> academyLocationIds = new ArrayList<>();
		// Allotments to pre-fill are fetched for the academyLocationId argument.
		List<HostelRoomAllotment> list = hostelService.findHostelUserWiseInCheckInForLoader(academyLocationIds, academyLocationId);
		XSSFCellStyle dataCellStyle = xssfWorkBook.createCellStyle();
		dataCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		// Data starts at row index 1, right under the header row.
		int rowIndex = 1;		
		if(list != null && list.isEmpty() == false) {
		for (HostelRoomAllotment model : list) { 
			HostelRoom hostelRoom = model.getHostelRoom();

			XSSFRow dataRow = xssfEntrySheet.createRow(rowIndex++);
			int columnIndex = 0;
			for (String column : headerSheet) {
				// Columns without a configured label have no header cell
				if (column == null) {
					continue;
				}
				// columnIndex mirrors the header loop because both loops skip the same null
				// labels, so each value lands under its own header.
				XSSFCell dataCell = dataRow.createCell(columnIndex++);
				dataCellStyle.setFont(cellFont);
				// The first matching label in this else-if chain wins. Check-out date, key
				// returned to, reason, service opt-out and actual financial date have no branch
				// and stay blank for the user to fill.
				if(column.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_HEADER))) {
				// The hostel name is reached through room, floor, building, hostel and resource;
				// any null link along this chain is not guarded.
				if (hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName() !=null) {
					dataCell.setCellValue(hostelRoom.getHostelFloor().getHostelBuilding().getHostel().getResource().getName());
			}
				}
		else
			if (column.equalsIgnoreCase(
					loaderCodeLabelMap.get(BUILDING_HEADER))) {
				
				if (hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName() !=null) {
					dataCell.setCellValue(hostelRoom.getHostelFloor().getHostelBuilding().getResource().getName());
			}		
			} 
		else
				 if (column.equalsIgnoreCase(loaderCodeLabelMap.get(FLOOR_HEADER))) {
					
				if (hostelRoom.getHostelFloor().getResource() != null) {
					dataCell.setCellValue(hostelRoom.getHostelFloor().getResource().getName());
			}	 
			} else
			 if (column.equalsIgnoreCase(
						loaderCodeLabelMap.get(ROOM_HEADER))) {
				 
				 if (model.getHostelRoom().getRoomNumber() != null) {
				    dataCell.setCellValue(model.getHostelRoom().getRoomNumber());		   
				}
			} else
				 if (column.equalsIgnoreCase(
							loaderCodeLabelMap.get(ROOM_TYPE_HEADER))) {
				
				if (hostelRoom.getHostelRoomType() != null) {
					dataCell.setCellValue(hostelRoom.getHostelRoomType().getRoomType());		   
			}
		} else
				
			if (column.equalsIgnoreCase(
					loaderCodeLabelMap.get(ALLOTMENT_STATUS_HEADER))) {
				
			if (model.getAllotmentStatus().getCodeValue() != null) {
					dataCell.setCellValue(model.getAllotmentStatus().getCodeValue());   
				}
			} else
				if (column.equalsIgnoreCase(
						loaderCodeLabelMap.get(STUDENTID_OR_USERID_HEADER))) {   
					
				// A student allotment takes precedence; the user's code is written only when there
				// is no student. The name columns below follow the same order.
				if (model.getStudent() != null) {
					dataCell.setCellValue(model.getStudent().getCode());
				}else if (model.getUser() != null) {
					dataCell.setCellValue(model.getUser().getCode());
				}
				} else
					if (column.equalsIgnoreCase(
							loaderCodeLabelMap.get(NAME_HEADER))) {  
					
					if (model.getStudent() != null) {
						dataCell.setCellValue(model.getStudent().getPrintName());
					}else if (model.getUser() != null) {
						dataCell.setCellValue(model.getUser().getPrintName());
					}
					} else
				if (column.equalsIgnoreCase(
						loaderCodeLabelMap.get(FIRST_NAME_HEADER))) {   
					
				if (model.getStudent() != null) {
					dataCell.setCellValue(model.getStudent().getFirstName());
				}else if (model.getUser() != null) {
					dataCell.setCellValue(model.getUser().getFirstName());
				}
				} else
					if (column.equalsIgnoreCase(
							loaderCodeLabelMap.get(MIDDLE_NAME_HEADER))) {   
						
					if (model.getStudent() != null) {
						dataCell.setCellValue(model.getStudent().getMiddleName());
					}else if (model.getUser() != null) {
						dataCell.setCellValue(model.getUser().getMiddleName());
					}
					} else
				if (column.equalsIgnoreCase(
						loaderCodeLabelMap.get(LAST_NAME_HEADER))) {   
				if (model.getStudent() != null) {
						dataCell.setCellValue(model.getStudent().getLastName());
				}else if (model.getUser() != null) {
					dataCell.setCellValue(model.getUser().getLastName());
				}
				} else
					if (column.equalsIgnoreCase(
							loaderCodeLabelMap.get(BED_NO_HEADER))) {  
							
					if (model.getHostelBed() != null) {
						dataCell.setCellValue(model.getHostelBed().getBedNumber());
					}
					} 
					else  
						if (column.equalsIgnoreCase(
								loaderCodeLabelMap.get(CHECK_IN_DATE_HEADER))) {   
					// The check-in date is written as yyyy-MM-dd text rather than as a date cell.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date checkInDate = model.getCheckInDate();
					if (checkInDate != null) { 
						String date = sdf.format(checkInDate);
					dataCell.setCellValue(date);
					}
					
				} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER))) {
					   
					// Here the user's group is checked before the student's, the reverse of the
					// code and name columns, and the user branch also requires a non-null group
					// name.
					if (model.getUser() != null && model.getUser().getUserGroup() != null && model.getUser().getUserGroup().getUserGroupName() != null) {
						dataCell.setCellValue(model.getUser().getUserGroup().getUserGroupName());
					}else if (model.getStudent() != null && model.getStudent().getUserGroup() != null) {
						dataCell.setCellValue(model.getStudent().getUserGroup().getUserGroupName());
				    	}
				} else if (column.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_ALLOTMENT_ID))) {
						 if(model.getId() != null) {
						 // The allotment id is written as a numeric cell, so it stays a number
						 // when the sheet is read back.
						 dataCell.setCellValue(model.getId().longValue());
						 }		
				}
			}
		}
		}
	
		// The finished workbook goes to the inherited generateExcelFile with a fixed file base
		// name, and its String result is returned to the caller.
		return generateExcelFile("HostelCheckOutTempalte",xssfWorkBook);
	}
}
