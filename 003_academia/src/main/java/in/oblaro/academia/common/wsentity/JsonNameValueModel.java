package in.oblaro.academia.common.wsentity;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class JsonNameValueModel {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
