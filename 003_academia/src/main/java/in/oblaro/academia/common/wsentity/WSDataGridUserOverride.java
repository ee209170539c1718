/*
 * Carries one user's override of a data grid layout. The grid is a nested WSDataGrid, the user and
 * an external user are WSNameValue pairs, and there is an applicant flag. The layout is held both
 * as a single JSON string and as a WSJsonObject list, which are set separately and not kept in
 * step.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSDataGridUserOverride extends WSBaseEntity {
    private WSDataGrid dataGridId;

    private WSNameValue userId;

    private WSNameValue externalUserId;

    private String jsonObject;

    private List<WSJsonObject> jsonObjectList;

    /**
     * A boxed Boolean with no default, so it is null until set, and unboxing it needs a null
     * check.
     */
    private Boolean isApplicant;

    public WSDataGrid getDataGridId() {
        return dataGridId;
    }

    public WSNameValue getUserId() {
        return userId;
    }

    public String getJsonObject() {
        return jsonObject;
    }

    public List<WSJsonObject> getJsonObjectList() {
        return jsonObjectList;
    }

    public Boolean getIsApplicant() {
        return isApplicant;
    }

    public void setDataGridId(WSDataGrid dataGridId) {
        this.dataGridId = dataGridId;
    }

    public void setUserId(WSNameValue userId) {
        this.userId = userId;
    }

    public void setJsonObject(String jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setJsonObjectList(List<WSJsonObject> jsonObjectList) {
        this.jsonObjectList = jsonObjectList;
    }

    public void setIsApplicant(Boolean isApplicant) {
        this.isApplicant = isApplicant;
    }

    public WSNameValue getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(WSNameValue externalUserId) {
        this.externalUserId = externalUserId;
    }
}
