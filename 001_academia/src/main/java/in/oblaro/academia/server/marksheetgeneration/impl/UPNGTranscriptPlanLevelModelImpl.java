/*
 * Builds the data for the transcript template whose code is "UPNG_TRANSCRIPT". The caller passes
 * one MarksheetForOtherAndAcademicBothListModel through these methods, and each writes into it.
 * generalSetup fills the student header and the period-wise marks summary.
 * academicHierarchyIteration turns each matching course result into a row. transcriptSetup reads
 * those stored rows, groups them by program period sequence and places them in up to ten period
 * slots, so it only sees rows if academicHierarchyIteration ran first. Course rows find their
 * period totals through a "periodId-programPeriodSeq" key built from the student's past period
 * data.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class UPNGTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Qualifier("evaluationPlanRankDAO")
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    /**
     * Loads the full Admission in generalSetup, which supplies the enrollment number, institute,
     * batch dates and first period configuration.
     */
    @Autowired()
    @Qualifier("admissionDAO")
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    @Lazy
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    @Lazy
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

    /**
     * Gives the rank record for the current period and admission, whose academic term GPA takes
     * precedence over the value taken from past period data.
     */
    @Autowired
    @Lazy
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    /**
     * Looks up the student's current program and batch for the header.
     */
    @Autowired
    @Lazy
    private ProgramBatchStudentDAO programBatchStudentDAO;

    /**
     * Looks up the user whose first and last name go into the version field.
     */
    @Autowired
    @Lazy
    private UserDAO userDAO;

    UPNGTranscriptPlanLevelModelImpl() {
        super();
    }

    /**
     * Fills the header fields from the admission, the current batch and the marksheet model, then
     * adds the period-wise marks summary. The admission must exist, since its student, academy
     * location and batch are read without a null check.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        // May return null, in which case program and batch are left unset.
        NameValueModel currentBatchDetail = programBatchStudentDAO.findCurrentProgramOfStudent(studentMarksheetModel.getStudentId());
        // The first period name is only set when the admission has a period configuration.
        if (admission.getProgramBatchPeriodConfiguration() != null) {
            completeReturn.setAdmissionFirstPeriodName(admission.getProgramBatchPeriodConfiguration().getProgramPeriodName());
        }
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
        Map<String, StudentMarksheetModel.PastPeriodData> batchPeriodSet = new HashMap<>();
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
            batchPeriodSet.put(pastPeriodData.getPeriodId() + "-" + pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        // The enrollment number comes from the admission's student code, while the student code
        // below comes from the marksheet model; the two are set separately.
        completeReturn.setEnrollmentNo(admission.getStudent().getCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setSD_WO(studentMarksheetModel.getAdmissionCode());
        if (currentBatchDetail != null) {
            completeReturn.setProgram(currentBatchDetail.getOtherLanguage());
            completeReturn.setBatch(currentBatchDetail.getCode());
        }
        completeReturn.setExamination(studentMarksheetModel.getSession());
        // Specialization and marksheet number are set to null explicitly, replacing any value
        // already on the shared return model.
        completeReturn.setSpecialization(null);
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setMarksheetNo(null);
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getMode());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        completeReturn.setTotalCredits(studentMarksheetModel.getProgramCreditSum());
        completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getProgramObtainedCreditSum());
        // The program duration text is computed by the DAOUtil helper from the batch start and
        // till dates, with the two flags passed through unchanged.
        String stringYear = DAOUtil.dateDiffInStringWithNumberOrWords(admission.getBatch().getStartDate(), admission.getBatch().getTillDate(), true, false);
        completeReturn.setProgramDurationInYear(stringYear);
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

        // The version is set to "First Last" only when the user is found and both names are
        // present; otherwise it keeps its current value.
        User users = userDAO.findById(studentMarksheetModel.getUserId());
        if(users != null && users.getFirstName() != null && users.getLastName() != null){
            completeReturn.setVersion(users.getFirstName() + " " + users.getLastName());
        }
        // Passes a fresh empty map as the course variant grace marks map.
        getPastPeriodDataAndGradeMarksForMarksheet(studentMarksheetModel, completeReturn, new HashMap<>(), admission.getId());
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "UPNG_TRANSCRIPT".equals(templateCode);

    }

    /**
     * Builds one transcript row for each pairing of a student course result with a matching course
     * entry in objects. The rows are stored on the return model together with the CGPA of the
     * latest period. Most of the map parameters are passed through unchanged; only the resit and
     * repetition maps are read, inside courseLevelParsing.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
        Map<String, StudentMarksheetModel.PastPeriodData> batchPeriodSet = new HashMap<>();
        Map<Long, List<MarksheetStudentLevelThreeModel>> courseRepetitionMap = new HashMap<>();
        EvaluationPeriodRank evaluationPeriodRank;
        // May be null when no rank exists for this period and admission.
        evaluationPeriodRank = evaluationPeriodRankDAO.findByPeriodAdmission(studentMarksheetModel.getPeriodId(), studentMarksheetModel.getAdmissionId());
        Map<Long, Float> map = new HashMap<>();
        String cgpa = null;
        Float academicTermGpa = null;
        // Picks the past period with the highest non-null program period sequence; an empty list
        // or all-null sequences give an empty Optional, so the CGPA ends up null.
        Optional<StudentMarksheetModel.PastPeriodData> periodData = studentMarksheetModel.getPastPeriodData().stream().
                filter(p -> p.getProgramPeriodSeq() != null).max(Comparator.comparing(StudentMarksheetModel.PastPeriodData::getProgramPeriodSeq));
        // Finds the past period with the largest accumulated credit sum and takes its academic
        // term GPA. The map only ever holds the one student id key. For sums 20, 40 and 30 the
        // values come from the 40 period. Because the comparison is strict, the first of two equal
        // sums wins.
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            if (pastPeriodData != null && pastPeriodData.getAccumulatedCreditSum() != null) {
                if (map.containsKey(studentMarksheetModel.getStudentId())) {
                    if (map.get(studentMarksheetModel.getStudentId()) < pastPeriodData.getAccumulatedCreditSum()) {
                        map.put(studentMarksheetModel.getStudentId(), pastPeriodData.getAccumulatedCreditSum());
                        cgpa = pastPeriodData.getAccumulatedCGPA() != null ? pastPeriodData.getAccumulatedCGPA().toString() : null;
                        academicTermGpa = pastPeriodData.getAcademicTermGpa();
                    }
                } else {
                    map.put(studentMarksheetModel.getStudentId(), pastPeriodData.getAccumulatedCreditSum());
                    cgpa = pastPeriodData.getAccumulatedCGPA() != null ? pastPeriodData.getAccumulatedCGPA().toString() : null;
                    academicTermGpa = pastPeriodData.getAcademicTermGpa();
                }
            }
            // When two entries share a period id and sequence, the later one replaces the earlier
            // in the lookup.
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
            batchPeriodSet.put(pastPeriodData.getPeriodId() + "-" + pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        // A rank record, when present, overrides the GPA found above, even with a null value.
        if (evaluationPeriodRank != null) {
            academicTermGpa = evaluationPeriodRank.getAcademicTermGpa();
        }
        map.clear();
        // A course yields one row for each CourseMarksheetModel in objects with the same non-null
        // evaluation plan id and the same course variant id. No match gives no row, and two
        // matching entries give two rows. Once the plan ids match, the course's variant id must be
        // non-null, since equals is called on it.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                        courseLevelParsing(whetherEquivalentEventInCourseMap, whetherCourseRepetition, studentMarksheetModel, sortPlanList, batchPeriodSet, courseRepetitionMap, evaluationPeriodRank, courseMarksheetData, academicTermGpa);
                    }
                }
            }
        }
        // The CGPA comes from the period with the highest sequence, which can differ from the
        // period chosen above by credit sum.
        completeReturn.setCGPA(periodData.map(StudentMarksheetModel.PastPeriodData::getAccumulatedCGPA).map(Object::toString).orElse(null));
        // Rows are kept in the order of the course results, not grouped by period.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    /**
     * Creates one row for a course result, copies its period's totals when the period key is
     * found, appends the row to sortPlanList and records it under the course id.
     */
    private void courseLevelParsing(Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<MarksheetStudentLevelThreeModel> sortPlanList, Map<String, StudentMarksheetModel.PastPeriodData> batchPeriodSet, Map<Long, List<MarksheetStudentLevelThreeModel>> courseRepetitionMap, EvaluationPeriodRank evaluationPeriodRank, CourseMarksheetModel courseMarksheetData, Float academicTermGpa) {
        List<MarksheetStudentLevelThreeModel> repetitionCourseList = new ArrayList<>();
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        // Period id and sequence start from the course result and are overwritten by the period
        // entry when one is found.
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
        // The key joins period id and sequence, e.g. period 12, sequence 3 gives "12-3". A null
        // sequence becomes the text "null" on both sides, so such entries can still match.
        StudentMarksheetModel.PastPeriodData periodData = batchPeriodSet.get(courseMarksheetData.getPeriodId() + "-" + courseMarksheetData.getProgramPeriodSeq());
        marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
        if (periodData != null) {
            marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
            marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
            marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
            marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
            marksheetStudentLevelThreeModel.setPeriodSectionRank(periodData.getSectionRank());
            marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
            marksheetStudentLevelThreeModel.setPeriodCreditGradePointSum(periodData.getCreditGradePointSum());
            // Obtained marks are only copied when present; otherwise the row keeps its default.
            if (periodData.getObtainedMarks() != null) {
                marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());
            }
            marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
            marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());
            marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
            marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
            marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
            marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(periodData.getCourseCreditGradePointSum());
            marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());
            marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getObtainedGradePointSum());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedGradePointSum(periodData.getAccumulatedPeriodObtainedGradePointSum());
            marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
            // Every row receives the same academic term GPA from the caller, whatever period it
            // belongs to.
            marksheetStudentLevelThreeModel.setAcademicTermGpa(academicTermGpa);
            marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());
        }
        // The period name always comes from the course result and replaces the one copied from the
        // period data above.
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
        marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
        marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
        // Key is "admissionId-courseVariantId"; a missing key leaves the flag null.
        marksheetStudentLevelThreeModel.setWhetherResitInCourse(whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
        // Key is "admissionId-courseId-periodId"; a missing key leaves the flag null.
        marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId()));
        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
        // Both credits and obtained credits take the course's obtained credits, while credits
        // offered is kept separately.
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
        marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
        // The row goes into the shared list. The repetition map gets a fresh one-element list on
        // each call, so a later row with the same course id replaces the earlier entry.
        sortPlanList.add(marksheetStudentLevelThreeModel);
        repetitionCourseList.add(marksheetStudentLevelThreeModel);
        courseRepetitionMap.put(courseMarksheetData.getCourseId(), repetitionCourseList);
    }

    /**
     * Groups the stored rows into the caller's TreeMap by program period sequence, adding to any
     * lists already present. Rows with a null sequence stay in the flat list but get no period
     * slot. For example, rows a, b, c with sequences 3, 1, 3 give {1: [b], 3: [a, c]}.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<MarksheetStudentLevelThreeModel> oldList;
        List<MarksheetStudentLevelThreeModel> list = null;
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            if (model.getProgramPeriodSeq() != null) {
                if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
                    list = new ArrayList<>();
                    list.add(model);
                    periodWiseRecord.put(model.getProgramPeriodSeq(), list);
                } else {
                    oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
                    oldList.add(model);
                }
            }
        }
        completeReturn.setMarksheetStudentLevelThreeModels(completeReturn.getMarksheetStudentLevelThreeModels());
        // Runs after grouping, so the slots see every grouped row.
        setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
    }

    /**
     * Walks the map in ascending key order and fills the period slots by position: the first key
     * goes to slot one, the second to slot two, up to ten. Keys 2, 5 and 7 fill slots one, two and
     * three, not two, five and seven. Any keys beyond the tenth are ignored.
     */
    private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        boolean status1 = true; //1st period
        boolean status2 = true;
        boolean status3 = true;
        boolean status4 = true;
        boolean status5 = true;
        boolean status6 = true;
        boolean status7 = true;
        boolean status8 = true;
        boolean status9 = true;
        boolean status10 = true;
        for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
            if (status1) {
                completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
                status1 = false;
            } else if (status2) {
                completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
                status2 = false;
            } else if (status3) {
                completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
                status3 = false;
            } else if (status4) {
                completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
                status4 = false;
            } else if (status5) {
                completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
                status5 = false;
            } else if (status6) {
                completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
                status6 = false;
            } else if (status7) {
                completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
                status7 = false;
            } else if (status8) {
                completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
                status8 = false;
            } else if (status9) {
                completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
                status9 = false;
            } else if (status10) {
                completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
                status10 = false;
            }

        }
    }

    /**
     * Builds the remark list: one entry per past period with "obtained/out of" marks, then a
     * "Grand Total" entry and a "Final Result" percentage. It also sets the pass flag and program
     * marks. Nothing is set when the past period data is null or empty.
     */
    private void getPastPeriodDataAndGradeMarksForMarksheet(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn, Map<String, Double> courseVariantGraceMarksMap, Long admissionId) {
        List<NameValueModel> semDataList = new ArrayList<>();
        if (studentMarksheetModel.getPastPeriodData() != null && !studentMarksheetModel.getPastPeriodData().isEmpty()) {
            Double obtainedMarks = 0.0;
            Long totalMarks = 0l;
            Double percent = 0.0;
            Boolean whetherPassInAllExams = true;
            // Sorts the model's own list in place, with null sequences first and then ascending
            // sequence, so anything reading the list afterwards sees this order.
            studentMarksheetModel.getPastPeriodData().sort((object1, object2) -> {
                if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() == null)
                    return 1;
                else if (object1.getProgramPeriodSeq() == null && object2.getProgramPeriodSeq() != null)
                    return -1;
                else if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() != null)
                    return object1.getProgramPeriodSeq().compareTo(object2.getProgramPeriodSeq());
                else
                    return 0;
            });
            for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setCode(pastPeriodData.getPeriodName());
                if (pastPeriodData.getObtainedMarks() != null)
                    nameValueModel.setValue(pastPeriodData.getObtainedMarks().intValue() + "/" + pastPeriodData.getMarksObtainedFrom());
                // Any non-null status other than PASS (compared case-insensitively) clears the
                // flag; a null status leaves it unchanged.
                if (pastPeriodData.getStatus() != null && !pastPeriodData.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.getCodeName()))
                    whetherPassInAllExams = false;
                semDataList.add(nameValueModel);
                // The two totals are summed independently, so a period with marks but no maximum
                // adds to the numerator only.
                if (pastPeriodData.getObtainedMarks() != null)
                    obtainedMarks = obtainedMarks + pastPeriodData.getObtainedMarks();
                if (pastPeriodData.getMarksObtainedFrom() != null)
                    totalMarks = totalMarks + pastPeriodData.getMarksObtainedFrom();
            }
            completeReturn.setWhetherPassInAllExams(whetherPassInAllExams);
            NameValueModel nameValueModel = new NameValueModel();
            nameValueModel.setCode("Grand Total");
            // E.g. totals of 1250.5 and 1500 show as "1250/1500".
            nameValueModel.setValue(obtainedMarks.intValue() + "/" + totalMarks);
            semDataList.add(nameValueModel);
            // With no maximum marks the percentage stays 0.0 instead of dividing by zero; 1250.5
            // of 1500 gives about 83.37.
            if (totalMarks > 0l)
                percent = (obtainedMarks / totalMarks) * 100.0;
            nameValueModel = new NameValueModel();
            nameValueModel.setCode("Final Result");
            nameValueModel.setDoubleValue(percent);
            semDataList.add(nameValueModel);
            completeReturn.setRemarkList(semDataList);
            // The Long total is turned into a Double by parsing its text.
            completeReturn.setProgramMarksObtainedFrom(Double.parseDouble(totalMarks.toString()));
            completeReturn.setProgramMarksObtained(obtainedMarks);
            // The percentage is narrowed to a Float for the last percentage field.
            completeReturn.setLastPercentage(new Float(percent));
        }
        Set<Long> periodIds = new HashSet<>();
        Set<Long> admissionIds = new HashSet<>();
        admissionIds.add(studentMarksheetModel.getAdmissionId());
        periodIds.add(studentMarksheetModel.getPeriodId());
    }
}
