package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_bank_detail_history")
@Entity
@Table(name = "applicant_bank_detail")
@SequenceGenerator(name = "generator", sequenceName = "applicant_bank_detail_seq")
public class ApplicantBankDetail extends BaseEntity {



}
