/*
 * Builds the period upload workbook: an entry sheet whose header labels come from loader header
 * records, and a very hidden sheet of lookup rows, each exposed as a workbook defined name.
 * genrate loads the user's academy locations, their programs, the programs' batches, all academic
 * terms and their registration setups, and groups each child list into a map keyed by its parent
 * id. It then calls the hidden-sheet writers in a fixed order. The writers share the workbook
 * fields and the hiddenSheetRowCount cursor, and each takes the next row. Finally it styles each
 * header cell and attaches list validations that point at those names, some through INDIRECT so
 * that a column's choices depend on cells to its left.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.ProgramPeriodRankBasis;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ComputerUserArea;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.PeriodYear;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ComputerUserAreaService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PeriodYearService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.ResourceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * This class is used to generate the Upload template for Period information
 * upload.
 * 
 */
@Component
public class PeriodTemplateGenerator extends CommonLoaderTemplate {

	/**
	 * Supplies the academy location ids that scope the template; genrate uses them both to load
	 * the locations and to query their programs.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private InternalResourceService internalResourceService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private AcademicTermService academicTermService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private PeriodYearService periodYearService;

	@Autowired
	private RegistrationTermSetupDetailService registrationtermsetupdetailservice;

	@Autowired
	private ComputerUserAreaService computerUserAreaService;

	@Autowired
	private ResourceService resourceService;

	/**
	 * Provides two maps for the "period" loader code: header code to label, and label to
	 * LoaderHeader record. The second one decides mandatory colouring and column visibility in
	 * genrate.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Loader header codes
	 */
	private static final String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION_HEADER";
	/**
	 * Codes are only keys into loaderCodeLabelMap. Header cells and dropdowns are matched by the
	 * label each code maps to, compared with equalsIgnoreCase.
	 */
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String PROGRAM_PERIOD_HEADER = "PROGRAM_PERIOD_HEADER";
	private static final String PRINT_NAME_HEADER = "PRINT_NAME_HEADER";
	private static final String ACADEMIC_TERM_HEADER = "ACADEMIC_TERM_HEADER";
	private static final String PERIOD_YEAR_HEADER = "PERIOD_YEAR_HEADER";
	private static final String IS_LAST_PERIOD_OF_PROGRAM_HEADER = "IS_LAST_PERIOD_OF_PROGRAM_HEADER";
	private static final String OPTIONAL_PERIOD_HEADER = "OPTIONAL_PERIOD_HEADER";
	private static final String START_DATE_HEADER = "START_DATE_HEADER";
	private static final String END_DATE_HEADER = "END_DATE_HEADER";
	private static final String PERIOD_RANK_BASIS_HEADER = "PERIOD_RANK_BASIS_HEADER";
	private static final String MINIMUM_COURSES_HEADER = "MINIMUM_COURSES_HEADER";
	private static final String MAXIMUM_COURSES_HEADER = "MAXIMUM_COURSES_HEADER";
	private static final String MINIMUM_CREDITS_HEADER = "MINIMUM_CREDITS_HEADER";
	private static final String MAXIMUM_CREDITS_HEADER = "MAXIMUM_CREDITS_HEADER";
	private static final String MINIMUM_CREDITS_FOR_PROMOTION_HEADER = "MINIMUM_CREDITS_FOR_PROMOTION_HEADER";
	private static final String MINIMUM_SGPA_FOR_PROMOTION_HEADER = "MINIMUM_SGPA_FOR_PROMOTION_HEADER";
	private static final String MINIMUM_CGPA_FOR_PROMOTION_HEADER = "MINIMUM_CGPA_FOR_PROMOTION_HEADER";
	private static final String MINIMUM_RESIDENCE_CREDIT_HEADER = "MINIMUM_RESIDENCE_CREDIT_HEADER";
	private static final String REGISTRATION_PROCESS_REQUIRED_HEADER = "REGISTRATION_PROCESS_REQUIRED_HEADER";
	private static final String REGISTRATION_SETUP_HEADER = "REGISTRATION_SETUP_HEADER";
	private static final String LAST_DATE_OF_ENROLLMENT_HEADER = "LAST_DATE_OF_ENROLLMENT_HEADER";
	/**
	 * The two cell values of the yesornonames row, in this order, so the Yes/No dropdown lists Yes
	 * first.
	 */
	private static final String YES = "Yes";
	private static final String NO = "No";
	private static final String OFFERED_AT_ACADEMY_LOCATION_HEADER = "OFFERED_AT_ACADEMY_LOCATION_HEADER";
	private static final String HOME_ROOM_HEADER = "HOME_ROOM_HEADER";
	private static final String CUA_COMPUTER_USER_AREA_HEADER = "CUA_COMPUTER_USER_AREA_HEADER";
	private static final String ENROLLED_DIRECTLY_HEADER = "ENROLLED_DIRECTLY_HEADER";
	private static final String SPECIALIZATION_REQUIRED_HEADER = "SPECIALIZATION_REQUIRED_HEADER";
	/**
	 * Loader code passed to both loaderHeaderService lookups in genrate to select this template's
	 * header records and labels.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "period";

	/**
	 * Row cursor shared by all the hidden-sheet writers. Each writer builds its row at this index
	 * and advances it once it has written cells. genrate resets it to 0 at the start.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Workbook and sheet fields are replaced on every genrate call and read by every hidden-sheet
	 * writer, so a writer works only after genrate has created them. genrate is synchronized so
	 * that two calls on this instance cannot interleave on these fields or on the row cursor.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;

	/**
	 * List of special characters
	 */
	private static final String[] SPECIAL_CHARACTERS = { " ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=",
			"^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "[", "]", "–", "—" };

	/**
	 * Underscore which replaces special characters in defined names
	 */
	private static final String UNDERSCORE = "_";
	/**
	 * Fixed defined names of single lookup rows. Each must equal the string later passed to
	 * createFormulaListConstraint for its column. Per-parent rows (programs, batches, registration
	 * setups) instead get names built from the parent's text.
	 */
	private static final String AL_NAMES = "academylocations";
	private static final String ACADEMIC_TERMS = "academicterms";
	private static final String YES_OR_NO_NAMES = "yesornonames";
	private static final String PERIOD_YEAR = "periodyear";
	private static final String RANK_BASIS = "rankbasis";
	private static final String OFFERED_AL = "offeredacademylocations";
	private static final String COMPUTER_USER_AREA = "computeruserarea";
	private static final String HOME_ROOM = "homeroom";

	/**
	 * This method adds Academy Locations to hidden sheet in the tempalte.
	 * 
	 * @param academyLocations
	 */
	private void addALLAcademyLocationsHiddenSheet(List<AcademyLocation> academyLocations) {
		// Writes one row of "Academy-Location" strings and defines academylocations over it. The
		// same text ends up in the entry sheet's location column, and the program and batch range
		// names are built from it, so this format must match those builders. Example: with the
		// cursor at 0 and three locations, cells A1 to C1 are filled and the name refers to
		// hiddenDataSheet!$A$1:$C$1.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedALRow = xssfWorkBook.createName();
		namedALRow.setNameName(AL_NAMES);
		XSSFCell lastCell = null;
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				String alForhideenSheet = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			// The cursor is a zero-based row index while A1 references are one-based, hence the
			// +1. lastCell cannot be null here because the list has at least one element.
			// convertNumToColString turns the last column index into letters, for example 2 into
			// C.
			namedALRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no locations the name refers to the empty first cell of its own row.
			namedALRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * This method adds Programs to hidden sheet in the tempalte.
	 * 
	 * @param academyLocations
	 * @param progMap
	 */
	private void addALLProgramsHiddenSheet(List<AcademyLocation> academyLocations,
			Map<Long, List<WSNameValue>> progMap) {
		// Writes one row per location, in the same order as the academylocations row. progMap is
		// keyed by the second id of each program as grouped in genrate, and is read here with
		// location ids.
		for (AcademyLocation academyLocation : academyLocations) {
			List<WSNameValue> progarms = progMap.get(academyLocation.getId());
			// A row and a name are created for every location. A location without programs gets
			// the empty first cell of its row.
			XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedPRGRow = xssfWorkBook.createName();
			// The name is the location cell text plus "_programs", so the Program column's
			// INDIRECT can rebuild it from the location picked one column to its left. Example:
			// "North Academy-Main" gives "North Academy-Main_programs", which the replacement
			// passes turn into "North_Academy_Main_programs". Names built for different locations
			// must stay distinct, because each createName adds a separate defined name.
			String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName()
					+ "_programs";
			for (String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			// Second pass after the SPECIAL_CHARACTERS list: any whitespace, hyphen, forward or
			// back slash, round, square or curly bracket, dot, comma, semicolon or colon also
			// becomes an underscore.
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedPRGRow.setNameName(replaceStr);
			XSSFCell lastCell = null;
			if (progarms != null && !progarms.isEmpty()) {
				for (int i = 0; i < progarms.size(); i++) {
					WSNameValue program = progarms.get(i);
					// Cells hold "code//value". This is the text the user picks in the Program
					// column, and the batch range names below embed the same text.
					String prgForhideenSheet = program.getCode() + "//" + program.getValue();
					lastCell = xhiddenSheetRow.createCell(i);
					lastCell.setCellValue(prgForhideenSheet);
				}
				namedPRGRow
						.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				namedPRGRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * This method adds batches to hidden sheet in the tempalte.
	 * 
	 * @param academyLocations
	 * @param progMap
	 * @param batchMap
	 */
	private void addALLBatchesHiddenSheet(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap,
			Map<Long, List<WSNameValue>> batchMap) {
		// Walks the locations and their programs in the same nested order as the program rows. A
		// location without programs adds no batch rows. batchMap is read with program ids.
		for (AcademyLocation academyLocation : academyLocations) {
			List<WSNameValue> programs = progMap.get(academyLocation.getId());
			if (programs != null && !programs.isEmpty()) {
				for (WSNameValue program : programs) {
					List<WSNameValue> batches = batchMap.get(program.getId());
					// As with programs, a name is created for every program; one without
					// batches gets the empty first cell of its row.
					XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					Name namedbatchRow = xssfWorkBook.createName();
					// The name is the location text, then the program text "code//value", then
					// "_batches", with no separator between them. This mirrors the Batch column
					// formula, which joins the cells two and one to its left. Example:
					// "North-Main" and "P1//BSc" give "North-MainP1//BSc_batches", and the
					// replacement passes turn that into "North_MainP1__BSc_batches".
					String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName()
							+ program.getCode() + "//" + program.getValue() + "_batches";
					for (String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
					namedbatchRow.setNameName(replaceStr);
					if (batches != null && batches.size() > 0) {
						XSSFCell lastCell = null;
						for (int i = 0; i < batches.size(); i++) {
							WSNameValue batch = batches.get(i);
							// Batch cells hold only the batch value, with no code prefix. That
							// value is what the Batch column stores.
							String batchhideenSheet = batch.getValue();
							lastCell = xhiddenSheetRow.createCell(i);
							lastCell.setCellValue(batchhideenSheet);
						}
						namedbatchRow.setRefersToFormula(
								"hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
										+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
										+ (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else {
						namedbatchRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
			}
		}
	}

	/**
	 * This method adds Academic terms to hidden sheet in the tempalte.
	 * 
	 * @param academicTermList
	 */
	private void addALLAcademicTermToHiddenSheet(List<AcademicTerm> academicTermList) {
		// One row of academic term values, named academicterms. These values are what the Academic
		// Term column holds, and the Registration Setup dropdown reads that column back.
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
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
			namedAcademibTermRow
					.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no terms the name still resolves, to the blank first cell of its row, and the
			// cursor still moves on.
			namedAcademibTermRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * This method adds Registration Setups to hidden sheet in the tempalte.
	 * 
	 * @param academicTermList
	 * @param regSetupMap
	 */
	private void addALLRegistrationSetupNameHiddenSheet(List<AcademicTerm> academicTermList,
			Map<Long, List<WSNameValue>> regSetupMap) {
		// Writes one row per academic term, in academicTermList order, holding the setup values
		// grouped under that term's id. A term with no setups gets a name over a single blank
		// cell.
		for (AcademicTerm ac : academicTermList) {
			List<WSNameValue> subdepartmentList = regSetupMap.get(ac.getId());
			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRangeRow = xssfWorkBook.createName();
			String rangeName = null;
			// The name is "DEPT_" + term value + "_subDepartments", the same pieces the
			// Registration Setup column joins around the Academic Term cell. Example: "Term 1"
			// gives "DEPT_Term_1_subDepartments". A term with a null value leaves rangeName null,
			// and the replace loop below needs it to be non-null.
			if (ac.getValue() != null) {
				rangeName = "DEPT_" + ac.getValue() + "_subDepartments";
			}
			for (String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}
			rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);

			namedRangeRow.setNameName(rangeName);
			if (subdepartmentList != null && !subdepartmentList.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < subdepartmentList.size(); i++) {
					WSNameValue registrationSetup = subdepartmentList.get(i);
					String subdepartmentForhideenSheet = registrationSetup.getValue();
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(subdepartmentForhideenSheet);
				}
				namedRangeRow
						.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
								+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
								+ (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				namedRangeRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * This method adds (Yes/No) options to hidden sheet in the template.
	 * 
	 */
	private void addALLYesOrNoToHiddenSheet() {
		// The list always has exactly two entries, so lastCell is set and the name covers columns
		// A to B of its row.
		List<String> yesornonames = new ArrayList<String>();
		yesornonames.add(YES);
		yesornonames.add(NO);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name yesornoRow = xssfWorkBook.createName();
		yesornoRow.setNameName(YES_OR_NO_NAMES);
		XSSFCell lastCell = null;
		for (int i = 0; i < yesornonames.size(); i++) {
			String withdraw = yesornonames.get(i);
			lastCell = xhiddenSheetRow.createCell(i);
			lastCell.setCellValue(withdraw);
		}
		yesornoRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
				+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		hiddenSheetRowCount++;

	}

	/**
	 * This method adds Period Rank basis to hidden sheet in the tempalte.
	 * 
	 */
	private void addALLPeriodRankBasisToHiddenSheet() {
		// Rank basis choices come from the ProgramPeriodRankBasis list, and each cell holds
		// getCodeValue of one entry.
		List<ProgramPeriodRankBasis> periodRankBasis = ProgramPeriodRankBasis.getProgramPeriodRankBasis();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name rankbasisRow = xssfWorkBook.createName();
		rankbasisRow.setNameName(RANK_BASIS);
		if (periodRankBasis.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < periodRankBasis.size(); i++) {
				ProgramPeriodRankBasis programPeriodRankBasis = periodRankBasis.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(programPeriodRankBasis.getCodeValue());
			}
			rankbasisRow
					.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
							+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
							+ (hiddenSheetRowCount + 1));
		} else {
			rankbasisRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
		}
		// Advances even when the list is empty, leaving a blank row.
		hiddenSheetRowCount++;

	}

	/**
	 * This method adds Period Year to hidden sheet in the tempalte.
	 * 
	 */
	private void addALLPeriodYearToHiddenSheet() {
		// The list from findAll is sorted in place, case-insensitively by item value, so the
		// dropdown lists years alphabetically whatever their case. An item with a null value would
		// fail in toLowerCase.
		List<PeriodYear> periodYearList = periodYearService.findAll();
		Collections.sort(periodYearList, (c1, c2) -> c1.getItemValue().toLowerCase().compareTo(c2.getItemValue().toLowerCase()));
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name periodYearRow = xssfWorkBook.createName();
		periodYearRow.setNameName(PERIOD_YEAR);
		if (periodYearList.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < periodYearList.size(); i++) {
				PeriodYear periodYear = periodYearList.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(periodYear.getItemValue());
			}
			periodYearRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
		} else {
			periodYearRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
		}
		hiddenSheetRowCount++;
	}

	/**
	 * This method adds Offered at Academy Locations to hidden sheet in the tempalte.
	 * 
	 */
	private void addALLOfferedAtAcademyLocationsHiddenSheet() {
		// Loads active locations with all three arguments null, not through the user's location
		// ids used for the academylocations row. The two rows are therefore built from separate
		// queries, though both use the same "Academy-Location" text format.
		List<AcademyLocation> academyLocations = academyLocationService.findActiveAcademyLocations(null, null, null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name offeredALRow = xssfWorkBook.createName();
		offeredALRow.setNameName(OFFERED_AL);
		XSSFCell lastCell = null;
		if (academyLocations != null && !academyLocations.isEmpty()) {
			for (int i = 0; i < academyLocations.size(); i++) {
				AcademyLocation academyLocation = academyLocations.get(i);
				String alForhideenSheet = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			offeredALRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			offeredALRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * This method adds Computer User Area to hidden sheet in the tempalte.
	 * 
	 */
	private void addALLComputerUserAreaHiddenSheet() {
		// One cell per computer user area, holding its item value, forms the computeruserarea row
		// behind the CUA column.
		List<ComputerUserArea> cuaList = computerUserAreaService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name offeredALRow = xssfWorkBook.createName();
		offeredALRow.setNameName(COMPUTER_USER_AREA);
		XSSFCell lastCell = null;
		if (cuaList != null && !cuaList.isEmpty()) {
			for (int i = 0; i < cuaList.size(); i++) {
				ComputerUserArea computerUserArea = cuaList.get(i);
				String alForhideenSheet = computerUserArea.getItemValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			offeredALRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			offeredALRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * This method adds Home Room to hidden sheet in the tempalte.
	 * 
	 */
	private void addALLHomeRoomHiddenSheet() {
		// Classrooms are fetched with both arguments null. Each InternalResource is read through
		// the Resource type, and its name fills one cell of the homeroom row.
		List<InternalResource> classRoomList = internalResourceService.findAllClassRoomForCourseCoverage(null, null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name offeredALRow = xssfWorkBook.createName();
		offeredALRow.setNameName(HOME_ROOM);
		XSSFCell lastCell = null;
		if (classRoomList != null && !classRoomList.isEmpty()) {
			for (int i = 0; i < classRoomList.size(); i++) {
				Resource classRoom = classRoomList.get(i);
				String alForhideenSheet = classRoom.getName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(alForhideenSheet);
			}
			offeredALRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1) + ":$"
					+ CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			offeredALRow.setRefersToFormula("hiddenDataSheet" + "!$A$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * This method is used to generate loader excel file
	 */
	public synchronized String genrate(Boolean isSchool) {
		// The reset must come before any writer runs, since the previous call left the cursor at
		// its own final row count. A fresh workbook is also created, so no cells or names carry
		// over between calls.
		hiddenSheetRowCount = 0;

		xssfWorkBook = new XSSFWorkbook();
		// Sheet order matters: EntrySheet is index 0 and hiddenDataSheet is index 1, which
		// setSheetVisibility(1, ...) relies on. Every name formula refers to hiddenDataSheet by
		// this exact sheet name.
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");

		List<Long> academyLocaitonIds = academiaHelper.getUserAcademyLocationIds();

		// The ids are copied into a set to drop duplicates for the location lookup, while the
		// original list still goes to the program query.
		Set<Long> alIds = new HashSet<>();
		alIds.addAll(academyLocaitonIds);

		List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(alIds, null, null);

		List<Long> progIds = new ArrayList<>();
		List<Long> batchId = new ArrayList<>();
		List<Long> regSetupId = new ArrayList<>();
		Map<Long, List<WSNameValue>> progMap = new HashMap<>();
		Map<Long, List<WSNameValue>> batchMap = new HashMap<>();
		Map<Long, List<WSNameValue>> regSetupMap = new HashMap<>();

		// Each program is grouped under its second id. progMap is later read with location ids, so
		// a program appears only under the location matching that key. Lists keep the query order,
		// which becomes the dropdown order. progIds collects every program id for the batch query.
		List<NameValueModel> progarms = programService.findByAcademyLocationIdLoader(academyLocaitonIds);
		if (progarms != null && !progarms.isEmpty()) {
			progarms.stream().forEach(program -> {
				progIds.add(program.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(program.getId());
				wsNameValue.setCode(program.getCode());
				wsNameValue.setValue(program.getValue());
				if (!progMap.containsKey(program.getSecondId())) {
					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					progMap.put(program.getSecondId(), list);
				} else {
					progMap.get(program.getSecondId()).add(wsNameValue);
				}
			});
		}

		// Batches are grouped the same way by second id and are later read with program ids.
		List<NameValueModel> batches = batchService.findAllBatchByProgramIdLoader(progIds);
		if (batches != null && !batches.isEmpty()) {
			batches.stream().forEach(batch -> {
				batchId.add(batch.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(batch.getId());
				wsNameValue.setValue(batch.getValue());
				if (!batchMap.containsKey(batch.getSecondId())) {
					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					batchMap.put(batch.getSecondId(), list);
				} else {
					batchMap.get(batch.getSecondId()).add(wsNameValue);
				}
			});
		}

		// All academic terms are loaded with no location filter, and their ids scope the
		// registration setup query.
		List<AcademicTerm> academicTermList = academicTermService.findAll();

		Set<Long> academicTermIds = new HashSet<>();
		academicTermList.forEach(academicTerm -> academicTermIds.add(academicTerm.getId()));

		List<NameValueModel> registrationSetupList = registrationtermsetupdetailservice
				.findRegistrationSetupForLoaderByAcademicTerm(academicTermIds);
		// Setups are grouped by second id and later read with academic term ids, so each term's
		// row lists only the setups keyed to it.
		if (registrationSetupList != null && !registrationSetupList.isEmpty()) {
			registrationSetupList.stream().forEach(setup -> {
				regSetupId.add(setup.getId());
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setId(setup.getId());
				wsNameValue.setValue(setup.getValue());
				if (!regSetupMap.containsKey(setup.getSecondId())) {
					List<WSNameValue> list = new ArrayList<>();
					list.add(wsNameValue);
					regSetupMap.put(setup.getSecondId(), list);
				} else {
					regSetupMap.get(setup.getSecondId()).add(wsNameValue);
				}
			});
		}

		// Writer order fixes the hidden rows: row 0 locations, one row per location for programs,
		// one per program for batches, then terms, yes/no, rank basis, period year, one row per
		// term for setups, then offered locations, user areas and home rooms. Example: with 2
		// locations, 3 programs and 4 terms, programs take rows 1 to 2, batches 3 to 5, terms 6,
		// yes/no 7, rank basis 8, period year 9, and setups 10 to 13. Each name is built from the
		// cursor at write time.
		addALLAcademyLocationsHiddenSheet(academyLocations);
		addALLProgramsHiddenSheet(academyLocations, progMap);
		addALLBatchesHiddenSheet(academyLocations, progMap, batchMap);
		addALLAcademicTermToHiddenSheet(academicTermList);
		addALLYesOrNoToHiddenSheet();
		addALLPeriodRankBasisToHiddenSheet();
		addALLPeriodYearToHiddenSheet();
		addALLRegistrationSetupNameHiddenSheet(academicTermList, regSetupMap);
		addALLOfferedAtAcademyLocationsHiddenSheet();
		addALLComputerUserAreaHiddenSheet();
		addALLHomeRoomHiddenSheet();
		

		/**
		 * Get all loader headers and add to the generated loader
		 * template.
		 */
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
				IMPORT_UTILITY_MASTER_CODE);

		/**
		 * Add header to the sheet.
		 */
		String headerArray[] = { loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER),
				loaderCodeLabelMap.get(PROGRAM_HEADER), loaderCodeLabelMap.get(BATCH_HEADER),
				loaderCodeLabelMap.get(PROGRAM_PERIOD_HEADER), loaderCodeLabelMap.get(PRINT_NAME_HEADER),
				loaderCodeLabelMap.get(ACADEMIC_TERM_HEADER), loaderCodeLabelMap.get(PERIOD_YEAR_HEADER),
				loaderCodeLabelMap.get(IS_LAST_PERIOD_OF_PROGRAM_HEADER),
				loaderCodeLabelMap.get(OPTIONAL_PERIOD_HEADER), loaderCodeLabelMap.get(START_DATE_HEADER),
				loaderCodeLabelMap.get(END_DATE_HEADER), loaderCodeLabelMap.get(PERIOD_RANK_BASIS_HEADER),
				loaderCodeLabelMap.get(SPECIALIZATION_REQUIRED_HEADER),
				loaderCodeLabelMap.get(MINIMUM_COURSES_HEADER), loaderCodeLabelMap.get(MAXIMUM_COURSES_HEADER),
				loaderCodeLabelMap.get(MINIMUM_CREDITS_HEADER), loaderCodeLabelMap.get(MAXIMUM_CREDITS_HEADER),
				loaderCodeLabelMap.get(MINIMUM_CREDITS_FOR_PROMOTION_HEADER),
				loaderCodeLabelMap.get(MINIMUM_SGPA_FOR_PROMOTION_HEADER),
				loaderCodeLabelMap.get(MINIMUM_CGPA_FOR_PROMOTION_HEADER),
				loaderCodeLabelMap.get(REGISTRATION_PROCESS_REQUIRED_HEADER),
				loaderCodeLabelMap.get(REGISTRATION_SETUP_HEADER),
				loaderCodeLabelMap.get(LAST_DATE_OF_ENROLLMENT_HEADER),
				loaderCodeLabelMap.get(ENROLLED_DIRECTLY_HEADER),
				loaderCodeLabelMap.get(OFFERED_AT_ACADEMY_LOCATION_HEADER),
				loaderCodeLabelMap.get(CUA_COMPUTER_USER_AREA_HEADER),
				loaderCodeLabelMap.get(MINIMUM_RESIDENCE_CREDIT_HEADER), loaderCodeLabelMap.get(HOME_ROOM_HEADER) };

		// Column order follows headerArray, zero-based: Academy Location is column 0 (A), Program
		// 1, Batch 2, Academic Term 5 (F) and Registration Setup 21 (V), with 28 columns in all.
		// The relative INDIRECT offsets below depend on these positions. Every code needs a label,
		// because a null header would fail at its first equalsIgnoreCase.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		// This first style is replaced in every branch below, so each header cell ends up with its
		// own new style.
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints(25f);
		// Columns are 19 characters wide unless Excel resizes them. The header row is 25 points
		// tall so wrapped labels fit.
		xssfEntrySheet.setDefaultColumnWidth(19);
		// The white bold font goes on coloured headers. The black bold font below goes on the
		// white background of non-mandatory headers.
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

		// The helper builds list validations for the entry sheet. Each constraint is either a
		// defined name or a formula text.
		XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
		// i is the next column to create, so after createCell(i++) the current column is i - 1.
		// Validations cover zero-based rows firstRow 1, which skips the header row 0, through
		// lastRow 65536.
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;
		int columnCount = 0;
		for (String header : headerArray) {
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);

			/**
			 * Styling the header with background color and fill pattern
			 */
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			// Yellow group: a fixed light-yellow background with the white font, whatever the
			// LoaderHeader flags say. Columns in this group are never hidden here.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(MINIMUM_COURSES_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(MAXIMUM_COURSES_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(MINIMUM_CREDITS_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(MAXIMUM_CREDITS_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(REGISTRATION_SETUP_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(LAST_DATE_OF_ENROLLMENT_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(ENROLLED_DIRECTLY_HEADER))) {
				xssfCellStyle = xssfWorkBook.createCellStyle();
				xssfCellStyle.setFillBackgroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				xssfCellStyle.setFont(headerFont);
				cell.setCellStyle(xssfCellStyle);
			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_YEAR_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(MINIMUM_CREDITS_FOR_PROMOTION_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(MINIMUM_SGPA_FOR_PROMOTION_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(MINIMUM_CGPA_FOR_PROMOTION_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(OFFERED_AT_ACADEMY_LOCATION_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(HOME_ROOM_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(MINIMUM_RESIDENCE_CREDIT_HEADER))) {
				xssfCellStyle = xssfWorkBook.createCellStyle();

				if (loaderHeader != null && loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(CUA_COMPUTER_USER_AREA_HEADER))) {
				xssfCellStyle = xssfWorkBook.createCellStyle();

				if (loaderHeader != null && loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				} else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}
				if (loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(columnCount, true);
				}
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
			} else {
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

			/**
			 * add Academy Location as dropdown
			 */

			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(AL_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			/**
			 * add Program as dropdown
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
				// The argument text is an R1C1 INDIRECT to the cell one column left, the location,
				// joined with "_programs"; INDIRECT's second argument 0 selects R1C1 reading of
				// "RC[-1]". The list thus follows the location chosen in the same row and matches
				// the names written by addALLProgramsHiddenSheet.
				String str = createValidation("INDIRECT(\"" + "RC[-1]\",0),\"" + UNDERSCORE + "programs\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			/**
			 * add Batch as dropdown
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
				// Joins the cells two and one to the left, location then program, with "_batches",
				// in the same order as the names built in addALLBatchesHiddenSheet. Moving either
				// column away from these offsets breaks the lookup.
				String str = createValidation(
						"INDIRECT(\"" + "RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"" + UNDERSCORE + "batches\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			/**
			 * add Academic Term as dropdown
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMIC_TERM_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(ACADEMIC_TERMS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			/**
			 * add Period Year as dropdown
			 * 
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_YEAR_HEADER))
			) {
				// The periodyear name covers the years sorted in addALLPeriodYearToHiddenSheet.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(PERIOD_YEAR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			/**
			 * add (Yes/No) as dropdown
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(IS_LAST_PERIOD_OF_PROGRAM_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(OPTIONAL_PERIOD_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(REGISTRATION_PROCESS_REQUIRED_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(ENROLLED_DIRECTLY_HEADER))
					|| header.equalsIgnoreCase(loaderCodeLabelMap.get(SPECIALIZATION_REQUIRED_HEADER))) {
				// Five columns share the single yesornonames list.
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(YES_OR_NO_NAMES);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			/**
			 * add Period Rank Basis as dropdown
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_RANK_BASIS_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(RANK_BASIS);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			/**
			 * add Registration Setup as dropdown
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(REGISTRATION_SETUP_HEADER))) {
				// From column 21, RC[-16] reaches column 5, the Academic Term column. The list
				// therefore follows the chosen term through "DEPT_" + term + "_subDepartments".
				// Adding or moving columns between the two changes this offset.
				String str = createValidation(
						"\"DEPT_\"" + ",INDIRECT(\"RC[-16]\",0),\"" + UNDERSCORE + "subDepartments\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}

			/**
			 * Add Offered at Academy locations as dropdown
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(OFFERED_AT_ACADEMY_LOCATION_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(OFFERED_AL);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}

			/**
			 * Add CUA (Computer User Area) as dropdown
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(CUA_COMPUTER_USER_AREA_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(COMPUTER_USER_AREA);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			
			/**
			 * Add Home Room as dropdown
			 */
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(HOME_ROOM_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper
						.createFormulaListConstraint(HOME_ROOM);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}
			// Advanced once per header, so inside the loop body columnCount always equals i - 1,
			// the current column index used by setColumnHidden.
			columnCount++;
		}

		// Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's Unhide list while its
		// defined names still feed the dropdowns.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);

		// Hands the finished workbook and the base name to the inherited generateExcelFile, and
		// returns that call's result.
		return generateExcelFile("PeriodCreationTemplate", xssfWorkBook);
	}
}
