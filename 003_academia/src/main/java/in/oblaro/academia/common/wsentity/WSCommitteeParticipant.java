/*
 * Describes a person's membership in a committee: who they are, their role, membership definition
 * and type, status, and the dates of both the membership and the committee. Two of the date
 * setters use a custom Jackson deserializer. It also holds a list of extra membership types and a
 * separate count field. None of the accessors check or derive values, so the count is never worked
 * out from the list.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Committee Participant")
public class WSCommitteeParticipant extends WSBaseEntity {
	@ApiModelProperty(value = "Committee")
	private WSNameValue committee ;
	@ApiModelProperty(value = "Participant")
	private WSNameValue participant ;
	@ApiModelProperty(value = "Designation")
	private String designation;
	@ApiModelProperty(value = "Responsibility")
	private String responsibility;
	@ApiModelProperty(value = "Membership Defination")
	private WSMemberShipDefination membershipDefination;
	/**
	 * fromDate and toDate are bound from JSON through DateDeserializer on their setters, as the
	 * annotations at setFromDate and setToDate show.
	 */
	@ApiModelProperty(value = "From Date")
	private Date fromDate;
	@ApiModelProperty(value = "To Date")
	private Date toDate;
	@ApiModelProperty(value = "Membership Status")
	private Boolean membershipStatus;
	@ApiModelProperty(value = "User Type")
	private String userType;
	@ApiModelProperty(value = "Committee From Date")
	private Date committeeFromDate;
	@ApiModelProperty(value = "Committee To Date")
	private Date committeeToDate;
	private WSNameValue membershipType;
	
	/**
	 * The list starts empty rather than null, so the getter is safe to iterate until
	 * setAdditionalMembershipTypeList(null) is called.
	 */
	private List<WSNameValue> additionalMembershipTypeList = new ArrayList<WSNameValue>(0);
	/**
	 * This boxed count is set on its own and is not worked out from additionalMembershipTypeList.
	 */
	private Long membershipTypeCount;
	
	public Long getMembershipTypeCount() {
		return membershipTypeCount;
	}
	public void setMembershipTypeCount(Long membershipTypeCount) {
		this.membershipTypeCount = membershipTypeCount;
	}
	public WSNameValue getCommittee() {
		return committee;
	}
	public void setCommittee(WSNameValue committee) {
		this.committee = committee;
	}
	public WSNameValue getParticipant() {
		return participant;
	}
	public void setParticipant(WSNameValue participant) {
		this.participant = participant;
	}
	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
	public String getResponsibility() {
		return responsibility;
	}
	public void setResponsibility(String responsibility) {
		this.responsibility = responsibility;
	}
	
	public Date getFromDate() {
		return fromDate;
	}
	
	
	/**
	 * The annotation sits on the setter, so it applies when Jackson deserializes this property.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
	public Date getToDate() {
		return toDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public Date getCommitteeFromDate() {
		return committeeFromDate;
	}
	/**
	 * Unlike setFromDate, this setter has no custom deserializer annotation.
	 */
	public void setCommitteeFromDate(Date committeeFromDate) {
		this.committeeFromDate = committeeFromDate;
	}
	public Date getCommitteeToDate() {
		return committeeToDate;
	}
	public void setCommitteeToDate(Date committeeToDate) {
		this.committeeToDate = committeeToDate;
	}
	public WSMemberShipDefination getMembershipDefination() {
		return membershipDefination;
	}
	public void setMembershipDefination(WSMemberShipDefination membershipDefination) {
		this.membershipDefination = membershipDefination;
	}
	public Boolean getMembershipStatus() {
		return membershipStatus;
	}
	public void setMembershipStatus(Boolean membershipStatus) {
		this.membershipStatus = membershipStatus;
	}
	public WSNameValue getMembershipType() {
		return membershipType;
	}
	public void setMembershipType(WSNameValue membershipType) {
		this.membershipType = membershipType;
	}
	public List<WSNameValue> getAdditionalMembershipTypeList() {
		return additionalMembershipTypeList;
	}
	/**
	 * The given list reference is stored as is, so later changes the caller makes to that list
	 * show through the getter.
	 */
	public void setAdditionalMembershipTypeList(List<WSNameValue> additionalMembershipTypeList) {
		this.additionalMembershipTypeList = additionalMembershipTypeList;
	}
	

	
}
