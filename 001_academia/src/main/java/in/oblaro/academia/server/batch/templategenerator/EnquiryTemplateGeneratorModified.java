/*
 * Builds an Excel enquiry template in memory and returns the path that generateExcelFile gives for
 * it. generate loads each master list from its service and passes it to addListToHiddenSheet,
 * which writes the list as one named row of hiddenDataSheet; a one-element int array carries the
 * next free row through every helper. Location-dependent lists (programs, batches, seat types,
 * follow-up users) get names built with toRangeName, so dropdowns can reach them through INDIRECT
 * on the cells to their left. All lists must be written before the header loop, because that loop
 * drops a fixed-list dropdown whose name was never defined.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.CampaignModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryReferredTypeService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Builds the enquiry import workbook read back by WSEnquiryMapper (loader code "enquiry"). The
 * columns follow the mapper's fixed positions 0 to 32; the header texts and the mandatory flags
 * come from the loader headers of that loader for the school or non-school terminology. As in
 * EnquiryTemplateNew, EntrySheet holds the headers and dropdowns, and a very hidden
 * hiddenDataSheet holds one named row per dropdown list.
 */
@Component
public class EnquiryTemplateGeneratorModified extends CommonLoaderTemplate {

	private static final String IMPORT_UTILITY_MASTER_CODE = "enquiry";

	/**
	 * Absolute column-A reference into the hidden sheet; addListToHiddenSheet appends the row
	 * number and the end cell to make a one-row range.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	/**
	 * Compared, ignoring case, with the code and the name of each matching type and with the
	 * requested type itself.
	 */
	private static final String ADMISSION_ENQUIRY_TYPE = "Admission";

	/**
	 * Header codes in column order. The position of each code is the column the mapper reads, so
	 * the order must stay in step with WSEnquiryMapper's *_POSITION constants.
	 */
	private static final String[] HEADER_CODES = { "ENQUIRY_DATE_HEADER", "ENQUIRY_TYPE_HEADER",
			"ENQUIRY_SOURCE_HEADER", "CAMPAIGN_NAME_HEADER", "ENQUIRY_REGISTERED_BY_HEADER",
			"ENQUIRER_FIRST_NAME_HEADER", "ENQUIRER_MIDDLE_NAME_HEADER", "ENQUIRER_LAST_NAME_HEADER",
			"COUNTRY_HEADER", "COUNTRY_REGION_HEADER", "CITY_HEADER", "MOBILE_COUNTRY_CODE_HEADER",
			"MOBILE_NUMBER_HEADER", "EMAIL_HEADER", "FOLLOWUP_DATE_HEADER", "SALUTATION_HEADER",
			"STUDENT_FIRST_NAME_HEADER", "STUDENT_MIDDLE_NAME_HEADER", "STUDENT_LAST_NAME_HEADER",
			"PROGRAM_CATEGORY_HEADER", "GENDER_HEADER", "AL_STUDENT_HEADER", "PROGRAM_HEADER", "BATCH_HEADER",
			"SEAT_TYPE_HEADER", "AL_ENQUIRY_HEADER", "FOLLOWUO_USER_HEADER", "AUTOMATIC_COMMUNICATION_HEADER",
			"REFERRER_TYPE_HEADER", "REFERRER_NAME_HEADER", "EXTERNAL_SYSTEM_REFERENCE_1",
			"EXTERNAL_SYSTEM_REFERENCE_2", "EXTERNAL_SYSTEM_REFERENCE_3" };

	/**
	 * Header texts used when no loader header is configured for a code; they are the column names
	 * of the enquiry error file written by RecordsListener.
	 */
	private static final String[] DEFAULT_HEADER_LABELS = { "Enquiry Date should be in YYYY-MM-DD Format",
			"EnquiryType", "source of enquiry", "Campaign Name", "Enquiry Registered By",
			"Enquirer First Name OR Company Name(if Corporate enquiry)",
			"Enquirer Middle Name OR Contact Person(if Corporate Enquiry)",
			"Enquirer Last Name OR Total Seat(if Corporate Enquiry)", "Country", "CountryRegion", "City",
			"Mobile Country Code", "Mobile Number", "email", "Follow Up Date should be in YYYY-MM-DD Format",
			"Salutation", "Student First Name", "Student Middle Name", "Student Last Name", "Program Category",
			"Gender", "Academy-Location-Student", "Program", "Academy Batch", "Seat Type",
			"Academy-Location-Enquiry", "Follow Up User", "Automatic Communication", "referrer type",
			"referrer name", "externalSystemReference1", "externalSystemReference2", "externalSystemReference3" };

