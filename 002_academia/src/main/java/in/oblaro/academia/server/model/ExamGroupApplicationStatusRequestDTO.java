/*
 * Carries an admissions string, an evaluation group id and an approval flag, with Lombok
 * generating accessors, constructors and toString.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ToString
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ExamGroupApplicationStatusRequestDTO {
    private String admissions;
    private Long evaluationGroupId;
    private Boolean approvalCheck;
}
