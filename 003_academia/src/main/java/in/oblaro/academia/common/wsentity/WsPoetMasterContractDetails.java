/*
 * Holds one contract as the JSON/XML body of the web layer: its id, name, number and the list of
 * funding sources behind it.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WsPoetMasterContractDetails extends WSBaseEntity {

	/**
	 * Fixed serialization version id; changing it breaks reading objects written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, not an empty list, so callers must check before iterating.
	 */
	private List<WsPoetMasterContractFundSource> wsPoetMasterContractFundSource;

	private Long contractId;

	private String contractName;

	private String contractNumber;

	public List<WsPoetMasterContractFundSource> getWsPoetMasterContractFundSource() {
		return wsPoetMasterContractFundSource;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show up in this
	 * object and the reverse.
	 */
	public void setWsPoetMasterContractFundSource(List<WsPoetMasterContractFundSource> wsPoetMasterContractFundSource) {
		this.wsPoetMasterContractFundSource = wsPoetMasterContractFundSource;
	}

	public Long getContractId() {
		return contractId;
	}

	public void setContractId(Long contractId) {
		this.contractId = contractId;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}
}
