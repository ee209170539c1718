/*
 * Audited code/value lookup of colors, referenced by flag score bands and by per-student flag
 * rows; it inherits all its columns from CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("flag_color_history")
@Entity
@Table(name = "flag_color")
@SequenceGenerator(name = "generator", sequenceName = "flag_color_seq")
public class FlagColor extends CodeValueBaseEntity {

}
