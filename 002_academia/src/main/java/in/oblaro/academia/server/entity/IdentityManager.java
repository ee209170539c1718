/*
 * Persists the credentials and endpoints used to call an identity service as a JPA entity in table
 * identity_manager, with Hibernate Envers recording changes to identity_manager_history and ids
 * drawn from identity_manager_seq under the generator name "generator". Mapping annotations sit on
 * the getters, and each setter only stores its argument. Each credential belongs to one academy
 * location, and the location rule is validated at error severity.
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

/**
 * This Entity is used to store the identity service credentials
 */

@Table(name = "identity_manager")
@Entity
@Audited
@AuditTable(value = "identity_manager_history")
@SequenceGenerator(name = "generator", sequenceName = "identity_manager_seq")
@UniqueFieldConstraint.List({
        // The rule runs in both the create and update validation groups, so moving an existing
        // credential to a location that already has one is rejected as well as adding a new one.
        @UniqueFieldConstraint(properties = {"academyLocation"}, message = "gateway_academyLocation_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
}) //allow one credential per academy location

public class IdentityManager extends BaseEntity {

    private String userName;
    private String password;
    private String customerIdentifier;
    private String tokenURL;
    private String identityURL;
    // Both flags are Boolean wrappers with no initial value, so a new instance reads null for each
    // until it is set.
    private Boolean isActive;
    private Boolean isDefault;
    private AcademyLocation academyLocation;

    @Column
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Column
    public String getCustomerIdentifier() {
        return customerIdentifier;
    }

    public void setCustomerIdentifier(String customerIdentifier) {
        this.customerIdentifier = customerIdentifier;
    }


    // URL used to get the token for the identity service
    @Column
    public String getTokenURL() {
        return tokenURL;
    }

    public void setTokenURL(String tokenURL) {
        this.tokenURL = tokenURL;
    }

    // URL used to get information from the identity service
    @Column
    public String getIdentityURL() {
        return identityURL;
    }

    public void setIdentityURL(String identityURL) {
        this.identityURL = identityURL;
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

    // Loaded lazily, so the getter may return an uninitialised proxy that needs an open session to
    // read. The join column academyLocationId is non-null, so a location must be set before the
    // row is flushed.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }
}
