/*
 * Turns incoming stage mark records into entities, works out the totals for the application
 * program stage they belong to, and passes both to the mark service to save or update. For numeric
 * marks, saveAll and updateAll go through populateApplicationProgramStage, which calls
 * calculateCurrentStageMarks and then calculateTotalMarks; calculateTotalMarks calls
 * calculateStageMarks when the stage blends in earlier stages' results. For grades, updateAll goes
 * through populateApplicationProgramStageForGrade, which averages grade points in
 * calculateEffectiveStageMarks. In both paths the stage record is loaded from the first mark's
 * stage id, so every mark in a request is totalled against that one stage.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarkWrapper;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarks;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.entity.ApplicationStageConditionalMark;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;
import in.oblaro.academia.server.entity.SelectionProcessStageEvaluationParam;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.SelectionStagePreviousWeightage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ApplicationProgramStageMarkService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ApplicationStageConditionalMarkService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GradeTypeService;
import in.oblaro.academia.server.service.ProgramSelectionProcessStageService;
import in.oblaro.academia.server.service.SelectionProcessStageEvaluationParamService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;
import in.oblaro.academia.server.service.SelectionStagePreviousWeightageService;
import in.oblaro.academia.server.util.GradePointComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationProgramStageMark")
public class ApplicationProgramStageMarkResource {
	@Autowired
	private ApplicationProgramStageMarkService applicationProgramStageMarkService;
	@Autowired
	private ApplicationStageConditionalMarkService applicationStageConditionalMarkService;
	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;
	@Autowired
	private SelectionStagePreviousWeightageService selectionStagePreviousWeightageService;
	@Autowired
	private ProgramSelectionProcessStageService programSelectionProcessStageService;
	@Autowired
	private SelectionProcessStageEvaluationParamService selectionProcessStageEvaluationParamService;
	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;
	@Autowired
	private GradeService gradeService;
	@Autowired
	private  GradeTypeService gradeTypeService;


	/**
	 * Copies matching properties between the web objects and the entities, in both directions.
	 */
	@Autowired
	DozerBeanMapper mapper;

	@POST
	@Path("/saveAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ApplicationProgramStageMark> saveAll(List<WSApplicationProgramStageMarks> wsApplicationProgramStageMarks) {

		List<ApplicationProgramStageMark> applicationProgramStageMarks = new ArrayList<>();
		for (WSApplicationProgramStageMarks wsApplicationProgramStageMark : wsApplicationProgramStageMarks) {
			ApplicationProgramStageMark applicationProgramStageMark = new ApplicationProgramStageMark();
			mapper.map(wsApplicationProgramStageMark, applicationProgramStageMark);
			applicationProgramStageMarks.add(applicationProgramStageMark);
		}

		ApplicationProgramStage applicationProgramStage = populateApplicationProgramStage(applicationProgramStageMarks);
		return applicationProgramStageMarkService.saveAll(applicationProgramStageMarks,applicationProgramStage);
	}

	@PUT
	@Path("/updateAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ApplicationProgramStageMark> updateAll(WSApplicationProgramStageMarkWrapper applicationStageMarks) {
		String remarks = applicationStageMarks.getRemarks();
		List<WSApplicationProgramStageMarks> wsApplicationProgramStageMarks = applicationStageMarks.getApplicationProgramStageMarks();

		// Starts as an empty string, so a null or empty list matches neither branch. The service
		// then gets an empty list and a new, unpopulated stage.
		String evaluationType ="";
		Long gradeTypeId = null;
		List<ApplicationProgramStageMark> applicationProgramStageMarks;
		if (wsApplicationProgramStageMarks != null && !wsApplicationProgramStageMarks.isEmpty()) {
			evaluationType=wsApplicationProgramStageMarks.get(0).getEvaluationType().toString();
			gradeTypeId = wsApplicationProgramStageMarks.get(0).getGradeTypeId();
			applicationProgramStageMarks = new ArrayList<>(wsApplicationProgramStageMarks.size());
		} else {
			applicationProgramStageMarks = new ArrayList<>();
		}
		
		List<ApplicationProgramStageMark> gradeResultsToBeConverted = new ArrayList<>();
		ApplicationProgramStage applicationProgramStage = new ApplicationProgramStage();

		// Any evaluation type other than MARK or GRADE also leaves the list empty and the stage
		// blank.
		if(evaluationType.equals("MARK"))
		{
			for (WSApplicationProgramStageMarks wsApplicationProgramStageMark : wsApplicationProgramStageMarks) {
				ApplicationProgramStageMark applicationProgramStageMark = mapper.map(wsApplicationProgramStageMark, ApplicationProgramStageMark.class);
				applicationProgramStageMark.setRemarks(remarks);
				applicationProgramStageMarks.add(applicationProgramStageMark);

				// Entries that carry only a grade are converted by the service before the totals
				// are computed, because calculateCurrentStageMarks reads getMarksObtained and
				// would count a missing mark as zero.
				if (applicationProgramStageMark.getMarksObtained() == null
						&& applicationProgramStageMark.getObtainedGrade() != null) {
					gradeResultsToBeConverted.add(applicationProgramStageMark);
				}

			}

			if (!gradeResultsToBeConverted.isEmpty()) {
				Long selectionProcessStageId = applicationStageMarks.getSelectionProcessStageId();
				applicationProgramStageMarkService.convertApplicationStageGradeToMarks(selectionProcessStageId,
						gradeResultsToBeConverted);
			}
			applicationProgramStage = populateApplicationProgramStage(applicationProgramStageMarks);

		}
		else if(evaluationType.equals("GRADE"))
		{
			for (WSApplicationProgramStageMarks wsApplicationProgramStageMark : wsApplicationProgramStageMarks) {
				ApplicationProgramStageMark applicationProgramStageMark = mapper.map(wsApplicationProgramStageMark, ApplicationProgramStageMark.class);
				applicationProgramStageMark.setRemarks(remarks);
				applicationProgramStageMarks.add(applicationProgramStageMark);
			}
			// The grade path skips conditional marks and previous-stage weightage entirely.
			applicationProgramStage = populateApplicationProgramStageForGrade(applicationProgramStageMarks,gradeTypeId);
		}
		
		return applicationProgramStageMarkService.updateAll(applicationProgramStageMarks,applicationProgramStage);
	}

	/**
	 * calculateCurrentStageMarks must run before calculateTotalMarks. It sets
	 * stageMarkWithWeightage on the stage, which calculateTotalMarks either copies into the
	 * effective field or parses in calculateStageMarks.
	 */
	private ApplicationProgramStage populateApplicationProgramStage(List<ApplicationProgramStageMark> applicationProgramStageMarks) {

		ApplicationProgramStage applicationProgramStage = applicationProgramStageService.findById(applicationProgramStageMarks.get(0).getApplicationProgramStage().getId());
		Float currentStageMarks=calculateCurrentStageMarks(applicationProgramStageMarks,applicationProgramStage);
		Float totalMarks=calculateTotalMarks(applicationProgramStage,currentStageMarks);
		applicationProgramStage.setTotalMarks(totalMarks);
		applicationProgramStage.setStageMarks(currentStageMarks);

		return applicationProgramStage;
	}

	/**
	 * The unrounded grade-point average, narrowed to float, is stored as both the total marks and
	 * the stage marks.
	 */
	private ApplicationProgramStage populateApplicationProgramStageForGrade(List<ApplicationProgramStageMark> applicationProgramStageMarks, Long gradeTypeId) {

		ApplicationProgramStage applicationProgramStage = applicationProgramStageService.findById(applicationProgramStageMarks.get(0).getApplicationProgramStage().getId());
		Double totalGradePoints = calculateEffectiveStageMarks(applicationProgramStageMarks,applicationProgramStage,gradeTypeId);
		Float totalGradePointsInFloat = totalGradePoints.floatValue();
		applicationProgramStage.setTotalMarks(totalGradePointsInFloat);
		applicationProgramStage.setStageMarks(totalGradePointsInFloat);
		return applicationProgramStage;
	}

	/**
	 * Starts from the current stage percentage, optionally blended with earlier stages, then adds
	 * every conditional mark. For example, a current 60 plus conditional marks of 30 and 20 gives
	 * 110, which is capped at 100. The cap applies only when conditional marks exist; otherwise a
	 * value above 100 is returned unchanged.
	 */
	private Float calculateTotalMarks(ApplicationProgramStage applicationProgramStage, Float currentStageMarks) {
		ProgramSelectionProcessStage programSelectionProcessStage = programSelectionProcessStageService.findById(applicationProgramStage.getProgramSelectionProcessStage().getId());
		SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam = selectionProcessStageEvaluationParamService.findBySelectionProcessStage(programSelectionProcessStage.getSelectionProcessStage().getId());
		Float currentStageMarksToBeConsider = 0F;
		if(selectionProcessStageEvaluationParam.getIncludePrevsStagePerformance()) {
			currentStageMarksToBeConsider = calculateStageMarks(applicationProgramStage.getApplicationProgram().getId(), programSelectionProcessStage.getProgramSelectionProcess().getId(), selectionProcessStageEvaluationParam,currentStageMarks,applicationProgramStage);
		}
		else {
			// Without the previous-stage blend, the effective weighted mark string is the current
			// stage's own string.
			currentStageMarksToBeConsider = currentStageMarks;
			//HERE WE ARE SETTING STAGE MARKS FOR MARK TYPE
			applicationProgramStage.setEffectiveStageMarkWithWeightage(applicationProgramStage.getStageMarkWithWeightage());
		}
		List<ApplicationStageConditionalMark> applicationStageConditionalMarks = applicationStageConditionalMarkService.findAllByApplicationProgramStageId(applicationProgramStage.getId());
		if(applicationStageConditionalMarks != null && applicationStageConditionalMarks.size() > 0) {
			for(ApplicationStageConditionalMark applicationStageConditionalMark :applicationStageConditionalMarks) {
				currentStageMarksToBeConsider+= applicationStageConditionalMark.getMarksObtained();
			}
			if(currentStageMarksToBeConsider>100F)
				currentStageMarksToBeConsider=100F;
		}
		return currentStageMarksToBeConsider;
	}

	/**
	 * Each previous-stage weightage points to an earlier selection stage, which is resolved to
	 * this applicant's stage record within the same program selection process. For example,
	 * weightages 20 and 30 with earlier stage marks 80 and 70 give 16 + 21 = 37. The current stage
	 * marks of 60 then fill the remaining 50%, adding 30, so the result is 67.
	 */
	private Float calculateStageMarks(Long applicationProgramId,Long programSelectionProcessId,
			SelectionProcessStageEvaluationParam selectionProcessStageEvaluationParam, Float currentStageTotalMarks, ApplicationProgramStage applicationProgramStage) {

		Float previousStageMarksPercentages = 0f;
		Float previousStageMarks = 0f;
		Float effectiveStageMarkWithWeightage = 0f;
		String stageMarkForPrevious = null;
		List<SelectionStagePreviousWeightage> selectionStagePreviousWeightages = selectionStagePreviousWeightageService.findBySelectionProcessStageEvalParamId(selectionProcessStageEvaluationParam.getId());
		for(SelectionStagePreviousWeightage selectionStagePreviousWeightage:selectionStagePreviousWeightages) {
			ProgramSelectionProcessStage previousProgramSelectionProcessStage = programSelectionProcessStageService.findByProgramSelectionProcessAndSelectionStage(programSelectionProcessId,selectionStagePreviousWeightage.getPreviousSelectionStage().getId());
			ApplicationProgramStage previousApplicationProgramStage = applicationProgramStageService.findByProgramSelectionProcessStageAndApplicationProgramId(previousProgramSelectionProcessStage.getId(),applicationProgramId);
			previousStageMarks+=getPercentgeValue(previousApplicationProgramStage.getStageMarks(),selectionStagePreviousWeightage.getWeightage());
			previousStageMarksPercentages+=selectionStagePreviousWeightage.getWeightage();

			// The same weightages are applied to the stored weighted mark strings, building the
			// effective weighted mark separately from the returned percentage.
			stageMarkForPrevious = previousApplicationProgramStage.getStageMarkWithWeightage();
			// The grade path stores a grade name in this field, so for such a stage its numeric
			// stage marks are used instead.
			Float stageMarkForPreviousFloat;
			try {
				stageMarkForPreviousFloat = Float.parseFloat(stageMarkForPrevious);
			} catch (NumberFormatException e) {
				stageMarkForPreviousFloat = previousApplicationProgramStage.getStageMarks();
			}
			effectiveStageMarkWithWeightage += getPercentgeValue(stageMarkForPreviousFloat, selectionStagePreviousWeightage.getWeightage());
		}
		// The current stage's share is 100 minus the sum of the earlier weightages. A sum above
		// 100 makes that share negative.
		Float currentStageMarksToBeConsider = previousStageMarks + getPercentgeValue(currentStageTotalMarks,100-previousStageMarksPercentages);
		//Set effective stagemarkweightage here
		//----------------------------------------------------
		//get current stage markweightage
		String currentStageMarkWithWeightage = applicationProgramStage.getStageMarkWithWeightage();
		// For the mark path this string is "0" or a two-decimal number written by
		// calculateCurrentStageMarks.
		Float currentStageMarkWithWeightageFloat = Float.parseFloat(currentStageMarkWithWeightage);
		effectiveStageMarkWithWeightage += getPercentgeValue(currentStageMarkWithWeightageFloat,100-previousStageMarksPercentages);
		//set effectiveStageMarkWithWeightage after rounding off to 2 decimal
		String effectiveStageMarkWithWeightageString = String.format("%.2f", effectiveStageMarkWithWeightage );
		applicationProgramStage.setEffectiveStageMarkWithWeightage(effectiveStageMarkWithWeightageString);
		//--------------------------------------------------------------
		return currentStageMarksToBeConsider;
	}

	/**
	 * For each mark, the weightage record's maximum marks give a percentage, which is then scaled
	 * by the weightage. For example, 45 out of 50 with weightage 40 gives 90% and then 36. The sum
	 * is on a 100 scale when the weightages add up to 100. A second running sum scales the raw
	 * mark instead, here 45 × 40 / 100 = 18.
	 */
	private Float calculateCurrentStageMarks(List<ApplicationProgramStageMark> applicationProgramStageMarks, ApplicationProgramStage applicationProgramStage)  {
		//stage mark without weightage
		Float totalMarks = 0f;
		Float stageMarkWithWeightage = 0f;
		String stageMarkWithWeightageStr = "0";
		for(ApplicationProgramStageMark applicationProgramStageMark:applicationProgramStageMarks) {
			SelectionStageEvalParamWeightage selectionStageParamWeightage = selectionStageEvalParamWeightageService.findById(applicationProgramStageMark.getSelectionStageEvalParamWeightage().getId());
			// If maxMarks is null, getPercentge returns null, and getPercentgeValue then counts it
			// as 0. A maxMarks of 0 gives Infinity, or NaN when the mark is also 0, because this
			// is float division.
			Float stageMark = getPercentge(applicationProgramStageMark.getMarksObtained(), selectionStageParamWeightage.getMaxMarks());
			Float percentMarksToBeConsidered = getPercentgeValue(stageMark,selectionStageParamWeightage.getWeightage());
			totalMarks += percentMarksToBeConsidered;
			//calculation for stage mark with weightage
			stageMarkWithWeightage += getPercentgeValue(applicationProgramStageMark.getMarksObtained(),selectionStageParamWeightage.getWeightage());
		}

		// A sum that is not positive keeps the string "0", so later Float.parseFloat calls on it
		// always get a number.
		if (stageMarkWithWeightage > 0F){
			stageMarkWithWeightageStr = String.format("%.2f", stageMarkWithWeightage);
		}

		applicationProgramStage.setStageMarkWithWeightage(stageMarkWithWeightageStr);
		return totalMarks;
	}


	/**
	 * Averages the grade points of all marks, filling in each mark's grade name along the way. The
	 * stage grade name comes from the grade type's list: first an exact match on the rounded
	 * average, then a fallback based on the unrounded one. For example, points 8, 9 and 7 average
	 * 8.0, which picks the grade with point 8. An average of 7.5 rounds to 8 under Math.round.
	 */
	private Double calculateEffectiveStageMarks(List<ApplicationProgramStageMark> applicationProgramStageMarks, ApplicationProgramStage applicationProgramStage, Long gradeTypeId) {

		Double gradePointsTotal = 0.0D;
		Double gradePointsAverage = 0.0D;
		String finalGradeName = "";
		List<Long> gradeIdList = new ArrayList<>();
		List<Grade> gradeList = new ArrayList<>();
		GradeType gradeType = gradeTypeService.findById(gradeTypeId);
		// With no grade type found, the list stays empty. A non-empty mark list that reaches the
		// fallback would then fail on gradeList.get(0).
		if(gradeType != null)
		{
			gradeList = gradeService.findByGradeType(gradeType.getGradeType());
		}

		for(ApplicationProgramStageMark applicationProgramStageMark:applicationProgramStageMarks) {
			Long gradeId = applicationProgramStageMark.getGradeId();
			Grade grade = gradeService.findById(gradeId);
			applicationProgramStageMark.setObtainedGrade(grade.getGradeName());
			gradePointsTotal += grade.getGradePoint();
			gradeIdList.add(gradeId);
		}
		if(!gradeIdList.isEmpty() ) {
			int gradeIdListSize = gradeIdList.size();
			gradePointsAverage = gradePointsTotal / gradeIdListSize;
		}

		Double gradePointAvgAfterRoundoff = (double)Math.round(gradePointsAverage);

		Collections.sort(gradeList, new GradePointComparator());

		// If several grades share the rounded point, the last one in comparator order wins.
		for (Grade grade : gradeList) {
			if((Double.compare(gradePointAvgAfterRoundoff,grade.getGradePoint())) == 0)
			{
				finalGradeName = grade.getGradeName();
			}
		}

		// Takes the last grade, in comparator order, whose point is at or below the unrounded
		// average. If none qualifies, it uses index 0.
		if(!gradeIdList.isEmpty() && finalGradeName.equals("")) {
			int closest=0;
			for (int i=0;i<gradeList.size();i++) {
				if(gradeList.get(i).getGradePoint()<=gradePointsAverage) {
					closest=i;
				}
			}
            finalGradeName = gradeList.get(closest).getGradeName();
		}
		
		//setting grade name as total stage marks
		applicationProgramStage.setStageMarkWithWeightage(finalGradeName);
		applicationProgramStage.setEffectiveStageMarkWithWeightage(finalGradeName);
		return gradePointsAverage;
	}


	/**
	 * Returns the mark as a percentage of outOf, for example 45 of 50 gives 90. A null mark counts
	 * as 0, and a null outOf yields null.
	 */
	private Float getPercentge(Float obtained, Float outOf) {
		// out of 100
		if(obtained==null)
			obtained=0F;
		if(outOf==null) {
			return null;
		}
		return obtained/outOf*100F;
	}

	/**
	 * Returns the given percentage of value, for example 40% of 90 gives 36. A null for either
	 * argument counts as 0, so the result is never null.
	 */
	private Float getPercentgeValue(Float value, Float percentage) {

		if(value==null)
		{
			value=0F;
		}
		if(percentage==null)
		{
			percentage=0F;
		}
		// out of 100
		return value*percentage/100F;
	}

	@GET
	@Path("/findByApplicationProgramStageId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSApplicationProgramStageMarks> findByApplicationProgramStageId(@QueryParam("applicationProgramStageId") Long applicationProgramStageId) {
		// A null result is rejected with a validation error, while an empty list comes back as an
		// empty array.
		List<ApplicationProgramStageMark> applicationProgramStageMarks = applicationProgramStageMarkService.findByApplicationProgramStageId(applicationProgramStageId);
		if (applicationProgramStageMarks == null) {
			throw new AcademiaApplicationException("application_Program_Stage_Marks_is_null", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		List<WSApplicationProgramStageMarks> wsApplicationProgramStageMarks = new ArrayList<>(applicationProgramStageMarks.size());
		for (ApplicationProgramStageMark applicationProgramStageMark : applicationProgramStageMarks) {
			wsApplicationProgramStageMarks.add(mapper.map(applicationProgramStageMark, WSApplicationProgramStageMarks.class));
		}

		return wsApplicationProgramStageMarks;
	}

}
