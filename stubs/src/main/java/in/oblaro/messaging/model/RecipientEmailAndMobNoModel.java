package in.oblaro.messaging.model;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Which students' (and their parents' and fee payers') contacts the report is limited to.
@Getter
@Setter
public class RecipientEmailAndMobNoModel {

    private Long academyLocationId;

    private Long studentId;

    private Long intakeYearId;

    private Long programGroupId;

    private Long programId;

    private Long batchId;

    private Long periodId;

    private Long sectionId;
}
