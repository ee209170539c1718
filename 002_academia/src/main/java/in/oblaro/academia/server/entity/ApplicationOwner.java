/*
 * Joins a user to a program batch seat configuration, one of each per row, through two lazy
 * many-to-one links. Envers records every change in application_owner_history.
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
@AuditTable("application_owner_history")
@Entity
@Table(name = "application_owner")
@SequenceGenerator(name = "generator", sequenceName = "application_owner_seq")
public class ApplicationOwner extends BaseEntity {

	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private User user;

	/**
	 * No unique constraint is declared on the pair, so the mapping alone lets the same user be
	 * linked to one seat configuration more than once.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchSeatConfigurationId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
