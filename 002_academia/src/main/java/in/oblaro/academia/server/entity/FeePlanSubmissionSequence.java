package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("fee_plan_submission_sequence_history")
@Entity
@Table(name = "fee_plan_submission_sequence")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_submission_sequence_seq")
public class FeePlanSubmissionSequence extends BaseEntity {



}
