/*
 * Maps a row that ties a custom field data type and a custom type to a column name, with its own
 * sequence-generated id rather than a shared base class.
 */
package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "column_mappings")
@SequenceGenerator(name = "generator", sequenceName = "column_mappings_seq")
public class ColumnMapping  {

    private Long id;

    private CustomFieldDataType customFieldDataType;

    private String columnName;

    private CustomType customType;

    /**
     * The mapping annotations sit on the getters, so Hibernate reads and writes the state through
     * these accessors.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
	return this.id;
    }

    public void setId(Long id) {
	this.id = id;
    }

    /**
     * Stored by constant name, so renaming an enum constant strands existing rows while reordering
     * constants does not; the same holds for getCustomType.
     */
    @Enumerated(EnumType.STRING)
    public CustomFieldDataType getCustomFieldDataType() {
	return this.customFieldDataType;
    }

    public void setCustomFieldDataType(CustomFieldDataType customFieldDataType) {
	this.customFieldDataType = customFieldDataType;
    }

    public String getColumnName() {
	return this.columnName;
    }

    public void setColumnName(String columnName) {
	this.columnName = columnName;
    }

    @Enumerated(EnumType.STRING)
    public CustomType getCustomType() {
	return this.customType;
    }

    public void setCustomType(CustomType customType) {
	this.customType = customType;
    }



}
