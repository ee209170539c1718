package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.entity.EvaluationPlanOtherSubCategory;
import in.oblaro.academia.server.entity.EvaluationRule;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationSubType;
import in.oblaro.academia.server.entity.EvaluationType;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.EvaluationRuleService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationSequenceService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Copies one node of an evaluation plan, together with everything under it, as a new pending node.
 * Rules attached to the copied nodes are copied too.
 */
@Service("evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan> implements EvaluationPlanService {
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
	private EvaluationSequenceDAO evaluationSequenceDAO;
	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;
	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Runs in one required transaction, so an unchecked exception in any later step rolls back
	 * every row already created for this copy.
	 */
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long copyEvaluationType(Long copyFromLevelOneId, Long evaluationLevelId, String evaluationPlanLevelOneName, Long evaluationPlanId){
		EvaluationRuleGrid evaluationRuleGrid = new EvaluationRuleGrid();
		evaluationRuleGrid.setEvaluationPlanId(evaluationPlanId);
		Map<Long, EvaluationPlanLevelOne> planLevelOneMap = new HashMap<Long, EvaluationPlanLevelOne>();
		Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap = new HashMap<Long, EvaluationPlanLevelTwo>();
		Map<Long, EvaluationSequence> planLevelThreeMap = new HashMap<Long, EvaluationSequence>();
		Map<Long, EvaluationSequenceDetail> planLevelFourMap = new HashMap<Long, EvaluationSequenceDetail>();
		EvaluationPlanLevelOne evalPlanLevelOne = evaluationPlanLevelOneDAO.findById(copyFromLevelOneId);
		// The source id is kept because the copy maps are keyed by source ids.
		// copyEvaluationPlanRules uses them to move rules from old nodes to their copies.
		Long oldId = Long.valueOf(evalPlanLevelOne.getId());
		EvaluationPlanLevelOne evalPlanLevelOneNew = mapper.map(evalPlanLevelOne, EvaluationPlanLevelOne.class);
		evalPlanLevelOneNew.setLevelName(evaluationPlanLevelOneName);
		evalPlanLevelOneNew.setPrintNameInMarksheet(evaluationPlanLevelOneName);
		// evaluationLevelId is read as an other-category id when the source has an other category,
		// and as an evaluation type id otherwise.
		if (evalPlanLevelOne.getEvaluationPlanOtherCategory() != null) {
			EvaluationPlanOtherCategory otherCategory = new EvaluationPlanOtherCategory();
			otherCategory.setId(evaluationLevelId);
			evalPlanLevelOneNew.setEvaluationPlanOtherCategory(otherCategory);
		} else {
			EvaluationType evaluationType = new EvaluationType();
			evaluationType.setId(evaluationLevelId);
			evalPlanLevelOneNew.setEvaluationType(evaluationType);
		}
		evalPlanLevelOneNew.setEvalPlanLevelOneStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
		// The id is cleared so create inserts a new row instead of touching the source. It is set
		// back after create so the object stored in the maps carries the generated id.
		evalPlanLevelOneNew.setId(null);
		evalPlanLevelOneNew.setWhetherPassingCritical(false);
		evalPlanLevelOneNew.setRepetitionType(null);
		evalPlanLevelOneNew.setRepeatedEvent(null);
		Long generatedLevelOneId = evaluationPlanLevelOneService.create(evalPlanLevelOneNew);
		evalPlanLevelOneNew.setId(generatedLevelOneId);
		// This needs the generated id, so it must stay after create.
		evaluationPlanLevelOneService.updateCourseVariantMappingByTypeId(generatedLevelOneId);
		planLevelOneMap.put(oldId, evalPlanLevelOneNew);
		evaluationRuleGrid.setRuleAppliedForLevelOneId(generatedLevelOneId);
		// The grid's level-one id is already set here, so the rule copying below sees the new
		// level as its target.
		inheritLevelTwo(oldId, evalPlanLevelOneNew, evaluationRuleGrid, planLevelTwoMap, planLevelThreeMap, planLevelFourMap);
		// The rule list is read once and used for both the bulk copy and createParentRule.
		List<EvaluationRule> evalutionRules = this.evaluationRuleService.findAllRulesForEvalPlan(evaluationPlanId, null);
		this.evaluationRuleService.copyEvaluationPlanRules(evaluationPlanId, evaluationRuleGrid, planLevelOneMap, planLevelTwoMap, planLevelThreeMap, planLevelFourMap, evalutionRules);
		EvaluationRuleGrid data = new EvaluationRuleGrid();
		// This uses the source id, not the generated one, because createParentRule looks for rules
		// still attached to the source level.
		data.setRuleAppliedForLevelOneId(copyFromLevelOneId);
		createParentRule(evalutionRules, data, evalPlanLevelOneNew, null, null);
		return generatedLevelOneId;
	}

	// Copies the first rule applied on the source level onto the newly created level.
	private void createParentRule(List<EvaluationRule> evalutionRules, EvaluationRuleGrid data, EvaluationPlanLevelOne newLevelOne, EvaluationPlanLevelTwo newLevelTwo, EvaluationSequence newLevelThree) {
		// Callers set only one level id and one target, so only one of the three blocks does
		// anything per call. A rule with no level on that tier is skipped by the null check.
		if (data.getRuleAppliedForLevelOneId() != null && newLevelOne != null) {
			for (EvaluationRule rule : evalutionRules) {
				if (rule.getRuleAppliedOnLevelOne() != null && 
				        rule.getRuleAppliedOnLevelOne().getId().equals(data.getRuleAppliedForLevelOneId())) {
					EvaluationRule evaluationRule = DAOUtil.getCopyOfInstance(rule);
					evaluationRule.setId(null);
					evaluationRule.setRuleAppliedOnLevelOne(newLevelOne);
					this.evaluationRuleService.create(evaluationRule);
					// Only the first matching rule is copied. For example, if rules 5 and 9 both
					// apply on the source level, only 5 is copied, going by list order.
					break;
				}
			}
		}
		if (data.getRuleAppliedForLevelTwoId() != null && newLevelTwo != null) {
			for (EvaluationRule rule : evalutionRules) {
				if (rule.getRuleAppliedOnLevelTwo() != null && 
				        rule.getRuleAppliedOnLevelTwo().getId().equals(data.getRuleAppliedForLevelTwoId())) {
					EvaluationRule evaluationRule = DAOUtil.getCopyOfInstance(rule);
					evaluationRule.setId(null);
					evaluationRule.setRuleAppliedOnLevelTwo(newLevelTwo);
					this.evaluationRuleService.create(evaluationRule);
					break;
				}
			}
		}
		if (data.getRuleAppliedForLevelThreeId() != null && newLevelThree != null) {
			for (EvaluationRule rule : evalutionRules) {
				if (rule.getRuleAppliedOnLevelThree() != null && 
				        rule.getRuleAppliedOnLevelThree().getId().equals(data.getRuleAppliedForLevelThreeId())) {
					EvaluationRule evaluationRule = DAOUtil.getCopyOfInstance(rule);
					evaluationRule.setId(null);
					evaluationRule.setRuleAppliedOnLevelThree(newLevelThree);
					this.evaluationRuleService.create(evaluationRule);
					break;
				}
			}
		}
	}
	
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long copyEvaluationSubType(Long copyFromLevelTwoId, Long evaluationLevelId, String evaluationPlanLevelTwoName, Long evaluationPlanId) {
		EvaluationRuleGrid evaluationRuleGrid = new EvaluationRuleGrid();
		evaluationRuleGrid.setEvaluationPlanId(evaluationPlanId);
		Map<Long, EvaluationPlanLevelTwo> planLevelTwoMap = new HashMap<Long, EvaluationPlanLevelTwo>();
		Map<Long, EvaluationSequence> planLevelThreeMap = new HashMap<Long, EvaluationSequence>();
		Map<Long, EvaluationSequenceDetail> planLevelFourMap = new HashMap<Long, EvaluationSequenceDetail>();
		EvaluationPlanLevelTwo evalPlanLevelTwo = evaluationPlanLevelTwoDAO.findById(copyFromLevelTwoId);
		Long oldId = Long.valueOf(evalPlanLevelTwo.getId());
		EvaluationPlanLevelTwo evalPlanLevelTwoNew = mapper.map(evalPlanLevelTwo, EvaluationPlanLevelTwo.class);
		evalPlanLevelTwoNew.setLevelName(evaluationPlanLevelTwoName);
		evalPlanLevelTwoNew.setPrintNameInMarksheet(evaluationPlanLevelTwoName);
		if (evalPlanLevelTwo.getEvaluationPlanOtherSubCategory() != null) {
			EvaluationPlanOtherSubCategory otherSubCategory = new EvaluationPlanOtherSubCategory();
			otherSubCategory.setId(evaluationLevelId);
			evalPlanLevelTwoNew.setEvaluationPlanOtherSubCategory(otherSubCategory);
		} else {
			EvaluationSubType evaluationSubType = new EvaluationSubType();
			evaluationSubType.setId(evaluationLevelId);
			evalPlanLevelTwoNew.setEvaluationSubType(evaluationSubType);
		}
		evalPlanLevelTwoNew.setEvaluationPlan2LevelStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
		evalPlanLevelTwoNew.setId(null);
		evalPlanLevelTwoNew.setWhetherPassingCritical(false);
		evalPlanLevelTwoNew.setRepetitionType(null);
		evalPlanLevelTwoNew.setRepeatedEvent(null);
		Long generatedLevelTwoId = evaluationPlanLevelTwoService.create(evalPlanLevelTwoNew);
		evalPlanLevelTwoNew.setId(generatedLevelTwoId);
		evaluationPlanLevelTwoService.updateCourseVariantMappingBySubTypeId(generatedLevelTwoId);
		planLevelTwoMap.put(oldId, evalPlanLevelTwoNew);
		evaluationRuleGrid.setRuleAppliedForLevelTwoId(generatedLevelTwoId);
		inheritLevelThree(oldId, evalPlanLevelTwoNew, evaluationRuleGrid, planLevelThreeMap, planLevelFourMap);
		List<EvaluationRule> evalutionRules = this.evaluationRuleService.findAllRulesForEvalPlan(evaluationPlanId, null);
		// No level-one map is passed because no level-one node is copied here.
		this.evaluationRuleService.copyEvaluationPlanRules(evaluationPlanId, evaluationRuleGrid, null, planLevelTwoMap, planLevelThreeMap, planLevelFourMap, evalutionRules);
		EvaluationRuleGrid data = new EvaluationRuleGrid();
		data.setRuleAppliedForLevelTwoId(copyFromLevelTwoId);
		createParentRule(evalutionRules, data, null, evalPlanLevelTwoNew, null);
		return generatedLevelTwoId;
	}
	
	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long copyEvaluationMethod(Long copyFromLevelThreeId, Long sequenceHeaderId, Long evaluationPlanId){
		EvaluationRuleGrid evaluationRuleGrid = new EvaluationRuleGrid();
		evaluationRuleGrid.setEvaluationPlanId(evaluationPlanId);
		Map<Long, EvaluationSequence> planLevelThreeMap = new HashMap<Long, EvaluationSequence>();
		Map<Long, EvaluationSequenceDetail> planLevelFourMap = new HashMap<Long, EvaluationSequenceDetail>();
		EvaluationSequence evalPlanLevelThree = evaluationSequenceDAO.findById(copyFromLevelThreeId);
		Long oldId = Long.valueOf(evalPlanLevelThree.getId());
		EvaluationSequence evalPlanLevelThreeNew = mapper.map(evalPlanLevelThree, EvaluationSequence.class);
		SequenceHeader sequenceHeader = new SequenceHeader();
		sequenceHeader.setId(sequenceHeaderId);
		// The print name comes from the source's header, not from sequenceHeaderId. If the source
		// has no header, the mapped print name stays as it was.
		if (evalPlanLevelThree.getSequenceHeader() != null) {
			evalPlanLevelThreeNew.setPrintNameInMarksheet(evalPlanLevelThree.getSequenceHeader().getSequenceName());
		}
		evalPlanLevelThreeNew.setId(null);
		// The copy stays under the same level-two parent as the source, so it becomes a sibling of
		// it.
		evalPlanLevelThreeNew.setEvaluationPlanLevelTwo(evalPlanLevelThree.getEvaluationPlanLevelTwo());
		evalPlanLevelThreeNew.setEvalSequenceStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
		evalPlanLevelThreeNew.setSequenceHeader(sequenceHeader);
		evalPlanLevelThreeNew.setWhetherPassingCritical(false);
		evalPlanLevelThreeNew.setRepetitionType(null);
		evalPlanLevelThreeNew.setRepeatedEvent(null);
		Long generatedLevelThreeId = evaluationSequenceDAO.create(evalPlanLevelThreeNew);
		evalPlanLevelThreeNew.setId(generatedLevelThreeId);
		evaluationSequenceService.updateCourseVariantMappingByMethodId(generatedLevelThreeId);
		planLevelThreeMap.put(oldId, evalPlanLevelThreeNew);
		evaluationRuleGrid.setRuleAppliedForLevelThreeId(generatedLevelThreeId);
		inheritLevelFour(oldId, evalPlanLevelThreeNew, evaluationRuleGrid, planLevelFourMap);
		List<EvaluationRule> evalutionRules = this.evaluationRuleService.findAllRulesForEvalPlan(evaluationPlanId, null);
		this.evaluationRuleService.copyEvaluationPlanRules(evaluationPlanId, evaluationRuleGrid, null, null, planLevelThreeMap, planLevelFourMap, evalutionRules);
		EvaluationRuleGrid data = new EvaluationRuleGrid();
		data.setRuleAppliedForLevelThreeId(copyFromLevelThreeId);
		createParentRule(evalutionRules, data, null, null, evalPlanLevelThreeNew);
		return generatedLevelThreeId;
	}

	/**
	 * Copies every non-equivalent detail of the source sequence into the new sequence and records
	 * each copy in planLevelFourMap under its source id.
	 */
	private void inheritLevelFour(Long evaluationSequenceId, EvaluationSequence evaluationSequence, 
			EvaluationRuleGrid evaluationRuleGrid, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		List<EvaluationSequenceDetail> evalSequenceDetailList = this.evaluationSequenceDetailService.findAllEvalSeqDetailByEvalSeqId(evaluationSequenceId, null);
		for (EvaluationSequenceDetail evalSeqDetail : evalSequenceDetailList) {
			// A null flag counts as not equivalent. Equivalent details are not copied, so they
			// never get an entry in planLevelFourMap.
			if (evalSeqDetail.getWhetherDetailSeqEquivalent() == null || evalSeqDetail.getWhetherDetailSeqEquivalent().equals(Boolean.FALSE)) {
				EvaluationSequenceDetail evalSeqDetailNew = mapper.map(evalSeqDetail, EvaluationSequenceDetail.class);
				evalSeqDetailNew.setEvaluationSequence(evaluationSequence);
				// A null dynamic-event flag counts as false, so that detail is marked pending.
				if (Boolean.TRUE.equals(evalSeqDetailNew.getWhetherDynamicEvent())) {
					evalSeqDetailNew.setStatus(EvaluationPlanStatusEnum.CONDUCTED.getCodeValue());
				} else {
					evalSeqDetailNew.setStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
				}
				evalSeqDetailNew.setId(null);
				evalSeqDetailNew.setCalculationDone(false);
				// Both createdDate and plannedOn get the copy time, not the source's values.
				evalSeqDetailNew.setCreatedDate(new Date());
				evalSeqDetailNew.setWhetherPassingCritical(false);
				evalSeqDetailNew.setRepetitionType(null);
				evalSeqDetailNew.setWhetherDetailSeqEquivalent(false);
				evalSeqDetailNew.setEvalDetailSeqEquivalent(null);
				evalSeqDetailNew.setPlannedOn(new Date());
				Long detailId = evaluationSequenceDetailService.create(evalSeqDetailNew);
				evalSeqDetailNew.setId(detailId);
				planLevelFourMap.put(evalSeqDetail.getId(), evalSeqDetailNew);
				// This is overwritten on every iteration. For example, with source details 11 and
				// 12, the grid ends up holding the id of 12's copy. With no details, it keeps
				// whatever it held before.
				evaluationRuleGrid.setRuleAppliedForLevelFourId(detailId);
			}
		}
	}

	/**
	 * Copies each sequence under the source level two into the new level two, then copies that
	 * sequence's details.
	 */
	private void inheritLevelThree(Long evaluationPlanLevelTwoId, EvaluationPlanLevelTwo evaluationPlanLevelTwo, EvaluationRuleGrid evaluationRuleGrid, 
			Map<Long, EvaluationSequence> planLevelThreeMap, Map<Long, EvaluationSequenceDetail> planLevelFourMap) {
		// The lookup uses the source level-two id, and the copies are re-parented to
		// evaluationPlanLevelTwo on the next lines.
		List<EvaluationSequence> evalSequenceList = this.evaluationSequenceService.findEvaluationSequence(evaluationPlanLevelTwoId);
		for (EvaluationSequence evalSequence : evalSequenceList) {
			Long evaluationSequenceId = evalSequence.getId();
			EvaluationSequence evaluationSequenceNew = mapper.map(evalSequence, EvaluationSequence.class);
			evaluationSequenceNew.setId(null);
			evaluationSequenceNew.setEvaluationPlanLevelTwo(evaluationPlanLevelTwo);
			evaluationSequenceNew.setEvalSequenceStatus(EvaluationPlanStatusEnum.STAUS_PENDING.getCodeValue());
			// The source's sequence header is kept, unlike copyEvaluationMethod, which assigns a
			// caller-given header.
			evaluationSequenceNew.setSequenceHeader(evalSequence.getSequenceHeader());
			evaluationSequenceNew.setWhetherPassingCritical(false);
			evaluationSequenceNew.setRepetitionType(null);
			evaluationSequenceNew.setRepeatedEvent(null);
			Long generatedEvalSeqId = evaluationSequenceService.create(evaluationSequenceNew);
			evaluationSequenceNew.setId(generatedEvalSeqId);
			evaluationSequenceService.updateCourseVariantMappingByMethodId(generatedEvalSeqId);
			planLevelThreeMap.put(evaluationSequenceId, evaluationSequenceNew);
			// As with level four, this ends up holding the id of the last sequence copied across
			// the whole walk.
			evaluationRuleGrid.setRuleAppliedForLevelThreeId(generatedEvalSeqId);
			inheritLevelFour(evaluationSequenceId, evaluationSequenceNew, evaluationRuleGrid, planLevelFourMap);
		}
	}

	
}
