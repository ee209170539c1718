/*
 * Carries a code, a status, an amount and two Boolean flags on top of the fields inherited from
 * BaseEntity. The getters and setters store and return values with no checks and no derived
 * values.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.server.entity.BaseEntity;

public class ScholarshipNominateAwardModel extends BaseEntity {

    private Long code;
    private ScholarshipNominateOrAwardStatus status;
    private Double amount;
    /**
     * Both flags are wrapper Booleans, so they start as null. A caller that unboxes one into a
     * boolean before it is set gets a NullPointerException.
     */
    private Boolean isAllOptionalDoc;
    private Boolean isAnyOptionalDocResubmit;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public ScholarshipNominateOrAwardStatus getStatus() {
        return status;
    }

    public void setStatus(ScholarshipNominateOrAwardStatus status) {
        this.status = status;
    }

    /**
     * Under JavaBeans naming this getter exposes a property called isAllOptionalDoc, not
     * allOptionalDoc, so renaming it changes the property name that bean-based tools see.
     */
    public Boolean getIsAllOptionalDoc() {
        return isAllOptionalDoc;
    }

    public void setIsAllOptionalDoc(Boolean allOptionalDoc) {
        isAllOptionalDoc = allOptionalDoc;
    }

    public Boolean getIsAnyOptionalDocResubmit() {
        return isAnyOptionalDocResubmit;
    }

    public void setIsAnyOptionalDocResubmit(Boolean anyOptionalDocResubmit) {
        isAnyOptionalDocResubmit = anyOptionalDocResubmit;
    }
}
