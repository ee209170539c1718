/*
 * Builds the data for one student's plan-level grade card from DAO lookups and the student's
 * marksheet model. It writes everything into a shared MarksheetForOtherAndAcademicBothListModel.
 * The filled fields are period, identity, personal and physical details, custom student
 * information, per-group attendance totals, class teacher remarks, and one row per evaluation-plan
 * level of each course. Each override writes only its own fields into that shared model.
 * academicHierarchyIteration matches the student's courses against the supplied objects. It also
 * loads the grade master list for the grade type of the last matched course.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.marksheetgeneration.SchoolMarkSheetJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; isResponsibleFor decides which template code routes marksheet generation
 * here.
 */
@Service
public class SNJBPlanLevelMarksheet extends SchoolMarkSheetJobDetailsAbstractModel {
    @Autowired
    @Qualifier("marksheetJobDetailsDAO")
    @Lazy
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;
    @Autowired
    @Lazy
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;
    /**
     * Filled from the document.constant.marksheet.location property when the bean is created.
     */
    @Value("${document.constant.marksheet.location}")
    private String pdfLocation;
    @Autowired
    @Lazy
    private GradeDAO gradeDAO;
    /**
     * Copies Grade entities into GradeMasterModel instances in getGradeMasterByType.
     */
    @Autowired
    @Lazy
    private DozerBeanMapper mapper;
    @Autowired
    @Lazy
    private StudentOtherInformationDAO studentOtherInformationDAO;
    @Autowired
    @Lazy
    private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
    @Autowired
    @Lazy
    private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Override
    @Lazy
    public Boolean isResponsibleFor(final String templateCode) {
        // The match ignores case, so "snjb_plan_level_grade_card" also selects this generator; a
        // null template code gives false because equalsIgnoreCase returns false for null.
        return "SNJB_PLAN_LEVEL_GRADE_CARD".equalsIgnoreCase(templateCode);
    }

