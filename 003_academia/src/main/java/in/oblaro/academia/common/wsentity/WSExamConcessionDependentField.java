/*
 * Holds one dependent field of an exam concession, with getters and setters only: its type, its
 * name, the owning concession's id and a String value.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamConcessionDependentField extends WSBaseEntity{

    private String dependentFieldType;
    private String dependentFieldName;
    /**
     * Links back to the parent concession by id only, not by object reference.
     */
    private Long examConcessionId;
    /**
     * Kept as text whatever dependentFieldType says, so any typed parsing is left to the caller.
     */
    private String value;

    public String getDependentFieldType() {
        return dependentFieldType;
    }

    public void setDependentFieldType(String dependentFieldType) {
        this.dependentFieldType = dependentFieldType;
    }

    public String getDependentFieldName() {
        return dependentFieldName;
    }

    public void setDependentFieldName(String dependentFieldName) {
        this.dependentFieldName = dependentFieldName;
    }

    public Long getExamConcessionId() {
        return examConcessionId;
    }

    public void setExamConcessionId(Long examConcessionId) {
        this.examConcessionId = examConcessionId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
