/*
 * Tracks a student's hostel application through applying, allocation, cancellation and
 * unallocation. It holds the hostel applied for, the hostel and room allotment given, who
 * allocated or cancelled it, the related dates and the term for each step. Envers copies each
 * change to a history table, and the status and setup type are stored as enum names. A capacity
 * and a row number are held only in memory for the caller and never reach the table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_hostel_application_history")
@SequenceGenerator(name = "generator", sequenceName = "student_hostel_application_seq")
@Entity
@Table(name = "student_hostel_application")
public class StudentHostelApplication extends BaseEntity
{
	
	private AcademyLocation academyLocation;
	/**
	 * Persisted by constant name (EnumType.STRING). Renaming a HostelApplicationStatusEnum
	 * constant leaves old rows unreadable, but reordering the constants does no harm.
	 */
	private HostelApplicationStatusEnum applicationStatus;
	private HostelApplicationSetup hostelApplicationSetup;

	/**
	 * A new instance starts at false, while a loaded row takes whatever the column holds,
	 * including null.
	 */
	private Boolean isReallocateSameHostel = false;
	private Student student;
	private Date applicationDate;
	private Date allocatedDate;

	private User allocatedBy;
	private User cancelledBy;

	private String cancellationReason;
	private HostelRoomAllotment allottedHostelRoomAllotment;
	private Resource allocatedHostel;
	/**
	 * This field and hostelApplicationYear point at AcademicTerm through separate columns,
	 * allocationYearId and hostelApplicationYearId. The term applied for and the term allocated
	 * can therefore differ.
	 */
	private AcademicTerm allocationYear;
	/**
	 * Three separate Resource links keep the hostel applied for, the hostel allocated and the
	 * hostel unallocated from, each in its own join column.
	 */
	private Resource appliedForHostel;
	private HostelSetupTypeEnum hostelApplicationType ;
	private String setupCodeValue ;
	private AcademicTerm hostelApplicationYear;
	private HostelCapacity hostelCapacity ;
	private int rowNumber;
	private Date unAllocationDate;
	private Resource unAllocatedHostel;

	/**
	 * The dates are plain columns that the caller sets; nothing here fills them in when the status
	 * changes.
	 */
	public Date getAllocatedDate()
	{
		return this.allocatedDate;
	}

	public void setAllocatedDate(Date allocatedDate)
	{
		this.allocatedDate = allocatedDate;
	}
	
	public Date getApplicationDate()
	{
		return applicationDate;
	}
	
	public void setApplicationDate(Date applicationDate)
	{
		this.applicationDate = applicationDate;
	}

	
	/**
	 * Every relation on this entity is lazy. Reading a linked object after the session has closed
	 * raises a lazy-initialization error, so fetch what is needed inside the transaction.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation()
	{
		return academyLocation;
	}
	
	public void setAcademyLocation(AcademyLocation academyLocation)
	{
		this.academyLocation = academyLocation;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelApplicationSetupId")
	public HostelApplicationSetup getHostelApplicationSetup() 
	{
		return hostelApplicationSetup;
	}
	
	public void setHostelApplicationSetup(HostelApplicationSetup hostelApplicationSetup)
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
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent()
	{
		return student;
	}
	
	public void setStudent(Student student)
	{
		this.student = student;
	}

	@Enumerated(EnumType.STRING)
	public HostelApplicationStatusEnum getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus) {
		this.applicationStatus = applicationStatus;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "allocatedById")
	public User getAllocatedBy() {
		return allocatedBy;
	}

	public void setAllocatedBy(User allocatedBy) {
		this.allocatedBy = allocatedBy;
	}


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cancelledById")
	public User getCancelledBy() {
		return cancelledBy;
	}

	public void setCancelledBy(User cancelledBy) {
		this.cancelledBy = cancelledBy;
	}
	
	/**
	 * This is free text, and nothing ties it to applicationStatus or cancelledBy; whoever sets the
	 * status keeps these three consistent.
	 */
	public String getCancellationReason() {
		return cancellationReason;
	}

	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "allottedHostelRoomAllotmentId")
	public HostelRoomAllotment getAllottedHostelRoomAllotment()
	{
		return allottedHostelRoomAllotment;
	}

	public void setAllottedHostelRoomAllotment(HostelRoomAllotment allottedHostelRoomAllotment)
	{
		this.allottedHostelRoomAllotment = allottedHostelRoomAllotment;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "allocatedHostelId")
	public Resource getAllocatedHostel() {
		return allocatedHostel;
	}

	public void setAllocatedHostel(Resource allocatedHostel) {
		this.allocatedHostel = allocatedHostel;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "unAllocatedHostelId")
	public Resource getUnAllocatedHostel() {
		return unAllocatedHostel;
	}

	public void setUnAllocatedHostel(Resource unAllocatedHostel) {
		this.unAllocatedHostel = unAllocatedHostel;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "allocationYearId")
	public AcademicTerm getAllocationYear() {
		return allocationYear;
	}

	public void setAllocationYear(AcademicTerm allocationYear) {
		this.allocationYear = allocationYear;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "appliedForHostelId")
	public Resource getAppliedForHostel() {
		return appliedForHostel;
	}

	public void setAppliedForHostel(Resource appliedForHostel) {
		this.appliedForHostel = appliedForHostel;
	}

	/**
	 * Stored by constant name, the same as the status, so renaming a HostelSetupTypeEnum constant
	 * breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelApplicationYearId")
	public AcademicTerm getHostelApplicationYear() {
		return hostelApplicationYear;
	}

	public void setHostelApplicationYear(AcademicTerm hostelApplicationYear) {
		this.hostelApplicationYear = hostelApplicationYear;
	}

	@Transient
	public HostelCapacity getHostelCapacity() {
		return hostelCapacity;
	}

	@Transient
	public void setHostelCapacity(HostelCapacity hostelCapacity) {
		this.hostelCapacity = hostelCapacity;
	}

	@Transient
	public int getRowNumber(){
		return rowNumber;
	}

	/**
	 * Takes the caller's index as given; nothing bounds it or keeps it unique.
	 */
	@Transient
	public void setRowNumber(int index){
		this.rowNumber = index;	}

	public Date getUnAllocationDate() {
		return unAllocationDate;
	}

	public void setUnAllocationDate(Date unAllocationDate) {
		this.unAllocationDate = unAllocationDate;
	}
}
