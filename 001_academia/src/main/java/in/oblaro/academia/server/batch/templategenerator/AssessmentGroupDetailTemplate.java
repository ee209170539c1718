/*
 * Builds an Excel import template for assessment groups. The workbook has a visible entry sheet
 * with a styled header row and drop-down validations. It also has a hidden sheet that holds every
 * list those drop-downs draw from. generate drives the whole process: it resets the shared
 * workbook fields and row counter, then calls each add method in turn, and each method writes its
 * lists as hidden rows, each row registered as a workbook-level defined name. The header loop then
 * attaches list validations that refer to those names, either directly or, for the program, batch,
 * seat type, centre and fee plan columns, through relative INDIRECT references to earlier columns
 * of the same row, so a choice in one column narrows the next. The add methods depend on fields
 * set by generate, and the relative column offsets depend on the order of the header array.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.CentreType;
import in.oblaro.academia.common.enumeration.EvaluationGroupAppEnum;
import in.oblaro.academia.common.wsentity.WSBatchModel;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DistributionMode;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.DistributionModeService;
import in.oblaro.academia.server.service.ExamCenterService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * As a Spring component this instance, together with its mutable workbook fields and row counter,
 * is shared by every caller of generate under the default singleton scope; the synchronized
 * modifier on generate keeps two calls from writing into the same workbook at once.
 */
@Component
public class AssessmentGroupDetailTemplate extends CommonLoaderTemplate {

	/**
	 * Header codes. Each one is a key into loaderCodeLabelMap that yields the column's display
	 * label. AL_NAMES and the fixed-list codes (hall ticket, distribution mode, start time, centre
	 * type, mapping, Yes/No and approver) are also reused as the defined names of their hidden
	 * rows.
	 */
	private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";
	private static final String AL_NAMES = "AL_NAMES";
	private static final String ASSESSMENT_GROUP_NAME_HEADER = "ASSESSMENT_GROUP_NAME_HEADER";
    private static final String ASSESSMENT_GROUP_PRINT_NAME_HEADER = "ASSESSMENT_GROUP_PRINT_NAME_HEADER";
    private static final String ACADEMIC_TERM_HEADER = "ACADEMIC_TERM_HEADER";
    private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
    private static final String PROGRAM_BATCH_HEADER = "PROGRAM_BATCH_HEADER";
    private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
    private static final String FROM_DATE_HEADER = "FROM_DATE_HEADER";
    private static final String TILL_DATE_HEADER = "TILL_DATE_HEADER";
    private static final String HALL_TICKET_REQUIRED_HEADER = "HALL_TICKET_REQUIRED_HEADER";
    private static final String HALL_TICKET_DISTRIBUTION_MODE_HEADER = "HALL_TICKET_DISTRIBUTION_MODE_HEADER";
    private static final String NO_OF_BATCHES_IN_A_DAY_HEADER = "NO_OF_BATCHES_IN_A_DAY_HEADER";
    private static final String START_TIME_FOR_FIRST_BATCH_HEADER = "START_TIME_FOR_FIRST_BATCH_HEADER";
    private static final String DURATION_OF_EACH_BATCH_IN_MINUTES_HEADER = "DURATION_OF_EACH_BATCH_IN_MINUTES_HEADER";
    private static final String INTERVAL_BW_BATCHES_IN_MINUTES_HEADER = "INTERVAL_BW_BATCHES_IN_MINUTES_HEADER";
    private static final String CENTER_TYPE_HEADER = "CENTER_TYPE_HEADER";
    private static final String CENTERS_HEADER = "CENTERS_HEADER";
    private static final String FEE_PLAN_HEADER = "FEE_PLAN_HEADER";
    private static final String FEE_PLAN_BILLING_DATE_HEADER = "FEE_PLAN_BILLING_DATE_HEADER";
    private static final String STUDENT_MAPPING_HEADER = "STUDENT_MAPPING_HEADER";
    private static final String APPLICATION_SUBMISSION_START_DATE_HEADER = "APPLICATION_SUBMISSION_START_DATE_HEADER";
    private static final String APPLICATION_SUBMISSION_END_DATE_HEADER = "APPLICATION_SUBMISSION_END_DATE_HEADER";
    private static final String STUDENT_CAN_SELECT_CENTER_HEADER = "STUDENT_CAN_SELECT_CENTER_HEADER";
    private static final String PARTIAL_SELECTION_OF_ASSESSMENT_EVENT_HEADER = "PARTIAL_SELECTION_OF_ASSESSMENT_EVENT_HEADER";
    private static final String APPROVER_NAME_HEADER = "APPROVER_NAME_HEADER";
	/**
	 * Used only as the defined name of the academic term row, never as a header code, so it has no
	 * column of its own.
	 */
	private static final String ACADEMIC_TERMS = "ACADEMIC_TERMS";
	/**
	 * Absolute reference into column A of the hidden sheet. This text must match the sheet name
	 * created in generate, or every defined name points at a sheet that does not exist. Callers
	 * append the row number, ":$", the end column letters, "$" and the row number again.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	/**
	 * Values for the three Yes/No drop-downs: hall ticket required, student can select centre and
	 * partial selection of events.
	 */
	private static final String YES = "Yes";
	private static final String NO = "No";
	
	
	/**
	 * Data sources for the hidden lists. loaderHeaderService also supplies each column's label and
	 * its mandatory and visible flags.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private AcademicTermService academicTermService;
	

	/**
	 * Supplies the logged-in academy location id. That id scopes the location, program, batch,
	 * seat type, fee plan and approver lists.
	 */
	@Autowired
	AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramService programService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private DistributionModeService distributionModeService;
	@Autowired
	private ExamCenterService examCenterService;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;
	@Autowired
	private AcademyLocationService academyLocationService;


