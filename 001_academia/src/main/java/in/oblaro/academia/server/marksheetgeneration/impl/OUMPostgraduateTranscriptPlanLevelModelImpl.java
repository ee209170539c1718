/*
 * Builds the postgraduate transcript data for the template code matched by isResponsibleFor.
 * generalSetup fills the header fields and chooses a program group from the period sequences the
 * student has reached. academicHierarchyIteration looks up a degree remark from the current
 * cumulative CPA, marks transfer-credit courses, and builds one row per matched course, sorted by
 * paper code. transcriptSetup reads the rows that academicHierarchyIteration stored on
 * completeReturn, so it has to run after it; it groups those rows by period sequence.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel.PastPeriodData;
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

@Service
public class OUMPostgraduateTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    /**
     * Injected lazily; it is used only to load the admission whose period configuration supplies
     * the printed semester name.
     */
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

    /**
     * Copies the student's identity and program fields into completeReturn and derives the
     * semester label and program group; it does not touch course rows.
     */
    @Override
    public void generalSetup(final MarksheetForOtherAndAcademicBothListModel completeReturn, final StudentMarksheetModel studentMarksheetModel) {
        // Keyed by program period sequence; if two past periods share a sequence, the later one in
        // the list replaces the earlier.
        final Map<Integer, PastPeriodData> periodMap = new HashMap<>();
        // The admission must exist and carry a period configuration, or the chained getters below
        // throw a NullPointerException.
        final Admission admission = this.admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
        final ProgramBatchPeriodConfiguration periodConfiguration = this.programBatchPeriodConfigurationDAO.findById(admission.getProgramBatchPeriodConfiguration().getId());

        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(periodConfiguration.getPrintName());
        for(final PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodMap.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        final Set<Integer> seqSet = periodMap.keySet();
        // Examples: sequences {1,3,5} give "Postgraduate", {1,2} give the Diploma label, {1} alone
        // gives the Certificate label, and no past periods give an empty group; a null short name
        // leaves the label ending in "in ".
        if(!seqSet.isEmpty()) {

            // The program group depends on the highest period sequences reached by the student
            if(seqSet.contains(4) || seqSet.contains(5) || seqSet.contains(6) || seqSet.contains(7) || seqSet.contains(8)
                    || seqSet.contains(9) || seqSet.contains(10) || seqSet.contains(11) || seqSet.contains(12)) {

                completeReturn.setProgramGroup("Postgraduate");
            }
            else if(seqSet.contains(2) || seqSet.contains(3)) {
                completeReturn.setProgramGroup("Postgraduate Diploma in " + (studentMarksheetModel.getProgramShortName() != null ? studentMarksheetModel.getProgramShortName() : ""));
            }
            else {
                completeReturn.setProgramGroup("Postgraduate Certificate in " + (studentMarksheetModel.getProgramShortName() != null ? studentMarksheetModel.getProgramShortName() : ""));
            }
        }
        else {
            completeReturn.setProgramGroup("");
        }

    }

    /**
     * Of its inputs, this override reads only studentMarksheetModel and objects and writes to
     * completeReturn. It sets the program remark, then fills and sorts the per-course rows.
     */
    @Override
    public void academicHierarchyIteration(final MarksheetForOtherAndAcademicBothListModel completeReturn, final MarksheetJobDetailsModel marksheetJobDetailsModel, final Map<String, RevisedGradeModel> revisedGradeData, final Map<String, String> genericRemarkMap, final Map<String, ExamStudentAverageModel> studentAverageMap, final Map<String, ExamStudentAverageModel> examCourseAverageMap, final Map<Long, NameValueModel> succedingPrograms, final Map<String, Boolean> whetherEquivalentEventInCourseMap, final Map<String, Boolean> whetherCourseRepetition, final StudentMarksheetModel studentMarksheetModel, final List<Object> objects, final Set<Object> notAvailableLevelInMarksheet) {
        final List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<MarksheetStudentLevelThreeModel>();
        final Map<Integer, PastPeriodData> periodSet = new HashMap<Integer, PastPeriodData>();
        for(final PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        // Ranges are checked in the order the DAO returns them, and the first range that contains
        // the CPA sets the remark.
        final List<DegreeClassificationModel> degreeClassificationMappingModelList = this.degreeClassificationBatchMappingDAO.findByBatchId(studentMarksheetModel.getBatchId());
        for(final DegreeClassificationModel model : degreeClassificationMappingModelList) {
            // Looked up by the student's current period sequence, so that sequence must be among
            // the past periods, or the getCpa call throws; the value is the same on every pass of
            // the loop.
            final PastPeriodData periodData = periodSet.get(studentMarksheetModel.getProgramPeriodSeq());
            // A null CPA counts as 0.0. For example, a CPA of 3.5 with a range of 3.0 to 3.67
            // matches, because both bounds are inclusive.
            double accumulatedCPA = periodData.getCpa() != null ? Double.parseDouble(periodData.getCpa().toString()) : 0.00D;
            final double rangeFrom = model.getCGPAOrPercentageRangeFrom();
            final double rangeTo = model.getCGPAOrPercentageRangeTo();
            if(accumulatedCPA >= rangeFrom && accumulatedCPA <= rangeTo) {
                completeReturn.setProgramRemark(model.getRemarks());
                break;
            }
        }
        // Transfer credit type keyed by "periodId_courseVariantId"
        final Map<String, String> periodsCreditTypeMap = new HashMap<>();
        final List<AcademicProgramIntegrationModel> periodsCreditType = this.addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());
        if(periodsCreditType!=null && !periodsCreditType.isEmpty()) {
            for(final AcademicProgramIntegrationModel periodCreditType : periodsCreditType) {
                // Entries missing a period, course variant or campus are skipped; a later entry
                // with the same key overwrites an earlier one.
                if(periodCreditType!=null && periodCreditType.getPeriodId()!=null && periodCreditType.getCourseVariantId()!=null && periodCreditType.getCampus()!=null) {
                    periodsCreditTypeMap.put(periodCreditType.getPeriodId() + "_" + periodCreditType.getCourseVariantId(), periodCreditType.getCampus());
                }
            }
        }
        // Compares every course with every evaluation-plan object, so a course that matches two
        // objects produces two rows, and a course that matches none produces no row.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> objects.forEach(object -> {
            if (object instanceof CourseMarksheetModel) {
                final CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                    courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, periodsCreditTypeMap);
                }
            }
        }));

        // The same list reference is stored before the sort, so completeReturn ends up holding the
        // sorted order.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        sortListByCourseSeq(sortPlanList);
    }

    /**
     * True only when both evaluation plan ids are non-null and equal and the course variant ids
     * are equal; the student course's variant id must be non-null when the plan ids match.
     */
    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        return (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null) &&
                (courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) &&
                        courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()));
    }

    /**
     * Builds one transcript row from a course and its period's totals and appends it to
     * sortPlanList.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Map<String, String> periodsCreditTypeMap) {
        final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
        final PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
        // When the course's period sequence has no past-period entry, the SPA, CGPA, CPA and
        // credit-sum fields stay unset on the row.
        if(periodData!=null) {
            if(periodData.getSpa()!=null) {
                marksheetStudentLevelThreeModel.setSpa(periodData.getSpa());
            }
            if(periodData.getAccumulatedCGPA()!=null) {
                marksheetStudentLevelThreeModel.setCGPA(periodData.getAccumulatedCGPA().toString());
            }
            if(periodData.getCpa() != null) {
                marksheetStudentLevelThreeModel.setCpa(periodData.getCpa());
            }
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
            marksheetStudentLevelThreeModel.setPeriodOfferedCreditSum(periodData.getCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
        }
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodPrintName());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        // The key has the form "periodId_courseVariantId", for example "12_34". On a match, the
        // campus value from the transfer-credit data replaces the grade set just above.
        if(periodsCreditTypeMap.containsKey(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId())) {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
            marksheetStudentLevelThreeModel.setGrade(periodsCreditTypeMap.get(courseMarksheetData.getPeriodId() + "_" + courseMarksheetData.getCourseVariantId()));
        } else {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
        }
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getObtainedMarks());
        marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
        // A null absence status is shown as "PRESENT"; any other value is copied as it is.
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    /**
     * Rows with a null period sequence are dropped. groupingBy keeps list order, so each period's
     * rows stay in paper-code order. putAll replaces any list already stored under the same
     * sequence.
     */
    @Override
    public void transcriptSetup(final TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, final MarksheetForOtherAndAcademicBothListModel completeReturn) {
        periodWiseRecord.putAll(completeReturn.getMarksheetStudentLevelThreeModels().stream().filter(model -> (model.getProgramPeriodSeq() != null)).collect(Collectors.groupingBy(MarksheetStudentLevelThreeModel::getProgramPeriodSeq, TreeMap::new, Collectors.toList())));
    }

    /**
     * Orders rows by paper code with String.compareTo and puts rows without a code last. For
     * example, "CS101" sorts before "CS2" because '1' is less than '2'. List.sort is stable, so
     * equal codes keep their insertion order.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        sortPlanList.sort((object1, object2) -> {
            if (object1.getPaperCode() != null && object2.getPaperCode() == null) {
                return -1;
            } else if (object1.getPaperCode() == null && object2.getPaperCode() != null){
                return 1;
            } else if (object1.getPaperCode() != null && object2.getPaperCode() != null) {
                return object1.getPaperCode().compareTo(object2.getPaperCode());
            } else {
                return 0;
            }
        });
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // An exact, case-sensitive match; a null templateCode returns false.
        return "OUM_PG_TRANSCRIPT_TEMPLATE".equals(templateCode);
    }
}
