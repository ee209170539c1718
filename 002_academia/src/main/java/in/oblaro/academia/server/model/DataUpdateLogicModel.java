/*
 * Groups three lists of Long ids by intended action (create, update or delete), each with a plain
 * getter and setter.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class DataUpdateLogicModel {

    /**
     * These fields are package-private and have no initializers, so each list is null until its
     * setter runs.
     */
    List<Long> idsForCreate;
    List<Long> idsForUpdate;
    List<Long> idsForDelete;

    public List<Long> getIdsForCreate() {
        return idsForCreate;
    }

    public void setIdsForCreate(List<Long> idsForCreate) {
        this.idsForCreate = idsForCreate;
    }

    public List<Long> getIdsForUpdate() {
        return idsForUpdate;
    }

    public void setIdsForUpdate(List<Long> idsForUpdate) {
        this.idsForUpdate = idsForUpdate;
    }

    public List<Long> getIdsForDelete() {
        return idsForDelete;
    }

    public void setIdsForDelete(List<Long> idsForDelete) {
        this.idsForDelete = idsForDelete;
    }
}
