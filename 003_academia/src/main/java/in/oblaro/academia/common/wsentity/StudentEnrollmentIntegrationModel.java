/*
 * Carries a student code and admission code with a list of course-and-period entries; Lombok
 * generates accessors, a builder and both constructors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class StudentEnrollmentIntegrationModel {
	private String studentCode;
	private String admissionCode;
private List<StudentCourseEnrollmentIntegrationModel> studentCourseEnrollmentIntegrationModels;
	

}
