/*
 * Maps an application's academic topic record to application_academic_topics, with each change
 * copied by Envers into application_academic_topics_history. Lazy many-to-one links carry the
 * context and the creating and updating users. Plain columns carry the day, text, status and two
 * flags. Two inverse one-to-many sets expose the documents and URLs whose own
 * applicationAcademicTopic property points back here. Ids come from the table's own sequence
 * through the generator named "generator".
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An academic topic (topic and sub topic) recorded for an application, for a program, seat
 * configuration, batch and period, with its documents and links; copied to the student on admission.
 */
@Audited
@AuditTable("application_academic_topics_history")
@Entity
@Table(name = "application_academic_topics")
@SequenceGenerator(name = "generator", sequenceName = "application_academic_topics_seq")
public class ApplicationAcademicTopics extends BaseEntity {

    /**
     * Each reference below is a lazily loaded many-to-one. Only its foreign-key column is written,
     * and reading it outside an open session makes Hibernate throw LazyInitializationException.
     */
    private Application application;
    private AcademyLocation academyLocation;
    private Program program;
    private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
    private Batch batch;
    /**
     * Named period in Java but stored in column periodId and typed as the batch period
     * configuration.
     */
    private ProgramBatchPeriodConfiguration period;
    private AcademicTopics academicTopics;
    private AcademicSubTopics academicSubTopics;
    private Date date;
    private String description;
    /**
     * Free text rather than an enum, so the column stores whatever string callers pass; readers
     * and writers must agree on the spellings.
     */
    private String status;
    /**
     * Boxed Boolean, so this flag and isUploadDocument can each be null as well as true or false;
     * callers unboxing into boolean must allow for null.
     */
    private Boolean isPublished;
    private Boolean isUploadDocument;
    /**
     * The creator and the last updater are separate lazy links to User, each with its own join
     * column.
     */
    private User createdBy;
    /**
     * createdAt and updatedAt use TIMESTAMP and keep the time of day, unlike date, which keeps
     * only the day.
     */
    private Date createdAt;
    private User updatedBy;
    private Date updatedAt;
    /**
     * Both sets start empty rather than null, so a new instance can be iterated at once. On load,
     * Hibernate puts its own lazy collection in their place.
     */
    private Set<ApplicationAcademicTopicDocument> applicantAcademicTopicDocuments = new HashSet<>(0);
    private Set<ApplicationAcademicTopicUrl> applicantAcademicTopicUrl = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationId")
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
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
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchSeatConfigurationId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getPeriod() {
        return period;
    }

    public void setPeriod(ProgramBatchPeriodConfiguration period) {
        this.period = period;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academicTopicsId")
    public AcademicTopics getAcademicTopics() {
        return academicTopics;
    }

    public void setAcademicTopics(AcademicTopics academicTopics) {
        this.academicTopics = academicTopics;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academicSubTopicsId")
    public AcademicSubTopics getAcademicSubTopics() {
        return academicSubTopics;
    }

    public void setAcademicSubTopics(AcademicSubTopics academicSubTopics) {
        this.academicSubTopics = academicSubTopics;
    }

    /**
     * DATE drops the time of day: a value set at 10:15 comes back at the start of that day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "date")
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "isPublished")
    public Boolean getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(Boolean isPublished) {
        this.isPublished = isPublished;
    }

    @Column(name = "isUploadDocument")
    public Boolean getIsUploadDocument() {
        return isUploadDocument;
    }

    public void setIsUploadDocument(Boolean isUploadDocument) {
        this.isUploadDocument = isUploadDocument;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "createdById")
    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "createdAt")
    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "updatedById")
    public User getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(User updatedBy) {
        this.updatedBy = updatedBy;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "updatedAt")
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Inverse side: adding a document to this set alone writes nothing, so the document's own
     * applicationAcademicTopic must be set. No cascade is declared, so each document is saved and
     * deleted on its own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationAcademicTopic")
    public Set<ApplicationAcademicTopicDocument> getApplicantAcademicTopicDocuments() {
        return applicantAcademicTopicDocuments;
    }

    /**
     * Replaces the set reference itself, so the entity then holds the caller's collection and sees
     * its later changes.
     */
    public void setApplicantAcademicTopicDocuments(Set<ApplicationAcademicTopicDocument> applicantAcademicTopicDocuments) {
        this.applicantAcademicTopicDocuments = applicantAcademicTopicDocuments;
    }

    /**
     * Same inverse mapping for URLs, through ApplicationAcademicTopicUrl.applicationAcademicTopic.
     * With no cascade, each URL row must be persisted separately.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationAcademicTopic")
    public Set<ApplicationAcademicTopicUrl> getApplicantAcademicTopicUrl() {
        return applicantAcademicTopicUrl;
    }

    public void setApplicantAcademicTopicUrl(Set<ApplicationAcademicTopicUrl> applicantAcademicTopicUrl) {
        this.applicantAcademicTopicUrl = applicantAcademicTopicUrl;
    }
}
