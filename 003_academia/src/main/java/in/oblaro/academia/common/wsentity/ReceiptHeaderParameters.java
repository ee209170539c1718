/*
 * Groups a receipt and bill related set of values (academy, location, program, batch and section
 * ids, statuses, four billing date bounds, a receipt date range, person and party ids, and lists
 * of location ids and bill types) into one mutable bean. Each field has a plain getter and setter,
 * with no defaults, validation or cross-field rules, so every value, including both lists, is null
 * until set. The JAXB root annotation lets the whole object be written to or read from XML as a
 * top-level element. The class inherits from WSBaseEntity, whose members are not declared here.
 * Callers must do all null checks and range checks themselves.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the class for JAXB as a top-level element; with no name given, the element name comes from
 * the class name, and the implicit no-argument constructor lets JAXB create instances.
 */
@XmlRootElement
public class ReceiptHeaderParameters extends WSBaseEntity {

    /**
     * academyId, locationId, programId, batchId, sectionId, scholarshipId and seatTypeId are
     * Strings, while the other ids are Long; no parsing or conversion happens in this class.
     */
    private String academyId;
    private String locationId;
    private Long currencyId;
    private String programId;
    private String batchId;
    private String sectionId;
    private ReceiptStatus status;
    private VoucherMode voucherMode;
    private ReceiptType receiptType;
    private BillStatus billStatus;
    /**
     * The four billing bounds use all-lowercase names, so their bean property names follow the
     * accessors exactly, for example billingfromdate; nothing checks that a from date precedes its
     * to date.
     */
    private Date billingfromdate;
    private Date billingtodate;
    private Date billingduefromdate;
    private Date billingduetodate;
    private Long studentId;
    private String receiptNo;
    private Long personId;
    private String  scholarshipId;
    private String billNo;
    private Long userId;
    private Long sponsorId;
    private RaiseBillType raiseBillType;
    private String billedUserType;
    private Long 	feeThirdPartiesId;
    private BillGenerationType billGenerationType;
    
    /**
     * A from/to pair stored independently; either may be null, and the class does not enforce from
     * before to.
     */
    private Date receiptDateFrom;
    private Date receiptDateTo;
    
    /**
     * Coexists with academyLocationIds below; nothing in this class keeps the single id and the
     * list consistent.
     */
    private Long academyLocationId;
    private Long receiptHeaderId;
    private Long billHeaderId;
    private Long paymentModeId;
    private String seatTypeId;
    private Long bankId;
    /**
     * Boxed Boolean, so null, true and false are distinct; unboxing null throws
     * NullPointerException.
     */
    private Boolean whetherDeleted;
    /**
     * No initial value, so unlike a defaulted collection this stays null until
     * setAcademyLocationIds is called.
     */
    private List<Long> academyLocationIds;
    private String costCentre;
    /**
     * Boxed like whetherDeleted; a caller must decide what null means before unboxing.
     */
    private Boolean onlyInactiveStudent;
    /**
     * Capitalised field name; JAXB's default access binds through the
     * getFeeHeadName/setFeeHeadName pair, so the exposed property is feeHeadName rather than the
     * raw field name.
     */
    private String FeeHeadName;
    private String singleFeeHeadName;
    /**
     * A list alongside the single raiseBillType field; both are set independently and nothing here
     * relates them.
     */
    private List<RaiseBillType> raiseBillTypes;
    
