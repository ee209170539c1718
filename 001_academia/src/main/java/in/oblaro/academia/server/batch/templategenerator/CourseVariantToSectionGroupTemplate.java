/*
 * Builds an Excel upload template whose entry sheet has five columns (section group code, academic
 * term, course, course variant, faculty), each offering a dropdown list. The list values live on a
 * second, very hidden sheet: generate() first runs the add methods in a fixed order, and each one
 * writes one or more rows there and defines a workbook name that points at each row. generate()
 * then styles the header row and attaches list validations that refer to those names. The
 * course-variant dropdown is built from the course chosen in the cell to its left. The workbook,
 * both sheets and the row cursor are instance fields that are rebuilt on every generate() call, so
 * the add methods work only inside that call.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.service.StaffService;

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

@Component
public class CourseVariantToSectionGroupTemplate extends CommonLoaderTemplate {
	@Autowired
	private SectionGroupService sectionGroupService;
	@Autowired
	private AcademicTermService academicTermService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private StaffService staffService;
	@Autowired
	private CourseService courseService;
	@Autowired
	private CourseVariantService courseVariantService;
	/**
	 * Defined names in the workbook. Each one is created once, in its own add method, and is used
	 * again in generate() as the source formula of a list validation.
	 */
	private static final String SECTION_GROUP="sectionGroup";
	private static final String CLASS_TEACHER="classteacher";
	private static final String COURSES="courses";
	private static final String SECTION_AT_COMPONENT_LEVEL="sectionAtComponentLevel";
	private static final String COMPONENT_ID="componentId";
	private static final String COURSE_ID="courseId";
	private static final String UNDERSCORE = "_";
	/**
	 * Each of these characters becomes an underscore when a course code is turned into a workbook
	 * name. The list includes the en dash and the em dash.
	 */
	private static final String [] SPECIAL_CHARACTERS= {" ", "/", "'", "-", "(", ")","@","+","$","#","`","=","^","*","." ,",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—"};
	/**
	 * Absolute reference to column A of the hidden sheet. Callers append the 1-based row number,
	 * and may append a range end.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF= "hiddenDataSheet!$A$";
	private static final String ACADEMIC_TERMS= "academicterms";
	
	private static final String COURSE_CODE_NAME="Course Code/Name";
	private static final String ACADEMIC_TERM_HEADER="Academic Term";
	private static final String SECTION_GROUP_CODE_HEADER="Section Group Code";
	private static final String COURSE_VARIANT_HEADER="Course Variant";
	private static final String FACULTY_HEADER="Faculty";
	
	
	/**
	 * Shared row cursor for the hidden sheet. Each add method writes one row at this index and
	 * advances it. generate() resets it to 0 at the start.
	 */
	int hiddenSheetRowCount=0;
	/**
	 * These three fields are replaced on each generate() call, and the add methods write into
	 * whatever they point at.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHiddenSheet = null;

	/**
	 * The instance's fields carry the workbook state for a single run, so synchronized stops two
	 * calls on the same bean from interleaving their rows and names.
	 */
	public synchronized String generate() {
		hiddenSheetRowCount=0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		academiaHelper.getLoggedInAcademyLocationId(); 
		// The same list feeds both the course row and the per-course variant rows. Each map is
		// read for courseCodeName, courseId, componentId and sectionAtComponentLevel.
		List<Map> courseMap= courseService.findCourseByCalendarId(null,"CourseSection",null,null,null,null);
		// The call order fixes the hidden layout: sectionGroup is row 1, academicterms row 2,
		// courses row 3, one row per course from row 4, then classteacher. With two courses, for
		// example, the faculty list lands in row 6.
		addALLCourseGroupToHiddenSheet();
		addALLAcademicTermToHiddenSheet();
		addALLCoursesToHiddenSheet(courseMap);
		addALLCourseVariantsToHiddenSheet(courseMap);
		addALLFacultyiesToHiddenSheet();
		
		// The position in this array is the column index, so the course-variant column must stay
		// directly right of the course column for the RC[-1] lookup below.
		String[] headerArray = { SECTION_GROUP_CODE_HEADER ,ACADEMIC_TERM_HEADER,COURSE_CODE_NAME,COURSE_VARIANT_HEADER,FACULTY_HEADER}; 
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 25);
		xssfEntrySheet.setDefaultColumnWidth(19);
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short)(11));
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short)(11));
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// firstRow 1 skips the header. The rows are 0-based, so firstRow to lastRow covers sheet
		// rows 2 through 65537.
		int i = 0;
		int firstRow=1;
		int lastRow=65536;
		for (String header : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// Academic Term and Faculty get a black bold font on white fine dots. The other three
			// headers get a white bold font on coral.
			if(header.equalsIgnoreCase(ACADEMIC_TERM_HEADER) || header.equalsIgnoreCase(FACULTY_HEADER)){
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				cell.setCellStyle(xssfCellStyle);
		
			}else{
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
			}
			// i was already advanced by createCell(i++), so i - 1 is this header's column. For
			// example, Section Group Code is created at 0, i becomes 1, and the validation targets
			// column 0.
			if(header.equalsIgnoreCase(SECTION_GROUP_CODE_HEADER)){
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SECTION_GROUP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(header.equalsIgnoreCase(ACADEMIC_TERM_HEADER)){
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMIC_TERMS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(header.equalsIgnoreCase(FACULTY_HEADER)){
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(CLASS_TEACHER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(header.equalsIgnoreCase(COURSE_CODE_NAME)){
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(header.equalsIgnoreCase(COURSE_VARIANT_HEADER)){
			
				// The pieces mirror the CS_<course>_coursevariants names built in
				// addALLCourseVariantsToHiddenSheet. INDIRECT with 0 as its second argument reads
				// "RC[-1]" in R1C1 style, which is the same row one column left, the Course
				// Code/Name cell.
				String validationStr = createValidation("\"CS_\",INDIRECT(\"RC[-1]\",0),\"_coursevariants\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(validationStr);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Sheet index 1 is hiddenDataSheet because it was created second. VERY_HIDDEN keeps it off
		// Excel's Unhide list, while the names that point into it still resolve.
		xssfWorkBook.setSheetVisibility(1,SheetVisibility.VERY_HIDDEN);
		// Hands the finished workbook to the inherited generateExcelFile and returns its String
		// result unchanged.
		return generateExcelFile("CourseVariantToSectionGroupTemplate", xssfWorkBook);
		
	}

	/**
	 * Registers one defined name per course. When two course codes reduce to the same name,
	 * underscores are appended so the workbook names stay distinct.
	 */
	private void addALLCourseVariantsToHiddenSheet(List<Map> courseMap) {
		for(Map course:courseMap) {
			// The row is created even when the course has no variants. In that case the name
			// refers to its empty first cell.
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			// The casts assume these value types. A map holding other types throws
			// ClassCastException here, and a null code becomes the text "null" in the name below.
			String courseCode=(String) course.get("courseCodeName");
			Long courseId=(Long) course.get("courseId");
			Long componentId=(Long) course.get("componentId");
			Boolean sectionAtComponent=(Boolean) course.get("sectionAtComponentLevel");
			// One service lookup per course. The component and section-level flags from the course
			// map narrow which variants come back.
			List<CourseVariant> courseVariants=courseVariantService.findCVByCourse(courseId, componentId, sectionAtComponent, null, null);
			// Example: a course "MATH 101" yields "CS_MATH 101_coursevariants", and the
			// replacements below turn it into CS_MATH_101_coursevariants.
			Name namedCVRow = xssfWorkBook.createName();
			String replaceStr="CS_"+courseCode+"_coursevariants";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);

			}
			 // Catches every other character the list above misses, such as other whitespace,
			 // brackets, braces and backslashes. setNameName rejects names containing them.
			 replaceStr = replaceStr.replaceAll("[^\\p{L}\\p{Nd}_]", UNDERSCORE);
			// If "MATH-101" also exists, it reduces to the same name and becomes
			// CS_MATH_101_coursevariants_. A third collision adds a second underscore.
			while (xssfWorkBook.getName(replaceStr) != null) {
				replaceStr = replaceStr + UNDERSCORE;
			}
			namedCVRow.setNameName(replaceStr);
			// A non-empty list means the loop runs at least once, so lastCell is set before the
			// range end is read.
			if (courseMap != null  && !courseVariants.isEmpty()) {
				XSSFCell lastCell=null;
				for (int i = 0; i < courseVariants.size(); i++) {
					CourseVariant courseVariant = courseVariants.get(i);			
				   lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(courseVariant.getCourseVariantCode());
				}				
				// Rows are 0-based in POI but 1-based in references, hence the +1. For example,
				// cursor 3 with four variants gives hiddenDataSheet!$A$4:$D$4.
				namedCVRow.setRefersToFormula(
						"hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
			} else {
				// The name then points at a single empty cell, so the course's dropdown offers no
				// values.
				namedCVRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
			}
			
		}
		}

	private void addALLCoursesToHiddenSheet(List<Map> courseMap) {
		// All course labels share this single row. An XSSF row holds at most 16,384 cells, which
		// bounds the list length.
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedcourseRow = xssfWorkBook.createName();
		namedcourseRow.setNameName(COURSES);
		// With an empty list, the COURSES name refers to the empty first cell of this row.
		if (courseMap != null  && !courseMap.isEmpty()) {
			XSSFCell lastCell=null;
			for (int i = 0; i < courseMap.size(); i++) {
				Map course = courseMap.get(i);			
				String courseForhideenSheet =(String) course.get("courseCodeName");
				 lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(courseForhideenSheet);
			}				
			// The range spans column A up to the last written column of this row. For example,
			// three courses at cursor 2 give hiddenDataSheet!$A$3:$C$3.
			namedcourseRow.setRefersToFormula(
					"hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
		// Each branch advances the cursor exactly once, so the next add method starts on a fresh
		// row.
		hiddenSheetRowCount++;
		} else {
			namedcourseRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
		}

	private void addALLFacultyiesToHiddenSheet() {
		// Each staff entry becomes one dropdown label, "<name> (<code>)", built from
		// getNameToBePrinted and getCode.
		List<UserSmartSearchModel> staffList = staffService.findAllActiveFacultySearch(null, null);
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedprogramRow = xssfWorkBook.createName();
		namedprogramRow.setNameName(CLASS_TEACHER);
		if (staffList != null  && !staffList.isEmpty()) {
			XSSFCell lastCell=null;
			for (int i = 0; i < staffList.size(); i++) {
				UserSmartSearchModel userSmartSearchModel = staffList.get(i);			
				String classTeacherNameHideenSheet = userSmartSearchModel.getNameToBePrinted()+" " + "("+userSmartSearchModel.getCode()+")";	
				 lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(classTeacherNameHideenSheet);
			}				
			// Same range pattern as the other lists. This row comes after every course-variant row
			// because this method runs last.
			namedprogramRow.setRefersToFormula(
					"hiddenDataSheet!$A$"+(hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
		} else {
			namedprogramRow.setRefersToFormula("hiddenDataSheet!$A$"+(hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
		}

	private void addALLCourseGroupToHiddenSheet() {
		// Every section group from findAll is listed by its section code in the first hidden row,
		// behind the sectionGroup name.
		List<Section> sectionGroups = sectionGroupService.findAll();
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedprogramRow = xssfWorkBook.createName();
		namedprogramRow.setNameName(SECTION_GROUP);
		if (sectionGroups != null  && !sectionGroups.isEmpty()) {
			XSSFCell lastCell=null;
			for (int i = 0; i < sectionGroups.size(); i++) {
				Section section = sectionGroups.get(i);			
				String internalResourcehideenSheet = section.getSectionCode();	
				 lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(internalResourcehideenSheet);
			}				
			// With the cursor at 0 and five groups, this gives hiddenDataSheet!$A$1:$E$1.
			namedprogramRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
		} else {
			namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
		}
	
	private void addALLAcademicTermToHiddenSheet() {
		// Each term contributes its getValue text. The row sits directly after the section groups
		// and is named academicterms.
		List<AcademicTerm> academicTermList = academicTermService.findAll();
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedAcademibTermRow = xssfWorkBook.createName();
		namedAcademibTermRow.setNameName(ACADEMIC_TERMS);
		if (academicTermList != null  && !academicTermList.isEmpty()) {
			XSSFCell lastCell=null;
			for (int i = 0; i < academicTermList.size(); i++) {
				AcademicTerm academicTerm = academicTermList.get(i);			
				String acaTerm = academicTerm.getValue();	
				 lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(acaTerm);
			}				
			namedAcademibTermRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
		} else {
			// An empty or null list still defines the name, pointing at one empty cell, so the
			// Academic Term validation has a valid source.
			namedAcademibTermRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
		}
}
