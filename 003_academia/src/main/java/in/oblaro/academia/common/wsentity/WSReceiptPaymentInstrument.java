/*
 * Holds the values of one payment instrument (amount, instrument number and date, bank references,
 * currency ids and conversion figures) for exchange as JSON or between layers, with no logic of
 * its own. When Jackson 1.x reads an instance, the two Date setters are routed through
 * DateDeserializer, while every other property uses the mapper's default handling. All fields are
 * boxed or reference types, so a property that is never set reads back as null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSReceiptPaymentInstrument extends WSBaseEntity {

    private WSNameValue receiptHeader;
    private WSNameValue paymentMode;
    private WSNameValue instrumentBank;
    /**
     * Boxed Double, so null means no amount was given; it is binary floating point, so a value
     * such as 0.1 is not held exactly.
     */
    private Double amount;
    private String instrumentNo;
    /**
     * Both Date fields are stored by reference exactly as passed and are not copied, so a caller
     * that mutates the Date afterwards also changes this object.
     */
    private Date instrumentDate;
    private WSNameValue paymentHeader;
    private Long instrumentId;
    private String receiptNo;
    private Date transactionDate;
    /**
     * Free-text bank name kept beside the instrumentBank and paymentInstrumentBank references;
     * nothing here keeps the three in agreement.
     */
    private String bankName;
    private Long currencyId;
    private WSNameValue paymentInstrumentBank;
    /**
     * The rate fields and convertedAmount are plain strings that this class never parses or
     * checks. currConvertedAmount is a separate Double and is not derived from convertedAmount, so
     * callers set each one themselves.
     */
    private String currencyExchangeRate;
    private String convertedAmount;
    private Double currConvertedAmount;
    private String exchangeRate;
    /**
     * No relation between baseCurrencyId and currencyId is enforced; equal ids and null ids are
     * both accepted.
     */
    private Long baseCurrencyId;

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
       
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    /**
     * The annotation sits on the setter only, so DateDeserializer applies when JSON is read, while
     * writing this property out still uses the mapper's default Date form.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
       
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
       
    }

    public WSNameValue getPaymentHeader() {
        return paymentHeader;
    }

    public void setPaymentHeader(WSNameValue paymentHeader) {
        this.paymentHeader = paymentHeader;
    }

    public WSNameValue getReceiptHeader() {
        return receiptHeader;
    }

    public void setReceiptHeader(WSNameValue receiptHeader) {
        this.receiptHeader = receiptHeader;
    }

    public WSNameValue getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(WSNameValue paymentMode) {
        this.paymentMode = paymentMode;
    }

    public WSNameValue getInstrumentBank() {
        return instrumentBank;
    }

    public void setInstrumentBank(WSNameValue instrumentBank) {
        this.instrumentBank = instrumentBank;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
       
    }

    public String getInstrumentNo() {
        return instrumentNo;
    }

    public void setInstrumentNo(String instrumentNo) {
        this.instrumentNo = instrumentNo;
       
    }

    public Date getInstrumentDate() {
        return instrumentDate;
    }

    /**
     * Same setter-only routing through DateDeserializer as transactionDate.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setInstrumentDate(Date instrumentDate) {
        this.instrumentDate = instrumentDate;
       
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
       
    }

    public Long getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(Long instrumentId) {
        this.instrumentId = instrumentId;
    }

    public WSNameValue getPaymentInstrumentBank() {
        return paymentInstrumentBank;
    }

    public void setPaymentInstrumentBank(WSNameValue paymentInstrumentBank) {
        this.paymentInstrumentBank = paymentInstrumentBank;
    }

    public String getCurrencyExchangeRate() {
        return currencyExchangeRate;
    }

    public void setCurrencyExchangeRate(String currencyExchangeRate) {
        this.currencyExchangeRate = currencyExchangeRate;
    }

    public String getConvertedAmount() {
        return convertedAmount;
    }

    public void setConvertedAmount(String convertedAmount) {
        this.convertedAmount = convertedAmount;
    }

    public Double getCurrConvertedAmount() {
        return currConvertedAmount;
    }

    public void setCurrConvertedAmount(Double currConvertedAmount) {
        this.currConvertedAmount = currConvertedAmount;
       
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public Long getBaseCurrencyId() {
        return baseCurrencyId;
    }

    public void setBaseCurrencyId(Long baseCurrencyId) {
        this.baseCurrencyId = baseCurrencyId;
    }
}
