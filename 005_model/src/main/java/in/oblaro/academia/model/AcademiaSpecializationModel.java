/*
 * Mutable data holder for one specialization record tied to an admission; Lombok generates
 * accessors, equals, hashCode, toString, a builder, and both empty and all-field constructors.
 */
package in.oblaro.academia.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder @NoArgsConstructor @AllArgsConstructor
public class AcademiaSpecializationModel {
    private Long id;
    private Long admissionId;
    private Long programBatchSpecialId;
    private List<Long> courseGroupIds;
    private String status;
    private Boolean autoApprove;
    private String batchId;
    private String specializationId;
    private String specializationCode;
    private String retainEnrollments;
}
