/*
 * Carries a title and subtitle with their StyleBuilderModel styles, an optional ColspanModel and a
 * full-page-width flag, and is referenced from DynamicJasperExcelModel. All fields are plain state
 * with no checks.
 */
package in.oblaro.academia.common.beans;

public class DynamicJasperReportModel {

	private String headerTitle;
	private StyleBuilderModel headerTitleStyle;
	private String headerSubTitle;
	private StyleBuilderModel headerSubTitleStyle;
	/**
	 * Null until set; nothing in this class requires a colspan.
	 */
	private ColspanModel colspan;
	/**
	 * Primitive field defaulting to true; the getter boxes it, and the setter unboxes its Boolean
	 * argument, so passing null throws NullPointerException.
	 */
	private boolean useFullPageWidth = true;

	public String getHeaderTitle() {
		return headerTitle;
	}

	public void setHeaderTitle(String headerTitle) {
		this.headerTitle = headerTitle;
	}

	public StyleBuilderModel getHeaderTitleStyle() {
		return headerTitleStyle;
	}

	public void setHeaderTitleStyle(StyleBuilderModel headerTitleStyle) {
		this.headerTitleStyle = headerTitleStyle;
	}

	public String getHeaderSubTitle() {
		return headerSubTitle;
	}

	public void setHeaderSubTitle(String headerSubTitle) {
		this.headerSubTitle = headerSubTitle;
	}

	public StyleBuilderModel getHeaderSubTitleStyle() {
		return headerSubTitleStyle;
	}

	public void setHeaderSubTitleStyle(StyleBuilderModel headerSubTitleStyle) {
		this.headerSubTitleStyle = headerSubTitleStyle;
	}

	public ColspanModel getColspan() {
		return colspan;
	}

	public void setColspan(ColspanModel colspan) {
		this.colspan = colspan;
	}

	public Boolean getUseFullPageWidth() {
		return useFullPageWidth;
	}

	public void setUseFullPageWidth(Boolean useFullPageWidth) {
		this.useFullPageWidth = useFullPageWidth;
	}
}
