/*
 * Builds student attendance summaries for dashboards and reports by reading attendance through
 * many DAOs and folding the rows into AttendanceSummary counts and percentages. Public methods
 * choose a data source by attendance type. COMPLETE_DAY and MULTIPLE_SESSION read program-level
 * attendance, other types read course-level attendance or course coverage plans, and a missing
 * type is taken from the first attendance setting of an academy location. Private helpers turn
 * each kind of row list into summaries, grouping by course, child course or course variant, and
 * share trimFloatValue to round percentages to two decimals. The per-student list methods
 * recompute present and absent percentages from the summed counts after collecting records, and
 * two filter methods narrow an already built list by thresholds.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.StudentCourseAttendanceDetailModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.SectionGroupDAO;
import in.oblaro.academia.server.dao.StudentAttendanceDashboardStudentWiseDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentAttendanceDashboardStudentWise;
import in.oblaro.academia.server.entity.StudentCourseAttendance;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.entity.StudentProgramAttendance;
import in.oblaro.academia.server.entity.StudentProgramAttendanceDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.AttendanceProgramModel;
import in.oblaro.academia.server.model.TopicSummary;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name studentAttendanceDashboardStudentWiseService; the generic base
 * class reaches its DAO only through getBaseDAO.
 */
@Service("studentAttendanceDashboardStudentWiseService")
public class StudentAttendanceDashboardStudentWiseServiceImpl extends GenericServiceImpl<StudentAttendanceDashboardStudentWise>
		implements StudentAttendanceDashboardStudentWiseService{


	/**
	 * Dashboard entity DAO, chosen by bean name through the qualifier and handed to the base class
	 * by getBaseDAO.
	 */
	@Autowired
	@Qualifier("studentAttendanceDashboardStudentWiseDAO")
	private StudentAttendanceDashboardStudentWiseDAO studentAttendanceDashboardStudentWiseDAO;
	
	@Autowired
	private StudentProgramAttendanceDAO studentProgramAttendanceDAO;
	
	@Autowired
	private StudentCourseAttendanceDAO studentCourseAttendanceDAO;
	
	@Autowired
	private CourseCoveragePlanDAO courseCoveragePlanDAO;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private AdmissionDAO admissionDAO;
	
	/**
	 * Used only to load a Course and read its assign section type, which decides whether
	 * course-wise enrolments are fetched.
	 */
	@Autowired
	CourseService courseService;
	
	/**
	 * Supplies the logged-in academy location and the program and course ids accessible for a list
	 * of academy locations.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
	
	@Autowired
	private AttendanceAcademyLocationSettingDAO  attendanceAcademyLocationSettingDAO;
	
	@Autowired
	private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;
	
	@Autowired 
	private SectionDAO sectionDAO;
	
	@Autowired 
	private CourseVariantDAO courseVariantDAO;
	
	@Autowired
	private StudentCourseAttendanceDetailDAO studentCourseAttendanceDetailDAO;
	
	@Autowired 
	private SectionGroupDAO sectionGroupDAO;
	
	/**
	 * Package-private no-argument constructor; every dependency arrives by field injection.
	 */
	StudentAttendanceDashboardStudentWiseServiceImpl(){}

	/**
	 * Gives GenericServiceImpl the dashboard DAO it works through.
	 */
	@Override
	public GenericDAO<StudentAttendanceDashboardStudentWise, Long> getBaseDAO() {
		return this.studentAttendanceDashboardStudentWiseDAO;
	}
	/**
	 * Lists each planned topic session of one admission with a status, and returns counts under
	 * the keys planned, conducted, attended and notAttended plus the TopicSummary list under
	 * records. When the plan query returns null the map is returned empty, with none of these
	 * keys.
	 */
	@Override
	@Transactional(readOnly = true )
	public HashMap<String,Object> getDetailedData(Long admissionId, Long periodId, Long courseId, Long componentId,
			Date startDate, Date endDate) throws ParseException {
		HashMap<String,Object> map= new HashMap<>();
		Admission admission = admissionDAO.findById(admissionId);
		
		// Uses the admission's current period section, when assigned, to narrow the plans.
		ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findStudentCurrentPeriodSection(admission.getId());	
		List<CourseCoveragePlan> sessionRecords=courseCoveragePlanDAO.findByCriteria(admissionId,periodId,
				courseId, componentId, startDate, endDate,programBatchStudent.getSection()!=null ? programBatchStudent.getSection().getId() : null); 
		if(sessionRecords!=null) {
			map= processTopicCourseLevelRecords(sessionRecords);
		}
		return map;
	}
	/**
	 * Every plan adds one to planned and one TopicSummary, and a plan without a
	 * StudentCourseAttendance is marked Scheduled. For a plan with attendance, each detail row
	 * adds one to conducted and one to attended or notAttended, and the status ends up as that of
	 * the last row. Example: two plans, one unmarked and one with a single PRESENT row, give
	 * planned 2, conducted 1, attended 1, notAttended 0.
	 */
	private  HashMap<String,Object> processTopicCourseLevelRecords(List<CourseCoveragePlan> sessionRecords) {
		List<TopicSummary> summaryRecords= new ArrayList<>();
		int planned=0;
		int conducted=0;
		int attended =0;
		int notAttended=0;
		TopicSummary summary=null;
		HashMap<String ,Object> map= new HashMap<>();
		for (CourseCoveragePlan courseCoveragePlan : sessionRecords) {
			summary= new TopicSummary();
			summary.setTopicId(courseCoveragePlan.getCourseTopic().getId());
			summary.setTopicName(courseCoveragePlan.getCourseTopic().getTopicName());
			summary.setDate(DateUtil.formatDate(courseCoveragePlan.getSessionDate()));
			summary.setStartTime(courseCoveragePlan.getSlotFrom());
			summary.setEndTime(courseCoveragePlan.getSlotTo());
			// The summary is added before its status is set, so the list holds the same object
			// that the branch below updates.
			summaryRecords.add(summary);
			if(courseCoveragePlan.getStudentCourseAttendance()==null) {
				summary.setStatus("Scheduled");
			}else {
			for (StudentCourseAttendanceDetail detail : courseCoveragePlan.getStudentCourseAttendance().getStudentCourseAttendanceDetails()) {
				// Compares the stored status with the code name string of PRESENT, not with the
				// enum; any other value counts as not attended.
				if(detail.getAttendanceStatus().equals(AttendanceStatus.PRESENT.getCodeName())) {
					summary.setStatus("Attended");
					attended++;
				}else {
					summary.setStatus("Not Attended");
					notAttended++;
					}
				conducted++;
				}
			}
			planned++;
		}
		map.put("planned", planned);
		map.put("conducted", conducted);
		map.put("attended", attended);
		map.put("notAttended",notAttended);
		map.put("records", summaryRecords);
		return map;
	}
	
	/**
	 * Summarises one admission: a single program-level summary for COMPLETE_DAY or
	 * MULTIPLE_SESSION, otherwise one summary per course built from coverage plans filtered by
	 * period, course, component, dates, section, program and batch. No percentage pass runs here
	 * beyond what the helpers set.
	 */
	@Override
	@Transactional(readOnly = true )
	public List<AttendanceSummary> findByCriteria(Long admissionId, Long periodId, Long courseId, Long componentId,
			Date startDate, Date endDate,Long programId,Long batchId,AttendanceType attendanceType) {
		Admission admission = admissionDAO.findById(admissionId);
		
		ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findStudentCurrentPeriodSection(admission.getId());
		AttendanceAcademyLocationSetting setting =null;
		if(attendanceType==null) {
			// When no type is given, the first setting of the program's academy location decides
			// the type. An empty list gives an empty result.
			setting=  firstOrNull(attendanceAcademyLocationSettingDAO.findByAcademyLocationId(admission.getProgram().getAcademyLocation().getId(),attendanceType));
			if(setting==null)
				return new ArrayList<>();
			attendanceType=  setting.getStudentAttendanceType();
		}
		List<AttendanceSummary> summaryRecord= new ArrayList<>();
		// The current-period section, when assigned, narrows both queries below; a student without
		// one is queried with a null section id.
		Section assignedSection=programBatchStudent.getSection();
		Long sectionId=null;
		if(assignedSection!=null) {
			sectionId=assignedSection.getId();
		}
		//COMPLETE_DAY and MULTIPLE_SESSION attendance is read from program attendance, other types from course coverage plans
		if(attendanceType.equals(AttendanceType.COMPLETE_DAY) || attendanceType.equals(AttendanceType.MULTIPLE_SESSION)) {
			List<StudentProgramAttendance> attendanceRecords=studentProgramAttendanceDAO.findByCriteria(admissionId, periodId, startDate, endDate, sectionId, attendanceType,null,null,null);
			// The program path yields at most one summary, and none when no records match.
			if(attendanceRecords!=null && attendanceRecords.size()>0) {
				summaryRecord.add(processCompleteMultipleSessionRecords(attendanceRecords));
			}
		} else {
		List<CourseCoveragePlan> sessionRecords=courseCoveragePlanDAO.findByCriteria(admissionId,periodId,
		 courseId, componentId, startDate, endDate,sectionId,programId,batchId); 
		if(sessionRecords!=null && sessionRecords.size()>0) {
			// Replaces the empty list with one summary per course, in the order the courses first
			// appear in the plans.
			summaryRecord= processCourseLevelRecords(sessionRecords);
		}
		}
		return summaryRecord;
	}

	//Find by criteria for all student based on section
	@Override
	@Transactional(readOnly = true )
	public List<AttendanceSummary> findByCriteria(Long admissionId, Long periodId, Long sectionId, Date startDate,
			Date endDate , Boolean onlyCurrentRecords,Boolean includeAttendanceOfOnlyPlannedSession,Long courseId, Long variantId, Long componentId,
			Long intakeYearId, Long academictermId, Long academyLocationId, Long programId, Long facultyId,AttendanceType attendanceType,Long programGroupId,Long studentId) {
		// Builds at most one summary per matching student, or one per course variant when periodId
		// is null on the course path. The flag handed to findRecord stays true unless the type is
		// COURSE_LEVEL, so a null type also passes true.
		Boolean isPeriodCompleted = true;
		if(attendanceType != null)
			if(attendanceType.equals(AttendanceType.COURSE_LEVEL))
				isPeriodCompleted = false;
		
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findRecord(null, periodId, sectionId, null, onlyCurrentRecords,
				onlyCurrentRecords, intakeYearId, academictermId, academyLocationId, programId,programGroupId,isPeriodCompleted);
		List<ProgramBatchCourseDetail> programBatchCourseDetails=null;
		// Course-wise enrolments are loaded only for a course whose assign section type equals
		// CourseSection, and they are read below only when no batch student matched.
		if(courseId!=null) {
		Course course= courseService.findById(courseId);
		if(course.getAssignSectionType().equals("CourseSection")) {
		 programBatchCourseDetails= programBatchCourseDetailsDAO.findRecord(null, sectionId, variantId, intakeYearId, academictermId,componentId);
		}}
		AttendanceAcademyLocationSetting setting =null;
	
		List<AttendanceSummary> summaryRecord= new ArrayList<>();
		// The batch student list takes priority: the course detail branch runs only when this list
		// is null or empty.
		if (programBatchStudents != null && programBatchStudents.size() != 0) {
			AttendanceAcademyLocationSetting attendanceAcademyLocationSettings=null;
			if(attendanceType==null) {
					// When no type is given, the first setting of the first student's academy
					// location decides the type for every student. An empty list gives an empty
					// result.
					attendanceAcademyLocationSettings=  firstOrNull(attendanceAcademyLocationSettingDAO.findByAcademyLocationId(programBatchStudents.get(0).getAdmission().getAcademyLocation().getId(),attendanceType));
					setting=attendanceAcademyLocationSettings;
					if(setting==null)
						return summaryRecord;
					attendanceType=  attendanceAcademyLocationSettings.getStudentAttendanceType();
			}
			for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
				AttendanceSummary record=null;
				// A null studentId keeps every student; otherwise only the admission of that
				// student gets a summary.
				if ((studentId == null || studentId.equals(programBatchStudent.getAdmission().getStudent().getId()))) {
					// COMPLETE_DAY and MULTIPLE_SESSION attendance is read from program attendance, other types at course level
					if (attendanceType.equals(AttendanceType.COMPLETE_DAY) || attendanceType.equals(AttendanceType.MULTIPLE_SESSION)) {
						// Program attendance is queried by the student's own admission and period
						// configuration id, not by the periodId argument, together with program
						// group, faculty and student id.
						List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO.findByCriteria(programBatchStudent.getAdmission().getId(), programBatchStudent.getProgramBatchPeriodConfiguration().getId(), startDate, endDate, null, attendanceType,programGroupId,facultyId,programBatchStudent.getAdmission().getStudent().getId());
						if (attendanceRecords != null && attendanceRecords.size() > 0) {
							  record = processCompleteMultipleSessionRecords(attendanceRecords);
							summaryRecord.add(record);
						}
					} else {
						// With only planned sessions, coverage plans of every course are folded
						// into one total per student through processAllCourses.
						if (includeAttendanceOfOnlyPlannedSession) {
							List<CourseCoveragePlan> sessionRecords = courseCoveragePlanDAO.findByCriteria(
									programBatchStudent.getAdmission().getId(), periodId, courseId, componentId, startDate,
									endDate,null);
							if (sessionRecords != null && sessionRecords.size() > 0) {
								record = processAllCourses(sessionRecords);
								summaryRecord.add(record);
							}
						} else {
							// With a periodId, raw course attendance gives one summary per
							// student. Without one, DAO rows are grouped per course variant and
							// all those summaries are added, leaving record null, so their student
							// fields come from the rows rather than from the block below.
							if(periodId!=null) {
							List<StudentCourseAttendance> studentCourseAttendanceRecords = studentCourseAttendanceDAO.findByCriteria(programBatchStudent.getAdmission().getId(), courseId, componentId, startDate, endDate,null,facultyId,variantId);
							if (studentCourseAttendanceRecords != null && studentCourseAttendanceRecords.size() > 0) {
								record = processAttendanceRecords(studentCourseAttendanceRecords);
								summaryRecord.add(record);
							}
						  }else {
							  List<AttendanceSummary> sessionRecords =	  studentCourseAttendanceDAO.findStudentAttendanceDetails(programBatchStudent.getAdmission().getId(), courseId,componentId,startDate,endDate, sectionId, facultyId,studentId, null, null,variantId);
							  if (sessionRecords != null && !sessionRecords.isEmpty()) {
									summaryRecord.addAll(processCourseLevelAttendanceSummary(sessionRecords));
								}
						  }
						}
					}
					// Only summaries built from a single student record get admission and student
					// fields here; the group name is read from the batch's program group.
					if(record!=null) {
						//Setting admission and student details to AttendanceSummary Object.
						record.setAdmissionId(programBatchStudent.getAdmission().getId());
						record.setAdmissionCode(programBatchStudent.getAdmission().getCode());
						record.setStudentId(programBatchStudent.getAdmission().getStudent().getId());
						record.setStudentCode(programBatchStudent.getAdmission().getStudent().getCode());
						record.setStudentName(programBatchStudent.getAdmission().getStudent().getPrintName());
						record.setFirstName(programBatchStudent.getAdmission().getStudent().getFirstName());
						record.setMiddleName(programBatchStudent.getAdmission().getStudent().getMiddleName());
						record.setLastName(programBatchStudent.getAdmission().getStudent().getLastName());
						record.setGroupName(programBatchStudent.getBatch().getProgram().getProgramGroup().getGroupName());
					}
				}
			}//End of for loop for all the programBatchStudents
			// Calculate Percentage. 
			for (AttendanceSummary attendanceSummary : summaryRecord) {
				Float presentPercentage = attendanceSummary.getPresentPercentage();
				Float absentPercentage = attendanceSummary.getAbsentPercentage();
				// If condition for denominator 0
				if (attendanceSummary.getTotalRecords() != 0) {
					// Overwrites any percentage a helper set with an unrounded value. For example,
					// 7 present of 8 total gives 87.5, and 1 absent gives 12.5. With a zero total
					// the existing values are written back unchanged.
					presentPercentage = (float) attendanceSummary.getPresentRecords() / (float) attendanceSummary.getTotalRecords().longValue()*100f;
					absentPercentage = (float) attendanceSummary.getAbsentRecords() / (float) attendanceSummary.getTotalRecords().longValue()*100f;
				}
				attendanceSummary.setPresentPercentage(presentPercentage);
				attendanceSummary.setAbsentPercentage(absentPercentage);
			}
		}else if(programBatchCourseDetails!=null && programBatchCourseDetails.size() > 0) {
			// Course detail branch: a missing type comes from the academyLocationId argument, and
			// admissionId narrows the enrolments where the student branch uses studentId.
			AttendanceAcademyLocationSetting attendanceAcademyLocationSettings= null;
			if(attendanceType==null) {
				attendanceAcademyLocationSettings=  firstOrNull(attendanceAcademyLocationSettingDAO.findByAcademyLocationId(academyLocationId,attendanceType));
				setting=attendanceAcademyLocationSettings;
				if(setting==null)
					return summaryRecord;
				attendanceType=  attendanceAcademyLocationSettings.getStudentAttendanceType();
			}
			
			for(ProgramBatchCourseDetail programBatchCourseDetail : programBatchCourseDetails) {
				AttendanceSummary record=null;
				if(admissionId!=null && !admissionId.equals(programBatchCourseDetail.getAdmission().getId())) {
					continue;
				}
				// COMPLETE_DAY and MULTIPLE_SESSION attendance is read from program attendance of the given period.
				if (attendanceType.equals(AttendanceType.COMPLETE_DAY) || attendanceType.equals(AttendanceType.MULTIPLE_SESSION)) {
					// Here the periodId argument and the admission's student id drive the program
					// attendance query.
					List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO.findByCriteria(programBatchCourseDetail.getAdmission().getId(), periodId, startDate, endDate, null, attendanceType,null,null,programBatchCourseDetail.getAdmission().getStudent().getId());
					if(attendanceRecords!=null && attendanceRecords.size()>0) {
						record = processCompleteMultipleSessionRecords(attendanceRecords);
						summaryRecord.add(record);
					}
				} else {
					if(includeAttendanceOfOnlyPlannedSession) {
						List<CourseCoveragePlan> sessionRecords = courseCoveragePlanDAO.findByCriteria(programBatchCourseDetail.getAdmission().getId(), periodId, courseId, componentId, startDate, endDate,sectionId);
						if(sessionRecords!=null && sessionRecords.size()>0) {
							record = processAllCourses(sessionRecords);
							summaryRecord.add(record);
						}
					}else {
						List<StudentCourseAttendance> studentCourseAttendanceRecords=studentCourseAttendanceDAO.findByCriteria(programBatchCourseDetail.getAdmission().getId(),courseId, componentId, startDate, endDate,sectionId,facultyId,variantId);
						if(studentCourseAttendanceRecords!=null && studentCourseAttendanceRecords.size()>0) {
							record=processAttendanceRecords(studentCourseAttendanceRecords);
							summaryRecord.add(record);
						}
					}	
				}
				// Only the ids, codes and print name are copied on this path; first, middle, last
				// and group names stay unset.
				if(record!=null) {
					//Setting admission and student details to AttendanceSummary Object.
					record.setAdmissionId(programBatchCourseDetail.getAdmission().getId());
					record.setAdmissionCode(programBatchCourseDetail.getAdmission().getCode());
					record.setStudentId(programBatchCourseDetail.getAdmission().getStudent().getId());
					record.setStudentCode(programBatchCourseDetail.getAdmission().getStudent().getCode());
					record.setStudentName(programBatchCourseDetail.getAdmission().getStudent().getPrintName());
				}
			}
			//Calculate Percentage.
			for (AttendanceSummary attendanceSummary : summaryRecord) {
				Float presentPercentage = attendanceSummary.getPresentPercentage();
				Float absentPercentage = attendanceSummary.getAbsentPercentage();
				// Same recomputation as in the student branch: counts become unrounded percentages
				// when the total is non-zero.
				if (attendanceSummary.getTotalRecords() != 0) {
					presentPercentage = (float) attendanceSummary.getPresentRecords() / (float) attendanceSummary.getTotalRecords().longValue()*100f;
					absentPercentage = (float) attendanceSummary.getAbsentRecords() / (float) attendanceSummary.getTotalRecords().longValue()*100f;
				}
				attendanceSummary.setPresentPercentage(presentPercentage);
				attendanceSummary.setAbsentPercentage(absentPercentage);
			}
		}
		
		return summaryRecord;
	}
	//Method for only course wise summary (courseCoveragePlan Table Not Join)
	private AttendanceSummary processAttendanceRecords(List<StudentCourseAttendance> studentCourseAttendanceRecords) {
		// Folds course attendance into one summary. Each StudentCourseAttendance adds one
		// conducted session, and each of its detail rows adds one attended or not attended
		// according to the marking type's status. Course and variant fields end up taken from the
		// last record. Example: three sessions with one row each, two of them PRESENT, give
		// 66.666…%, trimmed to 66.67.
		AttendanceSummary summary= new AttendanceSummary();
		
		for (StudentCourseAttendance studentCourseAttendance : studentCourseAttendanceRecords) {
			summary.setSessionConducted(summary.getSessionConducted()+1);
		
			// counting attended and not attended sessions. 
				for (StudentCourseAttendanceDetail detail : studentCourseAttendance.getStudentCourseAttendanceDetails()) {
					if (detail.getAttendanceMarkingType().getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
						summary.setSessionAttended(summary.getSessionAttended()+1);
					}else {
						summary.setSessionNotAttended(summary.getSessionNotAttended()+1);
					}
				}
			// The percentage is recomputed after every session, so the value left after the loop
			// covers all sessions.
			if (summary.getSessionConducted()!=null && summary.getSessionConducted()!=0) {
				summary.setAttendancePercentage(((float)summary.getSessionAttended() /(float)summary.getSessionConducted() )*100f);
				summary.setAttendancePercentage(trimFloatValue(summary.getAttendancePercentage()));
			}
			summary.setCourseName(studentCourseAttendance.getCourse().getCourseCode());
			summary.setCourseVariantCode(studentCourseAttendance.getCourseVariant().getCourseVariantCode());
			summary.setCourseId(studentCourseAttendance.getCourse().getId());
			summary.setCourseVariantId(studentCourseAttendance.getCourseVariant().getId());
		}
		// Copies the session counts into the total, present and absent counts that callers use in
		// their percentage pass, adding them to whatever the new summary already held.
		summary.setTotalRecords(summary.getSessionConducted() + summary.getTotalRecords());
		summary.setPresentRecords(summary.getSessionAttended() + summary.getPresentRecords());
		summary.setAbsentRecords(summary.getSessionNotAttended() + summary.getAbsentRecords());
		return summary;
	}
	
	/**
	 * Sums per-course coverage results into one summary: conducted becomes total, attended becomes
	 * present and not attended becomes absent. Planned-only sessions add nothing to the total, and
	 * no course or percentage field is set. Example: one course with 4 conducted, 3 attended and 1
	 * not attended, and another with 2 conducted, 1 attended and 1 not attended, give total 6,
	 * present 4, absent 2.
	 */
	private AttendanceSummary processAllCourses(List<CourseCoveragePlan> sessionRecords) {
		List<AttendanceSummary> attendanceSummaryRecords=processCourseLevelRecords(sessionRecords);
		AttendanceSummary attendanceSummary=new AttendanceSummary();
		for (AttendanceSummary attendanceSummaryRecord : attendanceSummaryRecords) { 
			attendanceSummary.setTotalRecords(attendanceSummaryRecord.getSessionConducted()+attendanceSummary.getTotalRecords());
			attendanceSummary.setPresentRecords(attendanceSummaryRecord.getSessionAttended()+attendanceSummary.getPresentRecords());
			attendanceSummary.setAbsentRecords(attendanceSummaryRecord.getSessionNotAttended()+attendanceSummary.getAbsentRecords());
		}
		return attendanceSummary;
		}

	
	/**
	 * Groups coverage plans by course id. The list keeps courses in first-seen order, while the
	 * map finds an existing summary. Every plan counts as planned; a plan with recorded attendance
	 * also counts as conducted, and its detail rows count attended or not attended. Attendance
	 * percentage is attended over conducted, trimmed, and stays unset for a course with no
	 * conducted session.
	 */
	private List<AttendanceSummary> processCourseLevelRecords(List<CourseCoveragePlan> sessionRecords) {
		List<AttendanceSummary> summaryRecords= new ArrayList<>();
		AttendanceSummary summary=null;
		
		Map<Long,AttendanceSummary> map= new HashMap<>();
		for (CourseCoveragePlan courseCoveragePlan : sessionRecords) {
			summary=map.get(courseCoveragePlan.getCourse().getId());
			if(summary==null) {
				summary= new AttendanceSummary();
				summary.setCourseId(courseCoveragePlan.getCourse().getId());
				summary.setCourseName(courseCoveragePlan.getCourse().getCourseName());
				map.put(courseCoveragePlan.getCourse().getId(), summary);
				summaryRecords.add(summary);
			}
			// Both branches add to planned, so planned counts every plan whether or not attendance
			// was taken.
			if(courseCoveragePlan.getStudentCourseAttendance()==null) {
				summary.setSessionPlanned(summary.getSessionPlanned() +1);
			}else {
				summary.setSessionPlanned(summary.getSessionPlanned() +1);
			summary.setSessionConducted(summary.getSessionConducted()+1);
			for (StudentCourseAttendanceDetail detail : courseCoveragePlan.getStudentCourseAttendance().getStudentCourseAttendanceDetails()) {
				if(detail.getAttendanceMarkingType().getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
					summary.setSessionAttended(summary.getSessionAttended()+1);
				}else {
					summary.setSessionNotAttended(summary.getSessionNotAttended()+1);
				}
			}
			}
			if (summary.getSessionConducted()!=null && summary.getSessionConducted()!=0) {
				summary.setAttendancePercentage(((float)summary.getSessionAttended() /(float)summary.getSessionConducted() )*100f);
				summary.setAttendancePercentage(trimFloatValue(summary.getAttendancePercentage()));
			}
			
		}
		return summaryRecords;
	}
	
	/**
	 * Folds program-level attendance into one summary in which every detail row is one record,
	 * present or absent by its marking type's status. Program, batch, period, section and faculty
	 * come from the last attendance, and admission and student ids from the last detail row read.
	 * Example: 10 rows with 9 present give attendance 90.0 and absent 10.0.
	 */
	private AttendanceSummary processCompleteMultipleSessionRecords(List<StudentProgramAttendance> attendanceRecords) {
		AttendanceSummary summaryRecord = new AttendanceSummary();
		// Running count of late arrivals; lateArrival is set only once one is found, so it keeps
		// its default when there is none.
		Long count = 0L;
		for (StudentProgramAttendance attendance : attendanceRecords) {
			summaryRecord.setProgramName(attendance.getProgram().getProgramNameToBePrint());
			summaryRecord.setBatchName(attendance.getBatch().getBatchName());
			summaryRecord.setPeriodName(attendance.getPeriod().getProgramPeriodName());
			summaryRecord.setSectionCode(attendance.getSection().getSectionCode());
			summaryRecord.setSectionId(attendance.getSection().getId());
			summaryRecord.setFacultyName(attendance.getFaculty().getPrintName());
			for (StudentProgramAttendanceDetail detail : attendance.getStudentProgramAttendanceDetails()) {
				summaryRecord.setAdmissionId(detail.getAdmission().getId());
				summaryRecord.setStudentId(detail.getAdmission().getStudent().getId());
				summaryRecord.setTotalRecords(summaryRecord.getTotalRecords() + 1);
				// PRESENT is on the left, so a null status does not count as present and lands in
				// the absent tally.
				if (AttendanceStatus.PRESENT.equals(detail.getAttendanceMarkingType().getAttendanceStatus())) {
					summaryRecord.setPresentRecords(summaryRecord.getPresentRecords() + 1);
				} else {
					summaryRecord.setAbsentRecords(summaryRecord.getAbsentRecords() + 1);
				}
				// Late arrival is matched by the marking type code, ignoring case, and is counted
				// in addition to that row's present or absent tally.
				if(detail.getAttendanceMarkingType().getCode().equalsIgnoreCase("Late_Arrival")) {
					count++;
					summaryRecord.setLateArrival(count);
				}
			}
		}
		// Sets attendancePercentage and absentPercentage but not presentPercentage; the list
		// callers fill presentPercentage in their own pass.
		if (summaryRecord.getTotalRecords() != null && summaryRecord.getTotalRecords()!=0) {
			summaryRecord.setAttendancePercentage(((float)summaryRecord.getPresentRecords() /(float)summaryRecord.getTotalRecords() )*100f);
			summaryRecord.setAbsentPercentage(((float)summaryRecord.getAbsentRecords() /(float)summaryRecord.getTotalRecords() )*100f);
			summaryRecord.setAbsentPercentage(trimFloatValue(summaryRecord.getAbsentPercentage()));
			summaryRecord.setAttendancePercentage(trimFloatValue(summaryRecord.getAttendancePercentage()));
			
		}
		return summaryRecord;
	}
	/**
	 * Keeps two decimals by rounding f*100 to the nearest int. For example 77.7777 gives 7778,
	 * then 77.78, and 77.76 stays 77.76. A null input is returned as null.
	 */
	Float trimFloatValue(Float f) {
    	Float toReturn = null;
    	if(f != null) {
    		// Math.round on a float gives the nearest int, with halves rounding up; for example,
    		// 66.6667 times 100 gives 6667.
    		int num = Math.round(f*100);
        	int last = num % 10;
        	// In Java integer arithmetic, (num/10)*10 plus num%10 equals num for either sign, so
        	// the result is num divided by 100, and 6667 gives 66.67.
        	toReturn = (float)(((num/10)*10) + last) / 100;
        	return toReturn;
    	}
    	return f;
    }
	
	/**
	 * Returns the first setting, or null for an empty list; the callers here treat null as no
	 * configured attendance type and return an empty result.
	 */
	private AttendanceAcademyLocationSetting firstOrNull(List<AttendanceAcademyLocationSetting> settings) {
		return settings.isEmpty() ? null : settings.get(0);
	}
	
	//Find by criteria for course wise summary(Course and CourseCoveragePlan Not join)
	@Override
	@Transactional(readOnly = true )
	public List<AttendanceSummary> findByCriteriaWithoutCCPJoin(Long admissionId, Long periodId,
			Long courseId, Long componentId, Date startDate, Date endDate, Long sectionId,
			AttendanceType attendanceType,Long studentId,Boolean isCurrentPeriod,Long academicTermId) {
		// With no type given, the first setting of the logged-in user's academy location decides
		// it, and an absent setting gives an empty list. Program-level types yield one summary;
		// other types take per-session rows from findStudentAttendanceDetails and group them by
		// course or child course, without coverage plans.
		List<AttendanceSummary> summaryRecord = new ArrayList<>();

		AttendanceAcademyLocationSetting attendanceAcademyLocationSettings = null;
		if (attendanceType == null) {
			attendanceAcademyLocationSettings = firstOrNull(attendanceAcademyLocationSettingDAO
					.findByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId(), attendanceType));
			if (attendanceAcademyLocationSettings == null) {
				return summaryRecord;
			}
			attendanceType = attendanceAcademyLocationSettings.getStudentAttendanceType();
		}

		if (attendanceType.equals(AttendanceType.COMPLETE_DAY) || attendanceType.equals(AttendanceType.MULTIPLE_SESSION)) {
			List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO.findByCriteria(admissionId,
					periodId, startDate, endDate, sectionId, attendanceType, null,null,studentId);
			if (attendanceRecords != null && attendanceRecords.size() > 0) {
				summaryRecord.add(processCompleteMultipleSessionRecords(attendanceRecords));
			}
		} else {
			List<AttendanceSummary> sessionRecords = studentCourseAttendanceDAO.findStudentAttendanceDetails(admissionId, courseId, componentId, startDate, endDate, sectionId,null,studentId,isCurrentPeriod,academicTermId,null);
			// A null DAO result keeps the empty list, and an empty result is grouped into an empty
			// list.
			if(sessionRecords!=null) {
				summaryRecord= processCourseLevelRecordsWithoutCCPJoin(sessionRecords);
			}
		}
		return summaryRecord;
	}
	//Grouping Logic (Course wise, child course when present)
