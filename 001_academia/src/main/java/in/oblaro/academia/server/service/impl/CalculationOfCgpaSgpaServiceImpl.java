/*
 * Computes SGPA, CGPA and FGPA values for students and copies the results into MarkSheet rows.
 * Each calculation method loads the student's plan ranks and any existing period or program ranks
 * through DAOs. It then picks an SgpaCgpaRuleService strategy by rule name through
 * SgpaCgpaRuleInjector, lets that strategy fill the rank objects, and creates or updates the
 * matching mark sheet. The SGPA path reads maps handed in by the caller, keyed
 * "admissionId-periodId", and first syncs course enrollments and repetition records from the plan
 * ranks. The CGPA and program-result paths first resolve the student's current batch, which
 * overwrites batch, admission and program fields on the passed EvaluationRuleGrid that later
 * lookups and mark sheets depend on. The remaining public methods are read-only DAO lookups.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.ProgramPeriodRankBasis;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.cgpa.rule.service.SgpaCgpaRuleInjector;
import in.oblaro.academia.server.cgpa.rule.service.SgpaCgpaRuleService;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.ExaminationRepetitionDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferForCGPA;
import in.oblaro.academia.server.service.CalculationOfCgpaSgpaService;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "calculationOfCgpaSgpaService"; each public method declares its
 * own transaction boundary, so the propagation settings below decide which writes commit together.
 */
@Service("calculationOfCgpaSgpaService")
public class CalculationOfCgpaSgpaServiceImpl implements CalculationOfCgpaSgpaService {

	/**
	 * Label fragments placed between values in log messages; ADMISSION_CODE is used in the
	 * enrollment-update error and ADMISSSION_CODE in the mark sheet message.
	 */
	private static final String ADMISSION_CODE = " Admission Code ";
	private static final String PERIOD_ID = " PeriodId ";
	private static final String ADMISSION_ID = " AdmissionId ";
	private static final String ADMISSSION_CODE = " AdmissionCode ";
	/**
	 * Uses the named logger "CGPASGPAJobLogger" rather than one named after this class, so its
	 * output follows that logger's own configuration.
	 */
	private static final Logger LOGGER = LogManager.getLogger("CGPASGPAJobLogger");
	
	/**
	 * Injected through a lazy proxy, so the qualified DAO bean is resolved on first use rather
	 * than when this service is built.
	 */
	@Autowired
	@Lazy
	@Qualifier(value = "evaluationRuleDAO")
	private EvaluationRuleDAO evaluationRuleDAO;
	@Autowired
	private ProgramBatchPeriodConfigurationDAO periodDAO;
	@Autowired
	private EvaluationProgramRankDAO evaluationProgramRankDAO;
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private MarkSheetDAO markSheetDAO;
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private ExaminationRepetitionDAO examinationRepetitionDAO;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private ProgramTransferServiceRequestDAO programTransferServiceRequestDAO;
	/**
	 * Maps a rule name string to the SgpaCgpaRuleService that does the actual grade point
	 * arithmetic for SGPA, CGPA and FGPA.
	 */
	@Autowired
	private SgpaCgpaRuleInjector sgpaCgpaRuleInjector;
	
