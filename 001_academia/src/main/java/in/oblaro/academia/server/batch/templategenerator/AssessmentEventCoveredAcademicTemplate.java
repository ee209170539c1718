/*
 * Builds an Apache POI workbook for importing academic assessment events covered by an evaluation
 * group: a visible entry sheet, plus a hidden data sheet that feeds its dropdowns. generate resets
 * the shared workbook, sheet and row-counter fields, then calls the hidden-sheet writers. Each
 * writer puts one list in one hidden row, registers a workbook name for that row, and advances
 * hiddenSheetRowCount only when it wrote cells. The scheme, course, variant and event writers must
 * run in that order, because each takes the list or map returned by the one before and builds its
 * names from the parents' values. generate then writes the header row and adds list validations
 * that refer to those names, with course, variant and event using INDIRECT on the cells to their
 * left. It prefills the second row and hands the workbook to generateExcelFile.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.wsentity.WSEvaluationGroupAvailableBatchDates;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AvailableBatchesModel;
import in.oblaro.academia.server.model.EvaluationGroupAvailableBatchDatesModel;
import in.oblaro.academia.server.model.EvaluationGroupSeatTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupCenterMasterService;
import in.oblaro.academia.server.service.EvaluationGroupProgramBatchesService;
import in.oblaro.academia.server.service.EvaluationGroupSeatTypeService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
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
 * A Spring component is one shared instance; createValidation and generateExcelFile come from
 * CommonLoaderTemplate, and the mutable fields below carry state between the steps of one generate
 * call.
 */
@Component
public class AssessmentEventCoveredAcademicTemplate extends CommonLoaderTemplate {


    /**
     * These codes serve two roles: generate looks up each column label by code in the loader
     * header map, and several of them (scheme, seat type, centers, date-time applicability, time
     * slot, dates) are also the workbook names given to hidden rows, so a validation can use the
     * code itself as its list source.
     */
    private static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME_HEADER";
    private static final String ASSESSMENT_SCHEME_TYPE_HEADER = "ASSESSMENT_SCHEME_TYPE_HEADER";
    private static final String ASSESSMENT_GROUP_HEADER = "ASSESSMENT_GROUP_HEADER";
    private static final String ASSESSMENT_GROUP_PRINT_NAME_HEADER = "ASSESSMENT_GROUP_PRINT_NAME_HEADER";
    private static final String ASSESSMENT_SCHEME_HEADER = "ASSESSMENT_SCHEME_HEADER";
    private static final String COURSE_HEADER = "COURSE_HEADER";
    private static final String COURSE_VARIANT_HEADER = "COURSE_VARIANT_HEADER";
    private static final String ASSESSMENT_EVENT_HEADER = "ASSESSMENT_EVENT_HEADER";
    private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
    private static final String CENTERS_HEADER = "CENTERS_HEADER";
    private static final String DATE_TIME_APPLICABILITY_HEADER = "DATE_TIME_APPLICABILITY_HEADER";

    private static final String TIME_SLOT_HEADER = "TIME_SLOT_HEADER";
    private static final String DATES_HEADER = "DATES_HEADER";
    /**
     * Prefix of every named-range formula; the writers append the 1-based row, a colon, the last
     * column letter and the row again, giving hiddenDataSheet!$A$1:$C$1 for three values in the
     * first hidden row.
     */
    private static final String HIDDEN_DATA_SHEET_COLUMN_REF = "hiddenDataSheet!$A$";
    /**
     * Fixed choices that addDateTimeApplicability writes into the date-time applicability list.
     */
    private static final String YES = "Yes";
    private static final String NO = "No";

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    AcademiaHelper academiaHelper;

    @Autowired
    private EvaluationGroupSeatTypeService evaluationGroupSeatTypeService;

    @Autowired
    private EvaluationGroupCenterMasterService evaluationGroupCenterMasterService;

    @Autowired
    private EvaluationGroupService evaluationGroupService;

    @Autowired
    private EvaluationGroupProgramBatchesService evaluationGroupProgramBatchesService;

    /**
     * Next free 0-based row on the hidden sheet; every writer creates its row here and increments
     * it only after filling cells, so generate must reset it to zero for each new workbook.
     */
    int hiddenSheetRowCount = 0;

