package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentPromoteRetainQueueDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService {

	@Autowired
	@Qualifier("programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	
	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
	
	@Autowired
	private PromotionDAO promotionDAO;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserDAO userDAO;
	
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private PromotionService promotionService;
	
	@Value("${erp.event.driven.promotion.approveorreject.enable}")
	private String approveOrRejectEnable;

	private static final Logger PROMOTION_LOGS = LogManager.getLogger("PromotionLogger");
	private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

	private Date getDateOnly(Date dateTime) {
		return DateUtil.parseDate(DateUtil.formatDate(dateTime));
	}
	/**
	 * Retains the current-period students of the given section into the succeeding period
	 * and updates the promotion details accordingly.
	 */
	private String retainAllStudentsForManualPromtion(Section currentSection, PeriodTransitionModel model, Boolean programTransfer, List<Long> admissionIdList, List<Long> toAdmissionLst) {
		
		StudentPromoteRetainQueueDetails details = null;
		
		User lastUpdateUser = null;
		
		List<ProgramBatchStudent> currentRecords = programBatchStudentService.findProgBatchStd(currentSection.getId(), admissionIdList);
		
		Map<Long, String> extReferenceNoMap = admissionService.getExtReferenceNoMap(toAdmissionLst);
		
		// Boolean.valueOf enables the approve/reject path only for the text "true" in any case;
		// any other property value leaves it off.
		if(Boolean.valueOf(approveOrRejectEnable) && !currentRecords.isEmpty()) {
			
			// The queue entry is looked up from the first record's batch, period and admission
			// only. Its last-updated user is then stamped on every record, promotion and
			// enrollment changed below.
			details = promotionService.findStudentPromoteRetainQueueDetails(null, currentRecords.get(0).getBatch().getId(), 
					currentRecords.get(0).getProgramBatchPeriodConfiguration().getId(), 
					currentRecords.get(0).getAdmission().getId());
			
			// A bare User holding only the id is enough to reference the updater, so no user load
			// is needed.
			lastUpdateUser = new User();
			
			lastUpdateUser.setId(details.getLastUpdatedBy().getId());
			
		}
		
		Date today = new Date();
		
		ProgramBatchStudent currentRecord = null;
		ProgramBatchStudent newRecord = null;
		Set<Long> unenrollAdmissionId=new HashSet<>();
		ProgramBatchPeriodConfiguration succeedingPeriod = model.getSucceedingPeriod();
		for (ProgramBatchStudent programBatchStudent : currentRecords) {
			currentRecord = programBatchStudent;
			if(admissionIdList!=null && !admissionIdList.contains(currentRecord.getAdmission().getId())) {
				continue;
			}
			// Only records that are both current period and current section are moved. When
			// admissionIdList is null, no record gets past this check.
			if(admissionIdList!=null && currentRecord.getIsCurrentPeriod()==true && currentRecord.getIsCurrentSection()==true) {
			unenrollAdmissionId.add(currentRecord.getAdmission().getId());
			newRecord = new ProgramBatchStudent();
			
			// With a retain seat configuration, the student gets a new admission for the
			// succeeding period. The old admission is deactivated with reason PROGRAM_PROMOTION.
			// Without one, the same admission is carried into the new record.
			if(currentRecord.getProgramBatchSeatConfiguration().getRetainSeatConfig() != null) {
				
				// The reference map is keyed by student id, so an admission without a student
				// looks up a null key.
				String extReferanceMap = extReferenceNoMap.get(currentRecord.getAdmission().getStudent() != null ? currentRecord.getAdmission().getStudent().getId() : null);
				
				Admission admission = admissionService.promoteAdmission(currentRecord.getAdmission().getStudent().getId(), currentRecord.getProgramBatchSeatConfiguration().getRetainSeatConfig().getId(),succeedingPeriod.getId(), extReferanceMap);
				
				// The new admission keeps the original admission date rather than the date of
				// promotion.
				admission.setAdmissionDate(currentRecord.getAdmission().getAdmissionDate());
				
				newRecord.setAdmission(admission);
				currentRecord.getAdmission().setActiveStatus(false);
				currentRecord.getAdmission().setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_PROMOTION);
			}else {
				newRecord.setAdmission(currentRecord.getAdmission());
			}
			
			if(lastUpdateUser != null) {
				newRecord.setLastUpdatedBy(lastUpdateUser);
			}
			
			// The new record starts without a section.
			newRecord.setSection(null);
			newRecord.setProgramBatchPeriodConfiguration(succeedingPeriod);
			// Batch and seat configuration are switched to their retain counterparts only on a
			// program transfer. Otherwise they are not set on the new record.
			if (programTransfer) {
				newRecord.setBatch(currentRecord.getBatch().getRetainBatch());
				newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration().getRetainSeatConfig());
			}
			newRecord.setEntryDate(today);
			newRecord.setIsCurrentPeriod(true);
			newRecord.setIsCurrentSection(true);
			newRecord.setIsPeriodCompleted(false);
			//add copy bill header to retain period if it is within the same AcademicTerm 
			if(succeedingPeriod != null && currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId()!=null 
					&& currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().equals(newRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId())) {
				newRecord.setBillHeader(currentRecord.getBillHeader()!=null ? currentRecord.getBillHeader() :null);
			}
			// With no succeeding period (pass out), no new record is stored, but the current
			// record is still closed below.
			if(succeedingPeriod != null) {
				programBatchStudentDAO.create(newRecord);
			}
			
			currentRecord.setExitDate(today);
			currentRecord.setIsCurrentPeriod(false);
			currentRecord.setIsCurrentSection(false);
			if(lastUpdateUser != null) {
				currentRecord.setLastUpdatedBy(lastUpdateUser);
			}
			currentRecord.setIsPeriodCompleted(true);
			
			programBatchStudentDAO.update(currentRecord);
			
			// Existing promotions are updated and marked MANUAL. When there are none, a new
			// AUTOMATIC promotion is created. In both cases the status is PASSED_OUT without a
			// succeeding period and RETAINED with one.
			if(currentRecord.getPromotedTo() != null && !(currentRecord.getPromotedTo().isEmpty())) {
				
				for (Promotion promotion : currentRecord.getPromotedTo()) {
					if(succeedingPeriod != null) {
						promotion.setToRecord(newRecord);
					}
					if(succeedingPeriod == null) {
						promotion.setStatus(PromotionStatus.PASSED_OUT);
					}else {
						promotion.setStatus(PromotionStatus.RETAINED);
					}
					promotion.setPromotionType(PromotionType.MANUAL);
					
					if(lastUpdateUser != null) {
						promotion.setLastUpdatedBy(lastUpdateUser);
						promotion.setApprover(lastUpdateUser);
					}else {
						// Without the approve/reject path, the approver is the user in the current
						// security context.
						promotion.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
					}
					
					promotion.setApprovalDate(new Date());
					promotionDAO.update(promotion);
					
				}
			}else {
				Promotion promotion = new Promotion();
				promotion.setFromRecord(currentRecord);
				if(succeedingPeriod != null) {
					promotion.setToRecord(newRecord);
				}
				if(succeedingPeriod == null) {
					promotion.setStatus(PromotionStatus.PASSED_OUT);
				}else {
					promotion.setStatus(PromotionStatus.RETAINED);
				}
				promotion.setPromotionType(PromotionType.AUTOMATIC);
				
				if(lastUpdateUser != null) {
					promotion.setLastUpdatedBy(lastUpdateUser);
					promotion.setApprover(lastUpdateUser);
				}else {
					promotion.setApprover(userDAO.findById(academiaHelper.getUserFromTheSecurityContext().getId()));
				}
				
				promotion.setApprovalDate(new Date());
				promotion.setRemarks("Retained");
				promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
				promotionDAO.create(promotion);
			}
			
			
		 }
		}
		// After all records are moved, the current period's course details and enrollments for the
		// moved admissions are closed in bulk, one query each rather than one per student.
		if(!unenrollAdmissionId.isEmpty()) {
		if(model.getCurrentPeriod().getId()!=null) {
			List<Long> periodIds = new ArrayList<>(1);
			periodIds.add(model.getCurrentPeriod().getId());
			List<ProgramBatchCourseDetail> programBatchCourseDetails=programBatchCourseDetailsDAO.getProgramBatchCourseDetailIdList(null, periodIds, true, unenrollAdmissionId);
			for(ProgramBatchCourseDetail programBatchCourseDetail:programBatchCourseDetails) {
				programBatchCourseDetail.setWhetherDeEnrolled(true);
				programBatchCourseDetail.setWhetherEnrolled(false);
				programBatchCourseDetail.setLastUpdatedBy(lastUpdateUser);
			}
			if(programBatchCourseDetails!=null && !programBatchCourseDetails.isEmpty()) {
				this.programBatchCourseDetailsDAO.updateAll(programBatchCourseDetails);
			}
			List<StudentCourseEnrollment> studentCourseEnrollments=studentCourseEnrollmentDAO.findAllEnrollmentByPeriodStudent(model.getCurrentPeriod().getId(),null, null, unenrollAdmissionId);
			for(StudentCourseEnrollment studentCourseEnrollment:studentCourseEnrollments) {
				studentCourseEnrollment.setExitDate(new Date());
				studentCourseEnrollment.setLastUpdatedBy(lastUpdateUser);
			}
			if(studentCourseEnrollments!=null && !studentCourseEnrollments.isEmpty()) {
				this.studentCourseEnrollmentDAO.updateAll(studentCourseEnrollments);
			}
		 }
		}
		return "SUCCESS";
	}
	
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodConfiguration> findSucceedingPeriod(Long batchId, Integer periodSequenceId) {
		return programBatchPeriodConfigurationDAO.findRegularSucceedingPeriod(batchId, periodSequenceId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodConfiguration> findOptionalPeriod(Long batchId, Long periodId) {
		return programBatchPeriodConfigurationDAO.findOptionalPeriod(batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodModel> findBatchPeriodByProgramId(Long programId) {
		return programBatchPeriodConfigurationDAO.findBatchPeriodByProgramId(programId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodConfiguration> getSpecialiazedPeriod(Long batchId) {
		return programBatchPeriodConfigurationDAO.getSpecialiazedPeriod(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isSpecializationRequired(Long batchId) {
		return programBatchPeriodConfigurationDAO.isSpecializationRequired(batchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getSumOfMinCoures(Long batchId) {
		// Only an exception maps to 0; a null returned by the DAO is passed through unchanged. The
		// same holds for the other sums below.
		Integer sumOfMinCourse = 0;
		try {
			sumOfMinCourse = programBatchPeriodConfigurationDAO.getSumOfMinCoures(batchId);
		} catch (Exception exception) {
			sumOfMinCourse = 0;
		}
		return sumOfMinCourse;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getSumOfMaxCoures(Long batchId) {
		Integer sumOfMaxCourse = 0;
		try {
			sumOfMaxCourse = programBatchPeriodConfigurationDAO.getSumOfMaxCoures(batchId);
		} catch (Exception exception) {
			sumOfMaxCourse = 0;
		}
		return sumOfMaxCourse;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Float getSumOfMinCredits(Long batchId) {
		Float sumOfMinCredits = 0.0f;
		try {
			sumOfMinCredits = programBatchPeriodConfigurationDAO.getSumOfMinCredits(batchId);
		} catch (Exception exception) {
			sumOfMinCredits = 0.0f;
		}
		return sumOfMinCredits;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Float getSumOfMaxCredits(Long batchId) {
		Float sumOfMaxCredits = 0.0f;
		try {
			sumOfMaxCredits = programBatchPeriodConfigurationDAO.getSumOfMaxCredits(batchId);
		} catch (Exception exception) {
			sumOfMaxCredits = 0.0f;
		}
		return sumOfMaxCredits;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer getSumofPeriodSeq(Long batchId) {
		Integer sumofPeriodSeq = 0;
		try {
			sumofPeriodSeq = programBatchPeriodConfigurationDAO.getSumofPeriodSeq(batchId);
		} catch (Exception exception) {
			sumofPeriodSeq = 0;
		}
		return sumofPeriodSeq;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgramBatchPeriodConfiguration> findAllPeriodSmartSearchBybatchId(Long batchId, String qry) {
		return programBatchPeriodConfigurationDAO.findAllPeriodSmartSearchBybatchId(batchId, qry);
	}
	/**
	 * REQUIRES_NEW runs this in its own transaction, suspending any caller transaction. A null
	 * isForPassout matches neither branch, and a null or empty sectionIds does nothing. The result
	 * is "SUCCESS" in every such case.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public String calculationForProgramTransfer(PeriodTransitionModel periodTransitionModel,List<Long> sectionIds, Boolean isForPassout) {
		
		if(isForPassout != null && isForPassout == false) {
			Long periodId= periodTransitionModel.getCurrentPeriod().getId();
			PROMOTION_LOGS.info("Period Pick For Program Promotion "+ periodId);
			if(sectionIds != null && !sectionIds.isEmpty()) {
				PROMOTION_LOGS.info("Section Ids "+ sectionIds);
				performCalculationProgramTransferActions(periodTransitionModel,sectionIds);
			}
		}
		if(isForPassout != null && isForPassout == true){
			Long periodId= periodTransitionModel.getCurrentPeriod().getId();
			PROMOTION_LOGS.info("Period Pick For Passout "+ periodId);
			if(sectionIds != null && !sectionIds.isEmpty()) {
				PROMOTION_LOGS.info("Pass out Section Ids "+ sectionIds);
				performCalculationPassOutActions(periodTransitionModel,sectionIds);
			}
		}
		return "SUCCESS";
	}
	
	public String performCalculationProgramTransferActions(PeriodTransitionModel model ,List<Long> sectionIds) {
		
		Boolean seatConfigurationInPlace = true;
		if(model.getSucceedingPeriod() == null) {
			// With no succeeding period, only the current batch's seat configurations are passed,
			// and the second argument is null.
			seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), null);
		}else {
			seatConfigurationInPlace = validateSeatConfigs(model.getCurrentPeriod().getBatch().getProgBatchSeatConfigs(), model.getSucceedingPeriod().getBatch().getProgBatchSeatConfigs());
		}
	
		PROMOTION_LOGS.info("Seat Configuration In Place "+seatConfigurationInPlace);
		if(!seatConfigurationInPlace) {
			// An empty string, not "SUCCESS", signals that seat validation stopped the run before
			// any section was touched.
			return "";
		}
		PROMOTION_LOGS.info("Section size "+sectionIds.size());
		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> sessionFutureResultList = new ArrayList<Future<String>>();
		// One count per section id. With an empty list the latch starts at zero and await returns
		// at once.
		CountDownLatch latch = new CountDownLatch(sectionIds.size());
		try {
			PROMOTION_LOGS.info("Period "+model.getCurrentPeriod().getId());
			sectionIds.stream().forEach(currentSection ->{
				
				try {
					Future<String> s1 = executor.submit(() -> {
						setPromotionFlag(currentSection,true);
						return "SUCCESS";
					});
					// The stream is sequential, so this plain ArrayList is filled by the calling
					// thread only.
					sessionFutureResultList.add(s1);
				} catch (Exception e1) {
					PROGRAMANDCOURSEMODULELOGGER.error(e1);
				}finally {
					// The count drops in the submitting thread once per section, whether or not
					// submit threw. await therefore waits for every submission, not for the tasks
					// to finish.
					latch.countDown();
				}
			});

			sessionFutureResultList.stream().forEach(future -> {
				try {
					// Each section gets up to two minutes, waited one after another. A timeout or
					// task failure is only logged, and the remaining futures are still awaited.
					future.get(2L, TimeUnit.MINUTES);
				} catch (Exception e1) {
					PROMOTION_LOGS.error(e1.getMessage());
					
				}
			});

			// After shutdown this executor accepts no further tasks; tasks already submitted still
			// run.
			executor.shutdown();
			try {
				latch.await();
			} catch (Exception e) {
			  PROGRAMANDCOURSEMODULELOGGER.error(e);
			}

		} catch (Exception e) {
		  PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
	
		
		return "SUCCESS";
	}

	/**
	 * Unlike the program transfer path, pass out runs without any seat configuration check. Each
	 * section is handled the same way with the same two-minute wait per section.
	 */
	public String performCalculationPassOutActions(PeriodTransitionModel model,List<Long> sectionIds) {

		ExecutorService executor = ThreadPool.getExecutor();
		List<Future<String>> sessionFutureResultList = new ArrayList<Future<String>>();
		CountDownLatch latch = new CountDownLatch(sectionIds.size());
		try {
			sectionIds.stream().forEach(currentSection ->{
				
				try {
					Future<String> s1 = executor.submit(() -> {
						setPromotionFlag(currentSection,true);
						return "SUCCESS";
					});
					sessionFutureResultList.add(s1);
				} catch (Exception e1) {
					PROGRAMANDCOURSEMODULELOGGER.error(e1);
				}finally {
					latch.countDown();
				}
			});

			sessionFutureResultList.stream().forEach(future -> {
				try {
					future.get(2L, TimeUnit.MINUTES);
				} catch (Exception e1) {
					PROMOTION_LOGS.error(e1.getMessage());
					
				}
			});

			executor.shutdown();
			try {
				latch.await();
			} catch (Exception e) {
			  PROGRAMANDCOURSEMODULELOGGER.error(e);
			}

		} catch (Exception e) {
		  PROGRAMANDCOURSEMODULELOGGER.error(e);
		}
		return "SUCCESS";
	}

}