    public String getSeatTypeId() {
	return seatTypeId;
}
public void setSeatTypeId(String seatTypeId) {
	this.seatTypeId = seatTypeId;
}
	public Long getPaymentModeId() {
		return paymentModeId;
	}
	public void setPaymentModeId(Long paymentModeId) {
		this.paymentModeId = paymentModeId;
	}
	public Long getReceiptHeaderId() {
        return receiptHeaderId;
    }
    public void setReceiptHeaderId(Long receiptHeaderId) {
        this.receiptHeaderId = receiptHeaderId;
    }
    public Long getBillHeaderId() {
        return billHeaderId;
    }
    public void setBillHeaderId(Long billHeaderId) {
        this.billHeaderId = billHeaderId;
    }
    public Long getAcademyLocationId() {
        return academyLocationId;
    }
    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }
    public Date getReceiptDateFrom() {
        return receiptDateFrom;
    }
    public void setReceiptDateFrom(Date receiptDateFrom) {
        this.receiptDateFrom = receiptDateFrom;
    }
    public Date getReceiptDateTo() {
        return receiptDateTo;
    }
    public void setReceiptDateTo(Date receiptDateTo) {
        this.receiptDateTo = receiptDateTo;
    }
    public Long getFeeThirdPartiesId() {
        return feeThirdPartiesId;
    }
    public void setFeeThirdPartiesId(Long feeThirdPartiesId) {
        this.feeThirdPartiesId = feeThirdPartiesId;
    }
    public RaiseBillType getRaiseBillType() {
        return raiseBillType;
    }
    public void setRaiseBillType(RaiseBillType raiseBillType) {
        this.raiseBillType = raiseBillType;
    }
    public String getBilledUserType() {
        return billedUserType;
    }
    public void setBilledUserType(String billedUserType) {
        this.billedUserType = billedUserType;
    }

    
    public String getAcademyId() {
        return academyId;
    }
    public void setAcademyId(String academyId) {
        this.academyId = academyId;
    }
    public String getLocationId() {
        return locationId;
    }
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
    public Long getCurrencyId() {
        return currencyId;
    }
    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }
    public String getProgramId() {
        return programId;
    }
    public void setProgramId(String programId) {
        this.programId = programId;
    }
    public String getBatchId() {
        return batchId;
    }
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
    public String getSectionId() {
        return sectionId;
    }
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
    public ReceiptStatus getStatus() {
        return status;
    }
    public void setStatus(ReceiptStatus status) {
        this.status = status;
    }
    
    public VoucherMode getVoucherMode() {
        return voucherMode;
    }
    public void setVoucherMode(VoucherMode voucherMode) {
        this.voucherMode = voucherMode;
    }
    public ReceiptType getReceiptType() {
        return receiptType;
    }
    public void setReceiptType(ReceiptType receiptType) {
        this.receiptType = receiptType;
    }    
    public BillStatus getBillStatus() {
        return billStatus;
    }
    public void setBillStatus(BillStatus billStatus) {
        this.billStatus = billStatus;
    }
    public Date getBillingfromdate() {
        return billingfromdate;
    }
    public void setBillingfromdate(Date billingfromdate) {
        this.billingfromdate = billingfromdate;
    }
    public Date getBillingtodate() {
        return billingtodate;
    }
    public void setBillingtodate(Date billingtodate) {
        this.billingtodate = billingtodate;
    }
    public Date getBillingduefromdate() {
        return billingduefromdate;
    }
    public void setBillingduefromdate(Date billingduefromdate) {
        this.billingduefromdate = billingduefromdate;
    }
    public Date getBillingduetodate() {
        return billingduetodate;
    }
    public void setBillingduetodate(Date billingduetodate) {
        this.billingduetodate = billingduetodate;
    }
    public Long getStudentId() {
        return studentId;
    }
    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }
    public String getReceiptNo() {
        return receiptNo;
    }
    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }
    public Long getPersonId() {
        return personId;
    }
    public void setPersonId(Long personId) {
        this.personId = personId;
    }
    public String getScholarshipId() {
		return scholarshipId;
	}
	public void setScholarshipId(String scholarshipId) {
		this.scholarshipId = scholarshipId;
	}
	public String getBillNo() {
		return billNo;
	}
	
	
	public Long getBankId() {
		return bankId;
	}
	public void setBankId(Long bankId) {
		this.bankId = bankId;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}    
    public Long getUserId() {
        return userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    
    public Long getSponsorId() {
        return sponsorId;
    }
    public void setSponsorId(Long sponsorId) {
        this.sponsorId = sponsorId;
    }
    public BillGenerationType getBillGenerationType() {
        return billGenerationType;
    }
    public void setBillGenerationType(BillGenerationType billGenerationType) {
        this.billGenerationType = billGenerationType;
    }
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	public List<RaiseBillType> getRaiseBillTypes() {
		return raiseBillTypes;
	}
	/**
	 * Stores the caller's list by reference, so later changes the caller makes to it show up here.
	 */
	public void setRaiseBillTypes(List<RaiseBillType> raiseBillTypes) {
		this.raiseBillTypes = raiseBillTypes;
	}
	public List<Long> getAcademyLocationIds() {
	    return academyLocationIds;
	}
	/**
	 * Same by-reference storage as setRaiseBillTypes; null is accepted and returned as-is by the
	 * getter.
	 */
	public void setAcademyLocationIds(List<Long> academyLocationIds) {
	    this.academyLocationIds = academyLocationIds;
	}
	public String getCostCentre() {
		return costCentre;
	}
	public void setCostCentre(String costCentre) {
		this.costCentre = costCentre;
	}
	public Boolean getOnlyInactiveStudent() {
		return onlyInactiveStudent;
	}
	public void setOnlyInactiveStudent(Boolean onlyInactiveStudent) {
		this.onlyInactiveStudent = onlyInactiveStudent;
	}
    public String getFeeHeadName() {
        return FeeHeadName;
    }
    /**
     * Assigns without "this." and still reaches the field, because the parameter feeHeadName
     * differs from the field FeeHeadName only in case.
     */
    public void setFeeHeadName(String feeHeadName) {
        FeeHeadName = feeHeadName;
    }
	public String getSingleFeeHeadName() {
		return singleFeeHeadName;
	}
	public void setSingleFeeHeadName(String singleFeeHeadName) {
		this.singleFeeHeadName = singleFeeHeadName;
	}
	
}
