/*
 * Persists one NSFAS status check in table nsfas_person_status_check, with Envers history in
 * nsfas_person_status_check_history. Each check holds the person's identification, identification
 * type and process cycle. It can link to a Person and an ApplicantPerson through lazy many-to-one
 * joins. It also owns a list of NSFASPersonStatusCheckStatus rows, which carry the foreign key
 * nsfasPersonStatusId back to it and are cascaded with it.
 */
package in.oblaro.academia.server.entity;

import java.util.List;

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

/**
 * Entity to hold the person's information and status check
 */

@Audited
@AuditTable(value = "nsfas_person_status_check_history")
@Entity
@Table(name = "nsfas_person_status_check")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_person_check_seq")
public class NSFASPersonStatusCheck extends BaseEntity {

	/**
	 * The unique identification of the Person/student
	 **/
	private String identification;

	/**
	 * The unique identification type of the Person/student
	 **/
	private String identificationType;

	/**
	 * Process Cycle code for which the nsfas check is done
	 **/
	private String processCycle;

	/**
	 * Person Id
	 **/
	private Person studentPersonId;

	/**
	 * Applicant Person Id
	 **/
	private ApplicantPerson applicantPersonId;

	/**
	 * Collection of all the checks and statuses related to this person check
	 **/
	private List<NSFASPersonStatusCheckStatus> nsfasPersonStatusCheckStatus;

	/**
	 * nullable = false declares nationalId non-null. It is the only column in this entity with
	 * that rule.
	 */
	@Column(name = "nationalId", nullable = false)
	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	@Column(name = "idType")
	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}

	@Column(name = "processCycle")
	public String getProcessCycle() {
		return processCycle;
	}

	public void setProcessCycle(String processCycle) {
		this.processCycle = processCycle;
	}

	/**
	 * Lazy join on column studentPersonId. The Person loads on first access, and only while the
	 * session is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentPersonId")
	public Person getStudentPersonId() {
		return studentPersonId;
	}

	public void setStudentPersonId(Person studentPersonId) {
		this.studentPersonId = studentPersonId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(ApplicantPerson applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

	/**
	 * Inverse side. NSFASPersonStatusCheckStatus owns the join column nsfasPersonStatusId, so a
	 * status added to this list is linked only once its setNsfasPersonStatusCheck receives this
	 * check. CascadeType.ALL then persists or removes it with the check.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "nsfasPersonStatusCheck", cascade = CascadeType.ALL)
	public List<NSFASPersonStatusCheckStatus> getNsfasPersonStatusCheckStatus() {
		return nsfasPersonStatusCheckStatus;
	}

	public void setNsfasPersonStatusCheckStatus(List<NSFASPersonStatusCheckStatus> nsfasPersonStatusCheckStatus) {
		this.nsfasPersonStatusCheckStatus = nsfasPersonStatusCheckStatus;
	}

}
