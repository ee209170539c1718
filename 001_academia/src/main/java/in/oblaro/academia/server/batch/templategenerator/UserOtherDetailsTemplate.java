/*
 * Builds an Excel workbook for importing users' other details: a visible entry sheet with one
 * styled header row and one pre-filled row per existing user, plus a second sheet holding the
 * lists behind the entry sheet's dropdowns. generate resets the shared fields, then calls the
 * add...ToHiddenSheet helpers in a fixed order; each one writes a single list across one row of
 * the hidden sheet, binds a workbook name to that row and advances hiddenSheetRowCount. generate
 * then reads the configured header labels and attaches list validations that refer to those names
 * by text. Next it fills user rows from the user and address services, hides the list sheet and
 * passes the workbook to generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.WorkType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSUserOtherDetails;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Industry;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.model.PersonCurrentAddressModel;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DesignationService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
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
 * Spring creates this component as one shared instance, so the workbook, sheet and counter fields
 * below are overwritten by every generate call; the helper methods read them rather than taking
 * them as parameters.
 */
@Component
public class UserOtherDetailsTemplate extends CommonLoaderTemplate {

	

	/** Define Global Service Variables */
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private UserService userService;
	@Autowired
	private PersonAddressService personAddressService;
	@Autowired
	private SalutationService salutationService;
	@Autowired
	private GenderService genderService;
	@Autowired
	private CountryService countryService;
	@Autowired
	private NationalityService nationalityService;
	@Autowired
	private DomicileService domicileService;
	@Autowired
	private DesignationService designationService;
	@Autowired
	private DepartmentService departmentService;
	@Autowired
	private CountryRegionService countryRegionService;
	@Autowired
	private CityService cityService;
	@Autowired
	private StandardMasterService standardMastersService;

	/**
	 * Prefix of an absolute reference that always starts in column A of the list sheet; each
	 * helper appends the 1-based row, ":$", the last column letter, "$" and the row again. For
	 * example, three values on row index 0 give hiddenDataSheet!$A$1:$C$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/** Define Global Variables */
	int hiddenSheetRowCount = 0;
	/**
	 * The workbook and its two sheets are created at the start of generate; until then they are
	 * null, so any helper called on its own before generate has run has no sheet to write to.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	private static final String UNDERSCORE = "_";
	/**
	 * Every occurrence of each of these strings is replaced with an underscore when a workbook
	 * name is built from data such as a country or department name, because Excel names cannot
	 * contain spaces, slashes or most punctuation.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	/**
	 * Loader code passed with the school flag to both header lookups in generate, selecting which
	 * configured labels apply to this template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "UserOtherDetails";
	/**
	 * These are the workbook names the helpers create and the validations in generate look up by
	 * text, so a name and the list it points to are tied only through these strings.
	 */
	private static final String SALUTATION = "Salutation";
	private static final String GENDER = "Gender";
	private static final String COUNTRY = "Country";
	private static final String NATIONALITY = "Nationality";
	private static final String DOMICILE = "Domicile";
	private static final String DESIGNATION = "Designation";
	private static final String DEPARTMENT = "Department";
	private static final String SUB_DEPARTMENT = "SubDepartment";
	private static final String MOBILE_COUNTRY_CODE = "MobileCountryCode";
	private static final String PHONE_COUNTRY_CODE = "PhoneCountryCode";
	private static final String COMMUNICATION_ADDRESS = "CommunicationAddress";
	private static final String LEGAL_ADDRESS = "LegalAddress";
	private static final String COUNTRY_REGION = "CountryRegion";
	private static final String CITY = "City";
	private static final String INDUSTRY = "Industry";
	private static final String CURRENT_COMPANY_ORGANISATION = "CurrentCompanyOrganisation";
	private static final String MODE_OF_EMPLOYMENT = "ModeOfEmployment";
	
	/** Header labels, most of them replaced by the configured labels in generate */
	private  String AL_HEADER = "AcademyLocationIds";
	/**
	 * This field and AL_HEADER above are never reassigned in generate, so their cells always carry
	 * these defaults; a row check later compares them against the configured "AL_HEADER" and
	 * "DEPT_HEADER" labels, which must therefore equal these texts for the columns to be
	 * recognised.
	 */
	private  String DEPT_HEADER = "DepartmentIds";
	/**
	 * This and the labels below are overwritten from configuration on every generate call; a code
	 * missing from the configured map sets the field to null, and the value then stays on the
	 * shared instance until the next call.
	 */
	private  String USER_ID_HEADER = "UserID";
	private  String EMPLOYEEID_NAME_HEADER="EmployeeID/Name";
	private  String SALUTATION_HEADER = "Salutation";
	private  String FIRST_NAME_HEADER = "First Name";
	private  String MIDDLE_NAME_HEADER = "Middle Name";
	private  String LAST_NAME_HEADER = "Last Name";
	private  String GENDER_HEADER = "Gender";
	private  String DOB_HEADER = "DOB";
	private  String COUNTRY_HEADER = "Country";
	private  String NATIONALITY_HEADER = "Nationality";
	private  String DOMICILE_HEADER = "Domicile";
	private  String NATIONAL_ID_HEADER = "National ID";
	private  String HIGHEST_QUALIFICATION_HEADER = "Highest Qualification";
	private  String AWARDING_INSTITUTION_HEADER = "Awarding Institution";
	private  String DESIGNATION_HEADER = "Designation";
	private  String DEPARTMENT_HEADER = "Department";
	private  String SUB_DEPARTMENT_HEADER = "Sub Department";
	private  String DATE_OF_JOINING_HEADER = "Date of Joining";
	private  String EMAIL_ID_HEADER = "Email ID";
	private  String ALTERNATE_EMAIL_ID_HEADER = "Alternate Email ID";
	private  String MOBILE_COUNTRY_CODE_HEADER = "Mobile Country Code";
	private  String MOBILENO_HEADER = "MobileNo.";
	private  String PHONE_COUNTRY_CODE_HEADER = "Phone Country Code";
	private  String PHONE_AREA_CODE_HEADER = "Phone Area Code";
	private  String PHONENO_HEADER = "PhoneNo.";
	private  String COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER = "Current Communication Address ";
	private  String LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER = "Current Legal Address";
	private  String ADDRESS_CURRENT_ADDRESS_HEADER = "Current Address";
	private  String ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_HEADER = "Current Address-Other Language  ";
	private  String COUNTRY_CURRENT_ADDRESS_HEADER = "Current Country";
	private  String COUNTRY_REGION_CURRENT_ADDRESS_HEADER = "Current Country Region";
	private  String CITY_CURRENT_ADDRESS_HEADER = "Current City";
	private  String COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER = "Permanent Communication Address ";
	private  String LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER = "Permanent Legal Address";
	private  String ADDRESS_PERMANENT_ADDRESS_HEADER = "Permanent Address";
	private  String ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_HEADER = "Permanent Address-Other Language ";
	private  String COUNTRY_PERMANENT_ADDRESS_HEADER = "Permanent Country";
	private  String COUNTRY_REGION_PERMANENT_ADDRESS_HEADER = "Permanent Country Region";
	private  String CITY_PERMANENT_ADDRESS_HEADER = "Permanent City";
	private  String INDUSTRY_WORK_EXP_HEADER = "Work Exp Industry";
	private  String EMPLOYER_WORK_EXP_HEADER = "Work Exp Employer";
	private  String DESIGNATION_WORK_EXP_HEADER = "Work Exp Designation";
	private  String DEPARTMENT_WORK_EXP_HEADER = "Work Exp Department";
	private  String CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER = "Work Exp Current Company/Organisation?";
	private  String DATE_OF_JOINING_WORK_EXP_HEADER = "Work Exp Date of Joining";
	private  String DATE_OF_EXIT_WORK_EXP_HEADER = "Work Exp Date of Exit";
	private  String MODE_OF_EMPLOYMENT_WORK_EXP_HEADER = "Work Exp Mode of Employment";
	private  String JOB_PROFILE_WORK_EXP_HEADER = "Work Exp Job Profile";
	private  String NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER = "Number of articles in peer-reviewed or refereed journals";
	private  String NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER = "Number of articles in peer-reviewed or refereed journals as first or corresponding author";
	private  String NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER = "Number of published conference papers";
	private  String NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER = "Number of published conference papers as first or corresponding author";
	private  String NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER = "Number of Conferences and symposia: Oral/Poster presentations";
	private  String NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER = "Number of Conferences and symposia: Oral/Poster presentations as first or corresponding author";
	private  String SCOPUS_GOOGLE_PROFILE_HEADER = "Scopus/Google profile";
	private  String NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER = "Number of PhDs supervised over the last 5 years";
	private  String NUMBER_OF_PHDS_COMPLETED_HEADER = "Number of PhDs completed";
	private  String NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER = "Number of Master\'s degrees supervised over the last 5 years";
	private  String NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER = "Number of current Master's students";
	private  String NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER = "Number of Master\'s degrees completed";
	private  String NUMBER_OF_MASTERS_EXAMINED_HEADER = "Number of Master\'s examined";
	private  String NUMBER_OF_PHDS_EXAMINED_HEADER = "Number of PhDs examined";
	private  String MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_HEADER = "Motivate nomination of an international examiner";
	private  String MOTIVATE_AMENDMENT_OF_AN_EXAMINER_HEADER = "Motivate amendment of an examiner";
	private  String MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_HEADER = "Motivate nomination of External Examiner";
	private  String MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_HEADER = "Motivate deviation from normal requirements";
	

	

