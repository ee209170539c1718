package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.WSEventlevelRemarkModel;
import in.oblaro.academia.server.dao.CbGridToApiChangesDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.EventLevelRemarksDao;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.FinanceTypeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage> implements ExamStudentAverageService {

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

	@Autowired
	private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;

	@Autowired
	private EventLevelRemarksDao eventLevelRemarksDao;
	
	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;
	
	@Autowired
    private CbGridToApiChangesDAO cbGridToApiChangesDAO;

	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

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
						.getRoundModeByCriteria(2, studentResultReportEventLevelModel.getEffectiveMarks(),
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
								.getRoundModeByCriteria(2, metholLevelValues.getEffectiveMarks().doubleValue(),
										RoundingModeEnum.HALF_UP)
								+ " / " + metholLevelValues.getGrade());
			}

			else if (metholLevelValues.getEffectiveMarks() != null) {
				metholLevelValues.setEffetiveMarksGrade(MathUtil
						.getRoundModeByCriteria(2, metholLevelValues.getEffectiveMarks(), RoundingModeEnum.HALF_UP)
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

}