private List<AttendanceSummary> processCourseLevelRecordsWithoutCCPJoin(List<AttendanceSummary> sessionRecords) {
		// Groups session rows under the child course id when one is present, else under the course
		// id, in one map shared by both kinds of id. Descriptive fields, including status and
		// faculty, come from the first row of each group. Every row adds one conducted session and
		// one attended or not attended, decided by comparing its status code name with PRESENT
		// while ignoring case. Results follow HashMap iteration order, not input order. Example:
		// four rows with three PRESENT give 75.0 attendance and 25.0 absent.
		List<AttendanceSummary> summaryRecords= new ArrayList<>();
		AttendanceSummary summary=null;
		
		Map<Long,AttendanceSummary> map= new HashMap<>();
		for (AttendanceSummary sca : sessionRecords) {
			if(sca.getChildCourseId() != null) {
				summary=map.get(sca.getChildCourseId());
			} else{
				summary=map.get(sca.getCourseId());
			}
			if(summary==null) {
				summary= new AttendanceSummary();
				summary.setStudentCode(sca.getStudentCode());
				if(sca.getChildCourseId() != null) {
					summary.setCourseId(sca.getChildCourseId());
					summary.setCourseName(sca.getChildCourseName());
					summary.setCourseCode(sca.getChildCourseCode());
					summary.setCourseVariantCode(sca.getCourseVariantCode());
					summary.setCourseVariantId(sca.getCourseVariantId());
					summary.setAttendanceStatus(sca.getAttendanceStatus());
					summary.setFacultyName(sca.getFacultyName());
					summary.setAdmissionId(sca.getAdmissionId());
					map.put(sca.getChildCourseId(), summary);}
				else {
					summary.setCourseId(sca.getCourseId());
					summary.setCourseName(sca.getCourseName());
					summary.setCourseCode(sca.getCourseCode());
					summary.setCourseVariantCode(sca.getCourseVariantCode());
					summary.setCourseVariantId(sca.getCourseVariantId());
					summary.setAttendanceStatus(sca.getAttendanceStatus());
					summary.setFacultyName(sca.getFacultyName());
					summary.setAdmissionId(sca.getAdmissionId());
					map.put(sca.getCourseId(), summary);
					}

			}
			if(sca!=null) {
				summary.setSessionConducted(summary.getSessionConducted() +1);
				if(sca.getAttendanceStatus().getCodeName().equalsIgnoreCase(AttendanceStatus.PRESENT.getCodeName())) {
					summary.setSessionAttended(summary.getSessionAttended()+1);
				}else {
					summary.setSessionNotAttended(summary.getSessionNotAttended()+1);
				}
			}
		}

			for (Map.Entry<Long,AttendanceSummary> entry : map.entrySet()) {
			    AttendanceSummary model = entry.getValue();
			    if (model.getSessionConducted()!=null && model.getSessionConducted()!=0) {
					model.setAttendancePercentage(((float)model.getSessionAttended() /(float)model.getSessionConducted() )*100f);
					model.setAbsentPercentage(((float)model.getSessionNotAttended() /(float)model.getSessionConducted() )*100f);
					model.setAttendancePercentage(trimFloatValue(model.getAttendancePercentage()));
					model.setAbsentPercentage(trimFloatValue(model.getAbsentPercentage()));
				}
				summaryRecords.add(model);
			}

		return summaryRecords;
	}
	
	/**
	 * Counts all rows and PRESENT rows in Float counters and returns present over total times 100,
	 * trimmed; an empty list returns 0. Example: 7 present of 9 gives 77.777…, trimmed to 77.78.
	 */
	private Float processAttendanceRecordsForCourseVariant(List<StudentCourseAttendanceDetailModel> studentAttendanceRecords) {
			Float totalAttendance = 0f;
			Float totalPresent = 0f;
			Float attendancePercentage = 0f;
			for (StudentCourseAttendanceDetailModel studentAttendance  : studentAttendanceRecords) {
				//Total Attendance
				totalAttendance++;
				// A null status does not equal PRESENT, so such a row counts only toward the
				// total.
				if(AttendanceStatus.PRESENT.equals(studentAttendance.getAttendanceMarkingType().getAttendanceStatus())) {
					//Total Present
					totalPresent++;
				}
			}
			// If totalAttendance = 0 then set attendance Percentage 0 otherwise calculate the attendance Percentage
			if(totalAttendance != 0) {
			attendancePercentage = trimFloatValue((totalPresent/totalAttendance)*100);
			}
			return attendancePercentage;
		}
	
	/**
	 * Buckets detail rows by a key made of the admission id, a dash and the course variant id, so
	 * admission 15 and variant 42 give 15-42. Each key is then mapped to its attendance
	 * percentage. A null id appears as null in the key.
	 */
	private Map<String, Float> getAttendanceSummaryRecordForExam(List<StudentCourseAttendanceDetailModel>  studentAttendanceRecords) {
		// Split result on admission Id + course variant id
		Map<String, List<StudentCourseAttendanceDetailModel>> map = new HashMap<>();
		List<StudentCourseAttendanceDetailModel> list = null;
		for (StudentCourseAttendanceDetailModel data : studentAttendanceRecords) {
			String key = data.getAdmissionId() + "-" + data.getCourseVariantId();
			// Check for all unique object in map.
			if (map.get(key) == null) {
				// Create new object of list for every new Admission Id + Course Variant Id
				list = new ArrayList<>();
				// Set current data to the list and
				list.add(data);
				// Put the list in map for unique key
				map.put(key, list);
			} else {
				// If key found then add student in existing list
				map.get(key).add(data);
			}

		}
		
		
		// Attendance percentage per admission Id and course variant Id
		Map<String, Float> returnData = new HashMap<>();
		for (Map.Entry<String, List<StudentCourseAttendanceDetailModel>> entry : map.entrySet()) {
			returnData.put(entry.getKey(), processAttendanceRecordsForCourseVariant(entry.getValue()));
		}
		return returnData;
	}

	// Used to retrieve each course variant wise student attendance percentage.
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Float> findAttendancePercentageByCourse(Set<Long> admissionIds, Long academyLocationId,Set<Long> courseVariantIds,
			Date endDate) {
		// Loads detail rows up to endDate for the given admissions, variants and location, passing
		// null as the first argument. Percentages are keyed by admissionId-courseVariantId, and a
		// pair with no rows has no key at all.
		List<StudentCourseAttendanceDetailModel> studentAttendanceRecords = studentCourseAttendanceDAO.findAllForDetention(null, endDate, admissionIds, courseVariantIds, academyLocationId);
		return getAttendanceSummaryRecordForExam(studentAttendanceRecords);
	}
	
