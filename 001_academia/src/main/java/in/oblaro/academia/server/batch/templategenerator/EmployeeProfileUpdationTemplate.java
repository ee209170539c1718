/*
 * Builds an Excel workbook for bulk employee profile updates. It has a visible entry sheet with
 * one header row and one row per selected staff member, and a second sheet that holds the
 * pick-list values. generate first fills the data sheet row by row and registers a workbook name
 * over each row. It then reads the column labels and their mandatory and visibility flags, writes
 * the styled header row, and attaches drop-down validations that point at those names. Next it
 * writes each staff member's current person, bank and address values under the matching columns,
 * then hides the data sheet and passes the workbook to the inherited generateExcelFile. The
 * workbook, both sheets and the row counter are instance fields shared by every helper, so the
 * helpers only work inside generate, after the sheets exist and in the order it calls them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.Color;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.AccountTypeService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DesignationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.StaffService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * As a Spring component this is a single shared instance by default, which is why generate is
 * synchronized over the mutable workbook fields below.
 */
@Component
public class EmployeeProfileUpdationTemplate extends CommonLoaderTemplate{

	/**
	 * Pattern for the birth, joining and exit dates: four-digit year, then two-digit month and
	 * day, written into cells as text rather than as date values.
	 */
	private static final String YYYY_MM_DD = "yyyy-MM-dd";
	/**
	 * Absolute reference prefix into column A of the data sheet. Callers append the 1-based row
	 * number and, for a multi-cell list, ":$<last column>$<row>". For example, row index 8 with
	 * values up to column index 2 gives hiddenDataSheet!$A$9:$C$9.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private StaffService staffService;
	
	@Autowired
	private DesignationService designationService;
	
	@Autowired
	private DepartmentService departmentService;
	
	@Autowired
	private CountryService countryService;
	
	@Autowired
	private CountryRegionService countryRegionService;
	
	@Autowired
	private CityService cityService;
	
	@Autowired
	private PersonAddressService personAddressService;
	
	@Autowired
	private AccountTypeService accountTypeService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	/**
	 * Workbook names the drop-down validations use as list sources, so each one must exist as a
	 * defined name when Excel evaluates the list. The helpers in this class register DESIGANATION,
	 * DEPARTMENT, MOBILE_COUNTRY_CODE, MARITAL_STATUS, COLOR, PHONE_COUNTRY_CODE and ACCOUNT_TYPE.
	 * The other names are not registered by these helpers.
	 */
	private static final String DESIGANATION = "desiganation";
	private static final String DEPARTMENT = "department";
	private static final String MOBILE_COUNTRY_CODE = "mobilecountrycodes";
	private static final String MARITAL_STATUS = "marriatlstatus";
	private static final String COLOR = "colors";
	private static final String DOMICILE = "domicile";
	private static final String SALUTATION = "salutationName";
	private static final String GENDER = "gender";
	private static final String COUNTRY = "country";
	private static final String NATIONALITY = "nationality";
	private static final String BLOOD_GROUP = "bloodGroup";
	private static final String CAST_CATEGORY = "CastCategory";
	private static final String RELIGION = "ReligionName";
	private static final String PHONE_COUNTRY_CODE = "phoneCountryCode";
	private static final String ACCOUNT_TYPE = "account_types";
	
	/**
	 * Default column labels. generate reassigns every one of them from the loader header label map
	 * before building the header row. A code missing from the map leaves its field null, and that
	 * column is then dropped. Column positions come from the order of the employeeHeaderSheet
	 * array, not from these declarations.
	 */
	private String EMPLOYEE_ID_OR_NAME = "EmployeeID/Name";
	
	private String NEW_EMP_ID = "New Employee ID";
	
	private String SALUTATION_HEADER = "Salutation";

	private String FIRSTNAME_HEADER = "First Name";

	private String MIDDLENAME_HEADER = "Middle Name";

	private String LASTNAME_HEADER = "Last Name";

	private String GENDER_HEADER = "Gender";

	private String DATE_OF_BIRTH_HEADER = "DOB";

	private String COUNTRY_HEADER = "Country";

	private String NATIONALITY_HEADER = "Nationality";

	private String DOMICILE_HEADER = "Domicile";

	private String NATIONAL_ID_HEADER = "National ID";

	private String DESIGNATION_HEADER = "Designation";

	private String DEPARTMENT_HEADR = "Department";

	private String SUB_DEPARTMENT_HEADER = "Sub Department";

	private String DATE_OF_JOINING_HEADER = "Date of Joining";

	private String EMAILID_HEADER = "Email ID";

	private String ALTERNATE_EMAIL_ID_HEADER = "Alternate Email ID";

	private String MOBILE_COUNTRY_CODE_HEADER = "Mobile Country Code";

	private String MOBILENO_HEADER = "MobileNo.";

	private String PHONE_COUNTRY_CODE_HEADER = "Phone Country Code";

	private String PHONE_AREA_CODE_HEADER = "Phone Area Code";

	private String PHONENO_HEADER = "PhoneNo.";

	private String BLOODGROUP_HEADER = "Blood Group";

	private String MARITAL_STATUS_HEADER = "Marital Status";

	private String RELIGION_HEADER = "Religion";

	private String CAST_CATEGORY_HEADER = "Cast Category";

	private String CATEGORY_HEADER = "Category";

	private String DATE_OF_EXIT_HEADER = "Date Of Exit";

	private String ACCOUNTING_KEY_HEADER = "Accounting Key";

	private String BENEFICIARY_NAME_HEADER = "Beneficiary Name";

	private String BANK_NAME_HEADER = "Bank Name";

	private String BRANCH_NAME_HEADER = "Branch Name";

	private String ACCOUNT_NO_HEADER = "AccountNo.";
	private String ACCOUNT_TYPE_HEADER = "Account Type";

	private String IFC_CODE_HEADER = "IFSC Code";

