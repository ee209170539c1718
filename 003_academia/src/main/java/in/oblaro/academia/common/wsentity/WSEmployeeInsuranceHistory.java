/*
 * Holds one insurance record for a person, identified by personId, with the insurance type,
 * provider, start and expiry dates and sum insured. It is bound as a JAXB root element and extends
 * WSVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEmployeeInsuranceHistory  extends WSVersionableEntity {

	private String insuranceType;
	private String insuranceProvider;
	/**
	 * Dates are kept as the references passed in. Nothing here checks that insuranceExpiryDate
	 * falls after insuranceDate.
	 */
	private Date insuranceDate;
	private Date insuranceExpiryDate;
	/**
	 * A primitive float, so an amount that was never set reads as 0.0 rather than null. float
	 * keeps about seven significant digits.
	 */
	private float sumInsured;
	Long personId;
	
	
	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getInsuranceType() {
		return insuranceType;
	}

	public void setInsuranceType(String insuranceType) {
		this.insuranceType = insuranceType;
	}

	public String getInsuranceProvider() {
		return insuranceProvider;
	}

	public void setInsuranceProvider(String insuranceProvider) {
		this.insuranceProvider = insuranceProvider;
	}

	public Date getInsuranceDate() {
		return insuranceDate;
	}

	public void setInsuranceDate(Date insuranceDate) {
		this.insuranceDate = insuranceDate;
	}

	public Date getInsuranceExpiryDate() {
		return insuranceExpiryDate;
	}

	public void setInsuranceExpiryDate(Date insuranceExpiryDate) {
		this.insuranceExpiryDate = insuranceExpiryDate;
	}

	public float getSumInsured() {
		return sumInsured;
	}

	public void setSumInsured(float sumInsured) {
		this.sumInsured = sumInsured;
	}
	
}
