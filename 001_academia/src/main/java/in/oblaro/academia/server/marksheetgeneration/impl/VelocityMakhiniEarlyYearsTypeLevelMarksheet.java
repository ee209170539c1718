/*
 * Builds an early-years report card for one student by filling a shared
 * MarksheetForOtherAndAcademicBothListModel. generalSetup copies identity fields, intake year,
 * birth date and the class teacher signature path, and attendanceSettings totals the student's
 * absences for the period. academicHierarchyIteration matches each course to its evaluation-plan
 * level tree and turns every level-three method into one row. It then picks a single level-one
 * name as the term and sorts that term's rows into numbered slots by course name. The term must be
 * chosen by typeNameSort before populateCourseDataList reads it back from the shared model.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.BatchService;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Selected through isResponsibleFor for one template code; it fills only the parts of the
 * marksheet this template prints and keeps no state between calls beyond its injected beans.
 */
@Service
public class VelocityMakhiniEarlyYearsTypeLevelMarksheet extends SchoolTypeLevelMarkSheetAbstractModel {

    @Lazy
    @Autowired
    private BatchService batchService;

    @Lazy
    @Autowired
    private AdmissionDAO admissionDAO;

    @Lazy
    @Autowired
    private CourseDAO courseDAO;

    @Lazy
    @Autowired
    private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;

    @Autowired
    @Lazy
    private FacultyDocumentDAO facultyDocumentDAO;

    /**
     * Key read from each row that findAllSignature returns, paired with the "path" key.
     */
    private static final String FACULTY_ID = "facultyId";

    /**
     * Directory prefix joined in front of a stored signature path to build the value set on the
     * student model.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Course names matched in populateCourseDataList's switch; a String switch uses equals, so the
     * course name must match exactly, including case.
     */
    private static final String MATHEMATICAL_ACTIVITIES = "Mathematical Activities";

    private static final String LANGUAGE_ACTIVITIES = "Language Activities";

    private static final String ENVIRONMENTAL_ACTIVITIES = "Environmental Activities";

    private static final String PSYCHOMOTOR_ART_AND_CRAFTS_ACTIVITIES = "Psychomotor Art and Crafts Activities";

    private static final String PSYCHOMOTOR_MUSIC_AND_MOVEMENT_ACTIVITIES = "Psychomotor music and movement Activities";

    private static final String PSYCHOMOTOR_OUTDOOR_ACTIVITIES = "Psychomotor outdoor activities";

    private static final String LANGUAGE_KISWAHILI = "Language Kiswahili";

    private static final String ISLAMIC_RELIGIOUS_EDUCATION = "ISLAMIC RELIGIOUS EDUCATION";

    private static final String CHRISTIAN_RELIGIOUS_EDUCATION = "CHRISTIAN RELIGIOUS EDUCATION";

