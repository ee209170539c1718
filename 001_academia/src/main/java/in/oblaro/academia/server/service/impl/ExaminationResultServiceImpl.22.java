package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.server.dao.CbGridToApiChangesDAO;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.StudentApplyManageHoldDAO;
import in.oblaro.academia.server.dao.StudentFinanceHoldDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.CourseBasicModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAssessmentReportChildModel;
import in.oblaro.academia.server.service.ExaminationReportDocumentService;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    ExaminationReportDocumentService examinationReportDocumentService;

    @Autowired
    private StudentFinanceHoldDAO studentFinanceHoldDAO;

    @Autowired
    private EventLevelRemarksDao eventLevelRemarksDAO;

    @Autowired
    private CbGridToApiChangesDAO cbGridToApiChangesDAO;

    @Autowired
    private StudentApplyManageHoldDAO studentApplyManageHoldDAO;

    //Student Assessment Report Multitiers

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentAssessmentReportChildModel> findGridDataForStudentAssessementReport(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long courseId, List<Long> courseVariantIds, String evaluationType, List<String> evaluationLevelNames, List<Long> evaluationPlanIds, List<Long> evaluationPlanLevelOneIds, List<Long> evaluationPlanLevelTwoIds, List<Long> evaluationSequenceIds, List<Long> eventIds, List<Long> academyLocationIds, Long facultyId, List<Long> periodIds, Boolean isPublishedData, List<Long> studentIds, Long portalId) {
        // Builds the assessment report tree: student, then course or plan, then the individual
        // event rows. Publishing flags and holds are applied along the way.
        List<StudentAssessmentReportChildModel> returnList = new ArrayList<>();
        Map<Long, List<MarksheetStudentLevelThreeModel>> studentMap = new HashMap<>();
        Map<String, List<MarksheetStudentLevelThreeModel>> studentCourseMap = new HashMap<>();

        // for Hold List
        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        Set<String> remarkNames = new HashSet<>();
        Set<String> gradeNames = new HashSet<>();

        List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels = new ArrayList<>();
        // The evaluationType must be non-null, since toUpperCase is called on it. Each level
        // passes only its own id list to the query, and the other id lists go as null. An unknown
        // level throws IllegalArgumentException.
        switch (evaluationType.toUpperCase()) {
            case "EVALUATION_EVENT":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, null, null, null, null, eventIds, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            case "EVALUATION_TYPE":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, null, evaluationPlanLevelOneIds, null, null, null, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            case "EVALUATION_SUB_TYPE":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, null, null, evaluationPlanLevelTwoIds, null, null, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            case "EVALUATION_METHOD":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, null, null, null, evaluationSequenceIds, null, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            case "EVALUATION_PLAN":
                marksheetStudentLevelThreeModels = examinationResultDAO.findAllCourseWiseEventData(admissionIds, programId, batchId, periodId, sectionIds, courseId, courseVariantIds, evaluationType, evaluationLevelNames, evaluationPlanIds, null, null, null, null, academyLocationIds, null, facultyId, periodIds, isPublishedData, studentIds);
                break;
            default:
                throw new IllegalArgumentException("Unknown evaluation type: " + evaluationType);
        }
        // These lists may hold duplicates and nulls as returned by the query. They feed the
        // publishing lookups and the hold queries below.
        marksheetStudentLevelThreeModels.stream().forEach(model -> {
            remarkNames.add(model.getEventRemark());
            gradeNames.add(model.getGrade());
            studentIdList.add(model.getStudentId());
            periodIdList.add(model.getPeriodId());
        });

        Boolean holdCheck=true;
        Boolean isStudentPortal=false;
        // A null portalId, or any value other than 1 or 2, is treated as the student portal.
        // Publishing flags, marks masking and the empty-result rule below apply only in that case.
        if (portalId == null || (portalId != 1 && portalId != 2)) {
            isStudentPortal = true;
            // Index 0 is the marks-publish flag and index 1 is the remarks-publish flag.
            // Collectors.toMap throws IllegalStateException if two remarks share a name.
            Map<String, List<Boolean>> remarksMap = eventLevelRemarksDAO.getEventLevelRemarks(remarkNames).stream()
                    .collect(Collectors.toMap(
                            remark -> remark.getRemarkName(),
                            remark -> Arrays.asList(remark.getIsPublishmarksonstudentportal(), remark.getIsPublishremarksonstudentportal())
                    ));
            // The order here is the reverse of the remarks map: index 0 is grade-publish and index
            // 1 is mark-publish. Duplicate grade names also make toMap throw.
            Map<String, List<Boolean>> gradeMap = cbGridToApiChangesDAO.getGradeNames(gradeNames).stream()
                    .collect(Collectors.toMap(
                            grade -> grade.getGradeName(),
                            grade -> Arrays.asList(grade.getPublishGradeOnTheStudentPortal(), grade.getPublishMarkOnTheStudentPortal())
                    ));

            marksheetStudentLevelThreeModels.forEach(marksheetModel -> {
                List<Boolean> checkMarkPublish = Optional.ofNullable(remarksMap.get(marksheetModel.getEventRemark())).orElse(null);
                String grade = marksheetModel.getGrade();
                if (grade != null && gradeMap.containsKey(grade)) {
                    List<Boolean> gradeInfo = gradeMap.get(grade);
                    // Only an explicit FALSE hides a value. A null flag leaves the grade or marks
                    // visible.
                    if (Boolean.FALSE.equals(gradeInfo.get(0))) {
                        marksheetModel.setGrade(null);
                    }
                    if (Boolean.FALSE.equals(gradeInfo.get(1))) {
                        marksheetModel.setEventMarksObtained(null);
                        marksheetModel.setEffectiveMarks(null);
                        marksheetModel.setWeigtageOfObtainedPercentage(null);
                    }
                }
                if (checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(0))) {
                    marksheetModel.setEventMarksObtained(null);
                    marksheetModel.setEffectiveMarks(null);
                    marksheetModel.setEventPercentageObtained(null);
                }
                if (checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(1))) {
                    marksheetModel.setEventRemark(null);
                }
            });
             // Portal access is judged for studentIds.get(0) only, so studentIds must be non-empty
             // whenever the student-portal branch runs.
             holdCheck=studentApplyManageHoldDAO.findIsPortalAccess(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH),studentIds.get(0));
        }

        Set<Long> periodIdss = new HashSet<>();
        // periodIds must be non-null for addAll.
        periodIdss.addAll(periodIds);
        Set<Long> admissionIdss = new HashSet<>();
        for (MarksheetStudentLevelThreeModel model : marksheetStudentLevelThreeModels) {
            admissionIdss.add(model.getAdmissionId());
        }
        List<NameValueModel> docList = examinationReportDocumentService.findAllDocsByAdmissionId(periodIdss, evaluationLevelNames, null, admissionIdss);
        Map<String, List<NameValueModel>> docResultMap = new HashMap<>();
        docList.forEach(data -> {
            // Documents are grouped by secondId_periodYearId. The lookup below builds the same
            // shape from admissionId_periodId.
            String key = data.getSecondId() + "_" + data.getPeriodYearId();
            docResultMap.computeIfAbsent(key, k -> new ArrayList<>()).add(data);
        });
        //to get hold list
        List<NameValueModel> studentFinanceHold = studentFinanceHoldDAO.findAllStudentWiseExamHoldForGradeBook(
                Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH),
                studentIdList,
                periodIdList
        );
        Set<Long> studentApplyFinanceHold = studentApplyManageHoldDAO.findAllStudentByHold(
                Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.GRADEBOOK_PUBLISH),
                new HashSet<>(studentIdList), null
        );


        // Finance holds become a set of studentId_periodId keys. Duplicate rows collapse to one
        // key.
        HashMap<String, Boolean> studentHoldMap = studentFinanceHold.stream().collect(HashMap::new,
                (a, b) -> {
                    Boolean b1 = a.put(b.getId() + "_" + b.getSecondId(), true);
                }, HashMap::putAll);

        // holdCheck is recomputed from the fetched holds. It is true when there are no holds of
        // either kind. It is also true when apply-holds exist and the earlier holdCheck is true,
        // which is always the case outside the student portal. It is also true when the first
        // finance-hold row's check is true. Only that first row's check is consulted.
        if (
                (studentApplyFinanceHold.isEmpty() && studentFinanceHold.isEmpty())
                        || (!studentApplyFinanceHold.isEmpty() && holdCheck)
                        || (!studentFinanceHold.isEmpty() && studentFinanceHold.get(0).getCheck())
        ) {
            holdCheck = true;
        }else {
            holdCheck = false;
        }

        // On the student portal, a blocked result returns an empty report rather than masked rows.
        if(isStudentPortal && !holdCheck){
            return new ArrayList<>();
        }

        for (MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel : marksheetStudentLevelThreeModels) {
            // Promotion rows show "-" as grade obtained. All other rows lose their weightage.
            // getWhetherConsiderInPromotion is unboxed, so it must not be null.
            if (marksheetStudentLevelThreeModel != null && marksheetStudentLevelThreeModel.getWhetherConsiderInPromotion()) {
                marksheetStudentLevelThreeModel.setEventGradeObtained("-");
            } else {
                marksheetStudentLevelThreeModel.setEventWeightage(null);
            }

            // Rows are grouped per admission and course with a "-" separator. The evaluation plan
            // id stands in when the row has no course, so plan-level rows still form their own
            // group.
            if (studentCourseMap.containsKey(marksheetStudentLevelThreeModel.getAdmissionId() + "-"+(marksheetStudentLevelThreeModel.getCourseId()!=null?marksheetStudentLevelThreeModel.getCourseId():marksheetStudentLevelThreeModel.getEvalutionPlanId()))) {
                studentCourseMap.get(marksheetStudentLevelThreeModel.getAdmissionId() + "-"+(marksheetStudentLevelThreeModel.getCourseId()!=null?marksheetStudentLevelThreeModel.getCourseId():marksheetStudentLevelThreeModel.getEvalutionPlanId())).add(marksheetStudentLevelThreeModel);
            } else {
                List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelListNew = new ArrayList<>();
                marksheetStudentLevelThreeModelListNew.add(marksheetStudentLevelThreeModel);
                studentCourseMap.put(marksheetStudentLevelThreeModel.getAdmissionId() + "-"+(marksheetStudentLevelThreeModel.getCourseId()!=null?marksheetStudentLevelThreeModel.getCourseId():marksheetStudentLevelThreeModel.getEvalutionPlanId()), marksheetStudentLevelThreeModelListNew);
            }


            if (studentMap.containsKey(marksheetStudentLevelThreeModel.getAdmissionId())) {
                studentMap.get(marksheetStudentLevelThreeModel.getAdmissionId()).add(marksheetStudentLevelThreeModel);
            } else {
                List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelListNew = new ArrayList<>();
                marksheetStudentLevelThreeModelListNew.add(marksheetStudentLevelThreeModel);
                studentMap.put(marksheetStudentLevelThreeModel.getAdmissionId(), marksheetStudentLevelThreeModelListNew);
            }
        }

        // There is one report entry per admission id. HashMap iteration means the order of
        // students is not fixed.
        for (Map.Entry<Long, List<MarksheetStudentLevelThreeModel>> entry : studentMap.entrySet()) {
            // The first row supplies the student code and name for the tree node.
            MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = entry.getValue().get(0);
            StudentAssessmentReportChildModel assessmentReportChildModel = new StudentAssessmentReportChildModel();
            List<CourseBasicModel> courseList = new ArrayList<>();


            assessmentReportChildModel.setStudentCode(marksheetStudentLevelThreeModel.getStudentCode());
            assessmentReportChildModel.setTreeNode(marksheetStudentLevelThreeModel.getStudentCode() + " / " + marksheetStudentLevelThreeModel.getStudentName());
            List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModelList = studentMap.get(marksheetStudentLevelThreeModel.getAdmissionId());

            for (MarksheetStudentLevelThreeModel levelThreeModel : marksheetStudentLevelThreeModelList) {

                // Exam-event values take precedence, and the event-level value is used only when
                // the exam-event one is null.
                levelThreeModel.setEventTotalMarks(levelThreeModel.getExamEventTotalMarks() != null ? levelThreeModel.getExamEventTotalMarks() : levelThreeModel.getEventTotalMarks());
                levelThreeModel.setEventWeightage(levelThreeModel.getExamEventWeightage() != null ? levelThreeModel.getExamEventWeightage() : levelThreeModel.getEventWeightage());
                levelThreeModel.setEventGrade(levelThreeModel.getExamEventGrade() != null ? levelThreeModel.getExamEventGrade() : levelThreeModel.getEventGrade());
                levelThreeModel.setTreeNode(levelThreeModel.getTreeNode() != null ? levelThreeModel.getTreeNode() : levelThreeModel.getEventName());
                levelThreeModel.setConductedDate(levelThreeModel.getExamEventConductedDate() != null ? levelThreeModel.getExamEventConductedDate() : levelThreeModel.getConductedDate());

                if (levelThreeModel.getEventTotalMarks() != null) {
                    // Missing marks count as 0. For example, 45 of 60 gives 75.0, and with
                    // weightage 20 the weighted value is 75.0 × 20 / 100 = 15.0. A zero percentage
                    // leaves the weighted value null instead of 0.
                    levelThreeModel.setEventPercentageObtained(((levelThreeModel.getEventMarksObtained() != null ? levelThreeModel.getEventMarksObtained() : 0.0) * 100) / levelThreeModel.getEventTotalMarks());
                    if (levelThreeModel.getEventPercentageObtained() != 0.0) {
                        levelThreeModel.setWeigtageOfObtainedPercentage((levelThreeModel.getEventPercentageObtained() * levelThreeModel.getEventWeightage()) / 100);
                    } else {
                        levelThreeModel.setWeigtageOfObtainedPercentage(null);
                    }
                }
                Map<String,Boolean>reportStaus=new HashMap<>();
                // The key uses the first row's admission and period, not levelThreeModel's. Every
                // row of a student therefore shares one document list. It matches the
                // secondId_periodYearId keys built above.
                String key = marksheetStudentLevelThreeModel.getAdmissionId() + "_" + marksheetStudentLevelThreeModel.getPeriodId();
                List<NameValueModel> List=docResultMap.get(key);
                // A row is held if there is a finance hold for its student and period, or any
                // apply-hold for the student. The counter is the total number of finance-hold rows
                // across the whole result, not per student.
                if (studentHoldMap != null && studentHoldMap.containsKey(levelThreeModel.getStudentId() + "_" + levelThreeModel.getPeriodId())|| studentApplyFinanceHold.contains(levelThreeModel.getStudentId())) {
                    levelThreeModel.setStatus("Hold For Student");
                    levelThreeModel.setCounter(studentFinanceHold.size());
                    // Held rows keep their status, but on the student portal every mark, total,
                    // percentage and weightage is cleared.
                    if(isStudentPortal){
                        levelThreeModel.setEffectiveMarks(null);
                        levelThreeModel.setEventTotalMarks(null);
                        levelThreeModel.setExamEventTotalMarks(null);
                        levelThreeModel.setEventMarksObtained(null);
                        levelThreeModel.setWeigtageOfObtainedPercentage(null);
                        levelThreeModel.setEventPercentageObtained(null);
                        levelThreeModel.setExamEventWeightage(null);
                    }
                }
                // Without documents, the status is left as loaded unless the hold check above set
                // it.
                if(List!=null && !List.isEmpty()){
                    reportStaus.put(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId(),List.get(0).getCheck());
                    // && binds tighter than ||, so an apply-hold alone marks the row held whatever
                    // the document check says. The first document's check must be non-null because
                    // it is unboxed here.
                    if (reportStaus.get(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId()) && studentHoldMap.containsKey(levelThreeModel.getStudentId() + "_" + levelThreeModel.getPeriodId()) || studentApplyFinanceHold.contains(levelThreeModel.getStudentId())) {
                        levelThreeModel.setStatus("Hold For Student");
                        levelThreeModel.setCounter(studentFinanceHold.size());
                        if(isStudentPortal) {
                            levelThreeModel.setEffectiveMarks(null);
                            levelThreeModel.setEventTotalMarks(null);
                            levelThreeModel.setExamEventTotalMarks(null);
                            levelThreeModel.setEventMarksObtained(null);
                            levelThreeModel.setWeigtageOfObtainedPercentage(null);
                            levelThreeModel.setEventPercentageObtained(null);
                            levelThreeModel.setExamEventWeightage(null);
                        }
                    }
                    else if(!studentHoldMap.containsKey(levelThreeModel.getStudentId() + "_" + levelThreeModel.getPeriodId()) && !studentApplyFinanceHold.contains(levelThreeModel.getStudentId())){
                        if (reportStaus.get(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId())) {
                            levelThreeModel.setStatus("PUBLISHED");
                        } else {
                            levelThreeModel.setStatus("UNPUBLISHED");
                        }
                    }
                    else {
                        levelThreeModel.setStatus("Hold For Student");
                        levelThreeModel.setCounter(studentFinanceHold.size());
                        if(isStudentPortal) {
                            levelThreeModel.setEffectiveMarks(null);
                            levelThreeModel.setEventTotalMarks(null);
                            levelThreeModel.setExamEventTotalMarks(null);
                            levelThreeModel.setEventMarksObtained(null);
                            levelThreeModel.setWeigtageOfObtainedPercentage(null);
                            levelThreeModel.setEventPercentageObtained(null);
                            levelThreeModel.setExamEventWeightage(null);
                        }
                    }
                    // All non-null document values are joined with commas. The result is empty
                    // when every value is null, so the null test below always passes.
                    String value = List.stream()
                            .map(NameValueModel::getValue)
                            .filter(val -> val != null)
                            .collect(Collectors.joining(","));
                    Map<String, String> reportstatus = new HashMap<>();
                    reportstatus.put(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" +levelThreeModel.getPeriodId(),value);
                    if (reportstatus.get(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId()) != null) {
                        levelThreeModel.setTmplateName(reportstatus.get(levelThreeModel.getAdmissionId() + "_" + levelThreeModel.getCourseVariantId() + "_" + levelThreeModel.getPeriodId()));
                    }
                }
                if(portalId!=null) {
                    levelThreeModel.setPortalId(portalId);
                }
                // Repeated because the exam-event weightage copied in above can restore a
                // weightage cleared in the first loop.
                if (levelThreeModel != null && levelThreeModel.getWhetherConsiderInPromotion()) {
                    levelThreeModel.setEventGradeObtained("-");
                } else {
                    levelThreeModel.setEventWeightage(null);
                }
                // A course node is built only for the first row seen of each course key. The
                // remove at the end of the loop stops later rows of the same course from adding a
                // duplicate node. All of that course's rows become its children, but the node's
                // figures come from that first row.
                List<MarksheetStudentLevelThreeModel> list = studentCourseMap.get(levelThreeModel.getAdmissionId() + "-" +(levelThreeModel.getCourseId()!=null?levelThreeModel.getCourseId():levelThreeModel.getEvalutionPlanId()));
                if (list != null) {
                    CourseBasicModel courseBasicModel = new CourseBasicModel();
                    String courseName = levelThreeModel.getCourseName() != null ? levelThreeModel.getCourseName() : levelThreeModel.getPlanName();
                    // A missing paper code leaves the node text starting with " / ".
                    String paperCode = levelThreeModel.getPaperCode() != null ? levelThreeModel.getPaperCode() : "";

                    courseBasicModel.setTreeNode(paperCode + " / " + courseName);

                    if (levelThreeModel.getSgpa() != null) {
                        // The course node reuses event fields. SGPA goes into marks obtained,
                        // grade point into total marks and CGPA into grade obtained.
                        courseBasicModel.setEventMarksObtained(levelThreeModel.getSgpa());
                    }
                    if (levelThreeModel.getGrade() != null) {
                        courseBasicModel.setEventGrade(levelThreeModel.getGrade());
                    }
                    if (levelThreeModel.getGradePointObtained() != null) {
                        courseBasicModel.setEventTotalMarks(levelThreeModel.getGradePointObtained());
                    }

                    if (levelThreeModel.getCGPA() != null) {
                        courseBasicModel.setEventGradeObtained(levelThreeModel.getCGPA());
                    }

                    if (levelThreeModel.getEventPercentageObtained() != null) {
                        courseBasicModel.setEventPercentageObtained(levelThreeModel.getEventPercentageObtained());
                    }
                    courseBasicModel.setCourseId(levelThreeModel.getCourseId());
                    courseBasicModel.setChildren(list);
                    courseBasicModel.setBatchStartDate(levelThreeModel.getBatchStartDate());
                    courseBasicModel.setBatchEndDate(levelThreeModel.getBatchEndDate());
                    courseList.add(courseBasicModel);
                }
                studentCourseMap.remove(levelThreeModel.getAdmissionId() + "-" +(levelThreeModel.getCourseId()!=null?levelThreeModel.getCourseId():levelThreeModel.getEvalutionPlanId()));
            }
            assessmentReportChildModel.setChildren(courseList);
            returnList.add(assessmentReportChildModel);
        }

        return returnList;
    }



}
