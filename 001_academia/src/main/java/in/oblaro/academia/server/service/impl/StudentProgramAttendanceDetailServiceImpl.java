/*
 * Keeps per-student attendance detail rows in step with leave records, sends notification events
 * when marks change, and turns detail rows into attendance reports. bulkUpdate changes statuses
 * and then creates or deletes leave-report entries for each detail it actually changed.
 * updateAttendanceStatus reassigns a marking type and then fires notification events for the ids
 * it collected. Most report methods first resolve the program or section ids to search, using the
 * academy helper and program DAO or the section DAO, and return an empty result when none are
 * found. They then pass the filters to the detail DAO and sometimes total its rows in memory. The
 * two delete methods chain: the parent ids returned by deleteStudentAttendanceDetails can be
 * handed to deleteStudentProgramAttendance, which removes parents whose count row shows zero.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceCompleteDayModel;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendanceBulkUpdate;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AttendanceMarkingTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.dao.LeaveStatusDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.CompleteDayAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.service.StudentProgramAttendanceDetailService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name; the inherited generic service methods act through the
 * DAO returned by getBaseDAO.
 */
@Service("studentProgramAttendanceDetailService")
public class StudentProgramAttendanceDetailServiceImpl extends GenericServiceImpl<StudentProgramAttendanceDetail> implements StudentProgramAttendanceDetailService {

	/**
	 * The qualifier picks the detail DAO bean by name. The same instance serves as the base DAO
	 * and handles every detail query below.
	 */
	@Autowired
	@Qualifier("studentProgramAttendanceDetailDAO")
	private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;

	@Autowired
	private StudentProgramAttendanceDAO studentProgramAttendanceDAO;

	@Autowired
	private UserGroupDAO userGroupDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private LeaveStatusDAO leaveStatusDAO;

	@Autowired
	private LeaveReportDAO leaveReportDAO;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AttendanceMarkingTypeDAO attendanceMarkingTypeDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private SectionDAO sectionDAO;

	/**
	 * Package-private no-argument constructor; the fields are filled by field injection after
	 * construction.
	 */
	StudentProgramAttendanceDetailServiceImpl() {
	}

