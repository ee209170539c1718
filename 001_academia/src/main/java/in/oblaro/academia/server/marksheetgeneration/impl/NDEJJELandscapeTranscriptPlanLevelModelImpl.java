/*
 * Builds the student rows and header fields for a landscape transcript template, selected when the
 * template code matches exactly. generalSetup fills student, programme, specialisation and
 * degree-remark fields from the admission record and the marksheet model.
 * academicHierarchyIteration turns each matching course and evaluation sub-type into a row and
 * merges rows that share an admission, course variant and period into absence markers. It then
 * sorts the rows by paper code. transcriptSetup groups those rows by programme period into up to
 * ten period slots, so it must run after academicHierarchyIteration has stored the rows.
 * generalSetup must run before academicHierarchyIteration, because the merge keys read the
 * admission id it sets on completeReturn.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.ThesisManagementDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * * NDEJJE * LANDSCAPE TRANSCRIPT TEMPLATES
 */
@Service
public class NDEJJELandscapeTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    /**
     * Compared case-insensitively against a row's sub-type absent/dash status in most merge cases.
     */
    private static final String ABSENT = "ABSENT";
    /**
     * Written as the plan absent/dash status when a course-work row is marked absent and its
     * exam-work partner is present, or the reverse pairing shown in the merge cases.
     */
    private static final String E_CA = "E(CA)";
    private static final String COURSE_WORK = "Course Work";
    private static final String E_EX = "E(EX)";
    private static final String EXAM_WORK = "Exam Work";
    /**
     * Collaborators are injected lazily, so each is resolved on first use rather than when this
     * service is created.
     */
    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;
    @Autowired
    @Lazy
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
    @Autowired
    @Lazy
    private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;
    @Autowired
    @Lazy
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;
    @Autowired
    @Lazy
    ThesisManagementDAO thesisManagementDAO;
    @Autowired
    @Lazy
    private CourseVariantDAO courseVariantDAO;

    @Autowired
    @Lazy
    private ExaminationResultService examinationResultService;

    /**
     * Exact, case-sensitive match; a null template code gives false.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "NDEJJE_LANDSCAPE_TRANSCRIPT_TEMPLATES".equals(templateCode);
    }

    /**
     * Fills header fields on completeReturn; the admission lookup must return an admission with a
     * student, since that is dereferenced without a null check.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
        completeReturn.setAdmissionId(admission.getId());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setAdmissionFirstPeriodName(studentMarksheetModel.getAdmissionCode());
        // Birth date, gender and nationality are each copied only when the person record, and
        // where needed the specific value, is present; otherwise the field is left untouched.
        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        if (admission.getStudent().getPerson() != null) {
            completeReturn.setGender(getGender(admission));
        }
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramCategory(studentMarksheetModel.getCastCategory());
        completeReturn.setDepartmentName(studentMarksheetModel.getProgramDeptmentName());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());

        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getNationality() != null) {
            completeReturn.setNationality(admission.getStudent().getPerson().getNationality().getValue());
        }

        // additional parameters
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

        // program setup
        if (studentMarksheetModel.getAdmissionId() != null && studentMarksheetModel.getStudentId() != null) {
            // Only called when both admission and student ids are known; the other filters are
            // passed as null.
            List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService
                    .findAllSpecializedStudent(null, studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);
            // Every approved enrollment overwrites the previous one, so with several approved rows
            // the last one in list order wins. The status match ignores case.
            for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
                if (studentSpecialisation.getStatus() != null
                        && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
                    completeReturn.setSpecialisation(studentSpecialisation.getSpecializationName());
                }
            }
        }

        // program remarks
        final List<DegreeClassificationModel> degreeClassificationMappingModelList = degreeClassificationBatchMappingDAO.findByBatchId(studentMarksheetModel.getBatchId());
        // Picks the first classification band for the batch that contains the student's
        // accumulated CGPA. A missing CGPA is treated as 0.0, so it matches only a band starting
        // at or below zero.
        for (DegreeClassificationModel model : degreeClassificationMappingModelList) {
            double accumulatedCGPA = 0.00;
            if (studentMarksheetModel.getAccumulatedCGPA() != null) {
                accumulatedCGPA = studentMarksheetModel.getAccumulatedCGPA();
            }

            double rangeFrom = model.getCGPAOrPercentageRangeFrom();
            double rangeTo = model.getCGPAOrPercentageRangeTo();

            // Both bounds are inclusive. With bands 3.6–4.4 and 4.4–5.0, a CGPA of 4.4 takes the
            // first band listed because of the break.
            if (accumulatedCGPA >= rangeFrom && accumulatedCGPA <= rangeTo) {
                completeReturn.setProgramRemark(model.getRemarks());
                break;
            }
        }
    }

    /**
     * Builds one row per course, matching evaluation-plan object and sub-type via
     * courseLevelParsing. It then filters and merges those rows per admission, course variant and
     * period, and stores and sorts the result.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        // Past period data keyed by programme period sequence; if two entries share a sequence,
        // the later one replaces the earlier.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }

        // Course variant ids of every course on the marksheet, used for the two batch lookups
        // below.
        List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream().map(CourseMarksheetModel::getCourseVariantId).collect(Collectors.toList());
        List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);
        List<NameValueModel> atktList = examinationResultService.findAllATKTDetails(courseVariantIds, studentMarksheetModel.getStudentId());
        // ATKT records are grouped by their second id, and courseLevelParsing looks these groups
        // up by course variant id. The group size there decides which grade suffix is used.
        Map<Long, List<NameValueModel>> atktMap = atktList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));

        // A course yields rows only for objects that are CourseMarksheetModel instances with the
        // same evaluation plan and course variant. One row is created per second-level entry under
        // each first-level entry, so a course with Course Work and Exam Work sub-types gives two
        // rows.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {

            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {

                        for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {

                            for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, whetherEquivalentEventInCourseMap, completeReturn, studentMarksheetModel, evaluationSubTypeMarksheetData, transferCreditCVIds, atktMap);
                            } // evaluationSubTypeMarksheetData ends
                        } // evaluationTypeMarksheetData ends
                    } // object data check ends

                } // isInstanceOf CourseMarksheetModel.class
            } // loops over object ends

        } //courseMarksheetData loops ends

        // Maps the key admissionId-courseVariantId-periodId, e.g. "15-302-7", to the first row
        // seen for it, which later rows of the same key are compared against.
        Map<String, List<MarksheetStudentLevelThreeModel>> uniqueMap = new HashMap<>();
        List<MarksheetStudentLevelThreeModel> returnList = new ArrayList<>();
        Long admissionId = completeReturn.getAdmissionId();

        // Rows are visited in creation order, so which row becomes the reference for a key depends
        // on the course and object order above.
        for (MarksheetStudentLevelThreeModel model : sortPlanList) {
            // Transfer-credit rows are added here as they are and skip the merging below.
            if (Boolean.TRUE.equals(model.getWhetherTransferCreditCourse())) {
                returnList.add(model);
                continue;
            }
            // For special-grade rows only the first row per key is output; later rows with the
            // same key are dropped. They share uniqueMap with ordinary rows, so a special-grade
            // row can also serve as the reference for a later ordinary row.
            if (Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
                String key = admissionId + "-" + model.getCourseVariantId() + "-" + model.getPeriodId();
                if (!uniqueMap.containsKey(key)) {
                    returnList.add(model);
                    uniqueMap.put(key, Collections.singletonList(model));
                }
                continue;
            }

            String key = admissionId + "-" + model.getCourseVariantId() + "-" + model.getPeriodId();
            // A later row for an existing key is output only if one of the cases below matches;
            // otherwise it is dropped. The stored reference row itself is never added to
            // returnList on this path.
            if (uniqueMap.containsKey(key)) {
                List<MarksheetStudentLevelThreeModel> list = uniqueMap.get(key);
                MarksheetStudentLevelThreeModel levelThreeModel = list.get(0);

                // Exam-work row marked absent while the reference is a course-work row that is
                // present, or has no status, gets E(EX). Here the reference status must equal
                // "PRESENT" exactly, with case.
                if (model.getLevelName().equalsIgnoreCase(EXAM_WORK) && model.getSubTypeAbsentDashStatus() != null && model.getSubTypeAbsentDashStatus().equalsIgnoreCase(ABSENT) && levelThreeModel.getLevelName().equalsIgnoreCase(COURSE_WORK) && (levelThreeModel.getSubTypeAbsentDashStatus() == null || levelThreeModel.getSubTypeAbsentDashStatus().equals("PRESENT"))) {
                    model.setPlanAbsentDashStatus(E_EX);
                    returnList.add(model);
                    continue;
                }
                // Mirror of the previous case: an absent course-work row after a present exam-work
                // reference gets E(CA).
                if (model.getLevelName().equalsIgnoreCase(COURSE_WORK) && model.getSubTypeAbsentDashStatus() != null && model.getSubTypeAbsentDashStatus().equalsIgnoreCase(ABSENT) && levelThreeModel.getLevelName().equalsIgnoreCase(EXAM_WORK) && (levelThreeModel.getSubTypeAbsentDashStatus() == null || levelThreeModel.getSubTypeAbsentDashStatus().equals("PRESENT"))) {
                    model.setPlanAbsentDashStatus(E_CA);
                    returnList.add(model);
                    continue;
                }
                // A present exam-work row after an absent course-work reference also gets E(CA).
                // The reference status must equal "ABSENT" exactly, with case.
                if (model.getLevelName().equalsIgnoreCase(EXAM_WORK) && (model.getSubTypeAbsentDashStatus() == null || model.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT")) && levelThreeModel.getLevelName().equalsIgnoreCase(COURSE_WORK) && levelThreeModel.getSubTypeAbsentDashStatus() != null && levelThreeModel.getSubTypeAbsentDashStatus().equals(ABSENT)) {
                    model.setPlanAbsentDashStatus(E_CA);
                    returnList.add(model);
                    continue;
                }
                // When both the row and the reference are absent, the row carries ABSENT. The
                // null-tolerant StringUtils comparison makes two null statuses fall through to the
                // next cases.
                if (StringUtils.equalsIgnoreCase(model.getSubTypeAbsentDashStatus(), ABSENT) && StringUtils.equalsIgnoreCase(levelThreeModel.getSubTypeAbsentDashStatus(), ABSENT)) {
                    model.setPlanAbsentDashStatus(ABSENT);
                    returnList.add(model);
                    continue;
                }
                // Both present, or the reference is marked DASH: the row is output without a plan
                // status. This covers a course-work row after an exam-work reference.
                if (model.getLevelName().equalsIgnoreCase(COURSE_WORK) && (model.getSubTypeAbsentDashStatus() == null || model.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT")) && levelThreeModel.getLevelName().equalsIgnoreCase(EXAM_WORK) && (levelThreeModel.getSubTypeAbsentDashStatus() == null || levelThreeModel.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT") || levelThreeModel.getSubTypeAbsentDashStatus().equalsIgnoreCase("DASH"))) {
                    returnList.add(model);
                    continue;
                }
                // The same rule for an exam-work row after a course-work reference. Rows whose
                // level names match neither pairing, such as two course-work rows, reach no case
                // and are dropped.
                if (model.getLevelName().equalsIgnoreCase(EXAM_WORK) && (model.getSubTypeAbsentDashStatus() == null || model.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT")) && levelThreeModel.getLevelName().equalsIgnoreCase(COURSE_WORK) && (levelThreeModel.getSubTypeAbsentDashStatus() == null || levelThreeModel.getSubTypeAbsentDashStatus().equalsIgnoreCase("PRESENT") || levelThreeModel.getSubTypeAbsentDashStatus().equalsIgnoreCase("DASH"))) {
                    returnList.add(model);
                    continue;
                }

            } else {
                // The first ordinary row for a key only becomes the reference here and is not
                // output by itself.
                uniqueMap.put(key, Collections.singletonList(model));
            }
        }

        // The period year comes from the period whose programme sequence is 1; if none exists the
        // field stays unset, and if several exist the last one wins.
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            if (pastPeriodData.getProgramPeriodSeq() == 1) {
                completeReturn.setPeriodYear(pastPeriodData.getPeriodYear());
            }
        }
        // Stores the list and then sorts it in place by paper code. transcriptSetup later reads
        // the rows back through getMarksheetStudentLevelThreeModels.
        completeReturn.setMarksheetStudentLevelThreeModels(returnList);
        sortListByCourseSeq(returnList);
    }

    /**
     * True only when both evaluation plan ids are non-null and equal and the course variant ids
     * are equal.
     */
    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        return courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    /**
     * Creates one row from course-level data plus one evaluation sub-type and appends it to
     * sortPlanList. All rows from the same course share the same marks, credits, grade and remarks
     * and differ only in level name and absent/dash status.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Map<String, Boolean> whetherEquivalentEventInCourseMap, MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel, EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData, List<Long> transferCreditCVIds, Map<Long, List<NameValueModel>> atktMap) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getObtainedMarks());
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());

        // The parent course's print code and name, when present, are used in place of the course's
        // own. This makes child courses sort and group under the parent's paper code.
        if (courseMarksheetData.getParentCourseCodePrintName() != null) {
            marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
        } else {
            marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
        }
        if (courseMarksheetData.getParentCourseName() != null) {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
        } else {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
        }

        // Every course flagged as the programme's last period overwrites the programme end date,
        // so the last such course processed sets it.
        if (courseMarksheetData.getIsLastPeriodOfProgram()) {
            completeReturn.setProgramPeriodEnd(courseMarksheetData.getPeriodEndDate());
        }
        // Grade point obtained is grade point times obtained credits, e.g. 4.0 × 3 credits = 12.0.
        // If either value is missing it is 0.0.
        if (courseMarksheetData.getGradePoint() != null && courseMarksheetData.getObtainedCredits() != null) {
            marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint() * courseMarksheetData.getObtainedCredits().floatValue());
        } else {
            marksheetStudentLevelThreeModel.setGradePointObtained(0.0);
        }

        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());

        // period-wise SGPA / CGPA
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
        // Period totals (SGPA, CGPA, credit and grade-point sums, year, stage) are copied only
        // when past period data exists for the course's programme sequence.
        if (periodData != null) {
            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            marksheetStudentLevelThreeModel.setPeriodYear(periodData.getPeriodYear());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
            marksheetStudentLevelThreeModel.setPeriodObtainedGradePointSum(periodData.getObtainedGradePointSum());
            marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
            marksheetStudentLevelThreeModel.setPeriodStage(courseMarksheetData.getProgramPeriodName());
        }

        // The level name set here is what the merge cases in academicHierarchyIteration compare
        // against "Course Work" and "Exam Work".
        marksheetStudentLevelThreeModel.setLevelName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
        marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
        marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
        marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());

        // The grade gets a suffix from the course status and the ATKT records for its course
        // variant. For example, grade "B" with status PASS and one ATKT record becomes "B(RT)". A
        // PASS course with no records keeps the plain grade set above.
        Long key = courseMarksheetData.getCourseVariantId();
        if ("PASS".equalsIgnoreCase(courseMarksheetData.getStatus())) {
            if (atktMap.containsKey(key)) {
                marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() + "(RT)");
            }
        } else if (atktMap.containsKey(key)) {
            // A non-passing course with exactly one ATKT record gets "(CTR1)"; with two or more it
            // gets "(FAIL)".
            if (atktMap.get(key).size() == 1) {
                marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() + "(CTR1)");
            } else {
                marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() + "(FAIL)");
            }
        } else {
            // A non-passing course with no ATKT record gets "(CTR2)".
            marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() + "(CTR2)");
        }

        // Encoding Remarks
        studentMarksheetModel.setPeriodId(courseMarksheetData.getPeriodId());
        // The period id is written onto the shared studentMarksheetModel just before this call,
        // because getTeacherLevelRemarks reads the period from it. The model keeps the last
        // course's period afterwards. Both remark lookups run once per row.
        List<String> teacherLevelRemark = getTeacherLevelRemarks(studentMarksheetModel, completeReturn, null);
        marksheetStudentLevelThreeModel.setStudentLevelRemark(teacherLevelRemark);
        // Thesis Remark
        NameValueModel nameValueModel = getThesisRemark(studentMarksheetModel.getAdmissionId(), courseMarksheetData.getPeriodId());
        // The thesis remark for the admission and period is set only when one exists; otherwise
        // remarks stay unset.
        if (nameValueModel != null) {
            marksheetStudentLevelThreeModel.setRemarks(nameValueModel.getValue());
        }

        // The transfer-credit flag is what makes academicHierarchyIteration output the row
        // directly, without merging. A null id list marks every row as not transfer credit.
        if (transferCreditCVIds != null && transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
        } else {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
        }

        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    /**
     * Precondition: the admission has a student and person, which generalSetup checks before
     * calling. Uses the gender value when set, otherwise the CSM gender's value.
     */
    private String getGender(Admission admission) {
        return admission.getStudent().getPerson().getGender() != null ? admission.getStudent().getPerson().getGender().toValue() : admission.getStudent().getPerson().getGenderCSM().getValue();
    }

    /**
     * Groups the stored rows by programme period sequence into the caller's TreeMap, which keeps
     * the sequences in ascending order. Rows with no sequence are left out. It then fills the
     * numbered period slots.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // The list is only reused when a new sequence first appears; existing sequences get rows
        // appended to their stored list.
        List<MarksheetStudentLevelThreeModel> list = null;
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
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
        setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
    }

    /**
     * Collects values of all remarks found for the admission, batch and period whose assigner type
     * is the class-teacher code, in the order returned. The typeNameSet argument is not read.
     */
    public List<String> getTeacherLevelRemarks(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> typeNameSet) {
        List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(), studentMarksheetModel.getPeriodId());
        List<String> teacherLevelRemarkList = new ArrayList<>();
        // No matching remarks give an empty list, never null.
        if (!remarkModels.isEmpty()) {
            for (NameValueModel nameValueModel : remarkModels) {
                // Assigned remark by 'CLASS_TEACHER'
                if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
                    if ("Exam".equalsIgnoreCase(nameValueModel.getCode())) {
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    } else {
                        teacherLevelRemarkList.add(nameValueModel.getValue());
                    }
                }
            }
        }
        return teacherLevelRemarkList;
    }

    /**
     * Returns the DAO result directly; callers treat null as meaning no thesis remark.
     */
    public NameValueModel getThesisRemark(Long addmissionId, Long periodId) {
        return thesisManagementDAO.findRemarkByAdmissionIdAndPeriodId(addmissionId, periodId);
    }

    /**
     * Sorts by paper code in ascending string order, with rows lacking a paper code placed last.
     * List.sort is stable, so rows with equal codes, such as the parts of one course, keep their
     * relative order.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> returnList) {
        returnList.sort((object1, object2) -> {
            if (object1.getPaperCode() == null && object2.getPaperCode() != null) {
                return 1;
            } else if (object1.getPaperCode() != null && object2.getPaperCode() == null) {
                return -1;
            } else if (object1.getPaperCode() != null && object2.getPaperCode() != null) {
                return (object1.getPaperCode().compareTo(object2.getPaperCode()));
            }
            return 0;
        });
    }

    /**
     * Assigns period lists to slots one to ten in ascending sequence order, not by the sequence
     * number itself. Sequences 1, 3 and 4 fill slots One, Two and Three. Periods beyond the tenth
     * are not placed in any slot.
     */
    private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Each flag is cleared once its slot is filled, so each entry goes into the first slot
        // that is still free.
        boolean status1 = true, status2 = true, status3 = true, status4 = true, status5 = true, status6 = true, status7 = true, status8 = true, status9 = true, status10 = true;
        for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
            // period One
            if (status1) {
                completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
                status1 = false;
                // period Two
            } else if (status2) {
                completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
                status2 = false;
                // period Three
            } else if (status3) {
                completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
                status3 = false;
                // period Four
            } else if (status4) {
                completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
                status4 = false;
                // period Five
            } else if (status5) {
                completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
                status5 = false;
                // period Six
            } else if (status6) {
                completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
                status6 = false;
                // period Seven
            } else if (status7) {
                completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
                status7 = false;
                // period Eight
            } else if (status8) {
                completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
                status8 = false;
                // period Nine
            } else if (status9) {
                completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
                status9 = false;
                // period Ten
            } else if (status10) {
                completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
                status10 = false;
            }
        }
    }
}