	private String FULL_ADDRESS_HEADER = "Full Address";

	private String COUNTRY_ADDRESS_HEADER = "Country-Address";

	private String STATE_HEADER = "State";

	private String CITY_ADDRESS_HEADER = "City-Address";

	private String PIN_CODE = "Pin Code";

	private String ACADEMY_LOCATION_HEADER = "Academy Location Id";
	
	
	private String NEW_PASSWORD_HEADER = "New Password";
	
	private String EXTERNAL_SYSTEM_REFERENCE_1 = "External System Reference 1";
	
	private String EXTERNAL_SYSTEM_REFERENCE_2 = "External System Reference 2";
	
	private String EXTERNAL_SYSTEM_REFERENCE_3 = "External System Reference 3";
	
	private String IMPORT_UTILITY_MASTER_CODE = "BulkEmployeeUpdate";

	/**
	 * Index of the next free row on the data sheet. generate resets it to 0, and each helper
	 * advances it after filling a row so the next list starts on a fresh row.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Workbook for the current generate call. It is replaced at the start of every call, and every
	 * helper writes into it.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Data sheet holding one list per row. It is created second, so its sheet index is 1, which
	 * the final visibility call relies on.
	 */
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Characters that cannot appear in an Excel defined name. Each one is replaced with an
	 * underscore before a country, region or department text becomes part of a range name. A regex
	 * pass afterwards catches whitespace, backslashes, brackets and braces as well.
	 */
	private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%"};
	private static final String UNDERSCORE = "_";