/**
 * Keeps summaries whose present percentage is at least minPresentPercentage, so 75 keeps 75.0 and
 * drops 74.99. The absent threshold applies only when the present one is null or not positive.
 * With neither threshold, or with an empty input, the same list instance is returned rather than a
 * copy.
 */
@Override
 public List<AttendanceSummary>  filterByMinimumPercentage(List<AttendanceSummary> summary, Integer minPresentPercentage,Integer minAbsentPercentage){
	List<AttendanceSummary> finalSummary= new ArrayList<>();
	if(summary.size()>0 && minPresentPercentage!=null && minPresentPercentage>0 ) {
		for (AttendanceSummary attendanceSummary : summary) {
			if(attendanceSummary.getPresentPercentage()>=minPresentPercentage) {
				finalSummary.add(attendanceSummary);
			}
		}
	}else if (summary.size()>0 && minAbsentPercentage!=null && minAbsentPercentage>0) {
		for (AttendanceSummary attendanceSummary : summary) {
			if(attendanceSummary.getAbsentPercentage()>=minAbsentPercentage) {
				finalSummary.add(attendanceSummary);
			}
		}

	}else {
		finalSummary=summary;
	}
		return finalSummary;
	 }

/**
 * Summarises one admission's program attendance between the term dates, passing null for section,
 * type and the remaining filters. When nothing is found, a new empty AttendanceSummary is returned
 * rather than null.
 */
