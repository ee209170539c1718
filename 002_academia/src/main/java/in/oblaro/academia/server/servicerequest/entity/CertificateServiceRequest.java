/*
 * Ties a certificate service request to its request detail, its execution record and the setting
 * it was raised under. Rows use ServiceRequest's mapping with the CERTIFICATE discriminator. The
 * detail and execution record own the foreign keys, and saving or deleting the request cascades to
 * both.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Audited
@Entity
@DiscriminatorValue(value = "CERTIFICATE")
public class CertificateServiceRequest extends ServiceRequest {

	private CertificateRequestDetail detail;

	private CertificateExecutionDetail executionDetail;

	private CertificateServiceRequestSetting serviceRequestSetting;

	/**
	 * The Hibernate name "none" tells schema generation not to create a foreign key constraint for
	 * serviceRequestSettingId.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestSettingId")
	public CertificateServiceRequestSetting getServiceRequestSetting() {
		return serviceRequestSetting;
	}

	public void setServiceRequestSetting(CertificateServiceRequestSetting serviceRequestSetting) {
		this.serviceRequestSetting = serviceRequestSetting;
	}

	/**
	 * mappedBy means the link is written from the detail's serviceRequest property. Setting only
	 * this side leaves the foreign key unset.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public CertificateRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(CertificateRequestDetail detail) {
		this.detail = detail;
	}

	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
	public CertificateExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	public void setExecutionDetail(CertificateExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}
}
