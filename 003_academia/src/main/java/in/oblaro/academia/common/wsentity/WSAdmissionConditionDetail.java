/*
 * Records one admission condition for an applicant: when it was satisfied, a tracking number, the
 * offer type, a check flag, optional extra condition text, and WSNameValue links to the applicant,
 * the program admission, the condition and a document type. It extends WSBaseEntity and binds
 * through JAXB and Jackson.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.OfferTypeEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the AdmissionConditionDetail entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSAdmissionConditionDetail extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the only Date here, and its setter is marked so that Jackson parses it with
	 * DateDeserializer when reading JSON.
	 */
	private Date conditionSatisfactionDate;

	private String saqaTrackingNumber;

	/**
	 * Typed by OfferTypeEnum, so only its constants or null fit.
	 */
	private OfferTypeEnum offerType;

	/**
	 * Boxed Boolean, null when unset, which a caller must not unbox without checking.
	 */
	private Boolean conditionCheck;

	/**
	 * Free text kept beside the linked admissionCondition; both may be set at once.
	 */
	private String additionalCondition;

	/**
	 * The four WSNameValue links are independent references, each null until set; nothing here
	 * requires any of them.
	 */
	private WSNameValue applicantPerson;

	private WSNameValue applicationProgramAdmissionDetails;

	private WSNameValue admissionCondition;

	private WSNameValue documentType;

	public Date getConditionSatisfactionDate() {
		return conditionSatisfactionDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setConditionSatisfactionDate(Date conditionSatisfactionDate) {
		this.conditionSatisfactionDate = conditionSatisfactionDate;
	}

	public String getSaqaTrackingNumber() {
		return saqaTrackingNumber;
	}

	public void setSaqaTrackingNumber(String saqaTrackingNumber) {
		this.saqaTrackingNumber = saqaTrackingNumber;
	}

	public OfferTypeEnum getOfferType() {
		return offerType;
	}

	public void setOfferType(OfferTypeEnum offerType) {
		this.offerType = offerType;
	}

	public Boolean getConditionCheck() {
		return conditionCheck;
	}

	public void setConditionCheck(Boolean conditionCheck) {
		this.conditionCheck = conditionCheck;
	}

	public String getAdditionalCondition() {
		return additionalCondition;
	}

	public void setAdditionalCondition(String additionalCondition) {
		this.additionalCondition = additionalCondition;
	}

	public WSNameValue getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(WSNameValue applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	public WSNameValue getApplicationProgramAdmissionDetails() {
		return applicationProgramAdmissionDetails;
	}

	public void setApplicationProgramAdmissionDetails(WSNameValue applicationProgramAdmissionDetails) {
		this.applicationProgramAdmissionDetails = applicationProgramAdmissionDetails;
	}

	public WSNameValue getAdmissionCondition() {
		return admissionCondition;
	}

	public void setAdmissionCondition(WSNameValue admissionCondition) {
		this.admissionCondition = admissionCondition;
	}

	public WSNameValue getDocumentType() {
		return documentType;
	}

	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}
}
