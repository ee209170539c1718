/*
 * Carries one document for AIM: a success flag, the content as a Base64 string, its name and path.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class AIMDocumentModel {

	/**
	 * Boxed Boolean with explicit getIsSuccess and setIsSuccess, so the bean property, and with it
	 * the JSON name, is isSuccess; it is null, neither true nor false, until set.
	 */
	private Boolean isSuccess;

	private String base64String;

	private String name;

	private String path;

	public Boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getBase64String() {
		return base64String;
	}

	public void setBase64String(String base64String) {
		this.base64String = base64String;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
