/*
 * Stores a per-term capacity record for one hostel: the hostel reference, a copy of its code and
 * name, and total, occupied and remaining counts. The three counts are separate columns with plain
 * setters, and nothing here derives one from another, so whoever changes occupancy must write each
 * count itself. Changes are versioned into hostel_capacity_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hostel_capacity_history")
@SequenceGenerator(name = "generator", sequenceName = "hostel_capacity_seq")
@Entity
@Table(name = "hostel_capacity")
public class HostelCapacity extends BaseEntity{
	
	
	private AcademicTerm academicTerm;
	private Resource hostel;
	/**
	 * Code and name are stored beside the hostel reference; pointing hostel at another Resource
	 * does not update them.
	 */
	private String hostelCode;
	private String hostelName;
	/**
	 * All three are boxed Longs that start null. For example, totalCapacity 100 and
	 * totalCapacityOccupied 40 show 60 left only after a caller also sets totalCapacityLeft to 60.
	 */
	private Long totalCapacity;
	private Long totalCapacityOccupied;
	private Long totalCapacityLeft;
	
	/**
	 * Lazy links keyed by academicTermId and hostelId; read them inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelId")
	public Resource getHostel() {
		return hostel;
	}
	public void setHostel(Resource hostel) {
		this.hostel = hostel;
	}
	public String getHostelCode() {
		return hostelCode;
	}
	public void setHostelCode(String hostelCode) {
		this.hostelCode = hostelCode;
	}
	public String getHostelName() {
		return hostelName;
	}
	public void setHostelName(String hostelName) {
		this.hostelName = hostelName;
	}
	public Long getTotalCapacity() {
		return totalCapacity;
	}
	public void setTotalCapacity(Long totalCapacity) {
		this.totalCapacity = totalCapacity;
	}
	public Long getTotalCapacityOccupied() {
		return totalCapacityOccupied;
	}
	public void setTotalCapacityOccupied(Long totalCapacityOccupied) {
		this.totalCapacityOccupied = totalCapacityOccupied;
	}
	public Long getTotalCapacityLeft() {
		return totalCapacityLeft;
	}
	public void setTotalCapacityLeft(Long totalCapacityLeft) {
		this.totalCapacityLeft = totalCapacityLeft;
	}
	
}
