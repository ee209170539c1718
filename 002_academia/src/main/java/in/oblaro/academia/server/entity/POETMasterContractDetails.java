/*
 * Maps one contract under a POET master record, audited into its history table. It links up to
 * POETMasterDetails through poetMasterDetailId and down to its fund-source rows through an inverse
 * set. contractId, contractName and contractNumber are stored values, not links.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A contract of a POET (project, organization, expenditure type, task) master record, with its fund sources.
 */
@Audited
@AuditTable("poet_master_contract_details_history")
@Entity
@Table(name = "poet_master_contract_details")
@SequenceGenerator(name = "generator", sequenceName = "poet_master_contract_details_seq")
public class POETMasterContractDetails extends BaseEntity {

	private POETMasterDetails poetMasterDetails;
	/**
	 * A plain number column, not a relation, so nothing here checks that a contract with this id
	 * exists.
	 */
	private Long contractId;
	private String contractName;
	private String contractNumber;
	private Set<POETMasterContractFundSource> poetMasterContractFundSource = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "poetMasterDetailId")
	public POETMasterDetails getPoetMasterDetails() {
		return this.poetMasterDetails;
	}

	public void setPoetMasterDetails(final POETMasterDetails poetMasterDetails) {
		this.poetMasterDetails = poetMasterDetails;
	}

	public Long getContractId() {
		return this.contractId;
	}

	public void setContractId(final Long contractId) {
		this.contractId = contractId;
	}

	public String getContractName() {
		return this.contractName;
	}

	public void setContractName(final String contractName) {
		this.contractName = contractName;
	}

	public String getContractNumber() {
		return this.contractNumber;
	}

	public void setContractNumber(final String contractNumber) {
		this.contractNumber = contractNumber;
	}

	/**
	 * Inverse and without cascade: each POETMasterContractFundSource must set its own
	 * poetMasterContractDetails and be saved on its own, because adding it only to this set stores
	 * nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "poetMasterContractDetails")
	public Set<POETMasterContractFundSource> getPoetMasterContractFundSource() {
		return this.poetMasterContractFundSource;
	}

	public void setPoetMasterContractFundSource(final Set<POETMasterContractFundSource> poetMasterContractFundSource) {
		this.poetMasterContractFundSource = poetMasterContractFundSource;
	}
}
