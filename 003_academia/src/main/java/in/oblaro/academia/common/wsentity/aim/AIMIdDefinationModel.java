/*
 * Describes one ID definition as an XML root element: a Long id, an IdFormatType, three Boolean
 * flags and a table name, each reached through a plain getter/setter pair with no checks.
 * AIMEnquireRequireDataModel lists these through idDefinationModelList.
 */
package in.oblaro.academia.common.wsentity.aim;

import in.oblaro.academia.common.enumeration.IdFormatType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMIdDefinationModel {
	private Long id;
	private IdFormatType idFormatType;
	/**
	 * Boolean wrappers can be true, false or null. Unboxing an unset flag into boolean throws
	 * NullPointerException, and the get prefix lets bean introspection see these wrapper
	 * properties.
	 */
	private Boolean whetherDefaultID;
	private Boolean whetherManualId;
	private Boolean whetherEditable;
	private String tableName;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public IdFormatType getIdFormatType() {
		return idFormatType;
	}

	public void setIdFormatType(IdFormatType idFormatType) {
		this.idFormatType = idFormatType;
	}

	public Boolean getWhetherDefaultID() {
		return whetherDefaultID;
	}

	public void setWhetherDefaultID(Boolean whetherDefaultID) {
		this.whetherDefaultID = whetherDefaultID;
	}

	public Boolean getWhetherManualId() {
		return whetherManualId;
	}

	public void setWhetherManualId(Boolean whetherManualId) {
		this.whetherManualId = whetherManualId;
	}

	public Boolean getWhetherEditable() {
		return whetherEditable;
	}

	public void setWhetherEditable(Boolean whetherEditable) {
		this.whetherEditable = whetherEditable;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
