/*
 * Builds a blank lead-entry Excel template for a set of academy location ids and returns whatever
 * the inherited generateExcelFile makes of it. generate first fills a second sheet,
 * hiddenDataSheet, with one row per pick list and creates a workbook name pointing at each row. It
 * then writes a 25-column header row on EntrySheet and attaches list validations that refer to
 * those names. Fixed lists use constant names: locations, enquiry sources and modes, current
 * campaigns, country codes, genders, yes/no and salutations. Programs, batches, seat types and
 * staff get per-location names, which the Grade, Intake, Seat Type, Lead Owner and Follow Up User
 * validations rebuild from the cells to their left. All add methods share the workbook fields and
 * the running row counter, so they work only after generate has reset them, and only in the order
 * it calls them.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.CampaignModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.GenderService;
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
 * Spring keeps one shared instance by default, and the workbook, sheets, row counter and location
 * map below live in its fields across calls. generate resets them on entry and is synchronized, so
 * two requests do not write into the same workbook at once.
 */
@Component
public class EnquiryTemplateNew extends CommonLoaderTemplate {

	/**
	 * Absolute-reference prefix for column A of the hidden sheet. Callers append a 1-based row
	 * and, for a non-empty list, ":$<last column>$<row>"; four values on 0-based row 2 give
	 * hiddenDataSheet!$A$3:$D$3.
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
	GenderService genderService;
	
	/**
	 * Next free 0-based row on hiddenDataSheet, shared by every add method and reset at the start
	 * of generate. Each list takes one row and advances it; an empty list's name refers to column
	 * A of its empty row.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Workbook being built. A new one replaces it at the start of each generate, and every add
	 * method creates its rows and names in it.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	
	/**
	 * Sheet 0, the visible sheet, which receives only the header row and the list validations.
	 */
	private XSSFSheet xssfEntrySheet = null;
	
	/**
	 * Sheet 1, filled row by row with pick-list values; generate makes it very hidden just before
	 * returning.
	 */
	private XSSFSheet xhiddenDataSheet = null;
	
	/**
	 * Id-to-location lookup filled by addAllPBSToHiddentSheet. generate clears it first, so
	 * locations from an earlier call do not remain in it for the next template.
	 */
	private Map<Long,AcademyLocation> academyLocationsMap = new HashMap<>();

	/**
	 * Characters swapped for an underscore when a workbook name is built from location, program or
	 * batch text, because spaces and most punctuation are not allowed in Excel names. The regex
	 * applied after each loop also covers brackets, braces and backslash.
	 */
	private static final String[] SPECIAL_CHARACTERS = {
	" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^",
	"*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "\u2013", "\u2014"
	};

	private static final String UNDERSCORE = "_";

	/**
	 * Names of the pick lists that are the same for every row. Each is created once by its add
	 * method and used as the list formula of one column in generate; for example, country_code
	 * feeds Country Code.
	 */
	private static final String SRN_ACADEMY_LOCATION = "academy_location";
	private static final String SRN_ENQUIRY_SOURCE = "enquiry_source";
	private static final String SRN_ENQUIRY_MODE = "enquiry_mode";
	private static final String SRN_CAMPAIGN_NAME = "campaign_names";
	private static final String SRN_COUNTRY_CODE = "country_code";
	private static final String SRN_GENDER = "gender";
	private static final String SRN_SALUTATION = "salutation";
	private static final String SRN_YES_NO = "yesOrNo";
	
