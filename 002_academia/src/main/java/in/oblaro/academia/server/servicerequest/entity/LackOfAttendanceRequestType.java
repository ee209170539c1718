/*
 * Lack-of-attendance kind of ExamRequestTypeDetail that adds no fields of its own.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Has its own table, whose key column examRequestTypeDetailId joins to the parent row's key.
 */
@Audited
@AuditTable("lack_of_attendance_req_types_history")
@Entity
@Table(name = "lack_of_attendance_req_types")
@SequenceGenerator(name = "generator", sequenceName = "lack_of_attendance_req_types_seq")
@PrimaryKeyJoinColumn(name = "examRequestTypeDetailId")
public class LackOfAttendanceRequestType extends ExamRequestTypeDetail {

}
