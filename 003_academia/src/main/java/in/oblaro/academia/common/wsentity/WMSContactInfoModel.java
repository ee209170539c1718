/*
 * Describes one contact entry for JAXB with field access: a postal address, a phone and an email,
 * each mapped to its own model, plus a label and an isInvalid flag.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(propOrder = {"wMSPostalAddressModel", "wMSPhoneModel", "wMSEmailModel", "label", "isInvalid"})
public class WMSContactInfoModel {
	
	// Renamed so the element appears as postalAddress while the field and getter keep the wMS
	// prefix.
	@XmlElement(name ="postalAddress")	
	private WMSPostalAddressModel wMSPostalAddressModel;
	
	private String label;
	private Boolean isInvalid;
	
	@XmlElement(name ="phone")
	private WMSPhoneModel wMSPhoneModel;
	
	@XmlElement(name ="email")
	private WMSEmailModel wMSEmailModel;

	public WMSPostalAddressModel getwMSPostalAddressModel() {
		return wMSPostalAddressModel;
	}

	public void setwMSPostalAddressModel(WMSPostalAddressModel wMSPostalAddressModel) {
		this.wMSPostalAddressModel = wMSPostalAddressModel;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Boolean getIsInvalid() {
		return isInvalid;
	}

	public void setIsInvalid(Boolean isInvalid) {
		this.isInvalid = isInvalid;
	}

	public WMSPhoneModel getwMSPhoneModel() {
		return wMSPhoneModel;
	}

	public void setwMSPhoneModel(WMSPhoneModel wMSPhoneModel) {
		this.wMSPhoneModel = wMSPhoneModel;
	}

	public WMSEmailModel getwMSEmailModel() {
		return wMSEmailModel;
	}

	public void setwMSEmailModel(WMSEmailModel wMSEmailModel) {
		this.wMSEmailModel = wMSEmailModel;
	}
	
	
}
