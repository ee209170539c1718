/*
 * Stores one notification for an alumni user, with title, text, read flag, type and creation day,
 * optionally tied to an AlumniMessageReport. The user and report are lazy foreign keys, and the
 * type is stored by constant name. The class fills in none of its own values, so createdDate and
 * isReadNotification hold whatever the caller sets before saving.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.NotificationTypeEnum;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@AuditTable("alumni_notification_history")
@Entity
@Table(name = "alumni_notification")
@SequenceGenerator(name = "generator", sequenceName = "alumni_notification_seq")
public class AlumniNotification extends BaseEntity {

	private String title;
	private String description;
	private AlumniUser alumniUser;
	/**
	 * A nullable Boolean, so an unset notification is neither read nor unread, and counting unread
	 * ones must account for null.
	 */
	private Boolean isReadNotification;
	private NotificationTypeEnum notificationTypeEnum;
	/**
	 * Set only through the setter; nothing stamps it automatically on insert.
	 */
	private Date createdDate;
	private AlumniMessageReport alumniMessageReport;

	@Column(name = "title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniUserId")
	public AlumniUser getAlumniUser() {
		return alumniUser;
	}

	public void setAlumniUser(AlumniUser alumniUser) {
		this.alumniUser = alumniUser;
	}

	@Column(name = "isReadNotification")
	public Boolean getIsReadNotification() {
		return isReadNotification;
	}

	public void setIsReadNotification(Boolean isReadNotification) {
		this.isReadNotification = isReadNotification;
	}

	@Column(name = "notificationTypeEnum")
	@Enumerated(EnumType.STRING)
	public NotificationTypeEnum getNotificationTypeEnum() {
		return notificationTypeEnum;
	}

	public void setNotificationTypeEnum(NotificationTypeEnum notificationTypeEnum) {
		this.notificationTypeEnum = notificationTypeEnum;
	}

	/**
	 * TemporalType.DATE drops the time, so two notifications made on the same day share one
	 * createdDate and cannot be ordered by it within that day.
	 */
	@Column(name = "createdDate")
	@Temporal(TemporalType.DATE)
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * The link is many-to-one from the notification side, so several notifications may point to
	 * the same report.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniMessageReportId")
	public AlumniMessageReport getAlumniMessageReport() {
		return alumniMessageReport;
	}

	public void setAlumniMessageReport(AlumniMessageReport alumniMessageReport) {
		this.alumniMessageReport = alumniMessageReport;
	}
}
