/*
 * Plain data holder for one portal module entry: sequence number, code, name, form alias and table
 * name. Each value is set and read through a hand-written get/set pair that stores or returns it
 * as given, with no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAlumniPortalModules extends WSBaseEntity {

	/**
	 * When the class is serializable through its parent, Java serialization compares this value
	 * before accepting a stream; changing it makes instances written earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so an unset sequence stays null instead of 0, and code that sorts
	 * by it must handle null.
	 */
	private Integer sequenceNo;

	private String moduleCode;

	private String moduleName;

	private String formAliasName;

	private String tableName;

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getFormAliasName() {
		return formAliasName;
	}

	public void setFormAliasName(String formAliasName) {
		this.formAliasName = formAliasName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
