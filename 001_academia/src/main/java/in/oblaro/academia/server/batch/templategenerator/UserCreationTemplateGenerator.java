/*
 * Builds the Excel workbook that users fill in to bulk-create staff accounts. It has a visible
 * entry sheet, whose header row and dropdowns come from loader header settings, and a very hidden
 * sheet that holds the lookup lists. generate resets the shared workbook, sheets and row counter,
 * lets commonCodeImportUtility fill the first hidden rows, then calls each addALL method in turn;
 * each of these writes values across hidden rows, defines a workbook name over each row and
 * advances hiddenSheetRowCount. The header loop then styles every column and attaches list
 * validations that point at those names, with dependent lists built from INDIRECT lookups of cells
 * further left in the same row. The workbook, sheets and counter are instance fields of a Spring
 * singleton, so generate is synchronized and the addALL methods work only after it has created
 * them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Role;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AccountTypeService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.FacultyTypeService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.service.impl.UserServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataFormat;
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
 * Stateful between the start and the end of one generate call: the addALL methods append to the
 * hidden sheet through the shared fields below, so they must run inside generate, after it has
 * created the workbook and sheets.
 */
@Component
public class UserCreationTemplateGenerator extends CommonLoaderTemplate {
	
	/**
	 * These constants are loader header codes, not labels; generate turns each into the column
	 * label shown to the user through loaderCodeLabelMap, and the order of the headerEntry array,
	 * not the order here, fixes the column positions.
	 */
	private static final String BRANCH_NAME_HEADER = "BRANCH_NAME_HEADER";
 
	private static final String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION_HEADER";

	private static final String TILL_DATE_HEADER = "TILL_DATE_HEADER";

	private static final String ROLE_START_DATE_HEADER = "ROLE_START_DATE_HEADER"; 

	private static final String TIMESHEET_REQUIRED_HEADER = "TIMESHEET_REQUIRED_HEADER"; 
	
	private static final String EXTERNAL_SYSTEM_REFERENCE_3 = "EXTERNAL_SYSTEM_REFERENCE_3";

	private static final String EXTERNAL_SYSTEM_REFERENCE_2 = "EXTERNAL_SYSTEM_REFERENCE_2";
	
	private static final String EXTERNAL_SYSTEM_REFERENCE_1 = "EXTERNAL_SYSTEM_REFERENCE_1";
	
	private static final String DATE_OF_JOINING = "DATE_OF_JOINING";

	private static final String PUBLISH_TIMESHEET_FOR_PAYROLL_HEADER = "PUBLISH_TIMESHEET_FOR_PAYROLL_HEADER";

	private static final String IN_OUT_TIME_REQUIRED_HEADER = "IN_OUT_TIME_REQUIRED_HEADER";

	private static final String ROLE_END_DATE_HEADER = "ROLE_END_DATE_HEADER"; 

	private static final String ROLE_HEADER = "ROLE_HEADER";

	private static final String START_DATE_HEADER = "START_DATE_HEADER";

	private static final String IFSC_CODE_HEADER = "IFSC_CODE_HEADER";

	private static final String BANK_NAME_HEADER = "BANK_NAME_HEADER";

	private static final String ACCOUNT_NO_HEADER = "ACCOUNT_NO_HEADER";

	private static final String ACCOUNT_TYPE_HEADER = "ACCOUNT_TYPE_HEADER"; 
	
	private static final String BENFICIARY_NAME_HEADER = "BENFICIARY_NAME_HEADER";
	
	private static final String FULL_ADDRESS_HEADER = "FULL_ADDRESS_HEADER";

	private static final String COUNTRY_ADDRESS_HEADER = "COUNTRY_ADDRESS_HEADER";

	private static final String STATE_HEADER = "STATE_HEADER"; 

	private static final String CITY_ADDRESS_HEADER = "CITY_ADDRESS_HEADER";

	private static final String PIN_CODE_HEADER = "PIN_CODE_HEADER";

	private static final String NATIONALITY_HEADER = "NATIONALITY_HEADER";

	private static final String INTERNAL_OR_EXTERNAL_HEADER = "INTERNAL_OR_EXTERNAL_HEADER"; 

	private static final String RELIGION_HEADER = "RELIGION_HEADER"; 

	private static final String BLOOD_GROUP_HEADER = "BLOOD_GROUP_HEADER"; 

	private static final String SUB_DEPARTMENT_HEADER = "SUB_DEPARTMENT_HEADER"; 

	private static final String WHETHER_LEAVE_APPLICABLE_HEADER = "WHETHER_LEAVE_APPLICABLE_HEADER"; 

	private static final String WHETHER_FACULTY_HEADER = "WHETHER_FACULTY_HEADER"; 

	private static final String USER_TYPE_HEADER = "USER_TYPE_HEADER"; 

	private static final String USER_GROUP_TYPE_HEADER = "USER_GROUP_TYPE_HEADER"; 

	private static final String DEPARTMENT_HEADER = "DEPARTMENT_HEADER"; 

	private static final String CALENDAR_HEADER = "CALENDAR_HEADER";
	
	private static final String DATE_OF_BIRTH_HEADER = "DATE_OF_BIRTH_HEADER";

	private static final String MOBILE_NO_HEADER = "MOBILE_NO_HEADER"; 
	
