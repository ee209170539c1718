/*
 * Links a section group to a period by raw Long ids. JAXB binds it as a root element, and the
 * plain accessors do no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSectionGroupPeriod extends WSBaseEntity {

	private Long sectionGroupId;
	private Long periodId;

	public Long getSectionGroupId() {
		return sectionGroupId;
	}

	public void setSectionGroupId(Long sectionGroupId) {
		this.sectionGroupId = sectionGroupId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

}
