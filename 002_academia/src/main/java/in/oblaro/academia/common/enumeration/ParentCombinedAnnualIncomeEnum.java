package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pick-list values served by EconomicInformationResource, like SchoolFeePerYearEnum. The code
 * names no constant of its own, so the list holds only what is declared here (none yet): the
 * values must come from the product's data set.
 */
public enum ParentCombinedAnnualIncomeEnum {
	;

	public static List<ParentCombinedAnnualIncomeEnum> parentCombinedAnnualIncome = new ArrayList<>(Arrays.asList(values()));
}
