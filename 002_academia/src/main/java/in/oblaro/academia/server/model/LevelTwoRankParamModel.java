/*
 * Mutable bundle of identifiers passed as parameters; each field stays null unless set by builder,
 * setter or constructor.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
public class LevelTwoRankParamModel {

    private Long typeId;
    private Long admissionId;
    private Long courseVariantId;
    private Long sectionId;
    private Long periodId;
}
