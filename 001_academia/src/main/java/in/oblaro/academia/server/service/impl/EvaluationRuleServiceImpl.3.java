package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.enumeration.ExamParentRelationshipEnum;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.server.dao.EvaluationRuleDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.model.ExamSetModel;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.exception.GenericJDBCException;
import org.hibernate.exception.LockAcquisitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Computes and stores exam results level by level for one student and course variant, and pushes
 * result-update flags for job runs.
 */
@Service("evaluationRuleService")
public class EvaluationRuleServiceImpl extends GenericServiceImpl<EvaluationRule> implements EvaluationRuleService {

	@Autowired
	@Qualifier("evaluationRuleDAO")
	private EvaluationRuleDAO evaluationRuleDAO;

	@Autowired
	   private EvaluationSequenceRankDAO evaluationSequenceRankDAO;
	   
	@Autowired
	    private MarkSheetDAO markSheetDAO;
	   
	@Autowired
	    private ExaminationResultDAO examinationResultDAO;
	@Autowired
	    private ExamResultEventStudentsDAO examResultEventStudentsDAO;
	@Autowired
	    private ExaminationResultService examinationResultService;
	@Autowired
		private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	   
	private void setSubTypeLevelData(EvaluationPlanLevelTwo subType, EvaluationPlanLevelOne type, EvaluationPlan plan,
			ExamSetModel model) {
		// One entry per parent field of a sub type; unlike the method map it has no SUB_TYPE_ID. A
		// later call for the same sub type id replaces the earlier entry.
		Map<Object, Object> parentData = new HashMap<>(9);
		parentData.put(ExamParentRelationshipEnum.WHETHER_SHOW_IN_MARKSHEET, subType.getWhetherShowInMarksheet());
		setTypeId(type, parentData);
		setTypeNamePrintName(type, parentData);
		setSubTypeNamePrintName(subType, parentData);
		setPlanId(plan, parentData);
		setPlanNamePrintName(plan, parentData);
		model.getSubTypeParentRelationshipList().put(subType.getId(), parentData);
	}
	private void setMethodLevelData(EvaluationSequence method, EvaluationPlanLevelTwo subType,
			EvaluationPlanLevelOne type, EvaluationPlan plan, ExamSetModel model) {
		// Holds the method's own display fields plus every ancestor's id and name, keyed by the
		// method id.
		Map<Object, Object> parentData = new HashMap<>(12);
		parentData.put(ExamParentRelationshipEnum.WHETHER_SHOW_IN_MARKSHEET, method.getWhetherShowInMarksheet());
		parentData.put(ExamParentRelationshipEnum.METHOD_NAME, method.getSequenceHeader().getSequenceName());
		parentData.put(ExamParentRelationshipEnum.METHOD_PRINT_NAME, method.getPrintNameInMarksheet());
		parentData.put(ExamParentRelationshipEnum.SUB_TYPE_ID, subType.getId());
		setSubTypeNamePrintName(subType, parentData);
		setTypeId(type, parentData);
		setTypeNamePrintName(type, parentData);
		setPlanId(plan, parentData);
		setPlanNamePrintName(plan, parentData);
		model.getMethodParentRelationshipList().put(method.getId(), parentData);
	}
	private void setSubTypeNamePrintName(EvaluationPlanLevelTwo subType, Map<Object, Object> parentData) {
		parentData.put(ExamParentRelationshipEnum.SUB_TYPE_NAME, subType.getLevelName());
		parentData.put(ExamParentRelationshipEnum.SUB_TYPE_PRINT_NAME, subType.getPrintNameInMarksheet());
	}
	private void setTypeId(EvaluationPlanLevelOne type, Map<Object, Object> parentData) {
		parentData.put(ExamParentRelationshipEnum.TYPE_ID, type.getId());
	}
	private void setTypeNamePrintName(EvaluationPlanLevelOne type, Map<Object, Object> parentData) {
		parentData.put(ExamParentRelationshipEnum.TYPE_NAME, type.getLevelName());
		parentData.put(ExamParentRelationshipEnum.TYPE_PRINT_NAME, type.getPrintNameInMarksheet());
	}
	private void setPlanId(EvaluationPlan plan, Map<Object, Object> parentData) {
		parentData.put(ExamParentRelationshipEnum.PLAN_ID, plan.getId());
	}
	private void setPlanNamePrintName(EvaluationPlan plan, Map<Object, Object> parentData) {
		// The plan's evaluation plan number serves as its name.
		parentData.put(ExamParentRelationshipEnum.PLAN_NAME, plan.getEvaluationPlanNumber());
		parentData.put(ExamParentRelationshipEnum.PLAN_PRINT_NAME, plan.getPrintNameInMarksheet());
	}

