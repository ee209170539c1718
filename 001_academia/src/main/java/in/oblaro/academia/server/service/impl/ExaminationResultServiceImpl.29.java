package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SISProgramWIseReportModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds examination result reports. Here that is a per-category, per-event average report
 * exported as an XLSX workbook.
 */
@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {
    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private ExamStudentAverageService examStudentAverageService;

    @Autowired
    private ProgramDAO programDAO;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateSISAvergaeReportByCourseCategories(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // Makes the title usable as a file name. Spaces become "_" and "/" becomes "-", then "-",
        // "+", ".", "^", ":" and "," become "_". Example: "Term 1/2.A" becomes "Term_1-2.A" and
        // then "Term_1_2_A", so a slash always ends up as an underscore.
        exportDocumentData.setReportTitle((exportDocumentData.getReportTitle()).replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        // Each parameter is null when missing or an empty string. The casts require String for the
        // id lists and names, and Integer for numeric keys. A value of another type throws
        // ClassCastException.
        String batchIds = formDataParams.get("BATCH_IDS") != null && !formDataParams.get("BATCH_IDS").equals("") ? ((String) formDataParams.get("BATCH_IDS")) : null;
        String academyLocationIds = formDataParams.get("ACADEMYLOCATION_ID") != null && !formDataParams.get("ACADEMYLOCATION_ID").equals("") ? ((String) formDataParams.get("ACADEMYLOCATION_ID")) : null;
        Integer periodId = formDataParams.get("PERIOD_ID") != null && !formDataParams.get("PERIOD_ID").equals("") ? ((Integer) formDataParams.get("PERIOD_ID")) : null;
        Integer admissionId = formDataParams.get("ADMISSION_ID") != null && !formDataParams.get("ADMISSION_ID").equals("") ? ((Integer) formDataParams.get("ADMISSION_ID")) : null;
        Integer academicTerm = formDataParams.get("ACADEMIC_TERM") != null && !formDataParams.get("ACADEMIC_TERM").equals("") ? ((Integer) formDataParams.get("ACADEMIC_TERM")) : null;
        Integer plan = formDataParams.get("PLAN") != null && !formDataParams.get("PLAN").equals("") ? ((Integer) formDataParams.get("PLAN")) : null;
        Integer LevelOne = formDataParams.get("LEVEL_ONE") != null && !formDataParams.get("LEVEL_ONE").equals("") ? ((Integer) formDataParams.get("LEVEL_ONE")) : null;
        Integer LevelTwo = formDataParams.get("LEVEL_TWO") != null && !formDataParams.get("LEVEL_TWO").equals("") ? ((Integer) formDataParams.get("LEVEL_TWO")) : null;
        Integer Levelthree = formDataParams.get("LEVEL_THREE") != null && !formDataParams.get("LEVEL_THREE").equals("") ? ((Integer) formDataParams.get("LEVEL_THREE")) : null;
        String LevelName = formDataParams.get("LEVEL_NAMES") != null && !formDataParams.get("LEVEL_NAMES").equals("") ? ((String) formDataParams.get("LEVEL_NAMES")) : null;
        String StudentStatus = formDataParams.get("STATUS") != null && !formDataParams.get("STATUS").equals("") ? ((String) formDataParams.get("STATUS")) : null;
        Integer programGroup = formDataParams.get("PROGRAM_GROUP") != null && !formDataParams.get("PROGRAM_GROUP").equals("") ? ((Integer) formDataParams.get("PROGRAM_GROUP")) : null;
        List<Long> batchIdsList = new ArrayList<>();

        // With no batch ids, the list stays empty, which switches program selection to the
        // location lookup below.
        if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
            batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));
        }
        // The first non-null filter wins, in the order plan, level one, level two, level three.
        // With none set, Level stays null.
        String Level = null;
        if (plan != null) {
            Level = "EVALUATION_PLAN";
        } else if (LevelOne != null) {
            Level = "EVALUATION_TYPE";
        } else if (LevelTwo != null) {
            Level = "EVALUATION_SUB_TYPE";
        } else if (Levelthree != null) {
            Level = "EVALUATION_METHOD";
        }
        List<Long> LevelNameList = new ArrayList<>();
        List<NameValueModel> levelIdsList = examStudentAverageService.findAllEvaluationLevelNameforStudentAvg(academicTerm != null ? Long.valueOf(academicTerm) : null, Level, null);
        // Keeps ids of levels whose value equals LevelName exactly, with case mattering. If
        // nothing matches, the list stays empty, no query runs and the report receives a null
        // list.
        for (NameValueModel lvl : levelIdsList) {
            if (lvl.getValue().equals(LevelName)) {
                LevelNameList.add(lvl.getId());
            }
        }
        List<Long> programIdss = new ArrayList<>();
        // The fixed program codes are looked up only when no batch ids were given. They keep their
        // trailing space and are passed as written. Codes not found at the location are skipped.
        // academyLocationIds must parse as a single long here; null or text throws
        // NumberFormatException.
        if (batchIdsList.isEmpty()) {
            List<String> programs = new ArrayList<>();
            programs.add("P3 ");
            programs.add("P4 ");
            programs.add("P5 ");
            programs.add("P6 ");
            programs.add("S1 ");
            programs.add("S2 ");
            programs.add("S3 ");
            programs.add("S4 ");
            for (String program : programs) {
                Program progarmList = programDAO.findProgramByAcademyLocationAndProgramCode(Long.valueOf(Long.parseLong(academyLocationIds)), program);
                if (progarmList != null) {
                    programIdss.add(progarmList.getId());
                }
            }
        }
        // Only "Active" or "Inactive", in any case, sets a status. Any other value leaves it null.
        Boolean status = null;
        if ("Active".equalsIgnoreCase(StudentStatus)) {
            status = true;
        } else if ("Inactive".equalsIgnoreCase(StudentStatus)) {
            status = false;
        }
        List<SISProgramWIseReportModel> SISProgramWIseReportModelLists = null;
        // The query runs only when at least one level id matched. Each Integer filter is widened
        // to Long, and null stays null.
        if (LevelNameList != null && !LevelNameList.isEmpty()) {
            SISProgramWIseReportModelLists = examinationResultDAO.generateSISAvergaeReportByProgram(null, plan != null ? Long.valueOf(plan.longValue()) : null, LevelOne != null ? Long.valueOf(LevelOne.longValue()) : null, LevelTwo != null ? Long.valueOf(LevelTwo.longValue()) : null, Levelthree != null ? Long.valueOf(Levelthree.longValue()) : null, programIdss, batchIdsList, periodId != null ? Long.valueOf(periodId.longValue()) : null, academicTerm != null ? Long.valueOf(academicTerm.longValue()) : null, admissionId != null ? Long.valueOf(admissionId.longValue()) : null, academyLocationIds != null ? Long.valueOf(Long.parseLong(academyLocationIds)) : null, StudentStatus != null ? status : null, LevelNameList, false, false, true, programGroup != null ? Long.valueOf(programGroup.longValue()) : null);
        }
        Map<String, Double> eventWiseMapForEffactiveMarks = new HashMap<>();
        Map<String, Double> eventWiseMapForEffactiveMarksDummy = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourse = new HashMap<>();
        Map<String, Long> catageryWiseAvgMap = new HashMap<>();
        Map<String, Double> programWiseEffactiveMarks = new HashMap<>();
        Map<String, Double> onlyEventWiseEffactiveMarks = new HashMap<>();
        Map<String, Long> onlyEventWiseCourseSum = new HashMap<>();
        Map<String, Double> allSemesterScoreEffactiveMarks = new HashMap<>();
        Map<String, Long> allSemesterScoreEffactiveMarksCount = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseTwo = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseThree = new HashMap<>();
        Map<String, Double> eventavg = new HashMap<>();
        Map<String, Long > eventavgD = new HashMap<>();
        Map<String, Double> semseterScoreProgramwise = new HashMap<>();
        Map<String,Long> allSemesterScoreEffactiveMarksD = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseDummy = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseTwoDummy = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCourseThreeDummy = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCoursecount = new HashMap<>();
        Map<String, Long> eventWiseMapForTotalCoursefinalcount = new HashMap<>();
        Map<String, Long> programWiseMapForTotalCoursecount = new HashMap<>();
        Map<String, Long> programWiseMapForTotalCoursefinalcount = new HashMap<>();
        if (SISProgramWIseReportModelLists != null && !SISProgramWIseReportModelLists.isEmpty()) {
            for (SISProgramWIseReportModel sisProgramWIseReportModelList: SISProgramWIseReportModelLists) {
                // Every key starts with the text after the last '.' in the event name, trimmed.
                // Example: "Sem 1. Midterm " gives "Midterm". A name with no '.' is used whole,
                // because lastIndexOf returns -1. Parts are joined with "_", so names that already
                // contain "_" can produce equal keys.
                String key = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getCategoryName();
                String eventCatAdmissionCourse = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getCategoryName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String key2 = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getProgramPrintName();
                String eventProgramAdmissionCourse2 = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getProgramPrintName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String eventAdmissionCourse = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String categoryAdmissionCourse = sisProgramWIseReportModelList.getCategoryName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                // Sums effective marks per event and category. Rows with null marks are skipped,
                // so they add to no sum and no count.
                if (eventWiseMapForEffactiveMarks.get(key) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForEffactiveMarks.put(key, eventWiseMapForEffactiveMarks.get(key) + sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForEffactiveMarks.put(key, sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                }
                // Both branches store 1L, so this map only marks each distinct event, category,
                // admission and course combination that has marks. A course repeated across rows
                // therefore counts once, and a row with null marks never creates an entry.
                if (eventWiseMapForTotalCourse.get(eventCatAdmissionCourse) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForTotalCourse.put(eventCatAdmissionCourse, 1L);
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForTotalCourse.put(eventCatAdmissionCourse, 1L);
                    }
                }
                // Same sum and course marker as the category maps, but keyed by event and program
                // print name.
                if (eventWiseMapForEffactiveMarksDummy.get(key2) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForEffactiveMarksDummy.put(key2, eventWiseMapForEffactiveMarksDummy.get(key2) + sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForEffactiveMarksDummy.put(key2, sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                }
                if (eventWiseMapForTotalCourseDummy.get(eventProgramAdmissionCourse2) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForTotalCourseDummy.put(eventProgramAdmissionCourse2, 1L);
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        eventWiseMapForTotalCourseDummy.put(eventProgramAdmissionCourse2, 1L);
                    }
                }
                // Total marks per category across all events.
                if (programWiseEffactiveMarks.get(sisProgramWIseReportModelList.getCategoryName()) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        programWiseEffactiveMarks.put(sisProgramWIseReportModelList.getCategoryName(), (programWiseEffactiveMarks.get(sisProgramWIseReportModelList.getCategoryName()) + sisProgramWIseReportModelList.getEffactiveMarks()));
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        programWiseEffactiveMarks.put(sisProgramWIseReportModelList.getCategoryName(), sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                }
                // Marks each distinct category, admission and course that has marks. The stored
                // value always stays 1L.
                if (catageryWiseAvgMap.get(categoryAdmissionCourse) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        catageryWiseAvgMap.put(categoryAdmissionCourse, catageryWiseAvgMap.get(categoryAdmissionCourse));
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        catageryWiseAvgMap.put(categoryAdmissionCourse, 1L);
                    }
                }
                // Total marks per event across all categories.
                if (onlyEventWiseEffactiveMarks.get(sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim()) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        onlyEventWiseEffactiveMarks.put(sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim(), onlyEventWiseEffactiveMarks.get(sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim()) + sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        onlyEventWiseEffactiveMarks.put(sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim(), sisProgramWIseReportModelList.getEffactiveMarks());
                    }
                }
                if (onlyEventWiseCourseSum.get(eventAdmissionCourse) != null) {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        onlyEventWiseCourseSum.put(eventAdmissionCourse, 1L);
                    }
                } else {
                    if (sisProgramWIseReportModelList.getEffactiveMarks() != null) {
                        onlyEventWiseCourseSum.put(eventAdmissionCourse, 1L);
                    }
                }
            }
            // Second pass: counts the distinct admission and course combinations under each event
            // and category key. The Three map ensures each combination is added once. Example:
            // three Midterm_Math rows for one course plus one row for another course give a count
            // of 2.
            for (SISProgramWIseReportModel sisProgramWIseReportModelList:SISProgramWIseReportModelLists) {
                String eventProgramAdmissionCourse = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getCategoryName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String eventProgram = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getCategoryName();
                if (eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse) != null && !eventWiseMapForTotalCourseThree.containsKey(eventProgramAdmissionCourse)) {
                    eventWiseMapForTotalCourseThree.put(eventProgramAdmissionCourse,1L);
                    if (eventWiseMapForTotalCourseTwo.get(eventProgram) != null) {
                        eventWiseMapForTotalCourseTwo.put(eventProgram, (eventWiseMapForTotalCourseTwo.get(eventProgram) + eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse)));
                    } else {
                        eventWiseMapForTotalCourseTwo.put(eventProgram, eventWiseMapForTotalCourse.get(eventProgramAdmissionCourse));
                    }
                }
                String eventProgramAdmissionCourse2 = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getProgramPrintName()+ "_"+sisProgramWIseReportModelList.getAdmissionId()+ "_"+sisProgramWIseReportModelList.getCourseId();
                String eventProgram2 = sisProgramWIseReportModelList.getEventName().substring(sisProgramWIseReportModelList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramWIseReportModelList.getProgramPrintName();
                // Same distinct counting as above, but keyed by program print name instead of
                // category.
                if (eventWiseMapForTotalCourseDummy.get(eventProgramAdmissionCourse2) != null) {
                    if(!eventWiseMapForTotalCourseThreeDummy.containsKey(eventProgramAdmissionCourse2)) {
                        eventWiseMapForTotalCourseThreeDummy.put(eventProgramAdmissionCourse2,1L);
                        if (eventWiseMapForTotalCourseTwoDummy.get(eventProgram2) != null) {
                            eventWiseMapForTotalCourseTwoDummy.put(eventProgram2, (eventWiseMapForTotalCourseTwoDummy.get(eventProgram2) + eventWiseMapForTotalCourseDummy.get(eventProgramAdmissionCourse2)));
                        } else {
                            eventWiseMapForTotalCourseTwoDummy.put(eventProgram2, eventWiseMapForTotalCourseDummy.get(eventProgramAdmissionCourse2));
                        }
                    }
                    else{
                        eventWiseMapForTotalCourseThreeDummy.put(eventProgramAdmissionCourse2,1L);
                    }
                }
            }

            // Third pass: the row's average is the summed marks divided by the distinct course
            // count for its event and category. The result is rounded to 2 decimals HALF_UP and
            // parsed back to a double. Example: 170 over 2 courses gives 85.00. The average is set
            // only when both the sum and the count exist.
            for (SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelLists) {
                String key = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramEventList.getCategoryName();
                // Every row gets the shortened event name, whether or not an average can be
                // computed.
                sisProgramEventList.setGroupedEventName(sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim());
                if (eventWiseMapForEffactiveMarks.get(key) != null && eventWiseMapForTotalCourseTwo.get(key) != null) {
                    sisProgramEventList.setProgramEventWiseAvg(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (eventWiseMapForEffactiveMarks.get(key) / eventWiseMapForTotalCourseTwo.get(key)), RoundingModeEnum.HALF_UP)));
                }
                if (allSemesterScoreEffactiveMarks.get("SemesterScore") != null && allSemesterScoreEffactiveMarksCount.get("SemesterScore") != null) {
                    sisProgramEventList.setSemesterAvgTotal(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (allSemesterScoreEffactiveMarks.get("SemesterScore") / allSemesterScoreEffactiveMarksCount.get("SemesterScore")), RoundingModeEnum.HALF_UP)));
                }
                // Stores the row's average, which may be null if it was not computed. Later rows
                // with the same key store the same value again.
                eventavg.put(key,sisProgramEventList.getProgramEventWiseAvg());
                String key2 = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramEventList.getProgramPrintName();
                if(eventWiseMapForEffactiveMarksDummy.get(key2) != null && eventWiseMapForTotalCourseTwoDummy.get(key2) != null) {
                    sisProgramEventList.setProgramEventWiseAvgDummy(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (eventWiseMapForEffactiveMarksDummy.get(key2) / eventWiseMapForTotalCourseTwoDummy.get(key2)), RoundingModeEnum.HALF_UP)));
                }
                String eventAdmissionCourse = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramEventList.getAdmissionId()+ "_"+sisProgramEventList.getCourseId();
                String eventkey = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim();
                // Distinct admission and course count per event across all categories. This count
                // is the divisor for the school average.
                if(onlyEventWiseCourseSum.get(eventAdmissionCourse) != null && !eventWiseMapForTotalCoursecount.containsKey(eventAdmissionCourse)){
                    eventWiseMapForTotalCoursecount.put(eventAdmissionCourse,1L);
                    if (eventWiseMapForTotalCoursefinalcount.get(eventkey) != null) {
                        eventWiseMapForTotalCoursefinalcount.put(eventkey, (eventWiseMapForTotalCoursefinalcount.get(eventkey) + onlyEventWiseCourseSum.get(eventAdmissionCourse)));
                    } else {
                        eventWiseMapForTotalCoursefinalcount.put(eventkey, onlyEventWiseCourseSum.get(eventAdmissionCourse));
                    }
                }
                String programKey = sisProgramEventList.getCategoryName();
                String programAdmissionCourse = sisProgramEventList.getCategoryName()+ "_"+sisProgramEventList.getAdmissionId()+ "_"+sisProgramEventList.getCourseId();
                // Distinct admission and course count per category. Each combination is added
                // once, guarded by programWiseMapForTotalCoursecount.
                if(catageryWiseAvgMap.get(programAdmissionCourse) != null && !programWiseMapForTotalCoursecount.containsKey(programAdmissionCourse)){
                    programWiseMapForTotalCoursecount.put(programAdmissionCourse,1L);
                    if (programWiseMapForTotalCoursefinalcount.get(programKey) != null) {
                        programWiseMapForTotalCoursefinalcount.put(programKey, (programWiseMapForTotalCoursefinalcount.get(programKey) + catageryWiseAvgMap.get(programAdmissionCourse)));
                    } else {
                        programWiseMapForTotalCoursefinalcount.put(programKey, catageryWiseAvgMap.get(programAdmissionCourse));
                    }
                }
            }
            // Semester score per category is the sum, not the mean, of that category's event
            // averages. Each event and category pair is added once. Example: Midterm 85.00 and
            // Final 90.00 in Math give 175.00.
            for (SISProgramWIseReportModel sisProgramEventList:SISProgramWIseReportModelLists){
                String eventProgram = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim() + "_" + sisProgramEventList.getCategoryName();
                if(eventavg.get(eventProgram) != null && !eventavgD.containsKey(eventProgram)){
                    eventavgD.put(eventProgram,1L);
                    if(semseterScoreProgramwise.get(sisProgramEventList.getCategoryName())!= null){
                        semseterScoreProgramwise.put(sisProgramEventList.getCategoryName(), (eventavg.get(eventProgram)+semseterScoreProgramwise.get(sisProgramEventList.getCategoryName())));
                    }
                    else{
                        semseterScoreProgramwise.put(sisProgramEventList.getCategoryName(), eventavg.get(eventProgram));
                    }
                }
            }
            for (SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelLists) {
                String eventKey = sisProgramEventList.getEventName().substring(sisProgramEventList.getEventName().lastIndexOf('.') + 1).trim();
                sisProgramEventList.setSemesterScore(programWiseEffactiveMarks.get(sisProgramEventList.getCategoryName())/programWiseMapForTotalCoursefinalcount.get(sisProgramEventList.getCategoryName()));
                sisProgramEventList.setSemesterScore(semseterScoreProgramwise.get(sisProgramEventList.getCategoryName()));
                // School average per event is all marks for the event divided by its distinct
                // admission and course count, rounded to 2 decimals HALF_UP. Each event must have
                // at least one row with non-null marks; otherwise both lookups return null and
                // unboxing throws NullPointerException.
                sisProgramEventList.setSchoolAvg(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (onlyEventWiseEffactiveMarks.get(eventKey) / eventWiseMapForTotalCoursefinalcount.get(eventKey)), RoundingModeEnum.HALF_UP)));
                // Adds each event's school average once, from the first row seen for that event.
                // Example: Midterm 80.50 and Final 70.25 give 150.75.
                if(!allSemesterScoreEffactiveMarksD.containsKey(eventKey)){
                    allSemesterScoreEffactiveMarksD.put(eventKey,1L);
                    if(allSemesterScoreEffactiveMarks.get("SemesterScore")!= null){
                        allSemesterScoreEffactiveMarks.put("SemesterScore", allSemesterScoreEffactiveMarks.get("SemesterScore")+sisProgramEventList.getSchoolAvg());
                    }
                    else{
                        allSemesterScoreEffactiveMarks.put("SemesterScore", sisProgramEventList.getSchoolAvg());
                    }
                }
            }
            // Runs only after the previous loop has finished, because the SemesterScore total is
            // complete only then. Every row gets the same total.
            for (SISProgramWIseReportModel sisProgramEventList : SISProgramWIseReportModelLists) {
                sisProgramEventList.setSemesterAvgTotal(allSemesterScoreEffactiveMarks.get("SemesterScore"));
            }
        }

        // The list passed here is null when no level name matched, and it may also be empty.
        return reportTemplateService.generateXcelXLSXReport(exportDocumentData, SISProgramWIseReportModelLists, null);
    }

}
