/*
 * Free-form variant of ServiceRequest, stored with the discriminator FREE_FORM. It links the
 * request to its form detail, its execution detail and the setting it was raised under. The detail
 * and the execution detail hold the foreign key back to this request, so their serviceRequest
 * property must be set for the link to persist. Cascade ALL then saves and deletes them with the
 * request.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.ExecutionDetail;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue("FREE_FORM")
public class FreeFormServiceRequest extends ServiceRequest {
	private FreeFormRequestDetail detail;
	private ExecutionDetail executionDetail;
	private FreeFormServiceRequestSetting serviceRequestSetting;
	
	/**
	 * Owning side: the setting's id is stored in this request's serviceRequestSettingId column.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestSettingId")
	public FreeFormServiceRequestSetting getServiceRequestSetting() {
		return serviceRequestSetting;
	}



	public void setServiceRequestSetting(FreeFormServiceRequestSetting serviceRequestSetting) {
		this.serviceRequestSetting = serviceRequestSetting;
	}

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public ExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	public void setExecutionDetail(ExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}
	
	

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public FreeFormRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(FreeFormRequestDetail detail) {
		this.detail = detail;
	}

}
