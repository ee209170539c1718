/*
 * Builds an Excel attendance-entry workbook for one section over a date range and returns the
 * result of the inherited generateExcelFile. generate fills the shared instance fields (the
 * workbook, both sheets, the hidden-row counter and the date header strings). It then calls
 * addAttendanceTypeToHiddenSheet, which relies on those fields, to list the marking types on a
 * hidden sheet under a workbook name. The entry sheet gets fixed header columns, one column per
 * day and one row per student returned by ProgramBatchStudentService, and the day columns get a
 * dropdown bound to that named list. Because these fields are reused from call to call, generate
 * is synchronized and resets the counter at its start.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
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
 * 
 * This class is create to generate Student Complete Day Attendance Template and
 * download
 * 
 *
 */
@Component
public class StudentProgramAttendanceTemplate extends CommonLoaderTemplate {

	@Autowired
	ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private AttendanceMarkingTypeService attendanceMarkingTypeService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Next free row on the hidden sheet. Each list written there takes one row, and generate
	 * resets it to 0 so each workbook starts at row 1.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Workbook and sheets of the call in progress. generate replaces them each time, and
	 * addAttendanceTypeToHiddenSheet writes through them.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Used both as the workbook name of the marking-type list that the dropdown refers to and as
	 * the key of a student's status in the service's result maps.
	 */
	private static final String ATTENDANCE_STATUS = "attendanceStatus";

	private static final String COMPLETE_DAY_ATTENDANCE_TEMPLATE = "StudentCompleteDayAttendanceTemplate";

	private static final String TEMPLATE_NAME_HEADER = "Template Type";

	private static final String ATTENDANCE_STATUS_HEADER = "Attendance Status";

	private static final String ATTENDANCE_TYPE_HEADER = "Attendance Type";

	/**
	 * Rewritten on each generate call. The start and end bounds use yyyy-MM-dd and the day columns
	 * use dd-MM-yyyy, so matching data-row columns by header text never takes a day column for a
	 * bound column.
	 */
	String DATE_HEADER = "";

	String START_DATE_HEADER = "";

	String END_DATE_HEADER = "";

	private static final String STUDENT_NAME = "studentName";

	private static final String STUDENT_CODE = "studentCode";

	/**
	 * Loader code passed to LoaderHeaderService to fetch the labels of the shared headers, keyed
	 * by names such as PROGRAM_HEADER.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "markattendance";

	/**
	 * Writes each marking type's value across one hidden-sheet row and names that range
	 * attendanceStatus. The range ends at the last cell written, so at least one marking type must
	 * exist, and generate must already have set the workbook and hidden sheet fields.
	 */
	public void addAttendanceTypeToHiddenSheet() {
		List<AttendanceMarkingType> attendanceMarkingType = attendanceMarkingTypeService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAttendanceStatusRow = xssfWorkBook.createName();
		namedAttendanceStatusRow.setNameName(ATTENDANCE_STATUS);
		XSSFCell lastCell = null;
		for (int i = 0; i < attendanceMarkingType.size(); i++) {
			AttendanceMarkingType markingType = attendanceMarkingType.get(i);
			String attendanceTypeForhideenSheet = markingType.getValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(attendanceTypeForhideenSheet);
		}
		// Row indices are zero-based, hence the +1. For three types on row 0 the name refers to
		// hiddenDataSheet!$A$1:$C$1.
		namedAttendanceStatusRow
				.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		// Moves past this row so any later list on the hidden sheet takes the next one.
		hiddenSheetRowCount++;
	}