@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public AttendanceSummary findAttendancePercentageByPeriod(Long admissionId, Long periodId,
		Date termStartDate, Date termEndDate) {
	AttendanceSummary summaryRecord = new AttendanceSummary();
	List<StudentProgramAttendance> attendanceRecords=studentProgramAttendanceDAO.findByCriteria(admissionId, periodId, termStartDate, termEndDate, null, null, null,null,null);
	if(attendanceRecords!=null && attendanceRecords.size()>0) {
		summaryRecord = processCompleteMultipleSessionRecords(attendanceRecords);
	}
	return summaryRecord;
}

/**
 * Keeps summaries whose absent count is at least the threshold, so a threshold of 3 keeps a
 * student with exactly 3 absences. A null, zero or negative threshold, or an empty list, returns
 * the input list itself.
 */
@Override
public List<AttendanceSummary> filterByAbsentAboveNumberOfSessions(List<AttendanceSummary> summary,Integer absentAboveNumberOfSessions) {
	List<AttendanceSummary> finalSummary= new ArrayList<>();
	if(summary.size()>0 && absentAboveNumberOfSessions!=null && absentAboveNumberOfSessions>0) {
		for(AttendanceSummary attendanceSummary : summary) {
			if(attendanceSummary.getAbsentRecords()>=absentAboveNumberOfSessions) {
				finalSummary.add(attendanceSummary);
			}
		}
	}else {
		finalSummary=summary;
	}
	return finalSummary;
}

