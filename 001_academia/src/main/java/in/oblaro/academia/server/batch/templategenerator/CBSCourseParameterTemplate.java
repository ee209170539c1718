/*
 * Builds an Excel upload template for course parameters with Apache POI: a visible entry sheet
 * with a styled header row and dropdown validations, backed by a very hidden sheet whose rows hold
 * the allowed values. generate loads the programs, batches, periods, courses, sections,
 * components, categories and approvers for the logged-in academy location. It then calls a series
 * of writers, each of which appends rows to the hidden sheet and puts a workbook defined name over
 * each row. The entry sheet's list validations either point straight at those names or rebuild
 * them from values picked in earlier columns, so later choices narrow with earlier ones. All
 * writers share the workbook and sheet fields, the loaded lists and hiddenSheetRowCount, so they
 * only work after generate has reset and filled that state.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSCourseModel;
import in.oblaro.academia.common.wsentity.WSCourseWithSectionModel;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseCategoryService;
import in.oblaro.academia.server.service.CourseComponentService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * A Spring component has one shared instance by default, and this class keeps the workbook,
 * sheets, row counter and loaded data in instance fields; that is why generate is synchronized, so
 * two calls cannot interleave writes into the same workbook.
 */
@Component
public class CBSCourseParameterTemplate extends CommonLoaderTemplate {

    /**
     * Prefix of every defined-name formula, and it must match the hidden sheet's name given in
     * generate. Callers append a 1-based row number and, for non-empty rows, a range end, giving
     * for example hiddenDataSheet!$A$4:$C$4.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    @Autowired
    private SectionService sectionService;
    @Autowired
    private CourseCategoryService courseCategoryService;
    @Autowired
    private StaffService staffService;
    @Autowired
    private CourseComponentService courseComponentService;
    /**
     * Supplies the academy location id of the logged-in user, which scopes the program, course,
     * staff and location lookups in generate.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private ProgramService programService;
    @Autowired
    private BatchService batchService;
    @Autowired
    private CourseService courseService;
    @Autowired
    private AcademyLocationService academyLocationService;
    /**
     * Provides header labels and header metadata (mandatory, visible) chosen by the terminology
     * flag and the loader code.
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;

    /**
     * These three are written as they stand as the header text of entry columns 0 to 2, which
     * generate hides; unlike the codes below they are not translated through the label map.
     */
    private static final String WHEATHER_SCHOOL_HEADER = "WheatherSchool";
    private static final String ASIGN_TYPE_HEADER = "AsignsectionType";
    private static final String AL_ID_HEADER = "AcademyLocationId";
    /**
     * Header codes, looked up in loaderCodeLabelMap to get the displayed label; the header loop
     * compares headers against those labels, never against the codes themselves.
     */
    private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
    private static final String BATCH_HEADER = "BATCH_HEADER";
    private static final String COURSE_HEADER = "COURSE_HEADER";
    private static final String COURSE_COMPONENT_HEADER = "COURSE_COMPONENT_HEADER";
    private static final String PERIOD_HEADER = "PERIOD_HEADER";
    private static final String SECTION_HEADER = "SECTION_HEADER";
    private static final String CREDIT_HEADER = "CREDIT_HEADER";
    private static final String BILLING_CREDIT_HEADER = "BILLING_CREDIT_HEADER";
    private static final String COURSE_CATEGORY_HEADER = "COURSE_CATEGORY_HEADER";
    private static final String APPROVER_HEADER = "APPROVER_HEADER";
    private static final String MIN_ENROLLMENT_HEADER = "MIN_ENROLLMENT_HEADER";
    private static final String MAX_ENROLLMENT_HEADER = "MAX_ENROLLMENT_HEADER";
    private static final String WITHDRAW_ENROLLMENT_HEADER = "WITHDRAW_ENROLLMENT_HEADER";
    private static final String COURSE_TYPE_HEADER = "COURSE_TYPE_HEADER";
    private static final String MARK_IMPROVEMENT_RE_APPEAR = "MARK_IMPROVEMENT_RE_APPEAR";
    private static final String WEIGHT_GPA = "WEIGHT_GPA";


