/*
 * Maps the examination_year lookup table as an Envers-audited entity whose columns all come from
 * CodeValueBaseEntity, with history kept in examination_year_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "examination_year")
@SequenceGenerator(name = "generator", sequenceName = "examination_year_seq")
@AuditTable(value = "examination_year_history")
@Audited
public class ExaminationYear extends CodeValueBaseEntity {

}
