/*
 * Tree node for XML binding that pairs an untyped payload with a NodeType tag. Its children are
 * held in a plain Object array, which is set separately after construction.
 */
package in.oblaro.academia.common.model.hierarchy;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class HierarchyNode {

	private Object nodeData;
	private NodeType nodeType;
	private Object[] children;

	/**
	 * JAXB needs a no-argument constructor to unmarshal, and it may stay private.
	 */
	private HierarchyNode() {
	}

	public HierarchyNode(Object nodeData, NodeType nodeType) {
		this.nodeData = nodeData;
		this.nodeType = nodeType;
	}

	public Object getNodeData() {
		return nodeData;
	}

	public void setNodeData(Object nodeData) {
		this.nodeData = nodeData;
	}

	/**
	 * JAXB cannot bind an interface, so the node type is mapped as Object.
	 */
	@XmlElement(type = Object.class)
	public NodeType getNodeType() {
		return nodeType;
	}

	public void setNodeType(NodeType nodeType) {
		this.nodeType = nodeType;
	}

	public Object[] getChildren() {
		return children;
	}

	public void setChildren(Object[] childItems) {
		this.children = childItems;
	}
}
