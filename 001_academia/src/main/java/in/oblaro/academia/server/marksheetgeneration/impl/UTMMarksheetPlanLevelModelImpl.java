/*
 * Fills a marksheet result object for one student under the "UTM_MARKSHEET" template code.
 * generalSetup copies header fields from the student's admission record and the marksheet model.
 * academicHierarchyIteration builds two lists: a per-period summary for every past period up to
 * the current one, and one course row for each evaluation level of each course matched to a plan
 * object. Each course row gets a remark chosen from, in order, the plan remark, the transfer
 * credit type, a resit flag and a fail status. The course rows are then ordered by paper code.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class UTMMarksheetPlanLevelModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;
    @Autowired
    @Lazy
    private ExamStudentAverageDAO examStudentAverageDAO;
    @Lazy
    @Autowired
    AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;
    @Autowired
    @Lazy
    private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;
    @Autowired
    @Lazy
    private ExamStudentAverageDAO examStudentAverageDao;

    @Autowired
    @Lazy
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

    /**
     * Empty no-argument constructor; all collaborators arrive through field injection after
     * construction.
     */
    public UTMMarksheetPlanLevelModelImpl(){

    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
    	
        // The admission is loaded with its program, department and batch because the department
        // name and batch flag below come from it rather than from the marksheet model.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        

        // The department is optional on a program; without one, completeReturn keeps whatever
        // department name it already had.
        if (admission.getProgram().getDepartmentByProgramDepartmentId() != null) {
            completeReturn.setDepartmentName(admission.getProgram().getDepartmentByProgramDepartmentId().getDeptName());
        }

        completeReturn.setName(studentMarksheetModel.getStudentName());
        
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setWhetherPassInAllExams(admission.getBatch().getBatchPartTime());
        completeReturn.setAadharNumber(studentMarksheetModel.getMode());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setProgramPeriodStart(studentMarksheetModel.getProgramPeriodStart());
        completeReturn.setProgramPeriodEnd(studentMarksheetModel.getProgramPeriodEnd());
        completeReturn.setAttendance(studentMarksheetModel.getAcademicTermGpa());
        completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> examCourseAverageMap,
                                           Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean>whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects,
                                           Set<Object> notAvailableLevelInMarksheet) {




        // Past periods keyed by program period sequence; if two periods share a sequence, the
        // later one in the list wins.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);

        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();


        // Summary rows, one per past period whose sequence is not after the student's current
        // period. For example, with a current sequence of 3, periods 1, 2 and 3 get rows and
        // period 4 does not.
        List<MarksheetStudentLevelThreeModel> yearWiseMarksheetModel = new ArrayList<>();
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);

            if(studentMarksheetModel.getProgramPeriodSeq() >= pastPeriodData.getProgramPeriodSeq()) {
                MarksheetStudentLevelThreeModel model = new	MarksheetStudentLevelThreeModel();
                // Every summary row carries the current period's name, while the past period's own
                // name goes into the event name.
                model.setPeriodName(studentMarksheetModel.getPeriodName());
                model.setEventName(pastPeriodData.getPeriodName());
                model.setSpa(pastPeriodData.getSpa());
                model.setPeriodOfferedCreditSum(pastPeriodData.getCreditSum());
                model.setLastPercentage(pastPeriodData.getObtainedCreditSum());
                model.setAccumulatedPeriodObtainedCreditSum(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
                yearWiseMarksheetModel.add(model);
            }
        }

        // Transfer credit type per "periodId_courseVariantId", used as the course remark
        Map<String, String> periodsCreditTypeMap = new HashMap<>();
        // Transfer credit details for the student; the value stored in the map is read from the
        // campus property.
        List<AcademicProgramIntegrationModel> periodsCreditType = addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());

        if (periodsCreditType != null && !periodsCreditType.isEmpty()) {

            for (AcademicProgramIntegrationModel periodCreditType : periodsCreditType) {
                // Entries missing a period id, a course variant id or a campus are dropped. A
                // period id of 3 with variant 45 gives the key "3_45", and a later entry with the
                // same key overwrites an earlier one.
                if(periodCreditType != null && periodCreditType.getPeriodId() != null && periodCreditType.getCourseVariantId() !=null
                && periodCreditType.getCampus() != null) {
                    periodsCreditTypeMap.put(periodCreditType.getPeriodId() +"_"+ periodCreditType.getCourseVariantId(), periodCreditType.getCampus());
                }
            }
        }

        // Each course row is compared with every plan object. Objects that are not
        // CourseMarksheetModel are ignored, and each level-wise entry of a matching plan adds one
        // row. A course matched by two plan objects with two levels each therefore yields four
        // rows, all built from the same course data.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            objects.forEach(object -> {
                if (object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    if ((objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData))) {
                        for(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            courseLevelParsing(sortPlanList, periodSet, courseMarksheetData,
                            		periodsCreditTypeMap, studentMarksheetModel, completeReturn, whetherCourseRepetition, evaluationTypeMarksheetData);
                        }

                    }
                }
            });
        });

        // Both lists go into completeReturn, and the course rows are sorted after being attached.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        completeReturn.setMarksheetStudentNonPromotionalCourseModels(yearWiseMarksheetModel);
        sortListByCourseSeq(sortPlanList);
    }

    /**
     * Builds one marksheet row from the course data. Only the remark can come from the evaluation
     * level entry.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                    Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
                                    CourseMarksheetModel courseMarksheetData,
                                    Map<String, String> periodsCreditTypeMap,
                                    StudentMarksheetModel studentMarksheetModel,
                                    MarksheetForOtherAndAcademicBothListModel completeReturn,
                                    Map<String, Boolean> whetherCourseRepetition,
                                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {


        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        // A null absent/dash status is shown as "PRESENT"; any other value is passed through
        // unchanged.
        if(courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        }else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }

        // The repetition key is built from the course id, not the variant id. Admission 12, course
        // 7 and period 3 give "12-7-3", and a missing key counts as not repeated.
        String key = studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId();
        marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.getOrDefault(key, false));

        // Remark precedence: an explicit level remark wins, then a transfer credit type, then
        // "Resit" for a repeated course, then an empty remark for a failed course. If none
        // applies, no remark is set.
        if (evaluationTypeMarksheetData.getRemark() != null) {
            marksheetStudentLevelThreeModel.setRemarks(evaluationTypeMarksheetData.getRemark());
        }else if (periodsCreditTypeMap.containsKey(courseMarksheetData.getPeriodId() +"_"+ courseMarksheetData.getCourseVariantId())){
            String creditTypeRemark = periodsCreditTypeMap.get(courseMarksheetData.getPeriodId() +"_"+ courseMarksheetData.getCourseVariantId());
            marksheetStudentLevelThreeModel.setRemarks(creditTypeRemark);
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
        }
        else if(marksheetStudentLevelThreeModel.getWhetherCourseRepetition()){
            marksheetStudentLevelThreeModel.setRemarks("Resit");
        }
        else if(courseMarksheetData.getStatus().equalsIgnoreCase("Fail")) {
            marksheetStudentLevelThreeModel.setRemarks("");
        }




        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    /**
     * Matches only when both evaluation plan ids are non-null and equal and the course variant ids
     * are equal. A null plan id on either side means no match.
     */
    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
                && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    /**
     * Rows with a paper code come first in the natural order of the code, and rows without one go
     * last. Codes A, none and B end up as A, B, none. List.sort is stable, so rows with equal or
     * missing codes keep the order in which they were added.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        sortPlanList.sort((object1, object2) -> {
            if(object1.getPaperCode() != null && object2.getPaperCode() == null) {
                return -1;
            }else if(object1.getPaperCode() == null && object2.getPaperCode() != null) {
                return 1;
            }else if(object1.getPaperCode() == null && object2.getPaperCode() == null) {
                return 0;
            }else {
                return object1.getPaperCode().compareTo(object2.getPaperCode());
            }
        });
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "UTM_MARKSHEET".equals(templateCode);
    }
}