	/**
	 * Index of the next free row on the hidden sheet. Every add method shares it, and generate
	 * resets it to zero. A method advances it only after writing at least one cell, so an empty
	 * list leaves the next method writing at the same index.
	 */
	int hiddenSheetRowCount = 0;

	/**
	 * Per-call workbook state, replaced at the start of each generate call and read by every add
	 * method. The add methods therefore only work after generate has assigned these fields.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	/**
	 * Loader code passed to both label lookups in generate; it selects which header definitions
	 * are loaded.
	 */
	private static final String MASTER_CODE = "importAssessmentGroup";
	private XSSFSheet xssfHiddenSheet = null;

	// Characters replaced by an underscore so the text can serve as an Excel defined name
	private static final String[] SPECIAL_CHARACTERS = {" ", "/", "\'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%"};

	private static final String UNDERSCORE = "_";

	

	/**
	 * Writes the logged-in location as "academyName-locationName" into one hidden row named
	 * AL_NAMES, which feeds the location drop-down. With its special characters turned into
	 * underscores, that same text is the prefix of the program, batch, seat type and fee plan
	 * names. That shared prefix is how the dependent drop-downs find their lists from the chosen
	 * location.
	 */
	private void addALLAcademyLocationsHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(alIds);
		// The row and the name are created before the list is checked, so an empty result creates
		// the name without a formula and leaves the counter unchanged.
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(AL_NAMES);
		XSSFCell lastCell = null;
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				String alForhideenSheet = academyLocation.getAcademyName()+ "-"+ academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			// With the counter at 0 and one location, lastCell is column index 0, which gives
			// hiddenDataSheet!$A$1:$A$1. The +1 converts the 0-based row index into Excel's
			// 1-based row number.
			namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;

		}

	}
	
	
	/**
	 * Lists every academic term value returned by findAll, with no location filter, in one hidden
	 * row named ACADEMIC_TERMS.
	 */
	private void addALLAcademicTermToHiddenSheet() {

		List<AcademicTerm> academicTermList = academicTermService.findAll();

		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedAcademibTermRow = xssfWorkBook.createName();
		namedAcademibTermRow.setNameName(ACADEMIC_TERMS);
		if (academicTermList != null && !academicTermList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < academicTermList.size(); i++) {
				AcademicTerm academicTerm = academicTermList.get(i);
				String acaTerm = academicTerm.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(acaTerm);
			}
			// With the counter at 0 and three terms, lastCell sits at column index 2.
			// convertNumToColString turns that into "C", so the name refers to
			// hiddenDataSheet!$A$1:$C$1.
			namedAcademibTermRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Writes one program row for each returned location and names it after the location text plus
	 * "_programs". Programs are fetched with the whole id list, which holds only the logged-in
	 * location, so each location row gets that same program list.
	 */
	private void addALLProgramsHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			List<Program> progarms = programService.findAllProgramsByAcademyLocations(alIds, null, null, null, null, null);
			XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
			Name namedPRGRow = xssfWorkBook.createName();
			String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName()+"_programs";
			// For a location shown as "Alpha-North Campus", the name "Alpha-North Campus_programs"
			// becomes "Alpha_North_Campus_programs". Both the hyphen and the space are replaced.
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			namedPRGRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			if (progarms != null && !progarms.isEmpty()) {

				for (int i = 0; i < progarms.size(); i++) {
					Program program = progarms.get(i);
					// Each entry reads "code//name". It is the exact text a user picks in the
					// program column, and the batch, seat type and fee plan names embed it.
					String prgForhideenSheet = program.getProgramCode() +"//"+ program.getProgramName();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(prgForhideenSheet);
				}
				namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}
	
	/**
	 * Writes one hidden row for each program. The row is named location text + program
	 * "code//name" + "_batches", with nothing between the location name and the program code.
	 */
	private void addALLBatchesHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			List<Program> programs = programService.findAllProgramsByAcademyLocations(alIds, null, null, null, null, null);
			for (Program program : programs) {
				List<WSBatchModel> batches = batchService.findBatchesOfPrograms(program.getId(), null, null, null);
				XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
				Name namedbatchRow = xssfWorkBook.createName();
				// For location "Alpha-North" and program code "P1", name "Maths", the string
				// "Alpha-NorthP1//Maths_batches" becomes "Alpha_NorthP1__Maths_batches". Each
				// slash turns into its own underscore.
				String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName()+ program.getProgramCode()+"//"+program.getProgramName()+"_batches";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				namedbatchRow.setNameName(replaceStr);
				// A program without batches still gets a defined name, but no formula, and the
				// counter stays put.
				if (batches != null && !batches.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < batches.size(); i++) {
						WSBatchModel batch = batches.get(i);
						String batchhideenSheet = batch.getBatchName();
						lastCell = xhiddenSheetRow.createCell(i);
						lastCell.setCellValue(batchhideenSheet);
					}
					namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+ "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;	
				}
			}
		}
	}
	
	/**
	 * Walks location, then program, then batch, and writes one seat type row for each batch. The
	 * row name extends the batch name pattern with the batch name and "_seatType". The service
	 * calls repeat for every batch, so the number of hidden rows and lookups grows with the batch
	 * count.
	 */
	private void addALLSeatTypeHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			List<Program> programs = programService.findAllProgramsByAcademyLocations(alIds, null, null, null, null, null);
			for (Program program : programs) {
				List<WSBatchModel> batches = batchService.findBatchesOfPrograms(program.getId(), null, null, null);
				for (WSBatchModel batche : batches) {
					// Seat type entries come from the value of each NameValueModel. The batch's id
					// scopes the lookup, and the second argument is passed as null.
					List<NameValueModel> seatType = programBatchSeatConfigurationService.findAllProgramBatchSeatTypeByBatchId(batche.getId(), null);
					XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
					Name namedPeriodRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName()+program.getProgramCode()+"//"+program.getProgramName()+batche.getBatchName()+"_seatType";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedPeriodRow.setNameName(replaceStr);

					if (seatType != null && !seatType.isEmpty()) {
						XSSFCell lastCell = null;
						for (int i = 0; i < seatType.size(); i++) {
							NameValueModel seatTyp = seatType.get(i);
							String setTypehideenSheet = seatTyp.getValue();
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(setTypehideenSheet);
						}

						namedPeriodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+ "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;	
					}
				}

			}
		}
	}
	
	
	/**
	 * Writes a fixed two-entry Yes/No row named with the header code itself. The validation can
	 * therefore use HALL_TICKET_REQUIRED_HEADER directly. The range always ends in column B.
	 */
	private void addALLHallTicketRequiredHiddenSheet() {

		List<String> isHallTicketReq = new ArrayList<>();
		isHallTicketReq.add(YES);
		isHallTicketReq.add(NO);


		XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(HALL_TICKET_REQUIRED_HEADER);
		XSSFCell lastCell = null;
		for (int i = 0; i < isHallTicketReq.size(); i++) {
			String enrollmentcriteria = isHallTicketReq.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(enrollmentcriteria);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+ "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}
	
	/**
	 * Lists the names of all distribution modes from findAll in a row named
	 * HALL_TICKET_DISTRIBUTION_MODE_HEADER, with no location filter.
	 */
	private void addALLHallTicketDistributionModeToHiddenSheet() {
		List<DistributionMode> distributionMode = distributionModeService.findAll();
        XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedAcademibTermRow = xssfWorkBook.createName();
        namedAcademibTermRow.setNameName(HALL_TICKET_DISTRIBUTION_MODE_HEADER);
        if (distributionMode != null && !distributionMode.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < distributionMode.size(); i++) {
            	DistributionMode DistributionMode1 = distributionMode.get(i);
                String distributionModeName = DistributionMode1.getModeName();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(distributionModeName);
            }
            namedAcademibTermRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
	}
	
/**
 * Fills one row with 96 start times in 15-minute steps from 12:00 AM to 11:45 PM, stored as text.
 * The last cell is column index 95, so the range always ends in column CR.
 */
private void addALLStartTimeForFirstBatchHiddenSheet() {
	List<String> timeSlot = new ArrayList<>();
	timeSlot.add("12:00 AM");
	timeSlot.add("12:15 AM");
	timeSlot.add("12:30 AM");
	timeSlot.add("12:45 AM");
	timeSlot.add("1:00 AM");
	timeSlot.add("1:15 AM");
	timeSlot.add("1:30 AM");
	timeSlot.add("1:45 AM");
	timeSlot.add("2:00 AM");
	timeSlot.add("2:15 AM");
	timeSlot.add("2:30 AM");
	timeSlot.add("2:45 AM");
	timeSlot.add("3:00 AM");
	timeSlot.add("3:15 AM");
	timeSlot.add("3:30 AM");
	timeSlot.add("3:45 AM");
	timeSlot.add("4:00 AM");
	timeSlot.add("4:15 AM");
	timeSlot.add("4:30 AM");
	timeSlot.add("4:45 AM");
	timeSlot.add("5:00 AM");
	timeSlot.add("5:15 AM");
	timeSlot.add("5:30 AM");
	timeSlot.add("5:45 AM");
	timeSlot.add("6:00 AM");
	timeSlot.add("6:15 AM");
	timeSlot.add("6:30 AM");
	timeSlot.add("6:45 AM");
	timeSlot.add("7:00 AM");
	timeSlot.add("7:15 AM");
	timeSlot.add("7:30 AM");
	timeSlot.add("7:45 AM");
	timeSlot.add("8:00 AM");
	timeSlot.add("8:15 AM");
	timeSlot.add("8:30 AM");
	timeSlot.add("8:45 AM");
	timeSlot.add("9:00 AM");
	timeSlot.add("9:15 AM");
	timeSlot.add("9:30 AM");
	timeSlot.add("9:45 AM");
	timeSlot.add("10:00 AM");
	timeSlot.add("10:15 AM");
	timeSlot.add("10:30 AM");
	timeSlot.add("10:45 AM");
	timeSlot.add("11:00 AM");
	timeSlot.add("11:15 AM");
	timeSlot.add("11:30 AM");
	timeSlot.add("11:45 AM");
	timeSlot.add("12:00 PM");
	timeSlot.add("12:15 PM");
	timeSlot.add("12:30 PM");
	timeSlot.add("12:45 PM");
	timeSlot.add("1:00 PM");
	timeSlot.add("1:15 PM");
	timeSlot.add("1:30 PM");
	timeSlot.add("1:45 PM");
	timeSlot.add("2:00 PM");
	timeSlot.add("2:15 PM");
	timeSlot.add("2:30 PM");
	timeSlot.add("2:45 PM");
	timeSlot.add("3:00 PM");
	timeSlot.add("3:15 PM");
	timeSlot.add("3:30 PM");
	timeSlot.add("3:45 PM");
	timeSlot.add("4:00 PM");
	timeSlot.add("4:15 PM");
	timeSlot.add("4:30 PM");
	timeSlot.add("4:45 PM");
	timeSlot.add("5:00 PM");
	timeSlot.add("5:15 PM");
	timeSlot.add("5:30 PM");
	timeSlot.add("5:45 PM");
	timeSlot.add("6:00 PM");
	timeSlot.add("6:15 PM");
	timeSlot.add("6:30 PM");
	timeSlot.add("6:45 PM");
	timeSlot.add("7:00 PM");
	timeSlot.add("7:15 PM");
	timeSlot.add("7:30 PM");
	timeSlot.add("7:45 PM");
	timeSlot.add("8:00 PM");
	timeSlot.add("8:15 PM");
	timeSlot.add("8:30 PM");
	timeSlot.add("8:45 PM");
	timeSlot.add("9:00 PM");
	timeSlot.add("9:15 PM");
	timeSlot.add("9:30 PM");
	timeSlot.add("9:45 PM");
	timeSlot.add("10:00 PM");
	timeSlot.add("10:15 PM");
	timeSlot.add("10:30 PM");
	timeSlot.add("10:45 PM");
	timeSlot.add("11:00 PM");
	timeSlot.add("11:15 PM");
	timeSlot.add("11:30 PM");
	timeSlot.add("11:45 PM");


	// The row is named with the header code, so the start time column can refer to it directly.
	XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
	Name namedRangeRow = xssfWorkBook.createName();
	namedRangeRow.setNameName(START_TIME_FOR_FIRST_BATCH_HEADER);
	XSSFCell lastCell = null;
	for (int i = 0; i < timeSlot.size(); i++) {
		String enrollmentcriteria = timeSlot.get(i);
		lastCell = hiddenSheetRow.createCell(i);
		lastCell.setCellValue(enrollmentcriteria);
	}
	namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+ "$" + (hiddenSheetRowCount + 1));
	hiddenSheetRowCount++;
}



/**
 * Writes the code value of every CentreType in a row named CENTER_TYPE_HEADER. The drop-down in
 * the centre type column shows these same code values.
 */
private void addALLCenterTypeToHiddenSheet() {
		List<CentreType> centertype = CentreType.getCentreType();
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedAcademibTermRow = xssfWorkBook.createName();
        namedAcademibTermRow.setNameName(CENTER_TYPE_HEADER);
        if (centertype != null && !centertype.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < centertype.size(); i++) {
                CentreType CentreType1 = centertype.get(i);
                String centreTypeName = CentreType1.getCodeValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(centreTypeName);
            }
            namedAcademibTermRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
	}

/**
 * For each centre type, writes its centres in a row named after the code value plus "_center". The
 * centres column rebuilds that name from the chosen centre type to show only matching centres. A
 * row and a name are created for every type, even one with no centres.
 */
private void addALLCenterToHiddenSheet() {
	
	List<CentreType> centertype = CentreType.getCentreType();
	for (CentreType centertyp : centertype) {
		List<NameValueModel> center = examCenterService.findAllCenterByCenterType(centertyp.getCodeValue(), null, null, null);
		XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedCenterRow = xssfWorkBook.createName();
		// A code value "Online Centre" would give "Online Centre_center". After the replacements
		// that becomes "Online_Centre_center", and the underscore from UNDERSCORE survives
		// unchanged.
		String replaceStr = centertyp.getCodeValue()+UNDERSCORE+"center";
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
		}
		namedCenterRow.setNameName(replaceStr);
		if (center != null && !center.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < center.size(); i++) {
				NameValueModel centers = center.get(i);
				String centerhideenSheet = centers.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(centerhideenSheet);
			}
			namedCenterRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+ "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
}


	/**
	 * Writes one fee plan row for each batch, reached through location and program as in the seat
	 * type method. The plans come from findAllFeePlanDetailsByBatchId with the fixed arguments
	 * "Exam" and "Assessment Group". The row name follows the seat type pattern but ends in
	 * "_feeplan".
	 */
	private void addALLFeePlanHiddenSheet() {
		Long id = academiaHelper.getLoggedInAcademyLocationId();
		List<Long> alIds = new ArrayList<>();
		alIds.add(id);
		List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocationsByIds(alIds);
		for (AcademyLocation academyLocation : academyLocations) {
			List<Program> programs = programService.findAllProgramsByAcademyLocations(alIds, null, null, null, null, null);
			for (Program program : programs) {
				List<WSBatchModel> batches = batchService.findBatchesOfPrograms(program.getId(), null, null, null);
				for (WSBatchModel batche : batches) {
					List<FeePlan> feePlans = feePlanService.findAllFeePlanDetailsByBatchId("Exam", "Assessment Group", batche.getId());
					XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
					Name namedPeriodRow = xssfWorkBook.createName();
					String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName()+program.getProgramCode()+"//"+program.getProgramName()+batche.getBatchName()+"_feeplan";
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					namedPeriodRow.setNameName(replaceStr);
					if (feePlans != null && !feePlans.isEmpty()) {
						XSSFCell lastCell = null;
						for (int i = 0; i < feePlans.size(); i++) {
							FeePlan feePlan = feePlans.get(i);
							String setTypehideenSheet = feePlan.getFeePlanName();
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(setTypehideenSheet);
						}
						namedPeriodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+ "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;	
					}
				}

			}
		}
	}
	
	
	/**
	 * Lists the code values of all EvaluationGroupAppEnum entries in a row named
	 * STUDENT_MAPPING_HEADER, which feeds the student mapping drop-down.
	 */
	private void addALLStudentMappingTypeToHiddenSheet() {
		List<EvaluationGroupAppEnum> mappingTypes = EvaluationGroupAppEnum.findAllEvaluationGroupApp();
        XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedAcademibTermRow = xssfWorkBook.createName();
        namedAcademibTermRow.setNameName(STUDENT_MAPPING_HEADER);
        if (mappingTypes != null && !mappingTypes.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < mappingTypes.size(); i++) {
                EvaluationGroupAppEnum mappingType = mappingTypes.get(i);
                String sMappingType = mappingType.getCodeValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(sMappingType);
            }
            namedAcademibTermRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
	}
	
	
/**
 * Fixed Yes/No row named STUDENT_CAN_SELECT_CENTER_HEADER, built the same way as the hall ticket
 * row. Its range always ends in column B.
 */
private void addALLStudentCanSelectCenterHiddenSheet() {

		
		List<String> isStudentSelectCenter = new ArrayList<>();
		isStudentSelectCenter.add(YES);
		isStudentSelectCenter.add(NO);


		XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
		Name namedRangeRow = xssfWorkBook.createName();
		namedRangeRow.setNameName(STUDENT_CAN_SELECT_CENTER_HEADER);
		XSSFCell lastCell = null;
		for (int i = 0; i < isStudentSelectCenter.size(); i++) {
			String enrollmentcriteria = isStudentSelectCenter.get(i);
			lastCell = hiddenSheetRow.createCell(i);
			lastCell.setCellValue(enrollmentcriteria);
		}
		namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+ "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;
	}

/**
 * Fixed Yes/No row named PARTIAL_SELECTION_OF_ASSESSMENT_EVENT_HEADER. Its range always ends in
 * column B.
 */
private void addALLSelctionOfEventHiddenSheet() {

	List<String> isStudentSelectEvent = new ArrayList<>();
	isStudentSelectEvent.add(YES);
	isStudentSelectEvent.add(NO);

	XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
	Name namedRangeRow = xssfWorkBook.createName();
	namedRangeRow.setNameName(PARTIAL_SELECTION_OF_ASSESSMENT_EVENT_HEADER);
	XSSFCell lastCell = null;
	for (int i = 0; i < isStudentSelectEvent.size(); i++) {
		String enrollmentcriteria = isStudentSelectEvent.get(i);
		lastCell = hiddenSheetRow.createCell(i);
		lastCell.setCellValue(enrollmentcriteria);
	}
	namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1)+ ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex())+ "$" + (hiddenSheetRowCount + 1));
	hiddenSheetRowCount++;
}

