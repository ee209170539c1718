/*
 * Number of enquiries for one type, with hand-written accessors that store and return fields
 * unchanged.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSEnquiryTypeCount extends WSBaseEntity {

	/**
	 * Serialization stream version, kept constant so earlier serialized copies still read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Several ids packed into one String rather than a list; whoever fills it decides the format.
	 */
	private String ids;

	private Integer count;

	private String type;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
