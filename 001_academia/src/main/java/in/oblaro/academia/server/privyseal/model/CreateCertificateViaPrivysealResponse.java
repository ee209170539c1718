package in.oblaro.academia.server.privyseal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

/**
 * Reply of a PrivySeal create or update call: the certificate and its links as PrivySeal returns
 * them, the error details, and the HTTP status set by the client.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateCertificateViaPrivysealResponse {

	private PrivysealCertificate certificate;
	private PrivysealLinks links;
	private String details;
	private int httpStatusCode;
	private boolean httpSuccess;

}
