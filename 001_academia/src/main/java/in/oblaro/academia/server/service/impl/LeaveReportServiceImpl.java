/*
 * Service for leave-report records, which tie a user's absence on a date to attendance and to
 * leave requests. A scheduled job walks pending reports and links each one to the matching leave
 * request detail. It then stamps the report with a leave status named after that request's status,
 * creating the status row when none exists. The faculty report turns the caller's filters into
 * program, course and section id lists, chosen by attendance type, before one DAO query runs the
 * search. The remaining methods pass straight through to the report DAO, and the shorter overloads
 * fill the time window with null.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.dao.LeaveRequestDetailDAO;
import in.oblaro.academia.server.dao.LeaveStatusDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.LeaveReportModel;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.LeaveReportService;
import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "leaveReportService")
public class LeaveReportServiceImpl extends GenericServiceImpl<LeaveReport> implements LeaveReportService {

    @Autowired
    @Qualifier(value = "leaveReportDAO")
    private LeaveReportDAO leaveReportDAO;

    @Autowired
    private LeaveRequestDetailDAO leaveRequestDetailDAO;

    @Autowired
    private LeaveStatusDAO leaveStatusDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private CourseAcademyLocationService courseAcademyLocationService;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private CourseDAO courseDAO;

    @Autowired
    private SectionDAO sectionDAO;

    LeaveReportServiceImpl() {
    }

    @Override
    public GenericDAO<LeaveReport, Long> getBaseDAO() {
        return this.leaveReportDAO;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteAttendance(Long userId, Date dateOfAbsent) {
            // Delegates to the four-argument overload with null times, so the DAO receives no time
            // window for the day.
            this.deleteAttendance(userId, dateOfAbsent, null, null);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteAttendance(Long userId, Date dateOfAbsence, Date fromTime, Date toTime) {
        this.leaveReportDAO.deleteAttendance(userId, dateOfAbsence, fromTime, toTime);
    }

    //this is the cron job method
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String serviceReqWithLeaveCronJob() {
        // Only the reports the DAO returns here are processed. The transaction spans the whole
        // loop, so all links and new statuses commit together.
        List<LeaveReport> leaveReportList = leaveReportDAO.getLeaveReportsForServiceRequest();
        for (LeaveReport leaveReport : leaveReportList) {
            // The match is made by the report's user id and its date of absence. A report with no
            // matching detail is left untouched.
            LeaveRequestDetail leaveRequestDetail = leaveRequestDetailDAO.leaveRequestDetailByUserIdAndAbsentDate(leaveReport.getUser().getId(), leaveReport.getDateOfAbsence());
            if (leaveRequestDetail != null) {
                leaveReport.setLeaveRequestDetail(leaveRequestDetail);
                // The status is looked up by the request's status value text, so reports whose
                // requests share a status value share one LeaveStatus row.
                LeaveStatus leaveStatus = leaveStatusDAO.findDefaultLeaveStatus(leaveRequestDetail.getServiceRequest().getRequestStatus().getValue());
                if (leaveStatus == null) {
                    leaveStatus = new LeaveStatus();
                    leaveStatus.setLeaveStatus(leaveRequestDetail.getServiceRequest().getRequestStatus().getValue());
                    // Created only when the lookup finds nothing, so the report always gets a
                    // non-null status before it is saved.
                    leaveStatusDAO.create(leaveStatus);
                }
                leaveReport.setLeaveStatus(leaveStatus);
                leaveReportDAO.update(leaveReport);
            }
        }
        // Returned whatever was processed, including when the DAO returns no reports.
        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LeaveReport> getLeaveReportsForServiceRequest() {
        return leaveReportDAO.getLeaveReportsForServiceRequest();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LeaveReportModel> getFacultyLeaveReport(Long facultyId, Long statusId, Date fromDate,
                                                        Date toDate, Long studentId, Long programId, Long batchId, Long periodId,
                                                        Long sectionId, Long courseId,Long courseVariantId, Long academyLocationId, String attendanceType,
                                                        Long userId) {

        // These lists start empty and are filled only by the branch that attendanceType selects.
        // With a null or any other type, all three reach the DAO empty.
        List<Long> programIds = new ArrayList<>();
        List<Long> courseIds = new ArrayList<>();
        List<Long> academyLocationIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();

        // Holds at most one location. It limits both the faculty course lookup and the
        // parameterization lookup.
        if (academyLocationId != null) {
            academyLocationIds.add(academyLocationId);
        }

        if (attendanceType != null) {
            // Exact, case-sensitive string matches choose the branch.
            if (attendanceType.equals("Complete Day")) {
                if (programId == null) {
                    // With no program chosen, every program accessible under the current academy
                    // location is passed.
                    programIds.addAll(academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation());

                } else {
                    programIds.add(programId);
                }
            } else if (attendanceType.equals("Course Level")) {

                if (courseId == null) {
                    // With no course chosen, the faculty's active courses at the location are kept
                    // only when they are also in the accessible course set. For example, courses
                    // 3, 7 and 9 against an accessible set of 7 and 9 give courseIds [7, 9], and a
                    // null set gives an empty list.
                    List<Map> list = courseAcademyLocationService.findAllActiveCourseByAssignedFacultyId(academyLocationIds,
                            facultyId,null, null,null, null);
                    Set<Long> idList = academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);

                    for (Map map : list) {
                        Long cId = (Long) map.get("courseId");
                        if (idList != null && idList.contains(cId)) {
                            courseIds.add(cId);
                        }
                    }
                } else if (courseVariantId == null) {
                    Course course = this.courseDAO.findById(courseId);
                    courseIds.add(courseId);
                    // Sections come from the parameterization rows for this course, faculty and
                    // location, one section id per row.
                    List<ProgramBatchCourseParam> params = this.programBatchCourseParamameterDAO.getParameterizationDetails(courseId, facultyId, academyLocationIds);

                    for (ProgramBatchCourseParam sectionRecord : params) {
                        sectionIds.add(sectionRecord.getSection().getId());
                    }

                    // A child course is reported under its parent. For example, courseId 12 with
                    // parent 5 leaves courseIds as [5], while the sections found for course 12
                    // stay.
                    if (course.getParentCourse() != null) {
                            courseIds.clear();
                            courseIds.add(course.getParentCourse().getId());
                    }
                } else {
                    // With a variant chosen, the course or its parent supplies the course id, and
                    // the variant's section supplies the single section id.
                    Course course = this.courseDAO.findById(courseId);
                    if(course.getParentCourse() != null){
                        courseIds.add(course.getParentCourse().getId());
                    }else{
                        courseIds.add(courseId);
                    }
                    Section section = this.sectionDAO.findSectionByCourseVaraint(courseVariantId);
                    sectionIds.add(section.getId());
                }
            }
        }
        return leaveReportDAO.getFacultyLeaveReport(facultyId, statusId, fromDate, toDate, studentId, programIds, batchId, periodId,
                sectionIds, courseIds, academyLocationId, attendanceType, userId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LeaveReport> findBySectionAndDate(Long sectionId, Date dateOfAttendance, Long academyLocationId, Long userGroupId) {

        // Null fromTime and toTime give the DAO no time window, as in the shorter deleteAttendance
        // overload.
        return this.leaveReportDAO.findBySectionAndDate(sectionId, dateOfAttendance, null, null, academyLocationId, userGroupId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LeaveReport> findBySectionAndDate(Long sectionId, Date dateOfAttendance, Date fromTime, Date toTime, Long academyLocationId, Long userGroupId) {
        return this.leaveReportDAO.findBySectionAndDate(sectionId, dateOfAttendance, fromTime, toTime, academyLocationId, userGroupId);
    }
}
