/*
 * Holds one program of interest within a student's enquiry, along with the chosen batch, seat
 * configuration, location, delivery mode and registration type, plus closure and reopen reasons,
 * linked courses and custom field values. Each child set is owned by the child side through its
 * admissionEnquiryDetail property and cascades every operation, so saving or removing this detail
 * saves or removes those children. It exposes its custom field values through CustomField, and
 * Envers records each revision in admission_enq_details_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;
import in.oblaro.academia.server.entity.customfields.AdmissionReqmntDetailCustomFieldData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * CustomField is typed with the custom field data class, which is the element type that
 * loadCustomFieldDataBaseEntity returns.
 */
@Audited
@AuditTable("admission_enq_details_history")
@Entity
@Table(name = "admission_enq_details")
@SequenceGenerator(name = "generator", sequenceName = "admission_enq_details_seq")
public class AdmissionEnquiryDetail extends BaseEntity implements CustomField<AdmissionReqmntDetailCustomFieldData> {
    private Program                                   program;
    private EnquiryStudentDetail                      enquiryStudentDetail;
    private Batch                                     batch;
    private ProgramBatchSeatConfiguration             programBatchSeatConfiguration;
    private AcademyLocation                           academyLocation;
    /**
     * The single reopen and closure reasons are foreign keys on this row, apart from the sets
     * below, whose keys sit on the reason rows.
     */
    private EnquiryReOpenReason                       enquiryReOpenReason;
    private EnquiryClosureReason                      enquiryClosureReason;
    /**
     * New details start not deleted and with the other-program choice unselected. Loaded rows take
     * the stored values, which may be null.
     */
    private Boolean                                   whetherDeleted        = Boolean.FALSE;
    /**
     * Sets start empty rather than null, so callers can add to them on a new instance. Passing
     * null to a setter undoes that.
     */
    private Set<EnquiryClosureReason>                 enquiryClosureReasons = new HashSet<>(0);
    private Set<EnquiryReOpenReason>                  enquiryReOpenReasons  = new HashSet<>(0);
    private Set<AdmissionReqmntDetailCustomFieldData> admissionReqmntDetailCustomFieldDatas
                                                                            = new HashSet<>(0);
    /**
     * Two delivery-mode values exist side by side: this enum column and the ModeOfDelivery
     * reference in modeOfDeliveryCSM. Nothing in this class keeps them in step.
     */
    private CampaignModeOfDeliveryEnum                modeofDelivery;
    private Boolean                                   batchPartTime;
    private String                                    fieldOfInterest;
    private Boolean                              whetherProgramOtherSelected = Boolean.FALSE;
    private ModeOfDelivery                                    modeOfDeliveryCSM;
    private RegistrationType                                   registrationTypeCSM;
    private Set<AdmissionEnquiryCourses>                      admissionEnquiryCourses = new HashSet<>(0);
    private String                                      extReferenceNo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enqStudentDetailsId")
    public EnquiryStudentDetail getEnquiryStudentDetail() {
        return enquiryStudentDetail;
    }

    public void setEnquiryStudentDetail(EnquiryStudentDetail enquiryStudentDetail) {
        this.enquiryStudentDetail = enquiryStudentDetail;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }

