package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup (code and value) of the usage report e-mail configurations.
 */
@Audited
@AuditTable("usage_report_email_conf_drop_down_history")
@Entity
@Table(name = "usage_report_email_conf_drop_down")
@SequenceGenerator(name = "generator", sequenceName = "usage_report_email_conf_drop_down_seq")
public class UsageReportEmailConfDropDown extends CodeValueBaseEntity {

}
