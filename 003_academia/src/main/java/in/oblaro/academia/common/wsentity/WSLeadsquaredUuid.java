/*
 * Carries a UUID string and a status, reusing the Status enum of the server-side LeadsquaredUuid
 * entity; a new instance starts as PENDING until setStatus changes it.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.LeadsquaredUuid;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLeadsquaredUuid extends WSBaseEntity {

	private String uuid;
	private LeadsquaredUuid.Status status = LeadsquaredUuid.Status.PENDING;

	public String getUuid() {
		return this.uuid;
	}

	public void setUuid(final String uuid) {
		this.uuid = uuid;
	}

	public LeadsquaredUuid.Status getStatus() {
		return this.status;
	}

	public void setStatus(final LeadsquaredUuid.Status status) {
		this.status = status;
	}
}
