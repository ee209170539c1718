/*
 * Builds the Excel upload template for importing the existing students of one academy location.
 * The entry sheet's dropdowns narrow each choice by the cells to its left. generate loads the
 * location's programs, then their batches, then periods, seat types and sections, grouping each
 * level under its parent's id. The addALL helpers write one row per parent onto a second sheet and
 * give each row a workbook defined name, built from the parent chain plus a suffix, while
 * advancing a shared row counter. The header row is then styled from loader header settings, list
 * validations point at those names, and the data sheet is made very hidden.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.SectionService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose generate call rebuilds the workbook, both sheets and the row counter in
 * instance fields, so all private helpers act on the workbook of the call in progress.
 */
@Component
public class ImportExistingStudentsTemplate extends CommonLoaderTemplate {
    /**
     * Prefix of every defined-name formula. Callers append a one-based row number and, for a
     * non-empty row, ":$<last column>$<row>". For example, row index 0 with three cells gives
     * "hiddenDataSheet!$A$1:$C$1". It must match the sheet name created in generate.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    @Autowired
    private LoaderHeaderService loaderHeaderService;
    @Autowired
    private ApplicationService applicationService;
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    ProgramService programService;
    @Autowired
    BatchService batchService;
    @Autowired
    SeatTypeService seatTypeService;
    @Autowired
    private SectionService sectionService;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    /**
     * Zero-based index of the next free row on the hidden sheet. Each helper writes at this index
     * and then increments it, so the helpers' rows follow one another. generate resets it to 0.
     */
    int hiddenSheetRowCount = 0;
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;
    private static final String ACADEMY_LOCATION_HEADER = "Academy Location";
    private static final String STUDENT_ID_HEADER = "Student ID / Code";
    private static final String EXTERNAL_SYSTEM_REFERENCE_HEADER = "External System Reference";
    private static final String PROGRAM_HEADER = "Program";
    private static final String BATCH_HEADER = "Batch";
    private static final String SEAT_TYPE_HEADER = "Seat type";
    private static final String PERIOD = "Period";
    private static final String SECTION = "Section";
    private static final String ADMISSION_DATE_HEADER = "Admission Date";
    /**
     * Defined name used as the dropdown source of the academy location column.
     */
    private static final String AL_NAMES = "academylocations";

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private static final String UNDERSCORE = "_";
    /**
     * Characters replaced by underscores when building a defined name, so that the key text can
     * serve as a name. The list includes en and em dashes, which the regex pass that follows does
     * not cover.
     */
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "–", "—"};
    /**
     * Loader code under which header labels, mandatory flags and visibility flags are looked up.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "importExistingStudents";
    /**
     * Writes each location's display text, academy name and location name joined by a space,
     * across one hidden row and binds AL_NAMES to that row. It runs first in generate after the
     * counter reset, so one location gives the formula "hiddenDataSheet!$A$1:$A$1".
     */
    private void addALLAcademyLocationsHiddenSheet(List<AcademyLocation> academyLocations) {
        XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
        Name namedALRow = xssfWorkBook.createName();
        namedALRow.setNameName(AL_NAMES);
        XSSFCell lastCell = null;
        // A null list and an empty list both take the else branch. lastCell is set only inside the
        // loop, so the range formula is built only when at least one cell exists.
        if (academyLocations != null && !academyLocations.isEmpty()) {
            for (int i = 0; i < academyLocations.size(); i++) {
                AcademyLocation academyLocation = academyLocations.get(i);
                String alForhideenSheet = academyLocation.getAcademyName() + " " + academyLocation.getLocationName();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(alForhideenSheet);
            }
            // convertNumToColString turns the zero-based last column index into letters, so 2
            // becomes "C" and 26 becomes "AA". The row is the counter plus one because row numbers
            // in formulas start at 1.
            namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            // Advancing after writing keeps the next helper from overwriting this row.
            this.hiddenSheetRowCount++;
        } else {
            // With no locations, AL_NAMES refers to the empty first cell of its own row.
            namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount++;
        }
    }

    /**
     * Gives each location one hidden row listing its programs as "code//value" and names it from
     * "<academy>-<location>_programs" after sanitizing. The program column's validation uses the
     * chosen location text with "_programs". The space in that visible text and the hyphen in this
     * key both sanitize to an underscore, so both lead to the same name.
     */
    private void addALLProgramsHiddenSheet(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap) {
        List<String> tempList = new ArrayList<>();
        for (AcademyLocation academyLocation : academyLocations) {
            // progMap is keyed by the secondId that generate grouped programs under, used here as
            // the location id. A location with no programs gets null and falls to the empty
            // branch.
            List<WSNameValue> progarms = progMap.get(academyLocation.getId());
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            // Example: academy "City School" and location "North" give "City
            // School-North_programs", which becomes "City_School_North_programs".
            String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName() + "_programs";
            for (String specialCharacter : SPECIAL_CHARACTERS) {
                replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
            }
            // Regex pass over whitespace, hyphen, both slashes, parentheses, square brackets,
            // braces, period, comma, semicolon and colon. Beyond what the loop replaced, it also
            // catches backslash, brackets, braces and whitespace other than a plain space.
            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
            // A workbook cannot hold two defined names with the same text. When two locations
            // sanitise to the same key, only the first gets a Name and a row.
            if (tempList.contains(replaceStr)) {
                continue;
            }
            tempList.add(replaceStr);
            // setNameName throws if the text is not a valid defined name or is already taken in
            // the workbook, which is why sanitizing and the duplicate check come before it.
            Name namedPRGRow = xssfWorkBook.createName();
            namedPRGRow.setNameName(replaceStr);
            XSSFCell lastCell = null;
            if (progarms != null && !progarms.isEmpty()) {
                for (int i = 0; i < progarms.size(); i++) {
                    WSNameValue program = progarms.get(i);
                    // Code and value are joined with "//", the same form that the batch, period,
                    // seat type and section keys embed. The program a user picks therefore lines
                    // up with the text of those keys.
                    String prgForhideenSheet = program.getCode() + "//" + program.getValue();
                    lastCell = xhiddenSheetRow.createCell(i);
                    lastCell.setCellValue(prgForhideenSheet);
                }
                namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                this.hiddenSheetRowCount++;
            } else {
                // A location without programs keeps its empty row, and its name refers to column A.
                namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                this.hiddenSheetRowCount++;
            }
        }
    }

    /**
     * Gives every program of every location one hidden row of batch names, named from the
     * location, the program's "code//value" and "_batches". Locations without programs add no rows
     * here. Each key carries both location and program, so one batch list may appear under several
     * keys.
     */
    private void addALLBatchesHiddenSheet(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap, Map<Long, List<WSNameValue>> batchMap) {
        for (AcademyLocation academyLocation : academyLocations) {
            List<WSNameValue> programs = progMap.get(academyLocation.getId());
            if (programs != null && !programs.isEmpty()) {
                for (WSNameValue program : programs) {
                    // batchMap is keyed by program id. A program with no batches still gets a row
                    // and a name pointing at its empty column A.
                    List<WSNameValue> batches = batchMap.get(program.getId());
                    XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                    Name namedbatchRow = xssfWorkBook.createName();
                    // Location and program parts are concatenated with no separator. For example,
                    // "City School-North" + "P1//BSc" + "_batches" gives
                    // "City_School_NorthP1__BSc_batches". The batch column's validation reads the
                    // location and program cells in this same order.
                    String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName() + program.getCode() + "//" + program.getValue() + "_batches";
                    for (String specialCharacter : SPECIAL_CHARACTERS) {
                        replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                    }
                    replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                    namedbatchRow.setNameName(replaceStr);
                    if (batches != null && batches.size() > 0) {
                        XSSFCell lastCell = null;
                        for (int i = 0; i < batches.size(); i++) {
                            WSNameValue batch = batches.get(i);
                            String batchhideenSheet = batch.getValue();
                            lastCell = xhiddenSheetRow.createCell(i);
                            lastCell.setCellValue(batchhideenSheet);
                        }
                        namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                                + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                        this.hiddenSheetRowCount++;
                    } else {
                        namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                        this.hiddenSheetRowCount++;
                    }
                }
            }
        }
    }


    /**
     * Adds one hidden row of periods per batch, walking location, program and batch, with each row
     * keyed by that chain plus the batch value and "_periods". Programs without batches add
     * nothing. A batch with no periods keeps an empty row whose name refers to its column A.
     */
    private void addALLProgramBatchPeriods(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap, Map<Long, List<WSNameValue>> batchMap, Map<Long, List<WSNameValue>> periodMap) {
        List<String> tempList = new ArrayList<>();
        for (AcademyLocation academyLocation : academyLocations) {
            List<WSNameValue> programs = progMap.get(academyLocation.getId());
            if (programs != null && !programs.isEmpty()) {
                for (WSNameValue program : programs) {
                    List<WSNameValue> batches = batchMap.get(program.getId());
                    if (batches != null && !batches.isEmpty()) {
                        for (WSNameValue batche : batches) {
                            // generate grouped periods under the secondId returned with each one,
                            // and this lookup treats that key as the batch id.
                            List<WSNameValue> periods = periodMap.get(batche.getId());
                            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                            // Program value and batch value are joined without a separator. For
                            // example, location "City School-North", program "P1//BSc" and batch
                            // "B1" give "City_School_NorthP1__BScB1_periods".
                            String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName() +
                                    program.getCode() + "//" + program.getValue() + batche.getValue() + "_periods";
                            for (String specialCharacter : SPECIAL_CHARACTERS) {
                                replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                            }
                            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                            // Same guard as for program names: a repeated key gets no second Name.
                            if (tempList.contains(replaceStr)) {
                                continue;
                            }
                            tempList.add(replaceStr);
                            Name namedPeriodRow = xssfWorkBook.createName();
                            namedPeriodRow.setNameName(replaceStr);
                            if (periods != null && periods.size() > 0) {
                                XSSFCell lastCell = null;
                                for (int i = 0; i < periods.size(); i++) {
                                    WSNameValue period = periods.get(i);
                                    String periodSheet = period.getValue();
                                    lastCell = xhiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(periodSheet);
                                }
                                namedPeriodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                                this.hiddenSheetRowCount++;
                            } else {
                                namedPeriodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                                this.hiddenSheetRowCount++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as the period rows, but fills each batch's row from seatTypeMap and uses the
     * suffix "_seat_types". The seat type column's validation builds its key from the location,
     * program and batch cells.
     */
    private void addALLSeatTypeToHiddenSheet(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap, Map<Long, List<WSNameValue>> batchMap, Map<Long, List<WSNameValue>> seatTypeMap) {
        List<String> tempList = new ArrayList<>();
        for (AcademyLocation academyLocation : academyLocations) {
            List<WSNameValue> programs = progMap.get(academyLocation.getId());
            if (programs != null && !programs.isEmpty()) {
                for (WSNameValue program : programs) {
                    List<WSNameValue> batches = batchMap.get(program.getId());
                    if (batches != null && !batches.isEmpty()) {
                        for (WSNameValue batche : batches) {
                            // seatTypeMap comes from the query given the comma-joined batch ids
                            // and is grouped by secondId, used here as the batch id.
                            List<WSNameValue> seatTypeList = seatTypeMap.get(batche.getId());
                            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                            String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName() +
                                    program.getCode() + "//" + program.getValue() + batche.getValue() + "_seat_types";
                            for (String specialCharacter : SPECIAL_CHARACTERS) {
                                replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                            }
                            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                            // Same guard as for period names: a repeated key gets no second Name.
                            if (tempList.contains(replaceStr)) {
                                continue;
                            }
                            tempList.add(replaceStr);
                            Name namedRow = xssfWorkBook.createName();
                            namedRow.setNameName(replaceStr);
                            if (seatTypeList != null && seatTypeList.size() > 0) {
                                XSSFCell lastCell = null;
                                for (int i = 0; i < seatTypeList.size(); i++) {
                                    WSNameValue seatType = seatTypeList.get(i);
                                    String valueForHideenSheet = seatType.getValue();
                                    lastCell = xhiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(valueForHideenSheet);
                                }
                                namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                                this.hiddenSheetRowCount++;
                            } else {
                                namedRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                                this.hiddenSheetRowCount++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deepest level: walks location, program, batch and period and writes each period's sections
     * under a key built from the whole chain plus "_sections". Only batches with at least one
     * period contribute rows, since the period loop is skipped for a null or empty list.
     */
    private void addALLSectionsToHiddenSheet(List<AcademyLocation> academyLocations, Map<Long, List<WSNameValue>> progMap, Map<Long, List<WSNameValue>> batchMap, Map<Long, List<WSNameValue>> periodMap, Map<Long, List<WSNameValue>> sectionMap) {
        List<String> tempList = new ArrayList<>();
        for (AcademyLocation academyLocation : academyLocations) {
            List<WSNameValue> programs = progMap.get(academyLocation.getId());
            if (programs != null && !programs.isEmpty()) {
                for (WSNameValue program : programs) {
                    List<WSNameValue> batches = batchMap.get(program.getId());
                    if (batches != null && !batches.isEmpty()) {
                        for (WSNameValue batche : batches) {
                            List<WSNameValue> periods = periodMap.get(batche.getId());
                            if (periods != null && !periods.isEmpty()) {
                                for (WSNameValue period : periods) {
                                    // Sections are looked up by period id; a period without
                                    // sections gets a name on its empty row.
                                    List<WSNameValue> sectionsList = sectionMap.get(period.getId());
                                    XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
                                    // Example: "City School-North" + "P1//BSc" + "B1" + "Term1" +
                                    // "_sections" becomes
                                    // "City_School_NorthP1__BScB1Term1_sections".
                                    String replaceStr = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName() +
                                            program.getCode() + "//" + program.getValue() +
                                            batche.getValue() + period.getValue() + "_sections";
                                    for (String specialCharacter : SPECIAL_CHARACTERS) {
                                        replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                                    }
                                    replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", "_");
                                    // Same guard as for period names: a repeated key gets no second Name.
                                    if (tempList.contains(replaceStr)) {
                                        continue;
                                    }
                                    tempList.add(replaceStr);
                                    Name namedPeriodRow = xssfWorkBook.createName();
                                    namedPeriodRow.setNameName(replaceStr);
                                    if (sectionsList != null && sectionsList.size() > 0) {
                                        XSSFCell lastCell = null;
                                        for (int i = 0; i < sectionsList.size(); i++) {
                                            WSNameValue section = sectionsList.get(i);
                                            String sectionSheet = section.getValue();
                                            lastCell = xhiddenSheetRow.createCell(i);
                                            lastCell.setCellValue(sectionSheet);
                                        }
                                        namedPeriodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                                                + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                                        this.hiddenSheetRowCount++;
                                    } else {
                                        namedPeriodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                                        this.hiddenSheetRowCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds the template for one academy location, with isSchool selecting which label set the
     * header lookups return. The method is synchronized because the workbook, both sheets and the
     * row counter are instance fields of a component that is singleton-scoped by default. Without
     * it, overlapping calls would write into one workbook and share one counter. The result is
     * whatever generateExcelFile returns for the finished workbook.
     */
    public synchronized String generate(Long academyLocationId, Boolean isSchool) {
        // Each call starts from an empty hidden sheet at row 0. The entry sheet is created first,
        // so the data sheet gets index 1, which the visibility call at the end relies on.
        hiddenSheetRowCount = 0;
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        List<Long> alIds = new ArrayList<>();
        alIds.add(academyLocationId);
        List<Long> progIds = new ArrayList<>();
        List<Long> batchIds = new ArrayList<>();
        Map<Long, List<WSNameValue>> progMap = new HashMap<>();
        Map<Long, List<WSNameValue>> batchMap = new HashMap<>();
        Map<Long, List<WSNameValue>> periodMap = new HashMap<>();
        Map<Long, List<WSNameValue>> seatTypeMap = new HashMap<>();
        Map<Long, List<WSNameValue>> sectionMap = new HashMap<>();
        // Only one id is queried, so the list holds at most that location, yet every addALL helper
        // loops over it.
        List<AcademyLocation> academyLocationList = academyLocationService.findAcademyLocationsByIds(alIds);
        // Each returned model carries a program in id, code and value and its location in
        // secondId. Programs are grouped by that location id, and every program id is kept for the
        // batch query.
        List<NameValueModel> progarms = programService.findByAcademyLocationIdLoader(alIds);
        if (progarms != null && !progarms.isEmpty()) {
            progarms.stream().forEach(program -> {
                progIds.add(program.getId());
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(program.getId());
                wsNameValue.setCode(program.getCode());
                wsNameValue.setValue(program.getValue());
                // Manual group-by: the first model for a parent creates its list and later ones
                // append, keeping the service's order. That order becomes the column order of the
                // hidden row and therefore the order of the dropdown.
                if (!progMap.containsKey(program.getSecondId())) {
                    List<WSNameValue> list = new ArrayList<>();
                    list.add(wsNameValue);
                    progMap.put(program.getSecondId(), list);
                } else {
                    progMap.get(program.getSecondId()).add(wsNameValue);
                }
            });
        }

        // Batches for all collected programs, with secondId as the program id. Only id and value
        // are copied, so batch keys and dropdowns use the batch value alone.
        List<NameValueModel> batches = batchService.findAllBatchByProgramIdLoader(progIds);
        if (batches != null && !batches.isEmpty()) {
            batches.stream().forEach(batch -> {
                batchIds.add(batch.getId());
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
        // Periods for all collected batch ids, grouped by secondId as the batch id.
        List<NameValueModel> periods = programBatchPeriodConfigurationService.findAllPeriodBybatchIdLoader(batchIds);
        if (periods != null && !periods.isEmpty()) {
            periods.stream().forEach(period -> {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(period.getId());
                wsNameValue.setValue(period.getValue());
                if (!periodMap.containsKey(period.getSecondId())) {
                    List<WSNameValue> list = new ArrayList<>();
                    list.add(wsNameValue);
                    periodMap.put(period.getSecondId(), list);
                } else {
                    periodMap.get(period.getSecondId()).add(wsNameValue);
                }
            });
        }
        // batches is used here without the null check above, so findAllBatchByProgramIdLoader must
        // return a non-null list. An empty list yields "", and batches with ids 11 and 12 give
        // "11,12".
        String batchIdsString = batches.stream().map(b -> String.valueOf(b.getId())).collect(Collectors.joining(","));
        List<NameValueModel> seatTypes = seatTypeService.findSeatTypesAsNameValueModelList(batchIdsString, null);
        if (seatTypes != null && !seatTypes.isEmpty()) {
            seatTypes.stream().forEach(seatType -> {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(seatType.getId());
                wsNameValue.setValue(seatType.getValue());
                if (!seatTypeMap.containsKey(seatType.getSecondId())) {
                    List<WSNameValue> list = new ArrayList<>();
                    list.add(wsNameValue);
                    seatTypeMap.put(seatType.getSecondId(), list);
                } else {
                    seatTypeMap.get(seatType.getSecondId()).add(wsNameValue);
                }
            });
        }
        // periods is likewise dereferenced directly. Collecting into a Set drops repeated period
        // ids before the section query.
        Set<Long> periodIds = periods.stream().map(NameValueModel::getId).collect(Collectors.toSet());
        List<NameValueModel> sections = sectionService.getSectionByPeriodIds(periodIds);
        if (sections != null && !sections.isEmpty()) {
            sections.stream().forEach(section -> {
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId(section.getId());
                // Sections take their code, not their value, as the displayed text, so the section
                // dropdown lists codes.
                wsNameValue.setValue(section.getCode());
                if (!sectionMap.containsKey(section.getSecondId())) {
                    List<WSNameValue> list = new ArrayList<>();
                    list.add(wsNameValue);
                    sectionMap.put(section.getSecondId(), list);
                } else {
                    sectionMap.get(section.getSecondId()).add(wsNameValue);
                }
            });
        }

        // Must run after all maps are filled. Each helper appends rows after the previous one
        // through the shared counter, so the call order fixes only where each block sits. Each
        // name finds its row through its own formula.
        this.addALLAcademyLocationsHiddenSheet(academyLocationList);
        this.addALLProgramsHiddenSheet(academyLocationList, progMap);
        this.addALLBatchesHiddenSheet(academyLocationList, progMap, batchMap);
        this.addALLProgramBatchPeriods(academyLocationList, progMap, batchMap, periodMap);
        this.addALLSeatTypeToHiddenSheet(academyLocationList, progMap, batchMap, seatTypeMap);
        this.addALLSectionsToHiddenSheet(academyLocationList, progMap, batchMap, periodMap, sectionMap);

        // Zero-based column of the next header cell. It is advanced as each cell is created, so i
        // - 1 below is the current header's column.
        int i = 0;
        // Validations cover zero-based rows 1 to 65536, from the first row under the header down
        // to sheet row 65537.
        int firstRow = 1;
        int lastRow = 65536;
        XSSFRow headerRow = xssfEntrySheet.createRow(0);

        // Keyed by header label. A label with no entry yields null, which leaves the column
        // visible and styled as optional.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        // Maps header codes to the labels shown for this terminology. The labels pulled below fix
        // the column order, and the relative references in the validation formulas depend on that
        // order.
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

        // Columns 0 to 8 are location, student id, external reference, program, batch, seat type,
        // period, section and admission date.
        String[] headerArray = {loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER"),
                loaderCodeLabelMap.get("STUDENT_ID_HEADER"), loaderCodeLabelMap.get("EXTERNAL_SYSTEM_REFERENCE_HEADER"),
                loaderCodeLabelMap.get("PROGRAM_HEADER"), loaderCodeLabelMap.get("BATCH_HEADER"),
                loaderCodeLabelMap.get("SEAT_TYPE_HEADER"), loaderCodeLabelMap.get("PERIOD_HEADER"),
                loaderCodeLabelMap.get("SECTION_HEADER"), loaderCodeLabelMap.get("ADMISSION_DATE_HEADER")};
        headerRow.setHeightInPoints(31f);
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

        //Create a CellStyle
        XSSFCellStyle mendateCellStyle = xssfWorkBook.createCellStyle();
        // Mandatory headers get white bold text over a coral fine-dot fill. Optional headers below
        // get black bold text over white.
        mendateCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
        mendateCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
        mendateCellStyle.setAlignment(HorizontalAlignment.CENTER);
        mendateCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        mendateCellStyle.setBorderTop(BorderStyle.DOUBLE);
        mendateCellStyle.setBorderBottom(BorderStyle.THIN);
        mendateCellStyle.setWrapText(true);

        // Setting Font to CellStyle
        mendateCellStyle.setFont(headerFont);
        XSSFCellStyle optionalCellStyle = xssfWorkBook.createCellStyle();
        optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
        optionalCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
        optionalCellStyle.setAlignment(HorizontalAlignment.CENTER);
        optionalCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        optionalCellStyle.setBorderTop(BorderStyle.DOUBLE);
        optionalCellStyle.setBorderBottom(BorderStyle.THIN);
        optionalCellStyle.setWrapText(true);

        // Setting Font to CellStyle
        optionalCellStyle.setFont(headerNonMandatoryFont);
        optionalCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
        // One helper creates every validation on the entry sheet.
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);

        for (String headers : headerArray) {
            // The lookup is by displayed label, so loaderHeaderLabelMap must use the same label
            // text that loaderCodeLabelMap returned.
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);
            // Mandatory columns get the coral style, and a header without an entry counts as
            // optional.
            if (loaderHeader != null && loaderHeader.getIsMandatory()) {
                cell.setCellStyle(mendateCellStyle);
            } else {
                cell.setCellStyle(optionalCellStyle);
            }

            // Hidden columns keep their position, so the relative offsets in the formulas below
            // still reach the intended cells.
            if (loaderHeader != null && !loaderHeader.getIsVisible()) {
                xssfEntrySheet.setColumnHidden(i - 1, true);
            }
            // Each branch compares the current label with the label of one code. The lookup result
            // is dereferenced, so each of these six codes needs a label in loaderCodeLabelMap, or
            // a NullPointerException follows.
            if ((loaderCodeLabelMap.get("ACADEMY_LOCATION_HEADER")).equals(headers)) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(AL_NAMES);
                // Arguments are first row, last row, first column and last column: one column
                // wide, starting under the header.
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if ((loaderCodeLabelMap.get("PROGRAM_HEADER")).equals(headers)) {
                // INDIRECT with 0 as its second argument reads an R1C1 reference, so from program
                // column 3, "RC[-3]" is column 0 of the same row, the chosen location. That text
                // with "_programs" corresponds to the names from addALLProgramsHiddenSheet.
                // createValidation turns this argument string into the list formula.
                String str = createValidation("INDIRECT(\"RC[-3]\",0),\"_programs\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if ((loaderCodeLabelMap.get("BATCH_HEADER")).equals(headers)) {
                // From column 4, RC[-4] is the location and RC[-1] the program, in the order the
                // batch keys were concatenated.
                String str = createValidation("INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-1]\",0),\"_batches\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if ((loaderCodeLabelMap.get("SEAT_TYPE_HEADER")).equals(headers)) {
                // From column 5: the location, the program at RC[-2] and the batch at RC[-1], then
                // "_seat_types".
                String str = createValidation("INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_seat_types\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if ((loaderCodeLabelMap.get("PERIOD_HEADER")).equals(headers)) {
                // From column 6, the references skip the seat type: RC[-6] is the location, RC[-3]
                // the program and RC[-2] the batch. This matches period keys, which contain no
                // seat type.
                String str = createValidation("INDIRECT(\"RC[-6]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),\"_periods\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if ((loaderCodeLabelMap.get("SECTION_HEADER")).equals(headers)) {
                // From column 7: the location, the program, the batch and the period at RC[-1],
                // again skipping the seat type, in the same chain as the section keys.
                String str = createValidation("INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-4]\",0),INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-1]\",0),\"_sections\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }
        // Index 1 is hiddenDataSheet. Very hidden keeps it out of Excel's unhide menu, while the
        // names and dropdowns can still read it.
        xssfWorkBook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // Passes the base name and the finished workbook to generateExcelFile and returns its
        // result.
        return generateExcelFile("ImportExistingStudentsTemplate", xssfWorkBook);
    }
}
