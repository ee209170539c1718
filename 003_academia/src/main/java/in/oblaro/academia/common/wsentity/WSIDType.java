package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the IDType entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSIDType extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String idTypeCode;

	private String idTypeName;

	private String itemValueInOtherLanguage;

	public WSIDType() {
		super();
	}

	public WSIDType(Long id) {
		super(id);
	}

	public String getIdTypeCode() {
		return idTypeCode;
	}

	public void setIdTypeCode(String idTypeCode) {
		this.idTypeCode = idTypeCode;
	}

	public String getIdTypeName() {
		return idTypeName;
	}

	public void setIdTypeName(String idTypeName) {
		this.idTypeName = idTypeName;
	}

	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}
}
