package in.oblaro.academia.server.blackboard.dto;

/**
 * Pairs a Blackboard user id with that user's marks.
 */
public class BlackboardMarkGrade {

    private String bbUserId;
    /**
     * Boxed Double, so marks can be null when no value exists.
     */
    private Double marks;

    public BlackboardMarkGrade(String bbUserId, Double marks) {
        this.bbUserId = bbUserId;
        this.marks = marks;
    }

    /**
     * @return the bbUserId
     */
    public String getBbUserId() {
        return bbUserId;
    }

    /**
     * @param bbUserId the bbUserId to set
     */
    public void setBbUserId(String bbUserId) {
        this.bbUserId = bbUserId;
    }

    /**
     * @return the marks
     */
    public Double getMarks() {
        return marks;
    }

    /**
     * @param marks the marks to set
     */
    public void setMarks(Double marks) {
        this.marks = marks;
    }

}
