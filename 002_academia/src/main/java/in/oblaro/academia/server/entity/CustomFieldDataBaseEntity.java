package in.oblaro.academia.server.entity;

import javax.persistence.MappedSuperclass;

/**
 * A custom-field data row that belongs to one owning entity (the owner implements CustomField and
 * hands out its rows through loadCustomFieldDataBaseEntity). After mapping, MappingUtil links each
 * row back to its owner through setParent.
 */
@MappedSuperclass
public abstract class CustomFieldDataBaseEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Links this row to the entity that owns it; each subclass casts to its owner type.
     */
    public abstract void setParent(Object parent);
}
