/*
 * Holds a category code and a description, plus the link rows that tie academy locations to the
 * category. Envers tracks changes in koha_categories_history. The link rows own the relation
 * through their categories property, so this side only reads them.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A patron category of the Koha library system, synchronised from Koha.
 */
@Audited
@AuditTable(value = "koha_categories_history")
@Entity
@Table(name = "koha_categories")
@SequenceGenerator(name = "generator", sequenceName = "koha_categories_seq")
public class KohaCategories extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String categoryCode;
    private String description;
    /**
     * Starts empty so a new category never returns a null set.
     */
    private Set<AcademyLocationKohaCategories> academyLocationKohaCategories = new HashSet<AcademyLocationKohaCategories>(0);

    @Column(name = "categoryCode")
    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * No cascade is set, so saving or deleting a category does not save or delete its link rows.
     * The link's foreign key is written only from the link's own categories side.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "categories")
    public Set<AcademyLocationKohaCategories> getAcademyLocationKohaCategories() {
        return academyLocationKohaCategories;
    }

    public void setAcademyLocationKohaCategories(Set<AcademyLocationKohaCategories> academyLocationKohaCategories) {
        this.academyLocationKohaCategories = academyLocationKohaCategories;
    }
}
