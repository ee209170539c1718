/*
 * Builds an .xlsx import template that lists existing parent and relative details for applicants
 * and lets users edit them. The template has an entry sheet with one row per ParentDetailModel,
 * found by program, batch, seat type and application status. A second sheet holds the drop-down
 * option lists and is made very hidden. generate drives the whole run: it resets the shared
 * workbook fields, fills hidden rows that are each tied to a workbook Name, loads the column
 * labels and flags, writes data rows, styles the headers, adds list validations that point at
 * those names, and returns generateExcelFile's result. The helpers share hiddenSheetRowCount, so
 * the order of calls fixes the row each list occupies.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantRelationshipModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MaritalStatusCSMService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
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
 * Spring component whose helper methods pass the workbook, the sheets and the row counter through
 * instance fields rather than parameters. generate is synchronized so that two calls on the same
 * instance cannot interleave writes to those fields.
 */
@Component
public class ApplicantRelationshipTemplate extends CommonLoaderTemplate {

	/**
	 * Absolute-reference prefix for column A of the hidden sheet. Callers append the 1-based row
	 * number and, for a range, ":$<column>$<row>". The sheet name here must match the name passed
	 * to createSheet in generate, or every named range points at a missing sheet.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private CountryService countryService;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private StaffService staffService;
	@Autowired
	private MaritalStatusCSMService maritalStatusCSMService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private ProgramService programService;

	/**
	 * Next free zero-based row on the hidden sheet. Each local add method creates its row at this
	 * index and then increments it, so the order of calls in generate decides which row holds
	 * which list. It is reset to 0 at the start of each generate.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * The workbook and its two sheets for the current generate call, replaced on every call. The
	 * helper methods dereference them directly, so they can only run after generate has assigned
	 * them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	
	/**
	 * Loader code passed to loaderHeaderService to pick this import's header labels and their
	 * mandatory and visible flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkImportApplicantRelationship";
	/**
	 * Names of the workbook-level named ranges that list validations refer to. The methods in this
	 * class define RELATIONSHIP, PHONE_COUNTRY_CODE, LOGIN_REQUIRED, MARITAL_STATUS and the five
	 * Yes/No option names. SALUTATION, GENDER and CELL_COUNTRY_CODE appear here only in the
	 * validations. A name must be spelled identically where it is defined and where it is used.
	 */
	private static final String SALUTATION = "salutationName";
	private static final String RELATIONSHIP = "relationship";
	private static final String GENDER = "gender";
	private static final String CELL_COUNTRY_CODE = "CellCountryCode";
	private static final String PHONE_COUNTRY_CODE = "phoneCountryCode";
	private static final String LOGIN_REQUIRED = "loginrequired";
	private static final String MARITAL_STATUS = "maritalStatus";
	private static final String MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS = "mobileCommucationAvalaibleOptions";
	private static final String PHONE_AVAILABLE_FOR_COMMUCATION_OPTIONS = "phoneCommucationAvalaibleOptions";
	private static final String ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS = "alternateMobileCommucationAvalaibleOptions";
	private static final String ACCESS_TO_STUDENT_OPTIONS = "accessToStudentOptions";
	private static final String IS_EMERGENCY_CONTACT_OPTIONS = "isEmergencyContactOptions";
	/**
	 * Default labels, but generate overwrites every one of them from the code-to-label map before
	 * building the header array. Because the fields are static, the values from the last call
	 * remain after it returns. A code missing from the map leaves its label null.
	 */
	private static String APPLICATION_ID_HEADER = "Applicant ID";
	private static String APPLICATION_NAME_HEADER = "Applicant Name";
	private static String RELATIONSHIP_TYPE_HEADER = "Relationship Type";
	private static String EMPLOYEE_ID_HEADER = "Employee ID";
	private static String SALUTATION_HEADER = "Salutation";
	private static String FIRST_NAME_HEADER = "First Name";
	private static String MIDDLE_NAME_HEADER = "Middle Name";
	private static String LAST_NAME_HEADER = "Last Name";
	private static String GENDER_HEADER = "Gender";
	private static String DATE_OF_BIRTH_HEADER = "Date of Birth";
	private static String MARITAL_STATUS_HEADER = "Marital Status";
	private static String OCCUPATION_HEADER = "Occupation";
	private static String DESIGNATION_HEADER = "Designation";
	private static String BUSINESS_NAME_HEADER = "Business Name";
	private static String MOBILE_COUNTRY_CODE_HEADER = "Mobile Country Code";
	private static String MOBILE_NO_HEADER = "Mobile No";
	private static String MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = "Mobile No. available for communication";
	private static String PHONE_COUNTRY_CODE_HEADER = "Phone Country Code";
	private static String PHONE_AREA_CODE_HEADER = "Phone Area Code";
	private static String PHONE_NO_HEADER = "Phone No";
	private static String PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = "Phone No. available for communication";
	private static String ALTERNATE_MOBILE_COUNTRY_CODE_HEADER = "Alternate Mobile No. Code";
	private static String ALTERNATE_MOBILE_NO_HEADER = "Alternate Mobile No.";
	private static String ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = "Alternate No. available for communication";
	private static String EMAIL_ID_HEADER = "Email ID";
	private static String ACCESS_TO_STUDENT_HEADER = "Access to student";
	private static String IS_EMERGENCY_CONTACT_HEADER = "Is Emergency contact";

