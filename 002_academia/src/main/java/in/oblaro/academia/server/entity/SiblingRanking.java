package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of sibling rankings (code and value).
 */
@Audited
@AuditTable("sibling_ranking_history")
@Entity
@Table(name = "sibling_ranking")
@SequenceGenerator(name = "generator", sequenceName = "sibling_ranking_seq")
public class SiblingRanking extends CodeValueBaseEntity {

}
