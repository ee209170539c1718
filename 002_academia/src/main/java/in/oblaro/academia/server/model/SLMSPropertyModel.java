/*
 * Holds the endpoint URLs, token endpoints and credential strings used to call an outside service.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SLMSPropertyModel {

	private String sendOfferTokenApi;
	private String sendOfferApiUrl;
	private String resendOfferTokenApi;
	private String resendOfferApiUrl;
	private String userName;
	private String password;
	private String userNamePassword;
}
