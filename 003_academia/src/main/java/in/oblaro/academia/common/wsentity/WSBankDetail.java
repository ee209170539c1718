package in.oblaro.academia.common.wsentity;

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
}
