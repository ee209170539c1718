/*
 * Builds an Excel workbook that serves as a fill-in template for bulk loading extended timetable
 * sessions for one batch, and returns what the inherited generateExcelFile makes of it. generate
 * sets up all state: it creates an entry sheet and a second sheet of lookup lists, then fills the
 * lookup sheet one list per row through the add and generate helpers. It then writes the header
 * row, the drop-down validations and a hidden BatchID cell. Each lookup row is bound to a
 * workbook-level Name, and the entry-sheet validations refer to those Names, either directly or
 * through INDIRECT on a neighbouring cell. In this way a course choice narrows the variants and
 * topics offered, and a variant choice narrows the faculty. The workbook, both sheets and the row
 * counter are instance fields shared by every helper, so the helpers only work after generate has
 * set these fields.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseTopicService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;

import java.text.Normalizer;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;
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
public class ExtendedTimeTableTemplate extends CommonLoaderTemplate {
	
	
	/**
	 * Prefix of an absolute reference into the lookup sheet. Callers append the 1-based row and
	 * the last column, giving for example hiddenDataSheet!$A$1:$C$1 for a three-item list in the
	 * first row.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$" ;

	@Autowired
	private CourseTopicService courseTopicService;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	
	@Autowired 
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private InternalResourceService internalResourceService;
	
	/**
	 * Names of the workbook-level ranges for lists that are not per course. The entry-sheet
	 * validations use the same constants, so the Name defined and the Name referred to always stay
	 * equal.
	 */
	private static final String  COURSES = "courses", CLASS_ROOM = "class_rooms",FROM_TIME = "from_time",TO_TIME = "to_time",YES_OR_NO_NAMES = "yesornonames";
	private static final String YES = "Yes";
	private static final String NO = "No";

	private static final String FIELD_COURSE_CODE_NAME_HEADER = "COURSE_CODE_NAME_HEADER";

	private static final String FIELD_COURSE_VARIANT_HEADER = "COURSE_VARIANTS_HEADER";

	private static final String FIELD_SESSION_DATE_HEADER = "SESSION_DATE_HEADER";

	private static final String FIELD_START_TIME_HEADER = "START_TIME_HEADER";

	private static final String FIELD_END_TIME_HEADER = "END_TIME_HEADER";

	private static final String FIELD_ROOM_NUMBER_HEADER = "ROOM_NUMBER_HEADER";

	private static final String FIELD_TOPICS_HEADER = "TOPICS_HEADER";

	private static final String FIELD_ASSIGN_FACULTY_HEADER = "ASSIGN_FACULTY_HEADER";

	private static final String FIELD_OPTIONAL_SESSION_HEADER = "OPTIONAL_SESSION_HEADER";

	private static final String FIELD_MARK_ATTENDANCE_HEADER = "MARK_ATTENDANCE_HEADER";

	private static final String TEACHING_HOURS_HEADER = "TEACHING_HOURS_HEADER";

	private static final String FIELD_SESSION_PLAN_HEADER = "SESSION_PLAN_HEADER";
	private static final String IMPORT_UTILITY_MASTER_CODE = "ExtendedTimeTable";
	
	/**
	 * Per-call state shared by generate and all helpers. A Spring component is a singleton by
	 * default, which is why generate is synchronized: two requests cannot write into each other's
	 * workbook.
	 */
	private XSSFWorkbook xssfWorkbook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;
	/**
	 * Zero-based index of the next free lookup-sheet row. Each helper writes at this index and
	 * advances it only when it also sets a range formula, so a Name's 1-based row is this value
	 * plus one at write time.
	 */
	int hiddenSheetRowCount = 0;
	
	/**
	 * Characters replaced with underscores when course, variant or topic text becomes part of a
	 * Name.
	 */
	private static final String[] SPECIAL_CHARACTERS = {
	        " ", "/", "|", "'", "-", 
	        "(", ")", "@", "+", "$",
	        "#", "`", "=", "^", "*","."
	        ,",","!","~","&",":",";",">","<","?","%","\u2013","\u2014"
	    };
	
	private static final String UNDERSCORE = "_";

	/**
	 * Writes every course key across one lookup row and points the Name "courses" at that row,
	 * with keys in the map's iteration order. With a null or empty map the Name is created without
	 * a formula and the counter stays put; generate only calls this once the map has entries.
	 */
	private void addALLCourses(Map<String, Map<String, List<NameValueModel>>> courseVeriantFacultyMap) {
		final XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedcourseRow = xssfWorkbook.createName();
		namedcourseRow.setNameName(COURSES);
		if(courseVeriantFacultyMap != null && !courseVeriantFacultyMap.isEmpty()) {
			XSSFCell lastCell = null;
			int i=0;
			for(String courseCodeName : courseVeriantFacultyMap.keySet()) {
				lastCell=xhiddenSheetRow.createCell(i++);
				lastCell.setCellValue(courseCodeName);
			}
			// lastCell is the last cell written, so its column ends the range. For example, keys
			// in columns A to C at row index 0 give hiddenDataSheet!$A$1:$C$1.
			namedcourseRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1)
					+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * For each course, writes its variant codes on a row of their own under a Name built from
	 * "CS_", the course key and "_coursevariants". The variant column of the entry sheet looks up
	 * this Name from the course chosen one column to its left.
	 */
	private void addALLCourseVariants(Map<String, Map<String, List<NameValueModel>>> courseVeriantFacultyMap) {
		for(String courseCodeName : courseVeriantFacultyMap.keySet()) {
			Map<String, List<NameValueModel>> veriantFacultyMap = courseVeriantFacultyMap.get(courseCodeName);
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedCVRow = xssfWorkbook.createName();
			String replaceStr= "CS_" + courseCodeName + "_coursevariants";
			for(String specialCharacter:SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
			}
			// The regex also catches other whitespace, brackets, braces and backslashes that the
			// character list does not cover.
			replaceStr=replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedCVRow.setNameName(replaceStr);
			if(veriantFacultyMap != null && !veriantFacultyMap.isEmpty()) {
				XSSFCell lastCell = null;
				int i = 0;
				for(String variantCode : veriantFacultyMap.keySet()) {
					lastCell = xhiddenSheetRow.createCell(i);
					// NFD splits accented letters into a base letter plus marks, and the regex
					// drops every non-ASCII character, so é becomes e. The faculty Names below are
					// built from the same stripped code, which keeps a variant picked from this
					// list in step with its faculty list.
					String courseVariantCode = Normalizer.normalize(variantCode, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
					lastCell.setCellValue(courseVariantCode);
					i++;
				}
				namedCVRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1)
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
			}
		}
	}
	
	/**
	 * For each variant of each course, writes the faculty choices on one row under a Name built
	 * from "CS_", the ASCII-stripped variant code and "_faculty". Each faculty record adds up to
	 * two cells, an email//print-name pair and an academy-name//address-text pair. A list of two
	 * records therefore fills between zero and four cells.
	 */
	private void addALLFacultyByCourseVariants(Map<String, Map<String, List<NameValueModel>>> courseVeriantFacultyMap) {
		
		for(String courseCodeName : courseVeriantFacultyMap.keySet()) {
			Map<String, List<NameValueModel>> veriantFacultyMap = courseVeriantFacultyMap.get(courseCodeName);
			if(veriantFacultyMap != null && !veriantFacultyMap.isEmpty()) {
				for(String variantCode : veriantFacultyMap.keySet()) {
					XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
					XSSFCell lastCell = null;
					List<NameValueModel> model = veriantFacultyMap.get(variantCode);
					if(model != null && !model.isEmpty()) {
						// Example: variant V1 gives the Name CS_V1_faculty.
						String replaceStr = "CS_" + Normalizer.normalize(variantCode, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "") + "_faculty";
						for(String specialCharacter:SPECIAL_CHARACTERS) {
							replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
						}
						replaceStr=replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
						// Workbook Names are unique. When two courses share a variant code after
						// stripping and substitution, only the first one's faculty row gets a
						// Name. The counter does not advance here, so the next list is written at
						// this same row index.
						if(xssfWorkbook.getName(replaceStr) != null) {
							continue;
						}
						Name namedCVRow = xssfWorkbook.createName();
						namedCVRow.setNameName(replaceStr);
						int continueCount = 0;
						for (int i = 0;i < model.size();i++) {
							NameValueModel facultyModel = model.get(i);
							// A pair is added only when its first part is non-null and non-empty
							// and its second part is non-null. A record that has neither pair adds
							// no cell.
							String facultyNamePrimary = facultyModel.getEmailAddress() != null && !facultyModel.getEmailAddress().isEmpty()
									&& facultyModel.getPrintName() != null ? 
									facultyModel.getEmailAddress() + "//" + facultyModel.getPrintName() : null;
					        String facultyNameSecondry = facultyModel.getAcademyName() != null && !facultyModel.getAcademyName().isEmpty()
							&& facultyModel.getAddressText() != null ? 
									facultyModel.getAcademyName() + "//" + facultyModel.getAddressText() : null;
							if(facultyNamePrimary != null) {
								lastCell = xhiddenSheetRow.createCell(continueCount);
					        	// Stored with the same ASCII stripping used for variant codes, so
					        	// accented names appear without their accents.
					        	String facultyCodeName = Normalizer.normalize(facultyNamePrimary, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
								lastCell.setCellValue(facultyCodeName);
								continueCount++;
							}
							if(facultyNameSecondry != null) {
								lastCell = xhiddenSheetRow.createCell(continueCount);
								String facultyCodeNameSecondry = Normalizer.normalize(facultyNameSecondry, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
								lastCell.setCellValue(facultyCodeNameSecondry);
								continueCount++;
							}
						}
						// lastCell stays null when no faculty in the list had either pair, and
						// then the name refers to the single empty cell of this row.
						if(lastCell != null) {
							namedCVRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1)
									+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount+1));
						} else {
							namedCVRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
						}
						hiddenSheetRowCount++;
					}
				}
			}
		}
	}
	
	/**
	 * Writes each course's topic names on one row under a Name built from "CS_", the topic map key
	 * and "_topic". The topics column finds this Name through the course cell six columns to its
	 * left. Topics that had neither key pair are grouped under the empty key and end up under
	 * CS__topic. A course with a null or empty list gets a Name without a formula and leaves the
	 * counter unchanged.
	 */
	private void addALLCoursesTopics(Map<String, List<NameValueModel>> courseTopicMap) {
		
		for(String courseCodeName : courseTopicMap.keySet()) {
			List<NameValueModel> topicList = courseTopicMap.get(courseCodeName);
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedCVRow = xssfWorkbook.createName();
			String replaceStr= "CS_" + courseCodeName + "_topic";
			for(String specialCharacter:SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
			}
			replaceStr=replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedCVRow.setNameName(replaceStr);
			if(topicList != null && !topicList.isEmpty()) {
				XSSFCell lastCell = null;
				int i = 0;
				for(NameValueModel topic : topicList) {
					lastCell = xhiddenSheetRow.createCell(i);
					// getValue carries the topic text shown in the list, stripped to ASCII like
					// the other entries.
					String topicName = Normalizer.normalize(topic.getValue(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
					lastCell.setCellValue(topicName);
					i++;
				}
				namedCVRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1)
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * The entry sheet is created first and the lookup sheet second, which is why sheet index 1 is
	 * the one hidden at the end. When no parameterized course variants are found, no lookup rows
	 * or Names are created, but the headers, validations and batch row are still written.
	 */
	public synchronized String generate(Long academicTermId, Boolean isSchool, Long batchId, Long periodId) {
		// The counter is an instance field that keeps its value from any earlier call, so it is
		// reset before any row is written.
		hiddenSheetRowCount = 0;
		
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
        xssfHiddenSheet = xssfWorkbook.createSheet("hiddenDataSheet");
        List<Long> courseIds = new ArrayList<>();
		List<NameValueModel> courseVarientList = programBatchCourseParamameterService.findAllParameterizedCourseVariantsByAcademicTermAndBatchIdOrByPeriodId(academicTermId,batchId,periodId);
		if(courseVarientList != null && !courseVarientList.isEmpty()) {
			// courseIds is filled as a side effect with one id per distinct course key, and topics
			// can only be fetched for those ids after this step.
			Map<String,Map<String,List<NameValueModel>>> courseVeriantFacultyMap = createMapForCourseVeriantFaculty(courseVarientList,courseIds);
			List<NameValueModel> courseTopicList = courseTopicService.getCourseTopicsByCourseIds(courseIds,null,null);
			Map<String,List<NameValueModel>> courseTopicMap = createCourseTopicMap(courseTopicList);
			// The call order fixes the row layout of the lookup sheet: courses, variants per
			// course, class rooms, topics, faculty, start times, end times, then Yes/No. Each Name
			// stores its own row, so the order can change as long as every helper writes at the
			// shared counter.
			addALLCourses(courseVeriantFacultyMap);
			addALLCourseVariants(courseVeriantFacultyMap);
			addALLClassRoomsToHiddenSheet(courseVarientList.get(0).getSecondId());
			addALLCoursesTopics(courseTopicMap);
			addALLFacultyByCourseVariants(courseVeriantFacultyMap);
			generateFromTimeTimeIntervals();
			generateToTimeTimeIntervals();
			addALLYesOrNoToHiddenSheet();
		}
		// Both maps come from the loader header configuration for this loader code and for the
		// school or non-school terminology. The first is looked up by display label; the second
		// maps the header codes below to their labels.
		Map<String,LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);

		Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);

        // Column order matters because the INDIRECT offsets count back from the variant, topics
        // and faculty columns to the course and variant columns. Moving a column means changing
        // RC[-1], RC[-6] or RC[-7]. Every code needs a label, since equalsIgnoreCase is later
        // called on each entry.
        String[] headerColumns = {"BatchID",loaderCodeLabelMap.get(FIELD_COURSE_CODE_NAME_HEADER),loaderCodeLabelMap.get(FIELD_COURSE_VARIANT_HEADER),
						          loaderCodeLabelMap.get(FIELD_SESSION_DATE_HEADER),
						          loaderCodeLabelMap.get(FIELD_START_TIME_HEADER),
						          loaderCodeLabelMap.get(FIELD_END_TIME_HEADER),
						          loaderCodeLabelMap.get(FIELD_ROOM_NUMBER_HEADER),loaderCodeLabelMap.get(FIELD_TOPICS_HEADER),
						          loaderCodeLabelMap.get(TEACHING_HOURS_HEADER),
						          loaderCodeLabelMap.get(FIELD_ASSIGN_FACULTY_HEADER),
						          loaderCodeLabelMap.get(FIELD_OPTIONAL_SESSION_HEADER),
						          loaderCodeLabelMap.get(FIELD_MARK_ATTENDANCE_HEADER),
						          loaderCodeLabelMap.get(FIELD_SESSION_PLAN_HEADER)
        		                }; 
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        headerRow.setHeightInPoints(22);
        xssfEntrySheet.setDefaultColumnWidth(15);
        XSSFFont headerFont = xssfWorkbook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);
        
        XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);
        
        // The validations cover zero-based rows 1 to 65536, every row below the header.
        int i = 0,firstRow = 1,lastRow = 65536;
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        CellRangeAddressList cellRangeAddressList = null;
        // i is advanced as each cell is created, so i-1 below is the column of the current header.
        for (String headers : headerColumns) {
    		LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);
            // Every label except BatchID matches one of these codes, so only the BatchID header is
            // left unstyled. Each matched label must have an entry in loaderHeaderLabelMap so that
            // getIsMandatory can be read.
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_COURSE_CODE_NAME_HEADER))|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_COURSE_VARIANT_HEADER))
	        		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_SESSION_DATE_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_START_TIME_HEADER))
	        		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_END_TIME_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_ROOM_NUMBER_HEADER))
	        		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_ASSIGN_FACULTY_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_TOPICS_HEADER))
	        		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(TEACHING_HOURS_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_MARK_ATTENDANCE_HEADER))
	        		|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_OPTIONAL_SESSION_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_SESSION_PLAN_HEADER))
            ) {
                XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
                // Mandatory headers get a coral fill with white bold text and the others a white
                // fill with black bold text, both under a fine-dot pattern.
                if(loaderHeader.getIsMandatory()) {
	                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
	                xssfCellStyle.setFont(headerFont);
                }
                else {
                	xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
        	        xssfCellStyle.setFont(headerNonMandatoryFont);
            	}
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		        xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		        xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		        xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		        xssfCellStyle.setWrapText(true);
                cell.setCellStyle(xssfCellStyle);
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_COURSE_CODE_NAME_HEADER))) {
                	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COURSES);
                	cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
                	DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                	xssfEntrySheet.addValidationData(dv);
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_COURSE_VARIANT_HEADER))) {
                	// The argument lists the pieces to join: "CS_", the text of the cell one
                	// column to the left in the same row (the course), and "_coursevariants".
                	// These match the Names that addALLCourseVariants defines. The 0 passed to
                	// INDIRECT selects R1C1-style references.
                	String validationStr = createValidation("\"CS_\",INDIRECT(\"RC[-1]\",0),\"_coursevariants\"");
                	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                	cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
                	DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                	xssfEntrySheet.addValidationData(dv);
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_ROOM_NUMBER_HEADER))) {
                	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CLASS_ROOM);
                	cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
                	DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                	xssfEntrySheet.addValidationData(dv);
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_ASSIGN_FACULTY_HEADER))) {
                	// RC[-7] from the faculty column at index 9 reaches index 2, the variant
                	// column, so the list shown is CS_<variant>_faculty.
                	String validationStr = createValidation("\"CS_\",INDIRECT(\"RC[-7]\",0),\"_faculty\"");
                	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                	cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
                	DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                	xssfEntrySheet.addValidationData(dv);
                	
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_TOPICS_HEADER))) {
                	// RC[-6] from the topics column at index 7 reaches index 1, the course column.
                	String validationStr = createValidation("\"CS_\",INDIRECT(\"RC[-6]\",0),\"_topic\"");
                	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(validationStr);
                	cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
                	DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                	xssfEntrySheet.addValidationData(dv);
                }
                // The start and end columns each use a list covering a full day of quarter-hour
                // times.
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_END_TIME_HEADER))) {
                	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(TO_TIME);
                	cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
                	DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                	xssfEntrySheet.addValidationData(dv);
                }
                if(headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_START_TIME_HEADER))) {
                	DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(FROM_TIME);
                	cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
                	DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                	xssfEntrySheet.addValidationData(dv);
                }
                // All three yes/no columns share the single yesornonames list.
                if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_SESSION_PLAN_HEADER))
						|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_OPTIONAL_SESSION_HEADER))
						|| headers.equalsIgnoreCase(loaderCodeLabelMap.get(FIELD_MARK_ATTENDANCE_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(YES_OR_NO_NAMES);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
			}
			
        }
        // Writes one data row with the batch id in the BatchID column, which is then hidden; the
        // other cells of that row are created blank.
        int studentRowIndex = 1;
        int studentColumnIndex = 0;
        final XSSFRow studentROW = xssfEntrySheet.createRow(studentRowIndex++);
		for (String columns : headerColumns) {
			final XSSFCell cell = studentROW.createCell(studentColumnIndex++);
			if (columns.equalsIgnoreCase("BatchID")) {
				// batchId is unboxed here, so it must not be null.
				cell.setCellValue(batchId.longValue());
				xssfEntrySheet.setColumnHidden(studentColumnIndex - 1, true);
			}
		}
        // VERY_HIDDEN keeps the lookup sheet out of Excel's Unhide dialog, while its Names and the
        // validations that use them keep working.
        xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return this.generateExcelFile("Bulk Extended Timetable Loader", xssfWorkbook);
    }
	/**
	 * Writes Yes and No in columns A and B of the next lookup row. At row index 8, for example,
	 * the Name yesornonames refers to hiddenDataSheet!$A$9:$B$9.
	 */
	private void addALLYesOrNoToHiddenSheet() {

		List<String> yesornonames = new ArrayList<>();
		yesornonames.add(YES);
		yesornonames.add(NO);
		XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(YES_OR_NO_NAMES);

		XSSFCell lastCell = null;
		for (int i = 0; i < yesornonames.size(); i++) {
			String withdraw = yesornonames.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(withdraw);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
	}

	private Map<String,Map<String,List<NameValueModel>>> createMapForCourseVeriantFacultytemp(
			List<NameValueModel> courseVarientList,List<Long> courseIds) {
		final Map<String,Map<String,List<NameValueModel>>> courseVeriantFacultyMap = new HashedMap<>();
		courseVarientList.forEach(model ->{
			String courseName = model.getCode() +"//"+model.getValue();
			if(!courseVeriantFacultyMap.containsKey(courseName)) {
				courseIds.add(model.getId());
				Map<String,List<NameValueModel>> veriantFacultyMap = new HashedMap<>();
				List<NameValueModel> facultyList = new ArrayList<>();
				facultyList.add(model);
				veriantFacultyMap.put(model.getSecondValue(), facultyList);
				courseVeriantFacultyMap.put(courseName, veriantFacultyMap);
			}
			else {
				Map<String,List<NameValueModel>> veriantFacultyMap = courseVeriantFacultyMap.get(courseName);
				if(!veriantFacultyMap.containsKey(model.getSecondValue())) {
					List<NameValueModel> facultyList = new ArrayList<>();
					facultyList.add(model);
					veriantFacultyMap.put(model.getSecondValue(), facultyList);
					courseVeriantFacultyMap.put(courseName, veriantFacultyMap);
				}
				else {
					List<NameValueModel> facultyList = veriantFacultyMap.get(model.getSecondValue());
					facultyList.add(model);
					veriantFacultyMap.put(model.getSecondValue(),facultyList);
				}
			}
		});
		return courseVeriantFacultyMap;
	}
	
	/**
	 * Groups the variant rows by course key "code//value" and then by variant code
	 * (getSecondValue), keeping every row for a variant as its faculty list. Example: rows (C1,
	 * Maths, V1, f1), (C1, Maths, V1, f2) and (C1, Maths, V2, f3) give {C1//Maths: {V1: [f1, f2],
	 * V2: [f3]}}. The id of the first row seen for each course key goes to courseIds. HashMap
	 * keeps no input order, so the lookup lists do not follow the order of the input rows.
	 */
	private Map<String, Map<String, List<NameValueModel>>> createMapForCourseVeriantFaculty(
			List<NameValueModel> courseVariantList, List<Long> courseIds) {
		Map<String, Map<String, List<NameValueModel>>> courseVariantFacultyMap = new HashMap<>();
		for (NameValueModel model : courseVariantList) {
			String courseName = model.getCode() + "//" + model.getValue();
			if (!courseVariantFacultyMap.containsKey(courseName)) {
				courseIds.add(model.getId());
			}
			courseVariantFacultyMap.computeIfAbsent(courseName, k -> new HashMap<>())
					.computeIfAbsent(model.getSecondValue(), k -> new ArrayList<>()).add(model);
		}
		return courseVariantFacultyMap;
	}

/**
 * Groups topics by course key, preferring sequenceNo//nationalId and falling back to
 * code//secondValue. A topic with neither pair goes under the empty key. Keys use the same "a//b"
 * join as course keys.
 */
private Map<String,List<NameValueModel>> createCourseTopicMap(List<NameValueModel> courseTopicList){
	Map<String,List<NameValueModel>> courseTopicMap = new HashMap<>();
	courseTopicList.forEach( action ->{
		String courseCodeName = "";
		if(action.getSequenceNo() != null && action.getNationalId() != null) {
			courseCodeName = action.getSequenceNo() +"//"+action.getNationalId();
		}
		else if(action.getCode() != null && action.getSecondValue()!= null) {
			courseCodeName = action.getCode()+"//"+action.getSecondValue();
		}
		if(!courseTopicMap.containsKey(courseCodeName)){
			List<NameValueModel> courseTopic = new ArrayList<>();
			courseTopic.add(action);
			courseTopicMap.put(courseCodeName,courseTopic);
		}
		else {
			List<NameValueModel> courseTopic = courseTopicMap.get(courseCodeName);
			courseTopic.add(action);
			courseTopicMap.put(courseCodeName, courseTopic);
		}
	});
	return courseTopicMap;
}
	
	/**
	 * Writes every class room name across one lookup row and names the range class_rooms. The
	 * rooms are fetched with both filters null. A null or empty result leaves the Name without a
	 * formula and the counter unchanged.
	 */
	private void addALLClassRoomsToHiddenSheet(Long calendarId) {
		Name namedClassRoomRow = xssfWorkbook.createName();
		namedClassRoomRow.setNameName(CLASS_ROOM);
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		List<InternalResource> internalResources = internalResourceService.findAllClassRoomForCourseCoverage(null, null);
		XSSFCell lastCell = null;
		if(internalResources != null && !internalResources.isEmpty()) {
			for(int i=0; i < internalResources.size() ;i++) {
				InternalResource internalResource = internalResources.get(i);
				String classRoomForhideenSheet = internalResource.getName();
				lastCell=xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(classRoomForhideenSheet);
			}
			namedClassRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1)
					+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Fills one lookup row with every quarter hour from midnight to 23:45 and names it to_time.
	 * Each cell is written before the loop checks for 23:45, so the last time is included, giving
	 * 96 values in columns A to CR. The pattern hh:mm a gives 12:00 AM, 12:15 AM and so on up to
	 * 11:45 PM, with the AM/PM text taken from the default locale.
	 */
	public void generateToTimeTimeIntervals() {
		LocalTime startTime = LocalTime.MIDNIGHT;
		// Subtracting 15 minutes from midnight wraps around to 23:45, the last slot of the day.
		LocalTime endTime = LocalTime.MIDNIGHT.minusMinutes(15);
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("hh:mm a");
        Name namedClassRoomRow = xssfWorkbook.createName();
        namedClassRoomRow.setNameName(TO_TIME);
	    XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
	    XSSFCell lastCell = null;
	    int i = 0;
        while (true) {
        	lastCell=xhiddenSheetRow.createCell(i);
        	lastCell.setCellValue(startTime.format(formatter));
            if (startTime.equals(endTime)) {
            	namedClassRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount +1)
				+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount+1));
            	hiddenSheetRowCount++;
                break;
            }
            startTime = startTime.plusMinutes(15);
            i++;
        }
    }

	/**
	 * Builds the same 96 quarter-hour values as generateToTimeTimeIntervals, under the Name
	 * from_time, so the start and end columns each have their own Name over identical lists.
	 */
	public void generateFromTimeTimeIntervals() {
		LocalTime startTime = LocalTime.MIDNIGHT;
		LocalTime endTime = LocalTime.MIDNIGHT.minusMinutes(15);
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("hh:mm a");
		Name namedClassRoomRow = xssfWorkbook.createName();
		namedClassRoomRow.setNameName(FROM_TIME);
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		XSSFCell lastCell = null;
		int i = 0;
		while (true) {
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(startTime.format(formatter));
			if (startTime.equals(endTime)) {
				namedClassRoomRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount +1)
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
				break;
			}
			startTime = startTime.plusMinutes(15);
			i++;
		}
	}
}
