/*
 * Builds an admission import template as an XSSF workbook with two sheets. EntrySheet holds a
 * header row of column labels, styles and per-column dropdown validations. hiddenDataSheet holds
 * one row per list of choices, and each row is exposed as a workbook defined name. A generate
 * method resets the shared row cursor, creates both sheets, fills the hidden sheet through
 * CommonCodeImportUtility and the private writers in a fixed order, lays out the header row and
 * hands the workbook to generateExcelFile. Dependent dropdowns read cells to their left through
 * INDIRECT, and the matching hidden-sheet names are built from those same values, joined in order
 * with special characters turned into underscores.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.ImportUtilityMasterService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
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
import org.springframework.stereotype.Component;

/**
 * Spring keeps one shared instance of a component by default, so the workbook, sheet and cursor
 * fields are shared by every caller. Each generate method overwrites them at its start and is
 * synchronized, so two builds never write into the same workbook at once.
 */
@Component
public class DirectAdmissionStudentTemplateGenerator extends CommonLoaderTemplate{

	/**
	 * Loader header codes. Each is looked up in the code-to-label map to get the text shown in the
	 * header row. ID_TYPE_HEADER, DISABILITIES_HEADER, SOURCE_OF_ENQUIRY_HEADER and
	 * CURRENT_EDUCATION_INTERVENTIONS_HEADER also serve, as they stand, as the defined-name text
	 * of their own lists.
	 */
	private static final String EXTERNAL_SYSTEM_REFERENCE_3_HEADER = "EXTERNAL_SYSTEM_REFERENCE_3_HEADER";
	private static final String EXTERNAL_SYSTEM_REFERENCE_2_HEADER = "EXTERNAL_SYSTEM_REFERENCE_2_HEADER";
	private static final String EXTERNAL_SYSTEM_REFERENCE_1_HEADER = "EXTERNAL_SYSTEM_REFERENCE_1_HEADER";
	private static final String HOSTEL_REQUIRED_HEADER =  "HOSTEL_REQUIRED_HEADER";
	private static final String FEE_PLAN_RULE_HEADER = "FEE_PLAN_RULE_HEADER";
	private static final String VALID_TILL_HEADER = "VALID_TILL_HEADER";
	private static final String ADMISSION_DATE_HEADER = "ADMISSION_DATE_HEADER";
	private static final String NATIONAL_ID_HEADER = "NATIONAL_ID_HEADER";
	private static final String DOMICILE_HEADER =  "DOMICILE_HEADER";
	private static final String RELIGION_HEADER = "RELIGION_HEADER";
	private static final String CAST_CATEGORY_HEADER = "CAST_CATEGORY_HEADER";	
	private static final String CATEGORY_HEADER = "CATEGORY_HEADER";
	private static final String BLOOD_GROUP_HEADER = "BLOOD_GROUP_HEADER";
	private static final String PRINT_NAME_HEADER = "PRINT_NAME_HEADER";
	private static final String DATE_OF_SUBMISSION_HEADER = "DATE_OF_SUBMISSION_HEADER";
	private static final String SECTION_HEADER =  "SECTION_HEADER";
	private static final String PERIOD_HEADER=  "PERIOD_HEADER";
	private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
	private static final String BATCH_HEADER =  "BATCH_HEADER";
	private static final String PROGRAM_HEADER= "PROGRAM_HEADER";
	private static final String ACADEMY_LOCATION_HEADER =  "ACADEMY_LOCATION_HEADER";
	private static final String ALTERNATE_EMAIL_ID_HEADER = "ALTERNATE_EMAIL_ID_HEADER";
	private static final String EMAIL_ID_HEADER =  "EMAIL_ID_HEADER";
	private static final String CELL_NO_HEADER = "CELL_NO_HEADER";
	private static final String CELL_COUNTRY_CODE_HEADER = "CELL_COUNTRY_CODE_HEADER";
	private static final String NATIONALITY_HEADER =  "NATIONALITY_HEADER";
	private static final String COUNTRY_HEADER =  "COUNTRY_HEADER";
	private static final String DATE_OF_BIRTH_HEADER = "DATE_OF_BIRTH_HEADER";
	private static final String GENDER_HEADER =  "GENDER_HEADER";
	private static final String ADVISOR_HEADER =  "ADVISOR_HEADER";
	private static final String MIDDLE_NAME_HEADER = "MIDDLE_NAME_HEADER";
	private static final String LAST_NAME_HEADER =  "LAST_NAME_HEADER";
	private static final String FIRST_NAME_HEADER = "FIRST_NAME_HEADER";
	private static final String APPLICATION_ID_HEADER =  "APPLICATION_ID_HEADER";
	private static final String SALUTATION_HEADER =  "SALUTATION_HEADER";
	private static final String ALTERNATE_CELL_COUNTRY_CODE_HEADER = "ALTERNATE_CELL_COUNTRY_CODE_HEADER";
	private static final String ALTERNATE_CELL_NO_HEADER = "ALTERNATE_CELL_NO_HEADER";
	/**
	 * Prefix of every absolute range written for a defined name. The sheet part must equal the
	 * name given to the second sheet in both generate methods, or every name points at a sheet
	 * that does not exist.
	 */
	private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
	private static final String MODE_OF_DELIVERY_HEADER = "MODE_OF_DELIVERY_HEADER";
	private static final String PROGRAM_STATUS_HEADER = "PROGRAM_STATUS_HEADER";
	private static final String SOURCE_OF_ENQUIRY_HEADER = "SOURCE_OF_ENQUIRY_HEADER";
	private static final String ID_TYPE_HEADER = "ID_TYPE_HEADER";
	private static final String DISABILITIES_HEADER = "DISABILITIES_HEADER";
	private static final String CURRENT_EDUCATION_INTERVENTIONS_HEADER = "CURRENT_EDUCATION_INTERVENTIONS_HEADER";
	private static final String FULL_ADDRESS_HEADER =  "FULL_ADDRESS_HEADER";
	private static final String ADDRESS_COUNTRY_HEADER =  "ADDRESS_COUNTRY_HEADER";
	private static final String STATE_HEADER =  "STATE_HEADER";
	private static final String CITY_ADDRESS_HEADER =  "CITY_ADDRESS_HEADER";
	private static final String PINCODE_HEADER = "PINCODE_HEADER";
	/**
	 * Unlike the other codes, this value has no _HEADER suffix. The text itself is the key looked
	 * up in the code-to-label map, so it must match the loader code exactly.
	 */
	private static final String SCHOOL_ATTENDANCE_START_DATE_HEADER = "SCHOOL_ATTENDANCE_START_DATE";



	/**
	 * Lookup services for the hidden lists. Each private writer queries one or more of them, and
	 * the results become rows of hiddenDataSheet.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private BatchService batchService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private StaffService staffService;
	@Autowired
	private SectionGroupService sectionGroupService;
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	/**
	 * Supplies, for a terminology flag and a loader code, two maps: code to label for the header
	 * text, and label to LoaderHeader for the mandatory and visible flags.
	 */
	@Autowired
	LoaderHeaderService loaderHeaderService;
	@Autowired
	ImportUtilityMasterService importUtilityMasterService;
	@Autowired
	private ProgramGroupDetailsService programGroupDetailsService;
	@Autowired
	private IDTypeService idTypeService;
	@Autowired
	private DropDownService dropDownService;
	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;
	@Autowired
	private EnquirySourceService enquirySourceService;
	@Autowired
	private CountryService countryService;
	@Autowired
	private CountryRegionService countryRegionService;
	@Autowired
	private CityService cityService;

	/**
	 * 0-based index of the next free row on hiddenDataSheet, shared by every writer. A writer
	 * creates its row at this index, builds its formula from index + 1, and must advance the
	 * cursor once it has used the row. Both generate methods reset it to 0 before writing.
	 */
	int hiddenSheetRowCount = 0;
	/**
	 * Replaced by each generate call. The private writers reach the workbook and both sheets only
	 * through these fields, so none of them can run before a generate method has created the
	 * sheets.
	 */
	private XSSFWorkbook xssfWorkBook = null;
	private XSSFSheet xssfEntrySheet = null;
	private XSSFSheet xhiddenDataSheet = null;
	/**
	 * Format code handed to DataFormat for the date columns: four-digit year, then two-digit month
	 * and day, joined by hyphens.
	 */
	private static  final String DATE_FORMAT = "yyyy-MM-dd";
	/**
	 * Defined-name texts that the fixed-list validations use as their source. hostel_options and
	 * advisor are created by writers in this class. No writer here defines the others, so each of
	 * those dropdowns resolves only if a name with exactly this text exists in the workbook.
	 */
	private static final String SALUTATION = "salutationName";
	private static final String GENDER = "gender";
	private static final String COUNTRY = "country";
	private static final String NATIONALITY = "nationality";

	private static final String DOMICILE = "domicile";

	private static final String ADVISOR =  "advisor";
	private static final String HOSTEL_OPTIONS =  "hostel_options";
	private static final String ACADEMYLOCATION =  "academyLocation";
	private static final String BLOOD_GROUP = "bloodGroup";
	private static final String CELL_COUNTRY_CODE =  "CellCountryCode";
	private static final String CAST_CATEGORY =  "CastCategory";
	private static final String RELIGION =  "ReligionName";

