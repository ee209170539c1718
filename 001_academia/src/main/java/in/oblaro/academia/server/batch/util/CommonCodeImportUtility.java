/*
 * Fills a hidden worksheet with lookup rows and checks values read from imported spreadsheet rows.
 * Each add...ToHiddenSheet method loads one list from a service, a helper or an enum. It writes
 * the list into a single row and registers a workbook name whose formula covers that row. The
 * remaining methods parse dates in many shapes and test phone numbers, ISD codes, emails, times,
 * amounts and IDs. One method scores a password against the first stored password policy. The
 * class keeps no state between calls beyond its injected services, so the caller tracks which
 * hidden-sheet row each list goes into.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.ExamCenterVenueEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.mapper.WSStudentProgramAttendanceMapper;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserPasswordPolicy;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserPasswordPolicyService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Component;

/**
 * Spring builds this as a bean and injects the services below. No field changes after injection,
 * and every formatter or pattern is created inside the method that uses it.
 */
@Component
public class CommonCodeImportUtility {

	/**
	 * Date layouts used with DAOUtil.convertStringToDate and isThisDateValid. The digit-only names
	 * end in 2 for the slash form and have no suffix for the dash form, and one M or d allows a
	 * single-digit month or day.
	 */
	private static final String D_M_YYYY2 = "d/M/yyyy";

	private static final String D_M_YY2 = "d/M/yy";

	private static final String D_M_YYYY = "d-M-yyyy";

	private static final String D_M_YY = "d-M-yy";

	private static final String YYYY_M_D = "yyyy-M-d";

	private static final String DD_MM_YYYY2 = "dd/MM/yyyy";

	private static final String DD_MM_YYYY = "dd-MM-yyyy";

	private static final String DD_MM_YY2 = "dd/MM/yy";

	private static final String DD_MM_YY = "dd-MM-yy";

	private static final String YYYY_MM_DD2 = "yyyy/MM/dd";

	private static final String YYYY_MM_DD = "yyyy-MM-dd";

	private static final String D_MM_YY = "d-MM-yy";

	private static final String D_MM_YY2 = "d/MM/yy";

	private static final String D_MM_YYYY = "d-MM-yyyy";

	private static final String D_MM_YYYY2 = "d/MM/yyyy";

	private static final String DD_M_YY = "dd-M-yy";

	private static final String DD_M_YY2 = "dd/M/yy";

	private static final String DD_M_YYYY = "dd-M-yyyy";

	private static final String DD_M_YYYY2 = "dd/M/yyyy";
	
	/**
	 * Month comes first here, unlike every other layout in this class; it is reached only as the
	 * last fallback in the lenient parser.
	 */
	private static final String MM_DD_YY = "MM/dd/yyyy";

	/**
	 * Absolute reference anchored on column A of the sheet named hiddenDataSheet. Each writer
	 * appends a one-based row number and, for a non-empty list, a colon, the last column letter
	 * and the same row again. The sheet passed in must therefore be the one with that name.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/**
	 * Lookup services used to fill the hidden rows and to resolve users, countries and password
	 * policies during validation.
	 */
	@Autowired
	private SalutationService salutationService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private NationalityService nationalityService;

	@Autowired
	private DomicileService domicileService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private ReligionService religionService;

	@Autowired
	private ProgramGroupService programGroupService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserPasswordPolicyService userPasswordPolicyService;

	@Autowired
	private UserService userService;

	@Autowired
	private GenderService genderService;

	// Named ranges
	private static final String SALUTATION = "salutationName";
	private static final String GENDER = "gender";
	private static final String COUNTRY = "country";
	private static final String NATIONALITY = "nationality";
	private static final String DOMICILE = "domicile";
	private static final String ADVISOR = "advisor";
	private static final String ACADEMYLOCATION = "academyLocation";
	private static final String BLOOD_GROUP = "bloodGroup";
	/**
	 * The cell and alternate country-code lists hold the same ISD data but need separate names,
	 * because a workbook accepts each name text only once.
	 */
	private static final String CELL_COUNTRY_CODE = "CellCountryCode";
	private static final String CAST_CATEGORY = "CastCategory";
	private static final String RELIGION = "ReligionName";
	private static final String PROGRAM_GROUP = "ProgramGroup";
	private static final String TYPE_OF_ADMISSION = "typeOfAdmission";
	private static final String ALTERNATE_CELL_COUNTRY_CODE = "AlternateCellCountryCode";
	private static final String EXAM_CENTER_VENUE = "examCenterVenue";
	
	
	
