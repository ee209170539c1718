package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Outcome of a call to an outside service: a status such as "SUCCESS" or "FAILED" and a message.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ResponseStatus {

	private String status;
	private String message;
}
