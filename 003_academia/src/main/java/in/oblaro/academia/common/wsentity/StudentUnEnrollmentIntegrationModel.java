/*
 * Lombok generates the accessors, equals, hashCode, toString, a builder, and both a no-argument
 * and an all-argument constructor. The builder needs the explicit all-argument constructor because
 * @NoArgsConstructor is present.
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
public class StudentUnEnrollmentIntegrationModel {
    private String studentCode;

    private String admissionCode;

    private String reason;

    private List<StudentCourseEnrollmentIntegrationModel> courseDetails;
}
