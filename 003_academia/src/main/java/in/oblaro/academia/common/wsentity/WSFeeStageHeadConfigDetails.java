/*
 * Describes one fee head within a fee plan rule stage: its name and amount, payment period and
 * number of payments, and whether installments are post-dated and refunds allowed. It also holds
 * the discount and late fee types, mapping status, currency, ordering, optional grouping under
 * another fee head, and links to a course fee definition. It stands alone rather than extending
 * WSBaseEntity and carries its own ID. Binding goes through the accessor pairs, so the upper-case
 * getter and setter names decide the property names seen in JSON or XML, and renaming one changes
 * the wire format.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeeStageHeadConfigDetails {

	private Long ID;
	private Long FEE_PLAN_RULE_STAGE_ID;
	private String FEE_HEAD_NAME;
	private Double FEE_AMOUNT;
	private PaymentPeriod PAYMENT_PERIOD;
	/**
	 * Boxed Integer, so null means no count was supplied, which is distinct from zero.
	 */
	private Integer NO_OF_FEE_PAYMENT;
	private Boolean WHETHER_INSTALL_POST_DATED;
	private Boolean REFUND_AVAILABLE;
	private DiscountType DISCOUNT_TYPE;
	private LateFeeType LATE_FEE_TYPE;
	private Long FEE_PLAN_RULE_ID;
	private MappingStatus MAPPING_STATUS;
	/**
	 * The ordering keys for fee heads and for groups are boxed Longs. Nothing here sorts by them,
	 * so any ordering happens wherever the list is built.
	 */
	private Long feeHeadSequence;
	private Long currencyId;
	/**
	 * The grouping flag and the four grouping fields below are set independently. No code here
	 * requires those fields to be filled when the flag is true, or empty when it is false.
	 */
	private Boolean whetherGroupingFeeHead;
	private Long groupingFeeHeadId;
	private String groupingFeeHeadName;
	private Long groupingFeeHeadSequence;
	private String groupingFeeHeadSequenceName;
	private Long courseFeeDefinitionId;
	private Long courseFeeRepId;
	
	
	public Long getCourseFeeDefinitionId() {
		return courseFeeDefinitionId;
	}
	public void setCourseFeeDefinitionId(Long courseFeeDefinitionId) {
		this.courseFeeDefinitionId = courseFeeDefinitionId;
	}
	public Long getCourseFeeRepId() {
		return courseFeeRepId;
	}
	public void setCourseFeeRepId(Long courseFeeRepId) {
		this.courseFeeRepId = courseFeeRepId;
	}
	public Long getFeeHeadSequence() {
		return feeHeadSequence;
	}
	public void setFeeHeadSequence(Long feeHeadSequence) {
		this.feeHeadSequence = feeHeadSequence;
	}
	public Long getID() {
		return ID;
	}
	/**
	 * The parameter is spelt iD, so the bare assignment reaches the field without a this prefix;
	 * every upper-case setter below follows the same pattern.
	 */
	public void setID(Long iD) {
		ID = iD;
	}
	public Long getFEE_PLAN_RULE_STAGE_ID() {
		return FEE_PLAN_RULE_STAGE_ID;
	}
	public void setFEE_PLAN_RULE_STAGE_ID(Long fEE_PLAN_RULE_STAGE_ID) {
		FEE_PLAN_RULE_STAGE_ID = fEE_PLAN_RULE_STAGE_ID;
	}
	public String getFEE_HEAD_NAME() {
		return FEE_HEAD_NAME;
	}
	public void setFEE_HEAD_NAME(String fEE_HEAD_NAME) {
		FEE_HEAD_NAME = fEE_HEAD_NAME;
	}
	public Double getFEE_AMOUNT() {
		return FEE_AMOUNT;
	}
	public void setFEE_AMOUNT(Double fEE_AMOUNT) {
		FEE_AMOUNT = fEE_AMOUNT;
	}
	public PaymentPeriod getPAYMENT_PERIOD() {
		return PAYMENT_PERIOD;
	}
	public void setPAYMENT_PERIOD(PaymentPeriod pAYMENT_PERIOD) {
		PAYMENT_PERIOD = pAYMENT_PERIOD;
	}
	public Integer getNO_OF_FEE_PAYMENT() {
		return NO_OF_FEE_PAYMENT;
	}
	public void setNO_OF_FEE_PAYMENT(Integer nO_OF_FEE_PAYMENT) {
		NO_OF_FEE_PAYMENT = nO_OF_FEE_PAYMENT;
	}
	public Boolean getWHETHER_INSTALL_POST_DATED() {
		return WHETHER_INSTALL_POST_DATED;
	}
	/**
	 * Writes the same field as setWHETHER_INSTALL_POST_DATED below. Either method sets the
	 * post-dated flag, and the getter reads back whichever ran last.
	 */
	public void setWHETHER_INSTALL_POST_DATEDl(Boolean wHETHER_INSTALL_POST_DATED) {
		WHETHER_INSTALL_POST_DATED = wHETHER_INSTALL_POST_DATED;
	}
	public void setWHETHER_INSTALL_POST_DATED(Boolean wHETHER_INSTALL_POST_DATED) {
		WHETHER_INSTALL_POST_DATED = wHETHER_INSTALL_POST_DATED;
	}
	public Boolean getREFUND_AVAILABLE() {
		return REFUND_AVAILABLE;
	}
	public void setREFUND_AVAILABLE(Boolean rEFUND_AVAILABLE) {
		REFUND_AVAILABLE = rEFUND_AVAILABLE;
	}
	public DiscountType getDISCOUNT_TYPE() {
		return DISCOUNT_TYPE;
	}
	public void setDISCOUNT_TYPE(DiscountType dISCOUNT_TYPE) {
		DISCOUNT_TYPE = dISCOUNT_TYPE;
	}
	public LateFeeType getLATE_FEE_TYPE() {
		return LATE_FEE_TYPE;
	}
	public void setLATE_FEE_TYPE(LateFeeType lATE_FEE_TYPE) {
		LATE_FEE_TYPE = lATE_FEE_TYPE;
	}
	public Long getFEE_PLAN_RULE_ID() {
		return FEE_PLAN_RULE_ID;
	}
	public void setFEE_PLAN_RULE_ID(Long fEE_PLAN_RULE_ID) {
		FEE_PLAN_RULE_ID = fEE_PLAN_RULE_ID;
	}
	public MappingStatus getMAPPING_STATUS() {
		return MAPPING_STATUS;
	}
	public void setMAPPING_STATUS(MappingStatus mAPPING_STATUS) {
		MAPPING_STATUS = mAPPING_STATUS;
	}
	public Long getCurrencyId() {
		return currencyId;
	}
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}
	public Boolean getWhetherGroupingFeeHead() {
		return whetherGroupingFeeHead;
	}
	public void setWhetherGroupingFeeHead(Boolean whetherGroupingFeeHead) {
		this.whetherGroupingFeeHead = whetherGroupingFeeHead;
	}
	public Long getGroupingFeeHeadId() {
		return groupingFeeHeadId;
	}
	public void setGroupingFeeHeadId(Long groupingFeeHeadId) {
		this.groupingFeeHeadId = groupingFeeHeadId;
	}
	public String getGroupingFeeHeadName() {
		return groupingFeeHeadName;
	}
	public void setGroupingFeeHeadName(String groupingFeeHeadName) {
		this.groupingFeeHeadName = groupingFeeHeadName;
	}
	public Long getGroupingFeeHeadSequence() {
		return groupingFeeHeadSequence;
	}
	public void setGroupingFeeHeadSequence(Long groupingFeeHeadSequence) {
		this.groupingFeeHeadSequence = groupingFeeHeadSequence;
	}
	public String getGroupingFeeHeadSequenceName() {
		return groupingFeeHeadSequenceName;
	}
	public void setGroupingFeeHeadSequenceName(String groupingFeeHeadSequenceName) {
		this.groupingFeeHeadSequenceName = groupingFeeHeadSequenceName;
	}
	
}
