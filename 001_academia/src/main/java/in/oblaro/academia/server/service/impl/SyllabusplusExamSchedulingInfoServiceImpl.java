/*
 * Builds four tab-separated exchange files, each from one DAO query over a date window and an
 * academic term taken from drop-down configuration. Every public method follows the same path:
 * read its own drop-down list and the shared academic term list, turn the first entry's name and
 * value from dd/MM/yyyy into yyyy-MM-dd bounds, query the DAO, fold the rows into model objects,
 * and append their toString text to a new timestamped .UEF file between a header and a closing
 * marker line. The methods keep no mutable instance state beyond the injected DAO and drop-down
 * service, so they can be called in any order. Date parse and I/O failures are logged and
 * swallowed, leaving whatever was already appended in the file.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.SyllabusplusCourse;
import in.oblaro.academia.common.wsentity.SyllabusplusCourseModel;
import in.oblaro.academia.common.wsentity.SyllabusplusExamCourseModel;
import in.oblaro.academia.common.wsentity.SyllabusplusExamEventModel;
import in.oblaro.academia.common.wsentity.SyllabusplusExamMethodModel;
import in.oblaro.academia.common.wsentity.SyllabusplusExamModel;
import in.oblaro.academia.common.wsentity.SyllabusplusExamProgramModel;
import in.oblaro.academia.common.wsentity.SyllabusplusExamStudentModel;
import in.oblaro.academia.common.wsentity.SyllabusplusModuleAndActivity;
import in.oblaro.academia.common.wsentity.SyllabusplusModuleAndActivityNumber;
import in.oblaro.academia.common.wsentity.SyllabusplusProgramCourseModel;
import in.oblaro.academia.common.wsentity.SyllabusplusProgramPeriodYearModel;
import in.oblaro.academia.server.dao.SyllabusplusExamSchedulingInfoDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.SyllabusplusExamSchedulingInfoService;

import io.netty.util.internal.StringUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. Each public method only reads through the DAO and writes files, so each
 * runs in a read-only transaction that joins a caller's transaction or opens its own.
 */
@Service("syllabusplusExamSchedulingInfoService")
public class SyllabusplusExamSchedulingInfoServiceImpl implements SyllabusplusExamSchedulingInfoService{

	/**
	 * Logger looked up by name rather than by class, so its output goes wherever the logging
	 * configuration routes that name; the catch blocks log only the exception message, without the
	 * stack trace.
	 */
	private static final Logger				JOB_LOGGER									= Logger.getLogger("jobTomcat");

    /**
     * Source of every data row written to the files; each generate method makes one query on it,
     * passing the academic term name and the yyyy-MM-dd window.
     */
    @Autowired
    private SyllabusplusExamSchedulingInfoDAO syllabusplusExamSchedulingInfoDAO;

    /**
     * Supplies the configuration lists read at the start of each method. Only the first entry of
     * each list is used, and a null or empty list makes the method return without creating a file.
     */
    @Autowired
    private DropDownService dropDownService;

    /**
     * Line break for body rows and for the pattern removed from the models' toString output. The
     * replace steps look for the marker followed by exactly this separator, so text that uses
     * another line break after the marker is not stripped.
     */
    private static final String				NEXTLINE									= System.lineSeparator();
    /**
     * Read from the line.separator property when the class loads; the two header lines of every
     * file end with it, while body rows end with NEXTLINE.
     */
    private static final String				newLine = System.getProperty("line.separator");
	/**
	 * Field separator for every row in the exchange files.
	 */
	private static final String				tabSpace									= "\t";
	/**
	 * Written alone on a line between record blocks and again just before the closing marker.
	 */
	private static final String				REM											= "REM";
	/**
	 * Final text of each file, written without a trailing line break.
	 */
	private static final String				END_SPLUS_EXCHANGE							= "END-SPLUS EXCHANGE";
	/**
	 * Separates last name, first initial and the parenthesised program text in the student header
	 * rows.
	 */
	private static final String				SPACE										= " ";
	/**
	 * Leading field of the first of the two rows that open each student block in
	 * generateExamSchedulingStudentInfoCSV.
	 */
	private static final String				THIRTY_THOUSEND_FOUR						= "30004";
	/**
	 * Leading field of the second student header row, the one that also carries program name and
	 * period year.
	 */
	private static final String				THIRTY_THOUSEND_FIVE						= "30005";
	/**
	 * Leading field of the row that closes each student block and ties the student's program group
	 * to the external reference.
	 */
	private static final String				THIRTY_THOUSEND_SIXTEEN						= "30016";
	/**
	 * Written as its own field between program group and external reference in the closing row of
	 * a student block.
	 */
	private static final String				PLUS										= "+";
	/**
	 * OPEN and CLOSE wrap program name and period year in the second student header row, giving
	 * text like (P Y).
	 */
	private static final String				OPEN										= "(";
	private static final String				CLOSE										= ")";
	// marker in the models' toString output, stripped together with the list separators
	private static final String				UNIQUE_STRING								= "Ia26KY7m6ZSogHiEyUwkjES4hjkGUVa";



