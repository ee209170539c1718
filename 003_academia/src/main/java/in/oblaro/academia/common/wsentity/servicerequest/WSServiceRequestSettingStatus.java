/*
 * Wraps a single request status id as a base entity: a minimal record with one nullable Long field
 * and its accessors.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

public class WSServiceRequestSettingStatus extends WSBaseEntity {

	private Long requestStatusId;

	public Long getRequestStatusId() {
		return requestStatusId;
	}

	public void setRequestStatusId(Long requestStatusId) {
		this.requestStatusId = requestStatusId;
	}

}
