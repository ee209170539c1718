package in.oblaro.academia.common.nsfas;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class NSFASApplicationProgrammeRS {

	private String code;

	private String name;

	private String preferred;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPreferred() {
		return preferred;
	}

	public void setPreferred(String preferred) {
		this.preferred = preferred;
	}
}
