/*
 * Maps the audited ic_attendance_and_payment_report table but declares no columns of its own, so a
 * row holds only what BaseEntity maps.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("ic_attendance_and_payment_report_history")
@Entity
@Table(name = "ic_attendance_and_payment_report")
@SequenceGenerator(name = "generator", sequenceName = "ic_attendance_and_payment_report_seq")
public class ICAttendanceAndPaymentReport extends BaseEntity {



}
