/*
 * Builds an Excel workbook for importing marks together with moderation marks, and returns the
 * path of the written file. generate fetches the conducted events and the students for the given
 * filters. It writes each grade type's grade names to a hidden sheet as a named range. It then
 * lays out two header rows and one row per student, with each event column's dropdown pointing at
 * one of those named ranges. The workbook, both sheets and the hidden-row counter are instance
 * fields that generate resets on every call and shares with addALLGradestaToHiddenSheet. generate
 * is synchronized so that calls on this single Spring component cannot interleave on that shared
 * state. When no events or no students are found, the returned path is instead a temporary text
 * file holding an error message.
 */
package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMarkEntryEventModel;
import in.oblaro.academia.common.wsentity.WSMarkEntryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExamResultEventStudentsService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component that fills the template; the column layout it writes (19 fixed columns, then
 * one per event, then an optional moderation column) is what the import side must read back.
 */
@Component
public class MarkEntryWithMarkModerationTemplate extends CommonLoaderTemplate {

    /**
     * Supplies both the event list and the mark-entry rows with moderation marks.
     */
    @Autowired
    private ExaminationResultService examinationResultService;

    /**
     * Maps server models to their web-service counterparts, both for events and for students.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Supplies header labels and their visibility flags, keyed by the loader code below.
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;

    /**
     * Returns the grade types used by the selected events, which decide which named ranges are
     * built.
     */
    @Autowired
    private EvaluationSequenceDetailService evaluationSequenceDetailService;

    /**
     * Returns the grades of each grade type; their names fill the hidden sheet rows.
     */
    @Autowired
    private GradeService gradeService;

    /**
     * Supplies the detention records that findMarkEntryStudentModelList merges into each student's
     * events.
     */
    @Autowired
    private ExamResultEventStudentsService examResultEventStudentsService;


