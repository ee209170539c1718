/*
 * Builds the data for the "ALTE_TRANSCRIPT" template by filling one
 * MarksheetForOtherAndAcademicBothListModel. generalSetup copies the student's identity, program,
 * status, gender and credit and CPA figures from the StudentMarksheetModel and from the admission
 * loaded by its id; the passport and identity helpers fill a few extra fields.
 * academicHierarchyIteration turns each course that matches an evaluation-plan object into a row,
 * adds current-period enrollments, moves transfer-credit rows into the batch's first period, and
 * stores all rows sorted by paper code. transcriptSetup then groups those stored rows by program
 * period sequence, so it needs academicHierarchyIteration to have run first.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.IdentityDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentPassportDetail;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * isResponsibleFor decides which template codes this implementation handles.
 */
@Service
public class ALTETranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    @Lazy
    private CourseVariantDAO courseVariantDAO;
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";

    ALTETranscriptPlanLevelModelImpl() {
    }

    /**
     * The admission is loaded again by id because nationality, gender, passports, identity
     * documents, institute, program category and status come from the entity graph, while name,
     * program, publish date, credit sum and CPA come from the marksheet model.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        final Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

        // The name is copied only when present, so a null leaves any value already set on
        // completeReturn.
        if (studentMarksheetModel.getStudentName() != null) {
            completeReturn.setName(studentMarksheetModel.getStudentName());
        }

        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }

        // The national ID is copied even when it is null.
        completeReturn.setAadharNumber(studentMarksheetModel.getNationalID());

        // The passport number is stored through setAssignmentName.
        passportDetailsData(completeReturn, admission);

        if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getNationality() != null && admission.getStudent().getPerson().getNationality().getValue() != null) {
            completeReturn.setNationality(admission.getStudent().getPerson().getNationality().getValue());
        }

        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());

        if (admission != null && admission.getProgram() != null && admission.getProgram().getProgramCategory() != null && admission.getProgram().getProgramCategory().getCategoryName() != null) {
            completeReturn.setProgramCategory(admission.getProgram().getProgramCategory().getCategoryName());
        }

        if (admission != null && admission.getStudentStatus() != null) {
            completeReturn.setStatus(admission.getStudentStatus().getValue());
        }

        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());

        identityDetailsData(completeReturn, admission);
        // Gender prefers the enum's toValue(), falls back to the genderCSM value, and is an empty
        // string when the person or both sources are null.
        String gender = "";
        gender = admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null ? admission.getStudent().getPerson().getGender().toValue() : admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGenderCSM() != null ? admission.getStudent().getPerson().getGenderCSM().getValue() : "";

        completeReturn.setGender(gender);
        // The accumulated credit sum is what fills the period credit sum field.
        completeReturn.setPeriodCreditSum(studentMarksheetModel.getAccumulatedCreditSum());
        completeReturn.setCpa(studentMarksheetModel.getCpa());
    }

    /**
     * Takes the first non-null passport number from the person's passport set and stores it
     * through setAssignmentName; with several passports, which one is first depends on the Set
     * implementation's iteration order, and an empty set changes nothing.
     */
    public void passportDetailsData(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
        if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getStudentPassportDetail() != null && !admission.getStudent().getPerson().getStudentPassportDetail().isEmpty()) {

            Set<StudentPassportDetail> passportDetails = admission.getStudent().getPerson().getStudentPassportDetail();

            passportDetails.stream().filter(Objects::nonNull).map(StudentPassportDetail::getPassportNumber).filter(Objects::nonNull).findFirst().ifPresent(completeReturn::setAssignmentName);

        }
    }

    /**
     * Scans the person's identity documents and maps two type labels, compared case-insensitively,
     * to fields: the Minister's order number goes to levelValue and the University President's
     * order number goes to height. Entries missing a type, type value or number are skipped, and
     * when two entries share a type, the later one in iteration order overwrites the earlier.
     */
    public void identityDetailsData(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
        if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {

            Set<IdentityDetail> identityDetails = admission.getStudent().getPerson().getIdentityDetails();

            if (identityDetails != null) {
                for (IdentityDetail identityDetail : identityDetails) {

                    if (identityDetail != null && identityDetail.getIdentityType() != null && identityDetail.getIdentityType().getValue() != null && identityDetail.getIdNumber() != null) {
                        String identityType = identityDetail.getIdentityType().getValue();
                        Boolean isDeletedByStudent = identityDetail.getIsDeletedByStudent();
                        Boolean isDeleted = identityDetail.getIsDeleted();
                        // Boolean.TRUE.equals treats a null flag as not deleted, so only an
                        // explicit true skips the entry.
                        if (Boolean.TRUE.equals(isDeletedByStudent)) {
                            continue;
                        }

                        if ("The Minister's Enrollment Order".equalsIgnoreCase(identityType)) {
                            completeReturn.setLevelValue(identityDetail.getIdNumber());
                        } else if ("The President of Alte University's Enrollment Order".equalsIgnoreCase(identityType)) {
                            completeReturn.setHeight(identityDetail.getIdNumber());
                        }
                    }
                }
            }
        }
    }

    /**
     * Of the many maps passed in, only whetherCourseRepetition is handed on, and
     * courseLevelParsing does not read it; the rows come from the course models, the objects list,
     * the past-period data and two DAO lookups.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
        List<MarksheetStudentLevelThreeModel> creditTransferList = new ArrayList<>();
        // Past periods are keyed by program period sequence; if two share a sequence, the later
        // one in the list replaces the earlier.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
        Set<Long> periodIds = new HashSet<>();

        List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream().map(CourseMarksheetModel::getCourseVariantId).collect(Collectors.toList());
        // These ids mark courses recorded as transfer credit, which are routed to a separate list
        // and relabelled under period one.
        List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);
        List<MarksheetStudentLevelThreeModel> currentPeriodCourseEnrollList = studentCourseEnrollmentDAO.findStudentDataCurrentPeriodForAlte(studentMarksheetModel.getStudentId());
        studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData));

        // Each course is compared with every CourseMarksheetModel in objects, and other object
        // types are ignored; a course that matches two plan objects therefore produces two rows.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel evaluationPlanMarksheetData) {

                    if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                        periodIds.add(courseMarksheetData.getPeriodId());

                        courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, studentMarksheetModel, whetherCourseRepetition, transferCreditCVIds, creditTransferList);
                    }

                }
            }
        }
        // Only the first enrollment row's period is checked. If a current-period row for period 7
        // exists and no matched course had period 7, every enrollment row is added; if period 7
        // already appeared, none are added.
        if(!currentPeriodCourseEnrollList.isEmpty() && !periodIds.contains(currentPeriodCourseEnrollList.get(0).getPeriodId())) {
            sortPlanList.addAll(currentPeriodCourseEnrollList);
        }
        // Null rows are dropped before relabelling and sorting, which both dereference each row.
        sortPlanList.removeAll(Collections.singleton(null));
        creditTransferList.removeAll(Collections.singleton(null));
        
        // The batch's period with sequence 1 supplies the print name; transfer-credit rows get
        // sequence 1 and that name, and their year is cleared.
        ProgramBatchPeriodConfiguration findByBatchSequence = programBatchPeriodConfigurationDAO.findByBatchSequence(studentMarksheetModel.getBatchId(), 1);
        creditTransferList.stream().forEach(a -> {
        	a.setProgramPeriodSeq(1);
        	a.setPeriodName(findByBatchSequence.getPrintName());  
        	a.setPeriodYear(null);

        });
        // Transfer rows go after regular rows here, but the sort below orders everything by paper
        // code anyway.
        sortPlanList.addAll(creditTransferList);
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        // The sort replaces the stored list with a new sorted list instead of sorting in place.
        sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);
    }

    /**
     * True only when both evaluation plan ids are non-null and equal and the course variant ids
     * are equal; the first model's course variant id is dereferenced, so it must be non-null.
     */
    public boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    /**
     * Builds one row from a course. CPA, SPA and year come from the past period with the same
     * program period sequence and stay unset when no such period exists.
     */
    private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, StudentMarksheetModel studentMarksheetModel, Map<String, Boolean> whetherCourseRepetition, List<Long> transferCreditCVIds, List<MarksheetStudentLevelThreeModel> creditTransferList) {
        final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

            StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
            if (periodData != null) {
                marksheetStudentLevelThreeModel.setCpa(periodData.getCpa());
                marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());
                marksheetStudentLevelThreeModel.setSpa(periodData.getSpa());
            }

            // Offered credits are set only when present, so a null leaves the row's default.
            if (courseMarksheetData.getCreditsOffered() != null) {
                marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
            }

            marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());

                marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
            // A parent course's code and name take priority, so a child course prints under its
            // parent's code and title.
            marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName() != null ? courseMarksheetData.getParentCourseCodePrintName() : courseMarksheetData.getPaperCodePrintName());
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName() != null ? courseMarksheetData.getParentCourseName() : courseMarksheetData.getCourseName());
            marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodPrintName());
            marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
            marksheetStudentLevelThreeModel.setWhetherOptional(courseMarksheetData.getWhetherOptional());
            marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());

        // A null absent or dash status is shown as "PRESENT"; any other value is copied unchanged.
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }
            // A row goes into exactly one list: the transfer-credit list when its variant id is
            // among the transfer ids, otherwise the regular plan list.
            if (transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
                creditTransferList.add(marksheetStudentLevelThreeModel);
            } else {
                sortPlanList.add(marksheetStudentLevelThreeModel);
            }

        }

    /**
     * Groups the stored rows by program period sequence into the caller's TreeMap, so periods come
     * out in ascending order and rows in each period keep the stored paper-code order. Rows with
     * sequences 1, 2 and 1 give {1: [first, third], 2: [second]}; rows with no sequence are left
     * out.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {

        List<MarksheetStudentLevelThreeModel> list = null;
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            if (model.getProgramPeriodSeq() != null) {
                // The first row of a sequence creates its list; later rows of that sequence append
                // to the list already in the map.
                if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {

                    list = new ArrayList<>();
                    list.add(model);
                    periodWiseRecord.put(model.getProgramPeriodSeq(), list);

                } else {
                    List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
                    oldList.add(model);
                }
            }
        }

    }

    /**
     * Orders rows by paper code print name with null codes last. String.compareTo is
     * case-sensitive and character-based, so "CS101" sorts before "MA101", and "Z1" before "a1".
     * Stream sorting is stable, so rows with equal or null codes keep their relative order.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
            if (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() == null) {
                return 0;
            }
            if (obj1.getPaperCodePrintName() == null) {
                return 1;
            }
            if (obj2.getPaperCodePrintName() == null) {
                return -1;
            }
            return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
        };
        List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream().sorted(paperCodePrintNameSorting).collect(Collectors.toList());
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    /**
     * The match is exact and case-sensitive, and a null code returns false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "ALTE_TRANSCRIPT".equals(templateCode);
    }
}