	CalculationOfCgpaSgpaServiceImpl() {
		super();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllPeriodForRankCalculation(DataListCriteria dataListCriteria, Set<Long> notPeriodIds) {
		return examinationResultDAO.findAllPeriodForRankCalculation(dataListCriteria, notPeriodIds);
	}

	/*
	 * CGPA/SGPA for Student
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EvaluationRuleGrid> findAllStudentForSGPAAndCGPACalculation(Long lastJobRunTimestamp, boolean isSGPA,
			Boolean isProgramResultCalculation) {
		// A null timestamp is passed on as a null date; how the DAO treats a missing date is
		// decided there.
		Date lastUpdateDate = null;
		if(lastJobRunTimestamp != null) {
			lastUpdateDate = DateUtil.millisecondToDate(lastJobRunTimestamp);
		}
		// The flag only picks between the SGPA and the CGPA query; both get the same date and
		// program-result flag.
		if(isSGPA) {
			return evaluationPlanRankDAO.findAllStudentForSGPACalculation(lastUpdateDate, isProgramResultCalculation);
		}
		return evaluationPlanRankDAO.findAllStudentForCGPACalculation(lastUpdateDate, isProgramResultCalculation);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EvaluationPlanRank> findAllPeriodRecordsForSGPACalculation(Long periodId, Long admissionId, Set<Long> studentIds) {
		return evaluationPlanRankDAO.findAllPeriodRecordsForSGPACalculation(null, null, studentIds);
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction and runs this student-period calculation in its
	 * own, so its writes commit or roll back separately from the caller's.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW )
	@Override
	public void calculationOfSGPA(EvaluationRuleGrid evaluationRuleGrid, List<Long> graceAdmissionIds,
			Map<String, List<EvaluationPlanRank>> planRankDetailListMap,
			Map<String, List<EvaluationPeriodRank>> periodRankDetailListMap,
			Map<String, List<StudentCourseEnrollment>> courseEntrollmentDetailMap) {
		// The loaded period supplies the id for the "admissionId-periodId" key into all three
		// prefetched maps, and later the period fields for a new mark sheet.
		ProgramBatchPeriodConfiguration period = periodDAO.findById(evaluationRuleGrid.getPeriodId());
		EvaluationPeriodRank evaluationPeriodRank = new EvaluationPeriodRank();
		
		// Enrollments are synced from the plan ranks before any SGPA work; when the map has no
		// enrollments for this key nothing is updated.
		updateStudentCourseEnrollmentForPromotion(
				courseEntrollmentDetailMap.get(sgpaPeriodRankKey(evaluationRuleGrid, period)),
				planRankDetailListMap.get(sgpaPeriodRankKey(evaluationRuleGrid, period)));
		
		// The strategy is chosen from the grid's own rule name here, not from the current batch as
		// in the CGPA path.
		String rule = evaluationRuleGrid.getSgpaCgpaCalculationRule();
		SgpaCgpaRuleService sgpaCgpaRuleService= sgpaCgpaRuleInjector.getSgpaCgpaRuleService(rule);
		// Stays true unless the loop over several existing period ranks runs, and then selects the
		// single-rank calculation at the end.
		boolean duplicateStatus = true;
		// When the map holds exactly one entry and it is this key, only the first rank of its list
		// is reused; e.g. {"12-7": [r1, r2]} for admission 12 and period 7 calculates r1 alone.
		// Any other single key leaves a fresh EvaluationPeriodRank to be filled.
		if(periodRankDetailListMap != null && !periodRankDetailListMap.isEmpty() && periodRankDetailListMap.size() == 1) {
			if (periodRankDetailListMap.get(sgpaPeriodRankKey(evaluationRuleGrid, period)) != null) {
				evaluationPeriodRank = periodRankDetailListMap.get(sgpaPeriodRankKey(evaluationRuleGrid, period)).get(0);
			}
		} else if(periodRankDetailListMap != null && !periodRankDetailListMap.isEmpty() && periodRankDetailListMap.size() > 1
				&& periodRankDetailListMap.get(sgpaPeriodRankKey(evaluationRuleGrid, period)) != null
				&& !periodRankDetailListMap.get(sgpaPeriodRankKey(evaluationRuleGrid, period)).isEmpty()) {

					// With several map entries and ranks under this key, each rank is filled by
					// the strategy and written to its mark sheet; e.g. two ranks under "12-7" give
					// two calculations and two mark sheet saves.
					periodRankDetailListMap.get(sgpaPeriodRankKey(evaluationRuleGrid, period)).forEach( rank -> {
						sgpaCgpaRuleService.calculationOfSGPA(planRankDetailListMap.get(sgpaPeriodRankKey(evaluationRuleGrid, period)), 
								rank, period, evaluationRuleGrid, graceAdmissionIds);
						addPeriodRankInMarkSheet(evaluationRuleGrid, rank, period);
					});
					duplicateStatus = false;
		}
		
		// Reached with either the reused first rank or a new empty rank, which the strategy fills
		// before the mark sheet copy reads its admission and results.
		if(duplicateStatus) {
			sgpaCgpaRuleService.calculationOfSGPA(planRankDetailListMap.get(sgpaPeriodRankKey(evaluationRuleGrid, period)), 
					evaluationPeriodRank, period, evaluationRuleGrid, graceAdmissionIds);
			addPeriodRankInMarkSheet(evaluationRuleGrid, evaluationPeriodRank, period);
		}
	}

	/**
	 * Key format shared with the caller's maps; admission 12 and period 7 give "12-7", so map keys
	 * must be built the same way.
	 */
	private String sgpaPeriodRankKey(EvaluationRuleGrid evaluationRuleGrid, ProgramBatchPeriodConfiguration period) {
		return evaluationRuleGrid.getAdmissionId() + "-" + period.getId();
	}

	/**
	 * Compares every plan rank with every enrollment; a null enrollment list skips the whole sync.
	 */
	private void updateStudentCourseEnrollmentForPromotion(List<StudentCourseEnrollment> studentCourseEnrollments,
			List<EvaluationPlanRank> evaluationPlanRanks) {
		if (studentCourseEnrollments != null) {
			evaluationPlanRanks.forEach(evaluationPlanRank -> {
				iterateEvaluationPlanRank(studentCourseEnrollments, evaluationPlanRank);
			});
		}
	}

	/**
	 * Plan ranks without a course variant are skipped because matching compares course variant
	 * ids.
	 */
	private void iterateEvaluationPlanRank(List<StudentCourseEnrollment> studentCourseEnrollments,
			EvaluationPlanRank evaluationPlanRank) {
		if (evaluationPlanRank.getCourseVariant() != null) {
			studentCourseEnrollments.forEach(studentCourseEnrollment -> {
				iterateStudentCourseEnrollment(evaluationPlanRank, studentCourseEnrollment);
			});
		}
	}

	/**
	 * For an enrollment matching the plan rank, links a repetition record if none exists, copies
	 * marks and pass or fail flags, and saves the enrollment.
	 */
	private void iterateStudentCourseEnrollment(EvaluationPlanRank evaluationPlanRank, StudentCourseEnrollment studentCourseEnrollment) {
		if (getStudentCourseEnrollmentConditionCheck(evaluationPlanRank, studentCourseEnrollment)) {
			// This new object is only filled and persisted when the enrollment has no repetition
			// yet; otherwise it is discarded.
			ExaminationRepetition examinationRepetition = new ExaminationRepetition();
			if (studentCourseEnrollment.getExaminationRepetition() == null) {
				updateIfExaminationRepetition(evaluationPlanRank, studentCourseEnrollment, examinationRepetition);
			}
			// The value stored is a grade, or marks as text; see getMarksObtained for the order of
			// preference.
			studentCourseEnrollment.setMarksObtained(getMarksObtained(evaluationPlanRank));
			String status = evaluationPlanRank.getStatus();
					
			// The failed flag is derived with the passed flag as input, so the two are computed in
			// this order from the same status.
			boolean whetherPassed = ExaminationUtil.whetherPassedCheck(status);
			boolean whetherFailed = ExaminationUtil.whetherFailedCheck(status, whetherPassed);	
			studentCourseEnrollment.setWhetherFailed(whetherFailed);
			studentCourseEnrollment.setWhetherPassed(whetherPassed);
			// A special grade with a status that is neither pass nor fail sets both flags to null,
			// leaving the outcome undetermined rather than false.
			if (evaluationPlanRank.getGrade() != null && evaluationPlanRank.getStatus() != null
					&& ExaminationUtil.neitherPassNorFailCheck(evaluationPlanRank.getStatus())
					&& ExaminationUtil.specialGradeCheck(evaluationPlanRank.getGrade())) {
				studentCourseEnrollment.setWhetherFailed(null);
				studentCourseEnrollment.setWhetherPassed(null);
			}
			// A failed update is logged with admission id, admission code and period id and not
			// rethrown, so the remaining enrollments are still processed.
			try {
				studentCourseEnrollmentDAO.update(studentCourseEnrollment);
			} catch (Exception e) {
						LOGGER.error("[Error in studentCourseEnrollment Update ]:: {} {} {} {} {} {}/n{}", ADMISSION_ID , studentCourseEnrollment.getAdmission().getId(),
							ADMISSION_CODE, studentCourseEnrollment.getAdmission().getCode(), PERIOD_ID, studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(),
							e.getMessage());
				LOGGER.info("Exception : ", e);
			}
		}
	}

	/**
	 * Prefers grade, then effective marks, then obtained marks; e.g. no grade, effective 72.5 and
	 * obtained 70 gives "72.5", and all three null gives null.
	 */
	private String getMarksObtained(EvaluationPlanRank evaluationPlanRank) {
		if (evaluationPlanRank.getGrade() != null) {
			return evaluationPlanRank.getGrade();
		} else {
			if (evaluationPlanRank.getEffectiveMarks() != null) {
				return evaluationPlanRank.getEffectiveMarks().toString();
			} else if (evaluationPlanRank.getObtainedMarks() != null) {
				return evaluationPlanRank.getObtainedMarks().toString();
			} else {
				return null;
			}
		}
	}

	/**
	 * Builds a PENDING repetition from the plan rank, persists it, and stores the id returned by
	 * create on the object before linking it to the enrollment and copying its completion flag.
	 */
	private void updateIfExaminationRepetition(EvaluationPlanRank evaluationPlanRank,
			StudentCourseEnrollment studentCourseEnrollment, ExaminationRepetition examinationRepetition) {
		examinationRepetition.setAdmission(evaluationPlanRank.getAdmission());
		examinationRepetition.setApprovalStatus(ApprovalStatus.PENDING.toValue());
		examinationRepetition.setCourseCompletionStatus(getCourseCompletionStatus(evaluationPlanRank));
		examinationRepetition.setCourse(evaluationPlanRank.getCourseVariant().getCourse());
		examinationRepetition.setCourseVariant(evaluationPlanRank.getCourseVariant());
		examinationRepetition.setWhetherCompleted(getWhetherCompleted(evaluationPlanRank));
		examinationRepetition.setId(examinationRepetitionDAO.create(examinationRepetition));

		studentCourseEnrollment.setExaminationRepetition(examinationRepetition);
		studentCourseEnrollment.setWhetherCompleted(examinationRepetition.getWhetherCompleted());
	}

	/**
	 * True unless the status equals FAIL ignoring case; a null status or any other value, e.g.
	 * "Absent", counts as completed.
	 */
	private boolean getWhetherCompleted(EvaluationPlanRank evaluationPlanRank) {
		return evaluationPlanRank.getStatus() != null
				&& StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(), ExamResultStatusEnum.FAIL.toValue()) ? false : true;
	}

