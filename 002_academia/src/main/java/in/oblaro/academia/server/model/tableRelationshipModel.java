/*
 * Names a table and its parent table, each with its primary key column, as strings.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class tableRelationshipModel {

	private String parentTableName;
	private String parentTablePrimaryKey;
	private String tableName;
	private String tablePrimaryKey;
}
