/*
 * Maps one row of service_request_settings, the shared configuration for a kind of service
 * request. It holds the location and SLA, auto-approve and auto-assign flags with default staff,
 * fee links, document rules, the status list and a set of yes/no switches. Subclasses keep their
 * rows in the same table, told apart by the string in the type column, so any column a subclass
 * adds must allow null for rows of the other types. Envers copies every change into
 * service_request_settings_history. Mapping annotations sit on the getters rather than the fields,
 * and a new property should follow the same placement.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeePlanType;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.SoftDeletableVersionableEntity;
import in.oblaro.academia.server.entity.Staff;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The {@link AbstractServiceRequestSetting} is the common base of all service
 * request settings. All subtypes share one table and are told apart by the
 * "type" discriminator column.
 * <br>
 * It holds settings such as the location, SLA, default {@link Staff} assignee
 * and approver, fee configuration and document rules.
 * 
 */
@Audited
@AuditTable("service_request_settings_history")
@Entity
@Table(name = "service_request_settings")
@SequenceGenerator(name = "generator", sequenceName = "service_request_settings_seq")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name="type", discriminatorType = DiscriminatorType.STRING)
public abstract class AbstractServiceRequestSetting extends SoftDeletableVersionableEntity{
	
	private ServiceRequestCategory serviceRequestCategory;
	private String serviceRequestType;
	private String subRequestType;
	private AcademyLocation academyLocation;
	private Integer sla;
    /**
     * These flags start at false only on objects built in Java; a row loaded with a null column
     * leaves them null, because the columns allow null, so callers should test with
     * Boolean.TRUE.equals(...) rather than unboxing, which throws NullPointerException on null.
     */
    private Boolean isAutoApprove = false;
    private Boolean isAutoAssignee = false;
    private Staff defaultAssignee;
    private Staff defaultApprover;
    private Boolean isFeeApplicable = false;
    private FeeHead feeHead;
    private FeePlanType feePlanType;
    private FeeStageMaster feeStageMaster;
    private BillingPreference billingPreference;
    private Boolean whetherDocumentRequired = false;
    private ServiceRequestGroup serviceRequestGroup;
    private FeePlanRuleStage feePlanRuleStage;
    /**
     * Both child sets start empty so a new setting can be filled with add() without a null check;
     * serviceRequestProgramGroupConfig below has no initializer and stays null until it is set or
     * loaded.
     */
    private Set<DocumentRule> documentRules = new HashSet<>(0);
    private Set<ServiceRequestSettingStatus> serviceRequestSettingStatus = new HashSet<>(0);
    private Integer requestRaisedFromPortal;
    private Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig;
    /**
     * isProgramLevel and isStudentAdivsor have no default, so on a new object they are null rather
     * than false.
     */
    private Boolean isProgramLevel;
    private Boolean isStudentAdivsor;
    private String instructions;
    private Boolean isAllowDuplicate = false;
    private Boolean isAllowAmountUpdate = false;
    /**
     * A Double holds binary floating point, so an amount such as 0.1 is not stored exactly.
     */
    private Double minimumAmount;
    private Boolean isAutoFollowUp = false;
    private Boolean isAllowSameProgram = Boolean.FALSE;
	private Boolean isEnrolledModule = Boolean.FALSE;
	private Boolean isOfferedModule = Boolean.FALSE;
	private Boolean whetherHoldApplicable = Boolean.FALSE;
    
