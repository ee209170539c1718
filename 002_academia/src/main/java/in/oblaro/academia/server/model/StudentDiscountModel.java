/*
 * Holds the values for one student discount against a bill as plain fields with getters and
 * setters, and has no logic of its own. Every numeric and date field is a boxed or reference type,
 * so any of them may be null until it is set, and callers must check before unboxing. It extends
 * BaseEntity, and that class's members are inherited alongside these.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class StudentDiscountModel extends BaseEntity{

	private String studentCode;
	private String studentPrintName;
	private String discountType;
	/**
	 * billNo and discountBillNo are separate fields, and setting one never changes the other.
	 */
	private String billNo;
	private String discountBillNo;
	/**
	 * Typed as the RaiseBillType enumeration, so only its constants or null can be stored here,
	 * unlike discountType, which accepts any string.
	 */
	private RaiseBillType raiseBillType;
	private Date billDate;
	/**
	 * Amounts are Double, so null is distinct from zero, and unboxing a null amount in arithmetic
	 * throws NullPointerException.
	 */
	private Double billAmount;
	private Double discountAmount;
    /**
     * Totals are stored exactly as given and are never computed here from billAmount or
     * discountAmount, so whoever fills the model must keep them consistent.
     */
    private Double totalBillAmount;
	private Double totalDiscountAmount;
	private Double totalPayableDiscountAmount;
    /**
     * billId is a numeric key kept beside the text billNo, and the class does not tie the two
     * together.
     */
    private Long billId;
    private String applicantCode;
    private String applicantName;
    /**
     * The discount and the bill each carry their own currency id, so the two amounts may be in
     * different currencies, and this class does no conversion.
     */
    private Long discountCurrencyId;
    private Long billCurrencyId;

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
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

	public Date getBillDate() {
		return billDate;
	}

	public void setBillDate(Date billDate) {
		this.billDate = billDate;
	}

	public Double getBillAmount() {
		return billAmount;
	}



	public void setBillAmount(Double billAmount) {
		this.billAmount = billAmount;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getTotalBillAmount() {
		return totalBillAmount;
	}

	public void setTotalBillAmount(Double totalBillAmount) {
		this.totalBillAmount = totalBillAmount;
	}

	public Double getTotalDiscountAmount() {
		return totalDiscountAmount;
	}

	public void setTotalDiscountAmount(Double totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public String getStudentPrintName() {
		return studentPrintName;
	}

	public void setStudentPrintName(String studentPrintName) {
		this.studentPrintName = studentPrintName;
	}

	public String getDiscountBillNo() {
		return discountBillNo;
	}

	public void setDiscountBillNo(String discountBillNo) {
		this.discountBillNo = discountBillNo;
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public String getApplicantCode() {
		return applicantCode;
	}

	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

    public Long getDiscountCurrencyId() {
        return discountCurrencyId;
    }

    public void setDiscountCurrencyId(Long discountCurrencyId) {
        this.discountCurrencyId = discountCurrencyId;
    }

    public Long getBillCurrencyId() {
        return billCurrencyId;
    }

    public void setBillCurrencyId(Long billCurrencyId) {
        this.billCurrencyId = billCurrencyId;
    }

	public Double getTotalPayableDiscountAmount() {
		return totalPayableDiscountAmount;
	}

	public void setTotalPayableDiscountAmount(Double totalPayableDiscountAmount) {
		this.totalPayableDiscountAmount = totalPayableDiscountAmount;
	}
}
