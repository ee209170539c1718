/*
 * Builds the Excel upload template for bulk hostel applicant status updates and returns whatever
 * the inherited generateExcelFile produces for it. The generate method first resets the shared
 * workbook state. It then fills a very hidden data sheet with one row per dropdown list, each row
 * bound to a workbook name. Only after that does it write the entry sheet, whose list validations
 * refer to those names. Header labels, styles and visibility come from loader header
 * configuration, and one data row is written per applicant returned for the request, with
 * person-level details fetched in batches beforehand. The workbook, both sheets and the row
 * counter are instance fields shared by every helper, so generate is synchronized and resets them
 * before use.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.wsentity.WSApplicationCountModel;
import in.oblaro.academia.common.wsentity.WSBulkHostelApplicantStatusUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.HostelApplicationSetupMapping;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.ReservationCategory;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.HostelApplicationSetupMappingService;
import in.oblaro.academia.server.service.HostelStudentCategoryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.ReservationCategoryService;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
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
 * Every hidden-sheet helper follows one pattern. It creates a row at hiddenSheetRowCount and a
 * workbook name, writes values left to right from column A, points the name at column A through
 * the last written column of that row, then advances the counter by one for that row.
 */
@Component
public class HostelApplicantStatusUpdateTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of every named-range formula. The sheet name here must match the sheet created in
	 * generate, and the row number appended after it is 1-based, so hidden row index 0 becomes
	 * $A$1.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

	@Autowired
	private ReservationCategoryService reservationCategoryService;
	
	@Autowired
	private HostelStudentCategoryService hostelStudentCategoryService;
	
	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;
	
	@Autowired
	private HostelApplicationSetupMappingService hostelApplicationSetupMappingService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private ApplicantPersonService applicantPersonService;
	
	@Autowired
	private ApplicantAddressService applicantAddressService;
	
	@Autowired
	private ApplicationProgramService applicationProgramService;
	
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	private LocationService locationService;
	

	/**
	 * Zero-based index of the next free hidden-sheet row. Each list helper writes at this index
	 * and then increments it, so the order of helper calls in generate decides which row each list
	 * occupies; generate resets it to 0 before building.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Per-call workbook and its two sheets, replaced at the start of each generate call and read
	 * by the helpers, which therefore must only run after generate has set them.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Characters turned into underscores when addLocationToHiddenSheet builds a workbook name from
	 * an application code.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%" };
	private static final String UNDERSCORE = "_";
	
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Default header texts. generate overwrites every one of them from the loader code-to-label
	 * map before building the header row, so the final text comes from configuration and a code
	 * missing from that map leaves its field null.
	 */
	private String ACADEMY_LOCATION_ID_HIDDEN = "Academy Location Id";
	private String APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN = "Applicant Hostel Requirement Id";
	private String APPLICATION_ID = "Application ID";
	private String FIRST_NAME = "First Name";
	private String LAST_NAME = "Last Name";
	private String APPLICATION_NAME = "Application Name";
	private String GENDER = "Gender";
	private String AGE = "Age";
	private String RACE = "Race";
	private String DISABILITY = "Disability";
	private String CITY = "City";
	private String STATE = "State";
	private String PROGRAM_CODE_NAME_1 = "Program Code/Name 1";
	private String PROGRAM_OFFER_STATUS_1 = "Program Offer Status 1";
	private String PROGRAM_CODE_NAME_2 = "Program Code/Name 2";
	private String PROGRAM_OFFER_STATUS_2 = "Program Offer Status 2";
	private String PROGRAM_CODE_NAME_3 = "Program Code/Name 3";
	private String PROGRAM_OFFER_STATUS_3 = "Program Offer Status 3";
	private String SEAT_TYPE = "Seat Type";
	private String TOTAL_SES_SCORE = "Total SES score";
	private String GRADE_11_AVERAGE = "Grade 11 Average";
	private String GRADE_12_AVERAGE = "Grade 12 Average";
	private String WAITING_LIST_RANKING = "Waiting List Ranking";
	private String APPLICATION_TYPE = "Application Type";
	private String YEAR = "Year";
	private String APPLICATION_STATUS = "Application Status";
	private String CANCELLATION_REASON = "Cancellation Reason";
	private String LOCATION = "Location";
	private String DEPOSIT_CATEGORY = "Deposit Category";
	private String RESERVATION_CATEGORY = "Reservation Category";
	
	/**
	 * Workbook names of the fixed dropdown lists. The same constant names the hidden row and is
	 * referenced by the entry-sheet validation, so both uses must stay in step.
	 */
	private static final String SRN_APPLICATION_STATUS = "application_status";
	private static final String SRN_DEPOSIT_CATEGORY = "deposit_category";
	private static final String SRN_RESERVATION_CATEGORY = "reservation_category";
	private static final String SRN_LOCATION = "locations";
	/**
	 * Loader code passed to both loader header lookups in generate.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Hostel Applicant Status Update";
	/**
	 * Suffixes appended to a person id to build keys into the grade average map; the short
	 * spelling is tried before the long one.
	 */
	private static final String GR_11 = "gr 11";
	private static final String GR_12 = "gr 12";
	private static final String GRADE_11 = "grade 11";
	private static final String GRADE_12 = "grade 12";

	/**
	 * Writes the two selectable status code values, cancelled and offer letter issued, into one
	 * hidden row named application_status. The list is never empty, so lastCell is always set
	 * before the formula is built.
	 */
	private void addApplicationStatusToHiddenSheet() {
		List<HostelApplicationStatusEnum> applicationType = new ArrayList<HostelApplicationStatusEnum>();
		applicationType.add(HostelApplicationStatusEnum.CANCELLED);
		applicationType.add(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED);
		XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(SRN_APPLICATION_STATUS);
		XSSFCell lastCell = null;
		for (int i = 0; i < applicationType.size(); i++) {
			String appType = applicationType.get(i).getCodeValue();
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(appType);
		}
		// convertNumToColString turns the zero-based last column index into letters, so the range
		// spans exactly the written cells: with the counter at 0 and two values in columns 0 and
		// 1, the formula is hiddenDataSheet!$A$1:$B$1.
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Writes every reservation category description into the next hidden row, in the order the
	 * service returns them, under the name reservation_category used by the Reservation Category
	 * column's dropdown.
	 */
	private void addALLReservationCategoryToHiddenSheet() {
		List<ReservationCategory> reservationCategories = reservationCategoryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(SRN_RESERVATION_CATEGORY);
		// The name is already created by this point. On an empty list it refers to the empty first
		// cell of its row, and the counter is advanced so the next list takes the following row.
		if (reservationCategories == null || reservationCategories.isEmpty()) {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
			return;
		}
		XSSFCell lastCell = null;
		for (int i = 0; i < reservationCategories.size(); i++) {
			ReservationCategory rc = reservationCategories.get(i);
			String rcTypeSheet = rc.getCategoryDesc();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(rcTypeSheet);
		}
		// With three categories at hidden row index 1 the last cell is column index 2, giving
		// hiddenDataSheet!$A$2:$C$2.
		namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * Same layout as the reservation list, but the values are the value parts of the hostel
	 * student categories, under the name deposit_category. On a null or empty list the name points
	 * at the single empty first cell of its row.
	 */
	private void addALLDepositCategoryToHiddenSheet() {
		List<WSNameValue> depositCategory = hostelStudentCategoryService.findAllHostelStudentCategory();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(SRN_DEPOSIT_CATEGORY);
		if ( CollectionUtils.isEmpty(depositCategory)) {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
			return;
		}
		XSSFCell lastCell = null;
		for (int i = 0; i < depositCategory.size(); i++) {
			String dcTypeSheet = depositCategory.get(i).getValue();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(dcTypeSheet);
		}
		namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}
	
	/**
	 * Used for setup types other than the general one. It builds one hidden row per distinct
	 * application code, listing the location names that applicant may pick, so the Location
	 * dropdown can differ per entry row. A location qualifies when its program's batch seat
	 * configuration is mapped to the same hostel application setup as the applicant's hostel
	 * requirement.
	 */
	private void addLocationToHiddenSheet(WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus) {
		List<HostelApplicationSetupMapping>hostelApplicationSetupMappingList = hostelApplicationSetupMappingService.findAllMapping(hostelApplicantUpdateStatus);
		// Maps each program batch seat configuration id to a hostel application setup id. When
		// several mappings share a configuration id, the first in list order wins and later ones
		// are ignored.
		Map<Long, Long> waitinglistSetupMappingMap = new HashMap<Long, Long>();
		hostelApplicationSetupMappingList.forEach(action ->{
			if (!waitinglistSetupMappingMap.containsKey(action.getProgBatchSeatConfig().getId())) {
				waitinglistSetupMappingMap.put(action.getProgBatchSeatConfig().getId(),
						action.getHostelApplicationSetup().getId());
			}
		});
		// Each submitted requirement is paired with the programs of the first element of its
		// person's application set, copied into a list. Requirements whose person has no
		// applications are left out and get no named list.
		List<ApplicantHostelRequirement> applicantHostelRequirementList = applicantHostelRequirementService.findAllSubmittedHostelWaitingListType(hostelApplicantUpdateStatus);
		Map<ApplicantHostelRequirement, List<ApplicationProgram>> applicantHostelRequirementWithApplicationProgramMap = new HashMap<>();
		for (ApplicantHostelRequirement temp : applicantHostelRequirementList) {
			Set<Application> applicationSet = temp.getPerson().getApplication();
			List<Application> applicationList = new ArrayList<>(applicationSet);

			if (CollectionUtils.isNotEmpty(applicationList)
					&& !applicantHostelRequirementWithApplicationProgramMap.containsKey(temp)) {
				applicantHostelRequirementWithApplicationProgramMap.put(temp, applicationList.get(0).getApplicationPrograms());
			}
		}
		
		// Records the names already created, so a later requirement whose application code yields
		// the same name is skipped.
		Map<String,String> applicationCodeTemp=new HashMap<String,String>();

		// Iteration is over a HashMap, so the order of rows on the hidden sheet is not fixed; only
		// the names are relied on, not the row positions.
		for (Map.Entry<ApplicantHostelRequirement, List<ApplicationProgram>> tempMap : applicantHostelRequirementWithApplicationProgramMap.entrySet()) {
			List<ApplicationProgram> tempApplicationProgram = tempMap.getValue();
			ApplicantHostelRequirement applicantHostelRequirementTemp = tempMap.getKey();
			List<Application> applicationList = new ArrayList<>(applicantHostelRequirementTemp.getPerson().getApplication());
			// The prefix and suffix here must match the text joined around the application ID in
			// the Location validation formula in generate. As an example of the replacements
			// below, code AB-12 becomes appicationCode_AB_12_appicationCodeName.
			String replaceStr = "appicationCode_" + applicationList.get(0).getCode() + "_appicationCodeName";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// A second pass with a regular expression also turns any whitespace, backslashes and
			// square or curly brackets into underscores; characters the loop already replaced are
			// simply matched again.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			List<String> locationNameList = new ArrayList<String>();

			// Workbook names must be unique, so only the first requirement with a given code gets
			// a row and a name.
			if(applicationCodeTemp.containsKey(replaceStr)) {
				continue;
			}
			applicationCodeTemp.put(replaceStr, replaceStr);
			// The row and name are created before any location is known, so a code with no
			// qualifying location still uses up a hidden row.
			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRangeRow = xssfWorkBook.createName();	
			namedRangeRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			// i counts only written locations, so the names fill adjacent cells from column A with
			// no gaps for skipped programs.
			int i = 0;
			for (ApplicationProgram applicationProg : tempApplicationProgram) {
				Long setupId = applicantHostelRequirementTemp.getHostelApplicationSetup().getId();
				// A program is taken only when its seat configuration has a setup mapping and its
				// location name is not yet in this row. This keeps a location out of the row a
				// second time when several programs share it.
				if (waitinglistSetupMappingMap.containsKey(applicationProg.getProgramBatchSeatConfiguration().getId())
						&& !locationNameList.contains(applicationProg.getAcademyLocation().getLocation().getLocationName())) {
					Long setupIdMap = waitinglistSetupMappingMap
							.get(applicationProg.getProgramBatchSeatConfiguration().getId());
					if (setupId.equals(setupIdMap)) {
						locationNameList.add(applicationProg.getAcademyLocation().getLocation().getLocationName());
						String locationName = applicationProg.getAcademyLocation().getLocation().getLocationName();
						lastCell = hiddenSheetRow.createCell(i);
						lastCell.setCellValue(locationName);
						i++;	
					}
				}
			}
			// If no location qualified, the name refers to the empty first cell of its row.
			if(lastCell != null ) {
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
			} else {
			namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
			}
		}
	}
	
	/**
	 * For the general setup type: writes every location name into one hidden row named locations,
	 * giving all entry rows the same Location dropdown.
	 */
	private void addAllLocationToHiddenSheet() {
		List<Location> locationList =locationService.findAll();
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(SRN_LOCATION);
		if ( CollectionUtils.isEmpty(locationList)) {
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
			return;
		}
		XSSFCell lastCell = null;
		for (int i = 0; i < locationList.size(); i++) {
			String dcTypeSheet = locationList.get(i).getLocationName();
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(dcTypeSheet);
		}
		namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Builds the complete template for the given request. isSchool is passed unchanged to both
	 * loader header lookups.
	 */
	public synchronized String generate(WSBulkHostelApplicantStatusUpdateModel hostelApplicantUpdateStatus,Boolean isSchool) {
		// Resetting the counter and replacing the workbook and sheets first keeps a previous
		// call's rows and names out of this one.
		hiddenSheetRowCount = 0;
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		// The hidden sheet is created second, so it has index 1, which the visibility calls below
		// rely on.
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// All named lists are written before the entry-sheet validations that refer to them. The
		// status, reservation and deposit lists always take hidden rows 1 to 3, in that order,
		// because each advances the counter exactly once.
		addApplicationStatusToHiddenSheet();
		addALLReservationCategoryToHiddenSheet();
		addALLDepositCategoryToHiddenSheet();
		// The applicant type picks the location source: one shared list of every location for the
		// general setup, or one list per application code otherwise. The Location validation below
		// branches on the same test.
		if (hostelApplicantUpdateStatus.getApplicantType().equals(HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP)) {
			addAllLocationToHiddenSheet();
		} else {
			addLocationToHiddenSheet(hostelApplicantUpdateStatus);
		}
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		headerRow.setHeightInPoints(31.0F);
		xssfEntrySheet.setDefaultColumnWidth(18);
		// White bold font for highlighted and mandatory headers; the black bold non-mandatory font
		// below is used for the rest.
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
		
		// The first map is keyed by header label and supplies each header's mandatory and
		// visibility flags. The second maps loader codes to labels and sets the header text fields
		// below.
		final Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService
				.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		final Map<String, String> loaderCodeLabelMap = loaderHeaderService
				.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		// Each label field is replaced on every call, so the header cells and the column matching
		// in the data loop both use the configured text.
		ACADEMY_LOCATION_ID_HIDDEN = loaderCodeLabelMap.get("ACADEMY_LOCATION_ID_HIDDEN");
		APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN = loaderCodeLabelMap.get("APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN");
		APPLICATION_ID = loaderCodeLabelMap.get("APPLICATION_ID");
		FIRST_NAME = loaderCodeLabelMap.get("FIRST_NAME");
		LAST_NAME = loaderCodeLabelMap.get("LAST_NAME");
		APPLICATION_NAME = loaderCodeLabelMap.get("APPLICATION_NAME");
		GENDER = loaderCodeLabelMap.get("GENDER");
		AGE = loaderCodeLabelMap.get("AGE");
		RACE = loaderCodeLabelMap.get("RACE");
		DISABILITY = loaderCodeLabelMap.get("DISABILITY");
		CITY = loaderCodeLabelMap.get("CITY");
		STATE = loaderCodeLabelMap.get("STATE");
		PROGRAM_CODE_NAME_1 = loaderCodeLabelMap.get("PROGRAM_CODE_NAME_1");
		PROGRAM_OFFER_STATUS_1 = loaderCodeLabelMap.get("PROGRAM_OFFER_STATUS_1");
		PROGRAM_CODE_NAME_2 = loaderCodeLabelMap.get("PROGRAM_CODE_NAME_2");
		PROGRAM_OFFER_STATUS_2 = loaderCodeLabelMap.get("PROGRAM_OFFER_STATUS_2");
		PROGRAM_CODE_NAME_3 = loaderCodeLabelMap.get("PROGRAM_CODE_NAME_3");
		PROGRAM_OFFER_STATUS_3 = loaderCodeLabelMap.get("PROGRAM_OFFER_STATUS_3");
		SEAT_TYPE = loaderCodeLabelMap.get("SEAT_TYPE");
		TOTAL_SES_SCORE = loaderCodeLabelMap.get("TOTAL_SES_SCORE");
		GRADE_11_AVERAGE = loaderCodeLabelMap.get("GRADE_11_AVERAGE");
		GRADE_12_AVERAGE = loaderCodeLabelMap.get("GRADE_12_AVERAGE");
		WAITING_LIST_RANKING = loaderCodeLabelMap.get("WAITING_LIST_RANKING");
		APPLICATION_TYPE = loaderCodeLabelMap.get("APPLICATION_TYPE");
		YEAR = loaderCodeLabelMap.get("YEAR");
		APPLICATION_STATUS = loaderCodeLabelMap.get("APPLICATION_STATUS");
		CANCELLATION_REASON = loaderCodeLabelMap.get("CANCELLATION_REASON");
		LOCATION = loaderCodeLabelMap.get("LOCATION");
		DEPOSIT_CATEGORY = loaderCodeLabelMap.get("DEPOSIT_CATEGORY");
		RESERVATION_CATEGORY = loaderCodeLabelMap.get("RESERVATION_CATEGORY");
		
		// Column order is fixed by this array, and both the header loop and the data loop walk it,
		// so a cell's column is its position here. Location sits at index 27 and Application ID at
		// index 2, the 25-column gap that the Location validation's RC[-25] depends on; adding or
		// moving a column before Location changes that gap.
		String headerSheet[] = { ACADEMY_LOCATION_ID_HIDDEN, APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN, APPLICATION_ID,
				FIRST_NAME, LAST_NAME, APPLICATION_NAME, GENDER, AGE, RACE, DISABILITY, CITY, STATE,
				PROGRAM_CODE_NAME_1, PROGRAM_OFFER_STATUS_1, PROGRAM_CODE_NAME_2, PROGRAM_OFFER_STATUS_2, PROGRAM_CODE_NAME_3,
				PROGRAM_OFFER_STATUS_3, SEAT_TYPE, TOTAL_SES_SCORE, GRADE_11_AVERAGE, GRADE_12_AVERAGE,
				WAITING_LIST_RANKING, APPLICATION_TYPE, YEAR, APPLICATION_STATUS, CANCELLATION_REASON, LOCATION, DEPOSIT_CATEGORY,
				RESERVATION_CATEGORY };
		int columnIndex = 0;
		XSSFCell cell = null;
		// Validations cover zero-based row indices 1 through 65536, starting directly under the
		// header row.
		int firstRow = 1;
		int lastRow = 65536;
		for (String headers : headerSheet) {
			// The lookup is by label, so each label must be a key of the label map for the style
			// checks below to find its flags.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			cell = headerRow.createCell(columnIndex++);
			cell.setCellValue(headers);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
			XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
			// Style precedence: the three user-chosen columns get yellow whatever their flags.
			// Otherwise mandatory columns get coral, and the two id columns among them are hidden.
			// All other columns get white and are hidden when configured as not visible.
			if (CANCELLATION_REASON.equals(loaderHeader.getHeaderLabel())
					|| DEPOSIT_CATEGORY.equals(loaderHeader.getHeaderLabel())
					|| RESERVATION_CATEGORY.equals(loaderHeader.getHeaderLabel())) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.YELLOW.getIndex());
				xssfCellStyle.setFont(headerFont);
			} else if(loaderHeader.getIsMandatory().equals(Boolean.TRUE)) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
				if(ACADEMY_LOCATION_ID_HIDDEN.equals(loaderHeader.getHeaderLabel()) || APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN.equals(loaderHeader.getHeaderLabel())) {
					xssfEntrySheet.setColumnHidden(columnIndex-1, true);
				}
			}else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);
				if(loaderHeader!=null && loaderHeader.getIsVisible().equals(Boolean.FALSE)) {
					xssfEntrySheet.setColumnHidden(columnIndex-1, true);
				}
			}
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);
			// Each list column gets a dropdown that reads the named range written earlier; the
			// status column therefore offers only the two values placed on the hidden sheet.
			if (headers.equalsIgnoreCase(APPLICATION_STATUS)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_APPLICATION_STATUS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headers.equalsIgnoreCase(DEPOSIT_CATEGORY)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_DEPOSIT_CATEGORY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			if (headers.equalsIgnoreCase(RESERVATION_CATEGORY)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_RESERVATION_CATEGORY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
						columnIndex - 1, columnIndex - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if(headers.equalsIgnoreCase(LOCATION)) {
				// The general setup gives every row the same fixed named list.
				if(hostelApplicantUpdateStatus.getApplicantType().equals(HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP)) {
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(SRN_LOCATION);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
							columnIndex - 1, columnIndex - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				} else {
					// RC[-25] is an R1C1 reference to the cell 25 columns left of the validated
					// cell in the same row. The list name is built from that cell's value between
					// the same prefix and suffix used in addLocationToHiddenSheet.
					String locationFormula = createValidation("\"appicationCode_\",INDIRECT(\"RC[-25]\",0),\"_appicationCodeName\"");
					DataValidationConstraint dataValidationConstraint = validationHelper
							.createFormulaListConstraint(locationFormula);
					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow,
							columnIndex - 1, columnIndex - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
			}
			// Index 1 is the hidden data sheet. VERY_HIDDEN keeps it out of Excel's unhide menu
			// while its named ranges stay usable by the validations; the same call is repeated
			// after the data rows.
			xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		}
		
		 // One record per applicant row. The related details are fetched below in single calls
		 // keyed by all person ids or application codes, and the row loop only reads from those
		 // maps.
		 List<HostelApplicationStatusUpdateModel> hostelApplicationStatusUpdateModel = applicantHostelRequirementService.findHostelApplicantDetails(hostelApplicantUpdateStatus);
		 // Shared 8-point style applied to the id, application ID, application name, application
		 // type, year and location cells.
		 XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();
		 xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		 XSSFFont cellFont = xssfWorkBook.createFont();
		 cellFont.setFontHeightInPoints((short) 8);
		 cellFont.setFontName("sans-serif");
		 cellFont.setColor(IndexedColors.BLACK.getIndex());
		 cellFont.setBold(false);
		 cellFont.setItalic(false);
		 xssfCell.setFont(cellFont);
		 // Data rows start at index 1, directly under the header.
		 int rowIndex = 1;
		 if(CollectionUtils.isNotEmpty(hostelApplicationStatusUpdateModel)) {
		 List<WSApplicationCountModel> applicationPrograms = new ArrayList<>();
		 List<Long>personIds = hostelApplicationStatusUpdateModel.stream().map(action ->action.getApplicantPersonId()).collect(Collectors.toList());
		 List<String>applicationCodes = hostelApplicationStatusUpdateModel.stream().map(action ->action.getApplicationId()).collect(Collectors.toList());
		 Map <Long,WSNameValue> disabilityMap = applicantPersonService.getDisabilitiesByPersonId(personIds);
		 Map<Long, WSNameValue> addressMap = applicantAddressService.findApplicantPermanentAddress(personIds);
		 MultiMap applicationProgramsMap = applicationProgramService.findApplicationProgramDetailsByPersonIds(personIds);
		 Map<String,String> grade11Grade12Average = applicantEducationHistoryService.findGrade11Grade12AverageByPersonId(personIds);
		 Map<String, String> sesScores = applicantEducationHistoryService.findSesScoreByApplicationCode(applicationCodes);
		 // dobLocalDate ends up holding today's date in the system default zone, and every age is
		 // measured up to it.
		 Date date = new Date();
	     Calendar calendarStart = Calendar.getInstance();
	     calendarStart.setTime(date);
	     Date endDate = calendarStart.getTime();
	     LocalDate dobLocalDate = endDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		 // These are reused across all rows; age is only recomputed and written when a birth date
		 // is present, otherwise the cell stays blank.
		 java.sql.Date sqlDate = null;
		 LocalDate birthDate = null;
		 Period diff = null;
		 int age = 0;
		 for(HostelApplicationStatusUpdateModel applicantRec : hostelApplicationStatusUpdateModel ) {
			 // The MultiMap holds a person's program entries. When it has none, an empty list is
			 // used so every program column is left blank.
			 if(applicationProgramsMap.containsKey(applicantRec.getApplicantPersonId())) {
			 applicationPrograms = (List<WSApplicationCountModel>) applicationProgramsMap.get(applicantRec.getApplicantPersonId());
			 } else {
			 applicationPrograms = new ArrayList<>();
			 }
			 XSSFRow studentROW = xssfEntrySheet.createRow(rowIndex++);
			 int cellIndex = 0;
			 // A cell is created for every header. Columns with no branch below, such as
			 // Application Status, Cancellation Reason, Deposit Category and Reservation Category,
			 // stay as empty cells for the user to fill from their dropdowns.
			 for(String columns : headerSheet) {
				 XSSFCell cell1 = studentROW.createCell(cellIndex++);
				 if(columns.equalsIgnoreCase(ACADEMY_LOCATION_ID_HIDDEN)) {
					 cell1.setCellValue(applicantRec.getAcademyLocationId().longValue());
					 cell1.setCellStyle(xssfCell);
				 }else if(columns.equalsIgnoreCase(APPLICANT_HOSTEL_REQUIREMENT_ID_HIDDEN)){
					 cell1.setCellValue(applicantRec.getApplicantHostelRequirementId().longValue());
					 cell1.setCellStyle(xssfCell);
				 }else if(columns.equalsIgnoreCase(APPLICATION_ID)) {
					 cell1.setCellValue(applicantRec.getApplicationId());
					 cell1.setCellStyle(xssfCell);
				 }else if(columns.equalsIgnoreCase(FIRST_NAME)) {
					 cell1.setCellValue(applicantRec.getFirstName());
				 }else if(columns.equalsIgnoreCase(LAST_NAME)) {
					 cell1.setCellValue(applicantRec.getLastName());
				 }else if(columns.equalsIgnoreCase(APPLICATION_NAME)) {
					 cell1.setCellValue(applicantRec.getApplicationName());
					 cell1.setCellStyle(xssfCell);
				 }else if(columns.equalsIgnoreCase(GENDER)) {
					 cell1.setCellValue(applicantRec.getGender());
				 }else if(columns.equalsIgnoreCase(AGE)) {
					 if(applicantRec.getBirthDate()!=null) {
					 // The birth date must be a java.sql.Date at runtime for this cast.
					 // Period.between then counts whole years, so a person one day short of an
					 // 18th birthday gets 17.
					 sqlDate = (java.sql.Date) (applicantRec.getBirthDate());
					 birthDate = sqlDate.toLocalDate();
	                 diff = Period.between(birthDate, dobLocalDate);
	                 age = diff.getYears();
					 cell1.setCellValue(age);
					 }
				 }else if(columns.equalsIgnoreCase(RACE)) {
					 cell1.setCellValue(applicantRec.getCasteCategory());
				 }else if(columns.equalsIgnoreCase(DISABILITY)) {
					 // Disability, city and state are written only when the batched lookup
					 // returned an entry for the person; city is that address entry's value and
					 // state its code.
					 if(disabilityMap.containsKey(applicantRec.getApplicantPersonId())) {
					 cell1.setCellValue(disabilityMap.get(applicantRec.getApplicantPersonId()).getValue());
					 }
				 }else if(columns.equalsIgnoreCase(CITY)) {
					 if(addressMap.containsKey(applicantRec.getApplicantPersonId())) {
					 cell1.setCellValue(addressMap.get(applicantRec.getApplicantPersonId()).getValue());
					 }
				 }else if(columns.equalsIgnoreCase(STATE)) {
					 if(addressMap.containsKey(applicantRec.getApplicantPersonId())) {
					 cell1.setCellValue(addressMap.get(applicantRec.getApplicantPersonId()).getCode());
					 }
				 }else if(columns.equalsIgnoreCase(PROGRAM_CODE_NAME_1)){
					 // Program columns 1 to 3 use the first three entries of the person's list in
					 // its given order, and each is skipped when the list is too short. Seat type
					 // always comes from the first entry.
					 if(CollectionUtils.isNotEmpty(applicationPrograms)) {
						 cell1.setCellValue(applicationPrograms.get(0).getProgramCode()+"/"+applicationPrograms.get(0).getProgramName());
					 }
				 }else if(columns.equalsIgnoreCase(PROGRAM_OFFER_STATUS_1)) {
					 if(CollectionUtils.isNotEmpty(applicationPrograms)) {
						 cell1.setCellValue(applicationPrograms.get(0).getProgramStatus().getCodeValue());
					 }
				 }else if(columns.equalsIgnoreCase(PROGRAM_CODE_NAME_2)) {
					 if(CollectionUtils.isNotEmpty(applicationPrograms) && applicationPrograms.size() >= 2) {
						 cell1.setCellValue(applicationPrograms.get(1).getProgramCode()+"/"+applicationPrograms.get(1).getProgramName());
					 }
				 }else if(columns.equalsIgnoreCase(PROGRAM_OFFER_STATUS_2)) {
					 if(CollectionUtils.isNotEmpty(applicationPrograms) && applicationPrograms.size() >= 2) {
						 cell1.setCellValue(applicationPrograms.get(1).getProgramStatus().getCodeValue());
					 }
				 }else if(columns.equalsIgnoreCase(PROGRAM_CODE_NAME_3)) {
					 if(CollectionUtils.isNotEmpty(applicationPrograms) && applicationPrograms.size() >= 3) {
						 cell1.setCellValue(applicationPrograms.get(2).getProgramCode()+"/"+applicationPrograms.get(2).getProgramName());
					 }
				 }else if(columns.equalsIgnoreCase(PROGRAM_OFFER_STATUS_3)) {
					 if(CollectionUtils.isNotEmpty(applicationPrograms) && applicationPrograms.size()>=3) {
						 cell1.setCellValue(applicationPrograms.get(2).getProgramStatus().getCodeValue());
					 }
				 }else if(columns.equalsIgnoreCase(SEAT_TYPE)) {
					 if(CollectionUtils.isNotEmpty(applicationPrograms)) {
					    cell1.setCellValue(applicationPrograms.get(0).getSeatType());
					 }
			     }else if(columns.equalsIgnoreCase(TOTAL_SES_SCORE)) {
			    	 if(sesScores.containsKey(applicantRec.getApplicationId())) {
			    	 cell1.setCellValue(sesScores.get(applicantRec.getApplicationId()));
			    	 }
			     }else if(columns.equalsIgnoreCase(GRADE_11_AVERAGE)) {
			    	 // Keys join the person id and the grade suffix with no separator, so person
			    	 // 42 is looked up as 42gr 11 and then as 42grade 11.
			    	 if(grade11Grade12Average.containsKey(applicantRec.getApplicantPersonId()+GR_11)) {
			    	 cell1.setCellValue(grade11Grade12Average.get(applicantRec.getApplicantPersonId()+GR_11));
			    	 }else if(grade11Grade12Average.containsKey(applicantRec.getApplicantPersonId()+GRADE_11)) {
			    	 cell1.setCellValue(grade11Grade12Average.get(applicantRec.getApplicantPersonId()+GRADE_11));
			    	 }
			     }else if(columns.equalsIgnoreCase(GRADE_12_AVERAGE)) {
			    	 if(grade11Grade12Average.containsKey(applicantRec.getApplicantPersonId()+GR_12)) {
			    	 cell1.setCellValue(grade11Grade12Average.get(applicantRec.getApplicantPersonId()+GR_12));
			    	 }else if(grade11Grade12Average.containsKey(applicantRec.getApplicantPersonId()+GRADE_12)) {
			    	 cell1.setCellValue(grade11Grade12Average.get(applicantRec.getApplicantPersonId()+GRADE_12));
			    	 }
			     }else if(columns.equalsIgnoreCase(WAITING_LIST_RANKING)) {
			    	 // Only a positive ranking is written; a null or zero ranking leaves the cell
			    	 // blank.
			    	 if(applicantRec.getRanking()!= null && applicantRec.getRanking().intValue()>0)
			    	 cell1.setCellValue(applicantRec.getRanking().intValue());
			     }else if(columns.equalsIgnoreCase(APPLICATION_TYPE)) {
			    	 // The waiting list setup code value becomes Waiting List Application; any
			    	 // other code value becomes General Application.
			    	 if(applicantRec.getApplicationType().getCodeValue().equals("Waiting List Setup")) {
			    		 cell1.setCellValue("Waiting List Application");
			    	 }else {
			    		 cell1.setCellValue("General Application");
			    	 }
			    	 cell1.setCellStyle(xssfCell);
			     }else if(columns.equalsIgnoreCase(YEAR)) {
			    	 cell1.setCellValue(applicantRec.getYear());
			    	 cell1.setCellStyle(xssfCell);
			     }else if(columns.equalsIgnoreCase(LOCATION)) {
			    	 cell1.setCellValue(applicantRec.getLocation());
			    	 cell1.setCellStyle(xssfCell);
			     }	
			 }
		 }
		 }
		
		// Columns 0 and 1 hold the two internal ids and are hidden here whatever their header
		// flags say, in addition to the flag-based hiding above.
		xssfEntrySheet.setColumnHidden(0, true);
		xssfEntrySheet.setColumnHidden(1, true);
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Passes the finished workbook and a base name to the inherited generateExcelFile and
		// returns its result unchanged.
		return generateExcelFile("BulkHostelApplicantStatusUpdate", xssfWorkBook);
	}

}
