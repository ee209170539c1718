/*
 * Audited per-user record of a device's platform and token, with a current-login marker and a
 * deleted marker. The user link is a lazy one-to-one on column userId, and the remaining
 * properties are plain columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("fire_base_persons_info_history")
@Entity
@Table(name = "fire_base_persons_info")
@SequenceGenerator(name = "generator", sequenceName = "fire_base_persons_info_seq")
public class FireBasePersonInfo extends BaseEntity {

	private User userId;
	private String devicePlatForm;
	private String deviceTokenId;
	private Boolean currentLoggedIn;
	/**
	 * Every new instance starts with FALSE here, while currentLoggedIn has no default and stays
	 * null until set.
	 */
	private Boolean isDeleted = Boolean.FALSE;

	/**
	 * The mapping sits on getPersonId, so the persistent property is named personId even though
	 * the field and the join column are called userId.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getPersonId() {
		return userId;
	}

	public void setPersonId(User userId) {
		this.userId = userId;
	}

	public String getDevicePlatForm() {
		return devicePlatForm;
	}

	public void setDevicePlatForm(String devicePlatForm) {
		this.devicePlatForm = devicePlatForm;
	}

	public String getDeviceTokenId() {
		return deviceTokenId;
	}

	public void setDeviceTokenId(String deviceTokenId) {
		this.deviceTokenId = deviceTokenId;
	}

	public Boolean getCurrentLoggedIn() {
		return currentLoggedIn;
	}

	public void setCurrentLoggedIn(Boolean currentLoggedIn) {
		this.currentLoggedIn = currentLoggedIn;
	}

	@Column(name = "whetherDeleted")
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	

}
