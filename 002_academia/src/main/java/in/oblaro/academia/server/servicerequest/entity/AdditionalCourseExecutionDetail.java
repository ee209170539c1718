package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.envers.Audited;

/**
 * The {@link AdditionalCourseExecutionDetail} is used to track the additional
 * course details.
 * 
 * @see CertificateExecutionDetail
 *
 */
@Entity
@Audited
@DiscriminatorValue("ADDITIONAL_COURSE")
public class AdditionalCourseExecutionDetail extends CertificateExecutionDetail {

}
