/*
 * Attaches one text attribute value to a StudentJourney, joined through the studentJourneyId
 * column and loaded lazily; Envers keeps every change in student_journey_attributes_history.
 */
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

import in.oblaro.academia.server.servicerequest.entity.StudentJourney;

@Audited
@AuditTable("student_journey_attributes_history")
@Entity
@Table(name = "student_journey_attributes")
@SequenceGenerator(name = "generator", sequenceName = "student_journey_attributes_seq")
public class StudentJourneyAttributes extends BaseEntity {

	/**
	 * Holds the StudentJourney entity itself, not a numeric id; the getter returns the loaded or
	 * proxied object.
	 */
	private StudentJourney studentJourneyId;
	private String attributeValue;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentJourneyId")
	public StudentJourney getStudentJourneyId() {
		return studentJourneyId;
	}

	public void setStudentJourneyId(StudentJourney studentJourneyId) {
		this.studentJourneyId = studentJourneyId;
	}

	/**
	 * Free text; no type or format is enforced here.
	 */
	@Column(name = "attributeValue")
	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}
