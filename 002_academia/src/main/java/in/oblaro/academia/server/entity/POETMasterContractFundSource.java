/*
 * Stores a funding source's number and name and ties it to a POETMasterContractDetails row, with
 * Envers recording each revision. The two string properties carry no mapping annotations. JPA
 * therefore maps them to columns named after the properties, with default length and nullability.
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

/**
 * The persistent class for the poet_master_contract_fund_source database table.
 */
@Audited
@AuditTable("poet_master_contract_fund_source_history")
@SequenceGenerator(name = "generator", sequenceName = "poet_master_contract_fund_source_seq")
@Entity
@Table(name = "poet_master_contract_fund_source")
public class POETMasterContractFundSource extends BaseEntity {

	private String fundingSourceNumber;

	private String fundingSourceName;

	private POETMasterContractDetails poetMasterContractDetails;

	public POETMasterContractFundSource() {
	}

	public String getFundingSourceNumber() {
		return this.fundingSourceNumber;
	}

	public void setFundingSourceNumber(String fundingSourceNumber) {
		this.fundingSourceNumber = fundingSourceNumber;
	}

	public String getFundingSourceName() {
		return this.fundingSourceName;
	}

	public void setFundingSourceName(String fundingSourceName) {
		this.fundingSourceName = fundingSourceName;
	}

	/**
	 * The reference loads lazily on first access within an open session. Its foreign key column is
	 * poetMasterContractDetailId, which accepts null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "poetMasterContractDetailId")
	public POETMasterContractDetails getPoetMasterContractDetails() {
		return poetMasterContractDetails;
	}

	public void setPoetMasterContractDetails(POETMasterContractDetails poetMasterContractDetails) {
		this.poetMasterContractDetails = poetMasterContractDetails;
	}

}
