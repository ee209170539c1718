package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceSettingSlot;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.common.wsentity.WSNameValueCompareByAdmissionCode;
import in.oblaro.academia.common.wsentity.WSNameValueCompareByStudentCode;
import in.oblaro.academia.common.wsentity.WSNameValueCompareByStudentName;
import in.oblaro.academia.common.wsentity.WSTopic;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.BiometricPunchTimeDetailDAO;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceTopicDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import in.oblaro.academia.common.model.StudentAttendanceCourseModel;
import in.oblaro.academia.common.model.StudentAttendanceExportModel;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.util.DateUtil;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.StudentCourseAttendanceTopic;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EditAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAttendanceModel;
import in.oblaro.academia.server.util.CollectionUtil;
import in.oblaro.academia.common.enumeration.PunchType;
import in.oblaro.academia.common.model.CourseVarientAdmissionModel;
import in.oblaro.academia.common.model.StudentCourseAttendanceDetailModel;
import in.oblaro.academia.server.entity.BiometricPunchTimeDetail;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.util.MathUtil;
import java.util.LinkedHashMap;
import in.oblaro.academia.common.model.SmsCredentialsForJobDTO;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendanceConsolidated;
import in.oblaro.academia.common.wsentity.WSSystemMsgEventConfigForJob;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseAttendance;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import java.time.ZoneId;
import java.util.stream.Collectors;
import java.util.Calendar;

