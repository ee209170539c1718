package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.service.LeaveServiceRequestService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

  private static final Logger LOGGER = LogManager.getLogger(StudentCourseEnrollmentServiceImpl.class);

  @Autowired
  @Qualifier("studentCourseEnrollmentDAO")
  private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO; 
  
  @Autowired
  private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;
  
  @Autowired
  private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO; 

  @Autowired
  private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
  
  @Autowired
  private ProgramBatchStudentService programBatchStudentService;
  
  @Autowired
  private StudentCourseAttendanceDAO studentCourseAttendanceDAO;
  
  @Autowired
  private AcademiaHelper academiaHelper;
  
  @Autowired
  private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;
  
  @Autowired
  private CalendarUtil calendarUtil;
  
  @Autowired
  private StandardMastersDAO standardMastersDAO;
  
  @Autowired
  private LeaveServiceRequestService leaveServiceRequestService;
  
  public Semaphore JOB_INSERT_SEMAPHORE = new Semaphore(1);

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> getStudentsEnrolledInVariant(Long courseId, Long componentId, Long sectionId, Date date, String fromTimeParam, String toTimeParam, boolean fromScreen, AttendanceType attendanceType, Long courseVariantId, List<WSDateTime> fromAndToTimeList, Long portalId, List<Long> topicList) {
    Date fromTime = null;
    Date toTime = null;
    // A value with exactly one space splits into two parts and goes to parseTimeHHMMA. Anything
    // else, including values with more spaces, goes to parseTimeHHMM.
    if (fromTimeParam != null && !fromTimeParam.isEmpty()) {
      String[] timeParts = fromTimeParam.split(" ");
      if (timeParts.length == 2) {
        fromTime = DateUtil.parseTimeHHMMA(fromTimeParam);
      } else {
        fromTime = DateUtil.parseTimeHHMM(fromTimeParam);
      }
    }
    if (toTimeParam != null && !toTimeParam.isEmpty()) {
      String[] timeParts = toTimeParam.split(" ");
      if (timeParts.length == 2) {
        toTime = DateUtil.parseTimeHHMMA(toTimeParam);
      } else {
        toTime = DateUtil.parseTimeHHMM(toTimeParam);
      }
    }
    List<StudentCourseAttendanceDetail> attendances = new ArrayList<>();
    // When slots are supplied, fromTime and toTime play no part in this lookup. If no slot has
    // attendance, the list from the last slot queried is kept.
    if (fromAndToTimeList != null && !fromAndToTimeList.isEmpty()) {
       attendances = new ArrayList<>();
       // stop at the first time slot that already has attendance recorded
       for (WSDateTime timeSlot : fromAndToTimeList) {
       	attendances = studentCourseAttendanceDAO.getAttendanceDetail(courseId, sectionId, date, timeSlot.getFromTime(), timeSlot.getToTime(), courseVariantId, topicList);
       	if(attendances!=null && attendances.size() > 0) {
       		break;
       	}
       }
    }else {
    	attendances = studentCourseAttendanceDAO.getAttendanceDetail(courseId, sectionId, date, fromTime, toTime, courseVariantId, topicList);
    }
    List<Map> errorMap = new ArrayList<>();
    String attendanceMarkStatus = null;
    String academyLocationName = null;
    // With fromScreen the caller gets only a single map holding ALREADY_MARKED. Otherwise the
    // student list is still built, and each row carries that status.
    if (attendances != null && attendances.size() > 0) {
      attendanceMarkStatus = "ALREADY_MARKED";
      Map map = new HashMap<>();
      map.put("attendanceMarkStatus", attendanceMarkStatus);
      errorMap.add(map);
      if (fromScreen) {
        return errorMap;
      }

    }

    MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_NAME;
    String isDateAllow = null;
    String isWorkingDay = null;
    Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
    List<AttendanceAcademyLocationSetting> setting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, attendanceType);
    if (setting != null && !setting.isEmpty()) {
      // Only the first setting for the location is used.
      sortBy = setting.get(0).getSortBy();
      // The time is stripped so that the window edges fall on midnight and can be matched with
      // equals() against a date-only value.
      Date serverDate = DateUtil.getDateWithOutTime(new Date());
      Calendar c = Calendar.getInstance();
      c.setTime(serverDate);
      // faculty portal uses its own back-date allowance
      Integer backDayAllowed = setting.get(0).getBackDateAllowed();
      // Only portal id 2 switches to the faculty allowance. A null portal keeps the general one.
      if (portalId != null && portalId.equals(2l)) {
        backDayAllowed = setting.get(0).getBackDateAllowedForFaculty();
      }
      // backDayAllowed is unboxed here, so the chosen setting must not be null. Its value is
      // subtracted in days from today.
      c.add(Calendar.DATE, -backDayAllowed);
      Date pastDateAllowed = c.getTime();
      // The allowed window runs from pastDateAllowed to serverDate, and both ends are included.
      // For example, with a server date of the 10th and backDayAllowed 3, the 7th through the 10th
      // pass. The end dates match only through equals(), so a date carrying a time of day fails on
      // the boundary days.
      if (!((date.after(pastDateAllowed) && date.before(serverDate)) || (date.equals(pastDateAllowed) || date.equals(serverDate)))) {
        isDateAllow = "DATE_NOT_ALLOWED";
      }
      
      List<ProgramBatchCourseParam> params = programBatchCourseParamDAO.findAllCourseForPBSTemplate(null,
          null, null, null, sectionId, courseVariantId);
      // If no course parameter is found, zeros go to the working-day check in place of real ids.
      Long calendarId = 0l, batchId = 0l, periodId = 0l;
      Integer periodSequenceId = 0;
      if (params != null && !params.isEmpty()) {
        // Only the first matching course parameter supplies the calendar, batch and period.
        ProgramBatchCourseParam param = params.get(0);
        if (param != null) {
          calendarId = param.getBatch().getCalendar().getId();
          batchId = param.getBatch().getId();
          periodId = param.getProgramBatchPeriodConfiguration().getId();
          periodSequenceId = param.getProgramBatchPeriodConfiguration().getProgramPeriodSeq();
        }
      }
      List<Date> workingDays = calendarUtil.getAttendanceAllowedWorkingDays(batchId, periodId, periodSequenceId, calendarId, date, date);

      // Only an empty list sets NOT_A_WORKING_DAY. A null result leaves isWorkingDay null.
      if( workingDays != null && workingDays.size() < 1) {
    	  isWorkingDay = "NOT_A_WORKING_DAY";
      }
      List<Map> students = studentCourseEnrollmentDAO.getStudentsEnrolledInVariant(courseId, componentId, sectionId, date, sortBy, courseVariantId);
      List<Long> studentIds = new ArrayList<>();
      // Each studentId is cast to Long, and the DAO must return a non-null list.
      students.stream().forEach(student -> studentIds.add((Long) student.get("studentId")));
      // The leave lookup still uses the parsed fromTime and toTime even when fromAndToTimeList
      // decided the attendance check.
      List<AttendanceMarkingTypeModel> leaveRequestMarking = leaveServiceRequestService.findAllByApprovedLeaveRequestForCaptureAttendance(date, fromTime, toTime, studentIds);
      Map<Long, String> mapOfLeaveRequestMarking = new HashMap<>();
      Map<Long, String> mapOfLeaveTypeByLeaveRequest = new HashMap<>();
      if (leaveRequestMarking != null && !leaveRequestMarking.isEmpty()) {
      	for (AttendanceMarkingTypeModel model : leaveRequestMarking) {
      	    mapOfLeaveRequestMarking.put(model.getId(), model.getValue());
      	    mapOfLeaveTypeByLeaveRequest.put(model.getId(), model.getSelectedLeaveType());
      	}
      }
      Map<String, String> attendanceMarkingTypeMap = new HashMap<>();
      List<AttendanceMarkingTypeModel> attendanceMarkingTypeList = standardMastersDAO.getAttendanceMarkingType();
      if (attendanceMarkingTypeList != null && !attendanceMarkingTypeList.isEmpty()) {
        for (AttendanceMarkingTypeModel model : attendanceMarkingTypeList) {
          attendanceMarkingTypeMap.put(model.getValue(),model.getAttendanceStatus().getCodeName());
        }
      }

      // The DAO maps are changed in place and returned as the result.
      for (Map map : students) {
        boolean present = false;
        boolean absent = false;
        AttendanceStatus attendanceStatus = null;
        Long attendanceId = null;
        Long attendanceDetailId = null;
        map.put("present", present);
        map.put("absent", absent);
        map.put("id", attendanceDetailId);
        map.put("attendanceId", attendanceId);
        map.put("attendanceStatus", attendanceStatus);
        map.put("attendanceMarkStatus", attendanceMarkStatus);
        map.put("isDateAllow", isDateAllow);
        map.put("isWorkingDay", isWorkingDay);
        map.put("academyLocationName", academyLocationName);
        // Only students with an approved leave in the slot get markingType OTHER. The leave type
        // goes into comment.
        map.put("markingType", mapOfLeaveRequestMarking.get((Long) map.get("studentId")) != null ? "OTHER" : null);
        map.put("comment",mapOfLeaveTypeByLeaveRequest.get((Long) map.get("studentId")));
        // This overwrites the null attendanceStatus set above with the approved leave value, so
        // students without leave get null.
        map.put("attendanceStatus",mapOfLeaveRequestMarking.get((Long) map.get("studentId")));
        
      }
      return students;
    } else {
      // A location with no attendance setting cannot load students at all.
      throw new AcademiaApplicationException("Please configure the Attendance Setting first", ErrorCodeEnum.VALIDATION_EXCEPTION);
    }
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> getStudentsEnrolledInVariant(Long courseId, Long componentId, Long sectionId, Date date) {
    // Passing null for sort order and variant leaves any defaults to the DAO.
    return studentCourseEnrollmentDAO.getStudentsEnrolledInVariant(courseId, componentId, sectionId, date, null, null);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> findAllStudentListByCourseVariantIds(List<Long> courseVariantIds, Long programId, Long batchId, Long periodId, Long sectionId, String name) {
    // The first argument is always null here.
    return studentCourseEnrollmentDAO.findAllStudentListByCourseVariantIds(null, courseVariantIds, programId, batchId, periodId, sectionId, name);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> findCourseOptedByStudent(Long studentId, Long programId, Long academyLocationId) {
    return studentCourseEnrollmentDAO.findCourseOptedByStudent(studentId, programId, academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> getStudentListBySectionIds(String sectionIds, Date attendanceDate) {
    return studentCourseEnrollmentDAO.getStudentListBySectionIds(sectionIds, attendanceDate);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<StudentCourseEnrollment> findAllOptionalCourseOptedByStudent(Long studentId, Long programId, Long academyLocationId) {
    return studentCourseEnrollmentDAO.findAllOptionalCourseOptedByStudent(studentId, programId, academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<StudentCourseEnrollment> findAllCourseOptedByStudent(Long studentId, Long programId, Long academyLocationId, Long periodId) {
    return studentCourseEnrollmentDAO.findAllCourseOptedByStudent(studentId, programId, academyLocationId, periodId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> findAllCoursesCompletedByStudents(List<Long> admissionIds) {
    return studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIds);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Long> findAllActiveStatusStudents(Long feePlanId, Long studentId) {
    List<Long> studentIds = new ArrayList<Long>();
    List<StudentCourseEnrollment> list = studentCourseEnrollmentDAO.findAllActiveStatusStudents(
        feePlanId ,studentId);
    Iterator it = list.iterator();
    while (it.hasNext()) {
        Long id = (Long) it.next();
        studentIds.add(id);
    }
    return studentIds;
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public List<Long> enrollStudentForMandatoryCourses() {    
    
    return new ArrayList<Long>(0);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<ProgramBatchPeriodConfiguration> findAllCurrentPeriods() {
    return programBatchPeriodConfigurationService.findCurrentPeriods();
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public List<StudentCourseEnrollment> findOutCourses(ProgramBatchPeriodConfiguration period, Section section,
      Map<String, String> enrollmentMap, Map<Long, Admission> studentMap, Map<Long, CourseVariant> courseMap) {
    
    
    List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findRecordsForEnrollment(section.getId());
    List<StudentCourseEnrollment> empty = new ArrayList<StudentCourseEnrollment>();

    // Only a null list returns early. An empty list still runs both lookups below.
    if (programBatchStudents == null) {
      return empty;
    }

    for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
      studentMap.put(programBatchStudent.getAdmission().getId(),programBatchStudent.getAdmission());
    }

    // These two calls run before the loop, which reads courseMap and enrollmentMap.
    getmandatoryCourseParam(section, courseMap);    
    alreadyEnrolledStudents(section, enrollmentMap);
    for (Long studentId : studentMap.keySet()) {      
      for (Long courseId : courseMap.keySet()) {        
        // A pair with no existing entry is marked enroll. Any existing value, including an earlier
        // enroll, becomes nochange.
        if (enrollmentMap.get(studentId+"-"+courseId) == null) {
          enrollmentMap.put(studentId+"-"+courseId, "enroll");          
        }
        else {
          enrollmentMap.put(studentId+"-"+courseId, "nochange");   
        }
      }
    }
    return empty;
  }

  

  @Override
  @Transactional(readOnly = false)
  public List<StudentCourseEnrollment> findAllBySection(Long sectionId) {
    return studentCourseEnrollmentDAO.findAllBySection(sectionId);
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public String enroll(Admission admission, CourseVariant courseVariant, Section section,
      ProgramBatchPeriodConfiguration period, Date entryDate, Session session, Date entryDateFormatted) {
    try {
      // There is one permit, so concurrent enroll calls on this singleton service insert their two
      // rows one at a time.
      JOB_INSERT_SEMAPHORE.acquire();     
      // The detail row is written before the enrollment row. The detail uses entryDate as its
      // request date, and the enrollment uses entryDateFormatted.
      insertIntoProgBatchCourseDetails(admission, courseVariant, section, period, entryDate, session);
      insertIntoStudentCourseEnrollment(admission, courseVariant, section, period,
          entryDateFormatted, session);     
      
      // Flushing while the permit is held pushes both inserts to the database before the next
      // caller gets in.
      session.flush();
      
    } catch (InterruptedException e) {
      LOGGER.error(e);
      // An interrupted call inserts nothing and returns the same empty string as a successful one.
      return "";
    } finally {
      JOB_INSERT_SEMAPHORE.release();
    }
    return "";
  }

  
  private Long insertIntoStudentCourseEnrollment(Admission admission, CourseVariant courseVariant,
      Section section, ProgramBatchPeriodConfiguration period, Date entryDate, Session session) {

    StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
    studentCourseEnrollment.setAdmission(admission);
    studentCourseEnrollment.setCourseVariant(courseVariant);
    studentCourseEnrollment.setSection(section);
    studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
    studentCourseEnrollment.setSectionType("ProgramBatchSection");
    studentCourseEnrollment.setWhetherOptional(false);
    studentCourseEnrollment.setEnrollmentDate(entryDate);
    studentCourseEnrollment.setWhetherAudit(false);
    studentCourseEnrollment.setWhetherSpecialized(false);
    studentCourseEnrollment.setWhetherCourseExempted(false);
    studentCourseEnrollment.setIsCurrentSection(true);
    // A new enrollment starts with zero exam attempts.
    byte examAttempt = 0;
    studentCourseEnrollment.setNoOfExamAttempt(examAttempt);
    session.save(studentCourseEnrollment);
    // Session.save assigns the identifier, so the id can be read right after saving.
    Long studentCourseEnrollmentId = studentCourseEnrollment.getId();
    return studentCourseEnrollmentId;
  }

  private void insertIntoProgBatchCourseDetails(Admission admission, CourseVariant courseVariant, Section section,
      ProgramBatchPeriodConfiguration period, Date entryDate, Session session) {
    ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
    programBatchCourseDetail.setProgramBatchPeriodConfiguration(period);
    programBatchCourseDetail.setAdmission(admission);
    programBatchCourseDetail.setSection(section);
    programBatchCourseDetail.setCourseVariant(courseVariant);
    programBatchCourseDetail.setWhetherRequirementReceived(true);
    programBatchCourseDetail.setWhetherEnrolled(true);
    programBatchCourseDetail.setWhetherRejected(false);
    programBatchCourseDetail.setWhetherDeEnrolled(false);
    programBatchCourseDetail.setWhetherOptional(false);
    programBatchCourseDetail.setIsCurrentSection(true);
    programBatchCourseDetail.setRequestDate(entryDate);
    session.save(programBatchCourseDetail);
        
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
  public String denroll(List<StudentCourseEnrollment> enrollments, Long studentId, Long courseId) {
    // Exceptions are logged and swallowed, so the caller always gets SUCCESS and updates made
    // before a failure are kept.
    try {

      for (StudentCourseEnrollment enrollment : enrollments) {
        // Every enrollment in the list that matches both ids gets an exit date. The detail row is
        // looked up and updated again for each match.
        if (enrollment.getAdmission().getId().equals(studentId)
            && enrollment.getCourseVariant().getId().equals(courseId)) {
          enrollment.setExitDate(new Date());
          studentCourseEnrollmentDAO.update(enrollment);
          ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO
              .findByAdmissionCourseVariant(studentId, courseId);
          programBatchCourseDetail.setWhetherDeEnrolled(true);
          programBatchCourseDetail.setWhetherEnrolled(false);
          programBatchCourseDetail.setDeEnrollReason("Course/Student Removed");
          programBatchCourseDetailsDAO.update(programBatchCourseDetail);
        }
      }
    } catch (Exception e) {
      LOGGER.error(e);
    }
    return "SUCCESS";
  }

}
