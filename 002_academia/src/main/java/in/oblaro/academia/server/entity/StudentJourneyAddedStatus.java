package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A status that can be added to a student's journey: code and value, the order it is listed in
 * and whether it is shown.
 */
@Audited
@AuditTable("student_journey_added_status_history")
@Entity
@Table(name = "student_journey_added_status")
@SequenceGenerator(name = "generator", sequenceName = "student_journey_added_status_seq")
public class StudentJourneyAddedStatus extends CodeValueBaseEntity {

	private Integer sequence;
	private Boolean visibility;

	public Integer getSequence() {
		return this.sequence;
	}

	public void setSequence(final Integer sequence) {
		this.sequence = sequence;
	}

	public Boolean getVisibility() {
		return this.visibility;
	}

	public void setVisibility(final Boolean visibility) {
		this.visibility = visibility;
	}
}
