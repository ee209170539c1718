package in.oblaro.academia.server.netsuite.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Outcome of one NetSuite call: the HTTP status, and the status, message, record id and error
 * read from the response body.
 */
@Getter
@Setter
@ToString
public class NetsuiteResponse {

	private int httpStatusCode;
	private boolean httpSuccess;
	private String status;
	private String message;
	private Long id;
	private String errorMessage;

}
