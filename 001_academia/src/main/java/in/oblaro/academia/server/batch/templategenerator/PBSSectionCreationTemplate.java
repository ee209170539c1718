/*
 * Builds an Excel workbook for entering new sections: a visible entry sheet with one header row
 * and drop-down validations, plus a hidden sheet that holds the source lists for those drop-downs.
 * generate loads the programs accessible at the location, their batches, periods and succeeding
 * sections, and the rooms, and keeps them in instance fields. It then calls the helper methods,
 * and each writes lists into hidden-sheet rows, one list per row, and gives each row a workbook
 * name. The helpers share one row counter. Dependent drop-downs rebuild a range name from values
 * already chosen in earlier columns, so the names made by the helpers and the formulas built in
 * generate must agree. Last, generate styles the headers, writes the section type and location
 * into the hidden first column, and returns what the inherited generateExcelFile gives back for
 * the workbook.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;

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

@Component
public class PBSSectionCreationTemplate extends CommonLoaderTemplate {

    /**
     * Every character listed in SPECIAL_CHARACTERS, and every match of the later regex, is turned
     * into this, so that range names contain only characters that a workbook name can hold.
     */
    private static final String UNDERSCORE = "_";
    /**
     * Workbook name of the hidden row that lists class teachers; the class teacher column's
     * validation refers to it directly.
     */
    private static final String CLASS_TEACHER = "classteacher";
    /**
     * Workbook name of the hidden row that lists rooms; the home room column's validation refers
     * to it, and the capacity names are built from the same room names.
     */
    private static final String INTERNAL_RESOURCE = "internalresource";
    /**
     * Workbook name of the hidden row that lists programs as "code//name"; the program column
     * validates against it.
     */
    private static final String PROGRAMS = "programs";
    /**
     * Absolute reference to column A of the hidden sheet. Callers append a 1-based row number and
     * sometimes ":$<col>$<row>". For example, row index 0 with three cells gives
     * "hiddenDataSheet!$A$1:$C$1".
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    /**
     * Loader header code for the section name column; the label shown in the sheet comes from
     * loaderCodeLabelMap.
     */
    private static final String SECTION_NAME_HEADER = "SECTION_NAME_HEADER";
    /**
     * Loader header code for the last column, whose drop-down depends on the program, batch and
     * period columns.
     */
    private static final String SUCCEEDING_SECTION_HEADER = "SUCCEEDING_SECTION_HEADER";
    /**
     * Loader code passed to both loaderHeaderService lookups, so both header label maps come from
     * the same loader definition.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "sectioncreation";
    /**
     * Each entry is replaced by an underscore in generated range names before the regex pass, so
     * "PR_P1//Class 1_batches" becomes "PR_P1__Class_1_batches".
     */
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "\'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "[", "]", "–",
            "—", "|"};

    /**
     * Supplies the periods for all the batch ids in one call.
     */
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    /**
     * Supplies the program ids accessible at the current academy location, and generate keeps only
     * those programs.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    /**
     * Supplies the programs of the requested academy location.
     */
    @Autowired
    private ProgramService programService;

    /**
     * Supplies the batches for a list of program ids.
     */
    @Autowired
    private BatchService batchService;

    /**
     * Supplies the rooms that are written to the hidden sheet for the home room and capacity
     * drop-downs.
     */
    @Autowired
    private InternalResourceService internalResourceService;

    /**
     * Supplies the active faculty that appear in the class teacher drop-down.
     */
    @Autowired
    private StaffService staffService;

    /**
     * Supplies the succeeding sections for each period id.
     */
    @Autowired
    private SectionService sectionService;

    /**
     * Supplies the header labels and their mandatory and visible flags for the section creation
     * loader.
     */
    @Autowired
    LoaderHeaderService loaderHeaderService;

    // Hidden data sheet row count
    int hiddenSheetRowCount = 0;

    /**
     * The workbook and its two sheets are made new on each generate call and shared by every
     * helper, so the helpers may only run after generate has created them. Because this state
     * lives in fields, generate is synchronized so that two calls on the same instance don't
     * interleave.
     */
    private XSSFWorkbook xssfWorkbook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xssfHiddenSheet = null;

    /**
     * These fields are filled by generate and reset at its start. Null means that lookup returned
     * nothing.
     */
    private List<WSProgBatchPeriodModel> progranList = null;
    /**
     * Maps a program id to its batches, in the order the batch service returned them.
     */
    private Map<Long, List<WSProgBatchPeriodModel>> batchMap = null;
    /**
     * Maps a batch id to its period rows; the batch and period helpers look up each batch id here.
     */
    private Map<Long, List<WSProgBatchPeriodModel>> periodMap = null;
    /**
     * Succeeding sections per period, filled only when periods were found.
     */
    private Map<Long, List<Section>> sectionMap = null;
    /**
     * Rooms shown in the home room drop-down; each one also gets its own capacity row.
     */
    List<InternalResource> internalResources = null;


    // ************
    // Program helper methods
    // ************
    private void addALLProgramsToHiddenSheet(Long academyLocationId) {
        // Add programs into hidden sheet
        XSSFRow hiddenSheetRow = this.xssfHiddenSheet.createRow(this.hiddenSheetRowCount);
        // The name is created before the row is filled, so even with no programs the "programs"
        // name exists and the program validation can still resolve it.
        Name namedRangeRow = this.xssfWorkbook.createName();
        namedRangeRow.setNameName(PROGRAMS);

        // With programs present, the name spans columns A to the last cell written; for example,
        // four programs at row index 0 give "hiddenDataSheet!$A$1:$D$1".
        if (this.progranList != null && !this.progranList.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < this.progranList.size(); i++) {
                WSProgBatchPeriodModel program = this.progranList.get(i);
                // The "code//name" text is what the user picks in the program column, and the
                // batch and period range names start from the same text.
                String programhideenSheet = program.getProgramCode() + "//" + program.getProgramName();
                if (programhideenSheet != null) {
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(programhideenSheet);
                }
            }
            // The +1 turns the 0-based row index into Excel's 1-based row number, and
            // convertNumToColString turns column index 3 into "D".
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount++;
        } else {
            // With no programs, the name points at one empty cell, so the drop-down shows a blank
            // list.
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount++;
        }
    }

    // ************
    // Batch helper methods
    // ************
    private void addALLBatchesToHiddenSheet(Long academyLocationId) {
        // One row and one name per program that has batches; a program with no batch entry gets
        // neither, and a batch validation that asks for its name finds nothing.
        if (this.progranList != null && !this.progranList.isEmpty() && this.batchMap != null) {
            for (WSProgBatchPeriodModel program : this.progranList) {
                if (this.batchMap.containsKey(program.getProgramId())) {
                    List<WSProgBatchPeriodModel> batchs = this.batchMap.get(program.getProgramId());
                    XSSFRow hiddenSheetRow = this.xssfHiddenSheet.createRow(this.hiddenSheetRowCount);
                    Name namedRangeRow = this.xssfWorkbook.createName();
                    // For program code "P1" and name "Class 1", this yields
                    // "PR_P1__Class_1_batches" after sanitizing; the batch column's formula
                    // rebuilds it from the chosen program cell.
                    String rangeName = "PR_" + program.getProgramCode() + "//" + program.getProgramName() + "_batches";
                    for (String specialCharacter : SPECIAL_CHARACTERS) {
                        rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
                    }
                    // A second pass that catches any whitespace, backslash and braces, which the
                    // SPECIAL_CHARACTERS list does not hold.
                    rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
                    namedRangeRow.setNameName(rangeName);
                    if (batchs != null && !batchs.isEmpty()) {
                        XSSFCell lastCell = null;
                        for (int i = 0; i < batchs.size(); i++) {
                            WSProgBatchPeriodModel batch = batchs.get(i);
                            String batchhideenSheet = batch.getBatchName();
                            lastCell = hiddenSheetRow.createCell(i);
                            lastCell.setCellValue(batchhideenSheet);
                        }

                        // Each batch name fills one cell in turn, so five batches at row index 4
                        // give "hiddenDataSheet!$A$5:$E$5".
                        namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
                                + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
                        this.hiddenSheetRowCount++;
                    } else {
                        // Both branches advance the counter, so the next list never lands on this
                        // row.
                        namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
                        this.hiddenSheetRowCount++;
                    }
                }
            }
        }
    }

    // ************
    // Program peiod helper methods
    // ************
    private void addALLPeriodsToHiddenSheet(Long academyLocationId) {
        // Runs before the batch helper in generate, so the period rows sit above the batch rows.
        // Order doesn't matter to lookups, because each name records its own row.
        if (this.progranList != null && !this.progranList.isEmpty() && this.batchMap != null && this.periodMap != null) {
            for (WSProgBatchPeriodModel program : this.progranList) {
                if (this.batchMap.containsKey(program.getProgramId())) {
                    List<WSProgBatchPeriodModel> batchs = this.batchMap.get(program.getProgramId());
                    for (WSProgBatchPeriodModel batch : batchs) {
                        if (this.periodMap.containsKey(batch.getBatchId())) {
                            List<WSProgBatchPeriodModel> batchPeriodConfigurations = this.periodMap.get(batch.getBatchId());
                            XSSFRow hiddenSheetRow = this.xssfHiddenSheet.createRow(this.hiddenSheetRowCount);
                            Name namedRangeRow = this.xssfWorkbook.createName();
                            // The program text and the batch name are joined with no separator.
                            // "P1", "Class 1" and batch "B1" give "PR_P1__Class_1B1_periods",
                            // which is what the period column rebuilds from its two left-hand
                            // cells.
                            String rangeName = "PR_" + program.getProgramCode() + "//" + program.getProgramName() + batch.getBatchName() + "_periods";
                            for (String specialCharacter : SPECIAL_CHARACTERS) {
                                rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
                            }
                            rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
                            namedRangeRow.setNameName(rangeName);
                            // The period names for one batch go left to right in the order
                            // periodMap holds them.
                            if (batchPeriodConfigurations != null && !batchPeriodConfigurations.isEmpty()) {
                                XSSFCell lastCell = null;

                                for (int i = 0; i < batchPeriodConfigurations.size(); i++) {
                                    WSProgBatchPeriodModel period = batchPeriodConfigurations.get(i);
                                    String periodhideenSheet = period.getProgramPeriodName();
                                    lastCell = hiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(periodhideenSheet);
                                }
                                namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
                                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
                                this.hiddenSheetRowCount++;
                            } else {
                                namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
                                this.hiddenSheetRowCount++;
                            }
                        }
                    }
                }
            }
        }
    }

    // ************
    // Room helper methods
    // ************
    private void addALLInternalResourceToHiddenSheet() {
        // All rooms share one row under the single "internalresource" name.
        XSSFRow xhiddenSheetRow = this.xssfHiddenSheet.createRow(this.hiddenSheetRowCount);
        Name namedprogramRow = this.xssfWorkbook.createName();
        namedprogramRow.setNameName(INTERNAL_RESOURCE);

        // Room names are written as they are, while the capacity names built from them are
        // sanitized. So a room "Room 101" is picked as "Room 101" and its capacity is named
        // "IRCR_Room_101_capacity".
        if (this.internalResources != null && !this.internalResources.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < this.internalResources.size(); i++) {
                InternalResource internalResource = this.internalResources.get(i);

                String internalResourcehideenSheet = internalResource.getName();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(internalResourcehideenSheet);
            }
            namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount++;
        } else {
            // With no rooms, the name points at one empty cell, as in the other helpers.
            namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount++;
        }
    }

    // ************
    // Capacity helper methods
    // ************
    private void addALLICapacityToHiddenSheet() {
        // Walks the rooms set in the internalResources field, giving each room its own row and its
        // own capacity name.
        Integer capacity = 0;
        boolean acadmicFlag = false;
        for (InternalResource internalResource : this.internalResources) {
            // Reset for each room, so a room without an "Academic" purpose doesn't inherit the
            // previous room's capacity.
            capacity = 0;
            acadmicFlag = false;
            XSSFRow xhiddenSheetRow = this.xssfHiddenSheet.createRow(this.hiddenSheetRowCount);
            Name namedbatchRow = this.xssfWorkbook.createName();
            // Prefixed with "IRCR_" and ending in "_capacity" to match the pieces of the capacity
            // column's formula, with the room name taken from the home room cell.
            String replaceStr = "IRCR_" + internalResource.getName() + "_capacity";

            for (String specialCharacter : SPECIAL_CHARACTERS) {
                replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
            }
            replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
            namedbatchRow.setNameName(replaceStr);
            Set<ResourceBookingPurpose> resourceBookingPurposes = internalResource.getResourceBookingPurposes();
            // If several purposes are "Academic", the last one the set returns wins, because
            // capacity is overwritten on each match.
            for (ResourceBookingPurpose resourceBookingPurpose : resourceBookingPurposes) {
                if (null != resourceBookingPurpose.getBookingPurpose() && null != resourceBookingPurpose.getBookingPurpose().getValue()
                        && "Academic".equals(resourceBookingPurpose.getBookingPurpose().getValue())) {
                    acadmicFlag = true;
                    capacity = resourceBookingPurpose.getCapacity();
                }
            }
            // Only a positive academic capacity is written, into column A alone. For example,
            // capacity 40 at row index 12 gives the name "hiddenDataSheet!$A$13:$A$13" over one
            // cell holding 40.
            if (acadmicFlag && capacity != null && capacity > 0) {
                XSSFCell lastCell = xhiddenSheetRow.createCell(0);

                lastCell.setCellValue(capacity);
                namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
            } else {
                // A room with no usable capacity still gets a name, but it points at an empty
                // cell.
                namedbatchRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
            }
            // This one uses up the row even when no capacity was written, so each room keeps a
            // row of its own.
            this.hiddenSheetRowCount++;
        }
    }

    /**
     * Fetches the active faculty of the location and writes them as "name (code)", such as "Name
     * (T12)", into one row under the "classteacher" name. With no staff, the name points at one
     * empty cell. Unlike the other lists, this one is fetched here rather than in generate.
     */
    private void addALLClassTeacherToHiddenSheet(Long academyLocationId) {
        List<UserSmartSearchModel> staffList = this.staffService.findAllActiveFacultySearch(null, academyLocationId);

        XSSFRow xhiddenSheetRow = this.xssfHiddenSheet.createRow(this.hiddenSheetRowCount);
        Name namedprogramRow = this.xssfWorkbook.createName();
        namedprogramRow.setNameName(CLASS_TEACHER);

        if (staffList != null && !staffList.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < staffList.size(); i++) {
                UserSmartSearchModel userSmartSearchModel = staffList.get(i);
                String classTeacherNameHideenSheet = userSmartSearchModel.getNameToBePrinted() + " (" + userSmartSearchModel.getCode() + ")";
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(classTeacherNameHideenSheet);
            }
            namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount++;
        } else {
            namedprogramRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount++;
        }
    }

    // ************
    // Succeeding Section helper methods
    // ************
    private void addALLSucceedingSectionToHiddenSheet(Long academyLocationId) {
        // Needs batchMap and periodMap. Both are set only when batches and periods were found, so
        // when either lookup is empty this helper writes nothing.
        if (this.progranList != null && !this.progranList.isEmpty() && this.batchMap != null && this.periodMap != null) {
            for (WSProgBatchPeriodModel program : this.progranList) {
                if (this.batchMap.containsKey(program.getProgramId())) {
                    List<WSProgBatchPeriodModel> batchs = this.batchMap.get(program.getProgramId());
                    for (WSProgBatchPeriodModel batch : batchs) {
                        if (this.periodMap.containsKey(batch.getBatchId())) {
                            List<WSProgBatchPeriodModel> batchPeriodConfigurations = this.periodMap.get(batch.getBatchId());
                            for (WSProgBatchPeriodModel period : batchPeriodConfigurations) {
                                // The map is keyed by period id. A period with no sections gets a
                                // name on the empty first cell of its own row.
                                List<Section> sections = this.sectionMap.get(period.getPeriodId());

                                // Unlike the batch and period helpers, this makes a row and a name
                                // for every period of the batch, whether or not sectionMap holds
                                // any entry for it.
                                XSSFRow xhiddenSheetRow = this.xssfHiddenSheet.createRow(this.hiddenSheetRowCount);
                                Name namedperiodRow = this.xssfWorkbook.createName();
                                // Joins program text, batch name and period name with no
                                // separators. "P1", "Class 1", "B1" and "Term A" give
                                // "PR_P1__Class_1B1Term_A_succeedingsection" after sanitizing.
                                String replaceStr = "PR_" + program.getProgramCode() + "//" + program.getProgramName() + batch.getBatchName()
                                        + period.getProgramPeriodName() + "_succeedingsection";

                                for (String specialCharacter : SPECIAL_CHARACTERS) {
                                    replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
                                }
                                replaceStr = replaceStr.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
                                namedperiodRow.setNameName(replaceStr);

                                // The section codes go one per cell; these are the values offered
                                // in the succeeding section column.
                                if (sections != null && !sections.isEmpty()) {
                                    XSSFCell lastCell = null;
                                    for (int i = 0; i < sections.size(); i++) {
                                        Section section = sections.get(i);
                                        String periodhideenSheet = section.getSectionCode();

                                        lastCell = xhiddenSheetRow.createCell(i);
                                        lastCell.setCellValue(periodhideenSheet);
                                    }
                                    namedperiodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1) + ":$"
                                            + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (this.hiddenSheetRowCount + 1));
                                    this.hiddenSheetRowCount++;
                                } else {
                                    namedperiodRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (this.hiddenSheetRowCount + 1));
                                    this.hiddenSheetRowCount++;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the whole template for one request. It resets the shared state, loads the lookups,
     * fills the hidden sheet through the helpers, then builds the entry sheet's header row and
     * validations. sectionType and academyLocationId are joined into the hidden first column of
     * row 2, and isSchool chooses which header labels the loader header service returns.
     */
    public synchronized String generate(String sectionType, boolean isSchool, Long academyLocationId) {
        // The counter and maps are reset on every call, because the instance keeps them between
        // calls; without the reset, rows would start below the last call's rows.
        this.hiddenSheetRowCount = 0;
        this.batchMap = null;
        this.periodMap = null;
        this.sectionMap = null;
        this.xssfWorkbook = new XSSFWorkbook();
        this.xssfEntrySheet = this.xssfWorkbook.createSheet("EntrySheet");
        this.xssfHiddenSheet = this.xssfWorkbook.createSheet("hiddenDataSheet");
        // The hidden sheet keeps the list rows out of the user's view, while the validations and
        // names can still refer to it.
        this.xssfWorkbook.setSheetHidden(this.xssfWorkbook.getSheetIndex(this.xssfHiddenSheet), true);

        List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
        this.progranList = this.programService.findByProgramByAcademyLocationId(academyLocationId);
        // A program is kept only if its id is among the accessible ids; if that list is null,
        // every program is dropped.
        this.progranList = this.progranList.stream()
                .filter(program -> accessibleProgramIds != null ? accessibleProgramIds.contains(program.getProgramId()) : false)
                .collect(Collectors.toList());

        if (this.progranList != null && !this.progranList.isEmpty()) {
            // Ids of the kept programs, used to fetch all their batches in one call.
            List<Long> programIds = new ArrayList<Long>();
            this.progranList.stream().forEach(wsProgBatchPeriodModel -> {
                programIds.add(wsProgBatchPeriodModel.getProgramId());
            });

            if (!programIds.isEmpty()) {
                // In a single pass, batchIds collects every batch id, and batchMap groups the
                // batches by program id.
                List<WSProgBatchPeriodModel> bathces = this.batchService.findAllBatches(programIds);
                List<Long> batchIds = new ArrayList<Long>();
                if (bathces != null && !bathces.isEmpty()) {
                    this.batchMap = new HashMap<>();
                    bathces.stream().forEach(batchModel -> {
                        batchIds.add(batchModel.getBatchId());
                        if (!this.batchMap.containsKey(batchModel.getProgramId())) {
                            List<WSProgBatchPeriodModel> batchList = new ArrayList<>();
                            batchList.add(batchModel);
                            this.batchMap.put(batchModel.getProgramId(), batchList);
                        } else {
                            this.batchMap.get(batchModel.getProgramId()).add(batchModel);
                        }
                    });

                    // The chain goes on only while each step found something. If there are no
                    // batches, batchMap stays null and the batch, period and succeeding-section
                    // helpers write nothing.
                    if (!batchIds.isEmpty()) {
                        // Periods for all batches in one call, then grouped by batch id in
                        // periodMap.
                        List<WSProgBatchPeriodModel> periods = this.programBatchPeriodConfigurationService.findPeriods(batchIds);
                        List<Long> periodIds = new ArrayList<Long>();
                        if (periods != null && !periods.isEmpty()) {
                            this.periodMap = new HashMap<>();
                            periods.stream().forEach(periodModel -> {
                                periodIds.add(periodModel.getPeriodId());
                                if (!this.periodMap.containsKey(periodModel.getBatchId())) {
                                    List<WSProgBatchPeriodModel> periodList = new ArrayList<>();
                                    periodList.add(periodModel);
                                    this.periodMap.put(periodModel.getBatchId(), periodList);
                                } else {
                                    this.periodMap.get(periodModel.getBatchId()).add(periodModel);
                                }
                            });
                            if (!periodIds.isEmpty()) {
                                // Sections are fetched only when periods exist, so sectionMap
                                // stays null whenever periodMap does.
                                this.sectionMap = this.sectionService.findAllSuccedingSectionsOfPeriods(periodIds);
                            }
                        }
                    }
                }
            }
        }

        // Rooms are fetched with both arguments null, and this happens even when no programs were
        // found.
        this.internalResources = this.internalResourceService.findAllClassRoomForCourseCoverage(null, null);
        // Each helper takes the next free hidden rows. Every helper that creates a row advances
        // the counter once for that row, so no two lists share a row whatever the order.
        this.addALLProgramsToHiddenSheet(academyLocationId);
        this.addALLPeriodsToHiddenSheet(academyLocationId);
        this.addALLBatchesToHiddenSheet(academyLocationId);
        this.addALLInternalResourceToHiddenSheet();
        this.addALLICapacityToHiddenSheet();
        this.addALLClassTeacherToHiddenSheet(academyLocationId);
        this.addALLSucceedingSectionToHiddenSheet(academyLocationId);

        // One map goes from header label to its LoaderHeader (mandatory and visible flags), the
        // other from header code to label; the header cells show the labels.
        Map<String, LoaderHeader> loaderHeaderLabelMap = this.loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
                IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = this.loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
                IMPORT_UTILITY_MASTER_CODE);

        XSSFRow headerRow = this.xssfEntrySheet.createRow(0);
        // This order fixes the column positions. Column 0 is the section type, then 1 program, 2
        // batch, 3 period, 6 home room, 7 capacity, 8 class teacher and 9 succeeding section. The
        // relative offsets in the validation formulas below depend on it.
        String[] headerSheet = {loaderCodeLabelMap.get("SECTION_TYPE_HEADER"), loaderCodeLabelMap.get("PROGRAM_HEADER"),
                loaderCodeLabelMap.get("BATCH_HEADER"), loaderCodeLabelMap.get("PERIOD_HEADER"), loaderCodeLabelMap.get(SECTION_NAME_HEADER),
                loaderCodeLabelMap.get("PRINT_NAME_HEADER"), loaderCodeLabelMap.get("HOME_ROOM_HEADER"), loaderCodeLabelMap.get("CAPACITY_HEADER"),
                loaderCodeLabelMap.get("CLASS_TEACHER_HEADER"), loaderCodeLabelMap.get(SUCCEEDING_SECTION_HEADER)};
        // Replaced by a fresh style for every header inside the loop, so the header cells never
        // share a style object.
        XSSFCellStyle xssfCellStyle = this.xssfWorkbook.createCellStyle();

        headerRow.setHeightInPoints(31);
        this.xssfEntrySheet.setDefaultColumnWidth(13);

        // White bold text, used on coral headers: always-required columns, and the flag-driven
        // columns when they are mandatory.
        XSSFFont headerFont = this.xssfWorkbook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        // Black bold text, for flag-driven columns that are not mandatory and sit on a white fill.
        XSSFFont headerNonMandatoryFont = this.xssfWorkbook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // Bound to the entry sheet, so every validation created here lands on that sheet.
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(this.xssfEntrySheet);

        // The counter i is advanced when each header cell is made, so i - 1 is the current column.
        // The validations cover 0-based rows 1 to 65536, which skips the header row. columnCount
        // tracks the same index for hiding columns.
        int i = 0;
        int firstRow = 1;
        int lastRow = 65536;
        int columnCount = 0;
        LoaderHeader loaderHeader;
        for (String headers : headerSheet) {
            // The LoaderHeader is found by the label text in the cell, so labels must match the
            // keys of loaderHeaderLabelMap.
            loaderHeader = loaderHeaderLabelMap.get(headers);
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);

            xssfCellStyle = this.xssfWorkbook.createCellStyle();
            // Only print name, capacity and succeeding section take their fill, font and
            // visibility from the loader header flags; every other column is styled as required.
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("PRINT_NAME_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get("CAPACITY_HEADER")) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get(SUCCEEDING_SECTION_HEADER))) {
                if (loaderHeader.getIsMandatory()) {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                    xssfCellStyle.setFont(headerFont);
                } else {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                    xssfCellStyle.setFont(headerNonMandatoryFont);
                }
                // A column that its loader header marks as not visible is hidden, but it keeps its
                // validation.
                if (!loaderHeader.getIsVisible()) {
                    this.xssfEntrySheet.setColumnHidden(columnCount, true);
                }
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                cell.setCellStyle(xssfCellStyle);
            } else {
                // Required columns get a coral fine-dots fill and white bold text.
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

            // Each branch adds a list validation to the current column from row 2 down. Plain
            // lists use a fixed name, while dependent lists build a name from the cells to the
            // left.
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("PROGRAM_HEADER"))) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PROGRAMS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("BATCH_HEADER"))) {
                // In R1C1 style (INDIRECT with 0), RC[-1] is the program cell in the same row. Its
                // "code//name" value, between "PR_" and "_batches", has to resolve to a name made
                // by addALLBatchesToHiddenSheet.
                String str = createValidation("\"PR_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("PERIOD_HEADER"))) {
                // From the period column, RC[-2] is the program cell and RC[-1] the batch cell,
                // giving the pieces of a "_periods" name made by addALLPeriodsToHiddenSheet.
                String str = createValidation("\"PR_\",INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_periods\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("HOME_ROOM_HEADER"))) {
                // Room drop-down over the single "internalresource" row.
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(INTERNAL_RESOURCE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("CAPACITY_HEADER"))) {
                // RC[-1] is the home room column, matching the "IRCR_" + room name + "_capacity"
                // names. A room without an academic capacity gets a name on one empty cell.
                String str = createValidation("\"IRCR_\",INDIRECT(\"RC[-1]\",0),\"_capacity\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get("CLASS_TEACHER_HEADER"))) {
                // Teacher drop-down over the "classteacher" row, whose entries read "name (code)".
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(CLASS_TEACHER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(SUCCEEDING_SECTION_HEADER))) {
                // From column 9, RC[-8], RC[-7] and RC[-6] reach the program, batch and period
                // cells, matching the order in which addALLSucceedingSectionToHiddenSheet joins
                // them.
                String str = createValidation("\"PR_\",INDIRECT(\"RC[-8]\",0),INDIRECT(\"RC[-7]\",0),INDIRECT(\"RC[-6]\",0),\"_succeedingsection\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                this.xssfEntrySheet.addValidationData(dv);
            }
            // Advances in step with i, so setColumnHidden targets the column whose header was just
            // written.
            columnCount++;
        }
        int j = 0;
        // Fills row 2 up to the section type column. Since that column comes first in headerSheet,
        // the loop writes one cell and stops.
        XSSFRow secondRow = this.xssfEntrySheet.createRow(1);
        for (String header : headerSheet) {
            XSSFCell newCell = secondRow.createCell(j++);
            if (header.equalsIgnoreCase(loaderCodeLabelMap.get("SECTION_TYPE_HEADER"))) {
                // Joins the type and the location id with a hyphen; for example "X" and 5 give
                // "X-5".
                newCell.setCellValue(sectionType + "-" + academyLocationId);
                break;
            }
        }
        // Column 0 holds the section type label and the "type-location" value, and it is kept out
        // of the user's view.
        this.xssfEntrySheet.setColumnHidden(0, true);
        // The file name and workbook go to the inherited generateExcelFile, and its String result
        // is returned as is.
        return this.generateExcelFile("PBSSectionCreationTemplate", this.xssfWorkbook);
    }

}
