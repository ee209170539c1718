package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints that look up students, course groups, enrollments and
 * grid data for course enrollment.
 */
@Component
@Path("/studentCourseEnrollment")
@Api()
public class StudentCourseEnrollmentResource {

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private CourseVariantService courseVariantService;

    /**
     * Returns matching students as id, value and code entries. The id is the admission number, the
     * value is the first name and the code is the admission code.
     */
    @GET
    @Path("/getStudentByCourseIdAndName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllStudentByCourseIdAndName(@ApiParam("courseId") @QueryParam("courseId") Long courseId, @ApiParam("studentName") @QueryParam("studentName") String studentName,
                                                             @ApiParam("academyLocationId") @QueryParam("academyLocationId") Long academyLocationId, @ApiParam("facultyId") @QueryParam("facultyId") Long facultyId,
                                                             @ApiParam("programId") @QueryParam("programId") Long programId, @ApiParam("batchId") @QueryParam("batchId") Long batchId,
                                                             @ApiParam("periodId") @QueryParam("periodId") Long periodId) {
        List<Map> list = studentCourseEnrollmentService.findAllStudentByCourseIdAndName(courseId, studentName, academyLocationId, facultyId, programId, batchId, periodId);
        List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());

        for (Map student : list) {
            WSNameValue studentList = new WSNameValue();
            // The cast unboxes, so admissionNo must be a non-null Long in every row or the loop
            // throws.
            studentList.setId((long) student.get("admissionNo"));
            studentList.setValue((String) student.get("firstName"));
            studentList.setCode((String) student.get("admissionCode"));
            values.add(studentList);
        }
        return values;
    }

    /**
     * Maps each course group for the batch, period and admission to its web form, keeping the
     * service's order.
     */
    @GET
    @Path("/findCourseGroupDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseGroup> findCourseGroupDetails(@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
                                                      @QueryParam("admissionId") Long admissionId) {
        List<CourseGroup> groupList = programBatchCourseParamameterService.findCourseGroupDetails(batchId, periodId, admissionId);
        List<WSCourseGroup> wsCourseGroupList = new ArrayList<WSCourseGroup>(groupList.size());
        for (CourseGroup courseGroup : groupList) {
            wsCourseGroupList.add(mapper.map(courseGroup, WSCourseGroup.class));
        }
        return wsCourseGroupList;
    }

    @GET
    @Path("/getStudentList")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map> getStudentList(@QueryParam("sectionId") Long sectionId, @QueryParam("attendanceDate") DateParam attendanceDateParam) {
        // attendanceDate is required here. Unlike getStudentsEnrolledInVariant, a missing date is
        // not checked and getDate is called on null.
        return studentCourseEnrollmentService.getStudentList(sectionId, attendanceDateParam.getDate());
    }

    /**
     * Builds the slot and topic lists from delimited strings, resolves the attendance type, then
     * asks the service for the students enrolled in the variant.
     */
    @GET
    @Path("/getStudentEnrolledInVariant")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map> getStudentsEnrolledInVariant(@QueryParam("courseId") Long courseId, @QueryParam("componentId") Long componentId, @QueryParam("sectionId") Long sectionId, @QueryParam("attendanceDate") DateParam attendanceDateParam, @QueryParam("fromTime") String fromTime, @QueryParam("toTime") String toTime, @QueryParam("attendanceType") String attendanceType, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("timeList") String timeList, @QueryParam("portalId") Long portalId, @QueryParam("topics") String topics) {
        AttendanceType studentAttendanceType = null;
        List<String> timeSlotLists = new ArrayList<String>();
        // A null or blank timeList leaves the slot list empty, so no time ranges reach the
        // service.
        if (timeList != null && !timeList.trim().equalsIgnoreCase("")) {
            timeSlotLists = Arrays.asList(DAOUtil.toStringArray(timeList));
        }
        List<Long> topicList = new ArrayList<>();
        // A null or blank topics value passes an empty topic list rather than null.
        if (topics != null && !topics.trim().equalsIgnoreCase("")) {
            topicList = Arrays.asList(DAOUtil.toLongArray(topics));
        }
        List<WSDateTime> fromAndToTimeList = new ArrayList<>();
        for (String wsTimeSlot : timeSlotLists) {
            if (wsTimeSlot != null) {
                // A slot reads "from - to"; a part with two tokens carries an AM/PM marker
                String temp[] = wsTimeSlot.split(" - ");
                // Example: "10:00 AM - 11:00 AM" splits into "10:00 AM" and "11:00 AM". Each has
                // two tokens, so the AM/PM parser is used; "10:00 - 11:00" uses the 24-hour parser
                // instead. Every slot must contain " - ", or reading temp[1] throws.
                String a[] = temp[0].split(" ");
                String b[] = temp[1].split(" ");
                Date fromDate = null;
                Date toDate = null;
                if (a.length == 2) {
                    fromDate = DateUtil.parseTimeHHMMA(temp[0]);
                } else {
                    fromDate = DateUtil.parseTimeHHMM(temp[0]);
                }
                if (b.length == 2) {
                    toDate = DateUtil.parseTimeHHMMA(temp[1]);
                } else {
                    toDate = DateUtil.parseTimeHHMM(temp[1]);
                }
                WSDateTime wsDateTime = new WSDateTime();
                wsDateTime.setFromTime(fromDate);
                wsDateTime.setToTime(toDate);
                fromAndToTimeList.add(wsDateTime);
            }
        }
        // With no attendanceType, a null type is passed on to the service.
        if (attendanceType != null) {
            studentAttendanceType = AttendanceType.fromCodeName(attendanceType);
        }
        // Without a date, the boolean argument is false; with a date, it is true. The service is
        // told whether a date was supplied.
        if (attendanceDateParam == null) {
            return studentCourseEnrollmentService.getStudentsEnrolledInVariant(courseId, componentId, sectionId, null, fromTime, toTime, false, studentAttendanceType, courseVariantId, fromAndToTimeList, portalId, topicList);
        }
        return studentCourseEnrollmentService.getStudentsEnrolledInVariant(courseId, componentId, sectionId, attendanceDateParam.getDate(), fromTime, toTime, true, studentAttendanceType, courseVariantId, fromAndToTimeList, portalId, topicList);
    }

    /**
     * Turns the service rows into homework-assignment entries, one per row, in the service's
     * order.
     */
    @GET
    @Path("/getAllStudentByCourseVariantIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentListForHomeWorkAssignment> findAllStudentListByCourseVariantIds(@QueryParam("courseVariantId") String courseVariantId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("name") String name) {

        List<Long> courseVariantIds = new ArrayList<>();
        // A null or blank courseVariantId sends an empty id list to the service rather than null.
        if (courseVariantId != null && !courseVariantId.trim().equalsIgnoreCase("")) {
            courseVariantIds = Arrays.asList(DAOUtil.toLongArray(courseVariantId));
        }
        List<Map> list = studentCourseEnrollmentService.findAllStudentListByCourseVariantIds(courseVariantIds, programId, batchId, periodId, sectionId, name);

        List<WSStudentListForHomeWorkAssignment> values = new ArrayList<WSStudentListForHomeWorkAssignment>(list.size());

        for (Map assignment : list) {
            WSStudentListForHomeWorkAssignment studentList = new WSStudentListForHomeWorkAssignment();
            studentList.setStudentCode((String) assignment.get("studentCode"));
            // studentId and admissionNo are both filled from the row's admissionNo. userId comes
            // from the row's id key.
            studentList.setStudentId((Long) assignment.get("admissionNo"));
            studentList.setUserId((Long) assignment.get("id"));
            studentList.setAdmissionNo((Long) assignment.get("admissionNo"));
            studentList.setAdmissionCode((String) assignment.get("admissionCode"));
            studentList.setFirstName((String) assignment.get("firstName"));
            studentList.setCourseVariantId((Long) assignment.get("courseVariantId"));
            studentList.setCourseVariantCode((String) assignment.get("courseVariantCode"));
            studentList.setSectionId((Long) assignment.get("sectionId"));
            studentList.setSectionCode((String) assignment.get("sectionCode"));
            values.add(studentList);
        }
        return values;
    }

    /**
     * Passes the service's rows through unchanged.
     */
    @GET
    @Path("/findOptionalCourseOptedByStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map> findCourseOptedByStudent(@QueryParam("studentId") Long studentId,
                                              @QueryParam("programId") Long programId,
                                              @QueryParam("academyLocationId") Long academyLocationId) {
        return studentCourseEnrollmentService.findCourseOptedByStudent(studentId, programId, academyLocationId);
    }

    @GET
    @Path("/getStudentListBySectionIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map> getStudentListBySectionIds(@QueryParam("sectionIds") String sectionIds, @QueryParam("attendanceDate") DateParam attendanceDateParam) {
        // attendanceDate is required, as in getStudentList. sectionIds is passed through as the
        // raw string.
        return studentCourseEnrollmentService.getStudentListBySectionIds(sectionIds, attendanceDateParam.getDate());
    }

    /**
     * Lists the course of each optional enrollment the student opted for, mapped to id and value
     * entries.
     */
    @GET
    @Path("/findAllOptionalCourseOptedByStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllOptionalCourseOptedByStudent(@QueryParam("studentId") Long studentId,
                                                                 @QueryParam("programId") Long programId,
                                                                 @QueryParam("academyLocationId") Long academyLocationId
    ) {
        List<StudentCourseEnrollment> optionalCourseOptedByStudent = studentCourseEnrollmentService.findAllOptionalCourseOptedByStudent(studentId, programId, academyLocationId);
        List<WSNameValue> wsOptionalCourseOptedByStudent = new ArrayList<WSNameValue>(optionalCourseOptedByStudent.size());
        for (StudentCourseEnrollment studentCourseEnrollment : optionalCourseOptedByStudent) {
            // Each enrollment yields one entry for its variant's course. Enrollments in two
            // variants of the same course give two entries for that course.
            Course course = studentCourseEnrollment.getCourseVariant().getCourse();
            WSNameValue wsCourse = mapper.map(course, WSNameValue.class);
            wsOptionalCourseOptedByStudent.add(wsCourse);
        }
        return wsOptionalCourseOptedByStudent;
    }

    /**
     * Lists the course of every enrollment the student opted for in the period.
     */
    @GET
    @Path("/findAllCourseOptedByStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseOptedByStudent(@QueryParam("studentId") Long studentId,
                                                         @QueryParam("programId") Long programId,
                                                         @QueryParam("academyLocationId") Long academyLocationId,
                                                         @QueryParam("admissionId") Long admissionId,
                                                         @QueryParam("periodId") Long periodId
    ) {
        // When admissionId finds an admission, its student, program and academy location replace
        // the studentId, programId and academyLocationId parameters. periodId is used either way.
        Admission admission = null;
        if (admissionId != null) {
            admission = admissionService.findById(admissionId);
        }
        List<StudentCourseEnrollment> optionalCourseOptedByStudent = null;
        if (admission != null) {
            optionalCourseOptedByStudent = studentCourseEnrollmentService.findAllCourseOptedByStudent(admission.getStudent().getId(), admission.getProgram().getId(), admission.getAcademyLocation().getId(), periodId);
        } else {
            optionalCourseOptedByStudent = studentCourseEnrollmentService.findAllCourseOptedByStudent(studentId, programId, academyLocationId, periodId);
        }
        List<WSNameValue> wsOptionalCourseOptedByStudent = new ArrayList<WSNameValue>(optionalCourseOptedByStudent.size());
        for (StudentCourseEnrollment studentCourseEnrollment : optionalCourseOptedByStudent) {
            // Every enrollment must carry a course variant with a course, or the mapping throws.
            Course course = studentCourseEnrollment.getCourseVariant().getCourse();
            WSNameValue wsCourse = mapper.map(course, WSNameValue.class);
            wsOptionalCourseOptedByStudent.add(wsCourse);
        }
        return wsOptionalCourseOptedByStudent;
    }

    /**
     * A GET on this path runs the mandatory-course enrollment and returns the ids the service
     * reports.
     */
    @GET
    @Path("/transfer")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> enroll() {
        return studentCourseEnrollmentService.enrollStudentForMandatoryCourses();
    }

    /**
     * Returns id, code and section entries for the variants a student is in, or for one requested
     * variant.
     */
    @GET
    @Path("/findCourseSectionOptedByStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map<String, Object>> findCourseSectionOptedByStudent(
            @QueryParam("studentId") Long studentId, @QueryParam("batchId") Long batchId
            , @QueryParam("assignSectionType") String assignSectionType
            , @QueryParam("serviceRequestCourseVariantId") Long serviceRequestCourseVariantId
    ) {
        List<Map<String, Object>> nameValueList = new ArrayList<Map<String, Object>>();
        // A service-request variant id takes precedence: studentId, batchId and assignSectionType
        // are then ignored. The single entry has no sectionCode key, unlike the entries built from
        // enrollments.
        if (serviceRequestCourseVariantId != null) {
            CourseVariant courseVariant = this.courseVariantService.findById(serviceRequestCourseVariantId);
            WSCourseVariant wsCourseVariant = mapper.map(courseVariant, WSCourseVariant.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", wsCourseVariant.getId());
            map.put("code", wsCourseVariant.getCourseVariantCode());
            map.put("sectionId", wsCourseVariant.getSectionId());
            nameValueList.add(map);
        } else {
            List<StudentCourseEnrollment> enrollmentList = studentCourseEnrollmentService.findCourseSectionOptedByStudent(studentId, batchId, assignSectionType);
            for (StudentCourseEnrollment enrollment : enrollmentList) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", enrollment.getCourseVariant().getId());
                map.put("code", enrollment.getCourseVariant().getCourseVariantCode());
                // Each enrollment must have a section, since both its id and code are read.
                map.put("sectionId", enrollment.getSection().getId());
                map.put("sectionCode", enrollment.getSection().getSectionCode());
                nameValueList.add(map);
            }
        }

        return nameValueList;
    }

    /**
     * Runs the service's course-level fee step and returns its result string.
     */
    @GET
    @Path("/applyCourseLevelFee")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String applyCourseLevelFee() {
        return studentCourseEnrollmentService.coursLevelFee();
    }

    /**
     * Builds one page of enrollments for the grid: the paged records come from one service call
     * and the total from a second.
     */
    @GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentCourseEnrollments> gridData(
            @QueryParam("courseId") Long courseId,
            @QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("sectionId") Long sectionId,
            @QueryParam("courseCompletionStatus") Boolean courseCompletionStatus,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort) {

        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so an absent limit parameter arrives as 0 rather than null.
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<StudentCourseEnrollment> records = this.studentCourseEnrollmentService.gridData(courseId, courseVariantId, programId, batchId, sectionId, courseCompletionStatus, dataListCriteria);
        // A second call with null criteria supplies the grid's total count. It loads the whole
        // matching list only to take its size.
        long totalCount = this.studentCourseEnrollmentService.gridData(courseId, courseVariantId, programId, batchId, sectionId, courseCompletionStatus, null).size();
        List<WSStudentCourseEnrollments> wsRecords = new ArrayList<WSStudentCourseEnrollments>();
        for (StudentCourseEnrollment enrollment : records) {
            wsRecords.add(mapper.map(enrollment, WSStudentCourseEnrollments.class));
        }

        return new GridData<WSStudentCourseEnrollments>(page, Long.valueOf(totalCount), wsRecords, limit);
    }

    /**
     * Pages the service's full result in memory. start is the offset and limit is the page length.
     */
    @GET
    @Path("findStudentByCourseVariantidwithestatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<Map<String, String>> findAllStudentListByCourseVariantIdsWithStatus(@QueryParam("start") int start, @QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                                        @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("showEnrolled") Boolean showEnrolled, @QueryParam("periodId") Long periodId,
                                                                                        @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("sectionId") Long sectionId) {
        List<Map<String, String>> toReturnList = this.studentCourseEnrollmentService.findAllStudentListByCourseVariantIdsWithStatus(courseVariantId, showEnrolled, periodId, programId, batchId, sectionId);
        // A limit of -1 returns every record
        int over = limit == -1 ? toReturnList.size() : start + limit >= toReturnList.size() ? toReturnList.size() - start : limit;
        // The grid total is always the full list size, not the size of the returned slice.
        return new GridData<Map<String, String>>(page, Long.valueOf(toReturnList.size()), toReturnList.subList(start, start + over), limit);
    }

}
