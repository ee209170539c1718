/*
 * Builds a course-topic import workbook with two sheets: a visible entry sheet holding one styled
 * header row, and a very hidden data sheet holding lookup lists, each exposed as a workbook name.
 * generate resets the shared workbook, sheet and row-cursor fields, then calls the list writers in
 * a fixed order. Each writer claims the next hidden-sheet row, or one row per location or
 * department, writes one cell per value and points a name at that row. The fields belong to one
 * shared component instance, so generate is synchronized and the private writers work only while
 * it has those fields set.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademicAward;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AffiliatedUniversity;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicAwardService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AffiliatedUniversityService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RegistrationTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * Spring keeps one shared instance of this component, so every generate call reuses the same
 * object and overwrites the workbook fields below.
 */
@Component
public class CourseTopicCreationTemplate extends CommonLoaderTemplate {

	@Autowired
	private StaffService staffService;
	/**
	 * Source of the user's academy location ids and of the logged-in academy location id.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Writes the first hidden-sheet row and receives the row index as an argument.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private DepartmentService departmentService;
	
	@Autowired
	private ProgramService programService;

	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private AffiliatedUniversityService affiliatedUniversityService;
	
	@Autowired
	private AcademicAwardService academicAwardService;
	
	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;
	
	@Autowired
	private RegistrationTypeService registrationTypeService;

	/**
	 * Supplies the header labels, plus the mandatory and visible flags, for this loader code.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private CourseService courseService;

	/**
	 * Loader code used to look up this template's header labels and flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "coursetopiccreationtemplate";
	/**
	 * Cursor into the hidden sheet that holds the next free row index. Each writer passes it to
	 * createRow and uses it plus one as the 1-based A1 row in its name formula, then increments
	 * it.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Created anew by generate and read by every writer. These fields are only meaningful during a
	 * generate call.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Second sheet created, so it sits at index 1 and is made very hidden at the end of generate.
	 */
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Characters swapped for underscores when free text becomes a workbook name. The regex pass in
	 * each writer then also covers other whitespace, backslashes and brackets.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^",
			"*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—" };
	private static final String UNDERSCORE = "_";
	/**
	 * Code key in the loader label map for the course column, as opposed to the workbook name
	 * below.
	 */
	private static final String COURSE_CODE_NAME2 = "COURSE_CODE_NAME";
	/**
	 * Workbook name of the course row, used as the dropdown source for the first entry column.
	 */
	private static final String COURSE_CODE_NAME = "course_code_name";
	private static final String ACADEMIC_AWARD = "academicAwards";
	private static final String MODE_OF_DELIVERY = "modeOfDelivery";
	private static final String REGISTRATION_TYPE = "registrationType";
	/**
	 * Prefix of every name formula. Writers append the 1-based row and, for a filled row, a
	 * closing cell, for example hiddenDataSheet!$A$3:$C$3.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    private static final String YES = "Yes";
    private static final String NO = "No";
    private static final String MARKS = "Marks";
    private static final String GRADE = "Grade";
	
    
    /**
     * Writes one row per academy location the user belongs to. Each cell holds one staff member of
     * that location, and each row is named from the academy and location names plus _approvers.
     */
    private void addALLApproversToHiddenSheet() {

		List<Long> academyLocaitonIds = null;
		academyLocaitonIds = academiaHelper.getUserAcademyLocationIds();
		Set<Long> alIds = new HashSet<Long>();
		// Copying the ids into a set drops repeated location ids before the lookup.
		alIds.addAll(academyLocaitonIds);
		List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(alIds, null, null);		
		for (AcademyLocation academyLocation : academyLocations) {
			List<Staff> staffs = staffService.findUsersBasedOnAcademyLocation(academyLocation.getId());
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name approverRow = xssfWorkBook.createName();
			// Example: academy Sun Academy and location East give Sun Academy-East_approvers,
			// which the replace passes turn into Sun_Academy_East_approvers.
			String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName() + "_approvers";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Second pass for characters the list omits, such as tabs, backslashes and square or
			// curly brackets, since a workbook name must not contain them.
			replaceStr=replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]","_");			
			approverRow.setNameName(replaceStr);

			if (staffs != null && !staffs.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < staffs.size(); i++) {
					Staff staff = staffs.get(i);
					// Cell text is the staff code and print name joined by a slash.
					String approverhideenSheet = staff.getCode() + "/" + staff.getPrintName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(approverhideenSheet);
				}
				// Spans column A to the last written column on this 1-based row. With three staff
				// on row index 2, the formula reads hiddenDataSheet!$A$3:$C$3.
				approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				// With no staff, the name points at the single empty cell A of this row.
				approverRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			// Incremented once per location, so two locations fill two consecutive rows.
			hiddenSheetRowCount++;
		}
	}
    
    /**
     * Writes Yes and No into cells A and B of one row named yesOrNo. The list always has two
     * entries, so the size check always passes.
     */
    private void addALLYesOrNoToHiddenSheet( ) {

		List<String> yesornonames = new ArrayList<>();
		yesornonames.add(YES);
		yesornonames.add(NO);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName("yesOrNo");

		if (yesornonames.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesornonames.size(); i++) {
				String withdraw = yesornonames.get(i);
				
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}

			// Two entries make the last column B, so row index 4 yields hiddenDataSheet!$A$5:$B$5.
			yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

    /**
     * One row holding the value of each mode-of-delivery record, named modeOfDelivery. A null or
     * empty result leaves the name on cell A only.
     */
    private void addALLModeOfDeliveryToHiddenSheet() {

			List<ModeOfDelivery> modeOfDeliverys = modeOfDeliveryService.findAll();
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedcategoryRow = xssfWorkBook.createName();
				namedcategoryRow.setNameName(MODE_OF_DELIVERY);
				
				if (modeOfDeliverys != null && !modeOfDeliverys.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < modeOfDeliverys.size(); i++) {
						ModeOfDelivery modeOfDelivery = modeOfDeliverys.get(i);
						String CategoryhideenSheet = modeOfDelivery.getValue();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(CategoryhideenSheet);
					}
				namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
		

		// Incremented even when the list is empty, so every name keeps its own row.
		hiddenSheetRowCount++;
	}
    
    /**
     * Same layout as the mode-of-delivery writer, for registration type values under the name
     * registrationType.
     */
    private void addALLRegistrationTypeToHiddenSheet() {

			List<RegistrationType> registrationTypes = registrationTypeService.findAll();
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedcategoryRow = xssfWorkBook.createName();
				namedcategoryRow.setNameName(REGISTRATION_TYPE);
				
				if (registrationTypes != null && !registrationTypes.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < registrationTypes.size(); i++) {
						RegistrationType registrationType = registrationTypes.get(i);
						String CategoryhideenSheet = registrationType.getValue();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(CategoryhideenSheet);
					}
				namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}


		hiddenSheetRowCount++;
	}
    
    /**
     * Same layout again, for academic award values under the name academicAwards.
     */
    private void addALLAcademicAwardToHiddenSheet() {

			List<AcademicAward> academicAwards = academicAwardService.findAll();
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedcategoryRow = xssfWorkBook.createName();
				namedcategoryRow.setNameName(ACADEMIC_AWARD);
				
				if (academicAwards != null && !academicAwards.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < academicAwards.size(); i++) {
						AcademicAward academicAward = academicAwards.get(i);
						String CategoryhideenSheet = academicAward.getValue();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(CategoryhideenSheet);
					}
				namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
		

		hiddenSheetRowCount++;
	}

    /**
     * Writes one row per academy location of the user, listing that location's parent departments,
     * each as short code and name joined by a slash.
     */
    private void addALLDeptsToHiddenSheet() {

		List<Long> academyLocaitonIds = null;
		academyLocaitonIds = academiaHelper.getUserAcademyLocationIds();
		Set<Long> alIds = new HashSet<Long>();
		alIds.addAll(academyLocaitonIds);
		List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(alIds, null, null);

		for (AcademyLocation academyLocation : academyLocations) {

			List<Long> list = new ArrayList<>();
			list.add(academyLocation.getId());
			// Queried with a one-element list so each row holds only this location's departments.
			List<Department> departments = departmentService.findAllParentDepartmentAcademyLocationWise(list, null);

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedDeptRow = xssfWorkBook.createName();
			// Example: Main Campus (North)_departments becomes Main_Campus__North__departments,
			// because the space and each parenthesis turn into separate underscores.
			String replaceStr = academyLocation.getAcademyLocationName() + "_departments";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr=replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]","_");
			namedDeptRow.setNameName(replaceStr);

			if (departments != null && !departments.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < departments.size(); i++) {
					Department department = departments.get(i);
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(department.getShortCode() + "/" + department.getDeptName());
				}
				namedDeptRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedDeptRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		}
	}

    private void addALLSubDepartmentToHiddenSheet() {

		// Walks every department from findAll, not only the user's locations, and gives each one
		// its own row of sub-department names.
		List<Department> departmentsList = departmentService.findAll();
			for (Department department : departmentsList) {
				
				// Created before the emptiness check; when a department has no sub-departments its
				// name refers to the empty first cell of this row.
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				List<Department> subdepartmentList = departmentService.findSubDepartments(department.getId());

				Name namedSubDepartmentsRow = xssfWorkBook.createName();
				// Example: short code CS and name Computer Science give DEPT_CS/Computer
				// Science_subDepartments, which becomes DEPT_CS_Computer_Science_subDepartments.
				String replaceStr = "DEPT_" + department.getShortCode() + "/" + department.getDeptName() + "_subDepartments";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr=replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]","_");
				namedSubDepartmentsRow.setNameName(replaceStr);
				if (subdepartmentList != null && !subdepartmentList.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < subdepartmentList.size(); i++) {
						Department subdepartment = subdepartmentList.get(i);
						String subdepartmentForhideenSheet = subdepartment.getDeptName();
						// A sub-department without a name gets no cell, but the column index stays
						// i, so the row can have gaps while positions still follow the list.
						if (subdepartmentForhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(subdepartmentForhideenSheet);
						}
					}
					// If every sub-department name was null, lastCell stays null and column 0 is
					// used, giving a one-cell range such as hiddenDataSheet!$A$8:$A$8.
					namedSubDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell == null ? 0 : lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				} else {
					namedSubDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
	
	}
    
    /**
     * Lists the program names of the given academy location in one row. With no programs the name
     * refers to the empty first cell of that row.
     */
    private void addALLSucceedingProgToHiddenSheet(Long alId) {

		// Only the location passed in is queried, and generate supplies the logged-in location
		// here. The earlier per-location rows use all of the user's locations instead.
		List<Program > programs = programService.findByAcademyLocationId(alId);
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedSucceedingProgRow = xssfWorkBook.createName();
			namedSucceedingProgRow.setNameName("succeedingPrograms");
			if (programs != null && !programs.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < programs.size(); i++) {
					Program program = programs.get(i);
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(program.getProgramName());
				}

				namedSucceedingProgRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedSucceedingProgRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
    
    /**
     * Needs no emptiness check: the list always holds Marks and Grade, so lastCell is set before
     * the formula is built and the range always ends at column B.
     */
    private void addALLCourseMarksOrGradeToHiddenSheet() {

		List<String> markorgrades = new ArrayList<>();
		markorgrades.add(MARKS);
		markorgrades.add(GRADE);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name marksorgradeRow = xssfWorkBook.createName();
		marksorgradeRow.setNameName("marksOrGrade");
		XSSFCell lastCell = null;
		for (int i = 0; i < markorgrades.size(); i++) {
			String markOrGrade = markorgrades.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(markOrGrade);
		}
		marksorgradeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
    
    /**
     * One row of affiliated university values. With an empty list the name refers to the empty
     * first cell of that row.
     */
    private void addAllAffiliatedUniversity() {

		List<AffiliatedUniversity> affiliatedUniversities = affiliatedUniversityService.findAll();
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedSucceedingProgRow = xssfWorkBook.createName();
			namedSucceedingProgRow.setNameName("affiliatedUniversities");

			if (affiliatedUniversities != null && !affiliatedUniversities.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < affiliatedUniversities.size(); i++) {
					AffiliatedUniversity affiliatedUniversity = affiliatedUniversities.get(i);
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(affiliatedUniversity.getValue());
				}

				namedSucceedingProgRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				namedSucceedingProgRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}

	
    /**
     * Lists the child courses of the given course department in one row named course_code_name.
     * The first entry column's dropdown reads its choices from this name.
     */
    private void addALLCoursesByCourseDepartmentHiddenSheet(Long courseDepartmentId) {

		List<Long> academyLocaitonIds = null;
		academyLocaitonIds = academiaHelper.getUserAcademyLocationIds();
		Set<Long> alIds = new HashSet<Long>();
		alIds.addAll(academyLocaitonIds);
		// The course query filters by the department id alone, and the remaining arguments are
		// null.
		List<NameValueModel> courseList = courseService.getChildCoursesByDepartmentId(courseDepartmentId, null, null,null, null, null, null); 

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(COURSE_CODE_NAME);
		XSSFCell lastCell = null;

		if (courseList != null && !courseList.isEmpty()) {

			for (int i = 0; i < courseList.size(); i++) {
				NameValueModel course = courseList.get(i);
				// Example: code C101 and value Physics give the cell C101-Physics, which is the
				// text a user picks in the first entry column.
				String alForhideenSheet = course.getCode() + "-" + course.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		// The row is consumed even when the course list is empty.
		hiddenSheetRowCount++;
	}

    /**
     * Builds a fresh workbook on each call and returns what generateExcelFile gives for it.
     * Synchronized because the workbook, sheets and row cursor are fields of the shared instance,
     * so a second caller waits rather than writing into the first caller's workbook. isSchool
     * selects the header terminology, and courseDepartmentId selects the courses offered in the
     * dropdown.
     */
    public synchronized String generate(Boolean isSchool,Long courseDepartmentId) {

		// Reset so the first list lands on row 0 of the new hidden sheet.
		this.hiddenSheetRowCount = 0;
		this.xssfWorkBook = new XSSFWorkbook();
		this.xssfEntrySheet = this.xssfWorkBook.createSheet("EntrySheet");
		// Created second, so this becomes sheet index 1, the index hidden near the end.
		this.xhiddenDataSheet = this.xssfWorkBook.createSheet("hiddenDataSheet");
		
		Long loggedinAlId= academiaHelper.getLoggedInAcademyLocationId();
		 // The helper receives the row index by value and cannot advance this field, so the next
		 // line claims row 0 on its behalf.
		 commonCodeImportUtility.addALLProgamGroupToHiddenSheet(hiddenSheetRowCount,xhiddenDataSheet,xssfWorkBook);
         hiddenSheetRowCount++;
         // Rows follow call order. If the lookups return two locations and five departments, the
         // layout is: 0 program groups, 1 courses, 2-3 approvers, 4 yes/no, 5-6 departments, 7-11
         // sub-departments, 12 succeeding programs, 13 marks/grade, 14 universities, 15 awards, 16
         // delivery modes, 17 registration types.
         addALLCoursesByCourseDepartmentHiddenSheet(courseDepartmentId);
         addALLApproversToHiddenSheet();
         addALLYesOrNoToHiddenSheet();
         addALLDeptsToHiddenSheet();
         addALLSubDepartmentToHiddenSheet();
         addALLSucceedingProgToHiddenSheet(loggedinAlId);
         addALLCourseMarksOrGradeToHiddenSheet();
         addAllAffiliatedUniversity();
         addALLAcademicAwardToHiddenSheet();
         addALLModeOfDeliveryToHiddenSheet();
         addALLRegistrationTypeToHiddenSheet();
         
         
         

        // Keyed by header label; gives each column's LoaderHeader with its mandatory and visible
        // flags.
        Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);// fetching header label name for the corresponding column
        // Maps a column code such as TOPIC_SEQ to its label for the chosen terminology.
        Map<String, String> loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);// fetching header label name for the corresponding column
		
		// Sets the entry-sheet column order. The course column is first, so it lands at index 0,
		// where the dropdown is placed.
		final String[] headerColumns = {loaderCodeLabelMap.get(COURSE_CODE_NAME2),loaderCodeLabelMap.get("TOPIC_SEQ"),loaderCodeLabelMap.get("TOPIC_CODE"),loaderCodeLabelMap.get("TOPIC_NAME"),loaderCodeLabelMap.get("TOPIC_DESC"),loaderCodeLabelMap.get("NUMBER_OF_SESSIONS"),loaderCodeLabelMap.get("TOPIC_MINUTES")};

		XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = this.xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(25);
		this.xssfEntrySheet.setDefaultColumnWidth(19);

		// header font
		XSSFFont headerFont = this.xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// header font for non-mandatory
		XSSFFont headerNonMandatoryFont = this.xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		// Creates list validations for the entry sheet only.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);

		// i is the next column index; createCell(i++) advances it, so i - 1 below is the column
		// just created.
		int i = 0;
		int firstRow = 1;
		// Validation covers row indexes 1 to 65536, just below the header, which are Excel rows 2
		// to 65537.
		int lastRow = 65536;

		for (String header : headerColumns) {
			LoaderHeader loaderHeader=loaderHeaderLabelMap.get(header);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);// 1st row
			// A label matching none of the seven codes gets the coral style without consulting its
			// LoaderHeader. Matching labels take the else branch, which reads their flags.
			if (!header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_CODE_NAME2)) && !header.equalsIgnoreCase(loaderCodeLabelMap.get("TOPIC_SEQ"))&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("TOPIC_CODE"))
				&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("TOPIC_NAME"))&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("TOPIC_DESC"))&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_SESSIONS"))  && !header.equalsIgnoreCase(loaderCodeLabelMap.get("TOPIC_MINUTES"))) {
				xssfCellStyle = this.xssfWorkBook.createCellStyle();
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
				xssfCellStyle = this.xssfWorkBook.createCellStyle();
				// Mandatory columns get a coral fill with white bold text; optional columns get a
				// white fill with black bold text.
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}

				// Columns flagged as not visible stay in the sheet but are hidden, so later column
				// indexes do not shift.
				if (!loaderHeader.getIsVisible()) {
					this.xssfEntrySheet.setColumnHidden((i - 1), true);
				}
				
				// first column
				if(header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_CODE_NAME2))) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				}
					
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			}
			if(header.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_CODE_NAME2))) {
				// The list formula is the workbook name, so the dropdown offers whatever cells
				// course_code_name covers on the hidden sheet. With no courses, that is one empty
				// cell.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COURSE_CODE_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				this.xssfEntrySheet.addValidationData(dv);
			}
		}

		// Index 1 is the hidden data sheet. Very hidden keeps it out of Excel's Unhide list, while
		// names and validations still read from it.
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Passes the finished workbook and this base name to the inherited generateExcelFile and
		// returns its result.
		return generateExcelFile("CourseTopicCreationTemplate", this.xssfWorkBook);
	}

}