	/**
	 * Columns 15 to 24 (student details) are read only for admission enquiries.
	 */
	private static final int FIRST_STUDENT_COLUMN = 15;
	private static final int LAST_STUDENT_COLUMN = 24;

	// Range names of the fixed lists.
	private static final String SRN_ENQUIRY_TYPE = "enquiry_type";
	private static final String SRN_ENQUIRY_SOURCE = "enquiry_source";
	private static final String SRN_CAMPAIGN_NAME = "campaign_names";
	private static final String SRN_REGISTERED_BY = "registered_by";
	private static final String SRN_COUNTRY = "country";
	private static final String SRN_COUNTRY_CODE = "country_code";
	private static final String SRN_SALUTATION = "salutation";
	private static final String SRN_PROGRAM_CATEGORY = "program_category";
	private static final String SRN_GENDER = "gender";
	private static final String SRN_ACADEMY_LOCATION = "academy_location";
	private static final String SRN_YES_NO = "yesOrNo";
	private static final String SRN_REFERRER_TYPE = "referrer_type";

	/**
	 * Supplies header code to LoaderHeader maps per terminology (school or not) and loader code.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private EnquiryTypeService enquiryTypeService;

	@Autowired
	private EnquirySourceService enquirySourceService;

	@Autowired
	private CampaignService campaignService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private ProgramCategoryService programCategoryService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private SeatTypeService seatTypeService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private EnquiryReferredTypeService enquiryReferredTypeService;

	/**
	 * Builds the template for one enquiry type and the given academy locations and returns the
	 * path of the written file (base name "EnquiryTemplate"). A blank enquiryType offers every
	 * enquiry type in the type column; otherwise only the matching type (by name or code, ignoring
	 * case). isSchool picks the school set of header labels. The workbook is built locally, so
	 * concurrent downloads do not share state.
	 */
	public String generate(String enquiryType, List<Long> academyLocations, boolean isSchool) {
		XSSFWorkbook xssfWorkBook = new XSSFWorkbook();
		// EntrySheet is index 0 and hiddenDataSheet index 1; the visibility call at the end
		// relies on this.
		XSSFSheet xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		XSSFSheet xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The index of the next unused hidden row, held in an array so the helpers can advance it
		// in place; each non-empty list takes one row.
		int[] hiddenSheetRowCount = { 0 };

		// A null location list is treated as empty, so no campaign, academy location, program or
		// follow-up user names are defined and those lists stay empty.
		List<Long> alIds = academyLocations != null ? academyLocations : new ArrayList<Long>();
		// The HashSet drops duplicate ids; with no ids the service is not called at all.
		List<AcademyLocation> academyLocationList = alIds.isEmpty() ? new ArrayList<AcademyLocation>()
				: academyLocationService.findByAcademyLocationIds(new HashSet<>(alIds), null, null);

		// Enquiry types: all, or only the one asked for.
		List<String> enquiryTypeNames = new ArrayList<>();
		// When every type is offered the template starts as an admission template, so the student
		// columns can be mandatory.
		boolean isAdmissionType = StringUtils.isBlank(enquiryType);
		for (EnquiryType type : enquiryTypeService.findAll()) {
			// A type matches on either its display name or its code, so "admission" selects the
			// same row as its stored name would.
			if (StringUtils.isBlank(enquiryType) || enquiryType.equalsIgnoreCase(type.getEnquiryTypeName())
					|| enquiryType.equalsIgnoreCase(type.getCode())) {
				enquiryTypeNames.add(type.getEnquiryTypeName());
				if (ADMISSION_ENQUIRY_TYPE.equalsIgnoreCase(type.getCode())
						|| ADMISSION_ENQUIRY_TYPE.equalsIgnoreCase(type.getEnquiryTypeName())) {
					isAdmissionType = true;
				}
			}
		}
		// Covers a requested "Admission" even when no stored type matched it.
		if (ADMISSION_ENQUIRY_TYPE.equalsIgnoreCase(enquiryType)) {
			isAdmissionType = true;
		}
		// The call order sets the hidden rows: with every list non-empty, enquiry types take row
		// 1, sources row 2, campaigns row 3 and so on.
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_ENQUIRY_TYPE, enquiryTypeNames);

