/*
 * Builds the course-with-component import spreadsheet, which has two sheets: EntrySheet holds one
 * header row, and hiddenDataSheet holds the lists that feed EntrySheet's dropdowns. generate
 * resets the shared workbook, sheet and row-counter fields, then calls each addALL... method in
 * turn. Each of those methods writes one list into the next free hidden row and binds a
 * workbook-wide defined name to that row. Header labels and their mandatory and visible flags come
 * from LoaderHeaderService for the coursewithcomponent loader code, and they decide each header's
 * fill, font and column visibility. List validations below the header point at the defined names,
 * some through INDIRECT on a neighbouring cell, before the hidden sheet is made very hidden and
 * the workbook is passed to generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.StageType;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.entity.CourseCESM;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.entity.CourseNQFLevel;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.MetaCourse;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.SubjectType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ComponentTypeService;
import in.oblaro.academia.server.service.CourseCESMService;
import in.oblaro.academia.server.service.CourseCategoryService;
import in.oblaro.academia.server.service.CourseNQFLevelService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GradeTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MetaCourseService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.SubjectTypeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

/**
 * Registered as a Spring component, so by default one instance serves every caller. The workbook,
 * both sheets and hiddenSheetRowCount are instance fields that generate rebuilds on each call,
 * which is why generate is synchronized.
 */
