/*
 * Groups five Long identifiers for one lookup. Lombok supplies accessors, a builder, and all-args
 * and no-args constructors, so any field left unset stays null.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EvaluationSequenceDetailParamModel {

    private Long admissionId;
    private Long levelTwoId;
    private Long courseVariantId;
    private Long sectionId;
    private Long periodId;
}
