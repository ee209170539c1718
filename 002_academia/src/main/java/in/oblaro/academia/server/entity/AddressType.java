/*
 * Maps address type lookup rows in the "address_type" table, with Envers history in
 * "address_type_history" and ids drawn from "address_type_seq". Each type carries a code, a name
 * and a category. Its addresses set is the inverse side of Address.addressType: it is loaded
 * lazily and has no cascade, so an address's type is changed by setting it on the Address, not by
 * editing this set.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("address_type_history")
@Entity
@Table(name = "address_type")
@SequenceGenerator(name = "generator", sequenceName = "address_type_seq")
public class AddressType extends VersionableEntity {

   /**
    * Column sizes are 10 for code and 20 each for name and category; they serve schema generation,
    * and no validation annotation enforces them.
    */
   private String code;
   private String addressTypeName;
   private String addressCategory;
   private Set<Address> addresses = new HashSet<Address>(0);

   /**
    * @return the code
    */
   @Column(name = "code", length = 10)
   public String getCode() {
      return code;
   }

   /**
    * @param code the code to set
    */
   public void setCode(String code) {
      this.code = code;
   }

   /**
    * @return the addressTypeName
    */
   @Column(name = "addressTypeName", length = 20)
   public String getAddressTypeName() {
      return addressTypeName;
   }

   /**
    * @param addressTypeName the addressTypeName to set
    */
   public void setAddressTypeName(String addressTypeName) {
      this.addressTypeName = addressTypeName;
   }

   /**
    * @return the addressCategory
    */
   @Column(name = "addressCategory", length = 20)
   public String getAddressCategory() {
      return addressCategory;
   }

   /**
    * @param addressCategory the addressCategory to set
    */
   public void setAddressCategory(String addressCategory) {
      this.addressCategory = addressCategory;
   }

   /**
    * @return the addresses
    */
   @OneToMany(fetch = FetchType.LAZY, mappedBy = "addressType")
   public Set<Address> getAddresses() {
      // Because of mappedBy, adding or removing addresses here alone writes nothing; the foreign
      // key is owned by Address.
      return addresses;
   }

   /**
    * @param addresses the addresses to set
    */
   public void setAddresses(Set<Address> addresses) {
      this.addresses = addresses;
   }
}
