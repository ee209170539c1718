/*
 * JAXB root element carrying an external applicant's id, login id and a frozen flag. isFrozen is a
 * nullable Boolean, so a record never given a value reads null rather than false.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExternalApplicant {

	private Long externalApplicantId;
	private Boolean isFrozen;
    private String loginID;

	public Long getExternalApplicantId() {
		return externalApplicantId;
	}
	public void setExternalApplicantId(Long externalApplicantId) {
		this.externalApplicantId = externalApplicantId;
	}
	public Boolean getIsFrozen() {
		return isFrozen;
	}
	public void setIsFrozen(Boolean isFrozen) {
		this.isFrozen = isFrozen;
	}
	public String getLoginID() {
		return loginID;
	}
	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}
   
	
}
