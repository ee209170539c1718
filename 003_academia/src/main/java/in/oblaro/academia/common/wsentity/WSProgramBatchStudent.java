/*
 * Links a student admission to a section and a batch period configuration, all held as WSNameValue
 * references, along with the date of transfer; JAXB can marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramBatchStudent extends WSBaseEntity {

	private WSNameValue section;
	private WSNameValue admission;
	private WSNameValue programBatchPeriodConfiguration;
	/**
	 * Kept as a plain Date with no deserializer annotation, so Jackson's default Date handling
	 * applies when binding JSON.
	 */
	private Date dateOfTransfer;

	public WSNameValue getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(WSNameValue programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	public WSNameValue getSection() {
		return section;
	}

	public void setSection(WSNameValue section) {
		this.section = section;
	}

	public Date getDateOfTransfer() {
		return dateOfTransfer;
	}

	public void setDateOfTransfer(Date dateOfTransfer) {
		this.dateOfTransfer = dateOfTransfer;
	}

	public WSNameValue getAdmission() {
		return admission;
	}

	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}

}
