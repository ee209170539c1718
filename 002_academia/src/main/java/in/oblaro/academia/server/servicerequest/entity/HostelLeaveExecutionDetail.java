package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.envers.Audited;

/**
 * Adds nothing to CertificateExecutionDetail. Rows of this type carry the discriminator LEAVE.
 */
@Entity
@Audited
@DiscriminatorValue("LEAVE")
public class HostelLeaveExecutionDetail extends CertificateExecutionDetail {

}
