/*
 * Stores one named path submitted against a StudentAcademicTopics record, along with the day it
 * was submitted. Each change is audited into the history table.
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
@AuditTable("academic_topic_url_history")
@Entity
@Table(name = "academic_topic_url")
@SequenceGenerator(name = "generator", sequenceName = "academic_topic_url_seq")
public class AcademicTopicUrl extends BaseEntity {

	/**
	 * A lazy link to the owning student topic, so reading its fields needs an open session.
	 */
	private StudentAcademicTopics studentAcademicTopics;
	private Date submissionDate;
	private String name;
	/**
	 * path is stored as given, and this class neither checks nor normalises it.
	 */
	private String path;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentAcademicTopicsId")
	public StudentAcademicTopics getStudentAcademicTopics() {
		return studentAcademicTopics;
	}

	public void setStudentAcademicTopics(StudentAcademicTopics studentAcademicTopics) {
		this.studentAcademicTopics = studentAcademicTopics;
	}

	/**
	 * This is a date-only column. A submission at 23:50 is kept as that day with no time, so two
	 * submissions on the same day cannot be ordered by this value.
	 */
	@Column(name = "submissionDate")
	@Temporal(TemporalType.DATE)
	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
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
}
