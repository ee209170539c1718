package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A category of courses, by name.
 */
@Audited
@AuditTable("course_category_history")
@Entity
@Table(name = "course_category")
@SequenceGenerator(name = "generator", sequenceName = "course_category_seq")
public class CourseCategory extends BaseEntity {

    private String categoryName;

    @Column(name = "categoryName")
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
