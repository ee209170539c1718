/*
 * Names a group of grades and bounds it by whole-number minimum and maximum percentages, exposed
 * through JAXB as a top-level element with plain getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSGradeGroup extends WSBaseEntity {

	private String       groupName;
	
	private Integer      maxPercent, minPercent;
	
	public String getGroupName() {
		return groupName;
	}

	public Integer getMaxPercent() {
		return maxPercent;
	}

	public Integer getMinPercent() {
		return minPercent;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setMaxPercent(Integer maxPercent) {
		this.maxPercent = maxPercent;
	}

	public void setMinPercent(Integer minPercent) {
		this.minPercent = minPercent;
	}
}