	/**
	 * Writes one salutation name per cell, starting at column A of row hiddenSheetRowCount, and
	 * names that row salutationName. Calling this twice on one workbook, or reusing the row index
	 * for another list, collides with what the first call created.
	 */
	public void addALLSalutationsToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<Salutation> salutations = salutationService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedSalutationRow = xssfWorkBook.createName();
		namedSalutationRow.setNameName(SALUTATION);
		if (CollectionUtils.isNotEmpty(salutations)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < salutations.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(salutations.get(i).getSalutationName());
			}
			// POI rows are zero-based and formula rows are one-based, hence the +1. With row index
			// 3 and four salutations the formula is hiddenDataSheet!$A$4:$D$4.
			namedSalutationRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			// With no salutations the name still exists and points at the single empty cell A of
			// that row, e.g. hiddenDataSheet!$A$4.
			namedSalutationRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		// The int parameter is passed by value, so this increment is not seen by the caller, which
		// must advance its own row counter before the next add call.
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each Gender code value across one row under the name gender. lastCell is read after
	 * the loop with no empty check, so this relies on Gender.getGenders() returning at least one
	 * entry.
	 */
	public void addALLGendersToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<Gender> genders = Gender.getGenders();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedGendersRow = xssfWorkBook.createName();
		namedGendersRow.setNameName(GENDER);
		XSSFCell lastCell = null;
		for (int i = 0; i < genders.size(); i++) {
			Gender gender = genders.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(gender.getCodeValue());
		}

		namedGendersRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Same layout as addALLGendersToHiddenSheet but reads the values from genderService and uses
	 * the same name text gender. Only one of the two gender writers can run against a given
	 * workbook.
	 */
	public void addALLGendersToHiddenSheetFromCSM(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<GenderCSM> genderList = genderService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedGendersRow = xssfWorkBook.createName();
		namedGendersRow.setNameName(GENDER);
		XSSFCell lastCell = null;
		for (int i = 0; i < genderList.size(); i++) {
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(genderList.get(i).getValue());
		}

		// An empty list leaves lastCell null and falls back to column index 0. The formula then
		// becomes a one-cell range such as hiddenDataSheet!$A$2:$A$2.
		namedGendersRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell != null ? lastCell.getColumnIndex() : 0) + "$"
				+ (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Loads every country through countryService and writes the country names under the name
	 * country. An empty result produces the one-cell formula.
	 */
	public void addALLCountryToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<Country> countries = countryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcountryRow = xssfWorkBook.createName();
		namedcountryRow.setNameName(COUNTRY);
		if (CollectionUtils.isNotEmpty(countries)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countries.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(countries.get(i).getCountryName());
			}
			namedcountryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedcountryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Same as the other overload but writes a country list supplied by the caller, so no
	 * repository call is made. It registers the same name country, so only one overload can run
	 * per workbook.
	 */
	public void addALLCountryToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook , List<Country> countries) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcountryRow = xssfWorkBook.createName();
		namedcountryRow.setNameName(COUNTRY);
		if (CollectionUtils.isNotEmpty(countries) ) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countries.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(countries.get(i).getCountryName());
			}
			namedcountryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedcountryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes every nationality value from nationalityService under the name nationality, with the
	 * single-cell fallback when there are none.
	 */
	public void addALLNationalityToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<Nationality> nationalities = nationalityService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedNationalityRow = xssfWorkBook.createName();
		namedNationalityRow.setNameName(NATIONALITY);
		if (CollectionUtils.isNotEmpty(nationalities)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < nationalities.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(nationalities.get(i).getValue());
			}
			namedNationalityRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedNationalityRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes every domicile value under the name domicile. lastCell is declared outside the check
	 * here but is only dereferenced inside the non-empty branch.
	 */
	public void addALLDomicilesToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<Domicile> domicilesList = domicileService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name nameddomicileRow = xssfWorkBook.createName();
		nameddomicileRow.setNameName(DOMICILE);
		XSSFCell lastCell = null;
		if (CollectionUtils.isNotEmpty(domicilesList)) {
			for (int i = 0; i < domicilesList.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(domicilesList.get(i).getValue());
			}
			nameddomicileRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			nameddomicileRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Limits the list to active staff at the academy locations the helper returns for the current
	 * user, then writes one display name per staff member under the name advisor.
	 */
	public void addALLAdvisorsToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<Long> academyLocaitonIds = academiaHelper.getUserAcademyLocationIds();
		List<Staff> staffs = staffService.findAllActive(academyLocaitonIds, null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(ADVISOR);
		if (CollectionUtils.isNotEmpty(staffs)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				// First and last name are joined with a single space; string concatenation turns a
				// missing part into the text null.
				String advisiorSheet = staffs.get(i).getFirstName() + " " + staffs.get(i).getLastName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(advisiorSheet);
			}
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes the AdmissionType code values under typeOfAdmission. Like the gender enum writer, it
	 * needs a non-empty enum list because lastCell is used after the loop.
	 */
	public void addALLTypeOfAdmissionToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<AdmissionType> admissionTypes = AdmissionType.getAdmissionTypes();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdmissionTypeRow = xssfWorkBook.createName();
		namedAdmissionTypeRow.setNameName(TYPE_OF_ADMISSION);
		XSSFCell lastCell = null;
		for (int i = 0; i < admissionTypes.size(); i++) {
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(admissionTypes.get(i).getCodeValue());
		}
		namedAdmissionTypeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes a single cell holding the academy name and location name for the given id, and names
	 * it academyLocation. When findById returns null, no row, cell or name is created.
	 */
	public void addALLALToHiddenSheet(int hiddenSheetRowCount, Long academyLocationId, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {

		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		if (academyLocation != null) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			Name namedAcademyLocationRow = xssfWorkBook.createName();
			namedAcademyLocationRow.setNameName(ACADEMYLOCATION);
			XSSFCell lastCell = null;
			int i = 0;
			// The combined label, academy name plus space plus location name, is the exact text an
			// imported cell would have to match if it is compared against this range.
			String academyLocationForhideenSheet = academyLocation.getAcademyName() + " "
					+ academyLocation.getLocationName();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(academyLocationForhideenSheet);

			namedAcademyLocationRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes each BloodGroup code name under bloodGroup. Like the other enum writers, it reads
	 * lastCell after the loop without an empty check.
	 */
	public void addALLBloodGropusToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<BloodGroup> bloodGroups = BloodGroup.getBloodGroups();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedBloodGroupRow = xssfWorkBook.createName();
		namedBloodGroupRow.setNameName(BLOOD_GROUP);
		XSSFCell lastCell = null;
		for (int i = 0; i < bloodGroups.size(); i++) {
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(bloodGroups.get(i).getCodeName());
		}
		namedBloodGroupRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each ExamCenterVenueEnum code value under examCenterVenue, in the order the enum
	 * helper returns them.
	 */
	public void addALLExamCenterVenueToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<ExamCenterVenueEnum> ExamCenterVenueEnums = ExamCenterVenueEnum.getExamCenterVenueEnums();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedExamCenterVenueRow = xssfWorkBook.createName();
		namedExamCenterVenueRow.setNameName(EXAM_CENTER_VENUE);
		XSSFCell lastCell = null;
		for (int i = 0; i < ExamCenterVenueEnums.size(); i++) {
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(ExamCenterVenueEnums.get(i).getCodeValue());
		}
		namedExamCenterVenueRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

	/**
	 * Writes the ISD code of each country from countryService under CellCountryCode. The country
	 * order follows findAll, the same call used for the country names.
	 */
	public void addALLCellCountryCodeToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<Country> countries = countryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedCellcountryCodeRow = xssfWorkBook.createName();
		namedCellcountryCodeRow.setNameName(CELL_COUNTRY_CODE);
		if (CollectionUtils.isNotEmpty(countries)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countries.size(); i++) {
				// Countries without an ISD code still get a cell holding an empty string. Column i
				// therefore always corresponds to the country at list position i.
				if (countries.get(i).getIsdCode() != null) {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(countries.get(i).getIsdCode());
				} else {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue("");
				}
			}
			namedCellcountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedCellcountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each caste category value, converted with toString, under CastCategory. An empty list
	 * gives the one-cell range.
	 */
	public void addALLCasteCategoriesToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<CasteCategory> casteCategories = casteCategoryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedCastCategoryRow = xssfWorkBook.createName();
		namedCastCategoryRow.setNameName(CAST_CATEGORY);
		if (CollectionUtils.isNotEmpty(casteCategories)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < casteCategories.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(casteCategories.get(i).getValue().toString());
			}
			namedCastCategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedCastCategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each religion value under ReligionName, with the single-cell fallback when the
	 * service returns nothing.
	 */
	public void addALLReligionToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<Religion> religions = religionService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedReligionRow = xssfWorkBook.createName();
		namedReligionRow.setNameName(RELIGION);
		if (CollectionUtils.isNotEmpty(religions)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < religions.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(religions.get(i).getValue());
			}
			namedReligionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedReligionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each program group name under ProgramGroup; groups appear in the order
	 * programGroupService.findAll returns them.
	 */
	public void addALLProgamGroupToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<ProgramGroup> programGroups = programGroupService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedProgramGroupRow = xssfWorkBook.createName();
		namedProgramGroupRow.setNameName(PROGRAM_GROUP);
		if (CollectionUtils.isNotEmpty(programGroups)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < programGroups.size(); i++) {
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(programGroups.get(i).getGroupName().toString());
			}
			namedProgramGroupRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedProgramGroupRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * Lenient parser: it tries the regex shapes in a fixed order and converts with the first one
	 * that matches. Only the dd/MM/yyyy branch is validated first. A string that matches no shape,
	 * or that DAOUtil fails to parse, returns null. A null argument throws NullPointerException at
	 * the first matches call.
	 */
	public Date getConvertedDateFromFieldSet(String dateFromFieldSet) {
		Date date = null;

		try {
			// The shapes differ in digit counts per field, so at most one regex matches a given
			// string. The exception is dd/MM/yyyy, which is checked again at the end as
			// month-first.
			if (dateFromFieldSet.matches("\\d{4}-\\d{2}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_MM_DD);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{4}/\\d{2}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_MM_DD2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{2}-\\d{2}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YY);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{2}/\\d{2}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YY2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{2}-\\d{2}-\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YYYY);
				return date;
			}
			// Only this branch checks validity before converting. 05/25/2024 fails as day 05 of
			// month 25, skips every later single-digit shape, and is read by the final MM/dd/yyyy
			// branch as May 25.
			if (dateFromFieldSet.matches("\\d{2}/\\d{2}/\\d{4}") && isThisDateValid(dateFromFieldSet, DD_MM_YYYY2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YYYY2);
				return date;
			}
			// Single-digit day with two-digit month is supported only in slash form here. A dash
			// string such as 5-12-2024 matches nothing in this method and returns null, while the
			// strict overload accepts it.
			if (dateFromFieldSet.matches("\\d{1}/\\d{2}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_MM_YYYY2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{4}-\\d{1}-\\d{1}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_M_D);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}-\\d{1}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YY);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}-\\d{1}-\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YYYY);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}/\\d{1}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YY2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}/\\d{1}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YYYY2);
				return date;
			}
			
			if (dateFromFieldSet.matches("\\d{2}/\\d{1}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_M_YYYY2);
				return date;
			}
			
			// Fallback for two-digit slash dates that failed the strict day-first check above;
			// strings that passed it have already returned.
			if (dateFromFieldSet.matches("\\d{2}/\\d{2}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, MM_DD_YY);
				return date;
			}
		} catch (ParseException e) {

		}
		// Reached when no shape matched or DAOUtil threw ParseException, which is swallowed, so
		// the caller must treat null as an unreadable date.
		return date;
	}

	
	
	/**
	 * Strict parser. Any value other than Boolean.TRUE, including null, hands the string to the
	 * lenient overload. With TRUE, every shape must also pass isThisDateValid for its own layout
	 * before DAOUtil converts it.
	 */
	public Date getConvertedDateFromFieldSet(String dateFromFieldSet, Boolean IsStrictCheckingRequired) {
		Date date = null;

		if(!Boolean.TRUE.equals(IsStrictCheckingRequired)) {
			return getConvertedDateFromFieldSet(dateFromFieldSet);
		}
		
		try {
			// Since the shapes do not overlap, an impossible date such as 31-02-2024 fails
			// validation in its only matching branch and the method returns null rather than
			// trying another layout. A value like 2024-3-15 matches neither yyyy shape and also
			// returns null.
			if (dateFromFieldSet.matches("\\d{4}-\\d{2}-\\d{2}") && isThisDateValid(dateFromFieldSet, YYYY_MM_DD)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_MM_DD);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{4}/\\d{2}/\\d{2}") && isThisDateValid(dateFromFieldSet, YYYY_MM_DD2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_MM_DD2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{2}-\\d{2}-\\d{2}") && isThisDateValid(dateFromFieldSet, DD_MM_YY)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YY);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{2}/\\d{2}/\\d{2}") && isThisDateValid(dateFromFieldSet, DD_MM_YY2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YY2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{2}-\\d{2}-\\d{4}") && isThisDateValid(dateFromFieldSet, DD_MM_YYYY)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YYYY);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{2}/\\d{2}/\\d{4}") && isThisDateValid(dateFromFieldSet, DD_MM_YYYY2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YYYY2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{4}-\\d{1}-\\d{1}") && isThisDateValid(dateFromFieldSet, YYYY_M_D)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_M_D);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}-\\d{1}-\\d{2}") && isThisDateValid(dateFromFieldSet, D_M_YY)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YY);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}-\\d{1}-\\d{4}") && isThisDateValid(dateFromFieldSet, D_M_YYYY)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YYYY);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}/\\d{1}/\\d{2}") && isThisDateValid(dateFromFieldSet, D_M_YY2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YY2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}/\\d{1}/\\d{4}") && isThisDateValid(dateFromFieldSet, D_M_YYYY2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YYYY2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}-\\d{2}-\\d{4}") && isThisDateValid(dateFromFieldSet, D_MM_YYYY)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_MM_YYYY);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}/\\d{2}/\\d{4}") && isThisDateValid(dateFromFieldSet, D_MM_YYYY2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_MM_YYYY2);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}-\\d{2}-\\d{2}") && isThisDateValid(dateFromFieldSet, D_MM_YY)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_MM_YY);
				return date;
			}
			if (dateFromFieldSet.matches("\\d{1}/\\d{2}/\\d{2}") && isThisDateValid(dateFromFieldSet, D_MM_YY2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_MM_YY2);
				return date;
			}
			
			if (dateFromFieldSet.matches("\\d{2}-\\d{1}-\\d{4}") && isThisDateValid(dateFromFieldSet, DD_M_YYYY)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_M_YYYY);
				return date;
			}
			
			if (dateFromFieldSet.matches("\\d{2}/\\d{1}/\\d{4}") && isThisDateValid(dateFromFieldSet, DD_M_YYYY2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_M_YYYY2);
				return date;
			}
			
			if (dateFromFieldSet.matches("\\d{2}-\\d{1}-\\d{2}") && isThisDateValid(dateFromFieldSet, DD_M_YY)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_M_YY);
				return date;
			}
			
			if (dateFromFieldSet.matches("\\d{2}/\\d{1}/\\d{2}") && isThisDateValid(dateFromFieldSet, DD_M_YY2)) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_M_YY2);
				return date;
			}
			
		} catch (ParseException e) {

		}
		// Null means no shape matched, the matching shape failed validation, or DAOUtil threw
		// ParseException.
		return date;
	}

	/**
	 * Reports whether SimpleDateFormat can parse the text with the given layout when leniency is
	 * off. A null text returns false before any parsing.
	 */
	public boolean isThisDateValid(String dateToValidate, String dateFromat){
		 
		 if(dateToValidate == null){
		 return false;
		 }
		 
		 // A new formatter per call avoids sharing SimpleDateFormat, which keeps parse state in
		 // the instance, across callers of this bean.
		 SimpleDateFormat sdf = new SimpleDateFormat(dateFromat);
		 // With leniency off, out-of-range fields are rejected: 31-02-2024 under dd-MM-yyyy throws
		 // ParseException instead of rolling over to early March.
		 sdf.setLenient(false);
		 
		 try {
		 
		 //if not valid, it will throw ParseException
		 sdf.parse(dateToValidate);
		
		 
		 } catch (ParseException e) {
		 return false;
		 }
		 
		 return true;
	}
	
	
	/**
	 * True only when the whole string is exactly ten digits. matches() anchors both ends, so
	 * 9876543210 passes while an 11-digit number or one with a leading plus fails.
	 */
	public Boolean cellNoValidation(String cellNofromFS) {
		Pattern pattern = Pattern.compile("\\d{10}$");
		Matcher matcher = pattern.matcher(cellNofromFS);
		Boolean isValidCelloNo;
		if (matcher.matches()) {

			isValidCelloNo = true;
		} else {
			isValidCelloNo = false;
		}

		return isValidCelloNo;
	}

	/**
	 * Accepts a string made only of 6 to 11 digits; spaces, dashes or a leading plus make it fail.
	 */
	public boolean isValidMobile(String cellNofromFS) {
		
		boolean check = false;
		if (Pattern.matches("^[0-9]{6,11}$+", cellNofromFS)) {

			check = true;

		} else {
			check = false;
		}
		return check;
	}

	/**
	 * Accepts 1 to 5 digits and nothing else.
	 */
	public boolean isValidPhoneAreaCode(String phoneAreaCodefromFS) {
		boolean check=false;
		if(Pattern.matches("^[0-9]{1,5}$+", phoneAreaCodefromFS)) {
			
			check=true;
			
			
		}
		else
		{
			check=false;
		}
		return check;
	}

	/**
	 * Returns the first entry, in list order, whose chosen field equals toFind, or null when none
	 * does. Code and value compare ignoring case; ID compares as a long.
	 */
	public WSNameValue findValueOrCodeOrId(List<WSNameValue> wsNameValueList, String toFind,
			WSStudentProgramAttendanceMapper.FiledValidate field) {
		for (WSNameValue wsNameValue : wsNameValueList) {
			// Short-circuiting means Long.parseLong runs only for ID_FIELD, where a non-numeric
			// toFind throws NumberFormatException instead of returning null.
			if ((field == WSStudentProgramAttendanceMapper.FiledValidate.CODE_FIELD
					&& wsNameValue.getCode().equalsIgnoreCase(toFind))
					|| (field == WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD
							&& wsNameValue.getValue().equalsIgnoreCase(toFind))
					|| (field == WSStudentProgramAttendanceMapper.FiledValidate.ID_FIELD
							&& wsNameValue.getId().longValue() == Long.parseLong(toFind))) {
				return wsNameValue;
			}

		}
		return null;

	}

	/**
	 * Local part: one or more letters, digits or the listed symbols, before a single @. The domain
	 * is either a bracketed literal of four dot-separated 1 to 3 digit groups, with no 0 to 255
	 * range check, or dot-separated labels ending in at least two letters. A host with no dot
	 * fails.
	 */
	public boolean isValidEmailAddress(String emailIdFromFieldSet) {
		String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
		Pattern p = Pattern.compile(ePattern);
		Matcher m = p.matcher(emailIdFromFieldSet);
		return m.matches();
	}

	/**
	 * Builds the salt from SecureRandom characters drawn from digits and lowercase letters, then
	 * appends a formatted Math.random fraction.
	 */
	public String getRandomSalt(int len) {
		// the requested length is ignored, the salt always has five random characters
		 len=5;
		String charsString = "0123456789abcdefghijklmnopqrstuvwxyz";
		SecureRandom rnd = new SecureRandom();
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++)
			sb.append(charsString.charAt(rnd.nextInt(charsString.length())));
		Double random = Math.random();
		
		// The pattern #.000 drops a zero integer part and keeps three decimals, so 0.4567 becomes
		// .457 and the salt looks like k3x9a.457, nine characters. The separator comes from the
		// default locale.
		DecimalFormat df = new DecimalFormat("#.000");
		sb.append(df.format(random));
		return sb.toString();	}

	/**
	 * Accepts up to 40 ASCII letters or digits; any space, hyphen or other symbol fails the match.
	 */
	public boolean isValidNationalID(String nationalID) {
		
		boolean check=false;
		if(Pattern.matches("^[a-zA-Z0-9]{0,40}$",nationalID)) {
			
			check=true;
			
			
		}
		else
		{
			check=false;
		}
		return check;
	}

	

	/**
	 * Scores a new password against the first stored UserPasswordPolicy. Returns true when no
	 * policy or no rule is set. Otherwise it checks length, special-character count, capitals,
	 * allowed specials, username reuse, password reuse and digit count in that order.
	 */
	public Boolean validatePasswordAgainstPolicy(Long userId, String newPasswordFS) {
		
		// START SECTION ***************** SEPERATE SPECIAL CHARACTERS FROM PASSWORD
		User user = userService.findById(userId);

		boolean whetherPasswordApplicable = true;
		String s = newPasswordFS;
		int specialCharacters = 0;
		int numberOfDigits = 0;
		int numberOfCapitals = 0;
		List<Character> enteredSpecialChars = new ArrayList<Character>();

		// Each character falls into exactly one bucket: letters, with uppercase also counted as
		// capitals, digits, or everything else as special. A space therefore counts as a special
		// character.
		int l = s.length();
		for (int i = 0; i < l; i++) {
			char ch = s.charAt(i);
			if (Character.isLetter(ch)) {
				// Letter
				if (Character.isUpperCase(ch)) {
					// Capital letter
					numberOfCapitals++;
				}
			} else if (Character.isDigit(ch)) {
				// Digit
				numberOfDigits++;
			} else {
				// Special character.. these may not be part of allowed special characters
				specialCharacters++;
				// Specials are kept in order, duplicates included, so each one can later be
				// checked against the policy's allowed set.
				enteredSpecialChars.add(ch);
			}
		}

		// END SECTION ********************** SEPERATE SPECIAL CHARACTERS FROM
		// PASSWORD
		List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();
		// With no policy rows the password is accepted; the user lookup above has already run
		// regardless.
		if (userPasswordPolicies == null || userPasswordPolicies.isEmpty()) {

			return whetherPasswordApplicable;
		}

		// We consider only the first policy.
		UserPasswordPolicy userPasswordPolicy = userPasswordPolicies.get(0);

		if (userPasswordPolicy == null) {
			// no policy available.
			return whetherPasswordApplicable;
		}

		int passwordLength = newPasswordFS.length();

		Integer minSpeciaCharacters = userPasswordPolicy.getMinSpecialCharacter();
		Integer minCapitalLetter = userPasswordPolicy.getMinCapitalLetter();
		String allowableSpecialLetters = userPasswordPolicy.getAllowableSpecialCharacters();
		Integer minLength = userPasswordPolicy.getMinLength();
		Integer maxLength = userPasswordPolicy.getMaxLength();
		Integer minDigit = userPasswordPolicy.getMinDigits();

		// A policy whose every rule is null is treated the same as having no policy.
		if (minLength == null && maxLength == null && minDigit == null && minSpeciaCharacters == null
				&& minCapitalLetter == null && allowableSpecialLetters == null) {
			return whetherPasswordApplicable;
		}

		// Null limits become 0, and a zero maxLength is read below as no upper bound.
		if (minLength == null) {
			minLength = 0;
		}
		if (maxLength == null) {
			maxLength = 0;
		}

		if (allowableSpecialLetters == null) {
			allowableSpecialLetters = "";
		}

		if (minSpeciaCharacters == null) {
			minSpeciaCharacters = 0;
		}

		if (minCapitalLetter == null) {
			minCapitalLetter = 0;
		}

		if (minDigit == null) {
			minDigit = 0;
		}

		// Example policy: min 8, max 0, one special, one capital, allowed @#, two digits. Abc@1234
		// has length 8, one special @, one capital and four digits, so it passes these rules.
		// Abc!1234 fails because ! is not allowed.
		if (passwordLength >= minLength && (passwordLength <= maxLength || maxLength == 0)) {

			// These three tests form one else-if chain, so at most one runs. When the
			// special-count or capital test fails, the allowed-specials loop is skipped, but the
			// later checks still run and can only keep the result false.
			if (specialCharacters < minSpeciaCharacters) {
				whetherPasswordApplicable = false;

			} else if (numberOfCapitals < minCapitalLetter) {
				whetherPasswordApplicable = false;

			} else if (!enteredSpecialChars.isEmpty()) {
				// The first special not found in the allowed string ends the method at once with
				// false, skipping the username, reuse and digit checks.
				for (char echt : enteredSpecialChars) {
					if (!(allowableSpecialLetters.indexOf(echt) != -1)) {
						whetherPasswordApplicable = false;

						return whetherPasswordApplicable;
					}
				}
			}
			// Unless the policy explicitly allows it, a password containing the user's code as a
			// substring is rejected; with no user found this check is skipped.
			if (!Boolean.TRUE.equals(userPasswordPolicy.getWhetherReuseUsername())) {
				if (user != null && newPasswordFS.contains(user.getCode())) {
					whetherPasswordApplicable = false;

				}
			}
			// Reuse is tested by hashing the candidate with SHA-256 and the user's stored salt,
			// then asking userService whether that hash was used before. The local variable is
			// overwritten with the hash, so later code sees the hash, not the plain text.
			if (user != null && !Boolean.TRUE.equals(userPasswordPolicy.getWhetherReusePassword())) {
				// We will check it only when user is already available in system.
				ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
				newPasswordFS = shaPasswordEncoder.encodePassword(newPasswordFS, user.getSalt());

				Boolean flag = userService.whetherPasswordUsed(user.getId(), newPasswordFS);
				if (Boolean.TRUE.equals(flag)) {
					whetherPasswordApplicable = false;
				}

			}
			// The digit minimum is checked even when an earlier rule already failed; it can only
			// keep the result false.
			if (numberOfDigits < minDigit) {
				whetherPasswordApplicable = false;
			}
		} else {

			// Length outside the min/max window fails outright without evaluating any other rule.
			whetherPasswordApplicable = false;
		}
		return whetherPasswordApplicable;
	}

	/**
	 * Compares the given code with each stored ISD code after both get a leading plus. It returns
	 * the code exactly as stored, or an empty string when nothing matches or no countries exist.
	 * Input 44 matches a stored +44 and returns +44.
	 */
	public String isValidCellCountryCode(String cellCountryCode) {
		List<Country> countryList = countryService.findAll();
		if (CollectionUtils.isNotEmpty(countryList)) {
			cellCountryCode = insertPlusAsPrefix(cellCountryCode);
			for (Country country : countryList) {
				if (StringUtils.isNotBlank(country.getIsdCode())
						&& insertPlusAsPrefix(country.getIsdCode()).equals(cellCountryCode)) {
					return country.getIsdCode();
				}
			}
		}
		return "";
	}

	/**
	 * Same matching as isValidCellCountryCode but against a caller-supplied set, avoiding a
	 * repository call per row. If the set holds both 44 and +44, the set's iteration order decides
	 * which one is returned.
	 */
	public String isValidCellCountryCodeFromSet(String cellCountryCode , Set<String> cellCountryCodeSet) {
		if (CollectionUtils.isNotEmpty(cellCountryCodeSet)) {
			cellCountryCode = insertPlusAsPrefix(cellCountryCode);
			for (String countryCode : cellCountryCodeSet) {
				if (StringUtils.isNotBlank(countryCode) && insertPlusAsPrefix(countryCode).equals(cellCountryCode)) {
					return countryCode;
				}
			}
		}
		return "";
	}
	
	/**
	 * Prefixes a plus unless one is already there: 7 becomes +7 and +7 stays unchanged. An empty
	 * string is returned as is.
	 */
	static String insertPlusAsPrefix(String cellCountryCode) {
		if (cellCountryCode.length() > 0) {
			if (cellCountryCode.charAt(0) != '+') {
				cellCountryCode = ("+" + cellCountryCode);
			}
		}
		return cellCountryCode;
	}

	/**
	 * True only when the date is strictly after the clock reading taken at this call, to the
	 * millisecond; a date equal to now is not future.
	 */
	public boolean isFutureDate(Date date) {
		Date currentDate= new Date();
		if (date.after(currentDate)) {
            return true;        
        }
		return false;
	}

	/**
	 * Returns false for amounts above zero up to and including 9999999999, and true for zero,
	 * negatives or larger values. For example 500 gives false and -3 gives true. Text that
	 * Double.valueOf cannot read throws NumberFormatException.
	 */
	public boolean isValidAmount(String amount) {
		if(!(Double.valueOf(amount)<=Double.valueOf("0")) && !(Double.valueOf(amount)>Double.valueOf("9999999999")))
		{
			return false;
		}
		else
		{
		return true;
		}
	}

	/**
	 * Same single-cell academyLocation row as addALLALToHiddenSheet but takes the entity directly,
	 * so no lookup happens. A null location writes nothing and creates no name.
	 */
	public void addALLALToHiddenSheetUpdated(int hiddenSheetRowCount, AcademyLocation academyLocation,
			XSSFSheet xhiddenDataSheet, XSSFWorkbook xssfWorkBook) {
		if (academyLocation != null) {
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			Name namedAcademyLocationRow = xssfWorkBook.createName();
			namedAcademyLocationRow.setNameName(ACADEMYLOCATION);
			XSSFCell lastCell = null;
			int i = 0;
			String academyLocationForhideenSheet = academyLocation.getAcademyName() + " "
					+ academyLocation.getLocationName();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(academyLocationForhideenSheet);

			namedAcademyLocationRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Identical to the cell country-code writer but registers the name AlternateCellCountryCode,
	 * letting both lists coexist in one workbook.
	 */
	public void addALLAlternateCellCountryCodeToHiddenSheet(int hiddenSheetRowCount, XSSFSheet xhiddenDataSheet,
			XSSFWorkbook xssfWorkBook) {
		List<Country> countries = countryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedCellcountryCodeRow = xssfWorkBook.createName();
		namedCellcountryCodeRow.setNameName(ALTERNATE_CELL_COUNTRY_CODE);
		
		if (CollectionUtils.isNotEmpty(countries)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countries.size(); i++) {
				if (countries.get(i).getIsdCode() != null) {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(countries.get(i).getIsdCode());
				} else {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue("");
				}
			}
			namedCellcountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedCellcountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * First requires 1 to 15 digits, then applies the length window of the country found for
	 * isdCode. That window defaults to 6 to 11 digits, and each limit is replaced when the country
	 * has a non-empty digit count.
	 */
	public boolean isValidMobileNumber(String cellNofromFS, String isdCode) {
		boolean check = false;
		if (Pattern.matches("^[0-9]{1,15}$+", cellNofromFS)) {
			check = true;
		}
		if (Boolean.TRUE.equals(check)) {
			// The lookup runs only after the digit test passes, and the country is dereferenced
			// without a null check, so isdCode must resolve to a stored country.
			Country country = countryService.findCountryByISDCode(isdCode);
			int mobileLength = cellNofromFS.length();
			int minLength = 6;
			int maxLength = 11;
			// Limits are stored as text and converted with Integer.valueOf. A country with minimum
			// and maximum 10 rejects 98765 and accepts 9876543210.
			if (StringUtils.isNotEmpty(country.getMinimumDigit())) {
				minLength = Integer.valueOf(country.getMinimumDigit());
			}
			if (StringUtils.isNotEmpty(country.getMaximumDigit())) {
				maxLength = Integer.valueOf(country.getMaximumDigit());
			}

			if (mobileLength >= minLength && mobileLength <= maxLength) {
				check = true;
			} else {
				check = false;
			}
		}
		return check;
	}

	/**
	 * Accepts 24-hour H:mm or HH:mm: hours 0 to 23 with an optional leading zero, minutes exactly
	 * two digits from 00 to 59. So 7:05 and 23:59 pass while 24:00 and 7:5 fail.
	 */
	public boolean isValidTime(String time) {
		boolean check=false;
		if(Pattern.matches("^(2[0-3]|[01]?[0-9]):([0-5]{1}[0-9])$+", time)) {
			
			check=true;
			
			
		}
		else
		{
			check=false;
		}
		return check;
	}

	/**
	 * Accepts 1 to 11 digits only; unlike isValidMobileNumber it applies no country limits.
	 */
	public boolean isValidMobileNo(String cellNofromFS) {
		boolean check=false;
		if(Pattern.matches("^[0-9]{1,11}$+", cellNofromFS)) {
			
			check=true;
			
			
		}
		else
		{
			check=false;
		}
		return check;
	}

	/**
	 * True only for a whole number from 1 to 10000 inclusive: 0 and 10001 give false, 10000 gives
	 * true. Unparseable text is caught and also gives false.
	 */
	public boolean isValidOfferLetterIssuancePotential(String OfferLetterIssuancePotentialFS)
	{
		boolean check=false;
		try {
			// Integer.parseInt accepts an optional leading sign, so +5 counts as 5. Decimals such
			// as 2.5 and text with spaces throw NumberFormatException and fall through to false.
			int number = Integer.parseInt(OfferLetterIssuancePotentialFS);
			if(0<number && number<=10000)
			{
			 return true;
			}
		} catch (NumberFormatException e) {
		}
		return check;
	}

}
