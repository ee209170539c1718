/*
 * Stores an instrument's mode name, number, date and amount with hand-written pass-through
 * accessors, and all four fields start null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

/**
 * One payment instrument (cheque, card, transfer...) of a receipt, as printed on it.
 */
public class InstrumentDetailModel {

    private String paymentModeName;
    private String instrumentNo;
    /**
     * The Date is shared, not copied, by getInstrumentDate and setInstrumentDate, so changing it
     * elsewhere changes this instrument.
     */
    private Date instrumentDate;
    private Double instrumentAmount;

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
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

    public void setInstrumentDate(Date instrumentDate) {
        this.instrumentDate = instrumentDate;
    }

    /**
     * Returns null when no amount was set, so summing receipts must check for null before
     * unboxing.
     */
    public Double getInstrumentAmount() {
        return instrumentAmount;
    }

    public void setInstrumentAmount(Double instrumentAmount) {
        this.instrumentAmount = instrumentAmount;
    }
}
