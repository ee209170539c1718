/*
 * Builds the Excel workbook used as the bulk enquiry upload template. It has a visible EntrySheet
 * with one header row and dropdown validations, and a hidden sheet that holds the choices for
 * every dropdown. generate fetches locations, modes of delivery, program/batch/seat rows and
 * campaign schools, groups them into string-keyed maps, and then calls the hidden-sheet helpers in
 * a fixed order; each helper writes one row per list and defines a workbook name that points at
 * that row. The helpers share the workbook, the hidden sheet and the hiddenSheetRowCount cursor
 * through instance fields, so they only work once generate has created the sheets and reset the
 * cursor. The header validations then refer to those names, either directly or by rebuilding a
 * name from choices already made in earlier columns of the same row.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryPriorityService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Name;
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
 * Spring component with default scope; all per-run state lives in instance fields rather than
 * locals, which is why generate is synchronized. Every hidden-sheet helper assumes the current
 * generate call has already set up xssfWorkBook, xhiddenDataSheet and hiddenSheetRowCount.
 */
@Component
public class EnquiryCampaignTemplate extends CommonLoaderTemplate {

	/**
	 * Prefix of every named-range formula. Helpers append the one-based row number and, for a
	 * non-empty list, ":$<last column>$<row>". For example, hidden row index 4 whose last value
	 * sits in column index 2 gives hiddenDataSheet!$A$5:$C$5, and an empty list gives the single
	 * cell hiddenDataSheet!$A$5. The sheet name inside it must equal the name generate gives the
	 * hidden sheet.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	
	@Autowired
	AcademyLocationService academyLocationService;
	@Autowired
	ProgramService programService;
	@Autowired
	BatchService batchService;
	@Autowired
	SeatTypeService seatTypeService;
	@Autowired
	EnquirySourceService enquirySourceService;
	@Autowired
	CampaignService campaignService;
	@Autowired
	CountryService countryService;
	@Autowired
	StaffService staffService;
	@Autowired
	private EnquiryService enquiryService;	
	@Autowired
	SalutationService salutationService;
	@Autowired
	private CampaignNewService campaignNewService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private EnquiryPriorityService enquiryPriorityService;
	@Autowired
	private EnquiryTypeService enquiryTypeService;
	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private IntakeYearService intakeYearService;
	
	
	/**
	 * Zero-based index of the next free row on the hidden sheet. Each helper creates its row at
	 * this index and advances it by one for each name it defines, so no two names share a row.
	 * generate resets it to 0 because the field outlives a single call.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Workbook of the run in progress; generate replaces it and both sheets on each call, and
	 * every helper writes through these fields.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * Characters turned into underscores when a data value becomes part of a workbook name. The
	 * regex applied after each loop also replaces any remaining whitespace, backslashes, square
	 * brackets and braces. The en and em dash entries are handled only here, because the regex
	 * covers just the ASCII hyphen.
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—" };
	private static final String UNDERSCORE = "_";
	/**
	 * Fixed workbook names for lists that do not depend on other columns; the header loop in
	 * generate passes them directly as list sources.
	 */
	private static final String SRN_ACADEMY_LOCATION = "academy_location";
	private static final String SRN_MODE_OF_DELIVERY = "mode_of_delivery";
	private static final String SRN_REGISTRATION_TYPE = "registration_type";
	private static final String SRN_ENQUIRY_SOURCE = "enquiry_source";
	private static final String SRN_ENQUIRY_MODE = "enquiry_mode";
	private static final String SRN_CAMPAIGN_NAME = "campaign_names";
	private static final String SRN_COUNTRY_CODE = "country_code";
	private static final String SRN_PARENT_COUNTRY_CODE = "parent_country_code";
	private static final String SRN_GENDER = "gender";
	private static final String SRN_SALUTATION = "salutation";
	private static final String SRN_ALTERNATE_COUNTRY_CODE = "alternate_country_code";
	private static final String SRN_PRIORITY = "priority";
	private static final String SRN_ENQUIRY_TYPE = "enquiry_type";
	private static final String SRN_INTAKE_YEAR = "intake_year";
	

	/**
	 * Loader code passed, together with the terminology flag, to both loader-header lookups in
	 * generate; it selects this template's header labels and their mandatory flags.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryCampaign";

	/**
	 * Code name of the registration type treated as part-time. The program, batch and seat-type
	 * helpers map a registration type whose getCodeName equals this to true and any other to
	 * false, then use that flag in their map keys and part-time filters.
	 */
	private String regTypePartTime = "PART_TIME";

	// Default header labels
	private String TYPE_HEADER = "Type";
	/**
	 * Each label field is reassigned in generate from the loader-header map before the header row
	 * is written, so these initial values do not reach the output. Like the rest of the state, the
	 * fields are shared across calls.
	 */
	private String SERIAL_NO_HEADER = "Sr. No.";
	private String DATE_OF_LEAD_HEADER = "Date of Lead";
	private String BRAND_CAMPUS_HEADER = "Brand Campus";
	private String GRADE_HEADER = "Program";
	private String INTAKE_HEADER = "Batch";
	private String SEAT_TYPE_HEADER = "Seat Type";
	private String MODE_OF_DELIVERY_HEADER = "Mode of Delivery";

	private String REGISTRATION_TYPE_HEADER = "Registration Type";
	private String FIELD_OF_INTEREST_HEADER = "Field Of Interest";
	private String TITLE_HEADER = "Title";
	private String ENQUIRER_FIRST_NAME_HEADER = "Enquirer's First Name";
	private String ENQUIRER_MIDDLE_NAME_HEADER = "Enquirer's Middle Name";
	private String ENQUIRER_LAST_NAME_HEADER = "Enquirer's Last Name";
	private String NATIONAL_ID_PASSPORT_HEADER = "National Id/Passport No.";
	private String EMAIL_HEADER = "Email Address";
	private String COUNTRY_CODE_HEADER = "Country Code";
	private String MOBILE_NO_HEADER = "Mobile No.";
	private String DATE_OF_BIRTH_HEADER = "Date of Birth";
	private String CAMPAIGN_NAME_HEADER = "Campaign Name";
	private String SCHOOL_NAME_HEADER = "School Name";
	private String FATHER_TITLE_HEADER = "Father's Title";
	private String FATHER_FIRST_NAME_HEADER = "Father's First Name";
	private String FATHER_MIDDLE_NAME_HEADER = "Father's Middle Name";
	private String FATHER_LAST_NAME_HEADER = "Father's Last Name";
	private String FATHER_COUNTRY_CODE_HEADER = "Father's Country Code";
	private String FATHER_MOBILE_NO_HEADER = "Father's Mobile No.";
	private String FATHER_EMAIL_HEADER = "Father's Email Address";
	private String POINT_OF_ENTRY_HEADER = "Source";
	private String SOURCE_OF_ENTRY_HEADER = "Mode of Enquiry";
	private String LEAD_OWNER_HEADER = "Lead Owner";
	private String FOLLOW_UP_DATE_HEADER = "Follow Up Date";
	private String FOLLOW_UP_USER_HEADER = "Follow Up User";
	private String ALTERNATE_COUNTRY_CODE_HEADER = "Alternate Country Code";
	private String ALTERNATE_MOBILE_NO_HEADER = "Alternate Mobile Number";

	private String PRIORITY_HEADER = "Priority";
	private String ENQUIRY_INTAKE_YEAR_HEADER = "Intake Year";

