/*
 * Maps academia_freshsales_application_integration and declares no properties beyond those it
 * inherits from BaseEntity; Envers records each change in
 * academia_freshsales_application_integration_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academia_freshsales_application_integration_history")
@Entity
@Table(name = "academia_freshsales_application_integration")
@SequenceGenerator(name = "generator", sequenceName = "academia_freshsales_application_integration_seq")
public class AcademiaFreshsalesApplicationIntegration extends BaseEntity {



}
