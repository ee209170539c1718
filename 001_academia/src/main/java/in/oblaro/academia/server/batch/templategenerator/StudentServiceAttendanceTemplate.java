/*
 * Builds an Excel attendance template for students enrolled in a service over a date range, with
 * one column for each day. generate assembles the headers: fixed labels, the start and end dates,
 * labels looked up for the loader code, and one column per day. It then creates an entry sheet and
 * a hidden sheet, and fills the hidden sheet through addAttendanceTypeToHiddenSheet. It writes one
 * row per student record, attaches a drop-down list over the day columns, and passes the workbook
 * to generateExcelFile. The workbook, both sheets, the date headers and the hidden-row counter are
 * instance fields rebuilt by every generate call, which is synchronized so concurrent calls on
 * this component do not share them mid-build.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
public class StudentServiceAttendanceTemplate extends CommonLoaderTemplate{


	@Autowired
	ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramService programService ;
	@Autowired
	private BatchService batchService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private AttendanceMarkingTypeService attendanceMarkingTypeService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Used only by stringToDateConvertion to log date parse failures.
	 */
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	/**
	 * Next free row of the hidden sheet, 0-based. generate resets it to 0 and the helper advances
	 * it, so the status list lands in row 1.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Set by generate before the helper runs; the helper reads the workbook and the hidden sheet
	 * and fails if they are still null.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Name of the workbook-level range; generate uses the same string as the list constraint
	 * formula, so the two must stay identical.
	 */
	private static final String ATTENDANCE_STATUS = "attendanceStatus";


	private static final String SERVICE_LEVEL_ATTENDANCE_TEMPLATE = "StudentServiceLevelAttendanceTemplate";
	private static final String TEMPLATE_NAME_HEADER = "Template Type";
	private static final String ATTENDANCE_STATUS_HEADER = "Attendance Status";
	/**
	 * Fixed header of column index 10, which generate hides.
	 */
	private static final String PROG_BATCH_SEAT_CONFIG_HEADER = "ProgBatchSeatConfigId";

	/**
	 * Overwritten on every generate call. The start and end values are yyyy-MM-dd text and serve
	 * both as column headers and as cell values; DATE_HEADER ends holding the last day written.
	 */
	String DATE_HEADER="";
	String START_DATE_HEADER ="";
	String END_DATE_HEADER ="";

	/**
	 * Keys read from each student map returned by the student service.
	 */
	private static final String STUDENT_NAME = "studentName";
	private static final String STUDENT_CODE = "studentCode";
	private static final String PROGRAM_NAME = "programName";
	private static final String PROGRAM_CODE = "programCode";
	private static final String BATCH_NAME = "batchName";
	private static final String SERVICE_NAME = "serviceName";
	/**
	 * Loader code used to fetch the header labels from loaderHeaderService.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE="servicelevelattendance";

	/**
	 * Writes every attendance marking value across one hidden-sheet row, starting at column A,
	 * then points the named range at that span. For example, three values in row 0 give
	 * hiddenDataSheet!$A$1:$C$1. At least one marking type is needed, because the end of the range
	 * comes from lastCell.
	 */
	public void addAttendanceTypeToHiddenSheet() {
		List<AttendanceMarkingType> attendanceMarkingType  = attendanceMarkingTypeService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		// named range backing the attendance status drop-down list
		Name namedAttendanceStatusRow = xssfWorkBook.createName();
		namedAttendanceStatusRow.setNameName(ATTENDANCE_STATUS);

		XSSFCell lastCell = null;
		for (int i = 0; i < attendanceMarkingType.size(); i++) {
			AttendanceMarkingType markingType = attendanceMarkingType.get(i);
			String attendanceTypeForhideenSheet =  markingType.getValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(attendanceTypeForhideenSheet);
		}

		// The +1 converts POI's 0-based row index to the 1-based row of an A1 reference;
		// convertNumToColString turns column index 2 into C.
		namedAttendanceStatusRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
	}


	/**
	 * Returns whatever generateExcelFile returns for the finished workbook. The startDate
	 * parameter is reassigned in the day loop, but DateUtils.addDays returns new Date objects, so
	 * the caller's Date is left unchanged.
	 */
	public synchronized String generate(String alname,Long academyLocationId,Long serviceId,Long serviceProgramId,Long serviceprogramBatchId,Date startDate,Date endDate,Boolean isSchool,String serviceName,String programName,String batchName) {
		List<Long> programIds = new ArrayList<>();
		// A given program or batch id narrows the student query to that one id; null passes an
		// empty list instead.
		if(serviceProgramId != null) {
			programIds = Arrays.asList(serviceProgramId);
		}

		List<Long> batchIds = new ArrayList<>();
		if(serviceprogramBatchId != null) {
			batchIds = Arrays.asList(serviceprogramBatchId);
		}
		// sdf formats the day-column headers; sdf1 formats the start and end columns, and
		// stringToDateConvertion parses the start back with the same pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		START_DATE_HEADER  = sdf1.format(startDate);
		END_DATE_HEADER = sdf1.format(endDate);
		String sdate="";
		
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
			
		List<String> headerList = new ArrayList<>();
		// Column order matters: 0 template type, 1 start, 2 end, 3 to 9 looked-up labels, 10 seat
		// configuration, then one column per day from 11. The hidden columns and the validation
		// range depend on this order.
		headerList.add(TEMPLATE_NAME_HEADER);
		headerList.add(START_DATE_HEADER);
		headerList.add(END_DATE_HEADER);
		headerList.add(loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"));
		headerList.add(loaderCodeLabelMap.get("PROGRAM_HEADER"));
		headerList.add(loaderCodeLabelMap.get("BATCH_HEADER"));
		headerList.add(loaderCodeLabelMap.get("SERVICE_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_ID_HEADER"));
		headerList.add(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"));
		headerList.add(loaderCodeLabelMap.get("ATTENDANCE_TYPE_HEADER"));		
		headerList.add(PROG_BATCH_SEAT_CONFIG_HEADER);
		List<String> dynamicHeaderList = new ArrayList<>();
		
		// compareTo less than 1 means on or before endDate, so the end day is included. Dates two
		// days apart give three day columns; a start after the end gives none.
		while(startDate.compareTo(endDate)<1) {
			sdate = sdf.format(startDate);		
			DATE_HEADER = sdate;
			dynamicHeaderList.add(DATE_HEADER);
			startDate = DateUtils.addDays(startDate, 1);
		}
		headerList.addAll(dynamicHeaderList);
		
		String[] headersEntrySheet = new String[headerList.size()];
		headersEntrySheet = headerList.toArray(headersEntrySheet);
		// The counter is reset before a new workbook is created and before the helper runs, so
		// each template puts its status list in row 1.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it is sheet index 1, the sheet made very hidden below.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		addAttendanceTypeToHiddenSheet();
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		int i = 0;
		headerRow.setHeightInPoints(22);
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
		// The drop-down spans rows 1 to 65536, just below the header row.
		int firstRow = 1;
		int lastRow = 65536;

		for (String headers : headersEntrySheet) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			
			// Location, program, batch, service, attendance type and student columns get a coral
			// pattern with a white bold font. All other columns, including the dates, get a white
			// pattern with a black bold font. A label missing from the map is null, and
			// equalsIgnoreCase(null) is false.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("SERVICE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("ATTENDANCE_TYPE_HEADER"))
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
			}
			else {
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

		// The day loop has advanced startDate past endDate, so the start is recovered from its
		// header text, which also drops any time of day.
		Date startDateField = stringToDateConvertion(START_DATE_HEADER);
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		List<Map> maplist=	programBatchStudentService.getServicesOptedStudentListForLoader(alId,serviceId,startDateField,null,batchIds,programIds);

		// Student rows start at 1, directly under the header row.
		int j = 1;
		if(maplist.size()>0){

			for(Map studentRec : maplist){

				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				XSSFFont cellFont = xssfWorkBook.createFont();
				cellFont.setFontHeightInPoints((short) 9);
				cellFont.setFontName("sans-serif");
				cellFont.setColor(IndexedColors.BLACK.getIndex());
				cellFont.setBold(false);
				cellFont.setItalic(false);

				// Each cell is filled by matching its column's header. Day columns match none of
				// the checks and stay blank for attendance entry.
				for (String columns : headersEntrySheet) {

					XSSFCell cell = studentROW.createCell(k++);
					XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
					xssfCell.setFont(cellFont);
					cell.setCellStyle(xssfCell);
					
					if(columns.equalsIgnoreCase(TEMPLATE_NAME_HEADER)) {
						cell.setCellValue(SERVICE_LEVEL_ATTENDANCE_TEMPLATE);
					}
					if(columns.equalsIgnoreCase(START_DATE_HEADER)) {
						cell.setCellValue(START_DATE_HEADER);
					}
					if(columns.equalsIgnoreCase(END_DATE_HEADER)) {
						cell.setCellValue(END_DATE_HEADER);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"))) {
						cell.setCellValue(alname);
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {						
						// Program cells combine code and name with a double slash, such as
						// code//name.
						cell.setCellValue((String)studentRec.get(PROGRAM_CODE)+"//"+studentRec.get(PROGRAM_NAME));
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {						
						cell.setCellValue((String)studentRec.get(BATCH_NAME));
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("SERVICE_HEADER"))) {						
						cell.setCellValue((String)studentRec.get(SERVICE_NAME));
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_ID_HEADER"))) {
						cell.setCellValue((String)studentRec.get(STUDENT_CODE));
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"))) {
						cell.setCellValue((String)studentRec.get(STUDENT_NAME));
					}
					if (columns.equalsIgnoreCase(loaderCodeLabelMap.get("ATTENDANCE_TYPE_HEADER"))) {					
						// Every row gets the SERVICE_LEVEL attendance type text.
						cell.setCellValue(AttendanceType.fromCodeName("SERVICE_LEVEL").toString());
					}					
					if (columns.equalsIgnoreCase(ATTENDANCE_STATUS_HEADER)) {
						cell.setCellValue((String)studentRec.get("attendanceStatus"));
					}
					if(columns.equalsIgnoreCase(PROG_BATCH_SEAT_CONFIG_HEADER)) {
						// The seat configuration id is cast to Long from the record and written as
						// a number.
						cell.setCellValue(((Long)studentRec.get("programBatchSeatConfigurationId")).longValue());
					}

				}


			}
		}
		// The list constraint refers to the named range by name, so it reads the values written to
		// the hidden sheet.
		DataValidationConstraint dataValidationConstraint = validationHelper
				.createFormulaListConstraint(ATTENDANCE_STATUS);
		// By now i has moved past every header, so i-1 is the last column. The drop-down covers
		// every day column up to it (at least that column) from row 1 to row 65536, so rows with
		// no student get it too.
		CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,i-Math.max(dynamicHeaderList.size(), 1), i-1);
		DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
		xssfEntrySheet.addValidationData(dv);
		// Template type, start date, end date and seat configuration columns stay in the file but
		// are hidden from view.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfEntrySheet.setColumnHidden(2, true);
		xssfEntrySheet.setColumnHidden(10, true);
		// VERY_HIDDEN sheets cannot be unhidden from Excel's own menu, only by code.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		return generateExcelFile(SERVICE_LEVEL_ATTENDANCE_TEMPLATE, xssfWorkBook);
	}

	/**
	 * Parses yyyy-MM-dd text to a Date at midnight. Blank or null input returns null, and a parse
	 * failure is logged and also returns null. A new formatter is made on each call because
	 * SimpleDateFormat is not thread-safe.
	 */
	public static Date  stringToDateConvertion(String dateString) {
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		String inputDateFormat = dateString;
		Date outputDateFormat = null;
		if(StringUtils.isNotBlank(inputDateFormat)) {
			try {
				outputDateFormat=formatter.parse(inputDateFormat);
			} catch (ParseException e) {

				PROGRAMANDCOURSEMODULELOGGER.error(e);
			}
		}
		return outputDateFormat;
	}
}
