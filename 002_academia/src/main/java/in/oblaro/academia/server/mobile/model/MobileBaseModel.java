package in.oblaro.academia.server.mobile.model;

/**
 * Abstract, so only subclasses are created. institute_id is protected, so subclasses can read it
 * directly.
 */
public abstract class MobileBaseModel {

    protected String institute_id;

    /**
     * @return the institute_id
     */
    public String getInstitute_id() {
        return institute_id;
    }

    /**
     * @param institute_id the institute_id to set
     */
    public void setInstitute_id(String institute_id) {
        this.institute_id = institute_id;
    }
}
