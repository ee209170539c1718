/*
 * Code/value lookup persisted in publication_year, drawing ids from publication_year_seq, with
 * every change audited to publication_year_history and no fields of its own.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "publication_year_history")
@Entity
@Table(name = "publication_year")
@SequenceGenerator(name = "generator", sequenceName = "publication_year_seq")
public class PublicationYear extends CodeValueBaseEntity {

}
