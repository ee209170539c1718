/*
 * Builds the content of a transcript for template code GNA_TR by overriding the hooks of
 * CollegeTranscriptJobDetailsAbstractModel, filling one MarksheetForOtherAndAcademicBothListModel
 * per student. generalSetup copies header details such as name, program, parents, age, gender,
 * country, intake year and approved specialisation from the student model and from admission and
 * period-configuration lookups. academicHierarchyIteration turns each course result into a
 * MarksheetStudentLevelThreeModel merged with its period's past-period summary, adds
 * current-period rows the courses do not cover, and stores that list on the result.
 * transcriptSetup reads that stored list, so it depends on academicHierarchyIteration having run;
 * it groups rows by program period sequence and fills up to ten numbered period slots.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean with no scope annotation, so one instance serves every call and its
 * instance field is shared between students.
 */
@Service
public class GNATranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Qualifier(value = "evaluationPlanRankDAO")
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    @Qualifier(value = "admissionDAO")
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

    @Autowired
    @Lazy
    private StudentDAO studentDAO;

    GNATranscriptPlanLevelModelImpl() {
    }

    /**
     * Overwritten by courseLevelParsing with each matched period's non-null accumulated credit
     * sum; as an instance field on a shared bean it keeps the value between calls.
     */
    Float totalCredits = 0.0f;

    @Override
    public void generalSetup(final MarksheetForOtherAndAcademicBothListModel completeReturn,
                             StudentMarksheetModel studentMarksheetModel) {
        // Both lookups must return a record, because admission and periodConfiguration are
        // dereferenced below without a null check.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
                .findById(studentMarksheetModel.getPeriodId());

        completeReturn.setName(studentMarksheetModel.getStudentName());
        // Enrollment number and student code are both filled from the same student code.
        completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(periodConfiguration.getBatch().getProgram().getProgramNameToBePrint());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getStatus());
        completeReturn.setSection(studentMarksheetModel.getSectionName());
        // Parent rows come back as a list; each one is turned into a single display name before
        // being routed to the mother or father field.
        List<ParentDetailModel> findStudentMother = studentDAO
                .findStudentMotherFather(studentMarksheetModel.getStudentId());
        if (findStudentMother != null && !findStudentMother.isEmpty()) {
            for (ParentDetailModel parentModel : findStudentMother) {
                String fullName = buildFullName(parentModel.getFirstName(), parentModel.getMiddleName(), parentModel.getLastName());
                // Any relationship other than MOTHER, including null, is written as the father
                // name, so with several such rows the last one in the list wins.
                if (Relationship.MOTHER.equals(parentModel.getRelationShip())) {
                    completeReturn.setMotherName(fullName);
                } else {
                    completeReturn.setFatherName(fullName);
                }
            }
        }
        completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
        completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
        completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
        completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
        completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
        // Year of completion is taken from the admission's batch till-date, not from the period
        // configuration.
        completeReturn.setYearOfCompletion(admission.getBatch().getTillDate());
        // The house field is set only when the program has a registration type; otherwise it keeps
        // whatever value it had.
        if (null != periodConfiguration.getBatch().getProgram().getRegistrationType()) {
            completeReturn.setHouse(periodConfiguration.getBatch().getProgram().getRegistrationType().getValue());
        }
        // Age and birth date are set together and only when a birth date exists, so both stay
        // unset for a person without one.
        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
            completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        String gender = "";
        // Prefers the gender enum; if it is null but the person exists, falls back to the CSM
        // gender value; with no person at all the result is an empty string.
        gender = admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null
                ? admission.getStudent().getPerson().getGender().toValue()
                : admission.getStudent().getPerson() != null
                ? admission.getStudent().getPerson().getGenderCSM().getValue()
                : "";
        completeReturn.setGender(gender);

        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getCountry() != null) {
            completeReturn.setCountry(admission.getStudent().getPerson().getCountry().getCountryName());
        }
        if (periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }
        if (periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
            completeReturn.setProgramGroup(periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
        }

        // Specialisation is looked up only when both admission id and student id are present; the
        // other filters are passed as null.
        if (studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {

            List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(null,
                    studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);

            for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {

                // Status is matched case-insensitively, so "APPROVED" also counts; if several
                // enrolments are approved, the last one in the returned list sets the
                // specialisation.
                if (studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
                    completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());
                }
            }


        }
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Comparing from the literal side means a null template code returns false instead of
        // throwing.
        return "GNA_TR".equals(templateCode);
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

        // Collects one row per kept course, in the order of the student's course list, followed by
        // any current-period rows appended below.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        // Holds the courses' own period ids, before any replacement from period data, and is used
        // only to decide whether the current-period rows are already covered.
        Set<Long> periodIds = new HashSet<>();
        Float accumulatedCredits = 0.0f;
        // Past-period summaries are indexed by program period sequence; if two share a sequence,
        // the later one in the list replaces the earlier.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            // Sorts each course's plan-level entries in place by trimmed plan name, nulls first;
            // for example "Theory", null, " Practical" become null, " Practical", "Theory",
            // compared case-sensitively.
            courseMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

                if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                    return 1;
                } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                    return -1;
                } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() == null) {
                    return 0;
                }
                return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());

            });
            periodIds.add(courseMarksheetData.getPeriodId());

            courseLevelParsing(sortPlanList, periodSet, courseMarksheetData);
            // The accumulated credit total follows the last course, in list order, whose period
            // has a non-null sum; courses in sequence 1 (sum 20) then sequence 2 (sum 42) give 42,
            // but a later sequence 1 course would reset it to 20.
            StudentMarksheetModel.PastPeriodData matchedPeriod = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
            if (matchedPeriod != null && matchedPeriod.getAccumulatedCreditSum() != null) {
                accumulatedCredits = matchedPeriod.getAccumulatedCreditSum();
            }
        }
        // Rows for the student's current period come straight from enrolment data, so they carry
        // no past-period summary fields.
        List<MarksheetStudentLevelThreeModel> currentPeriodList = studentCourseEnrollmentDAO
                .findAllStudentDataForCurrentPeriod(studentMarksheetModel.getStudentId());
        // Only the first current-period row's period id is checked; if that id is absent from the
        // course periods, every current-period row is appended after the course rows.
        if (!currentPeriodList.isEmpty() && !periodIds.contains(currentPeriodList.get(0).getPeriodId())) {
            sortPlanList.addAll(currentPeriodList);
        }
        // Clears the period id on the caller's model after the rows are built, so later readers of
        // that model see no period.
        studentMarksheetModel.setPeriodId(null);
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        // The accumulated credit total is carried to the output through its attendance field.
        completeReturn.setAttendance(accumulatedCredits);
    }

    /**
     * Builds one transcript row for a course, first from period-level summary data when the
     * course's period sequence matches, then from the course's own marks, and adds it to
     * sortPlanList unless the course is excluded from promotion.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                    Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        // Starts with the course's period id; a matching past-period entry below replaces it with
        // that entry's id.
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());

        // With no match the row keeps only course-level fields, and its null program period
        // sequence makes transcriptSetup leave it out of every period slot.
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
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
            marksheetStudentLevelThreeModel.setPeriodMarksObtained(periodData.getObtainedMarks());
            marksheetStudentLevelThreeModel.setPeriodStatus(periodData.getStatus());
            marksheetStudentLevelThreeModel.setPeriodStage(periodData.getStage());
            marksheetStudentLevelThreeModel.setPeriodMarksObtainedFrom(periodData.getMarksObtainedFrom());
            marksheetStudentLevelThreeModel.setPeriodName(periodData.getPeriodName());
            marksheetStudentLevelThreeModel.setPeriodCourseCreditSum(periodData.getCourseCreditSum());
            marksheetStudentLevelThreeModel
                    .setPeriodCourseCreditGradePointSum(periodData.getCourseCreditGradePointSum());
            marksheetStudentLevelThreeModel.setPeriodAbsentDashStatus(periodData.getAbsentDashStatus());
            marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getCourseCreditGradePointSum());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
            // The shared total is updated only for a non-null sum, so a period without one leaves
            // the previous value in place.
            if (null != periodData.getAccumulatedCreditSum()) {
                totalCredits = periodData.getAccumulatedCreditSum();
            }
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            marksheetStudentLevelThreeModel
                    .setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
            marksheetStudentLevelThreeModel
                    .setAccumulatedPeriodObtainedGradePointSum(periodData.getAccumulatedCreditGradePointSum());
            marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());

        }

        // Applied after the period block, so the course's period name overrides the name copied
        // from period data.
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
        marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());

        marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
        // A missing absent or dash status is recorded as "PRESENT"; any other value is passed
        // through unchanged.
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }

        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
        // Both credits and obtained credits hold the course's obtained credits, while offered
        // credits are kept separately.
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
        marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
        marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        // courses explicitly excluded from promotion are left out
        if (courseMarksheetData.getConsiderForPromotion() == null
                || courseMarksheetData.getConsiderForPromotion() == true) {
            // The null test must come first, because comparing the Boolean with true unboxes it;
            // null therefore counts as included.
            sortPlanList.add(marksheetStudentLevelThreeModel);
        }
    }

    /**
     * Groups the rows stored on completeReturn by program period sequence into the caller's
     * TreeMap, appending to any lists already there, then fills the numbered period slots from it.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
                                MarksheetForOtherAndAcademicBothListModel completeReturn) {

        // Reused only to seed a new group; later rows for an existing sequence are added to the
        // list already in the map.
        List<MarksheetStudentLevelThreeModel> list = null;
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            // Rows with no program period sequence, such as courses without matching period data,
            // are dropped from the grouped view.
            if (model.getProgramPeriodSeq() != null) {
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
        // set the result for all the period
        setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
    }

    /**
     * Walks the sequences in ascending TreeMap order and gives the n-th one to the n-th slot, so
     * gaps do not leave empty slots and sequences beyond the tenth are ignored.
     */
    private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
                                               MarksheetForOtherAndAcademicBothListModel completeReturn) {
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
        // Sequences 2, 3 and 5 would fill slots one, two and three with those groups, leaving
        // slots four to ten untouched.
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
     * Joins the non-blank, trimmed parts with single spaces, so (" First ", null, "Last") gives
     * "First Last" and three blank or null parts give an empty string.
     */
    private String buildFullName(String firstName, String middleName, String lastName) {
        StringBuilder fullName = new StringBuilder();

        if (firstName != null && !firstName.trim().isEmpty()) {
            fullName.append(firstName.trim());
        }

        if (middleName != null && !middleName.trim().isEmpty()) {
            // A separator is added only when something precedes this part, so a missing first name
            // never produces a leading space.
            if (fullName.length() > 0) {
                fullName.append(" ");
            }
            fullName.append(middleName.trim());
        }

        if (lastName != null && !lastName.trim().isEmpty()) {
            if (fullName.length() > 0) {
                fullName.append(" ");
            }
            fullName.append(lastName.trim());
        }
        return fullName.toString();
    }
}