	/**
	 * Only a status equal to PASS ignoring case gives PASS; every other value, null included,
	 * gives FAIL.
	 */
	private String getCourseCompletionStatus(EvaluationPlanRank evaluationPlanRank) {
		  return evaluationPlanRank.getStatus() != null && StringUtils.equalsIgnoreCase(evaluationPlanRank.getStatus(),
		  ExamResultStatusEnum.PASS.toValue()) ? ExamResultStatusEnum.PASS.toValue() :
		  ExamResultStatusEnum.FAIL.toValue();
	}

	/**
	 * Matches on course variant, section and period ids together; each of these references on both
	 * objects must be non-null, or this throws.
	 */
	private boolean getStudentCourseEnrollmentConditionCheck(EvaluationPlanRank evaluationPlanRank,
			StudentCourseEnrollment studentCourseEnrollment) {
		return studentCourseEnrollment.getCourseVariant().getId().equals(evaluationPlanRank.getCourseVariant().getId())
				&& studentCourseEnrollment.getSection().getId().equals(evaluationPlanRank.getSection().getId())
				&& studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId()
						.equals(evaluationPlanRank.getPeriod().getId());
	}

	/*
	 * CGPA for Student
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW )
	@Override
	public void calculationOfCGPA(EvaluationRuleGrid evaluationRuleGrid,  Set<Long> batchIds) {
		
		// Used as the target when no single existing program rank is found; the strategy fills it
		// before it reaches the mark sheet.
		EvaluationProgramRank evaluationProgramRank = new EvaluationProgramRank();
		// The caller's set is changed in place: the grid batch and current batch are added, and
		// transfer source batches are removed further down.
		batchIds.add(evaluationRuleGrid.getBatchId());

	    // When a current batch is found, the grid's batch, admission and program fields are
	    // replaced with its values, so later lookups and mark sheets use that batch.
	    NameValueModel currentBatchData = programBatchStudentDAO.findCurrentBatchOfStudent(evaluationRuleGrid.getStudentId());
		updateDataOfCurrentBatchDetail(evaluationRuleGrid, batchIds, currentBatchData);
		
		Set<Long> removeBatchIds = new HashSet<>();
	    List<StudentTransferForCGPA> sortedstudentTransferList = new ArrayList<>();
	    // Only transfer requests with the "CLOSURE" value among the collected batches are
	    // considered.
	    List<StudentTransferForCGPA> studentTransferData = programTransferServiceRequestDAO.getStudentTransferDetailForCGPA(evaluationRuleGrid.getStudentId(), batchIds, "CLOSURE");
	    if(studentTransferData != null && !studentTransferData.isEmpty()) {
	    	// Transfers without a date are dropped and the rest are ordered newest first, which
	    	// the exclusion loop below depends on.
	    	sortedstudentTransferList = studentTransferData.stream().filter(model ->  model.getDateOfTransfer() != null)
		    		.sorted(Comparator.comparing(StudentTransferForCGPA::getDateOfTransfer).reversed()).collect(Collectors.toList());
	    }
	    
	    // E.g. newest first T3 (no separate calculation), T2 (separate) and T1 (no separate): T3
	    // is skipped, and the from batches of T2 and T1 are removed from batchIds.
	    boolean oldTransferData = false;
	    for(StudentTransferForCGPA model: sortedstudentTransferList) {
			// newest transfers without separate calculation are skipped until one with separate calculation is found;
			// from then on the source batches of all older transfers are excluded as well
			if(!model.getIsCalculateSeparateCGPAndSGPA() && !oldTransferData) {
				continue;
			}
			removeBatchIds.add(model.getFromBatchId());
			oldTransferData = true;
		}
		batchIds.removeAll(removeBatchIds);
		
		// Plan ranks are loaded only after the batch set is final, so excluded source batches
		// contribute nothing to the CGPA.
		List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.findAllBatchRecordsForCGPACalculation(batchIds, evaluationRuleGrid.getStudentId(), null);
				
		// The current batch's rule value wins over the grid's rule when a current batch exists.
		String rule = getCgpaAndSgpaRule(currentBatchData, evaluationRuleGrid);
		SgpaCgpaRuleService sgpaCgpaRuleService = sgpaCgpaRuleInjector.getSgpaCgpaRuleService(rule);
				
		// Under the current-period rule, ranks are cut off at a period sequence and the distinct
		// sequences left are counted for the strategy.
		boolean isCurrentPeriodCgpaAndSgpaRule = isCurrentPeriodCgpaAndSgpaRule(currentBatchData, evaluationRuleGrid);
		long count = 0;
		int maxPeriodSeq = 0;
		if (Boolean.TRUE.equals(isCurrentPeriodCgpaAndSgpaRule)) {
			LOGGER.debug("isCurrentPeriodCgpaAndSgpaRule :: {}", true);
			// E.g. ranks in sequences 1, 2 and 3 with sequence 2 marked current give maxPeriodSeq
			// 2; with no current period the highest sequence, 3, is used.
			maxPeriodSeq = getMaxPeriodSeqFromCurrentPeriodOfProgram(evaluationPlanRanks, maxPeriodSeq);
						
			if(maxPeriodSeq <= 0) {
				maxPeriodSeq = getMaxPeriodSeqFromAllPeriod(evaluationPlanRanks);
				LOGGER.debug("isCurrentPeriod Not found maxPeriodSeq :: {}", maxPeriodSeq);
			}
			
			//get list till all maximum Period Seq
			List<EvaluationPlanRank> newList = getListTillMaxPeriodSeqData(evaluationPlanRanks, maxPeriodSeq);
			// The list is replaced only when the cut-off leaves something; an empty result keeps
			// the full list.
			if(!newList.isEmpty()) {
				LOGGER.debug("Total size evaluationPlanRanks :: {}", evaluationPlanRanks.size());
				evaluationPlanRanks = newList;
				LOGGER.debug("Till maxPeriodSeq evaluationPlanRanks size :: {}", evaluationPlanRanks.size());
			}
			
			// Counts distinct sequences, not ranks; sequences 1, 1 and 2 give count 2.
			count = getCountOfPeriodSeq(evaluationPlanRanks);
			LOGGER.debug("count :: {}", count);
			LOGGER.debug("maxPeriodSeq :: {}", maxPeriodSeq);
		}
		
		// Only an explicit FALSE removes repeated courses; null keeps every attempt.
		if(Boolean.FALSE.equals(evaluationRuleGrid.getIsIncludeRepeatedCoursesInCGPA())) {
			evaluationPlanRanks = updateNotIncludeRepeatedCoursesInCGPAAndFGPA(evaluationRuleGrid, currentBatchData, evaluationPlanRanks);
		}
		
		//Remove Unwanted Batch data
		List<EvaluationProgramRank> evaluationProgramRanks = evaluationProgramRankDAO.findByBatchStudentId(evaluationRuleGrid.getBatchId(), evaluationRuleGrid.getStudentId(), null);
		List<MarkSheet> marksheets = markSheetDAO.findAllByPeriodIds(null, null, evaluationRuleGrid.getBatchId(), evaluationRuleGrid.getStudentId());
		
		// With a known current batch, program ranks of other batches and their batch mark sheets
		// are deleted, and the list keeps only the current batch; without one nothing is deleted.
		if (currentBatchData != null) {
			evaluationProgramRanks.stream().filter(model -> !model.getBatch().getId().equals(currentBatchData.getId())).forEach(model -> {
				evaluationProgramRankDAO.delete(model);
				MarkSheet otherBatchMarkSheet = markSheetDAO.findByBatchAdmissionId(model.getBatch().getId(), model.getAdmission().getId());
				if (otherBatchMarkSheet != null) {
					markSheetDAO.delete(otherBatchMarkSheet);
				}
			});
			evaluationProgramRanks = evaluationProgramRanks.stream().filter(model -> model.getBatch().getId().equals(currentBatchData.getId())).collect(Collectors.toList());
		}

		boolean duplicateStatus = true;
		// Exactly one existing rank is reused; none leaves the new empty rank to be filled and
		// saved.
		if (evaluationProgramRanks != null && !evaluationProgramRanks.isEmpty() && evaluationProgramRanks.size() == 1) {
			evaluationProgramRank = evaluationProgramRanks.get(0);
		} 
		
		// Sorting before grouping makes the map's insertion order follow period sequence.
		evaluationPlanRanksSorting(evaluationPlanRanks);
		
		// Groups ranks by period id; LinkedHashMap keeps the sorted period order for the strategy.
		final Map<Long, List<EvaluationPlanRank>> planRankMap = new LinkedHashMap<>();
		evaluationPlanRanks.forEach(rank -> {
			if(planRankMap.containsKey(rank.getPeriod().getId())) {
				planRankMap.get(rank.getPeriod().getId()).add(rank);
			} else {
				List<EvaluationPlanRank> list = new ArrayList<>();
				list.add(rank);
				planRankMap.put(rank.getPeriod().getId(), list);
			}
		});
			
		// With several program ranks, each is calculated from the same map and written to its own
		// mark sheet.
		if (evaluationProgramRanks != null && !evaluationProgramRanks.isEmpty() && evaluationProgramRanks.size() > 1) {
			for(EvaluationProgramRank model : evaluationProgramRanks) {
				sgpaCgpaRuleService.calculationOfCGPA(planRankMap, model, evaluationRuleGrid , count, maxPeriodSeq, isCurrentPeriodCgpaAndSgpaRule);
				addProgramRankInMarkSheet(evaluationRuleGrid, model);
			}
			duplicateStatus = false;
		}
		
		// Reached with the single reused rank or the new one created at the start of the method.
		if(duplicateStatus) {
			sgpaCgpaRuleService.calculationOfCGPA(planRankMap, evaluationProgramRank, evaluationRuleGrid , count, maxPeriodSeq, isCurrentPeriodCgpaAndSgpaRule);
			addProgramRankInMarkSheet(evaluationRuleGrid, evaluationProgramRank);
		}
		
	}


	/**
	 * Distinct sequence values among the ranks; an empty list gives 0.
	 */
	private long getCountOfPeriodSeq(List<EvaluationPlanRank> evaluationPlanRanks) {
		return evaluationPlanRanks.stream().mapToInt(model -> model.getPeriod().getProgramPeriodSeq()).distinct().count();
	}

