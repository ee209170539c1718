/*
 * Carries one alumni event registration row. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString over all thirteen fields.
 */
package in.oblaro.academia.server.alumni.model;

import java.util.Date;

import lombok.Data;

@Data
public class WSAlumniEventRegistrationDetailsModel {
    private Long id;
    private String alumniName;
    private String alumniCode;
    private String academyLocationName;
    private String programName;
    private String batchName;
    private String registrationId;
    private String registrationDate;
    private Long academyLocationId;
    private Long programId;
    private Long batchId;
    /**
     * Registration timing is held twice, as the text registrationDate and as this Date. The two
     * are set independently.
     */
    private Date eventRegistrationDate;
    private Long eventId;
}
