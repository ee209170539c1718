/*
 * Maps a link row in ceremony_academy_location that ties one Ceremony to an AcademyLocation and a
 * ProgramGroup, with an optional ProgramBatchPeriodConfiguration and a sequence value. Envers
 * records each change in ceremony_academy_location_history. The three required links load lazily
 * and the optional one loads with the row.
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
@AuditTable(value = "ceremony_academy_location_history")
@Entity
@Table(name = "ceremony_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "ceremony_academy_location_seq")
public class CeremonyAcademyLocation extends BaseEntity {
    
    private static final long serialVersionUID = 1L;
    
    private Ceremony ceremony;
    
    private AcademyLocation academyLocation;

    private ProgramGroup programGroup;

    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

    private String sequence;
    
    /**
     * nullable = false on this join column and on programGroupId and ceremonyId declares them NOT
     * NULL. A row can't be inserted until all three links are set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }
    
    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programGroupId", nullable = false)
    public ProgramGroup getProgramGroup() {
        return programGroup;
    }
    
    public void setProgramGroup(ProgramGroup programGroup) {
        this.programGroup = programGroup;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ceremonyId", nullable = false)
    public Ceremony getCeremony() {
        return ceremony;
    }
    public void setCeremony(Ceremony ceremony) {
        this.ceremony = ceremony;
    }

    /**
     * No fetch type is given, so the ManyToOne default applies and the configuration loads
     * together with this row. Its join column allows null.
     */
    @ManyToOne
    @JoinColumn(name = "progBatchPeriodConfigId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
}
