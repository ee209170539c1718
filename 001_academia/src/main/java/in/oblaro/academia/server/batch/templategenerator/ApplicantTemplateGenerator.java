/*
 * Builds an Excel workbook for bulk applicant entry. It has a visible entry sheet with one header
 * row and a very hidden data sheet that holds one row per dropdown list, and each of those rows is
 * exposed through a workbook-level name. generate first reads the column labels for the academy
 * location's terminology. It then fills the hidden sheet through a fixed sequence of helpers that
 * write at the shared hiddenSheetRowCount and advance it. Finally it styles the headers and
 * attaches list validations that point at those names. The workbook, both sheets and the counter
 * are instance fields used by every helper, which is why generate is synchronized; the finished
 * workbook goes to the inherited generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * The Class ApplicantTemplateGenerator creates the applicant loader Template
 * 
 */
@Component
public class ApplicantTemplateGenerator extends CommonLoaderTemplate {

	/**
	 * Prefix of an absolute reference into the hidden sheet starting at column A. Helpers append
	 * the 1-based row number and, for a non-empty list, ":$" plus the last column letter, "$" and
	 * the row again. For example, hidden row index 4 holding three values gives
	 * hiddenDataSheet!$A$5:$C$5.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/** The academy location service. */
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Used by the branch that handles application types matching none of the named constants.
	 * There, findProgramModelByAcademyLocationId supplies the location's program list.
	 */
	@Autowired
	private ProgramService programService;

	/**
	 * Gives the programId to batch MultiMap in the fallback branch, where batches are not limited
	 * to configured ones.
	 */
	@Autowired
	private BatchService batchService;

	/**
	 * Seat types per batch id for the fallback branch only; the other branches read seats through
	 * applicationServiceSubClass.
	 */
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	/**
	 * Looked up by batch id to fill the period rows, whose ids then drive the section lookup.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	/**
	 * Writes the first seven hidden rows: location, salutations, genders, countries,
	 * nationalities, domiciles and admission types. generate passes it the current row and
	 * advances the counter itself after each call.
	 */
	@Autowired
	private CommonCodeImportUtility commoncodeImportUtility;

	/**
	 * Returns sections keyed by period id; these become the last level of the cascading dropdowns.
	 */
	@Autowired
	private SectionService sectionService;

	/**
	 * Read twice per generate call, once for ISD codes and once for the country/region/city rows.
	 */
	@Autowired
	private CountryService countryService;

	/**
	 * Gives the advisor list for the location and the unfiltered application-owner list; both show
	 * staff print names.
	 */
	@Autowired
	private StaffService staffService;

	/**
	 * Its findConfigureProgram(locationId, null) supplies the program list for the direct
	 * application, direct admission and mid-term branch.
	 */
	@Autowired
	private ApplicationService applicationService;

