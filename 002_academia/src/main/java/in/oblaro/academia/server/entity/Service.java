/*
 * Maps the service table as a versioned, audited entity that holds one service's name, code,
 * description, flags and billing text, plus four one-to-many links to fee plans, locations, opted
 * persons and staff. Envers copies each committed change into service_history. Every link is the
 * inverse side, so the foreign keys live on the child entities. The name and code carry
 * unique-value validation that runs in both the create and the update groups.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@UniqueFieldConstraint.List({
// Each rule reports an Error severity through its message key, service_name_notunique or
// service_code_notunique, in both CreateGroup and UpdateGroup validation.
@UniqueFieldConstraint(properties ="serviceName",message ="service_name_notunique",groups = {CreateGroup.class, UpdateGroup.class},payload = Severity.Error.class),
@UniqueFieldConstraint(properties ="serviceCode",message ="service_code_notunique",groups = {CreateGroup.class, UpdateGroup.class},payload = Severity.Error.class)
})
@AuditTable(value = "service_history")
@Entity
@Table(name = "service")
@SequenceGenerator(name = "generator", sequenceName = "service_seq")
public class Service extends VersionableEntity {


    private String serviceName;
    private String serviceDescription;
    // This collection, the locations and the opted persons start as empty sets, so callers can add
    // to them on a new instance without a null check.
    private Set<FeePlan> feePlans = new HashSet<>(0);
    private String serviceCode;
    // Boolean wrappers allow null, so active and facilityAvailable have three states: true, false
    // and unset.
    private Boolean active;
    private Boolean facilityAvailable;
    private String billFaculty;
    private Set<ServiceLocation> serviceLocations = new HashSet<>(0);
    private Set<PersonServiceOpted> personService = new HashSet<>(0);
    // This field has no initializer, so on a Service built with new, getServiceStaff returns null
    // until a set is assigned or the entity is loaded.
    private Set<ServiceStaff> serviceStaff;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getFacilityAvailable() {
        return facilityAvailable;
    }

    public void setFacilityAvailable(Boolean facilityAvailable) {
        this.facilityAvailable = facilityAvailable;
    }

    public String getBillFaculty() {
        return billFaculty;
    }

    public void setBillFaculty(String billFaculty) {
        this.billFaculty = billFaculty;
    }

    // Getters without @Column are still persistent by JPA default. Only the annotated ones pin the
    // column name.
    @Column(name="serviceName")
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Column(name="serviceDescription")
    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    // The link is mapped by FeePlan's serviceId property, so adding a plan to this set alone
    // writes no foreign key; the plan's own reference must be set. LAZY means the set loads on
    // first access within an open session.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceId")
    public Set<FeePlan> getFeePlans() {
        return feePlans;
    }

    public void setFeePlans(Set<FeePlan> feePlans) {
        this.feePlans = feePlans;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "service")
    public Set<ServiceLocation> getServiceLocations() {
        return serviceLocations;
    }

    public void setServiceLocations(Set<ServiceLocation> serviceLocations) {
        this.serviceLocations = serviceLocations;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "service")
    public Set<PersonServiceOpted> getPersonService() {
        return personService;
    }

    public void setPersonService(Set<PersonServiceOpted> personService) {
        this.personService = personService;
    }

    // Like the other links, this is the inverse side, owned by ServiceStaff.service.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "service")
    public Set<ServiceStaff> getServiceStaff() {
        return serviceStaff;
    }

    public void setServiceStaff(Set<ServiceStaff> serviceStaff) {
        this.serviceStaff = serviceStaff;
    }
}
