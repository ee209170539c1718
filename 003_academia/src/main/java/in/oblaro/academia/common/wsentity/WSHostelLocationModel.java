package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root element. Property names come from the accessor names, so renaming a getter or setter
 * changes the XML element.
 */
@XmlRootElement
public class WSHostelLocationModel extends WSBaseEntity {

	/**
	 * Program and offered locations each keep an id and a name in separate fields. Setting an id
	 * does not update its name.
	 */
	private Long programLocationId;
	private String programLocationName;
	private Long offeredLocationId;
	private String offeredLocationName;
	/**
	 * Academy location ids and batch config ids are plain Long values with no checks, so null and
	 * any number are accepted.
	 */
	private Long programAcademyLocationId;
	private Long offeredAcademyLocationId;
	private Long programBatchSeatTypeConfigId;
	private Long programBatchPeriodConfigId;

	/**
	 * JAXB needs a no-argument constructor. Declaring it keeps one available if other constructors
	 * are added.
	 */
	public WSHostelLocationModel() {
		super();
	}

	/**
	 * @return the programLocationId
	 */
	public Long getProgramLocationId() {
		return programLocationId;
	}

	/**
	 * @param programLocationId the programLocationId to set
	 */
	public void setProgramLocationId(Long programLocationId) {
		this.programLocationId = programLocationId;
	}

	/**
	 * @return the programLocationName
	 */
	public String getProgramLocationName() {
		return programLocationName;
	}

	/**
	 * @param programLocationName the programLocationName to set
	 */
	public void setProgramLocationName(String programLocationName) {
		this.programLocationName = programLocationName;
	}

	/**
	 * @return the offeredLocationId
	 */
	public Long getOfferedLocationId() {
		return offeredLocationId;
	}

	/**
	 * @param offeredLocationId the offeredLocationId to set
	 */
	public void setOfferedLocationId(Long offeredLocationId) {
		this.offeredLocationId = offeredLocationId;
	}

	/**
	 * @return the offeredLocationName
	 */
	public String getOfferedLocationName() {
		return offeredLocationName;
	}

	/**
	 * @param offeredLocationName the offeredLocationName to set
	 */
	public void setOfferedLocationName(String offeredLocationName) {
		this.offeredLocationName = offeredLocationName;
	}

	/**
	 * @return the programAcademyLocationId
	 */
	public Long getProgramAcademyLocationId() {
		return programAcademyLocationId;
	}

	/**
	 * @param programAcademyLocationId the programAcademyLocationId to set
	 */
	public void setProgramAcademyLocationId(Long programAcademyLocationId) {
		this.programAcademyLocationId = programAcademyLocationId;
	}

	/**
	 * @return the offeredAcademyLocationId
	 */
	public Long getOfferedAcademyLocationId() {
		return offeredAcademyLocationId;
	}

	/**
	 * @param offeredAcademyLocationId the offeredAcademyLocationId to set
	 */
	public void setOfferedAcademyLocationId(Long offeredAcademyLocationId) {
		this.offeredAcademyLocationId = offeredAcademyLocationId;
	}

	/**
	 * @return the programBatchSeatTypeConfigId
	 */
	public Long getProgramBatchSeatTypeConfigId() {
		return programBatchSeatTypeConfigId;
	}

	/**
	 * @param programBatchSeatTypeConfigId the programBatchSeatTypeConfigId to set
	 */
	public void setProgramBatchSeatTypeConfigId(Long programBatchSeatTypeConfigId) {
		this.programBatchSeatTypeConfigId = programBatchSeatTypeConfigId;
	}

	/**
	 * @return the programBatchPeriodConfigId
	 */
	public Long getProgramBatchPeriodConfigId() {
		return programBatchPeriodConfigId;
	}

	/**
	 * @param programBatchPeriodConfigId the programBatchPeriodConfigId to set
	 */
	public void setProgramBatchPeriodConfigId(Long programBatchPeriodConfigId) {
		this.programBatchPeriodConfigId = programBatchPeriodConfigId;
	}

}
