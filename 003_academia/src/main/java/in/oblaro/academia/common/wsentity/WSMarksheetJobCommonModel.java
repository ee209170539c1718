/*
 * Bundles a marksheet job with one sub level, lists of job details and of variant levels to save,
 * and an isSaveMarksheetData switch, so they travel together as one XML document. It extends
 * WSVersionableEntity, and its nested WSMarksheetJob does too, so version data can appear at both
 * levels.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMarksheetJobCommonModel extends WSVersionableEntity{
	
	private WSMarksheetJob wsMarksheetJob;
	private WSMarksheetJobSubLevel wsMarksheetJobSubLevel;
	/**
	 * The getters hand back the stored lists themselves, not copies, so edits through a returned
	 * list change this object; both lists start as null, not empty.
	 */
	private List<WSMarksheetJobDetails> wsMarksheetJobDetails;
	private List<WSMarksheetJobVariantLevelsForSave> wsMarksheetJobVariantLevelsForSave;
	private Boolean isSaveMarksheetData;
	
	public WSMarksheetJob getWsMarksheetJob() {
		return wsMarksheetJob;
	}
	public void setWsMarksheetJob(WSMarksheetJob wsMarksheetJob) {
		this.wsMarksheetJob = wsMarksheetJob;
	}
	public WSMarksheetJobSubLevel getWsMarksheetJobSubLevel() {
		return wsMarksheetJobSubLevel;
	}
	public void setWsMarksheetJobSubLevel(WSMarksheetJobSubLevel wsMarksheetJobSubLevel) {
		this.wsMarksheetJobSubLevel = wsMarksheetJobSubLevel;
	}
	public List<WSMarksheetJobDetails> getWsMarksheetJobDetails() {
		return wsMarksheetJobDetails;
	}
	public void setWsMarksheetJobDetails(List<WSMarksheetJobDetails> wsMarksheetJobDetails) {
		this.wsMarksheetJobDetails = wsMarksheetJobDetails;
	}
	public List<WSMarksheetJobVariantLevelsForSave> getWsMarksheetJobVariantLevelsForSave() {
		return wsMarksheetJobVariantLevelsForSave;
	}
	public void setWsMarksheetJobVariantLevelsForSave(
			List<WSMarksheetJobVariantLevelsForSave> wsMarksheetJobVariantLevelsForSave) {
		this.wsMarksheetJobVariantLevelsForSave = wsMarksheetJobVariantLevelsForSave;
	}
	public Boolean getIsSaveMarksheetData() {
		return isSaveMarksheetData;
	}
	public void setIsSaveMarksheetData(Boolean isSaveMarksheetData) {
		this.isSaveMarksheetData = isSaveMarksheetData;
	}
}
