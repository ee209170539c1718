/*
 * Holds one resit entry, an id with a title and a comment, as plain fields;
 * LessonPlanExcleReportModel keeps a list of these.
 */
package in.oblaro.academia.common.wsentity;

public class LessonPlanResitDetailsModel {

    /**
     * Boxed Long, so the id is null until setResiteId runs.
     */
    private Long resiteId;
    private String resitTitle;
    private String resitComment;

    public Long getResiteId() {
        return resiteId;
    }

    public void setResiteId(Long resiteId) {
        this.resiteId = resiteId;
    }

    public String getResitTitle() {
        return resitTitle;
    }

    public void setResitTitle(String resitTitle) {
        this.resitTitle = resitTitle;
    }

    public String getResitComment() {
        return resitComment;
    }

    public void setResitComment(String resitComment) {
        this.resitComment = resitComment;
    }
}