@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance> implements StudentCourseAttendanceService {

    private static final Logger   LOGGER                  = LogManager.getLogger(StudentCourseAttendanceServiceImpl.class);
    private static final String   ERROR_OCCURED           = "ERROR_OCCURED";
    private static final String   HH_MM_A                 = "hh:mm a";
    private static final String   EXPORT_TYPE             = "exportType";
    private static final String   YYYY_MM_DD2             = "yyyy-MM-dd";
    private static final String   SECTION_GROUP_ID        = "sectionGroupId";
    /**
     * Parse pattern for report start and end dates. Callers first replace every dash in the
     * parameter with a slash, so a year-month-day value written with either separator is accepted.
     */
    private static final String   YYYY_MM_DD              = "yyyy/MM/dd";
    /**
     * Report parameter key whose value, read with toString, is handed to DAOUtil.toLongArray to
     * get the academy location id list. The Excel exports use only the first id, to pick the sort
     * setting.
     */
    private static final String   ACADEMY_LOCATION_IDS    = "academyLocationIds";
    /**
     * Report parameter key for the course id list. It is converted the same way as the academy
     * location ids and passed on to the course variant filter.
     */
    private static final String   COURSE_IDS              = "courseIds";
    private static final String   SLOT_FROM               = "slotFrom";
    private static final String   SLOT_TO                 = "slotTo";
    private static final String   SESSION_DATE            = "sessionDate";
    /**
     * Main DAO of this service: it stores and queries attendance sessions and is also the base DAO
     * for the inherited generic methods.
     */
    @Autowired
    @Qualifier("studentCourseAttendanceDAO")
    private StudentCourseAttendanceDAO            studentCourseAttendanceDAO;
    @Autowired
    private AdmissionDAO                          admissionDAO;
    @Autowired
    private LeaveReportDAO                        leaveReportDAO;
    @Autowired
    private CourseCoveragePlanService             courseCoveragePlanService;
    @Autowired
    private ProgramBatchCourseParamameterDAO      programBatchCourseParamDAO;
    @Autowired
    private ReportTemplateServiceImpl   reportTemplateService;
    @Autowired
    private StudentCourseAttendanceTopicDAO       studentCourseAttendanceTopicDAO;
    @Autowired
    private StudentCourseAttendanceDetailDAO      studentCourseAttendanceDetailDAO;
    @Autowired
    private ProgramBatchCourseFacultyDAO          programBatchCourseFacultyDAO;
    /**
     * Same DAO type as attendanceSettingDAO below. This field is read only when attendance data is
     * deleted; every other settings lookup goes through attendanceSettingDAO.
     */
    @Autowired
    private AttendanceAcademyLocationSettingDAO   attendanceAcademyLocationSettingDAO;
    @Autowired
    private CourseCoveragePlanDAO                 courseCoveragePlanDAO;
    @Autowired
    private AcademiaHelper                        academiaHelper ;
    @Autowired
    private AttendanceAcademyLocationSettingDAO   attendanceSettingDAO;
    @Autowired
    private StudentCourseEnrollmentDAO            studentCourseEnrollmentDAO;
    @Autowired
    private ProgramBatchCourseParamameterService  programBatchCourseParamameterService;
    @Autowired
    private AttendanceMarkingTypeService          attendanceMarkingTypeService;
    @Autowired
    private AcademyLocationService                academyLocationService;
    @Autowired
    private SectionGroupDAO                       sectionGroupDAO;
    @Autowired
    private SectionDAO                            sectionDAO;
    @Autowired
    CourseVariantService courseVariantService;
    @Autowired 
    private BiometricPunchTimeDetailDAO biometricPunchTimeDetailDAO;
    @Autowired
    private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;
    @Autowired
    private ProgramBatchStudentDAO                programBatchStudentDAO;
    @Autowired
    private ProgramBatchPeriodConfigurationDAO    programBatchPeriodConfigurationDAO;
    @Autowired
    @Lazy
    private KeyValueDetailsService keyValueDetailsService;
    @Autowired
    @Qualifier("studentProgramAttendanceDAO")
    private StudentProgramAttendanceDAO  studentProgramAttendanceDAO;
    /**
     * Dozer mapper that copies matching properties from the web-service attendance into a new
     * entity when a QR session is first created.
     */
    @Autowired
    private DozerBeanMapper                                 mapper;
    /**
     * Receives the push-notification event raised after a QR code is saved on an existing
     * attendance.
     */
    @Autowired
    private UserTriggeredEventProcessorService              userTriggeredEventProcessorService;
    
    private static final String TOTAL_SESSION = "totalSession";
    private static final String GRAND_TOTAL_SESSION = "grandTotalSession";
    private static final String TOTAL_STATUS = "totalStatus";
    
    /**
     * Supplies holiday checks and weekday slots for the complete-day biometric job.
     */
    @Autowired
    @Qualifier("calendarDAO")
    private CalendarDAO   calendarDAO;

    StudentCourseAttendanceServiceImpl() {}

    /**
     * Hands the main attendance DAO to GenericServiceImpl so its inherited create, update and find
     * methods work on attendance sessions.
     */
    @Override
    public GenericDAO<StudentCourseAttendance, Long> getBaseDAO() {
        return this.studentCourseAttendanceDAO;
    }

    /**
     * Saves each attendance in the list and, for locations that mark against time-table slots,
     * links matching coverage plan sessions to it. Returns the id of the last saved attendance as
     * text, or a DUPLICATE_ATTENDANCE reply when an edit clashes.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String saveStudentCourseAttendance(List<StudentCourseAttendance> list, List<WSDateTime> dateTimeList,
         boolean whetherCoveragePlanUpdate, WSTopic topic, boolean editAttendance) {
       
        // Only the first item is used to find the location setting, so every item is treated as
        // belonging to that item's academy location. An empty list fails here.
        StudentCourseAttendance studentCourseAttendance = list.get(0);
        // get(0) needs at least one COURSE_LEVEL setting for the location. The first one found
        // drives both the duplicate check and the coverage linking below.
        AttendanceAcademyLocationSetting setting = attendanceSettingDAO
            .findByAcademyLocationId(studentCourseAttendance.getAcademyLocation().getId(),
                AttendanceType.COURSE_LEVEL).get(0);
        
        // The duplicate check runs only when editAttendance is true. The setting's
        // concurrent-attendance flag is passed as facultyConflict, so when concurrent attendance
        // is allowed only the course clash is checked and a faculty holding two sessions at once
        // is accepted.
        if(editAttendance) {
        String academyLocationName = "";
        if (checkDuplicate(list, setting.isConcurrentAttendanceAllowed(), AttendanceType.COURSE_LEVEL.getCodeName(), setting.getAttendanceSlot().getCodeName())) {
            AcademyLocation academyLocation =  academyLocationService.findById(studentCourseAttendance.getAcademyLocation().getId());
            academyLocationName =academyLocation.getDisplayName();
            
            // Nothing has been saved at this point. The reply joins the marker and the location's
            // display name with a comma, for example DUPLICATE_ATTENDANCE,Main Campus.
            return "DUPLICATE_ATTENDANCE,"+academyLocationName; 
        }
        }
        // Overwritten on each pass, so it ends as the id of the last saved item.
        Long attendanceId = null;
        Date startTime = null;
        Date endTime = null;
        for (StudentCourseAttendance studentCourseAttendanceObj : list) {
            // The slot times are copied into fromTime and toTime before saving. The same pair is
            // used below to find coverage plan sessions, so both must describe the same session.
            startTime = studentCourseAttendanceObj.getSlotFrom();
            endTime = studentCourseAttendanceObj.getSlotTo();
            // When the caller left the marker unset, the logged-in user from the security context
            // is recorded by id only. With no user in the context the field stays null.
            if(studentCourseAttendanceObj.getAttendanceMarkedBy() == null) {
            	WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
    			if(wsUser != null) {
    				User attendanceMarkedBy = new User();
        			attendanceMarkedBy.setId(wsUser.getId());
        			studentCourseAttendanceObj.setAttendanceMarkedBy(attendanceMarkedBy);
    			}
            }
            studentCourseAttendanceObj.setFromTime(startTime);
            studentCourseAttendanceObj.setToTime(endTime);
            // update returns the persisted instance. Reassigning the loop variable makes the id
            // and the coverage link below refer to the stored row rather than the caller's object.
            studentCourseAttendanceObj = this.studentCourseAttendanceDAO.update(studentCourseAttendanceObj);

            // Coverage plans are linked only when the location marks attendance against time-table
            // slots; in any other slot mode the attendance is saved on its own.
            if (setting != null && setting.getAttendanceSlot().getCodeName()
                .equals(AttendanceSettingSlot.TIME_TABLE_SLOTS.getCodeName())) {
                // 0L stands for a missing course or section and blocks the lookup. A missing
                // component stays null and is passed on as null.
                Long courseId = 0L;
                Long sectionId = 0L;
                Long componentId = null;
                if (studentCourseAttendanceObj.getCourse() != null) {
                    courseId = studentCourseAttendanceObj.getCourse().getId();
                }
                if (studentCourseAttendanceObj.getSection() != null) {
                    sectionId = studentCourseAttendanceObj.getSection().getId();
                }
                if (studentCourseAttendanceObj.getCourseComponent() != null) {
                    componentId = studentCourseAttendanceObj.getCourseComponent().getId();
                }
                if (courseId != 0L && sectionId != 0L) {
                    // Finds coverage sessions with the same course, section, date, start and end
                    // times, component and faculty. The faculty must be set, as its id is read
                    // without a check.
                    List<CourseCoveragePlan> courseCovPlanList = this.courseCoveragePlanService
                        .getCourseCoveragePlanListOfAttendance(courseId,
                            sectionId, studentCourseAttendanceObj.getDateOfAttendance(), startTime, endTime,
                            componentId,studentCourseAttendanceObj.getFaculty().getId());
                    // Every matching plan is pointed at this attendance, so two plans of the same
                    // slot both end up linked to it.
                    for (CourseCoveragePlan courseCoveragePlan : courseCovPlanList) {
                        courseCoveragePlan.setStudentCourseAttendance(studentCourseAttendanceObj);
                        this.courseCoveragePlanService.update(courseCoveragePlan);
                    }

                }
            }
                attendanceId = studentCourseAttendanceObj.getId();
            }
        
        // The list is known to be non-empty because list.get(0) succeeded, so attendanceId holds
        // the last saved id.
        return attendanceId.toString();
    }

    /**
     * Looks up sessions that clash on course, component, section, date, times and faculty. It
     * passes null where the other duplicate checks pass the attendance's own id and its course
     * variant id.
     */
    @Override
    public List<StudentCourseAttendance> isDuplicateCourseAttendance(Long courseId, Long courseComponentId,
        Long sectionId, Date dateOfAttendance, Date fromTime, Date toTime,Long facultyId) {
        return this.studentCourseAttendanceDAO.isDuplicate(courseId, courseComponentId,
            sectionId, null, dateOfAttendance, fromTime, toTime,facultyId,null,null);
    }

    /**
     * Reports a clash when any item collides with an existing session of the same course,
     * component, section and time. Only when none does and facultyConflict is false does it go on
     * to check the faculty's other sessions at that time. Example: facultyConflict true with no
     * course clash gives false without any faculty query.
     */
    private boolean checkDuplicate(List<StudentCourseAttendance> list, boolean facultyConflict, String attendanceType,
        String attendanceSlot) {
        boolean flag = false;
        flag=checkDuplicateCourseAttendance(list, flag);
        if (!flag && !facultyConflict) {
        	flag = checkDuplicateFacultyAttendance(list, flag, attendanceType, attendanceSlot);
        }
        return flag;
    }

	/**
	 * Queries once per item and stops at the first item with matches; the flag passed in comes
	 * back unchanged when no item matches. Course and section are read without a null check and
	 * must be set. Each query also carries the item's own id and its course variant id, with null
	 * when component or variant is absent.
	 */
	private boolean checkDuplicateCourseAttendance(List<StudentCourseAttendance> list, boolean flag) {
		for (StudentCourseAttendance attendance : list) {
            List<StudentCourseAttendance> listOfAttendance = this.studentCourseAttendanceDAO
                    .isDuplicate(attendance.getCourse().getId(),
                            (attendance.getCourseComponent() != null)
                                    ? attendance.getCourseComponent().getId()
                                    : null,
                            attendance.getSection().getId(), null,
                            attendance.getDateOfAttendance(), attendance.getFromTime(), attendance.getToTime(), null,
                            attendance.getId(),
                            (attendance.getCourseVariant() != null) ? attendance.getCourseVariant().getId() : null);
            if (listOfAttendance != null && listOfAttendance.size() > 0) {
                flag = true;
                break;
            }
        }
		return flag;
	}

	/**
	 * Checks each item's faculty for another session on the same date and times. Course and
	 * variant stay null, so the faculty clashes with sessions of any course. The exception is type
	 * COURSE_LEVEL with slot mode TIME_TABLE_SLOTS: there the query is narrowed to the same course
	 * and variant, and the variant must be set.
	 */
	private boolean checkDuplicateFacultyAttendance(List<StudentCourseAttendance> list, boolean flag,
			String attendanceType, String attendanceSlot) {
		for (StudentCourseAttendance attendance : list) {
			Long courseId = null;
			Long courseVariantId = null;
			if(attendanceType.equalsIgnoreCase("COURSE_LEVEL") && attendanceSlot.equalsIgnoreCase("TIME_TABLE_SLOTS")){
			   courseId = attendance.getCourse().getId();
			   courseVariantId = attendance.getCourseVariant().getId();
			}
		    List<StudentCourseAttendance> listOfAttendance = this.studentCourseAttendanceDAO.isDuplicate(courseId, null,
		        null, null, attendance.getDateOfAttendance(), attendance.getFromTime(), attendance.getToTime(), attendance.getFaculty().getId(),
		        attendance.getId(),courseVariantId);
		    if (listOfAttendance != null && listOfAttendance.size() > 0) {
		        flag = true;
		        break;
		    }
		}
		return flag;
	}

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public StudentCourseAttendance validateAcademyLocation(Long academyLocationId) {
        return this.studentCourseAttendanceDAO.validateAcademyLocation(academyLocationId);
    }

    /**
     * The DAO takes componentId before the date range, so the arguments are reordered on the way
     * through. Keep the two orders in step if either signature changes.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<StudentCourseAttendance> findByCriteria(Long admissionId, Long courseId,
        Date startDatetime, Date endDatetime, Long sectionId, Long componentId, Long facultyId, Long courseVariantId) {
        return this.studentCourseAttendanceDAO.findByCriteria(admissionId, courseId,
            componentId, startDatetime, endDatetime, sectionId, facultyId, courseVariantId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> getAllCoursesWhichHaveCourseLevelAttendance(List<Long> academyLocationIdList, String name) {
        return this.studentCourseAttendanceDAO.getAllCoursesWhichHaveCourseLevelAttendance(academyLocationIdList, name);
    }

    /**
     * A null or empty id list returns a new empty list without reaching the DAO.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<StudentCourseAttendance> findAttendances(List<Long> variantIds) {
        if (variantIds != null && variantIds.size() > 0) {
            return this.studentCourseAttendanceDAO.findAttendances(variantIds);
        }
        return new ArrayList<>();
    }


    /**
     * sectionId and academyLocationIds are used only to pick course variants. The report query
     * itself gets the variant ids, a period list with one id or none, true for its boolean
     * argument, and null for the percentage, session count and location filters. With no matching
     * variants the query is skipped and an empty list comes back.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<CourseWiseAttendanceModel> getCourseWiseAttendanceReport(Long programId, Long batchId, Long periodId,
        List<Long> courseId, Long sectionId, List<Long> academyLocationIds, Date startDate, Date endDate,
        DataListCriteria dataListCriteria, Long academicTermId, Long studentId, Boolean onlyCurrentRecord, Boolean studentStatus) {
        List<Long> pbcpList = this.programBatchCourseParamDAO.findAllCourseVariantsByFilters(programId, batchId,
            periodId, courseId, sectionId, academyLocationIds, null, null, academicTermId);
        List<Long> courseVariantIds = new ArrayList<>();
        List<CourseWiseAttendanceModel> toReturnList = new ArrayList<>();
        courseVariantIds.addAll(pbcpList);
        List<Long> periodIds = new ArrayList<>();
        if (periodId != null) {
        	periodIds.add(periodId);
        }
	        if (courseVariantIds .size() > 0) {
	            List<CourseWiseAttendanceModel> scaList = this.studentCourseAttendanceDAO.getCourseWiseAttendanceReport(courseVariantIds , programId, batchId,
	                    periodIds, startDate, endDate, dataListCriteria, academicTermId, studentId, true, null, null, null, null, null, studentStatus);
	            toReturnList.addAll(scaList);
	        }

        return toReturnList;
    }

    /**
     * Reads filters from the export parameters, builds the student-by-course attendance summary,
     * orders it by the location's sort setting and returns XLSX bytes.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public byte[] generateCourseAttendanceExcelReport(ExportDocumentData exportDocumentData) {
        List<Long> courseId = new ArrayList<>();
        Long programId = null;
        Long batchId = null;
        Long periodId = null;
        Long sectionId = null;
        Long studentId = null;
        List<Long> academyLocationIds = new ArrayList<>();
        Long academicTermId = null;
        Date startDate = null;
        Date endDate=null;
        Long courseVariantId =null;
        Boolean activeStatus = null;
        // Each filter is taken only when its key is present and not the empty string.
        // Long.parseLong throws NumberFormatException on any other non-numeric text, which ends
        // the export.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.COURSE_IDS) != null && !exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.COURSE_IDS).equals("")) {
                courseId = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.COURSE_IDS).toString()));
            }
            if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
                programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
            }
            if (exportDocumentData.getReportParams().get("academicTermId") != null && !exportDocumentData.getReportParams().get("academicTermId").equals("")) {
                academicTermId = Long.parseLong(exportDocumentData.getReportParams().get("academicTermId").toString());
            }
            if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
                batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
            }
            if (exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals("")) {
                periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
            }
            if (exportDocumentData.getReportParams().get("sectionId") != null && !exportDocumentData.getReportParams().get("sectionId").equals("")) {
                sectionId = Long.parseLong(exportDocumentData.getReportParams().get("sectionId").toString());
            }
            if (exportDocumentData.getReportParams().get("studentId") != null && !exportDocumentData.getReportParams().get("studentId").equals("")) {
                studentId = Long.parseLong(exportDocumentData.getReportParams().get("studentId").toString());
            }
            if (exportDocumentData.getReportParams().get("activeStatus") != null && !exportDocumentData.getReportParams().get("activeStatus").equals("")) {
                // Boolean.parseBoolean gives true only for the text true in any letter case; every
                // other non-empty value becomes false.
                activeStatus = Boolean.parseBoolean(exportDocumentData.getReportParams().get("activeStatus").toString());
            }
            if (exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.ACADEMY_LOCATION_IDS) != null && !exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.ACADEMY_LOCATION_IDS).equals("")) {
                academyLocationIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.ACADEMY_LOCATION_IDS).toString()));
            }
            if (exportDocumentData.getReportParams().get("startDate") != null && !exportDocumentData.getReportParams().get("startDate").equals("")) {
                try {
                    // A date that cannot be parsed is only logged and the filter stays null, so a
                    // bad start date widens the report instead of failing it.
                    startDate = new SimpleDateFormat(StudentCourseAttendanceServiceImpl.YYYY_MM_DD)
                        .parse(exportDocumentData.getReportParams().get("startDate").toString()
                            .replace("-", "/"));
                } catch (ParseException e) {
                    LOGGER.error(e);
                }
            }
            if (exportDocumentData.getReportParams().get("endDate") != null && !exportDocumentData.getReportParams().get("endDate").equals("")) {
                try {
                    endDate = new SimpleDateFormat(StudentCourseAttendanceServiceImpl.YYYY_MM_DD)
                        .parse(exportDocumentData.getReportParams().get("endDate").toString()
                            .replace("-", "/"));
                } catch (ParseException e) {
                    LOGGER.error(e);
                }
            }
            
            if(exportDocumentData.getReportParams().get("courseVariantId") != null && !exportDocumentData.getReportParams().get("courseVariantId").equals("")) {
            	courseVariantId = Long.parseLong(exportDocumentData.getReportParams().get("courseVariantId").toString());
            }
        }
        
        // A missing or unparsable end date is replaced by the current moment, so the report runs
        // up to now.
        if(endDate == null) {
        	endDate= new Date();
        }
        
        List<CourseWiseAttendanceModel> courseList = getExportDataCourseWiseAttendanceReport(programId, batchId, periodId, courseId, sectionId,
            academyLocationIds, startDate,endDate, academicTermId, studentId, courseVariantId, activeStatus);
        // The first academy location id decides the sort setting. The parameters must carry at
        // least one id, as get(0) fails on an empty list.
        Long academyLocationId = academyLocationIds.get(0);
        // Student code ordering is the default when the location has no COURSE_LEVEL setting;
        // otherwise the first setting's sortBy is used.
        MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_CODE;
        List<AttendanceAcademyLocationSetting> listOfAttendanceSetting = this.attendanceSettingDAO.findByAcademyLocationId(academyLocationId,
            AttendanceType.COURSE_LEVEL);
        if (listOfAttendanceSetting != null && !listOfAttendanceSetting.isEmpty()) {
            AttendanceAcademyLocationSetting attendanceAcademyLocationSetting = listOfAttendanceSetting.get(0);
            sortBy = attendanceAcademyLocationSetting.getSortBy();
        }
        // Student name and admission code each have their own comparator; any other sort value
        // falls back to student code.
        if (sortBy.equals(MarkAttendanceSortBy.STUDENT_NAME)) {

            Collections.sort(courseList, new WSNameValueCompareByStudentName());

        } else if (sortBy.equals(MarkAttendanceSortBy.ADMISSION_CODE)) {

            Collections.sort(courseList, new WSNameValueCompareByAdmissionCode());

        } else {

            Collections.sort(courseList, new WSNameValueCompareByStudentCode());

        }
        
        return this.reportTemplateService.generateXcelXLSXReport(exportDocumentData, courseList, null);
    }



	/**
	 * Builds the course-wise report for a section group, and a given course variant replaces the
	 * group's variants. A given period is used alone. Otherwise, only when no program is given,
	 * all periods of the group are used; with a program but no period the list stays empty and
	 * only the program and batch ids are passed.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseWiseAttendanceModel> getCourseWiseAttendanceReportBySectionGroup(Long sectionGroupId, Long programId, Long batchId, Long periodId, List<Long> courseId, Date startDate, Date endDate, Long studentId, DataListCriteria dataListCriteria, Long academyLocationId, Long academicTermId, Long courseVariantId, Integer attendancePercentageFrom, Integer attendancePercentageTo, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Boolean studentStatus) {
		List<Long> courseVariantIds = new ArrayList<>();
		List<CourseWiseAttendanceModel> toReturnList = new ArrayList<CourseWiseAttendanceModel>();
		if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		} else {
			List<CourseVariant> courseVariants = sectionGroupDAO.findCourseVariantBySectionGroupId(sectionGroupId, courseId);
			for (CourseVariant cv : courseVariants) {
				courseVariantIds.add(cv.getId());
			}
		}

		List<Long> periodIds = new ArrayList<>();

		if (periodId != null) {
			periodIds.add(periodId);
		} else if (programId == null) {

			List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = sectionGroupDAO.findPeriodsBySectionGroupId(sectionGroupId);
			for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurations) {
				periodIds.add(programBatchPeriodConfiguration.getId());
			}
		}

		if (courseVariantIds.size() > 0) {
			// Unlike the plain course-wise report, this passes false for the boolean argument and
			// forwards the percentage range, minimum absent percentage, absent session count and
			// location filters.
			List<CourseWiseAttendanceModel> scaList = studentCourseAttendanceDAO.getCourseWiseAttendanceReport(courseVariantIds, programId, batchId, periodIds, startDate, endDate, dataListCriteria, academicTermId, studentId, false, attendancePercentageFrom, attendancePercentageTo, minAbsentPercentage, absentAboveNumberOfSessions, academyLocationId, studentStatus);
			toReturnList.addAll(scaList);
		}
		return toReturnList;
	}

	/**
	 * Export counterpart of the section-group report. It reads filters, builds rows through
	 * getExportCourseWiseAttendanceReportBySectionGroup, sorts them by the location's setting and
	 * returns bytes from generateXcelReport rather than from the XLSX generator.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateCourseAttendanceExcelReportOfSectionGroup(ExportDocumentData exportDocumentData) {

		List<Long> courseId = new ArrayList<>();
		Long sectionGroupId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long studentId = null;
		Date startDate = null;
		Date endDate = null;
		List<Long> academyLocationIds = new ArrayList<>();

		// Same parsing rules as the course-wise export: a key is used only when present and not
		// empty, bad numbers throw, and bad dates are only logged. The end date is left null here
		// and given a default later by the builder.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			if (exportDocumentData.getReportParams().get("courseIds") != null && !exportDocumentData.getReportParams().get("courseIds").equals("")) {
				courseId = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("courseIds").toString()));
			}
			if (exportDocumentData.getReportParams().get("sectionGroupId") != null && !exportDocumentData.getReportParams().get("sectionGroupId").equals("")) {
				sectionGroupId = Long.parseLong(exportDocumentData.getReportParams().get("sectionGroupId").toString());
			}
			if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
				programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
			}
			if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
				batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
			}
			if (exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals("")) {
				periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
			}
			if (exportDocumentData.getReportParams().get("studentId") != null && !exportDocumentData.getReportParams().get("studentId").equals("")) {
				studentId = Long.parseLong(exportDocumentData.getReportParams().get("studentId").toString());
			}
			if (exportDocumentData.getReportParams().get("startDate") != null && !exportDocumentData.getReportParams().get("startDate").equals("")) {
				try {
					startDate = new SimpleDateFormat("yyyy/MM/dd")
							.parse(exportDocumentData.getReportParams().get("startDate").toString().replace("-", "/"));
				} catch (ParseException e) {
					LOGGER.error(e);
				}
			}
			if (exportDocumentData.getReportParams().get("endDate") != null && !exportDocumentData.getReportParams().get("endDate").equals("")) {
				try {
					endDate = new SimpleDateFormat("yyyy/MM/dd")
							.parse(exportDocumentData.getReportParams().get("endDate").toString().replace("-", "/"));
				} catch (ParseException e) {
					LOGGER.error(e);
				}
			}
			if (exportDocumentData.getReportParams().get("academyLocationIds") != null && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
				academyLocationIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("academyLocationIds").toString()));
			}

		}
		List<CourseWiseAttendanceModel> courseList = getExportCourseWiseAttendanceReportBySectionGroup(sectionGroupId, programId, batchId, periodId, courseId, startDate, endDate, studentId);

		// academyLocationIds serves only to choose the sort setting and must hold at least one id;
		// it is not passed to the report builder.
		Long academyLocationId = academyLocationIds.get(0);
		MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_CODE;
		List<AttendanceAcademyLocationSetting> listOfAttendanceSetting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, AttendanceType.COURSE_LEVEL);
		if (listOfAttendanceSetting != null && !listOfAttendanceSetting.isEmpty()) {
			AttendanceAcademyLocationSetting attendanceAcademyLocationSetting = listOfAttendanceSetting.get(0);
			sortBy = attendanceAcademyLocationSetting.getSortBy();
		}
		if (sortBy.equals(MarkAttendanceSortBy.STUDENT_NAME)) {
			Collections.sort(courseList, new WSNameValueCompareByStudentName());
		} else if (sortBy.equals(MarkAttendanceSortBy.ADMISSION_CODE)) {
			Collections.sort(courseList, new WSNameValueCompareByAdmissionCode());
		} else {
			Collections.sort(courseList, new WSNameValueCompareByStudentCode());
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, courseList, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentCourseAttendance getStudentCourseAttendanceByCriteria(Long courseId, Long courseVariantId, Long facultyId, Date dateOfAttendance, Date fromTime, Date toTime) {
		return studentCourseAttendanceDAO.getStudentCourseAttendanceByCriteria(courseId, courseVariantId, facultyId, dateOfAttendance, fromTime, toTime);
	}

	/**
	 * Summarises planned sessions per course variant into counts of sessions, marked ones and
	 * pending ones, skipping sessions that have not started yet. It then keeps the summaries that
	 * match attendanceStatus: FULLY_COMPLETED, PENDING or ALL. Any other value yields an empty
	 * list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getCourseLevelPendingAttendance(Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId, Long facultyId, Long componentId, Date startDate, Date endDate, String attendanceStatus, DataListCriteria dataListCriteria, Long courseVariant, Long academicTermId, Long intakeYearId, Long programCategoryId) {
		List<PendingAttendanceModel> finalRecord = new ArrayList<>();
		List<Long> courseIds = new ArrayList<Long>();
		List<Long> courseVariantIds = new ArrayList<Long>();
		List<Long> cVIds = new ArrayList<Long>();
		List<Long> academyLocationList = new ArrayList<Long>();
		academyLocationList.add(academyLocationId);
		Map<Long, PendingAttendanceModel> recordMap = new HashMap<>();
		Map<Long, Set<Long>> facultyMap = new HashMap<>();
		// Taken once, so every session is compared against the same instant of this call.
		Date date = new Date();
		/** for date comparision with course coverage plan  start */
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpledateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		// Without a course id, every course assigned to the faculty at this location is used, as
		// returned by findAllAssignedCourseByPeriodId with the ALL option.
		if (courseId == null) {
			List<Map> list = programBatchCourseParamameterService.findAllAssignedCourseByPeriodId(academyLocationList, facultyId, null, "ALL", null, null, null, null, null, null);
			for (Map courseData : list) {
				courseIds.add((Long) courseData.get("courseId"));
			}
		} else {
			courseIds.add(courseId);
		}
		if (courseVariant != null) {
			cVIds.add(courseVariant);
		}
		// Each returned row is one planned session. A null attendance id marks it as pending below
		// and a non-null one as marked. The boolean argument is false here, while
		// getCourseLevelPendingDates passes true.
		List<PendingAttendanceModel> pendingRecord = courseCoveragePlanDAO.findPendingAttendanceRecord(courseIds, sectionId, componentId, programId, batchId, periodId, facultyId, academyLocationId, startDate, endDate, false, cVIds, academicTermId, intakeYearId, programCategoryId);

		for (PendingAttendanceModel record : pendingRecord) {
			/** for date comparision with course coverage plan */
			String strAttendaceDate = dateFormat1.format(record.getDate());
			DateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");
			String s1 = dateFormat2.format(record.getStartTime().getTime());
			String s2 = strAttendaceDate + " " + s1;

			Long courseVariantId = record.getCourseVariantId();
			PendingAttendanceModel model = recordMap.get(courseVariantId);
			try {
				Date d1 = simpledateFormat.parse(dateFormat.format(date.getTime()));
				Date d2 = simpledateFormat.parse(s2);
				// A session whose start is still after now is left out of every count. Example: at
				// 10:05 a 10:30 session today is skipped while a 10:00 one is counted. A parse
				// failure is only logged, and the session is then counted.
				if (d1.compareTo(d2) < 0) {
					continue;
				}
			} catch (ParseException e) {
				LOGGER.error(e);
			}
			// The first session of a variant creates its summary with one session, counted as
			// either marked or pending. The variant's faculty set starts with this session's
			// faculty.
			if (model == null) {
				Set<Long> facultyIds = new HashSet<>();
				PendingAttendanceModel attendanceRecord = new PendingAttendanceModel();
				Long countMark = 0L;
				Long countPending = 0L;
				facultyIds.add(record.getFacultyId());
				courseVariantIds.add(courseVariantId);
				attendanceRecord.setCourseId(record.getCourseId());
				attendanceRecord.setSectionId(record.getSectionId());
				attendanceRecord.setSectionCode(record.getSectionCode());
				attendanceRecord.setCourseVariantId(record.getCourseVariantId());
				attendanceRecord.setComponentId(record.getComponentId());
				attendanceRecord.setCourseName(record.getCourseName());
				attendanceRecord.setCourseVaraintName(record.getCourseVaraintName());
				attendanceRecord.setFacultyId(record.getFacultyId());
				attendanceRecord.setFacultyName(record.getFacultyName());
				attendanceRecord.setFromTime(record.getStartTime());
				attendanceRecord.setToTime(record.getEndTime());
				attendanceRecord.setProgramId(record.getProgramId());
				attendanceRecord.setProgramName(record.getProgramName());
				attendanceRecord.setBatchId(record.getBatchId());
				attendanceRecord.setBatchName(record.getBatchName());
				attendanceRecord.setPeriodId(record.getPeriodId());
				attendanceRecord.setPeriodName(record.getPeriodName());
				attendanceRecord.setCourseCoveragePlanId(record.getCourseCoveragePlanId());
				attendanceRecord.setTotalSession(1L);

				if (record.getAttendanceId() == null) {
					attendanceRecord.setTotalPendings(countPending + 1L);
					attendanceRecord.setTotalMarkedAttendance(countMark);
				} else {
					attendanceRecord.setTotalMarkedAttendance(countMark + 1L);
					attendanceRecord.setTotalPendings(countPending);
				}
				recordMap.put(courseVariantId, attendanceRecord);
				facultyMap.put(courseVariantId, facultyIds);
			} else {
				// Later sessions of the same variant add to the marked or pending count and to the
				// session total, so the total always equals marked plus pending.
				if (record.getAttendanceId() == null) {
					model.setTotalPendings(model.getTotalPendings() + 1L);
				} else {
					model.setTotalMarkedAttendance(model.getTotalMarkedAttendance() + 1L);
				}
				model.setTotalSession(model.getTotalSession() + 1L);

				// A second distinct faculty sets facultyId to 0 and appends its name after a
				// comma. For example, faculties A, B and then A again give the name A,B and id 0.
				if (!facultyMap.get(courseVariantId).contains(record.getFacultyId())) {
					facultyMap.get(courseVariantId).add(record.getFacultyId());
					model.setFacultyId(0L);
					model.setFacultyName(model.getFacultyName() + "," + record.getFacultyName());
				}
			}
		}

		// Iterates a HashMap, so the order of summaries in the result is not defined.
		// FULLY_COMPLETED keeps variants whose every counted session is marked, PENDING keeps
		// those with at least one pending session, and ALL keeps all. attendanceStatus must not be
		// null.
		for (Map.Entry<Long, PendingAttendanceModel> entry : recordMap.entrySet()) {
			PendingAttendanceModel model = entry.getValue();
			if (model.getTotalMarkedAttendance().equals(model.getTotalSession()) && attendanceStatus.equals("FULLY_COMPLETED")) {
				finalRecord.add(model);
			} else if (!model.getTotalPendings().equals(0L) && attendanceStatus.equals("PENDING")) {
				finalRecord.add(model);
			} else if (attendanceStatus.equals("ALL")) {
				finalRecord.add(model);
			}
		}

		return finalRecord;
	}

	/**
	 * Lists the individual planned sessions in the range that have started, for one course,
	 * variant, location, section and faculty. Each session becomes its own result row with no
	 * grouping.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getCourseLevelPendingDates(Long courseId, Long courseVariantId, Long academyLocationId, Long sectionId, Long facultyId, Date startDate, Date endDate) {
		List<PendingAttendanceModel> finalRecord = new ArrayList<>();
		List<Long> academyLocationIds = new ArrayList<Long>();
		academyLocationIds.add(academyLocationId);
		List<Long> courseIds = new ArrayList<>();
		List<Long> courseVariantIds = new ArrayList<Long>();
		courseIds.add(courseId);
		courseVariantIds.add(courseVariantId);
		/** for date comparision with course coverage plan start */
		Date date = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat simpledateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
		// Passes true for the boolean argument and no component, program, batch, period, term,
		// intake or category filters.
		List<PendingAttendanceModel> pendingRecord = courseCoveragePlanDAO.findPendingAttendanceRecord(courseIds, sectionId, null, null, null, null, facultyId, academyLocationId, startDate, endDate, true, courseVariantIds, null, null, null);
		for (PendingAttendanceModel record : pendingRecord) {
			PendingAttendanceModel attendanceRecord = new PendingAttendanceModel();
			/** for date comparision with course coverage plan start */
			String strAttendaceDate = dateFormat1.format(record.getDate());
			DateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");
			String s1 = dateFormat2.format(record.getStartTime().getTime());
			String s2 = strAttendaceDate + " " + s1;
			// Same minute-precision check as the pending summary: sessions starting after now are
			// skipped, and a parse failure only logs.
			try {
				Date d1 = simpledateFormat.parse(dateFormat.format(date.getTime()));
				Date d2 = simpledateFormat.parse(s2);
				if (d1.compareTo(d2) < 0) {
					continue;
				}
			} catch (ParseException e) {
				LOGGER.error(e);
			}
			attendanceRecord.setDate(record.getDate());
			// The session start time is stored both as fromTime and startTime, and the end time
			// both as toTime and endTime.
			attendanceRecord.setFromTime(record.getStartTime());
			attendanceRecord.setToTime(record.getEndTime());
			attendanceRecord.setStartTime(record.getStartTime());
			attendanceRecord.setEndTime(record.getEndTime());
			attendanceRecord.setProgramId(record.getProgramId());
			attendanceRecord.setFacultyName(record.getFacultyName());
			attendanceRecord.setFacultyId(record.getFacultyId());
			attendanceRecord.setAcademicTermId(record.getAcademicTermId());
			attendanceRecord.setCourseCoveragePlanId(record.getCourseCoveragePlanId());
			attendanceRecord.setCourseId(record.getCourseId());
			attendanceRecord.setComponentId(record.getComponentId());
			attendanceRecord.setCourseVariantId(record.getCourseVariantId());
			finalRecord.add(attendanceRecord);
		}
		return finalRecord;
	}

	/**
	 * Builds one row per marked session with its student count, present count and present
	 * percentage, sorts newest first and pages the list. Returns null, not an empty grid, when no
	 * session matches.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<PendingAttendanceModel> getMarkedAttendance(Long courseId, Long courseVariantId, Long facultyId, Date startDate, Date endDate, DataListCriteria dataListCriteria) {
		List<PendingAttendanceModel> markedAttendance = new ArrayList<>();
		List<PendingAttendanceModel> attendanceRecords = courseCoveragePlanDAO.findMarkedAttendanceRecord(courseVariantId, facultyId, startDate, endDate);
		for (PendingAttendanceModel record : attendanceRecords) {
			Long count = 0L;
			// Each session's detail rows are loaded separately, one query per session.
			List<StudentCourseAttendanceDetail> attendanceDetailsRecords = studentCourseAttendanceDetailDAO.findByAttendanceId(record.getAttendanceId());
			PendingAttendanceModel data = new PendingAttendanceModel();
			data.setTotalStudents((long) attendanceDetailsRecords.size());
			data.setFromTime(record.getStartTime());
			data.setToTime(record.getEndTime());
			data.setDate(record.getDate());
			data.setFacultyName(record.getFacultyName());
			// Only details whose marking type has PRESENT status count as present. The present
			// count and percentage are written inside the loop, so a session without details keeps
			// them unset. Example: 18 of 24 present gives Math.round(75.0) = 75.0.
			for (StudentCourseAttendanceDetail countPresent : attendanceDetailsRecords) {
				if (AttendanceStatus.PRESENT.equals(countPresent.getAttendanceMarkingType().getAttendanceStatus())) {
					count++;
				}
				data.setTotalPresents(count);
				data.setAttendancePercentage((double) Math.round(((double) count / attendanceDetailsRecords.size()) * 100));
			}
			markedAttendance.add(data);
		}
		Long total = new Long(markedAttendance.size());
		if (total > 0) {
			GridData<PendingAttendanceModel> gridData = new GridData<>();
			// Sorted by date alone, latest first. Sessions on the same date keep their relative
			// order, because the sort is stable.
			Collections.sort(markedAttendance, new Comparator<PendingAttendanceModel>() {
				@Override
				public int compare(PendingAttendanceModel o1, PendingAttendanceModel o2) {
					return o2.getDate().compareTo(o1.getDate());
				}
			});
			// customPagination receives the page number, the total row count, the full list and
			// the page size, so dataListCriteria must be set whenever rows exist.
			gridData = gridData.customPagination(dataListCriteria.getPageNo().intValue(), total.intValue(), markedAttendance, dataListCriteria.getRecordPerPage().intValue());
			return gridData;
		}
		return null;
	}

    /**
     * Deletes the given attendance sessions together with the leave report rows of the same
     * course, section, date, times and location. Replies success or unsuccess instead of throwing.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String deleteCourseLevelAttendance(List<Long> attendanceIds) {

        List<StudentCourseAttendance> attendanceRecords = studentCourseAttendanceDAO.findAll(attendanceIds);
        try {
            for(StudentCourseAttendance records: attendanceRecords){
                // Leave report rows are removed before the attendance data, inside the same
                // transaction.
                leaveReportDAO.deleteAllInstance(leaveReportDAO.getLeaveReportRecord(null, null, null,
                        records.getCourse().getId(), records.getSection().getId(), records.getDateOfAttendance(),
                        records.getFromTime(),records.getToTime(), records.getAcademyLocation().getId()));
            }
            deleteAllAttendanceRelevantData(attendanceIds);
            return "success";
        } catch (Exception e) {
            LOGGER.error(e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return "unsuccess";
        }
    }

    /**
     * Removes coverage links, topics, student details and the sessions themselves, in that order.
     * This happens only when the logged-in user's academy location has a COURSE_LEVEL setting;
     * otherwise nothing is deleted and no error is raised.
     */
    private void deleteAllAttendanceRelevantData(List<Long> attendanceIds) {
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<AttendanceAcademyLocationSetting> attendanceSetting = this.attendanceAcademyLocationSettingDAO.findByAcademyLocationId(academyLocationId, AttendanceType.COURSE_LEVEL);
        if (attendanceSetting != null && !attendanceSetting.isEmpty()) {

            // Coverage plans are kept and only cleared of their attendance link and QR flag, so
            // their sessions can be marked again.
            List<CourseCoveragePlan> courseCoveragePlanrecord = this.courseCoveragePlanDAO.findByAttendanceId(attendanceIds);
            for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlanrecord) {
                courseCoveragePlan.setStudentCourseAttendance(null);
                courseCoveragePlan.setWhetherQRGenerated(false);
                this.courseCoveragePlanDAO.update(courseCoveragePlan);
            }
            // Topics and details hang off the sessions, so they are deleted before the sessions
            // themselves.
            this.studentCourseAttendanceTopicDAO.deleteAllInstance(this.studentCourseAttendanceTopicDAO.findByAttendanceId(attendanceIds));
            this.studentCourseAttendanceDetailDAO.deleteAllInstance(this.studentCourseAttendanceDetailDAO.findByAttendanceIds(attendanceIds));
            this.studentCourseAttendanceDAO.deleteAll(attendanceIds);
        }
    }

    /**
     * Builds the attendance register export. exportType picks a blank register sheet for Excel, a
     * per-session sheet for PDF, or, for any other value, a filled report of marks filtered by
     * present or absent percentage.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public byte[] generateStudentCourseAttendanceReport(ExportDocumentData exportDocumentData) {
        Long courseId = null, courseVariantId = null, sectionId = null, componentId = null, facultyId = null;
        Date startDate = null, endDate = null;
        Integer minAbsentPercentage = null,  minPresentPercentage = null;
        Long academyLocationId = null;
        String exportType = "BLANK";
        Boolean activeStatus = null;
        Long attendanceGroupId = null;
        Map<String, Object> paramsMap = exportDocumentData.getReportParams();

        // Id parameters must arrive as Integer and are widened to Long; a Long or String value in
        // the map would throw ClassCastException. The percentage thresholds, by contrast, must
        // arrive as strings.
        if (paramsMap != null) {
            if(paramsMap.get("courseId") != null) {
                courseId = Long.valueOf((long) ((Integer) paramsMap.get("courseId")));
            }
            if(paramsMap.get("courseVariantId") != null) {
                courseVariantId = Long.valueOf((long) ((Integer) paramsMap.get("courseVariantId")));
            }
            if(paramsMap.get("activeStatus") != null) {
                activeStatus = (Boolean) paramsMap.get("activeStatus");
            }
            if(paramsMap.get("startDate") != null){
                startDate =  DateUtil.parseDate((String) paramsMap.get("startDate"));
            }
            if(paramsMap.get("endDate") != null){
                endDate =  DateUtil.parseDate((String) paramsMap.get("endDate"));
            }
            if(paramsMap.get("exportType") != null && !((String) paramsMap.get("exportType")).isEmpty()){
                exportType = (String) paramsMap.get("exportType");
            }
            if(paramsMap.get("facultyId") != null) {
                facultyId = Long.valueOf((long) ((Integer) paramsMap.get("facultyId")));
            }
            if(paramsMap.get("minAbsentPercentage") != null) {
                minAbsentPercentage = Integer.parseInt((String) paramsMap.get("minAbsentPercentage"));
            }
            if(paramsMap.get("minPresentPercentage") != null) {
                minPresentPercentage = Integer.parseInt((String) paramsMap.get("minPresentPercentage"));
            }
            // Without an explicit academy location the logged-in user's location is used. With a
            // null parameter map the location stays null.
            if(paramsMap.get("academyLocationId") != null) {
                academyLocationId = Long.valueOf((long) ((Integer) paramsMap.get("academyLocationId")));
            } else {
                academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            }
            if(paramsMap.get("attendanceGroupId") != null) {
                attendanceGroupId = Long.valueOf((long) ((Integer) paramsMap.get("attendanceGroupId")));
            }

        }

        List<StudentAttendanceExportModel> returnList;
        // BLANK, which is also the default, and ATTENDANCE_REGISTER_REPORT_EXCEL build the blank
        // register. sectionId and componentId are never read from the parameters and reach every
        // builder as null.
        if(exportType.equalsIgnoreCase("BLANK") || exportType.equalsIgnoreCase("ATTENDANCE_REGISTER_REPORT_EXCEL")){

            returnList = generateBlankSheet(courseId, sectionId, componentId, startDate, endDate, courseVariantId);

        } else if(exportType.equalsIgnoreCase("ATTENDANCE_REGISTER_REPORT_PDF")){

            returnList = generateBlankSheetPdf(courseId, sectionId, componentId, startDate, endDate, courseVariantId);

        } else {

            returnList = generateFilledReport(courseId, sectionId, componentId, startDate, endDate, facultyId, academyLocationId, attendanceGroupId, courseVariantId, activeStatus);
            // Only the filled report is filtered by percentage; the blank sheets carry no marks to
            // filter.
            returnList = filterByMinimumAbsentAndPersentPercentage(returnList, minPresentPercentage, minAbsentPercentage);

        }

        exportDocumentData.setReportTitle("Attendance Register Report");
        exportDocumentData.setAcademyLocationId(academyLocationId);
        // The PDF generator takes sub-reports, so the rows are wrapped in a single SubReport and
        // rendered with the application's resource path. Every other type goes to the XLSX
        // generator.
        if(exportType.equalsIgnoreCase("ATTENDANCE_REGISTER_REPORT_PDF")){

            List<SubReport> listForCommonReport = new ArrayList<>();
            SubReport subReport = new SubReport();
            subReport.setReportList(returnList);
            listForCommonReport.add(subReport);
            return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
        } else {
            return reportTemplateService.generateXcelXLSXReport(exportDocumentData, returnList, null);
        }
    }

    /**
     * Keeps rows whose percentage reaches the threshold. A positive present threshold wins, and
     * the absent threshold is used only when no positive present threshold is given; with neither,
     * the input list itself is returned. Percentages are truncated before comparing, so 74.99
     * fails a minimum of 75.
     */
    private List<StudentAttendanceExportModel> filterByMinimumAbsentAndPersentPercentage(
            List<StudentAttendanceExportModel> summary, Integer minPresentPercentage, Integer minAbsentPercentage) {
        List<StudentAttendanceExportModel> finalSummary = new ArrayList<>();

        Integer percentage = 0;
        if (summary.size() > 0 && minPresentPercentage != null && minPresentPercentage > 0) {
            for (StudentAttendanceExportModel attendanceSummary : summary) {
                Double doublevalueOfPercentage = Double.parseDouble(attendanceSummary.getPresentPercentage());
                percentage = doublevalueOfPercentage.intValue();
                if (percentage >= minPresentPercentage) {
                    finalSummary.add(attendanceSummary);
                }
            }
        } else if (summary.size() > 0 && minAbsentPercentage != null && minAbsentPercentage > 0) {
            for (StudentAttendanceExportModel attendanceSummary : summary) {
                Double doublevalueOfPercentage = Double.parseDouble(attendanceSummary.getAbsentPercentage());
                percentage = doublevalueOfPercentage.intValue();
                if (percentage >= minAbsentPercentage) {
                    finalSummary.add(attendanceSummary);
                }
            }
        } else {
            finalSummary = summary;
        }
        return finalSummary;
    }

    /**
     * Builds one export row per student per marked session. Each row carries the student's totals
     * and percentages and the count of students present at that session.
     */
    private List<StudentAttendanceExportModel> generateFilledReport(Long courseId, Long sectionId, Long componentId, Date startDate,
                                                                    Date endDate, Long facultyId, Long academyLocationId, Long attendanceGroupId, Long courseVariantId, Boolean activeStatus) {

        List<Long> courseVariantIds = new ArrayList<>();
        // A null variant leaves the list empty for the query.
        if(courseVariantId != null)
            courseVariantIds.add(courseVariantId);
        List<StudentAttendanceExportModel> returnList = new ArrayList<>();
        List<StudentAttendanceCourseModel> attendanceDetails = this.studentCourseAttendanceDetailDAO.getCourseAttendanceReportForExport(courseId, componentId, sectionId, courseVariantIds, startDate, endDate, facultyId, academyLocationId, attendanceGroupId, activeStatus);
        Map<String, StudentAttendanceExportModel> subModelMap = new HashMap<>();
        StudentAttendanceExportModel subModel = null;
        Set<String> faculties = new HashSet<>();
        String faculty = "";
        // First pass: totals the marks per admission code. Marking type id 1 counts as present, 2
        // as absent, and any other id as leave. A leave whose marking status is PRESENT also adds
        // to the grand present count used for the percentage.
        for(StudentAttendanceCourseModel model : attendanceDetails) {
            if(subModelMap.get(model.getAdmissionCode()) != null) {
                subModel = subModelMap.get(model.getAdmissionCode());
            } else {
                subModel = new StudentAttendanceExportModel();
                // Counts are stored as strings starting at 0 and re-parsed on every increment.
                subModel.setTotalPresents("0");
                subModel.setTotalAbsents("0");
                subModel.setTotalLeaves("0");
                subModel.setGrandTotalPresents("0");
                subModelMap.put(model.getAdmissionCode(), subModel);
            }

            if(model.getAttendanceMarkingTypeId().equals(1L)){
                int count = Integer.parseInt(subModel.getTotalPresents());
                int preCount = Integer.parseInt(subModel.getGrandTotalPresents());
                subModel.setTotalPresents(String.valueOf(count+1));
                subModel.setGrandTotalPresents(String.valueOf(preCount+1));
            } else if(model.getAttendanceMarkingTypeId().equals(2L)){
                int count = Integer.parseInt(subModel.getTotalAbsents());
                subModel.setTotalAbsents(String.valueOf(count+1));
            } else {
                int count = Integer.parseInt(subModel.getTotalLeaves());
                subModel.setTotalLeaves(String.valueOf(count+1));
                if(AttendanceStatus.PRESENT.equals(model.getMarkingTypeStatus())) {
                    int preCount = Integer.parseInt(subModel.getGrandTotalPresents());
                    subModel.setGrandTotalPresents(String.valueOf(preCount+1));
                }
            }
            // Faculty names from all rows are collected once and joined with a comma, so every row
            // shows every faculty of the report.
            faculties.add(model.getFacultyName());
        }
        faculty = StringUtils.join(faculties,", ");
        // A map entry exists only after one of its counters went up, so the total is at least one
        // and the divisions never divide by zero. Percentages are floored to two decimals: 8
        // present-like marks of 10 give 80.0, and 1 absent of 3 gives 33.33.
        for (Map.Entry<String, StudentAttendanceExportModel> entry : subModelMap.entrySet()) {
            StudentAttendanceExportModel model = entry.getValue();
            Integer totalAttendances = Integer.valueOf(model.getTotalAbsents()) + Integer.valueOf(model.getTotalPresents()) + Integer.valueOf(model.getTotalLeaves());
            float presentper = (float) (Integer.valueOf(model.getGrandTotalPresents()) * 100.0 / totalAttendances);
            model.setPresentPercentage(String.valueOf( Math.floor(presentper * 100) / 100));
            float absentper = (float) (Integer.valueOf(model.getTotalAbsents()) * 100.0 / totalAttendances);
            model.setAbsentPercentage(String.valueOf( Math.floor(absentper * 100) / 100));

        }
        List<StudentAttendanceCourseModel> tempList = new ArrayList<>();
        tempList.addAll(attendanceDetails);
        // number of students present per session, keyed by date and time slot
        Map<String, Integer> granTotalMap = new HashMap<>();
        for(StudentAttendanceCourseModel model :tempList) {
            // The key joins the date as formatted by DateUtil.formatDateToDDMMYYYY with the
            // default string forms of the from and to times. Rows of one session share a key only
            // when their times match to the second. Every session gets an entry starting at zero,
            // even when nobody was present.
            String dateTime = DateUtil.formatDateToDDMMYYYY(model.getDateOfAttendance() )+ model.getFromTime() + model.getToTime();
            if(granTotalMap.get(dateTime) == null ){
                granTotalMap.put(dateTime,0);
            }
            if(AttendanceStatus.PRESENT.equals(model.getMarkingTypeStatus())) {
                Integer count = granTotalMap.get(dateTime);
                granTotalMap.put(dateTime, ++count);
            }
        }

        // The serial number goes up each time the admission code differs from the one tracked. One
        // student therefore keeps one number as long as the query returns that student's rows
        // together.
        Integer sNo = 1;
        String tempAdmissionCode = null;
        for(StudentAttendanceCourseModel sacm : attendanceDetails) {
            if(tempAdmissionCode != null
                    && !tempAdmissionCode.equals(sacm.getAdmissionCode())) {
                sNo++;
                tempAdmissionCode = sacm.getAdmissionCode();
            }
            StudentAttendanceExportModel exortModel = new StudentAttendanceExportModel();
            exortModel.setFacultyName(faculty);
            exortModel.setSubjectCode(sacm.getCourseName());
            exortModel.setCourseVariant(sacm.getCourseVariantName());
            exortModel.setSectionCode(sacm.getSectionCode());
            exortModel.setSrNo(sNo);
            exortModel.setAdmissionCode(sacm.getAdmissionCode());
            exortModel.setStudentCode(sacm.getStudentCode());
            exortModel.setStudentName(sacm.getStudentName());
            exortModel.setAttendanceDate(sacm.getDateOfAttendance());
            exortModel.setStartDate(startDate);
            exortModel.setEndDate(endDate);
            String time = OrgDateTimeUtils.getFormattedTime(sacm.getFromTime()) + "-" +
                    OrgDateTimeUtils.getFormattedTime(sacm.getToTime()) + "";
            exortModel.setAttendanceTime(time);

            String status = sacm.getAttendanceStatus();
            exortModel.setAttendanceStatus(status);
            exortModel.setProgramName(sacm.getProgramName());
            exortModel.setBatchName(sacm.getBatchName());
            exortModel.setPeriodName(sacm.getPeriodName());
            // Per-student totals and percentages come from the first pass. The grand total present
            // field instead receives the session-wide present count from the map, not the
            // student's own.
            if(subModelMap.get(sacm.getAdmissionCode()) != null) {
                StudentAttendanceExportModel sub = subModelMap.get(sacm.getAdmissionCode());
                exortModel.setTotalPresents(sub.getTotalPresents());
                exortModel.setTotalAbsents(sub.getTotalAbsents());
                exortModel.setTotalLeaves(sub.getTotalLeaves());
                exortModel.setPresentPercentage(sub.getPresentPercentage());
                exortModel.setAbsentPercentage(sub.getAbsentPercentage());
            }
            String dateTime = DateUtil.formatDateToDDMMYYYY(sacm.getDateOfAttendance()) + sacm.getFromTime() + sacm.getToTime();
            if(granTotalMap.get(dateTime) != null) {
                exortModel.setGrandTotalPresents(String.valueOf(granTotalMap.get(dateTime)));
            }
            // The tracked code is set from the first row only; later changes are picked up at the
            // top of the loop.
            if(tempAdmissionCode == null){
                tempAdmissionCode = sacm.getAdmissionCode();
            }
            returnList.add(exortModel);

        }
        return returnList;
    }

    /**
     * Builds an empty register: one row per planned session and student from the coverage plan,
     * then a copy of each row for every day from startDate through endDate. Both dates must be
     * set.
     */
    private List<StudentAttendanceExportModel> generateBlankSheet(Long courseId, Long sectionId, Long componentId, Date startDate, Date endDate, Long courseVariantId) {

        StudentAttendanceExportModel exportModel = null;
        List<StudentAttendanceExportModel> returnList = new ArrayList<>();
        List<StudentAttendanceExportModel> studentList = new ArrayList<>();
        Integer sNo = 1;
        String facultyName = "";
        String courseCode = "";
        String courseVariantCode = "";
        String sectionCode = "";
        Set<String> faculties = new HashSet<>();
        List<Map> courseCoveragePlan = this.courseCoveragePlanDAO.getCourseWiseSession(courseVariantId, startDate, endDate);
        List<Map> facultyDetails = programBatchCourseFacultyDAO.findFaculties(courseId, componentId, sectionId, courseVariantId);
        // Faculty names are collected from every row, while the course, variant and section codes
        // keep the values of the last row.
        for(Map faculty : facultyDetails) {
            faculties.add((String) faculty.get("facultyName"));
            courseCode =  (String) faculty.get("courseCode");
            courseVariantCode = (String) faculty.get("courseVariantCode");
            sectionCode = (String) faculty.get("sectionCode");
        }
        facultyName = StringUtils.join(faculties,", ");
        StudentAttendanceExportModel std = null;
        String  lastCode  = "";
        String currentCode = "";
        boolean once = true;
        // Serial numbers: the first row sets both codes; each later row compares its admission
        // code with the previous row's and steps the number on every change. Example: codes A, A,
        // B, A give 1, 1, 2, 3.
        for(Map ccp : courseCoveragePlan) {
            std = new StudentAttendanceExportModel();
            if(sNo == 1 && once){
                lastCode = (String) ccp.get("admissionCode");
                currentCode =(String) ccp.get("admissionCode");
                once = false;
            }else {
                lastCode = currentCode;
                  currentCode = (String) ccp.get("admissionCode");
            }
            if(lastCode.equals(currentCode)) {
                std.setSrNo(sNo);
            } else {
                 sNo++;
            std.setSrNo(sNo);
            }
            std.setFacultyName(facultyName);
            std.setSubjectCode(courseCode);
            std.setCourseVariant(courseVariantCode);
            std.setSectionCode(sectionCode);
            std.setSrNo(sNo);
            std.setAdmissionCode((String) ccp.get("admissionCode"));
            std.setStudentCode((String) ccp.get("studentCode"));
            std.setStudentName((String) ccp.get("studentPrintName"));
            std.setStartDate(startDate);
            std.setEndDate(endDate);
            std.setSlotFrom((Date) ccp.get("slotFrom"));
            std.setSlotTo((Date) ccp.get("slotTo"));
            std.setSessionDate((Date) ccp.get("sessionDate"));
            // The slot is shown as two 12-hour times with AM/PM markers, such as 09:00 AM - 10:00
            // AM.
            std.setSessionSlot(
                    new SimpleDateFormat("hh:mm a").format((Date) ccp.get("slotFrom"))
                            + " - "
                            + new SimpleDateFormat("hh:mm a").format((Date) ccp.get("slotTo")));
            std.setProgramName((String) ccp.get("programName"));
            std.setBatchName((String) ccp.get("batchName"));
            std.setPeriodName((String) ccp.get("periodName"));
            studentList.add(std);
        }
        for(StudentAttendanceExportModel student : studentList) {
            // compareTo(endDate) < 1 keeps the loop running while the day is on or before endDate,
            // and DateUtils.addDays returns a new Date at each step. Example: a three-day range
            // yields three rows for each session row.
            for (Date fromDate = startDate; fromDate.compareTo(endDate) < 1; fromDate = DateUtils.addDays(fromDate, 1)) {
                exportModel = DAOUtil.getCopyOfInstance(student);
                exportModel.setAttendanceDate(fromDate);
                returnList.add(exportModel);
            }
        }
        return returnList;
    }

	/**
	 * PDF form of the blank register. Session rows come from the PDF variant of the coverage
	 * query, and each row is emitted once with its own session date instead of once per day in the
	 * range.
	 */
	private List<StudentAttendanceExportModel> generateBlankSheetPdf(Long courseId, Long sectionId, Long componentId, Date startDate, Date endDate, Long courseVariantId) {

		StudentAttendanceExportModel exportModel = null;
		List<StudentAttendanceExportModel> returnList = new ArrayList<StudentAttendanceExportModel>();
		List<StudentAttendanceExportModel> studentList = new ArrayList<StudentAttendanceExportModel>();
		Integer sNo = 1;
		String facultyName = "";
		String courseCode = "";
		String courseVariantCode = "";
		String sectionCode = "";

		Set<String> faculties = new HashSet<String>();

		List<Map> courseCoveragePlan = courseCoveragePlanDAO.getCourseWiseSessionForPdf(courseVariantId, startDate, endDate);

		List<Map> facultyDetails = programBatchCourseFacultyDAO.findFaculties(courseId, componentId, sectionId, courseVariantId);

		for (Map faculty : facultyDetails) {
			faculties.add((String) faculty.get("facultyName"));
			courseCode = (String) faculty.get("courseCode");
			courseVariantCode = (String) faculty.get("courseVariantCode");
			sectionCode = (String) faculty.get("sectionCode");
		}
		facultyName = StringUtils.join(faculties, ", ");
		
		StudentAttendanceExportModel std = null;
		String lastCode = "";
		String currentCode = "";
		boolean once = true;

		for (Map ccp : courseCoveragePlan) {
			std = new StudentAttendanceExportModel();

			if (sNo == 1 && once) {
				lastCode = (String) ccp.get("admissionCode");
				currentCode = (String) ccp.get("admissionCode");
				once = false;
			} else {
				lastCode = currentCode;
				currentCode = (String) ccp.get("admissionCode");
			}

			if (lastCode.equals(currentCode)) {
				std.setSrNo(sNo);
			} else {
				sNo = sNo + 1;
				std.setSrNo(sNo);
			}

			std.setFacultyName(facultyName);

			std.setSubjectCode(courseCode);

			std.setCourseVariant(courseVariantCode);

			std.setSectionCode(sectionCode);

			std.setSrNo(sNo);
			std.setAdmissionCode((String) ccp.get("admissionCode"));
			std.setStudentCode((String) ccp.get("studentCode"));
			std.setStudentName((String) ccp.get("studentPrintName"));

			std.setStartDate(startDate);

			std.setEndDate(endDate);

			
			std.setSlotFrom((Date) ccp.get("slotFrom"));
			std.setSlotTo((Date) ccp.get("slotTo"));
			std.setSessionDate((Date) ccp.get("sessionDate"));
			std.setSessionSlot(new SimpleDateFormat("hh:mm a").format(std.getSlotFrom()) + " - " + new SimpleDateFormat("hh:mm a").format(std.getSlotTo()));
			std.setProgramName((String) ccp.get("programName"));
			std.setBatchName((String) ccp.get("batchName"));
			std.setPeriodName((String) ccp.get("periodName"));
			
			
			studentList.add(std);
		}

		// Each row is passed through DAOUtil.getCopyOfInstance and given its session date as the
		// attendance date.
		for (StudentAttendanceExportModel student : studentList) {
			exportModel = DAOUtil.getCopyOfInstance(student);
			exportModel.setAttendanceDate(student.getSessionDate());
			returnList.add(exportModel);
		}
		return returnList;
	}

	/**
	 * Per-course counts and percentages of present, absent and leave marks for one admission,
	 * limited to the courses enrolled in the student's current period.
	 */
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<PendingAttendanceModel> getStudentCourseAttendanceBarChart(Long admissionId) 
	{		
		List<PendingAttendanceModel> attendanceRecord=new ArrayList<>();
		Map<Long,PendingAttendanceModel> courseMap=new HashMap<Long,PendingAttendanceModel>();
		List<Long> courseIds=new ArrayList<>();
		List<StudentCourseEnrollment> enrollCourse = new ArrayList<>(0);
		
		// Without a current period the enrollment list stays empty and an empty result is
		// returned.
		NameValueModel periodModel=programBatchStudentDAO.findCurrentPeriodByAdmissionId(admissionId);
		if(periodModel!=null) {
			enrollCourse = studentCourseEnrollmentDAO.findAllEnrollmentByPeriod(periodModel.getId(),admissionId, Boolean.TRUE);
		}
		
		// Course ids are taken through each enrollment's variant, so two variants of one course
		// add the same id twice.
		for(StudentCourseEnrollment courseList:enrollCourse) 
		{
			courseIds.add(courseList.getCourseVariant().getCourse().getId());
		}
		
		if(courseIds!=null && !courseIds.isEmpty()) 
		{
			List<PendingAttendanceModel> studentCourseAttendance = studentCourseAttendanceDetailDAO.findAttendanceDetailByAdmissionId(courseIds,admissionId);
				for(PendingAttendanceModel model:studentCourseAttendance) 
				{
					// Rows are grouped by course id. Marking type id 1 counts as present, 2 as
					// absent, any other id as leave, and each row adds one session.
					PendingAttendanceModel attendanceModel=courseMap.get(model.getCourseId());
					if(attendanceModel==null) 
					{
						PendingAttendanceModel attendance=new PendingAttendanceModel();
						
						attendance.setCourseId(model.getCourseId());
						attendance.setCourseName(model.getCourseName());
						attendance.setDate(model.getDate());
						attendance.setTotalAbsents(0l);
						attendance.setTotalLeaves(0l);
						attendance.setTotalPresents(0l);
						attendance.setTotalSession(1l);
						if(model.getAttendanceMarkingType().getId().equals(1l)) 
						{
							attendance.setTotalPresents(1l);
						}else if(model.getAttendanceMarkingType().getId().equals(2l)) 
						{
							attendance.setTotalAbsents(1l);
						}else {
							attendance.setTotalLeaves(1l);
						}
						courseMap.put(model.getCourseId(),attendance);
						
					}else {
						
						
						if(model.getAttendanceMarkingType().getId().equals(1l)) 
						{
							attendanceModel.setTotalPresents(attendanceModel.getTotalPresents()+1l);
						}else if(model.getAttendanceMarkingType().getId().equals(2l)) 
						{
							attendanceModel.setTotalAbsents(attendanceModel.getTotalAbsents()+1l);
						}else {
							attendanceModel.setTotalLeaves(attendanceModel.getTotalLeaves()+1l);
						}
						attendanceModel.setTotalSession(attendanceModel.getTotalSession()+1l);
						
						
					}
				}
				// Results come out in HashMap order, not in course order.
				for(Map.Entry<Long, PendingAttendanceModel> entry:courseMap.entrySet())
				{
					PendingAttendanceModel model=entry.getValue();
					// Each share is taken over the course's sessions and rounded half up to two
					// decimals via Math.round; for example, 7 presents in 9 sessions give 77.78.
					// The detour through a string and Double.parseDouble leaves the value
					// unchanged.
					Double presentpercentage=Double.parseDouble((model.getTotalPresents()*100.0/model.getTotalSession()+""));
					Double absentpercentage=Double.parseDouble((model.getTotalAbsents()*100.0/model.getTotalSession()+""));
					Double leavePercentage=Double.parseDouble((model.getTotalLeaves()*100.0/model.getTotalSession()+""));
					model.setPresentPercentage((double)Math.round(presentpercentage*100)/100);
					model.setAbsentPercentage((double)Math.round(absentpercentage*100)/100);
					model.setLeavePercentage((double)Math.round(leavePercentage*100)/100);
					attendanceRecord.add(model);
				}
		}
		return attendanceRecord;
	
	}

	/**
	 * Returns the DAO's attendance rows, without grouping, for the courses of the enrollments
	 * findAllEnrollments returns with no further filters. With no enrollments an empty list is
	 * returned without querying.
	 */
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<PendingAttendanceModel> getStudentCourseAttendanceSummaryPieChart(Long admissionId)
	{
		List<Long> courseIds=new ArrayList<>();
		List<StudentCourseEnrollment> enrollCourse = studentCourseEnrollmentDAO.findAllEnrollments(admissionId,null,null);
		
		for(StudentCourseEnrollment courseList:enrollCourse) 
		{
			courseIds.add(courseList.getCourseVariant().getCourse().getId());
		}
		
		if(courseIds.size()>0) 
		{
			return   studentCourseAttendanceDetailDAO.findAttendanceDetailByAdmissionId(courseIds,admissionId);
		}
		return new ArrayList<>();
	}

	/**
	 * Loads one attendance session and turns it into the edit form: session identity, program
	 * path, time text, topic names, and one entry per student sorted by the location's setting.
	 */
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public EditAttendanceModel getAttendance(Long attendanceId) 
	{
		SimpleDateFormat formatDate = new SimpleDateFormat("hh:mm a");
		// The session must exist; a null result fails on the first getter below.
		StudentCourseAttendance attendance= studentCourseAttendanceDAO.findByAttendanceId(attendanceId);
		EditAttendanceModel editAttendanceModel=new EditAttendanceModel();
		List<StudentAttendanceModel> students=new ArrayList<>();
		StudentAttendanceModel studentAttendanceModel = null;
		
		editAttendanceModel.setAcademyLocationId(attendance.getAcademyLocation().getId());
		editAttendanceModel.setAttendanceId(attendanceId);
		editAttendanceModel.setCourseId(attendance.getCourse().getId());
		// The course name is read through the variant's course, while the course id comes from the
		// attendance's own course.
		editAttendanceModel.setCourseName(attendance.getCourseVariant().getCourse().getCourseCodeName());
		if (attendance.getCourseComponent()!=null) {
			editAttendanceModel.setComponentId(attendance.getCourseComponent().getId());
			editAttendanceModel.setComponentDes(attendance.getCourseComponent().getComponentDesc());
			
			if (attendance.getCourseComponent().getComponentType() != null) {
				editAttendanceModel.setComponentName(attendance.getCourseComponent().getComponentType().getComponentType());
			}
		}
		
		// Program, batch and period are filled only for courses whose section assignment type is
		// ProgramBatchSection, and they are reached through the section's period.
		if(attendance.getCourse().getAssignSectionType().equals("ProgramBatchSection")) {
			ProgramBatchPeriodConfiguration period = attendance.getSection().getPeriod();
			editAttendanceModel.setProgramId(period.getBatch().getProgram().getId());
			editAttendanceModel.setProgramName(period.getBatch().getProgram().getProgramNameToBePrint());
			editAttendanceModel.setBatchId(period.getBatch().getId());
			editAttendanceModel.setBatchName(period.getBatch().getBatchName());
			editAttendanceModel.setPeriodId(period.getId());
			editAttendanceModel.setPeriodName(period.getPrintName());
		}
		
		editAttendanceModel.setCourseVariantCode(attendance.getCourseVariant().getCourseVariantCode());
		editAttendanceModel.setCourseVariantId(attendance.getCourseVariant().getId());
		editAttendanceModel.setSectionId(attendance.getSection().getId());
		editAttendanceModel.setSectionName(attendance.getSection().getSectionCode());
		editAttendanceModel.setDateOfAttendance(attendance.getDateOfAttendance());
		editAttendanceModel.setFacultyId(attendance.getFaculty().getId());
		editAttendanceModel.setFacultyName(attendance.getFaculty().getPrintName());
		String formattedToTime = formatDate.format(attendance.getToTime());
		String formattedFromTime = formatDate.format(attendance.getFromTime());
		editAttendanceModel.setFromTime(attendance.getFromTime());
		editAttendanceModel.setToTime(attendance.getToTime());
		// The session time text is the from and to times in 12-hour form joined by a dash, for
		// example 09:00 AM-10:00 AM.
		editAttendanceModel.setSessionTime(formattedFromTime+"-"+formattedToTime);
		Set<StudentCourseAttendanceTopic> attendanceTopics=attendance.getStudentCourseAttendanceTopics();
		if(attendanceTopics !=null && attendanceTopics.size()>0) 
		{
			// Topic names are joined with a spaced comma in the set's iteration order; topics
			// without a course topic are skipped.
			for(StudentCourseAttendanceTopic topicDetail:attendanceTopics) 
			{
				if(topicDetail.getCourseTopic()!=null)
				{
					if(editAttendanceModel.getTopicName()!=null && editAttendanceModel.getTopicName()!="")
					{
					editAttendanceModel.setTopicName(editAttendanceModel.getTopicName()+" , "+topicDetail.getCourseTopic().getTopicName());
					}else 
					{
						editAttendanceModel.setTopicName(topicDetail.getCourseTopic().getTopicName());
					}
				}
			}
		}
		Set<StudentCourseAttendanceDetail> attendances=attendance.getStudentCourseAttendanceDetails();
		if(attendances!=null && attendances.size()>0) 
		{
			for(StudentCourseAttendanceDetail attendanceDetail:attendances) 
			{
				studentAttendanceModel=new StudentAttendanceModel();
				studentAttendanceModel.setAttendanceDetailId(attendanceDetail.getId());
				studentAttendanceModel.setStudentCode(attendanceDetail.getAdmission().getStudent().getCode());
				studentAttendanceModel.setAdmissionId(attendanceDetail.getAdmission().getId());
				studentAttendanceModel.setAdmissionCode(attendanceDetail.getAdmission().getCode());
				
				studentAttendanceModel.setStudentName(attendanceDetail.getAdmission().getStudent().getPrintName());
				studentAttendanceModel.setFirstName(attendanceDetail.getAdmission().getStudent().getFirstName());
				studentAttendanceModel.setMiddleName(attendanceDetail.getAdmission().getStudent().getMiddleName());
				studentAttendanceModel.setLastName(attendanceDetail.getAdmission().getStudent().getLastName());
				
				studentAttendanceModel.setComment(attendanceDetail.getAttendanceComment());
				studentAttendanceModel.setAttendanceMarkingType(attendanceDetail.getAttendanceMarkingType().getId());
				studentAttendanceModel.setAttendanceMarkStatus(attendanceDetail.getAttendanceMarkingType().getAttendanceStatus().getCodeName());
				// Marking type id 1 sets the present flag and 2 sets the absent flag; any other
				// type fills attendanceStatus with the marking type's value instead.
				if(attendanceDetail.getAttendanceMarkingType().getId().equals(1l)) 
				{
					studentAttendanceModel.setPresent(true);
				}else if(attendanceDetail.getAttendanceMarkingType().getId().equals(2l))
				{
					studentAttendanceModel.setAbsent(true);;
				}else 
				{
					studentAttendanceModel.setAttendanceStatus(attendanceDetail.getAttendanceMarkingType().getValue());
				}
				students.add(studentAttendanceModel);
			}
			
		}
		// A COURSE_LEVEL setting must exist for the session's location. Its sortBy orders the
		// students, since the detail set has no order of its own.
		AttendanceAcademyLocationSetting setting = attendanceSettingDAO.findByAcademyLocationId(attendance.getAcademyLocation().getId(), AttendanceType.COURSE_LEVEL).get(0);
		MarkAttendanceSortBy sortBy = setting.getSortBy();
		CollectionUtil.sortStudentList(students, sortBy);
		editAttendanceModel.setStudents(students);
		return editAttendanceModel;
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getCourseLevelAttendanceStatusRecords(Long admissionId, Long sectionId, Long componentId, Long courseVariantId, String attendanceStatus,
			Date startDate, Date endDate, Long courseId, Long studentId) 
	{
		return studentCourseAttendanceDAO.getCourseLevelAttendanceStatusRecords(admissionId, sectionId, componentId, courseVariantId, attendanceStatus, startDate, endDate, courseId,
				studentId);
	}

	/**
	 * Moves each listed student's enrollment date in the variant and section to enrollmentDate and
	 * reconciles attendance. Returns the attendance ids and detail ids found for a later
	 * enrollment date under the keys SUCCESS and attendanceDetailIds. They are only collected
	 * here, not deleted.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map markStudentAttendance(Long sectionId, Long courseVariantId, Date enrollmentDate, List<Long> admissionIds, String attendanceStatus) {
		Date currentEnrollDate = null;
		AttendanceMarkingType attendanceMarkingType = null;
		// Any status other than PRESENT in some letter case, including null, marks absent.
		if("PRESENT".equalsIgnoreCase(attendanceStatus)) {
			attendanceMarkingType = attendanceMarkingTypeService.findById(1l);
		} else {
			//Mark Absent
			attendanceMarkingType = attendanceMarkingTypeService.findById(2l); 
		}
		Map<String,Set<Long>> resultMap=new HashMap<>();
		Set<Long> attendanceIds=new HashSet<>();
		List<StudentCourseEnrollment> cbsRecordList = new ArrayList<>();
		List<CourseCoveragePlan> courseCoveragePlanList = new ArrayList<>();
		List<StudentCourseAttendanceDetail> addStudentCourseAttendanceDetailList = new ArrayList<>();
		List<StudentCourseAttendanceDetail> detailsList = new ArrayList<>();
		Set<Long> attendanceDetailsIds=new HashSet<>();
		Long admissionId = null;
	
		for(Long studentAdmissionId : admissionIds) {
			admissionId = studentAdmissionId;
			// Each student must have an enrollment in this variant and section. Its old date is
			// kept for comparison, then replaced in memory and saved after the loop.
			StudentCourseEnrollment studentCBSRecords=studentCourseEnrollmentDAO.findByAdmissionVariantSection(admissionId,
					courseVariantId,sectionId,null);
			currentEnrollDate = studentCBSRecords.getEnrollmentDate();
			studentCBSRecords.setEnrollmentDate(enrollmentDate);
			cbsRecordList.add(studentCBSRecords);
			// When the new date is earlier, each session that getAttendanceAfterDate returns for
			// the span from the new to the old date gets a new detail for this student with the
			// chosen status. The student's ids from getAttendanceByAdmissionId are passed along to
			// that query.
			if(enrollmentDate.compareTo(currentEnrollDate)<0)
			{
				
				List<Long> attendanceIdList=studentCourseAttendanceDAO.getAttendanceByAdmissionId(courseVariantId,enrollmentDate,
				currentEnrollDate,admissionId);
				
				List<StudentCourseAttendance> attendanceRecords=studentCourseAttendanceDAO.getAttendanceAfterDate(courseVariantId,enrollmentDate,
				currentEnrollDate,attendanceIdList);
				
				// Add attendance detail given by CBS
				for(StudentCourseAttendance attendance:attendanceRecords)
				{
					StudentCourseAttendanceDetail studentCourseAttendanceDetail = new StudentCourseAttendanceDetail();
					Admission admission = new Admission();
					admission.setId(admissionId);
					studentCourseAttendanceDetail.setAdmission(admission);
					studentCourseAttendanceDetail.setAttendance(attendance);
					studentCourseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
					studentCourseAttendanceDetail.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
					addStudentCourseAttendanceDetailList.add(studentCourseAttendanceDetail);
				}
				
			}
			else if(enrollmentDate.compareTo(currentEnrollDate)>0) 
			{
				// When the new date is later, the sessions checkAttendanceBeforeDate returns for
				// the span are collected, along with this student's existing detail on each, so
				// the caller can act on them. An unchanged date only updates the enrollment.
				List<StudentCourseAttendance> attendanceRecords=studentCourseAttendanceDAO.checkAttendanceBeforeDate(courseVariantId,
						enrollmentDate,currentEnrollDate);
				for(StudentCourseAttendance attendance:attendanceRecords) 
				{
					attendanceIds.add(attendance.getId());
					if(attendance.getCourseCoveragePlan().size()>0) 
					{
						courseCoveragePlanList.addAll(attendance.getCourseCoveragePlan());
					}
					StudentCourseAttendanceDetail detailsRecord=studentCourseAttendanceDetailDAO.getExistingRecord(attendance.getId(),admissionId);
					if(detailsRecord!=null) 
					{
						attendanceDetailsIds.add(detailsRecord.getId());
					}
				}
			}
		}
		// Details are created one by one. Any failure is rethrown as an application error with the
		// ERROR_OCCURED key.
		if(addStudentCourseAttendanceDetailList.size() > 0) {
			try {
				for(StudentCourseAttendanceDetail details :addStudentCourseAttendanceDetailList)
				{
					studentCourseAttendanceDetailDAO.create(details);
				}
			}catch(Exception e) {
				throw new AcademiaApplicationException("ERROR_OCCURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		// Enrollment dates are written only after all new details have been created.
		if(cbsRecordList.size()>0) {
			studentCourseEnrollmentDAO.updateAll(cbsRecordList);
		}
		resultMap.put("SUCCESS", attendanceIds);
		resultMap.put("attendanceDetailIds", attendanceDetailsIds);
		
		
		return resultMap;
	}


	/**
	 * Deletes each listed session that has no student details, removing its topics first. Sessions
	 * that still hold details are left alone, and the reply is SUCCESS either way. Each id must
	 * resolve to a session.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteSelectedAttendance(final Set<Long> attendancees) {
		for (Long attendance : attendancees) {
			StudentCourseAttendance studentAttendance = this.studentCourseAttendanceDAO.findByAttendanceId(attendance);
			Set<StudentCourseAttendanceTopic> attendanceTopics = studentAttendance.getStudentCourseAttendanceTopics();
			List<StudentCourseAttendanceTopic> topics = new ArrayList<StudentCourseAttendanceTopic>();
			topics.addAll(attendanceTopics);
			int detailCount = studentAttendance.getStudentCourseAttendanceDetails().size();
			if (detailCount == 0) {
				try {
					this.studentCourseAttendanceTopicDAO.deleteAllInstance(topics);
					this.studentCourseAttendanceDAO.delete(studentAttendance);
				} catch (final Exception e) {
					throw new AcademiaApplicationException("ERROR_OCCURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		return "SUCCESS";
	}

	/**
	 * Deletes every attendance detail of the given admissions in the given variants and adds the
	 * affected session ids to the caller's attendanceId set, which must be mutable. The sessions
	 * themselves stay.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deEnrollStudentOfCourseAttendance(final Set<Long> admissionIds, final Set<Long> courseVariantIds, final Set<Long> attendanceId) {
		List<StudentCourseAttendanceDetailModel> studentCourseAttendanceDetailModels = this.studentCourseAttendanceDAO.findAllForDetention(null, null, admissionIds, courseVariantIds, null);
		List<Long> detailId = new ArrayList<Long>();
		for (StudentCourseAttendanceDetailModel studentCourseAttendanceDetailModel : studentCourseAttendanceDetailModels) {
			detailId.add(studentCourseAttendanceDetailModel.getDetailId());
			attendanceId.add(studentCourseAttendanceDetailModel.getAttendanceId());

		}
		try {
			this.studentCourseAttendanceDetailDAO.deleteAll(detailId);
			return "SUCCESS";
		} catch (final Exception e) {
			throw new AcademiaApplicationException("ERROR_OCCURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	/**
	 * Public transactional entry to the same deletion deleteCourseLevelAttendance uses, including
	 * its dependence on the logged-in location's COURSE_LEVEL setting.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAll(final List<Long> attendanceIds) {
		this.deleteAllAttendanceRelevantData(attendanceIds);
	}

	/**
	 * Scheduled-job pass for course-level biometric attendance. For each location with
	 * course-level settings it builds absent-by-default sessions from the coverage rows between
	 * the last run and this one, and marks present the students whose punches fall in the window
	 * for the location's punch type. It then saves the sessions whose window has closed and flags
	 * those students' punch records as processed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void markAttendanceUsingBiometric(final Long timeValue, Date jobStartDate) {	
			List<StudentCourseAttendance> attendanceModels = null;
			// Declared once for the whole run, so the punch records of students from earlier
			// locations are flagged again with each later location's batch.
			Set<Long> academiaUserId = new HashSet<Long>();
			List<AttendanceAcademyLocationSetting> attendanceSetting = this.attendanceAcademyLocationSettingService.findSettingsForCourseLevelAttendance();
			for (AttendanceAcademyLocationSetting attendanceAcademyLocationSetting : attendanceSetting) {
				attendanceModels = new ArrayList<StudentCourseAttendance>();
				Date previousDate = null;
				Date jobDate = null;
				
				// Both bounds are cut to the day by a format-and-parse round trip. With no
				// previous run time the lower bound is null and only the job day is passed.
				if (timeValue != null) {
					previousDate = new Date(timeValue);
					previousDate = DateUtil.parseDate(DateUtil.formatDate(previousDate));
					jobDate = DateUtil.parseDate(DateUtil.formatDate(jobStartDate));
				} else {
					jobDate = DateUtil.parseDate(DateUtil.formatDate(jobStartDate));
				}

				// Each row pairs a session id with one admitted student and one biometric machine;
				// prepareAttendanceModel folds them into one session each.
				List<CourseVarientAdmissionModel> wsCourseVarientAdmissionModelList = this.courseCoveragePlanDAO.findCourseVarientandAdmissionId(attendanceAcademyLocationSetting.getAcademyLocation(), previousDate, jobDate, null, null);

				Map<Long, StudentCourseAttendance> courseAttendanceMap = new HashMap<>();
				Map<Long, Set<Long>> varaintAdmissionIds = new HashMap<>();
				Map<Long, Set<Long>> machineIdMap = new HashMap<>();
				Set<Long> biometricMachineIds = new HashSet<Long>();
				for (CourseVarientAdmissionModel wsCourseVarientAdmissionModel : wsCourseVarientAdmissionModelList) {
					this.prepareAttendanceModel(courseAttendanceMap, varaintAdmissionIds, machineIdMap, biometricMachineIds, wsCourseVarientAdmissionModel);
				}
				// When the location has no machine at all, nothing is marked or saved.
				if (!biometricMachineIds.isEmpty()) {
					for (Map.Entry<Long, StudentCourseAttendance> markAttendanceEntry : courseAttendanceMap.entrySet()) {
						Long sessionId = markAttendanceEntry.getKey();
						Set<Long> machineIds = machineIdMap.get(sessionId);
						StudentCourseAttendance courseAttendance = markAttendanceEntry.getValue();
						// PUNCH_IN and PUNCH_OUT read punches inside the window around the session
						// start or end respectively. The helpers queue a session for saving only
						// once its window has closed at jobStartDate, so a session still open is
						// neither saved nor marked in this run.
						if (attendanceAcademyLocationSetting.getPunchType().equals(PunchType.PUNCH_IN)) {
							List<Long> punchInStudent = this.getStudentPunchIn(attendanceAcademyLocationSetting, machineIds, courseAttendance, attendanceModels, jobStartDate);
							if (!punchInStudent.isEmpty()) {
								academiaUserId.addAll(punchInStudent);
								// Punch records carry student ids. findByAdmissionByStudenId turns
								// them into admission ids so they can be matched against the
								// session's details, which are then switched to PRESENT with
								// marking type id 1.
								List<Long> punchedAdmissionIds = this.admissionDAO.findByAdmissionByStudenId(punchInStudent);
								for (StudentCourseAttendanceDetail courseAttendanceDetail : courseAttendance.getStudentCourseAttendanceDetails()) {
									if (punchedAdmissionIds.contains(courseAttendanceDetail.getAdmission().getId())) {
										courseAttendanceDetail.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
										AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
										attendanceMarkingType.setId(1L);
										courseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
									}
								}
							}
						} else if (attendanceAcademyLocationSetting.getPunchType().equals(PunchType.PUNCH_OUT)) {
							List<Long> punchOutStudent = this.getStudentPunchOut(attendanceAcademyLocationSetting, machineIds, courseAttendance, attendanceModels, jobStartDate);
							if (!punchOutStudent.isEmpty()) {
								academiaUserId.addAll(punchOutStudent);
								List<Long> punchedAdmissionIds = this.admissionDAO.findByAdmissionByStudenId(punchOutStudent);
								for (StudentCourseAttendanceDetail courseAttendanceDetail : courseAttendance.getStudentCourseAttendanceDetails()) {
									if (punchedAdmissionIds.contains(courseAttendanceDetail.getAdmission().getId())) {
										courseAttendanceDetail.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
										AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
										attendanceMarkingType.setId(1L);
										courseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
									}
								}
							}

						} else if (attendanceAcademyLocationSetting.getPunchType().equals(PunchType.BOTH)) {
							// BOTH needs a punch in the start window and another in the end
							// window. The start window is built inline and checked against the
							// current clock rather than against jobStartDate.
							Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionStart();
							Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange() - attendanceAcademyLocationSetting.getBeforeSessionStart();

							// timeBefore and timeCheck come from the same getter. When it hands
							// back the stored Date, the setHours calls move both, and the session
							// date, to the start time, so the window runs from start minus
							// beforeSessionStart to start plus the rest of the allowance. Example:
							// start 09:00, beforeSessionStart 10 and range 30 give 08:50 to 09:20.
							Date timeBefore = courseAttendance.getDateOfAttendance();
							Date timeCheck = courseAttendance.getDateOfAttendance();
							timeBefore.setHours(courseAttendance.getFromTime().getHours());
							timeBefore.setMinutes(courseAttendance.getFromTime().getMinutes());
							timeBefore.setSeconds(courseAttendance.getFromTime().getSeconds());
							Date currentDate = new Date();
							timeBefore = org.apache.commons.lang3.time.DateUtils.addMinutes(timeBefore, -addBefore);
							Date timeAfter = org.apache.commons.lang3.time.DateUtils.addMinutes(timeCheck, addAfter);
							List<Long> punchInStudent = new ArrayList<>();
							if (currentDate.after(timeAfter) || currentDate.equals(timeAfter)) {
								punchInStudent = this.biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter, machineIds);
							}
							// The end-window helper also queues the session once its window has
							// closed; retainAll then keeps only the students found in both
							// windows.
							List<Long> punchOutStudent = this.getStudentPunchOut(attendanceAcademyLocationSetting, machineIds, courseAttendance, attendanceModels, jobStartDate);
							punchInStudent.retainAll(punchOutStudent);
							if (!punchInStudent.isEmpty()) {
								academiaUserId.addAll(punchInStudent);
								List<Long> punchedAdmissionIds = this.admissionDAO.findByAdmissionByStudenId(punchInStudent);
								for (StudentCourseAttendanceDetail courseAttendanceDetail : courseAttendance.getStudentCourseAttendanceDetails()) {
									if (punchedAdmissionIds.contains(courseAttendanceDetail.getAdmission().getId())) {
										courseAttendanceDetail.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
										AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
										attendanceMarkingType.setId(1L);
										courseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
									}
								}
							}
						}
					}
					// Queued sessions are saved through createStudentCourseAttendance with session
					// planning on and no ad hoc slot, so each one needs a matching planned
					// session; the reply is not checked. The punch records of all students seen
					// are then flagged as processed.
					if (!attendanceModels.isEmpty()) {
						this.createStudentCourseAttendance(attendanceModels, attendanceAcademyLocationSetting.isConcurrentAttendanceAllowed(), true, false, null, attendanceAcademyLocationSetting.getAcademyLocation().getId());
						List<BiometricPunchTimeDetail> biometricPunchTimeDetails = this.biometricPunchTimeDetailDAO.findByAcademiaUserIds(academiaUserId);
						for (BiometricPunchTimeDetail biometricPunchTimeDetail : biometricPunchTimeDetails) {
							biometricPunchTimeDetail.setIsProcessed(true);
						}
						this.biometricPunchTimeDetailDAO.updateAll(biometricPunchTimeDetails);
					}
				}
			}	
	}

	/**
	 * Reads punches from the session end minus beforeSessionEnd up to timeCheck plus
	 * punchAllowanceRange minus beforeSessionEnd. When timeCheck carries the end time, end 10:00,
	 * beforeSessionEnd 5 and range 20 give 09:55 to 10:15. Before the window has closed it returns
	 * an empty list and does not queue the session.
	 */
	private List<Long> getStudentPunchOut(final AttendanceAcademyLocationSetting attendanceAcademyLocationSetting, final Set<Long> machineIds, final StudentCourseAttendance courseAttendance, final List<StudentCourseAttendance> attendanceModels, final Date jobStartDate) {
		Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionEnd();
		Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange() - attendanceAcademyLocationSetting.getBeforeSessionEnd();

		// Both dates come from the same getter. If it returns the stored Date, setting the time on
		// timeBefore also sets it on timeCheck and on the session.
		Date timeBefore = courseAttendance.getDateOfAttendance();
		Date timeCheck = courseAttendance.getDateOfAttendance();
		timeBefore.setHours(courseAttendance.getToTime().getHours());
		timeBefore.setMinutes(courseAttendance.getToTime().getMinutes());
		timeBefore.setSeconds(courseAttendance.getToTime().getSeconds());
		timeBefore = org.apache.commons.lang3.time.DateUtils.addMinutes(timeBefore, -addBefore);

		Date timeAfter = org.apache.commons.lang3.time.DateUtils.addMinutes(timeCheck, addAfter);
		List<Long> punchOutStudent = new ArrayList<>();
		// Punches are read only once jobStartDate is at or after the window's end, that is after
		// the whole window has passed.
		if (jobStartDate.after(timeAfter) || jobStartDate.equals(timeAfter)) {

			punchOutStudent = this.biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter, machineIds);
			// Resets the session date to the start of its day, removing any time of day the window
			// math left on it, before the session is queued for saving.
			courseAttendance.setDateOfAttendance(DateUtil.parseDate(DateUtil.formatDate(courseAttendance.getDateOfAttendance())));
			attendanceModels.add(courseAttendance);
		}
		return punchOutStudent;
	}

	/**
	 * Start-of-session twin of getStudentPunchOut. The window runs from the start minus
	 * beforeSessionStart up to timeCheck plus punchAllowanceRange minus beforeSessionStart, and
	 * the same closing and queuing rules apply.
	 */
	private List<Long> getStudentPunchIn(final AttendanceAcademyLocationSetting attendanceAcademyLocationSetting, final Set<Long> machineIds, final StudentCourseAttendance courseAttendance, final List<StudentCourseAttendance> attendanceModels, final Date jobStartDate) {
		Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionStart();
		Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange() - attendanceAcademyLocationSetting.getBeforeSessionStart();

		Date timeBefore = courseAttendance.getDateOfAttendance();
		Date timeCheck = courseAttendance.getDateOfAttendance();
		timeBefore.setHours(courseAttendance.getFromTime().getHours());
		timeBefore.setMinutes(courseAttendance.getFromTime().getMinutes());
		timeBefore.setSeconds(courseAttendance.getFromTime().getSeconds());
		timeBefore = org.apache.commons.lang3.time.DateUtils.addMinutes(timeBefore, -addBefore);

		Date timeAfter = org.apache.commons.lang3.time.DateUtils.addMinutes(timeCheck, addAfter);
		List<Long> punchInStudent = new ArrayList<>();
		if (jobStartDate.after(timeAfter) || jobStartDate.equals(timeAfter)) {
			punchInStudent = this.biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter, machineIds);
			courseAttendance.setDateOfAttendance(DateUtil.parseDate(DateUtil.formatDate(courseAttendance.getDateOfAttendance())));
			attendanceModels.add(courseAttendance);
		}
		return punchInStudent;
	}

	// Groups the rows by session id: one attendance per session, with every admitted student first marked absent
	private void prepareAttendanceModel(final Map<Long, StudentCourseAttendance> courseAttendanceMap, final Map<Long, Set<Long>> varaintAdmissionIds, final Map<Long, Set<Long>> machineIdMap, final Set<Long> biometricMachineIds, final CourseVarientAdmissionModel wsCourseVarientAdmissionModel) {
		// The first row of a session id builds the session skeleton from id-only references; later
		// rows with that id only add a student or a machine.
		if (courseAttendanceMap.get(wsCourseVarientAdmissionModel.getId()) == null) {
			StudentCourseAttendance studentCourseAttendance = new StudentCourseAttendance();
			AcademyLocation acl = new AcademyLocation();
			acl.setId(wsCourseVarientAdmissionModel.getAcademyLocationId());
			studentCourseAttendance.setAcademyLocation(acl);
			// When the row carries a parent course, the session is recorded under the parent
			// course with the row's component; otherwise it is recorded under the row's own course
			// without a component.
			if (wsCourseVarientAdmissionModel.getParentCourseId() != null) {
				Course parentCourse = new Course();
				parentCourse.setId(wsCourseVarientAdmissionModel.getParentCourseId());
				studentCourseAttendance.setCourse(parentCourse);
				CourseComponent courseComponent = new CourseComponent();
				courseComponent.setId(wsCourseVarientAdmissionModel.getCoursecomponentId());
				studentCourseAttendance.setCourseComponent(courseComponent);
			} else {
				Course course = new Course();
				course.setId(wsCourseVarientAdmissionModel.getCourseId());
				studentCourseAttendance.setCourse(course);
			}
			CourseVariant cv = new CourseVariant();
			cv.setId(wsCourseVarientAdmissionModel.getCourseVariantId());
			studentCourseAttendance.setCourseVariant(cv);
			Section s = new Section();
			s.setId(wsCourseVarientAdmissionModel.getSectionId());
			studentCourseAttendance.setSection(s);

			Staff feculty = new Staff();
			feculty.setId(wsCourseVarientAdmissionModel.getFacultyId());
			studentCourseAttendance.setFaculty(feculty);
			// A fixed user id of 1 is recorded as marker and last updater, as no user is taken
			// from a security context here.
			User user = new User();
			user.setId(1L);
			studentCourseAttendance.setLastUpdatedBy(user);
			studentCourseAttendance.setAttendanceMarkedBy(user);
			studentCourseAttendance.setDateOfAttendance(wsCourseVarientAdmissionModel.getDateOfAttendance());
			studentCourseAttendance.setFromTime(wsCourseVarientAdmissionModel.getSlotFrom());
			studentCourseAttendance.setToTime(wsCourseVarientAdmissionModel.getSlotTo());

			// Every student starts ABSENT with marking type id 2, and the punch pass later
			// switches the ones it finds.
			StudentCourseAttendanceDetail studentCourseAttendanceDetail = new StudentCourseAttendanceDetail();
			studentCourseAttendanceDetail.setAttendance(studentCourseAttendance);
			Admission adm = new Admission();
			adm.setId(wsCourseVarientAdmissionModel.getAdmissionId());
			studentCourseAttendanceDetail.setAdmission(adm);
			studentCourseAttendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
			AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
			attendanceMarkingType.setId(2L);
			studentCourseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);

			studentCourseAttendance.getStudentCourseAttendanceDetails().add(studentCourseAttendanceDetail);

			Set<Long> admissionIds = new HashSet<>();
			Set<Long> machineIds = new HashSet<>();
			admissionIds.add(wsCourseVarientAdmissionModel.getAdmissionId());
			varaintAdmissionIds.put(wsCourseVarientAdmissionModel.getId(), admissionIds);
			courseAttendanceMap.put(wsCourseVarientAdmissionModel.getId(), studentCourseAttendance);
			machineIds.add(wsCourseVarientAdmissionModel.getMachineId());
			machineIdMap.put(wsCourseVarientAdmissionModel.getId(), machineIds);
			biometricMachineIds.add(wsCourseVarientAdmissionModel.getMachineId());
		} else {
			StudentCourseAttendance attendance = courseAttendanceMap.get(wsCourseVarientAdmissionModel.getId());
			Set<Long> admissionIds = varaintAdmissionIds.get(wsCourseVarientAdmissionModel.getId());
			Set<Long> machineIds = machineIdMap.get(wsCourseVarientAdmissionModel.getId());
			// A student seen again through another machine gets no second detail, because the
			// admission set is checked first.
			if (!admissionIds.contains(wsCourseVarientAdmissionModel.getAdmissionId())) {
				StudentCourseAttendanceDetail studentCourseAttendanceDetail = new StudentCourseAttendanceDetail();
				studentCourseAttendanceDetail.setAttendance(attendance);
				Admission adm = new Admission();
				adm.setId(wsCourseVarientAdmissionModel.getAdmissionId());
				studentCourseAttendanceDetail.setAdmission(adm);
				studentCourseAttendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
				AttendanceMarkingType attendanceMarkingType = new AttendanceMarkingType();
				attendanceMarkingType.setId(2L);
				studentCourseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
				attendance.getStudentCourseAttendanceDetails().add(studentCourseAttendanceDetail);
				admissionIds.add(wsCourseVarientAdmissionModel.getAdmissionId());
			}
			if (!machineIds.contains(wsCourseVarientAdmissionModel.getMachineId())) {
				machineIds.add(wsCourseVarientAdmissionModel.getMachineId());
			}

			// The location-wide machine set only tells the caller whether any machine exists.
			biometricMachineIds.add(wsCourseVarientAdmissionModel.getMachineId());
		}
	}


	/**
	 * Builds the course-wise export rows. Summary rows from the DAO are grouped per admission and
	 * course variant and keyed by marking type, then getListWithPercentageCompution turns them
	 * into per-variant and consolidated rows with percentages.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseWiseAttendanceModel> getExportDataCourseWiseAttendanceReport(Long programId, Long batchId,
			Long periodId, List<Long> courseId, Long sectionId, List<Long> academyLocationIds, Date startDate,
			Date endDate, Long academicTermId, Long studentId, Long courseVariantId, Boolean activeStatus) {

		List<Long> courseVariantIds = new ArrayList<>();
		// A given variant id replaces the filter lookup.
		if (courseVariantId == null) {
			courseVariantIds = programBatchCourseParamDAO.findAllCourseVariantsByFilters(programId, batchId, periodId,
					courseId, sectionId, academyLocationIds, null, null, academicTermId);
		} else {
			courseVariantIds.add(courseVariantId);
		}
		List<CourseWiseAttendanceModel> toReturnList = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		if (periodId != null)
			periodIds.add(periodId);
		if (courseVariantIds.size() > 0) {
			List<CourseWiseAttendanceModel> scaList = studentCourseAttendanceDetailDAO
					.getCourseWiseStudentAttendanceSummary(academicTermId, courseId, courseVariantIds, startDate,
							endDate, studentId, "COURSE_LEVEL", programId, batchId, periodIds, academyLocationIds,
							activeStatus);

			if (scaList != null && !scaList.isEmpty()) {
				// Sorts by trimmed variant code, ignoring case; when either code is null the pair
				// counts as equal. The sort is stable, so rows with equal codes keep the DAO's
				// order, which the linked maps below preserve.
				Collections.sort(scaList, (model1, model2) -> {
					if (model1.getCourseVariantCode() != null && model2.getCourseVariantCode() != null)
						return model1.getCourseVariantCode().trim()
						.compareToIgnoreCase(model2.getCourseVariantCode().trim());

					return 0;
				});
			}
			// Nested linked maps: admission id, then course variant id, then the row's second id,
			// which getListWithPercentageCompution treats as the marking type. The first row for
			// each key is kept and later duplicates are dropped.
			Map<Long, Map<Long, Map<Long, CourseWiseAttendanceModel>>> mapOfAdmModel = new LinkedHashMap<>();

			// With activeStatus given, only rows whose status equals it are kept; without it,
			// every row with a non-null status is kept.
			if (activeStatus != null) {
				for (CourseWiseAttendanceModel scad : scaList) {
					if (scad.getActiveStatus().equals(activeStatus)) {
						Map<Long, Map<Long, CourseWiseAttendanceModel>> courseMap = mapOfAdmModel
								.get(scad.getAdmissionId());
						if (courseMap == null || courseMap.size() == 0) {
							courseMap = new LinkedHashMap<>();
							Map<Long, CourseWiseAttendanceModel> attendanceMap = new LinkedHashMap<>();
							attendanceMap.put(scad.getSecondId(), scad);
							courseMap.put(scad.getCourseVariantId(), attendanceMap);
						} else {
							Map<Long, CourseWiseAttendanceModel> attendanceMarkingMap = courseMap
									.get(scad.getCourseVariantId());
							// A variant not yet seen for this admission gets its own map, which is
							// stored back just below.
							if (attendanceMarkingMap == null) {
								attendanceMarkingMap = new LinkedHashMap<>();
								attendanceMarkingMap.put(scad.getSecondId(), scad);
							} else {
								CourseWiseAttendanceModel cwAtteModel = attendanceMarkingMap.get(scad.getSecondId());
								if (cwAtteModel == null) {
									cwAtteModel = scad;
								}
								attendanceMarkingMap.put(scad.getSecondId(), cwAtteModel);
							}
							courseMap.put(scad.getCourseVariantId(), attendanceMarkingMap);
						}
						mapOfAdmModel.put(scad.getAdmissionId(), courseMap);
					}
				}
				toReturnList.addAll(getListWithPercentageCompution(mapOfAdmModel));
			} else {
				for (CourseWiseAttendanceModel scad : scaList) {
					if (scad.getActiveStatus() != null) {
						Map<Long, Map<Long, CourseWiseAttendanceModel>> courseMap = mapOfAdmModel
								.get(scad.getAdmissionId());
						if (courseMap == null || courseMap.size() == 0) {
							courseMap = new LinkedHashMap<>();
							Map<Long, CourseWiseAttendanceModel> attendanceMap = new LinkedHashMap<>();
							attendanceMap.put(scad.getSecondId(), scad);
							courseMap.put(scad.getCourseVariantId(), attendanceMap);
						} else {
							Map<Long, CourseWiseAttendanceModel> attendanceMarkingMap = courseMap
									.get(scad.getCourseVariantId());
							if (attendanceMarkingMap == null) {
								attendanceMarkingMap = new LinkedHashMap<>();
								attendanceMarkingMap.put(scad.getSecondId(), scad);
							} else {
								CourseWiseAttendanceModel cwAtteModel = attendanceMarkingMap.get(scad.getSecondId());
								if (cwAtteModel == null) {
									cwAtteModel = scad;
								}
								attendanceMarkingMap.put(scad.getSecondId(), cwAtteModel);
							}
							courseMap.put(scad.getCourseVariantId(), attendanceMarkingMap);
						}
						mapOfAdmModel.put(scad.getAdmissionId(), courseMap);
					}
				}

				toReturnList.addAll(getListWithPercentageCompution(mapOfAdmModel));
			}
		}
		return toReturnList;
	}

	/**
	 * Section-group form of the export builder: variants come from the group, periods follow the
	 * same rule as the on-screen report, and every row is labelled with the group's section code.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseWiseAttendanceModel> getExportCourseWiseAttendanceReportBySectionGroup(Long sectionGroupId,
			Long programId, Long batchId, Long periodId, List<Long> courseId, Date startDate, Date endDate,
			Long studentId) {

		List<CourseVariant> courseVariants = sectionGroupDAO.findCourseVariantBySectionGroupId(sectionGroupId,
				courseId);
		List<Long> courseVariantIds = new ArrayList<>();
		List<CourseWiseAttendanceModel> toReturnList = new ArrayList<>();
		for (CourseVariant cv : courseVariants) {
			courseVariantIds.add(cv.getId());
		}

		List<Long> periodIds = new ArrayList<>();
		if (periodId != null)
			periodIds.add(periodId);
		else if (programId == null) {
			List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = sectionGroupDAO
					.findPeriodsBySectionGroupId(sectionGroupId);
			for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurations) {
				periodIds.add(programBatchPeriodConfiguration.getId());
			}
		}

		// The group id is looked up as a section. It must exist, as its code is read for every
		// row.
		Section section = sectionDAO.findById(sectionGroupId);

		// A missing end date runs the report up to now.
		if (endDate == null)
			endDate = new Date();

		if (courseVariantIds.size() > 0) {
			// No term, location or active-status filters apply here, so every row the DAO returns
			// is grouped.
			List<CourseWiseAttendanceModel> scaList = studentCourseAttendanceDetailDAO
					.getCourseWiseStudentAttendanceSummary(null, courseId, courseVariantIds, startDate, endDate,
							studentId, "COURSE_LEVEL", programId, batchId, periodIds, null, null);
			if (scaList != null && !scaList.isEmpty()) {
				Collections.sort(scaList, (model1, model2) -> {
					if (model1.getCourseVariantCode() != null && model2.getCourseVariantCode() != null)
						return model1.getCourseVariantCode().trim()
								.compareToIgnoreCase(model2.getCourseVariantCode().trim());

					return 0;
				});
			}

			Map<Long, Map<Long, Map<Long, CourseWiseAttendanceModel>>> mapOfAdmModel = new LinkedHashMap<>();
			for (CourseWiseAttendanceModel scad : scaList) {
				Long admissionId = scad.getAdmissionId();
				scad.setSectionGroupName(section.getSectionCode());
				Map<Long, Map<Long, CourseWiseAttendanceModel>> courseMap = mapOfAdmModel.get(admissionId);
				if (courseMap == null || courseMap.size() == 0) {
					courseMap = new LinkedHashMap<>();
					Map<Long, CourseWiseAttendanceModel> attendanceMap = new LinkedHashMap<>();
					attendanceMap.put(scad.getSecondId(), scad);
					courseMap.put(scad.getCourseVariantId(), attendanceMap);
				} else {
					Map<Long, CourseWiseAttendanceModel> attendanceMarkingMap = courseMap.get(scad.getCourseVariantId());
					if (attendanceMarkingMap == null) {
						attendanceMarkingMap = new LinkedHashMap<>();
						attendanceMarkingMap.put(scad.getSecondId(), scad);
					} else {
						CourseWiseAttendanceModel cwAtteModel = attendanceMarkingMap.get(scad.getSecondId());
						if (cwAtteModel == null) {
							cwAtteModel = scad;
						}
						attendanceMarkingMap.put(scad.getSecondId(), cwAtteModel);
					}
					courseMap.put(scad.getCourseVariantId(), attendanceMarkingMap);
				}
				mapOfAdmModel.put(admissionId, courseMap);
			}
			toReturnList.addAll(getListWithPercentageCompution(mapOfAdmModel));
		}

		return toReturnList;
	}

	/**
	 * Turns the nested map into report rows. For each admission and variant it emits a Sessions
	 * row (sequence -1), a Present % row (sequence 0) and one row per marking type. Then, for each
	 * admission, it adds a consolidated block: a Total Sessions row, one Total status % row per
	 * marking type, and Present Sessions and OverAll rows.
	 */
	private List<CourseWiseAttendanceModel> getListWithPercentageCompution(
			Map<Long, Map<Long, Map<Long, CourseWiseAttendanceModel>>> mapOfAdmModel) {

		List<CourseWiseAttendanceModel> toReturnList = new ArrayList<>();
		// Totals are keyed by the variant id and admission id joined with an underscore. The
		// per-admission totals are keyed by grandTotalSession_ plus the admission id.
		Map<String, Map<String, Long>> sessions = getAdmissionAndCourseWiseTotalSessions(mapOfAdmModel);
		Map<String, Long> totalSessionsMap = sessions.get("totalSession");
		Map<String, Long> grandTotalSessionsMap = sessions.get("grandTotalSession"); // admissionId wise total sessions
		Map<String, Long> grandTotalStatusMap = sessions.get("totalStatus");

		for (Long admissionIdItr : mapOfAdmModel.keySet()) {
			Map<Long, Map<Long, CourseWiseAttendanceModel>> courseIdMap = mapOfAdmModel.get(admissionIdItr);
			Long grandTotalSession = grandTotalSessionsMap.get("grandTotalSession_" + admissionIdItr);

			for (Long courseIdItr : courseIdMap.keySet()) {
				int i = 0;
				Map<Long, CourseWiseAttendanceModel> attendanceMarkingType = courseIdMap.get(courseIdItr);
				Long totalSessions = totalSessionsMap.get(courseIdItr + "_" + admissionIdItr);
				Long totalStatus = grandTotalStatusMap.get(courseIdItr + "_" + admissionIdItr);

				for (Long attendanceMarkingTypeItr : attendanceMarkingType.keySet()) {
					CourseWiseAttendanceModel ob = attendanceMarkingType.get(attendanceMarkingTypeItr);
					// Marking type ids below 3 lose any parenthesised text from their label, so
					// Present (P) becomes Present followed by a space.
					if (attendanceMarkingTypeItr < 3l) {
						ob.setAttendanceStatus(ob.getAttendanceStatus().replaceAll("[(].*?[)]", ""));
					}
					ob.setSequence(attendanceMarkingTypeItr.intValue());
					// The row's count becomes its session total, floored. Its percentage is the
					// variant's status total over the variant's sessions, rounded half up to two
					// places, so 18 of 24 gives 75.00 on every marking type row of that variant.
					ob.setAttendanceStatusCount(Math.floor(ob.getTotalSessions()));
					ob.setGrandTotalSessions(grandTotalSession);
					ob.setAttendancePercentage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2,
							((totalStatus * 100.0 / totalSessions)), RoundingModeEnum.HALF_UP)));
					// Only before the first marking type of each variant: the two synthetic rows
					// are copies of that row and are added ahead of it.
					if (i == 0) {
						CourseWiseAttendanceModel PresentPercentageModel = DAOUtil.getCopyOfInstance(ob);
						PresentPercentageModel.setAttendanceStatus("Present %");
						PresentPercentageModel.setAttendanceStatusCount(PresentPercentageModel.getAttendancePercentage());
						PresentPercentageModel.setStatusCount(0l);
						PresentPercentageModel.setSequence(0);

						CourseWiseAttendanceModel PresentPercentageModel1 = DAOUtil.getCopyOfInstance(ob);
						PresentPercentageModel1.setAttendanceStatus("Sessions");
						PresentPercentageModel1.setAttendanceStatusCount(Math.floor(totalSessions));
						PresentPercentageModel1.setSequence(-1);
						PresentPercentageModel1.setStatusCount(0l);

						toReturnList.add(PresentPercentageModel1);
						toReturnList.add(PresentPercentageModel);
						i++;
					}
					toReturnList.add(ob);
				}
			}
		}

		// code for Total Consolidate
		Map<Long, Integer> attandanceSequence = new HashMap<>();
		Map<Long, Map<Long, CourseWiseAttendanceModel>> finalAttendanceModel = new HashMap<>();
		// Marking types other than 1, 2 and 3 get sequences 3, 4 and so on in first-seen order.
		// attandanceSequence keeps those numbers the same for every admission.
		Integer sequence = 2;
		for (Long admissionIdItr : mapOfAdmModel.keySet()) {
			Map<Long, Map<Long, CourseWiseAttendanceModel>> courseIdMap = mapOfAdmModel.get(admissionIdItr);
			Long grandTotalSession = grandTotalSessionsMap.get("grandTotalSession_" + admissionIdItr);
			// The model objects here are the ones changed in the first pass, so their counts are
			// already the floored session totals.
			for (Long courseIdItr : courseIdMap.keySet()) {
				Map<Long, CourseWiseAttendanceModel> attendanceMarkingType = courseIdMap.get(courseIdItr);
				for (Long attendanceMarkingTypeItr : attendanceMarkingType.keySet()) {
					Map<Long, CourseWiseAttendanceModel> totalAttendanceMap = finalAttendanceModel.get(admissionIdItr);
					// The first marking type seen for an admission also creates the Total Sessions
					// row under key 0, holding the admission's grand total of sessions.
					if (totalAttendanceMap == null) {
						totalAttendanceMap = new HashMap<>();
						CourseWiseAttendanceModel totalConsolidateCourseModel = DAOUtil.getCopyOfInstance(
								attendanceMarkingType.get(attendanceMarkingTypeItr));
						// Consolidated rows all share the course name and variant code
						// zconsolidate.
						totalConsolidateCourseModel.setCourseName("zconsolidate");
						totalConsolidateCourseModel.setCourseVariantCode("zconsolidate");
						totalConsolidateCourseModel.setSequence(-1);
						totalConsolidateCourseModel.setAttendanceStatus("Total Sessions");
						totalConsolidateCourseModel.setStatusCount(0l);
						totalConsolidateCourseModel.setAttendanceStatusCount(Math.floor(grandTotalSession));
						totalAttendanceMap.put(0l, totalConsolidateCourseModel);
						finalAttendanceModel.put(admissionIdItr, totalAttendanceMap);
					}

					CourseWiseAttendanceModel admissionMarkingTypeModel = finalAttendanceModel.get(admissionIdItr)
							.get(attendanceMarkingTypeItr);

					// The first variant's row for a marking type is copied as the admission's
					// total row and labelled Total <status> %. Rows from further variants add
					// their counts and status counts to it. Example: Present counts of 18 and 10
					// in two variants total 28.
					if (admissionMarkingTypeModel == null) {
						CourseWiseAttendanceModel consolidateCourseModel = DAOUtil
								.getCopyOfInstance(attendanceMarkingType.get(attendanceMarkingTypeItr));
						consolidateCourseModel.setCourseName("zconsolidate");
						consolidateCourseModel.setCourseVariantCode("zconsolidate");
						Integer seq = attandanceSequence.get(attendanceMarkingTypeItr);
						if (seq == null) {
							if (attendanceMarkingTypeItr == 1l) {
								consolidateCourseModel.setSequence(0);
							} else if (attendanceMarkingTypeItr == 2l) {
								consolidateCourseModel.setSequence(1);
							} else if (attendanceMarkingTypeItr == 3l) {
								consolidateCourseModel.setSequence(2);
							} else {
								consolidateCourseModel.setSequence(sequence + 1);
								sequence++;
							}
							attandanceSequence.put(attendanceMarkingTypeItr, consolidateCourseModel.getSequence());
						} else {
							consolidateCourseModel.setSequence(seq);
						}
						consolidateCourseModel.setAttendanceStatus("Total "
								+ consolidateCourseModel.getAttendanceStatus().replaceAll("[(].*?[)]", "") + " %");
						consolidateCourseModel
						.setAttendanceStatusCount(Math.floor(consolidateCourseModel.getAttendanceStatusCount()));
						Map<Long, CourseWiseAttendanceModel> markingMap = finalAttendanceModel.get(admissionIdItr);
						markingMap.put(attendanceMarkingTypeItr, consolidateCourseModel);
						finalAttendanceModel.put(admissionIdItr, markingMap);
					} else {
						Double attendanceCount = Math
								.floor(admissionMarkingTypeModel.getAttendanceStatusCount()
										+ attendanceMarkingType.get(attendanceMarkingTypeItr).getAttendanceStatusCount());
						admissionMarkingTypeModel.setAttendanceStatusCount(attendanceCount);
						admissionMarkingTypeModel.setStatusCount(admissionMarkingTypeModel.getStatusCount()
								+ attendanceMarkingType.get(attendanceMarkingTypeItr).getStatusCount());
					}
				}
			}
		}

		// Present Sessions and OverAll take the two sequence numbers after the highest one handed
		// out.
		Integer presentSessionSeq = ++sequence;
		Integer OverAllSeq = ++sequence;
		for (Long admissionIdItr : finalAttendanceModel.keySet()) {

			Map<Long, CourseWiseAttendanceModel> attendanceMarkingType = finalAttendanceModel.get(admissionIdItr);

			Long statusCount = 0l;

			CourseWiseAttendanceModel model = new CourseWiseAttendanceModel();
			// Every row except key 0 has its summed count turned into a share of the grand total,
			// rounded half up to two places, so 28 of 40 becomes 70.00. Iteration follows HashMap
			// order.
			for (Long attendanceMarkingTypeItr : attendanceMarkingType.keySet()) {

				model = attendanceMarkingType.get(attendanceMarkingTypeItr);
				if (attendanceMarkingTypeItr > 0l) {
					model.setAttendanceStatusCount(Double
							.parseDouble(MathUtil.getRoundModeByCriteria(2,
									(((model.getAttendanceStatusCount() * 100) / model.getGrandTotalSessions())),
									RoundingModeEnum.HALF_UP)));
				}

				// statusCount is summed over every consolidated row; the Total Sessions row
				// contributes 0.
				statusCount += model.getStatusCount(); // totalStatusSum

				toReturnList.add(model);
			}

			// Both closing rows are copies of the last row iterated. Present Sessions shows the
			// status sum and OverAll shows its share of the grand total: a sum of 30 over 40
			// sessions gives 75.00.
			CourseWiseAttendanceModel newModel = DAOUtil.getCopyOfInstance(model);
			newModel.setAttendanceStatus("Present Sessions");
			newModel.setAttendanceStatusCount(Math.floor(statusCount));// totalPresentcount
			newModel.setSequence(presentSessionSeq);

			CourseWiseAttendanceModel newModel1 = DAOUtil.getCopyOfInstance(model);
			newModel1.setAttendanceStatus("OverAll");
			newModel1.setAttendanceStatusCount(Double
					.parseDouble(MathUtil.getRoundModeByCriteria(2, ((statusCount * 100.0) / model.getGrandTotalSessions()),
							RoundingModeEnum.HALF_UP)));
			newModel1.setSequence(OverAllSeq);

			toReturnList.add(newModel);
			toReturnList.add(newModel1);
		}
		return toReturnList;
	}

	/**
	 * Sums the DAO's session totals and status counts over all marking types per admission and
	 * variant, and the session totals over all variants per admission. Example: rows with 18 and 6
	 * sessions and status counts of 18 and 0 give 24 sessions and a status total of 18.
	 */
	private Map<String, Map<String, Long>> getAdmissionAndCourseWiseTotalSessions(
			Map<Long, Map<Long, Map<Long, CourseWiseAttendanceModel>>> mapOfAdmModel) {

		Map<String, Map<String, Long>> sessions = new HashMap<>();
		Map<String, Long> totalSessions = new HashMap<>();
		Map<String, Long> grandTotalSessions = new HashMap<>();
		Map<String, Long> grandTotalStatus = new HashMap<>();

		for (Long admissionIdItr : mapOfAdmModel.keySet()) {
			Map<Long, Map<Long, CourseWiseAttendanceModel>> courseIdMap = mapOfAdmModel.get(admissionIdItr);
			Long grandTotalSession = 0l;
			for (Long courseIdItr : courseIdMap.keySet()) {
				Map<Long, CourseWiseAttendanceModel> attendanceMarkingType = courseIdMap.get(courseIdItr);
				Long totalSession = 0l;
				Long totalStatus = 0l;
				for (Long attendanceMarkingTypeItr : attendanceMarkingType.keySet()) {
					totalSession += attendanceMarkingType.get(attendanceMarkingTypeItr).getTotalSessions();
					totalStatus += attendanceMarkingType.get(attendanceMarkingTypeItr).getStatusCount();
				}
				// The keys read courseIdItr, but they hold the variant ids that the callers use as
				// second-level keys.
				grandTotalStatus.put(courseIdItr + "_" + admissionIdItr, totalStatus);
				totalSessions.put(courseIdItr + "_" + admissionIdItr, totalSession);
				grandTotalSession += totalSession;
			}
			grandTotalSessions.put("grandTotalSession_" + admissionIdItr, grandTotalSession);
		}

		sessions.put("totalSession", totalSessions);
		sessions.put("grandTotalSession", grandTotalSessions);
		sessions.put("totalStatus", grandTotalStatus);
		return sessions;
	}

    /**
     * Saves attendance sessions after a duplicate check. With session planning on and no ad hoc
     * slot, each session must match one planned coverage session, which is then linked to it;
     * otherwise the sessions are saved as given. Replies with the last saved id, SUCCESS, or a
     * status marker.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public synchronized String createStudentCourseAttendance(List<StudentCourseAttendance> list, Boolean facultyConflict, Boolean sessionPlanningFlag,
                                                             Boolean adhocSlot, WSTopic topic, Long academyLocationId) {
        // The lock taken by synchronized covers this body only; the transaction opened around it
        // commits after the lock is released. The setting is looked up by academyLocationId rather
        // than by the first item's location, and it must exist.
        StudentCourseAttendance studentCourseAttendance = list.get(0);
        AttendanceAcademyLocationSetting setting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, AttendanceType.COURSE_LEVEL).get(0);

        // Unlike saveStudentCourseAttendance, this always runs the duplicate check, and it passes
        // the setting's student attendance type instead of the fixed COURSE_LEVEL code.
        if(checkDuplicate(list, facultyConflict, setting.getStudentAttendanceType().getCodeName(), setting.getAttendanceSlot().getCodeName())) {
            return "DUPLICATE_ATTENDANCE";
        }

        Long componentId = null;
        Long attendanceId = null;
        // If session planning flag is true and adhoc slot is false then only if block will execute
        if(sessionPlanningFlag && !adhocSlot) {
            for (StudentCourseAttendance studentCourseAttendanceObj : list) {
                // componentId is not reset for each item, so an item without a component is looked
                // up with the previous item's component id.
                if (studentCourseAttendanceObj.getCourseComponent() != null) {
                    componentId = studentCourseAttendanceObj.getCourseComponent().getId();
                }
                try {
                    // Any exception from the lookup or the save, whatever its cause, is answered
                    // with MULTIPLE_SESSION_FOUND.
                    CourseCoveragePlan courseCoveragePlan = courseCoveragePlanDAO.getPlannedSession(studentCourseAttendanceObj.getCourse().getId(),
                            studentCourseAttendanceObj.getSection().getId(),
                            studentCourseAttendanceObj.getDateOfAttendance(), studentCourseAttendanceObj.getFromTime(), studentCourseAttendanceObj.getToTime(), componentId,
                            studentCourseAttendanceObj.getFaculty().getId());

                    if (courseCoveragePlan != null) {
                        studentCourseAttendanceObj = studentCourseAttendanceDAO.update(studentCourseAttendanceObj);
                        attendanceId = studentCourseAttendanceObj.getId();
                        courseCoveragePlan.setStudentCourseAttendance(studentCourseAttendanceObj);
                        courseCoveragePlanDAO.update(courseCoveragePlan);
                    } else {
                        // Returning NO_SESSION leaves the earlier items of the list saved, since
                        // the method ends normally rather than by exception.
                        return "NO_SESSION";
                    }
                } catch (Exception e) {
                    return "MULTIPLE_SESSION_FOUND";
                }
            }
            if (attendanceId != null) {
                return attendanceId.toString();
            }
            return "SUCCESS";
        }
        // This block will execute when session planning flag is false or adhoc slot is true
        else {
            // Any failure while saving the attendance is reported as FROM_TIME_NULL
            try {
                for (StudentCourseAttendance studentCourseAttendanceObj : list) {
                    studentCourseAttendanceObj = studentCourseAttendanceDAO.update(studentCourseAttendanceObj);
                    attendanceId = studentCourseAttendanceObj.getId();
                }
            } catch (Exception e) {
                return "FROM_TIME_NULL";
            }

            if (attendanceId != null) {
                return attendanceId.toString();
            }
            return "SUCCESS";
        }
    }

    /**
     * Pending-attendance summary by course variant for a term. It uses the same grouping,
     * future-session check and status filter as getCourseLevelPendingAttendance. When no variant
     * is given, variants come from the faculty's attendance variants, and the course id is the
     * parent course's whenever the row has one.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PendingAttendanceModel> getCourseLevelPendingAttendanceReport(Long academicTermId, Long courseVariantId, Long academyLocationId, Long facultyId,
                                                                              Date startDate, Date endDate, String attendanceStatus, DataListCriteria dataListCriteria) {
        List<PendingAttendanceModel> finalRecord=new ArrayList<PendingAttendanceModel>();
        List<Long> courseVariantIds=new ArrayList<Long>();
        List<Long> academyLocationList=new ArrayList<Long>();
        academyLocationList.add(academyLocationId);
        Map<Long, PendingAttendanceModel> recordMap=new HashMap<>();
        Map<Long, Set<Long>> facultyMap=new HashMap<>();
        Date date=new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
        DateFormat dateFormat1=new SimpleDateFormat("yyyy-MM-dd");
        String strAttendaceDate=null;
        SimpleDateFormat simpledateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
        if(courseVariantId==null) {
            List<AttendanceCourseVariantModel> courseVariants = courseVariantService.getAttendanceCourseVariant(null,
                    facultyId, true, academyLocationList, academicTermId, null, null, null, null, null);
            for (AttendanceCourseVariantModel attendanceCourseVariantModel : courseVariants) {
                courseVariantIds.add(attendanceCourseVariantModel.getId());
            }
        }
        else{
            courseVariantIds.add(courseVariantId);
        }
        // With no variants the report is empty and no query runs.
        if(courseVariantIds.isEmpty()){
            return finalRecord;
        }
       List<PendingAttendanceModel> pendingRecord=courseCoveragePlanDAO.findPendingAttendanceRecord(null,null,null,
                null, null,  null,
                facultyId, academyLocationId, startDate,
                endDate, false, courseVariantIds,
                null, null, null);
        Long cvId;
        for(PendingAttendanceModel record:pendingRecord){
            cvId=record.getCourseVariantId();
            strAttendaceDate=dateFormat1.format(record.getDate());
            DateFormat dateFormat2 = new SimpleDateFormat("hh:mm aa");
            String s1=dateFormat2.format(record.getStartTime().getTime());
            String s2=strAttendaceDate + " "+s1;
            // Minute-precision comparison: sessions not yet started are left out, and a parse
            // failure only logs and keeps the session.
            try {
                Date d1=simpledateFormat.parse(dateFormat.format(date.getTime()));
                Date d2=simpledateFormat.parse(s2);
                if(d1.compareTo(d2)<0)continue;
            } catch (ParseException e) {
                LOGGER.error(e);
            }
           PendingAttendanceModel model= recordMap.get(cvId);
          if(model==null){
              Set<Long> facultyIds=new HashSet<>();
              PendingAttendanceModel attendanceRecord=new PendingAttendanceModel();
              Long countMark=0l;
              Long countPending=0l;
              facultyIds.add(record.getFacultyId());
                if(record.getParentCourseId()!=null){
                    attendanceRecord.setCourseId(record.getParentCourseId());
                }
                else{
                    attendanceRecord.setCourseId(record.getCourseId());
                }
                attendanceRecord.setSectionId(record.getSectionId());
                attendanceRecord.setCourseVariantId(record.getCourseVariantId());
                attendanceRecord.setComponentId(record.getComponentId());
                attendanceRecord.setCourseName(record.getCourseName());
                attendanceRecord.setCourseVaraintName(record.getCourseVaraintName());
                attendanceRecord.setFacultyId(record.getFacultyId());
                attendanceRecord.setFacultyName(record.getFacultyName());
                attendanceRecord.setFromTime(record.getStartTime());
                attendanceRecord.setToTime(record.getEndTime());
                attendanceRecord.setTotalSession(1L);
                attendanceRecord.setAcademicTermId(record.getAcademicTermId());
              if(record.getAttendanceId()==null){
                  attendanceRecord.setTotalPendings(countPending+1);
                  attendanceRecord.setTotalMarkedAttendance(countMark);
              }
              else{
                  attendanceRecord.setTotalMarkedAttendance(countMark+1);
                  attendanceRecord.setTotalPendings(countPending);
              }
              recordMap.put(cvId, attendanceRecord);
              facultyMap.put(cvId, facultyIds);
          }
          else {
              if (record.getAttendanceId() == null) {
                  model.setTotalPendings(model.getTotalPendings() + 1);
              } else {
                  model.setTotalMarkedAttendance(model.getTotalMarkedAttendance() + 1);
              }
              model.setTotalSession(model.getTotalSession() + 1);
              if (!facultyMap.get(cvId).contains(record.getFacultyId())) {
                  facultyMap.get(cvId).add(record.getFacultyId());
                  model.setFacultyId(0l);
                  model.setFacultyName(model.getFacultyName() + "," + record.getFacultyName());
              }
          }
        }
        for (Map.Entry<Long, PendingAttendanceModel> entry : recordMap.entrySet()) {
            PendingAttendanceModel model=entry.getValue();
            if(model.getTotalMarkedAttendance().equals(model.getTotalSession()) && attendanceStatus.equals("FULLY_COMPLETED")){
            	finalRecord.add(model);
            }
            else if(!model.getTotalPendings().equals(0l) && attendanceStatus.equals("PENDING")){
            	finalRecord.add(model);
            }
            else if(attendanceStatus.equals("ALL")){
            	finalRecord.add(model);	
            }

        }
        return finalRecord;
    }

    /**
     * Counts the rows the count query returns for the same filters as
     * getCourseWiseAttendanceReport. The reply is the list's size, not a sum of its values.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getCourseWiseAttendanceReportCount(Long programId, Long batchId, Long periodId, List<Long> courseId, Long sectionId,
                                              List<Long> academyLocationIdList, Date startDate, Date endDate, Long academicTermId, Long studentId, Boolean studentStatus) {
        // filter course variants based on provided filters
        List<Long> pbcpList = programBatchCourseParamDAO.findAllCourseVariantsByFilters(programId, batchId, periodId, courseId, sectionId,
                academyLocationIdList, null, null, academicTermId);
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> toReturnList = new ArrayList<>();
        courseVariantIds.addAll(pbcpList);
        List<Long> periodIds = new ArrayList<>();
        if(periodId != null) {
            periodIds.add(periodId);
        }
        if(courseVariantIds.size() > 0) {
            List<Long> scaList = studentCourseAttendanceDAO.getCourseWiseAttendanceReportCount(courseVariantIds, programId, batchId, periodIds,
                    startDate, endDate, academicTermId, studentId, true, null, null, null, null, null, studentStatus);
            toReturnList.addAll(scaList);
        }
        return (long)toReturnList.size();
    }

    /**
     * Count form of getCourseWiseAttendanceReportBySectionGroup, with the same variant and period
     * rules.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getCourseWiseAttendanceReportBySectionGroupCount(Long sectionGroupId, Long programId, Long batchId, Long periodId, List<Long> courseId,
                                                            Date startDate, Date endDate, Long studentId, Long academyLocationId, Long academicTermId,
                                                            Long courseVariantId, Integer attendancePercentageFrom, Integer attendancePercentageTo,
                                                            Integer minAbsentPercentage, Integer absentAboveNumberOfSessions, Boolean studentStatus) {
        // find applicable course variants based on filters
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> toReturnList = new ArrayList<>();
        if(courseVariantId != null) {
            courseVariantIds.add(courseVariantId);
        } else {
            // find course variants mapped to the section group
            List<CourseVariant> courseVariants = sectionGroupDAO.findCourseVariantBySectionGroupId(sectionGroupId, courseId);
            for (CourseVariant cv : courseVariants) {
                courseVariantIds.add(cv.getId());
            }
        }
        List<Long> periodIds = new ArrayList<>();
        if(periodId != null) {
            periodIds.add(periodId);
        } else {
            if(programId == null) {
                // get all periods under section group
                List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = sectionGroupDAO.findPeriodsBySectionGroupId(sectionGroupId);
                for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurations) {
                    periodIds.add(programBatchPeriodConfiguration.getId());
                }
            }
        }
        if(courseVariantIds.size() > 0) {
            List<Long> scaList = studentCourseAttendanceDAO.getCourseWiseAttendanceReportCount(courseVariantIds, programId, batchId, periodIds,
                    startDate, endDate, academicTermId, studentId, false, attendancePercentageFrom, attendancePercentageTo, minAbsentPercentage,
                    absentAboveNumberOfSessions, academyLocationId, studentStatus);
            toReturnList.addAll(scaList);
        }
        return (long) toReturnList.size();
    }

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportStudent() {
		return studentCourseAttendanceDAO.getConsolidatedAttendanceReportStudent();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportMother() {
		return studentCourseAttendanceDAO.getConsolidatedAttendanceReportMother();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCourseAttendanceConsolidated> getConsolidatedAttendanceReportFather() {
		return studentCourseAttendanceDAO.getConsolidatedAttendanceReportFather();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public SmsCredentialsForJobDTO getSMSGateWayCredentials() {
		return studentCourseAttendanceDAO.getSMSGateWayCredentials();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSSystemMsgEventConfigForJob> getSysMsgEventConfiguration(Long academyLocationId, String code) {
		return studentCourseAttendanceDAO.getSysMsgEventConfiguration(academyLocationId, code);
	}

    /**
     * Groups session slot texts by session date. The keys are Date values, so only dates equal to
     * the millisecond share a list; within a date, slots keep the DAO's order. Example: two
     * sessions on one day give one key holding two from - to strings.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Date,List<String>> getSessionTimeSlot(Long courseVariantId, Long facultyId, Date startDate, Date endDate) {
        Map<Date,List<String>> mapOfSessionSlot = new HashMap<>();
        List<Map> timeSlotList = studentCourseAttendanceDAO.getSessionTimeSlot(courseVariantId, facultyId, startDate, endDate);
        for (Map map : timeSlotList) {
            String fromTime = null;
            String toTime = null;
            fromTime = OrgDateTimeUtils.getFormattedTime((Date)map.get("slotFrom"));
            toTime = OrgDateTimeUtils.getFormattedTime((Date)map.get("slotTo"));

            if (mapOfSessionSlot.containsKey((Date) map.get("sessionDate"))) {
                List<String> list = mapOfSessionSlot.get((Date) map.get("sessionDate"));
                list.add(fromTime + " - " + toTime);
            } else {
                List<String> list = new ArrayList<>();
                list.add(fromTime + " - " + toTime);
                mapOfSessionSlot.put((Date) map.get("sessionDate"), list);
            }
        }
        return mapOfSessionSlot;
    }


	/**
	 * Builds per-student report models for the listed admissions at a location. Each model gets
	 * child rows per course holding credits, lecture presents and summed clinical values, plus
	 * phone and address text.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentAttendanceReportModel> generateSAMHSStudentAttendanceReport(ExportDocumentData exportDocumentData)
			throws ParseException {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// The title is made file-name friendly: spaces become underscores and slashes become
		// dashes, then every character among - + . ^ : , becomes an underscore. So Term 1/2.x ends
		// as Term_1_2_x.
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
				.replaceAll("[-+.^:,]", "_"));
		String admissionIds = (formDataParams.get("admissionIds") != null
				&& !formDataParams.get("admissionIds").toString().isEmpty())
						? formDataParams.get("admissionIds").toString()
						: null;
		// The location id must arrive as Integer. Without it the logged-in user's location is
		// used.
		Long academyLocationId = (formDataParams.get("academyLocationId") != null
				&& !formDataParams.get("academyLocationId").toString().isEmpty())
						? ((Integer) formDataParams.get("academyLocationId")).longValue()
						: null;
		List<Long> admissionIdList = new ArrayList<Long>();

		if (admissionIds != null && !admissionIds.isEmpty()) {
			admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
		}
		if (academyLocationId == null) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		List<StudentAttendanceReportModel> modelList = programBatchStudentDAO
				.findStudentAcademyLocationDetails(admissionIdList, academyLocationId);

		// Iterate student List
		for (StudentAttendanceReportModel model : modelList) {
			Float totalCourseCredit = 0f;
			Map<Long, Integer> presentCountMap = new HashMap<>();
			Map<Long, Integer> otherCountMap = new HashMap<>();
			Set<Long> courseIdList = new HashSet<>();
			List<StudentAttendanceReportModel> childList = new ArrayList<>();

			// Iterate course List
			if (model.getModuleYearName() != null && !model.getModuleYearName().isEmpty()) {
				List<Map> attendanceMapList = programBatchPeriodConfigurationDAO.findAttendanceReport(
						model.getBatchId(), model.getAdmissionId(), model.getModuleYearName());
				attendanceMapList.forEach(row -> {
					String componentType = row.get("componentType").toString();
					String attendanceStatus = row.get("attendanceStatus").toString();
					String statusValue = row.get("statusValue").toString();
					// Lecture rows count one each when both status and value read present,
					// ignoring case. Clinical rows add their value only when it is all digits, so
					// 7.5, -1 or an empty value add nothing.
					if (componentType.equalsIgnoreCase("Lecture") && attendanceStatus.equalsIgnoreCase("present")
							&& statusValue.equalsIgnoreCase("present")) {
						Integer count = presentCountMap.get(row.get("courseId"));
						if (count != null && count > 0) {
							count++;
						} else {
							count = 1;
						}
						presentCountMap.put((Long) row.get("courseId"), count);
					} else if (componentType.equalsIgnoreCase("Clinical")) {
						if (StringUtils.isNumeric(statusValue)) {
							Integer count = otherCountMap.get(row.get("courseId"));
							if (count != null && count > 0) {
								count = count + Integer.parseInt(statusValue);
							} else {
								count = Integer.parseInt(statusValue);
							}
							otherCountMap.put((Long) row.get("courseId"), count);
						}
					}
				});

				// Prepare Course Details
				for (Map map : attendanceMapList) {
					if (!courseIdList.contains(map.get("courseId"))) {
						StudentAttendanceReportModel entity = new StudentAttendanceReportModel();
						entity.setCourseName(map.get("courseName").toString());
						entity.setCourseCode(map.get("courseCode").toString());
						entity.setCourseCredits((Float) map.get("courseCredits"));
						entity.setSubjectType(map.get("subjectType") != null ? map.get("subjectType").toString() : "");
						entity.setTotalTheoryTime(presentCountMap.get(map.get("courseId")));
						entity.setTotalClinicalTime(otherCountMap.get(map.get("courseId")));
						childList.add(entity);
						courseIdList.add((Long) map.get("courseId"));
						totalCourseCredit = totalCourseCredit + entity.getCourseCredits();
					}
				}
			}
			model.setTotalCourseCredit(totalCourseCredit);
			model.setChildList(childList);
			String fullTelephone = "";
			// Phone text: the country code, optional area code and number joined by dashes, then
			// the mobile after a slash. Without a landline number only the mobile with its country
			// code is used. The same text also replaces phoneNo.
			if (model.getPhoneNo() != null && !model.getPhoneNo().isEmpty()) {
				fullTelephone = fullTelephone + model.getPhoneCountryCode();
				if (model.getPhoneAreaCode() != null && !model.getPhoneAreaCode().isEmpty()) {
					fullTelephone = fullTelephone + "-" + model.getPhoneAreaCode();
				}
				fullTelephone = fullTelephone + "-" + model.getPhoneNo();
				if (model.getMobileNumber() != null) {
					fullTelephone = fullTelephone + " / " + model.getMobileCountryCode() + "-" + model.getMobileNumber();
				}
			} else if (model.getMobileNumber() != null) {
				fullTelephone = fullTelephone + model.getMobileCountryCode() + "-" + model.getMobileNumber();
			}
			model.setFullTelephone(fullTelephone);
			model.setPhoneNo(fullTelephone);

			// The address parts that are present are joined with a comma and a space.
			String alFullAddress = "";
			if (model.getAcademyLocationAddress() != null) {
				alFullAddress = alFullAddress + model.getAcademyLocationAddress();
			}
			if (model.getCity() != null) {
				alFullAddress = alFullAddress + ", " + model.getCity();
			}
			if (model.getCountryRegion() != null) {
				alFullAddress = alFullAddress + ", " + model.getCountryRegion();
			}
			if (model.getCountry() != null) {
				alFullAddress = alFullAddress + ", " + model.getCountry();
			}
			if (model.getPincode() != null) {
				alFullAddress = alFullAddress + ", " + model.getPincode();
			}
			model.setAcademyLocationAddress(alFullAddress);
		}
		return modelList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isAttendanceMarked(Long academyLocationId) {
		return studentCourseAttendanceDAO.isAttendanceMarked(academyLocationId);
	}

	/**
	 * Handles QR attendance. For an existing id, an empty QR code removes the session so it can be
	 * regenerated, and any other code updates the session and raises a push event. Without an id,
	 * a new session is checked for duplicates, tied to a planned session unless it is ad hoc, and
	 * saved.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveStudentQRCourseAttendance(WSStudentCourseAttendance wsStudentCourseAttendance) {
		if (wsStudentCourseAttendance.getId() != null && wsStudentCourseAttendance.getId() > 0) {
			// The QR code must not be null, as isEmpty is called on it. An empty code unlinks the
			// session from its coverage plan and deletes the session, with the reply
			// REGENERATE_QR.
			if (wsStudentCourseAttendance.getAttendanceQRCode().isEmpty()
					|| "".equals(wsStudentCourseAttendance.getAttendanceQRCode())) {
				StudentCourseAttendance studentCourseAttendanceDB = studentCourseAttendanceDAO
						.findById(wsStudentCourseAttendance.getId());
				CourseCoveragePlan courseCoveragePlan = courseCoveragePlanDAO
						.findByAttendanceId(studentCourseAttendanceDB.getId());
				if (courseCoveragePlan != null) {
					courseCoveragePlan.setStudentCourseAttendance(null);
					courseCoveragePlanDAO.update(courseCoveragePlan);
				}
				studentCourseAttendanceDAO.delete(studentCourseAttendanceDB);
				return "REGENERATE_QR";
			} else {
				StudentCourseAttendance studentCourseAttendanceDB = studentCourseAttendanceDAO
						.findById(wsStudentCourseAttendance.getId());
				studentCourseAttendanceDB.setDuration(wsStudentCourseAttendance.getDuration());
				studentCourseAttendanceDB.setAttendanceQRCode(wsStudentCourseAttendance.getAttendanceQRCode());
				StudentCourseAttendance studentCourseAttendance = studentCourseAttendanceDAO
						.update(studentCourseAttendanceDB);
				Long attendanceId = studentCourseAttendance.getId();
				// Event failures are only logged, so the saved QR code stands even when the
				// notification fails.
				if (attendanceId != null) {
					try {
						Object contextData[] = {
								attendanceId
						};
						userTriggeredEventProcessorService.processEvent("QR_SCANNER_PUSH_NOTIFICATION_FOR_COURSE_WISE",
								contextData);
					} catch (Exception e) {
						LOGGER.error(e);
					}
				}
				return "SUCCESS";
			}
		} else {
			StudentCourseAttendance studentCourseAttendance = mapper.map(wsStudentCourseAttendance,
					StudentCourseAttendance.class);
			// The generation time is stored as a time-only string of the current moment.
			studentCourseAttendance.setQrGenerationTime(DateUtil.formatTimeHHmmss(new Date()));
			if (wsStudentCourseAttendance.getSlotFrom() != null && !wsStudentCourseAttendance.getSlotFrom().isEmpty()) {
				// A slot with two space-separated parts, such as 09:30 AM, is read as 12-hour time
				// with a marker. Anything else, such as 14:30, is read as 24-hour time.
				String[] parts = wsStudentCourseAttendance.getSlotFrom().split(" ");
				if (parts.length == 2) {
					studentCourseAttendance
							.setFromTime(DateUtil.parseTimeHHMMA(wsStudentCourseAttendance.getSlotFrom()));
				} else {
					studentCourseAttendance.setFromTime(DateUtil.parseTimeHHMM(wsStudentCourseAttendance.getSlotFrom()));
				}
			}
			if (wsStudentCourseAttendance.getSlotTo() != null && !wsStudentCourseAttendance.getSlotTo().isEmpty()) {
				String[] parts = wsStudentCourseAttendance.getSlotTo().split(" ");
				if (parts.length == 2) {
					studentCourseAttendance.setToTime(DateUtil.parseTimeHHMMA(wsStudentCourseAttendance.getSlotTo()));
				} else {
					studentCourseAttendance.setToTime(DateUtil.parseTimeHHMM(wsStudentCourseAttendance.getSlotTo()));
				}
			}
			List<StudentCourseAttendance> list = new ArrayList<>();
			list.add(studentCourseAttendance);
			AttendanceAcademyLocationSetting setting = attendanceSettingDAO
					.findByAcademyLocationId(studentCourseAttendance.getAcademyLocation().getId(),
							AttendanceType.COURSE_LEVEL)
					.get(0);
			String academyLocationName = "";
			// A duplicate answers 0 and nothing is saved.
			if (checkDuplicate(list, setting.isConcurrentAttendanceAllowed(), AttendanceType.COURSE_LEVEL.getCodeName(),
					setting.getAttendanceSlot().getCodeName())) {
				AcademyLocation academyLocation = academyLocationService
						.findById(studentCourseAttendance.getAcademyLocation().getId());
				academyLocationName = academyLocation.getDisplayName();
				return "0";
			} else {
				try {
					// An ad hoc slot is saved as given. Otherwise a matching planned session must
					// exist; it gets its QR flag set here, while its attendance link is set later
					// by markStudentCourseAttendanceForQRCode.
					if (wsStudentCourseAttendance.getAdhocSlot() != null && wsStudentCourseAttendance.getAdhocSlot()) {
						studentCourseAttendance = studentCourseAttendanceDAO.update(studentCourseAttendance);
					} else {
						CourseCoveragePlan courseCoveragePlan = courseCoveragePlanDAO.getPlannedSession(
								studentCourseAttendance.getCourse().getId(),
								studentCourseAttendance.getSection().getId(),
								studentCourseAttendance.getDateOfAttendance(),
								studentCourseAttendance.getFromTime(),
								studentCourseAttendance.getToTime(),
								studentCourseAttendance.getCourseComponent() != null
										? studentCourseAttendance.getCourseComponent().getId()
										: null,
								studentCourseAttendance.getFaculty().getId());
						if (courseCoveragePlan == null) {
							return "NO_SESSION";
						}
						studentCourseAttendance = studentCourseAttendanceDAO.update(studentCourseAttendance);
						courseCoveragePlan.setWhetherQRGenerated(true);
						courseCoveragePlanDAO.update(courseCoveragePlan);
					}
				} catch (Exception e) {
					return "MULTIPLE_SESSION_FOUND";
				}
				return studentCourseAttendance.getId().toString();
			}

		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getStudentCourseAttendanceQR(Long academyLocationId, Long admissionId, Long periodId, Long sectionId,
			Long courseId, Long courseVariantId, Long facultyId, Date dateOfAttendance, Date fromTime, Date toTime,
			Long attendanceId) {
		return studentCourseAttendanceDAO.getStudentCourseAttendanceQR(academyLocationId, admissionId, periodId,
				sectionId, courseId, courseVariantId, facultyId, dateOfAttendance, fromTime, toTime, attendanceId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getStudentCourseAttendanceQRCode(Long academyLocationId, Long admissionId, Long periodId,
			Long sectionId, Long courseId, Long courseVariantId, Long facultyId, Date dateOfAttendance, Date fromTime,
			Date toTime, Long attendanceId, Boolean checkExpiry) {
		return studentCourseAttendanceDAO.getStudentCourseAttendanceQRCode(academyLocationId, admissionId, periodId,
				sectionId, courseId, courseVariantId, facultyId, dateOfAttendance, fromTime, toTime, attendanceId,
				checkExpiry);
	}

	/**
	 * QR attendance job. For every location it reads the QR sessions the DAO finds since the job's
	 * last run and replaces each session's details with ABSENT details for the enrollments the DAO
	 * returns. It then links the planned session and saves all sessions, then all linked plans.
	 * Returns true only when at least one plan was saved, even if sessions were saved.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean markStudentCourseAttendanceForQRCode(String jobName) {
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		List<AcademyLocation> locationsList = academyLocationService.findAll();
		AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypeService.findById(2l);
		List<StudentCourseAttendance> studentCourseAttendanceList = new ArrayList<>();
		List<CourseCoveragePlan> courseCoveragePlanList = new ArrayList<>();
		List<StudentCourseAttendance> studentCourseAttendanceLst = null;
		for (AcademyLocation academyLocation : locationsList) {
			// The last run time is stored in milliseconds and is passed both as a Date and as its
			// HH:mm:ss text. Without a stored record both arguments are null.
			if (keyValueDetails != null) {
				Long jobTime = keyValueDetails.getTimeValue();
				Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
				SimpleDateFormat HH_MM_SS_FORMAT = new SimpleDateFormat("HH:mm:ss");
				String jobRunTime = HH_MM_SS_FORMAT.format(jobLastRunTimestamp);
				studentCourseAttendanceLst = studentCourseAttendanceDAO
						.findMarkStudentCourseAttendanceByQRCode(academyLocation.getId(), jobLastRunTimestamp,
								jobRunTime);
			} else {
				studentCourseAttendanceLst = studentCourseAttendanceDAO
						.findMarkStudentCourseAttendanceByQRCode(academyLocation.getId(), null, null);
			}
			// Admission ids are collected from the session's current details before the detail set
			// is replaced.
			for (StudentCourseAttendance studentCourseAttendance : studentCourseAttendanceLst) {
				List<Long> admissionIds = new ArrayList<>();
				Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetails = studentCourseAttendance
						.getStudentCourseAttendanceDetails();
				studentCourseAttendanceDetails.forEach(detail -> {
					if (detail.getAdmission() != null) {
						admissionIds.add(detail.getAdmission().getId());
					}
				});
				List<StudentCourseEnrollment> studentCourseEnrollmentLst = studentCourseEnrollmentDAO
						.findEnrollStudentByVarientId(admissionIds, studentCourseAttendance.getCourseVariant().getId());
				Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetailSet = new HashSet<>();
				StudentCourseAttendanceDetail studentCourseAttendanceDetail = null;
				// Each returned enrollment becomes an ABSENT detail with the marking type loaded
				// by id 2 above.
				for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollmentLst) {
					studentCourseAttendanceDetail = new StudentCourseAttendanceDetail();
					studentCourseAttendanceDetail.setAttendance(studentCourseAttendance);
					studentCourseAttendanceDetail.setAdmission(studentCourseEnrollment.getAdmission());
					studentCourseAttendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
					studentCourseAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
					studentCourseAttendanceDetailSet.add(studentCourseAttendanceDetail);
				}
				studentCourseAttendance.setStudentCourseAttendanceDetails(studentCourseAttendanceDetailSet);
				CourseCoveragePlan courseCoveragePlan = courseCoveragePlanDAO.getPlannedSession(
						studentCourseAttendance.getCourse().getId(), studentCourseAttendance.getSection().getId(),
						studentCourseAttendance.getDateOfAttendance(),
						studentCourseAttendance.getFromTime(),
						studentCourseAttendance.getToTime(),
						studentCourseAttendance.getCourseComponent() != null
								? studentCourseAttendance.getCourseComponent().getId()
								: null,
						studentCourseAttendance.getFaculty().getId());
				if (courseCoveragePlan != null) {
					courseCoveragePlan.setStudentCourseAttendance(studentCourseAttendance);
					courseCoveragePlanList.add(courseCoveragePlan);
				}
				studentCourseAttendanceList.add(studentCourseAttendance);
			}
		}
		if (studentCourseAttendanceList != null && !studentCourseAttendanceList.isEmpty()) {
			studentCourseAttendanceDAO.createAll(studentCourseAttendanceList);
		}
		if (courseCoveragePlanList != null && !courseCoveragePlanList.isEmpty()) {
			courseCoveragePlanDAO.createAll(courseCoveragePlanList);
			return true;
		}

		return false;
	}

	/**
	 * Complete-day biometric job. For each complete-day setting, each day in the run range and
	 * each current period, it works only on working calendar days. It creates absent-by-default
	 * attendance for every section that has none yet, marks students present by punches according
	 * to the punch type, saves the attendance and flags the punch records used. Returns true once
	 * any punch records were flagged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean markAttendanceCompleteDayUsingBiometric(Long timeValue, Date jobStartDate) {
		List<StudentProgramAttendance> attendanceModels = null;
		Boolean isMarkedAttendance = false;
		List<AttendanceAcademyLocationSetting> attendanceSetting = attendanceAcademyLocationSettingService
				.findSettingsForCompleteDayAttendance();
		for (AttendanceAcademyLocationSetting attendanceAcademyLocationSetting : attendanceSetting) {
			Date previousDate = null;
			Date jobDate = null;
			// With a previous run time both bounds keep their time of day. Without one the lower
			// bound is null and the job date is cut to the day.
			if (timeValue != null) {
				// convert long to date
				previousDate = new Date(timeValue);
				previousDate = DateUtil.parseDateTime(DateUtil.formatDateTime(previousDate));
				jobDate = DateUtil.parseDateTime(DateUtil.formatDateTime(jobStartDate));

			} else {
				jobDate = DateUtil.parseDate(DateUtil.formatDate(jobStartDate));
			}
			List<ProgramBatchPeriodConfiguration> periodList = programBatchPeriodConfigurationDAO
					.findAllCurrentPeriodsBYAcademyLocation(attendanceAcademyLocationSetting.getAcademyLocation().getId());
			// find list of given date between previous job run and current job start date
			List<Date> lstOfJobRunDate = DateUtil.getDatesBetween(previousDate, jobDate);
			for (Date currentJobDate : lstOfJobRunDate) {
				for (ProgramBatchPeriodConfiguration periodModel : periodList) {
					attendanceModels = new ArrayList<StudentProgramAttendance>();
					Set<Long> academiaUserId = new HashSet<Long>();
					List<Date> lstOfJobDate = new ArrayList<Date>();
					List<Long> programIds = new ArrayList<Long>();
					programIds.add(periodModel.getBatch().getProgram().getId());
					Set<Section> semesterhs = periodModel.getSectionses();
					List<Long> semesterhIds = semesterhs.stream().map(semester -> semester.getId())
							.collect(Collectors.toList());
					List<Long> machineIds = sectionDAO.findMachineIdBySectionId(semesterhIds);
					Boolean isHolidayCalendar = calendarDAO.findHolidayCalendar(
							periodModel.getBatch().getCalendar().getId(), currentJobDate, currentJobDate);
					List<CalendarSlot> calendarSlotLst = calendarDAO
							.findByCalendarId(periodModel.getBatch().getCalendar().getId());
					// Weekday codes are upper-cased and compared with java.time day names such as
					// MONDAY, so calendar codes must spell the full English day name to match.
					List<String> weekDayLst = calendarSlotLst.stream()
							.map(x -> x.getWeekday().getCodeValue().toUpperCase()).collect(Collectors.toList());
					Date weekDayCheck = new Date(currentJobDate.getTime());
					// getDay returns 0 for Sunday, so Sundays are skipped even when the calendar
					// lists them; holidays are skipped as well.
					int day = weekDayCheck.getDay();
					if (weekDayLst.contains(weekDayCheck.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
							.getDayOfWeek().name()) && isHolidayCalendar == false
							&& day != 0) {
						// Only the first calendar slot supplies the start and end times used for
						// every punch window.
						CalendarSlot calendarSlot = null;
						if (calendarSlotLst != null && !calendarSlotLst.isEmpty()) {
							calendarSlot = calendarSlotLst.get(0);
						}
						for (Long id : semesterhIds) {
							List<Long> sectiondIdLst = new ArrayList<Long>();
							sectiondIdLst.add(id);
							List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO.getPendingAttendance(programIds,
									periodModel.getBatch().getId(), periodModel.getId(), sectiondIdLst, null, currentJobDate, currentJobDate, null, AttendanceType.COMPLETE_DAY, null);
							// Sections that already have complete-day attendance for the date, as
							// found by getPendingAttendance, are left untouched.
							if (attendanceRecords == null || attendanceRecords.isEmpty()) {
								List<ProgramBatchStudent> programBatchStudentLst = programBatchStudentDAO.findByStudentByAcademyLocationId(
										attendanceAcademyLocationSetting.getAcademyLocation().getId(), periodModel.getBatch().getProgram().getId(),
										periodModel.getBatch().getId(), periodModel.getId(), id);
								// The start and end dates are the same day, so one
								// absent-by-default model is built per section.
								List<StudentProgramAttendance> StudentProgramAttendanceLst = prepareStudentProgramAttendanceModel(
										attendanceAcademyLocationSetting.getAcademyLocation(), programBatchStudentLst,
										currentJobDate, currentJobDate);

								for (StudentProgramAttendance model : StudentProgramAttendanceLst) {
									if (!machineIds.isEmpty()) {
										if (attendanceAcademyLocationSetting.getPunchType().equals(PunchType.PUNCH_IN)) {
											List<Long> punchInStudent = getStudentPunchInForCompletDay(
													attendanceAcademyLocationSetting, machineIds, calendarSlot, model,
													attendanceModels, jobStartDate, lstOfJobDate);
											if (!punchInStudent.isEmpty()) {
												List<Long> punchedAdmissionIds = admissionDAO
														.findByAdmissionByStudenId(punchInStudent);
												for (StudentProgramAttendanceDetail programAttendanceDetail : model
														.getStudentProgramAttendanceDetails()) {
													if (punchedAdmissionIds
															.contains(programAttendanceDetail.getAdmission().getId())) {
														programAttendanceDetail
																.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
														// Under PUNCH_IN the processed-punch set is filled
														// from the students of the details switched to
														// present, not from the raw punch list.
														academiaUserId.add(programAttendanceDetail.getAdmission().getStudent()
																.getId());
														AttendanceMarkingType attendanceMarkingType=new AttendanceMarkingType();
														attendanceMarkingType.setId(1l);
														programAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
													}
												}
											}
										} else if (attendanceAcademyLocationSetting.getPunchType()
												.equals(PunchType.PUNCH_OUT)) {
											List<Long> punchOutStudent = getStudentPunchOutForCompletDay(
													attendanceAcademyLocationSetting, machineIds, calendarSlot, model,
													attendanceModels, jobStartDate);
											if (!punchOutStudent.isEmpty()) {
												academiaUserId.addAll(punchOutStudent);
												List<Long> punchedAdmissionIds = admissionDAO
														.findByAdmissionByStudenId(punchOutStudent);
												for (StudentProgramAttendanceDetail programAttendanceDetail : model
														.getStudentProgramAttendanceDetails()) {
													if (punchedAdmissionIds
															.contains(programAttendanceDetail.getAdmission().getId())) {
														programAttendanceDetail
																.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
														AttendanceMarkingType attendanceMarkingType=new AttendanceMarkingType();
														attendanceMarkingType.setId(1l);
														programAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
													}
												}
											}
										} else if (attendanceAcademyLocationSetting.getPunchType()
												.equals(PunchType.BOTH)) {
											Integer addBefore = attendanceAcademyLocationSetting
													.getBeforeSessionStart();
											Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange()
													- attendanceAcademyLocationSetting.getBeforeSessionStart();
											Date timeBefore = model.getDateOfAttendance();
											Date timeCheck = model.getDateOfAttendance();

											timeBefore.setHours(calendarSlot.getStartTime().getHours());
											timeBefore.setMinutes(calendarSlot.getStartTime().getMinutes());
											timeBefore.setSeconds(calendarSlot.getStartTime().getSeconds());
											// As in the course-level job, the start window here is
											// checked against the current clock, while the helpers
											// use jobStartDate.
											Date currentDate = new Date();
											timeBefore = DateUtils.addMinutes(timeBefore, -addBefore);
											Date timeAfter = DateUtils.addMinutes(timeCheck, addAfter);

											List<Long> punchInStudent = new ArrayList<Long>();
											if (currentDate.after(timeAfter) || currentDate.equals(timeAfter)) {
												punchInStudent = getStudentPunchInForCompletDay(
														attendanceAcademyLocationSetting, machineIds, calendarSlot,
														model, attendanceModels, jobStartDate, lstOfJobDate);
											}
											List<Long> punchOutStudent = getStudentPunchOutForCompletDay(
													attendanceAcademyLocationSetting, machineIds, calendarSlot, model,
													attendanceModels, jobStartDate);
											//Atnd in and Out
											punchInStudent.retainAll(punchOutStudent);
											if (!punchInStudent.isEmpty()) {
												academiaUserId.addAll(punchInStudent);
												List<Long> punchedAdmissionIds = admissionDAO
														.findByAdmissionByStudenId(punchInStudent);
												for (StudentProgramAttendanceDetail programAttendanceDetail : model
														.getStudentProgramAttendanceDetails()) {
													if (punchedAdmissionIds
															.contains(programAttendanceDetail.getAdmission().getId())) {
														programAttendanceDetail
																.setAttendanceStatus(AttendanceStatus.PRESENT.getCodeName());
														AttendanceMarkingType attendanceMarkingType=new AttendanceMarkingType();
														attendanceMarkingType.setId(1l);
														programAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
													}
												}
											}
										}
									}
								}
								if (attendanceModels != null && !attendanceModels.isEmpty()) {
									studentProgramAttendanceDAO.createAll(attendanceModels);
									if (academiaUserId != null && !academiaUserId.isEmpty()) {
										// When a start window was read, only punches updated
										// between the bounds of that first window are flagged;
										// otherwise all punch records of the students are flagged.
										List<BiometricPunchTimeDetail> biometricPunchTimeDetails = lstOfJobDate.isEmpty()
												? biometricPunchTimeDetailDAO.findByAcademiaUserIds(academiaUserId)
												: biometricPunchTimeDetailDAO
												.findByAcademiaUserIdByUpdateDate(academiaUserId, lstOfJobDate.get(0),
														lstOfJobDate.get(1));
										for (BiometricPunchTimeDetail biometricPunchTimeDetail : biometricPunchTimeDetails) {
											biometricPunchTimeDetail.setIsProcessed(true);
										}
										biometricPunchTimeDetailDAO.updateAll(biometricPunchTimeDetails);
										isMarkedAttendance = true;
									}
								}
							}
						}
					}
				}
			}
		}
		return isMarkedAttendance;
	}

	/**
	 * The window runs from the calendar slot start minus beforeSessionStart up to timeCheck plus
	 * punchAllowanceRange minus beforeSessionStart. Once the window has closed at jobStartDate,
	 * its two bounds are appended to lstOfJobStartDate, punches are read, the model's date is cut
	 * to the day and the model is queued.
	 */
	private List<Long> getStudentPunchInForCompletDay(AttendanceAcademyLocationSetting attendanceAcademyLocationSetting,
			List<Long> machineIds, CalendarSlot calendarSlot, StudentProgramAttendance model,
			List<StudentProgramAttendance> attendanceModels, Date jobStartDate, List<Date> lstOfJobStartDate) {
		Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionStart();
		Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange()
				- attendanceAcademyLocationSetting.getBeforeSessionStart();
		Date timeBefore = model.getDateOfAttendance();
		Date timeCheck = model.getDateOfAttendance();
		// The punch lookup takes a set, so the machine id list is copied into one, dropping
		// duplicates.
		Set<Long> machineIdSet = new HashSet<Long>();
		machineIdSet.addAll(machineIds);

		timeBefore.setHours(calendarSlot.getStartTime().getHours());
		timeBefore.setMinutes(calendarSlot.getStartTime().getMinutes());
		timeBefore.setSeconds(calendarSlot.getStartTime().getSeconds());
		timeBefore = DateUtils.addMinutes(timeBefore, -addBefore);
		Date timeAfter = DateUtils.addMinutes(timeCheck, addAfter);
		List<Long> punchInStudent = new ArrayList<Long>();
		if (jobStartDate.after(timeAfter) || jobStartDate.equals(timeAfter)) {
			lstOfJobStartDate.add(timeBefore);
			lstOfJobStartDate.add(timeAfter);
			punchInStudent = biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter, machineIdSet);
			model.setDateOfAttendance(DateUtil.parseDate(DateUtil.formatDate(model.getDateOfAttendance())));
			attendanceModels.add(model);
		}
		return punchInStudent;
	}


	/**
	 * The function prepares a list of StudentProgramAttendance models, one per
	 * section and day from the start date up to the job date, with every student
	 * marked absent.
	 * 
	 * @param academyLocation        represents the location of the academy where
	 *                               the student program attendance is being
	 *                               recorded.
	 * @param programBatchStudentLst It is a list of all students enrolled in a
	 *                               particular program batch.
	 * @param previousDate           The start date of the attendance period.
	 * @param jobDate                The end date of the attendance period.
	 * @return The function is returning a list of StudentProgramAttendance objects.
	 */
	private List<StudentProgramAttendance> prepareStudentProgramAttendanceModel(AcademyLocation academyLocation,
			List<ProgramBatchStudent> programBatchStudentLst, Date previousDate, Date jobDate) {
		// A fresh Date, so the models share no Date object with the caller's previousDate.
		Date jobStartDate = new Date(previousDate.getTime());
		List<StudentProgramAttendance> studentProgramAttendanceLst = new ArrayList<>();

		StudentProgramAttendanceDetail attendanceDetail = null;
		AttendanceMarkingType attendanceMarkingType = null;

		if (jobStartDate != null) {
			Staff user = null;
			StudentProgramAttendance model = null;
			Map<Long, Set<StudentProgramAttendanceDetail>> mapOfAdmissionLst = new HashMap<>();
			// Students are grouped by section. The first student of a section creates the model
			// with staff id 1 as faculty and last updater, and every student, the first included,
			// gets an ABSENT detail with marking type 2.
			for (ProgramBatchStudent pbs : programBatchStudentLst) {
				if (!mapOfAdmissionLst.containsKey(pbs.getSection().getId())) {
					model = new StudentProgramAttendance();
					model.setAcademyLocation(academyLocation);
					model.setAttendanceQRCode(null);
					model.setProgram(pbs.getBatch().getProgram());
					model.setBatch(pbs.getBatch());
					model.setPeriod(pbs.getProgramBatchPeriodConfiguration());
					model.setSection(pbs.getSection());
					model.setDateOfAttendance(jobStartDate);
					model.setAttendanceType(AttendanceType.COMPLETE_DAY);
					user = new Staff();
					user.setId(1L);
					model.setFaculty(user);
					model.setReadByDashboard(true);
					model.setUpdatedAfterRead(false);
					model.setLastUpdatedBy(user);

					attendanceDetail = new StudentProgramAttendanceDetail();

					attendanceDetail.setAdmission(pbs.getAdmission());
					attendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
					attendanceMarkingType = new AttendanceMarkingType();
					attendanceMarkingType.setId(2L);
					attendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
					attendanceDetail.setDateOfAttendance(jobStartDate);
					attendanceDetail.setReadByDashboard(true);
					attendanceDetail.setUpdatedAfterRead(false);
					attendanceDetail.setAttendance(model);
					Set<StudentProgramAttendanceDetail> setOfAttendanceDetail = new HashSet<>();
					setOfAttendanceDetail.add(attendanceDetail);

					mapOfAdmissionLst.put(pbs.getSection().getId(), setOfAttendanceDetail);
					model.setStudentProgramAttendanceDetails(mapOfAdmissionLst.get(pbs.getSection().getId()));
					studentProgramAttendanceLst.add(model);
					continue;
				}
				if (mapOfAdmissionLst.containsKey(pbs.getSection().getId())) {
					attendanceDetail = new StudentProgramAttendanceDetail();
					attendanceDetail.setAdmission(pbs.getAdmission());
					attendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
					attendanceMarkingType = new AttendanceMarkingType();
					attendanceMarkingType.setId(2L);
					attendanceDetail.setAttendance(model);
					attendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
					attendanceDetail.setDateOfAttendance(jobStartDate);
					attendanceDetail.setReadByDashboard(true);
					attendanceDetail.setUpdatedAfterRead(false);

					Set<StudentProgramAttendanceDetail> setOfAttendanceDetail = mapOfAdmissionLst
							.get(pbs.getSection().getId());
					setOfAttendanceDetail.add(attendanceDetail);
				}
			}
		}
		// Further days after the first: each day from one to todayDays past the start gets its own
		// set of models, built the same way. Example: 48 hours between the two dates give models
		// for three days; the job passes the same date twice, which gives one.
		Integer todayDays = differanceBetweenDates(jobStartDate, jobDate);
		if (todayDays > 0) {
			for (int i = 1; i <= todayDays; i++) {

				// The date is moved forward on a Calendar after a round trip through yyyy-MM-dd
				// text; a parse failure is only logged.
				String dt = DateUtil.formatDate(jobStartDate);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Calendar c = Calendar.getInstance();
				try {
					c.setTime(sdf.parse(dt));
				} catch (ParseException e) {
					LOGGER.error(e);
				}
				c.add(Calendar.DATE, i);
				dt = sdf.format(c.getTime());
				Date date = DateUtil.parseDate(dt);

				Staff user = null;
				StudentProgramAttendance model = null;
				Map<Long, Set<StudentProgramAttendanceDetail>> mapOfAdmissionLst = new HashMap<>();
				for (ProgramBatchStudent pbs : programBatchStudentLst) {
					if (!mapOfAdmissionLst.containsKey(pbs.getSection().getId())) {
						model = new StudentProgramAttendance();
						model.setAcademyLocation(academyLocation);
						model.setAttendanceQRCode(null);
						model.setProgram(pbs.getBatch().getProgram());
						model.setBatch(pbs.getBatch());
						model.setPeriod(pbs.getProgramBatchPeriodConfiguration());
						model.setSection(pbs.getSection());
						model.setDateOfAttendance(date);
						model.setAttendanceType(AttendanceType.COMPLETE_DAY);
						user = new Staff();
						user.setId(1L);
						model.setFaculty(user);
						model.setReadByDashboard(true);
						model.setUpdatedAfterRead(false);
						model.setLastUpdatedBy(user);

						attendanceDetail = new StudentProgramAttendanceDetail();
						attendanceDetail.setAdmission(pbs.getAdmission());
						attendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
						attendanceMarkingType = new AttendanceMarkingType();
						attendanceMarkingType.setId(2L);
						attendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
						attendanceDetail.setDateOfAttendance(date);
						attendanceDetail.setReadByDashboard(true);
						attendanceDetail.setUpdatedAfterRead(false);
						attendanceDetail.setAttendance(model);
						Set<StudentProgramAttendanceDetail> setOfAttendanceDetail = new HashSet<>();
						setOfAttendanceDetail.add(attendanceDetail);

						mapOfAdmissionLst.put(pbs.getSection().getId(), setOfAttendanceDetail);
						model.setStudentProgramAttendanceDetails(mapOfAdmissionLst.get(pbs.getSection().getId()));
						studentProgramAttendanceLst.add(model);
						continue;
					}
					if (mapOfAdmissionLst.containsKey(pbs.getSection().getId())) {
						attendanceDetail = new StudentProgramAttendanceDetail();
						attendanceDetail.setAdmission(pbs.getAdmission());
						attendanceDetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
						attendanceMarkingType = new AttendanceMarkingType();
						attendanceMarkingType.setId(2L);
						attendanceDetail.setAttendance(model);
						attendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
						attendanceDetail.setDateOfAttendance(date);
						attendanceDetail.setReadByDashboard(true);
						attendanceDetail.setUpdatedAfterRead(false);

						Set<StudentProgramAttendanceDetail> setOfAttendanceDetail = mapOfAdmissionLst
								.get(pbs.getSection().getId());
						setOfAttendanceDetail.add(attendanceDetail);
					}
				}
			}
		}
		return studentProgramAttendanceLst;
	}

	/**
	 * This Java function retrieves the student IDs who have punched out for a
	 * complete day based on the given criteria.
	 * 
	 * @param attendanceAcademyLocationSetting Information about the settings for
	 *                                         attendance at a specific academy
	 *                                         location, such as before session
	 *                                         start and end times, punch allowance
	 *                                         range.
	 * @param machineIds                       The IDs of the biometric machines
	 *                                         whose punches are checked.
	 * @param calendarSlot                     The time slot whose end time marks
	 *                                         the start of the punch-out window.
	 * @param model                            The attendance model whose date of
	 *                                         attendance is checked; its date is
	 *                                         reset to the day alone when it is
	 *                                         added to the list.
	 * @param attendanceModels                 The list that receives the model
	 *                                         when the punch-out window has passed.
	 * @param jobStartDate                     The time the job runs; punches are
	 *                                         only fetched once this is at or after
	 *                                         the end of the punch-out window.
	 * @return The method `getStudentPunchOutForCompletDay` returns a list of student
	 *         IDs who have punched out for a complete day based on the given
	 *         attendance criteria and the job start date.
	 */
	private List<Long> getStudentPunchOutForCompletDay(AttendanceAcademyLocationSetting attendanceAcademyLocationSetting,
			List<Long> machineIds, CalendarSlot calendarSlot, StudentProgramAttendance model,
			List<StudentProgramAttendance> attendanceModels, Date jobStartDate) {

		// The window runs from the calendar slot end minus beforeSessionEnd up to timeCheck plus
		// punchAllowanceRange minus beforeSessionEnd.
		Integer addBefore = attendanceAcademyLocationSetting.getBeforeSessionEnd();
		Integer addAfter = attendanceAcademyLocationSetting.getPunchAllowanceRange()
				- attendanceAcademyLocationSetting.getBeforeSessionEnd();
		Date timeBefore = model.getDateOfAttendance();
		Date timeCheck = model.getDateOfAttendance();
		Set<Long> machineIdLst = new HashSet<>();
		machineIdLst.addAll(machineIds);
		timeBefore.setHours(calendarSlot.getEndTime().getHours());
		timeBefore.setMinutes(calendarSlot.getEndTime().getMinutes());
		timeBefore.setSeconds(calendarSlot.getEndTime().getSeconds());
		// DateUtils.addMinutes returns a new Date, so this rebinds timeBefore without touching the
		// model. Example: slot end 16:00, punchAllowanceRange 60 and beforeSessionEnd 10 give a
		// window from 15:50 to 16:50.
		timeBefore = DateUtils.addMinutes(timeBefore, -addBefore);
		Date timeAfter = DateUtils.addMinutes(timeCheck, addAfter);
		List<Long> punchOutStudent = new ArrayList<>();
		// Punches are read only once the window has closed at jobStartDate. The model is then cut
		// to its day and queued; before that it is neither read nor queued.
		if (jobStartDate.after(timeAfter) || jobStartDate.equals(timeAfter)) {
			punchOutStudent = biometricPunchTimeDetailDAO.getStudentBiometricPunch(timeBefore, timeAfter,
					machineIdLst);

			model.setDateOfAttendance(DateUtil.parseDate(DateUtil.formatDate(model.getDateOfAttendance())));
			attendanceModels.add(model);
		}

		return punchOutStudent;
	}

	/**
	 * The function calculates the difference between two dates in terms of the
	 * number of days.
	 * 
	 * @param previousDate The previous date is a Date object representing a specific
	 *                     date and time.
	 * @param jobDate      The `jobDate` parameter represents the date and time of a
	 *                     job.
	 * @return The method is returning an Integer value which represents the
	 *         difference between two dates in days.
	 */
	private Integer differanceBetweenDates(Date previousDate, Date jobDate) {
		// Whole days between the two instants. Integer division truncates, so 36 hours give 1, a
		// 23-hour span gives 0, and an earlier jobDate gives a negative count.
		long diff = jobDate.getTime() - previousDate.getTime();
		long days = diff / 1000 / 60 / 60 / 24;
		return (int) days;
	}

	/*
	 * This is method is used to get the Attendance record based on the Admission
	 * and Section Id
	 * 
	 */

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentCourseAttendance> findAttendanceByAdmissionAndSectionId(Long admissionId, Long sectionId) {

		return studentCourseAttendanceDAO.findAttendanceByAdmissionAndSectionId(admissionId, sectionId);

	}

	// Find Present Attendance By Course Id

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findByCourse(Long courseId, Long variantId, Long sectionId, Date startDate, Date endDate, Long admissionId) {
		// Counts rows whose status is exactly PRESENT, case-sensitive. All matching rows are
		// fetched and then counted in memory.
		List<StudentCourseAttendanceDetailModel> findByCourse = studentCourseAttendanceDAO.findByCourse(courseId, variantId, sectionId,
				startDate, endDate, admissionId);
		List<StudentCourseAttendanceDetailModel> collect = findByCourse.stream().filter(a -> a.getAttendanceStatus().equals("PRESENT")).collect(Collectors.toList());
		return (long)collect.size();
	}

	// Find Absent Attendance by Course Id
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findAbsentByCourse(Long courseId, Long variantId, Long sectionId, Date startDate, Date endDate,
			Long admissionId) {
		// Same fetch as findByCourse, counting rows whose status is exactly ABSENT.
		List<StudentCourseAttendanceDetailModel> findByCourse = studentCourseAttendanceDAO.findByCourse(courseId, variantId, sectionId,
				startDate, endDate, admissionId);
		List<StudentCourseAttendanceDetailModel> collect = findByCourse.stream().filter(a -> a.getAttendanceStatus().equals("ABSENT")).collect(Collectors.toList());
		return (long)collect.size();
	}
}
