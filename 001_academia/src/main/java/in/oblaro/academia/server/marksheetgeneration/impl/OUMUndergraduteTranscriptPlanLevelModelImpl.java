/*
 * Builds the data for one student's transcript from a StudentMarksheetModel into a shared
 * MarksheetForOtherAndAcademicBothListModel. generalSetup fills the header fields and picks a
 * program group from the period sequences the student has records for. academicHierarchyIteration
 * sets a program remark from the batch's degree-classification bands using the current period's
 * CPA, then builds one row per course that matches an evaluation-plan object and sorts the rows by
 * paper code. Transfer-credit courses get their grade replaced by a campus value. transcriptSetup
 * reads back the rows stored by academicHierarchyIteration and groups them by period sequence, so
 * it relies on that method having run first.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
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
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring bean chosen through isResponsibleFor; the DAOs are injected lazily, so each is resolved
 * on first use rather than when the bean is created.
 */
@Service
public class OUMUndergraduteTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Lazy
    @Autowired
    AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;


    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    @Lazy
    private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;


    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodMap = new HashMap<>();
        // The admission is loaded only to reach its period configuration, whose print name becomes
        // the semester shown on the transcript.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(admission.getProgramBatchPeriodConfiguration().getId());

        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(periodConfiguration.getPrintName());

        // Keyed by program period sequence; if two entries share a sequence, the later one
        // replaces the earlier.
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodMap.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        Set<Integer> seqSet = periodMap.keySet();

        // The highest tier present wins: sequences {1,2,5} give "Diploma" because 5 is checked
        // before 2 and 3. A set holding only 1, or only values above 12, falls through to the
        // empty group.
        if (!seqSet.isEmpty()) {
            if (seqSet.contains(6) || seqSet.contains(7) || seqSet.contains(8) || seqSet.contains(9) || seqSet.contains(10) || seqSet.contains(11) || seqSet.contains(12)) {
                completeReturn.setProgramGroup("Undergraduate");
            } else if (seqSet.contains(4) || seqSet.contains(5)) {
                completeReturn.setProgramGroup("Diploma");
            } else if (seqSet.contains(2) || seqSet.contains(3)) {
                completeReturn.setProgramGroup("Certificate");
            } else {
                completeReturn.setProgramGroup("");
            }
        } else
            completeReturn.setProgramGroup("");
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> examCourseAverageMap,
                                           Map<Long,NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects,
                                           Set<Object> notAvailableLevelInMarksheet) {
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        // Built the same way as in generalSetup and passed on to courseLevelParsing, which uses it
        // to look up each course's period figures.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();

        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        List<DegreeClassificationModel> degreeClassificationMappingModelList = degreeClassificationBatchMappingDAO.findByBatchId(studentMarksheetModel.getBatchId());

        // Bands are tried in the order the DAO returns them, and the first whose inclusive range
        // contains the CPA sets the remark. If no band matches, the program remark is left as it
        // was. Example: a CPA of 3.5 matches a band from 3.5 to 4.0, because both ends count.
        for (DegreeClassificationModel model : degreeClassificationMappingModelList) {
            // Accumulated CPA of the current period
            StudentMarksheetModel.PastPeriodData periodData = periodSet.get(studentMarksheetModel.getProgramPeriodSeq());
            // A null CPA counts as 0, so it matches a band whose range includes 0. The Float CPA is
            // read through its decimal text, so 3.67F compares as 3.67 against the range ends.
            double accumulatedCPA = periodData.getCpa() != null ? Double.parseDouble(periodData.getCpa().toString()) : 0.0D;
            double rangeFrom = model.getCGPAOrPercentageRangeFrom();
            double rangeTo = model.getCGPAOrPercentageRangeTo();
            if (accumulatedCPA >= rangeFrom && accumulatedCPA <= rangeTo) {
                completeReturn.setProgramRemark(model.getRemarks());
                break;
            }
        }

        //:: transfer course :: Start
        Map<String, String> periodsCreditTypeMap = new HashMap<>();
        // Each transfer-credit record becomes an entry keyed as "periodId_courseVariantId", for
        // example "12_45", with the campus as its value. Records with any null part are skipped,
        // and a repeated key keeps the last campus.
        List<AcademicProgramIntegrationModel> periodsCreditType = addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());
        if (periodsCreditType != null && !periodsCreditType.isEmpty()) {
            for (AcademicProgramIntegrationModel periodCreditType : periodsCreditType) {
                if (periodCreditType != null && periodCreditType.getPeriodId() != null && periodCreditType.getCourseVariantId() != null && periodCreditType.getCampus() != null) {
                    periodsCreditTypeMap.put(periodCreditType.getPeriodId() + "_" + periodCreditType.getCourseVariantId(), periodCreditType.getCampus());
                }
            }
        }
        //:: transfer course :: Ends

        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData ->
                objects.forEach(object -> {
                    // Every course is checked against every object, so a course that matches two
                    // evaluation-plan objects produces two rows.
                    if (object instanceof CourseMarksheetModel) {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                            courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, periodsCreditTypeMap);
                        }
                    }
                })
        );
        // The list is sorted after it is handed over; the sort reorders this same list object in
        // place.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        sortListByCourseSeq(sortPlanList);
 }


    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        // Both evaluation-plan IDs must be non-null and equal by equals, so boxed values are
        // compared by value rather than by reference. The course variant IDs must also be equal.
        return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    /**
     * Course Level parsing.
     *
     * @param sortPlanList           Plan Level.
     * @param periodSet              Aggregate Period Level.
     * @param courseMarksheetData    Course Data
     * @param periodsCreditTypeMap   Period credit type.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                    Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Map<String, String> periodsCreditTypeMap) {
        // One transcript row per matched course. Its period-level totals are copied from the
        // student's past-period data for the course's sequence.
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
        // When no past-period entry exists for the sequence, the row keeps none of the period
        // totals. SPA, CPA and CGPA are copied only when non-null, and CGPA is stored as text.
        if (periodData != null) {
            if (periodData.getSpa() != null)
                marksheetStudentLevelThreeModel.setSpa(periodData.getSpa());
            if (periodData.getAccumulatedCGPA() != null)
                marksheetStudentLevelThreeModel.setCGPA(periodData.getAccumulatedCGPA().toString());
            if (periodData.getCpa() != null)
                marksheetStudentLevelThreeModel.setCpa(periodData.getCpa());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
            marksheetStudentLevelThreeModel.setPeriodOfferedCreditSum(periodData.getCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
        }
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodPrintName());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());

        //:: transfer course :: Start
        if (periodsCreditTypeMap.containsKey(courseMarksheetData.getPeriodId()+"_"+courseMarksheetData.getCourseVariantId())) {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
            marksheetStudentLevelThreeModel.setGrade(periodsCreditTypeMap.get(courseMarksheetData.getPeriodId()+"_"+courseMarksheetData.getCourseVariantId()));
        } else {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
        }
        //:: transfer course :: Ends

        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getObtainedMarks());
        marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
        // A missing absent/dash status is shown as "PRESENT"; any other value is passed through
        // unchanged.
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Rows with a null period sequence are dropped. The rest are grouped into a TreeMap, so
        // periods come out in ascending sequence order, and each group keeps the row order of the
        // stored list. putAll replaces any list the caller already held under the same sequence.
        periodWiseRecord.putAll(completeReturn.getMarksheetStudentLevelThreeModels().stream()
                .filter(model -> model.getProgramPeriodSeq() != null)
                .collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramPeriodSeq, TreeMap::new, Collectors.toList())));
    }

    /**
     * Sorts the plan list by paper code, entries without a paper code last.
     *
     * @param sortPlanList list to sort.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        // List.sort is stable, so rows whose paper codes compare equal, and all rows with no code,
        // keep the order in which they were added. Rows that have a code are ordered by the code's
        // compareTo.
        sortPlanList.sort((object1, object2) -> {
            if (object1.getPaperCode() != null && object2.getPaperCode() == null) {
                return -1;
            }
            if (object1.getPaperCode() == null && object2.getPaperCode() != null) {
                return 1;
            }
            if (object1.getPaperCode() != null && object2.getPaperCode() != null) {
                return object1.getPaperCode().compareTo(object2.getPaperCode());
            }
            return 0;
        });
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // The constant is on the left of equals, so a null template code returns false rather than
        // throwing.
        return "OUM_UG_TRANSCRIPT_TEMPLATE".equals(templateCode);
    }
}
