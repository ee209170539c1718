/*
 * Describes one cost center by code and value, control-account data, the entity, fundType,
 * fundSource, transactionId, future1, future2 and intercomp texts, and its fee head. The fee head
 * appears both as a WSNameValue and as a separate id and name. The accessors are hand-written:
 * each getter returns the field and each setter replaces it without checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSCostCenter extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String code;

	private String value;

	/**
	 * A Boolean wrapper, so it is null when unset, which is distinct from false, and unboxing it
	 * without a check would throw a NullPointerException.
	 */
	private Boolean isControlAccount;

	private String description;

	private String entity;

	private String fundType;

	private String fundSource;

	private String transactionId;

	private String future1;

	private String future2;

	private String intercomp;

	/**
	 * parentControlAccountId holds one id as a Long, while controlAccountIds below holds text; the
	 * class never parses one into the other.
	 */
	private Long parentControlAccountId;

	/**
	 * wsFeeHead and the flat feeHeadId and feeHeadName fields are stored separately. Setting one
	 * leaves the others as they were, so a writer that relies on both forms has to set both.
	 */
	private WSNameValue wsFeeHead;

	private String controlAccountIds;

	private Long feeHeadId;

	private String feeHeadName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Boolean getIsControlAccount() {
		return isControlAccount;
	}

	public void setIsControlAccount(Boolean isControlAccount) {
		this.isControlAccount = isControlAccount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getFundType() {
		return fundType;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public String getFundSource() {
		return fundSource;
	}

	public void setFundSource(String fundSource) {
		this.fundSource = fundSource;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getFuture1() {
		return future1;
	}

	public void setFuture1(String future1) {
		this.future1 = future1;
	}

	public String getFuture2() {
		return future2;
	}

	public void setFuture2(String future2) {
		this.future2 = future2;
	}

	public String getIntercomp() {
		return intercomp;
	}

	public void setIntercomp(String intercomp) {
		this.intercomp = intercomp;
	}

	public Long getParentControlAccountId() {
		return parentControlAccountId;
	}

	public void setParentControlAccountId(Long parentControlAccountId) {
		this.parentControlAccountId = parentControlAccountId;
	}

	public WSNameValue getWsFeeHead() {
		return wsFeeHead;
	}

	public void setWsFeeHead(WSNameValue wsFeeHead) {
		this.wsFeeHead = wsFeeHead;
	}

	public String getControlAccountIds() {
		return controlAccountIds;
	}

	public void setControlAccountIds(String controlAccountIds) {
		this.controlAccountIds = controlAccountIds;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}
}
