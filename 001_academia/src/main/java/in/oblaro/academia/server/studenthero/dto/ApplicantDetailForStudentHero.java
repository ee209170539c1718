package in.oblaro.academia.server.studenthero.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * One row (application program) of an applicant sent to StudentHero, filled from a Criteria
 * projection of Application and its person and academies.
 */
@Getter
@Setter
public class ApplicantDetailForStudentHero {

    private Long academyId;
    private Long applicationId;
    private String issuedAcademyName;
    private String firstName;
    private String surName;
    private String mobileNo;
    private String emailId;
    private String academyName;

}
