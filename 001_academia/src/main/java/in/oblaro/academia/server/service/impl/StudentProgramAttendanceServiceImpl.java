/*
 * Records, edits and reports student attendance for program sections, either one mark per day or
 * numbered sessions per day, and keeps absence leave reports in step with the marks. Public
 * methods load periods, sections and attendance through the injected DAOs. Private helpers then
 * compare marked dates with the calendar's working days to count or list pending days, which are
 * paged through GridData.customPagination, or they shape rows that generateStudentAttendanceReport
 * passes to the report template service. No state is shared beyond the injected collaborators.
 * Complete-day saves are synchronized on the bean, and leave reports for multi-session saves are
 * built on a separate thread.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.StudentAttendanceCompleteDayModel;
import in.oblaro.academia.common.model.StudentAttendanceExportModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSStudentProgramAttendance;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveReportDAO;
import in.oblaro.academia.server.dao.LeaveStatusDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.LeaveReport;
import in.oblaro.academia.server.entity.LeaveStatus;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CommonAttendanceModel;
import in.oblaro.academia.server.model.CompleteDayAttendanceModel;
import in.oblaro.academia.server.model.EditAttendanceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingAttendanceModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.model.StudentAttendanceModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.LeaveReportService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentProgramAttendanceService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.CollectionUtil;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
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

/**
 * Spring service bean named studentProgramAttendanceService. The generic base class works through
 * the DAO returned by getBaseDAO, and the methods that save or delete are declared with read-write
 * transactions.
 */