/**
 * Works like the section-wide findByCriteria, but students come from findMultipleSessionRecord and
 * program attendance is filtered by session number and student group. In the student branch, only
 * MULTIPLE_SESSION reads program attendance; any other resolved type, COMPLETE_DAY included, takes
 * the course-level path. A given admissionId narrows both branches.
 */
@Override
@Transactional(readOnly = true )

public List<AttendanceSummary> findByMultipleSessionCriteria(Long admissionId, Long periodId, Long sectionId,
		Date startDate, Date endDate, Boolean onlyCurrentRecords, Boolean includeAttendanceOfOnlyPlannedSession,
		Long courseId, Long variantId, Long componentId, Long intakeYearId, Long academictermId, Long academyLocationId,
		AttendanceType attendanceType, Integer sessionNo, Long studentGroupId, Long programGroupId) {
	List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findMultipleSessionRecord(null, periodId, sectionId, null,onlyCurrentRecords,	onlyCurrentRecords, intakeYearId, academictermId, academyLocationId,programGroupId);
	List<ProgramBatchCourseDetail> programBatchCourseDetails= null;
	if(courseId != null) {
		Course course= courseService.findById(courseId);
		if(course.getAssignSectionType().equals("CourseSection")) {
			programBatchCourseDetails = programBatchCourseDetailsDAO.findRecord(null, sectionId, variantId, intakeYearId, academictermId,componentId);
		}}
	AttendanceAcademyLocationSetting setting = null;
	
	List<AttendanceSummary> summaryRecord= new ArrayList<>();
	if (programBatchStudents != null && programBatchStudents.size() != 0) {
		if(attendanceType==null) {
			// A missing type comes from the first student's academy location, and an absent
			// setting ends with an empty list.
			AttendanceAcademyLocationSetting attendanceAcademyLocationSettings=  firstOrNull(attendanceAcademyLocationSettingDAO.findByAcademyLocationId(programBatchStudents.get(0).getAdmission().getAcademyLocation().getId(),attendanceType));
			if(attendanceAcademyLocationSettings!=null) {
				setting=attendanceAcademyLocationSettings;
				attendanceType=  setting.getStudentAttendanceType();
			}
			else
				return summaryRecord;
		}
		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			AttendanceSummary record = null;
			if(admissionId==null || admissionId.equals(programBatchStudent.getAdmission().getId())) {
				if (attendanceType.equals(AttendanceType.MULTIPLE_SESSION)) {
					List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO.findByMultipleSessionCriteria(programBatchStudent.getAdmission().getId(), periodId, startDate, endDate, null, attendanceType, sessionNo,studentGroupId);
					if (attendanceRecords != null && attendanceRecords.size() > 0) {
						  record=processCompleteMultipleSessionRecords(attendanceRecords);
						summaryRecord.add(record);
					}
				}
				else
				{
					if (includeAttendanceOfOnlyPlannedSession) {
						List<CourseCoveragePlan> sessionRecords = courseCoveragePlanDAO.findByCriteria(programBatchStudent.getAdmission().getId(), periodId, courseId, componentId, startDate, endDate,null);
						if (sessionRecords != null && sessionRecords.size() > 0) {
							record = processAllCourses(sessionRecords);
							summaryRecord.add(record);
						}
					}else {
						// Passes null for section and faculty, so only admission, course,
						// component, dates and variant go to this query.
						List<StudentCourseAttendance> studentCourseAttendanceRecords = studentCourseAttendanceDAO.findByCriteria(programBatchStudent.getAdmission().getId(), courseId, componentId, startDate, endDate,null,null,variantId);
						if (studentCourseAttendanceRecords != null && studentCourseAttendanceRecords.size() > 0) {
							record = processAttendanceRecords(studentCourseAttendanceRecords);
							summaryRecord.add(record);
						}
					}
				}
				if(record!=null) {
					record.setAdmissionId(programBatchStudent.getAdmission().getId());
					record.setAdmissionCode(programBatchStudent.getAdmission().getCode());
					record.setStudentId(programBatchStudent.getAdmission().getStudent().getId());
					record.setStudentCode(programBatchStudent.getAdmission().getStudent().getCode());
					record.setStudentName(programBatchStudent.getAdmission().getStudent().getPrintName());
					record.setFirstName(programBatchStudent.getAdmission().getStudent().getFirstName());
					record.setMiddleName(programBatchStudent.getAdmission().getStudent().getMiddleName());
					record.setLastName(programBatchStudent.getAdmission().getStudent().getLastName());
					// The group name here comes from the admission's program, where the
					// section-wide method reads it from the batch's program.
					record.setGroupName(programBatchStudent.getAdmission().getProgram().getProgramGroup().getGroupName());
				}
			}
		}
		for (AttendanceSummary attendanceSummary : summaryRecord) {
			Float presentPercentage = attendanceSummary.getPresentPercentage();
			Float absentPercentage = attendanceSummary.getAbsentPercentage();
			// Same percentage pass as elsewhere: unrounded, and skipped when the total is zero.
			if (attendanceSummary.getTotalRecords() != 0) {
				presentPercentage = (float) attendanceSummary.getPresentRecords() /(float) attendanceSummary.getTotalRecords().longValue()*100f;
				absentPercentage = (float) attendanceSummary.getAbsentRecords() /(float) attendanceSummary.getTotalRecords().longValue()*100f;
			}
			attendanceSummary.setPresentPercentage(presentPercentage);
			attendanceSummary.setAbsentPercentage(absentPercentage);
		}
	}else if(programBatchCourseDetails!=null && programBatchCourseDetails.size()>0) {
		if(attendanceType == null) {
			AttendanceAcademyLocationSetting attendanceAcademyLocationSettings=  firstOrNull(attendanceAcademyLocationSettingDAO.findByAcademyLocationId(academyLocationId,attendanceType));
			if(attendanceAcademyLocationSettings!=null) {
				setting=attendanceAcademyLocationSettings;
				attendanceType=  setting.getStudentAttendanceType();}
			else
				return summaryRecord;	
		}
		for(ProgramBatchCourseDetail programBatchCourseDetail : programBatchCourseDetails) {
			AttendanceSummary record = null;
			if(admissionId == null || admissionId.equals(programBatchCourseDetail.getAdmission().getId())) {
				if (attendanceType.equals(AttendanceType.COMPLETE_DAY) || attendanceType.equals(AttendanceType.MULTIPLE_SESSION)) {
					List<StudentProgramAttendance> attendanceRecords = studentProgramAttendanceDAO.findByCriteria(programBatchCourseDetail.getAdmission().getId(), periodId, startDate, endDate, null, attendanceType,null,null,programBatchCourseDetail.getAdmission().getStudent().getId());
					if(attendanceRecords!=null && attendanceRecords.size()>0) {
						record = processCompleteMultipleSessionRecords(attendanceRecords);
						summaryRecord.add(record);
					}
				} else {
					if(includeAttendanceOfOnlyPlannedSession) {
						List<CourseCoveragePlan> sessionRecords = courseCoveragePlanDAO.findByCriteria(programBatchCourseDetail.getAdmission().getId(), periodId, courseId, componentId, startDate, endDate,sectionId);
						if(sessionRecords!=null && sessionRecords.size()>0) {
							record = processAllCourses(sessionRecords);
							summaryRecord.add(record);
						}
					}else {
						List<StudentCourseAttendance> studentCourseAttendanceRecords=studentCourseAttendanceDAO.findByCriteria(programBatchCourseDetail.getAdmission().getId(),courseId, componentId, startDate, endDate,sectionId,null,variantId);
						if(studentCourseAttendanceRecords!=null && studentCourseAttendanceRecords.size()>0) {
							record=processAttendanceRecords(studentCourseAttendanceRecords);
							summaryRecord.add(record);
						}
					}	
				}
				if (record != null) {
					record.setAdmissionId(programBatchCourseDetail.getAdmission().getId());
					record.setAdmissionCode(programBatchCourseDetail.getAdmission().getCode());
					record.setStudentId(programBatchCourseDetail.getAdmission().getStudent().getId());
					record.setStudentCode(programBatchCourseDetail.getAdmission().getStudent().getCode());
					record.setStudentName(programBatchCourseDetail.getAdmission().getStudent().getPrintName());
				}
			}
		}
		for (AttendanceSummary attendanceSummary : summaryRecord) {
			Float presentPercentage = attendanceSummary.getPresentPercentage();
			Float absentPercentage = attendanceSummary.getAbsentPercentage();
			if (attendanceSummary.getTotalRecords() != 0) {
				presentPercentage = ((float)attendanceSummary.getPresentRecords()
						/ (float)attendanceSummary.getTotalRecords().longValue()*100f);
				absentPercentage = ((float) attendanceSummary.getAbsentRecords()
						/(float) attendanceSummary.getTotalRecords().longValue()*100f);
			}
			attendanceSummary.setPresentPercentage(presentPercentage);
			attendanceSummary.setAbsentPercentage(absentPercentage);
		}
	}
	
	return summaryRecord;
}



