package in.oblaro.academia.server.d2l.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

/**
 * Body of the D2L (Brightspace) OAuth2 token response, read by Jackson.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class D2LAccessToken {

	private String access_token;
	private String refresh_token;
	private Long expires_in;
	private String scope;
	private String token_type;

}
