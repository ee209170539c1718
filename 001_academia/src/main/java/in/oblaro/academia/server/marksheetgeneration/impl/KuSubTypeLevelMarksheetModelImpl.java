/*
 * Fills the marksheet model for the template coded KU_SUBTYPE_LEVEL_MARKSHEET. generalSetup copies
 * student, program, batch and institute details into the return model, sets the SGPA and its
 * result class from the student's period rank, and keeps the full or shortened academic term
 * depending on ATKT events. academicHierarchyIteration then builds one ordered key/value row per
 * course by matching the course to its evaluation plan. Each row holds internal and external max,
 * min and obtained marks, plus credits, total and grade, mostly as three-character text codes.
 * Lookups go through lazily injected DAOs, and the class-teacher remark and attendance hooks do
 * nothing for this template.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Builds the marksheet model for the KU sub-type level marksheet template.
 */
@Service
public class KuSubTypeLevelMarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {

    public static final String PERIOD_ID = "periodId";
    public static final String SECTION_ID = "sectionId";
    public static final String COURSE_VARIANT_ID = "courseVariantId";
    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    /**
     * Lower bounds of SGPA bands, looked up with floorEntry. Because Double.MIN_VALUE is the
     * smallest positive double, an SGPA of zero or below lies under every key and yields no class.
     */
    private static final NavigableMap<Double, String> gradeMap = new TreeMap<>();

    static {
        gradeMap.put(7.0, "First Class with Distinction");
        gradeMap.put(6.0, "First Class");
        gradeMap.put(5.5, "Higher Second Class");
        gradeMap.put(4.8, "Second Class");
        gradeMap.put(4.0, "Average");
        gradeMap.put(Double.MIN_VALUE, "Fail");
    }

    @Lazy
    @Autowired
    public ReportTemplateServiceImpl reportTemplateService;
    @Lazy
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    @Autowired
    @Lazy
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
    @Autowired
    @Lazy
    private CourseDAO courseDAO;
    @Lazy
    @Autowired
    private AdmissionDAO admissionDAO;
    @Lazy
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Lazy
    @Autowired
    public ExaminationResultDAO examinationResultDAO;
    @Lazy
    @Autowired
    public ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Lazy
    @Autowired
    private PersonDAO personDAO;

