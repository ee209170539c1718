/*
 * Flat String record of program data for integration. It holds codes and names, Eng, Afr and Xho
 * variants of program, certificate, abbreviated-title and focal-area names, and group, Fin group
 * and category codes with names. It also holds delivery and offering modes as code and value
 * pairs, plus a status. Every field has a plain getter and setter except status, whose setter
 * takes a Character and stores a one-letter String derived from it. Fields start null until set.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;

@Getter
public class ProgramIntegrationModel {

	/**
	 * The code and the names without a language suffix are held apart from the suffixed variants
	 * below, and nothing keeps them in step.
	 */
	private String programCode;
	private String programName;
    private String programShortName;

	/**
	 * Each name in this block comes as three fields, one per suffix, Eng, Afr and Xho, and each is
	 * set on its own.
	 */
	private String programNameEng;
	private String programNameAfr;
    private String programNameXho;
	private String certificateNameEng;
	private String certificateNameAfr;
	private String certificateNameXho;
    private String abbreviatedTitleEng;
    private String abbreviatedTitleAfr;
    private String abbreviatedTitleXho;
    private String focalAreaEng;
    private String focalAreaAfr;
    private String focalAreaXho;
    
    
    /**
     * These are classification fields. Group, Fin group and category names come in Eng and Afr
     * variants only, with no Xho field.
     */
    private String programDesignator; 
    private String programQualifier; 
    /**
     * The second qualifier is set and read on its own, and nothing here ties it to
     * programQualifier.
     */
    private String programQualifierSecond; 
    private String programGroupCode; 
    private String programGroupNameEng; 
    private String programGroupNameAfr;
    private String programFinGroupCode;
    private String programFinGroupNameEng;
    private String programFinGroupNameAfr;
    private String programCategoryCode; 
    private String programCategoryNameEng; 
    private String programCategoryNameAfr; 
    /**
     * Each mode is a code plus a value string in separate fields, with no check that the two
     * agree.
     */
    private String modeOfDeliveryCode; 
    private String modeOfDeliveryValue; 
    private String qualModeOfOfferingCode; 
    private String qualModeOfOfferingValue; 
    private String programCUA;
	/**
	 * Stays null until setStatus is first called; after that it holds only "I" or "A".
	 */
	private String status;


	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramShortName() {
		return programShortName;
	}

	public void setProgramShortName(String programShortName) {
		this.programShortName = programShortName;
	}

	public String getProgramNameEng() {
		return programNameEng;
	}

	public void setProgramNameEng(String programNameEng) {
		this.programNameEng = programNameEng;
	}

	public String getProgramNameAfr() {
		return programNameAfr;
	}

	public void setProgramNameAfr(String programNameAfr) {
		this.programNameAfr = programNameAfr;
	}

	public String getProgramNameXho() {
		return programNameXho;
	}

	public void setProgramNameXho(String programNameXho) {
		this.programNameXho = programNameXho;
	}

	public String getAbbreviatedTitleEng() {
		return abbreviatedTitleEng;
	}

	public void setAbbreviatedTitleEng(String abbreviatedTitleEng) {
		this.abbreviatedTitleEng = abbreviatedTitleEng;
	}

	public String getAbbreviatedTitleAfr() {
		return abbreviatedTitleAfr;
	}

	public void setAbbreviatedTitleAfr(String abbreviatedTitleAfr) {
		this.abbreviatedTitleAfr = abbreviatedTitleAfr;
	}

	public String getAbbreviatedTitleXho() {
		return abbreviatedTitleXho;
	}

	public void setAbbreviatedTitleXho(String abbreviatedTitleXho) {
		this.abbreviatedTitleXho = abbreviatedTitleXho;
	}

	public String getFocalAreaEng() {
		return focalAreaEng;
	}

	public void setFocalAreaEng(String focalAreaEng) {
		this.focalAreaEng = focalAreaEng;
	}

	public String getFocalAreaAfr() {
		return focalAreaAfr;
	}

	public void setFocalAreaAfr(String focalAreaAfr) {
		this.focalAreaAfr = focalAreaAfr;
	}

	public String getFocalAreaXho() {
		return focalAreaXho;
	}

	public void setFocalAreaXho(String focalAreaXho) {
		this.focalAreaXho = focalAreaXho;
	}

	public String getProgramDesignator() {
		return programDesignator;
	}

	public void setProgramDesignator(String programDesignator) {
		this.programDesignator = programDesignator;
	}

	public String getProgramQualifier() {
		return programQualifier;
	}

	public void setProgramQualifier(String programQualifier) {
		this.programQualifier = programQualifier;
	}

	public String getProgramQualifierSecond() {
		return programQualifierSecond;
	}

	public void setProgramQualifierSecond(String programQualifierSecond) {
		this.programQualifierSecond = programQualifierSecond;
	}

	public String getProgramGroupCode() {
		return programGroupCode;
	}

	public void setProgramGroupCode(String programGroupCode) {
		this.programGroupCode = programGroupCode;
	}

	public String getProgramGroupNameEng() {
		return programGroupNameEng;
	}

	public void setProgramGroupNameEng(String programGroupNameEng) {
		this.programGroupNameEng = programGroupNameEng;
	}

	public String getProgramGroupNameAfr() {
		return programGroupNameAfr;
	}

	public void setProgramGroupNameAfr(String programGroupNameAfr) {
		this.programGroupNameAfr = programGroupNameAfr;
	}

	public String getProgramFinGroupCode() {
		return programFinGroupCode;
	}

	public void setProgramFinGroupCode(String programFinGroupCode) {
		this.programFinGroupCode = programFinGroupCode;
	}

	public String getProgramCategoryCode() {
		return programCategoryCode;
	}

	public void setProgramCategoryCode(String programCategoryCode) {
		this.programCategoryCode = programCategoryCode;
	}

	public String getProgramCategoryNameEng() {
		return programCategoryNameEng;
	}

	public void setProgramCategoryNameEng(String programCategoryNameEng) {
		this.programCategoryNameEng = programCategoryNameEng;
	}

	public String getProgramCategoryNameAfr() {
		return programCategoryNameAfr;
	}

	public void setProgramCategoryNameAfr(String programCategoryNameAfr) {
		this.programCategoryNameAfr = programCategoryNameAfr;
	}

	public String getModeOfDeliveryCode() {
		return modeOfDeliveryCode;
	}

	public void setModeOfDeliveryCode(String modeOfDeliveryCode) {
		this.modeOfDeliveryCode = modeOfDeliveryCode;
	}

	public String getModeOfDeliveryValue() {
		return modeOfDeliveryValue;
	}

	public void setModeOfDeliveryValue(String modeOfDeliveryValue) {
		this.modeOfDeliveryValue = modeOfDeliveryValue;
	}

	public String getQualModeOfOfferingCode() {
		return qualModeOfOfferingCode;
	}

	public void setQualModeOfOfferingCode(String qualModeOfOfferingCode) {
		this.qualModeOfOfferingCode = qualModeOfOfferingCode;
	}

	public String getQualModeOfOfferingValue() {
		return qualModeOfOfferingValue;
	}

	public void setQualModeOfOfferingValue(String qualModeOfOfferingValue) {
		this.qualModeOfOfferingValue = qualModeOfOfferingValue;
	}

	public String getProgramCUA() {
		return programCUA;
	}

	public void setProgramCUA(String programCUA) {
		this.programCUA = programCUA;
	}

	/**
	 * Returns the derived letter, not the Character that was passed in, so setting 'C' reads back
	 * as "I".
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Maps a one-character code onto two states: 'C' gives "I", and any other character, or null,
	 * gives "A". For example, setStatus('X') and setStatus(null) both store "A". The null test
	 * comes first so that the unboxing in status == 'C' never runs on null, which would throw
	 * NullPointerException.
	 */
	public void setStatus(Character status) {
		if(status != null && status == 'C') {
			this.status = "I";
		} else {
			this.status = "A";
		}
	}

	public String getCertificateNameEng() {
		return certificateNameEng;
	}

	public void setCertificateNameEng(String certificateNameEng) {
		this.certificateNameEng = certificateNameEng;
	}

	public String getCertificateNameAfr() {
		return certificateNameAfr;
	}

	public void setCertificateNameAfr(String certificateNameAfr) {
		this.certificateNameAfr = certificateNameAfr;
	}

	public String getCertificateNameXho() {
		return certificateNameXho;
	}

	public void setCertificateNameXho(String certificateNameXho) {
		this.certificateNameXho = certificateNameXho;
	}

	public String getProgramFinGroupNameEng() {
		return programFinGroupNameEng;
	}

	public void setProgramFinGroupNameEng(String programFinGroupNameEng) {
		this.programFinGroupNameEng = programFinGroupNameEng;
	}

	public String getProgramFinGroupNameAfr() {
		return programFinGroupNameAfr;
	}

	public void setProgramFinGroupNameAfr(String programFinGroupNameAfr) {
		this.programFinGroupNameAfr = programFinGroupNameAfr;
	}
}
