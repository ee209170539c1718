/*
 * Turns one student's marksheet data into a term-by-term transcript and header for the "KRMU_TR"
 * template, the only code for which isResponsibleFor returns true. generalSetup copies the
 * student's header fields, the department read through the admission record, and an approved
 * specialisation code onto the shared result model. academicHierarchyIteration builds one row per
 * course, joined to its past-period totals, and may add the student's current-period enrollments;
 * it stores the rows on the result model. transcriptSetup then reads those stored rows, so it
 * needs that call to have run first, groups them by program period sequence, and fills up to ten
 * period slots, each sorted by paper code and numbered from one.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
/**
 * This KRMUTranscriptPlanLevelModelImpl is responsible only for the KRMU marksheet transcript (template KRMU_TR).
 *
 */
public class KRMUTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {
    @Autowired
    @Qualifier("evaluationPlanRankDAO")
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    /**
     * Used only by generalSetup, to reach the department name through the admission's program.
     */
    @Autowired
    @Qualifier("admissionDAO")
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    /**
     * Supplies the current-period enrollment rows that academicHierarchyIteration may add after
     * the course rows.
     */
    @Autowired
    @Lazy
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    /**
     * Looked up in generalSetup to find the student's approved specialisation code.
     */
    @Autowired
    @Lazy
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

    KRMUTranscriptPlanLevelModelImpl() {
    }

    /**
     * CGPA::FatherName::MotherName::EnrollmentNo::Program::Batch::Semester::Status::Section::TotalCredits
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // Each link in this chain (admission, program, department) must be non-null for the
        // department name to be read.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        completeReturn.setDepartmentName(admission.getProgram().getDepartmentByProgramDepartmentId().getDeptName());

        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getStatus());
        completeReturn.setSection(studentMarksheetModel.getSectionName());
        completeReturn.setFatherName(studentMarksheetModel.getFathersName());
        completeReturn.setMotherName(studentMarksheetModel.getMothersName());
        completeReturn.setTotalCredits(studentMarksheetModel.getProgramCreditSum());
        completeReturn.setTotalEarnedCredits(studentMarksheetModel.getProgramObtainedCreditSum());
        completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
        // String concatenation turns the CGPA into text, so a value of 7.85 is stored as "7.85".
        completeReturn.setCGPA(studentMarksheetModel.getAccumulatedCGPA() + "");


        // Setup Specialisation for KRMU
        if (studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
            // Only the admission and student IDs are passed as filters, and the lookup runs only
            // when both are present.
            List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(null,
                    studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(),
                    null, null, null);

            // Each approved entry overwrites the previous one, so the last approved entry in list
            // order wins. If no entry is approved, the specialisation is never set.
            for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
                // A null status is skipped, and "approved" in any letter case matches.
                if (studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {

                    completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());

                }
            }
        }

    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Putting the constant first makes a null template code return false rather than throw.
        return "KRMU_TR".equals(templateCode);
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        // Collects the transcript rows; it becomes the list that transcriptSetup later groups by
        // period.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        // Records the period of every course row, so that current-period rows are not added twice.
        Set<Long> periodIds = new HashSet<>();
        // Keyed by program period sequence. If two past periods share a sequence, the later one in
        // the list replaces the earlier one.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();

        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }

        // Each course's plan-level list is sorted in place, which changes the student model
        // itself. For example, names null, " B" and "A" sort to null, "A", " B", because " B" is
        // compared as "B".
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            // plans without a level-one name come first, the rest by trimmed name
            courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((o1, o2) -> {
                if (o1.getEvaluationPlanOneName() != null && o2.getEvaluationPlanOneName() == null) {
                    return 1;
                }
                if (o1.getEvaluationPlanOneName() == null && o2.getEvaluationPlanOneName() != null) {
                    return -1;
                }
                if (o1.getEvaluationPlanOneName() != null && o2.getEvaluationPlanOneName() != null) {
                    return o1.getEvaluationPlanOneName().trim()
                            .compareTo(o2.getEvaluationPlanOneName().trim());
                }
                return 0;
            });
            // The period ID taken here is the course's own, not the one courseLevelParsing may
            // later copy from the past-period data.
            periodIds.add(courseMarksheetData.getPeriodId());

            // Adds at most one row for this course; a course explicitly marked not for promotion
            // adds none.
            courseLevelParsing(sortPlanList, periodSet, courseMarksheetData);
        }

        List<MarksheetStudentLevelThreeModel> currentPeriodList = studentCourseEnrollmentDAO
                .findAllStudentDataForCurrentPeriod(studentMarksheetModel.getStudentId());

        // Only the first current row's period is checked, so the current rows are added all
        // together or not at all. For example, with course periods {11, 12} and a first current
        // row in period 13, every current row is appended.
        if (!currentPeriodList.isEmpty() && !periodIds.contains(currentPeriodList.get(0).getPeriodId())) {
            sortPlanList.addAll(currentPeriodList);
        }
        studentMarksheetModel.setPeriodId(null);
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    /**
     * Returns a new list ordered by paper code print name and numbers its rows from 1. The
     * counters are written onto the same row objects, not copies. Comparator.comparing throws on a
     * null key, so every row needs a print name. For example, "CS102" and "CS101" get counters 2
     * and 1.
     */
    private List<MarksheetStudentLevelThreeModel> sortListByCourseAndSetSerialNumber(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        List<MarksheetStudentLevelThreeModel> sortedCourseList = sortPlanList.stream()
                .sorted(Comparator.comparing(MarksheetStudentLevelThreeModel::getPaperCodePrintName))
                .collect(Collectors.toList());
        int counter = 0;
        for (MarksheetStudentLevelThreeModel model : sortedCourseList) {
            counter++;
            model.setCounter(counter);
        }
        return sortedCourseList;
    }