	private static final String MOBILE_COUNTRY_CODE_HEADER = "MOBILE_COUNTRY_CODE_HEADER";

	private static final String ALTERNATE_EMAIL_ID_HEADER = "ALTERNATE_EMAIL_ID_HEADER";

	private static final String GENDER_HEADER = "GENDER_HEADER";

	private static final String EMAIL_ID_HEADER = "EMAIL_ID_HEADER";

	private static final String  NAME_TO_BE_PRINTED = "NAME_TO_BE_PRINTED";

	private static final String LAST_NAME_HEADER = "LAST_NAME_HEADER";

	private static final String MIDDLE_NAME_HEADER = "MIDDLE_NAME_HEADER";

	private static final String INITIALS_HEADER = "INITIALS_HEADER";

	private static final String FIRST_NAME_HEADER = "FIRST_NAME_HEADER";

	private static final String SALUTATION_HEADER = "SALUTATION_HEADER";

	private static final String USER_ID_HEADER = "USER_ID_HEADER";
	
	/**
	 * Suffix of the three per-group user type names, so the names become "Admin_userTypes",
	 * "Faculty_userTypes" and "Other_Employee_userTypes" once the space is sanitised away.
	 */
	private static final String USER_TYPES = "_userTypes";
	
	private static final String DATE_OF_EXIT_HEADER = "DATE_OF_EXIT_HEADER";
	
	/**
	 * Absolute reference prefix to column A of the hidden sheet; the sheet name in it must match
	 * the name given to the second sheet in generate, or every named range would point at a
	 * missing sheet.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	@Autowired
	private CalendarService calendarService;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private RoleService roleService;

	@Autowired
	private AccountTypeService accountTypeService;

	@Autowired
	private CountryService countryService; 

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private FacultyTypeService facultyTypeService;

	@Autowired
	private UserServiceImpl userServiceImpl;
	
	@Autowired
	AcademiaHelper academiaHelper;
	
	@Autowired
	private IdDefinitionService idDefinitionService;
	
	@Autowired
	private CountryRegionService countryRegionService;
	
	@Autowired
	private CityService cityService;
	
	/**
	 * Loader code passed to loaderHeaderService so that only the header definitions of this
	 * template are returned.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "usercreation";

	/**
	 * Recreated on every generate call; the addALL methods read it, so calling them before
	 * generate fails on a null workbook.
	 */
	private XSSFWorkbook xssfWorkbook = null;

	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Second sheet of the workbook (index 1), which generate marks very hidden; it holds one
	 * lookup list per row.
	 */
	private XSSFSheet xssfHideenDataSheet = null;

	/**
	 * Zero-based index of the next free hidden row; each addALL method writes at this index and
	 * then increments it, so every list lands on its own row in call order.
	 */
	int hiddenSheetRowCount = 0;
	
	private static final String UNDERSCORE = "_";
	
	/**
	 * Characters replaced by "_" when a workbook name is built from data such as department or
	 * country names, because Excel defined names may not contain them; the regex applied after
	 * this loop also catches tabs, backslashes, brackets and braces.
	 */
	private static final String [] SPECIAL_CHARACTERS = new String [] {" ","/","'","-","(",")","@","+","$","#","`","=","^","*",".",",","!","~","&",":",";",">","<","?","%"};
	
	/**
	 * Number format applied to the date columns of the entry sheet, e.g. a date shows as
	 * 2020-01-31 style year-month-day.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * The constants from here on are workbook defined names; the addALL methods create most of
	 * them and the entry sheet validations refer to them by the same text. Salutation, gender,
	 * blood group, religion and nationality are only read by validations here; no method in this
	 * class defines them.
	 */
	private static final String SALUTATION    = "salutationName";

	private static final String GENDER = "gender";

	private static final String CALENDAR = "calendar";

	private static final String DEPARTMENT = "department";

	private static final String USERGROUP_TYPE = "usergroupType";

	private static final String WHETHER_FACULTY = "whetherFaculty";

	private static final String WHETHERLEAVE_APPLICABLE = "whetherleaveapplicable";

	private static final String BLOOD_GROUP = "bloodGroup";

	/**
	 * Holds the same text as CENTERTYPE; the name is created with CENTERTYPE and the validation
	 * refers to it with this constant, so the two must stay equal.
	 */
	private static final String CENTER_TYPE = "centertype";

	private static final String RELIGION_NAME = "ReligionName";

	private static final String NATIONALITY = "nationality";

	private static final String ACADEMYLOCATION = "academyLocation";

	private static final String ROLE = "rolename";
	
	private static final String ACCOUNT_TYPE = "account_types";
	
	/**
	 * Also the literal values written to the user group row; the user type names are derived from
	 * these same strings, which ties a group choice to its list.
	 */
	private static final String ADMIN ="Admin";
	
	private static final String FACULTY ="Faculty";
	
	private static final String OTHER_EMPLOYEE ="Other Employee";

	/**
	 * Yes/No values shared by the faculty and leave lists; the leave list is reused for the
	 * timesheet and payroll columns too.
	 */
	private static final String YES = "Yes";

	private static final String NO = "No";

	private static final String CENTERTYPE = "centertype";

	private static final String MOBILE_COUNTRY_CODE = "mobilecountrycodes";

	private static final String COUNTRY = "country";
 
