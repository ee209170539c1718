/*
 * Maps a named link that belongs to a portal, with a URL, an attached document, a sequence number
 * and an active flag. Envers keeps every change in quick_link_master_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "quick_link_master_history")
@Entity
@Table(name = "quick_link_master")
@SequenceGenerator(name = "generator", sequenceName = "quick_link_master_seq")
public class QuickLink extends BaseEntity {
    private Portal portal;
    private String linkName;
    private String linkUrl;
    private Document docId;
    private Long sequenceNo;
    private Boolean whetherActive;

    /**
     * Despite its name, this property holds a whole Document entity, joined through the docId
     * column. Because the mapping is one-to-one, each link points to a single document.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "docId")
    public Document getDocId() {
        return docId;
    }

    public void setDocId(Document docId) {
        this.docId = docId;
    }

    /**
     * Many links can share one portal, and the portal row is fetched only when it is first
     * accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "portalId")
    public Portal getPortal() {
        return portal;
    }

    public void setPortal(Portal portal) {
        this.portal = portal;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Long getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Long sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    /**
     * This is a Boolean wrapper, so the flag can be null as well as true or false. Check it before
     * unboxing.
     */
    public Boolean getWhetherActive() {
        return whetherActive;
    }

    public void setWhetherActive(Boolean whetherActive) {
        this.whetherActive = whetherActive;
    }
}
