package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentMasterService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private BatchCourseService batchCourseService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private StudentPeriodEnrollmentService studentPeriodEnrollmentService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private OnlineCourseEnrollmentMasterService onlineCourseEnrollmentMasterService;

    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

    /**
     * Updates Course Transfer Credit Status Detail
     * @param coursesForRegistartions :{@link List<WSCourseForCourseRegistration>}
     * @param programId : {@link Long}
     * @param batchId : {@link Long}
     * @param periodIds : {@link List<Long>}
     * @param studentId : {@link Long}
     * @param admissionId : {@link Long}
     * @param sectionId : {@link Long}
     */
    private void updateCourseTransferCreditStatus(List<WSCourseForCourseRegistration> coursesForRegistartions, Long programId, Long batchId,
                                                  List<Long> periodIds, Long studentId, Long admissionId, Long sectionId){
        evaluationPlanRankService.updateCourseTransferCreditStatus(coursesForRegistartions, programId, batchId, periodIds, studentId, admissionId, sectionId);
    }

    @POST
    @Path("/requestCoursesEnrollmentForStudentResponsivePortal")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public synchronized String requestCoursesEnrollmentForStudentResponsivePortal(List<WSEnrollment> userCourses,
                                                                                  @QueryParam("admissionId") Long admissionId, @QueryParam("periodIds") String periods,
                                                                                  @QueryParam("portalId") Long portalId, @QueryParam("paymentTermId") Long paymentTermId,
                                                                                  @QueryParam("studentId") Long studentId,
                                                                                  @QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
                                                                                  @QueryParam("checkConflict") Boolean checkConflict,
                                                                                  @QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
                                                                                  @QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
                                                                                  @QueryParam("feePayerId") Long feePayerId) {
        if (userCourses == null || userCourses.isEmpty()) {
            return "FAILED";
        }
        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

        Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
        PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
        List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);

        // Check the course enrollment end date & time
        Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
        Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
        Calendar cal = Calendar.getInstance();
        if (enrollmentEnd != null) {
            int endHours = 0;
            int endMin = 0;
            if (enrollmentEndTime != null) {
                cal.setTime(enrollmentEndTime);
                endHours = cal.get(Calendar.HOUR_OF_DAY);
                endMin = cal.get(Calendar.MINUTE);
            }

            cal.setTime(enrollmentEnd);
            cal.set(Calendar.HOUR_OF_DAY, endHours);
            cal.set(Calendar.MINUTE, endMin);
            enrollmentEnd = cal.getTime();

            cal = Calendar.getInstance();
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            if (!period.getRegistrationProcessReq() && enrollmentEnd.before(cal.getTime())) {
                ENROLLLOGGER.info(new StringBuilder("ENROLL-RESPONSE, USERID ").append(requestUserId).append(", ADMISSIONID ").append(admissionId)
                        .append(", ").append("Registration Ended").toString());
                return "Registration Ended";
            }
        }

        if(userCourses != null && !userCourses.isEmpty() && period != null) {
            userCourses.stream().forEach(userCourse -> {
                if (userCourse.getCourseStatus() != null && (userCourse.getCourseStatus().equals("Backlog") ||
                        userCourse.getCourseStatus().equals("Repeat") )){
                    userCourse.setBatchId(period.getBatchId());
                    periodss.forEach(action -> {
                        if (userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 == 0){
                            userCourse.setPeriodId(action.getId());
                        }else if (!userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 != 0){
                            userCourse.setPeriodId(action.getId());
                        }
                    });
                }
            });
        }

        String promotionStatus = null;
        PeriodEnrollmentStatus studentFuturePeriodEnrollmentStatus = null;

        ProgramBatchStudent programBatchStudent = programBatchStudentService.findStudentCurrentPeriodSection(admissionId);

        if (feePayerId != null && programBatchStudent != null && (programBatchStudent.getFeePayerDetail() == null || programBatchStudent.getFeePayerDetail().getId() ==null)) {
            FeePayerDetail feePayerDetail = new FeePayerDetail();
            feePayerDetail.setId(feePayerId);
            programBatchStudent.setFeePayerDetail(feePayerDetail);
            programBatchStudentService.update(programBatchStudent);
        }

        if (programBatchStudent != null && programBatchStudent.getPaymentTerm() == null && programBatchStudent.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.PENDING)) {
            WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));

            if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
                promotionStatus = PromotionEnrollmentStatus.ENROLLED.getCodeName();
                studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;
                if (admissionId != null) {
                    Object[] contextData = new Object[]{admissionId};
                    userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
                }
            }
            else {
                Object[] contextData = new Object[]{programBatchStudent.getId()};
                userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
                promotionStatus = PromotionEnrollmentStatus.REQUEST_RECEIVED.getCodeName();
                studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
            }
            programBatchStudentService.approveOrEnrollProgramBatchStudents(
                    String.valueOf(programBatchStudent.getId()),
                    promotionStatus,
                    periodIds.get(0), studentId, portalId,
                    paymentTermId, admissionId, null, false);
        }
        else if (programBatchStudent != null && programBatchStudent.getPaymentTerm() != null && !programBatchStudent.getProgramBatchPeriodConfiguration().getId().equals(periodIds.get(0))){
            WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));

            if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
                studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;
                if (admissionId != null) {
                    Object[] contextData = new Object[]{admissionId};
                    userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
                }
            }
            else {
                Object[] contextData = new Object[]{programBatchStudent.getId()};
                userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
                studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
            }

            enrollmentForFuturePeriod(periodIds, studentId, paymentTermId, admissionId, studentFuturePeriodEnrollmentStatus);
        }
        String msg = null;
        try {

            Object obj = studentCourseEnrollmentService.studentCourseEnrollmentForStudentPortal(userCourses,
                    admissionId, periodIds, studentId, progBatchSeatConfigId, checkConflict,
                    timeTableClashValidationRequired, null,sectionCapacityValidationRequired, portalId);
            if(obj instanceof String) {
                return obj.toString();
            } else if(obj instanceof List) {
                List<Long> billIds = (List<Long>) obj;
                new Thread(()->{
                    try {
                        if (billIds != null && billIds.size() != 0) {
                            for (Long billHeaderId : billIds) {
                                if (billHeaderId != 0) {
                                    Object[] contextData = new Object[]{billHeaderId};
                                    userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
                                }
                            }
                        }
                    }catch (Exception e1){
                        ENROLLLOGGER.error(e1);
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getCause() != null && e.getCause().getClass() != null && e.getCause().getClass().getName().contains("ConstraintViolationException")) {
                msg = "SUCCESS";
            } else {
                throw e;
            }
        }
        msg = "SUCCESS";
        return msg;
    }

    private void enrollmentForFuturePeriod(List<Long> periodIds, Long studentId, Long paymentTermId, Long admissionId, PeriodEnrollmentStatus studentFuturePeriodEnrollmentStatus) {
        List<StudentPeriodEnrollment> studentPeriodEnrollmentLst = new ArrayList<StudentPeriodEnrollment>();
        if (periodIds == null || periodIds.isEmpty())
            return;
        StudentPeriodEnrollment studentPeriodEnrollment = null;
        Student student = null;
        ProgramBatchPeriodConfiguration period = null;
        for (Long periodId : periodIds) {
            studentPeriodEnrollment = new StudentPeriodEnrollment();
            student = new Student();
            period = new ProgramBatchPeriodConfiguration();
            student.setId(studentId);
            studentPeriodEnrollment.setStudent(student);
            period.setId(periodId);
            studentPeriodEnrollment.setPeriod(period);
            Admission admission = new Admission();
            admission.setId(admissionId);
            studentPeriodEnrollment.setAdmission(admission);
            studentPeriodEnrollment.setStatus(studentFuturePeriodEnrollmentStatus);
            PaymentTerm paymentTerm = null;
            if (paymentTermId != null) {
                paymentTerm = new PaymentTerm();
                paymentTerm.setId(paymentTermId);
                studentPeriodEnrollment.setPaymentTerm(paymentTerm);
            }
            studentPeriodEnrollmentLst.add(studentPeriodEnrollment);
        }
        if (studentPeriodEnrollmentLst != null && !studentPeriodEnrollmentLst.isEmpty())
            studentPeriodEnrollmentService.createAll(studentPeriodEnrollmentLst);
    }

    @GET
    @Path("/getperiodbybatchforcancelledsessioncourse")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findCourseForCancelledSession(@QueryParam("admissionIds") String admissionId,
                                                              @QueryParam("periodId") Long periodId,
                                                              @QueryParam("name") String name) {
        List<Long> admissionIdLst = new ArrayList<Long>();
        if (admissionId != null && !admissionId.equalsIgnoreCase("")) {
            admissionIdLst = Arrays.asList(DAOUtil.toLongArray(admissionId));
        }
        return studentCourseEnrollmentService.findCourseForCancelledSession(admissionIdLst, periodId, name);
    }

    @GET
    @Path("/findAllStudentCourseEnrollmentForResponsiveStudentPortal")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseEnrollWithPayment> findAllStudentCourseEnrollmentForResponsiveStudentPortal(
            @QueryParam("studentId") final Long studentId, @QueryParam("periods") String periods,
            @QueryParam("academyLocationId") final Long academyLocationId,
            @QueryParam("isStudentResponsivePortal") Boolean isStudentResponsivePortal,
            @QueryParam("batchId") final Long batchId
    ) {
        isStudentResponsivePortal = isStudentResponsivePortal != null ? isStudentResponsivePortal : false;
        List<Long> paymentDoneCourseVarientIdLst = onlineCourseEnrollmentMasterService
                .findStudentPaymentCourseHistoryByStudentIdAndPeriodId(studentId, periods);
        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
        List<WSCourseEnrollWithPayment> list = studentCourseEnrollmentService.getCourseEnrollmentList(studentId, null,
                periodIds, academyLocationId, isStudentResponsivePortal);
        if (list != null && !list.isEmpty()) {
            list.stream().forEach(action -> {
                if (paymentDoneCourseVarientIdLst != null && !paymentDoneCourseVarientIdLst.isEmpty()
                        && paymentDoneCourseVarientIdLst.contains(action.getCourseVarientId())) {
                    action.setWhetherFeeComplete(true);
                } else {
                    action.setWhetherFeeComplete(false);
                }
            });
        }
        List<Long> courseIdLst = list.stream().map(a -> a.getCourseId()).collect(Collectors.toList());
        if (courseIdLst != null && !courseIdLst.isEmpty()) {
            list = programBatchCourseParamameterService
                    .checkCourseRequisiteConditionForStudentResponsivePortal(batchId, list, courseIdLst);
        }

        list.forEach(course -> {
            if (course.getParentCourseId() != null){
                courseIdLst.add(course.getParentCourseId());
            }
        });

        Map<Long, Boolean> mapOfCourseLst = batchCourseService.findisOfferedYearlyCourseByBatchIdAndCourseIdLst(batchId, courseIdLst);
        Map<Long, List<WSCourseEnrollWithPayment>> multimap = list.stream()
                .collect(Collectors.groupingBy(WSCourseEnrollWithPayment::getBatchId));
        List<WSCourseEnrollWithPayment> finalList = new ArrayList<>();
        Map<Long, Long> batchPeriodMap = new HashMap<>();
        for (WSCourseEnrollWithPayment l : list) {
            if (isStudentResponsivePortal && !batchPeriodMap.containsKey(l.getBatchId())) {
                batchPeriodMap.put(l.getBatchId(), l.getPeriodId());
            } else if (!batchPeriodMap.containsKey(l.getBatchId()) && Boolean.TRUE.equals(l.getIsCurrentPeriod())) {
                batchPeriodMap.put(l.getBatchId(), l.getPeriodId());
            }
        }
        for (Map.Entry<Long, Long> periodc : batchPeriodMap.entrySet()) {
            if (multimap.containsKey(periodc.getKey())) {
                Boolean tempFlag = isStudentResponsivePortal;
                finalList.addAll(multimap.get(periodc.getKey()).stream()
                        .filter(ls -> ls.getPeriodId() >= periodc.getValue() || (tempFlag && ls.getPeriodId() <= periodc.getValue() ))
                        .collect(Collectors.toList()));
            }
        }
        finalList.forEach(course -> {
            Boolean isYearly = mapOfCourseLst.get(course.getCourseId()) != null ? mapOfCourseLst.get(course.getCourseId())
                    : mapOfCourseLst.get(course.getParentCourseId());
            course.setIsOfferedYearlyBadge(isYearly);
        });
        return finalList;
    }

}
