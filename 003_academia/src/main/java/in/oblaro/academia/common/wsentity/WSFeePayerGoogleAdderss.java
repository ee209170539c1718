/*
 * Holds a person id, an applicant person id and five free-text address parts as an XML-bindable
 * bean with value semantics. equals, hashCode and toString all cover the same seven properties,
 * read through the getters. Two instances with matching values compare equal and hash alike, so
 * the type can serve as a map key or set element as long as no setter is called while it sits in
 * such a collection.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB binds the seven getter/setter pairs; the no-argument constructor it needs exists implicitly
 * only while no other constructor is declared.
 */
@XmlRootElement
public class WSFeePayerGoogleAdderss {
	
	 private Long personId;
	 private Long applicantPersonId;
	 private String addressText;
	 private String countryText;
	 private String provinceText;
	 private String cityText;
	 private String postalCodeText;
	 
	 public Long getPersonId() {
		return personId;
	}
	public Long getApplicantPersonId() {
		return applicantPersonId;
	}
	public String getAddressText() {
		return addressText;
	}
	public String getCountryText() {
		return countryText;
	}
	public String getProvinceText() {
		return provinceText;
	}
	public String getCityText() {
		return cityText;
	}
	public String getPostalCodeText() {
		return postalCodeText;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}
	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}
	public void setCountryText(String countryText) {
		this.countryText = countryText;
	}
	public void setProvinceText(String provinceText) {
		this.provinceText = provinceText;
	}
	public void setCityText(String cityText) {
		this.cityText = cityText;
	}
	public void setPostalCodeText(String postalCodeText) {
		this.postalCodeText = postalCodeText;
	}
	@Override
	public boolean equals(final Object o) {
	    // The same reference short-circuits to true; null or any non-instance gives false because
	    // instanceof is false for both.
	    if (o == this) return true;
	    if (!(o instanceof WSFeePayerGoogleAdderss)) return false;
	    final WSFeePayerGoogleAdderss other = (WSFeePayerGoogleAdderss) o;
	    // canEqual lets a subclass that overrides it refuse equality with plain instances, so
	    // equals gives the same answer in both directions.
	    if (!other.canEqual((Object) this)) return false;
	    final Object this$personId = this.getPersonId();
	    final Object other$personId = other.getPersonId();
	    // Each field is compared null-safely: two nulls match, one null does not, and otherwise
	    // the field's equals decides; the first mismatch returns false.
	    if (this$personId == null ? other$personId != null : !this$personId.equals(other$personId)) return false;
	    final Object this$applicantPersonId = this.getApplicantPersonId();
	    final Object other$applicantPersonId = other.getApplicantPersonId();
	    if (this$applicantPersonId == null ? other$applicantPersonId != null : !this$applicantPersonId.equals(other$applicantPersonId)) return false;
	    final Object this$addressText = this.getAddressText();
	    final Object other$addressText = other.getAddressText();
	    if (this$addressText == null ? other$addressText != null : !this$addressText.equals(other$addressText))
	        return false;
	    final Object this$countryText = this.getCountryText();
	    final Object other$countryText = other.getCountryText();
	    if (this$countryText == null ? other$countryText != null : !this$countryText.equals(other$countryText))
	        return false;
	    final Object this$provinceText = this.getProvinceText();
	    final Object other$provinceText = other.getProvinceText();
	    if (this$provinceText == null ? other$provinceText != null : !this$provinceText.equals(other$provinceText))
	        return false;
	    final Object this$cityText = this.getCityText();
	    final Object other$cityText = other.getCityText();
	    if (this$cityText == null ? other$cityText != null : !this$cityText.equals(other$cityText)) return false;
	    final Object this$postalCodeText = this.getPostalCodeText();
	    final Object other$postalCodeText = other.getPostalCodeText();
	    if (this$postalCodeText == null ? other$postalCodeText != null : !this$postalCodeText.equals(other$postalCodeText))
	        return false;
	    return true;
	}
	protected boolean canEqual(final Object other) {
	    return other instanceof WSFeePayerGoogleAdderss;
	}
	@Override
	public int hashCode() {
	    // Starts at 1, and for each field multiplies by 59 and adds the field's hash, or 43 when
	    // it is null; int overflow wraps silently. With all seven fields null the running value
	    // goes 102, 6061, 357642, 21100921, 1244954382, then wraps to 437864549 and ends at
	    // 64204658.
	    final int PRIME = 59;
	    int result = 1;
	    final Object $personId = this.getPersonId();
	    result = result * PRIME + ($personId == null ? 43 : $personId.hashCode());
	    final Object $applicantPersonId = this.getApplicantPersonId();
	    result = result * PRIME + ($applicantPersonId == null ? 43 : $applicantPersonId.hashCode());
	    final Object $addressText = this.getAddressText();
	    result = result * PRIME + ($addressText == null ? 43 : $addressText.hashCode());
	    final Object $countryText = this.getCountryText();
	    result = result * PRIME + ($countryText == null ? 43 : $countryText.hashCode());
	    final Object $provinceText = this.getProvinceText();
	    result = result * PRIME + ($provinceText == null ? 43 : $provinceText.hashCode());
	    final Object $cityText = this.getCityText();
	    result = result * PRIME + ($cityText == null ? 43 : $cityText.hashCode());
	    final Object $postalCodeText = this.getPostalCodeText();
	    result = result * PRIME + ($postalCodeText == null ? 43 : $postalCodeText.hashCode());
	    return result;
	}
	@Override
	public String toString() {
	    // Concatenates every field in the same order as equals and hashCode, printing null for
	    // unset ones.
	    return "WSFeePayerGoogleAdderss(personId=" + this.getPersonId() + ", applicantPersonId=" + this.getApplicantPersonId() + ", addressText=" + this.getAddressText() + ", countryText=" + this.getCountryText() + ", provinceText=" + this.getProvinceText() + ", cityText=" + this.getCityText() + ", postalCodeText=" + this.getPostalCodeText() + ")";
	}
	 
}
