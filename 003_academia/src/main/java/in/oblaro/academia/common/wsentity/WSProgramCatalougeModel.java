package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSProgramCatalougeModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Boolean publishInCatalogue;

	private Long programId;

	private Long saqaId;

	public Boolean getPublishInCatalogue() {
		return publishInCatalogue;
	}

	public void setPublishInCatalogue(Boolean publishInCatalogue) {
		this.publishInCatalogue = publishInCatalogue;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getSaqaId() {
		return saqaId;
	}

	public void setSaqaId(Long saqaId) {
		this.saqaId = saqaId;
	}
}