	/**
	 * Keeps ranks whose period sequence is at most the cut-off; e.g. cut-off 2 keeps sequences 1
	 * and 2.
	 */
	private List<EvaluationPlanRank> getListTillMaxPeriodSeqData(List<EvaluationPlanRank> evaluationPlanRanks, int maxPeriodSeqFinal) {
		return evaluationPlanRanks.stream().filter(model -> maxPeriodSeqFinal >= model.getPeriod().getProgramPeriodSeq()).collect(Collectors.toList());
	}

	/**
	 * Highest period sequence among the ranks, or 0 for an empty list.
	 */
	private int getMaxPeriodSeqFromAllPeriod(List<EvaluationPlanRank> evaluationPlanRanks) {
		return evaluationPlanRanks.stream().mapToInt(model -> model.getPeriod().getProgramPeriodSeq()).max().orElse(0);
	}

	/**
	 * Returns the sequence of the first rank in list order whose period is the program's current
	 * period, else the value passed in, which callers set to 0.
	 */
	private int getMaxPeriodSeqFromCurrentPeriodOfProgram(List<EvaluationPlanRank> evaluationPlanRanks, int maxPeriodSeq) {
		for(EvaluationPlanRank model : evaluationPlanRanks) {
			if(model.getPeriod().getIsCurrentPeriodOfProgram()) {
				maxPeriodSeq = model.getPeriod().getProgramPeriodSeq();
				LOGGER.debug("isCurrentPeriod found maxPeriodSeq :: {}", maxPeriodSeq);
				break;
			}
		}
		return maxPeriodSeq;
	}

