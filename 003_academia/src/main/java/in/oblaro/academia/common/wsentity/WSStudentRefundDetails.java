/*
 * Carries one payment line, with amount, currency, voucher, date and status, as a plain bean for
 * JAXB and Jackson binding, each private field stored and returned unchanged by its getter and
 * setter. It extends no base class, so only the fields declared here are bound. Nothing relates
 * amount, convertedAmount, currencyExchangeRate and the currency ids to each other, so callers
 * must keep them consistent.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSStudentRefundDetails {
    private Long      paymentHeaderId;
    /**
     * Enum-typed, so under default Jackson settings an incoming value must match a VoucherMode
     * constant name or reading fails.
     */
    private VoucherMode voucherMode;
    /**
     * A wrapper type, so an unset amount is null rather than zero and must be checked before
     * unboxing.
     */
    private Double    amount;
    private String    paymentVoucherNo;
    private Long      currencyId;
    /**
     * Typed as ReceiptType although the accessors call it paymentType; binders take the key
     * paymentType from getPaymentType/setPaymentType.
     */
    private ReceiptType paymentType;
    private Date        paymentDate;
    private String      paymentView;
    /**
     * No initializer, so this stays null until set, and callers must treat null apart from false.
     */
    private Boolean     whetherDisplayTotal ; 
    /**
     * Held as a String; no code here parses it or applies it to amount to produce convertedAmount,
     * which is set separately.
     */
    private String      currencyExchangeRate;
    private Double      convertedAmount;
    private Long        baseCurrencyId;
    private String      baseCurrencyName;
    private PaymentStatus paymentStatus;

    public String getPaymentVoucherNo() {
        return paymentVoucherNo;
    }
    public void setPaymentVoucherNo(String paymentVoucherNo) {
        this.paymentVoucherNo = paymentVoucherNo;
    }
    public Long getPaymentHeaderId() {
        return paymentHeaderId;
    }
    public void setPaymentHeaderId(Long paymentHeaderId) {
        this.paymentHeaderId = paymentHeaderId;
    }
    public VoucherMode getVoucherMode() {
        return voucherMode;
    }
    public void setVoucherMode(VoucherMode voucherMode) {
        this.voucherMode = voucherMode;
    }
    public Double getAmount() {
        return amount;
    }
    public void setAmount(Double amount) {
        this.amount = amount;
    }
    public Long getCurrencyId() {
        return currencyId;
    }
    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }
    public ReceiptType getPaymentType() {
        return paymentType;
    }
    public void setPaymentType(ReceiptType paymentType) {
        this.paymentType = paymentType;
    }
    public Date getPaymentDate() {
        return paymentDate;
    }
    /**
     * Jackson uses DateDeserializer for this property when reading JSON; the getter has no paired
     * serializer.
     */
    @JsonDeserialize(using=DateDeserializer.class)
    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }
    public String getPaymentView() {
        return paymentView;
    }
    public void setPaymentView(String paymentView) {
        this.paymentView = paymentView;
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
    public Double getConvertedAmount() {
        return convertedAmount;
    }
    public void setConvertedAmount(Double convertedAmount) {
        this.convertedAmount = convertedAmount;
    }
    public Long getBaseCurrencyId() {
        return baseCurrencyId;
    }
    public void setBaseCurrencyId(Long baseCurrencyId) {
        this.baseCurrencyId = baseCurrencyId;
    }
    public String getBaseCurrencyName() {
        return baseCurrencyName;
    }
    public void setBaseCurrencyName(String baseCurrencyName) {
        this.baseCurrencyName = baseCurrencyName;
    }
    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }
    /**
     * Enum-typed like voucherMode, so incoming values must match a PaymentStatus constant name
     * under default Jackson settings.
     */
    public void setPaymentStatus(PaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
