/*
 * Builds an Excel workbook for entering several attendance sessions per day for one section's
 * students over a date range. generate formats the range into header text, then lays out fixed
 * context columns followed by one column per day and session. It creates an entry sheet and a data
 * sheet, and addAllAttendanceStatusToHiddenSheet writes every attendance marking value into a
 * data-sheet row named attendanceStatus, which backs a drop-down on each session column. Students
 * come from programBatchStudentService and are written one per row with the section, program and
 * batch context. Section details from sectionService are used when no period, section or program
 * text is passed. The workbook, sheets, row counter and date header strings are fields of a Spring
 * singleton, so generate is synchronized.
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

@Component
public class StudentMultipleSessionAttendanceTemplate extends CommonLoaderTemplate {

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

	/**
	 * 0-based index of the next free data-sheet row; formulas add 1 for Excel's 1-based rows.
	 */
	int hiddenSheetRowCount = 0;

	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Used both as the workbook-level name of the marking-value row and as the formula of each
	 * list validation that reads it.
	 */
	private static final String ATTENDANCE_STATUS = "attendanceStatus";
	/**
	 * These three keys are read from each record map returned by findBySectionId.
	 */
	private static final String STUDENT_NAME = "studentName";
	private static final String STUDENT_CODE = "studentCode";
	private static final String ADMISSION_CODE = "admissionCode";
	private static final String MULTIPLE_SESSION_ATTENDANCE_TEMPLATE = "StudentMultipleSessionAttendanceTemplate";
	private static final String TEMPLATE_NAME_HEADER = "Template Type";
	private static final String SESSION_NUMBER_HEADER = "Session Number";

	private static final String SERIAL_NO_HEADER = "Sr. No.";
	private static final String ADMISSION_ID_HEADER = "Admission ID";
	private static final String STUDENT_ID_HEADER = "Student ID";
	private static final String STUDENT_NAME_HEADER = "Student Name";
	private static final String ACADEMY_LOCATION_HEADER = "Academy Location";
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_HEADER = "Batch";
	private static final String PERIOD_HEADER = "Period";
	private static final String SECTION_HEADER = "Section";
	private static final String FACULTY_HEADER = "Faculty";
	private static final String ATTENDANCE_TYPE_HEADER = "Attendance Type";
	private static final String ATTENDANCE_STATUS_HEADER = "Attendance Status";
	/**
	 * Reassigned on each generate call; START_DATE_HEADER and END_DATE_HEADER hold yyyy-MM-dd text
	 * used both as header labels and as data-row values.
	 */
	String DATE_HEADER = "";
	String START_DATE_HEADER = "";
	String END_DATE_HEADER = "";

	/**
	 * Needs the workbook and data sheet already created by generate. With four marking types on
	 * row 0, cells A1 to D1 are filled and the name refers to hiddenDataSheet!$A$1:$D$1. For a
	 * null or empty list, the name is created without a formula and the counter stays unchanged.
	 */
	public void addAllAttendanceStatusToHiddenSheet() {
		XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
		Name namedAttendanceStatusRow = this.xssfWorkBook.createName();
		namedAttendanceStatusRow.setNameName(ATTENDANCE_STATUS);
		XSSFCell lastCell = null;
		List<AttendanceMarkingType> attendanceMarkingType = this.attendanceMarkingTypeService.findAll();

		if (attendanceMarkingType != null && !attendanceMarkingType.isEmpty()) {
			for (int i = 0; i < attendanceMarkingType.size(); i++) {
				AttendanceMarkingType markingType = attendanceMarkingType.get(i);
				String attendanceStatusForHideenSheet = markingType.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(attendanceStatusForHideenSheet.toString());
			}
			namedAttendanceStatusRow.setRefersToFormula(
					"hiddenDataSheet!$A$" + (this.hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
			this.hiddenSheetRowCount++;
		}
	}

	public void addAttendanceTypeToHiddenSheet() {
		List<AttendanceMarkingType> attendanceMarkingType = this.attendanceMarkingTypeService.findAll();

		XSSFRow xhiddenSheetRow = this.xhiddenDataSheet.createRow(this.hiddenSheetRowCount);
		Name namedAttendanceStatusRow = this.xssfWorkBook.createName();
		namedAttendanceStatusRow.setNameName(ATTENDANCE_STATUS);
		XSSFCell lastCell = null;

		for (int i = 0; i < attendanceMarkingType.size(); i++) {
			AttendanceMarkingType markingType = attendanceMarkingType.get(i);
			String attendanceTypeForhideenSheet = markingType.getValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(attendanceTypeForhideenSheet);
		}
		namedAttendanceStatusRow
				.setRefersToFormula("hiddenDataSheet!$A$" + (this.hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
		this.hiddenSheetRowCount++;
	}

	/**
	 * startDate, endDate and sessionNumber must be non-null, since they are formatted, compared
	 * and unboxed below. startDate is moved forward in the loop, and its first value is kept in
	 * rangeStartDate.
	 */
	public synchronized String generate(String alname, String programName, String batchName, String period, Long sectionID, String section, String faculty, String attendanceType, Date startDate, Date endDate, Long programId,
			Long batchId, Integer sessionNumber) {
		// The instance is reused across calls, so the data-sheet row counter must start at 0 each
		// time.
		hiddenSheetRowCount = 0;

		// sdf formats the per-session headers as dd-MM-yyyy, and sdf1 formats the range bounds as
		// yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		START_DATE_HEADER = sdf1.format(startDate);
		END_DATE_HEADER = sdf1.format(endDate);
		String sdate = "";

		// Fixed columns take indexes 0 to 14 in this order (Template Type 0, the two range dates 1
		// and 2, Session Number 3, Sr. No. 4, Attendance Type 5, through Faculty 11, then
		// Admission ID 12, Student ID 13 and Student Name 14). The setColumnHidden indexes at the
		// end rely on this order.
		List<String> headerList = new ArrayList<String>();
		headerList.add(TEMPLATE_NAME_HEADER);
		headerList.add(START_DATE_HEADER);
		headerList.add(END_DATE_HEADER);
		headerList.add(SESSION_NUMBER_HEADER);
		headerList.add(SERIAL_NO_HEADER);
		headerList.add(ATTENDANCE_TYPE_HEADER);
		headerList.add(ACADEMY_LOCATION_HEADER);
		headerList.add(PROGRAM_HEADER);
		headerList.add(BATCH_HEADER);
		headerList.add(PERIOD_HEADER);
		headerList.add(SECTION_HEADER);
		headerList.add(FACULTY_HEADER);
		headerList.add(ADMISSION_ID_HEADER);
		headerList.add(STUDENT_ID_HEADER);
		headerList.add(STUDENT_NAME_HEADER);
		List<String> dynamicHeaderList = new ArrayList<String>();

		// compareTo(...) < 1 means startDate is on or before endDate, so the range is inclusive.
		// Full timestamps are compared, so the time of day on both dates decides whether the last
		// day is included. Two days with sessionNumber 3 give 6 columns, at indexes 15 to 20.
		// After the loop, startDate holds the day after endDate, so findBySectionId receives the
		// requested start date kept in rangeStartDate.
		Date rangeStartDate = startDate;
		while (startDate.compareTo(endDate) < 1) {
			for (int i = 1; i <= sessionNumber; i++) {
				sdate = sdf.format(startDate);
				// Produces text such as "<dd-MM-yyyy> Session 2". The field is overwritten on each
				// pass, and only the list keeps every header.
				DATE_HEADER = sdate + " Session " + i;
				dynamicHeaderList.add(DATE_HEADER);
			}
			startDate = DateUtils.addDays(startDate, 1);
		}
		headerList.addAll(dynamicHeaderList);

		String[] headersEntrySheet = new String[headerList.size()];
		headersEntrySheet = headerList.toArray(headersEntrySheet);
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
		this.xhiddenDataSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");
		// Must follow the creation of both sheets, and must come before the validations that refer
		// to the attendanceStatus name.
		this.addAllAttendanceStatusToHiddenSheet();
		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(22);

		this.xssfEntrySheet.setDefaultColumnWidth(16);
		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 10);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);
		// j is the next entry-sheet row for student records, starting below the header. lastRow
		// 65536 is a 0-based row index for the validations.
		int i = 0, j = 1, firstRow = 1, lastRow = 65536;

		for (String headerName : headersEntrySheet) {

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headerName);

			// These fixed context headers get a coral fill with white bold text. All other
			// headers, meaning Template Type, the range dates, Session Number and every session
			// column, get the white style with black text.
			if (headerName.equalsIgnoreCase(ACADEMY_LOCATION_HEADER) || headerName.equalsIgnoreCase(PROGRAM_HEADER) || headerName.equalsIgnoreCase(BATCH_HEADER) || headerName.equalsIgnoreCase(PERIOD_HEADER)
					|| headerName.equalsIgnoreCase(SECTION_HEADER) || headerName.equalsIgnoreCase(FACULTY_HEADER) || headerName.equalsIgnoreCase(SERIAL_NO_HEADER)
					|| headerName.equalsIgnoreCase(ATTENDANCE_TYPE_HEADER) || headerName.equalsIgnoreCase(ADMISSION_ID_HEADER) || headerName.equalsIgnoreCase(STUDENT_ID_HEADER)
					|| headerName.equalsIgnoreCase(STUDENT_NAME_HEADER) || headerName.equalsIgnoreCase(ATTENDANCE_STATUS_HEADER)) {
				XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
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

				XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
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

			// Each generated session column gets its own drop-down from attendanceStatus over rows
			// 1 to 65536. i - 1 is the column just created.
			if (dynamicHeaderList.contains(headerName)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ATTENDANCE_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}

		}

		// The location id, program and batch are looked up by id. A null program or batch leaves
		// its column blank in every row.
		Long alId = this.academiaHelper.getLoggedInAcademyLocationId();
		Program program = this.programService.findById(programId);
		Batch batch = this.batchService.findById(batchId);

		AttendanceType atype = null;
		// With no attendanceType text, atype stays null and is passed to the student query as
		// null.
		if (attendanceType != null) {
			atype = AttendanceType.fromCodeName(attendanceType);
		}

		List<Map> maplist = this.programBatchStudentService.findBySectionId(sectionID, rangeStartDate, alId, null, false, atype, null);
		Section sections = null;

		// Section details are loaded only when all four text values are null. Otherwise the passed
		// period, section and faculty text is written as given.
		if (programName == null && batchName == null && period == null && section == null) {
			sections = this.sectionService.findSectionAndFacultyDetailBySectionId(sectionID);
		}
		// With no student records, the sheet keeps only its header row. Otherwise each record gets
		// the next row from row 1 on, numbered from 1.
		if (maplist.size() > 0) {
			int serialNumber = 0;
			for (Map studentRec : maplist) {
				serialNumber++;
				XSSFRow studentROW = this.xssfEntrySheet.createRow(j++);
				int k = 0;

				XSSFFont cellFont = this.xssfWorkBook.createFont();
				cellFont.setFontHeightInPoints((short) 9);
				cellFont.setFontName("sans-serif");
				cellFont.setColor(IndexedColors.BLACK.getIndex());
				cellFont.setBold(false);
				cellFont.setItalic(false);

				for (String columns : headersEntrySheet) {
					XSSFCell cell = studentROW.createCell(k++);
					// A new style is made per cell, but it is applied only to the Academy Location
					// cell. Other cells keep the default style.
					XSSFCellStyle xssfCell = this.xssfWorkBook.createCellStyle();
					xssfCell.setFont(cellFont);

					if (columns.equalsIgnoreCase(TEMPLATE_NAME_HEADER)) {
						cell.setCellValue(MULTIPLE_SESSION_ATTENDANCE_TEMPLATE);
					} else if (columns.equalsIgnoreCase(SESSION_NUMBER_HEADER)) {
						cell.setCellValue(sessionNumber);
					} else if (columns.equalsIgnoreCase(ATTENDANCE_TYPE_HEADER)) {
						cell.setCellValue(attendanceType);
					} else if (columns.equalsIgnoreCase(START_DATE_HEADER)) {
						cell.setCellValue(START_DATE_HEADER);

					} else if (columns.equalsIgnoreCase(END_DATE_HEADER)) {
						cell.setCellValue(END_DATE_HEADER);
					} else if (columns.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
						xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
						xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
						cell.setCellValue(alname);
						cell.setCellStyle(xssfCell);
					} else if (columns.equalsIgnoreCase(PROGRAM_HEADER) && program != null) {
						// Program cells read as code, two slashes, then name.
						cell.setCellValue(program.getProgramCode() + "//" + program.getProgramName());
					}

					else if (columns.equalsIgnoreCase(BATCH_HEADER) && batch != null) {
						cell.setCellValue(batch.getBatchName());
					}

					else if (columns.equalsIgnoreCase(PERIOD_HEADER)) {
						// Falls back to the passed period text when no section was loaded or its
						// period has no print name. The section and faculty columns below follow
						// the same rule.
						if (sections != null && sections.getPeriod().getPrintName() != null) {
							cell.setCellValue(sections.getPeriod().getPrintName());
						} else {
							cell.setCellValue(period);
						}
					}

					else if (columns.equalsIgnoreCase(SECTION_HEADER)) {
						if (sections != null && sections.getSectionCode() != null) {
							cell.setCellValue(sections.getSectionCode());
						} else {
							cell.setCellValue(section);
						}
					}

					else if (columns.equalsIgnoreCase(FACULTY_HEADER)) {
						if (sections != null && sections.getClassTeacher().getPrintName() != null) {
							cell.setCellValue(sections.getClassTeacher().getPrintName());
						} else {
							cell.setCellValue(faculty);
						}
					}

					else if (columns.equalsIgnoreCase(SERIAL_NO_HEADER)) {
						// The serial number is written as text, not as a number.
						cell.setCellValue(String.valueOf(serialNumber));
					} else if (columns.equalsIgnoreCase(ADMISSION_ID_HEADER)) {
						// Record values for these keys are cast to String, so they must be strings
						// or null.
						cell.setCellValue((String) studentRec.get(ADMISSION_CODE));
					} else if (columns.equalsIgnoreCase(STUDENT_ID_HEADER)) {
						cell.setCellValue((String) studentRec.get(STUDENT_CODE));
					} else if (columns.equalsIgnoreCase(STUDENT_NAME_HEADER)) {
						cell.setCellValue((String) studentRec.get(STUDENT_NAME));
					}
				}
			}
		}
		DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ATTENDANCE_STATUS);
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, 10, 10);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		this.xssfEntrySheet.addValidationData(dv);
		// Sheet index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide menu while
		// the validations still read the attendanceStatus row.
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// These calls hide columns 0 to 3 and 5 to 11, the template marker, range dates, session
		// count and context fields. Sr. No., Admission ID, Student ID, Student Name and the
		// session columns from index 15 stay visible.
		this.xssfEntrySheet.setColumnHidden(0, true);
		this.xssfEntrySheet.setColumnHidden(1, true);
		this.xssfEntrySheet.setColumnHidden(2, true);
		this.xssfEntrySheet.setColumnHidden(3, true);
		this.xssfEntrySheet.setColumnHidden(5, true);
		this.xssfEntrySheet.setColumnHidden(6, true);
		this.xssfEntrySheet.setColumnHidden(7, true);
		this.xssfEntrySheet.setColumnHidden(8, true);
		this.xssfEntrySheet.setColumnHidden(9, true);
		this.xssfEntrySheet.setColumnHidden(10, true);

		this.xssfEntrySheet.setColumnHidden(11, true);
		return this.generateExcelFile("MultipleSessionStudentAttendanceTemplate", this.xssfWorkBook);
	}
}
