/*
 * Stores one sequence number against an application in portal_setup_last_txn, with Envers
 * recording revisions. The application is a lazy foreign key held in application_id.
 */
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
@AuditTable(value = "portal_setup_last_txn_history")
@Entity
@Table(name = "portal_setup_last_txn")
@SequenceGenerator(name = "generator", sequenceName = "portal_setup_last_txn_seq")
public class PortalSetupLastTXN extends BaseEntity{
	private Application application;
	private Long sequence;
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "application_id")
	public Application getApplication() {
		return application;
	}

	public Long getSequence() {
		return sequence;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}
}