/**
 * Lists the value of each user who holds the RESULT_APPROVER role at the logged-in location, in a
 * row named APPROVER_NAME_HEADER.
 */
private void addALLApproverToHiddenSheet() {
	List<NameValueModel> staffs = userAcademyLocationRoleService.findAllUsersByRoleAndAcademyLocationId("RESULT_APPROVER", academiaHelper.getLoggedInAcademyLocationId(), null, null);
    XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
    Name namedAcademibTermRow = xssfWorkBook.createName();
    namedAcademibTermRow.setNameName(APPROVER_NAME_HEADER);
    if (staffs != null && !staffs.isEmpty()) {
        XSSFCell lastCell = null;
        for (int i = 0; i < staffs.size(); i++) {
            NameValueModel approver = staffs.get(i);
            String sMappingType = approver.getValue();
            lastCell = xhiddenSheetRow.createCell(i);
            lastCell.setCellValue(sMappingType);
        }
        namedAcademibTermRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"+ (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;
    }
}



	/**
	 * Builds a fresh workbook and returns what the inherited generateExcelFile produces from it
	 * under the template's name. The method is synchronized because the workbook, both sheets and
	 * the row counter live in fields of this shared instance.
	 */
	public synchronized String generate() {
		// Rows from an earlier call would otherwise offset every hidden row, and the defined name
		// formulas would then point below the data.
		hiddenSheetRowCount = 0;
		 xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// Hides the data sheet so users see only the entry sheet. The drop-downs still read its
		// rows through the defined names.
		xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xssfHiddenSheet), true);
		// Maps each display label to its LoaderHeader. The loop below looks up the mandatory and
		// visible flags by the header text.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false, MASTER_CODE);
		// Maps each header code to its display label. Every column label and every validation
		// match below goes through this map, and the loop dereferences the labels without null
		// checks, so every code in headerSheet is expected to be present.
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, MASTER_CODE);
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// Each call appends its rows below the previous ones through hiddenSheetRowCount. The
		// defined names they create are the ones the validations below refer to by name.
		addALLAcademicTermToHiddenSheet();
		addALLAcademyLocationsHiddenSheet();
		addALLProgramsHiddenSheet();
		addALLBatchesHiddenSheet();
		addALLSeatTypeHiddenSheet();
		addALLHallTicketRequiredHiddenSheet();
		addALLHallTicketDistributionModeToHiddenSheet();
		addALLStartTimeForFirstBatchHiddenSheet();
		addALLCenterTypeToHiddenSheet();
		addALLCenterToHiddenSheet();
		addALLFeePlanHiddenSheet();
		addALLStudentMappingTypeToHiddenSheet();
		addALLStudentCanSelectCenterHiddenSheet();
		addALLSelctionOfEventHiddenSheet();
		addALLApproverToHiddenSheet();

		
		// Column order of the entry sheet. Index 0 is the template name, 1 the location, 4 the
		// academic term, 5 the program, 6 the batch, 7 the seat type, 16 the centre type, 17 the
		// centres and 18 the fee plan. The INDIRECT offsets below count back from these positions,
		// so adding or moving a column means recomputing them.
		String[] headerSheet = { 
				loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER),
				loaderCodeLabelMap.get(AL_NAMES),
				loaderCodeLabelMap.get(ASSESSMENT_GROUP_NAME_HEADER),
				loaderCodeLabelMap.get(ASSESSMENT_GROUP_PRINT_NAME_HEADER),
				loaderCodeLabelMap.get(ACADEMIC_TERM_HEADER),
				loaderCodeLabelMap.get(PROGRAM_HEADER),
				loaderCodeLabelMap.get(PROGRAM_BATCH_HEADER),
				loaderCodeLabelMap.get(SEAT_TYPE_HEADER),
				loaderCodeLabelMap.get(FROM_DATE_HEADER),
				loaderCodeLabelMap.get(TILL_DATE_HEADER),
				loaderCodeLabelMap.get(HALL_TICKET_REQUIRED_HEADER),
				loaderCodeLabelMap.get(HALL_TICKET_DISTRIBUTION_MODE_HEADER),
				loaderCodeLabelMap.get(NO_OF_BATCHES_IN_A_DAY_HEADER),
				loaderCodeLabelMap.get(START_TIME_FOR_FIRST_BATCH_HEADER),
				loaderCodeLabelMap.get(DURATION_OF_EACH_BATCH_IN_MINUTES_HEADER),
				loaderCodeLabelMap.get(INTERVAL_BW_BATCHES_IN_MINUTES_HEADER),
				loaderCodeLabelMap.get(CENTER_TYPE_HEADER),
				loaderCodeLabelMap.get(CENTERS_HEADER),
				loaderCodeLabelMap.get(FEE_PLAN_HEADER),
				loaderCodeLabelMap.get(FEE_PLAN_BILLING_DATE_HEADER),
				loaderCodeLabelMap.get(STUDENT_MAPPING_HEADER),
				loaderCodeLabelMap.get(APPLICATION_SUBMISSION_START_DATE_HEADER),
				loaderCodeLabelMap.get(APPLICATION_SUBMISSION_END_DATE_HEADER),
				loaderCodeLabelMap.get(STUDENT_CAN_SELECT_CENTER_HEADER),
				loaderCodeLabelMap.get(PARTIAL_SELECTION_OF_ASSESSMENT_EVENT_HEADER),
				loaderCodeLabelMap.get(APPROVER_NAME_HEADER)
				};

		XSSFCellStyle xssfCellStyle =  xssfWorkBook.createCellStyle();
		// Header row height is 31 points; the default column width is 25 characters.
		headerRow.setHeightInPoints((short) 31);
		xssfEntrySheet.setDefaultColumnWidth(25);

		// Mandatory headers get this white bold Arial font on a coral fill. Optional headers get
		// the black font below on a white fill.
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

		// The helper is bound to the entry sheet, so every constraint and validation it creates
		// belongs there.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

		// i is advanced inside createCell(i++), so throughout the loop body i - 1 is the current
		// column. columnCount tracks the same index and is used for hiding columns.
		int i = 0;
		int firstRow = 1;
		// Validations cover 0-based rows 1 to 65536, which leaves the header row at index 0
		// without a drop-down.
		int lastRow = 65536;
		int columnCount=0;
		for (String headers : headerSheet) {
			// The lookup is by label text, so two codes that share a label would read the same
			// flags.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(headers);
			// A new style is created for each cell, because a shared style would carry the last
			// cell's fill and font to every header.
			xssfCellStyle = xssfWorkBook .createCellStyle();


			if (loaderHeader.getIsMandatory()) {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
				xssfCellStyle.setFont(headerFont);
			} else {
				xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
				xssfCellStyle.setFont(headerNonMandatoryFont);

			}
			// Hidden columns still receive a header, a style and any validation; only their
			// display is suppressed.
			if(!loaderHeader.getIsVisible()) {
				xssfEntrySheet.setColumnHidden(columnCount, true);
			}
			
			xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
			xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
			xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
			xssfCellStyle.setBorderBottom(BorderStyle.THIN);
			xssfCellStyle.setWrapText(true);
			cell.setCellStyle(xssfCellStyle);


			// Columns with a fixed list point their validation at a defined name written by an add
			// method. Each column is found by comparing its label to the header text, ignoring
			// case.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMIC_TERM_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACADEMIC_TERMS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			
			// The location drop-down uses AL_NAMES, so its choices are the
			// "academyName-locationName" strings that prefix the dependent names.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(AL_NAMES))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(AL_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			// RC[-4] is a relative R1C1 reference, and the 0 argument tells INDIRECT to read it in
			// R1C1 style. From the program column at index 5 it reaches column 1, the location,
			// which combined with "_programs" matches the names from addALLProgramsHiddenSheet.
			// The string is passed through the inherited createValidation before it becomes the
			// list formula.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
				String str = "INDIRECT(\"RC[-4]\",0),\"_programs\"";
				str = createValidation(str);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// From column 6, RC[-5] reaches the location and RC[-1] reaches the program. Those are
			// the two parts that addALLBatchesHiddenSheet joins before "_batches".
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_BATCH_HEADER))) {
				String str = "INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-1]\",0),\"_batches\"";
				str = createValidation(str);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// From column 7, RC[-6], RC[-2] and RC[-1] reach the location, the program and the
			// batch. That matches the order in which the seat type names are concatenated.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(SEAT_TYPE_HEADER))) {
				String str = "INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_seatType\"";
				str = createValidation(str);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// The hall ticket, distribution mode, start time, centre type, mapping, Yes/No and
			// approver columns all use their own header code as the defined name.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(HALL_TICKET_REQUIRED_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(HALL_TICKET_REQUIRED_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(HALL_TICKET_DISTRIBUTION_MODE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(HALL_TICKET_DISTRIBUTION_MODE_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(START_TIME_FOR_FIRST_BATCH_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(START_TIME_FOR_FIRST_BATCH_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(CENTER_TYPE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CENTER_TYPE_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// From column 17, RC[-1] reaches the centre type column. Its code value plus "_center"
			// forms the names written in addALLCenterToHiddenSheet.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(CENTERS_HEADER))) {
				String str = "INDIRECT(\"RC[-1]\",0),\"_center\"";
				str = createValidation(str);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// From column 18, RC[-17], RC[-13] and RC[-12] reach columns 1, 5 and 6, which are the
			// location, the program and the batch. Those are the parts of the "_feeplan" names.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(FEE_PLAN_HEADER))) {
				String str = "INDIRECT(\"RC[-17]\",0),INDIRECT(\"RC[-13]\",0),INDIRECT(\"RC[-12]\",0),\"_feeplan\"";
				str = createValidation(str);
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_MAPPING_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(STUDENT_MAPPING_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(STUDENT_CAN_SELECT_CENTER_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(STUDENT_CAN_SELECT_CENTER_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(PARTIAL_SELECTION_OF_ASSESSMENT_EVENT_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PARTIAL_SELECTION_OF_ASSESSMENT_EVENT_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// Approvers come from a single location-scoped row, so this column does not depend on
			// any other column.
			if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(APPROVER_NAME_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(APPROVER_NAME_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i-1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			
			// The counter stays in step with i because it is incremented exactly once per header,
			// after all checks.
			columnCount++;
		}
		
		
		// Pre-fills the first data row. Every column gets an empty cell, and the template name
		// column gets the marker text.
		int j = 1;
		XSSFRow courseROW = xssfEntrySheet.createRow(j++);
		int k = 0;
		for (String header : headerSheet) {
			XSSFCell newCell = courseROW.createCell(k++);
			// The marker text is the same name passed to generateExcelFile, and it sits in column
			// 0.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
				newCell.setCellValue("ImportAssessmentGroupDetailTemplate");
			}
		}
		
		// Hides the template name column, which is column 0 in headerSheet, so users do not edit
		// the marker.
		xssfEntrySheet.setColumnHidden(0, true);
		// The in-memory workbook is handed to the inherited generateExcelFile, and its return
		// value becomes the result.
		return generateExcelFile("ImportAssessmentGroupDetailTemplate", xssfWorkBook);
	}

}
