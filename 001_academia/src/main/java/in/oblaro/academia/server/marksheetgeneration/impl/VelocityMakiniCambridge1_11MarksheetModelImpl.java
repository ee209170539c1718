/*
 * Builds the data model for the report card whose template code is
 * MAKINI_CAMBRIDGE_YEAR_1To11_REPORT_CARD, for one student. generalSetup fills the header from the
 * student model, the admission and the period configuration. academicHierarchyIteration walks each
 * course's evaluation tree (type, sub type, method) and flattens it into one map of fixed keys per
 * course for the Mid Term and End Term columns. It then picks the level value and plan name, which
 * the remark lookup needs, and loads staff remarks. attendanceSettings adds the count of absent
 * days.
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
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;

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

/***
 * Marksheet Implementation for the Hierarchy identified in the hashmap data model as
 *  - Course > Evaluation Type > Evaluation Sub Type > Assessment Methods.
 */
@Service
public class VelocityMakiniCambridge1_11MarksheetModelImpl extends SchoolTypeLevelMarkSheetAbstractModel {


    /**
     * Keys for the remark entries in each per-course map; the type, sub type and generic remarks
     * are written under these names in academicHierarchyIteration.
     */
    private static final String TYPE_REMARK = "typeRemark";
    private static final String GENERIC_REMARK = "genericRemark";

    public static final String FACULTY_NAME = "facultyName";

    public static final String PERIOD_ID = "periodId";

    public static final String SECTION_ID = "sectionId";

    public static final String COURSE_VARIANT_ID = "courseVariantId";

    /**
     * Key under which each course map holds the printed paper name, which is the parent course
     * name when there is one, else the course name.
     */
    private static final String PAPER_NAME = "paperName";

    private static final String TEACHER_NAME = "teacherName";

    private static final String SUB_TYPE_REMARK = "subTypeRemark";

    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    @Lazy
    @Autowired
    public ReportTemplateServiceImpl reportTemplateService;
    @Lazy
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Lazy
    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    @Lazy
    @Autowired
    private AdmissionDAO admissionDAO;

    @Lazy
    @Autowired
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

    @Lazy
    @Autowired
    public ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
    @Lazy
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Lazy
    @Autowired
    private SectionDAO sectionDAO;

    @Lazy
    @Autowired
    public ExaminationResultDAO examinationResultDAO;

    @Lazy
    @Autowired
    private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;