	/**
	 * 
	 * This method is use to create generate excel file.
	 * 
	 * @return excel file
	 */
	public synchronized String generate(String alname, String programName, String batchName, String period, Long sectionID, String section, String faculty,
			String attendanceType, Date startDate, Date endDate, Long programId, Long batchId, Boolean isSchool) {
		// Reset because the counter is an instance field left at 1 by the previous call.
		hiddenSheetRowCount = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		// The start and end values go into both the header and every data row in yyyy-MM-dd, while
		// the day columns below use dd-MM-yyyy.
		START_DATE_HEADER = sdf1.format(startDate);
		END_DATE_HEADER = sdf1.format(endDate);
		String sdate = "";
		// Labels for the shared headers depend on isSchool. The same map is looked up again below
		// to recognise these columns by their text.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		List<String> headerList = new ArrayList<>();
		// Fixed columns take indices 0 to 11: template type, start, end, location, program, batch,
		// period, section, faculty, student id, student name and attendance type. The day columns
		// follow from index 12.
		headerList.add(TEMPLATE_NAME_HEADER);
		headerList.add(START_DATE_HEADER);
		headerList.add(END_DATE_HEADER);
		headerList.add(loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"));
		headerList.add(loaderCodeLabelMap.get("PROGRAM_HEADER"));
		headerList.add(loaderCodeLabelMap.get("BATCH_HEADER"));
		headerList.add(loaderCodeLabelMap.get("PERIOD_HEADER"));
		headerList.add(loaderCodeLabelMap.get("SECTION_HEADER"));
		headerList.add(loaderCodeLabelMap.get("FACULTY_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_ID_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"));
		headerList.add(ATTENDANCE_TYPE_HEADER);
		List<String> dynamicHeaderList = new ArrayList<>();
		// Kept because the loop below advances startDate, while the student query needs the first
		// day.
		Date queryStartDate = startDate;
		// compareTo < 1 includes endDate, so a start equal to the end gives one day column and
		// three consecutive days give three. If startDate is after endDate, no day column is
		// added.
		while (startDate.compareTo(endDate) < 1) {
			sdate = sdf.format(startDate);
			DATE_HEADER = sdate;
			dynamicHeaderList.add(DATE_HEADER);
			startDate = DateUtils.addDays(startDate, 1);
		}
		headerList.addAll(dynamicHeaderList);
		String[] headersEntrySheet = new String[headerList.size()];
		headersEntrySheet = headerList.toArray(headersEntrySheet);
		// A fresh workbook per call. The hidden sheet is created second, at index 1, which the
		// visibility call at the end relies on.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Must follow the sheet creation, since it writes into xhiddenDataSheet and registers a
		// name on xssfWorkBook.
		addAttendanceTypeToHiddenSheet();
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		headerRow.setHeightInPoints(22f);
		xssfEntrySheet.setDefaultColumnWidth(13);
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// Validation spans zero-based rows 1 to lastRow, from the first data row downward, so rows
		// below the listed students also get the dropdown.
		int firstRow = 1;
		int lastRow = 0x10000;

		// i ends at the number of headers, which the validation range uses later. Headers that
		// match a fetched label or a listed fixed name get a coral fill and white font. Template
		// type, start, end and the day columns get a white fill and black font.
		for (String headers : headersEntrySheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("SECTION_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("FACULTY_HEADER"))
					|| headers.equalsIgnoreCase(ATTENDANCE_TYPE_HEADER)
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"))
					|| headers.equalsIgnoreCase(ATTENDANCE_STATUS_HEADER)) {

				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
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
				XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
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

		// A null attendance type is passed to the query as null. Otherwise its code name is
		// converted to the enum.
		AttendanceType atype = null;
		if (attendanceType != null) {
			atype = AttendanceType.fromCodeName(attendanceType);
		}

		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		// Each returned map supplies studentCode, studentName and attendanceStatus for one row.
		List<Map> maplist = programBatchStudentService.findBySectionId(sectionID, queryStartDate, alId, null, false, atype, null);
		Program program = programService.findById(programId);
		Batch batch = batchService.findById(batchId);
		// Section and faculty details are loaded only when both program and batch names are null.
		// Otherwise the passed period, section and faculty strings fill those cells.
		Section sections = null;
		if (programName == null && batchName == null) {
			sections = sectionService.findSectionAndFacultyDetailBySectionId(sectionID);
		}

		// Data rows start at 1, below the header row.
		int j = 1;
		if (maplist.size() > 0) {
			for (Map studentRec : maplist) {
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				XSSFFont cellFont = xssfWorkBook.createFont();
				cellFont.setFontHeightInPoints((short) 9);
				cellFont.setFontName("sans-serif");
				cellFont.setColor(IndexedColors.BLACK.getIndex());
				cellFont.setBold(false);
				cellFont.setItalic(false);
				// Each cell gets its value by comparing its header text with the known headers, so
				// day columns match none of them and stay empty for the user to fill.
				for (String columns : headersEntrySheet) {
					XSSFCell cell = studentROW.createCell(k++);
					XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
					xssfCell.setFont(cellFont);

					if (columns.equalsIgnoreCase(TEMPLATE_NAME_HEADER)) {
						cell.setCellValue(COMPLETE_DAY_ATTENDANCE_TEMPLATE);
					}
					if (columns.equalsIgnoreCase(START_DATE_HEADER)) {
						cell.setCellValue(START_DATE_HEADER);
					}
					if (columns.equalsIgnoreCase(END_DATE_HEADER)) {
						cell.setCellValue(END_DATE_HEADER);
					}

					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"))) {
						xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
						xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
						cell.setCellValue(alname);
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
						if (program != null) {
							// The program cell holds the code and the name joined by two slashes.
							cell.setCellValue(program.getProgramCode() + "//" + program.getProgramName());
						}
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
						if (batch != null) {
							cell.setCellValue(batch.getBatchName());
						}
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD_HEADER"))) {
						// Falls back to the passed period when no section was loaded or its period
						// has no print name; section and faculty below follow the same rule.
						if (sections == null || sections.getPeriod().getPrintName() == null) {
							cell.setCellValue(period);
						} else {
							cell.setCellValue(sections.getPeriod().getPrintName());
						}
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("SECTION_HEADER"))) {
						if (sections == null || sections.getSectionCode() == null) {
							cell.setCellValue(section);
						} else {
							cell.setCellValue(sections.getSectionCode());
						}
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("FACULTY_HEADER"))) {
						if (sections == null || sections.getClassTeacher().getPrintName() == null) {
							cell.setCellValue(faculty);
						} else {
							cell.setCellValue(sections.getClassTeacher().getPrintName());
						}
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID_HEADER"))) {
						cell.setCellValue((String) studentRec.get(STUDENT_CODE));
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"))) {
						cell.setCellValue((String) studentRec.get(STUDENT_NAME));
					}
					if (columns.equalsIgnoreCase(ATTENDANCE_TYPE_HEADER)) {
						cell.setCellValue(attendanceType);
					}
					if (columns.equalsIgnoreCase(ATTENDANCE_STATUS_HEADER)) {
						cell.setCellValue((String) studentRec.get(ATTENDANCE_STATUS));
					}
					
					// Every cell except an attendance status cell gets the row's font style.
					if (!columns.equalsIgnoreCase(ATTENDANCE_STATUS_HEADER)) {
						cell.setCellStyle(xssfCell);
					}

				}
			}
		}

		// The list constraint refers to the workbook name created on the hidden sheet, so the
		// dropdown offers the marking type values.
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ATTENDANCE_STATUS);
		// After the header loop, i equals the number of columns, so i - 1 is the last column,
		// which is the final day column. The status dropdown covers every day column up to it
		// (at least that column).
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - Math.max(dynamicHeaderList.size(), 1), i - 1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
		// Hides columns 0 to 2 and 11, the template type, start, end and attendance type columns,
		// which stay in the file with their values.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(11, true);
		// VERY_HIDDEN keeps the list sheet out of Excel's unhide menu, while its named range still
		// feeds the dropdown.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Returns whatever the inherited generateExcelFile yields for this template name and
		// workbook.
		return generateExcelFile(COMPLETE_DAY_ATTENDANCE_TEMPLATE, xssfWorkBook);
	}

}
