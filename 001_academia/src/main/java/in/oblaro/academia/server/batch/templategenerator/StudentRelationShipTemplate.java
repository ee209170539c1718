/*
 * Builds an Excel workbook that serves as a template for bulk-updating the people related to
 * students, prefilled with the relatives already recorded for the given students' programs,
 * batches, periods and sections. generate first fills a second sheet with one lookup list per row,
 * each registered as a workbook name. It then writes a header row and one data row per relative on
 * the entry sheet, and finally styles the headers and attaches dropdown validations that point at
 * those names. The workbook, both sheets and the lookup-row counter are instance fields shared by
 * every helper, so the helpers work only after generate has created them, and each helper takes
 * the row the counter names and then advances it. Column labels are loaded from loader header
 * configuration on each call and stored in static fields, which the data and styling loops then
 * compare against.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentUpdateImportModel;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MaritalStatusCSMService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

@Component
public class StudentRelationShipTemplate extends CommonLoaderTemplate {
	/**
	 * Prefix of an absolute reference into the lookup sheet; each helper appends the 1-based row
	 * and the last column, giving ranges such as hiddenDataSheet!$A$4:$E$4. The sheet name here
	 * must match the one generate creates.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private CountryService countryService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private ParentService parentService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private MaritalStatusCSMService maritalStatusCSMService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Zero-based index of the next free row on the lookup sheet. generate resets it to 0, and each
	 * list writer uses it and then increments it, so every list gets its own row; formulas add one
	 * because Excel rows are 1-based.
	 */
	int hiddenSheetRowCount = 0;

	// Create Blank workbook
	private XSSFWorkbook xssfWorkBook = null;

	// Create a blank sheet
	private XSSFSheet xssfEntrySheet = null;

	/**
	 * Sheet holding the dropdown source lists, one list per row. It is created second in generate,
	 * so it is sheet index 1 when it is made very hidden at the end.
	 */
	private XSSFSheet xhiddenDataSheet = null;
	
	/**
	 * Loader code passed to both loader header lookups in generate to select this template's
	 * column configuration.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "studentRelationShip";

	/**
	 * These strings are both the workbook names set on lookup rows and the names the column
	 * validations refer to, so each must be spelled identically in both places. Salutation, gender
	 * and mobile country code are only referenced in this class, so a workbook name with exactly
	 * that text must exist, or the dropdown has no source.
	 */
	private static final String SALUTATION = "salutationName";

	private static final String  RELATIONSHIP= "relationship";

	private static final String GENDER = "gender";

	private final static String CELL_COUNTRY_CODE = "CellCountryCode";

	private final static String PHONE_COUNTRY_CODE = "phoneCountryCode";

	private final static String LOGIN_REQUIRED = "loginrequired";

	private final static String MARITAL_STATUS = "maritalStatus";

	private final static String MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS = "mobileCommucationAvalaibleOptions";

	private final static String PHONE_AVAILABLE_FOR_COMMUCATION_OPTIONS = "phoneCommucationAvalaibleOptions";

	private final static String ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS = "alternateMobileCommucationAvalaibleOptions";
	
	private final static String ACCESS_TO_STUDENT_OPTIONS="accessToStudentOptions";
	
	private final static String IS_EMERGENCY_CONTACT_OPTIONS="isEmergencyContactOptions";

	// Headers to export

	private static String STUDENTID_HEADER = "StudentID";

	/**
	 * Default column labels. generate overwrites all of them except the vehicle licence label from
	 * the loader configuration on each call, and because they are static, the new values persist
	 * across calls.
	 */
	private static String STUDENT_NAME_HEADER = "Student Name";

	private static String RELATIONSHIP_HEADER = "Relationship";
	
	private static String RELATIONSHIP_USER_ID_HEADER = "Employee ID/Student ID";

	private static String SALUTATION_HEADER = "Salutation";

	private static String FIRST_NAME_HEADER = "First Name";

	private static String MIDDLE_NAME_HEADER = "Middle Name";

	private static String LAST_NAME_HEADER = "Last Name";

	private static String GENDER_HEADER = "Gender";

	private static String DATE_OF_BIRTH_HEADER = "Date of Birth";

	private static String MARITAL_STATUS_HEADER = "Marital Status";

	private static String OCCUPATION_HEADER = "Occupation";

	/**
	 * Not reassigned in generate, so this column always carries this fixed text.
	 */
	private static String VEHICAL_LISCENCE_NO_HEADER = "Vehicle License Plate No.";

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

	private static String LOGIN_REQUIRED_HEADER = "Create Login";

	private static String USER_ID_HEADER = "User ID";

	private static String PASSWORD_HEADER = "Password";

	private static String IS_EMERGENCY_CONTACT_HEADER = "Is Emergency contact";
	
	/**
	 * Column that every data row fills with the id of the user from the security context; generate
	 * hides it.
	 */
	private static String LOGIN_USER_HEADER="Login User";
	
	/**
	 * Column that every data row fills with the logged-in academy location id; generate hides it.
	 */
	private static String ACADEMYLOCATIONID_HEADER="AcademyLocationId";

	/**
	 * Text written into the Yes/No lookup rows and also used as the prefilled answer in the flag
	 * columns, so prefilled cells match their dropdown entries.
	 */
	private static final String YES="Yes";

	private static final String NO="No";

	/**
	 * Formats birth dates as day/month/four-digit-year text, so 5 March 2010 becomes "05/03/2010";
	 * the cell holds a string, not an Excel date.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

	

	  

	/**
	 * Writes the code name of every relationship into the current lookup row, one per column in
	 * list order, and registers the relationship name over that row. For example, with the counter
	 * at 3 and codes in columns 0 to 4, the name refers to hiddenDataSheet!$A$4:$E$4. The range
	 * formula reads lastCell, so at least one non-blank code name is expected.
	 */
	private void addALLRelationShipsToHiddenSheet() {
		List<Relationship> relationships=Relationship.getRelationships();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(RELATIONSHIP);
		XSSFCell lastCell = null;
		for (int i = 0; i < relationships.size(); i++) {
			Relationship relationship = relationships.get(i);
			String relationShipForhideenSheet=relationship.getCodeName();

			// Only non-blank codes get a cell, and a cell's index stays tied to list position i. A
			// blank code therefore leaves a gap inside the range rather than shifting later codes
			// left.
			if (StringUtils.isNotBlank(relationShipForhideenSheet)) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(relationShipForhideenSheet.toString());
			}
		}

		// convertNumToColString turns the zero-based column index into letters (0 gives A, 4 gives
		// E), and adding one to hiddenSheetRowCount turns the zero-based row into Excel's 1-based
		// row.
		namedRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ ((hiddenSheetRowCount) + 1));
		// Moves past this row so the next list writer does not overwrite it.
		hiddenSheetRowCount++;

	}

	/**
	 * Writes the ISD code of every country into the current lookup row and registers the phone
	 * country code name over it. generate uses this one list for both the phone and the alternate
	 * mobile country code columns. Cell positions follow the list index, and a country with a null
	 * ISD code leaves a gap.
	 */
	private void addALLPhoneCountryCodeToHiddenSheet() {

		List<Country> countrys = countryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedmobileCountryCodeRow = xssfWorkBook.createName();
		namedmobileCountryCodeRow.setNameName(PHONE_COUNTRY_CODE);

		XSSFCell lastCell = null;
		// When the country list is null or empty, nothing in this block runs: no cells are
		// written, the name gets no formula and the counter is not incremented, so the next writer
		// reuses the same row index.
		if(countrys!=null && !countrys.isEmpty()) {
		for (int i = 0; i < countrys.size(); i++) {
			Country country = countrys.get(i);
			String mobileCountryCodehideenSheet = country.getIsdCode();

			if (mobileCountryCodehideenSheet != null) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(mobileCountryCodehideenSheet.toString());
			}
		}

		// lastCell stays null only when every country has a null ISD code; the name then points at
		// the single cell in column A of this row.
		if (lastCell != null) {
			namedmobileCountryCodeRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ ((hiddenSheetRowCount) + 1));
		} else {
			namedmobileCountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1));
		}
		// This increment sits inside the non-empty branch, so the row is consumed only when
		// countries were returned.
		hiddenSheetRowCount++;

	}
	}
	/**
	 * Writes each marital status value into the current lookup row and names it for the marital
	 * status dropdown. Data rows write the getValue() text of the person's marital status, so
	 * identical text lets prefilled rows pass validation.
	 */
	private void addAllMaritalStatusToHiddenSheet() {
		List<WSNameValue> maritalstatusList=maritalStatusCSMService.findAllMaritalStatus();
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(MARITAL_STATUS);
		XSSFCell lastCell = null;
		for (int i = 0; i < maritalstatusList.size(); i++) {
			WSNameValue maritalStatus = maritalstatusList.get(i);
			String maritalStatusvalue=maritalStatus.getValue();

			// Null values are skipped but keep their column position.
			if (maritalStatusvalue!= null) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(maritalStatusvalue);
			}
		}

		// If no value is non-null, the name falls back to the single, empty cell in column A of
		// this row; for example, $A$7 when the counter is 6.
		if (lastCell != null) {
			namedRow.setRefersToFormula(
					HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ ((hiddenSheetRowCount) + 1));
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1));
		}
		hiddenSheetRowCount++;

	}
	
	/**
	 * Each Yes/No writer builds the same two-item list, so its named range always spans columns A
	 * and B. In the usual call order this one sits at index 7 and names hiddenDataSheet!$A$8:$B$8.
	 * Each flag column gets its own named row even though the contents match, so every dropdown
	 * points at a separate name.
	 */
	private void addAllMobileAvailableForCommucationOptionsToHiddenSheet() {
		List<String>communcationOptions=new ArrayList<>();
		communcationOptions.add(YES);
		communcationOptions.add(NO);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
		
		  XSSFCell lastCell = null;
		 // Both entries are always written, so lastCell is set and points at column B when the
		 // formula is built.
		 for (int i = 0; i < communcationOptions.size(); i++) {
		 String loginRequiredForhideenSheet = communcationOptions.get(i);

		 lastCell = hiddenSheetRow.createCell(i);
		 lastCell.setCellValue(loginRequiredForhideenSheet);
		 }

		namedRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ ((hiddenSheetRowCount) + 1));
		hiddenSheetRowCount++;
		
	}
	
	/**
	 * Same two-value list for the phone-availability flag under its own name. It is called right
	 * after the mobile list, so in the usual run it occupies index 8 and the name reads
	 * hiddenDataSheet!$A$9:$B$9.
	 */
	private void addAllPhoneAvailableForCommucationOptionsToHiddenSheet() {
		List<String>communcationOptions=new ArrayList<>();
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

		namedRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ ((hiddenSheetRowCount) + 1));
		hiddenSheetRowCount++;
		
	}
	
	/**
	 * Yes/No source for the access-to-student column. generate calls it after the alternate mobile
	 * list, which puts it at index 10 (Excel row 11) when every earlier writer advanced the
	 * counter.
	 */
	private void addAllAccessToStudentOptionsToHiddenSheet() {
		List<String>accessToStudentOptions=new ArrayList<>();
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

		namedRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ ((hiddenSheetRowCount) + 1));
		hiddenSheetRowCount++;
		
	}
	/**
	 * Yes/No source for the emergency contact column. It is the last list generate writes, usually
	 * at index 11 (Excel row 12).
	 */
	private void addAllIsEmergencyContactOptionsToHiddenSheet() {
		List<String>isEmergencyContactOptions=new ArrayList<>();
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

		namedRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ ((hiddenSheetRowCount) + 1));
		hiddenSheetRowCount++;
		
	}

	/**
	 * Yes/No source for the alternate mobile availability column. It is declared after the
	 * emergency contact writer but called before the access-to-student one; the row each list
	 * lands on follows the call order in generate, not the order of declaration.
	 */
	private void addAllAlternateMobileAvailableForCommucationOptionsToHiddenSheet() {
		List<String>communcationOptions=new ArrayList<>();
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

		namedRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ ((hiddenSheetRowCount) + 1));
		hiddenSheetRowCount++;
		
	}
	
	/**
	 * Yes/No source for the Create Login column. It is called right after the country codes, so it
	 * usually sits at index 5 and the name reads hiddenDataSheet!$A$6:$B$6.
	 */
	private void addALLLoginRequiredToHiddenSheet() {
		List<String> loginRequireds = new ArrayList<>();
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

		namedRow.setRefersToFormula(
				HIDDEN_DATA_SHEET_COLUMN_REF + ((hiddenSheetRowCount) + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ ((hiddenSheetRowCount) + 1));
		hiddenSheetRowCount++;
		
	}
	
	/**
	 * Builds the whole template and returns what the parent's generateExcelFile produces for the
	 * finished workbook. The method is synchronized because it rebuilds the shared workbook,
	 * sheets and counter and rewrites the static labels, so interleaved calls would write into
	 * each other's workbook. studentsToConsider contributes only its program, batch, period and
	 * section ids, and isSchool selects which set of labels the loader configuration returns.
	 */
	@SuppressWarnings("deprecation")
	public synchronized String generate(List<WSStudentUpdateImportModel> studentsToConsider,Boolean isSchool) {
		// The counter and workbook are reset on every call, because this component keeps them as
		// fields between calls.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();

		// Create a blank sheet
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// Created second, so it is sheet index 1 for the visibility call at the end; its name must
		// match HIDDEN_DATA_SHEET_COLUMN_REF.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The first three lookup rows are written by the shared utility at indexes 0, 1 and 2. The
		// utility receives the counter as an int value and cannot advance this field, so the
		// pre-increments here hand it each next index.
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(hiddenSheetRowCount,
				xhiddenDataSheet, xssfWorkBook);

		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount,xhiddenDataSheet,xssfWorkBook);

		commonCodeImportUtility.addALLCellCountryCodeToHiddenSheet(++hiddenSheetRowCount,
				xhiddenDataSheet, xssfWorkBook);
		// After the third utility call the counter still holds 2, the row just used, so it is
		// advanced once more and this class's own writers start at index 3.
		hiddenSheetRowCount++;
		// Each writer reads and advances hiddenSheetRowCount itself, so this call order fixes
		// which row each list occupies.
		addALLRelationShipsToHiddenSheet();
		addALLPhoneCountryCodeToHiddenSheet();
		addALLLoginRequiredToHiddenSheet();
		addAllMaritalStatusToHiddenSheet();
		addAllMobileAvailableForCommucationOptionsToHiddenSheet();
		addAllPhoneAvailableForCommucationOptionsToHiddenSheet();
		addAllAlternateMobileAvailableForCommucationOptionsToHiddenSheet();
		addAllAccessToStudentOptionsToHiddenSheet();
		addAllIsEmergencyContactOptionsToHiddenSheet();
		
		Boolean isForVelocity=applicantPersonRelationshipService.checkRelationship();
		if(isForVelocity) {
			SALUTATION_HEADER="Title";
		}
		// Create row object
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		
		// Keyed by column label text and used while styling headers to read the mandatory and
		// visible flags. Lookups use the exact header string, so a label missing from the map is
		// treated as neither mandatory nor hidden.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		
		// Maps each header code, such as "STUDENTID_HEADER", to its display label; the code
		// strings read below must match the configuration keys exactly.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		
		// A missing key yields null, which then enters the header array, and both loops call
		// equalsIgnoreCase on each header. Every key read here is therefore expected to be
		// configured.
		STUDENTID_HEADER=loaderCodeLabelMap.get("STUDENTID_HEADER");
		STUDENT_NAME_HEADER=loaderCodeLabelMap.get("STUDENT_NAME_HEADER");
		RELATIONSHIP_HEADER =loaderCodeLabelMap.get("RELATIONSHIP_HEADER");
		RELATIONSHIP_USER_ID_HEADER=loaderCodeLabelMap.get("RELATIONSHIP_USER_ID_HEADER");
		SALUTATION_HEADER=loaderCodeLabelMap.get("SALUTATION_HEADER");
		FIRST_NAME_HEADER = loaderCodeLabelMap.get("FIRST_NAME_HEADER");
		MIDDLE_NAME_HEADER = loaderCodeLabelMap.get("MIDDLE_NAME_HEADER");
		LAST_NAME_HEADER=loaderCodeLabelMap.get("LAST_NAME_HEADER");
		GENDER_HEADER=loaderCodeLabelMap.get("GENDER_HEADER");
		DATE_OF_BIRTH_HEADER=loaderCodeLabelMap.get("DATE_OF_BIRTH_HEADER");
		MARITAL_STATUS_HEADER=loaderCodeLabelMap.get("MARITAL_STATUS_HEADER");
		OCCUPATION_HEADER=loaderCodeLabelMap.get("OCCUPATION_HEADER");
		DESIGNATION_HEADER=loaderCodeLabelMap.get("DESIGNATION_HEADER");
		BUSINESS_NAME_HEADER=loaderCodeLabelMap.get("BUSINESS_NAME_HEADER");
		MOBILE_COUNTRY_CODE_HEADER=loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER");
		MOBILE_NO_HEADER=loaderCodeLabelMap.get("MOBILE_NO_HEADER");
		MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER=loaderCodeLabelMap.get("MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER");
		PHONE_COUNTRY_CODE_HEADER=loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER");
		PHONE_AREA_CODE_HEADER=loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER");
		PHONE_NO_HEADER=loaderCodeLabelMap.get("PHONE_NO_HEADER");
		PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER=loaderCodeLabelMap.get("PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER");
		ALTERNATE_MOBILE_COUNTRY_CODE_HEADER=loaderCodeLabelMap.get("ALTERNATE_MOBILE_COUNTRY_CODE_HEADER");
		ALTERNATE_MOBILE_NO_HEADER=loaderCodeLabelMap.get("ALTERNATE_MOBILE_NO_HEADER");
		ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER=loaderCodeLabelMap.get("ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER");
		EMAIL_ID_HEADER=loaderCodeLabelMap.get("EMAIL_ID_HEADER");
		ACCESS_TO_STUDENT_HEADER=loaderCodeLabelMap.get("ACCESS_TO_STUDENT_HEADER");
		LOGIN_REQUIRED_HEADER=loaderCodeLabelMap.get("LOGIN_REQUIRED_HEADER");
		USER_ID_HEADER=loaderCodeLabelMap.get("USER_ID_HEADER");
		PASSWORD_HEADER=loaderCodeLabelMap.get("PASSWORD_HEADER");
		IS_EMERGENCY_CONTACT_HEADER=loaderCodeLabelMap.get("IS_EMERGENCY_CONTACT_HEADER");
		LOGIN_USER_HEADER=loaderCodeLabelMap.get("LOGIN_USER_HEADER");
		ACADEMYLOCATIONID_HEADER=loaderCodeLabelMap.get("ACADEMYLOCATIONID_HEADER");
		

		// Fixes the column order of the entry sheet: a label's index in this array is its cell
		// index in the header row and in every data row. Inserting a label here shifts all later
		// columns and their validations together.
		String studentSelfDetailsHeaderSheet[] = { STUDENTID_HEADER, STUDENT_NAME_HEADER, RELATIONSHIP_HEADER,RELATIONSHIP_USER_ID_HEADER,SALUTATION_HEADER,
				FIRST_NAME_HEADER, MIDDLE_NAME_HEADER, LAST_NAME_HEADER, GENDER_HEADER,
				DATE_OF_BIRTH_HEADER, MARITAL_STATUS_HEADER, OCCUPATION_HEADER, VEHICAL_LISCENCE_NO_HEADER,
				DESIGNATION_HEADER, BUSINESS_NAME_HEADER, MOBILE_COUNTRY_CODE_HEADER, MOBILE_NO_HEADER,
				MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER, PHONE_COUNTRY_CODE_HEADER, PHONE_AREA_CODE_HEADER,
				PHONE_NO_HEADER, PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER, ALTERNATE_MOBILE_COUNTRY_CODE_HEADER,
				ALTERNATE_MOBILE_NO_HEADER, ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER, EMAIL_ID_HEADER,
				ACCESS_TO_STUDENT_HEADER, LOGIN_REQUIRED_HEADER, USER_ID_HEADER, PASSWORD_HEADER,IS_EMERGENCY_CONTACT_HEADER,LOGIN_USER_HEADER,
				ACADEMYLOCATIONID_HEADER};
		// Create cell style for header
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		// The 22-point header height applies to row 0 only, while the default width of 18
		// characters applies to every column of the entry sheet.
		headerRow.setHeightInPoints(22);
		xssfEntrySheet.setDefaultColumnWidth(18);

		// Font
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

		// Black bold font for optional headers, in contrast to the white bold font used on
		// mandatory and contact headers.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		
		// Ids from every given student are collected with no de-duplication; a null id in one
		// field is dropped, but that student still contributes its other ids.
		List<Long> programIds=new ArrayList<>();
        List<Long> batchIds=new ArrayList<>();
        List<Long> periodIds=new ArrayList<>();
        List<Long> sectionIds=new ArrayList<>();
	    
		for (WSStudentUpdateImportModel wsStudentUpdateImportModel : studentsToConsider) {
			if(wsStudentUpdateImportModel.getProgramId()!=null) {
				programIds.add(wsStudentUpdateImportModel.getProgramId());
			}
			if(wsStudentUpdateImportModel.getBatchId()!=null) {
				batchIds.add(wsStudentUpdateImportModel.getBatchId());
			}
            if(wsStudentUpdateImportModel.getPeriodId()!=null) {
            	periodIds.add(wsStudentUpdateImportModel.getPeriodId());
            }
            if(wsStudentUpdateImportModel.getSectionId()!=null) {
            	sectionIds.add(wsStudentUpdateImportModel.getSectionId());
            }
			
		}
		// Each returned ParentDetailModel becomes one data row, in the order the service returns
		// them.
		List<ParentDetailModel> parentDetailModels = programBatchStudentService
				.getParentDetailInfo(programIds, batchIds, periodIds, sectionIds);

		// With no parent details, the entry sheet keeps only its header row.
		if (!CollectionUtils.isEmpty(parentDetailModels)) {
			// Data rows start at sheet row 1 because row 0 is the header row.
			int j = 1;
			for (ParentDetailModel parentDetailModel : parentDetailModels) {
				int k = 0;
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				 // k walks the header array so cell k always lies under header k. A column with no
				 // matching branch still gets a created but empty cell.
				 for (String header : studentSelfDetailsHeaderSheet) {
					XSSFCell  cell=studentROW.createCell(k++);
					// Student code and name use independent if statements, and the else-if chain
					// starts at the relationship column, so at most one branch of that chain fills
					// each cell.
					if (header.equalsIgnoreCase(STUDENTID_HEADER)) {
						cell.setCellValue(parentDetailModel.getCode());
					}
					if(header.equalsIgnoreCase(STUDENT_NAME_HEADER)) {
						cell.setCellValue(parentDetailModel.getName());
					}
					if (header.equalsIgnoreCase(RELATIONSHIP_HEADER)) {
						if(parentDetailModel.getRelationShip()!=null) {
							cell.setCellValue(parentDetailModel.getRelationShip().getCodeName()!=null?
									parentDetailModel.getRelationShip().getCodeName():"");
						}
					} else if(header.equalsIgnoreCase(RELATIONSHIP_USER_ID_HEADER)) {
						// Brothers and sisters are looked up as students and get their student
						// code; every other relationship is looked up as staff and gets the staff
						// code. A missing record writes a single space instead of leaving the cell
						// empty.
						if(parentDetailModel.getRelationShip()==Relationship.BROTHER
								||parentDetailModel.getRelationShip()==Relationship.SISTER) {
							Student student=studentService.findUserByPersonId(parentDetailModel.getPersonId());
							if(student!=null) {
								cell.setCellValue(student.getCode());
							}
							else {
								cell.setCellValue(" ");
							}
						}
						else {
							Staff user=staffService.findStaffByPersonId(parentDetailModel.getPersonId());
							if(user!=null) {
								cell.setCellValue(user.getCode());
							}
							else {
								cell.setCellValue(" ");
							}
						}
					} else if(header.equalsIgnoreCase(SALUTATION_HEADER)) {
						// A null salutation writes a single space; otherwise the stored salutation
						// text is written.
						if(parentDetailModel.getSalutation()!=null) {
							cell.setCellValue(parentDetailModel.getSalutation() != null ? parentDetailModel.getSalutation() : "");
						 }
						 else {
							 cell.setCellValue(" ");
						 }
					} else if(header.equalsIgnoreCase(FIRST_NAME_HEADER)) {
						// Free-text fields such as names, occupation and contact numbers write an
						// empty string when the value is null.
						cell.setCellValue(parentDetailModel.getFirstName() != null ? parentDetailModel.getFirstName() : "");
					}else if(header.equalsIgnoreCase(MIDDLE_NAME_HEADER)){
						cell.setCellValue(parentDetailModel.getMiddleName()!=null?parentDetailModel.getMiddleName():"");
					} else if(header.equalsIgnoreCase(LAST_NAME_HEADER)){
						cell.setCellValue(parentDetailModel.getLastName() != null ? parentDetailModel.getLastName() : "");
					}else if(header.equalsIgnoreCase(GENDER_HEADER)){
						// Gender and marital status write the getValue() text of the linked
						// record, or a single space when there is none.
						if(parentDetailModel.getGenderCSM()!=null) {
							cell.setCellValue(parentDetailModel.getGenderCSM()!=null?parentDetailModel.getGenderCSM().getValue():"");
						}
						else {
							cell.setCellValue(" ");
						}
					} else if(header.equalsIgnoreCase(DATE_OF_BIRTH_HEADER)) {
						// A null birth date leaves the cell empty, unlike the single space written
						// for a missing salutation, gender or marital status.
						if(parentDetailModel.getBirthDate()!=null) {
							String birthDate=formatter.format(parentDetailModel.getBirthDate());	
							cell.setCellValue(birthDate);
						}
					} else if(header.equalsIgnoreCase(MARITAL_STATUS_HEADER)){
						if(parentDetailModel.getMaritalStatusId()!=null) {
							cell.setCellValue(parentDetailModel.getMaritalStatusId()!=null?parentDetailModel.getMaritalStatusId().getValue():"");
						}
						else {
							cell.setCellValue(" ");
						}
					} else if(header.equalsIgnoreCase(OCCUPATION_HEADER)) {
							cell.setCellValue(parentDetailModel.getOccupation() != null ? parentDetailModel.getOccupation() : "");
					} else if(header.equalsIgnoreCase(VEHICAL_LISCENCE_NO_HEADER)){
						cell.setCellValue(parentDetailModel.getVehicleLicenseNo() != null ? parentDetailModel.getVehicleLicenseNo() : "");
					} else if(header.equalsIgnoreCase(DESIGNATION_HEADER)) {
						cell.setCellValue(parentDetailModel.getParentDesignation() != null ? parentDetailModel.getParentDesignation() : "");
					} else if(header.equalsIgnoreCase(BUSINESS_NAME_HEADER)) {
						cell.setCellValue(parentDetailModel.getBusinessName() != null ? parentDetailModel.getBusinessName() : "");
					}else if(header.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER)) {
						cell.setCellValue(parentDetailModel.getMobileCountryCode()!=null?parentDetailModel.getMobileCountryCode():"");
					 } else if(header.equalsIgnoreCase(MOBILE_NO_HEADER)) {
						 cell.setCellValue(parentDetailModel.getMobileNo()!=null?parentDetailModel.getMobileNo():"");
					 } else if(header.equalsIgnoreCase(MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER)) {
						 // The availability flags default to Yes: only an explicit false gives No,
						 // so both null and true write "Yes".
						 String isMobileUsedForCommunication = YES;
							if (parentDetailModel.getIsMobUseForCommunication() != null
									&& !parentDetailModel.getIsMobUseForCommunication())
								isMobileUsedForCommunication = NO;
					        cell.setCellValue(isMobileUsedForCommunication);
					 }else if(header.equalsIgnoreCase(PHONE_COUNTRY_CODE_HEADER)) {
						 cell.setCellValue(parentDetailModel.getPhoneCountryCode()!=null?parentDetailModel.getPhoneCountryCode():"");
					 } else if(header.equalsIgnoreCase(PHONE_AREA_CODE_HEADER)) {
						 cell.setCellValue(parentDetailModel.getPhoneAreaCode()!=null?parentDetailModel.getPhoneAreaCode():"");
					 } else if(header.equalsIgnoreCase(PHONE_NO_HEADER)) {
						 cell.setCellValue(parentDetailModel.getPhoneNo()!=null?parentDetailModel.getPhoneNo():"");
					 } else if(header.equalsIgnoreCase(PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER)) {
						 String isPhoneUsedForCommunication = YES;
							if (parentDetailModel.getIsPhoneUseForCommunication() != null
									&& !parentDetailModel.getIsPhoneUseForCommunication())
								isPhoneUsedForCommunication = NO;
						 cell.setCellValue(isPhoneUsedForCommunication);
					 } else if(header.equalsIgnoreCase(ALTERNATE_MOBILE_COUNTRY_CODE_HEADER)) {
						 cell.setCellValue(parentDetailModel.getAlternateMobileCountryCode()!=null?parentDetailModel.getAlternateMobileCountryCode():"");
					 } else if(header.equalsIgnoreCase(ALTERNATE_MOBILE_NO_HEADER)) {
						 cell.setCellValue(parentDetailModel.getAlternateMobileNo() != null ? parentDetailModel.getAlternateMobileNo() : "");
					 }else if (header.equalsIgnoreCase(ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER)) {
						 String isAlternateMobileUsedForCommunication = YES;
							if (parentDetailModel.getIsAlternateMobUseForCommunication() != null
									&& !parentDetailModel.getIsAlternateMobUseForCommunication())
								isAlternateMobileUsedForCommunication = NO;
						 cell.setCellValue(isAlternateMobileUsedForCommunication);
					 }else if(header.equalsIgnoreCase(ACCESS_TO_STUDENT_HEADER)) {
						 	// Same Yes-unless-false rule, applied to access to the learner.
						 	String isAccessToStudent=YES;
						 	if(parentDetailModel.getHaveAccessToLearner()!=null && !parentDetailModel.getHaveAccessToLearner()) {
						 		isAccessToStudent=NO;
						 	}
						 	cell.setCellValue(isAccessToStudent);
					 }else if(header.equalsIgnoreCase(IS_EMERGENCY_CONTACT_HEADER)) {
						   // Same Yes-unless-false rule, applied to the emergency contact flag.
						   String isEmergencyContact=YES;
						if(parentDetailModel.getIsEmergencyContact()!=null && !parentDetailModel.getIsEmergencyContact()) {
							isEmergencyContact=NO;
					 		}
					 		cell.setCellValue(isEmergencyContact);
					 }else if(header.equalsIgnoreCase(EMAIL_ID_HEADER)) {
						 cell.setCellValue(parentDetailModel.getEmailId()!=null?parentDetailModel.getEmailId():"");
					 }
					 // Academy location and login user sit outside the else-if chain and are
					 // filled on every row; both columns are hidden later.
					 if(header.equalsIgnoreCase(ACADEMYLOCATIONID_HEADER)) {
						 cell.setCellValue(academiaHelper.getLoggedInAcademyLocationId().toString());
					 }
					 if(header.equalsIgnoreCase(LOGIN_USER_HEADER)) {
						 // The user's numeric id is written as a number, not as text.
						 WSUser logedinUser=academiaHelper.getUserFromTheSecurityContext();
						 cell.setCellValue(logedinUser.getId().longValue());
					 }
					 // The user code is looked up once per column, for every header of the row,
					 // but only User ID and Create Login use it. When a code exists, the row shows
					 // it and marks Create Login as Yes; otherwise both cells stay empty, and no
					 // branch writes the password column.
					 String userCode=parentService.findParentUserCodeByPersonId(parentDetailModel.getPersonId());
					 if(header.equalsIgnoreCase(USER_ID_HEADER) && userCode!=null) {
						 cell.setCellValue(userCode);
					 }
					 if(header.equalsIgnoreCase(LOGIN_REQUIRED_HEADER)  && userCode!=null) {
						 cell.setCellValue(YES);
					 }
				}

			}

		}
	

		// k restarts at 0 for the header row. firstRow 1 and lastRow 65536 are zero-based, so each
		// dropdown covers every row from the first data row down to sheet row 65537.
		int k = 0;
		int firstRow = 1;
		int lastRow = 65536;
		// One helper builds every validation on the entry sheet.
		final XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// Create header cells
		for (String header : studentSelfDetailsHeaderSheet) {
			// Null when the label has no loader header entry; such a column is treated as not
			// mandatory and is never hidden by configuration.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			// Create cell
			XSSFCell cell = headerRow.createCell(k++);

			// Set value to cell
			cell.setCellValue(header);

			// Edit below code to apply styling on specific column header
			if (loaderHeader != null && loaderHeader.getIsMandatory() && !header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER"))
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_NO_HEADER")) && !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER"))
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER")) && !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_NO_HEADER"))) {
				// Mandatory columns other than the mobile and phone code and number columns get a
				// fresh style with coral fill and white bold font. The exclusions compare against
				// configured labels, which equal the current header fields because both come from
				// the same map.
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
			} 
			else if(!header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER")) && !header.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_NO_HEADER")) && !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER"))
					&& !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER")) && !header.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_NO_HEADER")) && !header.equalsIgnoreCase(loaderCodeLabelMap.get("ALTERNATE_MOBILE_COUNTRY_CODE_HEADER")) && !header.equalsIgnoreCase(loaderCodeLabelMap.get("ALTERNATE_MOBILE_NO_HEADER")))
			{
                // Optional columns other than the seven contact code and number columns get a
                // white fill with black font. This is the only branch where configuration can hide
                // a column, so a column flagged invisible in the other branches stays visible.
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
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(k - 1, true);
				}
			} 
			else {
				// Covers the mobile and phone code and number columns whatever their mandatory
				// flag, plus the alternate mobile code and number columns when they are not
				// mandatory; all get a light yellow fill with white bold font.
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
				// Validation setup runs for every header whichever style branch it took; k has
				// already moved past this column, so k - 1 is its index.
				DataValidationConstraint dataValidationConstraint = null;
				CellRangeAddressList cellRangeAddressList = null;
				DataValidation dv = null;
				
				// Each dropdown is a list constraint on a workbook name, so the name text must
				// match a name defined on the lookup sheet, or Excel has no list to offer.
				if (header.equalsIgnoreCase(SALUTATION_HEADER)) {
					dataValidationConstraint = validationHelper
							.createFormulaListConstraint(SALUTATION);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				if (header.equalsIgnoreCase(RELATIONSHIP_HEADER)) {
					dataValidationConstraint = validationHelper
							.createFormulaListConstraint(RELATIONSHIP);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				if (header.equalsIgnoreCase(GENDER_HEADER)) {
					dataValidationConstraint = validationHelper
							.createFormulaListConstraint(GENDER);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				if (header.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER)) {
					dataValidationConstraint = validationHelper
							.createFormulaListConstraint(CELL_COUNTRY_CODE);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				// Phone and alternate mobile country codes share the ISD code list, while the
				// mobile country code column uses the separate cell country code name.
				if (header.equalsIgnoreCase(PHONE_COUNTRY_CODE_HEADER) || (header.equalsIgnoreCase(ALTERNATE_MOBILE_COUNTRY_CODE_HEADER))) {
					dataValidationConstraint = validationHelper
							.createFormulaListConstraint(PHONE_COUNTRY_CODE);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
			
				if (header.equalsIgnoreCase(LOGIN_REQUIRED_HEADER)) {
					dataValidationConstraint = validationHelper
							.createFormulaListConstraint(LOGIN_REQUIRED);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				if (header.equalsIgnoreCase(MARITAL_STATUS_HEADER)) {
					dataValidationConstraint = validationHelper
							.createFormulaListConstraint(MARITAL_STATUS);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k - 1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				if(header.equalsIgnoreCase(MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER )) {
					dataValidationConstraint=validationHelper.createFormulaListConstraint(MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				if(header.equalsIgnoreCase(PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER)) {
					dataValidationConstraint=validationHelper.createFormulaListConstraint(PHONE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
				if(header.equalsIgnoreCase(ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER)) {
					dataValidationConstraint=validationHelper.createFormulaListConstraint(ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				if(header.equalsIgnoreCase(ACCESS_TO_STUDENT_HEADER)) {
					dataValidationConstraint=validationHelper.createFormulaListConstraint(ACCESS_TO_STUDENT_OPTIONS);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				if(header.equalsIgnoreCase(IS_EMERGENCY_CONTACT_HEADER)) {
					dataValidationConstraint=validationHelper.createFormulaListConstraint(IS_EMERGENCY_CONTACT_OPTIONS);
					cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, k-1, k - 1);
					dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				// Hiding does not remove the values written on every data row, and the columns can
				// still be unhidden in Excel.
				if(header.equalsIgnoreCase(ACADEMYLOCATIONID_HEADER)) {
					xssfEntrySheet.setColumnHidden(k-1,true);
				}
	    if (header.equalsIgnoreCase(LOGIN_USER_HEADER)) {
		xssfEntrySheet.setColumnHidden(k - 1, true);
				}
				}
		
		
		// Hide the lookup data sheet
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The lookup sheet at index 1 was made very hidden, which keeps it out of Excel's ordinary
		// unhide dialog while its rows still back the named ranges. The file is then produced by
		// the parent class under this base name.
		return generateExcelFile("RelationshipUpdateTemplate", xssfWorkBook);
	}
	}