		List<String> sources = new ArrayList<>();
		for (EnquirySource source : enquirySourceService.findAll()) {
			sources.add(source.getEnquirySource());
		}
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_ENQUIRY_SOURCE, sources);

		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_CAMPAIGN_NAME,
				findCurrentCampaignNames(academyLocationList));

		// Every RegisteredByType constant is offered, by code value, in enum order.
		List<String> registeredByTypes = new ArrayList<>();
		for (RegisteredByType registeredByType : RegisteredByType.values()) {
			registeredByTypes.add(registeredByType.getCodeValue());
		}
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_REGISTERED_BY, registeredByTypes);

		List<String> countryNames = new ArrayList<>();
		// Country names are kept as returned, while ISD codes are de-duplicated in first-seen
		// order and blank ones skipped, so the two lists need not line up.
		Set<String> countryCodes = new LinkedHashSet<>();
		for (Country country : countryService.findAll()) {
			countryNames.add(country.getCountryName());
			if (StringUtils.isNotBlank(country.getIsdCode())) {
				countryCodes.add(country.getIsdCode());
			}
		}
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_COUNTRY, countryNames);
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_COUNTRY_CODE,
				new ArrayList<>(countryCodes));

		List<String> salutations = new ArrayList<>();
		for (Salutation salutation : salutationService.findAll()) {
			salutations.add(salutation.getSalutationName());
		}
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_SALUTATION, salutations);

		List<String> programCategories = new ArrayList<>();
		for (ProgramCategory programCategory : programCategoryService.findAll()) {
			programCategories.add(programCategory.getCategoryName());
		}
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_PROGRAM_CATEGORY, programCategories);

		List<String> genders = new ArrayList<>();
		for (GenderCSM gender : genderService.findAll()) {
			genders.add(gender.getValue());
		}
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_GENDER, genders);

		List<String> academyLocationNames = new ArrayList<>();
		for (AcademyLocation academyLocation : academyLocationList) {
			academyLocationNames.add(academyLocation.getAcademyLocationName());
		}
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_ACADEMY_LOCATION, academyLocationNames);

		List<String> yesNo = new ArrayList<>();
		// Only the values returned by getyesNoEnums are offered for the automatic communication
		// column.
		for (YesNoEnum value : YesNoEnum.getyesNoEnums()) {
			yesNo.add(value.getCodeValue());
		}
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_YES_NO, yesNo);

		List<String> referrerTypes = new ArrayList<>();
		for (EnquiryReferrerType referrerType : enquiryReferredTypeService.findAll()) {
			referrerTypes.add(referrerType.getReferrerType());
		}
		addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, SRN_REFERRER_TYPE, referrerTypes);

		// These helpers run after the fixed lists, so their rows follow them; each repeats the
		// loop over the same location list.
		addProgramBatchSeatTypesToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, academyLocationList);
		addFollowUpUsersToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, academyLocationList);

		Map<String, LoaderHeader> loaderHeaderCodeMap = loaderHeaderService
				.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		// With no map every column falls back to its default label and none is mandatory.
		if (loaderHeaderCodeMap == null) {
			loaderHeaderCodeMap = new HashMap<>();
		}

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(13);
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// HEADER_CODES and DEFAULT_HEADER_LABELS are read by the same index, so both arrays must
		// stay the same length (33 now) and in the same order.
		for (int column = 0; column < HEADER_CODES.length; column++) {
			String code = HEADER_CODES[column];
			LoaderHeader loaderHeader = loaderHeaderCodeMap.get(code);
			// A header that exists but has a blank label still uses the default text.
			String label = loaderHeader != null && StringUtils.isNotBlank(loaderHeader.getHeaderLabel())
					? loaderHeader.getHeaderLabel() : DEFAULT_HEADER_LABELS[column];
			XSSFCell cell = headerRow.createCell(column);
			cell.setCellValue(label);
			// Example: GENDER_HEADER at column 20 lies in 15 to 24, so for a non-admission
			// template it is optional even when its header is flagged mandatory.
			boolean studentColumn = column >= FIRST_STUDENT_COLUMN && column <= LAST_STUDENT_COLUMN;
			// Only an explicit TRUE makes a column mandatory; a null flag counts as optional.
			boolean mandatory = loaderHeader != null && Boolean.TRUE.equals(loaderHeader.getIsMandatory())
					&& (!studentColumn || isAdmissionType);
			if (mandatory) {
				createMandatoryCell(cell, xssfWorkBook);
			} else {
				createNonMandatoryCell(cell, xssfWorkBook);
			}

			// Codes not listed in the switch (dates, names, city, email, references) get no
			// dropdown and stay free text.
			String constraint = null;
			switch (code) {
			case "ENQUIRY_TYPE_HEADER":
				constraint = SRN_ENQUIRY_TYPE;
				break;
			case "ENQUIRY_SOURCE_HEADER":
				constraint = SRN_ENQUIRY_SOURCE;
				break;
			case "CAMPAIGN_NAME_HEADER":
				constraint = SRN_CAMPAIGN_NAME;
				break;
			case "ENQUIRY_REGISTERED_BY_HEADER":
				constraint = SRN_REGISTERED_BY;
				break;
			case "COUNTRY_HEADER":
				constraint = SRN_COUNTRY;
				break;
			case "MOBILE_COUNTRY_CODE_HEADER":
				constraint = SRN_COUNTRY_CODE;
				break;
			case "SALUTATION_HEADER":
				constraint = SRN_SALUTATION;
				break;
			case "PROGRAM_CATEGORY_HEADER":
				constraint = SRN_PROGRAM_CATEGORY;
				break;
			case "GENDER_HEADER":
				constraint = SRN_GENDER;
				break;
			case "AL_STUDENT_HEADER":
			case "AL_ENQUIRY_HEADER":
				constraint = SRN_ACADEMY_LOCATION;
				break;
			case "PROGRAM_HEADER":
				// The range named after the student's location, one column to the left.
				constraint = createValidation("\"AL_\",INDIRECT(\"RC[-1]\",0),\"_programs\"");
				break;
			case "BATCH_HEADER":
				// In R1C1 notation RC[-2] and RC[-1] are the student location and program cells of
				// the same row; the 0 tells INDIRECT to read R1C1 style.
				constraint = createValidation(
						"\"AL_\",INDIRECT(\"RC[-2]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");
				break;
			// Column 24 reads the student location, program and batch cells (columns 21, 22 and
			// 23) to reach the seat type range of that batch.
			case "SEAT_TYPE_HEADER":
				constraint = createValidation(
						"\"AL_\",INDIRECT(\"RC[-3]\",0),\"_\",INDIRECT(\"RC[-2]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_seat_types\"");
				break;
			case "FOLLOWUO_USER_HEADER":
				// The users of the enquiry's location, one column to the left.
				constraint = createValidation("\"AL_\",INDIRECT(\"RC[-1]\",0),\"_follow_up_user\"");
				break;
			case "AUTOMATIC_COMMUNICATION_HEADER":
				constraint = SRN_YES_NO;
				break;
			case "REFERRER_TYPE_HEADER":
				constraint = SRN_REFERRER_TYPE;
				break;
			default:
				break;
			}
			// A fixed list with no values has no defined name, so its column stays free text.
			if (constraint != null && !constraint.startsWith("INDIRECT(") && xssfWorkBook.getName(constraint) == null) {
				// Constraints beginning with INDIRECT( skip this check, since they name no range
				// until a row is filled in.
				constraint = null;
			}
			if (constraint != null) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(constraint);
				// Row indices are zero-based, so the header row 0 has no dropdown and every row
				// from 1 through 65536 does.
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(1, 65536, column, column);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}

		// Index 1 is the hidden data sheet; VERY_HIDDEN keeps it out of Excel's Unhide dialog
		// while named ranges can still read it.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		return generateExcelFile("EnquiryTemplate", xssfWorkBook);
	}

	/**
	 * Names of the not deleted campaigns of the given locations that run today (both ends
	 * inclusive), once each and sorted ignoring case. The mapper matches campaigns by name.
	 */
	private List<String> findCurrentCampaignNames(List<AcademyLocation> academyLocationList) {
		Set<String> campaignNameSet = new LinkedHashSet<>();
		// Times are cleared so a campaign whose end date is today at midnight, in the JVM default
		// time zone, still counts as running.
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		Date currentDate = now.getTime();
		for (AcademyLocation academyLocation : academyLocationList) {
			// One service call per location; a null result is skipped like an empty one.
			List<CampaignModel> campaigns = campaignService.findCampaignsByAcademyLocationId(academyLocation.getId(), null);
			if (campaigns == null) {
				continue;
			}
			for (CampaignModel cm : campaigns) {
				// Deleted campaigns and campaigns missing either date are never offered.
				if (Boolean.TRUE.equals(cm.getWhetherDeleted()) || cm.getFromDate() == null || cm.getToDate() == null) {
					continue;
				}
				if (cm.getFromDate().compareTo(currentDate) <= 0 && cm.getToDate().compareTo(currentDate) >= 0) {
					// The set keeps a name shared by several locations only once.
					campaignNameSet.add(cm.getCampaignName());
				}
			}
		}
		List<String> campaignNameList = new ArrayList<>(campaignNameSet);
		// The sort is stable, so names equal when case is ignored keep their first-seen order.
		Collections.sort(campaignNameList, String.CASE_INSENSITIVE_ORDER);
		return campaignNameList;
	}

	/**
	 * Writes the values into the next hidden row and names that row rangeName. An empty list
	 * defines no name and uses no row, so its dropdown gets no list (see generate).
	 */
	private void addListToHiddenSheet(XSSFWorkbook xssfWorkBook, XSSFSheet xhiddenDataSheet, int[] hiddenSheetRowCount,
			String rangeName, List<String> values) {
		// Returning before createName leaves the counter untouched, so an empty list uses no row.
		if (values == null || values.isEmpty()) {
			return;
		}
		// POI's setNameName rejects a name already in the workbook, so callers that can repeat a
		// name track it in usedNames first.
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(rangeName);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount[0]);
		XSSFCell lastCell = null;
		// Values go into columns A onward of the row; lastCell is always set here because the list
		// is not empty.
		for (int i = 0; i < values.size(); i++) {
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(values.get(i));
		}
		// Example: with the counter at 2 and three values the name refers to
		// hiddenDataSheet!$A$3:$C$3, the row number being one-based.
		namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount[0] + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount[0] + 1));
		hiddenSheetRowCount[0]++;
	}

	/**
	 * Turns a location, program or batch chain into a defined name the same way the dropdown
	 * formulas of createValidation do, so INDIRECT finds the range.
	 */
	private String toRangeName(String name) {
		String rangeName = name;
		// Each entry of SPECIAL_CHARACTERS is replaced in turn by UNDERSCORE, so the same raw
		// chain always gives the same name.
		for (String ch : SPECIAL_CHARACTERS) {
			rangeName = rangeName.replace(ch, UNDERSCORE);
		}
		return rangeName;
	}

	/**
	 * For each location: one row of its active programs ("name//code", the mapper keeps the part
	 * before the last "//"), one row of batches per program and one row of seat types per batch,
	 * named so the Program, Batch and Seat Type dropdowns find them from the cells to their left.
	 */
	private void addProgramBatchSeatTypesToHiddenSheet(XSSFWorkbook xssfWorkBook, XSSFSheet xhiddenDataSheet,
			int[] hiddenSheetRowCount, List<AcademyLocation> academyLocationList) {
		// Shared by all locations, so when two locations produce the same sanitized name only the
		// first location's list is written.
		Set<String> usedNames = new HashSet<>();
		for (AcademyLocation academyLocation : academyLocationList) {
			String locationName = academyLocation.getAcademyLocationName();
			List<Program> programList = programService
					.findAllActiveProgramsByAcademyLocations(Collections.singletonList(academyLocation.getId()));
			// A location without active programs gets no program, batch or seat type ranges, so
			// its dependent dropdowns find no list.
			if (programList == null || programList.isEmpty()) {
				continue;
			}
			List<String> programValues = new ArrayList<>();
			Map<String, List<Batch>> batchMap = new HashMap<>();
			List<Long> batchIdList = new ArrayList<>();
			for (Program program : programList) {
				// Example: program "Maths" with code "M1" is offered as "Maths//M1", and that full
				// text is what the batch and seat type names are built from.
				String programValue = program.getProgramName() + "//" + program.getProgramCode();
				programValues.add(programValue);
				List<Batch> batchList = batchService.findAllBatchByProgramId(program.getId(), null, false, true);
				if (batchList == null || batchList.isEmpty()) {
					continue;
				}
				// Only programs that have batches go in the map; the others are still offered in
				// the program list.
				batchMap.put(programValue, batchList);
				for (Batch batch : batchList) {
					batchIdList.add(batch.getId());
				}
			}

			Map<Long, List<String>> seatTypeMap = new HashMap<>();
			if (!batchIdList.isEmpty()) {
				List<NameValueModel> seatTypes = seatTypeService
						.findSeatTypesAsNameValueModelList(StringUtils.join(batchIdList, ","), true);
				if (seatTypes != null) {
					for (NameValueModel seatType : seatTypes) {
						// Seat types are grouped by getSecondId, which is looked up below with
						// batch.getId().
						seatTypeMap.computeIfAbsent(seatType.getSecondId(), k -> new ArrayList<>()).add(seatType.getValue());
					}
				}
			}

			// Example: location "North" gives "AL_North_programs" before sanitizing.
			String programRangeName = toRangeName("AL_" + locationName + "_programs");
			if (usedNames.add(programRangeName)) {
				addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, programRangeName, programValues);
			}
			for (String programValue : programValues) {
				List<Batch> batches = batchMap.get(programValue);
				if (batches == null) {
					continue;
				}
				List<String> batchNames = new ArrayList<>();
				for (Batch batch : batches) {
					batchNames.add(batch.getBatchName());
				}
				// Example: "AL_North_Maths//M1_batches", which the batch dropdown rebuilds from
				// the location and program cells.
				String batchRangeName = toRangeName("AL_" + locationName + "_" + programValue + "_batches");
				if (usedNames.add(batchRangeName)) {
					addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, batchRangeName, batchNames);
				}
				for (Batch batch : batches) {
					List<String> seatTypes = seatTypeMap.get(batch.getId());
					if (seatTypes == null || seatTypes.isEmpty()) {
						continue;
					}
					// Batches without seat types get no seat type range.
					String seatRangeName = toRangeName(
							"AL_" + locationName + "_" + programValue + "_" + batch.getBatchName() + "_seat_types");
					if (usedNames.add(seatRangeName)) {
						addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, seatRangeName, seatTypes);
					}
				}
			}
		}
	}

	/**
	 * One range per location, "AL_<location>_follow_up_user", with the print names of its staff
	 * (the mapper matches follow-up users by print name).
	 */
	private void addFollowUpUsersToHiddenSheet(XSSFWorkbook xssfWorkBook, XSSFSheet xhiddenDataSheet,
			int[] hiddenSheetRowCount, List<AcademyLocation> academyLocationList) {
		Set<String> usedNames = new HashSet<>();
		for (AcademyLocation academyLocation : academyLocationList) {
			String rangeName = toRangeName("AL_" + academyLocation.getAcademyLocationName() + "_follow_up_user");
			// Duplicate names are skipped before the staff lookup, so the service is called once
			// per distinct name.
			if (!usedNames.add(rangeName)) {
				continue;
			}
			List<String> userNames = new ArrayList<>();
			List<Staff> staffList = staffService.findUsersBasedOnAcademyLocation(academyLocation.getId());
			if (staffList != null) {
				for (Staff staff : staffList) {
					userNames.add(staff.getPrintName());
				}
			}
			// A location without staff gets no defined name, so its follow-up user dropdown finds
			// no list.
			addListToHiddenSheet(xssfWorkBook, xhiddenDataSheet, hiddenSheetRowCount, rangeName, userNames);
		}
	}
}
