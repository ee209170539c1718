package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("qrtz_job_details_history")
@Entity
@Table(name = "qrtz_job_details")
@SequenceGenerator(name = "generator", sequenceName = "qrtz_job_details_seq")
public class QrtzJobDetails extends BaseEntity {



}
