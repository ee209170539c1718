/*
 * Describes one configurable master list: its id, name, table name, parent and child flags, child
 * master id, droolsAgenda string, module name and its list of items. Unlike the other types here,
 * it extends nothing and has no XmlRootElement annotation, and it holds no logic beyond accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSStandardMaster {
	private Long id;
	private String masterName;
	private String tableName;
	/**
	 * The whetherParent and whetherChild flags and childMaster are set independently. Nothing
	 * checks that they agree, for example that a parent has a childMaster id.
	 */
	private Boolean whetherParent;
	private Boolean whetherChild;
	private Long childMaster;
	private String droolsAgenda;
	private String moduleName;
	
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public Boolean getWhetherChild() {
		return whetherChild;
	}
	public void setWhetherChild(Boolean whetherChild) {
		this.whetherChild = whetherChild;
	}
	/**
	 * The list starts empty, so the getter returns a non-null live list on a new object. The
	 * setter replaces the reference as given, including with null.
	 */
	private List<WSStandardMasterItems> standardMasterItems = new ArrayList<WSStandardMasterItems>(0);
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getMasterName() {
		return masterName;
	}
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public Boolean getWhetherParent() {
		return whetherParent;
	}
	public void setWhetherParent(Boolean whetherParent) {
		this.whetherParent = whetherParent;
	}
	public Long getChildMaster() {
		return childMaster;
	}
	public void setChildMaster(Long childMaster) {
		this.childMaster = childMaster;
	}
	public String getDroolsAgenda() {
		return droolsAgenda;
	}
	public void setDroolsAgenda(String droolsAgenda) {
		this.droolsAgenda = droolsAgenda;
	}
	public List<WSStandardMasterItems> getStandardMasterItems() {
		return standardMasterItems;
	}
	public void setStandardMasterItems(
			List<WSStandardMasterItems> standardMasterItems) {
		this.standardMasterItems = standardMasterItems;
	}

}
