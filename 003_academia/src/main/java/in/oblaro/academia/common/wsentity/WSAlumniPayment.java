/*
 * Records one donation payment: the fund and payer, currency and amount, receipt and gateway
 * details, transaction id, date and status. Alongside the nested fund and user objects it keeps
 * flat copies such as fund title, donation goal, location name, print name and user code. These
 * are set on their own and never derived from the nested objects here. All accessors are written
 * out by hand.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AlumniPaymentStatus;

import java.util.Date;

public class WSAlumniPayment extends WSBaseEntity {

    /**
     * Fixes the version stamp Java serialization uses, if this type is serializable through its
     * base class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Own id field; the overridden getId and setId below make base-class callers read and write
     * this field.
     */
    private Long id;

    private WSAlumniFunds alumniFunds;
    private WSAlumniUser alumniUser;

    private WSCurrency currency;
    /**
     * Double, while the fund's donationGoal is a Long, so comparing the two needs a conversion.
     */
    private Double amount;

    private String receiptCode;
    private String receiptPath;
    private String paymentGateway;

    private String transactionId;
    private Date paymentDate;
    /**
     * Holds an AlumniPaymentStatus value, or null when unset.
     */
    private AlumniPaymentStatus paymentStatus;

    /**
     * Copied display values; nothing in this class fills them from alumniFunds or alumniUser, so
     * callers must set them.
     */
    private String academyLocationName;
    private Long donationGoal;
    private String fundsTitle;
    private String printName;
    private String alumniUserCode;

    /**
     * Overrides the WSBaseEntity setter; through dynamic dispatch, code holding a WSBaseEntity
     * reference also writes this class's id field.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setAlumniFunds(WSAlumniFunds alumniFunds) {
        this.alumniFunds = alumniFunds;
    }

    public void setAlumniUser(WSAlumniUser alumniUser) {
        this.alumniUser = alumniUser;
    }

    public void setCurrency(WSCurrency currency) {
        this.currency = currency;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setReceiptCode(String receiptCode) {
        this.receiptCode = receiptCode;
    }

    public void setReceiptPath(String receiptPath) {
        this.receiptPath = receiptPath;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentStatus(AlumniPaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public void setDonationGoal(Long donationGoal) {
        this.donationGoal = donationGoal;
    }

    public void setFundsTitle(String fundsTitle) {
        this.fundsTitle = fundsTitle;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public void setAlumniUserCode(String alumniUserCode) {
        this.alumniUserCode = alumniUserCode;
    }

    @Override
    public Long getId() {
        return id;
    }

    public WSAlumniFunds getAlumniFunds() {
        return alumniFunds;
    }

    public WSAlumniUser getAlumniUser() {
        return alumniUser;
    }

    public WSCurrency getCurrency() {
        return currency;
    }

    public Double getAmount() {
        return amount;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public String getReceiptPath() {
        return receiptPath;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public AlumniPaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public Long getDonationGoal() {
        return donationGoal;
    }

    public String getFundsTitle() {
        return fundsTitle;
    }

    public String getPrintName() {
        return printName;
    }

    public String getAlumniUserCode() {
        return alumniUserCode;
    }

}
