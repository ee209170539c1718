package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentQueueDetailsEntryDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentQueueDetailsEntry;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for creating student course enrollments and the program batch course details that go
 * with them, then their queue entries and bills.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	private ReentrantLock billingLock;

	private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

	@Autowired
	private OnlineCourseEnrollmentService onlineCourseEnrollmentService;

	@Autowired
	private StudentCourseEnrollmentQueueDetailsEntryDAO studentCourseEnrollmentQueueDetailsEntryDAO;

	

	/**
	 * Returns either a conflict message (String) from the timetable or exam checks, or a list of
	 * created bill header ids. Conflicts return before any row is written. A capacity breach
	 * throws instead of returning.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Object studentCourseEnrollmentForStudentPortalPayU(List<WSEnrollment> userCourses, Long admissionId,
			List<Long> periodIds, Long studentId, Long progBatchSeatConfigId, Boolean checkConflict,
			Boolean timeTableClashValidationRequired, Boolean examTimeClashValidationRequired, List<OnlineCourseEnrollment> onlineCourseEnrollment, Boolean sectionCapacityValidationRequired) {
		List<WSPeriodCourseModel> enrolledStudent = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId, periodIds);
		// groupingBy throws on a null period id, so every returned row must have one.
		Map<Long, List<Long>> periodCoursesMap = enrolledStudent.stream()
				.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
						Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));

		List<WSPeriodCourseModel> enrolledStudentInchild = studentCourseEnrollmentDAO.findEnrolledChildCourse(admissionId,periodIds);
		Map<Long, List<Long>> periodChiledCoursesMap = enrolledStudentInchild.stream()
				.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
						Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));

		// Requests whose period is not in periodIds are grouped here but never picked up by the
		// loop below.
		Map<Long, List<WSEnrollment>> periodCourseEnrollmentMap = userCourses.stream()
				.collect(Collectors.groupingBy(WSEnrollment::getPeriodId));

		Map<String, Boolean> eligibleTransferCreditMap = new HashMap<>();

		List<WSEnrollment> userCoursesEnrollmentList = new ArrayList<WSEnrollment>();

		for (Long periodid : periodIds) {
			List<Long> courseIds = periodCoursesMap.get(periodid);
			List<Long> childCourseIds = periodChiledCoursesMap.get(periodid);
			List<WSEnrollment> enrollemnts = periodCourseEnrollmentMap.get(periodid);
			
			if (courseIds != null && !courseIds.isEmpty()) {
				// if enrollment list items existing in enrolled then skipping that
					if (enrollemnts != null && !enrollemnts.isEmpty()) {
					enrollemnts.stream().forEach(enrollemnt -> {
						// A requested course is skipped if it is already enrolled in this period
						// as a course or as a child course. A null child list means no child
						// enrollments.
						if (!(courseIds.contains(enrollemnt.getCourseId())) && (childCourseIds == null || (childCourseIds != null  && !childCourseIds.contains(enrollemnt.getCourseId())))) {
							userCoursesEnrollmentList.add(enrollemnt);
						}
					});
				}
			} else {
				// Add all student enrollment to userCoursesEnrollmentList if student period course is empty
				if (enrollemnts != null && !enrollemnts.isEmpty()) {
					userCoursesEnrollmentList.addAll(enrollemnts != null ? enrollemnts : new ArrayList<WSEnrollment>());
				}
			}
		}
		
		// This list is taken from all requested courses, including ones skipped above as already
		// enrolled. It matches the status case-sensitively, while the loop below uses
		// equalsIgnoreCase.
		List<WSEnrollment> backlogCourseList = userCourses.stream().filter(userCourse -> userCourse.getCourseStatus() != null && (userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat"))).collect(Collectors.toList()); 

		// ClassTimeTable validation for Students Enrollments
		if(checkConflict!=null && checkConflict && timeTableClashValidationRequired!=null && timeTableClashValidationRequired)
		{
			Map<Long, List<Long>> periodCourseVariantMap = userCoursesEnrollmentList.stream().collect(
					Collectors.groupingBy(WSEnrollment::getPeriodId, Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
			Map<Long, List<Long>> periodCourseVariantDBMap = enrolledStudent.stream().collect(
					Collectors.groupingBy(WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
			for (Long periodId : periodIds) {
				List<Long> dbEnrolledVariant = null;
				if (periodCourseVariantMap.containsKey(periodId)) {
					List<Long> variantIdList = periodCourseVariantMap.get(periodId);
					
					if(periodCourseVariantDBMap.containsKey(periodId)) {
						dbEnrolledVariant = periodCourseVariantDBMap.get(periodId);
					}
					
					if(dbEnrolledVariant != null && !dbEnrolledVariant.isEmpty())
					{
						// This appends into the list held by the map, so the conflict check sees
						// requested and already-enrolled variants together. The exam block
						// rebuilds its own maps.
						variantIdList.addAll(dbEnrolledVariant);
					}
				
					String conflicts = checkConflicts(variantIdList);
					if (conflicts != null) {
						return conflicts;
					}
				}
			}
		}
		//ExamTimeTable Validation
		if(checkConflict!=null && checkConflict && examTimeClashValidationRequired!=null && examTimeClashValidationRequired)
		{
			// Same merge as the timetable check, recomputed so the exam check does not see lists
			// changed above.
			Map<Long, List<Long>> periodCourseVariantMap = userCoursesEnrollmentList.stream().collect(
					Collectors.groupingBy(WSEnrollment::getPeriodId, Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
			Map<Long, List<Long>> periodCourseVariantDBMap = enrolledStudent.stream().collect(
					Collectors.groupingBy(WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
			for (Long periodId : periodIds) 
			{
				List<Long> dbEnrolledVariant = null;
				if (periodCourseVariantMap.containsKey(periodId)) 
				{
					List<Long> variantIdList = periodCourseVariantMap.get(periodId);
					
					if(periodCourseVariantDBMap.containsKey(periodId)) 
					{
						dbEnrolledVariant = periodCourseVariantDBMap.get(periodId);
					}
					if(dbEnrolledVariant != null && !dbEnrolledVariant.isEmpty())
					{
						variantIdList.addAll(dbEnrolledVariant);
					}
					String conflicts = checkConflictsForExamTime(variantIdList);
					if (conflicts != null) 
					{
						return conflicts;
					}
				}
			}
		}

		List<ProgramBatchCourseDetail> createProgramBatchCourseDetails = new ArrayList<ProgramBatchCourseDetail>();
		List<StudentCourseEnrollment> createStudentCourseEnrollments = new ArrayList<StudentCourseEnrollment>();
		userCoursesEnrollmentList.stream().forEach(userCourse -> {
			if(userCourse.getEligibleForTransferCredit()) {
				String str = admissionId + "-" +  userCourse.getCourseVariantId() + "-" + userCourse.getSectionId()  + "-" + userCourse.getPeriodId();
				eligibleTransferCreditMap.put(str,userCourse.getEligibleForTransferCredit());
			}

			// Related entities are id-only references. The same instances are shared by the detail
			// and the enrollment built from one request.
			ProgramBatchCourseDetail newProgramBatchCourseDetail = new ProgramBatchCourseDetail();

			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
			programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
			newProgramBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);

			Admission newAdmission = new Admission();
			newAdmission.setId(admissionId);
			newProgramBatchCourseDetail.setAdmission(newAdmission);

			ExamCenterCSM examCenter = new ExamCenterCSM();
			if (userCourse.getExamCenterId() != null) {
				examCenter.setId(userCourse.getExamCenterId());
			} else {
				// No exam center id leaves the reference null on both entities rather than an
				// empty object.
				examCenter = null;
			}

			newProgramBatchCourseDetail.setExamCenterName(examCenter);

			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(userCourse.getCourseVariantId());

			Section section = new Section();
			section.setId(userCourse.getSectionId());
			newProgramBatchCourseDetail.setSection(section);

			newProgramBatchCourseDetail.setCourseVariant(courseVariant);

			newProgramBatchCourseDetail.setWhetherRequirementReceived(true);
			newProgramBatchCourseDetail.setWhetherEnrolled(true);
			newProgramBatchCourseDetail.setWhetherRejected(false);
			newProgramBatchCourseDetail.setWhetherDeEnrolled(false);
			newProgramBatchCourseDetail.setLastUpdate(new Date());
			newProgramBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
			newProgramBatchCourseDetail.setIsCurrentSection(true);
			newProgramBatchCourseDetail.setRequestDate(new Date());
			// Adding all in a list
			createProgramBatchCourseDetails.add(newProgramBatchCourseDetail);

			StudentCourseEnrollment newStudentCourseEnrollment = new StudentCourseEnrollment();
			newStudentCourseEnrollment.setAdmission(newAdmission);
			newStudentCourseEnrollment.setExamCenterName(examCenter);
			newStudentCourseEnrollment.setCourseVariant(courseVariant);
			newStudentCourseEnrollment.setSection(section);
			newStudentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			newStudentCourseEnrollment.setSectionType(userCourse.getSectionType());
			newStudentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
			newStudentCourseEnrollment.setEnrollmentDate(new Date());
			newStudentCourseEnrollment.setWhetherAudit(false);
			newStudentCourseEnrollment.setWhetherSpecialized(false);
			newStudentCourseEnrollment.setWhetherCourseExempted(userCourse.getWhetherCourseExempted());
			newStudentCourseEnrollment.setLastUpdate(new Date());
			newStudentCourseEnrollment.setIsCurrentSection(true);
			newStudentCourseEnrollment.setMidtermGradeMarks(userCourse.getMidtermGrade());
			newStudentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
			// The previous period is kept only for Repeat or Backlog courses, and only when one is
			// supplied.
			if (userCourse.getCourseStatus() != null && (userCourse.getCourseStatus().equalsIgnoreCase("Repeat") || userCourse.getCourseStatus().equalsIgnoreCase("Backlog"))) {
				if (userCourse.getPreviousperiodId() != null) {
					newStudentCourseEnrollment.setPreviousperiodId(userCourse.getPreviousperiodId());
				}

			}
			newStudentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
			if (userCourse.getFeePlanRuleId() != null) {
				newStudentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
			}
			if (studentId != null) {
				newStudentCourseEnrollment.setStudentIdTransient(studentId);
			}
			newStudentCourseEnrollment.setCourseIdTransient(userCourse.getCourseId());
			newStudentCourseEnrollment.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);

			// Credit fee fields and the online enrollment id are copied only when a credit fee
			// mapping id is present.
			if (userCourse.getCreditFeeMappingId() != null) {
				newStudentCourseEnrollment.setCerditFeeAmountTransient(userCourse.getCreditFeeAmount());
				newStudentCourseEnrollment.setCerditFeeMappingIdTransient(userCourse.getCreditFeeMappingId());
				newStudentCourseEnrollment.setOnlineCourseEnrollmentId(userCourse.getOnlineCourseEnrollmentId());
			}
			// Adding all in a list
			createStudentCourseEnrollments.add(newStudentCourseEnrollment);
		});
		
		if(sectionCapacityValidationRequired != null && sectionCapacityValidationRequired) {
			Set<Long> selectedCourseVarient  = new HashSet<Long>();
			 createStudentCourseEnrollments.forEach(enrollment -> {
				selectedCourseVarient.add(enrollment.getCourseVariant().getId());
			});
			 
			List<NameValueModel> getEnrollments = studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(selectedCourseVarient,null,false);
			// toMap throws IllegalStateException if the query returns the same variant id twice.
			Map<Long, NameValueModel> stdEnrollmentMap = getEnrollments.stream().collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
			
			for(StudentCourseEnrollment studentCourseEnrollment  : createStudentCourseEnrollments) {
				
				if (stdEnrollmentMap.containsKey(studentCourseEnrollment.getCourseVariant().getId())) {
					NameValueModel nameValueModel = stdEnrollmentMap.get(studentCourseEnrollment.getCourseVariant().getId());
					Long studentCount = nameValueModel.getSecondId();
					// A null sequence gives a capacity of 0, so any counted variant with no
					// capacity is rejected. Example: count 30 with capacity 30 throws, count 29
					// passes. Each variant is checked against its count before this request's
					// inserts are made.
					Long maxEnrolled = nameValueModel.getSequence() != null ? (long) nameValueModel.getSequence().intValue() : 0L;
					if (studentCount != null && maxEnrolled != null && (studentCount >= maxEnrolled)) {
						throw new AcademiaApplicationException(new String("Capacity of the Course "+ nameValueModel.getCode() + " has Exhausted!"), ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}
		}

		// Saving program batch course details and student course enrollments, then all queue entries at once
		List<Long> studentCourseEnrollmentIds = new ArrayList<Long>();
		List<Long> programBatchCourseDetailsIds = new ArrayList<Long>();
		StudentCourseEnrollmentQueueDetailsEntry enrollmentQueueDetails = null;
		StudentCourseEnrollment studentCourseEnrollment = null;
		ProgramBatchCourseDetail programBatchCourseDetail = null;
		Admission admission = null;
		Student student = null;
		List<StudentCourseEnrollmentQueueDetailsEntry> studentCourseEnrollmentQueueDetailsEntryList = new ArrayList<StudentCourseEnrollmentQueueDetailsEntry>();
		List<StudentCourseEnrollment> createStudentCourseEnrollmentsForBills = new ArrayList<StudentCourseEnrollment>();
		
		// Nothing is written, and no lock is taken, when every request was filtered out.
		if (!createStudentCourseEnrollments.isEmpty() && !createProgramBatchCourseDetails.isEmpty()) 
		{
			
			// The lock is static, so enrollment writes for every student and admission run one at
			// a time. The enrolled courses are read again under the lock because the read at the
			// top of the method was unlocked. Another request may have enrolled the same variants
			// since then.
			lock.writeLock().lock();
			try {
				List<WSPeriodCourseModel> enrolledCourseList = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId, periodIds);
				Set<Long> enrolledcourseVarientIds = enrolledCourseList.stream().map(WSPeriodCourseModel::getCourseVariantId)
						.collect(Collectors.toSet());
	
				// creating program batch course details
				createProgramBatchCourseDetails.forEach(pbcd -> {
					// The same variant-id filter is used here and in the loop below, so created
					// detail ids and enrollment ids stay in the same order.
					if (!enrolledcourseVarientIds.contains(pbcd.getCourseVariant().getId())) {
						Long create = programBatchCourseDetailsDAO.create(pbcd);
						programBatchCourseDetailsIds.add(create);
					}
				});
				// creating StudentCourseEnrolment
				createStudentCourseEnrollments.forEach(csce -> {
					if (!enrolledcourseVarientIds.contains(csce.getCourseVariant().getId())) {
						String mapKey = csce.getAdmission().getId() + "-" +  csce.getCourseVariant().getId() + "-" + csce.getSection().getId() + "-" + csce.getProgramBatchPeriodConfiguration().getId();
						Long create = studentCourseEnrollmentDAO.create(csce);
						// The key built before insert (for example "5-12-3-7" for admission 5,
						// variant 12, section 3, period 7) is matched here. The new enrollment id,
						// for example "901", is then stored as a second key for the lookup at the
						// queue step. Dashed keys never equal a bare id string.
						if(eligibleTransferCreditMap.containsKey(mapKey))
						{
							eligibleTransferCreditMap.put(create.toString(), true);
						}
						// Only enrollments actually inserted are billed; variants found enrolled
						// under the lock are left out.
						createStudentCourseEnrollmentsForBills.add(csce);
						studentCourseEnrollmentIds.add(create);
					}
				});
	
				// Queue entries pair enrollment ids with detail ids by index. They are built only
				// when both lists are non-empty and the same size; otherwise createAll gets an
				// empty list.
				if (studentCourseEnrollmentIds != null && !studentCourseEnrollmentIds.isEmpty()
						&& programBatchCourseDetailsIds != null && !programBatchCourseDetailsIds.isEmpty()
						&& (studentCourseEnrollmentIds.size() == programBatchCourseDetailsIds.size())) {
					for (int count = 0; count < studentCourseEnrollmentIds.size(); count++) {
						enrollmentQueueDetails = new StudentCourseEnrollmentQueueDetailsEntry();
						studentCourseEnrollment = new StudentCourseEnrollment();
						programBatchCourseDetail = new ProgramBatchCourseDetail();
						admission = new Admission();
						student = new Student();
						// A flag is set only for enrollments whose composite key was recorded.
						// Otherwise the entry keeps its default.
						if (eligibleTransferCreditMap.containsKey(studentCourseEnrollmentIds.get(count).toString())) {
							enrollmentQueueDetails.setIsEligibleForTransferCredit(true);
						}
	
						studentCourseEnrollment.setId(studentCourseEnrollmentIds.get(count));
						programBatchCourseDetail.setId(programBatchCourseDetailsIds.get(count));
						admission.setId(admissionId);
						student.setId(studentId);
	
						enrollmentQueueDetails.setStudentCourseEnrollment(studentCourseEnrollment);
						enrollmentQueueDetails.setProgramBatchCourseDetail(programBatchCourseDetail);
						enrollmentQueueDetails.setAdmission(admission);
						enrollmentQueueDetails.setStudent(student);
						studentCourseEnrollmentQueueDetailsEntryList.add(enrollmentQueueDetails);
						enrollmentQueueDetails = null;
						admission = null;
						studentCourseEnrollment = null;
						programBatchCourseDetail = null;
					}
				}
	
				// saving all queue detail entries
				studentCourseEnrollmentQueueDetailsEntryDAO.createAll(studentCourseEnrollmentQueueDetailsEntryList);
			}finally {
				lock.writeLock().unlock();
			}
		}

		// Bill creation
		Set<Long> billHeaderIds = new HashSet<Long>(0);

		// A billing failure is only logged. Enrollments and queue entries already created stay,
		// and the bill ids gathered so far are returned.
		try {
			billingLock.lock();
			if (!createStudentCourseEnrollmentsForBills.isEmpty()) {
				// Fills billHeaderIds and updates the online enrollments that were passed in once
				// bills are created.
				billCreationForStudentOnlineCourseEnrollmentOptimized(createStudentCourseEnrollmentsForBills, billHeaderIds, onlineCourseEnrollment);
				onlineCourseEnrollmentService.updateAll(onlineCourseEnrollment);
			}
		} catch (Exception e) {
			ENROLLLOGGER.error(e);
		} finally {
			billingLock.unlock();
		}
		
		// Runs on every call, whether or not any enrollment was created.
		if(backlogCourseList != null && !backlogCourseList.isEmpty()) {
			mapBackLogCourses(backlogCourseList);
		}
		// Empty when nothing was billed.
		return new ArrayList<Long>(billHeaderIds);
	}

	
}
