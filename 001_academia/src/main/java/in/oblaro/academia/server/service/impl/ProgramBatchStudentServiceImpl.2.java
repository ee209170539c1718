package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.LeaveRequestDetailDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.servicerequest.service.LeaveServiceRequestService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ProgramAndCoursesUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {

    @Autowired
    @Qualifier("programBatchStudentDAO")
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private SectionDAO sectionDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private BatchDAO batchDAO;
    
    @Autowired
    private ProgramAndCoursesUtil programAndCoursesUtil;
    
    @Autowired
    private StudentProgramAttendanceDAO studentProgramAttendanceDAO;
    
    @Autowired
    private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;
    
    @Autowired
    private CalendarUtil calendarUtil;
    
    @Autowired
    private AcademyLocationService academyLocationService;
    
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private LeaveRequestDetailDAO leaveRequestDetailDAO;
	
	@Autowired
	private StandardMastersDAO standardMastersDAO;
	
	@Autowired
	private LeaveServiceRequestService leaveServiceRequestService;
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findBySectionId(Long sectionId, Date date, Long academyLocationId, Integer sessionNo, Boolean fromScreen, AttendanceType attendanceType, Long portalId) {
		
		List<StudentProgramAttendanceDetail> attendances = studentProgramAttendanceDAO.findBySectionId(sectionId, date, sessionNo,attendanceType);
		
		List<Map> errorMap= new ArrayList<>();
		String attendanceMarkStatus = null;
		String academyLocationName = null;
        // If attendance already exists for this session, screen callers get only a one-entry list
        // holding ALREADY_MARKED. Other callers carry on, and every student row gets the same
        // status.
        if(attendances != null && attendances.size() > 0 && attendances.get(0).getAttendance().getSessionNo() == sessionNo){
        	if(academyLocationId != null) {
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
				academyLocationName = academyLocation.getDisplayName();
        	}
        	attendanceMarkStatus = "ALREADY_MARKED";

        	Map map = new HashMap<>();
        	map.put("attendanceMarkStatus",attendanceMarkStatus);
			errorMap.add(map);
			if(fromScreen) {
				return errorMap;
			}

        }
        // to get setting details 
        MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_NAME;
        String isDateAllow = null;
        String isWorkingDay = null;
        if(academyLocationId != null) {
			AttendanceAcademyLocationSetting setting = null;
			List<AttendanceAcademyLocationSetting> settings = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, attendanceType);
			if(settings != null && !settings.isEmpty()) {
				setting = settings.get(0);
			}
			// Only the first setting for the location and attendance type is used. Having none is
			// a validation error, not an empty result.
			if(setting == null) {
				throw new AcademiaApplicationException("ATTENDANCE_SETTING_NOT_DONE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			
		
			
			// Without a location, the name sort set above stays in place and no date-window check
			// runs.
			sortBy = setting.getSortBy();
			// to get backDate from setting to validate selected date
			Date serverDate = DateUtil.getDateWithOutTime(new Date());
			Calendar c = Calendar.getInstance(); 
			c.setTime(serverDate); 
			Integer backDayAllowed = setting.getBackDateAllowed();
			// For portal id 2 the faculty back-date limit replaces the general one. Either value
			// is unboxed at the subtraction below, so a null limit throws.
			if(portalId != null && portalId.equals(2L)) {
				backDayAllowed = setting.getBackDateAllowedForFaculty();
			}
			c.add(Calendar.DATE, -backDayAllowed);
			Date pastDateAllowed = c.getTime();
			
			// Both ends of the window count. With 3 back days and a server date of the 10th, the
			// 7th through the 10th pass and future dates are flagged. The equality checks assume
			// the incoming date has no time part, like serverDate.
			if((date.after(pastDateAllowed) && date.before(serverDate)) || (date.equals(pastDateAllowed) || date.equals(serverDate))) {
				// selected date lies within the allowed back-dated range
			}else {
				isDateAllow = "DATE_NOT_ALLOWED";
			}
        }
		
		// to validate selected date is working date or not if NO then not allowed to mark attendance for non working day
		Section param = sectionDAO.findById(sectionId);
		// When the section is not found, zero ids go to the working-day lookup.
		Long calendarId = 0L;
		Long batchId = 0L;
		Long periodId = 0L;
		Integer periodSequenceId = 0;
		if (param != null) {
			calendarId = param.getPeriod().getBatch().getCalendar().getId();
			batchId = param.getPeriod().getBatch().getId();
			periodId = param.getPeriod().getId();
			periodSequenceId = param.getPeriod().getProgramPeriodSeq();
		}

		List<Date> workingDays = calendarUtil.getAttendanceAllowedWorkingDays(batchId, periodId, periodSequenceId,
				calendarId, date, date);
		// Only an empty list marks the day as non-working. A null list leaves the flag null.
		if (workingDays != null && workingDays.size() < 1) {
			isWorkingDay = "NOT_A_WORKING_DAY";
		}
        
		List<Map> students = programBatchStudentDAO.findBySectionId(sectionId, date, sortBy, null);
		
		
      
            // find all approved leave requests
            List<Long> studentIds = new ArrayList<>();
			// Each row's studentId must be a Long, or the cast throws. The list order follows the
			// sorted student rows.
			students.stream()
					.forEach(student -> {
						studentIds.add((Long) student.get("studentId"));
			});
            // The model id is treated as the student id when rows are matched below. A later
            // duplicate id overwrites an earlier one.
            List<AttendanceMarkingTypeModel> leaveRequestMarking = leaveServiceRequestService.findAllByApprovedLeaveRequest(date, null, null, studentIds);		
		
            Map<Long, String> mapOfLeaveRequestMarking = new HashMap<>();
    		Map<Long, String> mapOfLeaveTypeByLeaveRequest = new HashMap<>();
    		if(leaveRequestMarking != null && !leaveRequestMarking.isEmpty()) 		
    		{
    			for(AttendanceMarkingTypeModel model : leaveRequestMarking) {		
    				mapOfLeaveRequestMarking.put(model.getId(), model.getValue());
    				mapOfLeaveTypeByLeaveRequest.put(model.getId(), model.getSelectedLeaveType());
    			}
    		}		
		
		
		// attendance marking types from standard masters
		Map<String, String> attendanceMarkingTypeMap = new HashMap<>();
   		List<AttendanceMarkingTypeModel> attendanceMarkingTypeList =  standardMastersDAO.getAttendanceMarkingType();
   		if(attendanceMarkingTypeList != null && !attendanceMarkingTypeList.isEmpty()) {
   			for(AttendanceMarkingTypeModel model : attendanceMarkingTypeList) {
   				attendanceMarkingTypeMap.put(model.getValue(), model.getAttendanceStatus().getCodeName());
   			}
   		}
	
		List<NameValueModel> requestList = null;
		if(studentIds != null && !studentIds.isEmpty()) {
			 requestList = leaveRequestDetailDAO.findleaveRequestDetailByUserIdAndAbsentDate(studentIds, date, null, null);
		}
		Map<Long, NameValueModel> leaveRequestMap = new HashMap<>();
		if(requestList != null && !requestList.isEmpty()) {
			requestList.stream()
					.forEach(request -> {
						Long studentId = request.getId();
						leaveRequestMap.put(studentId, request);
			});
		}
		
        // Every row starts unmarked, with present and absent false and no attendance ids. The
        // shared flags for the whole request are copied in. A student with an approved leave gets
        // marking type OTHER and the leave value as status.
        for(Map map : students){
        	 boolean  absent = false;
             boolean present = false;
            AttendanceStatus attendanceStatus = null;
            Long attendanceId = null;
            Long attendanceDetailId = null;
            map.put("present", present);
            map.put("absent", absent);
            map.put("id", attendanceDetailId);
            map.put("attendanceId", attendanceId);
            map.put("attendanceMarkStatus",attendanceMarkStatus);
            map.put("isDateAllow",isDateAllow);
            map.put("isWorkingDay",isWorkingDay);
            map.put("academyLocationName",academyLocationName);
            map.put("comment", mapOfLeaveTypeByLeaveRequest.get((Long) map.get("studentId")));
    		map.put("markingType", mapOfLeaveRequestMarking.get((Long) map.get("studentId")) != null ? "OTHER" : null);
    		map.put("attendanceStatus", mapOfLeaveRequestMarking.get((Long) map.get("studentId")));
        }
        return students;
    }
    
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findStudentEligibleForCompletion(){
        // Returns only students whose completed courses meet all of their batch's minimum counts
        // and credits.
        List<Map> studentsWhoCompletedLastPeriod = programBatchStudentDAO.findStudentEligibleForCompletion();
        List<Long> admissionIds = new ArrayList<>();
        List<Long> batchIds = new ArrayList<>();
        for (Map map : studentsWhoCompletedLastPeriod) {
            admissionIds.add((Long)map.get("admissionId"));
            // Batch ids are de-duplicated so each batch is loaded once. Admission ids are kept as
            // returned.
            if(!batchIds.contains((Long)map.get("batchId")))
                batchIds.add((Long)map.get("batchId"));
        }
        List<Map> coursesCompletedByStudent = studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIds);
        // Per admission this holds creditSum, the distinct counted course ids, and the optional
        // subset.
        Map<Long, HashMap<String, Object>> courseListOfEachStudent = new HashMap<>();
        HashMap courseMap = null;
        List<Long> courseList = null;
        List<Long> optionalCourseList = null;
        for (Map map : coursesCompletedByStudent) {
            if(courseListOfEachStudent.get(map.get("admissionId"))==null){
                courseMap = new HashMap<>();
                courseMap.put("creditSum", new Float(0));
                courseMap.put("courseList", new ArrayList<>());
                courseMap.put("optionalCourseList", new ArrayList<>());
                courseListOfEachStudent.put((Long)map.get("admissionId"), courseMap);
            }
            courseMap = courseListOfEachStudent.get(map.get("admissionId"));
            courseList = (ArrayList)courseMap.get("courseList");
            optionalCourseList = (ArrayList)courseMap.get("optionalCourseList");
            // A course with a parent is counted as its parent. Each id adds its credits once. For
            // example, two completed children of a 4-credit parent add 4, not 8. A null
            // whetherOptional or credit value throws on unboxing.
            if(map.get("parentCourseId")!=null){
                if(!courseList.contains((Long)map.get("parentCourseId"))){
                    courseList.add((Long)map.get("parentCourseId"));
                    if((Boolean)map.get("whetherOptional"))
                        optionalCourseList.add((Long)map.get("parentCourseId"));
                    courseMap.put("creditSum", (((Float)courseMap.get("creditSum")).floatValue() + 
                        ((Float)map.get("parentCourseCredits")).floatValue()));
                }
            }else{
                if(!courseList.contains((Long)map.get("courseId"))){
                    courseList.add((Long)map.get("courseId"));
                    if((Boolean)map.get("whetherOptional"))
                        optionalCourseList.add((Long)map.get("courseId"));
                    courseMap.put("creditSum", (((Float)courseMap.get("creditSum")).floatValue() + 
                        ((Float)map.get("courseCredits")).floatValue()));
                }
            }
        }
        // Students with no completed courses get zero counts, so they pass only if the batch
        // minimums are zero.
        for (Map map : studentsWhoCompletedLastPeriod) {
            Map studentCourseStatus = courseListOfEachStudent.get((Long)map.get("admissionId"));
            if(studentCourseStatus!=null){
                int courseCount = ((List)studentCourseStatus.get("courseList")).size();
                int optionalCourseCount = ((List)studentCourseStatus.get("optionalCourseList")).size();
                map.put("courseCount", courseCount);
                map.put("optionalCourseCount", optionalCourseCount);
                map.put("compulsoryCourseCount", courseCount - optionalCourseCount);
                map.put("creditSum",studentCourseStatus.get("creditSum"));
            }else{
                map.put("courseCount", 0);
                map.put("optionalCourseCount", 0);
                map.put("compulsoryCourseCount", 0);
                // This zero is an Integer while real sums are Floats. The check below reads both
                // through toString.
                map.put("creditSum", 0);
            }
        }
        List<Batch> batchList = batchDAO.findAll(batchIds);
        Map<Long, Batch> batches = new HashMap<>();
        for(Batch batch : batchList){
            batches.put(batch.getId(), batch);
        }
        List<Map> returnList = new ArrayList<>();
        for (Map map : studentsWhoCompletedLastPeriod) {
            Long studentBatchId = (Long)map.get("batchId");
            Batch batch = batches.get(studentBatchId);
            // Every batch id must be present in the loaded batches. The credit test passes when
            // the sum is at least the minimum, so 20.0 credits meet a minimum of 20.
            if(batch.getMinProgramCourses() <= ((map.get("courseCount")!=null)?Integer.parseInt(map.get("courseCount").toString()):0)
                 && batch.getMinCompulsoryCourses() <= ((map.get("compulsoryCourseCount")!=null)?Integer.parseInt(map.get("compulsoryCourseCount").toString()):0)
                 && batch.getMinOptionalCourses() <= ((map.get("optionalCourseCount")!=null)?Integer.parseInt(map.get("optionalCourseCount").toString()):0)
                 && !(batch.getMinProgramCredits() > ((map.get("creditSum")!=null)?Float.parseFloat(map.get("creditSum").toString()):0))){
                returnList.add(map);
            }
        }
        return returnList;
    }
  
    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> findAllPrograms(Long studentId, Long admissionId, Boolean onlyCurrentRecords, Long periodId){
        return programBatchStudentDAO.findAllPrograms(studentId,admissionId,onlyCurrentRecords,periodId);
    }

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchStudent> getStudentListByCriteria(DataListCriteria dataListCriteria, Long programId,
            Long batchId, Long periodId, Long sectionId, List<Long> sectionIds, Boolean studentStatus) {
        // Filters not exposed by this service go to the lookup as null or false.
        return programBatchStudentDAO.getStudentListByCriteria(dataListCriteria, programId,
                batchId, periodId, sectionId, sectionIds, null, studentStatus, false, null);
    }
    
    @Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findRecordsForEnrollment(Long sectionId) {
		return programBatchStudentDAO.findRecordsForEnrollment(sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findDisctinctPBPC() {
		return programBatchStudentDAO.findDisctinctPBPC();
	}
	
	/**
	 * REQUIRES_NEW runs the lookup in its own transaction and suspends any caller transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public ProgramBatchStudent findByIdForImportUtil(Long admissionId) {
		return programBatchStudentDAO.findByIdForImportUtil(admissionId);
	}
	
	/**
	 * Closes the student's current section record and builds an unsaved replacement. The caller
	 * receives it under "pbs" and the target section under "sec".
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRES_NEW)
	public Map<String, Object> updateStudentDetailsForImportUtility(ProgramBatchStudent programBatchStudent, Date transferDate) {
		Map<String, Object> toReturnMap = new HashMap<>();
		// A missing transfer date means the transfer happens now.
		if(transferDate==null)
			transferDate = new Date();
		StringBuilder message = new StringBuilder();
		Section section= null;
		Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
		
		if(programBatchStudent != null) {
			
			ProgramBatchStudent batchStudent = programBatchStudent;
			section = sectionDAO.findById(batchStudent.getSection().getId());
			Integer maxCapacity = section.getMaxCapacity();

			Long sectionId = batchStudent.getSection().getId();
			Long periodId = batchStudent.getProgramBatchPeriodConfiguration().getId();
			
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodId);
			// Any registration detail for the period forces PENDING later on. Otherwise the
			// enrolled-directly flag decides.
			if(wsPeriodRegistrationDetail != null) {
				promotionEnrollmentStatusSet = Boolean.TRUE;
			}
			
			Integer studentEnrolled = studentEnrollementCount(sectionId, periodId);
			// The count includes the incoming student. With capacity 30 and 30 enrolled, 31
			// exceeds it and the method returns null. A null capacity throws on unboxing.
			studentEnrolled++; // enrolling one student, so incrementing count by 1
				
			if(maxCapacity<studentEnrolled) {
				message.append("seat capacity full");
				return null;
			}
					
		}
			// The old record is closed only when the transfer check passes for the admission on
			// the transfer date.
			if(programAndCoursesUtil.isStudentTransferPossible(programBatchStudent.getAdmission().getId(),transferDate,null,null)) {
    			programBatchStudent.setIsCurrentSection(false);
    			programBatchStudent.setExitDate(transferDate);
    			if(promotionEnrollmentStatusSet) {
    				programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
    	
    			}
    			if(programBatchStudent != null && !promotionEnrollmentStatusSet) {
    				Boolean isEnrolledDirectly =programBatchPeriodConfigurationService.findIsEnrolledDirectly(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
    				if(isEnrolledDirectly != null && isEnrolledDirectly) {
    					programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
    				   
    				} 
    				else {
    					programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
    					
    				}   
    				}
    			
    			// The new record copies period, seat, batch, flags and promotion status from the
    			// old one. It gets no section. Its entry date is the current time, not
    			// transferDate, and it is not saved here.
    			ProgramBatchStudent newProgramBatchStudent = new ProgramBatchStudent();
    			newProgramBatchStudent.setAdmission(programBatchStudent.getAdmission());
    			newProgramBatchStudent.setProgramBatchPeriodConfiguration(programBatchStudent.getProgramBatchPeriodConfiguration());
    			newProgramBatchStudent.setProgramBatchSeatConfiguration(programBatchStudent.getProgramBatchSeatConfiguration());
    			newProgramBatchStudent.setBatch(programBatchStudent.getBatch());
    			newProgramBatchStudent.setEntryDate(new Date());
    			newProgramBatchStudent.setExitDate(null);
    			newProgramBatchStudent.setIsCurrentPeriod(programBatchStudent.getIsCurrentPeriod());
    			newProgramBatchStudent.setIsPeriodCompleted(programBatchStudent.getIsPeriodCompleted());
    			newProgramBatchStudent.setIsCurrentSection(true);
    			newProgramBatchStudent.setPromotionEnrollmentStatus(programBatchStudent.getPromotionEnrollmentStatus());
    			newProgramBatchStudent.setRequestReceivedDate(programBatchStudent.getRequestReceivedDate());
    			newProgramBatchStudent.setRequestApprovedDate(programBatchStudent.getRequestApprovedDate());
    			newProgramBatchStudent.setApprovedBy(programBatchStudent.getApprovedBy());
    			programBatchStudent.setSection(null);  // for removing relationship with old section, if any
	    		// Only the old record is written in this transaction.
	    		programBatchStudentDAO.update(programBatchStudent);
	    		toReturnMap.put("pbs", newProgramBatchStudent);
	    		toReturnMap.put("sec", section);
	    		return toReturnMap;
    		}else {
    			message.append("Admission "+programBatchStudent.getAdmission().getId()+" can't be transfered as it has some records in old section after date specified.</br>");
    			return null;
    		}
    		
	}

	
	/**
	 * Runs in its own transaction, so the created row commits even if the caller later rolls back.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public Long createForImportUtilty(ProgramBatchStudent pbs) {
		return create(pbs);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> findAllUpdatedOrInsertedAfter(Long timeLongValues)
	{
		// A null timestamp is passed to the lookup as a null date.
		Date dt=null;
		if(timeLongValues!=null)
		dt= new Date(timeLongValues);
		
		return programBatchStudentDAO.findAllUpdatedOrInsertedAfter(dt);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchStudent> findProgramBatchStudentByProgrmAndBatch(List<Long> programIds, List<Long> batchIds) {
		return programBatchStudentDAO.findProgramBatchStudentByProgrmAndBatch(programIds, batchIds);
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)

	@Override
	public ProgramBatchStudent findByProgramPeriodSeatTypeAndAdmission(Long batchId, Long admissionId, Long progBatchPeriodConfigId, Long progBatchSeatConfigId) {
		return programBatchStudentDAO.findByProgramPeriodSeatTypeAndAdmission(batchId, admissionId, progBatchPeriodConfigId, progBatchSeatConfigId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findAdmissionByAdmissionCode(String admissionCodeFromFS) {
		return programBatchStudentDAO.findAdmissionByAdmissionCode(admissionCodeFromFS);
	}
}