    /**
     * Next free row on the hidden sheet; advanced once for every grade type.
     */
    int hiddenSheetRowCount = 0;
    private Logger LOGGER = LogManager.getLogger();
    /**
     * Recreated at the start of every generate call, so nothing carries over from an earlier
     * template.
     */
    private XSSFWorkbook xssfWorkBook = null;
    private XSSFSheet xssfEntrySheet = null;
    private XSSFSheet xhiddenDataSheet = null;
    /**
     * Each of these is replaced by an underscore so that the grade-type key can serve as an Excel
     * defined name.
     */
    private static final String[] SPECIAL_CHARACTERS = {" ", "/", "\'", "-", "(", ")", "@", "+", "$", "#", "`", "=", "^", "*", ".", ",", "!", "~", "&", ":", ";", ">", "<", "?", "%"};
    private static final String UNDERSCORE = "_";
    /**
     * Loader code passed to both header-label lookups; it selects the labels for this import type.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "importMarksWithModerationMarks";

    /**
     * Writes one hidden-sheet row per grade type, with one grade name per cell, and defines a
     * workbook name "AT_<type>" over that row. Example: with hiddenSheetRowCount at 0 and grades
     * A, B and C, cells A1:C1 are filled, the name refers to hiddenDataSheet!$A$1:$C$1, and the
     * counter becomes 1. Two keys that sanitize alike, such as "A B" and "A-B", both give AT_A_B;
     * the second is skipped and uses no row.
     */
    private void addALLGradestaToHiddenSheet(Map<String, List<Grade>> gradeTypeGradesMap) {
        for (Map.Entry<String, List<Grade>> entry : gradeTypeGradesMap.entrySet()) {
            String key = entry.getKey();
            List<Grade> gradeList = entry.getValue();
            // A name already defined by an earlier grade type keeps its first range.
            if (xssfWorkBook.getName(replaceStrForRowName(key)) != null) {
                continue;
            }
            XSSFRow xhiddenSheetRow = xhiddenDataSheet.createRow(hiddenSheetRowCount);
            Name nameddesigantionRow = xssfWorkBook.createName();
            nameddesigantionRow.setNameName(replaceStrForRowName(key));
            XSSFCell lastCell = null;
            // For a null or empty grade list the name refers to the empty first cell of its own row.
            if (gradeList != null && !gradeList.isEmpty()) {
                for (int i = 0; i < gradeList.size(); i++) {
                    Grade grade = gradeList.get(i);
                    String desigForhideenSheet = grade.getGradeName();
                    lastCell = xhiddenSheetRow.createCell(i);
                    lastCell.setCellValue(desigForhideenSheet);
                }
                // POI rows are 0-based while A1 references are 1-based, hence the +1; lastCell is
                // the final grade cell, so its column ends the range.
                nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1) + ":$" + CellReference.convertNumToColString(lastCell.getColumnIndex()) + "$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;

            } else {
                nameddesigantionRow.setRefersToFormula("hiddenDataSheet!$A$" + (hiddenSheetRowCount + 1));
                hiddenSheetRowCount++;
            }

        }

    }

    /**
     * Prefixing "AT_" makes the name start with a letter even when the key starts with a digit,
     * and each special character becomes "_"; for example "Grade A+" becomes "AT_Grade_A_". The
     * same conversion is used for the dropdown lists in generate, so the two names match only
     * through this method.
     */
    private String replaceStrForRowName(String key) {
        String replaceStr = "AT_" + key;
        for (String specialCharacter : SPECIAL_CHARACTERS) {
            replaceStr = replaceStr.replace(specialCharacter, UNDERSCORE);
        }
        return replaceStr;
    }


    /**
     * Returns the path of the generated workbook, or of an error text file when events or students
     * are empty; it returns null if writing that text file fails. levelId and evaluationLevelType
     * are derived from whichever level id is given first, and levelId must end up non-null once
     * students exist, since its long value is written to every row.
     */
    public synchronized String generate(Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, DataListCriteria dataListCriteria, boolean isSchool, Long facultyId,
                           Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long portalId, String evaluationLevelName) {
        // Reset so each call's named ranges start again at hidden row 1.
        hiddenSheetRowCount = 0;

        // Precedence is level one, then level two, then sequence; for example with levelOne null
        // and levelTwo 8, levelId is 8 and the type is "evaluationPlanLevelTwo".
        Long levelId = evaluationPlanLevelOneId != null ? evaluationPlanLevelOneId : evaluationPlanLevelTwoId != null ? evaluationPlanLevelTwoId :
                evaluationSequenceId != null ? evaluationSequenceId : null;

        String evaluationLevelType = evaluationPlanLevelOneId != null ? "evaluationPlanLevelOne" : evaluationPlanLevelTwoId != null ? "evaluationPlanLevelTwo" : evaluationSequenceId != null ? "evaluationSequence" :
                null;

        // Keeps only the text before the first '(' for the moderation header; for example "Midterm
        // (Part A)" becomes "Midterm".
        if(evaluationLevelName!=null) {
            int index = evaluationLevelName.indexOf('(');
            if (index != -1) {
                evaluationLevelName = evaluationLevelName.substring(0, index).trim();
            }
        }
        xssfWorkBook = new XSSFWorkbook();
        xssfEntrySheet = xssfWorkBook.createSheet("EntrySheet");
        xhiddenDataSheet = xssfWorkBook.createSheet("hiddenDataSheet");
        xssfWorkBook.setSheetHidden(xssfWorkBook.getSheetIndex(xhiddenDataSheet), true);
        XSSFDataValidationHelper validationHelper = new XSSFDataValidationHelper(xssfEntrySheet);
        List<Long> listOfEventIds = new ArrayList<>();

        List<WSNameValue> events = findAllEventByPlanId(evaluationPlanId, programId, batchId, periodId, sectionIds, courseVariantIds, eventIds, isAnonEvent, facultyId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, portalId);

        // The written file then reads "Resource: Events list is empty not found."
        if (events.isEmpty()) {
            return generateTempFile("Events list is empty");
        }
        List<WSNameValue> appliedExamMarkEntryNo = new ArrayList<>();
        List<WSNameValue> appliedExamMarkEntryYes = new ArrayList<>();
        Boolean appliedExamMarkEntry = false;

        for (WSNameValue event : events) {
            listOfEventIds.add(event.getId());
        }

        List<String> gradeTypes = evaluationSequenceDetailService.findAllGradeTypes(listOfEventIds);
        // Passing through a HashSet removes duplicate grade types, so each type is looked up once;
        // the order is lost, which does not matter because the result is a map.
        gradeTypes = new ArrayList<>(new HashSet(gradeTypes));
        Map<String, List<Grade>> gradeTypeGradesMap = gradeService.findGradesByGradeType(gradeTypes);


        // Names must exist on the workbook before generate writes the event-column validations
        // that refer to them.
        addALLGradestaToHiddenSheet(gradeTypeGradesMap);
        List<WSMarkEntryModel> students = new ArrayList<>();
        // With explicit event ids, events is left unchanged and only the flagged ones are
        // collected. Without them, events is replaced by the unflagged ones, with a null flag
        // counting as unflagged, so both the headers and the student query cover the same set.
        if (eventIds != null && !eventIds.isEmpty()) {
            appliedExamMarkEntryYes = events.stream().filter(er -> er.getAppliedExamMarkEntry()!=null && er.getAppliedExamMarkEntry()).collect(Collectors.toList());

        } else {
            appliedExamMarkEntryNo = events.stream().filter(er -> !Boolean.TRUE.equals(er.getAppliedExamMarkEntry())).collect(Collectors.toList());
            events.clear();
            events = appliedExamMarkEntryNo;
        }

        // There are three paths. If explicit ids include applied events, students are fetched with
        // the flag true. If explicit ids have none applied, the flag stays false. With no explicit
        // ids, only the ids of unapplied events are passed.
        if (!appliedExamMarkEntryYes.isEmpty()) {
            appliedExamMarkEntry = true;
            students = findMarkEntryStudentModelList(evaluationPlanId, programId, batchId, periodId, sectionIds, courseVariantIds, eventIds, isAnonEvent, dataListCriteria, facultyId, appliedExamMarkEntry, evaluationLevelType, levelId);
            appliedExamMarkEntry = false;

        } else if (eventIds != null && !eventIds.isEmpty()) {
            students = findMarkEntryStudentModelList(evaluationPlanId, programId, batchId, periodId, sectionIds, courseVariantIds, eventIds, isAnonEvent, dataListCriteria, facultyId, appliedExamMarkEntry, evaluationLevelType, levelId);
        } else {
            List<Long> withoutEventIds = new ArrayList<>();
            for (WSNameValue event : appliedExamMarkEntryNo) {
                withoutEventIds.add(event.getId());
            }
            students = findMarkEntryStudentModelList(evaluationPlanId, programId, batchId, periodId, sectionIds, courseVariantIds, withoutEventIds, isAnonEvent, dataListCriteria, facultyId, appliedExamMarkEntry, evaluationLevelType, levelId);

        }

        if (students.isEmpty()) {
            return generateTempFile("Student List is empty");
        }

        Map<String, LoaderHeader> loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        Map<String, String> loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        // Sorting by id fixes the left-to-right order of event columns; student marks are later
        // placed by event name through headerMap, not by position.
        Collections.sort(events, new Comparator<WSNameValue>() {
            @Override
            public int compare(WSNameValue o1, WSNameValue o2) {
                return (o1.getId().compareTo(o2.getId()));
            }
        });

        // Maps an event's display value to its column index; if two events share a display value,
        // the later column wins.
        Map<String, Integer> headerMap = new HashMap<>();
        int g = 0;
        int i = 0;
        // Validation covers 0-based rows 1 to 65536, starting at the label row and reaching well
        // past typical student counts.
        int firstRow = 1;
        int lastRow = 65536;
        // Row 0 is the machine row, holding the import marker and event ids, and is hidden below;
        // row 1 holds the visible labels.
        for (i = 0; i < 2; i++) {
            XSSFRow row = xssfEntrySheet.createRow(i);
            int j = 0;
            // Columns 0 to 18 are fixed; columns 0 to 6 carry the marker and ids and are hidden
            // after the student rows are written.
            for (j = 0; j < 19; j++) {
                XSSFCell cell = row.createCell(j);
                if (i == 1) {
                    if (j == 0) {
                        cell.setCellValue("ImportMarkswithModerationMarks");
                    } else if (j == 1) {
                        cell.setCellValue("Admission Id");
                    } else if (j == 2) {
                        cell.setCellValue("Course Variant Id");
                    } else if (j == 3) {
                        cell.setCellValue("Period Id");
                    } else if (j == 4) {
                        cell.setCellValue("Section Id");
                    } else if (j == 5) {
                        cell.setCellValue("Level Type Name");
                    } else if (j == 6) {
                        cell.setCellValue("Level Type Id");
                    } else if (j == 7) {
                        // A true isAnonEvent labels column 7 with the anonymous-code header; a
                        // false or null one uses the admission-id header.
                        if (isAnonEvent !=null && isAnonEvent) {
                            cell.setCellValue(loaderCodeLabelMap.get("ANONYMOUS_CODE_HEADER"));
                        } else {
                            cell.setCellValue(loaderCodeLabelMap.get("ADMISSION_ID_HEADER"));
                        }
                    } else if (j == 8) {
                        cell.setCellValue(loaderCodeLabelMap.get("STUDENT_ID_HEADER"));
                    } else if (j == 9) {
                        cell.setCellValue(loaderCodeLabelMap.get("STUDENT_NAME_HEADER"));
                    } else if (j == 10) {
                        cell.setCellValue(loaderCodeLabelMap.get("STUDENT_FIRST_NAME_HEADER"));
                    } else if (j == 11) {
                        cell.setCellValue(loaderCodeLabelMap.get("STUDENT_MIDDLE_NAME_HEADER"));
                    } else if (j == 12) {
                        cell.setCellValue(loaderCodeLabelMap.get("STUDENT_LAST_NAME_HEADER"));
                    } else if (j == 13) {
                        cell.setCellValue(loaderCodeLabelMap.get("PROGRAM_HEADER"));
                    } else if (j == 14) {
                        cell.setCellValue(loaderCodeLabelMap.get("BATCH_HEADER"));
                    } else if (j == 15) {
                        cell.setCellValue(loaderCodeLabelMap.get("PERIOD_HEADER"));
                    } else if (j == 16) {
                        cell.setCellValue(loaderCodeLabelMap.get("COURSE_VARIANT_HEADER"));
                    } else if (j == 17) {
                        cell.setCellValue(loaderCodeLabelMap.get("SECTION_HEADER"));
                    } else if (j == 18) {
                        cell.setCellValue(loaderCodeLabelMap.get("HALL_TICKET_NO"));
                    }
                } else {
                    if (j == 0) {
                        // The marker is plain ASCII, so normalization leaves it unchanged.
                        cell.setCellValue(removeSpecialCharacterIfExists("ImportMarkswithModerationMarks"));
                    } else {
                        cell.setCellValue("");
                    }
                }
            }
            // The inner loop leaves j at 19, so events take columns 19 onward, one column each.
            for (WSNameValue ev : events) {
                XSSFCell cell = row.createCell(j++);
                if (i == 0) {
                    cell.setCellValue(ev.getId().longValue());
                } else if (i == 1) {
                    cell.setCellValue(ev.getValue());
                    // j has already been incremented by createCell(j++), so j - 1 is this event's
                    // column.
                    headerMap.put(ev.getValue(), (j - 1));
                    // The dropdown draws from the named range "AT_<code>", where code is the
                    // sequence number set in findAllEventByPlanId; the list resolves only if a
                    // name with that spelling was defined on the hidden sheet.
                    DataValidationConstraint dataValidationConstraint = validationHelper.createFormulaListConstraint(replaceStrForRowName(ev.getCode()));
                    CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(firstRow, lastRow, j - 1, j - 1);
                    DataValidation dv = validationHelper.createValidation(dataValidationConstraint, cellRangeAddressList);
                    xssfEntrySheet.addValidationData(dv);
                }
            }
            if (i == 0)
                row.setZeroHeight(true);
            // The moderation label's LoaderHeader must exist in the map, or this throws. After the
            // event loop, j equals 19 plus the event count, so the column sits directly after the
            // last event.
            if (loaderHeaderLabelMap.get(loaderCodeLabelMap.get("MODERATION_MARKS_HEADER")).getIsVisible() && j == 19 + events.size()) {
                XSSFCell cell = row.createCell(j);
                if (i == 0) {
                    // The hidden row records the level id above the moderation column.
                    cell.setCellValue(levelId.longValue());

                } else if (i == 1) {
                    cell.setCellValue(loaderCodeLabelMap.get("MODERATION_MARKS_HEADER") + " (" + evaluationLevelName + ")");
                    j++;
                }
            }
        }
        // Gathers every student's per-event flag; one true anywhere keeps the hall-ticket column
        // visible.
        List<Boolean> whetherShowHallTicketNo = new ArrayList<>();
        for (WSMarkEntryModel mem : students) {
            // i is 2 after the header loop, so students start on the third row.
            XSSFRow row = xssfEntrySheet.createRow(i++);
            for (int j = 0; j < 19; j++) {
                XSSFCell cell = row.createCell(j);
                if (j == 0) {
                    cell.setCellValue(removeSpecialCharacterIfExists("ImportMarkswithModerationMarks"));
                } else if (j == 1) {
                    // Admission, period and section ids must be non-null; course variant id and
                    // name are optional and leave blank cells.
                    cell.setCellValue(mem.getAdmissionId().longValue());
                } else if (j == 2) {

                    if (mem.getCourseVariantId() != null) {
                        cell.setCellValue(mem.getCourseVariantId().longValue());
                    }
                } else if (j == 3) {
                    cell.setCellValue(mem.getPeriodId().longValue());
                } else if (j == 4) {
                    cell.setCellValue(mem.getSectionId().longValue());
                } else if (j == 5) {
                    // The level type and id are repeated on every row so that each row identifies
                    // its level on its own.
                    cell.setCellValue(evaluationLevelType);
                } else if (j == 6) {
                    cell.setCellValue(levelId.longValue());
                } else if (j == 7) {
                    cell.setCellValue(mem.getAdmissionCode());
                } else if (j == 8) {
                    cell.setCellValue(mem.getStudentCode());
                } else if (j == 9) {
                    cell.setCellValue(mem.getStudentName());
                } else if (j == 10) {
                    cell.setCellValue(mem.getFirstName());
                } else if (j == 11) {
                    cell.setCellValue(mem.getMiddleName());
                } else if (j == 12) {
                    cell.setCellValue(mem.getLastName());
                } else if (j == 13) {
                    cell.setCellValue(mem.getProgramName());
                } else if (j == 14) {
                    cell.setCellValue(mem.getBatchName());
                } else if (j == 15) {
                    cell.setCellValue(mem.getPeriodName());
                } else if (j == 16) {
                    if (mem.getCourseVariantName() != null) {
                        cell.setCellValue(mem.getCourseVariantName());
                    }
                } else if (j == 17) {
                    cell.setCellValue(mem.getSectionName());
                } else if (j == 18) {
                    cell.setCellValue(mem.getHallticket());
                }
            }
            List<WSMarkEntryEventModel> eventList = mem.getEventList();
            int k = 19;
            // The student's event list is sorted in place; an event whose name has no header
            // column gets no cell, and one with a null mark gets an empty cell.
            Collections.sort(eventList, new Comparator<WSMarkEntryEventModel>() {
                @Override
                public int compare(WSMarkEntryEventModel o1, WSMarkEntryEventModel o2) {
                    return (o1.getEventId().compareTo(o2.getEventId()));
                }
            });
            for (WSMarkEntryEventModel wsmeem : eventList) {
                whetherShowHallTicketNo.add(wsmeem.getWhetherShowHallTicketNo());
                String marksObtained = wsmeem.getObtainedMarkOrGrade();
                if (headerMap.get(wsmeem.getEventName()) != null) {
                    XSSFCell cell = row.createCell(headerMap.get(wsmeem.getEventName()).intValue());
                    if (marksObtained != null) {
                        cell.setCellValue(marksObtained);
                    }
                }
            }
            if (loaderHeaderLabelMap.get(loaderCodeLabelMap.get("MODERATION_MARKS_HEADER")).getIsVisible()) {
                // Same index as the header's moderation column, because events is the list used
                // for the headers.
                int m = 19 + events.size();
                XSSFCell cell = row.createCell(m);
                if (mem.getModerationPoints() != null) {
                    cell.setCellValue(mem.getModerationPoints().doubleValue());
                }
            }

        }

        // Hides the marker and id columns 0 to 6, leaving the descriptive and mark columns
        // visible.
        xssfEntrySheet.setColumnHidden(0, true);
        xssfEntrySheet.setColumnHidden(1, true);
        xssfEntrySheet.setColumnHidden(2, true);
        xssfEntrySheet.setColumnHidden(3, true);
        xssfEntrySheet.setColumnHidden(4, true);
        xssfEntrySheet.setColumnHidden(5, true);
        xssfEntrySheet.setColumnHidden(6, true);
        Boolean whetherShowHallTicketFinal = false;
        for (Boolean whetherShowHallTicket : whetherShowHallTicketNo) {
            if (Boolean.TRUE.equals(whetherShowHallTicket)) {
                whetherShowHallTicketFinal = true;
            }
        }
        // Column 18 holds the hall ticket number and stays visible only when some student event
        // asked for it.
        if (!whetherShowHallTicketFinal) {
            xssfEntrySheet.setColumnHidden(18, true);
        }

        // Hands the finished workbook to the inherited writer under this file name.
        return generateExcelFile("ImportMarkswithModerationMarks", xssfWorkBook);


    }

    /**
     * Fetches mark-entry rows, then the detention records, keyed by admission, section, course
     * variant and period; for example "101-5-7-3", where a null part appears as "null". A later
     * duplicate key overwrites the earlier one. Each mark-entry row with a matching record gets
     * one extra event carrying the record's name and sequence-detail id but no mark, and every row
     * is then mapped to the web-service model.
     */
    private List<WSMarkEntryModel> findMarkEntryStudentModelList(Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, DataListCriteria dataListCriteria, Long facultyId, Boolean appliedExamMarkEntry, String evaluationLevelType, Long levelId) {
        List<MarkEntryModel> eventList = examinationResultService.findMarkEntryWithModerationMarksModelList(evaluationPlanId, programId, batchId, periodId, sectionIds, courseVariantIds, eventIds, isAnonEvent, dataListCriteria, facultyId, null, appliedExamMarkEntry, evaluationLevelType, levelId);
        List<MarkEntryModel> studentEventList = examResultEventStudentsService.studentDetentionEventList(eventIds, courseVariantIds, programId, batchId, periodId, sectionIds, evaluationPlanId, null);
        Map<String, MarkEntryModel> markEntryModelMap = new HashMap<>();
        for (MarkEntryModel markEntryModel : studentEventList) {
            markEntryModelMap.put(markEntryModel.getAdmissionId() + "-" + markEntryModel.getSectionId() + "-" + markEntryModel.getCourseVariantId() + "-" + markEntryModel.getPeriodId(), markEntryModel);
        }
        List<WSMarkEntryModel> values = new ArrayList<WSMarkEntryModel>(eventList.size());
        for (MarkEntryModel event : eventList) {
            MarkEntryModel markEntryModel = markEntryModelMap.get(event.getAdmissionId() + "-" + event.getSectionId() + "-" + event.getCourseVariantId() + "-" + event.getPeriodId());
            if (markEntryModel != null) {
                List<MarkEntryEventModel> eventListMarkEntryModel = event.getEventList();
                MarkEntryEventModel entryEventModel = new MarkEntryEventModel();
                entryEventModel.setEventName(markEntryModel.getEventName());
                entryEventModel.setEventId(markEntryModel.getEvaluationSequenceDetailId());
                // The extra event is added to the fetched model's own list before mapping, so it
                // is carried into the mapped student.
                eventListMarkEntryModel.add(entryEventModel);
            }
            values.add(mapper.map(event, WSMarkEntryModel.class));
        }
        return values;
    }

    /**
     * Fetches events with CONDUCTED status for the filters. When facultyId is set, only events
     * whose ids appear in the course-variant and section lookup are kept. A true check flag
     * replaces the display value with the event code, and code is always overwritten with the
     * sequence number that generate turns into a dropdown name.
     */
    private List<WSNameValue> findAllEventByPlanId(Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, Boolean isAnonEvent, Long facultyId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Long portalId) {
        List<NameValueModel> eventList = examinationResultService.findAllEventByPlanId(evaluationPlanId, programId, batchId, periodId, sectionIds, courseVariantIds, eventIds, EvaluationPlanStatusEnum.CONDUCTED.toValue(), isAnonEvent, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, null, portalId);
        List<Long> eventIdList = new ArrayList<>();

        List<WSNameValue> values = new ArrayList<WSNameValue>(eventList.size());
        if (facultyId != null) {
            eventIdList = examinationResultService.findAllEvalSeqDetailIdByCVAndSections(courseVariantIds, sectionIds);
            for (NameValueModel event : eventList) {
                if (eventIdList.contains(event.getId())) {
                    WSNameValue wsModel = new WSNameValue();
                    wsModel = mapper.map(event, WSNameValue.class);
                    if (event.getCheck() != null && event.getCheck()) {
                        wsModel.setValue(event.getCode());
                    }
                    wsModel.setCode(event.getSequenceNo());
                    values.add(wsModel);
                }
            }
        } else {
            for (NameValueModel event : eventList) {
                WSNameValue wsModel = new WSNameValue();
                wsModel = mapper.map(event, WSNameValue.class);
                if (event.getCheck() != null && event.getCheck()) {
                    wsModel.setValue(event.getCode());
                }
                wsModel.setCode(event.getSequenceNo());
                values.add(wsModel);
            }
        }
        return values;
    }

    /**
     * Writes "Resource: <field> not found." to a new temp file and returns its absolute path; on
     * IOException it logs and returns null, which generate passes back to its caller.
     */
    private String generateTempFile(String field) {
        BufferedWriter br = null;
        try {
            File file = File.createTempFile("error", ".txt");
            String str = "Resource: " + field + " not found.";
            br = new BufferedWriter(new FileWriter(file));
            br.write(str);
            br.flush();
            br.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LOGGER.info("Error in creating temp file");
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
    }
/**
 * NFD splits accented letters into base letter plus mark, and the regex then drops every non-ASCII
 * character, so "é" becomes "e"; null input returns null.
 */
private String removeSpecialCharacterIfExists(String value) {
        if (value != null) {
            return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        } else {
            return null;
        }

    }
}
