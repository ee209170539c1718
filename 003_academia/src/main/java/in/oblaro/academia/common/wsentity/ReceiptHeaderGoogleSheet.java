/*
 * Holds one receipt's header as a mutable bean: one private field per value, each with a plain
 * getter and setter and no checks or logic between them. Any field left unset stays null, except
 * the two sets of payment instruments and fee details, which start as empty HashSets. Two setters
 * carry Jackson 1.x annotations (org.codehaus), so JSON values for the transaction date and the
 * receipt start date go through DateDeserializer. The other Date fields use Jackson's default Date
 * handling. Nothing here checks that values agree with each other, such as the amount against the
 * instruments or the receipt dates against each other.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * No constructor is declared, so the implicit no-argument one is used; Jackson's default bean
 * binding needs it before it calls the setters.
 */
public class ReceiptHeaderGoogleSheet {		
	
	private VoucherMode voucherMode;
	private WSNameValue receiptFor;
	/**
	 * Filled through setTransactionDate, which is annotated, so JSON input for this field is
	 * parsed by DateDeserializer.
	 */
	private Date transactionDate;
	/**
	 * Boxed so that null can mean "not supplied", which differs from 0; unboxing a null into an
	 * int throws NullPointerException.
	 */
	private Integer tallyVoucherId;
	/**
	 * null, TRUE and FALSE are three distinct states; a bare if on the unboxed value throws when
	 * it is null.
	 */
	private Boolean integratedWithTally;
	private String transactionType;
	/**
	 * Held as a binary double, so a decimal amount such as 0.1 is stored only approximately; keep
	 * that in mind when totalling or comparing amounts.
	 */
	private Double amount;
	private String narration;
	private ReceiptStatus status;
	private Integer receiptUniqueNumber;
	private WSNameValue user;
	private WSNameValue applicant;
	private WSNameValue feeThirdParties;
	/**
	 * A plain String, while applicant, sponsor and the other party fields are WSNameValue objects,
	 * so code copying between them cannot treat them the same way.
	 */
	private String student ;
	private WSNameValue sponsor;
	private WSNameValue iau;
	private WSNameValue currency;
	private String receiptNo;
	private String depositedBank;
	private WSNameValue depositedCash;
	private ReceiptType receiptType;  
	private VoucherType voucherType;
	/**
	 * Only this bound's setter carries the DateDeserializer annotation; receiptDateTo is bound by
	 * the default Date handling.
	 */
	private Date receiptDateFrom;
	private Date receiptDateTo;
	private String instrumentNo;
	private Date instrumentDate;
	private String paymentMode;
	private Long feePlanId;
	private Long feePlanRuleStageId;
	private Long feeHeadId;
	private String stageName;
	private RaiseBillType raiseBillType;
	private String feePlanType;
	private RaiseBillCategory raiseBillCategory;
	/**
	 * Starts empty rather than null, so getReceiptPaymentInstruments returns a usable set until a
	 * setter replaces it; duplicates are judged by the elements' equals and hashCode.
	 */
	private Set<WSReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>(0);
	/**
	 * Same empty-set default as the payment instruments, with HashSet removing elements that are
	 * equal by their own equals.
	 */
	private Set<WSApplicationFeeDetails> applicationFeeDetails = new HashSet<>(0);
	private WSNameValue scholarship;	
	private String academyLocationDisplayName;
	private Long academyLocationId;
	/**
	 * Boxed Boolean: null means unset, which a caller must handle before unboxing.
	 */
	private Boolean autoSettle;
	private Long billId;
	private String accountNumberForBank;
	
	
	public WSNameValue getScholarship() {
	    return scholarship;
	}
	public void setScholarship(WSNameValue scholarship) {
	    this.scholarship = scholarship;
	}

