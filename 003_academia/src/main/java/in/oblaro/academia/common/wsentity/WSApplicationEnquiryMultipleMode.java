/*
 * Pairs an enquiry mode with an application, both as WSNameValue references, in a JAXB
 * root-element bean that extends WSBaseEntity and adds only these two accessor pairs.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationEnquiryMultipleMode extends WSBaseEntity {

    private WSNameValue enquiryMode;
    private WSNameValue application;

    public WSNameValue getEnquiryMode() {
        return enquiryMode;
    }

    public void setEnquiryMode(WSNameValue enquiryMode) {
        this.enquiryMode = enquiryMode;
    }

    public WSNameValue getApplication() {
        return application;
    }

    public void setApplication(WSNameValue application) {
        this.application = application;
    }
}