	/**
	 * Writes the school lists for the School Name column in one of two layouts. With a positive
	 * campaignNewId, it writes one row named CMPGN_<code/name>_campaign_school holding the schools
	 * returned for that campaign, the given locations and the campaign's intake year. Otherwise,
	 * it writes a row for each location and campaign pair found in the maps built by generate,
	 * named CMPGN_<location>_<campaign>_campaign_school. Example: code C1 with campaign name
	 * Spring Drive gives C1/Spring Drive, then CMPGN_C1_Spring_Drive_campaign_school after the
	 * underscore replacement.
	 */
	private void addALLCampaignSchoolsToHiddenSheet(List<AcademyLocation> academyLocationList, Long campaignNewId,
			Map<String, Set<String>> academyLocationAndCampaignNames, Map<String, Set<String>> campaignNameAndSchoolName) {

		Long intakeYearId = null;

		// Shared by both branches. In the per-location branch it is reassigned only when the
		// campaign name is not null.
		String replaceStr = "";
		
		// Location ids for the school query; the entity list itself drives the per-location
		// branch.
		List<Long> academyLocationListLong = new ArrayList<>();
				
		for (AcademyLocation academyLocation : academyLocationList) {
			academyLocationListLong.add(academyLocation.getId());
		}
		
		// A positive id selects the single-campaign layout; null or zero falls through to the
		// per-location layout. This is the same test the School Name validation uses in generate
		// to pick its formula.
		if (campaignNewId != null && campaignNewId > 0) {
			
			CampaignNew campaignNew = campaignNewService.findById(campaignNewId);
			
			if(campaignNew != null) {				
				// The campaign's intake year narrows the school query; it stays null when the
				// campaign lookup returns null.
				intakeYearId = campaignNew.getIntakeYear().getId();				
			}
			
			List<WSCampaignNewAcademyLocation> schoolList 
						= campaignNewService.getCampaignSchoolList(campaignNewId, academyLocationListLong, intakeYearId, 
									null, null, null, null, null, null, null, null, null, null, null, null);
			
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			// In this branch a name is defined whatever the school list holds; an empty list makes
			// it point at the row's first cell.
			Name namedRow = xssfWorkBook.createName();
			
			if(campaignNew != null) {
				// Built the same way as the campaign_names value in
				// addAllCampaignNamesToHiddenSheet: the code plus a slash when the code is
				// non-empty, then the campaign name. The School Name formula reads that text from
				// the Campaign Name cell and prepends CMPGN_, so both sides must agree.
				String campingNameStr = "";
				
				if(!campaignNew.getCode().isEmpty()) {
					campingNameStr += (campaignNew.getCode() + "/");
				}
				
				if(!campaignNew.getCampaignName().isEmpty()) {
					campingNameStr += (campaignNew.getCampaignName());
				}
				
				replaceStr = "CMPGN_" + campingNameStr;
			}

			// Example: CMPGN_C1/Spring Drive becomes CMPGN_C1_Spring_Drive. Each character is
			// replaced separately, so a doubled slash becomes two underscores.
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

			namedRow.setNameName(replaceStr + "_campaign_school");

			// An empty school list gives the name the empty first cell of its row.
			if (schoolList != null && !schoolList.isEmpty()) {

				XSSFCell lastCell = null;

				for (int i = 0; i < schoolList.size(); i++) {

					WSCampaignNewAcademyLocation school = schoolList.get(i);

					String valueForHideenSheet = school.getSchoolName();

					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(valueForHideenSheet);
				}

				// The range runs from column A to the last written cell; because i starts at 0,
				// three schools give $A$n:$C$n.
				if (lastCell != null) {
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				}

				hiddenSheetRowCount++;

			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		
		} else {

			// Each location and campaign pair gets its own row. The pair is looked up in
			// campaignNameAndSchoolName with the same location-hyphen-campaign text that generate
			// used when filling the map.
			for (AcademyLocation academyLocation : academyLocationList) {				

				Set<String> campaignNames = academyLocationAndCampaignNames.get(academyLocation.getAcademyLocationName());

				if (campaignNames != null && !campaignNames.isEmpty()) {

					for (String campaignName : campaignNames) {
						
						Set<String> schoolList = campaignNameAndSchoolName.get(academyLocation.getAcademyLocationName() + "-" + campaignName);
						
						// Pairs with no schools get neither a row nor a name in this branch,
						// unlike the single-campaign branch.
						if (schoolList != null && !schoolList.isEmpty()) {
							
							XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

							Name namedRow = xssfWorkBook.createName();

							if (campaignName != null) {
								// This prefix matches the School Name formula of the per-location
								// layout, which joins CMPGN_, the Brand Campus cell, an underscore
								// and the Campaign Name cell.
								replaceStr = "CMPGN_" + academyLocation.getAcademyLocationName() + UNDERSCORE + campaignName;
							}

							for (String specialCharacter : SPECIAL_CHARACTERS) {
								replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
							}
							
							replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

							namedRow.setNameName(replaceStr + "_campaign_school");
							
							XSSFCell lastCell = null;
							
							// Column counter for the set iteration. The sets are HashSets, so the
							// school order in the row follows hash order, not the order the
							// service returned.
							int i = 0;
							
							for (String schoolName : schoolList) {

								String valueForHideenSheet = schoolName;

								lastCell = xhiddenSheetRow.createCell(i);
								lastCell.setCellValue(valueForHideenSheet);
								
								i++;
							}

							if (lastCell != null) {
								namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
										+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
										+ (hiddenSheetRowCount + 1));
							}

							hiddenSheetRowCount++;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes every mode of delivery value into one row named mode_of_delivery, the list behind the
	 * Mode of Delivery column. The program, batch and seat-type formulas read the chosen value
	 * back from that column, and their names embed the same getValue text.
	 */
	private void addALLModeOfDeliveryToHiddenSheet() {

		List<ModeOfDelivery> modeOfDeliveryList = modeOfDeliveryService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_MODE_OF_DELIVERY);

		// An empty list gives the name the empty first cell of its row.
		if (modeOfDeliveryList != null && !modeOfDeliveryList.isEmpty()) {

			XSSFCell lastCell = null;

			// Column index equals list index, so the cells run contiguously from column A and the
			// last cell fixes the end of the range.
			for (int i = 0; i < modeOfDeliveryList.size(); i++) {

				ModeOfDelivery modeOfDelivery = modeOfDeliveryList.get(i);

				String valueForHideenSheet = modeOfDelivery.getValue();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes each registration type's code value into the registration_type row. The program,
	 * batch and seat-type names embed the same getCodeValue text, so the user's choice in the
	 * Registration Type column decides which of those names the later formulas build.
	 */
	private void addALLRegistrationTypeToHiddenSheet() {

		List<CampaignRegistrationTypeEnum> campaignRegistrationTypeEnumList = CampaignRegistrationTypeEnum.getCampaignRegistrationTypeEnum();
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_REGISTRATION_TYPE);

		if (campaignRegistrationTypeEnumList != null && !campaignRegistrationTypeEnumList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < campaignRegistrationTypeEnumList.size(); i++) {

				CampaignRegistrationTypeEnum campaignRegistrationTypeEnum = campaignRegistrationTypeEnumList.get(i);

				String valueForHideenSheet = campaignRegistrationTypeEnum.getCodeValue();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes every enquiry type name into the enquiry_type row, the list behind the Type column.
	 */
	private void addALLEnquiryTypeToHiddenSheet() {

		List<EnquiryType> enquiryTypes = enquiryTypeService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_ENQUIRY_TYPE);

		if (enquiryTypes != null && !enquiryTypes.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < enquiryTypes.size(); i++) {

				EnquiryType enquiryType = enquiryTypes.get(i);

				String valueForHideenSheet = enquiryType.getEnquiryTypeName();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the names of the requested locations into the academy_location row, the list behind
	 * the Brand Campus column. The dependent formulas read the chosen name back from that column,
	 * so it must be the same getAcademyLocationName text the other helpers put into their AL_ and
	 * CMPGN_ names.
	 */
	private void addALLAcademyLocationToHiddenSheet(List<AcademyLocation> academyLocationList) {

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_ACADEMY_LOCATION);

		if (academyLocationList != null && !academyLocationList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < academyLocationList.size(); i++) {

				AcademyLocation academyLocation = academyLocationList.get(i);

				String valueForHideenSheet = academyLocation.getAcademyLocationName();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Defines one name per location, mode of delivery and registration type that has programs:
	 * AL_<location>_<mode>_<registration code value>_programs, whose row lists code//name entries
	 * for the Program column. Programs come from programModelMap, keyed by location id, mode id
	 * and the part-time flag derived from each registration type. Example: location North Campus,
	 * mode Online and code value R1 with a non-part-time flag use key <locId>-<modeId>-false and
	 * name AL_North_Campus_Online_R1_programs.
	 */
	private void addALLProgramToHiddenSheet(List<AcademyLocation> academyLocationList,
			List<ModeOfDelivery> modeOfDeliveryList,List<CampaignRegistrationTypeEnum> registrationTypeList,
			Map<String, List<ProgramBatchSeatModel>> programModelMap) {
		Boolean registrationType = false;
		// Remembers the location-mode-registration-program combinations already written, so a
		// program appears at most once per name.
		Set<String> academyLocationProgram =new HashSet<>();

		for (AcademyLocation academyLocation : academyLocationList) {
			
			for(ModeOfDelivery modeOfDelivery : modeOfDeliveryList) {
				
				for(CampaignRegistrationTypeEnum registrationTypeEnum : registrationTypeList) {

					if(registrationTypeEnum.getCodeName().equals(regTypePartTime)) {						

						registrationType = Boolean.TRUE;
					}else {
						registrationType = Boolean.FALSE;
					}
					// The Boolean flag concatenates as true or false, which is the text that
					// generate's keys hold for getBatchPartTime.
					List<ProgramBatchSeatModel> programList = programModelMap.get(academyLocation.getId() +"-"+modeOfDelivery.getId()+"-"+registrationType);
					
					if(programList != null && !programList.isEmpty()) {
						

						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

						Name namedRow = xssfWorkBook.createName();

						String replaceStr = "AL" + UNDERSCORE + academyLocation.getAcademyLocationName() + UNDERSCORE
								+ modeOfDelivery.getValue() + UNDERSCORE + registrationTypeEnum.getCodeValue();

						for (String specialCharacter : SPECIAL_CHARACTERS) {
							replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
						}
						
						replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

						namedRow.setNameName(replaceStr + "_programs");

						XSSFCell lastCell = null;

						for (int i = 0; i < programList.size(); i++) {
							
							ProgramBatchSeatModel program =programList.get(i);

							// Only entries whose part-time flag equals this registration's flag
							// are written; an entry with a null flag is skipped.
							if (program.getBatchPartTime() != null && program.getBatchPartTime().equals(registrationType)) {

							if(!academyLocationProgram.contains(academyLocation.getAcademyLocationName()+"-"+modeOfDelivery.getValue()+"-"+registrationTypeEnum.getCodeValue()+"-"+program.getProgramId())) {
								
								// A double slash separates code and name. The Batch and Seat Type
								// formulas read this whole text back from the Program cell, and
								// the batch and seat-type names embed it the same way before
								// sanitising turns the slashes into two underscores.
								String valueForHideenSheet = program.getProgramCode() + "//" + program.getProgramName();

								lastCell = xhiddenSheetRow.createCell(i);
								lastCell.setCellValue(valueForHideenSheet);
								academyLocationProgram.add(academyLocation.getAcademyLocationName()+"-"+modeOfDelivery.getValue()+"-"+registrationTypeEnum.getCodeValue()+"-"+program.getProgramId());
								}
							}
						}

						// A combination with nothing to show gets the empty first cell of its row.
						if (lastCell != null) {
							namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
									+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
									+ (hiddenSheetRowCount + 1));

							hiddenSheetRowCount++;
						} else {
							namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
							hiddenSheetRowCount++;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Defines one name per program reachable through programModelMap:
	 * AL_<location>_<mode>_<registration>_<code//name>_batches, listing that program's batch names
	 * for the Batch column. Batches come from programBatchModelMap, keyed by the program entry's
	 * own location id and mode id, the registration flag and the program id. Example: program P1
	 * named B Sc under prefix AL_North_Campus_Online_R1 gives
	 * AL_North_Campus_Online_R1_P1__B_Sc_batches.
	 */
	private void addALLBatchToHiddenSheet(List<AcademyLocation> academyLocationList,
			List<ModeOfDelivery> modeOfDeliveryList,List<CampaignRegistrationTypeEnum> registrationTypeList,
			Map<String, List<ProgramBatchSeatModel>> programModelMap,Map<String, List<ProgramBatchSeatModel>> programBatchModelMap) {
		Boolean registrationType = false;
		Set<String> academyLocationProgram =new HashSet<>();
		Set<Long> batchIds =new HashSet<>();

		for (AcademyLocation academyLocation : academyLocationList) {

			for (ModeOfDelivery modeOfDelivery : modeOfDeliveryList) {

				for (CampaignRegistrationTypeEnum registrationTypeEnum : registrationTypeList) {

					if (registrationTypeEnum.getCodeName().equals(regTypePartTime)) {						

						registrationType = Boolean.TRUE;
					} else {
						registrationType = Boolean.FALSE;
					}
					
					List<ProgramBatchSeatModel> programList = programModelMap.get(academyLocation.getId() + "-"
							+ modeOfDelivery.getId() + "-" + registrationType);

					if (programList != null && !programList.isEmpty()) {
						
						for (ProgramBatchSeatModel program : programList) {

							// Each location-mode-registration-program combination is handled once.
							// It is recorded after the batch lookup, whether or not any batches
							// were found.
							if (!academyLocationProgram.contains(academyLocation.getAcademyLocationName() + "-"
									+ modeOfDelivery.getValue() + "-" + registrationTypeEnum.getCodeValue() + "-"
									+ program.getProgramId())) {

								List<ProgramBatchSeatModel> batchList = programBatchModelMap .get(program.getAcademyLocationId() + "-"
												+ program.getModeOfDeliveryId() + "-" + registrationType + "-" + program.getProgramId());
								// A program with no batch entries gets neither a row nor a name
								// here.
								if (batchList != null && !batchList.isEmpty()) {
								
								XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

								Name namedRow = xssfWorkBook.createName();

								String replaceStr = "AL" + UNDERSCORE + academyLocation.getAcademyLocationName()
										+ UNDERSCORE + modeOfDelivery.getValue() + UNDERSCORE
										+ registrationTypeEnum.getCodeValue() + UNDERSCORE + program.getProgramCode() + "//"
										+ program.getProgramName() + UNDERSCORE + "batches";

								for (String specialCharacter : SPECIAL_CHARACTERS) {
									replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
								}
								
								replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

								namedRow.setNameName(replaceStr);

									XSSFCell lastCell = null;

									for (int i = 0; i < batchList.size(); i++) {

										ProgramBatchSeatModel batch = batchList.get(i);
										// Batches are filtered on the part-time flag, as programs
										// are. If no batch matches, the name is still defined and
										// points at the row's empty first cell.
										if (batch.getBatchPartTime() != null && batch.getBatchPartTime().equals(registrationType)) {

											String valueForHideenSheet = batch.getBatchName();

											lastCell = xhiddenSheetRow.createCell(i);
											lastCell.setCellValue(valueForHideenSheet);
										}
									
									}

									if (lastCell != null) {
										namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
												+ (hiddenSheetRowCount + 1) + ":$"
												+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
												+ (hiddenSheetRowCount + 1));

										hiddenSheetRowCount++;
									} else {
										namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
										hiddenSheetRowCount++;
									}
								}
									academyLocationProgram.add(academyLocation.getAcademyLocationName() + "-"
											+ modeOfDelivery.getValue() + "-" + registrationTypeEnum.getCodeValue() + "-"
											+ program.getProgramId());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Defines one name per batch:
	 * AL_<location>_<mode>_<registration>_<code//name>_<batch>_seat_types, listing that batch's
	 * seat type names for the Seat Type column. It walks the same location, mode, registration and
	 * program path as the batch helper, then reads the seat entries from programBatchSeatModelMap,
	 * whose key carries no part-time flag.
	 */
	private void addALLSeatTypeToHiddenSheet(List<AcademyLocation> academyLocationList,
			List<ModeOfDelivery> modeOfDeliveryList, List<CampaignRegistrationTypeEnum> registrationTypeList,
			Map<String, List<ProgramBatchSeatModel>> programModelMap,
			Map<String, List<ProgramBatchSeatModel>> programBatchModelMap,
			Map<String, List<ProgramBatchSeatModel>> programBatchSeatModelMap) {
		// academyLocationProgram lets each combination's program be processed once. batchIds spans
		// the whole method, so a batch id receives a seat-type name only the first time any
		// location, mode and registration type reaches it.
		Set<String> academyLocationProgram = new HashSet<>();
		Set<Long> batchIds = new HashSet<>();
		Boolean registrationType = false;

		for (AcademyLocation academyLocation : academyLocationList) {

			for (ModeOfDelivery modeOfDelivery : modeOfDeliveryList) {

				for (CampaignRegistrationTypeEnum registrationTypeEnum : registrationTypeList) {

					if (registrationTypeEnum.getCodeName().equals(regTypePartTime)) {
						registrationType = Boolean.TRUE;
					} else {
						registrationType = Boolean.FALSE;
					}

					List<ProgramBatchSeatModel> programList = programModelMap.get(academyLocation.getId() + "-"
							+ modeOfDelivery.getId() + "-" + registrationType);

					if (programList != null && !programList.isEmpty()) {

						for (ProgramBatchSeatModel program : programList) {

							if (!academyLocationProgram.contains(academyLocation.getAcademyLocationName() + "-"
									+ modeOfDelivery.getValue() + "-" + registrationTypeEnum.getCodeValue() + "-"
									+ program.getProgramId())) {

								List<ProgramBatchSeatModel> batchList = programBatchModelMap
										.get(program.getAcademyLocationId() + "-" + program.getModeOfDeliveryId() + "-"
												+ registrationType + "-" + program.getProgramId());

								if (batchList != null && !batchList.isEmpty()) {

									for (ProgramBatchSeatModel batch : batchList) {

										if (batch.getBatchPartTime() != null
												&& batch.getBatchPartTime().equals(registrationType)
												&& !batchIds.contains(batch.getBatchId())) {

											// The key is location id, mode id, program id and
											// batch id, all taken from the batch entry. Its list
											// holds one entry per seat row that generate received.
											List<ProgramBatchSeatModel> pbsConflist = programBatchSeatModelMap
													.get(batch.getAcademyLocationId() + "-" + batch.getModeOfDeliveryId()
															+ "-" + batch.getProgramId() + "-" + batch.getBatchId());

											// The row and the name are created before the seat
											// list is checked. With no seat types, the name refers
											// to the empty first cell of its row.
											XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

											Name namedRow = xssfWorkBook.createName();

											// Built from the same parts, in the same order, as the
											// batch name, plus the batch name itself, because the
											// Seat Type formula joins the five preceding columns
											// in that order.
											String replaceStr = "AL" + UNDERSCORE
													+ academyLocation.getAcademyLocationName() + UNDERSCORE
													+ modeOfDelivery.getValue() + UNDERSCORE
													+ registrationTypeEnum.getCodeValue() + UNDERSCORE
													+ program.getProgramCode() + "//" + program.getProgramName()
													+ UNDERSCORE + batch.getBatchName();

											for (String specialCharacter : SPECIAL_CHARACTERS) {
												replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
											}
											replaceStr = replaceStr.replaceAll(
													"[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

											namedRow.setNameName(replaceStr + "_seat_types");
											
											if(pbsConflist != null && !pbsConflist.isEmpty()) {
											XSSFCell lastCell = null;

											for (int i = 0; i < pbsConflist.size(); i++) {

												ProgramBatchSeatModel seatType = pbsConflist.get(i);
												String valueForHideenSheet = seatType.getSeatTypeName();

												lastCell = xhiddenSheetRow.createCell(i);
												lastCell.setCellValue(valueForHideenSheet);
											}

											if (lastCell != null) {
												namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF
														+ (hiddenSheetRowCount + 1) + ":$"
														+ CellReference
																.convertNumToColString(lastCell.getColumnIndex())
														+ "$" + (hiddenSheetRowCount + 1));

											}

											hiddenSheetRowCount++;
										} else {
											namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
											hiddenSheetRowCount++;
										}
											// The batch id is recorded after its name exists,
											// whether or not seat types were found.
											batchIds.add(batch.getBatchId());
										}
										}
									}
										academyLocationProgram.add(academyLocation.getAcademyLocationName() + "-"
												+ modeOfDelivery.getValue() + "-" + registrationTypeEnum.getCodeValue()
												+ "-" + program.getProgramId());
									}
								}
							}
						}
					}
				}
	}
	
	/**
	 * Writes every enquiry source into the enquiry_source row, the list behind the Source column
	 * (POINT_OF_ENTRY_HEADER).
	 */
	private void addALLSourceOfEnquiryToHiddenSheet() {

		List<EnquirySource> enquirySourceList = enquirySourceService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_ENQUIRY_SOURCE);

		if (enquirySourceList != null && !enquirySourceList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < enquirySourceList.size(); i++) {

				EnquirySource enquirySource = enquirySourceList.get(i);

				String valueForHideenSheet = enquirySource.getEnquirySource();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Writes the enquiry modes that findEnquiryMode returns for a null argument into the
	 * enquiry_mode row, the list behind the Mode of Enquiry column.
	 */
	private void addALLEnquiryModeToHiddenSheet() {

		List<EnquiryMode> enquiryModeList = enquiryService.findEnquiryMode(null);

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_ENQUIRY_MODE);

		if (enquiryModeList != null && !enquiryModeList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < enquiryModeList.size(); i++) {

				EnquiryMode enquiryMode = enquiryModeList.get(i);

				String valueForHideenSheet = enquiryMode.getValue();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Defines the Campaign Name lists. With a positive campaignNewId, it writes one row named
	 * campaign_names holding only that campaign's code/name text. Otherwise, each location gets a
	 * row named AL_<location>_campaignNames listing the campaign names that generate collected for
	 * it from the school list, so only campaigns with schools at that location appear.
	 */
	private void addAllCampaignNamesToHiddenSheet(List<AcademyLocation> academyLocationList, Long campaignNewId,
						Map<String, Set<String>> academyLocationAndCampaignNames) {

		List<Long> academyLocationIdList = new ArrayList<>();

		for (AcademyLocation academyLocation : academyLocationList) {
			academyLocationIdList.add(academyLocation.getId());
		}
		
		if (campaignNewId != null && campaignNewId > 0) {

			List<WSNameValue> campaignList = new ArrayList<>();

			if (campaignNewId != null) {
				CampaignNew campaignNew = campaignNewService.findById(campaignNewId);

				WSNameValue wsCampaignDB = new WSNameValue();

				String campingNameStr = "";

				// The code and a slash are added only when the code is non-empty, so a campaign
				// without a code yields just its name. The school helper repeats this rule so the
				// name it builds matches the value chosen here.
				if (!campaignNew.getCode().isEmpty()) {
					campingNameStr += (campaignNew.getCode() + "/");
				}

				if (!campaignNew.getCampaignName().isEmpty()) {
					campingNameStr += (campaignNew.getCampaignName());
				}

				wsCampaignDB.setValue(campingNameStr);

				campaignList.add(wsCampaignDB);
			}

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			Name namedRow = xssfWorkBook.createName();

			namedRow.setNameName(SRN_CAMPAIGN_NAME);

			if (campaignList != null && !campaignList.isEmpty()) {

				XSSFCell lastCell = null;

				// Counter for the for-each; in this branch the list holds one value, so the range
				// is the single cell A to A.
				int i = 0;
				for (WSNameValue wsCampaign : campaignList) {

					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(wsCampaign.getValue());

					i++;
				}

				if (lastCell != null) {
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				}

				hiddenSheetRowCount++;

			}
		} else {

		for (AcademyLocation academyLocation : academyLocationList) {

			// Looked up by location name, the key generate used when filling the map.
			Set<String> campaignNames = academyLocationAndCampaignNames.get(academyLocation.getAcademyLocationName());

			// A row and a name are created for every location; one without campaigns gets the
			// empty first cell of its row.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			Name namedRow = xssfWorkBook.createName();

			// This should be academyLocation name in valid format...

			String replaceStr = "AL" + UNDERSCORE + academyLocation.getAcademyLocationName();

			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

			namedRow.setNameName(replaceStr + "_campaignNames"); // Name should be like AL_<location>_campaignNames

			if (campaignNames != null && !campaignNames.isEmpty()) {

				XSSFCell lastCell = null;

				int i = 0;

				// The set is a HashSet, so campaign order in the dropdown follows hash order.
				for (String campaignName : campaignNames) {

					String valueForHideenSheet = campaignName;

					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(valueForHideenSheet);

					i++;
				}

				if (lastCell != null) {
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
				}

				hiddenSheetRowCount++;
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		  }
		}
	}
	
	/**
	 * Writes every country's ISD code into the country_code row, the list behind the Country Code
	 * column.
	 */
	private void addAllCountryCodeToHiddenSheet() {

		List<Country> countryList = countryService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_COUNTRY_CODE);
		

		if (countryList != null && !countryList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < countryList.size(); i++) {

				Country country = countryList.get(i);

				String valueForHideenSheet = country.getIsdCode();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

			}

			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * The same ISD codes as addAllCountryCodeToHiddenSheet, in a separate row named
	 * parent_country_code, for the Father's Country Code column; the country list is queried again
	 * for this call.
	 */
	private void addParentAllCountryCodeToHiddenSheet() {

		List<Country> countryList = countryService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_PARENT_COUNTRY_CODE);

		if (countryList != null && !countryList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < countryList.size(); i++) {

				Country country = countryList.get(i);

				String valueForHideenSheet = country.getIsdCode();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

			}

			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * A third copy of the ISD code list under alternate_country_code, for the Alternate Country
	 * Code column, again from a fresh query.
	 */
	private void addAlternateAllCountryCodeToHiddenSheet() {

		List<Country> countryList = countryService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_ALTERNATE_COUNTRY_CODE);

		if (countryList != null && !countryList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < countryList.size(); i++) {

				Country country = countryList.get(i);

				String valueForHideenSheet = country.getIsdCode();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

			}

			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes the code value of each Gender returned by getGenders into the gender row.
	 */
	private void addAllGenderToHiddenSheet() {

		List<Gender> genderList = Gender.getGenders();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_GENDER);

		if (genderList != null && !genderList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < genderList.size(); i++) {

				Gender genderEnum = genderList.get(i);

				String valueForHideenSheet = genderEnum.getCodeValue();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			// The range is set without a lastCell check: a non-empty list runs the loop at least
			// once, so lastCell holds the final cell.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));
			
			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	
	/**
	 * For each requested location, writes its staff as "code / print name" into a row named
	 * AL_<location>_follow_up_user. The Lead Owner and Follow Up User columns both build this name
	 * from their row's Brand Campus cell, so one row per location serves both columns.
	 */
	private void addAllFollowUpUserToHiddenSheet(List<AcademyLocation> academyLocationList) {

		for (AcademyLocation academyLocation : academyLocationList) {

			// One staff query per location. A location with no staff still gets its name, pointing
			// at the empty first cell.
			List<Staff> staffList = staffService.findUsersBasedOnAcademyLocation(academyLocation.getId());

			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			Name namedRow = xssfWorkBook.createName();

			// This should be academyLocation name in valid format...

			String replaceStr = "AL" + UNDERSCORE + academyLocation.getAcademyLocationName();

			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

			// Name should be like AL_<location>_follow_up_user
			namedRow.setNameName(replaceStr + "_follow_up_user");

			if (staffList != null && !staffList.isEmpty()) {

				XSSFCell lastCell = null;

				for (int i = 0; i < staffList.size(); i++) {

					Staff staff = staffList.get(i);

					String valueForHideenSheet = staff.getCode() + " / " + staff.getPrintName();

					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(valueForHideenSheet);

				}
				
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));

				hiddenSheetRowCount++;

			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}
	
	/**
	 * Writes every salutation name into the salutation row, which supplies both the Title and the
	 * Father's Title columns.
	 */
	private void addALLSalutationToHiddenSheet() {

		List<Salutation> salutationList = salutationService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_SALUTATION); // Hard coded this name for all Salutation combo

		if (salutationList != null && !salutationList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < salutationList.size(); i++) {

				Salutation salutation = salutationList.get(i);

				String valueForHideenSheet = salutation.getSalutationName();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
					+ (hiddenSheetRowCount + 1));

			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes every priority into the priority row, the list behind the Priority column.
	 */
	private void addEnquiryPriorityToHiddenSheet() {

		List<EnquiryPriority> enquiryPriorityList = enquiryPriorityService.findAll();

		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		Name namedRow = xssfWorkBook.createName();

		namedRow.setNameName(SRN_PRIORITY);

		if (enquiryPriorityList != null && !enquiryPriorityList.isEmpty()) {

			XSSFCell lastCell = null;

			for (int i = 0; i < enquiryPriorityList.size(); i++) {

				EnquiryPriority enquiryPriority = enquiryPriorityList.get(i);

				String valueForHideenSheet = enquiryPriority.getPriority();

				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}

			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
						+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
						+ (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;

		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Builds the template for the given location ids and returns whatever the inherited
	 * generateExcelFile returns for the workbook. isSchool selects the header terminology, and a
	 * positive campaignNewId switches the campaign and school columns to a single-campaign list.
	 * The method is synchronized because the workbook, sheets, row cursor and header labels are
	 * instance fields of a shared component, so two overlapping calls would write into each
	 * other's sheets.
	 */
	public synchronized String generate(List<Long> academyLocations, Long campaignNewId, Boolean isSchool) {

		xssfWorkBook = new XSSFWorkbook();
		
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");		
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Hiding the sheet keeps the list data out of the user's view; the named ranges and
		// validations still reach it.
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xhiddenDataSheet), true);
		
		// The set drops duplicate ids for the location lookup; the original list, duplicates
		// included, still goes to the program and school queries.
		Set<Long> alIdSet = new HashSet<>(academyLocations);

		List<AcademyLocation> academyLocationList = academyLocationService.findByAcademyLocationIds(alIdSet, null, null);		
		
		// Modes and registration types are the outer dimensions the program, batch and seat-type
		// helpers iterate, so the names they define cover every combination that has data.
		List<ModeOfDelivery> modeOfDeliveryList = modeOfDeliveryService.findAll();
		List<CampaignRegistrationTypeEnum> registrationTypeList = CampaignRegistrationTypeEnum.getCampaignRegistrationTypeEnum();
		
		List<Long> modeOfDeliveryIds = new ArrayList<>();
		
		for(ModeOfDelivery modeOfDelivery : modeOfDeliveryList) {
			modeOfDeliveryIds.add(modeOfDelivery.getId());
		}
		// One flat result of program, batch and seat rows for the requested locations and the ids
		// of all modes of delivery; the loop below splits it into three lookup maps.
		List<ProgramBatchSeatModel> programBatchSeatModels= programService.getProgramBatchSeatInformationForEnquiry(academyLocations,modeOfDeliveryIds,null,true);
		Map<String, List<ProgramBatchSeatModel>> programModelMap = new HashMap<>();
		Map<String, List<ProgramBatchSeatModel>> programBatchModelMap = new HashMap<>();
		Map<String, List<ProgramBatchSeatModel>> programBatchSeatModelMap = new HashMap<>();
		Map<String, List<ProgramBatchSeatModel>> programBatchegModelMap = new HashMap<>();
		Set<String> programDuplication =new HashSet<>();
		Set<String> BatchDuplication =new HashSet<>();
		
		if(programBatchSeatModels != null && !programBatchSeatModels.isEmpty()) {
			
			// Each row feeds three maps. programModelMap (location-mode-partTime) keeps the first
			// row of each program; programBatchModelMap (location-mode-partTime-program) keeps the
			// first row of each batch; programBatchSeatModelMap (location-mode-program-batch)
			// keeps every row. Example: two seat rows for batch B of program P at location 1, mode
			// 2, part-time false add one entry under 1-2-false, one under 1-2-false-P and both
			// under 1-2-P-B.
			programBatchSeatModels.stream().forEach(programBatchSeatModel -> {
				
				
				// programDuplication holds location-mode-flag-program keys, so each program enters
				// its location-mode-flag list once.
				if(!programDuplication.contains(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime()+"-"+programBatchSeatModel.getProgramId())) {
					
				
				if(!programModelMap.containsKey(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime())) {
					List<ProgramBatchSeatModel> list = new ArrayList<>();
					list.add(programBatchSeatModel);
					programModelMap.put(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime(), list);
				
				}else {
					
					programModelMap.get(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime()).add(programBatchSeatModel);
				}
				
				programDuplication.add(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime()+"-"+programBatchSeatModel.getProgramId());
				}
				
				// BatchDuplication does the same for each batch within a program.
				if(!BatchDuplication.contains(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime()+"-"+programBatchSeatModel.getProgramId()+"-"+programBatchSeatModel.getBatchId())) {				
				if(!programBatchModelMap.containsKey(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime()+"-"+programBatchSeatModel.getProgramId())) {
					List<ProgramBatchSeatModel> list = new ArrayList<>();
					list.add(programBatchSeatModel);
					programBatchModelMap.put(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime()+"-"+programBatchSeatModel.getProgramId(), list);
				
				}else {
					
					programBatchModelMap.get(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime()+"-"+programBatchSeatModel.getProgramId()).add(programBatchSeatModel);
				}
				BatchDuplication.add(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getBatchPartTime()+"-"+programBatchSeatModel.getProgramId()+"-"+programBatchSeatModel.getBatchId());
				}
				
				// There is no duplicate check here, so every seat row of a batch is kept and
				// becomes one entry in its seat-type list.
				if(!programBatchSeatModelMap.containsKey(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getProgramId()+"-"+programBatchSeatModel.getBatchId())) {
					List<ProgramBatchSeatModel> list = new ArrayList<>();
					list.add(programBatchSeatModel);
					programBatchSeatModelMap.put(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getProgramId()+"-"+programBatchSeatModel.getBatchId(), list);
				
				}else {
					
					programBatchSeatModelMap.get(programBatchSeatModel.getAcademyLocationId()+"-"+programBatchSeatModel.getModeOfDeliveryId()+"-"+programBatchSeatModel.getProgramId()+"-"+programBatchSeatModel.getBatchId()).add(programBatchSeatModel);
				}
				
			});
		}
		
		Long intakeYearId = null;
		
		Map<String, Set<String>> academyLocationAndCampaignNames = new HashMap<>();
		Map<String, Set<String>> campaignNameAndSchoolName = new HashMap<>();
		
		// Fetched here only to get the intake year for the school query below; the helpers repeat
		// the campaign lookup for their own needs.
		CampaignNew campaignNew = campaignNewService.findById(campaignNewId);
		
		if(campaignNew != null) {				
			intakeYearId = campaignNew.getIntakeYear().getId();				
		}
		
		List<WSCampaignNewAcademyLocation> schoolList = 
				campaignNewService.getCampaignSchoolList(campaignNewId, academyLocations, intakeYearId, null, null, null, null, 
							null, null, null, null, null, null, null, null);
		
		// School rows feed two maps, used when no single campaign is chosen: location name to
		// campaign names, and location-hyphen-campaign text to school names.
		if (schoolList != null && !schoolList.isEmpty()) {			

			for (WSCampaignNewAcademyLocation wsCampaignNewAcademyLocation : schoolList) {

				// Rows without a location name are left out of both maps.
				if (wsCampaignNewAcademyLocation.getAcademyLocationName() != null) {

					if (!academyLocationAndCampaignNames.containsKey(wsCampaignNewAcademyLocation.getAcademyLocationName())) {

						Set<String> campaignNames = new HashSet<>();						
						
						campaignNames.add(wsCampaignNewAcademyLocation.getCampaignName());

						academyLocationAndCampaignNames.put(wsCampaignNewAcademyLocation.getAcademyLocationName(), campaignNames);
						
					} else {

						academyLocationAndCampaignNames.get(wsCampaignNewAcademyLocation.getAcademyLocationName()).add(wsCampaignNewAcademyLocation.getCampaignName());
					}
					
					// The key joins location and campaign with a hyphen;
					// addALLCampaignSchoolsToHiddenSheet rebuilds it the same way when reading.
					if (!campaignNameAndSchoolName.containsKey(wsCampaignNewAcademyLocation.getAcademyLocationName() + "-" + wsCampaignNewAcademyLocation.getCampaignName())) {

						Set<String> schoolNames = new HashSet<>();
						
						schoolNames.add(wsCampaignNewAcademyLocation.getSchoolName());

						campaignNameAndSchoolName.put(wsCampaignNewAcademyLocation.getAcademyLocationName() + "-" + 
									wsCampaignNewAcademyLocation.getCampaignName(), schoolNames);
					} else {

						campaignNameAndSchoolName.get(wsCampaignNewAcademyLocation.getAcademyLocationName() + "-" + 
										wsCampaignNewAcademyLocation.getCampaignName()).add(wsCampaignNewAcademyLocation.getSchoolName());
					}
				}
			}
		}
		
		//FOR HIDDEN SHEET DATA ////////////////////
		
		hiddenSheetRowCount = 0;
		
		// The cursor now points at row 0 of the new hidden sheet; without that reset, rows would
		// continue from the previous call's count. Each helper takes the next rows in this order,
		// and all names exist before the header loop refers to them by text.
		addALLEnquiryTypeToHiddenSheet();
		addALLAcademyLocationToHiddenSheet(academyLocationList);
		addALLModeOfDeliveryToHiddenSheet();
		addALLRegistrationTypeToHiddenSheet();
		addALLProgramToHiddenSheet(academyLocationList,modeOfDeliveryList,registrationTypeList,programModelMap);
		addALLBatchToHiddenSheet(academyLocationList,modeOfDeliveryList,registrationTypeList,programModelMap,programBatchModelMap);
		addALLSeatTypeToHiddenSheet(academyLocationList,modeOfDeliveryList,registrationTypeList,programModelMap,programBatchModelMap,programBatchSeatModelMap);
		addALLSourceOfEnquiryToHiddenSheet();
		addALLEnquiryModeToHiddenSheet();
		addAllCampaignNamesToHiddenSheet(academyLocationList, campaignNewId, academyLocationAndCampaignNames);
		addAllCountryCodeToHiddenSheet();
		addParentAllCountryCodeToHiddenSheet();
		addAlternateAllCountryCodeToHiddenSheet();
		addAllGenderToHiddenSheet();
		addAllFollowUpUserToHiddenSheet(academyLocationList);
		addALLSalutationToHiddenSheet();
		addALLCampaignSchoolsToHiddenSheet(academyLocationList, campaignNewId, academyLocationAndCampaignNames, campaignNameAndSchoolName);
		addEnquiryPriorityToHiddenSheet();
		addAllIntakeYear();

		// Row 0 holds the headers; the validations below start at row 1.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		
		// Keyed by label text; the header loop reads each label's mandatory flag from it, so every
		// label placed in headerArray needs an entry here.
		Map<String, LoaderHeader> loaderHeaderLabelMap = 
				loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		
		// Keyed by header code; each assignment below replaces the matching label field for this
		// call. A code absent from the map sets its field to null.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		TYPE_HEADER = loaderCodeLabelMap.get("ENQUIRY_TYPE_HEADER");
		SERIAL_NO_HEADER = loaderCodeLabelMap.get("ENQUIRY_SNO_HEADER");
		DATE_OF_LEAD_HEADER = loaderCodeLabelMap.get("ENQUIRY_DATE_HEADER");
		BRAND_CAMPUS_HEADER = loaderCodeLabelMap.get("AL_ENQUIRY_HEADER");
		GRADE_HEADER = loaderCodeLabelMap.get("PROGRAM_HEADER");
		INTAKE_HEADER = loaderCodeLabelMap.get("BATCH_HEADER");
		SEAT_TYPE_HEADER = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");
		MODE_OF_DELIVERY_HEADER = loaderCodeLabelMap.get("ENQUIRY_MODE_OF_DELIVERY_HEADER");
		REGISTRATION_TYPE_HEADER = loaderCodeLabelMap.get("ENQUIRY_REG_TYPE_HEADER");
		FIELD_OF_INTEREST_HEADER = loaderCodeLabelMap.get("ENQUIRY_FIELD_OF_INTEREST_HEADER");
		TITLE_HEADER = loaderCodeLabelMap.get("ENQUIRY_TITLE_HEADER");
		ENQUIRER_FIRST_NAME_HEADER = loaderCodeLabelMap.get("ENQUIRER_FIRST_NAME_HEADER");
		ENQUIRER_MIDDLE_NAME_HEADER = loaderCodeLabelMap.get("ENQUIRER_MIDDLE_NAME_HEADER");
		ENQUIRER_LAST_NAME_HEADER = loaderCodeLabelMap.get("ENQUIRER_LAST_NAME_HEADER");
		NATIONAL_ID_PASSPORT_HEADER = loaderCodeLabelMap.get("ENQUIRER_NAT_ID_PASSPORT_HEADER");
		EMAIL_HEADER = loaderCodeLabelMap.get("ENQUIRY_EMAIL_HEADER");
		COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("ENQUIRY_COUNTRY_CODE_HEADER");
		MOBILE_NO_HEADER = loaderCodeLabelMap.get("ENQUIRY_MOBILE_NO_HEADER");
		ALTERNATE_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("ENQUIRY_ALTERNATE_COUNTRY_CODE_HEADER");
		ALTERNATE_MOBILE_NO_HEADER = loaderCodeLabelMap.get("ENQUIRY_ALTERNATE_MOBILE_NO_HEADER");
		DATE_OF_BIRTH_HEADER = loaderCodeLabelMap.get("ENQUIRY_DOB_HEADER");
		CAMPAIGN_NAME_HEADER = loaderCodeLabelMap.get("ENQUIRY_CAMPAIGN_HEADER");
		SCHOOL_NAME_HEADER = loaderCodeLabelMap.get("ENQUIRY_CAMPAIGN_SCHOOL_HEADER");
		FATHER_TITLE_HEADER = loaderCodeLabelMap.get("ENQUIRY_FATHER_TITLE_HEADER");
		FATHER_FIRST_NAME_HEADER = loaderCodeLabelMap.get("ENQUIRY_FATHER_FIRST_NAME_HEADER");
		FATHER_MIDDLE_NAME_HEADER = loaderCodeLabelMap.get("ENQUIRY_FATHER_MIDDLE_NAME_HEADER");
		FATHER_LAST_NAME_HEADER = loaderCodeLabelMap.get("ENQUIRY_FATHER_LAST_NAME_HEADER");
		FATHER_COUNTRY_CODE_HEADER = loaderCodeLabelMap.get("ENQUIRY_FATHER_COUNTRY_CODE_HEADER");
		FATHER_MOBILE_NO_HEADER = loaderCodeLabelMap.get("ENQUIRY_FATHER_MOBILE_NO_HEADER");
		FATHER_EMAIL_HEADER = loaderCodeLabelMap.get("ENQUIRY_FATHER_EMAIL_HEADER");
		POINT_OF_ENTRY_HEADER = loaderCodeLabelMap.get("ENQUIRY_SOURCE_HEADER");
		SOURCE_OF_ENTRY_HEADER = loaderCodeLabelMap.get("ENQUIRY_MODE_HEADER");
		LEAD_OWNER_HEADER = loaderCodeLabelMap.get("ENQUIRY_OWNER_HEADER");
		FOLLOW_UP_DATE_HEADER = loaderCodeLabelMap.get("FOLLOWUP_DATE_HEADER");
		FOLLOW_UP_USER_HEADER = loaderCodeLabelMap.get("FOLLOWUP_USER_HEADER");
		PRIORITY_HEADER = loaderCodeLabelMap.get("ENQUIRY_PRIORITY_HEADER");
		ENQUIRY_INTAKE_YEAR_HEADER = loaderCodeLabelMap.get("ENQUIRY_INTAKE_YEAR");
		

		// The column order fixes the relative offsets in the INDIRECT formulas below. Zero-based,
		// Brand Campus is column 3, Mode of Delivery 4, Registration Type 5, Program 6, Batch 7,
		// Seat Type 8, Campaign Name 22, School Name 23, Lead Owner 33 and Follow Up User 35.
		// Moving a column means updating every RC[-n] offset that spans it.
		String[] headerArray = { TYPE_HEADER,SERIAL_NO_HEADER, DATE_OF_LEAD_HEADER,BRAND_CAMPUS_HEADER,MODE_OF_DELIVERY_HEADER,REGISTRATION_TYPE_HEADER,
				GRADE_HEADER, INTAKE_HEADER,SEAT_TYPE_HEADER,FIELD_OF_INTEREST_HEADER,ENQUIRY_INTAKE_YEAR_HEADER,TITLE_HEADER,ENQUIRER_FIRST_NAME_HEADER, ENQUIRER_MIDDLE_NAME_HEADER,
				ENQUIRER_LAST_NAME_HEADER, NATIONAL_ID_PASSPORT_HEADER, EMAIL_HEADER,COUNTRY_CODE_HEADER, MOBILE_NO_HEADER,ALTERNATE_COUNTRY_CODE_HEADER,ALTERNATE_MOBILE_NO_HEADER,
				DATE_OF_BIRTH_HEADER, CAMPAIGN_NAME_HEADER,SCHOOL_NAME_HEADER,FATHER_TITLE_HEADER, FATHER_FIRST_NAME_HEADER, FATHER_MIDDLE_NAME_HEADER,
				FATHER_LAST_NAME_HEADER,FATHER_COUNTRY_CODE_HEADER, FATHER_MOBILE_NO_HEADER, FATHER_EMAIL_HEADER,POINT_OF_ENTRY_HEADER,SOURCE_OF_ENTRY_HEADER,LEAD_OWNER_HEADER,
				FOLLOW_UP_DATE_HEADER,FOLLOW_UP_USER_HEADER,PRIORITY_HEADER };

		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

		headerRow.setHeightInPoints(31);

		xssfEntrySheet.setDefaultColumnWidth(13);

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

		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// i is post-incremented when each cell is created, so i - 1 is the current column in every
		// validation range.
		int i = 0;
		int firstRow = 1;
		// Validations cover zero-based rows 1 to 65536, that is, every row below the header down
		// to that limit.
		int lastRow = 65536;
		for (String headers : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);

			// Mandatory headers get a coral dotted fill with white bold Arial text; the others get
			// a white fill with black bold text. A new style object is created for each header.
			if(loaderHeaderLabelMap.get(headers).getIsMandatory()) {
				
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
			}

			// Branches are tried in order with case-insensitive label comparison, so if two labels
			// match ignoring case, only the first branch applies to both columns.
			if (headers.equalsIgnoreCase(BRAND_CAMPUS_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_ACADEMY_LOCATION);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (headers.equalsIgnoreCase(GRADE_HEADER)) {

				// Passes createValidation the pieces AL_, the same row's Brand Campus, Mode of
				// Delivery and Registration Type cells (offsets -3 to -1 from column 6), and
				// _programs. The name they form must equal one defined by
				// addALLProgramToHiddenSheet.
				String str = createValidation("\"AL_\",INDIRECT(\"RC[-3]\",0),\"_\",INDIRECT(\"RC[-2]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_programs\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (headers.equalsIgnoreCase(INTAKE_HEADER)) {

				// Offsets -4 to -1 from column 7 take campus, mode, registration type and the
				// code//name program text, ending in _batches as addALLBatchToHiddenSheet does.
				String str = createValidation("\"AL_\",INDIRECT(\"RC[-4]\",0),\"_\",INDIRECT(\"RC[-3]\",0),\"_\",INDIRECT(\"RC[-2]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (headers.equalsIgnoreCase(SEAT_TYPE_HEADER)) {

				// Offsets -5 to -1 from column 8 add the chosen batch to the batch-name pieces,
				// ending in _seat_types as addALLSeatTypeToHiddenSheet does.
				String str = createValidation("\"AL_\",INDIRECT(\"RC[-5]\",0),\"_\",INDIRECT(\"RC[-4]\",0),\"_\",INDIRECT(\"RC[-3]\",0),\"_\",INDIRECT(\"RC[-2]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_seat_types\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (headers.equalsIgnoreCase(MODE_OF_DELIVERY_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_MODE_OF_DELIVERY);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				
			}else if (headers.equalsIgnoreCase(REGISTRATION_TYPE_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_REGISTRATION_TYPE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				
			}else if (headers.equalsIgnoreCase(POINT_OF_ENTRY_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_ENQUIRY_SOURCE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(SOURCE_OF_ENTRY_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_ENQUIRY_MODE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				
			}else if (headers.equalsIgnoreCase(CAMPAIGN_NAME_HEADER)) {

				// Single-campaign mode lists just that campaign. Otherwise the list depends on the
				// Brand Campus cell, which RC[-19] reaches from column 22.
				if(campaignNewId != null && campaignNewId > 0) {
					
					DataValidationConstraint dataValidationConstraint = 
								validationHelper.createFormulaListConstraint(SRN_CAMPAIGN_NAME);

					CellRangeAddressList cellRangeAddressList = 
								new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
					
				} else {					
					// Forms AL_<campus>_campaignNames, the per-location names written by
					// addAllCampaignNamesToHiddenSheet.
					String str = createValidation("\"AL_\",INDIRECT(\"RC[-19]\",0),\"_campaignNames\"");
				
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
			}else if (headers.equalsIgnoreCase(COUNTRY_CODE_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COUNTRY_CODE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(FATHER_COUNTRY_CODE_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_PARENT_COUNTRY_CODE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(LEAD_OWNER_HEADER)) {

				// RC[-30] from column 33 reaches Brand Campus at column 3.
				String str = createValidation("\"AL_\",INDIRECT(\"RC[-30]\",0),\"_follow_up_user\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(FOLLOW_UP_USER_HEADER)) {

			// RC[-32] from column 35 also reaches column 3, so both staff columns share one list
			// per location.
			String str = createValidation("\"AL_\",INDIRECT(\"RC[-32]\",0),\"_follow_up_user\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(FATHER_TITLE_HEADER)) {

				// The father's title reuses the single salutation list.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_SALUTATION);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(TITLE_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_SALUTATION);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(SCHOOL_NAME_HEADER)) {

				if(campaignNewId != null && campaignNewId > 0) {
					
					// RC[-1] reads the Campaign Name cell, which in this mode holds the code/name
					// text from campaign_names, giving CMPGN_<code/name>_campaign_school.
					String str = createValidation("\"CMPGN_\",INDIRECT(\"RC[-1]\",0),\"_campaign_school\"");
					
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
					
					
				} else {
					
					// RC[-20] reaches Brand Campus and RC[-1] the Campaign Name, matching the
					// CMPGN_<location>_<campaign>_campaign_school names.
					String str = createValidation("\"CMPGN_\",INDIRECT(\"RC[-20]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_campaign_school\"");
					
					DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);

					CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
					DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
					xssfEntrySheet.addValidationData(dv);
				}
				
			}else if (headers.equalsIgnoreCase(ALTERNATE_COUNTRY_CODE_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_ALTERNATE_COUNTRY_CODE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
				
			}else if (headers.equalsIgnoreCase(PRIORITY_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_PRIORITY);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(TYPE_HEADER)) {

				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_ENQUIRY_TYPE);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (headers.equalsIgnoreCase(ENQUIRY_INTAKE_YEAR_HEADER)) {
				// The Intake Year column draws from the intake_year row written by
				// addAllIntakeYear.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_INTAKE_YEAR);

				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

		}
		
		XSSFCellStyle xssfCell = xssfWorkBook.createCellStyle();

		xssfCell.setFillBackgroundColor(IndexedColors.LIGHT_TURQUOISE.index);
		xssfCell.setFillPattern(FillPatternType.LEAST_DOTS);

		XSSFFont cellFont = xssfWorkBook.createFont();
		cellFont.setFontHeightInPoints((short) 8);
		cellFont.setFontName("sans-serif");
		cellFont.setColor(IndexedColors.BLACK.getIndex());
		cellFont.setBold(false);
		cellFont.setItalic(false);

		// Hands the finished workbook and the base name EnquiryCampaignTemplate to the inherited
		// generateExcelFile and returns its result.
		return generateExcelFile("EnquiryCampaignTemplate", xssfWorkBook);
	}

	/**
	 * Writes each intake year value into the intake_year row, the list behind the Intake Year
	 * column; CollectionUtils.isNotEmpty treats a null list as empty, so that case also gets the
	 * single-cell range.
	 */
	private void addAllIntakeYear() {
		List<IntakeYear> intakYearList=intakeYearService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_INTAKE_YEAR);

		if (CollectionUtils.isNotEmpty(intakYearList)) {
			XSSFCell lastCell = null;
			for (int i = 0; i < intakYearList.size(); i++) {
				IntakeYear intakeYear = intakYearList.get(i);
				String valueForHideenSheet = intakeYear.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(valueForHideenSheet);
			}
			
			if (lastCell != null) {
				namedRow.setRefersToFormula(
						HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
			}

			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	
}
