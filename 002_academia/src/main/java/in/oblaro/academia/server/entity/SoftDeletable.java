package in.oblaro.academia.server.entity;

/**
 * An interface for soft deletable entities.
 *
 */
public interface SoftDeletable {
    /**
     * The return type is primitive, so implementations can never report a null deleted state.
     */
    public boolean getIsDeleted();
    public void setIsDeleted(boolean isDeleted);
}
