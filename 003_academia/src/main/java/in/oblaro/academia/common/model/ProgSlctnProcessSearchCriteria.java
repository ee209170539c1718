/*
 * Holds a set of optional search filters that a caller fills in and passes along as one request,
 * on top of the paging fields inherited from NonSortablePagingCriteria. Every field is a reference
 * type, and all of them except isALBaseCurrencyDefined start as null, so an unset filter can be
 * told apart from one set to false or to an empty list. The accessors only read or write a single
 * field, with no validation and no copying. Any list or Date passed in therefore stays shared with
 * the caller. The class annotation lets JAXB bind it as a root XML element, and two date setters
 * route JSON input through DateDeserializer.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB needs the implicit public no-argument constructor to build this root element before it
 * calls the setters. Adding only a constructor with parameters would remove that constructor and
 * break binding.
 */
@XmlRootElement
public class ProgSlctnProcessSearchCriteria extends NonSortablePagingCriteria {
	/**
	 * These filters hold several ids each, unlike programGroupId below, which is a single value.
	 * Null and an empty list are different values here, and each setter stores whichever one it is
	 * given.
	 */
	private List<Long> academyId;
	private List<Long> locationId;
	private List<Long> academyLocationId;
	private List<Long> programId;
	private List<Long> batchId;
	private List<Long> seatTypeId;
	private Long programGroupId;

        /**
         * Three states are possible: null, TRUE and FALSE. Unboxing a null value into a boolean
         * throws NullPointerException, so readers need to check for null first.
         */
        private Boolean whetherAdmissionOpen;
	private Long selectionProcessId;
	private Long programBatchSeatConfigurationId;
	/**
	 * Sort keys are held on this class as a list of Sorters, in the order the list was set.
	 * Nothing in this class reads or orders them.
	 */
	private List<Sorters> sort;
	/**
	 * The two dates are independent. Either may be null, and nothing here checks that startDate
	 * comes before endDate.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Admission status is a single AdmissionStatusType, while the bill, receipt and payment
	 * statuses below are lists that can name several enum values at once.
	 */
	private AdmissionStatusType status;
	private String type;

	/**
	 * The three status lists may each be null, empty or hold duplicates. The setters accept any of
	 * these unchanged.
	 */
	private List<BillStatus>billStatus;
        private List<ReceiptStatus>receiptStatus;
        private List<PaymentStatus>paymentStatus;
        private Long userId;
        private Long sponsorId;
        /**
         * The list is stored as the same object the caller passed in, so later edits by the caller
         * are visible through getApplicantIds.
         */
        private List<Long>applicantIds;
        private Long studentId;
        private Long portalId;
        private Long periodId;
        private Long sectionId;
        /**
         * program1Id and batch1Id are single Long values kept apart from the programId and batchId
         * lists. Nothing in this class keeps them consistent with each other.
         */
        private Long program1Id;
        private Long batch1Id;
        private Long alId;
        private Long intakeYearId;
        /**
         * This list is separate from programId. The class neither intersects them nor checks one
         * against the other.
         */
        private List<Long> accessableProgramIds;
		private Long modeOfDeliveryId;
		private Long registrationTypeId;
		/**
		 * This is the only field with a starting value: FALSE, not null.
		 * setIsALBaseCurrencyDefined(null) can still make it null, so unboxing it remains a risk.
		 */
		private Boolean isALBaseCurrencyDefined = Boolean.FALSE;
		private Boolean registrationTypeEnum;
		private String admissionCycleStatus;
		private Boolean notConfiureCombination;
		private Boolean formSale;
		private Boolean formSubmission;
		private Long programCategoryId;
		/**
		 * The nested export object is held by reference and is not copied on either set or get.
		 */
		private ExportNonCBListDTO exportListDTO;

	public String getAdmissionCycleStatus() {
		return admissionCycleStatus;
	}

	public Boolean getNotConfiureCombination() {
		return notConfiureCombination;
	}

	public void setAdmissionCycleStatus(String admissionCycleStatus) {
		this.admissionCycleStatus = admissionCycleStatus;
	}

	public void setNotConfiureCombination(Boolean notConfiureCombination) {
		this.notConfiureCombination = notConfiureCombination;
	}

	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	 public Long getRegistrationTypeId() {
		return registrationTypeId;
	}

	public void setRegistrationTypeId(Long registrationTypeId) {
		this.registrationTypeId = registrationTypeId;
	}

	public Long getStudentId() {
            return studentId;
        }

