/*
 * Marker payload classes Error and Warning that tag validation constraints by severity.
 */
package in.oblaro.academia.server.providers;

import javax.validation.Payload;

public class Severity {
	public static class Error implements Payload {
	}

	public static class Warning implements Payload {
	}
}
