/*
 * Builds an Excel workbook for bulk editing staff records. The visible entry sheet has a header
 * row naming the editable fields, with current values from the staff query in the rows below, and
 * a second sheet stores the dropdown choices. Each add...ToHiddenSheet method writes one or more
 * rows of choices onto that second sheet at the shared row counter, defines a workbook name over
 * the filled cells and advances the counter, so the call order in generate fixes which row each
 * list lands on. The header loop in generate then attaches list validations that refer to those
 * names; the User Type and Sub Department lists are chosen through INDIRECT from neighbouring
 * columns. The workbook, both sheets and the counter are instance fields reset at the start of
 * each synchronized generate call, and the choices sheet is made very hidden before the inherited
 * generateExcelFile produces the file.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.wsentity.UserUpdateModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AccountTypeService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.FacultyTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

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

@Component
public class UserUpdateTemplate extends CommonLoaderTemplate {
	
	/**
	 * Suffix joined to a group label to name each user-type list, such as Faculty_userTypes; the
	 * User Type validation builds the same suffix into its INDIRECT lookup.
	 */
	private static final String USER_TYPES = "_userTypes";

	/**
	 * Absolute reference prefix to column A of the sheet created as hiddenDataSheet in generate; a
	 * row number, or ":$" plus an end column and row, is appended to make a name's range. Renaming
	 * that sheet without changing this text leaves every defined name pointing at a sheet that
	 * does not exist.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private CalendarService calendarService;
	
	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private AccountTypeService accountTypeService;
	
	@Autowired
	private CountryService countryService;

	@Autowired
	AcademiaHelper academiaHelper;
	
	@Autowired
	private FacultyTypeService facultyTypeService;
	
	@Autowired
	private StaffService staffService;

	/**
	 * Zero-based row index for the next write on the choices sheet; defined names add one because
	 * A1 references count rows from 1. Together with the three fields below it holds per-call
	 * state set in generate, so the add methods need generate to have run first or they
	 * dereference null sheets.
	 */
	int hiddenSheetRowCount = 0;
	private XSSFWorkbook xssfWorkbook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xssfHideenDataSheet = null;
	
	/**
	 * Each entry is replaced by an underscore when a department or group label is turned into a
	 * defined name, since Excel names may not contain spaces or most punctuation; the regex that
	 * follows this loop also catches backslash, brackets and braces.
	 */
	private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%"};
	private static final String UNDERSCORE = "_";

	/**
	 * Serves both as the number format of the date columns and as the SimpleDateFormat pattern for
	 * dates written as text, so one change affects both.
	 */
	private final static String DATE_FORMAT = "yyyy-MM-dd";
	
	//Data Validation header
	private static final String SALUTATION = "salutationName";
	/**
	 * Each text below is a workbook defined name: an add method or a utility call creates the
	 * name, and the matching column's list validation refers to it by the same text, so the two
	 * must stay identical.
	 */
	private static final String GENDER = "gender";
	private static final String CALENDAR = "calendar";
	private static final String DEPARTMENT = "department";
	private static final String USERGROUP_TYPE = "usergroupType";
	private static final String WHETHER_FACULTY = "whetherFaculty";
	private static final String WHETHERLEAVE_APPLICABLE = "whetherleaveapplicable";
	private static final String BLOOD_GROUP = "bloodGroup";
	private static final String CENTER_TYPE = "centertype";
	private static final String RELIGION_NAME = "ReligionName";
	private static final String NATIONALITY = "nationality";
	private static final String ACCOUNT_TYPE="account_types";
	
	/**
	 * Group labels, written in this order as the User Group Type choices; each also starts a
	 * user-type name and is compared, ignoring case, with the staff record's group name.
	 */
	private static final String ADMIN = "Admin";
	private static final String FACULTY = "Faculty";
	private static final String OTHER_EMPLOYEE = "Other Employee";
	
	/**
	 * The two choices in every yes/no list and the texts getYesNo returns.
	 */
	private static final String YES = "Yes";
	private static final String NO = "No";
	
	// User Update Header
	private static final String CENTERTYPE = "centertype";
	/**
	 * A defined name like those above. CENTERTYPE holds the same text as CENTER_TYPE: the name is
	 * created with one and the validation uses the other, so they must stay equal. The remaining
	 * constants are header texts, matched ignoring case in generate to pick each column's style,
	 * validation and cell value.
	 */
	private static final String MOBILE_COUNTRY_CODE = "mobilecountrycodes";
	private static final String USER_ID_HEADER = "User Id";
	private static final String SALUTATION_HEADER = "Salutation"; 
	private static final String FIRST_NAME_HEADER = "First Name";
	private static final String MIDDLE_NAME_HEADER = "Middle Name";
	private static final String LAST_NAME_HEADER = "Last Name";
	private static final String PRINT_NAME_HEADER = "Name to be Printed";
	private static final String GENDER_HEADER = "Gender";
	private static final String EMAIL_ID_HEADER = "Email ID";
	private static final String ALTERNATE_EMAIL_ID_HEADER = "Alternate Email ID";
	private static final String MOBILE_COUNTRY_CODE_HEADER = "Mobile Country Code";
	private static final String MOBILE_NO_HEADER = "Mobile No.";
	private static final String DATE_OF_BIRTH_HEADER = "Date Of Birth";
	private static final String CALENDAR_HEADER = "Calendar";
	private static final String DEPARTMENT_HEADER = "Department";
	private static final String USER_GROUP_TYPE_HEADER = "User Group Type";
	private static final String USER_TYPE_HEADER = "User Type";
	private static final String WHETHER_FACULTY_HEADER = "Whether Faculty";
	private static final String WHETHER_LEAVE_APPLICABLE_HEADER = "Whether Leave Applicable";
	private static final String SUB_DEPARTMENT_HEADER = "Sub Department";
	private static final String BLOOD_GROUP_HEADER = "Blood Group";
	private static final String INTERNAL_EXTERNAL_HEADER = "Internal/External";
	private static final String RELIGION_HEADER = "Religion";
	private static final String NATIONALITY_HEADER = "Nationality";
	private static final String BENFICIARY_NAME_HEADER = "Benficiary Name";		
	private static final String ACCOUNT_NO_HEADER = "Account No.";
	private static final String ACCOUNT_TYPE_HEADER = "Account Type";
	private static final String BANK_NAME_HEADER = "Bank Name";
	private static final String BRANCH_NAME_HEADER = "Branch Name";
	private static final String IFSC_CODE_HEADER = "IFSC Code";
	private static final String TIMESHEET_REQUIRED_HEADER = "Timesheet Required";
	private static final String IN_OUT_TIME_REQUIRED_HEADER = "In/Out Time Required";
	private static final String PUBLISH_TIME_SHEET_FOR_PAYROLL_HEADER = "Publish Time Sheet For Payroll";
	private static final String DATE_OF_JOINING ="Date of Joining";	
	private static final String DATE_OF_EXIT_HEADER = "Date of Exit";
	private static final String EXTERNAL_SYSTEM_REFERENCE_1 = "External System Reference 1";
	private static final String EXTERNAL_SYSTEM_REFERENCE_2 = "External System Reference 2";
	private static final String EXTERNAL_SYSTEM_REFERENCE_3 = "External System Reference 3";
	
	/**
	 * Writes the names of active calendars across one row, left to right from column A, and names
	 * that row's filled span calendar. Example: with the counter at 5 and three calendars, cells
	 * A6 to C6 are filled, the name refers to hiddenDataSheet!$A$6:$C$6, and the counter then
	 * moves to 6.
	 */
	public void addALLCalendarsToHiddenSheet() {
		List<Calendar> calendarsList = calendarService.findAllActive();

		// The row and name are created before the list is checked, so even an empty result uses up
		// one row.
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcalendarRow = xssfWorkbook.createName();
		namedcalendarRow.setNameName(CALENDAR);
		XSSFCell lastCell = null;
		if (calendarsList != null && !calendarsList.isEmpty()) {
			for (int i = 0; i < calendarsList.size(); i++) {
				Calendar calendar = calendarsList.get(i);
				String calendarForhideenSheet = calendar.getName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(calendarForhideenSheet.toString());
			}
			// convertNumToColString turns the zero-based index of the last cell into letters, so
			// index 2 gives C and index 26 gives AA.
			namedcalendarRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// The counter moves on exactly once per row on both paths, which keeps the next list's
			// row number right.
			hiddenSheetRowCount++;
			} else {
			// With no calendars the name refers to the empty first cell of its own row.
			namedcalendarRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
			}
	}
	
	/**
	 * Lists the top-level departments reachable from the given academy locations as
	 * shortCode/name, the same text generate writes in a staff row's Department cell, so an
	 * existing value matches a dropdown choice. The Sub Department lookup also reads that text, so
	 * its form must stay in step with the sub-department names.
	 */
	public void addALLDepartmentsToHiddenSheet(List<Long> academyLocationIds) {
		List<Department> departmentsList = departmentService.findParentDepartmentsByAccesibleAl(academyLocationIds);
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedDepartmentsRow = xssfWorkbook.createName();
		namedDepartmentsRow.setNameName(DEPARTMENT);
		XSSFCell lastCell = null;
		if (departmentsList != null && !departmentsList.isEmpty()) {
			for (int i = 0; i < departmentsList.size(); i++) {
				Department department = departmentsList.get(i);
				String departmentForhideenSheet = department.getShortCode() + "/"+department.getDeptName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(departmentForhideenSheet);
			}
			namedDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// On an empty or null result the name falls back to a single cell, column A of this
			// row.
			namedDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}
	
	/**
	 * Writes one row per top-level department holding its sub-department names, and names the row
	 * after the department so the Sub Department dropdown can find it from the Department cell. It
	 * queries the same department list as addALLDepartmentsToHiddenSheet. Each department takes
	 * one row even with no sub-departments, so the counter grows by the number of departments.
	 */
	public void addALLSubDepartmentToHiddenSheet(List<Long> academyLocationIds) {
		List<Department> departmentsList = departmentService.findParentDepartmentsByAccesibleAl(academyLocationIds);
		for (Department department : departmentsList) {
			XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
			List<Department> subdepartmentList = departmentService.findSubDepartments(department.getId());
			Name namedSubDepartmentsRow = xssfWorkbook.createName();
			// Example: short code CS and name Computer Science give subDept_CS/Computer
			// Science_subDepartments, which the loop and the regex below turn into
			// subDept_CS_Computer_Science_subDepartments.
			String replaceStr = "subDept_"+department.getShortCode() + "/"+department.getDeptName()+"_subDepartments";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]",UNDERSCORE);
			namedSubDepartmentsRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			// A department with no sub-departments gets a name on the empty first cell of its own row.
			if (subdepartmentList != null && subdepartmentList.size() > 0) {
				for (int i = 0; i < subdepartmentList.size(); i++) {
					Department subdepartment = subdepartmentList.get(i);
					String subdepartmentForhideenSheet = subdepartment.getDeptName();
					lastCell = xhiddenSheetRow.createCell(i);
					// A null name still leaves a created, empty cell, which stays inside the named
					// span because lastCell is set before the check.
					if (subdepartmentForhideenSheet != null) {
						lastCell.setCellValue(subdepartmentForhideenSheet);
					}
				}
				namedSubDepartmentsRow
						.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				namedSubDepartmentsRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}

	}
	
	/**
	 * Writes the three group labels as one row named usergroupType; the list is fixed, so the
	 * range always ends in column C.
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
		// With three labels the last cell index is 2, so at row index 7 the name is
		// hiddenDataSheet!$A$8:$C$8.
		nameduserGroupRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Writes three consecutive rows, one per group label, each named after the label plus
	 * _userTypes. The User Type dropdown picks one of these rows through the group chosen in the
	 * column to its left.
	 */
	public void addALLUserTypesToHiddenSheet() {
		List<String> usrGoupTypes = new ArrayList<>();
		usrGoupTypes.add(ADMIN);
		usrGoupTypes.add(FACULTY);
		usrGoupTypes.add(OTHER_EMPLOYEE);
		XSSFCell lastCell = null;
		for (String usersGroup: usrGoupTypes) {
			Name nameduserTypeRow = xssfWorkbook.createName();
			XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
			String replaceStr = usersGroup;

			// Admin has no sub-types: an empty cell is created at column B, so its name covers A
			// to B of an otherwise blank row.
			if (replaceStr.equalsIgnoreCase(ADMIN)) {
				int i = 1;
				nameduserTypeRow.setNameName(replaceStr.concat(USER_TYPES));
				lastCell = xhiddenSheetRow.createCell(i);
			} 
			else if(replaceStr.equalsIgnoreCase(FACULTY)) {
				// The Faculty label is used for the name without character replacement; its
				// choices are the value of each faculty type record.
				nameduserTypeRow.setNameName(replaceStr.concat(USER_TYPES));
				
					List<FacultyTypeCSM> facultyTypeCSM = facultyTypeService.findAll(); 
					for (int i = 0; i < facultyTypeCSM.size(); i++) {
					FacultyTypeCSM facultyType = facultyTypeCSM.get(i);
					String fucultyTypeForhideenSheet = facultyType.getValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(fucultyTypeForhideenSheet);
					}
			}
			else if(replaceStr.equalsIgnoreCase(OTHER_EMPLOYEE)) {
				
				// "Other Employee" becomes Other_Employee here, so the name is
				// Other_Employee_userTypes, and its choices are the code values from
				// EmployeeType.getEmployeeTypes().
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]",UNDERSCORE);
				nameduserTypeRow.setNameName(replaceStr.concat(USER_TYPES));
				
				List<EmployeeType>employeeTypesList = EmployeeType.getEmployeeTypes();
				for (int i = 0; i < employeeTypesList.size(); i++) {
					EmployeeType empType = employeeTypesList.get(i);
					String empTypeForhideenSheet = empType.getCodeValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(empTypeForhideenSheet);
					}
				
			}
			
			// Each pass ends by naming its span and moving the counter on by one. Example: Faculty
			// lands at row index 9, and with four faculty types Faculty_userTypes refers to
			// $A$10:$D$10.
			nameduserTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+  CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Names a Yes/No row whetherFaculty for the Whether Faculty column; the span is always A to B.
	 */
	public void addALLWhetherFacultyToHiddenSheet() {
		List<String> whetherFacultyList = new ArrayList<>();
		whetherFacultyList.add(YES);
		whetherFacultyList.add(NO);
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name whetherFacultyRow = xssfWorkbook.createName();
		whetherFacultyRow.setNameName(WHETHER_FACULTY);
		XSSFCell lastCell =null;
		for (int i = 0; i < whetherFacultyList.size(); i++) {
			String whetherFacultyForhideenSheet = whetherFacultyList.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(whetherFacultyForhideenSheet);
		}
		whetherFacultyRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Same Yes/No row under the name whetherleaveapplicable. generate points four columns at it:
	 * Whether Leave Applicable, Timesheet Required, In/Out Time Required and Publish Time Sheet
	 * For Payroll.
	 */
	public void addALLWhetherLeaveApplicableToHiddenSheet() {
		List<String> whetherLaeveList = new ArrayList<>();
		whetherLaeveList.add(YES);
		whetherLaeveList.add(NO);
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name whetherLaeveRow = xssfWorkbook.createName();
		whetherLaeveRow.setNameName(WHETHERLEAVE_APPLICABLE);
		XSSFCell lastCell =null;
		for (int i = 0; i < whetherLaeveList.size(); i++) {
			String whetherLeaveForhideenSheet = whetherLaeveList.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(whetherLeaveForhideenSheet);
		}
		whetherLaeveRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	
	/**
	 * Writes the CentreType code values as the row named centertype, the source of the
	 * Internal/External dropdown.
	 */
	public void addALLInternalOrExternalToHiddenSheet() {
		List<CentreType> centertypeList = CentreType.getCentreType();
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcatagoryRow = xssfWorkbook.createName();
		namedcatagoryRow.setNameName(CENTERTYPE);
		XSSFCell lastCell = null;
		for (int i = 0; i < centertypeList.size(); i++) {
			CentreType resourceCategory = centertypeList.get(i);
			String bloodGroupForhideenSheet = resourceCategory.getCodeValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(bloodGroupForhideenSheet.toString());

		}

		namedcatagoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Account type codes fill the Account Type dropdown. An empty result gives a name on the
	 * empty first cell of its own row.
	 */
	private void addALLAccountTypesToHiddenSheet() {
		List<AccountType> accountTypes = accountTypeService.findAll();
		XSSFRow xhiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkbook.createName();
		namedAdvisiorRow.setNameName(ACCOUNT_TYPE);
		if (accountTypes != null && !accountTypes.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < accountTypes.size(); i++) {
				AccountType accountType = accountTypes.get(i);
				String accTypeSheet = accountType.getCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(accTypeSheet);
			}
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}
	
	/**
	 * Writes each country's ISD code into the mobilecountrycodes list. A country with a null code
	 * gets no cell, but its column index is still used, so gaps can appear and the named span runs
	 * to the last country that has a code.
	 */
	private void addALLMobileCountryCodeToHiddenSheet() {
		List<Country> countrys = countryService.findAll();
		XSSFRow hiddenSheetRow = xssfHideenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkbook.createName();
		namedRow.setNameName(MOBILE_COUNTRY_CODE);
		if (countrys != null && !countrys.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countrys.size(); i++) {
				Country country = countrys.get(i);
				String mobileCountryCodehideenSheet = country.getIsdCode();
				if (mobileCountryCodehideenSheet != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(mobileCountryCodehideenSheet.toString());
				}
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Builds the whole workbook and returns whatever generateExcelFile gives for it. The
	 * parameters go straight to the staff query as filters, except academyLocationId: when it is
	 * not null, it replaces the helper's location list with that single id. The method is
	 * synchronized because the workbook, sheets and row counter live in fields of this Spring
	 * component, which is a single shared instance by default; two concurrent calls would
	 * otherwise write into each other's workbook.
	 */
	public synchronized String generate(Long userId, Long userNameId, Boolean whetherInternal, Long userGroupId, Long roleId,
			Long departmentId, Long gender, Long academyLocationId, boolean userWithoutAL) {
		
		// Reset per call: the counter starts at row 0 and a fresh workbook replaces the previous
		// one.
		hiddenSheetRowCount = 0;
		xssfWorkbook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
		// Sheet order matters: this is index 1, the index hidden at the end, and its name must
		// match HIDDEN_DATA_SHEET_COLUMN_REF.
		xssfHideenDataSheet = xssfWorkbook.createSheet("hiddenDataSheet");

		// Through the pre-increments the utility calls take rows 0 to 4; the bare increment after
		// them moves the counter to 5, the first row the class's own add methods write.
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xssfHideenDataSheet,
				xssfWorkbook);
		commonCodeImportUtility.addALLBloodGropusToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		//New coliumn in hiddenSheet for Nationality and Religion
		commonCodeImportUtility.addALLNationalityToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		commonCodeImportUtility.addALLReligionToHiddenSheet(++hiddenSheetRowCount, xssfHideenDataSheet, xssfWorkbook);
		++hiddenSheetRowCount;

		// The current user's location ids limit which departments and sub-departments appear in
		// the lists.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		// Each call below takes rows from the counter in this order: calendars at 5, departments
		// at 6, user groups at 7, user types at 8 to 10, the two yes/no rows at 11 and 12, then
		// one row per department, then centre types, account types and country codes.
		addALLCalendarsToHiddenSheet();
		addALLDepartmentsToHiddenSheet(academyLocationIds);
		addALLUserGroupTypesToHiddenSheet();
		addALLUserTypesToHiddenSheet();
		addALLWhetherFacultyToHiddenSheet();
		addALLWhetherLeaveApplicableToHiddenSheet();
		addALLSubDepartmentToHiddenSheet(academyLocationIds);
		addALLInternalOrExternalToHiddenSheet();
		addALLAccountTypesToHiddenSheet();
		addALLMobileCountryCodeToHiddenSheet();

		// Create headre colomns.
		String[] headerArray = new String[] { USER_ID_HEADER, SALUTATION_HEADER, FIRST_NAME_HEADER, MIDDLE_NAME_HEADER,
				LAST_NAME_HEADER, PRINT_NAME_HEADER, GENDER_HEADER, EMAIL_ID_HEADER, ALTERNATE_EMAIL_ID_HEADER,
				MOBILE_COUNTRY_CODE_HEADER, MOBILE_NO_HEADER, DATE_OF_BIRTH_HEADER, CALENDAR_HEADER, DEPARTMENT_HEADER,
				USER_GROUP_TYPE_HEADER, USER_TYPE_HEADER, WHETHER_FACULTY_HEADER, WHETHER_LEAVE_APPLICABLE_HEADER,
				SUB_DEPARTMENT_HEADER, BLOOD_GROUP_HEADER, INTERNAL_EXTERNAL_HEADER, RELIGION_HEADER, NATIONALITY_HEADER, BENFICIARY_NAME_HEADER,
				ACCOUNT_NO_HEADER, ACCOUNT_TYPE_HEADER, BANK_NAME_HEADER, BRANCH_NAME_HEADER, IFSC_CODE_HEADER, TIMESHEET_REQUIRED_HEADER,
				IN_OUT_TIME_REQUIRED_HEADER, PUBLISH_TIME_SHEET_FOR_PAYROLL_HEADER, DATE_OF_JOINING, DATE_OF_EXIT_HEADER,
				EXTERNAL_SYSTEM_REFERENCE_1, EXTERNAL_SYSTEM_REFERENCE_2, EXTERNAL_SYSTEM_REFERENCE_3 };

		// Replaced by a new style for each header below, so the mandatory and optional looks stay
		// independent.
		XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// A 31-point header row and 18-character columns leave room for the wrapped header text.
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(18);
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
		// Helper bound to the entry sheet; every validation built below is added to that sheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		int columnIndex = 0;
		XSSFCell cell = null;
		// Validations cover zero-based rows 1 to 65536, so the header in row 0 is never restricted
		// and every data row written below falls inside the range.
		int firstRow = 1;
		final int lastRow = 65536;

		// Each pass writes one header cell, styles it, attaches any dropdown to its column and
		// then, within the same pass, fills staff rows. Header order matters: User Type reads
		// RC[-1], the User Group Type column, and Sub Department reads RC[-5], the Department
		// column, so inserting or moving a header breaks those lookups.
		for (String headerColoumn : headerArray) {
			// After the increment, columnIndex is already one past this column, hence columnIndex
			// - 1 in every range and style call below.
			cell = headerRow.createCell(columnIndex++);
			cell.setCellValue(headerColoumn);		
			
			// Headers in this group get the coral fill and white bold text that mark mandatory
			// fields; the second group gets a white fill with black bold text.
			if (headerColoumn.equalsIgnoreCase(USER_ID_HEADER) || headerColoumn.equalsIgnoreCase(SALUTATION_HEADER) || headerColoumn.equalsIgnoreCase(FIRST_NAME_HEADER)
					|| headerColoumn.equalsIgnoreCase(LAST_NAME_HEADER) || headerColoumn.equalsIgnoreCase(PRINT_NAME_HEADER)
					|| headerColoumn.equalsIgnoreCase(GENDER_HEADER) || headerColoumn.equalsIgnoreCase(EMAIL_ID_HEADER)
					|| headerColoumn.equalsIgnoreCase(ALTERNATE_EMAIL_ID_HEADER)
					|| headerColoumn.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER)
					|| headerColoumn.equalsIgnoreCase(MOBILE_NO_HEADER)
					|| headerColoumn.equalsIgnoreCase(DATE_OF_BIRTH_HEADER) || headerColoumn.equalsIgnoreCase(CALENDAR_HEADER)
					|| headerColoumn.equalsIgnoreCase(DEPARTMENT_HEADER)
					|| headerColoumn.equalsIgnoreCase(USER_GROUP_TYPE_HEADER)
					|| headerColoumn.equalsIgnoreCase(USER_TYPE_HEADER)
					) {
				//Mandatory Fields
				xssfCellStyle = xssfWorkbook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			} else if (headerColoumn.equalsIgnoreCase(MIDDLE_NAME_HEADER) || headerColoumn.equalsIgnoreCase(WHETHER_FACULTY_HEADER)
					|| headerColoumn.equalsIgnoreCase(WHETHER_LEAVE_APPLICABLE_HEADER) || headerColoumn.equalsIgnoreCase(SUB_DEPARTMENT_HEADER)
					||headerColoumn.equalsIgnoreCase(BLOOD_GROUP_HEADER) || headerColoumn.equalsIgnoreCase(INTERNAL_EXTERNAL_HEADER)
					||headerColoumn.equalsIgnoreCase(RELIGION_HEADER) || headerColoumn.equalsIgnoreCase(NATIONALITY_HEADER)
					||headerColoumn.equalsIgnoreCase(BENFICIARY_NAME_HEADER) || headerColoumn.equalsIgnoreCase(ACCOUNT_NO_HEADER)
					|| headerColoumn.equalsIgnoreCase(ACCOUNT_TYPE_HEADER) || headerColoumn.equalsIgnoreCase(BANK_NAME_HEADER)
					|| headerColoumn.equalsIgnoreCase(BRANCH_NAME_HEADER) || headerColoumn.equalsIgnoreCase(IFSC_CODE_HEADER)
					|| headerColoumn.equalsIgnoreCase(TIMESHEET_REQUIRED_HEADER) || headerColoumn.equalsIgnoreCase(IN_OUT_TIME_REQUIRED_HEADER)
					|| headerColoumn.equalsIgnoreCase(PUBLISH_TIME_SHEET_FOR_PAYROLL_HEADER) || headerColoumn.equalsIgnoreCase(DATE_OF_JOINING)
					|| headerColoumn.equalsIgnoreCase(DATE_OF_EXIT_HEADER) || headerColoumn.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_1)
					||headerColoumn.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_2) || headerColoumn.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_3)
					) {
				
				//Non Mandatory Fields
				xssfCellStyle = xssfWorkbook.createCellStyle();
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
			

			// Date columns get a yyyy-MM-dd number format as their default style; the values
			// written later are strings in that pattern.
			if (DATE_OF_BIRTH_HEADER.equalsIgnoreCase(headerColoumn) || DATE_OF_JOINING.equalsIgnoreCase(headerColoumn)
					|| DATE_OF_EXIT_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataFormat fmt = xssfWorkbook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkbook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle(columnIndex - 1, dateStyle);

			}
			
			else if (SALUTATION_HEADER.equalsIgnoreCase(headerColoumn)) {
				// Each branch from here ties this column, from firstRow to lastRow, to the list
				// named by its constant; the dropdown has a source only if a name with that text
				// exists in the workbook.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			} else if (GENDER_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(GENDER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			} else if (CALENDAR_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(CALENDAR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			} else if (DEPARTMENT_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(DEPARTMENT);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			} else if (USER_GROUP_TYPE_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(USERGROUP_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			} else if (WHETHER_FACULTY_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(WHETHER_FACULTY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			}
			else if (WHETHER_LEAVE_APPLICABLE_HEADER.equalsIgnoreCase(headerColoumn)||
					IN_OUT_TIME_REQUIRED_HEADER.equalsIgnoreCase(headerColoumn)
					|| TIMESHEET_REQUIRED_HEADER.equalsIgnoreCase(headerColoumn)
					||PUBLISH_TIME_SHEET_FOR_PAYROLL_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(WHETHERLEAVE_APPLICABLE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			}
			else if (BLOOD_GROUP_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(BLOOD_GROUP);
				// The literal 1 equals firstRow, so this range matches the others.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, columnIndex - 1,
						columnIndex - 1);
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			}else if(INTERNAL_EXTERNAL_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(CENTER_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, columnIndex-1, columnIndex-1);		
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			}else if(RELIGION_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RELIGION_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, columnIndex-1, columnIndex-1);		
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			}else if(NATIONALITY_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(NATIONALITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, columnIndex-1, columnIndex-1);		
				DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dataValidation);
			}
			else if (USER_TYPE_HEADER.equalsIgnoreCase(headerColoumn)) {
				// The argument pieces together the defined-name text: INDIRECT("RC[-1]",0) reads,
				// in R1C1 style, the cell one column to the left on the same row, which holds the
				// User Group Type value, and "_userTypes" is appended. The inherited
				// createValidation returns the formula handed to the list constraint. Example:
				// choosing Faculty leads to the name Faculty_userTypes.
				String str = createValidation(
						"INDIRECT(\"RC[-1]\",0),\"_userTypes\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			else if (SUB_DEPARTMENT_HEADER.equalsIgnoreCase(headerColoumn)) {				

				// Same pattern for sub-departments: RC[-5] is the Department cell, wrapped in
				// subDept_ and _subDepartments to line up with the names made in
				// addALLSubDepartmentToHiddenSheet.
				String str = createValidation(
						"\"subDept_\",INDIRECT(\"RC[-5]\",0),\"_subDepartments\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);

				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			
			else if (ACCOUNT_TYPE_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACCOUNT_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			else if (MOBILE_COUNTRY_CODE_HEADER.equalsIgnoreCase(headerColoumn)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MOBILE_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// When a single location is given, only the staff query is narrowed to it; the
			// hidden-sheet lists were built earlier from the helper's list and do not change.
			if (academyLocationId != null) {
				academyLocationIds = new ArrayList<>();
				academyLocationIds.add(academyLocationId);

			}
			// Returns one model per staff member to prefill; a null or empty result leaves the
			// entry sheet with only its header row.
			List<UserUpdateModel> list = staffService.findDataForUserUpdateLoader(userId, userNameId, whetherInternal,
					userGroupId, roleId, departmentId, gender, academyLocationIds, userWithoutAL);

			// One shared style, light turquoise with 8-point sans-serif text, is applied to every
			// data cell written in this pass.
			XSSFCellStyle xssfCell = xssfWorkbook.createCellStyle();
			xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
			xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
			XSSFFont cellFont = xssfWorkbook.createFont();
			cellFont.setFontHeightInPoints((short) 8);
			cellFont.setFontName("sans-serif");
			cellFont.setColor(IndexedColors.BLACK.getIndex());
			cellFont.setBold(false);
			cellFont.setItalic(false);
			// Data starts in row 1 under the header. Each model becomes one row with a cell per
			// header, and a null field leaves that cell styled but empty.
			int rowIndex = 1;
			if (list != null && !list.isEmpty()) {
				for (UserUpdateModel model : list) {
					XSSFRow employeeROW = xssfEntrySheet.createRow(rowIndex++);

					int i = 0;
					for (String column : headerArray) {
						XSSFCell cell2 = employeeROW.createCell(i++);
						xssfCell.setFont(cellFont);
						cell2.setCellStyle(xssfCell);
						if (column.equalsIgnoreCase(USER_ID_HEADER)) {
							if (model.getCode() != null) {
								cell2.setCellValue(model.getCode());
							}
						} else if (column.equalsIgnoreCase(SALUTATION_HEADER)) {
							if (model.getSalutationName() != null) {
								cell2.setCellValue(model.getSalutationName());
							}
						} else if (column.equalsIgnoreCase(FIRST_NAME_HEADER)) {
							if (model.getFirstName() != null) {
								cell2.setCellValue(model.getFirstName());
							}
						} else if (column.equalsIgnoreCase(MIDDLE_NAME_HEADER)) {
							if (model.getMiddleName() != null) {
								cell2.setCellValue(model.getMiddleName());
							}
						} else if (column.equalsIgnoreCase(LAST_NAME_HEADER)) {
							if (model.getLastName() != null) {
								cell2.setCellValue(model.getLastName());
							}
						} else if (column.equalsIgnoreCase(PRINT_NAME_HEADER)) {
							if (model.getPrintName() != null) {
								cell2.setCellValue(model.getPrintName());
							}
						} else if (column.equalsIgnoreCase(GENDER_HEADER)) {
							if (model.getGender() != null) {
								cell2.setCellValue(model.getGender().getValue());
							}
						} else if (column.equalsIgnoreCase(EMAIL_ID_HEADER)) {
							if (model.getEmailId() != null) {
								cell2.setCellValue(model.getEmailId());
							}
						} else if (column.equalsIgnoreCase(ALTERNATE_EMAIL_ID_HEADER)) {
							if (model.getAlternateEmailId() != null) {
								cell2.setCellValue(model.getAlternateEmailId());
							}
						} else if (column.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER)) {
							if (model.getMobileCountryCode() != null) {
								cell2.setCellValue(model.getMobileCountryCode());
							}
						} else if (column.equalsIgnoreCase(MOBILE_NO_HEADER)) {
							if (model.getMobileNumber() != null) {
								cell2.setCellValue(model.getMobileNumber());
							}
						} else if (column.equalsIgnoreCase(DATE_OF_BIRTH_HEADER)) {
							if (model.getBirthDate() != null) {
								// Dates are written as text in DATE_FORMAT rather than as numeric
								// date values.
								cell2.setCellValue(new SimpleDateFormat(DATE_FORMAT).format(model.getBirthDate()));
							}
						} else if (column.equalsIgnoreCase(CALENDAR_HEADER)) {
							if (model.getCalendarName() != null) {
								cell2.setCellValue(model.getCalendarName());
							}
						} else if (column.equalsIgnoreCase(DEPARTMENT_HEADER)) {
							// Both parts are required; the cell then reads shortCode/name, the
							// same form as the Department choices and the text the Sub Department
							// lookup reads.
							if (model.getDepartmentName() != null && model.getDepartmentShortcode() != null) {
								cell2.setCellValue(model.getDepartmentShortcode() + "/"+model.getDepartmentName());
							}
						} else if (column.equalsIgnoreCase(USER_GROUP_TYPE_HEADER)) {
							if (model.getUserGroupName() != null) {
								cell2.setCellValue(model.getUserGroupName());
							}
						} else if (column.equalsIgnoreCase(USER_TYPE_HEADER)) {
							// Only the Faculty and Other Employee groups get a user type, compared
							// ignoring case; an Admin row or any other group leaves the cell
							// blank.
							if (FACULTY.equalsIgnoreCase(model.getUserGroupName())) {
								if (model.getFacultyTypeCSM() != null) {
									cell2.setCellValue(model.getFacultyTypeCSM().getValue());
								}
							} else if (OTHER_EMPLOYEE.equalsIgnoreCase(model.getUserGroupName())) {
								if (model.getEmployeeType() != null) {
									cell2.setCellValue(model.getEmployeeType().getCodeValue());
								}
							}

						} else if (column.equalsIgnoreCase(WHETHER_FACULTY_HEADER)) {
							if (model.getWhetherFaculty() != null) {
								// The Boolean is unboxed into getYesNo only after the null check,
								// so a null value leaves the cell empty instead of throwing.
								cell2.setCellValue(getYesNo(model.getWhetherFaculty()));
							}
						} else if (column.equalsIgnoreCase(WHETHER_LEAVE_APPLICABLE_HEADER)) {
							if (model.getWhetherLeaveApplicable() != null) {
								cell2.setCellValue(getYesNo(model.getWhetherLeaveApplicable()));
							}
						} else if (column.equalsIgnoreCase(SUB_DEPARTMENT_HEADER)) {
							if (model.getSubDepartmentName() != null) {
								cell2.setCellValue(model.getSubDepartmentName());
							}
						}else if (column.equalsIgnoreCase(BLOOD_GROUP_HEADER)) {
							if (model.getBloodGroup() != null) {
								cell2.setCellValue(model.getBloodGroup().getCodeValue());
							}
						}else if (column.equalsIgnoreCase(INTERNAL_EXTERNAL_HEADER)) {
							if (model.getWhetherInternal() != null) {
								// The flag is written as the word Internal or External.
								cell2.setCellValue(model.getWhetherInternal() ? "Internal" : "External");
							}
						}
						else if (column.equalsIgnoreCase(RELIGION_HEADER)) {
							if (model.getReligionName() != null) {
								cell2.setCellValue(model.getReligionName());
							}
						} 
						else if (column.equalsIgnoreCase(NATIONALITY_HEADER)) {
							if (model.getNationalityName() != null) {
								cell2.setCellValue(model.getNationalityName());
							}
						} 
						 else if (column.equalsIgnoreCase(BENFICIARY_NAME_HEADER)) {
							if (model.getBeneficiaryName() != null) {
								cell2.setCellValue(model.getBeneficiaryName());
							}
						} else if (column.equalsIgnoreCase(ACCOUNT_NO_HEADER)) {
							if (model.getAccountNumber() != null) {
								cell2.setCellValue(model.getAccountNumber());
							}
						} else if (column.equalsIgnoreCase(ACCOUNT_TYPE_HEADER)) {
							if (model.getAccountTypeName() != null) {
								cell2.setCellValue(model.getAccountTypeName());
							}
						} else if (column.equalsIgnoreCase(BANK_NAME_HEADER)) {
							if (model.getBankName() != null) {
								cell2.setCellValue(model.getBankName());
							}
						} else if (column.equalsIgnoreCase(BRANCH_NAME_HEADER)) {
							if (model.getBranchName() != null) {
								cell2.setCellValue(model.getBranchName());
							}
						} else if (column.equalsIgnoreCase(IFSC_CODE_HEADER)) {
							if (model.getIFSCode() != null) {
								cell2.setCellValue(model.getIFSCode());
							}
						} else if(column.equalsIgnoreCase(TIMESHEET_REQUIRED_HEADER)) {
							if (model.getIsTimesheetRequired() != null) {
								cell2.setCellValue(getYesNo(model.getIsTimesheetRequired()));
							}
						}else if(column.equalsIgnoreCase(IN_OUT_TIME_REQUIRED_HEADER)) {
							if (model.getIsInTimeOutTimeRequired() != null) {
								cell2.setCellValue(getYesNo(model.getIsInTimeOutTimeRequired()));
							}
						}else if(column.equalsIgnoreCase(PUBLISH_TIME_SHEET_FOR_PAYROLL_HEADER)) {
							if (model.getIsPublishTimesheet() != null) {
								cell2.setCellValue(getYesNo(model.getIsPublishTimesheet()));
							}
						} else if(column.equalsIgnoreCase(DATE_OF_JOINING)) {
							if(model.getJoiningDate()!= null) {
								cell2.setCellValue(new SimpleDateFormat(DATE_FORMAT).format(model.getJoiningDate()));
							}
						}else if (column.equalsIgnoreCase(DATE_OF_EXIT_HEADER)) {
							if(model.getDateOfExit() != null) {
								cell2.setCellValue(new SimpleDateFormat(DATE_FORMAT).format(model.getDateOfExit()));
							}
						}	else if(column.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_1)) {
							if(model.getExternalSysRefOne()!= null) {
								cell2.setCellValue(model.getExternalSysRefOne());
							}
						}else if(column.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_2)) {
							if(model.getExternalSysRefTwo()!= null) {
								cell2.setCellValue(model.getExternalSysRefTwo());
							}
						}else if(column.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_3)) {
							if(model.getExternalSysRefThree()!= null) {
								cell2.setCellValue(model.getExternalSysRefThree());
							}
						}
						
					}

				}

			}
		}
	// Index 1 is the choices sheet; VERY_HIDDEN keeps it out of Excel's Unhide list while its
	// names still feed the dropdowns.
	xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The inherited generateExcelFile receives the base name and the finished workbook; its
		// return value is what generate returns.
		return generateExcelFile("UserUpdateTemplate", xssfWorkbook);
	}
		
	/**
	 * Maps true to Yes and false to No, the same two texts the yes/no lists hold, so a prefilled
	 * value matches a dropdown choice.
	 */
	private String getYesNo(boolean flag) {
		return flag ? YES : NO;
	}
}
