/*
 * Carries one contact address of a job applicant as flat values. These are the applicant's id,
 * code and name; the job's code, title and designation; the address type and text; two e-mail ids;
 * country, region, parent region and city; pincode; cell and phone numbers split into parts; and
 * two Boolean flags for a communication address and a legal address. It extends
 * GenricCustomDataValueModel, so that base's state travels with it, and it is marked both as a
 * JAXB root element and as a Swagger ApiModel. The accessors only store and return values, and no
 * field is checked or derived from another.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;

import in.oblaro.academia.server.model.GenricCustomDataValueModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Education History")
public class WSContactDetailsJobApplicantModel extends GenricCustomDataValueModel {

    private Long jobApplicantId;
    private String jobApplicantCode;
    private String jobApplicantName;
    private String jobCode;
    private String jobTitle;
    private String jobDesignation;
    /**
     * Spelled adressType, so the accessors are getAdressType and setAdressType and the bean
     * property keeps that spelling. It is a separate field from addressTypeName, and nothing here
     * links the two.
     */
    private String adressType;
    private String addressText;
    /**
     * The extra e in primaryeEmailId carries into the accessor and property names, so renaming the
     * field changes what serializers read and write.
     */
    private String primaryeEmailId;
    private String secondaryEmailId;
    private String country;
    private String countryRegion;
    private String city;
    private String parentCountryRegion;
    /**
     * The cell contact is split into a country-code string and a number string, while cellNo1
     * holds a number as a Long. The two forms are set independently of each other.
     */
    private String cellCountryCode;
    private String cellNo;
    /**
     * Kept as a String, so leading zeros survive.
     */
    private String pincode;
    private String phoneCountryCode;
    private String phoneAreaCode;
    private String phoneNo;
    private String addressTypeName;
    /**
     * As a Long, this cannot keep leading zeros or the non-digit characters that the String cellNo
     * can hold.
     */
    private Long cellNo1;
    /**
     * These boxed Booleans have no default and read null until set. Testing one directly, as in if
     * (getLegalAddress()), throws a NullPointerException when unboxing a null.
     */
    private Boolean communicationAddress;
    private Boolean legalAddress;

    public Long getJobApplicantId() {
        return jobApplicantId;
    }

    public void setJobApplicantId(Long jobApplicantId) {
        this.jobApplicantId = jobApplicantId;
    }

    public String getJobApplicantCode() {
        return jobApplicantCode;
    }

    public void setJobApplicantCode(String jobApplicantCode) {
        this.jobApplicantCode = jobApplicantCode;
    }

    public String getJobApplicantName() {
        return jobApplicantName;
    }

    public void setJobApplicantName(String jobApplicantName) {
        this.jobApplicantName = jobApplicantName;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobDesignation() {
        return jobDesignation;
    }

    public void setJobDesignation(String jobDesignation) {
        this.jobDesignation = jobDesignation;
    }

    public String getAdressType() {
        return adressType;
    }

    public void setAdressType(String adressType) {
        this.adressType = adressType;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public String getPrimaryeEmailId() {
        return primaryeEmailId;
    }

    public void setPrimaryeEmailId(String primaryeEmailId) {
        this.primaryeEmailId = primaryeEmailId;
    }

    public String getSecondaryEmailId() {
        return secondaryEmailId;
    }

    public void setSecondaryEmailId(String secondaryEmailId) {
        this.secondaryEmailId = secondaryEmailId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(String countryRegion) {
        this.countryRegion = countryRegion;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getParentCountryRegion() {
        return parentCountryRegion;
    }

    public void setParentCountryRegion(String parentCountryRegion) {
        this.parentCountryRegion = parentCountryRegion;
    }

    public String getCellCountryCode() {
		return cellCountryCode;
	}

	public void setCellCountryCode(String cellCountryCode) {
		this.cellCountryCode = cellCountryCode;
	}

	public String getCellNo() {
        return cellNo;
    }

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public String getPhoneAreaCode() {
        return phoneAreaCode;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

	public String getAddressTypeName() {
		return addressTypeName;
	}

	public void setAddressTypeName(String addressTypeName) {
		this.addressTypeName = addressTypeName;
	}

	public Long getCellNo1() {
		return cellNo1;
	}

	public void setCellNo1(Long cellNo1) {
		this.cellNo1 = cellNo1;
	}

	public Boolean getCommunicationAddress() {
		return communicationAddress;
	}

	public void setCommunicationAddress(Boolean communicationAddress) {
		this.communicationAddress = communicationAddress;
	}

	public Boolean getLegalAddress() {
		return legalAddress;
	}

	public void setLegalAddress(Boolean legalAddress) {
		this.legalAddress = legalAddress;
	}


}