	/**
	 * Orders by period sequence when both are present; if either is null, it falls back to
	 * comparing period names.
	 */
	private void evaluationPlanRanksSorting(List<EvaluationPlanRank> evaluationPlanRanks) {
		// Sorting Based on period wise
		evaluationPlanRanks.sort((object1, object2) -> {
			if (object1.getPeriod().getProgramPeriodSeq() != null && object2.getPeriod().getProgramPeriodSeq() != null) {
				return object1.getPeriod().getProgramPeriodSeq().compareTo(object2.getPeriod().getProgramPeriodSeq());
			}
			return object1.getPeriod().getProgramPeriodName().compareTo(object2.getPeriod().getProgramPeriodName());
		});
	}

	// Duplicate Data Removal for BESTOFF Rule Last Attempt Grade
	private List<EvaluationPlanRank> updateNotIncludeRepeatedCoursesInCGPAAndFGPA(EvaluationRuleGrid evaluationRuleGrid, NameValueModel currentBatchData, List<EvaluationPlanRank> evaluationPlanRanks) {
		// Keyed by course id, keeping insertion order. Ranks graded "W" (ignoring case) are
		// dropped; ranks with no grade are kept.
		final Map<Long, EvaluationPlanRank> removeDuplicate = new LinkedHashMap<>();
		evaluationPlanRanks.stream().filter(rank -> (rank.getGrade() != null && !StringUtils.equalsIgnoreCase("W",rank.getGrade()))
				|| rank.getGrade() == null).forEach(rank -> {
			Long key = rank.getCourseVariant().getCourse().getId();
			// Under the best-of rule the highest grade point per course is kept, and a null grade
			// point never replaces an entry; e.g. attempts 6, 8 and null keep 8. Under other rules
			// the last attempt in list order wins, here the null one.
			if (isBestOfRule(currentBatchData, evaluationRuleGrid)) {
				if(removeDuplicate.containsKey(key)) {
					EvaluationPlanRank oldRank = removeDuplicate.get(key);
					if(rank.getGradePoint() != null && (oldRank.getGradePoint() == null || oldRank.getGradePoint() < rank.getGradePoint())) {
						removeDuplicate.put(key, rank);
					}
				} else {
					removeDuplicate.put(key, rank);
				}
			} else {
				removeDuplicate.put(key, rank);
			}
		});
		// If every rank was filtered out, the original list is returned as it was.
		if (!removeDuplicate.isEmpty()) {
			evaluationPlanRanks = new ArrayList<>(removeDuplicate.values());
		}
		return evaluationPlanRanks;
	}

	/**
	 * Field mapping from the current batch row: id to batch id, secondValue to batch name,
	 * secondId to admission id, code to admission code, otherLanguage to program name, longValue
	 * to program id.
	 */
	private void updateDataOfCurrentBatchDetail(EvaluationRuleGrid evaluationRuleGrid, Set<Long> batchIds, NameValueModel currentBatchDetail) {
		if(currentBatchDetail != null) {
			batchIds.add(currentBatchDetail.getId());
			evaluationRuleGrid.setBatchId(currentBatchDetail.getId());
			evaluationRuleGrid.setBatchName(currentBatchDetail.getSecondValue());
			evaluationRuleGrid.setAdmissionId(currentBatchDetail.getSecondId());
			evaluationRuleGrid.setAdmissionCode(currentBatchDetail.getCode());
			evaluationRuleGrid.setProgramName(currentBatchDetail.getOtherLanguage());
			evaluationRuleGrid.setProgramId(currentBatchDetail.getLongValue());
		}
	}
	
	/**
	 * The rule name is taken from the current batch when present, otherwise from the grid.
	 */
	private boolean isBestOfRule(NameValueModel currentBatchDetail, EvaluationRuleGrid evaluationRuleGrid) {
		if(currentBatchDetail != null){
			return StringUtils.equalsIgnoreCase("CGPA_BEST_OF_RULE", currentBatchDetail.getValue());
		}
		return evaluationRuleGrid != null && StringUtils.equalsIgnoreCase("CGPA_BEST_OF_RULE", evaluationRuleGrid.getSgpaCgpaCalculationRule());
	}
	
	/**
	 * Same source order as isBestOfRule, for the current-period rule name.
	 */
	private boolean isCurrentPeriodCgpaAndSgpaRule(NameValueModel currentBatchDetail, EvaluationRuleGrid evaluationRuleGrid) {
		if(currentBatchDetail != null){
			return StringUtils.equalsIgnoreCase("CURRENT_PERIOD_CGPA_AND_SGPA", currentBatchDetail.getValue());
		}
		return evaluationRuleGrid != null && StringUtils.equalsIgnoreCase("CURRENT_PERIOD_CGPA_AND_SGPA", evaluationRuleGrid.getSgpaCgpaCalculationRule());
	}
	
