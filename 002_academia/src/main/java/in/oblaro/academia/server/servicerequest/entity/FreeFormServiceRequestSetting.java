/*
 * Free-form kind of service request setting, stored with discriminator FREE_FORM, which names the
 * one FreeFormRequestType it applies to through freeFormRequestTypeId; that link loads lazily.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue("FREE_FORM")
public class FreeFormServiceRequestSetting extends  AbstractServiceRequestSetting {
	private FreeFormRequestType freeFormRequestType;

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "freeFormRequestTypeId")
	public FreeFormRequestType getFreeFormRequestType() {
		return freeFormRequestType;
	}

	public void setFreeFormRequestType(FreeFormRequestType freeFormRequestType) {
		this.freeFormRequestType = freeFormRequestType;
	}

	
}
