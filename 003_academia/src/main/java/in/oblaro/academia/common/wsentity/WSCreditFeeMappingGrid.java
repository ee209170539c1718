/*
 * Grid row for a per-credit fee mapping. It holds ids and names for the payment group, payment
 * term, academic term, location, batch, period, program, program group and seat type. It also
 * holds the amount per credit and whether additional course billing is allowed.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCreditFeeMappingGrid extends WSBaseEntity {

	private Long paymentGroupId;
	private String paymentGroupName;
	private Long paymentTermId;
	private String paymentTermName;
	private Long academicTermId;
	private String academicTermName;
	private Long academyLoacationId;
	private String academyLocationName;
	private Boolean allowAdditionalCourseBilling;
	/**
	 * A Double, so fractional amounts carry binary floating-point rounding, and nothing here
	 * rounds them.
	 */
	private Double amountPerCredit;
	private Long batchId;
	private String batchName;
	private String periodName;
	private Long programBatchPeriodConfigId;
	private Long programBatchSeatConfigId;
	private Long programGroupId;
	private String programGroupName;
	private Long programId;
	private String programName;
	private Long seatTypeId;
	private String seatTypeName;
	private Long periodId;
}
