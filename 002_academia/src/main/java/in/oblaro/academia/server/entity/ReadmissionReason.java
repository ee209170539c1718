/*
 * Maps a readmission reason as a code and value pair, each of which must be unique, and owns a set
 * of child rows naming the documents tied to that reason. It is audited into
 * readmission_reason_csm_history. Children are saved and deleted with it through cascade.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "readmission_reason_csm_history")
@Entity
@Table(name = "readmission_reason_csm")
@SequenceGenerator(name = "generator", sequenceName = "readmission_reason_csm_seq")
@UniqueFieldConstraint.List({
        // The two constraints are checked separately. A reason with a new code but a value already
        // in use still fails, reporting item_value_notunique.
        @UniqueFieldConstraint(properties = {"itemCode"}, message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = {"itemValue"}, message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)})
public class ReadmissionReason extends BaseEntity {

    private String itemCode;
    private String itemValue;
    // Starts null, not empty, so assign a set before adding children. Each child carries the
    // foreign key in its readmissionReason property, so every child must point back here for the
    // link to be stored.
    private Set<ReadmissionReasonChild> readmissionReasonChild;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "readmissionReason", cascade = CascadeType.ALL)
    public Set<ReadmissionReasonChild> getReadmissionReasonChild() {
        return readmissionReasonChild;
    }

    public void setReadmissionReasonChild(Set<ReadmissionReasonChild> readmissionReasonChild) {
        this.readmissionReasonChild = readmissionReasonChild;
    }

    @Column(name = "itemCode", length = 255, nullable = false)
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Column(name = "itemValue", length = 255, nullable = false)
    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
