/*
 * Holds per-unit grant and buffer amounts for one seat and period configuration, with accessors
 * generated by Lombok.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSTuitionGrantPerUnitAmount {
	
	private Long id;
	
	
	private Double tgPerUnitAmount;
	
	
	private Double bufferPerUnitAmount;
	
	
	private Long programBatchSeatConfigId;
	
	
	private Long programBatchPeriodConfigurationId;

}