	/** Common methods to add Hidden Sheet technical values to different sheets */
	
	/** Method to add all Salutation to hidden sheets **/
	private void addALLSalutationToHiddenSheet() {
    	
    	// A null result from the service is treated as an empty list, so an empty or missing
    	// master produces no row and no name.
    	List<Salutation> salutationList = Optional.ofNullable(salutationService.findAll())
                .orElse(Collections.emptyList());

        if (!salutationList.isEmpty()) {
            // The row is created at the current counter before the names are filtered; if no
            // usable name remains, the counter is not advanced and the next helper creates its row
            // at the same index.
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name range = xssfWorkBook.createName();
            range.setNameName(SALUTATION);

           
            // Null names are dropped before writing, so the values sit in consecutive cells from
            // column A and the range width equals the filtered count.
            List<String> salutationNames = salutationList.stream()
            		.map(Salutation::getSalutationName)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            if (!salutationNames.isEmpty()) {
                // Populate hidden sheet row with salutation names
                IntStream.range(0, salutationNames.size())
                        .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(salutationNames.get(i)));

                // Create a reference formula for the named range
                String lastColumn = CellReference.convertNumToColString(salutationNames.size() - 1);
                // The name points at exactly the filled cells of this row; with 4 salutations on
                // row index 0, lastColumn is D and the reference becomes
                // hiddenDataSheet!$A$1:$D$1.
                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
                // Advancing only after a successful write keeps each list on its own row, since
                // every helper creates its row at this counter.
                hiddenSheetRowCount++;
            }
        }
	}

	/** Method to add all Gender to hidden sheets **/
	private void addALLGenderToHiddenSheet() {

		// Same pattern as the salutation list, but the text shown is the generic code value each
		// gender entity inherits from CodeValueBaseEntity.
		List<GenderCSM> genderList = Optional.ofNullable(genderService.findAll())
                .orElse(Collections.emptyList());

        if (!genderList.isEmpty()) {
            // Row and name are created first; the formula and the counter step only happen when at
            // least one non-null value exists.
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name range = xssfWorkBook.createName();
            range.setNameName(GENDER);

           
            // The dropdown offers these values, and data rows write getGenderName, so a cell
            // pre-filled with text that is not in this list will not match an entry.
            List<String> genderValues = genderList.stream()
                    .map(CodeValueBaseEntity::getValue)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            if (!genderValues.isEmpty()) {
                // Populate hidden sheet row with gender values
                IntStream.range(0, genderValues.size())
                        .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(genderValues.get(i)));

                // Create a reference formula for the named range
                String lastColumn = CellReference.convertNumToColString(genderValues.size() - 1);
                // Worked reference: with the counter at 1 and 2 values, lastColumn is B and the
                // name refers to hiddenDataSheet!$A$2:$B$2.
                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        }
	}

	/* Method to add all Country to hidden sheets */
	private void addALLCountryToHiddenSheet() {
		// The country list feeds the personal Country column and both address country columns, and
		// its names are also the first part of the region and city name lookups.
		List<Country> countryList = Optional.ofNullable(countryService.findAll())
                .orElse(Collections.emptyList());

        if (!countryList.isEmpty()) {
    		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
    		Name range = xssfWorkBook.createName();
    		range.setNameName(COUNTRY);

           
            // The names written here are the texts the region and city formulas later read back
            // from the entry sheet, so they must match the country names used when those region
            // and city names are built.
            List<String> countryNames = countryList.stream()
                    .map(Country::getCountryName)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            if (!countryNames.isEmpty()) {
                // Populate hidden sheet row with country names
                IntStream.range(0, countryNames.size())
                        .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(countryNames.get(i)));

                // Create a reference formula for the named range
                String lastColumn = CellReference.convertNumToColString(countryNames.size() - 1);
                // Worked reference: 200 countries on row index 2 give lastColumn GR (index 199)
                // and hiddenDataSheet!$A$3:$GR$3.
                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        }
	}
	
	/** Method to add all Nationality to hidden sheets */
	private void addALLNationalityToHiddenSheet() {
		
		 // Nationalities are listed by their inherited code value; a null service result is
		 // handled as empty.
		 List<Nationality> nationalities = Optional.ofNullable(nationalityService.findAll())
	                .orElse(Collections.emptyList());

	        if (!nationalities.isEmpty()) {
	            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	            Name range = xssfWorkBook.createName();
	            range.setNameName(NATIONALITY);

	            // Filter and process nationality values only if not null
	            List<String> nationalityValues = nationalities.stream()
	                    .map(CodeValueBaseEntity::getValue)
	                    .filter(Objects::nonNull)
	                    .collect(Collectors.toList());

	            if (!nationalityValues.isEmpty()) {
	                // Populate the hidden sheet row
	                IntStream.range(0, nationalityValues.size())
	                        .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(nationalityValues.get(i)));

	                // Create a reference formula for the named range
	                String lastColumn = CellReference.convertNumToColString(nationalityValues.size() - 1);
	                // The named range covers columns A up to the last written value on this row
	                // only.
	                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
	                hiddenSheetRowCount++;
	            }
	        }
	}
	
	/** Method to add all Domicile to hidden sheets */
	private void addALLDomicileToHiddenSheet() {
		
		  // Domiciles follow the same one-row, one-name pattern using the code value text.
		  List<Domicile> domiciles = Optional.ofNullable(domicileService.findAll())
	                .orElse(Collections.emptyList());

	        if (!domiciles.isEmpty()) {
	            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	            Name range = xssfWorkBook.createName();
	            range.setNameName(DOMICILE);

	            // Filter and process domicile values only if not null
	            List<String> domicileValues = domiciles.stream()
	                    .map(CodeValueBaseEntity::getValue)
	                    .filter(Objects::nonNull)
	                    .collect(Collectors.toList());

	            if (!domicileValues.isEmpty()) {
	                // Populate the hidden sheet row
	                IntStream.range(0, domicileValues.size())
	                        .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(domicileValues.get(i)));

	                // Create a reference formula for the named range
	                String lastColumn = CellReference.convertNumToColString(domicileValues.size() - 1);
	                // Counter moves on only after the domicile row and its reference are written.
	                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
	                hiddenSheetRowCount++;
	            }
	        }
	}

	/** Method to add all Designation to hidden sheets */
	private void addALLDesignationToHiddenSheet() {
		  // The designation list backs both the current designation column and the work-experience
		  // designation column.
		  List<Designation> designations = Optional.ofNullable(designationService.findAll())
	                .orElse(Collections.emptyList());

	        if (!designations.isEmpty()) {
	            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	            Name range = xssfWorkBook.createName();
	            range.setNameName(DESIGNATION);

	            // Filter and process designation values only if not null
	            List<String> designationValues = designations.stream()
	                    .map(CodeValueBaseEntity::getValue)
	                    .filter(Objects::nonNull)
	                    .collect(Collectors.toList());

	            if (!designationValues.isEmpty()) {
	                // Populate the hidden sheet row
	                IntStream.range(0, designationValues.size())
	                        .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(designationValues.get(i)));

	                // Create a reference formula for the named range
	                String lastColumn = CellReference.convertNumToColString(designationValues.size() - 1);
	                // Both designation columns reuse this single name, so changing it here affects
	                // two dropdowns.
	                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
	                hiddenSheetRowCount++;
	            }
	        }
	}

	/** Method to add all Department to hidden sheets */
	public void addALLDepartmentsToHiddenSheet(List<Long> academyLocationIds) {
	    // Unlike the other lists, departments are limited to the academy locations parsed from the
	    // request; only parent departments are returned by this query.
	    List<Department> departmentsList = Optional.ofNullable(
	    		departmentService.findParentDepartmentsByAccesibleAl(academyLocationIds)
	        )
	        .orElse(Collections.emptyList());

	    if (!departmentsList.isEmpty()) {
	        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	        Name namedDepartmentsRow = xssfWorkBook.createName();
	        namedDepartmentsRow.setNameName(DEPARTMENT);

	        // Each entry is "shortCode/deptName" with no spaces around the slash, the same form
	        // data rows write in the Department column, which the sub-department formula then
	        // reads.
	        List<String> departmentValues = departmentsList.stream()
	            .map(dept -> dept.getShortCode() + "/" + dept.getDeptName())
	            .filter(Objects::nonNull)
	            .collect(Collectors.toList());

	        if (!departmentValues.isEmpty()) {
	            IntStream.range(0, departmentValues.size())
	                .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(departmentValues.get(i)));

	            String lastColumn = CellReference.convertNumToColString(departmentValues.size() - 1);
	            // The reference covers exactly the departments written, for example 5 departments
	            // on row index 6 give hiddenDataSheet!$A$7:$E$7.
	            namedDepartmentsRow.setRefersToFormula(
	                HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1)
	            );
	            hiddenSheetRowCount++;
	        }
	    }
	}

	/** Method to add all Sub Department to hidden sheets */
	public void addALLSubDepartmentToHiddenSheet(List<Long> academyLocationIds) {
	    // The parent departments are fetched again with the same location ids, and each one gets
	    // its own row and name holding its sub-departments.
	    List<Department> departmentsList = Optional.ofNullable(
	    		departmentService.findParentDepartmentsByAccesibleAl(academyLocationIds)
	        )
	        .orElse(Collections.emptyList());

	    departmentsList.forEach(department -> {
	        // The row is created before checking for sub-departments; departments without any, or
	        // whose name already exists, leave the counter unchanged, so the next department
	        // creates its row at the same index.
	        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

	        // One service call per parent department, keyed by that department's id.
	        List<Department> subdepartmentList = Optional.ofNullable(
	        		departmentService.findSubDepartments(department.getId())
	            )
	            .orElse(Collections.emptyList());

	        if (!subdepartmentList.isEmpty()) {
	            // Name example: short code "CS" and name "Comp Sci" give "DEPT_CS_Comp
	            // Sci_subDepartments", which sanitizing turns into
	            // "DEPT_CS_Comp_Sci_subDepartments".
	            String replaceStr = "DEPT_" + department.getShortCode() + "_" + department.getDeptName() + "_subDepartments";

	            // Each special character is replaced in turn, starting from the raw name and
	            // feeding each result into the next replacement.
	            replaceStr = Arrays.stream(SPECIAL_CHARACTERS)
	                .reduce(replaceStr, (str, specialCharacter) -> str.replace(specialCharacter, UNDERSCORE));

	            // A second pass also turns backslashes, brackets and braces into underscores,
	            // which the character list does not cover.
	            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
	            // Two departments can sanitize to the same name; the later one is skipped, and
	            // return inside this lambda only moves on to the next department.
	            if (xssfWorkBook.getName(replaceStr) != null) {
	                return;
	            }
	            // The name is created only once the department is known to have sub-departments
	            // and the sanitized text is unused.
	            Name namedSubDepartmentsRow = xssfWorkBook.createName();
	            namedSubDepartmentsRow.setNameName(replaceStr);

	            // Sub-department entries use " / " with spaces, matching what data rows write in
	            // the Sub Department column.
	            List<String> subdepartmentNames = subdepartmentList.stream()
	                .map(dept -> dept.getShortCode() + " / " + dept.getDeptName())
	                .filter(Objects::nonNull)
	                .collect(Collectors.toList()); // Filter out null values

	            if (!subdepartmentNames.isEmpty()) {
	                IntStream.range(0, subdepartmentNames.size())
	                    .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(subdepartmentNames.get(i)));

	                String lastColumn = CellReference.convertNumToColString(subdepartmentNames.size() - 1);
	                // The reference spans the sub-departments of this one parent department, so
	                // each parent's dropdown shows only its own children.
	                namedSubDepartmentsRow.setRefersToFormula(
	                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1)
	                );
	                hiddenSheetRowCount++;
	            }
	        }
	    });
	}

	/** Method to add all Mobile Country Codes to hidden sheets*/
	private void addALLMobileCountryCodeToHiddenSheet()	{

		   // Country ISD codes back both the mobile and the phone country code columns.
		   List<Country> countries = Optional.ofNullable(countryService.findAll())
				   	.orElse(Collections.emptyList());
	    if (!countries.isEmpty()) {
	        // Row and name are created whenever any country exists, even if every code turns out
	        // null.
	        XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	        Name namedRow = xssfWorkBook.createName();
	        namedRow.setNameName(MOBILE_COUNTRY_CODE);

	        // Use a set to ensure unique values
	        Set<String> uniqueCountryCodes = new HashSet<>();
	        // The set's add returns false for a code already seen, so the filter keeps only the
	        // first occurrence while preserving order; codes "1", "44", "1" become "1", "44".
	        List<String> countryCodesList = countries.stream()
	            .map(Country::getIsdCode)
	            .filter(Objects::nonNull)
	            .filter(uniqueCountryCodes::add) // Add unique codes to set and filter out duplicates
	            .collect(Collectors.toList());

	        // Populate the hidden sheet row with unique country codes
	        IntStream.range(0, countryCodesList.size())
	            .forEach(i -> hiddenSheetRow.createCell(i).setCellValue(countryCodesList.get(i)));

	        if (!countryCodesList.isEmpty()) {
	            // Calculate the last column reference
	            String lastColumn = CellReference.convertNumToColString(countryCodesList.size() - 1);
	            // With two unique codes on row index 8, the name refers to
	            // hiddenDataSheet!$A$9:$B$9.
	            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
	            hiddenSheetRowCount++;
	        } else {
	            // When no country has a code, the name still gets a reference, pointing at the
	            // single empty cell at column A of this row, and the counter still advances.
	            namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
	            hiddenSheetRowCount++;
	        }
	        
	    }
	    
	}
	
	/** Method to add all Yes/No */
	private void addALLYesNoToHiddenSheet()	{
		
	    // The Yes/No entries come from the enum's own list method; null is treated as empty.
	    List<YesNoEnum> yesNoEnumList = Optional.ofNullable(YesNoEnum.getyesNoEnums())
                .orElse(Collections.emptyList());

        if (!yesNoEnumList.isEmpty()) {
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name range = xssfWorkBook.createName();
            // The Yes/No list is published under the COMMUNICATION_ADDRESS name, and generate uses
            // that name for the communication-address, legal-address and current-company
            // dropdowns.
            range.setNameName(COMMUNICATION_ADDRESS);

            // Collect the code values of YesNoEnum enum entries
            List<String> yesNoValues = yesNoEnumList.stream()
                    .map(YesNoEnum::getCodeValue)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            // Populate the hidden sheet row with YesNoEnum values
            IntStream.range(0, yesNoValues.size())
                    .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(yesNoValues.get(i)));

            // The reference is set and the counter advanced only when at least one code value was
            // written.
            if (!yesNoValues.isEmpty()) {
                // Calculate the last column reference
                String lastColumn = CellReference.convertNumToColString(yesNoValues.size() - 1);
                range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        }
		

	}
	
	/** Method to add all Country Regions to hidden sheet  */
	private void addALLCountryRegionToHiddenSheet()	{

	    // One region row is written per country that has regions and a name not already taken;
	    // other countries produce no row and no name.
	    List<Country>  countries = Optional.ofNullable(countryService.findAll())
	            .orElse(Collections.emptyList());

	    // Set to store unique state names
	    Set<String> uniqueNames = new HashSet<>();

	    // Regions are looked up once per country; countries with no parent regions write nothing
	    // and create no name.
	    countries.forEach(country -> {
		    // Only parent regions are requested; the second argument is passed as null.
		    List<CountryRegion> countryRegions = Optional.ofNullable(countryRegionService.findAllParentCountryRegions(country.getId(), null))
	                .orElse(Collections.emptyList());

	        if (!countryRegions.isEmpty()) {
	            // The row is created before the duplicate-name check, so a skipped country leaves
	            // its row index to be reused by the next one.
	            XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	            // Name example: "South Africa" becomes "South Africa_states", and sanitizing
	            // replaces the space to give "South_Africa_states"; the region formula in generate
	            // joins the country cell text with "_states" to reach the same name.
	            String referenceName = country.getCountryName() + "_" + "states";

	            // Replace special characters with underscore
	            for (String specialCharacter : SPECIAL_CHARACTERS) {
	                referenceName = referenceName.replace(specialCharacter, "_");
	            }

	            referenceName = referenceName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
	            
	            // Set.add returns false when another country already produced this sanitized name;
	            // that country is then skipped without a name or a counter step.
	            if (!uniqueNames.add(referenceName)) {
	                return;
	            }
	            Name namedStateRow = xssfWorkBook.createName();
	            namedStateRow.setNameName(referenceName);
	            // Each region is written as "Country / Region", the same form data rows write in
	            // the region columns, so pre-filled cells match list entries and feed the city
	            // lookup.
	            IntStream.range(0, countryRegions.size())
	                     .forEach(i -> hiddenSheetRow.createCell(i).setCellValue(countryRegions.get(i).getCountry().getCountryName() +" / "+ countryRegions.get(i).getCountryRegionName()));

	            String lastColumn = CellReference.convertNumToColString(countryRegions.size() - 1);
	            // The reference spans all regions of this country on this single row.
	            namedStateRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
	            hiddenSheetRowCount++;
	        }
	    });
	}
	
	/** Method to add all Cities to hidden sheet  */
	private void addALLCitiesToHiddenSheet() {

	 // This helper runs one region query per country and one city query per region; it does not
	 // wrap the service results in Optional.
	 List<Country> countries = countryService.findAll();
	 List<String> tempList = new ArrayList<>();

	 for (Country country : countries) {
	        // Regions are fetched the same way as for the region lists, so each region that has a
	        // dropdown entry can also get a city list.
	        List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);

	        for (CountryRegion countryRegion : countryRegions) {
	            // Cities are requested by region id with the remaining two filters passed as null.
	            List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), null, null);

	            // Every region gets a row object at the current counter, but only regions that
	            // receive a name advance it.
	            XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	            // Name example: country "Kenya" and region "Coast" give "KenyaKenya /
	            // Coast_cities", and sanitizing yields "KenyaKenya___Coast_cities"; its raw form
	            // equals the country cell joined with the region cell "Kenya / Coast" and
	            // "_cities", which is what the city formula builds.
	            String rangeName = country.getCountryName() + countryRegion.getCountry().getCountryName() +" / " +countryRegion.getCountryRegionName() + UNDERSCORE + "cities";

	            // Sanitize range name
	            for (String specialCharacter : SPECIAL_CHARACTERS) {
	                rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
	            }
	            rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

	            // A region without cities, or whose name is already taken, writes nothing and gets
	            // no name, and its row index is reused by the next region because the counter does
	            // not advance.
	            if (cities != null && !cities.isEmpty() && !tempList.contains(rangeName)) {
		            Name namedcityRow = xssfWorkBook.createName();
		            namedcityRow.setNameName(rangeName);
		            // The list records used names so a later region producing the same sanitized
		            // text is skipped.
		            tempList.add(rangeName);
		            XSSFCell lastCell = null;

	            	// Cells are written in city order starting at column A, and the last one
	            	// created marks the end of the range.
	            	for(int i = 0; i < cities.size(); i++) {
	                	City city = cities.get(i);
	                	// City entries read "Region / City", matching the form data rows write in
	                	// the city columns.
	                	String stateForhideenSheet = city.getCountryRegion().getCountryRegionName() + " / " +city.getCityName();
	                	lastCell = hiddenSheetRow.createCell(i);
	                	lastCell.setCellValue(stateForhideenSheet.toString());
	            	}
	 	            // The end column comes from the last written cell, which exists because this
	 	            // branch only runs for a non-empty city list.
	 	            namedcityRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		            hiddenSheetRowCount++;
                    
	            }
	        }
	      }
	 
	}
	
	/** Method to add all industry to hidden sheet */
	private void addALLIndustryToHiddenSheet() {
	    // Fetch the list of industries using the service; default to an empty list if null
	    List<Industry> industries = Optional.ofNullable(standardMastersService.findAllIndustry())
	            .orElse(Collections.emptyList());

	    // Industries are written without a null filter, so each industry occupies one cell even if
	    // its value is null.
	    if (!industries.isEmpty()) {
	        // Create a new row in the hidden sheet to store industries
	        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

	        // Create a named range for the industries
	        Name range = xssfWorkBook.createName();
	        range.setNameName(INDUSTRY);  // The named range is for industry

	        // Add each industry value to a separate cell in the hidden sheet row
	        IntStream.range(0, industries.size())
	                 .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(industries.get(i).getValue()));

	        // Define a reference formula for the named range (based on where the industries were added)
	        String lastColumn = CellReference.convertNumToColString(industries.size() - 1);  // Find the last cell in the row
	        // With 12 industries on row index 20, the name refers to hiddenDataSheet!$A$21:$L$21.
	        range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));

	        // Increment the row counter for the next entry
	        hiddenSheetRowCount++;
	    }
	}

	/** Method to add all Modes of Employment to hidden sheets */
	private void addALLWorkTypeModeOfEmploymentToHiddenSheet() {
		  // Modes of employment come from the WorkType enum list; each cell gets the entry's code
		  // value.
		  List<WorkType> workTypeEnumList = Optional.ofNullable(WorkType.getworkTypeEnums())
	                .orElse(Collections.emptyList());

	        if (!workTypeEnumList.isEmpty()) {
	            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	            Name range = xssfWorkBook.createName();
	            range.setNameName(MODE_OF_EMPLOYMENT);

	            // Populate the hidden sheet row with WorkType values
	            IntStream.range(0, workTypeEnumList.size())
	                    .forEach(i -> xhiddenSheetRow.createCell(i).setCellValue(workTypeEnumList.get(i).getCodeValue()));

	            // Calculate the last column reference
	            String lastColumn = CellReference.convertNumToColString(workTypeEnumList.size() - 1);
	            // The reference covers one cell per enum entry returned.
	            range.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + lastColumn + "$" + (hiddenSheetRowCount + 1));
	            hiddenSheetRowCount++;
	        }
	}

	/** Template Generation starts from below */
	
	public synchronized String generate(String academyLocationIds, String deptIds, Boolean isSchool) {

		// The method is synchronized because every helper writes through the shared fields;
		// resetting the counter makes each new workbook's lists start at row index 0.
		hiddenSheetRowCount = 0;
		// The entry sheet is created first, at index 0, and the list sheet second, at index 1; the
		// references use the sheet name, and the final visibility call depends on the index.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The parsed location ids are used only for the department helpers; the raw string is also
		// written into every data row and passed to the user query.
		List<Long> alIDs = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		Arrays.asList(DAOUtil.toLongArray(deptIds));

	    /** All Technical Values to hidden Data sheet are added from below */

		addALLSalutationToHiddenSheet();
		// Each helper writes at the current counter, so this order only decides which hidden row a
		// list lands on; the dropdowns find lists by name, not by row.
		addALLGenderToHiddenSheet();
		addALLCountryToHiddenSheet();
		addALLNationalityToHiddenSheet();
		addALLDomicileToHiddenSheet();
		addALLDesignationToHiddenSheet();
		// The department and sub-department lists both depend on the location ids; every other
		// list is global.
		addALLDepartmentsToHiddenSheet(alIDs);
		addALLSubDepartmentToHiddenSheet(alIDs);
		addALLMobileCountryCodeToHiddenSheet();
		addALLYesNoToHiddenSheet();
		addALLCountryRegionToHiddenSheet();
		addALLCitiesToHiddenSheet();
		addALLIndustryToHiddenSheet();
		addALLWorkTypeModeOfEmploymentToHiddenSheet();
		

		/** Start with Entry Sheet work from here */
		
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		   /**Fetch loader header labels from the service */
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);
		
		// Two lookups are used: this one maps each header code to its configured label, while the
		// earlier map is keyed by label text and carries the mandatory and visibility flags.
		Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// Each label is replaced with its configured text; the comparisons further down call
		// equals on values from this map, so the codes they use must be present in it.
		USER_ID_HEADER = loaderCodeLabelMap.get("USER_ID_HEADER");
		EMPLOYEEID_NAME_HEADER= loaderCodeLabelMap.get("EMPLOYEEID_NAME_HEADER");
		SALUTATION_HEADER  = loaderCodeLabelMap.get("SALUTATION_HEADER");
		FIRST_NAME_HEADER = loaderCodeLabelMap.get("FIRST_NAME_HEADER");
		MIDDLE_NAME_HEADER = loaderCodeLabelMap.get("MIDDLE_NAME_HEADER");
		LAST_NAME_HEADER = loaderCodeLabelMap.get("LAST_NAME_HEADER");
		GENDER_HEADER = loaderCodeLabelMap.get("GENDER_HEADER");
		DOB_HEADER = loaderCodeLabelMap.get("DOB_HEADER");
		COUNTRY_HEADER = loaderCodeLabelMap.get("COUNTRY_HEADER");
		NATIONALITY_HEADER = loaderCodeLabelMap.get("NATIONALITY_HEADER");
		DOMICILE_HEADER = loaderCodeLabelMap.get("DOMICILE_HEADER");
		NATIONAL_ID_HEADER = loaderCodeLabelMap.get("NATIONAL_ID_HEADER");
		HIGHEST_QUALIFICATION_HEADER = loaderCodeLabelMap.get("HIGHEST_QUALIFICATION_HEADER");
	    AWARDING_INSTITUTION_HEADER = loaderCodeLabelMap.get("AWARDING_INSTITUTION_HEADER");
		DESIGNATION_HEADER = loaderCodeLabelMap.get("DESIGNATION_HEADER");
		DEPARTMENT_HEADER = loaderCodeLabelMap.get("DEPARTMENT_HEADER");
		SUB_DEPARTMENT_HEADER = loaderCodeLabelMap.get("SUB_DEPARTMENT_HEADER");
		DATE_OF_JOINING_HEADER = loaderCodeLabelMap.get("DATE_OF_JOINING_HEADER");
		EMAIL_ID_HEADER = loaderCodeLabelMap.get("EMAIL_ID_HEADER");
		ALTERNATE_EMAIL_ID_HEADER = loaderCodeLabelMap.get("ALTERNATE_EMAIL_ID_HEADER");
		MOBILE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER");
		MOBILENO_HEADER = loaderCodeLabelMap.get("MOBILENO_HEADER"); 
		PHONE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER");
		PHONE_AREA_CODE_HEADER = loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER");
		PHONENO_HEADER = loaderCodeLabelMap.get("PHONENO_HEADER"); 
		COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER = loaderCodeLabelMap.get("COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER"); 
		LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER = loaderCodeLabelMap.get("LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER"); 
		ADDRESS_CURRENT_ADDRESS_HEADER = loaderCodeLabelMap.get("ADDRESS_CURRENT_ADDRESS_HEADER"); 
		ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_HEADER = loaderCodeLabelMap.get("ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_HEADER");
		COUNTRY_CURRENT_ADDRESS_HEADER = loaderCodeLabelMap.get("COUNTRY_CURRENT_ADDRESS_HEADER"); 
		COUNTRY_REGION_CURRENT_ADDRESS_HEADER = loaderCodeLabelMap.get("COUNTRY_REGION_CURRENT_ADDRESS_HEADER"); 
		CITY_CURRENT_ADDRESS_HEADER = loaderCodeLabelMap.get("CITY_CURRENT_ADDRESS_HEADER"); 
		COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER = loaderCodeLabelMap.get("COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER"); 
		LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER = loaderCodeLabelMap.get("LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER"); 
		ADDRESS_PERMANENT_ADDRESS_HEADER = loaderCodeLabelMap.get("ADDRESS_PERMANENT_ADDRESS_HEADER"); 
		ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_HEADER = loaderCodeLabelMap.get("ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_HEADER"); 
		COUNTRY_PERMANENT_ADDRESS_HEADER = loaderCodeLabelMap.get("COUNTRY_PERMANENT_ADDRESS_HEADER"); 
		COUNTRY_REGION_PERMANENT_ADDRESS_HEADER = loaderCodeLabelMap.get("COUNTRY_REGION_PERMANENT_ADDRESS_HEADER"); 
		CITY_PERMANENT_ADDRESS_HEADER = loaderCodeLabelMap.get("CITY_PERMANENT_ADDRESS_HEADER"); 
		INDUSTRY_WORK_EXP_HEADER = loaderCodeLabelMap.get("INDUSTRY_WORK_EXP_HEADER"); 
		EMPLOYER_WORK_EXP_HEADER = loaderCodeLabelMap.get("EMPLOYER_WORK_EXP_HEADER"); 
		DESIGNATION_WORK_EXP_HEADER = loaderCodeLabelMap.get("DESIGNATION_WORK_EXP_HEADER"); 
		DEPARTMENT_WORK_EXP_HEADER = loaderCodeLabelMap.get("DEPARTMENT_WORK_EXP_HEADER"); 
		CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER = loaderCodeLabelMap.get("CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER"); 
		DATE_OF_JOINING_WORK_EXP_HEADER = loaderCodeLabelMap.get("DATE_OF_JOINING_WORK_EXP_HEADER"); 
		DATE_OF_EXIT_WORK_EXP_HEADER = loaderCodeLabelMap.get("DATE_OF_EXIT_WORK_EXP_HEADER"); 
		MODE_OF_EMPLOYMENT_WORK_EXP_HEADER = loaderCodeLabelMap.get("MODE_OF_EMPLOYMENT_WORK_EXP_HEADER"); 
		JOB_PROFILE_WORK_EXP_HEADER = loaderCodeLabelMap.get("JOB_PROFILE_WORK_EXP_HEADER"); 
		NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER = loaderCodeLabelMap.get("NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER");
		NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER =  loaderCodeLabelMap.get("NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER"); 
		NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER = loaderCodeLabelMap.get("NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER"); 
		NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER = loaderCodeLabelMap.get("NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER"); 
		NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER = loaderCodeLabelMap.get("NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER"); 
		NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER = loaderCodeLabelMap.get("NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER"); 
		SCOPUS_GOOGLE_PROFILE_HEADER = loaderCodeLabelMap.get("SCOPUS_GOOGLE_PROFILE_HEADER"); 
		NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER = loaderCodeLabelMap.get("NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER"); 
		NUMBER_OF_PHDS_COMPLETED_HEADER = loaderCodeLabelMap.get("NUMBER_OF_PHDS_COMPLETED_HEADER"); 
		NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER = loaderCodeLabelMap.get("NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER"); 
		NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER = loaderCodeLabelMap.get("NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER");
		NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER =  loaderCodeLabelMap.get("NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER"); 
		NUMBER_OF_MASTERS_EXAMINED_HEADER =  loaderCodeLabelMap.get("NUMBER_OF_MASTERS_EXAMINED_HEADER"); 
		NUMBER_OF_PHDS_EXAMINED_HEADER = loaderCodeLabelMap.get("NUMBER_OF_PHDS_EXAMINED_HEADER"); 
		MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_HEADER = loaderCodeLabelMap.get("MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_HEADER"); 
		MOTIVATE_AMENDMENT_OF_AN_EXAMINER_HEADER = loaderCodeLabelMap.get("MOTIVATE_AMENDMENT_OF_AN_EXAMINER_HEADER"); 
		MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_HEADER = loaderCodeLabelMap.get("MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_HEADER"); 
		MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_HEADER = loaderCodeLabelMap.get("MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_HEADER"); 
		

		// Array order is the column order; fixed indices 0 to 2 for hidden columns rely on it, as
		// do the relative formulas: Department sits directly before Sub Department, and each
		// address Country, Region and City sit side by side.
		String[] headerSheet = { AL_HEADER,DEPT_HEADER, USER_ID_HEADER, EMPLOYEEID_NAME_HEADER, SALUTATION_HEADER,
				FIRST_NAME_HEADER, MIDDLE_NAME_HEADER, LAST_NAME_HEADER, GENDER_HEADER, DOB_HEADER,
				COUNTRY_HEADER, NATIONALITY_HEADER, DOMICILE_HEADER, NATIONAL_ID_HEADER, HIGHEST_QUALIFICATION_HEADER,
				AWARDING_INSTITUTION_HEADER, DESIGNATION_HEADER, DEPARTMENT_HEADER, SUB_DEPARTMENT_HEADER,
				DATE_OF_JOINING_HEADER, EMAIL_ID_HEADER, ALTERNATE_EMAIL_ID_HEADER
				, MOBILE_COUNTRY_CODE_HEADER, MOBILENO_HEADER, PHONE_COUNTRY_CODE_HEADER
				, PHONE_AREA_CODE_HEADER, PHONENO_HEADER, COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER,
				 LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER, ADDRESS_CURRENT_ADDRESS_HEADER
				, ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_HEADER, COUNTRY_CURRENT_ADDRESS_HEADER,
				 COUNTRY_REGION_CURRENT_ADDRESS_HEADER, CITY_CURRENT_ADDRESS_HEADER
				, COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER, LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER, ADDRESS_PERMANENT_ADDRESS_HEADER
				, ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_HEADER, COUNTRY_PERMANENT_ADDRESS_HEADER,
				 COUNTRY_REGION_PERMANENT_ADDRESS_HEADER, CITY_PERMANENT_ADDRESS_HEADER
				, INDUSTRY_WORK_EXP_HEADER, EMPLOYER_WORK_EXP_HEADER, DESIGNATION_WORK_EXP_HEADER,
				 DEPARTMENT_WORK_EXP_HEADER, CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER
				, DATE_OF_JOINING_WORK_EXP_HEADER,  DATE_OF_EXIT_WORK_EXP_HEADER, MODE_OF_EMPLOYMENT_WORK_EXP_HEADER
				, JOB_PROFILE_WORK_EXP_HEADER, NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER
				, NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER
				, NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER, NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER
				, NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER, NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER
				, SCOPUS_GOOGLE_PROFILE_HEADER, NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER
				, NUMBER_OF_PHDS_COMPLETED_HEADER, NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER
				, NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER, NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER
				, NUMBER_OF_MASTERS_EXAMINED_HEADER, NUMBER_OF_PHDS_EXAMINED_HEADER
				, MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_HEADER, MOTIVATE_AMENDMENT_OF_AN_EXAMINER_HEADER
				, MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_HEADER, MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_HEADER
				};
		
		
		
		// The helper is bound to the entry sheet, and every validation it builds is added there.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// A 45-point header row with wrapped text leaves room for the long labels; other columns
		// default to a width of 15.
		headerRow.setHeightInPoints(45);
		xssfEntrySheet.setDefaultColumnWidth(15);
		// White bold font used only on mandatory headers, which get the coral style.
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

		// Black bold font for headers that are not mandatory.
		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);
		
		// i is the next column index; inside the loop it has already been incremented, so i-1
		// names the column just written.
		int i=0;
		// Validations apply from row index 1 (below the header) through row index 65536, whatever
		// number of user rows is written.
		int firstRow = 1;
		int lastRow = 65536;

		// Style for mandatory headers: coral dotted fill, centred, double top border and wrapped
		// text.
		XSSFCellStyle xssfCellStyleForMandatory = xssfWorkBook.createCellStyle();
		xssfCellStyleForMandatory.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
		xssfCellStyleForMandatory.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForMandatory.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForMandatory.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForMandatory.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForMandatory.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForMandatory.setWrapText(true);
		xssfCellStyleForMandatory.setFont(headerFont);

		XSSFCellStyle xssfCellStyleForOptional = xssfWorkBook.createCellStyle();
		xssfCellStyleForOptional = xssfWorkBook.createCellStyle();
		xssfCellStyleForOptional.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyleForOptional.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyleForOptional.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyleForOptional.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyleForOptional.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyleForOptional.setBorderBottom(BorderStyle.THIN);
		xssfCellStyleForOptional.setWrapText(true);
		xssfCellStyleForOptional.setFont(headerNonMandatoryFont);
		xssfCellStyleForOptional.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		// Style applied to every header that is not flagged mandatory.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
		xssfCellStyle.setWrapText(true);
		xssfCellStyle.setFont(headerNonMandatoryFont);
		xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());

		// Data rows start at index 1, directly under the header row.
		int j = 1;

		// Style for every filled data cell: light turquoise dotted fill with an 8-point black
		// font.
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);
		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);
		xssfCell.setFont(cellFont);

		// For each label the header cell is written and styled, then the column may be hidden and,
		// at most, one dropdown is attached.
		for (String headers : headerSheet) {
			// Flags are looked up by the label text, so a label with no configured entry gets the
			// plain style and stays visible.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// Only headers whose configured entry is marked mandatory get the coral style; those
			// skip the visibility check below.
			if (loaderHeaderLabelMap != null && loaderHeaderLabelMap.get(headers) != null && loaderHeaderLabelMap.get(headers).getIsMandatory()) {
				cell.setCellStyle(xssfCellStyleForMandatory);
			}else {
				cell.setCellStyle(xssfCellStyle);
				// Non-mandatory headers configured as not visible are hidden at their own column
				// index.
				if(loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i-1 , true);
				}
			}
			// The user id, location and department columns are hidden by fixed index, which
			// assumes they stay in positions 2, 0 and 1 of the header array.
			if(loaderCodeLabelMap.get("USER_ID_HEADER").equals(headers)) {
				xssfEntrySheet.setColumnHidden(2 , true);
			}
			if(loaderCodeLabelMap.get("AL_HEADER").equals(headers)) {
				xssfEntrySheet.setColumnHidden(0 , true);
			}
			if(loaderCodeLabelMap.get("DEPT_HEADER").equals(headers)) {
				xssfEntrySheet.setColumnHidden(1 , true);
			}
			// The else-if chain attaches at most one dropdown per column; the first configured
			// label equal to the header wins.
			if(loaderCodeLabelMap.get("SALUTATION_HEADER").equals(headers)) {				
				// The constraint refers to the name by text, so it only works if the salutation
				// helper created and populated that name.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("GENDER_HEADER").equals(headers)) {				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GENDER);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("COUNTRY_HEADER").equals(headers)) {				 
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("NATIONALITY_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(NATIONALITY);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("DOMICILE_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DOMICILE);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("DESIGNATION_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DESIGNATION);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("DEPARTMENT_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DEPARTMENT);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else  if(loaderCodeLabelMap.get("SUB_DEPARTMENT_HEADER").equals(headers)) {
				// The parts join "DEPT_", the Department cell one column to the left and
				// "_subDepartments"; INDIRECT with 0 reads "RC[-1]" in R1C1 style, meaning the
				// same row and previous column, and a department cell "CS/Comp Sci" maps to the
				// sub-department name once its slash and space become underscores.
				String str = createValidation("\"DEPT_\",INDIRECT(\"RC[-1]\",0),\"_subDepartments\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MOBILE_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER").equals(headers)) {
				// The phone country code column reuses the mobile code list instead of a list of
				// its own.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MOBILE_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COMMUNICATION_ADDRESS);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER").equals(headers)) {
				// The legal address flag uses the Yes/No list, published under
				// COMMUNICATION_ADDRESS.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COMMUNICATION_ADDRESS);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("COUNTRY_CURRENT_ADDRESS_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("COUNTRY_REGION_CURRENT_ADDRESS_HEADER").equals(headers)) {
				// The current region dropdown reads the country cell one column to the left and
				// appends "_states", targeting the per-country region names.
				String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_states\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("CITY_CURRENT_ADDRESS_HEADER").equals(headers)) {
				// The city dropdown joins the country cell two columns left and the region cell
				// one column left with "_cities", matching the raw form of the names built by the
				// city helper.
				String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_cities\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COMMUNICATION_ADDRESS);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COMMUNICATION_ADDRESS);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("COUNTRY_PERMANENT_ADDRESS_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("COUNTRY_REGION_PERMANENT_ADDRESS_HEADER").equals(headers)) {
				// Permanent region uses the same relative formula, so it also relies on the
				// permanent country column sitting directly to its left.
				String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_states\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("CITY_PERMANENT_ADDRESS_HEADER").equals(headers)) {
				// Permanent city reads the permanent country and region cells two and one columns
				// to the left.
				String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_cities\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("INDUSTRY_WORK_EXP_HEADER").equals(headers)) {
				// Work-experience industry gets the industry list; the employer and job profile
				// columns stay free text.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(INDUSTRY);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("DESIGNATION_WORK_EXP_HEADER").equals(headers)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DESIGNATION);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("CURRENT_COMPANY_ORGANISATION_WORK_EXP_HEADER").equals(headers)) {
				// The current company question uses the same Yes/No list as the address flags.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COMMUNICATION_ADDRESS);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}else if(loaderCodeLabelMap.get("MODE_OF_EMPLOYMENT_WORK_EXP_HEADER").equals(headers)) {
				// Mode of employment uses the WorkType code values written by the last helper.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MODE_OF_EMPLOYMENT);
				CellRangeAddressList cellRangeAddressList1 = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList1);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		/** Fetch list of all other details of users from (WSUserOtherDetails) */
		List<WSUserOtherDetails> wsUserOtherDetailsList = userService.findAllOtherDetailsOfUser(academyLocationIds, deptIds);
		// personIds stays empty when no users are found, and that empty list is still passed to
		// both address lookups.
		List<Long> personIds = new ArrayList<>();
		if(CollectionUtils.isNotEmpty(wsUserOtherDetailsList)){
			personIds = wsUserOtherDetailsList.stream().map(WSUserOtherDetails :: getId).collect(Collectors.toList());
		}
		// Both maps are keyed by the id of each user detail record; a user missing from a map
		// leaves all the matching address cells blank.
		Map<Long, PersonCurrentAddressModel> currentAddressMap = personAddressService.findPersonCurrentAddress(personIds);
		Map<Long, PersonCurrentAddressModel> permanentAddressMap = personAddressService.findPersonPermanentAddress(personIds);
		
		/** Fill all other details of users from (WSUserOtherDetails) . */
		if (CollectionUtils.isNotEmpty(wsUserOtherDetailsList)) {		
			for (WSUserOtherDetails wsUserOtherDetails : wsUserOtherDetailsList) {
				// One entry-sheet row per user, in the order the service returns them.
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// Every column gets a cell; it stays blank and unstyled unless a branch below
				// writes a value.
				for (String columns : headerSheet) {
					XSSFCell cell = studentROW.createCell(k++);
					// Columns are matched case-insensitively against configured labels, in the
					// same order as the validation chain; every row repeats the raw location and
					// department id strings passed in.
					if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("AL_HEADER"))) {
						cell.setCellValue(academyLocationIds);
						cell.setCellStyle(xssfCell);

					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("DEPT_HEADER"))) {
						cell.setCellValue(deptIds);
						cell.setCellStyle(xssfCell);
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("USER_ID_HEADER"))) {
						// The user id is written into the column hidden by fixed index.
						cell.setCellValue(wsUserOtherDetails.getUserId());
						cell.setCellStyle(xssfCell);
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("EMPLOYEEID_NAME_HEADER"))) {
						cell.setCellValue(wsUserOtherDetails.getEmployeeId());
						cell.setCellStyle(xssfCell);
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("SALUTATION_HEADER"))) {
						// Optional text fields are written only when non-empty, so blank values
						// leave the cell unstyled.
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getSalutation())) {
							cell.setCellValue(wsUserOtherDetails.getSalutation());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("FIRST_NAME_HEADER"))) {
						cell.setCellValue(wsUserOtherDetails.getFirstName());
						cell.setCellStyle(xssfCell);
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("MIDDLE_NAME_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getMiddleName())) {
							cell.setCellValue(wsUserOtherDetails.getMiddleName());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("LAST_NAME_HEADER"))) {
						cell.setCellValue(wsUserOtherDetails.getLastName());
						cell.setCellStyle(xssfCell);
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("GENDER_HEADER"))) {
						if(wsUserOtherDetails.getGenderName() != null) {
							cell.setCellValue(wsUserOtherDetails.getGenderName());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("DOB_HEADER"))) {
						// Dates are written as "yyyy-MM-dd" text rather than Excel date values; a
						// null date leaves the cell blank.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date bod = wsUserOtherDetails.getDob();
						if(bod != null) {
					        String date = sdf.format(bod);
							cell.setCellValue(date);
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COUNTRY_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getCountryName())) {
							cell.setCellValue(wsUserOtherDetails.getCountryName());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NATIONALITY_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getNationality())) {
							cell.setCellValue(wsUserOtherDetails.getNationality());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("DOMICILE_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getDomicile())) {
							cell.setCellValue(wsUserOtherDetails.getDomicile());
							cell.setCellStyle(xssfCell);
						}
						}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NATIONAL_ID_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getNationalId())) {
							cell.setCellValue(wsUserOtherDetails.getNationalId());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("HIGHEST_QUALIFICATION_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getHighestQualication())) {							
							cell.setCellValue(wsUserOtherDetails.getHighestQualication());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("AWARDING_INSTITUTION_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getAwardingInstitution())) {							
							cell.setCellValue(wsUserOtherDetails.getAwardingInstitution());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("DESIGNATION_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getDesignationName())) {
							cell.setCellValue(wsUserOtherDetails.getDesignationName());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("DEPARTMENT_HEADER"))) {
						// Written for every user as "shortCode/name", the same form as the
						// department list, so the sub-department formula can resolve it.
						cell.setCellValue(wsUserOtherDetails.getDepartmentShortCode() + "/" + wsUserOtherDetails.getDepartmentName());
						cell.setCellStyle(xssfCell);
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("SUB_DEPARTMENT_HEADER"))) {
						// The sub-department is written only when its short code is non-empty, as
						// "shortCode / name" to match its list entries.
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getSubDeptShortCode())){
							cell.setCellValue(wsUserOtherDetails.getSubDeptShortCode() + " / " + wsUserOtherDetails.getSubDeptName());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("DATE_OF_JOINING_HEADER"))) {
						// Date of joining is also written as "yyyy-MM-dd" text and skipped when
						// null.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date bod = wsUserOtherDetails.getDateOfJoining();
						if(bod != null) {
						     String date = sdf.format(bod);
							cell.setCellValue(date);
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("EMAIL_ID_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getEmailId())) {
							cell.setCellValue(wsUserOtherDetails.getEmailId());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("ALTERNATE_EMAIL_ID_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getAlternateEmailId())) {
							cell.setCellValue(wsUserOtherDetails.getAlternateEmailId());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILE_COUNTRY_CODE_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getMobileCountryCode())) {
							cell.setCellValue(wsUserOtherDetails.getMobileCountryCode());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("MOBILENO_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getMobileNo())) {
							cell.setCellValue(wsUserOtherDetails.getMobileNo());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_COUNTRY_CODE_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getPhoneCountryCode())) {
							cell.setCellValue(wsUserOtherDetails.getPhoneCountryCode());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("PHONE_AREA_CODE_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getPhoneAreaCode())) {
							cell.setCellValue(wsUserOtherDetails.getPhoneAreaCode());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("PHONENO_HEADER"))) {
						if(StringUtils.isNotEmpty(wsUserOtherDetails.getPhoneNo())) {
							cell.setCellValue(wsUserOtherDetails.getPhoneNo());
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COMMUNICATION_ADDRESS_CURRENT_ADDRESS_HEADER"))) {
						// For a person with a current address, a true flag writes the YES code
						// value; false or null writes NO.
						if(currentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							if(currentAddressMap.get(wsUserOtherDetails.getId()).getCommunicationAddress() != null  && currentAddressMap.get(wsUserOtherDetails.getId()).getCommunicationAddress()) {
								cell.setCellValue(YesNoEnum.YES.getCodeValue());
							}else {
								cell.setCellValue(YesNoEnum.NO.getCodeValue());
							}
								cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("LEGAL_ADDRESS_CURRENT_ADDRESS_HEADER"))) {
						if(currentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							if(currentAddressMap.get(wsUserOtherDetails.getId()).getLegalAddress() != null && currentAddressMap.get(wsUserOtherDetails.getId()).getLegalAddress()) {
								cell.setCellValue(YesNoEnum.YES.getCodeValue());
								
							}else {
								cell.setCellValue(YesNoEnum.NO.getCodeValue());
							}
								cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADDRESS_CURRENT_ADDRESS_HEADER"))) {
						if(currentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							// The current address text is written for any person found in the map.
							cell.setCellValue(currentAddressMap.get(wsUserOtherDetails.getId()).getAddress() != null ? currentAddressMap.get(wsUserOtherDetails.getId()).getAddress() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADDRESS_OTHER_LANGUAGE_CURRENT_ADDRESS_HEADER"))) {
						if(currentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							cell.setCellValue(currentAddressMap.get(wsUserOtherDetails.getId()).getAddressOtherLang() != null ? currentAddressMap.get(wsUserOtherDetails.getId()).getAddressOtherLang() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COUNTRY_CURRENT_ADDRESS_HEADER"))) {
						if(currentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							cell.setCellValue(currentAddressMap.get(wsUserOtherDetails.getId()).getCountryName() != null ? currentAddressMap.get(wsUserOtherDetails.getId()).getCountryName() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COUNTRY_REGION_CURRENT_ADDRESS_HEADER"))) {
						if(currentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							// Region cells read "Country / Region", matching the hidden list
							// entries and feeding the city formula.
							cell.setCellValue(currentAddressMap.get(wsUserOtherDetails.getId()).getCountryRegion() != null ? currentAddressMap.get(wsUserOtherDetails.getId()).getCountryName()+" / "+ currentAddressMap.get(wsUserOtherDetails.getId()).getCountryRegion() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("CITY_CURRENT_ADDRESS_HEADER"))) {
						if(currentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							// City cells read "Region / City", matching the entries written by the
							// city helper.
							cell.setCellValue(currentAddressMap.get(wsUserOtherDetails.getId()).getCityName() != null ? currentAddressMap.get(wsUserOtherDetails.getId()).getCountryRegion()+" / "+currentAddressMap.get(wsUserOtherDetails.getId()).getCityName() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COMMUNICATION_ADDRESS_PERMANENT_ADDRESS_HEADER"))) {
						// Permanent address flags follow the same Yes/No rule, using the permanent
						// map.
						if(permanentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							if(permanentAddressMap.get(wsUserOtherDetails.getId()).getCommunicationAddress() != null  && permanentAddressMap.get(wsUserOtherDetails.getId()).getCommunicationAddress()) {
								cell.setCellValue(YesNoEnum.YES.getCodeValue());
							}else {
								cell.setCellValue(YesNoEnum.NO.getCodeValue());
							}
							cell.setCellStyle(xssfCell);
						}
					}else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("LEGAL_ADDRESS_PERMANENT_ADDRESS_HEADER"))) {
						if(permanentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							if(permanentAddressMap.get(wsUserOtherDetails.getId()).getLegalAddress() != null && permanentAddressMap.get(wsUserOtherDetails.getId()).getLegalAddress()) {
								cell.setCellValue(YesNoEnum.YES.getCodeValue());
								
							}else {
								cell.setCellValue(YesNoEnum.NO.getCodeValue());
							}
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADDRESS_PERMANENT_ADDRESS_HEADER"))) {
						if(permanentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							cell.setCellValue(permanentAddressMap.get(wsUserOtherDetails.getId()).getAddress() != null ? permanentAddressMap.get(wsUserOtherDetails.getId()).getAddress() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("ADDRESS_OTHER_LANGUAGE_PERMANENT_ADDRESS_HEADER"))) {
						if(permanentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							cell.setCellValue(permanentAddressMap.get(wsUserOtherDetails.getId()).getAddressOtherLang() != null ? permanentAddressMap.get(wsUserOtherDetails.getId()).getAddressOtherLang() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COUNTRY_PERMANENT_ADDRESS_HEADER"))) {
						if(permanentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							cell.setCellValue(permanentAddressMap.get(wsUserOtherDetails.getId()).getCountryName() != null ? permanentAddressMap.get(wsUserOtherDetails.getId()).getCountryName() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("COUNTRY_REGION_PERMANENT_ADDRESS_HEADER"))) {
						if(permanentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							// Permanent region uses the same "Country / Region" form as the
							// current region column.
							cell.setCellValue(permanentAddressMap.get(wsUserOtherDetails.getId()).getCountryRegion() != null ? permanentAddressMap.get(wsUserOtherDetails.getId()).getCountryName()+" / "+ permanentAddressMap.get(wsUserOtherDetails.getId()).getCountryRegion() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("CITY_PERMANENT_ADDRESS_HEADER"))) {
						if(permanentAddressMap.containsKey(wsUserOtherDetails.getId())) {
							// Permanent city uses the "Region / City" form.
							cell.setCellValue(permanentAddressMap.get(wsUserOtherDetails.getId()).getCityName() != null ? permanentAddressMap.get(wsUserOtherDetails.getId()).getCountryRegion()+" / "+permanentAddressMap.get(wsUserOtherDetails.getId()).getCityName() : null);
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfArticlesInPeerReviewedOrRefereedJournals() != null ) {
							// The two journal-article counts are written as text via toString,
							// while the remaining counts below are written as numeric cells.
							cell.setCellValue(wsUserOtherDetails.getNumberOfArticlesInPeerReviewedOrRefereedJournals().toString());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_ARTICLES_IN_PEER_REVIEWED_OR_REFEREED_JOURNALS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfArticlesInPeerReviewedOrRefereedJournalsAsFirst().toString());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfPublishedConferencePapers() != null ) {
							// Counts are written as numbers through longValue; a null count leaves
							// the cell blank.
							cell.setCellValue(wsUserOtherDetails.getNumberOfPublishedConferencePapers().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_PUBLISHED_CONFERENCE_PAPERS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfPublishedConferencePapersAsFirst() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfPublishedConferencePapersAsFirst().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfConferencesAndSymposia() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfConferencesAndSymposia().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_CONFERENCES_AND_SYMPOSIA_ORAL_POSTER_PRESENTATIONS_AS_FIRST_OR_CORRESPONDING_AUTHOR_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfConferencesAndSymposiaAsFirst() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfConferencesAndSymposiaAsFirst().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("SCOPUS_GOOGLE_PROFILE_HEADER"))) {
						// The profile text is written as-is whenever it is non-null, even when
						// empty.
						if(wsUserOtherDetails.getScopusGoogleProfileOfExternalExaminer() != null) {
							cell.setCellValue(wsUserOtherDetails.getScopusGoogleProfileOfExternalExaminer());
							cell.setCellStyle(xssfCell);
						}
					}

					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_PHDS_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfPhDsSupervisedOverLastFiveYears() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfPhDsSupervisedOverLastFiveYears().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_PHDS_COMPLETED_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfPHDsCompleted() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfPHDsCompleted().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_MASTERS_DEGREES_SUPERVISED_OVER_THE_LAST_5_YEARS_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfMasterDegreeSupervisedOverFiveYears() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfMasterDegreeSupervisedOverFiveYears().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_CURRENT_MASTERS_STUDENTS_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfCurrentMasterStudents() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfCurrentMasterStudents().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_MASTERS_DEGREES_COMPLETED_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfMasterDegreeCompleted() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfMasterDegreeCompleted().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_MASTERS_EXAMINED_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfMastersExamined() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfMastersExamined().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("NUMBER_OF_PHDS_EXAMINED_HEADER"))) {
						if(wsUserOtherDetails.getNumberOfPhDsExamined() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNumberOfPhDsExamined().longValue());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("MOTIVATE_NOMINATION_OF_AN_INTERNATIONAL_EXAMINER_HEADER"))) {
						// Motivation texts are copied whenever non-null, without checking for
						// empty strings.
						if(wsUserOtherDetails.getNominationOfInternationalExaminer() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNominationOfInternationalExaminer());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("MOTIVATE_AMENDMENT_OF_AN_EXAMINER_HEADER"))) {
						if(wsUserOtherDetails.getAmendmentOfExaminer() != null ) {
							cell.setCellValue(wsUserOtherDetails.getAmendmentOfExaminer());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("MOTIVATE_NOMINATION_OF_EXTERNAL_EXAMINER_HEADER"))) {
						if(wsUserOtherDetails.getNominationOfExternalExaminer() != null ) {
							cell.setCellValue(wsUserOtherDetails.getNominationOfExternalExaminer());
							cell.setCellStyle(xssfCell);
						}
					}
					else if(columns.equalsIgnoreCase(loaderCodeLabelMap.get("MOTIVATE_DEVIATION_FROM_NORMAL_REQUIREMENTS_HEADER"))) {
						if(wsUserOtherDetails.getDeviationFromNormalRequirements() != null ) {
							cell.setCellValue(wsUserOtherDetails.getDeviationFromNormalRequirements());
							cell.setCellStyle(xssfCell);
						}
					}
				}
			}
		}
	
		// Index 1 is the list sheet; VERY_HIDDEN keeps it out of Excel's unhide menu, while its
		// names still drive the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// The finished workbook goes to the inherited generateExcelFile under this template name,
		// and its result is returned unchanged.
		return generateExcelFile("UserOtherDetailsTemplate", xssfWorkBook);
	}
	
	
}
