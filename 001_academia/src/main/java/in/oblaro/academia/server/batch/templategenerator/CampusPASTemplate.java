/*
 * Builds an Excel workbook of assessment schedules for one academic term, with a visible entry
 * sheet and a hidden sheet that feeds its drop-down lists. generate resets the shared instance
 * state and writes the venue and invigilator lists to the hidden sheet as named ranges. It then
 * writes a styled header row and one data row per schedule. Finally it passes the workbook to the
 * inherited generateExcelFile and returns that call's result. The two list helpers use the
 * workbook, hidden sheet and row counter that generate has just set up, so they only work when
 * called from inside it.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.entity.AssessmentSchedules;
import in.oblaro.academia.server.exam.main.service.AssessmentSchedulesService;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Row;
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
public class CampusPASTemplate extends CommonLoaderTemplate {

	@Autowired
	AssessmentSchedulesService assessmentSchedulesService;

	@Autowired
	ExamCenterService examCenterService;

	@Autowired
	UserAcademyLocationRoleService userAcademyLocationRoleService;

	/**
	 * Row index on the hidden sheet for the next named list. It is advanced after each list is
	 * written, an empty one included. It is reset at the start of each generate call.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Workbook built by the current generate call; it is replaced at the start of each call.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	/**
	 * Sheet holding the header and one row per schedule; its first two columns are hidden before
	 * the workbook is handed on.
	 */
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Sheet that stores the drop-down source lists; it is hidden right after it is created.
	 */
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Synchronized because the workbook, sheets and counter are instance fields of one Spring
	 * bean, so two concurrent calls would otherwise write into each other's workbook. Each call
	 * starts from a new workbook, so no rows carry over between calls.
	 */
	public synchronized String generate(Long academicTermId) {
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xhiddenDataSheet), true);
		// The helper is bound to the entry sheet, so the validations it builds are added there,
		// while their lists come from names defined on the hidden sheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		xssfEntrySheet.setDefaultColumnWidth(25);
		// Header style for required columns, with white bold Arial on a coral dotted fill. Every
		// header gets this style first, and the optional ones are restyled in the loop below.
		XSSFCellStyle mandatoryCellStyle = xssfWorkBook.createCellStyle();
		mandatoryCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		mandatoryCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		mandatoryCellStyle.setAlignment(HorizontalAlignment.CENTER);
		mandatoryCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		mandatoryCellStyle.setBorderTop(BorderStyle.DOUBLE);
		mandatoryCellStyle.setBorderBottom(BorderStyle.THIN);
		mandatoryCellStyle.setWrapText(true);
		mandatoryCellStyle.setFont(headerFont);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// Header style for optional columns, with black bold Arial on a white fill; otherwise it
		// matches the required style.
		XSSFCellStyle optionalCellStyle = xssfWorkBook.createCellStyle();
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		optionalCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		optionalCellStyle.setAlignment(HorizontalAlignment.CENTER);
		optionalCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		optionalCellStyle.setBorderTop(BorderStyle.DOUBLE);
		optionalCellStyle.setBorderBottom(BorderStyle.THIN);
		optionalCellStyle.setWrapText(true);
		optionalCellStyle.setFont(headerNonMandatoryFont);
		XSSFRow rowHeader = xssfEntrySheet.createRow(0);
		rowHeader.setHeightInPoints((float) 31);

		// These run before the header loop, so the hidden rows are filled and the names
		// "VenueCode" and "Invigilator" exist. Because of this order, venues take hidden row 1 and
		// invigilators take row 2.
		addALLVenueCodesToHiddenSheet();
		addALLInvigilatorsToHiddenSheet();


		// Each header's position is its column index. The cellSetters list below must keep the
		// same order and count (30), so that each value lands under its header.
		String[] cellValues = { "TemplateName", "Id", "Academic Term", "Brand Code",
				"Campus", "CAMS QUAL Code", "SIS QUAL Code", "CAMS Program Code", "CAMS Module Code", "SIS Module Code",
				"Module Name", "Semester", "Qualification Faculty", "Mode of Delivery", "Intake", "Module Credit",
				"Year Module", "Semester Start Date", "Semester End Date", "Module NQF Level", "ILMS Module",
				"Assessment Type", "Weightage", "Total Points", "Duration", "Assessment Name", "Date", "Time",
				"Venue Code", "Invigilator" };
		int i = 0;
		int firstRow = 1;
		// The validations cover row indexes 1 through 65536, starting directly under the header.
		int lastRow = 65536;
		for (String headers : cellValues) {
			XSSFCell cell = rowHeader.createCell(i++);
			cell.setCellValue(headers);
			cell.setCellStyle(mandatoryCellStyle);
			// The eleven headers matched here are restyled as optional; the comparison ignores
			// case.
			if (headers.equalsIgnoreCase("CAMS QUAL Code") ||
					headers.equalsIgnoreCase("CAMS Program Code") ||
					headers.equalsIgnoreCase("CAMS Module Code") ||
					headers.equalsIgnoreCase("Qualification Faculty") ||
					headers.equalsIgnoreCase("Mode of Delivery") ||
					headers.equalsIgnoreCase("Year Module") ||
					headers.equalsIgnoreCase("Semester Start Date") ||
					headers.equalsIgnoreCase("Semester End Date") ||
					headers.equalsIgnoreCase("ILMS Module") ||
					headers.equalsIgnoreCase("Total Points") ||
					headers.equalsIgnoreCase("Duration")) {
				cell.setCellStyle(optionalCellStyle);
			}

			// Drop-down lists backed by the named ranges on the hidden sheet
			if (headers.equalsIgnoreCase("Venue Code")) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("VenueCode");
				// createCell(i++) has already advanced i, so i - 1 is this header's own column,
				// e.g. 28 for "Venue Code" and 29 for "Invigilator".
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equalsIgnoreCase("Invigilator")) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("Invigilator");
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Rows are written in the order the service returns them; an empty list leaves only the
		// header row.
		List<AssessmentSchedules> assessmentSchedules = assessmentSchedulesService.findAllByAcademicTerm(academicTermId, null);
		// Data starts at row index 1, directly below the header.
		int k = 1;
		for (AssessmentSchedules concessionData : assessmentSchedules) {
			Row row = xssfEntrySheet.createRow(k++);

			// Each consumer fills one column. Null text becomes an empty string and null numbers
			// become 0.0, so a missing credit, weighting, points or duration looks the same as a
			// real zero. Dates and times go through the formatters below and are written as text.
			List<Consumer<Cell>> cellSetters = Arrays.asList(
					cell -> cell.setCellValue("CAMPUS"),
					cell -> cell.setCellValue(concessionData.getId().longValue()),
					cell -> cell.setCellValue(concessionData.getAcademicTermCode() != null ? concessionData.getAcademicTermCode() : ""),
					cell -> cell.setCellValue(concessionData.getBrandCode() != null ? concessionData.getBrandCode() : ""),
					cell -> cell.setCellValue(concessionData.getCampus() != null ? concessionData.getCampus() : ""),
					cell -> cell.setCellValue(concessionData.getCamsQualCode() != null ? concessionData.getCamsQualCode() : ""),
					cell -> cell.setCellValue(concessionData.getProgramCode() != null ? concessionData.getProgramCode() : ""),
					cell -> cell.setCellValue(concessionData.getCamsProgramCode() != null ? concessionData.getCamsProgramCode() : ""),
					cell -> cell.setCellValue(concessionData.getCamsModuleCode() != null ? concessionData.getCamsModuleCode() : ""),
					cell -> cell.setCellValue(concessionData.getCourseCode() != null ? concessionData.getCourseCode() : ""),
					cell -> cell.setCellValue(concessionData.getCourseName() != null ? concessionData.getCourseName() : ""),
					cell -> cell.setCellValue(concessionData.getPeriodName() != null ? concessionData.getPeriodName() : ""),
					cell -> cell.setCellValue(concessionData.getQualificationFaculty() != null ? concessionData.getQualificationFaculty() : ""),
					cell -> cell.setCellValue(concessionData.getModeOfDelivery() != null ? concessionData.getModeOfDelivery() : ""),
					cell -> cell.setCellValue(concessionData.getBatchName() != null ? concessionData.getBatchName() : ""),
					cell -> cell.setCellValue(concessionData.getModuleCredits() != null ? concessionData.getModuleCredits().floatValue() : 0.0),
					cell -> cell.setCellValue(concessionData.isYearModule()),
					cell -> cell.setCellValue(formatDate(concessionData.getPeriodStartDate())),
					cell -> cell.setCellValue(formatDate(concessionData.getPeriodEndDate())),
					cell -> cell.setCellValue(concessionData.getNqfLevel() != null ? concessionData.getNqfLevel() : ""),
					cell -> cell.setCellValue(concessionData.isIlmsModule()),
					cell -> cell.setCellValue(concessionData.getSubTypeName() != null ? concessionData.getSubTypeName() : ""),
					cell -> cell.setCellValue(concessionData.getWeighting() != null ? concessionData.getWeighting().floatValue() : 0.0),
					cell -> cell.setCellValue(concessionData.getTotalPoints() != null ? concessionData.getTotalPoints().floatValue() : 0.0),
					cell -> cell.setCellValue(concessionData.getDuration() != null ? concessionData.getDuration().floatValue() : 0.0),
					cell -> cell.setCellValue(concessionData.getEventName() != null ? concessionData.getEventName() : ""),
					cell -> cell.setCellValue(formatDate(concessionData.getDate())),
					cell -> cell.setCellValue(formatTime(concessionData.getTime())),
					cell -> cell.setCellValue(concessionData.getVenueCode() != null ? concessionData.getVenueCode() : ""),
					cell -> cell.setCellValue(concessionData.getInvigilator() != null ? concessionData.getInvigilator() : "")
			);

			// Cells are created by index, so column j gets the j-th setter. Adding or removing a
			// setter without its header would shift every later column.
			for (int j = 0; j < cellSetters.size(); j++) {
				Cell cell = row.createCell(j);
				cellSetters.get(j).accept(cell);
			}
		}

		// Hides the TemplateName and Id columns. Their data stays in the file, so each row still
		// carries "CAMPUS" and its schedule id.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		return generateExcelFile("CampusPASTemplate", xssfWorkBook);
	}

	/**
	 * Formats the date as year-month-day text in the JVM default time zone; null gives an empty
	 * string.
	 */
	private String formatDate(Date date) {
		return date != null ? new SimpleDateFormat("yyyy-MM-dd").format(date) : "";
	}

	/**
	 * Formats the time's epoch milliseconds as 24-hour hour and minute, e.g. 14:30, in the JVM
	 * default time zone; null gives an empty string.
	 */
	private String formatTime(Time time) {
		return time != null ? new SimpleDateFormat("HH:mm").format(time.getTime()) : "";
	}

	// Writes the venue codes into one row of the hidden sheet and names that row "VenueCode"
	private void addALLVenueCodesToHiddenSheet (){
		List<WSCodeValueModel> list =  examCenterService.findAllActiveExamCenters();
		// The current counter is used as the row index. Each list must therefore run once and
		// advance the counter, or two lists would target the same row.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName("VenueCode");
		XSSFCell lastCell = null;
		// Both branches define the name, so the "VenueCode" name that the entry sheet's validation
		// refers to exists even when there are no venues.
		if(list != null && !list.isEmpty()){
			for (int i = 0; i < list.size(); i++) {
				WSCodeValueModel model = list.get(i);
				// When a model's code is null, its value is written instead.
				String desigForhideenSheet = model.getCode() != null ? model.getCode():model.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			// The range spans column A to the last written cell in this row. With three venues and
			// the counter at 0, it is "hiddenDataSheet!$A$1:$C$1"; the +1 turns the zero-based row
			// index into the one-based row number the formula uses.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;

		} else {
			// With no venues, the name points at the single empty cell A of this row.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	// Writes the invigilator names into one row of the hidden sheet and names that row "Invigilator"
	private void addALLInvigilatorsToHiddenSheet (){
		// The returned strings are written as they are, one per cell, with no null fallback.
		List<String> list =  userAcademyLocationRoleService.findAllUsersByRoleCenterSupervisor();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow = xssfWorkBook.createName();
		nameddesigantionRow.setNameName("Invigilator");
		XSSFCell lastCell = null;
		if(list != null && !list.isEmpty()){
			for (int i = 0; i < list.size(); i++) {
				String desigForhideenSheet = list.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			// Same layout as the venue range. This lands one row below the venue row,
			// e.g. "hiddenDataSheet!$A$2:$E$2" for five names.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;

		} else {
			// With no invigilators, the name still points at this row's first cell, and the
			// counter still advances, so any list added later keeps a row of its own.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

}
