/*
 * Holds bank account details with the account type given twice, as a numeric id and as a
 * FeePayerAccountType enum; nothing keeps the two in step.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeePayerAccountType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBankDetail extends WSBaseEntity {

	private String beneficiaryName;
	private String bankName;
	private String branchName;
	private String accountNumber;
	private Long accountTypeId;
	private String ifsCode;
	private String beneficiaryNameOtherLanguage;
	private FeePayerAccountType accountType;
}
