/*
 * Tree node for a web-service hierarchy. Each node has a numeric id, display text, a tooltip, leaf
 * and checked flags, an optional organization node kind and an arbitrary attached model object,
 * and it nests child nodes of the same type.
 */
package in.oblaro.academia.common.model.hierarchy;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHierarchyModel {

	private Long id;
	private String text;
	/**
	 * Starts as an empty list so callers can add children without a null check; setChildren
	 * replaces the list reference outright.
	 */
	private List<WSHierarchyModel> children = new ArrayList<WSHierarchyModel>();
	private OrganizationStructureNodeType organizationStructureNodeType;
	private Boolean leaf;
	private String qtip;
	private Object model;
	private Boolean checked;

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	/**
	 * The lowercase accessor names still map to the bean property qtip.
	 */
	public String getqtip() {
		return qtip;
	}

	public void setqtip(String qtip) {
		this.qtip = qtip;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<WSHierarchyModel> getChildren() {
		return children;
	}

	public void setChildren(List<WSHierarchyModel> children) {
		this.children = children;
	}

	public OrganizationStructureNodeType getOrganizationStructureNodeType() {
		return organizationStructureNodeType;
	}

	public void setOrganizationStructureNodeType(OrganizationStructureNodeType organizationStructureNodeType) {
		this.organizationStructureNodeType = organizationStructureNodeType;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}
}
