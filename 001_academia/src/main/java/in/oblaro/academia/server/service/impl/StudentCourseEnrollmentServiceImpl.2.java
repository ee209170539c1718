package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseHomeWorkAssignmentService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationSequenceService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.ProgramAndCoursesUtil;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Moves students' course enrollments from one section to another. It keeps course parameters,
 * course details, evaluation setup and exam records in step with the move.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private SectionDAO sectionDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private ProgramAndCoursesUtil programAndCoursesUtil;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private EvaluationTypeCourseService evaluationTypeCourseService;

    @Autowired
    private ExaminationResultService examinationResultService;

    @Autowired
    private StudentCourseAttendanceService studentCourseAttendanceService;

    @Autowired
    private CourseHomeWorkAssignmentService courseHomeWorkAssignmentService;

    @Autowired
    private CourseService courseService;

    @Autowired
    private ExamEventDetailService examEventDetailService;

    @Autowired
    private EvaluationPlanLevelOneService evaluationPlanLevelOneService;

    @Autowired
    private EvaluationPlanLevelTwoService evaluationPlanLevelTwoService;

    @Autowired
    private EvaluationSequenceService evaluationSequenceService;
    @Override
    @Transactional
    public Object updateStudentDetails(List<StudentCourseEnrollment> enrollments, Date dateOfTransfer, Boolean whetherDeEnroll, Boolean deEnrollFromOtherScheme) {

        // A missing transfer date means the transfer happens now.
        if (dateOfTransfer == null) {
            dateOfTransfer = new Date();
        }

        // a transfer dated today takes the current time of day
        if (dateOfTransfer.getDate() == new Date().getDate() && dateOfTransfer.getMonth() == new Date().getMonth() && dateOfTransfer.getYear() == new Date().getYear()) {
            // setTime changes the Date object the caller passed in, not a copy.
            dateOfTransfer.setTime(new Date().getTime());
        }

        StringBuffer message = new StringBuffer();
        Section newSection = null;
        StringBuffer admissionIds = new StringBuffer();
        Long courseId = null;
        Long fromSectionId = null;
        Long toSectionId = null;
        Long enrollmentPeriodId = null;

        // An empty list skips the capacity check, and both loops do nothing. The call then returns
        // an empty id set.
        if (enrollments != null && enrollments.size() != 0) {
            // The target section is read from the first enrollment only. Every enrollment in the
            // list is moved into this one section.
            toSectionId = enrollments.get(0).getSection().getId();

            newSection = sectionDAO.findById(toSectionId);
            Integer maxCapacity = newSection.getMaxCapacity();

            // A section without a max capacity is treated as having zero seats, so any transfer
            // into it is refused.
            if (maxCapacity == null) {
                maxCapacity = 0;
            }

            Integer studentEnrolled = studentEnrollementCount(toSectionId, null, null);
            studentEnrolled += enrollments.size();

            // The count for the target section plus the number being moved must not exceed the
            // capacity. Example: capacity 30 with 28 counted and 3 incoming gives 31, so the call
            // is refused before anything is changed.
            if (maxCapacity < studentEnrolled) {
                message.append("seat capacity full");
                return message.toString();
            }
        }

        Set<Long> admIds = new HashSet<>();
        Set<Long> enrollmentIds = new HashSet<>(0);
        Set<Long> courseVariantIds = new HashSet<>();
        Long progBatchPeriodConfigId = null;

        // With whetherDeEnroll set, enrollments are moved in place. Otherwise the old rows are
        // closed and new ones are created. deEnrollFromOtherScheme is used only in the in-place
        // path.
        if (whetherDeEnroll != null && whetherDeEnroll) {
            // move the existing enrollments to the new section in place
            for (StudentCourseEnrollment courseEnrollment : enrollments) {

                StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findById(courseEnrollment.getId());

                Long periodId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
                progBatchPeriodConfigId = periodId;
                BillHeader billHeader = studentCourseEnrollment.getBillHeader();
                ExamCenterCSM examCenter = studentCourseEnrollment.getExamCenterName();
                String enrollmentStatus = studentCourseEnrollment.getEnrollCourseStatus();
                courseId = programBatchCourseParamDAO.findCourseIdUsingSectionAndPeriodId(toSectionId, periodId);

                if (courseId == null && studentCourseEnrollment != null) {
                    ProgramBatchCourseParam PBCParm = programBatchCourseParamDAO.findParamByCourseVariantAndPeriodId(studentCourseEnrollment.getCourseVariant().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getSection().getId());

                    // When the target section has no course mapping for the student's period, only
                    // enrollments with status Repeat, Backlog or Additional (case-insensitive) may
                    // proceed. Any other status stops the whole call with this message.
                    if (!studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Repeat") && !studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Backlog") && !studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Additional")) {
                        return "The student can't be transfered to this section as it is not mapped to his current period.";
                    }
                    // A new course parameter is created only when none exists yet for this period,
                    // target section, variant, batch and course. This keeps one parameter per
                    // target when several students move in one call.
                    if (programBatchCourseParamDAO.findAllCourseVariantMappedInBatchAndPeriod(periodId, toSectionId, newSection.getCourseVariant().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch().getId(), newSection.getCourseVariant().getCourse().getId()).size() <= 0) {
                        ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                        CourseVariant courseVariant = new CourseVariant();
                        Course course = new Course();
                        Course dbCourse = courseService.findById(newSection.getCourseVariant().getCourse().getId());

                        programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
                        programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
                        programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
                        programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
                        programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
                        programBatchCourseParam.setCourseCredits(newSection.getCourseVariant().getCourse().getCourseCredits());
                        course.setId(newSection.getCourseVariant().getCourse().getId());
                        programBatchCourseParam.setCourse(course);
                        // Billing credit hours are carried over from the parameter of the
                        // student's current section. The other grading values come from the course
                        // record.
                        programBatchCourseParam.setBillingCreditHours(PBCParm.getBillingCreditHours() != null ? PBCParm.getBillingCreditHours() : null);
                        programBatchCourseParam.setBatch(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch());
                        programBatchCourseParam.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
                        courseVariant.setId(newSection.getCourseVariant().getId());
                        programBatchCourseParam.setCourseVariant(courseVariant);
                        programBatchCourseParam.setSection(newSection);
                        programBatchCourseParam.setProgramBatchPeriodConfiguration(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
                        programBatchCourseParam.setWhetherRegularCourse(false);

                        Date date = new Date();
                        long time = date.getTime();
                        Timestamp ts = new Timestamp(time);
                        programBatchCourseParam.setParameterizationDate(ts);
                        programBatchCourseParamameterService.create(programBatchCourseParam);

                    }
                }

                // fromSectionId and enrollmentPeriodId are overwritten on each pass and keep the
                // last enrollment's values.
                fromSectionId = studentCourseEnrollment.getSection().getId();
                enrollmentPeriodId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();

                studentCourseEnrollment.setSection(newSection);
                CourseVariant courseVariant = new CourseVariant();
                courseVariant.setId(newSection.getCourseVariant().getId());
                // The old variant id must be collected before line 196 replaces it. Attendance,
                // homework and results are cleaned up below by the old variants.
                courseVariantIds.add(studentCourseEnrollment.getCourseVariant().getId());
                studentCourseEnrollment.setCourseVariant(courseVariant);
                studentCourseEnrollment.setEnrollmentDate(dateOfTransfer);
                // Bill header, exam center and status are read before the changes and written
                // back, so the moved enrollment keeps them.
                studentCourseEnrollment.setBillHeader(billHeader != null ? billHeader : null);
                studentCourseEnrollment.setExamCenterName(examCenter != null ? examCenter : null);
                studentCourseEnrollment.setEnrollCourseStatus(enrollmentStatus != null ? enrollmentStatus : null);
                // Pass, fail and marks are cleared because they belonged to the old section.
                studentCourseEnrollment.setWhetherPassed(null);
                studentCourseEnrollment.setWhetherFailed(null);
                studentCourseEnrollment.setMarksObtained(null);
                studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                enrollmentIds.add(studentCourseEnrollment.getId());

                Long admissionId = studentCourseEnrollment.getAdmission().getId();
                admIds.add(admissionId);
                admissionIds.append(admissionId);
                admissionIds.append(",");

                // The course detail is looked up by the old section id, which is why fromSectionId
                // is taken before the section is replaced.
                ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findBySectionAdmissionId(fromSectionId, admissionId, periodId);
                programBatchCourseDetail.setWhetherEnrolled(true);
                programBatchCourseDetail.setWhetherRequirementReceived(true);
                programBatchCourseDetail.setWhetherDeEnrolled(false);
                programBatchCourseDetail.setSection(newSection);
                programBatchCourseDetail.setCourseVariant(courseVariant);
                programBatchCourseDetail.setExamCenterName(examCenter != null ? examCenter : null);
                programBatchCourseDetailsDAO.update(programBatchCourseDetail);
            }

            if (!admIds.isEmpty()) {
                Set<Long> attendanceIds = new HashSet<>();
                // attendanceIds is passed in empty and later handed to deleteSelectedAttendance.
                // That deletion at line 227 must stay after this call.
                studentCourseAttendanceService.deEnrollStudentOfCourseAttendance(admIds, courseVariantIds, attendanceIds);
                courseHomeWorkAssignmentService.deEnrollemntOfStudentInHomeWorkAssignment(admIds, courseVariantIds);
                // progBatchPeriodConfigId is the period of the last enrollment in the loop. It is
                // used for every admission and variant collected.
                examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<>(admIds), new ArrayList<>(courseVariantIds), false, null, progBatchPeriodConfigId, false, deEnrollFromOtherScheme,null,null);
                studentCourseAttendanceService.deleteSelectedAttendance(attendanceIds);
            }

        } else {
            // close the old enrollments and create copies in the new section
            for (StudentCourseEnrollment courseEnrollment : enrollments) {
                StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findById(courseEnrollment.getId());

                BillHeader billHeader = studentCourseEnrollment.getBillHeader();
                ExamCenterCSM examCenter = studentCourseEnrollment.getExamCenterName();
                String enrollmentStatus = studentCourseEnrollment.getEnrollCourseStatus();

                // The assignment-check flag comes from the caller's object, not from the reloaded
                // record.
                if (programAndCoursesUtil.isStudentTransferPossible(studentCourseEnrollment.getAdmission().getId(), dateOfTransfer, null, courseEnrollment.getIsAssignmentCheck())) {
                    Long periodId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
                    courseId = programBatchCourseParamDAO.findCourseIdUsingSectionAndPeriodId(toSectionId, periodId);
                    if (courseId == null && studentCourseEnrollment != null) {
                        ProgramBatchCourseParam PBCParm = programBatchCourseParamDAO.findParamByCourseVariantAndPeriodId(studentCourseEnrollment.getCourseVariant().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getSection().getId());

                        if (!studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Repeat") && !studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Backlog") && !studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Additional")) {
                            return "The student can't be transfered to this section as it is not mapped to his current period.";
                        }
                        if (programBatchCourseParamDAO.findAllCourseVariantMappedInBatchAndPeriod(periodId, toSectionId, newSection.getCourseVariant().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch().getId(), newSection.getCourseVariant().getCourse().getId()).size() <= 0) {
                            ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                            CourseVariant courseVariant = new CourseVariant();
                            Course course = new Course();
                            Course dbCourse = courseService.findById(newSection.getCourseVariant().getCourse().getId());

                            programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
                            programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
                            programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
                            programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
                            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
                            programBatchCourseParam.setCourseCredits(newSection.getCourseVariant().getCourse().getCourseCredits());
                            course.setId(newSection.getCourseVariant().getCourse().getId());
                            programBatchCourseParam.setCourse(course);
                            programBatchCourseParam.setBillingCreditHours(PBCParm.getBillingCreditHours() != null ? PBCParm.getBillingCreditHours() : null);
                            programBatchCourseParam.setBatch(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch());
                            programBatchCourseParam.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
                            courseVariant.setId(newSection.getCourseVariant().getId());
                            programBatchCourseParam.setCourseVariant(courseVariant);
                            programBatchCourseParam.setSection(newSection);
                            programBatchCourseParam.setProgramBatchPeriodConfiguration(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
                            programBatchCourseParam.setWhetherRegularCourse(false);
                            Date date = new Date();
                            long time = date.getTime();
                            Timestamp ts = new Timestamp(time);
                            programBatchCourseParam.setParameterizationDate(ts);
                            Long paramId = programBatchCourseParamameterService.create(programBatchCourseParam);

                            Boolean isEvaluationTypeCourseCreated = false;
                            if (newSection.getEvaluationPlan() != null) {
                                // The evaluation setup is only created for a course parameter made
                                // in this call, and only when the target section has an evaluation
                                // plan.
                                EvaluationTypeCourse evaluationTypeCourse = evaluationTypeCourseService.FindEvalTypeCourseByVarientAndSectionIdAndParamId(paramId, newSection.getCourseVariant().getId(), newSection.getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), newSection.getEvaluationPlan().getId());
                                if (evaluationTypeCourse == null) {
                                    EvaluationTypeCourse etcModel = new EvaluationTypeCourse();
                                    etcModel.setEvaluationPlan(newSection.getEvaluationPlan());
                                    etcModel.setCourseVariant(newSection.getCourseVariant());
                                    etcModel.setSection(newSection);
                                    etcModel.setPeriod(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
                                    ProgramBatchCourseParam param = new ProgramBatchCourseParam();
                                    param.setId(paramId);
                                    etcModel.setProgramBatchCourseParam(param);
                                    etcModel.setCompletionStatus(CompletionStatus.PENDING.toString());
                                    etcModel.setIsLongDistance(false);
                                    etcModel.setEligibleForRankCalculation(false);
                                    evaluationTypeCourseService.create(etcModel);
                                    isEvaluationTypeCourseCreated = true;
                                    // The id looked up here is the evaluation type course whose
                                    // exam event details are copied below.
                                    Long evaluationTypeCourseData = evaluationTypeCourseService.FindEvalTypeCourseByVarientSectionIdAndPlanId(newSection.getCourseVariant().getId(), newSection.getEvaluationPlan().getId(), paramId);
                                    if (evaluationTypeCourseData != null) {
                                        List<ExamEventDetail> examEventDetailModel = examEventDetailService.FindEventDetailByTypeCourseId(evaluationTypeCourseData);
                                        for (ExamEventDetail examEventDetail : examEventDetailModel) {
                                            // The id is cleared and the status reset to PENDING,
                                            // so each detail is created as a separate record
                                            // linked to the new section's evaluation type course.
                                            examEventDetail.setId(null);
                                            examEventDetail.setExamStatus(PendingCompletedStatusEnum.PENDING);
                                            EvaluationTypeCourse typeValue = evaluationTypeCourseService.FindEvalTypeCourseByVarientAndSectionIdAndPeriodId(etcModel.getCourseVariant().getId(), etcModel.getSection().getId(), etcModel.getPeriod().getId());
                                            examEventDetail.setEvaluationTypeCourse(typeValue);
                                            typeValue.setLastUpdate(new Date());
                                            evaluationTypeCourseService.update(typeValue);
                                            EvalSeqDetailFieldList examEventDetail2= examEventDetailService.findAllByEventAndCourseVariantId(examEventDetail.getEvaluationSequenceDetail().getId(), typeValue.getCourseVariant().getId(), typeValue.getPeriod().getId());
                                                // An event is created only when none exists yet for
                                                // this sequence detail, variant and period. This
                                                // keeps repeated transfers from adding duplicates.
                                                if (examEventDetail2==null){
                                                    List<NameValueModel> evaluationTypeName = evaluationPlanLevelOneService.findAllEvalPlanLevelOneNameByEvalPlanId(newSection.getEvaluationPlan().getId());
                                                    List<NameValueModel> evaluationSubTypeName = evaluationPlanLevelTwoService.findAllEvalPlanLevelTwoNameByEvalPlanId(newSection.getEvaluationPlan().getId());
                                                    List<NameValueModel> methodNames = evaluationSequenceService.findAllEvalSeqNameByEvalPlanId(newSection.getEvaluationPlan().getId());
                                                    examEventDetailService.create(examEventDetail);
                                                    examEventDetailService.updateInCourseVariantEventMappings(examEventDetail, methodNames,
                                                            evaluationSubTypeName, evaluationTypeName);
                                                }
                                        }
                                    }
                                } else {
                                    // An existing evaluation type course is reused and only its
                                    // last-update time is refreshed.
                                    evaluationTypeCourse.setLastUpdate(new Date());
                                    evaluationTypeCourseService.update(evaluationTypeCourse);
                                }
                            }
                        }
                    }
                    // The old enrollment stays as history. It gets an exit date equal to the
                    // transfer date, loses its bill header and stops being the current section.
                    // The bill header moves to the new copy at line 344.
                    studentCourseEnrollment.setExitDate(dateOfTransfer);
                    studentCourseEnrollment.setBillHeader(null);
                    studentCourseEnrollment.setIsCurrentSection(false);
                    studentCourseEnrollmentDAO.update(studentCourseEnrollment);

                    // In this branch both the closed enrollment id and the new copy's id (line
                    // 354) go into the returned set.
                    enrollmentIds.add(studentCourseEnrollment.getId());
                    Long admissionId = studentCourseEnrollment.getAdmission().getId();
                    admissionIds.append(admissionId);
                    admissionIds.append(",");

                    fromSectionId = studentCourseEnrollment.getSection().getId();
                    enrollmentPeriodId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();

                    // periodId here is the one read at line 240 for this same enrollment.
                    ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findBySectionAdmissionId(fromSectionId, admissionId, periodId);
                    programBatchCourseDetail.setWhetherEnrolled(false);
                    programBatchCourseDetail.setWhetherDeEnrolled(true);
                    programBatchCourseDetail.setIsCurrentSection(false);
                    programBatchCourseDetailsDAO.update(programBatchCourseDetail);

                    StudentCourseEnrollment studentCourseEnrollment1 = copy(studentCourseEnrollment);
                    studentCourseEnrollment1.setSection(newSection);
                    CourseVariant courseVariant = new CourseVariant();
                    courseVariant.setId(newSection.getCourseVariant().getId());
                    studentCourseEnrollment1.setBillHeader(billHeader != null ? billHeader : null);
                    studentCourseEnrollment1.setExamCenterName(examCenter != null ? examCenter : null);
                    studentCourseEnrollment1.setEnrollCourseStatus(enrollmentStatus != null ? enrollmentStatus : null);
                    studentCourseEnrollment1.setCourseVariant(courseVariant);
                    studentCourseEnrollment1.setEnrollmentDate(dateOfTransfer);
                    // Previous exam attempts are looked up by admission and the course of the
                    // enrollment's old variant.
                    Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(admissionId, studentCourseEnrollment.getCourseVariant().getCourse().getId());
                    if (examAttempt != null) {
                        studentCourseEnrollment.setNoOfExamAttempt(examAttempt);
                    }
                    Long sceId = studentCourseEnrollmentDAO.create(studentCourseEnrollment1);
                    enrollmentIds.add(sceId);

                    // The old course detail is kept as de-enrolled. A copy is created pointing at
                    // the new section and variant.
                    ProgramBatchCourseDetail programBatchCourseDetail1 = copy(programBatchCourseDetail);
                    programBatchCourseDetail1.setWhetherEnrolled(true);
                    programBatchCourseDetail1.setWhetherRequirementReceived(true);
                    programBatchCourseDetail1.setWhetherDeEnrolled(false);
                    programBatchCourseDetail1.setSection(newSection);
                    programBatchCourseDetail1.setCourseVariant(courseVariant);
                    programBatchCourseDetail1.setExamCenterName(examCenter != null ? examCenter : null);
                    programBatchCourseDetailsDAO.create(programBatchCourseDetail1);

                } else {
                    // A refused admission does not stop the loop. The refusal is recorded, and the
                    // other enrollments are still processed.
                    message.append("Admission " + studentCourseEnrollment.getAdmission().getId() + " can't be transfered as he has some records in old section after date specified");
                }
            }
        }

        // Any refusal appended in the copy branch makes the whole call return the message instead
        // of the ids. Admissions that did pass the check in the same call have still been moved.
        if (message.length() == 0) {
            // courseId, fromSectionId and enrollmentPeriodId hold the values from the last
            // enrollment processed, so the exam-side transfer assumes every enrollment shares the
            // same course, source section and period. If the last enrollment's target section had
            // no mapping for its period, courseId is still null here and this call is skipped.
            if (admissionIds != null && courseId != null && fromSectionId != null && toSectionId != null && enrollmentPeriodId != null) {
                // drop the trailing comma
                admissionIds.deleteCharAt(admissionIds.length() - 1);
                studentCourseEnrollmentDAO.cbsSectionTransferInExam(courseId, fromSectionId, toSectionId, admissionIds.toString(), enrollmentPeriodId);
            }
            return enrollmentIds;
        } else {
            return message.toString();
        }
    }

}
