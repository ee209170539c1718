/*
 * Holds a student's funding and monitoring data: the student, the program and five name-value
 * pairs. Lombok generates accessors, equals, hashCode, toString, both constructors and a builder.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Model for pulling funding and monitoring.
 * 
 */
@Data @AllArgsConstructor @NoArgsConstructor @Builder
public class WSFundingAndMonitoring extends WSBaseEntity {

	private WSStudent student;
	private WSProgram program;
	private WSNameValue fundingBody;
	private WSNameValue nonRegulatedFeeFlag;
	private WSNameValue fundingLength;
	private WSNameValue fundingCompletion;
	private WSNameValue equivalentOrLowerQualification;

}
