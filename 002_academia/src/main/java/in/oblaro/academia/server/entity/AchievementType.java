package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A type of achievement an applicant can state; code and value only.
 */
@Audited
@AuditTable("achievement_type_history")
@Entity
@Table(name = "achievement_type")
@SequenceGenerator(name = "generator", sequenceName = "achievement_type_seq")
public class AchievementType extends CodeValueBaseEntity {



}
