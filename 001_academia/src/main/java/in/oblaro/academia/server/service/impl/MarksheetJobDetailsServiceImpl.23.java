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
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service for MarksheetJobDetails that assembles per-student marksheet models from marksheet data
 * and evaluation plan settings.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    @Autowired
    private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

    @Autowired
    private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;


    /**
     * Builds one student's printable marksheet: header details, attendance, height and weight,
     * rows for the academic course evaluation plans, and rows for the other evaluation plans. The
     * objects list decides which evaluation plans and level-one types appear. With an empty
     * objects list both row lists come back empty.
     */
    private MarksheetForOtherAndAcademicBothListModel parseMarksheetTypeToSubFullConsModel(
            StudentMarksheetModel studentMarksheetModel, List<Object> objects) {

        MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();

        List<MarksheetStudentLevelThreeModel> sortList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
        Float attendance = (float) 0.0;
        Long noOfDaysPresent = 0L;
        Long noOfDaysAbsent = 0L;

        String height = null;
        String weight = null;

        AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService
                .findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
                        studentMarksheetModel.getPeriodId(), null, null);

        // The attendance percentage is preferred. The present percentage is used only when the
        // percentage is null and the present percentage is non-zero. The value is rounded through
        // MathUtil with 2 and HALF_UP, returned as text and parsed back to a float. When neither
        // source applies, attendance stays 0.
        if (attendanceSummary.getAttendancePercentage() != null) {
            attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
                    attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
        } else if (attendanceSummary.getPresentPercentage() != null &&
                attendanceSummary.getPresentPercentage().floatValue() != 0) {
            attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
                    attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
        }
        // Missing present or absent counts are reported as 0 rather than null.
        if (attendanceSummary.getPresentRecords() != null) {
            noOfDaysPresent = attendanceSummary.getPresentRecords();
        }
        if (attendanceSummary.getAbsentRecords() != null) {
            noOfDaysAbsent = attendanceSummary.getAbsentRecords();
        }

        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        // Birth date, height and weight are filled only when the admission, its student and the
        // person are all present. Height and weight stay null when no physical characteristics
        // record is found.
        if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
            PhysicalCharacteristics pCData = physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(
                    admission.getStudent().getPerson().getId());
            if (pCData != null) {
                height = pCData.getHeight();
                weight = pCData.getWeight();
            }
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }

        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
                .findById(studentMarksheetModel.getPeriodId());

        // Period start and end stay unset when no configuration exists for the period id.
        if (periodConfiguration != null) {
            completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
            completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
        }

        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        // These fields are always set to null.
        completeReturn.setSD_WO(null);
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        completeReturn.setSpecialization(null);
        completeReturn.setInstitute(null);
        completeReturn.setMarksheetNo(null);
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getMode());

        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
        completeReturn.setSGPA(studentMarksheetModel.getSGPA());
        completeReturn.setAttendance(attendance);
        completeReturn.setNoOfDaysPresent(noOfDaysPresent);
        completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
        completeReturn.setHeight(height);
        completeReturn.setWeight(weight);

        completeReturn.setSection(studentMarksheetModel.getSectionName());
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());

        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

        int counter = 1;
        Long oldCVId = null;

        // The course and other-plan model lists are iterated directly, so they must not be null.
        // An empty list produces no rows.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {

            for (Object object : objects) {

                // Only elements of objects that are EvaluationPlanLevelWiseMarksheetModel are
                // considered, and any other element is ignored. Each matching element yields its
                // own set of rows, so a duplicated entry duplicates the rows.
                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {

                    EvaluationPlanLevelWiseMarksheetModel objectType = (EvaluationPlanLevelWiseMarksheetModel) object;

                    for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : courseMarksheetData
                            .getEvaluationPlanLevelWiseMarksheetModels()) {

                        // Both level-one ids must be non-null and equal. A null on either side
                        // means no match rather than an exception. The same rule applies to the
                        // evaluation plan id below.
                        if ((evaluationTypeMarksheetData.getEvaluationPlanOneId() != null &&
                                objectType.getEvaluationPlanOneId() != null) &&
                                (evaluationTypeMarksheetData.getEvaluationPlanOneId()
                                        .equals(objectType.getEvaluationPlanOneId()))) {
                            if ((evaluationTypeMarksheetData.getEvaluationPlanId() != null &&
                                    objectType.getEvaluationPlanId() != null) &&
                                    (evaluationTypeMarksheetData.getEvaluationPlanId()
                                            .equals(objectType.getEvaluationPlanId()))) {
                                // A null wetherOtherEvalPlan counts as false, so unflagged entries
                                // go to the academic list. The course's variant id is dereferenced
                                // here and must not be null.
                                if ((objectType.getWetherOtherEvalPlan() == null ||
                                        !objectType.getWetherOtherEvalPlan()) &&
                                        (courseMarksheetData.getCourseVariantId()
                                                .equals(objectType.getCourseVariantId()))) {

                                    List<MarksheetStudentLevelThreeModel> returnList = new ArrayList<>();

                                    // One row is produced for each level-two entry under a
                                    // matching level-one type. A type with no level-two entries
                                    // adds nothing.
                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
                                            .getEvaluationPlanLevelWiseMarksheetModels()) {

                                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

                                        marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());
                                        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                                        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
                                        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());

                                        // The counter numbers rows by course variant. It starts at
                                        // 1 and goes up each time a produced row has a different
                                        // variant than the row before it, across all courses. For
                                        // variants A, A, B, A the rows get 1, 1, 2, 3. A course
                                        // that yields no rows does not use up a number.
                                        if (oldCVId == null
                                                || !oldCVId.equals(courseMarksheetData.getCourseVariantId())) {
                                            if (oldCVId != null) {
                                                counter++;
                                            }
                                            oldCVId = courseMarksheetData.getCourseVariantId();
                                        }

                                        marksheetStudentLevelThreeModel.setCounter(counter);

                                        marksheetStudentLevelThreeModel
                                                .setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());

                                        // The header is taken from the first level-one print name
                                        // found. The other-plan block fills it only if this block
                                        // left it null or empty.
                                        if (completeReturn.getMarksheetHeader() == null ||
                                                completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                            completeReturn
                                                    .setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                        }

                                        marksheetStudentLevelThreeModel.setRemarks(courseMarksheetData.getRemark());
                                        marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());

                                        marksheetStudentLevelThreeModel
                                                .setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                        marksheetStudentLevelThreeModel
                                                .setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());

                                        // A null status at any of the three levels is printed as
                                        // "PRESENT".
                                        if (courseMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                                        } else {
                                            marksheetStudentLevelThreeModel
                                                    .setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                                        }

                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
                                        } else {
                                            marksheetStudentLevelThreeModel
                                                    .setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                        }

                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                                        } else {
                                            marksheetStudentLevelThreeModel
                                                    .setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                        }

                                        marksheetStudentLevelThreeModel
                                                .setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());

                                        marksheetStudentLevelThreeModel
                                                .setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());

                                        marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());

                                        marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());

                                        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                                        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());

                                        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
                                        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());

                                        marksheetStudentLevelThreeModel
                                                .setGrade(courseMarksheetData.getGrade());

                                        marksheetStudentLevelThreeModel
                                                .setGradePointObtained(courseMarksheetData.getGradePoint());
                                        marksheetStudentLevelThreeModel
                                                .setEffectiveMarks(courseMarksheetData.getEffectiveMarks());

                                        marksheetStudentLevelThreeModel
                                                .setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());

                                        marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                                        // Type marks are copied only for a "MARK" type
                                        // (case-insensitive) with no absent or dash status. A MARK
                                        // type that has any status matches neither branch, so it
                                        // gets no type marks and no type grade.
                                        if ((evaluationTypeMarksheetData.getMarksOrGrade() != null) &&
                                                (evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
                                                        && evaluationTypeMarksheetData.getAbsentDashStatus() == null)) {
                                            marksheetStudentLevelThreeModel
                                                    .setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                            if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                // For MARK types, maxMarksOrGrade must be numeric
                                                // text. A non-numeric value throws
                                                // NumberFormatException from Double.parseDouble,
                                                // which aborts the whole marksheet.
                                                marksheetStudentLevelThreeModel.setTypeTotalMarks(
                                                        Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                            }

                                        } else if ((evaluationTypeMarksheetData.getMarksOrGrade() != null) &&
                                                evaluationTypeMarksheetData.getMarksOrGrade()
                                                        .equalsIgnoreCase("GRADE")) {
                                            marksheetStudentLevelThreeModel
                                                    .setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());

                                            marksheetStudentLevelThreeModel
                                                    .setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                            // For GRADE types a DASH status prints "-" and an
                                            // ABSENT status prints "ABS". Both are compared
                                            // case-insensitively against the enum value. Any other
                                            // non-empty status leaves the type grade unset.
                                            if ((evaluationTypeMarksheetData.getAbsentDashStatus() != null)
                                                    && !evaluationTypeMarksheetData.getAbsentDashStatus()
                                                    .equalsIgnoreCase("")) {
                                                if (evaluationTypeMarksheetData.getAbsentDashStatus()
                                                        .equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel
                                                            .setTypeGrade("-");
                                                } else if (evaluationTypeMarksheetData.getAbsentDashStatus()
                                                        .equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel
                                                            .setTypeGrade("ABS");
                                                }
                                            } else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null
                                                    || evaluationTypeMarksheetData.getAbsentDashStatus()
                                                    .equalsIgnoreCase(""))
                                                    && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                // With no status, a GRADE type shows its
                                                // maxMarksOrGrade text as the type grade.
                                                marksheetStudentLevelThreeModel
                                                        .setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                        marksheetStudentLevelThreeModel
                                                .setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());

                                        marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                        // Unlike the type level, sub-type marks are copied for
                                        // "MARK" even when the sub-type carries an absent or dash
                                        // status.
                                        if ((evaluationSubTypeMarksheetData.getMarksOrGrade() != null) &&
                                                evaluationSubTypeMarksheetData.getMarksOrGrade()
                                                        .equalsIgnoreCase("MARK")) {
                                            marksheetStudentLevelThreeModel
                                                    .setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                            if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setSubTypeTotalMarks(
                                                        Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                            }

                                        } else if ((evaluationSubTypeMarksheetData.getMarksOrGrade() != null) &&
                                                evaluationSubTypeMarksheetData.getMarksOrGrade()
                                                        .equalsIgnoreCase("GRADE")) {
                                            marksheetStudentLevelThreeModel
                                                    .setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel
                                                    .setSubTypeGradePointObtained(
                                                            evaluationSubTypeMarksheetData.getGradePoint());
                                            if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() != null)
                                                    && !evaluationSubTypeMarksheetData.getAbsentDashStatus()
                                                    .equalsIgnoreCase("")) {
                                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
                                                        .equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel
                                                            .setSubTypeGrade("-");
                                                } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
                                                        .equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel
                                                            .setSubTypeGrade("ABS");
                                                }

                                            } else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
                                                    || evaluationSubTypeMarksheetData.getAbsentDashStatus()
                                                    .equalsIgnoreCase(""))
                                                    && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel
                                                        .setSubTypeGrade(
                                                                evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                            }

                                        }

                                        returnList.add(marksheetStudentLevelThreeModel);
                                    }
                                    // Each level-one group is passed to sortListBySortNames on its
                                    // own and then appended. The final list is therefore ordered
                                    // group by group, in the order matches were found, and never
                                    // sorted as a whole. The return value is not used, so only
                                    // in-place changes to the group reach the result.
                                    if (returnList != null && !returnList.isEmpty()) {
                                        sortListBySortNames(returnList);
                                        sortList.addAll(returnList);
                                    }

                                }

                            }
                        }
                    }

                }
            }
        }
        // The counter restarts at 1 for the other-plan rows, so the two lists are numbered
        // independently. oldCVId is reused here but now holds evaluation plan ids, not course
        // variant ids.
        counter = 1;
        oldCVId = null;
        /**
         * Block to get values of otherPlans.
         */
        for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {

            for (Object object : objects) {

                if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
                    EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;

                    // Other plans match on a non-null, equal evaluation plan id, and only entries
                    // explicitly flagged true as other evaluation plans qualify.
                    if ((otherPlan.getEvaluationPlanId() != null && otherObject.getEvaluationPlanId() != null) &&
                            (otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId()) &&
                                    (otherObject.getWetherOtherEvalPlan() != null
                                            && otherObject.getWetherOtherEvalPlan()))) {

                        // Both section ids are compared with equals, and the entry's section id
                        // must not be null.
                        if (otherObject.getSectionId().equals(otherPlan.getSectionId())) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan
                                    .getEvaluationPlanLevelWiseMarksheetModels()) {

                                // The level-one id of the plan's type must not be null. A null id
                                // on the entry side simply gives no match.
                                if (evaluationTypeMarksheetData.getEvaluationPlanOneId()
                                        .equals(otherObject.getEvaluationPlanOneId())) {
                                    List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<>();

                                    for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
                                            .getEvaluationPlanLevelWiseMarksheetModels()) {

                                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

                                        marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());

                                        if (completeReturn.getMarksheetHeader() == null
                                                || completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
                                            completeReturn.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
                                        }

                                        // In the other-plan list the counter goes up when the
                                        // evaluation plan id changes. For plans P, P, Q the rows
                                        // get 1, 1, 2.
                                        if (oldCVId == null || !oldCVId.equals(otherObject.getEvaluationPlanId())) {
                                            if (oldCVId != null) {
                                                counter++;
                                            }
                                            oldCVId = otherObject.getEvaluationPlanId();
                                        }
                                        marksheetStudentLevelThreeModel.setCounter(counter);

                                        marksheetStudentLevelThreeModel.setProgram(studentMarksheetModel.getProgramName());

                                        marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
                                        marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());

                                        // Other plans carry no course, so the plan print name
                                        // fills both the paper code and the paper name.
                                        marksheetStudentLevelThreeModel
                                                .setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
                                        marksheetStudentLevelThreeModel
                                                .setPaperName(evaluationTypeMarksheetData.getPlanPrintName());

                                        marksheetStudentLevelThreeModel
                                                .setTypeRemark(evaluationTypeMarksheetData.getRemark());
                                        marksheetStudentLevelThreeModel
                                                .setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());

                                        // Plan and type statuses are copied as they are here, and
                                        // may be null. Only the sub-type status falls back to
                                        // "PRESENT" in this block.
                                        marksheetStudentLevelThreeModel
                                                .setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());

                                        marksheetStudentLevelThreeModel
                                                .setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());

                                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                                            marksheetStudentLevelThreeModel
                                                    .setSubTypeAbsentDashStatus("PRESENT");
                                        } else {
                                            marksheetStudentLevelThreeModel
                                                    .setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                                        }
                                        marksheetStudentLevelThreeModel
                                                .setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                                        marksheetStudentLevelThreeModel
                                                .setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());

                                        marksheetStudentLevelThreeModel
                                                .setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                                        marksheetStudentLevelThreeModel
                                                .setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());

                                        // Mark, grade, grade point and effective marks at plan
                                        // level come from the other plan itself. No credits are
                                        // set on these rows.
                                        marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());

                                        marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());

                                        marksheetStudentLevelThreeModel
                                                .setGradePointObtained(otherPlan.getGradePoint());
                                        marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
                                        marksheetStudentLevelThreeModel
                                                .setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());

                                        marksheetStudentLevelThreeModel
                                                .setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
                                        if ((evaluationTypeMarksheetData.getMarksOrGrade() != null) &&
                                                (evaluationTypeMarksheetData.getMarksOrGrade()
                                                        .equalsIgnoreCase("MARK") &&
                                                        evaluationTypeMarksheetData.getAbsentDashStatus() == null)) {
                                            marksheetStudentLevelThreeModel
                                                    .setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                                            if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setTypeTotalMarks(
                                                        Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
                                            }

                                        } else if ((evaluationTypeMarksheetData.getMarksOrGrade() != null) &&
                                                evaluationTypeMarksheetData.getMarksOrGrade()
                                                        .equalsIgnoreCase("GRADE")) {
                                            marksheetStudentLevelThreeModel
                                                    .setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel
                                                    .setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
                                            if ((evaluationTypeMarksheetData.getAbsentDashStatus() != null)
                                                    && !evaluationTypeMarksheetData.getAbsentDashStatus()
                                                    .equalsIgnoreCase("")) {
                                                if (evaluationTypeMarksheetData.getAbsentDashStatus()
                                                        .equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel
                                                            .setTypeGrade("-");
                                                } else if (evaluationTypeMarksheetData.getAbsentDashStatus()
                                                        .equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel
                                                            .setTypeGrade("ABS");
                                                }
                                            } else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null ||
                                                    evaluationTypeMarksheetData.getAbsentDashStatus()
                                                            .equalsIgnoreCase(""))
                                                    && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel
                                                        .setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                        marksheetStudentLevelThreeModel
                                                .setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());

                                        marksheetStudentLevelThreeModel
                                                .setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                                        if ((evaluationSubTypeMarksheetData.getMarksOrGrade() != null) &&
                                                evaluationSubTypeMarksheetData.getMarksOrGrade()
                                                        .equalsIgnoreCase("MARK")) {
                                            marksheetStudentLevelThreeModel
                                                    .setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                                            if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel.setSubTypeTotalMarks(
                                                        Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
                                            }

                                        } else if ((evaluationSubTypeMarksheetData.getMarksOrGrade() != null) &&
                                                evaluationSubTypeMarksheetData.getMarksOrGrade()
                                                        .equalsIgnoreCase("GRADE")) {
                                            marksheetStudentLevelThreeModel
                                                    .setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
                                            marksheetStudentLevelThreeModel
                                                    .setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
                                            if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() != null)
                                                    && !evaluationSubTypeMarksheetData.getAbsentDashStatus()
                                                    .equalsIgnoreCase("")) {
                                                if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
                                                        .equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
                                                    marksheetStudentLevelThreeModel
                                                            .setSubTypeGrade("-");
                                                } else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
                                                        .equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
                                                    marksheetStudentLevelThreeModel
                                                            .setSubTypeGrade("ABS");
                                                }

                                            } else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null ||
                                                    evaluationSubTypeMarksheetData.getAbsentDashStatus()
                                                            .equalsIgnoreCase(""))
                                                    && evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
                                                marksheetStudentLevelThreeModel
                                                        .setSubTypeGrade(evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
                                            }
                                        }
                                        otherEPList.add(marksheetStudentLevelThreeModel);
                                    }
                                    if (otherEPList != null && !otherEPList.isEmpty()) {
                                        sortListBySortNames(otherEPList);
                                        otherEPSortList.addAll(otherEPList);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Both lists are always attached, empty when nothing matched, and never null.
        completeReturn.setMarksheetStudentLevelThreeModels(sortList);
        completeReturn.setOtherEvalPlanModels(otherEPSortList);

        if ((completeReturn.getMarksheetStudentLevelThreeModels() != null &&
                !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty())) {
            // removeAll with a singleton null drops every null entry, not just the first.
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }
        if ((completeReturn.getOtherEvalPlanModels() != null && !completeReturn.getOtherEvalPlanModels().isEmpty())) {
            completeReturn.getOtherEvalPlanModels().removeAll(Collections.singleton(null));
        }
        //set class teacher remarks
        addClassTeacherRemarkValue(completeReturn, studentMarksheetModel);
        //set student_academic_topic marks
        addStudentAcademicTopics(completeReturn, studentMarksheetModel, null);

        return completeReturn;
    }

}
