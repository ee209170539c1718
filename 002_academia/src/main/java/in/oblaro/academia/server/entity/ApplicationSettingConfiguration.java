/*
 * Stores the form sale and form submission date windows for one program selection process, with an
 * optional remark and an attached document. The class extends VersionableEntity rather than
 * BaseEntity. Envers records each revision in application_form_setting_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "application_form_setting_history")
@Entity
@Table(name = "application_form_setting")
@SequenceGenerator(name = "generator", sequenceName = "application_form_setting_seq")
public class ApplicationSettingConfiguration extends VersionableEntity {
	
	private ProgramSelectionProcess programSelectionProcess; 
	/**
	 * Four date fields are declared together, and each getter below maps one of them to its own
	 * DATE column.
	 */
	private Date formSaleStartDate, formSaleEndDate, formSubmissionStartDate, formSubmissionEndDate;
	private String remark;
	private Document documentId;
	
	
	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * TemporalType.DATE keeps only the calendar day, so any time of day set on these dates is
	 * dropped after a save and reload.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="formsalestartdate", length = 10)
	public Date getFormSaleStartDate() {
		return formSaleStartDate;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name="formsaleenddate", length = 10)
	public Date getFormSaleEndDate() {
		return formSaleEndDate;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name="formsubmissionstartdate", length = 10)
	public Date getFormSubmissionStartDate() {
		return formSubmissionStartDate;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name="formsubmissionenddate", length = 10)
	public Date getFormSubmissionEndDate() {
		return formSubmissionEndDate;
	}
	
	/**
	 * Setters store the value as given; no check here keeps a start date before its matching end
	 * date.
	 */
	public void setFormSaleStartDate(Date formSaleStartDate) {
		this.formSaleStartDate = formSaleStartDate;
	}
	
	public void setFormSaleEndDate(Date formSaleEndDate) {
		this.formSaleEndDate = formSaleEndDate;
	}
	
	public void setFormSubmissionStartDate(Date formSubmissionStartDate) {
		this.formSubmissionStartDate = formSubmissionStartDate;
	}
	
	public void setFormSubmissionEndDate(Date formSubmissionEndDate) {
		this.formSubmissionEndDate = formSubmissionEndDate;
	}
	
	/**
	 * Eager and non-null, so every setting row belongs to exactly one selection process and loads
	 * together with it.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "programSelectionProcessId", nullable = false)
	public ProgramSelectionProcess getProgramSelectionProcess() {
		return programSelectionProcess;
	}
	public void setProgramSelectionProcess(ProgramSelectionProcess programSelectionProcess) {
		this.programSelectionProcess = programSelectionProcess;
	}
	/**
	 * Despite the name, this holds a Document entity, loaded lazily through the documentId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocumentId() {
		return documentId;
	}
	public void setDocumentId(Document documentId) {
		this.documentId = documentId;
	}

}
