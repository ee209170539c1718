/*
 * Persists one row in rev_info for every Hibernate Envers revision, and the history rows of
 * audited entities point back to it through revisionId. Envers creates each instance and hands it
 * to the listener named in @RevisionEntity before saving it. So every field other than the
 * revision number and the timestamp holds whatever that listener sets, and stays null (or 0 for
 * operationModeId) if it sets nothing.
 */
package in.oblaro.academia.server.entity.audit;

import in.oblaro.academia.server.audit.CustomEntityTrackingRevisionListener;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.envers.RevisionEntity;
import org.hibernate.envers.RevisionNumber;
import org.hibernate.envers.RevisionTimestamp;

@Entity
@Table(name = "rev_info")
@RevisionEntity(CustomEntityTrackingRevisionListener.class)
public class AuditRevisionEntity {
	/**
	 * Generated key that Envers also uses as the revision number, so the history tables join to
	 * this row through it.
	 */
	@Id
	@GeneratedValue
	@RevisionNumber
	private Long revisionId;

	private Long resourceId;

	/**
	 * Mapped as TEXT so the value is not capped at the default string column length.
	 */
	@Column(name = "entity_changed", columnDefinition = "TEXT")
	private String classNames;

	private String transactionCode;

	/**
	 * A primitive, so it reads 0 when never set and can never be null.
	 */
	private int operationModeId;

	private String description;

	private Long userId;
	private String userName;
	/**
	 * Envers fills this when it creates the revision; as a long it holds epoch milliseconds.
	 */
	@RevisionTimestamp
	private long timestamp;

	private String ipAddress;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public int getOperationModeId() {
		return operationModeId;
	}

	public void setOperationModeId(int operationModeId) {
		this.operationModeId = operationModeId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClassNames() {
		return classNames;
	}

	public void setClassNames(String classNames) {
		this.classNames = classNames;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Long getRevisionId() {
		return revisionId;
	}

	public void setRevisionId(Long revisionId) {
		this.revisionId = revisionId;
	}

	public String getTransactionCode() {
		return transactionCode;
	}

	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
