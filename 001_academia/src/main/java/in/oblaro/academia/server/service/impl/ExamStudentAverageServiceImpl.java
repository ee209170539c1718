package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDetailDAO;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.StudentAverageCourseListModel;
import in.oblaro.academia.server.service.DroolBatchMappingService;
import in.oblaro.academia.server.service.ExamStudentAverageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds per-student average calculation lists at plan, type, sub-type or method level. Students
 * are keyed by admission id and merged with previously saved averages.
 */
@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

	private static final Logger LOGGER = LogManager.getLogger("ExaminationLogger");

	@Autowired
	private ExamStudentAverageDetailDAO examStudentAverageDetailDAO;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private DroolBatchMappingService droolBatchMappingService;

	/**
	 * To find all student average list as per evaluationPlan/evaluationType/evaluationSubType/evaluationMethod
	 * wise using plan/type/subType/Method detail of academy without creating entry into database
	 **/
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamStudentAverageModel> findAllStudentCalculateAverage(DataListCriteria dataListCriteria, EvaluationLevelEnum levelName,
			String levelValue, Long programId, Long batchId, Long periodId, List<Long> sectionId, Long academyLocationId, List<Long> evaluationPlanLevelOneIds,
			List<Long> evaluationPlanLevelTwoIds, List<Long> evalSeqIds, List<Long> evaluationPlanIds, List<Long> levelIds) {

		List<StudentAverageCourseListModel> courseDetailList = null;
		List<ExamStudentAverageModel> returnList = null;
		Map<Long, ExamStudentAverageModel> basicDetails = new HashMap<>();

		List<WSNameValue> droolList = droolBatchMappingService.findDroolByBatchId(batchId, periodId);
		String droolCode = null;
		Long droolId = null;
		for (WSNameValue model : droolList) {
			// Only the first entry with this code, compared ignoring case, is used. If none
			// matches, droolCode and droolId stay null.
			if ("STUDENT_AVERAGE_CALCULATION".equalsIgnoreCase(model.getCode())) {
				droolCode = model.getValue();
				droolId = model.getId();
				break;
			}
		}

		// Starts empty so that levels which never fill it still have a map to read from.
		Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap = new HashMap<>();

		if (levelName != null) {

			// Find Evaluation Plan Wise Student Average Calculation List
			if (levelName.equals(EvaluationLevelEnum.EVALUATION_PLAN)) {

				returnList = evaluationPlanRankDAO.findAllStudentCalculateAverage(dataListCriteria, levelName, levelValue, programId, batchId, periodId, sectionId,
						academyLocationId, evaluationPlanIds);

				basicDetails = this.getBasicDetailMap(returnList, droolList);

				// iterate over each student record and set the calculated necessary fields for further use
				for (ExamStudentAverageModel model : returnList) {

					// add drool to each student record
					if (droolList != null && !droolList.isEmpty()) {
						model.setDroolCode(droolCode);
						model.setDroolId(droolId);
					}
					// store for each admission id for further reference
					basicDetails.put(model.getAdmissionId(), model);
				}
				// find course details of students of evaluation plan rank
				courseDetailList = evaluationPlanRankDAO.findCourseDetailByAdmissionId(null, evaluationPlanIds, periodId, basicDetails.keySet(), levelValue);

				Map<String, StudentAverageCourseListModel> averageListMap = new HashMap<>();
				List<StudentAverageCourseListModel> courseDetailListModel = getCourseDetailList(courseDetailList, averageListMap);

				courseDetailListMap = getCourseDetailMap(courseDetailListModel);

				// get student previously saved record details for student levelWise
				List<ExamStudentAverageModel> wsExamStudentAverageList = examStudentAverageDetailDAO.findByCriteria(null, periodId, null, null, null, null,
						levelName, levelValue, basicDetails.keySet());

				// iterating over saved record to get details
				for (ExamStudentAverageModel averageMarks : wsExamStudentAverageList) {
					// Saved rows for admissions outside the current rank result are ignored. For
					// matching admissions, the saved id, grade, marks, rank and detail ids replace
					// the freshly read values.
					if (basicDetails.get(averageMarks.getAdmissionId()) != null) {
						basicDetails.get(averageMarks.getAdmissionId()).setId(averageMarks.getId());
						basicDetails.get(averageMarks.getAdmissionId()).setGrade(averageMarks.getGrade());
						basicDetails.get(averageMarks.getAdmissionId()).setMarks(averageMarks.getMarks());
						basicDetails.get(averageMarks.getAdmissionId()).setExamStudentAverageId(averageMarks.getExamStudentAverageId());
						basicDetails.get(averageMarks.getAdmissionId()).setMarksRank(averageMarks.getMarksRank());
						basicDetails.get(averageMarks.getAdmissionId()).setExamStudentAverageDetailId(averageMarks.getExamStudentAverageDetailId());
						if (averageMarks.getStatus() != null && !averageMarks.getStatus().equals("") && averageMarks.getStatus().getCodeValue() != null) {
							basicDetails.get(averageMarks.getAdmissionId()).setPromotionStatus(averageMarks.getStatus().getCodeValue());
						}
						// Only the evaluation plan level defaults the revised promotion status. A
						// saved row without a usable status yields FAIL. A student with no saved
						// row keeps whatever revised status the rank query supplied.
						if (averageMarks.getRevisedPromotionStatus() != null && !averageMarks.getRevisedPromotionStatus().equals("")
								&& averageMarks.getRevisedPromotionStatus().getCodeValue() != null)
							basicDetails.get(averageMarks.getAdmissionId()).setRevisedPromotionStatus(averageMarks.getRevisedPromotionStatus());
						else
							basicDetails.get(averageMarks.getAdmissionId()).setRevisedPromotionStatus(ExamResultStatusEnum.FAIL);
					}
				}

				// Entries are either a bare admission id or "admissionId_courseId". For admission
				// 1024 and course 57, "1024" marks the student as having final promotion courses
				// and "1024_57" marks that course. The boolean selects type level (true) or
				// sub-type level (false).
				List<String> typeLevelList = evaluationPlanLevelTwoRankDAO.findAllDataForFinalPromotion(basicDetails.keySet(), periodId, true);
				List<String> subTypeLevelList = evaluationPlanLevelTwoRankDAO.findAllDataForFinalPromotion(basicDetails.keySet(), periodId, false);

				// iterate all to remove not for final promotion
				for (Long data : basicDetails.keySet()) {

					// If there are no course in student list for final promotion type or subType.
					if (!typeLevelList.contains(String.valueOf(data)) && !subTypeLevelList.contains(String.valueOf(data))) {
						basicDetails.get(data).setCourseDetailsList(courseDetailListMap.get(data));

					} else {
						List<StudentAverageCourseListModel> values = courseDetailListMap.get(data);
						if (values != null && !values.isEmpty()) {
							List<StudentAverageCourseListModel> courseDetailsList = new ArrayList<>();
							values.stream().forEach(model -> {

								// Course ids here are read after getCourseDetailMap has replaced
								// child ids with the parent id, so the final promotion entries
								// must carry the parent course id for child rows. A child whose
								// own id is listed but whose parent's is not is dropped.
								if (!typeLevelList.contains(String.valueOf(data + "_" + model.getCourseId()))
										&& !subTypeLevelList.contains(String.valueOf(data + "_" + model.getCourseId()))) {
									// Two info lines are logged for every course dropped from the
									// final promotion filter.
									LOGGER.info("EVALUATION_PLAN [ Course is not enroll in final promotion type or subType ]");
									LOGGER.info("EVALUATION_PLAN AdmissionId :: " + data + " : courseId :: " + model.getCourseId() + " : courseCode :: " + model.getCourseCode());

								} else {
									courseDetailsList.add(model);
								}
							});
							basicDetails.get(data).setCourseDetailsList(courseDetailsList);
						}
					}
					// Every admission is tagged with the requested level, whether or not its
					// course list was filtered.
					basicDetails.get(data).setLevelName(levelName.toString());
				}
			}

			// Find Evaluation Type Wise Student Average Calculation List
			else if (levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE)) {

				returnList = evaluationPlanLevelOneDAO.findAllStudentCalculateAverageLevelOne(levelName, levelValue, programId, batchId, periodId, sectionId,
						academyLocationId, null);

				for (ExamStudentAverageModel model : returnList) {
					// add drool to each student record
					if (droolList != null && !droolList.isEmpty()) {
						model.setDroolCode(droolCode);
						model.setDroolId(droolId);
					}
					basicDetails.put(model.getAdmissionId(), model);
				}

				courseDetailList = evaluationPlanLevelOneRankDAO.findLevelOneCourseDetailByAdmissionId(null, evaluationPlanLevelOneIds, periodId, basicDetails.keySet(), levelValue);

				Map<String, StudentAverageCourseListModel> averageListMap = new HashMap<>();

				List<StudentAverageCourseListModel> courseDetailListModel = new ArrayList<>(0);
				for (StudentAverageCourseListModel model : courseDetailList) {
					// The first row for each key is kept and later duplicates are skipped, so the
					// query's row order decides which duplicate survives. Unlike the evaluation
					// plan level, the condone flag is not set here.
					if (!averageListMap.containsKey(averageListMapKey(model))) {
						averageListMap.put(averageListMapKey(model), model);
						courseDetailListModel.add(model);
					}
				}

				courseDetailListMap = getCourseDetailMap(courseDetailListModel);

				List<ExamStudentAverageModel> wsExamStudentAverageList = examStudentAverageDetailDAO.findByCriteria(null, periodId, null, null, null, null, levelName,
						levelValue, basicDetails.keySet());
				for (ExamStudentAverageModel averageMarks : wsExamStudentAverageList) {
					if (basicDetails.get(averageMarks.getAdmissionId()) != null) {
						basicDetails.get(averageMarks.getAdmissionId()).setId(averageMarks.getId());
						basicDetails.get(averageMarks.getAdmissionId()).setGrade(averageMarks.getGrade());
						basicDetails.get(averageMarks.getAdmissionId()).setMarks(averageMarks.getMarks());
						basicDetails.get(averageMarks.getAdmissionId()).setExamStudentAverageId(averageMarks.getExamStudentAverageId());
						basicDetails.get(averageMarks.getAdmissionId()).setMarksRank(averageMarks.getMarksRank());
						basicDetails.get(averageMarks.getAdmissionId()).setExamStudentAverageDetailId(averageMarks.getExamStudentAverageDetailId());
						if (averageMarks.getStatus() != null && !averageMarks.getStatus().equals("") && averageMarks.getStatus().getCodeValue() != null) {
							basicDetails.get(averageMarks.getAdmissionId()).setPromotionStatus(averageMarks.getStatus().getCodeValue());
						}
					}
				}

				// This level consults only the sub-type entries (false); the type-level entries
				// are not used here. Filtering follows the same "admissionId" /
				// "admissionId_courseId" keys as the evaluation plan level.
				List<String> subTypeLevelList = evaluationPlanLevelTwoRankDAO.findAllDataForFinalPromotion(basicDetails.keySet(), periodId, false);

				for (Long data : basicDetails.keySet()) {

					if (subTypeLevelList.contains(String.valueOf(data))) {

						List<StudentAverageCourseListModel> values = courseDetailListMap.get(data);
						if (values != null && !values.isEmpty()) {
							List<StudentAverageCourseListModel> courseDetailsList = new ArrayList<>();
							values.stream().forEach(model -> {

								if (subTypeLevelList.contains(String.valueOf(data + "_" + model.getCourseId()))) {
									courseDetailsList.add(model);
								} else {
									LOGGER.info("EVALUATION_TYPE  [ Course is not enroll in final promotion type or subType ]");
									LOGGER.info("EVALUATION_TYPE AdmissionId :: " + data + " : courseId :: " + model.getCourseId() + " : courseCode :: " + model.getCourseCode());
								}

							});
							basicDetails.get(data).setCourseDetailsList(courseDetailsList);
						}
					} else {
						basicDetails.get(data).setCourseDetailsList(courseDetailListMap.get(data));
					}
					basicDetails.get(data).setLevelName(levelName.toString());
				}
			}

			// Find Evaluation SubType Wise Student Average Calculation List
			else if (levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {

				returnList = evaluationPlanLevelTwoDAO.findAllStudentCalculateAverageLevelTwo(levelName, levelValue, programId, batchId, periodId, sectionId,
						academyLocationId, evaluationPlanLevelTwoIds);

				for (ExamStudentAverageModel model : returnList) {
					// add drool to each student record
					if (droolList != null && !droolList.isEmpty()) {
						model.setDroolCode(droolCode);
						model.setDroolId(droolId);
					}
					basicDetails.put(model.getAdmissionId(), model);
				}

				courseDetailList = evaluationPlanLevelTwoRankDAO.findLevelTwoCourseDetailByAdmissionId(null, evaluationPlanLevelTwoIds, periodId, basicDetails.keySet(),
						levelValue);

				Map<String, StudentAverageCourseListModel> averageListMap = new HashMap<>();

				List<StudentAverageCourseListModel> courseDetailListModel = new ArrayList<>(0);
				for (StudentAverageCourseListModel model : courseDetailList) {
					if (!averageListMap.containsKey(averageListMapKey(model))) {
						averageListMap.put(averageListMapKey(model), model);
						courseDetailListModel.add(model);
					}
				}

				courseDetailListMap = getCourseDetailMap(courseDetailListModel);

				List<ExamStudentAverageModel> wsExamStudentAverageList = examStudentAverageDetailDAO.findByCriteria(null, periodId, null, null, null, null, levelName,
						levelValue, basicDetails.keySet());

				for (ExamStudentAverageModel averageMarks : wsExamStudentAverageList) {
					if (basicDetails.get(averageMarks.getAdmissionId()) != null) {
						basicDetails.get(averageMarks.getAdmissionId()).setId(averageMarks.getId());
						basicDetails.get(averageMarks.getAdmissionId()).setGrade(averageMarks.getGrade());
						basicDetails.get(averageMarks.getAdmissionId()).setMarks(averageMarks.getMarks());
						basicDetails.get(averageMarks.getAdmissionId()).setExamStudentAverageId(averageMarks.getExamStudentAverageId());
						basicDetails.get(averageMarks.getAdmissionId()).setMarksRank(averageMarks.getMarksRank());
						basicDetails.get(averageMarks.getAdmissionId()).setExamStudentAverageDetailId(averageMarks.getExamStudentAverageDetailId());
						if (averageMarks.getStatus() != null && !averageMarks.getStatus().equals("") && averageMarks.getStatus().getCodeValue() != null) {
							basicDetails.get(averageMarks.getAdmissionId()).setPromotionStatus(averageMarks.getStatus().getCodeValue());
						}
					}
				}

				// Sub-type and method levels attach courses unfiltered. An admission with no
				// course rows gets a null course list.
				for (Long data : basicDetails.keySet()) {
					basicDetails.get(data).setCourseDetailsList(courseDetailListMap.get(data));
					basicDetails.get(data).setLevelName(levelName.toString());
				}
			}

			// To Find Evaluation Method Wise Student Average Calculation List
			else if (levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD)) {

				returnList = evaluationSequenceDAO.findAllStudentCalculateAverageMethodLevel(levelName, levelValue, programId, batchId, periodId, sectionId,
						academyLocationId, evalSeqIds);

				for (ExamStudentAverageModel model : returnList) {
					// add drool to each student record
					if (droolList != null && !droolList.isEmpty()) {
						model.setDroolCode(droolCode);
						model.setDroolId(droolId);
					}
					basicDetails.put(model.getAdmissionId(), model);
				}

				courseDetailList = evaluationSequenceRankDAO.findSeqCourseDetailByAdmissionId(null, evalSeqIds, periodId, basicDetails.keySet(), levelValue);

				Map<String, StudentAverageCourseListModel> averageListMap = new HashMap<>();

				List<StudentAverageCourseListModel> courseDetailListModel = new ArrayList<>(0);
				for (StudentAverageCourseListModel model : courseDetailList) {
					if (!averageListMap.containsKey(averageListMapKey(model))) {
						averageListMap.put(averageListMapKey(model), model);
						courseDetailListModel.add(model);
					}
				}

				courseDetailListMap = getCourseDetailMap(courseDetailListModel);

				List<ExamStudentAverageModel> wsExamStudentAverageList = examStudentAverageDetailDAO.findByCriteria(null, periodId, null, null, null, null, levelName,
						levelValue, basicDetails.keySet());

				for (ExamStudentAverageModel averageMarks : wsExamStudentAverageList) {
					if (basicDetails.get(averageMarks.getAdmissionId()) != null) {
						basicDetails.get(averageMarks.getAdmissionId()).setId(averageMarks.getId());
						basicDetails.get(averageMarks.getAdmissionId()).setGrade(averageMarks.getGrade());
						basicDetails.get(averageMarks.getAdmissionId()).setMarks(averageMarks.getMarks());
						basicDetails.get(averageMarks.getAdmissionId()).setExamStudentAverageId(averageMarks.getExamStudentAverageId());
						basicDetails.get(averageMarks.getAdmissionId()).setMarksRank(averageMarks.getMarksRank());
						basicDetails.get(averageMarks.getAdmissionId()).setExamStudentAverageDetailId(averageMarks.getExamStudentAverageDetailId());
						if (averageMarks.getStatus() != null && !averageMarks.getStatus().equals("") && averageMarks.getStatus().getCodeValue() != null) {
							basicDetails.get(averageMarks.getAdmissionId()).setPromotionStatus(averageMarks.getStatus().getCodeValue());
						}
					}
				}

				for (Long data : basicDetails.keySet()) {
					basicDetails.get(data).setCourseDetailsList(courseDetailListMap.get(data));
					basicDetails.get(data).setLevelName(levelName.toString());
				}
			}
		}
		// Order follows the HashMap, not the order the rank query returned. Callers needing a
		// sorted list must sort it themselves. If levelName is null or matches none of the four
		// levels, this is an empty list.
		return new ArrayList<>(basicDetails.values());
	}

	/**
	 * Groups the deduplicated course rows by admission id in input order, rewriting each row in
	 * place before it is stored.
	 */
	private Map<Long, List<StudentAverageCourseListModel>> getCourseDetailMap(List<StudentAverageCourseListModel> courseDetailListModel) {
		Map<Long, List<StudentAverageCourseListModel>> courseDetailListMap;
		courseDetailListMap = new HashMap<>();
		courseDetailListModel.stream().forEach(model -> {
			if (courseDetailListMap.containsKey(model.getAdmissionId())) {

				// A row with a parent is reported under the parent course id. It takes the
				// parent's effective marks when they are present and otherwise keeps its own
				// obtained marks. Only rows without a parent copy childCredits into courseCredits.
				// Several children of one parent therefore end up as separate entries sharing the
				// same course id.
				if (model.getParentCourseId() == null) {
					model.setCourseCredits(model.getChildCredits());
				} else {
					if (model.getParentCourseEffectiveMarks() != null) {
						model.setObtainedMarks(model.getParentCourseEffectiveMarks());
					}
					model.setCourseId(model.getParentCourseId());
				}

				courseDetailListMap.get(model.getAdmissionId()).add(model);
			} else {
				List<StudentAverageCourseListModel> newList = new ArrayList<>();

				if (model.getParentCourseId() == null) {
					model.setCourseCredits(model.getChildCredits());
				} else {
					if (model.getParentCourseEffectiveMarks() != null) {
						model.setObtainedMarks(model.getParentCourseEffectiveMarks());
					}
					model.setCourseId(model.getParentCourseId());
				}

				newList.add(model);
				courseDetailListMap.put(model.getAdmissionId(), newList);
			}
		});
		return courseDetailListMap;
	}

	private List<StudentAverageCourseListModel> getCourseDetailList(List<StudentAverageCourseListModel> courseDetailList, Map<String, StudentAverageCourseListModel> averageListMap) {
		List<StudentAverageCourseListModel> courseDetailListModel = new ArrayList<>(0);
		for (StudentAverageCourseListModel model : courseDetailList) {
			if (!averageListMap.containsKey(averageListMapKey(model))) {
				averageListMap.put(averageListMapKey(model), model);

				// Any revised status other than PASS, compared ignoring case, marks the course as
				// condoned. The first row per key wins, and later duplicates are dropped before
				// the condone flag is set.
				if (model.getRevisedResultStatus().equalsIgnoreCase(ExamResultStatusEnum.PASS.toString())) {
					model.setIsCondoneSubject(false);
				} else {
					model.setIsCondoneSubject(true);
				}
				courseDetailListModel.add(model);
			}
		}
		return courseDetailListModel;
	}

	/**
	 * Indexes students by admission id, so a later row with the same admission id replaces an
	 * earlier one. It stamps each with the first drool entry, and the caller's loop then
	 * overwrites that with the matched entry.
	 */
	private Map<Long, ExamStudentAverageModel> getBasicDetailMap(List<ExamStudentAverageModel> returnList, List<WSNameValue> droolList) {
		Map<Long, ExamStudentAverageModel> basicDetails;
		basicDetails = new HashMap<>();
		returnList.stream().forEach(model -> {
			// add drool to each student record
			if (droolList != null && !droolList.isEmpty()) {
				model.setDroolCode(droolList.get(0).getValue());
				model.setDroolId(droolList.get(0).getId());
			}
			// store for each admission id for further reference
			basicDetails.put(model.getAdmissionId(), model);
		});
		return basicDetails;
	}

}
