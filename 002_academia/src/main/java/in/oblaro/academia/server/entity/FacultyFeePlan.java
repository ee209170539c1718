/*
 * Names a faculty fee plan and exposes the academy location purposes that point at it. It extends
 * VersionableEntity and is audited into faculty_fee_plan_history.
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
@AuditTable("faculty_fee_plan_history")
@Entity
@Table(name = "faculty_fee_plan")
@SequenceGenerator(name = "generator", sequenceName = "faculty_fee_plan_seq")
public class FacultyFeePlan extends VersionableEntity {

	private String planName;
	/**
	 * Starts as an empty set, so a new plan never returns null from the getter.
	 */
	private Set<AcademyLocationPurpose> academyLocationPurposes = new HashSet<AcademyLocationPurpose>(0);

	@Column(name = "planName", length = 50)
	public String getPlanName() {
		return this.planName;
	}

	public void setPlanName(String planName){
		this.planName = planName;
	}

	/**
	 * Inverse side of AcademyLocationPurpose.facultyFeePlan: adding to this set stores nothing
	 * until each purpose's own facultyFeePlan is set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "facultyFeePlan")
	public Set<AcademyLocationPurpose> getAcademyLocationPurposes() {
		return this.academyLocationPurposes;
	}

	public void setAcademyLocationPurposes(Set<AcademyLocationPurpose> academyLocationPurposes) {
		this.academyLocationPurposes = academyLocationPurposes;
	}

}
