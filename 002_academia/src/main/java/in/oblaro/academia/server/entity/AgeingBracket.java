/*
 * Defines a named ageing bracket with a description. Its day ranges are AgeingBracketChild rows
 * that point to it, while this class holds no link back to them. Envers keeps each revision in
 * ageing_bracket_history.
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

@Table(name = "ageing_bracket")
@Entity
@Audited
@AuditTable(value = "ageing_bracket_history")
@SequenceGenerator(name = "generator", sequenceName = "ageing_bracket_seq")
@UniqueFieldConstraint.List({
// Requests that ageingBracket be unique during create and update validation, reporting the message
// key agaeingBracket_not_unique at Error severity. The table mapping itself declares no unique
// constraint on the column.
@UniqueFieldConstraint(
        properties = {"ageingBracket"},
        message = "agaeingBracket_not_unique",
        groups = {CreateGroup.class, UpdateGroup.class},
        payload = Severity.Error.class
)
})
public class AgeingBracket extends BaseEntity {
    // Both values are plain nullable columns with the default length.
    private String ageingBracket;
    private String description;
    
    @Column(name = "ageingBracket")
    public String getAgeingBracket() {
        return ageingBracket;
    }
    @Column(name = "description")
    public String getDescription() {
        return description;
    }
    public void setAgeingBracket(String ageingBracket) {
        this.ageingBracket = ageingBracket;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
