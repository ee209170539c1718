/*
 * Pairs a user_moodleid and a course_moodleid into one serializable key value whose equality and
 * hash both depend on exactly these two Long fields, so equal keys always hash alike.
 */
package in.oblaro.academia.server.entity.key;

import java.io.Serializable;
import java.util.Objects;

public class MoodleUserCourseId implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long user_moodleid;
    private Long course_moodleid;

    public MoodleUserCourseId(Long user_moodleid, Long course_moodleid) {
        this.user_moodleid = user_moodleid;
        this.course_moodleid = course_moodleid;
    }

    /**
     * Leaves both ids null until the setters run.
     */
    public MoodleUserCourseId() {

    }

    public Long getUser_moodleid() {
        return user_moodleid;
    }

    public void setUser_moodleid(Long user_moodleid) {
        this.user_moodleid = user_moodleid;
    }

    public Long getCourse_moodleid() {
        return course_moodleid;
    }

    public void setCourse_moodleid(Long course_moodleid) {
        this.course_moodleid = course_moodleid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        MoodleUserCourseId that = (MoodleUserCourseId) obj;
        // Calls equals on this instance's own fields, so both must be non-null here; the other
        // key's fields may be null and then simply compare unequal.
        return user_moodleid.equals(that.user_moodleid) &&
                course_moodleid.equals(that.course_moodleid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(user_moodleid, course_moodleid);
    }
}
