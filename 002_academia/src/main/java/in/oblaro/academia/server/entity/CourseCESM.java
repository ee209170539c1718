/*
 * Stores a code identifier and its value, optionally tied to a program group and a program, and
 * owns a set of role links. Envers records each change in course_cesm_code_history. The mapping
 * annotations sit on the getters, so the persistence provider reads and writes state through these
 * accessors.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "course_cesm_code_history")
@Entity
@Table(name = "course_cesm_code")
@SequenceGenerator(name = "generator", sequenceName = "course_cesm_code_seq")
public class CourseCESM extends BaseEntity {
	ProgramGroupCESM programGroupCESM;
	ProgramCESM programCESM;
	private String courseCESMId;
	private String courseCESMValue;
	/**
	 * Starts empty so roles can be added before the first save, but each CourseCESMRoles must also
	 * point back here, because the link row's own reference owns the join column.
	 */
	private Set<CourseCESMRoles> courseCESMRoles = new HashSet<CourseCESMRoles>(0);

	@Column(name = "courseCESMId")
	public String getCourseCESMId() {
		return courseCESMId;
	}

	public void setCourseCESMId(String courseCESMId) {
		this.courseCESMId = courseCESMId;
	}

	@Column(name = "courseCESMValue")
	public String getCourseCESMValue() {
		return courseCESMValue;
	}

	public void setCourseCESMValue(String courseCESMValue) {
		this.courseCESMValue = courseCESMValue;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupCESMId")
	public ProgramGroupCESM getProgramGroupCESM() {
		return programGroupCESM;
	}

	public void setProgramGroupCESM(ProgramGroupCESM programGroupCESM) {
		this.programGroupCESM = programGroupCESM;
	}
	
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCESMId")
	public ProgramCESM getProgramCESM() {
		return programCESM;
	}

	public void setProgramCESM(ProgramCESM programCESM) {
		this.programCESM = programCESM;
	}
	
	
	/**
	 * Cascade ALL carries persist, merge and remove to the link rows. Removing a link from this
	 * set alone does not delete its row, because orphan removal is not enabled.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseCESM", cascade = CascadeType.ALL)
	public Set<CourseCESMRoles> getCourseCESMRoles() {
		return courseCESMRoles;
	}

	public void setCourseCESMRoles(Set<CourseCESMRoles> courseCESMRoles) {
		this.courseCESMRoles = courseCESMRoles;
	}
}
