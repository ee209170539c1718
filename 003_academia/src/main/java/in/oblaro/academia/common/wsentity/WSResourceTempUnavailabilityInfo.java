/*
 * Adds to WSResourceUnavailabilityInfo an end date, a TempActiveType and a set of slots, all held
 * as plain properties.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.TempActiveType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSResourceTempUnavailabilityInfo extends WSResourceUnavailabilityInfo{
	
	private Date toDate;
    private TempActiveType type;
    private Set<WSResourceTempUnavailabilitySlot> slots;
	
	/**
	 * Overrides the inherited accessor so the value comes from this class's own toDate field, not
	 * from any storage in the superclass.
	 */
	@Override
	public Date getToDate() {
		return toDate;
	}
	
	/**
	 * JSON input for toDate is parsed by DateDeserializer instead of Jackson's default date
	 * handling.
	 */
	@Override
	@JsonDeserialize(using = DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	
	public TempActiveType getType() {
		return type;
	}
	
	public void setType(TempActiveType type) {
		this.type = type;
	}
	
	public Set<WSResourceTempUnavailabilitySlot> getSlots() {
		return slots;
	}
	
	public void setSlots(Set<WSResourceTempUnavailabilitySlot> slots) {
		this.slots = slots;
	}
	
}
