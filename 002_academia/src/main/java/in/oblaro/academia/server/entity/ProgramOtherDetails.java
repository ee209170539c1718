/*
 * Holds further attributes of a program in program_other_details, tied to its Program through
 * programId. Because that link is many-to-one, the mapping itself does not stop several rows from
 * referencing one program. The entity combines ten lazily loaded many-to-one links with plain
 * columns of wrapper types, so every value, booleans and numbers included, can be null. Only some
 * getters carry @Column or @Temporal; the rest persist under default names built from their
 * property names. Envers records each change in program_other_details_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the program_other_details database table.
 * 
 */
@Entity
@AuditTable("program_other_details_history")
@Audited
@Table(name = "program_other_details")
@SequenceGenerator(name = "generator", sequenceName = "program_other_details_seq")
public class ProgramOtherDetails extends BaseEntity {
	private Program program;
	private ProgramCollaboration programCollaboration;
	private ProgramModeOffering programModeOffering;
	private ProgramCESM programCESM;
	private ProgramNqfLevel programNqfLevel;
	/**
	 * Three links share the DropDown type and differ only by join column: subsidyFundingId,
	 * subsidyFundingAddId and hEQSFTypeId. Nothing in this class checks which kind of DropDown row
	 * each one points at.
	 */
	private DropDown hEMISSubsidyFundingLevel;
	private DropDown hEMISSubsidyFundingLevelAdd;
	private DropDown hEQSFType;
	private String programGraduationSequence;
	/**
	 * A plain Long column, separate from the hEQSFType DropDown link above. This class does not
	 * keep the two in step.
	 */
	private Long programHEQSFType2015;
	/**
	 * This field and the four Boolean fields below allow three states: true, false, and null when
	 * unset. Code such as if (getProgramAligned()) throws a NullPointerException when the value is
	 * null.
	 */
	private Boolean programAligned;
	/**
	 * The three credit counts are independent Longs, and no check ties them together. For example,
	 * a total of 360 with programNQFcreditsWILEL 120 and programNQFcreditsResearch 300 is stored
	 * as is.
	 */
	private Long programNQFcreditsTotal;
	private Long programNQFcreditsWILEL;
	private Long programNQFcreditsResearch;
	/**
	 * These two values are free text, unlike the Double duration fields below. They cannot be
	 * compared or summed without parsing first.
	 */
	private String programHEMISWILELDuration;
	private String programHEMISSubsidyunits;
	private Date programApprovalDate;
	private Double programMinDurationTime;
	private Double programMinExperienceTime;
	private Double programMinFormalTime;

	private Boolean programExtendedprogramme;
	private Boolean programExtendedprogrammeSubsidized;
	private Boolean programPQMReport;
	private Boolean programPGAidEligible;

	private Date programFirstOfferingDate;
	private Date programLastOfferingDate;
	private Double programMinDurationFullTime;
	private Double programMinDurationPartTime;
	/**
	 * Focal area text is kept once per language in separate columns. Supporting another language
	 * means adding a field, its accessors and a column.
	 */
	private String programFocalAreaAfrikaans;
	private String programFocalAreaEnglish;
	private String programFocalAreaXhosa;

	private ComputerUserArea computerUserArea;
	private ProgramGroupFinance programGroupFinance;

	/**
	 * Collaboration certificate text follows the same one-column-per-language layout as the focal
	 * areas.
	 */
	private String programCollaborationCertTextAfr;
	private String programCollaborationCertTextEng;
	private String programCollaborationCertTextXhosa;

	private Double programMaxDurationTime;
	private Double programExemptedCreditLimit;