    /**
     * Copies identity fields from the student model into the return model, and adds the
     * institute's display name from the admission's academy location. The admission and the period
     * configuration are both loaded by id, so each call makes two lookups before any field is set.
     * The version is always written as "1.0".
     */
    @Override
    public void generalSetup(
            MarksheetForOtherAndAcademicBothListModel completeReturn,
            StudentMarksheetModel studentMarksheetModel) {

        // The admission is loaded with all person details only to read the academy location's
        // display name below.
        Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());

        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setVersion("1.0");
        // Intake year is optional on the batch; when it is absent, setInTakeYear is not called and
        // the return model keeps whatever it already held.
        if (periodConfiguration.getBatch().getIntakeYear() != null){
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }

    }





    /**
     * Builds one LinkedHashMap per course by matching the course's own evaluation tree against the
     * EvaluationPlanLevelWiseMarksheetModel entries in objects. A course node counts only when its
     * plan id and course variant id both equal the entry's ids. The same rule applies at type
     * level (plan one id) and sub type level (plan two id). Values land under fixed keys such as
     * F1MethodObtainedMarks or EOTMethodMaxMarks, so the template gets a flat row per course. Of
     * the other parameters, only completeReturn, studentMarksheetModel and objects are read.
     */
    @Override
    public void academicHierarchyIteration(
            MarksheetForOtherAndAcademicBothListModel completeReturn,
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
            Set<Object> notAvailableObjectsInMarksheet){


        // Collects one map per course in the sorted course order; maps left empty are removed
        // before the list is set on completeReturn.
        List<Map<String, Object>> sortPlanList = new ArrayList<>();
        List<Map<String, Object>> nonPromotionalCourseModels = new ArrayList<>();

        // These four names are declared outside the course loop, so across all courses the last
        // value written wins. After the loop they choose the level value and plan name, with End
        // Term taking precedence over Mid Term.
        String subTypeOnePrintName = null;
        String subTypeTwoPrintName = null;
        String subTypeOneName = null;
        String subTypeTwoName = null;

        //Course Level Iteration
        this.sortCourseListByCourseShortName(studentMarksheetModel);

        // Reset to false for each course, and set once an End Term sub type is reached; it decides
        // whether a Mid Term remark may still be written for the course.
        Boolean flag = false;

        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()){
            flag = false;
            // A fresh insertion-ordered map for each course; it is added to sortPlanList even when
            // no evaluation entry matches, and is then dropped by the empty-map pass after the
            // loop.
            Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<>();
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

            // Only EvaluationPlanLevelWiseMarksheetModel entries take part; other object types in
            // the list are skipped without effect.
            for (Object object : objects){

                //Evaluation Plan Iteration
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel){
                    EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;

                    // Both plan ids must be non-null before they are compared. The course variant
                    // id must match too, so two courses sharing a plan do not pick up each other's
                    // entries.
                    if ((courseMarksheetData.getEvaluationPlanId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanId() != null) && (courseMarksheetData.getEvaluationPlanId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId()))){


                        // Sorts the course's type-level list in place by trimmed plan one name,
                        // with null names first; it runs again for every matching entry.
                        this.sortTypeLevelListByName(courseMarksheetData);
                        // The faculty name is fetched once per matching entry and written to every
                        // row of that course under teacherName.
                        String facultyName = this.findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId());

                        //Evaluation Type Iteration
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeCourseMarksheetData : courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()){

                            // Type-level match: the course's type node is used only when its plan
                            // one id and course variant id equal those of the current entry.
                            if ((evaluationTypeCourseMarksheetData.getEvaluationPlanOneId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanOneId() != null) && (evaluationTypeCourseMarksheetData.getEvaluationPlanOneId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanOneId()) && evaluationTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId()))){

                                // Orders the sub types by trimmed plan two name, nulls first. This
                                // order decides whether Mid Term or End Term is reached first,
                                // which matters for the remark rule below.
                                this.sortSubTypeListByPrintName(evaluationTypeCourseMarksheetData);

                                //Evaluation Sub Type Iteration (Mid Term and End Term)
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeCourseMarksheetData : evaluationTypeCourseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()){

                                    // Sub types are told apart by this print name, matched
                                    // case-insensitively against "MID TERM" and "END TERM"; any
                                    // other name fills only the type-level keys.
                                    String subTypePrintName = evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName();
                                    // Orders the method list by trimmed plan three name, nulls
                                    // first, before the loop below walks it.
                                    this.sortMethodListByPrintName(evaluationSubTypeCourseMarksheetData);

                                    //Assessment Method (F1, F2, F3, F4 and EOT) Iteration
                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeCourseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()){

                                        // The sub-type match is tested inside the method loop, but
                                        // it looks only at the sub type. When it holds, every
                                        // method under that sub type is written; when it fails,
                                        // none are.
                                        if ((evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId() != null && evaluationSubTypeMarksheetData.getEvaluationPlanTwoId() != null) && (evaluationSubTypeCourseMarksheetData.getEvaluationPlanTwoId().equals(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId()) && evaluationSubTypeCourseMarksheetData.getCourseVariantId().equals(evaluationSubTypeMarksheetData.getCourseVariantId()))){

                                            // All three statuses map the same way: null becomes
                                            // "PRESENT", the DASH enum value (any case) becomes
                                            // "-", and any other value becomes "Absent".
                                            String absentStatus = this.determineAbsentStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                            String subTypeAbsentDashStatus = this.subTypeAbsentStatus(evaluationSubTypeCourseMarksheetData.getAbsentDashStatus());
                                            String typeAbsentDashStatus = this.typeAbsentStatus(evaluationTypeCourseMarksheetData.getAbsentDashStatus());
                                            String methodPrintName = evaluationMethodMarksheetData.getLevelThreePrintName();

                                            //Mid Term
                                            if (subTypePrintName.equalsIgnoreCase("MID TERM")){

                                                if (methodPrintName.equalsIgnoreCase("F1")){
                                                    marksheetCrossTabModelMap.put("F1MethodName", evaluationMethodMarksheetData.getLevelThreePrintName());
                                                    marksheetCrossTabModelMap.put("F1MethodMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                    marksheetCrossTabModelMap.put("F1MethodObtainedMarks", evaluationMethodMarksheetData.getEffectiveMarks());
                                                    marksheetCrossTabModelMap.put("F1AbsentDashStatus", absentStatus);

                                                } else if (methodPrintName.equalsIgnoreCase("F2")){//ifmethod is F2
                                                    marksheetCrossTabModelMap.put("F2MethodName", evaluationMethodMarksheetData.getLevelThreePrintName());
                                                    marksheetCrossTabModelMap.put("F2MethodMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                    marksheetCrossTabModelMap.put("F2MethodObtainedMarks", evaluationMethodMarksheetData.getEffectiveMarks());
                                                    marksheetCrossTabModelMap.put("F2AbsentDashStatus", absentStatus);

                                                }else if (methodPrintName.equalsIgnoreCase("F3")){//ifmethod is F3
                                                    marksheetCrossTabModelMap.put("F3MethodName", evaluationMethodMarksheetData.getLevelThreePrintName());
                                                    marksheetCrossTabModelMap.put("F3MethodMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                    marksheetCrossTabModelMap.put("F3MethodObtainedMarks", evaluationMethodMarksheetData.getEffectiveMarks());
                                                    marksheetCrossTabModelMap.put("F3AbsentDashStatus", absentStatus);

                                                } else if (methodPrintName.equalsIgnoreCase("F4")){//ifmethod is F4
                                                    marksheetCrossTabModelMap.put("F4MethodName", evaluationMethodMarksheetData.getLevelThreePrintName());
                                                    marksheetCrossTabModelMap.put("F4MethodMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                    marksheetCrossTabModelMap.put("F4MethodObtainedMarks", evaluationMethodMarksheetData.getEffectiveMarks());
                                                    marksheetCrossTabModelMap.put("F4AbsentDashStatus", absentStatus);

                                                }

                                                // These sub-type totals are rewritten once for each
                                                // method under the same sub type, with the same
                                                // values each time.
                                                marksheetCrossTabModelMap.put("midSubTypeMaxName", evaluationSubTypeCourseMarksheetData.getMaxMarksOrGrade());
                                                marksheetCrossTabModelMap.put("midSubTypeName", evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName());
                                                marksheetCrossTabModelMap.put("midObtainedMarks", evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                marksheetCrossTabModelMap.put("midTermAbsentDashStatus", subTypeAbsentDashStatus);
                                                marksheetCrossTabModelMap.put("midTermSubTypeRemark", evaluationSubTypeCourseMarksheetData.getRemark());
                                                // Taken from the method row rather than the sub-type
                                                // row, and overwritten for each Mid Term method in
                                                // every course.
                                                subTypeOnePrintName = evaluationMethodMarksheetData.getEvaluationPlanTwoName();
                                                subTypeOneName = evaluationMethodMarksheetData.getLevelTwoPrintName();


                                            }else if (subTypePrintName.equalsIgnoreCase("END TERM")){//End Term

                                                // Under End Term, F1, F2 and EOT are kept, with F1
                                                // and F2 under separate End keys so they do not
                                                // clash with the Mid Term F1 and F2 columns.
                                                if (methodPrintName.equalsIgnoreCase("F1")){//if method is F1
                                                    marksheetCrossTabModelMap.put("F1EndMethodName", evaluationMethodMarksheetData.getLevelThreePrintName());
                                                    marksheetCrossTabModelMap.put("F1EndMethodMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                    marksheetCrossTabModelMap.put("F1EndMethodObtainedMarks", evaluationMethodMarksheetData.getEffectiveMarks());
                                                    marksheetCrossTabModelMap.put("F1EndAbsentDashStatus", absentStatus);

                                                } else if (methodPrintName.equalsIgnoreCase("F2")){//ifmethod is F2
                                                    marksheetCrossTabModelMap.put("F2EndMethodName", evaluationMethodMarksheetData.getLevelThreePrintName());
                                                    marksheetCrossTabModelMap.put("F2EndMethodMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                    marksheetCrossTabModelMap.put("F2EndMethodObtainedMarks", evaluationMethodMarksheetData.getEffectiveMarks());
                                                    marksheetCrossTabModelMap.put("F2EndAbsentDashStatus", absentStatus);

                                                }else if (methodPrintName.equalsIgnoreCase("EOT")){//if method is EOT
                                                    marksheetCrossTabModelMap.put("EOTMethodName", evaluationMethodMarksheetData.getLevelThreePrintName());
                                                    marksheetCrossTabModelMap.put("EOTMethodMaxMarks", evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                                    marksheetCrossTabModelMap.put("EOTMethodObtainedMarks", evaluationMethodMarksheetData.getEffectiveMarks());
                                                    marksheetCrossTabModelMap.put("EOTAbsentDashStatus", absentStatus);

                                                }

                                                marksheetCrossTabModelMap.put("endSubTypeMaxName", evaluationSubTypeCourseMarksheetData.getMaxMarksOrGrade());
                                                marksheetCrossTabModelMap.put("endSubTypeName", evaluationSubTypeCourseMarksheetData.getLevelTwoPrintName());
                                                marksheetCrossTabModelMap.put("endObtainedMarks", evaluationSubTypeCourseMarksheetData.getEffectiveMarks());
                                                marksheetCrossTabModelMap.put("endTermAbsentDashStatus", subTypeAbsentDashStatus);
                                                marksheetCrossTabModelMap.put("endTermSubTypeRemark", evaluationSubTypeCourseMarksheetData.getRemark());
                                                // Same as the Mid Term pair above; a non-null value
                                                // here later takes precedence for the level value
                                                // and the evaluation plan name.
                                                subTypeTwoPrintName = evaluationMethodMarksheetData.getEvaluationPlanTwoName();
                                                subTypeTwoName = evaluationMethodMarksheetData.getLevelTwoPrintName();
                                            }

                                            // Once an End Term sub type has been seen for this
                                            // course, the flag stays true until the next course.
                                            // After that, a later Mid Term sub type no longer
                                            // writes its remarks.
                                            if (subTypePrintName.equalsIgnoreCase("END TERM")){
                                                flag = true;
                                            }

                                            // Example: if End Term sorts before Mid Term,
                                            // subTypeRemark keeps the End Term remark; if Mid Term
                                            // comes first, End Term replaces it afterwards.
                                            if (subTypePrintName.equalsIgnoreCase("END TERM") && flag){
                                                marksheetCrossTabModelMap.put(GENERIC_REMARK, evaluationSubTypeCourseMarksheetData.getGenericRemark());
                                                marksheetCrossTabModelMap.put(SUB_TYPE_REMARK, evaluationSubTypeCourseMarksheetData.getRemark());

                                            } else if (subTypePrintName.equalsIgnoreCase("MID TERM") && !flag) {
                                                marksheetCrossTabModelMap.put(GENERIC_REMARK, evaluationSubTypeCourseMarksheetData.getGenericRemark());
                                                marksheetCrossTabModelMap.put(SUB_TYPE_REMARK, evaluationSubTypeCourseMarksheetData.getRemark());
                                            }
                                            // These type-level keys are rewritten for each matched
                                            // method with the same values. The genericRemark
                                            // written here replaces any sub-type generic remark
                                            // put in the map above.
                                            marksheetCrossTabModelMap.put("typePrintName", evaluationTypeCourseMarksheetData.getLevelOnePrintName());
                                            marksheetCrossTabModelMap.put("typeMaxMarks", evaluationTypeCourseMarksheetData.getMaxMarksOrGrade());
                                            marksheetCrossTabModelMap.put("typeObtainedMarks", evaluationTypeCourseMarksheetData.getEffectiveMarks());
                                            marksheetCrossTabModelMap.put(TYPE_REMARK, evaluationTypeCourseMarksheetData.getRemark());
                                            marksheetCrossTabModelMap.put(GENERIC_REMARK, evaluationTypeCourseMarksheetData.getGenericRemark());
                                            marksheetCrossTabModelMap.put("paperShortName", courseMarksheetData.getCourseShortName());
                                            marksheetCrossTabModelMap.put(TEACHER_NAME, facultyName);
                                            marksheetCrossTabModelMap.put("typeAbsentDashStatus", typeAbsentDashStatus);
                                            // A course under a parent course prints the parent's
                                            // name as the paper name; the course short name is
                                            // still stored separately as paperShortName.
                                            if (courseMarksheetData.getParentCourseName() != null){
                                                marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getParentCourseName());
                                            }else {
                                                marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getCourseName());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            sortPlanList.add(marksheetCrossTabModelMap);
        }

        // Example: if any course reached an End Term method, the level value is that method's plan
        // two name; otherwise the Mid Term one is used. If neither was reached, the level value is
        // left unchanged.
        if(subTypeTwoPrintName != null){
            completeReturn.setLevelValue(subTypeTwoPrintName);
        }else {
            if (subTypeOnePrintName != null) {
                completeReturn.setLevelValue(subTypeOnePrintName);
            }
        }

        // The evaluation plan name follows the same End-over-Mid rule, using the method's
        // level-two print name instead of the plan two name.
        if(subTypeTwoName != null){
            completeReturn.setEvaluationPlanName(subTypeTwoName);
        }else {
            if (subTypeOneName != null) {
                completeReturn.setEvaluationPlanName(subTypeOneName);
            }
        }


        // Iterate over sortPlanList and remove empty hashmaps
        Iterator<Map<String, Object>> iterator = sortPlanList.iterator();
        // LinkedHashMap extends HashMap, so the instanceof check holds for every map built above;
        // this removes courses where nothing matched.
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof HashMap && ((HashMap<?, ?>) item).isEmpty()) {
                iterator.remove();
            }
        }

        // Must run after the level value is set, because the remark lookup passes completeReturn's
        // level value as a filter.
        this.classTeacherRemark(completeReturn, studentMarksheetModel);
        completeReturn.setMarksheetCrossTabModels(sortPlanList);
        completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);
    }

    private String determineAbsentStatus(String absentDashStatus) {
        if (absentDashStatus == null){
            return "PRESENT";
        }else {
            if (AbsentDashStatusEnum.DASH.toValue().equalsIgnoreCase(absentDashStatus)){
                return "-";
            }else {
                return "Absent";
            }
        }
    }
    private String subTypeAbsentStatus(String absentDashStatus) {
        if (absentDashStatus == null){
            return "PRESENT";
        }else {
            if (AbsentDashStatusEnum.DASH.toValue().equalsIgnoreCase(absentDashStatus)){
                return "-";
            }else {
                return "Absent";
            }
        }
    }
    private String typeAbsentStatus(String absentDashStatus) {
        if (absentDashStatus == null){
            return "PRESENT";
        }else {
            if (AbsentDashStatusEnum.DASH.toValue().equalsIgnoreCase(absentDashStatus)){
                return "-";
            }else {
                return "Absent";
            }
        }
    }



    /**
     * Loads the staff remarks for this admission, batch, period and level name, then puts them on
     * the return model by remark author type.
     */
    private void classTeacherRemark(MarksheetForOtherAndAcademicBothListModel dataModel, StudentMarksheetModel studentMarksheetModel) {

        List<NameValueModel> remarkModels = null;

        // The last argument is the level value only when the level name is non-null and not equal
        // to EvaluationLevelEnum.EVALUATION_PLAN; otherwise null is passed.
        remarkModels = this.classTeacherStudentRemarkDAO.findClassTeacherRemark(studentMarksheetModel.getAdmissionId(),
                studentMarksheetModel.getBatchId(),
                studentMarksheetModel.getPeriodId(),
                null,
                studentMarksheetModel.getLevelName(),
                studentMarksheetModel.getLevelName() != null  && !studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN)? dataModel.getLevelValue():null);

        this.setClassTeacherRemarks(dataModel, remarkModels);
    }

    /**
     * Routes each remark by its second value, which is compared with the code name of each
     * AssignRemarkUserTypeEnum constant shown. If a type appears twice, the later entry's value
     * wins. Unmatched types set no field but stay in the remark list.
     */
    private void setClassTeacherRemarks(MarksheetForOtherAndAcademicBothListModel MarksheetForOtherAndAcademicBothListModel, List<NameValueModel> remarkModels) {


        for (NameValueModel nameValueModel: remarkModels) {

            if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
                MarksheetForOtherAndAcademicBothListModel.setClassTeacherRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
                MarksheetForOtherAndAcademicBothListModel.setDeputyPrincipalRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
                MarksheetForOtherAndAcademicBothListModel.setPrincipalRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.GRADE_CONTROLLER.getCodeName().equals(nameValueModel.getSecondValue())) {
                MarksheetForOtherAndAcademicBothListModel.setGradeControllerRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.GRADE_HEAD.getCodeName().equals(nameValueModel.getSecondValue())) {
                MarksheetForOtherAndAcademicBothListModel.setGradeHeadRemark(nameValueModel.getValue());
            } else if (AssignRemarkUserTypeEnum.MENTOR.getCodeName().equals(nameValueModel.getSecondValue())) {
                MarksheetForOtherAndAcademicBothListModel.setMentorRemark(nameValueModel.getValue());
            }
        }
        // The full list, including entries whose type matched none of the fields above, is stored
        // as given.
        MarksheetForOtherAndAcademicBothListModel.setRemarkList(remarkModels);
    }




    /**
     * Sorts the course's type nodes in place by trimmed plan one name, using case-sensitive String
     * order. Nodes whose name is null come first, and two null names compare equal. A null or
     * empty list is left alone.
     */
    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
            if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

                    if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                        return 1;
                    } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                        return -1;
                    } else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
                        return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                    } else {
                        return 0;
                    }
                });
            }
    }

    /**
     * Same comparator as the type sort, applied to the sub-type children by trimmed plan two name,
     * with nulls first.
     */
    private void sortSubTypeListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
            if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) ->{
                    if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
                        return 1;
                    } else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
                        return -1;
                    } else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
                        return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
                    } else {
                        return 0;
                    }
                });
            }
    }

    /**
     * Same comparator again, applied to the method children by trimmed plan three name, with nulls
     * first.
     */
    private void sortMethodListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
            if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                    if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
                        return 1;
                    } else if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
                        return -1;
                    } else if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
                        return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
                    } else {
                        return 0;
                    }
                });
            }
    }

    /**
     * Orders courses by trimmed short name with nulls first. Example: short names "MAT", null and
     * " ENG" sort to null, " ENG", "MAT", because the trimmed "ENG" comes before "MAT".
     */
    private void sortCourseListByCourseShortName(StudentMarksheetModel studentMarksheetModel) {
            if (studentMarksheetModel.getCourseMarksheetModels() != null && !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
                studentMarksheetModel.getCourseMarksheetModels().sort((object1, object2) -> {

                    if (object1.getCourseShortName() != null && object2.getCourseShortName() == null) {
                        return 1;
                    } else if (object1.getCourseShortName() == null && object2.getCourseShortName() != null) {
                        return -1;
                    } else if (object1.getCourseShortName() != null && object2.getCourseShortName() != null) {
                        return object1.getCourseShortName().trim().compareTo(object2.getCourseShortName().trim());
                    } else {
                        return 0;
                    }
                });
            }
    }




    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

    }





    /**
     * Picks this implementation when the template code equals
     * MAKINI_CAMBRIDGE_YEAR_1To11_REPORT_CARD, ignoring case.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return templateCode.equalsIgnoreCase("MAKINI_CAMBRIDGE_YEAR_1To11_REPORT_CARD");
    }

    /**
     * Sets the number of days absent to the sum of absent records over every attendance summary
     * for the admission and period.
     */
    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn){

        List<AttendanceSummary> attendanceSummary = this.studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(),
                                                                                                                studentMarksheetModel.getPeriodId());

        // The sum is taken over all returned summaries, so an empty list gives 0. Example:
        // summaries with 2, 0 and 3 absent records give 5.
        Long totalSum = attendanceSummary.stream()
                                        .mapToLong(AttendanceSummary::getAbsentRecords)
                                        .sum();

        completeReturn.setNoOfDaysAbsent(totalSum);
    }

}
