/*
 * JAXB-bound holder of one key and one value string plus a businessContext string, read and
 * written through plain getters and setters; nothing here checks any of them for null, emptiness
 * or duplicates.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WMSAdditionalInfoModel {

	private String businessContext;

	private String key;

	private String value;

	public String getBusinessContext() {
		return businessContext;
	}

	public void setBusinessContext(String businessContext) {
		this.businessContext = businessContext;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
