/*
 * Builds an Excel workbook (Apache POI XSSF) that serves as a template for bulk-updating student
 * profiles. The workbook has a visible entry sheet, with configured header labels and one
 * prefilled row per selected student, and a second sheet of lookup lists. Each addALL… helper
 * writes one list across one row of the lookup sheet and defines a workbook name over that row.
 * generate then attaches list validations to entry columns that point at those names, including
 * dependent lists (state by country, city by country and state, branch and IFSC by bank) resolved
 * through INDIRECT. The helpers share the workbook, both sheet fields and hiddenSheetRowCount,
 * which generate resets and creates first.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.Color;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentUpdateImportModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.AccountTypeService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MaritalStatusCSMService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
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
 * Registered as a Spring component with no scope annotation, so one instance serves every caller.
 * All per-run workbook state below lives in instance fields, which is why generate is
 * synchronized.
 */
@Component
public class StudentProfileUpdationTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix for every defined-name formula; callers append a 1-based row number and optionally
	 * ":$<column>$<row>". A list written at row index 9 across four cells gives
	 * hiddenDataSheet!$A$10:$D$10. The sheet name inside it must match the sheet name created in
	 * generate, or every name points nowhere.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CountryService countryService;

	@Autowired
	private CountryRegionService countryRegionService;

	@Autowired
	private CityService cityService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private AccountTypeService accountTypeService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private MaritalStatusCSMService maritalStatusCSMService;

	@Autowired
	private StandardMasterService standardMasterService;

	@Autowired
	private BankDrawnOnMasterService bankDrawnOnMasterService;

	/**
	 * Zero-based index of the next free row on the lookup sheet. generate resets it to 0, and each
	 * helper writes its list at this index and then adds one. Each list therefore owns one row; a
	 * helper that skipped the increment would leave two lists on the same row index.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Workbook and sheets of the current run, null until generate creates them and replaced on
	 * every call. The helpers dereference them directly, so they rely on generate having set them
	 * first.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Characters swapped for underscores when building range names, applied as a final pass after
	 * the two regex replacements.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "’" };
	/**
	 * Replacement used for every character that may not appear in a defined name.
	 */
	private static final String UNDERSCORE = "_";

	/**
	 * Shared formatter for all date columns, giving a four-digit year, month and day joined by
	 * hyphens. SimpleDateFormat holds mutable state, so sharing it across calls relies on generate
	 * being synchronized.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Loader code passed to both loader-header lookups in generate. It selects which configured
	 * labels, mandatory flags and visibility flags apply to this template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "studentProfileUpdate";
	/**
	 * Defined-name strings used as list sources of column validations. Those also set in this
	 * class (MARITAL_STATUS, COLOR, the three country-code names, ACCOUNT_TYPE, BANK_NAME) name a
	 * lookup row here and feed a validation below, so each pair must stay identical. The others
	 * are only referenced by validations and must match names present in the workbook.
	 */
	private String SALUTATION = "salutationName";
	private String GENDER = "gender";
	private String COUNTRY = "country";
	private String NATIONALITY = "nationality";
	private String BLOOD_GROUP = "bloodGroup";
	private String CAST_CATEGORY = "CastCategory";
	private String RELIGION = "ReligionName";
	private String MARITAL_STATUS = "maritalStatus";
	private String COLOR = "color";
	private String MOBILE_COUNTRY_CODE = "mobileCountryCode";
	private String ALTERNATE_MOBILE_COUNTRY_CODE = "alternateMobileCountryCode";
	private String PHONE_COUNTRY_CODE = "phoneCountryCode";
	private String ACCOUNT_TYPE = "account_types";
	private String EXAM_CENTER_VENUE = "examCenterVenue";
	private String BANK_NAME = "bankName";

	/**
	 * Column labels. The literal values are replaced at the start of every generate run by
	 * configured labels. After that they serve as header cell text and as the keys that match
	 * columns when styling, validating and filling rows. Two labels equal when case is ignored
	 * would make each column run the other's branches.
	 */
	private String COUNT_HEADER = "S No.";
	private String STUDENTCODE_HEADER = "Student ID";
	private String ADMISSIONCODE_HEADER = "Admission ID";
	private String STUDENTNAME_HEADER = "Student Name";
	private String PROGRAM_HEADER = "Program";
	private String BATCH_HEADER = "Batch";
	private String PERIOD_HEADER = "Period";
	private String SECTION_HEADER = "Section";
	private String NEW_STUDENT_ID_HEADER = "New Student Id";
	private String SALUTATION_HEADER = "Salutation";
	private String FIRSTNAME_HEADER = "First Name";
	private String MIDDLENAME_HEADER = "Middle Name";
	private String LASTNAME_HEADER = "Last Name";
	private String SHORTNAME_HEADER = "Short Name";
	private String PRINTNAME_HEADER = "Print Name";
	private String GENDER_HEADER = "Gender";
	private String DATE_OF_BIRTH_HEADER = "DOB";
	private String PLACE_OF_BIRTH_HEADER = "Place of Birth";
	private String COUNTRY_HEADER = "Country";
	private String EMAILID_HEADER = "Email Id";
	private String ALTERNATE_EMAIL_ID_HEADER = "Alternate Email ID";
	private String MOBILE_COUNTRY_CODE_HEADER = "Mobile Country Code";
	private String MOBILENO_HEADER = "Mobile No";
	private String ALTERNATE_MOBILE_COUNTRY_CODE_HEADER = "Alternate Mobile Country Code";
	private String ALTERNATE_MOBILENO_HEADER = "Alternate Mobile No";
	private String PHONE_COUNTRY_CODE_HEADER = "Phone Country Code";
	private String PHONE_AREA_CODE_HEADER = "Phone Area Code";
	private String PHONENO_HEADER = "Phone No";
	private String BLOODGROUP_HEADER = "Blood Group";
	private String MARITAL_STATUS_HEADER = "Marital Status";
	private String RELIGION_HEADER = "Religion";
	private String CAST_CATEGORY_HEADER = "Cast Category";
	private String CATEGORY_HEADER = "Category";
	private String FAMILY_INCOME_HEADER = "Family Income";
	private String ACCOUNTING_KEY_HEADER = "Accounting Key";
	private String BENEFICIARY_NAME_HEADER = "Beneficiary Name";
	private String BANK_NAME_HEADER = "Bank Name";
	private String ACCOUNT_NO_HEADER = "Account No.";
	private String ACCOUNT_TYPE_HEADER = "Account Type";
	private String BRANCH_NAME_HEADER = "Branch Name";
	private String IFSC_CODE_HEADER = "IFSC Code";
	private String HEIGHT_HEADER = "Height(CM)";
	private String WEIGHT_HEADER = "Weight(KG)";
	private String EYE_COLOR_HEADER = "Eye Color";
	private String HAIR_COLOR_HEADER = "Hair Color";
	private String PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER = "Physical Characteristics Update Date";
	private String FULL_ADDRESS_HEADER = "Full Address";
	private String COUNTRY_ADDRESS_HEADER = "Country-Address";
	private String STATE_HEADER = "State";
	private String CITY_ADDRESS_HEADER = "City-Address";
	private String ADMISSION_DATE_HEADER = "Admission Date";
	private String VALID_TILL_HEADER = "Valid Till";
	private String NATIONALITY_HEADER = "Nationality";
	private String NATIONAL_ID_HEADER = "National ID";
	private String NEW_PASSWORD_HEADER = "New Password";
	private String NEW_ADMISSION_ID_HEADER = "New AdmissionID";
	private String ADVISOR_NAME_HEADER = "Advisor Name";
	/**
	 * A defined-name string, not a header: it names the advisor lookup row and is the list source
	 * of the advisor name column.
	 */
	private String ADVISOR = "Advisor";
	private String PINCODE_HEADER = "Pincode";
	private String EXTERNAL_SYSTEM_REFERENCE_1_HEADER = "External System Reference 1";
	private String EXTERNAL_SYSTEM_REFERENCE_2_HEADER = "External System Reference 2";
	private String EXTERNAL_SYSTEM_REFERENCE_3_HEADER = "External System Reference 3";
	private String EXAMINATION_BOARD_NUMBER_HEADER = "Examination Board Number";
	private String EXAM_CENTER_VENUE_HEADER = "Exam Center Venue";
	private String ACADEMIC_BANK_CREDITS_HEADER = "Academic Bank Credits (ABC)";
	private String NAAD_STUDENT_HEADER = "Naad Student";
	private String COA_STUDENT_HEADER = "Coa Student";

	/**
	 * Reads all marital statuses, writes each value's string form across the current lookup row,
	 * and names the row MARITAL_STATUS. With no statuses lastCell stays null, and the name falls
	 * back to the single cell $A$n of the empty row, so the validation's source name still exists.
	 */
	public void addALLMaritalStatusToHiddenSheet() {
		List<WSNameValue> maritalStatus = maritalStatusCSMService.findAllMaritalStatus();

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(MARITAL_STATUS);
		XSSFCell lastCell = null;
		for (int i = 0; i < maritalStatus.size(); i++) {
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(maritalStatus.get(i).getValue().toString());
		}
		if (lastCell != null) {
			// The +1 turns the zero-based POI row index into the 1-based row used in formulas.
			// With hiddenSheetRowCount 12 and three statuses, cells A13:C13 are filled;
			// convertNumToColString(2) gives "C", yielding hiddenDataSheet!$A$13:$C$13.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		// Moves to a fresh row so the next helper does not write onto this list.
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}

	/**
	 * Writes the code name of each entry from Color.getColors() across one row named COLOR. Both
	 * the eye color and hair color columns validate against this single list.
	 */
	public void addALLColorsToHiddenSheet() {
		List<Color> colors = Color.getColors();

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(COLOR);
		XSSFCell lastCell = null;
		for (int i = 0; i < colors.size(); i++) {
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(colors.get(i).getCodeName().toString());
		}
		// The range ends at the column of the last cell the loop created.
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}

	/**
	 * For each country, fetches its regions with findAllParentCountryRegions and writes their
	 * names across a row of their own. The row is named after the country plus "_states", so the
	 * State column's INDIRECT formula can select the list for the country typed to its left. Rows
	 * follow the order returned by countryService.findAll.
	 */
	public void addALLStatesToHiddenSheet() {
		List<Country> countries = countryService.findAll();
		for (Country country : countries) {
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);

			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRow = xssfWorkBook.createName();

			String rangeName = country.getCountryName() + "_states";
			// The first pass maps non-printable characters to underscores. The second maps every
			// character outside A-Z, a-z and 0-9, so "New Zealand" plus "_states" becomes
			// "New_Zealand_states". Two countries that reduce to the same string would ask for the
			// same defined name.
			rangeName = rangeName.replaceAll("[^\\p{Print}]", UNDERSCORE);
			rangeName = rangeName.replaceAll("[^a-zA-Z0-9]", UNDERSCORE);

			// Final pass over the fixed character list on the already reduced name.
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}

			// The name is created before the empty check. A country with no regions gets a name on
			// the empty first cell of its row.
			namedRow.setNameName(rangeName);

			if (countryRegions == null || countryRegions.isEmpty()) {
				// The empty-region row still consumes an index, so the next country gets its own
				// row.
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount = hiddenSheetRowCount + 1;
				continue;
			}

			XSSFCell lastCell = null;
			// Region names start at column A, one per cell, in the order the service returned
			// them.
			for (int i = 0; i < countryRegions.size(); i++) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(countryRegions.get(i).getCountryRegionName().toString());
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		}
	}

	/**
	 * Writes one row per country and region pair, listing that region's city names. Each row is
	 * named country name plus region name plus "_cities" after the same reduction as the states.
	 * The names are joined without a separator, so "New Zealand" with region "Otago" gives
	 * "New_ZealandOtago_cities". Countries come from the list generate passes in; regions are
	 * fetched again here for each country.
	 */
	public void addALLCitiesToHiddenSheet(List<Country> countries) {
		for (Country country : countries) {
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);

			for (CountryRegion countryRegion : countryRegions) {
				List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), null, null);

				XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedRow = xssfWorkBook.createName();

				String rangeName = country.getCountryName() + countryRegion.getCountryRegionName() + "_cities";
				rangeName = rangeName.replaceAll("[^\\p{Print}]", UNDERSCORE);
				rangeName = rangeName.replaceAll("[^a-zA-Z0-9]", UNDERSCORE);

				for (String specialCharacter : SPECIAL_CHARACTERS) {
					rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
				}

				namedRow.setNameName(rangeName);
				// If a region has no cities, the name refers to the empty first cell of its row.
				if (CollectionUtils.isNotEmpty(cities)) {
					XSSFCell lastCell = null;
					for (int i = 0; i < cities.size(); i++) {
						lastCell = hiddenSheetRow.createCell(i);
						// City names are written as returned by findCitiesByCountryRegion.
						lastCell.setCellValue(cities.get(i).getCityName());
					}

					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));

					// Both branches advance the counter, so every region consumes exactly one row
					// whether or not it has cities.
					hiddenSheetRowCount = hiddenSheetRowCount + 1;
				} else {
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount = hiddenSheetRowCount + 1;
				}
			}
		}
	}

	/**
	 * Writes the ISD code of each country that has one into the row named
	 * ALTERNATE_MOBILE_COUNTRY_CODE. Each cell is created at the country's own list position, so
	 * countries without a code leave gaps inside the range. With codes only at positions 0 and 2,
	 * cells A and C are filled and the name spans $A through $C, blank B included. A null or empty
	 * list, or no codes at all, gives a name on the first cell only.
	 */
	public void addALLAlternateMobileCountryCodeToHiddenSheet(List<Country> countrys) {

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(ALTERNATE_MOBILE_COUNTRY_CODE);
		// CollectionUtils.isNotEmpty treats a null list as empty, so null input takes the else
		// branch.
		if (CollectionUtils.isNotEmpty(countrys)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countrys.size(); i++) {
				if (countrys.get(i).getIsdCode() != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(countrys.get(i).getIsdCode());
				}
			}

			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		}
	}

	/**
	 * Builds the same code list under MOBILE_COUNTRY_CODE. The early return covers null or empty
	 * input and still advances the counter before leaving.
	 */
	public void addALLMobileCountryCodeToHiddenSheet(List<Country> countrys) {

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(MOBILE_COUNTRY_CODE);
		// On an empty country list the defined name refers to the empty first cell of its row.
		if (countrys == null || countrys.isEmpty()) {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
			return;
		}

		XSSFCell lastCell = null;
		for (int i = 0; i < countrys.size(); i++) {
			// Countries without an ISD code are skipped, but their column index is still consumed.
			if (countrys.get(i).getIsdCode() != null) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(countrys.get(i).getIsdCode());
			}
		}

		if (lastCell != null) {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}

		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}

	/**
	 * Repeats the country-code layout under PHONE_COUNTRY_CODE, giving the phone country code
	 * column its own defined name.
	 */
	public void addALLPhoneCountryCodeToHiddenSheet(List<Country> countrys) {

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(PHONE_COUNTRY_CODE);
		if (CollectionUtils.isNotEmpty(countrys)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countrys.size(); i++) {
				if (countrys.get(i).getIsdCode() != null) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(countrys.get(i).getIsdCode());
				}
			}

			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		}
	}

	/**
	 * Writes account type codes under ACCOUNT_TYPE. An empty list gives a name on the empty first
	 * cell of its row.
	 */
	private void addALLAccountTypesToHiddenSheet() {
		// Codes, not display names, are listed, so the account type dropdown offers codes.
		List<AccountType> accountTypes = accountTypeService.findAll();

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(ACCOUNT_TYPE);
		if (CollectionUtils.isNotEmpty(accountTypes)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < accountTypes.size(); i++) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(accountTypes.get(i).getCode());
			}

			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		}
	}

	/**
	 * Fetches staff through findAllActive for the single given location id and writes each print
	 * name across the row named ADVISOR. The advisor name column validates against this list.
	 * Prefilled rows take their advisor name from the student's personal data instead.
	 */
	private void addALLAdvisorsToHiddenSheet(Long acdemyLocationId) {
		List<Staff> staffs = staffService.findAllActive(Arrays.asList(acdemyLocationId), null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(ADVISOR);
		// An empty staff list gives a name on the first cell only; the counter advances in both
		// branches.
		if (staffs.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(staffs.get(i).getPrintName().toString());
			}

			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		} else {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		}

	}

	/**
	 * Writes every bank name from the bank master into one row named BANK_NAME. The same bank
	 * names, once reduced, are the prefixes of the branch and IFSC range names built below.
	 */
	public void addALLBankNameToHiddenSheet() {
		List<BankDrawnOnMaster> bankDrawnOnMasters = bankDrawnOnMasterService.findAll();

		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(BANK_NAME);
		if (CollectionUtils.isNotEmpty(bankDrawnOnMasters)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < bankDrawnOnMasters.size(); i++) {
				lastCell = hiddenSheetRow.createCell(i);
				lastCell.setCellValue(bankDrawnOnMasters.get(i).getBankName());
			}
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		}
	}

	/**
	 * For each bank, writes the value of each entry returned by findBranchNameByBankName across a
	 * row named bank name plus "_branch" after reduction. The Branch Name column finds this list
	 * through the bank cell three columns to its left.
	 */
	public void addALLBranchNameToHiddenSheet() {
		List<BankDrawnOnMaster> banks = bankDrawnOnMasterService.findAll();

		for (BankDrawnOnMaster bankName : banks) {
			List<NameValueModel> branchNames = bankDrawnOnMasterService.findBranchNameByBankName(bankName.getBankName());

			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRow = xssfWorkBook.createName();

			// Uses the same reduction as the country names, so a bank named "Test Bank" yields
			// "Test_Bank_branch".
			String rangeName = bankName.getBankName() + "_branch";
			rangeName = rangeName.replaceAll("[^\\p{Print}]", UNDERSCORE);
			rangeName = rangeName.replaceAll("[^a-zA-Z0-9]", UNDERSCORE);

			for (String specialCharacter : SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}

			namedRow.setNameName(rangeName);
			if (CollectionUtils.isNotEmpty(branchNames)) {
				XSSFCell lastCell = null;
				for (int i = 0; i < branchNames.size(); i++) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(branchNames.get(i).getValue());
				}

				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

				hiddenSheetRowCount = hiddenSheetRowCount + 1;
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount = hiddenSheetRowCount + 1;
			}
		}
	}

	/**
	 * Walks the banks the same way and runs the same branch query, but writes each entry's code
	 * into rows named bank name plus "_ifsc". With B banks, the branch and IFSC helpers together
	 * add 2B lookup rows.
	 */
	public void addALLIfscCodeToHiddenSheet() {
		List<BankDrawnOnMaster> banks = bankDrawnOnMasterService.findAll();

		for (BankDrawnOnMaster bankName : banks) {
			List<NameValueModel> branchNames = bankDrawnOnMasterService.findBranchNameByBankName(bankName.getBankName());

			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRow = xssfWorkBook.createName();

			String rangeName = bankName.getBankName() + "_ifsc";
			rangeName = rangeName.replaceAll("[^\\p{Print}]", UNDERSCORE);
			rangeName = rangeName.replaceAll("[^a-zA-Z0-9]", UNDERSCORE);

			for (String specialCharacter : SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}

			namedRow.setNameName(rangeName);
			if (CollectionUtils.isNotEmpty(branchNames)) {
				XSSFCell lastCell = null;
				for (int i = 0; i < branchNames.size(); i++) {
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(branchNames.get(i).getCode());
				}

				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

				hiddenSheetRowCount = hiddenSheetRowCount + 1;
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount = hiddenSheetRowCount + 1;
			}
		}
	}

	/**
	 * Builds the whole template and returns the result of generateExcelFile. The steps run in
	 * order: reset the counter, create the workbook and sheets, fill the lookup rows, load labels,
	 * write styled headers and validations, select students, write one row per student, and hide
	 * the lookup sheet. isSchool is used only by the two loader-header lookups, and
	 * studentsToConsider only to decide which students are listed.
	 */
	public synchronized String generate(List<WSStudentUpdateImportModel> studentsToConsider, Boolean isSchool) {
		// Reset so the first list lands on row 0 of the new sheet. Otherwise a second call would
		// start below the previous run's rows.
		hiddenSheetRowCount = 0;
		Long academeyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Fetched once and shared by the city helper and the three country-code helpers; the state
		// helper fetches its own list.
		List<Country> countries = countryService.findAll();

		xssfWorkBook = new XSSFWorkbook();
		// Creation order fixes the sheet indexes: EntrySheet is 0 and hiddenDataSheet is 1, which
		// the visibility call at the end depends on. The sheet name must also match
		// HIDDEN_DATA_SHEET_COLUMN_REF.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// The utility calls receive the row index as an argument instead of reading the field. The
		// pre-increments hand them 0 through 7 in turn, one index per call.
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCountryToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook,
				countries);
		commonCodeImportUtility.addALLNationalityToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLBloodGropusToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLReligionToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCasteCategoriesToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet,
				xssfWorkBook);
		commonCodeImportUtility.addALLExamCenterVenueToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet,
				xssfWorkBook);
		// After the last utility call the counter still equals the index it handed out (7). This
		// increment moves it to 8, so the first local helper starts on a new row.
		++hiddenSheetRowCount;
		// The local helpers read and advance hiddenSheetRowCount themselves. Their order only
		// decides row positions, since validations refer to names, not rows.
		addALLColorsToHiddenSheet();
		addALLStatesToHiddenSheet();
		addALLCitiesToHiddenSheet(countries);
		addALLMaritalStatusToHiddenSheet();
		addALLAlternateMobileCountryCodeToHiddenSheet(countries);
		addALLMobileCountryCodeToHiddenSheet(countries);
		addALLPhoneCountryCodeToHiddenSheet(countries);
		addALLAccountTypesToHiddenSheet();
		addALLAdvisorsToHiddenSheet(academeyLocationId);
		addALLBankNameToHiddenSheet();
		addALLBranchNameToHiddenSheet();
		addALLIfscCodeToHiddenSheet();

		// Two views of the same configuration: label to LoaderHeader supplies the mandatory and
		// visible flags per header text, and code to label supplies the text for each header
		// constant.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Each header constant is overwritten with its configured label. From here on, the label
		// text is what identifies a column throughout this method.
		COUNT_HEADER = loaderCodeLabelMap.get("STD_PRFL_COUNT_HEADER");
		STUDENTCODE_HEADER = loaderCodeLabelMap.get("STD_PRFL_STUDENTCODE_HEADER");
		ADMISSIONCODE_HEADER = loaderCodeLabelMap.get("STD_PRFL_ADMISSIONCODE_HEADER");
		STUDENTNAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_STUDENTNAME_HEADER");
		PROGRAM_HEADER = loaderCodeLabelMap.get("STD_PRFL_PROGRAM_HEADER");
		BATCH_HEADER = loaderCodeLabelMap.get("STD_PRFL_BATCH_HEADER");
		PERIOD_HEADER = loaderCodeLabelMap.get("STD_PRFL_PERIOD_HEADER");
		SECTION_HEADER = loaderCodeLabelMap.get("STD_PRFL_SECTION_HEADER");
		NEW_STUDENT_ID_HEADER = loaderCodeLabelMap.get("STD_PRFL_NEW_STUDENT_ID_HEADER");
		SALUTATION_HEADER = loaderCodeLabelMap.get("STD_PRFL_SALUTATION_HEADER");
		FIRSTNAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_FIRSTNAME_HEADER");
		MIDDLENAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_MIDDLENAME_HEADER");
		LASTNAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_LASTNAME_HEADER");
		SHORTNAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_SHORTNAME_HEADER");
		PRINTNAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_PRINTNAME_HEADER");
		EXAMINATION_BOARD_NUMBER_HEADER = loaderCodeLabelMap.get("STD_PRFL_EXAMINATION_BOARD_NUMBER_HEADER");
		GENDER_HEADER = loaderCodeLabelMap.get("STD_PRFL_GENDER_HEADER");
		DATE_OF_BIRTH_HEADER = loaderCodeLabelMap.get("STD_PRFL_DATE_OF_BIRTH_HEADER");
		// This key uses the prefix STD_PREL; map lookups are exact, so the configured code must
		// carry the same spelling.
		PLACE_OF_BIRTH_HEADER = loaderCodeLabelMap.get("STD_PREL_PLACE_OF_BIRTH_HEADER");
		COUNTRY_HEADER = loaderCodeLabelMap.get("STD_PRFL_COUNTRY_HEADER");
		NATIONALITY_HEADER = loaderCodeLabelMap.get("STD_PRFL_NATIONALITY_HEADER");
		NATIONAL_ID_HEADER = loaderCodeLabelMap.get("STD_PRFL_NATIONAL_ID_HEADER");
		EMAILID_HEADER = loaderCodeLabelMap.get("STD_PRFL_EMAILID_HEADER");
		ALTERNATE_EMAIL_ID_HEADER = loaderCodeLabelMap.get("STD_PRFL_ALTERNATE_EMAIL_ID_HEADER");
		MOBILE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("STD_PRFL_MOBILE_COUNTRY_CODE_HEADER");
		MOBILENO_HEADER = loaderCodeLabelMap.get("STD_PRFL_MOBILENO_HEADER");
		ALTERNATE_MOBILE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("STD_PRFL_ALTERNATE_MOBILE_COUNTRY_CODE_HEADER");
		ALTERNATE_MOBILENO_HEADER = loaderCodeLabelMap.get("STD_PRFL_ALTERNATE_MOBILENO_HEADER");
		PHONE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("STD_PRFL_PHONE_COUNTRY_CODE_HEADER");
		PHONE_AREA_CODE_HEADER = loaderCodeLabelMap.get("STD_PRFL_PHONE_AREA_CODE_HEADER");
		PHONENO_HEADER = loaderCodeLabelMap.get("STD_PRFL_PHONENO_HEADER");
		BLOODGROUP_HEADER = loaderCodeLabelMap.get("STD_PRFL_BLOODGROUP_HEADER");
		MARITAL_STATUS_HEADER = loaderCodeLabelMap.get("STD_PRFL_MARITAL_STATUS_HEADER");
		RELIGION_HEADER = loaderCodeLabelMap.get("STD_PRFL_RELIGION_HEADER");
		CAST_CATEGORY_HEADER = loaderCodeLabelMap.get("STD_PRFL_CAST_CATEGORY_HEADER");
		CATEGORY_HEADER = loaderCodeLabelMap.get("STD_PRFL_CATEGORY_HEADER");
		FAMILY_INCOME_HEADER = loaderCodeLabelMap.get("STD_PRFL_FAMILY_INCOME_HEADER");
		ACCOUNTING_KEY_HEADER = loaderCodeLabelMap.get("STD_PRFL_ACCOUNTING_KEY_HEADER");
		BENEFICIARY_NAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_BENEFICIARY_NAME_HEADER");
		BANK_NAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_BANK_NAME_HEADER");
		ACCOUNT_NO_HEADER = loaderCodeLabelMap.get("STD_PRFL_ACCOUNT_NO_HEADER");
		ACCOUNT_TYPE_HEADER = loaderCodeLabelMap.get("STD_PRFL_ACCOUNT_TYPE_HEADER");
		BRANCH_NAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_BRANCH_NAME_HEADER");
		IFSC_CODE_HEADER = loaderCodeLabelMap.get("STD_PRFL_IFSC_CODE_HEADER");
		HEIGHT_HEADER = loaderCodeLabelMap.get("STD_PRFL_HEIGHT_HEADER");
		WEIGHT_HEADER = loaderCodeLabelMap.get("STD_PRFL_WEIGHT_HEADER");
		EYE_COLOR_HEADER = loaderCodeLabelMap.get("STD_PRFL_EYE_COLOR_HEADER");
		HAIR_COLOR_HEADER = loaderCodeLabelMap.get("STD_PRFL_HAIR_COLOR_HEADER");
		PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER = loaderCodeLabelMap
				.get("STD_PRFL_PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER");
		ADVISOR_NAME_HEADER = loaderCodeLabelMap.get("STD_PRFL_ADVISOR_NAME_HEADER");
		ADMISSION_DATE_HEADER = loaderCodeLabelMap.get("STD_PRFL_ADMISSION_DATE_HEADER");
		VALID_TILL_HEADER = loaderCodeLabelMap.get("STD_PRFL_VALID_TILL_HEADER");
		NEW_PASSWORD_HEADER = loaderCodeLabelMap.get("STD_PRFL_NEW_PASSWORD_HEADER");
		NEW_ADMISSION_ID_HEADER = loaderCodeLabelMap.get("STD_PRFL_NEW_ADMISSION_ID_HEADER");
		FULL_ADDRESS_HEADER = loaderCodeLabelMap.get("STD_PRFL_FULL_ADDRESS_HEADER");
		COUNTRY_ADDRESS_HEADER = loaderCodeLabelMap.get("STD_PRFL_COUNTRY_ADDRESS_HEADER");
		STATE_HEADER = loaderCodeLabelMap.get("STD_PRFL_STATE_HEADER");
		CITY_ADDRESS_HEADER = loaderCodeLabelMap.get("STD_PRFL_CITY_ADDRESS_HEADER");
		PINCODE_HEADER = loaderCodeLabelMap.get("STD_PRFL_PINCODE_HEADER");
		// These three keys have no STD_PRFL_ prefix, unlike the others.
		EXTERNAL_SYSTEM_REFERENCE_1_HEADER = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_1");
		EXTERNAL_SYSTEM_REFERENCE_2_HEADER = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_2");
		EXTERNAL_SYSTEM_REFERENCE_3_HEADER = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_3");
		EXAM_CENTER_VENUE_HEADER = loaderCodeLabelMap.get("STD_PRFL_EXAM_CENTER_VENUE");
		ACADEMIC_BANK_CREDITS_HEADER = loaderCodeLabelMap.get("STD_PRFL_ACADEMIC_BANK_CREDITS_HEADER");
		NAAD_STUDENT_HEADER = loaderCodeLabelMap.get("STD_PRFL_NAAD_STUDENT_HEADER");
		COA_STUDENT_HEADER = loaderCodeLabelMap.get("STD_PRFL_COA_STUDENT_HEADER");

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Position in this array is the column index on the entry sheet. The dependent validations
		// use fixed offsets into it: State follows Country-Address, City follows State, and Branch
		// Name and IFSC Code sit three and four columns after Bank Name. Reordering these entries
		// would point the INDIRECT lookups at the wrong cells.
		String studentSelfDetailsHeaderSheet[] = { COUNT_HEADER, STUDENTCODE_HEADER, ADMISSIONCODE_HEADER,
				STUDENTNAME_HEADER, PROGRAM_HEADER, BATCH_HEADER, PERIOD_HEADER, SECTION_HEADER, NEW_STUDENT_ID_HEADER,
				SALUTATION_HEADER, FIRSTNAME_HEADER, MIDDLENAME_HEADER, LASTNAME_HEADER, SHORTNAME_HEADER,
				PRINTNAME_HEADER, EXAMINATION_BOARD_NUMBER_HEADER, GENDER_HEADER, DATE_OF_BIRTH_HEADER,
				PLACE_OF_BIRTH_HEADER, COUNTRY_HEADER, NATIONALITY_HEADER, NATIONAL_ID_HEADER, EMAILID_HEADER,
				ALTERNATE_EMAIL_ID_HEADER, MOBILE_COUNTRY_CODE_HEADER, MOBILENO_HEADER,
				ALTERNATE_MOBILE_COUNTRY_CODE_HEADER, ALTERNATE_MOBILENO_HEADER, PHONE_COUNTRY_CODE_HEADER,
				PHONE_AREA_CODE_HEADER, PHONENO_HEADER, BLOODGROUP_HEADER, MARITAL_STATUS_HEADER, RELIGION_HEADER,
				CAST_CATEGORY_HEADER, CATEGORY_HEADER, FAMILY_INCOME_HEADER, ACCOUNTING_KEY_HEADER,
				BENEFICIARY_NAME_HEADER, BANK_NAME_HEADER, ACCOUNT_NO_HEADER, ACCOUNT_TYPE_HEADER, BRANCH_NAME_HEADER,
				IFSC_CODE_HEADER, HEIGHT_HEADER, WEIGHT_HEADER, EYE_COLOR_HEADER, HAIR_COLOR_HEADER,
				PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER, ADVISOR_NAME_HEADER, ADMISSION_DATE_HEADER,
				VALID_TILL_HEADER, NEW_PASSWORD_HEADER, NEW_ADMISSION_ID_HEADER, FULL_ADDRESS_HEADER,
				COUNTRY_ADDRESS_HEADER, STATE_HEADER, CITY_ADDRESS_HEADER, PINCODE_HEADER,
				EXTERNAL_SYSTEM_REFERENCE_1_HEADER, EXTERNAL_SYSTEM_REFERENCE_2_HEADER,
				EXTERNAL_SYSTEM_REFERENCE_3_HEADER, EXAM_CENTER_VENUE_HEADER, ACADEMIC_BANK_CREDITS_HEADER,
				NAAD_STUDENT_HEADER, COA_STUDENT_HEADER

		};

		// The header row is taller than data rows so wrapped labels fit; every column starts 13
		// characters wide.
		headerRow.setHeightInPoints(29);
		xssfEntrySheet.setDefaultColumnWidth(13);

		// White bold text, used by the mandatory style so labels stand out on the coral fill.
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

		// Black bold text, used by the optional header style on its white fill.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		// Mandatory header style: coral dotted fill, centered and wrapped text, double top border
		// and thin bottom border.
		XSSFCellStyle mendateCellStyle = xssfWorkBook.createCellStyle();
		mendateCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		mendateCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		mendateCellStyle.setAlignment(HorizontalAlignment.CENTER);
		mendateCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		mendateCellStyle.setBorderTop(BorderStyle.DOUBLE);
		mendateCellStyle.setBorderBottom(BorderStyle.THIN);
		mendateCellStyle.setWrapText(true);
		mendateCellStyle.setFont(headerFont);

		// Optional header style: the same layout as the mandatory one, but with a white fill and
		// black text.
		XSSFCellStyle optionalCellStyle = xssfWorkBook.createCellStyle();
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		optionalCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		optionalCellStyle.setAlignment(HorizontalAlignment.CENTER);
		optionalCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		optionalCellStyle.setBorderTop(BorderStyle.DOUBLE);
		optionalCellStyle.setBorderBottom(BorderStyle.THIN);
		optionalCellStyle.setWrapText(true);
		optionalCellStyle.setFont(headerNonMandatoryFont);
		optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		// One helper tied to the entry sheet builds every list constraint and validation below.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// i is the next header column. createCell(i++) advances it before the branches run, so the
		// current column is i - 1 in everything that follows: the first header uses column 0 while
		// i is already 1.
		int i = 0;
		// Validations cover zero-based rows 1 to 65536, from the row directly under the header
		// down to spreadsheet row 65537. The header row 0 is left without a dropdown.
		int firstRow = 1;
		int lastRow = 65536;

		// Read once per run. When true, the bank name, branch and IFSC columns also get dropdowns.
		Boolean isCheckboxSelected = standardMasterService.isCheckboxSelected();

		for (String headers : studentSelfDetailsHeaderSheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);

			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Mandatory columns always stay visible; only optional columns whose configuration
			// marks them not visible are hidden.
			if (loaderHeaderLabelMap.get(headers).getIsMandatory()) {
				cell.setCellStyle(mendateCellStyle);
			} else {
				cell.setCellStyle(optionalCellStyle);

				if (loaderHeader != null && !loaderHeader.getIsVisible())
					xssfEntrySheet.setColumnHidden(i - 1, true);
			}

			// Each branch adds a list validation whose source is a defined name. The branches form
			// one else-if chain, so each column receives at most one validation.
			if (headers.equalsIgnoreCase(SALUTATION_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(GENDER_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GENDER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(COUNTRY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(NATIONALITY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(NATIONALITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(MOBILE_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(ALTERNATE_MOBILE_COUNTRY_CODE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ALTERNATE_MOBILE_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(PHONE_COUNTRY_CODE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PHONE_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(BLOODGROUP_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BLOOD_GROUP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(MARITAL_STATUS_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MARITAL_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(RELIGION_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RELIGION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(CAST_CATEGORY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(CAST_CATEGORY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(EYE_COLOR_HEADER)) {
				// Eye color and hair color share the COLOR list, just as Country and
				// Country-Address share COUNTRY.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COLOR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(HAIR_COLOR_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COLOR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(COUNTRY_ADDRESS_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(STATE_HEADER)) {
				// INDIRECT("RC[-1]",0) reads, in R1C1 notation, the cell one column left in the
				// same row, which is Country-Address. Joined with "_states", this picks the
				// per-country list written by addALLStatesToHiddenSheet.
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_states\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(CITY_ADDRESS_HEADER)) {
				// From the City column, RC[-2] is Country-Address and RC[-1] is State. Joined with
				// "_cities", they match the names from addALLCitiesToHiddenSheet, which also join
				// country and region without a separator.
				String valid = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_cities\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(ACCOUNT_TYPE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACCOUNT_TYPE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(ADVISOR_NAME_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ADVISOR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(EXAM_CENTER_VENUE_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(EXAM_CENTER_VENUE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
						cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (isCheckboxSelected) {
				if (headers.equalsIgnoreCase(BANK_NAME_HEADER)) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(BANK_NAME);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else if (headers.equalsIgnoreCase(BRANCH_NAME_HEADER)) {
					// Counted from Branch Name, RC[-3] is the Bank Name cell of the same row.
					String valid = createValidation("INDIRECT(\"RC[-3]\",0),\"_branch\"");
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(valid);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);

				} else if (headers.equalsIgnoreCase(IFSC_CODE_HEADER)) {
					// Counted from IFSC Code, RC[-4] is the Bank Name cell of the same row.
					String valid = createValidation("INDIRECT(\"RC[-4]\",0),\"_ifsc\"");
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(valid);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1,
							i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint,
							cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
			}
		}

		List<Long> programIds = new ArrayList<>();
		List<Long> batchIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		List<StudentDetailModel> studentDetailModels = null;

		// Collects the non-null program, batch, period and section ids of every requested model
		// into four independent lists. A model missing one id still contributes the others, so the
		// lists can differ in length.
		for (WSStudentUpdateImportModel model : studentsToConsider) {
			if (model.getProgramId() != null) {
				programIds.add(model.getProgramId());
			}
			if (model.getBatchId() != null) {
				batchIds.add(model.getBatchId());
			}
			if (model.getPeriodId() != null) {
				periodIds.add(model.getPeriodId());
			}
			if (model.getSectionId() != null) {
				sectionIds.add(model.getSectionId());
			}
		}
		// The presence of a program id decides the query. With at least one, students are fetched
		// for the four id lists. With none, including an empty studentsToConsider, every student
		// returned for the logged-in academy location is listed.
		if (!programIds.isEmpty()) {
			studentDetailModels = studentService.fetchTheListofPersonsForImportUtilty(programIds, batchIds, periodIds,
					sectionIds);
		} else {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			studentDetailModels = studentService.fetchTheStudentsForStudentUpdateByImportUtility(academyLocationId);
		}

		// Data rows start at 1, directly under the header row.
		int j = 1;
		// Style for the identifying columns (count through section): turquoise dotted fill with an
		// 8-point black font. All other data cells keep the default style.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.getIndex());
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		// With no students, the entry sheet holds only the header row and its validations.
		if (studentDetailModels != null && !studentDetailModels.isEmpty()) {
			for (StudentDetailModel studentRec : studentDetailModels) {
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);

				int k = 0;

				// Walks the columns in header order and creates a cell in every one. A column that
				// matches no branch, or whose source model is null, stays blank.
				for (String columns : studentSelfDetailsHeaderSheet) {
					XSSFCell cell = studentROW.createCell(k++);

					if (columns.equalsIgnoreCase(COUNT_HEADER)) {
						// The count is unboxed with intValue, so every record needs a non-null
						// count.
						cell.setCellValue(studentRec.getCount().intValue());
						cell.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(STUDENTCODE_HEADER)) {
						cell.setCellValue(studentRec.getStudentCode());
						cell.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(ADMISSIONCODE_HEADER)) {
						cell.setCellValue(studentRec.getAdmissionCode());
						cell.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(STUDENTNAME_HEADER)) {
						cell.setCellValue(studentRec.getStudentName());
						cell.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(PROGRAM_HEADER)) {
						cell.setCellValue(studentRec.getProgramName());
						cell.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(BATCH_HEADER)) {
						cell.setCellValue(studentRec.getBatchName());
						cell.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(PERIOD_HEADER)) {
						cell.setCellValue(studentRec.getPeriodName());
						cell.setCellStyle(xssfCell);
					}

					if (columns.equalsIgnoreCase(SECTION_HEADER)) {
						cell.setCellValue(studentRec.getSectonName());
						cell.setCellStyle(xssfCell);
					}

					// Personal-data columns are filled only when the student has a personal data
					// model; otherwise they all stay blank.
					if (studentRec.getStudentPersonalDataModel() != null) {
						if (columns.equalsIgnoreCase(SALUTATION_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getSalutation());
						}

						if (columns.equalsIgnoreCase(FIRSTNAME_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getFirstName());
						}

						if (columns.equalsIgnoreCase(MIDDLENAME_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getMiddleName());
						}

						if (columns.equalsIgnoreCase(LASTNAME_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getLastName());
						}

						if (columns.equalsIgnoreCase(SHORTNAME_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getShortName());
						}
						if (columns.equalsIgnoreCase(PRINTNAME_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getPrintName());
						}

						if (columns.equalsIgnoreCase(EXAMINATION_BOARD_NUMBER_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getBoardNumber());
						}

						// A null gender writes an empty string, as the other code-valued fields
						// below do, so the cell holds an empty string instead of staying blank.
						if (columns.equalsIgnoreCase(GENDER_HEADER)) {
							if ((studentRec.getStudentPersonalDataModel().getGenderCSM()) != null) {
								cell.setCellValue((studentRec.getStudentPersonalDataModel().getGenderCSM().getValue()));
							} else {
								cell.setCellValue("");
							}
						}

						// Dates are written as formatted strings through the shared formatter, not
						// as spreadsheet date values.
						if (columns.equalsIgnoreCase(DATE_OF_BIRTH_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getDateOfBirth() != null) {
								String date = sdf.format(studentRec.getStudentPersonalDataModel().getDateOfBirth());
								cell.setCellValue(date);
							} else {
								cell.setCellValue("");
							}
						}

						if (columns.equalsIgnoreCase(PLACE_OF_BIRTH_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getPlaceOfBirth());
						}

						if (columns.equalsIgnoreCase(COUNTRY_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getCountry());
						}

						if (columns.equalsIgnoreCase(NATIONALITY_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getNationality());
						}
						if (columns.equalsIgnoreCase(NATIONAL_ID_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getNationalID());
						}

						if (columns.equalsIgnoreCase(EMAILID_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getEmailId());
						}

						if (columns.equalsIgnoreCase(ALTERNATE_EMAIL_ID_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getAlternateEmailId());
						}

						if (columns.equalsIgnoreCase(MOBILE_COUNTRY_CODE_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getMobileCountryCode());
						}

						if (columns.equalsIgnoreCase(MOBILENO_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getMobileNo());
						}

						if (columns.equalsIgnoreCase(ALTERNATE_MOBILE_COUNTRY_CODE_HEADER)) {
							cell.setCellValue(
									studentRec.getStudentPersonalDataModel().getAlternateMobileCountryCode());
						}
						if (columns.equalsIgnoreCase(ALTERNATE_MOBILENO_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getAlternateMobileNo());
						}
						if (columns.equalsIgnoreCase(PHONE_COUNTRY_CODE_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getPhoneCountryCode());
						}
						if (columns.equalsIgnoreCase(PHONE_AREA_CODE_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getPhoneAreaCode());
						}
						if (columns.equalsIgnoreCase(PHONENO_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getPhoneNo());
						}
						if (columns.equalsIgnoreCase(BLOODGROUP_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getBloodGroup() != null) {
								cell.setCellValue(studentRec.getStudentPersonalDataModel().getBloodGroup().getCodeValue());
							} else {
								cell.setCellValue("");
							}
						}
						if (columns.equalsIgnoreCase(MARITAL_STATUS_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getMarritalStatus() != null) {
								cell.setCellValue(
										studentRec.getStudentPersonalDataModel().getMarritalStatus().getValue());
							} else {
								cell.setCellValue("");
							}
						}
						if (columns.equalsIgnoreCase(RELIGION_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getReligion());
						}
						if (columns.equalsIgnoreCase(CAST_CATEGORY_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getCastCategory());
						}

						if (columns.equalsIgnoreCase(CATEGORY_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getCategory());
						}

						// A null income leaves the cell blank; a present one is written as a
						// numeric cell through doubleValue.
						if (columns.equalsIgnoreCase(FAMILY_INCOME_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getFamilyIncome() != null) {
								cell.setCellValue(studentRec.getStudentPersonalDataModel().getFamilyIncome().doubleValue());
							}
						}

						if (columns.equalsIgnoreCase(ACCOUNTING_KEY_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getAccountingKey());
						}

						if (columns.equalsIgnoreCase(BENEFICIARY_NAME_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getBeneficiaryName());
						}

						if (columns.equalsIgnoreCase(BANK_NAME_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getBankName());
						}
						if (columns.equalsIgnoreCase(ACCOUNT_NO_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getAccountNo());
						}

						if (columns.equalsIgnoreCase(ACCOUNT_TYPE_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getAccountType());
						}

						if (columns.equalsIgnoreCase(BRANCH_NAME_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getBranchName());
						}

						if (columns.equalsIgnoreCase(IFSC_CODE_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getIfscCode());
						}

						if (columns.equalsIgnoreCase(HEIGHT_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getHeight());
						}

						if (columns.equalsIgnoreCase(WEIGHT_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getWeight());
						}

						// Colors are written by code name, the same strings the COLOR list holds,
						// so prefilled values match the dropdown.
						if (columns.equalsIgnoreCase(EYE_COLOR_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getEyeColor() != null) {
								cell.setCellValue(studentRec.getStudentPersonalDataModel().getEyeColor().getCodeName());
							} else {
								cell.setCellValue("");
							}
						}
						if (columns.equalsIgnoreCase(HAIR_COLOR_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getHairColor() != null) {
								cell.setCellValue(studentRec.getStudentPersonalDataModel().getHairColor().getCodeName());
							} else {
								cell.setCellValue("");
							}
						}
						if (columns.equalsIgnoreCase(PHYSICAL_CHARACTERISTICS_UPDATE_DATE_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getPhysicalCharacteristicsUpdateDate() != null) {
								String date = sdf
										.format(studentRec.getStudentPersonalDataModel().getPhysicalCharacteristicsUpdateDate());
								cell.setCellValue(date);
							} else {
								cell.setCellValue("");
							}
						}
						if (columns.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_1_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getExternalSysRefOne());
						}
						if (columns.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_2_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getExternalSysRefTwo());
						}
						if (columns.equalsIgnoreCase(EXTERNAL_SYSTEM_REFERENCE_3_HEADER)) {
							cell.setCellValue(studentRec.getStudentPersonalDataModel().getExternalSysRefThree());
						}
						if (columns.equalsIgnoreCase(EXAM_CENTER_VENUE_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getExamCenterVenue() != null) {
								cell.setCellValue(studentRec.getStudentPersonalDataModel().getExamCenterVenue().getCodeValue());
							} else {
								cell.setCellValue("");
							}
						}
						if (columns.equalsIgnoreCase(ACADEMIC_BANK_CREDITS_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getAcademicBankCredits() != null) {
								cell.setCellValue(studentRec.getStudentPersonalDataModel().getAcademicBankCredits());
							} else {
								cell.setCellValue("");
							}
						}
						if (columns.equalsIgnoreCase(NAAD_STUDENT_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getNaadStudent() != null) {
								cell.setCellValue(studentRec.getStudentPersonalDataModel().getNaadStudent());
							} else {
								cell.setCellValue("");
							}
						}
						if (columns.equalsIgnoreCase(COA_STUDENT_HEADER)) {
							if (studentRec.getStudentPersonalDataModel().getCoaStudent() != null) {
								cell.setCellValue(studentRec.getStudentPersonalDataModel().getCoaStudent());
							} else {
								cell.setCellValue("");
							}
						}
					}
					// Address columns come from the current address model and stay blank when it
					// is null. Only the full address swaps null for an empty string.
					if (studentRec.getCurrentAddressDetailModel() != null) {
						if (columns.equalsIgnoreCase(FULL_ADDRESS_HEADER)) {
							cell.setCellValue(
									studentRec.getCurrentAddressDetailModel().getFullAddress() != null
											? studentRec.getCurrentAddressDetailModel().getFullAddress()
											: "");
						}

						if (columns.equalsIgnoreCase(COUNTRY_ADDRESS_HEADER)) {
							cell.setCellValue(studentRec.getCurrentAddressDetailModel().getCountry());
						}

						if (columns.equalsIgnoreCase(STATE_HEADER)) {
							cell.setCellValue(studentRec.getCurrentAddressDetailModel().getState());
						}

						if (columns.equalsIgnoreCase(CITY_ADDRESS_HEADER)) {
							cell.setCellValue(studentRec.getCurrentAddressDetailModel().getCity());
						}

						if (columns.equalsIgnoreCase(PINCODE_HEADER)) {
							cell.setCellValue(studentRec.getCurrentAddressDetailModel().getPincode());
						}
					}

					// Admission and validity dates come from the student record itself, outside
					// the personal-data block. A null date leaves the cell blank.
					if (columns.equalsIgnoreCase(ADMISSION_DATE_HEADER)) {
						if (studentRec.getAdmissionDate() != null) {
							String date = sdf.format(studentRec.getAdmissionDate());
							cell.setCellValue(date);
						}
					} else if (columns.equalsIgnoreCase(VALID_TILL_HEADER)) {
						if (studentRec.getValidTill() != null) {
							String date = sdf.format(studentRec.getValidTill());
							cell.setCellValue(date);
						}
					}
					// The advisor cell is written only when the student has an advisor id. It then
					// holds the advisor name, or an empty string when the name is null.
					if (columns.equalsIgnoreCase(ADVISOR_NAME_HEADER)) {
						if (studentRec.getStudentPersonalDataModel() != null
								&& studentRec.getStudentPersonalDataModel().getAdvisorId() != null) {
							String advisorName = studentRec.getStudentPersonalDataModel().getAdvisorName();
							if (advisorName != null) {
								cell.setCellValue(advisorName);
							} else
								cell.setCellValue("");
						}
					}
				}
			}
		}
		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's unhide dialog, while
		// defined names and validations still read from it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The finished workbook goes to generateExcelFile with a fixed base name, and its result
		// is returned to the caller.
		return generateExcelFile("StudentProfileUpdationTempalte", xssfWorkBook);
	}
}
