/*
 * Signup response with the application status, program and enquiry ids, and the created external
 * user's email and unencrypted password text. It also carries currency, amount, code, name and
 * value.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSignupHarsonResponseModel extends WSBaseEntity {

	private Long currencyId;
	private String currencyCode;
	private String code;
	private String name;
	private Double amount;
	private String value;
	private String applicationStutus;
	private Long applicationProgramId;
	private Long enquiryId;
	private Long externalUserId;
	private String externalUserUnencryptedPassword;
	private String email;
}
