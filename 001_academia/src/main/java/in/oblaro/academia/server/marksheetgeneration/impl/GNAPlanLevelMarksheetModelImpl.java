/*
 * Builds the per-student data for the GNA_MARKSHEET and GNA_MARKSHEET_WITHOUT_CGPA templates,
 * which isResponsibleFor matches. generalSetup copies identity, parent names, SGPA/CGPA and the
 * program's registration type into the shared completeReturn model. academicHierarchyIteration
 * then matches the student's course rows against evaluation-plan entries in objects and builds one
 * row per match, split into promotional and non-promotional lists. It also records revaluation,
 * resit and grace details and sorts the promotional rows by paper code. If generalSetup runs
 * first, the past-period step in academicHierarchyIteration overwrites status and program marks
 * obtained with accumulated values.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.customfields.CourseCustomData;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationStudentRevaluationService;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class GNAPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

    @Autowired
    @Lazy
    private ExaminationStudentRevaluationService examinationStudentRevaluationService;

    @Autowired
    @Lazy
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    @Lazy
    private ExaminationUtil examinationUtil;

    @Autowired
    @Lazy
    private CourseDAO courseDAO;

    @Autowired
    @Lazy
    private ProgramDAO programDao;

    @Autowired
    @Lazy
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    @Lazy
    private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

    /**
     * Supplies the per-period SGPA and accumulated CGPA read in generalSetup.
     */
    @Autowired
    @Lazy
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    @Autowired
    @Lazy
    private StudentDAO studentDAO;

    /**
     * Mostly a direct copy of student fields, plus three lookups: parent names, the period rank
     * and the program's registration type.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setStatus(studentMarksheetModel.getStatus());
        completeReturn.setSection(studentMarksheetModel.getSectionName());
        // A null or empty parent list leaves both parent names unset.
        List<ParentDetailModel> findStudentMother = studentDAO.findStudentMotherFather(studentMarksheetModel.getStudentId());
        if (findStudentMother != null && !findStudentMother.isEmpty()) {
            for (ParentDetailModel parentModel : findStudentMother) {
                // Joins only the non-empty parts with single spaces; with no first name the result
                // starts with a space, e.g. middle "K", last "Rao" gives " K Rao".
                StringBuffer fullName = new StringBuffer();
                if (StringUtils.isNotEmpty(parentModel.getFirstName())) {
                    fullName.append(parentModel.getFirstName());
                }
                if (StringUtils.isNotEmpty(parentModel.getMiddleName())) {
                    fullName.append(" " + parentModel.getMiddleName());
                }
                if (StringUtils.isNotEmpty(parentModel.getLastName())) {
                    fullName.append(" " + parentModel.getLastName());
                }
                // Every relationship other than MOTHER is written as the father name, so with
                // several such entries the last one in the list wins.
                if (Relationship.MOTHER.equals(parentModel.getRelationShip())) {
                    completeReturn.setMotherName(fullName.toString());
                } else {
                    completeReturn.setFatherName(fullName.toString());
                }
            }
        }
        completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
        completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
        completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());
        completeReturn.setFathersMobileNumber(studentMarksheetModel.getFathersMobileNumber());
        completeReturn.setStudentMobileNumber(studentMarksheetModel.getStudentMobileNumber());
        completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
        completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
        completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        // When no rank exists for this period and admission, SGPA and CGPA stay unset; a rank with
        // null values sets them to "".
        EvaluationPeriodRank periodRank = evaluationPeriodRankDAO.findByPeriodAdmission(studentMarksheetModel.getPeriodId(),  studentMarksheetModel.getAdmissionId());
        if (periodRank != null) {
            completeReturn.setSGPA(periodRank.getSgpa() != null ? periodRank.getSgpa().toString() : "");
            completeReturn.setCGPA(periodRank.getAccumulatedCGPA() != null ? periodRank.getAccumulatedCGPA().toString() : "");
        }
        Program program = programDao.findById(studentMarksheetModel.getProgramId());
        // The house is set only when the program has a registration type.
        if(null != program.getRegistrationType()) {
			completeReturn.setHouse(program.getRegistrationType().getValue());
		}
        
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects,Set<Object> notAvailableLevelInMarksheet) {
        // Both maps are keyed "admissionId-courseVariantId", as the lookups below build them;
        // revaluation values are compared against "Changed".
        Map<String, String> revaluationDataMap = examinationStudentRevaluationService.findRevaluationByCriteria(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
        Map<String, Double> courseVariantGraceMarksMap = examinationUtil.getMarksModeration(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());
        List<Long> admissionIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        Set<Long> courseIdSet = new HashSet<>();
        Map<Long,String> courseCustomFieldMap = new HashMap<>();
        List<NameValueModel> hallTickets = null;
        admissionIds.add(studentMarksheetModel.getAdmissionId());
        periodIds.add(studentMarksheetModel.getPeriodId());
        // Filters hall tickets to this one period and admission; the second value of the first
        // result becomes the examination label, and an empty result leaves it unset.
        hallTickets = examinationResultDAO.findHallTicketDataForIndusMarksheet(null, null, null, periodIds, null, admissionIds, null, null);
        if (!hallTickets.isEmpty()) {
            completeReturn.setExamination(hallTickets.get(0).getSecondValue());
        }
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<>();
        // The past-period entry whose programPeriodSeq equals the current one supplies the
        // accumulated totals and status; if several match, the last one wins.
        if (studentMarksheetModel.getPastPeriodData() != null) {
            studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
                if (studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
                    completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
                    completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedCreditGradePointSum());
                    completeReturn.setStatus(pastPeriodData.getStatus());
                    completeReturn.setTotalCredits(pastPeriodData.getAccumulatedCreditSum());
                    completeReturn.setTotalEarnedCredits(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
                    completeReturn.setProgramMarksObtained(pastPeriodData.getCreditGradePointSum());
                }
            });
        }
        // First pass only gathers course ids, so the course custom fields can be loaded in one
        // findByIds call before rows are built.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    try {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        // A row matches when its evaluation plan id and course variant id both
                        // equal those of a plan entry; entries that are not CourseMarksheetModel
                        // are ignored, and any exception here skips just that pair.
                        if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                            courseIdSet.add(courseMarksheetData.getCourseId());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Keeps a non-blank cf1 per course; if one course has several custom-data records with cf1
        // set, whichever the set yields last is kept.
        List<Course> coursesOtherInformationList = courseDAO.findByIds(courseIdSet);
        for(Course course : coursesOtherInformationList) {
            Set<CourseCustomData> courseCustomDatas =  course.getCourseCustomDatas();
            for(CourseCustomData courseCustomData : courseCustomDatas) {
                String firstCourseCustomField = courseCustomData.getCf1();
                if(StringUtils.isNotBlank(firstCourseCustomField)) {
                    courseCustomFieldMap.put(course.getId(),firstCourseCustomField);
                }
            }
        }
        // Second pass repeats the same match test and builds a row per match, so a course row
        // matching two plan entries produces two rows.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    try {
                        CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                        if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                            marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
                            marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
                            marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                            marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
                            marksheetStudentLevelThreeModel.setCourseCustomField(courseCustomFieldMap.get(courseMarksheetData.getCourseId()));
                            marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
                            // Drops one trailing component suffix, case-insensitive, e.g. "Physics
                            // - Lab" becomes "Physics"; the separator must be exactly " - ".
                            String cleanedCourseName = courseMarksheetData.getCourseName() != null ? courseMarksheetData.getCourseName().replaceAll("(?i) - (Lecture|Lab|Practical|Seminar|Tutorial)$", "").trim() : null;
                            marksheetStudentLevelThreeModel.setPaperName(cleanedCourseName);
                            marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                            marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
                            marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
                            // A missing absent/dash status is shown as "PRESENT".
                            if (courseMarksheetData.getAbsentDashStatus() == null) {
                                marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                            } else {
                                marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                            }
                            // One lookup per matched row by course variant and period; when
                            // nothing is found, credits offered stays unset.
                            ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterDAO.findAllDetailsByCourseVariantIdAndPeriodId(courseMarksheetData.getCourseVariantId(), courseMarksheetData.getPeriodId());
                            marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                            // Both credits and obtained credits take the obtained-credit value.
                            marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
                            if (programBatchCourseParam != null) {
                                marksheetStudentLevelThreeModel.setCreditsOffered(programBatchCourseParam.getCourseCredits());
                            }
                            marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                            marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                            marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                            marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
                            marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
                            marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
                            marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
                            // The resit flag is set only when the map has a key of the admission
                            // id alone; it then reads the "admissionId-courseVariantId" entry,
                            // defaulting to false, e.g. admission 7 and variant 12 need key "7"
                            // present and read "7-12".
                            Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
							if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
								marksheetStudentLevelThreeModel
										.setWhetherResitInCourse(isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);
							}
                            marksheetStudentLevelThreeModel.setWhetherRevaluation(false);
                            // Each course whose revaluation result is "Changed" adds its paper
                            // code to version, comma-separated, e.g. "P101" then "P101,P204".
                            if (!revaluationDataMap.isEmpty() && revaluationDataMap.containsKey(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()) && revaluationDataMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()).equals("Changed")) {
                                if (completeReturn.getVersion() == null) {
                                    completeReturn.setVersion(marksheetStudentLevelThreeModel.getPaperCode());
                                } else {
                                    completeReturn.setVersion(completeReturn.getVersion() + "," + marksheetStudentLevelThreeModel.getPaperCode());
                                }
                                marksheetStudentLevelThreeModel.setWhetherRevaluation(true);
                            }
                            // Only an explicit TRUE puts the row in the promotional list; null or
                            // false goes to the non-promotional list.
                            if (Boolean.TRUE.equals(courseMarksheetData.getConsiderForPromotion())) {
                                sortPlanList.add(marksheetStudentLevelThreeModel);
                            } else {
                                nonPromotionalLevelThreeModelList.add(marksheetStudentLevelThreeModel);
                            }
                            // Set after the row is added, which still shows on the marksheet
                            // because the list holds the same object; null when the course has no
                            // moderation entry.
                            marksheetStudentLevelThreeModel.setCourseGraceMarks(courseVariantGraceMarksMap.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
                        }
                    } catch (Exception e) {
                        // Moves to the next plan entry and skips the list assignment below for
                        // this one; a row added before the failure stays in its list.
                        continue;
                    }
                }
                // Assigns the same two list objects on every pass, so repeating it changes
                // nothing; if there are no course rows or no objects, neither list is ever
                // assigned.
                completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
                completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
            }
        });
        // Sorting after the lists are attached still changes what completeReturn holds, since it
        // references the same list; the non-promotional list keeps match order.
        sortListByCustomField(sortPlanList);
        // Any revaluation record for the period marks the level as revaluation, even when none
        // changed, and then version reads "No Change".
        if (!revaluationDataMap.isEmpty()) {
            completeReturn.setLevelValue(completeReturn.getLevelValue() + " (REVALUATION)");
            if (completeReturn.getVersion() == null) {
                completeReturn.setVersion("No Change");
            }
        }
        // True whenever any moderation entry exists for this admission and period, whether or not
        // its course produced a row.
        completeReturn.setWhetherPassedWithGrace(!courseVariantGraceMarksMap.isEmpty());
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "GNA_MARKSHEET".equals(templateCode) || "GNA_MARKSHEET_WITHOUT_CGPA".equals(templateCode);
    }

    /**
     * Orders rows by trimmed paper code, case-insensitive, e.g. " cs101" before "CS102"; rows
     * without a paper code go last, and List.sort is stable so equal codes keep their match order.
     */
    private void sortListByCustomField(List<MarksheetStudentLevelThreeModel> sortPlanList) {
        sortPlanList.sort((o1, o2) -> {
            if(o1.getPaperCode() != null && o2.getPaperCode() == null) {
                return -1;
            }
            else if(o1.getPaperCode() == null  && o2.getPaperCode() != null) {
                return 1;
            }
            else if(o1.getPaperCode() != null && o2.getPaperCode() != null) {
                return o1.getPaperCode().trim().compareToIgnoreCase(o2.getPaperCode().trim());
            }
            else{
                return 0;
            }
        });
    }
}
