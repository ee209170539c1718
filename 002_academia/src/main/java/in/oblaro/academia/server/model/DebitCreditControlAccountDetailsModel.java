/*
 * Pairs a debit and a credit control account id with an accounting key string, through plain
 * getters and setters.
 */
package in.oblaro.academia.server.model;

public class DebitCreditControlAccountDetailsModel {
    private Long debitControlAccountId;
    /**
     * The field and its accessors keep the spelling creadit, so code that binds by property name
     * must use that spelling.
     */
    private Long creaditControlAccountId;
    private String accountingKey;
    public String getAccountingKey() {
        return accountingKey;
    }
    public void setAccountingKey(String accountingKey) {
        this.accountingKey = accountingKey;
    }
    public Long getDebitControlAccountId() {
        return debitControlAccountId;
    }
    public void setDebitControlAccountId(Long debitControlAccountId) {
        this.debitControlAccountId = debitControlAccountId;
    }
    public Long getCreaditControlAccountId() {
        return creaditControlAccountId;
    }
    public void setCreaditControlAccountId(Long creaditControlAccountId) {
        this.creaditControlAccountId = creaditControlAccountId;
    }
    
}
