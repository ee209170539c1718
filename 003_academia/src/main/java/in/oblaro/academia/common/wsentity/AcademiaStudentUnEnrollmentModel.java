package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates getters, setters, equals, hashCode, toString, an empty constructor and a
 * builder. All fields are boxed, default to null and get no validation here.
 */
@NoArgsConstructor
@Builder
@AllArgsConstructor
@Data
public class AcademiaStudentUnEnrollmentModel {
    /**
     * Admission id of the student
     */
    private Long admissionId;
    /**
     * admission Code of the student
     */
    private String admissionCode;
    /**
     * Section id of the student
     */
    private Long sectionId;
    /**
     * course variant id
     */
    private Long courseVariantId;
    /**
     * course fee definition id
     */
    private Long courseFeeDefinitionId;
    /**
     * Program batch period configuration id
     */
    private Long programBatchPeriodConfigurationId;
    /**
     * Reason for unenrollment
     */
    private String reason;

}
