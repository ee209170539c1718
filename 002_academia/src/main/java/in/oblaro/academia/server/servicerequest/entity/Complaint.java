/*
 * Stores a grievance as a ServiceRequest row tagged GRIEVANCE. It owns a complaint detail and an
 * execution record that both point back to it, and refers to the complaint type setting it was
 * raised under.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.ExecutionDetail;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue(value = "GRIEVANCE")
public class Complaint extends ServiceRequest {

	private ComplaintDetail detail;

	private ComplaintTypeSetting complaintTypeSetting;

	/**
	 * Typed as the base ExecutionDetail, so any of its subclasses can be attached. Callers must
	 * check the runtime type before using subclass fields.
	 */
	private ExecutionDetail executionDetail;

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	public void setExecutionDetail(ExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ComplaintDetail getDetail() {
		return detail;
	}

	public void setDetail(ComplaintDetail detail) {
		this.detail = detail;
	}

	/**
	 * Many complaints can share one setting, read lazily through complaintTypeSettingId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "complaintTypeSettingId")
	public ComplaintTypeSetting getComplaintTypeSetting() {
		return complaintTypeSetting;
	}

	public void setComplaintTypeSetting(ComplaintTypeSetting complaintTypeSetting) {
		this.complaintTypeSetting = complaintTypeSetting;
	}
}