	public static final Logger ERROR_LOGGER = LogManager.getLogger("MissingStudentResultLogger");
	public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");
	   
	/**
	 * The Spring transaction uses REQUIRED propagation, so any rank or mark sheet rows written by
	 * the level steps are part of this transaction. A RuntimeException thrown from a level step is
	 * not caught here and rolls it back.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String calculateExamResultByStudent(EvaluationRuleGrid evaluationRuleGrid, Set<EvaluationRule> methodRule,
				Set<EvaluationRule> subTypeRule, Set<EvaluationRule> typeRule, Set<EvaluationRule> planRule,
				Map<String, List<Grade>> gradeData, Map<Long, List<ExaminationResult>> equivalentEventMapping) {
	
			List<MarkSheet> marksheetList = new ArrayList<>();
			String logValue = "admissionId: " + evaluationRuleGrid.getAdmissionId() + " cvId: " + evaluationRuleGrid.getCourseVariantId();
			
			// Levels run from method up to plan, so each level's rows are written before the next
			// level's DAO calculation is called. Rules that fail their level check are skipped
			// without a log entry.
			for (EvaluationRule rule : methodRule) {
				if (methodLevelCheck(rule)) {
					calculateResultForMethodLevel(evaluationRuleGrid, rule, gradeData, marksheetList);
				}
			}
			for (EvaluationRule rule : subTypeRule) {
				if (subTypeLevelCheck(rule)) {
					calculateResultForSubTypeLevel(evaluationRuleGrid, rule, gradeData, marksheetList);
				}
			}
			for (EvaluationRule rule : typeRule) {
				if (typLevelCheck(rule)) {
					calculateResultForTypeLevel(evaluationRuleGrid, rule, gradeData, marksheetList);
				}
			}
			for (EvaluationRule rule : planRule) {
				if (planLevelCheck(rule)) {
					calculateResultForPlanLevel(evaluationRuleGrid, rule, gradeData, equivalentEventMapping,
							marksheetList);
				}
			}

			// Mark sheets gathered from all levels are written in one batch at the end. A failure
			// here is only logged, and the method still returns "SUCCESS".
			try {
				if(!CollectionUtils.isEmpty(marksheetList)) {
					markSheetDAO.updateAll(marksheetList);
					JOB_LOGGER.info("[Result Completed] : {}",logValue);
				}else{
					// When no level added a mark sheet, nothing is written and only this line is
					// logged.
					JOB_LOGGER.info("[Result error on] : {}",logValue);
				}
			}catch(Exception exception) {
				logError(exception, evaluationRuleGrid, logValue);
				exception.printStackTrace();
			}
			return "SUCCESS";
		}

		private void logError(Exception exception, EvaluationRuleGrid evaluationRuleGrid, String logValue) {
			// The exception is the argument after the last placeholder, so it is logged as the
			// throwable with its stack trace.
			ERROR_LOGGER.info("calculateExamResultByStudent Exception :: {}, CODE: {}, PERIOD: {}, BATCH: {}, PROGRAM: {}",
					logValue, evaluationRuleGrid.getAdmissionCode(), evaluationRuleGrid.getPeriodName(),
					evaluationRuleGrid.getBatchName(), evaluationRuleGrid.getProgramName(), exception);
			
			ERROR_LOGGER.info("calculateExamResultByStudent :: Update Marksheet Error : ", exception);
			
		}
		
		/**
		 * A rule counts for a level only when its target at that level exists and has an id. A
		 * null rule is rejected.
		 */
		private boolean planLevelCheck(EvaluationRule evaluationRule) {
			return evaluationRule != null && evaluationRule.getRuleAppliedForLevelZero() != null
					&& evaluationRule.getRuleAppliedForLevelZero().getId() != null;
		}

		private boolean typLevelCheck(EvaluationRule evaluationRule) {
			return evaluationRule != null && evaluationRule.getRuleAppliedForLevelOne() != null
					&& evaluationRule.getRuleAppliedForLevelOne().getId() != null;
		}

		private boolean subTypeLevelCheck(EvaluationRule evaluationRule) {
			return evaluationRule != null && evaluationRule.getRuleAppliedForLevelTwo() != null
					&& evaluationRule.getRuleAppliedForLevelTwo().getId() != null;
		}

