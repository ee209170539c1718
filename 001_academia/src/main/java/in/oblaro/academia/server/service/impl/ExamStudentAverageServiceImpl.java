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
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamStudentAverageDetailModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.rules.StudentAverageCalculationRule;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.util.MathUtil;
import java.util.HashSet;
import java.util.Set;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Qualifier;
import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.model.GradeAverageExportReportModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.service.EvaluationProgramRankService;
import in.oblaro.academia.server.service.ExamCourseGradeAverageService;
import in.oblaro.academia.server.service.ExamStudentAverageDetailService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Collectors;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.server.dao.CbGridToApiChangesDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import java.util.Objects;
import java.util.Optional;
import in.oblaro.academia.common.wsentity.WSMarksRangeBracket;
import in.oblaro.academia.server.service.MarksRangeBracketService;
import java.util.Collections;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import java.util.Date;
import java.util.TreeMap;
import in.oblaro.academia.server.dao.DroolRulesDAO;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.StudentLevelRemarkStatusDAO;
import in.oblaro.academia.server.entity.MarkSheet;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.common.wsentity.WSBulkExamResultPublishModel;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.entity.ExamBulkResultPublish;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.ExamBulkResultPublishService;
import in.oblaro.academia.server.batch.templategenerator.BulkResultPublishExportAllTemplate;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.model.BuzzPassingOutModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import org.apache.commons.collections.CollectionUtils;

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

	/** The evaluation type rank DAO. */
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

	/** The evaluation sub type rank DAO. */
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	/** The evaluation method rank DAO. */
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


/**
 * Computes and stores student averages at one evaluation level, and lists the level entries an
 * average can be calculated for.
 */

	@Autowired
	@Qualifier("examStudentAverageDAO")
	private ExamStudentAverageDAO examStudentAverageDAO;

	@Autowired
	private StudentAverageCalculationRule studentAverageCalculationRule;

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

	/**
	 * Looks up the names of the assessment entries at the given evaluation level
	 * for the evaluation plans selected by period, periods or plan id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllStudentAssessmentLevelName(String evaluationLevel, Long programId, Long batchId,
			Long periodId, Long evaluationPlanId, Long courseId, Long courseVariantId, String name, Boolean isGroupBy,
			Boolean isOtherEval, List<Long> periodIds) {
		List<NameValueModel> returnList = new ArrayList<>();
		List<Long> evaluationIds = new ArrayList<>();
		List<Long> otherevaluationIds = new ArrayList<>();
		// The selection sources are checked in a fixed order: a single periodId wins over
		// periodIds. With neither, every scheme for the program and batch is used, unless an
		// explicit evaluationPlanId narrows it to that one plan.
		if (periodId != null) {
			evaluationIds = this.evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId,
					null, false, null, null);
			// A null isOtherEval counts as true, so other evaluation plans are added unless the
			// caller passes false.
			if (isOtherEval == null || isOtherEval.booleanValue())
				otherevaluationIds.addAll(this.evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId,
						batchId, periodId, null, null));
			evaluationIds.addAll(otherevaluationIds);
		} else if (periodIds != null && !periodIds.isEmpty()) {
			evaluationIds = evaluationTypeCourseDAO.findAllAssessmentSchemesByPeriods(programId, batchId, periodIds);
			if (isOtherEval == null || isOtherEval.booleanValue())
				otherevaluationIds.addAll(this.evaluationTypeProgramDAO
						.findAllOtherAssessmentSchemesByPeriods(programId, batchId, periodIds));
			// If the course-level lookup returns null, the other-evaluation ids are dropped and
			// the level check below yields an empty list.
			if (evaluationIds != null) {
				evaluationIds.addAll(otherevaluationIds);
			}
		} else if (evaluationPlanId == null)
			evaluationIds = evaluationTypeCourseDAO.findAllAssessmentSchemesByPeriods(programId, batchId, null);
		else {
			evaluationIds.add(evaluationPlanId);
		}
		// An empty or null id list, or a null or blank level, returns an empty list rather than
		// failing.
		if (evaluationIds != null && !evaluationIds.isEmpty() && evaluationLevel != null
				&& !evaluationLevel.equals("")) {
			// Matching is case-insensitive and accepts the value of either level enum, so both
			// naming schemes reach the same lookup.
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
				// Only this level passes programId; the level-one, level-two and sequence lookups
				// pass null in that position.
				Map<Object, Object> planList = evaluationPlanDAO.findAllCalculateAverageByPlan(programId, batchId,
						periodId, evaluationIds, false, null);
				for (Map.Entry<Object, Object> levelIst : planList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					// Map keys must be Long; any other key type throws ClassCastException.
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
				Map<Object, Object> levelOneList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOne(null,
						batchId, periodId, evaluationIds, false, isGroupBy, null, null);
				for (Map.Entry<Object, Object> levelIst : levelOneList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					// secondCheck is true only when exactly one plan id was selected.
					nameValueModel.setSecondCheck(evaluationIds.size() == 1);
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
					|| evaluationLevel
							.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
				Map<Object, Object> levelTwoList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwo(null,
						batchId, periodId, evaluationIds, false, isGroupBy, null, null);
				for (Map.Entry<Object, Object> levelIst : levelTwoList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					nameValueModel.setSecondCheck(evaluationIds.size() == 1);
					returnList.add(nameValueModel);
				}

			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
				Map<Object, Object> seqList = evaluationSequenceDAO.findAllCalculateAverageSequance(null, batchId,
						periodId, evaluationIds, false, isGroupBy, null, null);
				for (Map.Entry<Object, Object> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					nameValueModel.setSecondCheck(evaluationIds.size() == 1);
					returnList.add(nameValueModel);
				}

			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {
				// This level ignores evaluationIds and filters by course, variant and name, yet it
				// still runs only when some plan id was found.
				Map<Object, Object> seqList = evaluationSequenceDetailDAO.findAllEventByCourseVariantId(programId,
						batchId, periodId, courseId, courseVariantId, name);
				for (Map.Entry<Object, Object> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					// keys have the form "<id>-..."; only the leading id is used
					String[] Id = levelIst.getKey().toString().split("-");
					// A key such as "42-7" gives id 42; a non-numeric prefix throws
					// NumberFormatException.
					nameValueModel.setId(Long.parseLong(Id[0]));
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			}
		}
		// An unrecognised level falls through every branch and returns the empty list.
		return returnList;
	}

/**
 * Service for student exam averages. It also produces the grade-average Excel export across
 * evaluation plan, type, sub-type and method levels.
 */

	@Autowired
	private ExamStudentAverageDetailService examStudentAverageDetailService;

	@Autowired
	private ExamCourseGradeAverageService examCourseGradeAverageService;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private EvaluationProgramRankService evaluationProgramRankService;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	/**
	 * Builds the grade-average export for one evaluation level. It loads per-student rows, then
	 * adds the course average, rounded student average, promotion status, marks rank, program
	 * rank, withdrawal flag and section. It removes duplicate rows, sorts them and renders the
	 * Excel document.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportGradeAverageXcelReport(ExportDocumentData exportDocumentData) {

		Long periodId = null;
		Long batchId = null;
		Long courseId = null;
		String evaluationLevel = null;
		List<Long> assessmentLevelIdsForRank = new ArrayList<>(0);
		List<Long> sortByIds = new ArrayList<>(0);
		Long sortById = null;
		String levelName = null;
		Double effortTotal = 0.0;
		List<Long> evalPlanLevelIds = new ArrayList<Long>(0);
		List<Long> sectionIds = new ArrayList<Long>(0);
		List<GradeAverageExportReportModel> returnList = new ArrayList<>(0);
		Map<String, GradeAverageExportReportModel> subTypeMap = new HashMap<>(0);
		Map<String, String> dashStatusMap = new HashMap<>(0);
		Set<String> setModel = new HashSet<>(0);
		Set<Long> periodIds = new HashSet<>(0);
		List<String> levelNames = new ArrayList<>(0);
		// Only the code ABBOTS_CUMULATIVE_REPORT triggers the per-student section lookup further
		// down.
		boolean isAbbotsReport = exportDocumentData.getCode().equals("ABBOTS_CUMULATIVE_REPORT") ? true : false;
		Set<String> abbotsReportSet = new HashSet<>();

		if(exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()){

			// The parameter must arrive as an Integer. Any other type, such as a Long or a numeric
			// String, fails the cast.
			if(exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals(""))
				periodId = new Long((Integer)exportDocumentData.getReportParams().get("periodId"));
			
			if(exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals(""))
				batchId = new Long ((Integer)exportDocumentData.getReportParams().get("batchId"));
			
			if(exportDocumentData.getReportParams().get("assessmentSchemeLevelName") != null && !exportDocumentData.getReportParams().get("assessmentSchemeLevelName").equals(""))
				evaluationLevel = exportDocumentData.getReportParams().get("assessmentSchemeLevelName").toString();

			if(exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals(""))
				courseId = new Long((Integer)exportDocumentData.getReportParams().get("courseId"));

			// The parameter is a delimited string converted by DAOUtil. Arrays.asList gives a
			// fixed-size list, so nothing may be added to it later.
			if(exportDocumentData.getReportParams().get("levelIds") != null && !exportDocumentData.getReportParams().get("levelIds").equals(""))
				evalPlanLevelIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("levelIds").toString()));
		
			if(exportDocumentData.getReportParams().get("sectionId") != null && !exportDocumentData.getReportParams().get("sectionId").equals(""))
				sectionIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionId").toString()));
			
			if(exportDocumentData.getReportParams().get("levelNameValue") != null && !exportDocumentData.getReportParams().get("levelNameValue").equals(""))
				levelName = exportDocumentData.getReportParams().get("levelNameValue").toString();

			if(exportDocumentData.getReportParams().get("levelNameValues") != null && !exportDocumentData.getReportParams().get("levelNameValues").equals(""))
				levelNames = Arrays.asList(DAOUtil.toStringArray(exportDocumentData.getReportParams().get("levelNameValues").toString()));

			if(exportDocumentData.getReportParams().get("assessmentLevelIdsForRank") != null && !exportDocumentData.getReportParams().get("assessmentLevelIdsForRank").equals(""))
				assessmentLevelIdsForRank = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("assessmentLevelIdsForRank").toString()));
			
			// Only the first id of the sortById list is used for sorting.
			if(exportDocumentData.getReportParams().get("sortById") != null && !exportDocumentData.getReportParams().get("sortById").equals("")) {
				sortByIds =  Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sortById").toString()));
				sortById = sortByIds.get(0);
			}
		}
		Boolean studentStatus = (Boolean) exportDocumentData.getReportParams().get("studentStatus");

		//find  student average by criteria
		periodIds.add(periodId);
		Map<String,ExamStudentAverageModel> examStudentAverageMap = examStudentAverageDetailService.findAverageByCriteria(null, periodIds);

		//find course average by criteria
		Map<String,ExamStudentAverageModel> examCourseAverageMap = examCourseGradeAverageService.findExportReportGradeAverageByCriteria(null,periodIds, null);

		//find program rank based on batchId
		Map<String,NameValueModel> programRankMap = evaluationProgramRankService.findProgramRankByBatchId(batchId);
		
		// These collections are shared by the branches below, but only one branch runs per call,
		// so they never mix levels.
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Map<String, Boolean> whetherCourseWithdrawn = new HashMap<>();
		
		// The level is matched here case-sensitively against the enum code names. An unmatched or
		// missing level leaves returnList empty, and an empty report is still generated.
		if(evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName())) {
			//find Evaluation Plan Core course detail
			List<GradeAverageExportReportModel> courseDetailList = this.evaluationPlanRankDAO.findGradeAverageExportPlanLevelCourseDetail(evalPlanLevelIds,periodId,courseId,levelName,sectionIds, studentStatus);
			
			if(courseDetailList != null && !courseDetailList.isEmpty()) {
				
				String sectionCode = null;
				//whether course Withdrawn
				courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
				courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
				List<StudentCourseReport> studentCourseReportList = this.studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds, courseVariantIds);

				for(StudentCourseReport scr : studentCourseReportList) {
					if(scr.getExitDate() != null) {
						// The key is admission id plus course id joined by "_". A present exit
						// date marks the course as withdrawn; an absent one stores false. Rows
						// with no enrollment record keep whatever withdrawn value the model
						// already had.
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
					} else {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
					}
				}
				
				for(GradeAverageExportReportModel model : courseDetailList) {
					// The parent course is preferred, so rows for a child course roll up under the
					// parent. The grade-average key and the dedup key both use this id.
					Long refCourseId = model.getParentCourseId()!= null ? model.getParentCourseId() : model.getCourseId();
					//course grade average
					if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
						// The key must match the format built by the course average service.
						// Course 12, period 5 and plan 7 give "12-5-" followed by the level enum's
						// string form and "-7".
						ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN+"-"+model.getEvaluationPlanId());
						if(courseAverage !=null && courseAverage.getMarks() !=null) {
							model.setGradeAverage(courseAverage.getMarks());
						}
					}
					//course student grade average
					if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
						ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN+"-"+model.getEvaluationPlanId());
						if(studentAverage !=null && studentAverage.getMarks() !=null) {
							// The average is rounded to two places with HALF_UP and parsed back to
							// a double, so 78.456 is exported as 78.46.
							model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
							if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
								model.setPromotionStats(studentAverage.getStatus().getCodeValue());
							}
							model.setMarksRank(studentAverage.getMarksRank());
						}
					}
					//program rank
					if(programRankMap !=null && !programRankMap.isEmpty()) {
						// Program rank is keyed by admission id and batch id. The batch comes from
						// the row, not from the batchId parameter.
						NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
						if(programRank!=null) {
							model.setProgramRank(programRank.getSequence());
						}
					}

					// set student marks
					if(model.getParentCourseEffectiveMarks() !=null) {
						model.setStudentMarks(model.getParentCourseEffectiveMarks());
						model.setCourseName(model.getParentCourseName());
						 this.setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanId());
					}

					model.setParentCourseCode(model.getParentCourseCode() != null ? model.getParentCourseCode():model.getCourseCode());
					// Only the first row per reference course, level, admission and period enters
					// returnList. The list holds references, so setters called later in this
					// iteration on that same row still appear in the report. Skipped duplicates
					// are modified but never exported.
					if(!setModel.contains(refCourseId+ "-" +model.getEvaluationPlanId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
						returnList.add(model);
						setModel.add(refCourseId+ "-" +model.getEvaluationPlanId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
					}
					
					if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) != null) {
						model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
					}
					
					var key = model.getAdmissionId()+"_"+model.getPeriodId();
					// Set.add returns true only the first time a key is seen, so the section
					// lookup runs once per admission and period and only for the Abbots report.
					// For every other report, sectionCode stays null and the section is written as
					// an empty string.
					if(isAbbotsReport && abbotsReportSet.add(key))
						sectionCode = programBatchStudentDAO.findLatestSectionCodeByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
					
					model.setSection(sectionCode !=null ? sectionCode : "");
				}
				//set absent dash status code
				for(GradeAverageExportReportModel returnModel : returnList) {
					// This runs only after every row is processed, because setAbsentDashStatus can
					// still clear an entry when a later row shares its key. Reading the map inside
					// the main loop would give earlier rows a status that a later row overrides.
					String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+returnModel.getAdmissionId()+"-"+returnModel.getPeriodId()+"-"+returnModel.getEvaluationPlanLevelTwoId());
					returnModel.setAbsentDashStatus(absentDashStatus);
				}
			}
			
		} else if(evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName())) {

			//find levelOne Core course detail
			List<GradeAverageExportReportModel> courseDetailList = this.evaluationPlanLevelOneRankDAO.findGradeAverageExportLevelOneCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds, false, levelNames, studentStatus);
			
			if(courseDetailList != null && !courseDetailList.isEmpty()) {
				String sectionCode = null;
				//whether course withdrawn
				courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
				courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
				List<StudentCourseReport> studentCourseReportList = this.studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds, courseVariantIds);

				for(StudentCourseReport scr : studentCourseReportList) {
					if(scr.getExitDate() != null) {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
					} else {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
					}
				}
				
				for(GradeAverageExportReportModel model : courseDetailList) {
					Long refCourseId = model.getParentCourseId()!= null ? model.getParentCourseId() : model.getCourseId();

					if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
						//course grade average
						ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE+"-"+model.getEvaluationPlanLevelOneId());
						if(courseAverage !=null && courseAverage.getMarks() !=null) {
							model.setGradeAverage(courseAverage.getMarks());
						}
					}
					//course student grade average
					if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
						ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE+"-"+model.getEvaluationPlanLevelOneId());
						if(studentAverage !=null && studentAverage.getMarks() !=null) {
							model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
							if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
								model.setPromotionStats(studentAverage.getStatus().getCodeValue());
							}
							model.setMarksRank(studentAverage.getMarksRank());
						}
					}
					//program rank
					if(programRankMap !=null && !programRankMap.isEmpty()) {
						NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
						if(programRank!=null) {
							model.setProgramRank(programRank.getSequence());
						}
					}
					// set student marks
					if(model.getParentCourseEffectiveMarks() !=null) {
						model.setStudentMarks(model.getParentCourseEffectiveMarks());
						model.setCourseName(model.getParentCourseName());
						 this.setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanLevelOneId());
					}
					model.setParentCourseCode(model.getParentCourseCode() != null ? model.getParentCourseCode():model.getCourseCode());
					if(!setModel.contains(refCourseId+ "-" +model.getEvaluationPlanLevelOneId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
						returnList.add(model);
						setModel.add(refCourseId+ "-" +model.getEvaluationPlanLevelOneId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
					}
					
					if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) != null) {
						model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
					}
					
					var key = model.getAdmissionId()+"_"+model.getPeriodId();
					if(isAbbotsReport && abbotsReportSet.add(key))
						sectionCode = programBatchStudentDAO.findLatestSectionCodeByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
					
					model.setSection(sectionCode !=null ? sectionCode : "");
				}
				//set absent dash status code
				for(GradeAverageExportReportModel returnModel : returnList) {
					String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+returnModel.getAdmissionId()+"-"+returnModel.getPeriodId()+"-"+returnModel.getEvaluationPlanLevelTwoId());
					returnModel.setAbsentDashStatus(absentDashStatus);
				}
			}
			
		} else if(evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName())) {

			//find levelTwo Core course detail
			List<GradeAverageExportReportModel> courseDetailList = this.evaluationPlanLevelTwoRankDAO.findGradeAverageExportLevelTwoCourseDetail(evalPlanLevelIds,periodId,courseId,sectionIds,levelNames, studentStatus);

			if(courseDetailList != null && !courseDetailList.isEmpty()) {
				String sectionCode = null;
				//whether course withdrawn
				courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
				courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
				List<StudentCourseReport> studentCourseReportList = this.studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds, courseVariantIds);

				for(StudentCourseReport scr : studentCourseReportList) {
					if(scr.getExitDate() != null) {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
					} else {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
					}
				}
				
				//find levelTwo Core course marks
				List<GradeAverageExportReportModel> courseSubTypeDetailList = this.evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(null,periodId,courseId,null,sectionIds, studentStatus);
				for(GradeAverageExportReportModel subTypeModel : courseSubTypeDetailList) {
					Long refSubTypeCourseId = subTypeModel.getParentCourseId() != null ? subTypeModel.getParentCourseId() : subTypeModel.getCourseId();
					subTypeMap.put(refSubTypeCourseId+"-"+subTypeModel.getAdmissionId()+"-"+subTypeModel.getPeriodId()+"-"+subTypeModel.getLevelTwoId(), subTypeModel);
				}
				
				for(GradeAverageExportReportModel model : courseDetailList) {
					Long refCourseId = model.getParentCourseId()!= null ? model.getParentCourseId() : model.getCourseId();
					//course grade average
					if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
						ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE+"-"+model.getEvaluationPlanLevelTwoId());
						if(courseAverage !=null && courseAverage.getMarks() !=null) {
							model.setGradeAverage(courseAverage.getMarks());
						}
					}
					//course student grade average
					if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
						ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE+"-"+model.getEvaluationPlanLevelTwoId());
						if(studentAverage !=null && studentAverage.getMarks() !=null) {
							model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
							if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
								model.setPromotionStats(studentAverage.getStatus().getCodeValue());
							}
							model.setMarksRank(studentAverage.getMarksRank());
						}
					}
					//program rank
					if(programRankMap !=null && !programRankMap.isEmpty()) {
						NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
						if(programRank!=null) {
							model.setProgramRank(programRank.getSequence());
						}
					}
					//find levelTwo course marks student wise 
					if(subTypeMap !=null && !subTypeMap.isEmpty()) {
						// The effort is taken only when a sequence row shares this row's reference
						// course, admission, period and level-two id.
						GradeAverageExportReportModel subTypeLevelMarks = subTypeMap.get(refCourseId+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+model.getEvaluationPlanLevelTwoId());
						if(subTypeLevelMarks !=null) {
							model.setEffort(subTypeLevelMarks.getStudentMarks());
							effortTotal = effortTotal+subTypeLevelMarks.getStudentMarks();
							model.setEffortTotal(effortTotal);
						}
					}
					
					// set student marks
					if(model.getParentCourseEffectiveMarks() !=null) {
						model.setStudentMarks(model.getParentCourseEffectiveMarks());
						model.setCourseName(model.getParentCourseName());
						 this.setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanLevelTwoId());
					}
					
					// The level-one name is prefixed, so "Term 1" and "Quiz" display as "Term 1 /
					// Quiz".
					model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne()+" / "+model.getAssessmentSchemeLevelName());
					model.setParentCourseCode(model.getParentCourseCode() != null ? model.getParentCourseCode():model.getCourseCode());
					if(!setModel.contains(refCourseId+ "-" +model.getEvaluationPlanLevelTwoId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
						returnList.add(model);
						setModel.add(refCourseId+ "-" +model.getEvaluationPlanLevelTwoId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
					}
					
					if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) != null) {
						model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
					}
					var key = model.getAdmissionId()+"_"+model.getPeriodId();
					if(isAbbotsReport && abbotsReportSet.add(key))
						sectionCode = programBatchStudentDAO.findLatestSectionCodeByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
					
					model.setSection(sectionCode !=null ? sectionCode : "");
				}
				//set absent dash status code
				for(GradeAverageExportReportModel returnModel : returnList) {
					String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+returnModel.getAdmissionId()+"-"+returnModel.getPeriodId()+"-"+returnModel.getEvaluationPlanLevelTwoId());
					returnModel.setAbsentDashStatus(absentDashStatus);
				}
			}
		} else if(evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName())) {

			//find levelThree Core course detail
			List<GradeAverageExportReportModel> courseDetailList = this.evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(evalPlanLevelIds,periodId,courseId,levelNames,sectionIds, studentStatus);
			if(courseDetailList != null && !courseDetailList.isEmpty()) {
				String sectionCode = null;
				//whether course withdrawn
				courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
				courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
				List<StudentCourseReport> studentCourseReportList = this.studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds, courseVariantIds);

				for(StudentCourseReport scr : studentCourseReportList) {
					if(scr.getExitDate() != null) {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
					} else {
						whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
					}
				}
				
				for(GradeAverageExportReportModel model : courseDetailList) {
					Long refCourseId = model.getParentCourseId()!= null ? model.getParentCourseId() : model.getCourseId();
					//course grade average
					if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
						ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_METHOD+"-"+model.getEvaluationSequenceId());
						if(courseAverage !=null && courseAverage.getMarks() !=null) {
							model.setGradeAverage(courseAverage.getMarks());
						}
					}
					//course student grade average
					if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
						ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_METHOD+"-"+model.getEvaluationSequenceId());
						if(studentAverage !=null && studentAverage.getMarks() !=null) {
							model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
							if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
								model.setPromotionStats(studentAverage.getStatus().getCodeValue());
							}
							model.setMarksRank(studentAverage.getMarksRank());
						}
					}
					//program rank
					if(programRankMap !=null && !programRankMap.isEmpty()) {
						NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
						if(programRank!=null) {
							model.setProgramRank(programRank.getSequence());
						}
					}
					
					// set student marks
					if(model.getParentCourseEffectiveMarks() !=null) {
						model.setStudentMarks(model.getParentCourseEffectiveMarks());
						model.setCourseName(model.getParentCourseName());
						 this.setAbsentDashStatus(dashStatusMap, model, model.getEvaluationSequenceId());
					}
					
					// The full three-level path is shown, e.g. "Term 1 / Tests / Quiz 2".
					model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne()+" / "+model.getAssessmentSchemeLevelTwo()+" / "+model.getAssessmentSchemeLevelName());
					model.setParentCourseCode(model.getParentCourseCode() != null ? model.getParentCourseCode():model.getCourseCode());
					if(!setModel.contains(refCourseId+ "-" +model.getEvaluationSequenceId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
						returnList.add(model);
						setModel.add(refCourseId+ "-" +model.getEvaluationSequenceId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
					}

					if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) != null) {
						model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
					}
					var key = model.getAdmissionId()+"_"+model.getPeriodId();
					if(isAbbotsReport && abbotsReportSet.add(key))
						sectionCode = programBatchStudentDAO.findLatestSectionCodeByAdmissionAndPeriod(model.getAdmissionId(), model.getPeriodId());
					
					model.setSection(sectionCode !=null ? sectionCode : "");
				}
				//set absent dash status code
				for(GradeAverageExportReportModel returnModel : returnList) {
					String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+returnModel.getAdmissionId()+"-"+returnModel.getPeriodId()+"-"+returnModel.getEvaluationPlanLevelTwoId());
					returnModel.setAbsentDashStatus(absentDashStatus);
				}
			}
		}

		List<Long> ranks = this.examStudentAverageDetailDAO.findAllRankPeriodIdAndLevelIds(periodId, evaluationLevel,assessmentLevelIdsForRank);
		// This is an effectively final copy so the filter lambdas below can capture it. sortById
		// is reassigned above, so it cannot be captured directly.
		Long sortByIdNew = sortById;
		// The sort uses the chosen level's rank only when the rank query returns a list containing
		// no null entry. Otherwise line 548 orders by program rank.
		if (ranks !=null && !ranks.contains(null)) {
			if(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName().equalsIgnoreCase(evaluationLevel)) {
				List<GradeAverageExportReportModel> sortByRecords = returnList.stream().filter(a -> a.getEvaluationPlanId().equals(sortByIdNew)).collect(Collectors.toList());

				// A mutable HashMap collector is used instead of Collectors.toMap because marks
				// ranks may be null, which toMap rejects. When an admission appears twice, the
				// last row wins instead of throwing on a duplicate key.
				Map<Long,Integer> sortByRecordsMap = sortByRecords.stream().collect(HashMap::new, (m,v)->m.put(v.getAdmissionId(), v.getMarksRank()), HashMap::putAll);
				returnList.stream().forEach(a -> {
				    if(sortByRecordsMap.containsKey(a.getAdmissionId()))
				    	a.setSortedLevelRank(sortByRecordsMap.get(a.getAdmissionId()));
				});
				// Rows without a marks rank get a sorted level rank of 0. Under natural order, 0
				// comes before any positive rank. Rows left with a null sorted rank go last.
				returnList.stream().forEach(r->{
					if(r.getMarksRank()==null)
						r.setSortedLevelRank(0);
				});
				// If no row matched the requested sort level, which includes a null sortById, the
				// order falls back to program rank.
				if(!sortByRecordsMap.isEmpty())
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getSortedLevelRank, Comparator.nullsLast(Comparator.naturalOrder())));
				else
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
			} else if(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName().equalsIgnoreCase(evaluationLevel)) {
				List<GradeAverageExportReportModel> sortByRecords = returnList.stream().filter(a -> a.getEvaluationPlanLevelOneId().equals(sortByIdNew)).collect(Collectors.toList());
				
				Map<Long,Integer> sortByRecordsMap = sortByRecords.stream().collect(HashMap::new, (m,v)->m.put(v.getAdmissionId(), v.getMarksRank()), HashMap::putAll);
				
				returnList.stream().forEach(a -> {
				    if(sortByRecordsMap.containsKey(a.getAdmissionId()))
				    	a.setSortedLevelRank(sortByRecordsMap.get(a.getAdmissionId()));
				});
				returnList.stream().forEach(r->{
					if(r.getMarksRank()==null)
						r.setSortedLevelRank(0);
				});
				if(!sortByRecordsMap.isEmpty())
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getSortedLevelRank, Comparator.nullsLast(Comparator.naturalOrder())));
				else
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
			} else if(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName().equalsIgnoreCase(evaluationLevel)) {
				List<GradeAverageExportReportModel> sortByRecords = returnList.stream().filter(a -> a.getEvaluationPlanLevelTwoId().equals(sortByIdNew)).collect(Collectors.toList());

				Map<Long,Integer> sortByRecordsMap = sortByRecords.stream().collect(HashMap::new, (m,v)->m.put(v.getAdmissionId(), v.getMarksRank()), HashMap::putAll);
				
				returnList.stream().forEach(a -> {
				    if(sortByRecordsMap.containsKey(a.getAdmissionId()))
				    	a.setSortedLevelRank(sortByRecordsMap.get(a.getAdmissionId()));
				});
				returnList.stream().forEach(r->{
					if(r.getMarksRank()==null)
						r.setSortedLevelRank(0);
				});
				if(!sortByRecordsMap.isEmpty())
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getSortedLevelRank, Comparator.nullsLast(Comparator.naturalOrder())));
				else
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
			} else if(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName().equalsIgnoreCase(evaluationLevel)) {
				List<GradeAverageExportReportModel> sortByRecords = returnList.stream().filter(a -> a.getEvaluationSequenceId().equals(sortByIdNew)).collect(Collectors.toList());

				Map<Long,Integer> sortByRecordsMap = sortByRecords.stream().collect(HashMap::new, (m,v)->m.put(v.getAdmissionId(), v.getMarksRank()), HashMap::putAll);
				
				returnList.stream().forEach(a -> {
				    if(sortByRecordsMap.containsKey(a.getAdmissionId()))
				    	a.setSortedLevelRank(sortByRecordsMap.get(a.getAdmissionId()));
				});
				returnList.stream().forEach(r->{
					if(r.getMarksRank()==null)
						r.setSortedLevelRank(0);
				});
				if(!sortByRecordsMap.isEmpty())
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getSortedLevelRank, Comparator.nullsLast(Comparator.naturalOrder())));
				else
					returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
			}
		} else {
			// When the rank data is missing or incomplete, every level sorts by program rank, with
			// unranked rows last.
			returnList.sort(Comparator.comparing(GradeAverageExportReportModel::getProgramRank, Comparator.nullsLast(Comparator.naturalOrder())));
		}
		//generate report document
		return this.reportTemplateService.generateXcelReport(exportDocumentData, returnList,null);
	}

	/**
	 * Records or reconciles the absent/dash status for one course, admission, period and level
	 * key. The first row for a key stores its own status. A later row for the same key clears both
	 * the stored value and its own status when the stored value is null or DASH; any other stored
	 * status stays. For example, a first row with DASH followed by a second row for the same key
	 * leaves the entry null.
	 */
	private void setAbsentDashStatus(Map<String,String> dashStatusMap, GradeAverageExportReportModel model,Long levelId) {

		if (dashStatusMap.containsKey(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId)) {
			if (dashStatusMap.get(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId)==null || dashStatusMap.get(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId).equals(AbsentDashStatusEnum.DASH.getCodeName())) {
				dashStatusMap.put(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId, null);
				model.setAbsentDashStatus(null);
			}
		} else {
			dashStatusMap.put(model.getParentCourseId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+levelId, model.getAbsentDashStatus());
		}
	}

