/*
 * Changes and reports on per-student course attendance detail rows, keeping related records in
 * step inside Spring transactions. Status changes flow through the detail DAO. They also flag the
 * parent course attendance as changed after a dashboard read, and add or remove the student's
 * leave reports so they match the new status. Marking-type updates also stamp the linked course
 * coverage plans and fire student, parent and guardian events. Report methods first resolve which
 * course variants to query, from an explicit id, the logged-in or given location, faculty, term or
 * a student's enrolments. They then pass the filters on to the detail DAO, and some of them
 * aggregate the rows into per-student or per-course percentages.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.CourseWiseAttendanceModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceCourseModel;
import in.oblaro.academia.common.model.StudentCourseWiseAttendanceDetailModel;
import in.oblaro.academia.common.model.StudentProgramAttendanceModel;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendanceBulkUpdate;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AttendanceMarkingTypeDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.dao.LeaveStatusDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.service.StudentCourseAttendanceDetailService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseAttendanceDetailService")
public class StudentCourseAttendanceDetailServiceImpl extends GenericServiceImpl<StudentCourseAttendanceDetail>
		implements StudentCourseAttendanceDetailService {

	/**
	 * Main DAO for this service; getBaseDAO hands it to the generic base class, so inherited CRUD
	 * operations act on attendance detail rows.
	 */
	@Autowired
	@Qualifier("studentCourseAttendanceDetailDAO")
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;

	@Autowired
	private UserGroupDAO userGroupDAO;

	@Autowired
	private LeaveStatusDAO leaveStatusDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private LeaveReportDAO leaveReportDAO;

	@Autowired
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private AttendanceMarkingTypeDAO attendanceMarkingTypeDAO;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private CourseVariantDAO courseVariantDAO;

	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;

	StudentCourseAttendanceDetailServiceImpl() {
	}

	@Override
	public GenericDAO<StudentCourseAttendanceDetail, Long> getBaseDAO() {
		// The generic service operations inherited from GenericServiceImpl use whatever DAO is
		// returned here.
		return this.studentCourseAttendanceDetailDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void update(Long attendanceId, AttendanceStatus status) {
		StudentCourseAttendanceDetail studentCourseAttendanceDetail = this.studentCourseAttendanceDetailDAO
				.findById(attendanceId);

		// Compares stored and requested code names, so an unchanged status causes no DAO write.
		if (!studentCourseAttendanceDetail.getAttendanceStatus().equals(status.getCodeName())) {
			studentCourseAttendanceDetail.setAttendanceStatus(status.getCodeName());
			this.studentCourseAttendanceDetailDAO.update(studentCourseAttendanceDetail);
		}

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String bulkUpdate(List<Long> attendanceIdList, AttendanceStatus status) {
		// The group is looked up by name once per call, among non-admin groups, and attached to
		// every leave report created below; it is null if no group matches.
		UsersGroup usersGroup = this.getUserGroup("student");
		// Every absence recorded by this method gets this default leave status, whatever
		// non-present status is being applied.
		LeaveStatus leaveStatus = this.leaveStatusDAO.findDefaultLeaveStatus("Unauthorized Absence");
		// Ids with no stored row are simply missing from this map and are skipped by both loops
		// below.
		Map<Long, StudentCourseAttendanceDetail> map = this.findAllByIds(attendanceIdList);

		List<Long> admissionIds = new ArrayList<>();
		// First pass only collects admission ids of rows that will actually change, so the
		// students can be loaded in one query before any write happens.
		for (Long id : attendanceIdList) {
			StudentCourseAttendanceDetail attendanceDetail = map.get(id);
			if (attendanceDetail == null || attendanceDetail.getAttendanceStatus().equals(status.getCodeName())) {
				continue;
			}
			admissionIds.add(attendanceDetail.getAdmission().getId());
		}

		// When every id is unknown or already carries the requested status, nothing is written and
		// the caller gets this marker instead of "SUCCESS".
		if (admissionIds.size() == 0) {
			return "ALREADY_UPDATED";
		}
		Map<Long, Student> studentMap = this.getAdmissionIds(admissionIds);

		Map<Long, StudentCourseAttendance> readByDashboardMap = new HashMap<>();
		// Second pass repeats the first pass's filter. A duplicate id in the input is written only
		// once: after the first occurrence updates the shared map entry, its status equals the
		// target and the second occurrence is skipped.
		for (Long id : attendanceIdList) {
			StudentCourseAttendanceDetail attendanceDetail = map.get(id);
			if (attendanceDetail == null || attendanceDetail.getAttendanceStatus().equals(status.getCodeName())) {
				continue;
			}
			// A row the dashboard has already read is marked as updated after read. Its parent
			// attendance is marked too, and the parent is written only the first time, because the
			// flag check skips parents already set.
			if (attendanceDetail.getReadByDashboard()) {
				attendanceDetail.setUpdatedAfterRead(true);
				StudentCourseAttendance studentCourseAttendance = attendanceDetail.getAttendance();
				if (!studentCourseAttendance.getUpdatedAfterRead()) {
					studentCourseAttendance.setUpdatedAfterRead(true);
					this.studentCourseAttendanceDAO.update(studentCourseAttendance);
				}
			}

			attendanceDetail.setAttendanceStatus(status.getCodeName());
			this.studentCourseAttendanceDetailDAO.update(attendanceDetail);

			// Remembers each distinct parent attendance once, keyed by id, so its dashboard-read
			// flag can be reset after all detail rows are written.
			if (readByDashboardMap.get(attendanceDetail.getAttendance().getId()) == null) {
				readByDashboardMap.put(attendanceDetail.getAttendance().getId(), attendanceDetail.getAttendance());
			}

			// Any status other than PRESENT, compared case-insensitively on the code name,
			// produces a new leave report; PRESENT instead removes the matching one.
			if (!status.getCodeName().equalsIgnoreCase(AttendanceStatus.PRESENT.getCodeName())) {
				LeaveReport leaveReport = this.prepareLeaveReport(attendanceDetail);
				leaveReport.setLeaveStatus(leaveStatus);
				// The leave report belongs to the student of the admission, taken from the map
				// built by the first pass.
				leaveReport.setUser(studentMap.get(attendanceDetail.getAdmission().getId()));
				leaveReport.setUsersGroup(usersGroup);
				this.leaveReportDAO.create(leaveReport);
			} else {
				StudentCourseAttendance studentCourseAttendance = attendanceDetail.getAttendance();
				Long courseComponentId = studentCourseAttendance.getCourseComponent() != null
						? studentCourseAttendance.getCourseComponent().getId()
						: null;
				// The leave report to remove is matched on student, date, time slot, course,
				// optional component and section, the same fields copied into leave reports by
				// prepareLeaveReport. The course and section here are dereferenced without null
				// checks.
				this.leaveReportDAO.deleteAttendance(studentMap.get(attendanceDetail.getAdmission().getId()).getId(),
						attendanceDetail.getAttendance().getDateOfAttendance(),
						attendanceDetail.getAttendance().getFromTime(), attendanceDetail.getAttendance().getToTime(),
						studentCourseAttendance.getCourse().getId(), courseComponentId,
						studentCourseAttendance.getSection().getId());
			}
		}

		Set<Long> idList = readByDashboardMap.keySet();
		// Clearing readByDashboard on each touched parent attendance makes the edited attendance
		// count as unread again.
		for (Long stdId : idList) {
			StudentCourseAttendance studentCourseAttendance = readByDashboardMap.get(stdId);
			studentCourseAttendance.setReadByDashboard(false);
			this.studentCourseAttendanceDAO.update(studentCourseAttendance);
		}

		return "SUCCESS";
	}

	/**
	 * Copies date, time slot, course, component, section and location from the parent attendance
	 * into a new, unsaved leave report, always typed COURSE_LEVEL. Fields that are null on the
	 * attendance are left unset, except the location, which is copied as is. The caller fills in
	 * status, user and group before creating it.
	 */
	private LeaveReport prepareLeaveReport(StudentCourseAttendanceDetail studentCourseAttendanceDetail) {
		StudentCourseAttendance studentCourseAttendanceObj = studentCourseAttendanceDetail.getAttendance();

		LeaveReport leaveReport = new LeaveReport();
		if (studentCourseAttendanceObj.getCourse() != null) {
			leaveReport.setCourse(studentCourseAttendanceObj.getCourse());
		}

		if (studentCourseAttendanceObj.getSection() != null) {
			leaveReport.setSection(studentCourseAttendanceObj.getSection());
		}

		if (studentCourseAttendanceObj.getDateOfAttendance() != null) {
			leaveReport.setDateOfAbsence(studentCourseAttendanceObj.getDateOfAttendance());
		}

		leaveReport.setAttendanceType(AttendanceType.COURSE_LEVEL);
		if (studentCourseAttendanceObj.getCourseComponent() != null) {
			leaveReport.setCourseComponent(studentCourseAttendanceObj.getCourseComponent());
		}
		if (studentCourseAttendanceObj.getFromTime() != null) {
			leaveReport.setFromTime(studentCourseAttendanceObj.getFromTime());
		}

		if (studentCourseAttendanceObj.getToTime() != null) {
			leaveReport.setToTime(studentCourseAttendanceObj.getToTime());
		}
		leaveReport.setAcademyLocation(studentCourseAttendanceObj.getAcademyLocation());

		return leaveReport;
	}

	/**
	 * Returns the first non-admin group whose name matches case-insensitively, for example
	 * "Student" for "student", or null when none matches.
	 */
	public UsersGroup getUserGroup(String groupType) {
		List<UsersGroup> userGroupList = this.userGroupDAO.findAllExceptAdmin();
		UsersGroup usersGroup = null;
		for (UsersGroup usergrp : userGroupList) {
			if (usergrp != null && usergrp.getUserGroupName().equalsIgnoreCase(groupType)) {
				usersGroup = usergrp;
				break;
			}
		}
		return usersGroup;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, StudentCourseAttendanceDetail> findAllByIds(List<Long> ids) {
		List<StudentCourseAttendanceDetail> list = this.studentCourseAttendanceDetailDAO.findAllByIds(ids);
		Map<Long, StudentCourseAttendanceDetail> map = new HashMap<>(list.size());
		for (StudentCourseAttendanceDetail attendanceDetail : list) {
			map.put(attendanceDetail.getId(), attendanceDetail);
		}
		return map;
	}

	/**
	 * Maps each admission id to its student. Admissions not found are absent, so later lookups for
	 * them return null.
	 */
	private Map<Long, Student> getAdmissionIds(List<Long> admissionIds) {
		List<Admission> admissionList = this.admissionDAO.findByAdmissionIds(admissionIds);
		Map<Long, Student> studentMap = new HashMap<>();
		for (Admission admission : admissionList) {
			studentMap.put(admission.getId(), admission.getStudent());
		}
		return studentMap;
	}

	@Override
	@Transactional(readOnly = true)
	public List<StudentAttendanceCourseModel> getCourseAttendanceReport(Long courseId, Long componentId, Long sectionId,
			Long courseVariantId, Date startDate, Date endDate, Date startTime, Date endTime,
			Long attendanceMarkingTypeId, Integer absentForLast, String admissionCode, String studentName,
			Long facultyId, Long studentID, Long admissionId, Long attendanceGroupId,
			DataListCriteria dataListCriteria, Boolean activeStatus, Long academicTermId) {

		// This report is always limited to the logged-in user's academy location.
		List<Long> academyLocationList = new ArrayList<Long>();
		academyLocationList.add(this.academiaHelper.getLoggedInAcademyLocationId());
		List<Long> courseVariantIds = new ArrayList<Long>();
		// Picks the course variants to query. With neither variant nor student, it takes the
		// variants visible to the faculty for the location, term and course. With only a student,
		// it takes that student's enrolled variants. Otherwise it uses the given variant alone,
		// even when a student is also given.
		if (courseVariantId == null && studentID == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<AttendanceCourseVariantModel>();
			courseVariants = this.courseVariantDAO.getAttendanceCourseVariant(null, facultyId, false,
					academyLocationList, academicTermId, courseId, null, null, null, null);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}
		} else if (studentID != null && courseVariantId == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<AttendanceCourseVariantModel>();
			courseVariants = this.studentCourseEnrollmentDAO.getStudentEnrolledCourseVariants(null, facultyId, false,
					academyLocationList, academicTermId, studentID, courseId, null, null, null, true);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}
		} else {
			courseVariantIds.add(courseVariantId);
		}

		// A null absentForLast runs the paged report query. Otherwise the absent-for-last query
		// runs: it gets null in the location position and takes no admission id or paging
		// criteria.
		if (absentForLast == null) {
			return this.studentCourseAttendanceDetailDAO.getCourseAttendanceReport(courseId, componentId, sectionId,
					courseVariantIds, startDate, endDate, startTime, endTime, attendanceMarkingTypeId, absentForLast,
					admissionCode, studentName, facultyId, academyLocationList, studentID, admissionId,
					attendanceGroupId, dataListCriteria, activeStatus);
		} else {
			return this.studentCourseAttendanceDetailDAO.getCourseAttendanceReportAbsentForLast(courseId, componentId,
					sectionId, courseVariantIds, startDate, endDate, startTime, endTime, attendanceMarkingTypeId,
					absentForLast, admissionCode, studentName, facultyId, null, studentID, attendanceGroupId,
					activeStatus);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseWiseAttendanceModel> getStudentCourseAttendanceDetail(Long variantId) {
		// Builds one row per enrolled student of the variant, then counts that student's sessions
		// and presents from the detail records and derives a percentage.
		List<CourseWiseAttendanceModel> courseWiseAttendanceModel = new ArrayList<>();
		Map<Long, CourseWiseAttendanceModel> dataMap = new HashMap<>();
		Set<Long> variantIds = new HashSet<>();
		variantIds.add(variantId);

		// Parent names are keyed by student id. A later father or mother row for the same student
		// replaces the earlier one.
		Map<Long, String> fatherMap = new HashMap<>();
		Map<Long, String> motherMap = new HashMap<>();
		// Fetch student parent detail
		List<StudentSDModel> parentList = this.studentCourseEnrollmentDAO.getStudentParentDetail(variantIds);
		if (null != parentList && !parentList.isEmpty()) {
			for (StudentSDModel studentSDModel : parentList) {
				if (null != studentSDModel) {
					if (null != studentSDModel.getRelationship() && studentSDModel.getRelationship().equals(Relationship.FATHER)) {
						// Builds the display name as salutation, a space, then name, using empty
						// strings for missing parts; for example "Mr" and a name give "Mr "
						// followed by the name.
						String salutation = null != studentSDModel.getSalutation() && null != studentSDModel.getSalutation().getSalutationName()? studentSDModel.getSalutation().getSalutationName() : "";
						String name = null != studentSDModel.getName()? studentSDModel.getName() : "";
						if(null != studentSDModel.getStudentId()) fatherMap.put(studentSDModel.getStudentId(), salutation + " " + name);
					}else if(null != studentSDModel.getRelationship() && studentSDModel.getRelationship().equals(Relationship.MOTHER)) {
						String salutation = null != studentSDModel.getSalutation() && null != studentSDModel.getSalutation().getSalutationName()? studentSDModel.getSalutation().getSalutationName() : "";
						String name = null != studentSDModel.getName()? studentSDModel.getName() : "";
						if(null != studentSDModel.getStudentId()) motherMap.put(studentSDModel.getStudentId(), salutation + " " + name);
					}
				}
			}
		}
		
		// Each enrolment creates a model keyed by admission id. A second enrolment with the same
		// admission replaces the first model, counters reset to zero.
		List<StudentCourseEnrollment> studentRecords = this.studentCourseEnrollmentDAO.findStudentCount(variantIds);
		for (StudentCourseEnrollment finalRecords : studentRecords) {
			Long admissionId = finalRecords.getAdmission().getId();
			String sCode = finalRecords.getAdmission().getStudent().getCode();
			String admissionCode = finalRecords.getAdmission().getCode();
			String contactNo = finalRecords.getAdmission().getStudent().getPerson().getMobileNumber();
			String studentName = finalRecords.getAdmission().getStudent().getPrintName();

			// A null or empty mobile number is stored as an empty string.
			if (contactNo == null || contactNo.isEmpty()) {
				contactNo = "";
			}

			String emailId = finalRecords.getAdmission().getStudent().getPerson().getEmailId();
			CourseWiseAttendanceModel cwAtteModel = new CourseWiseAttendanceModel();
			cwAtteModel.setContactNo(contactNo);
			cwAtteModel.setEmailId(emailId);
			cwAtteModel.setStudentCode(sCode);
			cwAtteModel.setStudentName(studentName);
			cwAtteModel.setAdmissionCode(admissionCode);
			cwAtteModel.setTotalPresent(0l);
			cwAtteModel.setTotalSessions(0l);
			cwAtteModel.setBirthDate(finalRecords.getAdmission().getStudent().getPerson().getBirthDate());

			if (null != finalRecords && null != finalRecords.getAdmission() && null != finalRecords.getAdmission().getStudent()
					&& null != finalRecords.getAdmission().getStudent().getId() ) {
				Long studentId = finalRecords.getAdmission().getStudent().getId();
				String fatherName = fatherMap.get(studentId);
				// Students with no parent entry, or an empty one, show "-" instead of a name.
				cwAtteModel.setFatherName(null != fatherName && !fatherName.isEmpty()? fatherName : "-");
				
				String motherName = motherMap.get(studentId);
				cwAtteModel.setMotherName(null != motherName && !motherName.isEmpty()? motherName : "-");
			}else {
				cwAtteModel.setFatherName("-");
				cwAtteModel.setMotherName("-");
			}
			dataMap.put(admissionId, cwAtteModel);
		}

		List<StudentCourseAttendanceDetail> record = this.studentCourseAttendanceDetailDAO
				.getStudentAttendanceDetail(variantId);
		// Only records whose admission has an enrolment model are counted. Every record adds a
		// session, and it adds a present only when its marking type's status is PRESENT.
		for (StudentCourseAttendanceDetail attendanceRecords : record) {
			CourseWiseAttendanceModel scObj = dataMap.get(attendanceRecords.getAdmission().getId());
			if (null != scObj) {
				if (AttendanceStatus.PRESENT
						.equals(attendanceRecords.getAttendanceMarkingType().getAttendanceStatus())) {
					scObj.setTotalPresent(scObj.getTotalPresent() + 1);
				}
				scObj.setTotalSessions(scObj.getTotalSessions() + 1);
			}
		}

		// Rows come back in HashMap iteration order, not in any sorted order.
		for (Map.Entry<Long, CourseWiseAttendanceModel> entry : dataMap.entrySet()) {
			CourseWiseAttendanceModel model = entry.getValue();

			// Students with no sessions keep a null percentage. Otherwise the long division
			// truncates before conversion: 2 presents out of 3 sessions give 200 / 3 = 66, stored
			// as 66.0.
			if (model.getTotalSessions() > 0) {
				model.setAttendancePercentage((Double.parseDouble((model.getTotalPresent() * 100) / model.getTotalSessions() + "")));
			}
			courseWiseAttendanceModel.add(model);
		}

		return courseWiseAttendanceModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getCourseLevelConsolidateAttendanceReport(Long courseId, Long courseVariantId,
			Long componentId, Long sectionId, Long academyLocationId, Long facultyId, Date fromDate, Date toDate,
			String slotFrom, String slotTo, DataListCriteria dataListCriteria, Long academicTermId,
			Boolean isCurrentPeriod, Long intakeYearId, Long programCategoryId, Long programId, Long batchId,
			Long periodId) {

		// The location filter holds the given location only; with none it stays empty.
		List<Long> academyLocationList = new ArrayList<Long>();
		if (academyLocationId != null) {
			academyLocationList.add(academyLocationId);
		}

		List<Long> courseVariantIds = new ArrayList<Long>();
		// Without an explicit variant, the variants visible to the faculty for the location, term
		// and intake year are used.
		if (courseVariantId == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<AttendanceCourseVariantModel>();
			courseVariants = this.courseVariantDAO.getAttendanceCourseVariant(null, facultyId, false,
					academyLocationList, academicTermId, null, null, null, null, intakeYearId);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}
		} else {
			courseVariantIds.add(courseVariantId);
		}

		List<PendingAttendanceModel> pendingAttendanceModel = new ArrayList<PendingAttendanceModel>();
		Date fromTime = null;
		Date toTime = null;
		// A slot with exactly one space, such as "09:30 AM" splitting into two parts, goes to
		// parseTimeHHMMA. Any other form, such as "09:30", goes to parseTimeHHMM.
		if (slotFrom != null && !slotFrom.isEmpty()) {
			String[] slotFromParts = slotFrom.split(" ");
			if (slotFromParts.length == 2) {
				fromTime = DateUtil.parseTimeHHMMA(slotFrom);
			} else {
				fromTime = DateUtil.parseTimeHHMM(slotFrom);
			}

		}
		if (slotTo != null && !slotTo.isEmpty()) {
			String[] slotToParts = slotTo.split(" ");
			if (slotToParts.length == 2) {
				toTime = DateUtil.parseTimeHHMMA(slotTo);
			} else {
				toTime = DateUtil.parseTimeHHMM(slotTo);
			}
		}
		// With no variants resolved, the query is skipped and an empty list is returned.
		if (courseVariantIds.size() > 0) {
			// Null variant ids are removed before the DAO call.
			courseVariantIds.removeAll(Collections.singleton(null));
			pendingAttendanceModel = this.studentCourseAttendanceDetailDAO.getCourseLevelConsolidateAttendance(courseId,
					courseVariantIds, componentId, sectionId, academyLocationId, facultyId, fromDate, toDate, fromTime,
					toTime, dataListCriteria, intakeYearId, programCategoryId, programId, batchId, periodId,
					academicTermId);
			// Sorts newest date first; each returned model must have a non-null date for the
			// comparison.
			Collections.sort(pendingAttendanceModel, (o1, o2) -> o2.getDate().compareTo(o1.getDate()));
		}

		return pendingAttendanceModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getCourseLevelConsolidateAttendanceReport1(Long courseId, Long courseVariantId,
			Long componentId, Long sectionId, Long academyLocationId, Long facultyId, Date fromDate, Date toDate,
			String slotFrom, String slotTo, DataListCriteria dataListCriteria, Long academicTermId,
			Boolean isCurrentPeriod, Long intakeYearId, Long programCategoryId, Long programId, Long batchId,
			Long periodId, Long courseTopicId) {

		// Same flow as getCourseLevelConsolidateAttendanceReport, with an extra course topic
		// filter passed through to the DAO.
		List<Long> academyLocationList = new ArrayList<Long>();
		if (academyLocationId != null) {
			academyLocationList.add(academyLocationId);
		}

		List<Long> courseVariantIds = new ArrayList<Long>();
		if (courseVariantId == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<AttendanceCourseVariantModel>();
			courseVariants = this.courseVariantDAO.getAttendanceCourseVariant(null, facultyId, false,
					academyLocationList, academicTermId, null, null, null, null, intakeYearId);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}
		} else {
			courseVariantIds.add(courseVariantId);
		}

		List<PendingAttendanceModel> pendingAttendanceModel = new ArrayList<PendingAttendanceModel>();
		Date fromTime = null;
		Date toTime = null;
		// Slot strings are parsed exactly as in the unnumbered report: two space-separated parts
		// use parseTimeHHMMA, anything else parseTimeHHMM.
		if (slotFrom != null && !slotFrom.isEmpty()) {
			String[] slotFromParts = slotFrom.split(" ");
			if (slotFromParts.length == 2) {
				fromTime = DateUtil.parseTimeHHMMA(slotFrom);
			} else {
				fromTime = DateUtil.parseTimeHHMM(slotFrom);
			}

		}
		if (slotTo != null && !slotTo.isEmpty()) {
			String[] slotToParts = slotTo.split(" ");
			if (slotToParts.length == 2) {
				toTime = DateUtil.parseTimeHHMMA(slotTo);
			} else {
				toTime = DateUtil.parseTimeHHMM(slotTo);
			}
		}
		// An empty variant list skips the query and returns an empty list. Otherwise nulls are
		// dropped and the rows are sorted newest date first.
		if (courseVariantIds.size() > 0) {
			courseVariantIds.removeAll(Collections.singleton(null));
			pendingAttendanceModel = this.studentCourseAttendanceDetailDAO.getCourseLevelConsolidateAttendance1(
					courseId, courseVariantIds, componentId, sectionId, academyLocationId, facultyId, fromDate, toDate,
					fromTime, toTime, dataListCriteria, intakeYearId, programCategoryId, programId, batchId, periodId,
					academicTermId, courseTopicId);
			Collections.sort(pendingAttendanceModel, (o1, o2) -> o2.getDate().compareTo(o1.getDate()));
		}

		return pendingAttendanceModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer checkDependency(Long attendanceMarkingTypeId) {
		// Passes the marking-type id straight to the DAO and returns its count as is.
		return this.studentCourseAttendanceDetailDAO.checkDependency(attendanceMarkingTypeId);
	}

	/**
	 * Update customized attendance status
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAttendanceStatus(WSStudentProgramAttendanceBulkUpdate wsStudentCourseAttendanceBulkUpdate) {
		// The chosen marking type supplies both the new type and the status code name for every
		// selected row.
		AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypeDAO
				.findById(wsStudentCourseAttendanceBulkUpdate.getAttendanceMarkingTypeId());
		List<StudentCourseAttendanceDetail> models = this.studentCourseAttendanceDetailDAO
				.findAllByIds(wsStudentCourseAttendanceBulkUpdate.getAttendanceids());

		List<StudentCourseAttendanceDetail> detailModels = new ArrayList<>();
		Set<CourseCoveragePlan> courseCoveragePlanModel = new HashSet<>();

		List<Long> attendanceIds = new ArrayList<>();

		for (StudentCourseAttendanceDetail model : models) {

			// Collect attendance whose marking type changes, for event notification
			if (!Objects.equals(model.getAttendanceMarkingType().getId(),
					wsStudentCourseAttendanceBulkUpdate.getAttendanceMarkingTypeId())) {
				attendanceIds.add(model.getId());
			}

			model.setAttendanceMarkingType(attendanceMarkingType);
			model.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());

			// A non-empty comment is applied to every row, and a null or empty one clears any
			// existing comment.
			if (wsStudentCourseAttendanceBulkUpdate.getComment() != null
					&& !wsStudentCourseAttendanceBulkUpdate.getComment().isEmpty()) {
				model.setAttendanceComment(wsStudentCourseAttendanceBulkUpdate.getComment());
			} else {
				model.setAttendanceComment(null);
			}

			// Only the first coverage plan of each parent attendance is collected. The set holds
			// each plan once even when many rows share the same attendance.
			if (model.getAttendance().getCourseCoveragePlan().iterator().hasNext()) {
				courseCoveragePlanModel.add(model.getAttendance().getCourseCoveragePlan().iterator().next());
			}
			detailModels.add(model);
		}

		// Detail rows are written before the plans are stamped and before any event fires, so
		// event handlers run after the changes in this transaction.
		this.studentCourseAttendanceDetailDAO.updateAll(detailModels);

		// Each touched coverage plan gets the current time as its last update before the batch
		// write.
		courseCoveragePlanModel.forEach(model -> {
			model.setLastUpdate(new Date());
		});
		List<CourseCoveragePlan> courseCoveragePlanList = new ArrayList<>(courseCoveragePlanModel);

		this.courseCoveragePlanDAO.updateAll(courseCoveragePlanList);

		// Process events
		for (Long attendanceId : attendanceIds) {
			Object[] contextData = new Object[] { attendanceId };
			this.userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_COURSE_WISE_STUDENT",
					contextData);
			this.userTriggeredEventProcessorService.processEvent("UPDATE_ATTENDANCE_COURSE_WISE_PARENT",
					contextData);
			this.userTriggeredEventProcessorService.processEvent(
					"UPDATE_ATTENDANCE_COURSE_WISE_LOCAL_GUARDIAN", contextData);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> deleteStudentCourseAttendanceDetails(List<Long> attendanceDetailIds) {
		// Parent attendance ids are gathered before deletion while the rows are still loaded; the
		// set holds each parent once, even if several deleted rows shared it.
		List<StudentCourseAttendanceDetail> attendanceRecords = this.studentCourseAttendanceDetailDAO
				.findAll(attendanceDetailIds);
		Set<Long> attendanceIds = new HashSet<>();
		for (StudentCourseAttendanceDetail records : attendanceRecords) {
			attendanceIds.add(records.getAttendance().getId());
		}
		this.studentCourseAttendanceDetailDAO.deleteAllInstance(attendanceRecords);
		return attendanceIds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getStudentAttendanceByAttendanceId(Set<Long> attendanceIds) {
		// Passes the attendance id set straight to the DAO.
		return this.studentCourseAttendanceDetailDAO.getStudentAttendanceByAttendanceId(attendanceIds);
	}

	@Override
	@Transactional(readOnly = true)
	public List<StudentAttendanceCourseModel> getStudentCourseLevelAttendanceReport(Long courseVariantId,
			Date startDate, Date endDate, Date startTime, Date endTime, Long attendanceMarkingTypeId,
			Integer absentForLast, Long facultyId, Long studentId, Long academicTermId,
			DataListCriteria dataListCriteria, Boolean activeStatus) {
		// Limited to the logged-in user's location.
		List<Long> academyLocationList = new ArrayList<Long>();
		academyLocationList.add(this.academiaHelper.getLoggedInAcademyLocationId());
		List<Long> courseVariantIds = new ArrayList<>();
		// With neither variant nor student, the faculty's visible variants for the location and
		// term are used. With a variant, only that one is used. With only a student, the variant
		// list stays empty.
		if (courseVariantId == null && studentId == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<AttendanceCourseVariantModel>();
			courseVariants = this.courseVariantDAO.getAttendanceCourseVariant(null, facultyId, false,
					academyLocationList, academicTermId, null, null, null, null, null);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}

		} else if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}

		// The absent-for-last branch uses the shared absent query, with the course, component,
		// section, admission code, name, location and student arguments set to null.
		if (absentForLast == null) {
			return this.studentCourseAttendanceDetailDAO.getStudentCourseLevelAttendanceReport(courseVariantIds,
					startDate, endDate, startTime, endTime, attendanceMarkingTypeId, facultyId, studentId,
					dataListCriteria, activeStatus);
		} else {
			return this.studentCourseAttendanceDetailDAO.getCourseAttendanceReportAbsentForLast(null, null, null,
					courseVariantIds, startDate, endDate, startTime, endTime, attendanceMarkingTypeId, absentForLast,
					null, null, facultyId, null, null, null, activeStatus);
		}

	}

	@Override
	@Transactional(readOnly = true)
	public Long getTotalAttendanceReportCount(Long courseVariantId, Date startDate, Date endDate, Date startTime,
			Date endTime, Long attendanceMarkingTypeId, Long facultyId, Long studentId, Long academicTermId,
			Boolean activeStatus) {
		// Resolves variants with the same rules as getStudentCourseLevelAttendanceReport, so a
		// count matches the rows that report returns for the same filters.
		List<Long> academyLocationList = new ArrayList<Long>();
		academyLocationList.add(this.academiaHelper.getLoggedInAcademyLocationId());
		List<Long> courseVariantIds = new ArrayList<Long>();
		if (courseVariantId == null && studentId == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<AttendanceCourseVariantModel>();
			courseVariants = this.courseVariantDAO.getAttendanceCourseVariant(null, facultyId, false,
					academyLocationList, academicTermId, null, null, null, null, null);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}
		} else if (courseVariantId != null) {
			courseVariantIds.add(courseVariantId);
		}
		return this.studentCourseAttendanceDetailDAO.getTotalAttendanceReportCount(courseVariantIds, startDate, endDate,
				startTime, endTime, attendanceMarkingTypeId, facultyId, studentId, activeStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getTotalCountCourseAttendanceReport(Long courseId, Long componentId, Long sectionId,
			Long courseVariantId, Date startDate, Date endDate, Date startTime, Date endTime,
			Long attendanceMarkingTypeId, Integer absentForLast, String admissionCode, String studentName,
			Long facultyId, Long studentID, Long admissionId, Long attendanceGroupId, Boolean activeStatus,
			Long academicTermId) {
		List<Long> academyLocationList = new ArrayList<Long>();
		academyLocationList.add(this.academiaHelper.getLoggedInAcademyLocationId());
		List<Long> courseVariantIds = new ArrayList<Long>();
		// Variant resolution mirrors getCourseAttendanceReport: faculty variants for the course, a
		// student's enrolled variants, or the given variant. The count stays consistent with that
		// report's rows.
		if (courseVariantId == null && studentID == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<AttendanceCourseVariantModel>();
			courseVariants = this.courseVariantDAO.getAttendanceCourseVariant(null, facultyId, false,
					academyLocationList, academicTermId, courseId, null, null, null, null);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}
		} else if (studentID != null && courseVariantId == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<AttendanceCourseVariantModel>();
			courseVariants = this.studentCourseEnrollmentDAO.getStudentEnrolledCourseVariants(null, facultyId, false,
					academyLocationList, academicTermId, studentID, courseId, null, null, null, true);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}
		} else {
			courseVariantIds.add(courseVariantId);
		}

		return this.studentCourseAttendanceDetailDAO.getTotalCountCourseAttendanceReport(courseId, componentId,
				sectionId, courseVariantIds, startDate, endDate, startTime, endTime, attendanceMarkingTypeId,
				absentForLast, admissionCode, studentName, facultyId, studentID, admissionId, attendanceGroupId,
				activeStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentProgramAttendanceModel> getTotalStudentForCourseLevel(Long attendanceId, Long programCategoryId,
			Long programId, Long batchId, Long periodId, Long academicTermId, Long intakeYearId,
			DataListCriteria dataListCriteria) {
		// Passes all filters and paging criteria straight to the DAO.
		return this.studentCourseAttendanceDetailDAO.getTotalStudentForCourseLevel(attendanceId, programCategoryId,
				programId, batchId, periodId, academicTermId, intakeYearId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getCourseLevelConsolidateAttendanceReportCount(Long courseId, Long courseVariantId, Long componentId,
			Long sectionId, Long academyLocationId, Long facultyId, Date fromDate, Date toDate, String slotFrom,
			String slotTo, Long academicTermId, Boolean isCurrentPeriod, Long intakeYearId, Long programCategoryId,
			Long programId, Long batchId, Long periodId, Long courseTopicId) {
		List<Long> academyLocationList = new ArrayList<Long>();
		if (academyLocationId != null) {
			academyLocationList.add(academyLocationId);
		}

		// Variant and slot handling mirror the consolidated report methods, including the optional
		// course topic filter.
		List<Long> courseVariantIds = new ArrayList<Long>();
		if (courseVariantId == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<AttendanceCourseVariantModel>();
			courseVariants = this.courseVariantDAO.getAttendanceCourseVariant(null, facultyId, false,
					academyLocationList, academicTermId, null, null, null, null, intakeYearId);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}
		} else {
			courseVariantIds.add(courseVariantId);
		}

		Date fromTime = null;
		Date toTime = null;
		if (slotFrom != null && !slotFrom.isEmpty()) {
			String[] slotFromParts = slotFrom.split(" ");
			if (slotFromParts.length == 2) {
				fromTime = DateUtil.parseTimeHHMMA(slotFrom);
			} else {
				fromTime = DateUtil.parseTimeHHMM(slotFrom);
			}

		}
		if (slotTo != null && !slotTo.isEmpty()) {
			String[] slotToParts = slotTo.split(" ");
			if (slotToParts.length == 2) {
				toTime = DateUtil.parseTimeHHMMA(slotTo);
			} else {
				toTime = DateUtil.parseTimeHHMM(slotTo);
			}
		}
		// Returns zero without querying when no variant was resolved.
		if (courseVariantIds.size() > 0) {
			return this.studentCourseAttendanceDetailDAO.getCourseLevelConsolidateAttendanceReportCount(courseId,
					courseVariantIds, componentId, sectionId, academyLocationId, facultyId, fromDate, toDate, fromTime,
					toTime, academicTermId, isCurrentPeriod, intakeYearId, programCategoryId, programId, batchId,
					periodId, courseTopicId);
		}

		return 0L;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Double> getAttendanceCalculation(List<Long> admissionIds) {
		Map<String, Double> returnMap = new HashMap<String, Double>();
		// Each row must carry an admissionId and a "varaintId" key as BigInteger and a
		// "percentage" key as BigDecimal, or the casts fail.
		List<Map> map = this.studentCourseAttendanceDetailDAO.getAttendanceCalculation(admissionIds);
		map.forEach(action -> {
			BigInteger admissionId = (BigInteger) action.get("admissionId");
			BigInteger courseVariantId = (BigInteger) action.get("varaintId");
			BigDecimal per = (BigDecimal) action.get("percentage");
			// Keys join admission and variant with an underscore: admission 12 and variant 34 give
			// "12_34". A repeated pair keeps the last row's percentage.
			returnMap.put(admissionId + "_" + courseVariantId, per.doubleValue());
		});
		return returnMap;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean checkDuplicateQRAttendance(Long attendanceId, Long admissionId) {
		// Returns true if a detail row already exists for this attendance and admission, else
		// false.
		StudentCourseAttendanceDetail studentCourseAttendanceDetail = this.studentCourseAttendanceDetailDAO
				.getExistingRecord(attendanceId, admissionId);
		if (studentCourseAttendanceDetail != null) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseAttendanceDetail> findAttendanceDashboardForMobile(Long admissionId, Long periodId,
			Date date, Date newDate, Boolean isYesterday) {
		// Passes all arguments straight to the DAO.
		return this.studentCourseAttendanceDetailDAO.findAttendanceDashboardForMobile(admissionId, periodId, date,
				newDate, isYesterday);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseWiseAttendanceDetailModel> getStudentCourseAttendanceByStudentIdAndCourseVarientId(
			Long studentId, Long periodId, List<Long> courseVarientIds) {

		// Each returned attendance row counts as one attended session for its course.
		List<StudentCourseWiseAttendanceDetailModel> lstOfStudentAttendanceModel = this.studentCourseAttendanceDetailDAO
				.getStudentCourseAttendanceByStudentIdAndCourseVarientId(studentId, periodId, courseVarientIds);

		// Each coverage plan row counts as one scheduled session for its course.
		List<StudentCourseWiseAttendanceDetailModel> lstOfCourseCoverangePlan = this.courseCoveragePlanDAO
				.getCourseCoveragePlanByCourseVarientAndPeriodIds(courseVarientIds, periodId);

		Map<Long, Integer> mapOfSession = new HashMap<>();
		Map<Long, Integer> mapOfStudentAttendance = new HashMap<>();
		List<Long> lstOfCourseId = new ArrayList<>();
		List<StudentCourseWiseAttendanceDetailModel> lstAttendanceModel = new ArrayList<>();

		// Counts scheduled sessions per course id; for example three plan rows for course 5 give 5
		// mapped to 3.
		lstOfCourseCoverangePlan.forEach(courseCoveragePlan -> {
			if (mapOfSession.containsKey(courseCoveragePlan.getCourseId())) {
				Integer noOfSession = mapOfSession.get(courseCoveragePlan.getCourseId());
				mapOfSession.put(courseCoveragePlan.getCourseId(), noOfSession.intValue() + 1);
			} else {
				mapOfSession.put(courseCoveragePlan.getCourseId(), 1);
			}
		});

		// Counts the student's attendance rows per course id in the same way.
		lstOfStudentAttendanceModel.forEach(attendanceModel -> {
			if (mapOfStudentAttendance.containsKey(attendanceModel.getCourseId())) {
				Integer noOfSession = mapOfStudentAttendance.get(attendanceModel.getCourseId());
				mapOfStudentAttendance.put(attendanceModel.getCourseId(), noOfSession.intValue() + 1);
			} else {
				mapOfStudentAttendance.put(attendanceModel.getCourseId(), 1);
			}
		});

		// Emits one model per distinct course, in the order courses first appear among the plan
		// rows. Courses that appear only in attendance rows are left out.
		lstOfCourseCoverangePlan.forEach(attendanceModel -> {
			if (!(lstOfCourseId.contains(attendanceModel.getCourseId()))) {
				StudentCourseWiseAttendanceDetailModel model = new StudentCourseWiseAttendanceDetailModel();
				model.setCourseId(attendanceModel.getCourseId());
				model.setCourseCode(attendanceModel.getCourseCode());
				// The display name joins code and name with a slash.
				model.setCourseName(attendanceModel.getCourseCode() + "/" + attendanceModel.getCourseName());
				Integer totalAttendance = mapOfStudentAttendance.get(attendanceModel.getCourseId());
				Integer totalSession = mapOfSession.get(attendanceModel.getCourseId());
				// Integer division truncates before the float cast: 7 attended out of 9 sessions
				// give 700 / 9 = 77, stored as 77.0. A missing or zero count on either side gives
				// 0.
				if (totalAttendance != null && totalSession != null && totalAttendance.intValue() > 0
						&& totalSession.intValue() > 0) {
					model.setAttendancePercentage((float) (totalAttendance.intValue() * 100 / totalSession.intValue()));
				} else {
					model.setAttendancePercentage((float) 0.0);
				}
				lstAttendanceModel.add(model);
				lstOfCourseId.add(attendanceModel.getCourseId());
			}
		});

		return lstAttendanceModel;
	}

}
