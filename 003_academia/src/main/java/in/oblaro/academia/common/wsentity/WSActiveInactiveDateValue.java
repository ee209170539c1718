/*
 * Extends the server-side NameValueModel with an active date and an inactive date, bound from JSON
 * and as an XML root.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSActiveInactiveDateValue extends NameValueModel{

	/** Active Date */
	private Date activeDate;
	
	/** InActive Date */
	private Date inActiveDate;

	public Date getActiveDate() {
		return activeDate;
	}

	
	/**
	 * DateDeserializer is used only when JSON input sets these dates; the getters carry no
	 * annotation, so output follows the mapper's own Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setActiveDate(Date activeDate) {
		this.activeDate = activeDate;
	}

	public Date getInActiveDate() {
		return inActiveDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setInActiveDate(Date inActiveDate) {
		this.inActiveDate = inActiveDate;
	}

	
	
}
