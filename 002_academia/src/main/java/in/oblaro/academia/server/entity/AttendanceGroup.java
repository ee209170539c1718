package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An attendance group that students are put in (StudentAttendanceGroup); the queries use only its id.
 */
@Audited
@AuditTable("attendance_group_history")
@Entity
@Table(name = "attendance_group")
@SequenceGenerator(name = "generator", sequenceName = "attendance_group_seq")
public class AttendanceGroup extends BaseEntity {
}
