/*
 * Wraps one string of dynamic document request content on top of WSBaseEntity. Its getter and
 * setter pass the value through unchanged.
 */
package in.oblaro.academia.common.wsentity;

public class WSDynamicDocumentRequestContent extends WSBaseEntity {

    private String dynamicDocumentRequestContent;

    public String getDynamicDocumentRequestContent() {
        return dynamicDocumentRequestContent;
    }

    public void setDynamicDocumentRequestContent(
            String dynamicDocumentRequestContent) {
        this.dynamicDocumentRequestContent = dynamicDocumentRequestContent;
    }

}
