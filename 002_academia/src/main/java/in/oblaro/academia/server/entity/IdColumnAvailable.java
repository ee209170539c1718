/*
 * Stores a table name and a column name as one audited row; both are plain strings, so nothing
 * here checks that the named table or column exists.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("id_column_available_history")
@Entity
@Table(name = "id_column_available")
@SequenceGenerator(name = "generator", sequenceName = "id_column_available_seq")
public class IdColumnAvailable extends BaseEntity {

	private String tableName;
	private String columnName;

	@Column(name = "tableName")
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	@Column(name = "columnName")
	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
