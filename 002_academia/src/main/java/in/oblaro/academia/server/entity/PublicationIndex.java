/*
 * Code/value lookup entity stored in publication_index with its own sequence and audited into
 * publication_index_history; all of its columns come from CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "publication_index_history")
@Entity
@Table(name = "publication_index")
@SequenceGenerator(name = "generator", sequenceName = "publication_index_seq")
public class PublicationIndex extends CodeValueBaseEntity {

}
