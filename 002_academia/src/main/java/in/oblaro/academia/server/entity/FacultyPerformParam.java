/*
 * Stores a named performance parameter with its value. It is the inverse side of the
 * FacultyPerformance rows that point to it through their facultyPerformParam property, and Envers
 * records changes in fac_perform_param_history.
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

/**
 * This FacultyPerformParam Entity class is used to store the list of parameter
 * name with parameter value.
 * 
 */

@Audited
@AuditTable("fac_perform_param_history")
@Entity
@Table(name = "fac_perform_param")
@SequenceGenerator(name = "generator", sequenceName = "fac_perform_param_seq")
public class FacultyPerformParam extends BaseEntity {

	private String parameterName;
	/**
	 * The value column is NOT NULL and limited to 30 characters. The name may be null and holds up
	 * to 100.
	 */
	private String parameterValue;
	/**
	 * Inverse side only: adding a performance to this set does not write the foreign key, which is
	 * stored from FacultyPerformance. The set is fetched lazily, so read it inside an open
	 * session.
	 */
	private Set<FacultyPerformance> facultyPerformances = new HashSet<>(0);

	@Column(name = "parameterName", length = 100)
	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	@Column(name = "parameterValue", nullable = false, length = 30)
	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "facultyPerformParam")
	public Set<FacultyPerformance> getFacultyPerformances() {
		return facultyPerformances;
	}

	public void setFacultyPerformances(Set<FacultyPerformance> facultyPerformances) {
		this.facultyPerformances = facultyPerformances;
	}
}
