/*
 * Carries an auth result: a code and message, an email, a secret token, and a user access token
 * with its expiry date.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserAuthOboModel {

	private String resultCode;
	private String message;
	private String emailId;
	private String secretToken;
	private String userAccessToken;
	private Date userAccessTokenExpiry;
}
