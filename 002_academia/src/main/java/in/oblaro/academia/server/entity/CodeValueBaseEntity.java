package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * A lookup row: a short code and the value shown for it, stored in the itemCode and itemValue
 * columns of each subclass's table.
 */
@MappedSuperclass
public abstract class CodeValueBaseEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String code;
    private String value;

    @Column(name = "itemCode", nullable = false)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "itemValue", nullable = false)
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