		private boolean methodLevelCheck(EvaluationRule evaluationRule) {
			return evaluationRule != null && evaluationRule.getRuleAppliedForLevelThree() != null
					&& evaluationRule.getRuleAppliedForLevelThree().getId() != null;
		}

		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		@Override
		public Boolean updateResultForJob(EvaluationRuleGrid evaluationRuleGrid) {
			try {
				if (evaluationRuleGrid.getExamResultEventId() != null) {
					if (evaluationRuleGrid.getCourseVariantId() != null) {
						examResultEventStudentsDAO.updateAcademicResultEventStdForJob(evaluationRuleGrid);
					} else {
						examResultEventStudentsDAO.updateOtherResultEventStdForJob(evaluationRuleGrid);
					}
				} else {
					if (evaluationRuleGrid.getCourseVariantId() != null) {
						examinationResultDAO.updateAcademicResultForJob(evaluationRuleGrid);
					} else {
						examinationResultDAO.updateOtherResultForJob(evaluationRuleGrid);
					}
				}
			} catch (Exception exception) {
				ERROR_LOGGER.info(updateResultForJobErrMsg(evaluationRuleGrid));
				ERROR_LOGGER.info("updateResultForJob :: Update ResultUpdate Error : {}", exception);
				exception.printStackTrace();
			}
			return true;
		}

		private String updateResultForJobErrMsg(EvaluationRuleGrid evaluationRuleGrid) {
			return "[updateResultForJob] :: Update ResultUpdate Error ::  ADMISSION_ID: "
					+ evaluationRuleGrid.getAdmissionId() + " ,CODE: " + evaluationRuleGrid.getAdmissionCode() + "CV_ID: "
					+ evaluationRuleGrid.getCourseVariantId() + " CV: " + evaluationRuleGrid.getCourseVariantCode() + " ,PERIOD: "
					+ evaluationRuleGrid.getPeriodName() + " ,BATCH: " + evaluationRuleGrid.getBatchName() + " ,PROGRAM: "
					+ evaluationRuleGrid.getProgramName();
		}
	   
