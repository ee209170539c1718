package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipAccountingSetup extends WSBaseEntity {

	private WSNameValue accountingYear;
	private String basedType;
	private Set<WSScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostCentrePoetDetails;
	private Double scholarshipBudgetAmount;
}
