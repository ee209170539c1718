/*
 * Amount set against one cost centre for a fee head, a stage-head config and a scholarship
 * accounting setup. It also holds name-value references for contract details and fund source.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipAccountingCostCentrePoetDetails extends WSBaseEntity {

	private WSNameValue poetMasterContractDetails;
	private WSNameValue poetMasterContractFundSource;
	private Long costCentreId;
	private Long feeHeadId;
	private Long feeStageHeadConfigId;
	private Long poetMasterDetailId;
	private Long scholarshipAccountingSetupId;
	private Double costCentreAmount;
}
