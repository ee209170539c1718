/*
 * Builds an Excel workbook of open enquiries in which most columns offer dropdown choices.
 * generate first writes one pick list per row on a second sheet and gives each row a workbook
 * name. It then writes a header row whose cells carry list validations that point at those names,
 * and fills one row per enquiry returned by EnquiryService. The add...ToHiddenSheet helpers share
 * the workbook, both sheets and hiddenSheetRowCount, so they only work after generate has created
 * the workbook and reset the counter, and each helper claims the next hidden row. Header labels
 * and their mandatory and visible flags come from LoaderHeaderService. The list sheet is made very
 * hidden before the workbook goes to generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EnquiryDetailsUpdateModel;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EducationDepartmentService;
import in.oblaro.academia.server.service.EnquiryDefaultUserService;
import in.oblaro.academia.server.service.EnquiryModeService;
import in.oblaro.academia.server.service.EnquiryReferredTypeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserService;

import java.text.SimpleDateFormat;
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
 * Keeps the workbook under construction and the running hidden-row index in instance fields rather
 * than locals, so every helper sees the same state. generate resets that state at the start of
 * each call and is synchronized, so two calls on one instance cannot interleave their writes to
 * it.
 */
@Component
public class EnquiryDetailsUpdateTemplate extends CommonLoaderTemplate {
	
	/**
	 * Absolute-reference prefix for named-range formulas; the row number and the
	 * ':$<column>$<row>' tail are appended per list. The first four helpers spell the same prefix
	 * inline, and generate creates the sheet under this name, so a rename has to touch all three
	 * places.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	@Autowired
	private CityService cityService;
	@Autowired
	private CountryRegionService countryRegionService;
	@Autowired
	private CountryService countryService;
	@Autowired
	private EnquiryService enquiryService;
	@Autowired
	private GenderService genderService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private SalutationService salutationService;
	@Autowired
	private EnquirySourceService enquirySourceService;
	@Autowired
	private EnquiryReferredTypeService enquiryReferredTypeService;
	@Autowired
	private CampaignService campaignService;
	@Autowired
	private CampaignNewService campaignNewService;
	@Autowired
	private EducationDepartmentService educationDepartmentService;
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	@Autowired
	private StaffService staffService;
	@Autowired
	private EnquiryDefaultUserService enquiryDefaultUserService;
	@Autowired
	private EnquiryModeService enquiryModeService;
	@Autowired
	private UserService userService;
	/**
	 * Zero-based index of the next hidden-sheet row to write. Each helper creates its row at this
	 * index and then advances it; the row numbers inside formulas are this value plus one, because
	 * sheet rows count from 1.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Set by generate and written by every helper, so calling a public add...ToHiddenSheet method
	 * before generate has run finds these still null.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Default header labels. generate overwrites every one of them from the loader's code-to-label
	 * map before building the header, so the labels written come from LoaderHeaderService, and a
	 * code missing from that map leaves its field null.
	 */
	private String SNO_HEADER = "SNo";
	private String ENQUIRY_ID_HEADER="Enquiry ID";
	private String ENQUIRY_BY_HEADER="Enquired By";
	private String ENQUIRY_DATE_HEADER="Enquiry Date";
	private String SALUTATION_HEADER = "Salutation";
	private String FIRST_NAME_HEADER = "First Name";
	private String MIDDLE_NAME_HEADER = "Middle Name";
	private String LAST_NAME_HEADER = "Last Name";
	private String EMAIL_ADDRESS_HEADER = "Email";
	private String COUNTRY_HEADER = "Country";
	private String COUNTRY_REGION_HEADER = "Country Region";
	private String CITY_HEADER = "City";
	private String COUNTRY_CODE_HEADER = "Country Code";	
	private String MOBILE_NO_HEADER = "Mobile No.";
	private String ALTERNATE_COUNTRY_CODE_HEADER = "Alternate Country Code";
	private String ALTERNATE_MOBILE_NO_HEADER = "Alternate Mobile No.";
	private String DOB_HEADER = "Date oF Birth";	
	private String GENDER_HEADER = "Gender";
	private String ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER = "Are you a South African Student?";
	private String REASSIGN_ENQUIRY_HEADER = "Reassign Enquiry";
	private String NATIONAL_ID_HEADER = "National ID";
	private String FATHER_SALUTATION_HEADER = "Father Salutation";
	private String FATHER_FIRST_NAME_HEADER = "Father First Name";
	private String FATHER_LAST_NAME_HEADER = "Father Last Name";
	private String FATHER_EMAIL_HEADER = "Father Email Address";
	private String FATHER_COUNTRY_CODE_HEADER = "Father Country Code";
	private String FATHER_MOBILE_HEADER = "Father Mobile No.";
	private String CAMPAIGN_NAME_HEADER = "Campaign Name";
	private String CAMPAIGN_TYPE_HEADER = "Campaign Type";
	private String PRESENTATION_TYPE_HEADER = "Presentation Medium Type";
	private String NEW_CAMPAIGN_HEADER = "New Campaign Name";
	private String EDUCATION_DEPARTMENT_HEADER = "Education Department";
	private String SCHOOL_HEADER = "School";
	private String SCHOOL_PRIORITY_HEADER = "School Priority";
	private String SOURCE_ENTRY_HEADER = "Source of Entry";
	private String MODE_ENQUIRY_HEADER = "Mode of Enquiry";
	private String COMPANY_SPONSORED_HEADER = "Company Sponsored";
	private String REFERRED_BY_HEADER = "Referred By";
	private String AUTOMATIC_COMMUNICATION_HEADER = "Receive Automatic Communication";
	private String COMMENT_HEADER="Comment";
	/**
	 * Workbook names given to hidden-sheet rows. The header loop passes the same strings to
	 * createFormulaListConstraint, so a column's dropdown shows whichever row carries the matching
	 * name, and renaming one side alone breaks the link.
	 */
	private static final String SRN_SALUTATION = "salutations";
	private static final String SRN_COUNTRY_CODE= "country_code";
	private static final String SRN_GENDER = "genders";
	private static final String SRN_YES_NO_DROPDOWN = "yes_no_dropdown";
	private static final String SRN_REASSIGN_ENQUIRY = "REASSIGN_ENQUIRY";
	private static final String SRN_COUNTRY = "countries";
	private static final String SRN_ENQUIRY_SOURCE = "enquiry_sources";
	private static final String SRN_REFFERED_BY = "reffered_by";
	private static final String SRN_CAMPAIGN = "campaigns";
	private static final String SRN_NEW_CAMPAIGN = "new_campaigns";
	private static final String SRN_EDUCATION_DEPARTMENT = "education_departments";
	private static final String SRN_CAMPAIGN_SCHOOL = "campaign_school";
	private static final String SRN_ENQUIRY_MODE = "enquiry_mode";
	/**
	 * Loader code passed to LoaderHeaderService to fetch this template's header labels and their
	 * mandatory and visible flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryDetails";

	/**
	 * Each entry is replaced by an underscore when a country or region name is turned into a
	 * workbook name, because defined names cannot hold spaces or most punctuation.
	 */
	private static final String [] charactersToReplace = {" ","/","'","-","(",")","@","+","$","#","`","=",".",",","&",":","[","]","\u2013","^","*","!","~",";",">","<","?","%",".","\u2013","\u2014"};

