package in.oblaro.academia.common.wsentity;

/**
 * Pairs an attendance reference with a course topic. topicName is set separately, and nothing here
 * keeps it consistent with courseTopic.
 */
public class WSStudentCourseAttendanceTopic extends WSBaseEntity {

    private WSNameValue attendance;

    private WSNameValue courseTopic;

    private String topicName;

    /**
     * @return the attendance
     */
    public WSNameValue getAttendance() {
        return attendance;
    }

    /**
     * @param attendance the attendance to set
     */
    public void setAttendance(WSNameValue attendance) {
        this.attendance = attendance;
    }

    /**
     * @return the courseTopic
     */
    public WSNameValue getCourseTopic() {
        return courseTopic;
    }

    /**
     * @param courseTopic the courseTopic to set
     */
    public void setCourseTopic(WSNameValue courseTopic) {
        this.courseTopic = courseTopic;
    }

    /**
     * @return the topicName
     */
    public String getTopicName() {
        return topicName;
    }

    /**
     * @param topicName the topicName to set
     */
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

}
