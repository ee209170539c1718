/*
 * Code-value lookup for incident categories stored in category_of_incident; it adds no fields to
 * CodeValueBaseEntity and keeps Envers history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("category_of_incident_history")
@Entity
@Table(name = "category_of_incident")
@SequenceGenerator(name="generator", sequenceName = "google_captcha_seq")
public class CategoryOfIncident extends CodeValueBaseEntity{

}
