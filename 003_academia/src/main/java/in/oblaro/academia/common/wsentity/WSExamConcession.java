/*
 * Describes an exam concession for web-service exchange: its code, name, status and whether
 * dependent fields apply. It also holds the batch mappings and dependent field definitions
 * attached to it. mappedProgramCount is carried as a plain number rather than computed from the
 * mapping list. The class stores values only, and @XmlRootElement lets JAXB marshal it as a
 * top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamConcession extends WSBaseEntity {

    /**
     * Own id field behind the overridden getId and setId; code calling these through the
     * superclass type reaches this field through dynamic dispatch.
     */
    private Long id;
    private String examConcessionCode;
    private String examConcessionName;
    /**
     * Status is typed by ExamCancellationStatusEnum, so its allowed values are those of that enum.
     */
    private ExamCancellationStatusEnum status;
    private Boolean dependentFieldRequired;
    /**
     * Child lists may be null when unset; nothing here checks them against dependentFieldRequired.
     */
    private List<WSExamConcessionBatchMapping> wsExamConcessionBatchMapping;
    private List<WSExamConcessionDependentField> wsExamConcessionDependentField;
    /**
     * A Long, so null means no count was supplied.
     */
    private Long mappedProgramCount;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getExamConcessionCode() {
        return examConcessionCode;
    }

    public void setExamConcessionCode(String examConcessionCode) {
        this.examConcessionCode = examConcessionCode;
    }

    public String getExamConcessionName() {
        return examConcessionName;
    }

    public void setExamConcessionName(String examConcessionName) {
        this.examConcessionName = examConcessionName;
    }

    public ExamCancellationStatusEnum getStatus() {
        return status;
    }

    public void setStatus(ExamCancellationStatusEnum status) {
        this.status = status;
    }

    public Boolean getDependentFieldRequired() {
        return dependentFieldRequired;
    }

    public void setDependentFieldRequired(Boolean dependentFieldRequired) {
        this.dependentFieldRequired = dependentFieldRequired;
    }

    public List<WSExamConcessionBatchMapping> getWsExamConcessionBatchMapping() {
        return wsExamConcessionBatchMapping;
    }

    public void setWsExamConcessionBatchMapping(List<WSExamConcessionBatchMapping> wsExamConcessionBatchMapping) {
        this.wsExamConcessionBatchMapping = wsExamConcessionBatchMapping;
    }

    public List<WSExamConcessionDependentField> getWsExamConcessionDependentField() {
        return wsExamConcessionDependentField;
    }

    public void setWsExamConcessionDependentField(List<WSExamConcessionDependentField> wsExamConcessionDependentField) {
        this.wsExamConcessionDependentField = wsExamConcessionDependentField;
    }

    public Long getMappedProgramCount() {
        return mappedProgramCount;
    }

    public void setMappedProgramCount(Long mappedProgramCount) {
        this.mappedProgramCount = mappedProgramCount;
    }
}
