/*
 * Carries a program group's code and value plus a program id and a configuration id, as a single
 * JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@Data
@XmlRootElement
public class WSProgramGroupAngularPortal extends WSBaseEntity{

	String programGroupCode;
	String programGroupValue;
	Long programId;
	Long configId;

	public String getProgramGroupCode() {
		return programGroupCode;
	}

	public String getProgramGroupValue() {
		return programGroupValue;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getConfigId() {
		return configId;
	}

	public void setProgramGroupCode(String programGroupCode) {
		this.programGroupCode = programGroupCode;
	}

	public void setProgramGroupValue(String programGroupValue) {
		this.programGroupValue = programGroupValue;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setConfigId(Long configId) {
		this.configId = configId;
	}
}
