/*
 * Maps the audited table course_additional_information_student, whose rows carry only the columns
 * inherited from BaseEntity; this class declares no fields of its own.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("course_additional_information_student_history")
@Entity
@Table(name = "course_additional_information_student")
@SequenceGenerator(name = "generator", sequenceName = "course_additional_information_student_seq")
public class CourseAdditionalInformationStudent extends BaseEntity {



}
