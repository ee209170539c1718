/*
 * Web transfer object for a scholarship's budget setup: the accounting year, budget and balance
 * amounts, basis type and award-with-other choice. Lombok generates every getter and setter.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AwardWithOtherEnum;
import in.oblaro.academia.common.enumeration.BasedTypeEnum;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipAccountingSetup extends WSBaseEntity {

	private WSNameValue accountingYear;
	private BasedTypeEnum basedType;
	/**
	 * Being a Set, this drops entries that the element type's equals and hashCode treat as the
	 * same.
	 */
	private Set<WSScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostCentrePoetDetails;
	private Double scholarshipBudgetAmount;
	private Long scholarshipId;
	private Double scholarshipBalanceAmount;
	private AwardWithOtherEnum awardWithOther;
	private Set<WSAllowedScholarship> allowedScholarship;
}
