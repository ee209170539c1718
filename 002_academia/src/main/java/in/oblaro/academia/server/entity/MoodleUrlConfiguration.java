/*
 * Holds the Moodle connection settings for an academy location: host URL, SSL flag, and active and
 * default flags. It is stored in moodle_setup_info and audited into moodle_setup_info_history. The
 * class-level UniqueFieldConstraint marks academyLocation as unique in both the create and update
 * validation groups. A clash is reported with the message key gateway_academyLocation_notunique at
 * Error severity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "moodle_setup_info")
@Audited
@AuditTable("moodle_setup_info_history")
@SequenceGenerator(name = "generator", sequenceName = "moodle_setup_info_seq")
@UniqueFieldConstraint.List({
        @UniqueFieldConstraint(properties = { "academyLocation"}, message = "gateway_academyLocation_notunique", groups = {
                CreateGroup.class,UpdateGroup.class }, payload = Severity.Error.class) })
public class MoodleUrlConfiguration extends BaseEntity {

    private AcademyLocation academyLocation;
    // The flags are Boolean wrappers, so a flag that was never set reads as null rather than
    // false, and callers must handle null before unboxing.
    private Boolean isActive;
    private Boolean isDefault;
    private String hostURL;
    private Boolean isSSL;

    // Loaded lazily, so touching it outside an open session can fail. The join column is not null,
    // so every row must reference a location before it is saved.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @Column
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    @Column
    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Column
    public String getHostURL() {
        return hostURL;
    }

    public void setHostURL(String hostURL) {
        this.hostURL = hostURL;
    }

    @Column
    public Boolean getIsSSL() {
        return isSSL;
    }

    // The parameter is named SSL, so the assignment needs no this. prefix.
    public void setIsSSL(Boolean SSL) {
        isSSL = SSL;
    }
}