    /**
     * Loader code passed to both loaderHeaderService lookups to select this template's header set.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "CSCourseParameter";

    /**
     * Defined-name names. Each one is used both when a hidden row is named and as the list source
     * of an entry-sheet validation, so both uses must keep the same spelling.
     */
    private static final String COURSE = "courses";
    private static final String APPROVERS = "approvers";
    private static final String WITHDRAWS = "withdraws";
    private static final String PROGRAMS = "programs";
    private static final String COURSETYPES = "coursetypes";
    private static final String COURSE_CATEGORIES = "coursecategories";
    /**
     * Fixed values for the Yes/No and course-type dropdowns; they are written into hidden rows
     * rather than inline lists.
     */
    private static final String YES = "Yes";
    private static final String NO = "No";
    private static final String OPTIONAL = "Optional";
    private static final String MANDATORY = "Mandatory";
    /**
     * Name of the Yes/No range that backs the mark-improvement re-appear column.
     */
    private static final String GRADEREIMPROVE = "YESORNO";

    /**
     * Every one of these is replaced by UNDERSCORE when per-program, per-batch and per-course
     * defined names are built, so codes and names with spaces or punctuation still yield usable
     * names; for example "PR_P1//B.Tech_batches" becomes "PR_P1__B_Tech_batches".
     */
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".",
            ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "[", "]", "\u2013", "\u2014", "|"};

    private static final String UNDERSCORE = "_";

    /**
     * Workbook and its two sheets for the current generate call; the hidden-sheet writers read
     * these fields, so generate must create them before calling any writer.
     */
    private XSSFWorkbook xssfWorkbook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xssfHiddenSheet = null;


    /**
     * Zero-based index of the next free hidden-sheet row. A writer creates its row at this index
     * and advances the counter after naming it, so writers do not overwrite each other's rows;
     * generate resets it to 0.
     */
    int hiddenSheetRowCount = 0;
    /**
     * Programs for the location, batches grouped by program id and periods grouped by batch id.
     * generate fills them before the program, batch and period writers read them, and the maps
     * stay null when nothing was found.
     */
    private List<WSProgBatchPeriodModel> progranList = null;
    private Map<Long, List<WSProgBatchPeriodModel>> batchMap = null;
    private Map<Long, List<WSProgBatchPeriodModel>> periodMap = null;
    /**
     * Course, section and component data for the location, loaded in generate and read by the
     * course, section and component writers.
     */
    WSCourseWithSectionModel wsCourseWithSectionModel = null;

    /**
     * Writes one cell per staff member of the location, as "code/printName", into the next hidden
     * row and names that row APPROVERS. With no staff the name still points at the empty cell in
     * column A, so the approver validation's list source exists. The row counter advances in both
     * cases.
     */
    private void addALLApproversToHiddenSheet(Long academyLocationId) {
        List<Staff> staffs = staffService.findUsersBasedOnAcademyLocation(academyLocationId);
        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedRangeRow = xssfWorkbook.createName();
        namedRangeRow.setNameName(APPROVERS);
        if (staffs != null && !staffs.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < staffs.size(); i++) {
                Staff staff = staffs.get(i);
                String approverhideenSheet = staff.getCode() + "/" + staff.getPrintName();
                lastCell = hiddenSheetRow.createCell(i);
                lastCell.setCellValue(approverhideenSheet);
            }
            // The row index is zero-based but the formula is 1-based, hence the +1; with
            // hiddenSheetRowCount 3 and five staff (last column index 4) the name refers to
            // hiddenDataSheet!$A$4:$E$4.
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
        } else {
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
        }

    }

    /**
     * Writes the fixed Yes and No values into the next hidden row and names it WITHDRAWS; the list
     * always has two entries, so lastCell is set before the formula is built.
     */
    private void addALLWithdrawEnrollmentsToHiddenSheet() {

        List<String> withdrws = new ArrayList<>();
        withdrws.add(YES);
        withdrws.add(NO);
        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedRangeRow = xssfWorkbook.createName();
        namedRangeRow.setNameName(WITHDRAWS);
        XSSFCell lastCell = null;
        for (int i = 0; i < withdrws.size(); i++) {
            String withdraw = withdrws.get(i);
            lastCell = hiddenSheetRow.createCell(i);
            lastCell.setCellValue(withdraw);
        }
        namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;

    }

    /**
     * Works like the withdraw writer but writes Optional and Mandatory under the name COURSETYPES,
     * the list source for the course type column.
     */
    private void addALLCourseTYpesToHiddenSheet() {
        List<String> coursetypes = new ArrayList<>();
        coursetypes.add(OPTIONAL);
        coursetypes.add(MANDATORY);
        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedRangeRow = xssfWorkbook.createName();
        namedRangeRow.setNameName(COURSETYPES);
        XSSFCell lastCell = null;
        for (int i = 0; i < coursetypes.size(); i++) {
            String courseType = coursetypes.get(i);
            lastCell = hiddenSheetRow.createCell(i);
            lastCell.setCellValue(courseType);
        }
        namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
    }

    /**
     * Writes each program from progranList as "code//name" into one hidden row named PROGRAMS,
     * keeping the list order. An empty or null list leaves the name on a single empty cell.
     */
    private void addALLProgramsToHiddenSheet(Long academyLoactionId) {
        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedRangeRow = xssfWorkbook.createName();
        namedRangeRow.setNameName(PROGRAMS);
        if (progranList != null && !progranList.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < progranList.size(); i++) {
                WSProgBatchPeriodModel program = progranList.get(i);
                String programhideenSheet = program.getProgramCode() + "//" + program.getProgramName();
                if (programhideenSheet != null) {
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(programhideenSheet);
                }
            }
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
        } else {
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
        }
    }

    /**
     * Writes one cell per course from wsCourseWithSectionModel into a row named "courses". An
     * empty or null course list gives a name over one empty cell.
     */
    private void addALLCoursesToHiddenSheet(String assignType, Long academyLoactionId) {
        List<WSCourseModel> courses = wsCourseWithSectionModel.getCourseList();
        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedRangeRow = xssfWorkbook.createName();
        namedRangeRow.setNameName(COURSE);
        if (courses != null && !courses.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < courses.size(); i++) {
                WSCourseModel course = courses.get(i);
                // A child course is listed under its parent's code and name, matching how
                // component and section row names are built from the parent; several children of
                // one parent therefore yield the same text in different cells.
                if (course.getParentCourseId() != null) {
                    String coursehideenSheet = course.getParentCourseCode() + "//" + course.getParentCourseName();
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(coursehideenSheet);
                } else {
                    String coursehideenSheet = course.getCourseCode() + "//" + course.getCourseName();
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(coursehideenSheet);
                }
            }
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
        } else {
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
        }
    }

    /**
     * Creates one hidden row and one defined name per entry of the course-to-components map. The
     * name comes from the group's first model: its parent course code and name when it has a
     * parent, otherwise its own. For example "CO_C1//Physics_coursecomponents" becomes
     * "CO_C1__Physics_coursecomponents".
     */
    private void addALLComponentsToHiddenSheet(String assignType, Long academyLoactionId) {
        Map<Long, List<WSCourseModel>> courseWithComponent = wsCourseWithSectionModel.getCourseWithComponent();
        Boolean componentAddFlag = false;
        for (Map.Entry<Long, List<WSCourseModel>> course : courseWithComponent.entrySet()) {
            List<WSCourseModel> courseComponents = course.getValue();
            XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
            Name namedRangeRow = xssfWorkbook.createName();
            String rangeName = "";
            // Reset for each group so that a parent found in an earlier group does not carry over
            // to this one.
            componentAddFlag = false;
            if (courseComponents != null && !courseComponents.isEmpty()) {
                // Only the first model is inspected; the whole group is treated as parent-linked
                // or standalone based on it.
                WSCourseModel courseModel = courseComponents.get(0);
                if (courseModel.getParentCourseId() != null) {
                    componentAddFlag = true;
                    rangeName = "CO_" + courseModel.getParentCourseCode() + "//" + courseModel.getParentCourseName() + "_" + "coursecomponents";
                } else {
                    rangeName = "CO_" + courseModel.getCourseCode() + "//" + courseModel.getCourseName() + "_" + "coursecomponents";
                }
            }
            for (String specialCharacter :
                    SPECIAL_CHARACTERS) {
                rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
            }
            // A second pass with a regex also turns any remaining whitespace, backslashes and
            // curly braces into underscores, none of which the loop above covers.
            rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
            namedRangeRow.setNameName(rangeName);
            // Component cells are written only when the first entry of the group has a parent
            // course. Groups of standalone courses get a name on one empty cell.
            if (courseComponents != null && !courseComponents.isEmpty() && componentAddFlag) {
                XSSFCell lastCell = null;
                for (int i = 0; i < courseComponents.size(); i++) {
                    WSCourseModel courseComponent = courseComponents.get(i);
                    String componenthideenSheet = courseComponent.getComponentType();
                    lastCell = hiddenSheetRow.createCell(i);
                    lastCell.setCellValue(componenthideenSheet);
                }
                namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
            } else {
                namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
                this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
            }
        }
    }


    /**
     * For each program that has an entry in batchMap, writes its batch names into a row named from
     * "PR_" + program code + "//" + program name + "_batches", cleaned as above. The entry sheet's
     * batch column rebuilds this name from the program chosen one column to its left. Programs
     * with no entry in batchMap get no row and no name.
     */
    private void addALLBatchesToHiddenSheet(Long academyLoactionId) {
        if (progranList != null && !progranList.isEmpty()) {
            for (WSProgBatchPeriodModel program : progranList) {
                if (batchMap != null && batchMap.containsKey(program.getProgramId())) {
                    List<WSProgBatchPeriodModel> batchs = batchMap.get(program.getProgramId());
                    XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
                    Name namedRangeRow = xssfWorkbook.createName();
                    String rangeName = "PR_" + program.getProgramCode() + "//" + program.getProgramName() + "_" + "batches";
                    for (String specialCharacter :
                            SPECIAL_CHARACTERS) {
                        rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
                    }
                    rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
                    namedRangeRow.setNameName(rangeName);
                    // generate creates every batchMap list with its first element already in it,
                    // so for maps it built this check passes.
                    if (batchs != null && !batchs.isEmpty()) {
                        XSSFCell lastCell = null;
                        for (int i = 0; i < batchs.size(); i++) {
                            WSProgBatchPeriodModel batch = batchs.get(i);
                            String batchhideenSheet = batch.getBatchName();
                            lastCell = hiddenSheetRow.createCell(i);
                            lastCell.setCellValue(batchhideenSheet);
                        }
                        namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                                + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                        this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
                    }
                }
            }
        }
    }


    /**
     * Goes through each program, then each of its batches. For every batch with periods in
     * periodMap it writes the period names into a row named "PR_" + program code + "//" + program
     * name + batch name + "_periods", with no separator between program name and batch name, just
     * as the period validation joins the two cells.
     */
    private void addALLPeriodsToHiddenSheet(Long academyLoactionId) {
        if (progranList != null && !progranList.isEmpty()) {
            for (WSProgBatchPeriodModel program : progranList) {
                if (batchMap != null && batchMap.containsKey(program.getProgramId())) {
                    List<WSProgBatchPeriodModel> batchs = batchMap.get(program.getProgramId());
                    // batchs is non-null here because containsKey passed and generate stores only
                    // non-null lists.
                    for (WSProgBatchPeriodModel batch : batchs) {
                        if (periodMap != null && periodMap.containsKey(batch.getBatchId())) {
                            List<WSProgBatchPeriodModel> batchPeriodConfigurations = periodMap.get(batch.getBatchId());
                            XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
                            Name namedRangeRow = xssfWorkbook.createName();
                            // Worked example: code P1, name BTech and batch "2020 A" give
                            // "PR_P1//BTech2020 A_periods", which cleaning turns into
                            // "PR_P1__BTech2020_A_periods".
                            String rangeName = "PR_" + program.getProgramCode() + "//" + program.getProgramName()
                                    + batch.getBatchName() + "_" + "periods";
                            for (String specialCharacter :
                                    SPECIAL_CHARACTERS) {
                                rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
                            }
                            rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
                            namedRangeRow.setNameName(rangeName);
                            if (batchPeriodConfigurations != null && !batchPeriodConfigurations.isEmpty()) {
                                XSSFCell lastCell = null;
                                for (int i = 0; i < batchPeriodConfigurations.size(); i++) {
                                    WSProgBatchPeriodModel period = batchPeriodConfigurations.get(i);
                                    String periodhideenSheet = period.getProgramPeriodName();
                                    lastCell = hiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(periodhideenSheet);
                                }
                                namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                                        + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                                this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Creates one row and one name per section group, going by course id and then by the inner key
     * of the nested map, and lists each group's section codes. The group's first model decides the
     * name: a child course uses its parent's code and name plus its component type, while a
     * standalone course uses its own code and name with no component.
     */
    private void addALLSectionsToHiddenSheet(String assignType, Long academyLoactionId, Boolean isSchool) {
        Map<Long, Map<Long, List<WSCourseModel>>> courseWithSection = wsCourseWithSectionModel.getCourseWithSection();
        for (Map.Entry<Long, Map<Long, List<WSCourseModel>>> course : courseWithSection.entrySet()) {
            Map<Long, List<WSCourseModel>> sectionMap = course.getValue();
            for (Map.Entry<Long, List<WSCourseModel>> sec : sectionMap.entrySet()) {
                List<WSCourseModel> sectionList = sec.getValue();
                // Empty or null groups are skipped, so they get neither a row nor a name.
                if (sectionList != null && !sectionList.isEmpty()) {
                    WSCourseModel wsCourseModel = sectionList.get(0);
                    // Examples: "CO_C1//Physics/LAB_sections" becomes
                    // "CO_C1__Physics_LAB_sections" for a child course, and
                    // "CO_C2//Maths/_sections" becomes "CO_C2__Maths__sections" for a standalone
                    // one.
                    if (wsCourseModel.getParentCourseId() != null) {
                        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
                        Name namedRangeRow = xssfWorkbook.createName();
                        String rangeName = "CO_" + wsCourseModel.getParentCourseCode() + "//" + wsCourseModel.getParentCourseName()
                                + "/" + wsCourseModel.getComponentType() + "_" + "sections";
                        for (String specialCharacter :
                                SPECIAL_CHARACTERS) {
                            rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
                        }
                        rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
                        namedRangeRow.setNameName(rangeName);
                        if (sectionList != null && !sectionList.isEmpty()) {
                            XSSFCell lastCell = null;
                            for (int i = 0; i < sectionList.size(); i++) {
                                WSCourseModel section = sectionList.get(i);
                                String sectionshideenSheet = section.getSectionCode();
                                lastCell = hiddenSheetRow.createCell(i);
                                lastCell.setCellValue(sectionshideenSheet);
                            }
                            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
                        }
                    } else {
                        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
                        Name namedRangeRow = xssfWorkbook.createName();
                        String rangeName = "CO_" + wsCourseModel.getCourseCode() + "//" + wsCourseModel.getCourseName()
                                + "/" + "_sections";
                        for (String specialCharacter :
                                SPECIAL_CHARACTERS) {
                            rangeName = rangeName.replace(specialCharacter, UNDERSCORE);
                        }
                        rangeName = rangeName.replaceAll("[\\s\\-\\/\\\\\\(\\)\\[\\]\\{\\}\\.,;:]", UNDERSCORE);
                        namedRangeRow.setNameName(rangeName);
                        if (sectionList != null && !sectionList.isEmpty()) {
                            XSSFCell lastCell = null;
                            for (int i = 0; i < sectionList.size(); i++) {
                                WSCourseModel section = sectionList.get(i);
                                String periodhideenSheet = section.getSectionCode();
                                lastCell = hiddenSheetRow.createCell(i);
                                lastCell.setCellValue(periodhideenSheet);
                            }
                            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes Yes and No into a row named by GRADEREIMPROVE, which is the list source for the
     * mark-improvement column.
     */
    private void addAllGradeImprovementReAppear() {

        List<String> gradeImprove = new ArrayList<>();
        gradeImprove.add(YES);
        gradeImprove.add(NO);
        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedRangeRow = xssfWorkbook.createName();
        namedRangeRow.setNameName(GRADEREIMPROVE);
        XSSFCell lastCell = null;
        for (int i = 0; i < gradeImprove.size(); i++) {
            String  withdraw = gradeImprove.get(i);
            lastCell = hiddenSheetRow.createCell(i);
            lastCell.setCellValue(withdraw);
        }
        namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;

    }


    /**
     * Builds the whole template for the logged-in location and returns the result of
     * generateExcelFile. assignType goes to the course lookup and into hidden column 1. isSchool
     * selects the terminology for header labels and the course lookup, and it may be forced to
     * true below.
     */
    public synchronized String generate(String assignType, Boolean isSchool) {
        // A new workbook for each call. The hidden sheet is created second so that it is sheet
        // index 1 when the end of this method makes it very hidden.
        this.xssfWorkbook = new XSSFWorkbook();
        this.xssfEntrySheet = xssfWorkbook.createSheet("EntrySheet");
        this.xssfHiddenSheet = xssfWorkbook.createSheet("hiddenDataSheet");
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        String whetherSchool = "";
        // When the location's terminology code name is "school" in any case, isSchool becomes
        // true; otherwise the caller's value is kept. whetherSchool stays empty when no location
        // id is available, and it is later written into hidden column 0.
        if (academyLocationId != null) {
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            whetherSchool = academyLocation.getTerminology().getCodeName();
            if (whetherSchool.equalsIgnoreCase("school")) {
                isSchool = true;
            }
        }

        // Two views of the same headers: label to header metadata, used for styling and
        // visibility, and code to label, used for the header text.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

        // Clears the previous call's data before reloading, because this instance is reused across
        // calls.
        this.progranList = null;
        this.batchMap = null;
        this.periodMap = null;
        this.hiddenSheetRowCount = 0;
        this.progranList = this.programService.findByProgramByAcademyLocationId(academyLocationId);

        // Groups batches by program id and periods by batch id, keeping the service's order inside
        // each list; for example batches (P1,B1), (P2,B2), (P1,B3) give {P1:[B1,B3], P2:[B2]}.
        // Periods are fetched only when at least one batch exists.
        if (this.progranList != null && !this.progranList.isEmpty()) {
            List<Long> programIds = new ArrayList<>();
            this.progranList.stream().forEach(wsProgBatchPeriodModel -> programIds.add(wsProgBatchPeriodModel.getProgramId()));
            if (!programIds.isEmpty()) {
                List<WSProgBatchPeriodModel> bathces = this.batchService.findAllBatches(programIds);
                List<Long> batchIds = new ArrayList<>();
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
                    if (!batchIds.isEmpty()) {
                        List<WSProgBatchPeriodModel> periods = this.programBatchPeriodConfigurationService.findPeriods(batchIds);
                        if (periods != null && !periods.isEmpty()) {
                            this.periodMap = new HashMap<>();
                            periods.stream().forEach(periodModel -> {
                                if (!this.periodMap.containsKey(periodModel.getBatchId())) {
                                    List<WSProgBatchPeriodModel> periodList = new ArrayList<>();
                                    periodList.add(periodModel);
                                    this.periodMap.put(periodModel.getBatchId(), periodList);
                                } else {
                                    this.periodMap.get(periodModel.getBatchId()).add(periodModel);
                                }
                            });
                        }
                    }
                }
            }
        }

        // Must be loaded before the course, section and component writers run, since they read
        // this field.
        this.wsCourseWithSectionModel = null;
        this.wsCourseWithSectionModel = this.courseService.findCoursesForLoader(assignType, academyLocationId, isSchool);
        // Each writer appends from hiddenSheetRowCount, so this order fixes where each list sits
        // on the hidden sheet. Validations reach the lists through names, so they are not tied to
        // these positions.
        addALLProgramsToHiddenSheet(academyLocationId);
        addALLCoursesToHiddenSheet(assignType, academyLocationId);
        addALLPeriodsToHiddenSheet(academyLocationId);
        addALLSectionsToHiddenSheet(assignType, academyLocationId, isSchool);
        addALLCourseCategorysToHiddenSheet();
        addALLComponentsToHiddenSheet(assignType, academyLocationId);
        addALLBatchesToHiddenSheet(academyLocationId);
        addALLApproversToHiddenSheet(academyLocationId);
        addALLWithdrawEnrollmentsToHiddenSheet();
        addALLCourseTYpesToHiddenSheet();
        addAllGradeImprovementReAppear();


        // This array fixes the column order, and the relative INDIRECT offsets below rely on it: 3
        // program, 4 batch, 5 course, 6 course type, 7 component, 8 period, 9 section. Moving an
        // entry shifts those columns and breaks the dependent lists.
        String[] headerEntry = {WHEATHER_SCHOOL_HEADER, ASIGN_TYPE_HEADER, AL_ID_HEADER, loaderCodeLabelMap.get(PROGRAM_HEADER),
                loaderCodeLabelMap.get(BATCH_HEADER), loaderCodeLabelMap.get(COURSE_HEADER),
                loaderCodeLabelMap.get(COURSE_TYPE_HEADER),
                loaderCodeLabelMap.get(COURSE_COMPONENT_HEADER),
                loaderCodeLabelMap.get(PERIOD_HEADER), loaderCodeLabelMap.get(SECTION_HEADER),
                loaderCodeLabelMap.get(WEIGHT_GPA),
                loaderCodeLabelMap.get(CREDIT_HEADER), loaderCodeLabelMap.get(BILLING_CREDIT_HEADER), loaderCodeLabelMap.get(COURSE_CATEGORY_HEADER), loaderCodeLabelMap.get(APPROVER_HEADER),
                loaderCodeLabelMap.get(MIN_ENROLLMENT_HEADER), loaderCodeLabelMap.get(MAX_ENROLLMENT_HEADER),
                loaderCodeLabelMap.get(WITHDRAW_ENROLLMENT_HEADER), loaderCodeLabelMap.get(MARK_IMPROVEMENT_RE_APPEAR)};
        // The header is row 0 and data validation starts at row 1. A new style is created for each
        // header cell because fill and font vary from column to column.
        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        XSSFCellStyle xssfCellStyle = xssfWorkbook.createCellStyle();
        headerRow.setHeightInPoints(26);
        xssfEntrySheet.setDefaultColumnWidth(16);
        XSSFFont headerFont = xssfWorkbook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);
        XSSFFont headerNonMandatoryFont = xssfWorkbook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // i counts header columns; after createCell(i++) the current column is i - 1, which is why
        // every range and hidden-column call below uses i - 1.
        int i = 0;
        int firstRow = 1;
        int lastRow = 65536;
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        for (String headers :
                headerEntry) {
            // Header metadata is looked up by the header text itself, including the three raw
            // context headers.
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);
            XSSFCell cell = headerRow.createCell(i++);
            cell.setCellValue(headers);
            // Headers in this group take their style from LoaderHeader: coral fill with a white
            // bold font when mandatory, white fill with a black bold font otherwise, and the
            // column is hidden when the header is not visible. The component header gets a
            // light-yellow fill, and every other header gets coral with a white font whatever its
            // metadata says.
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(APPROVER_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(MIN_ENROLLMENT_HEADER)) ||
                    headers.equalsIgnoreCase(loaderCodeLabelMap.get(MAX_ENROLLMENT_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(WITHDRAW_ENROLLMENT_HEADER))
                    || headers.equalsIgnoreCase(WHEATHER_SCHOOL_HEADER) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(CREDIT_HEADER))
                    || headers.equalsIgnoreCase(loaderCodeLabelMap.get(WEIGHT_GPA)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(BILLING_CREDIT_HEADER))
            || headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_CATEGORY_HEADER)) || headers.equalsIgnoreCase(loaderCodeLabelMap.get(MARK_IMPROVEMENT_RE_APPEAR))) {
                xssfCellStyle = xssfWorkbook.createCellStyle();
                if (loaderHeader.getIsMandatory()) {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                    xssfCellStyle.setFont(headerFont);
                } else {
                    xssfCellStyle.setFillBackgroundColor(IndexedColors.WHITE.getIndex());
                    xssfCellStyle.setFont(headerNonMandatoryFont);
                }
                if (!loaderHeader.getIsVisible()) {
                    xssfEntrySheet.setColumnHidden(i - 1, true);
                }
                xssfCellStyle.setFillPattern(FillPatternType.FINE_DOTS);
                xssfCellStyle.setAlignment(HorizontalAlignment.CENTER);
                xssfCellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                xssfCellStyle.setBorderTop(BorderStyle.DOUBLE);
                xssfCellStyle.setBorderBottom(BorderStyle.THIN);
                xssfCellStyle.setWrapText(true);
                cell.setCellStyle(xssfCellStyle);
            } else {
                // The component header is styled apart from the other non-metadata headers so that
                // its column stands out with its own fill colour.
                if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_COMPONENT_HEADER))) {
                    xssfCellStyle = xssfWorkbook.createCellStyle();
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
                    xssfCellStyle = xssfWorkbook.createCellStyle();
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
            }
            // Program, course, course type, approver and withdraw columns take their list from a
            // fixed defined name. Their ranges cover rows 1 to 65536 of the current column.
            if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(PROGRAM_HEADER))) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(PROGRAMS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(BATCH_HEADER))) {
                // The parts handed to createValidation are the "PR_" prefix, the text of the cell
                // one column to the left (INDIRECT with an R1C1 reference, second argument 0), and
                // the "_batches" suffix, mirroring the batch row names.
                String str = createValidation("\"PR_\",INDIRECT(\"RC[-1]\",0),\"_batches\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_HEADER))) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COURSE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(PERIOD_HEADER))) {
                // From column 8, RC[-5] and RC[-4] are the program and batch cells in columns 3
                // and 4, in the same order that addALLPeriodsToHiddenSheet uses when naming period
                // rows.
                String str = createValidation("\"PR_\",INDIRECT(\"RC[-5]\",0),INDIRECT(\"RC[-4]\",0),\"_periods\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
                // Sections
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(SECTION_HEADER))) {
                // From column 9, RC[-4] is the course cell in column 5 and RC[-2] the component
                // cell in column 7, joined as in the section row names.
                String str = createValidation("\"CO_\",INDIRECT(\"RC[-4]\",0),\"_\",INDIRECT(\"RC[-2]\",0),\"_sections\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_TYPE_HEADER))) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COURSETYPES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(COURSE_COMPONENT_HEADER))) {
                // From column 7, RC[-2] reaches back to the course cell in column 5, matching the
                // CO_..._coursecomponents row names.
                String str = createValidation("\"CO_\",INDIRECT(\"RC[-2]\",0),\"_coursecomponents\"");
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(str);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(APPROVER_HEADER))) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(APPROVERS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            } else if (headers.equalsIgnoreCase(loaderCodeLabelMap.get(WITHDRAW_ENROLLMENT_HEADER))) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(WITHDRAWS);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            // The course category column lists the names that addALLCourseCategorysToHiddenSheet
            // wrote under COURSE_CATEGORIES.
            if (headers.equalsIgnoreCase((loaderCodeLabelMap.get(COURSE_CATEGORY_HEADER)))) {
                DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(COURSE_CATEGORIES);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

                    // The mark-improvement column takes its Yes/No list from the YESORNO range.
                    if (headers.equalsIgnoreCase((loaderCodeLabelMap.get(MARK_IMPROVEMENT_RE_APPEAR)))) {
                        DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(GRADEREIMPROVE);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, i - 1, i - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }

        // Row 1 holds the context the upload needs: the location terminology in column 0,
        // assignType in column 1 and the academy location id in column 2, matching the first three
        // headers.
        int j = 0;
        XSSFRow secondRow = xssfEntrySheet.createRow(1);

        for (String headers :
                headerEntry) {
            XSSFCell cell = secondRow.createCell(j++);
            if (headers.equalsIgnoreCase(WHEATHER_SCHOOL_HEADER)) {
                cell.setCellValue(whetherSchool);
            }
            if (headers.equalsIgnoreCase(ASIGN_TYPE_HEADER)) {
                cell.setCellValue(assignType);
            } else if (headers.equalsIgnoreCase(AL_ID_HEADER)) {
                cell.setCellValue(academyLocationId.longValue());
            }
        }
        // Hides the three context columns, so users see only the data columns.
        xssfEntrySheet.setColumnHidden(0, true);
        xssfEntrySheet.setColumnHidden(1, true);
        xssfEntrySheet.setColumnHidden(2, true);
        // VERY_HIDDEN keeps the data sheet out of Excel's unhide menu while its defined names stay
        // usable by the validations.
        xssfWorkbook.setSheetVisibility(1, SheetVisibility.VERY_HIDDEN);
        // Serialising the workbook is left to generateExcelFile in the parent class, called with a
        // base name; that method decides what the returned string holds.
        return generateExcelFile("CBSCourseParameterTemplate", this.xssfWorkbook);
    }

    /**
     * Writes each course category name into one row named COURSE_CATEGORIES. With no categories
     * the name points at a single empty cell, so the category validation's list source still
     * exists.
     */
    private void addALLCourseCategorysToHiddenSheet() {

        List<CourseCategory> courseCategories = this.courseCategoryService.findAll();

        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedRangeRow = xssfWorkbook.createName();
        namedRangeRow.setNameName(COURSE_CATEGORIES);

        if (courseCategories != null && !courseCategories.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < courseCategories.size(); i++) {
                CourseCategory courseCategory = courseCategories.get(i);
                lastCell = hiddenSheetRow.createCell(i);
                lastCell.setCellValue(courseCategory.getCategoryName());
            }
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$"
                    + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
        } else {
            namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1));
            this.hiddenSheetRowCount = this.hiddenSheetRowCount + 1;
        }
    }
}
