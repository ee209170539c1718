/*
 * Holds the settings of one marksheet job sub-level: its parent job id, name, template, status,
 * dates, file name pattern and options. Like its neighbours, it has only getters and setters.
 * @XmlRootElement lets JAXB marshal and unmarshal it as a top-level element, with each public
 * getter and setter pair bound as a property.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMarksheetJobSubLevel extends WSVersionableEntity {

	private Long marksheetJobId;
	private String marksheetJobSubLevelName;
	private Long templateId;
	/**
	 * Plain text, so any string, including null, is accepted without checks.
	 */
	private String jobStatus;
	private Date publishDate;
	private Date examResultDate;
	private String marksheetFilePattern;
	private Boolean whetherFixedDate;
	/**
	 * The only field given an initial value. A new instance reports false, not null, until the
	 * setter runs, and passing null to the setter still sets it to null.
	 */
	private String additionalParameters; //store additional parameters
	private Boolean autoSchemeSelection = false;

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public Long getMarksheetJobId() {
		return marksheetJobId;
	}

	public void setMarksheetJobId(final Long marksheetJobId) {
		this.marksheetJobId = marksheetJobId;
	}

	public String getMarksheetJobSubLevelName() {
		return marksheetJobSubLevelName;
	}

	public void setMarksheetJobSubLevelName(final String marksheetJobSubLevelName) {
		this.marksheetJobSubLevelName = marksheetJobSubLevelName;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(final Long templateId) {
		this.templateId = templateId;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(final Date publishDate) {
		this.publishDate = publishDate;
	}

	public Date getExamResultDate() {
		return examResultDate;
	}

	public void setExamResultDate(final Date examResultDate) {
		this.examResultDate = examResultDate;
	}

	public String getMarksheetFilePattern() {
		return marksheetFilePattern;
	}

	public void setMarksheetFilePattern(final String marksheetFilePattern) {
		this.marksheetFilePattern = marksheetFilePattern;
	}

	public Boolean getWhetherFixedDate() {
		return whetherFixedDate;
	}

	public void setWhetherFixedDate(final Boolean whetherFixedDate) {
		this.whetherFixedDate = whetherFixedDate;
	}
	public String getAdditionalParameters() {
		return additionalParameters;
	}

	public void setAdditionalParameters(String additionalParameters) {
		this.additionalParameters = additionalParameters;
	}

	public Boolean getAutoSchemeSelection() {
		return autoSchemeSelection;
	}

	public void setAutoSchemeSelection(Boolean autoSchemeSelection) {
		this.autoSchemeSelection = autoSchemeSelection;
	}
}
