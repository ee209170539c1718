/*
 * Holds the complaint-specific fields of a service request: who raised it, what or whom it is
 * against, and its type. The target can be carried more than one way, as a name/value person, as a
 * name/value internal resource and as a bare internalResourceId, and nothing here keeps them in
 * step. WSComplaint holds it as its detail.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.ComplaintAgainst;
import in.oblaro.academia.common.enumeration.ComplaintBy;
import in.oblaro.academia.common.wsentity.WSNameValue;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * @description Entity class for complaint request detail
 */
@XmlRootElement
@ApiModel(description = "Complaint")
public class WSComplaintDetail extends WSServiceRequestDetail {

	/**
	 * An enum, so a JSON value that matches no ComplaintAgainst constant fails to bind instead of
	 * being stored.
	 */
	@ApiModelProperty(value = "Complaint Against")
	private ComplaintAgainst against;
	@ApiModelProperty(value = "Complaint By")
	private ComplaintBy complaintBy;
	@ApiModelProperty(value = "Complaint Against Person")
	private WSNameValue complaintAgainstPerson;
	@ApiModelProperty(value = "Internal_Resource_Id")
	private Long internalResourceId;
	@ApiModelProperty(value = "Facility Description")
	private String facilityDescription;
	@ApiModelProperty(value = "Complaint Type Id")
	private Long complaintTypeId;
	/**
	 * Free text, held apart from complaintBy, which is an enum.
	 */
	@ApiModelProperty(value = "Complainant")
	private String complainant;
	/**
	 * Unlike the fields above, this one and alName carry no ApiModelProperty annotation, so
	 * Swagger gets no description for them.
	 */
	private WSNameValue internalResource;

	public ComplaintAgainst getAgainst() {
		return against;
	}

	public void setAgainst(ComplaintAgainst against) {
		this.against = against;
	}

	public ComplaintBy getComplaintBy() {
		return complaintBy;
	}

	public void setComplaintBy(ComplaintBy complaintBy) {
		this.complaintBy = complaintBy;
	}

	public WSNameValue getComplaintAgainstPerson() {
		return complaintAgainstPerson;
	}

	public void setComplaintAgainstPerson(WSNameValue complaintAgainstPerson) {
		this.complaintAgainstPerson = complaintAgainstPerson;
	}

	public Long getInternalResourceId() {
		return internalResourceId;
	}

	public void setInternalResourceId(Long internalResourceId) {
		this.internalResourceId = internalResourceId;
	}

	public String getFacilityDescription() {
		return facilityDescription;
	}

	public void setFacilityDescription(String facilityDescription) {
		this.facilityDescription = facilityDescription;
	}

	public Long getComplaintTypeId() {
		return complaintTypeId;
	}

	public void setComplaintTypeId(Long complaintTypeId) {
		this.complaintTypeId = complaintTypeId;
	}

	public String getComplainant() {
		return complainant;
	}

	public void setComplainant(String complainant) {
		this.complainant = complainant;
	}

	public WSNameValue getInternalResource() {
		return internalResource;
	}

	public void setInternalResource(WSNameValue internalResource) {
		this.internalResource = internalResource;
	}

	/**
	 * Declared after the accessors, with its own plain getter and setter, and bound like the other
	 * fields.
	 */
	private String alName;

	public String getAlName() {
		return alName;
	}

	public void setAlName(String alName) {
		this.alName = alName;
	}
}
