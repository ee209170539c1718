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

@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends GenericServiceImpl<StudentCourseAttendance> implements StudentCourseAttendanceService {

    private static final Logger   LOGGER                  = LogManager.getLogger(StudentCourseAttendanceServiceImpl.class);
    private static final String   ERROR_OCCURED           = "ERROR_OCCURED";
    private static final String   HH_MM_A                 = "hh:mm a";
    private static final String   EXPORT_TYPE             = "exportType";
    private static final String   YYYY_MM_DD2             = "yyyy-MM-dd";
    private static final String   SECTION_GROUP_ID        = "sectionGroupId";
    private static final String   YYYY_MM_DD              = "yyyy/MM/dd";
    private static final String   ACADEMY_LOCATION_IDS    = "academyLocationIds";
    private static final String   COURSE_IDS              = "courseIds";
    private static final String   SLOT_FROM               = "slotFrom";
    private static final String   SLOT_TO                 = "slotTo";
    private static final String   SESSION_DATE            = "sessionDate";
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
    @Autowired
    private DozerBeanMapper                                 mapper;
    @Autowired
    private UserTriggeredEventProcessorService              userTriggeredEventProcessorService;
    
    private static final String TOTAL_SESSION = "totalSession";
    private static final String GRAND_TOTAL_SESSION = "grandTotalSession";
    private static final String TOTAL_STATUS = "totalStatus";
    
    @Autowired
    @Qualifier("calendarDAO")
    private CalendarDAO   calendarDAO;

    StudentCourseAttendanceServiceImpl() {}

    @Override
    public GenericDAO<StudentCourseAttendance, Long> getBaseDAO() {
        return this.studentCourseAttendanceDAO;
    }

    /**
     * All record updates and coverage-plan updates share one transaction, so a runtime failure
     * part-way rolls back the records already written.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String saveStudentCourseAttendance(List<StudentCourseAttendance> list, List<WSDateTime> dateTimeList,
         boolean whetherCoveragePlanUpdate, WSTopic topic, boolean editAttendance) {
       
        // The list must hold at least one record. The first record alone decides which academy
        // location's COURSE_LEVEL setting is used for the whole batch, and get(0) throws if that
        // location has no such setting.
        StudentCourseAttendance studentCourseAttendance = list.get(0);
        AttendanceAcademyLocationSetting setting = attendanceSettingDAO
            .findByAcademyLocationId(studentCourseAttendance.getAcademyLocation().getId(),
                AttendanceType.COURSE_LEVEL).get(0);
        
        // Duplicate checks run only when editAttendance is true. With false, every record is
        // written without any overlap lookup.
        if(editAttendance) {
        String academyLocationName = "";
        // The concurrent-attendance flag is passed as facultyConflict. When concurrent attendance
        // is allowed, the faculty overlap check is skipped and only course/section overlaps count.
        if (checkDuplicate(list, setting.isConcurrentAttendanceAllowed(), AttendanceType.COURSE_LEVEL.getCodeName(), setting.getAttendanceSlot().getCodeName())) {
            AcademyLocation academyLocation =  academyLocationService.findById(studentCourseAttendance.getAcademyLocation().getId());
            academyLocationName =academyLocation.getDisplayName();
            
            // Nothing is saved when a duplicate is found. The result is the fixed prefix, a comma,
            // then the location's display name, so a caller can tell it from an id.
            return "DUPLICATE_ATTENDANCE,"+academyLocationName; 
        }
        }
        Long attendanceId = null;
        Date startTime = null;
        Date endTime = null;
        for (StudentCourseAttendance studentCourseAttendanceObj : list) {
            startTime = studentCourseAttendanceObj.getSlotFrom();
            endTime = studentCourseAttendanceObj.getSlotTo();
            // The marker is filled from the security context only when unset. With no logged-in
            // user it stays null and the record is still saved.
            if(studentCourseAttendanceObj.getAttendanceMarkedBy() == null) {
            	WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
    			if(wsUser != null) {
    				User attendanceMarkedBy = new User();
        			attendanceMarkedBy.setId(wsUser.getId());
        			studentCourseAttendanceObj.setAttendanceMarkedBy(attendanceMarkedBy);
    			}
            }
            // fromTime and toTime are always overwritten with slotFrom and slotTo. Whatever the
            // caller put in them is discarded.
            studentCourseAttendanceObj.setFromTime(startTime);
            studentCourseAttendanceObj.setToTime(endTime);
            // The entity returned by update is used from here on. Coverage plans are linked to it
            // and its id is returned, so linking the unsaved argument could miss the persisted
            // identity.
            studentCourseAttendanceObj = this.studentCourseAttendanceDAO.update(studentCourseAttendanceObj);

            // Coverage plans are linked only when the location marks attendance by timetable
            // slots.
            if (setting != null && setting.getAttendanceSlot().getCodeName()
                .equals(AttendanceSettingSlot.TIME_TABLE_SLOTS.getCodeName())) {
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
                // 0L marks a missing course or section. Without both, no coverage plan is linked.
                // A missing component is allowed and is passed as null.
                if (courseId != 0L && sectionId != 0L) {
                    // Plans matching this course, section, date, time window, component and
                    // faculty are pointed at this attendance record. This requires the record to
                    // carry a faculty.
                    List<CourseCoveragePlan> courseCovPlanList = this.courseCoveragePlanService
                        .getCourseCoveragePlanListOfAttendance(courseId,
                            sectionId, studentCourseAttendanceObj.getDateOfAttendance(), startTime, endTime,
                            componentId,studentCourseAttendanceObj.getFaculty().getId());
                    for (CourseCoveragePlan courseCoveragePlan : courseCovPlanList) {
                        courseCoveragePlan.setStudentCourseAttendance(studentCourseAttendanceObj);
                        this.courseCoveragePlanService.update(courseCoveragePlan);
                    }

                }
            }
                // After the loop this holds the id of the last record in the list, and only that
                // id is returned.
                attendanceId = studentCourseAttendanceObj.getId();
            }
        
        return attendanceId.toString();
    }

    @Override
    public List<StudentCourseAttendance> isDuplicateCourseAttendance(Long courseId, Long courseComponentId,
        Long sectionId, Date dateOfAttendance, Date fromTime, Date toTime,Long facultyId) {
        return this.studentCourseAttendanceDAO.isDuplicate(courseId, courseComponentId,
            sectionId, null, dateOfAttendance, fromTime, toTime,facultyId,null,null);
    }

    /**
     * Course/section overlap is checked first. The faculty check only runs when no course
     * duplicate was found and concurrent attendance is not allowed.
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
	 * Callers pass flag as false. It turns true on the first record with a match, and the
	 * remaining records are not queried.
	 */
	private boolean checkDuplicateCourseAttendance(List<StudentCourseAttendance> list, boolean flag) {
		for (StudentCourseAttendance attendance : list) {
            // Faculty is passed as null here because faculty overlap is handled separately. The
            // record's own id and its variant, or null, go to the DAO with the slot.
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
	 * Same early-exit rule as the course check: true on the first record with an overlapping
	 * faculty session.
	 */
	private boolean checkDuplicateFacultyAttendance(List<StudentCourseAttendance> list, boolean flag,
			String attendanceType, String attendanceSlot) {
		for (StudentCourseAttendance attendance : list) {
			Long courseId = null;
			Long courseVariantId = null;
			// Course and variant narrow the lookup only for course-level, timetable-slot
			// attendance (compared case-insensitively). Otherwise both stay null and the query is
			// keyed by faculty, date and time. In that case the record must have a course variant.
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

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<StudentCourseAttendance> findAttendances(List<Long> variantIds) {
        // A null or empty id list returns an empty list without a query.
        if (variantIds != null && variantIds.size() > 0) {
            return this.studentCourseAttendanceDAO.findAttendances(variantIds);
        }
        return new ArrayList<>();
    }


    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<CourseWiseAttendanceModel> getCourseWiseAttendanceReport(Long programId, Long batchId, Long periodId,
        List<Long> courseId, Long sectionId, List<Long> academyLocationIds, Date startDate, Date endDate,
        DataListCriteria dataListCriteria, Long academicTermId, Long studentId, Boolean onlyCurrentRecord, Boolean studentStatus) {
        // Course variants are resolved from the filters first. The attendance query runs only when
        // at least one variant matches; otherwise the report is empty.
        List<Long> pbcpList = this.programBatchCourseParamDAO.findAllCourseVariantsByFilters(programId, batchId,
            periodId, courseId, sectionId, academyLocationIds, null, null, academicTermId);
        List<Long> courseVariantIds = new ArrayList<>();
        List<CourseWiseAttendanceModel> toReturnList = new ArrayList<>();
        courseVariantIds.addAll(pbcpList);
        List<Long> periodIds = new ArrayList<>();
        // A null periodId becomes an empty period list rather than a list holding null.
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
     * Builds the course-wise attendance spreadsheet from string report parameters. A missing key
     * or an empty string leaves that filter null, or an empty list for the id lists.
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
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.COURSE_IDS) != null && !exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.COURSE_IDS).equals("")) {
                courseId = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.COURSE_IDS).toString()));
            }
            if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
                // Non-numeric ids throw NumberFormatException, which is not caught here.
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
                // Boolean.parseBoolean gives true only for "true" in any case. Any other non-empty
                // text becomes false, not null.
                activeStatus = Boolean.parseBoolean(exportDocumentData.getReportParams().get("activeStatus").toString());
            }
            if (exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.ACADEMY_LOCATION_IDS) != null && !exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.ACADEMY_LOCATION_IDS).equals("")) {
                academyLocationIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get(StudentCourseAttendanceServiceImpl.ACADEMY_LOCATION_IDS).toString()));
            }
            if (exportDocumentData.getReportParams().get("startDate") != null && !exportDocumentData.getReportParams().get("startDate").equals("")) {
                try {
                    // Dashes are turned into slashes so both yyyy-MM-dd and yyyy/MM/dd input parse
                    // with the slash pattern. A value in the form yyyy-MM-dd becomes yyyy/MM/dd
                    // before parsing.
                    startDate = new SimpleDateFormat(StudentCourseAttendanceServiceImpl.YYYY_MM_DD)
                        .parse(exportDocumentData.getReportParams().get("startDate").toString()
                            .replace("-", "/"));
                } catch (ParseException e) {
                    // A bad date is only logged. The date stays null and the export continues
                    // without that bound.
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
        
        // A missing or unparsable end date means "up to now". A missing start date stays null.
        if(endDate == null) {
        	endDate= new Date();
        }
        
        List<CourseWiseAttendanceModel> courseList = getExportDataCourseWiseAttendanceReport(programId, batchId, periodId, courseId, sectionId,
            academyLocationIds, startDate,endDate, academicTermId, studentId, courseVariantId, activeStatus);
        // At least one academy location id must be supplied, or get(0) throws on the empty list.
        // Sorting follows only the first location's setting.
        Long academyLocationId = academyLocationIds.get(0);
        // Student code is the default order when the location has no course-level setting.
        MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_CODE;
        List<AttendanceAcademyLocationSetting> listOfAttendanceSetting = this.attendanceSettingDAO.findByAcademyLocationId(academyLocationId,
            AttendanceType.COURSE_LEVEL);
        if (listOfAttendanceSetting != null && !listOfAttendanceSetting.isEmpty()) {
            AttendanceAcademyLocationSetting attendanceAcademyLocationSetting = listOfAttendanceSetting.get(0);
            sortBy = attendanceAcademyLocationSetting.getSortBy();
        }
        // The rows are sorted here because the template generator receives them in list order.
        if (sortBy.equals(MarkAttendanceSortBy.STUDENT_NAME)) {

            Collections.sort(courseList, new WSNameValueCompareByStudentName());

        } else if (sortBy.equals(MarkAttendanceSortBy.ADMISSION_CODE)) {

            Collections.sort(courseList, new WSNameValueCompareByAdmissionCode());

        } else {

            Collections.sort(courseList, new WSNameValueCompareByStudentCode());

        }
        
        return this.reportTemplateService.generateXcelXLSXReport(exportDocumentData, courseList, null);
    }


}