	/**
	 * Checks for either of the two UTM rule names, from the current batch when present and
	 * otherwise from the grid.
	 */
	private boolean whetherUTMSpaCpaRule(NameValueModel currentBatchDetail, EvaluationRuleGrid evaluationRuleGrid) {
		if(currentBatchDetail != null){
			return StringUtils.equalsIgnoreCase("UTM_SPA_CPA_FOR_UNDER_GRADUATE", currentBatchDetail.getValue())
					|| StringUtils.equalsIgnoreCase("UTM_SPA_CPA_FOR_MASTERS", currentBatchDetail.getValue());
		}
		return evaluationRuleGrid != null && StringUtils.equalsIgnoreCase("UTM_SPA_CPA_FOR_UNDER_GRADUATE", evaluationRuleGrid.getSgpaCgpaCalculationRule())
				|| StringUtils.equalsIgnoreCase("UTM_SPA_CPA_FOR_MASTERS", evaluationRuleGrid.getSgpaCgpaCalculationRule());
	}

	/**
	 * The current batch's rule value wins; the grid must be non-null when no current batch exists.
	 */
	private String getCgpaAndSgpaRule(NameValueModel currentBatchDetail, EvaluationRuleGrid evaluationRuleGrid) {
		if(currentBatchDetail != null) {
			return currentBatchDetail.getValue();
		}
		return evaluationRuleGrid.getSgpaCgpaCalculationRule();
	}
	
	/**
	 * Finds the period mark sheet by period and admission. An existing sheet keeps its descriptive
	 * fields, a new one is filled from grid and period, and both then get the SGPA results.
	 */
	private void addPeriodRankInMarkSheet(EvaluationRuleGrid evaluationRuleGrid,
			EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period) {
		MarkSheet markSheet = new MarkSheet();
		MarkSheet existMarkSheet = markSheetDAO.findPeriodRecordFromMarksheet(period.getId(), evaluationPeriodRank.getAdmission().getId());

		if (existMarkSheet != null) {
			markSheet = existMarkSheet;
		} else {
			updateMarksheetData(evaluationRuleGrid, evaluationPeriodRank, period, markSheet);
		}
		markSheet.setEffectiveMarks(evaluationPeriodRank.getObtainedMarks());
		markSheet.setGradePoint(evaluationPeriodRank.getObtainedGradePointSum());
		markSheet.setAbsentDashStatus(evaluationPeriodRank.getAbsentDashStatus());
		markSheet.setSGPA(evaluationPeriodRank.getSgpa());
		markSheet.setStatus(evaluationPeriodRank.getStatus());
		// Built before saving so that the error log identifies the row; it reads admission and
		// period from the mark sheet, which both branches above have set.
		String logMsg = ADMISSION_ID + markSheet.getAdmission().getId() + ADMISSSION_CODE + markSheet.getAdmission().getCode()
				+ PERIOD_ID + markSheet.getPeriod().getId();
		// The id decides between update and create; a failed save is logged and not rethrown.
		try {
			if (markSheet.getId() != null) {
				markSheetDAO.update(markSheet);
			} else {
				markSheetDAO.create(markSheet);
			}
			LOGGER.debug("[SGPA Calculation , PeriodRank Updated in MarkSheet ] :: {}", logMsg);

		} catch (Exception e) {
			Log.error("", e);
			LOGGER.error("[Error in SGPA Calculation , PeriodRank Updation in MarkSheet ] :: {}/n{}", logMsg, e.getMessage());
		}
	}

	/**
	 * Fills a new period mark sheet. A GRADE_BASED rank basis marks it as grade, any other or null
	 * basis as mark. Batch, program and student are id-only references, and the publish date is
	 * now.
	 */
	private void updateMarksheetData(EvaluationRuleGrid evaluationRuleGrid,
			EvaluationPeriodRank evaluationPeriodRank, ProgramBatchPeriodConfiguration period, MarkSheet markSheet) {
		markSheet.setAdmission(evaluationPeriodRank.getAdmission());
		markSheet.setAdmissionCode(evaluationRuleGrid.getAdmissionCode());
		Batch batch = new Batch();
		batch.setId(evaluationRuleGrid.getBatchId());
		markSheet.setBatch(batch);
		markSheet.setBatchName(evaluationRuleGrid.getBatchName());
		if (period.getProgramPeriodRankBasis() != null && StringUtils.equalsIgnoreCase(period.getProgramPeriodRankBasis(),
				ProgramPeriodRankBasis.GRADE_BASED.toValue())) {
			markSheet.setMarksOrGrade(EvalMarksGradesDesc.GRADE.toValue());
		} else {
			markSheet.setMarksOrGrade(EvalMarksGradesDesc.MARK.toValue());
		}
		markSheet.setPeriod(period);
		markSheet.setPeriodName(period.getProgramPeriodName());
		Program program = new Program();
		program.setId(evaluationRuleGrid.getProgramId());
		markSheet.setProgram(program);
		markSheet.setProgramName(evaluationRuleGrid.getProgramName());
		markSheet.setResultPublishDate(new Date());
		markSheet.setStdName(evaluationRuleGrid.getPrintName());
		Student student = new Student();
		student.setId(evaluationRuleGrid.getStudentId());
		markSheet.setStudent(student);
	}
	
