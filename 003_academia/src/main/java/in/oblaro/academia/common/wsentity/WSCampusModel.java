package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write. The list fields start empty, as callers add
 * to them directly; the other fields start null.
 */
@XmlRootElement
public class WSCampusModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String campus;

	private List<WSProgramIntegrationModel> programsList = new ArrayList<>();

	public String getCampus() {
		return campus;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	public List<WSProgramIntegrationModel> getProgramsList() {
		return programsList;
	}

	public void setProgramsList(List<WSProgramIntegrationModel> programsList) {
		this.programsList = programsList;
	}
}
