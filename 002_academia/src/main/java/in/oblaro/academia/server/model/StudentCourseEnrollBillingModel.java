/*
 * Holds twelve nullable Long identifiers; Lombok @Data generates getters, setters, toString, and
 * equals and hashCode that compare all twelve fields.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class StudentCourseEnrollBillingModel {
    private Long sceId;
    private Long cfdId;
    private Long parentCourseCfdId;
    private Long periodId;
    private Long courseId;
    private  Long parentCourseId;
    private Long academicTermId;
    private Long admissionId;
    private Long feePlanId;
    private Long pFeePlanId;
    private Long studentId;
    private Long pbscId;
}