	/**
	 * The qualified bean supplies configured program groups, configured programs and batches, and
	 * the seat rows that the mode-of-delivery, registration-type and configured seat-type helpers
	 * all read.
	 */
	@Autowired
	@Qualifier("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;

	@Autowired
	private IDTypeService idTypeService;

	/**
	 * Resolves both the label-to-header map, which carries the mandatory and visible flags, and
	 * the code-to-label map for the school or non-school terminology.
	 */
	@Autowired
	LoaderHeaderService loaderHeaderService;

	/**
	 * Parent regions per country, read through findAllCountryRegions.
	 */
	@Autowired
	private CountryRegionService countryRegionService;

	/**
	 * Cities per region, read through findAllCities.
	 */
	@Autowired
	private CityService cityService;

	/**
	 * Source of the caste category dropdown values.
	 */
	@Autowired
	private CasteCategoryService casteCategoryService;

	/**
	 * findEnquiryMode(null) gives the mode-of-enquiry dropdown values.
	 */
	@Autowired
	private EnquiryService enquiryService;

	/**
	 * Source of the exam-passed dropdown values.
	 */
	@Autowired
	private ExamPassedService examPassedService;

	/**
	 * Source of the school dropdown; each entry's item value is written to the hidden row.
	 */
	@Autowired
	private CampaignSchoolService campaignSchoolService;

	/**
	 * Used in the shown code only by the country region and city helper, to log a failure for one
	 * region without stopping the rest.
	 */
	private static final Logger LOGGER = LogManager.getLogger(ApplicantTemplateGenerator.class);

	/**
	 * This counter is shared by every add* method as the next free hidden-sheet row. Each method
	 * writes one row per named list and advances it. generate resets it to 0 for each new
	 * workbook.
	 */
	int hiddenSheetRowCount = 0;

	int entrySheetRowCount = 0;

	/**
	 * Replaced by each generate call and written by every helper, so these three fields are
	 * meaningful only while generate is running.
	 */
	private XSSFWorkbook xssfWorkBook = null;

	private XSSFSheet xssfEntrySheet = null;

	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Applied as the default style of the date-of-birth column instead of a validation, so typed
	 * dates display in this pattern.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * These constants are used twice: a helper gives its hidden row one of them as the workbook
	 * name, and the matching header's list validation uses the same text as its formula. The two
	 * must stay equal.
	 */
	private static final String SALUTATION = "salutationName";

	private static final String GENDER = "gender";

	private static final String COUNTRY = "country";

	private static final String NATIONALITY = "nationality";

	private static final String APPLICATION_TYPES = "applicationTypes";

	private static final String DOMICILE = "domicile";

	/**
	 * addALLAdvisorsToHiddenSheet sets this same text as a literal, so both have to change
	 * together.
	 */
	private static final String ADVISOR = "advisor";

	private static final String ACADEMYLOCATION = "academyLocation";

	private static final String TYPE_OF_ADMISSION = "typeOfAdmission";

	private static final String COUNTRY_CODE = "countryCode";

	/**
	 * Named range for the Yes/No list used by the password column.
	 */
	private static final String YES_OR_NO_NAMES = "yesornonames";

	/**
	 * generate compares these, ignoring case, against the code value returned for the requested
	 * source. The first three route to programs without program groups, while form sale and direct
	 * submission route to configured program groups. Any other value falls through to all programs
	 * of the location.
	 */
	private static final String DIRECT_APPLIACTION = "Direct Application";

	private static final String DIRECT_SUBMISSION = "Direct submission";

	private static final String DIRECT_ADMISSION = "Direct Admission";

	private static final String MID_TERM_ADMISSION = "Mid term admission";

	private static final String FORM_SALE = "Form sale";

	/**
	 * Unlike the other list names, this constant is not the header label; it is the name the ID
	 * type helper gives its row.
	 */
	private static final String ID_TYPE_ROW_NAME = "idType";
	
	private static final String CASTE_CATEGORY = "casteCategory";

	private static final String MODE_OF_ENQUIRY = "modeOfEnquiry";

	private static final String EXAM_PASSED = "examPassed";

	private static final String YEAR_OF_EXAM = "yearOfExam";

	private static final String APPLICATION_OWNER = "applicationOwner";

	private static final String SCHOOL = "school";

	private static final String SCHOOL_ATTENDANCE_DATE = "schoolAttendanceStartDate";

	/**
	 * Characters that generate's defined names must not contain. Each one is replaced by an
	 * underscore before a regex pass. For example, "North Campus" + "_programs" becomes
	 * "North_Campus_programs", and a program value "P1//Art" contributes "P1__Art".
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "―", "❜", "ʼ", "–", "—", };

	private static final String UNDERSCORE = "_";

	/**
	 * Loader code passed with the terminology flag to select which header labels and flags apply
	 * to this template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "applicantcreation";

	/**
	 * generates the applicant loader template to be displasyed.
	 *
	 * @param academyLocationId the academy location id
	 * @param applicationType the application type
	 * @return the string
	 */

	public synchronized String generate(Long academyLocationId, String applicationType) {
		// Both maps are overwritten by the service results below; only the returned maps are used.
		Map<String, String> loaderCodeLabelMap = new HashMap<>();
		Map<String, LoaderHeader> loaderHeaderLabelMap = new HashMap<>();

		// The location must exist and carry a terminology, because its code name is read at once
		// to choose school or non-school labels.
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String terminology = academyLocation.getTerminology().getCodeName();
		boolean isSchool = "School".equalsIgnoreCase(terminology);
		// Keyed by label text. The header loop looks up each column's label here to read its
		// mandatory and visible flags.
		loaderHeaderLabelMap = this.loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);

		// Each local holds the label shown for one column. The header array and the else-if chain
		// below compare against these labels, so the text coming from the loader headers decides
		// which validation a column gets.
		String SALUTATION_HEADR = loaderCodeLabelMap.get("SALUTATION_HEADER");
		String FIRST_NAME_HEADR = loaderCodeLabelMap.get("FIRST_NAME_HEADER");
		String MIDDLE_NAME_HEADR = loaderCodeLabelMap.get("MIDDLE_NAME_HEADER");
		String LAST_NAME_HEADR = loaderCodeLabelMap.get("LAST_NAME_HEADER");
		String GENDER_HEADR = loaderCodeLabelMap.get("GENDER_HEADER");
		String DATE_OF_BIRTH_HEADR = loaderCodeLabelMap.get("DOB_HEADER");
		String COUNTRY_HEADR = loaderCodeLabelMap.get("COUNTRY_HEADER");
		String COUNTRY_REGION_HEADER = loaderCodeLabelMap.get("COUNTRY_REGION_HEADER");
		String CITY_HEADER = loaderCodeLabelMap.get("CITY_HEADER");
		String NATIONALITY_HEADR = loaderCodeLabelMap.get("NATIONALITY_HEADER");
		String DOMICILE_HEADR = loaderCodeLabelMap.get("DOMICILE_HEADER");
		String ID_TYPE = loaderCodeLabelMap.get("ID_TYPE_HEADER");
		String NATIONAL_ID_HEADER = loaderCodeLabelMap.get("NATIONAL_ID_HEADER");
		String CASTE_CATEGORY_HEADER = loaderCodeLabelMap.get("CASTE_CATEGORY_HEADER");
		String MODE_OF_ENQUIRY_HEADER = loaderCodeLabelMap.get("MODE_OF_ENQUIRY_HEADER");
		String EXAM_PASSED_HEADER = loaderCodeLabelMap.get("EXAM_PASSED_HEADER");
		String INSTITUTE_COLLEGE_SCHOOL_HEADER = loaderCodeLabelMap.get("INSTITUTE_COLLEGE_SCHOOL_HEADER");
		String YEAR_OF_EXAM_HEADER = loaderCodeLabelMap.get("YEAR_OF_EXAM_HEADER");
		String CELL_COUNTRY_CODE_HEADR = loaderCodeLabelMap.get("CELL_COUNTRY_CODE_HEADER");
		String CELL_NO_HEADR = loaderCodeLabelMap.get("CELL_NO_HEADER");
		String EMAIL_ID_HEADR = loaderCodeLabelMap.get("EMAIL_ID_HEADER");
		String ALTERNATE_EMAIL_ID_HEADER = loaderCodeLabelMap.get("ALTERNATE_EMAIL_ID_HEADER");
		String APPLICATION_TYPE = loaderCodeLabelMap.get("APPLICATION_TYPE_HEADER");
		String ACADEMY_LOCATION_HEADR = loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER");
		String MODE_OF_DELIVERY_HEADER = loaderCodeLabelMap.get("MODE_OF_DELIVERY_HEADER");
		String REGISTRATION_TYPE_HEADER = loaderCodeLabelMap.get("REGISTRATION_TYPE_HEADER");
		String PROGRAM_HEADR = loaderCodeLabelMap.get("PROGRAM_HEADER");
		String BATCH_HEADR = loaderCodeLabelMap.get("BATCH_HEADER");
		String SEAT_TYPE_HEADR = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
		String PERIOD_HEADR = loaderCodeLabelMap.get("PERIOD_HEADER");
		String SECTION_HEADER = loaderCodeLabelMap.get("SECTION_HEADER");
		String SCHOOL_ATTENDANCE_START_DATE_HEADER = loaderCodeLabelMap.get("SCHOOL_ATTENDANCE_START_DATE");
		String ADVISOR_HEADR = loaderCodeLabelMap.get("ADVISOR_HEADER");
		String TYPE_OF_ADMISSION_HEADER = loaderCodeLabelMap.get("TYPE_OF_ADMISSION_HEADER");
		String PRINT_NAME_HEADR = loaderCodeLabelMap.get("PRINT_NAME_HEADER");
		String IS_PASSWORD_HEADER = loaderCodeLabelMap.get("ISPASSWORD_HEADER");
		String APPLICATION_OWNER_HEADER = loaderCodeLabelMap.get("APPLICATION_OWNER_HEADER");
		String SCHOOL_HEADER = loaderCodeLabelMap.get("SCHOOL_HEADER");
		String EXTERNAL_SYSTEM_REFERENCE_1_HEADER = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_1_HEADER");
		String EXTERNAL_SYSTEM_REFERENCE_2_HEADER = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_2_HEADER");
		String EXTERNAL_SYSTEM_REFERENCE_3_HEADER = loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_3_HEADER");

		// Resets the shared counter and creates a new workbook; this has to happen before any
		// helper writes, since all of them place rows at the counter.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The utility calls take hidden rows 0 to 6. The counter is passed explicitly and advanced
		// here after each call, so each call gets its own row.
		commoncodeImportUtility.addALLALToHiddenSheet(hiddenSheetRowCount, academyLocationId, xhiddenDataSheet,
				xssfWorkBook);
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		commoncodeImportUtility.addALLSalutationsToHiddenSheet(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		commoncodeImportUtility.addALLGendersToHiddenSheetFromCSM(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		commoncodeImportUtility.addALLCountryToHiddenSheet(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		commoncodeImportUtility.addALLNationalityToHiddenSheet(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		commoncodeImportUtility.addALLDomicilesToHiddenSheet(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		commoncodeImportUtility.addALLTypeOfAdmissionToHiddenSheet(hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		// Writes only the one matching application type and returns its code value. That value
		// then selects the program branch below and is compared again inside the header loop.
		String appType = addAllApplicationTypesToHiddenSheet(applicationType);
		// programId to program model. The program helper fills it, and the batch, seat, mode,
		// registration, period and section helpers read it back to build names from program code
		// and name.
		Map<Long, ProgramBatchSeatModel> map = new HashMap<>();
		// multiMap maps programId to batch models and is returned by the batch helper; periodMap
		// maps batchId to periods and is returned by the period helper.
		MultiMap multiMap = null;
		MultiMap periodMap = null;
		List<Long> progarmIds = new ArrayList<>();
		List<Long> batchIds = new ArrayList<>();
		List<Long> modeOfDeliveryIds = new ArrayList<>();
		Set<Long> periodIds = new HashSet<>();
		MultiMap multiMapRegistration = null;
		// Programs come from applicationService.findConfigureProgram, and batches and seats from
		// the configured lookups on the qualified sub-interface bean.
		if (appType.equalsIgnoreCase(DIRECT_APPLIACTION) || appType.equalsIgnoreCase(DIRECT_ADMISSION)
				|| appType.equalsIgnoreCase(MID_TERM_ADMISSION)) {

			progarmIds = addAllProgrmsWithoutPGToHiddenSheet(academyLocation, map);
			if (progarmIds != null && !progarmIds.isEmpty()) {
				// The order matters: the batch helper fills batchIds and returns multiMap, and the
				// seat-type, mode-of-delivery and registration helpers all read both.
				multiMap = addAllBatchesToHiddenSheet(academyLocation, progarmIds, map, batchIds);
				addAllSeatypesToHiddenSheet(academyLocation, progarmIds, map, multiMap, batchIds);
				addModeOfDeleviryToHiddenSheet(academyLocation, progarmIds, map, multiMap, batchIds, modeOfDeliveryIds);
				addRegistrationTypeValueToHiddenSheet(academyLocation, progarmIds, map, multiMap, batchIds,
						modeOfDeliveryIds);
			}
		} else if (appType.equalsIgnoreCase(FORM_SALE) || appType.equalsIgnoreCase(DIRECT_SUBMISSION)) {

			// Programs are collected from every configured program group into one row, with
			// duplicates across groups dropped; batches and seats use the same configured lookups
			// as the branch above.
			progarmIds = addAllConfiguredProgrmsToHiddednSheet(academyLocation, map);
			if (progarmIds != null && !progarmIds.isEmpty()) {
				multiMap = addAllBatchesToHiddenSheet(academyLocation, progarmIds, map, batchIds);
				addAllSeatypesToHiddenSheet(academyLocation, progarmIds, map, multiMap, batchIds);
				addModeOfDeleviryToHiddenSheet(academyLocation, progarmIds, map, multiMap, batchIds, modeOfDeliveryIds);
				addRegistrationTypeValueToHiddenSheet(academyLocation, progarmIds, map, multiMap, batchIds,
						modeOfDeliveryIds);
			}
		} else {

			// Programs are all programs of the location. Batches and seat types come from
			// batchService and the seat configuration service, while mode of delivery and
			// registration type still use the configured seat lookup.
			progarmIds = addAllProgrmsToHiddednSheet(academyLocation, map);
			if (progarmIds != null && !progarmIds.isEmpty()) {
				multiMap = addAllBatchesToHiddenSheetOther(academyLocation, progarmIds, map, batchIds);
				addAllSeatypesToHiddenSheetOther(academyLocation, progarmIds, map, multiMap, batchIds);
				addModeOfDeleviryToHiddenSheet(academyLocation, progarmIds, map, multiMap, batchIds, modeOfDeliveryIds);
				addRegistrationTypeValueToHiddenSheet(academyLocation, progarmIds, map, multiMap, batchIds,
						modeOfDeliveryIds);
			}

		}
		// Periods and sections run only when programs exist. The period helper fills periodIds,
		// which the section helper needs to fetch sections, and it returns periodMap, which the
		// section helper walks.
		if (progarmIds != null && !progarmIds.isEmpty()) {
			periodMap = addAllPeriodsToHiddenSheet(academyLocation, progarmIds, map, multiMap, batchIds, periodIds);
			addAllSectionsToHiddenSheet(academyLocation, progarmIds, map, multiMap, periodIds, periodMap);
		}
		// These lists do not depend on program data. Each writes at the current counter and
		// advances it, except the region/city helper, which writes one row per country plus one
		// row per region.
		addALLcountryCodeToHiddenSheet();
		addALLYesOrNoToHiddenSheet();
		addALLAdvisorsToHiddenSheet(academyLocationId);
		addALLIDTypeToHiddenSheetFromCSM();
		addCountryRegionandCityToHiddentSheet();
		addALLCasteCategoryToHiddenSheet();
		addALLModeOfEnquiryToHiddenSheet();
		addALLExamPassedToHiddenSheet();
		addALLYearOfExamToHiddenSheet();
		addALLApplicationOwnerToHiddenSheet();
		addALLSchoolToHiddenSheet();

		// This array fixes the column order. The dependent dropdowns further down refer to
		// neighbours by relative offset, so reordering breaks them. For example, PROGRAM at index
		// 24 reads RC[-1], the academy location at 23, and SECTION at 30 reads 23, 24, 25 and the
		// period at 29.
		String[] headersEntrySheet = { SALUTATION_HEADR, FIRST_NAME_HEADR, MIDDLE_NAME_HEADR, LAST_NAME_HEADR,
				GENDER_HEADR, DATE_OF_BIRTH_HEADR,COUNTRY_HEADR,COUNTRY_REGION_HEADER,CITY_HEADER, NATIONALITY_HEADR, DOMICILE_HEADR, ID_TYPE, NATIONAL_ID_HEADER, CASTE_CATEGORY_HEADER,MODE_OF_ENQUIRY_HEADER,
				EXAM_PASSED_HEADER,INSTITUTE_COLLEGE_SCHOOL_HEADER,YEAR_OF_EXAM_HEADER,CELL_COUNTRY_CODE_HEADR, CELL_NO_HEADR, EMAIL_ID_HEADR, ALTERNATE_EMAIL_ID_HEADER, APPLICATION_TYPE,
				ACADEMY_LOCATION_HEADR, PROGRAM_HEADR, BATCH_HEADR, MODE_OF_DELIVERY_HEADER, REGISTRATION_TYPE_HEADER,
				SEAT_TYPE_HEADR, PERIOD_HEADR, SECTION_HEADER, SCHOOL_ATTENDANCE_START_DATE_HEADER, ADVISOR_HEADR, TYPE_OF_ADMISSION_HEADER,
				PRINT_NAME_HEADR, IS_PASSWORD_HEADER,APPLICATION_OWNER_HEADER,SCHOOL_HEADER,EXTERNAL_SYSTEM_REFERENCE_1_HEADER,EXTERNAL_SYSTEM_REFERENCE_2_HEADER,EXTERNAL_SYSTEM_REFERENCE_3_HEADER };

		// Row 0 is the only header row; every validation below starts at row 1 so the header stays
		// free.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31.0F);
		xssfEntrySheet.setDefaultColumnWidth(13);
		// Mandatory headers use this white bold font on a coral fill; the black bold font below is
		// for the other headers.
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
		int i = 0;
		int firstRow = 1;
		// A zero-based end row, so each validation covers sheet rows 2 through 65537 of the
		// column.
		int lastRow = 65536;
		for (String header : headersEntrySheet) {
			// The mandatory check reads loaderHeaderLabelMap.get(header) directly, so every label
			// in the array must have an entry there. The visibility check below also accepts a
			// missing header.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			// Post-increment, so for the rest of the loop body i - 1 is the index of the column
			// just created.
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

			if (appType.equalsIgnoreCase(DIRECT_APPLIACTION) || appType.equalsIgnoreCase(FORM_SALE)
					|| appType.equalsIgnoreCase(DIRECT_SUBMISSION)) {
				// Both application-type branches style the same way: coral fill with white font
				// when the header is mandatory, white fill with black font otherwise, and a double
				// top and thin bottom border.
				if (Boolean.TRUE.equals(loaderHeaderLabelMap.get(header).getIsMandatory())) {
					XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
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
					XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerNonMandatoryFont);
					cell.setCellStyle(xssfCellStyle);
				}
				// Hiding keeps the column in place, so the relative INDIRECT offsets used by later
				// columns still land on the intended neighbours.
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden((i - 1), true);
				}
			} else {
				if (Boolean.TRUE.equals(loaderHeaderLabelMap.get(header).getIsMandatory())) {
					XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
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
					XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
					xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
					xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
					xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
					xssfCellStyle.setBorderBottom(BorderStyle.THIN);
					xssfCellStyle.setWrapText(true);
					xssfCellStyle.setFont(headerNonMandatoryFont);
					cell.setCellStyle(xssfCellStyle);
				}
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden((i - 1), true);
				}
			}

			// Labels are matched ignoring case, and the first matching branch wins. A label that
			// matches none of them, such as the names, email or external reference columns, gets
			// no validation.
			if (header.equalsIgnoreCase(SALUTATION_HEADR)) {

				// A formula list constraint that is a bare name makes the dropdown show the
				// hidden-sheet range behind that name.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(GENDER_HEADR)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(GENDER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(COUNTRY_HEADR)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if(header.equalsIgnoreCase(COUNTRY_REGION_HEADER)) {
				// The region list is chosen from the country picked in the column to the left plus
				// the suffix the region helper appends to each country's row name. For example,
				// "New Zealand" resolves to the name New_Zealand_countryregions.
				String formula = createValidation("INDIRECT(\"RC[-1]\",0),\"_countryregions\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if(header.equalsIgnoreCase(CITY_HEADER)) {
				// Depends on the region column to its left, matching the "_cities" names that the
				// region/city helper creates per region.
				String formula = createValidation("INDIRECT(\"RC[-1]\",0),\"_cities\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			else if (header.equalsIgnoreCase(NATIONALITY_HEADR)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(NATIONALITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(ID_TYPE)) {
				// Uses the row name set by the ID type helper rather than the header label.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ID_TYPE_ROW_NAME);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(CASTE_CATEGORY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CASTE_CATEGORY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(MODE_OF_ENQUIRY_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(MODE_OF_ENQUIRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(EXAM_PASSED_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(EXAM_PASSED);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(YEAR_OF_EXAM_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(YEAR_OF_EXAM);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1), (i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			else if (header.equalsIgnoreCase(ACADEMY_LOCATION_HEADR)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMYLOCATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(MODE_OF_DELIVERY_HEADER)) {
				// Combines the academy location, program and batch cells (offsets -3, -2, -1 from
				// this column) with the suffix used by the mode-of-delivery helper's names.
				String formula = createValidation(
						"INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_modemodeOfDelivery\"");

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			else if (header.equalsIgnoreCase(REGISTRATION_TYPE_HEADER)) {

				// Skips the mode-of-delivery column: offsets -4, -3 and -2 are the location,
				// program and batch, matching the registration-type helper's names.
				String formula = createValidation(
						"INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_registrationtype\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(DATE_OF_BIRTH_HEADR)) {
				// The date of birth column gets a default cell style instead of a dropdown, so
				// entered dates show as yyyy-MM-dd.
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle((i - 1), dateStyle);
			} else if (header.equalsIgnoreCase(APPLICATION_TYPE)) {

				// The application-type list holds only the single type the template was requested
				// for.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(APPLICATION_TYPES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(ADVISOR_HEADR)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ADVISOR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(TYPE_OF_ADMISSION_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(TYPE_OF_ADMISSION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(DOMICILE_HEADR)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(DOMICILE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(PROGRAM_HEADR)) {
				// The program list depends only on the location cell. This works because the
				// program helpers name their row after the location plus "_programs".
				String formula = createValidation("INDIRECT(\"RC[-1]\",0),\"_programs\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(BATCH_HEADR)) {
				// Location and program cells joined with "_batches". Since a program cell holds
				// "code//name", choosing location North and program "P1//Art" resolves to
				// NorthP1__Art_batches.
				String formula = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_batches\"");

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(SEAT_TYPE_HEADR)) {

				// Offsets -5, -4 and -3 jump over the mode-of-delivery and registration-type
				// columns to reach location, program and batch.
				String formula = createValidation(
						"INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),\"_seatTypes\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(PERIOD_HEADR)) {

				// Same three source cells as the seat type, reached with offsets one larger
				// because this column sits one further right.
				String formula = createValidation(
						"INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),\"_periods\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(SECTION_HEADER)) {

				// Also reads the period cell just to its left. Location North, program "P1//Art",
				// batch "B1" and period "Term 1" resolve to NorthP1__ArtB1Term_1_sections, which
				// is the name the section helper builds.
				String formula = createValidation(
						"INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-1]\",0),\"_sections\"");
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(formula);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(CELL_COUNTRY_CODE_HEADR)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(IS_PASSWORD_HEADER)) {

				// The password column offers the Yes/No list from addALLYesOrNoToHiddenSheet.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(YES_OR_NO_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			else if (header.equalsIgnoreCase(APPLICATION_OWNER_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(APPLICATION_OWNER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(SCHOOL_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SCHOOL);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, lastRow, (i - 1),
						(i - 1));
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// Sheet index 1 is the hidden data sheet, since it was created second. VERY_HIDDEN
			// keeps it out of Excel's unhide menu while its names remain usable. Repeating the
			// call on every iteration leaves the same state.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		}

		// Delegates writing the workbook to the inherited helper and returns whatever string it
		// produces.
		return generateExcelFile("ApplicantCreationTemplate", xssfWorkBook);

	}

	/**
	 * Writes every ID type name across the next hidden row and names the row idType. With no ID
	 * types, the name points at the row's single blank A cell, so the dropdown is empty. The
	 * counter always advances by one.
	 */
	private void addALLIDTypeToHiddenSheetFromCSM() {
		List<IDType> list = idTypeService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(ID_TYPE_ROW_NAME);
		if (list != null && !list.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < list.size(); i++) {
				IDType obj = list.get(i);
				String genderForhideenSheet = obj.getIdTypeName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(genderForhideenSheet);
			}
			// The +1 converts POI's zero-based row index to the 1-based row in the reference.
			// convertNumToColString turns the last column index into letters, for example 0 to A,
			// 25 to Z and 26 to AA.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}

	/**
	 * Same single-row pattern as the ID type list, using each caste category's value under the
	 * casteCategory name.
	 */
	private void addALLCasteCategoryToHiddenSheet() {
		List<CasteCategory> casteCategories = casteCategoryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(CASTE_CATEGORY);
		if (casteCategories != null && !casteCategories.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < casteCategories.size(); i++) {
				CasteCategory casteCategory = casteCategories.get(i);
				String CategoryhideenSheet = casteCategory.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(CategoryhideenSheet);
			}
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}

	/**
	 * Passing null to findEnquiryMode requests the modes written here; each value becomes one cell
	 * of the modeOfEnquiry row.
	 */
	private void addALLModeOfEnquiryToHiddenSheet() {
		List<EnquiryMode> enquiryModes = enquiryService.findEnquiryMode(null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(MODE_OF_ENQUIRY);
		if (enquiryModes != null && !enquiryModes.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < enquiryModes.size(); i++) {
				EnquiryMode enquiryMode = enquiryModes.get(i);
				String CategoryhideenSheet = enquiryMode.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(CategoryhideenSheet);
			}
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}

	/**
	 * Writes each exam-passed value into one row named examPassed, or a blank one-cell reference
	 * when none exist.
	 */
	private void addALLExamPassedToHiddenSheet() {
		List<ExamPassed> examPassedList = examPassedService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(EXAM_PASSED);
		if (examPassedList != null && !examPassedList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < examPassedList.size(); i++) {
				ExamPassed examPassed = examPassedList.get(i);
				String CategoryhideenSheet = examPassed.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(CategoryhideenSheet);
			}
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}

	/**
	 * Builds the year list locally, with no service call. Values run from the current year down to
	 * 1950, stored as text through String.valueOf, so the cell count is current year minus 1949.
	 * The counter advances only when at least one year was written, which holds whenever the
	 * current year is 1950 or later.
	 */
	private void addALLYearOfExamToHiddenSheet() {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(YEAR_OF_EXAM);
		int currentYear = YearMonth.now().getYear();
		XSSFCell lastCell = null;
		int j = 0;
		for (int i = currentYear; i >= 1950; i--) {
			String CategoryhideenSheet = String.valueOf(i);
			lastCell = xhiddenSheetRow.createCell(j);
			lastCell.setCellValue(CategoryhideenSheet);
			j++;
		}
		if (lastCell != null) {
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		}

	}
	/**
	 * Asks the staff service with a null name and an empty location id list, then writes each
	 * owner's print name into the applicationOwner row.
	 */
	private void addALLApplicationOwnerToHiddenSheet() {
		List<Long> academyLocationIdses = new ArrayList<>();
		List<Staff> ownerList = staffService.findAllFollowUpUrerByNameWithDepartment(null,academyLocationIdses);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(APPLICATION_OWNER);
		if (ownerList != null && !ownerList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < ownerList.size(); i++) {
				Staff owner = ownerList.get(i);
				String CategoryhideenSheet = owner.getPrintName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(CategoryhideenSheet);
			}
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}
	/**
	 * Each campaign school's item value becomes one cell of the school row.
	 */
	private void addALLSchoolToHiddenSheet() {
		List<CampaignSchool> campaignSchoolList = campaignSchoolService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedcategoryRow = xssfWorkBook.createName();
		namedcategoryRow.setNameName(SCHOOL);
		if (campaignSchoolList != null && !campaignSchoolList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < campaignSchoolList.size(); i++) {
				CampaignSchool campaignSchool = campaignSchoolList.get(i);
				String CategoryhideenSheet = campaignSchool.getItemValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(CategoryhideenSheet);
			}
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedcategoryRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}

	/**
	 * Scans the application source types for the one whose code name equals applicationType,
	 * ignoring case, and writes only that type's code value at column A. The dropdown therefore
	 * offers a single choice. applicationType must match one code name, because the range is built
	 * from the matched cell and its code value is returned to generate.
	 */
	private String addAllApplicationTypesToHiddenSheet(String applicationType) {
		List<ApplicationSource> applicationTypeList = ApplicationSource.getApplicationSourceTypes();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(APPLICATION_TYPES);
		XSSFCell lastCell = null;
		int i = 0;
		String applicationTypehideenSheet = null;
		for (ApplicationSource applicationSource : applicationTypeList) {
			if (applicationSource.getCodeName().equalsIgnoreCase(applicationType)) {
				applicationTypehideenSheet = applicationSource.getCodeValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(applicationTypehideenSheet);
				break;
			}

		}
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		return applicationTypehideenSheet;
	}

	/**
	 * Used for application types that match none of the constants. It lists every program of the
	 * location in one row named after the location plus "_programs". Each cell reads "code//name"
	 * so the selected text can be joined into batch-level names. Program ids are returned in
	 * service order and each model is recorded in map.
	 */
	private List<Long> addAllProgrmsToHiddednSheet(AcademyLocation academyLocation,
			Map<Long, ProgramBatchSeatModel> map) {
		List<Long> programIds = new ArrayList<>();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		String academyName = academyLocation.getAcademyLocationName() + "_programs";
		List<ProgramBatchSeatModel> programs = programService
				.findProgramModelByAcademyLocationId(academyLocation.getId());
		Name namedProgramNameRow = xssfWorkBook.createName();
		String replaceStr = academyName;
		// Two passes: literal replacement of each special character, then a regex catching
		// whitespace, hyphen, slashes, brackets, braces, dot, comma, semicolon and colon. For
		// example, "St. Mary (East)_programs" becomes "St__Mary__East__programs".
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
		}
		replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
		namedProgramNameRow.setNameName(replaceStr);
		if (programs != null && !programs.isEmpty()) {
			XSSFCell lastCell = null;
			for (int j = 0; j < programs.size(); j++) {
				ProgramBatchSeatModel program = programs.get(j);
				lastCell = xhiddenSheetRow.createCell(j);
				lastCell.setCellValue(program.getProgramCode() + "//" + program.getProgramName());
				programIds.add(program.getProgramId());
				map.put(program.getProgramId(), program);
			}
			namedProgramNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedProgramNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		return programIds;
	}

	/**
	 * For each program, in the order of progIds, creates a name from location, "code//name" and
	 * "_batches", and fills a row with that program's batch names from batchService. The returned
	 * programId to batch MultiMap is what generate passes to the seat, mode, registration, period
	 * and section helpers. Every id in progIds must have a model in program, since its code and
	 * name are read directly.
	 */
	private MultiMap addAllBatchesToHiddenSheetOther(AcademyLocation academyLocation, List<Long> progIds,
			Map<Long, ProgramBatchSeatModel> program, List<Long> batchIds) {

		String academyName = academyLocation.getAcademyLocationName();
		MultiMap map = batchService.findAllBatchByProgramId(progIds);
		for (int i = 0; i < progIds.size(); i++) {
			Long programId = progIds.get(i);
			ProgramBatchSeatModel model = program.get(programId);
			String progName = model.getProgramName();
			String appendedProgramBatch = academyName + model.getProgramCode() + "//" + progName + "_batches";
			Name batchRow = xssfWorkBook.createName();
			String replaceStr = appendedProgramBatch;
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			batchRow.setNameName(replaceStr);
			@SuppressWarnings("unchecked")
			List<ProgramBatchSeatModel> batchesForProgram = (List<ProgramBatchSeatModel>) map.get(model.getProgramId());
			// Unlike addAllBatchesToHiddenSheet, the name is created and the row index advanced
			// even when a program has no batches, leaving that row blank; the name then refers to
			// its empty first cell.
			if (batchesForProgram != null && !batchesForProgram.isEmpty()) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				int k = 0;

				for (ProgramBatchSeatModel batch : batchesForProgram) {
					lastCell = xhiddenSheetRow.createCell(k++);
					lastCell.setCellValue(batch.getBatchName());
					// batchIds accumulates across all programs and feeds the seat, mode,
					// registration and period lookups that run next.
					batchIds.add(batch.getBatchId());
				}
				batchRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				batchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount = hiddenSheetRowCount + 1;
		}
		return map;
	}

	/**
	 * For each batch of each program, creates a name from location, "code//name", batch name and
	 * "_seatTypes", and writes that batch's seat type names from the seat configuration service.
	 * Programs missing from the batch map are skipped. A batch with no seat types still gets a
	 * name pointing at a blank cell and uses up one row.
	 */
	private void addAllSeatypesToHiddenSheetOther(AcademyLocation academyLocation, List<Long> progIds,
			Map<Long, ProgramBatchSeatModel> programMap, MultiMap map, List<Long> batchIds) {
		MultiMap seatMap = programBatchSeatConfigurationService.findAllSeatTypeByBatchIds(batchIds);
		for (Long programId : progIds) {
			ProgramBatchSeatModel program = programMap.get(programId);
			@SuppressWarnings("unchecked")
			List<ProgramBatchSeatModel> allBatchesForProgram = (List<ProgramBatchSeatModel>) map
					.get(program.getProgramId());
			if (allBatchesForProgram == null)
				continue;

			for (int i = 0; i < allBatchesForProgram.size(); i++) {
				ProgramBatchSeatModel batch = allBatchesForProgram.get(i);
				Name namedSeatTypeCell = xssfWorkBook.createName();
				String academyName = academyLocation.getAcademyLocationName();
				String progName = program.getProgramName();
				String batchName = batch.getBatchName();
				String replaceStr = academyName + program.getProgramCode() + "//" + progName + batchName + "_seatTypes";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
				namedSeatTypeCell.setNameName(replaceStr);
				@SuppressWarnings("unchecked")
				List<ProgramBatchSeatModel> batchSeatType = (List<ProgramBatchSeatModel>) seatMap
						.get(batch.getBatchId());
				if (batchSeatType != null && !batchSeatType.isEmpty()) {
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					XSSFCell lastCell = null;
					int k = 0;
					for (ProgramBatchSeatModel seat : batchSeatType) {
						lastCell = xhiddenSheetRow.createCell(k++);
						lastCell.setCellValue(seat.getSeatTypeName());
					}
					namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				} else {
					namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				}
				hiddenSheetRowCount = hiddenSheetRowCount + 1;
			}
		}
	}

	/**
	 * Fetches every configured program group, then the configured programs of this location per
	 * group, and writes all of them into one row named after the location plus "_programs".
	 * Program ids are returned in first-seen order. When no group yields a program, the returned
	 * list is empty and generate skips all batch-level helpers.
	 */
	private List<Long> addAllConfiguredProgrmsToHiddednSheet(AcademyLocation academyLocation,
			Map<Long, ProgramBatchSeatModel> map) {
		List<Long> progIds = new ArrayList<>();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		String academyName = academyLocation.getAcademyLocationName() + "_programs";
		Long academyLocationId = academyLocation.getId();
		Name namedProgramNameRow = xssfWorkBook.createName();
		String replaceStr = academyName;
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = StringUtils.replace(replaceStr, specialCharacter, UNDERSCORE);
		}
		replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
		namedProgramNameRow.setNameName(replaceStr);
		List<Long> programGroups = applicationServiceSubClass.findConfigureProgramGroupIds(null);
		MultiMap programMap = applicationServiceSubClass.findConfigureProgram(academyLocationId, programGroups);
		int k = 0;
		for (Long id : programGroups) {
			@SuppressWarnings("unchecked")
			List<ProgramBatchSeatModel> programs = (List<ProgramBatchSeatModel>) programMap.get(id);
			if (programs != null && !programs.isEmpty()) {
				XSSFCell lastCell = null;
				for (int j = 0; j < programs.size(); j++) {
					ProgramBatchSeatModel program = programs.get(j);
					if (progIds.contains(program.getProgramId()))
						continue;
					progIds.add(program.getProgramId());
					lastCell = xhiddenSheetRow.createCell(k++);
					lastCell.setCellValue(program.getProgramCode() + "//" + program.getProgramName());
					map.put(program.getProgramId(), program);
				}
				// All program groups share one row, and k keeps counting across groups. The range
				// is rewritten after each non-empty group, so the last write spans every program.
				// A program listed under two groups is written, and added to progIds, only once.
				if (lastCell != null)
				namedProgramNameRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
			}
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		return progIds;
	}

	/**
	 * Used for direct application, direct admission and mid-term admission. It reads the
	 * location's configured programs without program-group filtering and writes them as
	 * "code//name" cells into one row named after the location plus "_programs", recording each
	 * model in map.
	 */
	private List<Long> addAllProgrmsWithoutPGToHiddenSheet(AcademyLocation academyLocation,
			Map<Long, ProgramBatchSeatModel> map) {
		List<Long> progIds = new ArrayList<>();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		String academyName = academyLocation.getAcademyLocationName() + "_programs";
		Long academyLocationId = academyLocation.getId();
		Name namedProgramNameRow = xssfWorkBook.createName();
		String replaceStr = academyName;
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = StringUtils.replace(replaceStr, specialCharacter, UNDERSCORE);
		}
		replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
		namedProgramNameRow.setNameName(replaceStr);
		int k = 0;
		List<ProgramBatchSeatModel> programs = applicationService.findConfigureProgram(academyLocationId, null);
		if (programs != null && !programs.isEmpty()) {
			XSSFCell lastCell = null;
			for (int j = 0; j < programs.size(); j++) {
				ProgramBatchSeatModel program = programs.get(j);
				progIds.add(program.getProgramId());
				lastCell = xhiddenSheetRow.createCell(k++);
				lastCell.setCellValue(program.getProgramCode() + "//" + program.getProgramName());
				map.put(program.getProgramId(), program);
			}
			if (lastCell != null) {
				namedProgramNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}
		} else {
			namedProgramNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
		return progIds;

	}

	/**
	 * Fetches configured batches for all programs at once, then gives each program that has
	 * batches its own named row of batch names. Unlike the fallback batch helper, programs without
	 * batches get neither a name nor a row, so the counter does not move for them. Batch ids are
	 * appended to batchIds for the seat-level lookups.
	 */
	private MultiMap addAllBatchesToHiddenSheet(AcademyLocation academyLocation, List<Long> progIds,
			Map<Long, ProgramBatchSeatModel> program, List<Long> batchIds) {

		MultiMap map = applicationServiceSubClass.findConfigureBatchByProgramIdsNew(progIds);

		for (Long pogId : progIds) {
			@SuppressWarnings("unchecked")
			List<ProgramBatchSeatModel> batches = (List<ProgramBatchSeatModel>) map.get(pogId);
			if (batches != null && !batches.isEmpty()) {
				String academyName = academyLocation.getAcademyLocationName();
				String progName = program.get(pogId).getProgramName();
				String appendedProgramBatch = academyName + program.get(pogId).getProgramCode() + "//" + progName
						+ "_batches";
				Name batchRow = xssfWorkBook.createName();
				String replaceStr = appendedProgramBatch;
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
				batchRow.setNameName(replaceStr);
				if (batches != null && !batches.isEmpty()) {
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					XSSFCell lastCell = null;
					int k = 0;
					for (ProgramBatchSeatModel batch : batches) {
						lastCell = xhiddenSheetRow.createCell(k++);
						lastCell.setCellValue(batch.getBatchName());
						batchIds.add(batch.getBatchId());
						Long batchId = batch.getBatchId();
					}
					batchRow.setRefersToFormula(
							HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

				}
				hiddenSheetRowCount = hiddenSheetRowCount + 1;
			}

		}

		return map;
	}

	/**
	 * For each batch of each program, creates a name from location, "code//name", batch name and
	 * "_modemodeOfDelivery", matching the mode-of-delivery column's formula, and writes delivery
	 * mode values read from the configured seat rows of that batch. A batch with no seat rows gets
	 * a blank one-cell reference but still uses a row.
	 */
	private void addModeOfDeleviryToHiddenSheet(AcademyLocation academyLocation, List<Long> progIds,
			Map<Long, ProgramBatchSeatModel> programMap, MultiMap map, List<Long> batchIds,
			List<Long> modeOfDeliveryIds) {
		MultiMap seatMap = applicationServiceSubClass.findConfigureSeatByBatchIds(batchIds);
		for (Long progId : progIds) {
			ProgramBatchSeatModel program = programMap.get(progId);
			@SuppressWarnings("unchecked")
			List<ProgramBatchSeatModel> modeOfDeliveryId = (List<ProgramBatchSeatModel>) map.get(progId);

			if (modeOfDeliveryId != null && !modeOfDeliveryId.isEmpty()) {

				for (ProgramBatchSeatModel batchSeatModel : modeOfDeliveryId) {
					Name namedmodeOfDeliveryIdCell = xssfWorkBook.createName();
					String academyName = academyLocation.getAcademyLocationName();
					String progName = program.getProgramName();
					String batchName = batchSeatModel.getBatchName();
					String modeOfDeliveryValue = batchSeatModel.getModeOfDeliveryValue();
					String replaceStr = academyName + program.getProgramCode() + "//" + progName + batchName
							+ "_modemodeOfDelivery";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
					namedmodeOfDeliveryIdCell.setNameName(replaceStr);

					@SuppressWarnings("unchecked")
					List<ProgramBatchSeatModel> mod = (List<ProgramBatchSeatModel>) seatMap.get(batchSeatModel.getBatchId());

					if (mod != null && !mod.isEmpty()) {
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						XSSFCell lastCell = null;
						int k = 0;
						List<Long> repeatedBatchIds = new ArrayList<>();
						// The loop stops at the first entry whose batch id was already seen, so
						// seat rows that share one batch id yield only the first row's mode. For
						// example, three rows for batch 7 produce one cell.
						for (ProgramBatchSeatModel ModeOfDeleviry : mod) {
							if (repeatedBatchIds.contains(ModeOfDeleviry.getBatchId()))
								break;
							repeatedBatchIds.add(ModeOfDeleviry.getBatchId());
							lastCell = xhiddenSheetRow.createCell(k++);
							lastCell.setCellValue(ModeOfDeleviry.getModeOfDeliveryValue());
						}
						namedmodeOfDeliveryIdCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
								+ (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
					} else {
						namedmodeOfDeliveryIdCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					}
					hiddenSheetRowCount = hiddenSheetRowCount + 1;

				}
			}
		}

	}

	/**
	 * Same naming and seat lookup as the mode-of-delivery helper, with suffix "_registrationtype".
	 * Each written cell holds "Full Time" when the entry's part-time flag is false and "Part Time"
	 * otherwise, so the flag must be non-null.
	 */
	private void addRegistrationTypeValueToHiddenSheet(AcademyLocation academyLocation, List<Long> progIds,
			Map<Long, ProgramBatchSeatModel> programMap, MultiMap map, List<Long> batchIds,
			List<Long> modeOfDeliveryIds) {
		MultiMap seatMap = applicationServiceSubClass.findConfigureSeatByBatchIds(batchIds);
		for (Long progId : progIds) {
			ProgramBatchSeatModel program = programMap.get(progId);
			@SuppressWarnings("unchecked")
			List<ProgramBatchSeatModel> modeOfDeliveryId = (List<ProgramBatchSeatModel>) map.get(progId);

			if (modeOfDeliveryId != null && !modeOfDeliveryId.isEmpty()) {

				for (ProgramBatchSeatModel batchSeatModel : modeOfDeliveryId) {
					Name namedmodeOfDeliveryIdCell = xssfWorkBook.createName();
					String academyName = academyLocation.getAcademyLocationName();
					String progName = program.getProgramName();
					String batchName = batchSeatModel.getBatchName();
					String replaceStr = academyName + program.getProgramCode() + "//" + progName + batchName
							+ "_registrationtype";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
					namedmodeOfDeliveryIdCell.setNameName(replaceStr);

					@SuppressWarnings("unchecked")
					List<ProgramBatchSeatModel> mod = (List<ProgramBatchSeatModel>) seatMap.get(batchSeatModel.getBatchId());

					if (mod != null && !mod.isEmpty()) {
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						XSSFCell lastCell = null;
						int k = 0;
						List<Long> repeatedBatchIds = new ArrayList<>();
						// As in the mode-of-delivery helper, a repeated batch id ends the loop, so
						// one batch id gives a single registration-type cell.
						for (ProgramBatchSeatModel modeOfDelivery : mod) {
							if (repeatedBatchIds.contains(modeOfDelivery.getBatchId()))
								break;
							lastCell = xhiddenSheetRow.createCell(k++);
							repeatedBatchIds.add(modeOfDelivery.getBatchId());
							if (!modeOfDelivery.getBatchPartTime()) {
								String RegistrationTypeValue = "Full Time";
								if (StringUtils.isNotBlank(RegistrationTypeValue))
									lastCell.setCellValue(RegistrationTypeValue);
							} else {
								String RegistrationTypePart = "Part Time";
								if (StringUtils.isNotBlank(RegistrationTypePart))
									lastCell.setCellValue(RegistrationTypePart);
							}
						}
						namedmodeOfDeliveryIdCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
								+ (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
					} else {
						namedmodeOfDeliveryIdCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					}
					hiddenSheetRowCount = hiddenSheetRowCount + 1;

				}
			}
		}

	}

	/**
	 * For each batch of each program, creates a name from location, "code//name", batch name and
	 * "_seatTypes" and writes every configured seat type name for that batch, with no
	 * de-duplication. Batches without seats get a blank one-cell reference and still use a row.
	 */
	private void addAllSeatypesToHiddenSheet(AcademyLocation academyLocation, List<Long> progIds,
			Map<Long, ProgramBatchSeatModel> programMap, MultiMap map, List<Long> batchIds) {
		MultiMap seatMap = applicationServiceSubClass.findConfigureSeatByBatchIds(batchIds);
		for (Long progId : progIds) {
			ProgramBatchSeatModel program = programMap.get(progId);
			@SuppressWarnings("unchecked")
			List<ProgramBatchSeatModel> batches = (List<ProgramBatchSeatModel>) map.get(progId);
			if (batches != null && !batches.isEmpty()) {
				for (ProgramBatchSeatModel batchSeatModel : batches) {
					Name namedSeatTypeCell = xssfWorkBook.createName();
					String academyName = academyLocation.getAcademyLocationName();
					String progName = program.getProgramName();
					String batchName = batchSeatModel.getBatchName();
					String modeOfeliveryValue = batchSeatModel.getModeOfDeliveryValue();
					String replaceStr = academyName + program.getProgramCode() + "//" + progName + batchName
							+ "_seatTypes";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
					namedSeatTypeCell.setNameName(replaceStr);

					@SuppressWarnings("unchecked")
					List<ProgramBatchSeatModel> seatTypes = (List<ProgramBatchSeatModel>) seatMap.get(batchSeatModel.getBatchId());

					if (seatTypes != null && !seatTypes.isEmpty()) {
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						XSSFCell lastCell = null;
						int k = 0;
						for (ProgramBatchSeatModel seat : seatTypes) {
							lastCell = xhiddenSheetRow.createCell(k++);
							lastCell.setCellValue(seat.getSeatTypeName());
						}
						namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
								+ (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
					} else {
						namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					}
					hiddenSheetRowCount = hiddenSheetRowCount + 1;

				}
			}
		}
	}

	/**
	 * Fetches periods for all collected batch ids at once. It creates one "_periods" name per
	 * batch id, the first time that batch is met while walking programs in order, and writes the
	 * period values into that batch's row. Each period id is added to periodIds, which the section
	 * helper uses next. The period map is returned unchanged for the section helper.
	 */
	private MultiMap addAllPeriodsToHiddenSheet(AcademyLocation academyLocation, List<Long> progIds,
			Map<Long, ProgramBatchSeatModel> programMap, MultiMap map, List<Long> batchIds, Set<Long> periodIds) {
		MultiMap periodMap = programBatchPeriodConfigurationService.findAllPeriodBybatchIds(batchIds);
		Set<Long> allBatchesForProgramSet = new HashSet<>();
		for (Long program : progIds) {
			ProgramBatchSeatModel programModel = programMap.get(program);
			@SuppressWarnings("unchecked")
			List<ProgramBatchSeatModel> batches = (List<ProgramBatchSeatModel>) map.get(program);
			if (batches != null && !batches.isEmpty()) {
				for (int i = 0; i < batches.size(); i++) {
					ProgramBatchSeatModel batch = batches.get(i);
					// The set spans all programs, so a batch listed under two programs is named
					// once, using the first program's code and name.
					if (!allBatchesForProgramSet.contains(batch.getBatchId())) {
						allBatchesForProgramSet.add(batch.getBatchId());
						Name namedPeriodCell = xssfWorkBook.createName();
						String academyName = academyLocation.getAcademyLocationName();
						String progName = programModel.getProgramName();
						String batchName = batch.getBatchName();
						String replaceStr = academyName + programModel.getProgramCode() + "//" + progName + batchName
								+ "_periods";
						for (String specialCharacter : SPECIAL_CHARACTERS) {
							replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
						}
						replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
						namedPeriodCell.setNameName(replaceStr);
						@SuppressWarnings("unchecked")
						List<NameValueModel> model = (List<NameValueModel>) periodMap.get(batch.getBatchId());
						if (model != null && !model.isEmpty()) {
							XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
							XSSFCell lastCell = null;
							int k = 0;
							for (NameValueModel programBatchPeriodConfiguration : model) {
								lastCell = xhiddenSheetRow.createCell(k++);
								lastCell.setCellValue(programBatchPeriodConfiguration.getValue());
								periodIds.add(programBatchPeriodConfiguration.getId());
							}
							namedPeriodCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
									+ (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
						} else {
							namedPeriodCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						}
						hiddenSheetRowCount = hiddenSheetRowCount + 1;
					}
				}
			}
		}
		return periodMap;

	}

	/**
	 * Fetches sections for every collected period id. For each first-seen batch and each of its
	 * periods, it creates a name from location, "code//name", batch, period value and "_sections",
	 * and writes the section codes into a row. Batches without periods are skipped entirely, with
	 * no name and no row.
	 */
	private void addAllSectionsToHiddenSheet(AcademyLocation academyLocation, List<Long> progIds,
			Map<Long, ProgramBatchSeatModel> programMap, MultiMap map, Set<Long> periodIds, MultiMap periodMap) {
		MultiMap sectionMap = sectionService.findAllSectionsByPeriodIds(periodIds);
		Set<Long> allBatchesForProgramSet = new HashSet<>();
		Set<String> useStr = new HashSet<>();
		for (Long progamId : progIds) {
			ProgramBatchSeatModel programModel = programMap.get(progamId);
			@SuppressWarnings("unchecked")
			List<ProgramBatchSeatModel> batches = (List<ProgramBatchSeatModel>) map.get(progamId);
			if (batches != null && !batches.isEmpty()) {
				for (ProgramBatchSeatModel batch : batches) {
					if (allBatchesForProgramSet.contains(batch.getBatchId()))
						continue;
					allBatchesForProgramSet.add(batch.getBatchId());
					@SuppressWarnings("unchecked")
					List<NameValueModel> periodBatchPeriodConfiguration = (List<NameValueModel>) periodMap
							.get(batch.getBatchId());
					if (periodBatchPeriodConfiguration == null || periodBatchPeriodConfiguration.isEmpty())
						continue;
					for (NameValueModel period : periodBatchPeriodConfiguration) {
						String academyName = academyLocation.getAcademyLocationName();
						String progName = programModel.getProgramName();
						String batchName = batch.getBatchName();
						String replaceStr = academyName + programModel.getProgramCode() + "//" + progName + batchName
								+ period.getValue() + "_sections";
						for (String specialCharacter : SPECIAL_CHARACTERS) {
							replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
						}
						replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
						// useStr keeps a second name with identical text from being created, for
						// example when two periods of one batch sanitize to the same string.
						if (useStr.contains(replaceStr))
							continue;
						useStr.add(replaceStr);
						Name namedPeriodCell = xssfWorkBook.createName();
						namedPeriodCell.setNameName(replaceStr);
						@SuppressWarnings("unchecked")
						List<NameValueModel> sections = (List<NameValueModel>) sectionMap.get(period.getId());
						if (sections != null && !sections.isEmpty()) {
							XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
							XSSFCell lastCell = null;
							int k = 0;
							for (NameValueModel section : sections) {
								lastCell = xhiddenSheetRow.createCell(k++);
								lastCell.setCellValue(section.getCode());
							}
							namedPeriodCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
									+ (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));
						} else {
							namedPeriodCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						}
						hiddenSheetRowCount = hiddenSheetRowCount + 1;
					}
				}
			}
		}
	}

	/**
	 * Writes country ISD codes into the countryCode row. A country with a null code is skipped but
	 * keeps its column index, leaving a blank cell, and the range runs to the last written code.
	 * For example, codes +1, null, +44 fill A and C, giving $A:$C with B blank.
	 */
	private void addALLcountryCodeToHiddenSheet() {
		List<Country> countrys = countryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedmobileCountryCodeRow = xssfWorkBook.createName();
		namedmobileCountryCodeRow.setNameName(COUNTRY_CODE);
		if (countrys != null && !countrys.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < countrys.size(); i++) {
				Country country = countrys.get(i);
				String mobileCountryCodehideenSheet = country.getIsdCode();
				if (mobileCountryCodehideenSheet != null) {
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(mobileCountryCodehideenSheet);
				}
			}
			if (lastCell != null) {
				namedmobileCountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			} else {
				namedmobileCountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			}
		} else {
			namedmobileCountryCodeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}
	
	/**
	 * For each country, writes one row of region names named country plus "_countryregions".
	 * Directly below it goes one row per region with that region's city names, named region plus
	 * "_cities". These are the names the region and city column formulas resolve. Null region or
	 * city names are skipped but keep their column position.
	 */
	private void addCountryRegionandCityToHiddentSheet() {
		List<Country> countryList = countryService.findAll();
		for (Country country : countryList) {
			if (country != null) {
				List<CountryRegion> countryRegions = findAllCountryRegions(country.getId());
				List<String> countryRegionNamesList = fetchConutryRegions(countryRegions);
				String countryName = country.getCountryName() + "_countryregions";
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name countryRegionRow = xssfWorkBook.createName();
				String replaceCountryRegionStr = countryName;
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceCountryRegionStr = StringUtils.replace(replaceCountryRegionStr, specialCharacter, UNDERSCORE);
				}
				replaceCountryRegionStr = replaceCountryRegionStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
				countryRegionRow.setNameName(replaceCountryRegionStr);
				if (countryRegionNamesList != null && !countryRegionNamesList.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < countryRegionNamesList.size(); i++) {						
						String countryRegionhideenSheet = countryRegionNamesList.get(i);
						if (countryRegionhideenSheet != null) {
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(countryRegionhideenSheet);
						}
					}
					countryRegionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				} else {
					countryRegionRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				}
				hiddenSheetRowCount = hiddenSheetRowCount + 1;
				
				for (CountryRegion countryRegion : countryRegions) {	
					// A failure for one region is logged, and the loop continues with the next
					// one. The counter only advances at the end of the try, so the next region's
					// row reuses that row index.
					try {
						List<City> cities = findAllCities(countryRegion.getId());
						List<String> cityNamesList = fetchCityNames(cities);
						String countryRegionName = countryRegion.getCountryRegionName() + "_cities";
						XSSFRow xhiddenSheetRow2 = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						Name cityRow = xssfWorkBook.createName();
						String replaceCityStr = countryRegionName;
						for (String specialCharacter : SPECIAL_CHARACTERS) {
							replaceCityStr = StringUtils.replace(replaceCityStr, specialCharacter, UNDERSCORE);
						}
						replaceCityStr = replaceCityStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
						cityRow.setNameName(replaceCityStr);
						if (cityNamesList != null && !cityNamesList.isEmpty()) {
							XSSFCell lastCell = null;						
							for (int i = 0; i < cityNamesList.size(); i++) {								
								String cityhideenSheet = cityNamesList.get(i);
								if (cityhideenSheet != null) {
									lastCell = xhiddenSheetRow2.createCell(i);
									lastCell.setCellValue(cityhideenSheet);
								}
							}
							cityRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						} else {
							cityRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						}
						hiddenSheetRowCount = hiddenSheetRowCount + 1;
					} catch (Exception e) {
						LOGGER.error("addCountryRegionandCityToHiddentSheet", e);
					}
				}
			}
		}
	}
	
	/**
	 * Passes null as the second argument, so regions are filtered by country only.
	 */
	private List<CountryRegion> findAllCountryRegions(Long countryId) {
		return countryRegionService.findAllParentCountryRegions(countryId, null);
	}
	
	/**
	 * Maps each city to its name, keeping order; the list must be non-null.
	 */
	private List<String> fetchCityNames(List<City> cities) {
		return cities.stream().map(City::getCityName).collect(Collectors.toList());
	}
	
	/**
	 * Both extra filters are null, so cities are looked up by region alone.
	 */
	private List<City> findAllCities(Long countryRegionId) {
		return cityService.findCitiesByCountryRegion(countryRegionId, null, null);
	}
	
	/**
	 * Maps each region to its name in the same order as the regions, which the region helper
	 * relies on when it later iterates the region list itself.
	 */
	private List<String> fetchConutryRegions(List<CountryRegion> countryRegions) {
		return countryRegions.stream().map(CountryRegion::getCountryRegionName).collect(Collectors.toList());
	}
	/**
	 * Fixed two-value list, always giving a range from A to B on its row under the yesornonames
	 * name.
	 */
	private void addALLYesOrNoToHiddenSheet() {
		List<String> yesornonames = new ArrayList<>();
		yesornonames.add("Yes");
		yesornonames.add("No");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(YES_OR_NO_NAMES);
		if (!yesornonames.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < yesornonames.size(); i++) {
				String withdraw = yesornonames.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(withdraw);
			}
			yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}

	/**
	 * Writes the print name of each staff member attached to the location into the advisor row.
	 * Each print name must be non-null, since toString is called on it.
	 */
	private void addALLAdvisorsToHiddenSheet(Long academyLocationId) {
		List<Staff> staffs = staffService.findUsersBasedOnAcademyLocation(academyLocationId);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName("advisor");
		if (staffs != null && !staffs.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				Staff staff = staffs.get(i);
				String advisiorSheet = staff.getPrintName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(advisiorSheet.toString());
			}
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount = hiddenSheetRowCount + 1;
	}
}
