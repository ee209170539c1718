/*
 * Flat grid row for scholarship accounting setup, giving the accounting year and fee head both as
 * display text and as ids, beside total budget and balance.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BasedTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipAccountingSetupModel extends WSBaseEntity {

	private String accountingYear;
	private Double totalBudget;
	private Double balanceAmount;
	private BasedTypeEnum basedType;
	private String feeHead;
	private Long accountingYearId;
	private Long feeHeadId;
}