	/**
	 * Option values for the Yes/No rows. The data rows write the same literal "Yes" and "No", so
	 * prefilled cells match an entry in their drop-down.
	 */
	private static final String YES = "Yes";
	private static final String NO = "No";
	/**
	 * Birth dates are written as dd/MM/yyyy text, not as date cells; for example 5 March 1980
	 * becomes "05/03/1980".
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Writes the code name of every relationship across one hidden row and names the range
	 * RELATIONSHIP. Cells are placed at the list index i, so a blank code name leaves an empty
	 * cell inside the range rather than shifting later values left. The range ends at the column
	 * of the last non-blank entry, and lastCell is read without a null check, so at least one code
	 * name must be non-blank.
	 */
	private void addALLRelationShipsToHiddenSheet() {
		List<Relationship> relationships = Relationship.getRelationships();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(RELATIONSHIP);
		XSSFCell lastCell = null;
		for (int i = 0; i < relationships.size(); i++) {
			Relationship relationship = relationships.get(i);
			String relationShipForhideenSheet = relationship.getCodeName();
			if (StringUtils.isNotBlank(relationShipForhideenSheet)) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(relationShipForhideenSheet.toString());
			}
		}
		// The zero-based row index becomes a 1-based reference, hence the +1. Example: with the
		// counter at 3 and the last non-blank entry at index 5 (column F), the name refers to
		// hiddenDataSheet!$A$4:$F$4.
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Writes the ISD code of every country returned by countryService across one hidden row, under
	 * PHONE_COUNTRY_CODE. A country with a null code leaves an empty cell at its index, so the
	 * columns stay aligned with the list order.
	 */
	private void addALLPhoneCountryCodeToHiddenSheet() {
		List<Country> countrys = countryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedmobileCountryCodeRow = xssfWorkBook.createName();
		namedmobileCountryCodeRow.setNameName(PHONE_COUNTRY_CODE);
		// With a null or empty country list, the name is created but given no formula, and the
		// counter is not advanced. The next helper then creates its row at this same index.
		if (countrys != null && !countrys.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countrys.size(); i++) {
				Country country = countrys.get(i);
				String mobileCountryCodehideenSheet = country.getIsdCode();
				if (mobileCountryCodehideenSheet != null) {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(mobileCountryCodehideenSheet.toString());
				}
			}
			// If every code is null, no cell was written and the name covers only the first cell
			// of the row; for row index 4 that is hiddenDataSheet!$A$5.
			if (lastCell != null) {
				namedmobileCountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedmobileCountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			// The counter advances only in the non-empty branch. This is why the later rows sit
			// one index lower when no countries exist.
			hiddenSheetRowCount++;
		}

	}