	/**
	 * Finds the batch mark sheet by the program rank's batch and admission; an existing sheet
	 * keeps its student, name, grade or mark flag and publish date, while a new one gets them
	 * filled here.
	 */
	private void addProgramRankInMarkSheet(EvaluationRuleGrid basicDetail, EvaluationProgramRank evaluationProgramRank) {
		MarkSheet markSheet = new MarkSheet();
		MarkSheet markSheet1 = markSheetDAO.findByBatchAdmissionId(evaluationProgramRank.getBatch().getId(), evaluationProgramRank.getAdmission().getId());
		
		if(markSheet1 != null) {
			markSheet = markSheet1;
		}else {
		markSheet.setAdmission(evaluationProgramRank.getAdmission());
		markSheet.setBatch(evaluationProgramRank.getBatch());
		markSheet.setAdmissionCode(basicDetail.getAdmissionCode());
		markSheet.setBatchName(basicDetail.getBatchName());
		// Only a grid value of "G", ignoring case, gives a grade sheet; anything else, null
		// included, gives a mark sheet.
		if(basicDetail.getMarksOrGrade() != null && StringUtils.equalsIgnoreCase(basicDetail.getMarksOrGrade(), "G")){
			markSheet.setMarksOrGrade(EvalMarksGradesDesc.GRADE.toValue());
		} else {
			markSheet.setMarksOrGrade(EvalMarksGradesDesc.MARK.toValue());
		}
		markSheet.setResultPublishDate(new Date());
		markSheet.setStdName(basicDetail.getPrintName());
		Student student = new Student();
		student.setId(basicDetail.getStudentId());
		markSheet.setStudent(student);
		}
		// Admission, program and batch are reset from the grid ids even on an existing sheet, so
		// it points at the grid's current batch and admission. Unlike the period version, save
		// errors propagate to the caller.
		Program program = new Program();
		Batch batch = new Batch();
		Admission adm = new Admission();
		adm.setId(basicDetail.getAdmissionId());
		markSheet.setAdmission(adm);
		markSheet.setAdmissionCode(basicDetail.getAdmissionCode());
		program.setId(basicDetail.getProgramId());
		markSheet.setProgram(program);
		markSheet.setProgramName(basicDetail.getProgramName());
		batch.setId(basicDetail.getBatchId());
		markSheet.setBatch(batch);
		markSheet.setBatchName(basicDetail.getBatchName());
		markSheet.setAbsentDashStatus(evaluationProgramRank.getAbsentDashStatus());
		markSheet.setEffectiveMarks(evaluationProgramRank.getObtainedMarks());
		markSheet.setGradePoint(evaluationProgramRank.getObtainedGradePointSum());
		markSheet.setCGPA(evaluationProgramRank.getCgpa());
		markSheet.setStatus(evaluationProgramRank.getStatus());
		if(markSheet.getId() != null) {
			markSheetDAO.update(markSheet);
		}else {
		    markSheetDAO.create(markSheet);
		}
	}
	
