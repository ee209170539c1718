package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.StudentJourney;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_journey_added_status_details_history")
@Entity
@Table(name = "student_journey_added_status_details")
@SequenceGenerator(name = "generator", sequenceName = "student_journey_added_status_details_seq")
public class StudentJourneyAddedStatusDetails extends BaseEntity {      
    
    private StudentJourneyAddedStatus studentJourneyAddedStatus;
    private StudentJourney studentJourney;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentJourneyAddedStatusId")
    public StudentJourneyAddedStatus getStudentJourneyAddedStatus() {
        return studentJourneyAddedStatus;
    }

    public void setStudentJourneyAddedStatus(StudentJourneyAddedStatus studentJourneyAddedStatus) {
        this.studentJourneyAddedStatus = studentJourneyAddedStatus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentJourneyId")
    public StudentJourney getStudentJourney() {
        return studentJourney;
    }

    public void setStudentJourney(StudentJourney studentJourney) {
        this.studentJourney = studentJourney;
    }
    
    /**
     * Two instances of this class are equal when their linked statuses have the same non-null id,
     * or when they are the same instance. Equality therefore
     * rests only on the linked status's id, and the student journey is ignored.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null) {
            return false;
        } else if (this.getClass() != object.getClass()) {
            return false;
        }
        final StudentJourneyAddedStatusDetails local = (StudentJourneyAddedStatusDetails) object;
        final StudentJourneyAddedStatus otherStatus = local.getStudentJourneyAddedStatus();
        if (this.studentJourneyAddedStatus == null || this.studentJourneyAddedStatus.getId() == null
                || otherStatus == null || otherStatus.getId() == null) {
            return false;
        }
        return this.studentJourneyAddedStatus.getId().equals(otherStatus.getId());
    }
    
    /**
     * Returns 0 when the status or its id is null, so all such instances hash alike but compare
     * equal only to themselves. Changing the status after adding the object to a hash-based set leaves it filed under
     * the old hash.
     */
    @Override
    public int hashCode() {
        int result = 0;
        if (this.studentJourneyAddedStatus != null && this.studentJourneyAddedStatus.getId() != null) {
            result = this.studentJourneyAddedStatus.getId().hashCode();
        }
        return result;
    }
    
}
