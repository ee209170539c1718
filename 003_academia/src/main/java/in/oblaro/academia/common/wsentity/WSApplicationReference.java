/*
 * Carries one referee for an application: name, designation, contact number, an ordering number
 * and a link status, plus whether the reference was waived. The application appears as a
 * name-value reference and its status as plain text. Each setter stores its argument unchanged, so
 * no validation or defaulting happens in this class.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ReferenceLinkStatusEnum;
import in.oblaro.academia.common.enumeration.YesNoEnum;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSApplicationReference extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as an object field, so besides its enum constants it is null whenever the incoming data
	 * omits it.
	 */
	private YesNoEnum waived;

	private String applicationStatus;

	private WSNameValue application;

	private String referenceName;

	private String designation;

	private String contactNo;

	/**
	 * An Integer with no range or uniqueness check, so two references on one application can share
	 * the same order value.
	 */
	private Integer referenceOrder;

	private ReferenceLinkStatusEnum referenceLinkStatus;

	public YesNoEnum getWaived() {
		return waived;
	}

	public void setWaived(YesNoEnum waived) {
		this.waived = waived;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public WSNameValue getApplication() {
		return application;
	}

	public void setApplication(WSNameValue application) {
		this.application = application;
	}

	public String getReferenceName() {
		return referenceName;
	}

	public void setReferenceName(String referenceName) {
		this.referenceName = referenceName;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public Integer getReferenceOrder() {
		return referenceOrder;
	}

	public void setReferenceOrder(Integer referenceOrder) {
		this.referenceOrder = referenceOrder;
	}

	public ReferenceLinkStatusEnum getReferenceLinkStatus() {
		return referenceLinkStatus;
	}

	public void setReferenceLinkStatus(ReferenceLinkStatusEnum referenceLinkStatus) {
		this.referenceLinkStatus = referenceLinkStatus;
	}
}
