/*
 * Carries an application form between the web layer and its callers: who collected it, with name
 * parts and contact numbers, the sale date, who it was handed over to, a token, a confirmation
 * flag and a status. Each property is read and written through a plain getter and setter with no
 * checks, so fields stay null (or false for the flag) until set. Only the sale date is read
 * through a custom deserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Marked as a JAXB root element so the bean can be marshalled as a top-level XML element on its
 * own.
 */
@XmlRootElement
public class WSApplicationForm extends WSBaseEntity {
	
	/**
	 * Kept apart from the first, middle and last name fields below, and nothing here keeps the two
	 * in step, so a caller that changes one must set the other itself.
	 */
	private String collectedBy;
	private Date saleDate;
	private String collectedByFirstName;
	private String collectedByMiddleName;
	private String collectedByLastName;
	private String collectedByCountryCode;
	private String collectedByPhoneNo;
	/**
	 * The landline is split across this field and the LL country and area code fields at the end
	 * of the class, each set on its own.
	 */
	private String collectedByLandlineNo;
	private String collectedByEmail;
	private String collectedByAddress;
	private String handedOverToApplicant;
	private String handedOverToEnquirer;
	private String token;
	/**
	 * A primitive boolean, so it reads false when incoming data leaves it out. With isConfirmed()
	 * and setConfirmed, bean mappers see the property as "confirmed", not "isConfirmed".
	 */
	private boolean isConfirmed;
	private ApplicationStatus applicationStatus;
	private String collectedByLLCountryCode;
	private String collectedByLLAreaCode;

	public WSApplicationForm() {
	}

	public String getCollectedBy() {
		return collectedBy;
	}

	public Date getSaleDate() {
		return saleDate;
	}

	public String getCollectedByFirstName() {
		return collectedByFirstName;
	}

	public String getCollectedByMiddleName() {
		return collectedByMiddleName;
	}

	public String getCollectedByLastName() {
		return collectedByLastName;
	}

	public String getCollectedByCountryCode() {
		return collectedByCountryCode;
	}

	public String getCollectedByPhoneNo() {
		return collectedByPhoneNo;
	}

	public String getCollectedByLandlineNo() {
		return collectedByLandlineNo;
	}

	public String getCollectedByEmail() {
		return collectedByEmail;
	}

	public String getCollectedByAddress() {
		return collectedByAddress;
	}

	public String getHandedOverToApplicant() {
		return handedOverToApplicant;
	}

	public String getHandedOverToEnquirer() {
		return handedOverToEnquirer;
	}

	public void setCollectedBy(String collectedBy) {
		this.collectedBy = collectedBy;
	}

	/**
	 * When Jackson reads JSON into this bean, this annotation makes it build the sale date with
	 * the project's DateDeserializer; no other setter in the class has such an override.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setSaleDate(Date saleDate) {
		this.saleDate = saleDate;
	}

	public void setCollectedByFirstName(String collectedByFirstName) {
		this.collectedByFirstName = collectedByFirstName;
	}

	public void setCollectedByMiddleName(String collectedByMiddleName) {
		this.collectedByMiddleName = collectedByMiddleName;
	}

	public void setCollectedByLastName(String collectedByLastName) {
		this.collectedByLastName = collectedByLastName;
	}

	public void setCollectedByCountryCode(String collectedByCountryCode) {
		this.collectedByCountryCode = collectedByCountryCode;
	}

	public void setCollectedByPhoneNo(String collectedByPhoneNo) {
		this.collectedByPhoneNo = collectedByPhoneNo;
	}

	public void setCollectedByLandlineNo(String collectedByLandlineNo) {
		this.collectedByLandlineNo = collectedByLandlineNo;
	}

	public void setCollectedByEmail(String collectedByEmail) {
		this.collectedByEmail = collectedByEmail;
	}

	public void setCollectedByAddress(String collectedByAddress) {
		this.collectedByAddress = collectedByAddress;
	}

	public void setHandedOverToApplicant(String handedOverToApplicant) {
		this.handedOverToApplicant = handedOverToApplicant;
	}

	public void setHandedOverToEnquirer(String handedOverToEnquirer) {
		this.handedOverToEnquirer = handedOverToEnquirer;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isConfirmed() {
		return isConfirmed;
	}

	public void setConfirmed(boolean isConfirmed) {
		this.isConfirmed = isConfirmed;
	}

	public ApplicationStatus getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(ApplicationStatus applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public String getCollectedByLLCountryCode() {
		return collectedByLLCountryCode;
	}

	public void setCollectedByLLCountryCode(String collectedByLLCountryCode) {
		this.collectedByLLCountryCode = collectedByLLCountryCode;
	}

	public String getCollectedByLLAreaCode() {
		return collectedByLLAreaCode;
	}

	public void setCollectedByLLAreaCode(String collectedByLLAreaCode) {
		this.collectedByLLAreaCode = collectedByLLAreaCode;
	}

}
