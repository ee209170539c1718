package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSCourseSectionStudentList;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.common.wsentity.WSValueNameModel;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints for student course enrollments: bidding for courses, counting enrollments,
 * and listing student course enrollments for sections, assignments and payments.
 */
@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private AddTransferCreditDetailsService addTransferCreditDetailsService;

    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

    // Successful bids, keyed by "variantId-periodId"
    private static Map<String, Long> enrollCount = new HashMap<>();

    @POST
    @Path("/bidForCourses")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public synchronized String bidForCourses(List<WSCourseForCourseRegistration> userSelectionList, @ApiParam(value = "batchId") @QueryParam("batchId") Long batchId,
                                             @ApiParam(value = "sectionId") @QueryParam("sectionId") Long sectionId, @ApiParam(value = "admissionId") @QueryParam("admissionId") Long admissionId,
                                             @ApiParam(value = "periodIds") @QueryParam("periodIds") String periods) {
        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

        Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
        PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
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
            cal.set(Calendar.MILLISECOND, 0);
            if (enrollmentEnd.before(cal.getTime())) {
                ENROLLLOGGER.info(new StringBuilder().append("ENROLL-RESPONSE, USERID ").append(requestUserId).append(", ADMISSIONID ").append(admissionId).append(", ")
                        .append("Registration Ended").toString());
                return "The registration has ended";
            }
        }

        final String msg = studentCourseEnrollmentService.bidForCourses(userSelectionList, batchId, periodIds.get(0), sectionId, admissionId);
        if (msg.equals("SUCCESS")) {
            String key = ((WSVariantForStudentEnrollment) userSelectionList.get(0).getVariantList().get(0)).getVariantId() + "-" + periodIds.get(0);
            Long eenrollCount = 0L;
            if (enrollCount.get(key) != null) {
                eenrollCount = enrollCount.get(key);
            }
            Long newCount = eenrollCount + 1;
            enrollCount.put(key, newCount);
        }

        ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", " + msg + " for varaint "
                + ((WSVariantForStudentEnrollment) userSelectionList.get(0).getVariantList().get(0)).getVariantCode());

        if (admissionId != null && "SUCCESS".equalsIgnoreCase(msg)) {
            Object[] contextData = new Object[]{admissionId};
            userTriggeredEventProcessorService.processEvent("COURSE_REGISTRATION_CONFIRMATION_PORTALS", contextData);
        }

        return msg;
    }

    @GET
    @Path("/getEnrollCourseCount")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<Long, Long> getEnrollCourseCount(@QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("periodId") String periodId) {
        List<Long> courseVariantId = DAOUtil.StringConvertToListValues(courseVariantIds);
        Map<Long, Long> counts = new HashMap<>();
        for (Long cvId : courseVariantId) {
            String key = cvId + "-" + periodId;
            counts.put(cvId, enrollCount.get(key));
        }
        return counts;
    }

    @GET
    @Path("/getStudentsEnrolledCount")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Integer getStudentsEnrolledCount(@QueryParam("sectionId") Long sectionId, @QueryParam("attendanceDate") DateParam enrollDate,
                                            @QueryParam("courseVariantId") Long courseVariantId) {
        return studentCourseEnrollmentService.studentEnrollementCount(sectionId, courseVariantId, enrollDate.getDate());
    }

    @GET
    @Path("/getStudentInFacultyParamterCourses")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSValueNameModel> getStudentInFacultyParamterCourses(@QueryParam("academicTermId") Long academicTermId, @QueryParam("courseId") Long courseId,
                                                                     @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                                     @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("facultyId") Long facultyId,
                                                                     @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("name") String name,
                                                                     @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("studentId") Long studentId,
                                                                     @QueryParam("sectionGroupId") Long sectionGroupId, @QueryParam("programCategoryId") Long programCategoryId,
                                                                     @QueryParam("intakeYearId") Long intakeYearId) {

        List<Long> academyLocationLst = new ArrayList<Long>();
        if (academyLocationId!=null) {
            academyLocationLst.add(academyLocationId);
        }else if (academyLocationIds!=null && !academyLocationIds.isEmpty()) {
            academyLocationLst = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<NameValueModel> studentList = studentCourseEnrollmentService.getStudentInFacultyParamterCourses(name, academyLocationLst, academicTermId, courseId, courseVariantId,
              programId, batchId, periodId, sectionId, facultyId, studentId, sectionGroupId, programCategoryId,intakeYearId);
        List<WSValueNameModel> studentData = new ArrayList<>(studentList.size());
        studentList.stream().forEach(student -> {
            WSValueNameModel nameValue = mapper.map(student, WSValueNameModel.class);
            studentData.add(nameValue);
        });
        return studentData;
    }

    @GET
    @Path("/findStudentOptedCourses")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseListModel> findStudentOptedCourses(@QueryParam("studentId") Long studentId) {
        return studentCourseEnrollmentService.findStudentOptedCourses(studentId);
    }

    @GET
    @Path("/findAssignmentDetailGrid")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentListForHomeWorkAssignment> findAssignmentDetailGrid(@QueryParam("courseVariantId") String courseVariantIds,
                                                                             @QueryParam("studentIds") String  studentIds) {
        Boolean duplicateRemove=false;
        if (courseVariantIds!=null && !courseVariantIds.equalsIgnoreCase("")) {
            List<Map> list = studentCourseEnrollmentService.findAssignmentDetailGrid(Arrays.asList(DAOUtil.toLongArray(courseVariantIds)));
            List<Long> addedStudentIds = new ArrayList<>();
            if (studentIds!=null && !studentIds.trim().equalsIgnoreCase("")) {
                addedStudentIds = Arrays.asList(DAOUtil.toLongArray(studentIds));
            }else {
                duplicateRemove = true;
            }
            List<WSStudentListForHomeWorkAssignment> values = new ArrayList<>(list.size());
            for (Map assignment : list) {
                if(!addedStudentIds.contains(assignment.get("admissionId"))) {
                    WSStudentListForHomeWorkAssignment studentList = new WSStudentListForHomeWorkAssignment();
                    studentList.setStudentId((long) assignment.get("studentId"));
                    studentList.setAdmissionNo((long) assignment.get("admissionId"));
                    studentList.setAdmissionCode((String) assignment.get("admissionCode"));
                    studentList.setStudentCode((String) assignment.get("studentCode"));
                    studentList.setProgramName((String) assignment.get("programName"));
                    studentList.setPeriodName((String) assignment.get("periodName"));
                    studentList.setBatchName((String) assignment.get("batchName"));
                    studentList.setUserId((long) assignment.get("studentId"));
                    studentList.setFirstName((String) assignment.get("firstName"));
                    studentList.setMiddleName((String) assignment.get("middleName"));
                    studentList.setLastName((String) assignment.get("lastName"));
                    studentList.setCourseVariantId((long) assignment.get("courseVariantId"));
                    studentList.setPeriodId((long) assignment.get("periodId"));
                    studentList.setStudentName((String) assignment.get("studentName"));
                    studentList.setIsWithDrawn((Boolean) assignment.get("whetherEnrolled"));

                    values.add(studentList);
                    if (duplicateRemove) {
                        addedStudentIds.add((Long) assignment.get("admissionId"));
                    }
                }
            }
            return values;
        }
        return new ArrayList<>();
    }

    @POST
    @Path("updateStudentCourseEnrollmentMidtermGradeMarks")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String updateStudentCourseEnrollmentMidtermGradeMarks(List<StudentCourseEnrollment> enrollments) {
        List<StudentCourseEnrollment> enrollment = new ArrayList<>(enrollments.size());
        for (StudentCourseEnrollment wsStudentCourseEnrollment : enrollment) {
            final StudentCourseEnrollment studentCourseEnrollment = mapper.map(wsStudentCourseEnrollment, StudentCourseEnrollment.class);
            enrollment.add(studentCourseEnrollment);
        }

        return studentCourseEnrollmentService.updateStudentCourseEnrollmentMidtermGradeMarks(enrollments);
    }

    @GET
    @Path("/whetherEvaluationPlanSelected")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSNameValueModel whetherEvaluationPlanSelected(@QueryParam("admissionId") Long admissionId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                          @QueryParam("batchId") Long batchId) {
        final NameValueModel entity = addTransferCreditDetailsService.whetherEvaluationPlanSelected(admissionId, evaluationPlanId, batchId);
        final WSNameValueModel wsEntity = mapper.map(entity, WSNameValueModel.class);
        return wsEntity;
    }

    @GET
    @Path("/findStudentsByCourseVariantAndSectionId")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseSectionStudentList> findStudentsByCourseVariantAndSectionId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                                                        @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("sectionId") Long sectionId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<StudentCourseEnrollment> courseEnrollments = studentCourseEnrollmentService.findStudentsByCourseVariantAndSectionId(dataListCriteria, courseVariantId, sectionId);
        final List<WSCourseSectionStudentList> wsList = new ArrayList<>(courseEnrollments.size());
        final Long totalCount = Long.valueOf(studentCourseEnrollmentService.findStudentsByCourseVariantAndSectionId(null, courseVariantId, sectionId).size());
        // The service actually returns projected rows (Object[]) for this query
        Iterator iterator = courseEnrollments.iterator();
        while (iterator.hasNext()) {
            Object[] row = (Object[]) iterator.next();
            WSCourseSectionStudentList sectionStudentList = new WSCourseSectionStudentList();
            sectionStudentList.setStudentName((String) row[0]);
            sectionStudentList.setAdmissionId((String) row[1]);
            sectionStudentList.setProgramCode((String) row[3]);
            sectionStudentList.setBatchName((String) row[2]);
            sectionStudentList.setCourseVariantCode((String) row[4]);
            sectionStudentList.setSectionCode((String) row[5]);
            sectionStudentList.setId((Long) row[6]);
            sectionStudentList.setStatus(!((String) row[7]).equalsIgnoreCase("Completed"));
            sectionStudentList.setEnrolledDate((Date) row[8]);
            sectionStudentList.setFirstName((String) row[9]);
            sectionStudentList.setMiddleName((String) row[10]);
            sectionStudentList.setLastName((String) row[11]);
            wsList.add(sectionStudentList);
        }
        return new GridData(page, totalCount, wsList, limit);

    }

    @GET
    @Path("/findAllStudentCourseEnrollmentWithPayment")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseEnrollWithPayment> findAllStudentCourseEnrollmentWithPayment(@QueryParam("studentId") Long studentId, @QueryParam("periodId") Long periodId,
                                                                                     @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("isStudentResponsivePortal") Boolean isStudentResponsivePortal) {
        isStudentResponsivePortal = isStudentResponsivePortal != null ? isStudentResponsivePortal : false;
        List<WSCourseEnrollWithPayment> list =  studentCourseEnrollmentService.getCourseEnrollmentList(studentId,null,null, academyLocationId, isStudentResponsivePortal);
        Map<Long, List<WSCourseEnrollWithPayment>> multimap = list.stream().collect(Collectors.groupingBy(WSCourseEnrollWithPayment::getBatchId));
        List<WSCourseEnrollWithPayment> finalList =  new ArrayList<>();
        // Starting period per batch: the first one for the responsive portal, otherwise the current one
        Map<Long, Long> batchPeriodMap = new HashMap<>();
        for (WSCourseEnrollWithPayment l : list) {
            if (isStudentResponsivePortal && !batchPeriodMap.containsKey(l.getBatchId())) {
                batchPeriodMap.put(l.getBatchId(), l.getPeriodId());
            }else if (!batchPeriodMap.containsKey(l.getBatchId()) && Boolean.TRUE.equals(l.getIsCurrentPeriod())) {
                batchPeriodMap.put(l.getBatchId(), l.getPeriodId());
            }
        }

        for (Map.Entry<Long, Long> batchEntry : batchPeriodMap.entrySet()) {
            if(multimap.containsKey(batchEntry.getKey())) {
                finalList.addAll(multimap.get(batchEntry.getKey()).stream().filter(ls -> ls.getPeriodId() >= batchEntry.getValue()).collect(Collectors.toList()));

            }
        }
        return finalList;
    }
}
