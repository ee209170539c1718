/*
 * Links one attendance machine to where it sits: an academy location, a resource with its type,
 * and a ResourceGroup value. The machine, location, resource and type are each held as a
 * WSNameValue reference. The accessors store and return those references without copying them.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ResourceGroup;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAttendanceMachineLocation extends WSBaseEntity {
    private WSNameValue attendanceMachine;
    private WSNameValue academyLocation;
    private WSNameValue resource;
    /**
     * The group is an enumeration, so it is limited to ResourceGroup constants. The resource type
     * is a WSNameValue and has no such limit.
     */
    private ResourceGroup resourceGroup;
    private WSNameValue resourceType;

   
    public WSNameValue getAttendanceMachine() {
        return attendanceMachine;
    }

    public void setAttendanceMachine(WSNameValue attendanceMachine) {
        this.attendanceMachine = attendanceMachine;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public WSNameValue getResource() {
        return resource;
    }

    public void setResource(WSNameValue resource) {
        this.resource = resource;
    }

    public ResourceGroup getResourceGroup() {
        return resourceGroup;
    }

    public void setResourceGroup(ResourceGroup resourceGroup) {
        this.resourceGroup = resourceGroup;
    }

    public WSNameValue getResourceType() {
        return resourceType;
    }

    public void setResourceType(WSNameValue resourceType) {
        this.resourceType = resourceType;
    }
}
