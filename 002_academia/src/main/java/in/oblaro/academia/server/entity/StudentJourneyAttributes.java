package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_journey_attributes_history")
@Entity
@Table(name = "student_journey_attributes")
@SequenceGenerator(name = "generator", sequenceName = "student_journey_attributes_seq")
public class StudentJourneyAttributes extends BaseEntity {



}
