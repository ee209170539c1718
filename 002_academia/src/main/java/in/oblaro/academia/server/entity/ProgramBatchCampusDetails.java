/*
 * Links a campus to a program batch period configuration through two lazily loaded many-to-one
 * references. Equality and hashing use only the campus id, so a hash set keeps at most one entry
 * per campus id, whatever configuration each entry belongs to.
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
@AuditTable("period_details_campus_history")
@Entity
@Table(name = "period_details_campus")
@SequenceGenerator(name = "generator", sequenceName = "period_details_campus_seq")
public class ProgramBatchCampusDetails extends BaseEntity {

	private AcademyLocationCampus academyLocationCampus;

	private ProgramBatchPeriodConfiguration programPeriodConfig;
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyCampusId")
	public AcademyLocationCampus getAcademyLocationCampus() {
		return academyLocationCampus;
	}
	public void setAcademyLocationCampus(AcademyLocationCampus academyLocationCampus) {
		this.academyLocationCampus = academyLocationCampus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchPeriodConfigurationId")
	public ProgramBatchPeriodConfiguration getProgramPeriodConfig() {
		return programPeriodConfig;
	}
	public void setProgramPeriodConfig(ProgramBatchPeriodConfiguration programPeriodConfig) {
		this.programPeriodConfig = programPeriodConfig;
	}

	// Two entries are equal when they refer to the same campus
	public boolean equals(Object object) { 
	    if (object == null) { 
	      return false; 
	    }
	    if ( getClass() != object.getClass() ) { 
	      return false; 
	    }
	    final ProgramBatchCampusDetails other = (ProgramBatchCampusDetails) object; 
	    // Equality reduces to matching hash codes, so two entries whose campuses both lack an id
	    // hash to 0 and count as equal.
	    return hashCode() == other.hashCode();
	  }
	  
	  /**
	   * academyLocationCampus must be set before hashing or comparing, because a null campus
	   * throws NullPointerException here.
	   */
	  public int hashCode() {
		  if(this.academyLocationCampus.getId() != null)
		  return this.academyLocationCampus.getId().hashCode();
		  else return 0;
	  }
}
