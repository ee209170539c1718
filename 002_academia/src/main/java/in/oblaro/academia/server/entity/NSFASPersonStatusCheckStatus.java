package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity to hold status details and whether a condition was met for an
 * nsfas person status check
 */

@Audited
@AuditTable(value = "nsfas_person_status_check_status_history")
@Entity
@Table(name = "nsfas_person_status_check_status")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_person_check_status_seq")
public class NSFASPersonStatusCheckStatus extends BaseEntity {

	/**
	 * Status detail of the person based on the check status
	 **/
	private String status;

	/**
	 * Whether a condition was met or not
	 **/
	private Boolean isBooleanIndicator;
	
	/** NSFAS Person Status Id reference **/
	private NSFASPersonStatusCheck nsfasPersonStatusCheck;

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Property isBooleanIndicator is stored in column statusIndicator. As a Boolean wrapper it may
	 * hold null as well as true or false.
	 */
	@Column(name = "statusIndicator")
	public Boolean getIsBooleanIndicator() {
		return isBooleanIndicator;
	}

	public void setIsBooleanIndicator(Boolean isBooleanIndicator) {
		this.isBooleanIndicator = isBooleanIndicator;
	}

	/**
	 * Owning side of the link to NSFASPersonStatusCheck. The nsfasPersonStatusId column is what
	 * joins a status to its check, so it must be set here for the row to appear in the check's
	 * list.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nsfasPersonStatusId")
	public NSFASPersonStatusCheck getNsfasPersonStatusCheck() {
		return nsfasPersonStatusCheck;
	}

	public void setNsfasPersonStatusCheck(NSFASPersonStatusCheck nsfasPersonStatusCheck) {
		this.nsfasPersonStatusCheck = nsfasPersonStatusCheck;
	}

	
}
