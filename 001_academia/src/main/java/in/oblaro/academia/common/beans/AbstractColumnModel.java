/*
 * Holds the settings of one column as plain mutable state: a property name, a value class, a
 * title, a width, and two DynamicJasper Style objects, one for the header and one for the detail.
 * No method validates or derives anything, and each setter stores exactly what it is given.
 */
package in.oblaro.academia.common.beans;

import ar.com.fdvs.dj.domain.Style;

public class AbstractColumnModel {
	private String columnProperty;
	private Class<?> columnClassType;
	private String columnTitle;
	/**
	 * Boxed, so it stays null until set, and callers reading it must handle null.
	 */
	private Integer width;
	private Style headerStyle;
	private Style detailStyle;

	public String getColumnProperty() {
		return columnProperty;
	}

	public void setColumnProperty(String columnProperty) {
		this.columnProperty = columnProperty;
	}

	public Class<?> getColumnClassType() {
		return columnClassType;
	}

	public void setColumnClassType(Class<?> columnClassType) {
		this.columnClassType = columnClassType;
	}

	public String getColumnTitle() {
		return columnTitle;
	}

	public void setColumnTitle(String columnTitle) {
		this.columnTitle = columnTitle;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Style getHeaderStyle() {
		return headerStyle;
	}

	public void setHeaderStyle(Style headerStyle) {
		this.headerStyle = headerStyle;
	}

	public Style getDetailStyle() {
		return detailStyle;
	}

	public void setDetailStyle(Style detailStyle) {
		this.detailStyle = detailStyle;
	}

}
