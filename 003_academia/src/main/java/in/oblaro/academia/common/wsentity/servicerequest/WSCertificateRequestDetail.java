/*
 * Carries the certificate-specific part of a service request, adding to WSServiceRequestDetail the
 * certificate category and status, the copy count and reason, and the linked admission, course and
 * community ids. Every property is a plain field with accessors and no checks. The class has no
 * XmlRootElement and appears nested as certificateRequestDetail inside
 * WSCertificateServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.CertificateStatus;

/**
 * @description Entity class for certificate request detail
 */
public class WSCertificateRequestDetail extends WSServiceRequestDetail {

	/**
	 * Boxed Boolean, null when the JSON omits it, so readers must handle three states.
	 */
	private Boolean isOriginal;
	/**
	 * Boxed Integer with no range check: zero, negative or null counts are stored as given.
	 */
	private Integer copies;
	private String reason;
	private CertificateStatus certificateStatus;
	private Long certificateId;
	private CertificateCategory certificateCategory;
	private Long admissionId;
	private Long courseId;
	private Long communityId;
	/**
	 * The only property here with a Swagger description; it embeds the whole setting object rather
	 * than an id.
	 */
	@ApiModelProperty(value = "Service Request Setting")
	private WSServiceRequestSetting serviceRequestSetting;

	public Boolean getIsOriginal() {
		return isOriginal;
	}

	public void setIsOriginal(Boolean isOriginal) {
		this.isOriginal = isOriginal;
	}

	public Integer getCopies() {
		return copies;
	}

	public void setCopies(Integer copies) {
		this.copies = copies;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public CertificateStatus getCertificateStatus() {
		return certificateStatus;
	}

	public void setCertificateStatus(CertificateStatus certificateStatus) {
		this.certificateStatus = certificateStatus;
	}

	public Long getCertificateId() {
		return certificateId;
	}

	public void setCertificateId(Long certificateId) {
		this.certificateId = certificateId;
	}

	public CertificateCategory getCertificateCategory() {
		return certificateCategory;
	}

	public void setCertificateCategory(CertificateCategory certificateCategory) {
		this.certificateCategory = certificateCategory;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public WSServiceRequestSetting getServiceRequestSetting() {
		return serviceRequestSetting;
	}

	public void setServiceRequestSetting(WSServiceRequestSetting serviceRequestSetting) {
		this.serviceRequestSetting = serviceRequestSetting;
	}

}
