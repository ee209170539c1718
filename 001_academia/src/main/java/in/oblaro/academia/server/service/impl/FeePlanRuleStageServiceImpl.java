/*
 * Read-side service for fee plan rule stages: every public finder forwards its arguments unchanged
 * to FeePlanRuleStageDAO and returns the DAO's result, whether stage entities, rules,
 * NameValueModel pairs, amounts or fee summary models. Each finder runs in a read-only transaction
 * with REQUIRED propagation, joining a caller's transaction when one is open. The class holds no
 * state beyond the injected DAO, so calls need no order and the DAO decides all filtering, empty
 * results and null handling.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FeePlanRuleStageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feePlanRuleStageService")
public class FeePlanRuleStageServiceImpl extends GenericServiceImpl<FeePlanRuleStage> implements FeePlanRuleStageService {
	/**
	 * Sole collaborator; getBaseDAO also exposes it to GenericServiceImpl.
	 */
	@Autowired
	@Qualifier("feePlanRuleStageDAO")
	private FeePlanRuleStageDAO feePlanRuleStageDAO;

	FeePlanRuleStageServiceImpl() {}

	@Override
	public GenericDAO<FeePlanRuleStage, Long> getBaseDAO() {
		return feePlanRuleStageDAO;
	}
	
	/**
	 * Takes the rule id as a String, unlike the Long ids the other finders use; it is forwarded as
	 * given.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRuleStage> findStagesByFeePlanRuleId(String feePlanRuleId) {
		return feePlanRuleStageDAO.findStagesByFeePlanRuleId(feePlanRuleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRuleStage> findAllStageNamesByFeePalnId(Long id) {
		return feePlanRuleStageDAO.findAllStageNamesByFeePalnId(id);
	}

	/**
	 * Returns NameValueModel pairs rather than stage entities for the given rule id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllRepetitionFeePlanStages(Long feePlanRuleId) {
		return feePlanRuleStageDAO.findAllRepetitionFeePlanStages(feePlanRuleId);
	}

	/**
	 * Three-argument form of an overloaded finder; the four-argument version further down adds
	 * progBatchPeriodConfigId and otherwise forwards the same values.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRuleStage> findAllFeeplanruleByFeeplanRulestage(Long programBatchSeatId, String feePlanType,
			String StageName) {
		return feePlanRuleStageDAO.findAllFeeplanruleByFeeplanRulestage(programBatchSeatId, feePlanType, StageName);
	}

	/**
	 * Returns a single Double; whether a missing stage gives null is left to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double findAmountOfFeePlanRuleByFeePlanRuleStageId(Long feePlanRuleStageId) {
		return feePlanRuleStageDAO.findAmountOfFeePlanRuleByFeePlanRuleStageId(feePlanRuleStageId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AutoBillGeneratingModel> findAutoBillGeneratingModelById(Long id) {
		return feePlanRuleStageDAO.findAutoBillGeneratingModelById(id);
	}

	/**
	 * filterType is forwarded unread; this layer applies no filter of its own.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findFeePlanByType(Long feePlanTypeId, Long feePlanId, String filterType) {
    return feePlanRuleStageDAO.findFeePlanByType(feePlanTypeId,feePlanId,filterType); 
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRuleStage> stagesForSponsorByFeePlanId(Long feePlanId,Long feePlanTypeId) {
		return feePlanRuleStageDAO.stagesForSponsorByFeePlanId(feePlanId,feePlanTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllFeePlanStageMasterByFeePlanTypeRule(Long feePlanRuleId, Long feePlanTypeId) {
		return feePlanRuleStageDAO.findAllFeePlanStageMasterByFeePlanTypeRule(feePlanRuleId,feePlanTypeId);
	}

	/**
	 * Returns one stage, not a list, for a rule id; how several matches would be resolved is up to
	 * the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRuleStage findByFeePlanRuleId(Long feePlanRuleId) {
		return feePlanRuleStageDAO.findByFeePlanRuleId(feePlanRuleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRule> findFeePlanRuleStages(String stageName, String feePlanType, Long applicationId, Long pbstId) {
		return feePlanRuleStageDAO.findFeePlanRuleStages(stageName,feePlanType,applicationId,pbstId); 
	}

	/**
	 * Takes a list of rule ids and one stage id and expects a single stage back from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRuleStage findFeePlanRuleStageByFeePlanRuleIdAndStageIdName(List<Long> feePlanRuleIds, Long stageId) {
		return feePlanRuleStageDAO.findFeePlanRuleStageByFeePlanRuleIdAndStageIdName(feePlanRuleIds,stageId); 
	}

	/**
	 * Despite the is- prefix this returns a List of WSFeePlanRuleStage, not a boolean.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFeePlanRuleStage> isLateAdmissionStudent(Long pbstId) {
	 return feePlanRuleStageDAO.isLateAdmissionStudent(pbstId); 
	}

	/**
	 * Builds one FeesInfoModel from a course fee definition id and a period id;
	 * findAllfeesDetailPatch below gets the same model type from a fee plan id alone.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeesInfoModel findAllfeesDetail(Long courseFeeDefinitionId, Long periodId) {
	 return feePlanRuleStageDAO.findAllfeesDetail(courseFeeDefinitionId,periodId); 
	}
@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeesInfoModel findAllfeesDetailPatch(Long feePlanId) {
	 return feePlanRuleStageDAO.findAllfeesDetailPatch(feePlanId); 
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeePlanRuleStage findFeePlanRuleStageByFeePlanId(Long feePlanId) {
		return feePlanRuleStageDAO.findFeePlanRuleStageByFeePlanId(feePlanId); 
	}
/**
 * Four-argument overload of the finder above, passing progBatchPeriodConfigId to the DAO in
 * addition.
 */
@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeePlanRuleStage> findAllFeeplanruleByFeeplanRulestage(Long programBatchSeatId,Long progBatchPeriodConfigId, String feePlanType, String StageName) {
		return feePlanRuleStageDAO.findAllFeeplanruleByFeeplanRulestage(programBatchSeatId, progBatchPeriodConfigId,feePlanType,StageName);
	}
	/**
	 * Counterpart of isLateAdmissionStudent keyed by a seat id and a period config id instead of a
	 * single pbstId.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSFeePlanRuleStage> isLateAdmissionStudentByPBSCIdAndPBPCId(Long programBatchSeatId,
			Long progBatchPeriodConfigId) {
		return feePlanRuleStageDAO.isLateAdmissionStudentByPBSCIdAndPBPCId(programBatchSeatId, progBatchPeriodConfigId); 
			}
	
	
	/**
	 * Boolean companion to the three-argument findAllFeeplanruleByFeeplanRulestage, taking the
	 * same three values.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean existsFeeplanruleByFeeplanRulestage(Long programBatchSeatId,  String feePlanType,
			String StageName) {
		return feePlanRuleStageDAO.existsFeeplanruleByFeeplanRulestage(programBatchSeatId, feePlanType, StageName); 
			}
}
