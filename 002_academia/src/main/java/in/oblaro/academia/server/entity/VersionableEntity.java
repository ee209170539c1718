package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

/**
 * An entity with optimistic locking: Hibernate checks and bumps the version column on each
 * update, so a stale copy fails to save.
 */
@MappedSuperclass
public abstract class VersionableEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private long version;

    @Version
    @Column(name = "version", nullable = false)
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
