/*
 * Plain data holder for certificate details such as number, issue date, signatories and school;
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for every field.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Id;

import lombok.Data;

@Data
public class WSCreateCertificateViaPrivysealCustomFieldsModel {

    @Id
    private Long id;

    /**
     * Held as text rather than a boolean, so nothing here limits which values it accepts.
     */
    private String withDistinction;
    private String certificateNumber;
    private Date dateIssued;
    private String deanAndDirector;
    private String academicAndGovernanceDirector;
    private String saqaId;
    private String signatory2Name;
    private String signatory2Title;
    private String signatory1Name;
    private String signatory1Title;
    private String schoolName;

}
