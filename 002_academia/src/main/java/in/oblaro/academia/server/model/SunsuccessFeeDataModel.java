/*
 * A student's total outstanding amount and outstanding percentage, both as boxed Doubles.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SunsuccessFeeDataModel {

	private Double totalOutstanding;
	private Double outstandingPercent;
	private Long studentId;
}
