/*
 * Defines the audited service-request subtype stored under the discriminator value
 * PERSONAL_DATA_CHANGE. It holds a cascaded one-to-one detail plus its own text column describing
 * the data to change.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

@Entity
@Audited
@DiscriminatorValue("PERSONAL_DATA_CHANGE")
public class PersonalDataChangeServiceRequest extends ExecutionDetailSectionServiceRequest {

    private PersonalDataChangeRequestDetail detail;
    private String dataToBeChanged;


    /**
     * The detail's serviceRequest property owns the link, and the cascade covers all operations.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public PersonalDataChangeRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(PersonalDataChangeRequestDetail detail) {
        this.detail = detail;
    }

    /**
     * A string column on the request row itself, distinct from the DataToBeChanged entity reached
     * through the detail, and this class does not keep the two in sync.
     */
    @Column(name = "dataToBeChanged")
    public String getDataToBeChanged() {
        return dataToBeChanged;
    }

    public void setDataToBeChanged(String dataToBeChanged) {
        this.dataToBeChanged = dataToBeChanged;
    }
}
