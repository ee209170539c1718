/*
 * Maps one uploaded file record of a PermitDetail: a display name, a stored path and the moment of
 * submission. The owning permit detail is loaded lazily through permitDetailId.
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

/**
 * A document (name and path) uploaded for a permit detail; the applicant side is ApplicantPermitDetailUrlDocument.
 */
@Audited
@AuditTable("permit_detail_url_document_history")
@Entity
@Table(name = "permit_detail_url_document")
@SequenceGenerator(name = "generator", sequenceName = "permit_detail_url_document_seq")
public class PermitDetailUrlDocument extends BaseEntity {

	/**
	 * Many document rows can point at one permit detail.
	 */
	private PermitDetail permitDetail;
	private String name;
	/**
	 * Only the path text is stored; the file itself is not held in this row.
	 */
	private String path;
	private Date submissionDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "permitDetailId")
	public PermitDetail getPermitDetail() {
		return this.permitDetail;
	}

	public void setPermitDetail(final PermitDetail permitDetail) {
		this.permitDetail = permitDetail;
	}

	@Column(name = "name")
	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Column(name = "path")
	public String getPath() {
		return this.path;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	/**
	 * A TIMESTAMP, unlike the DATE columns of the neighbouring entities, so the time of submission
	 * is kept as well as the day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "submissionDate")
	public Date getSubmissionDate() {
		return this.submissionDate;
	}

	public void setSubmissionDate(final Date submissionDate) {
		this.submissionDate = submissionDate;
	}
}