/**
 * This service builds the result report grid; ExamStudentAverage is its entity type.
 */

	/** The examination result DAO. */
	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;

	@Autowired
	private EventLevelRemarksDao eventLevelRemarksDao;

	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	@Autowired
	private CbGridToApiChangesDAO cbGridToApiChangesDAO;

	/**
	 * Builds the student result report grid: groups result rows by evaluation plan level and
	 * applies publish and hold rules to each row.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentResultReportCourseLevelModel> findGridDataStudentResultReport(Long academyLocationId, Long programId, Long batchId,
			Long periodId, Long admissionId,Long studentId ,FinanceTypeModel holdModel) {
		
		List<StudentResultReportCourseLevelModel> courseBasicDetailsList = new ArrayList<>(0);
		List<StudentResultReportCourseLevelModel> typeLevelBasicDetails = new ArrayList<>(0);
		Map<String,StudentResultReportCourseLevelModel> studentMap = new HashMap<>(0);
		Map<String,List<StudentResultReportCourseLevelModel>> typeLevelMap = new HashMap<>(0);
		Map<String,List<StudentResultReportCourseLevelModel>> subTypeLevelMap = new HashMap<>(0);
		Map<String,List<StudentResultReportCourseLevelModel>> methodLevelMap = new HashMap<>(0);
		Map<String,List<StudentResultReportCourseLevelModel>> eventLevelMap = new HashMap<>(0);
		// This loads remarks for every admission of the student. Matching to a row happens by
		// admission id inside the key.
		List<EvaluationStudentRemark> remarks = evaluationStudentRemarkDAO.findAllLevelRemarkByStudentId(studentId);
		Map<String,String> remarksMap = new HashMap<String,String>();
		for(EvaluationStudentRemark remarkData : remarks) {
			if(remarkData.getCourseVariant() != null && remarkData.getCourseVariant().getId() != null) {
				// Remark keys are "<prefix>admissionId_courseVariantId_levelId", e.g.
				// "TYPE_12_34_56". One remark row can fill up to three keys when several level ids
				// are set. A later row with the same key overwrites the earlier one. Rows without
				// a course variant are never indexed.
				String key =  remarkData.getAdmission().getId() +"_"+remarkData.getCourseVariant().getId()+"_";
				if(remarkData.getEvaluationSequence() != null && remarkData.getEvaluationSequence().getId() != null) {    // method
					remarksMap.put("METHOD_"+key+remarkData.getEvaluationSequence().getId(), remarkData.getRemark());
				}
				if(remarkData.getEvaluationPlanLevelTwo() != null && remarkData.getEvaluationPlanLevelTwo().getId() != null) {  // sub type
					remarksMap.put("SUB_TYPE_"+key+remarkData.getEvaluationPlanLevelTwo().getId(), remarkData.getRemark());
				}
				if(remarkData.getEvaluationPlanLevelOne() != null && remarkData.getEvaluationPlanLevelOne().getId() != null) {  //  type
					remarksMap.put("TYPE_"+key+remarkData.getEvaluationPlanLevelOne().getId(), remarkData.getRemark());
				}
			}
		}
		
		// All five levels use the same filter arguments in the same order, so each level covers
		// the same set of students and periods.
		List<StudentResultReportCourseLevelModel> courseBasicDetails = this.evaluationPlanRankDAO.findAllResultReportDataByStudent(programId, batchId, periodId, admissionId,academyLocationId,studentId);
		List<StudentResultReportCourseLevelModel> planLevelOneDetails = this.evaluationPlanLevelOneRankDAO.findAllResultReportDataLevelOne(programId, batchId, periodId, admissionId,academyLocationId,studentId);
		List<StudentResultReportCourseLevelModel> planLevelTwoDetails = this.evaluationPlanLevelTwoRankDAO.findAllStudentResultDataLevelTwo(programId, batchId, periodId, admissionId,academyLocationId,studentId);
		List<StudentResultReportCourseLevelModel> evalPlanSeqDetails = this.evaluationSequenceRankDAO.findAllStudentResultDataMethodLevel(programId, batchId, periodId, admissionId,academyLocationId,studentId);
		List<StudentResultReportCourseLevelModel> evalEventDetails = this.examinationResultDAO.findAllStudentResultDataEventLevel(programId, batchId, periodId, admissionId, academyLocationId,studentId);
		evalEventDetails.forEach(eventData -> {
			// The event name is copied from the tree node before rows are grouped and returned.
			eventData.setEventName(eventData.getTreeNode());
		});
		// courses
		for(StudentResultReportCourseLevelModel studentResultReportModel : courseBasicDetails) {
			studentMap.put(studentResultReportModel.getAdmissionId()+"-"+studentResultReportModel.getPeriodId(), studentResultReportModel);
		}
		
		//Level one
		for(StudentResultReportCourseLevelModel studentResultReportTypeLevelModel : planLevelOneDetails ) {
			
			if(studentResultReportTypeLevelModel.getCourseVariantId() != null) {
				
				// This must match the TYPE_ key built above, using the level one id. Rows without
				// a course variant get no remark.
				String key = "TYPE_"+studentResultReportTypeLevelModel.getAdmissionId()+"_"+studentResultReportTypeLevelModel.getCourseVariantId()+"_"+studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId();
				if(remarksMap.containsKey(key)) {
					studentResultReportTypeLevelModel.setTypeRemark(remarksMap.get(key));
				}
			}
			// Rows are grouped under their parent's id:
			// "admissionId-periodId-courseVariantId-evaluationPlanId", or
			// "admissionId-periodId-evaluationPlanId" without a variant. For example, "5-7-3-9"
			// and "5-7-9".
			if(typeLevelMap.containsKey((studentResultReportTypeLevelModel.getAdmissionId()+"-"+studentResultReportTypeLevelModel.getPeriodId()+"-"+(studentResultReportTypeLevelModel.getCourseVariantId() != null ?  (studentResultReportTypeLevelModel.getCourseVariantId()+"-"+studentResultReportTypeLevelModel.getEvaluationPlanId()) : studentResultReportTypeLevelModel.getEvaluationPlanId())))) {
				typeLevelMap.get(studentResultReportTypeLevelModel.getAdmissionId()+"-"+studentResultReportTypeLevelModel.getPeriodId()+"-"+(studentResultReportTypeLevelModel.getCourseVariantId() != null ?  (studentResultReportTypeLevelModel.getCourseVariantId()+"-"+studentResultReportTypeLevelModel.getEvaluationPlanId()) : studentResultReportTypeLevelModel.getEvaluationPlanId())).add(studentResultReportTypeLevelModel);
			}else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportTypeLevelModel);
				typeLevelMap.put((studentResultReportTypeLevelModel.getAdmissionId()+"-"+studentResultReportTypeLevelModel.getPeriodId()+"-"+(studentResultReportTypeLevelModel.getCourseVariantId() != null ?  (studentResultReportTypeLevelModel.getCourseVariantId()+"-"+studentResultReportTypeLevelModel.getEvaluationPlanId()) : studentResultReportTypeLevelModel.getEvaluationPlanId())) ,studentResultReportTypeLevelModelList);
			}
		}
		//Level two
		for(StudentResultReportCourseLevelModel studentResultReportSubTypeLevelModel : planLevelTwoDetails ) {
			
			if(studentResultReportSubTypeLevelModel.getCourseVariantId() != null) {
				
				String key = "SUB_TYPE_"+studentResultReportSubTypeLevelModel.getAdmissionId()+"_"+studentResultReportSubTypeLevelModel.getCourseVariantId()+"_"+studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId();
				if(remarksMap.containsKey(key)) {
					studentResultReportSubTypeLevelModel.setTypeRemark(remarksMap.get(key));
				}
			}
			// Sub-type rows group under their level one id, in the same key shape as the type
			// level.
			if(subTypeLevelMap.containsKey((studentResultReportSubTypeLevelModel.getAdmissionId()+"-"+studentResultReportSubTypeLevelModel.getPeriodId()+"-"+(studentResultReportSubTypeLevelModel.getCourseVariantId() != null ?  (studentResultReportSubTypeLevelModel.getCourseVariantId()+"-"+studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()) : studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId())))) {
				subTypeLevelMap.get(studentResultReportSubTypeLevelModel.getAdmissionId()+"-"+studentResultReportSubTypeLevelModel.getPeriodId()+"-"+(studentResultReportSubTypeLevelModel.getCourseVariantId() != null ?  (studentResultReportSubTypeLevelModel.getCourseVariantId()+"-"+studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()) : studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId())).add(studentResultReportSubTypeLevelModel);
			}else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportSubTypeLevelModel);
				subTypeLevelMap.put((studentResultReportSubTypeLevelModel.getAdmissionId()+"-"+studentResultReportSubTypeLevelModel.getPeriodId()+"-"+(studentResultReportSubTypeLevelModel.getCourseVariantId() != null ?  (studentResultReportSubTypeLevelModel.getCourseVariantId()+"-"+studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()) : studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId())) ,studentResultReportTypeLevelModelList);
			}
		}
		//Method
		for(StudentResultReportCourseLevelModel studentResultReportMethodLevelModel : evalPlanSeqDetails ) {
			
			if(studentResultReportMethodLevelModel.getCourseVariantId() != null) {
				String key = "METHOD_"+studentResultReportMethodLevelModel.getAdmissionId()+"_"+studentResultReportMethodLevelModel.getCourseVariantId()+"_"+studentResultReportMethodLevelModel.getEvaluationSequenceId();
				if(remarksMap.containsKey(key)) {
					studentResultReportMethodLevelModel.setTypeRemark(remarksMap.get(key));
				}
			}
			// Method rows group under their level two id.
			if(methodLevelMap.containsKey((studentResultReportMethodLevelModel.getAdmissionId()+"-"+studentResultReportMethodLevelModel.getPeriodId()+"-"+(studentResultReportMethodLevelModel.getCourseVariantId() != null ?  (studentResultReportMethodLevelModel.getCourseVariantId()+"-"+studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()) : studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId())))) {
				methodLevelMap.get(studentResultReportMethodLevelModel.getAdmissionId()+"-"+studentResultReportMethodLevelModel.getPeriodId()+"-"+(studentResultReportMethodLevelModel.getCourseVariantId() != null ?  (studentResultReportMethodLevelModel.getCourseVariantId()+"-"+studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()) : studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId())).add(studentResultReportMethodLevelModel);
			}else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportMethodLevelModel);
				methodLevelMap.put((studentResultReportMethodLevelModel.getAdmissionId()+"-"+studentResultReportMethodLevelModel.getPeriodId()+"-"+(studentResultReportMethodLevelModel.getCourseVariantId() != null ?  (studentResultReportMethodLevelModel.getCourseVariantId()+"-"+studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()) : studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId())) ,studentResultReportTypeLevelModelList);
			}
		}
		
		//Event
		final Set<String> remarkNames = evalEventDetails.stream().map(StudentResultReportCourseLevelModel :: getTypeRemark).collect(Collectors.toCollection(HashSet:: new));
		// Collectors.toMap throws IllegalStateException if two rows share a remark name, so names
		// from this DAO must be unique. Index 0 is the publish-marks flag and index 1 is the
		// publish-remarks flag.
		final Map<String,List<Boolean>> eventRemarksMap = this.eventLevelRemarksDao.getEventLevelRemarks(remarkNames).stream().collect(Collectors.toMap(remark -> remark.getRemarkName(), remark -> Arrays.asList(remark.getIsPublishmarksonstudentportal(),remark.getIsPublishremarksonstudentportal())));

		// Null grades are filtered out, so rows without a grade never match the grade publish map.
		final Set<String> gradeName = courseBasicDetails.stream().map(StudentResultReportCourseLevelModel :: getGrade).filter(Objects :: nonNull).collect(Collectors.toCollection(HashSet:: new));
		// The same duplicate-key rule applies to grade names. Here index 0 is publish-grade and
		// index 1 is publish-marks, the reverse order of the event map.
		final Map<String,List<Boolean>> gradeMap = this.cbGridToApiChangesDAO.getGradeNames(gradeName).stream().collect(Collectors.toMap(grade -> grade.getGradeName(), grade-> Arrays.asList(grade.getPublishGradeOnTheStudentPortal(),grade.getPublishMarkOnTheStudentPortal())));
		for(StudentResultReportCourseLevelModel studentResultReportEventLevelModel : evalEventDetails) {
			//question paper publish 
			Boolean isQuestionPaperPublish = this.questionPaperStudentDetailsDAO.findAllStudentQPPublishData(studentResultReportEventLevelModel.getCourseId(), studentResultReportEventLevelModel.getEventId());
			studentResultReportEventLevelModel.setWhetherQPPublish(isQuestionPaperPublish);
			// Event rows group under their evaluation sequence id.
			if(eventLevelMap.containsKey((studentResultReportEventLevelModel.getAdmissionId()+"-"+studentResultReportEventLevelModel.getPeriodId()+"-"+(studentResultReportEventLevelModel.getCourseVariantId() != null ?  (studentResultReportEventLevelModel.getCourseVariantId()+"-"+studentResultReportEventLevelModel.getEvaluationSequenceId()) : studentResultReportEventLevelModel.getEvaluationSequenceId())))) {
				eventLevelMap.get(studentResultReportEventLevelModel.getAdmissionId()+"-"+studentResultReportEventLevelModel.getPeriodId()+"-"+(studentResultReportEventLevelModel.getCourseVariantId() != null ?  (studentResultReportEventLevelModel.getCourseVariantId()+"-"+studentResultReportEventLevelModel.getEvaluationSequenceId()) : studentResultReportEventLevelModel.getEvaluationSequenceId())).add(studentResultReportEventLevelModel);
			}else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportEventLevelModel);
				eventLevelMap.put((studentResultReportEventLevelModel.getAdmissionId()+"-"+studentResultReportEventLevelModel.getPeriodId()+"-"+(studentResultReportEventLevelModel.getCourseVariantId() != null ?  (studentResultReportEventLevelModel.getCourseVariantId()+"-"+studentResultReportEventLevelModel.getEvaluationSequenceId()) : studentResultReportEventLevelModel.getEvaluationSequenceId())) ,studentResultReportTypeLevelModelList);
			}
			 // The lookup uses the remark before it may be cleared further down. Moving the
			 // clearing above this line would stop marks from being hidden.
			 List<Boolean> checkMarkPublish=Optional.ofNullable(eventRemarksMap.get(studentResultReportEventLevelModel.getTypeRemark())).orElse(null);
			 // Only an explicit FALSE hides marks. A remark not in the map, or a null flag, leaves
			 // them shown.
			 if(checkMarkPublish!=null && Boolean.FALSE.equals(checkMarkPublish.get(0)))
			 { 
				 studentResultReportEventLevelModel.setObtainedMarks(null);
				 studentResultReportEventLevelModel.setEffectiveMarks(null);	
			 }
			 
			 if(checkMarkPublish!=null && Boolean.FALSE.equals(checkMarkPublish.get(1)))
			 {  
				 studentResultReportEventLevelModel.setTypeRemark(null);
			 }
			 
		}
		for(StudentResultReportCourseLevelModel studentResultReportCourseLevelModel : courseBasicDetails) {
			
			// Course rows are always tree parents. The label is "code / name" for a course variant
			// and the plan number otherwise.
			studentResultReportCourseLevelModel.setLeaf(false);
			if(studentResultReportCourseLevelModel.getCourseVariantId() != null) {
				studentResultReportCourseLevelModel.setTreeNode(studentResultReportCourseLevelModel.getCourseCode()+" / "+studentResultReportCourseLevelModel.getCourseName());
			}else {
				studentResultReportCourseLevelModel.setTreeNode(studentResultReportCourseLevelModel.getEvaluationPlanNumber());
			}
			if(studentResultReportCourseLevelModel.getGrade() != null && studentResultReportCourseLevelModel.getEffectiveMarks() != null) {
				// This yields "<marks at 2 places, HALF_UP> / <grade>", e.g. 78.456 with grade A
				// gives "78.46 / A".
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, Double.parseDouble(studentResultReportCourseLevelModel.getEffectiveMarks()), RoundingModeEnum.HALF_UP)+" / "+studentResultReportCourseLevelModel.getGrade());
			}else if(studentResultReportCourseLevelModel.getEffectiveMarks() != null){
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, Double.parseDouble(studentResultReportCourseLevelModel.getEffectiveMarks()), RoundingModeEnum.HALF_UP).toString());
			}else {
				// With no marks, the display is the grade alone, which may be null.
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(studentResultReportCourseLevelModel.getGrade());
			}
			if(studentResultReportCourseLevelModel.getAbsentDashStatus()!=null) {
				// An absence status takes precedence over marks. "ABSENT" is shown as is, and any
				// other non-null status shows as "-".
				studentResultReportCourseLevelModel.setObtainedMarksGrade(studentResultReportCourseLevelModel.getAbsentDashStatus().equals("ABSENT") ? studentResultReportCourseLevelModel.getAbsentDashStatus() : "-");	
			}else if(studentResultReportCourseLevelModel.getGrade() != null && studentResultReportCourseLevelModel.getObtainedMarks() != null) {
				studentResultReportCourseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2, studentResultReportCourseLevelModel.getObtainedMarks().doubleValue(), RoundingModeEnum.HALF_UP)+" / "+studentResultReportCourseLevelModel.getGrade());
			}else if(studentResultReportCourseLevelModel.getObtainedMarks() != null){
				studentResultReportCourseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2, studentResultReportCourseLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP).toString());
			}else {
				studentResultReportCourseLevelModel.setObtainedMarksGrade(studentResultReportCourseLevelModel.getGrade());
			}
			// Course rows are always shown at full weight. A hold further down may null the
			// weightage.
			studentResultReportCourseLevelModel.setWeightage(100.0);
			studentResultReportCourseLevelModel.setModerationMarksGrade("-");
			// Children are built before the publish and hold masking below, so clearing this row's
			// values does not change them. They are still used when this row itself is not
			// returned.
			studentResultReportCourseLevelModel.setChildren(this.getStudentResultTypeLevelData(studentResultReportCourseLevelModel, typeLevelBasicDetails, typeLevelMap, subTypeLevelMap, methodLevelMap, eventLevelMap,holdModel));
			// A null grade or an unknown grade gives null here, and then none of the three publish
			// rules below apply.
			List<Boolean> checkMarkPublish=Optional.ofNullable(gradeMap.get(studentResultReportCourseLevelModel.getGrade())).orElse(null);
			// Grade and marks both unpublished: both display strings are cleared.
			if(checkMarkPublish!=null && Boolean.FALSE.equals(checkMarkPublish.get(0)) && checkMarkPublish!=null && Boolean.FALSE.equals(checkMarkPublish.get(1)))
			{	
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(null);
				studentResultReportCourseLevelModel.setObtainedMarksGrade(null);
			}
			// Grade published, marks not: the display shows only the grade.
			if(checkMarkPublish!=null && Boolean.TRUE.equals(checkMarkPublish.get(0)) && checkMarkPublish!=null && Boolean.FALSE.equals(checkMarkPublish.get(1)))
			{
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(studentResultReportCourseLevelModel.getGrade());
				studentResultReportCourseLevelModel.setObtainedMarksGrade(studentResultReportCourseLevelModel.getGrade());
				
			}
			// Marks published, grade not: the display shows only the rounded marks, without the
			// grade suffix.
			if(checkMarkPublish!=null && Boolean.FALSE.equals(checkMarkPublish.get(0)) && checkMarkPublish!=null && Boolean.TRUE.equals(checkMarkPublish.get(1)))
			{
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, Double.parseDouble(studentResultReportCourseLevelModel.getEffectiveMarks()), RoundingModeEnum.HALF_UP));
				studentResultReportCourseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2, studentResultReportCourseLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP));
			}
			// This runs after the grade publish rules and overwrites their result. A hold of
			// either type in the finance list or the manage check list masks the course row. The
			// manage list on its own does not mask it here.
			if(holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH) || holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL) || holdModel.getManageHoldCheckList().contains(FinanceHoldType.RESULT_PUBLISH)) {
				studentResultReportCourseLevelModel.setExamStatus("Hold Applied");
				studentResultReportCourseLevelModel.setObtainedMarksGrade("-");
				studentResultReportCourseLevelModel.setEffetiveMarksGrade("-");
				studentResultReportCourseLevelModel.setEffectiveMarks(null);
				studentResultReportCourseLevelModel.setObtainedMarks(null);
				studentResultReportCourseLevelModel.setWeightage(null);
				studentResultReportCourseLevelModel.setMaxMarksOrGrade(null);
				studentResultReportCourseLevelModel.setModerationMarksGrade(" ");
				
			}
			
			// an assessment scheme level hold hides the course row unless it is visible to student/parent or checked in the manage hold list
			Boolean holdFlag=false;
			// holdFlag is set only when all three parts hold. Example: ASSESSMENT_SCHEME_LEVEL
			// only in the finance list with isVisibleStudentParent true leaves the row visible.
			// The same type only in the manage list and not in the manage check list hides it.
			// isVisibleStudentParent is unboxed only when the finance list has the type, so it
			// must be non-null then.
			if((holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL)) && 
			(!holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL) || !holdModel.getIsVisibleStudentParent() ) && 
			!(holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL) && holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL)) ) {
				holdFlag=true;
			}
			
			if(!holdFlag) {
				// && binds tighter than ||, so the row counts as published either when its mode is
				// AUTO_PUBLISH, or when both isResultPublish and isStudentResultPublish are true,
				// whatever the mode. A published course is returned as one row with its children
				// nested; otherwise its children are added to the top level in its place.
				if(studentResultReportCourseLevelModel.getResultPublishMode() != null && studentResultReportCourseLevelModel.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH) || (studentResultReportCourseLevelModel.getIsResultPublish() != null && studentResultReportCourseLevelModel.getIsResultPublish() && (studentResultReportCourseLevelModel.getIsStudentResultPublish() != null && studentResultReportCourseLevelModel.getIsStudentResultPublish()))) {
					courseBasicDetailsList.add(studentResultReportCourseLevelModel);
				}else {
					courseBasicDetailsList.addAll(studentResultReportCourseLevelModel.getChildren());
				}
			}else {
				// A course hidden by an assessment scheme level hold still returns its children at
				// the top level.
				courseBasicDetailsList.addAll(studentResultReportCourseLevelModel.getChildren());
			}
		}
		
		return courseBasicDetailsList;
	}

/**
 * Builds the type, sub-type and method level rows of a student's result report, applying hold and publish rules.
 */

	/**
	 * Returns the visible type-level rows for one course row's evaluation plan, each carrying its
	 * sub-type rows as children. The result is empty when the key is absent or maps to an empty
	 * list.
	 */
	private List<StudentResultReportCourseLevelModel> getStudentResultTypeLevelData(StudentResultReportCourseLevelModel studentResultReportTypeLevelModel, List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap, FinanceTypeModel holdModel) {
		// The passed list is replaced here, so nothing reaches the caller's list; rows come back
		// only through the return value.
		courseBasicDetailsList = new ArrayList<>(0);
		List<StudentResultReportCourseLevelModel> subTypeLevelBasicDetails = new ArrayList<>(0); 
		// The key is admissionId-periodId-[courseVariantId-]evaluationPlanId. For admission 12,
		// period 3, variant 7 and plan 40 it is "12-3-7-40"; with no variant it is "12-3-40". The
		// map must be keyed the same way, or this type yields no rows.
		if(typeLevelMap.containsKey(studentResultReportTypeLevelModel.getAdmissionId()+"-"+studentResultReportTypeLevelModel.getPeriodId()+"-"+(studentResultReportTypeLevelModel.getCourseVariantId()!=null?studentResultReportTypeLevelModel.getCourseVariantId()+"-"+studentResultReportTypeLevelModel.getEvaluationPlanId():studentResultReportTypeLevelModel.getEvaluationPlanId()))) {
				List<StudentResultReportCourseLevelModel> typeLevelList = typeLevelMap.get(studentResultReportTypeLevelModel.getAdmissionId()+"-"+studentResultReportTypeLevelModel.getPeriodId()+"-"+(studentResultReportTypeLevelModel.getCourseVariantId()!=null?studentResultReportTypeLevelModel.getCourseVariantId()+"-"+studentResultReportTypeLevelModel.getEvaluationPlanId():studentResultReportTypeLevelModel.getEvaluationPlanId()));
				if(typeLevelList!=null && !typeLevelList.isEmpty()) {
					for (StudentResultReportCourseLevelModel typeLevelValues : typeLevelList) {
						// Rows at this level are never leaves, because sub-type rows may hang
						// under them.
						typeLevelValues.setLeaf(false);
						typeLevelValues.setTreeNode(typeLevelValues.getTreeNode());
						if(typeLevelValues.getGrade()!=null && typeLevelValues.getEffectiveMarks()!=null) {
							// Marks are rounded HALF_UP before the grade is appended. If rounding
							// gives 78.46 and the grade is "B", the text is "78.46 / B".
							typeLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(typeLevelValues.getEffectiveMarks()),RoundingModeEnum.HALF_UP)+" / "+typeLevelValues.getGrade());
						} else if(typeLevelValues.getEffectiveMarks()!=null) {
							typeLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(typeLevelValues.getEffectiveMarks()),RoundingModeEnum.HALF_UP).toString());
						} else {
							// With no effective marks the grade alone is shown, which is null when
							// the grade is null too.
							typeLevelValues.setEffetiveMarksGrade(typeLevelValues.getGrade()); 
						}				
						if(typeLevelValues.getAbsentDashStatus()!=null) { 
							// An absent or dash status takes precedence over marks and grade. Only
							// the exact, case-sensitive "ABSENT" is shown as is; any other status
							// shows "-".
							typeLevelValues.setObtainedMarksGrade(typeLevelValues.getAbsentDashStatus().equals("ABSENT")?typeLevelValues.getAbsentDashStatus():"-");
						} else if(typeLevelValues.getGrade()!=null && typeLevelValues.getObtainedMarks()!=null) {  
							typeLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelValues.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP)+" / "+typeLevelValues.getGrade());
						} else if(typeLevelValues.getObtainedMarks()!=null) { 
							typeLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelValues.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
						} else {
							typeLevelValues.setObtainedMarksGrade(typeLevelValues.getGrade());
						}
						// A missing moderation value shows "-" rather than being left null.
						if(typeLevelValues.getModerationPoints()!=null) {
							typeLevelValues.setModerationMarksGrade(typeLevelValues.getModerationPoints().toString());
						} else {
							typeLevelValues.setModerationMarksGrade("-");
						}
						// A RESULT_PUBLISH hold masks rows at every level. The visibility check
						// below looks only at the level-specific hold type, so a row masked by
						// RESULT_PUBLISH alone can still be added, with its values blanked.
						if(holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH) || holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
							typeLevelValues.setExamStatus("Hold Applied");
							typeLevelValues.setObtainedMarksGrade("-");
							typeLevelValues.setEffetiveMarksGrade("-");
							typeLevelValues.setEffectiveMarks(null);
							typeLevelValues.setObtainedMarks(null);
							typeLevelValues.setWeightage(null);
							typeLevelValues.setMaxMarksOrGrade(null);
							typeLevelValues.setModerationMarksGrade(" "); 
						}
						// Children are built after this row is masked and get the same holdModel,
						// so each level applies its own hold type whatever its parent's state. The
						// list passed down is replaced inside the callee, so the children arrive
						// only through the return value.
						typeLevelValues.setChildren(getStudentResultSubTypeLevelData(typeLevelValues, subTypeLevelBasicDetails, subTypeLevelMap, methodLevelMap, eventLevelMap, holdModel));
          				Boolean holdFlag = false;
						// no hold when none applies, or when the applied hold is visible to student/parent or checked
						if(!holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) && !holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) && holdModel.getIsVisibleStudentParent() || holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL) && holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)) {
							holdFlag = false;
						} else {
							holdFlag = true;
						}
						// A row is kept only when no blocking hold applies at this level and it is
						// either auto-published or has both publish flags true. Otherwise the row
						// is dropped and its children are lifted into its place, so published
						// sub-type rows still show under a hidden type row. A hidden row with no
						// children leaves nothing.
						if((holdFlag==false) && ((typeLevelValues.getResultPublishMode()!=null && typeLevelValues.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) || (typeLevelValues.getIsResultPublish()!=null && typeLevelValues.getIsResultPublish() && typeLevelValues.getIsStudentResultPublish()!=null && typeLevelValues.getIsStudentResultPublish()))) {
							courseBasicDetailsList.add(typeLevelValues);
						} else {
							courseBasicDetailsList.addAll(typeLevelValues.getChildren());
						}
					}
				}
			}
		return courseBasicDetailsList;
	}

	/**
	 * Builds sub-type rows under one type row. The lookup uses the type row's
	 * EvaluationPlanLevelOneId in the same key format as the type level, and returns an empty list
	 * when nothing matches.
	 */
	private List<StudentResultReportCourseLevelModel> getStudentResultSubTypeLevelData(StudentResultReportCourseLevelModel studentResultReportTypeLevelModel, List<StudentResultReportCourseLevelModel> courseBasicDetailsList, Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap, FinanceTypeModel holdModel) {
		List<StudentResultReportCourseLevelModel> methodLevelBasicDetails = new ArrayList<>(0);
		courseBasicDetailsList = new ArrayList<>(0);
		List<StudentResultReportCourseLevelModel> subTypeLevelList = subTypeLevelMap.get(studentResultReportTypeLevelModel.getAdmissionId()+"-"+studentResultReportTypeLevelModel.getPeriodId()+"-"+(studentResultReportTypeLevelModel.getCourseVariantId()!=null?studentResultReportTypeLevelModel.getCourseVariantId()+"-"+studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId():studentResultReportTypeLevelModel.getEvaluationPlanLevelOneId()));
		if(subTypeLevelList!=null && !subTypeLevelList.isEmpty()) {
			for (StudentResultReportCourseLevelModel subTypeLevelValues : subTypeLevelList) {
				subTypeLevelValues.setLeaf(false);
				subTypeLevelValues.setTreeNode(subTypeLevelValues.getTreeNode());
				if(subTypeLevelValues.getGrade()!=null && subTypeLevelValues.getEffectiveMarks()!=null) {
					subTypeLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(subTypeLevelValues.getEffectiveMarks()),RoundingModeEnum.HALF_UP)+" / "+subTypeLevelValues.getGrade());
				} else if(subTypeLevelValues.getEffectiveMarks()!=null) {
					subTypeLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(subTypeLevelValues.getEffectiveMarks()),RoundingModeEnum.HALF_UP).toString());
				} else {
					subTypeLevelValues.setEffetiveMarksGrade(subTypeLevelValues.getGrade());
				}				
				if(subTypeLevelValues.getAbsentDashStatus()!=null) { 
					subTypeLevelValues.setObtainedMarksGrade(subTypeLevelValues.getAbsentDashStatus().equals("ABSENT")?subTypeLevelValues.getAbsentDashStatus():"-");
				} else if(subTypeLevelValues.getGrade()!=null && subTypeLevelValues.getObtainedMarks()!=null) {  
					subTypeLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelValues.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP)+" / "+subTypeLevelValues.getGrade());
				} else if(subTypeLevelValues.getObtainedMarks()!=null) { 
					subTypeLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelValues.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
				} else {
					subTypeLevelValues.setObtainedMarksGrade(subTypeLevelValues.getGrade());
				} 
				if(subTypeLevelValues.getModerationPoints()!=null) {
					subTypeLevelValues.setModerationMarksGrade(subTypeLevelValues.getModerationPoints().toString());
				} else {
					subTypeLevelValues.setModerationMarksGrade("-");
				}
				// The sub-type level is masked by its own hold type or by RESULT_PUBLISH,
				// independently of whether the parent type row was masked.
				if(holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH) || holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
					subTypeLevelValues.setExamStatus("Hold Applied");
					subTypeLevelValues.setObtainedMarksGrade("-");
					subTypeLevelValues.setEffetiveMarksGrade("-");
					subTypeLevelValues.setEffectiveMarks(null);
					subTypeLevelValues.setObtainedMarks(null);
					subTypeLevelValues.setWeightage(null);
					subTypeLevelValues.setModerationMarksGrade(""); 
					subTypeLevelValues.setMaxMarksOrGrade(null);
				}
				subTypeLevelValues.setChildren(getStudentResultMethodLevelData(subTypeLevelValues, methodLevelBasicDetails, methodLevelMap, eventLevelMap,holdModel));
				Boolean holdFlag = false;
				// Because && binds tighter than ||, the sub-type hold blocks only when it is
				// present and neither holds: a finance hold visible to student or parent, or a
				// manage hold on the check list. A visible finance hold clears the block even when
				// an unchecked manage hold is also present.
				if(!holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) && !holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) && holdModel.getIsVisibleStudentParent() || holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) && holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)) {
					holdFlag = false;
				} else {
					holdFlag = true;
				}
				if((holdFlag==false) && ((subTypeLevelValues.getResultPublishMode()!=null && subTypeLevelValues.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) || (subTypeLevelValues.getIsResultPublish()!=null && subTypeLevelValues.getIsResultPublish() && subTypeLevelValues.getIsStudentResultPublish()!=null && subTypeLevelValues.getIsStudentResultPublish()))) {
					courseBasicDetailsList.add(subTypeLevelValues);
				} else {
					courseBasicDetailsList.addAll(subTypeLevelValues.getChildren());
				}
			}
		}
		return courseBasicDetailsList;
	}

	/**
	 * Builds method rows under one sub-type row, keyed by that row's EvaluationPlanLevelTwoId.
	 * Rows hidden here are replaced by their event rows.
	 */
	private List<StudentResultReportCourseLevelModel> getStudentResultMethodLevelData(StudentResultReportCourseLevelModel studentResultReportSubTypeLevelModel, List<StudentResultReportCourseLevelModel> courseBasicDetailsList,  Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap, FinanceTypeModel holdModel) {
		List<StudentResultReportCourseLevelModel> eventLevelBasicDetails = new ArrayList<>(0);
		courseBasicDetailsList = new ArrayList<>(0);
		List<StudentResultReportCourseLevelModel> methodLevelList = methodLevelMap.get(studentResultReportSubTypeLevelModel.getAdmissionId()+"-"+studentResultReportSubTypeLevelModel.getPeriodId()+"-"+(studentResultReportSubTypeLevelModel.getCourseVariantId()!=null?studentResultReportSubTypeLevelModel.getCourseVariantId()+"-"+studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId():studentResultReportSubTypeLevelModel.getEvaluationPlanLevelTwoId()));
		if(methodLevelList!=null && !methodLevelList.isEmpty()) {
			for (StudentResultReportCourseLevelModel metholLevelValues : methodLevelList) {
				metholLevelValues.setLeaf(false);
				metholLevelValues.setTreeNode(metholLevelValues.getTreeNode());
				if(metholLevelValues.getGrade()!=null && metholLevelValues.getEffectiveMarks()!=null) {
					metholLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(metholLevelValues.getEffectiveMarks()),RoundingModeEnum.HALF_UP)+" / "+metholLevelValues.getGrade());
				} else if(metholLevelValues.getEffectiveMarks()!=null) {
					metholLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(metholLevelValues.getEffectiveMarks()),RoundingModeEnum.HALF_UP).toString());
				} else {
					metholLevelValues.setEffetiveMarksGrade(metholLevelValues.getGrade());
				}				
				if(metholLevelValues.getAbsentDashStatus()!=null) { 
					metholLevelValues.setObtainedMarksGrade(metholLevelValues.getAbsentDashStatus().equals("ABSENT")?metholLevelValues.getAbsentDashStatus():"-");
				} else if(metholLevelValues.getGrade()!=null && metholLevelValues.getObtainedMarks()!=null) {
					metholLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,metholLevelValues.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP)+" / "+metholLevelValues.getGrade());
				} else if(metholLevelValues.getObtainedMarks()!=null) { 
					metholLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,metholLevelValues.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
				} else {
					metholLevelValues.setObtainedMarksGrade(metholLevelValues.getGrade());
				}
				if(metholLevelValues.getModerationPoints()!=null) {
					metholLevelValues.setModerationMarksGrade(metholLevelValues.getModerationPoints().toString());
				} else {
					metholLevelValues.setModerationMarksGrade("-");
				}
				// Method rows are masked by METHOD_LEVEL or RESULT_PUBLISH, in either the finance
				// or the manage hold list.
				if(holdModel.getFinanceHoldList().contains(FinanceHoldType.METHOD_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH) || holdModel.getManageHoldList().contains(FinanceHoldType.METHOD_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
					metholLevelValues.setExamStatus("Hold Applied");
					metholLevelValues.setObtainedMarksGrade("-");
					metholLevelValues.setEffetiveMarksGrade("-"); 
					metholLevelValues.setEffectiveMarks(null);
					metholLevelValues.setObtainedMarks(null);
					metholLevelValues.setModerationMarksGrade("");
					metholLevelValues.setWeightage(null);
					metholLevelValues.setMaxMarksOrGrade(null);
				}
				// Event rows are built with the same holdModel, after this method row's values are
				// set or masked.
				metholLevelValues.setChildren(getStudentResultEventLevelData(metholLevelValues, eventLevelBasicDetails, eventLevelMap,holdModel));
				Boolean holdFlag = false;
				// Same blocking rule as the other levels, applied to the METHOD_LEVEL hold.
				if(!holdModel.getFinanceHoldList().contains(FinanceHoldType.METHOD_LEVEL) && !holdModel.getManageHoldList().contains(FinanceHoldType.METHOD_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.METHOD_LEVEL) && holdModel.getIsVisibleStudentParent() || holdModel.getManageHoldList().contains(FinanceHoldType.METHOD_LEVEL) && holdModel.getManageHoldCheckList().contains(FinanceHoldType.METHOD_LEVEL)) {
					holdFlag = false;
				} else {
					holdFlag = true;
				}
				if((holdFlag==false) && ((metholLevelValues.getResultPublishMode()!=null && metholLevelValues.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) || (metholLevelValues.getIsResultPublish()!=null && metholLevelValues.getIsResultPublish() && metholLevelValues.getIsStudentResultPublish()!=null && metholLevelValues.getIsStudentResultPublish()))) {
					courseBasicDetailsList.add(metholLevelValues);
				} else {
					courseBasicDetailsList.addAll(metholLevelValues.getChildren());
				}
			}
		}
		return courseBasicDetailsList;
	}

    /**
     * Builds the visible event-level rows for one student, period and evaluation sequence. The
     * passed-in list is replaced, so the caller's list is never filled and the result is always a
     * new list.
     */
    private List<StudentResultReportCourseLevelModel> getStudentResultEventLevelData(StudentResultReportCourseLevelModel studentResultReportMethodLevelModel, List<StudentResultReportCourseLevelModel> eventLevelBasicDetails, Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap, FinanceTypeModel holdModel) {
        eventLevelBasicDetails = new ArrayList<>(0);
        // The key is admissionId-periodId-[courseVariantId-]evaluationSequenceId. For example,
        // admission 10, period 3, variant 7 and sequence 2 give "10-3-7-2". Without a variant the
        // key is "10-3-2".
        List<StudentResultReportCourseLevelModel> eventLevelList = eventLevelMap.get(studentResultReportMethodLevelModel.getAdmissionId() + "-" + studentResultReportMethodLevelModel.getPeriodId() + "-" + (studentResultReportMethodLevelModel.getCourseVariantId() != null ? studentResultReportMethodLevelModel.getCourseVariantId() + "-" + studentResultReportMethodLevelModel.getEvaluationSequenceId() : studentResultReportMethodLevelModel.getEvaluationSequenceId()));
        // A missing or empty entry yields an empty list.
        if (eventLevelList != null && !eventLevelList.isEmpty()) {
            for (StudentResultReportCourseLevelModel eventLevelValues : eventLevelList) {
                // Rows are changed in place, so the entries held in eventLevelMap change too.
                eventLevelValues.setLeaf(true);

                // Dynamic event values take over the node, weightage and maximum. Max marks win
                // over max grade when both are set.
                if (eventLevelValues.getDynamicEvent() != null) {
                    eventLevelValues.setTreeNode(eventLevelValues.getDynamicEvent());
                    eventLevelValues.setWeightage(eventLevelValues.getDynamicWeightage());

                    if (eventLevelValues.getDynamicMaxMarks() != null) {
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxMarks().toString());
                    } else {
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxGrade());
                    }
                } else {
                    eventLevelValues.setTreeNode(eventLevelValues.getTreeNode());
                    eventLevelValues.setWeightage(eventLevelValues.getWeightage());

                    if (eventLevelValues.getMaxMarks() != null) {
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxMarks().toString());
                    } else {
                        eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxGrade());
                    }
                }


                if (eventLevelValues.getEffectiveMarks() != null) {
                    // Rounds to two decimals, half up, so 12.345 becomes "12.35". When there are
                    // no marks, the grade is shown instead.
                    eventLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, Double.parseDouble(eventLevelValues.getEffectiveMarks()), RoundingModeEnum.HALF_UP).toString());
                } else {
                    eventLevelValues.setEffetiveMarksGrade(eventLevelValues.getGrade());
                }

                // Only an explicit false marks the row absent. A null attendance is treated as
                // attended.
                if (eventLevelValues.getWhetherExamAttended() != null && !eventLevelValues.getWhetherExamAttended()) {
                    eventLevelValues.setObtainedMarksGrade("ABSENT");
                } else {
                    if (eventLevelValues.getObtainedMarks() != null) {
                        eventLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2, eventLevelValues.getObtainedMarks(), RoundingModeEnum.HALF_UP).toString());
                    } else {
                        eventLevelValues.setObtainedMarksGrade(eventLevelValues.getGrade());
                    }
                }

                eventLevelValues.setModerationMarksGrade("-");

                // An event-level or result-publish hold in either list blanks the row's values. A
                // result-publish hold alone masks the row but does not hide it.
                if (holdModel.getFinanceHoldList().contains(FinanceHoldType.EVENT_LEVEL) || holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH) || holdModel.getManageHoldList().contains(FinanceHoldType.EVENT_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
                    eventLevelValues.setExamStatus("Hold Applied");
                    eventLevelValues.setObtainedMarksGrade("-");
                    eventLevelValues.setEffetiveMarksGrade("-");
                    eventLevelValues.setEffectiveMarks(null);
                    eventLevelValues.setObtainedMarks(null);
                    eventLevelValues.setModerationMarksGrade("");
                    eventLevelValues.setWeightage(null);
                    eventLevelValues.setMaxMarksOrGrade(null);
                }

                // An event-level hold hides the event unless it is made visible to student/parent
                Boolean holdFlag = false;
                // One exemption is enough: visibility on the finance hold, or the check on the
                // manage hold, keeps the row.
                if ((holdModel.getFinanceHoldList().contains(FinanceHoldType.EVENT_LEVEL) || holdModel.getManageHoldList().contains(FinanceHoldType.EVENT_LEVEL)) && !(holdModel.getFinanceHoldList().contains(FinanceHoldType.EVENT_LEVEL) && holdModel.getIsVisibleStudentParent()) && !(holdModel.getManageHoldList().contains(FinanceHoldType.EVENT_LEVEL) && holdModel.getManageHoldCheckList().contains(FinanceHoldType.EVENT_LEVEL))) {
                    holdFlag = true;
                }
                if (!holdFlag) {

                    // A row is kept when it is auto-published, or when both publish flags are
                    // true. Null flags count as false.
                    if ((eventLevelValues.getResultPublishMode() != null && eventLevelValues.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) || ((eventLevelValues.getIsResultPublish() != null && eventLevelValues.getIsResultPublish()) && (eventLevelValues.getIsStudentResultPublish() != null && eventLevelValues.getIsStudentResultPublish()))) {
                        eventLevelBasicDetails.add(eventLevelValues);
                    }
                }
            }
        }
        return eventLevelBasicDetails;
    }

    @Autowired
    private MarksRangeBracketService marksRangeBracketService;

    // Builds the grade average assessment report: reads the export parameters,
    // gathers student and course averages, and generates the Excel report.
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] exportGradeAverageAssessmentReport(ExportDocumentData exportDocumentData) {
        Long periodId = null;
        Long courseId = null;
        String evaluationLevel = null;
        String levelName = null;
        List<Long> evalPlanLevelIds = new ArrayList<Long>(0);
        List<Long> sectionIds = new ArrayList<Long>(0);
        String sectionNames = null;
        String AllSectionName = null;
        Long serialNumber = 0L;
        Long courseCount = 0L;
        Long totalStudentCount = 0L;
        Map<String, String> studentSerialNoMap = new HashMap<String, String>();
        List<GradeAverageExportReportModel> returnList = new ArrayList<GradeAverageExportReportModel>(0);
        Set<Long> periodIds = new HashSet<Long>(0);
        List<String> levelNames = new ArrayList<String>(0);
        // Missing or empty-string parameters leave the defaults. The empty lists are still passed
        // to the queries as non-null lists.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals(""))
                periodId = new Long((Integer) exportDocumentData.getReportParams().get("periodId"));
            if (exportDocumentData.getReportParams().get("assessmentSchemeLevelName") != null && !exportDocumentData.getReportParams().get("assessmentSchemeLevelName").equals(""))
                evaluationLevel = exportDocumentData.getReportParams().get("assessmentSchemeLevelName").toString();
            if (exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals(""))
                courseId = new Long((Integer) exportDocumentData.getReportParams().get("courseId"));
            if (exportDocumentData.getReportParams().get("levelIds") != null && !exportDocumentData.getReportParams().get("levelIds").equals(""))
                evalPlanLevelIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("levelIds").toString()));
            if (exportDocumentData.getReportParams().get("sectionId") != null && !exportDocumentData.getReportParams().get("sectionId").equals(""))
                sectionIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionId").toString()));
            if (exportDocumentData.getReportParams().get("sectionName") != null && !exportDocumentData.getReportParams().get("sectionName").equals(""))
                sectionNames = exportDocumentData.getReportParams().get("sectionName").toString();
            if (exportDocumentData.getReportParams().get("sectionNames") != null && !exportDocumentData.getReportParams().get("sectionNames").equals(""))
                AllSectionName = exportDocumentData.getReportParams().get("sectionNames").toString();
            if (exportDocumentData.getReportParams().get("levelNameValue") != null && !exportDocumentData.getReportParams().get("levelNameValue").equals(""))
                levelName = exportDocumentData.getReportParams().get("levelNameValue").toString();
            if (exportDocumentData.getReportParams().get("levelNameValues") != null && !exportDocumentData.getReportParams().get("levelNameValues").equals(""))
                levelNames = Arrays.asList(new String[]{exportDocumentData.getReportParams().get("levelNameValues").toString()});
        }
        // Read without the null check above. When the key is absent, the cast yields null and that
        // null is passed to whichever detail query runs.
        Boolean studentStatus = (Boolean) exportDocumentData.getReportParams().get("studentStatus");
        // When no period was given, the set holds a single null.
        periodIds.add(periodId);

        // Both average maps cover the whole period regardless of course, section or level filters.
        // They are used only for the lookups below.
        Map<String, ExamStudentAverageModel> examStudentAverageMap = examStudentAverageDetailService.findAverageByCriteria(null, periodIds);
        Map<String, ExamStudentAverageModel> examCourseAverageMap = examCourseGradeAverageService.findExportReportGradeAverageByCriteria(null, periodIds, null);
        Map<Long, Long> courseStudentCountMap = new HashMap<Long, Long>();
        List<NameValueModel> courseAverageList = new ArrayList<NameValueModel>();
        Map<Long, Double> gradeAverageSumMap = new HashMap<>();
        Double gradeAverageSum = 0.00d;
        // Null bracket bounds count each course's students without a marks filter. The total is
        // the sum of these per-course counts.
        List<NameValueModel> studentCountList = evaluationPlanLevelOneRankDAO.getCourseStudentCout(evalPlanLevelIds, periodId, courseId, sectionIds, null, null, levelName, levelNames);
        for (NameValueModel nameValueModel : studentCountList) {
            totalStudentCount = totalStudentCount + nameValueModel.getSecondId();
            courseStudentCountMap.put(nameValueModel.getId(), nameValueModel.getSecondId());
        }

        List<WSMarksRangeBracket> wsMarksRangeBracketList = marksRangeBracketService.findAllMarksRange();

        for (WSMarksRangeBracket wsMarksRangeBracket : wsMarksRangeBracketList) {
            // One query per marks bracket. Each returned row is tagged with the bracket name and
            // its course's overall count, which is null if that course had no row in the
            // unfiltered query.
            List<NameValueModel> courseListWithForRange = evaluationPlanLevelOneRankDAO.getCourseStudentCout(evalPlanLevelIds, periodId, courseId, sectionIds, wsMarksRangeBracket.getMarksRangeFrom(), wsMarksRangeBracket.getMarksRangeTo(), levelName, levelNames);
            for (NameValueModel nameValueModel : courseListWithForRange) {
                nameValueModel.setValue(wsMarksRangeBracket.getBracketName());
                nameValueModel.setLongValue(courseStudentCountMap.get(nameValueModel.getId()));
            }
            courseAverageList.addAll(courseListWithForRange);
        }

        // Sorted by trimmed code, so every row must have a non-null code. The sort is stable, so
        // rows with equal codes keep their bracket order.
        Collections.sort(courseAverageList, new Comparator<NameValueModel>() {
            @Override
            public int compare(NameValueModel object1, NameValueModel object2) {
                return object1.getCode().trim().compareTo(object2.getCode().trim());
            }
        });

        // Only these four level codes produce rows. Any other value, or none, yields a report with
        // no data rows.
        if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName())) {
            List<GradeAverageExportReportModel> courseDetailList = evaluationPlanRankDAO.findGradeAverageExportPlanLevelCourseDetail(evalPlanLevelIds, periodId, courseId, levelName, sectionIds, studentStatus);
            for (GradeAverageExportReportModel model : courseDetailList) {
                if (examCourseAverageMap != null && !examCourseAverageMap.isEmpty()) {
                    // The same parent-first rule applies in each level branch.
                    Long refCourseId = model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId();
                    // Lookup keys take the form course-period-level-id, using the enum's string
                    // form rather than toCodeName(). For example, course 12, period 3 and plan 7
                    // give "12-3-" + level + "-7". A child course is looked up under its parent's
                    // id, so it shows the parent's average.
                    ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_PLAN + "-" + model.getEvaluationPlanId());
                    if (courseAverage != null && courseAverage.getMarks() != null)
                        model.setGradeAverage(courseAverage.getMarks());
                }
                if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {
                    ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_PLAN + "-" + model.getEvaluationPlanId());
                    // The student average is rounded to two places half up and parsed back to a
                    // double, so 8.126 becomes 8.13. The course average is stored unrounded.
                    if (studentAverage != null && studentAverage.getMarks() != null)
                        model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
                }

                // When the parent course has effective marks, the row shows the parent's marks and
                // name in place of the child's.
                if (model.getParentCourseEffectiveMarks() != null) {
                    model.setStudentMarks(model.getParentCourseEffectiveMarks());
                    model.setCourseName(model.getParentCourseName());
                }
                // A single selected section name takes precedence; otherwise the row shows the
                // list of all section names.
                if (StringUtils.isBlank(sectionNames))
                    model.setSection(AllSectionName);
                else
                    model.setSection(sectionNames);
                returnList.add(model);
            }
        } else if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName())) {
            List<GradeAverageExportReportModel> courseDetailList = evaluationPlanLevelOneRankDAO.findGradeAverageExportLevelOneCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds, true, levelNames, studentStatus);
            for (GradeAverageExportReportModel model : courseDetailList) {
                if (examCourseAverageMap != null && !examCourseAverageMap.isEmpty()) {
                    Long refCourseId = model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId();
                    ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-" + model.getEvaluationPlanLevelOneId());
                    if (courseAverage != null && courseAverage.getMarks() != null) {
                        model.setGradeAverage(courseAverage.getMarks());
                        // Each course's average is added to the running total only the first time
                        // that course id appears. The map stores the total as it stood at that
                        // moment. With course A averaging 70 and then course B averaging 80, the
                        // total becomes 70 and then 150.
                        if (!gradeAverageSumMap.containsKey(model.getCourseId())) {
                            gradeAverageSum = gradeAverageSum + courseAverage.getMarks();
                            gradeAverageSumMap.put(model.getCourseId(), gradeAverageSum);
                        }
                    }
                }
                if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {
                    ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-" + model.getEvaluationPlanLevelOneId());
                    if (studentAverage != null && studentAverage.getMarks() != null)
                        model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
                }

                if (model.getParentCourseEffectiveMarks() != null) {
                    model.setStudentMarks(model.getParentCourseEffectiveMarks());
                    model.setCourseName(model.getParentCourseName());
                }
                // The map is used only as a set of student codes seen so far. The serial number
                // rises once per new student, and courseCount numbers that student's rows. Rows
                // S1, S1, S2 give serials 1, 1, 2 and counts 1, 2, 1. This relies on the detail
                // rows arriving grouped by student code.
                if (!studentSerialNoMap.containsKey(model.getStudentCode())) {
                    studentSerialNoMap.put(model.getStudentCode(), null);
                    serialNumber = serialNumber + 1;
                    courseCount = 1L;
                } else {
                    courseCount = courseCount + 1;
                }
                model.setStudentCourseCount(courseCount);
                model.setSerialNumber(serialNumber);
                // This is null when the course did not appear in the unfiltered count query.
                model.setStudentCount(courseStudentCountMap.get(model.getCourseId()));
                model.setTotalStudentCount(totalStudentCount);
                // Every row receives the same list instance. The field set here holds the overall
                // student total, which is the same for all rows.
                for (NameValueModel nm : courseAverageList) {
                    nm.setProgramBatchStudentId(model.getTotalStudentCount());
                }
                model.setBracketStudetCount(courseAverageList);
                // This is the running total at this row, not the final one. With the numbers
                // above, rows of course A processed before course B carry 70, and later rows carry
                // 150.
                model.setGradeAverageSum(gradeAverageSum);
                if (StringUtils.isBlank(sectionNames))
                    model.setSection(AllSectionName);
                else
                    model.setSection(sectionNames);
                returnList.add(model);
            }
        } else if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName())) {
            List<GradeAverageExportReportModel> courseDetailList = evaluationPlanLevelTwoRankDAO.findGradeAverageExportLevelTwoCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds, levelNames, studentStatus);
            for (GradeAverageExportReportModel model : courseDetailList) {
                if (examCourseAverageMap != null && !examCourseAverageMap.isEmpty()) {
                    Long refCourseId = model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId();
                    ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + model.getEvaluationPlanLevelTwoId());
                    if (courseAverage != null && courseAverage.getMarks() != null)
                        model.setGradeAverage(courseAverage.getMarks());
                }
                if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {
                    ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + model.getEvaluationPlanLevelTwoId());
                    if (studentAverage != null && studentAverage.getMarks() != null)
                        model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
                }

                if (model.getParentCourseEffectiveMarks() != null) {
                    model.setStudentMarks(model.getParentCourseEffectiveMarks());
                    model.setCourseName(model.getParentCourseName());
                }
                if (StringUtils.isBlank(sectionNames))
                    model.setSection(AllSectionName);
                else
                    model.setSection(sectionNames);
                // The level label is prefixed with its parent level, giving "A / B".
                model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne() + " / " + model.getAssessmentSchemeLevelName());
                returnList.add(model);
            }
        } else if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName())) {
            List<GradeAverageExportReportModel> courseDetailList = evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(evalPlanLevelIds, periodId, courseId, levelNames, sectionIds, studentStatus);
            for (GradeAverageExportReportModel model : courseDetailList) {
                if (examCourseAverageMap != null && !examCourseAverageMap.isEmpty()) {
                    Long refCourseId = model.getParentCourseId() != null ? model.getParentCourseId() : model.getCourseId();
                    ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_METHOD + "-" + model.getEvaluationSequenceId());
                    if (courseAverage != null && courseAverage.getMarks() != null)
                        model.setGradeAverage(courseAverage.getMarks());
                }
                if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {
                    ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-" + model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_METHOD + "-" + model.getEvaluationSequenceId());
                    if (studentAverage != null && studentAverage.getMarks() != null)
                        model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
                }
                if (model.getParentCourseEffectiveMarks() != null) {
                    model.setStudentMarks(model.getParentCourseEffectiveMarks());
                    model.setCourseName(model.getParentCourseName());
                }
                if (StringUtils.isBlank(sectionNames))
                    model.setSection(AllSectionName);
                else
                    model.setSection(sectionNames);
                // The label shows the full path through both parent levels, giving "A / B / C".
                model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne() + " / " + model.getAssessmentSchemeLevelTwo() + " / " + model.getAssessmentSchemeLevelName());
                returnList.add(model);
            }
        }
        // The rows passed in are in query order within the chosen level branch.
        return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
    }

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportGradeAverageSemesterWiseXcelReport(ExportDocumentData exportDocumentData) {
		Long periodId = null;
		Long courseId = null;
		String evaluationLevel = null;
		String levelName = null;
		List<Long> evalPlanLevelIds = new ArrayList<Long>(0);
		List<Long> sectionIds = new ArrayList<Long>(0);
		String sectionNames = null;
		String AllSectionName = null;
		Long serialNumber = 0l;
		Long courseCount = 0l;
		Long totalStudentCount = 0l;
		Map<String, String> studentSerialNoMap = new HashMap<String, String>();
		List<GradeAverageExportReportModel> returnList = new ArrayList<GradeAverageExportReportModel>(0);
		Set<Long> periodIds = new HashSet<Long>(0);
		List<String> levelNames = new ArrayList<String>(0);

		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

			if (exportDocumentData.getReportParams().get("periodId") != null
					&& !exportDocumentData.getReportParams().get("periodId").equals("")) {
				// periodId and courseId must arrive as Integer; a Long or a string fails the cast.
				periodId = new Long((Integer) exportDocumentData.getReportParams().get("periodId"));
			}
			if (exportDocumentData.getReportParams().get("assessmentSchemeLevelName") != null
					&& !exportDocumentData.getReportParams().get("assessmentSchemeLevelName").equals("")) {
				evaluationLevel = exportDocumentData.getReportParams().get("assessmentSchemeLevelName")
						.toString();
			}
			if (exportDocumentData.getReportParams().get("courseId") != null
					&& !exportDocumentData.getReportParams().get("courseId").equals("")) {
				courseId = new Long((Integer) exportDocumentData.getReportParams().get("courseId"));
			}
			if (exportDocumentData.getReportParams().get("levelIds") != null
					&& !exportDocumentData.getReportParams().get("levelIds").equals("")) {
				// Arrays.asList gives fixed-size lists, so adding to evalPlanLevelIds or
				// sectionIds later would throw.
				evalPlanLevelIds = Arrays
						.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("levelIds").toString()));
			}
			if (exportDocumentData.getReportParams().get("sectionId") != null
					&& !exportDocumentData.getReportParams().get("sectionId").equals("")) {
				sectionIds = Arrays
						.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionId").toString()));
			}
			if (exportDocumentData.getReportParams().get("sectionName") != null
					&& !exportDocumentData.getReportParams().get("sectionName").equals("")) {
				sectionNames = exportDocumentData.getReportParams().get("sectionName").toString();
			}
			if (exportDocumentData.getReportParams().get("sectionNames") != null
					&& !exportDocumentData.getReportParams().get("sectionNames").equals("")) {
				AllSectionName = exportDocumentData.getReportParams().get("sectionNames").toString();
			}
			if (exportDocumentData.getReportParams().get("levelNameValue") != null
					&& !exportDocumentData.getReportParams().get("levelNameValue").equals("")) {
				levelName = exportDocumentData.getReportParams().get("levelNameValue").toString();
			}
			if (exportDocumentData.getReportParams().get("levelNameValues") != null
					&& !exportDocumentData.getReportParams().get("levelNameValues").equals("")) {
				// The whole parameter text becomes a single-element list; it is not split.
				levelNames = Arrays.asList(exportDocumentData.getReportParams().get("levelNameValues").toString());
			}
		}

		// Stays null when the parameter is absent, and null is passed to the query as is.
		Boolean studentStatus = (Boolean) exportDocumentData.getReportParams().get("studentStatus");
		if (periodId != null) {
			periodIds.add(periodId);
		}

		Map<String, ExamStudentAverageModel> examStudentAverageMap = examStudentAverageDetailService
				.findAverageByCriteria(null, periodIds);

		Map<Long, Long> courseStudentCountMap = new HashMap<Long, Long>();

		List<NameValueModel> courseAverageList = new ArrayList<NameValueModel>();
		List<NameValueModel> studentCountList = evaluationPlanLevelOneRankDAO.getCourseStudentCout(evalPlanLevelIds,
				periodId, courseId, sectionIds, null, null, levelName, levelNames);

		// Maps each course id to its student count, which the DAO returns in id and secondId.
		for (NameValueModel nameValueModel : studentCountList) {

			totalStudentCount = totalStudentCount + nameValueModel.getSecondId();
			courseStudentCountMap.put(nameValueModel.getId(), nameValueModel.getSecondId());
		}

		List<WSMarksRangeBracket> wsMarksRangeBracketList = marksRangeBracketService.findAllMarksRange();
		for (WSMarksRangeBracket wsMarksRangeBracket : wsMarksRangeBracketList) {
			// One query per bracket. Each returned course row is tagged with the bracket name and
			// with the course's overall student count from the unbounded query above, or null if
			// that course was not in it.
			List<NameValueModel> courseListWithForRange = evaluationPlanLevelOneRankDAO.getCourseStudentCout(
					evalPlanLevelIds, periodId, courseId, sectionIds, wsMarksRangeBracket.getMarksRangeFrom(),
					wsMarksRangeBracket.getMarksRangeTo(), levelName, levelNames);

			for (NameValueModel nameValueModel : courseListWithForRange) {
				nameValueModel.setValue(wsMarksRangeBracket.getBracketName());
				nameValueModel.setLongValue(courseStudentCountMap.get(nameValueModel.getId()));
			}
			courseAverageList.addAll(courseListWithForRange);

		}

		// Sorts by trimmed code; a null code throws NullPointerException.
		Collections.sort(courseAverageList, new Comparator<NameValueModel>() {
			@Override
			public int compare(NameValueModel object1, NameValueModel object2) {
				return object1.getCode().trim().compareTo(object2.getCode().trim());
			}
		});

		if (evaluationLevel != null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName())) {

			List<GradeAverageExportReportModel> EventDetailList = examinationResultDAO
					.findGradeAverageExportLevelOneCourseDetailWithEvent(evalPlanLevelIds, periodId, courseId,
							sectionIds, true, levelName, studentStatus, levelNames);

			Map<String, Double> eventStudentCountMap = getEventGroupStudentMap(EventDetailList);
			Map<String, Set<Long>> studentCountMap = getEventStudentCountMap(EventDetailList);
			for (GradeAverageExportReportModel model : EventDetailList) {

				String key2 = model.getCourseId() + "_" + "AB" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				String key3 = model.getCourseId() + "_" + "AB_COUNT" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {

					// The key must match the keys of the map returned by findAverageByCriteria:
					// admission, period, level and level-one id joined by "-". Averages are
					// rounded half-up to two places, e.g. 72.456 becomes 72.46.
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-"
							+ model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-"
							+ model.getEvaluationPlanLevelOneId());

					if (studentAverage != null && studentAverage.getMarks() != null) {
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2,
								studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
					}
				}

				if (model.getStudentMarks() != null) {
					// Replaces the row's own marks with the student's summed marks for this course
					// and event. Rows that came with null marks keep null.
					model.setStudentMarks(eventStudentCountMap.get(model.getCourseId() + "_" + model.getAdmissionId()
							+ "_" + model.getAssessmentSchemeEventLevel()
									.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim()));
					model.setCourseName(model.getParentCourseName());
				}
				// The counter goes up on each new student code, and a row takes the current
				// counter rather than a value stored for its student. Rows must therefore arrive
				// grouped by student to keep one number per student.
				if (!studentSerialNoMap.containsKey(model.getStudentCode())) {
					studentSerialNoMap.put(model.getStudentCode(), null);
					serialNumber = serialNumber + 1;
					courseCount = 1l;

				} else {
					courseCount = courseCount + 1;
				}

				// Number of distinct courses this student has rows in across the whole result.
				model.setStudentCourseCount((long) studentCountMap.get(model.getAdmissionId().toString()).size());
				model.setSerialNumber(serialNumber);
				model.setStudentCount((long) studentCountMap
						.get(model.getCourseId() + "_" + model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim())
						.size());
				// Every row gets the same shared bracket list, not a per-course subset.
				model.setBracketStudetCount(courseAverageList);
				// total is the sum of all marks for the course and event. count is the number of
				// distinct admissions, absent students included, so absences pull the average
				// down. Example: marks 60 and 90 plus one absent student give 150 / 3 = 50.00.
				// total is null when no one in that course and event has marks, and the average is
				// then left unset; count is never null.
				Double total = eventStudentCountMap.get(model.getCourseId() + "_"
						+ model.getAssessmentSchemeEventLevel().substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim());
				Double count = (double) studentCountMap
						.get(model.getCourseId() + "_" + model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim())
						.size();
				if (total != null && count != null)
					model.setGradeAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (total / count),
							RoundingModeEnum.HALF_UP)));

				// A single selected section name wins; otherwise the list of all section names is
				// shown.
				if (StringUtils.isBlank(sectionNames)) {
					model.setSection(AllSectionName);
				} else {
					model.setSection(sectionNames);
				}

				// AB equals AB_COUNT only when every counted entry for this student, course and
				// event was an absence; only then does the row print "Ab".
				if (eventStudentCountMap.containsKey(key2) && eventStudentCountMap.containsKey(key3)) {
					if (eventStudentCountMap.get(key2).equals(eventStudentCountMap.get(key3))) {
						model.setChildCoursePrintName("Ab");
					}
				}
				returnList.add(model);
			}

		} else {
			List<GradeAverageExportReportModel> EventDetailList = examinationResultDAO
					.findGradeAverageExportLevelOneCourseDetailWithEvent(evalPlanLevelIds, periodId, courseId,
							sectionIds, true, levelName, studentStatus, levelNames);
			Map<String, Double> eventStudentCountMap = getEventGroupStudentMap(EventDetailList);
			Map<String, Set<Long>> studentCountMap = getEventStudentCountMap(EventDetailList);

			for (GradeAverageExportReportModel model : EventDetailList) {

				String key2 = model.getCourseId() + "_" + "AB" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				String key3 = model.getCourseId() + "_" + "AB_COUNT" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				if (examStudentAverageMap != null && !examStudentAverageMap.isEmpty()) {

					// Same lookup as the EVALUATION_TYPE branch, still keyed by EVALUATION_TYPE
					// whatever level was chosen.
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId() + "-"
							+ model.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-"
							+ model.getEvaluationPlanLevelOneId());

					if (studentAverage != null && studentAverage.getMarks() != null) {
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2,
								studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
					}
				}

				if (model.getStudentMarks() != null) {
					model.setStudentMarks(eventStudentCountMap.get(model.getCourseId() + "_" + model.getAdmissionId()
							+ "_" + model.getAssessmentSchemeEventLevel()
									.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim()));
					model.setCourseName(model.getParentCourseName());
				}
				if (!studentSerialNoMap.containsKey(model.getStudentCode())) {
					studentSerialNoMap.put(model.getStudentCode(), null);
					serialNumber = serialNumber + 1;
					courseCount = 1l;

				} else {
					courseCount = courseCount + 1;
				}

				model.setStudentCourseCount((long) studentCountMap.get(model.getAdmissionId().toString()).size());
				model.setSerialNumber(serialNumber);
				model.setStudentCount((long) studentCountMap
						.get(model.getCourseId() + "_" + model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim())
						.size());
				model.setBracketStudetCount(courseAverageList);
				Double total = eventStudentCountMap.get(model.getCourseId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1)
								.trim());
				Double count = (double) studentCountMap
						.get(model.getCourseId() + "_" + model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim())
						.size();

				if (total != null && count != null)
					model.setGradeAverage(
							Double.parseDouble(MathUtil.getRoundModeByCriteria(2, (total / count), RoundingModeEnum.HALF_UP)));

				if (StringUtils.isBlank(sectionNames)) {
					model.setSection(AllSectionName);
				} else {
					model.setSection(sectionNames);
				}

				if (eventStudentCountMap.containsKey(key2) && eventStudentCountMap.containsKey(key3)) {
					if (eventStudentCountMap.get(key2).equals(eventStudentCountMap.get(key3))) {
						model.setChildCoursePrintName("Ab");
					}
				}
				returnList.add(model);

			}
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);

	}

	// Sums marks per student/course/event and per course/event; counts absences (AB) and all marked entries (AB_COUNT)
	private Map<String, Double> getEventGroupStudentMap(List<GradeAverageExportReportModel> eventDetailList) {
		Map<String, Double> map = new HashMap<String, Double>();
		String key = null;
		for (GradeAverageExportReportModel model : eventDetailList) {

			if (StringUtils.isNotBlank(model.getAssessmentSchemeEventLevel())) {
			
				key = model.getCourseId() + "_" + model.getAdmissionId() + "_" + model.getAssessmentSchemeEventLevel()
						.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();
				String key1 = model.getCourseId() + "_"+ model.getAssessmentSchemeEventLevel()
						.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				String key2 = model.getCourseId() + "_" + "AB" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				String key3 = model.getCourseId() + "_" + "AB_COUNT" + "_" + model.getAdmissionId() + "_"
						+ model.getAssessmentSchemeEventLevel()
								.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();

				Double value = model.getStudentMarks();
				// An absent row counts once in both AB and AB_COUNT and adds no marks, even if
				// marks were recorded. A null attended flag is treated as attended.
				if (Boolean.FALSE.equals(model.getWhetherExamAttended())) {
					if (map.containsKey(key3)) {

						map.put(key3, map.get(key3) + 1d);
					} else {
						map.put(key3, 1d);
					}

					if (map.containsKey(key2)) {

						map.put(key2, map.get(key2) + 1d);
					} else {

						map.put(key2, 1D);
					}
				} else if (value != null) {
					if (map.containsKey(key)) {
						map.put(key, map.get(key) + value);
					} else {
						map.put(key, value);
					}

					if (map.containsKey(key1)) {
						map.put(key1, map.get(key1) + value);
					} else {
						map.put(key1, value);
					}

					if (map.containsKey(key3)) {

						map.put(key3, map.get(key3) + 1d);
					} else {

						map.put(key3, 1D);
					}

				}

			}
		}
		return map;
	}

	// Maps course/event to its admission ids, and admission id to its course ids
	private Map<String, Set<Long>> getEventStudentCountMap(List<GradeAverageExportReportModel> eventDetailList) {
		Map<String, Set<Long>> map = new HashMap<String, Set<Long>>();

		for (GradeAverageExportReportModel model : eventDetailList) {

			String key = model.getCourseId() + "_"
					+ model.getAssessmentSchemeEventLevel()
							.substring(model.getAssessmentSchemeEventLevel().lastIndexOf('.') + 1).trim();
			String key1 = model.getAdmissionId().toString();
			if (map.isEmpty()) {
				Set<Long> admissionId = new HashSet<Long>(0);
				admissionId.add(model.getAdmissionId());
				map.put(key, admissionId);
				Set<Long> courseId = new HashSet<Long>(0);
				courseId.add(model.getCourseId());
				map.put(key1, courseId);
			} else {

				if (map.containsKey(key)) {
					Set<Long> admissionId = map.get(key);
					admissionId.add(model.getAdmissionId());
					map.put(key, admissionId);
				} else {

					Set<Long> admissionId = new HashSet<Long>(0);
					admissionId.add(model.getAdmissionId());
					map.put(key, admissionId);
				}

				if (map.containsKey(key1)) {
					Set<Long> courseId = map.get(key1);
					courseId.add(model.getCourseId());
					map.put(key1, courseId);
				} else {

					Set<Long> courseId = new HashSet<Long>(0);
					courseId.add(model.getCourseId());
					map.put(key1, courseId);
				}

			}
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationLevelEnum> findAllCaculateAverageEvaluationLevelList(Long programId, Long batchId,
			Long periodId, Boolean whetherCalculateAverage) {

		List<Long> evaluationIds = new ArrayList<Long>();
		List<EvaluationLevelEnum> returnList = new ArrayList<EvaluationLevelEnum>();
		// Evaluation ids are only looked up when a period or batch is given. Without them the list
		// stays empty, and the method returns an empty list even though the four queries below
		// still run.
		if (periodId != null || batchId != null) {
			evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, null,
					null, null, null);
		}
		
		// The plan level always filters with true; whetherCalculateAverage applies only to the
		// three lower levels.
		Map<Object, Object> planList = evaluationPlanDAO.findAllCalculateAverageByPlan(programId, null, periodId,
				evaluationIds, true, null);


		Map<Object, Object> levelOneList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOne(null, null,
				periodId, evaluationIds, whetherCalculateAverage, null, null, null);

		Map<Object, Object> levelTwoList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwo(null, null,
				periodId, evaluationIds, whetherCalculateAverage, null, null, null);

		Map<Object, Object> seqList = evaluationSequenceDAO.findAllCalculateAverageSequance(null, null, periodId,
				evaluationIds, whetherCalculateAverage, null, null, null);

		if (evaluationIds != null && !evaluationIds.isEmpty()) {

			
			// Levels are added in a fixed order: plan, type, sub type, method.
			if (planList != null && !planList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_PLAN);
			}
			
			if (levelOneList != null && !levelOneList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_TYPE);
			}
			if (levelTwoList != null && !levelTwoList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
			}

			if (seqList != null && !seqList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_METHOD);
			}

		}

		return returnList;

	}