	/**
	 * Joins the caller's transaction instead of starting a new one, so a failure here rolls back
	 * with the caller's work.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void calculationOfProgramResultJob(EvaluationRuleGrid evaluationRuleGrid) {
		EvaluationProgramRank evaluationProgramRank = new EvaluationProgramRank();
		Set<Long> batchIds = new HashSet<>();
		batchIds.add(evaluationRuleGrid.getBatchId());
		NameValueModel currentBatchDetail = programBatchStudentDAO.findCurrentBatchOfStudent(evaluationRuleGrid.getStudentId());
		// Same field mapping as updateDataOfCurrentBatchDetail, applied inline.
		if(currentBatchDetail != null) {
			batchIds.add(currentBatchDetail.getId());
			evaluationRuleGrid.setBatchId(currentBatchDetail.getId());
			evaluationRuleGrid.setAdmissionId(currentBatchDetail.getSecondId());
			evaluationRuleGrid.setProgramName(currentBatchDetail.getOtherLanguage());
			evaluationRuleGrid.setProgramId(currentBatchDetail.getLongValue());
			evaluationRuleGrid.setBatchName(currentBatchDetail.getSecondValue());
			evaluationRuleGrid.setAdmissionCode(currentBatchDetail.getCode());
		}
		
		// Loaded by admission id rather than student id, unlike the CGPA path.
		List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.findAllBatchRecordsForCGPACalculation(batchIds, null, evaluationRuleGrid.getAdmissionId());
		
		boolean isCurrentPeriodCgpaAndSgpaRule = isCurrentPeriodCgpaAndSgpaRule(currentBatchDetail, evaluationRuleGrid);
		long count = 0;
		int maxPeriodSeq = 0;
		if (Boolean.TRUE.equals(isCurrentPeriodCgpaAndSgpaRule)) {
			LOGGER.debug("[SchoolJob] isCurrentPeriodCgpaAndSgpaRule :: {}", true);
			maxPeriodSeq = getMaxPeriodSeqFromCurrentPeriodOfProgram(evaluationPlanRanks, maxPeriodSeq);
						
			if(maxPeriodSeq <= 0) {
				maxPeriodSeq = getMaxPeriodSeqFromAllPeriod(evaluationPlanRanks);
				LOGGER.debug("[SchoolJob] isCurrentPeriod Not found maxPeriodSeq :: {}", maxPeriodSeq);
			}
			
			//get list till all maximum Period Seq
			List<EvaluationPlanRank> newList = getListTillMaxPeriodSeqData(evaluationPlanRanks, maxPeriodSeq);
			if(!newList.isEmpty()) {
				LOGGER.debug("[SchoolJob] Total size evaluationPlanRanks :: {}", evaluationPlanRanks.size());
				evaluationPlanRanks = newList;
				LOGGER.debug("[SchoolJob] Till maxPeriodSeq evaluationPlanRanks size :: {}", evaluationPlanRanks.size());
			}
			
			count = getCountOfPeriodSeq(evaluationPlanRanks);
			LOGGER.debug("[SchoolJob] count :: {}", count);
			LOGGER.debug("[SchoolJob] maxPeriodSeq :: {}", maxPeriodSeq);
		}
		
		// One rank per course id, or per evaluation plan id when there is no course variant; later
		// ranks overwrite earlier ones, so the last in DAO order wins.
		final Map<Long, EvaluationPlanRank> removeDuplicate = new LinkedHashMap<>();
		evaluationPlanRanks.forEach( rank -> {
			if(rank.getCourseVariant() != null) {
				removeDuplicate.put(rank.getCourseVariant().getCourse().getId(), rank);
			} else {
				removeDuplicate.put(rank.getEvaluationPlan().getId(), rank);
			}
			});
		
		List<EvaluationProgramRank> evaluationProgramRanks = evaluationProgramRankDAO.findByBatchStudentId(evaluationRuleGrid.getBatchId(), null, evaluationRuleGrid.getAdmissionId());
		boolean duplicateStatus = true;
		if (evaluationProgramRanks != null && !evaluationProgramRanks.isEmpty() && evaluationProgramRanks.size() == 1) {
			evaluationProgramRank = evaluationProgramRanks.get(0);
		}
		
		// With no plan ranks, nothing is calculated and no mark sheet is written.
		if(removeDuplicate != null && !removeDuplicate.isEmpty()) {
			evaluationPlanRanks = new ArrayList<>(removeDuplicate.values());
			final Map<Long, List<EvaluationPlanRank>> planRankMap = new LinkedHashMap<>();
		    evaluationPlanRanksSorting(evaluationPlanRanks);
			evaluationPlanRanks.forEach(rank -> {
				// A rank is kept when its period does not restrict to promotional courses, it has
				// no course variant, or its course's promotion flag is null or true; only an
				// explicit false is excluded in restricted periods.
				if((!rank.getPeriod().getConsiderOnlyPromotionalCourses())
						|| (rank.getCourseVariant() == null)
						|| (rank.getCourseVariant().getCourse().getIncludeinPromotion() == null)
						|| (Boolean.TRUE.equals(rank.getCourseVariant().getCourse().getIncludeinPromotion()))) {
					if(planRankMap.containsKey(rank.getPeriod().getId())) {
						planRankMap.get(rank.getPeriod().getId()).add(rank);
					} else {
						List<EvaluationPlanRank> list = new ArrayList<>();
						list.add(rank);
						planRankMap.put(rank.getPeriod().getId(), list);
					}
				}
			});
			
			// The rule comes from the current batch when one exists, as in calculationOfCGPA.
			String rule = getCgpaAndSgpaRule(currentBatchDetail, evaluationRuleGrid);
			SgpaCgpaRuleService sgpaCgpaRuleService = sgpaCgpaRuleInjector.getSgpaCgpaRuleService(rule);
			
			if (evaluationProgramRanks != null && !evaluationProgramRanks.isEmpty() && evaluationProgramRanks.size() > 1) {
				for(EvaluationProgramRank rank : evaluationProgramRanks) {
					sgpaCgpaRuleService.calculationOfCGPA(planRankMap, rank, evaluationRuleGrid , count, maxPeriodSeq, isCurrentPeriodCgpaAndSgpaRule);
					addProgramRankInMarkSheet(evaluationRuleGrid, rank);
				}
				duplicateStatus = false;
			}
			
			if(duplicateStatus) {
				sgpaCgpaRuleService.calculationOfCGPA(planRankMap, evaluationProgramRank, evaluationRuleGrid , count, maxPeriodSeq, isCurrentPeriodCgpaAndSgpaRule);
				addProgramRankInMarkSheet(evaluationRuleGrid, evaluationProgramRank);
			}
		}
	}

	/*
	 * FGPA for Student
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED )
	@Override
	public void calculationOfFGPA(EvaluationRuleGrid evaluationRuleGrid, Set<Long> batchIds) {
		
		// Adds only the grid batch to the caller's set; unlike the CGPA path, current batch ids
		// are not added and grid fields are not changed.
		batchIds.add(evaluationRuleGrid.getBatchId());
		NameValueModel currentBatchData = programBatchStudentDAO.findCurrentBatchOfStudent(evaluationRuleGrid.getStudentId());
		String rule = evaluationRuleGrid.getSgpaCgpaCalculationRule();
		// The strategy comes from the grid's rule, while the UTM check below also consults the
		// current batch.
		SgpaCgpaRuleService sgpaCgpaRuleService = sgpaCgpaRuleInjector.getSgpaCgpaRuleService(rule);
		// FGPA is not calculated for the UTM SPA/CPA rules
		if (!whetherUTMSpaCpaRule(currentBatchData, evaluationRuleGrid)) {
			List<EvaluationPlanRank> evaluationPlanRanks = evaluationPlanRankDAO.findAllBatchRecordsForFGPACalculation(batchIds, evaluationRuleGrid.getStudentId(), null);
			if(Boolean.FALSE.equals(evaluationRuleGrid.getIsIncludeRepeatedCoursesInCGPA())) {
				// Same repeated-course filter as in CGPA: best grade point under the best-of rule,
				// otherwise the last attempt.
				evaluationPlanRanks = updateNotIncludeRepeatedCoursesInCGPAAndFGPA(evaluationRuleGrid, currentBatchData, evaluationPlanRanks);
			}
			List<EvaluationProgramRank> evaluationProgramRanks = evaluationProgramRankDAO.findByBatchStudentId(evaluationRuleGrid.getBatchId(), evaluationRuleGrid.getStudentId(), null);
			
			boolean duplicateStatus = true;
			evaluationPlanRanksSorting(evaluationPlanRanks);
			// groupingBy builds a HashMap, so period key order is not guaranteed, but each list
			// keeps the sorted order of its ranks.
			Map<Long, List<EvaluationPlanRank>> planRankMap = evaluationPlanRanks.stream()
		            .collect(Collectors.groupingBy(rank -> rank.getPeriod().getId()));
			// When several program ranks exist, the strategy runs once per rank with the same map
			// and grid; otherwise it runs once below.
			if (evaluationProgramRanks != null && !evaluationProgramRanks.isEmpty() && evaluationProgramRanks.size() > 1) {
				evaluationProgramRanks.forEach(model -> {
					sgpaCgpaRuleService.calculationOfFGPA(planRankMap, evaluationRuleGrid);
				});
				duplicateStatus = false;
			} 
			
			if(duplicateStatus) {
				sgpaCgpaRuleService.calculationOfFGPA(planRankMap, evaluationRuleGrid);
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllGraceMarksObtainedStudent(Long periodId) {
		// Returns the ids the DAO reports for grace marks in the given period.
		return examinationResultDAO.findAllGraceMarksObtainedStudent(periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPeriodRank> findByPeriodStudent(Long periodId, Long studentId, Set<Long> studentIds) {
		return evaluationPeriodRankDAO.findByPeriodStudent(null, null, studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findAllEnrollmentByPeriodStudent(Long periodId, Long studentId,
			Set<Long> studentIds, Set<Long> admissionIds) {
		return studentCourseEnrollmentDAO.findAllEnrollmentByPeriodStudent(null, null, studentIds, admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findAllTransferBatchData(Set<Long> consolidatedStudentIds) {
		Set<Long> batchIds = new HashSet<>();
		if (consolidatedStudentIds != null && !consolidatedStudentIds.isEmpty()) {
			List<NameValueModel> batchData = programBatchStudentDAO.findAllTransferData(consolidatedStudentIds);
			batchData.forEach(nameValueModel -> {
				batchIds.add(nameValueModel.getSecondId());
			});
			return batchIds;
		}
		return batchIds;
	}
}
