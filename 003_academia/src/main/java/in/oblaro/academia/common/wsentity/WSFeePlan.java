/*
 * Carries a fee plan between client and server as a mutable bean: every field is private and
 * reached only through a public getter and setter that read or assign it, with no other logic.
 * @XmlRootElement lets JAXB marshal it as a top-level element, and the Jackson annotations on the
 * validFrom and validTill setters send those two dates through DateDeserializer when JSON is read.
 * Related records such as user, currency, course, scholarship and academy location are held as
 * WSNameValue values. Fields start null except three Boolean flags that start false, and nothing
 * here checks that dates are ordered or that any field is set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFeePlan extends WSCustomFieldVersionableEntity{

private WSNameValue user;
	
	private WSNameValue currency;
	
	private String feePlanName;
	
	private WSNameValue feePlanType;
	
	private FeePlanStatus feePlanStatus;
	
	private MappingStatus mappingStatus;
	
	private Date validFrom;
	
	private Date validTill;
		
	private String feePlanDocument;
	
	private String feePlanId;
	
	private WSNameValue serviceId;
	
	/**
	 * The field name starts with a capital letter, but bean-based mapping reaches it only through
	 * getDocuments and setDocuments, so the property is named documents; the list is stored and
	 * returned exactly as passed, with no copy.
	 */
	private List<WSDocument> Documents;
	
	private WSNameValue course;
	
	/**
	 * whetherServiceReceivable, isInherited and isVisible have no initial value, so unlike the
	 * flags further down they stay null until set, and unboxing one of them in a condition then
	 * throws NullPointerException.
	 */
	private Boolean whetherServiceReceivable;
	
	private String applicableFor;
	
	private WSNameValue scholarship;
	
	private WSNameValue copyFromFeePlanId;
	
	private Boolean isInherited;
	
    private WSNameValue academyLocation;
	
	/**
	 * The four payment-term dates and billingDateForAdhoc have no custom deserializer on their
	 * setters, so Jackson's default Date handling applies to them, unlike validFrom and validTill.
	 */
	private Date newPaymentTermStartDate;
	
	private Date newPaymentTermEndDate;
	
	private Date changingCurrentTermStartDate;
	
	private Date changingCurrentTermEndDate;
	
	private Boolean isVisible;
	
	private Long periodId;
	
	/**
	 * Starts as false rather than null, so a payload that omits this key still reads as false; an
	 * explicit JSON null still reaches the setter and stores null.
	 */
	private Boolean isBillCancelationOnDeletePersonCover=false;
	
	/**
	 * Because the getter is named getIs..., bean naming keeps the is prefix in the property name,
	 * and the same holds for getIsInherited and getIsVisible.
	 */
	public Boolean getIsBillCancelationOnDeletePersonCover() {
		return isBillCancelationOnDeletePersonCover;
	}

	public void setIsBillCancelationOnDeletePersonCover(Boolean isBillCancelationOnDeletePersonCover) {
		this.isBillCancelationOnDeletePersonCover = isBillCancelationOnDeletePersonCover;
	}
	
	private Boolean whetherProrataBillingForSchool=false;
	
	public Boolean getWhetherProrataBillingForSchool() {
		return whetherProrataBillingForSchool;
	}

	public void setWhetherProrataBillingForSchool(Boolean whetherProrataBillingForSchool) {
		this.whetherProrataBillingForSchool = whetherProrataBillingForSchool;
	}

	/**
	 * The flag and billingDateForAdhoc are set independently; nothing here clears the date when
	 * the flag is false or requires it when the flag is true.
	 */
	private Boolean whetherBillingDateForAdhoc=false;
	
	private Date billingDateForAdhoc;

	public Boolean getWhetherBillingDateForAdhoc() {
		return whetherBillingDateForAdhoc;
	}

	public void setWhetherBillingDateForAdhoc(Boolean whetherBillingDateForAdhoc) {
		this.whetherBillingDateForAdhoc = whetherBillingDateForAdhoc;
	}

	public Date getBillingDateForAdhoc() {
		return billingDateForAdhoc;
	}

	public void setBillingDateForAdhoc(Date billingDateForAdhoc) {
		this.billingDateForAdhoc = billingDateForAdhoc;
	}
	
	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Date getNewPaymentTermStartDate() {
		return newPaymentTermStartDate;
	}

	public void setNewPaymentTermStartDate(Date newPaymentTermStartDate) {
		this.newPaymentTermStartDate = newPaymentTermStartDate;
	}

	public Date getNewPaymentTermEndDate() {
		return newPaymentTermEndDate;
	}

	public void setNewPaymentTermEndDate(Date newPaymentTermEndDate) {
		this.newPaymentTermEndDate = newPaymentTermEndDate;
	}

	public Date getChangingCurrentTermStartDate() {
		return changingCurrentTermStartDate;
	}

	public void setChangingCurrentTermStartDate(Date changingCurrentTermStartDate) {
		this.changingCurrentTermStartDate = changingCurrentTermStartDate;
	}

	public Date getChangingCurrentTermEndDate() {
		return changingCurrentTermEndDate;
	}

	public void setChangingCurrentTermEndDate(Date changingCurrentTermEndDate) {
		this.changingCurrentTermEndDate = changingCurrentTermEndDate;
	}

	public WSNameValue getScholarship() {
		return scholarship;
	}

	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}

	public String getApplicableFor() {
		return applicableFor;
	}

	public void setApplicableFor(String applicableFor) {
		this.applicableFor = applicableFor;
	}

	public Boolean getWhetherServiceReceivable() {
		return whetherServiceReceivable;
	}

	public void setWhetherServiceReceivable(Boolean whetherServiceReceivable) {
		this.whetherServiceReceivable = whetherServiceReceivable;
	}


	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public WSNameValue getUser() {
		return user;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public WSNameValue getFeePlanType() {
		return feePlanType;
	}

	public FeePlanStatus getFeePlanStatus() {
		return feePlanStatus;
	}

	public MappingStatus getMappingStatus() {
		return mappingStatus;
	}

	
	public Date getValidTill() {
		return validTill;
	}


	public String getFeePlanDocument() {
		return feePlanDocument;
	}

	public String getFeePlanId() {
		return feePlanId;
	}

	public WSNameValue getServiceId() {
		return serviceId;
	}

	public void setUser(WSNameValue user) {
		this.user = user;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public void setFeePlanType(WSNameValue feePlanType) {
		this.feePlanType = feePlanType;
	}

	public void setFeePlanStatus(FeePlanStatus feePlanStatus) {
		this.feePlanStatus = feePlanStatus;
	}

	public void setMappingStatus(MappingStatus mappingStatus) {
		this.mappingStatus = mappingStatus;
	}

	
	/**
	 * Jackson reads the incoming value for this property through DateDeserializer instead of its
	 * default date parsing; the annotation has no effect on serialisation or on JAXB.
	 */
	@JsonDeserialize(using = in.oblaro.academia.common.serializer.DateDeserializer.class)
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public void setFeePlanDocument(String feePlanDocument) {
		this.feePlanDocument = feePlanDocument;
	}

	public void setFeePlanId(String feePlanId) {
		this.feePlanId = feePlanId;
	}

	public void setServiceId(WSNameValue serviceId) {
		this.serviceId = serviceId;
	}

	public List<WSDocument> getDocuments() {
		return Documents;
	}

	public void setDocuments(List<WSDocument> documents) {
		Documents = documents;
	}

	public WSNameValue getCopyFromFeePlanId() {
		return copyFromFeePlanId;
	}

	public void setCopyFromFeePlanId(WSNameValue copyFromFeePlanId) {
		this.copyFromFeePlanId = copyFromFeePlanId;
	}

	public Boolean getIsInherited() {
		return isInherited;
	}

	public void setIsInherited(Boolean isInherited) {
		this.isInherited = isInherited;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
	
	public Boolean getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	/**
	 * Uses the same deserializer as setValidTill; nothing in this class compares validFrom with
	 * validTill, so a start later than the end passes through unchanged.
	 */
	@JsonDeserialize(using = in.oblaro.academia.common.serializer.DateDeserializer.class)
	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

}
