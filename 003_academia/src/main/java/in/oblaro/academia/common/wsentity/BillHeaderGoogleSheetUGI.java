/*
 * Holds one flat row of billing input for a student: a student code, a fee plan rule, ten named
 * fee heads each with a discount, an installment count, and ten pairs of due date and amount.
 * Every field has its own getter and setter, so a caller picks a slot by the number in the method
 * name rather than by an index. Values are kept exactly as set. There is no parsing, no totals,
 * and no check between the count, the installments and the fee heads.
 */
package in.oblaro.academia.common.wsentity;

public class BillHeaderGoogleSheetUGI {

    /**
     * Kept as the text read in. Nothing here checks its format or that it is non-empty.
     */
    private String studentCode;
    /**
     * Plain text. The class does not look the rule up or check it against the fee heads below.
     */
    private String feePlanRule;
    /**
     * The discount for fee head N sits in feeHeadNDiscount. The pairing rests only on the shared
     * number, and a null wrapper marks a blank slot.
     */
    private Double feeHead1Discount;
    private Double feeHead2Discount;
    private Double feeHead3Discount;
    private Double feeHead4Discount;
    private Double feeHead5Discount;
    private Double feeHead6Discount;
    private Double feeHead7Discount;
    private Double feeHead8Discount;
    private Double feeHead9Discount;
    /**
     * Ten discount slots is the fixed upper limit, so an eleventh fee head cannot be carried.
     */
    private Double feeHead10Discount;

    /**
     * Not tied to the installment pairs. A count of 3 with installment5Amount set is stored
     * unchanged, and a count above 10 has no matching fields.
     */
    private Long noofInstallments;
    /**
     * Due dates are Strings, so any date format passes through unparsed. A caller comparing dates
     * must parse them first.
     */
    private String installment1DueDate;
    /**
     * Amounts are Double wrappers with no range check. Nothing here sums them, so they need not
     * add up to any fee total.
     */
    private Double installment1Amount;
    private String installment2DueDate;
    private Double installment2Amount;
    private String installment3DueDate;
    private Double installment3Amount;
    private String installment4DueDate;
    private Double installment4Amount;
    private String installment5DueDate;
    private Double installment5Amount;
    private String installment6DueDate;
    private Double installment6Amount;
    private String installment7DueDate;
    private Double installment7Amount;
    private String installment8DueDate;
    private Double installment8Amount;
    private String installment9DueDate;
    private Double installment9Amount;
    private String installment10DueDate;
    private Double installment10Amount;
    /**
     * Name of fee head N. Setting it leaves feeHeadNDiscount unchanged, so a renamed slot keeps
     * its old discount until that is set too.
     */
    private String feeHead1;
    private String feeHead2;
    private String feeHead3;
    private String feeHead4;
    private String feeHead5;
    private String feeHead6;
    private String feeHead7;
    private String feeHead8;
    private String feeHead9;
    private String feeHead10;

	/**
	 * @return the feeHead5Discount
	 */
	public Double getFeeHead5Discount() {
		return feeHead5Discount;
	}

	/**
	 * @param feeHead5Discount the feeHead5Discount to set
	 */
	public void setFeeHead5Discount(Double feeHead5Discount) {
		this.feeHead5Discount = feeHead5Discount;
	}

	/**
	 * @return the feeHead6Discount
	 */
	public Double getFeeHead6Discount() {
		return feeHead6Discount;
	}

	/**
	 * @param feeHead6Discount the feeHead6Discount to set
	 */
	public void setFeeHead6Discount(Double feeHead6Discount) {
		this.feeHead6Discount = feeHead6Discount;
	}

	/**
	 * @return the feeHead7Discount
	 */
	public Double getFeeHead7Discount() {
		return feeHead7Discount;
	}

	/**
	 * @param feeHead7Discount the feeHead7Discount to set
	 */
	public void setFeeHead7Discount(Double feeHead7Discount) {
		this.feeHead7Discount = feeHead7Discount;
	}

	/**
	 * @return the feeHead8Discount
	 */
	public Double getFeeHead8Discount() {
		return feeHead8Discount;
	}

	/**
	 * @param feeHead8Discount the feeHead8Discount to set
	 */
	public void setFeeHead8Discount(Double feeHead8Discount) {
		this.feeHead8Discount = feeHead8Discount;
	}

