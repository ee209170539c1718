package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSIdEntitySetting extends WSBaseEntity {

    /**
     * The JSON and XML property names come from the accessor names, so correcting this spelling
     * would rename the property that clients see.
     */
    private Boolean dynanicFieldAvailable;

    private Boolean whetherFullyConfigurable;

    private String tableName;

    private String searchConfigCode;

    /**
     * Unlike the sets in WSIdDefinition, this list starts as null until setColumns is called.
     */
    private List<WSNameValue> columns;

    /**
     * @return the dynanicFieldAvailable
     */
    public Boolean getDynanicFieldAvailable() {
        return dynanicFieldAvailable;
    }

    /**
     * @param dynanicFieldAvailable
     *            the dynanicFieldAvailable to set
     */
    public void setDynanicFieldAvailable(Boolean dynanicFieldAvailable) {
        this.dynanicFieldAvailable = dynanicFieldAvailable;
    }

    /**
     * @return the whetherFullyConfigurable
     */
    public Boolean getWhetherFullyConfigurable() {
        return whetherFullyConfigurable;
    }

    /**
     * @param allowManualMode
     *            the whetherFullyConfigurable to set
     */
    public void setWhetherFullyConfigurable(Boolean allowManualMode) {
        // The parameter is named allowManualMode, but the value is stored in
        // whetherFullyConfigurable.
        this.whetherFullyConfigurable = allowManualMode;
    }

    /**
     * @return the tableName
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * @param tableName
     *            the tableName to set
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * @return the searchConfigCode
     */
    public String getSearchConfigCode() {
        return searchConfigCode;
    }

    /**
     * @param searchConfigCode
     *            the searchConfigCode to set
     */
    public void setSearchConfigCode(String searchConfigCode) {
        this.searchConfigCode = searchConfigCode;
    }

    /**
     * @return the columns
     */
    public List<WSNameValue> getColumns() {
        return columns;
    }

    /**
     * @param columns
     *            the columns to set
     */
    public void setColumns(List<WSNameValue> columns) {
        this.columns = columns;
    }
}
