/*
 * Holds one summarized voucher line, identified by its own numeric id and a voucherID string. The
 * line carries its mode, link type, control account, narration, debit and credit amounts and two
 * currency id and name pairs. It is a plain bean: each setter stores its argument unchanged and no
 * field is derived from another. It extends no base class, and its voucherDate setter carries no
 * DateDeserializer, so JSON dates there use the mapper's default Date handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoucherLinkType;
import in.oblaro.academia.common.enumeration.VoucherMode;

import java.util.Date;

public class WSVoucherSummary {

    private Long id ;
    private String iau;
    private String voucherID ;
    private Date voucherDate;
    private VoucherMode voucherMode;
    private VoucherLinkType transactionType;
    private String controlAccount;
    /**
     * The field is spelled Narration with a capital N, but the accessors are getNarration and
     * setNarration, so bean-based mappers expose the property as narration.
     */
    private String Narration;
    private Double creditAmount;
    private Double debitAmount;
    /**
     * feeType is typed Enum<?>, so it can hold a constant of any enum type; the concrete enum
     * class is fixed only by whatever value is set at run time.
     */
    private Enum<?> feeType;
    /**
     * academyLocationBaseCurrency pairs with baseCurrencyName, and createdCurrencyId pairs with
     * createdCurrencyName. Both pairs are set independently, and nothing here converts between the
     * two currencies or applies either one to the amounts.
     */
    private Long academyLocationBaseCurrency;
    private String baseCurrencyName;
    private Long createdCurrencyId ;
    private String createdCurrencyName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIau() {
        return iau;
    }

    public void setIau(String iau) {
        this.iau = iau;
    }

    public String getVoucherID() {
        return voucherID;
    }

    public void setVoucherID(String voucherID) {
        this.voucherID = voucherID;
    }

    public Date getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(Date voucherDate) {
        this.voucherDate = voucherDate;
    }

    public VoucherMode getVoucherMode() {
        return voucherMode;
    }

    public void setVoucherMode(VoucherMode voucherMode) {
        this.voucherMode = voucherMode;
    }

    public VoucherLinkType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(VoucherLinkType transactionType) {
        this.transactionType = transactionType;
    }

    public String getControlAccount() {
        return controlAccount;
    }

    public void setControlAccount(String controlAccount) {
        this.controlAccount = controlAccount;
    }

    public String getNarration() {
        return Narration;
    }

    public void setNarration(String narration) {
        Narration = narration;
    }

    public Double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(Double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public Double getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(Double debitAmount) {
        this.debitAmount = debitAmount;
    }

    public Enum<?> getFeeType() {
        return feeType;
    }

    public void setFeeType(Enum<?> feeType) {
        this.feeType = feeType;
    }


    public Long getAcademyLocationBaseCurrency() {
        return academyLocationBaseCurrency;
    }

    public void setAcademyLocationBaseCurrency(Long academyLocationBaseCurrency) {
        this.academyLocationBaseCurrency = academyLocationBaseCurrency;
    }

    public String getBaseCurrencyName() {
        return baseCurrencyName;
    }

    public void setBaseCurrencyName(String baseCurrencyName) {
        this.baseCurrencyName = baseCurrencyName;
    }

    public Long getCreatedCurrencyId() {
        return createdCurrencyId;
    }

    public void setCreatedCurrencyId(Long createdCurrencyId) {
        this.createdCurrencyId = createdCurrencyId;
    }

    public String getCreatedCurrencyName() {
        return createdCurrencyName;
    }

    public void setCreatedCurrencyName(String createdCurrencyName) {
        this.createdCurrencyName = createdCurrencyName;
    }
}
