/*
 * Holds one admission's result status per course variant, section and period, with
 * Lombok-generated accessors, equality and constructors.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ExamPlanRankBasicModel {
    /**
     * The all-arguments constructor takes these fields in this declared order.
     */
    private Long admissionId;
    private Long courseVariantId;
    private Long sectionId;
    private Long periodId;
    private Long examinationResultId;
    private String status;
}
