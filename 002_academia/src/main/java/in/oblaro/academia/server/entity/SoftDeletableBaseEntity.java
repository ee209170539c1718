/*
 * Supplies a base entity with a whetherDeleted flag that implements SoftDeletable.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * A simple soft deletable base entity
 *
 */
@MappedSuperclass
public abstract class SoftDeletableBaseEntity extends BaseEntity implements SoftDeletable {

    /**
     * A primitive boolean, so new rows start false and it can never be null.
     */
    private boolean isDeleted;


    @Override
    @Column(name = "whetherDeleted")
    public boolean getIsDeleted() {
        return isDeleted;
    }

    @Override
    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
