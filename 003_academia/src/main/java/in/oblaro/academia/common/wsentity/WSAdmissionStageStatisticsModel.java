/*
 * Names a stage group and holds its list of WSAdmissionStatisticsModel entries for JAXB binding.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAdmissionStageStatisticsModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String name;

	private List<WSAdmissionStatisticsModel> stages;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored list itself, null until set, so changes a caller makes to it show up
	 * here.
	 */
	public List<WSAdmissionStatisticsModel> getStages() {
		return stages;
	}

	public void setStages(List<WSAdmissionStatisticsModel> stages) {
		this.stages = stages;
	}
}
