package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the ApplicantOtherInformation entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSApplicantOtherInformation extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long userId;

	private Float financialAidGranted;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Float getFinancialAidGranted() {
		return financialAidGranted;
	}

	public void setFinancialAidGranted(Float financialAidGranted) {
		this.financialAidGranted = financialAidGranted;
	}
}
