package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.service.CourseHomeWorkAssignmentService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentProgramAttendanceService;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	private static final Logger LOGGER = LogManager.getLogger(StudentCourseEnrollmentServiceImpl.class);
	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private ProgramBatchCourseParamameterDAO  programBatchCourseParamDAO;
	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private SessionFactory sessionFactory;
	@Autowired
	private KeyValueDetailsService keyValueDetailsService;
	@Autowired
	private EvaluationTypeCourseService evaluationTypeCourseService;
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	@Autowired
	private ExaminationResultService examinationResultService;
	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;
	@Autowired
	private StudentCourseAttendanceService studentCourseAttendanceService;
	@Autowired
	private CourseHomeWorkAssignmentService courseHomeWorkAssignmentService;
	@Autowired
	private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO;
	@Autowired
	private StudentProgramAttendanceService studentProgramAttendanceService;

	private ExaminationResult saveExaminationDataoptimized(Long evalPlanId,
			StudentCourseEnrollment studentCourseEnrollment, Map<StudentCourseEnrollment, Double> gradePointData) {
		CourseVariant courseVariant = studentCourseEnrollment.getCourseVariant();
		Section section = studentCourseEnrollment.getSection();

		// Map the course variant to the evaluation plan in a background thread
		List<Long> cvIds = new ArrayList<>();
		cvIds.add(courseVariant.getId());
		// The method does not wait for this thread. The result below is written whether or not the
		// course variant mapping has finished.
		Thread thread = new Thread(() -> evaluationTypeCourseService.mapAllCourseVariant(cvIds, evalPlanId, null));
		thread.start();

		// Fetch evaluation sequence detail
		List<Map<String, Object>> event = evaluationSequenceDetailDAO.findAllEventDetailsByPlanIds(evalPlanId);
		if (event != null && !event.isEmpty()) {
			// Only the first event the DAO returns for the plan is used. That event is marked
			// CONDUCTED before any result exists for it.
			Long firstEventId = (Long) event.get(0).get("id");
			EvaluationSequenceDetail evalSeqDetail = evaluationSequenceDetailDAO.findById(firstEventId);
			evalSeqDetail.setStatus(EvaluationPlanStatusEnum.CONDUCTED.toValue());
			evaluationSequenceDetailDAO.update(evalSeqDetail);
			// Create or update ExaminationResult
			ExaminationResult result = new ExaminationResult();
			result.setAdmission(studentCourseEnrollment.getAdmission());
			result.setCourseVariant(courseVariant);
			result.setSection(section);
			result.setEvaluationSequenceDetail(evalSeqDetail);
			result.setPeriod(studentCourseEnrollment.getProgramBatchPeriodConfiguration());

			result.setWhetherShowInMarksheet(false);
			result.setCalculationDone(false);

			String marksOrGrade = evalSeqDetail.getMarksOrGrade();
			String obtainedMarks = studentCourseEnrollment.getMarksObtained();

			// In GRADE mode the obtained value is stored as the final grade. Grade points are
			// looked up with the enrollment itself as the key, and a missing key leaves them null.
			if ("GRADE".equals(marksOrGrade)) {
				result.setFinalGrade(obtainedMarks);
				if (gradePointData != null && !gradePointData.isEmpty()) {
					result.setGradePoints(gradePointData.get(studentCourseEnrollment));
				}
			} else {
				if (obtainedMarks != null) {
					// The obtained value must be numeric here, or parseDouble throws. For example,
					// "72.5" sets both effective and final marks to 72.5.
					double marks = Double.parseDouble(obtainedMarks);
					result.setEffectiveMarks(marks);
					result.setFinalMarks(marks);
				}
			}
			result.setWhetherResultApproved(false);
			result.setWhetherExamAttended(true);
			result.setExamResultStatus("RESULT_ENTERED");
			result.setWhetherRevaluation(false);
			// An existing result is matched on admission, course variant, event, section and
			// period ids. Each of these must be non-null on the enrollment.
			ExaminationResult existingResult = examinationResultService.findExaminationResultByFilters(
					result.getAdmission().getId(), result.getCourseVariant().getId(),
					result.getEvaluationSequenceDetail().getId(), result.getSection().getId(),
					result.getPeriod().getId());

			if (existingResult != null) {
				// Reusing the found id makes the update overwrite that row, so repeated saves keep
				// one result per key.
				result.setId(existingResult.getId());
				examinationResultService.update(result);
			} else {
				examinationResultService.create(result);
			}
			return result;
		} else {
			// Thrown when the plan has no events. The mapping thread has already been started by
			// this point.
			throw new IllegalStateException("No event details found for evalPlanId: " + evalPlanId);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findCoursesByStudentId(Long admissionId, String name, Long studentId,
			Boolean isCurrentPeriod, Long academicTermId) {
		List<WSNameValue> courseList = studentCourseEnrollmentDAO.findEnrolledCoursesOfStudent(admissionId, name,
				studentId, isCurrentPeriod, academicTermId);
		return courseList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentCourseEnrollment findUniquenessForTransferCredit(Long admissionId, Long courseId, Long periodId,
			Long sectionId) {
		return studentCourseEnrollmentDAO.findUniquenessForTransferCredit(admissionId, courseId, periodId, sectionId);
	}

	/**
	 * Only periodId is used; the admission, batch and program ids do not affect the result.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findFuturePeriodDetails(Long admissionId, Long batchId, Long programId, Long periodId) {
		return studentCourseEnrollmentDAO.findStudentPeriodDetails(periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(List<Long> parentCourseIds,
			Long admissionId) {
		return studentCourseEnrollmentDAO.checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(parentCourseIds,
				admissionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Date enrollIntoPBSMandatoryCourses() {
		Date currentDateOfJobPickup = new Date();
		Set<ProgramBatchPeriodConfiguration> currentPeriods = new HashSet<>();
		KeyValueDetails kvd = keyValueDetailsService.findByJobCode("Student Course(Mandatory) Enrollment");
		List<ProgramBatchCourseParam> newlyCreatedParams = new ArrayList<>();
		List<ProgramBatchStudent> programBatchStudentList = new ArrayList<>();
		Set<Long> sectionsListToConsider = new HashSet<>();
		if (kvd != null) {
			Long lastRunTimeStamp = kvd.getTimeValue();
			Date lastRunDate = new Date(lastRunTimeStamp);
			if (lastRunDate != null) {
				programBatchStudentList = programBatchStudentDAO.findAllUpdatedOrInsertedAfter(lastRunDate);
				newlyCreatedParams = programBatchCourseParamDAO.findAllUpdatedOrInsertedAfter(lastRunDate);
			}
		} else {
			// On the first run there is no stored time, so every param is taken. The student list
			// stays empty, and sections and periods come from params alone.
			newlyCreatedParams = programBatchCourseParamDAO.findAllUpdatedOrInsertedAfter(null);
		}

		setUpCurrentPeriodSectionList(currentPeriods, newlyCreatedParams, programBatchStudentList,
				sectionsListToConsider);
		if (currentPeriods != null && currentPeriods.size() != 0) {
			Set<Long> periodIdChecks = new HashSet<>();
			for (ProgramBatchPeriodConfiguration currentPeriod : currentPeriods) {
				// Periods are also tracked by id, because the set is keyed on the entity objects.
				// Two instances of the same period would otherwise be enrolled twice.
				if (!periodIdChecks.contains(currentPeriod.getId())) {
					if (isNonSpecializedPeriod(currentPeriod)) {
						enrollNonSpecializedCourses(sectionsListToConsider, currentPeriod);
					} else {
						enrollSpecializedCourses(sectionsListToConsider, currentPeriod);
					}
					periodIdChecks.add(currentPeriod.getId());
				}
			}
		}
		// The timestamp advances even when no period was found, so the same window is not scanned
		// again.
		updateKeyValueDetails(currentDateOfJobPickup, kvd);
		return currentDateOfJobPickup;
	}

	/**
	 * A null specialization flag would throw on unboxing.
	 */
	private boolean isNonSpecializedPeriod(ProgramBatchPeriodConfiguration currentPeriod) {
		return !currentPeriod.getSpecializationReq();
	}

	/**
	 * Starts one pool job per section that is both in the period and in sectionsListToConsider.
	 * All jobs share one Hibernate session and one transaction. The latch makes this method wait
	 * for every job before the commit in the finally block.
	 */
	private void enrollSpecializedCourses(Set<Long> sectionsListToConsider,
			ProgramBatchPeriodConfiguration currentPeriod) {
		Set<Long> sectionIds = new HashSet<>();
		for (Section temp : currentPeriod.getSectionses()) {
			if (sectionsListToConsider.contains(temp.getId())) {
				sectionIds.add(temp.getId());
			}
		}
		if (currentPeriod.getSectionses() != null) {
			final Date entryDate = new Date();
			final Date entryDateFormatted = getDateOnly(new Date());

			ExecutorService executor = ThreadPool.getExecutor();
			// The count must equal the number of jobs submitted. The loop below applies the same
			// sectionsListToConsider filter, so it submits exactly sectionIds.size() jobs.
			CountDownLatch latch = new CountDownLatch(sectionIds.size());
			int counter = sectionIds.size();
			final Session session = sessionFactory.openSession();
			final Transaction transaction = session.beginTransaction();
			try {
				for (final Section section : currentPeriod.getSectionses()) {
					if (!sectionsListToConsider.contains(section.getId())) {
						continue;
					}
					// Jobs are numbered downward from the section count.
					Runnable newJob = new ThreadJob(counter--) {
						public void run() {
							try {
								findOutSpecializedCourses(currentPeriod, section, session, entryDate, entryDateFormatted);
							} catch (Exception e) {
								LOGGER.error(e);
							}
							// This runs after the catch, so a job whose work throws an Exception
							// still releases the latch. Without that, the await would block
							// forever.
							latch.countDown();
						}
					};
					executor.execute(newJob);
				}
				executor.shutdown(); 
				try {
					latch.await();
				} catch (InterruptedException e) {
					LOGGER.error(e);
				}
			} finally {
				session.clear();
				transaction.commit();
				session.close();
			}
		}
	}

	/**
	 * Same shape as enrollSpecializedCourses, but it waits through awaitTermination instead of a
	 * latch. A Long.MAX_VALUE-minute timeout means it waits until every submitted job ends.
	 */
	private void enrollNonSpecializedCourses(Set<Long> sectionsListToConsider,
			ProgramBatchPeriodConfiguration currentPeriod) {
		Set<Long> sectionIds = new HashSet<>();
		currentPeriod.getSectionses().parallelStream().forEach(temp -> {
			if (sectionsListToConsider.contains(temp.getId())) {
				sectionIds.add(temp.getId());
			}
		});
		if (currentPeriod.getSectionses() != null) {
			ExecutorService executor = ThreadPool.getExecutor();
			int counter = sectionIds.size();
			final Date entryDate = new Date();
			final Date entryDateFormatted = getDateOnly(new Date());
			final Session session = sessionFactory.openSession();
			final Transaction transaction = session.beginTransaction();
			try {
				for (final Section section : currentPeriod.getSectionses()) {
					if (!sectionsListToConsider.contains(section.getId())) {
						continue;
					}
					Runnable newJob = new ThreadJob(counter--) {
						public void run() {
							try {
								findEnrollCourses(currentPeriod, section, session, entryDate, entryDateFormatted);
							} catch (Exception e) {
								LOGGER.error(e);
							}
						}
					};
					executor.execute(newJob);
				}
				executor.shutdown();
				executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MINUTES);
			} catch (InterruptedException e) {
				LOGGER.error(e);
			} finally {
				session.clear();
				transaction.commit();
				session.close();
			}
		}
	}

	private void updateKeyValueDetails(Date currentDateOfJobPickup, KeyValueDetails kvd) {
		if (kvd != null) {
			kvd.setTimeValue(currentDateOfJobPickup.getTime());
			keyValueDetailsService.update(kvd);
		} else {
			kvd = new KeyValueDetails();
			// This code must match the lookup string in enrollIntoPBSMandatoryCourses. Otherwise
			// every run is treated as the first run and rescans all params.
			kvd.setCode("Student Course(Mandatory) Enrollment");
			kvd.setTimeValue(currentDateOfJobPickup.getTime());
			keyValueDetailsService.create(kvd);
		}
	}

	/**
	 * Every changed student and param must have a section, since its id is read without a null
	 * check.
	 */
	private void setUpCurrentPeriodSectionList(Set<ProgramBatchPeriodConfiguration> currentPeriods,
			List<ProgramBatchCourseParam> newlyCreatedParams, List<ProgramBatchStudent> programBatchStudentList,
			Set<Long> sectionsListToConsider) {
		programBatchStudentList.parallelStream().forEach(pbs -> {
			sectionsListToConsider.add(pbs.getSection().getId());
			currentPeriods.add(pbs.getProgramBatchPeriodConfiguration());
		});
		if (newlyCreatedParams != null) {
			newlyCreatedParams.parallelStream().forEach(param -> {
				sectionsListToConsider.add(param.getSection().getId());
				currentPeriods.add(param.getProgramBatchPeriodConfiguration());
			});
		}
	}

	/**
	 * Enrolls each student of the section, after finance holds are removed, into each mandatory
	 * course variant they lack. Each pair is tried on its own, so one failed enroll does not stop
	 * the rest.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void findEnrollCourses(ProgramBatchPeriodConfiguration period, Section section, Session session,
			Date entryDate, Date entryDateFormatted) {
		Map<Long, Admission> studentMap = new HashMap<>();
		Map<Long, CourseVariant> courseMap = new HashMap<>();
		Map<String, String> enrollmentMap = new HashMap<>();
		getSectionStudentMap(section, studentMap);
		getmandatoryCourseParam(section, courseMap);
		alreadyEnrolledStudents(section, enrollmentMap);
		
		for (Long studentId : studentMap.keySet()) {
			for (Long courseId : courseMap.keySet()) {
				try {
					// The key is admissionId-courseVariantId, for example 12-40. It must be built
					// the same way as in alreadyEnrolledStudents.
					if (enrollmentMap.get(studentId + "-" + courseId) == null) {
						enroll(studentMap.get(studentId), courseMap.get(courseId), section, period,
								entryDate, session, entryDateFormatted);
					}
				} catch (Exception e) {
					LOGGER.error(e);
				}
			}
		}

	}

	private void alreadyEnrolledStudents(Section section, Map<String, String> enrollmentMap) {
		List<StudentCourseEnrollment> enrollments = programBatchCourseParamameterService.findAllBySection(section.getId());
		for (StudentCourseEnrollment enrollment : enrollments) {
			enrollmentMap.put(enrollment.getAdmission().getId() + "-" + enrollment.getCourseVariant().getId(), "");
		}
	}

	private void getmandatoryCourseParam(Section section, Map<Long, CourseVariant> courseMap) {
		List<ProgramBatchCourseParam> params = programBatchCourseParamameterService.findCoursesForEnrollment(section.getId(),
				null, true, true);
		for (ProgramBatchCourseParam param : params) {
			courseMap.put(param.getCourseVariant().getId(), param.getCourseVariant());
		}
	}

	private List<ProgramBatchStudent> getSectionStudentMap(Section section,
			Map<Long, Admission> studentMap) {
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findRecordsForEnrollment(section.getId());
		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			studentMap.put(programBatchStudent.getAdmission().getId(), programBatchStudent.getAdmission());
		}
		// Students under a finance hold are dropped from the map, so they are never enrolled. The
		// returned list still contains them.
		List<Long> financeHoldAdmissionIds = studentFinanceHoldService
				.checkStudentCourseEnrollmentByFinanceHold(studentMap.keySet());
		studentMap.keySet().removeAll(financeHoldAdmissionIds);
		return programBatchStudents;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getEnrollmentAfterDate(Date jobDate) {
		return studentCourseEnrollmentDAO.getEnrollmentAfterDate(jobDate);
	}

	/**
	 * A null whetherRetainData is treated like true. Records are then only updated, and attendance
	 * and homework data are kept.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deEnrollFromCurrentSection(List<Long> admissionIds, Long sectionId,
			Boolean whetherRetainData) {
		List<StudentCourseEnrollment> currentEnrollments = studentCourseEnrollmentDAO.getCurrentStudentEnrollments(admissionIds,
				sectionId, true);
		List<ProgramBatchCourseDetail> pbcdRecords = programBatchCourseDetailsDAO.getCurrentSectionVariantDetails(admissionIds,
				sectionId, true);
		if (whetherRetainData != null && !whetherRetainData) {
			updateEnrollRecords(currentEnrollments, pbcdRecords, false, false);
			Map<Long, Set<Long>> map = new HashMap<>();
			for (StudentCourseEnrollment enrollment : currentEnrollments) {
				if (!map.containsKey(enrollment.getAdmission().getId())) {
					Set<Long> courseVariantIds = new HashSet<>();
					courseVariantIds.add(enrollment.getCourseVariant().getId());
					map.put(enrollment.getAdmission().getId(), courseVariantIds);
				} else {
					map.get(enrollment.getAdmission().getId()).add(enrollment.getCourseVariant().getId());
				}
			}
			List<Long> studentAttendances = studentProgramAttendanceDetailDAO.getStudentSectionAttendance(admissionIds,
					sectionId);
			if (studentAttendances != null && !studentAttendances.isEmpty()) {
				// Parent attendance ids are looked up through the detail ids. This must happen
				// before those details are deleted.
				List<Long> sectionAttendance = studentProgramAttendanceDetailDAO
						.getAttendanceByDetailId(studentAttendances);
				studentProgramAttendanceDetailDAO.deleteAll(studentAttendances);
				Set<Long> attendanceIds = new HashSet<>();
				if (sectionAttendance != null && !sectionAttendance.isEmpty()) {
					attendanceIds.addAll(sectionAttendance);
					studentProgramAttendanceService.deleteSelectedAttendance(attendanceIds);
				}
			}
			Set<Long> adIds = null;
			// Each admission is de-enrolled only from the course variants it held in this section.
			// The same attendanceIds set passed to deEnrollStudentOfCourseAttendance is then given
			// to deleteSelectedAttendance, so anything the first call adds is deleted.
			for (Map.Entry<Long, Set<Long>> maps : map.entrySet()) {
				if (maps.getKey() != null && !maps.getValue().isEmpty()) {
					Set<Long> attendanceIds = new HashSet<>();
					adIds = new HashSet<>();
					adIds.add(maps.getKey());
					studentCourseAttendanceService.deEnrollStudentOfCourseAttendance(adIds, maps.getValue(), attendanceIds);
					courseHomeWorkAssignmentService.deEnrollemntOfStudentInHomeWorkAssignment(adIds, maps.getValue());
					studentCourseAttendanceService.deleteSelectedAttendance(attendanceIds);
				}
			}
		} else {
			updateEnrollRecords(currentEnrollments, pbcdRecords, true, false);
		}
	}

}
