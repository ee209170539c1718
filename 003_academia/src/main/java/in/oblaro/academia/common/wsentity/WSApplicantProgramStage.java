/*
 * One applicant's stage row: code, name, stage name, whether a fee applies, and the bill's status
 * and amount.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillStatus;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantProgramStage {

	private String applicantCode;
	private String applicantName;
	private String stageName;
	private Boolean whetherFeeApplicable;
	private BillStatus billStatus;
	private Double billAmount;
}