	/**
	 * @return the feeHead9Discount
	 */
	public Double getFeeHead9Discount() {
		return feeHead9Discount;
	}

	/**
	 * @param feeHead9Discount the feeHead9Discount to set
	 */
	public void setFeeHead9Discount(Double feeHead9Discount) {
		this.feeHead9Discount = feeHead9Discount;
	}

	/**
	 * @return the feeHead10Discount
	 */
	public Double getFeeHead10Discount() {
		return feeHead10Discount;
	}

	/**
	 * @param feeHead10Discount the feeHead10Discount to set
	 */
	public void setFeeHead10Discount(Double feeHead10Discount) {
		this.feeHead10Discount = feeHead10Discount;
	}

	/**
	 * Accessors come in no numeric order: discounts 5 to 10 appear above and 1 to 4 here. The
	 * fields they touch follow the same numbering.
	 */
	public Double getFeeHead1Discount() {
		return feeHead1Discount;
	}

	/**
	 * Replaces the stored discount with no check, so a negative value is kept as given.
	 */
	public void setFeeHead1Discount(Double feeHead1Discount) {
		this.feeHead1Discount = feeHead1Discount;
	}

	public Double getFeeHead2Discount() {
		return feeHead2Discount;
	}

	public void setFeeHead2Discount(Double feeHead2Discount) {
		this.feeHead2Discount = feeHead2Discount;
	}

	public Double getFeeHead3Discount() {
		return feeHead3Discount;
	}

	public void setFeeHead3Discount(Double feeHead3Discount) {
		this.feeHead3Discount = feeHead3Discount;
	}

	public Double getFeeHead4Discount() {
		return feeHead4Discount;
	}

	public void setFeeHead4Discount(Double feeHead4Discount) {
		this.feeHead4Discount = feeHead4Discount;
	}

	/**
	 * Accessors for fee head names 7 to 10 are grouped here, apart from 1 to 6 at the end of the
	 * class.
	 */
	public String getFeeHead7() {
		return feeHead7;
	}

	public void setFeeHead7(String feeHead7) {
		this.feeHead7 = feeHead7;
	}

	public String getFeeHead8() {
		return feeHead8;
	}

	public void setFeeHead8(String feeHead8) {
		this.feeHead8 = feeHead8;
	}

	public String getFeeHead9() {
		return feeHead9;
	}

	public void setFeeHead9(String feeHead9) {
		this.feeHead9 = feeHead9;
	}

	public String getFeeHead10() {
		return feeHead10;
	}

	public void setFeeHead10(String feeHead10) {
		this.feeHead10 = feeHead10;
	}

	/**
	 * Accessors for installment pairs 6 to 10 come here, with 1 to 5 further down. Each pair's due
	 * date and amount are set by separate calls, so one can be filled while the other stays null.
	 */
	public String getInstallment6DueDate() {
		return installment6DueDate;
	}

	public void setInstallment6DueDate(String installment6DueDate) {
		this.installment6DueDate = installment6DueDate;
	}

	public Double getInstallment6Amount() {
		return installment6Amount;
	}

	public void setInstallment6Amount(Double installment6Amount) {
		this.installment6Amount = installment6Amount;
	}

	public String getInstallment7DueDate() {
		return installment7DueDate;
	}

	public void setInstallment7DueDate(String installment7DueDate) {
		this.installment7DueDate = installment7DueDate;
	}

	public Double getInstallment7Amount() {
		return installment7Amount;
	}

	public void setInstallment7Amount(Double installment7Amount) {
		this.installment7Amount = installment7Amount;
	}

	public String getInstallment8DueDate() {
		return installment8DueDate;
	}

	public void setInstallment8DueDate(String installment8DueDate) {
		this.installment8DueDate = installment8DueDate;
	}

	public Double getInstallment8Amount() {
		return installment8Amount;
	}

	public void setInstallment8Amount(Double installment8Amount) {
		this.installment8Amount = installment8Amount;
	}

	public String getInstallment9DueDate() {
		return installment9DueDate;
	}

	public void setInstallment9DueDate(String installment9DueDate) {
		this.installment9DueDate = installment9DueDate;
	}

	public Double getInstallment9Amount() {
		return installment9Amount;
	}

	public void setInstallment9Amount(Double installment9Amount) {
		this.installment9Amount = installment9Amount;
	}