        public void setStudentId(Long studentId) {
            this.studentId = studentId;
        }

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Long> getAcademyId() {
		return academyId;
	}

	public void setAcademyId(List<Long> academyId) {
		this.academyId = academyId;
	}

	public List<Long> getLocationId() {
		return locationId;
	}

	public void setLocationId(List<Long> locationId) {
		this.locationId = locationId;
	}

	public List<Long> getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(List<Long> academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public List<Long> getProgramId() {
		return programId;
	}

	public void setProgramId(List<Long> programId) {
		this.programId = programId;
	}

	public List<Long> getBatchId() {
		return batchId;
	}

	public void setBatchId(List<Long> batchId) {
		this.batchId = batchId;
	}

	public List<Long> getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(List<Long> seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}

	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}

	public Boolean getWhetherAdmissionOpen() {
		return whetherAdmissionOpen;
	}

	public void setWhetherAdmissionOpen(Boolean whetherAdmissionOpen) {
		this.whetherAdmissionOpen = whetherAdmissionOpen;
	}

	public Long getSelectionProcessId() {
		return selectionProcessId;
	}

	public void setSelectionProcessId(Long selectionProcessId) {
		this.selectionProcessId = selectionProcessId;
	}

	public List<Sorters> getSort() {
		return sort;
	}

	public void setSort(List<Sorters> sort) {
		this.sort = sort;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * The annotation sits on the setter, so Jackson 1 (the codehaus package) uses DateDeserializer
	 * only when it reads startDate from JSON. getStartDate is not affected.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Same arrangement as setStartDate: DateDeserializer applies when endDate is read from JSON,
	 * and only then.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public AdmissionStatusType getStatus() {
		return status;
	}

	public void setStatus(AdmissionStatusType status) {
		this.status = status;
	}

	public List<BillStatus> getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(List<BillStatus> billStatus) {
		this.billStatus = billStatus;
	}

	public List<ReceiptStatus> getReceiptStatus() {
		return receiptStatus;
	}

	public void setReceiptStatus(List<ReceiptStatus> receiptStatus) {
		this.receiptStatus = receiptStatus;
	}

	public List<PaymentStatus> getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(List<PaymentStatus> paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public List<Long> getApplicantIds() {
		return applicantIds;
	}

	public void setApplicantIds(List<Long> applicantIds) {
		this.applicantIds = applicantIds;
	}

	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public Long getAlId() {
		return alId;
	}

	public void setAlId(Long alId) {
		this.alId = alId;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public List<Long> getAccessableProgramIds() {
		return accessableProgramIds;
	}

	public void setAccessableProgramIds(List<Long> accessableProgramIds) {
		this.accessableProgramIds = accessableProgramIds;
	}

	public Long getSponsorId() {
		return sponsorId;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getProgram1Id() {
		return program1Id;
	}

	public void setProgram1Id(Long program1Id) {
		this.program1Id = program1Id;
	}

	public Long getBatch1Id() {
		return batch1Id;
	}

	public void setBatch1Id(Long batch1Id) {
		this.batch1Id = batch1Id;
	}

	public Boolean getRegistrationTypeEnum() {
		return registrationTypeEnum;
	}

	public void setRegistrationTypeEnum(Boolean registrationTypeEnum) {
		this.registrationTypeEnum = registrationTypeEnum;
	}

	/**
	 * The getter returns FALSE until a setter is called, even on a freshly built object, because
	 * of the field's initial value.
	 */
	public Boolean getIsALBaseCurrencyDefined() {
		return isALBaseCurrencyDefined;
	}

	public void setIsALBaseCurrencyDefined(Boolean isALBaseCurrencyDefined) {
		this.isALBaseCurrencyDefined = isALBaseCurrencyDefined;
	}

	public Boolean getFormSale() {
		return formSale;
	}

	public void setFormSale(Boolean formSale) {
		this.formSale = formSale;
	}

	public Boolean getFormSubmission() {
		return formSubmission;
	}

	public void setFormSubmission(Boolean formSubmission) {
		this.formSubmission = formSubmission;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public ExportNonCBListDTO getExportListDTO() {
		return exportListDTO;
	}

	/**
	 * The caller's ExportNonCBListDTO instance becomes shared with this object. Changes made
	 * through either reference are seen by both.
	 */
	public void setExportListDTO(ExportNonCBListDTO exportListDTO) {
		this.exportListDTO = exportListDTO;
	}

}
