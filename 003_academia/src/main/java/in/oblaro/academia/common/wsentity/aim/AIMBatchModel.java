/*
 * Describes one batch as a JAXB root element. It holds the name, delivery mode, intake year,
 * credit range, run and application dates, fee and eligibility text, catalogue, enquiry and
 * admission flags, capacity, and nested maps of seat type and period models. Apart from the two
 * constructors, every member is a plain accessor pair, and no method checks ranges or date order.
 * A batch is built either empty, for binding frameworks, or through the three-argument constructor
 * with only its id, name and catalogue flag filled.
 */
package in.oblaro.academia.common.wsentity.aim;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMBatchModel {
    private Long id;

    private String batchName;

    private Boolean enquiryEnable;

    private Long modeOfDeliveryId;

    private String modeOfDeliveryName;

    private Boolean batchPartTime;

    private Long intakeYearId;

    /**
     * Min and max credits are independent boxed floats; nothing enforces min <= max or
     * non-negative values, and either may be null.
     */
    private Float minProgramCredits;
    private Float maxProgramCredits;

    /**
     * startDate, endDate and the application window below are separate mutable Date references,
     * with no check that a start precedes its end.
     */
    private Date startDate;

    private Date endDate;

    /**
     * Kept as free text, so no arithmetic or currency handling happens on the fee here.
     */
    private String estimatedFees;

    private String eligibilityCriteria;

    private Date applicationStartDate;
    private Date applicationEndDate;

    private Boolean publishInCatalogue;

    /**
     * The only field marked transient; serializers that read fields directly skip it, while the
     * public getter and setter further down still expose it.
     */
    private transient Long programId;

    private Boolean admissionEnable;

    /**
     * Boxed Integer, so capacity may be null, and no lower bound is enforced.
     */
    private Integer batchCapacity;

    public Integer getBatchCapacity() {
        return batchCapacity;
    }

    public void setBatchCapacity(Integer batchCapacity) {
        this.batchCapacity = batchCapacity;
    }

    /**
     * Both maps start empty, so their getters return a usable map until a setter stores a
     * different reference; the maps are handed out live, so a caller's puts alter this batch.
     */
    private Map<Long,AIMSeatTypeModel> seatTypeMap=new HashMap<>();

    private Map<Long,AIMPeriodModel> periodMap=new HashMap<>();

    /**
     * Declaring the three-argument constructor removes Java's implicit no-argument one, so this
     * explicit constructor keeps reflective instantiation such as JAXB unmarshalling possible.
     */
    public AIMBatchModel() {

    }

    /**
     * Fills only id, batchName and publishInCatalogue; every other boxed field stays null and the
     * two maps stay empty, e.g. new AIMBatchModel(5L, "A", true) has null dates, credits and
     * capacity.
     */
    public AIMBatchModel(Long id, String batchName, Boolean publishInCatalogue) {
        this.id = id;
        this.batchName = batchName;
        this.publishInCatalogue = publishInCatalogue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Map<Long,AIMSeatTypeModel> getSeatTypeMap() {
        return seatTypeMap;
    }

    public void setSeatTypeMap(Map<Long,AIMSeatTypeModel> seatTypeMap) {
        this.seatTypeMap = seatTypeMap;
    }

    public Long getIntakeYearId() {
        return intakeYearId;
    }

    public void setIntakeYearId(Long intakeYearId) {
        this.intakeYearId = intakeYearId;
    }

    public Long getModeOfDeliveryId() {
        return modeOfDeliveryId;
    }

    public void setModeOfDeliveryId(Long modeOfDeliveryId) {
        this.modeOfDeliveryId = modeOfDeliveryId;
    }

    public Map<Long,AIMPeriodModel> getPeriodMap() {
        return periodMap;
    }

    public void setPeriodMap(Map<Long,AIMPeriodModel> periodMap) {
        this.periodMap = periodMap;
    }

    public Float getMinProgramCredits() {
        return minProgramCredits;
    }

    public void setMinProgramCredits(Float minProgramCredits) {
        this.minProgramCredits = minProgramCredits;
    }

    public Float getMaxProgramCredits() {
        return maxProgramCredits;
    }

    public void setMaxProgramCredits(Float maxProgramCredits) {
        this.maxProgramCredits = maxProgramCredits;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getEstimatedFees() {
        return estimatedFees;
    }

    public void setEstimatedFees(String estimatedFees) {
        this.estimatedFees = estimatedFees;
    }

    public String getEligibilityCriteria() {
        return eligibilityCriteria;
    }

    public void setEligibilityCriteria(String eligibilityCriteria) {
        this.eligibilityCriteria = eligibilityCriteria;
    }

    public Date getApplicationStartDate() {
        return applicationStartDate;
    }

    public void setApplicationStartDate(Date applicationStartDate) {
        this.applicationStartDate = applicationStartDate;
    }

    public Date getApplicationEndDate() {
        return applicationEndDate;
    }

    public void setApplicationEndDate(Date applicationEndDate) {
        this.applicationEndDate = applicationEndDate;
    }

    public Boolean getPublishInCatalogue() {
        return publishInCatalogue;
    }

    public void setPublishInCatalogue(Boolean publishInCatalogue) {
        this.publishInCatalogue = publishInCatalogue;
    }

    public String getModeOfDeliveryName() {
        return modeOfDeliveryName;
    }

    public void setModeOfDeliveryName(String modeOfDeliveryName) {
        this.modeOfDeliveryName = modeOfDeliveryName;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Boolean getEnquiryEnable() {
        return enquiryEnable;
    }

    public void setEnquiryEnable(Boolean enquiryEnable) {
        this.enquiryEnable = enquiryEnable;
    }

    public Boolean getBatchPartTime() {
        return batchPartTime;
    }

    public void setBatchPartTime(Boolean batchPartTime) {
        this.batchPartTime = batchPartTime;
    }

    public Boolean getAdmissionEnable() {
        return admissionEnable;
    }

    public void setAdmissionEnable(Boolean admissionEnable) {
        this.admissionEnable = admissionEnable;
    }
}
