/*
 * Maps connection settings for one FTP server to an academy location: the URL, user name,
 * password, a mode flag and an active flag, with the location a lazy many-to-one join. Envers
 * copies every revision into the history table, and ids come from the sequence registered as
 * "generator".
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The FTP server an academy location exchanges report files with.
 */
@Audited
@AuditTable(value = "ftp_server_configuration_history")
@Entity
@Table(name = "ftp_server_configuration")
@SequenceGenerator(name = "generator", sequenceName = "ftp_server_configuration_seq")
public class FTPServerConfiguration extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private AcademyLocation academyLocation;
    private String ftpURL;
    private String userName;
    private String password;
    private Boolean ftpMode;
    private Boolean isActive;

    /**
     * Many-to-one, so several configurations can point at one location; the mapping alone does not
     * limit a location to one active row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @Column(name = "ftpURL")
    public String getFtpURL() {
        return ftpURL;
    }

    public void setFtpURL(String ftpURL) {
        this.ftpURL = ftpURL;
    }

    @Column(name = "userName")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Kept in the column as given and, because the class is audited, copied into the history table
     * on each change.
     */
    @Column(name = "password")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** True for active mode, false for passive. */
    @Column(name = "ftpMode")
    public Boolean getFtpMode() {
        return ftpMode;
    }

    public void setFtpMode(Boolean ftpMode) {
        this.ftpMode = ftpMode;
    }

    /**
     * A boxed flag, so null can be stored as well as true or false.
     */
    @Column(name = "isActive")
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
