package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarkWrapper;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarks;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.entity.ApplicationStageConditionalMark;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;
import in.oblaro.academia.server.service.ApplicationProgramStageMarkService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationStageConditionalMarkService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.SelectionProcessStageEvaluationParamService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;
import in.oblaro.academia.server.service.SelectionStagePreviousWeightageService;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This is a Spring Batch writer. It maps web-service mark rows to entities and recomputes the
 * owning stage's marks. It then saves both through updateAll.
 */
public class WSApplicationProgramStageMarkWrapperWriter implements ItemWriter<WSApplicationProgramStageMarkWrapper>{

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicationProgramStageMarkService applicationProgramStageMarkService;

	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;

	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;

	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;

	@Autowired
	private SelectionProcessStageEvaluationParamService selectionProcessStageEvaluationParamService;

	@Autowired
	private SelectionStagePreviousWeightageService selectionStagePreviousWeightageService;

	@Autowired
	private ApplicationStageConditionalMarkService applicationStageConditionalMarkService;

	private static final Logger LOGGER = LogManager.getLogger();

	@Override
	public void write(List<? extends WSApplicationProgramStageMarkWrapper> applicationProgramStageMarkWrappersList) throws Exception {
		LOGGER.debug("Welcomes to Writting the recrods.");
		
		for (WSApplicationProgramStageMarkWrapper wsApplicationProgramStageMarkWrapper : applicationProgramStageMarkWrappersList) {
			// Wrappers with no marks are skipped. This also guarantees the get(0) in
			// populateApplicationProgramStage has an element.
			if(wsApplicationProgramStageMarkWrapper.getApplicationProgramStageMarks().size() > 0){
				List<WSApplicationProgramStageMarks> wsApplicationProgramStageMarks = wsApplicationProgramStageMarkWrapper.getApplicationProgramStageMarks();
				List<ApplicationProgramStageMark> applicationProgramStageMarks = new ArrayList<>(wsApplicationProgramStageMarks.size());
				List<ApplicationProgramStageMark> gradeResultsToBeConverted = new ArrayList<>();
				for (WSApplicationProgramStageMarks wsApplicationProgramStageMark : wsApplicationProgramStageMarks) {
					ApplicationProgramStageMark applicationProgramStageMark = mapper.map(wsApplicationProgramStageMark, ApplicationProgramStageMark.class);

					// A mark already stored for this mark's evaluation weightage and stage gives the
					// mark its id and stored version before the update. Without one the mark stays
					// new.
					ApplicationProgramStageMark applicationProgStageMark = applicationProgramStageMarkService.findApplicationProgramStageMark(applicationProgramStageMark.getSelectionStageEvalParamWeightage().getId(), applicationProgramStageMark.getApplicationProgramStage().getId());
					if(applicationProgStageMark != null){
						applicationProgramStageMark.setId(applicationProgStageMark.getId());
						long version = applicationProgStageMark.getVersion();
						applicationProgramStageMark.setVersion(version);
					}
					applicationProgramStageMarks.add(applicationProgramStageMark);

					//hack:: Assuming that, user won't add marks and grades simattaneously. 
					//Means either marks obtained should be present or obtained grade should be present.
					//If in future if we expect to enter both at a time or either can be entered then this will be changed.
					if(applicationProgramStageMark.getMarksObtained() == null && applicationProgramStageMark.getObtainedGrade() != null) {
						//TODO will implement the logic of converting the grade into marks and update marks. 
						gradeResultsToBeConverted.add(applicationProgramStageMark);
					}
				}

				/*
				Now we need to calculate total marks.
				Following points needs to be considered
				-get current stage marks
				-get previous stage marks if set to true at program selection process stage evaluation param		
				 */
				ApplicationProgramStage applicationProgramStage = populateApplicationProgramStage(applicationProgramStageMarks);
				// Stage totals are computed from the in-memory marks before anything is persisted,
				// and both are handed over together.
				applicationProgramStageMarkService.updateAll(applicationProgramStageMarks, applicationProgramStage);
			}
		}
	}

	private ApplicationProgramStage populateApplicationProgramStage(List<ApplicationProgramStageMark> applicationProgramStageMarks) {
		// The stage is taken from the first mark only, so all marks in one wrapper are treated as
		// belonging to one application program stage.
		ApplicationProgramStage applicationProgramStage = applicationProgramStageService.findById(applicationProgramStageMarks.get(0).getApplicationProgramStage().getId());

		// This must run before calculateTotalMarks, because it sets stageMarkWithWeightage, which
		// the next step copies or parses from the stage.
		Float currentStageMarks = calculateCurrentStageMarks(applicationProgramStageMarks, applicationProgramStage);
		Float totalMarks = calculateTotalMarks(applicationProgramStage, currentStageMarks);

		applicationProgramStage.setTotalMarks(totalMarks);
		applicationProgramStage.setStageMarks(currentStageMarks);

		return applicationProgramStage;
	}