    /**
     * A lazy many-to-one returns a Hibernate proxy whose fields load on first access, and that
     * needs an open session; touching it after the session closes raises
     * LazyInitializationException. The same holds for every LAZY reference in this class.
     */
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanTypeId")
	public FeePlanType getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(FeePlanType feePlanType) {
		this.feePlanType = feePlanType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanStageId")
	public FeeStageMaster getFeeStageMaster() {
		return feeStageMaster;
	}

	public void setFeeStageMaster(FeeStageMaster feeStageMaster) {
		this.feeStageMaster = feeStageMaster;
	}
	
	/**
	 * With no annotation, sla is a plain column named from the property; nothing in this class
	 * fixes a unit or range for it.
	 */
	public Integer getSla() {
		return sla;
	}

	public void setSla(Integer sla) {
		this.sla = sla;
	}

	/**
	 * DocumentRule owns the link through its serviceRequestSetting property, so a rule must point
	 * back at this setting for its foreign key to be written. Adding it to this set alone saves
	 * the row through the cascade, but the link stays empty. With orphanRemoval, removing a rule
	 * from the set deletes its row on flush.
	 */
	@OneToMany (fetch = FetchType.LAZY, mappedBy = "serviceRequestSetting", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<DocumentRule> getDocumentRules() {
		return documentRules;
	}

	/**
	 * Hibernate rejects a loaded all-delete-orphan collection being swapped for another instance
	 * at flush, so for a persisted setting, clear and refill the existing set instead of passing a
	 * new one here.
	 */
	public void setDocumentRules(Set<DocumentRule> documentRules) {
		this.documentRules = documentRules;
	}
	
	
	/**
	 * The property is isAutoApprove but the column is whetherAutoApprove, so JPQL uses the
	 * property name and native SQL the column name; whetherFeeApplicable and whetherAutoAssignee
	 * split the same way.
	 */
	@Column(name = "whetherAutoApprove", nullable = true)
    public Boolean getIsAutoApprove() {
		return isAutoApprove;
	}

	public void setIsAutoApprove(Boolean isAutoApprove) {
		this.isAutoApprove = isAutoApprove;
	}
	
	@Column(name = "whetherFeeApplicable", nullable = true)
    public Boolean getIsFeeApplicable() {
		return isFeeApplicable;
	}

	public void setIsFeeApplicable(Boolean isFeeApplicable) {
		this.isFeeApplicable = isFeeApplicable;
	}
	
	/**
	 * Enums are stored by constant name, so renaming a BillingPreference constant leaves existing
	 * rows unreadable, while reordering constants is harmless; the category and group getters
	 * below work the same way.
	 */
	@Enumerated(EnumType.STRING) 
	public BillingPreference getBillingPreference() {
		return billingPreference;
	}

	public void setBillingPreference(BillingPreference billingPreference) {
		this.billingPreference = billingPreference;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "defaultAssigneeUserId")
	public Staff getDefaultAssignee() {
		return defaultAssignee;
	}
	public void setDefaultAssignee(Staff defaultAssignee) {
		this.defaultAssignee = defaultAssignee;
	}


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name =  "defaultApproverUserId")
	public Staff getDefaultApprover() {
		return defaultApprover;
	}

	public void setDefaultApprover(Staff defaultApprover) {
		this.defaultApprover = defaultApprover;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeHeadId")
    public FeeHead getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(FeeHead feeHead) {
		this.feeHead = feeHead;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

    @Enumerated(EnumType.STRING)
	public ServiceRequestCategory getServiceRequestCategory() {
		return serviceRequestCategory;
	}

	public void setServiceRequestCategory(ServiceRequestCategory serviceRequestCategory) {
		this.serviceRequestCategory = serviceRequestCategory;
	}

	@Enumerated(EnumType.STRING)
	public ServiceRequestGroup getServiceRequestGroup() {
		return serviceRequestGroup;
	}

	public void setServiceRequestGroup(ServiceRequestGroup serviceRequestGroup) {
		this.serviceRequestGroup = serviceRequestGroup;
	}
	
	@Column(name = "whetherDocumentRequired")
	public Boolean getWhetherDocumentRequired() {
		return whetherDocumentRequired;
	}

	public void setWhetherDocumentRequired(Boolean whetherDocumentRequired) {
		this.whetherDocumentRequired = whetherDocumentRequired;
	}

	/**
	 * The column is declared not null, so a setting must have its request type before it is saved.
	 */
	@Column(name = "requestType",nullable = false)
	public String getServiceRequestType() {
		return serviceRequestType;
	}

	public void setServiceRequestType(String requestType) {
		this.serviceRequestType = requestType;
	}


	public String getSubRequestType() {
		return subRequestType;
	}

	public void setSubRequestType(String subRequestType) {
		this.subRequestType = subRequestType;
	}


	/**
	 * Same ownership and orphan rules as documentRules: each status links back through its own
	 * serviceRequestSetting property and is deleted when it is dropped from this set.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY , mappedBy = "serviceRequestSetting", orphanRemoval = true)
	public Set<ServiceRequestSettingStatus> getServiceRequestSettingStatus() {
		return serviceRequestSettingStatus;
	}

	public void setServiceRequestSettingStatus(Set<ServiceRequestSettingStatus> serviceRequestSettingStatus) {
		this.serviceRequestSettingStatus = serviceRequestSettingStatus;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleStageId")
	public FeePlanRuleStage getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(FeePlanRuleStage feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	/**
	 * A plain Integer column; this class gives its values no meaning or range.
	 */
	public Integer getRequestRaisedFromPortal() {
		return requestRaisedFromPortal;
	}

	public void setRequestRaisedFromPortal(Integer requestRaisedFromPortal) {
		this.requestRaisedFromPortal = requestRaisedFromPortal;
	}

	/**
	 * Unlike the two sets above, this one has no cascade, so program group configs must be saved
	 * and deleted on their own, and the set is null on a new object.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany (mappedBy = "serviceRequestSetting")
	public Set<ServiceRequestProgramGroupConfig> getServiceRequestProgramGroupConfig() {
		return serviceRequestProgramGroupConfig;
	}

	public void setServiceRequestProgramGroupConfig(Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig) {
		this.serviceRequestProgramGroupConfig = serviceRequestProgramGroupConfig;
	}

	@Column(name = "isProgramLevel")
	public Boolean getIsProgramLevel() {
		return isProgramLevel;
	}

	public void setIsProgramLevel(Boolean isProgramLevel) {
		this.isProgramLevel = isProgramLevel;
	}
	
	@Column(name = "isStudentAdivsor")
	public Boolean getIsStudentAdivsor() {
		return isStudentAdivsor;
	}

	public void setIsStudentAdivsor(Boolean isStudentAdivsor) {
		this.isStudentAdivsor = isStudentAdivsor;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	@Column(name = "whetherAutoAssignee", nullable = true)
	public Boolean getIsAutoAssignee() {
		return isAutoAssignee;
	}

	public void setIsAutoAssignee(Boolean isAutoAssignee) {
		this.isAutoAssignee = isAutoAssignee;
	}

	public Boolean getIsAllowDuplicate() {
		return isAllowDuplicate;
	}
	public void setIsAllowDuplicate(Boolean isAllowDuplicate) {
		this.isAllowDuplicate = isAllowDuplicate;
	}
	public Boolean getIsAllowAmountUpdate() {
		return isAllowAmountUpdate;
	}
	public void setIsAllowAmountUpdate(Boolean isAllowAmountUpdate) {
		this.isAllowAmountUpdate = isAllowAmountUpdate;
	}
	public Double getMinimumAmount() {
		return minimumAmount;
	}
	public void setMinimumAmount(Double minimumAmount) {
		this.minimumAmount = minimumAmount;
	}
	
	public Boolean getIsAutoFollowUp() {
		return isAutoFollowUp;
	}
	public void setIsAutoFollowUp(Boolean isAutoFollowUp) {
		this.isAutoFollowUp = isAutoFollowUp;
	}
	public Boolean getIsAllowSameProgram() {
		return isAllowSameProgram;
	}
	public void setIsAllowSameProgram(Boolean isAllowSameProgram) {
		this.isAllowSameProgram = isAllowSameProgram;
	}
	
	public Boolean getIsEnrolledModule() {
		return isEnrolledModule;
	}
	public void setIsEnrolledModule(Boolean isEnrolledModule) {
		this.isEnrolledModule = isEnrolledModule;
	}
	public Boolean getIsOfferedModule() {
		return isOfferedModule;
	}
	public void setIsOfferedModule(Boolean isOfferedModule) {
		this.isOfferedModule = isOfferedModule;
	}
	public Boolean getWhetherHoldApplicable() {
		return whetherHoldApplicable;
	}

	public void setWhetherHoldApplicable(Boolean whetherHoldApplicable) {
		this.whetherHoldApplicable = whetherHoldApplicable;
	}



}
