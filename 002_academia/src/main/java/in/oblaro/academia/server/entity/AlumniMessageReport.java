package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("alumni_message_report_history")
@Entity
@Table(name = "alumni_message_report")
@SequenceGenerator(name = "generator", sequenceName = "alumni_message_report_seq")
public class AlumniMessageReport extends BaseEntity {



}