	/**
	 * The order of these headers in headerArray decides column positions. Brand Campus is 0-based
	 * column 2, and the relative offsets RC[-1] to RC[-3], RC[-19] and RC[-21] in generate assume
	 * this order, so inserting or moving a header shifts them.
	 */
	private static final String SERIAL_NO_HEADER = "Sr. No.";
	private static final String DATE_OF_LEAD_HEADER = "Date of Lead";
	private static final String BRAND_CAMPUS_HEADER = "Brand Campus";
	private static final String GRADE_HEADER = "Grade";
	private static final String INTAKE_HEADER = "Intake";
	private static final String SEAT_TYPE_HEADER = "Seat Type";
	private static final String POINT_OF_ENTRY_HEADER = "Point of Entry";
	private static final String SOURCE_OF_ENTRY_HEADER = "Source of Entry";
	private static final String CAMPAIGN_NAME_HEADER = "Campaign Name";
	private static final String TITLE_HEADER = "Title";
	private static final String PARENT_GUARDIAN_FIRST_NAME_HEADER = "Parent/Guardian First Name";
	private static final String PARENT_GUARDIAN_MIDDLE_NAME_HEADER = "Parent/Guardian Middle Name";
	private static final String PARENT_GUARDIAN_LAST_NAME_HEADER = "Parent/Guardian Last Name";
	private static final String COUNTRY_CODE_HEADER = "Country Code";
	private static final String PARENT_GUARDIAN_MOBILE_NUMBER_HEADER = "Parent/Guardian Mobile Number";
	private static final String PARENT_GUARDIAN_EMAIL_HEADER = "Parent/Guardian Email";
	private static final String LEARNER_FIRST_NAME_HEADER = "Student First Name";
	private static final String LEARNER_MIDDLE_NAME_HEADER = "Student Middle Name";
	private static final String LEARNER_LAST_NAME_HEADER = "Student Last Name";
	private static final String DATE_OF_BIRTH_HEADER = "Date of Birth";
	private static final String GENDER_HEADER = "Gender";
	private static final String LEAD_OWNER_HEADER = "Lead Owner";
	private static final String FOLLOW_UP_DATE_HEADER = "Follow Up Date";
	private static final String FOLLOW_UP_USER_HEADER = "Follow Up User";
	private static final String AUTOMATIC_COMMUNICATION_HEADER = "Automatic Communication";

	/**
	 * Writes every fetched location name into one row and names it academy_location, the list
	 * behind the Brand Campus column. The row index comes from hiddenSheetRowCount, which advances
	 * by one whether or not the list has entries, so later lists never share this row.
	 */
	private void addALLAcademyLocationToHiddenSheet(List<AcademyLocation> academyLocationList) {

		// Create Row
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow( hiddenSheetRowCount );
		
		// Create named range
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_ACADEMY_LOCATION);
		
		// On a null or empty list the name refers to the empty first cell of its row.
		if(academyLocationList!=null && academyLocationList.size() > 0) {
			XSSFCell lastCell = null;
			// Cell i holds the i-th location, so the last cell's column letter marks the end of
			// the range; three locations on row 0 give hiddenDataSheet!$A$1:$C$1.
			for(int i=0; i<academyLocationList.size(); i++) {
				
				AcademyLocation academyLocation = academyLocationList.get(i);
				String valueForHideenSheet = academyLocation.getAcademyLocationName();								
				
				// Create Cell
				lastCell = xhiddenSheetRow.createCell(i);
				// Write to cell
				lastCell.setCellValue(valueForHideenSheet);
								
			}
			// Set range
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			// Increment hidden sheet counter
			hiddenSheetRowCount++;
		} else {
			// With no values, the name refers to the single cell A of this row, and the row is
			// still taken so the counter stays one past the last used row.
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		
	}
	