@Service("studentProgramAttendanceService")
public class StudentProgramAttendanceServiceImpl extends GenericServiceImpl<StudentProgramAttendance>
        implements StudentProgramAttendanceService {

    private static final Logger LOGGER = LogManager.getLogger(StudentProgramAttendanceServiceImpl.class);

	/**
	 * getBaseDAO returns this same field, so methods that cast getBaseDAO() to
	 * StudentProgramAttendanceDAO and methods that use the field directly reach one DAO instance.
	 */
	@Autowired
	@Qualifier("studentProgramAttendanceDAO")
	private StudentProgramAttendanceDAO studentProgramAttendanceDAO;
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	private LeaveStatusDAO leaveStatusDAO;
	/**
	 * New leave reports are created and bulk deleted through this DAO. Reconciliation in
	 * leaveReportManagement reads and deletes single reports through leaveReportService instead.
	 */
	@Autowired
	private LeaveReportDAO leaveReportDAO;
	@Autowired
	private UserGroupDAO userGroupDAO;
	@Autowired
	private SectionDAO sectionDAO;
	/**
	 * Supplies the working days of an academic calendar; every pending count and missing-date list
	 * is measured against it.
	 */
	@Autowired
	private CalendarUtil calendarUtil;
	@Autowired
	private ProgramDAO programDAO;
	@Autowired
	private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	/**
	 * Shares its type with attendanceAcademyLocationSettingDAO below. The report and edit methods
	 * read settings through this field, and the dashlet reads them through the other.
	 */
	@Autowired
	private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;
	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	/**
	 * Loads marking types by id. This class fetches id 1 when marking present, and id 2 for any
	 * other requested status and for QR absentees.
	 */
	@Autowired
	private AttendanceMarkingTypeService attendanceMarkingTypeService;
	@Autowired
	private AttendanceAcademyLocationSettingDAO attendanceAcademyLocationSettingDAO;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private LeaveReportService leaveReportService;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;
	@Autowired
	private BatchDAO batchDAO;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private SectionService sectionService;
	/**
	 * Dozer mapper, used only to turn the web QR attendance entity into a
	 * StudentProgramAttendance.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	@Lazy
	private KeyValueDetailsService keyValueDetailsService;
	@Autowired
	@Lazy
	private AcademyLocationService academyLocationService;
	/**
	 * Raises the QR push notification event after a QR code has been stored on an attendance.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Package-private constructor. Spring creates the bean reflectively, and the constructor only
	 * runs the generic base constructor.
	 */
	StudentProgramAttendanceServiceImpl() {
		super();
	}

	/**
	 * Hands the attendance DAO to the generic base class. Methods below cast the result back to
	 * StudentProgramAttendanceDAO to reach queries the generic interface lacks.
	 */
	@Override
	public GenericDAO<StudentProgramAttendance, Long> getBaseDAO() {
		return studentProgramAttendanceDAO;
	}

	/**
	 * Saves a complete-day attendance and returns the saved id as text. When checkDuplicate finds
	 * another record for the same date, section and session, it returns the marker
	 * "DUPLICATE_ATTENDANCE" instead. The synchronized modifier lets only one thread at a time run
	 * the check and the update on this bean instance. Unlike the multi-session save, this method
	 * produces no leave reports.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public synchronized String saveStudentProgramAttendance(StudentProgramAttendance studentProgramAttendance) {
		if (checkDuplicate(studentProgramAttendance)) {
			return "DUPLICATE_ATTENDANCE";
		}
		
		return studentProgramAttendanceDAO.update(studentProgramAttendance).getId().toString();
	}
	
	/**
	 * Runs leaveReportManagement on a new thread so the calling save returns without waiting. The
	 * work happens outside the caller's thread and therefore outside its Spring transaction, which
	 * is bound to the thread. Any exception is only logged and never reaches the caller.
	 */
	private void startLeaveReportProcess(StudentProgramAttendance studentProgramAttendance, UsersGroup userGroup, LeaveStatus leaveStatus) {
		Thread theThread = new Thread() {
			@Override
			public void run() {
				try {
					leaveReportManagement(studentProgramAttendance, userGroup, leaveStatus);
				} catch (Exception e) {
					StudentProgramAttendanceServiceImpl.LOGGER.error(e);
				}
			}
		};
		theThread.start();
	}
	
	 /**
	  * Brings the leave reports for one attendance into line with its detail rows. Every detail
	  * that has an admission contributes its admission id. A detail whose status text is not the
	  * PRESENT code name, compared ignoring case, also goes into tempAbsents. A null status counts
	  * as absent because equalsIgnoreCase(null) returns false.
	  */
	 private void leaveReportManagement(StudentProgramAttendance studentProgramAttendance, UsersGroup userGroup, LeaveStatus leaveStatus) {
		 List<Long> admissionIds = new ArrayList<>();
		 List<Long> tempAbsents = new ArrayList<>();
		 if (studentProgramAttendance != null && studentProgramAttendance.getStudentProgramAttendanceDetails() != null
				 && studentProgramAttendance.getStudentProgramAttendanceDetails().size() > 0) {
			 studentProgramAttendance.getStudentProgramAttendanceDetails().forEach(studentProgramAttendanceDetail -> {
				 if (studentProgramAttendanceDetail != null && studentProgramAttendanceDetail.getAdmission() != null) {
					 admissionIds.add(studentProgramAttendanceDetail.getAdmission().getId());
					 if (!AttendanceStatus.PRESENT.getCodeName().equalsIgnoreCase(studentProgramAttendanceDetail.getAttendanceStatus())) {
						 tempAbsents.add(studentProgramAttendanceDetail.getAdmission().getId());
					 }
				}
			 });
		}
			
		 // Admissions are loaded once so each admission id maps to its Student. Absentees are then
		 // tracked by student id, because existing leave reports are matched through
		 // leave.getUser().getId() and the Student object itself becomes the user of any new
		 // report.
		 List<Long> absents = new ArrayList<>(); 
		 Map<Long, Student> absentStds = new HashMap<>();
		 Map<Long, Student> studentMap = new HashMap<>(admissionIds.size());
		 findAdmissions(admissionIds).forEach( admission -> {
			 studentMap.put(admission.getId(), admission.getStudent());
			 if (tempAbsents.contains(admission.getId())) {
				 absents.add(admission.getStudent().getId());
				 absentStds.put(admission.getStudent().getId(), admission.getStudent());
			 }
		});
		
		 
		 // An attendance with an id may already have leave reports for its section, date, location
		 // and group. A report whose user is still absent is kept, and that user is dropped from
		 // absents. Any other report returned for that section and date is deleted. Whoever
		 // remains in absents gets a new report. Example: absents {5, 7} with existing reports for
		 // users 5 and 9 keeps 5, deletes 9 and creates one for 7.
		 if ( studentProgramAttendance != null && studentProgramAttendance.getId() != null ) {
			  List<LeaveReport> leaves = findLeaveReports(studentProgramAttendance, userGroup);
			 for (LeaveReport leave : leaves) {
				if (absents.contains(leave.getUser().getId())) {
					absents.remove(leave.getUser().getId());
				} else {
					leaveReportService.delete(leave);
				}
			 }
 			if ( absents.size() > 0 ) {
 				for (Long userId : absents) {
 					addLeaveReport(studentProgramAttendance, leaveStatus, absentStds.get(userId), userGroup);
				}
 			}
		}else if (studentProgramAttendance != null && studentProgramAttendance.getStudentProgramAttendanceDetails() != null
				&& studentProgramAttendance.getStudentProgramAttendanceDetails().size() > 0 ) {
			for (StudentProgramAttendanceDetail studentProgramAttendanceDetail : studentProgramAttendance.getStudentProgramAttendanceDetails()) {
				if(!AttendanceStatus.PRESENT.getCodeName().equalsIgnoreCase(studentProgramAttendanceDetail.getAttendanceStatus())){
					addLeaveReport(studentProgramAttendance, leaveStatus, studentMap.get(studentProgramAttendanceDetail.getAdmission().getId()), userGroup);
				}
			}
				
		}
	 }
	
	 /**
	  * The attendance's section and academy location, and the user group, must be non-null, since
	  * their ids are read directly.
	  */
	 private List<LeaveReport> findLeaveReports(StudentProgramAttendance studentProgramAttendance, UsersGroup usersGroup) {
		 return leaveReportService.findBySectionAndDate(studentProgramAttendance.getSection().getId(), studentProgramAttendance.getDateOfAttendance(), studentProgramAttendance.getAcademyLocation().getId(), usersGroup.getId());
	 }
	 
	 private List<Admission> findAdmissions(List<Long> admissionIds) {
		 return admissionService.findByAdmissionIds(admissionIds);
	 }

	/**
	 * Returns the first non-admin group whose name equals groupType ignoring case, or null when
	 * none does. The whole list is loaded and scanned on every call.
	 */
	public UsersGroup getUserGroup(String groupType){
		List<UsersGroup> userGroupList = userGroupDAO.findAllExceptAdmin();
		UsersGroup usersGroup = null;
		for (UsersGroup usergrp : userGroupList) {
			if (usergrp != null && usergrp.getUserGroupName().equalsIgnoreCase(groupType)) {
				usersGroup =  usergrp;
				break;
			}
		}
		return usersGroup;
	}

	/**
	 * Returns true when the DAO finds an attendance with the same date, section and session
	 * number. The record's own id is passed along with those values. The attendance must have a
	 * section, since its id is read unconditionally.
	 */
	public boolean checkDuplicate(StudentProgramAttendance attendance) {
		boolean flag = false;
		StudentProgramAttendance tempStudentProgramAttendance = studentProgramAttendanceDAO.isDuplicateDatewise(
				attendance.getDateOfAttendance(), attendance.getSection().getId(), attendance.getSessionNo(),
				attendance.getId());

		if (tempStudentProgramAttendance != null)
			flag = true;

		return flag;
	}

	/**
	 * Multi-session save. A duplicate date, section and session is rejected with
	 * "DUPLICATE_ATTENDANCE"; otherwise the record is saved and its id returned as text. Leave
	 * reports go to the "student" user group with the default leave status named "Unauthorized
	 * Absence", and startLeaveReportProcess builds them on a separate thread. The object handed to
	 * that thread is the argument, not the instance that update returned. A missing status is
	 * logged in addLeaveReport, and the report is then saved without one.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveStudentMultipleSesstionAttendance(StudentProgramAttendance studentProgramAttendance) {
		if (checkDuplicate(studentProgramAttendance)) {
			return "DUPLICATE_ATTENDANCE";
		}
		StudentProgramAttendance attendance = studentProgramAttendanceDAO.update(studentProgramAttendance);
			UsersGroup usersGroup = getUserGroup("student");
			LeaveStatus leaveStatus = leaveStatusDAO.findDefaultLeaveStatus("Unauthorized Absence");
			startLeaveReportProcess(studentProgramAttendance, usersGroup, leaveStatus);
		return attendance.getId().toString();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentProgramAttendance isDuplicateDatewise(Date date, Long sectionId) {
		return isDuplicateDatewise(date, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentProgramAttendance> isDuplicateDateTimewise(Date date, Date fromTime, Date toTime, Long sectionId) {
		return isDuplicateDateTimewise(date, fromTime, toTime, sectionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public StudentProgramAttendance validateAcademyLocation(Long academyLocationId, AttendanceType attendanceType) {
		return ((StudentProgramAttendanceDAO) getBaseDAO()).validateAcademyLocation(academyLocationId, attendanceType);
	}

	/**
	 * Counts, per section, how many working days in a date window have complete-day attendance and
	 * how many are still pending. The counts come back as one page of a grid, or null when there
	 * is nothing to show. Without a programId the scope is every program the faculty is assigned
	 * at the academy location, limited to those the current location can access.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<CompleteDayAttendanceModel> getPendingAttendance(Long programId, Long batchId, Long periodId,
			Long sectionId, Long programGroupId, Long academyLocationId, Long facultyId, Date startDate, Date endDate,
			DataListCriteria dataListCriteria, AttendanceType attendanceType) {
		List<ProgramBatchPeriodConfiguration> periods = new ArrayList<ProgramBatchPeriodConfiguration>();
		List<Long> academyLocationList = new ArrayList<>();
		academyLocationList.add(academyLocationId);
		List<Long> programIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		if (programId == null) {
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
			List<NameValueModel> programs = programDAO.findAllAssignedProgramByFaculty(academyLocationList, facultyId,
					null, programGroupId, null, accessibleProgramIds, true, null, null, null, null);

			for (NameValueModel program : programs) {
				programIds.add(program.getId());
			}
		} else {
			programIds.add(programId);
		}
		// With no program in scope the method returns null before any period query runs.
		if (programIds.size() == 0) {
			return null;
		}
		// Periods come from the narrowest filter given. A section contributes only its own period
		// and also fills sectionIds; next come a period id, then every period of a batch. The last
		// three branches run the same query over programIds, so setting any one of programId,
		// programGroupId or academyLocationId yields all periods of the programs found above. With
		// none of them set, periods stays empty and no rows result.
		if (sectionId != null) {
			periods.add(sectionDAO.findById(sectionId).getPeriod());
			sectionIds.add(sectionId);
		}else if (periodId != null) {
			periods.add(programBatchPeriodConfigurationDAO.findById(periodId));
		} else if (batchId != null) {
			// This branch replaces the list with the DAO's result rather than adding to it.
			periods = programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(batchId, null, null, null, null, null,
					null, null,false);
		} else if (programId != null) {
			periods.addAll(programBatchPeriodConfigurationDAO.findAllPeriods(programIds));
		} else if (programGroupId != null) {
			periods.addAll(programBatchPeriodConfigurationDAO.findAllPeriods(programIds));
		} else if (academyLocationId != null) {
			periods.addAll(programBatchPeriodConfigurationDAO.findAllPeriods(programIds));
		}
		List<StudentProgramAttendance> attendanceRecords = ((StudentProgramAttendanceDAO) getBaseDAO())
				.getPendingAttendance(programIds, batchId, periodId, sectionIds, null, startDate, endDate, null,
						attendanceType, programGroupId);
		List<CompleteDayAttendanceModel> pendingAttendanceRecords = findPendingRecords(attendanceRecords, facultyId,
				periods, sectionId, startDate, endDate);
		// customPagination receives the page number, the total count, the full list and the page
		// size. An empty result returns null rather than an empty grid, so callers must test for
		// null.
		Long total = new Long(pendingAttendanceRecords.size());
		if (total > 0) {
			GridData<CompleteDayAttendanceModel> gridData = new GridData<>();
			gridData = gridData.customPagination(dataListCriteria.getPageNo(),
					total.intValue(), pendingAttendanceRecords, dataListCriteria.getRecordPerPage());
			return gridData;
		}
		return null;
	}

	/**
	 * Builds one summary model per section whose date window starts before now, listing the dates
	 * on which attendance was marked. findCountOfMissingRecords then compares those dates with the
	 * calendar's working days. With a sectionId, every record passed in counts for that one
	 * section. Otherwise each period's sections are handled in turn, and records are matched to
	 * sections by id.
	 */
	private List<CompleteDayAttendanceModel> findPendingRecords(List<StudentProgramAttendance> attendanceRecords,
			Long facultyId, List<ProgramBatchPeriodConfiguration> periods, Long sectionId, Date startDate,
			Date endDate) {
		List<CompleteDayAttendanceModel> missingRecords = new ArrayList<>();
		if (sectionId != null) {
			// In the section case, both callers put exactly the section's own period in the list,
			// so index 0 is that period.
			ProgramBatchPeriodConfiguration period = periods.get(0);
			Section section = sectionDAO.findById(sectionId);
			Date today = new Date();
			Date strtDate = null;
			Date edDate = null;
			Date periodEnd = period.getProgramPeriodEnd();
			// Window rule: the start is the requested start or the period start. An explicit end
			// is cut back to the period end. With no end, the window stops at today or at the
			// period end, whichever is earlier. Example: a period ending a month after today, with
			// no dates requested, gives period start to today.
			if (startDate != null) {
				strtDate = startDate;
			}else {
				strtDate = period.getProgramPeriodStart();
			}
			if (endDate != null) {
				if(endDate.after(periodEnd)) 
					edDate =periodEnd;
				else
				edDate = endDate;	
			}else{
				if(periodEnd.after(today)) 
					edDate =today;
				else
				edDate = periodEnd;
			}
			Map<Long, CompleteDayAttendanceModel> sectionPendingRecord = new HashMap<>();
			if (strtDate != null && edDate != null) {
				// A window whose start is not before the current time yields no model, so periods
				// that have not yet begun are left out.
				if (strtDate.before(today)) {
					List<Date> dates = new ArrayList<>();
					CompleteDayAttendanceModel model = new CompleteDayAttendanceModel();
					model.setProgramId(period.getBatch().getProgram().getId());
					model.setBatchId(period.getBatch().getId());
					model.setPeriodId(period.getId());
					model.setSectionId(section.getId());
					model.setProgramName(period.getBatch().getProgram().getProgramNameToBePrint());
					model.setBatchName(period.getBatch().getBatchName());
					model.setPeriodName(period.getProgramPeriodName());
					model.setSectionCode(section.getSectionCode());
					model.setFacultyName(section.getClassTeacher().getPrintName());
					model.setCourseId(period.getBatch().getCalendar().getId());
					model.setStartTime(strtDate);
					model.setEndTime(edDate);
					model.setGroupName(period.getBatch().getProgram().getProgramGroup().getGroupName());
					// Dates are taken from every record because, in this case, the callers pass
					// the section to the attendance query. A date marked in several sessions is
					// added once per record.
					for (StudentProgramAttendance attendance : attendanceRecords) {
						dates.add(attendance.getDateOfAttendance());
					}
					model.setDateList(dates);
					model.setTotalMarkedAttendance((long) dates.size());
					sectionPendingRecord.put(section.getId(), model);
				}
			}
			missingRecords.addAll(findCountOfMissingRecords(sectionPendingRecord));
		} else if (periods.size() != 0) {
			Date today = new Date();
			Date strtDate = null;
			Date edDate = null;
			for (ProgramBatchPeriodConfiguration period : periods) {
				Date periodEnd = period.getProgramPeriodEnd();
				if (startDate != null) {
					strtDate = startDate;
				}else {
					strtDate = period.getProgramPeriodStart();
				}
				if (endDate != null) {
					if(endDate.after(periodEnd)) 
						edDate =periodEnd;
					else
					edDate = endDate;	
				}else{
					if(periodEnd.after(today)) 
						edDate =today;
					else
					edDate = periodEnd;
				}
				if (strtDate != null && edDate != null) {
					if (strtDate.before(today)) {
						Set<Section> sections = new HashSet<>();
						// With a faculty, only sections where that faculty is class teacher are
						// counted; otherwise every section of the period is.
						if (facultyId != null) {
							List<Section> sectns = sectionDAO.findClassTeacherSectionPeriodId(period.getId(),
									facultyId);
							sections.addAll(sectns);
						} else
							sections = period.getSectionses();
						Map<Long, CompleteDayAttendanceModel> sectionPendingRecord = new HashMap<>();
						List<Date> dates = null;
						for (Section section : sections) {
							dates = new ArrayList<>();
							CompleteDayAttendanceModel model = new CompleteDayAttendanceModel();
							model.setProgramId(period.getBatch().getProgram().getId());
							model.setBatchId(period.getBatch().getId());
							model.setPeriodId(period.getId());
							model.setSectionId(section.getId());
							model.setProgramName(period.getBatch().getProgram().getProgramNameToBePrint());
							model.setBatchName(period.getBatch().getBatchName());
							model.setPeriodName(period.getProgramPeriodName());
							model.setSectionCode(section.getSectionCode());
							model.setCourseId(period.getBatch().getCalendar().getId());
							model.setFacultyName(section.getClassTeacher().getPrintName());
							model.setStartTime(strtDate);
							model.setEndTime(edDate);
							model.setGroupName(period.getBatch().getProgram().getProgramGroup().getGroupName());
							// With no records at all, the group name is read through the section's
							// own period instead of the loop period.
							if(attendanceRecords.size()==0)
								model.setGroupName(section.getPeriod().getBatch().getProgram().getProgramGroup().getGroupName());

							// Only records whose section id equals this section's id add dates.
							// totalMarkedAttendance is the number of such records, not the number
							// of distinct dates.
							for (StudentProgramAttendance attendance : attendanceRecords) {
								if (attendance.getSection().getId().equals(section.getId())) {
									dates.add(attendance.getDateOfAttendance());
								}
							}
							model.setDateList(dates);
							model.setTotalMarkedAttendance((long) dates.size());
							sectionPendingRecord.put(section.getId(), model);
						}
						missingRecords.addAll(findCountOfMissingRecords(sectionPendingRecord));
					}
				}
			}
		}
		return missingRecords;
	}

	/**
	 * Lists each working day in the window that has no attendance, newest first. Each row carries
	 * the given program, batch, period and section labels. Marked dates are removed with
	 * List.remove, which uses Date.equals and so needs the same millisecond value as the
	 * calendar's working day. Example: working days d1, d2 and d3 with attendance on d2 give rows
	 * for d3 and then d1.
	 */
	private List<CompleteDayAttendanceModel> findMissingRecords(Date startDate, Date endDate,
			List<StudentProgramAttendance> attendanceRecords, Long programId, Long batchId, Long periodId,
			Long sectionId, String programName, String batchName, String periodName, String sectionCode,
			Long calendarId) {
		List<Date> dates = calendarUtil.getWorkingDays(calendarId, startDate, endDate);
		List<CompleteDayAttendanceModel> missingRecords = new ArrayList<>();
		for (StudentProgramAttendance attendance : attendanceRecords) {
			dates.remove(attendance.getDateOfAttendance());
		}
		Collections.sort(dates, Collections.reverseOrder());
		for (Date missingDate : dates) {
			CompleteDayAttendanceModel model = new CompleteDayAttendanceModel();
			model.setProgramId(programId);
			model.setProgramName(programName);
			model.setBatchId(batchId);
			model.setBatchName(batchName);
			model.setPeriodId(periodId);
			model.setPeriodName(periodName);
			model.setSectionId(sectionId);
			model.setSectionCode(sectionCode);
			model.setDate(missingDate);
			missingRecords.add(model);
		}
		return missingRecords;
	}
	
	/**
	 * Sets totalSession to the number of working days in each model's window, and totalPendings to
	 * the working days that have no marked date. removeAll drops a working day once however many
	 * records share it. Example: 20 working days, with two session records on one day and single
	 * records on 14 others, give 16 marked records, 15 days removed and 5 pending, so marked plus
	 * pending can exceed the total. The calendar id is read from courseId, where the builders
	 * store it.
	 */
	private List<CompleteDayAttendanceModel> findCountOfMissingRecords(Map<Long, CompleteDayAttendanceModel> sectionPendingRecord) {
		List<CompleteDayAttendanceModel> missingRecords = new ArrayList<>();
		for (Map.Entry<Long, CompleteDayAttendanceModel> entry : sectionPendingRecord.entrySet()) {
			CompleteDayAttendanceModel model = entry.getValue();
			List<Date>  dates = calendarUtil.getWorkingDays(model.getCourseId(), model.getStartTime(),
					model.getEndTime());
			Long totalSessions = (long) dates.size();
			dates.removeAll(model.getDateList());
			Long totalPending = (long) dates.size();
			model.setTotalSession(totalSessions);
			model.setTotalPendings(totalPending);
			missingRecords.add(model);	
		}
		return missingRecords;
	}

	/**
	 * Fetches attendance for an admission within a date range, filling periodId from the section's
	 * period when it is missing. The section is loaded even when periodId is given, so sectionId
	 * must name an existing section. The section id itself is not passed on to the query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentProgramAttendance> findByCriteria(Long admissionId, Long periodId, Date startDate, Date endDate, Long sectionId,
			AttendanceType attendanceType) {
		Section section = sectionDAO.findById(sectionId);
		if (periodId == null) {
			periodId = section.getPeriod().getId();
		}
		return ((StudentProgramAttendanceDAO) getBaseDAO()).findByCriteria(admissionId, periodId, startDate, endDate, null, attendanceType, null, null, null);
	}

	/**
	 * Builds one leave report for a user and creates it at once. The program, batch, period,
	 * section, date, type and times are copied from the attendance only when they are set. Without
	 * a leave status, a line is logged on the root logger and the report is still created without
	 * a status.
	 */
	private void addLeaveReport(StudentProgramAttendance apa,LeaveStatus leaveStatus, User user,
			UsersGroup usersGroup) {
		LeaveReport leaveReport = new LeaveReport();
		if (apa.getProgram() != null) {
			leaveReport.setProgram(apa.getProgram());
		}
		if (apa.getBatch() != null) {
			leaveReport.setBatch(apa.getBatch());
		}
		if (apa.getPeriod() != null) {
			leaveReport.setPeriod(apa.getPeriod());
		}
		if (apa.getSection() != null) {
			leaveReport.setSection(apa.getSection());
		}
		if (apa.getDateOfAttendance() != null) {
			leaveReport.setDateOfAbsence(apa.getDateOfAttendance());
		}
		if (apa.getAttendanceType() != null) {
			leaveReport.setAttendanceType(apa.getAttendanceType());
		}
		if (apa.getFromTime() != null) {
			leaveReport.setFromTime(apa.getFromTime());
		}
		if (apa.getToTime() != null) {
			leaveReport.setToTime(apa.getToTime());
		}
		if(leaveStatus != null) {
			leaveReport.setLeaveStatus(leaveStatus);
		}else {
			LogManager.getRootLogger().info("can not find default leave status");
		}
		leaveReport.setUser(user);
		leaveReport.setUsersGroup(usersGroup);
		leaveReport.setAcademyLocation(apa.getAcademyLocation());
		leaveReportDAO.create(leaveReport);
	}

	/**
	 * A null or empty list returns an empty list without querying.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentProgramAttendance> findAttendances(List<Long> sectionIds) {
		if (sectionIds != null && sectionIds.size() > 0) {
			return ((StudentProgramAttendanceDAO) getBaseDAO()).findAttendances(sectionIds);
		}
		return new ArrayList<>();
	}

	/**
	 * Lists each missing working day per section as its own row, paged like getPendingAttendance.
	 * programIds always holds just the given programId, even when it is null, because there is no
	 * faculty-based program lookup here. The attendance query receives sessionNo and null date
	 * bounds; findPendingDates then applies the window through the calendar's working days.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<CompleteDayAttendanceModel> getPendingDates(Long programId, Long batchId,
			Long periodId, Long sectionId, Long programGroupId, Long academyLocationId, 
			Long facultyId, Date startDate, Date endDate, DataListCriteria dataListCriteria,
			Integer sessionNo, AttendanceType attendanceType) {
				List<ProgramBatchPeriodConfiguration> periods = new ArrayList<>();
				List<Long> programIds = new ArrayList<>();
				List<Long> sectionIds = new ArrayList<>();

				// A programId alone is queried through a singleton list. When none of section,
				// period, batch or program is given, periods stays empty and the method returns
				// null.
				if (sectionId != null) {
					periods.add(sectionDAO.findById(sectionId).getPeriod());
					sectionIds.add(sectionId);
				} else if (periodId != null) {
					periods.add(programBatchPeriodConfigurationDAO.findById(periodId));
				} else if (batchId != null) {
					periods = programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(batchId, null, null, null, null,null, null, null, false);
				} else if (programId != null) {
					periods.addAll(programBatchPeriodConfigurationDAO.findAllPeriods(Collections.singletonList(programId)));
				}
				programIds.add(programId);
				List<StudentProgramAttendance> attendanceRecords = ((StudentProgramAttendanceDAO) getBaseDAO())
						.getPendingAttendance(programIds, batchId, periodId, sectionIds, null, null, null,sessionNo,
								attendanceType,null);
				List<CompleteDayAttendanceModel> pendingAttendanceRecords = findPendingDates(attendanceRecords, periods, sectionId,
						startDate, endDate);
				Long total = new Long(pendingAttendanceRecords.size());
				if (total > 0) {
					GridData<CompleteDayAttendanceModel> gridData = new GridData<>();
					gridData = gridData.customPagination(dataListCriteria.getPageNo(),
							total.intValue(), pendingAttendanceRecords, dataListCriteria.getRecordPerPage());
					return gridData;
				}
				return null;

	}

	/**
	 * Uses the same window rule as findPendingRecords, but emits one row per unmarked working day
	 * through findMissingRecords. For a single section, all records are used and the section code
	 * is left null. Otherwise records are filtered per section and its code is included.
	 */
	private List<CompleteDayAttendanceModel> findPendingDates(List<StudentProgramAttendance> attendanceRecords,
			List<ProgramBatchPeriodConfiguration> periods, Long sectionId, Date startDate, Date endDate) {
		List<CompleteDayAttendanceModel> missingRecords = new ArrayList<>();
		if (sectionId != null) {
			ProgramBatchPeriodConfiguration period = periods.get(0);
			Date today = new Date();
			Date strtDate = null;
			Date edDate = null;
			Date periodEnd = period.getProgramPeriodEnd();
			if (startDate != null) {
				strtDate = startDate;
			}else {
				strtDate = period.getProgramPeriodStart();
			}
			if (endDate != null) {
				if(endDate.after(periodEnd)) 
					edDate =periodEnd;
				else
				edDate = endDate;	
			}else{
				if(periodEnd.after(today)) 
					edDate =today;
				else
				edDate = periodEnd;
			}
			if (strtDate != null && edDate != null) {
				if (strtDate.before(today)) {
					missingRecords.addAll(findMissingRecords(strtDate, edDate, attendanceRecords,
							period.getBatch().getProgram().getId(), period.getBatch().getId(), period.getId(), sectionId,
							period.getBatch().getProgram().getProgramNameToBePrint(), period.getBatch().getBatchName(),
							period.getProgramPeriodName(), null, period.getBatch().getCalendar().getId()));
				}
			}
		} else if (periods.size() != 0) {
			Date today = new Date();
			Date strtDate = null;
			Date edDate = null;
			for (ProgramBatchPeriodConfiguration period : periods) {
				Date periodEnd = period.getProgramPeriodEnd();
				if (startDate != null) {
					strtDate = startDate;
				}else {
					strtDate = period.getProgramPeriodStart();
				}
				if (endDate != null) {
					if(endDate.after(periodEnd)) 
						edDate =periodEnd;
					else
					edDate = endDate;	
				}else{
					if(periodEnd.after(today)) 
						edDate =today;
					else
					edDate = periodEnd;
				}
				if (strtDate != null && edDate != null) {
					if (strtDate.before(today)) {
						Set<Section> sections = period.getSectionses();
						for (Section section : sections) {
							List<StudentProgramAttendance> filteredAttendanceRecords = new ArrayList<>();
							for (StudentProgramAttendance attendance : attendanceRecords) {
								if (attendance.getSection().getId().equals(section.getId())) {
									filteredAttendanceRecords.add(attendance);
								}
							}
							missingRecords.addAll(findMissingRecords(strtDate, edDate, filteredAttendanceRecords,
									period.getBatch().getProgram().getId(), period.getBatch().getId(), period.getId(),
									section.getId(), period.getBatch().getProgram().getProgramNameToBePrint(),
									period.getBatch().getBatchName(), period.getProgramPeriodName(),
									section.getSectionCode(), period.getBatch().getCalendar().getId()));
						}
					}
				}
			}
		}
		return missingRecords;
	}

	/**
	 * Summarises each marked attendance in range as a row holding its date, faculty, number of
	 * detail rows, number present and a rounded percentage. A detail counts as present when its
	 * marking type's status is PRESENT. Each record's details are fetched with a separate query.
	 * Example: 24 present out of 30 gives 80.0.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<CompleteDayAttendanceModel> getMarkedAttendance(Long programId, Long batchId,
			Long periodId, Long sectionId, Date strtDate, Date edDate, DataListCriteria dataListCriteria,AttendanceType attendanceType) {
		List<ProgramBatchPeriodConfiguration> periods = new ArrayList<>();
		List<Long> programIds = new ArrayList<>();
		List<Long> sectionIds = new ArrayList<>();
		programIds.add(programId);
		List<CompleteDayAttendanceModel> markedAttendance = new ArrayList<>();

		if (sectionId != null) {
			periods.add(sectionDAO.findById(sectionId).getPeriod());
			sectionIds.add(sectionId);
		}
		
		List<StudentProgramAttendance> attendanceRecords = ((StudentProgramAttendanceDAO) getBaseDAO())
				.getPendingAttendance(programIds, batchId, periodId, sectionIds, null, strtDate, edDate,null,
						attendanceType, null);
		for (StudentProgramAttendance record : attendanceRecords) {
			Long count = 0L;
			List<StudentProgramAttendanceDetail> attendanceDetailsRecords = studentProgramAttendanceDetailDAO
					.findByAttendanceId(record.getId());
			CompleteDayAttendanceModel data = new CompleteDayAttendanceModel();
			data.setTotalStudents((long) attendanceDetailsRecords.size());
			data.setDate(record.getDateOfAttendance());
			for (StudentProgramAttendanceDetail countPresent : attendanceDetailsRecords) {
				if (AttendanceStatus.PRESENT.equals(countPresent.getAttendanceMarkingType().getAttendanceStatus())) {
					count = count + 1;
				}
			}
			// The percentage is rounded to a whole number: 2 of 3 gives 66.67 and then 67.0. With
			// no detail rows the division gives NaN, which Math.round turns into 0.
			data.setAttendancePercentage((double) Math.round(count / (double) attendanceDetailsRecords.size() * 100));
			data.setTotalPresents(count);
			data.setFacultyName(record.getFaculty().getPrintName());
			markedAttendance.add(data);
		}
		Long total = new Long(markedAttendance.size());
		if (total > 0) {
			GridData<CompleteDayAttendanceModel> gridData = new GridData<>();
			gridData = gridData.customPagination(dataListCriteria.getPageNo(),
					total.intValue(), markedAttendance, dataListCriteria.getRecordPerPage());
			return gridData;
		}
		return null;
	}

	/**
	 * Deletes the leave reports matching each attendance's program, batch, period, section,
	 * academy location and date, then deletes the attendances themselves. Because the exception is
	 * caught here, the method marks the transaction rollback-only so the leave report deletions
	 * are undone too. It reports "unsuccess" instead of throwing.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteCompleteDayAttendance(List<Long> attendanceIds) {
		try {
			((StudentProgramAttendanceDAO) getBaseDAO()).findAttendanceDetails(attendanceIds)
					.forEach(record -> leaveReportDAO.deleteLeaveReport(record.getProgramId(),
					record.getBatchId(), record.getPeriodId(), record.getSectionId(), record.getAcademyLocationId(),
					record.getDateOfAttendance()));
			((StudentProgramAttendanceDAO) getBaseDAO()).deleteCompleteDayAttendance(attendanceIds);
			return "success";
		} catch (Exception e) {
			LOGGER.error(e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return "unsuccess";
		}
	}

	/**
	 * Builds the attendance Excel export from the report parameters. Numeric ids are cast from
	 * Integer, so the map must hold Integer values for them. studentId is parsed from its text,
	 * and dates are parsed from strings through DateUtil.parseDate. exportType defaults to "BLANK"
	 * and the academy location to the logged-in one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateStudentAttendanceReport(ExportDocumentData exportDocumentData, String attendanceType) {
		Long programId = null;
		Long batchId = null;
		Long periodId = null;
		Long sectionId = null;
		Long facultyId = null;
		Date startDate = null;
		Date endDate = null;
		Integer sessionNo = null;
		Long attendanceGroupId= null;
		String exportType = "BLANK";
        Long academyLocationId = null;
        Long studentId = null;
        Boolean activeStatus =null;
		// With a null map every filter stays null, including the academy location, since its
		// logged-in fallback sits inside this block.
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		if (paramsMap != null) {
			if (paramsMap.get("programId") != null && !StringUtils.isBlank(paramsMap.get("programId").toString())) {
				programId = (long) ((Integer) paramsMap.get("programId"));
			}
			if (paramsMap.get("batchId") != null) {
				batchId = (long) ((Integer) paramsMap.get("batchId"));
			}
			if (paramsMap.get("periodId") != null && !StringUtils.isBlank(paramsMap.get("periodId").toString())) {
				periodId = (long) ((Integer) paramsMap.get("periodId"));
			}
			if (paramsMap.get("sectionId") != null && !StringUtils.isBlank(paramsMap.get("sectionId").toString())) {
				sectionId = (long) ((Integer) paramsMap.get("sectionId"));
			}
			if (paramsMap.get("facultyId") != null) {
				facultyId = (long) ((Integer) paramsMap.get("facultyId"));
			}
			if (paramsMap.get("startDate") != null) {
				startDate = DateUtil.parseDate((String) paramsMap.get("startDate"));
			}
			if (paramsMap.get("endDate") != null) {
				endDate = DateUtil.parseDate((String) paramsMap.get("endDate"));
			}
			// activeStatus must be a Boolean. sessionNo is cast to Integer after a non-empty text
			// check.
			if (paramsMap.get("activeStatus") != null) {
				activeStatus = (Boolean) (paramsMap.get("activeStatus"));
			}
			if (paramsMap.get("attendanceStatus") != null && !((String) paramsMap.get("attendanceStatus")).isEmpty()) {
				AttendanceStatus.fromCodeName((String) paramsMap.get("attendanceStatus"));
			}
			if (paramsMap.get("exportType") != null && !((String) paramsMap.get("exportType")).isEmpty()) {
				exportType = (String) paramsMap.get("exportType");
			}
			if (paramsMap.get("sessionNo") != null && !(paramsMap.get("sessionNo").toString()).isEmpty()) {
				sessionNo = (Integer) paramsMap.get("sessionNo");
			}
			if (paramsMap.get("attendanceGroupId") != null) {
				attendanceGroupId = (long) ((Integer) paramsMap.get("attendanceGroupId"));
			}
			// set academyLocation id
	            if (paramsMap.get("academyLocationId") != null) {
	                academyLocationId = (long) ((Integer) paramsMap.get("academyLocationId"));
	            } else {
	                academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
	            }
	            
	            if (paramsMap.get("studentId") != null && !StringUtils.isBlank(paramsMap.get("studentId").toString())) {
		                   studentId = Long.parseLong(paramsMap.get("studentId").toString());
		               }
		}
		// The first attendance setting of the location for this type supplies the sort order and
		// the default session count, so at least one setting must exist.
		AttendanceType at = null;
		if (attendanceType != null) {
			at = AttendanceType.fromCodeName(attendanceType);
		}
		AttendanceAcademyLocationSetting setting = attendanceSettingDAO
				.findByAcademyLocationId(academyLocationId, at).get(0);
		exportDocumentData.setReportTitle("Attendance Register Report");
		exportDocumentData.setAcademyLocationId(academyLocationId);
		List<StudentAttendanceExportModel> returnList;
		// Dispatch: a blank sheet per day for complete-day attendance, or per day and session
		// otherwise, with sessionNo falling back to the setting's. "PROGRAM_AND_COURSE" merges
		// complete-day and course-wise marks. Any other exportType gives a filled complete-day or
		// multi-session report, chosen by attendance type.
		if (exportType.equalsIgnoreCase("BLANK")) {
			if (AttendanceType.COMPLETE_DAY.getCodeName().equals(attendanceType)) {
				returnList = generateBlankSheet(sectionId, setting.getSortBy(), startDate, endDate ,activeStatus);

			} else {
				if(sessionNo == null)
					sessionNo =setting.getSessionNo();
				returnList = generateMultiSessionBlankSheet(sectionId, setting.getSortBy(), startDate, endDate,sessionNo, activeStatus);

			}
		} else if (exportType.equalsIgnoreCase("PROGRAM_AND_COURSE")) {
			// Only this export type overrides the title and sets a template code; the others keep
			// the register title set above.
			exportDocumentData.setReportTitle("Program & Course Wise Report");
			exportDocumentData.setCode("PNC_ATTENDANCE_EXCEL_REPORT");
			returnList = generateProgramAndCourseFilledReport(academyLocationId, programId, 
					batchId, periodId, sectionId, startDate, endDate, facultyId, attendanceGroupId, studentId);
		}else if (AttendanceType.COMPLETE_DAY.getCodeName().equals(attendanceType)) {
			returnList = generateFilledReport(programId, batchId, periodId, sectionId, startDate, endDate, facultyId,
					at,attendanceGroupId,activeStatus);
		} else {
			returnList = generateMultiSessionReport(programId, batchId, periodId, sectionId, startDate, endDate,
					facultyId, at,attendanceGroupId,activeStatus);
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}
	
	/**
	 * Merges complete-day attendance with course-wise attendance into rows per student and working
	 * day. Marks are first grouped under key strings. The roster is then walked date by date to
	 * emit complete-day, course-wise or "Not Marked" rows, and marks that matched no roster day
	 * are emitted afterwards. Finally, rows sharing a serial number are merged. batchId is
	 * required, since the batch's calendar supplies the working days.
	 */
	private List<StudentAttendanceExportModel> generateProgramAndCourseFilledReport(Long academyLocationId,
            Long programId, Long batchId, Long periodId, Long sectionId, Date startDate,
            Date endDate, Long facultyId, Long attendanceGroupId, Long studentId) {
        List<StudentAttendanceExportModel> returnList = new ArrayList<>();
        List<Long> academyLocationIds = new ArrayList<>();
        List<Long> programIds = new ArrayList<>();
        
        Map<String, List<StudentAttendanceCompleteDayModel>> completeDayMap = new ConcurrentHashMap<>();
        
        // When no location is given, this list stays empty for the course-variant lookup, while
        // academyLocationId becomes the logged-in location for the later queries.
        if (academyLocationId != null) {
            academyLocationIds.add(academyLocationId);
        } else {
            academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        }
        
        programIds.add(programId);
        
        List<StudentAttendanceCompleteDayModel> attendanceDetails = studentProgramAttendanceDetailDAO
                .findAllCompleteDayAttendance(programIds, batchId, periodId, sectionId, startDate, endDate,
                		null,null, facultyId, null, null, AttendanceType.COMPLETE_DAY,attendanceGroupId,
                		null, studentId);
        
        // Complete-day rows are grouped under "admissionId,sectionId,date", with the date appended
        // through string concatenation. Lookups below build the date part with the yyyy-MM-dd
        // formatter, so a group is found only when both forms agree. Groups never found are
        // handled by the loop after the roster walk.
        for (StudentAttendanceCompleteDayModel studentAttendanceCompleteDayModel : attendanceDetails) {
            if (!completeDayMap
                    .containsKey(studentAttendanceCompleteDayModel.getAdmissionId() + "," + 
                    		studentAttendanceCompleteDayModel.getSectionId() + "," + 
                    		studentAttendanceCompleteDayModel.getDateOfAttendance())) {
                List<StudentAttendanceCompleteDayModel> list = new ArrayList<>();
                list.add(studentAttendanceCompleteDayModel);
                completeDayMap
                        .put(studentAttendanceCompleteDayModel.getAdmissionId() + "," + 
                        		studentAttendanceCompleteDayModel.getSectionId() + "," + 
                        		studentAttendanceCompleteDayModel.getDateOfAttendance(),
                                list);
            } else {
                completeDayMap.get(studentAttendanceCompleteDayModel.getAdmissionId() + "," + 
                		studentAttendanceCompleteDayModel.getSectionId() + "," + 
                		studentAttendanceCompleteDayModel.getDateOfAttendance())
                        .add(studentAttendanceCompleteDayModel);
            }
        }
        
        List<Long> courseVariantIds = new ArrayList<>();
        // The courseVariantId values from the service's "ALL" lookup for the faculty, batch and
        // period decide which course-wise marks are read. With none, courseWiseMap stays empty.
        List<Map> list = programBatchCourseParamameterService
                .getCourseVariantForAttendance(academyLocationIds, facultyId, null, "ALL", batchId, periodId,
                        null, false);
        for (Map courseData : list) {
            courseVariantIds.add((Long) courseData.get("courseVariantId"));
        }
        
        // Course-wise marks are grouped two levels deep: first by "admissionId,date", then by the
        // course variant id followed by ",A". Example: admission 42 with two marks in variant 7 on
        // one date ends up as one list of two under inner key "7,A".
        Map<String, Map<String, List<PendingAttendanceModel>>> courseWiseMap = new HashMap<>();
        if (courseVariantIds.size() > 0) {
            List<PendingAttendanceModel> record = studentCourseAttendanceDetailDAO
                    .getCourseLevelConsolidateAttendanceReport(courseVariantIds, academyLocationId, facultyId,
                            startDate, endDate);
            for (PendingAttendanceModel pendingAttendanceModel : record) {
                if (!courseWiseMap.containsKey(pendingAttendanceModel.getAdmissionId() + "," + pendingAttendanceModel.getDate())) {
                   Map<String, List<PendingAttendanceModel>> courseSessionMap = new HashMap<>();
                   List<PendingAttendanceModel> pendingAttendancelist = new ArrayList<>();
                    pendingAttendancelist.add(pendingAttendanceModel);
                    courseSessionMap.put(pendingAttendanceModel.getCourseVariantId()+ "," + "A",pendingAttendancelist);
                   
                    courseWiseMap.put(pendingAttendanceModel.getAdmissionId() + "," + pendingAttendanceModel.getDate(), courseSessionMap);
                } else {
                    Map<String, List<PendingAttendanceModel>> courseSessionMap1 =  courseWiseMap.get(pendingAttendanceModel.getAdmissionId() + "," + pendingAttendanceModel.getDate());
                    if(!courseSessionMap1.containsKey(pendingAttendanceModel.getCourseVariantId()+ "," + "A")) {
                        List<PendingAttendanceModel> pendingAttendancelist1 = new ArrayList<>();
                        pendingAttendancelist1.add(pendingAttendanceModel);
                        courseSessionMap1.put(pendingAttendanceModel.getCourseVariantId()+ "," + "A",pendingAttendancelist1);
                    }else{
                    courseSessionMap1.get(pendingAttendanceModel.getCourseVariantId()+ "," + "A")
                            .add(pendingAttendanceModel);
                }
                }
            }
        }
        Long calendarId = batchDAO.findById(batchId).getCalendar().getId();
        
        // Each admission and working-date pair gets the next serial number the first time it is
        // seen, so all rows for a student on one day share it. Example: two students over three
        // working days receive serials 1 to 3 and 4 to 6.
        Integer serialNumber = 0;
        Integer version = 0;
        // One local formatter produces the yyyy-MM-dd text used in every roster-side key.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        List<Date> workingDates = calendarUtil.getWorkingDays(calendarId, startDate, endDate);
        Map<String, Integer> serialNoMap = new HashMap<>();
        Boolean completeDayDate = false;
        Boolean courseWiseDate = false;
        
        
        // Roster rows supply the entry and exit dates and the section of each admission, which the
        // key lookups below depend on.
        List<PlacementCampusStudentsModel> programBatchStudents = programBatchStudentDAO.
           getStudentListForProgramAndCourseReport(programId, batchId, periodId, sectionId, attendanceGroupId, studentId);
        // Looked up with the resolved location id so its display name can be written on every row.
        AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
        for (PlacementCampusStudentsModel programBatchStudent : programBatchStudents) {
            for (Date date : workingDates) {
                if(!(serialNoMap.containsKey(programBatchStudent.getAdmissionId() + "," + dateFormatter.format(date)))) {
                    serialNumber++;
                    serialNoMap.put(programBatchStudent.getAdmissionId() + "," + dateFormatter.format(date), serialNumber);
                }
                
            	// Only days strictly after the entry date and strictly before the exit date, when
            	// there is one, are considered. A student is skipped on the entry day itself.
            	if(programBatchStudent.getEntryDate().before(date) && (programBatchStudent.getExitDate()== null ||
            			programBatchStudent.getExitDate().after(date))) {
            		// A matched group is removed once emitted, so the leftover loop below does not
            		// repeat it. completeDayDate records whether no complete-day mark existed for
            		// the day.
            		if(completeDayMap.containsKey(programBatchStudent.getAdmissionId()+","+
                            programBatchStudent.getSectionId()+","+dateFormatter.format(date))) {
            		    
                        List<StudentAttendanceCompleteDayModel> completeDayAttendance = 
                                completeDayMap.get(programBatchStudent.getAdmissionId() + "," +
                                programBatchStudent.getSectionId() + "," + dateFormatter.format(date));
                        for (StudentAttendanceCompleteDayModel studentAttendanceCompleteDayModel : completeDayAttendance) {
                            StudentAttendanceExportModel exortModel = new StudentAttendanceExportModel();
                            exortModel.setFacultyName("Complete day");
                            exortModel.setProgramName(studentAttendanceCompleteDayModel.getProgramCode());
                            exortModel.setBatchName(studentAttendanceCompleteDayModel.getBatchName());
                            exortModel.setPeriodName(studentAttendanceCompleteDayModel.getPeriodName());
                            exortModel.setSectionCode(studentAttendanceCompleteDayModel.getSectionCode());
                            exortModel.setSrNo(serialNoMap.get(programBatchStudent.getAdmissionId() + "," + dateFormatter.format(date)));
                            exortModel.setAdmissionCode(studentAttendanceCompleteDayModel.getAdmissionCode());
                            exortModel.setStudentCode(studentAttendanceCompleteDayModel.getStudentCode());
                            exortModel.setStudentName(studentAttendanceCompleteDayModel.getStudentName());
                            exortModel.setAttendanceDate(studentAttendanceCompleteDayModel.getDateOfAttendance());
                            exortModel.setStartDate(startDate);
                            exortModel.setEndDate(endDate);
                            exortModel.setAcademyLocationName(academyLocation.getDisplayName());
                            exortModel.setVersion(version);
                            String status;
                            // Marking type id 1 is shown as "P", id 2 as "A", and any other id as
                            // its status text.
                            if (studentAttendanceCompleteDayModel.getAttendanceMarkingTypeId().equals(1L)) {
                                status = "P";
                            } else if (studentAttendanceCompleteDayModel.getAttendanceMarkingTypeId().equals(2L)) {
                                status = "A";
                            } else {
                                status = studentAttendanceCompleteDayModel.getAttendanceStatus();
                            }
                            exortModel.setAttendanceStatus(status);
                            returnList.add(exortModel);
                        }
                        
                    
                    
                    completeDayMap.remove(programBatchStudent.getAdmissionId() + "," + 
                            programBatchStudent.getSectionId() + "," + dateFormatter.format(date));
                    completeDayDate =false;
                    }else {
                        completeDayDate = true;
                    }
                    
                    // Each course's marks for the day become "Course Wise" rows, with version
                    // counting 0, 1, 2 within that course's list. The group is then removed for
                    // the same reason as above.
                    if(courseWiseMap.containsKey(programBatchStudent.getAdmissionId()+
                            ","+dateFormatter.format(date))) {
                        Map<String, List<PendingAttendanceModel>> courseSessionMap = 
                                courseWiseMap.get(programBatchStudent.getAdmissionId()+ 
                                ","+dateFormatter.format(date));
                        for (Map.Entry<String, List<PendingAttendanceModel>> entry : courseSessionMap.entrySet()) {
                            Integer i = 0;
                            List<PendingAttendanceModel> pendingAttendanceModels = entry.getValue();
                            for (PendingAttendanceModel pendingAttendanceModel : pendingAttendanceModels) {
                                StudentAttendanceExportModel exortModel = new StudentAttendanceExportModel();
                                    exortModel.setFacultyName("Course Wise");
                                    exortModel.setProgramName(programBatchStudent.getProgramCode());
                                    exortModel.setBatchName(programBatchStudent.getBatchName());
                                    exortModel.setPeriodName(programBatchStudent.getPeriodName());
                                    exortModel.setSectionCode(programBatchStudent.getSectionCode());
                                    exortModel.setSrNo(serialNoMap.get(programBatchStudent.getAdmissionId() + "," +
                                            dateFormatter.format(date)));
                                    exortModel.setAdmissionCode(pendingAttendanceModel.getAdmissionCode());
                                    exortModel.setStudentCode(pendingAttendanceModel.getStudentCode());
                                    exortModel.setStudentName(pendingAttendanceModel.getStudentName());
                                    exortModel.setAttendanceDate(pendingAttendanceModel.getDate());
                                    exortModel.setStartDate(startDate);
                                    exortModel.setEndDate(endDate);
                                    exortModel.setCourseName(pendingAttendanceModel.getCourseName());
                                    String status ="L";
                                    if (pendingAttendanceModel.getAttendanceMarkingTypeId().equals(1L)) {
                                        status = "P";
                                    } else if (pendingAttendanceModel.getAttendanceMarkingTypeId().equals(2L)) {
                                        status = "A";
                                    } else {
                                        status= pendingAttendanceModel.getAttendanceMarkingStatus();
                                    }
                                    exortModel.setCourseAttendanceStatus(status);
                                    exortModel.setVersion(i++);
                                    returnList.add(exortModel);
                                
                            }
                        }
                        courseWiseMap.remove(programBatchStudent.getAdmissionId()+
                                ","+dateFormatter.format(date));
                        courseWiseDate =false;
                    }else {
                        courseWiseDate = true;
                    }
                    
                    // Only when neither kind of mark exists for the day is a single placeholder
                    // row emitted, with both statuses "Not Marked". Both flags are set on every
                    // pass before this test, so no value carries over from an earlier day.
                    if(completeDayDate && courseWiseDate) {
                        StudentAttendanceExportModel exortModel = new StudentAttendanceExportModel();
                        exortModel.setFacultyName("Not available");
                        exortModel.setProgramName(programBatchStudent.getProgramCode());
                        exortModel.setBatchName(programBatchStudent.getBatchName());
                        exortModel.setPeriodName(programBatchStudent.getPeriodName());
                        exortModel.setSectionCode(programBatchStudent.getSectionCode());
                        exortModel.setSrNo(serialNoMap.get(programBatchStudent.getAdmissionId() + "," + dateFormatter.format(date)));
                        exortModel.setAdmissionCode(programBatchStudent.getAdmissionCode());
                        exortModel.setStudentCode(programBatchStudent.getStudentCode());
                        exortModel.setStudentName(programBatchStudent.getStudentName());
                        exortModel.setAttendanceStatus("Not Marked");
                        exortModel.setCourseAttendanceStatus("Not Marked");
                        exortModel.setAttendanceDate(date);
                        exortModel.setStartDate(startDate);
                        exortModel.setEndDate(endDate);
                        exortModel.setVersion(version);
                        returnList.add(exortModel);
                    }
	            }
            }
        }
        
        // Complete-day groups still in the map matched no roster student and working day, for
        // example a mark on a date that is not a working day. Each still gets a serial number
        // keyed by admission and the date's string form. Any course-wise marks for that admission
        // and date are emitted beside it.
        for (Map.Entry<String, List<StudentAttendanceCompleteDayModel>> completeDayEntry : completeDayMap.entrySet())
        {
            List<StudentAttendanceCompleteDayModel> studentAttendanceCompleteDayModels = completeDayEntry.getValue();
            for (StudentAttendanceCompleteDayModel studentAttendanceCompleteDayModel : 
                studentAttendanceCompleteDayModels) {
            	if(!(serialNoMap.containsKey(studentAttendanceCompleteDayModel.getAdmissionId() + "," 
            			+ studentAttendanceCompleteDayModel.getDateOfAttendance().toString()))) {
                    serialNumber++;
                    serialNoMap.put(studentAttendanceCompleteDayModel.getAdmissionId() + "," + 
                    		studentAttendanceCompleteDayModel.getDateOfAttendance().toString(), serialNumber);
            	}
                StudentAttendanceExportModel exortModel = new StudentAttendanceExportModel();
                exortModel.setFacultyName("Complete day");
                exortModel.setProgramName(studentAttendanceCompleteDayModel.getProgramCode());
                exortModel.setBatchName(studentAttendanceCompleteDayModel.getBatchName());
                exortModel.setPeriodName(studentAttendanceCompleteDayModel.getPeriodName());
                exortModel.setSectionCode(studentAttendanceCompleteDayModel.getSectionCode());
                exortModel.setSrNo(serialNoMap.get(studentAttendanceCompleteDayModel.getAdmissionId() + "," + 
                		studentAttendanceCompleteDayModel.getDateOfAttendance()));
                exortModel.setAdmissionCode(studentAttendanceCompleteDayModel.getAdmissionCode());
                exortModel.setStudentCode(studentAttendanceCompleteDayModel.getStudentCode());
                exortModel.setStudentName(studentAttendanceCompleteDayModel.getStudentName());
                exortModel.setAttendanceDate(studentAttendanceCompleteDayModel.getDateOfAttendance());
                String status = "L";
                if (studentAttendanceCompleteDayModel.getAttendanceMarkingTypeId().equals(1L)) {
                    status = "P";
                } else if (studentAttendanceCompleteDayModel.getAttendanceMarkingTypeId().equals(2L)) {
                    status = "A";
                } else {
                    status= studentAttendanceCompleteDayModel.getAttendanceStatus();
                }
                exortModel.setAttendanceStatus(status);
                exortModel.setStartDate(startDate);
                exortModel.setEndDate(endDate);
                exortModel.setVersion(version);
                returnList.add(exortModel);
                // The course-wise group is only read here, not removed.
                Map<String, List<PendingAttendanceModel>> courseSessionMapForCompleteDay = 
                        courseWiseMap.get(studentAttendanceCompleteDayModel.getAdmissionId()
                        +","+studentAttendanceCompleteDayModel.getDateOfAttendance().toString());
                if(courseSessionMapForCompleteDay != null && !courseSessionMapForCompleteDay.isEmpty()) {
                for (Map.Entry<String, List<PendingAttendanceModel>> courseWiseEntry : courseSessionMapForCompleteDay.entrySet()) 
                {
                    Integer i = 0;
                    List<PendingAttendanceModel> pendingAttendanceModels = courseWiseEntry.getValue();
                    for (PendingAttendanceModel pendingAttendanceModel : pendingAttendanceModels) {
                        exortModel = new StudentAttendanceExportModel();
                            exortModel.setFacultyName("Course Wise");
                            exortModel.setProgramName(studentAttendanceCompleteDayModel.getProgramCode());
                            exortModel.setBatchName(studentAttendanceCompleteDayModel.getBatchName());
                            exortModel.setPeriodName(studentAttendanceCompleteDayModel.getPeriodName());
                            exortModel.setSectionCode(studentAttendanceCompleteDayModel.getSectionCode());
                            exortModel.setSrNo(serialNoMap.get(studentAttendanceCompleteDayModel.getAdmissionId() + "," +
                            		studentAttendanceCompleteDayModel.getDateOfAttendance()));
                            exortModel.setAdmissionCode(pendingAttendanceModel.getAdmissionCode());
                            exortModel.setStudentCode(pendingAttendanceModel.getStudentCode());
                            exortModel.setStudentName(pendingAttendanceModel.getStudentName());
                            exortModel.setAttendanceDate(pendingAttendanceModel.getDate());
                            exortModel.setStartDate(startDate);
                            exortModel.setEndDate(endDate);
                            exortModel.setCourseName(pendingAttendanceModel.getCourseName());
                            String statusa = "L";
                            if (pendingAttendanceModel.getAttendanceMarkingTypeId().equals(1L)) {
                                statusa = "P";
                            } else if (pendingAttendanceModel.getAttendanceMarkingTypeId().equals(2L)) {
                                statusa = "A";
                            } else {
                                statusa= pendingAttendanceModel.getAttendanceMarkingStatus();
                            }
                            exortModel.setCourseAttendanceStatus(statusa);
                            exortModel.setVersion(i++);
                            returnList.add(exortModel);
                        
                    }
                }
              }
            }
        }

        // Rows are merged by serial number. The first row for a serial opens its list. Each later
        // row copies its course name and course status into every listed row that has no course
        // name yet. Each listed row that already has a course instead gives its complete-day
        // status to the later row, which is then appended once.
        Map<Integer, List<StudentAttendanceExportModel>> serialNoAndModel = new HashMap<>();
        // Example: serial 5 first holds a complete-day row C with no course. A course row for
        // "Math" marked P then writes Math and P into C and is itself dropped. A later row for
        // "Science" finds that C already has a course, takes C's complete-day status and is
        // appended, leaving two rows for serial 5.
        for (StudentAttendanceExportModel studentAttendanceExportModel : returnList) {
            if(!serialNoAndModel.containsKey(studentAttendanceExportModel.getSrNo())) {
                List<StudentAttendanceExportModel> studentAttendanceExportModels  = 
                        new CopyOnWriteArrayList<>();
               studentAttendanceExportModels.add(studentAttendanceExportModel);
               serialNoAndModel.put(studentAttendanceExportModel.getSrNo(), studentAttendanceExportModels);
            }else {
                List<StudentAttendanceExportModel> listOfmodel = serialNoAndModel.get(studentAttendanceExportModel.getSrNo());
                boolean append = false;
                for (StudentAttendanceExportModel StudentAttendanceExportModel2 : listOfmodel) {
                    if(StudentAttendanceExportModel2.getCourseName() == null) {
                        StudentAttendanceExportModel2.setAttendanceStatus(StudentAttendanceExportModel2.getAttendanceStatus());
                        StudentAttendanceExportModel2.setCourseName(studentAttendanceExportModel.getCourseName());
                        StudentAttendanceExportModel2.setCourseAttendanceStatus(studentAttendanceExportModel.getCourseAttendanceStatus());
                    }else {
                        studentAttendanceExportModel.setAttendanceStatus(StudentAttendanceExportModel2.getAttendanceStatus());
                    append = true;
                    }
                }
                if (append) {
                    serialNoAndModel.get(studentAttendanceExportModel.getSrNo()).add(studentAttendanceExportModel);
                }
            }
        }
        
        // The merged lists are flattened in the map's iteration order; rows are not re-sorted by
        // serial number.
        returnList = new ArrayList<>();
        for (Map.Entry<Integer, List<StudentAttendanceExportModel>> totalEntry : serialNoAndModel.entrySet()) {
            returnList.addAll(totalEntry.getValue());
        }
        
        // The TreeSet sorts course names, so the loop leaves courseName at the alphabetically last
        // one, or at "Not Marked" when no row has a course. Example: {"Biology", "Math"} gives
        // "Math".
        Set<String> set1 = new TreeSet<>();
        for (StudentAttendanceExportModel StudentAttendanceExportModel1 : returnList) {
            if(StudentAttendanceExportModel1.getCourseName()!=null) {
                set1.add(StudentAttendanceExportModel1.getCourseName());
            }
        }
        String courseName ="Not Marked";
        for (String s1 : set1) {
             courseName =s1;
        }
        
        // Every row gets the location's display name. Rows still without a course take that name
        // and a "Not Marked" course status.
        for (StudentAttendanceExportModel studentAttendanceExportModel : returnList) {
            studentAttendanceExportModel.setAcademyLocationName(academyLocation.getDisplayName());
            if(studentAttendanceExportModel.getCourseName()==null) {
                studentAttendanceExportModel.setCourseName(courseName);
                studentAttendanceExportModel.setCourseAttendanceStatus("Not Marked");
            }
        }
        
        return returnList;
    }
	

	/**
	 * Builds complete-day rows carrying per-student totals, a per-date count of presents and a
	 * serial number per student. Totals are kept as strings in one summary model per admission
	 * code.
	 */
	private List<StudentAttendanceExportModel> generateFilledReport(Long programId, Long batchId, Long periodId,
			Long sectionId, Date startDate, Date endDate, Long facultyId, AttendanceType attendanceType,Long attendanceGroupId, Boolean activeStatus) {
		List<StudentAttendanceExportModel> returnList = new ArrayList<>();
		List<Long> academyLocationIds = new ArrayList<>();
		List<Long> programIds = new ArrayList<>();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		if (academyLocationId != null) {
			academyLocationIds.add(academyLocationId);
		}
		programIds.add(programId);
		List<StudentAttendanceCompleteDayModel> attendanceDetails = studentProgramAttendanceDetailDAO
				.getCompleteDayAttendanceReport(programIds, batchId, periodId, sectionId, startDate, endDate,
						null,null,facultyId, null, null, attendanceType, attendanceGroupId,null,null,null,activeStatus,null);
		
		// The summaries are completed before any row is built, so every row of a student can show
		// the final totals.
		Map<String,StudentAttendanceExportModel> subModelMap = new HashMap<>();
		StudentAttendanceExportModel subModel=null;
		for (StudentAttendanceCompleteDayModel model : attendanceDetails) {
			if(subModelMap.get(model.getAdmissionCode())!=null) {
				subModel = subModelMap.get(model.getAdmissionCode());
			}else {
				subModel = new StudentAttendanceExportModel();
				subModel.setTotalPresents("0");
				subModel.setTotalAbsents("0");
				subModel.setTotalLeaves("0");
				subModel.setGrandTotalPresents("0");
				subModelMap.put(model.getAdmissionCode(), subModel);
			}
			// Id 1 adds a present and a grand present, and id 2 adds an absent. Any other id adds
			// a leave, which also counts as a grand present when its marking type status is
			// PRESENT.
			if(model.getAttendanceMarkingTypeId().equals(1L)) {
				int count=Integer.parseInt(subModel.getTotalPresents());
				int preCount=Integer.parseInt(subModel.getGrandTotalPresents());
				subModel.setTotalPresents(String.valueOf(count+1));
				subModel.setGrandTotalPresents(String.valueOf(preCount+1));
			}else if(model.getAttendanceMarkingTypeId().equals(2L)) {
				int count=Integer.parseInt(subModel.getTotalAbsents());
				subModel.setTotalAbsents(String.valueOf(count+1));
			}else {
				int count=Integer.parseInt(subModel.getTotalLeaves());
				subModel.setTotalLeaves(String.valueOf(count+1));
				if (AttendanceStatus.PRESENT.equals(model.getMarkingTypeStatus())){
					int preCount=Integer.parseInt(subModel.getGrandTotalPresents());
					subModel.setGrandTotalPresents(String.valueOf(preCount+1));
				}
			}
		}
		// The percentage is grand presents over all marks, truncated to two decimals. Example: 8
		// presents, 1 absent and 1 leave counted as present give 9 of 10, which is 90.0. Likewise,
		// 2 of 3 gives 66.66.
		for (Map.Entry<String, StudentAttendanceExportModel> entry : subModelMap.entrySet()) {
			StudentAttendanceExportModel model = entry.getValue();
			Integer totalAttendances = Integer.valueOf(model.getTotalAbsents())+Integer.valueOf(model.getTotalPresents())+Integer.valueOf(model.getTotalLeaves());
			Integer grandTotalPresents = Integer.valueOf(model.getGrandTotalPresents());
			float per=(float) ((grandTotalPresents*100.0)/totalAttendances);
			model.setPresentPercentage(String.valueOf(Math.floor(per*100)/100));
		}
		List<StudentAttendanceCompleteDayModel> tempList = new ArrayList<>();
		tempList.addAll(attendanceDetails);
		// Counts, per formatted date, the rows of every student whose marking type status is
		// PRESENT. Rows later show this day total as grandTotalPresents; the per-student grand
		// present only feeds the percentage.
		Map<String, Integer> granTotalMap = new HashMap<>();
		for (StudentAttendanceCompleteDayModel model : tempList) {
			String date = DateUtil.formatDateToDDMMYYYY(model.getDateOfAttendance());
			if (granTotalMap.get(date) == null) {
				granTotalMap.put(date, 0);
			}
			if (AttendanceStatus.PRESENT.equals(model.getMarkingTypeStatus())){
				Integer count=granTotalMap.get(date);
				count = count + 1;
				granTotalMap.put(date, count);
			}
		}
		// sNo grows each time the admission code differs from the last code seen, so it counts
		// runs of a code rather than distinct students. Example: codes A, A, B, B, A give 1, 1, 2,
		// 2, 3.
		Integer sNo = 1;
		String tempAdmissionCode = null;
		for (StudentAttendanceCompleteDayModel sacdm : attendanceDetails) {
			if (tempAdmissionCode != null && !tempAdmissionCode.equals(sacdm.getAdmissionCode())) {
				sNo++;
				tempAdmissionCode = sacdm.getAdmissionCode();
			}
			StudentAttendanceExportModel exortModel = new StudentAttendanceExportModel();
			exortModel.setFacultyName(sacdm.getFacultyName());
			exortModel.setProgramName(sacdm.getProgramCode());
			exortModel.setBatchName(sacdm.getBatchName());
			exortModel.setPeriodName(sacdm.getPeriodName());
			exortModel.setSectionCode(sacdm.getSectionCode());
			exortModel.setSrNo(sNo);
			exortModel.setAdmissionCode(sacdm.getAdmissionCode());
			exortModel.setStudentCode(sacdm.getStudentCode());
			exortModel.setStudentName(sacdm.getStudentName());
			exortModel.setAttendanceDate(sacdm.getDateOfAttendance());
			exortModel.setStartDate(startDate);
			exortModel.setEndDate(endDate);
			String status = sacdm.getAttendanceStatus();
			exortModel.setAttendanceStatus(status);
			if (subModelMap.get(sacdm.getAdmissionCode())!= null) {
				StudentAttendanceExportModel sub = subModelMap.get(sacdm.getAdmissionCode());
				exortModel.setTotalPresents(sub.getTotalPresents());
				exortModel.setTotalAbsents(sub.getTotalAbsents());
				exortModel.setTotalLeaves(sub.getTotalLeaves());
				exortModel.setPresentPercentage(sub.getPresentPercentage());
			}
			String date = DateUtil.formatDateToDDMMYYYY(sacdm.getDateOfAttendance());
			if (granTotalMap.get(date) != null) {
				exortModel.setGrandTotalPresents(String.valueOf(granTotalMap.get(date)));
			}
			if (tempAdmissionCode == null) {
				tempAdmissionCode = sacdm.getAdmissionCode();
			}
			returnList.add(exortModel);
		}
		return returnList;
	}

	/**
	 * Produces an empty register: one row per student of the section as of today, in the
	 * location's sort order, repeated for every calendar day from startDate to endDate. The rows
	 * carry no attendance values. Faculty names from the section's faculty rows are de-duplicated
	 * and joined with ", ". Program, batch, period and section labels come from the last such row.
	 * Example: 3 students over 5 days give 15 rows, with serials 1 to 3.
	 */
	private List<StudentAttendanceExportModel> generateBlankSheet(Long sectionId, MarkAttendanceSortBy sortBy,
			Date startDate, Date endDate,Boolean activeStatus) {
		StudentAttendanceExportModel exportModel = null;
		List<StudentAttendanceExportModel> returnList = new ArrayList<>();
		List<StudentAttendanceExportModel> studentList = new ArrayList<>();
		Integer sNo = 1;
		String facultyName = "";
		String programName = "";
		String batchName = "";
		String periodName = "";
		String sectionName = "";
		Set<String> faculties = new HashSet<>();
		List<Map> students = programBatchStudentDAO.findBySectionId(sectionId, new Date(), sortBy,activeStatus);
		List<Map> facultyDetails = sectionDAO.findSectionByFacultyId(null, null, sectionId);
		for (Map faculty : facultyDetails) {
			faculties.add((String) faculty.get("facultyName"));
			programName = (String) faculty.get("programName");
			batchName = (String) faculty.get("batchName");
			periodName = (String) faculty.get("periodName");
			sectionName = (String) faculty.get("sectionCode");
		}
		facultyName = StringUtils.join(faculties, ", ");
		StudentAttendanceExportModel std = null;
		for (Map map : students) {
			std = new StudentAttendanceExportModel();
			std.setFacultyName(facultyName);
			std.setProgramName(programName);
			std.setBatchName(batchName);
			std.setPeriodName(periodName);
			std.setSectionCode(sectionName);
			std.setSrNo(sNo);
			std.setAdmissionCode((String) map.get("admissionCode"));
			std.setStudentCode((String) map.get("studentCode"));
			std.setStudentName((String) map.get("studentName"));
			std.setStartDate(startDate);
			std.setEndDate(endDate);
			studentList.add(std);
			sNo = sNo + 1;
		}
		for (StudentAttendanceExportModel student : studentList) {
			// compareTo(endDate) < 1 keeps endDate itself, and both dates must be non-null. Unlike
			// the pending counts, days here are not filtered by the academic calendar.
			for (Date fromDate = startDate; fromDate.compareTo(endDate) < 1; fromDate = DateUtils.addDays(fromDate, 1)) {
				exportModel = DAOUtil.getCopyOfInstance(student);
				exportModel.setAttendanceDate(fromDate);
				returnList.add(exportModel);
			}
		}
		return returnList;
	}

	/**
	 * Dashlet for one section. For the last seven working days within the past 60 days, it returns
	 * one row per day with present, absent and leave counts and percentages. A day with no
	 * attendance gets the section's default labels alone. The result is an empty list when the
	 * location has no setting for the type, no section is given, or the section lookup returns
	 * nothing.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompleteDayAttendanceModel> getCompleteDayAttendanceDashlet(Long academyLocationId, Long facultyId,
			CourseDashletModel courseDashletModel, AttendanceType attendanceType) {
		List<AttendanceAcademyLocationSetting> academyLocationSettings = attendanceAcademyLocationSettingDAO
				.findByAcademyLocationId(academyLocationId, attendanceType);
		List<CompleteDayAttendanceModel> attendanceRecords = new ArrayList<>();
		if (academyLocationSettings != null && !academyLocationSettings.isEmpty()) {
			AttendanceAcademyLocationSetting academyLocationSetting = academyLocationSettings.get(0);
			String studentAttendanceType = academyLocationSetting.getStudentAttendanceType().toString();
			Long sectionId = null;
			Map<String, CompleteDayAttendanceModel> attendanceMap = new HashMap<>();
			CompleteDayAttendanceModel defaultRecord = new CompleteDayAttendanceModel();
			Map<Long, CompleteDayAttendanceModel> dataMap = new HashMap<>();
			List<Date> dates = null;
			List<Date> workingDates = new ArrayList<>();
			List<Long> programIds = new ArrayList<>();
			Long batchId = null;
			Long periodId = null;
			Long calendarId = null;
			Date toDate = new Date();
			// The window start is 60 days before now, taken from a Calendar in the default time
			// zone.
			final Calendar cal = Calendar.getInstance();
	        cal.add(Calendar.DATE, -60);
			Date fromDate = cal.getTime();
			if (courseDashletModel.getSectionId() != null) {
				sectionId = courseDashletModel.getSectionId();
			}
			if (sectionId == null) {
				return new ArrayList<>();
			}
			// programIds is passed empty, and batchId and periodId stay null. The section id and
			// faculty id are the filters this method supplies, here and in the consolidated query
			// below.
			List<Map> calendarMap = sectionDAO.findSectionByFacultyId(facultyId, programIds, sectionId);
			if (calendarMap != null && calendarMap.size() > 0) {
				defaultRecord.setProgramName((String) calendarMap.get(0).get("programName"));
				defaultRecord.setProgramId((Long) calendarMap.get(0).get("programId"));
				defaultRecord.setBatchId((Long) calendarMap.get(0).get("batchId"));
				calendarId = (Long) calendarMap.get(0).get("calendarId");
				defaultRecord.setBatchName((String) calendarMap.get(0).get("batchName"));
				defaultRecord.setPeriodId((Long) calendarMap.get(0).get("periodId"));
				defaultRecord.setPeriodName((String) calendarMap.get(0).get("periodName"));
				defaultRecord.setSectionId((Long) calendarMap.get(0).get("sectionId"));
				defaultRecord.setSectionCode((String) calendarMap.get(0).get("sectionCode"));
				defaultRecord.setFacultyId((Long) calendarMap.get(0).get("facultyId"));
				defaultRecord.setFacultyName((String) calendarMap.get(0).get("facultyName"));
				// Working days are sorted and the last seven kept; with fewer than seven, all are
				// kept. Without a calendar id, no day rows are produced.
				if (calendarId != null) {
					dates = calendarUtil.getWorkingDays(calendarId, fromDate, toDate);
					Collections.sort(dates);
					if (dates != null && dates.size() > 0) {
						// last seven working days
						int fromIndex = Math.max(0, dates.size() - 7);
						int toIndex = dates.size();
						workingDates = dates.subList(fromIndex, toIndex);
					}

				}
				List<CompleteDayAttendanceModel> record = null;
				// In multiple-session mode, session number 1 is passed to the consolidated query;
				// complete-day mode passes null.
				if (studentAttendanceType.equalsIgnoreCase("MULTIPLE_SESSION"))
					record = studentProgramAttendanceDetailDAO.getCompleteDayConsolidateAttendanceReport(programIds,
							batchId, periodId, sectionId, academyLocationId, facultyId, fromDate, toDate, 1,
							attendanceType, null,null,null);
				else
					record = studentProgramAttendanceDetailDAO.getCompleteDayConsolidateAttendanceReport(programIds,
							batchId, periodId, sectionId, academyLocationId, facultyId, fromDate, toDate,null,
							attendanceType, null,null,null);

				// Detail rows are tallied per attendance id: id 1 counts as present, id 2 as
				// absent and anything else as leave. Each row also adds one student.
				for (CompleteDayAttendanceModel attendanceRecord : record) {
					Long attendanceId = attendanceRecord.getAttendanceId();
					CompleteDayAttendanceModel scObj = dataMap.get(attendanceId);
					if (scObj != null) {
						if (attendanceRecord.getAttendanceMarkingType().getId().equals(1L)) {
							scObj.setTotalPresents(scObj.getTotalPresents() + 1);
						} else if (attendanceRecord.getAttendanceMarkingType().getId().equals(2L)) {
							scObj.setTotalAbsents(scObj.getTotalAbsents() + 1);
						} else {
							scObj.setTotalLeaves(scObj.getTotalLeaves() + 1);
						}
						scObj.setTotalStudents(scObj.getTotalStudents() + 1);
					} else {
						CompleteDayAttendanceModel cwAtteModel = new CompleteDayAttendanceModel();
						cwAtteModel.setAttendanceId(attendanceId);
						cwAtteModel.setDate(attendanceRecord.getDate());
						cwAtteModel.setTotalAbsents(0L);
						cwAtteModel.setTotalPresents(0L);
						cwAtteModel.setTotalLeaves(0L);
						if (attendanceRecord.getAttendanceMarkingType().getId().equals(1L)) {
							cwAtteModel.setTotalPresents(1L);
						} else if (attendanceRecord.getAttendanceMarkingType().getId().equals(2L)) {
							cwAtteModel.setTotalAbsents(1L);
						} else {
							cwAtteModel.setTotalLeaves(1L);
						}
						cwAtteModel.setTotalStudents(1L);
						dataMap.put(attendanceId, cwAtteModel);
					}

				}
				for (Map.Entry<Long, CompleteDayAttendanceModel> entry : dataMap.entrySet()) {
					CompleteDayAttendanceModel model = entry.getValue();
					Date attendanceDate = model.getDate();
					// Percentages use long division before conversion, so they are whole numbers:
					// 17 of 23 gives 1700 / 23 = 73, shown as 73.0.
					Double presentpercentage = Double
							.parseDouble((model.getTotalPresents() * 100) / (model.getTotalStudents()) + "");
					Double absentpercentage = Double
							.parseDouble((model.getTotalAbsents() * 100) / (model.getTotalStudents()) + "");
					Double leavePercentage = Double
							.parseDouble((model.getTotalLeaves() * 100) / (model.getTotalStudents()) + "");
					model.setPresentPercentage(presentpercentage);
					model.setAbsentPercentage(absentpercentage);
					model.setLeavePercentage(leavePercentage);
					// Results are keyed by the formatted date, so two attendance ids on the same
					// date leave only the one written last.
					attendanceMap.put(DateUtil.formatDateToDDMMYYYY(attendanceDate),model);
				}
				for (Date workDate : workingDates) {
					if (!attendanceMap.containsKey(DateUtil.formatDateToDDMMYYYY(workDate))) {
						CompleteDayAttendanceModel attendanceModel = new CompleteDayAttendanceModel();
						// Each day's row starts as a clone of defaultRecord so it carries the
						// section labels. If cloning fails, the error is logged and a blank model
						// is used instead.
						try {
							attendanceModel = (CompleteDayAttendanceModel) defaultRecord.clone();
						} catch (CloneNotSupportedException e) {
							LOGGER.error(e);
						}
						attendanceModel.setDate(workDate);
						attendanceRecords.add(attendanceModel);
					} else {
						CompleteDayAttendanceModel attendanceModel = new CompleteDayAttendanceModel();
						try {
							attendanceModel = (CompleteDayAttendanceModel) defaultRecord.clone();
						} catch (CloneNotSupportedException e) {
							LOGGER.error(e);
						}
						CompleteDayAttendanceModel markAttendance = attendanceMap
								.get(DateUtil.formatDateToDDMMYYYY(workDate));
						attendanceModel.setTotalAbsents(markAttendance.getTotalAbsents());
						attendanceModel.setTotalPresents(markAttendance.getTotalPresents());
						attendanceModel.setTotalLeaves(markAttendance.getTotalLeaves());
						attendanceModel.setPresentPercentage(markAttendance.getPresentPercentage());
						attendanceModel.setAbsentPercentage(markAttendance.getAbsentPercentage());
						attendanceModel.setLeavePercentage(markAttendance.getLeavePercentage());
						attendanceModel.setDate(workDate);
						attendanceRecords.add(attendanceModel);
					}
				}
			}
		}
		return attendanceRecords;
	}

	/**
	 * Loads an attendance for editing: its header fields and one row per detail. The rows are
	 * sorted by the sort order of the first setting returned for the location with a null
	 * attendance type, so at least one such setting must exist.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EditAttendanceModel getAttendance(Long attendanceId) {
		StudentProgramAttendance attendance =((StudentProgramAttendanceDAO)getBaseDAO()).findByAttendanceId(attendanceId);
		EditAttendanceModel editAttendanceModel = prepareAttendanceModel(attendanceId, attendance);
		Set<StudentProgramAttendanceDetail> attendances = attendance.getStudentProgramAttendanceDetails();
		List<StudentAttendanceModel> students = prepareStudentAttendanceModel(attendances);
		AttendanceAcademyLocationSetting setting = attendanceSettingDAO
				.findByAcademyLocationId(attendance.getAcademyLocation().getId(), null).get(0);
		MarkAttendanceSortBy sortBy = setting.getSortBy();
		CollectionUtil.sortStudentList(students, sortBy);
		editAttendanceModel.setStudents(students);
		return editAttendanceModel;
	}
	
	/**
	 * Marking type id 1 sets the present flag, and id 2 sets the absent flag. Any other id copies
	 * the marking type's value as status text. A null or empty set gives an empty list.
	 */
	private List<StudentAttendanceModel> prepareStudentAttendanceModel(
			Set<StudentProgramAttendanceDetail> attendances) {
		StudentAttendanceModel studentAttendanceModel = null;
		List<StudentAttendanceModel> students = new ArrayList<>();
		if(attendances != null && attendances.size() > 0 ) {
			for (StudentProgramAttendanceDetail attendanceDetail : attendances) {
				studentAttendanceModel = new StudentAttendanceModel();
				studentAttendanceModel.setAttendanceDetailId(attendanceDetail.getId());
				studentAttendanceModel.setStudentCode(attendanceDetail.getAdmission().getStudent().getCode());
				studentAttendanceModel.setAdmissionId(attendanceDetail.getAdmission().getId());
				studentAttendanceModel.setAdmissionCode(attendanceDetail.getAdmission().getCode());
				studentAttendanceModel.setStudentName(attendanceDetail.getAdmission().getStudent().getPrintName());
				studentAttendanceModel.setComment(attendanceDetail.getAttendanceComment());
				studentAttendanceModel.setAttendanceMarkingType(attendanceDetail.getAttendanceMarkingType().getId());
				studentAttendanceModel.setAttendanceMarkStatus(attendanceDetail.getAttendanceMarkingType().getAttendanceStatus().getCodeName());
				studentAttendanceModel.setFirstName(attendanceDetail.getAdmission().getStudent().getFirstName());
				studentAttendanceModel.setMiddleName(attendanceDetail.getAdmission().getStudent().getMiddleName());
				studentAttendanceModel.setLastName(attendanceDetail.getAdmission().getStudent().getLastName());
				if (attendanceDetail.getAttendanceMarkingType().getId().equals(1L)) {
					studentAttendanceModel.setPresent(true);
				} else if (attendanceDetail.getAttendanceMarkingType().getId().equals(2L)) {
					studentAttendanceModel.setAbsent(true);
				} else
					studentAttendanceModel.setAttendanceStatus(attendanceDetail.getAttendanceMarkingType().getValue());
				students.add(studentAttendanceModel);
			}
		}
		return students;
	}
	
	/**
	 * Copies the header fields. The attendance's location, program, batch, period, section and
	 * faculty must all be present.
	 */
	private EditAttendanceModel prepareAttendanceModel(Long attendanceId, StudentProgramAttendance attendance) {
		EditAttendanceModel editAttendanceModel =new EditAttendanceModel();
		editAttendanceModel.setAcademyLocationId(attendance.getAcademyLocation().getId());
		editAttendanceModel.setAttendanceId(attendanceId);
		editAttendanceModel.setProgramId(attendance.getProgram().getId());
		editAttendanceModel.setProgramName(attendance.getProgram().getProgramNameToBePrint());
		editAttendanceModel.setBatchId(attendance.getBatch().getId());
		editAttendanceModel.setBatchName(attendance.getBatch().getBatchName());
		editAttendanceModel.setPeriodId(attendance.getPeriod().getId());
		editAttendanceModel.setPeriodName(attendance.getPeriod().getPrintName());
		editAttendanceModel.setSectionId(attendance.getSection().getId());
		editAttendanceModel.setSectionName(attendance.getSection().getSectionCode());
		editAttendanceModel.setDateOfAttendance(attendance.getDateOfAttendance());
		editAttendanceModel.setFacultyId(attendance.getFaculty().getId());
		editAttendanceModel.setFacultyName(attendance.getFaculty().getPrintName());
		editAttendanceModel.setSessionNo(attendance.getSessionNo());
		return editAttendanceModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public  StudentProgramAttendance findExistingRecord(Long academyLocationId,Long programId,Long batchId,Long periodId,Long sectionId, Date dateOfAttendance, AttendanceType attendanceType, Long facultyId,Integer sessionNo) {
		return ((StudentProgramAttendanceDAO) getBaseDAO()).findExistingRecord(academyLocationId, programId, batchId, periodId, sectionId, dateOfAttendance, attendanceType, facultyId,sessionNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getCompleteDayAttendanceStatusRecords(Long admissionId, Long periodId, Long sectionId,
			String attendanceStatus, Date startDate, Date endDate,
			Long studentId) {
		return ((StudentProgramAttendanceDAO) getBaseDAO()).getCompleteDayAttendanceStatusRecords(admissionId, periodId, sectionId, attendanceStatus, startDate, endDate,studentId);
	}

	/**
	 * Moves the entry date of each admission's current period-section enrolment to enrollmentDate
	 * and adjusts its detail rows in the section to match. Status "PRESENT", compared ignoring
	 * case, selects marking type 1; anything else selects type 2. The returned map holds, under
	 * "SUCCESS", the ids of attendances whose rows were removed because the date moved later.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map markStudentAttendance(Long sectionId, Date enrollmentDate, List<Long> admissionIds,
			String attendanceStatus) {
		AttendanceMarkingType attendanceMarkingType = null;
		if ("PRESENT".equalsIgnoreCase(attendanceStatus)) {
			attendanceMarkingType = attendanceMarkingTypeService.findById(1L);
		} else {
			attendanceMarkingType=attendanceMarkingTypeService.findById(2L);
		}
		Set<Long> attendanceIds = new HashSet<>();
		Map<String,Set<Long>> resultMap = new HashMap<>();
		List<ProgramBatchStudent> pbsRecordList = new ArrayList<>();
		List<StudentProgramAttendanceDetail> addStudentProgramAttendanceDetailList = new ArrayList<>();
		List<StudentProgramAttendanceDetail> deletestudentProgramAttendanceDetailList = new ArrayList<>();
		for (Long admissionId : admissionIds) {
			// Each admission must have a current period-section record. Its entry date is
			// overwritten before the comparison, which is why the old value is kept in
			// currentEnrollDate first.
			ProgramBatchStudent studentPBSRecord = programBatchStudentDAO.findStudentCurrentPeriodSection(admissionId);
			Date currentEnrollDate = studentPBSRecord.getEntryDate();
			studentPBSRecord.setEntryDate(enrollmentDate);
			pbsRecordList.add(studentPBSRecord);
			// Moving the date earlier: each attendance of the section returned between the new and
			// old dates gets a new detail with the chosen marking type. The new detail references
			// the admission by id alone. Any detail the admission already had there is queued for
			// deletion, so the new row replaces it.
			if (enrollmentDate.compareTo(currentEnrollDate) < 0) {
				List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO
						.getAttendanceAfterDate(sectionId, enrollmentDate, currentEnrollDate);
				for (StudentProgramAttendance attendance : attendanceRecords) {
					StudentProgramAttendanceDetail studentProgramAttendanceDetail = new StudentProgramAttendanceDetail();
					Admission admission = new Admission();
					admission.setId(admissionId);
					studentProgramAttendanceDetail.setAdmission(admission);
					studentProgramAttendanceDetail.setAttendance(attendance);
					studentProgramAttendanceDetail.setAttendanceMarkingType(attendanceMarkingType);
					studentProgramAttendanceDetail.setAttendanceStatus(attendanceMarkingType.getAttendanceStatus().getCodeName());
					studentPBSRecord.setEntryDate(enrollmentDate);
					addStudentProgramAttendanceDetailList.add(studentProgramAttendanceDetail);
					 StudentProgramAttendanceDetail detailsRecord = studentProgramAttendanceDetailDAO
							.getExistingRecord(attendance.getId(), admissionId);
					if (detailsRecord != null) {
						deletestudentProgramAttendanceDetailList.add(detailsRecord);
					}
				}
			} else if (enrollmentDate.compareTo(currentEnrollDate) > 0) {
				List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO
						.checkAttendanceBeforeDate(sectionId, enrollmentDate, currentEnrollDate);
				for (StudentProgramAttendance attendance : attendanceRecords) {
					attendanceIds.add(attendance.getId());
					StudentProgramAttendanceDetail detailsRecord = studentProgramAttendanceDetailDAO
							.getExistingRecord(attendance.getId(), admissionId);
					if (detailsRecord != null)
						deletestudentProgramAttendanceDetailList.add(detailsRecord);
					
				}
			}
		}
		// New details are created before old ones are deleted. The deletion list holds only rows
		// loaded earlier, so the new rows are not among them. A failure in either step is rethrown
		// as an application exception with VALIDATION_EXCEPTION.
		if (addStudentProgramAttendanceDetailList.size() > 0) {
			try {
				for (StudentProgramAttendanceDetail details : addStudentProgramAttendanceDetailList) {
					studentProgramAttendanceDetailDAO.create(details);
				}
			}catch(Exception e) {
				throw new AcademiaApplicationException("SOME PROBLEM OCCURED CONTACT MORGAN", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		if(deletestudentProgramAttendanceDetailList.size()>0) {
			try {
			studentProgramAttendanceDetailDAO.deleteAllInstance(deletestudentProgramAttendanceDetailList);
	}catch(Exception e) {
		throw new AcademiaApplicationException("SOME PROBLEM OCCURED CONTACT MORGAN", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}
	}
		// Enrolment updates are written last, in a single updateAll call.
		if(pbsRecordList.size()>0) {
			programBatchStudentDAO.updateAll(pbsRecordList);
		}
		resultMap.put("SUCCESS",attendanceIds);
		return resultMap;
	}

	/**
	 * Deletes only the attendances that have no detail rows, leaves the rest untouched and returns
	 * "SUCCESS". Each id must name an existing attendance, since its details are read directly.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteSelectedAttendance(Set<Long> attendancees) {
		for (Long attendance : attendancees) {
			StudentProgramAttendance studentAttendance = studentProgramAttendanceDAO.findByAttendanceId(attendance);
			int detailCount = studentAttendance.getStudentProgramAttendanceDetails().size();
			if(detailCount == 0) {
				try {
				studentProgramAttendanceDAO.delete(studentAttendance);
				}catch(Exception e) {
	throw new AcademiaApplicationException("SOME PROBLEM OCCURED CONTACT MORGAN", ErrorCodeEnum.VALIDATION_EXCEPTION);
				
				}
				}
	}
		return "SUCCESS";
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingAttendanceModel> getMultipleSessionAttendanceStatusRecords(Long admissionId,
			Long periodId, Long sectionId, String attendanceStatus, Date startDate, Date endDate, Integer sessionNo,
			Long studentId) {
		return ((StudentProgramAttendanceDAO) getBaseDAO()).getMultipleSessionAttendanceStatusRecords(admissionId, periodId, sectionId, attendanceStatus, startDate, endDate,sessionNo,studentId);
	}
	
	/**
	 * Multi-session version of getPendingAttendance. Without a faculty, the program lookup passes
	 * null where the faculty case passes true. Records come from the multiple-session query with
	 * the section id passed directly. Counting goes through findPendingRecords, so a day with
	 * several sessions adds one marked record per session.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<CompleteDayAttendanceModel> getMultipleSessionPendingAttendance(Long programId, Long batchId, Long periodId,
			Long sectionId, Long programGroupId, Long academyLocationId, Long facultyId, Date startDate, Date endDate,
			DataListCriteria dataListCriteria, AttendanceType attendanceType) {
		List<ProgramBatchPeriodConfiguration> periods = new ArrayList<ProgramBatchPeriodConfiguration>();
		List<Long> academyLocationList = new ArrayList<>();
		academyLocationList.add(academyLocationId);
		List<Long> programIds = new ArrayList<>();
		if (programId == null) {
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
			List<NameValueModel> programs;
			if (facultyId == null) {
				programs = programDAO.findAllAssignedProgramByFaculty(academyLocationList, facultyId,
						null, programGroupId, null, accessibleProgramIds, null, null, null, null, null);

			} else {
				programs = programDAO.findAllAssignedProgramByFaculty(academyLocationList, facultyId,
						null, programGroupId, null, accessibleProgramIds, true, null, null, null, null);
			}
			for (NameValueModel program : programs) {
				programIds.add(program.getId());
			}
		} else {
			programIds.add(programId);
		}
		if (programIds.size() == 0) {
			return null;
		}
		if (sectionId != null) {
			periods.add(sectionDAO.findById(sectionId).getPeriod());
		} else if (periodId != null) {
			periods.add(programBatchPeriodConfigurationDAO.findById(periodId));
		} else if (batchId != null) {
			periods = programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(batchId, null, null, null, null, null,
					null, null,false);
		} else if (programId != null) {
			periods.addAll(programBatchPeriodConfigurationDAO.findAllPeriods(programIds));
		} else if (programGroupId != null) {
			periods.addAll(programBatchPeriodConfigurationDAO.findAllPeriods(programIds));
		} else if (academyLocationId != null) {
			periods.addAll(programBatchPeriodConfigurationDAO.findAllPeriods(programIds));
		}
		List<StudentProgramAttendance> attendanceRecords = ((StudentProgramAttendanceDAO) getBaseDAO())
				.getMultipleSessionPendingAttendance(programIds, batchId, periodId, sectionId, null, startDate,
						endDate,attendanceType);
		List<CompleteDayAttendanceModel> pendingAttendanceRecords = findPendingRecords(attendanceRecords, facultyId,
				periods, sectionId, startDate, endDate);
		Long total = new Long(pendingAttendanceRecords.size());
		if (total > 0) {
			GridData<CompleteDayAttendanceModel> gridData = new GridData<>();
			gridData = gridData.customPagination(dataListCriteria.getPageNo(),
					total.intValue(), pendingAttendanceRecords, dataListCriteria.getRecordPerPage());
			return gridData;
		}
		return null;
	}
	/**
	 * Works like getMarkedAttendance, for multi-session records. With a section, the end date is
	 * cut back to its period's end, so edDate must then be non-null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<CompleteDayAttendanceModel> getMultipleSessionMarkedAttendance(Long programId, Long batchId,
			Long periodId, Long sectionId, Date strtDate, Date edDate, DataListCriteria dataListCriteria,AttendanceType attendanceType) {
		List<ProgramBatchPeriodConfiguration> periods = new ArrayList<>();
		List<Long> programIds = new ArrayList<>();
		programIds.add(programId);
		List<CompleteDayAttendanceModel> markedAttendance = new ArrayList<>();

		if (sectionId != null) {
			periods.add(sectionDAO.findById(sectionId).getPeriod());
			ProgramBatchPeriodConfiguration period = periods.get(0);
			if(edDate.after(period.getProgramPeriodEnd()))
				edDate =period.getProgramPeriodEnd();
		}
		
		List<StudentProgramAttendance> attendanceRecords = ((StudentProgramAttendanceDAO) getBaseDAO())
				.getMultipleSessionPendingAttendance(programIds, batchId, periodId, sectionId, null, strtDate, edDate,
						attendanceType);
		for (StudentProgramAttendance record : attendanceRecords) {
			Long count = 0L;
			List<StudentProgramAttendanceDetail> attendanceDetailsRecords = studentProgramAttendanceDetailDAO
					.findByAttendanceId(record.getId());
			CompleteDayAttendanceModel data = new CompleteDayAttendanceModel();
			data.setTotalStudents((long) attendanceDetailsRecords.size());
			data.setDate(record.getDateOfAttendance());
			for (StudentProgramAttendanceDetail countPresent : attendanceDetailsRecords) {
				if (AttendanceStatus.PRESENT.equals(countPresent.getAttendanceMarkingType().getAttendanceStatus())) {
					count = count + 1;
				}
			}
			data.setAttendancePercentage((double) Math.round(count / (double) attendanceDetailsRecords.size() * 100));
			data.setTotalPresents(count);
			data.setFacultyName(record.getFaculty().getPrintName());
			markedAttendance.add(data);
		}
		Long total = new Long(markedAttendance.size());
		if (total > 0) {
			GridData<CompleteDayAttendanceModel> gridData = new GridData<>();
			gridData = gridData.customPagination(dataListCriteria.getPageNo(),
					total.intValue(), markedAttendance, dataListCriteria.getRecordPerPage());
			return gridData;
		}
		return null;
	}

	/**
	 * The attendances are loaded before anything is removed, so their program, batch, period,
	 * section, date and location stay available for the leave report lookup. Detail rows go first,
	 * then matching leave reports, then the attendances. On failure the transaction is marked
	 * rollback-only and "unsuccess" is returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteMultipleSessionAttendance(List<Long> attendanceIds) {
		List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO.findAll(attendanceIds);
		try {
			studentProgramAttendanceDetailDAO
					.deleteAllInstance(studentProgramAttendanceDetailDAO.findByAttendanceIds(attendanceIds));
			for (StudentProgramAttendance records : attendanceRecords) {
				List<LeaveReport> leaveRecord = leaveReportDAO.getLeaveReportRecord(records.getProgram().getId(),
						records.getBatch().getId(), records.getPeriod().getId(), null,
						records.getSection().getId(), records.getDateOfAttendance(), null, null,
						records.getAcademyLocation().getId());
				leaveReportDAO.deleteAllInstance(leaveRecord);
			}
			studentProgramAttendanceDAO.deleteAll(attendanceIds);
			return "success";
		} catch (Exception e) {
			LOGGER.error(e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return "unsuccess";
		}
	}
	
	/**
	 * Same as generateBlankSheet, but each day is repeated for sessions 1 to sessionNo, labelled
	 * "Session i". Example: 2 students, 3 days and 2 sessions give 12 rows. sessionNo is unboxed,
	 * so it must be non-null; the report method fills it from the setting when the request has
	 * none.
	 */
	private List<StudentAttendanceExportModel> generateMultiSessionBlankSheet(Long sectionId, MarkAttendanceSortBy sortBy,
			Date startDate, Date endDate, Integer sessionNo, Boolean activeStatus) {
		StudentAttendanceExportModel exportModel = null;
		List<StudentAttendanceExportModel> returnList = new ArrayList<>();
		List<StudentAttendanceExportModel> studentList = new ArrayList<>();
		Integer sNo = 1;
		String facultyName = "";
		String programName = "";
		String batchName = "";
		String periodName = "";
		String sectionName = "";
		Set<String> faculties = new HashSet<>();
		List<Map> students = programBatchStudentDAO.findBySectionId(sectionId, new Date(), sortBy,activeStatus);
		List<Map> facultyDetails = sectionDAO.findSectionByFacultyId(null, null, sectionId);
		for (Map faculty : facultyDetails) {
			faculties.add((String) faculty.get("facultyName"));
			programName = (String) faculty.get("programName");
			batchName = (String) faculty.get("batchName");
			periodName = (String) faculty.get("periodName");
			sectionName = (String) faculty.get("sectionCode");
		}
		facultyName = StringUtils.join(faculties, ", ");
		StudentAttendanceExportModel std = null;
		for (Map map : students) {
			std = new StudentAttendanceExportModel();
			std.setFacultyName(facultyName);
			std.setProgramName(programName);
			std.setBatchName(batchName);
			std.setPeriodName(periodName);
			std.setSectionCode(sectionName);
			std.setSrNo(sNo);
			std.setAdmissionCode((String) map.get("admissionCode"));
			std.setStudentCode((String) map.get("studentCode"));
			std.setStudentName((String) map.get("studentName"));
			std.setStartDate(startDate);
			std.setEndDate(endDate);
			studentList.add(std);
			sNo = sNo + 1;
		}
		for (StudentAttendanceExportModel student : studentList) {
			for (Date fromDate = startDate; fromDate.compareTo(endDate) < 1; fromDate = DateUtils.addDays(fromDate, 1)) {
				for (int i = 1; i <= sessionNo; i++) {
					exportModel = DAOUtil.getCopyOfInstance(student);
					exportModel.setAttendanceDate(fromDate);
					exportModel.setAttendanceTime("Session " + i);
					returnList.add(exportModel);
				}
			}
		}
		return returnList;
	}
	
	
	/**
	 * Multi-session counterpart of generateFilledReport, with the same per-student totals and
	 * percentage. Each row also carries its "Session n" label.
	 */
	private List<StudentAttendanceExportModel> generateMultiSessionReport(Long programId, Long batchId, Long periodId,
			Long sectionId, Date startDate, Date endDate, Long facultyId, AttendanceType attendanceType,Long attendanceGroupId, Boolean activeStatus) {
		List<StudentAttendanceExportModel> returnList = new ArrayList<>();
		List<Long> academyLocationIds = new ArrayList<>();
		List<Long> programIds = new ArrayList<>();
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		if (academyLocationId != null) {
			academyLocationIds.add(academyLocationId);
		}
		programIds.add(programId);
		List<StudentAttendanceCompleteDayModel> attendanceDetails = studentProgramAttendanceDetailDAO
				.getCompleteDayAttendanceReport(programIds, batchId, periodId, sectionId, startDate, endDate,
						null,null,facultyId, null, null, attendanceType,attendanceGroupId,null,null,null,activeStatus,null);

		Map<String,StudentAttendanceExportModel> subModelMap = new HashMap<>();
		StudentAttendanceExportModel subModel=null;
		for (StudentAttendanceCompleteDayModel model : attendanceDetails) {
			if(subModelMap.get(model.getAdmissionCode())!=null) {
				subModel = subModelMap.get(model.getAdmissionCode());
			}else {
				subModel = new StudentAttendanceExportModel();
				subModel.setTotalPresents("0");
				subModel.setTotalAbsents("0");
				subModel.setTotalLeaves("0");
				subModel.setGrandTotalPresents("0");
				subModelMap.put(model.getAdmissionCode(), subModel);
			}
			if(model.getAttendanceMarkingTypeId().equals(1L)) {
				int count=Integer.parseInt(subModel.getTotalPresents());
				int preCount=Integer.parseInt(subModel.getGrandTotalPresents());
				subModel.setTotalPresents(String.valueOf(count+1));
				subModel.setGrandTotalPresents(String.valueOf(preCount+1));
			}else if(model.getAttendanceMarkingTypeId().equals(2L)) {
				int count=Integer.parseInt(subModel.getTotalAbsents());
				subModel.setTotalAbsents(String.valueOf(count+1));
			}else {
				int count=Integer.parseInt(subModel.getTotalLeaves());
				subModel.setTotalLeaves(String.valueOf(count+1));
				if (AttendanceStatus.PRESENT.equals(model.getMarkingTypeStatus())){
					int preCount=Integer.parseInt(subModel.getGrandTotalPresents());
					subModel.setGrandTotalPresents(String.valueOf(preCount+1));
				}
			}
		}
		for (Map.Entry<String, StudentAttendanceExportModel> entry : subModelMap.entrySet()) {
			StudentAttendanceExportModel model = entry.getValue();
			Integer totalAttendances = Integer.valueOf(model.getTotalAbsents())+Integer.valueOf(model.getTotalPresents())+Integer.valueOf(model.getTotalLeaves());
			Integer grandTotalPresents = Integer.valueOf(model.getGrandTotalPresents());
			float per=(float) ((grandTotalPresents*100.0)/totalAttendances);
			model.setPresentPercentage(String.valueOf(Math.floor(per*100)/100));
		}
		List<StudentAttendanceCompleteDayModel> tempList = new ArrayList<>();
		tempList.addAll(attendanceDetails);
		// Day totals are keyed by the formatted date followed directly by the session number, so
		// each session of a day has its own count of presents.
		Map<String, Integer> granTotalMap = new HashMap<>();
		for (StudentAttendanceCompleteDayModel model : tempList) {
			String date = DateUtil.formatDateToDDMMYYYY(model.getDateOfAttendance()) + model.getSessionNo().toString();
			if (granTotalMap.get(date) == null) {
				granTotalMap.put(date, 0);
			}
			if (AttendanceStatus.PRESENT.equals(model.getMarkingTypeStatus())){
				Integer count=granTotalMap.get(date);
				count = count + 1;
				granTotalMap.put(date, count);
			}
		}
		// sNo starts at 1 for the first row and rises each time the admission id differs from the
		// previous row's. Example: ids 11, 11, 12, 11 give 1, 1, 2, 3.
		Integer sNo = 1;
		String tempAdmissionCode = null;
		Long tempAdmissionId = null;
		Map<Long,Integer> admissionIdSet = new HashMap<>();
		long lastCode;
		long currentCode = 0;
		boolean once = true;
		for (StudentAttendanceCompleteDayModel sacdm : attendanceDetails) {
			StudentAttendanceExportModel exortModel = new StudentAttendanceExportModel();
			if (sNo == 1 && once == true) {
				lastCode = sacdm.getAdmissionId();
				currentCode = sacdm.getAdmissionId();
				once = false;
			} else {
				lastCode = currentCode;
				currentCode = sacdm.getAdmissionId();
			}
			if (lastCode == currentCode) {
				exortModel.setSrNo(sNo);
			} else {
				sNo++;
				exortModel.setSrNo(sNo);
			}
			exortModel.setFacultyName(sacdm.getFacultyName());
			exortModel.setProgramName(sacdm.getProgramCode());
			exortModel.setBatchName(sacdm.getBatchName());
			exortModel.setPeriodName(sacdm.getPeriodName());
			exortModel.setSectionCode(sacdm.getSectionCode());
			exortModel.setStartDate(startDate);
			exortModel.setEndDate(endDate);
			exortModel.setSrNo(sNo);
			exortModel.setAdmissionCode(sacdm.getAdmissionCode());
			exortModel.setStudentCode(sacdm.getStudentCode());
			exortModel.setStudentName(sacdm.getStudentName());
			exortModel.setAttendanceDate(sacdm.getDateOfAttendance());
			String attendanceTime = "Session " + sacdm.getSessionNo() + "";
			exortModel.setAttendanceTime(attendanceTime);
			admissionIdSet.put(tempAdmissionId, sNo);
			String status = "";
			status = sacdm.getAttendanceStatus();
			exortModel.setAttendanceStatus(status);
			if (subModelMap.get(sacdm.getAdmissionCode())!= null) {
				StudentAttendanceExportModel sub = subModelMap.get(sacdm.getAdmissionCode());
				exortModel.setTotalPresents(sub.getTotalPresents());
				exortModel.setTotalAbsents(sub.getTotalAbsents());
				exortModel.setTotalLeaves(sub.getTotalLeaves());
				exortModel.setPresentPercentage(sub.getPresentPercentage());
			}
			String date = DateUtil.formatDateToDDMMYYYY(sacdm.getDateOfAttendance()) + sacdm.getSessionNo();
			if (granTotalMap.get(date) != null) {
				exortModel.setGrandTotalPresents(String.valueOf(granTotalMap.get(date)));
			}
			if (tempAdmissionCode == null) {
				tempAdmissionCode = sacdm.getAdmissionCode();
			}
			returnList.add(exortModel);
		}
		
		return returnList;
	}

	/**
	 * Pending-attendance report for a faculty's sections. Sections come from the faculty's periods
	 * at the location, or from sectionId alone. Per-section summaries are filtered by
	 * attendanceStatus and paged. The result is null when there are no sections or when nothing
	 * passes the filter.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<CompleteDayAttendanceModel> getPendingAttendanceReportForFaculty(Long programGroupId, Long sectionId,
			Long academyLocationId, Long facultyId, Date startDate, Date endDate, DataListCriteria dataListCriteria,
			AttendanceType attendanceType, String attendanceStatus) {
		List<ProgramBatchPeriodConfiguration> periods = new ArrayList<>();
		List<Long> academyLocationList = new ArrayList<>();
		academyLocationList.add(academyLocationId);
		// The LinkedHashMap keeps sections in the order findPeriods returned them and holds each
		// id once. periodSectionsMap groups the same models by period id for the summary step.
		HashMap<Long,String> sectionsMap = new LinkedHashMap<>();
		Map<Long,List<CommonAttendanceModel>> periodSectionsMap  = new HashMap<>();
		if(sectionId==null) {
			List<CommonAttendanceModel> modelList = sectionService.findPeriods(academyLocationList, null, facultyId, true, null, programGroupId, true);
			for (CommonAttendanceModel commonAttendanceModel : modelList) {
				sectionsMap.put(commonAttendanceModel.getSectionId(),commonAttendanceModel.getSectionName()+","+commonAttendanceModel.getClassTeacherPrintName() );
				if(!periodSectionsMap.containsKey(commonAttendanceModel.getPeriodId())) {
					List<CommonAttendanceModel> list = new ArrayList<>();
					list.add(commonAttendanceModel);
					periodSectionsMap .put(commonAttendanceModel.getPeriodId(), list);
				}else {
					periodSectionsMap.get(commonAttendanceModel.getPeriodId()).add(commonAttendanceModel);
				}

			}
		}else {
			Section section = sectionDAO.findById(sectionId);
			sectionsMap.put(sectionId, section.getSectionCode() + "," + section.getClassTeacher().getPrintName());
			// In the section case periodSectionsMap stays empty, and the section's period goes
			// into periods instead.
			periods.add(section.getPeriod());
		}
		if(sectionsMap.keySet().size()==0){
			return null;
		}
		// The attendance query receives only these section ids and the program group; program,
		// batch and period are passed as null.
		List<Long> sectionIds = new ArrayList<>(sectionsMap.keySet());
		List<StudentProgramAttendance> attendanceRecords = ((StudentProgramAttendanceDAO) getBaseDAO())
				.getPendingAttendance(null, null, null, sectionIds, null, startDate, endDate,null,
						attendanceType,programGroupId);
		List<CompleteDayAttendanceModel> pendingAttendanceRecords = findPendingRecordsForFaculty(attendanceRecords, periods,
				sectionId, startDate, endDate,periodSectionsMap,attendanceStatus);
		Long total = new Long(pendingAttendanceRecords.size());
		if (total > 0) {
			GridData<CompleteDayAttendanceModel> gridData = new GridData<>();
			gridData = gridData.customPagination(dataListCriteria.getPageNo(), total.intValue(),
					pendingAttendanceRecords, dataListCriteria.getRecordPerPage());
			return gridData;
		}
		return null;
	}

	/**
	 * For one section it behaves like findPendingRecords. Otherwise each section model from the
	 * faculty lookup supplies its own start, till date and calendar id, and its records are
	 * matched by section id. Rows are then kept by status: "FULLY_COMPLETED" keeps rows whose
	 * marked record count equals the working-day total, "PENDING" keeps rows with any pending day,
	 * "ALL" keeps every row, and any other value keeps none.
	 */
	private List<CompleteDayAttendanceModel> findPendingRecordsForFaculty(List<StudentProgramAttendance> attendanceRecords,
			List<ProgramBatchPeriodConfiguration> periods, Long sectionId, Date startDate, Date endDate,
			Map<Long, List<CommonAttendanceModel>> periodSectionsMap, String attendanceStatus) {
		List<CompleteDayAttendanceModel> missingRecords = new ArrayList<>();
		if (sectionId != null) {
			ProgramBatchPeriodConfiguration period = periods.get(0);
			Section section = sectionDAO.findById(sectionId);
			Date today = new Date();
			Date strtDate = null;
			Date edDate = null;
			Date periodEnd = period.getProgramPeriodEnd();
			if (startDate != null) {
				strtDate = startDate;
			}else {
				strtDate = period.getProgramPeriodStart();
			}
			if (endDate != null) {
				if(endDate.after(periodEnd)) 
					edDate =periodEnd;
				else
				edDate = endDate;	
			}else{
				if(periodEnd.after(today)) 
					edDate =today;
				else
				edDate = periodEnd;
			}
			Map<Long, CompleteDayAttendanceModel> sectionPendingRecord = new HashMap<>();
			if (strtDate != null && edDate != null) {
				if (strtDate.before(today)) {
					List<Date> dates = new ArrayList<>();
					CompleteDayAttendanceModel model = new CompleteDayAttendanceModel();
					model.setProgramId(period.getBatch().getProgram().getId());
					model.setBatchId(period.getBatch().getId());
					model.setPeriodId(period.getId());
					model.setSectionId(section.getId());
					model.setProgramName(period.getBatch().getProgram().getProgramNameToBePrint());
					model.setBatchName(period.getBatch().getBatchName());
					model.setPeriodName(period.getProgramPeriodName());
					model.setSectionCode(section.getSectionCode());
					model.setFacultyName(section.getClassTeacher().getPrintName());
					model.setCourseId(period.getBatch().getCalendar().getId());
					model.setStartTime(strtDate);
					model.setEndTime(edDate);
					model.setGroupName(period.getBatch().getProgram().getProgramGroup().getGroupName());
					for (StudentProgramAttendance attendance : attendanceRecords) {
						dates.add(attendance.getDateOfAttendance());
					}
					model.setDateList(dates);
					model.setTotalMarkedAttendance((long) dates.size());
					sectionPendingRecord.put(section.getId(), model);
				}
			}
			missingRecords.addAll(findCountOfMissingRecords(sectionPendingRecord));
		} else if (!periodSectionsMap.isEmpty()) {
			Date today = new Date();
			Date strtDate = null;
			Date edDate = null;
			for (Map.Entry<Long, List<CommonAttendanceModel>> entry : periodSectionsMap.entrySet()) {
				List<CommonAttendanceModel> commonAttendanceModels = entry.getValue();
				for (CommonAttendanceModel commonAttendanceModel : commonAttendanceModels) {
					// Same window rule as above, with the model's till date in place of the period
					// end.
					Date periodEnd = commonAttendanceModel.getTillDate();
					if (startDate != null) {
						strtDate = startDate;
					} else {
						strtDate = commonAttendanceModel.getStartDate();
					}
					if (endDate != null) {
						if (endDate.after(periodEnd))
							edDate = periodEnd;
						else
							edDate = endDate;
					} else {
						if (periodEnd.after(today))
							edDate = today;
						else
							edDate = periodEnd;
					}
					if (strtDate != null && edDate != null) {
						if (strtDate.before(today)) {
							// A fresh one-entry map per section means counts are computed and
							// appended section by section.
							Map<Long, CompleteDayAttendanceModel> sectionPendingRecord = new HashMap<>();
							List<Date> dates = new ArrayList<>();
							CompleteDayAttendanceModel model = new CompleteDayAttendanceModel();
							model.setProgramId(commonAttendanceModel.getProgramId());
							model.setBatchId(commonAttendanceModel.getBatchId());
							model.setPeriodId(commonAttendanceModel.getPeriodId());
							model.setSectionId(commonAttendanceModel.getSectionId());
							model.setProgramName(commonAttendanceModel.getProgramName());
							model.setBatchName(commonAttendanceModel.getBatchName());
							model.setPeriodName(commonAttendanceModel.getPeriodName());
							model.setSectionCode(commonAttendanceModel.getSectionName());
							model.setCourseId(commonAttendanceModel.getCalendarId());
							model.setFacultyName(commonAttendanceModel.getClassTeacherPrintName());
							model.setStartTime(strtDate);
							model.setEndTime(edDate);
							model.setGroupName(commonAttendanceModel.getProgramGroupName());
							for (StudentProgramAttendance attendance : attendanceRecords) {
								if (attendance.getSection().getId().equals(commonAttendanceModel.getSectionId())) {
									dates.add(attendance.getDateOfAttendance());
								}
							}
							model.setDateList(dates);
							model.setTotalMarkedAttendance((long) dates.size());
							sectionPendingRecord.put(commonAttendanceModel.getSectionId(), model);
							missingRecords.addAll(findCountOfMissingRecords(sectionPendingRecord));
						}
					}
				}
			}
		}
		List<CompleteDayAttendanceModel> finalRecord = new ArrayList<>();
		for (CompleteDayAttendanceModel completeDayAttendanceModel : missingRecords) {
			// The tests run in order, and a row is added at most once. attendanceStatus must be
			// non-null whenever there are rows. Example: 20 working days with 20 records and 0
			// pending pass only "FULLY_COMPLETED" and "ALL"; 18 records with 2 pending pass
			// "PENDING" and "ALL".
			if(completeDayAttendanceModel.getTotalMarkedAttendance().equals(completeDayAttendanceModel.getTotalSession()) && attendanceStatus.equals("FULLY_COMPLETED")) {
				finalRecord.add(completeDayAttendanceModel);
			}else if(!completeDayAttendanceModel.getTotalPendings().equals(0L) && attendanceStatus.equals("PENDING")) {
				finalRecord.add(completeDayAttendanceModel);
			}else if(attendanceStatus.equals("ALL")) {
				finalRecord.add(completeDayAttendanceModel);
			}
			}
		
		return finalRecord;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public NameValueModel findStartEndDateByPeriodId(Long periodId) {
		return programBatchPeriodConfigurationDAO.findStartEndDateByPeriodId(periodId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean isAttendanceMarked(Long academyLocationId, AttendanceType attendanceType) {
		return studentProgramAttendanceDAO.isAttendanceMarked(academyLocationId, attendanceType);
	}

	/**
	 * Handles three QR steps. An existing id with a non-empty QR code stores the code and
	 * duration, raises the "QR_SCANNER_PUSH_NOTIFICATION_FOR_PROGRAM_WISE" event with the
	 * attendance id and returns "SUCCESS". An existing id with an empty code deletes that
	 * attendance and returns "REGENERATE_QR". Without a positive id, the web entity is mapped with
	 * Dozer. A duplicate then returns "0"; otherwise the record is stamped with the current time
	 * as HH:mm:ss, created, and the create result is returned as text.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String saveStudentQRProgramAttendance(
			WSStudentProgramAttendance wsStudentProgramAttendance) {
		if(null != wsStudentProgramAttendance.getId()  && wsStudentProgramAttendance.getId() > 0) {
			// The QR code must be non-null here, since isEmpty is called on it first.
			if(!wsStudentProgramAttendance.getAttendanceQRCode().isEmpty() && !"".equals(wsStudentProgramAttendance.getAttendanceQRCode())) {
				StudentProgramAttendance studentProgramAttendanceDB = studentProgramAttendanceDAO.findById(wsStudentProgramAttendance.getId());
				studentProgramAttendanceDB.setDuration(wsStudentProgramAttendance.getDuration());
				studentProgramAttendanceDB.setAttendanceQRCode(wsStudentProgramAttendance.getAttendanceQRCode());
				StudentProgramAttendance studentprogramAttendance= studentProgramAttendanceDAO.update(studentProgramAttendanceDB);				
				Long attendanceId =studentprogramAttendance.getId();				
				if(null!= attendanceId) {
					Object[] contextData = new Object[] { attendanceId };
					userTriggeredEventProcessorService.processEvent("QR_SCANNER_PUSH_NOTIFICATION_FOR_PROGRAM_WISE",
							contextData);
				}
				return "SUCCESS";
			}
			else {
				StudentProgramAttendance studentProgramAttendance = studentProgramAttendanceDAO.findById(wsStudentProgramAttendance.getId());
				studentProgramAttendanceDAO.delete(studentProgramAttendance);
				return "REGENERATE_QR";
			}

		}else {
			StudentProgramAttendance studentProgramAttendance = mapper.map(wsStudentProgramAttendance, StudentProgramAttendance.class);
			if (checkDuplicate(studentProgramAttendance)) {
				return "0";
			}
			studentProgramAttendance.setQrGenerationTime(DateUtil.formatTimeHHmmss(new Date()));
			return studentProgramAttendanceDAO.create(studentProgramAttendance).toString();
		}
		
	}

	/**
	 * Both QR lookups pass the same filters to the DAO. This one returns the QR record text, and
	 * getAttendanceQRCode returns the code held in that record.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getAttendanceQR(Long academyLocationId, Long admissionId, Long periodId, Long sectionId,
			Long programGroupId, Long facultyId, Date attendanceDate, AttendanceType attendanceTypee, Long attendanceId,
			Long sessionNo, String attendanceType) {
		return studentProgramAttendanceDAO.findQRCodeRecord(academyLocationId, admissionId, periodId, sectionId, programGroupId, facultyId, attendanceDate, attendanceTypee, attendanceId, sessionNo, attendanceType);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String getAttendanceQRCode(Long academyLocationId, Long admissionId, Long periodId, Long sectionId,
			Long programGroupId, Long facultyId, Date attendanceDate, AttendanceType attendanceTypee, Long attendanceId,
			Long sessionNo, String attendanceType) {
		return studentProgramAttendanceDAO.findCodeFromQRCodeRecord(academyLocationId, admissionId, periodId, sectionId, programGroupId, facultyId, attendanceDate, attendanceTypee, attendanceId, sessionNo, attendanceType);
	}

	/**
	 * Adds absent rows to QR attendances for the job named jobName. The job's stored time value,
	 * converted to a Date, is passed with its HH:mm:ss text to the per-location QR attendance
	 * query. Nulls are passed instead when the job has no entry.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean markStudentProgramAttendanceForQRCode(String jobName) {
		KeyValueDetails keyValueDetails = keyValueDetailsService.findByJobCode(jobName);
		List<AcademyLocation> locationsList  = academyLocationService.findAll();

    	// Marking type 2 is loaded once and shared by every absent row the job creates.
    	AttendanceMarkingType attendanceMarkingType = attendanceMarkingTypeService.findById(2L);
		List<StudentProgramAttendance> studentProgramAttendanceLst = null;
		List<StudentProgramAttendance> newStudentProgramAttendanceList = new ArrayList<StudentProgramAttendance>();

		for (AcademyLocation academyLocation : locationsList) {
			if(keyValueDetails!=null) {
				Long jobTime = keyValueDetails.getTimeValue();
				Date jobLastRunTimestamp = DateUtil.millisecondToDate(jobTime);
				SimpleDateFormat HH_MM_SS_FORMAT = new SimpleDateFormat("HH:mm:ss");
				String jobRunTime = HH_MM_SS_FORMAT.format(jobLastRunTimestamp);

		
				studentProgramAttendanceLst = this.studentProgramAttendanceDAO.findMarkAttendanceByQRCode(academyLocation.getId(), jobLastRunTimestamp, jobRunTime);
			}else {
				studentProgramAttendanceLst = this.studentProgramAttendanceDAO.findMarkAttendanceByQRCode(academyLocation.getId(), null, null);
			}

			// For each attendance, the admissions already marked are collected and passed to the
			// enrolled-student lookup for its batch, period and section. Each student returned
			// gets an ABSENT detail with marking type 2, and this new set replaces the
			// attendance's detail collection.
			for (StudentProgramAttendance studentProgramAttendance : studentProgramAttendanceLst) {
				
				Set<StudentProgramAttendanceDetail> studentProgramAttendanceDetailsLst = studentProgramAttendance.getStudentProgramAttendanceDetails();
				List<Long> admissionIdLst = new ArrayList<Long>();
				for (StudentProgramAttendanceDetail studentProgramAttendanceDetail : studentProgramAttendanceDetailsLst) {
					if(studentProgramAttendanceDetail.getAdmission() != null) {
						admissionIdLst.add(studentProgramAttendanceDetail.getAdmission().getId());
					}
				}

				List<ProgramBatchStudent> programBatchStudentList = programBatchStudentDAO.findEnrolledStudentForQRCode(
						studentProgramAttendance.getBatch().getId(),studentProgramAttendance.getPeriod().getId(), 
						studentProgramAttendance.getSection().getId(), admissionIdLst);
				StudentProgramAttendanceDetail studentAttendancedetail = null;
				Set<StudentProgramAttendanceDetail> studentProgramAttendanceDetailLst = new HashSet<StudentProgramAttendanceDetail>();
				for (ProgramBatchStudent programBatchStudent : programBatchStudentList) {
					studentAttendancedetail = new StudentProgramAttendanceDetail();
					studentAttendancedetail.setAdmission(programBatchStudent.getAdmission());
					studentAttendancedetail.setAttendance(studentProgramAttendance);
					studentAttendancedetail.setAttendanceStatus(AttendanceStatus.ABSENT.getCodeName());
					studentAttendancedetail.setAttendanceMarkingType(attendanceMarkingType);
					studentProgramAttendanceDetailLst.add(studentAttendancedetail);
				}
				studentProgramAttendance.setStudentProgramAttendanceDetails(studentProgramAttendanceDetailLst);
				newStudentProgramAttendanceList.add(studentProgramAttendance);
			}	
		}
		// All processed attendances are saved in one createAll call. The result is true when any
		// attendance was processed, even if none gained a row.
		if(newStudentProgramAttendanceList!=null && !newStudentProgramAttendanceList.isEmpty()) {
			studentProgramAttendanceDAO.createAll(newStudentProgramAttendanceList);
			return true;
		}
		return false;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> findMarkAttendanceByDate(Date startDate, Date endDate) {
		return studentProgramAttendanceDAO.findMarkAttendanceByDate(startDate, endDate);
	}

}
