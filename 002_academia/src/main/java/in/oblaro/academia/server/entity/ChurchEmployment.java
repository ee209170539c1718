/*
 * Persists one employment entry tied to a church information row and a country, both loaded
 * lazily, with Envers history in church_employment_history.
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

/**
 * An employment entry of an applicant's church information.
 */
@Audited
@AuditTable("church_employment_history")
@Entity
@Table(name = "church_employment")
@SequenceGenerator(name = "generator", sequenceName = "church_employment_seq")
public class ChurchEmployment extends BaseEntity {

    private ChurchInformation churchInformation;
    private Country country;

    /**
     * This is the owning side of the link to ChurchInformation, so the churchInformationId column
     * is filled from this property when the row is flushed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "churchInformationId")
    public ChurchInformation getChurchInformation() {
        return churchInformation;
    }

    public void setChurchInformation(ChurchInformation churchInformation) {
        this.churchInformation = churchInformation;
    }

    /**
     * The country is a lazy proxy until first read. Reading its fields outside an open persistence
     * session throws LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "countryId")
    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }
}