/**
 * Groups DAO rows by course variant id into total, present and absent counts, copying course,
 * component, admission, student and section fields from the first row of each variant; name and
 * code come from the child course fields. A row without a variant id gets a fresh summary that is
 * never stored, so it adds nothing to the result. Percentages are present and absent over total,
 * trimmed, and results follow HashMap order.
 */
private List<AttendanceSummary> processCourseLevelAttendanceSummary(List<AttendanceSummary> sessionRecords) {
	List<AttendanceSummary> summaryRecords= new ArrayList<>();
	AttendanceSummary summary=null;
	
	Map<Long,AttendanceSummary> map= new HashMap<>();
	for (AttendanceSummary sca : sessionRecords) {
		if(sca.getCourseVariantId() != null) {
			summary=map.get(sca.getCourseVariantId());} else summary=null;
			
		if(summary==null) {
			summary= new AttendanceSummary();
			summary.setStudentCode(sca.getStudentCode());
			if(sca.getCourseVariantId() != null) {
				summary.setCourseId(sca.getCourseId());
				summary.setCourseComponentId(sca.getCourseComponentId());
				summary.setCourseName(sca.getChildCourseName());
				summary.setCourseCode(sca.getChildCourseCode());
				summary.setCourseVariantCode(sca.getCourseVariantCode());
				summary.setCourseVariantId(sca.getCourseVariantId());
				summary.setAttendanceStatus(sca.getAttendanceStatus());
				summary.setAdmissionId(sca.getAdmissionId());
				summary.setAdmissionCode(sca.getAdmissionCode());
				summary.setStudentId(sca.getStudentId());
				summary.setStudentCode(sca.getStudentCode());
				summary.setStudentName(sca.getStudentName());
				summary.setFirstName(sca.getFirstName());
				summary.setMiddleName(sca.getMiddleName());
				summary.setLastName(sca.getLastName());
				summary.setSectionId(sca.getSectionId());
				map.put(sca.getCourseVariantId(), summary);}

		}
		if(sca!=null) {
			summary.setTotalRecords(summary.getTotalRecords() +1);
			// Presence is decided by the row's status code name matched to PRESENT's, ignoring
			// case, and every other status counts as absent. Example: 5 rows with 4 present give
			// 80.0 and 20.0.
			if(sca.getAttendanceStatus().getCodeName().equalsIgnoreCase(AttendanceStatus.PRESENT.getCodeName())) {
				summary.setPresentRecords(summary.getPresentRecords()+1);
			}else {
				summary.setAbsentRecords(summary.getAbsentRecords()+1);
			}
		}
	}

		for (Map.Entry<Long,AttendanceSummary> entry : map.entrySet()) {
		    AttendanceSummary model = entry.getValue();
		    if (model.getTotalRecords()!=null && model.getTotalRecords()!=0) {
				model.setPresentPercentage((float)model.getPresentRecords() / (float)model.getTotalRecords().longValue()*100f);
				model.setAbsentPercentage((float)model.getAbsentRecords() /(float)model.getTotalRecords().longValue()*100f);
				model.setPresentPercentage(trimFloatValue(model.getPresentPercentage()));
				model.setAbsentPercentage(trimFloatValue(model.getAbsentPercentage()));
			}
			summaryRecords.add(model);
		}

	return summaryRecords;
}

