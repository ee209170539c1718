/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these three fields.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class StudentProgramPeriodCreditModel {

	private Long	studentId;
	private String	programCode;
	private Double	courseCredits;
}
