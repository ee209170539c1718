/*
 * Wraps a single WSDocument as a JAXB root element. The getter and setter hold it without checks,
 * and null is allowed.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSInfirmaryDetailDocument extends WSBaseEntity {

    private WSDocument document;

    public WSDocument getDocument() {
        return document;
    }

    public void setDocument(WSDocument document) {
        this.document = document;
    }

}
