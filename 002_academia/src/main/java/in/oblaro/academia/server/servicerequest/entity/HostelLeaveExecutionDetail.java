package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.envers.Audited;

/**
 * Adds nothing to CertificateExecutionDetail. Rows of this type carry the discriminator HOSTEL_LEAVE, like HostelLeaveServiceRequest.
 */
@Entity
@Audited
@DiscriminatorValue("HOSTEL_LEAVE")
public class HostelLeaveExecutionDetail extends CertificateExecutionDetail {

}
