/*
 * Carries one service record for an applicant person: the service and fee plan as name/value
 * references, the period it covers, flags for whether it is mandatory and whether it is opted, the
 * amount to be paid, remarks and a billed user type. It is a plain bean with paired accessors and
 * no logic. Jackson reads the two dates through DateDeserializer, while every other property binds
 * by its accessor names.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSApplicantPersonServiceOpted extends WSVersionableEntity {
	private WSApplicantPerson person;
	private WSNameValue service;
	private Date fromDate;
	private Date tillDate;
	private WSNameValue feePlan;
	private String serviceIdentifier;
	/**
	 * This Boolean wrapper and isOpted have no default, so null stays distinct from false; Jackson
	 * names the property isMendatory after the getIsMendatory/setIsMendatory pair.
	 */
	private Boolean isMendatory;
	private Double amountToBePaid;
	private Boolean isOpted;
	private String remarks;
	private String billedUserType;

	public WSApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(WSApplicantPerson person) {
		this.person = person;
	}

	public WSNameValue getService() {
		return service;
	}

	public void setService(WSNameValue service) {
		this.service = service;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that mutates it changes this record.
	 */
	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * The annotation sits on the setter only, so Jackson applies DateDeserializer to incoming
	 * fromDate values. tillDate carries the same annotation, and since neither getter has one,
	 * output uses Jackson's default date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public WSNameValue getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(WSNameValue feePlan) {
		this.feePlan = feePlan;
	}

	public String getServiceIdentifier() {
		return serviceIdentifier;
	}

	public void setServiceIdentifier(String serviceIdentifier) {
		this.serviceIdentifier = serviceIdentifier;
	}

	public Boolean getIsMendatory() {
		return isMendatory;
	}

	public void setIsMendatory(Boolean isMendatory) {
		this.isMendatory = isMendatory;
	}

	public Double getAmountToBePaid() {
		return amountToBePaid;
	}

	public void setAmountToBePaid(Double amountToBePaid) {
		this.amountToBePaid = amountToBePaid;
	}

	public Boolean getIsOpted() {
		return isOpted;
	}

	public void setIsOpted(Boolean isOpted) {
		this.isOpted = isOpted;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getBilledUserType() {
		return billedUserType;
	}

	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}
}
