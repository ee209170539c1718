/*
 * Binds one ProvisionallyFunded record from a provisional funding response. It gathers the
 * institution, student names, identification, application reference, indicators, EFC, funding year
 * and cycle, funded flag, funder, caps and a provisional award into one object. JAXB fills each
 * field straight from its child element through field access, so the element names in the
 * annotations, not the Java field names, fix the XML shape. Nested elements go to their own types:
 * StudentDetails holds a list of names, and CAPs holds a list of CAP entries, each with an Amount.
 * Because no field here is primitive, any child element absent from the input leaves its field
 * null.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ProvisionallyFunded")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundNSFASRS {
	
	/**
	 * Renaming a field leaves the XML unchanged, while editing a name attribute changes which
	 * element is read and written.
	 */
	@XmlElement(name = "Institution")
	private ProvisionalFundInstitutionNSFASRS provisionalFundInstitutionNSFASRS;
	
	@XmlElement(name = "StudentDetails")
	private ProvisionalFundStudentDetailsNSFASRS	studentDetailsNSFAS;
	
	/**
	 * Bound to the Person element, whatever the field name suggests.
	 */
	@XmlElement(name = "Person")
	private NSFASProvisionalFundIdentificationRS	nsfasApplicationIdentificationRS;
	
	@XmlElement(name = "ApplicationReferenceNumber")
	private String applicationRefNo;

	/**
	 * The three indicator fields are boxed Booleans, so null marks an absent element, while true
	 * or false come from the xsd:boolean text forms true, false, 1 or 0.
	 */
	@XmlElement(name = "ApplicantIndicator")
	private Boolean isApplicantIndicator;
	
	@XmlElement(name = "ReturningStudentIndicator")
	private Boolean isReturningStudentIndicator;
	
	@XmlElement(name = "EFC")
	private ProvisionalFundEFCDetailNSFASRS efcDetailNSFAS;
	
	/**
	 * Year and cycle are kept as text and never parsed, so any format in the input passes through
	 * unchanged.
	 */
	@XmlElement(name = "FundingYear")
	private String fundingYear;
	
	@XmlElement(name = "Cycle")
	private String cycle;
	
	@XmlElement(name = "Funded")
	private Boolean isFunded;
	
	@XmlElement(name = "Funder")
	private String funder;
	
	/**
	 * Points at the CAPs wrapper, so reaching the individual caps takes
	 * getCapsProvisionalFundNSFAS().getCapProvisionalFundNSFAS(), with a null check at each step.
	 */
	@XmlElement(name = "CAPs")
	private ProvisionalFundCAPsProvisionalFundNSFASRS capsProvisionalFundNSFAS;
	
	@XmlElement(name = "ProvisionalAward")
	private ProvisionalAwardNSFASRS provisionalAwardNSFAS;

	public ProvisionalFundNSFASRS() {
	}
	
	public ProvisionalFundInstitutionNSFASRS getProvisionalFundInstitutionNSFASRS() {
		return provisionalFundInstitutionNSFASRS;
	}
	
	public void setProvisionalFundInstitutionNSFASRS(ProvisionalFundInstitutionNSFASRS provisionalFundInstitutionNSFASRS) {
		this.provisionalFundInstitutionNSFASRS = provisionalFundInstitutionNSFASRS;
	}
	
	public ProvisionalFundStudentDetailsNSFASRS getStudentDetailsNSFAS() {
		return studentDetailsNSFAS;
	}
	
	public void setStudentDetailsNSFAS(ProvisionalFundStudentDetailsNSFASRS studentDetailsNSFAS) {
		this.studentDetailsNSFAS = studentDetailsNSFAS;
	}
	
	public NSFASProvisionalFundIdentificationRS getNsfasApplicationIdentificationRS() {
		return nsfasApplicationIdentificationRS;
	}

	public void setNsfasApplicationIdentificationRS(
			NSFASProvisionalFundIdentificationRS nsfasApplicationIdentificationRS) {
		this.nsfasApplicationIdentificationRS = nsfasApplicationIdentificationRS;
	}

	public String getApplicationRefNo() {
		return applicationRefNo;
	}

	public void setApplicationRefNo(String applicationRefNo) {
		this.applicationRefNo = applicationRefNo;
	}

	public Boolean getIsApplicantIndicator() {
		return isApplicantIndicator;
	}

	public void setIsApplicantIndicator(Boolean isApplicantIndicator) {
		this.isApplicantIndicator = isApplicantIndicator;
	}

	public Boolean getIsReturningStudentIndicator() {
		return isReturningStudentIndicator;
	}

	public void setIsReturningStudentIndicator(Boolean isReturningStudentIndicator) {
		this.isReturningStudentIndicator = isReturningStudentIndicator;
	}

	public ProvisionalFundEFCDetailNSFASRS getEfcDetailNSFAS() {
		return efcDetailNSFAS;
	}

	public void setEfcDetailNSFAS(ProvisionalFundEFCDetailNSFASRS efcDetailNSFAS) {
		this.efcDetailNSFAS = efcDetailNSFAS;
	}

	public String getFundingYear() {
		return fundingYear;
	}

	public void setFundingYear(String fundingYear) {
		this.fundingYear = fundingYear;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public Boolean getIsFunded() {
		return isFunded;
	}

	public void setIsFunded(Boolean isFunded) {
		this.isFunded = isFunded;
	}

	public String getFunder() {
		return funder;
	}

	public void setFunder(String funder) {
		this.funder = funder;
	}

	public ProvisionalFundCAPsProvisionalFundNSFASRS getCapsProvisionalFundNSFAS() {
		return capsProvisionalFundNSFAS;
	}

	public void setCapsProvisionalFundNSFAS(
			ProvisionalFundCAPsProvisionalFundNSFASRS capsProvisionalFundNSFAS) {
		this.capsProvisionalFundNSFAS = capsProvisionalFundNSFAS;
	}

	public ProvisionalAwardNSFASRS getProvisionalAwardNSFAS() {
		return provisionalAwardNSFAS;
	}

	public void setProvisionalAwardNSFAS(
			ProvisionalAwardNSFASRS provisionalAwardNSFAS) {
		this.provisionalAwardNSFAS = provisionalAwardNSFAS;
	}
}
