/*
 * Two node kinds for an organization tree, each carrying the short code that getCode returns.
 */
package in.oblaro.academia.common.model.hierarchy;

public enum OrganizationStructureNodeType implements NodeType {

	ROOT_NODE("ROOT"), 
	ORGANIZATION_UNIT("OU");

	private String code;

	OrganizationStructureNodeType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}
}
