/*
 * Holds the fee lines of a proof of registration as pairs of a String head and a Double amount,
 * grouped as consolidated, non-subsidized and subsidized (the last two with module lists), plus
 * miscellaneous, loan and scholarship lines.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class WSProofOfRegistrationSUSS {
	
	private String tutionFeeHeadConsolidated;
	/**
	 * Amounts are boxed Doubles, so an unset amount stays null rather than zero.
	 */
	private Double tutionFeeAmountConsolidated;
	private String tutionGrantFeeHeadConsolidated;
	private Double tutionGrantFeeAmountConsolidated;
	private String gstMOEFeeHeadConsolidated;
	private Double gstMOEFeeAmountConsolidated;
	private String gstFeeHeadConsolidated;
	private Double gstFeeAmountConsolidated;
	private List<SUSSCourseModel> nonSubsidizedModuleData;
	private String gstFeeHeadNonSubsidized;
	private Double gstFeeAmountNonSubsidized;
	private List<SUSSCourseModel> subsidizedModuleData;
	private String gstFeeHeadSubsidized;
	private Double gstFeeAmountSubsidized;
	private String gstSubsidyFeeHeadSubsidized;
	private Double gstSubsidyFeeAmountSubsidized;
	private String  miscFeeHead;
	private Double miscFeeAmount;
	private String  gstMiscFeeHead;
	private Double gstMiscFeeAmount;
	private String  tutionFeeLoanFeeHead;
	private Double tutionFeeLoanFeeAmount;
	private String  scholarshipFeeHead;
	private Double scholarshipFeeAmount;

}