	/**
	 * The owning program is fetched lazily. Touching it outside an open session fails unless it
	 * was already loaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCollaborationId")
	public ProgramCollaboration getProgramCollaboration() {
		return programCollaboration;
	}

	public void setProgramCollaboration(ProgramCollaboration programCollaboration) {
		this.programCollaboration = programCollaboration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programModeOfferingId")
	public ProgramModeOffering getProgramModeOffering() {
		return programModeOffering;
	}

	public void setProgramModeOffering(ProgramModeOffering programModeOffering) {
		this.programModeOffering = programModeOffering;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCESMId")
	public ProgramCESM getProgramCESM() {
		return programCESM;
	}

	public void setProgramCESM(ProgramCESM programCESM) {
		this.programCESM = programCESM;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programNqfLevelId")
	public ProgramNqfLevel getProgramNqfLevel() {
		return programNqfLevel;
	}

	public void setProgramNqfLevel(ProgramNqfLevel programNqfLevel) {
		this.programNqfLevel = programNqfLevel;
	}

	/**
	 * JavaBeans naming reads the property behind gethEMISSubsidyFundingLevel as
	 * hEMISSubsidyFundingLevel, which matches the field. Renaming the method to
	 * getHEMISSubsidyFundingLevel would make the property HEMISSubsidyFundingLevel, because a name
	 * whose first two letters are capitals is left unchanged.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subsidyFundingId")
	public DropDown gethEMISSubsidyFundingLevel() {
		return hEMISSubsidyFundingLevel;
	}

	public void sethEMISSubsidyFundingLevel(DropDown hEMISSubsidyFundingLevel) {
		this.hEMISSubsidyFundingLevel = hEMISSubsidyFundingLevel;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subsidyFundingAddId")
	public DropDown gethEMISSubsidyFundingLevelAdd() {
		return hEMISSubsidyFundingLevelAdd;
	}

	public void sethEMISSubsidyFundingLevelAdd(DropDown hEMISSubsidyFundingLevelAdd) {
		this.hEMISSubsidyFundingLevelAdd = hEMISSubsidyFundingLevelAdd;
	}

	/**
	 * The hEQSFType accessors use the same lower-case-h form, so the same naming caution applies
	 * to them.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hEQSFTypeId")
	public DropDown gethEQSFType() {
		return hEQSFType;
	}

	public void sethEQSFType(DropDown hEQSFType) {
		this.hEQSFType = hEQSFType;
	}

	public String getProgramGraduationSequence() {
		return programGraduationSequence;
	}

	public void setProgramGraduationSequence(String programGraduationSequence) {
		this.programGraduationSequence = programGraduationSequence;
	}

	public Long getProgramHEQSFType2015() {
		return programHEQSFType2015;
	}

	public void setProgramHEQSFType2015(Long programHEQSFType2015) {
		this.programHEQSFType2015 = programHEQSFType2015;
	}

	public Boolean getProgramAligned() {
		return programAligned;
	}

	public void setProgramAligned(Boolean programAligned) {
		this.programAligned = programAligned;
	}

	public Long getProgramNQFcreditsTotal() {
		return programNQFcreditsTotal;
	}

	public void setProgramNQFcreditsTotal(Long programNQFcreditsTotal) {
		this.programNQFcreditsTotal = programNQFcreditsTotal;
	}

	public Long getProgramNQFcreditsWILEL() {
		return programNQFcreditsWILEL;
	}

	public void setProgramNQFcreditsWILEL(Long programNQFcreditsWILEL) {
		this.programNQFcreditsWILEL = programNQFcreditsWILEL;
	}

	public Long getProgramNQFcreditsResearch() {
		return programNQFcreditsResearch;
	}

	public void setProgramNQFcreditsResearch(Long programNQFcreditsResearch) {
		this.programNQFcreditsResearch = programNQFcreditsResearch;
	}

	public String getProgramHEMISWILELDuration() {
		return programHEMISWILELDuration;
	}

	public void setProgramHEMISWILELDuration(String programHEMISWILELDuration) {
		this.programHEMISWILELDuration = programHEMISWILELDuration;
	}

	public String getProgramHEMISSubsidyunits() {
		return programHEMISSubsidyunits;
	}

	public void setProgramHEMISSubsidyunits(String programHEMISSubsidyunits) {
		this.programHEMISSubsidyunits = programHEMISSubsidyunits;
	}

	/**
	 * TemporalType.DATE keeps only the calendar date. A Date holding 14:30 on some day is read
	 * back as the start of that day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "programApprovalDate", length = 10)
	public Date getProgramApprovalDate() {
		return programApprovalDate;
	}

	public void setProgramApprovalDate(Date programApprovalDate) {
		this.programApprovalDate = programApprovalDate;
	}

	public Double getProgramMinDurationTime() {
		return programMinDurationTime;
	}

	public void setProgramMinDurationTime(Double programMinDurationTime) {
		this.programMinDurationTime = programMinDurationTime;
	}

	public Double getProgramMinExperienceTime() {
		return programMinExperienceTime;
	}

	public void setProgramMinExperienceTime(Double programMinExperienceTime) {
		this.programMinExperienceTime = programMinExperienceTime;
	}

	public Double getProgramMinFormalTime() {
		return programMinFormalTime;
	}

	public void setProgramMinFormalTime(Double programMinFormalTime) {
		this.programMinFormalTime = programMinFormalTime;
	}

	public Boolean getProgramExtendedprogramme() {
		return programExtendedprogramme;
	}

	public void setProgramExtendedprogramme(Boolean programExtendedprogramme) {
		this.programExtendedprogramme = programExtendedprogramme;
	}

	public Boolean getProgramExtendedprogrammeSubsidized() {
		return programExtendedprogrammeSubsidized;
	}

	public void setProgramExtendedprogrammeSubsidized(Boolean programExtendedprogrammeSubsidized) {
		this.programExtendedprogrammeSubsidized = programExtendedprogrammeSubsidized;
	}

	public Boolean getProgramPQMReport() {
		return programPQMReport;
	}

	public void setProgramPQMReport(Boolean programPQMReport) {
		this.programPQMReport = programPQMReport;
	}

	public Boolean getProgramPGAidEligible() {
		return programPGAidEligible;
	}

	public void setProgramPGAidEligible(Boolean programPGAidEligible) {
		this.programPGAidEligible = programPGAidEligible;
	}

	/**
	 * The first and last offering dates are not compared anywhere in this class, so a last
	 * offering date earlier than the first is accepted.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "programFirstOfferingDate", length = 10)
	public Date getProgramFirstOfferingDate() {
		return programFirstOfferingDate;
	}

	/**
	 * The setter stores the given Date reference without copying it. Mutating that Date afterwards
	 * also changes this entity's value.
	 */
	public void setProgramFirstOfferingDate(Date programFirstOfferingDate) {
		this.programFirstOfferingDate = programFirstOfferingDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "programLastOfferingDate", length = 10)
	public Date getProgramLastOfferingDate() {
		return programLastOfferingDate;
	}

