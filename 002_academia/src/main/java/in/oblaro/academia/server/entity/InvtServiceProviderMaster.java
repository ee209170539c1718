/*
 * Keeps a service provider's name and, on the inverse side, the student distributions that
 * reference it through their serviceProvider property. Envers audits changes into
 * invt_service_provider_master_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "invt_service_provider_master")
@Audited
@AuditTable("invt_service_provider_master_history")
@SequenceGenerator(name = "generator", sequenceName = "invt_service_provider_master_seq")
public class InvtServiceProviderMaster extends BaseEntity {
	private String providerName;
	/**
	 * Read-only view of the relation: the serviceProvider property on each InvtStudentDistribution
	 * owns the foreign key. With no cascade, changes to this set are not saved, and deleting a
	 * provider does not remove its distributions.
	 */
	private Set<InvtStudentDistribution> invtStudentDistributions = new HashSet<InvtStudentDistribution>(0);

	/**
	 * The name may be null because the column has no nullable = false.
	 */
	@Column(name = "providerName")
	public String getProviderName() {
		return this.providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceProvider")
	public Set<InvtStudentDistribution> getInvtStudentDistributions() {
		return this.invtStudentDistributions;
	}

	public void setInvtStudentDistributions(Set<InvtStudentDistribution> invtStudentDistributions) {
		this.invtStudentDistributions = invtStudentDistributions;
	}
}