	private static final String ALTERNATE_CELL_COUNTRY_CODE= "AlternateCellCountryCode";
	/**
	 * Literal substrings replaced one after another by an underscore when a label is turned into a
	 * defined-name text. The list includes a few non-ASCII dash and quote characters written as
	 * Unicode escapes. Different labels can map to the same text, for example "A-B" and "A B" both
	 * become "A_B", which is why some writers keep a record of texts already used.
	 */
	private static final String SPECIAL_CHARACTERS[] = new String[] {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^","*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "[", "]", "\u2015", "\u275c", "\u02bc", "\u2013", "\u2014" };
	private static final String UNDERSCORE =  "_";
	/**
	 * Loader code passed with the terminology flag to loaderHeaderService to select the header
	 * entries for this template.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE =  "bulkadmission"; 


	/**
	 * Writes the location's programs on the current cursor row as "code//name" cells, defines the
	 * name <location>_programs over them, and returns the programs that drive the later lists.
	 * Example: with the cursor at 13 and three programs, cells A to C of sheet row 14 are filled,
	 * so the name refers to hiddenDataSheet!$A$14:$C$14. With no programs the name gets no formula
	 * and the cursor is not advanced, so the next writer uses this same row index.
	 */
	@SuppressWarnings("unused")
	private List<Program> addAllProgrmsToHiddednSheet(AcademyLocation academyLocation) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		String academyName = academyLocation.getAcademyLocationName();
		List<Program> programs = programService.findByAcademyLocationId(academyLocation.getId());
		String[] progrmNameArray= new String[programs.size()];
		Name namedProgramNameRow = xssfWorkBook.createName();
		// Example: a location named "St. Mary's" gives "St. Mary's_programs". The space,
		// apostrophe and dot each become an underscore, giving "St__Mary_s_programs".
		String replaceStr = academyName + "_programs";
		XSSFCell lastCell = null;;
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
		}
		// This regex pass catches what the literal list leaves behind, such as tabs, newlines,
		// backslashes and braces. The other characters in its class were already replaced above.
		replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
		namedProgramNameRow.setNameName(replaceStr);
		if (programs != null && !programs.isEmpty()) {
			for (int j = 0 ; j < programs.size() ; j++ ) {
				progrmNameArray[j] = programs.get(j).getProgramName();
				lastCell = xhiddenSheetRow.createCell(j);
				// The "code//name" text is what the user picks in the program column. The batch,
				// seat type, period, section and fee plan names all append their parts after the
				// location name plus this same text.
				lastCell.setCellValue(programs.get(j).getProgramCode() + "//" + programs.get(j).getProgramName());
				
			}
			// POI rows are 0-based and formula rows are 1-based, hence the +1.
			// convertNumToColString turns the last 0-based column index into letters, for example
			// 2 into C and 26 into AA.
			namedProgramNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			// The cursor advances only once the row holds values.
			hiddenSheetRowCount++;
		}
		return programs;

	}

	/**
	 * Defines one name per program, <location><code>//<name>_Batch, over that program's batch
	 * names. The map groups batch id/name models by program id. Every program gets a name, but
	 * only programs with batches get a row and a formula. Example: location "Main", program code
	 * "B1" and name "Maths" give "MainB1//Maths_Batch", which is normalized to
	 * "MainB1__Maths_Batch".
	 */
	private void addAllBatchesToHiddenSheet(AcademyLocation academyLocation,List<Program> programs, Map<Long, List<NameValueModel>> map) {
		String academyName = academyLocation.getAcademyLocationName();
		for (Program program : programs) {
			String progName = program.getProgramName();
			// The location name and the program text are joined with nothing between them, in the
			// same order as the location and program columns that the batch validation reads.
			String appendedProgramBatch = academyName + program.getProgramCode() + "//" + progName;
			Name batchRow = xssfWorkBook.createName();
			String replaceStr = appendedProgramBatch + "_Batch" ;
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
			}
			replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			batchRow.setNameName(replaceStr);
			// A program missing from the map, or mapped to an empty list, keeps a name without a
			// formula and uses no hidden row.
			List<NameValueModel> batchesForProgram = map.get(program.getId());
			if (batchesForProgram != null && !batchesForProgram.isEmpty()) {
				XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				for (int k = 0 ; k < batchesForProgram.size() ; k++ ) {
					NameValueModel batch = batchesForProgram.get(k);
					lastCell = xhiddenSheetRow.createCell(k);
					// The values are batch names. The seat type, period, section and fee plan
					// names later append these same texts after the program part.
					lastCell.setCellValue(batch.getValue());
				}
				batchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}

	/**
	 * For each batch of each program, defines <location><code>//<name><batch>_SeatType over the
	 * seat type values that seatMap holds under the batch id. Every batch listed in batchMap gets
	 * a name. Only batches with seat types get a row and advance the cursor.
	 */
	private void addAllSeatypesToHiddenSheet(AcademyLocation academyLocation, List<Program> programs, Map<Long,List<NameValueModel>> batchMap, Map<Long, List<NameValueModel>> seatMap) {
		
		for (Program program : programs) {
			
			List<NameValueModel> allBatchesForProgram = batchMap.get(program.getId());
			
			if (allBatchesForProgram != null && !allBatchesForProgram.isEmpty()) {
				
				for ( NameValueModel nameValueModel : allBatchesForProgram) {
					Name namedSeatTypeCell = xssfWorkBook.createName();
					String academyName = academyLocation.getAcademyLocationName();
					String progName = program.getProgramName();
					String batchName = nameValueModel.getValue();
					String completeName = academyName + program.getProgramCode() + "//" + progName + batchName;
					String replaceStr = completeName + "_SeatType" ;
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
					namedSeatTypeCell.setNameName(replaceStr);
					// Looked up with the id carried in the batch model, not the program id,
					// because generateDeprecated groups seat models by the id of their batch.
					List<NameValueModel> batchSeatType = seatMap.get(nameValueModel.getId());
					
					if (batchSeatType != null && !batchSeatType.isEmpty()) {
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						XSSFCell lastCell = null;
						int k =0;
						for (NameValueModel seat : batchSeatType ){
							lastCell = xhiddenSheetRow.createCell(k++);
							lastCell.setCellValue(seat.getValue());
						}
						namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
			}
		}
	}

	/**
	 * Builds a map from seat configuration id to its fee plan rules. Then, for each program, batch
	 * and seat type, it defines <location><code>//<name><batch><seat>_feerules over cells of the
	 * form code#value. The rules are fetched with one service call per seat id, each call given a
	 * one-element list, and grouped by their second id. That second id is then matched against the
	 * id of each seat model.
	 */
	private void addAllFeePlanRulesToHiddenSheet(AcademyLocation academyLocation, List<Long> seatTypeIDList,  List<Program> programs, Map<Long,List<NameValueModel>> batchMap, Map<Long, List<NameValueModel>> seatMap) {
		Map<Long,List<NameValueModel>> map = new HashMap<Long,List<NameValueModel>>();

		for (Long seatTypeID : seatTypeIDList) {
			List<Long> seatTypeIdd = new ArrayList<>();
			seatTypeIdd.add(seatTypeID);
			List<NameValueModel> feePlanRuleList = feePlanRuleService.findAllSpecificPersonFeeRulesBySeatTypeIds(seatTypeIdd);

			for( NameValueModel model : feePlanRuleList) {
				// The first rule for an id starts a new list and later ones are added to it.
				// Example: two rules with second id 9 end up in one list under key 9 and fill two
				// cells on one row.
				if(map.containsKey(model.getSecondId())) {
					List<NameValueModel> list = map.get(model.getSecondId());
					list.add(model);
					map.put(model.getSecondId(), list);
				} else {
					List<NameValueModel> list = new ArrayList<>();
					list.add(model);
					map.put(model.getSecondId(), list);
				}
			}
		}
		for (Program program : programs ) {
			List<NameValueModel> allBatchesForProgram = batchMap.get(program.getId());
			
			if (allBatchesForProgram != null && !allBatchesForProgram.isEmpty()) {
				
				
				for (NameValueModel batch : allBatchesForProgram) {
					List<NameValueModel> batchSeatType = seatMap.get(batch.getId());
					
					if (batchSeatType != null && !batchSeatType.isEmpty()) {
						
						for (NameValueModel programBatchSeatConfiguration : batchSeatType ) {
							Name namedFeeRule = xssfWorkBook.createName();
							String academyName = academyLocation.getAcademyLocationName();
							String progName = program.getProgramName();
							String batchName = batch.getValue();
							// The seat value comes straight after the batch name. This matches the
							// order of the location, program, batch and seat type columns that the
							// fee plan validation reads.
							String completeName = academyName + program.getProgramCode() + "//" + progName + batchName + programBatchSeatConfiguration.getValue();
							String replaceStr = completeName + "_feerules" ;
							for (String specialCharacter : SPECIAL_CHARACTERS) {
								replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
							}
							replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
							namedFeeRule.setNameName(replaceStr);
							List<NameValueModel> feePlanRules = map.get(programBatchSeatConfiguration.getId());
							if (feePlanRules != null && !feePlanRules.isEmpty()) {
								XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
								XSSFCell lastCell = null;
								int k =0;
								for (NameValueModel nameValueModel : feePlanRules ){
									lastCell = xhiddenSheetRow.createCell(k++);
									// The # joins rule code and rule value in one cell, so the
									// chosen entry carries both.
									lastCell.setCellValue(nameValueModel.getCode() + "#" + nameValueModel.getValue());
								}
								namedFeeRule.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
								hiddenSheetRowCount++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Defines <location><code>//<name><batch>_Period for each batch, over the period values that
	 * periodMap holds under the batch id. Every batch gets a name; only batches with periods get a
	 * row. The section names later append these same period values, so the text written here must
	 * stay identical to the text used there.
	 */
	private void addAllPeriodsToHiddenSheet(AcademyLocation academyLocation, List<Program> programs, Map<Long,List<NameValueModel>> batchMap, Map<Long,List<NameValueModel>> periodMap) {
		for (Program program : programs) { 
			List<NameValueModel> allBatchesForProgram = batchMap.get(program.getId());
			if (allBatchesForProgram != null && !allBatchesForProgram.isEmpty()) {
				for (NameValueModel batch : allBatchesForProgram) {
					Name namedPeriodCell = xssfWorkBook.createName();
					String academyName = academyLocation.getAcademyLocationName();
					String progName = program.getProgramName();
					String batchName = batch.getValue();
					String completeName = academyName + program.getProgramCode() + "//" + progName + batchName;
					String replaceStr = completeName + "_Period" ;
					for (String specialCharacter : SPECIAL_CHARACTERS) {
						replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
					}
					replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
					namedPeriodCell.setNameName(replaceStr);
					
					List<NameValueModel> pbstList = periodMap.get(batch.getId());
					if (pbstList != null && !pbstList.isEmpty()) {
						
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						XSSFCell lastCell = null;
						int k =0;
						for (NameValueModel programBatchPeriodConfiguration : pbstList ){
							lastCell = xhiddenSheetRow.createCell(k++);
							lastCell.setCellValue(programBatchPeriodConfiguration.getValue());
						}
						namedPeriodCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}

			}
		}
	}

	/**
	 * Walks program, batch and period, and defines <location><code>//<name><batch><period>_Section
	 * over the section codes of each period. Sections are fetched one period at a time. Section
	 * groups for the period are then appended after them, but only when the period already has at
	 * least one section.
	 */
	private void  addAllSectionsToHiddenSheet(AcademyLocation academyLocation, List<Program> programs, Map<Long,List<NameValueModel>> batchMap, Map<Long,List<NameValueModel>> periodMap) {
		// Two periods can share a text after normalization. For example, periods "Term 1" and
		// "Term-1" of one batch both end in "Term_1_Section", and this list keeps only the first.
		List<String> checkDuplicateSection = new ArrayList<String>();
		for (Program program : programs) { 
			List<NameValueModel> allBatchesForProgram = batchMap.get(program.getId());
			if (allBatchesForProgram != null && !allBatchesForProgram.isEmpty()) {
				for (NameValueModel batch : allBatchesForProgram) {
					List<NameValueModel> periodList = periodMap.get(batch.getId());
					if (periodList != null && !periodList.isEmpty()) {
						for (NameValueModel batchPeriodConfiguration : periodList) {
							String academyName = academyLocation.getAcademyLocationName();
							String progName = program.getProgramName();
							String batchName = batch.getValue();
							String periodName = batchPeriodConfiguration.getValue();
							String completeName = academyName + program.getProgramCode() + "//" + progName + batchName + periodName;
							String replaceStr = completeName + "_Section" ;
							for (String specialCharacter : SPECIAL_CHARACTERS) {
								replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
							}
							replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
							// Only the first occurrence of a name text gets a Name and a row. A later
							// repeat is skipped.
							if(checkDuplicateSection.contains(replaceStr)){
								continue;
							}
							// The text is recorded before the section lookup. A repeat is
							// therefore skipped even when the first period had no sections and got
							// no row.
							checkDuplicateSection.add(replaceStr);
							Name namedSectionCell = xssfWorkBook.createName();
							namedSectionCell.setNameName(replaceStr);
							
							
							List<Section> sections = sectionService.findAllSectionByPeriodId(batchPeriodConfiguration.getId(), null, "programBatchSection", null, null, null, null);
							// A period with section groups but no sections fails this check, so it
							// keeps its name without a row or formula.
							if(sections != null && !sections.isEmpty()){
							sections.addAll(sectionGroupService.findSectionGroupByPeriod(batchPeriodConfiguration.getId(), null));
						}
							
							if (sections != null && !sections.isEmpty()) {
								XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
								XSSFCell lastCell = null;
								int k =0;
								for (Section section : sections){
									lastCell = xhiddenSheetRow.createCell(k++);
									// The cells hold section codes, not section names.
									lastCell.setCellValue(section.getSectionCode());
								}
								namedSectionCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
								hiddenSheetRowCount++;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes the fixed choices Yes and No and defines hostel_options over them; the hostel column
	 * uses this name directly. In both generate methods it runs right after the common lists, at
	 * row index 11, so the name refers to hiddenDataSheet!$A$12:$B$12.
	 */
	private void addAllIsHostelRequiredToHiddenSheet() {
		List<String> hostelOptions = new ArrayList<>();
		hostelOptions.add("Yes");
		hostelOptions.add("No");
		
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name hostelRequiredRow = xssfWorkBook.createName();
		hostelRequiredRow.setNameName(HOSTEL_OPTIONS);
		// The list is built just above with two entries, so this branch always runs.
		if (hostelOptions.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < hostelOptions.size(); i++) {
				String hostelOption = hostelOptions.get(i);
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(hostelOption);
			}
			hostelRequiredRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}

	/**
	 * Lists the value of each active staff member of this academy location under the fixed name
	 * "advisor". An empty result gives a name over the empty first cell of its row.
	 */
	private void  addALLAdvisorsToHiddenSheet(Long acdemyLocationId) {
		// The staff service takes a list of location ids, so the single id is wrapped. In both
		// generate methods this writer runs right after the hostel options, so it fills row index
		// 12, which is sheet row 13.
		List<Long> acdIds = new ArrayList<Long>();	
		acdIds.add(acdemyLocationId);
		List<WSNameValue> staffs = staffService.findAllActiveByPrintName(acdIds, null);
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedAdvisiorRow = xssfWorkBook.createName();
		namedAdvisiorRow.setNameName(ADVISOR);
		if (staffs.size() > 0) {
			XSSFCell lastCell = null;
			for (int i = 0; i < staffs.size(); i++) {
				WSNameValue staff = staffs.get(i);
				String advisiorSheet = staff.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(advisiorSheet.toString());
			}
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// The single-cell reference, for example hiddenDataSheet!$A$13, points at a cell with
			// no value, so the advisor dropdown lists no staff. The cursor still moves on, so the
			// next list gets its own row.
			namedAdvisiorRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	/**
	 * For every country, defines state_<country>_states over the names of its top-level regions,
	 * one hidden row per country. A country without regions gets a name over one empty cell.
	 * Example: "United States" gives "state_United States_states", normalized to
	 * "state_United_States_states". The method is public, but it writes through the fields a
	 * generate method sets, so it only works after one has created the workbook.
	 */
	public void addAllStatesToHiddenSheet() {
		List<Country> countries = countryService.findAll();
		for (Country country : countries) {
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);
			XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			Name namedRow = xssfWorkBook.createName();
			// The literal prefix and suffix match the text pieces in the state validation, which
			// reads the address country cell between them.
			String rangeName = "state_" + country.getCountryName() + "_states";
			for (String specialCharacter : SPECIAL_CHARACTERS) {
				rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
			}
			rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
			namedRow.setNameName(rangeName);
			if (countryRegions != null && !countryRegions.isEmpty()) {
				XSSFCell lastCell = null;
				for (int i = 0; i < countryRegions.size(); i++) {
					CountryRegion countryRegion = countryRegions.get(i);
					String stateForhideenSheet = countryRegion.getCountryRegionName();
					lastCell = hiddenSheetRow.createCell(i);
					lastCell.setCellValue(stateForhideenSheet);
				}
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}
	/**
	 * Defines city_<country><region>_cities for every region of every country, over the region's
	 * city names, with one row per region whether or not it has cities. It makes one region query
	 * per country and one city query per region, so the number of rows equals the total number of
	 * regions. Example: country "India" and region "Tamil Nadu" give
	 * "city_IndiaTamil_Nadu_cities".
	 */
	public void addAllCitiesToHiddenSheet() {
		List<Country> countries = countryService.findAll();
		for (Country country : countries) {
			List<CountryRegion> countryRegions = countryRegionService.findAllParentCountryRegions(country.getId(), null);
			for (CountryRegion countryRegion : countryRegions) {
				List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), null, null);
				XSSFRow hiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				Name namedRow = xssfWorkBook.createName();
				// The country and region are joined with nothing between them, in the same order
				// as the address country and state columns that the city validation reads.
				String rangeName = "city_" + country.getCountryName() + countryRegion.getCountryRegionName() + "_cities";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
				}
				rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				namedRow.setNameName(rangeName);
				if (cities != null && !cities.isEmpty()) {
					XSSFCell lastCell = null;
					for (int i = 0; i < cities.size(); i++) {
						City city = cities.get(i);
						String cityForhideenSheet = city.getCityName();
						lastCell = hiddenSheetRow.createCell(i);
						lastCell.setCellValue(cityForhideenSheet);
					}
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				} else {
					namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}

	/**
	 * Builds the template with 42 entry columns. Programs come from addAllProgrmsToHiddednSheet,
	 * and batches, periods and seat types come from bulk service queries grouped into maps keyed
	 * by program or batch id. The INDIRECT offsets and the hidden hostel column 33 below depend on
	 * this exact column order. Returns whatever generateExcelFile produces for the finished
	 * workbook.
	 */
	@Deprecated
	public synchronized String generateDeprecated(Long academyLocationId, boolean isSchool) {
		// The cursor still holds the previous call's last value, so it must restart at 0 before
		// any row is written.
		hiddenSheetRowCount = 0;
		// Stays false unless some program group of the location is flagged as a boarding school.
		// It only decides whether the hostel column is hidden at the end.
		Boolean showHostelRequiredColumn = false;
		List<NameValueModel> programGroupDetailsList = programGroupDetailsService.findProgramGroupByAcademyLocation(academyLocationId, null, null, null, null, null);
		if(programGroupDetailsList != null && programGroupDetailsList.size() > 0) {
			for(NameValueModel programgroupDetail : programGroupDetailsList) {
				if(programgroupDetail.getIsBoardingSchool()) {
					showHostelRequiredColumn = true;
					break;
				}
			}
		}
		// Sheet order matters. EntrySheet gets index 0 and hiddenDataSheet index 1, the index made
		// very hidden below. The second sheet's name must also equal the prefix in
		// HIDDEN_DATA_SHEET_COLUMN_REF.
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The first common list gets row index 0. Each later call is handed the next index by
		// pre-increment, so they receive 1 through 10 in the order written here.
		commonCodeImportUtility.addALLALToHiddenSheet(hiddenSheetRowCount, academyLocationId, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLBloodGropusToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLNationalityToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCountryToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCasteCategoriesToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLReligionToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCellCountryCodeToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLAlternateCellCountryCodeToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLDomicilesToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		// Moves the cursor past index 10, the last one given to the common lists, so the writers
		// of this class start at 11.
		hiddenSheetRowCount++;
		addAllIsHostelRequiredToHiddenSheet();
		// The location name is the prefix of every per-location defined name written after this
		// point.
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		addALLAdvisorsToHiddenSheet(academyLocationId);
		List<Program> programs = addAllProgrmsToHiddednSheet(academyLocation);


		// Every batch, period, section, seat type and fee plan list depends on the programs. With
		// none, only the state and city lists follow.
		if(programs != null && !programs.isEmpty()) {

			List<Long> programIdList = new ArrayList<>();  
			List<Long> batchIdList= new ArrayList<>();
			List<Long> seatTypeIDList = new ArrayList<>();
			List<Long> periodIDList = new ArrayList<>();

			for(Program program : programs ) {
				programIdList.add(program.getId());
			}

			// One query fetches all batches of all programs, with the ids joined by commas; for
			// example, ids 4 and 7 become "4,7".
			List<Batch> allBatchesListForAllProgram = batchService.findAllBatchByProgramId(null, StringUtils.join(programIdList, ","), null, null);
			// Groups batches, as id/name models, by the id of the program each batch belongs to.
			// This one map drives the batch, seat type, period, section and fee plan writers.
			Map<Long,List<NameValueModel>> batchMap = new HashMap<Long,List<NameValueModel>>();
			for(Batch batch : allBatchesListForAllProgram) {
				batchIdList.add(batch.getId());
				NameValueModel model = new NameValueModel();
				model.setId(batch.getId());
				model.setValue(batch.getBatchName());
				if(batchMap.containsKey(batch.getProgram().getId())) {
					List<NameValueModel> list = batchMap.get(batch.getProgram().getId());
					list.add(model);
					batchMap.put(batch.getProgram().getId(), list);
				} else {
					List<NameValueModel> list = new ArrayList<>();
					list.add(model);
					batchMap.put(batch.getProgram().getId(), list);
				}
			}

			// Each writer appends its rows through the shared cursor, so the call order only sets
			// where the rows land. Each map a writer reads is built before that writer is called.
			addAllBatchesToHiddenSheet(academyLocation, programs,batchMap);
			
			// Period models are grouped by their second id, which is the batch id the period and
			// section writers look them up with.
			List<NameValueModel> periodList = programBatchPeriodConfigurationService.findAllPeriodBybatchIdList(batchIdList, false, null);
			Map<Long,List<NameValueModel>> periodMap = new HashMap<Long,List<NameValueModel>>();
			for(NameValueModel model : periodList) {
				periodIDList.add(model.getId());
				if(periodMap.containsKey(model.getSecondId())) {
					List<NameValueModel> list = periodMap.get(model.getSecondId());
					list.add(model);
					periodMap.put(model.getSecondId(), list);
				} else {
					List<NameValueModel> list = new ArrayList<>();
					list.add(model);
					periodMap.put(model.getSecondId(), list);
				}
			}
			addAllPeriodsToHiddenSheet(academyLocation,programs,batchMap,periodMap);
		
			addAllSectionsToHiddenSheet(academyLocation, programs, batchMap, periodMap);
		
			
			// The seat configuration ids collected here are the ids the fee plan writer fetches
			// rules for. The models are grouped by second id, which is the batch id the seat type
			// writer looks them up with.
			List<NameValueModel> batchSeatTypeListForAllBaches = programBatchSeatConfigurationService.findAllSeatTypeByBatchIdList(batchIdList);
			
			Map<Long,List<NameValueModel>> seatMap = new HashMap<Long,List<NameValueModel>>();
			for(NameValueModel model : batchSeatTypeListForAllBaches) {
				seatTypeIDList.add(model.getId());
				if(seatMap.containsKey(model.getSecondId())) {
					List<NameValueModel> list = seatMap.get(model.getSecondId());
					list.add(model);
					seatMap.put(model.getSecondId(), list);
				} else {
					List<NameValueModel> list = new ArrayList<>();
					list.add(model);
					seatMap.put(model.getSecondId(), list);
				}
			}
			
			addAllSeatypesToHiddenSheet(academyLocation, programs, batchMap, seatMap);

			addAllFeePlanRulesToHiddenSheet(academyLocation, seatTypeIDList, programs, batchMap, seatMap);
		} 

		// States and cities are added whether or not the location has programs.
		addAllStatesToHiddenSheet();
		addAllCitiesToHiddenSheet();

		// Two views of the same loader headers for this terminology: label to LoaderHeader for the
		// flags, and code to label for the header text.
		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);	
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);


		// Column order of the entry sheet. The dependent-list formulas below reach other columns
		// by fixed relative offsets, so inserting, removing or moving any entry changes which
		// cells they read. For example, the program column is index 17 and reads RC[-1], the
		// location column at 16.
		String[] headersEntrySheet = {	loaderCodeLabelMap.get(APPLICATION_ID_HEADER),
				loaderCodeLabelMap.get(SALUTATION_HEADER),
				loaderCodeLabelMap.get(FIRST_NAME_HEADER),
				loaderCodeLabelMap.get(MIDDLE_NAME_HEADER),
				loaderCodeLabelMap.get(LAST_NAME_HEADER),
				loaderCodeLabelMap.get(ADVISOR_HEADER),
				loaderCodeLabelMap.get(GENDER_HEADER),
				loaderCodeLabelMap.get(DATE_OF_BIRTH_HEADER),
				loaderCodeLabelMap.get(COUNTRY_HEADER),
				loaderCodeLabelMap.get(NATIONALITY_HEADER),
				loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER),
				loaderCodeLabelMap.get(CELL_NO_HEADER),
				loaderCodeLabelMap.get(ALTERNATE_CELL_COUNTRY_CODE_HEADER),
				loaderCodeLabelMap.get(ALTERNATE_CELL_NO_HEADER),
				loaderCodeLabelMap.get(EMAIL_ID_HEADER),
				loaderCodeLabelMap.get(ALTERNATE_EMAIL_ID_HEADER),
				loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER),
				loaderCodeLabelMap.get(PROGRAM_HEADER),
				loaderCodeLabelMap.get(BATCH_HEADER),
				loaderCodeLabelMap.get(SEAT_TYPE_HEADER),
				loaderCodeLabelMap.get(PERIOD_HEADER),
				loaderCodeLabelMap.get(SECTION_HEADER),
				loaderCodeLabelMap.get(DATE_OF_SUBMISSION_HEADER),
				loaderCodeLabelMap.get(PRINT_NAME_HEADER),
				loaderCodeLabelMap.get(BLOOD_GROUP_HEADER),
				loaderCodeLabelMap.get(CAST_CATEGORY_HEADER),
				loaderCodeLabelMap.get(CATEGORY_HEADER),
				loaderCodeLabelMap.get(RELIGION_HEADER),
				loaderCodeLabelMap.get(DOMICILE_HEADER),
				loaderCodeLabelMap.get(NATIONAL_ID_HEADER),
				loaderCodeLabelMap.get(ADMISSION_DATE_HEADER),
				loaderCodeLabelMap.get(VALID_TILL_HEADER),
				loaderCodeLabelMap.get(FEE_PLAN_RULE_HEADER),
				loaderCodeLabelMap.get(HOSTEL_REQUIRED_HEADER),
				loaderCodeLabelMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER),
				loaderCodeLabelMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER),
				loaderCodeLabelMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER),
				loaderCodeLabelMap.get(FULL_ADDRESS_HEADER),
				loaderCodeLabelMap.get(ADDRESS_COUNTRY_HEADER),
				loaderCodeLabelMap.get(STATE_HEADER),
				loaderCodeLabelMap.get(CITY_ADDRESS_HEADER),
				loaderCodeLabelMap.get(PINCODE_HEADER),
		};

		// Row 0 is the header row; all validations start at row 1, just below it.
		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
		headerRow.setHeightInPoints((short) 31);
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

		// i is the next column to create. Because createCell uses i++, the column handled inside
		// the loop body is i - 1.
		int i = 0;
		int firstRow = 1;
		// 0-based row bounds shared by every validation: rows 1 to 65536, which are sheet rows 2
		// to 65537.
		int lastRow = 65536;

		for (String header : headersEntrySheet) {
			// Looked up by label, so the header text from the code map must equal a label key of
			// this map.
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			// The helper is bound to the entry sheet, and the validations it creates are added to
			// that sheet below.
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);			
			// These sixteen columns always get the mandatory look, a coral fill and a white bold
			// font. This loop never hides them, whatever their LoaderHeader says.
			if(header.equalsIgnoreCase(loaderCodeLabelMap.get(SALUTATION_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(FIRST_NAME_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(GENDER_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_BIRTH_HEADER)) ||
					header.equalsIgnoreCase(loaderCodeLabelMap.get(COUNTRY_HEADER))|| header.equalsIgnoreCase(loaderCodeLabelMap.get(NATIONALITY_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER)) ||
					header.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_NO_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(EMAIL_ID_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER)) ||
					header.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(SEAT_TYPE_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_SUBMISSION_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(ADVISOR_HEADER))) {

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
			} else {

				// Other columns take their look from LoaderHeader. Every label outside the fixed
				// list must be a key of loaderHeaderLabelMap, since its mandatory flag is read
				// directly here.
				xssfCellStyle = xssfWorkBook.createCellStyle();
				if(loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				}else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}			
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
				// Hiding a column keeps its header cell and any validation; only its display
				// changes.
				if(loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				} 
			}
			
			// Fixed-list columns take their choices straight from a defined name; for example, the
			// salutation column lists the cells under salutationName.
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SALUTATION_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(GENDER_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GENDER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COUNTRY_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(NATIONALITY_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(NATIONALITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CELL_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ALTERNATE_CELL_COUNTRY_CODE_HEADER ))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ALTERNATE_CELL_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACADEMYLOCATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ADVISOR_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ADVISOR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(BLOOD_GROUP_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BLOOD_GROUP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(CAST_CATEGORY_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CAST_CATEGORY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(RELIGION_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RELIGION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(DOMICILE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DOMICILE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} 
			else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
				// Each INDIRECT("RC[-n]",0) reads, in R1C1 notation, the cell n columns to the
				// left in the same row, and the quoted text is the suffix of the target name. Here
				// the location cell plus _programs identifies the name that
				// addAllProgrmsToHiddednSheet defines.
				String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_programs\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
				// Reads the location cell two columns left and the program cell one column left,
				// then _Batch, the same parts addAllBatchesToHiddenSheet joins.
				String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_Batch\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SEAT_TYPE_HEADER))) {
				// Column 19 reads columns 16, 17 and 18 (location, program and batch), then
				// _SeatType.
				String str = createValidation("INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_SeatType\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))) {
				// Column 20 reads columns 16 to 18 again. The offsets grow by one because this
				// column sits one further right.
				String  str= createValidation("INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_Period\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))) {
				// Column 21 reads location, program and batch at 16 to 18, and the period at 20,
				// skipping the seat type at 19. This matches section names, which end with the
				// period value.
				String  str= createValidation("INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-1]\",0),\"_Section\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_BIRTH_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_SUBMISSION_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_DATE_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(VALID_TILL_HEADER))) {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle(i-1, dateStyle);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(FEE_PLAN_RULE_HEADER))) {
				// From column 32, RC[-16] to RC[-14] are location, program and batch at 16 to 18,
				// and RC[-13] is the seat type at 19. These are the parts of the _feerules names.
				String str = createValidation("INDIRECT(\"RC[-16]\",0),INDIRECT(\"RC[-15]\",0),INDIRECT(\"RC[-14]\",0),INDIRECT(\"RC[-13]\",0),\"_feerules\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_REQUIRED_HEADER))) {
				// hostel_options is the fixed name that addAllIsHostelRequiredToHiddenSheet
				// creates.
				String str = HOSTEL_OPTIONS;
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ADDRESS_COUNTRY_HEADER))) {
				// The address country column reuses the same country list as column 8.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(STATE_HEADER))) {
				// Column 39 reads the address country one column left between the literal state_
				// and _states, the same pattern addAllStatesToHiddenSheet uses.
				String valid = createValidation("\"state_\",INDIRECT(\"RC[-1]\",0),\"_states\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(CITY_ADDRESS_HEADER))) {
				// Column 40 reads the address country two columns left and the state one column
				// left, matching city_<country><region>_cities.
				String valid = createValidation("\"city_\",INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_cities\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Index 1 is hiddenDataSheet. A very hidden sheet cannot be unhidden from the
		// spreadsheet's own menus, while its defined names stay usable by the validations.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		// Column 33 is the hostel column in this column order. It is hidden when no program group
		// is a boarding school.
		if(!showHostelRequiredColumn) {
			xssfEntrySheet.setColumnHidden(33, true);
		}
		// The result of generateExcelFile, given the text DirectAdmissionTemplate and the
		// workbook, is returned unchanged.
		return generateExcelFile("DirectAdmissionTemplate", xssfWorkBook);
	}
	
	/**
	 * Writes the program row like addAllProgrmsToHiddednSheet and also fills the caller's
	 * collections as outputs. programIdList gets each program id. allBatchesListForAllProgram gets
	 * every batch reached through getBatches. map gets, for each program id, a list copy of that
	 * program's batches. The cursor advances in both branches.
	 */
	@SuppressWarnings("unused")
	private List<Program> addAllProgrmsToHiddenSheetUpdated(AcademyLocation academyLocation, List<Long> programIdList, Set<Batch> allBatchesListForAllProgram, Map<Long, List<Batch>>  map) {
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);

		String academyName = academyLocation.getAcademyLocationName();
		List<Program> programs = programService.findByAcademyLocationId(academyLocation.getId());
		String[] progrmNameArray= new String[programs.size()];
		Name namedProgramNameRow = xssfWorkBook.createName();
		String replaceStr = academyName + "_programs";
		XSSFCell lastCell = null;;
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			// StringUtils.replace stands in for String.replace here; for these literal strings
			// both replace every occurrence.
			replaceStr = StringUtils.replace(replaceStr, specialCharacter, UNDERSCORE);
		}
		replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
		namedProgramNameRow.setNameName(replaceStr);
		if (programs != null && !programs.isEmpty()) {
			for (int j = 0 ; j < programs.size() ; j++ ) {
				progrmNameArray[j] = programs.get(j).getProgramName();
				lastCell = xhiddenSheetRow.createCell(j);
				lastCell.setCellValue(programs.get(j).getProgramCode() + "//" + programs.get(j).getProgramName());
				programIdList.add(Long.valueOf(programs.get(j).getId()));
				// The set holds each batch once, by Batch equality. The per-batch writers iterate
				// this set rather than the programs.
				allBatchesListForAllProgram.addAll(programs.get(j).getBatches());
				List<Batch> batch = new ArrayList<Batch>();
				// Copying into a new list gives addAllBatchesToHiddenSheetUpdated an indexable
				// list, in the order the program's batch collection iterates.
				batch.addAll(programs.get(j).getBatches());
				map.put(programs.get(j).getId(), batch);
			}
			namedProgramNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		} else {
			// With no programs the name refers to the empty first cell of its row.
			namedProgramNameRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
		return programs;

	}
	 
	/**
	 * Builds the template with 49 entry columns. Batches, periods and seat types come from entity
	 * relations, and there are extra lists for mode of delivery, program status, ID type,
	 * disabilities, education interventions and enquiry source. The writers share the cursor and
	 * run in a fixed order. The program writer fills programIdList, batchMap and the batch set.
	 * The period writer fills periodIDList, which the section writer then queries with, so the
	 * period call must stay before the section call.
	 */
	public synchronized String generate(Long academyLocationId, boolean isSchool) {
		hiddenSheetRowCount = 0;
		Boolean showHostelRequiredColumn = false;
		List<NameValueModel> programGroupDetailsList = programGroupDetailsService.findProgramGroupByAcademyLocation(academyLocationId, null, null, null, null, null);
		if(programGroupDetailsList != null && programGroupDetailsList.size() > 0) {
			for(NameValueModel programgroupDetail : programGroupDetailsList) {
				if(programgroupDetail.getIsBoardingSchool()) {
					showHostelRequiredColumn = true;
					break;
				}
			}
		}
		// The location is loaded first because the common location list and every name prefix take
		// the entity rather than the id.
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		xssfWorkBook = new XSSFWorkbook();
		xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
		xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
		// The same row plan as generateDeprecated: common lists on rows 0 to 10, hostel options on
		// 11, advisors on 12 and programs on 13, then the per-batch lists in call order.
		commonCodeImportUtility.addALLALToHiddenSheetUpdated(hiddenSheetRowCount, academyLocation, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLBloodGropusToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLGendersToHiddenSheetFromCSM(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLSalutationsToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLNationalityToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCountryToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCasteCategoriesToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLReligionToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLCellCountryCodeToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLAlternateCellCountryCodeToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		commonCodeImportUtility.addALLDomicilesToHiddenSheet(++hiddenSheetRowCount, xhiddenDataSheet, xssfWorkBook);
		// Steps past index 10, the last one given to the common lists.
		hiddenSheetRowCount++;
		addAllIsHostelRequiredToHiddenSheet();
		addALLAdvisorsToHiddenSheet(academyLocationId);

		List<Long> programIdList = new ArrayList<>();
		Map<Long, List<Batch>> batchMap = new HashMap<>();
		Set<Batch> allBatchesListForAllProgram = new HashSet<>();
		// Besides returning the programs, this call fills the three collections above, which the
		// following writers read.
		List<Program> programs = addAllProgrmsToHiddenSheetUpdated(academyLocation, programIdList, allBatchesListForAllProgram, batchMap);

		List<Long> seatTypeIDList = new ArrayList<>();
		// Filled by the period writer with the ids of the periods it writes, then read by the
		// section writer.
		List<Long> periodIDList = new ArrayList<>();
		addAllBatchesToHiddenSheetUpdated(academyLocation, programs, batchMap);
		addAllPeriodsToHiddenSheetUpdated(allBatchesListForAllProgram, academyLocation, periodIDList);
		addAllSectionsToHiddenSheetUpdated(academyLocation, allBatchesListForAllProgram, periodIDList);
		addAllSeatypesToHiddenSheetUpdated(academyLocation, allBatchesListForAllProgram);
		addAllFeePlanRulesToHiddenSheetUpdated(academyLocation, seatTypeIDList, allBatchesListForAllProgram);
		// Flat lists whose defined name is their loader code text, used directly as list sources
		// by the matching columns.
		addAllIDTypeToHiddenSheet();
		addAllcurrentEducationInterventionsToHiddenSheet();
		addAllDisabilitiesToHiddenSheet();
		addAllEnquirySourceToHiddenSheet();
		// Per-batch one-cell lists read by the mode of delivery and program status columns.
		addModeOfDeliveryToHiddenSheet(academyLocation, allBatchesListForAllProgram);
		addRegistrationTypeToHiddenSheet(academyLocation, allBatchesListForAllProgram);

		addAllStatesToHiddenSheet();
		addAllCitiesToHiddenSheet();

		Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);	
		Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);


		// Column order here, 49 columns: location at 16, program 17, batch 18, mode of delivery
		// 19, program status 20, seat type 21, period 22, section 23, fee plan rule 39, hostel 40,
		// address country 45, state 46 and city 47. The formula offsets below and the hidden
		// column 40 are tied to these positions.
		String[] headersEntrySheet = {	loaderCodeLabelMap.get(APPLICATION_ID_HEADER),
				loaderCodeLabelMap.get(SALUTATION_HEADER),
				loaderCodeLabelMap.get(FIRST_NAME_HEADER),
				loaderCodeLabelMap.get(MIDDLE_NAME_HEADER),
				loaderCodeLabelMap.get(LAST_NAME_HEADER),
				loaderCodeLabelMap.get(ADVISOR_HEADER),
				loaderCodeLabelMap.get(GENDER_HEADER),
				loaderCodeLabelMap.get(DATE_OF_BIRTH_HEADER),
				loaderCodeLabelMap.get(COUNTRY_HEADER),
				loaderCodeLabelMap.get(NATIONALITY_HEADER),
				loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER),
				loaderCodeLabelMap.get(CELL_NO_HEADER),
				loaderCodeLabelMap.get(ALTERNATE_CELL_COUNTRY_CODE_HEADER),
				loaderCodeLabelMap.get(ALTERNATE_CELL_NO_HEADER),
				loaderCodeLabelMap.get(EMAIL_ID_HEADER),
				loaderCodeLabelMap.get(ALTERNATE_EMAIL_ID_HEADER),
				loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER),
				loaderCodeLabelMap.get(PROGRAM_HEADER),
				loaderCodeLabelMap.get(BATCH_HEADER),
				loaderCodeLabelMap.get(MODE_OF_DELIVERY_HEADER),
				loaderCodeLabelMap.get(PROGRAM_STATUS_HEADER),
				loaderCodeLabelMap.get(SEAT_TYPE_HEADER),
				loaderCodeLabelMap.get(PERIOD_HEADER),
				loaderCodeLabelMap.get(SECTION_HEADER),
				loaderCodeLabelMap.get(DATE_OF_SUBMISSION_HEADER),
				loaderCodeLabelMap.get(SCHOOL_ATTENDANCE_START_DATE_HEADER),
				loaderCodeLabelMap.get(PRINT_NAME_HEADER),
				loaderCodeLabelMap.get(SOURCE_OF_ENQUIRY_HEADER),
				loaderCodeLabelMap.get(BLOOD_GROUP_HEADER),
				loaderCodeLabelMap.get(CAST_CATEGORY_HEADER),
				loaderCodeLabelMap.get(CATEGORY_HEADER),
				loaderCodeLabelMap.get(RELIGION_HEADER),
				loaderCodeLabelMap.get(DOMICILE_HEADER),
				loaderCodeLabelMap.get(ID_TYPE_HEADER),
				loaderCodeLabelMap.get(NATIONAL_ID_HEADER),
				loaderCodeLabelMap.get(DISABILITIES_HEADER),
				loaderCodeLabelMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER),
				loaderCodeLabelMap.get(ADMISSION_DATE_HEADER),
				loaderCodeLabelMap.get(VALID_TILL_HEADER),
				loaderCodeLabelMap.get(FEE_PLAN_RULE_HEADER),
				loaderCodeLabelMap.get(HOSTEL_REQUIRED_HEADER),
				loaderCodeLabelMap.get(EXTERNAL_SYSTEM_REFERENCE_1_HEADER),
				loaderCodeLabelMap.get(EXTERNAL_SYSTEM_REFERENCE_2_HEADER),
				loaderCodeLabelMap.get(EXTERNAL_SYSTEM_REFERENCE_3_HEADER),
				loaderCodeLabelMap.get(FULL_ADDRESS_HEADER),
				loaderCodeLabelMap.get(ADDRESS_COUNTRY_HEADER),
				loaderCodeLabelMap.get(STATE_HEADER),
				loaderCodeLabelMap.get(CITY_ADDRESS_HEADER),
				loaderCodeLabelMap.get(PINCODE_HEADER),
		};

		XSSFRow headerRow = xssfEntrySheet.createRow(0);
		XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle(); 
		headerRow.setHeightInPoints((short) 31);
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

		// As in generateDeprecated, the column being handled after createCell is i - 1.
		int i = 0;
		int firstRow = 1;
		int lastRow = 65536;

		for (String header : headersEntrySheet) {
			LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
			XSSFCell cell = headerRow.createCell(i++);
			cell.setCellValue(header);
			XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);			
			if(header.equalsIgnoreCase(loaderCodeLabelMap.get(SALUTATION_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(FIRST_NAME_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(GENDER_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_BIRTH_HEADER)) ||
					header.equalsIgnoreCase(loaderCodeLabelMap.get(COUNTRY_HEADER))|| header.equalsIgnoreCase(loaderCodeLabelMap.get(NATIONALITY_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER)) ||
					header.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_NO_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(EMAIL_ID_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER)) ||
					header.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(SEAT_TYPE_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_SUBMISSION_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(ADVISOR_HEADER))) {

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
			} else {

				xssfCellStyle = xssfWorkBook.createCellStyle();
				// Every label outside the fixed list must be a key of loaderHeaderLabelMap, since
				// its mandatory flag is read directly.
				if(loaderHeader.getIsMandatory()) {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
					xssfCellStyle.setFont(headerFont);
				}else {
					xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
					xssfCellStyle.setFont(headerNonMandatoryFont);
				}			
				xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
				xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
				xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
				xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
				xssfCellStyle.setBorderBottom(BorderStyle.THIN);
				xssfCellStyle.setWrapText(true);
				cell.setCellStyle(xssfCellStyle);
				if(loaderHeader != null && !loaderHeader.getIsVisible()) {
					xssfEntrySheet.setColumnHidden(i - 1, true);
				} 
			}
			if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SALUTATION_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SALUTATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(GENDER_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GENDER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(COUNTRY_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(NATIONALITY_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(NATIONALITY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(CELL_COUNTRY_CODE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CELL_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ALTERNATE_CELL_COUNTRY_CODE_HEADER ))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ALTERNATE_CELL_COUNTRY_CODE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ACADEMY_LOCATION_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ACADEMYLOCATION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ADVISOR_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ADVISOR);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
			else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(BLOOD_GROUP_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(BLOOD_GROUP);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(CAST_CATEGORY_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CAST_CATEGORY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(RELIGION_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(RELIGION);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(DOMICILE_HEADER))) {
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DOMICILE);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);

			} 
			else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
				// The program column at 17 reads the location at 16, then _programs.
				String str = createValidation("INDIRECT(\"RC[-1]\",0),\"_programs\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
				// The batch column at 18 reads location and program at 16 and 17, then _Batch.
				String str = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_Batch\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SEAT_TYPE_HEADER))) {
				// From column 21, RC[-5], RC[-4] and RC[-3] are columns 16, 17 and 18. Mode of
				// delivery and program status sit in between and are not part of seat type names.
				String str = createValidation("INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),\"_SeatType\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))) {
				// From column 22, RC[-6] to RC[-4] are again location, program and batch at 16 to
				// 18.
				String  str= createValidation("INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),\"_Period\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))) {
				// From column 23, RC[-7] to RC[-5] are location, program and batch, and RC[-1] is
				// the period at 22. This matches section names that end with the period print
				// name.
				String  str= createValidation("INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-1]\",0),\"_Section\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_BIRTH_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(DATE_OF_SUBMISSION_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(SCHOOL_ATTENDANCE_START_DATE_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(ADMISSION_DATE_HEADER)) || header.equalsIgnoreCase(loaderCodeLabelMap.get(VALID_TILL_HEADER))) {
				DataFormat fmt = xssfWorkBook.createDataFormat();
				XSSFCellStyle dateStyle = xssfWorkBook.createCellStyle();
				dateStyle.setDataFormat(fmt.getFormat(DATE_FORMAT));
				xssfEntrySheet.setDefaultColumnStyle(i-1, dateStyle);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(FEE_PLAN_RULE_HEADER))) {
				// From column 39, RC[-23], RC[-22] and RC[-21] are location, program and batch at
				// 16 to 18, and RC[-18] is the seat type at 21.
				String str = createValidation("INDIRECT(\"RC[-23]\",0),INDIRECT(\"RC[-22]\",0),INDIRECT(\"RC[-21]\",0),INDIRECT(\"RC[-18]\",0),\"_feerules\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(HOSTEL_REQUIRED_HEADER))) {
				String str = HOSTEL_OPTIONS;
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(MODE_OF_DELIVERY_HEADER))) {
				// Column 19 reads location, program and batch. The _mode_Of_Deleviry suffix must
				// stay spelled exactly as addModeOfDeliveryToHiddenSheet spells it, or the names
				// no longer match.
				String str = createValidation("INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_mode_Of_Deleviry\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_STATUS_HEADER))) {
				// Column 20 reads location, program and batch at 16 to 18, skipping mode of
				// delivery at 19, then _registrationtype, the suffix
				// addRegistrationTypeToHiddenSheet uses.
				String str = createValidation("INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_registrationtype\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ID_TYPE_HEADER))) {
				// The list source is the name text ID_TYPE_HEADER itself, which
				// addAllIDTypeToHiddenSheet defines.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(ID_TYPE_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(DISABILITIES_HEADER))) {
				// The source name DISABILITIES_HEADER is defined by
				// addAllDisabilitiesToHiddenSheet.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(DISABILITIES_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(SOURCE_OF_ENQUIRY_HEADER))) {
				// The source name SOURCE_OF_ENQUIRY_HEADER is defined by
				// addAllEnquirySourceToHiddenSheet.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(SOURCE_OF_ENQUIRY_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(CURRENT_EDUCATION_INTERVENTIONS_HEADER))) {
				// The source name CURRENT_EDUCATION_INTERVENTIONS_HEADER is defined by
				// addAllcurrentEducationInterventionsToHiddenSheet.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CURRENT_EDUCATION_INTERVENTIONS_HEADER);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			} else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(ADDRESS_COUNTRY_HEADER))) {
				// The address country column at 45 shares the country list with column 8.
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COUNTRY);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(STATE_HEADER))) {
				// Column 46 reads the address country at 45 between state_ and _states.
				String valid = createValidation("\"state_\",INDIRECT(\"RC[-1]\",0),\"_states\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}else if (header.equalsIgnoreCase(loaderCodeLabelMap.get(CITY_ADDRESS_HEADER))) {
				// Column 47 reads the address country at 45 and the state at 46, between city_ and
				// _cities.
				String valid = createValidation("\"city_\",INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_cities\"");
				DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(valid);
				CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
				DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
				xssfEntrySheet.addValidationData(dv);
			}
		}
		// Index 1 is hiddenDataSheet, the second sheet created above.
		xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
		if(!showHostelRequiredColumn) {
			// Column 40 is the hostel column in this column order.
			xssfEntrySheet.setColumnHidden(40, true);
		}
		// The result of generateExcelFile for the finished workbook is returned unchanged.
		return generateExcelFile("DirectAdmissionTemplate", xssfWorkBook);
	}

	/**
	 * Defines <location><code>//<name>_Batch per program over the names of the batches batchMap
	 * holds for it. A program without batches gets no name at all, so its batch dropdown has no
	 * defined source.
	 */
	private void addAllBatchesToHiddenSheetUpdated(AcademyLocation academyLocation, List<Program> programs, Map<Long, List<Batch>> batchMap) {
		String academyName = academyLocation.getAcademyLocationName();
		for (Program program : programs) {
			List<Batch> batches = batchMap.get(program.getId());
			if (batches != null && !batches.isEmpty()) {	 
				// Example: location "Main", code "B1" and program "Maths" give
				// "MainB1//Maths_Batch", normalized to "MainB1__Maths_Batch".
				String key = normalizeName(academyName + program.getProgramCode() + "//" + program.getProgramName() + "_Batch");
				Name batchName = xssfWorkBook.createName();
				batchName.setNameName(key);
				XSSFRow row = xhiddenDataSheet.createRow(hiddenSheetRowCount);
				XSSFCell lastCell = null;
				for (int i = 0; i < batches.size(); i++) {
					lastCell = row.createCell(i);
					lastCell.setCellValue(batches.get(i).getBatchName());
				} 
				batchName.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		}
	}
	
	/**
	 * For each batch that has period configurations, defines
	 * <location><code>//<name><batch>_Period over their print names, and adds each written
	 * period's id to periodIDList for the section writer. Batches come from a HashSet, so their
	 * row order is not fixed between runs; only the names matter to the validations.
	 */
	private void addAllPeriodsToHiddenSheetUpdated(Set<Batch> allBatches, AcademyLocation academyLocation, List<Long> periodIDList) {
		Set<String> uniqueNames = new HashSet<>();
		String academyName = academyLocation.getAcademyLocationName();
		for (Batch batch : allBatches) {
			Set<ProgramBatchPeriodConfiguration> periods = batch.getProgBatchPeriodConfigs();
			if (periods == null || periods.isEmpty()) continue;
			String base = academyName + batch.getProgram().getProgramCode() + "//" + batch.getProgram().getProgramName() + batch.getBatchName();
			// Two batches whose texts normalize alike, such as "Batch A" and "Batch-A" of one
			// program, share a key. The second is skipped together with its period ids, so its
			// sections are never queried.
			String nameKey = normalizeName(base + "_Period");
			if (!uniqueNames.add(nameKey)) continue; // skip duplicates across batches
			Name namedCell = xssfWorkBook.createName();
			namedCell.setNameName(nameKey);
			XSSFRow row = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int col = 0;
			for (ProgramBatchPeriodConfiguration cfg : periods) {
				lastCell = row.createCell(col++);
				// The print name is both the visible choice and part of the section names built in
				// addAllSectionsToHiddenSheetUpdated.
				lastCell.setCellValue(cfg.getPrintName());
				periodIDList.add(cfg.getId());
			}
			namedCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Fetches sections and section groups for all periodIds in two calls, each returned as a
	 * MultiMap keyed by period id. It then defines <location><code>//<name><batch><period print
	 * name>_Section per period over the section codes. Groups are appended only when the period
	 * also has sections, and a name is created only when the combined list is non-empty.
	 */
	private void addAllSectionsToHiddenSheetUpdated(AcademyLocation academyLocation, Set<Batch> batches, List<Long> periodIds) {

		// The casts below expect each value of these MultiMaps to be a List of Section.
		MultiMap sectionMap = sectionService.findSectionsByPeriodIds(periodIds);
		MultiMap groupMap = sectionGroupService.findSectionGroupByPeriodIds(periodIds);

		Set<String> uniqueNames = new HashSet<>();
		String academyName = academyLocation.getAcademyLocationName();
		for (Batch batch : batches) {
			Set<ProgramBatchPeriodConfiguration> periods = batch.getProgBatchPeriodConfigs();
			if (periods == null)
				continue;
			for (ProgramBatchPeriodConfiguration period : periods) {
				// The key is recorded before the sections are checked, so a later period with the
				// same key is skipped even when the first produced no row.
				String key = normalizeName(academyName + batch.getProgram().getProgramCode() + "//" + batch.getProgram().getProgramName() + batch.getBatchName() + period.getPrintName() + "_Section");
				if (!uniqueNames.add(key))
					continue; // avoid overwriting previously created range
				// A period missing from a MultiMap yields null here.
				List<Section> sections = (List<Section>) sectionMap.get(period.getId());
				List<Section> grouped = (List<Section>) groupMap.get(period.getId());
				if (sections != null && grouped != null)
					sections.addAll(grouped); 
				if (sections != null && !sections.isEmpty()) {
					// create range
					Name name = xssfWorkBook.createName();
					name.setNameName(key);
					XSSFRow row = xhiddenDataSheet.createRow(hiddenSheetRowCount);
					XSSFCell lastCell = null;
					for (int i = 0; i < sections.size(); i++) {
						lastCell = row.createCell(i);
						lastCell.setCellValue(sections.get(i).getSectionCode());
					}
					name.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
					hiddenSheetRowCount++;
				}
			}
		}
	}
	
	/**
	 * Lists the seat names per batch, skipping null seats and seat types. If none remain, the name
	 * refers to the empty first cell of its row.
	 */
	private void addAllSeatypesToHiddenSheetUpdated(AcademyLocation academyLocation, Set<Batch> batches) {
		if (batches == null || batches.isEmpty()) return; // guard
		Set<String> uniqueNames = new HashSet<>();
		String academyName = academyLocation.getAcademyLocationName();
		for (Batch batch : batches) {
			if (batch == null) continue;
			Set<ProgramBatchSeatConfiguration> seats = batch.getProgBatchSeatConfigs();
			if (seats == null || seats.isEmpty()) continue;
			// Example: location "Main", code "B1", program "Maths" and batch "Morning" give
			// "MainB1__MathsMorning_SeatType".
			String key = normalizeName(academyName + batch.getProgram().getProgramCode() + "//" + batch.getProgram().getProgramName() + batch.getBatchName() + "_SeatType");
			if (!uniqueNames.add(key)) continue; // already handled
			Name name = xssfWorkBook.createName();
			name.setNameName(key);
			XSSFRow row = xhiddenDataSheet.createRow(hiddenSheetRowCount);
			XSSFCell lastCell = null;
			int col = 0;
			for (ProgramBatchSeatConfiguration seat : seats) {
				// col advances only for seats that are kept, so the row has no gaps and lastCell
				// marks its real end.
				if (seat == null || seat.getSeatType() == null) continue;
				lastCell = row.createCell(col++);
				lastCell.setCellValue(seat.getSeatType().getSeatName());
			}
			// lastCell stays null only when every seat of the batch was skipped.
			if (lastCell != null) {
				name.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			} else {
				name.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
				hiddenSheetRowCount++;
			}
		} 
	}

	/**
	 * Writes a one-cell list per batch holding its mode of delivery value. Batches without one get
	 * a name over an empty cell.
	 */
	private void addModeOfDeliveryToHiddenSheet(AcademyLocation academyLocation, Set<Batch> allBatchesListForAllProgram) {
		
		if (allBatchesListForAllProgram != null && !allBatchesListForAllProgram.isEmpty()) {
			
			List<String> unqueName = new ArrayList<String>();
			
			for (Batch batches : allBatchesListForAllProgram) {
				
				// Only the first batch with a given text gets a Name and a range.
				String academyName = academyLocation.getAcademyLocationName();
				String progName = batches.getProgram().getProgramName();
				String batchName = batches.getBatchName();
				String completeName = academyName + batches.getProgram().getProgramCode() + "//" + progName + batchName;
				String replaceStr = completeName + "_mode_Of_Deleviry";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				if (!unqueName.contains(replaceStr)) {
					Name namedSeatTypeCell = xssfWorkBook.createName();
					namedSeatTypeCell.setNameName(replaceStr);
					// A batch has at most one mode of delivery, so its list is a single cell; for
					// example, row index 40 gives hiddenDataSheet!$A$41:$A$41.
					ModeOfDelivery modeOfDelivery = batches.getModeOfDelivery();
					XSSFCell lastCell = null;
					if (modeOfDelivery != null) {
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						int k = 0;
						lastCell = xhiddenSheetRow.createCell(k++);
						lastCell.setCellValue(modeOfDelivery.getValue());
						
					}
					if (lastCell != null) {
						namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else {
						// No row is created in this branch, yet the cursor still advances, so this
						// reference and the next list's row never share an index.
						namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
					unqueName.add(replaceStr);
				}
			}
		}
		
	}
	
	/**
	 * Writes a one-cell list per batch: false gives "Full Time" and true gives "Part Time". A null
	 * flag writes no value, and the name refers to an empty cell.
	 */
	private void addRegistrationTypeToHiddenSheet(AcademyLocation academyLocation, Set<Batch> allBatchesListForAllProgram) {
		
		if (allBatchesListForAllProgram != null && !allBatchesListForAllProgram.isEmpty()) {
			
			List<String> unqueName = new ArrayList<String>();
			
			for (Batch batches : allBatchesListForAllProgram) {
				
				String academyName = academyLocation.getAcademyLocationName();
				String progName = batches.getProgram().getProgramName();
				String batchName = batches.getBatchName();
				String completeName = academyName + batches.getProgram().getProgramCode() + "//" + progName + batchName;
				String replaceStr = completeName + "_registrationtype";
				for (String specialCharacter : SPECIAL_CHARACTERS) {
					replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
				}
				replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
				if (!unqueName.contains(replaceStr)) {
					Name namedSeatTypeCell = xssfWorkBook.createName();
					namedSeatTypeCell.setNameName(replaceStr);
					// The Boolean flag is checked for null before the comparison below unboxes it.
					Boolean batchPartTime = batches.getBatchPartTime();
					XSSFCell lastCell = null;
					String RegistrationTypeValue;
					String RegistrationTypePart;
					if (batchPartTime != null) {

						int k = 0;
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						lastCell = xhiddenSheetRow.createCell(k++);
						if (batchPartTime == false) {
							 RegistrationTypeValue = "Full Time";
							lastCell.setCellValue(RegistrationTypeValue);
						} else {
							 RegistrationTypePart = "Part Time";
							lastCell.setCellValue(RegistrationTypePart);

						}
						
					}

					if (lastCell != null) {
						namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else {
						// As for mode of delivery, the cursor advances even though no row was
						// created.
						namedSeatTypeCell.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
					unqueName.add(replaceStr);
				}
			}
		}
		
	}
	
	/**
	 * Lists the ID type names under ID_TYPE_HEADER. An empty list gives a name over the empty
	 * first cell of its row.
	 */
	private void addAllIDTypeToHiddenSheet() {
		// The dropdown lists the ID types in the order findAll returns them.
		List<IDType> idTypeList = idTypeService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		// The name text equals the loader code text, which the ID type column's validation names
		// as its source.
		namedRow.setNameName(ID_TYPE_HEADER);
		if (idTypeList != null && !idTypeList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < idTypeList.size(); i++) {
				IDType idType = idTypeList.get(i);
				String genderForhideenSheet = idType.getIdTypeName();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(genderForhideenSheet);
			}
			// Always non-null inside this branch, since the list has at least one entry.
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
			}
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists the values of the drop-down entries of type CurrentEducationalInterventions, one cell
	 * each, under the name CURRENT_EDUCATION_INTERVENTIONS_HEADER. A null or empty result gives a
	 * name over one empty cell, and the cursor advances either way.
	 */
	private void addAllcurrentEducationInterventionsToHiddenSheet() {
		List<DropDown> currentEducationInterventionsList = dropDownService.getDropDownListByType("CurrentEducationalInterventions");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		// The name text is the loader code, which the matching entry column uses as its list
		// source.
		namedRow.setNameName(CURRENT_EDUCATION_INTERVENTIONS_HEADER);
		if (currentEducationInterventionsList != null && !currentEducationInterventionsList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < currentEducationInterventionsList.size(); i++) {
				DropDown currentEducationInterventions = currentEducationInterventionsList.get(i);
				String currentEducationInterventionsForhiddenSheet = currentEducationInterventions.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(currentEducationInterventionsForhiddenSheet);
			}
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			}
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists the values of the drop-down entries of type HaveDisabilities under the name
	 * DISABILITIES_HEADER, which the disabilities column uses as its source. A null or empty
	 * result gives a name over one empty cell.
	 */
	private void addAllDisabilitiesToHiddenSheet() {
		List<DropDown> disabilitiesList = dropDownService.getDropDownListByType("HaveDisabilities");
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(DISABILITIES_HEADER);
		if (disabilitiesList != null && !disabilitiesList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < disabilitiesList.size(); i++) {
				DropDown disability = disabilitiesList.get(i);
				String disabilitiesForhiddenSheet = disability.getValue();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(disabilitiesForhiddenSheet);
			}
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			}
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Lists every enquiry source text under the name SOURCE_OF_ENQUIRY_HEADER, which the enquiry
	 * source column uses directly. A null or empty result gives a name over one empty cell, and
	 * the cursor advances in both branches.
	 */
	private void addAllEnquirySourceToHiddenSheet() {
		List<EnquirySource> enquirySourceList = enquirySourceService.findAll();
		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
		Name namedRow = xssfWorkBook.createName();
		namedRow.setNameName(SOURCE_OF_ENQUIRY_HEADER);
		if (enquirySourceList != null && !enquirySourceList.isEmpty()) {
			XSSFCell lastCell = null;
			for (int i = 0; i < enquirySourceList.size(); i++) {
				EnquirySource enquirySource = enquirySourceList.get(i);
				String enquirySourceForhiddenSheet = enquirySource.getEnquirySource();
				lastCell = xhiddenSheetRow.createCell(i);
				lastCell.setCellValue(enquirySourceForhiddenSheet);
			}
			if (lastCell != null) {
				namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));

			}
			hiddenSheetRowCount++;
		} else {
			namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
			hiddenSheetRowCount++;
		}
	}
	
	/**
	 * Fetches the fee plan rules for all of seatTypeIDList in one call and groups them by second
	 * id, the seat configuration id they belong to. Then, for each batch and each seat
	 * configuration with a seat type, it defines <location><code>//<name><batch><seat
	 * name>_feerules over code#value cells, or over one empty cell when that configuration has no
	 * rules.
	 */
	private void addAllFeePlanRulesToHiddenSheetUpdated(AcademyLocation academyLocation, List<Long> seatTypeIDList, Set<Batch> allBatchesListForAllProgram) {
		List<NameValueModel> feePlanRuleList = feePlanRuleService.findAllSpecificPersonFeeRulesBySeatTypeIds(seatTypeIDList);
		MultiMap map = new MultiValueMap();
		// MultiValueMap.put adds to the collection under a key rather than replacing it; for
		// example, three rules with second id 9 give one collection of three.
		feePlanRuleList.forEach(feePlanRule -> map.put(feePlanRule.getSecondId(), feePlanRule));
		Set<String> uniqueNames = new HashSet<>();

	
		if (allBatchesListForAllProgram != null && !allBatchesListForAllProgram.isEmpty()) {
			String academyName = academyLocation.getAcademyLocationName();
			for (Batch batch : allBatchesListForAllProgram) {
				Set<ProgramBatchSeatConfiguration> batchSeatType = batch.getProgBatchSeatConfigs();
				if (batchSeatType == null || batchSeatType.isEmpty()) continue;
				String progName = batch.getProgram().getProgramName();
				String progCode = batch.getProgram().getProgramCode();
				String batchName = batch.getBatchName();
				for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : batchSeatType) {
					if (programBatchSeatConfiguration.getSeatType() == null) {
						continue;
					}
					String completeName = academyName + progCode + "//" + progName + batchName + programBatchSeatConfiguration.getSeatType().getSeatName() + "_feerules";
					String normalizedName = normalizeName(completeName);
					// Skips a repeated text, such as two seat configurations of one batch whose
					// seat names normalize alike.
					if (!uniqueNames.add(normalizedName)) continue;
					Name namedFeeRule = xssfWorkBook.createName();
					namedFeeRule.setNameName(normalizedName);
					// MultiValueMap.get returns the collection stored for the key, or null when
					// nothing was put under it.
					List<NameValueModel> feePlanRules = (List<NameValueModel>) map.get(programBatchSeatConfiguration.getId());
					if (feePlanRules != null && !feePlanRules.isEmpty()) {
						XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
						XSSFCell lastCell = null;
						int k = 0;
						for (NameValueModel nameValueModel : feePlanRules) {
							lastCell = xhiddenSheetRow.createCell(k++);
							lastCell.setCellValue(nameValueModel.getCode() + "#" + nameValueModel.getValue());
						}
						namedFeeRule.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					} else {
						namedFeeRule.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
						hiddenSheetRowCount++;
					}
				}
			}
		 
	}
		
		
		
	}

	// Turns a label into a string usable as an Excel defined name
	private String normalizeName(String input) {
		// Runs the same two passes the other writers inline: first each literal in
		// SPECIAL_CHARACTERS, then the regex class. Example: "MainB1//Maths_Batch" becomes
		// "MainB1__Maths_Batch", each slash turning into its own underscore.
		String result = input;
		for (String ch : SPECIAL_CHARACTERS) {
			result = result.replace(ch, UNDERSCORE);
		}
		result = result.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
		return result;
	}

}
