package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the Currency entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSCurrency extends WSVersionableEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	private String currencyCode;

	private String regionCode;

	private Boolean status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}
}
