/*
 * A JAXB root element that links a user-academy-location-program record to one course id, on top
 * of whatever WSBaseEntity supplies.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSUserAcademyLocationProgramCourses extends WSBaseEntity {

    /**
     * Only the id is stored, not the object, so nothing here checks that the referenced record
     * exists.
     */
    private Long userAcademyLocationProgramsId;
    private Long courseId;

    public Long getUserAcademyLocationProgramsId() {
        return userAcademyLocationProgramsId;
    }

    public void setUserAcademyLocationProgramsId(Long userAcademyLocationProgramsId) {
        this.userAcademyLocationProgramsId = userAcademyLocationProgramsId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }
}
