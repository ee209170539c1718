/*
 * Audited CertificateExecutionDetail subtype, told apart by the discriminator value LEAVE, adding
 * no fields or mappings of its own.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue("LEAVE")
public class LeaveExecutionDetail extends CertificateExecutionDetail {
}