@Component
public class CourseWithComponentTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute-reference prefix for every defined name: each list starts in column A of
	 * hiddenDataSheet. Callers append the one-based row, a colon, the last column and the row
	 * again. For example, row index 0 with two items gives hiddenDataSheet!$A$1:$B$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	private static final String REPETABLE_IN_MULTIPLE_PERIODS_HEADER = "REPETABLE_IN_MULTIPLE_PERIODS_HEADER";

	private static final String ASSIGN_SECTION_TYPE_HEADER = "ASSIGN_SECTION_TYPE_HEADER";

	private static final String COURSE_COMPONENT_CREDIT_HEADER = "COURSE_COMPONENT_CREDIT_HEADER";

	private static final String COURSE_COMPONENT_DESC_HEADER = "COURSE_COMPONENT_DESC_HEADER";

	private static final String COURSE_COMPONENT_HEADER = "COURSE_COMPONENT_HEADER";

	private static final String SECTION_AT_COMPONENT_LEVEL_HEADER = "SECTION_AT_COMPONENT_LEVEL_HEADER";

	private static final String HAS_COURSE_COMPONENT_HEADER = "HAS_COURSE_COMPONENT_HEADER";

	private static final String CONSIDER_COURSE_FOR_PROMOTION_HEADER = "CONSIDER_COURSE_FOR_PROMOTION_HEADER";

	private static final String COURSE_RANK_CONSIDERED_HEADER = "COURSE_RANK_CONSIDERED_HEADER";

	private static final String WHETHER_COURSE_CAN_BE_EXEMPTION_HEADER = "WHETHER_COURSE_CAN_BE_EXEMPTION_HEADER";

	private static final String COURSE_CO_ORDINATOR_HEADER = "COURSE_CO_ORDINATOR_HEADER";

	private static final String COURSE_SHORT_DESCRIPTION_HEADER = "COURSE_SHORT_DESCRIPTION_HEADER";

	private static final String COURSE_CREDITIS_HEADER = "COURSE_CREDITIS_HEADER";

	private static final String GRADE_PASS_MAX_CUT_OFF_HEADER = "GRADE_PASS_MAX_CUT_OFF_HEADER";

	private static final String GRADE_PASS_MIN_CUT_OFF_HEADER = "GRADE_PASS_MIN_CUT_OFF_HEADER";

	private static final String COURSE_PASS_MAX_CUT_OFF_HEADER = "COURSE_PASS_MAX_CUT_OFF_HEADER";

	private static final String COURSE_PASS_MIN_CUT_OFF_HEADER = "COURSE_PASS_MIN_CUT_OFF_HEADER";

	private static final String COURSE_TYPE_GRADE_HEADER = "COURSE_TYPE_GRADE_HEADER";

	private static final String COURSE_MARKS_OR_GRADE_HEADER = "COURSE_MARKS_OR_GRADE_HEADER";

	private static final String COURSE_DEFICITS_HEADER = "COURSE_DEFICITS_HEADER";

	private static final String DEFICIENCY_STATUS_HEADER = "DEFICIENCY_STATUS_HEADER";

	private static final String COURSE_EXTERNAL_EVALUATION_HAER = "COURSE_EXTERNAL_EVALUATION_HAER";

	private static final String STAGE_TYPE_HEADER = "STAGE_TYPE_HEADER";

	private static final String COURSE_TYPE_HEADER = "COURSE_TYPE_HEADER";

	private static final String HYBRID_COURSE_HEADER = "HYBRID_COURSE_HEADER";

	private static final String COURSE_NQF_LEVEL_HEADER = "COURSE_NQF_LEVEL_HEADER";

	private static final String COURSE_CESM_CODE_HEADER = "COURSE_CESM_CODE_HEADER";

	private static final String COURSE_CATEGORY_HEADER = "COURSE_CATEGORY_HEADER";

	private static final String COURSE_SUB_DEPARTMENT_HEADER = "COURSE_SUB_DEPARTMENT_HEADER";

	private static final String COURSE_DEPARTMENT_HEADER = "COURSE_DEPARTMENT_HEADER";

	private static final String PUBLISH_IN_CATALOGUE_LABEL = "PUBLISH_IN_CATALOGUE_LABEL";

	private static final String IS_FEE_APPLICABLE_HEADER = "IS_FEE_APPLICABLE_HEADER";

	private static final String COURSE_SEQUENCE_HEADER = "COURSE_SEQUENCE";
	
	private static final String COURSE_SHORT_DESC_IN_OTHER_LANG_HEADER = "COURSE_SHORT_DESC_IN_OTHER_LANG_HEADER";
	
	private static final String SUBJECT_ADDITIONAL_CODE_HEADER = "SUBJECT_ADDITIONAL_CODE_HEADER";
	
	private static final String META_COURSE_ONE_HEADER = "META_COURSE_ONE_HEADER";
	
	private static final String META_COURSE_TWO_HEADER = "META_COURSE_TWO_HEADER";
	
	private static final String META_COURSE_THREE_HEADER = "META_COURSE_THREE_HEADER";
	
	private static final String COURSE_HEQSF_LEVEL_HEADER="COURSE_HEQSF_LEVEL";
	
	private static final String ECTS_CREDITS_HEADER="ECTS_CREDITS";

	private static final String ELIGIBLE_TRANSFER_CREDIT_HEADER = "ELIGIBLE_TRANSFER_CREDIT_HEADER";

	private static final String WEIGHT_GPA_HEADER = "WEIGHT_GPA";
	
	/**
	 * The services below supply the database-backed lists and the header labels. The list services
	 * are queried afresh on every generate call, so each downloaded template reflects the data at
	 * that moment.
	 */
	@Autowired
	private GradeTypeService gradeTypeService;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private CourseCategoryService courseCategoryService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private GradeService gradeService;
	
	@Autowired
	private ComponentTypeService componentTypeService;
	
	/**
	 * Supplies the logged-in user's academy location id, which limits the coordinator list to
	 * staff of that location.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private CourseCESMService courseCESMService;
	
	@Autowired
	private CourseNQFLevelService courseNEQFLService;
	
	@Autowired
	private SubjectTypeService subjectTypeService;

	@Autowired
	private MetaCourseService metaCourseService;
	
	/**
	 * Workbook under construction. generate replaces it with a new XSSFWorkbook before any list
	 * method runs, so the list methods must only be called after that reset.
	 */
	private XSSFWorkbook xssfWorkbook = null;

	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Receives one list per row. It must be the second sheet created, because generate hides sheet
	 * index 1 once everything is written.
	 */
	private XSSFSheet xssfHiddenSheet = null;

	/**
	 * Zero-based index of the next free row in the hidden sheet. Each list method writes at this
	 * index and increments it only after a range has been bound. generate resets it to 0 before
	 * filling.
	 */
	int hiddenSheetRowCount = 0;

	private static final String UNDERSCORE = "_";

	/**
	 * Characters replaced by underscores when a database value becomes part of a defined name,
	 * because Excel names cannot hold spaces or most punctuation. The last two entries are the en
	 * dash and the em dash.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "\u2013", "\u2014" };

	/**
	 * Loader code passed to both LoaderHeaderService lookups; it selects the header rows and
	 * labels that belong to this template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "coursewithcomponent";

	/**
	 * Each constant from here to COURSE_COMPONENTS is used twice: as the defined name written by a
	 * list method and as the formula given to createFormulaListConstraint. A name and its dropdown
	 * must therefore use the same constant.
	 */
	private static final String YES_OR_NO_NAMES = "yesornonames";

	private static final String STAGE_TYPES = "stagetypes";
	
	private static final String COURSE_DEFICITS = "coursedeficits";
	
	private static final String MARKS_OR_GRADE = "marksorgrades";
	
	private static final String GRADE_TYPES = "gradetypes";
	
	private static final String ASSIGN_SECTION_TYPES = "assignsectiontypes";

	private static final String DEPARTMENTS = "departments";
	
	private static final String COURSE_CATEGORIES = "coursecategories";
	
	private static final String COURSE_CESM = "coursecesmcode";
	
	private static final String COURSE_NEQF = "courseneqflevel";
	
	private static final String CORDINATORS = "cordinators";
	
	private static final String COURSE_COMPONENTS = "coursecomponents";

	/**
	 * Fixed option values for the lists that do not come from the database. A user picking from
	 * those dropdowns enters exactly these strings.
	 */
	private static final String YES = "Yes";
	
	private static final String NO = "No";
	
	private static final String FIXED = "Fixed";
	
	private static final String RULE_BASED = "Rule Based";
	
	private static final String MARKS = "Marks";
	
	private static final String GRADE = "Grade";
	
	private static final String PROGRAMBATCHSECTION = "ProgramBatchSection";
	
	private static final String COURSESECTION = "CourseSection";
	
	private static final String COURSE_TYPE = "CourseType";

	private static final String META_COURSE_TYPE="MetaCourseType";
	
	/**
	 * Add List of Yes Or No names to the hidden sheet.
	 */
	private void addALLYesOrNoToHiddenSheet() {
		// Two cells, so the range is hiddenDataSheet!$A$n:$B$n with n equal to hiddenSheetRowCount
		// + 1. generate calls this method first, so n is 1.
		List<String> yesornonames = new ArrayList<>();
		yesornonames.add(YES);
		yesornonames.add(NO);
		
		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		// createName makes a workbook-scoped name, so any validation on EntrySheet can refer to it
		// by name alone.
		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(YES_OR_NO_NAMES);
		
		for (int i = 0; i < yesornonames.size(); i++) {
			String withdraw = yesornonames.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(withdraw);
		}

		// POI row indexes are zero-based but formula rows are one-based, hence the + 1.
		// convertNumToColString turns the last column index, 1, into B.
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		// Advancing only after the formula is set keeps the next list from landing on this row.
		hiddenSheetRowCount++;
	}
	
	
	/**
	 * Add List of Stage Types to the hidden sheet.
	 */
	private void addALLStageTypesToHiddenSheet() {
		// Each cell holds toCodeValue() of one stage type, in the order getStageTypes returns
		// them.
		List<StageType> stageTypes = StageType.getStageTypes();
		
		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(STAGE_TYPES);
		
		for (int i = 0; i < stageTypes.size(); i++) {
			StageType srtageType = stageTypes.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(srtageType.toCodeValue());
		}

		// With k stage types the range ends at column k-1. For example, three types on the second
		// hidden row give hiddenDataSheet!$A$2:$C$2.
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	}
	
	/**
	 * Add List of Course Deficit to the hidden sheet.
	 */
	private void addALLCourseDeficitsToHiddenSheet() {
		// Two fixed options. When the two earlier lists each took a row, this list lands on row 3
		// as hiddenDataSheet!$A$3:$B$3.
		List<String> courseDeficits = new ArrayList<>();

		courseDeficits.add(FIXED);
		courseDeficits.add(RULE_BASED);
		
		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(COURSE_DEFICITS);
		
		for (int i = 0; i < courseDeficits.size(); i++) {
			String courseDeficit = courseDeficits.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(courseDeficit);
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	}
	
	
	/**
	 * Add List of Course Marks Or Grade to the hidden sheet.
	 */
	private void addALLCourseMarksOrGradeToHiddenSheet() {
		// Marks comes first and Grade second; the dropdown keeps the order in which they are
		// added.
		List<String> markorgrades = new ArrayList<>();

		markorgrades.add(MARKS);
		markorgrades.add(GRADE);
		
		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(MARKS_OR_GRADE);
		
		for (int i = 0; i < markorgrades.size(); i++) {
			String markOrGrade = markorgrades.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(markOrGrade);
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	}
	
	/**
	 * Add List of Grade Types to the hidden sheet.
	 */
	private void addALLGradeTypesToHiddenSheet() {
		// Each grade type's name becomes one cell here. addALLGradePassMinCutOffsToHiddenSheet
		// also uses that name as the prefix of the type's own <gradeType>_grades list, which the
		// grade cut-off dropdowns reach through the value chosen in this list.
		List<GradeType> gradeTypes = gradeTypeService.findAll();

		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(GRADE_TYPES);
		
		// On a null or empty result, GRADE_TYPES is left without a formula and the row index is
		// not advanced, so the next list is written into this same row index.
		if (gradeTypes == null || gradeTypes.isEmpty()) {
			return;
		}

		for (int i = 0; i < gradeTypes.size(); i++) {
			GradeType gradeType = gradeTypes.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(gradeType.getGradeType());
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;

	}

	/**
	 * Add List of Assign Section Types to the hidden sheet.
	 */
	private void addALLAssignSectionTypesToHiddenSheet() {
		// Two fixed entries, ProgramBatchSection then CourseSection, offered in the
		// assign-section-type column.
		List<String> assignSectionTypes = new ArrayList<>();

		assignSectionTypes.add(PROGRAMBATCHSECTION);
		assignSectionTypes.add(COURSESECTION);
		
		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(ASSIGN_SECTION_TYPES);
		
		for (int i = 0; i < assignSectionTypes.size(); i++) {
			String assignType = assignSectionTypes.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(assignType);
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	}
	
	/**
	 * Add List of All Departments to the hidden sheet.
	 */

	private void addALLDepartmentsToHiddenSheet() {
		// Only parent departments are listed. addALLSubDepartmentToHiddenSheet walks the same
		// findParentDepartments result and builds each parent's sub-department name from the same
		// shortCode/deptName text shown here.
		List<Department> departments = departmentService.findParentDepartments();

		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(DEPARTMENTS);
		
		// With no parent departments, DEPARTMENTS gets no range and the following sub-department
		// step also finds nothing to write.
		if (departments == null || departments.isEmpty()) {
			return;
		}

		for (int i = 0; i < departments.size(); i++) {
			Department department = departments.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			
			// A department without a short code still gets a cell, left blank, so cell positions
			// keep pace with list positions and the range spans that cell.
			if (department.getShortCode() != null) {
				// Cell text is shortCode/deptName, for example CS/Computer Science.
				lastCell.setCellValue("".toString() + department.getShortCode().toString() + "/" + department.getDeptName());
			}
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;

	}
	
	/**
	 * Add List of all SubDepartments to the hidden sheet.
	 */
	private void addALLSubDepartmentToHiddenSheet() {
		
		// Creates one defined name per parent department that has sub-departments, each on its own
		// hidden row, so the sub-department dropdown can switch lists by name.
		List<Department> departments = departmentService.findParentDepartments();
		for (Department department: departments) {
			XSSFRow hiddenSheetRow;
			hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			
			List<Department> subdepartmentList = departmentService.findSubDepartments(department.getId());
			// The skip happens before createName, so a parent without a short code or without
			// sub-departments leaves no defined name behind.
			if (department.getShortCode() == null || subdepartmentList == null || subdepartmentList.isEmpty()) {
				continue;
			}
			Name namedRangeRow = xssfWorkbook.createName();
			String rangeName=null;
			if (department.getShortCode() != null) {
				// Worked example: short code CS and name Computer Science give DEPT_CS/Computer
				// Science_subDepartments. The replacement passes below turn that into
				// DEPT_CS_Computer_Science_subDepartments.
				rangeName = "DEPT" + UNDERSCORE + "".toString() 
				+ department.getShortCode() +"/" + department.getDeptName() + UNDERSCORE + "subDepartments";
			}
			// First pass: replaces every listed character literally, one character at a time,
			// across the whole name.
			for(String specialCharacter: SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}
			
			// Second pass, by regular expression: it also catches tabs and other whitespace,
			// backslashes, and square or curly brackets, none of which appear in
			// SPECIAL_CHARACTERS.
			rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedRangeRow.setNameName(rangeName);
			// A parent department with no sub-departments gets no defined name and no range.
			// hiddenSheetRowCount is not advanced, so the next parent's list is written at
			// the same row index.
			if (subdepartmentList == null || subdepartmentList.isEmpty()) {
				continue;
			}
			XSSFCell lastCell = null;
			// Sub-department cells hold the plain department name, without a short code, in the
			// order findSubDepartments returns.
			for(int i = 0; i < subdepartmentList.size(); i++) {
				Department subdepartment = subdepartmentList.get(i);
				String subdepartmentForhideenSheet = subdepartment.getDeptName();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(subdepartmentForhideenSheet);
			}
			
			// Each parent's range covers only its own row. For example, a parent written at index
			// 9 with four sub-departments gives hiddenDataSheet!$A$10:$D$10.
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) 
					+ "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Add List of Course Categorys to the hidden sheet.
	 */
	private void addALLCourseCategorysToHiddenSheet() {
		// Categories are written as category names in findAll order, and the category dropdown
		// offers exactly these names.
		List<CourseCategory> courseCategories = courseCategoryService.findAll();
		
		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(COURSE_CATEGORIES);
		
		if (courseCategories == null || courseCategories.isEmpty()) {
			return;
		}

		for (int i = 0; i < courseCategories.size(); i++) {
			CourseCategory courseCategory = courseCategories.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(courseCategory.getCategoryName());
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	}
	
	/**
	 * Add List of Course Cordinator to the hidden sheet.
	 */
	private void addALLCourseCordinatorToHiddenSheet(Long alId) {
		// Only staff of the academy location passed in by generate are listed.
		List<Staff> staffs=staffService.findUsersBasedOnAcademyLocation(alId);

		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(CORDINATORS);
		
		if (staffs == null || staffs.isEmpty()) {
			return;
		}

		for (int i = 0; i < staffs.size(); i++) {
			Staff staff = staffs.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			// Each cell is code/printName, so the coordinator column receives both values joined
			// by a slash.
			lastCell.setCellValue(staff.getCode()+"/"+staff.getPrintName());
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
		
	}
	
	/**
	 * Add List of Course GradePassMinCutOffs to the hidden sheet.
	 */
	private void addALLGradePassMinCutOffsToHiddenSheet() {
		
		// Creates one defined name per grade type, holding the names of that type's grades. The
		// name is <gradeType>_grades with special characters turned into underscores; for example,
		// grade type Letter Scale yields Letter_Scale_grades.
		List<GradeType> gradeTypes = gradeTypeService.findAll();
		for(GradeType gradeType: gradeTypes) {
			List<Grade> grades = gradeService.findAllByGradeType(gradeType.getGradeType());
			XSSFRow hinddenSheetRow;
			hinddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			
			Name namedRangeRow = xssfWorkbook.createName();
			String rangeName = gradeType.getGradeType() + UNDERSCORE + "grades";
			for(String specialCharacter: SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}
			rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedRangeRow.setNameName(rangeName);
			// A grade type without grades keeps its name but gets no formula. hiddenSheetRowCount
			// stays put, so the next grade type's row is created at the same index.
			if (grades == null || grades.isEmpty()) {
				continue;
			}
			XSSFCell lastCell = null;
			for(int i = 0; i < grades.size(); i++) {
				Grade grade = grades.get(i);
				lastCell = hinddenSheetRow.createCell(i);
				lastCell.setCellValue(grade.getGradeName());
				
			}
			// The row count advances once for each grade type that had grades, so each such type
			// owns exactly one hidden row.
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	
	/**
	 * Add List of CourseComponents to the hidden sheet.
	 */
	private void addALLCourseComponentsToHiddenSheet() {
		// Component type names fill the course-component dropdown, in findAll order.
		List<ComponentType> courseComponents= componentTypeService.findAll();

		XSSFRow hiddenSheetRow;
		XSSFCell lastCell = null;
		hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedRangeRow = xssfWorkbook.createName();
		namedRangeRow.setNameName(COURSE_COMPONENTS);
		
		if (courseComponents == null || courseComponents.isEmpty()) {
			return;
		}

		for (int i = 0; i < courseComponents.size(); i++) {
			ComponentType courseComponent = courseComponents.get(i);

			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(courseComponent.getComponentType());
		}

		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	}
	
	/**
	 * Add List of CourseCESM to the hidden sheet.
	 */
	private void addALLCourseCESMHiddenSheet() {
		List<CourseCESM> courseCESMList = courseCESMService.findAll();
		
		// Orders CESM entries by ascending CESM id, so the dropdown follows id order rather than
		// whatever order findAll returns.
		Comparator<CourseCESM> comapator = new Comparator<CourseCESM>(){
			
			@Override
			public int compare(CourseCESM o1, CourseCESM o2) {
				return o1.getCourseCESMId().compareTo(o2.getCourseCESMId());
			}
		};
		// Sorts in place, so the list returned by findAll must be modifiable.
		Collections.sort(courseCESMList, comapator);
		
		XSSFRow xhiddenSheetRow;
		xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedALRow = xssfWorkbook.createName();
		namedALRow.setNameName(COURSE_CESM);
		XSSFCell lastCell = null;
		// An empty list leaves COURSE_CESM without a range and reuses this row index for the NQF
		// list that follows.
		if (courseCESMList == null || courseCESMList.isEmpty()) {
			return;
		}
		for(int i = 0; i < courseCESMList.size(); i++){
			CourseCESM courCESM = courseCESMList.get(i);
			// Cells hold the CESM value text, not the id used for ordering.
			String alForhideenSheet = courCESM.getCourseCESMValue();
			lastCell = xhiddenSheetRow.createCell(i); 
			lastCell.setCellValue(alForhideenSheet);
		}
		
		namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	
	}
	
	/**
	 * Add List of CourseNQFLevel to the hidden sheet.
	 */
	private void addALLCourseNQFLHiddenSheet() {
		List<CourseNQFLevel> courseNQFLList = courseNEQFLService.findAll();
		// NQF levels are ordered by item code but written as item values, so the dropdown shows
		// values in code order.
		Comparator<CourseNQFLevel> comapator = new Comparator<CourseNQFLevel>(){
			
			@Override
			public int compare(CourseNQFLevel o1, CourseNQFLevel o2) {
				return o1.getItemCode().compareTo(o2.getItemCode());
				
			}
		};
		Collections.sort(courseNQFLList, comapator);
		
		XSSFRow xhiddenSheetRow;
		xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedALRow = xssfWorkbook.createName();
		namedALRow.setNameName(COURSE_NEQF);
		XSSFCell lastCell = null;
		// When empty, the course-type list that follows is written at this same row index.
		if (courseNQFLList == null || courseNQFLList.isEmpty()) {
			return;
		}
		for(int i = 0; i < courseNQFLList.size(); i++){
			CourseNQFLevel courseNQFL = courseNQFLList.get(i);
			String alForhideenSheet = courseNQFL.getItemValue();
			lastCell = xhiddenSheetRow.createCell(i); 
			lastCell.setCellValue(alForhideenSheet);
		}
		
		namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	
	}
	
	/**
	 * Add List of CourseType to the hidden sheet.
	 */
	private void addALLCourseTypeLHiddenSheet() {
		// Subject types fill the CourseType name used by the course-type column; each cell holds
		// getValue().
		List<SubjectType> subjectTypeList = subjectTypeService.findAll();
		
		XSSFRow xhiddenSheetRow;
		xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedALRow = xssfWorkbook.createName();
		namedALRow.setNameName(COURSE_TYPE);
		XSSFCell lastCell = null;
		if (subjectTypeList == null || subjectTypeList.isEmpty()) {
			return;
		}
		for(int i = 0; i < subjectTypeList.size(); i++){
			SubjectType subType = subjectTypeList.get(i);
			String alForhideenSheet = subType.getValue();
			lastCell = xhiddenSheetRow.createCell(i); 
			lastCell.setCellValue(alForhideenSheet);
		}
		
		namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	
	}
	
	/**
	 * Add List of MetaCourse to the hidden sheet.
	 */
	private void addALLMetaCourseHiddenSheet() {
		// One list serves all three meta-course columns, and each of them validates against
		// MetaCourseType.
		List<MetaCourse> metaCourseList = metaCourseService.findAll();
		
		XSSFRow xhiddenSheetRow;
		xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);

		Name namedALRow = xssfWorkbook.createName();
		namedALRow.setNameName(META_COURSE_TYPE);
		XSSFCell lastCell = null;
		// This is the last list built, so when it is empty the unadvanced counter affects nothing.
		if (metaCourseList == null || metaCourseList.isEmpty()) {
			return;
		}
		for(int i = 0; i < metaCourseList.size(); i++){
			MetaCourse metaCourse = metaCourseList.get(i);
			String alForhideenSheet = metaCourse.getItemValue();
			lastCell = xhiddenSheetRow.createCell(i); 
			lastCell.setCellValue(alForhideenSheet);
		}
		
		namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

		hiddenSheetRowCount++;
	
	}
	
	/**
	 * Returns the result of generateExcelFile for the finished workbook under the base name
	 * CourseTemplate. isSchool selects the terminology used for the header labels. The whole build
	 * runs under the instance lock because every helper reads and writes the shared workbook
	 * fields.
	 */
	public synchronized String generate(Boolean isSchool) {

		// Without this reset, a later call would start writing lists at the row index where the
		// previous call stopped.
		hiddenSheetRowCount = 0;
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		// Created second, so it has sheet index 1, the index hidden at the end. Its name must
		// equal the hiddenDataSheet prefix used in every range formula.
		xssfHiddenSheet = xssfWorkbook.createSheet("hiddenDataSheet");
	
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
	
		// Fill the hidden sheet with the named lists used by the dropdowns
		addALLYesOrNoToHiddenSheet();
		// The order of these calls fixes which hidden row each list occupies. Validations refer to
		// defined names, not row numbers, so reordering the calls moves rows but leaves the
		// dropdowns unchanged.
		addALLStageTypesToHiddenSheet();
		addALLCourseDeficitsToHiddenSheet();
		addALLCourseMarksOrGradeToHiddenSheet();
		addALLGradeTypesToHiddenSheet();
		addALLAssignSectionTypesToHiddenSheet();
		addALLDepartmentsToHiddenSheet();
		addALLSubDepartmentToHiddenSheet();
		addALLCourseCategorysToHiddenSheet();
		addALLCourseCordinatorToHiddenSheet(alId);
		addALLGradePassMinCutOffsToHiddenSheet();
		addALLCourseComponentsToHiddenSheet();
		addALLCourseCESMHiddenSheet();
		addALLCourseNQFLHiddenSheet();
		addALLCourseTypeLHiddenSheet();
		addALLMetaCourseHiddenSheet();
		
		// Keyed by header label; each entry is the label's LoaderHeader, which carries its
		// mandatory and visible flags.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Keyed by header code; each entry is the label shown to the user. Every header cell and
		// every column test below works with these labels.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Array order is the column order of EntrySheet, starting at column A. The relative
		// INDIRECT offsets below depend on it: sub-department sits right after department, and the
		// two grade cut-off columns sit three and four columns after course-type-grade.
		String[] headerEntry = new String[] {
				
				loaderCodeLabelMap.get("COURSE_CODE_HEADER"),
				loaderCodeLabelMap.get("COURSE_CODE_TO_BE_PRINTED_HEADER"),
				loaderCodeLabelMap.get("COURSE_NAME_HEADER"),
				loaderCodeLabelMap.get("COURSE_SHORT_NAME_HEADER"),
				loaderCodeLabelMap.get("COURSE_NAME_LANGUAGE_1_HEADER"),
				loaderCodeLabelMap.get("COURSE_SHORT_NAME_LANGUAGE_1_HEADER"),
				loaderCodeLabelMap.get("COURSE_PRINT_NAME_LANGUAGE_1"),
				loaderCodeLabelMap.get("COURSE_NAME_LANGUAGE_2_HEADER"),
				loaderCodeLabelMap.get("COURSE_SHORT_NAME_LANGUAGE_2_HEADER"),
				loaderCodeLabelMap.get("COURSE_PRINT_NAME_LANGUAGE_2"),
				loaderCodeLabelMap.get("COURSE_NAME_LANGUAGE_3_HEADER"),
				loaderCodeLabelMap.get("COURSE_SHORT_NAME_LANGUAGE_3_HEADER"),
				loaderCodeLabelMap.get("COURSE_PRINT_NAME_LANGUAGE_3"),
				loaderCodeLabelMap.get("NAME_TO_BE_PRINTED_HEADER"),
				loaderCodeLabelMap.get("COURSE_DEPARTMENT_HEADER"),
				loaderCodeLabelMap.get("COURSE_SUB_DEPARTMENT_HEADER"),
				loaderCodeLabelMap.get("COURSE_CATEGORY_HEADER"),
				loaderCodeLabelMap.get("COURSE_CESM_CODE_HEADER"),
				loaderCodeLabelMap.get("COURSE_NQF_LEVEL_HEADER"),
				loaderCodeLabelMap.get("COURSE_TYPE_HEADER"),
				loaderCodeLabelMap.get("HYBRID_COURSE_HEADER"),
				loaderCodeLabelMap.get("SUBJECT_ADDITIONAL_CODE_HEADER"),
				loaderCodeLabelMap.get("META_COURSE_ONE_HEADER"),
				loaderCodeLabelMap.get("META_COURSE_TWO_HEADER"),
				loaderCodeLabelMap.get("META_COURSE_THREE_HEADER"),
				loaderCodeLabelMap.get("STAGE_TYPE_HEADER"),
				loaderCodeLabelMap.get("COURSE_EXTERNAL_EVALUATION_HAER"),
				loaderCodeLabelMap.get("DEFICIENCY_STATUS_HEADER"),
				loaderCodeLabelMap.get("COURSE_DEFICITS_HEADER"),
				
				loaderCodeLabelMap.get("COURSE_MARKS_OR_GRADE_HEADER"),
				loaderCodeLabelMap.get("COURSE_TYPE_GRADE_HEADER"),
				loaderCodeLabelMap.get("COURSE_PASS_MIN_CUT_OFF_HEADER"),
				loaderCodeLabelMap.get("COURSE_PASS_MAX_CUT_OFF_HEADER"),
				loaderCodeLabelMap.get("GRADE_PASS_MIN_CUT_OFF_HEADER"),
				loaderCodeLabelMap.get("GRADE_PASS_MAX_CUT_OFF_HEADER"),
				loaderCodeLabelMap.get("COURSE_CREDITIS_HEADER"),
				loaderCodeLabelMap.get("ECTS_CREDITS"),
				loaderCodeLabelMap.get("WEIGHT_GPA"),
				loaderCodeLabelMap.get("COURSE_SHORT_DESCRIPTION_HEADER"),
				loaderCodeLabelMap.get("COURSE_SHORT_DESC_IN_OTHER_LANG_HEADER"),
				loaderCodeLabelMap.get("COURSE_CO_ORDINATOR_HEADER"),
				loaderCodeLabelMap.get("WHETHER_COURSE_CAN_BE_EXEMPTION_HEADER"),
				loaderCodeLabelMap.get("COURSE_RANK_CONSIDERED_HEADER"),
				loaderCodeLabelMap.get("CONSIDER_COURSE_FOR_PROMOTION_HEADER"),
				loaderCodeLabelMap.get("HAS_COURSE_COMPONENT_HEADER"),
				loaderCodeLabelMap.get("SECTION_AT_COMPONENT_LEVEL_HEADER"),
				loaderCodeLabelMap.get("COURSE_COMPONENT_HEADER"),
				loaderCodeLabelMap.get("COURSE_COMPONENT_DESC_HEADER"),
				loaderCodeLabelMap.get("COURSE_COMPONENT_CREDIT_HEADER"),
				loaderCodeLabelMap.get("ASSIGN_SECTION_TYPE_HEADER"),
				loaderCodeLabelMap.get("REPETABLE_IN_MULTIPLE_PERIODS_HEADER"),
				loaderCodeLabelMap.get("PUBLISH_IN_CATALOGUE_LABEL"),
				loaderCodeLabelMap.get("IS_FEE_APPLICABLE_HEADER"),
				loaderCodeLabelMap.get("COURSE_SEQUENCE"),
				loaderCodeLabelMap.get("COURSE_HEQSF_LEVEL"),
				loaderCodeLabelMap.get("ELIGIBLE_TRANSFER_CREDIT_HEADER")
		};

		// Row 0 is the header row. Validations start at row 1, so the header cells themselves
		// accept free text.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
		
		headerRow.setHeightInPoints(27);
		xssfEntrySheet.setDefaultColumnWidth(25);
		
		
		// Bold white font, used for mandatory headers and for the light-yellow cut-off headers.
		XSSFFont headerFont = xssfWorkbook.createFont();
		headerFont.setFontHeightInPoints((short)11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);
		
		
		// Bold black font, used for optional headers on a white fill.
		XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short)11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		
		
		// i is the next column index and is incremented as each header cell is created, so inside
		// the loop i - 1 is the current column.
		int i = 0;
		int firstRow = 1;
		// Zero-based rows 1 to 65536, which are sheet rows 2 to 65537, receive each column's
		// dropdown validation.
		int lastRow = 65536;

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(
				xssfEntrySheet);
		for (String headers : headerEntry) {

			// Looked up by label; the style branches read its mandatory and visible flags.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Covers course code, code to be printed, name, department, stage type,
			// marks-or-grade, short description, name to be printed and assign-section-type. For
			// these, the mandatory flag picks the fill and font, and an invisible header hides its
			// column.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CODE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CODE_TO_BE_PRINTED_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_NAME_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_DEPARTMENT_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("STAGE_TYPE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_MARKS_OR_GRADE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_SHORT_DESCRIPTION_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("NAME_TO_BE_PRINTED_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("ASSIGN_SECTION_TYPE_HEADER"))) {
				// A fresh style for each cell, because a POI cell style is a shared workbook
				// object and changing one would restyle every cell that uses it.
				xssfCellStyle = xssfWorkbook.createCellStyle();
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				}
				else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if(!loaderHeader.getIsVisible()) {
					// createCell(i++) has already advanced i, so i - 1 is this header's column.
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
				
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				
				xssfCellStyle.setWrapText(true);
				
				cell.setCellStyle(xssfCellStyle);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_NAME_LANGUAGE_1_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_SHORT_NAME_LANGUAGE_1_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_PRINT_NAME_LANGUAGE_1"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_NAME_LANGUAGE_2_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_SHORT_NAME_LANGUAGE_2_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_PRINT_NAME_LANGUAGE_2"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_NAME_LANGUAGE_3_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_SHORT_NAME_LANGUAGE_3_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_PRINT_NAME_LANGUAGE_3"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CESM_CODE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_NQF_LEVEL_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_SHORT_NAME_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_TYPE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("HYBRID_COURSE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_SUB_DEPARTMENT_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CATEGORY_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_EXTERNAL_EVALUATION_HAER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("DEFICIENCY_STATUS_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_DEFICITS_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CREDITIS_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("ECTS_CREDITS"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("WEIGHT_GPA"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CO_ORDINATOR_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("WHETHER_COURSE_CAN_BE_EXEMPTION_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_RANK_CONSIDERED_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("CONSIDER_COURSE_FOR_PROMOTION_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("HAS_COURSE_COMPONENT_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("SECTION_AT_COMPONENT_LEVEL_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_COMPONENT_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_COMPONENT_DESC_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_COMPONENT_CREDIT_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("REPETABLE_IN_MULTIPLE_PERIODS_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("PUBLISH_IN_CATALOGUE_LABEL"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("IS_FEE_APPLICABLE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_SEQUENCE"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_SHORT_DESC_IN_OTHER_LANG_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("SUBJECT_ADDITIONAL_CODE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("META_COURSE_ONE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("META_COURSE_TWO_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("META_COURSE_THREE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_HEQSF_LEVEL"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("ELIGIBLE_TRANSFER_CREDIT_HEADER"))) {
				// Styled the same way as the first branch: mandatory headers get coral with the
				// white font, others get white with the black font, and invisible headers hide
				// their column.
				xssfCellStyle = xssfWorkbook.createCellStyle();
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				}
				else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if(!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				}
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				
				xssfCellStyle.setWrapText(true);
				
				cell.setCellStyle(xssfCellStyle);
			} else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_PASS_MIN_CUT_OFF_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_PASS_MAX_CUT_OFF_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("GRADE_PASS_MAX_CUT_OFF_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("GRADE_PASS_MIN_CUT_OFF_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_TYPE_GRADE_HEADER"))) {
				// Cut-off and course-type-grade headers are always light yellow with the white
				// bold font. Their mandatory and visible flags are not read, so this branch never
				// hides a column.
				xssfCellStyle = xssfWorkbook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			}
			
			// All of these flag-like columns share the single yesornonames list of Yes and No.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_EXTERNAL_EVALUATION_HAER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("DEFICIENCY_STATUS_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("WHETHER_COURSE_CAN_BE_EXEMPTION_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("HAS_COURSE_COMPONENT_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("SECTION_AT_COMPONENT_LEVEL_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("REPETABLE_IN_MULTIPLE_PERIODS_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_RANK_CONSIDERED_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("CONSIDER_COURSE_FOR_PROMOTION_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("PUBLISH_IN_CATALOGUE_LABEL"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("IS_FEE_APPLICABLE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("HYBRID_COURSE_HEADER"))
					|| headers.equalsIgnoreCase(loaderCodeLabelMap.get("ELIGIBLE_TRANSFER_CREDIT_HEADER"))
			) {
				// The constraint formula is only the defined name, so the dropdown lists whatever
				// that name's range holds.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(YES_OR_NO_NAMES);
				// Covers only this header's column, i - 1, from the first data row down to
				// lastRow.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			// The stage-type column draws from the stagetypes name built by
			// addALLStageTypesToHiddenSheet.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("STAGE_TYPE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(STAGE_TYPES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			// The course-deficits column offers Fixed and Rule Based.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_DEFICITS_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE_DEFICITS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			// The marks-or-grade column offers Marks and Grade.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_MARKS_OR_GRADE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MARKS_OR_GRADE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			// The course-type-grade column offers grade types. The value chosen here is what both
			// grade cut-off columns read through INDIRECT.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_TYPE_GRADE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(GRADE_TYPES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);	
			}
			
			// The course-component column offers component type names.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_COMPONENT_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE_COMPONENTS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			// The assign-section-type column offers ProgramBatchSection and CourseSection.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("ASSIGN_SECTION_TYPE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ASSIGN_SECTION_TYPES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			// The department column offers shortCode/deptName texts; the sub-department column
			// immediately to its right reads the one chosen.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_DEPARTMENT_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(DEPARTMENTS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_SUB_DEPARTMENT_HEADER"))) {
				// The pieces passed to createValidation are DEPT_, then INDIRECT("RC[-1]",0), then
				// _subDepartments. The second argument 0 selects R1C1 style, so RC[-1] is the cell
				// one column left in the same row, which is the department column. This follows
				// the DEPT_..._subDepartments pattern of the per-parent names.
				String str=createValidation("\"DEPT_\",INDIRECT(\"RC[-1]\",0),\"_subDepartments\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			// The category column offers category names.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CATEGORY_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE_CATEGORIES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			// The CESM column offers CESM values in id order.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CESM_CODE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE_CESM);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			// The NQF column offers level values in item-code order.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_NQF_LEVEL_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE_NEQF);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			// The course-type column offers subject type values.
			if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_TYPE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COURSE_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
						firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
						dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
			}
			
			 // The coordinator column offers code/printName entries for staff of the logged-in
			 // location.
			 if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("COURSE_CO_ORDINATOR_HEADER"))) {
				 DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(CORDINATORS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
							firstRow, lastRow, i - 1, i - 1);

				DataValidation dv = validationHelper.createValidation(
							dataValidationConstraint, cellRangeAddressList);

				xssfEntrySheet.addValidationData(dv);
				 
			 }

			 if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("GRADE_PASS_MIN_CUT_OFF_HEADER"))) {
					// RC[-3] reads the cell three columns left in the same row. In the header
					// order, that is the course-type-grade column. The list source is then
					// assembled from that grade type and _grades, the pattern of the
					// per-grade-type names.
					String str=createValidation("INDIRECT(\"RC[-3]\",0),\"_grades\"");
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
							firstRow, lastRow, i - 1, i - 1);

					DataValidation dv = validationHelper.createValidation(
							dataValidationConstraint, cellRangeAddressList);

					xssfEntrySheet.addValidationData(dv);
				}
			 
			 
			 if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("GRADE_PASS_MAX_CUT_OFF_HEADER"))) {
					// RC[-4]: this column sits one place further right than the minimum cut-off,
					// so four columns back still reaches the course-type-grade column.
					String str=createValidation("INDIRECT(\"RC[-4]\",0),\"_grades\"");
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
							firstRow, lastRow, i - 1, i - 1);

					DataValidation dv = validationHelper.createValidation(
							dataValidationConstraint, cellRangeAddressList);

					xssfEntrySheet.addValidationData(dv);
				}
			 
			  // All three meta-course columns validate against the same MetaCourseType list.
			  if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("META_COURSE_ONE_HEADER"))) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(META_COURSE_TYPE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
							firstRow, lastRow, i - 1, i - 1);

					DataValidation dv = validationHelper.createValidation(
							dataValidationConstraint, cellRangeAddressList);

					xssfEntrySheet.addValidationData(dv);
				}

			  if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("META_COURSE_TWO_HEADER"))) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(META_COURSE_TYPE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
							firstRow, lastRow, i - 1, i - 1);

					DataValidation dv = validationHelper.createValidation(
							dataValidationConstraint, cellRangeAddressList);

					xssfEntrySheet.addValidationData(dv);
				}

			  if(headers.equalsIgnoreCase(loaderCodeLabelMap.get("META_COURSE_THREE_HEADER"))) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(META_COURSE_TYPE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
							firstRow, lastRow, i - 1, i - 1);

					DataValidation dv = validationHelper.createValidation(
							dataValidationConstraint, cellRangeAddressList);

					xssfEntrySheet.addValidationData(dv);
				}
		}
			
		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's Unhide dialog, while its
		// defined names still feed the validations.
		xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Passes the finished workbook to generateExcelFile with the base name CourseTemplate and
		// returns its String result unchanged.
		return (generateExcelFile("CourseTemplate", xssfWorkbook));

	}

}
