/*
 * Carries one row of student contact and filter data; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class StatementEmailGeneralModel {

	private Long filterId;
	private String criteriaFor;
	private String studentCode;
	private String studentName;
	private String studentStatus;
	private String status;
	private String emailId;
	private Boolean studentStatusBoolean;
	private Long msgEventConfigId;
	
}
