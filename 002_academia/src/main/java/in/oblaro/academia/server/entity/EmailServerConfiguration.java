/*
 * Holds the outgoing mail settings of an academy location in email_server_configuration: sender
 * address, login user name and password, host, port and an active flag. Each change is versioned
 * in its history table. The location link is lazy, and the mapping sets no limit on how many rows,
 * or how many active rows, one location may have.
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
 * The mail server (host, port, account) an academy location sends notification mails through.
 */
@Audited
@AuditTable(value = "email_server_configuration_history")
@Entity
@Table(name = "email_server_configuration")
@SequenceGenerator(name = "generator", sequenceName = "email_server_configuration_seq")
public class EmailServerConfiguration extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Lazy, so the location is read from the database only when first used, inside an open
     * session.
     */
    private AcademyLocation academyLocation;
    private String senderEmailAddress;
    private String userName;
    private String password;
    private String host;
    /**
     * Integer, so an unset port reads back as null, and unboxing it to an int throws
     * NullPointerException.
     */
    private Integer port;
    /**
     * A Boolean object, so the flag can be null as well as true or false; Boolean.TRUE.equals
     * treats null as not active.
     */
    private Boolean isActive;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @Column(name = "senderEmailAddress")
    public String getSenderEmailAddress() {
        return senderEmailAddress;
    }

    public void setSenderEmailAddress(String senderEmailAddress) {
        this.senderEmailAddress = senderEmailAddress;
    }

    @Column(name = "userName")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = "password")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "host")
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Column(name = "port")
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    @Column(name = "isActive")
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
