/*
 * Builds the batch-creation import workbook as an Excel file. The workbook has a visible
 * EntrySheet whose first row holds the column labels and whose columns carry dropdown validations.
 * It also has a hiddenDataSheet where each dropdown's allowed values sit in one row under a
 * workbook name. The generate method resets the shared workbook state, groups programs and
 * calendars by academy location, and then calls the add... writers in a fixed order; each writer
 * fills the row at hiddenSheetRowCount and usually advances it. Header labels and the mandatory
 * and visibility flags come from the loader header service, and the finished workbook is handed to
 * generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.util.IntakeYearAlphanumericSequenceUtil;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.ProgramPeriodType;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.ProgramPeriodTypeService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.TransferCreditResultStatusCSMService;

import java.util.ArrayList;
import java.util.Arrays;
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
 * Spring component whose per-call workbook, sheets and row counter live in instance fields shared
 * by all private helpers, so the helpers only work inside a generate call that has just set those
 * fields.
 */
@Component
public class BatchCreationTemplate extends CommonLoaderTemplate {

    private static final String MODE_OF_DELIVERY_HEADER = "MODE_OF_DELIVERY_HEADER";
    
    private static final String ROUNDING_MODE_HEADER = "ROUNDING_MODE_HEADER";

    private static final String SPECIALIZATION_POSSIBLE_HEADER = "SPECIALIZATION_POSSIBLE_HEADER";
    
    private static final String BATCH_HEADER = "BATCH_HEADER";
    
    private static final String BATCH_PREFIX_HEADER = "BATCH_PREFIX_HEADER";

    /**
     * Prefix of every named-range formula: absolute column A on the hidden sheet. The writers
     * append the 1-based row, then ':$', the last column letter, '$' and the row again, giving for
     * example hiddenDataSheet!$A$1:$C$1.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    
    private static final String PUBLISH_IN_CATALOGUE_HEADER = "PUBLISH_IN_CATALOGUE_HEADER";
    
    private static final String ENABLE_ENQUIRY_HEADER = "ENABLE_ENQUIRY";
    
    private static final String ESTIMATED_FEE_HEADER = "ESTIMATED_FEE";

    private static final String ALLOW_MULTIPLE_LAST_PERIODS_HEADER ="ALLOW_MULTIPLE_LAST_PERIODS_HEADER";
    
    private static final String TRANSFER_CREDIT_FROM_STUDENT_PORTAL_HEADER = "TRANSFER_CREDIT_FROM_STUDENT_PORTAL_HEADER";
    
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramService programService;

    @Autowired
    private ProgramPeriodTypeService programPeriodTypeService;

    @Autowired
    private CalendarService calendarService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private IntakeYearService intakeYearService;
    
    @Autowired
    private ModeOfDeliveryService modeOfDeliveryService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;
    
    @Autowired
    private IdDefinitionService idDefinitionService;
    
    @Autowired
    private TransferCreditResultStatusCSMService transferCreditResultStatusCSMService;
    
    @Autowired
    private DropDownService dropDownService;

    /**
     * Loader code passed with isSchool to the loader header service, selecting this template's
     * header labels and flags.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "batchcreation";
    
    /**
     * Index of the next free row on the hidden sheet. Each list writer passes it to createRow and
     * adds 1 for the Excel row in its formula, then advances it. generate resets it to 0, since
     * the field keeps its value between calls.
     */
    int hiddenSheetRowCount = 0;

    int lastColumnNum;

    /**
     * Workbook of the call in progress; generate replaces it and both sheet fields before any
     * writer runs, and every writer creates its names through it.
     */
    private XSSFWorkbook xssfWorkBook = null;

    private XSSFSheet xssfEntrySheet = null;

    private XSSFSheet xhiddenDataSheet = null;

    /**
     * Workbook names of the dropdown lists. Each string is both the name set on a hidden-sheet row
     * and the source given to createFormulaListConstraint, so the two uses must stay identical.
     */
    private static final String INTAKE = "intake";
    
    private static final String AL_NAMES = "academylocations";
    
    private static final String UNDERSCORE = "_";
    
    private static final String[] SPECIAL_CHARACTERS = {" ","/","'","-","(",")","@","+","$","#","`","=","^","*",".",",","!","~","&",":",";",">","<","?","%","–","—"};

    private static final String PROG_PERIOD_TYPES = "progperiodtypes";

