/*
 * Audited targeting row for an alumni news-and-feeds item that pairs the item with an academy
 * location, program, batch and pass-out year, each of them optional. A row also carries a list of
 * per-user restrictions that point back through their alumniNewsAndFeedsMapping property. Every
 * entity reference joins on the target's id column and loads lazily, so it must be read inside an
 * open session.
 */
package in.oblaro.academia.server.entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "alumni_news_and_feeds_mapping_history")
@Entity
@Table(name = "alumni_news_and_feeds_mapping")
@SequenceGenerator(name = "generator", sequenceName = "alumni_news_and_feeds_mapping_seq")
public class AlumniNewsAndFeedsMapping extends BaseEntity {
    private AlumniNewsAndFeeds alumniNewsAndFeeds;
    private AcademyLocation academyLocation;
    private Program program;
    private Batch batch;
    /**
     * The pass-out year is a nullable Integer holding a plain number such as 2019, not a date.
     * Null means no year was given for this row.
     */
    @Column(name = "passoutYear")
    private Integer passoutYear;
    /**
     * Starts as an empty list, so restrictions can be appended on a new mapping, and being a list
     * it allows duplicates. As the inverse side with no cascade, each restriction has to be saved
     * separately with its mapping set.
     */
    private List<AlumniUserNewsFeedsRestriction> alumniUserNewsFeedsRestrictions = new ArrayList<>(0);

    /**
     * referencedColumnName names the target's id column explicitly. The foreign key still defaults
     * to nullable, so a row may exist without its news item.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumniNewsAndFeedsId", referencedColumnName = "id")
    public AlumniNewsAndFeeds getAlumniNewsAndFeeds() {
        return alumniNewsAndFeeds;
    }

    public void setAlumniNewsAndFeeds(AlumniNewsAndFeeds alumniNewsAndFeeds) {
        this.alumniNewsAndFeeds = alumniNewsAndFeeds;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", referencedColumnName = "id")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId", referencedColumnName = "id")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId", referencedColumnName = "id")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public Integer getPassoutYear() {
        return passoutYear;
    }

    public void setPassoutYear(Integer passoutYear) {
        this.passoutYear = passoutYear;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "alumniNewsAndFeedsMapping")
    public List<AlumniUserNewsFeedsRestriction> getAlumniUserNewsFeedsRestrictions() {
        return alumniUserNewsFeedsRestrictions;
    }

    public void setAlumniUserNewsFeedsRestrictions(List<AlumniUserNewsFeedsRestriction> alumniUserNewsFeedsRestrictions) {
        this.alumniUserNewsFeedsRestrictions = alumniUserNewsFeedsRestrictions;
    }
}
