/*
 * Pairs a person's id and name with one address record's id, code and address type name, in a bean
 * that extends WSBaseEntity and lists its getters ahead of its setters.
 */
package in.oblaro.academia.common.wsentity;

public class PersonAddressModel extends WSBaseEntity{

	/**
	 * Only plain assignment happens here, so every field stays null until its setter is called.
	 */
	private Long personId;
	private String personName;
	private Long personAddressId;
	private String code;
	private String addressTypeName;
	
	
	public Long getPersonId() {
		return personId;
	}
	public String getPersonName() {
		return personName;
	}
	public Long getPersonAddressId() {
		return personAddressId;
	}
	public String getCode() {
		return code;
	}
	public String getAddressTypeName() {
		return addressTypeName;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public void setPersonAddressId(Long personAddressId) {
		this.personAddressId = personAddressId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setAddressTypeName(String addressTypeName) {
		this.addressTypeName = addressTypeName;
	}
	
}
