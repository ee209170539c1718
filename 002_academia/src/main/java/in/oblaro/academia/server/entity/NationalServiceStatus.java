package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * National service statuses, referenced by NationalServiceDetail. Item code and value, as in the other CSM lists
 * (ExpenditureType); NationalServiceDaoImpl reads id and itemValue.
 */
@Audited
@AuditTable(value = "national_service_status_csm_history")
@Entity
@Table(name = "national_service_status_csm")
@SequenceGenerator(name = "generator", sequenceName = "national_service_status_csm_seq")
public class NationalServiceStatus extends BaseEntity {

    private String itemCode;
    private String itemValue;

    @Column(name = "itemCode", length = 255)
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Column(name = "itemValue", length = 255)
    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