/**
 * Service for exam averages and result publishing at five evaluation levels: plan, type
 * (category), sub-type (sub-category), method and event. Each level name is accepted in either its
 * EvaluationLevelEnum or its EvaluationOtherLevelEnum form.
 */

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

/**
 * Builds the lists behind student average and result publishing: the names at each evaluation
 * level, and the per-course rows a rule averages. All public methods run read-only in a
 * transaction.
 */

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
		String droolPrintName =droolRulesDAO.findAllDroolRulesByDroolCode(droolCode).get(0).getValue();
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

/**
 * Service for exam student averages. It lists evaluation level names with a check flag for
 * publishing results and for remarks, and saves condonation decisions to plan ranks, mark sheets,
 * the student's average record and the program batch record.
 */

    @Autowired
    private StudentLevelRemarkStatusDAO studentLevelRemarkStatusDAO;

    @Autowired
    private MarkSheetDAO marksheetDAO;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamStudentAverageDetail> findAllExamStudentAverageDetails(List<Long> examStudentAverageIds, String levelName, String levelValue,
                                                                           List<Long> levelIds) {
        // The DAO takes levelIds before levelName and levelValue, which is not the order this
        // method receives them in.
        return examStudentAverageDAO.findAllExamStudentAverageDetails(examStudentAverageIds, levelIds, levelName,
                levelValue);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ExamStudentAverage> findAllExamStudentAverage(List<Long> examStudentAverageIds) {
        return examStudentAverageDAO.findAllExamStudentAverage(examStudentAverageIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllExamPublishResultLevelName(String evaluationLevel, Long programId, Long batchId, Long periodId,
                                                                  Long evaluationPlanId, Boolean whetherCalculateAverage, Boolean isGroupBy, List<Long> sectionIds, Boolean isLoader) {
        List<NameValueModel> returnList = new ArrayList<>();
        List<Long> evaluationIds = new ArrayList<>();
        if(isLoader==null)
            isLoader = false;

        evaluationIds.add(evaluationPlanId);
        if (evaluationIds != null && !evaluationIds.isEmpty() && evaluationLevel != null && !evaluationLevel.equals("")) {
            if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
                // Plan-level rows are returned exactly as the DAO gives them, without the PENDING
                // check flag.
                returnList = evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(null, null, null, periodId, evaluationIds,
                        whetherCalculateAverage);
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);

                // The TreeMap keeps one row per distinct value, sorted ascending by value. A later
                // row with the same value replaces the earlier one.
                Map<String, NameValueModel> seqList = new TreeMap<>();
                for (NameValueModel nameValueModel : nameValueModelList) {
                    nameValueModel.setCheck(true);
                    // getCode() must be non-null here. A PENDING code clears check, and every
                    // other code sets it to true.
                    if (nameValueModel.getCode().equals("PENDING")) {
                        nameValueModel.setCheck(false);
                    }

                    // When loading, only PENDING rows are kept, and the last one for each value
                    // wins. Otherwise every row is kept, and the last one for each value wins.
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

                // Returns new models carrying only id, value and check.
                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);

                Map<String, NameValueModel> seqList = new TreeMap<>();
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

                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);

                Map<String, NameValueModel> seqList = new TreeMap<>();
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

                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationSequenceDetailDAO.findAllCalculateAverageSequanceDetail(null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy);

                // A HashMap is used here, so event names come back in unspecified order, unlike
                // the sorted TreeMap levels above.
                Map<String, NameValueModel> eventDetailList = new HashMap<>();
                for (NameValueModel nameValueModel : nameValueModelList) {
                    // The DAO's own check is saved into secondCheck before check is overwritten by
                    // the PENDING rule, so this line must stay first.
                    nameValueModel.setSecondCheck(nameValueModel.getCheck());
                    nameValueModel.setCheck(true);
                    // Event rows may have a null code, which leaves check true.
                    if (nameValueModel.getCode() != null && nameValueModel.getCode().equals("PENDING")) {
                        nameValueModel.setCheck(false);
                    }

                    if (isLoader) {
                        if (!eventDetailList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
                            eventDetailList.put(nameValueModel.getValue(), nameValueModel);
                        } else if (!nameValueModel.getCheck()) {
                            eventDetailList.put(nameValueModel.getValue(), nameValueModel);
                        }
                    } else {
                        eventDetailList.put(nameValueModel.getValue(), nameValueModel);
                    }
                }
                // Event rows also carry secondCheck and activeStatus into the result.
                for (Map.Entry<String, NameValueModel> levelIst : eventDetailList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    nameValueModel.setSecondCheck(levelIst.getValue().getSecondCheck());
                    nameValueModel.setActiveStatus(levelIst.getValue().getActiveStatus());
                    returnList.add(nameValueModel);
                }

            }
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllRemarkLevelName(String evaluationLevel, Long programId, Long batchId, Long periodId, Long evaluationPlanId,
                                                       Boolean whetherCalculateAverage, Boolean isGroupBy, List<Long> sectionIds, Boolean isLoader, Boolean whetherRemark) {
        List<NameValueModel> returnList = new ArrayList<>();
        List<Long> evaluationIds = new ArrayList<>();
        if(isLoader==null)
            isLoader = false;

        // When both batchId and periodId are null, only evaluationPlanId is used. Otherwise
        // evaluationPlanId is ignored and plans are looked up by period. If the course-level
        // lookup finds none, the program-level lookup is used instead.
        if (batchId == null && periodId == null) {
            evaluationIds.add(evaluationPlanId);
        } else {
            evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds,
                    whetherCalculateAverage, null, null);

            if (evaluationIds.isEmpty()) {
                evaluationIds.addAll(evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId, batchId, periodId,
                        sectionIds, null));
            }

        }

        // Unknown or empty levels return an empty list. This method has no EVALUATION_PLAN branch,
        // so that level also returns an empty list.
        if (evaluationIds != null && !evaluationIds.isEmpty() && evaluationLevel != null && !evaluationLevel.equals("")) {

            if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, whetherRemark);

                // A HashMap keyed by value keeps one row per distinct value, and the returned
                // order is unspecified.
                Map<String, NameValueModel> seqList = new HashMap<>();

                for (NameValueModel nameValueModel : nameValueModelList) {
                    // One remark-status query runs per row. An OPEN status clears check, while no
                    // status or any other status leaves check true.
                    NameValueModel returnValue = studentLevelRemarkStatusDAO.findAllLevelForRemark(evaluationLevel, periodId, evaluationIds,
                            null, nameValueModel.getId());
                    nameValueModel.setCheck(true);

                    // When a status is returned, its code must be non-null.
                    if ((returnValue != null) && returnValue.getCode().equals("OPEN")) {
                        nameValueModel.setCheck(false);
                    }

                    // Here a row with check false is kept only if its value is not yet present,
                    // while a row with check true always replaces it. A closed entry therefore
                    // wins over an open one with the same value.
                    if (isLoader && whetherRemark) {
                        if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
                            seqList.put(nameValueModel.getValue(), nameValueModel);
                        }
                        if(nameValueModel.getCheck()) {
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

            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, whetherRemark);

                Map<String, NameValueModel> seqList = new HashMap<>();

                for (NameValueModel nameValueModel : nameValueModelList) {
                    NameValueModel returnValue = studentLevelRemarkStatusDAO.findAllLevelForRemark(evaluationLevel, periodId, evaluationIds,
                            null, nameValueModel.getId());
                    nameValueModel.setCheck(true);

                    if ((returnValue != null) && returnValue.getCode().equals("OPEN")) {
                        nameValueModel.setCheck(false);
                    }

                    // Unlike the level-one branch, only rows with check false are kept when
                    // loading, and a later one replaces an earlier one with the same value.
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

                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }
            } else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
                    || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
                List<NameValueModel> nameValueModelList = evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null, null, null,
                        periodId, evaluationIds, whetherCalculateAverage, isGroupBy, whetherRemark);

                Map<String, NameValueModel> seqList = new HashMap<>();

                for (NameValueModel nameValueModel : nameValueModelList) {
                    NameValueModel returnValue = studentLevelRemarkStatusDAO.findAllLevelForRemark(evaluationLevel, periodId, evaluationIds,
                            null, nameValueModel.getId());
                    nameValueModel.setCheck(true);

                    if ((returnValue != null) && returnValue.getCode().equals("OPEN")) {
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

                for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(levelIst.getValue().getId());
                    nameValueModel.setValue(levelIst.getKey());
                    nameValueModel.setCheck(levelIst.getValue().getCheck());
                    returnList.add(nameValueModel);
                }

            }
        }
        return returnList;
    }

    /**
     * Runs in one write transaction, so all rank, mark sheet, average and program batch updates
     * commit together or not at all. planRankData and marksheetData must be non-null. Every key
     * must resolve to an existing row, and every value must be non-null, because both are
     * dereferenced or unboxed directly. Always returns true, so failures show up only as
     * exceptions.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean saveSubjectAssessmentDetails(Map<Long, Boolean> planRankData, Long examStudentAverageId, List<String> statusList,
                                                String batchName, Map<Long, Boolean> marksheetData) {
        // true sets the revised status to CONDONED_SUBJECT_PASS and false sets it to FAIL. The
        // status is stored as the enum's toString(), while statusList below is matched against
        // toValue().
        planRankData.entrySet().stream().forEach(rankModel -> {
            EvaluationPlanRank object = evaluationPlanRankDAO.findById(rankModel.getKey());
            if (rankModel.getValue()) {
                object.setRevisedStatus(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toString());
            } else {
                object.setRevisedStatus(ExamResultStatusEnum.FAIL.toString());
            }
            evaluationPlanRankDAO.update(object);
        });
        // Mark sheets are updated before the average record is read. When examStudentAverageId is
        // null, only ranks and mark sheets change.
        updateMarksheetData(marksheetData);

        if (examStudentAverageId != null) {
            ExamStudentAverage examEntity = examStudentAverageDAO.findById(examStudentAverageId);
            ProgramBatchStudent progBatchStusdent = programBatchStudentDAO.findRecordByAdmissionId(examEntity.getAdmission().getId());
            // A null statusList, or one without the condoned value, falls through to the fail
            // path.
            if (statusList != null && statusList.contains(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toValue())) {
                examEntity.setPromotionStatus(ExamResultStatusEnum.CONDONED_SUBJECT_PASS);
               if(progBatchStusdent!=null)
                progBatchStusdent.setStudentProgramExamStatus(StudentProgramExamStatus.CONDONED_SUBJECT_PASS);
            } else {
                // A purely numeric batch name is read as a year: "2019" gives FAIL and "2021"
                // gives DNMR. Any other name gives DNMR if it contains "20" anywhere, so "2020-21"
                // gives DNMR and "Batch A" gives FAIL. batchName must be non-null on this path. A
                // digit string beyond int range makes parseInt throw.
                if (StringUtils.isNumeric(batchName)) {
                    if (Integer.parseInt(batchName) >= 2020) {
                        examEntity.setPromotionStatus(ExamResultStatusEnum.DNMR);
                    } else {
                        examEntity.setPromotionStatus(ExamResultStatusEnum.FAIL);
                    }
                } else {
                    if (batchName.contains("20")) {
                        examEntity.setPromotionStatus(ExamResultStatusEnum.DNMR);
                    } else {
                        examEntity.setPromotionStatus(ExamResultStatusEnum.FAIL);
                    }
                }
                // The program batch record is set to FAIL even when the average record is set to
                // DNMR.
                if(progBatchStusdent!=null)
                progBatchStusdent.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
            }
            examStudentAverageDAO.update(examEntity);
            if(progBatchStusdent!=null) {
                // A failed student's succeeding program is the batch's own program. Otherwise it
                // is the program returned by that program's getProgram(). If the needed link is
                // null, the succeeding program is left unchanged.
                if (progBatchStusdent.getStudentProgramExamStatus().equals(StudentProgramExamStatus.FAIL)) {
                    if (progBatchStusdent.getBatch() != null && progBatchStusdent.getBatch().getProgram() != null) {
                        progBatchStusdent.setSucceedingProgram(progBatchStusdent.getBatch().getProgram());
                    }
                } else if (progBatchStusdent.getBatch() != null && progBatchStusdent.getBatch().getProgram() != null) {
                    if (progBatchStusdent.getBatch().getProgram().getProgram() != null) {
                        progBatchStusdent.setSucceedingProgram(progBatchStusdent.getBatch().getProgram().getProgram());
                    }
                }
                programBatchStudentDAO.update(progBatchStusdent);
            }
        }

        return true;
    }

    private void updateMarksheetData(Map<Long, Boolean> marksheetData) {
        marksheetData.entrySet().stream().forEach(marksheetModel -> {
            MarkSheet object = marksheetDAO.findById(marksheetModel.getKey());
            if (marksheetModel.getValue()) {
                object.setStatus(ExamResultStatusEnum.CONDONED_SUBJECT_PASS.toString());
            } else {
                object.setStatus(ExamResultStatusEnum.FAIL.toString());
            }
            marksheetDAO.update(object);
        });
    }

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ExaminationResultHistoryDAO examinationResultHistoryDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updatePlanRankData(List<Long> admissionIds, Long periodId) {

		List<EvaluationPlanRank> evaluationPlanRanks=evaluationPlanRankDAO.getPlanRankByAdmissionIds(admissionIds, periodId);

		try {
			// Ranks are fetched before the try block, so a failure in that lookup is thrown, not
			// turned into false.
			evaluationPlanRanks.stream().forEach(model -> {
				model.setRevisedStatus(model.getStatus());
				evaluationPlanRankDAO.update(model);
			});

			// Ranks are handled first; a later failure here rolls back the rank changes too.
			admissionIds.stream().forEach(id -> {
				ProgramBatchStudent progBatchStusdent = programBatchStudentDAO.findRecordByAdmissionId(id);
				progBatchStusdent.setStudentProgramExamStatus(StudentProgramExamStatus.FAIL);
				programBatchStudentDAO.update(progBatchStusdent);
			});
			
			return true;

		} catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamStudentAverageModel> studentAverageReport(DataListCriteria dataListCriteria, List<Long> academyLocationIdList, List<Long> batchIds, Long periodId, List<Long> evaluationPlanIds, List<Long> evaluationPlanLevelOneIds, List<Long> evaluationPlanLevelTwoIds, List<Long> evalSeqIds, List<Long> levelIds, List<Long> sectionIdList, Long programGroupId, String levelValue, List<String> levelValues, Boolean status, Long admissionId, EvaluationLevelEnum levelName, Long academicTermId) {
		return examStudentAverageDAO.studentAverageReport(dataListCriteria, academyLocationIdList, batchIds, periodId, evaluationPlanIds, evaluationPlanLevelOneIds, evaluationPlanLevelTwoIds, evalSeqIds, levelIds, sectionIdList, programGroupId, levelValue, levelValues, status, admissionId, levelName, academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationLevelEnum> findAllCaculateAverageReportEvaluationLevelList(Long programId, Long batchId, Long periodId, Boolean whetherCalculateAverage, Long academyLocationId, Long academicTermId) {
		List<Long> evaluationIds = new ArrayList<>();
		List<EvaluationLevelEnum> returnList = new ArrayList<>();

		if (academicTermId != null) {
			// Only the course-level plan lookup is used here. There is no fallback to
			// programme-level plans as in the name-list method below.
			evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, null, true, academiaHelper.getLoggedInAcademyLocationId(), academicTermId);
		}
		Map<Object, Object> planList = evaluationPlanDAO.findAllCalculateAverageByPlan(programId, null, periodId, evaluationIds, true, academicTermId);
		Map<Object, Object> levelOneList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOne(null, null, periodId, evaluationIds, whetherCalculateAverage, null, null, academicTermId);
		Map<Object, Object> levelTwoList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwo(null, null, periodId, evaluationIds, whetherCalculateAverage, null, null, academicTermId);
		Map<Object, Object> seqList = evaluationSequenceDAO.findAllCalculateAverageSequance(null, null, periodId, evaluationIds, whetherCalculateAverage, null, null, academicTermId);

		if (evaluationIds != null && !evaluationIds.isEmpty()) {
			if (planList != null && !planList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_PLAN);
			}

			if (levelOneList != null && !levelOneList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_TYPE);
			}

			if (levelTwoList != null && !levelTwoList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_SUB_TYPE);
			}

			if (seqList != null && !seqList.isEmpty()) {
				returnList.add(EvaluationLevelEnum.EVALUATION_METHOD);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCalculateAverageReportLevelNameList(String evaluationLevel, Long programId, Long batchId, Long periodId, Long evaluationPlanId, Boolean whetherCalculateAverage, Boolean isGroupBy, List<Long> sectionIds, Boolean isLoader, Long academicTermId) {
		List<NameValueModel> returnList = new ArrayList<>();
		List<NameValueModel> nameValueModelList = new ArrayList<>();
		List<Long> evaluationIds = new ArrayList<>();
		// Defaulted so the if (isLoader) tests below cannot fail on unboxing null.
		if (isLoader == null) {
			isLoader = false;
		}
		if (academicTermId != null) {

			// Course-level plans take precedence. Programme-level plans are used only when the
			// course lookup finds none.
			evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, null, null, academicTermId);
			if (evaluationIds.isEmpty()) {
				evaluationIds.addAll(evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId, batchId, periodId, sectionIds, academicTermId));
			}
		} else {
			// Without an academic term, only the given plan id is used. A null id still makes the
			// list non-empty.
			evaluationIds.add(evaluationPlanId);
		}
		if (evaluationIds != null && !evaluationIds.isEmpty()) {
			if (evaluationLevel != null && !evaluationLevel.equals("")) {
				// The level is matched, ignoring case, against values from both
				// EvaluationLevelEnum and EvaluationOtherLevelEnum, so either naming selects the
				// same query.
				if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
					returnList = evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage);
				} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
					nameValueModelList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);

					// Rows are merged by name. The TreeMap returns the names in sorted order, and
					// the last row seen for a name decides its id and check.
					Map<String, NameValueModel> seqList = new TreeMap<>();
					for (NameValueModel nameValueModel : nameValueModelList) {
						nameValueModel.setCheck(true);
						// Every row must carry a code here, because a null code throws. Only the
						// event branch checks for null.
						if (nameValueModel.getCode().equals("PENDING")) {
							nameValueModel.setCheck(false);
						}
						// In loader mode only PENDING rows are kept, so the result lists just the
						// names still pending. Otherwise every name is kept, and both branches
						// below do the same put.
						if (isLoader) {
							if (!seqList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
								seqList.put(nameValueModel.getValue(), nameValueModel);
							} else if (!nameValueModel.getCheck()) {
								seqList.put(nameValueModel.getValue(), nameValueModel);
							}
						} else if (!seqList.containsKey(nameValueModel.getValue())) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						} else {
							seqList.put(nameValueModel.getValue(), nameValueModel);
						}
					}
					// Fresh models carry only id, value and check. Code and other fields from the
					// query rows are not passed on.
					for (Map.Entry<String, NameValueModel> levelIst : seqList.entrySet()) {
						NameValueModel nameValueModel = new NameValueModel();
						nameValueModel.setId(levelIst.getValue().getId());
						nameValueModel.setValue(levelIst.getKey());
						nameValueModel.setCheck(levelIst.getValue().getCheck());
						returnList.add(nameValueModel);
					}
				} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
					nameValueModelList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);
					// Same merge as the type level: sorted by name, last row wins, and loader mode
					// keeps only PENDING rows.
					Map<String, NameValueModel> seqList = new TreeMap<>();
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
						} else if (!seqList.containsKey(nameValueModel.getValue())) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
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
				} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
					nameValueModelList = evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(null, null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy, null);
					// Same merge as the type level: sorted by name, last row wins, and loader mode
					// keeps only PENDING rows.
					Map<String, NameValueModel> seqList = new TreeMap<>();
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
						} else if (!seqList.containsKey(nameValueModel.getValue())) {
							seqList.put(nameValueModel.getValue(), nameValueModel);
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
				} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {

					// Event rows may have a null code. Such rows count as not pending.
					nameValueModelList = evaluationSequenceDetailDAO.findAllCalculateAverageSequanceDetail(null, null, periodId, evaluationIds, whetherCalculateAverage, isGroupBy);
					// A HashMap is used here, so event names come back in no set order, unlike the
					// other levels.
					Map<String, NameValueModel> eventDetailList = new HashMap<>();
					for (NameValueModel nameValueModel : nameValueModelList) {
						nameValueModel.setCheck(true);
						if (nameValueModel.getCode() != null && nameValueModel.getCode().equals("PENDING")) {
							nameValueModel.setCheck(false);
						}
						if (isLoader) {
							if (!eventDetailList.containsKey(nameValueModel.getValue()) && !nameValueModel.getCheck()) {
								eventDetailList.put(nameValueModel.getValue(), nameValueModel);
							} else if (!nameValueModel.getCheck()) {
								eventDetailList.put(nameValueModel.getValue(), nameValueModel);
							}
						} else if (!eventDetailList.containsKey(nameValueModel.getValue())) {
							eventDetailList.put(nameValueModel.getValue(), nameValueModel);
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

		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllEvaluationLevelNameforStudentAvg(Long academicTermId, String evaluationLevel, Boolean isManageAssessmentStatus) {
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
			return evaluationPlanDAO.findAllCalculateAverageByPlanForRemark(academicTermId, null, null, null, null, null);
		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
			return evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOneForRemark(academicTermId, null, null, null, null, null, null, null);
		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
			return evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwoForRemark(academicTermId, null, null, null, null, null, null, null);
		} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
			return evaluationSequenceDAO.findAllCalculateAverageSequanceForRemark(academicTermId, null, null, null, null, null, null, null);

		} else {
			return new ArrayList<>();
		}

	}

	/** Copies an examination result into a new history record **/
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void mapExamResultToResultHistory(ExaminationResult examinationResult) {

		// The history row links back to its source result and copies its marks, grade and status
		// as they are at call time.
		ExaminationResultHistory eHistory = new ExaminationResultHistory();

		eHistory.setAdmission(examinationResult.getAdmission());
		eHistory.setExaminationResult(examinationResult);
		eHistory.setEvaluationSequenceDetail(examinationResult.getEvaluationSequenceDetail());
		eHistory.setCourseVariant(examinationResult.getCourseVariant());
		eHistory.setSection(examinationResult.getSection());
		eHistory.setPeriod(examinationResult.getPeriod());
		eHistory.setEffectiveMarks(examinationResult.getEffectiveMarks());
		eHistory.setExamResultStatus(examinationResult.getExamResultStatus());
		eHistory.setFinalDescription(examinationResult.getFinalDescription());
		eHistory.setFinalGrade(examinationResult.getFinalGrade());
		eHistory.setFinalMarks(examinationResult.getFinalMarks());
		eHistory.setGraceMarksGiven(examinationResult.getGraceMarksGiven());
		eHistory.setGradePoints(examinationResult.getGradePoints());
		eHistory.setNetMarksGiven(examinationResult.getNetMarksGiven());
		eHistory.setPenultyMarksGiven(examinationResult.getPenultyMarksGiven());
		eHistory.setStatus(examinationResult.getStatus());
		examinationResultHistoryDAO.create(eHistory);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<String> recalculateExamResult(List<Long> examinationResultIds, Integer calculationPriority) {
		List<ExaminationResult> results = examinationResultDAO.findAll(examinationResultIds);
		List<String> rankData = new ArrayList<>();
		results.forEach(result -> {
			result.setLastUpdate(new Date());
			result.setCalculationDone(false);
			result.setCourseRank(null);
			if (calculationPriority != null) {
				result.setCalculationPriority(calculationPriority);
			}
			if (result.getCourseVariant() != null) {
				// Results without a course variant still get reset but add no key.
				rankData.add(rankDataKey(result));
			}
		});
		try {
			// If the update fails, an empty list is returned, which looks the same as having no
			// results with a course variant.
			examinationResultDAO.updateAll(results);
			return rankData;
		} catch (Exception e) {
			return Collections.emptyList();
		}

	}

	/**
	 * Builds "admission_period_variant", for example admission 12, period 3 and variant 45 give
	 * "12_3_45". Only when the variant has a null id is the section id used in its place.
	 * Admission, period and the id used must be present, or a NullPointerException is thrown.
	 */
	private String rankDataKey(ExaminationResult result) {
		if (result.getCourseVariant() != null && result.getCourseVariant().getId() != null) {
			return result.getAdmission().getId() + "_" + result.getPeriod().getId() + "_" + result.getCourseVariant().getId();
		} else {
			return result.getAdmission().getId() + "_" + result.getPeriod().getId() + "_" + result.getSection().getId();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExamStudentAverageModel findByAdmissionAndPeriodId(Long admissionId, Long periodId) {
		return examStudentAverageDAO.findByAdmissionAndPeriodId(admissionId, periodId);
	}

/**
 * Builds grade-average export reports. Rows are read at one of four evaluation levels and enriched
 * with course averages, student averages, program rank and course-withdrawal flags.
 */

	/**
	 * Builds a spreadsheet of per-student marks for one period at the level named by
	 * "assessmentSchemeLevelName". A null or unrecognised level still produces a report, with no
	 * rows.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] exportComponentGradeAverageSemesterWiseXcelReport(ExportDocumentData exportDocumentData) {
		Long periodId = null;
		Long batchId = null;
		Long courseId = null;
		String evaluationLevel= null;
		String levelName = null;
		Double effortTotal =0.0;
		List<Long> evalPlanLevelIds = new ArrayList<>(0);
		List<Long> sectionIds = new ArrayList<>(0);
		List<GradeAverageExportReportModel> returnList = new ArrayList<>(0);
		Map<String, GradeAverageExportReportModel> subTypeMap = new HashMap<>(0);	
		Map<String, String> dashStatusMap = new HashMap<>(0);

		Set<String> setModel = new HashSet<>(0);
		Set<Long> periodIds = new HashSet<>(0);
		List<String> levelNames = new ArrayList<>(0);

		// Each filter stays null, or an empty list, when its key is absent or holds an empty
		// string.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

			if (exportDocumentData.getReportParams().get("periodId") != null && !exportDocumentData.getReportParams().get("periodId").equals("")) {
				// The cast expects an Integer. A Long or numeric String stored under this key
				// throws ClassCastException.
				periodId = new Long(((Integer)exportDocumentData.getReportParams().get("periodId")).intValue());
			}
			if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
				batchId = new Long(((Integer)exportDocumentData.getReportParams().get("batchId")).intValue());
			}
			if (exportDocumentData.getReportParams().get("assessmentSchemeLevelName") != null && !exportDocumentData.getReportParams().get("assessmentSchemeLevelName").equals("")) {
				evaluationLevel = exportDocumentData.getReportParams().get("assessmentSchemeLevelName").toString();
			}
			if (exportDocumentData.getReportParams().get("courseId") != null && !exportDocumentData.getReportParams().get("courseId").equals("")) {
				courseId = new Long(((Integer)exportDocumentData.getReportParams().get("courseId")).intValue());
			}			
			if (exportDocumentData.getReportParams().get("levelIds") != null && !exportDocumentData.getReportParams().get("levelIds").equals("")) {
				evalPlanLevelIds =  Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("levelIds").toString()));
			}						
			if (exportDocumentData.getReportParams().get("sectionId") != null && !exportDocumentData.getReportParams().get("sectionId").equals("")) {
				sectionIds =  Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("sectionId").toString()));
			}			
			if (exportDocumentData.getReportParams().get("levelNameValue") != null && !exportDocumentData.getReportParams().get("levelNameValue").equals("")) {
				levelName =  exportDocumentData.getReportParams().get("levelNameValue").toString();			
			}		
			if (exportDocumentData.getReportParams().get("levelNameValues") != null && !exportDocumentData.getReportParams().get("levelNameValues").equals("")) {
				levelNames =  Arrays.asList(DAOUtil.toStringArray(exportDocumentData.getReportParams().get("levelNameValues").toString()));			
			}		

		}

		Boolean studentStatus =  (Boolean) exportDocumentData.getReportParams().get("studentStatus");
		
		// periodIds always has exactly one element, which is null when no periodId was given.
		periodIds.add(periodId);	
			
		Map<String, ExamStudentAverageModel> examStudentAverageMap = examStudentAverageDetailService.findAverageByCriteria(null, periodIds);
		Map<String, ExamStudentAverageModel> examCourseAverageMap = examCourseGradeAverageService.findExportReportGradeAverageByCriteria(null, periodIds, null);		
		// Ranks are keyed by "admissionId-batchId". A null batchId still runs the lookup.
		Map<String,NameValueModel> programRankMap = evaluationProgramRankService.findProgramRankByBatchId(batchId);		
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Map<String, Boolean> whetherCourseWithdrawn = new HashMap<>();
		if(evaluationLevel !=null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName())){
			List<GradeAverageExportReportModel> courseDetailList = evaluationPlanRankDAO.findGradeAverageExportPlanLevelCourseDetail(evalPlanLevelIds,periodId,courseId,levelName,sectionIds,studentStatus);
			courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
			courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));

			// This map uses "_" as its separator, not "-", so its keys never collide with the
			// average-map key formats. If two records share a key, the last one decides the flag.
			List<StudentCourseReport> studentCourseReportList = studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds,courseVariantIds);

			for (StudentCourseReport scr : studentCourseReportList) {
				// A non-null exit date marks the course as withdrawn. A record without one marks
				// it as not withdrawn. A pair with no record leaves the model's flag untouched.
				if (scr.getExitDate() != null) {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
				} else {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
				}
			}
			
			for(GradeAverageExportReportModel model : courseDetailList){	
				Long refCourseId = model.getCourseId();
				if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
					// Course averages are keyed per course rather than per student. Course 7,
					// period 3 and plan 42 give "7-3-<level>-42", where <level> is the enum's
					// string form. That form must match the keys built by the average services.
					ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN +"-"+model.getEvaluationPlanId());
					if (courseAverage != null && courseAverage.getMarks() != null) { 
						model.setGradeAverage(courseAverage.getMarks());
					}
				}
				if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
					// Student averages use the same shape as course averages, but with the
					// admission id in first place.
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_PLAN +"-"+model.getEvaluationPlanId());
					if (studentAverage != null && studentAverage.getMarks() != null) { 
						// The value is rounded to two places with HALF_UP and then parsed back to
						// a Double, so 78.456 becomes 78.46.
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
						if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {						
							model.setPromotionStats(studentAverage.getStatus().getCodeValue());
						}

					}
				}
				
				if(programRankMap !=null && !programRankMap.isEmpty()) {
					// Rank is looked up per student and batch, not per course or level.
					NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
					if(programRank != null) {
						model.setProgramRank(programRank.getSequence());
					}
				}				
				
				
				// Student marks, course name and dash status change only for rows that carry
				// effective marks. Other rows keep the values the DAO loaded.
				if (model.getEffectiveMarks() != null) {
					model.setStudentMarks(model.getEffectiveMarks());
					model.setCourseName(model.getParentCourseName());
					setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanId());
				} 
				// When a row has no parent course code, it falls back to its own course code.
				model.setParentCourseCode(model.getParentCourseCode()!=null?model.getParentCourseCode():model.getCourseCode());
				// Rows are de-duplicated on course, level id, admission and period, and the first
				// row seen is kept. Later duplicates are still enriched but never reach the
				// report. A kept row gets its withdrawn flag below because the list holds the same
				// object.
				if (!setModel.contains(refCourseId+"-"+model.getEvaluationPlanId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
					returnList.add(model);
					setModel.add(refCourseId +"-"+model.getEvaluationPlanId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
				}
				if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) !=null) {
					model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
				}				
			}
			
			
			// This runs only after every row has been processed, so dashStatusMap is complete
			// before it is read. The lookup key is parent course, admission, period and level-two
			// id, joined with "-".
			for (GradeAverageExportReportModel returnModel : returnList){
				String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+
						returnModel.getAdmissionId()+"-"+
						returnModel.getPeriodId()+"-"+
						returnModel.getEvaluationPlanLevelTwoId());
				returnModel.setAbsentDashStatus(absentDashStatus);
			}	
			
		}else if(evaluationLevel !=null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName())){
			List<GradeAverageExportReportModel> courseDetailList = evaluationPlanLevelOneRankDAO.findGradeAverageExportLevelOneCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds, false, levelNames, studentStatus);
			courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
			courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));

			List<StudentCourseReport> studentCourseReportList = studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds,courseVariantIds);

			for (StudentCourseReport scr : studentCourseReportList) {
				if (scr.getExitDate() != null) {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
				} else {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
				}
			}
			
			for(GradeAverageExportReportModel model : courseDetailList){	
				Long refCourseId = model.getCourseId();
				if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
					ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE +"-"+model.getEvaluationPlanLevelOneId());
					if (courseAverage != null && courseAverage.getMarks() != null) { 
						model.setGradeAverage(courseAverage.getMarks());
					}
				}
				if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_TYPE +"-"+model.getEvaluationPlanLevelOneId());
					if (studentAverage != null && studentAverage.getMarks() != null) { 
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
						if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {							
							model.setPromotionStats(studentAverage.getStatus().getCodeValue());
						}
					}
				}
				
				if(programRankMap !=null && !programRankMap.isEmpty()) {
					NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
					if(programRank != null) {
						model.setProgramRank(programRank.getSequence());
					}
				}				
				if (model.getEffectiveMarks() != null) {
					model.setStudentMarks(model.getEffectiveMarks());					
					model.setCourseName(model.getParentCourseName());
					setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanLevelOneId());
				}
				model.setParentCourseCode(model.getParentCourseCode()!=null?model.getParentCourseCode():model.getCourseCode());
				// At this level, de-duplication and average lookups use the level-one id instead
				// of the plan id.
				if (!setModel.contains(refCourseId+"-"+model.getEvaluationPlanLevelOneId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
					returnList.add(model);
					setModel.add(refCourseId +"-"+model.getEvaluationPlanLevelOneId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
				}
				if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) !=null) {
					model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
				}				
			}		
			for (GradeAverageExportReportModel returnModel : returnList){
				String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+
						returnModel.getAdmissionId()+"-"+
						returnModel.getPeriodId()+"-"+
						returnModel.getEvaluationPlanLevelTwoId());
				returnModel.setAbsentDashStatus(absentDashStatus);
			}		
				
		}else if(evaluationLevel !=null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName())){
			List<GradeAverageExportReportModel> courseDetailList = evaluationPlanLevelTwoRankDAO.findGradeAverageExportLevelTwoCourseDetail(evalPlanLevelIds, periodId, courseId, sectionIds,levelNames,studentStatus);
			courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
			courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));
			
			List<StudentCourseReport> studentCourseReportList = studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds,courseVariantIds);
	
			for (StudentCourseReport scr : studentCourseReportList) {
				if (scr.getExitDate() != null) {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
				} else {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
				}
			}
			
			// Sub-type rows are enriched from method-level rows, loaded with no level ids and no
			// level-name filter. This makes every method row in the period, course and section
			// available for matching.
			List<GradeAverageExportReportModel> courseSubTypeDetailList = evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(null,periodId,courseId,null,sectionIds,studentStatus);
			for (GradeAverageExportReportModel subTypeModel : courseSubTypeDetailList) {
				Long refSubTypeCourseId = subTypeModel.getCourseId();
				// Keyed by course, admission, period and level-two id. When several method rows
				// share a key, the last one stored is the one matched.
				subTypeMap.put(refSubTypeCourseId+"-"+subTypeModel.getAdmissionId()+"-"+subTypeModel.getPeriodId()+"-"+subTypeModel.getLevelTwoId(), subTypeModel);		
			}				
			
			for(GradeAverageExportReportModel model : courseDetailList){	
				Long refCourseId = model.getCourseId();
				if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
					ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE +"-"+model.getEvaluationPlanLevelTwoId());
					if (courseAverage != null && courseAverage.getMarks() != null) { 
						model.setGradeAverage(courseAverage.getMarks());
					}
				}
				if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_SUB_TYPE +"-"+model.getEvaluationPlanLevelTwoId());
					if (studentAverage != null && studentAverage.getMarks() != null) { 
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
						if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {							
							model.setPromotionStats(studentAverage.getStatus().getCodeValue());
						}
					}
				}
				
				if(programRankMap !=null && !programRankMap.isEmpty()) {
					NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
					if(programRank != null) {
						model.setProgramRank(programRank.getSequence());
					}
				}
				
				
				if(subTypeMap !=null && !subTypeMap.isEmpty()) {
					// The lookup uses the level-two id of the current row against the level-two id
					// of the method rows.
					GradeAverageExportReportModel subTypeLevelMarks = subTypeMap.get(refCourseId+"-"+model.getAdmissionId()+"-"+model.getPeriodId()+"-"+model.getEvaluationPlanLevelTwoId());
					if(subTypeLevelMarks != null) {
						model.setEffort(subTypeLevelMarks.getStudentMarks());
						// effortTotal is declared once for the whole export and never reset. Each
						// matched row therefore gets the running sum over all earlier matched
						// rows. For example, efforts 4 and 6 give totals 4 and 10.
						effortTotal = effortTotal+subTypeLevelMarks.getStudentMarks();
						model.setEffortTotal(effortTotal);					
					}
				}				
					
				if (model.getEffectiveMarks() != null) {
					model.setStudentMarks(model.getEffectiveMarks());
					model.setCourseName(model.getParentCourseName());	
					setAbsentDashStatus(dashStatusMap, model, model.getEvaluationPlanLevelTwoId());
				}
				// The parent level name is prefixed to this level's name, so level one "A" and
				// name "B" give "A / B".
				model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne()+" / "+model.getAssessmentSchemeLevelName());
				model.setParentCourseCode(model.getParentCourseCode()!=null?model.getParentCourseCode():model.getCourseCode());
				// At this level, de-duplication and average lookups use the level-two id.
				if (!setModel.contains(refCourseId+"-"+model.getEvaluationPlanLevelTwoId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
					returnList.add(model);
					setModel.add(refCourseId +"-"+model.getEvaluationPlanLevelTwoId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
				}
				if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) !=null) {
					model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
				}					
			}		
			for (GradeAverageExportReportModel returnModel : returnList){
				String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+
						returnModel.getAdmissionId()+"-"+
						returnModel.getPeriodId()+"-"+
						returnModel.getEvaluationPlanLevelTwoId());
				returnModel.setAbsentDashStatus(absentDashStatus);
			}					

		}else if(evaluationLevel !=null && evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName())){
			List<GradeAverageExportReportModel> courseDetailList = evaluationSequenceRankDAO.findGradeAverageExportSeqCourseDetail(evalPlanLevelIds,periodId,courseId,levelNames,sectionIds,studentStatus);
			courseDetailList.stream().forEach(a -> admissionIds.add(a.getAdmissionId()));
			courseDetailList.stream().forEach(a -> courseVariantIds.add(a.getCourseVariantId()));

			List<StudentCourseReport> studentCourseReportList = studentCourseEnrollmentDAO.findStudentWithdrawnCourse(admissionIds,courseVariantIds);

			for (StudentCourseReport scr : studentCourseReportList) {
				if (scr.getExitDate() != null) {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), true);
				} else {
					whetherCourseWithdrawn.put(scr.getAdmissionId()+"_"+scr.getCourseId(), false);
				}
			}
			
			for(GradeAverageExportReportModel model : courseDetailList){	
				Long refCourseId = model.getCourseId();
				if(examCourseAverageMap !=null && !examCourseAverageMap.isEmpty()) {
					ExamStudentAverageModel courseAverage = examCourseAverageMap.get(refCourseId+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_METHOD +"-"+model.getEvaluationSequenceId());
					if (courseAverage != null && courseAverage.getMarks() != null) { 
						model.setGradeAverage(courseAverage.getMarks());
					}
				}
				if(examStudentAverageMap !=null && !examStudentAverageMap.isEmpty()) {
					ExamStudentAverageModel studentAverage = examStudentAverageMap.get(model.getAdmissionId()+"-"+model.getPeriodId()+"-"+EvaluationLevelEnum.EVALUATION_METHOD +"-"+model.getEvaluationSequenceId());
					if (studentAverage != null && studentAverage.getMarks() != null) { 
						model.setStudentAverage(Double.parseDouble(MathUtil.getRoundModeByCriteria(2, studentAverage.getMarks(), RoundingModeEnum.HALF_UP)));
						if(studentAverage.getStatus()!=null && !studentAverage.getStatus().equals("")) {
							model.setPromotionStats(studentAverage.getStatus().getCodeValue());
						}
					}
				}
				
				

				if(programRankMap !=null && !programRankMap.isEmpty()) {
					NameValueModel programRank = programRankMap.get(model.getAdmissionId()+"-"+model.getBatchId());
					if(programRank != null) {
						model.setProgramRank(programRank.getSequence());
					}
				}	
				
				if (model.getEffectiveMarks() != null) {
					model.setStudentMarks(model.getEffectiveMarks());
					model.setCourseName(model.getParentCourseName());		
					setAbsentDashStatus(dashStatusMap, model, model.getEvaluationSequenceId());
				} 
				// The label is built from both ancestor levels, giving "A / B / C" for the three
				// names.
				model.setAssessmentSchemeLevelName(model.getAssessmentSchemeLevelOne()+" / "+model.getAssessmentSchemeLevelTwo()+" / "+model.getAssessmentSchemeLevelName());
				model.setParentCourseCode(model.getParentCourseCode()!=null?model.getParentCourseCode():model.getCourseCode());
				// At this level, de-duplication and average lookups use the evaluation sequence
				// id.
				if (!setModel.contains(refCourseId+"-"+model.getEvaluationSequenceId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId())) {
					returnList.add(model);
					setModel.add(refCourseId +"-"+model.getEvaluationSequenceId()+"-"+model.getAdmissionId()+"-"+model.getPeriodId());
				}
				if(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()) !=null) {
					model.setWhetherCourseWithdrawn(whetherCourseWithdrawn.get(model.getAdmissionId()+"_"+model.getCourseId()));
				}					
			}		
			for (GradeAverageExportReportModel returnModel : returnList){
				String absentDashStatus = dashStatusMap.get(returnModel.getParentCourseId()+"-"+
						returnModel.getAdmissionId()+"-"+
						returnModel.getPeriodId()+"-"+
						returnModel.getEvaluationPlanLevelTwoId());
				returnModel.setAbsentDashStatus(absentDashStatus);
			}					
		}
		// This runs for every level. When a row has no parent course name, its child print name
		// and its own student marks stand in as parent values.
		for (GradeAverageExportReportModel returnModel : returnList){
			if(returnModel.getParentCourseName() == null) {
				returnModel.setParentCourseName(returnModel.getChildCoursePrintName());
				returnModel.setParentCourseEffectiveMarks(returnModel.getStudentMarks());
			}
		}		
		// returnList keeps the DAO row order, minus dropped duplicates.
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}	

/**
 * Service for exam averages: reads batch, course and finance-hold data, ranks students by average
 * marks, and withdraws published results at plan, type, sub-type, method or event level.
 */

	/** The Constant EVALUATION_EVENT. */
	private static final String EVALUATION_EVENT = "EVALUATION_EVENT";

	private static final String EVALUATION_METHOD = "EVALUATION_METHOD";

	private static final String EVALUATION_SUB_TYPE = "EVALUATION_SUB_TYPE";

	private static final String EVALUATION_TYPE = "EVALUATION_TYPE";

	private static final String EVALUATION_PLAN = "EVALUATION_PLAN";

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

/**
 * Read-side service that assembles student result reports and bulk result-publish grids from the
 * rank and result DAOs.
 */

	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	/**
	 * Builds a result tree for a student, from course down through level one, level two and
	 * sequence to event rows. It returns published course nodes, or their children when the course
	 * is unpublished.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentResultReportCourseLevelModel> findGridDataStudentResultReportForFourLevels(Long academyLocationId,
			Long programId, Long batchId, Long periodId, Long admissionId, Long studentId) {
		// The admissionId argument is overwritten here, so every DAO query below receives null for
		// it, whatever the caller passed.
		admissionId=null;
		List<StudentResultReportCourseLevelModel> courseBasicDetailsList = new ArrayList<>(0);
		List<StudentResultReportCourseLevelModel> typeLevelBasicDetails = new ArrayList<>(0);
		Map<String, StudentResultReportCourseLevelModel> studentMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap = new HashMap<>(0);
		List<StudentResultReportCourseLevelModel> courseBasicDetails = evaluationPlanRankDAO
				.findAllResultReportDataByStudent(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		List<StudentResultReportCourseLevelModel> planLevelOneDetails = evaluationPlanLevelOneRankDAO
				.findAllResultReportDataLevelOne(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		List<StudentResultReportCourseLevelModel> planLevelTwoDetails = evaluationPlanLevelTwoRankDAO
				.findAllStudentResultDataLevelTwo(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		List<StudentResultReportCourseLevelModel> evalPlanSeqDetails = evaluationSequenceRankDAO
				.findAllStudentResultDataMethodLevel(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		List<StudentResultReportCourseLevelModel> evalEventDetails = examinationResultDAO
				.findAllStudentResultDataEventLevel(programId, batchId, periodId, admissionId, academyLocationId,
						studentId);
		// Only the last course row per "admissionId-periodId" is kept.
		for (StudentResultReportCourseLevelModel studentResultReportModel : courseBasicDetails) {
			studentMap.put(studentResultReportModel.getAdmissionId() + "-" + studentResultReportModel.getPeriodId(),
					studentResultReportModel);
		}
		for (StudentResultReportCourseLevelModel studentResultReportTypeLevelModel : planLevelOneDetails) {
			// Rows are grouped by "admissionId-periodId-[courseVariantId-]parentId", where the
			// parent is the evaluation plan at this level. For example, admission 12, period 3,
			// variant 7 and plan 40 give "12-3-7-40", and "12-3-40" without a variant. The child
			// lookup has to build the same string.
			if (typeLevelMap.containsKey(studentResultReportTypeLevelModel.getAdmissionId() + "-"
					+ studentResultReportTypeLevelModel.getPeriodId() + "-" + (studentResultReportTypeLevelModel
							.getCourseVariantId() != null ? studentResultReportTypeLevelModel.getCourseVariantId() + "-"
									+ studentResultReportTypeLevelModel.getEvaluationPlanId()
									: studentResultReportTypeLevelModel.getEvaluationPlanId()))) {
				typeLevelMap
						.get(studentResultReportTypeLevelModel.getAdmissionId() + "-"
								+ studentResultReportTypeLevelModel.getPeriodId() + "-"
								+ (studentResultReportTypeLevelModel.getCourseVariantId() != null
										? studentResultReportTypeLevelModel.getCourseVariantId() + "-"
												+ studentResultReportTypeLevelModel.getEvaluationPlanId()
										: studentResultReportTypeLevelModel.getEvaluationPlanId()))
						.add(studentResultReportTypeLevelModel);
			} else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportTypeLevelModel);
				typeLevelMap.put(studentResultReportTypeLevelModel.getAdmissionId() + "-"
						+ studentResultReportTypeLevelModel.getPeriodId() + "-" + (studentResultReportTypeLevelModel
								.getCourseVariantId() != null
										? studentResultReportTypeLevelModel.getCourseVariantId() + "-"
												+ studentResultReportTypeLevelModel.getEvaluationPlanId()
										: studentResultReportTypeLevelModel.getEvaluationPlanId()),
						studentResultReportTypeLevelModelList);
			}
		}
		for (StudentResultReportCourseLevelModel studentResultReportSubTypeLevelModel : planLevelTwoDetails) {
			// Same key shape as above, but the parent id here is the level-one id, so level-two
			// rows hang under their level-one row.
			if (subTypeLevelMap.containsKey(studentResultReportSubTypeLevelModel.getAdmissionId() + "-"
					+ studentResultReportSubTypeLevelModel.getPeriodId() + "-" + (studentResultReportSubTypeLevelModel
							.getCourseVariantId() != null
									? studentResultReportSubTypeLevelModel.getCourseVariantId() + "-"
											+ studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()
									: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()))) {
				subTypeLevelMap
						.get(studentResultReportSubTypeLevelModel.getAdmissionId() + "-"
								+ studentResultReportSubTypeLevelModel.getPeriodId() + "-"
								+ (studentResultReportSubTypeLevelModel.getCourseVariantId() != null
										? studentResultReportSubTypeLevelModel.getCourseVariantId() + "-"
												+ studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()
										: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()))
						.add(studentResultReportSubTypeLevelModel);
			} else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportSubTypeLevelModel);
				subTypeLevelMap.put(studentResultReportSubTypeLevelModel.getAdmissionId() + "-"
						+ studentResultReportSubTypeLevelModel.getPeriodId() + "-" + (studentResultReportSubTypeLevelModel
								.getCourseVariantId() != null
										? studentResultReportSubTypeLevelModel.getCourseVariantId() + "-"
												+ studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()
										: studentResultReportSubTypeLevelModel.getEvaluationPlanLevelOneId()),
						studentResultReportTypeLevelModelList);
			}
		}
		for (StudentResultReportCourseLevelModel studentResultReportMethodLevelModel : evalPlanSeqDetails) {
			// Same key shape, with the level-two id as parent, so sequence rows hang under their
			// level-two row.
			if (methodLevelMap.containsKey(studentResultReportMethodLevelModel.getAdmissionId() + "-"
					+ studentResultReportMethodLevelModel.getPeriodId() + "-" + (studentResultReportMethodLevelModel
							.getCourseVariantId() != null
									? studentResultReportMethodLevelModel.getCourseVariantId() + "-"
											+ studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()
									: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()))) {
				methodLevelMap
						.get(studentResultReportMethodLevelModel.getAdmissionId() + "-"
								+ studentResultReportMethodLevelModel.getPeriodId() + "-"
								+ (studentResultReportMethodLevelModel.getCourseVariantId() != null
										? studentResultReportMethodLevelModel.getCourseVariantId() + "-"
												+ studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()
										: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()))
						.add(studentResultReportMethodLevelModel);
			} else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportMethodLevelModel);
				methodLevelMap.put(studentResultReportMethodLevelModel.getAdmissionId() + "-"
						+ studentResultReportMethodLevelModel.getPeriodId() + "-" + (studentResultReportMethodLevelModel
								.getCourseVariantId() != null
										? studentResultReportMethodLevelModel.getCourseVariantId() + "-"
												+ studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()
										: studentResultReportMethodLevelModel.getEvaluationPlanLevelTwoId()),
						studentResultReportTypeLevelModelList);
			}
		}
		for (StudentResultReportCourseLevelModel studentResultReportEventLevelModel : evalEventDetails) {
			// This issues one DAO query per event row, so the cost grows with the number of events
			// returned.
			Boolean isQuestionPaperPublish = questionPaperStudentDetailsDAO.findAllStudentQPPublishData(
					studentResultReportEventLevelModel.getCourseId(), studentResultReportEventLevelModel.getEventId());
			studentResultReportEventLevelModel.setWhetherQPPublish(isQuestionPaperPublish);
			// Same key shape, with the evaluation sequence id as parent, so event rows hang under
			// their sequence row.
			if (eventLevelMap.containsKey(studentResultReportEventLevelModel.getAdmissionId() + "-"
					+ studentResultReportEventLevelModel.getPeriodId() + "-" + (studentResultReportEventLevelModel
							.getCourseVariantId() != null
									? studentResultReportEventLevelModel.getCourseVariantId() + "-"
											+ studentResultReportEventLevelModel.getEvaluationSequenceId()
									: studentResultReportEventLevelModel.getEvaluationSequenceId()))) {
				eventLevelMap
						.get(studentResultReportEventLevelModel.getAdmissionId() + "-"
								+ studentResultReportEventLevelModel.getPeriodId() + "-"
								+ (studentResultReportEventLevelModel.getCourseVariantId() != null
										? studentResultReportEventLevelModel.getCourseVariantId() + "-"
												+ studentResultReportEventLevelModel.getEvaluationSequenceId()
										: studentResultReportEventLevelModel.getEvaluationSequenceId()))
						.add(studentResultReportEventLevelModel);
			} else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportEventLevelModel);
				eventLevelMap.put(
						studentResultReportEventLevelModel.getAdmissionId() + "-"
								+ studentResultReportEventLevelModel.getPeriodId() + "-"
								+ (studentResultReportEventLevelModel.getCourseVariantId() != null
										? studentResultReportEventLevelModel.getCourseVariantId() + "-"
												+ studentResultReportEventLevelModel.getEvaluationSequenceId()
										: studentResultReportEventLevelModel.getEvaluationSequenceId()),
						studentResultReportTypeLevelModelList);
			}
		}
		for (StudentResultReportCourseLevelModel studentResultReportCourseLevelModel : courseBasicDetails) {
			studentResultReportCourseLevelModel.setLeaf(false);
			// Variant courses are labelled "code / name". Other rows use the evaluation plan
			// number as the tree label.
			if (studentResultReportCourseLevelModel.getCourseVariantId() != null) {
				studentResultReportCourseLevelModel.setTreeNode(studentResultReportCourseLevelModel.getCourseCode()
						+ " / " + studentResultReportCourseLevelModel.getCourseName());
			} else {
				studentResultReportCourseLevelModel
						.setTreeNode(studentResultReportCourseLevelModel.getEvaluationPlanNumber());
			}
			// Marks and grade are joined as "marks / grade" when both exist. Otherwise only one of
			// them is shown, and it is null when both are missing.
			if (studentResultReportCourseLevelModel.getGrade() != null
					&& studentResultReportCourseLevelModel.getEffectiveMarks() != null) {
				// Marks are passed to MathUtil with 2 and HALF_UP before being shown.
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,
						Double.parseDouble(studentResultReportCourseLevelModel.getEffectiveMarks()),
						RoundingModeEnum.HALF_UP) + " / " + studentResultReportCourseLevelModel.getGrade());
			} else if (studentResultReportCourseLevelModel.getEffectiveMarks() != null) {
				studentResultReportCourseLevelModel
						.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,
								Double.parseDouble(studentResultReportCourseLevelModel.getEffectiveMarks()), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(studentResultReportCourseLevelModel
						.getGrade());
			}

			// An absent or dash status overrides any marks. "ABSENT" is shown as is, and any other
			// non-null status is shown as "-".
			if (studentResultReportCourseLevelModel.getAbsentDashStatus() != null) {
				studentResultReportCourseLevelModel.setObtainedMarksGrade(
						(studentResultReportCourseLevelModel.getAbsentDashStatus().equals("ABSENT"))
								? studentResultReportCourseLevelModel.getAbsentDashStatus() : "-");
			} else if (studentResultReportCourseLevelModel.getGrade() != null && studentResultReportCourseLevelModel.getObtainedMarks() != null) {
				studentResultReportCourseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,
						studentResultReportCourseLevelModel.getObtainedMarks().doubleValue(), RoundingModeEnum.HALF_UP)+" / "+studentResultReportCourseLevelModel.getGrade());
			} else if (studentResultReportCourseLevelModel.getObtainedMarks() != null) {
				studentResultReportCourseLevelModel
						.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,
								studentResultReportCourseLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				studentResultReportCourseLevelModel
						.setObtainedMarksGrade(studentResultReportCourseLevelModel.getGrade());
			}
			// A course-level row always carries full weightage.
			studentResultReportCourseLevelModel.setWeightage(100.0);
			if (studentResultReportCourseLevelModel.getModerationPoints() != null) {
				studentResultReportCourseLevelModel
						.setModerationMarksGrade(studentResultReportCourseLevelModel.getModerationPoints().toString());
			} else {
				studentResultReportCourseLevelModel.setModerationMarksGrade("-");
			}
			// Children are built from the grouped maps above, so all four maps must be filled
			// before this loop runs. A fresh FinanceTypeModel is passed for each course.
			studentResultReportCourseLevelModel
					.setChildren(getStudentResultTypeLevelData(studentResultReportCourseLevelModel,
							typeLevelBasicDetails, typeLevelMap, subTypeLevelMap, methodLevelMap, eventLevelMap,new FinanceTypeModel()));
			// && binds tighter than ||, so a row is shown as a course node when its publish mode
			// is AUTO_PUBLISH, or when both the result and the student result flags are true. Null
			// flags count as not published.
			if (studentResultReportCourseLevelModel.getResultPublishMode() != null
					&& studentResultReportCourseLevelModel.getResultPublishMode()
							.equals(ResultPublishModeEnum.AUTO_PUBLISH)
					|| (studentResultReportCourseLevelModel.getIsResultPublish() != null
							&& studentResultReportCourseLevelModel.getIsResultPublish()
							&& studentResultReportCourseLevelModel.getIsStudentResultPublish() != null
							&& studentResultReportCourseLevelModel.getIsStudentResultPublish())) {
				courseBasicDetailsList.add(studentResultReportCourseLevelModel);
			} else {
				// For an unpublished course, the course row itself is dropped and its children are
				// lifted to the top level of the returned list, so the caller gets mixed row
				// levels.
				courseBasicDetailsList.addAll(studentResultReportCourseLevelModel.getChildren());
			}
		}
		// This returns an empty list when the plan-rank query finds no course rows.
		return courseBasicDetailsList;
	}

	/**
	 * Chooses one grid query by the most specific level id supplied and returns that query's map
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Object> bulkExamResultPublishGrid(Long academicTermId, Long academyLocationId, Long filterPlanId,
														 Long evaluationPlanId, Long evaluationPlanOneId, Long evaluationPlanTwoId,
														 Long evaluationSequenceId, Long eventId, Long programId, Long batchId, Long periodId,
														 List<Long> courseId, String evaluationLevel, String query, List<Long> academyLocationIds,
														 DataListCriteria dataListCriteria) {
		Map<String, Object> returnMap = null;

		// Dispatch order matters when several ids are set. Plan level needs both evaluationPlanId
		// and filterPlanId. Otherwise the first non-null of level one, level two and sequence
		// wins. If none is set, the event level is used even when eventId is null.
		if (evaluationPlanId != null  && filterPlanId != null) {
			returnMap = planLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, programId,
					batchId, periodId, courseId, evaluationLevel, query, academyLocationIds, dataListCriteria);
		} else if (evaluationPlanOneId != null) {
			returnMap = typeLevelResultGridData(academicTermId, evaluationPlanId, academyLocationId, evaluationPlanOneId,
					programId, batchId, periodId, courseId, evaluationLevel, query, academyLocationIds, dataListCriteria);
		} else if (evaluationPlanTwoId != null) {
			returnMap = subTypeLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, evaluationPlanTwoId,
					programId, batchId, periodId, courseId, evaluationLevel, query, academyLocationIds, dataListCriteria);
		} else if (evaluationSequenceId != null) {
			returnMap = methodLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId,
					evaluationSequenceId, programId, batchId, periodId, courseId, evaluationLevel, query,
					academyLocationIds, dataListCriteria);
		} else {
			returnMap = eventLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, eventId,
					programId, batchId, periodId, courseId, evaluationLevel, query, academyLocationIds, dataListCriteria);
		}
		return returnMap;
	}

	/**
	 * Returns plan-level publish rows mapped to web models, each flagged when a result-publish or
	 * assessment-scheme hold applies, together with the total row count.
	 */
	private Map<String, Object> planLevelResultGridData(Long academicTermId, Long academyLocationId,
														Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> courseId,
														String evaluationLevel, String query, List<Long> academyLocationIds,
														DataListCriteria dataListCriteria) {
		List<BulkExamResultPublishModel> planLevelResult = evaluationPlanRankDAO.findPlanLevelExamResultPublishGridData(
				academicTermId, academyLocationId, evaluationPlanId, programId, batchId, periodId, courseId,
				evaluationLevel, query, academyLocationIds, dataListCriteria);
		// The same query runs a second time with null criteria, and its row count becomes the grid
		// total. Both calls must keep identical filters, or the total will not match the rows.
		long total = evaluationPlanRankDAO.findPlanLevelExamResultPublishGridData(academicTermId, academyLocationId,
						evaluationPlanId, programId, batchId, periodId, courseId, evaluationLevel, query,
						academyLocationIds, null).size();
		List<WSBulkExamResultPublishModel> returnList = new ArrayList<>();
		List<Long> studentIdList = new ArrayList<>();
		List<Long> periodIdList = new ArrayList<>();
		populateStudentAndPeriodLists(planLevelResult, studentIdList, periodIdList);
		// Both hold lookups check the same two hold types. This one is keyed per student and
		// period.
		Map<String,Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_LEVEL));
		// This one is a per-student check, with the third argument left null.
		Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_LEVEL), new HashSet<>(studentIdList), null);

		// This is a raw double cast. Each element must actually be an ExamResultPublishModel, or
		// the loop throws ClassCastException.
		for (ExamResultPublishModel model : (List<ExamResultPublishModel>) (List) planLevelResult) {
			WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);
			// A hold on either the student and period pair or the student alone marks the row. The
			// "studentId_periodId" key must match the format getStudentHoldMap builds.
			if(studentHoldMap.containsKey(model.getStudentId()+"_"+model.getPeriodId())||studentHoldIds.contains(model.getStudentId()))
			{
				// The flag is only ever set to true here. Rows without a hold keep whatever value
				// the mapper copied.
				list.setWhetherResultPublishHold(true);
			}
			// The default is written back into the parameter, so it applies to every later row.
			// The DAO calls above still received the original empty value.
			if(StringUtils.isEmpty(evaluationLevel))
			{
				evaluationLevel="EVALUATION_PLAN";
			}
			list.setEvaluationLevel(evaluationLevel);
			returnList.add(list);
		}
		return buildReturnMap(total, returnList);
	}

