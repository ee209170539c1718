/*
 * Lombok generates accessors, toString, a no-arg constructor and an all-fields constructor ordered
 * applicationUrl, billIds, isForApplicant, with no checks.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class WSPaymentLinkGenerationRequest {

        private String applicationUrl;
        private List<Long> billIds;
        private Boolean isForApplicant;

}
