package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDetailDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for exam averages: reads batch, course and finance-hold data, ranks students by average
 * marks, and withdraws published results at plan, type, sub-type, method or event level.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage>
		implements ExamStudentAverageService {
	
	/** The Constant EVALUATION_EVENT. */
	private static final String EVALUATION_EVENT = "EVALUATION_EVENT";
	private static final String EVALUATION_METHOD = "EVALUATION_METHOD";
	private static final String EVALUATION_SUB_TYPE = "EVALUATION_SUB_TYPE";
	private static final String EVALUATION_TYPE = "EVALUATION_TYPE";
	private static final String EVALUATION_PLAN = "EVALUATION_PLAN";
	

	@Autowired
	@Qualifier("examStudentAverageDAO")
	private ExamStudentAverageDAO examStudentAverageDAO;

	
	@Autowired
	private ExamStudentAverageDetailDAO examStudentAverageDetailDAO;
	
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findCurrentPeriodOfBatch(Long batchId) {
		return examStudentAverageDAO.findCurrentPeriodOfBatch(batchId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getCourseCreditAndCutOffMarks(Set<Long> courseVariantIds, Set<Long> periodIds) {
		return examStudentAverageDAO.getCourseCreditAndCutOffMarks(courseVariantIds, periodIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> whetherResultPublishHold(List<Long> admissionId, List<Long> periodId, List<FinanceHoldType> financeHoldTypeList) {
		return examStudentAverageDAO.whetherResultPublishHold(admissionId, periodId, financeHoldTypeList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> studentResultPublishHold(FinanceHoldType financeHoldType, List<Long> studentIds){
		return examStudentAverageDAO.studentResultPublishHold(financeHoldType, studentIds);
	};
	
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExamStudentAverage> calRankBasedOnAverageMarks(Long periodId, String levelName, Long levelId) {
		
		List<ExamStudentAverage> examStudentAverageFinalList = new ArrayList<ExamStudentAverage> ();
		List<ExamStudentAverage> examStudentAverageListUpdatedDAO = new ArrayList<ExamStudentAverage>();
		
		examStudentAverageListUpdatedDAO = examStudentAverageDetailDAO.findAllStudentForRankCalculation(periodId, levelName, levelId);
		
		// highest marks first; students without marks go last and get no rank
		examStudentAverageListUpdatedDAO.sort(Comparator.comparing(ExamStudentAverage::getMarks,
				Comparator.nullsLast(Comparator.<Double>reverseOrder())));
		
		Double previousMarks = null, currentMarks = null;
		// Dense ranking: tied marks share a rank and the next lower mark gets one more, with no
		// gaps. Marks 90, 90, 85, null give ranks 1, 1, 2, null.
		int previousRank = 1, currentRank = 1, finalRank = 1;
		
		for(ExamStudentAverage examStudentAverage : examStudentAverageListUpdatedDAO) {
			
			currentMarks = examStudentAverage.getMarks();
			
			// A student with no marks is cleared to a null rank and does not move previousMarks or
			// previousRank, so the ranking of the others is unaffected.
			if (currentMarks == null) {
				examStudentAverage.setMarksRank(null);
			}
			else { 
				// The first student with marks takes their own mark as the previous one, so the
				// equals branch gives them rank 1.
				if (previousMarks == null) {
					previousMarks = currentMarks;
				}
				
				// Marks are compared exactly with Double.equals, so 84.999 and 85.0 get different
				// ranks.
				if (currentMarks.equals(previousMarks)) {
					currentRank = previousRank;
					finalRank = currentRank;
				}
				else {
					currentRank = previousRank + 1;
					finalRank = currentRank;
				}
				
				
				examStudentAverage.setMarksRank(finalRank); 
				
				previousMarks = currentMarks;
				previousRank = currentRank;					
			}
			// Every student is returned, in sorted order, including the unranked ones at the end.
			examStudentAverageFinalList.add(examStudentAverage);
		}
		
		return examStudentAverageFinalList;
	}
	
	
	  @Override
	  @Transactional(readOnly= false , propagation = Propagation.REQUIRED)
		public Boolean updateExamResultUnPublish(List<Long> levelIdList, String evaluationLevel) {
		  Boolean status = false;
		  
		  // An empty id list returns false before the level is resolved or any data is read.
		  if(levelIdList.isEmpty()) {
			  return status;
		  }
		  
		  EvaluationLevelEnum evaluationLevelEnum = EvaluationLevelEnum.fromCodeName(evaluationLevel);
		
		  // If fromCodeName returns null, this switch throws NullPointerException rather than
		  // reaching the default branch.
		  switch(evaluationLevelEnum) {

		  case EVALUATION_PLAN: 
			  status = unpublishPlanResult(levelIdList);
			  break;
			 
		  case EVALUATION_TYPE: 
			  status =unpublishTypeLevelResult(levelIdList);
			  break;
			  
		  case EVALUATION_SUB_TYPE :
			  status =unpublishSubTypeLevelResult(levelIdList);
			  break;
			  
		  case EVALUATION_METHOD: 
			  status =unpublishMethodLevelResult(levelIdList);
			  break;
			  
		  case EVALUATION_EVENT: 
			  status =unpublishEventLevelResult(levelIdList);
			  break;
		  // Any level without a case here is rejected, not ignored.
		  default :
			  throw new AcademiaApplicationException("Assessment type not defined",
						ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
		  }
		  return status;
		
	}

	/**
	 * Clears the publish flag, publish date and publisher on the plan ranks with the given ids.
	 * Any exception from the update is turned into false instead of being thrown.
	 */
	private Boolean unpublishPlanResult(List<Long> levelIdList) {
		Boolean status = false;

		List<EvaluationPlanRank> evaluationPlanRankList = evaluationPlanRankDAO.findAll(levelIdList);

		List<EvaluationPlanRank> planRanksToBeUpdated = evaluationPlanRankList.stream().map(planModel -> {
			planModel.setIsResultPublish(false);
			planModel.setResultPublishDate(null);
			planModel.setResultPublishBy(null);
			return planModel;
		}).collect(Collectors.toList());

		try {
			evaluationPlanRankDAO.updateAll(planRanksToBeUpdated);
			status = true;
			return status;
		} catch (Exception e) {

			status = false;
			return status;
		}
	}

	/**
	 * Same as the plan level, but for the type level, which is stored as level-one ranks.
	 */
	private Boolean unpublishTypeLevelResult(List<Long> levelIdList) {
		Boolean status = false;

		List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRankList = evaluationPlanLevelOneRankDAO
				.findAll(levelIdList);

		List<EvaluationPlanLevelOneRank> TypeRanksToBeUpdated = evaluationPlanLevelOneRankList.stream()
				.map(typeModel -> {
					typeModel.setIsResultPublish(false);
					typeModel.setResultPublishDate(null);
					typeModel.setResultPublishBy(null);
					return typeModel;
				}).collect(Collectors.toList());

		try {
			evaluationPlanLevelOneRankDAO.updateAll(TypeRanksToBeUpdated);
			status = true;
			return status;
		} catch (Exception e) {
			status = false;
			return status;
		}
	}
	
	/**
	 * Same as the plan level, but for the sub-type level, which is stored as level-two ranks.
	 */
	private Boolean unpublishSubTypeLevelResult(List<Long> levelIdList) {
		Boolean status = false;
		
		List<EvaluationPlanLevelTwoRank> evaluationPlanLeveltwoRankList = evaluationPlanLevelTwoRankDAO.findAll(levelIdList);
		
		List<EvaluationPlanLevelTwoRank> subTypeRanktobeUpdated = evaluationPlanLeveltwoRankList.stream().map(subTypeModel ->{
			
			subTypeModel.setIsResultPublish(false);
			subTypeModel.setResultPublishDate(null);
			subTypeModel.setResultPublishBy(null);
			return subTypeModel;
		}).collect(Collectors.toList());
		
		try {
			evaluationPlanLevelTwoRankDAO.updateAll(subTypeRanktobeUpdated);
			status = true;
			return status;
		} catch (Exception e) {
			
			status = false;
			 return status;
		}
	}


	/**
	 * Same as the plan level, but for the method level, which is stored as sequence ranks.
	 */
	private Boolean unpublishMethodLevelResult(List<Long> levelIdList) {

			Boolean status = false;
			
			List<EvaluationSequenceRank> evaluationseqenceRankList = evaluationSequenceRankDAO.findAll(levelIdList);
			
			List<EvaluationSequenceRank> MethodRanktobeUpdated = evaluationseqenceRankList.stream().map(methodModel ->{
				
				methodModel.setIsResultPublish(false);
				methodModel.setResultPublishDate(null);
				methodModel.setResultPublishBy(null);
				return methodModel;
			}).collect(Collectors.toList());
			
		try {
				
			evaluationSequenceRankDAO.updateAll(MethodRanktobeUpdated);
			status = true;
			return status;
		} catch (Exception e) {
			
			status = false;
			return status;
		}
	}

	/**
	 * The event level unpublishes the examination results themselves, not a rank table, so it
	 * clears whetherPublish and publishDate.
	 */
	private Boolean unpublishEventLevelResult(List<Long> levelIdList) {
		
		Boolean status = false;
		
		List<ExaminationResult> examinationResultList = examinationResultDAO.findAll(levelIdList);
		
		List<ExaminationResult> MethodRanktobeUpdated = examinationResultList.stream().map(resultModel ->{
			
			resultModel.setWhetherPublish(false);
			resultModel.setPublishDate(null);
			resultModel.setResultPublishBy(null);
			return resultModel;
		}).collect(Collectors.toList());
		
		try {
			
			examinationResultDAO.updateAll(MethodRanktobeUpdated);
			status = true;
			return status;
		} catch (Exception e) {
			 
			status = false;
			return status;
		}
	}
	
}
