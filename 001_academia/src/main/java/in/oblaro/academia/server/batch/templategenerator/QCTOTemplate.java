/*
 * Builds an Excel workbook listing the assessment schedules of one academic term, with one header
 * row and one data row per schedule, and returns whatever the inherited generateExcelFile gives
 * back for it. generate() first fills a hidden second sheet with active exam centre codes and
 * centre-supervisor users, and gives each of those rows a workbook name. It then attaches
 * drop-down validations on the entry sheet that point at those names. The workbook, both sheets
 * and the hidden-row counter are instance fields that generate() rebuilds on every call and the
 * helper methods read.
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

/**
 * Spring creates one shared instance, so every caller works on the same workbook fields, and
 * generate() is synchronized for that reason.
 */
@Component
public class QCTOTemplate extends CommonLoaderTemplate {

	@Autowired
	AssessmentSchedulesService assessmentSchedulesService;

	@Autowired
	ExamCenterService examCenterService;

	@Autowired
	UserAcademyLocationRoleService userAcademyLocationRoleService;

	/**
	 * Row index on hiddenDataSheet for the next named list. Each non-empty list takes one row and
	 * then advances this counter. It is reset in generate().
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * These are set only inside generate(). The two add...ToHiddenSheet helpers depend on them, so
	 * they may run only after generate() has created the workbook and the hidden sheet.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Resets the per-call state, styles the header, registers the named lists, writes one row per
	 * schedule and hides the first two columns. The synchronized keyword stops two calls from
	 * interleaving on the shared workbook fields and counter.
	 */
	public synchronized String generate(Long academicTermId) {
		// Without this reset, a second call would start the named lists on rows below those used
		// by the previous workbook.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The sheet is hidden so the lookup lists behind the drop-downs do not show to the user.
		// The named ranges and validations still read from it.
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xhiddenDataSheet), true);

		// The helper is bound to the entry sheet, so every validation it builds is added there.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		XSSFFont headerFont = xssfWorkBook.createFont();//Create Header format
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		xssfEntrySheet.setDefaultColumnWidth(25);

		// Every header cell gets this style first: bold white text on a coral dotted fill. The
		// headers in the check below are then switched to the black-text optional style.
		XSSFCellStyle	mandatoryCellStyle = xssfWorkBook.createCellStyle();
		mandatoryCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		mandatoryCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		mandatoryCellStyle.setAlignment(HorizontalAlignment.CENTER);
		mandatoryCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		mandatoryCellStyle.setBorderTop(BorderStyle.DOUBLE);
		mandatoryCellStyle.setBorderBottom(BorderStyle.THIN);
		mandatoryCellStyle.setWrapText(true);
		mandatoryCellStyle.setFont(headerFont);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();//Create Header format
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFCellStyle		optionalCellStyle = xssfWorkBook.createCellStyle();
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		optionalCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		optionalCellStyle.setAlignment(HorizontalAlignment.CENTER);
		optionalCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		optionalCellStyle.setBorderTop(BorderStyle.DOUBLE);
		optionalCellStyle.setBorderBottom(BorderStyle.THIN);
		optionalCellStyle.setWrapText(true);
		optionalCellStyle.setFont(headerNonMandatoryFont);

		XSSFRow rowHeader = xssfEntrySheet.createRow((short) 0);
		rowHeader.setHeightInPoints(31);

		// These two calls create the names "VenueCode" (row 1) and "Invigilator" (row 2) on the
		// hidden sheet. The list constraints below use exactly these strings.
		addALLVenueCodesToHiddenSheet();
		addALLInvigilatorsToHiddenSheet();

		// The position of each header is its column index, and it must match the position of its
		// setter in cellSetters below. There are 30 of each, columns 0 to 29.
		String[] cellValues = {"TemplateName",
				"Id",
				"Academic Term",
				"Brand Code",
				"Campus",
				"CAMS QUAL Code",
				"SIS QUAL Code",
				"CAMS Program Code",
				"CAMS Module Code",
				"SIS Module Code",
				"Module Name",
				"Semester",
				"Qualification Faculty",
				"Mode of Delivery",
				"Intake",
				"Module Credit",
				"Year Module",
				"Semester Start Date",
				"Semester End Date",
				"Module NQF Level",
				"ILMS Module",
				"Assessment Type",
				"Weightage",
				"Total Points",
				"Duration",
				"Assessment Name",
				"Date",
				"Time",
				"Venue Code",
				"Invigilator"};

		short i = 0;
		int rowCount=1;
		// Validations cover rows 1 through 65536, so the header row 0 has no drop-down.
		int rowHeight=65536;
		for (String headers : cellValues) {
			XSSFCell cell = rowHeader.createCell(i++);
			cell.setCellValue(headers);
			cell.setCellStyle(mandatoryCellStyle);
			if(headers.equalsIgnoreCase("CAMS QUAL Code") ||
					headers.equalsIgnoreCase("CAMS Program Code") ||
					headers.equalsIgnoreCase("CAMS Module Code") ||
					headers.equalsIgnoreCase("Qualification Faculty") ||
					headers.equalsIgnoreCase("Mode of Delivery") ||
					headers.equalsIgnoreCase("Year Module") ||
					headers.equalsIgnoreCase("Semester Start Date") ||
					headers.equalsIgnoreCase("Semester End Date") ||
					headers.equalsIgnoreCase("ILMS Module") ||
					headers.equalsIgnoreCase("Total Points") ||
					headers.equalsIgnoreCase("Duration")){
				cell.setCellStyle(optionalCellStyle);
			}

			if(headers.equalsIgnoreCase("Venue Code")) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("VenueCode");
				// Here i has already been post-incremented, so i-1 is the column of the current
				// header. For "Venue Code" that is column 28.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(rowCount,rowHeight, (i-1), (i-1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if(headers.equalsIgnoreCase("Invigilator")) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint("Invigilator");
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(rowCount,rowHeight, (i-1), (i-1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// The second argument is passed as null. Each returned schedule becomes one row, starting
		// at row 1, in list order.
		List<AssessmentSchedules> assessmentSchedules = assessmentSchedulesService.findAllByAcademicTerm(academicTermId, null);
		int k = 1;
		for (AssessmentSchedules concessionData : assessmentSchedules) {
			Row row = xssfEntrySheet.createRow(k++);
			// Text fields that are null are written as an empty string. Numeric fields that are
			// null are written as 0, after conversion to float. The two booleans are written as
			// booleans, and dates and times go through the formatters below.
			List<Consumer<Cell>> cellSetters = Arrays.asList(
					cell -> cell.setCellValue("QCTO"),
					cell -> cell.setCellValue(concessionData.getId()),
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
					cell -> cell.setCellValue(concessionData.getModuleCredits() != null ? concessionData.getModuleCredits().floatValue() : 0),
					cell -> cell.setCellValue(concessionData.isYearModule()),
					cell -> cell.setCellValue(formatDate(concessionData.getPeriodStartDate())),
					cell -> cell.setCellValue(formatDate(concessionData.getPeriodEndDate())),
					cell -> cell.setCellValue(concessionData.getNqfLevel() != null ? concessionData.getNqfLevel() : ""),
					cell -> cell.setCellValue(concessionData.isIlmsModule()),
					cell -> cell.setCellValue(concessionData.getSubTypeName() != null ? concessionData.getSubTypeName() : ""),
					cell -> cell.setCellValue(concessionData.getWeighting() != null ? concessionData.getWeighting().floatValue() : 0),
					cell -> cell.setCellValue(concessionData.getTotalPoints() != null ? concessionData.getTotalPoints().floatValue() : 0),
					cell -> cell.setCellValue(concessionData.getDuration() != null ? concessionData.getDuration().floatValue() : 0),
					cell -> cell.setCellValue(concessionData.getEventName() != null ? concessionData.getEventName() : ""),
					cell -> cell.setCellValue(formatDate(concessionData.getDate())),
					cell -> cell.setCellValue(formatTime(concessionData.getTime())),
					cell -> cell.setCellValue(concessionData.getVenueCode() != null ? concessionData.getVenueCode() : ""),
					cell -> cell.setCellValue(concessionData.getInvigilator() != null ? concessionData.getInvigilator() : "")
					);

			// The setter index also serves as the column index, which is what keeps each value
			// under its header.
			for (int j = 0; j < cellSetters.size(); j++) {
				Cell cell = row.createCell(j);
				cellSetters.get(j).accept(cell);
			}
		}

		// Column 0 holds the constant "QCTO" and column 1 the schedule id. Both are kept in the
		// file but hidden from view.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);

		return generateExcelFile("QCTOOxybridgeTemplate", xssfWorkBook);
	}

	/**
	 * A new SimpleDateFormat is created on each call because instances of that class are not
	 * thread-safe. A null date gives an empty string.
	 */
	private String formatDate(Date date) {
		return date != null ? new SimpleDateFormat("yyyy-MM-dd").format(date) : "";
	}

	/**
	 * Formats the time's epoch milliseconds as 24-hour hours and minutes in the JVM default time
	 * zone. A null time gives an empty string.
	 */
	private String formatTime(Time time) {
		return time != null ? new SimpleDateFormat("HH:mm").format(time.getTime()) : "";
	}

	/**
	 * Writes every active exam centre across one hidden row, starting at column A, and names that
	 * row "VenueCode". The row counter advances in both branches, so each list always takes its
	 * own row.
	 */
	private void addALLVenueCodesToHiddenSheet() {
		List<WSCodeValueModel> list=examCenterService.findAllActiveExamCenters();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow  = xssfWorkBook.createName();
		nameddesigantionRow.setNameName("VenueCode");

		XSSFCell lastCell=null;

		if(list!=null&&!list.isEmpty()) {
			for(int i=0;i<list.size();i++) {
				WSCodeValueModel model=list.get(i);
				// A centre with a null code falls back to its value, so the list never holds a
				// null where a value exists.
				String desigForhideenSheet=model.getCode()!=null?model.getCode():model.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			// Spreadsheet rows are 1-based, hence +1. For example, three centres on row index 0
			// give hiddenDataSheet!$A$1:$C$1. For a null or empty list the name refers to the
			// empty first cell of its own row.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			// The counter moves past this row so the next named list starts on a fresh row.
			hiddenSheetRowCount=hiddenSheetRowCount+1;
		} else {
			// The name is still created, so the "VenueCode" constraint on the entry sheet always
			// has a name to resolve against.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1));
			hiddenSheetRowCount=hiddenSheetRowCount+1;
		}
	}

	/**
	 * Works the same way as the venue list, but writes supervisor user strings as they are
	 * returned and names the row "Invigilator". Because it runs second in generate(), it sits on
	 * row index 1.
	 */
	private void addALLInvigilatorsToHiddenSheet() {
		List<String> list=userAcademyLocationRoleService.findAllUsersByRoleCenterSupervisor();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddesigantionRow  = xssfWorkBook.createName();
		nameddesigantionRow.setNameName("Invigilator");

		XSSFCell lastCell=null;

		if(list!=null&&!list.isEmpty()) {
			for(int i=0;i<list.size();i++) {
				String desigForhideenSheet=list.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			// Example: 28 supervisors on row index 1 make column index 27, which converts to "AB".
			// The name then refers to hiddenDataSheet!$A$2:$AB$2.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			hiddenSheetRowCount=hiddenSheetRowCount+1;
		} else {
			// With no supervisors, the name points at the single empty cell A2, so the drop-down
			// offers nothing to pick.
			nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1));
			hiddenSheetRowCount=hiddenSheetRowCount+1;
		}
	}
}
