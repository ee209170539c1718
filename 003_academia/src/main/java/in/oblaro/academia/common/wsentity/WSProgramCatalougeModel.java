/*
 * Flat catalogue row for a program: program id, code and name, publish flag, catalogue content id
 * and text, content with its HTML flag, duration, video link, and presentation language id and
 * name. Where WSProgramCatalogue holds WSNameValue references, this class holds separate id and
 * name fields, and its accessors are written by hand.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSProgramCatalougeModel extends WSBaseEntity {

	/**
	 * A fixed serialVersionUID means Java serialization compares this constant instead of a
	 * computed hash, so adding or removing fields does not change it.
	 */
	private static final long serialVersionUID = 1L;

	private Boolean publishInCatalogue;

	private Long programId;

	private String saqaId;

	private String programCode;

	private String programName;

	private Long catalogueContentId;

	private String catalogueContentValue;

	/**
	 * Unlike the field in WSProgramCatalogue, which starts TRUE, this one has no default here.
	 */
	private Boolean whetherHtml;

	private String content;

	private String duration;

	private Long presentationLanguageId;

	private String presentationLanguageName;

	private String videoURL;

	/**
	 * Returns the wrapper. Unboxing a null result to boolean throws NullPointerException, so check
	 * for null or use Boolean.TRUE.equals.
	 */
	public Boolean getPublishInCatalogue() {
		return publishInCatalogue;
	}

	public void setPublishInCatalogue(Boolean publishInCatalogue) {
		this.publishInCatalogue = publishInCatalogue;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getSaqaId() {
		return saqaId;
	}

	public void setSaqaId(String saqaId) {
		this.saqaId = saqaId;
	}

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

	public Long getCatalogueContentId() {
		return catalogueContentId;
	}

	public void setCatalogueContentId(Long catalogueContentId) {
		this.catalogueContentId = catalogueContentId;
	}

	public String getCatalogueContentValue() {
		return catalogueContentValue;
	}

	public void setCatalogueContentValue(String catalogueContentValue) {
		this.catalogueContentValue = catalogueContentValue;
	}

	public Boolean getWhetherHtml() {
		return whetherHtml;
	}

	/**
	 * Accepts null, which returns the flag to its starting state.
	 */
	public void setWhetherHtml(Boolean whetherHtml) {
		this.whetherHtml = whetherHtml;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public Long getPresentationLanguageId() {
		return presentationLanguageId;
	}

	public void setPresentationLanguageId(Long presentationLanguageId) {
		this.presentationLanguageId = presentationLanguageId;
	}

	public String getPresentationLanguageName() {
		return presentationLanguageName;
	}

	public void setPresentationLanguageName(String presentationLanguageName) {
		this.presentationLanguageName = presentationLanguageName;
	}

	public String getVideoURL() {
		return videoURL;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}
}