    private static final String YES_OR_NO_NAMES = "yesornonames";
    
    private static final String PRG_STATUS = "progstatus";
    
    private static final String MODE_OF_DELIVERY = "modeOfDelivery";
    
    private static final String ROUNDING_MODE = "roundingMode";
    
    private static final String BATCH_PREFIX = "batchPrefix";
    
    private static final String SGPA_CGPA_CALCULATION_RULE = "SGPAandCGPACalculationRule";
    
    private static final String RESULT_STATUS_REQUIRED = "resultStatusRequired";

    private static final String CREDIT_TYPE = "creditType";
	
	/**
	 * Writes 'academy-location' labels across one hidden row and points the name academylocations
	 * at it. Example: with two locations at row count 0, cells A1 and B1 are filled and the
	 * formula is hiddenDataSheet!$A$1:$B$1. On a null or empty list the name gets no formula, and
	 * the counter does not move, so the next writer reuses the same row index.
	 */
	private void addALLAcademyLocationsHiddenSheet(List<AcademyLocation> academyLocations){
        
        XSSFCell lastCell = null;
        
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        
        Name namedALRow = xssfWorkBook.createName();
        
        namedALRow.setNameName(AL_NAMES);
        
        if (academyLocations != null && !academyLocations.isEmpty()) {
            for (int i = 0; i < academyLocations.size(); i++) {
                AcademyLocation academyLocation = academyLocations.get(i);
                
                // This unsanitised label is what a user picks in the location column, and the
                // program and calendar dropdowns read that cell to find their own lists.
                String alForhideenSheet = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(alForhideenSheet);
            }
            // lastCell is set because the loop ran at least once. convertNumToColString turns its
            // 0-based index into a column letter (index 2 gives C), and the +1 turns the 0-based
            // row into Excel's 1-based row.
            namedALRow.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                            + (hiddenSheetRowCount + 1));
            ++hiddenSheetRowCount;
        }
    
    }
    
    /**
     * Writes one hidden row per academy location holding that location's programs as
     * 'code//value', each row under its own name derived from the location label. A name is
     * created for every location, but a location with no programs leaves its name without a
     * formula and does not advance the counter. A null location list would throw when the loop
     * starts.
     */
    private void addALLProgramsHiddenSheet(List<AcademyLocation> academyLocations,Map<Long, List<WSNameValue>> progMap){

    	
    	for(AcademyLocation academyLocation: academyLocations) {
    		// progMap is keyed by the secondId grouping built in generate, looked up here by
    		// academy location id. A location without programs yields null and skips the block
    		// below.
    		List<WSNameValue> programs = progMap.get(academyLocation.getId());	
    		
    		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
    		
            Name namedPRGRow = xssfWorkBook.createName();
            
            // The '_programs' suffix is part of the string before cleaning, so it goes through the
            // same replacements.
            String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName()+"_programs";
            
            // First pass replaces each entry of the parent class's character list with an
            // underscore, one String.replace per entry.
            for (String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
            	replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
            }
            
            // Second pass catches whitespace, hyphens, slashes, backslashes, brackets, braces,
            // dots, commas, semicolons and colons. Example for this regex alone: 'City
            // Academy-North (East)_programs' becomes 'City_Academy_North__East__programs'.
            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
            
    		// POI validates the name here, so the cleaned string must follow Excel's naming rules
    		// and must not repeat a name already in the workbook.
    		namedPRGRow.setNameName(replaceStr);
            if (programs != null && !programs.isEmpty()) {
        		XSSFCell lastCell = null;
        		for (int i = 0; i < programs.size(); i++) {
                    WSNameValue program = programs.get(i);
                    
                    // Code and value are joined with '//', so the text a user picks carries both
                    // parts.
                    String prgForhideenSheet = program.getCode() + "//" + program.getValue();

                    lastCell = xhiddenSheetRow.createCell(i);

                    lastCell.setCellValue(prgForhideenSheet);
                }
                // Same row formula as the location list. Example: three programs written at row
                // count 4 give hiddenDataSheet!$A$5:$C$5.
                namedPRGRow.setRefersToFormula(
                        HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                                + (hiddenSheetRowCount + 1));
                ++hiddenSheetRowCount;
            }
    	}
    }

    /**
     * Lists the type name of each program period type from findAll in one row named
     * progperiodtypes. Like the location list, the counter advances only when there was data.
     */
    private void addALLPrgPeriodTypesHiddenSheet() {
        List<ProgramPeriodType> programPeriodTypes = this.programPeriodTypeService.findAll();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedprgPeriodTypeRow = xssfWorkBook.createName();
        namedprgPeriodTypeRow.setNameName(PROG_PERIOD_TYPES);
        XSSFCell lastCell = null;
        if (programPeriodTypes != null && !programPeriodTypes.isEmpty()) {
            for (int i = 0; i < programPeriodTypes.size(); i++) {
                ProgramPeriodType programPeriodType = programPeriodTypes.get(i);
                String prgPeriodTypeForhideenSheet = programPeriodType.getTypeName();

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(prgPeriodTypeForhideenSheet);
            }
            namedprgPeriodTypeRow.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                            + (hiddenSheetRowCount + 1));
            ++hiddenSheetRowCount;
        }
    }

    /**
     * Writes the fixed pair Yes and No under yesornonames for every yes/no column. The list is
     * never empty, so the formula is always set, and the counter is advanced unconditionally.
     * Example: at row count 6 the formula is hiddenDataSheet!$A$7:$B$7.
     */
    private void addALLYesOrNoToHiddenSheet() {
        List<String> yesornonames = new ArrayList<>();
        yesornonames.add("Yes");
        yesornonames.add("No");
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name yesornoRow = xssfWorkBook.createName();
        yesornoRow.setNameName(YES_OR_NO_NAMES);
        if (yesornonames.size() > 0) {
            XSSFCell lastCell = null;
            for (int i = 0; i < yesornonames.size(); i++) {
                String withdraw = yesornonames.get(i);

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(withdraw);
            }
            yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Same pattern as the yes/no list, with the fixed values Full Time and Part Time under
     * progstatus; this list feeds the PRG_STATUS_HEADER column.
     */
    private void addALLProgStausToHiddenSheet() {
        List<String> prgStuts = new ArrayList<>();
        prgStuts.add("Full Time");
        prgStuts.add("Part Time");
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name yesornoRow = xssfWorkBook.createName();
        yesornoRow.setNameName(PRG_STATUS);
        if (prgStuts.size() > 0) {
            XSSFCell lastCell = null;
            for (int i = 0; i < prgStuts.size(); i++) {
                String pgstatus = prgStuts.get(i);

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(pgstatus);
            }
            yesornoRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Writes one hidden row per academy location with that location's calendar values only, no
     * codes. The name is the cleaned 'academy-location' label plus '_calendars'; unlike the
     * program names, the suffix is added after cleaning. A location without calendars still gets a
     * name, left with no formula, and keeps the counter in place.
     */
    private void addALLCalendarsHiddenSheet(List<AcademyLocation> academyLocations,Map<Long, List<WSNameValue>> calMap) {

    	for(AcademyLocation academyLocation: academyLocations) {
    		
    		// Looked up by academy location id against the secondId keys built in generate; null
    		// means the location has no mapped calendars.
    		List<WSNameValue> calendars = calMap.get(academyLocation.getId());
    		
    		XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
    		
            Name namedCalendarRow = xssfWorkBook.createName();
            
            
            String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
            
            for (String specialCharacter : CommonLoaderTemplate.SPECIAL_CHARACTERS) {
            	replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
            }
            
            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
            
            // The suffix holds only letters and an underscore, so appending it after cleaning
            // cannot add characters the cleaning would have removed.
            namedCalendarRow.setNameName( replaceStr+ "_calendars");
            
            if (calendars != null && !calendars.isEmpty()) {
        		XSSFCell lastCell = null;
        		for (int i = 0; i < calendars.size(); i++) {
                    WSNameValue calendar = calendars.get(i);
                    
                    String calForhideenSheet = calendar.getValue();

                    lastCell = xhiddenSheetRow.createCell(i);

                    lastCell.setCellValue(calForhideenSheet);
                }
                namedCalendarRow.setRefersToFormula(
                        HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                                + (hiddenSheetRowCount + 1));
                ++hiddenSheetRowCount;
            }
    	}
    }

    /**
     * Orders the intake years and writes them as 'code//value' under the name intake. Entries with
     * a null id are dropped. Those with a sequence and those without are each sorted by
     * IntakeYearAlphanumericSequenceUtil, and the sequenced group comes first. Example: A
     * (sequence set), B (no sequence), C (sequence set) gives A and C in comparator order, then B.
     */
    private void addALLIntakeYearHiddenSheet() {
        List<IntakeYear> intakYearList = this.intakeYearService.findAll();
        List<IntakeYear> models = new ArrayList<>();

        List<IntakeYear> listOfIntakeYearsWithNullSequence = new ArrayList<>();
        List<IntakeYear> listOfIntakeYearsWithoutNullSequence = new ArrayList<>();

        for (IntakeYear intakeYear : intakYearList) {
            if (intakeYear.getId() != null) {
                if (intakeYear.getSequence() == null) {
                    listOfIntakeYearsWithNullSequence.add(intakeYear);
                } else {
                    listOfIntakeYearsWithoutNullSequence.add(intakeYear);
                }
            }
        }
        // Sorting the two groups separately keeps every year without a sequence after every year
        // with one, whatever the comparator does with null sequences.
        Collections.sort(listOfIntakeYearsWithoutNullSequence, new IntakeYearAlphanumericSequenceUtil());
        Collections.sort(listOfIntakeYearsWithNullSequence, new IntakeYearAlphanumericSequenceUtil());
        models.addAll(listOfIntakeYearsWithoutNullSequence);
        models.addAll(listOfIntakeYearsWithNullSequence);
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedIntakeRow = xssfWorkBook.createName();
        namedIntakeRow.setNameName(INTAKE);
        if (models != null && !models.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < models.size(); i++) {
                IntakeYear intakeYear = models.get(i);
                String intakeForhideenSheet = intakeYear.getCode() + "//" + intakeYear.getValue();

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(intakeForhideenSheet);
            }
            namedIntakeRow.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                            + (hiddenSheetRowCount + 1));
            ++hiddenSheetRowCount;
        }
    }

    /**
     * Writes the value of every transfer credit result status from findAll under
     * resultStatusRequired. The counter advances even on a null or empty list, leaving that row
     * blank and the name without a formula.
     */
    private void addALLResultStatusRequiredHiddenSheet() {
        List<TransferCreditResultStatusCSM> resultStatusList = this.transferCreditResultStatusCSMService.findAll();
       
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedcategoryRow = xssfWorkBook.createName();
        namedcategoryRow.setNameName(RESULT_STATUS_REQUIRED);
        if (resultStatusList != null && !resultStatusList.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < resultStatusList.size(); i++) {
                TransferCreditResultStatusCSM TransferCreditResultStatusCSM1 = resultStatusList.get(i);
                String CategoryhideenSheet = TransferCreditResultStatusCSM1.getValue();

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(CategoryhideenSheet);
            }
            namedcategoryRow.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                            + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Fetches the drop-down entries of type 'Credit Type' and writes their values under
     * creditType. The counter advances unconditionally, as in the result status list.
     */
    private void addALLCreditTypeHiddenSheet() {
        List<DropDown> crediType = this.dropDownService.getDropDownListByType("Credit Type");
       
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedcategoryRow = xssfWorkBook.createName();
        namedcategoryRow.setNameName(CREDIT_TYPE);
        if (crediType != null && !crediType.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < crediType.size(); i++) {
                DropDown dropDown = crediType.get(i);
                String CategoryhideenSheet = dropDown.getValue();

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(CategoryhideenSheet);
            }
            namedcategoryRow.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                            + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }
    
    /**
     * Writes getCodeValue of each rounding mode from RoundingModeEnum.findAllRoundingModes under
     * roundingMode. The counter advances only when the list is non-empty.
     */
    private void addAllRoundingModeHiddenSheet() {
        List<RoundingModeEnum> roundingModeList = RoundingModeEnum.findAllRoundingModes();
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedIntakeRow = xssfWorkBook.createName();
        namedIntakeRow.setNameName(ROUNDING_MODE);
        if (roundingModeList != null && !roundingModeList.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < roundingModeList.size(); i++) {
                RoundingModeEnum roundingModeEnum = roundingModeList.get(i);
                String intakeForhideenSheet = roundingModeEnum.getCodeValue();

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(intakeForhideenSheet);
            }
            namedIntakeRow.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                            + (hiddenSheetRowCount + 1));
            ++hiddenSheetRowCount;
        }
    }

    /**
     * Writes the value of each mode of delivery from findAll under modeOfDelivery, advancing the
     * counter whether or not any were found.
     */
    private void addALLModeOfDeliveryToHiddenSheet() {
        List<ModeOfDelivery> modeOfDeliverys = this.modeOfDeliveryService.findAll();
       
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedcategoryRow = xssfWorkBook.createName();
        namedcategoryRow.setNameName(MODE_OF_DELIVERY);
        if (modeOfDeliverys != null && !modeOfDeliverys.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < modeOfDeliverys.size(); i++) {
                ModeOfDelivery modeOfDelivery = modeOfDeliverys.get(i);
                String CategoryhideenSheet = modeOfDelivery.getValue();

                lastCell = xhiddenSheetRow.createCell(i);

                lastCell.setCellValue(CategoryhideenSheet);
            }
            namedcategoryRow.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                            + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    
    /**
     * Writes six fixed calculation-rule labels under SGPAandCGPACalculationRule. The list is never
     * empty, so the formula always spans columns A to F (last index 5 gives F) of the current row.
     */
    private void addSgpaRuleCalculation() {
        List<String> sgpaCalculationRule = Arrays.asList("Generic Rule", "Special Rule","Best Of Obtained Rule","Current Period CGPA and SGPA","CPA and GPA calculation","SPA CPA and GPA Calculation");
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name sgpaCalculationRow = xssfWorkBook.createName();
        sgpaCalculationRow.setNameName(SGPA_CGPA_CALCULATION_RULE);
        if (sgpaCalculationRule != null && !sgpaCalculationRule.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < sgpaCalculationRule.size(); i++) {
                String sgpaRule = sgpaCalculationRule.get(i);
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(sgpaRule);
            }
            sgpaCalculationRow.setRefersToFormula(
                    HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$"
                            + (hiddenSheetRowCount + 1));
        }
        hiddenSheetRowCount++;
    }

    /**
     * Builds the whole template and returns what generateExcelFile gives for it. isSchool selects
     * the header terminology fetched from the loader header service. The method is synchronized
     * because each call replaces the instance fields every helper writes through; two overlapping
     * calls on this one component instance would otherwise write into each other's workbook.
     */
    public synchronized String generate(Boolean isSchool) {
    	
        // Reset before anything else, because the counter and column fields keep their values from
        // the previous call.
        hiddenSheetRowCount = 0;
        lastColumnNum = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        // Created second, so it is sheet index 1, the index made very hidden at the end.
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        
        // The user's academy location ids drive the location lookup and the program and calendar
        // queries. Copying them into a set removes duplicates before the location lookup only.
        List<Long> academyLocaitonIds = this.academiaHelper.getUserAcademyLocationIds();
        
		Set<Long> alIds = new HashSet<>();
		
		alIds.addAll(academyLocaitonIds);
		
        List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(alIds,null,null);
        
        //Load All Programs, Calendars. 
        List<Long> progIds = new ArrayList<>();
        List<Long> calIds = new ArrayList<>();
        
        // Both maps group entries by NameValueModel.getSecondId. The per-location writers read
        // them by academy location id, so the two ids must match for a location's list to appear.
        Map<Long, List<WSNameValue>> progMap =  new HashMap<Long, List<WSNameValue>>();
        Map<Long, List<WSNameValue>> calMap =  new HashMap<Long, List<WSNameValue>>();
        
        // Each program entry keeps id, code and value; calendars below keep id and value only,
        // which is why the calendar list shows no codes.
        List<NameValueModel> programs = programService.findByAcademyLocationIdLoader(academyLocaitonIds);
        
        if(programs != null && !programs.isEmpty()) {
        	programs.stream().forEach(program -> {
        		progIds.add(program.getId());
        		
        		WSNameValue wsNameValue = new WSNameValue();
        		wsNameValue.setId(program.getId());
        		wsNameValue.setCode(program.getCode());
        		wsNameValue.setValue(program.getValue());
       
        		// The first entry for a secondId opens a new list, and later ones append, so each
        		// location's list keeps the order the service returned.
        		if(!progMap.containsKey(program.getSecondId())) {
        			List<WSNameValue> list = new ArrayList<>();
        			list.add(wsNameValue);
        			progMap.put(program.getSecondId(), list);
        		}else {
        			progMap.get(program.getSecondId()).add(wsNameValue);
        		}
        	});
        }
        
        List<NameValueModel> calendars = calendarService.findMappedCalByAcademyLocationIdLoader(academyLocaitonIds);
        
        if(calendars != null && !calendars.isEmpty()) {
        	calendars.stream().forEach(calendar -> {
            	calIds.add(calendar.getId());
        		WSNameValue wsNameValue = new WSNameValue();
        		wsNameValue.setId(calendar.getId());
        		wsNameValue.setValue(calendar.getValue());
        		
        		// Same grouping as for programs, keyed by the calendar's secondId.
        		if(!calMap.containsKey(calendar.getSecondId())) {
        			List<WSNameValue> list = new ArrayList<>();
        			list.add(wsNameValue);
        			calMap.put(calendar.getSecondId(), list);
        		}else {
        			calMap.get(calendar.getSecondId()).add(wsNameValue);
        		}

        	});
        }

        /***********************
         * Include All Dynamic Or Vertical Text Which Is Present in Dropdown HERE
         *************************************/
        //1.
        // Here, a list of all Academy Locations (names) has been appended horizontally into the "hiddenDataSheet" sheet
        // to be used as a reference in dropdown options by the normal user when batches are added in the template.
        addALLAcademyLocationsHiddenSheet(academyLocations);
        
        //2. Adding all programs to the hidden sheet based on academyLocations..
        addALLProgramsHiddenSheet(academyLocations,progMap);
        
        //3. 
        // Here, a list of "Program Period Types" has been appended horizontally into the "hiddenDataSheet"
        // to be used as a reference when adding "Batch" into the template.
        addALLPrgPeriodTypesHiddenSheet();
        
        //4.
        addALLYesOrNoToHiddenSheet();
        
       //5.
        addALLProgStausToHiddenSheet();
        
       //6. 
        addALLCalendarsHiddenSheet( academyLocations, calMap);
        
     //7.
        addALLIntakeYearHiddenSheet();
        
        //8.addAllRoundingModeHiddenSheet
        addAllRoundingModeHiddenSheet();
        
        //9.addALLModeOfDeliveryToHiddenSheet
        addALLModeOfDeliveryToHiddenSheet();
        
        //10.addALLResultStatusRequiredHiddenSheet
        addALLResultStatusRequiredHiddenSheet();

        //11. addALLCreditTypeHiddenSheet
        addALLCreditTypeHiddenSheet();

        // Writers run in this fixed order, so each list's row index depends on how many rows the
        // earlier writers advanced.
        addSgpaRuleCalculation();
        
        // Two views of the same headers: label to LoaderHeader, used for the mandatory and
        // visibility flags, and code to label, used to build and match the header row.
        Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

		/***********************
		 * Dynamic Or Vertical Text ENDS
		 *************************************/

    	XSSFRow headerRow = xssfEntrySheet.createRow(0);
        // Array order is the column order of the entry sheet; the program and calendar dropdown
        // formulas count back from their own positions to column A. Every code must have a label,
        // because a null entry makes header.equalsIgnoreCase below throw.
        String[] headerSheet = {loaderCodeLabelMap.get("AL_HEADER"),
        						loaderCodeLabelMap.get("PROG_HEADER"),
                                loaderCodeLabelMap.get("BATCH_HEADER"),
                                loaderCodeLabelMap.get("PRINT_NAME_HEADER"),
                                loaderCodeLabelMap.get("INTAKE_YEAR_HEADER"),
                                loaderCodeLabelMap.get("SEAT_HEADER"),
                                loaderCodeLabelMap.get("START_DATE_HEADER"),
                                loaderCodeLabelMap.get("END_DATE_HEADER"),
                                loaderCodeLabelMap.get("PRG_PERIOD_TYPE"),
                                loaderCodeLabelMap.get("MIN_PERIOD_HEADER"),
                                loaderCodeLabelMap.get("MAX_PERIOD_HEADER"),
                                loaderCodeLabelMap.get("SPECIALIZATION_POSSIBLE_HEADER"),
                                loaderCodeLabelMap.get("ADVANCE_CONFIG_HEADER"),
                                loaderCodeLabelMap.get("MIN_COURSE_HEADER"),
                                loaderCodeLabelMap.get("MAX_COURSE_HEADER"),
                                loaderCodeLabelMap.get("MIN_MANDATORY_COURSE_HEADER"),
                                loaderCodeLabelMap.get("MAX_MANDATORY_COURSE_HEADER"),
                                loaderCodeLabelMap.get("MIN_OPTIONAL_COURSE_HEADER"),
                                loaderCodeLabelMap.get("MAX_OPTIONAL_COURSE_HEADER"),
                                loaderCodeLabelMap.get("MIN_CREDITS_HEADER"),
                                loaderCodeLabelMap.get("MAX_CREDITS_HEADER"),
                                loaderCodeLabelMap.get("ROUNDING_MODE_HEADER"),
                                loaderCodeLabelMap.get("ROUNDING_POINT_HEADER"),
                                loaderCodeLabelMap.get("CALENDAR_HEADER"),
                                loaderCodeLabelMap.get("PRG_STATUS_HEADER"),
                                loaderCodeLabelMap.get("MODE_OF_DELIVERY_HEADER"),
                                loaderCodeLabelMap.get("PUBLISH_IN_CATALOGUE_HEADER"),
                                loaderCodeLabelMap.get("IS_FEE_APPLICABLE"),
                                loaderCodeLabelMap.get("ESTIMATED_FEE"),
                                loaderCodeLabelMap.get("ENABLE_ENQUIRY"),
                                loaderCodeLabelMap.get("ALLOW_MULTIPLE_LAST_PERIODS_HEADER"),
                                loaderCodeLabelMap.get("BATCH_PREFIX_HEADER"),
                                loaderCodeLabelMap.get("SGPA_CGPA_CALCULATION_RULE"),
                                loaderCodeLabelMap.get("MINIMUM_CPA"),
                                loaderCodeLabelMap.get("TRANSFER_CREDIT_FROM_STUDENT_PORTAL_HEADER"),
                                loaderCodeLabelMap.get("RESULT_STATUS_REQUIRED_HEADER"),
                                loaderCodeLabelMap.get("CREDIT_TYPE_HEADER"),
                                loaderCodeLabelMap.get("EQUIVALENCE_CHECK_HEADER"),
                                };

        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();

        headerRow.setHeightInPoints(25);
        xssfEntrySheet.setDefaultColumnWidth(19);

        // White bold Arial for headers on coloured fill; the black variant below serves optional
        // headers on white fill.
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

        /****************************
         * DataValidations For Dropdown or bydefault fields
         *****************************************/
        
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        
        // Here, the dropdown validation constraints are applied to the xssfEntrySheet.
        // Each validation is applied to the current header's column (i - 1), for all rows from firstRow to lastRow.
        int i = 0;
        // CellRangeAddressList uses 0-based rows, so validations cover rows 1 to 65536, every row
        // under the header up to Excel row 65537.
        int firstRow = 1;
        int lastRow = 65536;
        // Read once before the loop; only its manual-id flag is used, to force mandatory styling
        // on the batch column header.
        IdDefinition idDefinition = this.idDefinitionService.findByTableName("batches");
        for (String header : headerSheet) {
            // Looked up by label. The first style branch calls methods on it, so each header in
            // that branch needs a LoaderHeader entry or the call throws.
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(header);
        	// i++ runs here, so from this line on the current column is i - 1, which every hiding
        	// and validation call below uses.
        	XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(header);
            
            // First group: its style follows the LoaderHeader mandatory flag, and it is the only
            // group whose column can be hidden.
            if(header.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("SPECIALIZATION_POSSIBLE_HEADER"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("MODE_OF_DELIVERY_HEADER"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_PREFIX_HEADER"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("PUBLISH_IN_CATALOGUE_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("IS_FEE_APPLICABLE"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("ESTIMATED_FEE"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("ENABLE_ENQUIRY"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("ALLOW_MULTIPLE_LAST_PERIODS_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("SGPA_CGPA_CALCULATION_RULE"))
                    ) {
        		xssfCellStyle = xssfWorkBook.createCellStyle();
        		if(loaderHeader.getIsMandatory()) {
        			xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
        			xssfCellStyle.setFont(headerFont);
        			
        		}else {
        			xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
        			xssfCellStyle.setFont(headerNonMandatoryFont);
        		}
        		
        		if(!loaderHeader.getIsVisible()){
            		xssfEntrySheet.setColumnHidden(i-1, true);
            	}
        		
        		// When batch ids are entered manually, the batch column header is styled as
        		// mandatory whatever its loader flag says.
        		if(header.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))){
        			if(idDefinition.getWhetherManualId()){
        				xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
            			xssfCellStyle.setFont(headerFont);
            		}
        		}
        		
        		xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
        		xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
        		xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        		xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
        		xssfCellStyle.setBorderBottom(BorderStyle.THIN);
        		xssfCellStyle.setWrapText(true);
        		cell.setCellStyle(xssfCellStyle);
        	}else if(header.equalsIgnoreCase(loaderCodeLabelMap.get("MIN_COURSE_HEADER"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("MAX_COURSE_HEADER"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("MIN_MANDATORY_COURSE_HEADER"))
        			|| header.equalsIgnoreCase(loaderCodeLabelMap.get("MAX_MANDATORY_COURSE_HEADER"))
        			|| header.equalsIgnoreCase(loaderCodeLabelMap.get("MIN_OPTIONAL_COURSE_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("MAX_OPTIONAL_COURSE_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("MIN_CREDITS_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("MAX_CREDITS_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("ROUNDING_MODE_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("ROUNDING_POINT_HEADER"))
                    ||header.equalsIgnoreCase(loaderCodeLabelMap.get("MINIMUM_CPA"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("EQUIVALENCE_CHECK_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("CREDIT_TYPE_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("RESULT_STATUS_REQUIRED_HEADER"))
                    ) {
        		
        		// Course counts, credits, rounding, minimum CPA and the other columns of this list
        		// always get light yellow fill with the white bold font, ignoring their
        		// LoaderHeader flags.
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
        	} else {
            	
            	// Every other column, such as location, program, intake, seats and dates, is
            	// always styled as mandatory, with coral fill and the white bold font.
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
            // The checks below are separate ifs rather than else branches, so a column takes its
            // style from above and may also get one dropdown here, bound to one named hidden-sheet
            // list.
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("AL_HEADER"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(AL_NAMES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PRG_PERIOD_TYPE"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(PROG_PERIOD_TYPES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            // Calendar is column index 23, so RC[-23] (R1C1 style, chosen by the 0 argument) is
            // column A of the same row, where the academy location sits. The fragment given to
            // createValidation pairs that cell with the '_calendars' suffix, so the list follows
            // the chosen location. Moving either column means changing this offset.
            if(header.equalsIgnoreCase(loaderCodeLabelMap.get("CALENDAR_HEADER"))) {
      	  		String calendarRangeFormula = createValidation("INDIRECT(\"RC[-23]\",0),\"_calendars\"");
      	  		DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(calendarRangeFormula);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
      	  	}
            // Program is column index 1, so RC[-1] is the academy location cell in the same row,
            // paired with the '_programs' suffix.
            if(header.equalsIgnoreCase(loaderCodeLabelMap.get("PROG_HEADER"))) {
      	  		String programRangeFormula = createValidation("INDIRECT(\"RC[-1]\",0),\"_programs\"");
      	  		DataValidationConstraint dataValidationConstraint = validationHelper
      	  				.createFormulaListConstraint(programRangeFormula);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i-1, i-1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
      	  	}
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("INTAKE_YEAR_HEADER"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(INTAKE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("ROUNDING_MODE_HEADER"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(ROUNDING_MODE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            // Eight columns share the one Yes/No list written by addALLYesOrNoToHiddenSheet.
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("SPECIALIZATION_POSSIBLE_HEADER"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("ADVANCE_CONFIG_HEADER"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("PUBLISH_IN_CATALOGUE_HEADER"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("IS_FEE_APPLICABLE"))
            		|| header.equalsIgnoreCase(loaderCodeLabelMap.get("ENABLE_ENQUIRY"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("ALLOW_MULTIPLE_LAST_PERIODS_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("TRANSFER_CREDIT_FROM_STUDENT_PORTAL_HEADER"))
                    || header.equalsIgnoreCase(loaderCodeLabelMap.get("EQUIVALENCE_CHECK_HEADER"))
                    ) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(YES_OR_NO_NAMES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("MODE_OF_DELIVERY_HEADER"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(MODE_OF_DELIVERY);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("RESULT_STATUS_REQUIRED_HEADER"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(RESULT_STATUS_REQUIRED);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("CREDIT_TYPE_HEADER"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(CREDIT_TYPE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("PRG_STATUS_HEADER"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(PRG_STATUS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("SGPA_CGPA_CALCULATION_RULE"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper
                        .createFormulaListConstraint(SGPA_CGPA_CALCULATION_RULE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(
                        dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

        }
        // Index 1 is hiddenDataSheet. VERY_HIDDEN keeps it out of Excel's Unhide list while the
        // named ranges and dropdowns still read it.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // The file name and finished workbook go to the inherited generateExcelFile, and its
        // String result is returned unchanged.
        return generateExcelFile("BatchCreationTemplate", xssfWorkBook);
    }

}
