/*
 * Keeps custom-field values for an enquiry in enquiry_cd, linked lazily through enquiryId and
 * audited into enquiry_cd_history. Inserts are limited to non-null columns and updates to changed
 * columns. setParent lets generic custom-data code bind the row to its enquiry. Equality and
 * hashing both depend on whether the id is assigned, that is non-null and non-zero: if it is, the
 * id alone decides; otherwise the superclass does.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.Enquiry;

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
@AuditTable(value = "enquiry_cd_history")
@Entity
@DynamicInsert(true)
@DynamicUpdate(true)
@Table(name = "enquiry_cd")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_cd_seq")
public class EnquiryCustomFieldData extends BaseCustomData {

    private Enquiry enquiry;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enquiryId")
    public Enquiry getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(Enquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EnquiryCustomFieldData enquiryCustomFieldData = (EnquiryCustomFieldData) obj;
        // Unequal ids mean unequal rows; matching null ids or matching zero ids continue to the
        // checks below.
        if (id == null) {
            if (enquiryCustomFieldData.id != null) {
                return false;
            }
        } else if (!id.equals(enquiryCustomFieldData.id)) {
            return false;
        }
        if (id != null && !id.equals(0L)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Id 3 gives 31 * 1 + 3 = 34; a zero or null id uses the inherited hash, mirroring equals.
        if (id != null && !id.equals(0L)) {
            final int prime = 31;
            int result = 1;
            result = prime * result + id.hashCode();
            return result;
        }
        return super.hashCode();
    }

    @Override
    public void setParent(Object object) {
        // A wrong type throws ClassCastException.
        Enquiry enquiry = (Enquiry) object;
        setEnquiry(enquiry);
    }
}
