/*
 * Builds the data behind a grade 4 to 9 report card for one student: general details, one flat row
 * of marks per course, staff remarks and a count of absent days. The academic pass walks each
 * course's evaluation tree (plan, then level one, then level two) against the level-wise records
 * handed in. For each match it copies marks, weightages, absent/dash labels and remarks into a
 * per-course map under fixed keys such as midTerm1EffectiveMarks or endTerm3Remark. Across all
 * courses it remembers the last print name found for each of five term stages, and the latest
 * stage filled becomes the report's level value and evaluation plan name. That choice then decides
 * which per-course remark is copied to typeRemark and which plan name is sent when fetching staff
 * remarks, so level selection must finish before both.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Velocity Report card for Grade 4 to 9
 */
@Service
public class VelocityGrade4To9MakiniNewReportCardModelImpl
        extends SchoolTypeLevelMarkSheetAbstractModel {

    /**
     * Key under which a course row receives the remark of the stage chosen as the report's level
     * value; only setSubTypeRemark writes it.
     */
    private static final String TYPE_REMARK = "typeRemark";

    /**
     * Key for the generic remark, filled only from level-two nodes under a Term 3 or Cycle 3
     * level-one node.
     */
    private static final String GENERIC_REMARK = "genericRemark";

    public static final String FACULTY_NAME = "facultyName";

    public static final String PERIOD_ID = "periodId";

    public static final String SECTION_ID = "sectionId";

    public static final String COURSE_VARIANT_ID = "courseVariantId";

    /**
     * Key for the course title in each row: the parent course name when one exists, otherwise the
     * course's own name.
     */
    private static final String PAPER_NAME = "paperName";

    /**
     * Key for the faculty string looked up per matching record through
     * findFacultiesForMarksheetByCourseVariantId.
     */
    private static final String TEACHER_NAME = "teacherName";

    /**
     * Named logger that receives every info line written here: the chosen level value, the fetched
     * remarks and the absent-day total.
     */
    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    /**
     * Injected lazily; within this class it is read only in generalSetup, to reach the student's
     * academy location.
     */
    @Lazy
    @Autowired
    private AdmissionDAO admissionDAO;

    @Lazy
    @Autowired
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    /**
     * Injected lazily; within this class it is read only in generalSetup, to reach the batch and
     * its intake year.
     */
    @Lazy
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Lazy
    @Autowired
    private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn
                            , StudentMarksheetModel studentMarksheetModel) {

        // Precondition: both lookups return a record, because the admission's academy location and
        // the configuration's batch are read without a null check.
        Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());


        // Student identity, program, batch and publish date are copied straight from the incoming
        // marksheet model; only the institute and intake year come from the lookups.
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        // The version string is fixed for this template.
        completeReturn.setVersion("1.0");
        // Intake year is optional on a batch; when it is absent the intake-year field of the
        // result is left untouched.
        if(periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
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

        // Holds one map per course, in the order getCourseMarksheetModels yields them; maps for
        // courses that matched nothing are pruned after the remarks are set.
        List<Map<String, Object>> sortPlanList = new ArrayList<>();

        // Print names of the five term stages, in order Term 1 mid, Term 1 end, Term 2 mid, Term 2
        // end and Term 3 end. They are not reset per course, so each ends up holding the value
        // from the last course in which that stage matched.
        String subTypeOnePrintName = null;
        String subtypeTwoPrintName = null ;
        String subTypeThreePrintName = null;
        String subTypeFourPrintName = null;
        String subTypeFivePrintName = null;

        // Level-two evaluation names paired with the print names above; the pair for the latest
        // stage found becomes the report's evaluation plan name.
        String evaluationOneName = null;
        String evaluationTwoName = null;
        String evaluationThreeName = null;
        String evaluationFourName = null;
        String evaluationFiveName = null;

        String midTerm1Remark = null;
        String endTerm1Remark = null;
        Boolean flag = false;

        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            flag = false;
            // Insertion-ordered, so keys keep the order in which they were first written; a later
            // put for the same key replaces the value but not the position.
            Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<>();

            // Only EvaluationPlanLevelWiseMarksheetModel entries take part; each carries a plan
            // id, a level-one id, a level-two id and a course variant, which are matched against
            // the course tree step by step.
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;

                    // First gate: the record's plan id must equal the course's; a null plan id on
                    // either side never matches.
                    if ((courseMarksheetData.getEvaluationPlanId() != null)
                            && (evaluationSubTypeMarksheetData.getEvaluationPlanId() != null)
                            && (courseMarksheetData.getEvaluationPlanId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanId()))) {
                        // The course variant must match as well, so two variants sharing one plan
                        // do not pick up each other's records.
                        if(courseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())){

                            // Reorders the course's level-one list in place by trimmed level-one
                            // name before it is walked. Because this sits inside the loop over
                            // records, it runs again for each matching record.
                            this.sortTypeLevelListByName(courseMarksheetData);

                            // The faculty string is fetched once per matching record and written
                            // into every row that record fills.
                            String facultyName = this.findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(),
                                    courseMarksheetData.getPeriodId(),courseMarksheetData.getSectionId());

                            // Second gate: the level-one node must carry the record's level-one
                            // id, and neither id may be null.
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeCourseMarksheetData : courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                if ((evaluationTypeCourseMarksheetData.getEvaluationPlanOneId() != null)
                                        && (evaluationSubTypeMarksheetData.getEvaluationPlanOneId() != null)
                                        && (evaluationTypeCourseMarksheetData.getEvaluationPlanOneId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanOneId()))) {
                                    // The level-one node's course variant must also equal the
                                    // record's.
                                    if(evaluationTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())){

                                        // Sorts this level-one node's children in place by trimmed
                                        // level-two name before they are walked.
                                        this.sortSubTypeListByPrintName(evaluationTypeCourseMarksheetData);

                                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData : evaluationTypeCourseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                            // Third gate: the level-two node must carry the
                                            // record's level-two id and course variant; values are
                                            // copied into the row only past this point.
                                            if ((evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId() != null)
                                                    && (evaluationSubTypeMarksheetData.getEvaluationPlanTwoId() != null)
                                                    && (evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId()))) {
                                                if(evaluationSubTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId())){

                                                   // Sorts the level-two node's own children in place
                                                   // by trimmed level-three name.
                                                   this.sortMethodListByPrintName(evaluationSubTypeCourseMarksheetData);

                                                    // Absent/dash labels for the course, the level-one
                                                    // node and the level-two node. Each is "PRESENT"
                                                    // when no status is set, "-" for the dash value and
                                                    // "Absent" for anything else.
                                                    String planAbsentStatus = planAbsentStatus(courseMarksheetData.getAbsentDashStatus());
                                                    String typeAbsentDashStatus = typeAbsentStatus(evaluationTypeCourseMarksheetData.getAbsentDashStatus());
                                                   String subTypeAbsentDashStatus = subTypeAbsentStatus(evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());

                                                    // Stages are recognised by print name compared
                                                    // ignoring case, so a node with any other name falls
                                                    // through every branch, and only the course-level
                                                    // keys are written for it.
                                                    String typePrintName = evaluationTypeCourseMarksheetData.getLevelOnePrintName();
                                                    String subTypePrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();

                                                    if (typePrintName.equalsIgnoreCase("Term 1")
                                                            || typePrintName.equalsIgnoreCase("Cycle 1")) {
                                                        // Term 1 mid-term fills the midTerm1 keys and
                                                        // records stage one's print name and level-two name
                                                        // for level selection.
                                                        if (subTypePrintName.equalsIgnoreCase("Term 1 - Mid Term Assessment")) {
                                                            marksheetCrossTabModelMap.put("midTerm1PrintName",evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName());
                                                            marksheetCrossTabModelMap.put("midTerm1EffectiveMarks",evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                            marksheetCrossTabModelMap.put("midTerm1Weightage",evaluationSubTypeCourseMarksheetData.getSubTypeLevelWeightage());
                                                            marksheetCrossTabModelMap.put("midTerm1AbsentDashStatus",subTypeAbsentDashStatus);

                                                            // Stored in the method-wide variable, so a later
                                                            // course with the same stage overwrites it.
                                                            subTypeOnePrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                                            evaluationOneName = evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoName();
                                                            marksheetCrossTabModelMap.put("midTerm1Remark",evaluationSubTypeCourseMarksheetData.getRemark());

                                                        } else if (subTypePrintName.equalsIgnoreCase("Term 1 - End Term Assessment")) {
                                                            // Term 1 end-term fills the endTerm1 keys and
                                                            // records stage two.
                                                            marksheetCrossTabModelMap.put("endTerm1PrintName",evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName());
                                                            marksheetCrossTabModelMap.put("endTerm1EffectiveMarks",evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                            marksheetCrossTabModelMap.put("endTerm1Weightage",evaluationSubTypeCourseMarksheetData.getSubTypeLevelWeightage());
                                                            marksheetCrossTabModelMap.put("endTerm1AbsentDashStatus",subTypeAbsentDashStatus);


                                                            subtypeTwoPrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                                            evaluationTwoName = evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoName();
                                                            marksheetCrossTabModelMap.put("endTerm1Remark",evaluationSubTypeCourseMarksheetData.getRemark());

                                                        }

                                                        // Level-one totals are written for every matching
                                                        // level-two node of Term 1. The mid-term and
                                                        // end-term records therefore put the same values
                                                        // under the same keys, and the last write stands.
                                                        marksheetCrossTabModelMap.put("termOnePrintName",evaluationTypeCourseMarksheetData.getLevelOnePrintName());
                                                        marksheetCrossTabModelMap.put("termOneEffectiveMarks",evaluationTypeCourseMarksheetData.getEffectiveMarks());
                                                        marksheetCrossTabModelMap.put("termOneWeightage",evaluationTypeCourseMarksheetData.getTypeLevelWeightage());
                                                        marksheetCrossTabModelMap.put("termOneAbsentDashStatus",typeAbsentDashStatus);

                                                    } else if (typePrintName.equalsIgnoreCase("Term 2")
                                                            || typePrintName.equalsIgnoreCase("Cycle 2")) {

                                                        // Term 2 mid-term fills the midTerm2 keys and
                                                        // records stage three.
                                                        if (subTypePrintName.equalsIgnoreCase("Term 2 - Mid Term Assessment")) {
                                                            marksheetCrossTabModelMap.put("midTerm2PrintName",evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName());
                                                            marksheetCrossTabModelMap.put("midTerm2EffectiveMarks",evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                            marksheetCrossTabModelMap.put("midTerm2Weightage",evaluationSubTypeCourseMarksheetData.getSubTypeLevelWeightage());
                                                            marksheetCrossTabModelMap.put("midTerm2AbsentDashStatus",subTypeAbsentDashStatus);

                                                            subTypeThreePrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                                            evaluationThreeName = evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoName();
                                                            marksheetCrossTabModelMap.put("midTerm2Remark",evaluationSubTypeCourseMarksheetData.getRemark());

                                                        }else if (subTypePrintName.equalsIgnoreCase("Term 2 - End Term Assessment")) {
                                                            // Term 2 end-term fills the endTerm2 keys and
                                                            // records stage four.
                                                            marksheetCrossTabModelMap.put("endTerm2PrintName",evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName());
                                                            marksheetCrossTabModelMap.put("endTerm2EffectiveMarks",evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                            marksheetCrossTabModelMap.put("endTerm2Weightage",evaluationSubTypeCourseMarksheetData.getSubTypeLevelWeightage());
                                                            marksheetCrossTabModelMap.put("endTerm2AbsentDashStatus",subTypeAbsentDashStatus);


                                                            subTypeFourPrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                                            evaluationFourName = evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoName();
                                                            marksheetCrossTabModelMap.put("endTerm2Remark",evaluationSubTypeCourseMarksheetData.getRemark());
                                                        }
                                                        // Term 2 totals follow the same rule as Term 1: they
                                                        // are rewritten for each matching level-two node.
                                                        marksheetCrossTabModelMap.put("termTwoPrintName",evaluationTypeCourseMarksheetData.getLevelOnePrintName());
                                                        marksheetCrossTabModelMap.put("termTwoEffectiveMarks",evaluationTypeCourseMarksheetData.getEffectiveMarks());
                                                        marksheetCrossTabModelMap.put("termTwoWeightage",evaluationTypeCourseMarksheetData.getTypeLevelWeightage());
                                                        marksheetCrossTabModelMap.put("termTwoAbsentDashStatus",typeAbsentDashStatus);

                                                    }
                                                    else if(typePrintName.equalsIgnoreCase("Term 3")
                                                                    || typePrintName.equalsIgnoreCase("Cycle 3")){
                                                        // Term 3 has only an end-term stage. Any other
                                                        // level-two node under Term 3 still writes the
                                                        // term-three totals and the generic remark.
                                                        if (subTypePrintName.equalsIgnoreCase("Term 3 - End Term Assessment")){
                                                            marksheetCrossTabModelMap.put("endTerm3PrintName",evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName());
                                                            marksheetCrossTabModelMap.put("endTerm3EffectiveMarks",evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                            marksheetCrossTabModelMap.put("endTerm3Weightage",evaluationSubTypeCourseMarksheetData.getSubTypeLevelWeightage());
                                                            marksheetCrossTabModelMap.put("endTerm3AbsentDashStatus",subTypeAbsentDashStatus);

                                                            // Records stage five, which outranks all other
                                                            // stages in level selection.
                                                            subTypeFivePrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                                            evaluationFiveName = evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoName();
                                                            marksheetCrossTabModelMap.put("endTerm3Remark",evaluationSubTypeCourseMarksheetData.getRemark());
                                                        }

                                                        marksheetCrossTabModelMap.put("termThreePrintName",evaluationTypeCourseMarksheetData.getLevelOnePrintName());
                                                        marksheetCrossTabModelMap.put("termThreeEffectiveMarks",evaluationTypeCourseMarksheetData.getEffectiveMarks());
                                                        marksheetCrossTabModelMap.put("termThreeWeightage",evaluationTypeCourseMarksheetData.getTypeLevelWeightage());
                                                        marksheetCrossTabModelMap.put("termThreeAbsentDashStatus",typeAbsentDashStatus);
                                                        // With several Term 3 or Cycle 3 matches for one
                                                        // course, the generic remark from the last one stays
                                                        // in the row.
                                                        marksheetCrossTabModelMap.put(GENERIC_REMARK,evaluationSubTypeCourseMarksheetData.getGenericRemark());
                                                    }

                                                    // Course-level values are rewritten on every match,
                                                    // whatever the stage. A course with at least one
                                                    // matched level-two node therefore always carries
                                                    // its effective marks, status, short name, paper
                                                    // name and teacher.
                                                    marksheetCrossTabModelMap.put("courseEffectiveMarks",courseMarksheetData.getEffectiveMarks());
                                                    marksheetCrossTabModelMap.put("courseAbsentDashStatus",planAbsentStatus);
                                                    marksheetCrossTabModelMap.put("paperShortName",courseMarksheetData.getCourseShortName());

                                                    // The parent course name takes priority, so child
                                                    // courses print under their parent's title.
                                                    if(courseMarksheetData.getParentCourseName() != null) {
                                                        marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getParentCourseName());
                                                    }else{
                                                        marksheetCrossTabModelMap.put(PAPER_NAME,courseMarksheetData.getCourseName());
                                                    }

                                                    marksheetCrossTabModelMap.put(TEACHER_NAME, facultyName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // Every course adds a map, even one that matched nothing; empty maps stay in the list
            // until the pruning loop below.
            sortPlanList.add(marksheetCrossTabModelMap);
        }

        // The latest stage wins, in the order Term 3 end, Term 2 end, Term 2 mid, Term 1 end, Term
        // 1 mid. Example: course A matched Term 1 mid and end, and course B matched Term 2 mid.
        // Stage three is set while stages four and five are null, so the level value becomes B's
        // Term 2 mid print name. If nothing matched, both fields are set to null.
        if(subTypeFivePrintName != null) {
            completeReturn.setLevelValue(subTypeFivePrintName);
            completeReturn.setEvaluationPlanName(evaluationFiveName);
        }else {
            if (subTypeFourPrintName != null) {
                completeReturn.setLevelValue(subTypeFourPrintName);
                completeReturn.setEvaluationPlanName(evaluationFourName);
            } else {
                if (subTypeThreePrintName != null) {
                    completeReturn.setLevelValue(subTypeThreePrintName);
                    completeReturn.setEvaluationPlanName(evaluationThreeName);
                } else {
                    if (subtypeTwoPrintName != null) {
                        completeReturn.setLevelValue(subtypeTwoPrintName);
                        completeReturn.setEvaluationPlanName(evaluationTwoName);
                    } else {
                        completeReturn.setLevelValue(subTypeOnePrintName);
                        completeReturn.setEvaluationPlanName(evaluationOneName);
                    }
                }
            }
        }

        // Logs the chosen stage print name, which may be null when no stage matched.
        JOB_LOGGER.info("Term Value : "+completeReturn.getLevelValue());

        // Must run after the level value is chosen, since it compares each row's stage print names
        // against it.
        this.setSubTypeRemark(completeReturn,sortPlanList);

        // LinkedHashMap extends HashMap, so the empty per-course maps built above pass the
        // instanceof test and are removed through the iterator. Removing them this way avoids a
        // ConcurrentModificationException.
        for (Iterator<Map<String, Object>> iterator = sortPlanList.iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            if (item instanceof HashMap && ((HashMap) item).isEmpty()) {
                iterator.remove();
            }
        }

        // Reorders the student's course list in place by short name. The rows already in
        // sortPlanList keep the order in which the courses were walked.
        this.sortCourseListByCourseShortName(studentMarksheetModel);

        // Reads the evaluation plan name set during level selection, so it must come after it.
        this.classTeacherRemark(completeReturn,studentMarksheetModel);

        completeReturn.setMarksheetCrossTabModels(sortPlanList);

    }

    /**
     * For each non-empty row, copies into typeRemark the remark of the stage whose print name
     * equals the report's level value, checking Term 1 mid through Term 3 end and taking the first
     * match. In the example above, course B's row gets midTerm2Remark, while course A's row has no
     * Term 2 mid print name and gets no typeRemark. Nothing is written when the level value is
     * null.
     */
    public void setSubTypeRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                 List<Map<String, Object>> sortPlanList){
        for (Map<String, Object> marksheetDataMap : sortPlanList) {
            // The level value is read from the result model, so this method works only after
            // academicHierarchyIteration has set it.
            String levelValue = completeReturn.getLevelValue();
            if (levelValue != null && (marksheetDataMap != null) && (!marksheetDataMap.isEmpty())) {
                if (levelValue.equals(marksheetDataMap.get("midTerm1PrintName"))){
                    marksheetDataMap.put(TYPE_REMARK,marksheetDataMap.get("midTerm1Remark"));
                }
                else if (levelValue.equals(marksheetDataMap.get("endTerm1PrintName"))){
                    marksheetDataMap.put(TYPE_REMARK,marksheetDataMap.get("endTerm1Remark"));
                }
                else if (levelValue.equals(marksheetDataMap.get("midTerm2PrintName"))){
                    marksheetDataMap.put(TYPE_REMARK,marksheetDataMap.get("midTerm2Remark"));
                }
                else if (levelValue.equals(marksheetDataMap.get("endTerm2PrintName"))){
                    marksheetDataMap.put(TYPE_REMARK,marksheetDataMap.get("endTerm2Remark"));
                }
                else if(levelValue.equals(marksheetDataMap.get("endTerm3PrintName"))){
                    marksheetDataMap.put(TYPE_REMARK,marksheetDataMap.get("endTerm3Remark"));
                }
            }
        }
    }

    /**
     * Maps a stored absent/dash status to the label printed for a course: null gives "PRESENT",
     * the DASH value in any case gives "-", and any other value gives "Absent".
     */
    private String planAbsentStatus(String absentDashStatus) {
        if (absentDashStatus == null) {
            return "PRESENT";
        }
        if (AbsentDashStatusEnum.DASH.toValue().equalsIgnoreCase(absentDashStatus)) {
            return "-";
        }
        return "Absent";
    }

    /**
     * Same mapping as planAbsentStatus, used for level-two nodes.
     */
    private String subTypeAbsentStatus(String absentDashStatus) {
        if (absentDashStatus == null) {
            return "PRESENT";
        }
        if (AbsentDashStatusEnum.DASH.toValue().equalsIgnoreCase(absentDashStatus)) {
            return "-";
        }
        return "Absent";
    }

    /**
     * Same mapping as planAbsentStatus, used for level-one nodes.
     */
    private String typeAbsentStatus(String absentDashStatus) {
        if (absentDashStatus == null) {
            return "PRESENT";
        }
        if (AbsentDashStatusEnum.DASH.toValue().equalsIgnoreCase(absentDashStatus)) {
            return "-";
        }
        return "Absent";
    }

    private void classTeacherRemark(MarksheetForOtherAndAcademicBothListModel model,
                                    StudentMarksheetModel studentMarksheetModel) {
        // Fetches staff remarks by admission, batch, period and level name, with null as the
        // fourth argument. The evaluation plan name chosen earlier is passed only when the level
        // name is set and does not equal EvaluationLevelEnum.EVALUATION_PLAN; otherwise null is
        // passed.
        List<NameValueModel> remarkModels = this.classTeacherStudentRemarkDAO.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(),
                studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId(), null, studentMarksheetModel.getLevelName(),
                (studentMarksheetModel.getLevelName() != null && !studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN))
                        ? model.getEvaluationPlanName() : null);
        this.setClassTeacherRemarks(model, remarkModels);
    }

    private void setClassTeacherRemarks(MarksheetForOtherAndAcademicBothListModel model,
                                        List<NameValueModel> remarkModels) {
        // Routes each remark to one field by matching its second value to a user type code. When
        // two remarks share a type, the later one overwrites the earlier.
        for (NameValueModel nameValueModel : remarkModels) {
            // Remarks whose code matches none of the six types set no field, but they remain in
            // the full list stored below.
            if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setClassTeacherRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setDeputyPrincipalRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setPrincipalRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.GRADE_CONTROLLER.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setGradeControllerRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.GRADE_HEAD.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setGradeHeadRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.MENTOR.getCodeName().equals(nameValueModel.getSecondValue())) {
                model.setMentorRemark(nameValueModel.getValue());
            }
        }
        // The whole fetched list is kept on the model alongside the per-role fields.
        model.setRemarkList(remarkModels);
        JOB_LOGGER.info("Class teacher Remark : "+remarkModels);
    }

    //---------------------------------------------------------- Sort Start --------------------------------------------------------------------------------

    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) { //Order By Type Level List

        // Puts null names first, then orders trimmed names with String.compareTo, which is
        // case-sensitive and compares character by character, so "Term 10" sorts before "Term 2".
        // The list is sorted in place, and a null or empty list is left alone.
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
                && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null)
                    return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                return 0;
            });
        }
    }

    private void sortSubTypeListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) { //Order By Sub Type Level List

        // Same ordering as the level-one sort, keyed on the level-two name of each child.
        if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
                && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null)
                    return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
                return 0;
            });
        }
    }

    private void sortMethodListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) { //Order By Method List By Print Name

        // Same ordering, keyed on the level-three name of each child.
        if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
                && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null)
                    return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
                return 0;
            });
        }
    }

    private void sortCourseListByCourseShortName(StudentMarksheetModel studentMarksheetModel) {
        // Same null-first, trimmed, case-sensitive ordering, applied to course short names on the
        // student's own course list.
        if (studentMarksheetModel.getCourseMarksheetModels() != null && !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
            studentMarksheetModel.getCourseMarksheetModels().sort((object1, object2) -> {
                if (object1.getCourseShortName() != null && object2.getCourseShortName() == null) {
                    return 1;
                } else if (object1.getCourseShortName() == null && object2.getCourseShortName() != null) {
                    return -1;
                } else if (object1.getCourseShortName() != null && object2.getCourseShortName() != null)
                    return object1.getCourseShortName().trim().compareTo(object2.getCourseShortName().trim());
                return 0;
            });
        }
    }

    //------------------------------------------------------------ Sort End --------------------------------------------------------------------------------
    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                      StudentMarksheetModel studentMarksheetModel) {

    }

    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel
            , MarksheetForOtherAndAcademicBothListModel completeReturn) {

        // Sums the absent records of every attendance summary for the admission and period; an
        // empty list gives zero.
        List<AttendanceSummary> attendanceSummary = this.studentProgramAttendanceDetailDAO.findAttendanceForMarksheet( studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());

        Long totalSum = attendanceSummary.stream()
                .mapToLong(AttendanceSummary::getAbsentRecords)
                .sum();

        // Stored as the absent-day count even though the value is a sum of absent records from the
        // summaries.
        completeReturn.setNoOfDaysAbsent(totalSum);
        JOB_LOGGER.info("No. of Day Absent [Attendance]  : "+completeReturn.getNoOfDaysAbsent());
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Returns true only for this one template code, compared ignoring case.
        return templateCode.equalsIgnoreCase("MAKINI_GRADE_4TO9_NEW_REPORT_CARD");
    }
}