    /**
     * Declared eager and not null, so the location loads with every detail and must be set before
     * the detail is flushed.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name ="enquiryReopenReasonId")
    public EnquiryReOpenReason getEnquiryReOpenReason() {
        return enquiryReOpenReason;
    }

    public void setEnquiryReOpenReason(EnquiryReOpenReason enquiryReOpenReason) {
        this.enquiryReOpenReason = enquiryReOpenReason;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name ="enquiryClosureReasonId")
    public EnquiryClosureReason getEnquiryClosureReason() {
        return enquiryClosureReason;
    }

    public void setEnquiryClosureReason(EnquiryClosureReason enquiryClosureReason) {
        this.enquiryClosureReason = enquiryClosureReason;
    }

    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    /**
     * Adding a reason to this set alone does not set its foreign key. The reason's
     * admissionEnquiryDetail must also point back here, because that side owns the mapping.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admissionEnquiryDetail", cascade = CascadeType.ALL)
    public Set<EnquiryClosureReason> getEnquiryClosureReasons() {
        return enquiryClosureReasons;
    }

    public void setEnquiryClosureReasons(Set<EnquiryClosureReason> enquiryClosureReasons) {
        this.enquiryClosureReasons = enquiryClosureReasons;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admissionEnquiryDetail", cascade = CascadeType.ALL)
    public Set<EnquiryReOpenReason> getEnquiryReOpenReasons() {
        return enquiryReOpenReasons;
    }

    public void setEnquiryReOpenReasons(Set<EnquiryReOpenReason> enquiryReOpenReasons) {
        this.enquiryReOpenReasons = enquiryReOpenReasons;
    }

    /**
     * Eager, so every load of an enquiry detail also loads all of its custom field values.
     */
    @OneToMany(fetch= FetchType.EAGER, mappedBy="admissionEnquiryDetail", cascade= CascadeType.ALL)
    public Set<AdmissionReqmntDetailCustomFieldData> getAdmissionReqmntDetailCustomFieldDatas()
    {
    	return admissionReqmntDetailCustomFieldDatas;
    }

    public void setAdmissionReqmntDetailCustomFieldDatas(Set<AdmissionReqmntDetailCustomFieldData> admissionReqmntDetailCustomFieldDatas) {
        this.admissionReqmntDetailCustomFieldDatas = admissionReqmntDetailCustomFieldDatas;
    }

    @Override
    @Transient
    public Set<AdmissionReqmntDetailCustomFieldData> loadCustomFieldDataBaseEntity() {
        return getAdmissionReqmntDetailCustomFieldDatas();
    }

    /**
     * Stored by constant name, not ordinal, so reordering the enum constants does not change
     * existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "modeofDelivery")
    public CampaignModeOfDeliveryEnum getModeofDelivery() {
		return modeofDelivery;
	}

	public void setModeofDelivery(CampaignModeOfDeliveryEnum modeofDelivery) {
		this.modeofDelivery = modeofDelivery;
	}


	@Column(name = "batchPartTime")
	public Boolean getBatchPartTime() {
		return batchPartTime;
	}

	public void setBatchPartTime(Boolean batchPartTime) {
		this.batchPartTime = batchPartTime;
	}

	@Column(name = "fieldOfInterest")
	public String getFieldOfInterest() {
		return fieldOfInterest;
	}

	public void setFieldOfInterest(String fieldOfInterest) {
		this.fieldOfInterest = fieldOfInterest;
	}

	@Column(name = "whetherProgramOtherSelected")
	public Boolean getWhetherProgramOtherSelected() {
		return whetherProgramOtherSelected;
	}

	public void setWhetherProgramOtherSelected(Boolean whetherProgramOtherSelected) {
		this.whetherProgramOtherSelected = whetherProgramOtherSelected;
	}
	
	/**
	 * Unlike registrationTypeCSM, this reference loads eagerly with the detail.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "modeOfDeliveryId")
	public ModeOfDelivery getModeOfDeliveryCSM() {
		return modeOfDeliveryCSM;
	}

	public void setModeOfDeliveryCSM(ModeOfDelivery modeOfDeliveryCSM) {
		this.modeOfDeliveryCSM = modeOfDeliveryCSM;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "registrationTypeId")
	public RegistrationType getRegistrationTypeCSM() {
		return registrationTypeCSM;
	}

	public void setRegistrationTypeCSM(RegistrationType registrationTypeCSM) {
		this.registrationTypeCSM = registrationTypeCSM;
	}
	
	/**
	 * Cascade ALL here means removing the enquiry detail also removes its course rows. As with the
	 * other sets, each course must point back through its own admissionEnquiryDetail property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "admissionEnquiryDetail", cascade = CascadeType.ALL)
    public Set<AdmissionEnquiryCourses> getAdmissionEnquiryCourses() {
        return admissionEnquiryCourses;
    }

    public void setAdmissionEnquiryCourses(Set<AdmissionEnquiryCourses> admissionEnquiryCourses) {
        this.admissionEnquiryCourses = admissionEnquiryCourses;
    }

	public String getExtReferenceNo() {
		return extReferenceNo;
	}

	public void setExtReferenceNo(String extReferenceNo) {
		this.extReferenceNo = extReferenceNo;
	}
}
