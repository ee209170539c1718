/*
 * Describes a service as an entity extending WSVersionableEntity, with no JAXB root annotation. It
 * holds a name, description and code, active and facility flags, a bill faculty String, a location
 * id, a service id, a list of coordinator ids and a list of WSServiceStaff entries. Every member
 * is a plain accessor that stores or returns the value as given.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSService extends WSVersionableEntity {

    private String serviceName;
    private String serviceDescription;
    private String serviceCode;
    /**
     * Nullable Boolean flags that read as null rather than false when unset, so callers that unbox
     * them must handle null.
     */
    private Boolean active;
    private Boolean facilityAvailable;
    private String billFaculty;
    /**
     * The location is held only as a Long id, not as an object.
     */
    private Long serviceLocation;
    private Long serviceId;
    /**
     * Both lists are stored and returned by reference, so a caller that edits the list it passed
     * in or got back also edits this object. Either list can be null, and duplicate ids are not
     * removed.
     */
    private List<Long> coordinatorId;
    private List<WSServiceStaff> serviceStaff;

    public List<Long> getCoordinatorId() {
        return coordinatorId;
    }

    public void setCoordinatorId(List<Long> coordinatorId) {
        this.coordinatorId = coordinatorId;
    }

    public String getBillFaculty() {
        return billFaculty;
    }

    public void setBillFaculty(String billFaculty) {
        this.billFaculty = billFaculty;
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

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public Long getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(Long serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public List<WSServiceStaff> getServiceStaff() {
        return serviceStaff;
    }

    public void setServiceStaff(List<WSServiceStaff> serviceStaff) {
        this.serviceStaff = serviceStaff;
    }

}
