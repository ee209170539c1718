package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSVaccinationInfoModel;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.VaccinationInfoService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {
	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private VaccinationInfoService vaccinationInfoService;

	/**
	 * Everything runs in one transaction across all periods, so a runtime exception from any bill
	 * creation rolls back the bills and done flags of every period processed so far. The method
	 * returns "SUCCESS" even when no period qualifies.
	 */
	@Override
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public String coursLevelFee() {
		List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO.findPeriodForCourseLevelFee();
		if(periods ==null || periods.size()==0)
			return "SUCCESS";
		List<StudentCourseEnrollmentModel> chargableCourses = feePlanService.findAllStudentCourseEnrollmentDetails();
		Date today = new Date();
		for (ProgramBatchPeriodConfiguration period : periods) {
			
			// A null chargeable course list skips only the per-course stage. Course-set billing
			// below still runs for the period.
			if (chargableCourses != null) {
				for (StudentCourseEnrollmentModel model : chargableCourses) {
					List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findEnrollmentsForCourseLevelFee(period.getId(), model.getProgramBatchSeatConfigId(), model.getCourseId());
					if(enrollments== null || enrollments.size()== 0)
						continue;
					for (StudentCourseEnrollment enrollment : enrollments) {
						StudentCourseEnrollment repeatingForEnrollment = studentCourseEnrollmentDAO.findRepeatingForRecord(enrollment);
						if(repeatingForEnrollment != null) {
							// A repeat attempt is billed only when its examination repetition has
							// no fee plan rule stage. Otherwise the enrollment is left without a
							// bill header here.
							if(repeatingForEnrollment.getExaminationRepetition().getFeePlanRuleStage() == null) {
								// Bills are raised against the parent course when one exists, so
								// every variant of a child course is billed under the parent.
								Course course = enrollment.getCourseVariant().getCourse().getParentCourse() == null ? (enrollment.getCourseVariant().getCourse()) : 
									(enrollment.getCourseVariant().getCourse().getParentCourse());
								Long billId = billHeaderService.createBillForCourseEnrolledStudents(enrollment.getAdmission().getStudent().getId(), 
										enrollment.getAdmission().getProgramBatchSeatConfiguration().getId(), course.getId(), today);
								BillHeader billHeader = billHeaderService.findById(billId);
								enrollment.setBillHeader(billHeader);
								studentCourseEnrollmentDAO.update(enrollment);
							}
						}else {
							Course course = enrollment.getCourseVariant().getCourse().getParentCourse() == null ? (enrollment.getCourseVariant().getCourse()) : (enrollment.getCourseVariant().getCourse().getParentCourse());
							Long billId = billHeaderService.createBillForCourseEnrolledStudents(enrollment.getAdmission().getStudent().getId(), 
									enrollment.getAdmission().getProgramBatchSeatConfiguration().getId(), course.getId(), today);
							BillHeader billHeader = billHeaderService.findById(billId);
							enrollment.setBillHeader(billHeader);
							studentCourseEnrollmentDAO.update(enrollment);
						}
					}
				}
			}
			List<StudentCourseEnrollment> enrollmentsForCourseSetBilling = studentCourseEnrollmentDAO.findEnrollmentsForCourseSetFee(period.getId());
			if(enrollmentsForCourseSetBilling != null && enrollmentsForCourseSetBilling.size()!=0) {
			
			// One bill per admission, based on the number of distinct (parent) courses enrolled
			Map<Long, ArrayList<StudentCourseEnrollment>> admissionWiseMap = new HashMap<Long, ArrayList<StudentCourseEnrollment>>();
			Map<Long, HashSet<Long>> courseWiseMap = new HashMap<Long, HashSet<Long>>();
			for (StudentCourseEnrollment studentCourseEnrollment : enrollmentsForCourseSetBilling) {
				// The first enrollment seen for an admission creates both its list and its course
				// set, so the two maps always share the same keys and neither list nor set is
				// empty.
				if(admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId()) == null) {
					admissionWiseMap.put(studentCourseEnrollment.getAdmission().getId(), new ArrayList<StudentCourseEnrollment>());
					courseWiseMap.put(studentCourseEnrollment.getAdmission().getId(), new HashSet<Long>());
				}
				admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId()).add(studentCourseEnrollment);
				Long courseId = studentCourseEnrollment.getCourseVariant().getCourse().getParentCourse() == null ?
						(studentCourseEnrollment.getCourseVariant().getCourse().getId()) :
							(studentCourseEnrollment.getCourseVariant().getCourse().getParentCourse().getId());
				// Variants of one parent course collapse to the parent id, so the set size counts
				// distinct parent courses. For example, enrollments in a variant of A, a variant
				// of a child of A, and B give {A, B}, size 2.
				courseWiseMap.get(studentCourseEnrollment.getAdmission().getId()).add(courseId);
			}
			Set<Long> admissionIds = admissionWiseMap.keySet();
			for (Long admissionId : admissionIds) {
				ArrayList<StudentCourseEnrollment> enrollments = admissionWiseMap.get(admissionId);
				HashSet<Long> courseIdSet = courseWiseMap.get(admissionId);
				// The set holds one id per distinct parent course, so this is a definite course
				// only when the admission has exactly one. With several, HashSet iteration order
				// decides which id is passed.
				Long courseId = courseIdSet != null && !courseIdSet.isEmpty() ? courseIdSet.iterator().next() : null;
				// Student and seat configuration come from the admission's first enrollment. All
				// entries in the list share that admission.
				Long billId = billHeaderService.createBillForNoOfCoursesEnrolledStudents(enrollments.get(0).getAdmission().getStudent().getId(), 
						enrollments.get(0).getAdmission().getProgramBatchSeatConfiguration().getId(), courseWiseMap.get(admissionId).size(), courseId);
				// A null or zero id means no course-set bill was made. These enrollments then get
				// no course-set bill, yet the period is still marked done below.
				if(billId == null || billId == 0)
					continue;
				BillHeader billHeader = billHeaderService.findById(billId);
				for (StudentCourseEnrollment enrollment : enrollments) {
					enrollment.setCourseSetBill(billHeader);
					studentCourseEnrollmentDAO.update(enrollment);
				}
			}
			}
			// This is set after both billing stages for the period, even when neither stage found
			// anything to bill.
			period.setCourseLevelBillingDone(true);
			programBatchPeriodConfigurationDAO.update(period);
		}
		return "SUCCESS";
	}

	/**
	 * These are the same two billing stages as coursLevelFee, for a single period and a course
	 * list supplied by the caller. The period is marked done at the end whatever was billed.
	 */
	@Override
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public void courseLevelFeePeriodFee(ProgramBatchPeriodConfiguration period, List<StudentCourseEnrollmentModel> chargableCourses) {
		Date today = new Date();
			// A null course list skips per-course billing only. Course-set billing and the done
			// flag still apply.
			if (chargableCourses != null) {
				for (StudentCourseEnrollmentModel model : chargableCourses) {
					List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findEnrollmentsForCourseLevelFee(period.getId(), model.getProgramBatchSeatConfigId(), model.getCourseId());
					if(enrollments== null || enrollments.size()== 0)
						continue;
					for (StudentCourseEnrollment enrollment : enrollments) {
						StudentCourseEnrollment repeatingForEnrollment = studentCourseEnrollmentDAO.findRepeatingForRecord(enrollment);
						if(repeatingForEnrollment != null) {
							if(repeatingForEnrollment.getExaminationRepetition().getFeePlanRuleStage() == null) {
								Course course = enrollment.getCourseVariant().getCourse().getParentCourse() == null ? (enrollment.getCourseVariant().getCourse()) : 
									(enrollment.getCourseVariant().getCourse().getParentCourse());
								Long billId = billHeaderService.createBillForCourseEnrolledStudents(enrollment.getAdmission().getStudent().getId(), 
										enrollment.getAdmission().getProgramBatchSeatConfiguration().getId(), course.getId(), today);
								BillHeader billHeader = billHeaderService.findById(billId);
								enrollment.setBillHeader(billHeader);
								studentCourseEnrollmentDAO.update(enrollment);
							}
						}else {
							Course course = enrollment.getCourseVariant().getCourse().getParentCourse() == null ? (enrollment.getCourseVariant().getCourse()) : (enrollment.getCourseVariant().getCourse().getParentCourse());
							Long billId = billHeaderService.createBillForCourseEnrolledStudents(enrollment.getAdmission().getStudent().getId(), 
									enrollment.getAdmission().getProgramBatchSeatConfiguration().getId(), course.getId(), today);
							BillHeader billHeader = billHeaderService.findById(billId);
							enrollment.setBillHeader(billHeader);
							studentCourseEnrollmentDAO.update(enrollment);
						}
					}
				}
			
		}
			List<StudentCourseEnrollment> enrollmentsForCourseSetBilling = studentCourseEnrollmentDAO.findEnrollmentsForCourseSetFee(period.getId());
			if(enrollmentsForCourseSetBilling != null && enrollmentsForCourseSetBilling.size()!=0) {
			
			// One bill per admission, based on the number of distinct (parent) courses enrolled
			Map<Long, ArrayList<StudentCourseEnrollment>> admissionWiseMap = new HashMap<Long, ArrayList<StudentCourseEnrollment>>();
			Map<Long, HashSet<Long>> courseWiseMap = new HashMap<Long, HashSet<Long>>();
			for (StudentCourseEnrollment studentCourseEnrollment : enrollmentsForCourseSetBilling) {
				if(admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId()) == null) {
					admissionWiseMap.put(studentCourseEnrollment.getAdmission().getId(), new ArrayList<StudentCourseEnrollment>());
					courseWiseMap.put(studentCourseEnrollment.getAdmission().getId(), new HashSet<Long>());
				}
				admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId()).add(studentCourseEnrollment);
				Long courseId = studentCourseEnrollment.getCourseVariant().getCourse().getParentCourse() == null ?
						(studentCourseEnrollment.getCourseVariant().getCourse().getId()) :
							(studentCourseEnrollment.getCourseVariant().getCourse().getParentCourse().getId());
				courseWiseMap.get(studentCourseEnrollment.getAdmission().getId()).add(courseId);
			}
			Set<Long> admissionIds = admissionWiseMap.keySet();
			for (Long admissionId : admissionIds) {
				ArrayList<StudentCourseEnrollment> enrollments = admissionWiseMap.get(admissionId);
				HashSet<Long> courseIdSet = courseWiseMap.get(admissionId);
				Long courseId = courseIdSet != null && !courseIdSet.isEmpty() ? courseIdSet.iterator().next() : null;
				Long billId = billHeaderService.createBillForNoOfCoursesEnrolledStudents(enrollments.get(0).getAdmission().getStudent().getId(), 
						enrollments.get(0).getAdmission().getProgramBatchSeatConfiguration().getId(), courseWiseMap.get(admissionId).size(), courseId);
				if(billId == null || billId == 0)
					continue;
				BillHeader billHeader = billHeaderService.findById(billId);
				for (StudentCourseEnrollment enrollment : enrollments) {
					enrollment.setCourseSetBill(billHeader);
					studentCourseEnrollmentDAO.update(enrollment);
				}
			}
			}
			period.setCourseLevelBillingDone(true);
			programBatchPeriodConfigurationDAO.update(period);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public boolean checkWhetherAdmissionAssociatedWithCourse(List<Long> courseIds, Long admissionId) {
		return studentCourseEnrollmentDAO.checkWhetherAdmissionAssociatedWithCourse(courseIds,admissionId);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public List<NameValueModel> regenerateMarksheetJobChanges(Long periodId, List<Long> sectionIdss, List<Long> admissionIdss) {
		return studentCourseEnrollmentDAO.regenerateMarksheetJobChanges(periodId, sectionIdss, admissionIdss);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public List<StudentCourseEnrollment> getStudntsBasedOnCourseVariant(Long id) {
		return studentCourseEnrollmentDAO.getStudntsBasedOnCourseVariant(id);
	}

	/**
	 * Returns one map of string fields per non-exited enrollment of the variant that passes the
	 * period, batch, program and section filters. Null filter arguments match everything.
	 */
	public List<Map<String,String>> findAllStudentListByCourseVariantIdsWithStatusForCBS(CourseVariant cv,Long periodId,Long programId,Long batchId,Long sectionId) {
		List<Map<String,String>> alreadyEnrolledMap = new ArrayList<Map<String,String>>();
		Set<StudentCourseEnrollment> sceSet = cv.getStudentCourseEnrollments();
		Set<Section> sections =	cv.getSections();
		Section sec = null;
		// Only the first section from the variant's set is reported in sectionId and sectionCode.
		// With no section, both are null.
		Iterator<Section> itr = sections.iterator();
		if(itr.hasNext())
		  sec = itr.next();
		Set<Long> personIds = new HashSet<Long>();
		// Person ids are gathered from every non-exited enrollment, whatever its period, so one
		// lookup covers all rows built below.
		sceSet.stream().forEach(sce->{
			if(sce.getExitDate() == null) {
				personIds.add(sce.getAdmission().getStudent().getPerson().getId());
			}
		});
		List<WSVaccinationInfoModel> vaccinationInfos = new ArrayList<WSVaccinationInfoModel>();
		// The lookup is skipped for an empty id set. The empty list then groups into an empty map.
		if(personIds!=null && !personIds.isEmpty()) {
			vaccinationInfos = vaccinationInfoService.findByPersonIds(personIds);
		}
		Map<Long,List<WSVaccinationInfoModel>> studentStatusMap = vaccinationInfos.stream().collect(Collectors.groupingBy(WSVaccinationInfoModel::getPersonId));

		for(StudentCourseEnrollment studentCourseEnrollment:sceSet) {	
			Map<String, String> studentDetails = new HashMap<String, String>();
			// Only enrollments of the requested period that have not been exited
			if((periodId==null || periodId.equals(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId())) && (studentCourseEnrollment.getExitDate()==null)) {
				Admission adm = studentCourseEnrollment.getAdmission();
				Student std = adm.getStudent();
				// Batch, program and section filters use the student's current period section
				// record, not the enrollment's own period.
				ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findStudentCurrentPeriodSection(adm.getId());
				// When sectionId is given, the trailing null check means the student's current
				// section must exist and match it, so students with no current section are left
				// out. When sectionId is null, the section is not checked at all.
				if(programBatchStudent!=null && (batchId==null || batchId.equals(programBatchStudent.getBatch().getId())) &&
						(programId == null || programId.equals(programBatchStudent.getBatch().getProgram().getId())) && (sectionId == null ||	(programBatchStudent.getSection() == null || sectionId.equals(programBatchStudent.getSection().getId())) && programBatchStudent.getSection() != null)) {
					String academicTermId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getAcademicTerm()!=null ? studentCourseEnrollment.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().toString():null;
					studentDetails.put("id", std.getId().toString());
					studentDetails.put("studentName", std.getPrintName());
					studentDetails.put("firstName", std.getFirstName());
					studentDetails.put("middleName",std.getMiddleName());
					studentDetails.put("lastName",std.getLastName());
					studentDetails.put("studentCode",std.getCode());
					studentDetails.put("admissionId", adm.getId().toString());
					studentDetails.put("admissionCode", adm.getCode());
					studentDetails.put("sectionId",sec != null? sec.getId().toString():null);
					studentDetails.put("sectionCode",sec != null?sec.getSectionCode():null);
					if(programBatchStudent.getSection()!=null) {
						studentDetails.put("sectionIdPbs",programBatchStudent.getSection().getId().toString());
						studentDetails.put("sectionCodePbs",programBatchStudent.getSection().getSectionCode());
					}else {
						// Without a current section these hold empty strings, unlike sectionId and
						// sectionCode, which become null.
						studentDetails.put("sectionIdPbs","");
						studentDetails.put("sectionCodePbs","");
					}
					studentDetails.put("enrollmentDate",DateUtil.formatDate(getDateOnly(studentCourseEnrollment.getEnrollmentDate())));
					studentDetails.put("whetherEnrolled", "True");
					studentDetails.put("enrollmentId",studentCourseEnrollment.getId().toString());
					studentDetails.put("enrollmentId",studentCourseEnrollment!=null?studentCourseEnrollment.getId().toString():null);
					studentDetails.put("progBatchPeriodConfigId",studentCourseEnrollment.getProgramBatchPeriodConfiguration() != null ? studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId().toString() : null);
					studentDetails.put("academicTermId", academicTermId);
					studentDetails.put("enrollmentStatus", studentCourseEnrollment.getEnrollCourseStatus());
					String studentStatus = null;
					// All non-null statuses of the person are joined with ", ", so "A" and "B"
					// become "A, B". The value stays null when there are none.
					if(studentStatusMap!=null && studentStatusMap.containsKey(std.getPerson().getId())) {
						List<WSVaccinationInfoModel> list =  studentStatusMap.get(std.getPerson().getId());
						for (WSVaccinationInfoModel wSVaccinationInfoModel : list) {
							if(wSVaccinationInfoModel.getStudentStatus()!=null) {
								if(studentStatus!=null)
									studentStatus = studentStatus.concat(", "+wSVaccinationInfoModel.getStudentStatus());
								else
									studentStatus = wSVaccinationInfoModel.getStudentStatus();
							}

						}
					}
					studentDetails.put("studentStatus", studentStatus);
					alreadyEnrolledMap.add(studentDetails);
				}
			}
		}
		return alreadyEnrolledMap;
	}

}
