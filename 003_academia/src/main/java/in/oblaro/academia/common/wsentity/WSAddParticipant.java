/*
 * Carries the survey, location, period, course variant, section, faculty, program and batch ids
 * plus an anonymization flag; Lombok generates accessors, equality and both constructors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WSAddParticipant {

    private Long academiaLimeSurveyId;
    private Long surveyId;
    private Long academyLocationId;
    private Long periodId;
    private Long courseVariantId;
    private Long sectionId;
    private Long facultyId;
    private Long programId;
    private Long batchId;
    private Boolean isAnonymized;

}
