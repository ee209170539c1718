/*
 * Describes a table by name and display name, with the set of custom field configs that belong to
 * it; Lombok generates the accessors, and the set starts null.
 */
package in.oblaro.academia.common.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCustomTableConfigModel {

	private Set<WSCustomFieldConfigModel> wsCustomFieldConfigModels;
	private Long customFieldConfigId;
	private String displayName;
	private Long id;
	private String tableName;
}