    /**
     * Builds one flat transcript row from a course record. Period-level totals come from the
     * past-period entry with the same program period sequence.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                    Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        // This default period ID is replaced below when a matching past period is found.
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());

        marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());

        // **************taking period data
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
        // When no past period matches, the row keeps a null program period sequence.
        // transcriptSetup then leaves that row out of every period slot.
        if (periodData != null) {
            marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
            marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
            marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
            marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
            marksheetStudentLevelThreeModel.setPeriodSectionRank(periodData.getSectionRank());
            marksheetStudentLevelThreeModel.setPeriodRank(periodData.getPeriodRank());
            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getCreditSum());
            marksheetStudentLevelThreeModel.setPeriodCreditGradePointSum((periodData.getCreditGradePointSum()));
            marksheetStudentLevelThreeModel.setPeriodMarksObtained((periodData.getObtainedMarks()));
            marksheetStudentLevelThreeModel.setPeriodStatus((periodData.getStatus()));
            marksheetStudentLevelThreeModel.setPeriodStage((periodData.getStage()));
            marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom((periodData.getMarksObtainedFrom()));
            // The period name set here is overwritten further down by the course's own period
            // name.
            marksheetStudentLevelThreeModel.setPeriodName((periodData.getPeriodName()));
            marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
            marksheetStudentLevelThreeModel.setPeriodCourseCreditGradePointSum(periodData.getCourseCreditGradePointSum());
            marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());
            marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getCourseCreditGradePointSum());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedGradePointSum(periodData.getAccumulatedCreditGradePointSum());
            marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());

        }

        // STORE PAPER(Course)DATA
        marksheetStudentLevelThreeModel.setPeriodName((courseMarksheetData.getPeriodName()));
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
        marksheetStudentLevelThreeModel.setPaperCodePrintName((courseMarksheetData.getPaperCodePrintName()));
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
        marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
        // A missing absence status is recorded as "PRESENT".
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus((courseMarksheetData.getAbsentDashStatus()));
        }

        marksheetStudentLevelThreeModel.setMarkOrGrade((courseMarksheetData.getMarksOrGrade()));
        // Both credits and obtained credits are filled from the course's obtained credits.
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCreditsOffered((courseMarksheetData.getCreditsOffered()));
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade((courseMarksheetData.getGrade()));
        marksheetStudentLevelThreeModel.setGradePointObtained((courseMarksheetData.getGradePoint()));
        marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
        marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        // ADD STORED MODEL IN LIST
        if (courseMarksheetData.getConsiderForPromotion() == null || courseMarksheetData.getConsiderForPromotion()) {
            sortPlanList.add(marksheetStudentLevelThreeModel);
        }

    }

    /**
     * Appends rows to the caller's TreeMap, so any lists already in it are extended rather than
     * replaced. Rows without a program period sequence are skipped.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
                                MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<MarksheetStudentLevelThreeModel> list = null;
        List<MarksheetStudentLevelThreeModel> oldList = null;
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            if (model.getProgramPeriodSeq() != null) {
                // For example, rows with sequences 1, 1 and 2 give {1: [a, b], 2: [c]}, kept in
                // ascending key order by the TreeMap.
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
        // Slot filling relies on the ascending key order that the TreeMap provides.
        setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
    }

    // Fills the first ten periods, in ascending period sequence, into the period one..ten slots.
    private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
                                               MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Each flag marks a slot still open. Each period entry goes into the first open slot, so
        // gaps in sequence close up: keys 1, 2 and 4 fill slots one, two and three. Entries after
        // the tenth are ignored, and slots with no entry are left untouched.
        boolean status1 = true;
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
                // Looking up the key again returns the same list as periodKey.getValue(). That
                // list is then re-sorted by paper code and renumbered.
                completeReturn.setPeriodOneData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status1 = false;
                continue;
            }
            if (status2) {
                completeReturn.setPeriodTwoData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status2 = false;
                continue;
            }
            if (status3) {
                completeReturn.setPeriodThreeData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status3 = false;
                continue;
            }
            if (status4) {
                completeReturn.setPeriodFourData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status4 = false;
                continue;
            }
            if (status5) {
                completeReturn.setPeriodFiveData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status5 = false;
                continue;
            }
            if (status6) {
                completeReturn.setPeriodSixData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status6 = false;
                continue;
            }
            if (status7) {
                completeReturn.setPeriodSevenData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status7 = false;
                continue;
            }
            if (status8) {
                completeReturn.setPeriodEightData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status8 = false;
                continue;
            }
            if (status9) {
                completeReturn.setPeriodNineData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status9 = false;
                continue;
            }
            if (status10) {
                completeReturn.setPeriodTenData(sortListByCourseAndSetSerialNumber(periodWiseRecord.get(periodKey.getKey())));
                status10 = false;
                continue;
            }
        }
    }

}
