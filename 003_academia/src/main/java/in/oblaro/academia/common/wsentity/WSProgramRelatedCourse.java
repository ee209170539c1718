/*
 * Carries one relation between two courses of a program across the web-service boundary. It holds
 * the two course ids with their names, a relation type and an Integer relation flag, a
 * description, a batch id and a string of course ids. It is a mutable bean whose accessors only
 * store and return fields, with no checks. @XmlRootElement lets JAXB bind it as a top-level XML
 * element, and it extends WSCustomFieldVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramRelatedCourse extends WSCustomFieldVersionableEntity {
    /**
     * Backs getId and setId below, which override accessors declared in a supertype, so every read
     * and write of the id through them goes to this field.
     */
    private Long id;
    private String primaryCourseName;
    private String secondaryCourseName;
    private Long courseByPrimaryCourseId;
    private Long courseBySecCourseId;
    private Integer setRelation;
    private String relationType;
    private String courseDescription;
    private Long batchId;
    /**
     * Kept as one String rather than a collection, so splitting or joining several ids is left to
     * the code that fills or reads it.
     */
    private String courseIds;


	@Override
    public Long getId() {
	return this.id;
    }

    @Override
    public void setId(Long id) {
	this.id = id;
    }

    public String getPrimaryCourseName() {
        return primaryCourseName;
    }

    public void setPrimaryCourseName(String primaryCourseName) {
        this.primaryCourseName = primaryCourseName;
    }

    public String getSecondaryCourseName() {
        return secondaryCourseName;
    }

    public void setSecondaryCourseName(String secondaryCourseName) {
        this.secondaryCourseName = secondaryCourseName;
    }

    public Long getCourseByPrimaryCourseId() {
        return courseByPrimaryCourseId;
    }

    public void setCourseByPrimaryCourseId(Long courseByPrimaryCourseId) {
        this.courseByPrimaryCourseId = courseByPrimaryCourseId;
    }

    public Long getCourseBySecCourseId() {
        return courseBySecCourseId;
    }

    public void setCourseBySecCourseId(Long courseBySecCourseId) {
        this.courseBySecCourseId = courseBySecCourseId;
    }

    public Integer getSetRelation() {
        return setRelation;
    }

    public void setSetRelation(Integer setRelation) {
        this.setRelation = setRelation;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(String courseIds) {
        this.courseIds = courseIds;
    }    

}