/**
 * attendanceType must be non-null, since its code name is read first. Any type other than
 * COURSE_LEVEL queries by section ids: the given one, or those of programs found for the location,
 * term, faculty and program group. COURSE_LEVEL queries by course variant ids chosen the same way.
 * When no section or variant is found, an empty list is returned without querying.
 */
@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public List<AttendanceSummary> findStudentAttendanceSummary(Long  studentId, Long sectionId,
		Date startDate, Date endDate, Boolean includeAttendanceOfOnlyPlannedSession, Long courseVariantId,
		Long academicTermId, Long academyLocationId, AttendanceType attendanceType, Integer sessionNo,
		Long programGroupId, Long facultyId, Boolean activeStatus,Long attendancePercentageFrom,Long attendancePercentageTo,
		Integer minAbsentPercentage,Integer absentAboveNumberOfSessions) {
	List<AttendanceSummary> attendanceSummaryList= new ArrayList<>();
	List<Long> academyLocationIds = new ArrayList<>();
	if(!attendanceType.getCodeName().equalsIgnoreCase("COURSE_LEVEL")) {
		List<Long> sectionIds = new ArrayList<>();
		if(academyLocationId != null)
			academyLocationIds.add(academyLocationId);
		if(sectionId == null) {
			List<AttendanceProgramModel> programs = new ArrayList<>();
			// An empty location list is passed when academyLocationId is null, and each program
			// row contributes its section id.
			programs = sectionDAO.findAttendanceProgram(academyLocationIds, academicTermId, facultyId, false, null, programGroupId);
			for (AttendanceProgramModel program : programs) {
				sectionIds.add(program.getSectionId());
			}
			if(sectionIds.isEmpty())
				return attendanceSummaryList;
		}else
			sectionIds.add(sectionId);
		attendanceSummaryList = studentProgramAttendanceDetailDAO.getCompleteDayAttendanceSummay(studentId, sectionIds, startDate, endDate, attendanceType, sessionNo,attendancePercentageFrom,attendancePercentageTo,minAbsentPercentage,absentAboveNumberOfSessions,activeStatus);
		return attendanceSummaryList;
	}else {
		if(academyLocationId != null)
			academyLocationIds.add(academyLocationId);
		// Course-level summaries default the end date to now; the program-level path passes
		// endDate as given.
		if(endDate == null)
			endDate = new Date();
		List<Long> courseVariantIds = new ArrayList<>();
		if(courseVariantId == null) {
			List<AttendanceCourseVariantModel> courseVariants = new ArrayList<>();
			courseVariants = courseVariantDAO.getAttendanceCourseVariant(null, facultyId, false, academyLocationIds, academicTermId, null, null, null, null,null);
			for (AttendanceCourseVariantModel courseVariant : courseVariants) {
				courseVariantIds.add(courseVariant.getId());
			}
			if(courseVariantIds.isEmpty())
				return attendanceSummaryList;
		}else
			courseVariantIds.add(courseVariantId);
		attendanceSummaryList = studentCourseAttendanceDetailDAO.getCourseWiseAttendanceSummay(courseVariantIds, startDate,
				endDate, studentId, attendanceType,attendancePercentageFrom,attendancePercentageTo,minAbsentPercentage,absentAboveNumberOfSessions,
				activeStatus);
		return attendanceSummaryList;
	}
}

/**
 * Paged report list. Types other than COURSE_LEVEL are restricted to the given program, or to
 * every program the helper finds accessible for the location, and return an empty list when there
 * are none. COURSE_LEVEL is restricted to the given course or all accessible courses, defaults
 * endDate to now and wraps the variant and period in one-element lists when given.
 */
