/*
 * Carries a category id with one code/value pair, each exposed by a plain get/set pair with no
 * validation.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAngularSubRequest extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long wrapper, so a request without a category leaves this null rather than 0.
	 */
	private Long categoryId;

	private String code;

	private String value;

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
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
