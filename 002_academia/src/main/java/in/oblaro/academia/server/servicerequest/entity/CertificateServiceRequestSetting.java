/*
 * Names the certificate that a service request setting applies to, stored in
 * AbstractServiceRequestSetting's mapping under the CERTIFICATE discriminator. Many settings may
 * point at one certificate.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Certificate;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.hibernate.envers.Audited;

@Audited
@Entity
@DiscriminatorValue(value = "CERTIFICATE")
public class CertificateServiceRequestSetting extends AbstractServiceRequestSetting {

	private Certificate certificate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "certificateId")
	public Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(Certificate certificate) {
		this.certificate = certificate;
	}

}