    /**
     * Set by generate and read by all hidden-sheet writers; they hold meaningful values only
     * during one generate call.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    /**
     * Loader code passed to both loaderHeaderService lookups to fetch this template's column
     * labels and mandatory flags.
     */
    private static final String MASTER_CODE = "importAssessmentEventCovered";
    private XSSFSheet xssfHiddenSheet = null;
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%", "\u2013","[","]"};

    /**
     * Prefixed to scheme values and used as the replacement for non-word characters when building
     * workbook names.
     */
    private static final String UNDERSCORE = "_";

    /**
     * This function used to add the scheme into hidden Sheet.
     */
    private List<NameValueModel> addALLSchemeToHiddenSheet(Long academyLocationId) {
        // Schemes come from the logged-in location; the returned list drives the course, variant
        // and event writers, so its order decides the order of their hidden rows.
        List<NameValueModel> schemeList = evaluationGroupProgramBatchesService.findAllPlansByBatchAndLocation(academyLocationId);
        // The row and name are created before the emptiness check, so both exist even when no
        // schemes come back.
        XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedAcademibTermRow = xssfWorkBook.createName();
        namedAcademibTermRow.setNameName("ASSESSMENT_SCHEME_HEADER");
        // On a null or empty list the name keeps no formula and the counter stays put, so the next
        // writer creates its row at this same index.
        if (schemeList != null && !schemeList.isEmpty()) {
            XSSFCell lastCell = null;
            for (int i = 0; i < schemeList.size(); i++) {
                NameValueModel scheme = schemeList.get(i);
                // The leading underscore gives the cell text the same start as the course row
                // name: scheme Term 1 is shown as _Term 1, and its course name is _Term 1_courses
                // before non-word characters become underscores.
                String planName = UNDERSCORE + scheme.getValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(planName);
            }
            // lastCell is non-null here because the list has at least one entry; with 4 schemes at
            // hidden row 0 the name covers hiddenDataSheet!$A$1:$D$1.
            namedAcademibTermRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
        return schemeList;
    }

    /**
     * This function used to add the course into hidden Sheet.
     */

    private Map<Long, List<NameValueModel>> addALLCourseHiddenSheet(List<Long> batchIds, Long academyLocationId, List<NameValueModel> schemeList) {
        // Courses for all schemes and batches are fetched in one call instead of one call per
        // scheme.
        List<Long> planIds = schemeList.stream().map(planlist -> planlist.getId()).collect(Collectors.toList());
        List<NameValueModel> allCourseList = evaluationGroupProgramBatchesService.findAllCoursesForEvaluationGroup(batchIds, academyLocationId, planIds);
        // Grouping by secondId, which the lookup below treats as the owning scheme id; groupingBy
        // throws if any secondId is null.
        Map<Long, List<NameValueModel>> schemeWiseCourseMap = allCourseList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
        schemeList.forEach(planList -> {
            List<NameValueModel> courseList = schemeWiseCourseMap.get(planList.getId());
            XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
            Name namedPRGRow = xssfWorkBook.createName();
            // For scheme Term 1 the name becomes _Term_1_courses once the replaceAll turns the
            // space into an underscore.
            String replaceStr = UNDERSCORE + (planList.getValue()) + "_courses";
            replaceStr = replaceStr.replaceAll("\\W", UNDERSCORE);
            namedPRGRow.setNameName(replaceStr);
            XSSFCell lastCell = null;
            // A scheme with no courses still gets a name, but with no range, and its row index is
            // reused by the next scheme.
            if (courseList != null && !courseList.isEmpty()) {
                schemeWiseCourseMap.put(planList.getId(), courseList);
                for (int i = 0; i < courseList.size(); i++) {
                    NameValueModel course = courseList.get(i);
                    String courseForhideenSheet = course.getValue();
                    lastCell = xhiddenSheetRow.createCell(i);
                    lastCell.setCellValue(courseForhideenSheet);
                }
                // One row per scheme that has courses, in schemeList order; the returned map is
                // then read by the variant and event writers.
                namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }
        });
        return schemeWiseCourseMap;
    }

    /**
     * This fnction used to add  course variant into hidden Sheet.
     */
    private Map<Long, List<NameValueModel>> addALLCourseVarientToHiddenSheet(Map<Long, List<NameValueModel>> schemeWiseCourseMap, List<NameValueModel> schemeList) {
        // All course ids across every scheme are gathered so variants come from a single service
        // call, then grouped by secondId and looked up below by course id.
        List<Long> allCourseList = schemeWiseCourseMap.values().stream().flatMap(Collection::stream).map(NameValueModel::getId).collect(Collectors.toList());
        List<Long> planIds = schemeList.stream().map(planlist -> planlist.getId()).collect(Collectors.toList());
        List<NameValueModel> allCourseVarientList = evaluationGroupProgramBatchesService.findAllCourseVariantsForEvaluationGroup(allCourseList, planIds);
        Map<Long, List<NameValueModel>> courseWiseCourseVariantMap = allCourseVarientList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
        // Rows are written scheme by scheme and course by course, so a course listed under two
        // schemes gets one row per scheme, each with its own scheme-qualified name but the same
        // variant list.
        schemeList.forEach(planList -> {
            List<NameValueModel> courseList = schemeWiseCourseMap.get(planList.getId());

            if (courseList != null && !courseList.isEmpty()) {
                courseList.forEach(course -> {
                    List<NameValueModel> courseVarientList = courseWiseCourseVariantMap.get(course.getId());
                    XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
                    Name namedPRGRow = xssfWorkBook.createName();
                    // Scheme and course values are joined with no separator: scheme Term 1 and
                    // course Maths give _Term_1Maths_coursesVarient after the replacement.
                    String replaceStr = UNDERSCORE + (planList.getValue()) + course.getValue() + "_coursesVarient";
                    replaceStr = replaceStr.replaceAll("\\W", UNDERSCORE);
                    namedPRGRow.setNameName(replaceStr);
                    XSSFCell lastCell = null;
                    // An empty or missing variant list leaves the name without a range and does
                    // not advance the counter.
                    if (courseVarientList != null && !courseVarientList.isEmpty()) {
                        courseWiseCourseVariantMap.put(course.getId(), courseVarientList);
                        for (int i = 0; i < courseVarientList.size(); i++) {
                            NameValueModel coursev = courseVarientList.get(i);
                            String coursevForhideenSheet = coursev.getValue();
                            lastCell = xhiddenSheetRow.createCell(i);
                            lastCell.setCellValue(coursevForhideenSheet);
                        }
                        namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                        hiddenSheetRowCount++;
                    }
                });
            }
        });
        return courseWiseCourseVariantMap;
    }

    /**
     * This function used to add the Event into Hidden Sheet.
     */
    private void addALLEventToHiddenSheet(List<NameValueModel> schemeList, Map<Long, List<NameValueModel>> schemeWiseCourseMap, Map<Long, List<NameValueModel>> courseWiseCourseVariantMap) {
        List<Long> planIds = schemeList.stream().map(planlist -> planlist.getId()).collect(Collectors.toList());
        // Variant ids go into a set, so a variant reached through several courses is queried once;
        // events are grouped by secondId and looked up by variant id.
        Set<Long> courseVariantIds = courseWiseCourseVariantMap.values().stream().flatMap(Collection::stream).map(NameValueModel::getId).collect(Collectors.toSet());
        List<NameValueModel> allEventsList = evaluationGroupProgramBatchesService.findAllEventsForEvaluationGroup(courseVariantIds, planIds);
        // A variant with no entry in eventMap gets a name with no range and leaves its row index
        // to the next variant.
        Map<Long, List<NameValueModel>> eventMap = allEventsList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
        schemeList.forEach(planList -> {
            List<NameValueModel> courseList = schemeWiseCourseMap.get(planList.getId());
            if (courseList != null && !courseList.isEmpty()) {
                courseList.forEach(course -> {
                    List<NameValueModel> courseVarientList = courseWiseCourseVariantMap.get(course.getId());
                    if (courseVarientList != null && !courseVarientList.isEmpty()) {
                        courseVarientList.forEach(coursev -> {
                            List<NameValueModel> detailWithchecksModels = eventMap.get(coursev.getId());
                            // Rows follow the scheme, course, variant nesting, so the same variant
                            // under two scheme-course paths gets two rows holding the same events.
                            XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
                            Name namedPRGRow = xssfWorkBook.createName();
                            // The event dropdown joins the scheme cell (three columns left), the
                            // course cell (two columns left) and the variant cell (one column
                            // left).
                            String replaceStr = UNDERSCORE + (planList.getValue()) + course.getValue() + coursev.getValue() + "_event";
                            replaceStr = replaceStr.replaceAll("\\W", UNDERSCORE);
                            // Unlike the course and variant names, this one goes through
                            // generateUniqueName, so if the cleaned text is already a workbook
                            // name a suffix such as _1 is added; parts like A-B and A B both
                            // reduce to A_B and would otherwise collide.
                            namedPRGRow.setNameName(generateUniqueName(xssfWorkBook, replaceStr));
                            XSSFCell lastCell = null;
                            if (detailWithchecksModels != null && !detailWithchecksModels.isEmpty()) {
                                for (int i = 0; i < detailWithchecksModels.size(); i++) {
                                    NameValueModel events = detailWithchecksModels.get(i);
                                    // Each event value is also checked against existing workbook
                                    // names, so a value equal to one is written with a numeric
                                    // suffix.
                                    String coursevForhideenSheet = generateUniqueName(xssfWorkBook, events.getValue());
                                    lastCell = xhiddenSheetRow.createCell(i);
                                    lastCell.setCellValue(coursevForhideenSheet);
                                }
                                namedPRGRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                                hiddenSheetRowCount++;
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * This Function user to generate the Range name
     */
    private String generateUniqueName(XSSFWorkbook workbook, String baseName) {
        // Tries the base name first, then baseName_1, baseName_2 and so on, always suffixing the
        // original base: if X and X_1 are taken it returns X_2.
        String uniqueName = baseName;
        int counter = 1;
        while (workbook.getName(uniqueName) != null) {
            uniqueName = baseName + "_" + counter;
            counter++;
        }
        return uniqueName;
    }

    /**
     * This used to generate the seat in Hidden Sheet.
     */
    private void addALLseatToHiddenSheet(Long groupId) {
        // Seat types for the evaluation group fill the row named SEAT_TYPE_HEADER, which the seat
        // type column validation uses directly.
        List<EvaluationGroupSeatTypeModel> seatType = evaluationGroupSeatTypeService.findSeatTypeByEvaluationGroupId(groupId);
        XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedALRow = xssfWorkBook.createName();
        namedALRow.setNameName(SEAT_TYPE_HEADER);
        XSSFCell lastCell = null;
        // Same empty-list behaviour as the other writers: the name has no range and the row index
        // is reused.
        if (seatType != null && !seatType.isEmpty()) {
            for (int i = 0; i < seatType.size(); i++) {
                EvaluationGroupSeatTypeModel seatTypes = seatType.get(i);
                String seatForhideenSheet = seatTypes.getSeatType();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(seatForhideenSheet);
            }
            namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }

    }

    /**
     * This function used to add the center in Hidden Sheet.
     */
    private void addALLcenterToHiddenSheet(Long groupId) {
        // Center values for the evaluation group fill the row named CENTERS_HEADER, used by the
        // centers column validation.
        List<NameValueModel> centers = evaluationGroupCenterMasterService.findCenterMasterByEvaluationGroupId(groupId);
        XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedALRow = xssfWorkBook.createName();
        namedALRow.setNameName(CENTERS_HEADER);
        XSSFCell lastCell = null;
        if (centers != null && !centers.isEmpty()) {
            for (int i = 0; i < centers.size(); i++) {
                NameValueModel center = centers.get(i);
                String centerForhideenSheet = center.getValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(centerForhideenSheet);
            }
            namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }

    }

    /**
     * This function used to add the TimeSlots in HiddenSheet.
     */
    private void addALLtimeSlotsToHiddenSheet(Long groupId) {
        // Each available batch becomes one time-slot choice in the row named TIME_SLOT_HEADER.
        List<AvailableBatchesModel> timeSlots = evaluationGroupService.findAllAvailBatches(groupId);
        XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedALRow = xssfWorkBook.createName();
        namedALRow.setNameName(TIME_SLOT_HEADER);
        XSSFCell lastCell = null;
        if (timeSlots != null && !timeSlots.isEmpty()) {
            for (int i = 0; i < timeSlots.size(); i++) {
                AvailableBatchesModel times = timeSlots.get(i);
                // Only the batch name reaches the sheet; the model's other fields are ignored.
                String timeslot = times.getBatchName();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(timeslot);
            }
            namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * This function used to add the dates in Hidden Sheet.
     */
    private void addALLDatesToHiddenSheet(Long groupId) {
        // Schedule dates are wrapped into WSNameValue entries and read back, so each cell receives
        // the date value exactly as findAllAvailDates returns it.
        EvaluationGroupAvailableBatchDatesModel availableBatchDatesModel = evaluationGroupService.findAllAvailDates(groupId);
        WSEvaluationGroupAvailableBatchDates wsEvaluationGroupAvailableBatchDates = new WSEvaluationGroupAvailableBatchDates();
        // Capacity matches the number of dates; their order becomes the column order A, B, C and
        // so on.
        List<WSNameValue> scheduleDates = new ArrayList<>(availableBatchDatesModel.getScheduleDates().size());
        availableBatchDatesModel.getScheduleDates().forEach(scheduleDate -> {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(scheduleDate);
            scheduleDates.add(wsNameValue);
        });
        wsEvaluationGroupAvailableBatchDates.setScheduleDates(scheduleDates);
        XSSFRow xhiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedALRow = xssfWorkBook.createName();
        namedALRow.setNameName(DATES_HEADER);
        XSSFCell lastCell = null;
        // This list was built just above and is never null here, so only an empty date list skips
        // the range.
        if (wsEvaluationGroupAvailableBatchDates.getScheduleDates() != null && !wsEvaluationGroupAvailableBatchDates.getScheduleDates().isEmpty()) {
            for (int i = 0; i < wsEvaluationGroupAvailableBatchDates.getScheduleDates().size(); i++) {
                WSNameValue date = wsEvaluationGroupAvailableBatchDates.getScheduleDates().get(i);
                String dateSchedule = date.getValue();
                lastCell = xhiddenSheetRow.createCell(i);
                lastCell.setCellValue(dateSchedule);
            }
            namedALRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
            hiddenSheetRowCount++;
        }
    }

    /**
     * This function used to add the DateTimeApplicable in Hidden Sheet.
     */
    private void addDateTimeApplicability() {
        // This row is always written with Yes in column A and No in column B, and the counter
        // always advances afterwards.
        List<String> isDateTimeApplicable = new ArrayList<>();
        isDateTimeApplicable.add(YES);
        isDateTimeApplicable.add(NO);
        XSSFRow hiddenSheetRow = xssfHiddenSheet.createRow(hiddenSheetRowCount);
        Name namedRangeRow = xssfWorkBook.createName();
        namedRangeRow.setNameName(DATE_TIME_APPLICABILITY_HEADER);
        XSSFCell lastCell = null;
        for (int i = 0; i < isDateTimeApplicable.size(); i++) {
            String enrollmentcriteria = isDateTimeApplicable.get(i);
            lastCell = hiddenSheetRow.createCell(i);
            lastCell.setCellValue(enrollmentcriteria);
        }
        // With two cells lastCell sits at column index 1, giving hiddenDataSheet!$A$n:$B$n where n
        // is the counter plus one.
        namedRangeRow.setRefersToFormula(HIDDEN_DATA_SHEET_COLUMN_REF + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
        hiddenSheetRowCount++;

    }

    /**
     * This used to generate the Template.
     */
    public synchronized String generate(Long evaluationGroupId, String evalGroupName) {
        // A fresh workbook is created on each call. All the writers below work through these
        // instance fields, so calls on one instance run one at a time.
        xssfWorkBook = new XSSFWorkbook();
        // Reset so the first hidden row is row 0 in each new workbook; otherwise names would start
        // at the count left by the previous call.
        hiddenSheetRowCount = 0;
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xssfHiddenSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        // The data sheet is hidden, but its named rows still back the entry sheet's dropdowns.
        xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xssfHiddenSheet), true);
        // The location id restricts both schemes and courses; the group's batch ids restrict
        // courses only.
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<Long> batchIds = evaluationGroupProgramBatchesService.getBatchIds(evaluationGroupId);
        // Each of these four calls takes the previous result; hidden rows end up as scheme rows,
        // course rows, variant rows and event rows, then seat type, centers, Yes/No, time slots
        // and dates.
        List<NameValueModel> schemeList = addALLSchemeToHiddenSheet(academyLocationId);
        Map<Long, List<NameValueModel>> schemeWiseCourseMap = addALLCourseHiddenSheet(batchIds, academyLocationId, schemeList);
        Map<Long, List<NameValueModel>> courseWiseCourseVariantMap = addALLCourseVarientToHiddenSheet(schemeWiseCourseMap, schemeList);
        addALLEventToHiddenSheet(schemeList, schemeWiseCourseMap, courseWiseCourseVariantMap);
        addALLseatToHiddenSheet(evaluationGroupId);
        addALLcenterToHiddenSheet(evaluationGroupId);
        addDateTimeApplicability();
        addALLtimeSlotsToHiddenSheet(evaluationGroupId);
        addALLDatesToHiddenSheet(evaluationGroupId);

        // Keyed by column label; each LoaderHeader is read for its mandatory flag.
        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(false, MASTER_CODE);

        // Maps each header code to its label, used to build the header row and to recognise
        // columns.
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(false, MASTER_CODE);

        XSSFRow headerRow = xssfEntrySheet.createRow(0);
        // This order fixes every position: 0 template name, 1 scheme type, 2 group, 3 group print
        // name, 4 scheme, 5 course, 6 variant, 7 event, 8 seat type, 9 centers, 10 date-time
        // applicability, 11 time slot, 12 dates. The INDIRECT offsets for course, variant and
        // event rely on scheme, course and variant sitting next to each other in that order.
        String[] headerSheet = {loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER), loaderCodeLabelMap.get(ASSESSMENT_SCHEME_TYPE_HEADER),
                loaderCodeLabelMap.get(ASSESSMENT_GROUP_HEADER), loaderCodeLabelMap.get(ASSESSMENT_GROUP_PRINT_NAME_HEADER),
                loaderCodeLabelMap.get(ASSESSMENT_SCHEME_HEADER), loaderCodeLabelMap.get(COURSE_HEADER),
                loaderCodeLabelMap.get(COURSE_VARIANT_HEADER), loaderCodeLabelMap.get(ASSESSMENT_EVENT_HEADER),
                loaderCodeLabelMap.get(SEAT_TYPE_HEADER), loaderCodeLabelMap.get(CENTERS_HEADER),
                loaderCodeLabelMap.get(DATE_TIME_APPLICABILITY_HEADER), loaderCodeLabelMap.get(TIME_SLOT_HEADER),
                loaderCodeLabelMap.get(DATES_HEADER)
        };

        XSSFCellStyle xssfCellStyle = xssfWorkBook.createCellStyle();
        headerRow.setHeightInPoints(31);
        // Default width of 25 characters per column; together with the 31-point header height and
        // wrapped text, this leaves room for long labels.
        xssfEntrySheet.setDefaultColumnWidth(25);

        XSSFFont headerFont = xssfWorkBook.createFont();
        headerFont.setFontHeightInPoints((short) 11);
        headerFont.setFontName("Arial");
        headerFont.setColor(IndexedColors.WHITE.getIndex());
        headerFont.setBold(true);
        headerFont.setItalic(false);

        // Mandatory headers use white bold text on coral; the rest use black bold text on white.
        XSSFFont headerNonMandatoryFont = xssfWorkBook.createFont();
        headerNonMandatoryFont.setFontHeightInPoints((short) 11);
        headerNonMandatoryFont.setFontName("Arial");
        headerNonMandatoryFont.setColor(IndexedColors.BLACK.getIndex());
        headerNonMandatoryFont.setBold(true);
        headerNonMandatoryFont.setItalic(false);

        // One helper creates every validation on the entry sheet.
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);


        int headerColumnIndex = 0;

        // Validations cover 0-based rows 1 to 65536, every row under the header down to that
        // limit.
        int firstRow = 1;

        int lastRow = 65536;

        for (String headers : headerSheet) {
            // The label is both the cell text and the key into loaderHeaderLabelMap; a label with
            // no entry leaves loaderHeader null, and getIsMandatory then throws.
            LoaderHeader loaderHeader = loaderHeaderLabelMap.get(headers);

            XSSFCell cell = headerRow.createCell(headerColumnIndex++);
            cell.setCellValue(headers);

            // A new style per header keeps mandatory and optional columns from sharing one style
            // object.
            xssfCellStyle = xssfWorkBook.createCellStyle();

            if (loaderHeader.getIsMandatory()) {
                xssfCellStyle.setFillBackgroundColor(IndexedColors.CORAL.getIndex());
                xssfCellStyle.setFont(headerFont);
            } else {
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

            // Columns are recognised by comparing their label with each code's label, ignoring
            // case; headerColumnIndex was incremented when the cell was created, so
            // headerColumnIndex - 1 is this column. The scheme list points straight at the
            // ASSESSMENT_SCHEME_HEADER name.
            if (StringUtils.equalsIgnoreCase(headers, loaderCodeLabelMap.get(ASSESSMENT_SCHEME_HEADER))) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(ASSESSMENT_SCHEME_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, headerColumnIndex - 1, headerColumnIndex - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (StringUtils.equalsIgnoreCase(headers, loaderCodeLabelMap.get(COURSE_HEADER))) {
                // The course list depends on the scheme cell one column to the left, RC[-1] in
                // R1C1 style, which the 0 argument selects; the argument text goes to
                // createValidation, whose result becomes the list formula.
                String validationFormula = createValidation("INDIRECT(\"RC[-1]\",0),\"_courses\"");
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(validationFormula);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, headerColumnIndex - 1, headerColumnIndex - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (StringUtils.equalsIgnoreCase(headers, loaderCodeLabelMap.get(COURSE_VARIANT_HEADER))) {
                // Here RC[-2] is the scheme cell and RC[-1] the course cell, the same order as the
                // parts of the name built in addALLCourseVarientToHiddenSheet.
                String validationFormula = createValidation("INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_coursesVarient\"");
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(validationFormula);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, headerColumnIndex - 1, headerColumnIndex - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (StringUtils.equalsIgnoreCase(headers, loaderCodeLabelMap.get(ASSESSMENT_EVENT_HEADER))) {
                // Same pattern one level deeper, ending with the _event suffix used for event row
                // names.
                String validationFormula = createValidation("INDIRECT(\"RC[-3]\",0),INDIRECT(\"RC[-2]\",0),INDIRECT(\"RC[-1]\",0),\"_event\"");
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(validationFormula);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, headerColumnIndex - 1, headerColumnIndex - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            // Seat type, centers, date-time applicability, time slot and dates lists refer
            // directly to their fixed hidden-row names and do not depend on other cells.
            if (StringUtils.equalsIgnoreCase(headers, loaderCodeLabelMap.get(SEAT_TYPE_HEADER))) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(SEAT_TYPE_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, headerColumnIndex - 1, headerColumnIndex - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
            if (StringUtils.equalsIgnoreCase(headers, loaderCodeLabelMap.get(CENTERS_HEADER))) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(CENTERS_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, headerColumnIndex - 1, headerColumnIndex - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (StringUtils.equalsIgnoreCase(headers, loaderCodeLabelMap.get(DATE_TIME_APPLICABILITY_HEADER))) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(DATE_TIME_APPLICABILITY_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, headerColumnIndex - 1, headerColumnIndex - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (StringUtils.equalsIgnoreCase(headers, loaderCodeLabelMap.get(TIME_SLOT_HEADER))) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(TIME_SLOT_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, headerColumnIndex - 1, headerColumnIndex - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }

            if (StringUtils.equalsIgnoreCase(headers, loaderCodeLabelMap.get(DATES_HEADER))) {
                DataValidationConstraint dataValidationConstraint =
                        validationHelper.createFormulaListConstraint(DATES_HEADER);
                CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(
                        firstRow, lastRow, headerColumnIndex - 1, headerColumnIndex - 1);
                DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                xssfEntrySheet.addValidationData(dv);
            }
        }


        // Only one data row is prefilled; of its thirteen cells, only the first four get values
        // and the rest stay empty for the user.
        int courseRowIndex = 1;
        XSSFRow courseROW = xssfEntrySheet.createRow(courseRowIndex++);
        int columnIndex = 0;
        for (String header : headerSheet) {
            XSSFCell newCell = courseROW.createCell(columnIndex++);

            // The template name goes into column 0, which is hidden below; the same text is the
            // name given to generateExcelFile.
            if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
                newCell.setCellValue("ImportAssessmentEventCoveredTemplate");
            }
            if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(ASSESSMENT_SCHEME_TYPE_HEADER))) {
                newCell.setCellValue("Academic");
            }
            if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(ASSESSMENT_GROUP_HEADER))) {
                newCell.setCellValue(evalGroupName);
            }
            if (StringUtils.equalsIgnoreCase(header, loaderCodeLabelMap.get(ASSESSMENT_GROUP_PRINT_NAME_HEADER))) {
                // The print name is read from the group fetched by id, while the group column
                // takes evalGroupName exactly as passed in.
                EvaluationGroup evalGroupPrintName = evaluationGroupService.findById(evaluationGroupId);
                newCell.setCellValue(evalGroupPrintName.getEvaluationGroupCodePrintName());
            }
        }

        // Hides the template name column from the user; its value stays in the file.
        xssfEntrySheet.setColumnHidden(0, true);

        // The returned String comes from generateExcelFile, given the template name and this
        // call's workbook.
        return generateExcelFile("ImportAssessmentEventCoveredTemplate", xssfWorkBook);
    }

}