    /**
     * Loads the admission once and passes it to the three helpers; the additional parameter list
     * is set both inside setBasicDetails and directly here, with the same value from the student
     * model.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // The helpers dereference admission.getStudent() without a null check, so a missing
        // admission ends in a NullPointerException.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        setBasicDetails(completeReturn, studentMarksheetModel, admission);
        setPersonDetails(completeReturn, admission);
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        setOtherStudentDetails(completeReturn, admission);
    }

    /**
     * The period configuration is looked up by the model's period id; if none is found, reading
     * its start date throws a NullPointerException.
     */
    private void setBasicDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, Admission admission){
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
        completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());
        completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setExamination(studentMarksheetModel.getSession());
        // This overwrites the institute set from academyLocationName above, so the admission's
        // academy location display name is what the card shows.
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        completeReturn.setFatherName(studentMarksheetModel.getFathersFirstName());
        completeReturn.setFathersOccupation(studentMarksheetModel.getFathersOccupation());
        completeReturn.setMotherName(studentMarksheetModel.getMotherFirstName());
        completeReturn.setMothersOccupation(studentMarksheetModel.getMothersOccupation());
        // Home language is optional; when it is absent the language field is left as it was.
        if (admission.getStudent().getPerson().getHomeLanguage() != null) {
            completeReturn.setLanguage(admission.getStudent().getPerson().getHomeLanguage().getValue());
        }
    }

    /**
     * Person-level fields are filled only when the student has a person record; otherwise height,
     * contact, blood group and address stay unset.
     */
    private void setPersonDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission){
        if(admission.getStudent().getPerson()!=null){
            // Only the latest physical record is used; with none, height and weight stay unset.
            PhysicalCharacteristics pCData = physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
            if(pCData!=null){
                completeReturn.setHeight(pCData.getHeight());
                completeReturn.setWeight(pCData.getWeight());
            }
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
            // The SD_WO field receives the person's mobile number.
            completeReturn.setSD_WO(admission.getStudent().getPerson().getMobileNumber());
            completeReturn.setEmailId(admission.getStudent().getPerson().getEmailId());
            if(admission.getStudent().getPerson().getBloodGroup() !=null) {
                completeReturn.setBloodGroup(admission.getStudent().getPerson().getBloodGroup().getCodeValue());
            }
            if (admission.getStudent().getPerson().getPersonAddresses() !=null ) {

                // Every address whose type name is "Current" (any case) writes its text, so with
                // several current addresses the last one iterated wins.
                admission.getStudent().getPerson().getPersonAddresses().stream().forEach(address -> {

                    if (address.getAddress() !=null && address.getAddress().getAddressType().getAddressTypeName().equalsIgnoreCase("Current")) {
                        completeReturn.setStudentAddress(address.getAddress().getAddressText());
                    }
                });
            }
        }
    }
    /**
     * Custom data comes from the student's other-information record; with no record, both fields
     * stay unset.
     */
    private void setOtherStudentDetails(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
        StudentOtherInformation otherInformation = studentOtherInformationDAO.findByStudentId(admission.getStudent().getId());
        if (otherInformation != null) {
            Set<StudentOtherInformationCustomData> otherInformationCustomDatas = otherInformation.getOtherInformationCustomData();
            // Each custom data entry overwrites cf1 into the Aadhar number and cf2 into the medium
            // of instruction, so with several entries the last one iterated wins; an empty set
            // leaves both unset.
            for (StudentOtherInformationCustomData studentOtherInformationCustomData : otherInformationCustomDatas){
                completeReturn.setAadharNumber(studentOtherInformationCustomData.getCf1());
                completeReturn.setMediumOfInstruction(studentOtherInformationCustomData.getCf2());
            }
        }
    }

    @Override
    public void attendanceSettings(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<NameValueModel> nameValueModels = new ArrayList<>();
        List<AttendanceSummary> attendanceSummary = studentProgramAttendanceDetailDAO.findAttendanceForMarksheet(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
        // Keys are the group name plus "-T" for total and "-P" for present; for example, group
        // "Theory" with 40 total and 36 present gives "Theory-T"=40 and "Theory-P"=36, and a
        // repeated group name overwrites the earlier pair.
        Map<String, Long> attendanceMap = new HashMap<>();
        attendanceSummary.stream().forEach(attendance ->{
            NameValueModel model = new NameValueModel();
            model.setId(attendance.getTotalRecords());
            model.setSecondId(attendance.getPresentRecords());
            model.setLongValue(attendance.getAbsentRecords());
            model.setValue(attendance.getGroupName());
            nameValueModels.add(model);
            attendanceMap.put(attendance.getGroupName()+"-T", attendance.getTotalRecords());
            attendanceMap.put(attendance.getGroupName()+"-P", attendance.getPresentRecords());
        });
        // Totals add up all groups; for example, groups of 40/36 and 20/18 give 60 working days
        // and 54 present, and an empty summary gives 0 and 0.
        Long totalSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getTotalRecords).sum();
        Long presentSum = attendanceSummary.stream().mapToLong(AttendanceSummary::getPresentRecords).sum();
        completeReturn.setNoOfWorkingDays(totalSum);
        completeReturn.setNoOfDaysPresent(presentSum);
        // The whole per-group map is stored as the only element of the attendance summary list.
        List<Map<String, Long>> list = new ArrayList<>();
        list.add(attendanceMap);
        completeReturn.setAttendanceSummaryList(list);
    }

    @Override
    public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // Remarks are fetched for this admission, batch and period together.
        List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
        remarkModels.stream().forEach(model -> {
            // Only a remark from the class teacher user type with no code counts as the class
            // teacher remark; if several qualify, the last one in the list wins.
            if (AssignRemarkUserTypeEnum.CLASS_TEACHER.toCodeName().equals(model.getSecondValue()) && null == model.getCode()) {
                completeReturn.setClassTeacherRemark(model.getValue());
            }
        });
        // The full remark list is stored as well, including the one chosen above.
        completeReturn.setRemarkList(remarkModels);
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> averageMarksMap, Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableObjectsInMarksheet) {
        // For every course of the student, each supplied object is checked, and matching
        // CourseMarksheetModel objects contribute one row per evaluation-plan level.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        // counter numbers the matched courses from 1, and every level row of a course shares that
        // number; for example, a first course with three levels gives three rows numbered 1, and
        // the next matched course gives rows numbered 2.
        int counter = 1;
        String gradeType = null;
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
        if (object instanceof CourseMarksheetModel) {
            try{
                CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                // A match needs non-null, equal evaluation plan ids and equal course variant ids;
                // a null course variant id on the student's course throws and is caught below.
                if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() !=null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                    // Sorting runs on the matched object's own list, so the supplied object stays
                    // reordered after this call.
                    sortTypeLevelListByName(evaluationPlanMarksheetData);
                    for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                        extractTypeLevelMarksheetModel(completeReturn, counter, courseMarksheetData, evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);
                        sortPlanList.add(marksheetStudentLevelThreeModel);
                    }
                    counter++;
                    // Overwritten on every match, so the grade master is loaded only for the grade
                    // type of the last matched course.
                    gradeType = courseMarksheetData.getCourseGradeType();
                }
            }catch (Exception e){
                continue;
            }
        }
            }
        }
        // With no matched course, no grade master list is set.
        if (gradeType != null) {
            getGradeMasterByType(completeReturn, gradeType);
        }
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            // Strips any null rows from the stored list before the card uses it.
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }
    }

    private void getGradeMasterByType(MarksheetForOtherAndAcademicBothListModel completeReturn, String gradeType) {
        // Every grade of the given type is mapped in the order the DAO returns them.
        List<Grade> gradeList = gradeDAO.findAllByGradeType(gradeType);
        List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
        gradeList.stream().forEach(grade -> {
            gradeMasterModels.add(mapper.map(grade, GradeMasterModel.class));
        });
        completeReturn.setGradeMasterModels(gradeMasterModels);
    }

    /**
     * Copies course-level values and one level's values into a single row; the course-level fields
     * repeat on every level row of the same course.
     */
    private void extractTypeLevelMarksheetModel(MarksheetForOtherAndAcademicBothListModel completeReturn, int counter, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        marksheetStudentLevelThreeModel.setCounter(counter);
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
        marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
        marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
        // Only the first processed row with a blank level value sets it, so the card's level value
        // is the plan-one name of the first level row.
        if (completeReturn.getLevelValue() == null || completeReturn.getLevelValue().equalsIgnoreCase("")) {
            completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());
        }
        marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
        marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
        // A null absent/dash status means the student was present, so "PRESENT" is stored; other
        // statuses are copied as they are.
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
        marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
        marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
        marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
        marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
        // The displayed type name prefers the level print name and falls back to the plan-one
        // name, while the sorting name always keeps the raw plan-one name.
        marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
        marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
        marksOrGradeSetting(evaluationTypeMarksheetData, marksheetStudentLevelThreeModel);
    }

    private void marksOrGradeSetting(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        // Marks are filled only for a MARK level (any case) with no absent/dash status; absent or
        // dashed mark levels get no marks at all.
        if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK") && (evaluationTypeMarksheetData.getAbsentDashStatus() == null)) {
            marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
            if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
                // The max and min strings are parsed as doubles, for example "100" becomes 100.0;
                // non-numeric text throws NumberFormatException, which the loop in
                // academicHierarchyIteration catches.
                marksheetStudentLevelThreeModel.setTypeTotalMarks(Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
            }
            if (evaluationTypeMarksheetData.getMinMarksOrGrade() != null) {
                marksheetStudentLevelThreeModel.setTypeMinMarks(Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
            }
        } else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
            marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
            marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
        }
    }

    /**
     * Sorts the level list in place by plan-one name; a null or empty list is left alone.
     */
    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData){
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                // Null names sort before non-null ones, and two nulls compare equal.
                if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                    return -1;
                } else if ((object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null)) {
                    // Names are trimmed and compared in case-sensitive String order, so " Term 2"
                    // and "Term 1" order as "Term 1", "Term 2", and uppercase letters sort before
                    // lowercase.
                    return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                } else {
                    return 0;
                }
            });
        }
    }
    /**
     * This template adds nothing for the non-academic hierarchy, so the method leaves
     * completeReturn unchanged.
     */
    @Override
    public void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, List<Object> objects) { }
}
