/*
 * Shorter signup response with code, name, value, amount and email, and the status typed as the
 * ApplicationStatus enum rather than as text.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSignupNewResponseModel extends WSBaseEntity {

	private String value;
	private String code;
	private String name;
	private Double amount;
	private ApplicationStatus applicationStatus;
	private String email;
}