	/**
	 * Writes the cascaded lists for Grade, Intake and Seat Type. For each location id, in the
	 * given order, it writes one row of that location's programs. Then, for each program with
	 * batches, it writes one row of batch names, and for each batch with seat types, one row of
	 * seat type names. Each row gets a name built from the chain of texts above it. A location
	 * that is not found or has no programs gets no rows at all, so none of its cascade names
	 * exist.
	 */
	private void addAllPBSToHiddentSheet(List<Long> alIds) {
	    // The ids are fetched in one call through a set, then mapped by id, so the loop below can
	    // keep the caller's order instead of the service's.
	    Set<Long> alIdSet = new HashSet<>(alIds);
	    List<AcademyLocation> academyLocationsList = academyLocationService.findByAcademyLocationIds(alIdSet, null, null);
	    for (AcademyLocation al : academyLocationsList) {
	        academyLocationsMap.put(al.getId(), al);
	    }

	    for (Long alId : alIds) {
	        AcademyLocation academyLocation = academyLocationsMap.get(alId);
	        if (academyLocation == null) continue;

	        List<Long> singleAlId = Collections.singletonList(alId);
	        // Programs are fetched one location at a time, so each program row lists only that
	        // location's programs.
	        List<Program> programList = programService.findAllActiveProgramsByAcademyLocations(singleAlId);
	        if (programList == null || programList.isEmpty()) continue;

	        // batchMap groups batches by program id for the batch rows, while batchIdList gathers
	        // every batch id of this location for the single seat type query below.
	        Map<Long, List<Batch>> batchMap = new HashMap<>();
	        List<Long> batchIdList = new ArrayList<>();

	        for (Program program : programList) {
	            // Each batch is recorded under its program; a program returning no batches leaves
	            // no entry in batchMap.
	            List<Batch> batchList = batchService.findAllBatchByProgramId(program.getId(), null, false, true);
	            if (batchList == null || batchList.isEmpty()) continue;

	            for (Batch batch : batchList) {
	                batchIdList.add(batch.getId());
	                batchMap.computeIfAbsent(program.getId(), k -> new ArrayList<>()).add(batch);
	            }
	        }

	        // Validate batchIdList before fetching seat types
	        Map<Long, List<String>> seatTypeMap = new HashMap<>();
	        // Skipped when no program had batches, so the seat type query never runs with an empty
	        // id string.
	        if (!batchIdList.isEmpty()) {
	            // A single query covers all batches of the location, with ids joined by commas as
	            // in "12,15,20". Each result's secondId is used as the batch id it belongs to, and
	            // its value is the seat type text collected under it.
	            List<NameValueModel> seatTypes = seatTypeService.findSeatTypesAsNameValueModelList(StringUtils.join(batchIdList, ","), true);
	            if (seatTypes != null) {
	                for (NameValueModel seatType : seatTypes) {
	                    seatTypeMap.computeIfAbsent(seatType.getSecondId(), k -> new ArrayList<>()).add(seatType.getValue());
	                }
	            }
	        }

	        // Prepare program row
	        XSSFRow programRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	        // The program row is written even when none of the programs has batches, because the
	        // Grade list depends only on it.
	        Name programNamedRow = xssfWorkBook.createName();
	        String programRangeName = "AL_" + academyLocation.getAcademyLocationName();
	        for (String ch : SPECIAL_CHARACTERS) {
	        	programRangeName = programRangeName.replace(ch, "_");
	        }
	        // After both passes, location "North Campus (East)" becomes
	        // AL_North_Campus__East__programs: the space, "(" and ")" each turn into "_", and the
	        // suffix adds one more.
	        programRangeName = programRangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_") + "_programs";
	        programNamedRow.setNameName(programRangeName);

	        XSSFCell lastCell = null;
	        for (int i = 0; i < programList.size(); i++) {
	            Program program = programList.get(i);
	            lastCell = programRow.createCell(i);
	            // Each entry reads "<code>//<name>". That exact text is what a user picks in
	            // Grade, so it is also the text the batch and seat type names embed.
	            lastCell.setCellValue(program.getProgramCode() + "//" + program.getProgramName());
	        }
	        // programList is non-empty here, so lastCell is set; four programs on 0-based row 5
	        // give hiddenDataSheet!$A$6:$D$6.
	        programNamedRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
	        hiddenSheetRowCount++;

	        // Prepare batch rows
	        for (Program program : programList) {
	            // A program without batches gets no batch row and no name, so Intake has no list
	            // for it.
	            List<Batch> batches = batchMap.get(program.getId());
	            if (batches == null || batches.isEmpty()) continue;

	            XSSFRow batchRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	            Name batchNamedRow = xssfWorkBook.createName();
	            // Chains the location with the program text as shown in Grade. Location "Main"
	            // with program "G1//Grade 1" becomes AL_Main_G1__Grade_1_batches, since each "/"
	            // and the space become "_".
	            String batchRangeName = "AL_" + academyLocation.getAcademyLocationName() + "_" + program.getProgramCode() + "//" + program.getProgramName() + "_" + "batches";
	            for (String ch : SPECIAL_CHARACTERS) {
	            	batchRangeName = batchRangeName.replace(ch, "_");
	            }
	            batchRangeName = batchRangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
	            batchNamedRow.setNameName(batchRangeName);

	            // Cleared so that the range end comes from this row's own last cell; batches is
	            // non-empty, so it is set again before use.
	            lastCell = null;
	            for (int i = 0; i < batches.size(); i++) {
	                lastCell = batchRow.createCell(i);
	                lastCell.setCellValue(batches.get(i).getBatchName());
	            }
	            batchNamedRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
	            hiddenSheetRowCount++;

	            // Prepare seat types
	            for (Batch batch : batches) {
	                // A batch with no seat types gets no row and no name.
	                List<String> seatTypes = seatTypeMap.get(batch.getId());
	                if (seatTypes == null || seatTypes.isEmpty()) continue;

	                // Chains location, program and batch names. Two batches whose names differ
	                // only in replaced characters map to the same name; only the first gets a row.
	                String seatRangeName = "AL_" + academyLocation.getAcademyLocationName() + "_" + program.getProgramCode()+ "//" + program.getProgramName() + "_" + batch.getBatchName() + "_seat_types";
	                for (String ch : SPECIAL_CHARACTERS) {
	                	seatRangeName = seatRangeName.replace(ch, "_");
	                }
	                seatRangeName = seatRangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
	                if (xssfWorkBook.getName(seatRangeName) != null) continue;
	                // The counter advances only when a row is actually written, so a skipped
	                // duplicate leaves no empty row behind.
	                XSSFRow seatRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
	                Name seatNamedRow = xssfWorkBook.createName();
	                seatNamedRow.setNameName(seatRangeName);

	                lastCell = null;
	                for (int i = 0; i < seatTypes.size(); i++) {
	                    lastCell = seatRow.createCell(i);
	                    lastCell.setCellValue(seatTypes.get(i));
	                }
	                seatNamedRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
	                hiddenSheetRowCount++;
	            }
	        }
	    }
	}

