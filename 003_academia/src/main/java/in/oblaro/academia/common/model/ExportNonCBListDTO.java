package in.oblaro.academia.common.model;

import java.util.List;

/**
 * The export settings of a non-CB search: the columns to write, the report title and the header
 * details of the academy location. The export reads it back as the search engine's ExportListDTO.
 */
public class ExportNonCBListDTO {

	private Long userId;

	private Long academyLocationId;

	private String reportTitle;

	private String academyName;

	private String address;

	private String imagePath;

	private List<SearchResultViewNonCBColumn> searchResultViewColumns;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getReportTitle() {
		return reportTitle;
	}

	public void setReportTitle(String reportTitle) {
		this.reportTitle = reportTitle;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public List<SearchResultViewNonCBColumn> getSearchResultViewColumns() {
		return searchResultViewColumns;
	}

	public void setSearchResultViewColumns(List<SearchResultViewNonCBColumn> searchResultViewColumns) {
		this.searchResultViewColumns = searchResultViewColumns;
	}
}
