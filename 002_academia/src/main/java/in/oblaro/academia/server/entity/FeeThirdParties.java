/*
 * Maps a fee_third_parties record of three plain string columns (code, firstName and printName),
 * with Envers history in fee_third_parties_history. It has no relations, so one row read loads it
 * whole.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A third party (such as a sponsor) that fees can be billed to or received from.
 */
@Audited
@AuditTable(value = "fee_third_parties_history")
@Entity
@Table(name = "fee_third_parties")
@SequenceGenerator(name = "generator", sequenceName = "fee_third_parties_seq")
public class FeeThirdParties extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String code;
    private String firstName;
    /**
     * A separate column, so it can hold a value other than firstName.
     */
    private String printName;

    /**
     * Nothing in this mapping enforces uniqueness or non-null; any such rule rests on the schema
     * or the calling code.
     */
    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "firstName")
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Column(name = "printName")
    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }
}
