/*
 * Persists one sub-level of a marksheet job in marksheet_job_sub_level, and Envers copies each
 * change into marksheet_job_sub_level_history. Each sub-level points up to its MarksheetJob and to
 * a ReportTemplateConfiguration, and down to the MarksheetJobVariantLevels rows that reference it.
 * Alongside these links it stores a status string, publish and exam result dates, a file pattern,
 * free-form additional parameters and two Boolean flags.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("marksheet_job_sub_level_history")
@Entity
@Table(name = "marksheet_job_sub_level")
@SequenceGenerator(name = "generator", sequenceName = "marksheet_job_sub_level_seq")
public class MarksheetJobSubLevel extends VersionableEntity {

	private String marksheetJobSubLevelName;
	private MarksheetJob marksheetJob;
	private ReportTemplateConfiguration reportTemplateConfiguration;
	private String jobStatus;
	/**
	 * Starts as an empty set, so callers can iterate or add without a null check. This is the
	 * inverse side of the mapping, so adding an element here writes no foreign key; the element's
	 * own marksheetJobSubLevel must be set for the link to be stored.
	 */
	private Set<MarksheetJobVariantLevels> marksheetJobVariantLevels = new HashSet<MarksheetJobVariantLevels>(0);
	private Boolean whetherFixedDate;
	private Date publishDate;
	private Date examResultDate;
	private String marksheetFilePattern;
	private String additionalParameters;
	/**
	 * Defaults to false only for objects built with new; a loaded entity takes the stored column
	 * value instead, which as a Boolean may be null.
	 */
	private Boolean autoSchemeSelection = false;

	@Column(name = "marksheetJobSubLevelName")
	public String getMarksheetJobSubLevelName() {
		return marksheetJobSubLevelName;
	}

	public void setMarksheetJobSubLevelName(String marksheetJobSubLevelName) {
		this.marksheetJobSubLevelName = marksheetJobSubLevelName;
	}

	/**
	 * Lazy fetch: the job is a proxy until first touched, and touching it after the session closes
	 * throws Hibernate's LazyInitializationException.
	 */
	@JoinColumn(name = "marksheetJobId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MarksheetJob getMarksheetJob() {
		return marksheetJob;
	}

	public void setMarksheetJob(MarksheetJob marksheetJob) {
		this.marksheetJob = marksheetJob;
	}

	@JoinColumn(name = "templateId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ReportTemplateConfiguration getReportTemplateConfiguration() {
		return reportTemplateConfiguration;
	}

	public void setReportTemplateConfiguration(ReportTemplateConfiguration reportTemplateConfiguration) {
		this.reportTemplateConfiguration = reportTemplateConfiguration;
	}

	@Column(name = "jobStatus")
	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	/**
	 * Inverse side of MarksheetJobVariantLevels.marksheetJobSubLevel. No cascade is declared, so
	 * saving or deleting a sub-level leaves its variant-level rows to be handled separately.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "marksheetJobSubLevel")
	public Set<MarksheetJobVariantLevels> getMarksheetJobVariantLevels() {
		return this.marksheetJobVariantLevels;
	}

	public void setMarksheetJobVariantLevels(Set<MarksheetJobVariantLevels> marksheetJobVariantLevels) {
		this.marksheetJobVariantLevels = marksheetJobVariantLevels;
	}

	@Column(name = "publishDate")
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	@Column(name = "examResultDate")
	public Date getExamResultDate() {
		return examResultDate;
	}

	public void setExamResultDate(Date examResultDate) {
		this.examResultDate = examResultDate;
	}

	@Column(name = "marksheetFilePattern")
	public String getMarksheetFilePattern() {
		return marksheetFilePattern;
	}

	public void setMarksheetFilePattern(String marksheetFilePattern) {
		this.marksheetFilePattern = marksheetFilePattern;
	}

	public Boolean getWhetherFixedDate() {
		return whetherFixedDate;
	}

	public void setWhetherFixedDate(Boolean whetherFixedDate) {
		this.whetherFixedDate = whetherFixedDate;
	}

	@Column(name = "additionalParameters")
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
