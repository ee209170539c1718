/*
 * Describes a bank account for an academy and location: bank, branch and account details, IFSC and
 * SWIFT codes as text, a merchant id, and default and online flags.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBank extends WSBaseEntity {

	private Boolean defaultBank;
	private Boolean isOnlineBankAccount;
	private String merchantId;
	private WSNameValue academy;
	private WSNameValue location;
	private String bankName;
	private String bankCode;
	private String branchName;
	private String branchNumber;
	private String branchAddress;
	private String accountName;
	private String accountNo;
	private String ifscCode;
	private String swiftCode;
	private String bankStatus;
}