    /**
     * Writes the assessment data file: method blocks holding one event row per event name, a fixed
     * set of group definitions, then one row per event and course with its summed student count.
     * Nothing is written when either drop-down list is null or empty.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void generateExamSchedulingInfoCSV(final String filePath, final Date startDate) {

        // First entry carries the window and naming: name is the start date and value the end
        // date, both dd/MM/yyyy, and valueInOtherLanguage is the file-name prefix and the first
        // field of the second header line.
        List<DropDown> examScheDuleDD = dropDownService.getDropDownList("Syllabusplus_ExamScheduling_Assessment_Data");
        // Only the first entry's name is read; it is the academic term passed to the DAO.
        List<DropDown> academicTermDD = dropDownService.getDropDownList("Syllabusplus_AcademicTerm");

        if(examScheDuleDD != null && !examScheDuleDD.isEmpty() && academicTermDD != null && !academicTermDD.isEmpty()) {
            // get date in string
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            // startDate only fills the header's date and time fields; it plays no part in choosing
            // rows.
            String strDate = formatter.format(startDate);
            SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
            String strTime = formatter2.format(startDate);

            DropDown exam = examScheDuleDD.get(0);
            DropDown academicTerm = academicTermDD.get(0);

            DateTimeFormatter datetime = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss_SSS");
            // The millisecond timestamp from the current clock makes each run's name distinct down
            // to the millisecond, so the appending writes below start a new file rather than
            // extending an old one. filePath is joined by plain concatenation and must already end
            // with a path separator.
            String filename = exam.getValueInOtherLanguage()+"_"+datetime.format(LocalDateTime.now())+".UEF";
            try {
                // SimpleDateFormat is lenient by default, so a day past the month's end rolls over
                // into the next month instead of failing. A ParseException comes only from text
                // that does not match the pattern, and here it is raised before any file exists.
                Date da1 = formatter.parse(exam.getName());
                Date da2 = formatter.parse(exam.getValue());
                // Both bounds are re-formatted as yyyy-MM-dd for the DAO query.
                SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String fromDate = outputFormatter.format(da1);
                String toDate = outputFormatter.format(da2);

                File file = new File(filePath + filename);
                // Every write opens the file in append mode. The header is written before the
                // query runs, so a query or write failure later on leaves a file holding only part
                // of its content.
                FileUtils.writeStringToFile(file, "SPLUS EXCHANGE"+tabSpace+"1"+tabSpace+"SPLUS/ES"+tabSpace+strDate+tabSpace+strTime+newLine, StandardCharsets.UTF_8, true);
                // Second header line: prefix, then the start and end dates exactly as stored in
                // the drop-down, with a tab before the line break.
                FileUtils.writeStringToFile(file,exam.getValueInOtherLanguage()+tabSpace+exam.getName()+tabSpace+exam.getValue()+tabSpace+newLine, StandardCharsets.UTF_8, true);

                List<SyllabusplusExamModel> syllabusplusExamModels = syllabusplusExamSchedulingInfoDAO.getSyllabusplusExam(academicTerm.getName(), fromDate, toDate);
                // eventAndCourse and eventModelList are rebuilt for each evaluation method.
                // eventModelList2 and methodModelList collect across all methods and are the two
                // lists written to the file.
                Map<String, SyllabusplusExamEventModel> eventAndCourse = null;
                List<SyllabusplusExamEventModel> eventModelList = null;
                List<SyllabusplusExamEventModel> eventModelList2 = new ArrayList<>();
                List<SyllabusplusExamMethodModel> methodModelList = new ArrayList<>();
                if (syllabusplusExamModels != null && !syllabusplusExamModels.isEmpty()) {
                    // Groups rows by evaluation method id into a HashMap, so method blocks come
                    // out in no defined order; groupingBy throws a NullPointerException if any row
                    // has a null method id.
                    Map<Long, List<SyllabusplusExamModel>> syllabusplusExamModelMap = syllabusplusExamModels.stream().collect(Collectors.groupingBy(SyllabusplusExamModel::getEvalMethodId));

                    // Per course code, slot 0 records that an A2 method was seen and slot 1 an A3
                    // method. The map lives outside the method loop, so a course that appears
                    // under an A2 method in one group and an A3 method in another ends up with
                    // both flags.
                    Map<String, boolean[]> a2WithA3 = new HashMap<String, boolean[]>();

                    for (Map.Entry<Long, List<SyllabusplusExamModel>> entry : syllabusplusExamModelMap.entrySet()) {
                        List<SyllabusplusExamModel> list = entry.getValue();

                        if (list != null && !list.isEmpty()) {

                            SyllabusplusExamMethodModel syllabusplusExamMethodModel = new SyllabusplusExamMethodModel();
                            // Method-level fields are copied from the group's first row, since
                            // every row in the group shares the same method id.
                            SyllabusplusExamModel syllabusplusExamModel = list.get(0);
                            syllabusplusExamMethodModel.setEvalMethodId(syllabusplusExamModel.getEvalMethodId());
                            syllabusplusExamMethodModel.setMethodName(syllabusplusExamModel.getMethodName());
                            syllabusplusExamMethodModel.setSchemName(syllabusplusExamModel.getSchemName());

                            // Keyed by event id and course id joined with a space, so within this
                            // method each event appears once per course.
                            eventAndCourse = new HashMap<String, SyllabusplusExamEventModel>();
                            eventModelList = new ArrayList<>();
                            for (SyllabusplusExamModel model : list) {
                                // Rows of a child course are folded into the parent: key, code and
                                // every name come from the parent course, so child rows with the
                                // same event merge into one parent entry. Example: event 7 on
                                // child courses 11 and 12 of parent 10 both map to key "7 10".
                                if (model.getParentcourseId() != null) {
                                    if (!eventAndCourse.containsKey(model.getEventId() + " " + model.getParentcourseId())) {
                                        SyllabusplusExamEventModel syllabusplusExamEventModel = new SyllabusplusExamEventModel();
                                        syllabusplusExamEventModel.setCourseId(model.getParentcourseId());
                                        syllabusplusExamEventModel.setCourseCode(model.getParentCourseCode());
                                        syllabusplusExamEventModel.setCourseName(model.getParentCourseName());
                                        syllabusplusExamEventModel.setCourseNameLanguageOne(model.getParentCourseNameLanguageOne());
                                        syllabusplusExamEventModel.setCourseShortNameLanguageOne(model.getParentCourseShortNameLanguageOne());
                                        syllabusplusExamEventModel.setCourseNameLanguageTwo(model.getParentCourseNameLanguageTwo());
                                        syllabusplusExamEventModel.setCourseShortNameLanguageTwo(model.getParentCourseShortNameLanguageTwo());
                                        syllabusplusExamEventModel.setEventName(model.getEventName());
                                        syllabusplusExamEventModel.setMethodName(model.getMethodName());
                                        syllabusplusExamEventModel.setDeptCode(model.getDeptCode());
                                        // Starts the running total with this row's count; later
                                        // rows with the same key add to it.
                                        syllabusplusExamEventModel.setCount(model.getCount());
                                        eventAndCourse.put(model.getEventId() + " " + model.getParentcourseId(), syllabusplusExamEventModel);

                                        // Flags are set only when a key is first seen, by
                                        // comparing the first two characters of the method name
                                        // without regard to case; the method name must be at least
                                        // two characters long.
                                        boolean[] a2a3Status = a2WithA3.get(model.getParentCourseCode());
                                        if (a2a3Status == null) {
                                            a2a3Status = new boolean[2];
                                        }
                                        if ("A2".equalsIgnoreCase(model.getMethodName().substring(0,2))) {
                                            a2a3Status[0] = true;
                                        }
                                        if ("A3".equalsIgnoreCase(model.getMethodName().substring(0, 2))) {
                                            a2a3Status[1] = true;
                                        }
                                        // Stored back because a freshly created array is not yet
                                        // in the map.
                                        a2WithA3.put(model.getParentCourseCode(), a2a3Status);
                                    } else {

                                        SyllabusplusExamEventModel syllabusplusExamEventModel = eventAndCourse.get(model.getEventId() + " " + model.getParentcourseId());
                                        // Merge step: adds this row's count to the stored entry.
                                        // Example: counts 30 and 20 for the same event and course
                                        // give 50. Both counts must be non-null, since the sum
                                        // unboxes them.
                                        Long count = syllabusplusExamEventModel.getCount() + model.getCount();
                                        syllabusplusExamEventModel.setCount(count);
                                        eventAndCourse.put(model.getEventId() + " " + model.getParentcourseId(), syllabusplusExamEventModel);
                                    }
                                } else {
                                    // Without a parent course, the row's own id, code and names
                                    // are used; the rest mirrors the parent branch, including the
                                    // A2/A3 flagging keyed by the row's own course code.
                                    if (!eventAndCourse.containsKey(model.getEventId()+" "+model.getCourseId())) {
                                        SyllabusplusExamEventModel syllabusplusExamEventModel = new SyllabusplusExamEventModel();
                                        syllabusplusExamEventModel.setCourseId(model.getCourseId());
                                        syllabusplusExamEventModel.setCourseCode(model.getCourseCode());
                                        syllabusplusExamEventModel.setCourseName(model.getCourseName());
                                        syllabusplusExamEventModel.setCourseNameLanguageOne(model.getCourseNameLanguageOne());
                                        syllabusplusExamEventModel.setCourseShortNameLanguageOne(model.getCourseShortNameLanguageOne());
                                        syllabusplusExamEventModel.setCourseNameLanguageTwo(model.getCourseNameLanguageTwo());
                                        syllabusplusExamEventModel.setCourseShortNameLanguageTwo(model.getCourseShortNameLanguageTwo());
                                        syllabusplusExamEventModel.setEventName(model.getEventName());
                                        syllabusplusExamEventModel.setMethodName(model.getMethodName());
                                        syllabusplusExamEventModel.setDeptCode(model.getDeptCode());
                                        syllabusplusExamEventModel.setCount(model.getCount());
                                        eventAndCourse.put(model.getEventId() + " " + model.getCourseId(), syllabusplusExamEventModel);

                                        boolean[] a2a3Status = a2WithA3.get(model.getCourseCode());
                                        if (a2a3Status == null) {
                                            a2a3Status = new boolean[2];
                                        }
                                        if ("A2".equalsIgnoreCase(model.getMethodName().substring(0,2))) {
                                            a2a3Status[0] = true;
                                        }
                                        if ("A3".equalsIgnoreCase(model.getMethodName().substring(0, 2))) {
                                            a2a3Status[1] = true;
                                        }
                                        a2WithA3.put(model.getCourseCode(), a2a3Status);
                                    } else {

                                        SyllabusplusExamEventModel syllabusplusExamEventModel = eventAndCourse.get(model.getEventId() + " " + model.getCourseId());
                                        Long count = syllabusplusExamEventModel.getCount() + model.getCount();
                                        syllabusplusExamEventModel.setCount(count);
                                        eventAndCourse.put(model.getEventId() + " " + model.getCourseId(), syllabusplusExamEventModel);
                                    }
                                }
                            }

                            // Event names already placed in this method's block; the first entry
                            // reached for a name, in HashMap order, is the one kept.
                            Set<String> findUniqueEventName = new HashSet<>();

                            for (Map.Entry<String, SyllabusplusExamEventModel> entry1 : eventAndCourse.entrySet()) {
                                // Only one event entry per event name goes into the method block,
                                // while every event-course entry goes into eventModelList2 for the
                                // per-course section.
                                if (!findUniqueEventName.contains(entry1.getValue().getEventName())) {
                                    eventModelList.add(entry1.getValue());
                                    findUniqueEventName.add(entry1.getValue().getEventName());
                                }

                                eventModelList2.add(entry1.getValue());
                            }

                            // The method model holds references to the same event objects as
                            // eventModelList2, so the A2WithA3 flag set below is visible through
                            // both lists.
                            syllabusplusExamMethodModel.setSyllabusplusExamEventModel(eventModelList);
                            methodModelList.add(syllabusplusExamMethodModel);
                        }
                    }

                    // Runs after all method groups because a course's two flags may come from
                    // different groups. Example: course code C with an A2 event in one method and
                    // an A3 event in another gets A2WithA3 on each of its entries in every method.
                    for (SyllabusplusExamEventModel eventModel : eventModelList2) {
                        boolean[] a2a3Status = a2WithA3.get(eventModel.getCourseCode());
                        if (a2a3Status != null && a2a3Status[0] && a2a3Status[1]) {
                            eventModel.setA2WithA3(true);
                        }
                    }
                }

                // Turns the list's toString into file text: the outer brackets are cut off, the
                // marker with the line break after it and the list's ", " separator is removed
                // between elements, then the marker and line break after the last element, then
                // any marker left. Example: "[A<m><nl>, B<m><nl>]" becomes "AB", so line breaks
                // between rows must come from the element text itself. An empty list becomes an
                // empty string and adds nothing.
                String rowWiseEventMetod = methodModelList.toString();
                rowWiseEventMetod = rowWiseEventMetod.substring(1, rowWiseEventMetod.length() -1);
                rowWiseEventMetod = rowWiseEventMetod.replace(UNIQUE_STRING + NEXTLINE + ", ", "");
                rowWiseEventMetod = rowWiseEventMetod.replace(UNIQUE_STRING + NEXTLINE + "", "");
                rowWiseEventMetod = rowWiseEventMetod.replace(UNIQUE_STRING, "");
                FileUtils.writeStringToFile(file, rowWiseEventMetod, StandardCharsets.UTF_8, true);

                // Fixed group definitions written on every run, whatever the query returned; each
                // is a REM line followed by a 21014 and a 21015 row.
                FileUtils.writeStringToFile(file, REM + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, "21014"+tabSpace+"Bigger1000"+tabSpace+"Bigger1000" + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, "21015"+tabSpace+"Bigger1000"+tabSpace+"Assessment Group: More than 1000 student" + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, REM + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, "21014"+tabSpace+"Bigger700"+tabSpace+"Bigger700" + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, "21015"+tabSpace+"Bigger700"+tabSpace+"Assessment Group: More than 700 student" + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, REM + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, "21014"+tabSpace+"Bigger500"+tabSpace+"Bigger500" + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, "21015"+tabSpace+"Bigger500"+tabSpace+"Assessment Group: More than 500 student" + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, REM + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, "21014"+tabSpace+"A2WithA3"+tabSpace+"A2WithA3" + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, "21015"+tabSpace+"A2WithA3"+tabSpace+"Assessment Group: A2WithA3 Modules" + NEXTLINE, StandardCharsets.UTF_8, true);

                // One row per event-course entry across all methods, including entries not chosen
                // for the method blocks, each carrying its merged count; same stripping as above.
                String rowWiseCourses = eventModelList2.toString();
                rowWiseCourses = rowWiseCourses.substring(1, rowWiseCourses.length() -1);
                rowWiseCourses = rowWiseCourses.replace(UNIQUE_STRING + NEXTLINE + ", ", "");
                rowWiseCourses = rowWiseCourses.replace(UNIQUE_STRING + NEXTLINE + "", "");
                rowWiseCourses = rowWiseCourses.replace(UNIQUE_STRING, "");
                FileUtils.writeStringToFile(file, rowWiseCourses, StandardCharsets.UTF_8, true);

                FileUtils.writeStringToFile(file, REM + NEXTLINE, StandardCharsets.UTF_8, true);
                // Closing line with no line break after it; reached only when every earlier write
                // succeeded.
                FileUtils.writeStringToFile(file, "END-SPLUS EXCHANGE", StandardCharsets.UTF_8, true);
            } catch (final ParseException e) {
                // A date that fails to parse is logged and the method returns normally; no file
                // has been created at this point.
                JOB_LOGGER.error("Exception in Syllabusplus Group Allocation Module Information Job Service: " + e.getMessage());
            } catch (final IOException e) {
                // Write failures are logged and swallowed as well, so the caller cannot tell a
                // partial file from a complete one.
                JOB_LOGGER.error("Exception in Syllabusplus Group Allocation Module Information Job Service: " + e.getMessage());
            }
        }
    }


    /**
     * Writes the student data file: one row per distinct program and period year, labelled SG1,
     * SG2 and so on, followed by one block per student, program and period year listing that
     * student's courses per exam event. Unlike the other methods, everything is assembled in
     * memory and the file is created only after the query and grouping finish.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void generateExamSchedulingStudentInfoCSV(final String filePath, final Date startDate) {

        // First entry is read as in the assessment method: name and value give the dd/MM/yyyy
        // window, valueInOtherLanguage the file-name prefix.
        List<DropDown> examScheDuleDD = dropDownService.getDropDownList("Syllabusplus_ExamScheduling_Student_Data");
        List<DropDown> academicTermDD = dropDownService.getDropDownList("Syllabusplus_AcademicTerm");

        if(examScheDuleDD != null && !examScheDuleDD.isEmpty() && academicTermDD != null && !academicTermDD.isEmpty()) {
            // get date in string
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = formatter.format(startDate);
            SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
            String strTime = formatter2.format(startDate);

            DropDown exam = examScheDuleDD.get(0);
            DropDown academicTerm = academicTermDD.get(0);

            DateTimeFormatter datetime = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss_SSS");
            String filename = exam.getValueInOtherLanguage()+"_"+datetime.format(LocalDateTime.now())+".UEF";
            try {
                Date da1 = formatter.parse(exam.getName());
                Date da2 = formatter.parse(exam.getValue());
                SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String fromDate = outputFormatter.format(da1);
                String toDate = outputFormatter.format(da2);

                List<SyllabusplusExamStudentModel> syllabusplusExamStudentModels = syllabusplusExamSchedulingInfoDAO.getSyllabusplusExamStudent(academicTerm.getName(), fromDate, toDate);
                // studentCourseMap spans the whole run and ends with one entry per student, event
                // and course, a child course being counted under its parent.
                List<SyllabusplusExamProgramModel> programList = new ArrayList<>();
                Map<String, SyllabusplusExamCourseModel> studentCourseMap = new HashMap<>();

                if (syllabusplusExamStudentModels != null && !syllabusplusExamStudentModels.isEmpty()) {

                    Map<String, SyllabusplusExamProgramModel> programPeriodYearMap = new HashMap<>();

                    // Counter for the program group labels; it grows only when a new program and
                    // period year pair appears, so labels follow the order in which pairs first
                    // occur in the DAO result.
                    Long rowNumber = 0l;
                    for (SyllabusplusExamStudentModel syllabusplusExamStudentModel : syllabusplusExamStudentModels) {
                        // Pair key is program name and period year joined with no separator.
                        // Example: rows for (P, Y1), (P, Y1), (Q, Y1) yield SG1 for P Y1 and SG2
                        // for Q Y1.
                        if (!programPeriodYearMap.containsKey(syllabusplusExamStudentModel.getProgramName() +syllabusplusExamStudentModel.getPeriodYear())) {
                            ++rowNumber;
                            SyllabusplusExamProgramModel syllabusplusExamProgramModel = new SyllabusplusExamProgramModel();
                            syllabusplusExamProgramModel.setPeriodYear(syllabusplusExamStudentModel.getPeriodYear());
                            syllabusplusExamProgramModel.setPeriodYearId(syllabusplusExamStudentModel.getPeriodId());
                            syllabusplusExamProgramModel.setProgramId(syllabusplusExamStudentModel.getProgramId());
                            syllabusplusExamProgramModel.setProgramCode(syllabusplusExamStudentModel.getProgramCode());
                            syllabusplusExamProgramModel.setProgramName(syllabusplusExamStudentModel.getProgramName());
                            syllabusplusExamProgramModel.setProgramGroup("SG" + rowNumber);
                            programList.add(syllabusplusExamProgramModel);
                            programPeriodYearMap.put(syllabusplusExamStudentModel.getProgramName() +syllabusplusExamStudentModel.getPeriodYear(), syllabusplusExamProgramModel);
                        }
                    }

                    // Regroups the rows by student id into sets in a HashMap, so students come in
                    // no defined order; how duplicate rows collapse depends on the model's equals
                    // and hashCode, and a null student id throws.
                    Map<String, Set<SyllabusplusExamStudentModel>> mapProgramPeriodYearStudent = syllabusplusExamStudentModels.stream().collect(Collectors.groupingBy(SyllabusplusExamStudentModel::getStudentId, Collectors.toSet()));

                    for (Map.Entry<String, Set<SyllabusplusExamStudentModel>> student : mapProgramPeriodYearStudent.entrySet()) {

                        Set<SyllabusplusExamStudentModel> studentSet = student.getValue();
                        // Splits one student's rows by program name and period year; this only
                        // sets the order in which rows are visited, since the course key below
                        // holds neither program nor year.
                        Map<String, List<SyllabusplusExamStudentModel>> studentYearMap = new HashMap<>();

                        if (studentSet != null && !studentSet.isEmpty()) {
                            for (SyllabusplusExamStudentModel syllabusplusExamStudentModel : studentSet) {
                                if (!studentYearMap.containsKey(syllabusplusExamStudentModel.getProgramName()+syllabusplusExamStudentModel.getPeriodYear())) {
                                    List<SyllabusplusExamStudentModel> list = new ArrayList<>();
                                    list.add(syllabusplusExamStudentModel);
                                    studentYearMap.put(syllabusplusExamStudentModel.getProgramName()+syllabusplusExamStudentModel.getPeriodYear(), list);
                                } else {
                                    studentYearMap.get(syllabusplusExamStudentModel.getProgramName()+syllabusplusExamStudentModel.getPeriodYear()).add(syllabusplusExamStudentModel);
                                }
                            }
                        }

                        for (Map.Entry<String, List<SyllabusplusExamStudentModel>> finalMap : studentYearMap.entrySet()) {
                            List<SyllabusplusExamStudentModel> list = finalMap.getValue();

                            for (SyllabusplusExamStudentModel syllabusplusExamStudentModel : list) {
                                // A child course is recorded under its parent, as in the
                                // assessment method. The first row seen for a student, event and
                                // course wins and later matches are skipped, with nothing counted.
                                if (syllabusplusExamStudentModel.getParentCourseId() != null) {
                                    if (!studentCourseMap.containsKey(syllabusplusExamStudentModel.getStudentId()+" "+syllabusplusExamStudentModel.getEventName()+" "+syllabusplusExamStudentModel.getParentCourseId())) {
                                        SyllabusplusExamCourseModel syllabusplusExamCourseModel = new SyllabusplusExamCourseModel();
                                        syllabusplusExamCourseModel.setCourseCode(syllabusplusExamStudentModel.getParentCourseCode());
                                        syllabusplusExamCourseModel.setEventName(syllabusplusExamStudentModel.getEventName());
                                        syllabusplusExamCourseModel.setExternalSysRefOne(syllabusplusExamStudentModel.getExternalSysRefOne());
                                        syllabusplusExamCourseModel.setFirstName(syllabusplusExamStudentModel.getFirstName());
                                        syllabusplusExamCourseModel.setLastName(syllabusplusExamStudentModel.getLastName());
                                        syllabusplusExamCourseModel.setPeriodYear(syllabusplusExamStudentModel.getPeriodYear());
                                        syllabusplusExamCourseModel.setProgramName(syllabusplusExamStudentModel.getProgramName());
                                        syllabusplusExamCourseModel.setStudentId(syllabusplusExamStudentModel.getStudentId());

                                        // The lookup always finds the pair, because
                                        // programPeriodYearMap was built from these same rows; it
                                        // copies the SG label onto the course entry.
                                        if (programPeriodYearMap.containsKey(syllabusplusExamStudentModel.getProgramName()+syllabusplusExamStudentModel.getPeriodYear())) {
                                            syllabusplusExamCourseModel.setProgramGroup(programPeriodYearMap.get(syllabusplusExamStudentModel.getProgramName()+syllabusplusExamStudentModel.getPeriodYear()).getProgramGroup());
                                        }
                                        studentCourseMap.put(syllabusplusExamStudentModel.getStudentId()+" "+syllabusplusExamStudentModel.getEventName()+" "+syllabusplusExamStudentModel.getParentCourseId(), syllabusplusExamCourseModel);
                                    }

                                } else {
                                    if (!studentCourseMap.containsKey(syllabusplusExamStudentModel.getStudentId()+" "+syllabusplusExamStudentModel.getEventName()+" "+syllabusplusExamStudentModel.getCourseId())) {
                                        SyllabusplusExamCourseModel syllabusplusExamCourseModel = new SyllabusplusExamCourseModel();
                                        syllabusplusExamCourseModel.setCourseCode(syllabusplusExamStudentModel.getCourseCode());
                                        syllabusplusExamCourseModel.setEventName(syllabusplusExamStudentModel.getEventName());
                                        syllabusplusExamCourseModel.setExternalSysRefOne(syllabusplusExamStudentModel.getExternalSysRefOne());
                                        syllabusplusExamCourseModel.setFirstName(syllabusplusExamStudentModel.getFirstName());
                                        syllabusplusExamCourseModel.setLastName(syllabusplusExamStudentModel.getLastName());
                                        syllabusplusExamCourseModel.setPeriodYear(syllabusplusExamStudentModel.getPeriodYear());
                                        syllabusplusExamCourseModel.setProgramName(syllabusplusExamStudentModel.getProgramName());
                                        syllabusplusExamCourseModel.setStudentId(syllabusplusExamStudentModel.getStudentId());

                                        if (programPeriodYearMap.containsKey(syllabusplusExamStudentModel.getProgramName()+syllabusplusExamStudentModel.getPeriodYear())) {
                                            syllabusplusExamCourseModel.setProgramGroup(programPeriodYearMap.get(syllabusplusExamStudentModel.getProgramName()+syllabusplusExamStudentModel.getPeriodYear()).getProgramGroup());
                                        }
                                        studentCourseMap.put(syllabusplusExamStudentModel.getStudentId()+" "+syllabusplusExamStudentModel.getEventName()+" "+syllabusplusExamStudentModel.getCourseId(), syllabusplusExamCourseModel);
                                    }
                                }
                            }
                        }

                    }
                }

                // Flattened out of the map so the entries can be regrouped.
                List<SyllabusplusExamCourseModel> courseModelList = new ArrayList<>();
                for (Map.Entry<String, SyllabusplusExamCourseModel> map : studentCourseMap.entrySet()) {
                    courseModelList.add(map.getValue());
                }

                // Nested grouping by student id, then program name, then period year, all in
                // HashMaps; each innermost list becomes one student block. A null in any of the
                // three keys throws a NullPointerException.
                Map<String, Map<String, Map<String, List<SyllabusplusExamCourseModel>>>> finalList = courseModelList.stream().collect(Collectors.groupingBy(SyllabusplusExamCourseModel::getStudentId, Collectors.groupingBy(SyllabusplusExamCourseModel::getProgramName, Collectors.groupingBy(SyllabusplusExamCourseModel::getPeriodYear, Collectors.toList()))));

                // File is created only now, so a parse failure or an exception from the query
                // leaves no file behind.
                File file = new File(filePath + filename);
                FileUtils.writeStringToFile(file, "SPLUS EXCHANGE"+tabSpace+"1"+tabSpace+"SPLUS/ES"+tabSpace+strDate+tabSpace+strTime+newLine, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file,exam.getValueInOtherLanguage()+tabSpace+exam.getName()+tabSpace+exam.getValue()+tabSpace+newLine, StandardCharsets.UTF_8, true);
                // Program group rows go first, in SG order, with the same bracket-and-marker
                // stripping used for every list in this class.
                String rowWiseProgram = programList.toString();
                rowWiseProgram = rowWiseProgram.substring(1, rowWiseProgram.length() -1);
                rowWiseProgram = rowWiseProgram.replace(UNIQUE_STRING + NEXTLINE + ", ", "");
                rowWiseProgram = rowWiseProgram.replace(UNIQUE_STRING + NEXTLINE + "", "");
                rowWiseProgram = rowWiseProgram.replace(UNIQUE_STRING, "");
                FileUtils.writeStringToFile(file, rowWiseProgram, StandardCharsets.UTF_8, true);

                for (Map.Entry<String, Map<String, Map<String, List<SyllabusplusExamCourseModel>>>> map1 : finalList.entrySet()) {
                    for (Map.Entry<String, Map<String, List<SyllabusplusExamCourseModel>>> map2 : map1.getValue().entrySet()) {
                        for (Map.Entry<String, List<SyllabusplusExamCourseModel>> map : map2.getValue().entrySet()) {
                            List<SyllabusplusExamCourseModel> list = map.getValue();

                            if (list != null && !list.isEmpty()) {
                                // Student, program and year are shared by every entry in the group
                                // as grouping keys; name and external reference for the block
                                // header are taken from the first entry.
                                SyllabusplusExamCourseModel syllabusplusExamCourseModel = list.get(0);
                                // First initial of the first name; the first name must not be
                                // empty.
                                String fname = syllabusplusExamCourseModel.getFirstName().substring(0,1);

                                // Block header: a REM line, a 30004 row with the external
                                // reference and last name plus initial, and a 30005 row that adds
                                // program and year in parentheses. Example: last name L, first
                                // name starting with K, program P and year Y give "L K" and "L K
                                // (P Y)".
                                String courseString1 = REM +NEXTLINE
                                        + THIRTY_THOUSEND_FOUR + tabSpace + syllabusplusExamCourseModel.getExternalSysRefOne() +tabSpace + syllabusplusExamCourseModel.getLastName()+SPACE+fname+NEXTLINE
                                        + THIRTY_THOUSEND_FIVE + tabSpace + syllabusplusExamCourseModel.getExternalSysRefOne()+tabSpace+syllabusplusExamCourseModel.getLastName()+SPACE+fname+SPACE+OPEN+syllabusplusExamCourseModel.getProgramName()+SPACE+syllabusplusExamCourseModel.getPeriodYear()+CLOSE+NEXTLINE;

                                FileUtils.writeStringToFile(file, courseString1, StandardCharsets.UTF_8, true);

                                // The student's course rows for this program and year, stripped
                                // like the other lists.
                                String courseString2 = list.toString();
                                courseString2 = courseString2.substring(1, courseString2.length() -1);
                                courseString2 = courseString2.replace(UNIQUE_STRING + NEXTLINE + ", ", "");
                                courseString2 = courseString2.replace(UNIQUE_STRING + NEXTLINE + "", "");
                                courseString2 = courseString2.replace(UNIQUE_STRING, "");
                                FileUtils.writeStringToFile(file, courseString2, StandardCharsets.UTF_8, true);

                                // Closing row of the block. Example: program group SG2 and
                                // reference R give 30016, SG2, + and R separated by tabs.
                                String courseString3 = THIRTY_THOUSEND_SIXTEEN+tabSpace+syllabusplusExamCourseModel.getProgramGroup()+tabSpace+PLUS+tabSpace+syllabusplusExamCourseModel.getExternalSysRefOne()+NEXTLINE;
                                FileUtils.writeStringToFile(file, courseString3, StandardCharsets.UTF_8, true);

                            }
                        }
                    }
                }

                // Written after the last student block; an empty result still gets both header
                // lines, the REM line and the closing marker.
                FileUtils.writeStringToFile(file, REM + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, END_SPLUS_EXCHANGE, StandardCharsets.UTF_8, true);
            } catch (final ParseException e) {
                // A bad window date is logged and the method returns without a file.
                JOB_LOGGER.error("Exception in Syllabusplus Group Allocation Module Information Job Service: " + e.getMessage());
            } catch (final IOException e) {
                // Write failures are logged and swallowed, possibly leaving a partial file.
                JOB_LOGGER.error("Exception in Syllabusplus Group Allocation Module Information Job Service: " + e.getMessage());
            }

        }
    }

    /**
     * Writes the programs-of-study file: one pair of rows per academy, then one block per academy
     * location, program and year listing every course row for it with its optional flag. The
     * second header line starts with ProgsOfStudy instead of the prefix, though the prefix still
     * names the file.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void generateOfferedCoursesInProgramBatchInfoCSV(final String filePath, final Date startDate) {

        // First entry gives the dd/MM/yyyy window in name and value and the file-name prefix in
        // valueInOtherLanguage.
        List<DropDown> examScheDuleDD = dropDownService.getDropDownList("Syllabusplus Report of Programs");
        List<DropDown> academicTermDD = dropDownService.getDropDownList("Syllabusplus_AcademicTerm");

        if(examScheDuleDD != null && !examScheDuleDD.isEmpty() && academicTermDD != null && !academicTermDD.isEmpty()) {

            // get date in string
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = formatter.format(startDate);
            SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
            String strTime = formatter2.format(startDate);

            DropDown exam = examScheDuleDD.get(0);
            DropDown academicTerm = academicTermDD.get(0);

            DateTimeFormatter datetime = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss_SSS");
            String filename = exam.getValueInOtherLanguage()+"_"+datetime.format(LocalDateTime.now())+".UEF";
            try {
                Date da1 = formatter.parse(exam.getName());
                Date da2 = formatter.parse(exam.getValue());
                SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String fromDate = outputFormatter.format(da1);
                String toDate = outputFormatter.format(da2);

                File file = new File(filePath + filename);
                // This header carries SPLUS/CP where the exam files carry SPLUS/ES.
                FileUtils.writeStringToFile(file, "SPLUS EXCHANGE"+tabSpace+"1"+tabSpace+"SPLUS/CP"+tabSpace+strDate+tabSpace+strTime+newLine, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file,"ProgsOfStudy"+tabSpace+exam.getName()+tabSpace+exam.getValue()+tabSpace+newLine, StandardCharsets.UTF_8, true);

                List<SyllabusplusProgramPeriodYearModel> syllabusplusProgramPeriodYearModels = syllabusplusExamSchedulingInfoDAO.getSyllabusplusProgramAndCourseInfo(academicTerm.getName(), fromDate, toDate);

                List<SyllabusplusProgramCourseModel> syllabusplusProgramCourseModelList = new ArrayList<>();
                if (syllabusplusProgramPeriodYearModels != null && !syllabusplusProgramPeriodYearModels.isEmpty()) {
                    // LinkedHashMap keeps academies in the order of their first row, and the first
                    // name seen for a code is the one kept.
                    Map<String, String> map = new LinkedHashMap<>();

                    for (SyllabusplusProgramPeriodYearModel syllabusplusProgramPeriodYearModel : syllabusplusProgramPeriodYearModels) {
                        if (!map.containsKey(syllabusplusProgramPeriodYearModel.getAcademyCode())) {
                            map.put(syllabusplusProgramPeriodYearModel.getAcademyCode(), syllabusplusProgramPeriodYearModel.getAcademyName());
                        }
                    }

                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        // Two rows per academy, the code prefixed with POS, written straight to
                        // the file ahead of the program blocks. Example: code ENG and name
                        // Engineering give "14014 POSENG Engineering" and "14015 POSENG
                        // Engineering Programs Of Study", tab-separated.
                        FileUtils.writeStringToFile(file, "14014"+tabSpace+"POS" + entry.getKey() + tabSpace + entry.getValue()+newLine, StandardCharsets.UTF_8, true);
                        FileUtils.writeStringToFile(file, "14015"+tabSpace+"POS" + entry.getKey() + tabSpace + entry.getValue() + " Programs Of Study"+newLine, StandardCharsets.UTF_8, true);
                    }

                    // Key joins academy location id, program id and year id with spaces, so one
                    // program in two locations or years forms separate blocks; blocks come out in
                    // HashMap order, and a null id becomes the text null instead of throwing.
                    Map<String, List<SyllabusplusProgramPeriodYearModel>> syllabusplusExamModelMap = syllabusplusProgramPeriodYearModels.stream().collect(Collectors.groupingBy(model -> model.getAcademyLocationId()+" "+model.getProgramId()+" "+model.getYearId()));

                    for (Map.Entry<String, List<SyllabusplusProgramPeriodYearModel>> entry : syllabusplusExamModelMap.entrySet()) {
                        List<SyllabusplusProgramPeriodYearModel> programCourseList = entry.getValue();

                        if (programCourseList != null && !programCourseList.isEmpty()) {
                            // Program, year and academy fields come from the group's first row.
                            SyllabusplusProgramPeriodYearModel syllabusplusProgramPeriodYearModel = programCourseList.get(0);
                            SyllabusplusProgramCourseModel syllabusplusProgramCourseModel = new SyllabusplusProgramCourseModel();
                            syllabusplusProgramCourseModel.setAcademyCode(syllabusplusProgramPeriodYearModel.getAcademyCode());
                            syllabusplusProgramCourseModel.setAcademyName(syllabusplusProgramPeriodYearModel.getAcademyName());
                            syllabusplusProgramCourseModel.setProgramId(syllabusplusProgramPeriodYearModel.getProgramId());
                            syllabusplusProgramCourseModel.setProgramCode(syllabusplusProgramPeriodYearModel.getProgramCode());
                            syllabusplusProgramCourseModel.setProgramName(syllabusplusProgramPeriodYearModel.getProgramName());
                            syllabusplusProgramCourseModel.setProgramShortName(syllabusplusProgramPeriodYearModel.getProgramShortName());
                            syllabusplusProgramCourseModel.setYearId(syllabusplusProgramPeriodYearModel.getYearId());
                            syllabusplusProgramCourseModel.setYearName(syllabusplusProgramPeriodYearModel.getYearName());

                            List<SyllabusplusCourseModel> syllabusplusCourseModelList = new ArrayList<>();
                            // Every row in the group becomes a course entry, in DAO order, with no
                            // deduplication, so a course returned twice is listed twice.
                            for (SyllabusplusProgramPeriodYearModel periodYearModel : programCourseList) {
                                SyllabusplusCourseModel syllabusplusCourseModel = new SyllabusplusCourseModel();
                                syllabusplusCourseModel.setCourseId(periodYearModel.getCourseId());
                                syllabusplusCourseModel.setCourseCode(periodYearModel.getCourseCode());
                                syllabusplusCourseModel.setWhetherOptional(periodYearModel.getWhetherOptional());

                                syllabusplusCourseModelList.add(syllabusplusCourseModel);
                            }

                            syllabusplusProgramCourseModel.setSyllabusplusCourseModels(syllabusplusCourseModelList);
                            syllabusplusProgramCourseModelList.add(syllabusplusProgramCourseModel);
                        }
                    }

                }

                // Program blocks follow the academy rows; an empty result writes only the header,
                // REM line and closing marker.
                String rowWiseProgramAndCourse = syllabusplusProgramCourseModelList.toString();
                rowWiseProgramAndCourse = rowWiseProgramAndCourse.substring(1, rowWiseProgramAndCourse.length() -1);
                rowWiseProgramAndCourse = rowWiseProgramAndCourse.replace(UNIQUE_STRING + NEXTLINE + ", ", "");
                rowWiseProgramAndCourse = rowWiseProgramAndCourse.replace(UNIQUE_STRING + NEXTLINE + "", "");
                rowWiseProgramAndCourse = rowWiseProgramAndCourse.replace(UNIQUE_STRING, "");
                FileUtils.writeStringToFile(file, rowWiseProgramAndCourse, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, REM + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, END_SPLUS_EXCHANGE, StandardCharsets.UTF_8, true);
            } catch (final ParseException e) {
                JOB_LOGGER.error("Exception in Syllabusplus Group Allocation Module Information Job Service: " + e.getMessage());
            } catch (final IOException e) {
                JOB_LOGGER.error("Exception in Syllabusplus Group Allocation Module Information Job Service: " + e.getMessage());
            }

        }
    }


    /**
     * Writes the sizes file: for each module, its total enrolment and an estimate for each of its
     * activities. Activities with a positive location size get a share of the total in proportion
     * to their section's smallest location size against the sum of those minima over the activity
     * type; the others split the total evenly over the module's sections of that type, rounding up
     * in both cases. A module with no enrolment figure gets zero throughout.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void generateSyllabusplusModuleAndActivityNumbersInfoUEF(final String filePath, final Date startDate) {

        // First entry gives the dd/MM/yyyy window in name and value and the file-name prefix in
        // valueInOtherLanguage.
        List<DropDown> examScheDuleDD = dropDownService.getDropDownList("SyllabusPlus_Module_And_Activity_Numbers");
        List<DropDown> academicTermDD = dropDownService.getDropDownList("Syllabusplus_AcademicTerm");

        if(examScheDuleDD != null && !examScheDuleDD.isEmpty() && academicTermDD != null && !academicTermDD.isEmpty()) {
            // get date in string
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = formatter.format(startDate);
            SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm:ss");
            String strTime = formatter2.format(startDate);

            DropDown exam = examScheDuleDD.get(0);
            DropDown academicTerm = academicTermDD.get(0);

            DateTimeFormatter datetime = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss_SSS");
            String filename = exam.getValueInOtherLanguage()+"_"+datetime.format(LocalDateTime.now())+".UEF";
            try {
                Date da1 = formatter.parse(exam.getName());
                Date da2 = formatter.parse(exam.getValue());
                SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String fromDate = outputFormatter.format(da1);
                String toDate = outputFormatter.format(da2);

                File file = new File(filePath + filename);
                FileUtils.writeStringToFile(file, "SPLUS EXCHANGE"+tabSpace+"1"+tabSpace+"SPLUS/CP"+tabSpace+strDate+tabSpace+strTime+newLine, StandardCharsets.UTF_8, true);
                // Second header line starts with the fixed word Sizes.
                FileUtils.writeStringToFile(file,"Sizes"+tabSpace+exam.getName()+tabSpace+exam.getValue()+tabSpace+newLine, StandardCharsets.UTF_8, true);

                List<SyllabusplusModuleAndActivity> syllabusplusModuleAndActivitys = syllabusplusExamSchedulingInfoDAO.getSyllabusplusModuleAndActivity(academicTerm.getName(), fromDate, toDate);

                // Total enrolled students per course code, filled from a second DAO query over the
                // module keys found in the first.
                Map<String, Long> courseCodeCount = new HashMap<String, Long>();
                List<SyllabusplusModuleAndActivityNumber> finalList = new ArrayList<>();

                if (syllabusplusModuleAndActivitys != null && !syllabusplusModuleAndActivitys.isEmpty()) {
                    // Rows grouped by module host key; the same key is used as the course code
                    // when looking up enrolment.
                    Map<String, List<SyllabusplusModuleAndActivity>> syllabusplusModuleAndActivityMap = syllabusplusModuleAndActivitys.stream().collect(Collectors.groupingBy(SyllabusplusModuleAndActivity::getHostKeyOfModuleOfSection));
                    Set<String> enrolledcourseCodes = syllabusplusModuleAndActivitys.stream().map(SyllabusplusModuleAndActivity::getHostKeyOfModuleOfSection).collect(Collectors.toSet());

                    if (enrolledcourseCodes != null && !enrolledcourseCodes.isEmpty()) {
                        // A later result with the same course code overwrites an earlier one in
                        // the map.
                        List<SyllabusplusCourse> syllabusplusCourses = syllabusplusExamSchedulingInfoDAO.getTotalStudentCourseErolledStudent(enrolledcourseCodes, academicTerm.getName());

                        for (SyllabusplusCourse syllabusplusCourse : syllabusplusCourses) {
                            courseCodeCount.put(syllabusplusCourse.getCourseCode(), syllabusplusCourse.getTotalEnrolledStudents());
                        }
                    }

                    for (Map.Entry<String, List<SyllabusplusModuleAndActivity>> entry : syllabusplusModuleAndActivityMap.entrySet()) {
                        List<SyllabusplusModuleAndActivity> syllabusplusModuleAndActivityList = entry.getValue();
                        String courseCode = entry.getKey();
                        SyllabusplusModuleAndActivityNumber syllabusplusModuleAndActivityNumber = new SyllabusplusModuleAndActivityNumber();
                        syllabusplusModuleAndActivityNumber.setHostKeyOfActivity(courseCode);
                        // A module whose key has no enrolment entry gets 0, and so does each of
                        // its activities; a null key goes to the calculation branch instead.
                        if(courseCode != null && !courseCodeCount.containsKey(courseCode)) {
                            syllabusplusModuleAndActivityNumber.setEnrollment(0l);

                            List<SyllabusplusModuleAndActivityNumber> syllabusplusModuleAndActivityNumberList = new ArrayList<>();
                            for (SyllabusplusModuleAndActivity syllabusplusModuleAndActivity : syllabusplusModuleAndActivityList) {
                                SyllabusplusModuleAndActivityNumber syllabusplusModuleAndActivityNumberNew = new SyllabusplusModuleAndActivityNumber();
                                syllabusplusModuleAndActivityNumberNew.setHostKeyOfActivity(syllabusplusModuleAndActivity.getHostKeyOfActivity());
                                syllabusplusModuleAndActivityNumberNew.setEnrollment(0l);

                                syllabusplusModuleAndActivityNumberList.add(syllabusplusModuleAndActivityNumberNew);
                            }

                            syllabusplusModuleAndActivityNumber.setSyllabusplusModuleAndActivityNumbers(syllabusplusModuleAndActivityNumberList);
                        } else {

                            Map<String, Set<String>> sectionCount = new HashMap<String, Set<String>>();
                            Map<String, Set<Long>> smallestSizeOfLocation = new HashMap<String, Set<Long>>();
                            Map<String, Long> calculateHValue = new HashMap<String, Long>();
                            Map<String, Long> calculateIValue = new HashMap<String, Long>();

                            for (SyllabusplusModuleAndActivity syllabusplusModuleAndActivity : syllabusplusModuleAndActivityList) {
                                if (!sectionCount.containsKey(syllabusplusModuleAndActivity.getHostKeyOfModuleOfSection()+syllabusplusModuleAndActivity.getHostKeyOfActivityType())) {
                                    Set<String> sectionName = new HashSet<>();
                                    sectionName.add(syllabusplusModuleAndActivity.getHostKeyOfSection());
                                    sectionCount.put(syllabusplusModuleAndActivity.getHostKeyOfModuleOfSection()+syllabusplusModuleAndActivity.getHostKeyOfActivityType(), sectionName);
                                } else {
                                    sectionCount.get(syllabusplusModuleAndActivity.getHostKeyOfModuleOfSection()+syllabusplusModuleAndActivity.getHostKeyOfActivityType()).add(syllabusplusModuleAndActivity.getHostKeyOfSection());
                                }

                                // Only sizes that parse to a positive number take part. A
                                // non-numeric size throws NumberFormatException, which neither
                                // catch block handles, so it leaves the method with the header
                                // already written.
                                if (!StringUtil.isNullOrEmpty(syllabusplusModuleAndActivity.getSizeOfLocations()) && Long.parseLong(syllabusplusModuleAndActivity.getSizeOfLocations()) > 0) {
                                    if (!smallestSizeOfLocation.containsKey(syllabusplusModuleAndActivity.getHostKeyOfSection()+"::::"+syllabusplusModuleAndActivity.getHostKeyOfActivityType())) {
                                        Set<Long> sizeOfLocations = new HashSet<>();
                                        sizeOfLocations.add(Long.parseLong(syllabusplusModuleAndActivity.getSizeOfLocations()));
                                        smallestSizeOfLocation.put(syllabusplusModuleAndActivity.getHostKeyOfSection()+"::::"+syllabusplusModuleAndActivity.getHostKeyOfActivityType(), sizeOfLocations);
                                    } else {
                                        smallestSizeOfLocation.get(syllabusplusModuleAndActivity.getHostKeyOfSection()+"::::"+syllabusplusModuleAndActivity.getHostKeyOfActivityType()).add(Long.parseLong(syllabusplusModuleAndActivity.getSizeOfLocations()));
                                    }
                                }
                            }

                            for (Map.Entry<String, Set<Long>> entry1 : smallestSizeOfLocation.entrySet()) {
                                // Each set is non-empty, so a minimum always exists. Example:
                                // section S1 of type LEC with sizes 80 and 60 and section S2 of
                                // type LEC with size 40 give H[S1]=60, H[S2]=40 and I[LEC]=100.
                                Optional<Long> min = entry1.getValue().stream().min(Long::compareTo);
                                String[] KeyForIAndH = entry1.getKey().split("::::");
                                calculateHValue.put(KeyForIAndH[0], min.get());

                                if (min.isPresent()) {
                                    if (!calculateIValue.containsKey(KeyForIAndH[1])) {
                                        calculateIValue.put(KeyForIAndH[1], min.get());
                                    } else {
                                        Long val = (calculateIValue.get(KeyForIAndH[1]).longValue() + min.get().longValue());
                                        calculateIValue.put(KeyForIAndH[1], val);
                                    }
                                }
                            }

                            // Module row carries the course's total; the same total drives every
                            // activity estimate below.
                            syllabusplusModuleAndActivityNumber.setEnrollment(courseCodeCount.get(courseCode));
                            Long totalEnrollemnt = courseCodeCount.get(courseCode);
                            List<SyllabusplusModuleAndActivityNumber> syllabusplusModuleAndActivityNumberList = new ArrayList<>();
                            for (SyllabusplusModuleAndActivity syllabusplusModuleAndActivity : syllabusplusModuleAndActivityList) {
                                SyllabusplusModuleAndActivityNumber syllabusplusModuleAndActivityNumber1 = new SyllabusplusModuleAndActivityNumber();
                                syllabusplusModuleAndActivityNumber1.setHostKeyOfActivity(syllabusplusModuleAndActivity.getHostKeyOfActivity());

                                if (!StringUtil.isNullOrEmpty(syllabusplusModuleAndActivity.getSizeOfLocations()) && Long.parseLong(syllabusplusModuleAndActivity.getSizeOfLocations()) > 0) {
                                    Long value = (totalEnrollemnt * calculateHValue.get(syllabusplusModuleAndActivity.getHostKeyOfSection()).longValue()) / calculateIValue.get(syllabusplusModuleAndActivity.getHostKeyOfActivityType()).longValue();
                                    if (((totalEnrollemnt * calculateHValue.get(syllabusplusModuleAndActivity.getHostKeyOfSection()).longValue()) % calculateIValue.get(syllabusplusModuleAndActivity.getHostKeyOfActivityType()).longValue()) > 0) {
                                        syllabusplusModuleAndActivityNumber1.setEnrollment(value + 1l);
                                    } else {
                                        syllabusplusModuleAndActivityNumber1.setEnrollment(value);
                                    }
                                } else {
                                    // Even split for a row without a positive size: total ÷ number
                                    // of distinct sections for this module and type, rounded up,
                                    // with 1 as the fallback divisor. Example: total 101 over 2
                                    // sections gives 50 remainder 1, so 51.
                                    Set<String> secCount = sectionCount.get(syllabusplusModuleAndActivity.getHostKeyOfModuleOfSection()+syllabusplusModuleAndActivity.getHostKeyOfActivityType());
                                    Long size = 1l;
                                    if (secCount != null && !secCount.isEmpty()) {
                                        size = (long) secCount.size();
                                    }

                                    Long value = totalEnrollemnt / size;
                                    if (totalEnrollemnt % size > 0) {
                                        syllabusplusModuleAndActivityNumber1.setEnrollment(value+1l);
                                    } else {
                                        syllabusplusModuleAndActivityNumber1.setEnrollment(value);
                                    }
                                }
                                syllabusplusModuleAndActivityNumberList.add(syllabusplusModuleAndActivityNumber1);
                            }

                            syllabusplusModuleAndActivityNumber.setSyllabusplusModuleAndActivityNumbers(syllabusplusModuleAndActivityNumberList);
                        }

                        // Every module is added, whichever branch it took.
                        finalList.add(syllabusplusModuleAndActivityNumber);
                    }
                }

                // Module blocks come out in HashMap order of the module key, stripped like the
                // other lists.
                String rowWiseProgramAndCourse = finalList.toString();
                rowWiseProgramAndCourse = rowWiseProgramAndCourse.substring(1, rowWiseProgramAndCourse.length() -1);
                rowWiseProgramAndCourse = rowWiseProgramAndCourse.replace(UNIQUE_STRING + NEXTLINE + ", ", "");
                rowWiseProgramAndCourse = rowWiseProgramAndCourse.replace(UNIQUE_STRING + NEXTLINE + "", "");
                rowWiseProgramAndCourse = rowWiseProgramAndCourse.replace(UNIQUE_STRING, "");
                FileUtils.writeStringToFile(file, rowWiseProgramAndCourse, StandardCharsets.UTF_8, true);

                FileUtils.writeStringToFile(file, REM + NEXTLINE, StandardCharsets.UTF_8, true);
                FileUtils.writeStringToFile(file, END_SPLUS_EXCHANGE, StandardCharsets.UTF_8, true);
            } catch (final ParseException e) {
                // A bad window date is logged and the method returns before any file exists.
                JOB_LOGGER.error("Exception in SyllabusPlus Module and Activity Numbers Information Job Service: " + e.getMessage());
            } catch (final IOException e) {
                // Write failures are logged and swallowed, possibly leaving a partial file.
                JOB_LOGGER.error("Exception in SyllabusPlus Module and Activity Numbers Information Job Service: " + e.getMessage());
            }

        }
    }

}
