/*
 * Result of an authentication exchange: result code, message, token and email, all held as text.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserAuthModel {

	private String resultCode;
	private String message;
	private String secretToken;
	private String emailId;
}
