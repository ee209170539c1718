/*
 * Holds the last updater's name and four approver names as plain strings, each nullable.
 */
package in.oblaro.academia.common.wsentity;

import java.math.BigInteger;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApprovalLevelReport {

	private String lastUpdatedByPN;
	private String approver1;
	private String approver2;
	private String approver3;
	private String approver4;
}
