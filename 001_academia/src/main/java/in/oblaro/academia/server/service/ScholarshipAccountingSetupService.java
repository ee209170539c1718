/*
 * Declares the service contract for scholarship accounting setups over ScholarshipAccountingSetup
 * entities, which builds on GenericService. Setups are created, read and updated as
 * WSScholarshipAccountingSetup, listed per scholarship and accounting year as a paged GridData,
 * and deleted by id. The bursary helpers chain by type: a FeePlan yields a FeePlanRule, and that
 * rule is the input for creating a FeePlanRuleStage.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.BasedTypeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingSetup;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingSetupModel;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;

public interface ScholarshipAccountingSetupService extends GenericService<ScholarshipAccountingSetup> {

	public Long createScholarshipAccountingSetup(WSScholarshipAccountingSetup wsScholarshipAccountingSetup);

	public FeePlanRule feeRuleCreationForBursary(FeePlan feePlan, String ruleName, BasedTypeEnum basedType);

	/**
	 * Needs a FeePlanRule, such as one returned by feeRuleCreationForBursary, paired with a
	 * FeeStageMaster.
	 */
	public FeePlanRuleStage feePlanRuleStageCreationForBursary(FeePlanRule feePlanRule, FeeStageMaster feeStageMaster);

	/**
	 * page is a primitive int and cannot be null, while scholarshipId and accountingYearId are
	 * boxed Longs.
	 */
	public GridData<WSScholarshipAccountingSetupModel> findScholarshipAccountingSetupByScholarShip(Long scholarshipId, int page,
			String searchText, Long accountingYearId);

	public String updateScholarshipAccountingSetup(WSScholarshipAccountingSetup wsScholarshipAccountingSetup);

	public String deleteScholarshipAccountingSetup(Long id);

	public String findAccoutingSetupAlreadyExist(Long scholarshipId,Long accountingYearId);

	public WSScholarshipAccountingSetup findScholarShipAccountingSetupById(Long id);

}
