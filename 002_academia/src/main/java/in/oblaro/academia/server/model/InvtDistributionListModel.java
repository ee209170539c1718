/*
 * Carries a list name and a course reading variant id, on top of the fields inherited from
 * BaseEntity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class InvtDistributionListModel extends BaseEntity {

    private String listName;
    /**
     * A primitive long, so it reads 0 when never set and cannot hold null.
     */
    private long courseReadingVariantId;

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public long getCourseReadingVariantId() {
        return courseReadingVariantId;
    }

    public void setCourseReadingVariantId(long courseReadingVariantId) {
        this.courseReadingVariantId = courseReadingVariantId;
    }
}
