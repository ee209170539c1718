/*
 * Holds the further attributes of one program in a flat set of fields. Looked-up references are
 * name-value pairs, credit counts are Long, durations are Double, flags are Boolean, dates are
 * java.util.Date, and per-language texts are separate strings. Every accessor only reads or writes
 * its own field, with no checks on range, order or consistency between fields, so a minimum
 * duration above the maximum is stored as given. Fields start null until set. Unlike its sibling
 * entities, it carries no @XmlRootElement annotation.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

/**
 * 
 * Carries additional program details for the transfer of data between server
 * and client.
 * 
 */
public class WSProgramOtherDetails extends WSBaseEntity {

	/**
	 * Each WSNameValue field from here down refers to a looked-up entry rather than holding that
	 * entry's details inline.
	 */
	private WSNameValue program;

	private WSNameValue programCollaboration;

	private WSNameValue programModeOffering;

	private WSNameValue programCESM;

	private WSNameValue programNqfLevel;

	/**
	 * There are two separate funding-level references. The one with the Add suffix is stored
	 * independently, and nothing here ties it to the first.
	 */
	private WSNameValue hEMISSubsidyFundingLevel;

	private WSNameValue hEMISSubsidyFundingLevelAdd;

	/**
	 * The HEQSF type appears twice: here as a name-value reference, and below as a plain Long in
	 * programHEQSFType2015. The two are set separately and can disagree.
	 */
	private WSNameValue hEQSFType;

	/**
	 * This is kept as a String, so no numeric parsing or validation of the graduation sequence
	 * happens here.
	 */
	private String programGraduationSequence;

	private Long programHEQSFType2015;

	/**
	 * Boolean fields are boxed, which gives three states: null when unset, true or false. Callers
	 * unboxing them must handle null first.
	 */
	private Boolean programAligned;

	/**
	 * Credit counts are Long and whole numbers only, while programExemptedCreditLimit at the end
	 * is a Double. The total is not derived from the WILEL and research counts, so all three are
	 * set independently.
	 */
	private Long programNQFcreditsTotal;

	private Long programNQFcreditsWILEL;

	private Long programNQFcreditsResearch;

	/**
	 * Duration and subsidy units are held as strings, not numbers, so any arithmetic on them needs
	 * parsing by the caller.
	 */
	private String programHEMISWILELDuration;

	private String programHEMISSubsidyunits;

	/**
	 * Each Date getter returns the stored instance itself, and each setter keeps the instance
	 * passed in. Mutating that Date elsewhere therefore changes this object.
	 */
	private Date programApprovalDate;

	/**
	 * Durations are Double, so fractional values such as 1.5 fit. No unit is recorded alongside
	 * them.
	 */
	private Double programMinDurationTime;

	private Double programMinExperienceTime;

	private Double programMinFormalTime;

	private Boolean programExtendedprogramme;

	private Boolean programExtendedprogrammeSubsidized;

	private Boolean programPQMReport;

	private Boolean programPGAidEligible;

	/**
	 * The first and last offering dates are independent, and nothing checks that the first
	 * precedes the last.
	 */
	private Date programFirstOfferingDate;

	private Date programLastOfferingDate;

	/**
	 * The full-time and part-time minimums sit beside programMinDurationTime with no rule linking
	 * them. For example, 3.0 full-time and 2.0 overall are both accepted.
	 */
	private Double programMinDurationFullTime;

	private Double programMinDurationPartTime;

	/**
	 * Focal area text is stored once per language, each in its own field. Supporting another
	 * language means adding a field and its accessors, and the collaboration certificate texts
	 * below follow the same pattern.
	 */
	private String programFocalAreaAfrikaans;

	private String programFocalAreaEnglish;

	private String programFocalAreaXhosa;

	private WSNameValue computerUserArea;

	/**
	 * This is typed as WSNameValue, not as the WSProgramGroupFinance class, so it carries a
	 * reference rather than that wrapper.
	 */
	private WSNameValue programGroupFinance;

