/*
 * Carries a call result: a message, a code, the response text, the API name, a success flag and
 * suNumber.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResponseModel {

	private String message;
	private String code;
	private String response;
	private String apiName;
	private Boolean isSuccess;
	private String suNumber;
}
