package in.oblaro.academia.server.customfields.cr.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;

import org.hibernate.envers.Audited;

/**
 * Custom field values of one owning entity, one row per owner in the owner's *_cd table. The
 * columns cf1..cf19 are fixed by field type: cf1-cf10 text fields, cf11-cf13 combo boxes (the id
 * of the chosen category info), cf14-cf15 date fields, cf16-cf17 check boxes, cf18-cf19 text
 * areas. ColumnMapping rows name these columns; findFieldValue reads one of them by that name.
 * Ids come from the sequence each subclass names in its @SequenceGenerator(name = "generator").
 */
@Audited
@MappedSuperclass
public abstract class BaseCustomData implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Long id;
    private long version;
    private String cf1;
    private String cf2;
    private String cf3;
    private String cf4;
    private String cf5;
    private String cf6;
    private String cf7;
    private String cf8;
    private String cf9;
    private String cf10;
    private Long cf11;
    private Long cf12;
    private Long cf13;
    private Date cf14;
    private Date cf15;
    private Boolean cf16;
    private Boolean cf17;
    private String cf18;
    private String cf19;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
    @Column(name = "id")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Version
    @Column(name = "version", nullable = false)
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Column(name = "cf1")
    public String getCf1() {
        return cf1;
    }

    public void setCf1(String cf1) {
        this.cf1 = cf1;
    }

    @Column(name = "cf2")
    public String getCf2() {
        return cf2;
    }

    public void setCf2(String cf2) {
        this.cf2 = cf2;
    }

    @Column(name = "cf3")
    public String getCf3() {
        return cf3;
    }

    public void setCf3(String cf3) {
        this.cf3 = cf3;
    }

    @Column(name = "cf4")
    public String getCf4() {
        return cf4;
    }

    public void setCf4(String cf4) {
        this.cf4 = cf4;
    }

    @Column(name = "cf5")
    public String getCf5() {
        return cf5;
    }

    public void setCf5(String cf5) {
        this.cf5 = cf5;
    }

    @Column(name = "cf6")
    public String getCf6() {
        return cf6;
    }

    public void setCf6(String cf6) {
        this.cf6 = cf6;
    }

    @Column(name = "cf7")
    public String getCf7() {
        return cf7;
    }

    public void setCf7(String cf7) {
        this.cf7 = cf7;
    }

    @Column(name = "cf8")
    public String getCf8() {
        return cf8;
    }

    public void setCf8(String cf8) {
        this.cf8 = cf8;
    }

    @Column(name = "cf9")
    public String getCf9() {
        return cf9;
    }

    public void setCf9(String cf9) {
        this.cf9 = cf9;
    }

    @Column(name = "cf10")
    public String getCf10() {
        return cf10;
    }

    public void setCf10(String cf10) {
        this.cf10 = cf10;
    }

    @Column(name = "cf11")
    public Long getCf11() {
        return cf11;
    }

    public void setCf11(Long cf11) {
        this.cf11 = cf11;
    }

    @Column(name = "cf12")
    public Long getCf12() {
        return cf12;
    }

    public void setCf12(Long cf12) {
        this.cf12 = cf12;
    }

    @Column(name = "cf13")
    public Long getCf13() {
        return cf13;
    }

    public void setCf13(Long cf13) {
        this.cf13 = cf13;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "cf14")
    public Date getCf14() {
        return cf14;
    }

    public void setCf14(Date cf14) {
        this.cf14 = cf14;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "cf15")
    public Date getCf15() {
        return cf15;
    }

    public void setCf15(Date cf15) {
        this.cf15 = cf15;
    }

    @Column(name = "cf16")
    public Boolean getCf16() {
        return cf16;
    }

    public void setCf16(Boolean cf16) {
        this.cf16 = cf16;
    }

    @Column(name = "cf17")
    public Boolean getCf17() {
        return cf17;
    }

    public void setCf17(Boolean cf17) {
        this.cf17 = cf17;
    }

    @Column(name = "cf18")
    public String getCf18() {
        return cf18;
    }

    public void setCf18(String cf18) {
        this.cf18 = cf18;
    }

    @Column(name = "cf19")
    public String getCf19() {
        return cf19;
    }

    public void setCf19(String cf19) {
        this.cf19 = cf19;
    }

    /**
     * The value held in the named column (cf1..cf19), or null for any other name.
     */
    public Object findFieldValue(String columnName) {
        switch (columnName) {
            case "cf1":
                return cf1;
            case "cf2":
                return cf2;
            case "cf3":
                return cf3;
            case "cf4":
                return cf4;
            case "cf5":
                return cf5;
            case "cf6":
                return cf6;
            case "cf7":
                return cf7;
            case "cf8":
                return cf8;
            case "cf9":
                return cf9;
            case "cf10":
                return cf10;
            case "cf11":
                return cf11;
            case "cf12":
                return cf12;
            case "cf13":
                return cf13;
            case "cf14":
                return cf14;
            case "cf15":
                return cf15;
            case "cf16":
                return cf16;
            case "cf17":
                return cf17;
            case "cf18":
                return cf18;
            case "cf19":
                return cf19;
            default:
                return null;
        }
    }

    /**
     * Links this record to the entity that owns it. Subclasses override this to cast the owner to
     * its type and set their owner property; a subclass that does not keeps the owner it has.
     */
    public void setParent(Object parent) {
    }
}
