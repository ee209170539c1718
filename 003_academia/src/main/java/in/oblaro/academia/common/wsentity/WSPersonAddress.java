/*
 * Joins a person to an address, giving the address kind both as a RelatedPersonAddressType enum
 * and as a name-value addressType, plus primary and deleted flags. The @ApiModel and
 * @ApiModelProperty annotations supply the descriptions Swagger shows for this model, and
 * @XmlRootElement lets it be an XML root. Accessors hold references as given, so the nested
 * WSAddress and WSPerson are shared with the caller, not copied.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.RelatedPersonAddressType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Person Address")
public class WSPersonAddress extends WSVersionableEntity {

	/**
	 * type and addressType are separate fields; setting one does not change the other, so a reader
	 * of either depends on the caller having filled that one.
	 */
	@ApiModelProperty(value = "Type")
	private RelatedPersonAddressType type;
	@ApiModelProperty(value = "Is Primary")
	private Boolean isPrimary;
	@ApiModelProperty(value = "Address Type")
	private WSNameValue addressType;
	@ApiModelProperty(value = "Address")
	private WSAddress address;
	@ApiModelProperty(value = "Person")
	private WSPerson person;
	@ApiModelProperty(value = "Is Deleted")
	private Boolean isDeleted;
	private String registrationSetupId;

	public RelatedPersonAddressType getType() {
		return type;
	}

	public void setType(RelatedPersonAddressType type) {
		this.type = type;
	}

	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	/**
	 * @return the addressType
	 */
	public WSNameValue getAddressType() {
		return addressType;
	}

	/**
	 * @param addressType
	 *            the addressType to set
	 */
	public void setAddressType(WSNameValue addressType) {
		this.addressType = addressType;
	}

	public WSAddress getAddress() {
		return address;
	}

	public void setAddress(WSAddress address) {
		this.address = address;
	}

	/**
	 * @return the person
	 */
	public WSPerson getPerson() {
		return person;
	}

	/**
	 * @param person
	 *            the person to set
	 */
	public void setPerson(WSPerson person) {
		this.person = person;
	}

	/**
	 * @return the isDeleted
	 */
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	/**
	 * @param isDeleted
	 *            the isDeleted to set
	 */
	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the registrationSetupId
	 */
	public String getRegistrationSetupId() {
		return registrationSetupId;
	}

	/**
	 * @param registrationSetupId
	 *            the registrationSetupId to set
	 */
	public void setRegistrationSetupId(String registrationSetupId) {
		this.registrationSetupId = registrationSetupId;
	}

}
