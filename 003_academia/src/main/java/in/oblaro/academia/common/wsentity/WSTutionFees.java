/*
 * Holds three amount totals, each starting at 0.0 rather than null, so adding to them right after
 * construction does not fail on unboxing.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSTutionFees {

	Double totalTGAmount = 0.0;

	Double totalBufferAmount = 0.0;

	Double totalCNAmount = 0.0;
}
