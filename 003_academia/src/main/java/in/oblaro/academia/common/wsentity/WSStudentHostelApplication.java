/*
 * Represents one student's hostel application: who applied and when, which hostel was asked for
 * and which was allocated, and who allocated, cancelled or unallocated it. Status and setup type
 * are enums, so only their declared constants or null can be stored. Most links are WSNameValue
 * references, while the student, the applied-for hostel and the application setup are carried as
 * full WS objects. The @XmlRootElement annotation lets JAXB marshal it as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.server.entity.HostelRoomAllotment;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentHostelApplication extends WSBaseEntity
{
	private WSNameValue academyLocation;

	private WSNameValue resource;
	
	/**
	 * Nothing in this class ties the allocation, cancellation or unallocation fields to this
	 * status. Changing the status leaves those fields as they were.
	 */
	private HostelApplicationStatusEnum applicationStatus;
	
	private WSNameValue allocatedHostel;
	
	private WSHostelApplicationSetup hostelApplicationSetup;
	
	/**
	 * Defaults to false, so a new object reports false rather than null. The boxed setter still
	 * accepts null.
	 */
	private Boolean isReallocateSameHostel = false;
	
	/**
	 * Unlike most of the other references, the student is a full WSStudent, so serializing this
	 * object also serializes the whole student.
	 */
	private WSStudent student;
	
	private Date applicationDate;
	
	private Date allocatedDate;
	
	private WSNameValue allocatedBy;
	
	private WSNameValue cancelledBy;
	
	private String cancellationReason;
	
	/**
	 * This is the only field whose type comes from the server entity package instead of the
	 * wsentity types. It is serialized using that entity's own properties.
	 */
	private HostelRoomAllotment allottedHostelRoomAllotment;
	
	private WSNameValue allocationYear;
	
	/**
	 * This full WSResource is kept separately from allocatedHostel, which is a WSNameValue.
	 * Setting one never updates the other.
	 */
	private WSResource appliedForHostel;
	
	/**
	 * Uses the same HostelSetupTypeEnum that WSStudentHostelApplicationDetail stores as
	 * hostelSetupType. Because the property names differ, a name-based copy between the two
	 * classes would not pair these fields.
	 */
	private HostelSetupTypeEnum hostelApplicationType;
	
	/**
	 * This is free text, and nothing in this class links it to hostelApplicationType.
	 */
	private String setupCodeValue; 
	
	/**
	 * A WSNameValue here, whereas WSStudentHostelApplicationDetail keeps the application year as a
	 * plain String. Converting between the two classes needs an explicit step for the year.
	 */
	private WSNameValue hostelApplicationYear;
	
	private Date unAllocationDate;
	
	private WSNameValue unAllocatedHostel;
	
	private Long portalId;
	
	public Date getAllocatedDate() {
		return allocatedDate;
	}

	public void setAllocatedDate(Date allocatedDate) {
		this.allocatedDate = allocatedDate;
	}

	public WSNameValue getAcademyLocation()
	{
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation)
	{
		this.academyLocation = academyLocation;
	}

	public WSNameValue getResource()
	{
		return resource;
	}

	public void setResource(WSNameValue resource)
	{
		this.resource = resource;
	}

	public HostelApplicationStatusEnum getApplicationStatus()
	{
		return applicationStatus;
	}

	public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus)
	{
		this.applicationStatus = applicationStatus;
	}

	public WSNameValue getAllocatedHostel()
	{
		return allocatedHostel;
	}

	public void setAllocatedHostel(WSNameValue allocatedHostel)
	{
		this.allocatedHostel = allocatedHostel;
	}

	public WSHostelApplicationSetup getHostelApplicationSetup()
	{
		return hostelApplicationSetup;
	}

	public void setHostelApplicationSetup(WSHostelApplicationSetup hostelApplicationSetup)
	{
		this.hostelApplicationSetup = hostelApplicationSetup;
	}

	public Boolean getIsReallocateSameHostel()
	{
		return isReallocateSameHostel;
	}

	public void setIsReallocateSameHostel(Boolean isReallocateSameHostel)
	{
		this.isReallocateSameHostel = isReallocateSameHostel;
	}

	public WSStudent getStudent() {
		return student;
	}

	public void setStudent(WSStudent student) {
		this.student = student;
	}

	public Date getApplicationDate() {
		return applicationDate;
	}

	public void setApplicationDate(Date applicationDate) {
		this.applicationDate = applicationDate;
	}

	public WSNameValue getAllocatedBy() {
		return allocatedBy;
	}

	public void setAllocatedBy(WSNameValue allocatedBy) {
		this.allocatedBy = allocatedBy;
	}

	public WSNameValue getCancelledBy() {
		return cancelledBy;
	}

	public void setCancelledBy(WSNameValue cancelledBy) {
		this.cancelledBy = cancelledBy;
	}

	public String getCancellationReason() {
		return cancellationReason;
	}

	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;
	}

	public HostelRoomAllotment getAllottedHostelRoomAllotment() {
		return allottedHostelRoomAllotment;
	}

	public void setAllottedHostelRoomAllotment(HostelRoomAllotment allottedHostelRoomAllotment) {
		this.allottedHostelRoomAllotment = allottedHostelRoomAllotment;
	}

	public WSNameValue getAllocationYear() {
		return allocationYear;
	}

	public void setAllocationYear(WSNameValue allocationYear) {
		this.allocationYear = allocationYear;
	}

	public WSResource getAppliedForHostel() {
		return appliedForHostel;
	}

	public void setAppliedForHostel(WSResource appliedForHostel) {
		this.appliedForHostel = appliedForHostel;
	}

	public HostelSetupTypeEnum getHostelApplicationType() {
		return hostelApplicationType;
	}

	public void setHostelApplicationType(HostelSetupTypeEnum hostelApplicationType) {
		this.hostelApplicationType = hostelApplicationType;
	}

	public String getSetupCodeValue() {
		return setupCodeValue;
	}

	public void setSetupCodeValue(String setupCodeValue) {
		this.setupCodeValue = setupCodeValue;
	}

	public WSNameValue getHostelApplicationYear() {
		return hostelApplicationYear;
	}

	public void setHostelApplicationYear(WSNameValue hostelApplicationYear) {
		this.hostelApplicationYear = hostelApplicationYear;
	}

	public Date getUnAllocationDate() {
		return unAllocationDate;
	}

	public void setUnAllocationDate(Date unAllocationDate) {
		this.unAllocationDate = unAllocationDate;
	}

	public WSNameValue getUnAllocatedHostel() {
		return unAllocatedHostel;
	}

	public void setUnAllocatedHostel(WSNameValue unAllocatedHostel) {
		this.unAllocatedHostel = unAllocatedHostel;
	}

	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	
}
