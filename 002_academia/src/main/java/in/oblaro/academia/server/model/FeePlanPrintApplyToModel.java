/*
 * Holds the text labels for the location, program, batch and seat type a printed fee plan applies
 * to.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeePlanPrintApplyToModel extends BaseEntity {
    private String academyLocation;
    private String programBatchSeatConfiguration;
    private String program;
    private String batch;
    private String seatType;
}
