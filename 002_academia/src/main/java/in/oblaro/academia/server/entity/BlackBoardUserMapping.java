/*
 * Audited entity tying an external user id and externalId to one application user, together with
 * active and availability flags and the dates and count of holds placed on that user.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable("blackboard_user_mapping_history")
@Table(name = "blackboard_user_mapping")
@SequenceGenerator(name = "generator", sequenceName = "blackboard_user_mapping_seq")
public class BlackBoardUserMapping extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	private String blackboardUserId;
	private User academiaUser;
	private String externalId;
	private Boolean isActive;
	/**
	 * Defaults to TRUE on new instances, while isActive and numberOfHold stay null until set; a
	 * loaded row takes whatever its columns hold, including null.
	 */
	private Boolean isAvailability= Boolean.TRUE;
	/**
	 * The hold apply and removal dates are set separately by callers; this class does not tie them
	 * to each other or to numberOfHold.
	 */
	private Date holdApplyDate;
	private Date holdRemovalDate;
	private Long numberOfHold;
	
	/**
	 * Static accessor returning only the serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getBlackboardUserId() {
		return blackboardUserId;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setBlackboardUserId(String blackboardUserId) {
		this.blackboardUserId = blackboardUserId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
	
	/**
	 * Eager: the application user is read along with each mapping, so it stays available after the
	 * session closes.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}

	public void setAcademiaUser(User academiaUser) {
		this.academiaUser = academiaUser;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Boolean getIsAvailability() {
		return isAvailability;
	}

	public void setIsAvailability(Boolean isAvailability) {
		this.isAvailability = isAvailability;
	}

	public Date getHoldApplyDate() {
		return holdApplyDate;
	}

	public void setHoldApplyDate(Date holdApplyDate) {
		this.holdApplyDate = holdApplyDate;
	}

	public Date getHoldRemovalDate() {
		return holdRemovalDate;
	}

	public void setHoldRemovalDate(Date holdRemovalDate) {
		this.holdRemovalDate = holdRemovalDate;
	}

	public Long getNumberOfHold() {
		return numberOfHold;
	}

	public void setNumberOfHold(Long numberOfHold) {
		this.numberOfHold = numberOfHold;
	}

}
