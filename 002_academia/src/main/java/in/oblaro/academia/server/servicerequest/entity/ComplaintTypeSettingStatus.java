/*
 * Links one complaint type setting to one request status and marks the pair active or inactive.
 * Each row holds the foreign key that ComplaintTypeSetting's status collection maps by, and
 * changes are audited into a history table.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.RequestStatus;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "complaint_type_setting_status")
@Audited
@AuditTable("complaint_type_setting_status_history")
@SequenceGenerator(name = "generator", sequenceName = "complaint_type_setting_status_seq")
public class ComplaintTypeSettingStatus extends BaseEntity {

	/**
	 * Owning side of the link; whatever is set here decides the complaintTypeSettingId column.
	 */
	private ComplaintTypeSetting complaintTypeSetting;

	private RequestStatus requestStatus;

	/**
	 * New rows are active by default; the setter accepts null, which leaves the state unset rather
	 * than false.
	 */
	private Boolean active = true;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "complaintTypeSettingId")
	public ComplaintTypeSetting getComplaintTypeSetting() {
		return complaintTypeSetting;
	}

	public void setComplaintTypeSetting(ComplaintTypeSetting complaintTypeSetting) {
		this.complaintTypeSetting = complaintTypeSetting;
	}

	/**
	 * No fetch type is given, so this one-to-one takes the JPA default and loads eagerly, unlike
	 * the lazy associations in this package.
	 */
	@OneToOne
	@JoinColumn(name = "requestStatusId")
	public RequestStatus getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(RequestStatus requestStatus) {
		this.requestStatus = requestStatus;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

}
