package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.server.dao.DroolRulesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.rules.StudentAverageCalculationRule;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the lists behind student average and result publishing: the names at each evaluation
 * level, and the per-course rows a rule averages. All public methods run read-only in a
 * transaction.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

	private static final Logger LOGGER = LogManager.getLogger("ExaminationLogger");

	@Autowired
	private StudentAverageCalculationRule studentAverageCalculationRule;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private DroolRulesDAO droolRulesDAO;

	@Autowired
	private ExaminationResultService examinationResultService;



	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllExamResultPublishLevelName(String evaluationLevel, Long programId, Long batchId, Long periodId, Long evaluationPlanId
			, Boolean whetherCalculateAverage, Boolean isGroupBy, List<Long> sectionIds, Boolean isLoader) {
		List<NameValueModel> returnList = new ArrayList<>();
		List<Long> evaluationIds = new ArrayList<>();
		// A null isLoader is treated as false.
		if (isLoader == null) isLoader = false;
		if (batchId != null || periodId != null) {
			 // Plans are only collected when a batch or period is given. With both null,
			 // evaluationIds stays empty and the method returns an empty list.
			 evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, whetherCalculateAverage,  null, null);
			 // Course plans come first, then other plans are appended to the same list. A plan
			 // found by both queries appears twice.
			 evaluationIds.addAll( evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, null));
		 }
		if (evaluationIds != null && !evaluationIds.isEmpty() && evaluationLevel != null && !evaluationLevel.equals("")) {
			
			// Each level accepts either the EvaluationLevelEnum or the EvaluationOtherLevelEnum
			// value, compared ignoring case.
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
				returnList = evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(null,null ,null, periodId, evaluationIds, whetherCalculateAverage);
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
				List<NameValueModel> nameValueModelList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null,null , batchId, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);
				Map<String, NameValueModel> seqList = new HashMap<>();
				for (NameValueModel nameValueModel : nameValueModelList) {
					nameValueModel.setCheck(true);
					// Every row must carry a non-null code. Only "PENDING" marks a row unchecked.
					if (nameValueModel.getCode().equals("PENDING")) {
						nameValueModel.setCheck(false);
					}
					// In loader mode only PENDING rows are kept, and the last one per value wins.
					// Both branches put the same row, so non-pending rows are dropped. Outside
					// loader mode the last row per value wins whatever its status.
					if (isLoader) {
						if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel .getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else if (!nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					}else {
						seqList.put(nameValueModel.getValue(), nameValueModel);
					}
				}
				// Output rows are fresh models carrying only id, value and check. Order follows
				// HashMap iteration, not query order.
				for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId(levelIst.getValue().getId());
					nameValueModel.setValue(levelIst.getKey());
					nameValueModel.setCheck(levelIst.getValue().getCheck());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
				List<NameValueModel> nameValueModelList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null, null, batchId, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);
				Map<String, NameValueModel> seqList = new HashMap<>();
				for (NameValueModel nameValueModel : nameValueModelList) {
					nameValueModel.setCheck(true);
					if (nameValueModel.getCode().equals("PENDING")) {
						nameValueModel.setCheck(false);
					}
					if (isLoader) {
						if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel .getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else if (!nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					}else {
						seqList.put(nameValueModel.getValue(), nameValueModel);
					}
				}
				// Same reduction as the level-one branch, applied to level-two rows.
				for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId(levelIst.getValue().getId());
					nameValueModel.setValue(levelIst.getKey());
					nameValueModel.setCheck(levelIst.getValue().getCheck());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
				List<NameValueModel> nameValueModelList = evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null, null, batchId, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);
				Map<String, NameValueModel> seqList = new HashMap<>();
				for (NameValueModel nameValueModel : nameValueModelList) {
					nameValueModel.setCheck(true);
					if (nameValueModel.getCode().equals("PENDING")) {
						nameValueModel.setCheck(false);
					}
					if (isLoader) {
						if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else if (!nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					} else {
						seqList.put(nameValueModel.getValue(), nameValueModel);
					}
				}
				// Same reduction as the level-one branch, applied to sequence rows.
				for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId(levelIst.getValue().getId());
					nameValueModel.setValue(levelIst.getKey());
					nameValueModel.setCheck(levelIst.getValue().getCheck());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {
				List<NameValueModel> nameValueModelList = evaluationSequenceDetailDAO.findAllCalculateAverageSequanceDetail(null, batchId, periodId, evaluationIds, whetherCalculateAverage, isGroupBy);
				// Event rows are de-duplicated by id, and the last row with a given id wins.
				Map<Long, NameValueModel> eventDetailList = new HashMap<>();
				for (NameValueModel nameValueModel : nameValueModelList) {
					eventDetailList.put(nameValueModel.getId(), nameValueModel);
				}
				for (Map.Entry<Long, NameValueModel> levelIst : eventDetailList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					// Checked events show secondValue when it is present, otherwise value.
					// Unchecked or null-check events keep value and their check unchanged.
					if (levelIst.getValue().getCheck() != null && levelIst.getValue().getCheck()) {
						if (levelIst.getValue().getSecondValue() != null) {
							nameValueModel.setId(levelIst.getValue().getId());
							nameValueModel.setValue(levelIst.getValue().getSecondValue());
							nameValueModel.setCheck(levelIst.getValue().getCheck());
							returnList.add(nameValueModel);

						} else {
							nameValueModel.setId(levelIst.getValue().getId());
							nameValueModel.setValue(levelIst.getValue().getValue());
							nameValueModel.setCheck(levelIst.getValue().getCheck());
							returnList.add(nameValueModel);
						}
					} else {
						nameValueModel.setId(levelIst.getValue().getId());
						nameValueModel.setValue(levelIst.getValue().getValue());
						nameValueModel.setCheck(levelIst.getValue().getCheck());
						returnList.add(nameValueModel);
					}
				}
			}

		}

		return returnList;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentAverageCourseListModel> findAllCourseListForStudentAverage(String evaluationLevel, Long admissionId, Long periodId, String droolCode, List<Long> levelIds) {
		List<StudentAverageCourseListModel> courseDetailList = new ArrayList<>();
		// StringUtils.equalsIgnoreCase is null-safe. A null or unknown level leaves the list
		// empty, and it still goes through getCourseDetailListModelList.
		if (StringUtils.equalsIgnoreCase(evaluationLevel, EvaluationLevelEnum.EVALUATION_PLAN.toValue())) {
			List<StudentAverageCourseListModel> courseDetailListTemp = evaluationPlanRankDAO.findCourseDetailByAdmissionId(admissionId, null, periodId ,null,null);
			// With a null admissionId none of courseDetailListTemp is kept, so this level yields
			// no rows.
			if (admissionId != null) {
				 Set<Long> admissionIds=new HashSet<>();
				 admissionIds.add(admissionId);
				// The true and false calls return the type-level and subtype-level entries.
				// Entries are either the bare admission id or "admissionId_courseId".
				List<String> typeLevelList = this.evaluationPlanLevelTwoRankDAO.findAllDataForFinalPromotion(admissionIds, periodId, true);
				List<String> subTypeLevelList = this.evaluationPlanLevelTwoRankDAO.findAllDataForFinalPromotion(admissionIds, periodId, false);
				// The bare admission id in either list means final promotion is set up for the
				// student, so only matching courses pass. Otherwise every course is kept.
				if (typeLevelList.contains(String.valueOf(admissionId)) || subTypeLevelList.contains(String.valueOf(admissionId))) {
                for (StudentAverageCourseListModel model: courseDetailListTemp) {
	             // Child courses are matched on their parent. For example, admission 12 with
	             // parent course 40 gives key "12_40".
	             String key = admissionId + "_" + (model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId());
		         LOGGER.info("EVALUATION_PLAN key :: {}",key);
		         if (!(typeLevelList.contains(key) || subTypeLevelList.contains(key))) {
			     LOGGER.info("EVALUATION_PLAN [ Course is not enroll in final promotion type or subType ]");
			     LOGGER.info("EVALUATION_PLAN AdmissionId :: {} : courseId :: {} : courseCode :: {}", admissionId, model.getCourseId(), model.getCourseCode());
			     continue;
		         }
		         courseDetailList.add(model);
	            }
			} else {
				LOGGER.info("[Warning] :: final Promotion not Configure... ");
				courseDetailList.addAll(courseDetailListTemp);
			}
		}
		} else if (StringUtils.equalsIgnoreCase(evaluationLevel, EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
			List<StudentAverageCourseListModel> courseDetailListTemp = this.evaluationPlanLevelOneRankDAO.findLevelOneCourseDetailByAdmissionId(admissionId, levelIds, periodId, null, null);
			if (admissionId != null) {
				Set<Long> admissionIds=new HashSet<>();
			    admissionIds.add(admissionId);
				// This level checks only the subtype entries, not the type entries.
				List<String> subTypeLevelList = this.evaluationPlanLevelTwoRankDAO.findAllDataForFinalPromotion(admissionIds, periodId, false);
				 if (subTypeLevelList.contains(String.valueOf(admissionId))) {
		            for (StudentAverageCourseListModel model: courseDetailListTemp) {
		             String key = admissionId + "_" + (model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId());
			         LOGGER.info("EVALUATION_TYPE key :: {}",key);
			         if (subTypeLevelList.contains(key) ) {
				        courseDetailList.add(model);
			           } else {
			               LOGGER.info("EVALUATION_TYPE [ Course is not enroll in final promotion type or subType ]");
			               LOGGER.info("EVALUATION_TYPE AdmissionId :: {} : courseId :: {} : courseCode :: {}", admissionId, model.getCourseId(), model.getCourseCode());
			           }
		          }
				  } else {
					LOGGER.info("[Warning] :: final Promotion not Configure... ");
					courseDetailList.addAll(courseDetailListTemp);
				 }
			}
		} else if (StringUtils.equalsIgnoreCase(evaluationLevel, EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())) {
			// Sub-type and method levels return the DAO rows without any final-promotion
			// filtering.
			courseDetailList = this.evaluationPlanLevelTwoRankDAO.findLevelTwoCourseDetailByAdmissionId(admissionId, levelIds, periodId, null, null);
		} else if (StringUtils.equalsIgnoreCase(evaluationLevel, EvaluationLevelEnum.EVALUATION_METHOD.toValue())) {
			courseDetailList = this.evaluationSequenceRankDAO.findSeqCourseDetailByAdmissionId(admissionId, levelIds, periodId, null, null);
		}
		return getCourseDetailListModelList(droolCode, courseDetailList);
	}

	/**
	 * Removes duplicate rows, folds child courses into their parent, and runs the average rule. It
	 * then stamps the resulting totals on every remaining row.
	 */
	private List<StudentAverageCourseListModel> getCourseDetailListModelList( String droolCode, List<StudentAverageCourseListModel> courseDetailList ){
		Map<String, StudentAverageCourseListModel> averageListMap = new HashMap<>();
		Set<Long> levelIds=new HashSet<>();
		List<StudentAverageCourseListModel> courseDetailListModelList = new ArrayList<>(0);
		// droolCode must match at least one rule, or get(0) throws. Only the first rule's value is
		// used as the print name.
		String droolPrintName =((NameValueModel) droolRulesDAO.findAllDroolRulesByDroolCode(droolCode).get(0)).getValue();
		courseDetailList.forEach(courseListModel ->{
			// The key uses the parent id when present, so children of one parent collapse to one
			// row. For example, "12-40". The first row seen is kept.
			if (!averageListMap.containsKey(averageListMapKey(courseListModel))) {
				averageListMap.put(averageListMapKey(courseListModel), courseListModel);
				courseDetailListModelList.add(courseListModel);
			}
		    // The key above is built before courseId is overwritten. Key and later fields agree
		    // because both take the parent id first. All rows are mutated, not only the kept ones.
		    if (courseListModel.getParentCourseId()==null) {
			    // A top-level course takes its credits from childCredits.
			    courseListModel.setCourseCredits(courseListModel.getChildCredits());
		    }else {
		    	// Parent effective marks and revised status replace the row's own values only when
		    	// those marks exist.
		    	if(courseListModel.getParentCourseEffectiveMarks()!=null) {
		    	 courseListModel.setObtainedMarks(courseListModel.getParentCourseEffectiveMarks());
		    	 courseListModel.setRevisedResultStatus(courseListModel.getRevisedPromotionStatus());
		    	}
		    	 courseListModel.setCourseId(courseListModel.getParentCourseId());
		    	 courseListModel.setCourseCode(courseListModel.getParentCourseCode());
		    	 courseListModel.setCourseName(courseListModel.getParentCourseName());
		       }
			courseListModel.setDroolName(droolPrintName);
		 });
		ExamStudentAverageModel examStudentAverage = new ExamStudentAverageModel();
		examStudentAverage.setCourseDetailsList(courseDetailListModelList);
		StudentAverageCourseListModel studentAverageCourseListModel = null;
		// Batch name is taken from the first kept row only.
		if(courseDetailListModelList != null && !courseDetailListModelList.isEmpty()){
			studentAverageCourseListModel =courseDetailListModelList.get(0);
		}
		if (studentAverageCourseListModel != null) {
			examStudentAverage.setBatchName(studentAverageCourseListModel.getBatchName());
		}
		// The rule runs only when the first kept row has obtained marks. Otherwise the totals
		// copied below are whatever the new model holds.
		if (studentAverageCourseListModel != null && studentAverageCourseListModel.getObtainedMarks() !=null) {
		 try {
				// levelIds is always an empty set here.
				studentAverageCalculationRule.executeRule(droolCode, examStudentAverage,levelIds);
			}catch(Exception e) {
				// Any failure inside the rule reaches the caller as this validation error.
				throw new AcademiaApplicationException("The batch name should be an integer to calculate the average.", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		// Every row carries the same grade average, total credits and marks contribution.
		courseDetailListModelList.forEach(averageCourseListModel -> {
			averageCourseListModel.setGradeAverage(examStudentAverage.getMarks());
			averageCourseListModel.setTotalCredits(examStudentAverage.getTotalCredits());
			averageCourseListModel.setTotalMarksContribution(examStudentAverage.getTotalMarksContribution());
		});
		return examStudentAverage.getCourseDetailsList();
	}

	/**
	 * Key format is "admissionId-courseOrParentId".
	 */
	private String averageListMapKey(StudentAverageCourseListModel courseListModel) {
		return courseListModel.getAdmissionId()+"-"+(courseListModel.getParentCourseId() !=null ?  courseListModel.getParentCourseId() : courseListModel.getCourseId());
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationLevelName(Long evaluationPlanId, String evaluationLevel,Long courseVariantId, Long periodId ,Long sectionId, Boolean isManageAssessmentStatus) {
		List<Long> evaluationIds = new ArrayList<>(); 
		// Needs both a plan id and a non-empty level. Otherwise, or for an unknown level, an empty
		// list is returned.
		if (evaluationPlanId != null &&  evaluationLevel != null && !evaluationLevel.equals("")) { 
			evaluationIds.add(evaluationPlanId);
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
				return evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(null, null,null, periodId, evaluationIds, null);
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue()))
				return evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null,null, null , periodId, evaluationIds, null ,null,null);
			else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue()))
				return evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null ,null, null, periodId, evaluationIds, null,null,null);
			else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) 
				return evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null ,null,null, periodId, evaluationIds, null,null,null);
			else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {
				
				// Events mapped to ATKT students for this plan and course variant.
				List<Long> atktEventIds = examinationResultService.findAllATKTMappedStudentEventByCVAndPlan(evaluationPlanId, courseVariantId);
				List<NameValueModel> eventList = evaluationSequenceDetailDAO.findAllNonDynamicEventByCourseVariantAndPeriod(evaluationPlanId,courseVariantId,periodId,sectionId,isManageAssessmentStatus);
				List<NameValueModel> filterEventList = new ArrayList<>();
				eventList.forEach(model->{
					// Checked events are kept only when they are in the ATKT list, so a null or
					// empty list drops them all. Unchecked events are always kept.
					if(Boolean.TRUE.equals(model.getCheck())) {
						if(atktEventIds!= null && !atktEventIds.isEmpty() && atktEventIds.contains(model.getId())) {
							filterEventList.add(model);
						}	
					}else {
						filterEventList.add(model);
				    }
				   
			  });
			return filterEventList;
			}
		}
		return new ArrayList<>();
	}


}