	/**
	 * Each mark becomes a percentage of its maxMarks and is then scaled by its weightage. For
	 * example, 15 of 30 with weightage 40 gives 50% and then 20. The raw 15 * 40 / 100 = 6 is
	 * summed separately into stageMarkWithWeightage.
	 */
	private Float calculateCurrentStageMarks(List<ApplicationProgramStageMark> applicationProgramStageMarks, ApplicationProgramStage applicationProgramStage) {
		Float totalMarks = 0F;

		Float stageMarkWithWeightage = 0F;
		String stageMarkWithWeightageStr = "0";

		for (ApplicationProgramStageMark applicationProgramStageMark : applicationProgramStageMarks) {
			SelectionStageEvalParamWeightage selectionStageParamWeightage = selectionStageEvalParamWeightageService.findById(applicationProgramStageMark.getSelectionStageEvalParamWeightage().getId());
			Float stageMark = getPercentge(applicationProgramStageMark.getMarksObtained(), selectionStageParamWeightage.getMaxMarks());
			Float percentMarksToBeConsidered = getPercentgeValue(stageMark, selectionStageParamWeightage.getWeightage());
			totalMarks = totalMarks + percentMarksToBeConsidered;

			//Now we need to set the marks which is to be used totalMarks for percentile conversion
			stageMarkWithWeightage = stageMarkWithWeightage + getPercentgeValue(applicationProgramStageMark.getMarksObtained(), selectionStageParamWeightage.getWeightage());
		}
		// The string stays "0" unless the sum is positive. This keeps it a parseable number for
		// the Float.parseFloat calls made when this or a later stage is totalled.
		if(stageMarkWithWeightage > 0) {
			stageMarkWithWeightageStr = String.valueOf(stageMarkWithWeightage);
		}
		applicationProgramStage.setStageMarkWithWeightage(stageMarkWithWeightageStr);

		return totalMarks;
	}

	private Float calculateTotalMarks(ApplicationProgramStage applicationProgramStage, Float currentStageMarks) {
		ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findById(applicationProgramStage.getProgramSelectionProcessStage().getId());
		SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = selectionProcessStageEvaluationParamService.findBySelectionProcessStage(programSelectionProcessStage.getSelectionProcessStage().getId());

		Float currentStageMarksToBeConsider = 0F;
		if(selectionProcessStageEvaluationParam.getIncludePrevsStagePerformance()) {
			currentStageMarksToBeConsider = calculateStageMarks(applicationProgramStage.getApplicationProgram().getId(), programSelectionProcessStage.getProgramSelectionProcess().getId(), selectionProcessStageEvaluationParam, currentStageMarks, applicationProgramStage);
		}else {
			// Without previous stage performance, the weighted current stage total is used
			// unchanged.
			currentStageMarksToBeConsider = currentStageMarks;

			/*
			 *if we don't have previous stage performance we expects that current stage total marks will
			 *be considered in percentile. So here we set the same to the current stage.
			 */
			applicationProgramStage.setEffectiveStageMarkWithWeightage(applicationProgramStage.getStageMarkWithWeightage());
		}
		List<ApplicationStageConditionalMark> applicationStageConditionalMarks = applicationStageConditionalMarkService.findAllByApplicationProgramStageId(applicationProgramStage.getId());
		if(applicationStageConditionalMarks != null) {
			for (ApplicationStageConditionalMark applicationStageConditionalMark : applicationStageConditionalMarks) {
				currentStageMarksToBeConsider = currentStageMarksToBeConsider + applicationStageConditionalMark.getMarksObtained();
			}
			
			// The cap to 100 applies only when the conditional mark list is non-null. Conditional
			// marks are added after weighting, so 95 + 10 becomes 100.
			if(currentStageMarksToBeConsider > 100) {
				currentStageMarksToBeConsider = 100F;
			}
		}
		return currentStageMarksToBeConsider;
	}

	/**
	 * A null obtained value counts as 0. A null maximum returns null, which getPercentgeValue then
	 * treats as 0. A zero maximum gives Infinity or NaN under float division, not an exception.
	 */
	private Float getPercentge(Float obtained, Float outOf) {
		if(obtained == null) {
			obtained = 0F;
		}
		if(outOf == null) {
			return null;
		}
		return (obtained / outOf) * 100F;
	}

	/**
	 * Null value or null percentage counts as 0. For example, value 50 with percentage 20 gives
	 * 10.
	 */
	private Float getPercentgeValue(Float value, Float percentage) {
		if(value == null) {
			value = 0F;
		}

		if(percentage == null) {
			percentage = 0F;
		}
		return (value * percentage) / 100F;
	}

