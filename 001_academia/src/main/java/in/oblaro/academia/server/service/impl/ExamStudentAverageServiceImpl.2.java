package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDetailDAO;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamStudentAverageDetailModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.rules.StudentAverageCalculationRule;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Computes and stores student averages at one evaluation level, and lists the level entries an
 * average can be calculated for.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

	@Autowired
	@Qualifier("examStudentAverageDAO")
	private ExamStudentAverageDAO examStudentAverageDAO;

	@Autowired
	private ExamStudentAverageDetailDAO examStudentAverageDetailDAO;
	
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
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private GradeService gradeService;
	
	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
	
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
	

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateCalculateAverage(List<ExamStudentAverageModel> examStudentAverages) {

		Set<Long> levelIds = new HashSet<>();
		if (examStudentAverages != null && !examStudentAverages.isEmpty()) {
			for (ExamStudentAverageModel examStudentAverage : examStudentAverages) {
				if(examStudentAverage.getCourseDetailsList() != null && !examStudentAverage.getCourseDetailsList().isEmpty()) {
					
					// The first course row supplies the batch name. Its obtained marks also decide
					// between averaging grade points and running the marks rule.
					StudentAverageCourseListModel courseMarksGrade = examStudentAverage.getCourseDetailsList().get(0);
					examStudentAverage.setBatchName(courseMarksGrade.getBatchName());
					
					// Null marks mean grade-based results. The plain mean of grade points is used,
					// e.g. 3.0, 3.5 and 4.0 give 3.5. The count is never zero because the list was
					// checked as non-empty.
					if(courseMarksGrade.getObtainedMarks() == null) {
						StudentAverageCourseListModel courseGradeType = examStudentAverage.getCourseDetailsList().get(0);
						List<Grade> list = gradeService.findAllByGradeType(courseGradeType.getCourseGradeType());
						Double total = 0.0;
						int count = 0;
						for (StudentAverageCourseListModel courseListModel : examStudentAverage.getCourseDetailsList()) {
							total = total + courseListModel.getGradePoint();
							count++;
						}
						Double averageGradePoint = total / count;
						
						// The stored grade point is rounded, but the grade lookup below compares
						// the unrounded average.
						examStudentAverage.setGradePoint(Double.parseDouble(MathUtil.getRoundModeByCriteria(examStudentAverage.getRoundingCount(), averageGradePoint, examStudentAverage.getRoundingMode())));
						// first grade whose grade point the average reaches
						for (Grade grade : list) {
							if (averageGradePoint >= grade.getGradePoint()) {
								examStudentAverage.setGrade(grade.getGradeName());
								break;
							}
						}
						
					} else {
						try {
							// Every exception from the rule, whatever its cause, becomes this one
							// validation error.
							studentAverageCalculationRule.executeRule(examStudentAverage.getRuleApplicable(), examStudentAverage,
									levelIds);
						} catch (Exception e) {
							throw new AcademiaApplicationException(
									"The batch name should be an integer to calculate the average.",
									ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
				}

				// The copy is taken before the update branch removes ids from levelIds. The create
				// branch uses this copy.
				List<Long> UpdatelevelIds = new ArrayList<>(levelIds);

				ExamStudentAverage averageEntity = mapper.map(examStudentAverage, ExamStudentAverage.class);
				// Details are cleared on the mapped entity and written separately below through
				// the detail DAO.
				averageEntity.setExamStudentAverageDetails(null);
				averageEntity.setPromotionStatus(examStudentAverage.getRevisedPromotionStatus());
				// A NaN average is stored as 0.0.
				if (averageEntity.getMarks() != null && Double.isNaN(averageEntity.getMarks())) {
					averageEntity.setMarks(0.0);
				} else if(examStudentAverage.getCourseDetailsList() != null && !examStudentAverage.getCourseDetailsList().isEmpty()) {
					
					StudentAverageCourseListModel courseMarksGrade = examStudentAverage.getCourseDetailsList()
							.get(0);
					// Rounding applies only when the first course row is marked "M", compared
					// ignoring case.
					if (courseMarksGrade.getCourseMarksGrades().equalsIgnoreCase("M") && averageEntity.getMarks() != null) {
						examStudentAverage.setMarks(Double.parseDouble(MathUtil.getRoundModeByCriteria(examStudentAverage.getRoundingCount(), averageEntity.getMarks(), examStudentAverage.getRoundingMode())));
					}
				}

				// An existing id means update. Null marks default to 0.0 and a null status to DASH
				// before saving.
				if (averageEntity.getId() != null) {
					if(averageEntity.getMarks() == null) {
						averageEntity.setMarks(0.0);
					}
					if(averageEntity.getStatus() == null) {
						averageEntity.setStatus(ExamResultStatusEnum.DASH);
					}
					examStudentAverageDAO.update(averageEntity);

					List<ExamStudentAverageDetail> updateEntity = examStudentAverageDetailDAO
							.findAverageByAverageId(averageEntity.getId());

					// Drops ids that already have a detail row, so only new level ids get a row
					// added below.
					for (ExamStudentAverageDetail level : updateEntity) {
						// The level kind always comes from the first model in the list, for every
						// student in it.
						if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_PLAN")) {
							if (level.getEvaluationPlan() != null) {
								levelIds.remove(level.getEvaluationPlan().getId());
							}
						} else if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_TYPE")) {
							if (level.getEvaluationPlanLevelOne() != null) {
								levelIds.remove(level.getEvaluationPlanLevelOne().getId());
							}
						} else if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_SUB_TYPE")) {
							if (level.getEvaluationPlanLevelTwo() != null) {
								levelIds.remove(level.getEvaluationPlanLevelTwo().getId());
							}
						} else if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_METHOD")) {
							if (level.getEvaluationSequence() != null) {
								levelIds.remove(level.getEvaluationSequence().getId());
							}
						}
					}

					for (Long levelId : levelIds) {
						ExamStudentAverageDetailModel studentAverageDetail = new ExamStudentAverageDetailModel();
						if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_PLAN")) {
							studentAverageDetail.setEvaluationPlanId(levelId);
							studentAverageDetail.setExamStudentAverageId(averageEntity.getId());
						} else if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_TYPE")) {
							studentAverageDetail.setEvaluationPlanLevelOneId(levelId);
							studentAverageDetail.setExamStudentAverageId(averageEntity.getId());
						} else if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_SUB_TYPE")) {
							studentAverageDetail.setEvaluationPlanLevelTwoId(levelId);
							studentAverageDetail.setExamStudentAverageId(averageEntity.getId());
						} else if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_METHOD")) {
							studentAverageDetail.setEvaluationSequenceId(levelId);
							studentAverageDetail.setExamStudentAverageId(averageEntity.getId());
						}

						updateEntity.add(mapper.map(studentAverageDetail, ExamStudentAverageDetail.class));

					}
					// Saves the existing detail rows together with the ones just added.
					examStudentAverageDetailDAO.updateAll(updateEntity);
					
				} else {
					if(averageEntity.getMarks() == null) {
						averageEntity.setMarks(0.0);
					}
					// A new average gets one detail row for each id in the copy taken before the
					// update branch.
					Long examstudentAverageId = examStudentAverageDAO.create(averageEntity);

					for (Long levelId : UpdatelevelIds) {
						ExamStudentAverageDetailModel studentAverageDetail = new ExamStudentAverageDetailModel();
						studentAverageDetail.setExamStudentAverageId(examstudentAverageId);
						if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_PLAN")) {
							studentAverageDetail.setEvaluationPlanId(levelId);
							studentAverageDetail.setExamStudentAverageId(averageEntity.getId());
						} else if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_TYPE")) {
							studentAverageDetail.setEvaluationPlanLevelOneId(levelId);
							studentAverageDetail.setExamStudentAverageId(averageEntity.getId());
						} else if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_SUB_TYPE")) {
							studentAverageDetail.setEvaluationPlanLevelTwoId(levelId);
							studentAverageDetail.setExamStudentAverageId(averageEntity.getId());
						} else if (examStudentAverages.get(0).getLevelName().equals("EVALUATION_METHOD")) {
							studentAverageDetail.setEvaluationSequenceId(levelId);
							studentAverageDetail.setExamStudentAverageId(averageEntity.getId());
						}

						ExamStudentAverageDetail averageDetailEntity = mapper.map(studentAverageDetail,
								ExamStudentAverageDetail.class);
						examStudentAverageDetailDAO.create(averageDetailEntity);
					}
				}	
			}
		}
		return true;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCalculateAverageLevelName(String evaluationLevel, Long programId, Long batchId, Long periodId, Long evaluationPlanId, Boolean whetherCalculateAverage, Boolean isGroupBy, List<Long> sectionIds, Boolean isLoader) {
		
		List<NameValueModel> returnList = new ArrayList<>();
		List<Long> evaluationIds = new ArrayList<>();
		// A null isLoader is treated as false.
		if(isLoader == null) {
			isLoader = false;
		}
		if(batchId == null && periodId == null) {
			evaluationIds.add(evaluationPlanId);
		} else {
			evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId,batchId, periodId, sectionIds, whetherCalculateAverage, null, null);
			if(evaluationIds.isEmpty()) {
				evaluationIds.addAll(evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId,batchId, periodId, sectionIds,null));
			}
		}

		// A null or blank level, or no plan ids, gives an empty list.
		if (evaluationIds != null && !evaluationIds.isEmpty() && evaluationLevel != null && !evaluationLevel.equals("")) {
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
				returnList = evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(null, null, null, periodId,
						evaluationIds, whetherCalculateAverage);
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
				
				List<NameValueModel> nameValueModelList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null, null, null, periodId,
						evaluationIds, whetherCalculateAverage, isGroupBy, null);
				
				// Rows are keyed by their value, so rows with the same name collapse to one and a
				// later row replaces an earlier one. With isLoader, only PENDING rows (check
				// false) are stored, and the last one per name wins. Names with no PENDING row are
				// left out. For example, rows A(done) and A(PENDING) give A unchecked with
				// isLoader, and otherwise whichever of the two came last.
				Map<String, NameValueModel> seqList = new HashMap<>();
				for (NameValueModel nameValueModel : nameValueModelList) {
					nameValueModel.setCheck(true);

					// A PENDING code marks the entry unchecked. Every other code leaves it
					// checked.
					if (nameValueModel.getCode().equals("PENDING")) {
						nameValueModel.setCheck(false);
					}

					if(isLoader) {
						if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else if (!nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					} else {
						seqList.put(nameValueModel.getValue(), nameValueModel);
					}
					
				}
				// Output order follows HashMap iteration, not the query order.
				for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId(levelIst.getValue().getId());
					nameValueModel.setValue(levelIst.getKey());
					nameValueModel.setCheck(levelIst.getValue().getCheck());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
				List<NameValueModel> nameValueModelList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null, null, null, periodId,
						evaluationIds, whetherCalculateAverage, isGroupBy, null);
				
				// Same collapsing by value as for level one: a later row replaces an earlier one,
				// and isLoader keeps only PENDING rows.
				Map<String, NameValueModel> seqList = new HashMap<>();
				for (NameValueModel nameValueModel : nameValueModelList) {
					nameValueModel.setCheck(true);

					if (nameValueModel.getCode().equals("PENDING")) {
						nameValueModel.setCheck(false);
					}

					if(isLoader) {
						if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else if (!nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					} else {
						seqList.put(nameValueModel.getValue(), nameValueModel);
					}
					
				}
				for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId(levelIst.getValue().getId());
					nameValueModel.setValue(levelIst.getKey());
					nameValueModel.setCheck(levelIst.getValue().getCheck());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
				List<NameValueModel> nameValueModelList = evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);
				
				// Same collapsing by value as for level one: a later row replaces an earlier one,
				// and isLoader keeps only PENDING rows.
				Map<String, NameValueModel> seqList = new HashMap<>();
				for (NameValueModel nameValueModel : nameValueModelList) {
					nameValueModel.setCheck(true);

					if (nameValueModel.getCode().equals("PENDING")) {
						nameValueModel.setCheck(false);
					}

					if(isLoader) {
						if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else if (!nameValueModel.getCheck()) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					} else {
						seqList.put(nameValueModel.getValue(), nameValueModel);
					}
					
				}
				for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId(levelIst.getValue().getId());
					nameValueModel.setValue(levelIst.getKey());
					nameValueModel.setCheck(levelIst.getValue().getCheck());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {
				List<NameValueModel> nameValueModelList = evaluationSequenceDetailDAO
						.findAllCalculateAverageSequanceDetail(null, null, periodId, evaluationIds,
								whetherCalculateAverage, isGroupBy);
				// Event rows are keyed by id, so the last row for each id wins. Output order
				// follows HashMap iteration.
				Map<Long, NameValueModel> eventDetailList = new HashMap<>();
				for (NameValueModel nameValueModel : nameValueModelList) {
					eventDetailList.put(nameValueModel.getId(), nameValueModel);
				}
				
				for (Map.Entry<Long, NameValueModel> levelIst : eventDetailList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					// A checked row with a second value shows that value as its label. Every other
					// row shows its own value.
					if(levelIst.getValue().getCheck() != null && levelIst.getValue().getCheck()) {
						if(levelIst.getValue().getSecondValue() !=  null) {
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
	public Map<String, ExamStudentAverageModel> findAverageByCriteria(Set<Long> admissionIds, Set<Long> periodIds){
		List<ExamStudentAverageModel> studentAverages = examStudentAverageDetailDAO.findAverageByCriteria(admissionIds, periodIds);
		Map<String, ExamStudentAverageModel> averageMarksMap = new HashMap<>();
		for (ExamStudentAverageModel averageMarks : studentAverages) {
			// Only the first non-null id is used, checked in the order plan, level one, level two,
			// sequence. Rows with none of them are dropped, and a later row with the same key
			// replaces an earlier one.
			if(averageMarks.getEvaluationPlanId() != null) {
				averageMarksMap.put(averageMarks.getAdmissionId()+"-"+averageMarks.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN+"-"+averageMarks.getEvaluationPlanId(), averageMarks);
			} else if(averageMarks.getEvaluationPlanLevelOneId() != null) {
				averageMarksMap.put(averageMarks.getAdmissionId()+"-"+averageMarks.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE+"-"+averageMarks.getEvaluationPlanLevelOneId(), averageMarks);
			} else if(averageMarks.getEvaluationPlanLevelTwoId() != null) {
				averageMarksMap.put(averageMarks.getAdmissionId()+"-"+averageMarks.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE+"-"+averageMarks.getEvaluationPlanLevelTwoId(), averageMarks);
			} else if(averageMarks.getEvaluationSequenceId() != null) {
				averageMarksMap.put(averageMarks.getAdmissionId()+"-"+averageMarks.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_METHOD+"-"+averageMarks.getEvaluationSequenceId(), averageMarks);
			}
		}
		return averageMarksMap;
	}
}
