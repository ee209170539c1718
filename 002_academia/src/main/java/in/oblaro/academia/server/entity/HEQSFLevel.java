package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A level of the Higher Education Qualifications Sub-Framework (code and value).
 */
@Audited
@AuditTable(value = "heqsf_level_history")
@Entity
@Table(name = "heqsf_level")
@SequenceGenerator(name = "generator", sequenceName = "heqsf_level_seq")
public class HEQSFLevel extends CodeValueBaseEntity {

    private static final long serialVersionUID = 1L;




}