	/**
	 * Formats enquiry dates and birth dates as zero-padded year-month-day text. SimpleDateFormat
	 * keeps internal state, and this shared instance is only used inside the synchronized
	 * generate.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Writes every salutation name across one hidden row, one cell per item from column A, and
	 * names that row salutations for the Salutation and Father Salutation dropdowns. The name is
	 * created before the list is checked, and the counter moves only when at least one salutation
	 * was written, so an empty list leaves its row index to the next helper.
	 */
	private void addAllSalutationToHiddenSheet() {
		List<Salutation> salutations = salutationService.findAll();

		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_SALUTATION);

		if (CollectionUtils.isNotEmpty(salutations)) {
			XSSFCell lastCell = null;
			for(int i=0;i<salutations.size();i++) {
				Salutation salutation = salutations.get(i);
				String valueForHideenSheet = salutation.getSalutationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			if(lastCell != null) {
				// lastCell holds the final column written, so its index sets the right end of the
				// range. With three salutations on row index 0, convertNumToColString(2) gives C
				// and the name refers to hiddenDataSheet!$A$1:$C$1; index 26 would give AA.
				namedRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
				+ "$" + (hiddenSheetRowCount+1));
			}
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Same pattern as the salutation row, but it fills the row with each country's ISD code and
	 * names it country_code. The three country-code columns all validate against this row. Codes
	 * appear in the order findAll returns them, repeats included.
	 */
	private void addAllCountryCodeToHiddenSheet() {
		List<Country> countryList = countryService.findAll();

		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_COUNTRY_CODE);

		if (CollectionUtils.isNotEmpty(countryList)) {
			XSSFCell lastCell = null;
			for(int i=0;i<countryList.size();i++) {
				Country country = countryList.get(i);
				String valueForHideenSheet = country.getIsdCode();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			if(lastCell != null) {
				namedRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
				+ "$" + (hiddenSheetRowCount+1));
			}
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes each gender value into the next hidden row under the name genders, for the Gender
	 * column. As in the two helpers above, the row counter advances only when the list is not
	 * empty.
	 */
	private void addAllGenderToHiddenSheet() {
		List<GenderCSM> genderList = genderService.findAll();

		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_GENDER);

		if (CollectionUtils.isNotEmpty(genderList)) {
			XSSFCell lastCell = null;
			for(int i=0;i<genderList.size();i++) {
				GenderCSM gender = genderList.get(i);
				String valueForHideenSheet = gender.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			if(lastCell != null) {
				namedRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
				+ "$" + (hiddenSheetRowCount+1));
			}
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Builds the yes/no row from YesNoEnum code values rather than from a service and names it
	 * yes_no_dropdown. It backs the South African student, Company Sponsored and Automatic
	 * Communication columns.
	 */
	private void addAllYesNoDropdownToHiddenSheet() {
		List<YesNoEnum> yesNoEnumList = YesNoEnum.getyesNoEnums();

		final XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_YES_NO_DROPDOWN);

		if (CollectionUtils.isNotEmpty(yesNoEnumList)) {
			XSSFCell lastCell = null;
			for(int i=0;i<yesNoEnumList.size();i++) {
				YesNoEnum yesNoEnum = yesNoEnumList.get(i);
				String valueForHideenSheet = yesNoEnum.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			if(lastCell != null) {
				namedRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount+1)+":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
				+ "$" + (hiddenSheetRowCount+1));
			}
			hiddenSheetRowCount++;
		}
	}



	/**
	 * Turns a display name into a string usable as a workbook name. Each entry of
	 * charactersToReplace is first swapped for an underscore, then a regex catches any remaining
	 * whitespace, hyphens, slashes, backslashes, brackets, braces, dots, commas, semicolons and
	 * colons. For example "North Side_states" becomes "North_Side_states". Different inputs can
	 * produce the same output.
	 */
	private String specialCharacterReplacement(String string) {
		String test = string;
		for( String str : charactersToReplace){
			test = test.replace(str, "_");
		}

		test = test.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]","_");
		return test;
	}

