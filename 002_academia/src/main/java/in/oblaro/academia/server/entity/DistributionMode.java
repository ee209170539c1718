/*
 * Names a distribution mode in distribution_mode, audited into distribution_mode_history, and
 * exposes the course readings and distribution lists that reference it.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "distribution_mode_history")
@Entity
@Table(name = "distribution_mode")
@SequenceGenerator(name = "generator", sequenceName = "distribution_mode_seq")
public class DistributionMode extends BaseEntity {

	private String modeName;
	
	/**
	 * Both sets start empty and are inverse, lazily loaded and not cascaded. Deleting a mode
	 * therefore does nothing to its readings or lists, and linking one needs the child's
	 * distributionMode set.
	 */
	private Set<CourseReading> courseReadings = new HashSet<CourseReading>(0);
	private Set<DistributionList> distributionLists = new HashSet<DistributionList>(0);
	

	public DistributionMode() {
		
	}

	
	/**
	 * The column definition limits the name to 30 characters.
	 */
	@Column(name = "modeName", length = 30)
	public String getModeName() {
		return modeName;
	}

	public void setModeName(String modeName) {
		this.modeName = modeName;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "distributionMode")
	public Set<CourseReading> getCourseReadings() {
		return this.courseReadings;
	}

	public void setCourseReadings(Set<CourseReading> courseReadings) {
		this.courseReadings = courseReadings;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "distributionMode")
	public Set<DistributionList> getDistributionLists() {
		return this.distributionLists;
	}

	public void setDistributionLists(Set<DistributionList> distributionLists) {
		this.distributionLists = distributionLists;
	}
	
	
}
