/*
 * Links a student journey added status to a journey audit detail, with both loaded lazily. It
 * defines equality by the status id plus the audit detail, so instances behave as value-like keys
 * in hash sets once the status is saved, and Envers keeps history in
 * journey_added_status_audit_details_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;

import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * @desc Entity Class to Journey Added Status Audit Details.
 *
 */
@Audited
@AuditTable(value = "journey_added_status_audit_details_history")
@Entity
@Table(name = "journey_added_status_audit_details")
@SequenceGenerator(name = "generator", sequenceName = "journey_added_status_audit_details_seq")
public class JourneyAddedStatusAuditDetails extends BaseEntity{

	
	private StudentJourneyAddedStatus studentJourneyAddedStatus;
	
	private StudentJourneyAuditDetail studentJourneyAuditDetail;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "studentJourneyAddedStatusId")
	public StudentJourneyAddedStatus getStudentJourneyAddedStatus() {
		return studentJourneyAddedStatus;
	}

	public void setStudentJourneyAddedStatus(StudentJourneyAddedStatus studentJourneyAddedStatus) {
		this.studentJourneyAddedStatus = studentJourneyAddedStatus;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "studentJourneyAuditDetailId")
	public StudentJourneyAuditDetail getStudentJourneyAuditDetail() {
		return studentJourneyAuditDetail;
	}

	public void setStudentJourneyAuditDetail(StudentJourneyAuditDetail studentJourneyAuditDetail) {
		this.studentJourneyAuditDetail = studentJourneyAuditDetail;
	}

	/**
	 * Two instances are equal when they are the same object, or when they share a saved status id
	 * and have equal audit details.
	 */
	@Override
	public boolean equals(Object object) {
		// Null and objects of another runtime class are unequal. Otherwise the same reference is
		// equal. Two distinct instances are equal only when both have a status, this status has a
		// non-null id, the ids match and the audit details match by Objects.equals, where two null
		// details also count as equal. Two unsaved rows are therefore equal only if they are the
		// same object.
		if(object == null) {
			return false;
		}else if(getClass() != object.getClass()) {
			return false;
		}else {
			final JourneyAddedStatusAuditDetails local = (JourneyAddedStatusAuditDetails) object;
			if(this == local || (studentJourneyAddedStatus != null && local.studentJourneyAddedStatus != null
					&& studentJourneyAddedStatus.getId() != null
					&& studentJourneyAddedStatus.getId().equals(local.studentJourneyAddedStatus.getId())
					&& Objects.equals(studentJourneyAuditDetail, local.studentJourneyAuditDetail))) {
				return true;
			}else {
				return false;
			}
		}
	}

	/**
	 * Hash uses only the status id, so equal objects share a hash. For example, rows with status
	 * ids equal but different audit details get the same hash yet stay unequal. A row with no
	 * saved status hashes to 0, and its hash changes once the status gets an id, so add it to
	 * hash-based sets only after the status is saved.
	 */
	@Override
	public int hashCode() {
		if(studentJourneyAddedStatus != null && studentJourneyAddedStatus.getId() != null) {
			return studentJourneyAddedStatus.getId().hashCode();
		}else {
			return 0;
		}
	}
	
}
