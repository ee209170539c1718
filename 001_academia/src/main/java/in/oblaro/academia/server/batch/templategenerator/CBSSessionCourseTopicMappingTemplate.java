/*
 * Builds an Excel workbook for mapping planned class sessions to course topics and returns
 * whatever generateExcelFile produces for it. generate first calls getAllTopicsHiddenSheet, which
 * writes each course's topic names into a row of a hidden sheet and defines a workbook name over
 * that row. It then writes the header row, attaches a dropdown to the Topic column whose list
 * depends on the course in the same row, and writes one row per planned session returned by the
 * coverage-plan service. The workbook, both sheets and the hidden-row counter live in instance
 * fields, so getAllTopicsHiddenSheet works only after generate has reset them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.ExtendedTimeTableCBSModel;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseTopicService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
public class CBSSessionCourseTopicMappingTemplate extends CommonLoaderTemplate {

	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;

	@Autowired
	private CourseService courseService;

	@Autowired
	private CourseTopicService courseTopicService;

	private static final Logger ERRORDETAILRESOURCELOGS = LogManager.getLogger("ResourceErrorDetailLogger");

	private static final String COURSE_COVERAGE_PLAN_ID = "Course Courage Plan Id";
	private static final String COURSE_ID = "Course Id";
	private static final String COURSE = "Course";
	private static final String COURSE_VARIANT = "Course Variant";
	private static final String SECTION = "Section";
	private static final String SESSION_DATE = "Session Date";
	private static final String SESSION_TIME = "Session Time";
	private static final String FACULTY = "Faculty";
	private static final String TOPIC = "Topic";

	/**
	 * For each course id, writes its topics into the next free hidden-sheet row and names that row
	 * so the Topic dropdown can look it up. The course name comes from the parent component map
	 * when it has an entry; otherwise it comes from the first topic's course.
	 */
	private void getAllTopicsHiddenSheet(List<Long> CourseIdList) {
		for (Long courseId : CourseIdList) {
			Map<Long, String> parentMap = courseService.findCourseComponentMapByChildCourseId(courseId);
			Long courseComponentId = null;
			String courseName = null;
			// With several entries the loop keeps the last one visited; with none, both values
			// stay null and the else branch looks topics up without a component.
			for (Map.Entry<Long, String> map1 : parentMap.entrySet()) {
				courseComponentId = map1.getKey();
				courseName = map1.getValue();
			}
			List<CourseTopic> courseTopics = new ArrayList<>();
			if (courseComponentId != null) {
				courseTopics = courseTopicService.findCourseTopicsByCourseId(courseId, courseComponentId, null);

			} else {
				courseTopics = courseTopicService.findCourseTopicsByCourseId(courseId, null, null);
				if (courseTopics == null || courseTopics.isEmpty()) {
					continue;
				}
				courseName = courseTopics.get(0).getCourseComponent().getCourse().getNameToBePrinted();

			}
			if (courseTopics == null || courseTopics.isEmpty()) {
				continue;
			}
			// Every listed character becomes an underscore so the text can serve as a workbook
			// name, e.g. "Maths (Adv)" gives "Maths__Adv__course_topic".
			String replaceStr = courseName + "_course_topic";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// A name already defined by an earlier course keeps its first range.
			if (xssfWorkBook.getName(replaceStr) != null) {
				continue;
			}
			// The row is created only once a name is certain to be defined, so hidden rows and
			// names line up one to one.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRow = xssfWorkBook.createName();
			namedRow.setNameName(replaceStr);
			// A course with no topics is skipped above, so every defined name gets a range.
			if (courseTopics != null && !courseTopics.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < courseTopics.size(); i++) {
					CourseTopic courseTopic = courseTopics.get(i);
					String topicName = courseTopic.getTopicName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(topicName);
				}
				// POI rows are zero-based but A1 references are one-based, hence the +1: at
				// hiddenSheetRowCount 2 with four topics this gives "hiddenDataSheet!$A$3:$D$3".
				namedRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}
	/**
	 * Next free zero-based row on the hidden sheet; generate resets it to 0 for each workbook.
	 */
	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet =  null;

	/**
	 * Characters that getAllTopicsHiddenSheet replaces with UNDERSCORE when building a name from a
	 * course name.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!",
			"~", "&", ":", ";", ">", "<","?", "%"};
	
	private static final String UNDERSCORE = "_";
	
	private static final String IMPORT_UTILITY_MASTER_CODE = "cbsSessionTopicCreation";

	/**
	 * The workbook and sheets are held in fields of a shared Spring bean, so synchronized stops
	 * two calls from writing into the same workbook at once.
	 */
	public synchronized String generate(Long academyLocationId, Long academicTermId, List<Long> courseIdList,
			List<Long> courseVariantIdList, List<Long> batchIdList, Long facultyId) {
		xssfWorkBook = new XSSFWorkbook();
		hiddenSheetRowCount = 0;
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet =  xssfWorkBook.createSheet("hiddenDataSheet");
		getAllTopicsHiddenSheet(courseIdList);
		
		// sdf1 parses the planned date's toString as yyyy-MM-dd, sdf2 rewrites it as dd/MM/yyyy,
		// and sdf3 renders times in 24-hour HH:mm.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
		// Column order fixes each column's index: Topic lands at index 8, which the relative
		// reference in its validation depends on, and indexes 0 and 1 are hidden at the end.
		String[] headerArray = { COURSE_COVERAGE_PLAN_ID, COURSE_ID, COURSE, COURSE_VARIANT, SECTION, SESSION_DATE,
				SESSION_TIME, FACULTY, TOPIC };
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 25);
		
		xssfEntrySheet.setDefaultColumnWidth(19);

		////// Headers Font///////////////////////////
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
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		int headerColumn = 0;
		int dataRow = 1;
		XSSFCell cell = null;

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		int firstRow = 1;
		// CellRangeAddressList rows are zero-based, so the dropdown covers every row below the
		// header down to zero-based row 65536.
		int lastRow = 65536;

		for (String header : headerArray) {

			cell = headerRow.createCell(headerColumn++);
			cell.setCellValue(header);

			// Each header cell gets its own new style object.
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
			
			if (header.equalsIgnoreCase(TOPIC)) {

				// INDIRECT with a second argument of 0 reads "RC[-6]" in R1C1 style, meaning the
				// same row six columns left of Topic (index 8), which is the Course column at
				// index 2; "_course_topic" is the suffix getAllTopicsHiddenSheet appends to each
				// name.
				String formula = createValidation("INDIRECT(\"RC[-6]\",0),\"_course_topic\"");

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						headerColumn - 1, headerColumn - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
		}

		List<ExtendedTimeTableCBSModel> recordList = courseCoveragePlanService
				.getExtendedTimeTableCBSRecordForLoader(null, academicTermId, courseIdList, batchIdList,
						courseVariantIdList, facultyId);

		// Resource Cell Style//
		XSSFCellStyle dataCellStyle = xssfWorkBook.createCellStyle();
		dataCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		dataCellStyle.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		if (recordList != null && !recordList.isEmpty()) {
			for (ExtendedTimeTableCBSModel model : recordList) {
				// Only sessions without an attendance id get a row; skipped sessions don't consume
				// a row number, so the written rows stay contiguous.
				if(model.getStudentCourseAttendanceId() == null) {
					// Faculty falls back to name one, then two, then three; the first non-null
					// value wins because each later check sees the faculty already set.
					if (model.getFaculty() == null && model.getFacultyNameOne() != null) {
						model.setFaculty(model.getFacultyNameOne());
					}
					if (model.getFaculty() == null && model.getFacultyNameTwo() != null) {
						model.setFaculty(model.getFacultyNameTwo());
					}
					if (model.getFaculty() == null && model.getFacultyNameThree() != null) {
						model.setFaculty(model.getFacultyNameThree());
					}
					
					String sessionDate = null;
					String startTime = null;
					String endTime = null;
					
					// If parsing throws, the error is logged and all three values stay null,
					// because the times are formatted after the date inside the try; the row is
					// still written with blank date and time cells.
					try {
						sessionDate = sdf2.format(sdf1.parse(model.getSessionPlannedDate().toString()));
						startTime = sdf3.format(model.getStartPlannedTime());
						endTime = sdf3.format(model.getEndPlannedTime());
					} catch (ParseException e) {
						ERRORDETAILRESOURCELOGS.error(e.getMessage());
					}
					
					// dataRow starts at 1, the first row under the header.
					XSSFRow employeeRow = xssfEntrySheet.createRow(dataRow++);
					
					int dataColumn = 0;
					for (String column : headerArray) {
						XSSFCell dataCell = employeeRow.createCell(dataColumn++);
						dataCellStyle.setFont(cellFont);
						// Each check fills only the column whose header it matches, and a null
						// value leaves that cell empty. Topic has no branch, so it stays blank for
						// the user to pick from the dropdown.
						if (column.equalsIgnoreCase(COURSE_COVERAGE_PLAN_ID) && model.getId() != null) {
							dataCell.setCellValue(model.getId());
						}
						
						if (column.equalsIgnoreCase(COURSE_ID) && model.getCourseId() != null) {
							dataCell.setCellValue(model.getCourseId());
						}
						
						if (column.equalsIgnoreCase(COURSE) && model.getCourseName() != null) {
							dataCell.setCellValue(model.getCourseName());
						}
						
						if (column.equalsIgnoreCase(COURSE_VARIANT) && model.getCourseVariantName() != null) {
							dataCell.setCellValue(model.getCourseVariantName());
						}
						
						if (column.equalsIgnoreCase(SECTION) && model.getSectionName() != null) {
							dataCell.setCellValue(model.getSectionName());
						}
						
						if (column.equalsIgnoreCase(SESSION_DATE) && sessionDate != null) {
							dataCell.setCellValue(sessionDate);
						}
						
						// Written only when both times are present, e.g. "09:00-10:30".
						if (column.equalsIgnoreCase(SESSION_TIME) && startTime != null && endTime != null) {
							dataCell.setCellValue(startTime + "-" + endTime);
						}
						
						if (column.equalsIgnoreCase(FACULTY) && model.getFaculty() != null) {
							dataCell.setCellValue(model.getFaculty());
						}
					}
				}
			}
		}
		// Hides the Course Coverage Plan Id and Course Id columns; their values remain in the
		// file.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		// Sheet index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's Unhide list, while
		// the names and validations still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("CBS Session Topic Mapping Template", xssfWorkBook);
	}
}
