package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.model.StudentAttendanceExportModel;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseAttendanceTopic;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EditAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.StudentAttendanceModel;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.util.CollectionUtil;
import in.oblaro.academia.server.util.DAOUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseAttendanceService")
public class StudentCourseAttendanceServiceImpl extends
		GenericServiceImpl<StudentCourseAttendance> implements
		StudentCourseAttendanceService {

	@Autowired
	@Qualifier("studentCourseAttendanceDAO")
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;

	@Autowired
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;

	@Autowired
	private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	@Autowired
	private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private AttendanceMarkingTypeService attendanceMarkingTypeService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	/**
	 * Builds one row per course-coverage-plan entry for a blank attendance sheet. Faculty names
	 * and course, variant and section codes are shared by every row.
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

		// Rows are expected grouped by admission code. The serial number below only advances when
		// the code changes from the previous row.
		List<Map> courseCoveragePlan = courseCoveragePlanDAO.getCourseWiseSessionForPdf(courseVariantId, startDate, endDate);

		List<Map> facultyDetails = programBatchCourseFacultyDAO.findFaculties(courseId, componentId, sectionId, courseVariantId);

		// Faculty names are de-duplicated through the set. Course, variant and section codes are
		// overwritten each pass, so the last faculty row wins. With no faculty rows they stay
		// empty strings.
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

		// Serial numbering example: admission codes A, A, B, B, C give numbers 1, 1, 2, 2, 3. If
		// the same student shows up again after another student, that student gets a new number.
		for (Map ccp : courseCoveragePlan) {
			std = new StudentAttendanceExportModel();

			// The once flag makes only the very first row seed both codes. After that, sNo is
			// still 1 for the first student's rows, and the flag keeps them off the seeding
			// branch.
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
			// Slot times use a 12-hour clock with AM/PM, for example "09:00 AM - 10:00 AM".
			std.setSessionSlot(new SimpleDateFormat("hh:mm a").format(std.getSlotFrom()) + " - " + new SimpleDateFormat("hh:mm a").format(std.getSlotTo()));
			std.setProgramName((String) ccp.get("programName"));
			std.setBatchName((String) ccp.get("batchName"));
			std.setPeriodName((String) ccp.get("periodName"));
			
			
			studentList.add(std);
		}

		// Each row is copied, and the copy's attendance date is set from its session date. The
		// copies are returned, not the rows built above.
		for (StudentAttendanceExportModel student : studentList) {
			exportModel = DAOUtil.getCopyOfInstance(student);
			exportModel.setAttendanceDate(student.getSessionDate());
			returnList.add(exportModel);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<PendingAttendanceModel> getStudentCourseAttendanceBarChart(Long admissionId) 
	{		
		List<PendingAttendanceModel> attendanceRecord=new ArrayList<>();
		Map<Long,PendingAttendanceModel> courseMap=new HashMap<Long,PendingAttendanceModel>();
		List<Long> courseIds=new ArrayList<>();
		List<StudentCourseEnrollment> enrollCourse = new ArrayList<>(0);
		
		// Only courses enrolled in the student's current period are counted. With no current
		// period the enrollment list stays empty and an empty result is returned.
		NameValueModel periodModel=programBatchStudentDAO.findCurrentPeriodByAdmissionId(admissionId);
		if(periodModel!=null) {
			enrollCourse = studentCourseEnrollmentDAO.findAllEnrollmentByPeriod(periodModel.getId(),admissionId, Boolean.TRUE);
		}
		
		for(StudentCourseEnrollment courseList:enrollCourse) 
		{
			courseIds.add(courseList.getCourseVariant().getCourse().getId());
		}
		
		if(courseIds!=null && !courseIds.isEmpty()) 
		{
			List<PendingAttendanceModel> studentCourseAttendance = studentCourseAttendanceDetailDAO.findAttendanceDetailByAdmissionId(courseIds,admissionId);
				// Counts are summed per course id. Marking type 1 counts as present, 2 as absent,
				// and any other id as leave.
				for(PendingAttendanceModel model:studentCourseAttendance) 
				{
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
						// The first row for a course starts totalSession at 1. The counter is
						// therefore never zero when the percentages are divided by it below.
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
				for(Map.Entry<Long, PendingAttendanceModel> entry:courseMap.entrySet())
				{
					PendingAttendanceModel model=entry.getValue();
					// Percentages are rounded to two decimals. For example, 2 presents out of 3
					// sessions gives 66.666..., which becomes 6667 after Math.round of x100, then
					// 66.67.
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
	
	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public List<PendingAttendanceModel> getStudentCourseAttendanceSummaryPieChart(Long admissionId)
	{
		List<Long> courseIds=new ArrayList<>();
		// Unlike the bar chart, this uses all enrollments without a period filter. It returns the
		// detail rows unaggregated.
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

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public EditAttendanceModel getAttendance(Long attendanceId) 
	{
		SimpleDateFormat formatDate = new SimpleDateFormat("hh:mm a");
		StudentCourseAttendance attendance= studentCourseAttendanceDAO.findByAttendanceId(attendanceId);
		EditAttendanceModel editAttendanceModel=new EditAttendanceModel();
		List<StudentAttendanceModel> students=new ArrayList<>();
		StudentAttendanceModel studentAttendanceModel = null;
		
		// The attendance is expected to exist; its academy location, course, variant, section and
		// faculty are dereferenced directly.
		editAttendanceModel.setAcademyLocationId(attendance.getAcademyLocation().getId());
		editAttendanceModel.setAttendanceId(attendanceId);
		editAttendanceModel.setCourseId(attendance.getCourse().getId());
		editAttendanceModel.setCourseName(attendance.getCourseVariant().getCourse().getCourseCodeName());
		if (attendance.getCourseComponent()!=null) {
			editAttendanceModel.setComponentId(attendance.getCourseComponent().getId());
			editAttendanceModel.setComponentDes(attendance.getCourseComponent().getComponentDesc());
			
			// Component name is set only when the component has a type; the id and description do
			// not depend on it.
			if (attendance.getCourseComponent().getComponentType() != null) {
				editAttendanceModel.setComponentName(attendance.getCourseComponent().getComponentType().getComponentType());
			}
		}
		
		// Program, batch and period are filled only for courses whose sections are assigned at
		// program-batch level. Otherwise those fields stay unset.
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
		// Session time has the form "hh:mm a-hh:mm a" with no spaces around the dash. The sheet
		// export uses " - " instead.
		editAttendanceModel.setSessionTime(formattedFromTime+"-"+formattedToTime);
		Set<StudentCourseAttendanceTopic> attendanceTopics=attendance.getStudentCourseAttendanceTopics();
		if(attendanceTopics !=null && attendanceTopics.size()>0) 
		{
			// Topic names are joined with " , ". Topics without a course topic are skipped.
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
				// Type 1 sets the present flag and type 2 the absent flag. Any other type carries
				// its value as the attendance status text instead.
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
		// The location is expected to have at least one course-level attendance setting; only the
		// first one is used. Its sortBy decides the order of students in the result.
		AttendanceAcademyLocationSetting setting = (AttendanceAcademyLocationSetting) attendanceSettingDAO.findByAcademyLocationId(attendance.getAcademyLocation().getId(), AttendanceType.COURSE_LEVEL).get(0);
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

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map markStudentAttendance(Long sectionId, Long courseVariantId, Date enrollmentDate, List<Long> admissionIds, String attendanceStatus) {
		Date currentEnrollDate = null;
		AttendanceMarkingType attendanceMarkingType = null;
		// Any status other than "PRESENT" (case-insensitive), including null, maps to marking type
		// 2.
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
			// Every admission id is expected to have an enrollment for this variant and section.
			StudentCourseEnrollment studentCBSRecords=studentCourseEnrollmentDAO.findByAdmissionVariantSection(admissionId,
					courseVariantId,sectionId,null);
			currentEnrollDate = studentCBSRecords.getEnrollmentDate();
			// The new date is set on the entity here, but the batch update only runs after all new
			// detail rows are created.
			studentCBSRecords.setEnrollmentDate(enrollmentDate);
			cbsRecordList.add(studentCBSRecords);
			// Moving the date earlier adds detail rows, with the chosen marking type, for sessions
			// between the new and old dates.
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
					// Only the id is set on this Admission; it serves purely as a reference for
					// the detail row.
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
				List<StudentCourseAttendance> attendanceRecords=studentCourseAttendanceDAO.checkAttendanceBeforeDate(courseVariantId,
						enrollmentDate,currentEnrollDate);
				for(StudentCourseAttendance attendance:attendanceRecords) 
				{
					// The id sets hold the union across all students; repeated sessions are stored
					// once.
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
		if(addStudentCourseAttendanceDetailList.size() > 0) {
			// Any failure while creating a detail row is rethrown as a VALIDATION_EXCEPTION with
			// code "ERROR_OCCURED".
			try {
				for(StudentCourseAttendanceDetail details :addStudentCourseAttendanceDetailList)
				{
					studentCourseAttendanceDetailDAO.create(details);
				}
			}catch(Exception e) {
				throw new AcademiaApplicationException("ERROR_OCCURED", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		if(cbsRecordList.size()>0) {
			studentCourseEnrollmentDAO.updateAll(cbsRecordList);
		}
		// The "SUCCESS" key carries the session ids from the later-date branch, not a status flag.
		resultMap.put("SUCCESS", attendanceIds);
		resultMap.put("attendanceDetailIds", attendanceDetailsIds);
		
		
		return resultMap;
	}
}