	/**
	 * Writes all enquiry sources under enquiry_source; generate attaches this list to the Point of
	 * Entry column.
	 */
	private void addALLSourceOfEnquiryToHiddenSheet() {
		
		List<EnquirySource> enquirySourceList = enquirySourceService.findAll();
		
		// Create Row
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow( hiddenSheetRowCount );
		
		// Create named range
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_ENQUIRY_SOURCE);
		
		if(enquirySourceList!=null && enquirySourceList.size() > 0) {
			XSSFCell lastCell = null;
			for(int i=0; i<enquirySourceList.size(); i++) {
				
				EnquirySource enquirySource = enquirySourceList.get(i);
				String valueForHideenSheet = enquirySource.getEnquirySource();								
				
				// Create Cell
				lastCell = xhiddenSheetRow.createCell(i);
				// Write to cell
				lastCell.setCellValue(valueForHideenSheet);
								
			}
			// Set range
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			// Increment hidden sheet counter
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		
	}
	
	private void addALLEnquiryModeToHiddenSheet() {
		
		// Writes all enquiry modes, fetched with a null argument, under enquiry_mode; generate
		// attaches this list to the Source of Entry column.
		List<EnquiryMode> enquiryModeList = enquiryService.findEnquiryMode(null);
		
		// Create Row
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow( hiddenSheetRowCount );
		
		// Create named range
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_ENQUIRY_MODE);
		
		if(enquiryModeList!=null && enquiryModeList.size() > 0) {
			XSSFCell lastCell = null;
			for(int i=0; i<enquiryModeList.size(); i++) {
				
				EnquiryMode enquiryMode = enquiryModeList.get(i);
				String valueForHideenSheet = enquiryMode.getValue();								
				
				// Create Cell
				lastCell = xhiddenSheetRow.createCell(i);
				// Write to cell
				lastCell.setCellValue(valueForHideenSheet);
								
			}
			// Set range
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			// Increment hidden sheet counter
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		
	}
	
	/**
	 * Collects campaigns of the given locations that are not deleted and whose date span covers
	 * today, and writes them as "<code> / <name>" under campaign_names for the Campaign Name
	 * column. The list is not split by location, so every row offers campaigns from all chosen
	 * locations.
	 */
	private void addAllCampaignNamesToHiddenSheet(List<AcademyLocation> academyLocationList) {

		Set<String> campaignNameSet = new LinkedHashSet<>();

		// Today at 00:00:00.000 in the JVM's default time zone, the cut-off that both campaign
		// dates are compared with.
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, 0);
	    now.set(Calendar.MINUTE, 0);
	    now.set(Calendar.SECOND, 0);
	    now.set(Calendar.MILLISECOND, 0);
	    Date currentDate = now.getTime();
		
		for (AcademyLocation academyLocation : academyLocationList) {
			List<CampaignModel> campaigns = campaignService.findCampaignsByAcademyLocationId(academyLocation.getId(), null);
			for (CampaignModel cm : campaigns) {
				if (cm.getWhetherDeleted()) {
	                continue;
	            }

				// A campaign is kept when fromDate is at or before today's midnight and toDate is
				// at or after it. A campaign that ended yesterday is dropped; one running from
				// today's midnight to next month is kept.
				if (cm.getFromDate().compareTo(currentDate) <= 0 && cm.getToDate().compareTo(currentDate) >= 0) {
					// The LinkedHashSet drops a code/name pair already added from another
					// location.
					campaignNameSet.add(cm.getCampaignCode() + " / " + cm.getCampaignName());
				}
			}
		}

