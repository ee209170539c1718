package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.server.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A standard master a custom field can take its values from: the name shown, the table and the
 * column shown, and the native query that lists the items (not audited, like CustomFieldConfig).
 */
@Entity
@Table(name = "standard_master_category")
@SequenceGenerator(name = "generator", sequenceName = "standard_master_category_seq")
public class StandardMasterCategory extends BaseEntity {

	private String displayName;
	private String tableName;
	private String displayColumnName;
	private String customQuery;

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(final String tableName) {
		this.tableName = tableName;
	}

	public String getDisplayColumnName() {
		return this.displayColumnName;
	}

	public void setDisplayColumnName(final String displayColumnName) {
		this.displayColumnName = displayColumnName;
	}

	public String getCustomQuery() {
		return this.customQuery;
	}

	public void setCustomQuery(final String customQuery) {
		this.customQuery = customQuery;
	}
}
