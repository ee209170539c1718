/*
 * Persists Moodle selection-stage transaction records through its DAO and turns a batch of an
 * applicant's stage marks into stored stage results. MarkEntryForApplicantSelectionStage maps each
 * incoming mark with Dozer, copies the wrapper's remarks onto it and has grade-only entries
 * converted to marks. It then computes the stage's percentage, weighted raw marks and final total
 * before passing marks and stage to updateAll. calculateCurrentStageMarks must run first, because
 * it sets the weighted-marks string that calculateTotalMarks and calculateStageMarks later read
 * back. Percentages are on a 0–100 scale, and a null from either helper ends up counting as zero
 * in the sums.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarkWrapper;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarks;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MoodleSSTransactionDAO;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.entity.ApplicationStageConditionalMark;
import in.oblaro.academia.server.entity.MoodleSSTransaction;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;
import in.oblaro.academia.server.service.ApplicationProgramStageMarkService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationStageConditionalMarkService;
import in.oblaro.academia.server.service.MoodleSSTransactionService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.SelectionProcessStageEvaluationParamService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;
import in.oblaro.academia.server.service.SelectionStagePreviousWeightageService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("moodleSSTransactionService")
public class MoodleSSTransactionServiceImpl extends GenericServiceImpl<MoodleSSTransaction> implements MoodleSSTransactionService {

	@Autowired
	@Qualifier("moodleSSTransactionDAO")
	private MoodleSSTransactionDAO moodleSSTransactionDAO;
	
	@Autowired
	DozerBeanMapper mapper;
	
	@Autowired
	private ApplicationProgramStageMarkService applicationProgramStageMarkService; 
	
	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;
	
	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;

	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;
	
	@Autowired
	private SelectionStagePreviousWeightageService selectionStagePreviousWeightageService;

	@Autowired
	private ApplicationStageConditionalMarkService applicationStageConditionalMarkService;

	@Autowired
	private SelectionProcessStageEvaluationParamService selectionProcessStageEvaluationParamService;

	MoodleSSTransactionServiceImpl() {
		super();
	}

	/**
	 * Returns the transaction DAO as the base DAO for the generic service methods this class
	 * inherits.
	 */
	@Override
	public GenericDAO<MoodleSSTransaction, Long> getBaseDAO() {
		return moodleSSTransactionDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveSelectionStage(MoodleSSTransaction entity) {
		moodleSSTransactionDAO.create(entity);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MoodleSSTransaction findMoodleCourseByAcademiaId(Long programStageId) {
		return moodleSSTransactionDAO.findMoodleCourseByAcademiaId(programStageId);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<MoodleSSTransaction> findByAcademyId(Long academyLocationId) {
		return moodleSSTransactionDAO.findByAcademyId(academyLocationId);
	}
	
	/**
	 * Runs in one read-write transaction, joining one already open, so the grade conversion and
	 * the final updateAll share it.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void MarkEntryForApplicantSelectionStage(WSApplicationProgramStageMarkWrapper applicationStageMarks) {

		// One remark from the wrapper is applied to every mark in the batch.
		String remarks = applicationStageMarks.getRemarks();
		// need to populate total marks for applicant program stage.
		List<WSApplicationProgramStageMarks> wsApplicationProgramStageMarks = applicationStageMarks
				.getApplicationProgramStageMarks();
		List<ApplicationProgramStageMark> applicationProgramStageMarks = new ArrayList<>(
				wsApplicationProgramStageMarks.size());
		
		List<ApplicationProgramStageMark> gradeResultsToBeConverted = new ArrayList<>();
		for (WSApplicationProgramStageMarks wsApplicationProgramStageMark : wsApplicationProgramStageMarks) {
			ApplicationProgramStageMark applicationProgramStageMark = mapper.map(wsApplicationProgramStageMark,
					ApplicationProgramStageMark.class);
			applicationProgramStageMark.setRemarks(remarks);
			applicationProgramStageMarks.add(applicationProgramStageMark);
			
			// Only entries with a grade but no numeric mark are collected; they are the same
			// instances held in applicationProgramStageMarks.
			if(applicationProgramStageMark.getMarksObtained()==null && applicationProgramStageMark.getObtainedGrade()!=null) {
				gradeResultsToBeConverted.add(applicationProgramStageMark);
			}
		}
		
		// Conversion runs before the totals, since calculateCurrentStageMarks reads
		// getMarksObtained from these same instances and counts a null there as zero.
		if(gradeResultsToBeConverted.size()>0) {
			Long selectionProcessStageId = applicationStageMarks.getSelectionProcessStageId();
			applicationProgramStageMarkService.convertApplicationStageGradeToMarks(selectionProcessStageId,
					gradeResultsToBeConverted);
		}
		
		// The stage totals are set on the returned entity, which updateAll then receives together
		// with the marks.
		ApplicationProgramStage applicationProgramStage = populateApplicationProgramStage(applicationProgramStageMarks);
		
		applicationProgramStageMarkService.updateAll(applicationProgramStageMarks, applicationProgramStage);

	}

	/**
	 * The list must not be empty, because get(0) throws otherwise; the first mark's stage is used
	 * for the whole batch.
	 */
	private ApplicationProgramStage populateApplicationProgramStage(List<ApplicationProgramStageMark> applicationProgramStageMarks) {
		
		ApplicationProgramStage applicationProgramStage = applicationProgramStageService
				.findById(applicationProgramStageMarks.get(0).getApplicationProgramStage().getId());
		// calculating stage marks
		
		Float currentStageMarks = calculateCurrentStageMarks(applicationProgramStageMarks, applicationProgramStage);

		// Needs the weighted-marks string that calculateCurrentStageMarks has just set on the
		// stage.
		Float totalMarks = calculateTotalMarks(applicationProgramStage, currentStageMarks);

		applicationProgramStage.setTotalMarks(totalMarks);
		applicationProgramStage.setStageMarks(currentStageMarks);
		return applicationProgramStage;
	}
	
	/**
	 * Final stage total: either blended with earlier stages' marks or the current stage's
	 * percentage alone, plus any conditional marks. Both branches also set the effective weighted
	 * marks on the stage.
	 */
	private Float calculateTotalMarks(ApplicationProgramStage applicationProgramStage, Float currentStageMarks) {

		ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService
				.findById(applicationProgramStage.getProgramSelectionProcessStage().getId());
		
		SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = selectionProcessStageEvaluationParamService
				.findBySelectionProcessStage(programSelectionProcessStage.getSelectionProcessStage().getId());
		Float currentStageMarksToBeConsider = 0f;
		// Without previous-stage blending, the effective weighted marks are just this stage's own
		// weighted marks string.
		if (selectionProcessStageEvaluationParam.getIncludePrevsStagePerformance()) {
			currentStageMarksToBeConsider = calculateStageMarks(applicationProgramStage.getApplicationProgram().getId(),
					programSelectionProcessStage.getProgramSelectionProcess().getId(),
					selectionProcessStageEvaluationParam, currentStageMarks, applicationProgramStage);
		} else {
			currentStageMarksToBeConsider = currentStageMarks;
			applicationProgramStage.setEffectiveStageMarkWithWeightage(applicationProgramStage.getStageMarkWithWeightage());
		}
		
		// checking conditional marks
		List<ApplicationStageConditionalMark> applicationStageConditionalMarks = applicationStageConditionalMarkService
				.findAllByApplicationProgramStageId(applicationProgramStage.getId());

		// The cap of 100 applies only when conditional marks exist; for example 90 plus 15 becomes
		// 100, while 105 with no conditional marks stays 105.
		if (applicationStageConditionalMarks != null && applicationStageConditionalMarks.size() > 0) {
			
			for (ApplicationStageConditionalMark applicationStageConditionalMark : applicationStageConditionalMarks) {
				currentStageMarksToBeConsider = currentStageMarksToBeConsider
						+ applicationStageConditionalMark.getMarksObtained();
			}
			
			if(currentStageMarksToBeConsider>100) {
				currentStageMarksToBeConsider = 100f;
			}
		}
		return currentStageMarksToBeConsider;
	}
	
	
	/**
	 * Blends each configured earlier stage by its weightage, and gives the current stage the
	 * remaining share. Example: earlier stages with weightage 30 and 20 and marks 80 and 50 give
	 * 24 + 10 = 34; with the current stage at 70, the result is 34 + 70 × 50 / 100 = 69.
	 */
	private Float calculateStageMarks(Long applicationProgramId, Long programSelectionProcessId,
			SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam, Float currentStageTotalMarks,
			ApplicationProgramStage applicationProgramStage) {

		Float previousStageMarksPercentages = 0f;
		Float previousStageMarks = 0f;
		Float effectiveStageMarkWithWeightage=0f;

		List<SelectionStagePreviousWeightage> selectionStagePreviousWeightages = selectionStagePreviousWeightageService
				.findBySelectionProcessStageEvalParamId(selectionProcessStageEvaluationParam.getId());

		// Each previous weightage is resolved to that stage within the same selection process,
		// then to this applicant's record for it.
		for (SelectionStagePreviousWeightage selectionStagePreviousWeightage : selectionStagePreviousWeightages) {

			ProgramSelectionProcessStage previousProgramSelectionProcessStage = programSelectionProcessStageService
					.findByProgramSelectionProcessAndSelectionStage(programSelectionProcessId,
							selectionStagePreviousWeightage.getPreviousSelectionStage().getId());

			ApplicationProgramStage previousApplicationProgramStage = applicationProgramStageService
					.findByProgramSelectionProcessStageAndApplicationProgramId(
							previousProgramSelectionProcessStage.getId(), applicationProgramId);

			previousStageMarks = previousStageMarks + getPercentgeValue(previousApplicationProgramStage.getStageMarks(),
					selectionStagePreviousWeightage.getWeightage());

			// The earlier weightages are summed so that the current stage gets 100 minus this
			// total.
			previousStageMarksPercentages = previousStageMarksPercentages + selectionStagePreviousWeightage.getWeightage();
			
			// The grade path stores a grade name in this field, so for such a stage its numeric
			// stage marks are used instead.
			Float stageMarkWithWeightagePre;
			try {
				stageMarkWithWeightagePre = Float.parseFloat(previousApplicationProgramStage.getStageMarkWithWeightage());
			} catch (NumberFormatException e) {
				stageMarkWithWeightagePre = previousApplicationProgramStage.getStageMarks();
			}
			
			// The same weighting is applied to the earlier stages' raw weighted marks, which gives
			// a second, unnormalised total.
			effectiveStageMarkWithWeightage = effectiveStageMarkWithWeightage + getPercentgeValue(stageMarkWithWeightagePre, selectionStagePreviousWeightage.getWeightage());
		}

		// effective stage marks with current stage marks according to weightage:
		Float currentStageMarksToBeConsider = previousStageMarks
				+ getPercentgeValue(currentStageTotalMarks, 100 - previousStageMarksPercentages);

		// Parses the string calculateCurrentStageMarks stored, either "0" or String.valueOf of a
		// positive float.
		Float stageMarkWithWeightage = Float.parseFloat(applicationProgramStage.getStageMarkWithWeightage());
		
		// Stored as a string. Example: an earlier raw total of 12 plus a current 20 at the
		// remaining 50 percent gives 12 + 10, stored as "22.0".
		String effectiveStageMarkWithWeightageNew = String
				.valueOf(effectiveStageMarkWithWeightage + getPercentgeValue(stageMarkWithWeightage,100 - previousStageMarksPercentages));

		applicationProgramStage.setEffectiveStageMarkWithWeightage(effectiveStageMarkWithWeightageNew);
		return currentStageMarksToBeConsider;
	}

	/**
	 * Returns the stage percentage as the weighted sum of each parameter's percentage. Example: 30
	 * out of 50 at weightage 40 gives 60 percent, and 24 is added; the raw sum adds 30 × 40 / 100
	 * = 12.
	 */
	private Float calculateCurrentStageMarks(List<ApplicationProgramStageMark> applicationProgramStageMarks,
			ApplicationProgramStage applicationProgramStage) {

		Float totalMarks = 0f;
		Float stageMarkWithWeightage = 0f;
		
		// Stays "0" when the raw weighted sum is zero or negative, so the stored string is never
		// "0.0".
		String stageMarkWithWeightageStr = "0";
		for (ApplicationProgramStageMark applicationProgramStageMark : applicationProgramStageMarks) {

			SelectionStageEvalParamWeightage selectionStageParamWeightage = selectionStageEvalParamWeightageService
					.findById(applicationProgramStageMark.getSelectionStageEvalParamWeightage().getId());

			// A null maxMarks makes getPercentge return null, which getPercentgeValue then counts
			// as zero for this parameter.
			Float stageMark = getPercentge(applicationProgramStageMark.getMarksObtained(),
					selectionStageParamWeightage.getMaxMarks());

			Float percentMarksToBeConsidered = getPercentgeValue(stageMark, selectionStageParamWeightage.getWeightage());
			totalMarks = totalMarks + percentMarksToBeConsidered;
			
			// Uses raw marks without dividing by maxMarks, so this sum is on the marks' own scale,
			// not a percentage.
			stageMarkWithWeightage = stageMarkWithWeightage + getPercentgeValue(applicationProgramStageMark.getMarksObtained(), selectionStageParamWeightage.getWeightage());  
		}
		
		if(stageMarkWithWeightage>0) {
			stageMarkWithWeightageStr = String.valueOf(stageMarkWithWeightage);
		}
		
		applicationProgramStage.setStageMarkWithWeightage(stageMarkWithWeightageStr);
		
		return totalMarks;
	}

	
	/**
	 * Example: 30 out of 50 gives 60. A null obtained counts as zero; an outOf of zero gives
	 * Infinity or NaN under float division instead of throwing.
	 */
	private Float getPercentge(Float obtained, Float outOf) {
		if (obtained==null) {
			obtained = 0f;
		}
		
		if (outOf==null) {
			return null;
		}
		return (obtained / outOf) * 100;
	}
	
	/**
	 * Takes the given percentage of value; 60 at 40 percent gives 24. Either argument that is null
	 * counts as zero.
	 */
	private Float getPercentgeValue(Float value, Float percentage) {
		if (value==null) {
			value = 0f;
		}
		
		if (percentage==null) {
			percentage = 0f;
		}
		return (value * percentage) / 100;
	}


	
}
