/*
 * Request bound by JAXB as a root element, giving location ids, report ids and an intake year id.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCreateTVETReportDownloadRequest extends WSBaseEntity {
	/**
	 * Both id fields are single Strings, not lists; any splitting into separate ids happens
	 * outside this class.
	 */
	private String academyLocationIds;
	private String reportIds;
	private Long intakeYearId;

	public String getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public String getReportIds() {
		return reportIds;
	}

	public void setReportIds(String reportIds) {
		this.reportIds = reportIds;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

}
