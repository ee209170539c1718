/*
 * Maps each row of the moodle_deenrollment table to a read-only Hibernate entity that holds a
 * location id, a Moodle course variant id, a Moodle user id and a Moodle role id. The @Id sits on
 * a getter, so JPA uses property access, and each getter pair becomes a column named after its
 * property, underscores included.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

@Entity
@Immutable
@Table(name = "moodle_deenrollment")
public class MoodleDeEnrollment {

    private Long id;
    private Long academy_locationid;
    private Long course_variant_moodleid;
    private Long user_moodleid;
    private Long moodle_roleid;

    @Id
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAcademy_locationid() {
        return academy_locationid;
    }

    public void setAcademy_locationid(Long academy_locationid) {
        this.academy_locationid = academy_locationid;
    }

    public Long getCourse_variant_moodleid() {
        return course_variant_moodleid;
    }

    public void setCourse_variant_moodleid(Long course_variant_moodleid) {
        this.course_variant_moodleid = course_variant_moodleid;
    }

    public Long getUser_moodleid() {
        return user_moodleid;
    }

    public void setUser_moodleid(Long user_moodleid) {
        this.user_moodleid = user_moodleid;
    }

    public Long getMoodle_roleid() {
        return moodle_roleid;
    }

    public void setMoodle_roleid(Long moodle_roleid) {
        this.moodle_roleid = moodle_roleid;
    }

}
