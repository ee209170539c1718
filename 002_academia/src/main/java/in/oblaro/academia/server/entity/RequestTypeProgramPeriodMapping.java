/*
 * Links a request type to a batch, an academy location, optional setup dates and two period
 * configurations: one under programBatchPeriodConfigId and one under setupPeriodId. All six
 * references are lazily fetched many-to-one links whose join columns accept null, so any of them
 * can be left unset. Envers audits each change into request_type_program_period_mapping_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.RequestType;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "request_type_program_period_mapping_history")
@Entity
@Table(name = "request_type_program_period_mapping")
@SequenceGenerator(name = "generator", sequenceName = "request_type_seq")
public class RequestTypeProgramPeriodMapping extends BaseEntity {

    /**
     * programBatchPeriodConfig and setupPeriod both point at ProgramBatchPeriodConfiguration
     * through different columns and may hold the same row or different rows; neither is derived
     * from the other here.
     */
    private ProgramBatchPeriodConfiguration programBatchPeriodConfig;
    private RequestType requestType;
    private Batch batch;
    private AcademyLocation academyLocation;
    private ServiceRequestSetupDates serviceRequestSetupDates;
    private ProgramBatchPeriodConfiguration setupPeriod;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchPeriodConfigId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfig() {
        return programBatchPeriodConfig;
    }

    public void setProgramBatchPeriodConfig(ProgramBatchPeriodConfiguration programBatchPeriodConfig) {
        this.programBatchPeriodConfig = programBatchPeriodConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "requestTypeId")
    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * The join column accepts null, so a mapping can exist without any setup dates attached.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceRequestSetupDatesId", nullable = true)
    public ServiceRequestSetupDates getServiceRequestSetupDates() {
        return serviceRequestSetupDates;
    }

    public void setServiceRequestSetupDates(ServiceRequestSetupDates serviceRequestSetupDates) {
        this.serviceRequestSetupDates = serviceRequestSetupDates;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "setupPeriodId")
    public ProgramBatchPeriodConfiguration getSetupPeriod() {
        return setupPeriod;
    }

    public void setSetupPeriod(ProgramBatchPeriodConfiguration setupPeriod) {
        this.setupPeriod = setupPeriod;
    }
}