    /**
     * {@inheritDoc}
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        Person personsData = personDAO.findById(studentMarksheetModel.getPersonId());
        // The name, father name and term suffix come from the person's external reference fields.
        // The SGPA comes from the rank row for this period and admission.
        EvaluationPeriodRank periodRank = evaluationPeriodRankDAO.findByPeriodAdmission(studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId());

        completeReturn.setStudentCode(studentMarksheetModel.getAdmissionCode());
        completeReturn.setName(personsData.getExternalSysRefTwo());
        completeReturn.setFatherName(personsData.getExternalSysRefOne());
        completeReturn.setPeriodTermName(studentMarksheetModel.getPeriodName() + " " + personsData.getExternalSysRefThree());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setInstitute(admission.getAcademyLocation().getAcademyCode());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());

        // Getting SGPA AND based on sgpa exam result status
        String sgpa = periodRank.getSgpa() != null ? periodRank.getSgpa().toString() : "";
        completeReturn.setSGPA(sgpa);
        // The result class is set only when an SGPA exists, so a missing SGPA leaves the status
        // untouched rather than writing an empty value.
        if (periodRank.getSgpa() != null) {
            completeReturn.setExamResultStatus(examResultLogic(sgpa));
        }
        // The term name is shortened when ATKT events exist for the student in this period.
        String academicTerm = studentMarksheetModel.getAcademicTerm();
        if (checkWhetherATKT(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId())) {
            completeReturn.setAcademicTerm(academicTerm);
        } else {
            // Keeps the text after the first hyphen, so "Regular - Sem 1" becomes "Sem 1". Without
            // a hyphen, indexOf gives -1, and the whole term is kept, trimmed.
            completeReturn.setAcademicTerm(academicTerm.substring(academicTerm.indexOf("-") + 1).trim());
        }
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> averageMarksMap,
                                           Map<String, ExamStudentAverageModel> courseAverageMap,
                                           Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects,
                                           Set<Object> notAvailableObjectsInMarksheet) {

        List<Map<String, Object>> sortPlanList = new ArrayList<>();
        List<Map<String, Object>> nonPromotionalCourseModels = new ArrayList<>();

        Boolean isDegreeCompleted = false;
        // Each course gets its own insertion-ordered map, so keys keep the order in which they are
        // written.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<String, Object>();
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // Set for every evaluation model seen, so the level value ends up as the print
                    // name of the last such object in the list.
                    completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
                    if (isMatchingEvaluation(courseMarksheetData, evaluationTypeMarksheetData)) {
                        processEvaluationSubTypes(sortPlanList, nonPromotionalCourseModels, courseMarksheetData, marksheetCrossTabModelMap, evaluationTypeMarksheetData);
                    }
                }
            }
            // The map is added even when no evaluation matched the course, and such empty maps are
            // removed by the loop below.
            sortPlanList.add(marksheetCrossTabModelMap);
        }

        // Remove empty map inside List
        for (Iterator<Map<String, Object>> iterator = sortPlanList.iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            // The rows are LinkedHashMap instances, which pass the HashMap check, so every course
            // row with no matching evaluation plan is dropped here.
            if ((item instanceof HashMap) && ((HashMap<String, Object>) item).isEmpty()) {
                iterator.remove();
            }
        }

        completeReturn.setMarksheetCrossTabModels(sortPlanList);
        completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);
    }


    /**
     * Writes one course's marks into its row map. Each sub-type whose print name contains
     * "internal" in any case writes internal keys, and all others write external keys. A second
     * sub-type with the same prefix therefore overwrites the first.
     */
    public void processEvaluationSubTypes(List<Map<String, Object>> sortPlanList,
                                          List<Map<String, Object>> nonPromotionalCourseModels,
                                          CourseMarksheetModel courseMarksheetData,
                                          Map<String, Object> marksheetCrossTabModelMap,
                                          EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        int absentCount = 0;
        int zeroCount = 0;

        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
            String subTypePrintName = evaluationSubTypeMarksheetData.getLevelTwoPrintName();
            String prefix = subTypePrintName.toLowerCase().contains("internal") ? "internal" : "external";

            // Only all-digit values are kept, zero-padded to three places: "75" becomes "075",
            // while a grade such as "A+" becomes "000". The min value also gets a null check
            // before matching.
            marksheetCrossTabModelMap.put(prefix + "Max", String.format("%03d", evaluationSubTypeMarksheetData.getMaxMarksOrGrade().matches("\\d+") ? Integer.parseInt(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()) : 0));
            marksheetCrossTabModelMap.put(prefix + "Min", String.format("%03d", evaluationSubTypeMarksheetData.getMinMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMinMarksOrGrade().matches("\\d+") ? Integer.parseInt(evaluationSubTypeMarksheetData.getMinMarksOrGrade()) : 0));

            // An absent sub-type prints "A00" and a zero score prints "Z00". Other marks are
            // floored and padded, so 42.7 becomes "042". The counts feed the course total below.
            if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().isEmpty() && evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("ABSENT")) {
                marksheetCrossTabModelMap.put(prefix + "Obtained", "A00");
                absentCount++;
            } else if (evaluationSubTypeMarksheetData != null && evaluationSubTypeMarksheetData.getObtainedMarks().doubleValue() == 0.0d) {
                marksheetCrossTabModelMap.put(prefix + "Obtained", "Z00");
                zeroCount++;
            } else {
                marksheetCrossTabModelMap.put(prefix + "Obtained", String.format("%03d", (int) Math.floor(evaluationSubTypeMarksheetData.getObtainedMarks().doubleValue())));
            }
        }

        // The paper code and name are written only when the course exists. A course code "X1" and
        // name "Intro" give "X1-Intro".
        Course courseDetials = courseDAO.findById(courseMarksheetData.getCourseId());
        if (courseDetials != null) {
            String paperCode = removeCourseSpecialCharacterIfExists(courseDetials.getCourseCodeToBePrinted());
            String paperName = removeCourseSpecialCharacterIfExists(courseDetials.getNameToBePrinted());
            marksheetCrossTabModelMap.put("paperShortName", String.format("%s-%s", paperCode, paperName));
        }
        ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findParamByCourseVariantAndPeriodId(courseMarksheetData.getCourseVariantId(),
                courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId());

        marksheetCrossTabModelMap.put("offeredCredits", param.getCourseCredits());
        // The total becomes "A00" or "Z00" only when exactly two sub-types were absent or scored
        // zero. Otherwise it is the course's floored obtained marks, padded to three digits.
        if (absentCount == 2) {
            marksheetCrossTabModelMap.put("totalMarks", "A00");
        } else if (zeroCount == 2) {
            marksheetCrossTabModelMap.put("totalMarks", "Z00");
        } else {
            marksheetCrossTabModelMap.put("totalMarks", String.format("%03d", (int) Math.floor(courseMarksheetData.getObtainedMarks().doubleValue())));
        }
        marksheetCrossTabModelMap.put("obtainedGrade", courseMarksheetData.getGrade());
    }


    /**
     * A course matches only when both evaluation plan ids are non-null and equal, and the course
     * variant ids are also equal.
     */
    private boolean isMatchingEvaluation(CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        return (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null) &&
                courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) &&
                courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // The injector calls this to select this service. The match ignores case, so
        // "ku_subtype_level_marksheet" is accepted too.
        return templateCode.equalsIgnoreCase("KU_SUBTYPE_LEVEL_MARKSHEET");
    }

    /**
     * Maps an SGPA value to its result class.
     *
     * @param sgpa SGPA as text
     * @return the result class, or an empty string if the SGPA cannot be parsed or matches no class
     */
    private String examResultLogic(String sgpa) {
        // Text that is not a number returns an empty string at once. Parsed values pick the
        // highest band at or below them, so "5.7" gives "Higher Second Class" and "4.0" gives
        // "Average".
        double tempSgpa = 0;
        try {
            tempSgpa = sgpa != null ? Double.parseDouble(sgpa) : 0;
        } catch (NumberFormatException e) {
            return "";
        }
        Map.Entry<Double, String> en = gradeMap.floorEntry(tempSgpa);
        if (en != null) {
            return en.getValue();
        }
        return "";
    }

    /**
     * Returns true when the result DAO finds no ATKT events for this admission and period. A null
     * admission id sends an empty id set.
     */
    private boolean checkWhetherATKT(Long admissionId, Long periodId) {
        Set<Long> set = new HashSet<>();
        if (admissionId != null) {
            set.add(admissionId);
        }
        return examinationResultDAO.findAllATKTEvent(null, set, periodId).isEmpty();
    }

    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                      StudentMarksheetModel studentMarksheetModel) {
        // Not used by this template
    }

    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel,
                                   MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Not used by this template
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and removing all
     * non-ASCII then leaves the base letter, so "é" becomes "e". Null input returns null.
     */
    private String removeCourseSpecialCharacterIfExists(String value) {
        if (value != null) {
            return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        }
        return null;
    }
}
