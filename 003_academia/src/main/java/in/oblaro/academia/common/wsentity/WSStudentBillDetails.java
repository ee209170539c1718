/*
 * Holds a student's bill data as a JAXB root element: pending-bill counts, bill identity and type,
 * fee plan and head, amounts in the bill currency and in a base currency, status, and fee-head
 * grouping. Every member is a plain field with a getter and setter, and none is derived from
 * another. Totals such as balance or billable amount are therefore only as consistent as the code
 * that fills them. Jackson and JAXB name each property after its getter and setter, which makes
 * those method names part of the wire format. Only the two date setters choose a custom JSON
 * deserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSStudentBillDetails extends WSBaseEntity{
	/**
	 * Summary counts kept beside the per-bill fields. As Integer wrappers they stay null when
	 * unset, and unboxing a null into an int throws NullPointerException.
	 */
	private Integer noOfPendingBills;
	private Double pendingAmount;
	private Integer noOfPdcDueToSubmission;
	private String billNo;
	/**
	 * Enum-typed, so by default input binds only when it carries the name of a RaiseBillType
	 * constant.
	 */
	private RaiseBillType raiseBillType;
	private String feePlan;
	private String feeHead;
	/**
	 * The Double wrapper lets null mean "not supplied", distinct from 0.0. Nothing here checks
	 * that amountPaid plus amountPending equals feeAmount.
	 */
	private Double feeAmount;
	private Double discount;
	private Double amountPaid;
	private Double amountPending;
	private Date billDate;
	private Date dueDate;
	private Long noOfSession;
	private Long billId;
	/**
	 * How the bill was generated, as a BillGenerationType enum; it stays null when the producer
	 * leaves it out.
	 */
	private BillGenerationType billGenerationType;
	private String currencyName;
	/**
	 * Amount and currency of the bill itself. billCurrency is free text and currencyId is a
	 * separate id, and the two are set independently.
	 */
	private Double billAmount;
	private String billCurrency;
	private Double adjustedAmount;
	private Double balanceAmount;
	private Long currencyId;
	/**
	 * Concession is held apart from discount and discountAmount; the class keeps all three without
	 * relating them.
	 */
	private Double concessionAmount;
	private String stageName;
	private String billView;
	private String feeRuleDesc;
	private String cancellationNarration;
	/**
	 * billStatus is an enum, while settlementStatus is a plain String, so only billStatus is
	 * limited to fixed values when read.
	 */
	private BillStatus billStatus;
	private String settlementStatus;
	/**
	 * A three-state Boolean. Testing it directly in an if unboxes it and throws
	 * NullPointerException when it was never set; comparing with Boolean.TRUE treats null as
	 * false.
	 */
	private Boolean whetherDisplayTotal;
	/**
	 * Exchange rate kept as text, so any arithmetic needs a parse by the caller, and that parse
	 * fails on null or non-numeric content.
	 */
	private String currencyExchangeRate;
	private Double convertedAmount;
	private Double grossAmount;
	private Double discountAmount;
	private Double billableAmount;
	/**
	 * From here to conversionType the fields describe the base-currency side: its code, name and
	 * id, plus the balance and adjusted amounts converted into it, beside the bill-currency
	 * figures above.
	 */
	private String baseCurrencyCode;
	private Double convertedBalanceAmount;
	private Double baseCurrencyCovertedbalanceAmount;
	private Double baseCurrencyCovertedAdjustedAmount;
	private String baseCurrencyName;
	private Long baseCurrencyId;
	private String conversionType;
	/**
	 * Sequence and grouping fields for fee heads. The class does not link whetherGroupingFeeHead
	 * to the groupingFeeHead fields, so those can be set whatever the flag holds.
	 */
	private Long feeHeadSequence;
	private Boolean whetherGroupingFeeHead;
	/**
	 * Grouping id, name and sequence, with a separate text form of the sequence in
	 * groupingFeeHeadSequenceName; the two sequence fields are not kept in step here.
	 */
	private Long groupingFeeHeadId;;
	private String groupingFeeHeadName;
	private Long groupingFeeHeadSequence;
	private String groupingFeeHeadSequenceName;
	/**
	 * Discount kind and raise-bill category are enums from the enumeration package, and like the
	 * other enums they bind by constant name unless the mapper is configured otherwise.
	 */
	private DiscountType discountType;
	private RaiseBillCategory raiseBillCategory;
	private String courseName;

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public BillGenerationType getBillGenerationType() {
		return billGenerationType;
	}

	public void setBillGenerationType(BillGenerationType billGenerationType) {
		this.billGenerationType = billGenerationType;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Long getNoOfSession() {
		return noOfSession;
	}

	public void setNoOfSession(Long noOfSession) {
		this.noOfSession = noOfSession;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public String getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(String feePlan) {
		this.feePlan = feePlan;
	}

	public String getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(String feeHead) {
		this.feeHead = feeHead;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public Double getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(Double amountPaid) {
		this.amountPaid = amountPaid;
	}

	public Double getAmountPending() {
		return amountPending;
	}

	public void setAmountPending(Double amountPending) {
		this.amountPending = amountPending;
	}

	public Date getBillDate() {
		return billDate;
	}

	/**
	 * Jackson uses DateDeserializer only when reading billDate from JSON. Writing goes through the
	 * plain getter, so output follows the mapper's own Date handling, and JAXB ignores this
	 * annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillDate(Date billDate) {
		this.billDate = billDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * Same reading rule as billDate: dueDate passes through DateDeserializer on input only.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Integer getNoOfPendingBills() {
		return noOfPendingBills;
	}

	public void setNoOfPendingBills(Integer noOfPendingBills) {
		this.noOfPendingBills = noOfPendingBills;
	}

	public Double getPendingAmount() {
		return pendingAmount;
	}

	public void setPendingAmount(Double pendingAmount) {
		this.pendingAmount = pendingAmount;
	}

	public Integer getNoOfPdcDueToSubmission() {
		return noOfPdcDueToSubmission;
	}

	public void setNoOfPdcDueToSubmission(Integer noOfPdcDueToSubmission) {
		this.noOfPdcDueToSubmission = noOfPdcDueToSubmission;
	}

	public Double getBillAmount() {
		return billAmount;
	}

	public void setBillAmount(Double billAmount) {
		this.billAmount = billAmount;
	}

	public String getBillCurrency() {
		return billCurrency;
	}

	public void setBillCurrency(String billCurrency) {
		this.billCurrency = billCurrency;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Double getConcessionAmount() {
		return concessionAmount;
	}

	public void setConcessionAmount(Double concessionAmount) {
		this.concessionAmount = concessionAmount;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getBillView() {
		return billView;
	}

	public void setBillView(String billView) {
		this.billView = billView;
	}

	public String getFeeRuleDesc() {
		return feeRuleDesc;
	}

	public void setFeeRuleDesc(String feeRuleDesc) {
		this.feeRuleDesc = feeRuleDesc;
	}

	public String getCancellationNarration() {
		return cancellationNarration;
	}

	public void setCancellationNarration(String cancellationNarration) {
		this.cancellationNarration = cancellationNarration;
	}

	public BillStatus getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}

	public String getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public Boolean getWhetherDisplayTotal() {
		return whetherDisplayTotal;
	}

	public void setWhetherDisplayTotal(Boolean whetherDisplayTotal) {
		this.whetherDisplayTotal = whetherDisplayTotal;
	}

	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}

	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}

	public Double getGrossAmount() {
		return grossAmount;
	}

	public void setGrossAmount(Double grossAmount) {
		this.grossAmount = grossAmount;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getBillableAmount() {
		return billableAmount;
	}

	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}

	public Double getConvertedAmount() {
		return convertedAmount;
	}

	public void setConvertedAmount(Double convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	public String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode) {
		this.baseCurrencyCode = baseCurrencyCode;
	}


	/**
	 * The property is spelled with a lower-case b after Coverted, so its wire name is
	 * baseCurrencyCovertedbalanceAmount, while its sibling below uses AdjustedAmount. Both must
	 * match the other side exactly.
	 */
	public Double getBaseCurrencyCovertedbalanceAmount() {
		return baseCurrencyCovertedbalanceAmount;
	}

	public void setBaseCurrencyCovertedbalanceAmount(Double baseCurrencyCovertedbalanceAmount) {
		this.baseCurrencyCovertedbalanceAmount = baseCurrencyCovertedbalanceAmount;
	}

	public Double getBaseCurrencyCovertedAdjustedAmount() {
		return baseCurrencyCovertedAdjustedAmount;
	}

	public void setBaseCurrencyCovertedAdjustedAmount(Double baseCurrencyCovertedAdjustedAmount) {
		this.baseCurrencyCovertedAdjustedAmount = baseCurrencyCovertedAdjustedAmount;
	}

	public Double getConvertedBalanceAmount() {
		return convertedBalanceAmount;
	}

	public void setConvertedBalanceAmount(Double convertedBalanceAmount) {
		this.convertedBalanceAmount = convertedBalanceAmount;
	}

	public String getBaseCurrencyName() {
		return baseCurrencyName;
	}

	public void setBaseCurrencyName(String baseCurrencyName) {
		this.baseCurrencyName = baseCurrencyName;
	}

	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	public String getConversionType() {
		return conversionType;
	}

	public void setConversionType(String conversionType) {
		this.conversionType = conversionType;
	}

	public Long getFeeHeadSequence() {
		return feeHeadSequence;
	}

	public void setFeeHeadSequence(Long feeHeadSequence) {
		this.feeHeadSequence = feeHeadSequence;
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

	public DiscountType getDiscountType() {
		return discountType;
	}

	public void setDiscountType(DiscountType discountType) {
		this.discountType = discountType;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
}
