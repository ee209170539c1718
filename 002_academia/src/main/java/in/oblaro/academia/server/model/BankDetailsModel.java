/*
 * Holds a bank's name, branch, account and code with an id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BankDetailsModel {

	private String bankName;
	private String ifscCode;
	private String bankAccount;
	private String branchName;
	private Long id;
}
