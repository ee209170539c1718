package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MobileUserType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A student or faculty member as registered with the mobile app of an institute.
 */
@Audited
@AuditTable(value = "mobile_user_history")
@Entity
@Table(name = "mobile_user")
@SequenceGenerator(name = "generator", sequenceName = "mobile_user_seq")
public class MobileUser extends MobileBaseEntity {

    private static final long serialVersionUID = 1L;

    private Long userId;
    private MobileUserType userType;
    private String mobileUserId;

    /** The id of the ERP user (student or staff) this mobile user stands for. */
    @Column(name = "userId")
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "userType")
    public MobileUserType getUserType() {
        return userType;
    }

    public void setUserType(MobileUserType userType) {
        this.userType = userType;
    }

    /** The id the mobile platform gave the user; null until synchronised. */
    @Column(name = "mobileUserId")
    public String getMobileUserId() {
        return mobileUserId;
    }

    public void setMobileUserId(String mobileUserId) {
        this.mobileUserId = mobileUserId;
    }
}
