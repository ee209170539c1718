/*
 * Maps one row of import_utility_master and audits each change into its history table.
 * LoaderHeader rows point to it through a lazy foreign key, and those rows define the columns of
 * that utility's upload.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * One bulk import utility: its code, the screen it is offered on and the directory its uploaded
 * files go to.
 */
@Audited
@AuditTable(value = "import_utility_master_history")
@Entity
@Table(name = "import_utility_master")
@SequenceGenerator(name = "generator", sequenceName = "import_utility_master_seq")
public class ImportUtilityMaster extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * A plain column; nothing here makes it unique, so a lookup by code depends on the data
     * holding one row per code.
     */
    private String code;
    private String screenName;
    /**
     * Stored as text; this class neither creates nor checks the directory.
     */
    private String fileDirectory;

    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "screenName")
    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Column(name = "fileDirectory")
    public String getFileDirectory() {
        return fileDirectory;
    }

    public void setFileDirectory(String fileDirectory) {
        this.fileDirectory = fileDirectory;
    }
}
