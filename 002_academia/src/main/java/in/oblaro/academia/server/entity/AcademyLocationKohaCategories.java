/*
 * Join entity pairing an AcademyLocation with KohaCategories through the academyLocationId and
 * categoryId columns, audited into academy_location_koha_category_history and numbered from
 * id_seq. The location field owns the foreign key that AcademyLocation's category set reads as its
 * inverse side. Both links load lazily.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="academy_location_koha_category_history")
@Entity
@Table(name = "academy_location_koha_category")
@SequenceGenerator(name = "generator", sequenceName = "id_seq")
public class AcademyLocationKohaCategories extends BaseEntity {

	private AcademyLocation location;
	private KohaCategories categories;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getLocation() {
		return location;
	}
	public void setLocation(AcademyLocation location) {
		this.location = location;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "categoryId")
	public KohaCategories getCategories() {
		return categories;
	}
	public void setCategories(KohaCategories categories) {
		this.categories = categories;
	}


}
