/*
 * Stores a name and a path attached to one application academic topic, plus the day it was
 * submitted. Hibernate Envers copies each insert, update and delete into
 * application_academic_topic_url_history. The topic maps its URL set through this class's
 * applicationAcademicTopic property, so this entity owns the join column.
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
@AuditTable("application_academic_topic_url_history")
@Entity
@Table(name = "application_academic_topic_url")
@SequenceGenerator(name = "generator", sequenceName = "application_academic_topic_url_seq")
public class ApplicationAcademicTopicUrl extends BaseEntity {

	private ApplicationAcademicTopics applicationAcademicTopic;
	private String name;
	private String path;
	private Date submissionDate;

	/**
	 * Lazy: the topic is fetched only on first access, which needs an open session. Setting it
	 * here is what fills applicationAcademicTopicId, because the topic's URL set is only the
	 * inverse side.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationAcademicTopicId")
	public ApplicationAcademicTopics getApplicationAcademicTopic() {
		return applicationAcademicTopic;
	}

	public void setApplicationAcademicTopic(ApplicationAcademicTopics applicationAcademicTopic) {
		this.applicationAcademicTopic = applicationAcademicTopic;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "path")
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so a submission made at 14:30 reads back with
	 * its time of day dropped.
	 */
	@Column(name = "submissionDate")
	@Temporal(TemporalType.DATE)
	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
}
