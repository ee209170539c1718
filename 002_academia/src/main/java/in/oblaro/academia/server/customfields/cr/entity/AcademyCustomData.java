/*
 * Maps custom field data rows that belong to an Academy and audits them into their own history
 * table. The dynamic flags limit insert and update SQL to columns that are set or changed.
 */
package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.server.entity.Academy;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@org.hibernate.envers.AuditTable(value = "academies_cd_history")
@Entity
@Table(name = "academies_cd")
@SequenceGenerator(name = "generator", sequenceName = "academies_cd_seq")
@DynamicInsert(value=true)
@DynamicUpdate(value=true)
public class AcademyCustomData extends BaseCustomData
{
    private Academy academy;

    public AcademyCustomData()
    {

    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyId")
    public Academy getAcademy()
    {
        return academy;
    }

    public void setAcademy(Academy academy)
    {
        this.academy = academy;
    }

    /**
     * Takes the parent as Object: anything other than an Academy or null fails with
     * ClassCastException, and null clears the link.
     */
    @Override
    public void setParent(Object object)
    {
	Academy academy = (Academy) object;
        setAcademy(academy);
    }

}
