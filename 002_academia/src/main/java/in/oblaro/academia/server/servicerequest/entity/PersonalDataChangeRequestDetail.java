/*
 * Audited detail for a personal-data change request, joined to its BaseServiceRequestDetail parent
 * by detailId. It holds the requested change as a single DataToBeChanged entity.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.DataToBeChanged;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("personal_data_request_details_history")
@Entity
@Table(name = "personal_data_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "personal_data_request_details_seq")
public class PersonalDataChangeRequestDetail extends BaseServiceRequestDetail {

    private DataToBeChanged dataToBeChanged;


    /**
     * Here the detail owns the dataToBeChangedId foreign key, and CascadeType.ALL persists, merges
     * and removes the DataToBeChanged row together with this detail.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "dataToBeChangedId")
    public DataToBeChanged getDataToBeChanged() {
        return dataToBeChanged;
    }

    public void setDataToBeChanged(DataToBeChanged dataToBeChanged) {
        this.dataToBeChanged = dataToBeChanged;
    }
}