	/**
	 * Lists marital status values under MARITAL_STATUS; a null value leaves an empty cell. With
	 * no value at all, the name points at the row's empty first cell.
	 */
	private void addAllMaritalStatusToHiddenSheet() {
		// Unlike the country list, there is no empty or null check before the loop. Whatever it
		// contains, the method consumes exactly one row index.
		List<WSNameValue> maritalstatusList = maritalStatusCSMService.findAllMaritalStatus();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(MARITAL_STATUS);
		XSSFCell lastCell = null;
		for (int i = 0; i < maritalstatusList.size(); i++) {
			WSNameValue maritalStatus = maritalstatusList.get(i);
			String maritalStatusvalue = maritalStatus.getValue();
			if (maritalStatusvalue != null) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(maritalStatusvalue);
			}
		}
		if (lastCell != null) {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		// Advances even when no value was written, so the following Yes/No rows keep fixed
		// positions relative to this one.
		hiddenSheetRowCount++;
	}

	/**
	 * Fixed two-entry Yes/No list for the mobile-communication drop-down. Both entries are always
	 * written, so lastCell is column B and the range is two cells wide. In the usual order, with
	 * countries present, this lands on row index 7, giving hiddenDataSheet!$A$8:$B$8.
	 */
	private void addAllMobileAvailableForCommucationOptionsToHiddenSheet() {
		List<String> communcationOptions = new ArrayList<String>();
		communcationOptions.add(YES);
		communcationOptions.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
		XSSFCell lastCell = null;
		for (int i = 0; i < communcationOptions.size(); i++) {
			String loginRequiredForhideenSheet = communcationOptions.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(loginRequiredForhideenSheet);
		}
		// lastCell cannot be null here, because the loop always runs twice with no filter.
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Same Yes/No pattern under PHONE_AVAILABLE_FOR_COMMUCATION_OPTIONS. Called right after the
	 * mobile list, it takes row index 8 when countries exist, giving hiddenDataSheet!$A$9:$B$9.
	 */
	private void addAllPhoneAvailableForCommucationOptionsToHiddenSheet() {
		List<String> communcationOptions = new ArrayList<String>();
		communcationOptions.add(YES);
		communcationOptions.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(PHONE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
		XSSFCell lastCell = null;
		for (int i = 0; i < communcationOptions.size(); i++) {
			String loginRequiredForhideenSheet = communcationOptions.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(loginRequiredForhideenSheet);
		}
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	/**
	 * Yes/No list for the access-to-student column. In generate's order, with countries present,
	 * it takes row index 10, giving hiddenDataSheet!$A$11:$B$11.
	 */
	private void addAllAccessToStudentOptionsToHiddenSheet() {
		List<String> accessToStudentOptions = new ArrayList<String>();
		accessToStudentOptions.add(YES);
		accessToStudentOptions.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(ACCESS_TO_STUDENT_OPTIONS);
		XSSFCell lastCell = null;
		for (int i = 0; i < accessToStudentOptions.size(); i++) {
			String loginRequiredForhideenSheet = accessToStudentOptions.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(loginRequiredForhideenSheet);
		}
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Yes/No list for the emergency-contact column. It is the last helper generate calls, so with
	 * countries present it takes row index 11, giving hiddenDataSheet!$A$12:$B$12.
	 */
	private void addAllIsEmergencyContactOptionsToHiddenSheet() {
		List<String> isEmergencyContactOptions = new ArrayList<String>();
		isEmergencyContactOptions.add(YES);
		isEmergencyContactOptions.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(IS_EMERGENCY_CONTACT_OPTIONS);
		XSSFCell lastCell = null;
		for (int i = 0; i < isEmergencyContactOptions.size(); i++) {
			String loginRequiredForhideenSheet = isEmergencyContactOptions.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(loginRequiredForhideenSheet);
		}
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	/**
	 * Yes/No list for the alternate-mobile-communication column. Called between the phone and
	 * access lists, it takes row index 9 when countries exist, giving hiddenDataSheet!$A$10:$B$10.
	 */
	private void addAllAlternateMobileAvailableForCommucationOptionsToHiddenSheet() {
		List<String> communcationOptions = new ArrayList<String>();
		communcationOptions.add(YES);
		communcationOptions.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
		XSSFCell lastCell = null;
		for (int i = 0; i < communcationOptions.size(); i++) {
			String loginRequiredForhideenSheet = communcationOptions.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(loginRequiredForhideenSheet);
		}
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Yes/No list registered under LOGIN_REQUIRED. Called third among the local helpers, it takes
	 * row index 5 when countries exist, giving hiddenDataSheet!$A$6:$B$6.
	 */
	private void addALLLoginRequiredToHiddenSheet() {
		List<String> loginRequireds = new ArrayList<String>();
		loginRequireds.add(YES);
		loginRequireds.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(LOGIN_REQUIRED);
		XSSFCell lastCell = null;
		for (int i = 0; i < loginRequireds.size(); i++) {
			String loginRequiredForhideenSheet = loginRequireds.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(loginRequiredForhideenSheet);
		}
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Builds one template for the filter model and returns whatever generateExcelFile returns for
	 * it. isSchool is passed to both loaderHeaderService lookups to choose the label set.
	 */
	public synchronized String generate(ApplicantRelationshipModel applicantRelationshipModels, Boolean isSchool) {

		// Resetting first makes each workbook's hidden rows start at 0. Without the reset, a
		// counter left over from the previous call would push every list down and leave the first
		// rows empty.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		// Sheet order matters: EntrySheet is index 0 and hiddenDataSheet is index 1, which is the
		// index made very hidden at the end.
		this.xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// The utility receives the row index as an argument instead of advancing this field. The
		// pre-increments here place salutations, genders and cell country codes on rows 0, 1 and
		// 2.
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xhiddenDataSheet,
				xssfWorkBook);
		commonCodeImportUtility.addALLCellCountryCodeToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		// Moves the counter past row 2 so the local helpers start at row 3. Without this, the
		// relationship row would be created at the same index as the cell country code row.
		++hiddenSheetRowCount;
		// This order fixes the hidden rows: relationships 3, phone country codes 4, login 5,
		// marital status 6, then the five Yes/No lists at 7 to 11. The last six shift up one row
		// when the country list is empty.
		addALLRelationShipsToHiddenSheet();
		addALLPhoneCountryCodeToHiddenSheet();
		addALLLoginRequiredToHiddenSheet();
		addAllMaritalStatusToHiddenSheet();
		addAllMobileAvailableForCommucationOptionsToHiddenSheet();
		addAllPhoneAvailableForCommucationOptionsToHiddenSheet();
		addAllAlternateMobileAvailableForCommucationOptionsToHiddenSheet();
		addAllAccessToStudentOptionsToHiddenSheet();
		addAllIsEmergencyContactOptionsToHiddenSheet();

		// Row 0 holds the headers. Its cells are filled in the validation loop further down, after
		// the data rows are written.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Keyed by display label, not by code. It is used later to read each column's mandatory
		// and visible flags by its header text.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);

		// Keys are code names such as "FIRST_NAME_HEADER" and values are the display labels for
		// the chosen terminology. The lookups below and every column match later in the method use
		// these keys.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);

		APPLICATION_ID_HEADER = loaderCodeLabelMap.get("APPLICATION_ID_HEADER");
		APPLICATION_NAME_HEADER = loaderCodeLabelMap.get("APPLICATION_NAME_HEADER");
		RELATIONSHIP_TYPE_HEADER = loaderCodeLabelMap.get("RELATIONSHIP_TYPE_HEADER");
		EMPLOYEE_ID_HEADER = loaderCodeLabelMap.get("EMPLOYEE_ID_HEADER");
		SALUTATION_HEADER = loaderCodeLabelMap.get("SALUTATION_HEADER");
		FIRST_NAME_HEADER = loaderCodeLabelMap.get("FIRST_NAME_HEADER");
		MIDDLE_NAME_HEADER = loaderCodeLabelMap.get("MIDDLE_NAME_HEADER");
		LAST_NAME_HEADER = loaderCodeLabelMap.get("LAST_NAME_HEADER");
		GENDER_HEADER = loaderCodeLabelMap.get("GENDER_HEADER");
		DATE_OF_BIRTH_HEADER = loaderCodeLabelMap.get("DATE_OF_BIRTH_HEADER");
		MARITAL_STATUS_HEADER = loaderCodeLabelMap.get("MARITAL_STATUS_HEADER");
		OCCUPATION_HEADER = loaderCodeLabelMap.get("OCCUPATION_HEADER");
		DESIGNATION_HEADER = loaderCodeLabelMap.get("DESIGNATION_HEADER");
		BUSINESS_NAME_HEADER = loaderCodeLabelMap.get("BUSINESS_NAME_HEADER");
		MOBILE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER");
		MOBILE_NO_HEADER = loaderCodeLabelMap.get("MOBILE_NO_HEADER");
		MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = loaderCodeLabelMap
				.get("MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER");
		PHONE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER");
		PHONE_AREA_CODE_HEADER = loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER");
		PHONE_NO_HEADER = loaderCodeLabelMap.get("PHONE_NO_HEADER");
		PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = loaderCodeLabelMap
				.get("PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER");
		ALTERNATE_MOBILE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("ALTERNATE_MOBILE_COUNTRY_CODE_HEADER");
		ALTERNATE_MOBILE_NO_HEADER = loaderCodeLabelMap.get("ALTERNATE_MOBILE_NO_HEADER");
		ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = loaderCodeLabelMap
				.get("ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER");
		EMAIL_ID_HEADER = loaderCodeLabelMap.get("EMAIL_ID_HEADER");
		ACCESS_TO_STUDENT_HEADER = loaderCodeLabelMap.get("ACCESS_TO_STUDENT_HEADER");
		IS_EMERGENCY_CONTACT_HEADER = loaderCodeLabelMap.get("IS_EMERGENCY_CONTACT_HEADER");
		
		// Entry-sheet column order: 27 headers, from index 0 (column A) to 26 (column AA), with
		// Email ID between Occupation and Designation. The data loop and the header loop both walk
		// this array, so their columns stay aligned.
		String[] applicantSelfDetailsHeaderSheet = new String[] { APPLICATION_ID_HEADER, APPLICATION_NAME_HEADER,
				RELATIONSHIP_TYPE_HEADER, EMPLOYEE_ID_HEADER, SALUTATION_HEADER, FIRST_NAME_HEADER, MIDDLE_NAME_HEADER,
				LAST_NAME_HEADER, GENDER_HEADER, DATE_OF_BIRTH_HEADER, MARITAL_STATUS_HEADER, OCCUPATION_HEADER,EMAIL_ID_HEADER, DESIGNATION_HEADER,
				BUSINESS_NAME_HEADER, MOBILE_COUNTRY_CODE_HEADER, MOBILE_NO_HEADER, MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER,
				PHONE_COUNTRY_CODE_HEADER, PHONE_AREA_CODE_HEADER, PHONE_NO_HEADER,PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER,
				ALTERNATE_MOBILE_COUNTRY_CODE_HEADER,ALTERNATE_MOBILE_NO_HEADER,ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER,
				ACCESS_TO_STUDENT_HEADER,IS_EMERGENCY_CONTACT_HEADER};
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		// 22-point header row; every column defaults to a width of 18 characters.
		headerRow.setHeightInPoints(22f);
		xssfEntrySheet.setDefaultColumnWidth(18);
		// White bold Arial 11 is used for mandatory headers and for the five mobile and phone
		// columns. The black bold font below is used for the remaining non-mandatory headers.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont readOnlyHeaderFont = xssfWorkBook.createFont();
		readOnlyHeaderFont.setFontHeightInPoints((short) 11);
		readOnlyHeaderFont.setFontName("Arial");
		readOnlyHeaderFont.setColor(IndexedColors.BLACK.getIndex());
		readOnlyHeaderFont.setBold(true);
		readOnlyHeaderFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		List<Long> programIds = new ArrayList<Long>();
		List<Long> batchIds = new ArrayList<Long>();
		List<Long> seatTypeIds = new ArrayList<Long>();
		// Academy location of the logged-in user, used only when the model selects no programs.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// With no programs selected, every program at that location is used, with the other finder
		// arguments passed as null.
		if (CollectionUtils.isNotEmpty(applicantRelationshipModels.getProgram())) {
			programIds.addAll(applicantRelationshipModels.getProgram());
		} else {
			List<Program> programs = programService.findAllProgramsByAcademyLocations(Arrays.asList(academyLocationId),
					null, null, null, null, null);
			for (Program program : programs) {
				programIds.add(program.getId());
			}
		}
		// Batch and seat type filters are passed as empty lists when the model leaves them null.
		if (applicantRelationshipModels.getBatch() != null) {
			batchIds.addAll(applicantRelationshipModels.getBatch());
		}
		if (applicantRelationshipModels.getSeatType() != null) {
			seatTypeIds.addAll(applicantRelationshipModels.getSeatType());
		}
		// Each returned ParentDetailModel becomes one data row of the entry sheet, in the
		// service's order.
		List<ParentDetailModel> parentDetailModels = applicationProgramService.getParentDetailInfo(programIds, batchIds,
				seatTypeIds, applicantRelationshipModels.getApplicationstatus());

		if (!CollectionUtils.isEmpty(parentDetailModels)) {
			// j is the entry-sheet row and starts below the header. k is the column index,
			// restarted for every row.
			int j = 1;
			for (ParentDetailModel parentDetailModel : parentDetailModels) {
				int k = 0;
				XSSFRow applicantROW = xssfEntrySheet.createRow(j++);
				for (String header : applicantSelfDetailsHeaderSheet) {
					XSSFCell cell = applicantROW.createCell(k++);
					// Headers are matched case-insensitively against the current label for each
					// code. The ID and name checks are separate ifs, while the rest form one
					// else-if chain starting at relationship type. A column matching none of them
					// keeps an empty cell.
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICATION_ID_HEADER"))) {
						cell.setCellValue(parentDetailModel.getCode());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get("APPLICATION_NAME_HEADER"))) {
						cell.setCellValue(parentDetailModel.getName());
					}
					if (header.equalsIgnoreCase(loaderCodeLabelMap.get("RELATIONSHIP_TYPE_HEADER"))) {
						// A null relationship leaves the cell unwritten, and a relationship with a
						// null code name writes an empty string.
						if (parentDetailModel.getRelationShip() != null) {
							cell.setCellValue((parentDetailModel.getRelationShip().getCodeName() != null
									? parentDetailModel.getRelationShip().getCodeName() : ""));
						}
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("EMPLOYEE_ID_HEADER"))) {
						// Brothers and sisters get a single space. Everyone else triggers a staff
						// lookup by person ID, which writes that staff code or a single space.
						// That is one service call per non-sibling row.
						if (parentDetailModel.getRelationShip() == Relationship.BROTHER
								|| parentDetailModel.getRelationShip() == Relationship.SISTER) {
							cell.setCellValue(" ");
						} else {
							Staff user = staffService.findStaffByPersonId(parentDetailModel.getPersonId());
							if (user != null) {
								cell.setCellValue(user.getCode());
							} else {
								cell.setCellValue(" ");
							}
						}
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("SALUTATION_HEADER"))) {

						// A missing salutation writes a single space rather than an empty string,
						// as the gender and marital status columns also do.
						if (parentDetailModel.getSalutation() != null) {
							cell.setCellValue((parentDetailModel.getSalutation() != null ? parentDetailModel.getSalutation()
									: ""));
						} else {
							cell.setCellValue(" ");
						}
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("FIRST_NAME_HEADER"))) {
						cell.setCellValue(parentDetailModel.getFirstName() != null ? parentDetailModel.getFirstName() : "");
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MIDDLE_NAME_HEADER"))) {
						cell.setCellValue(
								parentDetailModel.getMiddleName() != null ? parentDetailModel.getMiddleName() : "");
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("LAST_NAME_HEADER"))) {
						cell.setCellValue(parentDetailModel.getLastName() != null ? parentDetailModel.getLastName() : "");
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("GENDER_HEADER"))) {
						if (parentDetailModel.getGenderCSM() != null) {
							// Writes the value of the gender entry, the same kind of value the
							// marital status cell takes from its entry.
							cell.setCellValue((parentDetailModel.getGenderCSM() != null ? parentDetailModel.getGenderCSM().getValue()
									: ""));
						} else {
							cell.setCellValue(" ");
						}

					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("DATE_OF_BIRTH_HEADER"))) {
						// A null birth date leaves the cell unwritten; otherwise the formatted
						// text is stored.
						if (parentDetailModel.getBirthDate() != null) {
							String birthDate = formatter.format(parentDetailModel.getBirthDate());
							cell.setCellValue(birthDate);
						}
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MARITAL_STATUS_HEADER"))) {
						if (parentDetailModel.getMaritalStatusId() != null) {
							cell.setCellValue(
									(parentDetailModel.getMaritalStatusId() != null ? parentDetailModel.getMaritalStatusId().getValue()
											: ""));
						} else {
							cell.setCellValue(" ");
						}
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("OCCUPATION_HEADER"))) {

						cell.setCellValue(parentDetailModel.getOccupation() != null ? parentDetailModel.getOccupation() : "");
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("EMAIL_ID_HEADER"))) {

						cell.setCellValue(parentDetailModel.getEmailId() != null ? parentDetailModel.getEmailId() : "");
					}

					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("DESIGNATION_HEADER"))) {

						cell.setCellValue(parentDetailModel.getParentDesignation() != null ? parentDetailModel.getParentDesignation() : "");
					} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("BUSINESS_NAME_HEADER"))) {

						cell.setCellValue(parentDetailModel.getBusinessName() != null ? parentDetailModel.getBusinessName() : "");
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER"))) {

						cell.setCellValue(parentDetailModel.getMobileCountryCode() != null ? parentDetailModel.getMobileCountryCode() : "");
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_NO_HEADER"))) {

						cell.setCellValue(parentDetailModel.getMobileNo() != null ? parentDetailModel.getMobileNo() : "");
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER"))) {
						// The cell is "Yes" unless the flag is explicitly false: null gives "Yes",
						// true gives "Yes", false gives "No". The phone, alternate mobile, access
						// and emergency columns follow the same rule.
						String isMobileUsedForCommunication = "Yes";
						if(parentDetailModel.getIsMobUseForCommunication() != null && !parentDetailModel.getIsMobUseForCommunication()) {
							isMobileUsedForCommunication = "No";
						}
						cell.setCellValue(isMobileUsedForCommunication);
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER"))) {

						cell.setCellValue(parentDetailModel.getPhoneCountryCode() != null ? parentDetailModel.getPhoneCountryCode() : "");
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER"))) {

						cell.setCellValue(parentDetailModel.getPhoneAreaCode() != null ? parentDetailModel.getPhoneAreaCode() : "");
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_NO_HEADER"))) {

						cell.setCellValue(parentDetailModel.getPhoneNo() != null ? parentDetailModel.getPhoneNo() : "");
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER"))) {
						String isPhoneUsedForCommunication = "Yes";
						if(parentDetailModel.getIsPhoneUseForCommunication() != null && !parentDetailModel.getIsPhoneUseForCommunication()) {
							isPhoneUsedForCommunication = "No";
						}
						cell.setCellValue(isPhoneUsedForCommunication);
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("ALTERNATE_MOBILE_COUNTRY_CODE_HEADER"))) {

						cell.setCellValue(parentDetailModel.getAlternateMobileCountryCode() != null ? parentDetailModel.getAlternateMobileCountryCode() : "");
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("ALTERNATE_MOBILE_NO_HEADER"))) {

						cell.setCellValue(parentDetailModel.getAlternateMobileNo() != null ? parentDetailModel.getAlternateMobileNo() : "");
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER"))) {
						String isAlternateMobileUsedForCommunication = "Yes";
						if(parentDetailModel.getIsAlternateMobUseForCommunication() != null && !parentDetailModel.getIsAlternateMobUseForCommunication()) {
							isAlternateMobileUsedForCommunication = "No";
						}
						cell.setCellValue(isAlternateMobileUsedForCommunication);
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("ACCESS_TO_STUDENT_HEADER"))) {
						String isAccessToStudent = "Yes";
						if(parentDetailModel.getHaveAccessToLearner() != null && !parentDetailModel.getHaveAccessToLearner()) {
							isAccessToStudent = "No";
						}
						cell.setCellValue(isAccessToStudent);
					}
					else if (header.equalsIgnoreCase(loaderCodeLabelMap.get("IS_EMERGENCY_CONTACT_HEADER"))) {
						String isEmergencyContact = "Yes";
						if(parentDetailModel.getIsEmergencyContact() != null && !parentDetailModel.getIsEmergencyContact()) {
							isEmergencyContact = "No";
						}
						cell.setCellValue(isEmergencyContact);
					}
					
				}
			}
		}
		// k restarts for the header pass. The validations cover zero-based rows 1 through 65536,
		// which is every row below the header and past any data row written above.
		int k = 0;
		int firstRow = 1;
		int lastRow = 65536;
		// One helper serves all list validations on the entry sheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		for (String header : applicantSelfDetailsHeaderSheet) {
			// Looked up by label text. A null result means no LoaderHeader carries that label, and
			// such a column is styled as non-mandatory and never hidden.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			XSSFCell cell = headerRow.createCell(k++);
			cell.setCellValue(header);
			// Three header styles apply. Mandatory headers, other than the five mobile and phone
			// columns, get a coral fill and white font. Other non-mandatory headers get a white
			// fill and black font. The five mobile and phone columns always get light yellow with
			// white font, whatever their flags. Each header cell gets its own new style object.
			if (loaderHeader != null && loaderHeader.getIsMandatory()
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER")) 
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_NO_HEADER"))
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER"))
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER"))
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_NO_HEADER"))) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			} else if (!header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER")) 
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_NO_HEADER"))
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER"))
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER"))
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_NO_HEADER"))) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerNonMandatoryFont);
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				cell.setCellStyle(xssfCellStyle);
				// Only this branch hides columns, so a mandatory column or one of the five mobile
				// and phone columns stays visible even when flagged invisible. k - 1 is the
				// current column, because k was already post-incremented when the cell was
				// created.
				if (loaderHeader != null && !loaderHeader.getIsVisible())
					xssfEntrySheet.setColumnHidden(k - 1, true);
			} else {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.DOUBLE);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			}

			// The list constraint formula is just the range name, so the drop-down shows whatever
			// that name refers to on the hidden sheet. An undefined name gives a validation with
			// no usable list.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("SALUTATION_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SALUTATION);
				// Example: for the Salutation column at index 4, the range is rows 1 to 65536 of
				// column E.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("RELATIONSHIP_TYPE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RELATIONSHIP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("GENDER_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GENDER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The mobile country code column uses the CELL_COUNTRY_CODE list, not the ISD codes
			// written by addALLPhoneCountryCodeToHiddenSheet.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(CELL_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// The phone and alternate mobile country code columns share the single
			// PHONE_COUNTRY_CODE range built from countryService's ISD codes.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER"))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get("ALTERNATE_MOBILE_COUNTRY_CODE_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PHONE_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MARITAL_STATUS_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MARITAL_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			// Each communication column has its own Yes/No range, even though all of them hold the
			// same two values.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PHONE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("ACCESS_TO_STUDENT_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACCESS_TO_STUDENT_OPTIONS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get("IS_EMERGENCY_CONTACT_HEADER"))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(IS_EMERGENCY_CONTACT_OPTIONS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// hide the sheet holding the drop-down source lists
		this.xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Passes the base name and the finished workbook to the inherited generateExcelFile and
		// returns its result unchanged.
		return generateExcelFile("ImportApplicantRelationship", xssfWorkBook);

	}
}