	private static final String PINCODE = "pinCode";

	/**
	 * Puts the names of active calendars across one hidden row and names it "calendar"; with 3
	 * calendars at row index 5 the cells A6:C6 are filled and the name refers to
	 * hiddenDataSheet!$A$6:$C$6.
	 */
	public void addALLCalendarsToHiddenSheet() {
		List<Calendar> calendarsList = calendarService.findAllActive();

		// The row is created before the null check so that even an empty list uses up one row
		// index and its name still points inside its own row.
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcalendarRow = xssfWorkbook.createName();
		namedcalendarRow.setNameName(CALENDAR);
		// With no calendars the name refers to the empty first cell of its own row.
		if (null != calendarsList && !calendarsList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < calendarsList.size(); i++) {
				Calendar calendar = calendarsList.get(i);
				String calendarForhideenSheet = calendar.getName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(calendarForhideenSheet.toString());
			}
			// The row in the formula is hiddenSheetRowCount+1 because the counter is zero-based
			// while Excel references are one-based; the last column letter comes from the index of
			// the last cell written.
			namedcalendarRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		} else {
			namedcalendarRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the parent departments reachable from the given academy locations across one row
	 * named "department"; the same lookup is made again in addALLSubDepartmentToHiddenSheet, so
	 * both lists hold the same parents.
	 */
	public void addALLDepartmentsToHiddenSheet(List<Long> academyLocationIds) {
		List<Department> departmentsList = departmentService.findParentDepartmentsByAccesibleAl(academyLocationIds);

		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedDepartmentsRow = xssfWorkbook.createName();
		namedDepartmentsRow.setNameName(DEPARTMENT);
		if (null != departmentsList && !departmentsList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < departmentsList.size(); i++) {
				Department department = departmentsList.get(i);
				// Each value is "shortCode/deptName", e.g. "CS/Computer Science"; the
				// sub-department names are built from this same text, so the dependent dropdown
				// can find them from the chosen department.
				String departmentForhideenSheet = department.getShortCode() + "/" + department.getDeptName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(departmentForhideenSheet);
			}
			namedDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		} else {
			// With no departments the name refers to one empty cell, A of its own row, so the
			// validation using it still has a valid target.
			namedDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one hidden row per parent department, listing its sub-departments. A department
	 * without sub-departments gets a name on the empty first cell of its own row.
	 */
	public void addALLSubDepartmentToHiddenSheet(List<Long> academyLocationIds) {
		// Called separately from addALLDepartmentsToHiddenSheet, so the parent list is fetched
		// again; the names made here depend on it matching the one shown in the department column.
		List<Department> departmentsList = departmentService.findParentDepartmentsByAccesibleAl(academyLocationIds);
		XSSFRow xhiddenSheetRow;
		List<Department> subdepartmentList;
		for (Department department : departmentsList) {
			xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
			subdepartmentList = departmentService.findSubDepartments(department.getId());
			// The name is built from the same "shortCode/deptName" text shown in the department
			// dropdown, wrapped in "DEPT_" and "_subDepartments"; e.g. "CS/Computer Science"
			// becomes "DEPT_CS_Computer_Science_subDepartments" after sanitising.
			String replaceStr = "DEPT_" + department.getShortCode() + "/" + department.getDeptName()
					+ "_subDepartments";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			// A name already in the workbook is not defined twice; the counter is not advanced
			// here, so the next department creates its row at the same index.
			if (xssfWorkbook.getName(replaceStr) != null) {
				continue;
			}
			Name namedSubDepartmentsRow = xssfWorkbook.createName();
			namedSubDepartmentsRow.setNameName(replaceStr);
			// Cells are placed at their list index, so with 2 sub-departments at row index 20 the
			// name refers to hiddenDataSheet!$A$21:$B$21.
			if (null != subdepartmentList && subdepartmentList.size() > 0) {
				XSSFCell lastCell = null;
				for (int i = 0; i < subdepartmentList.size(); i++) {
					Department subdepartment = subdepartmentList.get(i);
					String subdepartmentForhideenSheet = subdepartment.getDeptName();
					lastCell = xhiddenSheetRow.createCell(i);
					// A sub-department without a name still gets its cell created, left blank, so
					// later cells keep their positions and the range still ends at the last index.
					if (subdepartmentForhideenSheet != null) {
						lastCell.setCellValue(subdepartmentForhideenSheet);
					}
				}
				namedSubDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
			} else {
				namedSubDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes the three fixed user groups Admin, Faculty and Other Employee into one row named
	 * "usergroupType", giving the range $A:$C of that row.
	 */
	public void addALLUserGroupTypesToHiddenSheet() {
		List<String> usrGoupTypes = new ArrayList<>();
		usrGoupTypes.add(ADMIN);
		usrGoupTypes.add(FACULTY);
		usrGoupTypes.add(OTHER_EMPLOYEE);
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name nameduserGroupRow = xssfWorkbook.createName();
		nameduserGroupRow.setNameName(USERGROUP_TYPE);
		XSSFCell lastCell = null;
		for (int i = 0; i < usrGoupTypes.size(); i++) {
			String userGroupForhideenSheet = usrGoupTypes.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(userGroupForhideenSheet);
		}
		// The list is fixed and non-empty, so lastCell is always set here and no empty-list branch
		// is needed.
		nameduserGroupRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes one row per user group, three rows in total, each named "<group>_userTypes"; the user
	 * type column reads the chosen group from the cell to its left and looks up the matching name,
	 * so these names must follow the group strings exactly.
	 */
	public void addALLUserTypesToHiddenSheet() {
		List<String> usrGoupTypes = new ArrayList<>();
		usrGoupTypes.add(ADMIN);
		usrGoupTypes.add(FACULTY);
		usrGoupTypes.add(OTHER_EMPLOYEE);
		XSSFRow xhiddenSheetRow;
		XSSFCell lastCell = null; 
		for(String usersGroup:usrGoupTypes) {
			// Reset on each group so that an empty list for one group cannot reuse the previous
			// group's last cell when the range is built.
			lastCell = null;
			Name nameduserTypeRow = xssfWorkbook.createName();
			xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
			String replaceStr = usersGroup;
			if(replaceStr.equalsIgnoreCase(ADMIN)) {
				nameduserTypeRow.setNameName(replaceStr.concat(USER_TYPES));
				// Admin entries are the print names of users of group id 1, not a fixed list;
				// which users appear therefore depends on the data at generation time.
				List<User> adminUser =userServiceImpl.findByUserGroupId(1L);
				for (int i = 0; i < adminUser.size(); i++) {
					User userType = adminUser.get(i);
					String userPrintName = userType.getPrintName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(userPrintName);
				}
			}else if(replaceStr.equalsIgnoreCase(FACULTY)) {
				nameduserTypeRow.setNameName(replaceStr.concat(USER_TYPES));
				List<FacultyTypeCSM> facultyTypeCSM = facultyTypeService.findAll();
				for (int i = 0; i < facultyTypeCSM.size(); i++) {
					FacultyTypeCSM facultyType = facultyTypeCSM.get(i);
					String fucultyTypeForhideenSheet = facultyType.getValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(fucultyTypeForhideenSheet);
				}
			}else if(replaceStr.equalsIgnoreCase(OTHER_EMPLOYEE)) {
				// Only "Other Employee" contains a character that is not allowed in a defined
				// name, so only this branch sanitises; the space becomes "_", giving
				// "Other_Employee_userTypes".
				for(String specialCharacter: SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]",UNDERSCORE);
				nameduserTypeRow.setNameName(replaceStr.concat(USER_TYPES));
				List<EmployeeType> employeeTypesList =  EmployeeType.getEmployeeTypes();
				for (int i = 0; i < employeeTypesList.size(); i++) {
					EmployeeType empType = employeeTypesList.get(i);
					String empTypeForhideenSheet = empType.getCodeValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(empTypeForhideenSheet);
				}
			}
			// An empty group leaves lastCell null, and the name then points at the empty first
			// cell of the row instead of a range.
			if (lastCell != null) {
				nameduserTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
			} else {
				nameduserTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
			}
			// Advanced once per group whether or not its list was empty, so the three groups
			// always take three consecutive rows.
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes Yes and No into one row named "whetherFaculty", e.g. at row index 11 the name refers
	 * to hiddenDataSheet!$A$12:$B$12.
	 */
	public void addALLWhetherFacultyToHiddenSheet() {
		List<String> whetherFacultyList = new ArrayList<>();
		whetherFacultyList.add(YES);
		whetherFacultyList.add(NO);

		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name whetherFacultyRow = xssfWorkbook.createName();
		whetherFacultyRow.setNameName(WHETHER_FACULTY);

		XSSFCell lastCell = null;
		for (int i = 0; i < whetherFacultyList.size(); i++) {
			String whetherFacultyForhideenSheet = whetherFacultyList.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(whetherFacultyForhideenSheet);
		}
		// The list always has two entries, so lastCell is column B here.
		whetherFacultyRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
	}

	/**
	 * Same Yes/No pair as the faculty list, under its own name; generate attaches this name to the
	 * leave column and also to the timesheet, in/out time and publish-for-payroll columns.
	 */
	public void addALLWhetherLeaveApplicableToHiddenSheet() {
		List<String> whetherLaeveList = new ArrayList<>();
		whetherLaeveList.add(YES);
		whetherLaeveList.add(NO);

		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name whetherLaeveRow = xssfWorkbook.createName();
		whetherLaeveRow.setNameName(WHETHERLEAVE_APPLICABLE);

		XSSFCell lastCell = null;
		for (int i = 0; i < whetherLaeveList.size(); i++) {
			String whetherLeaveForhideenSheet = whetherLaeveList.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(whetherLeaveForhideenSheet);
		}
		whetherLaeveRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
	}

	/**
	 * Lists the code values of every CentreType across one row named "centertype", used by the
	 * internal or external column.
	 */
	public void addALLInternalOrExternalToHiddenSheet() {
		List<CentreType> centertypeList = CentreType.getCentreType();
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcatagoryRow = xssfWorkbook.createName();
		// Defined with CENTERTYPE while generate looks it up through CENTER_TYPE; both hold the
		// same text.
		namedcatagoryRow.setNameName(CENTERTYPE);
		XSSFCell lastCell = null;
		for (int i = 0; i < centertypeList.size(); i++) {
			CentreType resourceCategory = centertypeList.get(i);
			String bloodGroupForhideenSheet = resourceCategory.getCodeValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(bloodGroupForhideenSheet.toString());
		}
		namedcatagoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
		hiddenSheetRowCount++;
	}

	/**
	 * Each academy location is written as "academy-location". An empty result gets a name on the
	 * empty first cell of its own row.
	 */
	public void addALLALToHiddenSheet() {
		List<AcademyLocation> userAcademyLocationsList = academyLocationService.findAll();
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAcademyLocationRow = xssfWorkbook.createName();
		namedAcademyLocationRow.setNameName(ACADEMYLOCATION);
		// Uses size() directly, so a null list from the service is not handled here as it is in
		// the calendar and role methods.
		if (userAcademyLocationsList.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < userAcademyLocationsList.size(); i++) {
				AcademyLocation academyLocation = userAcademyLocationsList.get(i);
				// e.g. an academy "Alpha" at location "North" appears as "Alpha-North".
				String academyLocationForhideenSheet = academyLocation.getAcademyName() + "-"
						+ academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(academyLocationForhideenSheet);
			}
			namedAcademyLocationRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		} else {
			namedAcademyLocationRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}
 
	
	/**
	 * Lists active role names under "rolename". An empty or null result points the name at the
	 * empty first cell of its own row.
	 */
	public void addALLRoles() {
		// The role service is called with null as its argument, so the list is not narrowed by
		// that parameter here.
		List<Role> roles = roleService.findAllActiveRole(null);
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRoleRow = xssfWorkbook.createName();
		namedRoleRow.setNameName(ROLE);
		if (null != roles && !roles.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < roles.size(); i++) {
				Role role = roles.get(i);
				String ruleForhideenSheet = role.getRoleName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(ruleForhideenSheet);
			}
			namedRoleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		} else {
			namedRoleRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists account type codes (not descriptions) across one row named "account_types"; empty or
	 * null gives a one-cell name.
	 */
	private void addALLAccountTypesToHiddenSheet() {
		List<AccountType> accountTypes = accountTypeService.findAll();
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkbook.createName();
		namedAdvisiorRow.setNameName(ACCOUNT_TYPE);
		if (null != accountTypes && !accountTypes.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < accountTypes.size(); i++) {
				AccountType accountType = accountTypes.get(i);
				String accTypeSheet = accountType.getCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(accTypeSheet);
			}
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		} else {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists the ISD codes of all countries across one row named "mobilecountrycodes".
	 */
	private void addALLMobileCountryCodeToHiddenSheet() {
		List<Country> countrys = countryService.findAll();
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(MOBILE_COUNTRY_CODE);
		if (null != countrys && !countrys.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countrys.size(); i++) {
				Country country = countrys.get(i);
				String mobileCountryCodehideenSheet = country.getIsdCode();
				// A country without an ISD code is skipped, but the next code still goes to its
				// own list index, so gaps are left blank; with codes at 0 and 2 only, A and C are
				// filled and the range still spans A:C.
				if(mobileCountryCodehideenSheet!=null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(mobileCountryCodehideenSheet.toString());
				}
			}
			// lastCell stays null when every country lacks a code, and the name then falls back to
			// the single first cell.
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
			}
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists country names across one row named "country", which the country column uses and from
	 * which the state and city names are derived.
	 */
	private void addALLCountryToHiddenSheet() {
		// A null result from the service is treated as an empty list.
		List<Country> countryList =  Optional.ofNullable(countryService.findAll()).orElse(Collections.emptyList());
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name range = xssfWorkbook.createName();
		range.setNameName(COUNTRY);
		// Null names are dropped before writing, so the written cells are contiguous from column
		// A.
		List<String> countryNames = countryList.stream().map(Country::getCountryName)
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
		if (!countryNames.isEmpty()) {
			IntStream.range(0, countryNames.size())
					.forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(countryNames.get(i)));
			// The last column comes from the list size: 30 names give index 29, i.e. "AD", and the
			// name refers to $A:$AD of the row.
			String lastColumn = CellReference.convertNumToColString(countryNames.size() - 1);
			range.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes one row per country, named "<country>_states" and listing its parent regions. A
	 * country with no regions gets a name on the empty first cell of its own row.
	 */
	private void addALLStatesToHiddenSheet() {
		List<Country> countries = countryService.findAll();
		List<String> tempList = new ArrayList<>();
		for(Country country: countries) {
			// The null second argument is passed to the region service as is; only parent regions
			// are listed, one row per country.
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);
			XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
			// e.g. "New Zealand" gives "New_Zealand_states"; the state column rebuilds this name
			// from the chosen country, so both must be built the same way.
			String replaceStr = country.getCountryName() + "_states";
			for(String specialCharacter: SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter,UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]",UNDERSCORE);
			// Defined names must be unique in a workbook, so a sanitised name that is already
			// taken gets no second Name. Two countries whose names differ only in punctuation
			// would produce such a name.
			if(tempList.contains(replaceStr)) {
				continue;
			}
			Name namedstateRow = xssfWorkbook.createName();
			namedstateRow.setNameName(replaceStr);
			// Recorded before the row is filled, so a later country with the same sanitised name
			// is skipped even if this one had no regions.
			tempList.add(replaceStr);
			if(null != countryRegions && !countryRegions.isEmpty()) {
				XSSFCell lastCell = null;
				for(int i =0; i< countryRegions.size(); i++) {
					CountryRegion countryRegion = countryRegions.get(i);
					String stateForhideenSheet = countryRegion.getCountryRegionName();
					lastCell = hiddenSheetRow.createCell(i);
					// Each region name is written at its list index; toString on the name gives
					// the same text.
					lastCell.setCellValue(stateForhideenSheet.toString());
				}
				namedstateRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
			} else {
				namedstateRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
				hiddenSheetRowCount++;
			}
		}
	}
	
	/**
	 * Writes one row per region of every country, named from country and region with "_cities". A
	 * region without cities gets a name on the empty first cell of its own row.
	 */
	private void addALLCitiesToHiddenSheet() {
		// Queries cities per parent region of every country, so the number of service calls grows
		// with the number of regions; each region takes one hidden row.
		List<Country> countries = countryService.findAll();
		XSSFRow hiddenSheetRow;
		List<City> cities;
		List<CountryRegion> countryRegions;
		List<String> tempList = new ArrayList<>();
		for(Country country: countries) {
			countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);
			for(CountryRegion countryRegion: countryRegions) {
				cities  =cityService.findCitiesByCountryRegion(countryRegion.getId(), null, null);
				hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
				// Country and region names are joined with no separator before "_cities", e.g.
				// "India" and "Kerala" give "IndiaKerala_cities"; the city column rebuilds this
				// from the country and state cells the same way.
				String rangeName = country.getCountryName()+countryRegion.getCountryRegionName()+"_cities";
				for(String specialCharacter: SPECIAL_CHARACTERS) {
					rangeName = rangeName.replace(specialCharacter,UNDERSCORE);
				}
				rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]",UNDERSCORE);
				// A skipped duplicate does not advance the counter, so the next region's row is
				// created at the same index.
				if(tempList.contains(rangeName)) {
					continue;
				}
				Name namedcityRow = xssfWorkbook.createName();
				namedcityRow.setNameName(rangeName);
				tempList.add(rangeName);
				if(null != cities && !cities.isEmpty()) {
					XSSFCell lastCell = null;
					for(int i =0; i< cities.size(); i++) {
						City city = cities.get(i);
						String stateForhideenSheet = city.getCityName();
						lastCell = hiddenSheetRow.createCell(i);
						lastCell.setCellValue(stateForhideenSheet.toString());
					}
					namedcityRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount+1));
					hiddenSheetRowCount++;
				} else {
					namedcityRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount+1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Each call rebuilds the workbook from scratch and returns the result of generateExcelFile;
	 * isSchool selects which terminology the header labels are loaded with.
	 */
	public synchronized String generate(Boolean isSchool) {
		// Resets the shared state, so output from a previous call never leaks into this one;
		// synchronized keeps two callers from sharing these fields.
		hiddenSheetRowCount = 0;
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		xssfHideenDataSheet = xssfWorkbook.createSheet("hiddenDataSheet");
		// 0th row
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);  
		// 1st row
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		 // 2nd row
		commonCodeImportUtility.addALLBloodGropusToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook); 
		// 3rd row
		commonCodeImportUtility.addALLNationalityToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);  
		// 4th row
		commonCodeImportUtility.addALLReligionToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		// The utility calls above were given row indexes 0 to 4 without this class advancing the
		// counter itself; this step moves it to 5 so the lists below start after them.
		hiddenSheetRowCount++;

		// Only departments reachable from these academy locations of the current user are listed,
		// in both the department and sub-department rows.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();

		// The call order fixes which hidden row each list gets; every method writes at the current
		// counter, so reordering moves rows but names still resolve because validations refer to
		// names, not rows.
		addALLCalendarsToHiddenSheet();
		addALLDepartmentsToHiddenSheet(academyLocationIds);
		addALLUserGroupTypesToHiddenSheet();
		addALLUserTypesToHiddenSheet();
		addALLWhetherFacultyToHiddenSheet();
		addALLWhetherLeaveApplicableToHiddenSheet();
		// Sub-departments come after departments, so their names can be checked against names
		// already in the workbook, including "department" itself.
		addALLSubDepartmentToHiddenSheet(academyLocationIds);
		addALLCountryToHiddenSheet();
		// States and cities come after countries; their names are derived from the same country
		// and region data.
		addALLStatesToHiddenSheet();
		addALLCitiesToHiddenSheet();
		addALLInternalOrExternalToHiddenSheet();
		addALLALToHiddenSheet();
		addALLRoles();
		addALLAccountTypesToHiddenSheet();
		addALLMobileCountryCodeToHiddenSheet();

		// Create a Row
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Taller header row, to fit wrapped labels.
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);

		// Creating font for headings
		XSSFFont headerFont = xssfWorkbook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// A separate black bold font; the header styles below use headerFont for mandatory columns
		// and headerNonMandatoryFont for the others.
		XSSFFont readOnlyHeaderFont = xssfWorkbook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// Keyed by label; used in the header loop to find the mandatory and visible flags of each
		// column from its label.
		Map<String,LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		// Maps each header code to the label shown for the chosen terminology; every header and
		// every column match below goes through this map.
		Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
	
		// The order here is the column order of the entry sheet, 49 columns from A. The dependent
		// validations count columns to the left, so sub-department must stay 5 after department,
		// user type 1 after user group type, state 1 after country and city 2 after country.
		String[] headerEntry = { loaderCodeLabelMap.get(USER_ID_HEADER), loaderCodeLabelMap.get(SALUTATION_HEADER),loaderCodeLabelMap.get(FIRST_NAME_HEADER),loaderCodeLabelMap.get(MIDDLE_NAME_HEADER),loaderCodeLabelMap.get(LAST_NAME_HEADER), loaderCodeLabelMap.get(NAME_TO_BE_PRINTED),loaderCodeLabelMap.get(INITIALS_HEADER),loaderCodeLabelMap.get(GENDER_HEADER),loaderCodeLabelMap.get(EMAIL_ID_HEADER),loaderCodeLabelMap.get(ALTERNATE_EMAIL_ID_HEADER),loaderCodeLabelMap.get(MOBILE_COUNTRY_CODE_HEADER),loaderCodeLabelMap.get(MOBILE_NO_HEADER),loaderCodeLabelMap.get(DATE_OF_BIRTH_HEADER),loaderCodeLabelMap.get(CALENDAR_HEADER),loaderCodeLabelMap.get(DEPARTMENT_HEADER),loaderCodeLabelMap.get(USER_GROUP_TYPE_HEADER),loaderCodeLabelMap.get(USER_TYPE_HEADER),
				loaderCodeLabelMap.get(WHETHER_FACULTY_HEADER),loaderCodeLabelMap.get(WHETHER_LEAVE_APPLICABLE_HEADER),loaderCodeLabelMap.get(SUB_DEPARTMENT_HEADER),loaderCodeLabelMap.get(BLOOD_GROUP_HEADER),loaderCodeLabelMap.get(INTERNAL_OR_EXTERNAL_HEADER),loaderCodeLabelMap.get(RELIGION_HEADER),loaderCodeLabelMap.get(NATIONALITY_HEADER),loaderCodeLabelMap.get(BENFICIARY_NAME_HEADER),loaderCodeLabelMap.get(ACCOUNT_NO_HEADER),loaderCodeLabelMap.get(ACCOUNT_TYPE_HEADER),loaderCodeLabelMap.get(BANK_NAME_HEADER),loaderCodeLabelMap.get(BRANCH_NAME_HEADER),loaderCodeLabelMap.get(IFSC_CODE_HEADER),loaderCodeLabelMap.get(FULL_ADDRESS_HEADER),loaderCodeLabelMap.get(COUNTRY_ADDRESS_HEADER),loaderCodeLabelMap.get(STATE_HEADER),loaderCodeLabelMap.get(CITY_ADDRESS_HEADER),loaderCodeLabelMap.get(PIN_CODE_HEADER),loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER),loaderCodeLabelMap.get(START_DATE_HEADER),loaderCodeLabelMap.get(TILL_DATE_HEADER),loaderCodeLabelMap.get(ROLE_HEADER),loaderCodeLabelMap.get(ROLE_START_DATE_HEADER),loaderCodeLabelMap.get(ROLE_END_DATE_HEADER),
				loaderCodeLabelMap.get(TIMESHEET_REQUIRED_HEADER),loaderCodeLabelMap.get(IN_OUT_TIME_REQUIRED_HEADER),loaderCodeLabelMap.get(PUBLISH_TIMESHEET_FOR_PAYROLL_HEADER),loaderCodeLabelMap.get(DATE_OF_JOINING),loaderCodeLabelMap.get(DATE_OF_EXIT_HEADER),loaderCodeLabelMap.get(EXTERNAL_SYSTEM_REFERENCE_1),loaderCodeLabelMap.get(EXTERNAL_SYSTEM_REFERENCE_2),loaderCodeLabelMap.get(EXTERNAL_SYSTEM_REFERENCE_3)
				};

		// Next column index; createCell(k++) leaves k one past the current column, which is why
		// the validations and date styles below use k - 1.
		int k = 0;
		XSSFCell cell = null;
		int firstRow = 1;
		// Validation rows run from zero-based index 1, the first row below the header, to index
		// 65536.
		int lastRow = 65536;
		int columnCount = 0;
		// The "staffs" id definition decides whether the user id column is shown as mandatory.
		IdDefinition idDefinition = idDefinitionService.findByTableName("staffs");
				
		for (String headerColoumn : headerEntry) {
			// Looked up by the label, so it relies on the two maps giving the same label for a
			// code.
			LoaderHeader  loaderHeader = loaderHeaderLabelMap.get(headerColoumn);
			cell = headerRow.createCell(k++);
			cell.setCellValue(headerColoumn);
			// A new helper and a new cell style are created for every column, so styles are not
			// shared between header cells.
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();

			// Columns are identified by comparing their label, ignoring case, with the labels of
			// these codes. The listed columns are always treated as required and are never hidden;
			// the others take their mandatory and visible flags from their loader header.
			if (!headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_ID_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(SALUTATION_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(FIRST_NAME_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(NAME_TO_BE_PRINTED))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(GENDER_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(EMAIL_ID_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_BIRTH_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(CALENDAR_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(DEPARTMENT_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_GROUP_TYPE_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(START_DATE_HEADER))
					&& !headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(MOBILE_NO_HEADER))) {

				// Mandatory columns get a coral fill with white bold text; the others a white fill
				// with black bold text.
				if (loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				// Hiding uses columnCount, which equals the current column index because it is
				// incremented once at the end of each pass.
				if (!loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				
				// Same layout for every header cell: fine dotted fill, centred text, double top
				// and thin bottom border, wrapped text.
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			} else {
				// The user id column is coral only when ids are entered manually; every other
				// column in this branch is always coral.
				if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_ID_HEADER))
						&& ((idDefinition.getWhetherManualId()))) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else if (!headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_ID_HEADER))) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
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
				}

			// Date columns get a yyyy-MM-dd default column style; this branch runs first, so a
			// date column gets no list validation.
			if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_BIRTH_HEADER)) 
					|| headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(START_DATE_HEADER)) 
					|| headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(TILL_DATE_HEADER)) 
					|| headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ROLE_START_DATE_HEADER)) 
					|| headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ROLE_END_DATE_HEADER))) {
					DataFormat fmt = xssfWorkbook.createDataFormat();
					XSSFCellStyle dateStyle = xssfWorkbook.createCellStyle();
					dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
					xssfEntrySheet.setDefaultColumnStyle(k -1, dateStyle);
			} else {
				// Every list validation below refers to a workbook name by text and covers the
				// same rows in this column only, from k - 1 to k - 1.
				if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(SALUTATION_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(SALUTATION);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(GENDER_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GENDER);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(CALENDAR_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CALENDAR);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(DEPARTMENT_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DEPARTMENT);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_GROUP_TYPE_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(USERGROUP_TYPE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(WHETHER_FACULTY_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(WHETHER_FACULTY);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(WHETHER_LEAVE_APPLICABLE_HEADER)) 
						|| headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(TIMESHEET_REQUIRED_HEADER)) 
						|| headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(IN_OUT_TIME_REQUIRED_HEADER)) 
						|| headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(PUBLISH_TIMESHEET_FOR_PAYROLL_HEADER))) {
					// One Yes/No name serves four columns: leave applicable, timesheet required,
					// in/out time required and publish timesheet for payroll.
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(WHETHERLEAVE_APPLICABLE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(BLOOD_GROUP_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BLOOD_GROUP);
					// The literal 1 is the same row as firstRow.
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(INTERNAL_OR_EXTERNAL_HEADER))) {
					// CENTER_TYPE has the same text as the name created with CENTERTYPE.
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CENTER_TYPE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(RELIGION_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RELIGION_NAME);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(NATIONALITY_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(NATIONALITY);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACADEMYLOCATION);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(USER_TYPE_HEADER))) {
					// The expression handed to createValidation takes the cell one column to the
					// left in R1C1 style (INDIRECT with 0) and the "_userTypes" suffix, so the
					// list offered depends on the user group chosen in the same row.
					String str = createValidation("INDIRECT(\"RC[-1]\",0),\""+ USER_TYPES + "\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(SUB_DEPARTMENT_HEADER))) {
					// RC[-5] reaches back from sub-department to the department column, five
					// columns to the left, and the expression wraps it in "DEPT_" and
					// "_subDepartments" to match the names written to the hidden sheet.
					String str = createValidation("\"DEPT_\",INDIRECT(\"RC[-5]\",0),\"_subDepartments\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ROLE_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ROLE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else if (headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(ACCOUNT_TYPE_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACCOUNT_TYPE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else if(headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(MOBILE_COUNTRY_CODE_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MOBILE_COUNTRY_CODE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else if(headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_JOINING))) {
					DataFormat fmt = xssfWorkbook.createDataFormat();
					XSSFCellStyle dateStyle = xssfWorkbook.createCellStyle();
					dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
					xssfEntrySheet.setDefaultColumnStyle(k -1, dateStyle);
				}else if(headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_EXIT_HEADER))) {
					DataFormat fmt = xssfWorkbook.createDataFormat();
					XSSFCellStyle dateStyle = xssfWorkbook.createCellStyle();
					dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
					xssfEntrySheet.setDefaultColumnStyle(k -1, dateStyle);
				}else if(headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(COUNTRY_ADDRESS_HEADER))) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
					CellRangeAddressList  cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}else if(headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(STATE_HEADER))) {
					// The state list follows the country in the cell just to the left, plus the
					// "_states" suffix used by addALLStatesToHiddenSheet.
					String str = createValidation("INDIRECT(\"RC[-1]\",0),\""+ "_states" + "\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
					CellRangeAddressList  cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}else if(headerColoumn.equalsIgnoreCase(loaderCodeLabelMap.get(CITY_ADDRESS_HEADER))) {
					// The city list combines the country two columns to the left and the state one
					// column to the left with "_cities", the same pieces addALLCitiesToHiddenSheet
					// joins without a separator.
					String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\""+ "_cities" + "\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
					CellRangeAddressList  cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1,
							k - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} 
			}
			// Kept in step with k, so it equals the index of the next column at the start of each
			// pass.
			columnCount++;
			// Index 1 is the hidden data sheet; VERY_HIDDEN keeps it from being shown through
			// Excel's unhide menu. It runs on each pass, with the same effect every time.
			xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
			}
			// The finished workbook is passed with the base file name to generateExcelFile from
			// CommonLoaderTemplate, whose String result is returned to the caller.
			return generateExcelFile("UserCreationTemplate", xssfWorkbook);
		}
}
