package in.oblaro.academia.common.security.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A node of the program/course permission tree shown for a user's academy location: a program
 * ("P" + program id) with its courses ("P" + program id + "//C" + course id) as leaf children, each
 * checked when the user holds it.
 */
public class ProgramPermissionModel {

	private String id;
	private String text;
	private Boolean leaf;
	private Boolean checked;
	private Set<ProgramPermissionModel> children = new HashSet<ProgramPermissionModel>(0);

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public Set<ProgramPermissionModel> getChildren() {
		return children;
	}

	public void setChildren(Set<ProgramPermissionModel> children) {
		this.children = children;
	}
}
