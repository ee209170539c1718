/*
 * Builds the data for one student's marksheet under the template code RGI_STUDENT_MARKSHEET_SGPA:
 * header fields on a MarksheetForOtherAndAcademicBothListModel, plus one row map per course.
 * academicHierarchyIteration drives the work. It loads the admission and period configuration,
 * fills header values, and totals past-period marks and grace marks. It then looks up course
 * sequence numbers, sorts the student's courses, and pairs each course with the
 * CourseMarksheetModel entries in objects that share its evaluation plan id and course variant id.
 * The private helpers return nothing; they mutate the collections and models passed to them, so
 * the order of calls matters. Rows, the moderation flag, the level value and the hall ticket
 * number are written onto completeReturn at the end.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ExaminationStudentRevaluationService;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Marksheet builder bean for the SGPA template on the college plan-level base class; JOB_LOGGER,
 * used in the catch blocks, is not declared here and so comes from that base.
 */
@Service
public class RGIForSGPAPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

    @Autowired
    @Lazy
    private ExaminationStudentRevaluationService examinationStudentRevaluationService;

    /**
     * Source of hall ticket numbers in setExaminationHallTickets.
     */
    @Autowired
    @Lazy
    private ExaminationResultDAO examinationResultDAO;

    /**
     * Supplies the moderation marks map read per course row.
     */
    @Autowired
    @Lazy
    private ExaminationUtil examinationUtil;

    /**
     * Supplies course sequence numbers keyed by course variant id.
     */
    @Autowired
    @Lazy
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    /**
     * Loads the period configuration, which may come back null.
     */
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    @Lazy
    private StaffDAO staffDAO;

    @Autowired
    @Lazy
    private AcademyLocationPurposeDAO academyLocationPurposeDAO;

    /**
     * Loads the admission whose code and academy location fill the header.
     */
    @Autowired
    @Lazy
    AdmissionDAO admissionDAO;

    /**
     * Loads the program for the affiliated university name.
     */
    @Autowired
    @Lazy
    ProgramDAO programDAO;

    @Autowired
    @Lazy
    EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

    /**
     * Supplies grace marks and the equivalent-event lookup for the pass flags.
     */
    @Autowired
    @Lazy
    private ExaminationResultService examinationResultService;

    /**
     * Package-private; Spring can still create the bean through reflection.
     */
    RGIForSGPAPlanLevelMarksheetModelImpl() {
        super();
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Calling equals on the literal makes a null templateCode return false; the match is exact
        // and case-sensitive.
        return "RGI_STUDENT_MARKSHEET_SGPA".equals(templateCode);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        completeReturn.setSGPA(studentMarksheetModel.getSGPA());
        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
        completeReturn.setStatus(studentMarksheetModel.getStatus());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
        completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
        completeReturn.setPeriodCreditSum(studentMarksheetModel.getPeriodObtainedCreditSum());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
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
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        // admission is dereferenced without a null check in updateOtherDataOnMainModel and on the
        // next lines, so it must exist.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        // May be null. The header setup and the row loop below both tolerate that.
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        // Runs before the row loop so header fields are set even if every row fails.
        this.updateOtherDataOnMainModel(completeReturn, studentMarksheetModel.getProgramId(), admission, periodConfiguration);
        // Indexes past periods by their program period sequence. On a duplicate sequence,
        // HashMap.put keeps the later entry. getPastPeriodData must be non-null here.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
        studentMarksheetModel.getPastPeriodData().stream().forEach(pastPeriodData -> {
            StudentMarksheetModel.PastPeriodData data = periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        });
        // Collects the row maps in the order the nested loop produces them.
        List<Map<String, Object>> sortPlanList = new ArrayList<>();
        Map<String, Double> courseVariantGraceMarksMap = new HashMap<>();
        // Single-element lists holding this student's admission and period, passed to the hall
        // ticket query.
        List<Long> periodIds = new ArrayList<>();
        List<Long> admissionIds = new ArrayList<>();
        admissionIds.add(studentMarksheetModel.getAdmissionId());
        periodIds.add(studentMarksheetModel.getPeriodId());
        Set<Long> courseVariantIdSet = new HashSet<>();
        // Maps course variant id to its sequence number from the course parameters.
        Map<Long, Integer> courseVaraiantSeqMap = new HashMap<>();

        // Must run before the row loop: it fills courseVariantGraceMarksMap, which each row reads,
        // and sorts the past-period list in place.
        getPastPeriodDataAndGradeMarksForMarksheet(studentMarksheetModel, completeReturn, courseVariantGraceMarksMap, admission.getId());
        Map<String, Double> marksModeration = examinationUtil.getMarksModeration(admission.getId(), studentMarksheetModel.getPeriodId());
        // The variant id set must be filled before the sequence query that uses it.
        this.updateCourseVariantList(studentMarksheetModel, objects, courseVariantIdSet);
        List<NameValueModel> courseSeqList = programBatchCourseParamameterDAO.findCourseSequenceByCourseVariantIds(courseVariantIdSet);
        courseSeqList.stream().forEach(courseSeq -> {
            Integer integer = courseVaraiantSeqMap.put(courseSeq.getId(), courseSeq.getSequence());
        });
        // Writes each matched variant's sequence onto the matching entries in objects.
        this.updateProgramPeriodSeq(studentMarksheetModel, objects, courseVaraiantSeqMap);
        // Sorts the student's course list in place by program period sequence, nulls last, so rows
        // follow that order.
        this.sortListByCourseSeq(studentMarksheetModel.getCourseMarksheetModels());
        // Every course is checked against every entry in objects. A course that matches more than
        // one entry produces more than one row.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    try {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        // Both plan ids are checked for null, but the variant ids are not. A null
                        // course variant id on the course side throws, and the catch logs it and
                        // skips that pair. Example: a course with plan 7 and variant 12 matches an
                        // entry with plan 7 and variant 12, but not one with plan 7 and variant
                        // 13.
                        if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
                            &&  courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                            && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                            // LinkedHashMap keeps the keys in the order they are put, starting
                            // with grade.
                            Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<>();
                            // Sorts the matched entry's level list in place, so the entries in
                            // objects are changed as well.
                            this.sortTypeLevelListByName(evaluationPlanMarksheetData);
                            marksheetCrossTabModelMap.put("grade",courseMarksheetData.getGrade());
                            marksheetCrossTabModelMap.put("courseCode", courseMarksheetData.getCourseCode());
                            marksheetCrossTabModelMap.put("courseName", courseMarksheetData.getCourseName());
                            marksheetCrossTabModelMap.put("courseExamStatus", courseMarksheetData.getStatus());
                            marksheetCrossTabModelMap.put("creditsOffered", courseMarksheetData.getCreditsOffered());
                            marksheetCrossTabModelMap.put("whetherOptional", courseMarksheetData.getWhetherOptional());
                            marksheetCrossTabModelMap.put("whetherConsiderInPromotion", courseMarksheetData.getConsiderForPromotion());
                            // false when there is no period configuration or the flag is not TRUE.
                            marksheetCrossTabModelMap.put("isLastPeriod", periodConfiguration != null && Boolean.TRUE.equals(periodConfiguration.getIsLastPeriodOfProgram()));
                            marksheetCrossTabModelMap.put("courseCodeToBePrinted", courseMarksheetData.getPaperCodePrintName());
                            // Key is admission id and course variant id joined by a hyphen, for
                            // example "501-12"; a missing key stores null.
                            marksheetCrossTabModelMap.put("moderationMarks", marksModeration.get(this.moderationMarksKey(studentMarksheetModel, courseMarksheetData)));
                            // Key adds the course id and period id, for example "501-33-9"; the
                            // map holds grace marks for the current period only.
                            marksheetCrossTabModelMap.put("courseGraceMarks", courseVariantGraceMarksMap.get(this.courseGraceMarksKey(studentMarksheetModel, courseMarksheetData)));
                            // Looked up by the student's period sequence, not the course's, so
                            // every row gets the same past-period figures. Rows get none when no
                            // past period has that sequence.
                            this.updatePastPeriodData(studentMarksheetModel, periodSet, marksheetCrossTabModelMap);
                            this.updateWhetherResitInCourse(whetherEquivalentEventInCourseMap, studentMarksheetModel, periodConfiguration, courseMarksheetData, marksheetCrossTabModelMap);
                            sortPlanList.add(marksheetCrossTabModelMap);
                        }
                    } catch (Exception e) {
                        JOB_LOGGER.error("[RGIForSGPAPlanLevelMarksheetModelImpl] :: somthing went wrong :: RGI_STUDENT_MARKSHEET_SGPA ::  ", e);
                    }
                }
            }
        }

        // Any moderation entry sets the flag to TRUE; otherwise it is left as it was.
        if ((marksModeration != null) && (!marksModeration.isEmpty())) {
            completeReturn.setWhetherPassedWithModeration(Boolean.TRUE);
        }
        completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());
        // Runs after the rows and sets the examination field from the first hall ticket found.
        setExaminationHallTickets(completeReturn, whetherEquivalentEventInCourseMap,
                studentMarksheetModel, periodIds, admissionIds);
        completeReturn.setMarksheetCrossTabModels(sortPlanList);
        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            // Removes every null element from the level-three list, not only the first one.
            completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
        }
    }

    private void setExaminationHallTickets(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Long> periodIds, List<Long> admissionIds) {
        List<NameValueModel> hallTickets;
        // The key is admission id and period id joined by an underscore, for example "501_9". When
        // it is present, only tickets with EX status are looked up.
        if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString()+ "_" + studentMarksheetModel.getPeriodId())) {
            hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null,
                    null, null, periodIds, StudentResultStatusEnum.EX, admissionIds,null,null);
        } else {
            hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null,
                    null, null, periodIds, null, admissionIds,null,null);
        }
        // Takes the first ticket's value, so the result depends on the order the DAO returns. An
        // empty result clears the field.
        if (!hallTickets.isEmpty()) {
            completeReturn.setExamination(hallTickets.get(0).getValue());
        }else{
            completeReturn.setExamination(null);
        }
    }

    private void updateWhetherResitInCourse(Map<String, Boolean> whetherEquivalentEventInCourseMap, StudentMarksheetModel studentMarksheetModel, ProgramBatchPeriodConfiguration periodConfiguration, CourseMarksheetModel courseMarksheetData, Map<String, Object> marksheetCrossTabModelMap) {
        // Per-course lookup with the hyphen key, for example "501-12", while the gate below uses
        // the underscore key "501_9"; the map is read with both forms.
        Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(this.moderationMarksKey(studentMarksheetModel, courseMarksheetData));
        // Without the student-period key, whetherResitInCourse is left out of the row entirely.
        // With it, a missing per-course entry becomes FALSE.
        if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId() + "_" + studentMarksheetModel.getPeriodId())) {
            marksheetCrossTabModelMap.put("whetherResitInCourse",
                    isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);
        }
    }

    private void updatePastPeriodData(StudentMarksheetModel studentMarksheetModel, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, Map<String, Object> marksheetCrossTabModelMap) {
        // No row keys are added when no past period shares the student's program period sequence.
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(studentMarksheetModel.getProgramPeriodSeq());
        if (periodData != null) {
            marksheetCrossTabModelMap.put("semesterCreditSum", periodData.getCreditSum());
            marksheetCrossTabModelMap.put("semesterWTPoints", periodData.getCourseCreditGradePointSum());
            marksheetCrossTabModelMap.put("cummulativeWTPoints", periodData.getAccumulatedCreditGradePointSum());
            marksheetCrossTabModelMap.put("cummulativeCreditHours", periodData.getAccumulatedPeriodObtainedCreditSum());
        }
    }

    /**
     * Also serves as the per-course key into the equivalent-event map.
     */
    private String moderationMarksKey(StudentMarksheetModel studentMarksheetModel, CourseMarksheetModel courseMarksheetData) {
        return studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId();
    }

    private String courseGraceMarksKey(StudentMarksheetModel studentMarksheetModel, CourseMarksheetModel courseMarksheetData) {
        return studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + studentMarksheetModel.getPeriodId();
    }

    private void updateOtherDataOnMainModel(MarksheetForOtherAndAcademicBothListModel completeReturn, Long programId, Admission admission, ProgramBatchPeriodConfiguration period) {
        // program is dereferenced without a check, so the program must exist; only the affiliated
        // university may be null.
        Program program = programDAO.findById(programId);
        completeReturn.setAffiliatedUniversity(program.getAffiliatedUniversity() != null ? program.getAffiliatedUniversity().getValue() : null);
        completeReturn.setEnrollmentNo(admission.getCode());
        if(period != null) {
            if(period.getAcademicTerm() != null) {
                completeReturn.setAcademicTerm(period.getAcademicTerm().getValue());
            }
            // When period is non-null, its batch and the batch's program must be non-null too;
            // only the category may be missing.
            if (period.getBatch().getProgram().getProgramCategory() != null) {
                completeReturn.setProgramCategory(period.getBatch().getProgram().getProgramCategory().getCategoryName());
            }
        }
        // admission and its academy location must be non-null.
        completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
        // Null, not false, when the period configuration is absent.
        completeReturn.setIsLastPeriodOfProgram(period != null ? period.getIsLastPeriodOfProgram() : null);
    }

    private void updateProgramPeriodSeq(StudentMarksheetModel studentMarksheetModel, List<Object> objects, Map<Long, Integer> courseVaraiantSeqMap) {
        // Matches pairs with the same rule as the row loop. A variant with no sequence in the map
        // gets null, which sorts last later.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    try {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
                                && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                                && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                            evaluationPlanMarksheetData.setProgramPeriodSeq(courseVaraiantSeqMap.get(courseMarksheetData.getCourseVariantId()));
                        }
                    } catch (Exception e) {
                        JOB_LOGGER.error("[RGI_STUDENT_MARKSHEET_SGPA] : updateProgramPeriodSeq : ", e);
                    }
                }
            }
        });
    }

    /**
     * Collects the variant ids of courses that have at least one matching entry in objects; the
     * set removes duplicates.
     */
    private void updateCourseVariantList(StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Long> courseVariantIdSet) {
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    try {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null
                                && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                                && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                            courseVariantIdSet.add(courseMarksheetData.getCourseVariantId());
                        }
                    } catch (Exception e) {
                        // entries that cannot be matched are skipped
                    }
                }
            }
        });
    }

    private void getPastPeriodDataAndGradeMarksForMarksheet(StudentMarksheetModel studentMarksheetModel,
                                                            MarksheetForOtherAndAcademicBothListModel completeReturn,
                                                            Map<String, Double> courseVariantGraceMarksMap, Long admissionId) {
        List<NameValueModel> semDataList = new ArrayList<>();
        if (studentMarksheetModel.getPastPeriodData() != null && !studentMarksheetModel.getPastPeriodData().isEmpty()) {
            Double obtainedMarks = 0.0;
            Long totalMarks = 0L;
            Double percent = 0.0;
            Boolean whetherPassInAllExams = true;

            // Sorts in place, so the remark list follows period sequence, with null sequences
            // first.
            this.sortingPastPeriodData(studentMarksheetModel);

            for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
                NameValueModel nameValueModel = new NameValueModel();
                nameValueModel.setCode(pastPeriodData.getPeriodName());
                // A period missing either figure still gets an entry with only its name, and adds
                // nothing to the totals.
                if (pastPeriodData.getObtainedMarks() != null && pastPeriodData.getMarksObtainedFrom() != null) {
                    // intValue truncates the obtained marks, so 412.6 prints as 412.
                    nameValueModel.setValue(pastPeriodData.getObtainedMarks().intValue() + "/" + pastPeriodData.getMarksObtainedFrom());
                    obtainedMarks = obtainedMarks + pastPeriodData.getObtainedMarks();
                    totalMarks = totalMarks + pastPeriodData.getMarksObtainedFrom();
                }
                // A null status leaves the pass flag untouched; other statuses are compared
                // case-insensitively against the PASS code name.
                if (pastPeriodData.getStatus() != null && !pastPeriodData.getStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.getCodeName())) {
                    whetherPassInAllExams = false;
                }
                semDataList.add(nameValueModel);
            }
            completeReturn.setWhetherPassInAllExams(whetherPassInAllExams);
            NameValueModel nameValueModel = new NameValueModel();
            nameValueModel.setCode("Grand Total");
            nameValueModel.setValue(obtainedMarks.intValue() + "/" + totalMarks);
            semDataList.add(nameValueModel);
            // The guard keeps percent at 0.0 instead of NaN or infinity when no totals were
            // counted.
            if (totalMarks > 0L) {
                percent = (obtainedMarks / totalMarks.longValue()) * 100;
            }
            nameValueModel = new NameValueModel();
            nameValueModel.setCode("Final Result");
            nameValueModel.setDoubleValue(percent);
            semDataList.add(nameValueModel);
            completeReturn.setRemarkList(semDataList);
            // Converts the Long total to a double through its text form.
            completeReturn.setProgramMarksObtainedFrom(Double.parseDouble(totalMarks.toString()));
            completeReturn.setProgramMarksObtained(obtainedMarks);
            // The Float constructor narrows the double percentage.
            completeReturn.setLastPercentage(new Float(percent));
        }

        // Adds the grace marks for the current period, which the row loop reads by its hyphen key.
        courseVariantGraceMarksMap.putAll(examinationResultService.getCourseVariantGraceMarks(admissionId, studentMarksheetModel.getPeriodId()));
        // A second lookup with a null period; any result at all marks the student as passed with
        // grace.
        completeReturn.setWhetherPassedWithGrace(!examinationResultService.getCourseVariantGraceMarks(admissionId, null).isEmpty());

        Set<Long> periodIds = new HashSet<>();
        Set<Long> admissionIds = new HashSet<>();
        admissionIds.add(studentMarksheetModel.getAdmissionId());
        periodIds.add(studentMarksheetModel.getPeriodId());
        // True when the equivalent-event lookup for this admission, with both other arguments
        // null, returns nothing.
        completeReturn.setWhetherPassInFirstAttempt(examinationResultService.whetherEquivalentEventInCourse(admissionIds, null, null).isEmpty());
    }

    private void sortingPastPeriodData(StudentMarksheetModel studentMarksheetModel) {
        // Sorts by program period sequence ascending, with null sequences first.
        studentMarksheetModel.getPastPeriodData().sort((object1, object2) -> {
            if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() == null) {
                return 1;
            }
            if (object1.getProgramPeriodSeq() == null && object2.getProgramPeriodSeq() != null) {
                return -1;
            }
            if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() != null) {
                return object1.getProgramPeriodSeq().compareTo(object2.getProgramPeriodSeq());
            }
            return 0;
        });
    }

    private void sortListByCourseSeq(List<CourseMarksheetModel> sortPlanList) {
        // Sorts by program period sequence ascending, but null sequences go last, the reverse of
        // sortingPastPeriodData.
        sortPlanList.sort((object1, object2) -> {
            if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() == null) {
                return -1;
            }
            if (object1.getProgramPeriodSeq() == null && object2.getProgramPeriodSeq() != null) {
                return 1;
            }
            if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() != null) {
                return object1.getProgramPeriodSeq().compareTo(object2.getProgramPeriodSeq());
            }
            return 0;
        });
    }

    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
                && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            // Sorts by trimmed name with case-sensitive String.compareTo, so uppercase comes
            // before lowercase. Null names go first.
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {
                if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                    return 1;
                }
                if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                    return -1;
                }
                if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
                    return (object1.getEvaluationPlanOneName().trim()).compareTo(object2.getEvaluationPlanOneName().trim());
                }
                return 0;
            });
        }
    }
}