	public void setProgramLastOfferingDate(Date programLastOfferingDate) {
		this.programLastOfferingDate = programLastOfferingDate;
	}

	public Double getProgramMinDurationFullTime() {
		return programMinDurationFullTime;
	}

	public void setProgramMinDurationFullTime(Double programMinDurationFullTime) {
		this.programMinDurationFullTime = programMinDurationFullTime;
	}

	public Double getProgramMinDurationPartTime() {
		return programMinDurationPartTime;
	}

	public void setProgramMinDurationPartTime(Double programMinDurationPartTime) {
		this.programMinDurationPartTime = programMinDurationPartTime;
	}

	public String getProgramFocalAreaAfrikaans() {
		return programFocalAreaAfrikaans;
	}

	public void setProgramFocalAreaAfrikaans(String programFocalAreaAfrikaans) {
		this.programFocalAreaAfrikaans = programFocalAreaAfrikaans;
	}

	public String getProgramFocalAreaEnglish() {
		return programFocalAreaEnglish;
	}

	public void setProgramFocalAreaEnglish(String programFocalAreaEnglish) {
		this.programFocalAreaEnglish = programFocalAreaEnglish;
	}

	public String getProgramFocalAreaXhosa() {
		return programFocalAreaXhosa;
	}

	public void setProgramFocalAreaXhosa(String programFocalAreaXhosa) {
		this.programFocalAreaXhosa = programFocalAreaXhosa;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "computerUserareaId")
	public ComputerUserArea getComputerUserArea() {
		return computerUserArea;
	}

	public void setComputerUserArea(ComputerUserArea computerUserArea) {
		this.computerUserArea = computerUserArea;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupFinanceId")
	public ProgramGroupFinance getProgramGroupFinance() {
		return programGroupFinance;
	}

	public void setProgramGroupFinance(ProgramGroupFinance programGroupFinance) {
		this.programGroupFinance = programGroupFinance;
	}

	public String getProgramCollaborationCertTextAfr() {
		return programCollaborationCertTextAfr;
	}

	public void setProgramCollaborationCertTextAfr(String programCollaborationCertTextAfr) {
		this.programCollaborationCertTextAfr = programCollaborationCertTextAfr;
	}

	public String getProgramCollaborationCertTextEng() {
		return programCollaborationCertTextEng;
	}

	public void setProgramCollaborationCertTextEng(String programCollaborationCertTextEng) {
		this.programCollaborationCertTextEng = programCollaborationCertTextEng;
	}

	public String getProgramCollaborationCertTextXhosa() {
		return programCollaborationCertTextXhosa;
	}

	public void setProgramCollaborationCertTextXhosa(String programCollaborationCertTextXhosa) {
		this.programCollaborationCertTextXhosa = programCollaborationCertTextXhosa;
	}

	/**
	 * The maximum duration is kept apart from the minimum durations above, and nothing here
	 * enforces that it is at least the minimum. A minimum of 3.0 with a maximum of 2.0 is stored
	 * unchanged.
	 */
	public Double getProgramMaxDurationTime() {
		return programMaxDurationTime;
	}

	public void setProgramMaxDurationTime(Double programMaxDurationTime) {
		this.programMaxDurationTime = programMaxDurationTime;
	}

	/**
	 * This limit is a Double while the NQF credit counts are Longs. Comparing it with
	 * programNQFcreditsTotal needs a conversion, and this class performs none.
	 */
	public Double getProgramExemptedCreditLimit() {
		return programExemptedCreditLimit;
	}

	public void setProgramExemptedCreditLimit(Double programExemptedCreditLimit) {
		this.programExemptedCreditLimit = programExemptedCreditLimit;
	}

}
