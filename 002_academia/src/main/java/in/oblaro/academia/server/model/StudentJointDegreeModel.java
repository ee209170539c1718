/*
 * Holds one student's joint-degree record as a mutable bean. It carries the collaboration
 * agreement type, a certificate string, up to two partner institutions and their countries,
 * fee-exemption and ifrReduced settings with their reasons, audit details and partner codes. Each
 * getter returns its field and each setter overwrites it, with no checks, defaults or derived
 * values, so every field stays null until it is set. Partner institutions and countries appear
 * twice, as strings and as Long ids, and the class keeps no link between the two forms.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.CollaborationAgreementType;

import java.util.Date;

public class StudentJointDegreeModel {
	/**
	 * Enum value that stays null until set, since nothing here assigns a default.
	 */
	private CollaborationAgreementType collaborationAgreementType; 
	private String certificate; 
	/**
	 * The name slots are numbered 1 and 2, and each pairs with the Id field of the same number
	 * below. Setting a name leaves the matching id unchanged, so callers must keep each pair
	 * consistent themselves.
	 */
	private String partnerInstitutionCountry1;  
	private String partnerInstitutionCountry2; 
	private String partnerInstitution1;  
	private String partnerInstitution2;  	
	
	 /**
	  * Boxed Double, so a missing exemption is null rather than 0.0, and unboxing it to a double
	  * while null throws NullPointerException.
	  */
	 private Double feesExemptedPerYear; 
	 private String feesExemptedPerYearReason; 
	 /**
	  * Has three states: true, false, or null when unset. Testing it with Boolean.TRUE.equals(...)
	  * avoids the NullPointerException that auto-unboxing null in an if would throw.
	  */
	 private Boolean ifrReduced; 
	 private String ifrReducedReason; 
	 
	 /**
	  * Date is mutable and the setter stores the caller's instance, so later changes to that
	  * object show up here too.
	  */
	 private Date auditDate;      
	 /**
	  * auditId, auditDate and auditName are each set on their own, and none is filled from
	  * another.
	  */
	 private String auditId;  
	 
	 	/**
	 	 * Record id, null until assigned.
	 	 */
	 	private Long id;
	 	private Long partnerInstitutionCountry1Id;
	 	private Long partnerInstitutionCountry2Id;
	 	private Long partnerInstitution1Id; 
	 	private Long partnerInstitution2Id; 
	 	private String auditName; 
	 	/**
	 	 * Partner codes are plain strings with no format or length check.
	 	 */
	 	private String partnerUkprn;
	 	private String partnerSid; 
	 	private String partnerNumhus;
	 	
	 	
		public Long getId() {
			return id;
		}
		public void setId(Long id) {
			this.id = id;
		}
		public CollaborationAgreementType getCollaborationAgreementType() {
			return collaborationAgreementType;
		}
		public void setCollaborationAgreementType(CollaborationAgreementType collaborationAgreementType) {
			this.collaborationAgreementType = collaborationAgreementType;
		}
		public String getCertificate() {
			return certificate;
		} 
		public void setCertificate(String certificate) {
			this.certificate = certificate;
		}
		public String getPartnerInstitutionCountry1() {
			return partnerInstitutionCountry1;
		}
		public void setPartnerInstitutionCountry1(String partnerInstitutionCountry1) {
			this.partnerInstitutionCountry1 = partnerInstitutionCountry1;
		}
		public String getPartnerInstitutionCountry2() {
			return partnerInstitutionCountry2;
		}
		public void setPartnerInstitutionCountry2(String partnerInstitutionCountry2) {
			this.partnerInstitutionCountry2 = partnerInstitutionCountry2;
		}
		public String getPartnerInstitution1() {
			return partnerInstitution1;
		}
		public void setPartnerInstitution1(String partnerInstitution1) {
			this.partnerInstitution1 = partnerInstitution1;
		}
		public String getPartnerInstitution2() {
			return partnerInstitution2;
		}
		public void setPartnerInstitution2(String partnerInstitution2) {
			this.partnerInstitution2 = partnerInstitution2;
		}
		public Double getFeesExemptedPerYear() {
			return feesExemptedPerYear;
		}
		public void setFeesExemptedPerYear(Double feesExemptedPerYear) {
			this.feesExemptedPerYear = feesExemptedPerYear;
		}
		public String getFeesExemptedPerYearReason() {
			return feesExemptedPerYearReason;
		}
		public void setFeesExemptedPerYearReason(String feesExemptedPerYearReason) {
			this.feesExemptedPerYearReason = feesExemptedPerYearReason;
		}
		public Boolean getIfrReduced() {
			return ifrReduced;
		}
		public void setIfrReduced(Boolean ifrReduced) {
			this.ifrReduced = ifrReduced;
		}
		public String getIfrReducedReason() {
			return ifrReducedReason;
		} 
		public void setIfrReducedReason(String ifrReducedReason) {
			this.ifrReducedReason = ifrReducedReason;
		}
		public Date getAuditDate() {
			return auditDate;
		}
		public void setAuditDate(Date auditDate) {
			this.auditDate = auditDate;
		}
		public String getAuditId() {
			return auditId;
		}
		public void setAuditId(String auditId) {
			this.auditId = auditId;
		}
		public Long getPartnerInstitutionCountry1Id() {
			return partnerInstitutionCountry1Id;
		}
		public void setPartnerInstitutionCountry1Id(Long partnerInstitutionCountry1Id) {
			this.partnerInstitutionCountry1Id = partnerInstitutionCountry1Id;
		}
		public Long getPartnerInstitutionCountry2Id() {
			return partnerInstitutionCountry2Id;
		}
		public void setPartnerInstitutionCountry2Id(Long partnerInstitutionCountry2Id) {
			this.partnerInstitutionCountry2Id = partnerInstitutionCountry2Id;
		}
		public Long getPartnerInstitution1Id() {
			return partnerInstitution1Id;
		}
		public void setPartnerInstitution1Id(Long partnerInstitution1Id) {
			this.partnerInstitution1Id = partnerInstitution1Id;
		}
		public Long getPartnerInstitution2Id() {
			return partnerInstitution2Id;
		}
		public void setPartnerInstitution2Id(Long partnerInstitution2Id) {
			this.partnerInstitution2Id = partnerInstitution2Id;
		}
		public String getAuditName() {
			return auditName;
		}
		public void setAuditName(String auditName) {
			this.auditName = auditName;
		}
		public String getPartnerUkprn() {
			return partnerUkprn;
		}
		public void setPartnerUkprn(String partnerUkprn) {
			this.partnerUkprn = partnerUkprn;
		}
		public String getPartnerSid() {
			return partnerSid;
		}
		public void setPartnerSid(String partnerSid) {
			this.partnerSid = partnerSid;
		}
		public String getPartnerNumhus() {
			return partnerNumhus;
		}
		public void setPartnerNumhus(String partnerNumhus) {
			this.partnerNumhus = partnerNumhus;
		}	
	 	
}
