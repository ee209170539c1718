/*
 * Carries twelve string fields as a plain data holder, with Lombok generating accessors, equals,
 * hashCode, toString, a builder and both constructors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes the fields in declaration order, so reordering them changes its
 * parameter order.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class WSMultiEmailSchools {
	
	private String studentEmail;
	private String program;
	private String programCode;
	private String enrollmentStatus;
	private String companyName;
	private String academyLocation;
	private String admissionIDStatus;
	private String campus;
	private String academicTerm;
	private String batch;
	private String programBatchPeriod;
	private String admissionInactiveReason;
	
}
