/*
 * JPA entity for one row of the updateCertificateViaPrivysealToBePushed table, holding
 * certificate, student, program and signatory values plus a group of fields ending in Mapping.
 * Lombok generates the accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Entity
@Table(name = "updateCertificateViaPrivysealToBePushed")
@Data
@EqualsAndHashCode
@ToString
public class WSUpdateCertificateViaPrivysealModel {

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
	/**
	 * A Boolean wrapper, so null is a third state distinct from false.
	 */
	private Boolean isNotEligible;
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
	private Long studentAcademicTopicIdMapping;
	private String certificateSealUrlMapping;
	private String certificateqrCodeUrlMapping;
	private String certificateImageUrlMapping;
	private String certificatePdfUrlMapping;
	private String privysealIdMapping;
	private String credentialIdMapping;
	private String certificateNumberMapping;
	private Boolean isEligibleMapping;
	/**
	 * A plain Long, not a JPA relationship, so no join is loaded through it.
	 */
	private Long mappingTableId;
}