	public String getInstallment10DueDate() {
		return installment10DueDate;
	}

	public void setInstallment10DueDate(String installment10DueDate) {
		this.installment10DueDate = installment10DueDate;
	}

	/**
	 * Installment 10 is the last slot, so a plan with more installments has nowhere to go in this
	 * class.
	 */
	public Double getInstallment10Amount() {
		return installment10Amount;
	}

	public void setInstallment10Amount(Double installment10Amount) {
		this.installment10Amount = installment10Amount;
	}

	public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getFeePlanRule() {
        return feePlanRule;
    }

    /**
     * Replaces only the rule text. The fee heads and installments set earlier stay as they were.
     */
    public void setFeePlanRule(String feePlanRule) {
        this.feePlanRule = feePlanRule;
    }

    /**
     * Returns the stored count, which may be null, and not the number of installment pairs that
     * hold data.
     */
    public Long getNoofInstallments() {
        return noofInstallments;
    }

    /**
     * Accepts any Long, including zero or a negative value. No installment fields are cleared or
     * created in response.
     */
    public void setNoofInstallments(Long noofInstallments) {
        this.noofInstallments = noofInstallments;
    }

    public String getInstallment1DueDate() {
        return installment1DueDate;
    }

    /**
     * Stores the due date text as given, and both an empty string and null are kept.
     */
    public void setInstallment1DueDate(String installment1DueDate) {
        this.installment1DueDate = installment1DueDate;
    }

    public Double getInstallment1Amount() {
        return installment1Amount;
    }

    public void setInstallment1Amount(Double installment1Amount) {
        this.installment1Amount = installment1Amount;
    }

    public String getInstallment2DueDate() {
        return installment2DueDate;
    }

    public void setInstallment2DueDate(String installment2DueDate) {
        this.installment2DueDate = installment2DueDate;
    }

    public Double getInstallment2Amount() {
        return installment2Amount;
    }

    public void setInstallment2Amount(Double installment2Amount) {
        this.installment2Amount = installment2Amount;
    }

    public String getInstallment3DueDate() {
        return installment3DueDate;
    }

    public void setInstallment3DueDate(String installment3DueDate) {
        this.installment3DueDate = installment3DueDate;
    }

    public Double getInstallment3Amount() {
        return installment3Amount;
    }

    public void setInstallment3Amount(Double installment3Amount) {
        this.installment3Amount = installment3Amount;
    }

    public String getInstallment4DueDate() {
        return installment4DueDate;
    }

    public void setInstallment4DueDate(String installment4DueDate) {
        this.installment4DueDate = installment4DueDate;
    }

    public Double getInstallment4Amount() {
        return installment4Amount;
    }

    public void setInstallment4Amount(Double installment4Amount) {
        this.installment4Amount = installment4Amount;
    }

    public String getInstallment5DueDate() {
        return installment5DueDate;
    }

    public void setInstallment5DueDate(String installment5DueDate) {
        this.installment5DueDate = installment5DueDate;
    }

    public Double getInstallment5Amount() {
        return installment5Amount;
    }

    public void setInstallment5Amount(Double installment5Amount) {
        this.installment5Amount = installment5Amount;
    }

    /**
     * Returns the name text of fee head 1. Its discount comes from getFeeHead1Discount.
     */
    public String getFeeHead1() {
        return feeHead1;
    }

    public void setFeeHead1(String feeHead1) {
        this.feeHead1 = feeHead1;
    }

    public String getFeeHead2() {
        return feeHead2;
    }

    public void setFeeHead2(String feeHead2) {
        this.feeHead2 = feeHead2;
    }

    public String getFeeHead3() {
        return feeHead3;
    }

    public void setFeeHead3(String feeHead3) {
        this.feeHead3 = feeHead3;
    }

    public String getFeeHead4() {
        return feeHead4;
    }

    public void setFeeHead4(String feeHead4) {
        this.feeHead4 = feeHead4;
    }

    public String getFeeHead5() {
        return feeHead5;
    }

    public void setFeeHead5(String feeHead5) {
        this.feeHead5 = feeHead5;
    }

    public String getFeeHead6() {
        return feeHead6;
    }

    /**
     * Like the other setters, this replaces its own field and has no effect on any other field.
     */
    public void setFeeHead6(String feeHead6) {
        this.feeHead6 = feeHead6;
    }
}
