/*
 * Provides the versionable base entity with a whetherDeleted soft-delete flag that implements
 * SoftDeletable.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * A simple soft deletable versionable entity
 *
 */
@MappedSuperclass
public abstract class SoftDeletableVersionableEntity extends VersionableEntity implements SoftDeletable {

    /**
     * A primitive boolean, so it starts false and never holds null.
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
