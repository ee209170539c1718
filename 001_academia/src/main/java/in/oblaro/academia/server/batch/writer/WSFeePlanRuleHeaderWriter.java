/*
 * Spring Batch writer that saves new fee plan rules from imported items. Any rule whose
 * description already exists under the same plan name is skipped. Each new rule gets the plan's
 * next rule sequence, and its stages and documents are linked back to it. A missing prorata flag
 * defaults to false before the rule and its children are saved.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSFeePlanRule;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeRuleDocument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSFeePlanRuleHeaderWriter extends CommonLoaderMapper implements ItemWriter<WSFeePlanRule> {
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	/**
	 * Autowired AcademiaHelper.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private FeePlanService feePlanService;

	private static final Logger LOGGER = LogManager.getLogger();

	private static final String LOGGER_INFO = "Started the writer";

	/**
	 * String DUPLICATE declaration.
	 */
	String FEE_PLAN_RULE_DUPLICATE = "Rule description is duplicate";

	@Override
	public void write(List<? extends WSFeePlanRule> wsFeePlanRules) throws Exception {
		LOGGER.info(LOGGER_INFO);

		List<String> duplicateFeeRuleDescription = new ArrayList<>();

		for (WSFeePlanRule wsFeePlanRule : wsFeePlanRules) {

			// The plan is loaded so its name can be used in the duplicate lookup below. The item's
			// plan must have an id that resolves to a plan.
			FeePlan fp = this.feePlanService.findById(wsFeePlanRule.getFeePlan().getId());

			FeePlanRule checkFeePlanRuleExistByRuleAndPlanName = feePlanRuleService
					.findFeePlanRuleByFeePlanRuleDesc(wsFeePlanRule.getFeeRuleDesc(), fp.getFeePlanName());

			if (checkFeePlanRuleExistByRuleAndPlanName != null) {
				// Duplicates are skipped without any record or error, so re-running an import
				// leaves existing rules unchanged.
				continue;
			}

			// The sequence is set on the incoming item before mapping, so the mapped entity
			// carries it.
			Integer sequence = this.feePlanRuleService.getFeePlanSequence(wsFeePlanRule.getFeePlan().getId());
			wsFeePlanRule.setFeePlanSequence(sequence);

			FeePlanRule feePlanRule = mapper.map(wsFeePlanRule, FeePlanRule.class);

			Set<FeePlanRuleStage> feePlanRuleStages = feePlanRule.getFeePlanRuleStages();

			// Each stage gets its back-reference to the new rule, so the save links the children
			// to their parent. The stage set must not be null.
			for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
				feePlanRuleStage.setFeePlanRule(feePlanRule);
			}

			Set<FeeRuleDocument> feeRuleDocuments = feePlanRule.getFeeRuleDocuments();
			// Documents are optional, so a null set is simply passed over.
			if (feeRuleDocuments != null) {
				for (FeeRuleDocument feeRuleDocument : feeRuleDocuments) {
					feeRuleDocument.setFeePlanRule(feePlanRule);
				}
			}

			/** Prorata billing should be false by default **/
			if (feePlanRule.getWhetherProrataBilling() == null) {
				feePlanRule.setWhetherProrataBilling(false);
			}

			// The rule is saved with its stages and documents attached.
			this.feePlanRuleService.saveFeePlanRuleDetails(feePlanRule);

		}

	}
}