	/**
	 *At a time we will calculate the marks with respect to the weightage. The maximum marks obtained for a particular stage
	 *always will be 100%. So we need to find the marks by taking the total obtained marks. 
	 * 
	 * First we need to proper understand the percentage to be taken for percentile conversion.
			 Suppose this is the structure for the program:
			 IIC	-> Weightage 10%
			 PER	-> Weightage 10%
			 DET	-> Weightage 20%

				 PER, DET and Entry test can be entered parallel. Now on the basis of this we need to calcuate the overall score for the application and for one application,
				 sum of weightage should be 100%. 

				 Say, the application scored 10 in IIC, 10 in PER and 5 in DET.
				 Now, in percentile conversion IIC will have marks and the value which needs to be considered will be 
				 weightage of PER and weightage of DET will be 0.


				 Now in PER stage what we need to consider is the final percentile score for IIC becuase, it is done befroe start of PER.
				 So, now we need to calculate the weightage of all previous stages. It is 10, so we need to consider only 90 = (100-previous stage total weightage).
				 Now to calculate the percentage value of PER stage we will take PER max marks. Say it is 30. Then we do (10/30) * 90= 30 percent.



	 * 
	 * */
	private Float calculateStageMarks(Long applicationProgramId, Long programSelectionProcessId, SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam, Float currentStageTotalMarks, ApplicationProgramStage applicationProgramStage) {
		Float previousStageMarksPercentages = 0F;
		Float previousStageMarks = 0F;
		Float effectiveStageMarkWithWeightage = 0F;
		List<SelectionStagePreviousWeightage> selectionStagePreviousWeightages = selectionStagePreviousWeightageService.findBySelectionProcessStageEvalParamId(selectionProcessStageEvaluationParam.getId());
		for (SelectionStagePreviousWeightage selectionStagePreviousWeightage : selectionStagePreviousWeightages) {
			// Every configured previous stage is expected to have a program stage and an
			// application row for this application. A missing one fails here.
			ProgramSelectionProcessStage previousProgramSelectionProcessStage = programSelectionProcessStageService.findByProgramSelectionProcessAndSelectionStage(programSelectionProcessId, selectionStagePreviousWeightage.getPreviousSelectionStage().getId());
			ApplicationProgramStage previousApplicationProgramStage = applicationProgramStageService.findByProgramSelectionProcessStageAndApplicationProgramId(previousProgramSelectionProcessStage.getId(), applicationProgramId);

			previousStageMarks = previousStageMarks + getPercentgeValue(previousApplicationProgramStage.getStageMarks(), selectionStagePreviousWeightage.getWeightage());
			previousStageMarksPercentages = previousStageMarksPercentages + selectionStagePreviousWeightage.getWeightage();

			// The grade path stores a grade name in this field, so for such a stage its numeric
			// stage marks are used instead.
			Float stageMarkWithWeightagePre;
			try {
				stageMarkWithWeightagePre = Float.parseFloat(previousApplicationProgramStage.getStageMarkWithWeightage());
			} catch (NumberFormatException e) {
				stageMarkWithWeightagePre = previousApplicationProgramStage.getStageMarks();
			}
			
			effectiveStageMarkWithWeightage = effectiveStageMarkWithWeightage + getPercentgeValue(stageMarkWithWeightagePre, selectionStagePreviousWeightage.getWeightage());
		}

		// Previous stages take their combined weightage, and the current stage fills the rest. For
		// example, with IIC weightage 10 and IIC stageMarks 80, the previous share is 8. A current
		// total of 30 becomes 30 * (100 - 10) / 100 = 27, so the result is 35.
		Float currentStageMarksToBeConsider = previousStageMarks + getPercentgeValue(currentStageTotalMarks, (100-previousStageMarksPercentages));

		Float stageMarkWithWeightage = Float.parseFloat(applicationProgramStage.getStageMarkWithWeightage());
		/*
		 *This is the total stage marks which will be considered for last percentile conversion.
		 *Since, for this stage this will be considered into the percentile. We will take all 
		 *the previous stage marks with previous calculated weightage.
		 *Also,the marks of current stage with weightage which is calculated while calculating
		 *the current stage marks.
		 */
		String effectiveStageMarkWithWeightageNew = String.valueOf(effectiveStageMarkWithWeightage + getPercentgeValue(stageMarkWithWeightage, (100-previousStageMarksPercentages)));
		// This uses the same weightage split as the returned marks, but applied to raw weighted
		// marks. The result is stored for the final percentile conversion.
		applicationProgramStage.setEffectiveStageMarkWithWeightage(effectiveStageMarkWithWeightageNew);
		
		return currentStageMarksToBeConsider;
	}
}