		List<String> campaignNameList = new ArrayList<>(campaignNameSet);
		// Sorted without regard to case, so "alpha" comes before "Beta". Because the sort is
		// stable, insertion order only decides ties between texts that are equal ignoring case.
		Collections.sort(campaignNameList, String.CASE_INSENSITIVE_ORDER);
		
		// Create Row
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		
		// Create named range
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_CAMPAIGN_NAME);
		
		// campaignNameList is never null here. When it is empty, the name refers to the empty
		// first cell of its row.
		if(campaignNameList != null && campaignNameList.size() > 0) {
			XSSFCell lastCell = null;
			// i counts cells, because the for-each loop has no index of its own.
			int i = 0;
			for (String campaignName : campaignNameList) {
				
				String valueForHideenSheet = campaignName;								
				
				// Create Cell
				lastCell = xhiddenSheetRow.createCell(i);
				// Write to cell
				lastCell.setCellValue(valueForHideenSheet);
				
				i++;
								
			}
			// Set range
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			// Increment hidden sheet counter
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		
	}
	
	/**
	 * Writes the ISD code of every country as text, in the order the service returns them, under
	 * country_code for the Country Code column.
	 */
	private void addAllCountryCodeToHiddenSheet() {
		
		List<Country> countryList = countryService.findAll();
		
		// Create Row
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow( hiddenSheetRowCount );
		
		// Create named range
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_COUNTRY_CODE);
		
		if(countryList!=null && countryList.size() > 0) {
			XSSFCell lastCell = null;
			for(int i=0; i<countryList.size(); i++) {
				
				Country country = countryList.get(i);
				String valueForHideenSheet = country.getIsdCode();								
				
				// Create Cell
				lastCell = xhiddenSheetRow.createCell(i);
				// Write to cell
				lastCell.setCellValue(valueForHideenSheet);
								
			}
			// Set range
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			// Increment hidden sheet counter
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		
	}
	
	/**
	 * Writes the code value of each YesNoEnum entry, in the order getyesNoEnums returns them,
	 * under yesOrNo for the Automatic Communication column.
	 */
	private void addAllAutomaticCommunicationToHiddenSheet() {
		
		List<YesNoEnum> list = YesNoEnum.getyesNoEnums();
		
		// Create Row
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow( hiddenSheetRowCount );
		
		// Create named range
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_YES_NO);
		
		if(list!=null && list.size() > 0) {
			XSSFCell lastCell = null;
			for(int i=0; i<list.size(); i++) {
				
				YesNoEnum value = list.get(i);
				String valueForHideenSheet = value.getCodeValue();								
				
				// Create Cell
				lastCell = xhiddenSheetRow.createCell(i);
				// Write to cell
				lastCell.setCellValue(valueForHideenSheet);
								
			}
			// Set range
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			// Increment hidden sheet counter
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		
	}
	
	/**
	 * Writes the value of every gender record under gender, the list behind the Gender column.
	 */
	private void addAllGenderToHiddenSheet() {
		
		List<GenderCSM> genderList = genderService.findAll();
		
		// Create Row
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow( hiddenSheetRowCount );
		
		// Create named range
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_GENDER);
		
		if(genderList!=null && genderList.size() > 0) {
			XSSFCell lastCell = null;
			for(int i=0; i<genderList.size(); i++) {
				
				GenderCSM gender = genderList.get(i);
				String valueForHideenSheet = gender.getValue();								
				
				// Create Cell
				lastCell = xhiddenSheetRow.createCell(i);
				// Write to cell
				lastCell.setCellValue(valueForHideenSheet);
								
			}
			// Set range
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			// Increment hidden sheet counter
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		
	}
	
	/**
	 * Writes one range per location, "AL_<location>_follow_up_user", holding "code / print name"
	 * of its staff. Lead Owner and Follow Up User both pick from it using the row's Brand Campus.
	 * A location without staff gets the name on the empty first cell of its row.
	 */
	private void addAllFollowUpUserToHiddenSheet(List<AcademyLocation> academyLocationList) {
		
		// One row and one name per location, in the order the service returned the locations, so
		// this method uses exactly as many rows as there are locations.
		for (AcademyLocation academyLocation : academyLocationList) {
			List<Staff> staffList = staffService.findUsersBasedOnAcademyLocation(academyLocation.getId());

			// Create Row
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

			// Create named range
			Name namedRow = xssfWorkBook.createName();
			// Uses the same cleanup as the program names: "North Campus (East)" gives
			// AL_North_Campus__East_ and then AL_North_Campus__East__follow_up_user.
			String replaceStr = "AL_" + academyLocation.getAcademyLocationName();
			for (String specialCharacter : EnquiryTemplateNew.SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
			namedRow.setNameName(replaceStr + "_follow_up_user");

			if (staffList != null && staffList.size() > 0) {
				XSSFCell lastCell = null;
				for (int i = 0; i < staffList.size(); i++) {

					Staff staff = staffList.get(i);
					// Entries read "<code> / <print name>", which is the text a user then sees in
					// Lead Owner and Follow Up User.
					String valueForHideenSheet = staff.getCode() + " / " + staff.getPrintName();

					// Create Cell
					lastCell = xhiddenSheetRow.createCell(i);
					// Write to cell
					lastCell.setCellValue(valueForHideenSheet);

				}
				// Set range
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				// Increment hidden sheet counter
				hiddenSheetRowCount++;
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
		
	}
	
	/**
	 * Writes every salutation name under salutation, the list behind the Title column. generate
	 * calls it last, so its row is the last one used on the hidden sheet.
	 */
	private void addALLSalutationToHiddenSheet() {
		
		List<Salutation> salutationList = salutationService.findAll();
		
		// Create Row
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow( hiddenSheetRowCount );
		
		// Create named range
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SRN_SALUTATION);
		
		if(salutationList!=null && salutationList.size() > 0) {
			XSSFCell lastCell = null;
			for(int i=0; i<salutationList.size(); i++) {
				
				Salutation salutation = salutationList.get(i);
				String valueForHideenSheet = salutation.getSalutationName();								
				
				// Create Cell
				lastCell = xhiddenSheetRow.createCell(i);
				// Write to cell
				lastCell.setCellValue(valueForHideenSheet);
								
			}
			// Set range
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF+(hiddenSheetRowCount+1)+":$"+CellReference.convertNumToColString(lastCell.getColumnIndex())+"$"+(hiddenSheetRowCount+1));
			// Increment hidden sheet counter
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		
	}
	
	/**
	 * Builds a fresh template for the given location ids and returns the value from
	 * generateExcelFile. A null argument fails with a NullPointerException when the HashSet copy
	 * is made.
	 */
	public synchronized String generate(List<Long> academyLocations) {

		// Resets shared state: the counter restarts at row 0 of the new hidden sheet, and the
		// location map is emptied.
		hiddenSheetRowCount = 0;
		academyLocationsMap.clear();
		xssfWorkBook = new XSSFWorkbook();
		// EntrySheet is created first, so it is sheet 0 and hiddenDataSheet is sheet 1, the index
		// that is hidden at the end.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		
		Set<Long> alIdSet = new HashSet<>(academyLocations);
		// academyLocationList, in the service's order, feeds the location, campaign and staff
		// lists; addAllPBSToHiddentSheet takes the raw ids instead and fetches the locations
		// again.
		List<AcademyLocation> academyLocationList = academyLocationService.findByAcademyLocationIds(alIdSet, null, null);
		
		// Each call writes at hiddenSheetRowCount and advances it, so this order fixes the hidden
		// sheet layout. academy_location is on row 1, followed by the program, batch and seat
		// rows, then sources, modes, campaigns, country codes, genders, one staff row per
		// location, yes/no and salutations.
		addALLAcademyLocationToHiddenSheet(academyLocationList);
		addAllPBSToHiddentSheet(academyLocations);
		addALLSourceOfEnquiryToHiddenSheet();
		addALLEnquiryModeToHiddenSheet();
		addAllCampaignNamesToHiddenSheet(academyLocationList);
		addAllCountryCodeToHiddenSheet();
		addAllGenderToHiddenSheet();
		addAllFollowUpUserToHiddenSheet(academyLocationList);
		addAllAutomaticCommunicationToHiddenSheet();
		addALLSalutationToHiddenSheet();
		
		
		// Row 0 holds the headers; data entry starts at row index 1, where the validations begin.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);		
		// Define lead template header fields
		String[] headerArray = {SERIAL_NO_HEADER, DATE_OF_LEAD_HEADER, BRAND_CAMPUS_HEADER, GRADE_HEADER, INTAKE_HEADER, SEAT_TYPE_HEADER
				, POINT_OF_ENTRY_HEADER, SOURCE_OF_ENTRY_HEADER, CAMPAIGN_NAME_HEADER, TITLE_HEADER, PARENT_GUARDIAN_FIRST_NAME_HEADER, PARENT_GUARDIAN_MIDDLE_NAME_HEADER
				, PARENT_GUARDIAN_LAST_NAME_HEADER, COUNTRY_CODE_HEADER, PARENT_GUARDIAN_MOBILE_NUMBER_HEADER, PARENT_GUARDIAN_EMAIL_HEADER, LEARNER_FIRST_NAME_HEADER, LEARNER_MIDDLE_NAME_HEADER
				, LEARNER_LAST_NAME_HEADER, DATE_OF_BIRTH_HEADER, GENDER_HEADER, LEAD_OWNER_HEADER, FOLLOW_UP_DATE_HEADER, FOLLOW_UP_USER_HEADER, AUTOMATIC_COMMUNICATION_HEADER};
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();			

		// The header row is 31 points tall, and every column defaults to a width of 13 characters,
		// with header text wrapped by the styles below.
		headerRow.setHeightInPoints(31);
		xssfEntrySheet.setDefaultColumnWidth(13);
		// White bold Arial 11, used on the coral headers chosen below; headerNonMandatoryFont is
		// the same font in black for the white headers.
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
		
		// A single helper builds every validation on EntrySheet.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		int cellcount = 0;
		// Validations cover 0-based rows 1 to 65536 inclusive, that is, sheet rows 2 to 65537,
		// which leaves the header row free.
		int firstRow = 1;
		int lastRow = 65536;
		// Add header to the columns
		for (String headers : headerArray) {
			
			// cellcount is post-incremented, so from here on the current column is cellcount - 1,
			// which every CellRangeAddressList below uses.
			XSSFCell cell = headerRow.createCell(cellcount++);
			cell.setCellValue(headers);
			// These 13 headers get the coral style with white text; every other header falls into
			// the branch below.
			if(!headers.equalsIgnoreCase(DATE_OF_LEAD_HEADER) 
				&& !headers.equalsIgnoreCase(BRAND_CAMPUS_HEADER) 
				&& !headers.equalsIgnoreCase(GRADE_HEADER) 
				&& !headers.equalsIgnoreCase(INTAKE_HEADER) 
				&& !headers.equalsIgnoreCase(SEAT_TYPE_HEADER) 
				&& !headers.equalsIgnoreCase(POINT_OF_ENTRY_HEADER) 
				&& !headers.equalsIgnoreCase(TITLE_HEADER) 
				&& !headers.equalsIgnoreCase(PARENT_GUARDIAN_FIRST_NAME_HEADER) 
				&& !headers.equalsIgnoreCase(PARENT_GUARDIAN_LAST_NAME_HEADER) 
				&& !headers.equalsIgnoreCase(COUNTRY_CODE_HEADER) 
				&& !headers.equalsIgnoreCase(PARENT_GUARDIAN_MOBILE_NUMBER_HEADER) 
				&& !headers.equalsIgnoreCase(PARENT_GUARDIAN_EMAIL_HEADER) 
				&& !headers.equalsIgnoreCase(LEAD_OWNER_HEADER)){				
				
				
				// Lists the remaining 12 headers, so all 25 headers receive one of the two styles;
				// a new header missing from both lists would be left unstyled.
				if(headers.equalsIgnoreCase(SERIAL_NO_HEADER) 
					|| headers.equalsIgnoreCase(SOURCE_OF_ENTRY_HEADER)
					|| headers.equalsIgnoreCase(CAMPAIGN_NAME_HEADER) 
					|| headers.equalsIgnoreCase(PARENT_GUARDIAN_MIDDLE_NAME_HEADER) 
					|| headers.equalsIgnoreCase(LEARNER_MIDDLE_NAME_HEADER) 
					|| headers.equalsIgnoreCase(GENDER_HEADER) 
					|| headers.equalsIgnoreCase(FOLLOW_UP_DATE_HEADER) 
					|| headers.equalsIgnoreCase(LEARNER_FIRST_NAME_HEADER) 
					|| headers.equalsIgnoreCase(LEARNER_LAST_NAME_HEADER) 
					|| headers.equalsIgnoreCase(DATE_OF_BIRTH_HEADER) 
					|| headers.equalsIgnoreCase(FOLLOW_UP_USER_HEADER) 
					|| headers.equalsIgnoreCase(AUTOMATIC_COMMUNICATION_HEADER) 
				){
					// A new style is made for each header cell: white fill, black bold text, a
					// double top and thin bottom border, centred and wrapped.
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
			}else {
				// Same layout as the white style, but with a coral fill and the white bold font.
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
			}

			// Adding drop down list for some cells
			if(headers.equalsIgnoreCase(BRAND_CAMPUS_HEADER)) {
				// Brand Campus, column 2, picks from academy_location. Its value is what the
				// Grade, Intake, Seat Type, Lead Owner and Follow Up User lists to its right read
				// back.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SRN_ACADEMY_LOCATION);				
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(GRADE_HEADER)){
				
				// Grade is column 3, so RC[-1] reads Brand Campus of the same row through INDIRECT
				// in R1C1 style, set by the second argument 0; the pieces mirror the
				// AL_<location>_programs names. The string passes through the inherited
				// createValidation before it becomes the list formula.
				String str = createValidation("\"AL_\",INDIRECT(\"RC[-1]\",0),\"_programs\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);			
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(INTAKE_HEADER)){

				// Intake, column 4, reads Brand Campus through RC[-2] and Grade through RC[-1],
				// mirroring the AL_<location>_<code//name>_batches names.
				String str = createValidation("\"AL_\",INDIRECT(\"RC[-2]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);			
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(SEAT_TYPE_HEADER)){

				// Seat Type, column 5, reads Brand Campus, Grade and Intake through RC[-3] to
				// RC[-1], mirroring the names that end in _seat_types.
				String str = createValidation("\"AL_\",INDIRECT(\"RC[-3]\",0),\"_\",INDIRECT(\"RC[-2]\",0),\"_\",INDIRECT(\"RC[-1]\",0),\"_seat_types\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);			
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(POINT_OF_ENTRY_HEADER)) {
				// Point of Entry draws from the enquiry_source list, which holds the texts from
				// enquirySourceService.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_ENQUIRY_SOURCE);				
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(SOURCE_OF_ENTRY_HEADER)) {
				// Source of Entry draws from the enquiry_mode list, which holds the texts from
				// enquiryService.findEnquiryMode.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_ENQUIRY_MODE);				
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(CAMPAIGN_NAME_HEADER)) {
				// Campaign Name offers the same campaign list on every row, whatever the Brand
				// Campus.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_CAMPAIGN_NAME);				
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(COUNTRY_CODE_HEADER)) {
				// Country Code offers the ISD codes stored under country_code.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_COUNTRY_CODE);				
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(GENDER_HEADER)) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_GENDER);				
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(LEAD_OWNER_HEADER)) {
				// Lead Owner is column 21, so RC[-19] lands on Brand Campus, column 2, and selects
				// that location's _follow_up_user list.
				String str = createValidation("\"AL_\",INDIRECT(\"RC[-19]\",0),\"_follow_up_user\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);			
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(FOLLOW_UP_USER_HEADER)) {
				// Follow Up User is column 23; RC[-21] reaches the same Brand Campus column, so
				// both staff columns share one list per location.
				String str = createValidation("\"AL_\",INDIRECT(\"RC[-21]\",0),\"_follow_up_user\"");
				
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);			
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(TITLE_HEADER)) {
				// Title draws from the salutation list.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_SALUTATION);				
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (headers.equalsIgnoreCase(AUTOMATIC_COMMUNICATION_HEADER)) {
				// Automatic Communication draws from the yesOrNo list.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(SRN_YES_NO);				
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, cellcount - 1, cellcount - 1);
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

		
		// Hide the data sheet
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		
		// The sheet hidden just above, index 1, is hiddenDataSheet; VERY_HIDDEN keeps it off
		// Excel's Unhide list while its named ranges still feed the drop-downs. The finished
		// workbook goes to the inherited generateExcelFile with the label LeadTemplate, and its
		// String result is returned unchanged.
		return generateExcelFile("LeadTemplate", xssfWorkBook);
	}
}
