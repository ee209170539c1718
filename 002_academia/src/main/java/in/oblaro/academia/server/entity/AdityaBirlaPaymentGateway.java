package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Extends BaseEntity rather than VersionableEntity. Because the class is audited, every change to
 * any of these values, including merchantID, iv and the key, is copied into
 * aditya_birla_payment_gateway_history.
 */
@Audited
@AuditTable("aditya_birla_payment_gateway_history")
@Entity
@Table(name = "aditya_birla_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "aditya_birla_payment_gateway_seq")
public class AdityaBirlaPaymentGateway extends BaseEntity {

   private AcademyLocation academyLocation;
   private String merchantID;
   private String iv;
   private String adityaBirlaKey;
   private String environment;
   private String currencyCode;
   private String accountIfsc;
   private String accountNo;
   /**
    * whetherActive is a Boolean, so it can be null as well as true or false; unboxing it to a
    * boolean throws when it is null.
    */
   private Boolean whetherActive;

   /**
    * @return the academyLocation
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "academyLocationId")
   public AcademyLocation getAcademyLocation() {
      // Loaded lazily; touching the location after the session has closed throws
      // LazyInitializationException unless it was fetched beforehand.
      return academyLocation;
   }

   /**
    * @param academyLocation the academyLocation to set
    */
   public void setAcademyLocation(AcademyLocation academyLocation) {
      this.academyLocation = academyLocation;
   }

   /**
    * @return the merchantID
    */
   public String getMerchantID() {
      return merchantID;
   }

   /**
    * @param merchantID the merchantID to set
    */
   public void setMerchantID(String merchantID) {
      this.merchantID = merchantID;
   }

   /**
    * @return the iv
    */
   public String getIv() {
      return iv;
   }

   /**
    * @param iv the iv to set
    */
   public void setIv(String iv) {
      this.iv = iv;
   }

   /**
    * @return the adityaBirlaKey
    */
   public String getAdityaBirlaKey() {
      return adityaBirlaKey;
   }

   /**
    * @param adityaBirlaKey the adityaBirlaKey to set
    */
   public void setAdityaBirlaKey(String adityaBirlaKey) {
      this.adityaBirlaKey = adityaBirlaKey;
   }

   /**
    * @return the environment
    */
   public String getEnvironment() {
      return environment;
   }

   /**
    * @param environment the environment to set
    */
   public void setEnvironment(String environment) {
      this.environment = environment;
   }

   /**
    * @return the currencyCode
    */
   public String getCurrencyCode() {
      return currencyCode;
   }

   /**
    * @param currencyCode the currencyCode to set
    */
   public void setCurrencyCode(String currencyCode) {
      this.currencyCode = currencyCode;
   }

   /**
    * @return the accountIfsc
    */
   public String getAccountIfsc() {
      return accountIfsc;
   }

   /**
    * @param accountIfsc the accountIfsc to set
    */
   public void setAccountIfsc(String accountIfsc) {
      this.accountIfsc = accountIfsc;
   }

   /**
    * @return the accountNo
    */
   public String getAccountNo() {
      return accountNo;
   }

   /**
    * @param accountNo the accountNo to set
    */
   public void setAccountNo(String accountNo) {
      this.accountNo = accountNo;
   }

   /**
    * @return the whetherActive
    */
   public Boolean getWhetherActive() {
      return whetherActive;
   }

   /**
    * @param whetherActive the whetherActive to set
    */
   public void setWhetherActive(Boolean whetherActive) {
      this.whetherActive = whetherActive;
   }

}
