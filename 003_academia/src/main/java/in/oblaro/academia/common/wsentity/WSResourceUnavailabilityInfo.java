/*
 * Holds a from-to date range with hand-written accessors. Both setters carry @JsonDeserialize, so
 * Jackson 1.x reads those JSON values through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSResourceUnavailabilityInfo extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here checks that fromDate is not after toDate.
	 */
	private Date fromDate;

	private Date toDate;

	public Date getFromDate() {
		return fromDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
}
