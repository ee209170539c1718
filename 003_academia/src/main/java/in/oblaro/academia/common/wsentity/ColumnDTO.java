package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class ColumnDTO {

	private String key;

	private String title;

	private Integer width;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}
}
