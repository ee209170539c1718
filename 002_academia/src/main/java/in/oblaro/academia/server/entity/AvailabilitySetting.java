/*
 * Audited JPA entity holding a start and end date window for one academy location and one academic
 * term, with every change copied into availability_setting_history. Both references are lazy
 * many-to-one, so several windows may point at the same location or term.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "availability_setting")
@Audited
@AuditTable(value = "availability_setting_history")
@SequenceGenerator(name = "generator", sequenceName = "availability_setting_seq")
public class AvailabilitySetting  extends BaseEntity {
	
	/**
	 * The property name comes from the getter getAcdemyLocation, so queries on this association
	 * must use acdemyLocation as written.
	 */
	private AcademyLocation acdemyLocation;
	private AcademicTerm academicTerm;
	private Date startDate;
	private Date endDate;
	
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcdemyLocation() {
		return acdemyLocation;
	}

	public void setAcdemyLocation(AcademyLocation acdemyLocation) {
		this.acdemyLocation = acdemyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}
	
	/**
	 * DATE keeps only the calendar day, so any time of day on startDate is dropped when stored.
	 */
	@Temporal(TemporalType.DATE)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}


	/**
	 * Same day-only storage as startDate.
	 */
	@Temporal(TemporalType.DATE)
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	
	
	
	
	

}
