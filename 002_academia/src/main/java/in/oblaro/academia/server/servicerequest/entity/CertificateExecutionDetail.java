/*
 * Records how and when a certificate was handed over, as the certificate-specific execution record
 * of a service request. Rows use ExecutionDetail's mapping and carry CERTIFICATE in its
 * discriminator column.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.ExecutionDetail;

import java.util.Date;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue(value = "CERTIFICATE")
public class CertificateExecutionDetail extends ExecutionDetail {

	private RequestHandoverMode handoverMode;

	private Date handoverDate;

	/**
	 * Many execution records may share one handover mode row, read through handoverModeId only on
	 * first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "handoverModeId")
	public RequestHandoverMode getHandoverMode() {
		return handoverMode;
	}

	public void setHandoverMode(RequestHandoverMode handoverMode) {
		this.handoverMode = handoverMode;
	}

	public Date getHandoverDate() {
		return handoverDate;
	}

	public void setHandoverDate(Date handoverDate) {
		this.handoverDate = handoverDate;
	}
}