/**
 * <b>Description: </b><br>
 * Service Implementation for {@link in.oblaro.academia.server.entity.ExamStudentAverage}
 */

    /**
     * A named logger, so its output can be routed separately from the class logger through
     * configuration under "BulkExamResultPublishLogger".
     */
    private static final Logger BULKRESULTlOGGER = LogManager.getLogger("BulkExamResultPublishLogger");

    @Autowired
    private ExamBulkResultPublishService examBulkResultPublishService;

    @Autowired
    private QrtzTriggerResource qrtz;

    /**
     * Get data for type level grid with pagination
     *
     * @param academicTermId
     * @param evaluationPlanId
     * @param academyLocationId
     * @param evaluationPlanOneId
     * @param programId
     * @param batchId
     * @param periodId
     * @param courseId
     * @param evaluationLevel
     * @param query
     * @param dataListCriteria
     * @return
     */
    private Map<String, Object> typeLevelResultGridData(Long academicTermId, Long evaluationPlanId, Long academyLocationId, Long evaluationPlanOneId,
                                                        Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel, String query, List<Long> academyLocationIds,
                                                        DataListCriteria dataListCriteria) {
        // This call is paged by dataListCriteria and fills the grid page. The call below passes
        // null criteria to fetch every matching row, used only for the total count. For example,
        // 20 rows shown out of 135 gives total 135.
        List<BulkExamResultPublishModel> typeLevelExamResultPublish = evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(academicTermId, academyLocationId, evaluationPlanId,
                evaluationPlanOneId, programId, batchId, periodId, courseId, evaluationLevel, academyLocationIds, dataListCriteria);
        List<BulkExamResultPublishModel> allList = evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(academicTermId, academyLocationId, evaluationPlanId,
                evaluationPlanOneId, programId, batchId, periodId, courseId, evaluationLevel, academyLocationIds, null);
        // Sized to the page, because each fetched row yields exactly one grid row.
        List<WSBulkExamResultPublishModel> returnList = new ArrayList<>(typeLevelExamResultPublish.size());

        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        // Student ids and period ids are appended in the same order, so index i in both lists
        // refers to the same row.
        typeLevelExamResultPublish.stream().forEach(model1->{
            studentIdList.add(model1.getStudentId()); periodIdList.add(model1.getPeriodId());});
        Map<String, Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL));
        // This set holds student ids found by hold type alone, with no period, and complements the
        // period-keyed map above.
        Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL), new HashSet(studentIdList), null);
        for (ExamResultPublishModel model : typeLevelExamResultPublish) {
            WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);
            // The flag is only ever set to true, never cleared, so rows without a hold keep
            // whatever value the mapper produced.
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || studentHoldIds.contains(model.getStudentId()))
                list.setWhetherResultPublishHold(true);
            // evaluationLevel is a parameter, not captured by a lambda, so it can be reassigned
            // here. Once the first row sets the default "EVALUATION_TYPE", every later row keeps
            // it.
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_TYPE";
            }
            list.setEvaluationLevel(evaluationLevel);
            returnList.add(list);
        }
        return buildReturnMap(allList.size(), returnList);
    }

    /**
     * To Get data for SubTypeLevel Grid return list
     *
     * @param academicTermId
     * @param academyLocationId
     * @param evaluationPlanId
     * @param evaluationPlanTwoId
     * @param programId
     * @param batchId
     * @param periodId
     * @param courseId
     * @param evaluationLevel
     * @param query
     * @param dataListCriteria
     * @return
     */
    private Map<String, Object> subTypeLevelResultGridData(Long academicTermId, Long academyLocationId,
                                                           Long evaluationPlanId, Long evaluationPlanTwoId,
                                                           Long programId, Long batchId, Long periodId,
                                                           List<Long> courseId, String evaluationLevel, String query, List<Long> academyLocationIds,
                                                           DataListCriteria dataListCriteria) {
        List<BulkExamResultPublishModel> subTypeLevelResultGridData = evaluationPlanLevelTwoRankDAO.subTypeLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId,
                evaluationPlanTwoId, programId, batchId, periodId, courseId, evaluationLevel, academyLocationIds, dataListCriteria);
        // Same query without paging criteria, so total counts all matching rows rather than the
        // page size.
        long total =  evaluationPlanLevelTwoRankDAO.subTypeLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId,
                evaluationPlanTwoId, programId, batchId, periodId, courseId, evaluationLevel, academyLocationIds, null).size();
        List<WSBulkExamResultPublishModel> returnList = new ArrayList<>(subTypeLevelResultGridData.size());
        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        populateStudentAndPeriodLists(subTypeLevelResultGridData, studentIdList, periodIdList);
        // Period-keyed holds for this level combine result publish holds with the sub type level
        // hold.
        Map<String, Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL));
        Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH, FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL), new HashSet(studentIdList), null);
        subTypeLevelResultGridData.forEach(model -> {
            WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);
            if (studentHoldMap.containsKey(model.getStudentId() + "_" + model.getPeriodId()) || studentHoldIds.contains(model.getStudentId()))
                list.setWhetherResultPublishHold(true);
            // evaluationLevel is captured by this lambda and must stay effectively final. The
            // default is therefore set on each row instead of by reassigning the parameter.
            if (StringUtils.isEmpty(evaluationLevel))
                list.setEvaluationLevel("EVALUATION_SUB_TYPE");
            else
                list.setEvaluationLevel(evaluationLevel);
            returnList.add(list);
        });
         return buildReturnMap(total, returnList);
    }

    private Map<String, Object> methodLevelResultGridData(Long academicTermId,
                                                          Long academyLocationId,
                                                          Long evaluationPlanId,
                                                          Long evaluationSequenceId,
                                                          Long programId,
                                                          Long batchId, Long periodId,
                                                          List<Long> courseId,
                                                          String evaluationLevel, String query, List<Long> academyLocationIds,
                                                          DataListCriteria dataListCriteria) {
        // Fetch the data from the DAO
        List<BulkExamResultPublishModel> methodLevelResultGridData = evaluationSequenceRankDAO.methodLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, evaluationSequenceId,
                programId, batchId, periodId, courseId, query, academyLocationIds, dataListCriteria);
        // Unpaged repeat of the query above; only its size is kept, as the grid total.
        long total =  evaluationSequenceRankDAO.methodLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, evaluationSequenceId,
                programId, batchId, periodId, courseId, query, academyLocationIds, null).size();
        // Extract the student IDs and period IDs from the fetched data
        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        populateStudentAndPeriodLists(methodLevelResultGridData, studentIdList, periodIdList);

        // Get student holds and build the studentHoldMap
        Map<String, Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.METHOD_LEVEL));
        // Period-independent holds for method level, checked together with the period-keyed map.
        Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH,
                FinanceHoldType.METHOD_LEVEL), new HashSet(studentIdList), null);
        // Map to WSBulkExamResultPublishModel and update hold status
        List<WSBulkExamResultPublishModel> returnList = methodLevelResultGridData.stream()
                .map(model -> {
                    WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);

                    if (isStudentOnHold(studentHoldMap, studentHoldIds, model.getStudentId(), model.getPeriodId()))
                        list.setWhetherResultPublishHold(true);

                    // Handle evaluation level
                    if (StringUtils.isEmpty(evaluationLevel)) {
                        list.setEvaluationLevel("EVALUATION_METHOD");
                    } else {
                        list.setEvaluationLevel(evaluationLevel);
                    }
                    // The null check prevents unboxing a null Boolean. Rows with no attendance
                    // value are left without an absent status.
                    if(model.getWhetherExamAttended()!=null && model.getWhetherExamAttended()==false){
                        list.setAbsentDashStatus("ABSENT");
                    }
                    return list;
                })
                .collect(Collectors.toList());

        // Build the return map
        return buildReturnMap(total, returnList);
    }

    /**
     * To get data for Eventlevel grid
     *
     * @param academicTermId
     * @param academyLocationId
     * @param evaluationPlanId
     * @param eventId
     * @param programId
     * @param batchId
     * @param periodId
     * @param courseId
     * @param evaluationLevel
     * @param query
     * @param dataListCriteria
     * @return
     */
    private Map<String, Object> eventLevelResultGridData(Long academicTermId,
                                                         Long academyLocationId,
                                                         Long evaluationPlanId,
                                                         Long eventId,
                                                         Long programId,
                                                         Long batchId, Long periodId,
                                                         List<Long> courseId,
                                                         String evaluationLevel, String query, List<Long> academyLocationIds,
                                                         DataListCriteria dataListCriteria) {
        List<BulkExamResultPublishModel> eventLevelResultGridData = examinationResultDAO.eventLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, eventId, programId,
                batchId, periodId, courseId, query, academyLocationIds, dataListCriteria);
        List<WSBulkExamResultPublishModel> returnList = new ArrayList<>(eventLevelResultGridData.size());
        // Extract the student IDs and period IDs from the fetched data
        List<Long> studentIdList = new ArrayList<>();
        List<Long> periodIdList = new ArrayList<>();
        populateStudentAndPeriodLists(eventLevelResultGridData, studentIdList, periodIdList);

        // Get student holds and build the studentHoldMap
        Map<String, Boolean> studentHoldMap = getStudentHoldMap(studentIdList, periodIdList, Arrays.asList(FinanceHoldType.RESULT_PUBLISH,FinanceHoldType.EVENT_LEVEL));
        // Period-independent holds for event level, checked together with the period-keyed map.
        Set<Long> studentHoldIds = studentApplyManageHoldService.findAllStudentByHold(Arrays.asList(FinanceHoldType.RESULT_PUBLISH,
                FinanceHoldType.EVENT_LEVEL), new HashSet(studentIdList), null);
        // Map to WSBulkExamResultPublishModel and update hold status
        eventLevelResultGridData.forEach(model->{
            WSBulkExamResultPublishModel list = mapper.map(model, WSBulkExamResultPublishModel.class);

            if(isStudentOnHold(studentHoldMap, studentHoldIds, model.getStudentId(), model.getPeriodId()))
                list.setWhetherResultPublishHold(true);

            // Handle evaluation level
            if (StringUtils.isEmpty(evaluationLevel)) {
                list.setEvaluationLevel("EVALUATION_EVENT");
            } else {
                list.setEvaluationLevel(evaluationLevel);
            }
            // Same rule as method level: only an explicit false marks the row absent, using the
            // AbsentDashStatusEnum code name.
            if(model.getWhetherExamAttended()!=null && model.getWhetherExamAttended()==false){
                list.setAbsentDashStatus(AbsentDashStatusEnum.ABSENT.getCodeName());
            }
            returnList.add(list);
        });

        // Runs after the page is mapped; only its size is used, as the total across all pages.
        long total =  examinationResultDAO.eventLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, eventId, programId,
                batchId, periodId, courseId, query, academyLocationIds, null).size();
        // Build the return map
        return buildReturnMap(total, returnList);
    }

    // Helper method to build the return map
    private Map<String, Object> buildReturnMap(long total, List<WSBulkExamResultPublishModel> returnList) {
        Map<String, Object> returnMap = new HashMap<>();
        // Callers read the grid through the keys "total" and "data", so these names form part of
        // the response shape.
        returnMap.put("total", total);
        returnMap.put("data", returnList);
        return returnMap;
    }

    // Helper method to populate student and period lists
    private void populateStudentAndPeriodLists(List<BulkExamResultPublishModel> data, List<Long> studentIdList, List<Long> periodIdList) {
        // Keeps both lists index-aligned: position i in each comes from the same row. Null ids are
        // added as they are.
        data.forEach(model -> {
            studentIdList.add(model.getStudentId());
            periodIdList.add(model.getPeriodId());
        });
    }

    // Helper method to get the student hold map
    private Map<String, Boolean> getStudentHoldMap(List<Long> studentIdList, List<Long> periodIdList, List<FinanceHoldType> financeHoldTypeList) {
        List<NameValueModel> studentFinanceHold = whetherResultPublishHold(studentIdList, periodIdList, financeHoldTypeList);

        // Every hold row becomes key id_secondId with value true, and duplicate pairs collapse
        // into one key. Lookups build keys as studentId_periodId, so id and secondId must carry
        // those values in that order for a match.
        return studentFinanceHold.stream()
                .collect(HashMap::new, (a, b) -> a.put(b.getId() + "_" + b.getSecondId(), true), HashMap::putAll);
    }

    // Helper method to check if a student is on hold
    private boolean isStudentOnHold(Map<String, Boolean> studentHoldMap, Set<Long> studentHoldIds, Long studentId, Long periodId) {
        // A row is on hold if its exact student and period pair has a hold, or if the student id
        // appears in the period-independent set. For example, student 7 with a hold in period 3
        // matches "7_3" only, while a student id in the set matches every period.
        return studentHoldMap.containsKey(studentId + "_" + periodId) || studentHoldIds.contains(studentId);
    }

    /**
     * Not read-only because unpublishing updates stored results.
     */
    @Transactional(readOnly = false)
    @Override
    public Boolean bulkExamResultUnPublish(Long academicTermId,
                                           Long academyLocationId,
                                           Long filterPlanId,
                                           Long evaluationPlanId,
                                           Long evaluationPlanOneId,
                                           Long evaluationPlanTwoId,
                                           Long evaluationSequenceId,
                                           Long eventId,
                                           Long programId,
                                           Long batchId,
                                           Long periodId,
                                           List<Long> courseId,
                                           String evaluationLevel,Boolean wheatherResultPublish) {
        List<BulkExamResultPublishModel> bulkExamResultPublishModelList = null;
        List<Long> levelIdList = null;
        // Plan level is chosen only when both evaluationPlanId and filterPlanId are set;
        // evaluationPlanId alone falls through. The remaining branches are tried in order: type,
        // sub type, method. Event level is the fallback even when eventId is null.
        if (evaluationPlanId != null && filterPlanId != null) {
            bulkExamResultPublishModelList = planLevelResult(academicTermId, academyLocationId, evaluationPlanId, programId, batchId, periodId, courseId, evaluationLevel,wheatherResultPublish);
            // Only the level ids of the matched rows are passed on. When no rows match, an empty
            // list is handed to the unpublish update.
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                // Defaults the level name only when the caller sent none, so an explicit
                // evaluationLevel always wins.
                evaluationLevel = "EVALUATION_PLAN";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        } else if (evaluationPlanOneId != null) {
            bulkExamResultPublishModelList = typeLevelResult(academicTermId, evaluationPlanId, evaluationPlanOneId, programId, batchId, periodId, courseId, evaluationLevel,wheatherResultPublish);
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_TYPE";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        } else if (evaluationPlanTwoId != null) {
            bulkExamResultPublishModelList = subTypeLevelResult(academicTermId, evaluationPlanId, evaluationPlanTwoId, programId, batchId, periodId, courseId, evaluationLevel,wheatherResultPublish);
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_SUB_TYPE";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        } else if (evaluationSequenceId != null) {
            bulkExamResultPublishModelList = methodLevelResult(academicTermId, academyLocationId, evaluationPlanId,evaluationSequenceId, programId, batchId, periodId, courseId,wheatherResultPublish);
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_METHOD";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        } else {
            bulkExamResultPublishModelList = eventLevelResult(academicTermId, academyLocationId, evaluationPlanId, eventId, programId, batchId, periodId, courseId,wheatherResultPublish);
            levelIdList = bulkExamResultPublishModelList.stream().map(ExamResultPublishModel::getLevelId).collect(Collectors.toList());
            if (StringUtils.isEmpty(evaluationLevel)) {
                evaluationLevel = "EVALUATION_EVENT";
            }
            return updateExamResultUnPublish(levelIdList, evaluationLevel);
        }
    }

    private List<BulkExamResultPublishModel> eventLevelResult(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long eventId, Long programId, Long batchId, Long periodId, List<Long> courseId,Boolean wheatherResultPublish) {
        return examinationResultDAO.eventLevelResultGridData(academicTermId, academyLocationId, evaluationPlanId, eventId, programId, batchId, periodId, courseId,wheatherResultPublish);

    }

    private List<BulkExamResultPublishModel> methodLevelResult(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long evaluationSequenceId, Long programId, Long batchId, Long periodId, List<Long> courseId,Boolean wheatherResultPublish) {
        return evaluationSequenceRankDAO.methodLevelResult(academicTermId, academyLocationId, evaluationPlanId, evaluationSequenceId,
                programId, batchId, periodId,courseId,wheatherResultPublish);
    }

    private List<BulkExamResultPublishModel> subTypeLevelResult(Long academicTermId, Long evaluationPlanId, Long evaluationPlanTwoId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel,Boolean wheatherResultPublish) {
        return evaluationPlanLevelTwoRankDAO.subTypeLevelResult(academicTermId, evaluationPlanId,evaluationPlanTwoId,programId,batchId,periodId,courseId,evaluationLevel,wheatherResultPublish);
    }

    private List<BulkExamResultPublishModel> typeLevelResult(Long academicTermId, Long evaluationPlanId, Long evaluationPlanOneId,Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel,Boolean wheatherResultPublish) {
        return evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(academicTermId, evaluationPlanId,evaluationPlanOneId,programId,batchId,periodId,courseId,evaluationLevel,wheatherResultPublish);
    }

    private List<BulkExamResultPublishModel> planLevelResult(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> courseId, String evaluationLevel,Boolean wheatherResultPublish) {
        return evaluationPlanRankDAO.findPlanLevelExamResultPublish(academicTermId, academyLocationId, evaluationPlanId,programId, batchId, periodId,courseId,evaluationLevel,wheatherResultPublish);
    }

    /**
     * REQUIRED joins a caller's transaction if one exists, so the create below commits or rolls
     * back with that caller.
     */
    @Transactional(readOnly = false,propagation = Propagation.REQUIRED)
    @Override
    public Boolean bulkExamResultPublishJob(WSExamBulkResultPublishModel publishModel) {
        ExamBulkResultPublish examBulkResultPublish = mapper.map(publishModel, ExamBulkResultPublish.class);
        // The type, sub type and method ids are stored under entity fields with different names.
        // Each is set only when present, so a null leaves the mapper's value in place.
        if (publishModel.getEvaluationPlanOneId() != null) {
            examBulkResultPublish.setTypeId(publishModel.getEvaluationPlanOneId());
        }
        if (publishModel.getEvaluationPlanTwoId() != null) {
            examBulkResultPublish.setSubTypeId(publishModel.getEvaluationPlanTwoId());
        }
        if (publishModel.getEvaluationSequenceId() != null) {
            examBulkResultPublish.setMethodId(publishModel.getEvaluationSequenceId());
        }
        // academyLocationIds is a String here. It is copied only when non-empty, so null and ""
        // leave the mapped value unchanged.
        if (StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
            examBulkResultPublish.setAcademyLocationIds(publishModel.getAcademyLocationIds());
        }
        BULKRESULTlOGGER.info("Bulk result Publish Service started for EP::"+examBulkResultPublish+" Term:: "+examBulkResultPublish.getAcademicTermId()+" AL::"+examBulkResultPublish.getAcademicTermId());
        Long createId = examBulkResultPublishService.create(examBulkResultPublish);
        BULKRESULTlOGGER.info("Bulk result Publish Data Created! ::"+createId);
        BULKRESULTlOGGER.info("Bulk result Publish Job Trigger start!!");
        // The trigger runs on its own thread, which starts while this transaction is still open.
        // The row created above is committed only after this method returns, so the job and the
        // commit are not ordered relative to each other.
        triggerBulkExamResultJob();
        BULKRESULTlOGGER.info("Bulk result Publish Job Trigger end");
        // Success means create returned a positive id. Whether the triggered job ran does not
        // affect the result.
        return createId > 0;
    }

    /** To trigger bulk exam result publish job**/
    public void triggerBulkExamResultJob(){
        // A separate thread keeps the caller from waiting on triggerJob, which can block and
        // declares InterruptedException. Any failure there is only logged and never reaches the
        // return value.
        Thread jobThread = new Thread(()->{
            try {
                qrtz.triggerJob("Exam Bulk Result Publish Job",false,null);
            } catch (InterruptedException e) {
                BULKRESULTlOGGER.info("Exception in Manage Assessment Event Status Job Interrupted! :::",e);
                // Restores the interrupt flag that was cleared when InterruptedException was
                // thrown, so the interruption stays visible on this thread.
                Thread.currentThread().interrupt();
            }
        });
        jobThread.start();
    }