	private void calculateResultForMethodLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule evaluationRule,
		   Map<String, List<Grade>> gradeData, List<MarkSheet> marksheetList) {
	   EvaluationRuleGrid evaluationMethodRank = evaluationRuleDAO.calculateResultForMethodLevel(evaluationRuleGrid,
	   evaluationRule, gradeData);

	   // The DAO returns the updated examination results on the grid. They are saved here and then
	   // cleared so the rank step does not carry them.
	   List<ExaminationResult> examinationResultList = evaluationMethodRank.getExaminationResultList();
	   if(examinationResultList != null && !examinationResultList.isEmpty()) {
			examinationResultService.updateAll(examinationResultList);
			evaluationMethodRank.setExaminationResultList(null);
	   }

	   if (evaluationMethodRank != null && evaluationMethodRank.getAdmissionId() != null) {
			calculationForMethodRankAndMarksheetTables(evaluationMethodRank, evaluationRule, evaluationRuleGrid,
				gradeData.get(evaluationRule.getRuleAppliedForLevelThree().getGradeType()), marksheetList);
	   }
	}
   
    private void calculateResultForSubTypeLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule evaluationRule,
			Map<String, List<Grade>> gradeData,List<MarkSheet> marksheetList) {
		// Each level is calculated with the grades of the level it is applied on, one step below
		// it. Its rank and mark sheet rows use the grades of the level it is applied for.
		EvaluationRuleGrid evaluationSubTypeRank = evaluationRuleDAO.calculateResultForSubTypeLevel(evaluationRuleGrid,
				evaluationRule, gradeData.get(evaluationRule.getRuleAppliedOnLevelThree().getGradeType()));
		if (evaluationSubTypeRank != null && evaluationSubTypeRank.getAdmissionId() != null) {
			calculationForSubTypeRankAndMarksheetTables(evaluationSubTypeRank, evaluationRule, evaluationRuleGrid,
					gradeData.get(evaluationRule.getRuleAppliedForLevelTwo().getGradeType()),marksheetList);
		}
	}
	private void calculateResultForTypeLevel(EvaluationRuleGrid evaluationRuleGrid, EvaluationRule evaluationRule,
			Map<String, List<Grade>> gradeData, List<MarkSheet> marksheetList) {
		EvaluationRuleGrid evaluationTypeRank = evaluationRuleDAO.calculateResultForTypeLevel(evaluationRuleGrid,
				evaluationRule, gradeData.get(evaluationRule.getRuleAppliedOnLevelTwo().getGradeType()));
		if (evaluationTypeRank != null && evaluationTypeRank.getAdmissionId() != null) {
			calculationForTypeRankAndMarksheetTables(evaluationTypeRank, evaluationRule, evaluationRuleGrid,
					gradeData.get(evaluationRule.getRuleAppliedForLevelOne().getGradeType()), marksheetList);
		}
	}
	private void calculateResultForPlanLevel(EvaluationRuleGrid basicDetail, EvaluationRule evaluationRule,
			Map<String, List<Grade>> gradeData, Map<Long, List<ExaminationResult>> equivalentEventMapping,
			List<MarkSheet> marksheetList) {
		EvaluationRuleGrid evaluationPlanRank = evaluationRuleDAO.calculateResultForPlanLevel(basicDetail, evaluationRule,gradeData.get(evaluationRule.getRuleAppliedOnLevelOne().getGradeType()));
		if (evaluationPlanRank != null && evaluationPlanRank.getAdmissionId() != null) {
			// Starts as an empty list and an empty param, and both are passed on unchanged when
			// neither branch sets them.
			List<Grade> grades = new ArrayList<>();
			ProgramBatchCourseParam param = new ProgramBatchCourseParam();
			if(planLevelAcademicCheck(evaluationRule)) {
				// Academic plans take the course grade type from the batch-course parameter
				// matched by course variant, period and section. When no row is found, or the row
				// has no grade type, the grades stay empty.
				param = programBatchCourseParamameterDAO.findPBCPByCourseVariantId(
						basicDetail.getCourseVariantId(), basicDetail.getPeriodId(), basicDetail.getSectionId());

				if (param != null && param.getCourseGradeType() != null) {
					grades = gradeData.get(param.getCourseGradeType());
				}
			}else if(StringUtils.equalsIgnoreCase(
					evaluationRule.getRuleAppliedForLevelZero().getEvaluationPlanType(),
					EvaluationTypeEnum.OTHER.toValue()) && StringUtils.equalsIgnoreCase(
							evaluationRule.getRuleAppliedForLevelZero().getMarksOrGrade(), EvalMarksGradesDesc.GRADE.toValue())) {
				grades = gradeData.get(evaluationRule.getRuleAppliedForLevelZero().getGradeType());
			}
			calculationForPlanRankAndMarksheetTables(evaluationPlanRank, evaluationRule, basicDetail, grades, param,
					equivalentEventMapping, marksheetList);
		}
	}
   
    
	private void calculationForMethodRankAndMarksheetTables(EvaluationRuleGrid methodRankData, EvaluationRule eRule, EvaluationRuleGrid basicDetail
		   , List<Grade> grades, List<MarkSheet> marksheetList) {
	   
		EvaluationSequenceRank evalSeqRank = new EvaluationSequenceRank();
	   EvaluationSequenceRank existingEvalSeqRank = null;
	   try {
			// A failed lookup is logged and treated as "no existing row", so the code falls
			// through to the create path.
			existingEvalSeqRank = evaluationSequenceRankDAO.
				   findAllRecordBasedOnAdmissionIdAndMethodId(eRule.getRuleAppliedForLevelThree().getId(), basicDetail.getAdmissionId(), basicDetail.getSectionId(),
						   basicDetail.getCourseVariantId(), basicDetail.getPeriodId());
	   }catch(Exception e) {
			ERROR_LOGGER.info(methodLevelLogMsg(basicDetail));
			ERROR_LOGGER.info("Exception :: ", e);
			e.printStackTrace();
	   }
	   
	   if (existingEvalSeqRank != null) {
		   evalSeqRank = existingEvalSeqRank;
	   }
	   convertEvalSeqRank(evalSeqRank, eRule, methodRankData, basicDetail, grades);
	   // Runs after conversion so that the publish flags set here are the ones saved.
	   methodLevelPublishFlow(eRule, evalSeqRank);
	   if (existingEvalSeqRank != null && evalSeqRank != null) {
	        // Up to three attempts. Only a lock, generic JDBC or SQL exception retries, and only
	        // when it is the direct cause. Any other RuntimeException is rethrown at once.
	        int MAX_RETRIES = 3;
	        for (int i = 0; i < MAX_RETRIES; i++) {
	            try {
	            	evaluationSequenceRankDAO.update(evalSeqRank);
	                break; // Success!
	            } catch (RuntimeException e) {
	                if (e.getCause() instanceof LockAcquisitionException ||
	                		e.getCause() instanceof GenericJDBCException ||
	                		e.getCause() instanceof SQLException
	                		) {
	                	ERROR_LOGGER.info("method level update retry {} : error : {}", i, e.getMessage());
	                    // Linear backoff before the next try
	                    try {
	                        // Waits 100, 300 and 500 ms after the first, second and third failure.
	                        Thread.sleep(100 + (i * 200));
	                        ERROR_LOGGER.info("method level update thread on sleep");
	                    }catch (InterruptedException e1) {
	                    	ERROR_LOGGER.info("method level update thread exception : {}",e.getMessage());
	                    }
	                } else {
	                    throw e;
	                }
	            }
	        }
	   }else {
		   if(evalSeqRank != null) {
			   int MAX_RETRIES = 3;
			   for (int i = 0; i < MAX_RETRIES; i++) {
				   try {
					   evaluationSequenceRankDAO.create(evalSeqRank);
					   break; // Success!
				   } catch (RuntimeException e) {
					   if (e.getCause() instanceof LockAcquisitionException ||
							   e.getCause() instanceof GenericJDBCException ||
							   e.getCause() instanceof SQLException
							   ) {
						   ERROR_LOGGER.info("method level create retry {} : error : {}", i, e.getMessage());
						   // Linear backoff before the next try
						   try {
							   Thread.sleep(100 + (i * 200));
							   ERROR_LOGGER.info("method level create thread on sleep");
						   } catch (InterruptedException e1) {
							   ERROR_LOGGER.info("method level create thread exception : {}",e.getMessage());
						   }
					   } else {
						   throw e;
					   }
				   }
			   }
		   }
	   }
	   
	   // The mark sheet entry is added even when the rank write did not succeed.
	   convertMarksheetData(eRule, methodRankData, basicDetail, marksheetList);
	   
    }

	/**
	 * Sets the publish state on the rank row. Auto-publish on the rank's own sequence is checked
	 * last, so it overrides every hold set above.
	 */
	private void methodLevelPublishFlow(EvaluationRule eRule, EvaluationSequenceRank evalSeqRank) {
		Boolean isResultPublish = eRule.getEvaluationPlan().getIsResultPublish();
	   //set isResultPublish and dates
	   ResultPublishModeEnum publishModeAtMethodLevel = eRule.getRuleAppliedForLevelThree().getResultPublishMode();
	   // A result is held back when the plan's publish flag is FALSE (a null flag does not count),
	   // or when either the plan or the method requires admin approval. The date is stamped even
	   // when the result is held back.
	   if (Boolean.FALSE.equals(isResultPublish) ||
			   isAdminApproval(eRule) ||
			   ResultPublishModeEnum.ADMIN_APPROVAL.equals(publishModeAtMethodLevel)) {
		   evalSeqRank.setIsResultPublish(false);
		   evalSeqRank.setResultPublishDate(new Date());
	   }
	   // When neither condition holds, the rank keeps the publish values it already had.
	   if (ResultPublishModeEnum.AUTO_PUBLISH.equals(evalSeqRank.getEvaluationSequence().getResultPublishMode())) {
		   evalSeqRank.setIsResultPublish(true);
		   evalSeqRank.setResultPublishDate(new Date());
	   }
   }

	private String methodLevelLogMsg(EvaluationRuleGrid basicDetail) {
		return "method ::  ADMISSION_ID: "
				+ basicDetail.getAdmissionId() + " ,CODE: " + basicDetail.getAdmissionCode() + "CV_ID: "
				+ basicDetail.getCourseVariantId() + " CV: " + basicDetail.getCourseVariantCode() + " ,PERIOD: "
				+ basicDetail.getPeriodName() + " ,BATCH: " + basicDetail.getBatchName() + " ,PROGRAM: "
				+ basicDetail.getProgramName();

	}

	private boolean isAdminApproval(EvaluationRule eRule) {
		// Admin approval at plan level applies only when the plan publishes results at all.
		return Boolean.TRUE.equals(eRule.getEvaluationPlan().getIsResultPublish()) &&
				ResultPublishModeEnum.ADMIN_APPROVAL.equals( eRule.getEvaluationPlan().getResultPublishMode());
	}
}
