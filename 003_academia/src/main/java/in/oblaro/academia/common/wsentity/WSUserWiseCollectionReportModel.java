/*
 * Holds one row of a per-user collection report: who collected, on which date, cash, bank and
 * total amounts each with a settled counterpart, and a receipt count. It extends the inherited
 * base entity but has no XmlRootElement annotation. It only stores values, and every figure is
 * filled in by the caller.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSUserWiseCollectionReportModel extends WSBaseEntity {

    /**
     * usercode and userName describe the collector as text, while collectedById below holds a
     * numeric id; nothing here keeps them consistent.
     */
    private String usercode;
    private String userName;
    /**
     * The getter and setter share the caller's mutable Date object rather than copying it.
     */
    private Date collectionDate;
    private Double cashAmount;
    private Double cashAmountSettled;
    private Double bankAmount;
    private Double bankAmountSettled;
    /**
     * Nothing derives totalAmount from cashAmount plus bankAmount. With cash 500.0 and bank 300.0
     * set, totalAmount stays null until a caller sets it, for example to 800.0; the settled total
     * works the same way.
     */
    private Double totalAmount;
    private Double totalAmountSettled;
    private Long receiptCount;
    private Long collectedById;
    
    public String getUsercode() {
        return usercode;
    }

    public String getUserName() {
        return userName;
    }

    public Date getCollectionDate() {
        return collectionDate;
    }

    public Double getCashAmount() {
        return cashAmount;
    }

    public Double getCashAmountSettled() {
        return cashAmountSettled;
    }

    public Double getBankAmount() {
        return bankAmount;
    }

    public Double getBankAmountSettled() {
        return bankAmountSettled;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Double getTotalAmountSettled() {
        return totalAmountSettled;
    }

    public Long getReceiptCount() {
        return receiptCount;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCollectionDate(Date collectionDate) {
        this.collectionDate = collectionDate;
    }

    public void setCashAmount(Double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCashAmountSettled(Double cashAmountSettled) {
        this.cashAmountSettled = cashAmountSettled;
    }

    public void setBankAmount(Double bankAmount) {
        this.bankAmount = bankAmount;
    }

    public void setBankAmountSettled(Double bankAmountSettled) {
        this.bankAmountSettled = bankAmountSettled;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalAmountSettled(Double totalAmountSettled) {
        this.totalAmountSettled = totalAmountSettled;
    }

    public void setReceiptCount(Long receiptCount) {
        this.receiptCount = receiptCount;
    }

	public Long getCollectedById() {
		return collectedById;
	}

	public void setCollectedById(Long collectedById) {
		this.collectedById = collectedById;
	}
}