	/**
	 * Writes each designation value across one data-sheet row and names that row DESIGANATION.
	 * These are the same values generate writes into a staff member's designation cell, so
	 * existing entries match the list. With 3 designations at row index 8, cells A9:C9 are filled
	 * and the name covers hiddenDataSheet!$A$9:$C$9. A null or empty list still uses up the row,
	 * and the name points at that row's blank column-A cell, so the name always exists.
	 */
	private void addALLDesiganationToHiddenSheet() {
		List<Designation> designations = designationService.findAll();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(DESIGANATION);
		XSSFCell lastCell = null;
		if (designations != null && !designations.isEmpty()) {
			for (int i = 0; i < designations.size(); i++) {
				Designation designation = designations.get(i);
				String desigForhideenSheet = designation.getValue();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(desigForhideenSheet);
			}
			// lastCell holds the cell from the final loop pass, so its column letter closes the
			// range. For example, index 4 converts to "E", giving $A$n:$E$n.
			namedRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Lists only parent departments, each written as "shortCode/deptName". This is the same text
	 * generate writes into the department column of a data row, so a staff member's current
	 * department matches a list entry. Empty or null lists get a one-cell name, as with
	 * designations.
	 */
	private void addALLDepartmentsToHiddenSheet() {
		List<Department> departments = departmentService.findParentDepartments();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(DEPARTMENT);
		XSSFCell lastCell = null;
		if (departments != null && !departments.isEmpty()) {
			for (int i = 0; i < departments.size(); i++) {
				Department department = departments.get(i);
				String deptForhideenSheet = department.getShortCode() + "/" + department.getDeptName();
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(deptForhideenSheet);
			}
			namedRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Adds one named row per parent department that has sub-departments, holding those
	 * sub-department names. For short code "CS" and name "Computer Science", the raw name
	 * "DEPT_CS/Computer Science_subDepartments" becomes "DEPT_CS_Computer_Science_subDepartments"
	 * after sanitizing. Parent departments without sub-departments get no name. The Sub Department
	 * column's validation builds its list name from the department cell to its left, so both sides
	 * must produce the same text.
	 */
	private void addALLSubDepartmentToHiddenSheet() {
		List<Department> departmentsList = departmentService.findParentDepartments();
		for (Department department : departmentsList) {
			// The row is created before the sub-department check. When no name is made, the
			// counter does not move, so the next department's createRow call takes the same index.
			XSSFRow hideenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			List<Department> subdepartmentList = departmentService.findSubDepartments(department.getId());
			if (subdepartmentList != null && !subdepartmentList.isEmpty()) {
				Name namedRow = xssfWorkBook.createName();
				String rangeName = "DEPT_" + department.getShortCode() + "/" + department.getDeptName() + "_subDepartments";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
				}
				// Second pass that also turns tabs, backslashes, square brackets and braces into
				// underscores. POI rejects a defined name containing such characters.
				rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedRow.setNameName(rangeName);
				if (subdepartmentList != null && !subdepartmentList.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < subdepartmentList.size(); i++) {
						Department subdepartment = subdepartmentList.get(i);
						String subdepartmentForhideenSheet = subdepartment.getDeptName();
						lastCell = hideenSheetRow.createCell(i);
						lastCell.setCellValue(subdepartmentForhideenSheet);
					}
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Writes each country's ISD code as the mobile country code list. A null code skips its column
	 * index and leaves a blank cell, so the range runs from A to the last non-null code and may
	 * contain gaps. For example, codes at countries 0 and 2 with a null at 1 fill A and C, giving
	 * range A:C with B blank. If every code is null, or the list is empty, the name points at the
	 * single column-A cell.
	 */
	private void addALLMobileCountryCodeToHiddenSheet() {
		List<Country> countrys = countryService.findAll();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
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
			if (lastCell != null) {
				namedRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists each marital status code name from the enum helper. The list must be non-empty,
	 * because lastCell is read after the loop to close the range.
	 */
	private void addALLMaritalStatusToHiddenSheet() {
		List<MaritalStatus> maritalStatus = MaritalStatus.getMariatalStatuses();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(MARITAL_STATUS);
		XSSFCell lastCell = null;
		for (int i = 0; i < maritalStatus.size(); i++) {
			MaritalStatus status = maritalStatus.get(i);
			String maritalForhideenSheet = status.getCodeName();
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(maritalForhideenSheet);
		}
		namedRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Lists each color code name under the COLOR name. Like the marital status list, it must be
	 * non-empty, because lastCell closes the range.
	 */
	private void addALLColorsToHiddenSheet() {
		List<Color> colors = Color.getColors();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcolorsRow = xssfWorkBook.createName();
		namedcolorsRow.setNameName(COLOR);
		XSSFCell lastCell = null;
		for (int i = 0; i < colors.size(); i++) {
			Color color = colors.get(i);
			String colorForhideenSheet = color.getCodeName();
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(colorForhideenSheet);
		}
		namedcolorsRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Adds one named row per country that has top-level regions, holding the region names. The
	 * name is the sanitized "<countryName>_states", so "New Zealand" becomes "New_Zealand_states".
	 * The State column's validation rebuilds this text from the Country-Address cell. A country
	 * with no regions creates no name, and its row index is reused by the next country.
	 */
	private void addALLStatesToHiddenSheet() {
		List<Country> countries = countryService.findAll();
		List<String> tempList = new ArrayList<>();
		for (Country country : countries) {
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);
			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			String replaceStr = country.getCountryName() + "_states";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			// A sanitized name already used by an earlier country is not created again.
			// Two countries whose names collapse to the same text are therefore registered under
			// the first one with regions only.
			if (countryRegions != null && !countryRegions.isEmpty() && !tempList.contains(replaceStr)) {
				Name namedstateRow = xssfWorkBook.createName();
				namedstateRow.setNameName(replaceStr);
				tempList.add(replaceStr);
				XSSFCell lastCell = null;
				for (int i = 0; i < countryRegions.size(); i++) {
					CountryRegion countryRegion = countryRegions.get(i);
					String stateForhideenSheet = countryRegion.getCountryRegionName();
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(stateForhideenSheet.toString());
				}
				namedstateRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Adds one named row per region that has cities. The name joins the country name and region
	 * name with no separator, plus "_cities", so "India" and "Tamil Nadu" give
	 * "IndiaTamil_Nadu_cities". The City-Address validation rebuilds this from the two cells to
	 * its left. Each country's region list is iterated directly, so it must be non-null. The first
	 * region whose sanitized name is taken keeps it, and later clashes are skipped.
	 */
	private void addALLCitiesToHiddenSheet() {
		List<Country> countries = countryService.findAll();
		List<String> tempList = new ArrayList<>();
		for (Country country : countries) {
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);
			for (CountryRegion countryRegion : countryRegions) {
				List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), null, null);
				// Created on every pass, but the counter advances only when a name is registered.
				// An unused index is therefore overwritten by the next region's row.
				XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				String rangeName = country.getCountryName() + countryRegion.getCountryRegionName() + "_cities";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
				}
				rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				if (cities != null && !cities.isEmpty() && !tempList.contains(rangeName)) {
					Name namedcityRow = xssfWorkBook.createName();
					namedcityRow.setNameName(rangeName);
					tempList.add(rangeName);
					XSSFCell lastCell = null;
					for (int i = 0; i < cities.size(); i++) {
						City city = cities.get(i);
						String stateForhideenSheet = city.getCityName();
						lastCell = hiddenSheetRow.createCell(i);
						lastCell.setCellValue(stateForhideenSheet.toString());
					}
					namedcityRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Writes the same ISD codes as the mobile list under a separate name, PHONE_COUNTRY_CODE, so
	 * the phone country code column has its own list source. Gap and empty-list handling are the
	 * same as for mobile codes.
	 */
	private void addALLPhoneCountryCodeToHiddenSheet() {
		List<Country> countrys = countryService.findAll();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedmobileCountryCodeRow = xssfWorkBook.createName();
		namedmobileCountryCodeRow.setNameName(PHONE_COUNTRY_CODE);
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
			if (lastCell != null) {
				namedmobileCountryCodeRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedmobileCountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			namedmobileCountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists each account type code. The bank section of a data row writes the same code, so
	 * existing account types match the drop-down.
	 */
	private void addALLAccountTypesToHiddenSheet() {
		List<AccountType> accountTypes = accountTypeService.findAll();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(ACCOUNT_TYPE);
		if (accountTypes != null && !accountTypes.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < accountTypes.size(); i++) {
				AccountType accountType = accountTypes.get(i);
				String accTypeSheet = accountType.getCode();
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(accTypeSheet);
			}
			namedAdvisiorRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Builds and returns the template for the staff selected by alIds. isSchool chooses which
	 * terminology the loader header labels come from. The method is synchronized because every
	 * step reads and writes the shared workbook fields and the row counter, so two overlapping
	 * calls on this single instance would write into each other's sheets.
	 */
	public synchronized String generate(List<Long> alIds, Boolean isSchool) {
		xssfWorkBook = new XSSFWorkbook();
		// Restarts the data-sheet layout at row 0 for this call's new workbook.
		hiddenSheetRowCount = 0;
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Creation order fixes EntrySheet at index 0 and the data sheet at index 1. The name
		// formulas refer to the sheet by the literal "hiddenDataSheet", so renaming it would break
		// every list.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// add master code data to hiddensheet
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		// The pre-increments hand the eight utility calls rows 0 through 7 in turn: salutations at
		// 0, genders at 1, and so on up to caste categories at 7. After the last call the counter
		// still holds 7.
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCountryToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLNationalityToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLDomicilesToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLBloodGropusToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLReligionToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCasteCategoriesToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);

		// add sheet data to hiddensheet
		hiddenSheetRowCount++;
		// The counter was moved from 7 to 8 just before this call, so this class's own lists start
		// at row 8. Each helper advances the counter for the next one, and the order of these
		// calls decides which row each list lands on.
		addALLDesiganationToHiddenSheet();
		addALLDepartmentsToHiddenSheet();
		addALLSubDepartmentToHiddenSheet();
		addALLMobileCountryCodeToHiddenSheet();
		addALLPhoneCountryCodeToHiddenSheet();
		addALLMaritalStatusToHiddenSheet();
		addALLColorsToHiddenSheet();
		addALLStatesToHiddenSheet();
		addALLCitiesToHiddenSheet();
		addALLAccountTypesToHiddenSheet();
		
		// Two lookups for the same loader code: column label by label code, and the full
		// LoaderHeader (mandatory and visible flags) keyed by the label text itself.
		Map<String, String> loaderCodeLabelMap =    loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, "BulkEmployeeUpdate");
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, "BulkEmployeeUpdate");

		// Each label replaces the field's default value. A code missing from the map makes the
		// field null, and null labels are skipped both in the header row and in the data rows.
		// That drops the column and shifts every later column one place left.
		EMPLOYEE_ID_OR_NAME = loaderCodeLabelMap.get("EMPLOYEE_ID_NAME_HEADER");
		
		NEW_EMP_ID = loaderCodeLabelMap.get("NEWEMPLOYEE_ID_NAME_HEADER");
		
		SALUTATION_HEADER = loaderCodeLabelMap.get("SALUTATION_HEADER");

		FIRSTNAME_HEADER = loaderCodeLabelMap.get("FIRST_NAME_HEADER");

		MIDDLENAME_HEADER = loaderCodeLabelMap.get("MIDDLE_NAME_HEADER");

		LASTNAME_HEADER = loaderCodeLabelMap.get("LAST_NAME_HEADER");

		GENDER_HEADER = loaderCodeLabelMap.get("GENDER_HEADER");

		DATE_OF_BIRTH_HEADER = loaderCodeLabelMap.get("DOB_HEADER");

		COUNTRY_HEADER = loaderCodeLabelMap.get("COUNTRY_HEADER");

		NATIONALITY_HEADER = loaderCodeLabelMap.get("NATIONALITY_HEADER");

		DOMICILE_HEADER = loaderCodeLabelMap.get("DOMICILE_HEADER");

		NATIONAL_ID_HEADER = loaderCodeLabelMap.get("NATIONAL_ID_HEADER");

		DESIGNATION_HEADER = loaderCodeLabelMap.get("DESIGNATION_HEADER");

		DEPARTMENT_HEADR = loaderCodeLabelMap.get("DEPARTMENT_HEADER");

		SUB_DEPARTMENT_HEADER = loaderCodeLabelMap.get("SUB_DEPARTMENT_HEADER");

		DATE_OF_JOINING_HEADER = loaderCodeLabelMap.get("DATE_OF_JOINING_HEADER");

		EMAILID_HEADER = loaderCodeLabelMap.get("EMAIL_ID_HEADER");

		ALTERNATE_EMAIL_ID_HEADER = loaderCodeLabelMap.get("ALTERNATE_EMAIL_ID_HEADER");

		MOBILE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER");

		MOBILENO_HEADER = loaderCodeLabelMap.get("MOBILENO_HEADER");

		PHONE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER");

		PHONE_AREA_CODE_HEADER = loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER");

		PHONENO_HEADER = loaderCodeLabelMap.get("PHONENO_HEADER");

		BLOODGROUP_HEADER = loaderCodeLabelMap.get("BLOODGROUP_HEADER");

		MARITAL_STATUS_HEADER = loaderCodeLabelMap.get("MARITALSTATUS_HEADER");

		RELIGION_HEADER = loaderCodeLabelMap.get("RELIGION_HEADER");

		CAST_CATEGORY_HEADER = loaderCodeLabelMap.get("CAST_CATEGORY_HEADER");

		CATEGORY_HEADER = loaderCodeLabelMap.get("CATEGORY_HEADER");

		DATE_OF_EXIT_HEADER = loaderCodeLabelMap.get("DATE_OF_EXIT_HEADER");

		ACCOUNTING_KEY_HEADER = loaderCodeLabelMap.get("ACCOUNTING_KEY_HEADER");

		BENEFICIARY_NAME_HEADER = loaderCodeLabelMap.get("BENEFICIARY_NAME_HEADER");

		BANK_NAME_HEADER = loaderCodeLabelMap.get("BANK_NAME_HEADER");

		BRANCH_NAME_HEADER = loaderCodeLabelMap.get("BRANCH_NAME_HEADER");

		ACCOUNT_NO_HEADER = loaderCodeLabelMap.get("ACCOUNTNO_HEADER");

		ACCOUNT_TYPE_HEADER = loaderCodeLabelMap.get("ACCOUNT_TYPE_HEADER");

		IFC_CODE_HEADER = loaderCodeLabelMap.get("IFSC_CODE_HEADER");

		FULL_ADDRESS_HEADER = loaderCodeLabelMap.get("FULL_ADDRESS_HEADER");

		COUNTRY_ADDRESS_HEADER = loaderCodeLabelMap.get("COUNTRY_ADDRESS_HEADER");

		STATE_HEADER = loaderCodeLabelMap.get("STATE_HEADER");

		CITY_ADDRESS_HEADER = loaderCodeLabelMap.get("CITY_ADDRESS_HEADER");

		PIN_CODE = loaderCodeLabelMap.get("PIN_CODE_HEADER");

		ACADEMY_LOCATION_HEADER = loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER");
		
		NEW_PASSWORD_HEADER = loaderCodeLabelMap.get("NEW_PASSWORD_HEADER");
		
		EXTERNAL_SYSTEM_REFERENCE_1 = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_1_HEADER");

		EXTERNAL_SYSTEM_REFERENCE_2 = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_2_HEADER");
		
		EXTERNAL_SYSTEM_REFERENCE_3 = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_3_HEADER");
		
		IMPORT_UTILITY_MASTER_CODE = loaderCodeLabelMap.get("IMPORT_UTILITY_MASTER_CODE");

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		
		// The array order sets the column order. The dependent lists rely on it: Department must
		// sit directly left of Sub Department, and Country-Address, State and City-Address must be
		// consecutive. Their validations read the cells at relative offsets RC[-1] and RC[-2].
		String[] employeeHeaderSheet = { EMPLOYEE_ID_OR_NAME, NEW_EMP_ID, SALUTATION_HEADER, FIRSTNAME_HEADER, MIDDLENAME_HEADER, LASTNAME_HEADER, GENDER_HEADER, DATE_OF_BIRTH_HEADER, COUNTRY_HEADER,
				NATIONALITY_HEADER, DOMICILE_HEADER, NATIONAL_ID_HEADER, DESIGNATION_HEADER, DEPARTMENT_HEADR, SUB_DEPARTMENT_HEADER, DATE_OF_JOINING_HEADER, EMAILID_HEADER,
				ALTERNATE_EMAIL_ID_HEADER, MOBILE_COUNTRY_CODE_HEADER, MOBILENO_HEADER, PHONE_COUNTRY_CODE_HEADER, PHONE_AREA_CODE_HEADER, PHONENO_HEADER, BLOODGROUP_HEADER, MARITAL_STATUS_HEADER,
				RELIGION_HEADER, CAST_CATEGORY_HEADER, CATEGORY_HEADER, DATE_OF_EXIT_HEADER, ACCOUNTING_KEY_HEADER, BENEFICIARY_NAME_HEADER, BANK_NAME_HEADER, BRANCH_NAME_HEADER, ACCOUNT_NO_HEADER, ACCOUNT_TYPE_HEADER,
				IFC_CODE_HEADER, FULL_ADDRESS_HEADER, COUNTRY_ADDRESS_HEADER, STATE_HEADER, CITY_ADDRESS_HEADER, PIN_CODE, ACADEMY_LOCATION_HEADER, NEW_PASSWORD_HEADER, EXTERNAL_SYSTEM_REFERENCE_1,
				EXTERNAL_SYSTEM_REFERENCE_2, EXTERNAL_SYSTEM_REFERENCE_3};

		// Placeholder style. It is replaced with a fresh style each time a phone-related header is
		// reached.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		
		// A 31-point header row leaves room for the wrapped labels. Data columns default to 13
		// characters wide.
		headerRow.setHeightInPoints((float) 31);
		xssfEntrySheet.setDefaultColumnWidth(13);

		// 1.Mandatory Header Cell Style
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		// Style for mandatory headers: coral dotted fill, centred text, double top border, and the
		// white bold Arial font defined above.
		XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForMandatory.setWrapText(true);
		xssfCellStyleForMandatory.setFont(headerFont);

		// 2.Read only Header Font
		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		// 3.Header Non-Mandatory Cell Style
		XSSFFont headerNonMandatoryFonts = xssfWorkBook.createFont();
		headerNonMandatoryFonts.setFontHeightInPoints((short) 11);
		headerNonMandatoryFonts.setFontName("Arial");
		headerNonMandatoryFonts.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFonts.setBold(true);
		headerNonMandatoryFonts.setItalic(false);

		// Style for optional headers: white dotted fill, black bold Arial, same borders and
		// alignment as the mandatory style.
		XSSFCellStyle headerNonMandatoryFont = xssfWorkBook.createCellStyle();
		headerNonMandatoryFont.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		headerNonMandatoryFont.setFillPattern(FillPatternType.FINE_DOTS);
		headerNonMandatoryFont.setAlignment(HorizontalAlignment.CENTER);
		headerNonMandatoryFont.setVerticalAlignment(VerticalAlignment.CENTER);
		headerNonMandatoryFont.setBorderTop(BorderStyle.DOUBLE);
		headerNonMandatoryFont.setBorderBottom(BorderStyle.THIN);
		headerNonMandatoryFont.setWrapText(true);
		headerNonMandatoryFont.setFont(headerNonMandatoryFonts);
		headerNonMandatoryFont.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		// Next header column index. It advances as each cell is created, so i - 1 is the current
		// column in the code after createCell.
		int i = 0;
		int firstRow = 1;
		// Zero-based rows 1 to 65536, so each validation covers every sheet row below the header
		// down to row 65537.
		int lastRow = 65536;

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		for (String headers : employeeHeaderSheet) {
			if (headers != null) {
				// Looked up by the label text, not the label code. A label with no entry is styled
				// as optional and stays visible.
				LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
				XSSFCell cell = headerRow.createCell(i++);
				cell.setCellValue(headers);
				// check if field is mandatory or not and set cell style accordingly
				if (loaderHeaderLabelMap != null && loaderHeaderLabelMap.get(headers) != null && loaderHeaderLabelMap.get(headers).getIsMandatory()) {
					cell.setCellStyle(xssfCellStyleForMandatory);
				} else {
					cell.setCellStyle(headerNonMandatoryFont);
					if (loaderHeader != null && !loaderHeader.getIsVisible()) {
						xssfEntrySheet.setColumnHidden(i-1, true);
					}
				}

				cell.setCellValue(headers);

				// mobile number and landline header
				if (headers.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER) || headers.equalsIgnoreCase(MOBILENO_HEADER) || headers.equalsIgnoreCase(PHONE_COUNTRY_CODE_HEADER)
						|| headers.equalsIgnoreCase(PHONE_AREA_CODE_HEADER) || headers.equalsIgnoreCase(PHONENO_HEADER)) {
					// Mobile and phone headers get a new light-yellow style with the white bold
					// font. It replaces whichever style was just set, including the mandatory one,
					// but leaves any hidden column hidden.
					xssfCellStyle = xssfWorkBook.createCellStyle();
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

				// header cell create validation
				// Salutation header
				if (headers.equalsIgnoreCase(SALUTATION_HEADER)) {
					// The branches form one else-if chain, so each header gets at most one
					// validation, and labels are matched without regard to case. The list
					// constraint names a workbook name, and Excel offers that name's cells as the
					// drop-down values.
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SALUTATION);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// gender header
				else if (headers.equalsIgnoreCase(GENDER_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GENDER);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// country header
				else if (headers.equalsIgnoreCase(COUNTRY_HEADER)) {
					// The Country and Country-Address columns share the same COUNTRY list.
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// nationality
				else if (headers.equalsIgnoreCase(NATIONALITY_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(NATIONALITY);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// mobile country code header
				else if (headers.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MOBILE_COUNTRY_CODE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// phone country code header
				else if (headers.equalsIgnoreCase(PHONE_COUNTRY_CODE_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PHONE_COUNTRY_CODE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// blood group header
				else if (headers.equalsIgnoreCase(BLOODGROUP_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BLOOD_GROUP);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// marital status header
				else if (headers.equalsIgnoreCase(MARITAL_STATUS_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MARITAL_STATUS);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// religion
				else if (headers.equalsIgnoreCase(RELIGION_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RELIGION);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// cast category header
				else if (headers.equalsIgnoreCase(CAST_CATEGORY_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CAST_CATEGORY);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// Country - Address header
				else if (headers.equalsIgnoreCase(COUNTRY_ADDRESS_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} 

				else if (headers.equalsIgnoreCase(CITY_ADDRESS_HEADER)) {
					// The arguments join the Country-Address cell two columns left, the State cell
					// one column left, and "_cities", mirroring the names built in
					// addALLCitiesToHiddenSheet. INDIRECT with 0 as its second argument reads
					// "RC[-2]" as an R1C1 reference relative to the validated cell, so each row's
					// list follows that row's own country and state.
					String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_cities\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				else if (headers.equalsIgnoreCase(STATE_HEADER)) {
					// Joins the Country-Address cell one column left with "_states", mirroring the
					// names built in addALLStatesToHiddenSheet.
					String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_states\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// domicile
				else if (headers.equalsIgnoreCase(DOMICILE_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DOMICILE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// department
				else if (headers.equalsIgnoreCase(DEPARTMENT_HEADR)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DEPARTMENT);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				}

				// sub deartment
				else if (headers.equalsIgnoreCase(SUB_DEPARTMENT_HEADER)) {
					// Joins "DEPT_", the Department cell one column left, and "_subDepartments",
					// mirroring the names built in addALLSubDepartmentToHiddenSheet.
					String str = createValidation("\"DEPT_\",INDIRECT(\"RC[-1]\",0),\"_subDepartments\"");
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}

				// designation
				else if (headers.equalsIgnoreCase(DESIGNATION_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DESIGANATION);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				}
				
				//account type
				else if(headers.equalsIgnoreCase(ACCOUNT_TYPE_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACCOUNT_TYPE);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dataValidation = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dataValidation);
				}
				else if(headers.equalsIgnoreCase(ACADEMY_LOCATION_HEADER)) {
					// The Academy Location column is hidden whatever its mandatory or visibility
					// flags say.
					xssfEntrySheet.setColumnHidden(i-1, true);
				}
			}
		}

		// Each staff member returned here becomes one data row, in the order of the list.
		List<Staff> staffs = staffService.findEmployeesByAL(alIds);

		// Next data row index. It starts at 1, directly under the header.
		int j = 1;

		// This light-turquoise style is applied only to the employee ID/name cell. The font set on
		// it inside the loop is the same object each time.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		if (!staffs.isEmpty()) {
			for (Staff staff : staffs) {
				PersonAddress personAddress = null;
				// Becomes true once the address lookup has returned nothing. With personAddress
				// still null, this flag stops the lookup from repeating for every remaining column
				// of the row.
				boolean personAddressAvailable = false;
				XSSFRow employeeROW = xssfEntrySheet.createRow(j++);
				// k mirrors i from the header loop: it advances only for non-null labels, so each
				// value lands under its own header.
				int k = 0;
				for (String columns : employeeHeaderSheet) {
					if (columns != null) {
						XSSFCell cell = employeeROW.createCell(k++);
						xssfCell.setFont(cellFont);
						if (columns.equalsIgnoreCase(EMPLOYEE_ID_OR_NAME)) {
							// Written as "code/printName", for example "E01/" followed by the
							// print name. This column has the light-turquoise style.
							String empIdorName = staff.getCode() + "/" + staff.getPrintName();
							if(empIdorName != null) {
								cell.setCellValue(empIdorName);
							}
							cell.setCellStyle(xssfCell);
						}

						// When the person is null, every person-based column below (salutation,
						// contact, bank, address and so on) is left empty. The name, designation,
						// department and date columns still come from the staff record.
						Person person = staff.getPerson();

						// master code person cell

						if (person != null) {

							// salutationName
							if (columns.equalsIgnoreCase(SALUTATION_HEADER)) {
								Salutation salutation = person.getSalutation();
								if (salutation != null) {
									// A missing salutation writes an empty string. Some other
									// fields, such as country or email, simply leave the cell
									// without a value.
									cell.setCellValue(person.getSalutation().getSalutationName());
								} else {
									cell.setCellValue("");
								}

							}
							// gender
							if (columns.equalsIgnoreCase(GENDER_HEADER)) {
								GenderCSM gender = person.getGenderCSM();
								if (gender != null) {
									cell.setCellValue(person.getGenderCSM().getValue());
								} else {
									cell.setCellValue("");
								}

							}

							// date of birth
							if (columns.equalsIgnoreCase(DATE_OF_BIRTH_HEADER)) {
								// The date is written as text in year-month-day form rather than
								// as an Excel date. A fresh formatter is created per cell.
								SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD);
								Date bod = person.getBirthDate();
								if(bod!= null) {
								String date = sdf.format(bod);
									cell.setCellValue(date);
								}else {
									cell.setCellValue("");
								}
								
							}
							// country
							if (columns.equalsIgnoreCase(COUNTRY_HEADER)) {
								Country country = person.getCountry();
									if(country != null) {
										cell.setCellValue(country.getCountryName());
									}
							}

							// nationality
							if (columns.equalsIgnoreCase(NATIONALITY_HEADER)) {
								Nationality nationality = person.getNationality();
								if (nationality != null) {
									cell.setCellValue(nationality.getValue());
								}
							}

							// email id
							if (columns.equalsIgnoreCase(EMAILID_HEADER)) {
								String emailID = person.getEmailId();
								if (emailID != null) {
									cell.setCellValue(emailID);
								}

							}

							// alternate email Id
							if (columns.equalsIgnoreCase(ALTERNATE_EMAIL_ID_HEADER)) {
								String alternateEmailID = person.getAlternateEmailId();
								if (alternateEmailID != null) {
									cell.setCellValue(alternateEmailID);
								}
							}

							// mobile country code
							if (columns.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER)) {
								String mbc = person.getMobileCountryCode();
								if (mbc != null) {
									cell.setCellValue(mbc);
								}
							}

							// mobile
							if (columns.equalsIgnoreCase(MOBILENO_HEADER)) {
								String mbNo = person.getMobileNumber();
								if (mbNo != null) {
									cell.setCellValue(mbNo);
								}
							}

							// phone country code
							if (columns.equalsIgnoreCase(PHONE_COUNTRY_CODE_HEADER)) {
								String pc = person.getPhoneCountryCode();
								if (pc != null) {
									cell.setCellValue(pc);
								}
							}

							// phone area code
							if (columns.equalsIgnoreCase(PHONE_AREA_CODE_HEADER)) {
								String pac = person.getPhoneAreaCode();
								if (pac != null) {
									cell.setCellValue(pac);
								}
							}
							// phone
							if (columns.equalsIgnoreCase(PHONENO_HEADER)) {
								String phNo = person.getPhoneNo();
								if (phNo != null) {
									cell.setCellValue(phNo);
								}
							}

							// bloodgroup
							if (columns.equalsIgnoreCase(BLOODGROUP_HEADER)) {
								BloodGroup bloodGroup = person.getBloodGroup();
								if(bloodGroup != null) {
									cell.setCellValue(bloodGroup.getCodeValue());
								}else {
									cell.setCellValue("");
								}
							}
							
							//marital status
							if(columns.equalsIgnoreCase(MARITAL_STATUS_HEADER)) {
								MaritalStatus maritalStatus = person.getMaritalStatus();
								if(maritalStatus != null) {
									cell.setCellValue(maritalStatus.getCodeName());
								}else {
									cell.setCellValue("");
								}
							}
							
							// religion
							if (columns.equalsIgnoreCase(RELIGION_HEADER)) {
								Religion religion = person.getReligion();
								if(religion != null) {
									cell.setCellValue(religion.getValue());
								}else {
									cell.setCellValue("");
								}
							}
							
							//cast category
							if(columns.equalsIgnoreCase(CAST_CATEGORY_HEADER)) {
								CasteCategory casteCategory = person.getCastCategory();
								if(casteCategory != null) {
									cell.setCellValue(casteCategory.getValue());
								}else {
									cell.setCellValue("");
								}
								
							}

							// category
							if (columns.equalsIgnoreCase(CATEGORY_HEADER)) {
								String catgry = person.getCategory();
								if (catgry != null) {
									cell.setCellValue(catgry);
								}
							}

							// Domicile
							if (columns.equalsIgnoreCase(DOMICILE_HEADER)) {
								Domicile domicile = person.getDomicile();
								if (domicile !=null ) {
									cell.setCellValue(domicile.getValue());
								}else {
									cell.setCellValue("");
								}
							}
							
							// National ID 
							if (columns.equalsIgnoreCase(NATIONAL_ID_HEADER)) {
								String nationalID = person.getNationalID();
								if (nationalID != null) {
									cell.setCellValue(nationalID);
								}else {
									cell.setCellValue("");
								}
							}
							
							// bank details
							BankDetail bankDetail = person.getBankDetail();
							// Without a bank detail, all six bank columns stay empty for this row.
							if (bankDetail != null) {

								// bank name
								if (columns.equalsIgnoreCase(BANK_NAME_HEADER)) {
									String bankName = bankDetail.getBankName();
									if (bankName != null) {
										cell.setCellValue(bankName);
									}
								}

								// account no
								if (columns.equalsIgnoreCase(ACCOUNT_NO_HEADER)) {
									String acNo = bankDetail.getAccountNumber();
									if (acNo != null) {
										cell.setCellValue(acNo);
									}
								}

								// branch name
								if (columns.equalsIgnoreCase(BRANCH_NAME_HEADER)) {
									String branchname = bankDetail.getBranchName();
									if (branchname != null) {
										cell.setCellValue(branchname);
									}
								}

								// ifcode
								if (columns.equalsIgnoreCase(IFC_CODE_HEADER)) {
									String ifscode = bankDetail.getIFSCode();
									if (ifscode != null) {
										cell.setCellValue(ifscode);
									}
								}
								
								//beneficiaryname
								if(columns.equalsIgnoreCase(BENEFICIARY_NAME_HEADER)) {
									cell.setCellValue(bankDetail.getBeneficiaryName() != null ? bankDetail.getBeneficiaryName() : "");
								}
								
								if(columns.equalsIgnoreCase(ACCOUNT_TYPE_HEADER)) {
									AccountType accountType = bankDetail.getAccountTypeId();
									if(accountType != null) {
										// A null code writes a single space, while a missing
										// account type leaves the cell unset.
										cell.setCellValue((accountType.getCode() != null?accountType.getCode():" "));
									}
								}
								

							}
						}

						// first name
						if (columns.equalsIgnoreCase(FIRSTNAME_HEADER)) {
							// Names come from the staff record, not from the person, so they are
							// filled even when the person is null.
							cell.setCellValue(staff.getFirstName() != null ? staff.getFirstName() : "");

						}

						// middle name
						if (columns.equalsIgnoreCase(MIDDLENAME_HEADER)) {
							cell.setCellValue(staff.getMiddleName() != null ? staff.getMiddleName() : "");
						}

						// last name
						if (columns.equalsIgnoreCase(LASTNAME_HEADER)) {
							cell.setCellValue(staff.getLastName() != null ? staff.getLastName() : "");
						}

						// accounting key
						if (columns.equalsIgnoreCase(ACCOUNTING_KEY_HEADER)) {
							cell.setCellValue(staff.getAccountingKey() != null ? staff.getAccountingKey() : "");
						}

						// designation
						if (columns.equalsIgnoreCase(DESIGNATION_HEADER)) {
							Designation designation = staff.getDesignation();
							if(designation != null) {
							cell.setCellValue(designation.getValue());
							}else {
								cell.setCellValue("");
							}

						}

						// department

						if (columns.equalsIgnoreCase(DEPARTMENT_HEADR)) {
							Department department = staff.getDepartment();
							if(department != null){
							// Same "shortCode/deptName" text as the department list, so the
							// current value matches a drop-down entry.
							cell.setCellValue(department.getShortCode() + "/"+ department.getDeptName());
							}else {
								cell.setCellValue("");
							}
						}

						// sub department
						if (columns.equalsIgnoreCase(SUB_DEPARTMENT_HEADER)) {
							// Only the sub-department name is written, matching the plain names
							// stored in the sub-department lists. A sub-department with a null
							// name leaves the cell unset.
							Department subDepartment = staff.getSubDepartment();
							if(subDepartment != null) {
								String subDept = subDepartment.getDeptName();
								if (subDept != null) {
									cell.setCellValue(subDept);
								}
							}else {
								cell.setCellValue("");
							}
						}

						// date of joining
						if (columns.equalsIgnoreCase(DATE_OF_JOINING_HEADER)) {
							SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD);
							Date joiningDate = staff.getJoiningDate();
							if (joiningDate != null) {
								String date = sdf.format(joiningDate);
								cell.setCellValue(date);
							}else {
								cell.setCellValue("");
							}

						}

						// date of exit
						if (columns.equalsIgnoreCase(DATE_OF_EXIT_HEADER)) {
							SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD);
							Date exitDate = staff.getExitDate();
							if (exitDate!= null) {
								String date = sdf.format(exitDate);
									cell.setCellValue(date);
							}else {
								cell.setCellValue("");
							}

						}
						// Address of person
						if (person != null && personAddress == null && !personAddressAvailable) {
							personAddress = personAddressService.findPersonAddressByPersonId(person.getId());
							if (personAddress == null) {
								personAddressAvailable = true;
							}
						}
						if (personAddress != null) {

							Address address = personAddress.getAddress();

							if (address != null) {

								// full address header
								if (columns.equalsIgnoreCase(FULL_ADDRESS_HEADER)) {
									String addressText = address.getAddressText() != null ? address.getAddressText() : "";
									// Line breaks in the stored address become spaces, so the
									// address stays on one line in the cell.
									addressText = addressText.replace("\n", " ");
									cell.setCellValue(addressText);
								}

								// country
								if (columns.equalsIgnoreCase(COUNTRY_ADDRESS_HEADER)) {
									// The address country is derived from the country of the
									// parent region, so an address without a region shows an empty
									// country.
									if (address.getCountryRegionByParentRegionId() != null && address.getCountryRegionByParentRegionId().getCountry() != null) {
										cell.setCellValue(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
									}else {
										cell.setCellValue("");
									}
								}

								// city
								if (columns.equalsIgnoreCase(CITY_ADDRESS_HEADER)) {
									City cityAddr = address.getCity();
									if(cityAddr != null) {
									cell.setCellValue(cityAddr.getCityName());
									}else {
										cell.setCellValue("");
									}
									
								}

								// state
								if (columns.equalsIgnoreCase(STATE_HEADER)) {
									// The state is the parent region's name, the same value the
									// states list holds for that country.
									CountryRegion stateAddr = address.getCountryRegionByParentRegionId();
									if(stateAddr != null) {
									cell.setCellValue(stateAddr.getCountryRegionName());
									}else {
										cell.setCellValue("");
									}
								}

								// pin code
								if (columns.equalsIgnoreCase(PIN_CODE)) {
									String pincode = address.getPincode();
									// A blank or whitespace-only pin code is written as an empty
									// string.
									if (pincode != null && !pincode.trim().isEmpty()) {
										cell.setCellValue(pincode);
									}else {
										cell.setCellValue("");
									}
								}

							}
						}
						// External System Reference 1
						if(columns.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_1)) {
							// These three columns get an empty string when the person is null or
							// the reference is missing.
							cell.setCellValue(person != null && person.getExternalSysRefOne() != null ? person.getExternalSysRefOne() : "");
						}
						
						// External System Reference 2
						if(columns.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_2)) {
							cell.setCellValue(person != null && person.getExternalSysRefTwo() != null ? person.getExternalSysRefTwo() : "");
						}
						
						// External System Reference 3
						if(columns.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_3)) {
							cell.setCellValue(person != null && person.getExternalSysRefThree() != null ? person.getExternalSysRefThree() : "");
						}

					}
				}
			}
		}
		// Index 1 is the data sheet created second in this method. VERY_HIDDEN keeps it out of
		// Excel's Unhide dialog, while the defined names and validations can still read its cells.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN); // use this to hide hiddendatasheet
		// The finished workbook and its base file name go to the inherited generateExcelFile, and
		// its String result is returned to the caller.
		return generateExcelFile("EmployeeProfileUpdationTemplate",xssfWorkBook);
	}
	
}
