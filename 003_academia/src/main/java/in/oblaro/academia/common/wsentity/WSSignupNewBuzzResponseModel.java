/*
 * Signup response built on WSNameValue instead of declaring code and name itself. It adds
 * currency, application status, program and enquiry ids, and the external user's email and
 * password.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSignupNewBuzzResponseModel extends WSNameValue {

	private Long currencyId;
	private String currencyCode;
	private String applicationStutus;
	private Long applicationProgramId;
	private Long enquiryId;
	private Long externalUserId;
	private String externalUserUnencryptedPassword;
	private String email;
}
