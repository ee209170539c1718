/*
 * One node of a tree: id, text, display flags, a table id and version, and child nodes of this
 * same type.
 */
package in.oblaro.academia.common.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TreeResponseModel {

	private String id;
	private String text;
	private Boolean expanded;
	private Boolean leaf;
	private Boolean checked;
	private Long tableId;
	private Long version;
	private List<TreeResponseModel> children;
}
