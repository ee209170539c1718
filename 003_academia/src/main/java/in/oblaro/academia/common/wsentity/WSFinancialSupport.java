/*
 * Holds a student's financial support for one program, batch and period, plus the student's SFC
 * credit totals, with Lombok generating accessors, constructors, a builder, equals, hashCode and
 * toString.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
@ToString
public class WSFinancialSupport extends WSBaseEntity {
    /**
     * The builder and all-args constructor take only the fields declared here, and equals,
     * hashCode and toString ignore any fields inherited from WSBaseEntity; set those through their
     * own setters.
     */
    private WSNameValue student;
    private WSNameValue program;
    private WSNameValue batch;
    private WSNameValue period;
    private WSNameValue accessAndParticipationFlag;
    private Long accessAndParticipationFlagId;
    private Double financialSupportAmount;
    private WSNameValue financialSupportType;
    // properties addded for SFC:
    private Double totalSfcCreditAmount;
    private Double totalUsedSfcAmount;
    private Double totalAvailableSfcAmount;
}
