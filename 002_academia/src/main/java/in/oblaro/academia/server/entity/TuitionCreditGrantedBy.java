/*
 * Maps a lookup row of tuition_credit_granted_by holding a code, a name and a subsidy flag,
 * referenced by FeesGrantHeader through tuitionCreditGrantedById. Envers keeps history in
 * tuition_credit_granted_by_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "tuition_credit_granted_by_history")
@Entity
@Table(name = "tuition_credit_granted_by")
@SequenceGenerator(name = "generator", sequenceName = "tuition_credit_granted_by_seq")
@UniqueFieldConstraint.List({
        // Declares code as unique across rows for both the create and the update validation
        // groups, reported under the message key item_code_notunique with the Error severity
        // payload.
        @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
})
public class TuitionCreditGrantedBy extends BaseEntity {


    private String code;
    private String name;
    @Column(name = "weatherGovernmentSubsidy")
    private Boolean weatherGovernmentSubsidy;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // A Boolean wrapper without a default, so an unset flag reads null rather than false.
    public Boolean getWeatherGovernmentSubsidy() {
        return weatherGovernmentSubsidy;
    }

    public void setWeatherGovernmentSubsidy(Boolean weatherGovernmentSubsidy) {
        this.weatherGovernmentSubsidy = weatherGovernmentSubsidy;
    }
}
