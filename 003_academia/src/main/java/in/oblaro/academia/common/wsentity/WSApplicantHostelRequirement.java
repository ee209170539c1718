/*
 * Carries an applicant's hostel requirement on top of WSCustomDataVersionableEntity: health and
 * dietary notes, hostel choices, waiting-list options, application status and dates, allocation
 * details and several flags. Choices come in three shapes, a set of WSApplicantHostelDetails, a
 * set of WSStudentHostelDetails and a list of WSApplicantHostelDetailsJSON, and the class keeps no
 * link between them, so filling one never fills the others. JAXB can use it as a root element.
 * Accessors store and return references as given, with no checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicantHostelRequirement extends WSCustomDataVersionableEntity{

	private WSNameValue person;
	private Boolean whetherHostelApplicable;
	private String dietaryRequirements;
	private String foodAllergies;
	private String sleepingDisorder;
	private String anyMedicalNeedsOrSomething;
	/**
	 * Both sets start empty. Because they are HashSets, two details count as duplicates only when
	 * the element type's equals and hashCode say so, and changing an element's fields after adding
	 * it can make contains miss it.
	 */
	private Set<WSApplicantHostelDetails> applicantHostelDetails = new HashSet<WSApplicantHostelDetails>(0);
	private Boolean tempAccommondationType;
	private Set<WSStudentHostelDetails> studentHostelDetails = new HashSet<WSStudentHostelDetails>(0);
	/**
	 * Starts empty and, unlike the two sets above, keeps insertion order and duplicates.
	 */
	private List<WSApplicantHostelDetailsJSON> wsApplicantHostelJson = new ArrayList<WSApplicantHostelDetailsJSON>();
	/**
	 * There are two waiting-list flags: this one starts null while isApplyForWaitingList starts
	 * false. Neither setter updates the other, so a caller that sets one and reads the other gets
	 * that field's own value.
	 */
	private Boolean applyForWaitingList;
	private WSNameValue waitingListType;
	/**
	 * Defaults to false, so a new instance reports false here instead of null.
	 */
	private Boolean isApplyForWaitingList = false;
	private HostelApplicationStatusEnum applicationStatus;
	private WSHostelApplicationSetup wsHostelApplicationSetup;
	private Date applicationDate;
	private WSNameValue wsAcademyLocation;
	/**
	 * weatherActive and weatherOfferAccepted are Boolean wrappers with no default, so each can be
	 * true, false or null, and code that unboxes them must handle null first.
	 */
	private Boolean weatherActive;
	private Boolean weatherOfferAccepted;
	private String cancellationReason;
	private WSResource wsResource;
	private WSUser wsAllocatedBy;
	/**
	 * allocationDate and unAllocationDate are independent mutable Dates; nothing checks their
	 * order or clears one when the other is set.
	 */
	private Date allocationDate;
	private Date unAllocationDate;
	/**
	 * Null until set, like every Boolean flag here except isApplyForWaitingList.
	 */
	private Boolean isCalledFromCoreErp;
	
	public WSNameValue getPerson() {
		return person;
	}
	public void setPerson(WSNameValue person) {
		this.person = person;
	}
	public Boolean getWhetherHostelApplicable() {
		return whetherHostelApplicable;
	}
	public void setWhetherHostelApplicable(Boolean whetherHostelApplicable) {
		this.whetherHostelApplicable = whetherHostelApplicable;
	}
	public String getDietaryRequirements() {
		return dietaryRequirements;
	}
	public void setDietaryRequirements(String dietaryRequirements) {
		this.dietaryRequirements = dietaryRequirements;
	}
	public String getFoodAllergies() {
		return foodAllergies;
	}
	public void setFoodAllergies(String foodAllergies) {
		this.foodAllergies = foodAllergies;
	}
	public String getSleepingDisorder() {
		return sleepingDisorder;
	}
	public void setSleepingDisorder(String sleepingDisorder) {
		this.sleepingDisorder = sleepingDisorder;
	}
	public String getAnyMedicalNeedsOrSomething() {
		return anyMedicalNeedsOrSomething;
	}
	public void setAnyMedicalNeedsOrSomething(String anyMedicalNeedsOrSomething) {
		this.anyMedicalNeedsOrSomething = anyMedicalNeedsOrSomething;
	}
	/**
	 * Returns the live set, so callers that add or remove details change this requirement
	 * directly; passing null to the setter replaces the empty default.
	 */
	public Set<WSApplicantHostelDetails> getApplicantHostelDetails() {
		return applicantHostelDetails;
	}
	public void setApplicantHostelDetails(Set<WSApplicantHostelDetails> applicantHostelDetails) {
		this.applicantHostelDetails = applicantHostelDetails;
	}
	public Boolean getTempAccommondationType() {
		return tempAccommondationType;
	}
	public void setTempAccommondationType(Boolean tempAccommondationType) {
		this.tempAccommondationType = tempAccommondationType;
	}
	public Set<WSStudentHostelDetails> getStudentHostelDetails() {
		return studentHostelDetails;
	}
	public void setStudentHostelDetails(Set<WSStudentHostelDetails> studentHostelDetails) {
		this.studentHostelDetails = studentHostelDetails;
	}
	public List<WSApplicantHostelDetailsJSON> getWsApplicantHostelJson() {
		return wsApplicantHostelJson;
	}
	public void setWsApplicantHostelJson(List<WSApplicantHostelDetailsJSON> wsApplicantHostelJson) {
		this.wsApplicantHostelJson = wsApplicantHostelJson;
	}
	public Boolean getApplyForWaitingList() {
		return applyForWaitingList;
	}
	public void setApplyForWaitingList(Boolean applyForWaitingList) {
		this.applyForWaitingList = applyForWaitingList;
	}
	public WSNameValue getWaitingListType() {
		return waitingListType;
	}
	public void setWaitingListType(WSNameValue waitingListType) {
		this.waitingListType = waitingListType;
	}
	public Boolean getIsApplyForWaitingList() {
		return isApplyForWaitingList;
	}
	public void setIsApplyForWaitingList(Boolean isApplyForWaitingList) {
		this.isApplyForWaitingList = isApplyForWaitingList;
	}
	public WSHostelApplicationSetup getWsHostelApplicationSetup() {
		return wsHostelApplicationSetup;
	}
	public void setWsHostelApplicationSetup(WSHostelApplicationSetup wsHostelApplicationSetup) {
		this.wsHostelApplicationSetup = wsHostelApplicationSetup;
	}
	public HostelApplicationStatusEnum getApplicationStatus() {
		return applicationStatus;
	}
	public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus) {
		this.applicationStatus = applicationStatus;
	}
	public Date getApplicationDate() {
		return applicationDate;
	}
	public void setApplicationDate(Date applicationDate) {
		this.applicationDate = applicationDate;
	}
	public WSNameValue getWsAcademyLocation() {
		return wsAcademyLocation;
	}
	public void setWsAcademyLocation(WSNameValue wsAcademyLocation) {
		this.wsAcademyLocation = wsAcademyLocation;
	}
	public Boolean getWeatherActive() {
		return weatherActive;
	}
	public void setWeatherActive(Boolean weatherActive) {
		this.weatherActive = weatherActive;
	}
	public Boolean getWeatherOfferAccepted() {
		return weatherOfferAccepted;
	}
	public void setWeatherOfferAccepted(Boolean weatherOfferAccepted) {
		this.weatherOfferAccepted = weatherOfferAccepted;
	}
	public String getCancellationReason() {
		return cancellationReason;
	}
	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;
	}
	public WSResource getWsResource() {
		return wsResource;
	}
	public void setWsResource(WSResource wsResource) {
		this.wsResource = wsResource;
	}
	public WSUser getWsAllocatedBy() {
		return wsAllocatedBy;
	}
	public void setWsAllocatedBy(WSUser wsAllocatedBy) {
		this.wsAllocatedBy = wsAllocatedBy;
	}
	public Date getAllocationDate() {
		return allocationDate;
	}
	public void setAllocationDate(Date allocationDate) {
		this.allocationDate = allocationDate;
	}
	public Date getUnAllocationDate() {
		return unAllocationDate;
	}
	public void setUnAllocationDate(Date unAllocationDate) {
		this.unAllocationDate = unAllocationDate;
	}
	public Boolean getIsCalledFromCoreErp() {
		return isCalledFromCoreErp;
	}
	public void setIsCalledFromCoreErp(Boolean isCalledFromCoreErp) {
		this.isCalledFromCoreErp = isCalledFromCoreErp;
	}
	
}
