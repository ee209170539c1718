package in.oblaro.academia.common.wsentity;

import java.util.Set;

import in.oblaro.academia.server.entity.ScholarshipAccountingCostCentrePoetDetails;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSScholarshipAccountingSetup extends WSBaseEntity {

	private WSNameValue accountingYear;
	private String basedType;
	private Set<ScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostCentrePoetDetails;
	private Double scholarshipBudgetAmount;
}
