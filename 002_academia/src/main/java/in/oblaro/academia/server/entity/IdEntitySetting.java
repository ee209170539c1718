/*
 * Describes one entity that ids can be generated for: the table it lives in, the table used for id
 * generation, a search configuration code, and flags for dynamic fields and full configurability.
 * IdDefinition refers to a row here through its idEntitySettingId column; this class keeps no link
 * back.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("id_entity_setting_history")
@Entity
@Table(name = "id_entity_setting")
@SequenceGenerator(name = "generator", sequenceName = "id_entity_setting_seq")
public class IdEntitySetting extends BaseEntity implements Serializable{
 
	private static final long serialVersionUID = 1L;
	private Boolean dynanicFieldAvailable;
	private Boolean whetherFullyConfigurable;
	private String tableName;
	private String idGenerationTable;
	private String searchConfigCode;

	/**
	 * The column name matches the property spelling dynanicFieldAvailable, so queries by property
	 * and by column both use that spelling.
	 */
	@Column(name = "dynanicFieldAvailable")
	public Boolean getDynanicFieldAvailable() {
		return dynanicFieldAvailable;
	}
	public void setDynanicFieldAvailable(Boolean dymanicFieldAvailable) {
		this.dynanicFieldAvailable = dymanicFieldAvailable;
	}

	/**
	 * All columns here are nullable, so a Boolean flag may read as null as well as true or false,
	 * and callers must handle null.
	 */
	@Column(name = "whetherFullyConfigurable")
	public Boolean getWhetherFullyConfigurable() {
		return whetherFullyConfigurable;
	}
	public void setWhetherFullyConfigurable(Boolean allowManualMode) {
		this.whetherFullyConfigurable = allowManualMode;
	}
	@Column(name = "tableName")
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	@Column(name = "idGenerationTable")
	public String getIdGenerationTable() {
		return idGenerationTable;
	}
	public void setIdGenerationTable(String idGenerationTable) {
		this.idGenerationTable = idGenerationTable;
	}
	@Column(name = "searchConfigCode")
	public String getSearchConfigCode() {
		return searchConfigCode;
	}
	public void setSearchConfigCode(String searchConfigCode) {
		this.searchConfigCode = searchConfigCode;
	}
}
