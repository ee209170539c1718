package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Builds the per-student marksheet models for the print-marksheet job. Rows are assembled from
 * evaluation plan data and attendance counts that the DAOs and the attendance service supply.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {
    /**
     * Messages go to the logger named "PrintMarksheetJob", not to a logger named after this class.
     */
    public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;
    @Autowired
    private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
    @Autowired
    private AdmissionDAO admissionDAO;
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Autowired
    private SectionDAO sectionDAO;

    /**
     * Builds one student's marksheet model. It fills header and personal fields, then builds
     * main-plan rows (split by promotion), other-plan rows, and attendance counts from the period
     * and its terms.
     */
    private MarksheetForOtherAndAcademicBothListModel parseMarksheetTypeToMethodModel(StudentMarksheetModel studentMarksheetModel,
                                                                                      List<Object> objects, Boolean isSubtypeVisible, Boolean isOnlyLateDays, String templateCode) {
        MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
        List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> nonPromotionalCourseModels = new ArrayList<>();
        Float attendance = 0.0f;
        Long noOfDaysPresent = 0L;
        Long noOfDaysAbsent = 0L;
        String height = null;
        String weight = null;
        String checkTwoName = null;
        int subTypeCounter = 0;
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

        // Height and weight stay null when the admission, student, person or physical
        // characteristics record is missing.
        if(admission!=null && admission.getStudent()!=null && admission.getStudent().getPerson()!=null){
            PhysicalCharacteristics pCData = physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
            if (pCData != null) {
                height = pCData.getHeight();
                weight = pCData.getWeight();
            }
        }
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());

        setClassTeacherName(studentMarksheetModel, completeReturn);
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

        // With no period configuration, period start and end are left unset.
        if (periodConfiguration != null) {
            completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
            completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
        }
        if(admission.getStudent().getPerson()!=null && admission.getStudent().getPerson().getBirthDate()!=null) {
            completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(),null));
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }

        String gender = "";
        // Falls back to the CSM gender value when the enum gender is null.
        gender = (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null) ? admission.getStudent().getPerson().getGender().toValue()
                : admission.getStudent().getPerson().getGenderCSM().getValue();

        completeReturn.setGender(gender);

        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setSD_WO(null);
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        completeReturn.setSpecialization(null);
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setMarksheetNo(null);
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getMode());
        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
        completeReturn.setSGPA(studentMarksheetModel.getSGPA());
        // The attendance percentage stays 0.0 as initialised. The day counts set here are
        // placeholders replaced below.
        completeReturn.setAttendance(attendance);
        completeReturn.setNoOfDaysPresent(noOfDaysPresent);
        completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
        completeReturn.setHeight(height);
        completeReturn.setWeight(weight);
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());

        int counter = 1;
        // Every course is checked against every object. Only EvaluationPlanLevelWiseMarksheetModel
        // entries with the same evaluation plan id and course variant id are used. A course or
        // object with a null plan id matches nothing. Several matching objects produce several
        // sets of rows.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // Once the plan ids match, the course's variant id must be non-null, since
                    // equals is called on it.
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())
                            && courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId())) {
                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelForOnlyRemark = null;
                        // A type with no sub-types gets one remark-only row. That row carries the
                        // type's print name in its type, method and sub-type name fields. An empty
                        // sub-type list then gives the loop below nothing to iterate.
                        if(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()!=null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                            sortSubTypeListByPrintName(evaluationTypeMarksheetData);
                        } else {
                            marksheetStudentLevelThreeModelForOnlyRemark = new  MarksheetStudentLevelThreeModel();
                            marksheetStudentLevelThreeModelForOnlyRemark.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                            marksheetStudentLevelThreeModelForOnlyRemark.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setMethodName(evaluationTypeMarksheetData.getLevelOnePrintName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setSubTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setProgram(studentMarksheetModel.getProgramName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setCourseId(courseMarksheetData.getCourseId());
                            marksheetStudentLevelThreeModelForOnlyRemark.setPaperCode(courseMarksheetData.getCourseCode());
                            marksheetStudentLevelThreeModelForOnlyRemark.setPaperName(courseMarksheetData.getCourseName());
                            marksheetStudentLevelThreeModelForOnlyRemark.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                            marksheetStudentLevelThreeModelForOnlyRemark.setGenericRemark(evaluationTypeMarksheetData.getGenericRemark());
                            completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
                        }
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            // subTypeCounter is never reset, so it gives each sub-type a running
                            // number across all of this student's courses. All method rows of that
                            // sub-type share the number.
                            subTypeCounter++;
                            sortMethodListByPrintName(evaluationSubTypeMarksheetData);
                            // position (half of the method count, rounded up) of the method row that carries the sub-type name
                            Double methodSize = (double) evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().size();
                            // Half the method count is rounded HALF_UP to zero decimals. For
                            // example, 4 methods give 2.0 and 5 give 2.5, which becomes 3.0. One
                            // method, or an empty list, starts the countdown at 1.
                            if(methodSize>1){
                                methodSize = Double.parseDouble(MathUtil.getRoundModeByCriteria(0,methodSize / 2, RoundingModeEnum.HALF_UP));
                            }
                            else{methodSize=1.0;}
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                                marksheetStudentLevelThreeModel.setCounter(counter);
                                marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                                // levelValue is overwritten on every row, so after both loops it
                                // holds the level-one print name of the last matched type. The
                                // attendance lookup below matches term print names against this
                                // value.
                                completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
                                // The header comes from the first type that produces a row. Later
                                // types never change it once it is non-empty.
                                if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                    completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                }
                                marksheetStudentLevelThreeModel.setSubTypeCounter(subTypeCounter);
                                marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                // A missing status at any of the four levels is shown as
                                // "PRESENT", so none of these four status fields is null on rows
                                // built in this loop.
                                if (courseMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                                }
                                if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
                                }
                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                }
                                if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                                } else {
                                    marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                }
                                marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                                marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
                                marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                                marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                                marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                                marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
                                marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName()
                                        : evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                // Type marks are filled for a marked type only when its status is
                                // null, so any status, even an empty string, leaves them empty.
                                // The graded branch treats an empty status as no status. All
                                // status checks compare case-insensitively with the enum values.
                                if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
                                        && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                    marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                    if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                    marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                    if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setTypeGrade("-");
                                        } else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                        }
                                    } else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
                                            && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                // The countdown hits exactly zero on one row only, the middle one.
                                // With 5 methods it starts at 3, so the third row is labelled and
                                // later rows go negative. With 1 method the first row is labelled.
                                Double d = methodSize;
                                methodSize = methodSize - 1;
                                // checkTwoName lives for the whole call, across sub-types and
                                // courses. If the next sub-type has the same level-two name as the
                                // last labelled one, its middle row is not labelled. The
                                // comparison uses the level-two name, but the label printed is the
                                // level-two print name.
                                if (methodSize == 0 && (checkTwoName == null || !(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName().equals(checkTwoName)))) {
                                    checkTwoName = new String(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
                                    marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                    marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                } else if (isSubtypeVisible) {
                                    marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                    marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                }
                                // subType (if mark)
                                if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                    marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                    if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } // else If graded
                                else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                    if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                        } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                        }
                                    } else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
                                            && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                                marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

                                // Method values follow the same rule as the levels above. A marked
                                // method needs a numeric max value, and a graded one shows "-",
                                // "ABS" or the max marks/grade string.
                                if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                    marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                    if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                    }
                                } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {

                                    marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                    marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                    if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                        if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("-");
                                        } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                            marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                        }
                                    } else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
                                            && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                        marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                    }
                                }
                                marksheetStudentLevelThreeModel.setGenericRemark(evaluationTypeMarksheetData.getGenericRemark());
                                // Only an explicit false for considerForPromotion routes the row
                                // to the non-promotional list; null or true go to the main list.
                                // All method rows of one course therefore land in the same list.
                                if (courseMarksheetData.getConsiderForPromotion()!=null && !courseMarksheetData.getConsiderForPromotion()) {
                                    nonPromotionalCourseModels.add(marksheetStudentLevelThreeModel);
                                } else {
                                    sortList.add(marksheetStudentLevelThreeModel);
                                }
                            }
                        }
                        // The remark-only row always goes to the non-promotional list, whatever
                        // considerForPromotion says. It is added after any rows built for that
                        // type.
                        if (marksheetStudentLevelThreeModelForOnlyRemark != null) {
                            nonPromotionalCourseModels.add(marksheetStudentLevelThreeModelForOnlyRemark);
                        }
                    }
                }
            }
        }
        // An other plan is used only when an object has the same plan id, is flagged as an other
        // evaluation plan, and has the same section id. Inside it, only the type whose plan-one id
        // equals the object's is printed.
        for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;
                    // When the plan ids match and the flag is true, the object's section id must
                    // be non-null, since equals is called on it.
                    if (otherPlan.getEvaluationPlanId() != null && otherObject.getEvaluationPlanId() != null && otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId())
                            && (otherObject.getWetherOtherEvalPlan() != null && otherObject.getWetherOtherEvalPlan()) && otherObject.getSectionId().equals(otherPlan.getSectionId())) {
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan.getEvaluationPlanLevelWiseMarksheetModels()) {
                            if(evaluationTypeMarksheetData.getEvaluationPlanOneId().equals(otherObject.getEvaluationPlanOneId())) {
                                MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModelForOnlyRemark = null;
                                if(evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()!=null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
                                    sortSubTypeListByPrintName(evaluationTypeMarksheetData);
                                } else {
                                    marksheetStudentLevelThreeModelForOnlyRemark = new  MarksheetStudentLevelThreeModel();
                                    marksheetStudentLevelThreeModelForOnlyRemark.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                    marksheetStudentLevelThreeModelForOnlyRemark.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                    marksheetStudentLevelThreeModelForOnlyRemark.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                                    marksheetStudentLevelThreeModelForOnlyRemark.setMethodName(evaluationTypeMarksheetData.getLevelOnePrintName());
                                    marksheetStudentLevelThreeModelForOnlyRemark.setSubTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                                    // Other plans have no course, so the plan print name fills
                                    // both paper code and paper name.
                                    marksheetStudentLevelThreeModelForOnlyRemark.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
                                    marksheetStudentLevelThreeModelForOnlyRemark.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
                                    marksheetStudentLevelThreeModelForOnlyRemark.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                    completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
                                }
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<>();
                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                        if (completeReturn.getMarksheetHeader() == null || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                            completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                        }
                                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                                        marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
                                        marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
                                        marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
                                        marksheetStudentLevelThreeModel.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
                                        marksheetStudentLevelThreeModel.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
                                        marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                        marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
                                        marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getRemark());
                                        // For this template code, the level value always follows
                                        // the latest other-plan type. Otherwise an other plan sets
                                        // it only when there are no main-list rows and no level
                                        // value yet.
                                        if (null != templateCode && templateCode.equalsIgnoreCase("VELOCITY_IEB_DBE_GRADE_0_0000")) {
                                            completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
                                        } else if (sortList.size() == 0 && completeReturn.getLevelValue() == null) {
                                            completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
                                        }
                                        // Unlike the main loop, the plan status is copied as is
                                        // and may stay null.
                                        marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
                                        marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                                        } else {
                                            marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                        }
                                        if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                                        } else {
                                            marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                                        }
                                        marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                        marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                                        marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                        marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
                                        marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
                                        marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
                                        marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
                                        marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName()
                                                : evaluationTypeMarksheetData.getEvaluationPlanOneName());
                                        if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
                                                && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                            if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                            }
                                        } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                            marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                            if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel.setTypeGrade("-");
                                                } else if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel.setTypeGrade("ABS");
                                                }
                                            } else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
                                                    && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                        // subType (if mark)
                                        marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                        // The sub-type name was already set on every row just
                                        // above. Only marks or grade depend on the sub-type's kind
                                        // here.
                                        if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                            marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                            if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                            }
                                        } // else If graded
                                        else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
                                            marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                            if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel.setSubTypeGrade("-");
                                                } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
                                                }
                                            } else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
                                                    && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                        marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
                                        marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

                                        if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                                            marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                                            if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                                            }
                                        } else if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {

                                            marksheetStudentLevelThreeModel.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
                                            if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
                                                if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel.setMethodGrade("-");
                                                } else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel.setMethodGrade("ABS");
                                                }
                                            } else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))
                                                    && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                        otherEPList.add(marksheetStudentLevelThreeModel);
                                    }
                                    if (otherEPList != null && !otherEPList.isEmpty()) {
                                        // Within each sub-type, rows are sorted by trimmed method
                                        // name. If either method name is null, they are compared
                                        // by trimmed sub-type name instead. List.sort is stable,
                                        // so equal names keep their input order. Sorting is
                                        // skipped when only late days are wanted.
                                        if (!isOnlyLateDays) {
                                            otherEPList.sort((object1, object2) -> {
                                                if (object1.getMethodName() != null && object2.getMethodName() != null) {
                                                    return object1.getMethodName().trim().compareTo(object2.getMethodName().trim());
                                                } else {
                                                    return object1.getSubTypeName().trim().compareTo(object2.getSubTypeName().trim());
                                                }

                                            });
                                        }
                                        // Sub-type blocks are appended in input order. The
                                        // remark-only row of a type goes after all of its sub-type
                                        // blocks.
                                        otherEPSortList.addAll(otherEPList);
                                    }
                                }
                                if(marksheetStudentLevelThreeModelForOnlyRemark!=null) {
                                    otherEPSortList.add(marksheetStudentLevelThreeModelForOnlyRemark);
                                }
                            }
                        }
                    }
                }
                counter++;
            }
        }

        AttendanceSummary attendanceSummary = null;
        // On the full path, each term with sequence 1, 2 or 3 whose print name equals levelValue
        // exactly (case-sensitive) gets its own date-range query and fills its term fields. A null
        // count in a summary keeps the previous value rather than resetting it to zero.
        if(!isOnlyLateDays) {
            if (periodConfiguration != null) {
                for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {
                    if (periodTermDefinition.getSequence().equals(1) && periodTermDefinition.getPrintName().equals(completeReturn.getLevelValue())) {
                        attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
                                studentMarksheetModel.getPeriodId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate());
                        if (attendanceSummary.getPresentRecords() != null) {
                            noOfDaysPresent = attendanceSummary.getPresentRecords();
                        }
                        if (attendanceSummary.getAbsentRecords() != null) {
                            noOfDaysAbsent = attendanceSummary.getAbsentRecords();
                        }
                        // Working days are present plus absent records. For example, 40 present
                        // and 5 absent give 45.
                        Long noOfWorkingDays = noOfDaysPresent + noOfDaysAbsent;
                        completeReturn.setTermOnePresentDays(noOfDaysPresent);
                        completeReturn.setTermOneWorkingDays(noOfWorkingDays);
                        completeReturn.setNoOfDaysPresent(noOfDaysPresent);
                        completeReturn.setNoOfWorkingDays(noOfWorkingDays);
                    } else if (periodTermDefinition.getSequence().equals(2) && periodTermDefinition.getPrintName().equals(completeReturn.getLevelValue())) {
                        attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
                                studentMarksheetModel.getPeriodId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate());
                        if (attendanceSummary.getPresentRecords() != null) {
                            noOfDaysPresent = attendanceSummary.getPresentRecords();
                        }
                        if (attendanceSummary.getAbsentRecords() != null) {
                            noOfDaysAbsent = attendanceSummary.getAbsentRecords();
                        }
                        Long noOfWorkingDays = noOfDaysPresent + noOfDaysAbsent;
                        completeReturn.setTermTwoPresentDays(noOfDaysPresent);
                        completeReturn.setTermTwoWorkingDays(noOfWorkingDays);
                        completeReturn.setNoOfDaysPresent(noOfDaysPresent);
                        completeReturn.setNoOfWorkingDays(noOfWorkingDays);
                    } else if (periodTermDefinition.getSequence().equals(3) && periodTermDefinition.getPrintName().equals(completeReturn.getLevelValue())) {
                        attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
                                studentMarksheetModel.getPeriodId(), periodTermDefinition.getStartDate(), periodTermDefinition.getEndDate());
                        if (attendanceSummary.getPresentRecords() != null) {
                            noOfDaysPresent = attendanceSummary.getPresentRecords();
                        }
                        if (attendanceSummary.getAbsentRecords() != null) {
                            noOfDaysAbsent = attendanceSummary.getAbsentRecords();
                        }
                        Long noOfWorkingDays = noOfDaysPresent + noOfDaysAbsent;
                        completeReturn.setTermThreePresentDays(noOfDaysPresent);
                        completeReturn.setTermThreeWorkingDays(noOfWorkingDays);
                        completeReturn.setNoOfDaysPresent(noOfDaysPresent);
                        completeReturn.setNoOfWorkingDays(noOfWorkingDays);
                    }
                }
            }
            // The whole period is then queried with no dates, and that result overwrites the
            // overall present and working days. Term fields keep term counts while the overall
            // ones end up period-wide. For example, term 40/45 and period 90 present, 10 absent
            // give noOfDaysPresent 90 and noOfWorkingDays 100.
            attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
                    studentMarksheetModel.getPeriodId(), null, null);
            if (attendanceSummary.getPresentRecords() != null) {
                noOfDaysPresent = attendanceSummary.getPresentRecords();
            }
            if (attendanceSummary.getAbsentRecords() != null) {
                noOfDaysAbsent = attendanceSummary.getAbsentRecords();
            }
            Long noOfWorkingDays = noOfDaysPresent + noOfDaysAbsent;
            completeReturn.setNoOfDaysPresent(noOfDaysPresent);
            completeReturn.setNoOfWorkingDays(noOfWorkingDays);
        } else {
            // The late-days path counts only absences, from the program period start to the exam
            // result date. Present days stay at 0 and working days are not set. A period
            // configuration must exist for the period, since it is read here without a check.
            attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
                    studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(), studentMarksheetModel.getExamResultDate());
            if (attendanceSummary.getAbsentRecords() != null) {
                noOfDaysAbsent = attendanceSummary.getAbsentRecords();
            }
        }
        // The absent count comes from whichever query ran last.
        completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
        completeReturn.setMarksheetStudentLevelThreeModels(sortList);
        completeReturn.setOtherEvalPlanModels(otherEPSortList);
        completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalCourseModels);
        // The two helpers run after the row lists are attached. Null entries are then stripped
        // from the lists as completeReturn holds them.
        addClassTeacherRemarkValueWithSectionNull(completeReturn, studentMarksheetModel);
        addStudentAcademicTopics(completeReturn, studentMarksheetModel, null);
        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }
        if (completeReturn.getOtherEvalPlanModels() != null && !completeReturn.getOtherEvalPlanModels().isEmpty()) {
            completeReturn.getOtherEvalPlanModels().removeAll(Collections.singleton(null));
        }
        return completeReturn;
    }

    /**
     * The programme batch student lookup is tried first. Its second value is the class teacher and
     * its value is the section.
     */
    private void setClassTeacherName(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Take PBS in class teacher
        NameValueModel sectionNameValueModel = programBatchStudentDAO.findSectionByAdmPeriodId(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), Boolean.TRUE);
        if(sectionNameValueModel!=null) {
            completeReturn.setClassTeacher(sectionNameValueModel.getSecondValue());
            completeReturn.setSection(sectionNameValueModel.getValue());
        } else {
            // No PBS found: take class teacher and section from the student's section
            Section section = sectionDAO.findById(studentMarksheetModel.getSectionId());
            completeReturn.setClassTeacher(section.getClassTeacher()!=null ? section.getClassTeacher().getPrintName() : null);
            completeReturn.setSection(section.getAlternateName());
            JOB_LOGGER.info("Marksheet PBS not found for student: " + studentMarksheetModel.getStudentName() + ", admissionId:" + studentMarksheetModel.getAdmissionId() +", periodId:"+studentMarksheetModel.getPeriodId()+", batchId:"+studentMarksheetModel.getBatchId()+", sectionId:"+studentMarksheetModel.getSectionId());
        }
    }

    /**
     * Makes one DAO call per admission id. Admissions with no record are left out of the map, so a
     * get on them returns null. An empty set gives an empty map.
     */
    private Map<Long ,NameValueModel> setClassTeacherNameForSISGradeBook(Long periodId, Set<Long> admissionIds) {
        Map<Long ,NameValueModel> nameValueModelMap = new HashMap<>();
        for(Long admissionId : admissionIds) {
            // Take PBS in class teacher
            NameValueModel sectionNameValueModel = programBatchStudentDAO.findSectionByAdmPeriodId(admissionId, periodId, Boolean.TRUE);
            if(sectionNameValueModel!=null) {
                nameValueModelMap.put(admissionId, sectionNameValueModel);
            }
        }
        return nameValueModelMap;
    }

}
