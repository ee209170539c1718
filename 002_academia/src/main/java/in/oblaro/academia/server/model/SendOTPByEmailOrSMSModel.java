/*
 * Carries an OTP, a user's email and mobile, and a response message, all as text with Lombok
 * accessors.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SendOTPByEmailOrSMSModel {

	private String responseMessage;
	private String otp;
	private String userEmail;
	private String userMobile;
}
