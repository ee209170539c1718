/*
 * Audited JPA entity holding one user's layout settings for one dashlet within a portal: size,
 * display order, collapsed state, active item and column. The three references are lazy
 * many-to-one links. The other properties carry no annotations, so JPA maps each one as a basic
 * column named after the property.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("user_dashlets_preferences_history")
@Entity
@Table(name = "user_dashlets_preferences")
@SequenceGenerator(name = "generator", sequenceName = "user_dashlets_preferences_history_seq")
public class UserDashletPreferences extends BaseEntity {

    private User user;
    private Dashlets dashlets;
    private Portal portal;
    private Integer height;
    private Integer width;
    private Integer displayOrder;
    private Boolean whetherCollapsed;
    private Integer activeItem;
    private Integer columnNumber;

    /**
     * All three join columns are nullable under the default mapping, so a preference row may be
     * stored without a user, dashlet or portal.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "dashletId")
    public Dashlets getDashlets() {
        return dashlets;
    }

    public void setDashlets(Dashlets dashlets) {
        this.dashlets = dashlets;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "portalId")
    public Portal getPortal() {
        return portal;
    }

    public void setPortal(Portal portal) {
        this.portal = portal;
    }

    /**
     * Boxed Integer, so null is stored when unset; no range check is made here, so zero or
     * negative sizes pass through unchanged.
     */
    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Nothing here stops two rows of the same user and portal from sharing a displayOrder or
     * columnNumber value.
     */
    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Boolean getWhetherCollapsed() {
        return whetherCollapsed;
    }

    public void setWhetherCollapsed(Boolean whetherCollapsed) {
        this.whetherCollapsed = whetherCollapsed;
    }

    public Integer getActiveItem() {
        return activeItem;
    }

    public void setActiveItem(Integer activeItem) {
        this.activeItem = activeItem;
    }

    public Integer getColumnNumber() {
        return columnNumber;
    }

    public void setColumnNumber(Integer columnNumber) {
        this.columnNumber = columnNumber;
    }
}
