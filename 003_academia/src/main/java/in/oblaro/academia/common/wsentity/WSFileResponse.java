/*
 * Reports the outcome of handling up to four files in one response: the first file uses the
 * unnumbered success and path fields, and the others use the Second, Third and Fourth fields. Each
 * success flag starts as Boolean.FALSE, so a file the handler never marks reads as failed. The
 * paths, version and detailsMessage stay null until they are set.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFileResponse {
	/**
	 * Covers the first file. A setter call can still store null here, so code should not unbox the
	 * value without checking.
	 */
	private Boolean success = false;
	private String path;
	
	private String pathForFourthFile;

	/**
	 * A single version for the whole response, not one per file.
	 */
	private Long version;
	private Boolean successForSecondFile = false;
	private String pathForSecondFile;
	
	private String pathForThirdFile;
	private Boolean successForThirdFile = false;
	
	private Boolean successForFourthFile = false;
	
	/**
	 * Free-text detail that stays null unless a handler sets it; it has no paired success flag.
	 */
	private String detailsMessage;

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public Boolean getSuccessForSecondFile() {
		return successForSecondFile;
	}

	public void setSuccessForSecondFile(Boolean successForSecondFile) {
		this.successForSecondFile = successForSecondFile;
	}

	public String getPathForSecondFile() {
		return pathForSecondFile;
	}

	public void setPathForSecondFile(String pathForSecondFile) {
		this.pathForSecondFile = pathForSecondFile;
	}

	public String getPathForThirdFile() {
		return pathForThirdFile;
	}

	public void setPathForThirdFile(String pathForThirdFile) {
		this.pathForThirdFile = pathForThirdFile;
	}

	public Boolean getSuccessForThirdFile() {
		return successForThirdFile;
	}

	public void setSuccessForThirdFile(Boolean successForThirdFile) {
		this.successForThirdFile = successForThirdFile;
	}

	public String getPathForFourthFile() {
		return pathForFourthFile;
	}

	public void setPathForFourthFile(String pathForFourthFile) {
		this.pathForFourthFile = pathForFourthFile;
	}

	public Boolean getSuccessForFourthFile() {
		return successForFourthFile;
	}

	public void setSuccessForFourthFile(Boolean successForFourthFile) {
		this.successForFourthFile = successForFourthFile;
	}

	public String getDetailsMessage() {
		return detailsMessage;
	}

	public void setDetailsMessage(String detailsMessage) {
		this.detailsMessage = detailsMessage;
	}

}
