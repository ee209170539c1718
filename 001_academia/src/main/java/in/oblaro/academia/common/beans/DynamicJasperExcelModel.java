/*
 * Gathers everything one export needs into a single object: a DynamicJasperReportModel for titles,
 * three StyleBuilderModel entries for header, text-detail and number-detail cells, the rows to
 * print, and the column list. Every setter stores the reference it receives without copying, so
 * later changes to a passed list or collection show through the getters.
 */
package in.oblaro.academia.common.beans;

import java.util.Collection;
import java.util.List;

public class DynamicJasperExcelModel {

	private DynamicJasperReportModel dynamicJasperReportModel;
	private StyleBuilderModel headerStyle;
	private StyleBuilderModel detailTextStyle;
	private StyleBuilderModel detailNumberStyle;
	/**
	 * Wildcard typed, so any element type is accepted; nothing here checks it against the column
	 * properties.
	 */
	private Collection<?> dataList;
	private List<AbstractColumnModel> abstractColumnModels;

	public DynamicJasperReportModel getDynamicJasperReportModel() {
		return dynamicJasperReportModel;
	}

	public void setDynamicJasperReportModel(DynamicJasperReportModel dynamicJasperReportModel) {
		this.dynamicJasperReportModel = dynamicJasperReportModel;
	}

	public StyleBuilderModel getHeaderStyle() {
		return headerStyle;
	}

	public void setHeaderStyle(StyleBuilderModel headerStyle) {
		this.headerStyle = headerStyle;
	}

	public StyleBuilderModel getDetailTextStyle() {
		return detailTextStyle;
	}

	public void setDetailTextStyle(StyleBuilderModel detailTextStyle) {
		this.detailTextStyle = detailTextStyle;
	}

	public StyleBuilderModel getDetailNumberStyle() {
		return detailNumberStyle;
	}

	public void setDetailNumberStyle(StyleBuilderModel detailNumberStyle) {
		this.detailNumberStyle = detailNumberStyle;
	}

	public Collection<?> getDataList() {
		return dataList;
	}

	public void setDataList(Collection<?> dataList) {
		this.dataList = dataList;
	}

	public List<AbstractColumnModel> getAbstractColumnModels() {
		return abstractColumnModels;
	}

	public void setAbstractColumnModels(List<AbstractColumnModel> abstractColumnModels) {
		this.abstractColumnModels = abstractColumnModels;
	}

}
