package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("qrtz_triggers_history")
@Entity
@Table(name = "qrtz_triggers")
@SequenceGenerator(name = "generator", sequenceName = "qrtz_triggers_seq")
public class QrtzTriggers extends BaseEntity {

	private QrtzJobDetails qrtzJobDetails;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "qrtzJobDetailsId")
	public QrtzJobDetails getQrtzJobDetails() {
		return qrtzJobDetails;
	}

	public void setQrtzJobDetails(QrtzJobDetails qrtzJobDetails) {
		this.qrtzJobDetails = qrtzJobDetails;
	}
}
