package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.OfferTypeEnum;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries one admission condition entry and its check state. Unlike the attendance classes, no
 * custom date deserializer is applied here.
 */
@XmlRootElement
public class WSStudentProgramWiseContitionDetail extends WSBaseEntity {
	
	private WSNameValue person;
	private WSNameValue admissionCondition;
	/**
	 * Null is distinct from false, so check before unboxing.
	 */
	private Boolean conditionCheck;
    /**
     * This setter has no DateDeserializer, so incoming dates use the mapper's default parsing
     * rather than the format the attendance classes accept.
     */
    private Date conditionSatisfactionDate;
	/**
	 * The capital O breaks the field naming convention, but the accessors are getOfferType and
	 * setOfferType, so the bean property is offerType. Keep the accessor names if the serialized
	 * name must not change.
	 */
	private OfferTypeEnum OfferType;
	private String additionalCondition;
	private WSNameValue documentType;
	private WSNameValue applicationProgramAdmissionDetails;
	private String saqaTrackingNumber;
	/**
	 * @return the person
	 */
	public WSNameValue getPerson() {
		return person;
	}
	/**
	 * @param person the person to set
	 */
	public void setPerson(WSNameValue person) {
		this.person = person;
	}
	/**
	 * @return the admissionCondition
	 */
	public WSNameValue getAdmissionCondition() {
		return admissionCondition;
	}
	/**
	 * @param admissionCondition the admissionCondition to set
	 */
	public void setAdmissionCondition(WSNameValue admissionCondition) {
		this.admissionCondition = admissionCondition;
	}
	/**
	 * @return the conditionCheck
	 */
	public Boolean getConditionCheck() {
		return conditionCheck;
	}
	/**
	 * @param conditionCheck the conditionCheck to set
	 */
	public void setConditionCheck(Boolean conditionCheck) {
		this.conditionCheck = conditionCheck;
	}
	/**
	 * @return the conditionSatisfactionDate
	 */
	public Date getConditionSatisfactionDate() {
		return conditionSatisfactionDate;
	}
	/**
	 * @param conditionSatisfactionDate the conditionSatisfactionDate to set
	 */
	public void setConditionSatisfactionDate(Date conditionSatisfactionDate) {
		this.conditionSatisfactionDate = conditionSatisfactionDate;
	}
	/**
	 * @return the offerType
	 */
	public OfferTypeEnum getOfferType() {
		return OfferType;
	}
	/**
	 * @param offerType the offerType to set
	 */
	public void setOfferType(OfferTypeEnum offerType) {
		// Field and parameter differ only in case, so this bare assignment reaches the field.
		// Lowering the field's first letter would make it assign the parameter to itself.
		OfferType = offerType;
	}
	/**
	 * @return the additionalCondition
	 */
	public String getAdditionalCondition() {
		return additionalCondition;
	}
	/**
	 * @param additionalCondition the additionalCondition to set
	 */
	public void setAdditionalCondition(String additionalCondition) {
		this.additionalCondition = additionalCondition;
	}
	/**
	 * @return the documentType
	 */
	public WSNameValue getDocumentType() {
		return documentType;
	}
	/**
	 * @param documentType the documentType to set
	 */
	public void setDocumentType(WSNameValue documentType) {
		this.documentType = documentType;
	}
	/**
	 * @return the applicationProgramAdmissionDetails
	 */
	public WSNameValue getApplicationProgramAdmissionDetails() {
		return applicationProgramAdmissionDetails;
	}
	/**
	 * @param applicationProgramAdmissionDetails the applicationProgramAdmissionDetails to set
	 */
	public void setApplicationProgramAdmissionDetails(WSNameValue applicationProgramAdmissionDetails) {
		this.applicationProgramAdmissionDetails = applicationProgramAdmissionDetails;
	}
	/**
	 * @return the saqaTrackingNumber
	 */
	public String getSaqaTrackingNumber() {
		return saqaTrackingNumber;
	}
	/**
	 * @param saqaTrackingNumber the saqaTrackingNumber to set
	 */
	public void setSaqaTrackingNumber(String saqaTrackingNumber) {
		this.saqaTrackingNumber = saqaTrackingNumber;
	}

	
}
