package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A student's record as sent to Freshsales (CRM): identity and contact, academy location, program,
 * batch and period, admission and enrolment status, and the event envelope (id, time, type,
 * trigger). ProgramBatchStudentDAOImpl fills the projected properties by alias through
 * AcademiaFreshsalesStudentModelExtended; the service then derives the status texts.
 */
@Data
@NoArgsConstructor
public class AcademiaFreshsalesStudentModel {

    private String studentId;
    private String studentNumber;
    private String firstName;
    private String middleName;
    private String lastName;
    private Date dateOfBirthDate;
    private String gender;
    private String nationality;
    private String email;
    private String countryCode;
    private String phone;
    private String contactId;
    private String opportunityId;

    private Long academyLocationId;
    private String academyLocation;
    private String brand;
    private String campus;
    private Long academicTermId;
    private String academicTerm;
    private Long programId;
    private String programCode;
    private String programName;
    private String program;
    private String programGroup;
    private String batch;
    private String period;
    private String modeOfDelivery;
    private String seatType;

    private String admissionNumber;
    private Date admissionDateDate;
    private String admissionStatus;
    private String registrationType;
    private String periodEnrollmentStatus;
    private String studentStatus;
    private String exitDate;
    private String reasonCode;
    private String passOutStatus;

    private String eventID;
    private String eventTime;
    private String eventType;
    private String trigger;
}
