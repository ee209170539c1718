/*
 * Holds the scheduling and mapping checks for one evaluation-sequence detail as six private
 * fields, each with a plain getter and setter, extending WSBaseEntity. The class-level
 * @XmlRootElement lets JAXB marshal an instance as a root element. Under JAXB's default access
 * each public getter and setter pair becomes a mapped property, so renaming either one changes the
 * XML that is read and written.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEvalSeqDetailWithchecks extends WSBaseEntity{

	
	private String dateBatchCenterSelectionType;
	private String testAdministrationMode;	
	private String detailSequenceNumber;
	private String modeOfAdministration;
	/**
	 * A Boolean wrapper, so an unset value is null, and unboxing it into boolean throws
	 * NullPointerException.
	 */
	private Boolean eventIsNotMapped;
	private String mappedEvaluationGroupName;
	public String getDateBatchCenterSelectionType() {
		return dateBatchCenterSelectionType;
	}
	public void setDateBatchCenterSelectionType(String dateBatchCenterSelectionType) {
		this.dateBatchCenterSelectionType = dateBatchCenterSelectionType;
	}
	public String getTestAdministrationMode() {
		return testAdministrationMode;
	}
	public void setTestAdministrationMode(String testAdministrationMode) {
		this.testAdministrationMode = testAdministrationMode;
	}
	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}
	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}
	public String getModeOfAdministration() {
		return modeOfAdministration;
	}
	public void setModeOfAdministration(String modeOfAdministration) {
		this.modeOfAdministration = modeOfAdministration;
	}
	public Boolean getEventIsNotMapped() {
		return eventIsNotMapped;
	}
	public void setEventIsNotMapped(Boolean eventIsNotMapped) {
		this.eventIsNotMapped = eventIsNotMapped;
	}
	public String getMappedEvaluationGroupName() {
		return mappedEvaluationGroupName;
	}
	public void setMappedEvaluationGroupName(String mappedEvaluationGroupName) {
		this.mappedEvaluationGroupName = mappedEvaluationGroupName;
	}
}
