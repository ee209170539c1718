/*
 * Pairs a student's code and name with an adhoc amount and a scholarship amount. Both amounts are
 * Double and null until set.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScholarshipAwardeeModel {

	private Double adhocStudentAmount;
	private Double scholarShipAmount;
	private Long id;
	private String studentCode;
	private String studentName;
}
