package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

/**
 * An application with its applicant person, the applicant's national id (code), name and batch; used
 * to fetch NSC data for applicants and to list application owners.
 */
@Getter
@Setter
public class ApplicationOwnerModel {

    private Long id;
    private String code;
    private String printName;
    private Long applicantPersonId;
    private Long batchId;
    private String academyLocationName;
    private String academyName;
    private String batchName;
    private String locationName;
    private Long programId;
    private String programName;
    private Long seatId;
    private String seatName;
}
