/*
 * Holds one category row: two codes, a description, an id and a numeric value, with
 * Lombok-generated accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCategoriesModel {

	private String categoryCode;
	private String description;
	private String code;
	private Long id;
	private Long value;
}
