package in.oblaro.academia.common.wsentity.aim;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class AIMKeywordModel {

	private Long id;

	private String code;

	private String value;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
