/*
 * Carries the filter and key values for a payment or bill query as one mutable bean that
 * serializers fill and read through its getters and setters. Every field is an object type, so a
 * value the sender leaves out stays null instead of taking a zero or false default. No method
 * checks, copies or relates one field to another. Any rule, such as a start date preceding an end
 * date, must be kept by the code that builds or reads the bean.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The JAXB annotation lets this class be marshalled as a top-level XML element. Because no name is
 * given, the element name is derived from the class name.
 */
@XmlRootElement
public class PaymentHeaderparameters extends WSBaseEntity {

	/**
	 * These ids are held as Strings, while currencyId and the other numeric keys below are Longs,
	 * so callers must pass each one in its matching form.
	 */
	private String academyId;
	private String locationId;
	private Long currencyId;
	private String programId;
	private String batchId;
	private String sectionId;
	private PaymentStatus paymentStatus;
	private VoucherMode  voucherMode;
	private BillStatus billStatus;
	/**
	 * The four billing range bounds have setters without a JsonDeserialize annotation. JSON input
	 * for them is therefore parsed by Jackson's standard Date handling, not by DateDeserializer.
	 */
	private Date billingfromdate;
	private Date billingtodate;
	private Date billingduefromdate;
	private Date billingduetodate;
	private Long personId;
	private String paymentVoucherNo;
	private Long sponsorId;
	private Long feeThirdPartiesId;
	private Long userId;
	private Long scholarshipId;
	private String billedUserType;
	private RaiseBillType raiseBillType;
	private Long applicantId;
	private Date paymentDateFrom;
	private Date paymentDateTo;
	private Long academyLocationId;
	
	private Long paymentHeaderId;
	private Long billHeaderId;
	
	private Long paymentModeId;
	private BillGenerationType billGenerationType;
	private Long studentId;
	/**
	 * costCenterIds is one String, not a list, so several ids must be packed into it in whatever
	 * form the reading code expects; this class neither splits nor checks it.
	 */
	private String costCenterIds;
	/**
	 * This list sits beside the single academyLocationId. Both can be set at once, and nothing
	 * here chooses between them.
	 */
	private List<Long> academyLocationIds;
	/**
	 * Being a Boolean, this flag has three states, and a caller that auto-unboxes a null value
	 * would get a NullPointerException.
	 */
	private Boolean isInactiveStudentId;

	/**
	 * Like the location ids, the single raiseBillType and this list are stored independently, so a
	 * reader must decide which one it honours when both are present.
	 */
	private List<RaiseBillType> raiseBillTypes;
	
	
	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getPaymentHeaderId() {
		return paymentHeaderId;
	}

	public void setPaymentHeaderId(Long paymentHeaderId) {
		this.paymentHeaderId = paymentHeaderId;
	}

	public Long getBillHeaderId() {
		return billHeaderId;
	}

	public void setBillHeaderId(Long billHeaderId) {
		this.billHeaderId = billHeaderId;
	}

	public Long getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(Long paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public BillGenerationType getBillGenerationType() {
		return billGenerationType;
	}

	public void setBillGenerationType(BillGenerationType billGenerationType) {
		this.billGenerationType = billGenerationType;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Date getPaymentDateFrom() {
		return paymentDateFrom;
	}

	/**
	 * With the annotation on the setter, Jackson routes only this property's JSON value through
	 * DateDeserializer before the setter stores it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPaymentDateFrom(Date paymentDateFrom) {
		this.paymentDateFrom = paymentDateFrom;
	}

	public Date getPaymentDateTo() {
		return paymentDateTo;
	}

	/**
	 * This uses the same DateDeserializer as paymentDateFrom, so both ends of the payment range
	 * are parsed the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPaymentDateTo(Date paymentDateTo) {
		this.paymentDateTo = paymentDateTo;
	}
	public Long getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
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
	
	public Long getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	

	public Long getFeeThirdPartiesId() {
		return feeThirdPartiesId;
	}

	public void setFeeThirdPartiesId(Long feeThirdPartiesId) {
		this.feeThirdPartiesId = feeThirdPartiesId;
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

	public String getPaymentVoucherNo() {
		return paymentVoucherNo;
	}

	public void setPaymentVoucherNo(String paymentVoucherNo) {
		this.paymentVoucherNo = paymentVoucherNo;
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

	public PaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(PaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public BillStatus getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}

	/**
	 * Getters hand back the stored Date itself, which is mutable, so changing the returned object
	 * also changes this bean's value.
	 */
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

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public List<RaiseBillType> getRaiseBillTypes() {
		return raiseBillTypes;
	}

	/**
	 * The setter keeps the caller's list reference, not a copy, so later changes to that list show
	 * up here and through getRaiseBillTypes.
	 */
	public void setRaiseBillTypes(List<RaiseBillType> raiseBillTypes) {
		this.raiseBillTypes = raiseBillTypes;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	/**
	 * As with raiseBillTypes, this list is stored and returned by reference.
	 */
	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public String getCostCenterIds() {
		return costCenterIds;
	}

	public void setCostCenterIds(String costCenterIds) {
		this.costCenterIds = costCenterIds;
	}

	/**
	 * Jackson names this property isInactiveStudentId from the getIsInactiveStudentId getter, so
	 * the JSON key must match that name.
	 */
	public Boolean getIsInactiveStudentId() {
		return isInactiveStudentId;
	}

	public void setIsInactiveStudentId(Boolean isInactiveStudentId) {
		this.isInactiveStudentId = isInactiveStudentId;
	}
	
}