@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public List<AttendanceSummary> findStudentAttendanceSummaryForCoreErp(Long programId, Long batchId, Long periodId,
		Long courseId, Long studentId, Long sectionId, Date startDate, Date endDate, Long courseVariantId,
		Long academicTermId, Long academyLocationId, AttendanceType attendanceType, Integer sessionNo,
		Long programGroupId, Long facultyId,Integer start,Integer limit,Integer minPresentPercentage,
		Integer minAbsentPercentage,Integer absentAboveNumberOfSessions,String viewAttendanceType,Long attendancePercentageFrom,Long attendancePercentageTo,Long portalId,Boolean activeStatus,Long programCategoryId) {
	List<AttendanceSummary> attendanceSummaryList= new ArrayList<>();
	List<Long> academyLocationIds = new ArrayList<>();
	if(!attendanceType.getCodeName().equalsIgnoreCase("COURSE_LEVEL")) {
		academyLocationIds.add(academyLocationId);
		List<Long> programIds = new ArrayList<>();
		if(programId != null) {
			programIds.add(programId);
		}else
			programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		if(programIds.isEmpty())
			return attendanceSummaryList;
		attendanceSummaryList.addAll(studentProgramAttendanceDetailDAO.getCompleteDayStudentAttendanceSummary(programGroupId, academicTermId, programIds, batchId, periodId, studentId, sectionId, startDate, endDate, attendanceType, sessionNo,start,limit,minPresentPercentage,minAbsentPercentage,absentAboveNumberOfSessions,activeStatus,attendancePercentageFrom,attendancePercentageTo,programCategoryId));
		return attendanceSummaryList;
		}else {
			if(academyLocationId != null)
				academyLocationIds.add(academyLocationId);
			if(endDate == null)
				endDate = new Date();
			List<Long> courseVariantIds = new ArrayList<>();
			List<Long> periodIds=new ArrayList<>();
			if(courseVariantId != null)
				courseVariantIds.add(courseVariantId);
			if(periodId != null) {
				periodIds.add(periodId);
			}
			Set<Long> courseIds = new HashSet<>();
			if(courseId != null) {
				courseIds.add(courseId);
			}else {
				courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
				// Drops any null element from the helper's set before the emptiness check, so the
				// DAO receives only real ids.
				courseIds.remove(null);
			}
			// The early empty return for no courses happens only when portalId is 1; other portals
			// query with an empty course set.
			if(courseIds.isEmpty() && (portalId != null && portalId == 1))
				return attendanceSummaryList;
			attendanceSummaryList.addAll(studentCourseAttendanceDetailDAO.getCourseWiseStudentAttendanceSummay(academicTermId, courseIds, courseVariantIds, startDate, endDate, studentId, minPresentPercentage, minAbsentPercentage,absentAboveNumberOfSessions,start,limit, viewAttendanceType,programId,batchId,periodIds,attendancePercentageFrom,attendancePercentageTo,portalId,academyLocationId,activeStatus,programCategoryId));
			return attendanceSummaryList;
		
		}

}

/**
 * Course-wise report for a section group. Variants come from courseVariantId, or from the section
 * group narrowed by courseId when given. Periods come from periodId, or from the section group's
 * period configurations only when programId is also null. endDate defaults to now.
 */
@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public List<AttendanceSummary> getAttendanceSummaryReportBySectionGroup(Long sectionGroupId, Long programId, Long batchId,Long periodId, Long courseId, Date startDate, Date endDate, Long studentId,Long academyLocationId,Long academicTermId,Long courseVariantId,Integer attendancePercentageFrom,
		Integer attendancePercentageTo, Integer minAbsentPercentage, Integer absentAboveNumberOfSessions,String viewAttendanceType,Integer start, Integer limit, Boolean activeStatus,Long programCategoryId) {
	List<CourseVariant> courseVariants=new ArrayList<>();
	List<Long> courseVariantIds=new ArrayList<>();
	List<AttendanceSummary> attendanceSummaryList= new ArrayList<>();
	// courseIds is a list for the section group lookup, and courseIdss holds the same id as a set
	// for the DAO; both stay empty without a courseId.
	List<Long> courseIds=new ArrayList<>();
	Set<Long> courseIdss=new HashSet<>();
	if(courseId!=null) {
		courseIds.add(courseId);
		courseIdss.add(courseId);
	}
	if(courseVariantId!=null) {
		courseVariantIds.add(courseVariantId);
	}else {
		courseVariants=sectionGroupDAO.findCourseVariantBySectionGroupId(sectionGroupId,courseIds);
		for(CourseVariant cv:courseVariants) {
			courseVariantIds.add(cv.getId());
		}
	}
	if(endDate==null) {
		endDate=new Date();
	}
	
	List<Long> periodIds=new ArrayList<>();
	if(periodId!=null) {
		periodIds.add(periodId);
	}else if(programId==null){
		List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations= sectionGroupDAO.findPeriodsBySectionGroupId(sectionGroupId);
		for(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration :programBatchPeriodConfigurations) {
			periodIds.add(programBatchPeriodConfiguration.getId());
				}
	}
	
	
	// The percentage bounds are unboxed with longValue, so both must be non-null. Portal id 1 and
	// a null minimum present percentage are passed to the shared course-wise query.
	attendanceSummaryList.addAll(studentCourseAttendanceDetailDAO.getCourseWiseStudentAttendanceSummay(academicTermId, courseIdss, courseVariantIds, startDate, endDate, studentId, null, minAbsentPercentage,absentAboveNumberOfSessions,start,limit, viewAttendanceType,programId,batchId,periodIds,attendancePercentageFrom.longValue(),attendancePercentageTo.longValue(),1L,academyLocationId,activeStatus,programCategoryId));
	return attendanceSummaryList;
}

/**
 * Fetches program attendance for many admissions in one query, grouped by admission id, then
 * builds one summary per requested id. An id with no records maps to an empty AttendanceSummary,
 * so every input id appears as a key, and a repeated id overwrites its own entry.
 */
@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public Map<Long,AttendanceSummary> findAllAttendancePercentageByPeriod(List<Long> admissionIds, Long periodId, Date termStartDate, Date termEndDate) {
	Map<Long,AttendanceSummary> returnMap = new HashMap<>(0);
	Map<Long,List<StudentProgramAttendance>> map = studentProgramAttendanceDAO.findAllByCriteria(admissionIds, periodId, termStartDate, termEndDate);
	admissionIds.forEach(id->{
		// Checks the map and the entry for null or empty before folding, so an admission without
		// records gets an empty summary instead of a call with no rows.
		if(map !=null && !map.isEmpty() && map.get(id)!= null && !map.get(id).isEmpty()) { 
			AttendanceSummary summaryRecord = processCompleteMultipleSessionRecords(map.get(id));
			returnMap.put(id, summaryRecord);
		}else
			returnMap.put(id,new AttendanceSummary());
	});
	return returnMap;
}

/**
 * Count version of findStudentAttendanceSummaryForCoreErp: it resolves programs, courses, variants
 * and periods the same way and returns 0 where that method returns an empty list. start and limit
 * are passed to the count queries as well.
 */
@Override
@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
public Long findStudentAttendanceSummaryForCoreErpCount(Long programId, Long batchId, Long periodId, Long courseId,
		Long studentId, Long sectionId, Date startDate, Date endDate, Long courseVariantId, Long academicTermId,
		Long academyLocationId, AttendanceType attendanceType, Integer sessionNo, Long programGroupId, Long facultyId,
		Integer start, Integer limit, Integer minPresentPercentage, Integer minAbsentPercentage,
		Integer absentAboveNumberOfSessions, String viewAttendanceType, Long attendancePercentageFrom,
		Long attendancePercentageTo, Long portalId, Boolean activeStatus,Long programCategoryId) {
	Long totalRecords;
	List<Long> academyLocationIds = new ArrayList<>();
	if(!attendanceType.getCodeName().equalsIgnoreCase("COURSE_LEVEL")) {
		academyLocationIds.add(academyLocationId);
		List<Long> programIds = new ArrayList<>();
		if(programId != null) {
			programIds.add(programId);
		}else
			programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		if(programIds.isEmpty())
			return 0L;		
		totalRecords=studentProgramAttendanceDetailDAO.getCompleteDayStudentAttendanceSummaryCount(programGroupId, academicTermId, programIds, batchId, periodId, studentId, sectionId, startDate, endDate, attendanceType, sessionNo,start,limit,minPresentPercentage,minAbsentPercentage,absentAboveNumberOfSessions,activeStatus,attendancePercentageFrom,attendancePercentageTo,programCategoryId);
		return totalRecords;
		}else {
			if(academyLocationId != null)
				academyLocationIds.add(academyLocationId);
			if(endDate == null)
				endDate = new Date();
			List<Long> courseVariantIds = new ArrayList<>();
			List<Long> periodIds=new ArrayList<>();
			if(courseVariantId != null)
				courseVariantIds.add(courseVariantId);
			if(periodId != null) {
				periodIds.add(periodId);
			}
			Set<Long> courseIds = new HashSet<>();
			if(courseId != null) {
				courseIds.add(courseId);
			}else {
				courseIds = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
				courseIds.remove(null);
			}
			// As in the list method, no courses ends the call only for portal 1, returning a count
			// of 0.
			if(courseIds.isEmpty() && (portalId != null && portalId == 1))
				return 0L;
		 totalRecords=studentCourseAttendanceDetailDAO.getCourseWiseStudentAttendanceSummayCount(academicTermId, courseIds, courseVariantIds, startDate, endDate, studentId, minPresentPercentage, minAbsentPercentage,absentAboveNumberOfSessions,start,limit, viewAttendanceType,programId,batchId,periodIds,attendancePercentageFrom,attendancePercentageTo,portalId,academyLocationId,activeStatus,programCategoryId);
			return totalRecords;
		
		}

}}
