package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.wsentity.NominateStudentModel;
import in.oblaro.academia.common.wsentity.WSBatchStartEndDate;
import in.oblaro.academia.common.wsentity.WStudentInfoStatus;
import in.oblaro.academia.common.wsentity.WStudentInfoStatusModel;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.LeaveRequestDetailDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentServiceWiseAttendanceDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramCompletionDetailsService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * A service that mostly delegates to DAOs. The two attendance list builders also annotate each
 * student row with default attendance fields, the date window flag and the leave status.
 */
@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {

    @Autowired
    @Qualifier("programBatchStudentDAO")
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private LeaveRequestDetailDAO leaveRequestDetailDAO;

    @Autowired
    private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

    @Autowired
    ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;

    @Autowired
    StudentServiceWiseAttendanceDAO studentServiceWiseAttendanceDAO;

    @Autowired
    private ProgramCompletionDetailsService programCompletionDetailsService;


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<ProgramBatchPeriodStudentModel> findAllProgramsOfStudent(Long studentId, Long admissionId, Boolean onlyCurrentRecords, Long academyLocationId, Long programId, String name, Long academicTermId) {
        return programBatchStudentDAO.findAllProgramsOfStudent(studentId, admissionId, onlyCurrentRecords, academyLocationId, programId, name, academicTermId);
    }

   @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<Long, List<User>> findStudentAndParentsBySectionIds(Boolean isStudent, Boolean isParent, List<Long> list) {
        return programBatchStudentDAO.findStudentAndParentsBySectionIds(isStudent, isParent, list);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentId(List<Long> periodIds, Long studentId, Long academicTermId) {
        // The batch-level list is the one returned. Period-level rows are appended after it
        // without removing duplicates.
        List<NameValueModel> listFromPeriod = studentPeriodEnrollmentDAO.findPaymentTermIdByPeriodIdAndStudentId(periodIds, studentId);
        List<NameValueModel> listFromBatch = programBatchStudentDAO.findPaymentTermIdByPeriodIdAndStudentIdForStudentResponsivePortal(periodIds, studentId, academicTermId);
        if (listFromPeriod != null && !listFromPeriod.isEmpty()) {
            listFromBatch.addAll(listFromPeriod);
        }
        return listFromBatch;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, Long> findCurrentAndFuturePeriodForStudentResponsivePortal(Long batchId, Long studentId) {
        return programBatchStudentDAO.findCurrentAndFuturePeriodForStudentResponsivePortal(batchId, studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findByAdmissionIdBatchIdPeriodId(Long admissionId, Long batchId, Set<Long> periodIds) {
        return programBatchStudentDAO.findByAdmissionIdBatchIdPeriodId(admissionId, batchId, periodIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findProgramBatchStudentsByPeriodId(Long periodId, List<Long> cvIds) {
        return programBatchStudentDAO.findProgramBatchStudentsByPeriodId(periodId, cvIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public   ProgramBatchStudent findProgramBatchStudentsByAdmissionId(Long admissionId, Long batchId, Long periodId) {
        return programBatchStudentDAO.findProgramBatchStudentsByAdmissionId(admissionId, batchId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public NominateStudentModel findPeriodAcademicTermByBatchAndStudentId(Long batchId,Long studentId){
        return programBatchStudentDAO.findPeriodAcademicTermByBatchAndStudentId(batchId,studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findAdmissionByAdmissionCodeandId(String admissionCodeFromFS, Long periodId) {
        return programBatchStudentDAO.findAdmissionByAdmissionCodeandId(admissionCodeFromFS,periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSBatchStartEndDate findPeriodStartEndDateByStudentId(Long studentId) {
        return programBatchStudentDAO.findPeriodStartEndDateByStudentId(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getStudentListByOptService(Long serviceId, Date date, Long academyLocationId, AttendanceType attendanceType, Long portalId, List<Long> batchIds, Long programId) {
        List<StudentServiceAttendanceDetail> attendances = studentServiceWiseAttendanceDAO.findByServiceId(serviceId, date, batchIds, attendanceType);
        AttendanceAcademyLocationSetting setting = null;
        if (academyLocationId != null) {
            // Only the first setting returned for the location and attendance type is used.
            setting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, attendanceType).get(0);
        }
        List<Map> errorMap = new ArrayList<>();
        String attendanceMarkStatus = null;
        String academyLocationName = null;
        // When attendance already exists and ad hoc marking is not required, the caller gets a
        // one-element list. That element holds only attendanceMarkStatus, not student rows, so
        // callers must tell this shape apart from a student list.
        if (attendances != null && attendances.size() > 0 && !setting.getWhetherAdhocRequired()) {
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            academyLocationName = academyLocation.getDisplayName();
            attendanceMarkStatus = "ALREADY_MARKED";
            Map map = new HashMap<>();
            map.put("attendanceMarkStatus", attendanceMarkStatus);
            errorMap.add(map);
            return errorMap;
        }
        MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_NAME;
        String isDateAllow = null;
        String isWorkingDay = null;
        if (setting != null) {
            sortBy = setting.getSortBy();
            Date serverDate = DateUtil.getDateWithOutTime(new Date());
            Calendar c = Calendar.getInstance();
            c.setTime(serverDate);
            Integer backDayAllowed = setting.getBackDateAllowed();
            // When portalId is 2, the faculty back-date limit replaces the general one. Any other
            // value, or null, keeps the general limit.
            if (portalId != null && portalId.equals(2L)) {
                backDayAllowed = setting.getBackDateAllowedForFaculty();
            }
            // The window runs from today at midnight back by backDayAllowed days, and both ends
            // are included. Example: with a limit of 3 and today the 10th, dates from the 7th to
            // the 10th pass, while the 6th and the 11th are flagged.
            c.add(Calendar.DATE, -(backDayAllowed));
            Date pastDateAllowed = c.getTime();
            // flag dates outside the allowed back-dated window up to today
            if ((!date.after(pastDateAllowed) || !date.before(serverDate)) && !date.equals(pastDateAllowed) && !date.equals(serverDate)) {
                isDateAllow = "DATE_NOT_ALLOWED";
            }
        }
        List<Map> students = programBatchStudentDAO.getStudentListByOptService(serviceId, date, batchIds, programId);

        List<Long> studentIds = new ArrayList<>();
        students.stream().forEach(student -> {
            // Each row must carry a Long under studentId, or the cast throws.
            studentIds.add(((Long) student.get("studentId")));
        });
        List<NameValueModel> requestList = null;
        // The leave lookup is skipped when no students are found, so requestList stays null.
        if (studentIds != null && !studentIds.isEmpty()) {
            requestList = leaveRequestDetailDAO.findleaveRequestDetailByUserIdAndAbsentDate(studentIds, date, null, null);
        }

        // The map is keyed by the request's id, which is treated as the student id. If one student
        // has several requests, the last one returned wins.
        Map<Long, NameValueModel> leaveRequestMap = new HashMap<>();
        if (requestList != null && !requestList.isEmpty()) {
            requestList.stream().forEach(request -> {
                Long studentId = request.getId();
                leaveRequestMap.put(studentId, request);
            });
        }
        // Every row gets the same defaults: both present and absent are false, and all attendance
        // ids and the status are null. Only leaveStatus differs per student.
        for (Map map : students) {
            boolean absent = false;
            boolean present = false;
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
            // The leaveStatus key is set only for students with a leave request on the date. Other
            // rows have no leaveStatus entry at all.
            if (leaveRequestMap != null && !leaveRequestMap.isEmpty() && leaveRequestMap.containsKey(map.get("studentId"))) {
                NameValueModel leaveRequest = leaveRequestMap.get(map.get("studentId"));
                String requestStatus = leaveRequest.getCode();
                Boolean isWithdrawn = leaveRequest.getCheck();
                // A withdrawn request always yields Absent, even when its status is Approved or
                // Closed.
                if (isWithdrawn != null && isWithdrawn) {
                    map.put("leaveStatus", "Absent");
                } else {
                    // Only Approved or Closed, in any letter case, yields Leave. Any other status,
                    // including null, yields Absent.
                    if (requestStatus != null && (requestStatus.equalsIgnoreCase("Approved") || requestStatus.equalsIgnoreCase("Closed"))) {
                        map.put("leaveStatus", "Leave");
                    } else {
                        map.put("leaveStatus", "Absent");
                    }
                }
            }
        }
        return students;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findProgramByAdmissionAndAlId(Long studentId, Long academyLocationId, Long admissionId) {
        List<ProgramBatchStudent> programBatchStudent=programBatchStudentDAO.findProgramByAdmissionAndAlId(studentId,academyLocationId, admissionId);
        // The second query runs only when the first finds nothing. Its result is returned as is,
        // even if it is also empty.
        if(programBatchStudent.isEmpty()){
            programBatchStudent= programBatchStudentDAO.findProgramByAdmissionAndAlIds(studentId, academyLocationId,admissionId);
        }
        return programBatchStudent;
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findByAdmissionAndPeriod(Long admissionId, Long periodId) {
        return programBatchStudentDAO.findByAdmissionAndPeriod(admissionId, periodId);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public PeriodEnrollmentDeatailsModel findStudentDetailsByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
        PeriodEnrollmentDeatailsModel batchstudent = programBatchStudentDAO.findStudentDetailsByAdmissionIdAndPeriodId(admissionId, periodId);
        return batchstudent;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgramsByStudentAndAcademyLocation(Long studentId, Long academyLocationId) {
        return programBatchStudentDAO.findProgramsByStudentAndAcademyLocation(studentId, academyLocationId);
    }

    /**
     * This loader variant has no already-marked check and no portal-specific limit. It does not
     * add academyLocationName. When academyLocationId is null, no date window is applied.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getServicesOptedStudentListForLoader(Long academyLocationId, Long serviceId, Date date, AttendanceType attendanceType, List<Long> batchIds, List<Long> programIds) {
        List<Map> students = programBatchStudentDAO.getServicesOptedStudentListForLoader(academyLocationId, serviceId, date, batchIds, programIds);
        String attendanceMarkStatus = null;
        MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_NAME;
        String isDateAllow = null;
        String isWorkingDay = null;
        if (academyLocationId != null) {
            AttendanceAcademyLocationSetting setting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, attendanceType).get(0);
            sortBy = setting.getSortBy();
            Date serverDate = DateUtil.getDateWithOutTime(new Date());
            Calendar c = Calendar.getInstance();
            c.setTime(serverDate);
            Integer backDayAllowed = setting.getBackDateAllowed();
            c.add(Calendar.DATE, -(backDayAllowed));
            Date pastDateAllowed = c.getTime();
            // This uses the same inclusive window as the other list builder, and the date argument
            // must likewise have no time part.
            if ((!date.after(pastDateAllowed) || !date.before(serverDate)) && !date.equals(pastDateAllowed) && !date.equals(serverDate)) {
                isDateAllow = "DATE_NOT_ALLOWED";
            }
        }
        List<Long> studentIds = new ArrayList<>();
        students.stream().forEach(student -> {
            studentIds.add(((Long) student.get("studentId")));
        });
        List<NameValueModel> requestList = null;
        if (studentIds != null && !studentIds.isEmpty()) {
            requestList = leaveRequestDetailDAO.findleaveRequestDetailByUserIdAndAbsentDate(studentIds, date, null, null);
        }
        Map<Long, NameValueModel> leaveRequestMap = new HashMap<>();
        if (requestList != null && !requestList.isEmpty()) {
            requestList.stream().forEach(request -> {
                Long studentId = request.getId();
                leaveRequestMap.put(studentId, request);
            });
        }
        for (Map map : students) {
            boolean absent = false;
            boolean present = false;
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
            if (leaveRequestMap != null && !leaveRequestMap.isEmpty() && leaveRequestMap.containsKey(map.get("studentId"))) {
                NameValueModel leaveRequest = leaveRequestMap.get(map.get("studentId"));
                String requestStatus = leaveRequest.getCode();
                Boolean isWithdrawn = leaveRequest.getCheck();
                if (isWithdrawn != null && isWithdrawn) {
                    map.put("leaveStatus", "Absent");
                } else {
                    if (requestStatus != null && (requestStatus.equalsIgnoreCase("Approved") || requestStatus.equalsIgnoreCase("Closed"))) {
                        map.put("leaveStatus", "Leave");
                    } else {
                        map.put("leaveStatus", "Absent");
                    }
                }
            }

        }
        return students;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findAllAutomatedHoldConfiguredBathesStudents(Long academyLocationId) {
        List<NameValueModel> ConfiguredDataList = manageHoldCategoryMappingDAO.findAllSubHoldCategoryByBatchId(null, academyLocationId);
        // Configured rows are grouped by secondId, which is the field compared against the
        // student's batch id. A row with a null secondId makes groupingBy throw
        // NullPointerException.
        Map<Long, List<NameValueModel>> configuredDataMap = ConfiguredDataList.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
        List<NameValueModel> studentList = programBatchStudentDAO.findAllAutomatedHoldConfiguredBathesStudents(academyLocationId);
        // A student row with a null batch id makes groupingBy throw NullPointerException.
        Map<Long, List<NameValueModel>> studentListMap = studentList.stream().collect(Collectors.groupingBy(NameValueModel::getBatchId));
        // Both queries run even without an academy location, but then null is returned rather than
        // an empty list.
        return academyLocationId != null ? filterMappedHoldDataBasedOnBatches(studentListMap, configuredDataMap) : null;
    }

    /**
     * A student is kept only if some configured row for its batch matches three fields. The row's
     * longValue must equal the fee plan rule stage, its id must equal the program batch student
     * id, and its secondId must equal the batch. Configured rows with any of these fields null
     * never match. The output order follows map iteration, not query order.
     */
    public List<NameValueModel> filterMappedHoldDataBasedOnBatches(Map<Long, List<NameValueModel>> studentListMap,Map<Long, List<NameValueModel>> configuredDataMap){
       return studentListMap.values()
               .stream()
               .flatMap(Collection::stream)
               .filter(model ->{
                   Long key = model.getBatchId();
                   return configuredDataMap.containsKey(key) && configuredDataMap.get(key).stream().anyMatch(existingModel ->(existingModel!=null && existingModel.getLongValue()!=null && existingModel.getId()!=null && existingModel.getSecondId()!=null && existingModel.getLongValue().equals(model.getFeePlanRuleStageId()) && existingModel.getId().equals(model.getProgramBatchStudentId()) && existingModel.getSecondId().equals(model.getBatchId())));
               }).collect((Collectors.toList()));
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchStudent findPassOutRecordByadmIdSectionIdAndBatchId(Long admissionId, Long batchId, Long programId, Long sectionId) {
        return null;
    }

    /**
     * The current-period lookup runs first, and the discontinued flag is set only on its result.
     * The previous-period result is used only when the student is not current, was not found, and
     * the earlier record exists. This method does not set the discontinued flag on that
     * previous-period result. dob is parsed with formatYYYYMMDDToDate.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WStudentInfoStatus findStudentInfoStatus(String sunumber, String dob) {
        WStudentInfoStatus currentDetail= findStudentInfoByCurrPeriod(sunumber, dob);
        boolean isDiscontinued = programCompletionDetailsService.isStudentDiscontinued(sunumber, DateUtil.formatYYYYMMDDToDate(dob), getAcademicTermByToday());
        currentDetail.setHasDiscontinuedStudies(isDiscontinued?"Y":"N");
        WStudentInfoStatus finalDetail = currentDetail;
        // The not-found branch below always sets isCurrentStudent to N and isExist to false
        // together.
        if (currentDetail.getIsCurrentStudent().equalsIgnoreCase("N") && currentDetail.getIsExist().equals("false")) {
            WStudentInfoStatus preDetails = findStudentInfoByPrePeriod(sunumber, dob);
            if (preDetails.getIsExist().equals("true")) {
                finalDetail = preDetails;
            }
        }
        return finalDetail;
    }

    /**
     * This method is private and called only from findStudentInfoStatus, so it runs within that
     * method's read-only transaction.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    private WStudentInfoStatus findStudentInfoByCurrPeriod(String sunumber, String dob) {
        Date dateofbirth= DateUtil.formatYYYYMMDDToDate(dob);
        WStudentInfoStatus wstudent = new WStudentInfoStatus();
        List<WStudentInfoStatusModel> studentInfo= programBatchStudentDAO.findCurrPeriodStudentDetail(sunumber, dateofbirth, getAcademicTermByToday());
        Long studentid= null;
        // When several rows match, only the first is used.
        if(studentInfo !=null && studentInfo.size()!=0) {
            WStudentInfoStatusModel student= studentInfo.get(0);
            studentid= student.getStudentid();
            wstudent.setIsExist("true");
            wstudent.setSuNumber(student.getSuNumber());
            wstudent.setNames(student.getNames());
            wstudent.setSurname(student.getSurname());
            // An empty formatted date becomes null instead of an empty string. The same applies to
            // the ID expiry date below.
            wstudent.setDob(DateUtil.formatDateYYYYMMDD(student.getDob()).equalsIgnoreCase("")?null:DateUtil.formatDateYYYYMMDD(student.getDob()));
            wstudent.setGender(student.getGender());
            wstudent.setRace((student.getRace() !=null)?student.getRace():null);
            wstudent.setMobileNumber(student.getMobileNumber());
            wstudent.setTitle(student.getTitle());
            wstudent.setIdType(student.getIdType());
            wstudent.setIdTypeNumber(student.getIdTypeNumber());
            wstudent.setIdTypeExpiryDate(DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()).equalsIgnoreCase("")?null: DateUtil.formatDateYYYYMMDD(student.getIdTypeExpiryDate()));
            // For ZAF nationality, the ID country of issue is left null. Otherwise it copies the
            // nationality, which may itself be null.
            if(student.getNationality() !=null && student.getNationality().equalsIgnoreCase("ZAF")) {
                wstudent.setNationality(student.getNationality());
                wstudent.setIdTypeCountryOfIssue(null);
            }else {
                wstudent.setNationality(student.getNationality());
                wstudent.setIdTypeCountryOfIssue(student.getNationality());
            }
            wstudent.setCorrespondenceLanguage(student.getCorrespondenceLanguage());
            wstudent.setEmail(student.getEmail());
            wstudent.setAlternateEmailId(student.getAlternateEmailId());
            wstudent.setDisabilityIndicator(student.getDisabilityIndicator());
            // A null wheelchair flag is reported as N.
            if((student.getIsWheelChairRequired() != null) && (student.getIsWheelChairRequired())) {
                wstudent.setWheelchairUser("Y");
            }else {
                wstudent.setWheelchairUser("N");
            }
            wstudent.setCurrentActivity(student.getCurrentActivity());
            // isBlacklisted is left unset when the row has no student id.
            if(studentid !=null) {
                wstudent.setIsBlacklisted(isHoldOnStudent(studentid)?"Yes":"No");
            }

            wstudent.setIsCurrentStudent("Y");
            wstudent.setIsPreviousStudent("N");
        }else {
            wstudent.setIsExist("false");
            wstudent.setIsCurrentStudent("N");
            wstudent.setIsPreviousStudent("N");
        }
        return wstudent;
    }

}
