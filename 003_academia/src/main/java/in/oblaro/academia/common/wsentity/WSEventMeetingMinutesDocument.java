/*
 * Holds a single WSDocument reference along with whatever WSBaseEntity provides, and is marked as
 * a JAXB XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEventMeetingMinutesDocument extends WSBaseEntity {
	
	private WSDocument document;

	public WSDocument getDocument() {
		return document;
	}

	public void setDocument(WSDocument document) {
		this.document = document;
	}
	
	
	
	
	

}
