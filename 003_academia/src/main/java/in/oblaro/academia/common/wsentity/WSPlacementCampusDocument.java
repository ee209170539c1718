/*
 * Links a placement campus to a document master entry, each carried as a WSNameValue reference, in
 * a JAXB root element with plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPlacementCampusDocument extends WSBaseEntity{
	
	private WSNameValue placementCampus;
	private WSNameValue placementDocumentMaster;
	
	
	
	
	
	public WSNameValue getPlacementCampus() {
		return placementCampus;
	}




	public void setPlacementCampus(WSNameValue placementCampus) {
		this.placementCampus = placementCampus;
	}




	public WSNameValue getPlacementDocumentMaster() {
		return placementDocumentMaster;
	}




	public void setPlacementDocumentMaster(WSNameValue placementDocumentMaster) {
		this.placementDocumentMaster = placementDocumentMaster;
	}




	

	
}
