/*
 * Holds an applicant's bank account fields, with the account type carried as a name/value pair.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantBankDetail extends WSBaseEntity {

	private WSNameValue accountTypeId;
	private String bankName;
	private String accountNumber;
	private String branchName;
	/**
	 * The field name begins with capitals, so Lombok names its accessors getIFSCode and
	 * setIFSCode.
	 */
	private String IFSCode;
	private String beneficiaryName;
	private String beneficiaryNameOtherLanguage;
}
