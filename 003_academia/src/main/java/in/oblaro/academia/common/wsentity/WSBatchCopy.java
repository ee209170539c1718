/*
 * Carries the inputs for copying a batch: the source batch id, a new name, start and end dates for
 * the batch and its first period, an enrollment cut-off, a succeeding batch id, retention
 * settings, an intake year and a list of per-period copy entries. Each field is read and written
 * only through its plain getter and setter. Jackson parses all five date setters with
 * DateDeserializer, so incoming JSON dates must be in the form that class accepts. The
 * @XmlRootElement annotation lets JAXB bind it as a root element as well.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.Batch;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSBatchCopy extends WSBaseEntity {
	
	private Long batchId;
    private String newBatchName;
    private Date batchStartDate;
    private Date batchTillDate;
    private String firstPeriodName;
    private Date periodStartDate;
    private Date periodTillDate;
    private Long succeedingBatchId;
    private Date enrollmentLastDate;
    /**
     * Unlike the other links, which are ids or WS types, this holds the server-side Batch entity
     * type directly, so its serialized form is whatever that entity exposes.
     */
    private Batch retainBatch;
    /**
     * Starts as false, so a request that omits it reads as false. The setter still accepts null,
     * and after that the getter returns null, so unboxing it then throws NullPointerException.
     */
    private Boolean isRetentionApplicable = false;
    private WSNameValue intakeYear;
	/**
	 * Stays null until it is set, so readers must handle a missing list as well as an empty one.
	 */
	private List<WSPeriodCopy> periodCopyList;
    
    public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public String getNewBatchName() {
		return newBatchName;
	}
	public void setNewBatchName(String newBatchName) {
		this.newBatchName = newBatchName;
	}
	public Date getBatchStartDate() {
		return batchStartDate;
	}
	/**
	 * Annotating the setter makes Jackson use DateDeserializer for this property on input; output
	 * through the getter is not affected.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setBatchStartDate(Date batchStartDate) {
		this.batchStartDate = batchStartDate;
	}
	public Date getBatchTillDate() {
		return batchTillDate;
	}
	@JsonDeserialize(using=DateDeserializer.class)
	public void setBatchTillDate(Date batchTillDate) {
		this.batchTillDate = batchTillDate;
	}
	public String getFirstPeriodName() {
		return firstPeriodName;
	}
	public void setFirstPeriodName(String firstPeriodName) {
		this.firstPeriodName = firstPeriodName;
	}
	public Date getPeriodStartDate() {
		return periodStartDate;
	}
	@JsonDeserialize(using=DateDeserializer.class)
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	public Date getPeriodTillDate() {
		return periodTillDate;
	}
	@JsonDeserialize(using=DateDeserializer.class)
	public void setPeriodTillDate(Date periodTillDate) {
		this.periodTillDate = periodTillDate;
	}
	public Long getSucceedingBatchId() {
		return succeedingBatchId;
	}
	public void setSucceedingBatchId(Long succeedingBatchId) {
		this.succeedingBatchId = succeedingBatchId;
	}

	public Date getEnrollmentLastDate() {
		return enrollmentLastDate;
	}
	@JsonDeserialize(using=DateDeserializer.class)
	public void setEnrollmentLastDate(Date enrollmentLastDate) {
		this.enrollmentLastDate = enrollmentLastDate;
	}
	public Batch getRetainBatch() {
		return retainBatch;
	}
	public void setRetainBatch(Batch retainBatch) {
		this.retainBatch = retainBatch;
	}
	
	public Boolean getIsRetentionApplicable() {
		return isRetentionApplicable;
	}
	public void setIsRetentionApplicable(Boolean isRetentionApplicable) {
		this.isRetentionApplicable = isRetentionApplicable;
	}
	public WSNameValue getIntakeYear() {
		return intakeYear;
	}
	public void setIntakeYear(WSNameValue intakeYear) {
		this.intakeYear = intakeYear;
	}
	public List<WSPeriodCopy> getPeriodCopyList() {
		return periodCopyList;
	}
	public void setPeriodCopyList(List<WSPeriodCopy> periodCopyList) {
		this.periodCopyList = periodCopyList;
	}
	
}
