/*
 * Pairs a course variant code with a period name; Lombok generates accessors, equality, a builder
 * and both constructors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class StudentCourseEnrollmentIntegrationModel {
	
private String courseVariantCode;
private String periodName;

}