	public Date getReceiptDateFrom() {
	    return receiptDateFrom;
	}
	/**
	 * Makes Jackson parse the incoming JSON date for this property with DateDeserializer instead
	 * of its default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setReceiptDateFrom(Date receiptDateFrom) {
	    this.receiptDateFrom = receiptDateFrom;
	}
	public Date getReceiptDateTo() {
	    return receiptDateTo;
	}
	public void setReceiptDateTo(Date receiptDateTo) {
	    this.receiptDateTo = receiptDateTo;
	}
	public VoucherType getVoucherType() {
	    return voucherType;
	}
	public void setVoucherType(VoucherType voucherType) {
	    this.voucherType = voucherType;
	}
	public ReceiptType getReceiptType() {
	    return receiptType;
	}
	public void setReceiptType(ReceiptType receiptType) {
	    this.receiptType = receiptType;
	}
	public WSNameValue getReceiptFor() {
	    return receiptFor;
	}
	public void setReceiptFor(WSNameValue receiptFor) {
	    this.receiptFor = receiptFor;
	}
	/**
	 * Returns the live set, not a copy, so a caller that adds or removes elements changes this
	 * bean's contents.
	 */
	public Set<WSReceiptPaymentInstrument> getReceiptPaymentInstruments() {
	    return receiptPaymentInstruments;
	}
	/**
	 * Stores the given reference as it is; passing null replaces the empty default, and the getter
	 * then returns null.
	 */
	public void setReceiptPaymentInstruments(Set<WSReceiptPaymentInstrument> receiptPaymentInstruments) {
	    this.receiptPaymentInstruments = receiptPaymentInstruments;
	}
    public VoucherMode getVoucherMode() {
        return voucherMode;
    }
    public void setVoucherMode(VoucherMode voucherMode) {
        this.voucherMode = voucherMode;
    }
    public Date getTransactionDate() {
        return transactionDate;
    }
    /**
     * Routes the JSON transaction date through DateDeserializer, the same as setReceiptDateFrom.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }
    public Integer getTallyVoucherId() {
        return tallyVoucherId;
    }
    public void setTallyVoucherId(Integer tallyVoucherId) {
        this.tallyVoucherId = tallyVoucherId;
    }
    public Boolean getIntegratedWithTally() {
        return integratedWithTally;
    }
    public void setIntegratedWithTally(Boolean integratedWithTally) {
        this.integratedWithTally = integratedWithTally;
    }
    public String getTransactionType() {
        return transactionType;
    }
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
    /**
     * May return null when no amount was set; unboxing it to a double then throws
     * NullPointerException.
     */
    public Double getAmount() {
        return amount;
    }
    public void setAmount(Double amount) {
        this.amount = amount;
    }
    public String getNarration() {
        return narration;
    }
    public void setNarration(String narration) {
        this.narration = narration;
    }
    public ReceiptStatus getStatus() {
        return status;
    }
    public void setStatus(ReceiptStatus status) {
        this.status = status;
    }
    public Integer getReceiptUniqueNumber() {
        return receiptUniqueNumber;
    }
    public void setReceiptUniqueNumber(Integer receiptUniqueNumber) {
        this.receiptUniqueNumber = receiptUniqueNumber;
    }
    public WSNameValue getUser() {
        return user;
    }
    public void setUser(WSNameValue user) {
        this.user = user;
    }
    public WSNameValue getApplicant() {
        return applicant;
    }
    public void setApplicant(WSNameValue applicant) {
        this.applicant = applicant;
    }
    public WSNameValue getFeeThirdParties() {
        return feeThirdParties;
    }
    public void setFeeThirdParties(WSNameValue feeThirdParties) {
        this.feeThirdParties = feeThirdParties;
    }
    public String getStudent() {
        return student;
    }
    public void setStudent(String student) {
        this.student = student;
    }
    public WSNameValue getSponsor() {
        return sponsor;
    }
    public void setSponsor(WSNameValue sponsor) {
        this.sponsor = sponsor;
    }
    public WSNameValue getIau() {
        return iau;
    }
    public void setIau(WSNameValue iau) {
        this.iau = iau;
    }
    public WSNameValue getCurrency() {
        return currency;
    }
    public void setCurrency(WSNameValue currency) {
        this.currency = currency;
    }
    public String getReceiptNo() {
        return receiptNo;
    }
    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getDepositedBank() {
        return depositedBank;
    }
    public void setDepositedBank(String depositedBank) {
        this.depositedBank = depositedBank;
    }
    public WSNameValue getDepositedCash() {
        return depositedCash;
    }
    public void setDepositedCash(WSNameValue depositedCash) {
        this.depositedCash = depositedCash;
    }
    public Long getFeePlanId() {
        return feePlanId;
    }
    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }
    public Long getFeePlanRuleStageId() {
        return feePlanRuleStageId;
    }
    public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
        this.feePlanRuleStageId = feePlanRuleStageId;
    }	
    public Long getFeeHeadId() {
        return feeHeadId;
    }
    public void setFeeHeadId(Long feeHeadId) {
        this.feeHeadId = feeHeadId;
    }
    public String getStageName() {
        return stageName;
    }
    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
    
    
	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}
	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}
	public String getFeePlanType() {
		return feePlanType;
	}
	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}
	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}
	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}
	/**
	 * Returns the live set, so changes made by the caller show up in this bean.
	 */
	public Set<WSApplicationFeeDetails> getApplicationFeeDetails() {
	    return applicationFeeDetails;
	}
    /**
     * Keeps the caller's set by reference, so later changes the caller makes to it are visible
     * here; null removes the empty default.
     */
    public void setApplicationFeeDetails(Set<WSApplicationFeeDetails> applicationFeeDetails) {
        this.applicationFeeDetails = applicationFeeDetails;
    }
    public String getAcademyLocationDisplayName() {
        return academyLocationDisplayName;
    }
    public void setAcademyLocationDisplayName(String academyLocationDisplayName) {
        this.academyLocationDisplayName = academyLocationDisplayName;
    }
    public Long getAcademyLocationId() {
        return academyLocationId;
    }
    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }
	public Boolean getAutoSettle() {
		return autoSettle;
	}
	public void setAutoSettle(Boolean autoSettle) {
		this.autoSettle = autoSettle;
	}
	public Long getBillId() {
		return billId;
	}
	public void setBillId(Long billId) {
		this.billId = billId;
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
	 * Has no deserializer annotation, so the instrument date is bound by Jackson's default Date
	 * handling.
	 */
	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}
	public String getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}
	public String getAccountNumberForBank() {
		return accountNumberForBank;
	}
	public void setAccountNumberForBank(String accountNumberForBank) {
		this.accountNumberForBank = accountNumberForBank;
	}	
	
}
