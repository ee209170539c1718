package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A fee payer (funder) of a student as sent to the Sagex integration: who pays (person or corporate),
 * with the name, contact, email and reference derived from the fee payer detail.
 */
@Getter
@Setter
public class AcademicProgramFunderIntegrationModel {

    private Long feePayerId;
    private Long personId;
    private String payerType;
    private String firstName;
    private String lastName;
    private String name;
    private String countryCode;
    private String contactNumber;
    private String emailHome;
    private String emailWork;
    private String emailAddress;
    private String corporateId;
    private String referenceNumber;
    private String companyRegistrationNumber;
    private String vatRegistrationNumber;
}
