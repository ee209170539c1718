/*
 * Audited entity holding the contact entries of a negative list: a phone string, a numeric cell
 * number and an email address. Each of the three properties carries its own constraint in the
 * create and update groups with the Error payload. None of the three columns is declared not null.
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
@AuditTable("enq_negative_list_history")
@Entity
@Table(name = "enq_negative_list")
@SequenceGenerator(name = "generator", sequenceName = "enq_negative_list_seq")
@UniqueFieldConstraint.List({@UniqueFieldConstraint(properties = "phoneNo", message = "phoneNo_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = "cellNo", message = "cellNo_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = "primaryeEmailId", message = "primaryeEmailId_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)})
public class EnquiryNegativeList extends BaseEntity {

    private String phoneNo;
    private Long cellNo;
    private String primaryeEmailId;

    // Stored as a Long rather than text, unlike phoneNo.
    @Column(name = "cellNo")
    public Long getCellNo() {
        return cellNo;
    }

    public void setCellNo(Long cellNo) {
        this.cellNo = cellNo;
    }

    // The mapped column holds at most 15 characters.
    @Column(name = "phoneNo", length = 15)
    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    // The column holds up to 100 characters. The property name, spelled as here, is the name the
    // constraint above refers to.
    @Column(name = "primaryeEmailId", length = 100)
    public String getPrimaryeEmailId() {
        return primaryeEmailId;
    }

    public void setPrimaryeEmailId(String primaryeEmailId) {
        this.primaryeEmailId = primaryeEmailId;
    }

}