    /**
     * Grade text shown when a method's absent/dash status is the ABSENT value.
     */
    private static final String ABSENT = "Absent";

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Case-insensitive match, so a null template code yields false rather than an exception.
        return "MAKINI_REPORT_CARD_EARLY_YEARS".equalsIgnoreCase(templateCode);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        // Runs before setClassTeacherSign, which reads whatever class teacher id completeReturn
        // holds at that point.
        setClassTeacherName(studentMarksheetModel, completeReturn);
        // A missing batch leaves the intake year unset instead of failing.
        Batch batch = batchService.findById(studentMarksheetModel.getBatchId());
        if (batch != null) {
            completeReturn.setInTakeYear(batch.getIntakeYear().getValue());
        }
        // Only the person is null-checked here, so an admission with a student must exist for this
        // admission id.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        if (admission.getStudent().getPerson() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        // Writes the signature path onto studentMarksheetModel, not onto completeReturn.
        setClassTeacherSign(studentMarksheetModel,completeReturn);
    }

    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());

        // Adds the absent count of every summary row for this admission and period; an empty list
        // gives 0.
        Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getAbsentRecords).sum();
        completeReturn.setNoOfDaysAbsent(totalSum);
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

        // Collects distinct level-one names; the capacity of 2 is only an initial size and the set
        // grows as needed.
        Set<String> typeNameSet = new HashSet<>(2);
        List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // A course pairs with a level-one model only when both evaluation plan ids are
                    // non-null and equal and the course variant ids are equal; the course's
                    // variant id must be non-null because equals is called on it.
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
                        // Walks level two, then level three, producing one row per level-three
                        // method; a level-one model with no methods below it adds neither rows nor
                        // its name.
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                typeNameSet.add(evaluationTypeMarksheetData.getLevelOnePrintName());
                                updateMethodLevelData(sortList, courseMarksheetData, evaluationTypeMarksheetData, evaluationMethodMarksheetData);
                            }
                        }
                    }
                }
            }
        }
        // Must run first: it stores the chosen term in the evaluation plan name that
        // populateCourseDataList reads back as termName.
        typeNameSort(completeReturn, typeNameSet);
        populateCourseDataList(completeReturn, sortList);
    }

    private void populateCourseDataList(MarksheetForOtherAndAcademicBothListModel completeReturn, List<MarksheetStudentLevelThreeModel> sortList) {

        // Term chosen by typeNameSort; if the name set was empty this is whatever value
        // completeReturn already held.
        String termName = completeReturn.getEvaluationPlanName();

        List<MarksheetStudentLevelThreeModel> mathsListModel = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> languageActivitiesModel = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> evnActivitiesModel = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> artAndCraftModel = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> musicAndMovementModel = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> outdoorActivitiesModel = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> languageKiswahili = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> islamicReligiusEduModel = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> ChrisReligiusEduModel = new ArrayList<>();

        for (MarksheetStudentLevelThreeModel model : sortList) {
            // Rows whose course name matches no case are dropped; a null course name would throw
            // NullPointerException from the String switch.
            switch (model.getPaperName()) {
                case MATHEMATICAL_ACTIVITIES -> {
                    // Keeps only rows from the chosen term, compared without case; for example,
                    // with term "Term 3", a "Term 1" row for Mathematical Activities is skipped.
                    if (StringUtils.equalsIgnoreCase(termName, model.getTypeName())) {
                        mathsListModel.add(model);
                    }
                }
                case LANGUAGE_ACTIVITIES -> {
                    if (StringUtils.equalsIgnoreCase(termName, model.getTypeName())) {
                        languageActivitiesModel.add(model);
                    }
                }
                case ENVIRONMENTAL_ACTIVITIES -> {
                    if (StringUtils.equalsIgnoreCase(termName, model.getTypeName())) {
                        evnActivitiesModel.add(model);
                    }
                }
                case PSYCHOMOTOR_ART_AND_CRAFTS_ACTIVITIES -> {
                    if (StringUtils.equalsIgnoreCase(termName, model.getTypeName())) {
                        artAndCraftModel.add(model);
                    }
                }
                case PSYCHOMOTOR_MUSIC_AND_MOVEMENT_ACTIVITIES -> {
                    if (StringUtils.equalsIgnoreCase(termName, model.getTypeName())) {
                        musicAndMovementModel.add(model);
                    }
                }
                case PSYCHOMOTOR_OUTDOOR_ACTIVITIES -> {
                    if (StringUtils.equalsIgnoreCase(termName, model.getTypeName())) {
                        outdoorActivitiesModel.add(model);
                    }
                }
                case LANGUAGE_KISWAHILI -> {
                    if (StringUtils.equalsIgnoreCase(termName, model.getTypeName())) {
                        languageKiswahili.add(model);
                    }
                }
                case ISLAMIC_RELIGIOUS_EDUCATION -> {
                    if (StringUtils.equalsIgnoreCase(termName, model.getTypeName())) {
                        islamicReligiusEduModel.add(model);
                    }
                }
                case CHRISTIAN_RELIGIOUS_EDUCATION -> {
                    if (StringUtils.equalsIgnoreCase(termName, model.getTypeName())) {
                        ChrisReligiusEduModel.add(model);
                    }
                }
            }
        }
        // Slots one to seven always receive a list, empty when no row matched that course.
        completeReturn.setPeriodOneData(mathsListModel);
        completeReturn.setPeriodTwoData(languageActivitiesModel);
        completeReturn.setPeriodThreeData(evnActivitiesModel);
        completeReturn.setPeriodFourData(artAndCraftModel);
        completeReturn.setPeriodFiveData(musicAndMovementModel);
        completeReturn.setPeriodSixData(outdoorActivitiesModel);
        completeReturn.setPeriodSevenData(languageKiswahili);
        // Only one religious list is written. If both are present, Christian goes to slot eight
        // and Islamic is dropped. If only Christian is present, it goes to slot eight. Otherwise
        // Islamic goes to slot nine, even when it is empty.
        if (!ChrisReligiusEduModel.isEmpty() && !islamicReligiusEduModel.isEmpty()) {
            completeReturn.setPeriodEightData(ChrisReligiusEduModel);
        } else if (!ChrisReligiusEduModel.isEmpty()) {
            completeReturn.setPeriodEightData(ChrisReligiusEduModel);
        } else {
            completeReturn.setPeriodNineData(islamicReligiusEduModel);
        }
    }

    /**
     * Builds one row combining course identity, the level-one name and one level-three method's
     * grade, and appends it to sortList in the order encountered.
     */
    private void updateMethodLevelData(List<MarksheetStudentLevelThreeModel> sortList, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        // The absent/dash status takes precedence over any grade. DASH gives "-", ABSENT gives
        // "Absent", and any other non-empty status leaves the grade unset.
        if (StringUtils.isNotEmpty(evaluationMethodMarksheetData.getAbsentDashStatus())) {
            if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                marksheetStudentLevelThreeModel.setMethodGrade("-");
            } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                marksheetStudentLevelThreeModel.setMethodGrade(ABSENT);
            }
        } else if ((StringUtils.isEmpty(evaluationMethodMarksheetData.getAbsentDashStatus()) && (StringUtils.isNotEmpty(evaluationMethodMarksheetData.getMaxMarksOrGrade())))) {
            marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getGrade());
        }
        // populateCourseDataList compares this name to the chosen term to filter rows.
        marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
        marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
        marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

        sortList.add(marksheetStudentLevelThreeModel);
    }

    /**
     * Sorts the level-one names in case-sensitive String order and picks the third when there are
     * at least three, the second when there are two, and the only one otherwise. For example,
     * {"Term 1","Term 2","Term 3","Term 4"} gives "Term 3", and {"Term 1","Term 2"} gives "Term
     * 2". An empty set leaves the evaluation plan name unchanged.
     */
    public void typeNameSort(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
        List<String> sortedList = typeNameSet.stream().sorted(Comparator.comparing(n -> n.toString())).collect(Collectors.toList());
        if (!sortedList.isEmpty()) {
            if (sortedList.size() >= 3) {
                completeReturn.setEvaluationPlanName(sortedList.get(2));
            } else if (sortedList.size() >= 2) {
                completeReturn.setEvaluationPlanName(sortedList.get(1));
            } else {
                completeReturn.setEvaluationPlanName(sortedList.get(0));
            }
        }
    }

    /**
     * Intentionally empty, so this template adds no class teacher remark.
     */
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
    }

    private void setClassTeacherSign(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Wraps the one class teacher id in a set, as the signature query takes a set of faculty
        // ids.
        Set<Long> facultyIds = new HashSet<>();
        facultyIds.add(completeReturn.getClassTeacherId());
        Map<Long, String> signaturePath = new HashMap<>();
        if (!facultyIds.isEmpty()) {
            // Each row must hold the faculty id as a Long and the path as a String, or the casts
            // fail; if a faculty appears twice, the later row's path replaces the earlier one.
            List<Map> list = facultyDocumentDAO.findAllSignature(facultyIds);
            for (Map signature : list) {
                signaturePath.put(((Long) signature.get(FACULTY_ID)), ((String) signature.get("path")));
            }
        }
        // The value is set only when a non-null path exists for the class teacher. For example,
        // baseDir "/docs" and path "sign/12.png" give "/docs/sign/12.png" on Unix. Without a
        // match, the student model's version is left as it was.
        if (signaturePath.containsKey(completeReturn.getClassTeacherId())) {
            if (signaturePath.get(completeReturn.getClassTeacherId()) != null)
                studentMarksheetModel.setVersion(baseDir + File.separatorChar + signaturePath.get(completeReturn.getClassTeacherId()));
        }

    }
}