	/**
	 * Writes every country name across one hidden row named countries, which the Country column's
	 * dropdown reads. Unlike the helpers above, this one advances the counter even when the list
	 * is empty, so an empty result leaves a blank row behind.
	 */
	public void addAllCountriesToHiddenSheet() {
		List<Country> countries = countryService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_COUNTRY);
		if (CollectionUtils.isNotEmpty(countries)) {
			XSSFCell lastCell = null;
			for (int i = 0 ; i < countries.size(); i++) {
				Country country = countries.get(i);
				String countryForhideenSheet = country.getCountryName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(countryForhideenSheet);
			}												
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) 
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
						+ "$" + (hiddenSheetRowCount + 1));
			}

		}
		// Advancing here, outside the emptiness check, means this row is never reused by the next
		// helper.
		hiddenSheetRowCount++;
	}

	/**
	 * Writes one hidden row per country holding its regions, named after the country plus
	 * "_states" once special characters are replaced. The Country Region column builds its lookup
	 * from the Country cell to its left and the same suffix, so the suffix here must match the one
	 * in generate.
	 */
	public void addAllStatesToHiddenSheet() {	 
		List<Country> countries = countryService.findAll();

		for (Country country : countries) {
			// Regions are fetched once per country, so the number of service calls grows with the
			// country list.
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);

			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRow = xssfWorkBook.createName();
			String rangeName = country.getCountryName() + "_states";
			rangeName =   specialCharacterReplacement(rangeName);
			// The name is created even for a country with no regions; in that case the counter
			// does not move and the next country's row overwrites this row index.
			namedRow.setNameName(rangeName);
			if (countryRegions != null && !countryRegions.isEmpty()) {

				XSSFCell lastCell = null;
				for (int i = 0; i < countryRegions.size(); i++) {
					CountryRegion countryRegion = countryRegions.get(i);
					String stateForhideenSheet = countryRegion.getCountryRegionName();
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(stateForhideenSheet);
				}
				if (lastCell != null) {
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF 
											+ (hiddenSheetRowCount + 1) 
											+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
											+ "$" + (hiddenSheetRowCount + 1));
				}
				// The counter advances only inside the non-empty branch, so only countries that
				// have regions occupy a hidden row.
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * Writes one hidden row per country region listing its cities. The row is named from the
	 * country name and region name joined with no separator, plus "_cities": a country "Alpha"
	 * with region "North Side" yields AlphaNorth_Side_cities. The City column's formula reads the
	 * Country and Country Region cells in that same order.
	 */
	public void addAllCitiesToHiddenSheet() {
		List<Country> countries = countryService.findAll();

		for (Country country : countries) {
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);
			for (CountryRegion countryRegion : countryRegions) {
				// Cities are fetched once per region inside the per-country loop, so the service
				// is called once for every region of every country.
				List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), null,null);
				
				XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedRow = xssfWorkBook.createName();
				String rangeName = country.getCountryName() + countryRegion.getCountryRegionName() + "_cities";
				rangeName = specialCharacterReplacement(rangeName);
				namedRow.setNameName(rangeName);
				if (cities != null && !cities.isEmpty()) {

					XSSFCell lastCell = null;
					for (int i = 0; i < cities.size(); i++) {
						City city = cities.get(i);
						String cityForhideenSheet = city.getCityName();
						lastCell = hiddenSheetRow.createCell(i);
						lastCell.setCellValue(cityForhideenSheet);
					}
					if (lastCell != null) {
						namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF 
												+ (hiddenSheetRowCount + 1) 
												+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
												+ "$" + (hiddenSheetRowCount + 1));
					}
					// As with states, regions without cities do not occupy a row, and their name
					// stays without a formula.
					hiddenSheetRowCount++;
				}
			}

		}
	}

	// enquiry Source
	public void addAllEnquirySourceToHiddenSheet() {
		// Writes every enquiry source into the next hidden row, named enquiry_sources, for the
		// Source of Entry column. The counter advances whether or not any source was found.
		List<EnquirySource> enquirySourceList = enquirySourceService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_ENQUIRY_SOURCE);
		if (CollectionUtils.isNotEmpty(enquirySourceList)) {
			XSSFCell lastCell = null;
			for (int i = 0 ; i < enquirySourceList.size(); i++) {
				EnquirySource source = enquirySourceList.get(i);
				String countryForhideenSheet = source.getEnquirySource();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(countryForhideenSheet);
			}												
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) 
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
						+ "$" + (hiddenSheetRowCount + 1));
			}

		}
		hiddenSheetRowCount++;
	}

	//enquiryReferrerType
	public void addAllRefferedByToHiddenSheet() {
		// Fills the next hidden row with each referrer type under the name reffered_by, which the
		// Referred By column's dropdown uses; an empty list still consumes a row.
		List<EnquiryReferrerType> enquiryReferrerTypeList = enquiryReferredTypeService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_REFFERED_BY);
		if (CollectionUtils.isNotEmpty(enquiryReferrerTypeList)) {
			XSSFCell lastCell = null;
			for (int i = 0 ; i < enquiryReferrerTypeList.size(); i++) {
				EnquiryReferrerType enquiryReferrerType = enquiryReferrerTypeList.get(i);
				String countryForhideenSheet = enquiryReferrerType.getReferrerType();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(countryForhideenSheet);
			}												
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) 
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
						+ "$" + (hiddenSheetRowCount + 1));
			}

		}
		hiddenSheetRowCount++;
	}

	/**
	 * Lists only the campaigns that findActivePickListItems returns, by name, under the name
	 * campaigns. generate attaches this list to the New Campaign Name column, not to Campaign
	 * Name.
	 */
	public void addAllCamapignToHiddenSheet() {
		List<Campaign> campaigns = campaignService.findActivePickListItems();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_CAMPAIGN);
		if (CollectionUtils.isNotEmpty(campaigns)) {
			XSSFCell lastCell = null;
			for (int i = 0 ; i < campaigns.size(); i++) {
				Campaign campaign = campaigns.get(i);
				String campaignForhideenSheet = campaign.getCampaignName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(campaignForhideenSheet);
			}												
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) 
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
						+ "$" + (hiddenSheetRowCount + 1));
			}

		}
		hiddenSheetRowCount++;
	}

	/**
	 * Writes the campaigns tied to the given academy locations into the row named new_campaigns,
	 * each entry as its code, a slash and its name. The size check runs before anything is written
	 * because the whole list goes across a single row, and an xlsx sheet has 16384 columns; at
	 * exactly 16384 entries the row ends in column XFD.
	 */
	public void  addAllCamapignNewToHiddenSheet(List<Long> academyLocations) {		
		List<WSCampaignNewAcademyLocation> campignList = campaignNewService.getCampignListByAcademyLocatonIds(academyLocations);
		if(campignList.size() > 16384) {	
			throw new AcademiaApplicationException("Buzz Manage Campaign count has exceeded 16,000. Please apply additional filters to refine the results.",ErrorCodeEnum.RECORDS_LIMIT_EXCEEDED);		
		}
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_NEW_CAMPAIGN);
		if (CollectionUtils.isNotEmpty(campignList)) {
			XSSFCell lastCell = null;
			for (int i = 0 ; i < campignList.size(); i++) {
				WSCampaignNewAcademyLocation campaignNew = campignList.get(i);

				// Builds the cell text. Code "C7" with name "Open Day" gives "C7/Open Day", an
				// empty code gives "Open Day", and an empty name leaves "C7/". isEmpty is called
				// on both getters directly, so each must return a non-null string.
				String campingNameStr = "";				
				if (!campaignNew.getCode().isEmpty()) {
					campingNameStr = campingNameStr + campaignNew.getCode() + "/";
				}

				if (!campaignNew.getCampaignName().isEmpty()) {
					campingNameStr = campingNameStr +campaignNew.getCampaignName();
				}
				String campaignNewForhideenSheet = campingNameStr;
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(campaignNewForhideenSheet);
			}												
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) 
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
						+ "$" + (hiddenSheetRowCount + 1));
			}

		}
		// Advances even when no campaign matched, so the new_campaigns name can exist without a
		// formula while still taking a row.
		hiddenSheetRowCount++;
	}

	/**
	 * Writes each education department value into the row named education_departments for the
	 * Education Department column; the counter advances even for an empty list.
	 */
	public void addAllEducationDepartmentToHiddenSheet() {
		List<EducationDepartment> educationDepts = educationDepartmentService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_EDUCATION_DEPARTMENT);
		if (CollectionUtils.isNotEmpty(educationDepts)) {
			XSSFCell lastCell = null;
			for (int i = 0 ; i < educationDepts.size(); i++) {
				EducationDepartment educationDepartment = educationDepts.get(i);
				String eduDepartmentForhideenSheet = educationDepartment.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(eduDepartmentForhideenSheet);
			}												
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) 
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
						+ "$" + (hiddenSheetRowCount + 1));
			}

		}
		hiddenSheetRowCount++;
	}


	/**
	 * Writes every campaign school item value into the row named campaign_school, which the School
	 * column's dropdown reads; an empty list still consumes a row.
	 */
	public void addAllCampaignSchoolToHiddenSheet() {
		List<CampaignSchool> campaignSchools = campaignSchoolService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_CAMPAIGN_SCHOOL);
		if (CollectionUtils.isNotEmpty(campaignSchools)) {
			XSSFCell lastCell = null;
			for (int i = 0 ; i < campaignSchools.size(); i++) {
				CampaignSchool campaignSchool = campaignSchools.get(i);
				String campSchoolForhideenSheet = campaignSchool.getItemValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(campSchoolForhideenSheet);
			}												
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) 
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
						+ "$" + (hiddenSheetRowCount + 1));
			}

		}
		hiddenSheetRowCount++;
	}
	
	/**
	 * Lists the print names of staff found for the request's academy locations in the row named
	 * REASSIGN_ENQUIRY, which holds the choices for the Reassign Enquiry column. The value each
	 * data row puts in that column is picked separately in generate, not taken from this list.
	 */
	private void addAllFollowUpUrerByNameWithDepartment(WSEnquiryUpdateModel enquiryUpdateModel) {
	    
	    List<Staff> staff=staffService.findEmployeesByAL(enquiryUpdateModel.getAcademyLocationIds());
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_REASSIGN_ENQUIRY);
		if (CollectionUtils.isNotEmpty(staff)) {
			XSSFCell lastCell = null;
			for (int i = 0 ; i < staff.size(); i++) {
				Staff emp = staff.get(i);
				String valueForHideenSheet = emp.getPrintName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())
						+ "$" + (hiddenSheetRowCount + 1));
			}
			// As in the first four helpers, the counter moves only when staff were found.
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes each enquiry mode value into the row named enquiry_mode for the Mode of Enquiry
	 * column; it is the last list that generate adds.
	 */
	public void addAllModeEnquireToHiddenSheet() {
		List<EnquiryMode>  enquiryModeList = enquiryModeService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_ENQUIRY_MODE);
		if (CollectionUtils.isNotEmpty(enquiryModeList)) {
			XSSFCell lastCell = null;
			for (int i = 0 ; i < enquiryModeList.size(); i++) {
				EnquiryMode mode = enquiryModeList.get(i);
				String countryForhideenSheet = mode.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(countryForhideenSheet);
			}												
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
						+ (hiddenSheetRowCount + 1) 
						+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) 
						+ "$" + (hiddenSheetRowCount + 1));
			}

		}
		hiddenSheetRowCount++;
	}

	
	/**
	 * Builds the template and returns the result of generateExcelFile. Requires at least one
	 * academy location id, because the first one picks the default enquiry owner. Throws
	 * AcademiaApplicationException when there are more than 16384 filtered campaigns.
	 */
	public synchronized String generate(WSEnquiryUpdateModel enquiryUpdateModel, Boolean isSchool) {
		// Reset the shared state first. Without a counter back at 0 and a fresh workbook, rows and
		// names from the previous call would carry over into this one.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		// Sheet order matters: EntrySheet is index 0 and hiddenDataSheet is index 1. Index 1 is
		// the sheet made very hidden at the end, and hiddenDataSheet is the sheet name that every
		// named-range formula uses.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		// Every pick list must exist before the header loop, because each validation refers to a
		// name by its string. Hidden rows end up in this call order, with the states and cities
		// blocks taking a variable number of rows in the middle.
		addAllSalutationToHiddenSheet();
		addAllCountryCodeToHiddenSheet();
		addAllGenderToHiddenSheet();
		addAllYesNoDropdownToHiddenSheet();
		addAllCountriesToHiddenSheet();
		addAllStatesToHiddenSheet();
		addAllCitiesToHiddenSheet();
		addAllEnquirySourceToHiddenSheet();
		addAllRefferedByToHiddenSheet();
		addAllCamapignToHiddenSheet();
		// This call throws when the filtered campaign count exceeds the column limit, which stops
		// generation before any header is written.
		addAllCamapignNewToHiddenSheet(enquiryUpdateModel.getAcademyLocationIds());
		addAllEducationDepartmentToHiddenSheet();
		addAllCampaignSchoolToHiddenSheet();
		addAllFollowUpUrerByNameWithDepartment(enquiryUpdateModel);
		addAllModeEnquireToHiddenSheet();
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Two views of the same loader headers, both fetched with isSchool and the loader code.
		// The first is keyed by display label and gives the LoaderHeader flags; the second maps
		// each code such as SNO_HEADER to the label to show.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		Map<String,String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		
		// Replace each default label with the configured one. The header loop and the data loop
		// both compare against these fields, so they must be set before either loop runs.
		SNO_HEADER=loaderCodeLabelMap.get("SNO_HEADER");
		ENQUIRY_ID_HEADER=loaderCodeLabelMap.get("ENQUIRY_ID_HEADER");
		ENQUIRY_BY_HEADER=loaderCodeLabelMap.get("ENQUIRY_BY_HEADER");
		ENQUIRY_DATE_HEADER=loaderCodeLabelMap.get("ENQUIRY_DATE_HEADER");
		SALUTATION_HEADER=loaderCodeLabelMap.get("SALUTATION_HEADER");
		FIRST_NAME_HEADER=loaderCodeLabelMap.get("FIRST_NAME_HEADER");
		MIDDLE_NAME_HEADER=loaderCodeLabelMap.get("MIDDLE_NAME_HEADER");
		LAST_NAME_HEADER=loaderCodeLabelMap.get("LAST_NAME_HEADER");
		EMAIL_ADDRESS_HEADER=loaderCodeLabelMap.get("EMAIL_ADDRESS_HEADER");
		COUNTRY_HEADER=loaderCodeLabelMap.get("COUNTRY_HEADER");
		COUNTRY_REGION_HEADER=loaderCodeLabelMap.get("COUNTRY_REGION_HEADER");
		CITY_HEADER=loaderCodeLabelMap.get("CITY_HEADER");
		COUNTRY_CODE_HEADER=loaderCodeLabelMap.get("COUNTRY_CODE_HEADER");
		MOBILE_NO_HEADER=loaderCodeLabelMap.get("MOBILE_NO_HEADER");
		ALTERNATE_COUNTRY_CODE_HEADER=loaderCodeLabelMap.get("ALTERNATE_COUNTRY_CODE_HEADER");
		ALTERNATE_MOBILE_NO_HEADER=loaderCodeLabelMap.get("ALTERNATE_MOBILE_NO_HEADER");
		DOB_HEADER=loaderCodeLabelMap.get("DOB_HEADER");
		GENDER_HEADER=loaderCodeLabelMap.get("GENDER_HEADER");
		ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER=loaderCodeLabelMap.get("ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER");
		REASSIGN_ENQUIRY_HEADER=loaderCodeLabelMap.get("REASSIGN_ENQUIRY_HEADER");
		NATIONAL_ID_HEADER=loaderCodeLabelMap.get("NATIONAL_ID_HEADER");
		FATHER_SALUTATION_HEADER=loaderCodeLabelMap.get("FATHER_SALUTATION_HEADER");
		FATHER_FIRST_NAME_HEADER=loaderCodeLabelMap.get("FATHER_FIRST_NAME_HEADER");
		FATHER_LAST_NAME_HEADER=loaderCodeLabelMap.get("FATHER_LAST_NAME_HEADER");
		FATHER_EMAIL_HEADER=loaderCodeLabelMap.get("FATHER_EMAIL_HEADER");
		FATHER_COUNTRY_CODE_HEADER=loaderCodeLabelMap.get("FATHER_COUNTRY_CODE_HEADER");
		FATHER_MOBILE_HEADER=loaderCodeLabelMap.get("FATHER_MOBILE_HEADER");
		CAMPAIGN_NAME_HEADER=loaderCodeLabelMap.get("CAMPAIGN_NAME_HEADER");
		CAMPAIGN_TYPE_HEADER=loaderCodeLabelMap.get("CAMPAIGN_TYPE_HEADER");
		PRESENTATION_TYPE_HEADER=loaderCodeLabelMap.get("PRESENTATION_TYPE_HEADER");
		NEW_CAMPAIGN_HEADER=loaderCodeLabelMap.get("NEW_CAMPAIGN_HEADER");
		EDUCATION_DEPARTMENT_HEADER=loaderCodeLabelMap.get("EDUCATION_DEPARTMENT_HEADER");
		SCHOOL_HEADER=loaderCodeLabelMap.get("SCHOOL_HEADER");
		SCHOOL_PRIORITY_HEADER=loaderCodeLabelMap.get("SCHOOL_PRIORITY_HEADER");
		SOURCE_ENTRY_HEADER=loaderCodeLabelMap.get("SOURCE_ENTRY_HEADER");
		MODE_ENQUIRY_HEADER=loaderCodeLabelMap.get("MODE_ENQUIRY_HEADER");
		COMPANY_SPONSORED_HEADER=loaderCodeLabelMap.get("COMPANY_SPONSORED_HEADER");
		REFERRED_BY_HEADER=loaderCodeLabelMap.get("REFERRED_BY_HEADER");
		AUTOMATIC_COMMUNICATION_HEADER=loaderCodeLabelMap.get("AUTOMATIC_COMMUNICATION_HEADER");		
		COMMENT_HEADER=loaderCodeLabelMap.get("COMMENT_HEADER");
		
		// Column order of the sheet. Country, Country Region and City must stay adjacent and in
		// this order, since the region and city dropdown formulas read the cells one and two
		// columns to their left.
		String headerArray[] = {SNO_HEADER,ENQUIRY_ID_HEADER,ENQUIRY_BY_HEADER,ENQUIRY_DATE_HEADER,SALUTATION_HEADER,
		FIRST_NAME_HEADER,MIDDLE_NAME_HEADER,LAST_NAME_HEADER,EMAIL_ADDRESS_HEADER,
		COUNTRY_HEADER,COUNTRY_REGION_HEADER,CITY_HEADER
		,COUNTRY_CODE_HEADER,MOBILE_NO_HEADER,ALTERNATE_COUNTRY_CODE_HEADER,
		ALTERNATE_MOBILE_NO_HEADER,DOB_HEADER,GENDER_HEADER,
		ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER,REASSIGN_ENQUIRY_HEADER,NATIONAL_ID_HEADER
		,FATHER_SALUTATION_HEADER,FATHER_FIRST_NAME_HEADER,FATHER_LAST_NAME_HEADER,FATHER_EMAIL_HEADER,FATHER_COUNTRY_CODE_HEADER,FATHER_MOBILE_HEADER
		,CAMPAIGN_NAME_HEADER,CAMPAIGN_TYPE_HEADER,PRESENTATION_TYPE_HEADER
		,NEW_CAMPAIGN_HEADER,EDUCATION_DEPARTMENT_HEADER,SCHOOL_HEADER,SCHOOL_PRIORITY_HEADER,
			SOURCE_ENTRY_HEADER,MODE_ENQUIRY_HEADER,COMPANY_SPONSORED_HEADER,REFERRED_BY_HEADER,AUTOMATIC_COMMUNICATION_HEADER,COMMENT_HEADER};
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((float) 31);
		xssfEntrySheet.setDefaultColumnWidth(13);

		// Mandatory headers get white bold Arial on a coral fill, the others black bold Arial on
		// white. Both fonts are created once and reused, while a new cell style is created for
		// each header cell, so every column's style is independent.
		XSSFFont headerFont = xssfWorkBook.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setFontName("Arial");
		headerFont.setColor(IndexedColors.WHITE.getIndex());
		headerFont.setBold(true);
		headerFont.setItalic(false);

		XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
		headerNonMandatoryFont.setFontHeightInPoints((short) 11);
		headerNonMandatoryFont.setFontName("Arial");
		headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
		headerNonMandatoryFont.setBold(true);
		headerNonMandatoryFont.setItalic(false);

		
		// Validation helper bound to EntrySheet. Each dropdown below is a list constraint naming a
		// hidden-sheet row, or, for region and city, a formula returned by createValidation.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		int i = 0;
		DataValidationConstraint dataValidationConstraint = null;
		CellRangeAddressList cellRangeAddressList = null;
		DataValidation dv = null;
		// Validations cover zero-based rows 1 to 65536, which are sheet rows 2 to 65537 under the
		// header, so empty rows below the enquiry data get the dropdowns too.
		int firstRow = 1;
		int lastRow = 65536;
		for (String headers : headerArray) {
			// i is incremented as the cell is created, so i-1 is this header's column index in
			// every range and hide call below.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			
			// The label-keyed map must hold every header label, because the result of get is
			// dereferenced without a check. The lookup uses the label written into the cell, not
			// the code.
			if(loaderHeaderLabelMap.get(headers).getIsMandatory().equals(Boolean.TRUE)) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			}else {
				LoaderHeader loaderHeader =  loaderHeaderLabelMap.get(headers);
				xssfCellStyle = xssfWorkBook.createCellStyle();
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

				if(loaderHeader!=null && loaderHeader.getIsVisible()==false) {
					// Only non-mandatory columns can be hidden: a mandatory header takes the first
					// branch and never reaches this check.
					xssfEntrySheet.setColumnHidden(i-1, true);
				}
			}
			
			// Dropdowns are attached by matching the label, and several columns can share one
			// named list; for example, the three country-code columns all use country_code.
			// Headers without a branch, such as the names, email, dates and comment, get no
			// validation.
			if(SALUTATION_HEADER.equals(headers) || FATHER_SALUTATION_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_SALUTATION);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(COUNTRY_CODE_HEADER.equals(headers) || ALTERNATE_COUNTRY_CODE_HEADER.equals(headers)|| FATHER_COUNTRY_CODE_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_COUNTRY_CODE);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(GENDER_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_GENDER);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER.equals(headers) || AUTOMATIC_COMMUNICATION_HEADER.equals(headers) || COMPANY_SPONSORED_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_YES_NO_DROPDOWN);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(REASSIGN_ENQUIRY_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_REASSIGN_ENQUIRY);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(COUNTRY_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_COUNTRY);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(COUNTRY_REGION_HEADER.equals(headers)) {
				// Region choices depend on the row's Country cell. INDIRECT("RC[-1]",0) reads the
				// cell one column to the left in R1C1 form, and "_states" is the suffix that
				// addAllStatesToHiddenSheet puts on each country's region row.
				String valid = createValidation("INDIRECT(\"RC[-1]\",0),\"_states\"");
				dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(CITY_HEADER.equals(headers)) {
				// City choices read the Country cell two columns to the left and the Country
				// Region cell one column to the left, in that order, then add "_cities". This is
				// the same order addAllCitiesToHiddenSheet uses when naming each region's city
				// row.
				String valid = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_cities\"");
				dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (SOURCE_ENTRY_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_ENQUIRY_SOURCE);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (REFERRED_BY_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_REFFERED_BY);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (CAMPAIGN_NAME_HEADER.equals(headers)) {
				// Campaign Name draws from new_campaigns, the code/name entries, and the data loop
				// fills this column from getNewCampaignName.
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_NEW_CAMPAIGN);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (NEW_CAMPAIGN_HEADER.equals(headers)) {
				// New Campaign Name draws from the active campaigns row named campaigns, and the
				// data loop fills it from getCampaignName.
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_CAMPAIGN);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (EDUCATION_DEPARTMENT_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_EDUCATION_DEPARTMENT);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (SCHOOL_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_CAMPAIGN_SCHOOL);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (MODE_ENQUIRY_HEADER.equals(headers)) {
				dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_ENQUIRY_MODE);
				cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i-1, i-1);
				dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
		}

		// Light turquoise, 8-point style shared by the SNo, Enquiry ID and Enquired By cells of
		// every data row; the other data cells keep the default style.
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

		// Data rows start at sheet row index 1, directly under the header.
		int j = 1;
		// Enquiries are fetched with the same request model that filtered the campaign and staff
		// lists, and each one becomes a row. al is used only to look up the default owner for the
		// request's enquiry type.
		List<EnquiryDetailsUpdateModel> enquiryDetails = enquiryService.getOpenEnquiryForLoader(enquiryUpdateModel);
		List<Long> academyLocationIds = enquiryUpdateModel.getAcademyLocationIds();
		Long al = academyLocationIds.get(0);
		EnquiryDefaultUser enquiryDefaultUser = enquiryDefaultUserService.findDefaultUserByAlAndEnqType(enquiryUpdateModel.getEnquiryType(),al);
		// User with id 1 is loaded once and serves only as the last fallback owner, for enquiries
		// that have no owner when no default user is configured.
		User user = userService.findById(1L);
		if (CollectionUtils.isNotEmpty(enquiryDetails)) {
			Integer count = 0;
			// count is the 1-based serial shown in SNo and j is the sheet row, so the first
			// enquiry lands on row index 1 with SNo 1.
			for (EnquiryDetailsUpdateModel enqDetails : enquiryDetails) {
				count++;
				XSSFRow studentROW = xssfEntrySheet.createRow(j++);
				int k = 0;
				// Every header gets a cell even when no value is written. The branches below match
				// by label, ignoring case, so a column's content is decided by its label rather
				// than its position.
				for (String columns : headerArray) {
					XSSFCell cell = studentROW.createCell(k++);
					if (columns.equalsIgnoreCase(SNO_HEADER)) {
						cell.setCellValue(count);
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ENQUIRY_ID_HEADER)) {
						cell.setCellValue(enqDetails.getEnquiryCode());
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ENQUIRY_BY_HEADER)) {
						// Enquired By, like Campaign Type and Presentation Medium Type, is written
						// as the code value of the model's enum-like field; null leaves an empty
						// styled cell.
						if (enqDetails.getEnquiredBy() != null) {
							cell.setCellValue(enqDetails.getEnquiredBy().getCodeValue());
						}
						cell.setCellStyle(xssfCell);
					}
					if (columns.equalsIgnoreCase(ENQUIRY_DATE_HEADER)) {
						// Dates are written as strings, so the cells hold text, not spreadsheet
						// dates.
						if (enqDetails.getEnquiryDate() != null) {
							cell.setCellValue(dateFormat.format(enqDetails.getEnquiryDate()));
						}
					}
					if (columns.equalsIgnoreCase(SALUTATION_HEADER)) {
						if (enqDetails.getSalutation() != null) {
							cell.setCellValue(enqDetails.getSalutation());
						}
					}
					if (columns.equalsIgnoreCase(FIRST_NAME_HEADER)) {
						if (enqDetails.getEnquirerFirstName() != null) {
							cell.setCellValue(enqDetails.getEnquirerFirstName());
						}
					}
					if (columns.equalsIgnoreCase(MIDDLE_NAME_HEADER)) {
						if (enqDetails.getEnquirerMiddleName() != null) {
							cell.setCellValue(enqDetails.getEnquirerMiddleName());
						}
					}

					if (columns.equalsIgnoreCase(LAST_NAME_HEADER)) {
						if (enqDetails.getEnquirerLastName() != null) {
							cell.setCellValue(enqDetails.getEnquirerLastName());
						}
					}
					if (columns.equalsIgnoreCase(EMAIL_ADDRESS_HEADER)) {
						if (enqDetails.getEmailId() != null) {
							cell.setCellValue(enqDetails.getEmailId());
						}
					}
					if (columns.equalsIgnoreCase(COUNTRY_CODE_HEADER)) {
						if (enqDetails.getMobileCountryCode() != null) {
							cell.setCellValue(enqDetails.getMobileCountryCode());
						}

					}
					if (columns.equalsIgnoreCase(MOBILE_NO_HEADER)) {
						if (enqDetails.getMobileNumber() != null) {
							cell.setCellValue(enqDetails.getMobileNumber());
						}
					}
					if (columns.equalsIgnoreCase(ALTERNATE_COUNTRY_CODE_HEADER)) {
						if (enqDetails.getAlternateMobileCountryCode() != null) {
							cell.setCellValue(enqDetails.getAlternateMobileCountryCode());
						}

					}
					
					if (columns.equalsIgnoreCase(ALTERNATE_MOBILE_NO_HEADER)) {

						if (enqDetails.getAlternateMobileNo() != null) {
							cell.setCellValue(enqDetails.getAlternateMobileNo());
						}

					}
					if (columns.equalsIgnoreCase(DOB_HEADER)) {
						if (enqDetails.getStudentDateOfBirth() != null) {
							cell.setCellValue(dateFormat.format(enqDetails.getStudentDateOfBirth()));
						}

					}
					if (columns.equalsIgnoreCase(GENDER_HEADER)) {
						if (enqDetails.getGenderCSM() != null) {
							cell.setCellValue(enqDetails.getGenderCSM());
						}

					}
					if (columns.equalsIgnoreCase(NATIONAL_ID_HEADER)) {
						if (enqDetails.getNationalId() != null) {
							cell.setCellValue(enqDetails.getNationalId());
						}

					}
					// Null and false both show No, and only Boolean.TRUE shows Yes. Company
					// Sponsored and Automatic Communication below use the same three-way mapping.
					if (columns.equalsIgnoreCase(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER)) {
						if (enqDetails.getIsLearnerSACitizen() != null) {
							if(enqDetails.getIsLearnerSACitizen().equals(Boolean.TRUE)) {
								cell.setCellValue("Yes");
							} else {
								cell.setCellValue("No");
							}
						} else {
							cell.setCellValue("No");
						}

					}
					// Owner for the row, in priority order: the enquiry's current owner, else the
					// location's default user for this enquiry type, else user 1.
					if (columns.equalsIgnoreCase(REASSIGN_ENQUIRY_HEADER)) {
						String reassignEnquiry;
						if (enqDetails.getEnquiryOwner() != null) {
							reassignEnquiry = enqDetails.getEnquiryOwner(); 
						}else if (enquiryDefaultUser != null && enquiryDefaultUser.getDefaultUser() != null) {
							reassignEnquiry = enquiryDefaultUser.getDefaultUser().getPrintName();
						}else {
							reassignEnquiry = user.getPrintName();
						}
						// The chosen name is also stored back on the enquiry model, not only
						// written to the cell.
						enqDetails.setReassignEnquiry(reassignEnquiry);
						cell.setCellValue(reassignEnquiry);

					}

					if (columns.equalsIgnoreCase(FATHER_SALUTATION_HEADER)) {
						if (enqDetails.getFatherSalutation() != null) {
							cell.setCellValue(enqDetails.getFatherSalutation());
						}

					}
					if (columns.equalsIgnoreCase(FATHER_FIRST_NAME_HEADER)) {
						if (enqDetails.getFatherFirstName() != null) {
							cell.setCellValue(enqDetails.getFatherFirstName());
						}

					}
					if (columns.equalsIgnoreCase(FATHER_LAST_NAME_HEADER)) {
						if (enqDetails.getFatherLastName() != null) {
							cell.setCellValue(enqDetails.getFatherLastName());
						}
					}
					if (columns.equalsIgnoreCase(COUNTRY_HEADER)) {
						if (enqDetails.getCountry() != null) {
							cell.setCellValue(enqDetails.getCountry());
						}
					}
					if (columns.equalsIgnoreCase(COUNTRY_REGION_HEADER)) {
						if (enqDetails.getCountryRegion() != null) {
							cell.setCellValue(enqDetails.getCountryRegion());
						}
					}
					if (columns.equalsIgnoreCase(CITY_HEADER)) {
						if (enqDetails.getCity() != null) {
							cell.setCellValue(enqDetails.getCity());
						}
					}
					if (columns.equalsIgnoreCase(FATHER_EMAIL_HEADER)) {
						if (enqDetails.getFatherEmail() != null) {
							cell.setCellValue(enqDetails.getFatherEmail());
						}
					}
					if (columns.equalsIgnoreCase(FATHER_COUNTRY_CODE_HEADER)) {
						if (enqDetails.getFatherMobileCountryCode() != null) {
							cell.setCellValue(enqDetails.getFatherMobileCountryCode());
						}
					}
					if (columns.equalsIgnoreCase(FATHER_MOBILE_HEADER)) {
						if (enqDetails.getFatherMobileNumber() != null) {
							cell.setCellValue(enqDetails.getFatherMobileNumber());
						}
					}
					// Fed from getNewCampaignName, while New Campaign Name below is fed from
					// getCampaignName, matching the lists attached in the header loop.
					if (columns.equalsIgnoreCase(CAMPAIGN_NAME_HEADER)) {
						if (enqDetails.getNewCampaignName() != null) {
							cell.setCellValue(enqDetails.getNewCampaignName());
						}
					}
					if (columns.equalsIgnoreCase(CAMPAIGN_TYPE_HEADER)) {
						if (enqDetails.getCampaignType() != null) {
							// Written as the code value, so the cell holds the same kind of text
							// as the other coded columns.
							cell.setCellValue(enqDetails.getCampaignType().getCodeValue());
						}
					}
					if (columns.equalsIgnoreCase(PRESENTATION_TYPE_HEADER)) {
						if (enqDetails.getPresentationMediumType() != null) {
							cell.setCellValue(enqDetails.getPresentationMediumType().getCodeValue());	
						}
					}
					if (columns.equalsIgnoreCase(NEW_CAMPAIGN_HEADER)) {
						if (enqDetails.getCampaignName() != null) {
							cell.setCellValue(enqDetails.getCampaignName());	
						}
					}

					if (columns.equalsIgnoreCase(EDUCATION_DEPARTMENT_HEADER)) {
						if (enqDetails.getEducationDepartment() != null) {
							cell.setCellValue(enqDetails.getEducationDepartment());	
						}	
					}
					if (columns.equalsIgnoreCase(SCHOOL_HEADER)) {
						if (enqDetails.getSchool() != null) {
							cell.setCellValue(enqDetails.getSchool());
						}

					}
					if (columns.equalsIgnoreCase(SCHOOL_PRIORITY_HEADER)) {
						if (enqDetails.getSchoolPriority() != null) {
							cell.setCellValue(enqDetails.getSchoolPriority());	
						}
					}
					if (columns.equalsIgnoreCase(SOURCE_ENTRY_HEADER)) {
						if (enqDetails.getSourceOfEntry() != null) {
							cell.setCellValue(enqDetails.getSourceOfEntry());	
						}
					}
					if (columns.equalsIgnoreCase(MODE_ENQUIRY_HEADER)) {
						if (enqDetails.getModOfEnquiry() != null) {
							cell.setCellValue(enqDetails.getModOfEnquiry());	
						}
					}
					if (columns.equalsIgnoreCase(REFERRED_BY_HEADER)) {
						if (enqDetails.getReferredBy() != null) {
							cell.setCellValue(enqDetails.getReferredBy());
						}
					}
					if (columns.equalsIgnoreCase(COMMENT_HEADER)) {
						if (enqDetails.getComment() != null) {
							cell.setCellValue(enqDetails.getComment());	
						}
					}
					// No dropdown name is needed here beyond yes_no_dropdown, because the value
					// written is always the literal Yes or No.
					if (columns.equalsIgnoreCase(COMPANY_SPONSORED_HEADER)) {
						if (enqDetails.getCompanySponsored() != null) {
							if(enqDetails.getCompanySponsored().equals(Boolean.TRUE)) {
								cell.setCellValue("Yes");
							} else {
								cell.setCellValue("No");
							}
						} else {
							cell.setCellValue("No");
						}
					}
					if (columns.equalsIgnoreCase(AUTOMATIC_COMMUNICATION_HEADER)) {
						if (enqDetails.getAutomaticCommunication() != null) {
							if(enqDetails.getAutomaticCommunication().equals(Boolean.TRUE)) {
								cell.setCellValue("Yes");
							} else {
								cell.setCellValue("No");
							}
						} else {
							cell.setCellValue("No");
						}

					}
				}
			}
		}
		// Index 1 is hiddenDataSheet. Very hidden keeps it out of Excel's Unhide list, while the
		// named ranges on it still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// The workbook fields keep pointing at this workbook after return, until the next call
		// replaces them.
		return generateExcelFile("EnquiryDetailsUpdateTemplate", xssfWorkBook);
	}

}
