/*
 * Maps each row of the createCertificateViaPrivysealToBePushed table to one object carrying a
 * student's certificate data: identity and contact fields, certificate number and issue date,
 * signatories, and the admission, program, batch and period it belongs to. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

@Data
@Entity
@Table(name = "createCertificateViaPrivysealToBePushed")
public class WSCreateCertificateViaPrivysealModel {
    /**
     * No generation strategy is declared, so the id must be set before saving.
     */
    @Id
    private Long id;
    private String certificateId;
    private Long studentId;
    private String email;
    private String studentCode;
    private String printName;
    private String mobileNumber;
    private String idNumber;
    private String passportNumber;
    private Boolean isNotEligible;

    /**
     * Marked transient, so these values live only in memory and are never stored in or loaded from
     * the table.
     */
    @Transient
    private WSCreateCertificateViaPrivysealCustomFieldsModel certificateValues;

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
    private Long admissionId;
    private Long personId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    private String programName;
    private String admissionCode;
}
