/*
 * Describes one spanning column group: a start and end column number, a count, a title, a
 * DynamicJasper Style and a flag. The fields are plain state with no checks, so nothing here keeps
 * the from number below the to number or ties columnQuantity to their difference.
 */
package in.oblaro.academia.common.beans;

import ar.com.fdvs.dj.domain.Style;

public class ColspanModel {
	/**
	 * The Integer fields start as null, unlike isColumnColspan below.
	 */
	private Integer fromColumnNumber;
	private Integer toColumnNumber;
	private Integer columnQuantity;
	private String columnTitle;
	private Style columnStyle;
	private Integer columnSpace;
	private Integer numberOfColumn;
	/**
	 * Starts false; it is read through getIsColumnColspan and written through setColumnColspan,
	 * whose names differ.
	 */
	private boolean isColumnColspan = false;

	public Integer getFromColumnNumber() {
		return fromColumnNumber;
	}

	public void setFromColumnNumber(Integer fromColumnNumber) {
		this.fromColumnNumber = fromColumnNumber;
	}

	public Integer getToColumnNumber() {
		return toColumnNumber;
	}

	public void setToColumnNumber(Integer toColumnNumber) {
		this.toColumnNumber = toColumnNumber;
	}

	public Integer getColumnQuantity() {
		return columnQuantity;
	}

	public void setColumnQuantity(Integer columnQuantity) {
		this.columnQuantity = columnQuantity;
	}

	public String getColumnTitle() {
		return columnTitle;
	}

	public void setColumnTitle(String columnTitle) {
		this.columnTitle = columnTitle;
	}

	public Style getColumnStyle() {
		return columnStyle;
	}

	public void setColumnStyle(Style columnStyle) {
		this.columnStyle = columnStyle;
	}

	public Integer getColumnSpace() {
		return columnSpace;
	}

	public void setColumnSpace(Integer columnSpace) {
		this.columnSpace = columnSpace;
	}

	public Integer getNumberOfColumn() {
		return numberOfColumn;
	}

	public void setNumberOfColumn(Integer numberOfColumn) {
		this.numberOfColumn = numberOfColumn;
	}

	public boolean getIsColumnColspan() {
		return isColumnColspan;
	}

	public void setColumnColspan(boolean isColumnColspan) {
		this.isColumnColspan = isColumnColspan;
	}

}
