/*
 * Reports one health check: up flag, status code, error text, response time in ms, throughput and
 * error percentage.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HealthCheckResponseModel {

	private Boolean up;
	private Integer statusCode;
	private String error;
	private Long responseTimeMs;
	private Double throughput;
	private Double errorPercentage;
}
