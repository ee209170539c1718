/*
 * Stores one user's version of a DataGrid layout as JSON in data_grid_user_override, with audit
 * history. A row points to the grid and to a User, an ExternalUser or both; the ExternalUser link
 * is recorded in history without Envers versioning ExternalUser itself.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@AuditTable("data_grid_user_override_history")
@Entity
@Table(name= "data_grid_user_override")
@SequenceGenerator(name = "generator", sequenceName = "data_grid_user_override_seq")
public class DataGridUserOverride extends BaseEntity {
  
   /**
    * Fields ending in Id hold entity references, not raw ids.
    */
   private User			userId;
   private ExternalUser	externalUserId;
   private DataGrid 	dataGridId;
   /**
    * The user's layout, kept as JSON text next to the grid it belongs to.
    */
   private String		jsonObject;
   
   @OneToOne(fetch=FetchType.LAZY)
   @JoinColumn(name="userId")
	public User getUserId() {
	return userId;
  }

   public void setUserId(User userId) {
	this.userId = userId;
  }

   @OneToOne(fetch=FetchType.LAZY)
   @JoinColumn(name="dataGridId")
   public DataGrid getDataGridId() {
	return dataGridId;
   }

   public void setDataGridId(DataGrid dataGridId) {
	this.dataGridId = dataGridId;
   }

   public String getJsonObject() {
	return jsonObject;
   }

   public void setJsonObject(String jsonObject) {
	this.jsonObject = jsonObject;
   }
   
   /**
    * With RelationTargetAuditMode.NOT_AUDITED, history rows keep the externalUserId reference, but
    * older revisions resolve to ExternalUser's current state.
    */
   @OneToOne(fetch=FetchType.LAZY)
   @JoinColumn( name = "externalUserId")
   @Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
   public ExternalUser getExternalUserId() {
	return externalUserId;
   }

   public void setExternalUserId(ExternalUser externalUserId) {
	this.externalUserId = externalUserId;
   }
	
   
}
