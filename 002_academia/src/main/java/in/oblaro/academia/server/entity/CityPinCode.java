/*
 * Maps a city_pincode row that holds an item code and an integer sequence and is linked lazily to
 * a City. Envers audits each change to city_pincode_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "city_pincode_history")
@Entity
@Table(name = "city_pincode")
@SequenceGenerator(name = "generator", sequenceName = "city_pincode_seq")
public class CityPinCode extends BaseEntity {

    private City city;

    private String itemCode;

    private Integer sequence;

    /**
     * The City link is stored in column citypincodeId and may be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "citypincodeId")
    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