/**
 * Service for bulk result unpublish requests, the bulk publish grid export, the student result
 * report, and rank-level lookups for the mark moderation loader.
 */

	/**
	 * Unpublish messages go to the logger named BulkExamResultPublishLogger.
	 */
	private static final Logger BULKRESULUNPUBLISHTlOGGER = LogManager.getLogger("BulkExamResultPublishLogger");

	@Autowired
	private BulkResultPublishExportAllTemplate bulkResultPublishExportAllTemplate;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Override
	public Boolean bulkExamResultUnPublish(WSExamBulkResultPublishModel publishModel) {
		ExamBulkResultPublish examBulkResultPublish = mapper.map(publishModel, ExamBulkResultPublish.class);
		// The plan level ids are copied onto the type, sub-type and method columns only when
		// present, so whatever the mapper filled in is kept for null ids.
		if(publishModel.getEvaluationPlanOneId()!=null) {
			examBulkResultPublish.setTypeId(publishModel.getEvaluationPlanOneId());
		}
		if(publishModel.getEvaluationPlanTwoId()!=null) {
			examBulkResultPublish.setSubTypeId(publishModel.getEvaluationPlanTwoId());
		}
		if(publishModel.getEvaluationSequenceId()!=null) {
			examBulkResultPublish.setMethodId(publishModel.getEvaluationSequenceId());
		}
		BULKRESULUNPUBLISHTlOGGER.info("Bulk result UnPublish Service started for EP::"+examBulkResultPublish+" Term:: "+examBulkResultPublish.getAcademicTermId()+" AL::"+examBulkResultPublish.getAcademicTermId());
		Long createId = examBulkResultPublishService.create(examBulkResultPublish);
		BULKRESULUNPUBLISHTlOGGER.info("Bulk result UnPublish Data Created! ::"+createId);
		BULKRESULUNPUBLISHTlOGGER.info("Bulk result UnPublish Job Trigger start!!");
		triggerBulkExamUnPublishResultJob();
		BULKRESULUNPUBLISHTlOGGER.info("Bulk result UnPublish Job Trigger end");
		// True means only that the unpublish request row was created. It says nothing about
		// whether the background job ran or succeeded.
		return createId>0;
	}

	/**
	 * Runs the Quartz trigger on a new thread so the caller returns without waiting for the job to
	 * start. The thread is never joined, and failures inside it are only logged, never reported to
	 * the caller.
	 */
	public void triggerBulkExamUnPublishResultJob(){								
		Thread jobThread = new Thread(() -> {
			try {														
				qrtz.triggerJob("Exam Bulk Result UnPublish Job", false, null);
			} catch (InterruptedException e) {
				BULKRESULUNPUBLISHTlOGGER.info("Exception in Manage Assessment Event Status Job Interrupted! :::", e);
				// Restores the interrupt flag that catching InterruptedException cleared, so the
				// thread's interrupted state is not lost.
				Thread.currentThread().interrupt();
			}
		});
		jobThread.start();
	}

	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public String exportBulkResultPublishGridData(ExportDocumentData exportDocumentData) {

		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		WSExamBulkResultPublishModel reportParamHeader =prepareData(reportParams);

		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap = (Map<String, String>) exportDocumentData.getReportParams().get("headerList");
		// Stays null when no location ids were sent, and the template receives null for the
		// location names.
		String commaSeparatedAL = null;
		List<Long> academyLocationIds = new ArrayList<>();
		if (StringUtils.isNotEmpty(reportParamHeader.getAcademyLocationIds())) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(reportParamHeader.getAcademyLocationIds()));
			List<String> alNames = academyLocationDAO.findLocationByIds(academyLocationIds);
			commaSeparatedAL = alNames.stream().collect(Collectors.joining(", "));
		}

		List<BulkExamResultPublishModel> bulkPublishModels = buildReturnList(reportParamHeader);

		List<Long> studentIdList = new ArrayList<>();
		List<Long> periodIdList = new ArrayList<>();
		// Collect student and period IDs
		populateStudentAndPeriodLists(bulkPublishModels, studentIdList, periodIdList);

		// Hold lookups run only when the grid has rows. Otherwise empty collections are passed to
		// the template and no hold query is made.
		Map<String, Boolean> studentHoldMap = (bulkPublishModels != null && !bulkPublishModels.isEmpty())
				? getStudentHoldMap(studentIdList, periodIdList, findFinanceHoldType(reportParamHeader))
				: Collections.emptyMap();

		Set<Long> studentHoldIds = (bulkPublishModels != null && !bulkPublishModels.isEmpty())
				? studentResultPublishHold(FinanceHoldType.RESULT_PUBLISH, studentIdList): Collections.emptySet();
		return bulkResultPublishExportAllTemplate.generate(bulkPublishModels,headerMap,studentHoldMap,studentHoldIds,commaSeparatedAL,exportDocumentData.getCode(),exportDocumentData.getUserId());
	}

	private WSExamBulkResultPublishModel prepareData(Map<String, Object> reportParams) {

		WSExamBulkResultPublishModel model =new WSExamBulkResultPublishModel();
		// Numeric ids are cast to Integer, so a Long or String in reportParams throws
		// ClassCastException. Only evaluationPlanTwoId accepts any Number.
		model.setAcademicTermId(reportParams.get("academicTermId") != null && reportParams.get("academicTermId") != "" ? 
	            Long.valueOf((Integer) reportParams.get("academicTermId")) : null);

		model.setAcademyLocationId(reportParams.get("academyLocationId") != null && reportParams.get("academyLocationId") != "" ? 
	            Long.valueOf((Integer) reportParams.get("academyLocationId")) : null);

		model.setEvaluationPlanId(reportParams.get("evaluationPlanId") != null && reportParams.get("evaluationPlanId") != "" ? 
	            Long.valueOf((Integer) reportParams.get("evaluationPlanId")) : null);

		model.setFilterPlanId(reportParams.get("filterPlanId") != null && reportParams.get("filterPlanId") != "" ? 
	            Long.valueOf((Integer) reportParams.get("filterPlanId")) : null);


		model.setEvaluationPlanOneId(reportParams.get("evaluationPlanOneId") != null && reportParams.get("evaluationPlanOneId") != "" ? 
	            Long.valueOf((Integer)reportParams.get("evaluationPlanOneId")) : null);

		model.setEvaluationPlanTwoId(reportParams.get("evaluationPlanTwoId") != null && reportParams.get("evaluationPlanTwoId") != "" ? 
				Long.valueOf(((Number) reportParams.get("evaluationPlanTwoId")).longValue()) : null);


		model.setEvaluationSequenceId(reportParams.get("evaluationSequenceId") != null && reportParams.get("evaluationSequenceId") != "" ? 
	            Long.valueOf((Integer)reportParams.get("evaluationSequenceId")) : null);

		model.setEventId(reportParams.get("eventId") != null && reportParams.get("eventId") != "" ? 
		        Long.valueOf((Integer)reportParams.get("eventId")) : null);

		model.setProgramId(reportParams.get("programId") != null && reportParams.get("programId") != "" ? 
		        Long.valueOf((Integer)reportParams.get("programId")) : null);

		model.setBatchId(reportParams.get("batchId") != null && reportParams.get("batchId") != "" ? 
		        Long.valueOf((Integer)reportParams.get("batchId")) : null);


		// Id lists arrive as strings and are split into Long lists later by DAOUtil.toLongArray.
		model.setCourseIds(reportParams.get("courseIds") != null && reportParams.get("courseIds") != "" ? 
				(String) reportParams.get("courseIds") : null);

		model.setAcademyLocationIds(reportParams.get("academyLocationIds") != null && reportParams.get("academyLocationIds") != "" ? 
				(String) reportParams.get("academyLocationIds") : null);

		return model;
	}

	private List<BulkExamResultPublishModel> buildReturnList(WSExamBulkResultPublishModel model) {
		List<Long> courseId = new ArrayList<>();
		List<Long> academyLocationIds = new ArrayList<>();
		List<BulkExamResultPublishModel> returnList = new ArrayList<>();
		if (StringUtils.isNotEmpty(model.getCourseIds())) {
			courseId = Arrays.asList(DAOUtil.toLongArray(model.getCourseIds()));
		}
		if (StringUtils.isNotEmpty(model.getAcademyLocationIds())) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(model.getAcademyLocationIds()));
		}

		// Without both a term and a plan no DAO is called and the list is empty. Branch order sets
		// precedence: a filter plan wins over type, type over sub-type, sub-type over method, then
		// event.
		if(model.getAcademicTermId()!=null && model.getEvaluationPlanId()!= null) {
			if(model.getEvaluationPlanId()!=null && model.getFilterPlanId()!=null) {
				returnList = evaluationPlanRankDAO.findPlanLevelExamResultPublishGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"","",academyLocationIds,null);
			}else if(model.getEvaluationPlanOneId()!=null){
				returnList = evaluationPlanLevelOneRankDAO.typeLevelExamResultPublish(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEvaluationPlanOneId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);	
			}else if(model.getEvaluationPlanTwoId()!=null){
				returnList = evaluationPlanLevelTwoRankDAO.subTypeLevelResultGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEvaluationPlanTwoId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);	
			}else if(model.getEvaluationSequenceId()!=null){
				returnList = evaluationSequenceRankDAO.methodLevelResultGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEvaluationSequenceId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);	
			}else if(model.getEventId()!=null){
				returnList = examinationResultDAO.eventLevelResultGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEventId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);
			}else{
				returnList = examinationResultDAO.eventLevelResultGridData(model.getAcademicTermId(),model.getAcademyLocationId(),model.getEvaluationPlanId(),model.getEventId(),model.getProgramId(),model.getBatchId(),model.getPeriodId(),courseId,"",academyLocationIds,null);			
			}
			return returnList;
		}
		return returnList;
	}

	@Override
	@Transactional (readOnly = true , propagation = Propagation.REQUIRED)
	public List<MarkModerationModel> findDataByRankIdForLoader(Long rankId, EvaluationLevelEnum level) {
		
		List<MarkModerationModel> returnList = new ArrayList<>();
		
		// A null level makes the switch throw NullPointerException. Any level other than the three
		// handled gives an empty, immutable list.
		switch(level) {
			case EVALUATION_TYPE: 
				returnList = evaluationPlanLevelOneRankDAO.findDataByRankIdForLoader(rankId);
				break;
				
			case EVALUATION_SUB_TYPE:	
				returnList = evaluationPlanLevelTwoRankDAO.findDataByRankIdForLoader(rankId);
				break;
				
			case EVALUATION_METHOD:	
				returnList = evaluationSequenceRankDAO.findDataByRankIdForLoader(rankId);
				break;
				
			default:
				returnList = Collections.emptyList();
				break;
		}
		
		return returnList;
	}

	/**
	 * This branch order must match buildReturnList so the hold types checked fit the level the
	 * grid rows came from. Every branch adds RESULT_PUBLISH; type and sub-type both yield
	 * ASSESSMENT_SCHEME_SUBTYPE_LEVEL.
	 */
	private List<FinanceHoldType> findFinanceHoldType(WSExamBulkResultPublishModel model) {
		
		if(model.getEvaluationPlanId()!=null && model.getFilterPlanId() != null) {
			return Arrays.asList(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		else if(model.getEvaluationPlanOneId()!=null) {
			return Arrays.asList(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		else if(model.getEvaluationPlanTwoId()!=null) {
			return Arrays.asList(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		else if(model.getEvaluationSequenceId()!=null) {
			return Arrays.asList(FinanceHoldType.METHOD_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		else if(model.getEventId()!=null) {
			
			return Arrays.asList(FinanceHoldType.EVENT_LEVEL,FinanceHoldType.RESULT_PUBLISH);
		}
		return Arrays.asList(FinanceHoldType.EVENT_LEVEL,FinanceHoldType.RESULT_PUBLISH);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FinanceTypeModel> whetherResultPublishHoldForFinanceHoldType(List<Long> studentId, List<Long> periodId, List<FinanceHoldType> financeHoldTypeList) {
		return examStudentAverageDAO.whetherResultPublishHoldForFinanceHoldType(studentId, periodId,financeHoldTypeList);	
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public Map<String, List<BuzzPassingOutModel>> findAllPassoutByProgramId(Long studentId,
			Set<Long> programIds) {
		List<BuzzPassingOutModel> passoutByProgramId = examStudentAverageDAO.findAllPassoutByProgramId(studentId,programIds);
		// Collectors.groupingBy throws NullPointerException if any row has a null program code.
		// The resulting map has no guaranteed key order.
		return passoutByProgramId.stream().collect(Collectors.groupingBy (BuzzPassingOutModel::getProgramCode));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentResultReportCourseLevelModel> findStudentResultReportForAngular(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long admissionId, Long studentId) {
		    admissionId=null; // results are fetched without an admission filter
			List<StudentResultReportCourseLevelModel> courseBasicDetailsList = new ArrayList<>(0);
	        List<String> periodCodeList = new ArrayList<>(0);
	        Map<String, StudentResultReportCourseLevelModel> studentMap = new HashMap<>(0);
	        Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap = new HashMap<>(0);
	        Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap = new HashMap<>(0);
	        Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap = new HashMap<>(0);
	        Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap = new HashMap<>(0);

			// admissionId is null here for every query below.
			List<StudentResultReportCourseLevelModel> courseBasicDetails = evaluationPlanRankDAO.findAllResultReportDataByStudentForAngular(programId, batchId,periodId,admissionId,academyLocationId,studentId);

           List<StudentResultReportCourseLevelModel> planLevelOneDetails = evaluationPlanLevelOneRankDAO
				   .findAllResultReportDataLevelOne(programId, batchId,periodId,admissionId,academyLocationId,studentId);

		   List<StudentResultReportCourseLevelModel> planLevelTwoDetails = evaluationPlanLevelTwoRankDAO
				   .findAllStudentResultDataLevelTwoForAngular(programId, batchId,periodId,admissionId,academyLocationId,studentId);

			List<StudentResultReportCourseLevelModel> evalPlanSeqDetails = evaluationSequenceRankDAO
					.findAllStudentResultDataMethodLevelOptimized(programId, batchId,periodId,admissionId,academyLocationId,studentId);

		   
			List<StudentResultReportCourseLevelModel> evalEventDetails = examinationResultDAO
					.findAllStudentResultDataEventLevelForAngular(programId, batchId,periodId,admissionId,academyLocationId,studentId);

			//Process Event level data
			processEventLevelData(evalEventDetails, eventLevelMap);

			//Process Method level data
			processMethodLevelData(evalPlanSeqDetails, eventLevelMap, methodLevelMap);

			//Process Sub type level data
			processSubTypeLevelData(planLevelTwoDetails, methodLevelMap, subTypeLevelMap);

			//Process Type level data
			processTypeLevelData(planLevelOneDetails, subTypeLevelMap, typeLevelMap);
			
			//Process course level data
			processCourseLevelData(courseBasicDetails, typeLevelMap, subTypeLevelMap, methodLevelMap, eventLevelMap, courseBasicDetailsList,studentMap);
			
			return courseBasicDetailsList;
	}

	/**
	 * Builds the lookup key that joins a child level to its parent. Example: admission 5, period
	 * 7, variant 9, level 11 gives "5-7-9-11". With no variant it gives "5-7-11". A null admission
	 * or period prints as "null".
	 */
	private String getResultKeyByLevelId(Long admissionId, Long periodId, Long courseVariantId, Long levelId) {
		return admissionId + "-" + periodId + "-" + (courseVariantId != null ? (courseVariantId + "-") : "") + levelId;
	}

	/**
	 * Yields the same string as getResultKeyByLevelId with the event's evaluationSequenceId as
	 * levelId. Example: admission 5, period 7, no variant, sequence 3 gives "5-7-3".
	 */
	private String getEventResultKey(StudentResultReportCourseLevelModel eventLevelValues) {
		return eventLevelValues.getAdmissionId() + "-" + eventLevelValues.getPeriodId() + "-"+ (eventLevelValues.getCourseVariantId() != null ? (eventLevelValues.getCourseVariantId() + "-" + eventLevelValues.getEvaluationSequenceId()): (eventLevelValues.getEvaluationSequenceId()));
	}

	/**
	 * Auto-publish mode is enough by itself. Otherwise both publish flags must be TRUE, and a null
	 * flag counts as false.
	 */
	private boolean shouldPublishResult(StudentResultReportCourseLevelModel model) {
		return (model.getResultPublishMode() != null && model.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) ||
				(Boolean.TRUE.equals(model.getIsResultPublish()) && Boolean.TRUE.equals(model.getIsStudentResultPublish()));
	}

/**
 * Builds the student result tree bottom-up: event rows become leaves, then method, sub-type, type
 * and course rows each take the published rows of the level below as children. Each process method
 * reads the map the previous one filled, so they must run in event, method, sub-type, type, course
 * order.
 */

    /**
     * Turns event rows into leaf nodes and groups the published ones under getEventResultKey for
     * processMethodLevelData. Every event row is marked as a leaf with no question-paper publish,
     * whether or not it is kept.
     */
    private void processEventLevelData(List<StudentResultReportCourseLevelModel> evalEventDetails,
                                       Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {
        for (StudentResultReportCourseLevelModel eventLevelValues : evalEventDetails) {
            eventLevelValues.setWhetherQPPublish(false);
            eventLevelValues.setLeaf(true);

            // Dynamic event values, when present, override the node label, weightage and maximum.
            // Numeric maximum marks take priority over a maximum grade.
            if (eventLevelValues.getDynamicEvent() != null) {
                eventLevelValues.setTreeNode(eventLevelValues.getDynamicEvent());
                eventLevelValues.setWeightage(eventLevelValues.getDynamicWeightage());

                if (eventLevelValues.getDynamicMaxMarks() != null) {
                    eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxMarks().toString());
                } else {
                    eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getDynamicMaxGrade());
                }
            } else {
                eventLevelValues.setTreeNode(eventLevelValues.getTreeNode());
                eventLevelValues.setWeightage(eventLevelValues.getWeightage());

                if (eventLevelValues.getMaxMarks() != null) {
                    eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxMarks().toString());
                } else {
                    eventLevelValues.setMaxMarksOrGrade(eventLevelValues.getMaxGrade());
                }
            }

            // At event level a grade is shown only when there are no marks. Marks are rounded with
            // scale 2 and HALF_UP.
            if (eventLevelValues.getEffectiveMarks() != null) {
                eventLevelValues.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(eventLevelValues.getEffectiveMarks()),RoundingModeEnum.HALF_UP).toString());
            } else {
                eventLevelValues.setEffetiveMarksGrade(eventLevelValues.getGrade());
            }

            // Only an explicit false counts as absent, and then "ABSENT" is shown even if marks
            // exist. A null attendance flag is treated as attended.
            if (eventLevelValues.getWhetherExamAttended() != null && eventLevelValues.getWhetherExamAttended() == false) {
                eventLevelValues.setObtainedMarksGrade("ABSENT");
            } else if (eventLevelValues.getObtainedMarks() != null) {
                eventLevelValues.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,eventLevelValues.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                eventLevelValues.setObtainedMarksGrade(eventLevelValues.getGrade());
            }

            // Event rows never carry moderation, so the column always shows "-".
            eventLevelValues.setModerationMarksGrade("-");

            if (shouldPublishResult(eventLevelValues)) {
                String key = getEventResultKey(eventLevelValues);
                eventLevelMap.computeIfAbsent(key, e -> new ArrayList<>()).add(eventLevelValues);
            }
        }
    }

    /**
     * Attaches each method row's events, looked up with the same getEventResultKey used to store
     * them. Published methods are grouped under the level-two id, for the sub-type lookup.
     */
    private void processMethodLevelData(List<StudentResultReportCourseLevelModel> evalPlanSeqDetails,
                                        Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap,
                                        Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap) {
        for (StudentResultReportCourseLevelModel methodLevelModel : evalPlanSeqDetails) {
            methodLevelModel.setLeaf(false);
            methodLevelModel.setTreeNode(methodLevelModel.getTreeNode());

            // With both marks and grade present, the column shows both, e.g. "72.35 / B". If only
            // one is present it is shown alone, and it is null when both are missing.
            if (methodLevelModel.getGrade() != null && methodLevelModel.getEffectiveMarks() != null) {
                methodLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(methodLevelModel.getEffectiveMarks()),RoundingModeEnum.HALF_UP) + " / " + methodLevelModel.getGrade());
            } else if (methodLevelModel.getEffectiveMarks() != null) {
                methodLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(methodLevelModel.getEffectiveMarks()),RoundingModeEnum.HALF_UP).toString());
            } else {
                methodLevelModel.setEffetiveMarksGrade(methodLevelModel.getGrade());
            }

            // Any absent/dash status wins over marks. Only the exact value "ABSENT" is shown as
            // is; every other status shows "-".
            if (methodLevelModel.getAbsentDashStatus() != null) {
                methodLevelModel.setObtainedMarksGrade(methodLevelModel.getAbsentDashStatus().equals("ABSENT") ? methodLevelModel.getAbsentDashStatus() : "-");
            } else if (methodLevelModel.getGrade() != null && methodLevelModel.getObtainedMarks() != null) {
                methodLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,methodLevelModel.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + methodLevelModel.getGrade());
            } else if (methodLevelModel.getObtainedMarks() != null) {
                methodLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,methodLevelModel.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                methodLevelModel.setObtainedMarksGrade(methodLevelModel.getGrade());
            }

            if (methodLevelModel.getModerationPoints() != null) {
                methodLevelModel.setModerationMarksGrade(methodLevelModel.getModerationPoints().toString());
            } else {
                methodLevelModel.setModerationMarksGrade("-");
            }

            String eventKey = getEventResultKey(methodLevelModel);
            List<StudentResultReportCourseLevelModel> eventLevelList = eventLevelMap.getOrDefault(eventKey, Collections.emptyList());
            // Rows without a match get Collections.emptyList(), which cannot be modified. Later
            // code must not add to getChildren() in place.
            methodLevelModel.setChildren(eventLevelList);

            // An unpublished method keeps its children but is left out of the map, so its parent
            // never sees it or its events.
            if (shouldPublishResult(methodLevelModel)) {
                String key = getResultKeyByLevelId(methodLevelModel.getAdmissionId(), methodLevelModel.getPeriodId(),
                        methodLevelModel.getCourseVariantId(), methodLevelModel.getEvaluationPlanLevelTwoId());
                methodLevelMap.computeIfAbsent(key, k -> new ArrayList<>()).add(methodLevelModel);
            }
        }

    }

    /**
     * Same formatting as the method level. Children are looked up by the level-two id, and
     * published rows are grouped under the level-one id for the type level.
     */
    private void processSubTypeLevelData(List<StudentResultReportCourseLevelModel> planLevelTwoDetails,
                                         Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
                                         Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap) {

        for (StudentResultReportCourseLevelModel subTypeLevelModel : planLevelTwoDetails) {
            subTypeLevelModel.setLeaf(false);
            subTypeLevelModel.setTreeNode(subTypeLevelModel.getTreeNode());

            if (subTypeLevelModel.getGrade() != null && subTypeLevelModel.getEffectiveMarks() != null) {
                subTypeLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(subTypeLevelModel.getEffectiveMarks()),RoundingModeEnum.HALF_UP) + " / " + subTypeLevelModel.getGrade());
            } else if (subTypeLevelModel.getEffectiveMarks() != null) {
                subTypeLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(subTypeLevelModel.getEffectiveMarks()),RoundingModeEnum.HALF_UP).toString());
            } else {
                subTypeLevelModel.setEffetiveMarksGrade(subTypeLevelModel.getGrade());
            }

            if (subTypeLevelModel.getAbsentDashStatus() != null) {
                subTypeLevelModel.setObtainedMarksGrade(subTypeLevelModel.getAbsentDashStatus().equals("ABSENT") ? subTypeLevelModel.getAbsentDashStatus() : "-");
            } else if (subTypeLevelModel.getGrade() != null && subTypeLevelModel.getObtainedMarks() != null) {
                subTypeLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelModel.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + subTypeLevelModel.getGrade());
            } else if (subTypeLevelModel.getObtainedMarks() != null) {
                subTypeLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,subTypeLevelModel.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                subTypeLevelModel.setObtainedMarksGrade(subTypeLevelModel.getGrade());
            }

            if (subTypeLevelModel.getModerationPoints() != null) {
                subTypeLevelModel.setModerationMarksGrade(subTypeLevelModel.getModerationPoints().toString());
            } else {
                subTypeLevelModel.setModerationMarksGrade("-");
            }

            // This key must be built exactly like the one processMethodLevelData stores under.
            // Otherwise every sub-type ends up with no children.
            String methodKey = getResultKeyByLevelId(subTypeLevelModel.getAdmissionId(), subTypeLevelModel.getPeriodId(),
                    subTypeLevelModel.getCourseVariantId(), subTypeLevelModel.getEvaluationPlanLevelTwoId());
            subTypeLevelModel.setChildren(methodLevelMap.getOrDefault(methodKey, Collections.emptyList()));

            if (shouldPublishResult(subTypeLevelModel)) {
                String subTypeKey = getResultKeyByLevelId(subTypeLevelModel.getAdmissionId(), subTypeLevelModel.getPeriodId(),
                        subTypeLevelModel.getCourseVariantId(), subTypeLevelModel.getEvaluationPlanLevelOneId());
                subTypeLevelMap.computeIfAbsent(subTypeKey, k -> new ArrayList<>()).add(subTypeLevelModel);
            }
        }
    }

    /**
     * Children are looked up by the level-one id. Published type rows are grouped under the
     * evaluation plan id, which processCourseLevelData then looks up.
     */
    private void processTypeLevelData(List<StudentResultReportCourseLevelModel> planLevelOneDetails,
                                      Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap,
                                      Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap) {

        for (StudentResultReportCourseLevelModel typeLevelModel : planLevelOneDetails) {
            typeLevelModel.setLeaf(false);
            typeLevelModel.setTreeNode(typeLevelModel.getTreeNode());

            if (typeLevelModel.getGrade() != null && typeLevelModel.getEffectiveMarks() != null) {
                typeLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(typeLevelModel.getEffectiveMarks()),RoundingModeEnum.HALF_UP) + " / " + typeLevelModel.getGrade());
            } else if (typeLevelModel.getEffectiveMarks() != null) {
                typeLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(typeLevelModel.getEffectiveMarks()),RoundingModeEnum.HALF_UP).toString());
            } else {
                typeLevelModel.setEffetiveMarksGrade(typeLevelModel.getGrade());
            }

            if (typeLevelModel.getAbsentDashStatus() != null) {
                typeLevelModel.setObtainedMarksGrade(typeLevelModel.getAbsentDashStatus().equals("ABSENT") ? typeLevelModel.getAbsentDashStatus() : "-");
            } else if (typeLevelModel.getGrade() != null && typeLevelModel.getObtainedMarks() != null) {
                typeLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelModel.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + typeLevelModel.getGrade());
            } else if (typeLevelModel.getObtainedMarks() != null) {
                typeLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,typeLevelModel.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                typeLevelModel.setObtainedMarksGrade(typeLevelModel.getGrade());
            }

            if (typeLevelModel.getModerationPoints() != null) {
                typeLevelModel.setModerationMarksGrade(typeLevelModel.getModerationPoints().toString());
            } else {
                typeLevelModel.setModerationMarksGrade("-");
            }

            String subTypeKey = getResultKeyByLevelId(typeLevelModel.getAdmissionId(), typeLevelModel.getPeriodId(),
                    typeLevelModel.getCourseVariantId(), typeLevelModel.getEvaluationPlanLevelOneId());

            List<StudentResultReportCourseLevelModel> subTypeResult = subTypeLevelMap.getOrDefault(subTypeKey, Collections.emptyList());
            typeLevelModel.setChildren(subTypeResult);

            if (shouldPublishResult(typeLevelModel)) {
                String typeLevelKey = getResultKeyByLevelId(typeLevelModel.getAdmissionId(), typeLevelModel.getPeriodId(),
                        typeLevelModel.getCourseVariantId(), typeLevelModel.getEvaluationPlanId());
                typeLevelMap.computeIfAbsent(typeLevelKey, t -> new ArrayList<>()).add(typeLevelModel);
            }
        }
    }

    /**
     * Top of the tree. A course without published type rows falls back to the nearest lower level
     * that has rows. Every course row is stored in studentMap, whether or not it is published.
     */
    private void processCourseLevelData(List<StudentResultReportCourseLevelModel> courseBasicDetails,
                                        Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap,
                                        Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap,
                                        Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
                                        Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap,
                                        List<StudentResultReportCourseLevelModel> courseBasicDetailsList,
                                        Map<String, StudentResultReportCourseLevelModel> studentMap) {

        for (StudentResultReportCourseLevelModel courseLevelModel : courseBasicDetails) {
            courseLevelModel.setLeaf(false);

            // Set Tree Node
            if (courseLevelModel.getCourseVariantId() != null) {
                courseLevelModel.setTreeNode(courseLevelModel.getCourseCode() + " / " + courseLevelModel.getCourseName());
            } else {
                courseLevelModel.setTreeNode(courseLevelModel.getEvaluationPlanNumber());
            }

            // Effective Marks & Grades
            if (courseLevelModel.getGrade() != null && courseLevelModel.getEffectiveMarks() != null) {
                courseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(courseLevelModel.getEffectiveMarks()),RoundingModeEnum.HALF_UP) + " / " + courseLevelModel.getGrade());
            } else if (courseLevelModel.getEffectiveMarks() != null) {
                courseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2,Double.parseDouble(courseLevelModel.getEffectiveMarks()),RoundingModeEnum.HALF_UP).toString());
            } else {
                courseLevelModel.setEffetiveMarksGrade(courseLevelModel.getGrade());
            }

            // Obtained Marks & Grades
            if (courseLevelModel.getAbsentDashStatus() != null) {
                courseLevelModel.setObtainedMarksGrade(courseLevelModel.getAbsentDashStatus().equals("ABSENT") ? courseLevelModel.getAbsentDashStatus() : "-");
            } else if (courseLevelModel.getGrade() != null && courseLevelModel.getObtainedMarks() != null) {
                courseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,courseLevelModel.getObtainedMarks().doubleValue(),RoundingModeEnum.HALF_UP) + " / " + courseLevelModel.getGrade());
            } else if (courseLevelModel.getObtainedMarks() != null) {
                courseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,courseLevelModel.getObtainedMarks(),RoundingModeEnum.HALF_UP).toString());
            } else {
                courseLevelModel.setObtainedMarksGrade(courseLevelModel.getGrade());
            }

            // Weightage and Moderation Points
            courseLevelModel.setWeightage(100.00);
            if (courseLevelModel.getModerationPoints() != null) {
                courseLevelModel.setModerationMarksGrade(courseLevelModel.getModerationPoints().toString());
            } else {
                courseLevelModel.setModerationMarksGrade("-");
            }

            // Get Child Data List
            Long admissionId = courseLevelModel.getAdmissionId();
            Long periodId = courseLevelModel.getPeriodId();
            Long courseVariantId = courseLevelModel.getCourseVariantId();

            // Must match the key processTypeLevelData stores under, including a null course
            // variant id, or the fallback search always runs.
            String typeKey = getResultKeyByLevelId(courseLevelModel.getAdmissionId(), courseLevelModel.getPeriodId(),
                    courseLevelModel.getCourseVariantId(), courseLevelModel.getEvaluationPlanId());

            List<StudentResultReportCourseLevelModel> typeLevelList = typeLevelMap.getOrDefault(typeKey, Collections.emptyList());

            if (typeLevelList.isEmpty()) {
                // Lets a course whose type level is missing or unpublished still show the deeper
                // published rows.
                typeLevelList = findFirstPublishChildList(admissionId, periodId, courseVariantId, courseLevelModel,typeLevelMap, subTypeLevelMap, methodLevelMap, eventLevelMap);
            }
            courseLevelModel.setChildren(typeLevelList);

            // Add to final list if result should be published
            if ((courseLevelModel.getResultPublishMode()!=null && courseLevelModel.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH)) ||
                    (courseLevelModel.getIsResultPublish()!=null && courseLevelModel.getIsResultPublish() && courseLevelModel.getIsStudentResultPublish()!=null && courseLevelModel.getIsStudentResultPublish())) {
                courseBasicDetailsList.add(courseLevelModel);
            } else {
                courseBasicDetailsList.addAll(courseLevelModel.getChildren());
            }

            // The key is admission and period only, e.g. "101-7". A later course for the same
            // student and period replaces the earlier entry.
            studentMap.put(courseLevelModel.getAdmissionId()+"-"+courseLevelModel.getPeriodId(),courseLevelModel);
        }
    }

    /**
     * Checks the sub-type, method and event maps in that order and returns the first non-empty
     * list. The returned list is the map's own list, not a copy.
     */
    private List<StudentResultReportCourseLevelModel> findFirstPublishChildList(
            Long admissionId, Long periodId, Long courseVariantId,
            StudentResultReportCourseLevelModel courseLevelModel,
            Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap,
            Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap,
            Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap,
            Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap) {

        // Try to get from subTypeLevelMap
        String subTypeKey = getResultKeyByLevelId(admissionId, periodId, courseVariantId, courseLevelModel.getEvaluationPlanLevelOneId());
        List<StudentResultReportCourseLevelModel> resultList = subTypeLevelMap.getOrDefault(subTypeKey, Collections.emptyList());
        if (!resultList.isEmpty()) {
            return resultList;
        }

        // Try to get from methodLevelMap
        String methodKey = getResultKeyByLevelId(admissionId, periodId, courseVariantId, courseLevelModel.getEvaluationPlanLevelTwoId());
        resultList = methodLevelMap.getOrDefault(methodKey, Collections.emptyList());
        if (!resultList.isEmpty()) {
            return resultList;
        }

        // Try to get from eventLevelMap
        String eventKey = getResultKeyByLevelId(admissionId, periodId, courseVariantId, courseLevelModel.getEvaluationSequenceId());
        resultList = eventLevelMap.getOrDefault(eventKey, Collections.emptyList());
        if (!resultList.isEmpty()) {
            return resultList;
        }

        return Collections.emptyList();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentResultReportCourseLevelModel> findGridDataStudentResultReportOptimized(Long academyLocationId, Long programId, Long batchId, Long periodId, Long admissionId, Long studentId, FinanceTypeModel holdModel) {

		// The same hold types drive both the finance hold check and the manage hold lookups.
		List<FinanceHoldType> financeHoldTypeList = Arrays.asList(
				FinanceHoldType.RESULT_PUBLISH,
				FinanceHoldType.ASSESSMENT_SCHEME_LEVEL, 
				FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL, 
				FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL, 
				FinanceHoldType.METHOD_LEVEL, 
				FinanceHoldType.EVENT_LEVEL);
		
		// The single student and period are wrapped in lists because the hold lookup works on
		// lists of both.
		List<FinanceTypeModel> studentFinanceHold = whetherResultPublishHoldForFinanceHoldType(Collections.singletonList(studentId), Collections.singletonList(periodId), financeHoldTypeList);
		List<FinanceHoldType> listOfAppliedFinanceHold = studentFinanceHold.stream().map(FinanceTypeModel::getFinanceHoldType).collect(Collectors.toList());
		// This stays null when the student has no finance hold. Otherwise it takes the flag of the
		// first hold only.
		Boolean isVisibleStudentParentPortal = null;
		if (CollectionUtils.isNotEmpty(studentFinanceHold)) {
			isVisibleStudentParentPortal = studentFinanceHold.get(0).getIsVisibleStudentParent();
		}
		List<Object> studentHoldIds = studentApplyManageHoldService.findAllStudentHoldById(financeHoldTypeList, studentId);

		// The portal access check is only queried when the student has manage holds. Otherwise an
		// empty list is passed on.
		List<Object> checkHolds = new ArrayList<>(0);
		if (studentHoldIds != null && !studentHoldIds.isEmpty()) {
			checkHolds = studentApplyManageHoldService.findIsPortalAccessHold(financeHoldTypeList,studentId);		
		}
		
		// The caller's holdModel carries the hold state out of this method, and methodLevelParsing
		// reads the finance and manage hold lists from it. These setters must run before the level
		// parsing below.
		holdModel.setFinanceHoldList(listOfAppliedFinanceHold);
		holdModel.setIsVisibleStudentParent(isVisibleStudentParentPortal);
		holdModel.setManageHoldList(studentHoldIds);
		holdModel.setManageHoldCheckList(checkHolds);

		List<StudentResultReportCourseLevelModel> courseBasicDetailsList = new ArrayList<>(0);
		List<EvaluationStudentRemark> evalStdRemarkData = new ArrayList<>(0);
		Map<String, StudentResultReportCourseLevelModel> studentMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap = new HashMap<>(0);
		Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap = new HashMap<>(0);
		List<EvaluationStudentRemark> remarks = evaluationStudentRemarkDAO.findAllLevelRemarkByStudentId(studentId);
		Map<String, String> remarksMap = new HashMap<String, String>();

		for (EvaluationStudentRemark remarkData : remarks) {
		    if (remarkData.getCourseVariant() != null && remarkData.getCourseVariant().getId() != null) {
		        // The key is admission id, then course variant id, then the level id, joined by
		        // underscores and prefixed with the level name. For example, "METHOD_12_34_56".
		        // methodLevelParsing builds the same shape to look remarks up. Remarks with no
		        // course variant are never keyed.
		        String key = remarkData.getAdmission().getId() + "_" + remarkData.getCourseVariant().getId() + "_";
		        
		        if (remarkData.getEvaluationSequence() != null && remarkData.getEvaluationSequence().getId() != null) {
		            // One remark can fill several levels if it carries more than one level id. A
		            // later remark with the same key overwrites an earlier one.
		            remarksMap.put("METHOD_" + key + remarkData.getEvaluationSequence().getId(), remarkData.getRemark());
		        }
		        if (remarkData.getEvaluationPlanLevelTwo() != null && remarkData.getEvaluationPlanLevelTwo().getId() != null) {
		            remarksMap.put("SUB_TYPE_" + key + remarkData.getEvaluationPlanLevelTwo().getId(), remarkData.getRemark());
		        }
		        if (remarkData.getEvaluationPlanLevelOne() != null && remarkData.getEvaluationPlanLevelOne().getId() != null) {
		            remarksMap.put("TYPE_" + key + remarkData.getEvaluationPlanLevelOne().getId(), remarkData.getRemark());
		        }
		    }
		}
		List<StudentResultReportCourseLevelModel> courseBasicDetails = evaluationPlanRankDAO.findAllResultReportDataByStudentForAngular(programId, batchId, periodId, admissionId, academyLocationId, studentId);
		List<StudentResultReportCourseLevelModel> planLevelOneDetails = evaluationPlanLevelOneRankDAO.findAllResultReportDataLevelOne(programId, batchId, periodId, admissionId, academyLocationId, studentId);
		List<StudentResultReportCourseLevelModel> planLevelTwoDetails = evaluationPlanLevelTwoRankDAO.findAllStudentResultDataLevelTwoForAngular(programId, batchId, periodId, admissionId, academyLocationId, studentId);
		List<StudentResultReportCourseLevelModel> evalPlanSeqDetails = evaluationSequenceRankDAO.findAllStudentResultDataMethodLevelOptimized(programId, batchId, periodId, admissionId, academyLocationId, studentId);
		List<StudentResultReportCourseLevelModel> evalEventDetails = examinationResultDAO.findAllStudentResultDataEventLevelForAngular(programId, batchId,periodId, admissionId, academyLocationId, studentId);	
		Set<Long> courseIds = new HashSet<>();
		Set<Long> eventIds = new HashSet<>();
		Set<String> remarkNames = new HashSet<>();
		
		// These ids and remark names feed single bulk lookups instead of one query per event. A
		// null remark name may be included.
		for(StudentResultReportCourseLevelModel studentResultReportEventLevelModel : evalEventDetails) {
			courseIds.add(studentResultReportEventLevelModel.getCourseId());
			eventIds.add(studentResultReportEventLevelModel.getEventId());
			remarkNames.add(studentResultReportEventLevelModel.getTypeRemark());
		}
		Map<String,NameValueModel> qpPublishDataMap=questionPaperStudentDetailsDAO.findAllStudentQPPublishDatas(courseIds,eventIds);
		// Collectors.toMap throws IllegalStateException if two returned remarks share a name, so
		// remark names are expected to be unique.
		Map<String,List<Boolean>> eventRemarksMap = eventLevelRemarksDao.getEventLevelRemarks(remarkNames)
				.stream()
				.collect(Collectors.toMap(
						WSEventlevelRemarkModel::getRemarkName	, 
						remark -> Arrays.asList(remark.getIsPublishmarksonstudentportal(), 
								remark.getIsPublishremarksonstudentportal())));
		
		Set<String> gradeName = courseBasicDetails.stream().map(StudentResultReportCourseLevelModel::getGrade).filter(Objects :: nonNull).collect(Collectors.toCollection(HashSet::new));
		// Index 0 is publish grade on the student portal and index 1 is publish mark. Duplicate
		// grade names make toMap throw.
		Map<String, List<Boolean>> gradeMap = cbGridToApiChangesDAO.getGradeNames(gradeName).stream().collect(Collectors.toMap(grade -> grade.getGradeName(), grade ->Arrays.asList(grade.getPublishGradeOnTheStudentPortal(), grade.getPublishMarkOnTheStudentPortal())));
		// The levels are built bottom up. Each step reads the map the level below filled, so event
		// rows must be grouped before methods, methods before sub types, and so on up to the
		// course rows that are returned.
		eventLevelParsing(evalEventDetails, eventRemarksMap, eventLevelMap, qpPublishDataMap);
		methodLevelParsing(holdModel, evalPlanSeqDetails, eventLevelMap, remarksMap, methodLevelMap);
		subTypeLevelParsing(holdModel, planLevelTwoDetails, methodLevelMap, remarksMap, subTypeLevelMap);
		typeLevelParsing(holdModel, planLevelOneDetails, subTypeLevelMap, remarksMap, typeLevelMap);
		courseLevelParsing(holdModel, courseBasicDetails, typeLevelMap, gradeMap, courseBasicDetailsList, studentMap);

		return courseBasicDetailsList;
	}

	private void eventLevelParsing(List<StudentResultReportCourseLevelModel> evalEventDetails,
			Map<String, List<Boolean>> eventRemarksMap,
			Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap,
			Map<String, NameValueModel> qpPublishDataMap) {
		for (StudentResultReportCourseLevelModel studentResultReportEventLevelModel : evalEventDetails) {
			// Published question papers are keyed as courseId-eventId. For example, course 7 and
			// event 9 give "7-9".
			if (qpPublishDataMap.containsKey(studentResultReportEventLevelModel.getCourseId() + "-"
					+ studentResultReportEventLevelModel.getEventId())) {
				studentResultReportEventLevelModel.setWhetherQPPublish(true);
			}
			studentResultReportEventLevelModel.setLeaf(true);
			// The original tree node text is kept as the event name before a dynamic event may
			// replace the tree node.
			studentResultReportEventLevelModel.setEventName(studentResultReportEventLevelModel.getTreeNode());
			// When a dynamic event is present, its name, weightage and max values replace the
			// plan's own.
			if (studentResultReportEventLevelModel.getDynamicEvent() != null) {
				studentResultReportEventLevelModel.setTreeNode(studentResultReportEventLevelModel.getDynamicEvent());
				studentResultReportEventLevelModel.setWeightage(studentResultReportEventLevelModel.getDynamicWeightage());
				// Max marks win over max grade. The grade is used only when there are no max
				// marks.
				if(studentResultReportEventLevelModel.getDynamicMaxMarks()!=null) {
					studentResultReportEventLevelModel.setMaxMarksOrGrade(studentResultReportEventLevelModel.getDynamicMaxMarks().toString());
				}else {
					studentResultReportEventLevelModel.setMaxMarksOrGrade(studentResultReportEventLevelModel.getDynamicMaxGrade());
				}
			} else {
				studentResultReportEventLevelModel.setTreeNode(studentResultReportEventLevelModel.getTreeNode());
				studentResultReportEventLevelModel.setWeightage(studentResultReportEventLevelModel.getWeightage());
				if(studentResultReportEventLevelModel.getMaxMarks()!=null) {
					studentResultReportEventLevelModel.setMaxMarksOrGrade(studentResultReportEventLevelModel.getMaxMarks().toString());
				} else {
				 studentResultReportEventLevelModel.setMaxMarksOrGrade(studentResultReportEventLevelModel.getMaxGrade());
				}
			}
			
			// Effective marks are shown rounded by MathUtil with 2 and HALF_UP. When there are no
			// marks, the grade is shown instead.
			if (studentResultReportEventLevelModel.getEffectiveMarks() != null) {
				studentResultReportEventLevelModel.setEffetiveMarksGrade(MathUtil
						.getRoundModeByCriteria(2, Double.parseDouble(studentResultReportEventLevelModel.getEffectiveMarks()),
								RoundingModeEnum.HALF_UP)
						.toString());
			} else {
				studentResultReportEventLevelModel.setEffetiveMarksGrade(studentResultReportEventLevelModel.getGrade());
			}
			// Only an explicit false shows ABSENT. A null attendance flag falls through to marks
			// or grade.
			if (studentResultReportEventLevelModel.getWhetherExamAttended() != null
					&& !studentResultReportEventLevelModel.getWhetherExamAttended()) {
				studentResultReportEventLevelModel.setObtainedMarksGrade("ABSENT");
			} else if (studentResultReportEventLevelModel.getObtainedMarks() != null) {
				studentResultReportEventLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,
						studentResultReportEventLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP).toString());
			} else {
				studentResultReportEventLevelModel.setObtainedMarksGrade(studentResultReportEventLevelModel.getGrade());
			}

			// Event rows never show moderation.
			studentResultReportEventLevelModel.setModerationMarksGrade("-");
			// index 0: publish marks on the student portal, index 1: publish remarks on the student portal
			List<Boolean> checkMarkPublish = Optional.ofNullable(eventRemarksMap.get(studentResultReportEventLevelModel.getTypeRemark())).orElse(null);

			// With no remark configuration for this remark name, marks and remarks are left as
			// they are. A FALSE flag clears the numeric marks.
			if(checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(0))) {
				studentResultReportEventLevelModel.setObtainedMarks(null);
				studentResultReportEventLevelModel.setEffectiveMarks(null);
			}
			if(checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(1))) {
				studentResultReportEventLevelModel.setTypeRemark(null);
			}
			
			
			// Method rows look up their children with the same key function, so both sides must
			// group by the same fields.
			String resultKey = getEventResultKey(studentResultReportEventLevelModel);
			if (eventLevelMap.containsKey(resultKey)) {
				eventLevelMap.get(resultKey).add(studentResultReportEventLevelModel);
			} else {
				List<StudentResultReportCourseLevelModel> studentResultReportTypeLevelModelList = new ArrayList<>();
				studentResultReportTypeLevelModelList.add(studentResultReportEventLevelModel);
				eventLevelMap.put(resultKey, studentResultReportTypeLevelModelList);
			}
		}
	}

	private void methodLevelParsing(FinanceTypeModel holdModel, List<StudentResultReportCourseLevelModel> evalPlanSeqDetails,
			Map<String, List<StudentResultReportCourseLevelModel>> eventLevelMap,
			Map<String, String> remarksMap,
			Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap) {
		for (StudentResultReportCourseLevelModel metholLevelValues : evalPlanSeqDetails) {
			metholLevelValues.setLeaf(false);
			metholLevelValues.setTreeNode(metholLevelValues.getTreeNode());

			if (metholLevelValues.getGrade() != null && metholLevelValues.getEffectiveMarks() != null) {
				// When both marks and grade exist, they are shown together, such as "12.5 / A".
				metholLevelValues.setEffetiveMarksGrade(
						MathUtil
								.getRoundModeByCriteria(2, Double.parseDouble(metholLevelValues.getEffectiveMarks()),
										RoundingModeEnum.HALF_UP)
								+ " / " + metholLevelValues.getGrade());
			}

			else if (metholLevelValues.getEffectiveMarks() != null) {
				metholLevelValues.setEffetiveMarksGrade(MathUtil
						.getRoundModeByCriteria(2, Double.parseDouble(metholLevelValues.getEffectiveMarks()), RoundingModeEnum.HALF_UP)
						.toString());
			} else {
				metholLevelValues.setEffetiveMarksGrade(metholLevelValues.getGrade());
			}
			// An absent status other than "ABSENT" is shown as a dash. A non-null status takes
			// priority over marks and grade.
			if (metholLevelValues.getAbsentDashStatus() != null) {
				metholLevelValues.setObtainedMarksGrade((metholLevelValues.getAbsentDashStatus().equals("ABSENT")
						? metholLevelValues.getAbsentDashStatus()
						: "-"));
			} else if (metholLevelValues.getGrade() != null && metholLevelValues.getObtainedMarks() != null) {
				metholLevelValues.setObtainedMarksGrade(
						MathUtil
								.getRoundModeByCriteria(2, metholLevelValues.getObtainedMarks().doubleValue(),
										RoundingModeEnum.HALF_UP)
								+ " / " + metholLevelValues.getGrade());
			}

			else if (metholLevelValues.getObtainedMarks() != null) {
				metholLevelValues.setObtainedMarksGrade(MathUtil
						.getRoundModeByCriteria(2, metholLevelValues.getObtainedMarks(), RoundingModeEnum.HALF_UP)
						.toString());
			} else {
				metholLevelValues.setObtainedMarksGrade(metholLevelValues.getGrade());
			}
			if (metholLevelValues.getModerationPoints() != null) {
				metholLevelValues.setModerationMarksGrade(metholLevelValues.getModerationPoints().toString());
			} else {
				metholLevelValues.setModerationMarksGrade("-");
			}
			
			// This runs after the display strings are built, so a method level or result publish
			// hold replaces them with blanks. Children are still attached below.
			if (holdModel.getFinanceHoldList().contains(FinanceHoldType.METHOD_LEVEL)
					|| holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.METHOD_LEVEL)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
				metholLevelValues.setExamStatus("Hold Applied");
				metholLevelValues.setObtainedMarksGrade("-");
				metholLevelValues.setEffetiveMarksGrade("-");
				metholLevelValues.setEffectiveMarks(null);
				metholLevelValues.setObtainedMarks(null);
				metholLevelValues.setModerationMarksGrade("");
				metholLevelValues.setWeightage(null);
				metholLevelValues.setMaxMarksOrGrade(null);
			}
			List<StudentResultReportCourseLevelModel> eventLevelModel =
					eventLevelMap.getOrDefault(getEventResultKey(metholLevelValues), Collections.emptyList());
			metholLevelValues.setChildren(eventLevelModel);
			
			Boolean holdFlag = false;
			if(isHoldApplied(holdModel, FinanceHoldType.METHOD_LEVEL)) {
				holdFlag = false; 
			}
			else {
				holdFlag = true; 
			}
			 // The remark is only looked up when a course variant is present, matching the remark
			 // map, which skips remarks without one.
			 if (metholLevelValues.getCourseVariantId() != null) {
			        
				 String remarkKey = "METHOD_" + metholLevelValues.getAdmissionId() + "_" + metholLevelValues.getCourseVariantId() + "_" + metholLevelValues.getEvaluationSequenceId();
			        
			        if (remarksMap.containsKey(remarkKey)) {
			            metholLevelValues.setTypeRemark(remarksMap.get(remarkKey));
			        }
			    }
			
			boolean isPublished = false;
			if (!holdFlag && (
					metholLevelValues.getResultPublishMode() != null && metholLevelValues.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH) ||
					(metholLevelValues.getIsResultPublish()  != null  && metholLevelValues.getIsResultPublish() &&
					metholLevelValues.getIsStudentResultPublish() != null && metholLevelValues.getIsStudentResultPublish()))) {
				isPublished = true; 
			}
			else {
				isPublished = false; 
			}
			
			// an unpublished method row is replaced by its event rows
			List<StudentResultReportCourseLevelModel> returnList = new ArrayList<>(); 
			if (isPublished) {
				returnList.add(metholLevelValues);
			}else if(metholLevelValues.getChildren()!=null && !metholLevelValues.getChildren().isEmpty()) {			
				returnList.addAll(metholLevelValues.getChildren());
			}
			
			// Method rows are grouped by admission, period, course variant and level two id for
			// subTypeLevelParsing. computeIfAbsent appends, so several methods with the same
			// parent share one list. A key is created even when nothing is added.
			String key = getResultKeyByLevelId(metholLevelValues.getAdmissionId(),metholLevelValues.getPeriodId(),metholLevelValues.getCourseVariantId(),metholLevelValues.getEvaluationPlanLevelTwoId());
			methodLevelMap.computeIfAbsent(key, k -> new ArrayList<>()).addAll(returnList);
		}
		
	}

