/*
 * Links one stored document to one vehicle road-tax detail record by their numeric ids, as a JAXB
 * root element; both ids are nullable Longs and nothing checks them.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSVehicleRoadTaxDocument extends WSBaseEntity {
	private Long documentId;
	private Long vehicleRoadTaxDetailId;

	public WSVehicleRoadTaxDocument() {
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public Long getVehicleRoadTaxDetailId() {
		return vehicleRoadTaxDetailId;
	}

	public void setVehicleRoadTaxDetailId(Long vehicleRoadTaxDetailId) {
		this.vehicleRoadTaxDetailId = vehicleRoadTaxDetailId;
	}

}
