package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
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
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for exam averages and result publishing at five evaluation levels: plan, type
 * (category), sub-type (sub-category), method and event. Each level name is accepted in either its
 * EvaluationLevelEnum or its EvaluationOtherLevelEnum form.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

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
	private ExaminationResultDAO examinationResultDAO;

	/**
	 * Returns one name/id/check entry per level item for the given plans. Check is false when that
	 * item's row has code "PENDING". An empty, null or unmatched evaluationLevel gives an empty
	 * list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCalculateAverageLevelNameList(String evaluationLevel, Long programId, Long batchId, Long periodId, Long evaluationPlanId,
			Boolean whetherCalculateAverage, Boolean isGroupBy, List<Long> sectionIds, Boolean isLoader) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();
		List<Long> evaluationIds = new ArrayList<Long>();
		// A null isLoader is treated as false, so the unboxing further down cannot fail.
		if (isLoader == null) {
			isLoader = false;
		}
		// With a period, plans are looked up by course first. Program-level "other" plans are used
		// only when that lookup finds none. Without a period, only evaluationPlanId is used.
		if (periodId != null) {
			evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, null, null, null);
			if (evaluationIds.isEmpty()) {
				evaluationIds.addAll(evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, null));
			}
		} else {
			evaluationIds.add(evaluationPlanId);
		}
		// The plan level returns the DAO list as it is. The other levels collapse rows by item
		// name.
		if (evaluationIds != null && !evaluationIds.isEmpty()) {
			if (evaluationLevel != null && !evaluationLevel.equals("")) {
				if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
					returnList = evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage);
				} else {
					if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
						List<NameValueModel> nameValueModelList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy,
								null);
						// Rows are keyed by name, so the TreeMap returns names in ascending order.
						// A TreeMap cannot take a null name.
						Map<String, NameValueModel> seqList = new TreeMap<String, NameValueModel>();
						for (NameValueModel nameValueModel : nameValueModelList) {
							nameValueModel.setCheck(true);
							if (nameValueModel.getCode().equals("PENDING")) {
								nameValueModel.setCheck(false);
							}
							// In loader mode only PENDING rows are kept; both containsKey branches
							// do the same thing. A name with no pending row is left out entirely.
							// Example: rows (Math, done), (Math, PENDING), (Science, done) give
							// only Math with check false.
							if (isLoader) {
								if (!seqList.containsKey(nameValueModel.getValue())) {
									if (!nameValueModel.getCheck()) {
										seqList.put(nameValueModel.getValue(), nameValueModel);
									}
								} else {
									if (!nameValueModel.getCheck()) {
										seqList.put(nameValueModel.getValue(), nameValueModel);
									}
								}
							} else {
								// Outside loader mode the last row per name wins, so check follows
								// the DAO's row order. With the same rows, Math ends up false and
								// Science true. If the pending Math row came first, Math would be
								// true.
								seqList.put(nameValueModel.getValue(), nameValueModel);
							}
						}
						// Copies are built with only id, value and check. The row's code is not
						// carried over, and the id is that of the row kept for the name.
						for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
							NameValueModel nameValueModel = new NameValueModel();
							nameValueModel.setId(levelIst.getValue().getId());
							nameValueModel.setValue(levelIst.getKey());
							nameValueModel.setCheck(levelIst.getValue().getCheck());
							returnList.add(nameValueModel);
						}
					} else {
						if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
							List<NameValueModel> nameValueModelList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy,
									null);
							// Same collapsing rules as the type level: TreeMap by name, PENDING
							// rows only in loader mode, otherwise the last row wins.
							Map<String, NameValueModel> seqList = new TreeMap<String, NameValueModel>();
							for (NameValueModel nameValueModel : nameValueModelList) {
								nameValueModel.setCheck(true);
								if (nameValueModel.getCode().equals("PENDING")) {
									nameValueModel.setCheck(false);
								}
								if (isLoader) {
									if (!seqList.containsKey(nameValueModel.getValue())) {
										if (!nameValueModel.getCheck()) {
											seqList.put(nameValueModel.getValue(), nameValueModel);
										}
									} else {
										if (!nameValueModel.getCheck()) {
											seqList.put(nameValueModel.getValue(), nameValueModel);
										}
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
						} else {
							if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
								List<NameValueModel> nameValueModelList = evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy,
										null);
								// Same collapsing rules as the type level, applied to method rows.
								Map<String, NameValueModel> seqList = new TreeMap<String, NameValueModel>();
								for (NameValueModel nameValueModel : nameValueModelList) {
									nameValueModel.setCheck(true);
									if (nameValueModel.getCode().equals("PENDING")) {
										nameValueModel.setCheck(false);
									}

									if (isLoader) {
										if (!seqList.containsKey(nameValueModel.getValue())) {
											if (!nameValueModel.getCheck()) {
												seqList.put(nameValueModel.getValue(), nameValueModel);
											}
										} else {
											if (!nameValueModel.getCheck()) {
												seqList.put(nameValueModel.getValue(), nameValueModel);
											}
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
							} else {
								if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {
									List<NameValueModel> nameValueModelList = evaluationSequenceDetailDAO.findAllCalculateAverageSequanceDetail(null, null, periodId, evaluationIds,
											whetherCalculateAverage, isGroupBy);
									// Event rows use a HashMap, so the order of the returned names
									// is not defined, unlike the other levels.
									Map<String, NameValueModel> eventDetailList = new HashMap<String, NameValueModel>();
									for (NameValueModel nameValueModel : nameValueModelList) {
										nameValueModel.setCheck(true);
										// Event rows may carry a null code. Such a row counts as
										// checked (true).
										if (nameValueModel.getCode() != null && nameValueModel.getCode().equals("PENDING")) {
											nameValueModel.setCheck(false);
										}
										if (isLoader) {
											if (!eventDetailList.containsKey(nameValueModel.getValue())) {
												if (!nameValueModel.getCheck()) {
													eventDetailList.put(nameValueModel.getValue(), nameValueModel);
												}
											} else {
												if (!nameValueModel.getCheck()) {
													eventDetailList.put(nameValueModel.getValue(), nameValueModel);
												}
											}
										} else {
											eventDetailList.put(nameValueModel.getValue(), nameValueModel);
										}
									}
									for (Map.Entry<String, NameValueModel> levelIst : eventDetailList.entrySet()) {
										NameValueModel nameValueModel = new NameValueModel();
										nameValueModel.setId(levelIst.getValue().getId());
										nameValueModel.setValue(levelIst.getKey());
										nameValueModel.setCheck(levelIst.getValue().getCheck());
										returnList.add(nameValueModel);
									}
								}
							}
						}
					}
				}
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamResultPublishModel> planLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId, String evaluaitonLevelName, DataListCriteria dataListCriteria) {
		// Each publish query delegates to the rank DAO for its level. Parameters pass straight
		// through, including the spelling evaluaitonLevelName.
		return evaluationPlanRankDAO.planLevelExamResultPublish(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId, academyLocationIds,
				resultPublishStatus, facultyId, evaluaitonLevelName, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamResultPublishModel> typeLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId, String evaluaitonLevelName, DataListCriteria dataListCriteria) {
		return evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId, academyLocationIds,
				resultPublishStatus, facultyId, evaluaitonLevelName, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamResultPublishModel> subTypeLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId, String evaluaitonLevelName, DataListCriteria dataListCriteria) {
		return evaluationPlanLevelTwoRankDAO.subTypeLevelExamResultPublish(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId,
				academyLocationIds, resultPublishStatus, facultyId, evaluaitonLevelName, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamResultPublishModel> methodLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId, String evaluaitonLevelName, DataListCriteria dataListCriteria) {
		return evaluationSequenceRankDAO.methodLevelExamResultPublish(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, intakeYearId, academyLocationIds,
				resultPublishStatus, facultyId, evaluaitonLevelName, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamResultPublishModel> eventLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId, String evaluaitonLevelName, Boolean whetherDynamicEvent,
			DataListCriteria dataListCriteria) {
		// The event DAO takes dataListCriteria right after evaluationPlanId, not last. Keep this
		// order when changing the signature.
		return examinationResultDAO.eventLevelExamResultPublish(admissionIds, programId, batchId, periodId, sectionIdss, courseId, courseVariantId, evaluationPlanId, dataListCriteria, intakeYearId,
				academyLocationIds, resultPublishStatus, facultyId, evaluaitonLevelName, whetherDynamicEvent);
	}

	/**
	 * Marks the rows with the given ids as published by resultPublishBy. levelIdList holds row ids
	 * for the level named by evaluationLevel. Returns false when the level is blank or unmatched,
	 * or when the update throws.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateExamResultPublish(List<Long> levelIdList, Long resultPublishBy, String evaluationLevel) {
		Boolean status = false;
		// Only the id is set. The User serves as a reference for the publisher link and is not
		// loaded.
		User user = new User();
		user.setId(resultPublishBy);
		if (evaluationLevel != null && !evaluationLevel.equals("")) {
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
				List<EvaluationPlanRank> evaluationPlanRankList = evaluationPlanRankDAO.findAll(levelIdList);
				for (EvaluationPlanRank evaluationPlanRank : evaluationPlanRankList) {
					evaluationPlanRank.setIsResultPublish(true);
					// Each row gets its own new Date(), so publish times within one call can
					// differ slightly.
					evaluationPlanRank.setResultPublishDate(new Date());
					evaluationPlanRank.setResultPublishBy(user);
				}
				// The exception is swallowed here, so the caller sees false rather than an
				// exception. True means only that updateAll did not throw, not that any id matched
				// a row.
				try {
					evaluationPlanRankDAO.updateAll(evaluationPlanRankList);
					status = true;
				} catch (Exception e) {
					status = false;
				}
			} else {
				if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
					// Rows are copied into a separate list before updateAll. The result is the
					// same as passing the loaded list, as the plan level does.
					List<EvaluationPlanLevelOneRank> evaluationPlanLevelOneRankList = evaluationPlanLevelOneRankDAO.findAll(levelIdList);
					List<EvaluationPlanLevelOneRank> models = new ArrayList<EvaluationPlanLevelOneRank>();
					for (EvaluationPlanLevelOneRank evaluationPlanLevelOneRank : evaluationPlanLevelOneRankList) {
						evaluationPlanLevelOneRank.setIsResultPublish(true);
						evaluationPlanLevelOneRank.setResultPublishDate(new Date());
						evaluationPlanLevelOneRank.setResultPublishBy(user);
						models.add(evaluationPlanLevelOneRank);
					}
					try {
						evaluationPlanLevelOneRankDAO.updateAll(models);
						status = true;
					} catch (Exception e) {
						status = false;
					}
				} else {
					if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
						List<EvaluationPlanLevelTwoRank> evaluationPlanLevelTwoRankList = evaluationPlanLevelTwoRankDAO.findAll(levelIdList);
						List<EvaluationPlanLevelTwoRank> models = new ArrayList<EvaluationPlanLevelTwoRank>();
						for (EvaluationPlanLevelTwoRank evaluationPlanLevelTwoRank : evaluationPlanLevelTwoRankList) {
							evaluationPlanLevelTwoRank.setIsResultPublish(true);
							evaluationPlanLevelTwoRank.setResultPublishDate(new Date());
							evaluationPlanLevelTwoRank.setResultPublishBy(user);
							models.add(evaluationPlanLevelTwoRank);
						}
						try {
							evaluationPlanLevelTwoRankDAO.updateAll(models);
							status = true;
						} catch (Exception e) {
							status = false;
						}
					} else {
						if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
							List<EvaluationSequenceRank> evaluationSequenceList = evaluationSequenceRankDAO.findAll(levelIdList);
							List<EvaluationSequenceRank> models = new ArrayList<EvaluationSequenceRank>();
							for (EvaluationSequenceRank evaluationSequenceRank : evaluationSequenceList) {
								evaluationSequenceRank.setIsResultPublish(true);
								evaluationSequenceRank.setResultPublishDate(new Date());
								evaluationSequenceRank.setResultPublishBy(user);
								models.add(evaluationSequenceRank);
							}
							try {
								evaluationSequenceRankDAO.updateAll(models);
								status = true;
							} catch (Exception e) {
								status = false;
							}
						} else {
							if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {
								// Event results use different fields (whetherPublish and
								// publishDate) from the rank entities' isResultPublish and
								// resultPublishDate.
								List<ExaminationResult> examinationResultList = examinationResultDAO.findAll(levelIdList);
								List<ExaminationResult> models = new ArrayList<ExaminationResult>();
								for (ExaminationResult examinationResult : examinationResultList) {
									examinationResult.setWhetherPublish(true);
									examinationResult.setPublishDate(new Date());
									examinationResult.setResultPublishBy(user);
									models.add(examinationResult);
								}
								try {
									examinationResultDAO.updateAll(models);
									status = true;
								} catch (Exception e) {
									status = false;
								}
							}
						}
					}
				}
			}
		}
		return status;
	}

}
