package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.DailyLogOrSessionReportModel;
import in.oblaro.academia.server.model.FacultyWorkloadExcelReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SessionListModel;
import in.oblaro.academia.server.service.CourseCoveragePlanService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds faculty session lists, course lists, the faculty workload Excel export and the
 * per-session attendance log from course coverage plans and session diaries.
 */
@Service("courseCoveragePlanService")
public class CourseCoveragePlanServiceImpl extends GenericServiceImpl<CourseCoveragePlan> implements CourseCoveragePlanService {

	private static final String Date = null;

	@Lazy
	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService; 
	
	@Autowired
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;
	
	@Autowired
	private CourseSessionDiaryDAO sessionDiaryDAO;
	
	@Autowired
	private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;
	
	/**
	 * Returns one row per coverage plan that matches the filters. It differs from getCourseList
	 * only in the last findByCriteria argument.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SessionListModel> getSessionList(List<Long> alIds, Long facultyId, Long programId, Long batchId, Long periodId, Long sectionId, DateParam fromDateParam, DateParam toDateParam) {
		final List<SessionListModel> sessions = new ArrayList<>();
		SessionListModel session = null;
		 final List<CourseCoveragePlan> courseCoveragePlans = this.courseCoveragePlanDAO.findByCriteria(alIds, facultyId, programId, batchId, periodId, sectionId, fromDateParam, toDateParam, false);
		for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			session = new SessionListModel();
			session.setCourseCode(courseCoveragePlan.getCourseVariant().getCourse().getCourseCode());
			session.setCourse(courseCoveragePlan.getCourseVariant().getCourse().getCourseName());
			// Sessions without a topic get a single space rather than null.
			session.setTopic(courseCoveragePlan.getCourseTopic() != null ? courseCoveragePlan.getCourseTopic().getTopicName() : " ");
			session.setSection(courseCoveragePlan.getSection().getSectionCode());
			session.setSessionDate(courseCoveragePlan.getSessionDate());
			session.setStartTime(courseCoveragePlan.getSlotFrom());
			session.setEndTime(courseCoveragePlan.getSlotTo());
			
			sessions.add(session);
		}
		
		return sessions;
	}
	
	/**
	 * Returns one row per coverage plan that matches the filters. Program and batch are filled
	 * only when the plan has a batch, and period only when it has a period.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseListModel> getCourseList(List<Long> alIds, Long facultyId, Long programId, Long batchId, Long periodId, Long sectionId, DateParam fromDateParam, DateParam toDateParam) {
		
		List<CourseListModel> courses = new ArrayList<>();
		CourseListModel course = null;
		 final List<CourseCoveragePlan> courseCoveragePlans = this.courseCoveragePlanDAO.findByCriteria(alIds, facultyId, programId, batchId, periodId, sectionId, fromDateParam, toDateParam, true);
		for(CourseCoveragePlan courseCoveragePlan : courseCoveragePlans) {
			course = new CourseListModel();
			course.setCourseCode(courseCoveragePlan.getCourseVariant().getCourse().getCourseCode());
			course.setCourseName(courseCoveragePlan.getCourseVariant().getCourse().getCourseName());
			course.setCourseVariant(courseCoveragePlan.getCourseVariant().getCourseVariantCode());
			if(courseCoveragePlan.getBatch() != null) {
				course.setProgram(courseCoveragePlan.getBatch().getProgram().getProgramName());
				course.setBatch(courseCoveragePlan.getBatch().getBatchName());
			}
			if(courseCoveragePlan.getPeriod() != null) {
				course.setPeriod(courseCoveragePlan.getPeriod().getPrintName());
			}
			courses.add(course);
		}
		
		return courses;
	}
	
	/**
	 * Builds one workload row per faculty from the plan rows and renders them with the staff
	 * custom-field headers. A filter left absent or blank stays null. A non-numeric id makes
	 * Long.parseLong throw NumberFormatException.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateExcelReport(ExportDocumentData exportDocumentData) throws ParseException {
		
		// An empty list is passed to the DAO when no location ids are given.
		List<Long> alacademyLocationIdList = new ArrayList<>(0);
		Long facultyId = null;
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long sectionId = null;
		String fromDate = null;
		String toDate = null;
		DateParam startDate = null;
		DateParam endDate = null;
	
		 if(exportDocumentData.getReportParams().get("facultyId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("facultyId").toString())){
			 facultyId = Long.parseLong(exportDocumentData.getReportParams().get("facultyId").toString());
		 }
		 
		 if(exportDocumentData.getReportParams().get("programId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("programId").toString())){
			 programId = Long.parseLong(exportDocumentData.getReportParams().get("programId").toString());
		 }
		 
		 if(exportDocumentData.getReportParams().get("batchId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("batchId").toString())){
			 batchId = Long.parseLong(exportDocumentData.getReportParams().get("batchId").toString());
		 }
		 
		 if(exportDocumentData.getReportParams().get("periodId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("periodId").toString())){
			 periodId = Long.parseLong(exportDocumentData.getReportParams().get("periodId").toString());
		 }
		 if(exportDocumentData.getReportParams().get("alacademyLocationIds") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("alacademyLocationIds").toString())){
			 alacademyLocationIdList = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("alacademyLocationIds").toString()));
		 }
		 
		 if(exportDocumentData.getReportParams().get("sectionId") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("sectionId").toString())){
			 sectionId = Long.parseLong(exportDocumentData.getReportParams().get("sectionId").toString());
		 }
	
		 if(exportDocumentData.getReportParams().get("fromDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromDate").toString())){
			 fromDate = exportDocumentData.getReportParams().get("fromDate").toString();
		 }
		 
		 if(exportDocumentData.getReportParams().get("toDate") != null && StringUtils.isNotBlank(exportDocumentData.getReportParams().get("toDate").toString())){
			 toDate = exportDocumentData.getReportParams().get("toDate").toString();
		 }
		 
		 // DateParam.valueOf may throw the ParseException this method declares.
		 if (fromDate != null) {
				startDate = DateParam.valueOf(fromDate);
			}
		 if (toDate!= null) {
				endDate = DateParam.valueOf(toDate);
			}
		List<FacultyWorkloadExcelReportModel> workloads = new ArrayList<>();
		
		final List<FacultyWorkloadExcelReportModel> courseCoveragePlans = this.courseCoveragePlanDAO.generateExcelReport(alacademyLocationIdList, facultyId, programId, batchId, periodId, sectionId, startDate, endDate);
		
		// facultyMap is a HashMap, so faculty rows reach the sheet in no set order.
		final Map<Long, FacultyWorkloadExcelReportModel> facultyMap = new HashMap<>();
		final Map<Long, Set<Long>> facultyCourses = new HashMap<>();
		Set<Long> cvs = null;
		EmployeeType employeeTypeStatus = null;
		final Set<Long> allCourseVariantIds = new HashSet<>(0);
		for (final FacultyWorkloadExcelReportModel courseCoveragePlan : courseCoveragePlans) {
			final Long empId = courseCoveragePlan.getFacultyId();
			FacultyWorkloadExcelReportModel workload = facultyMap.get(empId);

			// The first row seen for a faculty becomes that faculty's aggregate and is changed in
			// place. Its status, employee type and course credits stand for the whole faculty.
			if (workload == null) {
				
				if(courseCoveragePlan.getStatus()){
					courseCoveragePlan.setIsActive("Active");
				}	
				else{
					courseCoveragePlan.setIsActive("Inactive");
				}
				
				// Faculty type takes precedence: REGULAR means FULL_TIME and any other code means
				// PART_TIME. Without a faculty type, the employee type string decides: "FULL_TIME"
				// or "Full Time" means FULL_TIME and anything else means PART_TIME. When both are
				// missing the result is FULL_TIME.
				if(null == courseCoveragePlan.getEmployeeType() && courseCoveragePlan.getFacultyType() == null){
					employeeTypeStatus = EmployeeType.FULL_TIME;
				}else {
					
					if(courseCoveragePlan.getFacultyType() != null){
						if(courseCoveragePlan.getFacultyType().getCodeName().equals("REGULAR")){
							employeeTypeStatus = EmployeeType.FULL_TIME;
						}else {
							employeeTypeStatus = EmployeeType.PART_TIME;
						}
					}else if(courseCoveragePlan.getEmployeeType() != null){
						if(courseCoveragePlan.getEmployeeType().equals("FULL_TIME") || courseCoveragePlan.getEmployeeType().equals("Full Time")){
							employeeTypeStatus = EmployeeType.FULL_TIME;
						}else {
							employeeTypeStatus = EmployeeType.PART_TIME;
						}
					}else {
						employeeTypeStatus = EmployeeType.FULL_TIME;
					}
				}
				
				courseCoveragePlan.setEmployeeType(employeeTypeStatus);
				workload = courseCoveragePlan;
				facultyMap.put(empId, workload);
				
				cvs = new HashSet<>();
				cvs.add(courseCoveragePlan.getCourseVariantId());
				allCourseVariantIds.add(courseCoveragePlan.getCourseVariantId());
				facultyCourses.put(empId, cvs);
			}			
			// The running hours string is passed back in together with each row's slot, so every
			// row, the first included, feeds the total.
			final String strHours = DateUtil.getTimeBetweenDates(workload.getHours(), courseCoveragePlan.getSlotFrom(), courseCoveragePlan.getSlotTo());
			workload.setHours(strHours);
			// Every plan row counts as one session, including the row that started the aggregate.
			workload.setNoOfSessions(workload.getNoOfSessions() + 1);
			workload.setAcademicTerm(workload.getAcademicTerm());
			// A set, so noOfCourses counts distinct course variants, not rows.
			facultyCourses.get(empId).add(courseCoveragePlan.getCourseVariantId());
		}

		Map<Long, Long> studentCount = new HashMap<Long, Long>();
		// Each result maps a course variant id (id) to its enrolled student count (secondId).
		List<NameValueModel> courseEnrollmentList  = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariants(allCourseVariantIds, null, true);
		for(NameValueModel nameValueModel : courseEnrollmentList){
			studentCount.put(nameValueModel.getId(), nameValueModel.getSecondId());
		}
		
		for (final Map.Entry<Long, FacultyWorkloadExcelReportModel> entry : facultyMap.entrySet()) {
			FacultyWorkloadExcelReportModel model = entry.getValue();

			final Set<Long> courses = facultyCourses.get(entry.getKey());
			Long stusentCount = 0l;
			Float totalCreditDelivered = 0f;
	
			// Variants with no count entry add nothing.
			for (Long courseVariantId : courses) {
				if (studentCount.get(courseVariantId) != null) {
					stusentCount += studentCount.get(courseVariantId);
				}
			}
			// Credits delivered are the first row's credits times the summed students. For
			// example, 3 credits with variant counts of 20 and 15 gives 3 × 35 = 105.
			totalCreditDelivered += model.getCourseCredits() * stusentCount;
			model.setNoOfCourses(courses.size());

			model.setNoOfStudent(stusentCount);
			model.setCourseCredits(totalCreditDelivered);

			workloads.add(model);
		}
		
		Map<String,String> customFieldMap = new HashMap<>(0);
		// Labels are keyed cf1 to cf19. A key with no label leaves that column header null.
		List<NameValueModel> customFieldDataList = this.courseCoveragePlanDAO.findAllCustomFieldsByTableName(new String("staff_other_information"));
		
		for(NameValueModel nameValueModel : customFieldDataList){
			customFieldMap.put(nameValueModel.getCode(), nameValueModel.getValue());
		}
		
		workloads.removeAll(Collections.singleton(null));
		FacultyWorkloadExcelReportModel excelReportModels = new FacultyWorkloadExcelReportModel();
		excelReportModels.setExcelReportModels(workloads);
		excelReportModels.setCf1ColumnName(customFieldMap.get("cf1"));
		excelReportModels.setCf2ColumnName(customFieldMap.get("cf2"));
		excelReportModels.setCf3ColumnName(customFieldMap.get("cf3"));
		excelReportModels.setCf4ColumnName(customFieldMap.get("cf4"));
		excelReportModels.setCf5ColumnName(customFieldMap.get("cf5"));
		excelReportModels.setCf6ColumnName(customFieldMap.get("cf6"));
		excelReportModels.setCf7ColumnName(customFieldMap.get("cf7"));
		excelReportModels.setCf8ColumnName(customFieldMap.get("cf8"));
		excelReportModels.setCf9ColumnName(customFieldMap.get("cf9"));
		excelReportModels.setCf10ColumnName(customFieldMap.get("cf10"));
		excelReportModels.setCf11ColumnName(customFieldMap.get("cf11"));
		excelReportModels.setCf12ColumnName(customFieldMap.get("cf12"));
		excelReportModels.setCf13ColumnName(customFieldMap.get("cf13"));
		excelReportModels.setCf14ColumnName(customFieldMap.get("cf14"));
		excelReportModels.setCf15ColumnName(customFieldMap.get("cf15"));
		excelReportModels.setCf16ColumnName(customFieldMap.get("cf16"));
		excelReportModels.setCf17ColumnName(customFieldMap.get("cf17"));
		excelReportModels.setCf18ColumnName(customFieldMap.get("cf18"));
		excelReportModels.setCf19ColumnName(customFieldMap.get("cf19"));
		
		return reportTemplateService.generateXcelReport(exportDocumentData, null, excelReportModels);
	}
	
	/**
	 * Returns one log row per session diary, with attendance counts, assignments and documents.
	 * Session dates are taken from the diary, not from the requested range.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DailyLogOrSessionReportModel> getCourseLevelSessionReport(Long academyLocationId, Long sectionId, Long courseId, Long courseVariantId, Long facultyId, List<Long> admissionIds,
			Date startDate, Date endDate, String sectionType, Integer portalId, Long academicTermId, Long programId, Long batchId, Long periodId, List<Long> studentIds) {
		
		final List<DailyLogOrSessionReportModel> sessionLogs = new ArrayList<>();
		DailyLogOrSessionReportModel sessionLog = null;
		
		final Set<Long> courseVariantIds = new HashSet<>();
		// When students are given, an explicit courseVariantId still wins over their enrollments.
		// The enrollments are fetched either way.
		if(studentIds != null && !studentIds.isEmpty()) {
			List<Map> courseEnrollmentList  = this.studentCourseEnrollmentDAO.getEnrollments(null, studentIds, false);
			if(courseVariantId != null) {
				courseVariantIds.add(courseVariantId);
			}
			else {
				for(Map enrollment : courseEnrollmentList) {
					courseVariantIds.add((Long)enrollment.get("courseVariantId"));
				}
			}
			// With no enrollments found, 0L keeps the set non-empty. Without any student or
			// variant filter, an empty set is passed instead.
			if(courseVariantIds.isEmpty()) {
				courseVariantIds.add(0L);
			}
		}
		else if(courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		
		final List<CourseSessionDiary> sessions = this.sessionDiaryDAO.findSessionDetails(academyLocationId, courseVariantIds, startDate, endDate, portalId, sectionId, facultyId, sectionType, academicTermId, programId, batchId, periodId, courseId);
		for(final CourseSessionDiary session : sessions) {
			
			sessionLog = new DailyLogOrSessionReportModel();
			// For these portals, a session is skipped when its timeFrom is after today or its
			// timeTo is before today. portalId must not be null here, because unboxing it would
			// throw.
			if(portalId == 3 || portalId == 7) {
				Date currentDate = new Date();
				currentDate = DateUtil.parseDate(DateUtil.formatDate(currentDate));
				// Date.compareTo returns exactly -1 when the first date is earlier, so == -1 means
				// "before".
				if((session.getTimeFrom() != null && currentDate.compareTo(session.getTimeFrom()) == -1) || (session.getTimeTo() != null && session.getTimeTo().compareTo(currentDate) == -1)) {
					continue;
				}
			}
			Date startTime = null;
			Date endTime = null;
			Integer presents = null;
			Integer totalStudents = null;
			List<StudentCourseAttendanceDetail> attendances = null;
			// With a calendar slot, attendance is limited to that slot's times. Without one, the
			// whole session date is used and the slot fields stay null.
			if(session.getCalendarSlot() != null) {
				presents  = 0;
				startTime = session.getCalendarSlot().getStartTime();
				endTime   = session.getCalendarSlot().getEndTime();
				
				attendances = this.studentCourseAttendanceDAO.getAttendanceDetails(academyLocationId, sectionId, null, session.getCourseVariant().getId(), session.getSessionDate(), session.getSessionDate(), facultyId, sectionType, startTime, endTime);
				// totalStudents counts every attendance row and presents counts only PRESENT ones.
				// For example, 30 rows with 25 PRESENT gives 25 of 30.
				totalStudents = attendances.size();
				for(final StudentCourseAttendanceDetail detail : attendances) {
					if(AttendanceStatus.PRESENT.equals(detail.getAttendanceMarkingType().getAttendanceStatus())) {
						presents++;
					}
				}
			}
			else {
				presents  = 0;
				
				attendances = this.studentCourseAttendanceDAO.getAttendanceDetails(academyLocationId, sectionId, null, session.getCourseVariant().getId(), session.getSessionDate(), session.getSessionDate(), facultyId, sectionType, null, null);
				totalStudents = attendances.size();
				for(final StudentCourseAttendanceDetail detail : attendances) {
					if(AttendanceStatus.PRESENT.equals(detail.getAttendanceMarkingType().getAttendanceStatus())) {
						presents++;
					}
				}
			}
			
			sessionLog .setId(session.getId());
			sessionLog.setTotalStudents(totalStudents);
			sessionLog.setDate(session.getSessionDate());
			sessionLog.setFromSlot(startTime);
			sessionLog.setFromTimeString(DateUtil.formatTime(startTime));
			sessionLog.setToSlot(endTime);
			sessionLog.setToTimeString(DateUtil.formatTime(endTime));
			// Epoch milliseconds, or null when the date or slot is missing.
			sessionLog.setDate_long(session.getSessionDate() != null ? session.getSessionDate().getTime() : null);
			sessionLog.setFromSlot_long(startTime != null ? startTime.getTime() : null);
			sessionLog.setToSlot_long(endTime != null ? endTime.getTime() : null);
			sessionLog.setPresentStudents(presents);
			sessionLog.setSessionNo(session.getSessionNumber());
			sessionLog.setCourse(session.getCourseVariant().getCourse().getCourseName());
			sessionLog.setCourseVariant(session.getCourseVariant().getCourseVariantCode());
			sessionLog.setTopic(session.getTopics());
			sessionLog.setDescription(session.getDescription());
			if(session.getFaculty() != null) {
				sessionLog.setFacultyName(session.getFaculty().getPrintName());
			}
			
			List<String> assignments = courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignmentName(session.getCourseVariant().getId(), session.getFaculty().getId(), session.getSessionDate(), session.getSessionDate());
			
			// Assignment names are joined with ", ". With no assignments the field is left unset.
			if(assignments != null && !assignments.isEmpty()) {
				sessionLog.setAssignment(StringUtils.join(assignments, ", "));
			}
			final Set<NameValueModel> nameValueModels = new HashSet<>();
			// The many-document and single-document branches build the same entries. With no
			// documents an empty set is stored. Document ids are encrypted before they are
			// returned.
			if(session.getDiaryDocuments().size() > 1){
				for(CourseSessionDiaryDocument diaryDoc : session.getDiaryDocuments()){
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setCode(DAOUtil.encryptData(diaryDoc.getDocument().getId()));
					nameValueModel.setValue(diaryDoc.getDocument().getName());
					nameValueModel.setSecondValue(diaryDoc.getDocument().getPath());
					nameValueModels.add(nameValueModel);
				}
			}else if(session.getDiaryDocuments().size() != 0){
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setCode(DAOUtil.encryptData(session.getDiaryDocuments().iterator().next().getDocument().getId()));
			nameValueModel.setValue(session.getDiaryDocuments().iterator().next().getDocument().getName());
			nameValueModel.setSecondValue(session.getDiaryDocuments().iterator().next().getDocument().getPath());
			nameValueModels.add(nameValueModel);
			}
			
			sessionLog.setDocuments(nameValueModels);
			
			sessionLogs.add(sessionLog);
		}
		
		return sessionLogs;
	}
}
