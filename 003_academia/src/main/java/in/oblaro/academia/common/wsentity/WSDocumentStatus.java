/*
 * Describes one document status entry: a code and value, a sort sequence, a label in another
 * language, and Boolean flags for deletion, editability, update restriction, change notification
 * and incomplete application. The bean holds these values without interpreting them, so any rule
 * tied to a flag lives with its callers.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDocumentStatus extends WSBaseEntity {
    private String code;
    private String value;
    /**
     * Boxed Integer, so null means no sequence was set. Nothing here keeps sequences unique or
     * ordered.
     */
    private Integer sequence;
    private String displayOtherLanguage;
    /**
     * Each of these Boolean flags can be null as well as true or false. Callers that unbox one
     * without a null check will throw a NullPointerException.
     */
    private Boolean whetherDeleted;
    private Boolean isEditable;
    private Boolean whetherRestrictUpdateDocument;
    private Boolean statusChangeNotification;
    private Boolean incompleteApplication;

    public WSDocumentStatus()
    {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    /**
     * The "getIs" prefix makes bean tools name this property "isEditable", and likewise for
     * getIsApplicableFor... in WSDocumentType.
     */
    public Boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }

    public Boolean getWhetherRestrictUpdateDocument() {
        return whetherRestrictUpdateDocument;
    }

    public void setWhetherRestrictUpdateDocument(Boolean whetherRestrictUpdateDocument) {
        this.whetherRestrictUpdateDocument = whetherRestrictUpdateDocument;
    }

    public Boolean getStatusChangeNotification() {
        return statusChangeNotification;
    }

    public void setStatusChangeNotification(Boolean statusChangeNotification) {
        this.statusChangeNotification = statusChangeNotification;
    }

    public Boolean getIncompleteApplication() {
        return incompleteApplication;
    }

    public void setIncompleteApplication(Boolean incompleteApplication) {
        this.incompleteApplication = incompleteApplication;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getDisplayOtherLanguage() {
        return displayOtherLanguage;
    }

    public void setDisplayOtherLanguage(String displayOtherLanguage) {
        this.displayOtherLanguage = displayOtherLanguage;
    }
}
