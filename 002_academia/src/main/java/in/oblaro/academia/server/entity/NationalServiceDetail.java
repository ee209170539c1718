package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("national_service_detail_history")
@Entity
@Table(name = "national_service_detail")
@SequenceGenerator(name = "generator", sequenceName = "national_service_detail_seq")
public class NationalServiceDetail extends BaseEntity {



}
