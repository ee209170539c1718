/*
 * Maps a notification record for the mobile side to mobile_notification. It holds a numeric
 * notification id, a string mobile notification id and optional links to a group and to a single
 * mobile user. Revisions go to mobile_notification_history, and dynamic insert and update keep SQL
 * to non-null or changed columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "mobile_notification_history")
@Entity
@Table(name = "mobile_notification")
@SequenceGenerator(name = "generator", sequenceName = "mobile_notification_seq")
@DynamicInsert
@DynamicUpdate
public class MobileNotification extends MobileBaseEntity {

	private Long notificationId;

	private String mobileNotificationId;

	private MobileGroup group;

	private MobileUser mobileUser;

	public Long getNotificationId() {
		return this.notificationId;
	}

	public void setNotificationId(Long notificationId) {
		this.notificationId = notificationId;
	}

	public String getMobileNotificationId() {
		return this.mobileNotificationId;
	}

	public void setMobileNotificationId(String mobileNotificationId) {
		this.mobileNotificationId = mobileNotificationId;
	}

	@JoinColumn(name = "groupId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MobileGroup getGroup() {
		return this.group;
	}

	public void setGroup(MobileGroup groupId) {
		this.group = groupId;
	}

	/**
	 * This is a nullable lazy link stored in mobileUserId, next to the groupId link. The mapping
	 * requires neither link.
	 */
	@JoinColumn(name = "mobileUserId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MobileUser getMobileUser() {
		return this.mobileUser;
	}

	public void setMobileUser(MobileUser mobileUser) {
		this.mobileUser = mobileUser;
	}

}