/**
 * Builds a student's result tree bottom-up, from sub-type rows to type rows to course rows. Each
 * level reads the map filled by the level below, so the three parsing methods must run in that
 * order.
 */

	/**
	 * Formats each sub-type row, attaches its children from methodLevelMap and files it under its
	 * type (level-one) key in subTypeLevelMap. A published row is filed itself; an unpublished row
	 * is replaced by its children, which move up one level.
	 */
	private void subTypeLevelParsing(FinanceTypeModel holdModel,
			List<StudentResultReportCourseLevelModel> planLevelTwoDetails,
			Map<String, List<StudentResultReportCourseLevelModel>> methodLevelMap, Map<String, String> remarksMap,
			Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap) {
		for (StudentResultReportCourseLevelModel subTypeLevelModel : planLevelTwoDetails) {
			subTypeLevelModel.setLeaf(false);
			subTypeLevelModel.setTreeNode(subTypeLevelModel.getTreeNode());
			// Marks are rounded to 2 places HALF_UP and joined with the grade when both exist,
			// e.g. 78.456 and "B+" give "78.46 / B+". With neither present, the grade's null is
			// stored.
			if (subTypeLevelModel.getGrade() != null && subTypeLevelModel.getEffectiveMarks() != null) {
				subTypeLevelModel.setEffetiveMarksGrade(
						MathUtil.getRoundModeByCriteria(2, Double.parseDouble(subTypeLevelModel.getEffectiveMarks()),
								RoundingModeEnum.HALF_UP)
								+ " / " + subTypeLevelModel.getGrade());
			} else if (subTypeLevelModel.getEffectiveMarks() != null) {
				subTypeLevelModel.setEffetiveMarksGrade(MathUtil
						.getRoundModeByCriteria(2, Double.parseDouble(subTypeLevelModel.getEffectiveMarks()), RoundingModeEnum.HALF_UP)
						.toString());
			} else {
				subTypeLevelModel.setEffetiveMarksGrade(subTypeLevelModel.getGrade());
			}
			// Any absence status overrides the marks. "ABSENT" is shown as is; any other non-null
			// value shows "-".
			if (subTypeLevelModel.getAbsentDashStatus() != null) {
				subTypeLevelModel.setObtainedMarksGrade(
						subTypeLevelModel.getAbsentDashStatus().equals("ABSENT") ? subTypeLevelModel.getAbsentDashStatus() : "-");
			} else if (subTypeLevelModel.getGrade() != null && subTypeLevelModel.getObtainedMarks() != null) {
				subTypeLevelModel.setObtainedMarksGrade(
						MathUtil.getRoundModeByCriteria(2, subTypeLevelModel.getObtainedMarks().doubleValue(),
								RoundingModeEnum.HALF_UP)
								+ " / " + subTypeLevelModel.getGrade());
			} else if (subTypeLevelModel.getObtainedMarks() != null) {
				subTypeLevelModel.setObtainedMarksGrade(
						MathUtil.getRoundModeByCriteria(2, subTypeLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				subTypeLevelModel.setObtainedMarksGrade(subTypeLevelModel.getGrade());
			}
			if (subTypeLevelModel.getModerationPoints() != null)
				subTypeLevelModel.setModerationMarksGrade(subTypeLevelModel.getModerationPoints().toString());
			else
				subTypeLevelModel.setModerationMarksGrade("-");
			// Blanks the display values when either hold list names this level or a result-publish
			// hold. This does not decide visibility; that is holdFlag below, which looks only at
			// the sub-type hold.
			if (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)
					|| holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
				subTypeLevelModel.setExamStatus("Hold Applied");
				subTypeLevelModel.setObtainedMarksGrade("-");
				subTypeLevelModel.setEffetiveMarksGrade("-");
				subTypeLevelModel.setEffectiveMarks(null);
				subTypeLevelModel.setObtainedMarks(null);
				subTypeLevelModel.setWeightage(null);
				subTypeLevelModel.setModerationMarksGrade("");
				subTypeLevelModel.setMaxMarksOrGrade(null);
			}
			// Children are looked up by level-two id. A missing key gives the immutable
			// Collections.emptyList(), so nothing may be added to these children later.
			String methodKey = getResultKeyByLevelId(subTypeLevelModel.getAdmissionId(), subTypeLevelModel.getPeriodId(),
					subTypeLevelModel.getCourseVariantId(), subTypeLevelModel.getEvaluationPlanLevelTwoId());
			subTypeLevelModel.setChildren(methodLevelMap.getOrDefault(methodKey, Collections.emptyList()));

			Boolean holdFlag = false;

			// holdFlag stays false unless the sub-type hold blocks the result. A finance hold is
			// lifted when visible to student/parent; a manage hold is lifted when also in the
			// check list. getIsVisibleStudentParent() is unboxed, so it must not be null when the
			// finance hold list holds this type.
			if ((!holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)
					&& !holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL))
					|| (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)
					&& holdModel.getIsVisibleStudentParent())
					|| (holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL) && (holdModel
					.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_SUBTYPE_LEVEL)))) {
				holdFlag = false;
			} else {
				holdFlag = true;
			}

			boolean isPublished = false;

			// Published means auto-publish mode, or both publish flags TRUE. A null flag counts as
			// unpublished.
			if (!holdFlag && ((subTypeLevelModel.getResultPublishMode() != null
					&& subTypeLevelModel.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH))
					|| (subTypeLevelModel.getIsResultPublish() != null && subTypeLevelModel.getIsResultPublish()
					&& subTypeLevelModel.getIsStudentResultPublish() != null
					&& subTypeLevelModel.getIsStudentResultPublish()))) {
				isPublished = true;
			}
			if (subTypeLevelModel.getCourseVariantId() != null) {
				// Remark keys carry no period, e.g. admission 12, variant 5, level two 30 give
				// "SUB_TYPE_12_5_30". They are only looked up when a course variant is present.
				String remarkKey = "SUB_TYPE_" + subTypeLevelModel.getAdmissionId() + "_" + subTypeLevelModel.getCourseVariantId() + "_" + subTypeLevelModel.getEvaluationPlanLevelTwoId();
				if (remarksMap.containsKey(remarkKey)) {
					subTypeLevelModel.setTypeRemark(remarksMap.get(remarkKey));
				}
			}
			List<StudentResultReportCourseLevelModel> toAdd = new ArrayList<>();
			if (isPublished) {
				toAdd.add(subTypeLevelModel);
			} else if (subTypeLevelModel.getChildren() != null && !subTypeLevelModel.getChildren().isEmpty()) {
				toAdd.addAll(subTypeLevelModel.getChildren());
			}

			// Filed under the level-one id, the same key typeLevelParsing uses to fetch a type's
			// children.
			String subTypeKey = getResultKeyByLevelId(subTypeLevelModel.getAdmissionId(), subTypeLevelModel.getPeriodId(),
					subTypeLevelModel.getCourseVariantId(), subTypeLevelModel.getEvaluationPlanLevelOneId());

			// computeIfAbsent creates the entry even when toAdd is empty. Rows sharing a parent
			// key accumulate in encounter order.
			subTypeLevelMap.computeIfAbsent(subTypeKey, k -> new ArrayList<>()).addAll(toAdd);
		}
	}

	/**
	 * Same scheme one level up: type rows take their children from subTypeLevelMap and are filed
	 * in typeLevelMap under the evaluation plan id.
	 */
	private void typeLevelParsing(FinanceTypeModel holdModel,
			List<StudentResultReportCourseLevelModel> planLevelOneDetails,
			Map<String, List<StudentResultReportCourseLevelModel>> subTypeLevelMap, Map<String, String> remarksMap,
			Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap) {
		for (StudentResultReportCourseLevelModel typeLevelModel : planLevelOneDetails) {
			typeLevelModel.setLeaf(false);
			typeLevelModel.setTreeNode(typeLevelModel.getTreeNode());
			if (typeLevelModel.getGrade() != null && typeLevelModel.getEffectiveMarks() != null) {
				typeLevelModel.setEffetiveMarksGrade(MathUtil
						.getRoundModeByCriteria(2, Double.parseDouble(typeLevelModel.getEffectiveMarks()), RoundingModeEnum.HALF_UP)
						+ " / " + typeLevelModel.getGrade());
			} else if (typeLevelModel.getEffectiveMarks() != null) {
				typeLevelModel.setEffetiveMarksGrade(MathUtil
						.getRoundModeByCriteria(2, Double.parseDouble(typeLevelModel.getEffectiveMarks()), RoundingModeEnum.HALF_UP)
						.toString());
			} else {
				typeLevelModel.setEffetiveMarksGrade(typeLevelModel.getGrade());
			}
			if (typeLevelModel.getAbsentDashStatus() != null) {
				typeLevelModel.setObtainedMarksGrade(typeLevelModel.getAbsentDashStatus().equals("ABSENT") ? typeLevelModel.getAbsentDashStatus() : "-");
			} else if (typeLevelModel.getGrade() != null && typeLevelModel.getObtainedMarks() != null) {
				typeLevelModel.setObtainedMarksGrade(
						MathUtil.getRoundModeByCriteria(2, typeLevelModel.getObtainedMarks().doubleValue(),
								RoundingModeEnum.HALF_UP)
								+ " / " + typeLevelModel.getGrade());
			} else if (typeLevelModel.getObtainedMarks() != null) {
				typeLevelModel
						.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2, typeLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP).toString());
			} else {
				typeLevelModel.setObtainedMarksGrade(typeLevelModel.getGrade());
			}
			if (typeLevelModel.getModerationPoints() != null)
				typeLevelModel.setModerationMarksGrade(typeLevelModel.getModerationPoints().toString());
			else
				typeLevelModel.setModerationMarksGrade("-");
			if (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					|| holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					|| holdModel.getManageHoldList().contains(FinanceHoldType.RESULT_PUBLISH)) {
				typeLevelModel.setExamStatus("Hold Applied");
				typeLevelModel.setObtainedMarksGrade("-");
				typeLevelModel.setEffetiveMarksGrade("-");
				typeLevelModel.setEffectiveMarks(null);
				typeLevelModel.setObtainedMarks(null);
				typeLevelModel.setWeightage(null);
				typeLevelModel.setMaxMarksOrGrade(null);
				// Moderation is set to a single space here, not the empty string used at sub-type
				// level.
				typeLevelModel.setModerationMarksGrade(" ");
			}
			String subTypeKey = getResultKeyByLevelId(typeLevelModel.getAdmissionId(), typeLevelModel.getPeriodId(),
					typeLevelModel.getCourseVariantId(), typeLevelModel.getEvaluationPlanLevelOneId());

			List<StudentResultReportCourseLevelModel> subTypeResult = subTypeLevelMap.getOrDefault(subTypeKey,
					Collections.emptyList());

			typeLevelModel.setChildren(subTypeResult);

			boolean holdFlag = false;
			boolean isPublished = false;
			// Same lift rules as at sub-type level, applied to the type-level hold.
			if ((!holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					&& !holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL))
					|| (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					&& holdModel.getIsVisibleStudentParent())
					|| (holdModel.getManageHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL)
					&& holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_TYPE_LEVEL))) {
				holdFlag = false;
			} else {
				holdFlag = true;
			}

			if (!holdFlag && ((typeLevelModel.getResultPublishMode() != null
					&& typeLevelModel.getResultPublishMode().equals(ResultPublishModeEnum.AUTO_PUBLISH))
					|| (typeLevelModel.getIsResultPublish() != null && typeLevelModel.getIsResultPublish()
					&& typeLevelModel.getIsStudentResultPublish() != null
					&& typeLevelModel.getIsStudentResultPublish()))) {
				isPublished = true;
			}
			if (typeLevelModel.getCourseVariantId() != null) {
				String key = "TYPE_" + typeLevelModel.getAdmissionId() + "_" + typeLevelModel.getCourseVariantId() + "_"
						+ typeLevelModel.getEvaluationPlanLevelOneId();
				if (remarksMap.containsKey(key)) {
					typeLevelModel.setTypeRemark(remarksMap.get(key));
				}
			}
			List<StudentResultReportCourseLevelModel> toAdd = new ArrayList<>();
			if (isPublished) {
				toAdd.add(typeLevelModel);
			} else if (typeLevelModel.getChildren() != null && !typeLevelModel.getChildren().isEmpty()) {
				toAdd.addAll(typeLevelModel.getChildren());
			}

			// The evaluation plan id key matches the lookup in courseLevelParsing.
			String typeKey = getResultKeyByLevelId(typeLevelModel.getAdmissionId(), typeLevelModel.getPeriodId(),
					typeLevelModel.getCourseVariantId(), typeLevelModel.getEvaluationPlanId());

			typeLevelMap.computeIfAbsent(typeKey, k -> new ArrayList<>()).addAll(toAdd);
		}
	}

	/**
	 * Formats course rows, attaches type-level children and fills studentMap. Published courses go
	 * into courseBasicDetailsList themselves; otherwise their type-level children are added in
	 * their place.
	 */
	private void courseLevelParsing(FinanceTypeModel holdModel,
			List<StudentResultReportCourseLevelModel> courseBasicDetails,
			Map<String, List<StudentResultReportCourseLevelModel>> typeLevelMap,
			Map<String, List<Boolean>> gradeMap, List<StudentResultReportCourseLevelModel> courseBasicDetailsList,
			Map<String, StudentResultReportCourseLevelModel> studentMap) {
		for (StudentResultReportCourseLevelModel courseLevelModel : courseBasicDetails) {
			courseLevelModel.setLeaf(false);

			// Rows without a course variant are labelled by evaluation plan number instead of
			// "code / name".
			if (courseLevelModel.getCourseVariantId() != null) {
				courseLevelModel
						.setTreeNode(courseLevelModel.getCourseCode() + " / " + courseLevelModel.getCourseName());
			} else {
				courseLevelModel.setTreeNode(courseLevelModel.getEvaluationPlanNumber());
			}
			if (courseLevelModel.getGrade() != null && courseLevelModel.getEffectiveMarks() != null) {
				courseLevelModel.setEffetiveMarksGrade(
						MathUtil.getRoundModeByCriteria(2, Double.parseDouble(courseLevelModel.getEffectiveMarks()),
								RoundingModeEnum.HALF_UP)
								+ " / " + courseLevelModel.getGrade());
			} else if (courseLevelModel.getEffectiveMarks() != null) {
				courseLevelModel.setEffetiveMarksGrade(
						MathUtil.getRoundModeByCriteria(2, Double.parseDouble(courseLevelModel.getEffectiveMarks()), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				courseLevelModel.setEffetiveMarksGrade(courseLevelModel.getGrade());
			}
			if (courseLevelModel.getAbsentDashStatus() != null) {
				courseLevelModel.setObtainedMarksGrade(
						courseLevelModel.getAbsentDashStatus().equals("ABSENT") ? courseLevelModel.getAbsentDashStatus() : "-");
			} else if (courseLevelModel.getGrade() != null && courseLevelModel.getObtainedMarks() != null) {
				courseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2,
						courseLevelModel.getObtainedMarks().doubleValue(), RoundingModeEnum.HALF_UP) + " / "
						+ courseLevelModel.getGrade());
			} else if (courseLevelModel.getObtainedMarks() != null) {
				courseLevelModel.setObtainedMarksGrade(
						MathUtil.getRoundModeByCriteria(2, courseLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP)
								.toString());
			} else {
				courseLevelModel.setObtainedMarksGrade(courseLevelModel.getGrade());
			}

			// Course weight is always 100.0 unless the hold below nulls it.
			courseLevelModel.setWeightage(100.0);
			courseLevelModel.setModerationMarksGrade("-");
			String typeKey = getResultKeyByLevelId(courseLevelModel.getAdmissionId(), courseLevelModel.getPeriodId(),
					courseLevelModel.getCourseVariantId(), courseLevelModel.getEvaluationPlanId());
			List<StudentResultReportCourseLevelModel> typeLevelList = typeLevelMap.getOrDefault(typeKey,
					Collections.emptyList());
			courseLevelModel.setChildren(typeLevelList);
			// Each gradeMap value is read at indexes 0 and 1, so it must hold at least two
			// entries. FALSE/FALSE clears both display values, TRUE/FALSE shows only the grade,
			// FALSE/TRUE shows only rounded marks, and TRUE/TRUE keeps the formatting above.
			List<Boolean> checkMarkPublish = Optional.ofNullable(gradeMap.get(courseLevelModel.getGrade())).orElse(null);
			if (checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(0)) && checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(1))) {
				courseLevelModel.setEffetiveMarksGrade(null);
				courseLevelModel.setObtainedMarksGrade(null);
			}
			if (checkMarkPublish != null && Boolean.TRUE.equals(checkMarkPublish.get(0)) && checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(1))) {
				courseLevelModel.setEffetiveMarksGrade(courseLevelModel.getGrade());
				courseLevelModel.setObtainedMarksGrade(courseLevelModel.getGrade());
			}
			if (checkMarkPublish != null && Boolean.FALSE.equals(checkMarkPublish.get(0)) && checkMarkPublish != null && Boolean.TRUE.equals(checkMarkPublish.get(1))) {
				courseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, Double.parseDouble(courseLevelModel.getEffectiveMarks()), RoundingModeEnum.HALF_UP));
				courseLevelModel.setObtainedMarksGrade(MathUtil.getRoundModeByCriteria(2, courseLevelModel.getObtainedMarks(), RoundingModeEnum.HALF_UP));
			}
			// Runs after the grade-map step, so a hold overrides it. This check reads the manage
			// check list, not the manage hold list used at the lower levels.
			if (holdModel.getFinanceHoldList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL)
					|| holdModel.getFinanceHoldList().contains(FinanceHoldType.RESULT_PUBLISH)
					|| holdModel.getManageHoldCheckList().contains(FinanceHoldType.ASSESSMENT_SCHEME_LEVEL)
					|| holdModel.getManageHoldCheckList().contains(FinanceHoldType.RESULT_PUBLISH)) {
				courseLevelModel.setExamStatus("Hold Applied");
				courseLevelModel.setObtainedMarksGrade("-");
				courseLevelModel.setEffetiveMarksGrade("-");
				courseLevelModel.setEffectiveMarks(null);
				courseLevelModel.setObtainedMarks(null);
				courseLevelModel.setWeightage(null);
				courseLevelModel.setMaxMarksOrGrade(null);
				courseLevelModel.setModerationMarksGrade(" ");
			}
			// Stored after any blanking. A second course with the same admission and period
			// replaces the first.
			studentMap.put(courseLevelModel.getAdmissionId() + "-" + courseLevelModel.getPeriodId(), courseLevelModel);
			Boolean holdFlag = false;
			// isHoldApplied returns true when the hold does not block, so a true result means
			// holdFlag is false.
			if (isHoldApplied(holdModel, FinanceHoldType.ASSESSMENT_SCHEME_LEVEL)) {
				holdFlag = false;
			} else {
				holdFlag = true;
			}
			if (isResultPublished(courseLevelModel, holdFlag)) {
				courseBasicDetailsList.add(courseLevelModel);
			} else {
				courseBasicDetailsList.addAll(courseLevelModel.getChildren());
			}
		}

	}

	// True when the hold type does not block the result: not held, visible to student/parent, or checked in the manage list.
	private boolean isHoldApplied(FinanceTypeModel holdModel, FinanceHoldType holdType) {
		return (!holdModel.getFinanceHoldList().contains(holdType) && !holdModel.getManageHoldList().contains(holdType))
				|| (holdModel.getFinanceHoldList().contains(holdType) && holdModel.getIsVisibleStudentParent())
				|| (holdModel.getManageHoldList().contains(holdType) && holdModel.getManageHoldCheckList().contains(holdType));
	}

	/**
	 * Null-safe form of the publish test: a blocking hold always hides the row, and a null mode or
	 * flag counts as unpublished.
	 */
	private boolean isResultPublished(StudentResultReportCourseLevelModel model, boolean holdFlag) {
		if (holdFlag) return false;
		boolean isAutoPublish = ResultPublishModeEnum.AUTO_PUBLISH.equals(model.getResultPublishMode());
		boolean isResultPublished = Boolean.TRUE.equals(model.getIsResultPublish()) && Boolean.TRUE.equals(model.getIsStudentResultPublish());
		return isAutoPublish || isResultPublished;
	}
}
