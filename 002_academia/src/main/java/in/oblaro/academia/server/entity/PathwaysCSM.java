package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Lookup of the pathways a batch's specializations can belong to (code and value).
 */
@Audited
@AuditTable("pathways_csm_history")
@Entity
@Table(name = "pathways_csm")
@SequenceGenerator(name = "generator", sequenceName = "pathways_csm_seq")
public class PathwaysCSM extends CodeValueBaseEntity {

}