	/**
	 * Hands the detail DAO to the generic superclass, so the inherited CRUD methods act on
	 * StudentProgramAttendanceDetail rows.
	 */
	@Override
	public GenericDAO<StudentProgramAttendanceDetail, Long> getBaseDAO() {
		return studentProgramAttendanceDetailDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void update(Long studentProgramAttendanceDetailId, AttendanceStatus status) {

	}

	/**
	 * Returns "ALREADY_UPDATED" when every id already carried the requested status, and "SUCCESS"
	 * otherwise. Only ids whose stored status differed get leave-report side effects. For a
	 * non-PRESENT status each such detail gets a new "Unauthorized Absence" leave report. For
	 * PRESENT, the student's leave entries for that day (complete day) or that day and time window
	 * (multiple session) are deleted.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String bulkUpdate(List<Long> attendanceIdList, AttendanceStatus status, AttendanceType attendanceType) {

		// Holds ids whose stored status already matched before this call, so the later loops can
		// skip them and avoid creating duplicate leave reports.
		Set<Long> alreadyUpdatedIds = new HashSet<>();
		for(Long id: attendanceIdList) {

			StudentProgramAttendanceDetail studentProgramAttendanceDetail = studentProgramAttendanceDetailDAO.findById(id);
			
			// Compares the stored code with the requested code before writing, so this set only
			// ever holds ids that needed no change.
			if(!studentProgramAttendanceDetail.getAttendanceStatus().equals(status.getCodeName())) {
				
				studentProgramAttendanceDetail.setAttendanceStatus(status.getCodeName());
				studentProgramAttendanceDetailDAO.update(studentProgramAttendanceDetail);
			} else {
				alreadyUpdatedIds.add(id);
			}
		}

		// Looked up once outside the loop: the first non-admin group named "student", matched
		// case-insensitively, or null if none matches.
		UsersGroup usersGroup = getUserGroup("student");

		// The default leave status attached to every leave report this call creates.
		LeaveStatus leaveStatus = leaveStatusDAO.findDefaultLeaveStatus("Unauthorized Absence");

		// Reloads the details in one batch, keyed by id, for the second and third passes.
		Map<Long, StudentProgramAttendanceDetail> map = findAllByIds(attendanceIdList);
		
		// Collects admission ids only for changed details, so that only their students are loaded.
		List<Long> admissionIds = new ArrayList<>();
		
		for(Long id: attendanceIdList){
			
			StudentProgramAttendanceDetail attendanceDetail =map.get(id);
			
			// Skips only details that were found and already matched the requested status.
			if(attendanceDetail!=null && alreadyUpdatedIds.contains(id)){
				continue;
			}
			
			admissionIds.add(attendanceDetail.getAdmission().getId());
			
		}
		
		// Reached when every id was skipped above: no detail changed, so no leave reports are
		// touched.
		if(admissionIds.size()==0){
			return "ALREADY_UPDATED";
		}
		
		// Maps admission id to student. The leave-report user and the student id used for
		// deletions are both read from this map.
		Map<Long, Student> studentMap = getAdmissionIds(admissionIds);

		for(Long id: attendanceIdList){
			
			StudentProgramAttendanceDetail attendanceDetail =map.get(id);
			
			if(attendanceDetail!=null && alreadyUpdatedIds.contains(id)){
				continue;
			}
			
			// A detail already read by the dashboard is flagged as changed since that read. Its
			// parent attendance is flagged too, but the parent is written only the first time,
			// when its flag is still false.
			if (attendanceDetail.getReadByDashboard()) {

				attendanceDetail.setUpdatedAfterRead(true);

				StudentProgramAttendance studentProgramAttendance = attendanceDetail.getAttendance();
				if (!studentProgramAttendance.getUpdatedAfterRead()) {
					studentProgramAttendance.setUpdatedAfterRead(true);
					studentProgramAttendanceDAO.update(studentProgramAttendance);
				}
			}

			// Updating attendance status in StudentProgramAttendanceDetail.
			attendanceDetail.setAttendanceStatus(status.getCodeName());
			// The status was set in the first pass as well. This write persists the batch-loaded
			// instance together with the flag changes made just above.
			studentProgramAttendanceDetailDAO.update(attendanceDetail);

			// Preparing LeaveReport with "Unauthorized Absence" for Absent'ees
			if (!status.getCodeName().equalsIgnoreCase(AttendanceStatus.PRESENT.getCodeName())) {

				// Copies program, batch, period, section, date, attendance type and time window
				// from the parent attendance into a new leave report.
				LeaveReport leaveReport = prepareLeaveReport(attendanceDetail);

				leaveReport.setLeaveStatus(leaveStatus);
				leaveReport.setUser(studentMap.get(attendanceDetail.getAdmission().getId()));
				leaveReport.setUsersGroup(usersGroup);
				leaveReportDAO.create(leaveReport);
			}
			else if (status.getCodeName().equalsIgnoreCase(AttendanceStatus.PRESENT.getCodeName()))
			{
				//If attendance marked present again then unauthorised leave entry will be deleted
				if(attendanceType.getCodeName().equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName())){
					// Complete-day marks remove the student's leave entries by date alone.
					leaveReportDAO.deleteAttendance(studentMap.get(attendanceDetail.getAdmission().getId()).getId(),attendanceDetail.getAttendance().getDateOfAttendance() );				
				}
				else if(attendanceType.getCodeName().equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName())){
					// Session marks narrow the deletion to the session's from and to times on that
					// date, so other sessions on the same day keep their leave entries.
					leaveReportDAO.deleteAttendance(studentMap.get(attendanceDetail.getAdmission().getId()).getId(),attendanceDetail.getAttendance().getDateOfAttendance(),
							attendanceDetail.getAttendance().getFromTime(),attendanceDetail.getAttendance().getToTime());		
					}			
			}
			else {
					if(attendanceType.getCodeName().equalsIgnoreCase(AttendanceType.COMPLETE_DAY.getCodeName())){
						leaveReportDAO.deleteAttendance(studentMap.get(attendanceDetail.getAdmission().getId()).getId(),attendanceDetail.getAttendance().getDateOfAttendance() );				
					}
					else if(attendanceType.getCodeName().equalsIgnoreCase(AttendanceType.MULTIPLE_SESSION.getCodeName())){
						leaveReportDAO.deleteAttendance(studentMap.get(attendanceDetail.getAdmission().getId()).getId(),attendanceDetail.getAttendance().getDateOfAttendance(),
								attendanceDetail.getAttendance().getFromTime(),attendanceDetail.getAttendance().getToTime());		
					}
			}
		}
		
		return "SUCCESS";
	}

	/**
	 * Builds an unsaved LeaveReport from the detail's parent attendance. Each optional field is
	 * copied only when it is non-null, so fields the parent lacks keep their LeaveReport defaults.
	 * The caller adds status, user and group, then persists the report.
	 */
	private LeaveReport prepareLeaveReport(StudentProgramAttendanceDetail attendanceDetail) {
		LeaveReport leaveReport = new LeaveReport();

		StudentProgramAttendance studentProgramAttendance = attendanceDetail.getAttendance();

		if (studentProgramAttendance.getProgram() != null) {
			leaveReport.setProgram(studentProgramAttendance.getProgram());
		}

		if (studentProgramAttendance.getBatch() != null) {
			leaveReport.setBatch(studentProgramAttendance.getBatch());
		}

		if (studentProgramAttendance.getPeriod() != null) {
			leaveReport.setPeriod(studentProgramAttendance.getPeriod());
		}

		if (studentProgramAttendance.getSection() != null) {
			leaveReport.setSection(studentProgramAttendance.getSection());
		}
		if (studentProgramAttendance.getDateOfAttendance() != null) {
			leaveReport.setDateOfAbsence(studentProgramAttendance.getDateOfAttendance());
		}

		if (studentProgramAttendance.getAttendanceType() != null) {
			leaveReport.setAttendanceType(studentProgramAttendance.getAttendanceType());
		}
		if (studentProgramAttendance.getFromTime() != null) {
			leaveReport.setFromTime(studentProgramAttendance.getFromTime());
		}

		if (studentProgramAttendance.getToTime() != null) {
			leaveReport.setToTime(studentProgramAttendance.getToTime());
		}

		// Copied without a null check, unlike the fields above, so a null location passes straight
		// through.
		leaveReport.setAcademyLocation(studentProgramAttendance.getAcademyLocation());

		return leaveReport;

	}

	/**
	 * Despite the name, returns a map from admission id to that admission's Student. The map is
	 * filled from one batch query. Ids the DAO does not return are absent from the map, and
	 * repeated ids collapse to one entry.
	 */
	private Map<Long, Student> getAdmissionIds(List<Long> admissionIds) {

		List<Admission> admissionList = admissionDAO.findByAdmissionIds(admissionIds);
		Map<Long,Student> studentMap = new HashMap<>();

		for (Admission admission : admissionList) {
			studentMap.put(admission.getId(), admission.getStudent());
		}

		return studentMap;
	}

	/**
	 * Scans the non-admin groups in DAO order and returns the first whose name equals groupType,
	 * ignoring case. Returns null when nothing matches; null entries are skipped.
	 */
	private UsersGroup getUserGroup(String groupType) {
		List<UsersGroup> userGroupList = userGroupDAO.findAllExceptAdmin();
		UsersGroup usersGroup = null;
		for (UsersGroup usergrp : userGroupList) {
			if (usergrp != null) {
				if (usergrp.getUserGroupName().equalsIgnoreCase(groupType)) {
					usersGroup = usergrp;
					break;
				}
			}
		}
		return usersGroup;
	}

	/**
	 * Turns the DAO's batch result into an id-keyed map sized to the result. Ids not found have no
	 * key, and duplicate ids in the input give one entry.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, StudentProgramAttendanceDetail> findAllByIds(List<Long> ids) {
		
		List<StudentProgramAttendanceDetail> list = studentProgramAttendanceDetailDAO.findAllByIds(ids);
		Map<Long, StudentProgramAttendanceDetail> map = new HashMap<>(list.size());
		
		for(StudentProgramAttendanceDetail attendanceDetail : list){
			map.put(attendanceDetail.getId(), attendanceDetail);
		}
		
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentAttendanceCompleteDayModel> getCompleteDayAttendanceReport(Long programId, Long batchId,
			Long periodId, Long sectionId, Date startDate, Date endDate, Long attendanceMarkingTypeId,
			Integer absentForLast, String admissionCode, String studentName, Long academyLocationId, Long facultyId,
			Integer sessionNo, Long admissionId, AttendanceType attendanceType, Long attendanceGroupId,
			Long programGroupId, Long studentId, Boolean activeStatus, Long academicTermId) {

		// Holds the program filter: either the single given program or every program visible to
		// the current location and faculty.
		List<Long> programIds = new ArrayList<>();
		
		if(programId ==null) {
			// Programs accessible at the current academy location bound the faculty lookup below,
			// so the report never widens past them.
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
			List<NameValueModel> programs = new ArrayList<>();
			List<Long> academyLocationIds = new ArrayList<>();
			
			// An empty location list is passed when no location id is given, leaving the location
			// out of the DAO's filter.
			if(academyLocationId != null) {
				academyLocationIds.add(academyLocationId);
			}
			
			programs = programDAO.findAllAssignedProgramByFaculty(academyLocationIds, facultyId, null, null, null, accessibleProgramIds, true, null, null, null, null);
			
			programs.forEach(program -> programIds.add(program.getId()));
		}
		else {
			programIds.add(programId);
		}

		// No program in scope means no report rows, so the DAO is not queried.
		if(programIds.size() == 0) {
			return new ArrayList<>();
		}
		
		// absentForLast chooses the query. Without it the standard report runs; with it the
		// "ForLast" variant runs, which also takes absentForLast.
		if (absentForLast == null) {
			
			// The standard query takes no admission id, so an admission-only request is converted
			// to its student id first. A caller-supplied studentId takes precedence.
			if(admissionId != null && studentId == null){
				studentId = admissionDAO.findStudentIdByAdmissionId(admissionId);
			}
			
			return studentProgramAttendanceDetailDAO.getCompleteDayAttendanceReport(programIds, batchId, periodId,
					sectionId, startDate, endDate, attendanceMarkingTypeId, absentForLast,
					facultyId, sessionNo,null, attendanceType, attendanceGroupId, programGroupId, studentId,null,activeStatus, academicTermId);
		} else {
			// This variant receives admissionId directly and takes no programGroupId argument, so
			// a program-group filter has no effect on this path.
			return studentProgramAttendanceDetailDAO.getCompleteDayAttendanceReportForLast(programIds, batchId, periodId,
					sectionId, startDate, endDate, attendanceMarkingTypeId, absentForLast,
					facultyId, sessionNo, admissionId, attendanceType, attendanceGroupId, studentId,activeStatus, academicTermId);
		}
	}

	/**
	 * Builds one row per enrolled admission for a course variant, then counts that admission's
	 * present marks and total sessions over the last year. The percentage is an integer quotient
	 * stored as a double. Example: 7 present of 9 sessions gives 700 / 9 = 77, stored as 77.0.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseWiseAttendanceModel> getStudentAttendanceDetail(Long periodId, Long sectionId, Long courseVariantId) {
		List<CourseWiseAttendanceModel> courseWiseAttendanceModel = new ArrayList<>();
		Map<Long, CourseWiseAttendanceModel> dataMap = new HashMap<>();

		// The window runs from one year before now up to now, whatever the caller's period.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -1);
		Date startDate = cal.getTime();
		Date endDate = new Date();

		List<Long> admissionIds = new ArrayList<>();
		Set<Long> allCourseVariantIds = new HashSet<>();
		
		// Rows are created only when courseVariantId is given. Without it dataMap stays empty, so
		// the result is empty even though attendance is still queried.
		if(courseVariantId !=null) {
			allCourseVariantIds.add(courseVariantId);
		}
		
		if (!allCourseVariantIds.isEmpty()) {
			
			// First record the parent details.
			Map<Long,String> fatherMap = new HashMap<>();
			Map<Long,String> motherMap = new HashMap<>();
			
			List<StudentSDModel> parentList = studentCourseEnrollmentDAO.getStudentParentDetail(allCourseVariantIds);
			for (StudentSDModel studentSDModel : parentList) {
				// Find student father
				if (studentSDModel.getRelationship() != null
						&& studentSDModel.getRelationship().equals(Relationship.FATHER)) {
					
					fatherMap.put(studentSDModel.getStudentId(),studentSDModel.getSalutation().getSalutationName()+" "+studentSDModel.getName());
				} 
				else if (studentSDModel.getRelationship() != null
						&& studentSDModel.getRelationship().equals(Relationship.MOTHER)) {
					
					motherMap.put(studentSDModel.getStudentId(),studentSDModel.getSalutation().getSalutationName()+" "+studentSDModel.getName());
				}
			}
			
			// Each enrollment returned here becomes one report row keyed by admission id. A later
			// enrollment for the same admission replaces the earlier row.
			List<StudentCourseEnrollment> studentCountList = studentCourseEnrollmentDAO.findStudentCount(allCourseVariantIds);

			for (StudentCourseEnrollment finalRecords : studentCountList) {
				Long admissionId = finalRecords.getAdmission().getId();
				admissionIds.add(admissionId);
				String sCode = finalRecords.getAdmission().getStudent().getCode();
				String admissionCode = finalRecords.getAdmission().getCode();
				String contactNo = finalRecords.getAdmission().getStudent().getPerson().getMobileNumber();
				String studentName = finalRecords.getAdmission().getStudent().getPrintName();
				finalRecords.getProgramBatchPeriodConfiguration().getBatch().getCalendar().getId();
				// Overwrites the periodId argument with each enrollment's configuration id. The
				// detail query below therefore uses the id from the last enrollment in the list.
				periodId = finalRecords.getProgramBatchPeriodConfiguration().getId();
				// A missing mobile number becomes an empty string so the row never carries null
				// there. The email is copied as it is.
				if(contactNo == null || contactNo.isEmpty()) {
					contactNo = "";
				}
				
				String emailId = finalRecords.getAdmission().getStudent().getPerson().getEmailId();
				
				CourseWiseAttendanceModel cwAtteModel = new CourseWiseAttendanceModel();
				cwAtteModel.setContactNo(contactNo);
				cwAtteModel.setEmailId(emailId);
				cwAtteModel.setStudentCode(sCode);
				cwAtteModel.setAdmissionCode(admissionCode);
				cwAtteModel.setStudentName(studentName);
				// The counters start at zero so that the increments below can add to them.
				cwAtteModel.setTotalPresent(0l);
				cwAtteModel.setLeaves(0l);
				cwAtteModel.setTotalSessions(0l);
				cwAtteModel.setBirthDate(finalRecords.getAdmission().getStudent().getPerson().getBirthDate());
				
				cwAtteModel.setFatherName(fatherMap.get(finalRecords.getAdmission().getStudent().getId()));
				
				cwAtteModel.setMotherName(motherMap.get(finalRecords.getAdmission().getStudent().getId()));
				dataMap.put(admissionId, cwAtteModel);
			}
		}

		List<StudentProgramAttendanceDetail> record = studentProgramAttendanceDetailDAO
				.getStudentAttendanceDetail(periodId,startDate,endDate);

		// Detail rows whose admission has no report row are ignored. A session counts as present
		// only when its marking type's status is PRESENT. Every matched row adds one to the
		// session total.
		for (StudentProgramAttendanceDetail attendanceRecords : record) {
			CourseWiseAttendanceModel scObj = dataMap.get(attendanceRecords.getAdmission().getId());
			if (scObj != null) {
				if (AttendanceStatus.PRESENT.equals(attendanceRecords.getAttendanceMarkingType().getAttendanceStatus())) {
					scObj.setTotalPresent(scObj.getTotalPresent() + 1);
				}
				scObj.setTotalSessions(scObj.getTotalSessions() + 1);

			}
		}
		for (Map.Entry<Long, CourseWiseAttendanceModel> entry : dataMap.entrySet()) {
			CourseWiseAttendanceModel model = entry.getValue();
			// Rows with no sessions are skipped here, which avoids dividing by zero and leaves
			// their percentage unset.
			if (model.getTotalSessions() > 0) {
				model.setAttendancePercentage(
						Double.parseDouble(((100 * model.getTotalPresent()) / model.getTotalSessions()) + ""));
			}
			courseWiseAttendanceModel.add(model);
		}

		// The rows come from a HashMap, so their order follows no particular key.
		return courseWiseAttendanceModel;
	}

	/**
	 * Folds detail rows into one summary per attendance id (one session or day), counting students
	 * and marks, then returns the summaries newest first. Program scope is resolved as in the
	 * other reports, and the current-period flag is passed on to the program lookup.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompleteDayAttendanceModel> getCompleteDayConsolidateAttendanceReport(Long programId, Long batchId,
			Long periodId, Long sectionId, Long academyLocationId, Long facultyId, Date fromDate, Date toDate,
			DataListCriteria dataListCriteria, Integer sessionNo, AttendanceType attendanceType, Long programGroupId,
			Long academicTermId, Boolean isCurrentPeriod) {
		List<Long> programIds = new ArrayList<>();
		
		if(programId ==null) {
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
			List<Long> academyLocationIds = new ArrayList<>();
			
			if(academyLocationId != null) {
				academyLocationIds.add(academyLocationId);
			}
			
			List<NameValueModel> programs = programDAO.findAllAssignedProgramByFaculty(academyLocationIds, facultyId, null, null, null, accessibleProgramIds, true, null, null, null, isCurrentPeriod);
			
			programs.forEach(program -> programIds.add(program.getId()));
		}
		else {
			programIds.add(programId);
		}
		
		 List<CompleteDayAttendanceModel> completeDayAttendanceModels = new ArrayList<>();
		// An empty program scope returns the empty list without querying.
		if(programIds.size() == 0) {
			return completeDayAttendanceModels;
		}
		
		// LinkedHashMap keeps first-seen order. List.sort is stable, so entries with equal dates
		// stay in the DAO's order after the date sort.
		Map<Long, CompleteDayAttendanceModel> dataMap = new LinkedHashMap<>();
		
		studentProgramAttendanceDetailDAO.getCompleteDayConsolidateAttendanceReport(programIds, batchId, periodId, sectionId, academyLocationId, facultyId, fromDate, toDate,sessionNo, attendanceType, programGroupId,dataListCriteria, academicTermId)
		.forEach(attendanceRecord -> {
			Long attendanceId = attendanceRecord.getAttendanceId();
			// A fresh model is built for every row but is stored only when this attendance id has
			// not been seen. For later rows it is discarded and the stored model is incremented
			// instead.
			CompleteDayAttendanceModel cwAtteModel = new CompleteDayAttendanceModel();
			cwAtteModel.setGroupName(attendanceRecord.getGroupName());
			CompleteDayAttendanceModel scObj = dataMap.get(attendanceId);
			
			if (scObj == null) {
				cwAtteModel.setAttendanceId(attendanceId);
				cwAtteModel.setProgramName(attendanceRecord.getProgramName());
				cwAtteModel.setProgramId(attendanceRecord.getProgramId());
				cwAtteModel.setBatchId(attendanceRecord.getBatchId());
				cwAtteModel.setBatchName(attendanceRecord.getBatchName());
				cwAtteModel.setPeriodId(attendanceRecord.getPeriodId());
				cwAtteModel.setPeriodName(attendanceRecord.getPeriodName());
				cwAtteModel.setSectionId(attendanceRecord.getSectionId());
				cwAtteModel.setSectionCode(attendanceRecord.getSectionCode());
				cwAtteModel.setFacultyId(attendanceRecord.getFacultyId());
				cwAtteModel.setFacultyName(attendanceRecord.getFacultyName());
				cwAtteModel.setSessionNo(attendanceRecord.getSessionNo());
				cwAtteModel.setGroupName(attendanceRecord.getGroupName());
					cwAtteModel.setDate(attendanceRecord.getDate());
				cwAtteModel.setTotalAbsents(0l);
				cwAtteModel.setTotalPresents(0l);
				cwAtteModel.setTotalLeaves(0l);
				cwAtteModel.setTotalOtherAbsent(0l);
				cwAtteModel.setTotalOtherPresent(0l);
				cwAtteModel.setLastUpdate(attendanceRecord.getLastUpdate());

				// Bucketed by marking type id: id 1 adds to totalPresents, id 2 to totalAbsents,
				// and any other id to totalLeaves. Example: three rows for one attendance with ids
				// 1, 1 and 3 give presents 2, absents 0, leaves 1 and students 3.
				if (attendanceRecord.getAttendanceMarkingType().getId().equals(1l)) {
					cwAtteModel.setTotalPresents(1L);
				} else if (attendanceRecord.getAttendanceMarkingType().getId().equals(2l)) {
					cwAtteModel.setTotalAbsents(1L);
				} else {
					cwAtteModel.setTotalLeaves(1L);
				}
				
				// A second, independent tally uses the marking type's status code. PRESENT and
				// ABSENT feed the "other" counters, and any other status adds to neither.
				if(attendanceRecord.getAttendanceMarkingType().getAttendanceStatus().getCodeName().equals("PRESENT")) {
					cwAtteModel.setTotalOtherPresent(1L);
				}else if(attendanceRecord.getAttendanceMarkingType().getAttendanceStatus().getCodeName().equals("ABSENT")){
					cwAtteModel.setTotalOtherAbsent(1L);
				}
				// Every detail row for an attendance counts as one student.
				cwAtteModel.setTotalStudents(1L);
				dataMap.put(attendanceId, cwAtteModel);
				
			} else {

				if (attendanceRecord.getAttendanceMarkingType().getId().equals(1l)) {
					scObj.setTotalPresents(scObj.getTotalPresents() + 1);
				} else if (attendanceRecord.getAttendanceMarkingType().getId().equals(2l)) {
					scObj.setTotalAbsents(scObj.getTotalAbsents() + 1);
				} else {
					scObj.setTotalLeaves(scObj.getTotalLeaves() + 1);

				}
				
				if(attendanceRecord.getAttendanceMarkingType().getAttendanceStatus().getCodeName().equals("PRESENT")) {
					scObj.setTotalOtherPresent(scObj.getTotalOtherPresent()+1);
				}else if(attendanceRecord.getAttendanceMarkingType().getAttendanceStatus().getCodeName().equals("ABSENT")){
					scObj.setTotalOtherAbsent(scObj.getTotalOtherAbsent()+1);
				}
				
				scObj.setTotalStudents(scObj.getTotalStudents() + 1);

			}
		});

		dataMap.entrySet().forEach(entry -> {
			completeDayAttendanceModels.add(entry.getValue());
		});
		
		 // Sorts by date, newest first; a null date would make compareTo throw.
		 completeDayAttendanceModels.sort((o1,o2)->{
			 return o2.getDate().compareTo(o1.getDate());
			 });
		return completeDayAttendanceModels;

	}

	/**
	 * Returns the detail for this attendance and admission pair, or whatever the DAO yields when
	 * none exists.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentProgramAttendanceDetail getExistingRecord(Long attendanceId, Long admissionId) {
		return studentProgramAttendanceDetailDAO.getExistingRecord(attendanceId, admissionId);
	}

	/**
	 * Forwards the marking-type usage check to the DAO and returns its Integer result unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer checkDependency(Long attendanceMarkingTypeId) {
		return studentProgramAttendanceDetailDAO.checkDependency(attendanceMarkingTypeId);
	}

	/**
	 * Gives every listed detail the requested marking type, its status code and the comment, then
	 * saves them in one updateAll call. Notification events go only to the ids gathered in the
	 * first loop.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAttendanceStatus(WSStudentProgramAttendanceBulkUpdate wsStudentProgramAttendanceBulkUpdate) {
		AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypeDAO.findById(wsStudentProgramAttendanceBulkUpdate.getAttendanceMarkingTypeId());
		List<StudentProgramAttendanceDetail> models = studentProgramAttendanceDetailDAO.findAllByIds(wsStudentProgramAttendanceBulkUpdate.getAttendanceids());
		List<StudentProgramAttendanceDetail> detailModels = new ArrayList<>();
		List<Long> attendanceIds = new ArrayList<>();
		for(StudentProgramAttendanceDetail model: models) {
			// Details whose marking type is seen as changing are gathered here. Every loaded
			// detail is still rewritten below; the gathered ids only limit the notifications.
			if(model.getAttendanceMarkingType().getId() != wsStudentProgramAttendanceBulkUpdate.getAttendanceMarkingTypeId()) {
				attendanceIds.add(model.getId());
			}
			model.setAttendanceMarkingType(attendanceMarkingType);
			model.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
			// A null or empty comment clears any existing comment rather than leaving it in place.
			if(wsStudentProgramAttendanceBulkUpdate.getComment() != null && !wsStudentProgramAttendanceBulkUpdate.getComment().isEmpty()) {
				model.setAttendanceComment(wsStudentProgramAttendanceBulkUpdate.getComment());	
			}else {
				model.setAttendanceComment(null);	
			}
			detailModels.add(model);
		}
		// Saves once after the loop, so events fire only after every detail has been updated in
		// this transaction.
		studentProgramAttendanceDetailDAO.updateAll(detailModels);
		
		for(Long attendanceId: attendanceIds) {
			// Each event gets a one-element context holding the detail id.
			Object contextData[] = new Object[] {attendanceId};
			// MULTIPLE_SESSION sends three session-wise events (student, parent, local guardian).
			// Every other type sends five day-wise events, including separate push events for
			// father and mother.
			if(wsStudentProgramAttendanceBulkUpdate.getAttendanceType().equals(AttendanceType.MULTIPLE_SESSION)) {
				userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_SESSION_WISE_STUDENT", contextData);
				userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_SESSION_WISE_PARENT", contextData);
				userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_SESSION_WISE_LOCAL_GUARDIAN", contextData);
			}else {
				userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_DAY_WISE_STUDENT", contextData);
				userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_DAY_WISE_PARENT", contextData);
				userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_DAY_WISE_PUSH_FATHER", contextData);
				userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_DAY_WISE_PUSH_MOTHER", contextData);
				userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_DAY_WISE_LOCAL_GUARDIAN", contextData);			
			}
		}
	}

	/**
	 * Reads the parent attendance ids before deleting, because the deleted details could no longer
	 * be looked up afterwards. The set removes repeated parents. Callers can pass it to
	 * deleteStudentProgramAttendance.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> deleteStudentAttendanceDetails(List<Long> attendanceDetailIds) {
		List<Long> studentProgramAttendanceIds = studentProgramAttendanceDetailDAO.findAttendanceIds(attendanceDetailIds);
		studentProgramAttendanceDetailDAO.deleteAll(attendanceDetailIds);
		return new HashSet<Long>(studentProgramAttendanceIds);
	}
	
	
	/**
	 * Forwards the attendance-id lookup to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getStudentAttendanceByAttendanceId(Set<Long> attendanceIds) {
		return studentProgramAttendanceDetailDAO.getStudentAttendanceByAttendanceId(attendanceIds);
	}
	
	
	
	/**
	 * Count counterpart of the consolidated report: the same program-scope resolution, returning 0
	 * when no program is in scope. Otherwise the DAO's count is returned.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getTotalAttendanceCount(Long programId, Long batchId, Long periodId, Long sectionId,
			Long academyLocationId, Long facultyId, Date fromDate, Date toDate, Integer sessionNo, AttendanceType aType, Long programGroupId, Long academicTermId, Boolean isCurrentPeriod) {
		
		List<Long> programIds = new ArrayList<>();
		if(programId ==null) {
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
			List<Long> academyLocationIds = new ArrayList<>();
			
			if(academyLocationId != null) {
				academyLocationIds.add(academyLocationId);
			}
			
			programDAO.findAllAssignedProgramByFaculty(academyLocationIds, facultyId, null, null, null, accessibleProgramIds, true, null, null, null, isCurrentPeriod)
			.forEach(program -> programIds.add(program.getId()));
		} else {
			programIds.add(programId);
		}
		
		if(programIds.size() == 0) {
			return 0l;
		}
		
		return studentProgramAttendanceDetailDAO.getTotalAttendanceCount(programIds, batchId, periodId, sectionId, academyLocationId, facultyId, fromDate, toDate,sessionNo,aType, programGroupId, academicTermId);
	}

	/**
	 * The section scope has three cases. With neither section nor student given, every section
	 * from the attendance-program lookup is used. With a section given, only that section is used.
	 * With only a student given, the list stays empty and the student filter does the narrowing.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentAttendanceCompleteDayModel> getStudentCompleteDayAttendanceReport(Long sectionId, Date startDate,
			Date endDate, Long attendanceMarkingTypeId, Integer absentForLast, Long academyLocationId, Long facultyId,
			Integer sessionNo, AttendanceType attendanceType, Long programGroupId, Long studentId, Long academicTermId, DataListCriteria dataListCriteria, Boolean activeStatus) {
		
		List<Long> academyLocationIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>(); 
		
		if(academyLocationId != null) {
			academyLocationIds.add(academyLocationId);
		}
		
		if(sectionId == null && studentId == null) {
			List<AttendanceProgramModel> programs = new ArrayList<>();
			// The literal false and null are fixed arguments to the section lookup. The location
			// list is empty when no location id was given.
			programs = sectionDAO.findAttendanceProgram(academyLocationIds, academicTermId, facultyId, false, null, programGroupId);
			for(AttendanceProgramModel program: programs) {
				sectionIds.add(program.getSectionId());
			}
		}else if(sectionId != null){
			sectionIds.add(sectionId);
		}
		// As in the program-based report, absentForLast chooses the "ForLast" query. That variant
		// receives no academicTermId.
		if (absentForLast == null) {
			return studentProgramAttendanceDetailDAO.getStudentCompleteDayAttendanceReport(sectionIds, startDate, endDate, attendanceMarkingTypeId, facultyId, sessionNo, attendanceType, programGroupId, studentId, dataListCriteria, activeStatus, academicTermId);
		} else {
			return studentProgramAttendanceDetailDAO.getStudentCompleteDayAttendanceReportForLast(sectionIds, startDate, endDate, 
					attendanceMarkingTypeId, absentForLast,facultyId, sessionNo, attendanceType, programGroupId, studentId, dataListCriteria, activeStatus);
		}
	}

	/**
	 * Count companion to getStudentCompleteDayAttendanceReport, with the same three-way section
	 * resolution. Its count query always uses the standard filters and takes no absentForLast.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getTotalAttendanceReportCount(Long academyLocationId,  Long sectionId, Long facultyId, Long programGroupId, Long studentId, Long academicTermId,
			AttendanceType attendanceType,Long attendanceMarkingTypeId,Date startDate,Date endDate,Integer sessionNo, Boolean activeStatus) {

		List<Long> academyLocationIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>(); 
		
		if(academyLocationId != null) {
			academyLocationIds.add(academyLocationId);
		}
		
		if(sectionId == null && studentId == null) {
			List<AttendanceProgramModel> programs = new ArrayList<>();
			programs = sectionDAO.findAttendanceProgram(academyLocationIds, academicTermId, facultyId, false, null, programGroupId);
			for(AttendanceProgramModel program: programs) {
				sectionIds.add(program.getSectionId());
			}
		}else if(sectionId != null){
			sectionIds.add(sectionId);
		}
		
		return studentProgramAttendanceDetailDAO.getTotalAttendanceReportCount(sectionIds,startDate,endDate, attendanceMarkingTypeId, facultyId, sessionNo, attendanceType, programGroupId, studentId, activeStatus, academicTermId);
	}

	
	/**
	 * Counts one student's complete-day marks in a period under three statuses. The result always
	 * holds all three keys, with zero for absent statuses. programId, batchId and admissionId are
	 * accepted but not passed to the query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Integer> getCompleteDayAttendanceReportForCHS(Long programId, Long batchId, Long periodId, Long admissionId, Long studentId) {

		// These status names are passed to the DAO as a filter, so only matching marks come back.
		List<String> attendanceStatus = new ArrayList<>();
		attendanceStatus.add("DAYS_ABSENT_WITHOUT_CONSENT");
		attendanceStatus.add("DAYS_ABSENT_WITH_CONSENT");
		attendanceStatus.add("LATE_ARRIVAL");
		List<StudentAttendanceCompleteDayModel> model = studentProgramAttendanceDetailDAO.getCompleteDayAttendanceReport(null, null, periodId,
				null, null, null, null,
				null, null, null, null, AttendanceType.COMPLETE_DAY, null, null, studentId, attendanceStatus , null,null);
		
		HashMap<String, Integer> map = new HashMap<>();
		int daysAbsentWithoutConsent =0;
		int daysAbsentWithConsent = 0;
		int lateArrival = 0;
		// Rows are matched against each status's code value. Rows with a null status or any other
		// value are not counted.
		for( StudentAttendanceCompleteDayModel  studentAttendanceCompleteDayModel:model){
			if(studentAttendanceCompleteDayModel.getAttendanceStatus()!=null){
				if(studentAttendanceCompleteDayModel.getAttendanceStatus().equals(AttendanceStatus.DAYS_ABSENT_WITHOUT_CONSENT.getCodeValue())){
					daysAbsentWithoutConsent++;
				}else  if(studentAttendanceCompleteDayModel.getAttendanceStatus().equals(AttendanceStatus.DAYS_ABSENT_WITH_CONSENT.getCodeValue())){
					daysAbsentWithConsent++;
				}else if(studentAttendanceCompleteDayModel.getAttendanceStatus().equals(AttendanceStatus.LATE_ARRIVAL.getCodeValue())){
					lateArrival++;
				}
			}
			
		}
		map.put("DAYS_ABSENT_WITHOUT_CONSENT", daysAbsentWithoutConsent);
		map.put("DAYS_ABSENT_WITH_CONSENT", daysAbsentWithConsent);
		map.put("LATE_ARRIVAL", lateArrival);
		return map;
	}

	/**
	 * Loads a per-attendance count row for each id and deletes those attendances whose secondId is
	 * 0. Always returns true, including when nothing is deleted.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteStudentProgramAttendance(Set<Long> studentProgramAttendanceIds) {
		
		List<NameValueModel> list = studentProgramAttendanceDetailDAO.findStudentProgramAttendanceDetailCount(studentProgramAttendanceIds);
		
		Predicate<NameValueModel> deletedStudentAttendace = studentProgram -> studentProgram.getSecondId() == 0l;
		List<NameValueModel> lst = list.stream().filter(deletedStudentAttendace).collect(Collectors.toList());
		List<Long> ids = new ArrayList<>();
		for(NameValueModel nameValueModel : lst) {
			ids.add(nameValueModel.getId());
		}
		// Skips the delete call when no attendance qualifies.
		if(!ids.isEmpty()) {
			studentProgramAttendanceDAO.deleteAll(ids);
		}
		return true;
	}

	/**
	 * Runs in two steps: the DAO first finds the student ids for weekly attendance, then returns
	 * the detail strings for those students.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<String> findStudentProgramAttandanceDetailsForSendWhatsapp() {
		
		List<Long> list = studentProgramAttendanceDetailDAO.findStudentIdsOfWeeklyAttendance();
		
		return studentProgramAttendanceDetailDAO.findStudentAttendanceDetailsWeeklyWise(list);
	}

	/**
	 * True exactly when a detail already exists for this attendance and admission, so a second QR
	 * mark can be refused.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean checkDuplicateQRAttendance(Long attendanceId, Long admissionId) {
		
		StudentProgramAttendanceDetail studentProgramAttendanceDetail = studentProgramAttendanceDetailDAO.getExistingRecord(attendanceId, admissionId);
		
		if(studentProgramAttendanceDetail != null) {
			return true;
		}
		return false;
		
	}

	/**
	 * Counts present and absent marks per admission, then fills one model. The model is
	 * overwritten for each admission, so when several admissions appear the last one's id and
	 * percentage remain. The percentage uses integer division. Example: 3 present and 1 absent
	 * give 300 / 4 = 75, stored as 75.0.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public StudentCourseWiseAttendanceDetailModel getStudentAttendanceDetailByStudentAndPeriodId(Long studentId,
			Long periodId) {

		List<StudentProgramAttendanceDetail> studentAttendanceLst = studentProgramAttendanceDetailDAO.getStudentAttendanceDetailByStudentAndPeriodId(studentId, periodId);
		StudentCourseWiseAttendanceDetailModel studentModel = new StudentCourseWiseAttendanceDetailModel();
		Map<Long, Integer> studentAbsentMap = new HashMap<>();
		Map<Long, Integer> studentPresentMap = new HashMap<>();
		List<Long> admissionIdLst = new ArrayList<>();
		List<Long> attendanceIdLst = new ArrayList<>();
		studentAttendanceLst.forEach(attendanceMode -> {
			// Only the first detail row for each attendance id is counted. Later rows for the same
			// attendance are ignored, whatever their admission.
			if (!attendanceIdLst.contains(attendanceMode.getAttendance().getId())) {
				attendanceIdLst.add(attendanceMode.getAttendance().getId());
				// Statuses are compared case-insensitively with the enum code names. Statuses
				// other than ABSENT and PRESENT fall into neither map.
				if (AttendanceStatus.ABSENT.getCodeName().equalsIgnoreCase(attendanceMode.getAttendanceStatus())) {
					if (studentAbsentMap.containsKey(attendanceMode.getAdmission().getId())) {
						Integer absentCount = studentAbsentMap.get(attendanceMode.getAdmission().getId());
						studentAbsentMap.put(attendanceMode.getAdmission().getId(), absentCount + 1);
					} else {
						studentAbsentMap.put(attendanceMode.getAdmission().getId(), 1);
					}
				}
				if (AttendanceStatus.PRESENT.getCodeName().equalsIgnoreCase(attendanceMode.getAttendanceStatus())) {
					if (studentPresentMap.containsKey(attendanceMode.getAdmission().getId())) {
						Integer presentCount = studentPresentMap.get(attendanceMode.getAdmission().getId());
						studentPresentMap.put(attendanceMode.getAdmission().getId(), presentCount + 1);
					} else {
						studentPresentMap.put(attendanceMode.getAdmission().getId(), 1);
					}
				}
			}
		});
		studentAttendanceLst.forEach(model -> {
			// Each admission is handled once, at its first row.
			if(!admissionIdLst.contains(model.getAdmission().getId())) {
				admissionIdLst.add(model.getAdmission().getId());
				Integer absentCount = 0;
				// The counts fall back to 0 only when the whole map is empty. Otherwise the map's
				// value for this admission is used.
				if (!studentAbsentMap.isEmpty()) {
					absentCount = studentAbsentMap.get(model.getAdmission().getId());
				}
				Integer presentCount = 0;
				if (!studentPresentMap.isEmpty()) {
					presentCount = studentPresentMap.get(model.getAdmission().getId());
				}
				Integer totalAttenanceCount = presentCount + absentCount;
				// The attendance id field receives the admission id.
				studentModel.setAttendanceId(model.getAdmission().getId());
				if (presentCount != null && totalAttenanceCount != null) {
					// The percentage is set only when at least one mark was counted. Otherwise it
					// keeps the value from the last time it was set, or the model's default.
					if (totalAttenanceCount > 0) {
						studentModel.setAttendancePercentage((float) ((presentCount * 100) / totalAttenanceCount));
					}
				}
			}
		});
		return studentModel;
	}

}
