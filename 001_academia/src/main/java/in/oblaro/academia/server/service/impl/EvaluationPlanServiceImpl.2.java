package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.EvaluationSubTypeDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeDAO;
import in.oblaro.academia.server.dao.SequenceHeaderDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationSubType;
import in.oblaro.academia.server.entity.EvaluationType;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationSequenceService;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan>
		implements EvaluationPlanService {

	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;

	@Autowired
	private EvaluationPlanLevelOneService evaluationPlanLevelOneService;

	@Autowired
	private EvaluationPlanLevelTwoService evaluationPlanLevelTwoService;

	@Autowired
	private EvaluationSequenceService evaluationSequenceService;

	@Autowired
	private EvaluationRuleService evaluationRuleService;

	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;

	@Autowired
	private EvaluationTypeDAO evaluationTypeDAO;

	@Autowired
	private EvaluationSubTypeDAO evaluationSubTypeDAO;

	@Autowired
	private SequenceHeaderDAO sequenceHeaderDAO;

	@Autowired
	private CourseVariantEventMappingDAO courseVariantEventMappingDAO;

	@Autowired
	private CourseService courseService;

	/**
	 * Builds one straight chain for a transfer-credit plan: plan, type, subtype, method, then
	 * event. Each child is created against its parent re-read by id, so the levels must be created
	 * in this order.
	 */
	private void createSingleHierarchyForTransferCredit(Long createdId) {
		EvaluationPlan evaluationPlan = this.findById(createdId);
		Course course = this.courseService.findById(evaluationPlan.getCourse().getId());
		String minMarksOrGrade = course.getCourseCutOff();
		String maxMarksOrGarde = course.getCourseMaxMark();
		
		// When a parent course exists, its cut-off and max mark replace the child's. The
		// marks-or-grade choice and the grade type below still come from the child course.
		if(course.getParentCourse()!=null){
			Course parentCourse = this.courseService.findById(course.getParentCourse().getId());
			minMarksOrGrade = parentCourse.getCourseCutOff();
			maxMarksOrGarde = parentCourse.getCourseMaxMark();
		}
		
		String marksOrGrade = "MARK";
		String gradeType = null;
		// Only "G", in any case, switches to GRADE. Every other value keeps MARK.
		if(course.getCourseMarksGrades().equalsIgnoreCase("G")){
			marksOrGrade = "GRADE";
			gradeType = course.getCourseGradeType();
		}
		
		Long levelOndId = this.createTypeHierarchyForTransferCredit(evaluationPlan,marksOrGrade,minMarksOrGrade,maxMarksOrGarde,gradeType);
		EvaluationPlanLevelOne evaluationPlanLevelOne = this.evaluationPlanLevelOneService.findById(levelOndId);
		Long levelTwoId = this.createSubTypeHierarchyForTransferCredit(evaluationPlanLevelOne,evaluationPlan,marksOrGrade,minMarksOrGrade,maxMarksOrGarde,gradeType);
		EvaluationPlanLevelTwo evaluationPlanLevelTwo = this.evaluationPlanLevelTwoService.findById(levelTwoId);

		Long methodId = this.createMethodHierarchyForTransferCredit(evaluationPlanLevelTwo,evaluationPlan,marksOrGrade,minMarksOrGrade,maxMarksOrGarde,gradeType);
		EvaluationSequence evaluationSequence = this.evaluationSequenceService.findById(methodId);

		Long eventId = this.createEventHierarchyForTransferCredit(evaluationSequence,marksOrGrade,minMarksOrGrade,maxMarksOrGarde,gradeType);
		EvaluationSequenceDetail evaluationSequenceDetail = this.evaluationSequenceDetailService.findById(eventId);

		// Rules are created last because each one links two levels that must already have ids.
		this.createEvaluationRule(evaluationPlan,evaluationPlanLevelOne,evaluationPlanLevelTwo,evaluationSequence,evaluationSequenceDetail);
	}

	private void createEvaluationRule(EvaluationPlan evaluationPlan, EvaluationPlanLevelOne evaluationPlanLevelOne,
			EvaluationPlanLevelTwo evaluationPlanLevelTwo, EvaluationSequence evaluationSequence,
			EvaluationSequenceDetail evaluationSequenceDetail) {
		//Evaluation Type
		EvaluationRule evaluationTypeRule = new EvaluationRule();
		// The type rule's parent is the plan itself, level zero. Every later rule links level n to
		// level n+1.
		evaluationTypeRule.setRuleAppliedForLevelZero(evaluationPlan);
		evaluationTypeRule.setRuleAppliedOnLevelOne(evaluationPlanLevelOne);
		setCommonValueAndCreateEvaluationRule(evaluationTypeRule, evaluationPlan, "Transfer Type");

		//Evaluation SubType
		EvaluationRule evaluationSubTypeRule = new EvaluationRule();
		evaluationSubTypeRule.setRuleAppliedForLevelOne(evaluationPlanLevelOne);
		evaluationSubTypeRule.setRuleAppliedOnLevelTwo(evaluationPlanLevelTwo);
		setCommonValueAndCreateEvaluationRule(evaluationSubTypeRule, evaluationPlan, "Transfer Subtype");

		//Evaluation Sequence
		EvaluationRule evaluationSequenceRule = new EvaluationRule();
		evaluationSequenceRule.setRuleAppliedForLevelTwo(evaluationPlanLevelTwo);
		evaluationSequenceRule.setRuleAppliedOnLevelThree(evaluationSequence);
		setCommonValueAndCreateEvaluationRule(evaluationSequenceRule, evaluationPlan, "Transfer Method");

		//Evaluation Detail Sequence
		EvaluationRule evaluationEventRule = new EvaluationRule();
		evaluationEventRule.setRuleAppliedForLevelThree(evaluationSequence);
		evaluationEventRule.setRuleAppliedOnLevelFour(evaluationSequenceDetail);
		setCommonValueAndCreateEvaluationRule(evaluationEventRule, evaluationPlan, "Transfer Event");
	}

	private void setCommonValueAndCreateEvaluationRule(EvaluationRule evaluationRule, EvaluationPlan evaluationPlan,
			String ruleName) {
		// Every level uses a SUM rule. Each level here has exactly one child with weight 100, so
		// the sum just carries the child's value up.
		evaluationRule.setBusinessRule("SUM");
		evaluationRule.setEvaluationPlan(evaluationPlan);
		// The rule names match the names the lookups below search for.
		evaluationRule.setRuleName(ruleName);
		this.evaluationRuleService.create(evaluationRule);
		
	}

	/**
	 * Creates the single event under the method. It is already marked conducted, weighted 100, and
	 * all planned dates are the current time.
	 */
	private Long createEventHierarchyForTransferCredit(EvaluationSequence evaluationSequence, String  marksOrGrade,String minMarksOrGrade,String maxMarksOrGarde,String gradeType) {
		EvaluationSequenceDetail model = new EvaluationSequenceDetail();
		model.setDetailSequenceNumber("Transfer Event");
		model.setMarksOrGrade(marksOrGrade);
		model.setEvaluationBasedDetention(false);
		model.setEvaluationSequence(evaluationSequence);
		model.setEvaluationSequence(evaluationSequence);
		model.setFeedbackQuestionnaire("Depend on other Field");
		model.setIsAssignmentEvaluation(false);
		model.setMandatoryForAttendance(true);
		model.setMandatoryForEvaluation(true);
		model.setModeOfAdministration("ONLINE_STAGGERED");
		model.setNotificationNoOfDays(1);
		model.setPartOfEvaluationGroup(false);
		model.setPlannedDate(new Date());
		model.setPlannedOn(new Date());
		model.setPlannedTill(new Date());
		model.setCreatedDate(new Date());
		model.setRandomSelectionApplicable(false);
		model.setRuleForEquivalentEvent("LATEST");
		// The event stores toValue(), while the course-variant mappings store getCodeValue().
		// These are kept as two separate forms of the same status.
		model.setStatus(EvaluationPlanStatusEnum.CONDUCTED.toValue());
		model.setTestAdministrationMode("OTHERS");
		model.setWeightage(100d);
		model.setWhetherShowInMarksheet(true);

		model.setWhetherShowInMarksheet(true);
		model.setWhetherAnsAvailableForReview(false);
		model.setWhetherATKTRequired(false);
		model.setWhetherAutoEnrollStudent(true);
		model.setWhetherBatches(false);
		model.setWhetherDetailSeqEquivalent(false);
		model.setWhetherEvalAnonymous(false);
		model.setWhetherExceptionToTime(false);
		model.setWhetherLimitedSetOfStudent(false);
		model.setWhetherObjectTypeQuestions(false);
		model.setWhetherPassingCritical(false);
		model.setWhetherPrimaryDetailSequence(false);
		model.setWhetherResultApproved(false);
		model.setWhetherRevaluationApplicable(false);
		model.setWhetherShowGraceMarks(false);
		model.setWhetherShowHallTicketNo(false);
		model.setWhetherShowInMarksheet(false);
		model.setWhetherShowPenaltyMarks(false);
		model.setWhetherSurpriseTest(false);

		model.setWhetherWrittenTest(false);

		if("MARK".equalsIgnoreCase(marksOrGrade)){
			// In MARK mode the cut-off and max mark must be numeric strings. Otherwise parseDouble
			// throws and the event is never created.
			model.setMinMarks(Double.parseDouble(minMarksOrGrade));
			model.setMaxMarks(Double.parseDouble(maxMarksOrGarde));
		}else{
			model.setGradeType(gradeType);
			model.setMinGrade(minMarksOrGrade);
			model.setMaxGrade(maxMarksOrGarde);
		}

		Long eventId = this.evaluationSequenceDetailService.create(model);
		// The type-course ids are looked up with the id of the event just saved, so this lookup
		// must come after create. Mappings are written only when at least one id comes back.
		List<Long> typeCourseIds = evaluationTypeCourseDAO.findAllTypeCourseIdByEventId(eventId);
		if (!typeCourseIds.isEmpty()) {
			// The id is copied onto the model so that each mapping points at the saved event row.
			model.setId(eventId);
			this.createCourseVariantEventMappingForAcademics(model, typeCourseIds);
		}
		
		return eventId;
	}

	/**
	 * Writes one mapping per type-course id. An empty list writes nothing.
	 */
	private void createCourseVariantEventMappingForAcademics(EvaluationSequenceDetail evaluationSequenceDetail, List<Long> typeCourseIds){
		for (Long typeCourseId : typeCourseIds) {
			CourseVariantEventMapping courseVariantEventMapping = new CourseVariantEventMapping();
			courseVariantEventMapping.setEvaluationSequenceDetail(evaluationSequenceDetail);
			// This holds only an id and acts as a reference to an existing type-course row. No
			// other field is set on it.
			EvaluationTypeCourse evaluationTypeCourse = new EvaluationTypeCourse();
			evaluationTypeCourse.setId(typeCourseId);
			courseVariantEventMapping.setEvaluationTypeCourse(evaluationTypeCourse);
			// A null flag counts as false here. In this flow the assignment flag was set to false,
			// so the status depends on the dynamic-event flag.
			if (Boolean.TRUE.equals(evaluationSequenceDetail.getIsAssignmentEvaluation()) 
					|| Boolean.TRUE.equals(evaluationSequenceDetail.getWhetherDynamicEvent())) {
				courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.CONDUCTED.getCodeValue());
			} else {
				courseVariantEventMapping.setEventStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
			}
			this.courseVariantEventMappingDAO.create(courseVariantEventMapping);
		}
		
	}
	
	/**
	 * Finds or creates the shared "Transfer Type" and attaches it to a new level-one row with
	 * value 100.
	 */
	private Long createTypeHierarchyForTransferCredit(EvaluationPlan evaluationPlan,String marksOrGrade,String minMarksOrGrade,String maxMarksOrGarde,String gradeType) {
		EvaluationPlanLevelOne model = new EvaluationPlanLevelOne();
		model.setIsLongDistance(evaluationPlan.getIsLongDistance());
		// This evaluates to "PENDING". The same status is used on level two and on the method.
		model.setEvalPlanLevelOneStatus("Pending".toUpperCase());
		model.setEvaluationPlan(evaluationPlan);
		model.setLevelValue(100d);

		model.setWhetherShowInMarksheet(true);
		model.setMarksOrGrade(marksOrGrade);
		model.setMinMarksOrGrade(minMarksOrGrade);
		model.setMaxMarksOrGrade(maxMarksOrGarde);
		model.setGradeType(gradeType);
		model.setWhetherCalculateAverage(false);
		model.setWhetherRemark(false);
		model.setWhetherPassingCritical(false);


		setEvaluationType(model);
		Long levelOneId = this.evaluationPlanLevelOneService.create(model);
		// Runs after create because it needs the generated level-one id.
		this.evaluationPlanLevelOneService.updateCourseVariantMappingByTypeId(levelOneId);
		return levelOneId;
	}

	private Long createSubTypeHierarchyForTransferCredit(EvaluationPlanLevelOne evaluationPlanLevelOne,EvaluationPlan evaluationPlan,String marksOrGrade,String minMarksOrGrade,String maxMarksOrGarde,String gradeType) {
		EvaluationPlanLevelTwo model = new EvaluationPlanLevelTwo();
		model.setIsLongDistance(evaluationPlan.getIsLongDistance());
		model.setEvaluationPlan2LevelStatus("Pending".toUpperCase());
		model.setEvaluationPlanLevelOne(evaluationPlanLevelOne);
		model.setLevelValue(100d);
		model.setWhetherShowInMarksheet(true);
		model.setMarksOrGrade(marksOrGrade);
		model.setMinMarksOrGrade(minMarksOrGrade);
		model.setMaxMarksOrGrade(maxMarksOrGarde);
		model.setGradeType(gradeType);
		model.setWhetherCalculateAverage(false);
		model.setWhetherRemark(false);
		model.setWhetherPassingCritical(false);
		
		setEvaluationSubType(model);
		Long levelTwoId = this.evaluationPlanLevelTwoService.create(model);
		// Same ordering as for level one: the mapping update needs the saved level-two id.
		this.evaluationPlanLevelTwoService.updateCourseVariantMappingBySubTypeId(levelTwoId);
		return levelTwoId;
	}

	private Long createMethodHierarchyForTransferCredit(EvaluationPlanLevelTwo evaluationPlanLevelTwo,EvaluationPlan evaluationPlan,String marksOrGrade,String minMarksOrGrade,String maxMarksOrGarde,String gradeType) {
		EvaluationSequence model = new EvaluationSequence();
		model.setIsLongDistance(evaluationPlan.getIsLongDistance());
		model.setEvalSequenceStatus("Pending".toUpperCase());
		model.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
		model.setEvalSequenceWeightage(100d);
		model.setWhetherShowInMarksheet(true);
		model.setMarksOrGrade(marksOrGrade);
		model.setMinMarksOrGrade(minMarksOrGrade);
		model.setMaxMarksOrGrade(maxMarksOrGarde);
		model.setGradeType(gradeType);
		model.setWhetherCalculateAverage(false);
		model.setWhetherRemark(false);
		model.setWhetherPassingCritical(false);

		setEvaluationMethod(model);
		Long methodId = this.evaluationSequenceService.create(model);
		// Same ordering as for the levels above: the mapping update needs the saved method id.
		this.evaluationSequenceService.updateCourseVariantMappingByMethodId(methodId);
		return methodId;
	}
	
 
	/**
	 * Finds an evaluation type by name, ignoring case, and creates it only when none exists.
	 * Repeated transfer-credit plans therefore share one type.
	 */
	private void setEvaluationType(EvaluationPlanLevelOne model) {
		List<NameValueModel> evaluationTypeList = this.evaluationTypeDAO.findAllEvaluationTypeName();
		// A one-element array holds the match because the lambda below can only capture
		// effectively final locals. If several stored types match the name, the last one in the
		// list wins.
		Long[] isTypeExist = {null};
		evaluationTypeList.stream().forEach(evalType -> {
			if("Transfer Type".equalsIgnoreCase(evalType.getValue())) {
				isTypeExist[0] = evalType.getId();
			}
		});
	
		if(isTypeExist[0] == null) {
			EvaluationType evaluationType = new EvaluationType();
			evaluationType.setEvaluationType("Transfer Type");
			Long evalTypeId = this.evaluationTypeDAO.create(evaluationType);
			evaluationType.setId(evalTypeId);
			model.setEvaluationType(evaluationType);
			model.setLevelName("Transfer Type");
			model.setPrintNameInMarksheet("Transfer Type");
		} else {
			EvaluationType evaluationType = this.evaluationTypeDAO.findById(isTypeExist[0]);
			model.setEvaluationType(evaluationType);
			model.setLevelName(evaluationType.getEvaluationType());
			model.setPrintNameInMarksheet(evaluationType.getEvaluationType());
		}
	}
	
	private void setEvaluationSubType(EvaluationPlanLevelTwo model) {
		List<NameValueModel> evaluationSubTypeList = this.evaluationSubTypeDAO.findAllEvaluationSubTypeName();
		Long[] isSubtypeExist = {null};
		evaluationSubTypeList.stream().forEach(evalSubType -> {
			if("Transfer Subtype".equalsIgnoreCase(evalSubType.getValue())) {
				isSubtypeExist[0] = evalSubType.getId();
			}
		});
	
		if(isSubtypeExist[0] == null) {
			EvaluationSubType evaluationSubType = new EvaluationSubType();
			evaluationSubType.setEvaluationSubType("Transfer Subtype");
			Long evalSubtypeId = this.evaluationSubTypeDAO.create(evaluationSubType);
			evaluationSubType.setId(evalSubtypeId);
			model.setEvaluationSubType(evaluationSubType);
			model.setLevelName("Transfer Subtype");
			model.setPrintNameInMarksheet("Transfer Subtype");
		} else {
			EvaluationSubType evaluationsubType = this.evaluationSubTypeDAO.findById(isSubtypeExist[0]);
			model.setEvaluationSubType(evaluationsubType);
			model.setLevelName(evaluationsubType.getEvaluationSubType());
			model.setPrintNameInMarksheet(evaluationsubType.getEvaluationSubType());
		}
	}
	
	/**
	 * Same find-or-create rule as for type and subtype, but keyed on sequence headers.
	 */
	private void setEvaluationMethod(EvaluationSequence model) {
		List<NameValueModel> evaluationMethoList = this.sequenceHeaderDAO.findAllMethodName();
		Long[] isMethoExist = {null};
		evaluationMethoList.stream().forEach(evalSeq -> {
			if("Transfer Method".equalsIgnoreCase(evalSeq.getValue())) {
				isMethoExist[0] = evalSeq.getId();
			}
		});
	
		if(isMethoExist[0] == null) {
			SequenceHeader sequenceHeader = new SequenceHeader();
			sequenceHeader.setSequenceName("Transfer Method");
			Long sequenceHeaderId = this.sequenceHeaderDAO.create(sequenceHeader);
			sequenceHeader.setId(sequenceHeaderId);
			model.setSequenceHeader(sequenceHeader);
			// The print name is always the literal, whether the header is new or found. No level
			// name is set on the method.
			model.setPrintNameInMarksheet("Transfer Method");
		} else {
			SequenceHeader sequenceHeader = this.sequenceHeaderDAO.findById(isMethoExist[0]);
			model.setSequenceHeader(sequenceHeader);
			model.setPrintNameInMarksheet("Transfer Method");
		}
	}
	
}
