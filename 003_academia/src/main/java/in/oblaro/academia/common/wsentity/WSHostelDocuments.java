package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal this type as a root element. Renaming the class changes its default element
 * name.
 */
@XmlRootElement
public class WSHostelDocuments extends WSBaseEntity{
	private WSNameValue hostel;
	private WSNameValue document;
	
	/**
	 * @return the hostel
	 */
	public WSNameValue getHostel() {
		return hostel;
	}
	/**
	 * @param hostel the hostel to set
	 */
	public void setHostel(WSNameValue hostel) {
		this.hostel = hostel;
	}
	/**
	 * @return the document
	 */
	public WSNameValue getDocument() {
		return document;
	}
	/**
	 * @param document the document to set
	 */
	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	
}
