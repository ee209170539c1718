package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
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
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This service builds the result report grid; ExamStudentAverage is its entity type.
 */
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
			 List<Boolean> checkMarkPublish=(List<Boolean>) Optional.ofNullable(eventRemarksMap.get(studentResultReportEventLevelModel.getTypeRemark())).orElse(null);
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
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, studentResultReportCourseLevelModel.getEffectiveMarks().doubleValue(), RoundingModeEnum.HALF_UP)+" / "+studentResultReportCourseLevelModel.getGrade());
			}else if(studentResultReportCourseLevelModel.getEffectiveMarks() != null){
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, studentResultReportCourseLevelModel.getEffectiveMarks(), RoundingModeEnum.HALF_UP).toString());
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
			List<Boolean> checkMarkPublish=(List<Boolean>) Optional.ofNullable(gradeMap.get(studentResultReportCourseLevelModel.getGrade())).orElse(null);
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
				studentResultReportCourseLevelModel.setEffetiveMarksGrade(MathUtil.getRoundModeByCriteria(2, studentResultReportCourseLevelModel.getEffectiveMarks(), RoundingModeEnum.HALF_UP));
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
}
