/*
 * Holds a component id, its course id and component type text as a flat bean with plain accessors;
 * unlike WSCourse and WSCourseComponent it has no @XmlRootElement and extends nothing.
 */
package in.oblaro.academia.common.wsentity;

public class WSCourseComponentIdCode {
    private Long componentId;

    private Long courseId;

    private String componentType;

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }
}
