/*
 * Stores one user's layout settings for a single dashlet on a portal: its size, order, column,
 * collapsed state and active item. JAXB can bind it as a root XML element through its getter and
 * setter pairs and the implicit no-argument constructor.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSUserDashletPreferences extends WSBaseEntity {

	/**
	 * All fields are boxed types, so an unset value is null, and unboxing it to a primitive throws
	 * NullPointerException.
	 */
	private Long userId;
	private WSDashlets dashlets;
	private Long portalId;
	private Integer height;
	private Integer width;
	private Integer displayOrder;
	private Boolean whetherCollapsed;
	private Integer activeItem;
	private Integer columnNumber;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userid) {
		// The lowercase parameter name differs from the field, so the unqualified assignment
		// writes the field.
		userId = userid;
	}

	public WSDashlets getDashlets() {
		return dashlets;
	}

	public void setDashlets(WSDashlets dashletId) {
		// Holds the whole WSDashlets object reference, not only an identifier.
		dashlets = dashletId;
	}

	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Integer displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Boolean getWhetherCollapsed() {
		return whetherCollapsed;
	}

	public void setWhetherCollapsed(Boolean whetherCollapsed) {
		this.whetherCollapsed = whetherCollapsed;
	}

	public Integer getActiveItem() {
		return activeItem;
	}

	public void setActiveItem(Integer activeItem) {
		this.activeItem = activeItem;
	}

	public Integer getColumnNumber() {
		return columnNumber;
	}

	public void setColumnNumber(Integer columnNumber) {
		this.columnNumber = columnNumber;
	}
}
