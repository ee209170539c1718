package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * SMS gateway settings of an academy location: the character limit of one message.
 */
@Audited
@AuditTable("sms_gateway_configuration_history")
@Entity
@Table(name = "sms_gateway_configuration")
@SequenceGenerator(name = "generator", sequenceName = "sms_gateway_configuration_seq")
public class SMSGatewayConfiguration extends BaseEntity {

	private AcademyLocation academyLocation;
	private Long charLimit;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(final AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Long getCharLimit() {
		return this.charLimit;
	}

	public void setCharLimit(final Long charLimit) {
		this.charLimit = charLimit;
	}
}
