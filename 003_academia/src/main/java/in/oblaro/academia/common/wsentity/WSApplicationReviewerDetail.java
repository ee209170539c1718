/*
 * Holds one reviewer rating of an application against a review parameter. Each of the parameter,
 * the rating and the reviewer appears as readable text, and the parameter and rating also appear
 * as ids. Unlike the other beans here, it has no @XmlRootElement, so JAXB cannot marshal it on its
 * own as a root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

public class WSApplicationReviewerDetail extends WSCustomDataVersionableEntity {
    /**
     * Together with the overriding getId and setId, this field shadows any id kept in the base
     * class, so calls through the base type use it.
     */
    private Long id;
    private Long applicationReviewerId;
    private Long reviewParameterId;
    private Long reviewRatingId;
    /**
     * Bean introspection takes the property name from the getter getIsWillingSuperwise, giving
     * "isWillingSuperwise"; renaming the getter changes the serialized key. Being a boxed Boolean,
     * it can also be null.
     */
    private Boolean isWillingSuperwise;
    private String remarks;
    /**
     * This text and reviewRating sit beside the matching ids, and nothing here checks that text
     * and id refer to the same item.
     */
    private String reviewParameter;
    private String reviewRating;
    private String reviewer;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getApplicationReviewerId() {
        return applicationReviewerId;
    }

    public void setApplicationReviewerId(Long applicationReviewerId) {
        this.applicationReviewerId = applicationReviewerId;
    }

    public Long getReviewParameterId() {
        return reviewParameterId;
    }

    public void setReviewParameterId(Long reviewParameterId) {
        this.reviewParameterId = reviewParameterId;
    }

    public Long getReviewRatingId() {
        return reviewRatingId;
    }

    public void setReviewRatingId(Long reviewRatingId) {
        this.reviewRatingId = reviewRatingId;
    }

    public Boolean getIsWillingSuperwise() {
        return isWillingSuperwise;
    }

    public void setIsWillingSuperwise(Boolean isWillingSuperwise) {
        this.isWillingSuperwise = isWillingSuperwise;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getReviewParameter() {
        return reviewParameter;
    }

    public void setReviewParameter(String reviewParameter) {
        this.reviewParameter = reviewParameter;
    }

    public String getReviewRating() {
        return reviewRating;
    }

    public void setReviewRating(String reviewRating) {
        this.reviewRating = reviewRating;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }
}