	private String programCollaborationCertTextAfr;

	private String programCollaborationCertTextEng;

	private String programCollaborationCertTextXhosa;

	/**
	 * The maximum duration and the exempted credit limit are both Double. The credit limit is
	 * fractional, unlike the Long credit counts above.
	 */
	private Double programMaxDurationTime;
	private Double programExemptedCreditLimit;

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getProgramCollaboration() {
		return programCollaboration;
	}

	public void setProgramCollaboration(WSNameValue programCollaboration) {
		this.programCollaboration = programCollaboration;
	}

	public WSNameValue getProgramModeOffering() {
		return programModeOffering;
	}

	public void setProgramModeOffering(WSNameValue programModeOffering) {
		this.programModeOffering = programModeOffering;
	}

	public WSNameValue getProgramCESM() {
		return programCESM;
	}

	public void setProgramCESM(WSNameValue programCESM) {
		this.programCESM = programCESM;
	}

	

	/**
	 * The lowercase h after get and set keeps the bean property name as hEMISSubsidyFundingLevel
	 * under JavaBeans naming. The same holds for the Add variant and for hEQSFType.
	 */
	public WSNameValue gethEMISSubsidyFundingLevel() {
		return hEMISSubsidyFundingLevel;
	}

	public void sethEMISSubsidyFundingLevel(WSNameValue hEMISSubsidyFundingLevel) {
		this.hEMISSubsidyFundingLevel = hEMISSubsidyFundingLevel;
	}

	public WSNameValue gethEMISSubsidyFundingLevelAdd() {
		return hEMISSubsidyFundingLevelAdd;
	}

	public void sethEMISSubsidyFundingLevelAdd(WSNameValue hEMISSubsidyFundingLevelAdd) {
		this.hEMISSubsidyFundingLevelAdd = hEMISSubsidyFundingLevelAdd;
	}

	public WSNameValue gethEQSFType() {
		return hEQSFType;
	}

	public void sethEQSFType(WSNameValue hEQSFType) {
		this.hEQSFType = hEQSFType;
	}

	public WSNameValue getProgramNqfLevel() {
		return programNqfLevel;
	}

	public void setProgramNqfLevel(WSNameValue programNqfLevel) {
		this.programNqfLevel = programNqfLevel;
	}

	public String getProgramGraduationSequence() {
		return programGraduationSequence;
	}

	public void setProgramGraduationSequence(String programGraduationSequence) {
		this.programGraduationSequence = programGraduationSequence;
	}

	/**
	 * Returns the numeric HEQSF type, which is distinct from the name-value reference returned by
	 * gethEQSFType.
	 */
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

	public Date getProgramFirstOfferingDate() {
		return programFirstOfferingDate;
	}

	public void setProgramFirstOfferingDate(Date programFirstOfferingDate) {
		this.programFirstOfferingDate = programFirstOfferingDate;
	}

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

	public WSNameValue getComputerUserArea() {
		return computerUserArea;
	}

	public void setComputerUserArea(WSNameValue computerUserArea) {
		this.computerUserArea = computerUserArea;
	}

	public WSNameValue getProgramGroupFinance() {
		return programGroupFinance;
	}

	public void setProgramGroupFinance(WSNameValue programGroupFinance) {
		this.programGroupFinance = programGroupFinance;
	}

	/**
	 * The certificate text getters return whichever language string was set. There is no fallback
	 * to English when the Afrikaans or Xhosa value is null.
	 */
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

	public Double getProgramMaxDurationTime() {
		return programMaxDurationTime;
	}

	public void setProgramMaxDurationTime(Double programMaxDurationTime) {
		this.programMaxDurationTime = programMaxDurationTime;
	}

	public Double getProgramExemptedCreditLimit() {
		return programExemptedCreditLimit;
	}

	public void setProgramExemptedCreditLimit(Double programExemptedCreditLimit) {
		this.programExemptedCreditLimit = programExemptedCreditLimit;
	}
}
