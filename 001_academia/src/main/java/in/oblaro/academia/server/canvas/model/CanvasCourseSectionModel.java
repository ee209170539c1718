/*
 * Holds the JSON body for creating a course section in Canvas, plus internal ids that travel with
 * it but stay out of the JSON. Jackson maps the outer object to the properties course_section and
 * enable_sis_reactivation, and maps the nested CourseSection to the section's own fields. The four
 * @JsonIgnore ids let the caller carry location, course and mapping context alongside the payload,
 * so that context is still at hand after the request.
 */
package in.oblaro.academia.server.canvas.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CanvasCourseSectionModel {


    /**
     * Jackson takes the property name from this getter, so it appears in JSON as "course_section".
     * Renaming the getter would change the wire name.
     */
    public CourseSection getCourse_section() {
        return course_section;
    }

    public void setCourse_section(CourseSection course_section) {
        this.course_section = course_section;
    }

    /**
     * A primitive boolean, so it is false unless set, and under Jackson's default inclusion it is
     * still written out as false.
     */
    public boolean isEnable_sis_reactivation() {
        return enable_sis_reactivation;
    }

    public void setEnable_sis_reactivation(boolean enable_sis_reactivation) {
        this.enable_sis_reactivation = enable_sis_reactivation;
    }

    private CourseSection course_section;
    private boolean enable_sis_reactivation;

    @JsonIgnore
    private Long locationId;
    @JsonIgnore
    private Long canvasCourseId;
    @JsonIgnore
    private Long canvasCourseMappingId;
    @JsonIgnore
    private Long academiaCourseVariantId;

    public Long getLocationId() {
        return locationId;
    }

    public Long getCanvasCourseId() {
        return canvasCourseId;
    }

    public Long getCanvasCourseMappingId() {
        return canvasCourseMappingId;
    }

    public Long getAcademiaCourseVariantId() {
        return academiaCourseVariantId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setCanvasCourseId(Long canvasCourseId) {
        this.canvasCourseId = canvasCourseId;
    }

    public void setCanvasCourseMappingId(Long canvasCourseMappingId) {
        this.canvasCourseMappingId = canvasCourseMappingId;
    }

    public void setAcademiaCourseVariantId(Long academiaCourseVariantId) {
        this.academiaCourseVariantId = academiaCourseVariantId;
    }

    public static class CourseSection {

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Long getSisSectionId() {
            return sisSectionId;
        }

        public void setSisSectionId(Long sisSectionId) {
            this.sisSectionId = sisSectionId;
        }

        public Long getIntegrationId() {
            return integrationId;
        }

        public void setIntegrationId(Long integrationId) {
            this.integrationId = integrationId;
        }

        private String name;
        /**
         * Both ids are Long, so they are written as JSON numbers, or as null when unset.
         */
        @JsonProperty("sis_section_id")
        private Long sisSectionId;
        @JsonProperty("integration_id")
        private Long integrationId;
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm'Z'")
        private String start_at;
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm'Z'")
        private String end_at;
        /**
         * The boolean getter below maps to this same renamed property, so the JSON name is
         * "restrict_enrollments_to_section_dates", not the getter-derived one.
         */
        @JsonProperty("restrict_enrollments_to_section_dates")
        private boolean restrictEnrollmentsToSectionDates;

        public String getStart_at() {
            return start_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public boolean isRestrictEnrollmentsToSectionDates() {
            return restrictEnrollmentsToSectionDates;
        }

        public void setRestrictEnrollmentsToSectionDates(boolean restrictEnrollmentsToSectionDates) {
            this.restrictEnrollmentsToSectionDates = restrictEnrollmentsToSectionDates;
        }

    }
}
