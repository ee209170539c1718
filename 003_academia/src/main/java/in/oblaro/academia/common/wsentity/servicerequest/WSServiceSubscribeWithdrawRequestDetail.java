/*
 * Extends the service request detail with subscribe and withdraw data: whether the request
 * subscribes, the date it is valid from, the services subscribed and withdrawn, and leaving
 * details. JSON dates for validFromDate are read through DateDeserializer, and @XmlRootElement
 * lets JAXB marshal this class on its own, which its unannotated parent cannot.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSServiceSubscribeWithdrawRequestDetail extends WSServiceRequestDetail {

	/**
	 * A Boolean wrapper with three states: true, false and null when unset.
	 */
	private Boolean whetherSubscribed;

	private Date validFromDate;

	/**
	 * Both service sets hold WSNameValue references; nothing keeps a service out of both sets or
	 * ties their contents to whetherSubscribed.
	 */
	private Set<WSNameValue> subscribedServices;
	
	private Set<WSNameValue> withdrawnServices;
	
	
	private String leavingTo;
	
	private String schoolLeavingTo;
	
	private WSNameValue reasonForLeaving;
	
	public Date getValidFromDate() {
		return validFromDate;
	}

	/**
	 * DateDeserializer applies only when reading JSON into validFromDate; the getter is
	 * unannotated, so output uses the mapper's own date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class )
	public void setValidFromDate(Date validFromDate) {
		this.validFromDate = validFromDate;
	}

	public Set<WSNameValue> getSubscribedServices() {
		return subscribedServices;
	}

	public void setSubscribedServices(Set<WSNameValue> subscribedServices) {
		this.subscribedServices = subscribedServices;
	}

	public Set<WSNameValue> getWithdrawnServices() {
		return withdrawnServices;
	}

	public void setWithdrawnServices(Set<WSNameValue> withdrawnServices) {
		this.withdrawnServices = withdrawnServices;
	}

	public Boolean getWhetherSubscribed() {
		return whetherSubscribed;
	}

	public void setWhetherSubscribed(Boolean whetherSubscribed) {
		this.whetherSubscribed = whetherSubscribed;
	}

	public String getLeavingTo() {
		return leavingTo;
	}

	public void setLeavingTo(String leavingTo) {
		this.leavingTo = leavingTo;
	}

	public String getSchoolLeavingTo() {
		return schoolLeavingTo;
	}

	public void setSchoolLeavingTo(String schoolLeavingTo) {
		this.schoolLeavingTo = schoolLeavingTo;
	}

	public WSNameValue getReasonForLeaving() {
		return reasonForLeaving;
	}

	public void setReasonForLeaving(WSNameValue reasonForLeaving) {
		this.reasonForLeaving = reasonForLeaving;
	}
	
}
