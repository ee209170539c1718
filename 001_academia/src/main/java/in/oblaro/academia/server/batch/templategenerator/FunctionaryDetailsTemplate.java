/*
 * Builds a blank-to-fill Excel workbook for entering functionary assignments against students.
 * generate looks up the students for each program, batch, period and section criterion and writes
 * one row per student on the entry sheet, filling only the identity columns. The four add methods
 * then each write one lookup list onto its own row of a second sheet and register a workbook name
 * over that row. The entry sheet's list validations point at those names, so the drop-downs show
 * the hidden rows' values. The workbook, both sheets and the hidden-row counter are instance
 * fields that generate sets up first, so the add methods only work when called from inside
 * generate.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSStudentUpdateImportModel;
import in.oblaro.academia.server.entity.FunctionaryType;
import in.oblaro.academia.server.entity.OUDepartment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.FunctionaryTypeService;
import in.oblaro.academia.server.service.OUDepartmentService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.Arrays;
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

@Component
public class FunctionaryDetailsTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute reference to column A of the hidden sheet. The add methods append a one-based row
	 * number and, for a non-empty list, ":$<last column>$<row>"; for example, row index 0 with the
	 * last cell in column index 2 gives "hiddenDataSheet!$A$1:$C$1".
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private FunctionaryTypeService functionaryTypeService;

	@Autowired
	private OUDepartmentService oUDepartmentService;

	@Autowired
	private StaffService staffService;

	/**
	 * Next free zero-based row on the hidden sheet. The add* methods share it, so each list lands
	 * on its own row in call order. generate resets it.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * These three fields are replaced on every generate call and read by the add methods, which is
	 * why generate is synchronized on this shared component instance.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Excel number-format pattern applied to the start and end date columns, not a Java date
	 * parser pattern.
	 */
	private static final String DATE_FORMATED = "dd/MM/yyyy";

	// headers

	private static final String STUDENT_ID_HEADER = "Student ID";
	private static final String ADMISSION_ID_HEADER = "Admission ID";
	private static final String EXTERAL_REF_NUMBER_HEADER = "External Reference Number 1";

	private static final String STUDENT_NAME_HEADER = "Student Name";

	private static final String PROGRAM_CODE_NAME_HEADER = "Program Code/Name";
	private static final String BATCH_NAME_HEADER = "Batch";
	private static final String PERIOD_NAME_HEADER = "Period";
	private static final String SECTION_NAME_HEADER = "Section";

	private static final String FUNCTIONARY_TYPE_HEADER = "Functionary Type";
	private static final String FUNCTIONARY_ID_NAME_HEADER = "Functionary ID/Name";
	private static final String FUNCTIONARY_INVOLVEMENT_PERCENT_HEADER = "Functionary Involvement in %";
	private static final String FUNCTIONARY_OU_DEPARTMENT_HEADER = "Functionary OU Department";
	private static final String START_DATE_HEADER = "Start Date";
	private static final String END_DATE_HEADER = "End Date";
	private static final String STATUS_HEADER = "Status";
	private static final String DESCRIPTION_HEADER = "Description";

	/**
	 * Workbook-level defined names. Each add method creates the name and generate refers to the
	 * same string in its list constraint, so a name and its constraint must stay spelled
	 * identically.
	 */
	private static final String FUNCTIONARY_TYPE = "functionaryType";
	private static final String FUNCTIONARY_ID_NAME = "functionaryIdName";
	private static final String OU_DEPARMENT = "oUDepartment";
	private static final String STATUS = "status";


	/**
	 * Null or empty input still yields a workbook with the header row, validations and hidden
	 * lists, only without student rows.
	 */
	public synchronized String generate(List<WSStudentUpdateImportModel> list) {
		// Starts the lookup lists at the first row of the new hidden sheet on every call, since
		// the counter outlives earlier calls on this instance.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it has sheet index 1, the index that is hidden at the end of
		// generate; adding a sheet before it would hide the wrong one.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints((float) 31);
		xssfEntrySheet.setDefaultColumnWidth(18);
		// Define font formatting for mandatory column headers.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		// Define font formatting for column headers of fields that are not mandatory.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// Data validation helper for the drop-down list columns.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// The array order is the column order. Both the student-row loop and the header loop walk
		// it with a running column index, so a header's position decides the column of its data,
		// its style and its validation; for example, Functionary Type sits at index 8, which is
		// column I.
		String[] headerSheet = { STUDENT_ID_HEADER, ADMISSION_ID_HEADER, EXTERAL_REF_NUMBER_HEADER, STUDENT_NAME_HEADER,
				PROGRAM_CODE_NAME_HEADER, BATCH_NAME_HEADER,PERIOD_NAME_HEADER, SECTION_NAME_HEADER,FUNCTIONARY_TYPE_HEADER,FUNCTIONARY_ID_NAME_HEADER,
				FUNCTIONARY_INVOLVEMENT_PERCENT_HEADER,FUNCTIONARY_OU_DEPARTMENT_HEADER, START_DATE_HEADER,
				END_DATE_HEADER, STATUS_HEADER, DESCRIPTION_HEADER };

		// Headers in this list get the coral mandatory style with white bold text; all other
		// headers get the white optional style.
		List<String> mandatory = Arrays.asList(ADMISSION_ID_HEADER, FUNCTIONARY_TYPE_HEADER,
				FUNCTIONARY_ID_NAME_HEADER, FUNCTIONARY_INVOLVEMENT_PERCENT_HEADER, START_DATE_HEADER,
				END_DATE_HEADER, STATUS_HEADER);
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		List<StudentDetailModel> studentDetailsList = new ArrayList<StudentDetailModel>();
		// Results of all criteria are concatenated in input order with no de-duplication, and a
		// criterion with a null or empty result adds nothing.
		if (list != null && !list.isEmpty()) {
			for (WSStudentUpdateImportModel obj : list) {
				List<StudentDetailModel> programWiseStudents = programBatchStudentService.getByCriteria(obj.getProgramId(), obj.getBatchId(),
						obj.getPeriodId(), obj.getSectionId());
				if (programWiseStudents != null && !programWiseStudents.isEmpty()) {
					studentDetailsList.addAll(programWiseStudents);
				}
			}
		}
		if (CollectionUtils.isNotEmpty(studentDetailsList)) {
			// Row 0 holds the headers, so student rows start at index 1.
			int rowNumber = 1;
			for (StudentDetailModel studentStatusDetail : studentDetailsList) {
				XSSFRow studentROW = xssfEntrySheet.createRow(rowNumber++);
				int columnNumber = 0;
				XSSFCell cell;
				// A cell is created for every column, but only the identity columns get values;
				// functionary, date, status and description cells fall to the default branch and
				// stay blank for the user to fill.
				for (String columnName : headerSheet) {
					cell = studentROW.createCell(columnNumber++);
					switch (columnName) {
					case STUDENT_ID_HEADER: {
						cell.setCellValue(studentStatusDetail.getStudentCode());
						break;
					}
					case ADMISSION_ID_HEADER: {
						cell.setCellValue(studentStatusDetail.getAdmissionCode());
						break;
					}
					case STUDENT_NAME_HEADER: {
						cell.setCellValue(studentStatusDetail.getStudentName());
						break;
					}
					case PROGRAM_CODE_NAME_HEADER: {
						// Joined as "code/name", for example "P01/Science"; a null code or name
						// shows as the text "null".
						cell.setCellValue(studentStatusDetail.getProgramCode() + "/" + studentStatusDetail.getProgramName());
						break;
					}
					case SECTION_NAME_HEADER: {
						cell.setCellValue(studentStatusDetail.getSectonName());
						break;
					}
					case EXTERAL_REF_NUMBER_HEADER: {
						cell.setCellValue(studentStatusDetail.getNewStudentCode());
						break;
					}
					case PERIOD_NAME_HEADER: {
						cell.setCellValue(studentStatusDetail.getPeriodName());						
						break;
					}					
					case BATCH_NAME_HEADER: {
						cell.setCellValue(studentStatusDetail.getBatchName());
						break;
					}
					default:
						break;
					}

				}

			}
		}

		// The call order fixes the hidden rows: types on row 1, staff on row 2, departments on row
		// 3 and statuses on row 4. Each method uses the counter's current value and then
		// increments it.
		addAllfunctionaryType();
		addAllFunctionayIdAndName();
		addFunctionyOUDepartment();
		addActiveInactiveStatus();
		XSSFCellStyle xssfCellStyleOptional = xssfWorkBook.createCellStyle();
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		int i = 0;
		// Zero-based row bounds for the validations, reaching well past the student rows so rows
		// the user adds also get the drop-downs.
		int firstRow = 1, lastRow = 65536;
		xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true); // wrap text to fit the cell
		xssfCellStyle.setFont(headerFont);

		xssfCellStyleOptional = xssfWorkBook.createCellStyle();
		xssfCellStyleOptional.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyleOptional.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleOptional.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleOptional.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleOptional.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleOptional.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleOptional.setWrapText(true); // wrap text to fit the cell
		xssfCellStyleOptional.setFont(headerNonMandatoryFont);
		xssfCellStyleOptional.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		// i is incremented as each header cell is created, so inside the switch i - 1 is the
		// current header's column index.
		for (String headers : headerSheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// The style is chosen by header text, so a header renamed in the constants must also
			// be renamed in the mandatory list to keep its style.
			if (mandatory.contains(headers)) {
				cell.setCellStyle(xssfCellStyle);
			} else {
				cell.setCellStyle(xssfCellStyleOptional);
			}

			switch (headers) {
			case FUNCTIONARY_TYPE_HEADER: {
				// The list constraint is a formula naming the defined range, so Excel builds the
				// drop-down from whatever cells the name covers on the hidden sheet.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(FUNCTIONARY_TYPE);
				CellRangeAddressList cellRangeAddressList;

				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			case FUNCTIONARY_ID_NAME_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(FUNCTIONARY_ID_NAME);
				CellRangeAddressList cellRangeAddressList;

				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}
			case FUNCTIONARY_OU_DEPARTMENT_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(OU_DEPARMENT);
				CellRangeAddressList cellRangeAddressList;

				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}

			case STATUS_HEADER: {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(STATUS);
				CellRangeAddressList cellRangeAddressList;

				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				break;
			}
			

			// Sets the column's default style to the date format so values entered in the column
			// display as dd/MM/yyyy.
			case START_DATE_HEADER: {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMATED));
				xssfEntrySheet.setDefaultColumnStyle(i - 1, dateStyle);
				break;
			}
			// Same handling as the start date column, with a separate style for this column.
			case END_DATE_HEADER: {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMATED));
				xssfEntrySheet.setDefaultColumnStyle(i - 1, dateStyle);
				break;
			}

			default: {
			}
			}

		}
		// Hide hiddenDataSheet tab from the end-user.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The result is whatever the inherited generateExcelFile returns for this workbook under
		// the given base name.
		return generateExcelFile("FunctionaryDetailsTemplate", xssfWorkBook);
	}
	
	/**
	 * Writes each functionary type's value into consecutive cells of the current hidden row and
	 * points the name at that span. For example, three types with the counter at 0 fill A1:C1,
	 * giving "hiddenDataSheet!$A$1:$C$1".
	 */
	private void addAllfunctionaryType() {

		XSSFCell lastCell;

		List<FunctionaryType> functionaryTypes = functionaryTypeService.findAllFunctionaryType();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();

		range.setNameName(FUNCTIONARY_TYPE);

		// On an empty or null result, the name refers to the empty first cell of its row.
		if (CollectionUtils.isNotEmpty(functionaryTypes)) {
			int i = 0;
			lastCell = null;
			for (FunctionaryType functionaryType : functionaryTypes) {

				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(functionaryType.getValue());
			}
			// The list is non-empty here, so the loop has set lastCell.
			if (lastCell != null) {
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			// The counter advances in both branches, so the next list gets a fresh row even when
			// this one is empty.
			hiddenSheetRowCount += 1;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount += 1;
		}
	}

	
	/**
	 * Same row-and-name pattern as the type list, with each cell holding the staff code and value
	 * joined by " / ", for example "S01 / Name".
	 */
	private void addAllFunctionayIdAndName() {

		XSSFCell lastCell;

		List<NameValueModel> staffList = staffService.findAllUsersAcrossOrg(null);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();

		range.setNameName(FUNCTIONARY_ID_NAME);

		if (CollectionUtils.isNotEmpty(staffList)) {
			int i = 0;
			lastCell = null;
			for (NameValueModel staff : staffList) {

				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(staff.getCode() + " / " + staff.getValue());
			}
			// The name's column span matches the number of staff entries, since the last cell's
			// index comes from the loop.
			if (lastCell != null) {
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount += 1;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount += 1;
		}
	}
	/**
	 * Same row-and-name pattern for departments, writing each department's value into consecutive
	 * cells of the current row.
	 */
	private void addFunctionyOUDepartment() {

		XSSFCell lastCell;

		List<OUDepartment> oUDepartments = oUDepartmentService.findAllOUDepartment();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();

		range.setNameName(OU_DEPARMENT);

		if (CollectionUtils.isNotEmpty(oUDepartments)) {
			int i = 0;
			lastCell = null;
			for (OUDepartment oUDepartment : oUDepartments) {

				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(oUDepartment.getValue());
			}
			if (lastCell != null) {
				range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			// Leaves the counter on the next free row for the status list.
			hiddenSheetRowCount += 1;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount += 1;
		}
	}
	
	/**
	 * Writes the fixed status values on the next hidden row. With the three lists before it, the
	 * counter is 3, so the name becomes "hiddenDataSheet!$A$4:$B$4".
	 */
	private void addActiveInactiveStatus() {

		XSSFCell lastCell;

		// The list order becomes the drop-down order, and the list is never empty, so this method
		// has no else branch.
		List<String> statusList = Arrays.asList("Active" ,"Inactive");

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkBook.createName();

		range.setNameName(STATUS);

		if (CollectionUtils.isNotEmpty(statusList)) {
			int i = 0;
			lastCell = null;
			for (String status : statusList) {

				lastCell = xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(status);
			}
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			// After all four add calls the counter stands at 4.
			hiddenSheetRowCount += 1;
		}
	}

}
