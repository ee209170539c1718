package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLibraryModel extends WSBaseEntity {

    private Long libraryId;
    private Long academyLocationId;
    private Long userId;

    /**
     * @return the libraryId
     */
    public Long getLibraryId() {
        return libraryId;
    }

    /**
     * @param libraryId the libraryId to set
     */
    public void setLibraryId(Long libraryId) {
        this.libraryId = libraryId;
    }

    /**
     * @return the academyLocationId
     */
    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    /**
     * @param academyLocationId the academyLocationId to set
     */
    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    /**
     * @return the userId
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
