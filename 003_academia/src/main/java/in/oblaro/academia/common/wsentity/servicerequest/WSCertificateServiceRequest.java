/*
 * Assembles a certificate service request from the base WSServiceRequest fields plus its request
 * detail, execution detail, fee detail and a set of program group configurations. Jackson and JAXB
 * bind each nested object through the plain accessors, with no checks or derived values.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * @description Entity class for certificate service request
 */
@XmlRootElement
public class WSCertificateServiceRequest extends WSServiceRequest {

	private WSCertificateRequestDetail certificateRequestDetail;
	/**
	 * Typed as the certificate subclass, so JSON for this property binds handoverMode and
	 * handoverDate as well, which WSComplaint's base-typed executionDetail does not.
	 */
	private WSCertificateExecutionDetail executionDetail;
	private WSFeeDetail feeDetail;
	/**
	 * The name is singular but the field holds a set; the getter returns the same set instance, so
	 * changes made through it show up in this object.
	 */
	private Set<WSServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig;

	public WSCertificateRequestDetail getCertificateRequestDetail() {
		return certificateRequestDetail;
	}

	public void setCertificateRequestDetail(WSCertificateRequestDetail certificateRequestDetail) {
		this.certificateRequestDetail = certificateRequestDetail;
	}
	
	public WSCertificateExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	public void setExecutionDetail(WSCertificateExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}

	public WSFeeDetail getFeeDetail() {
		return feeDetail;
	}

	public void setFeeDetail(WSFeeDetail feeDetail) {
		this.feeDetail = feeDetail;
	}

	public Set<WSServiceRequestProgramGroupConfig> getServiceRequestProgramGroupConfig() {
		return serviceRequestProgramGroupConfig;
	}

	public void setServiceRequestProgramGroupConfig(Set<WSServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig) {
		this.serviceRequestProgramGroupConfig = serviceRequestProgramGroupConfig;
	}

}
