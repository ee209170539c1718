/*
 * Holds a key with an Integer count and an ids string. Each getter and setter is written by hand
 * and only reads or assigns its field.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSPendingEnquiryTypeIdCount extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String key;

	private Integer count;

	/**
	 * ids is a single String, not a collection, so callers have to pack several ids into the text
	 * and parse them back out themselves.
	 */
	private String ids;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}
}
